package com.pritano.business.view.PhoneOrder;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.DatabaseHandler.CreateOrderLocalDB;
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
        CreateOrderRecipeAdapter.RecipeListener, CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    private LinearLayout headerLayout;
    private TextView cartCounterTextView, notFoundTV;
    private SearchView searchView;

    private RecyclerView categoryRecyclerView;
    private RecyclerView sectionsRecyclerView;
    private RecyclerView bottomSectionRecyclerView;
    private RecyclerView recipesRecyclerView; // For showing recipes and filtered recipes

    private PopupWindow extrasPopup, extrasGridPopup, addCustomDishPopup;

    private CreateOrderRecipeAdapter recipeAdapter;

    private SessionManager session;
    private NetworkManager networkManager;
    private CreateOrderLocalDB localDatabase;
    private Bundle intentBundleExtras;

    private ProgressBar categoryProgressBar, recipeProgressBar;

    /**
     * Replaced, not appended, on each successful search.
     */
    private ArrayList<CreateOrderRecipeModel> recipeModelArrayList = new ArrayList<>();


    /**
     * Mirrors the local order count and is refreshed from the database after each insert.
     */
    private long currentNumberOfItemsInCart = 0;

    private boolean isPhoneOrderRecipesInListWithoutGrid = false;

    /**
     * An empty value means no menu option. DineIn searches then send MenuOption as null.
     */
    private String menuType = "";

    /**
     * URL: /api/Product/search/{brandId}/{query}/0/500/{deliveryType}
     */
    private void searchRecipes(String Query, String deliveryType) {
        // Clear the previous results first, so stale recipes never stay visible while the new
        // request runs or falls back to categories.
        try {
            if (recipeAdapter != null) {
                recipeAdapter.clearAdapter();
            }
            // SearchView is empty so show categories recipes
            if (Query == null || Query.trim().isEmpty()) {
                if (searchView != null) {
                    searchView.clearFocus();
                    hideKeyboard(CreateOrder.this);
                }
                // Bundle.getInt returns 0 when "CustomerId" is missing, so categories are then
                // requested for customer "0".
                getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), deliveryType);
            } else {
                categoryProgressBar.setVisibility(View.GONE);
                categoryRecyclerView.setVisibility(View.GONE);
                sectionsRecyclerView.setVisibility(View.GONE);
                bottomSectionRecyclerView.setVisibility(View.GONE);
                notFoundTV.setVisibility(View.GONE);
                recipeProgressBar.setVisibility(View.VISIBLE);
                String url = "";
                JSONObject object = null;
                if (deliveryType == null || deliveryType.trim().isEmpty()) {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                            "Error: unable to search by delivery type, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                } else {
                    // The delivery type is matched exactly after trimming. It is the last path
                    // segment, after paging values 0 and 500.
                    if (deliveryType.trim().equals("Delivery")) {
                        url = "/api/Product/search/" + session.getBrandId() + "/" + Query + "/0/500/" + "Delivery";
                    } else if (deliveryType.trim().equals("Pickup")) {
                        url = "/api/Product/search/" + session.getBrandId() + "/" + Query + "/0/500/" + "Pickup";
                    } else if (deliveryType.trim().equals("WalkIn")) {
                        url = "/api/Product/search/" + session.getBrandId() + "/" + Query + "/0/500/" + "WalkIn";
                    } else if (deliveryType.trim().equals("DineIn")) {
                        // Only DineIn sends a request body. It carries the current menu option, or
                        // JSON null when no menu type is set.
                        url = "/api/Product/search/" + session.getBrandId() + "/" + Query + "/0/500/" + "DineIn";
                        object = new JSONObject();
                        object.put("MenuOption",
                                menuType.isEmpty() ? JSONObject.NULL :
                                        menuType.trim());
                    }
                } // else

                Log.wtf("CreateOrder - > searchRecipes() -> API url -> ", url);
                Log.wtf("CreateOrder - > searchRecipes() -> ", "API object -> " + object);

                networkManager.jsonObjectRequest(object, url, 1, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.wtf("CreateOrder -> searchRecipes() -> ", "onSuccess() Search API complete result -> " + result);
                        JSONObject object, infoObject; // result data object
                        try {
                            object = new JSONObject(result);

                            infoObject = object.getJSONObject("Info");
                            Log.wtf("CreateOrder -> searchRecipes() -> ", "onSuccess() Search API info object Status -> " + infoObject.getInt("Status"));

                            // Success is decided by Info.Status in the body, not by the HTTP
                            // result. Any other status is treated as no matches.
                            if (infoObject.getInt("Status") == 200) {
                                recipeModelArrayList = new ArrayList<>();

                                recipeProgressBar.setVisibility(View.GONE);
                                notFoundTV.setVisibility(View.GONE);

                                JSONArray recipeArray = object.getJSONObject("Data").getJSONArray("RecipeData");

                                ObjectMapper objectMapper = new ObjectMapper();
                                TypeFactory typeFactory = objectMapper.getTypeFactory();
                                CollectionType collectionType1 = typeFactory.constructCollectionType(List.class,
                                        CreateOrderRecipeModel.class);
                                // Jackson maps RecipeData into a list of CreateOrderRecipeModel. A
                                // malformed item throws and lands in the catch, which shows "not
                                // found".
                                recipeModelArrayList = objectMapper.readValue(recipeArray.toString(), collectionType1);

                                Log.wtf("CreateOrder -> searchRecipes() -> ", "onSuccess() Search API recipeModelArrayList size -> " + recipeModelArrayList.size());

                                if (recipeModelArrayList.size() > 0) {
                                    // RecyclerView - Recipe List.
                                    recipeAdapter = new CreateOrderRecipeAdapter(CreateOrder.this, recipeModelArrayList, CreateOrder.this,
                                            isPhoneOrderRecipesInListWithoutGrid);
                                    recipesRecyclerView.setAdapter(recipeAdapter);

                                    recipeProgressBar.setVisibility(View.GONE);
                                    notFoundTV.setVisibility(View.GONE);
                                } else {
                                    recipeProgressBar.setVisibility(View.GONE);
                                    notFoundTV.setVisibility(View.VISIBLE);

                                    if (recipeAdapter != null) {
                                        recipeAdapter.clearAdapter();
                                    }
                                }
                            } else {
                                recipeProgressBar.setVisibility(View.GONE);
                                notFoundTV.setVisibility(View.VISIBLE);

                                if (recipeAdapter != null) {
                                    recipeAdapter.clearAdapter();
                                }
                                // If the user cleared the search box while this request was
                                // running, fall back to the category view instead of leaving an
                                // empty "not found" screen.
                                if (searchView != null && searchView.getQuery().toString().trim().isEmpty()) {
                                    searchView.clearFocus();
                                    hideKeyboard(CreateOrder.this);

                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")),
                                            deliveryType);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("CreateOrder -> searchRecipes() -> ", "Error catch (Exception e) ----> " + e.getMessage());

                            recipeProgressBar.setVisibility(View.GONE);
                            notFoundTV.setVisibility(View.VISIBLE);
                            if (recipeAdapter != null) {
                                recipeAdapter.clearAdapter();
                            }
                        }

                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                                "Network Error: please try again later.", "DISMISS",
                                getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        recipeProgressBar.setVisibility(View.GONE);
                        notFoundTV.setVisibility(View.VISIBLE);
                        if (recipeAdapter != null) {
                            recipeAdapter.clearAdapter();
                        }
                    }
                });
            } // else

        } catch (Exception e) {
            e.printStackTrace();
            recipeProgressBar.setVisibility(View.GONE);
            notFoundTV.setVisibility(View.VISIBLE);
            if (recipeAdapter != null) {
                recipeAdapter.clearAdapter();
            }
        }
    }

    private void showAddCustomRecipePopup(String recipeTitle) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.createorder_addcustomdish_popup_layout, null, false);

        TextView popupHeadingTv = v.findViewById(R.id.idCreateOrderAddCustomDishPopupHeading);
        ImageView closeButton = v.findViewById(R.id.idCreateOrderAddCustomDishPopupCloseButton);
        LinearLayout doneButton = v.findViewById(R.id.idCreateOrderAddCustomDishPopupDoneButton);
        EditText recipeName = v.findViewById(R.id.idCreateOrderAddCustomDishPopupTitleET);
        EditText recipePrice = v.findViewById(R.id.idCreateOrderAddCustomDishPopupPriceET);

        InputFilter filter = new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend,
                        source.subSequence(start, end).toString());
                // Builds the text as it would read after this edit and checks it against the price
                // pattern: an integer part of at most three digits, optionally followed by a point
                // and at most two decimals. For example, "123.45" and ".5" pass, while "1234" and
                // "12.345" fail.
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {
                    // A rejected deletion has an empty source, so returning the removed span keeps
                    // the old text. For example, deleting the point from "123.45" would give
                    // "12345", so that deletion is blocked. A rejected insertion is dropped by
                    // returning "".
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }
                // Returning null accepts the edit unchanged.
                return null;
            }
        };
        recipePrice.setFilters(new InputFilter[]{filter});


        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;


        // The popup is created at screen size and then stretched to MATCH_PARENT height before
        // being shown centred.
        addCustomDishPopup = new PopupWindow(v, width, height, true);
        addCustomDishPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        addCustomDishPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        addCustomDishPopup.setContentView(v);

        addCustomDishPopup.setFocusable(false);
        addCustomDishPopup.setOutsideTouchable(false);
        addCustomDishPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        addCustomDishPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // Set the background as anything so that the onKeyListener can get the event of Back Key press on the soft keypad.
        addCustomDishPopup.setBackgroundDrawable(new BitmapDrawable());

        // Create a onKeyListener on the contentView of the PopupWindow to dismiss the PopupWindow on press of back key
        addCustomDishPopup.getContentView().setOnKeyListener((view, keyCode, event) -> {
            // Consume the back key so it closes only this popup and not the activity.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (addCustomDishPopup != null) {
                    addCustomDishPopup.dismiss();
                }
                return true;
            }

            return false;
        });

        try {
            // An empty title means a free-form custom dish. A non-empty title switches the popup
            // to the drink wording and pre-fills the name.
            popupHeadingTv.setText(recipeTitle.isEmpty() ? "Add Custom Dish" : "Add Drink");
            recipeName.setText(recipeTitle);
            recipePrice.setHint(recipeTitle.isEmpty() ? "Enter Price For The Dish" : "Enter Price For The Drink");

            doneButton.setOnClickListener(view -> {
                // Spaces are ignored when checking for input, so a name of only spaces counts as
                // empty.
                if (recipeName.getText().toString().trim().replace(" ", "").isEmpty()) {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                            "Please enter name for the dish.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                } else if (recipePrice.getText().toString().trim().replace(" ", "").isEmpty()) {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                            "Please enter price for the dish.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.ColorMustard));
                } else {
                    try {
                        String name = recipeName.getText().toString().trim();
                        // A lone "." gets through the filter and the empty check but fails to
                        // parse here. In that case the catch below closes the popup instead of
                        // leaving it open.
                        double price = Double.parseDouble(recipePrice.getText().toString().trim());
                        addCustomDish(name, price);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (addCustomDishPopup != null) {
                            addCustomDishPopup.dismiss();
                        }
                        Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                                "Unable to add custom dish, Please try again.", "DISMISS",
                                getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }
            }); //On click on Done Button.

            closeButton.setOnClickListener(view -> {
                if (addCustomDishPopup != null) {
                    addCustomDishPopup.dismiss();
                }
            }); // On click on Close Button.
        } catch (Exception e) {
            e.printStackTrace();
            if (addCustomDishPopup != null) {
                addCustomDishPopup.dismiss();
            }
        }
    }

    private void addCustomDish(String recipeName, double recipePrice) {
        try {
            // The custom dish is stored with id -1 and quantity 1.0. Its print section name and
            // order come from the session settings.
            boolean isInserted = localDatabase.addOrder(-1, null, "", "", "", recipePrice,
                    1.0, recipeName, "Custom Dish", "", "Recipe",
                    0.0, 0, 0, "",
                    session.getDineInLocalReceiptCustomItemPrintSectionName(),
                    session.getDineInLocalReceiptCustomItemPrintSectionDisplayOrder(),
                    1, 1, 1, 1,
                    -1, 0, 0);


            if (isInserted) {
                // The counter is re-read from the local database rather than incremented, so it
                // stays in step with what was stored. For example, 1 shows "1 item" and 0 or 2
                // show "0 items" or "2 items".
                currentNumberOfItemsInCart = localDatabase.getOrderCount();
                cartCounterTextView.setText((currentNumberOfItemsInCart == 1 ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items"));

                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                        "Added to cart.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                if (addCustomDishPopup != null) {
                    addCustomDishPopup.dismiss();
                }

                // Refresh the cart list only after the stored count changed.
                checkAndResetCartAdapter();

            } else {
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                        "Unable to add custom dish in cart.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (addCustomDishPopup != null) {
                addCustomDishPopup.dismiss();
            }
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),
                    "Unable to add custom dish, Please try again.", "DISMISS",
                    getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }

    }

    @Override
    public void showRecipePopup(CreateOrderRecipeModel createOrderRecipeModel) {
        try {
            // Close any extras popup that is already open, so that at most one is on screen before
            // a new one opens or the item is added.
            if (extrasPopup != null && extrasPopup.isShowing()) {
                extrasPopup.dismiss();
            }
            if (extrasGridPopup != null && extrasGridPopup.isShowing()) {
                extrasGridPopup.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.wtf("CreateOrder -> showRecipePopup -> ", " parentSectionArrayList -> " + PhoneOrderLanding.cachedParentSectionDataArrayList.size());

        // Recipes with no extras go straight into the cart. In that path the search text and
        // keyboard are left as they are.
        if (createOrderRecipeModel.getRecipeExtraObject() == null || createOrderRecipeModel.getRecipeExtraObject().isEmpty()) {
            // If there are no extras, add the recipe to the cart directly.
            directAddToCartAction(createOrderRecipeModel);

        } else {

            // A session setting chooses between the grid and list layouts for the extras popup.
            if (session.getPhoneOrderShowExtrasGridPopup()) {
                showExtrasGridPopup(createOrderRecipeModel);
            } else {
                showExtrasPopup(createOrderRecipeModel);
            }

            if (searchView != null) {
                // Clear the query without submitting it, so no new search is triggered while the
                // extras popup is open.
                searchView.setQuery("", false);
                searchView.clearFocus();
            }

            hideKeyboard(CreateOrder.this);
        }

    }
}
