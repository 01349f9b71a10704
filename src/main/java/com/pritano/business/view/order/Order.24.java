package com.pritano.business.view.order;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.PhoneOrder.CreateOrder;
import com.squareup.picasso.Picasso;

/**
 * Order screen for dine-in tables. It routes a chosen table to payment, booking, guest-count or
 * menu popups, or on to CreateOrder.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener,
        TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    /**
     * Amount paid over the bill on the card tab. It is 0.0 in every other case.
     */
    private double tipAmountFromSplitPopup =0.0;

    /**
     * Compared with "cash", "card" and "split". It must be non-null before the split popup helpers
     * run.
     */
    private String currentPaymentTab;
    private PopupWindow bookingDetailPopup;

    private SessionManager session;
    private boolean isRedirectedFromBooking;
    private Bundle bookingBundle;
    PopupWindow tableCapacityPopUp, menuSelectionPopUp;
    private PopupWindow cancelDineInOrderConfirmationPopup;
    private LinearLayout dineInOrdersRefreshButton;

    private ImageView filter;

    /**
     * Sets the Done button and the change/tip row of the split payment popup. When isEnabled is
     * false, the outcome depends on currentPaymentTab and on whether the entered amount is more
     * than the bill. A null currentPaymentTab throws on isEmpty() and is caught here, so the
     * button and row keep their earlier state.
     */
    private void setSplitPopupDoneBtnDesign(boolean isEnabled, TextView splitPopupDoneBtn, TextView errorTextTv,
                                            double bill, double enteredAmount,
                                            LinearLayout changeLayout, TextView changeTv, TextView changeLabel){
        try{
            if(isEnabled){
                splitPopupDoneBtn.setEnabled(true);
                changeLayout.setVisibility(View.GONE);
            }
            else{
                // An empty tab only disables Done. It leaves the change row and tip as they were.
                if (!currentPaymentTab.isEmpty()){
                    if (currentPaymentTab.equals("cash") && enteredAmount > bill){
                        changeLayout.setVisibility(View.VISIBLE);
                        changeLabel.setText("Change(\u00a3)");
                        tipAmountFromSplitPopup = 0.0;
                        changeTv.setText(String.format("\u00a3%.2f", (Double) enteredAmount - bill));
                        splitPopupDoneBtn.setEnabled(true);
                    }
                    else if(currentPaymentTab.equals("card") && enteredAmount > bill){
                        changeLayout.setVisibility(View.VISIBLE);
                        changeLabel.setText("Tip(\u00a3)");
                        // Only the card tab keeps the excess as a tip. For example, a bill of
                        // 20.00 with 25.50 entered gives a tip of 5.50, shown as "£5.50". Every
                        // other branch resets the tip to 0.0, so a tip from an earlier card entry
                        // cannot carry over.
                        tipAmountFromSplitPopup = (Double) enteredAmount - bill;
                        changeTv.setText(String.format("\u00a3%.2f", (Double) enteredAmount - bill));
                        splitPopupDoneBtn.setEnabled(true);
                    }
                    else if(currentPaymentTab.equals("split") && enteredAmount > bill){
                        changeLayout.setVisibility(View.GONE);
                        changeLabel.setText("Change(\u00a3)");
                        tipAmountFromSplitPopup = 0.0;
                        changeTv.setText(String.format("\u00a3%.2f", (Double) enteredAmount - bill));
                        splitPopupDoneBtn.setEnabled(true);
                    }
                    else {
                        splitPopupDoneBtn.setEnabled(false);
                        changeLayout.setVisibility(View.GONE);
                        tipAmountFromSplitPopup = 0.0;
                    }
                }
                else{
                    splitPopupDoneBtn.setEnabled(false);
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Older variant of the split popup check. When isEnabled is false, only a cash overpayment is
     * allowed, and it shows the change. Every other case shows the error text and disables Done.
     * currentPaymentTab is not checked for null, so a null value throws and is caught here.
     */
    private void setOldSplitPopupDoneBtnDesign(boolean isEnabled, TextView splitPopupDoneBtn, TextView errorTextTv,
                                               double bill, double enteredAmount, LinearLayout changeLayout, TextView changeTv){
        try{
            if(isEnabled){
                errorTextTv.setVisibility(View.GONE);
                splitPopupDoneBtn.setEnabled(true);
                changeLayout.setVisibility(View.GONE);
            }
            else{
                if (currentPaymentTab.equals("cash") && enteredAmount > bill){
                    changeLayout.setVisibility(View.VISIBLE);
                    changeTv.setText(String.format("\u00a3%.2f", (Double) enteredAmount - bill));
                    splitPopupDoneBtn.setEnabled(true);
                    errorTextTv.setVisibility(View.GONE);
                }
                else{
                    errorTextTv.setText("Sum of cash and card amount should not exceed the total bill.");
                    splitPopupDoneBtn.setEnabled(false);
                    errorTextTv.setVisibility(View.VISIBLE);
                    changeLayout.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Entry point when a table is picked. A table that is ready for checkout only ever gets a
     * payment or cancel popup and returns early. Every other table may get the booking popup, the
     * guest-count popup, the menu popup, or go straight to CreateOrder, depending on session
     * settings and whether the table is reserved.
     */
    private void redirectToCreateOrderActivity(boolean isDineInActive, TableModel tableModel, int position) {
        try{
            if(tableModel.getProceedToCheckout()){
                if(cancelDineInOrderConfirmationPopup !=null && cancelDineInOrderConfirmationPopup.isShowing()){
                    cancelDineInOrderConfirmationPopup.dismiss();
                }
                if (session.getRestaurantGrayTableShowSplitPaymentPopUp()){
                    if(session.getShowOldSplitPaymentPopup()){
                        showOldSplitPaymentPopup(tableModel.getOrderPaymentBill(), tableModel);
                    }
                    else{
                        // The new popup is given the bill without the tip, rounded to pence. For
                        // example, a bill of 23.456 with a tip of 2.0 gives 21.456, then 2145.6
                        // cents, which rounds to 2146 and becomes 21.46. The old popup is given
                        // the full bill, tip included.
                        double billForPopup = (Math.round((tableModel.getOrderPaymentBill() - tableModel.getTipAmount())*100.0))/100.0;
                        showSplitPaymentPopup(billForPopup, tableModel);
                    }
                }
                else{
                    showCancelDineInOrderConfirmationPopUp(tableModel);
                }
                // Returning here keeps a table that is ready for checkout from opening a new
                // order.
                return;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            // A failure while preparing checkout also returns, so it never falls through to order
            // creation.
            return;
        }
        // Any popup still open from an earlier table is closed before a new one can be shown.
        try {
            if(tableCapacityPopUp!=null && tableCapacityPopUp.isShowing()) {
                tableCapacityPopUp.dismiss();
            }
            if(menuSelectionPopUp!=null && menuSelectionPopUp.isShowing()) {
                menuSelectionPopUp.dismiss();
            }
            if(bookingDetailPopup!=null && bookingDetailPopup.isShowing()) {
                bookingDetailPopup.dismiss();
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        // The booking popup appears only when all of these hold: the table's cart is null or
        // blank, the setting is on, this screen was reached from a booking, and the booking data
        // is present.
        if((tableModel.getCartItemObject()==null || tableModel.getCartItemObject().trim().isEmpty())
                && session.getIsStartDineInOrderWithBookingEnabled() && isRedirectedFromBooking && bookingBundle!=null){
            showBookingDetailPopup(tableModel);
        }
        else{
            CustomerSearchModel customerSearchModel = this.makeGuestCustomer(tableModel);
            Bundle bundle = this.makeBundleForCreateOrderRedirection(tableModel, customerSearchModel);
            Log.wtf("Order - > redirectToCreateOrderActivity -> ", "Bundle -> "+bundle);
            // An unreserved table goes through the optional guest-count and menu popups. A
            // reserved table skips both and opens CreateOrder directly.
            if (!tableModel.getReserved()) {
                if (isDineInActive) {
                    // The guest-count popup goes first. It shows the menu popup itself afterwards
                    // if that setting is on.
                    if(session.getDineInTableOrderManualCapacityPopUpEnabled()) {
                        showTableCapacityPopUp(isDineInActive, tableModel, position);
                    }
                    else if(session.getDineInOrderShowSelectMenuPopupOnTableStart()){
                        showMenuSelectionPopUp(bundle);
                    }
                    else {
                        try {
                            startActivity(new Intent(Order.this, CreateOrder.class)
                                    .putExtra("TAG_DeliveryType", "DineIn").putExtras(bundle).
                                            putExtra("TAG_AddOrSearch", "Add").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(Order.this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
                }
            } else {
                try{
                    // A reserved table ignores the capacity and menu settings.
                    if (isDineInActive) {
                        try{
                            if(tableCapacityPopUp!=null && tableCapacityPopUp.isShowing()) {
                                tableCapacityPopUp.dismiss();
                            }
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                        startActivity(new Intent(Order.this, CreateOrder.class)
                                .putExtra("TAG_DeliveryType", "DineIn").putExtras(bundle).
                                        putExtra("TAG_AddOrSearch", "Add").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else {
                        Toast.makeText(Order.this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    Toast.makeText(Order.this, "Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Full-screen popup that asks for the number of guests at an unreserved table. When the
     * session setting is on, it is prefilled with the table's seat capacity.
     */
    @SuppressLint("SetTextI18n")
    private void showTableCapacityPopUp(boolean isDineInActive, TableModel tableModel, int position) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View v = layoutInflater.inflate(R.layout.order_table_capacity_popup_layout, null, false);
            TextView headingTextView = (TextView) v.findViewById(R.id.HeadingText);
            headingTextView.setText("Table "+tableModel.getTableId()+" - Enter number of guests");
            EditText guestsEditText = (EditText) v.findViewById(R.id.GuestEditText);
            guestsEditText.setText(session.getDineInShowTableCapacityOnRestaurant() ? String.valueOf(tableModel.getSeatCapacity()) : "");
            TextView DoneBtn = (TextView) v.findViewById(R.id.DoneBtn);
            TextView cancelButton = (TextView) v.findViewById(R.id.CancelButton);
            //Get device dimensions
            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            int deviceWidth = displayMetrics.widthPixels;
            int deviceHeight = displayMetrics.heightPixels;
            tableCapacityPopUp = new PopupWindow(v, deviceWidth, deviceHeight, true);
            tableCapacityPopUp.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            tableCapacityPopUp.showAtLocation(v, Gravity.CENTER, 0, 0);
            tableCapacityPopUp.setContentView(v);
            tableCapacityPopUp.setFocusable(false);
            tableCapacityPopUp.setOutsideTouchable(false);
            tableCapacityPopUp.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            tableCapacityPopUp.setBackgroundDrawable(new BitmapDrawable());
            // BACK is consumed so it closes only this popup. The content view receives keys
            // because the window was created focusable in the constructor.
            tableCapacityPopUp.getContentView().setOnKeyListener((v1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        if(tableCapacityPopUp!=null && tableCapacityPopUp.isShowing()) {
                            tableCapacityPopUp.dismiss();
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    return true;
                }
                return false;
            });

            // Accepts only guest counts from 1 to 999
            InputFilter filter = new InputFilter() {
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    try {
                        int input = Integer.parseInt(dest.toString() + source.toString());
                        if (input >= 1 && input < 1000)
                            return null;
                    } catch (NumberFormatException nfe) { }
                    return "";
                }
            };
            guestsEditText.setFilters(new InputFilter[] { filter });

            DoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Spaces are removed first, so input made only of spaces counts as empty.
                    if(guestsEditText.getText().toString().replace(" ", "").trim().isEmpty()){
                        Toast.makeText(Order.this, "Please enter number of guests.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        try {
                            CustomerSearchModel customerSearchModel = makeGuestCustomer(tableModel);

                            Bundle bundle = makeBundleForCreateOrderRedirection(tableModel, customerSearchModel);
                            try{
                                // If parsing fails, the guest count is left out of the bundle, but
                                // the order still proceeds.
                                bundle.putInt("Table_Model_Table_CurrentTableCapacity", Integer.parseInt(guestsEditText.getText().toString().replace(" ", "").trim()));
                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                            }
                            Log.wtf("Order - > showTableCapacityPopUp -> ", " -> Bundle -> "+bundle);
                            Log.wtf("Order - > showTableCapacityPopUp -> ", " -> TAG_AddOrSearch -> Add");
                            if (isDineInActive) {
                                try {
                                    // The menu popup can still follow the guest-count popup when
                                    // that setting is on.
                                    if(session.getDineInOrderShowSelectMenuPopupOnTableStart()){
                                        showMenuSelectionPopUp(bundle);
                                    }
                                    else {
                                        startActivity(new Intent(Order.this, CreateOrder.class)
                                                .putExtra("TAG_DeliveryType", "DineIn").putExtras(bundle).
                                                        putExtra("TAG_AddOrSearch", "Add").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Toast.makeText(Order.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(Order.this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            Toast.makeText(Order.this, "Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                        }
                        // The guest-count popup is closed whichever path ran above, including
                        // after an error.
                        try {
                            if(tableCapacityPopUp !=null && tableCapacityPopUp.isShowing()) {
                                tableCapacityPopUp.dismiss();
                            }
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(tableCapacityPopUp !=null && tableCapacityPopUp.isShowing()) {
                            tableCapacityPopUp.dismiss();
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    try {
                        // Cancelling refreshes the dine-in list through the refresh button's own
                        // click handler. If the button is null, the exception is caught and only
                        // printed.
                        dineInOrdersRefreshButton.performClick();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Order -> showSearchPopup -> ExceptionMessage -> ", ex.getMessage());
        }

    }

    /**
     * Popup for choosing breakfast, lunch or dinner before starting a dine-in order. Tile images
     * and labels come from session settings.
     */
    @SuppressLint("SetTextI18n")
    private void showMenuSelectionPopUp(Bundle bundle) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View v = layoutInflater.inflate(R.layout.menu_selection_popup_layout, null, false);
            TextView view = (TextView) v.findViewById(R.id.idMenuSelectionPopupHeading);
            TextView cancelButton = (TextView) v.findViewById(R.id.idMenuSelectionCancel);
            LinearLayout layout = (LinearLayout) v.findViewById(R.id.idMenuSelectionTilesLayout);
            RelativeLayout breakfastMenuLayout = (RelativeLayout) v.findViewById(R.id.idMenuSelectionTileBreakfastLayout);
            RelativeLayout lunchMenuLayout = (RelativeLayout) v.findViewById(R.id.idMenuSelectionTileLunchLayout);
            RelativeLayout dinnerMenuLayout = (RelativeLayout) v.findViewById(R.id.idMenuSelectionTileDinnerLayout);
            ImageView breakfastImg = (ImageView) v.findViewById(R.id.idMenuSelectionTileBreakfastImg);
            ImageView lunchImg = (ImageView) v.findViewById(R.id.idMenuSelectionTileLunchImg);
            ImageView dinnerImg = (ImageView) v.findViewById(R.id.idMenuSelectionTileDinnerImg);
            TextView breakfastTv = (TextView) v.findViewById(R.id.idMenuSelectionTileBreakfastTv);
            TextView lunchTv = (TextView) v.findViewById(R.id.idMenuSelectionTileLunchTv);
            TextView dinnerTv = (TextView) v.findViewById(R.id.idMenuSelectionTileDinnerTv);
            //Get device dimensions
            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            int deviceWidth = displayMetrics.widthPixels;
            int deviceHeight = displayMetrics.heightPixels;
            menuSelectionPopUp = new PopupWindow(v, deviceWidth, deviceHeight, true);
            menuSelectionPopUp.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            menuSelectionPopUp.showAtLocation(v, Gravity.CENTER, 0, 0);
            menuSelectionPopUp.setContentView(v);
            menuSelectionPopUp.setFocusable(false);
            menuSelectionPopUp.setOutsideTouchable(false);
            menuSelectionPopUp.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            menuSelectionPopUp.setBackgroundDrawable(new BitmapDrawable());

            menuSelectionPopUp.getContentView().setOnKeyListener((v1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    try {
                        if(menuSelectionPopUp!=null && menuSelectionPopUp.isShowing()) {
                            menuSelectionPopUp.dismiss();
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    return true;
                }
                return false;
            });

            // Picasso shows the loading icon while each image loads and the error icon if it fails
            // to load.
            Picasso.with(this).load(session.getDineInOrderSelectMenuPopupBreakfastImageUrl())
                    .placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(breakfastImg);
            Picasso.with(this).load(session.getDineInOrderSelectMenuPopupLunchImageUrl())
                    .placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(lunchImg);
            Picasso.with(this).load(session.getDineInOrderSelectMenuPopupDinnerImageUrl())
                    .placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(dinnerImg);

            breakfastTv.setText(session.getDineInOrderSelectMenuPopupBreakfastText());
            lunchTv.setText(session.getDineInOrderSelectMenuPopupLunchText());
            dinnerTv.setText(session.getDineInOrderSelectMenuPopupDinnerText());

            // All three tiles write into the same bundle, so the menu-type key holds whichever
            // tile was tapped last.
            breakfastMenuLayout.setOnClickListener(view1 -> {
                try{
                    bundle.putString("Table_Model_SelectedMenuType", "ForBreakfast");
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                try {
                    startActivity(new Intent(Order.this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", "DineIn").putExtras(bundle).
                                    putExtra("TAG_AddOrSearch", "Add").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(Order.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            });

            lunchMenuLayout.setOnClickListener(view12 -> {
                try{
                    bundle.putString("Table_Model_SelectedMenuType", "ForLunch");
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                try {
                    startActivity(new Intent(Order.this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", "DineIn").putExtras(bundle).
                                    putExtra("TAG_AddOrSearch", "Add").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(Order.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            });

            dinnerMenuLayout.setOnClickListener(view13 -> {
                try{
                    bundle.putString("Table_Model_SelectedMenuType", "ForDinner");
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
                try {
                    startActivity(new Intent(Order.this, CreateOrder.class)
                            .putExtra("TAG_DeliveryType", "DineIn").putExtras(bundle).
                                    putExtra("TAG_AddOrSearch", "Add").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(Order.this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT).show();
                }
            });

            // Cancel closes the popup and refreshes the dine-in list, the same as cancelling the
            // guest-count popup.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if(menuSelectionPopUp!=null && menuSelectionPopUp.isShowing()) {
                            menuSelectionPopUp.dismiss();
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                    try {
                        dineInOrdersRefreshButton.performClick();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Order -> showMenuSelectionPopUp -> ExceptionMessage -> ", ex.getMessage());
        }

    }

}
