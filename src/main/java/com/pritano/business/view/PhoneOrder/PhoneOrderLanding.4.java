package com.pritano.business.view.PhoneOrder;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.AddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerAddressAdapter;
import com.pritano.business.adaptors.PhoneOrder.MergedCustomerSearchAdapter;
import com.pritano.business.adaptors.PhoneOrder.PhoneOrderLandingSearchAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.interfaces.IPhoneOrderSearchInterface;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneOrderLanding extends MainDrawerActivity implements IPhoneOrderSearchInterface,
        AddressAdapter.AddressInterface,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    private NetworkManager networkManager;
    private HashMap<String, String> merchantSession;
    private SessionManager session;

    private TextView mergedCustomerDetailErrorTv,mergedCustomerDetailSearchResultTv;
    private ProgressBar mergedCustomerDetailSearchResultProgressBar;
    private RecyclerView mergedCustomerDetailSearchRecyclerview;
    private MergedCustomerAddressAdapter mergedCustomerAddressAdapter;
    private MergedCustomerSearchAdapter mergedCustomerSearchAdapter;
    private LinearLayout waitingLayout;

    private TextView refreshConfigBtn;
    private TextView notFoundText;
    private TextView phoneOrderSearchCustomerListNotFoundTv;
    private ProgressBar phoneOrderSearchCustomerListProgressBar;
    private RecyclerView phoneOrderSearchCustomerListRecyclerView;

    /**
     * These static lists are shared by every instance of this activity and last as long as the
     * process. getCacheConfig swaps in new list objects instead of changing the old ones.
     */
    public static ArrayList<Category> cachedCategoryModelArrayList = new ArrayList<>();
    public static ArrayList<SectionData> cachedSectionDataArrayList = new ArrayList<>();
    public static ArrayList<SectionData> cachedParentSectionDataArrayList = new ArrayList<>();
    public static ArrayList<CreateOrderRecipeModel> cachedRecipeModelArrayList = new ArrayList<>();

    // Loads the menu cache from the stored session result, or fetches it from the server when none is stored.
    private void getCacheConfig() {

        // A stored result that is null, empty or only whitespace counts as missing and sends the
        // call to the server.
        if (session != null && session.getEPOSMenuCacheApiResult() != null &&
                !session.getEPOSMenuCacheApiResult().trim().isEmpty()) {
            try {
                JSONObject jObject = new JSONObject(session.getEPOSMenuCacheApiResult());
                JSONObject infoObject = jObject.getJSONObject("Info");
                Log.wtf("Local PhoneOrderLanding info","getCacheConfig -> info object status --> " + infoObject.getInt("Status"));
                if (infoObject.getInt("Status") == 200) {
                    // Each list is replaced by a new object rather than cleared, so anything still
                    // holding an old list keeps the old data. If a later readValue throws, the
                    // lists parsed before it hold the new data and the rest stay empty until the
                    // next successful load.
                    cachedCategoryModelArrayList = new ArrayList<>();
                    cachedSectionDataArrayList = new ArrayList<>();
                    cachedParentSectionDataArrayList = new ArrayList<>();
                    cachedRecipeModelArrayList = new ArrayList<>();

                    JSONArray CategoriesJArray = jObject.getJSONArray("Categories");
                    JSONArray SectionsJArray = jObject.getJSONArray("Sections");
                    JSONArray ParentSectionsJArray = jObject.getJSONArray("ParentSections");
                    JSONArray RecipesJArray = jObject.getJSONArray("Recipes");

                    ObjectMapper CategoriesMapper = new ObjectMapper();
                    TypeFactory typeFactoryCategories = CategoriesMapper.getTypeFactory();
                    CollectionType collectionTypeCategories = typeFactoryCategories.constructCollectionType(List.class, Category.class);
                    // Jackson builds a List target as an ArrayList by default, which is why the
                    // result can be assigned to an ArrayList field.
                    cachedCategoryModelArrayList = CategoriesMapper.readValue(CategoriesJArray.toString(), collectionTypeCategories);

                    ObjectMapper SectionMapper = new ObjectMapper();
                    TypeFactory typeFactorySections = SectionMapper.getTypeFactory();
                    CollectionType collectionTypeSections = typeFactorySections.constructCollectionType(List.class, SectionData.class);
                    cachedSectionDataArrayList = SectionMapper.readValue(SectionsJArray.toString(), collectionTypeSections);

                    ObjectMapper RecipeMapper = new ObjectMapper();
                    TypeFactory typeFactoryRecipes = RecipeMapper.getTypeFactory();
                    CollectionType collectionTypeRecipes = typeFactoryRecipes.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                    cachedRecipeModelArrayList = RecipeMapper.readValue(RecipesJArray.toString(), collectionTypeRecipes);

                    ObjectMapper ParentSectionMapper = new ObjectMapper();
                    TypeFactory typeFactoryParentSections = ParentSectionMapper.getTypeFactory();
                    CollectionType collectionTypeParentSections = typeFactoryParentSections.constructCollectionType(List.class, SectionData.class);
                    cachedParentSectionDataArrayList = ParentSectionMapper.readValue(ParentSectionsJArray.toString(), collectionTypeParentSections);

                    Log.wtf("Local PhoneOrderLanding Api Result", "getCacheConfig -> cachedCategoryModelArrayList size --> " + cachedCategoryModelArrayList.size());
                    Log.wtf("Local PhoneOrderLanding Api Result", "getCacheConfig -> cachedSectionDataArrayList size --> " + cachedSectionDataArrayList.size());
                    Log.wtf("Local PhoneOrderLanding Api Result", "getCacheConfig -> cachedRecipeModelArrayList size --> " + cachedRecipeModelArrayList.size());
                } else {
                    Toast.makeText(this, "Local getCacheConfig Status NOT 200.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Local Unable to get CacheConfig.", Toast.LENGTH_LONG).show();
            }
        } else {
            // The refresh button stays hidden while the request runs and comes back on success or
            // on network error.
            waitingLayout.setVisibility(View.VISIBLE);
            refreshConfigBtn.setVisibility(View.GONE);

            String url = "/api/Recipe/GetBrandMenuForBusinessCache/" + session.getBrandFlavor();
            Log.wtf("PhoneOrderLanding URL", "getCacheConfig -> url --> " + url);

            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(final String Result) {
                    waitingLayout.setVisibility(View.GONE);
                    refreshConfigBtn.setVisibility(View.VISIBLE);
                    Log.wtf("PhoneOrderLanding Api Result", "getCacheConfig -> Result --> " + Result);

                    try {
                        JSONObject jObject = new JSONObject(Result);
                        JSONObject infoObject = jObject.getJSONObject("Info");
                        Log.wtf("PhoneOrderLanding info", "getCacheConfig -> info object status --> " + infoObject.getInt("Status"));
                        // When the status is not 200, the lists and the stored result are left as
                        // they were.
                        if (infoObject.getInt("Status") == 200) {
                            cachedCategoryModelArrayList = new ArrayList<>();
                            cachedSectionDataArrayList = new ArrayList<>();
                            cachedParentSectionDataArrayList = new ArrayList<>();
                            cachedRecipeModelArrayList = new ArrayList<>();

                            JSONArray CategoriesJArray = jObject.getJSONArray("Categories");
                            JSONArray SectionsJArray = jObject.getJSONArray("Sections");
                            JSONArray ParentSectionsJArray = jObject.getJSONArray("ParentSections");
                            JSONArray RecipesJArray = jObject.getJSONArray("Recipes");

                            ObjectMapper CategoriesMapper = new ObjectMapper();
                            TypeFactory typeFactoryCategories = CategoriesMapper.getTypeFactory();
                            CollectionType collectionTypeCategories = typeFactoryCategories.constructCollectionType(List.class, Category.class);
                            cachedCategoryModelArrayList = CategoriesMapper.readValue(CategoriesJArray.toString(), collectionTypeCategories);

                            ObjectMapper SectionMapper = new ObjectMapper();
                            TypeFactory typeFactorySections = SectionMapper.getTypeFactory();
                            CollectionType collectionTypeSections = typeFactorySections.constructCollectionType(List.class, SectionData.class);
                            cachedSectionDataArrayList = SectionMapper.readValue(SectionsJArray.toString(), collectionTypeSections);

                            ObjectMapper RecipeMapper = new ObjectMapper();
                            TypeFactory typeFactoryRecipes = RecipeMapper.getTypeFactory();
                            CollectionType collectionTypeRecipes = typeFactoryRecipes.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                            cachedRecipeModelArrayList = RecipeMapper.readValue(RecipesJArray.toString(), collectionTypeRecipes);

                            ObjectMapper ParentSectionMapper = new ObjectMapper();
                            TypeFactory typeFactoryParentSections = ParentSectionMapper.getTypeFactory();
                            CollectionType collectionTypeParentSections = typeFactoryParentSections.constructCollectionType(List.class, SectionData.class);
                            cachedParentSectionDataArrayList = ParentSectionMapper.readValue(ParentSectionsJArray.toString(), collectionTypeParentSections);

                            Log.wtf("PhoneOrderLanding Api Result", "getCacheConfig -> cachedCategoryModelArrayList size --> " + cachedCategoryModelArrayList.size());
                            Log.wtf("PhoneOrderLanding Api Result", "getCacheConfig -> cachedSectionDataArrayList size --> " + cachedSectionDataArrayList.size());
                            Log.wtf("PhoneOrderLanding Api Result", "getCacheConfig -> cachedRecipeModelArrayList size --> " + cachedRecipeModelArrayList.size());

                            // The raw response is stored only after all four arrays have parsed,
                            // so the local branch above is used only for a result that parsed here
                            // once. If storing fails, the value is set to null so the next call
                            // fetches again.
                            try {
                                session.setEPOSMenuCacheApiResult(Result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setEPOSMenuCacheApiResult(null);
                            }
                        } else {
                            waitingLayout.setVisibility(View.GONE);
                            Toast.makeText(PhoneOrderLanding.this, "getCacheConfig Status NOT 200.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        waitingLayout.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Unable to get CacheConfig.", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    refreshConfigBtn.setVisibility(View.VISIBLE);
                    Toast.makeText(getApplicationContext(), "getCacheConfig - Network Error.", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    private ArrayList<CustomerSearchModel> customerSelfList = new ArrayList<>();
    private SearchView searchView;
    /**
     * The sort attribute and order become fixed path segments of the search URL.
     */
    private String sortOrder = "desc";
    private String sortAttribute = "time";
    private LinearLayout phoneOrderLayoutThree,phoneOrderLayoutTwo;

    public void CustomerSearchResult(String SearchString) {
        // The old popup and adapter are cleared before the request starts, so stale results are
        // not shown while it runs.
        dismissPopUpAndClearSearchAdapter();
        hideKeyboard(PhoneOrderLanding.this);
        // The search term, brand id and sort values go into the URL path in this exact order,
        // followed by a fixed true.
        String url = "/api/Customer/searchCustomer/" + merchantSession.get("BrandId") + "/" + SearchString + "/" + sortAttribute + "/" + sortOrder + "/true";
        Log.wtf("PhoneOrderLanding -> getCustomerSearchResult -> search customer url -> ", url);

        // Where results appear depends on which layout is visible. Layout three is checked first,
        // then layout two, and if neither is visible results go to the popup. If both layouts are
        // visible, layout three wins.
        if (phoneOrderLayoutThree.getVisibility() == View.VISIBLE) {
            mergedCustomerDetailSearchResultProgressBar.setVisibility(View.VISIBLE);
            mergedCustomerDetailSearchResultTv.setVisibility(View.GONE);
            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
            // The error text view doubles as a status line, showing the in-progress message until
            // results or an error replace it.
            mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
            mergedCustomerDetailErrorTv.setText("Searching Customer...");
            if (mergedCustomerAddressAdapter != null) {
                mergedCustomerAddressAdapter.clearAdapter();
            }
        } else {
            if (phoneOrderLayoutTwo.getVisibility() == View.VISIBLE) {
                phoneOrderSearchCustomerListProgressBar.setVisibility(View.VISIBLE);
                phoneOrderSearchCustomerListNotFoundTv.setVisibility(View.GONE);
                phoneOrderSearchCustomerListRecyclerView.setVisibility(View.GONE);
            }
        }

        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // Both progress bars are hidden whichever one was shown, because the visible
                // layout may have changed while the request ran.
                phoneOrderSearchCustomerListProgressBar.setVisibility(View.GONE);
                mergedCustomerDetailSearchResultProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject jObject = new JSONObject(result);
                    JSONObject infoObject = jObject.getJSONObject("Info");
                    // A 200 status with a count of zero counts as not found. A list that is still
                    // empty after parsing is handled the same way below.
                    if (infoObject.getInt("Status") == 200 && jObject.getInt("NoOfCustomersReturned") > 0) {
                        dismissPopUpAndClearSearchAdapter();

                        notFoundText.setVisibility(View.GONE);

                        JSONArray customerJsonList = jObject.getJSONArray("ListOfCustomers");

                        ObjectMapper customerListMapper = new ObjectMapper();
                        TypeFactory typeFactory = customerListMapper.getTypeFactory();
                        CollectionType collectionType =
                                typeFactory.constructCollectionType(java.util.List.class, CustomerSearchModel.class);
                        // The parsed list replaces the previous result and is passed straight to
                        // the adapter that is built next.
                        customerSelfList = customerListMapper.readValue(customerJsonList.toString(), collectionType);

                        if (customerSelfList.size() > 0) {
                            if (phoneOrderLayoutThree.getVisibility() == View.VISIBLE) {
                                mergedCustomerDetailErrorTv.setVisibility(View.GONE);
                                mergedCustomerDetailSearchRecyclerview.setVisibility(View.VISIBLE);
                                mergedCustomerSearchAdapter = new MergedCustomerSearchAdapter(PhoneOrderLanding.this, customerSelfList, PhoneOrderLanding.this);
                                mergedCustomerDetailSearchRecyclerview.setAdapter(mergedCustomerSearchAdapter);
                            } else {
                                if (phoneOrderLayoutTwo.getVisibility() == View.VISIBLE) {
                                    phoneOrderSearchCustomerListRecyclerView.setVisibility(View.VISIBLE);
                                    phoneOrderSearchCustomerListRecyclerView.setHasFixedSize(false);
                                    LinearLayoutManager verticalLayoutManager
                                            = new LinearLayoutManager(PhoneOrderLanding.this, LinearLayoutManager.VERTICAL, false);
                                    phoneOrderSearchCustomerListRecyclerView.setLayoutManager(verticalLayoutManager);
                                    searchAdapter = new PhoneOrderLandingSearchAdapter(PhoneOrderLanding.this, customerSelfList, PhoneOrderLanding.this);
                                    phoneOrderSearchCustomerListRecyclerView.setAdapter(searchAdapter);
                                } else {
                                    // Any open popup is dismissed before a new one is created, so
                                    // only one result popup exists at a time.
                                    dismissPopUpAndClearSearchAdapter();
                                    showSearchPopup(customerSelfList);
                                }
                            }
                        } else {
                            // Every failure path, whether an empty list, a bad status, a parse
                            // error or a network error, ends in the same not-found state for the
                            // visible layout.
                            dismissPopUpAndClearSearchAdapter();
                            setVisibilityForSearchCustomerApiResult();
                        }
                    } else {
                        dismissPopUpAndClearSearchAdapter();
                        setVisibilityForSearchCustomerApiResult();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissPopUpAndClearSearchAdapter();
                    setVisibilityForSearchCustomerApiResult();
                }
            }

            @Override
            public void onError(VolleyError error) {
                dismissPopUpAndClearSearchAdapter();
                phoneOrderSearchCustomerListProgressBar.setVisibility(View.GONE);
                mergedCustomerDetailSearchResultProgressBar.setVisibility(View.GONE);
                setVisibilityForSearchCustomerApiResult();
            }
        });
    }

    /**
     * Uses the same layout order as CustomerSearchResult. If neither layout is visible, only the
     * plain not-found text is shown.
     */
    private void setVisibilityForSearchCustomerApiResult(){
        if (phoneOrderLayoutThree.getVisibility() == View.VISIBLE) {
            mergedCustomerDetailSearchResultTv.setVisibility(View.VISIBLE);
            mergedCustomerDetailSearchRecyclerview.setVisibility(View.GONE);
            mergedCustomerDetailErrorTv.setVisibility(View.VISIBLE);
            mergedCustomerDetailErrorTv.setText("Something went wrong, couldn't get results.");
        } else {
            if (phoneOrderLayoutTwo.getVisibility() == View.VISIBLE) {
                phoneOrderSearchCustomerListNotFoundTv.setVisibility(View.VISIBLE);
                phoneOrderSearchCustomerListRecyclerView.setVisibility(View.GONE);
            } else {
                notFoundText.setVisibility(View.VISIBLE);
            }
        }
    }

    private PopupWindow popupSearch;
    private PhoneOrderLandingSearchAdapter searchAdapter;

    /**
     * Builds a new popup on every call and stores it in popupSearch, so the previous popup must be
     * dismissed before calling this.
     */
    private void showSearchPopup(ArrayList<CustomerSearchModel> customerSearchModelArrayList) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.pop_recyclerview, null, false);

        popupSearch = new PopupWindow(this);
        popupSearch.setContentView(layout);
        // The popup is as wide as the search view and hangs below it, aligned to its end edge.
        popupSearch.setWidth(searchView.getWidth());
        popupSearch.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Keeping the popup unfocusable leaves keyboard input with the search view while the
        // results are shown.
        popupSearch.setFocusable(false);
        popupSearch.setOutsideTouchable(false);
        popupSearch.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupSearch.setBackgroundDrawable(new BitmapDrawable());
        popupSearch.showAsDropDown(searchView, 0, 0, Gravity.END);

        // The list is filled after the popup is shown. The new adapter replaces searchAdapter, so
        // the field always refers to the latest result list.
        RecyclerView listView = layout.findViewById(R.id.idPopupDropdownrecyclerView);
        try {
            LinearLayoutManager verticalLayoutManager
                    = new LinearLayoutManager(PhoneOrderLanding.this, LinearLayoutManager.VERTICAL, false);
            listView.setLayoutManager(verticalLayoutManager);
            searchAdapter = new PhoneOrderLandingSearchAdapter(PhoneOrderLanding.this, customerSearchModelArrayList, PhoneOrderLanding.this);
            listView.setAdapter(searchAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a result is picked from the popup or from layout two. Any exception during
     * redirection shows a toast and leaves the user on this screen.
     */
    @Override
    public void getCustomerSearchResult(CustomerSearchModel customerSearchModel) {
        hideKeyboard(PhoneOrderLanding.this);
        try {
            decideRedirectionToCreateOrder(customerSearchModel, "Search");
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(PhoneOrderLanding.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
        }
    }

}
