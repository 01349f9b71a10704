package com.pritano.business.view.PhoneOrder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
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
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

/**
 * Order-building screen whose cart lives in CreateOrderLocalDB. It acts as the listener for its
 * category, recipe, extras, cart, section, table and customer adapters, and rebuilds the cart list
 * from the database after every change.
 */
public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener, CreateOrderRecipeAdapter.RecipeListener, CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener, CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener, CreateOrderParentSectionAdapter.Listener, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {


    private List<HashMap<String, Object>> recipeExtraItemList = new ArrayList<>();

    /**
     * Mirrors localDatabase.getOrderCount(). It is refreshed from the database after each cart
     * change rather than counted locally.
     */
    private long currentNumberOfItemsInCart = 0;


    private boolean isEditTableOrder = false;
    private boolean isEditPhoneOrder = false;

    private double totalPrice = 0.00;

    /**
     * Only the exact value "DineIn" (after trimming) switches the cart footer to the dine-in
     * buttons.
     */
    private String deliveryTypeForCheckout = "";

    private SessionManager session;
    private CreateOrderLocalDB localDatabase;
    private CreateOrderRecipeExtraDetailAdapter recipeExtraDetailAdapter;

    //cart options views
    private TableModel tableOrderDBModel;
    private TextView cartCounterTextView;
    private TextView clearAllCartItemsButton;
    private TextView checkoutButton;
    private TextView completeNotesButton;
    private ImageView emptyCartImage;
    private TextView startDineInOrderBtn;
    private TextView holdDineInOrderBtn;
    private TextView cancelDineInOrderBtn;
    private TextView updateDineInOrderBtn;
    private TextView printDineInOrderBtn;

    //cart items views and options
    private RecyclerView cartItemsRecyclerView;
    private CartItemsAdapter cartItemsAdapter;

    private List<CreateOrderLocalDBModel> localDBModelList;


    /**
     * Row the cart list scrolls to after a rebuild. While reverse ordering is enabled it keeps its
     * last value instead of following the selection.
     */
    private int cartScrollLastPosition;

    /**
     * Row highlighted in the rebuilt cart adapter. Listener callbacks set it before triggering a
     * refresh so the same row stays selected.
     */
    private int selectedCartItemPosition;

    private PopupWindow markersPopup;
    private PopupWindow notesPopup;

    /**
     * Turns the extras with quantity 1 or more into a JSON array string, one object per extra with
     * the keys ExtraTitle, ExtraQuantity and ExtraPrice. Returns "" when no extras adapter exists
     * or when building fails.
     */
    private String getSelectedItemsArray() {
        try {
            if (recipeExtraDetailAdapter != null) {
                for (int i = 0; i < recipeExtraDetailAdapter.mList.size(); i++) {
                    if (recipeExtraDetailAdapter.mList.get(i).getRecipeExtraQuantity() >= 1) {
                        HashMap<String, Object> orderData = new HashMap<>();
                        orderData.put("ExtraTitle", recipeExtraDetailAdapter.mList.get(i).getRecipeExtraTitle());
                        orderData.put("ExtraQuantity", recipeExtraDetailAdapter.mList.get(i).getRecipeExtraQuantity());
                        orderData.put("ExtraPrice", recipeExtraDetailAdapter.mList.get(i).getRecipeExtraPrice());
                        recipeExtraItemList.add(orderData);
                    }
                }
                JSONArray jsArray = new JSONArray(recipeExtraItemList);
                return jsArray.toString();
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Rebuilds everything the cart shows from the local database: counter text, footer buttons,
     * item list and totals. Any exception is swallowed, so a failure part-way leaves the steps
     * after it undone.
     */
    private void checkAndResetCartAdapter() {
        try {
            currentNumberOfItemsInCart = localDatabase.getOrderCount();

            // A count of 1 gives "1 item". Every other count, including 0, gives "N items".
            cartCounterTextView.setText(currentNumberOfItemsInCart == 1 ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items");
            clearAllCartItemsButton.setText(currentNumberOfItemsInCart == 1 ? "Clear" : "Clear all");

            localDBModelList = localDatabase.getAllItems();

            // With an empty cart only the empty image stays visible, and the dine-in buttons set
            // in earlier refreshes are left as they were.
            if (currentNumberOfItemsInCart == 0) {
                checkoutButton.setVisibility(View.GONE);
                completeNotesButton.setVisibility(View.GONE);
                emptyCartImage.setVisibility(View.VISIBLE);
                clearAllCartItemsButton.setVisibility(View.GONE);
                cancelDineInOrderBtn.setVisibility(View.GONE);
            } else {
                checkoutButton.setVisibility(View.VISIBLE);

                if (session.getEposShowOrderOverallNotes()) {
                    completeNotesButton.setVisibility(View.VISIBLE);
                } else {
                    completeNotesButton.setVisibility(View.GONE);
                }

                emptyCartImage.setVisibility(View.GONE);
                clearAllCartItemsButton.setVisibility(View.VISIBLE);

                // When the delivery type is not dine-in, none of the dine-in buttons are touched
                // here.
                if (deliveryTypeForCheckout != null && !deliveryTypeForCheckout.trim().isEmpty() && deliveryTypeForCheckout.trim().equals("DineIn")) {
                    // a dine-in order without items stored yet shows the start button instead of checkout
                    boolean isCheckingForCart = false;
                    if (isEditPhoneOrder) {
                        if (localDBModelList == null || localDBModelList.isEmpty()) {
                            isCheckingForCart = true;
                        }
                    } else {
                        // Outside phone-order editing, tableOrderDBModel must be non-null here.
                        // Otherwise the exception is caught and the adapter is not rebuilt.
                        if (tableOrderDBModel.getCartItemObject() == null || tableOrderDBModel.getCartItemObject().trim().isEmpty()) {
                            isCheckingForCart = true;
                        }
                    }
                    if (isCheckingForCart) {
                        checkoutButton.setVisibility(View.GONE);
                        startDineInOrderBtn.setVisibility(View.VISIBLE);
                        if (session.getDineInOrderHoldTableButtonOnCreateOrder()) {
                            holdDineInOrderBtn.setVisibility(View.VISIBLE);
                        } else {
                            holdDineInOrderBtn.setVisibility(View.GONE);
                        }
                        cancelDineInOrderBtn.setVisibility(View.GONE);
                        updateDineInOrderBtn.setVisibility(View.GONE);
                        printDineInOrderBtn.setVisibility(View.GONE);
                    } else {
                        checkoutButton.setVisibility(View.VISIBLE);
                        startDineInOrderBtn.setVisibility(View.GONE);
                        // When editing an existing table or phone order, update and cancel stay
                        // hidden; only a new dine-in order offers them.
                        if (isEditTableOrder) {
                            updateDineInOrderBtn.setVisibility(View.GONE);
                            cancelDineInOrderBtn.setVisibility(View.GONE);
                        } else if (isEditPhoneOrder) {
                            updateDineInOrderBtn.setVisibility(View.GONE);
                            cancelDineInOrderBtn.setVisibility(View.GONE);
                            holdDineInOrderBtn.setVisibility(View.GONE);
                        } else {
                            updateDineInOrderBtn.setVisibility(View.VISIBLE);
                            cancelDineInOrderBtn.setVisibility(View.VISIBLE);
                            if (session.getDineInOrderHoldTableButtonOnCreateOrder()) {
                                holdDineInOrderBtn.setVisibility(View.VISIBLE);
                            } else {
                                holdDineInOrderBtn.setVisibility(View.GONE);
                            }
                        }
                        printDineInOrderBtn.setVisibility(View.VISIBLE);
                    }
                }
            }

            if (cartItemsAdapter != null) {
                // The old adapter is emptied and a new one built on every refresh, rather than
                // notifying it of changes.
                cartItemsAdapter.clearAdapter();
            }

            if (session.getPhoneOrderReverseCartItemsEnabled()) {
                // Reverses the list in place so the newest items come first.
                Collections.reverse(localDBModelList);
            } else {
                cartScrollLastPosition = selectedCartItemPosition;
            }

            cartItemsAdapter = new CartItemsAdapter(CreateOrder.this, localDBModelList, CreateOrder.this, true);
            cartItemsAdapter.setSelectedItem(selectedCartItemPosition);
            cartItemsRecyclerView.setAdapter(cartItemsAdapter);
            // Runs after setAdapter so the scroll applies to the new adapter's rows.
            cartItemsRecyclerView.scrollToPosition(cartScrollLastPosition);

            Log.wtf("CreateOrder -> checkAndResetCartAdapter() method called -> ", "Cart counter reset done \n charge button Hide/Visible done \nall items list in local database retrieval done \nlist of all items in reverse order done \ncartItemsAdapter resetting and passing it all required data - done \ncartItemsAdapter set to cartItemsRecyclerView done.");

            // Runs after the list is rebuilt so the total matches what the cart shows.
            grandTotal();
            Log.wtf("CreateOrder -> checkAndResetCartAdapter() method called -> ", "grandTotal() called");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves custom dishes (orderID of -1) to the end. Each group keeps its relative order. The
     * given list is changed in place and also returned.
     */
    private List<CreateOrderLocalDBModel> setCustomDishesToLast(List<CreateOrderLocalDBModel> createOrderLocalDBModels) {
        try {
            List<CreateOrderLocalDBModel> createOrderLocalDBCustomDishModels = new ArrayList<>();
            for (int i = 0; i < createOrderLocalDBModels.size(); i++) {
                if (createOrderLocalDBModels.get(i).getOrderID() == -1) {
                    createOrderLocalDBCustomDishModels.add(createOrderLocalDBModels.get(i));
                    createOrderLocalDBModels.remove(i);
                    // Steps back one so the element that moved into the removed slot is also
                    // checked.
                    i--;
                }
            }
            createOrderLocalDBModels.addAll(createOrderLocalDBCustomDishModels);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return createOrderLocalDBModels;
    }

    //Handling ICartListener
    @Override
    public void deleteOrder(int itemId, int position, int cartSelectedPosition, String primaryType, String extras, String markers, String notes) {
        try {
            Log.wtf("CreateOrder -> deleteOrder", "items in database before -> " + localDatabase.getOrderCount());
            boolean isDeleted = localDatabase.deleteRow(itemId, position, primaryType, extras, markers, notes);
            Log.wtf("CreateOrder - > cart -> ", "deleteOrder -> " + isDeleted);
            Log.wtf("CreateOrder -> deleteOrder", "items in database after -> " + localDatabase.getOrderCount());
            if (isDeleted) {
                try {
                    // Selection returns to the first row because the deleted row's position may no
                    // longer exist.
                    selectedCartItemPosition = 0;
                    checkAndResetCartAdapter();
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Item removed from cart.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.itemRemovedColor));
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("CreateOrder - > cart -> ", "deleteOrder -> checkAndResetCartAdapter() -> Exception -> " + e.getMessage());
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to remove item from cart.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CreateOrder - > cart -> ", "deleteOrder -> Main Catch Exception -> " + e.getMessage());
        }
    }

    @Override
    public void updateQuantity(int itemId, int position, double quantity, String primaryType, String extras, String markers, String notes, int selectedPosition) {
        try {
            boolean isUpdate = localDatabase.updateQuantity(itemId, position, primaryType, quantity, extras, markers, notes);
            Log.wtf("CreateOrder - > cart -> ", "updateQuantity -> " + isUpdate);
            if (isUpdate) {
                try {
                    selectedCartItemPosition = selectedPosition;
                    checkAndResetCartAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateMarkers(int itemId, int position, int selectedCartItemPosition, CreateOrderLocalDBModel createOrderLocalDBModel) {

        // Both popups are closed first so that only the newly requested popup stays open.
        if (notesPopup != null && notesPopup.isShowing()) {
            notesPopup.dismiss();
        }

        if (markersPopup != null && markersPopup.isShowing()) {
            markersPopup.dismiss();
        }


        boolean isCustomMarkerActive = false;
        // Custom markers are off unless the landing screen's shared config and its notes/marker
        // template are both present.
        if (PhoneOrderLanding.oderConfig != null) {
            if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate() != null) {
                isCustomMarkerActive = PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getCustomMarkerActive();
            }
        }

        this.selectedCartItemPosition = selectedCartItemPosition;
        showMarkersPopup(itemId, position, isCustomMarkerActive, createOrderLocalDBModel);
    }

    @Override
    public void updateNotes(int primaryKey, int currentPosition, int selectedCartItemPosition, CreateOrderLocalDBModel createOrderLocalDBModel) {

        if (markersPopup != null && markersPopup.isShowing()) {
            markersPopup.dismiss();
        }
        if (notesPopup != null && notesPopup.isShowing()) {
            notesPopup.dismiss();
        }


        boolean isCustomNoteActive = false;
        if (PhoneOrderLanding.oderConfig != null) {
            if (PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate() != null) {
                isCustomNoteActive = PhoneOrderLanding.oderConfig.getPhoneOrderNotesMarkerTemplate().getIsCustomNoteActive();
            }
        }

        this.selectedCartItemPosition = selectedCartItemPosition;
        showNotesPopup(primaryKey, currentPosition, isCustomNoteActive, createOrderLocalDBModel);
    }

    @Override
    public void updateRecipeToHalf(int itemId, int position, int selectedCartItemPosition, CreateOrderLocalDBModel createOrderLocalDBModel) {
        try {
            this.selectedCartItemPosition = selectedCartItemPosition;

            // Halves both the item total and the marker total, then removes the halved markers
            // from the item part. Example: total 10.00 with markers 2.00 gives a recipe price of
            // 5.00 - 1.00 = 4.00 and an options price of 1.00.
            double recipeTotalPrice = createOrderLocalDBModel.getTotalPrice() / 2.00;
            double optionsTotalPrice = getMarkerOrExtraTotal(createOrderLocalDBModel.getOrderMarkers()) / 2.00;

            recipeTotalPrice = recipeTotalPrice - optionsTotalPrice;

            String tagItem = "";
            // When editing an order, the "[Half] " prefix is added only if the title does not
            // already contain it. For a new order it is always added, even on repeated calls.
            if (isEditPhoneOrder || isEditTableOrder) {
                if (createOrderLocalDBModel.getProductTitle() == null || !createOrderLocalDBModel.getProductTitle().trim().contains("[Half]")) {
                    tagItem = "[Half] ";
                }
            } else {
                tagItem = "[Half] ";
            }

            // Sets the half flag to 1 and keeps the current free flag. Extras and markers are
            // rewritten in "half" mode.
            boolean isUpdated = localDatabase.updateIsHalfAndIsFree(itemId, -1, 1, createOrderLocalDBModel.getIsOrderFree(), createOrderLocalDBModel.getItemQuantity(), getMarkerOrExtrasHalfPricesArrayToString(createOrderLocalDBModel.getOrderExtras(), "half"), getMarkerOrExtrasHalfPricesArrayToString(createOrderLocalDBModel.getOrderMarkers(), "half"), createOrderLocalDBModel.getOrderNotes(), optionsTotalPrice, recipeTotalPrice, tagItem + createOrderLocalDBModel.getProductTitle());

            Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> isUpdated -> " + isUpdated);

            if (isUpdated) {
                Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> Success");
                currentNumberOfItemsInCart = localDatabase.getOrderCount();

                cartCounterTextView.setText(currentNumberOfItemsInCart == 1 ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items");

                checkAndResetCartAdapter();
            } else {
                Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> Fail");
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to make item half.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> Exception - Fail");
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to make item half, Please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    @Override
    public void updateRecipeToFree(int itemId, int position, int selectedCartItemPosition, CreateOrderLocalDBModel createOrderLocalDBModel) {
        try {
            this.selectedCartItemPosition = selectedCartItemPosition;

            double recipeTotalPrice = 0.00;
            double optionsTotalPrice = 0.00;


            String tagItem = "";
            if (isEditPhoneOrder || isEditTableOrder) {
                if (createOrderLocalDBModel.getProductTitle() == null || !createOrderLocalDBModel.getProductTitle().trim().contains("[Free]")) {
                    tagItem = "[Free] ";
                }
            } else {
                tagItem = "[Free] ";
            }

            // Sets the free flag to 1 and keeps the current half flag. Recipe and option prices
            // are stored as 0.00, and extras and markers are rewritten in "free" mode.
            boolean isUpdated = localDatabase.updateIsHalfAndIsFree(itemId, -1, createOrderLocalDBModel.getIsOrderHalf(), 1, createOrderLocalDBModel.getItemQuantity(), getMarkerOrExtrasHalfPricesArrayToString(createOrderLocalDBModel.getOrderExtras(), "free"), getMarkerOrExtrasHalfPricesArrayToString(createOrderLocalDBModel.getOrderMarkers(), "free"), createOrderLocalDBModel.getOrderNotes(), optionsTotalPrice, recipeTotalPrice, tagItem + createOrderLocalDBModel.getProductTitle());

            Log.wtf("CreateOrder - > cart -> ", "updateRecipeToFree -> isUpdated -> " + isUpdated);

            if (isUpdated) {
                Log.wtf("CreateOrder - > cart -> ", "updateRecipeToFree -> Success");

                currentNumberOfItemsInCart = localDatabase.getOrderCount();

                cartCounterTextView.setText(currentNumberOfItemsInCart == 1 ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items");

                checkAndResetCartAdapter();
            } else {
                Log.wtf("CreateOrder - > cart -> ", "updateRecipeToFree -> Fail");
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to make item free.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CreateOrder - > cart -> ", "updateRecipeToFree -> Exception - Fail");
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to make item free, Please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Only opens the price editor. The database is not changed until a new price is given to
     * updateRecipeWithNewPrice.
     */
    @Override
    public void updateRecipePrice(int itemId, int position, int selectedCartItemPosition, CreateOrderLocalDBModel createOrderLocalDBModel) {
        try {
            showEditRecipePricePopup(itemId, position, selectedCartItemPosition, createOrderLocalDBModel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores newPrice as the recipe price. The options price is the full marker total (not
     * halved), and the half and free flags, extras, markers and notes are passed through
     * unchanged.
     */
    public void updateRecipeWithNewPrice(int itemId, int position, int selectedCartItemPosition, CreateOrderLocalDBModel createOrderLocalDBModel, double newPrice) {
        try {
            this.selectedCartItemPosition = selectedCartItemPosition;

            double optionsTotalPrice = getMarkerOrExtraTotal(createOrderLocalDBModel.getOrderMarkers());

            boolean isUpdated = localDatabase.updateRecipeInDBWithNewPrice(itemId, -1, createOrderLocalDBModel.getIsOrderHalf(), createOrderLocalDBModel.getIsOrderFree(), createOrderLocalDBModel.getItemQuantity(), createOrderLocalDBModel.getOrderExtras(), createOrderLocalDBModel.getOrderMarkers(), createOrderLocalDBModel.getOrderNotes(), optionsTotalPrice, newPrice, createOrderLocalDBModel.getProductTitle());

            Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> isUpdated -> " + isUpdated);

            if (isUpdated) {
                Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> Success");
                currentNumberOfItemsInCart = localDatabase.getOrderCount();

                cartCounterTextView.setText(currentNumberOfItemsInCart == 1 ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items");

                checkAndResetCartAdapter();
            } else {
                Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> Fail");
                Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to make item half.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("CreateOrder - > cart -> ", "updateRecipeToHalf -> Exception - Fail");
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idCreateOrderActivity), "Unable to make item half, Please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

}
