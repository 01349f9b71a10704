package com.pritano.business.view;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import com.pritano.business.DatabaseHandler.CallerIdLocalDB;
import com.pritano.business.R;
import com.pritano.business.adaptors.SideMenu.SideMenuAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CallerIdDeviceModel;
import com.pritano.business.model.CallerIdPopUpViewsModel;
import com.pritano.business.view.settings.BluetoothSettings;
import java.util.HashMap;

/**
 * Main screen that shows caller-ID customer details, either as a full-screen popup or as an
 * in-activity layout, and keeps a Bluetooth link to the stored caller-ID device. It also serves as
 * the side menu's drawer listener.
 */
public class MainDrawerActivity extends AppCompatActivity implements SideMenuAdapter.IDrawerListener {

    private SessionManager session;
    /**
     * Holds the most recent ConnectThread. Each startBluetoothConnection call replaces it.
     */
    ConnectThread connectThread;

    private View activityView;

    private RelativeLayout callerIdMainLayout;

    /**
     * Only a value above zero makes listenForBluetoothStream look up a stored device.
     */
    private int brandId;

    private HashMap<String, String> merchantSession;

    private ProgressBar progressBar;

    /**
     * At most one instance is tracked. Any showing popup is dismissed before a new one is built.
     */
    private PopupWindow CallerIdCustomerDetailPopup;

    private PopupWindow permissionPopup;

    private CallerIdLocalDB callerIdLocalDB;


    /**
     * Builds a full-screen popup asking the user to allow notifications. "Done" opens this app's
     * system details page, and either button dismisses the popup.
     */
    private void showPermissionPopup() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("ResourceType") View inflatedView = layoutInflater.inflate(R.layout.permission_popup, null, false);
            TextView close = (TextView) inflatedView.findViewById(R.id.idPermissionCancelBtn);
            TextView done = (TextView) inflatedView.findViewById(R.id.idPermissionDoneBtn);
            TextView askPermissionTv = (TextView) inflatedView.findViewById(R.id.idPermissionText);
            String name = "us";
            // The brand name is bolded only when it is non-blank and is not the literal text
            // "null". For example, a BrandName of " N ull " loses its spaces to become "Null",
            // matches case-insensitively, and the popup falls back to "us".
            if (merchantSession.get("BrandName") != null && !merchantSession.get("BrandName").trim().isEmpty() && !merchantSession.get("BrandName").trim().replace(" ", "").equalsIgnoreCase("null")) {
                name = "<b>" + merchantSession.get("BrandName") + "</b>";
            }
            String s = "<html><font color=\"black\">Allow " + name + " to send you notifications?</font></html>";
            askPermissionTv.setText(Html.fromHtml(s));


            DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
            int widthL = metrics.widthPixels;
            int heightL = metrics.heightPixels;
            // The size starts as the screen's pixel size, then the next line replaces the height
            // with MATCH_PARENT.
            permissionPopup = new PopupWindow(inflatedView, widthL, heightL, true);
            permissionPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            permissionPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
            permissionPopup.setContentView(inflatedView);
            permissionPopup.setFocusable(false);
            permissionPopup.setOutsideTouchable(false);
            permissionPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            permissionPopup.setBackgroundDrawable(new BitmapDrawable());
            // Back is always consumed, even when the popup is not showing, so the key never
            // reaches the activity through this view. Other keys fall through.
            permissionPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            if (permissionPopup != null && permissionPopup.isShowing()) {
                                permissionPopup.dismiss();
                            }

