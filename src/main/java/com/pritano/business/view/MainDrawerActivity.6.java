package com.pritano.business.view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import com.pritano.business.DatabaseHandler.DockSettingLocalDB;
import com.pritano.business.Enums.Enums;
import com.pritano.business.R;
import com.pritano.business.adaptors.SideMenu.SideMenuAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import com.pritano.business.view.order.SyncAutoPrintingOrders;
import com.squareup.picasso.Picasso;

/**
 * Base activity that provides the side menu, the docked or undocked panel per brand, the network
 * dialog and the delivery-type popup. It registers its broadcast receivers on resume and releases
 * them on pause.
 */
public class MainDrawerActivity extends  AppCompatActivity implements SideMenuAdapter.IDrawerListener {

    private DrawerLayout drawer;
    private LinearLayout dockDrawer;
    private Switch dockDrawerSwitch, mainDrawerSwitch;
    private View activityView;
    private PopupWindow successPopup = null;
    private NetworkChangeReceiver networkChangeReceiver;
    private int brandId;
    private DockSettingLocalDB dockSettingLocalDB;

    private PopupWindow deliveryTypePopup;

    private SessionManager session;

    private SyncAutoPrintingOrders syncAutoPrintingOrders;
    /**
     * Builds and shows a full-screen popup for choosing Delivery, Pickup or WalkIn, then hands off
     * to PhoneOrderLanding. PhoneOrderLanding.oderConfig and session must already be set when this
     * is called, because both are read without null checks. The dine-in tile is always hidden.
     * Choosing a tile passes "Delivery", "Pickup" or "WalkIn" as the delivery type.
     */
    public void showDeliveryTypePopUp(Bundle bundle, boolean checker, String phoneNo) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View inflatedView = inflater.inflate(R.layout.deliever_type_selection_popup, null, false);

        LinearLayout deliveryTranslucentMaskLayout = (LinearLayout) inflatedView.findViewById(R.id.idDeliveryTilesLayout);
        final ImageView imgDeliverTypeHomeDeliveryLogo = (ImageView) inflatedView.findViewById(R.id.idDeliverTypeHomeDeliveryBtn);
        final ImageView imgDeliverTypeClickAndCollectLogo = (ImageView) inflatedView.findViewById(R.id.idDeliverTypeClickAndCollectBtn);
        final ImageView imgDeliverTypeDineInLogo = (ImageView) inflatedView.findViewById(R.id.idDeliverTypeDineInBtn);
        final ImageView imgDeliverTypeWalkInLogo = (ImageView) inflatedView.findViewById(R.id.idDeliverTypeWalkInBtn);

        final TextView txtDeliverTypeWalkInTitle = (TextView) inflatedView.findViewById(R.id.idDeliverTypeWalkInTitleLabel);

        Button btnOk = (Button) inflatedView.findViewById(R.id.idDeliverTypeDone);
        Button btnCancel = (Button) inflatedView.findViewById(R.id.idDeliverTypeCancel);

        final TextView tvHomeDeliveryBtnMinTimeTag = (TextView) inflatedView.findViewById(R.id.idDeliverTypeHomeDeliveryBtnMinTimeTag);
        final TextView tvClickCollectBtnMinTimeTag = (TextView) inflatedView.findViewById(R.id.idDeliverTypeClickAndCollectBtnMinTimeTag);
        final TextView tvDineInBtnMinTimeTag = (TextView) inflatedView.findViewById(R.id.idDeliverTypeDineInBtnMinTimeTag);
        final TextView tvWalkInBtnMinTimeTag = (TextView) inflatedView.findViewById(R.id.idDeliverTypeWalkInBtnMinTimeTag);

        final RelativeLayout rlHomeDeliveryLayout = (RelativeLayout) inflatedView.findViewById(R.id.idDeliverTypeHomeDeliveryLayout);
        final RelativeLayout rlClickAndCollectLayout = (RelativeLayout) inflatedView.findViewById(R.id.idDeliverTypeClickAndCollectLayout);
        final RelativeLayout rlDineInLayout = (RelativeLayout) inflatedView.findViewById(R.id.idDeliverTypeDineInLayout);
        final RelativeLayout rlWalkInLayout = (RelativeLayout) inflatedView.findViewById(R.id.idDeliverTypeWalkInLayout);

