package com.pritano.business.view.PhoneOrder;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.adaptors.PhoneOrder.AddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.interfaces.IPhoneOrderSearchInterface;
import com.pritano.business.model.OrderConfigModels.OderConfig;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import org.json.JSONObject;

/**
 * Phone order entry screen. It loads the order configuration and copies it into static fields that
 * the rest of the phone order flow reads.
 */
public class PhoneOrderLanding extends MainDrawerActivity implements IPhoneOrderSearchInterface, AddressAdapter.AddressInterface, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    /**
     * These statics are shared by every instance and outlive the activity, so other screens read
     * the last loaded values. Until a load succeeds they hold the defaults set here.
     */
    public static OderConfig oderConfig;
    public static boolean isHomeDeliveryEnabled = false;
    public static boolean isClickAndCollectEnabled = false;
    public static boolean isDeliveryTabShow = false;
    public static boolean isCollectionTabShow = false;
    public static boolean isRoundUpTotal = false;
    public static boolean isOrderingActive = false;
    public static int minimumDeliveryTime;
    public static int minimumCollectionTime;
    public static int minWalkInTime;
    public static String deliveryOpeningTime;
    public static String pickupOpeningTime;
    public static String walkInOpeningTime;
    /**
     * These default to true, so without a successful load dine-in, search, categories, sections,
     * large sections, caching and custom dishes all count as enabled.
     */
    public static boolean isDineInTabShow = true;
    public static boolean isPhoneOrderSearchEnabled = true;
    public static boolean isDineInActive = true;
    public static boolean isShowCategories = true;
    public static boolean isShowSections = true;
    public static boolean isSectionSizeLarge = true;
    public static boolean isOverallCacheEnabled = true;
    public static boolean isCategoryCacheEnabled = true;
    public static boolean isSectionCacheEnabled = true;
    public static boolean isRecipeCacheEnabled = true;
    public static boolean isAddCustomDishEnabled = true;

    /**
     * Walk-in flags default to off, and minimum order amounts default to zero, meaning no minimum
     * until a load sets them.
     */
    public static boolean isWalkInActive = false;
    public static boolean isShowWalkIn = false;
    public static int minimumDeliveryOrderAmount = 0;
    public static int minimumCollectionOrderAmount = 0;
    public static int minWalkInOrderAmount = 0;

    private LinearLayout waitingLayout;
    private TextView refreshConfigBtn;
    private NetworkManager networkManager;
    private SessionManager session;


    /**
     * Loads the phone order configuration, either from the stored API result or from the network,
     * and applies it to the static settings.
     */
    public void getOrderConfig() {
        // The network is used only when there is no stored result or it is blank. Otherwise the
        // stored response is parsed in place, so a change on the server is not picked up until the
        // stored value is cleared.
        if (session == null || session.getEPOSOrderConfigApiResult() == null || session.getEPOSOrderConfigApiResult().trim().isEmpty()) {
            waitingLayout.setVisibility(View.VISIBLE);
            refreshConfigBtn.setVisibility(View.GONE);
            String url = "/api/Order/v1/getConfig/" + session.getBrandId();
            Log.wtf("PhoneOrderLanding URL", "getOrderConfig -> url --> " + url);
            // The callback runs later. Until it does, the static fields keep their previous values
            // and the refresh button stays hidden.
            networkManager.jsonObjectRequest(null, url, 0, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // Hidden as soon as any response arrives and before parsing, so a parse
                    // failure does not leave the waiting view showing.
                    waitingLayout.setVisibility(View.GONE);
                    refreshConfigBtn.setVisibility(View.VISIBLE);
                    Log.wtf("PhoneOrderLanding Api Result", "getOrderConfig -> Result --> " + result);
                    try {
                        JSONObject json = new JSONObject(result);
                        JSONObject infoJson = json.getJSONObject("Info");
                        Log.wtf("PhoneOrderLanding info", "getOrderConfig -> info object status --> " + infoJson.getInt("Status"));
                        // The Status inside the Info body is checked separately from the request
                        // succeeding. A delivered response with any other Status closes the screen
                        // without storing it.
                        if (infoJson.getInt("Status") == 200) {
                            waitingLayout.setVisibility(View.GONE);
                            Log.wtf("PhoneOrderLanding info", "getOrderConfig -> info object status --> " + infoJson.getInt("Status"));
                            JSONObject oderConfigData = json.getJSONObject("Data");
                            ObjectMapper mapper = new ObjectMapper();
                            // A missing Info or Data key, or a Data shape the mapper cannot bind,
                            // throws here and ends in the outer catch, which closes the screen.
                            oderConfig = mapper.readValue(oderConfigData.toString(), OderConfig.class);
                            isOrderingActive = oderConfig.isOrderingActive();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isOrderingActive ----> " + isOrderingActive);
                            isDeliveryTabShow = oderConfig.isShowDelivery();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isDeliveryTabShow ----> " + isDeliveryTabShow);
                            isCollectionTabShow = oderConfig.isShowCollection();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isCollectionTabShow ----> " + isCollectionTabShow);
                            isHomeDeliveryEnabled = oderConfig.isHomeDeliveryActive();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isHomeDeliveryEnabled ----> " + isHomeDeliveryEnabled);
                            isClickAndCollectEnabled = oderConfig.isClickAndCollectActive();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isClickAndCollectEnabled ----> " + isClickAndCollectEnabled);
                            minimumDeliveryTime = oderConfig.getMinDeliveryTime();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "minimumDeliveryTime ----> " + minimumDeliveryTime);
                            minimumCollectionTime = oderConfig.getMinCollectionTime();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "minimumCollectionTime ----> " + minimumCollectionTime);
                            deliveryOpeningTime = oderConfig.getDeliveryFrom();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "deliveryOpeningTime ----> " + deliveryOpeningTime);
                            pickupOpeningTime = oderConfig.getCollectionFrom();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "pickupOpeningTime ----> " + pickupOpeningTime);
                            isRoundUpTotal = oderConfig.isRoundUpTotalBill();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isRoundUpTotal ----> " + isRoundUpTotal);
                            minimumDeliveryOrderAmount = oderConfig.getMinEPOSDeliveryOrderAmount();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + minimumDeliveryOrderAmount);
                            minimumCollectionOrderAmount = oderConfig.getMinEPOSCollectionOrderAmount();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "minimumCollectionOrderAmount ----> " + minimumCollectionOrderAmount);
                            isShowCategories = oderConfig.isShowCategories();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isShowCategories ----> " + isShowCategories);
                            isShowSections = oderConfig.isShowSections();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isShowSections ----> " + isShowSections);
                            isSectionSizeLarge = oderConfig.isSectionSizeLarge();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isSectionSizeLarge ----> " + isSectionSizeLarge);
                            isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isOverallCacheEnabled ----> " + isOverallCacheEnabled);
                            isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isCategoryCacheEnabled ----> " + isCategoryCacheEnabled);
                            isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isSectionCacheEnabled ----> " + isSectionCacheEnabled);
                            isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isRecipeCacheEnabled ----> " + isRecipeCacheEnabled);
                            isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                            Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isAddCustomDishEnabled ----> " + isAddCustomDishEnabled);

                            isWalkInActive = oderConfig.isWalkInActive();
                            Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isWalkInActive ----> " + isWalkInActive);
                            isShowWalkIn = oderConfig.getShowWalkIn();
                            Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isShowWalkIn ----> " + isShowWalkIn);
                            minWalkInTime = oderConfig.getMinWalkInTime();
                            Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minWalkInTime ----> " + minWalkInTime);
                            minWalkInOrderAmount = oderConfig.getMinEPOSWalkInOrderAmount();
                            Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minWalkInOrderAmount ----> " + minWalkInOrderAmount);
                            walkInOpeningTime = oderConfig.getWalkInFrom();
                            Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "walkInOpeningTime ----> " + walkInOpeningTime);

                            // Each of these three reads has its own try. A failure leaves that
                            // field at its earlier value (true by default, or whatever the last
                            // load set) and does not stop the rest of the load.
                            try {
                                isDineInTabShow = oderConfig.isShowDineIn();
                                Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isDineInTabShow ----> " + isDineInTabShow);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isDineInTabShow ----> " + "problem in order config " );
                            }
                            try {
                                isPhoneOrderSearchEnabled = oderConfig.isShowSearchInPhoneOrder();
                                Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + isPhoneOrderSearchEnabled);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + "problem in order config " );
                            }
                            try {
                                isDineInActive = oderConfig.isDineInActive();
                                Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isDineInActive ----> " + isDineInActive);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.wtf("PhoneOrderLanding - getOrderConfig ---> ", "isDineInActive ----> " + "problem in order config " );
                            }
                            // The screen is closed only when ordering is inactive and the dine-in
                            // tab is hidden; either one alone keeps it open. finish() does not
                            // return, so the stored result and the cache step below still run
                            // after the activity is closed.
                            if (!isOrderingActive && !isDineInTabShow) {
                                finish();
                                Toast.makeText(PhoneOrderLanding.this, "Online ordering is not active, please enable ordering from order settings to continue.", Toast.LENGTH_SHORT).show();
                            }
                            try {
                                // Stores the full raw response, Info block included, and only
                                // after a Status of 200. The next call takes the local branch and
                                // checks that Status again. If storing throws, the stored value is
                                // cleared so the next call fetches again.
                                session.setEPOSOrderConfigApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setEPOSOrderConfigApiResult(null);
                            }
                            try {
                                // The cache configuration is requested only when the overall cache
                                // switch is on and at least one of the category, section or recipe
                                // caches is on. A failure there is logged and does not close the
                                // screen.
                                if (isOverallCacheEnabled && (isCategoryCacheEnabled || isSectionCacheEnabled || isRecipeCacheEnabled)) {
                                    getCacheConfig();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            waitingLayout.setVisibility(View.GONE);
                            finish();
                            Toast.makeText(PhoneOrderLanding.this, "GetConfig Status NOT 200, Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // Any parse or mapping failure closes the screen. Static fields assigned
                        // before the failure keep their new values, so settings can be partly
                        // updated.
                        e.printStackTrace();
                        waitingLayout.setVisibility(View.GONE);
                        finish();
                        Toast.makeText(PhoneOrderLanding.this.getApplicationContext(), "Error: Unable to get orderConfig.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // On a network error the activity is closed and nothing is stored, so the next
                    // open fetches again.
                    volleyError.printStackTrace();
                    finish();
                    Toast.makeText(PhoneOrderLanding.this.getApplicationContext(), "Network Error: Please try again after some time.", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // This branch repeats the network branch's mapping but does not show the waiting view
            // and does not write the result back, since the value already came from the session.
            Log.wtf("Local : PhoneOrderLanding Api Result", "getOrderConfig -> Result --> " + session.getEPOSOrderConfigApiResult());
            try {
                // If the stored value no longer parses, the screen closes with a local error. The
                // value is not cleared on this path, so the same stored text is parsed again on
                // the next call.
                JSONObject json = new JSONObject(session.getEPOSOrderConfigApiResult());
                JSONObject infoJson = json.getJSONObject("Info");
                Log.wtf("Local PhoneOrderLanding info", "getOrderConfig -> info object status --> " + infoJson.getInt("Status"));
                if (infoJson.getInt("Status") == 200) {
                    Log.wtf("Local PhoneOrderLanding info", "getOrderConfig -> info object status --> " + infoJson.getInt("Status"));
                    JSONObject oderConfigData = json.getJSONObject("Data");
                    ObjectMapper mapper = new ObjectMapper();
                    oderConfig = mapper.readValue(oderConfigData.toString(), OderConfig.class);
                    isOrderingActive = oderConfig.isOrderingActive();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isOrderingActive ----> " + isOrderingActive);
                    isDeliveryTabShow = oderConfig.isShowDelivery();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isDeliveryTabShow ----> " + isDeliveryTabShow);
                    isCollectionTabShow = oderConfig.isShowCollection();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isCollectionTabShow ----> " + isCollectionTabShow);
                    isHomeDeliveryEnabled = oderConfig.isHomeDeliveryActive();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isHomeDeliveryEnabled ----> " + isHomeDeliveryEnabled);
                    isClickAndCollectEnabled = oderConfig.isClickAndCollectActive();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isClickAndCollectEnabled ----> " + isClickAndCollectEnabled);
                    minimumDeliveryTime = oderConfig.getMinDeliveryTime();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minimumDeliveryTime ----> " + minimumDeliveryTime);
                    minimumCollectionTime = oderConfig.getMinCollectionTime();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minimumCollectionTime ----> " + minimumCollectionTime);
                    deliveryOpeningTime = oderConfig.getDeliveryFrom();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "deliveryOpeningTime ----> " + deliveryOpeningTime);
                    pickupOpeningTime = oderConfig.getCollectionFrom();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "pickupOpeningTime ----> " + pickupOpeningTime);
                    isRoundUpTotal = oderConfig.isRoundUpTotalBill();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isRoundUpTotal ----> " + isRoundUpTotal);
                    minimumDeliveryOrderAmount = oderConfig.getMinEPOSDeliveryOrderAmount();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minimumDeliveryOrderAmount ----> " + minimumDeliveryOrderAmount);
                    minimumCollectionOrderAmount = oderConfig.getMinEPOSCollectionOrderAmount();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minimumCollectionOrderAmount ----> " + minimumCollectionOrderAmount);
                    isShowCategories = oderConfig.isShowCategories();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isShowCategories ----> " + isShowCategories);
                    isShowSections = oderConfig.isShowSections();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isShowSections ----> " + isShowSections);
                    isSectionSizeLarge = oderConfig.isSectionSizeLarge();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isSectionSizeLarge ----> " + isSectionSizeLarge);
                    isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isOverallCacheEnabled ----> " + isOverallCacheEnabled);
                    isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isCategoryCacheEnabled ----> " + isCategoryCacheEnabled);
                    isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isSectionCacheEnabled ----> " + isSectionCacheEnabled);
                    isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isRecipeCacheEnabled ----> " + isRecipeCacheEnabled);
                    isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isAddCustomDishEnabled ----> " + isAddCustomDishEnabled);

                    isWalkInActive = oderConfig.isWalkInActive();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isWalkInActive ----> " + isWalkInActive);
                    isShowWalkIn = oderConfig.getShowWalkIn();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isShowWalkIn ----> " + isShowWalkIn);
                    minWalkInTime = oderConfig.getMinWalkInTime();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minWalkInTime ----> " + minWalkInTime);
                    minWalkInOrderAmount = oderConfig.getMinEPOSWalkInOrderAmount();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "minWalkInOrderAmount ----> " + minWalkInOrderAmount);
                    walkInOpeningTime = oderConfig.getWalkInFrom();
                    Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "walkInOpeningTime ----> " + walkInOpeningTime);

                    try {
                        isDineInTabShow = oderConfig.isShowDineIn();
                        Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isDineInTabShow ----> " + isDineInTabShow);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isDineInTabShow ----> " + "problem in order config " );
                    }
                    try {
                        isPhoneOrderSearchEnabled = oderConfig.isShowSearchInPhoneOrder();
                        Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + isPhoneOrderSearchEnabled);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isPhoneOrderSearchEnabled ----> " + "problem in order config " );
                    }
                    try {
                        isDineInActive = oderConfig.isDineInActive();
                        Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isDineInActive ----> " + isDineInActive);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("Local PhoneOrderLanding - getOrderConfig ---> ", "isDineInActive ----> " + "problem in order config " );
                    }
                    if (!isOrderingActive && !isDineInTabShow) {
                        finish();
                        Toast.makeText(PhoneOrderLanding.this, "Local : Online ordering is not active, please enable ordering from order settings to continue.", Toast.LENGTH_SHORT).show();
                    }
                    try {
                        if (isOverallCacheEnabled && (isCategoryCacheEnabled || isSectionCacheEnabled || isRecipeCacheEnabled)) {
                            getCacheConfig();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    finish();
                    Toast.makeText(PhoneOrderLanding.this, "Local GetConfig Status NOT 200, Please try again later.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
                Toast.makeText(PhoneOrderLanding.this.getApplicationContext(), "Local Error: Unable to get orderConfig.", Toast.LENGTH_LONG).show();
            }
        }
    }

}