                            return true;

                    }
                    return false;
                }
            });
            try {
                done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent i = new Intent();
                            // This action string is the platform's application-details settings
                            // action. The "package:" URI selects this app's page.
                            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            i.addCategory(Intent.CATEGORY_DEFAULT);
                            i.setData(Uri.parse("package:" + getPackageName()));
                            startActivity(i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The popup is dismissed whether or not the settings screen could be
                        // started.
                        if (permissionPopup != null && permissionPopup.isShowing()) {
                            permissionPopup.dismiss();
                        }

                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (permissionPopup != null && permissionPopup.isShowing()) {
                            permissionPopup.dismiss();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure after the popup was shown, it is dismissed so no half-wired popup
                // stays on screen.
                if (permissionPopup != null && permissionPopup.isShowing()) {
                    permissionPopup.dismiss();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (permissionPopup != null && permissionPopup.isShowing()) {
                permissionPopup.dismiss();
            }

        }
    }

    /**
     * Connects to the caller-ID device stored for the session's brand. If the shared socket
     * already exists and is connected, it is reused and no new thread starts. Every failure is
     * logged and swallowed, so callers never see an exception.
     */
    private void listenForBluetoothStream() {
        Log.wtf("listenForBluetoothStream", "1");
        try {
            Log.wtf("listenForBluetoothStream", "2");
            CallerIdDeviceModel model = null;
            // The guard reads the brandId field, but the lookup key comes from
            // session.getBrandId().
            if (brandId > 0) {
                model = callerIdLocalDB.getCallerDevice(session.getBrandId());
            } else {
                model = new CallerIdDeviceModel();
            }
            if (model != null) {
                // A MAC made only of spaces counts as empty and skips the connection. If getMac()
                // returns null, this call throws and the outermost catch logs it.
                if (!model.getMac().replace(" ", "").trim().isEmpty()) {
                    Log.wtf("listenForBluetoothStream", " model.getMac() - " + model.getMac());
                    Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> brandId > 0");
                    Log.wtf("listenForBluetoothStream", "3");
                        String btMacAddress = model.getMac().trim();
                        try {
                            Log.wtf("listenForBluetoothStream", "4");
                            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                            if (bluetoothAdapter == null) {
                                Log.wtf("listenForBluetoothStream", "5");
                                Log.wtf("listenForBluetoothStream", "Error : This device does not support bluetooth.");
                            } else {
                                Log.wtf("listenForBluetoothStream", "6");
                                boolean isBluetoothSupported = getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
                                if (isBluetoothSupported) {
                                    Log.wtf("listenForBluetoothStream", "8");
                                    boolean isBluetoothEnabled = bluetoothAdapter.isEnabled();
                                    if (isBluetoothEnabled) {
                                        Log.wtf("listenForBluetoothStream", "9");
                                        // getRemoteDevice throws IllegalArgumentException for a
                                        // malformed address. That exception is caught by the
                                        // handler that closes this try block.
                                        BluetoothDevice bluetoothDevice = bluetoothAdapter.getRemoteDevice(btMacAddress);
                                        if (bluetoothDevice != null) {
                                            Log.wtf("listenForBluetoothStream", "10");
                                            try {
                                                Log.wtf("listenForBluetoothStream", "11");
                                                try {
                                                    Log.wtf("listenForBluetoothStream", "12");
                                                    // The socket in BluetoothSettings is shared, so this
                                                    // method decides whether to reconnect instead of
                                                    // owning the socket.
                                                    if (BluetoothSettings.mmSocket_GLOBAL != null) {
                                                        Log.wtf("listenForBluetoothStream", "13");
                                                        Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> BluetoothSettings.mmSocket_GLOBAL.isConnected() -> " + BluetoothSettings.mmSocket_GLOBAL.isConnected());
                                                        // A disconnected socket is closed before the
                                                        // reference is cleared, so its resources are
                                                        // released before the new attempt. Errors from close
                                                        // are ignored so the reconnect still happens.
                                                        if (!BluetoothSettings.mmSocket_GLOBAL.isConnected()) {
                                                            try {
                                                                BluetoothSettings.mmSocket_GLOBAL.close();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                            BluetoothSettings.mmSocket_GLOBAL = null;
                                                            startBluetoothConnection(bluetoothDevice);
                                                            Log.wtf("listenForBluetoothStream", "14");
                                                        }
                                                    } else {
                                                        startBluetoothConnection(bluetoothDevice);
                                                    }
                                                    Log.wtf("listenForBluetoothStream", "15");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> Exception " + Helper.getStackTrace(e));
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> Exception " + Helper.getStackTrace(e));
                                            }
                                        }
                                    } else {
                                        Log.wtf("listenForBluetoothStream", "Error : Bluetooth is not enabled on this device.");
                                        Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> bluetoothAdapter.isEnabled() -> false");
                                    }
                                } else {
                                    Log.wtf("listenForBluetoothStream", "7");
                                    Log.wtf("listenForBluetoothStream", "Error : Bluetooth is not supported on this device.");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> Exception " + Helper.getStackTrace(e));
                            Log.wtf("listenForBluetoothStream", "catch (Exception e)" + e.getLocalizedMessage());
                        }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> listenForBluetoothStream -> Exception " + Helper.getStackTrace(e));
        }
    }

    /**
     * Starts a new ConnectThread for the device. The previous thread reference is dropped here;
     * this method does not stop it.
     */
    private void startBluetoothConnection(BluetoothDevice bluetoothDevice) {
        try {
            // Kept in its own try so a failure while reading the name cannot block the connection
            // attempt. getName() can throw on recent Android versions when the connect permission
            // has not been granted.
            Helper.appendLogText("MainDrawerActivity -> startBluetoothConnection -> finalString =  btName + " + "\" - \" + btAddress" + " -> finalString -> " + bluetoothDevice.getName() + " - " + bluetoothDevice.getAddress());

        } catch (Exception e) {
            e.printStackTrace();
        }


        connectThread = null;
        Log.wtf("startBluetoothConnection", "connectThread = null");

        try {
            // The connection attempt runs on the thread, so this call returns before any socket is
            // connected.
            connectThread = new ConnectThread(bluetoothDevice);
            connectThread.start();

            Helper.appendLogText("MainDrawerActivity -> startBluetoothConnection -> connectThread.start() called");

        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> startBluetoothConnection -> Exception " + Helper.getStackTrace(e));
        }


    }

    /**
     * Hands a connected socket to a new ConnectedThread that listens on it. Each call starts one
     * more thread.
     */
    private void manageMyConnectedSocket(BluetoothSocket mmSocket) {
        Log.wtf("MainDrawerActivity_ConnectThread","1");
        //start listening
        ConnectedThread connectedThread = new ConnectedThread(mmSocket);
        connectedThread.start();
        Helper.appendLogText("MainDrawerActivity -> manageMyConnectedSocket(BluetoothSocket mmSocket) -> connectedThread.start() called ");
    }

    /**
     * Shows the customer details for an incoming number in a full-screen popup. Null, empty or
     * all-space data is only logged and shows nothing.
     */
    public void showCallerIdCustomerDetailPopup(String data) {
        try {
            try {
                // The old popup is dismissed first because the field is about to point at a new
                // one. Without this, the old popup could no longer be dismissed through the field.
                if (CallerIdCustomerDetailPopup != null && CallerIdCustomerDetailPopup.isShowing()) {
                    CallerIdCustomerDetailPopup.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data != null && !data.trim().replace(" ", "").isEmpty()) {
                Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailPopup(String data) -> data = " + data);
                Log.wtf("Data_Check", "7, -> " + data);
                LayoutInflater layoutInflater = (LayoutInflater) activityView.getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                @SuppressLint("ResourceType") View inflatedView = layoutInflater.inflate(R.layout.caller_id_customer_detail_popup, null, false);
                LinearLayout customerDetailMainLayout = (LinearLayout) inflatedView.findViewById(R.id.idCustomerDetailMainLayout);
                final ProgressBar progressBar = (ProgressBar) inflatedView.findViewById(R.id.idProgressBar);
                // Phone number, order and detail controls start hidden, and the lookup decides
                // what to reveal. The "New Customer" label is set here but stays hidden until the
                // lookup shows it.
                progressBar.setVisibility(View.GONE);
                final TextView phoneNumberTV = (TextView) inflatedView.findViewById(R.id.idPhoneNumberTV);
                phoneNumberTV.setVisibility(View.GONE);
                final TextView orderBtn = (TextView) inflatedView.findViewById(R.id.idOrderBtn);
                orderBtn.setVisibility(View.GONE);
                final TextView detailBtn = (TextView) inflatedView.findViewById(R.id.idDetailBtn);
                detailBtn.setVisibility(View.GONE);
                final TextView cancelBtn = (TextView) inflatedView.findViewById(R.id.idCancelBtn);
                final TextView customerName = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemNameText);
                final TextView customerContact = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemContactText);
                final TextView customerEmail = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemEmailText);
                final TextView customerPostcode = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemPostcodeText);
                final TextView customerAddress = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemAddressText);
                final TextView registerTime = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemRegisterTimeText);
                final TextView orderCount = (TextView) inflatedView.findViewById(R.id.idCustomerSelfItemOrderCountText);
                ImageView firstOrderLabel = (ImageView) inflatedView.findViewById(R.id.idCustomerSelfFirstOrderBadge);
                ImageView noOrdersLabel = (ImageView) inflatedView.findViewById(R.id.idCustomerSelfNoOrderBadge);
                ImageView totalOrdersLabel = (ImageView) inflatedView.findViewById(R.id.idCustomerSelfTotalOrderBadge);
                TextView notFoundTV = (TextView) inflatedView.findViewById(R.id.idNotFoundTV);
                notFoundTV.setVisibility(View.GONE);
                notFoundTV.setText("New Customer");
                LinearLayout orderCountMainLayout = (LinearLayout) inflatedView.findViewById(R.id.idOrderCountMainLayout);
                // Bundles every view the lookup fills in, so the cached lookup and the server
                // lookup update the same views.
                CallerIdPopUpViewsModel callerIdPopUpViewsModel = new CallerIdPopUpViewsModel(customerDetailMainLayout, orderCountMainLayout, progressBar, phoneNumberTV, orderBtn, detailBtn, cancelBtn, customerName, customerContact, customerEmail, customerPostcode, customerAddress, registerTime, orderCount, firstOrderLabel, noOrdersLabel, totalOrdersLabel, notFoundTV);
                DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
                int widthL = metrics.widthPixels;
                int heightL = metrics.heightPixels;
                CallerIdCustomerDetailPopup = new PopupWindow(inflatedView, widthL, heightL, true);
                CallerIdCustomerDetailPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                CallerIdCustomerDetailPopup.setOutsideTouchable(true);
                CallerIdCustomerDetailPopup.setOutsideTouchable(true);
                Helper.appendLogText("MainDrawerActivity -> showAtLocation(inflatedView, Gravity.CENTER, 0, 0) -> called -> before");

                // Showing is posted to the main layout's queue, so it runs once the activity
                // window is attached. Showing a popup before the window has a token throws
                // BadTokenException. The lines after this post therefore run before the popup is
                // visible.
                findViewById(R.id.drawerMainLayout).post(new Runnable() {
                    @Override
                    public void run() {
                        Helper.appendLogText("MainDrawerActivity -> showAtLocation(inflatedView, Gravity.CENTER, 0, 0) -> called -> inside");
                        // Anchored to the decor view because inflatedView is not attached to any
                        // window and has no token.
                        CallerIdCustomerDetailPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                });
                Helper.appendLogText("MainDrawerActivity -> showAtLocation(inflatedView, Gravity.CENTER, 0, 0) -> called -> after");
                CallerIdCustomerDetailPopup.getContentView().setFocusableInTouchMode(true);
                try {
                    phoneNumberTV.setText(data.trim());
                    customerContact.setText(data.trim());
                    // The session's cached customer list is tried first. The server is asked only
                    // when that cache is null or blank, or when findCustomerAndSetViews reports no
                    // match by returning false.
                    if (session.getAllRegisteredCustomersListApiResult() != null && !session.getAllRegisteredCustomersListApiResult().trim().isEmpty()) {
                        if (!(findCustomerAndSetViews(session.getAllRegisteredCustomersListApiResult(), callerIdPopUpViewsModel, data))) {
                            checkFromServer(callerIdPopUpViewsModel, data);
                            Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailPopup(String data) -> checkFromServer(viewsModel, data) called inside if (!(findCustomerAndSetViews(session.getAllRegisteredCustomersListApiResult(), viewsModel, data)))");
                        }
                    } else {
                        checkFromServer(callerIdPopUpViewsModel, data);
                        Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailPopup(String data) -> checkFromServer(viewsModel, data) called");
                    }


                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancel only dismisses the popup and leaves the activity as it is.
                            CallerIdCustomerDetailPopup.dismiss();
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailPopup(String data) -> Exception " + Helper.getStackTrace(ex));
                    // Any failure while filling or wiring the views closes the popup.
                    CallerIdCustomerDetailPopup.dismiss();
                }
            } else {
                Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailPopup(String data) -> data is Empty/Null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailPopup(String data) -> Exception " + Helper.getStackTrace(e));

        }


    }

    /**
     * Same lookup as the popup variant, but it fills the layout already inside this activity
     * through findViewById. Unlike the popup, customerContact is not prefilled, the phone number
     * view is not hidden, and notFoundTV keeps its layout text.
     */
    public void showCallerIdCustomerDetailLayout(String data) {
        try {


            // Blank input is rejected after trimming and removing spaces. For example, "   "
            // becomes "" and is only logged.
            if (data != null && !data.trim().replace(" ", "").isEmpty()) {
                Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> data = " + data);
                // The container is made visible before its child views are looked up and filled.
                // The log line records whether the change took effect.
                callerIdMainLayout.setVisibility(View.VISIBLE);
                Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> callerIdMainLayout visible = " + (callerIdMainLayout.getVisibility() == View.VISIBLE));
                LinearLayout customerDetailMainLayout = (LinearLayout) findViewById(R.id.idCustomerDetailMainLayout);
                final ProgressBar progressBar = (ProgressBar) findViewById(R.id.idProgressBar);
                progressBar.setVisibility(View.GONE);
                final TextView phoneNumberTV = (TextView) findViewById(R.id.idPhoneNumberTV);
                final TextView orderBtn = (TextView) findViewById(R.id.idOrderBtn);
                orderBtn.setVisibility(View.GONE);
                final TextView detailBtn = (TextView) findViewById(R.id.idDetailBtn);
                detailBtn.setVisibility(View.GONE);
                final TextView cancelBtn = (TextView) findViewById(R.id.idCancelBtn);
                final TextView customerName = (TextView) findViewById(R.id.idCustomerSelfItemNameText);
                final TextView customerContact = (TextView) findViewById(R.id.idCustomerSelfItemContactText);
                final TextView customerEmail = (TextView) findViewById(R.id.idCustomerSelfItemEmailText);
                final TextView customerPostcode = (TextView) findViewById(R.id.idCustomerSelfItemPostcodeText);
                final TextView customerAddress = (TextView) findViewById(R.id.idCustomerSelfItemAddressText);
                final TextView registerTime = (TextView) findViewById(R.id.idCustomerSelfItemRegisterTimeText);
                final TextView orderCount = (TextView) findViewById(R.id.idCustomerSelfItemOrderCountText);
                ImageView firstOrderLabel = (ImageView) findViewById(R.id.idCustomerSelfFirstOrderBadge);
                ImageView noOrdersLabel = (ImageView) findViewById(R.id.idCustomerSelfNoOrderBadge);
                ImageView totalOrdersLabel = (ImageView) findViewById(R.id.idCustomerSelfTotalOrderBadge);
                final TextView notFoundTV = (TextView) findViewById(R.id.idNotFoundTV);
                notFoundTV.setVisibility(View.GONE);
                LinearLayout orderCountMainLayout = (LinearLayout) findViewById(R.id.idOrderCountMainLayout);
                CallerIdPopUpViewsModel callerIdPopUpViewsModel = new CallerIdPopUpViewsModel(customerDetailMainLayout, orderCountMainLayout, progressBar, phoneNumberTV, orderBtn, detailBtn, cancelBtn, customerName, customerContact, customerEmail, customerPostcode, customerAddress, registerTime, orderCount, firstOrderLabel, noOrdersLabel, totalOrdersLabel, notFoundTV);

                try {
                    phoneNumberTV.setText(data.trim());
                    // The cached customer list is tried first, and the server is asked only when
                    // the cache is blank or has no match.
                    if (session.getAllRegisteredCustomersListApiResult() != null && !session.getAllRegisteredCustomersListApiResult().trim().isEmpty()) {
                        if (!(findCustomerAndSetViews(session.getAllRegisteredCustomersListApiResult(), callerIdPopUpViewsModel, data))) {
                            checkFromServer(callerIdPopUpViewsModel, data);
                            Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> checkFromServer(viewsModel, data) called inside if (!(findCustomerAndSetViews(session.getAllRegisteredCustomersListApiResult(), viewsModel, data)))");
                        }
                    } else {
                        checkFromServer(callerIdPopUpViewsModel, data);
                        Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> checkFromServer(viewsModel, data) called");
                    }


                    // Cancel hides the caller-ID layout and then calls refreshActivity.
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callerIdMainLayout.setVisibility(View.GONE);
                            refreshActivity();
                        }
                    });

                } catch (Exception ex) {
                    ex.printStackTrace();
                    Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> Exception " + Helper.getStackTrace(ex));
                    // On failure the screen is reset the same way as on cancel.
                    callerIdMainLayout.setVisibility(View.GONE);
                    refreshActivity();
                }
            } else {
                Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> data is Empty/Null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> showCallerIdCustomerDetailLayout(String data) -> Exception " + Helper.getStackTrace(e));

        }
    }

}