        // Dine-in tile is hidden
        rlDineInLayout.setVisibility(View.GONE);

            Picasso.with(this)
                    .load("https://assets.example/images/business/order/delivery.png")
                    .placeholder(R.drawable.img_loading_icon)
                    .error(R.drawable.img_error_icon)
                    .into(imgDeliverTypeHomeDeliveryLogo);
            Picasso.with(this)
                    .load("https://assets.example/images/business/order/collection.png")
                    .placeholder(R.drawable.img_loading_icon)
                    .error(R.drawable.img_error_icon)
                    .into(imgDeliverTypeClickAndCollectLogo);
            Picasso.with(this)
                    .load("https://assets.example/images/business/order/dinein.png")
                    .placeholder(R.drawable.img_loading_icon)
                    .error(R.drawable.img_error_icon)
                    .into(imgDeliverTypeDineInLogo);
            Picasso.with(this)
                    .load("https://assets.example/images/business/order/walkin.png")
                    .placeholder(R.drawable.img_loading_icon)
                    .error(R.drawable.img_error_icon)
                    .into(imgDeliverTypeWalkInLogo);
            txtDeliverTypeWalkInTitle.setText(session.getDeliveryPopupWalkInTileText());

        btnCancel.setVisibility(View.VISIBLE);
        btnOk.setVisibility(View.GONE);

        //Home Delivery
        if(PhoneOrderLanding.oderConfig.isHomeDeliveryActive()) {
            // Free text from the config takes precedence over the numeric minimum. Null or empty
            // text falls back to the number, so a minimum of 30 is shown as "30 Minutes".
            if(PhoneOrderLanding.oderConfig.getDeliveryFrom() != null && !PhoneOrderLanding.oderConfig.getDeliveryFrom().isEmpty()) {
                tvHomeDeliveryBtnMinTimeTag.setText(PhoneOrderLanding.oderConfig.getDeliveryFrom());
            } else {
                tvHomeDeliveryBtnMinTimeTag.setText(PhoneOrderLanding.oderConfig.getMinDeliveryTime() + " Minutes");
            }
            tvHomeDeliveryBtnMinTimeTag.setVisibility(View.VISIBLE);
        } else {
            tvHomeDeliveryBtnMinTimeTag.setVisibility(View.GONE);
        }

        //Click and Collect
        if(PhoneOrderLanding.oderConfig.isClickAndCollectActive()) {
            if(PhoneOrderLanding.oderConfig.getCollectionFrom() != null && !PhoneOrderLanding.oderConfig.getCollectionFrom().isEmpty()) {
                tvClickCollectBtnMinTimeTag.setText(PhoneOrderLanding.oderConfig.getCollectionFrom());
            } else {
                tvClickCollectBtnMinTimeTag.setText(PhoneOrderLanding.oderConfig.getMinCollectionTime() + " Minutes");
            }
            tvClickCollectBtnMinTimeTag.setVisibility(View.VISIBLE);
        } else {
            tvClickCollectBtnMinTimeTag.setVisibility(View.GONE);
        }

        //Walk In
        if(PhoneOrderLanding.oderConfig.isWalkInActive()) {
            if(PhoneOrderLanding.oderConfig.getWalkInFrom() != null && !PhoneOrderLanding.oderConfig.getWalkInFrom().isEmpty()) {
                tvWalkInBtnMinTimeTag.setText(PhoneOrderLanding.oderConfig.getWalkInFrom());
            } else {
                tvWalkInBtnMinTimeTag.setText(PhoneOrderLanding.oderConfig.getMinWalkInTime() + " Minutes");
            }
            tvWalkInBtnMinTimeTag.setVisibility(View.VISIBLE);
        } else {
            tvWalkInBtnMinTimeTag.setVisibility(View.GONE);
        }

