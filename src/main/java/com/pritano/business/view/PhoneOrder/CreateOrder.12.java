package com.pritano.business.view.PhoneOrder;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CartItemsAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderCategoryAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderParentSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderRecipeAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderSectionAdapter;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.recipe.CreateOrderRecipeExtraDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener,
        CreateOrderRecipeAdapter.RecipeListener,
        CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener,
         CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {


    private ArrayList<CreateOrderRecipeModel> recipeModelArrayList = new ArrayList<>();

    private RecyclerView recipesRecyclerView;
    private CreateOrderRecipeAdapter recipeAdapter;
    private ProgressBar recipeProgressBar, categoryProgressBar;
    private TextView notFoundTV;
    private SessionManager session;
    private boolean isPhoneOrderRecipesInListWithoutGrid = false;
    private NetworkManager networkManager;

    private String deliveryTypeForCheckout = "";
    private String menuType = "";

    private void getRecipes(int categoryId, String deliveryType, int customerId, boolean calledBySection) {
        Log.wtf("CreateOrder -> getRecipes -> boolean calledBySection ? -> ", calledBySection+"");
        categoryProgressBar.setVisibility(View.GONE);
        notFoundTV.setVisibility(View.GONE);
        recipeProgressBar.setVisibility(View.VISIBLE);
        // Clears the current recipes before loading, so the old category's items are not shown
        // while the request or the cache filter runs.
        if (recipeAdapter != null) {
            recipeAdapter.clearAdapter();
        }

        JSONObject object = new JSONObject();
        String url;
        try {
            // Section requests carry only the brand, the section and the order option. Category
            // requests also send paging and the customer, with offset 0 and limit 1000, so at most
            // the first 1000 recipes of a category come back in one call.
            if (calledBySection) {
                object.put("BrandId", session.getBrandId());
                object.put("SectionId", categoryId);
                object.put("OrderOption", deliveryType);
                Log.wtf("CreateOrder -> getRecipes -> called by section -> ", "object for API --> " + object);
            } else {
                object.put("BrandId", session.getBrandId());
                object.put("CategoryId", categoryId);
                object.put("Offset", 0);
                object.put("Limit", 1000);
                object.put("OrderOption", deliveryType);
                object.put("CustomerId", customerId);
                Log.wtf("CreateOrder -> getRecipes -> called by category -> ", "object for API --> " + object);
            }
            // MenuOption is added only when the checkout delivery type field is "DineIn", not the
            // deliveryType argument. An empty menu type is sent as JSON null rather than "".
            if (deliveryTypeForCheckout.equals("DineIn")) {
                object.put("MenuOption", menuType.isEmpty() ? JSONObject.NULL : menuType.trim());
            }
            if(calledBySection){
                url = "/api/Recipe/getBrandSectionRecipes";
            }
            else{
                url = "/api/Recipe/getRecipes";
            }

            Log.wtf("CreateOrder -> getRecipes -> API url -> ", url);
            Log.wtf("CreateOrder -> getRecipes -> ", "API object -> " + object);


            // Cache mode requires both flags. It filters the recipe list held by PhoneOrderLanding
            // synchronously and makes no network call, so the result depends on that list being
            // loaded beforehand.
            if (PhoneOrderLanding.isOverallCacheEnabled && PhoneOrderLanding.isRecipeCacheEnabled) {
                Log.wtf("CreateOrder -> getSections -> ", "Recipe cache enabled found.");

                recipeModelArrayList = new ArrayList<>();
                categoryProgressBar.setVisibility(View.GONE);
                notFoundTV.setVisibility(View.GONE);
                recipeProgressBar.setVisibility(View.GONE);

                if (calledBySection) {
                    recipeModelArrayList = sortRecipesForSections(categoryId, deliveryType, customerId);

                } else {
                    recipeModelArrayList = sortRecipesForCategories(categoryId, deliveryType, customerId);
                }


                if (recipeModelArrayList.size() > 0) {
                    // List mode always uses one column. Grid mode takes its column count from the
                    // session setting.
                    if (isPhoneOrderRecipesInListWithoutGrid) {
                        recipesRecyclerView.setLayoutManager(new GridLayoutManager(CreateOrder.this, 1));
                    } else {
                        recipesRecyclerView.setLayoutManager(new GridLayoutManager(CreateOrder.this, session.getPhoneOrderRecipeSpan()));
                    }
                    recipeAdapter = new CreateOrderRecipeAdapter(CreateOrder.this, recipeModelArrayList, CreateOrder.this, isPhoneOrderRecipesInListWithoutGrid);
                    recipesRecyclerView.setAdapter(recipeAdapter);
                    notFoundTV.setVisibility(View.GONE);
                } else {
                    notFoundTV.setVisibility(View.VISIBLE);
                }

                categoryProgressBar.setVisibility(View.GONE);
                recipeProgressBar.setVisibility(View.GONE);

            } else {
                // On a request, the views are updated only inside the callback. Until then the
                // recipe progress bar stays visible.
                networkManager.jsonObjectRequest(object, url, 1, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jObj = new JSONObject(result);
                            // A missing "Info" object or "Status" throws and is handled as a
                            // failure. Any status other than 200 shows the not-found text.
                            int status = jObj.getJSONObject("Info").getInt("Status");
                            if (status == 200) {
                                recipeModelArrayList = new ArrayList<>();
                                categoryProgressBar.setVisibility(View.GONE);
                                notFoundTV.setVisibility(View.GONE);
                                recipeProgressBar.setVisibility(View.GONE);
                                JSONArray Data;
                                // The two endpoints return the recipe array under different keys:
                                // "RecipeData" for sections and "Data" for categories. Reading the
                                // wrong key throws and ends in the not-found state.
                                if (calledBySection) {
                                    Data = jObj.getJSONArray("RecipeData");
                                } else {
                                    Data = jObj.getJSONArray("Data");
                                }
                                ObjectMapper objectMapper = new ObjectMapper();
                                TypeFactory typeFactory = objectMapper.getTypeFactory();
                                CollectionType collectionType = typeFactory.constructCollectionType(
                                        List.class, CreateOrderRecipeModel.class);
                                // Replaces the list with a new one parsed by Jackson. The adapter
                                // is rebuilt instead of updated, so it never holds the earlier
                                // list.
                                recipeModelArrayList = objectMapper.readValue(Data.toString(), collectionType);
                                if (recipeModelArrayList.size() > 0) {
                                    if (isPhoneOrderRecipesInListWithoutGrid) {
                                        recipesRecyclerView.setLayoutManager(new GridLayoutManager(CreateOrder.this, 1));
                                    } else {
                                        recipesRecyclerView.setLayoutManager(new GridLayoutManager(CreateOrder.this, session.getPhoneOrderRecipeSpan()));
                                    }
                                    recipeAdapter = new CreateOrderRecipeAdapter(CreateOrder.this, recipeModelArrayList, CreateOrder.this, isPhoneOrderRecipesInListWithoutGrid);
                                    recipesRecyclerView.setAdapter(recipeAdapter);
                                    notFoundTV.setVisibility(View.GONE);
                                } else {
                                    notFoundTV.setVisibility(View.VISIBLE);
                                }
                                categoryProgressBar.setVisibility(View.GONE);
                                recipeProgressBar.setVisibility(View.GONE);

                            } else {
                                categoryProgressBar.setVisibility(View.GONE);
                                notFoundTV.setVisibility(View.VISIBLE);
                                recipeProgressBar.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            categoryProgressBar.setVisibility(View.GONE);
                            notFoundTV.setVisibility(View.VISIBLE);
                            recipeProgressBar.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        categoryProgressBar.setVisibility(View.GONE);
                        notFoundTV.setVisibility(View.VISIBLE);
                        recipeProgressBar.setVisibility(View.GONE);
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Network Error: Please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            categoryProgressBar.setVisibility(View.GONE);
            notFoundTV.setVisibility(View.VISIBLE);
            recipeProgressBar.setVisibility(View.GONE);
        }


    }

     /**
      * Filters the cached recipes to those in the given category that are enabled for the delivery
      * type. The order of the cache is kept.
      */
     private ArrayList<CreateOrderRecipeModel> sortRecipesForCategories(int categoryId, String deliveryType, int customerId) {
        ArrayList<CreateOrderRecipeModel> recipeModels = new ArrayList<>();
        int index;
        // Maps the delivery type to a branch. "Pickup" is matched against the collection flag. An
        // unrecognised type gives index -1 and an empty list.
        switch (deliveryType) {
            case "Delivery":
                index = 0;
                break;
            case "Pickup":
                index = 1;
                break;
            case "DineIn":
                index = 2;
                break;
            case "WalkIn":
                index = 3;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 0:
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedRecipeModelArrayList.size(); i++) {
                        // The null check must come before the equality test, because comparing a
                        // null category id with the int would unbox it and throw. Recipes with no
                        // category are skipped.
                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForDelivery() &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() != null &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() == categoryId) {
                            recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedRecipeModelArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForCollection() &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() != null &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() == categoryId) {
                            recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedRecipeModelArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForDineIn() &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() != null &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() == categoryId) {
                            // Dine-in recipes are narrowed further by the current menu type. Any
                            // value other than the three meal names, including an empty string,
                            // keeps every dine-in recipe of the category.
                            switch (menuType) {
                                case "ForBreakfast":
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForBreakfast()) {
                                        recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                                    }
                                    break;
                                case "ForLunch":
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForLunch()) {
                                        recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                                    }
                                    break;
                                case "ForDinner":
                                    if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForDinner()) {
                                        recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                                    }
                                    break;
                                default:
                                    recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    for (int i = 0; i < PhoneOrderLanding.cachedRecipeModelArrayList.size(); i++) {
                        if (PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getForWalkIn() &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() != null &&
                                PhoneOrderLanding.cachedRecipeModelArrayList.get(i).getFKCategoryIdRecipes() == categoryId) {
                            recipeModels.add(PhoneOrderLanding.cachedRecipeModelArrayList.get(i));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                recipeModels = new ArrayList<>();
                break;
        }
        return recipeModels;
    }
}
