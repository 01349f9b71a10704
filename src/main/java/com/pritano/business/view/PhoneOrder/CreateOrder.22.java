package com.pritano.business.view.PhoneOrder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.pritano.business.helper.Beep;
import com.pritano.business.model.CreateOrderLocalDBModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.view.MainDrawerActivity;
import java.util.List;

/**
 * Order-taking screen that keeps its cart in a local database table, shows cart totals on its
 * buttons and keeps a dine-in table order updated as the screen is paused and resumed.
 */
public class CreateOrder extends MainDrawerActivity implements CreateOrderCategoryAdapter.IMethodListener, CreateOrderRecipeAdapter.RecipeListener, CreateOrderRecipeExtraDetailAdapter.IRecipeExtraListener, CartItemsAdapter.ICartListener, CreateOrderSectionAdapter.Listener, CreateOrderTablesAdapter.TablesListener, CreateOrderParentSectionAdapter.Listener, MergedCustomerSearchAdapter.IMergedCustomerSearchItemListener, MergedCustomerAddressAdapter.IMergedCustomerAddressItemListener {

    private SessionManager session;
    private CreateOrderLocalDB localDatabase;
    private List<CreateOrderLocalDBModel> localDBModelList;

    private long currentNumberOfItemsInCart = 0;

    private TextView cartCounterTextView;
    private TextView startDineInOrderBtn;
    private TextView holdDineInOrderBtn;
    private TextView checkoutButton;
    PopupWindow tableCapacityPopUp;

    private TableModel tableOrderDBModel;
    private boolean isEditTableOrder = false;
    private boolean isEditPhoneOrder = false;

    private String deliveryTypeForCheckout = "";

    private double totalPrice = 0;
    private double cartTotalAmount = 0;
    private double dineInOrderItemsFinalTotalForPrint = 0;

