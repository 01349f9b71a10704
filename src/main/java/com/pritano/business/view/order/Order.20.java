package com.pritano.business.view.order;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.OrderConfigModels.OderConfig;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import org.json.JSONObject;

/**
 * This activity drives the order screens and serves as the listener for order printing, table
 * orders and table selection in the phone order adapters.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener,
        TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    private NetworkManager networkManager;

    private int minimumDeliveryTime;
    private int minimumCollectionTime;

    public static boolean isShowDineIn = false;
    public static boolean isDineInActive = false;
    public static boolean isShowSearchInPhoneOrder = false;

    private int minimumDeliveryOrderAmount;
    private int minimumCollectionOrderAmount;


    private SessionManager session;


    private LinearLayout waitingLayout;

    // Loads the order config from the session cache if present, otherwise fetches it from the server,
    // then publishes it to PhoneOrderLanding and continues to the cache config or the create order screen.
    public void getOrderConfig(TableModel tableModel, int position, boolean isNewOrderBtnClicked) {
        // The cached raw response is used only when it is non-null and not blank after trimming. A
        // whitespace-only value counts as absent and takes the network branch instead.
        if (session != null && session.getEPOSOrderConfigApiResult() != null && !session.getEPOSOrderConfigApiResult().trim().isEmpty()) {
            Log.wtf("LOCAL Order Api Result", "getOrderConfig -> Result --> " + session.getEPOSOrderConfigApiResult());
            try {
                // A missing "Info" or "Data" key or a non-numeric Status makes JSONObject throw.
                // This is caught below, so a malformed cache ends the call silently.
                JSONObject mRootResult = new JSONObject(session.getEPOSOrderConfigApiResult());
                JSONObject infoObj = mRootResult.getJSONObject("Info");
                Log.wtf("LOCAL Order info", "getOrderConfig -> info object status --> " + infoObj.getInt("Status"));
                // When the cached Status is not 200, the cache is left as it is and the call ends
                // without a network request or navigation.
                if (infoObj.getInt("Status") == 200) {
                    Log.wtf("LOCAL Order info", "getOrderConfig -> info object status --> " + infoObj.getInt("Status"));
                    JSONObject dataObj = mRootResult.getJSONObject("Data");

                    ObjectMapper mapper = new ObjectMapper();
                    // With a default ObjectMapper, any property in Data that OderConfig does not
                    // declare makes readValue throw. The outer catch then swallows it, nothing
                    // further is published and no screen opens.
                    OderConfig oderConfig = mapper.readValue(dataObj.toString(), OderConfig.class);
                    // The config goes into process-wide statics on PhoneOrderLanding. Every
                    // successful call overwrites them all, and a call that fails part way leaves
                    // earlier fields new and later ones old.
                    PhoneOrderLanding.oderConfig = oderConfig;

                    PhoneOrderLanding.isOrderingActive = oderConfig.isOrderingActive();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isOrderingActive ----> " + PhoneOrderLanding.isOrderingActive);
                    PhoneOrderLanding.isDeliveryTabShow = oderConfig.isShowDelivery();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isDeliveryTabShow ----> " + PhoneOrderLanding.isDeliveryTabShow);
                    PhoneOrderLanding.isCollectionTabShow = oderConfig.isShowCollection();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isCollectionTabShow ----> " + PhoneOrderLanding.isCollectionTabShow);
                    PhoneOrderLanding.isHomeDeliveryEnabled = oderConfig.isHomeDeliveryActive();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isHomeDeliveryEnabled ----> " + PhoneOrderLanding.isHomeDeliveryEnabled);
                    PhoneOrderLanding.isClickAndCollectEnabled = oderConfig.isClickAndCollectActive();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isClickAndCollectEnabled ----> " + PhoneOrderLanding.isClickAndCollectEnabled);
                    PhoneOrderLanding.minimumDeliveryTime = oderConfig.getMinDeliveryTime();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "minimumDeliveryTime ----> " + PhoneOrderLanding.minimumDeliveryTime);
                    PhoneOrderLanding.minimumCollectionTime = oderConfig.getMinCollectionTime();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "minimumCollectionTime ----> " + PhoneOrderLanding.minimumCollectionTime);
                    PhoneOrderLanding.deliveryOpeningTime = oderConfig.getDeliveryFrom();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "deliveryOpeningTime ----> " + PhoneOrderLanding.deliveryOpeningTime);
                    PhoneOrderLanding.pickupOpeningTime = oderConfig.getCollectionFrom();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "pickupOpeningTime ----> " + PhoneOrderLanding.pickupOpeningTime);

                    PhoneOrderLanding.isRoundUpTotal = oderConfig.isRoundUpTotalBill();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isRoundUpTotal ----> " + PhoneOrderLanding.isRoundUpTotal);
                    PhoneOrderLanding.minimumDeliveryOrderAmount = oderConfig.getMinDeliveryOrderAmount();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumDeliveryOrderAmount);
                    PhoneOrderLanding.minimumCollectionOrderAmount = oderConfig.getMinCollectionOrderAmount();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumCollectionOrderAmount);

                    PhoneOrderLanding.isShowCategories = oderConfig.isShowCategories();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isShowCategories ----> " + PhoneOrderLanding.isShowCategories);

                    PhoneOrderLanding.isShowSections = oderConfig.isShowSections();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isShowSections ----> " + PhoneOrderLanding.isShowSections);

                    PhoneOrderLanding.isSectionSizeLarge = oderConfig.isSectionSizeLarge();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isSectionSizeLarge ----> " + PhoneOrderLanding.isSectionSizeLarge);

                    PhoneOrderLanding.isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isOverallCacheEnabled ----> " + PhoneOrderLanding.isOverallCacheEnabled);

                    PhoneOrderLanding.isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isCategoryCacheEnabled ----> " + PhoneOrderLanding.isCategoryCacheEnabled);

                    PhoneOrderLanding.isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isSectionCacheEnabled ----> " + PhoneOrderLanding.isSectionCacheEnabled);

                    PhoneOrderLanding.isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isRecipeCacheEnabled ----> " + PhoneOrderLanding.isRecipeCacheEnabled);

                    PhoneOrderLanding.isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                    Log.wtf("LOCAL Order - getOrderConfig ---> ", "isAddCustomDishEnabled ----> " + PhoneOrderLanding.isAddCustomDishEnabled);

                    // Each of these three getters has its own try so that one failure cannot skip
                    // the others or the navigation below. When a getter throws, its
                    // PhoneOrderLanding static keeps the value from the previous call.
                    try {
                        PhoneOrderLanding.isDineInTabShow = oderConfig.isShowDineIn();
                        Log.wtf("LOCAL Order - getOrderConfig ---> ", "isDineInTabShow ----> " + PhoneOrderLanding.isDineInTabShow);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.wtf("LOCAL Order - getOrderConfig ---> ", "isDineInTabShow ----> " + "problem in order config ");
                    }

                    try {
                        PhoneOrderLanding.isPhoneOrderSearchEnabled = oderConfig.isShowSearchInPhoneOrder();
                        Log.wtf("LOCAL Order - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + PhoneOrderLanding.isPhoneOrderSearchEnabled);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.wtf("LOCAL Order - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + "problem in order config ");
                    }

                    try {
                        PhoneOrderLanding.isDineInActive = oderConfig.isDineInActive();
                        Log.wtf("LOCAL Order - getOrderConfig ---> ", "isDineInActive ----> " + PhoneOrderLanding.isDineInActive);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.wtf("LOCAL Order - getOrderConfig ---> ", "isDineInActive ----> " + "problem in order config ");
                    }

                    try {
                        // Cache config is fetched only when the overall cache switch is on and at
                        // least one of the category, section or recipe caches is on. For example,
                        // overall true with all three false goes straight to create order. Overall
                        // false skips cache config whatever the other three are.
                        if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {
                            // The isDineInActive passed on is read back from the static. If its
                            // getter threw above, the previous call's value is what gets used.
                            getCacheConfig(tableModel, position, PhoneOrderLanding.isDineInActive, isNewOrderBtnClicked);
                        } else {
                            redirectToCreateOrderActivity(PhoneOrderLanding.isDineInActive, tableModel, position);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            // The waiting layout is shown and disableBtns(false) is called before the request.
            // Both onSuccess and onError call disableBtns(true) and hide the layout, so every
            // outcome restores the screen.
            waitingLayout.setVisibility(View.VISIBLE);
            disableBtns(false);
            // The config is requested per brand, using the brand id held by the session. The
            // request carries no body.
            String url = "/api/Order/v1/getConfig/" + session.getBrandId();
            Log.wtf("Order URL", "getOrderConfig -> url --> " + url);
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // The layout is hidden and buttons restored before parsing, so a parse failure
                    // cannot leave the screen blocked.
                    waitingLayout.setVisibility(View.GONE);
                    disableBtns(true);
                    Log.wtf("Order Api Result", "getOrderConfig -> Result --> " + result);
                    try {
                        JSONObject mRootResult = new JSONObject(result);
                        JSONObject infoObj = mRootResult.getJSONObject("Info");
                        Log.wtf("Order info", "getOrderConfig -> info object status --> " + infoObj.getInt("Status"));
                        // Only Status 200 is applied and cached. Any other status just hides the
                        // waiting layout.
                        if (infoObj.getInt("Status") == 200) {
                            waitingLayout.setVisibility(View.GONE);
                            Log.wtf("Order info", "getOrderConfig -> info object status --> " + infoObj.getInt("Status"));
                            JSONObject dataObj = mRootResult.getJSONObject("Data");

                            ObjectMapper mapper = new ObjectMapper();
                            OderConfig oderConfig = mapper.readValue(dataObj.toString(), OderConfig.class);
                            PhoneOrderLanding.oderConfig = oderConfig;

                            PhoneOrderLanding.isOrderingActive = oderConfig.isOrderingActive();
                            Log.wtf("Order - getOrderConfig ---> ", "isOrderingActive ----> " + PhoneOrderLanding.isOrderingActive);
                            PhoneOrderLanding.isDeliveryTabShow = oderConfig.isShowDelivery();
                            Log.wtf("Order - getOrderConfig ---> ", "isDeliveryTabShow ----> " + PhoneOrderLanding.isDeliveryTabShow);
                            PhoneOrderLanding.isCollectionTabShow = oderConfig.isShowCollection();
                            Log.wtf("Order - getOrderConfig ---> ", "isCollectionTabShow ----> " + PhoneOrderLanding.isCollectionTabShow);
                            PhoneOrderLanding.isHomeDeliveryEnabled = oderConfig.isHomeDeliveryActive();
                            Log.wtf("Order - getOrderConfig ---> ", "isHomeDeliveryEnabled ----> " + PhoneOrderLanding.isHomeDeliveryEnabled);
                            PhoneOrderLanding.isClickAndCollectEnabled = oderConfig.isClickAndCollectActive();
                            Log.wtf("Order - getOrderConfig ---> ", "isClickAndCollectEnabled ----> " + PhoneOrderLanding.isClickAndCollectEnabled);
                            PhoneOrderLanding.minimumDeliveryTime = oderConfig.getMinDeliveryTime();
                            Log.wtf("Order - getOrderConfig ---> ", "minimumDeliveryTime ----> " + PhoneOrderLanding.minimumDeliveryTime);
                            PhoneOrderLanding.minimumCollectionTime = oderConfig.getMinCollectionTime();
                            Log.wtf("Order - getOrderConfig ---> ", "minimumCollectionTime ----> " + PhoneOrderLanding.minimumCollectionTime);
                            PhoneOrderLanding.deliveryOpeningTime = oderConfig.getDeliveryFrom();
                            Log.wtf("Order - getOrderConfig ---> ", "deliveryOpeningTime ----> " + PhoneOrderLanding.deliveryOpeningTime);
                            PhoneOrderLanding.pickupOpeningTime = oderConfig.getCollectionFrom();
                            Log.wtf("Order - getOrderConfig ---> ", "pickupOpeningTime ----> " + PhoneOrderLanding.pickupOpeningTime);

                            PhoneOrderLanding.isRoundUpTotal = oderConfig.isRoundUpTotalBill();
                            Log.wtf("Order - getOrderConfig ---> ", "isRoundUpTotal ----> " + PhoneOrderLanding.isRoundUpTotal);
                            PhoneOrderLanding.minimumDeliveryOrderAmount = oderConfig.getMinDeliveryOrderAmount();
                            Log.wtf("Order - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumDeliveryOrderAmount);
                            PhoneOrderLanding.minimumCollectionOrderAmount = oderConfig.getMinCollectionOrderAmount();
                            Log.wtf("Order - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + PhoneOrderLanding.minimumCollectionOrderAmount);

                            PhoneOrderLanding.isShowCategories = oderConfig.isShowCategories();
                            Log.wtf("Order - getOrderConfig ---> ", "isShowCategories ----> " + PhoneOrderLanding.isShowCategories);

                            PhoneOrderLanding.isShowSections = oderConfig.isShowSections();
                            Log.wtf("Order - getOrderConfig ---> ", "isShowSections ----> " + PhoneOrderLanding.isShowSections);

                            PhoneOrderLanding.isSectionSizeLarge = oderConfig.isSectionSizeLarge();
                            Log.wtf("Order - getOrderConfig ---> ", "isSectionSizeLarge ----> " + PhoneOrderLanding.isSectionSizeLarge);

                            PhoneOrderLanding.isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                            Log.wtf("Order - getOrderConfig ---> ", "isOverallCacheEnabled ----> " + PhoneOrderLanding.isOverallCacheEnabled);

                            PhoneOrderLanding.isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                            Log.wtf("Order - getOrderConfig ---> ", "isCategoryCacheEnabled ----> " + PhoneOrderLanding.isCategoryCacheEnabled);

                            PhoneOrderLanding.isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                            Log.wtf("Order - getOrderConfig ---> ", "isSectionCacheEnabled ----> " + PhoneOrderLanding.isSectionCacheEnabled);

                            PhoneOrderLanding.isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                            Log.wtf("Order - getOrderConfig ---> ", "isRecipeCacheEnabled ----> " + PhoneOrderLanding.isRecipeCacheEnabled);

                            PhoneOrderLanding.isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                            Log.wtf("Order - getOrderConfig ---> ", "isAddCustomDishEnabled ----> " + PhoneOrderLanding.isAddCustomDishEnabled);

                            try {
                                PhoneOrderLanding.isDineInTabShow = oderConfig.isShowDineIn();
                                Log.wtf("Order - getOrderConfig ---> ", "isDineInTabShow ----> " + PhoneOrderLanding.isDineInTabShow);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.wtf("Order - getOrderConfig ---> ", "isDineInTabShow ----> " + "problem in order config ");
                            }

                            try {
                                PhoneOrderLanding.isPhoneOrderSearchEnabled = oderConfig.isShowSearchInPhoneOrder();
                                Log.wtf("Order - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + PhoneOrderLanding.isPhoneOrderSearchEnabled);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.wtf("Order - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + "problem in order config ");
                            }

                            try {
                                PhoneOrderLanding.isDineInActive = oderConfig.isDineInActive();
                                Log.wtf("Order - getOrderConfig ---> ", "isDineInActive ----> " + PhoneOrderLanding.isDineInActive);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Log.wtf("Order - getOrderConfig ---> ", "isDineInActive ----> " + "problem in order config ");
                            }

                            try {
                                // The response is cached only after Status is 200, Jackson has
                                // mapped Data and every static has been set. A reply that fails to
                                // parse is never stored, so the next call fetches again instead of
                                // reusing it. If storing throws, the cache is cleared to null for
                                // the same reason.
                                session.setEPOSOrderConfigApiResult(result);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                session.setEPOSOrderConfigApiResult(null);
                            }

                            try {
                                // This uses the same rule as the cached path. Both paths must stay
                                // in step so a cached and a fresh config lead to the same screen.
                                if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {
                                    getCacheConfig(tableModel, position, PhoneOrderLanding.isDineInActive, isNewOrderBtnClicked);
                                } else {
                                    redirectToCreateOrderActivity(PhoneOrderLanding.isDineInActive, tableModel, position);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        } else {
                            // Nothing is cached here, so the next call asks the server again.
                            waitingLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // The layout is hidden again in case the exception came from code after
                        // the early hide.
                        waitingLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // On a network error nothing is cached and no screen opens. The statics keep
                    // their previous values.
                    volleyError.printStackTrace();
                    disableBtns(true);
                    waitingLayout.setVisibility(View.GONE);
                }
            });
        }
    }

}
