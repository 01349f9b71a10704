package com.pritano.business.view.PhoneOrder;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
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
import com.pritano.business.model.MenuBuilderSectionModels.Choose;
import com.pritano.business.model.MenuBuilderSectionModels.MenuBuilderSectionModel;
import com.pritano.business.model.RecipeModels.CreateOrderExtrasCustomModel;
import com.pritano.business.model.RecipeModels.CreateOrderRecipeModel;
import com.pritano.business.model.RecipeModels.RecipeExtraSelectionModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class CreateOrder extends MainDrawerActivity
        implements CreateOrderCategoryAdapter.IMethodListener, CreateOrderRecipeAdapter.RecipeListener,
        CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener,
        CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener,
        CreateOrderTablesAdapter.TablesListener,
        CreateOrderParentSectionAdapter.Listener,
        MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener,
        MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    //Creating Variables
    private List<HashMap<String, Object>> recipeExtraItemList = new ArrayList<>();
    private ArrayList<TableModel> selectedTablesList = new ArrayList<>();
    private long currentNumberOfItemsInCart = 0;
    private CreateOrderLocalDB localDatabase;
    private TextView cartCounterTextView;
    /**
     * The quantity multiplies the popup total but is used unmultiplied as the stored unit price.
     */
    private int quantity = 1;
    private boolean isRecipeHasExtras = true;
    private double totalPrice = 0.00;
    private SessionManager session;
    /**
     * Holds the sum of the selected extra prices only, rounded to pence. The base recipe price is
     * added separately.
     */
    private double recipeExtraTotal = 0.00;
    private ArrayList<MenuBuilderSectionModel> menuBuilderSectionArrayList;
    private boolean isMenuBuilder = false;
    /**
     * Holds the chosen option index for each menu builder section, with -1 meaning nothing is
     * chosen for that section.
     */
    private int[] selectedExtrasPositions;

    private CreateOrderRecipeExtraDetailAdapter recipeExtraDetailAdapter;
    private CreateOrderExtrasCustomModel createOrderExtrasCustomModel;
    private PopupWindow extrasGridPopup;
    private PopupWindow extrasPopup;
    private int selectedCartItemPosition;

    /**
     * The table ids are kept in list order. An empty list gives an empty JSON array.
     */
    private JSONArray getTableJArray(ArrayList<TableModel> selectedTablesList){
        JSONArray tableJA = new JSONArray();
        try {

            for (int i = 0; i < selectedTablesList.size(); i++) {
                tableJA.put(selectedTablesList.get(i).getTableId());
            }
        }catch (Exception e){e.printStackTrace();}
        return tableJA;
    }

    @Override
    public void showTableSnackBars(final String msg) {

        try{
            // If the snackbar cannot be shown, the same message falls back to a short toast so
            // that it is not lost.
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity),msg, "DISMISS", getResources().getColor(R.color.white),getResources().getColor(R.color.redColor));
        }catch (Exception e){
            e.printStackTrace();
            Toast.makeText(CreateOrder.this,msg,Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void updateTotal(double recipeExtraPrice) {

        try {
            // Each extra price is rounded to pence before it is added, and the running sum is
            // rounded again, so repeated additions do not drift in the last decimal place.
            recipeExtraPrice=Math.round(recipeExtraPrice * 100.0) / 100.0;
            recipeExtraTotal += recipeExtraPrice;
            recipeExtraTotal=Math.round(recipeExtraTotal * 100.0) / 100.0;
            // The total is the base recipe price plus all extras so far, times the quantity,
            // rounded to two places. For example, a base of 5.00, extras of 1.25 and a quantity of
            // 2 give 12.50.
            totalPrice = recipeExtraTotal + createOrderExtrasCustomModel.getRecipeModel().getRecipePrice();
            totalPrice=Math.round(totalPrice * quantity * 100.0) / 100.0;

            createOrderExtrasCustomModel.getRecipeTotalPriceTV().setText(String.format("£%.2f", totalPrice));
            if (totalPrice > 0.00) {
                createOrderExtrasCustomModel.getRecipeTotalPriceTV().setVisibility(View.VISIBLE);
            } else {
                createOrderExtrasCustomModel.getRecipeTotalPriceTV().setVisibility(View.GONE);
            }
            // When the grid popup setting is on, every extra tap goes straight to the cart. There
            // is no separate confirm step.
            if (session.getPhoneOrderShowExtrasGridPopup()) {
                addToCartAction();
            }
            Log.wtf("RecipeDetail","updateTotal method called, recipe extra price ---> "+recipeExtraPrice);
        }
        catch (Exception e){
            e.printStackTrace();
            if(extrasPopup != null){
                extrasPopup.dismiss();
            }
            if(extrasGridPopup != null){
                extrasGridPopup.dismiss();
            }

        }

    }

    /**
     * Fills the array with -1, which marks each position as not yet chosen.
     */
    private void initializeNegativeArray(int[] negativeArray) {
        int val = -1;
        for (int i = 0; i < negativeArray.length; i++) {
            negativeArray[i] = val;
        }
    }

    /**
     * Returns true if any entry is -1. It scans the whole array rather than stopping early, so
     * every entry gets logged.
     */
    private boolean isContainNegative(int[] array) {
        boolean isContain = false;
        for (int i = 0; i < array.length; i++) {
            if (array[i] == -1) isContain = true;
            Log.wtf("isContainNegative -> ", "at " + i + " = " + array[i]);
        }
        return isContain;
    }

    private void addToCartAction() {
        try{
            // An out-of-stock item is refused before any extras are checked.
            if (!createOrderExtrasCustomModel.getRecipeModel().getRecipeStock()) {
                try {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "This item is out of stock.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }catch (Exception e){e.printStackTrace(); }

            }//if item out of stock
            else{
                if (isRecipeHasExtras && recipeExtraDetailAdapter != null) {
                    if (!session.getPhoneOrderShowExtrasGridPopup()){
                        boolean isSelectedRequiredExtras = true;
                        // Without the grid popup, every extra row counts as required. A single
                        // unselected row blocks the add.
                        for (RecipeExtraSelectionModel extraSelectionModel : recipeExtraDetailAdapter.extraSelectionModels) {
                            if (!extraSelectionModel.isSelected()) {
                                isSelectedRequiredExtras = false;
                            }
                        }
                        if (isSelectedRequiredExtras) {
                            addItemInCart();
                        } else {
                            try {
                                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Choose the required options first.", "DISMISS", getResources().getColor(R.color.white),
                                        getResources().getColor(R.color.redColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } //if extras grid popup not shown
                    else{
                        addItemInCart();
                    }

                }//if extras available in recipe
                else if(!isRecipeHasExtras){
                    addItemInCart();
                }
                else if (isMenuBuilder){
                    addItemInCart();
                }
            }//else when item in stock
        }catch (Exception e){
            e.printStackTrace();
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get complete date of item, please try again later.", "DISMISS", getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        }
    }

    private void addItemInCart() {
        try {
            String extraTitle = "";
            if (isMenuBuilder){
                // A menu builder item must have a non-empty extras JSON. An empty string, which
                // includes the result of a failed lookup, stops the add.
                extraTitle = getSelectedMenuBuilderExtrasArray();
                if(extraTitle == null || extraTitle.isEmpty()){
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Choose the required options first.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                    return;
                }
            }
            else {
                extraTitle = getSelectedItemsArray();
            }
            String recipeImage = createOrderExtrasCustomModel.getRecipeModel().getRecipeImage();

            String recipeTitle = createOrderExtrasCustomModel.getRecipeModel().getRecipeTitle();
            String categoryTitle = createOrderExtrasCustomModel.getRecipeModel().getCategoryTitle();

            Log.wtf("CreateOrder -> addItemInCart() -> double existingItemQuantity -> ", " RecipeId & extraDetail -> " + createOrderExtrasCustomModel.getRecipeModel().getRecipeId() + " & " + extraTitle);

            boolean isInserted;
            // An existing cart row is matched on the recipe id plus the exact extras JSON text.
            // The same extras in a different order count as a different row.
            double existingItemQuantity = localDatabase.existingOrderItem(createOrderExtrasCustomModel.getRecipeModel().getRecipeId(), extraTitle, "", "");
            if (existingItemQuantity > 0) {
                int primaryKey = localDatabase.getExistingOrderItemPrimaryKey(createOrderExtrasCustomModel.getRecipeModel().getRecipeId(), extraTitle, "", "");
                // The new quantity is added to the row's current quantity rather than replacing
                // it.
                boolean isUpdated = localDatabase.updateQuantity(primaryKey, createOrderExtrasCustomModel.getRecipeModel().getRecipeId(), "Recipe", quantity + existingItemQuantity, extraTitle, "", "");
                if (isUpdated) {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Quantity updated.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.colorGreen));
                    if (extrasPopup != null) {
                        extrasPopup.dismiss();
                    }
                    if (extrasGridPopup != null) {
                        extrasGridPopup.dismiss();
                    }
                    // The row count does not change on an update, so the counter and
                    // selectedCartItemPosition are left untouched.
                    checkAndResetCartAdapter();
                } else {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to update existing item quantity.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }
            } else {
                // The stored price is the unit price, meaning base plus extras without the
                // quantity. The quantity is stored separately.
                isInserted = localDatabase.addOrder(createOrderExtrasCustomModel.getRecipeModel().getRecipeId(), null, extraTitle, "", "", createOrderExtrasCustomModel.getRecipeModel().getRecipePrice() + recipeExtraTotal, (double) quantity, recipeTitle, categoryTitle, recipeImage, "Recipe",
                        0.00, 0, 0, createOrderExtrasCustomModel.getRecipeModel().getPrinterCode_recipeAbbreviation() == null ? "" : createOrderExtrasCustomModel.getRecipeModel().getPrinterCode_recipeAbbreviation().trim(), createOrderExtrasCustomModel.getRecipeModel().getPrintSectionTitle() == null ? "" : createOrderExtrasCustomModel.getRecipeModel().getPrintSectionTitle().trim(), createOrderExtrasCustomModel.getRecipeModel().getPrintSectionDisplayOrder(),
                        createOrderExtrasCustomModel.getRecipeModel().getFrontPrint() ? 1 : 0, createOrderExtrasCustomModel.getRecipeModel().getKitchenPrint() ? 1 : 0, createOrderExtrasCustomModel.getRecipeModel().getFrontPrintCategory() ? 1 : 0, createOrderExtrasCustomModel.getRecipeModel().getKitchenPrintCategory() ? 1 : 0, createOrderExtrasCustomModel.getRecipeModel().getFKCategoryIdRecipes(),
                        createOrderExtrasCustomModel.getRecipeModel().getCategoryDisplayOrder(), createOrderExtrasCustomModel.getRecipeModel().getRecipeOrder());

                if (isInserted) {

                    currentNumberOfItemsInCart = localDatabase.getOrderCount();

                    // This uses singular "item" only for a count of exactly 1 and "items" for
                    // everything else, including 0.
                    cartCounterTextView.setText(currentNumberOfItemsInCart == 1 ? (currentNumberOfItemsInCart + " item") : (currentNumberOfItemsInCart + " items"));

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Added to cart.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.colorGreen));
                    if (extrasPopup != null) {
                        extrasPopup.dismiss();
                    }
                    if (extrasGridPopup != null) {
                        extrasGridPopup.dismiss();
                    }
                    // The new row ends up last when the cart is in normal order and first when it
                    // is reversed, so the selection follows the row just added.
                    selectedCartItemPosition = !session.getPhoneOrderReverseCartItemsEnabled() ? (int) (localDatabase.getOrderCount() - 1) : 0;

                    checkAndResetCartAdapter();

                } else {

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to add item in cart.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));

                }
            }//else not existing item
        }//Try
        catch (Exception e) {
            e.printStackTrace();
            if(extrasPopup != null){
                extrasPopup.dismiss();
            }
            if(extrasGridPopup != null){
                extrasGridPopup.dismiss();
            }
        }
    }


    private void directAddToCartAction(CreateOrderRecipeModel recipeModel) {
        try{
            if (!recipeModel.getRecipeStock()) {
                try {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "This item is out of stock.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }catch (Exception e){e.printStackTrace(); }

            }//if item out of stock
            else{

                    directAddItemInCart(recipeModel);
              }//else when item in stock
        }catch (Exception e){
            e.printStackTrace();
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to get complete date of item, please try again later.", "DISMISS", getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        }
    }
    private void directAddItemInCart(CreateOrderRecipeModel recipeModel) {
        try {
            String extraTitle = "";
            String recipeImage = recipeModel.getRecipeImage();

            String recipeTitle = recipeModel.getRecipeTitle();
            String categoryTitle = recipeModel.getCategoryTitle();

            Log.wtf("CreateOrder -> addItemInCart() -> double existingItemQuantity -> ", " RecipeId & extraDetail -> " + recipeModel.getRecipeId() + " & " + extraTitle);

            boolean isInserted;
            // The extras title is always empty here, so a direct add merges with any plain row for
            // the same recipe, never with a row that has extras.
            double existingItemQuantity = localDatabase.existingOrderItem(recipeModel.getRecipeId(), extraTitle, "", "");
            if (existingItemQuantity > 0) {
                int primaryKey = localDatabase.getExistingOrderItemPrimaryKey(recipeModel.getRecipeId(), extraTitle, "", "");
              // A direct add always adds exactly one unit, whatever quantity was last set in the
              // extras popup.
              boolean  isUpdated = localDatabase.updateQuantity(primaryKey, recipeModel.getRecipeId(), "Recipe", existingItemQuantity + 1, extraTitle, "", "");
                if (isUpdated) {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Quantity updated.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.colorGreen));
                    if (extrasPopup != null) {
                        extrasPopup.dismiss();
                    }
                    if (extrasGridPopup != null) {
                        extrasGridPopup.dismiss();
                    }
                    checkAndResetCartAdapter();
                } else {
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to update existing item quantity.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }
            } else {
              isInserted = localDatabase.addOrder(recipeModel.getRecipeId(), null, extraTitle, "", "", recipeModel.getRecipePrice(), 1.00, recipeTitle, categoryTitle, recipeImage, "Recipe",
                        0.00, 0, 0, recipeModel.getPrinterCode_recipeAbbreviation() == null ? "" : recipeModel.getPrinterCode_recipeAbbreviation().trim(), recipeModel.getPrintSectionTitle() == null ? "" : recipeModel.getPrintSectionTitle().trim(), recipeModel.getPrintSectionDisplayOrder(),
                        recipeModel.getFrontPrint() ? 1 : 0, recipeModel.getKitchenPrint() ? 1 : 0, recipeModel.getFrontPrintCategory() ? 1 : 0, recipeModel.getKitchenPrintCategory() ? 1 : 0, recipeModel.getFKCategoryIdRecipes(),
                       recipeModel.getCategoryDisplayOrder(), recipeModel.getRecipeOrder());

                if (isInserted) {

                    currentNumberOfItemsInCart = localDatabase.getOrderCount();

                    cartCounterTextView.setText(currentNumberOfItemsInCart == 1 ? (currentNumberOfItemsInCart + " item") : (currentNumberOfItemsInCart + " items"));

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Added to cart.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.colorGreen));
                    if (extrasPopup != null) {
                        extrasPopup.dismiss();
                    }
                    if (extrasGridPopup != null) {
                        extrasGridPopup.dismiss();
                    }
                    selectedCartItemPosition = session.getPhoneOrderReverseCartItemsEnabled() ? 0 : (int) (localDatabase.getOrderCount() - 1);

                    checkAndResetCartAdapter();

                } else {

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to add item in cart.", "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));

                }
            }//else not existing item
        }//Try
        catch (Exception e) {
            e.printStackTrace();
            if(extrasPopup != null){
                extrasPopup.dismiss();
            }
            if(extrasGridPopup != null){
                extrasGridPopup.dismiss();
            }
        }
    }

    /**
     * This builds the extras JSON for a menu builder item, with one entry per visible section.
     * Section i and child view i of the menu builder layout are assumed to line up by index.
     */
    private String getSelectedMenuBuilderExtrasArray() {
        try {
            // The shared list is cleared first so that entries from an earlier item never carry
            // over.
            recipeExtraItemList.clear();
            for (int i = 0; i < selectedExtrasPositions.length; i++) {
                // Hidden sections are skipped. If every section is hidden the result is "[]",
                // which is not empty and so passes the check in addItemInCart.
                if (createOrderExtrasCustomModel.getMenuBuilderMainLayout().getChildAt(i).getVisibility() == View.VISIBLE) {
                    HashMap<String, Object> orderData = new HashMap<>();
                    // An unselected section still holds -1. That index fails the list lookup, and
                    // the catch then returns an empty string.
                    orderData.put("ExtraTitle", ((Choose) menuBuilderSectionArrayList.get(i).getChoose().get(selectedExtrasPositions[i])).getItem());
                    // The quantity of each chosen option is fixed at 1.
                    orderData.put("ExtraQuantity", 1);
                    orderData.put("ExtraPrice", ((Choose) menuBuilderSectionArrayList.get(i).getChoose().get(selectedExtrasPositions[i])).getPrice());
                    recipeExtraItemList.add(orderData);
                }
            }
            // An empty string is returned only when there are no sections at all.
            if (selectedExtrasPositions.length > 0) {
                JSONArray jsArray = new JSONArray(recipeExtraItemList);
                return jsArray.toString();
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}//class