    private void showTableCapacityPopUp() {
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            @SuppressLint("InflateParams")
            View layout = inflater.inflate(R.layout.order_table_capacity_popup_layout, null, false);

            TextView headingTextView = layout.findViewById(R.id.HeadingText);
            headingTextView.setText("Table " + getTableNumbers() + " - Enter number of guests");
            final EditText guestsEditText = layout.findViewById(R.id.GuestEditText);
            guestsEditText.setText(String.valueOf(tableOrderDBModel.getCurrentTableCapacity()));
            TextView DoneBtn = layout.findViewById(R.id.DoneBtn);
            TextView cancelButton = layout.findViewById(R.id.CancelButton);

            int width;
            int height;
            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
            tableCapacityPopUp = new PopupWindow(layout, width, height, true);

            // The height taken from the display metrics is replaced here so the pop up fills its
            // parent.
            tableCapacityPopUp.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            tableCapacityPopUp.showAtLocation(layout, Gravity.CENTER, 0, 0);
            tableCapacityPopUp.setContentView(layout);
            tableCapacityPopUp.setFocusable(false);
            tableCapacityPopUp.setOutsideTouchable(false);
            tableCapacityPopUp.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            tableCapacityPopUp.setBackgroundDrawable(new BitmapDrawable());

            // Back key closes the pop up
            tableCapacityPopUp.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        if (tableCapacityPopUp != null && tableCapacityPopUp.isShowing()) {
                            tableCapacityPopUp.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning true consumes Back so it only closes the pop up and does not reach
                    // the activity.
                    return true;
                }
                return false;
            });

            // Only allows guest counts from 1 to 999
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    try {
                        // Parses the existing text with the new input appended, so "99" + "9"
                        // gives 999 and is kept while "999" + "1" gives 9991 and is dropped; a
                        // lone "0" parses to 0 and is dropped too.
                        int input = Integer.parseInt(dest.toString() + source.toString());
                        if (input >= 1 && input < 1000)
                            return null;
                    } catch (NumberFormatException nfe) {
                    }
                    // Returning null keeps the edit; returning an empty string discards the typed
                    // text, which also covers non-digits that throw NumberFormatException.
                    return "";

                }
            };
            guestsEditText.setFilters(new InputFilter[]{filter});

            DoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Spaces are stripped before the empty check, so input holding only spaces
                    // counts as empty.
                    if (guestsEditText.getText().toString().replace(" ", "").trim().isEmpty()) {
                        Toast.makeText(CreateOrder.this, "Please enter number of guests.", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            tableOrderDBModel.setCurrentTableCapacity(Integer.parseInt(guestsEditText.getText().toString().replace(" ", "").trim()));
                            // Saves the new guest count on the table first, then pushes it as an
                            // update of the dine-in order.
                            startOrUpdateDineInOrder("update", true, false, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(CreateOrder.this, "Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                        }
                        // The pop up is closed whether or not the update succeeded.
                        try {
                            if (tableCapacityPopUp != null && tableCapacityPopUp.isShowing()) {
                                tableCapacityPopUp.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (tableCapacityPopUp != null && tableCapacityPopUp.isShowing()) {
                            tableCapacityPopUp.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean myFinalChecker;

    private void grandTotal() {
        // Reset first so that, if loading the cart throws, the print total reads 0 while
        // cartTotalAmount keeps its previous value.
        dineInOrderItemsFinalTotalForPrint = 0.0d;

        try {
            localDBModelList = localDatabase.getAllItems();
            Log.wtf("CreateOrder -> grandTotal() -> ", "Total number of items in cart -> " + localDBModelList.size());

            double totalBillPrice = 0;

            for (int i = 0; i < localDBModelList.size(); i++) {
                // Line total is unit price times quantity, e.g. two items at 3.50 add 7.00, shown
                // below as "£7.00".
                totalBillPrice += (localDBModelList.get(i).getTotalPrice() * localDBModelList.get(i).getItemQuantity());
                Log.wtf("CreateOrder -> grandTotal() -> cart items -> ", "Item number " + i + " : Title -> " + localDBModelList.get(i).getProductTitle() + ", Quantity -> " + localDBModelList.get(i).getItemQuantity() + ", Price -> " + localDBModelList.get(i).getTotalPrice() + ", Extras -> " + localDBModelList.get(i).getOrderExtras());
            }

            cartTotalAmount = totalBillPrice;
            dineInOrderItemsFinalTotalForPrint = totalBillPrice;
            String tempRoundOffAmount = String.format("£%.2f", totalBillPrice);
            Log.wtf("CreateOrder -> grandTotal() -> cart items -> ", "Total bill -> " + tempRoundOffAmount);

            if (deliveryTypeForCheckout != null && !deliveryTypeForCheckout.trim().isEmpty() && deliveryTypeForCheckout.trim().equals("DineIn")) {
                checkoutButton.setText("Checkout " + tempRoundOffAmount);
            } else {
                checkoutButton.setText("Checkout " + tempRoundOffAmount);
            }
            startDineInOrderBtn.setText("Send Order " + tempRoundOffAmount);
            holdDineInOrderBtn.setText("Hold");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can be null when no view has focus; the Throwable catch then
            // swallows the failure and nothing is hidden.
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The count is reread from the local database on every resume because other screens
            // can change the cart.
            currentNumberOfItemsInCart = localDatabase.getOrderCount();
            // Uses "item" only for exactly one, so zero shows as "0 items".
            cartCounterTextView.setText((currentNumberOfItemsInCart == 1) ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items");
            Log.wtf("CreateOrder -> onResume() -> ", "currentNumberOfItemsInCart -> " + currentNumberOfItemsInCart);

            checkAndResetCartAdapter();

            // The flag is static and shared, so it is cleared after finishing to keep the next
            // instance of this screen from closing itself straight away.
            if (CheckoutPhoneOrder.closeActivityFlag) {
                finish();
                // Clearing the flag means a pause during the finish only arms it again rather than
                // syncing the table order.
                myFinalChecker = false;
                CheckoutPhoneOrder.closeActivityFlag = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onRestart() {
        super.onRestart();
        try {
            currentNumberOfItemsInCart = localDatabase.getOrderCount();
            cartCounterTextView.setText((currentNumberOfItemsInCart == 1) ? currentNumberOfItemsInCart + " item" : currentNumberOfItemsInCart + " items");
            Log.wtf("CreateOrder -> onRestart() -> ", "currentNumberOfItemsInCart -> " + currentNumberOfItemsInCart);

            checkAndResetCartAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        try {
            // Only a reserved dine-in table that is not being edited, with auto update on in the
            // session, syncs here; phone orders and edits skip the whole block.
            if (!isEditPhoneOrder && deliveryTypeForCheckout != null && !deliveryTypeForCheckout.trim().isEmpty() && deliveryTypeForCheckout.trim().equals("DineIn") && tableOrderDBModel.getReserved() && session.getIsDineInAutoUpdateVerificationEnabled() && !isEditTableOrder) {
                List<CreateOrderLocalDBModel> localDBModelList = localDatabase.getAllItems();
                // The first qualifying pause only arms the flag; each later pause syncs,
                // cancelling the table order when the cart is empty and updating it otherwise.
                if (myFinalChecker) {
                    if (localDBModelList.size() <= 0) {
                        cancelDineInOrder(false);
                    } else {
                        startOrUpdateDineInOrder("update", false, false, "");
                    }
                } else {
                    myFinalChecker = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The table order is synced before the superclass pause runs.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Leaving this screen for good wipes every item in the local cart table.
            boolean isRemoved = localDatabase.deleteOrdersData();
            Log.wtf("CreateOrder -> onDestroy() -> ", "is cart cleaned ? -> " + isRemoved);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through onBackPressedAnyWhere() instead of the default finish.
        onBackPressedAnyWhere();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        try {
            // Any touch or key press on this screen silences both the orders and reservations
            // alerts and drops their players.
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Beep.stopReservationsBeep();
            Beep.mediaPlayer2 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("CreateOrder ->  + onUserInteraction() method -> ", "called");
    }

}
