package com.pritano.business.view.order;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.PhoneOrder.CreateOrder;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Order screen activity. Besides its drawer base, it listens for printer callbacks, table-order
 * taps and table picks. For a phone order it works out which order type to start, or asks the user
 * via a full-screen popup.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {
    public static boolean isDineInActive = false;
    public static boolean isShowDineIn = false;
    private PopupWindow deliveryTypePopup;
    private TextView homeDeliveryBtnMinTimeTagTV, clickCollectBtnMinTimeTagTV, dineInBtnMinTimeTagTV, walkInBtnMinTimeTagTV;
    private RelativeLayout homeDeliveryLayout, clickAndCollectLayout, walkInLayout, dineInLayout;
    private SessionManager session;
    /**
     * Running total of the selected add-time intervals. setupAddTimeIntervals resets it to 0 each
     * time it is called.
     */
    private int finalAddTimeMinutes;

    private int counter;


    /**
     * Builds one tappable tile per interval parsed from the session's interval string. Tapping a
     * tile adds its minutes to the total or takes them off again. On a null or empty list the row
     * is left empty and the total still shows "0 Min".
     */
    private void setupAddTimeIntervals(LinearLayout layoutAddTimeMinutesInterval, TextView textViewFinalAddTimeMinutes) {
        try {
            finalAddTimeMinutes = 0;
            List<Integer> timeIntervalList;
            List<Integer> addedValueList = new ArrayList<>();
            // Cleared before the list is read, so tiles from an earlier call are gone even if the
            // new list is empty.
            layoutAddTimeMinutesInterval.removeAllViews();
            textViewFinalAddTimeMinutes.setText(finalAddTimeMinutes + " Min");
            timeIntervalList = new Helper().stringToIntegerList(session.getOrderDetailAddTimePopupIntervalsListString());
            if (timeIntervalList != null && !timeIntervalList.isEmpty()) {
                layoutAddTimeMinutesInterval.removeAllViews();
                layoutAddTimeMinutesInterval.setVisibility(View.VISIBLE);
                for (int i = 0; i < timeIntervalList.size(); i++) {
                    boolean isTab = new Helper().isTablet(this);

                    final TextView textView = new TextView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    textView.setLayoutParams(params);
                    // This is the same params object the view already holds, so the margin still
                    // takes effect when the view is laid out and added.
                    params.setMargins(0, 0, 10, 0);

                    // the view id doubles as the index into timeIntervalList
                    textView.setId(i);

                    // Examples: 90 becomes "1 hr 30 mins ", 120 becomes "2 hrs ", 61 becomes "1 hr
                    // 1 min ", 45 becomes "45 mins " and 1 becomes "1 min ". The abs call changes
                    // nothing here, because the value is at least 60.
                    int actualTimeInMinutes = timeIntervalList.get(i);
                    try {
                        if (actualTimeInMinutes >= 60) {
                            int hours = Math.abs(actualTimeInMinutes / 60);
                            int min = actualTimeInMinutes % 60;
                            String hrText = hours + (hours > 1 ? " hrs " : " hr ");
                            String minText = min > 0 ? (min + (min > 1 ? " mins " : " min ")) : "";

                            String txtTime = hrText + minText;
                            textView.setText(txtTime);
                        } else {
                            String minText = actualTimeInMinutes + (actualTimeInMinutes > 1 ? " mins " : " min ");
                            textView.setText(minText);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        String minText = actualTimeInMinutes + ((actualTimeInMinutes > 1) ? " mins " : " min ");
                        textView.setText(minText);
                    }

                    textView.setPadding(0, 0, 0, 0);
                    // Text size is 15 on extra-large tablets, 12 on other tablets and 9 on phones.
                    textView.setTextSize(isTab ? (new Helper().isExtraLargeTablet(this) ? 15 : 12) : 9);
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_15, null);
                    textView.setBackground(drawable);
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(isTab ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    textView.setGravity(Gravity.CENTER);
                    textView.setVisibility(View.VISIBLE);

                    layoutAddTimeMinutesInterval.addView(textView);

                    // toggles the interval in or out of the added total
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TextView btn_id = (TextView) view;
                            // Selection is tracked by interval value, not by tile. Two tiles with
                            // equal values therefore share one selected state.
                            if (addedValueList.contains(timeIntervalList.get(textView.getId()))) {
                                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_15, null);
                                textView.setBackground(drawable);
                                textView.setTextColor(getResources().getColor(R.color.black));
                                int val = timeIntervalList.get(textView.getId());
                                finalAddTimeMinutes -= val;
                                textViewFinalAddTimeMinutes.setText(finalAddTimeMinutes + " Min");
                                // The argument is an Integer, so this calls remove(Object) and
                                // drops the value. An int argument here would remove by index
                                // instead.
                                addedValueList.remove(timeIntervalList.get(textView.getId()));
                            } else {
                                Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_15_printgreen_filled, null);
                                // btn_id is the clicked view, which is this same tile.
                                btn_id.setBackground(drawable);
                                btn_id.setTextColor(getResources().getColor(R.color.white));
                                int val = timeIntervalList.get(textView.getId());
                                finalAddTimeMinutes += val;
                                textViewFinalAddTimeMinutes.setText(finalAddTimeMinutes + " Min");
                                addedValueList.add(timeIntervalList.get(textView.getId()));
                            }
                        }
                    });
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts a phone order for a placeholder guest customer. An order type counts as active only
     * when the config marks it active, the config shows it, and the session enables its tile.
     * Exactly one active type goes straight to order creation, with one exception: delivery with
     * postcode pre-validation always shows the popup. Two or more active types show the popup.
     * With none active nothing happens. Dine-in is not considered here.
     */
    private void decideRedirectionForPhoneOrder() {
        try {
            Bundle bundle = new Bundle();
            // Customer id 0, zero coordinates and the fixed names and contact values stand for "no
            // customer" in the bundle passed on to order creation.
            bundle.putInt("CustomerId", 0);
            bundle.putString("CustomerEmail", "no-reply@shop.example");
            bundle.putString("CustomerFirstName", "No");
            bundle.putString("CustomerLastName", "Customer");
            bundle.putString("CustomerMobile", "Contact N/A");
            bundle.putString("CustomerImageUrl", "");
            try {
                // Falls back to an empty string so the key is always present.
                bundle.putString("CustomerCreationTime", Calendar.getInstance().getTime().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
                bundle.putString("CustomerCreationTime", "");
            }
            bundle.putInt("FK_BrandId_Customer", session.getBrandId());
            bundle.putInt("OrderCount", 0);
            bundle.putString("CustomerAddress_Address", "");
            bundle.putString("CustomerAddress_Postcode", "");
            bundle.putDouble("CustomerAddress_Latitude", 0.0);
            bundle.putDouble("CustomerAddress_Longitude", 0.0);

            boolean isHomeDeliveryActive = PhoneOrderLanding.oderConfig.isHomeDeliveryActive() && PhoneOrderLanding.oderConfig.isShowDelivery() && session.getDeliveryPopupShowDeliveryTile();
            boolean isClickAndCollectActive = PhoneOrderLanding.oderConfig.isClickAndCollectActive() && PhoneOrderLanding.oderConfig.isShowCollection() && session.getDeliveryPopupShowPickupTile();
            boolean isWalkInActive = PhoneOrderLanding.oderConfig.isWalkInActive() && PhoneOrderLanding.oderConfig.getShowWalkIn() && session.getDeliveryPopupShowWalkInTile();

            if (isHomeDeliveryActive || isClickAndCollectActive || isWalkInActive) {

                if (isHomeDeliveryActive && !isClickAndCollectActive && !isWalkInActive) {
                    if (session.getDeliveryPopupPrePostcodeValidationEnabled()) {
                        showDeliveryTypePopUp(bundle);
                    } else {
                        // Pre-validation is known to be off in this branch, so only the delivery
                        // customer-detail flag decides.
                        boolean isPopupIfCustomerEnabled = (session.getDeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled() || session.getDeliveryPopupPrePostcodeValidationEnabled());
                        redirectToCreateOrderThroughNewOrderBtn(isPopupIfCustomerEnabled, bundle, "Delivery");
                    }
                } else if (!isHomeDeliveryActive && isClickAndCollectActive && !isWalkInActive) {
                    boolean isPopupIfCustomerEnabled = (session.getDeliveryPopupOnNewOrderPickupCustomerDetailEnabled());
                    redirectToCreateOrderThroughNewOrderBtn(isPopupIfCustomerEnabled, bundle, "Pickup");
                } else if (!isHomeDeliveryActive && !isClickAndCollectActive && isWalkInActive) {
                    boolean isPopupIfCustomerEnabled = (session.getDeliveryPopupOnNewOrderWalkInCustomerDetailEnabled());
                    redirectToCreateOrderThroughNewOrderBtn(isPopupIfCustomerEnabled, bundle, "WalkIn");
                } else {
                    showDeliveryTypePopUp(bundle);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a full-screen popup with one tile per order type. A tile's visibility follows the show
     * flags. Its time tag and its click behaviour follow the active flags, so a tile that is shown
     * but inactive only shows a toast. The bundle is handed on to whichever type is picked.
     */
    public void showDeliveryTypePopUp(Bundle bundle) {
        // inflating the view with the custom layout we created
        View popupView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.deliever_type_selection_popup, null, false);

        LinearLayout layoutTiles = popupView.findViewById(R.id.idDeliveryTilesLayout);
        ImageView homeDeliveryBtn = popupView.findViewById(R.id.idDeliverTypeHomeDeliveryBtn);
        ImageView clickAndCollectBtn = popupView.findViewById(R.id.idDeliverTypeClickAndCollectBtn);
        ImageView dineInBtn = popupView.findViewById(R.id.idDeliverTypeDineInBtn);
        ImageView walkInBtn = popupView.findViewById(R.id.idDeliverTypeWalkInBtn);

        // Despite its name, this is the walk-in tile's title label, and it gets the session's
        // walk-in tile text.
        TextView dineInBtnTitleLabel = popupView.findViewById(R.id.idDeliverTypeWalkInTitleLabel);
        Button idDTYPE_OK = popupView.findViewById(R.id.idDeliverTypeDone);
        Button idDTYPE_Cancel = popupView.findViewById(R.id.idDeliverTypeCancel);
        homeDeliveryBtnMinTimeTagTV = popupView.findViewById(R.id.idDeliverTypeHomeDeliveryBtnMinTimeTag);
        clickCollectBtnMinTimeTagTV = popupView.findViewById(R.id.idDeliverTypeClickAndCollectBtnMinTimeTag);
        dineInBtnMinTimeTagTV = popupView.findViewById(R.id.idDeliverTypeDineInBtnMinTimeTag);
        walkInBtnMinTimeTagTV = popupView.findViewById(R.id.idDeliverTypeWalkInBtnMinTimeTag);


        homeDeliveryLayout = popupView.findViewById(R.id.idDeliverTypeHomeDeliveryLayout);
        clickAndCollectLayout = popupView.findViewById(R.id.idDeliverTypeClickAndCollectLayout);
        dineInLayout = popupView.findViewById(R.id.idDeliverTypeDineInLayout);
        // Hidden up front. The dine-in show flags decide its final visibility further down.
        dineInLayout.setVisibility(View.GONE);
        walkInLayout = popupView.findViewById(R.id.idDeliverTypeWalkInLayout);

        Picasso.with(this).load("https://cdn.example/images/business/order/delivery.png").placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(homeDeliveryBtn);
        Picasso.with(this).load("https://cdn.example/images/business/order/collection.png").placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(clickAndCollectBtn);
        Picasso.with(this).load("https://cdn.example/images/business/order/dinein.png").placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(dineInBtn);
        Picasso.with(this).load("https://cdn.example/images/business/order/walkin.png").placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(walkInBtn);
        dineInBtnTitleLabel.setText(session.getDeliveryPopupWalkInTileText());

        idDTYPE_Cancel.setVisibility(View.VISIBLE);
        idDTYPE_OK.setVisibility(View.GONE);

        if (PhoneOrderLanding.oderConfig.isHomeDeliveryActive()) {
            // A configured "from" text wins. Otherwise the tag reads "<minimum time> Minutes". The
            // same rule is applied to collection and walk-in below.
            if (PhoneOrderLanding.oderConfig.getDeliveryFrom() != null && !PhoneOrderLanding.oderConfig.getDeliveryFrom().isEmpty()) {
                homeDeliveryBtnMinTimeTagTV.setText(PhoneOrderLanding.oderConfig.getDeliveryFrom());
            } else {
                homeDeliveryBtnMinTimeTagTV.setText(PhoneOrderLanding.oderConfig.getMinDeliveryTime() + " Minutes");
            }
            homeDeliveryBtnMinTimeTagTV.setVisibility(View.VISIBLE);
        } else {
            homeDeliveryBtnMinTimeTagTV.setVisibility(View.GONE);
        }

        if (PhoneOrderLanding.oderConfig.isClickAndCollectActive()) {
            if (PhoneOrderLanding.oderConfig.getCollectionFrom() != null && !PhoneOrderLanding.oderConfig.getCollectionFrom().isEmpty()) {
                clickCollectBtnMinTimeTagTV.setText(PhoneOrderLanding.oderConfig.getCollectionFrom());
            } else {
                clickCollectBtnMinTimeTagTV.setText(PhoneOrderLanding.oderConfig.getMinCollectionTime() + " Minutes");
            }
            clickCollectBtnMinTimeTagTV.setVisibility(View.VISIBLE);
        } else {
            clickCollectBtnMinTimeTagTV.setVisibility(View.GONE);
        }

        if (PhoneOrderLanding.oderConfig.isWalkInActive()) {
            if (PhoneOrderLanding.oderConfig.getWalkInFrom() != null && !PhoneOrderLanding.oderConfig.getWalkInFrom().isEmpty()) {
                walkInBtnMinTimeTagTV.setText(PhoneOrderLanding.oderConfig.getWalkInFrom());
            } else {
                walkInBtnMinTimeTagTV.setText(PhoneOrderLanding.oderConfig.getMinWalkInTime() + " Minutes");
            }
            walkInBtnMinTimeTagTV.setVisibility(View.VISIBLE);
        } else {
            walkInBtnMinTimeTagTV.setVisibility(View.GONE);
        }

        if (PhoneOrderLanding.oderConfig.isShowDelivery() && session.getDeliveryPopupShowDeliveryTile()) {
            homeDeliveryLayout.setVisibility(View.VISIBLE);
        } else {
            homeDeliveryLayout.setVisibility(View.GONE);
        }

        if (PhoneOrderLanding.oderConfig.isShowCollection() && session.getDeliveryPopupShowPickupTile()) {
            clickAndCollectLayout.setVisibility(View.VISIBLE);
        } else {
            clickAndCollectLayout.setVisibility(View.GONE);
        }

        if (PhoneOrderLanding.oderConfig.isShowDineIn() && session.getDeliveryPopupShowDineInTile()) {
            dineInLayout.setVisibility(View.VISIBLE);
        } else {
            dineInLayout.setVisibility(View.GONE);
        }

        if (PhoneOrderLanding.oderConfig.getShowWalkIn() && session.getDeliveryPopupShowWalkInTile()) {
            walkInLayout.setVisibility(View.VISIBLE);
        } else {
            walkInLayout.setVisibility(View.GONE);
        }

        // get device size
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // size the popup to the device, then let its height fill the parent
        deliveryTypePopup = new PopupWindow(popupView, width, height, true);
        // This replaces the screen-height value given to the constructor.
        deliveryTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        deliveryTypePopup.setOutsideTouchable(true);
        deliveryTypePopup.setOutsideTouchable(true);
        deliveryTypePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        // make it focusable
        deliveryTypePopup.getContentView().setFocusableInTouchMode(true);

        idDTYPE_Cancel.setOnClickListener(v -> deliveryTypePopup.dismiss());
        // dismiss the popup on the back key
        deliveryTypePopup.getContentView().setOnKeyListener((v, keyCode, event) -> {

            // Only back is consumed. Every other key returns false and passes through.
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                deliveryTypePopup.dismiss();
                return true;
            }
            return false;
        });

        try {
            // Logs the whole customer bundle at the assert-level priority.
            Log.wtf("Order - > showGuestCustomerPopUp -> ", "showDeliveryTypePopUp -> Bundle -> " + bundle);

            homeDeliveryLayout.setOnClickListener(view -> {
                if (PhoneOrderLanding.oderConfig.isHomeDeliveryActive()) {
                    try {
                        boolean isPopupIfCustomerEnabled = (session.getDeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled() || session.getDeliveryPopupPrePostcodeValidationEnabled());
                        redirectToCreateOrderThroughNewOrderBtn(isPopupIfCustomerEnabled, bundle, "Delivery");
                        deliveryTypePopup.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Not currently taking home delivery orders.", Toast.LENGTH_SHORT).show();
                }
            });

            clickAndCollectLayout.setOnClickListener(view -> {
                if (PhoneOrderLanding.oderConfig.isClickAndCollectActive()) {
                    try {
                        boolean isPopupIfCustomerEnabled = (session.getDeliveryPopupOnNewOrderPickupCustomerDetailEnabled());
                        redirectToCreateOrderThroughNewOrderBtn(isPopupIfCustomerEnabled, bundle, "Pickup");
                        deliveryTypePopup.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Not currently taking collect from store orders.", Toast.LENGTH_SHORT).show();
                }
            });

            dineInLayout.setOnClickListener(view -> {
                if (PhoneOrderLanding.oderConfig.isDineInActive()) {
                    try {
                        // Dine-in does not use the bundle. It relaunches this activity with a
                        // TAG_DINE_IN extra and finishes the current instance.
                        startActivity(new Intent(this, Order.class).putExtra("TAG_DINE_IN", "restaurant"));
                        finish();
                        deliveryTypePopup.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
                }
            });

            walkInLayout.setOnClickListener(view -> {
                if (PhoneOrderLanding.oderConfig.isWalkInActive()) {
                    try {
                        boolean isPopupIfCustomerEnabled = (session.getDeliveryPopupOnNewOrderWalkInCustomerDetailEnabled());
                        redirectToCreateOrderThroughNewOrderBtn(isPopupIfCustomerEnabled, bundle, "WalkIn");
                        deliveryTypePopup.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        deliveryTypePopup.dismiss();
                        Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Not currently taking walk in orders.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
            deliveryTypePopup.dismiss();
            Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the next screen for a new phone order. deliveryType is one of "Delivery", "Pickup" or
     * "WalkIn". When the customer-detail popup is enabled it goes to PhoneOrderLanding with only
     * the flag (as the string "true") and the type, and the bundle is not passed. Otherwise
     * CreateOrder receives the type, every bundle entry and the "Add" mode. Any failure is only
     * printed.
     */
    private void redirectToCreateOrderThroughNewOrderBtn(boolean isPopupIfCustomerEnabled, Bundle bundle, String deliveryType) {
        try {
            if (isPopupIfCustomerEnabled) {
                startActivity(new Intent(this, PhoneOrderLanding.class)
                        .putExtra("FROM_NEW_ORDER_BTN", "true")
                        .putExtra("FROM_NEW_ORDER_BTN_DELIVERY_TYPE", deliveryType));
            } else {
                startActivity(new Intent(this, CreateOrder.class)
                        .putExtra("TAG_DeliveryType", deliveryType)
                        .putExtras(bundle)
                        .putExtra("TAG_AddOrSearch", "Add"));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
