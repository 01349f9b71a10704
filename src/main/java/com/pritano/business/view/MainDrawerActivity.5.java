package com.pritano.business.view;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.adaptors.SideMenu.SideMenuAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.CallerIdPopUpViewsModel;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.OrderConfigModels.OderConfig;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.PhoneOrder.PhoneOrderLanding;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides acting as the drawer listener, this activity loads the order config and the menu cache
 * into static fields on PhoneOrderLanding and then routes a phone order. Those fields are shared,
 * so each load overwrites whatever an earlier call left there.
 */
public class MainDrawerActivity extends AppCompatActivity implements SideMenuAdapter.IDrawerListener {

    private SessionManager session;
    private NetworkManager networkManager;

    // Uses the stored order config response when present, otherwise fetches and stores it.
    public void getOrderConfig(Bundle bundle, CallerIdPopUpViewsModel callerIdPopUpViewsModel, boolean checker, String phoneNo) {
        // The stored response is reused only when the session exists and holds non-blank text. A
        // blank string counts as absent and triggers a fresh fetch.
        if (session != null && session.getEPOSOrderConfigApiResult() != null && !session.getEPOSOrderConfigApiResult().trim().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(session.getEPOSOrderConfigApiResult());
                // Any status other than 200 stops here. The static fields keep their earlier
                // values, and no cache load or redirection follows.
                if (jsonObject.getJSONObject("Info").getInt("Status") == 200) {
                    JSONObject data = jsonObject.getJSONObject("Data");
                    ObjectMapper mapper = new ObjectMapper();
                    OderConfig oderConfig = mapper.readValue(data.toString(), OderConfig.class);
                    // Every static field is set before the next step, because
                    // decideRedirectionForPhoneOrder reads PhoneOrderLanding.oderConfig instead of
                    // taking the config as an argument.
                    PhoneOrderLanding.oderConfig = oderConfig;
                    PhoneOrderLanding.isOrderingActive = oderConfig.isOrderingActive();
                    PhoneOrderLanding.isDeliveryTabShow = oderConfig.isShowDelivery();
                    PhoneOrderLanding.isCollectionTabShow = oderConfig.isShowCollection();
                    PhoneOrderLanding.isHomeDeliveryEnabled = oderConfig.isHomeDeliveryActive();
                    PhoneOrderLanding.isClickAndCollectEnabled = oderConfig.isClickAndCollectActive();
                    PhoneOrderLanding.minimumDeliveryTime = oderConfig.getMinDeliveryTime();
                    PhoneOrderLanding.minimumCollectionTime = oderConfig.getMinCollectionTime();
                    PhoneOrderLanding.deliveryOpeningTime = oderConfig.getDeliveryFrom();
                    PhoneOrderLanding.pickupOpeningTime = oderConfig.getCollectionFrom();
                    PhoneOrderLanding.isRoundUpTotal = oderConfig.isRoundUpTotalBill();
                    PhoneOrderLanding.minimumDeliveryOrderAmount = oderConfig.getMinDeliveryOrderAmount();
                    PhoneOrderLanding.minimumCollectionOrderAmount = oderConfig.getMinCollectionOrderAmount();
                    PhoneOrderLanding.isShowCategories = oderConfig.isShowCategories();
                    PhoneOrderLanding.isShowSections = oderConfig.isShowSections();
                    PhoneOrderLanding.isSectionSizeLarge = oderConfig.isSectionSizeLarge();
                    PhoneOrderLanding.isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                    PhoneOrderLanding.isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                    PhoneOrderLanding.isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                    PhoneOrderLanding.isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                    PhoneOrderLanding.isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                    // These three getters are wrapped one by one, so an exception from any of them
                    // only skips that flag. The other flags and the next step still run.
                    try {
                        PhoneOrderLanding.isDineInTabShow = oderConfig.isShowDineIn();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PhoneOrderLanding.isPhoneOrderSearchEnabled = oderConfig.isShowSearchInPhoneOrder();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        PhoneOrderLanding.isDineInActive = oderConfig.isDineInActive();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // The menu cache is loaded only when the overall switch is on and at least
                        // one of the category, section or recipe switches is on. For example,
                        // overall on with all three off goes straight to redirection.
                        if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {
                            getCacheConfig(bundle, callerIdPopUpViewsModel, checker, phoneNo);
                        } else {
                            decideRedirectionForPhoneOrder(bundle, checker, phoneNo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The progress bar is shown only on the network path; the stored path above never
            // touches it.
            callerIdPopUpViewsModel.getProgressBar().setVisibility(View.VISIBLE);
            // Config is fetched per brand id, while the menu cache below is fetched per brand
            // flavor.
            String url = "/api/Order/v1/getConfig/" + session.getBrandId();
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // The bar is hidden before parsing, so a parse failure cannot leave it
                    // visible.
                    callerIdPopUpViewsModel.getProgressBar().setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getJSONObject("Info").getInt("Status") == 200) {
                            JSONObject data = jsonObject.getJSONObject("Data");
                            ObjectMapper mapper = new ObjectMapper();
                            OderConfig oderConfig = mapper.readValue(data.toString(), OderConfig.class);
                            PhoneOrderLanding.oderConfig = oderConfig;
                            PhoneOrderLanding.isOrderingActive = oderConfig.isOrderingActive();
                            PhoneOrderLanding.isDeliveryTabShow = oderConfig.isShowDelivery();
                            PhoneOrderLanding.isCollectionTabShow = oderConfig.isShowCollection();
                            PhoneOrderLanding.isHomeDeliveryEnabled = oderConfig.isHomeDeliveryActive();
                            PhoneOrderLanding.isClickAndCollectEnabled = oderConfig.isClickAndCollectActive();
                            PhoneOrderLanding.minimumDeliveryTime = oderConfig.getMinDeliveryTime();
                            PhoneOrderLanding.minimumCollectionTime = oderConfig.getMinCollectionTime();
                            PhoneOrderLanding.deliveryOpeningTime = oderConfig.getDeliveryFrom();
                            PhoneOrderLanding.pickupOpeningTime = oderConfig.getCollectionFrom();
                            PhoneOrderLanding.isRoundUpTotal = oderConfig.isRoundUpTotalBill();
                            PhoneOrderLanding.minimumDeliveryOrderAmount = oderConfig.getMinDeliveryOrderAmount();
                            PhoneOrderLanding.minimumCollectionOrderAmount = oderConfig.getMinCollectionOrderAmount();
                            PhoneOrderLanding.isShowCategories = oderConfig.isShowCategories();
                            PhoneOrderLanding.isShowSections = oderConfig.isShowSections();
                            PhoneOrderLanding.isSectionSizeLarge = oderConfig.isSectionSizeLarge();
                            PhoneOrderLanding.isOverallCacheEnabled = oderConfig.isOverallCacheEnabled();
                            PhoneOrderLanding.isCategoryCacheEnabled = oderConfig.isCatagoryCacheEnabled();
                            PhoneOrderLanding.isSectionCacheEnabled = oderConfig.isSectionCacheEnabled();
                            PhoneOrderLanding.isRecipeCacheEnabled = oderConfig.isRecipeCacheEnabled();
                            PhoneOrderLanding.isAddCustomDishEnabled = oderConfig.isPhoneOrderAddCustomDishEnabled();
                            try {
                                PhoneOrderLanding.isDineInTabShow = oderConfig.isShowDineIn();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                PhoneOrderLanding.isPhoneOrderSearchEnabled = oderConfig.isShowSearchInPhoneOrder();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                PhoneOrderLanding.isDineInActive = oderConfig.isDineInActive();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                // The response is stored only after it has parsed, mapped and
                                // reported status 200, so any copy read back by the branch above
                                // always had that status.
                                session.setEPOSOrderConfigApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Clearing the stored value after a failed write makes the next
                                // call fetch again instead of reusing what was left.
                                session.setEPOSOrderConfigApiResult(null);
                            }
                            try {

                                if (PhoneOrderLanding.isOverallCacheEnabled && (PhoneOrderLanding.isCategoryCacheEnabled || PhoneOrderLanding.isSectionCacheEnabled || PhoneOrderLanding.isRecipeCacheEnabled)) {
                                    getCacheConfig(bundle, callerIdPopUpViewsModel, checker, phoneNo);
                                } else {
                                    decideRedirectionForPhoneOrder(bundle, checker, phoneNo);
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
                public void onError(VolleyError volleyError) {
                    // On a network error only the progress bar is hidden. Nothing is stored and no
                    // redirection happens.
                    volleyError.printStackTrace();
                    callerIdPopUpViewsModel.getProgressBar().setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Fills the four cached menu lists from the stored menu response when one is present,
     * otherwise fetches it, then redirects. Redirection happens only after all four lists have
     * mapped.
     */
    private void getCacheConfig(Bundle bundle, CallerIdPopUpViewsModel callerIdPopUpViewsModel, boolean checker, String phoneNo) {
        if (session != null && session.getEPOSMenuCacheApiResult() != null && !session.getEPOSMenuCacheApiResult().trim().isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(session.getEPOSMenuCacheApiResult());
                if (jsonObject.getJSONObject("Info").getInt("Status") == 200) {
                    // The lists are reset before parsing and then assigned in the order
                    // categories, sections, recipes, parent sections. If a later array is missing
                    // or fails to map, the lists before it hold new data and the rest stay empty.
                    PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<>();
                    PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<>();
                    PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<>();
                    PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();
                    JSONArray categoryArray = jsonObject.getJSONArray("Categories");
                    JSONArray sectionArray = jsonObject.getJSONArray("Sections");
                    JSONArray parentSectionArray = jsonObject.getJSONArray("ParentSections");
                    JSONArray recipeArray = jsonObject.getJSONArray("Recipes");
                    ObjectMapper objectMapper = new ObjectMapper();
                    TypeFactory typeFactory = objectMapper.getTypeFactory();
                    CollectionType categoryList = typeFactory.constructCollectionType(List.class, Category.class);
                    PhoneOrderLanding.cachedCategoryModelArrayList = objectMapper.readValue(categoryArray.toString(), categoryList);
                    CollectionType sectionList = typeFactory.constructCollectionType(List.class, SectionData.class);
                    PhoneOrderLanding.cachedSectionDataArrayList = objectMapper.readValue(sectionArray.toString(), sectionList);
                    CollectionType recipeList = typeFactory.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                    PhoneOrderLanding.cachedRecipeModelArrayList = objectMapper.readValue(recipeArray.toString(), recipeList);
                    // Parent sections map to the same SectionData type as sections.
                    CollectionType parentSectionList = typeFactory.constructCollectionType(List.class, SectionData.class);
                    PhoneOrderLanding.cachedParentSectionDataArrayList = objectMapper.readValue(parentSectionArray.toString(), parentSectionList);
                    decideRedirectionForPhoneOrder(bundle, checker, phoneNo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            callerIdPopUpViewsModel.getProgressBar().setVisibility(View.VISIBLE);
            String url = "/api/Recipe/GetBrandMenuForBusinessCache/" + session.getBrandFlavor();
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    callerIdPopUpViewsModel.getProgressBar().setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject info = jsonObject.getJSONObject("Info");
                        // A status other than 200 leaves the lists untouched, stores nothing and
                        // does not redirect.
                        if (info.getInt("Status") == 200) {
                            PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();
                            JSONArray categoryArray = jsonObject.getJSONArray("Categories");
                            JSONArray sectionArray = jsonObject.getJSONArray("Sections");
                            JSONArray parentSectionArray = jsonObject.getJSONArray("ParentSections");
                            JSONArray recipeArray = jsonObject.getJSONArray("Recipes");
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType categoryList = typeFactory.constructCollectionType(List.class, Category.class);
                            PhoneOrderLanding.cachedCategoryModelArrayList = objectMapper.readValue(categoryArray.toString(), categoryList);
                            CollectionType sectionList = typeFactory.constructCollectionType(List.class, SectionData.class);
                            PhoneOrderLanding.cachedSectionDataArrayList = objectMapper.readValue(sectionArray.toString(), sectionList);
                            CollectionType recipeList = typeFactory.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                            PhoneOrderLanding.cachedRecipeModelArrayList = objectMapper.readValue(recipeArray.toString(), recipeList);
                            CollectionType parentSectionList = typeFactory.constructCollectionType(List.class, SectionData.class);
                            PhoneOrderLanding.cachedParentSectionDataArrayList = objectMapper.readValue(parentSectionArray.toString(), parentSectionList);
                            // The response is stored only after all four arrays have mapped, so a
                            // response that fails to map is never reused.
                            try {
                                session.setEPOSMenuCacheApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setEPOSMenuCacheApiResult(null);
                            }
                            decideRedirectionForPhoneOrder(bundle, checker, phoneNo);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    callerIdPopUpViewsModel.getProgressBar().setVisibility(View.GONE);
                }
            });
        }
    }

    // Goes straight to the phone order when only one order type is available, otherwise asks for it.
    private void decideRedirectionForPhoneOrder(Bundle bundle, boolean checker, String phoneNo) {
        try {
            // Each order type needs three things to be true: active in the config, shown in the
            // config, and its tile enabled in the session.
            boolean deliveryAvailable = PhoneOrderLanding.oderConfig.isHomeDeliveryActive()
                    && PhoneOrderLanding.oderConfig.isShowDelivery()
                    && session.getDeliveryPopupShowDeliveryTile();
            boolean pickupAvailable = PhoneOrderLanding.oderConfig.isClickAndCollectActive()
                    && PhoneOrderLanding.oderConfig.isShowCollection()
                    && session.getDeliveryPopupShowPickupTile();
            boolean walkInAvailable = PhoneOrderLanding.oderConfig.isWalkInActive()
                    && PhoneOrderLanding.oderConfig.getShowWalkIn()
                    && session.getDeliveryPopupShowWalkInTile();

            // If none of the three types is available, nothing happens and no popup is shown.
            if (deliveryAvailable || pickupAvailable || walkInAvailable) {
                if (deliveryAvailable && !pickupAvailable && !walkInAvailable) {
                    redirectToPhoneOrderForMergedPopup(bundle, checker, phoneNo, "Delivery");
                } else if (!deliveryAvailable && pickupAvailable && !walkInAvailable) {
                    redirectToPhoneOrderForMergedPopup(bundle, checker, phoneNo, "Pickup");
                } else if (!deliveryAvailable && !pickupAvailable && walkInAvailable) {
                    redirectToPhoneOrderForMergedPopup(bundle, checker, phoneNo, "WalkIn");
                } else {
                    showDeliveryTypePopUp(bundle, checker, phoneNo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
