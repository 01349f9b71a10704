package com.pritano.business.view.PhoneOrder;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.android.volley.Request;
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
import com.pritano.business.model.CreateOrderLocalDBModel;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.OrderModels.OrderDataModel;
import com.pritano.business.model.OrderModels.OrderRecipeModel;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.SectionModels.SectionData;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity for creating or editing a phone order.
 */
public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener, CreateOrderRecipeAdapter.RecipeListener,
        CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener, CartItemsAdapter.ICartListener,
        CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener, CreateOrderParentSectionAdapter.Listener,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    private NetworkManager networkManager;
    private SessionManager session;
    private CreateOrderLocalDB localDatabase;

    //category
    private CreateOrderCategoryAdapter categoryAdapter;
    //recipe
    private CreateOrderRecipeAdapter recipeAdapter;
    //section
    private CreateOrderSectionAdapter sectionAdapter;

    private RecyclerView categoryRecyclerView;
    private ProgressBar categoryProgressBar, recipeProgressBar;
    private TextView notFoundTV, printDineInOrderBtn;

    private boolean isEditPhoneOrder = false;
    private Bundle intentBundleExtras;
    private List<CreateOrderLocalDBModel> temporaryLocalDBModelList = new ArrayList<>();
    private String deliveryTypeForCheckout = "";
    private RelativeLayout deliveryTab, collectionTab, tableAllocationTab, walkInTab;

    private SearchView searchView;
    private TextView assignTableTv;

    /**
     * @param intentBundleExtras -> Holds the order details for edit phone order.
     */
    private void loadPhoneOrderItem(Bundle intentBundleExtras) {
        // Edit mode needs the "Edit_Phone_Order_From_OrderDetail" flag and a non-empty
        // "OrderDetailJsonString". Each recipe in the order is copied into the local cart, and the
        // dine-in controls are set from the saved order. A null bundle throws here and falls back
        // to non-edit mode with an empty string.
        String orderDetailJsonString = "";
        try {
            this.isEditPhoneOrder = intentBundleExtras.getBoolean("Edit_Phone_Order_From_OrderDetail");
            orderDetailJsonString = intentBundleExtras.getString("OrderDetailJsonString");
        } catch (Exception e) {
            e.printStackTrace();
            this.isEditPhoneOrder = false;
            orderDetailJsonString = "";
        }
        // Only an edit request with order JSON is loaded. Any other combination shows the failure
        // toast and leaves the cart untouched.
        if (intentBundleExtras != null && isEditPhoneOrder && !orderDetailJsonString.isEmpty()) {
            try {
                ObjectMapper mapperObj = new ObjectMapper();
                OrderDataModel orderDetailMapper = mapperObj.readValue(orderDetailJsonString, OrderDataModel.class);

                ArrayList<OrderRecipeModel> list = orderDetailMapper.getRecipeData();

                for (int i = 0; i < list.size(); i++) {
                    // Extras are passed as null and only the detail strings are kept. Null detail,
                    // marker, note, image, printer and section values become "" before trimming.
                    // Boolean print flags are stored as 1 or 0, and the integer quantity is
                    // widened to double, so 3 is stored as 3.0.
                    boolean isInserted = localDatabase.addOrder(
                            list.get(i).getRecipe().getRecipeId(),
                            null, // extras
                            list.get(i).getOrderRecipe().getOrderRecipeExtraDetails() == null ? "" : list.get(i).getOrderRecipe().getOrderRecipeExtraDetails().trim(), // extras details
                            list.get(i).getOrderRecipe().getOrderRecipeMarkerDetail() == null ? "" : list.get(i).getOrderRecipe().getOrderRecipeMarkerDetail().trim(), // markers details
                            list.get(i).getOrderRecipe().getOrderRecipeNotesDetail() == null ? "" : list.get(i).getOrderRecipe().getOrderRecipeNotesDetail().trim(), // notes
                            list.get(i).getOrderRecipe().getOrderRecipeTotalPrice(), // total price
                            (double) list.get(i).getOrderRecipe().getOrderRecipeQuantity().intValue(), // quantity
                            list.get(i).getRecipe().getRecipeTitle(),
                            list.get(i).getRecipe().getCategoryTitle(),
                            list.get(i).getRecipe().getRecipeImage() == null ? "" : list.get(i).getRecipe().getRecipeImage(),
                            "Recipe",
                            0.0, 0, 0,
                            list.get(i).getRecipe().getPrinterCode() == null ? "" : list.get(i).getRecipe().getPrinterCode().trim(), // printerCode
                            list.get(i).getRecipe().getSection() == null ? "" : list.get(i).getRecipe().getSection().trim(),
                            list.get(i).getRecipe().getPrintDisplayOrder(), // PrintDisplayOrder
                            list.get(i).getRecipe().getFrontPrint() ? 1 : 0, // front print
                            list.get(i).getRecipe().getKitchenPrint() ? 1 : 0, // kitchen print
                            list.get(i).getRecipe().getFrontPrintCategory() ? 1 : 0, // front categoryPrint
                            list.get(i).getRecipe().getKitchenPrintCategory() ? 1 : 0, // kitchen categoryPrint
                            list.get(i).getRecipe().getCategoryId(), // categoryId
                            list.get(i).getRecipe().getCategoryDisplayOrder(), // categoryDisplayOrder
                            list.get(i).getRecipe().getRecipeOrder() // recipeDisplayOrder
                    );
                    // The first failed insert finishes the activity, clears the temporary list and
                    // stops the loop. Items inserted before it are not removed here.
                    if (!isInserted) {
                        CreateOrder.this.finish();
                        this.temporaryLocalDBModelList.clear();
                        Toast.makeText(CreateOrder.this, "Unable to retrieve some items, Please try again.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                // Show the dine-in print button and the reserved table label
                try {
                    // This reads deliveryTypeForCheckout, so the field must be set before this
                    // method runs. With the default "", the print button is hidden.
                    if (deliveryTypeForCheckout.equals("DineIn")) {
                        printDineInOrderBtn.setVisibility(View.VISIBLE);
                        if (orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn() != null) {

                            if (orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails() != null) {

                                // With no reserved table numbers, the label reads "Dine In Order".
                                // Only a real table list, for example "Table : 4", is centred. A
                                // null table list leaves the label as it was.
                                String tableNums = getReservedTableNumbers(orderDetailMapper.getOrderAndPaymentInfo().getOrderDineIn().getTableDetails());

                                if (tableNums.isEmpty()) {
                                    assignTableTv.setText("Dine In Order");
                                } else {
                                    assignTableTv.setText("Table : " + tableNums);
                                    assignTableTv.setGravity(Gravity.CENTER);
                                }
                            }
                        }
                    } else printDineInOrderBtn.setVisibility(View.GONE);
                } catch (Exception e) {
                    // A failure while setting the label is kept inside this block, so the cart is
                    // still refreshed below.
                    e.printStackTrace();
                    assignTableTv.setText("Dine In Order");
                }

                // The return stops the success path from falling through to the failure toast at
                // the end of the method.
                checkAndResetCartAdapter();
                return;

            } catch (Exception e) {
                e.printStackTrace();
                // Bad order JSON, or a missing recipe or order field, closes the screen instead of
                // showing a partial cart.
                CreateOrder.this.finish();
                Toast.makeText(this, "Unable to get order data.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Unable to get order data.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param extraOrMarkerDetails -> Marker or extra detail JSON array.
     */
    private double getMarkerOrExtraTotal(String extraOrMarkerDetails) {
        // Sums ExtraPrice times ExtraQuantity over a JSON array. For example,
        // [{"ExtraPrice":"1.50","ExtraQuantity":2},{"ExtraPrice":0.75,"ExtraQuantity":1}] gives
        // 3.0 + 0.75 = 3.75. A null or blank input gives 0.0.
        double total = 0.0;
        if (extraOrMarkerDetails != null && !extraOrMarkerDetails.trim().isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(extraOrMarkerDetails.trim());
                for (int i = 0; i < jsonArray.length(); i++) {

                    // The price goes through toString, so it may arrive as a JSON string or a
                    // number.
                    double price = Double.parseDouble(((JSONObject) jsonArray.get(i)).get("ExtraPrice").toString());
                    // The quantity must be a JSON integer for this cast to succeed.
                    int quantity = (int) ((JSONObject) jsonArray.get(i)).get("ExtraQuantity");

                    total += (quantity * price);
                }
            } catch (Exception e) {
                // A failure stops the loop. The sum of the entries read before it is still
                // returned.
                e.printStackTrace();
            }
        }
        return total;
    }

    /**
     * Refreshes the cached menu data from the server and reloads the categories for the selected delivery type.
     */
    private void getCacheConfig() {

        // The query is cleared without submitting (false), so no search runs against the lists
        // that are about to be reloaded.
        if (searchView != null) {
            searchView.setQuery("", false);
            searchView.clearFocus();
        }

        hideKeyboard(this);

        // Old categories, recipes and sections are cleared first, so stale menu items never show
        // while the request is pending.
        if (this.categoryAdapter != null)
            this.categoryAdapter.clearAdapter();

        if (this.recipeAdapter != null)
            this.recipeAdapter.clearAdapter();

        if (this.sectionAdapter != null)
            this.sectionAdapter.clearAdapter();

        this.categoryProgressBar.setVisibility(View.VISIBLE);
        this.categoryRecyclerView.setVisibility(View.VISIBLE);
        this.notFoundTV.setVisibility(View.GONE);
        this.recipeProgressBar.setVisibility(View.GONE);

        // The menu is fetched per brand flavor from the session.
        String url = "/api/Recipe/GetBrandMenuForBusinessCache/" + session.getBrandFlavor();
        Log.wtf("CreateOrder URL", "getCacheConfig -> url --> " + url);
        try {
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("PhoneOrderLanding Api Result", "getCacheConfig -> Result --> " + result);
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        JSONObject infoObject = resultObject.getJSONObject("Info");
                        Log.wtf("CreateOrder info", "getCacheConfig -> info object status --> " + infoObject.getInt("Status"));
                        // The four cached lists in PhoneOrderLanding are replaced only on Status
                        // 200. Any other status keeps the previous cache.
                        if (infoObject.getInt("Status") == 200) {
                            categoryProgressBar.setVisibility(View.GONE);
                            // Each cache is reset to an empty list before parsing. If parsing
                            // fails partway, the caches parsed so far hold new data and the rest
                            // stay empty.
                            PhoneOrderLanding.cachedCategoryModelArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedSectionDataArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedParentSectionDataArrayList = new ArrayList<>();
                            PhoneOrderLanding.cachedRecipeModelArrayList = new ArrayList<>();

                            // Parse JSON
                            JSONArray categoriesJArray = resultObject.getJSONArray("Categories");
                            JSONArray sectionsJArray = resultObject.getJSONArray("Sections");
                            JSONArray parentSectionsJArray = resultObject.getJSONArray("ParentSections");
                            JSONArray recipesJArray = resultObject.getJSONArray("Recipes");

                            ObjectMapper mapperObj = new ObjectMapper();

                            TypeFactory typeFactory = mapperObj.getTypeFactory();
                            CollectionType categoryType = typeFactory.constructCollectionType(List.class, Category.class);
                            PhoneOrderLanding.cachedCategoryModelArrayList = mapperObj.readValue(categoriesJArray.toString(), categoryType);

                            CollectionType sectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
                            PhoneOrderLanding.cachedSectionDataArrayList = mapperObj.readValue(sectionsJArray.toString(), sectionType);

                            CollectionType recipeType = typeFactory.constructCollectionType(List.class, CreateOrderRecipeModel.class);
                            PhoneOrderLanding.cachedRecipeModelArrayList = mapperObj.readValue(recipesJArray.toString(), recipeType);

                            // Parent sections use the same SectionData type as sections.
                            CollectionType parentSectionType = typeFactory.constructCollectionType(List.class, SectionData.class);
                            PhoneOrderLanding.cachedParentSectionDataArrayList = mapperObj.readValue(parentSectionsJArray.toString(), parentSectionType);

                            Log.wtf("CreateOrder Api Result", "getCacheConfig -> cachedCategoryModelArrayList size --> " + PhoneOrderLanding.cachedCategoryModelArrayList.size());
                            Log.wtf("CreateOrder Api Result", "getCacheConfig -> cachedSectionDataArrayList size --> " + PhoneOrderLanding.cachedSectionDataArrayList.size());
                            Log.wtf("CreateOrder Api Result", "getCacheConfig -> cachedRecipeModelArrayList size --> " + PhoneOrderLanding.cachedRecipeModelArrayList.size());

                            // Highlights the tab for the current delivery type and reloads
                            // categories for it. There is no default case, so an empty or unknown
                            // type highlights nothing and loads nothing. Dine-in leaves the other
                            // tabs' backgrounds as they are. A missing "CustomerId" extra reads as
                            // 0, and a null bundle throws into the catch below.
                            switch (deliveryTypeForCheckout) {
                                case "Delivery":
                                    deliveryTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                    walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Delivery");
                                    // This reassigns the value the switch just matched, so the
                                    // delivery type does not change.
                                    deliveryTypeForCheckout = "Delivery";
                                    break;
                                case "Pickup":
                                    collectionTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                    walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Pickup");
                                    deliveryTypeForCheckout = "Pickup";
                                    break;
                                case "DineIn":
                                    tableAllocationTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "DineIn");
                                    deliveryTypeForCheckout = "DineIn";
                                    break;
                                case "WalkIn":
                                    walkInTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                    deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "WalkIn");
                                    deliveryTypeForCheckout = "WalkIn";
                            }
                        } else {
                            // When the server refuses, a snackbar is shown but categories are
                            // still loaded for the current type, the same as on success.
                            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Status NOT 200 - Unable to update cache from server.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            switch (deliveryTypeForCheckout) {
                                case "Delivery":
                                    deliveryTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                    walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Delivery");
                                    deliveryTypeForCheckout = "Delivery";
                                    break;
                                case "Pickup":
                                    collectionTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                    walkInTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "Pickup");
                                    deliveryTypeForCheckout = "Pickup";
                                    break;
                                case "DineIn":
                                    tableAllocationTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "DineIn");
                                    deliveryTypeForCheckout = "DineIn";
                                    break;
                                case "WalkIn":
                                    walkInTab.setBackgroundResource(R.drawable.sqaure_border_green);
                                    collectionTab.setBackgroundResource(R.drawable.square_border_25);
                                    deliveryTab.setBackgroundResource(R.drawable.square_border_25);
                                    getCategories(String.valueOf(intentBundleExtras.getInt("CustomerId")), "WalkIn");
                                    deliveryTypeForCheckout = "WalkIn";
                            }
                        }
                    } catch (Exception e) {
                        // A malformed response or missing key shows the not-found view and hides
                        // both progress bars.
                        e.printStackTrace();
                        categoryProgressBar.setVisibility(View.GONE);
                        recipeProgressBar.setVisibility(View.GONE);
                        notFoundTV.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    categoryProgressBar.setVisibility(View.GONE);
                    recipeProgressBar.setVisibility(View.GONE);
                    notFoundTV.setVisibility(View.VISIBLE);
                    // The message points to the refresh button, which is the way to retry this
                    // request.
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Network Error: Please try again later, or press refresh button from top right on the screen.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        } catch (Exception e) {
            // Covers failures while building or queueing the request, and shows the same not-found
            // state as a failed response.
            e.printStackTrace();
            categoryProgressBar.setVisibility(View.GONE);
            recipeProgressBar.setVisibility(View.GONE);
            notFoundTV.setVisibility(View.VISIBLE);
        }
    }

}
