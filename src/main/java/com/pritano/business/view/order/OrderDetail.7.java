package com.pritano.business.view.order;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.directions.route.RoutingListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderConfigModels.OderConfig;
import com.pritano.business.model.OrderModels.OrderPaymentInfoModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import org.json.JSONObject;

/**
 * Order detail screen. Amending an order goes through a confirmation popup, then loads the order
 * config and copies it into static fields on PhoneOrderLanding. After that, getCacheConfig or
 * amendPhoneOrder takes over with the same payment info.
 */
public class OrderDetail extends MainDrawerActivity
        implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {

    private SessionManager session;
    private NetworkManager networkManager;
    private int orderId;

    /**
     * Full-screen confirmation before an order is edited. Yes loads the config and starts the
     * amendment; No or the back key only close the popup. If inflating or showing the popup
     * throws, the error is logged and no popup appears.
     */
    private void showAmendOrderConfirmationPopup(OrderPaymentInfoModel orderPaymentInfoMapper) {
        Helper.appendLogText("OrderDetail - showAmendOrderConfirmationPopup() called for confirmation - To Complete all EPOS orders(s)");
        try {
            //We need to get the instance of the LayoutInflater, use the context of this activity
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            //Inflate the view from a predefined XML layout
            View layout = inflater.inflate(R.layout.decline_noshow_confirmation_popup_layout, null, false);
            //Creation of popup
            // Applying the device width and height to create the popup;
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int popWidth = displayMetrics.widthPixels;
            int popHeight = displayMetrics.heightPixels;
            // Focusable is true so the popup takes key events ahead of the activity. The back-key
            // listener below depends on that.
            final PopupWindow filterPopup1 = new PopupWindow(layout, popWidth, popHeight, true);

            // This replaces the pixel height given to the constructor. The width stays at the
            // screen width in pixels.
            filterPopup1.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
            filterPopup1.setOutsideTouchable(false);
            filterPopup1.setOutsideTouchable(true);
            filterPopup1.showAtLocation(layout, Gravity.CENTER, 0, 0);
            Helper.appendLogText("OrderDetail - showAmendOrderConfirmationPopup() - Confirmation popup is now visible.");
            // Without focus in touch mode, the content view would not receive the back key and the
            // listener would never run.
            filterPopup1.getContentView().setFocusableInTouchMode(true);
            filterPopup1.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consuming the back key means it closes only the popup. If it were passed on,
                    // the activity would handle back as well.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("OrderDetail - showAmendOrderConfirmationPopup() - Confirmation Popup is now cancel/dismiss - because user clicked device back button");
                        filterPopup1.dismiss();
                        return true; // pretend we've processed it
                    } else
                        return false; // pass on to be processed as normal
                }
            });
            // The layout is shared with the decline and no-show confirmation, which is why the
            // heading text is replaced here.
            TextView headingTextView = (TextView) layout.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
            TextView yesButton = (TextView) layout.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
            TextView noButton = (TextView) layout.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);
            headingTextView.setText("Are you sure to edit this order ?");
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("OrderDetail - showAmendOrderConfirmationPopup() - Confirmation popup yes button clicked - popup is now cancel/dismiss");
                    // The config load starts before the popup is dismissed. On the network path
                    // its progress dialog is created while the popup is still showing.
                    getOrderConfig(orderPaymentInfoMapper);
                    filterPopup1.dismiss();
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("OrderDetail - showAmendOrderConfirmationPopup() - Confirmation popup no button clicked - popup is now cancel/dismiss");
                    filterPopup1.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showAmendOrderConfirmationPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail -> showAmendOrderConfirmationPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }


    /**
     * Loads the order config, then hands off to the cache or amend step. A non-blank result saved
     * in the session is parsed locally with no network call. Otherwise the config is fetched and
     * saved for later calls. Both branches copy the same fields in the same order, so a new field
     * must be added to both. Nothing is amended unless Info.Status is 200.
     */
    public void getOrderConfig(OrderPaymentInfoModel orderPaymentInfoMapper) {
        // A null, empty or whitespace-only saved result counts as missing and takes the network
        // branch.
        if (session != null && session.getEPOSOrderConfigApiResult()!=null && !session.getEPOSOrderConfigApiResult().trim().isEmpty()) {
            Log.wtf("LOCAL OrderDetail Api Result", "getOrderConfig -> Result --> " + session.getEPOSOrderConfigApiResult());

            //@todo - checking here for Status -> 200 or 400 for Success or failure of  API Hit
            try {
                // The saved string is the whole response body, with both Info and Data, as stored
                // after a successful fetch. That is why it is parsed exactly like a live response.
                JSONObject res = new JSONObject(session.getEPOSOrderConfigApiResult());
                JSONObject info = res.getJSONObject("Info");

                Log.wtf("LOCAL OrderDetail info", "getOrderConfig -> info object status --> " + info.getInt("Status"));

                //info object has status 200 mean api hit success
                if (info.getInt("Status") == 200) {

                    Log.wtf("LOCAL OrderDetail info", "getOrderConfig -> info object status --> " + info.getInt("Status"));

                    JSONObject data = res.getJSONObject("Data");

                    ObjectMapper objectMapper = new ObjectMapper();
                    // If Data cannot be mapped to OderConfig, this throws before any static is
                    // touched. The outer catch then ends the call, so no amendment happens.
                    OderConfig orderConfig = objectMapper.readValue(data.toString(), OderConfig.class);
                    // The whole config object is published first, then each flag is copied out of
                    // it. If a getter further down throws, the earlier statics hold the new values
                    // and the later ones keep the previous config's values.
                    PhoneOrderLanding.oderConfig = orderConfig;
                    //@todo - rest all Order config fetching from here
                    //@_ get ordering is ORDERING ENABLED

                    PhoneOrderLanding.isOrderingActive = orderConfig.isOrderingActive();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isOrderingActive ----> " + PhoneOrderLanding.isOrderingActive);

                    //@todo - @_show and hide tabs of ORDER TYPES -- @_DineIn, @_Collection, @_Delivery
                    PhoneOrderLanding.isDeliveryTabShow = orderConfig.isShowDelivery();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isDeliveryTabShow ----> " + PhoneOrderLanding.isDeliveryTabShow);

                    PhoneOrderLanding.isCollectionTabShow = orderConfig.isShowCollection();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isCollectionTabShow ----> " + PhoneOrderLanding.isCollectionTabShow);

                    //@todo - @_ Home Delivery and Click And Collection ( as switch in delivery and collection is active true/false base )
                    PhoneOrderLanding.isHomeDeliveryEnabled = orderConfig.isHomeDeliveryActive();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isHomeDeliveryEnabled ----> " + PhoneOrderLanding.isHomeDeliveryEnabled);

                    PhoneOrderLanding.isClickAndCollectEnabled = orderConfig.isClickAndCollectActive();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isClickAndCollectEnabled ----> " + PhoneOrderLanding.isClickAndCollectEnabled);

                    //@todo - @_Minimum Delivery and Collection waiting time
                    PhoneOrderLanding.minimumDeliveryTime = orderConfig.getMinDeliveryTime();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "minimumDeliveryTime ----> " + PhoneOrderLanding.minimumDeliveryTime);

                    PhoneOrderLanding.minimumCollectionTime = orderConfig.getMinCollectionTime();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "minimumCollectionTime ----> " + PhoneOrderLanding.minimumCollectionTime);

                    //@todo - @_order delivery/collection opening times
                    PhoneOrderLanding.deliveryOpeningTime = orderConfig.getDeliveryFrom();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "deliveryOpeningTime ----> " + PhoneOrderLanding.deliveryOpeningTime);

                    PhoneOrderLanding.pickupOpeningTime = orderConfig.getCollectionFrom();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "pickupOpeningTime ----> " + PhoneOrderLanding.pickupOpeningTime);

                    //@todo - round up total value before checkout
                    PhoneOrderLanding.isRoundUpTotal = orderConfig.isRoundUpTotalBill();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isRoundUpTotal ----> " + PhoneOrderLanding.isRoundUpTotal);

                    //@todo - @_MINIMUM AMOUNT orders
                    PhoneOrderLanding.minimumDeliveryOrderAmount = orderConfig.getMinDeliveryOrderAmount();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumDeliveryOrderAmount);

                    PhoneOrderLanding.minimumCollectionOrderAmount = orderConfig.getMinCollectionOrderAmount();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumCollectionOrderAmount);

                    //@todo - @_SHOW CATEGORIES
                    PhoneOrderLanding.isShowCategories = orderConfig.isShowCategories();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isShowCategories ----> " + PhoneOrderLanding.isShowCategories);

                    //@todo - @_SHOW SECTIONS
                    PhoneOrderLanding.isShowSections = orderConfig.isShowSections();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isShowSections ----> " + PhoneOrderLanding.isShowSections);

                    //@todo - @_SECTIONS IN BIG SIZES
                    PhoneOrderLanding.isSectionSizeLarge = orderConfig.isSectionSizeLarge();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isSectionSizeLarge ----> " + PhoneOrderLanding.isSectionSizeLarge);

                    //@todo - cache parameters
                    PhoneOrderLanding.isOverallCacheEnabled = orderConfig.isOverallCacheEnabled();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isOverallCacheEnabled ----> " + PhoneOrderLanding.isOverallCacheEnabled);

                    PhoneOrderLanding.isCategoryCacheEnabled = orderConfig.isCatagoryCacheEnabled();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isCategoryCacheEnabled ----> " + PhoneOrderLanding.isCategoryCacheEnabled);

                    PhoneOrderLanding.isSectionCacheEnabled = orderConfig.isSectionCacheEnabled();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isSectionCacheEnabled ----> " + PhoneOrderLanding.isSectionCacheEnabled);

                    PhoneOrderLanding.isRecipeCacheEnabled = orderConfig.isRecipeCacheEnabled();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isRecipeCacheEnabled ----> " + PhoneOrderLanding.isRecipeCacheEnabled);

                    //@todo - customization for dish -- Add Custom Dish possible or not
                    PhoneOrderLanding.isAddCustomDishEnabled = orderConfig.isPhoneOrderAddCustomDishEnabled();
                    Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isAddCustomDishEnabled ----> " + PhoneOrderLanding.isAddCustomDishEnabled);

                    //@todo - DineIn Tab shown or not
                    try {
                        PhoneOrderLanding.isDineInTabShow = orderConfig.isShowDineIn();
                        Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isDineInTabShow ----> " + PhoneOrderLanding.isDineInTabShow);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isDineInTabShow ----> " + "problem in order config ");
                    }

                    //@todo - Phone Order Search Enabled or not
                    try {

                        PhoneOrderLanding.isPhoneOrderSearchEnabled = orderConfig.isShowSearchInPhoneOrder();
                        Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + PhoneOrderLanding.isPhoneOrderSearchEnabled);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + "problem in order config ");
                    }

                    try {
                        //@todo - Dine IN active or not
                        PhoneOrderLanding.isDineInActive = orderConfig.isDineInActive();
                        Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isDineInActive ----> " + PhoneOrderLanding.isDineInActive);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("LOCAL OrderDetail - getOrderConfig ---> ", "isDineInActive ----> " + "problem in order config ");
                    }

                    //@todo -- calling getCacheConfig() to fetch all cache data locally and call amendPhoneOrder() to amend the order --
                    try {

                        //@todo getting data from cache -- if cache is enabled
                        if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {

                            getCacheConfig(orderPaymentInfoMapper);

                        } else {

                            //@todo --calling amendPhoneOrder() to amend the order
                            amendPhoneOrder(orderPaymentInfoMapper);
                        }

                    } catch (Exception e) {
                        // A failure here is only printed. It is not retried and the user sees no
                        // message.
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                // Any parse failure or non-200 status leaves the screen as it was, with no message
                // and no amendment.
                e.printStackTrace();
            }

        } else {
            // This branch runs only when no usable config is saved, so normally only the first
            // amend after the result is cleared reaches the network.
            String url = "/api/Order/v1/getConfig/" + session.getBrandId();
            Log.wtf("OrderDetail URL", "getOrderConfig -> url --> " + url);
            // The dialog cannot be cancelled by the user (last argument false). Every callback
            // path must dismiss it or the screen stays blocked.
            final ProgressDialog progressDialog = ProgressDialog.show(OrderDetail.this, "Please wait.",
                    "processing data for order# " + orderId + " ......", false, false);
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String response) {

                    // The dialog is dismissed before parsing, so a bad response cannot leave it
                    // showing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Log.wtf("OrderDetail Api Result", "getOrderConfig -> Result --> " + response);

                    //@todo - checking here for Status -> 200 or 400 for Success or failure of  API Hit
                    try {
                        // A malformed body, a missing Info or Data, or a non-200 status ends here
                        // quietly. The dialog is already gone, nothing is cached and nothing is
                        // amended.
                        JSONObject res = new JSONObject(response);
                        JSONObject info = res.getJSONObject("Info");

                        Log.wtf("OrderDetail info", "getOrderConfig -> info object status --> " + info.getInt("Status"));

                        //info object has status 200 mean api hit success
                        if (info.getInt("Status") == 200) {

                            Log.wtf("OrderDetail info", "getOrderConfig -> info object status --> " + info.getInt("Status"));

                            JSONObject data = res.getJSONObject("Data");

                            ObjectMapper objectMapper = new ObjectMapper();
                            OderConfig orderConfig = objectMapper.readValue(data.toString(), OderConfig.class);
                            PhoneOrderLanding.oderConfig = orderConfig;
                            //@todo - rest all Order config fetching from here
                            //@_ get ordering is ORDERING ENABLED

                            PhoneOrderLanding.isOrderingActive = orderConfig.isOrderingActive();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isOrderingActive ----> " + PhoneOrderLanding.isOrderingActive);

                            //@todo - @_show and hide tabs of ORDER TYPES -- @_DineIn, @_Collection, @_Delivery
                            PhoneOrderLanding.isDeliveryTabShow = orderConfig.isShowDelivery();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isDeliveryTabShow ----> " + PhoneOrderLanding.isDeliveryTabShow);

                            PhoneOrderLanding.isCollectionTabShow = orderConfig.isShowCollection();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isCollectionTabShow ----> " + PhoneOrderLanding.isCollectionTabShow);

                            //@todo - @_ Home Delivery and Click And Collection ( as switch in delivery and collection is active true/false base )
                            PhoneOrderLanding.isHomeDeliveryEnabled = orderConfig.isHomeDeliveryActive();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isHomeDeliveryEnabled ----> " + PhoneOrderLanding.isHomeDeliveryEnabled);

                            PhoneOrderLanding.isClickAndCollectEnabled = orderConfig.isClickAndCollectActive();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isClickAndCollectEnabled ----> " + PhoneOrderLanding.isClickAndCollectEnabled);

                            //@todo - @_Minimum Delivery and Collection waiting time
                            PhoneOrderLanding.minimumDeliveryTime = orderConfig.getMinDeliveryTime();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "minimumDeliveryTime ----> " + PhoneOrderLanding.minimumDeliveryTime);

                            PhoneOrderLanding.minimumCollectionTime = orderConfig.getMinCollectionTime();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "minimumCollectionTime ----> " + PhoneOrderLanding.minimumCollectionTime);

                            //@todo - @_order delivery/collection opening times
                            PhoneOrderLanding.deliveryOpeningTime = orderConfig.getDeliveryFrom();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "deliveryOpeningTime ----> " + PhoneOrderLanding.deliveryOpeningTime);

                            PhoneOrderLanding.pickupOpeningTime = orderConfig.getCollectionFrom();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "pickupOpeningTime ----> " + PhoneOrderLanding.pickupOpeningTime);

                            //@todo - round up total value before checkout
                            PhoneOrderLanding.isRoundUpTotal = orderConfig.isRoundUpTotalBill();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isRoundUpTotal ----> " + PhoneOrderLanding.isRoundUpTotal);

                            //@todo - @_MINIMUM AMOUNT orders
                            PhoneOrderLanding.minimumDeliveryOrderAmount = orderConfig.getMinDeliveryOrderAmount();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumDeliveryOrderAmount);

                            PhoneOrderLanding.minimumCollectionOrderAmount = orderConfig.getMinCollectionOrderAmount();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumCollectionOrderAmount);

                            //@todo - @_SHOW CATEGORIES
                            PhoneOrderLanding.isShowCategories = orderConfig.isShowCategories();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isShowCategories ----> " + PhoneOrderLanding.isShowCategories);

                            //@todo - @_SHOW SECTIONS
                            PhoneOrderLanding.isShowSections = orderConfig.isShowSections();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isShowSections ----> " + PhoneOrderLanding.isShowSections);

                            //@todo - @_SECTIONS IN BIG SIZES
                            PhoneOrderLanding.isSectionSizeLarge = orderConfig.isSectionSizeLarge();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isSectionSizeLarge ----> " + PhoneOrderLanding.isSectionSizeLarge);

                            //@todo - cache parameters
                            PhoneOrderLanding.isOverallCacheEnabled = orderConfig.isOverallCacheEnabled();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isOverallCacheEnabled ----> " + PhoneOrderLanding.isOverallCacheEnabled);

                            PhoneOrderLanding.isCategoryCacheEnabled = orderConfig.isCatagoryCacheEnabled();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isCategoryCacheEnabled ----> " + PhoneOrderLanding.isCategoryCacheEnabled);

                            PhoneOrderLanding.isSectionCacheEnabled = orderConfig.isSectionCacheEnabled();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isSectionCacheEnabled ----> " + PhoneOrderLanding.isSectionCacheEnabled);

                            PhoneOrderLanding.isRecipeCacheEnabled = orderConfig.isRecipeCacheEnabled();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isRecipeCacheEnabled ----> " + PhoneOrderLanding.isRecipeCacheEnabled);

                            //@todo - customization for dish -- Add Custom Dish possible or not
                            PhoneOrderLanding.isAddCustomDishEnabled = orderConfig.isPhoneOrderAddCustomDishEnabled();
                            Log.wtf("OrderDetail - getOrderConfig ---> ", "isAddCustomDishEnabled ----> " + PhoneOrderLanding.isAddCustomDishEnabled);

                            //@todo - DineIn Tab shown or not
                            try {
                                PhoneOrderLanding.isDineInTabShow = orderConfig.isShowDineIn();
                                Log.wtf("OrderDetail - getOrderConfig ---> ", "isDineInTabShow ----> " + PhoneOrderLanding.isDineInTabShow);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("OrderDetail - getOrderConfig ---> ", "isDineInTabShow ----> " + "problem in order config ");
                            }

                            //@todo - Phone Order Search Enabled or not
                            try {

                                PhoneOrderLanding.isPhoneOrderSearchEnabled = orderConfig.isShowSearchInPhoneOrder();
                                Log.wtf("OrderDetail - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + PhoneOrderLanding.isPhoneOrderSearchEnabled);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("OrderDetail - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + "problem in order config ");
                            }

                            try {
                                //@todo - Dine IN active or not
                                PhoneOrderLanding.isDineInActive = orderConfig.isDineInActive();
                                Log.wtf("OrderDetail - getOrderConfig ---> ", "isDineInActive ----> " + PhoneOrderLanding.isDineInActive);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("OrderDetail - getOrderConfig ---> ", "isDineInActive ----> " + "problem in order config ");
                            }

                            //@todo - saving order config api result in session for saving data locally
                            try {
                                // The body is stored only after a 200 status and the field copy,
                                // so failed responses are never reused. Later calls take the local
                                // branch and skip the request.
                                session.setEPOSOrderConfigApiResult(response);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Clearing the stored result makes the next call fetch again
                                // rather than reuse a partial value.
                                session.setEPOSOrderConfigApiResult(null);
                            }

                            //@todo -- calling getCacheConfig() to fetch all cache data locally and call amendPhoneOrder() to amend the order --
                            try {

                                //@todo getting data from cache -- if cache is enabled
                                if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {

                                    // The cache check sees the flags just copied from this
                                    // response, not those from an earlier saved result.
                                    getCacheConfig(orderPaymentInfoMapper);

                                } else {

                                    //@todo --calling amendPhoneOrder() to amend the order
                                    amendPhoneOrder(orderPaymentInfoMapper);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        }
    }



}