        // A tile is shown only when both the order config flag and the session flag are true. This
        // is independent of the "active" flags, so a tile can be visible while orders of that type
        // are not being taken. Tapping it then only shows a toast.
        if(PhoneOrderLanding.oderConfig.isShowDelivery() && session.getDeliveryPopupShowDeliveryTile()) {
            rlHomeDeliveryLayout.setVisibility(View.VISIBLE);
        } else {
            rlHomeDeliveryLayout.setVisibility(View.GONE);
        }

        if(PhoneOrderLanding.oderConfig.isShowCollection() && session.getDeliveryPopupShowPickupTile()) {
            rlClickAndCollectLayout.setVisibility(View.VISIBLE);
        } else {
            rlClickAndCollectLayout.setVisibility(View.GONE);
        }

        if(PhoneOrderLanding.oderConfig.getShowWalkIn() && session.getDeliveryPopupShowWalkInTile()) {
            rlWalkInLayout.setVisibility(View.VISIBLE);
        } else {
            rlWalkInLayout.setVisibility(View.GONE);
        }

        final DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        int width =metrics.widthPixels;
        int height =metrics.heightPixels;

        // The popup is sized to the display, then its height is switched to MATCH_PARENT so it
        // fills the window it is attached to.
        deliveryTypePopup = new PopupWindow(inflatedView, width, height, true);
            deliveryTypePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            deliveryTypePopup.setOutsideTouchable(true);
            deliveryTypePopup.setOutsideTouchable(true);
            deliveryTypePopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            // The back-key listener below only receives events if the content view can take focus
            // in touch mode; the popup is also created focusable for the same reason. Removing
            // either stops the back button from dismissing the popup.
            deliveryTypePopup.getContentView().setFocusableInTouchMode(true);

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    deliveryTypePopup.dismiss();
                }
            });

            /*CALL BACK BUTTON PRESS*/
            View.OnKeyListener onKeyListener = new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        deliveryTypePopup.dismiss();
                        return true;
                    }
                    return false;
                }
            };
            deliveryTypePopup.getContentView().setOnKeyListener(onKeyListener);

        // By this point the popup is already on screen. If attaching the tile listeners fails, the
        // catch dismisses the popup so it does not stay open with dead tiles.
        try {

            Log.wtf("Order - > showGuestCustomerPopUp -> ", "showDeliveryTypePopUp -> Bundle -> " + bundle);
            String callerPhoneNoTempVal = phoneNo;


            rlHomeDeliveryLayout.setOnClickListener(view -> {

                // The active flag is checked again at tap time rather than relying on tile
                // visibility. The redirect happens before the dismiss, so the popup stays open
                // until the new activity has been requested.
                if (PhoneOrderLanding.oderConfig.isHomeDeliveryActive()) {
                    try {
                        redirectToPhoneOrderForMergedPopup(bundle,  checker, callerPhoneNoTempVal,
                                "Delivery");
                        deliveryTypePopup.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(MainDrawerActivity.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MainDrawerActivity.this, "Not currently taking home delivery orders.", Toast.LENGTH_SHORT).show();
                }

            });

            rlClickAndCollectLayout.setOnClickListener(view -> {

                if (PhoneOrderLanding.oderConfig.isClickAndCollectActive()) {

                    try {
                        redirectToPhoneOrderForMergedPopup(bundle,  checker, callerPhoneNoTempVal,
                                "Pickup");
                        deliveryTypePopup.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(MainDrawerActivity.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MainDrawerActivity.this, "Not currently taking collect from store orders.", Toast.LENGTH_SHORT).show();
                }

            });

            rlWalkInLayout.setOnClickListener(view -> {

                if (PhoneOrderLanding.oderConfig.isWalkInActive()) {

                    try {
                        redirectToPhoneOrderForMergedPopup(bundle,  checker, callerPhoneNoTempVal,
                                "WalkIn");
                        deliveryTypePopup.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(MainDrawerActivity.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(MainDrawerActivity.this, "Not currently taking walk-in orders.", Toast.LENGTH_SHORT).show();
                }

            });


        } catch (Exception e) {
            e.printStackTrace();
            deliveryTypePopup.dismiss();
            Toast.makeText(MainDrawerActivity.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Extras from the bundle are copied first, so any of the explicit keys below overwrite
     * same-named entries in it. The checker flag is sent as the string "True" or "False", not as a
     * boolean. A null phoneNo throws here and is caught, so no activity is started.
     */
    private void redirectToPhoneOrderForMergedPopup(Bundle bundle, boolean checker, String phoneNo, String deliveryType) {
        try {
            startActivity(new Intent(MainDrawerActivity.this, PhoneOrderLanding.class).putExtras(bundle)
                    .putExtra("TAG_IsCustomerFound", (checker)?"True":"False")
                    .putExtra("TAG_CallerIdMobile", phoneNo.trim())
                    .putExtra("FROM_NEW_CALLER_ID", "true")
                    .putExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE", deliveryType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open left drawer. Only when the drawer is already closed does the
     * activity go back and finish.
     */
    public void onBackPressedAnyWhere() {
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Toggles the left drawer. It has no effect on what the user sees while docked, because the
     * drawer is locked closed then.
     */
    public void openDrawerAnyWhere() {
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
        } else {
            drawer.openDrawer(Gravity.LEFT);
        }
    }

    /**
     * When docked, the side panel is shown and the sliding drawer is locked closed so a swipe
     * cannot open a second menu. When undocked, the lock mode is returned to undefined. Both
     * switches are always set together so they never disagree. idToggleBtn is optional in the
     * layout, so it is only hidden or shown when present.
     */
    private void setDock(boolean isDock) {
        try {
            if (isDock) {
                dockDrawer.setVisibility(View.VISIBLE);
                mainDrawerSwitch.setChecked(true);
                dockDrawerSwitch.setChecked(true);
                if (activityView.findViewById(R.id.idToggleBtn) != null) {
                    activityView.findViewById(R.id.idToggleBtn).setVisibility(View.GONE);
                }

                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            } else {
                dockDrawer.setVisibility(View.GONE);
                mainDrawerSwitch.setChecked(false);
                dockDrawerSwitch.setChecked(false);
                if (activityView.findViewById(R.id.idToggleBtn) != null) {
                    activityView.findViewById(R.id.idToggleBtn).setVisibility(View.VISIBLE);
                }

                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNDEFINED);

            }
        }   catch (Exception e) {
            e.printStackTrace();
            Log.wtf("initializeNavMenu -> setDock -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Relaunches the activity with its original intent, so the same extras are delivered again.
     */
    protected void refreshActivity() {
        try {
            finish();
            startActivity(getIntent());
        } catch (Exception e) {
            Log.wtf("refreshActivity -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * successPopup is non-null exactly while the network dialog is shown, so only one is ever
     * open. Calling show again while it is open does not update the message. Hiding it resets the
     * field to null so the next show builds a fresh popup.
     */
    protected void showInternetConnectionDialog(String message, boolean isShow) {
        try {
            if (isShow) {
                if (successPopup == null) {

                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View inflatedView = inflater.inflate(R.layout.success_dialog, null, false);

                    final DisplayMetrics metrics = getResources().getDisplayMetrics();
                    int width = metrics.widthPixels;
                    int height = metrics.heightPixels;

                    // Unlike the delivery popup, this one is not focusable and ignores outside
                    // touches. It blocks nothing but stays up until it is hidden explicitly.
                    successPopup = new PopupWindow(inflatedView, width, height, false);
                    successPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                    successPopup.setOutsideTouchable(false);
                    successPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

                    TextView title = (TextView) inflatedView.findViewById(R.id.idSuccessDialogTitle);
                    TextView messageLbl = (TextView) inflatedView.findViewById(R.id.idSuccessDialogText);

                    title.setText("Network Problem.");
                    messageLbl.setText(message);
                }
            } else {
                if (successPopup != null) {
                    successPopup.dismiss();
                    successPopup = null;
                }
            }
        } catch (Exception e) {
            e. printStackTrace();
            Log.wtf("showInternetConnectionDialog -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        //Network Change Broadcast Start
        try {
            // The network and caller-id receivers are registered only when the session enables the
            // network check. A new network receiver is created on every resume, and onPause
            // unregisters it, so each registration is paired with one pause.
            if (session.getCheckNetworkAvailability()) {
                networkChangeReceiver = new NetworkChangeReceiver(MainDrawerActivity.this);
                IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                registerReceiver(networkChangeReceiver, filter);

                registerReceiver(callerIdReceiver,
                        new IntentFilter("CUSTOM_ACTION_CALLER_ID"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("networkChangeReceiver -> onCreateDrawer -> ExceptionMessage -> ", e.getMessage());
        }
        //Network Change Broadcast End

        try {
            // A brandId of 0 skips all dock handling. For a brand with no stored setting, the
            // default is undocked, and that default is saved so later resumes read it back.
            if (brandId != 0) {
                if(!dockSettingLocalDB.checkExistingDockSettings(brandId)) {
                    setDock(false);
                    dockSettingLocalDB.setSideMenuState(brandId, Enums.SideMenuState.UN_DOCKED.name());
                } else {
                    setDock(dockSettingLocalDB.isSideMenuDocked(brandId));
                }
            }
            Log.wtf("MainDrawerActivity -> onResume -> Dock State -> ", dockSettingLocalDB.isSideMenuDocked(brandId) + " -> is Dock State exisiting -> " + dockSettingLocalDB.checkExistingDockSettings(brandId));
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("initializeNavMenu -> onResume -> ExceptionMessage -> ", e.getMessage());
        }

        try {
            // The repeating refresh and printing task is restarted on every resume. When the
            // object has not been set up, this step is only logged.
            if (syncAutoPrintingOrders != null) {
                syncAutoPrintingOrders.startAutoRefreshAndPrintingSyncRepeatingTask();
            } else {
                Log.wtf("MainDrawerActivity -> onResume -> ExceptionMessage -> ", "syncAutoPrintingOrders object -> is NULL -> ");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MainDrawerActivity -> onResume -> ExceptionMessage -> ", "syncAutoPrintingOrders.startAutoRefreshAndPrintingSyncRepeatingTask() -> catch (Exception e) -> " + e.getMessage());
        }
        //////////////////////////////Bluetooth device connection
        try {
            //for connected devices
            listenForBluetoothStream();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            //Event for USB device detached
            IntentFilter filter1 = new IntentFilter(UsbManager.ACTION_USB_DEVICE_DETACHED);
            // The USB-detach receiver is registered on every resume and unregistered in onPause,
            // keeping the two calls balanced.
            registerReceiver(usbReceiverDetach, filter1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Each unregister sits in its own try so that a failure on one receiver does not skip the
        // remaining cleanup steps.
        try {
            if (session.getCheckNetworkAvailability() && networkChangeReceiver != null) {
                unregisterReceiver(networkChangeReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("unregisterReceiver(networkChangeReceiver) -> onPause -> ExceptionMessage -> ", e.getMessage());
        }
        try {
            if (callerIdReceiver != null) {
                unregisterReceiver(callerIdReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("unregisterReceiver(callerIdReceiver) -> onPause -> ExceptionMessage -> ", e.getMessage());
        }

        try {
            // The auto-printing dialog is dismissed on pause so it is not left attached to an
            // activity that is going to the background.
            if (syncAutoPrintingOrders != null && syncAutoPrintingOrders.dialog !=null && syncAutoPrintingOrders.dialog.isShowing()) {
                syncAutoPrintingOrders.dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("syncAutoPrintingOrders.dialog -> onPause -> ExceptionMessage -> ", e.getMessage());
        }

        try {
            if (usbReceiverDetach != null) {
                unregisterReceiver(usbReceiverDetach);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("unregisterReceiver(usbReceiverDetach) -> onDestroy -> ExceptionMessage -> " + Helper.getStackTrace(e));
            Log.wtf("unregisterReceiver(usbReceiverDetach) -> onDestroy -> ExceptionMessage -> ", e.getMessage());
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
