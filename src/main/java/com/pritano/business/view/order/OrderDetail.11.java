package com.pritano.business.view.order;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderModels.OrderPayment;
import com.pritano.business.view.MainDrawerActivity;

public class OrderDetail extends MainDrawerActivity implements  OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {

    private boolean isBusinessCheckout;
    private PopupWindow splitPaymentPopup = null;
    private String currentPaymentTab = "";
    private double tipAmountFromSplitPopup = 0.0;
    protected LatLng source = null;
    /**
     * Shared by both watchers. Each watcher overwrites its own amount and reads the other amount
     * as last stored.
     */
    private double cashAmount = 0.0, cardAmount = 0.0;

    /**
     * Shows a full-screen popup for choosing cash, card or split payment against bill. cashAmount,
     * cardAmount and currentPaymentTab hold the choice and are kept current by the text watchers.
     */
    private void showSplitPaymentPopup(double bill,OrderPayment orderPaymentModel) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.checkoutphoneorder_split_payment_popup, null,
                false);

        ImageView closeButton = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCloseButton);
        TextView doneButton = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupDoneButton);
        LinearLayout cashPaymentTab = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTab);
        LinearLayout cardPaymentTab = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTab);
        LinearLayout splitPaymentTab = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupSplitPaymentTab);
        LinearLayout enterCardAmountLayout = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountMainLayout);
        LinearLayout enterCashAmountLayout = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterCashAmountMainLayout);
        TextView headingTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupHeadingTv);
        TextView cashTextTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTextTv);
        TextView cashAmountTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentAmountTv);
        TextView cardTextTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTextTv);
        TextView cardAmountTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentAmountTv);
        TextView splitTextTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupSplitPaymentTextTv);
        EditText enterCardAmountEt = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountEt);
        TextView enterTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountTv);
        EditText enterCashAmountEt = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterCashAmountEt);
        TextView enterCashTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterCashAmountTv);
        LinearLayout changeLayout = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeMainLayout);
        LinearLayout remainingLayout = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupRemainingMainLayout);
        TextView changeTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeTv);
        TextView remainingTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupRemainingTv);
        TextView changeLableTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeLabelTv);
        TextView remainingLabelTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupRemainingLabelTv);
        TextView errorTextTv = popUpView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupErrorTextTv);

        errorTextTv.setText("Please select payment type above.");
        DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();

        int popupwidth = displaymetrics.widthPixels;
        int popupheight = displaymetrics.heightPixels;

        // initialize a pop up window type
        splitPaymentPopup = new PopupWindow(popUpView, popupwidth, popupheight, true);
        // -1 is MATCH_PARENT and replaces the screen height passed to the constructor.
        splitPaymentPopup.setHeight(-1);

        splitPaymentPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
        splitPaymentPopup.setContentView(popUpView);

        // These are called after showAtLocation. PopupWindow applies such changes only on the next
        // show or update(), so the window keeps the focusable flag it was built with.
        splitPaymentPopup.setFocusable(false);
        splitPaymentPopup.setOutsideTouchable(false);
        splitPaymentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        splitPaymentPopup.setBackgroundDrawable(new BitmapDrawable());
        // The back key is consumed for both down and up events, even when the popup is no longer
        // showing. All other keys pass through.
        splitPaymentPopup.getContentView().setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // dismiss the popup window on back press
                if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                    splitPaymentPopup.dismiss();
                }
                return true;
            } else {
                return false;
            }
        });

        // this filter will allow only 3 digits before decimal point and 2 digits after decimal point
        InputFilter filterAgeNum = new InputFilter() {

            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int
                    start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                // Accepts up to 3 whole digits and an optional dot with up to 2 decimals:
                // "123.45", ".5", "7." and "" pass, "1234" and "1.234" fail. The filter returns ""
                // to drop a rejected insertion; for a rejected deletion (empty source) it returns
                // the removed text, which puts it back.
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\.[0-9]{0," + maxDigitsAfterDecimalPoint + "})?")) {
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }
                return null;
            }
        };

        // The heading includes the tip, while every amount check in this popup compares against
        // bill alone.
        headingTv.setText("Total: " + String.format("£%.2f", bill + orderPaymentModel.getTipAmount()));

        // The filters are installed before any text is set, so later prefills must also match the
        // digit pattern.
        enterCardAmountEt.setFilters(new InputFilter[]{filterAgeNum});
        enterCashAmountEt.setFilters(new InputFilter[]{filterAgeNum});
        // The popup state lives in fields shared across openings, so every opening starts with no
        // tab chosen, empty fields and done disabled.
        currentPaymentTab = "";
        // The watchers are not attached yet, so clearing the text here does not trigger any amount
        // calculation.
        enterCardAmountEt.setText("");
        enterCashAmountEt.setText("");
        enterCardAmountLayout.setVisibility(View.GONE);
        enterCashAmountLayout.setVisibility(View.GONE);
        changeLayout.setVisibility(View.GONE);
        remainingLayout.setVisibility(View.GONE);
        errorTextTv.setVisibility(View.VISIBLE);
        doneButton.setEnabled(false);

        // set done button design
        setSplitPopupDoneBtnDesign(false, doneButton, errorTextTv, bill, 0, changeLayout, changeTv, changeLableTv);

        // Any failure while wiring the tabs closes the popup and shows a snackbar, so no half-set
        // popup is left on screen.
        try {
            int blackColor = getResources().getColor(R.color.black);

            cashTextTv.setTextColor(blackColor);
            cashAmountTv.setTextColor(getResources().getColor(R.color.black));
            cashPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);
            cardTextTv.setTextColor(getResources().getColor(R.color.black));
            cardAmountTv.setTextColor(getResources().getColor(R.color.black));
            cardPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);
            splitTextTv.setTextColor(getResources().getColor(R.color.black));
            splitPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

            cashPaymentTab.setOnClickListener(v -> {
                try {
                    currentPaymentTab = "cash";
                    // Every tab click resets the tip and both amounts, so values from the
                    // previously chosen tab do not carry over.
                    tipAmountFromSplitPopup = 0.0;
                    cashAmount = 0.0;
                    cardAmount = 0.0;
                    enterCardAmountEt.setText("");
                    enterCashAmountEt.setText("");
                    enterCardAmountEt.setFilters(new InputFilter[]{filterAgeNum});
                    enterCashAmountEt.setFilters(new InputFilter[]{filterAgeNum});
                    enterCardAmountLayout.setVisibility(View.GONE);
                    enterCashAmountLayout.setVisibility(View.VISIBLE);

                    changeLayout.setVisibility(View.GONE);
                    remainingLayout.setVisibility(View.GONE);
                    errorTextTv.setVisibility(View.GONE);
                    cashTextTv.setTextColor(getResources().getColor(R.color.white));
                    cashAmountTv.setTextColor(getResources().getColor(R.color.white));
                    cashPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);

                    cardTextTv.setTextColor(getResources().getColor(R.color.black));
                    cardAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cardPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    splitTextTv.setTextColor(getResources().getColor(R.color.black));
                    splitPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    // currentPaymentTab is already "cash" here, so this setText runs the cash
                    // watcher, which stores bill as cashAmount and updates the done button. The
                    // clearing setText calls above also fire the watchers, with the new tab
                    // already set.
                    enterCashAmountEt.setText(String.format("%.2f", bill));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error in calculating cash amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            cardPaymentTab.setOnClickListener(v -> {
                try {
                    currentPaymentTab = "card";
                    tipAmountFromSplitPopup = 0.0;
                    cashAmount = 0.0;
                    cardAmount = 0.0;
                    enterCardAmountEt.setText("");
                    enterCashAmountEt.setText("");
                    enterCashAmountEt.setFilters(new InputFilter[]{filterAgeNum});
                    enterCardAmountEt.setFilters(new InputFilter[]{filterAgeNum});
                    enterCardAmountLayout.setVisibility(View.VISIBLE);
                    enterCashAmountLayout.setVisibility(View.GONE);

                    changeLayout.setVisibility(View.GONE);
                    remainingLayout.setVisibility(View.GONE);
                    errorTextTv.setVisibility(View.GONE);
                    cardTextTv.setTextColor(getResources().getColor(R.color.white));
                    cardAmountTv.setTextColor(getResources().getColor(R.color.white));
                    cardPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);

                    cashTextTv.setTextColor(getResources().getColor(R.color.black));
                    cashAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cashPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    splitTextTv.setTextColor(getResources().getColor(R.color.black));
                    splitPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    enterCardAmountEt.setText(String.format("%.2f", bill + orderPaymentModel.getTipAmount()));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error in calculating card amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            splitPaymentTab.setOnClickListener(v -> {
                try {
                    currentPaymentTab = "split";
                    tipAmountFromSplitPopup = 0.0;
                    // Split starts from the amounts already stored on the order.
                    // isBusinessCheckout chooses the ePOS pair or the Online pair.
                    cashAmount = isBusinessCheckout ? orderPaymentModel.getePOS_CashAmount() : orderPaymentModel.getOnline_CashAmount();
                    cardAmount = isBusinessCheckout ? orderPaymentModel.getePOS_CardAmount() : orderPaymentModel.getOnline_CardAmount();
                    // setFilters replaces the whole filter array, so the split tab swaps out the
                    // digit filter. The cash and card tabs reinstall filterAgeNum, which restores
                    // it after split was chosen.
                    enterCashAmountEt.setFilters(new InputFilter[]{percentageInputFilter(0f, (float) bill)});
                    enterCardAmountEt.setFilters(new InputFilter[]{percentageInputFilter(0f, (float) bill)});
                    enterCardAmountLayout.setVisibility(View.VISIBLE);
                    enterCashAmountLayout.setVisibility(View.VISIBLE);

                    changeLayout.setVisibility(View.GONE);
                    remainingLayout.setVisibility(View.GONE);
                    errorTextTv.setVisibility(View.GONE);
                    cardTextTv.setTextColor(getResources().getColor(R.color.black));
                    cardAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cardPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    cashTextTv.setTextColor(getResources().getColor(R.color.black));
                    cashAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cashPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    splitTextTv.setTextColor(getResources().getColor(R.color.white));
                    splitPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);

                    // The cash text is set first, so the cash watcher reads the cardAmount
                    // preloaded above. The card text is set next and reads the cashAmount that
                    // watcher just stored. The preload must come before both setText calls.
                    enterCashAmountEt.setText(cashAmount > 0 ? String.format("%.2f", cashAmount) : "");
                    enterCardAmountEt.setText(cardAmount > 0 ? String.format("%.2f", cardAmount) : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error in calculating card amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            TextWatcher cashAmountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field or a lone "." counts as 0. The input filter lets "." through
                    // on its own.
                    double _enterAmount = Double.parseDouble(s.toString().trim().isEmpty() || s.toString().trim().equals(".") ? "0.0" : s.toString().trim());
                    if (currentPaymentTab.equals("split")) {
                        cashAmount = _enterAmount;
                        // Both amounts are rounded to cents before summing, so a float sum such as
                        // 0.1 + 0.2 = 0.30000000000000004 is not read as more than the bill.
                        cashAmount = Math.round(cashAmount * 100.0) / 100.0;
                        cardAmount = Math.round(cardAmount * 100.0) / 100.0;
                        // checking change or remaining
                        double remaining = bill - (cashAmount + cardAmount);
                        // An overpaid split is shown as 0 remaining and the row is hidden. For
                        // example, bill 20, cash 15 and card 10 give -5, shown as £0.00.
                        if (remaining >= 0) {
                            remainingLayout.setVisibility(View.VISIBLE);
                        } else {
                            remaining = 0.0;
                            remainingLayout.setVisibility(View.GONE);
                        }
                        remainingTv.setText(String.format("£%.2f", remaining));

                        double finalAmount = cashAmount + cardAmount;
                        finalAmount = Math.round(finalAmount * 100.0) / 100.0;

                        // In split mode done becomes eligible once the rounded sum reaches the
                        // bill, e.g. 12.50 + 7.50 against 20.00.
                        boolean isEqual = finalAmount >= bill;

                        Log.wtf("OrderDetail -> showSplitPaymentPopup -> ", "CASH - SPLIT_TAB - afterTextChanged -> cashAmount - cardAmount -> " + cashAmount + " -> " + cardAmount);
                        Log.wtf("OrderDetail -> showSplitPaymentPopup -> ", "CASH - SPLIT_TAB - afterTextChanged -> " + isEqual + " -> " + bill + " -> " + _enterAmount + " -> " + finalAmount);

                        setSplitPopupDoneBtnDesign(isEqual, doneButton, errorTextTv, bill, finalAmount, changeLayout, changeTv, changeLableTv);
                    } else if (currentPaymentTab.equals("cash")) {
                        // The stored cash amount is capped at bill, so typing 25 on a 20 bill
                        // stores 20.
                        if (_enterAmount <= bill) {
                            cashAmount = _enterAmount;
                        } else {
                            cashAmount = bill;
                        }
                        // Exact double comparison: "12.50" parses to the same double as a bill of
                        // 12.5. The typed value goes to setSplitPopupDoneBtnDesign unclamped,
                        // while the stored amount never exceeds bill.
                        boolean isEqual = _enterAmount == bill;

                        Log.wtf("OrderDetail -> showSplitPaymentPopup -> ", "CASH - CASH_TAB - afterTextChanged -> " + isEqual + " -> " + bill + " -> " + _enterAmount);

                        setSplitPopupDoneBtnDesign(isEqual, doneButton, errorTextTv, bill, _enterAmount, changeLayout, changeTv, changeLableTv);
                    }
                }
            };

            TextWatcher cardAmountWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // All card checks compare against bill alone. The tip is not included here.
                    double afterTaxTotal = bill;
                    double _enterAmount = Double.parseDouble(s.toString().trim().isEmpty() || s.toString().trim().equals(".") ? "0.0" : s.toString().trim());
                    if (currentPaymentTab.equals("split")) {
                        cardAmount = _enterAmount;
                        cashAmount = Math.round(cashAmount * 100.0) / 100.0;
                        cardAmount = Math.round(cardAmount * 100.0) / 100.0;

                        double remaining = afterTaxTotal - (cashAmount + cardAmount);
                        if (remaining >= 0) {
                            remainingLayout.setVisibility(View.VISIBLE);
                        } else {
                            remaining = 0.0;
                            remainingLayout.setVisibility(View.GONE);
                        }
                        remainingTv.setText(String.format("£%.2f", remaining));

                        double finalAmount = cashAmount + cardAmount;
                        finalAmount = Math.round(finalAmount * 100.0) / 100.0;

                        boolean isEqual = finalAmount >= afterTaxTotal;

                        Log.wtf("OrderDetail -> showSplitPaymentPopup -> ", "CARD - SPLIT_TAB - afterTextChanged -> cashAmount - cardAmount -> " + cashAmount + " -> " + cardAmount);
                        Log.wtf("OrderDetail -> showSplitPaymentPopup -> ", "CARD - SPLIT_TAB - afterTextChanged -> " + isEqual + " -> " + afterTaxTotal + " -> " + _enterAmount + " -> " + finalAmount);

                        setSplitPopupDoneBtnDesign(isEqual, doneButton, errorTextTv, afterTaxTotal, finalAmount, changeLayout, changeTv, changeLableTv);
                    } else if (currentPaymentTab.equals("card")) {
                        // Same capping as the cash tab: the stored card amount never exceeds the
                        // bill.
                        if (_enterAmount <= afterTaxTotal) {
                            cardAmount = _enterAmount;
                        } else {
                            cardAmount = afterTaxTotal;
                        }
                        boolean isEqual = _enterAmount == afterTaxTotal;
                        Log.wtf("OrderDetail -> showSplitPaymentPopup -> ", "CARD - CARD_TAB - afterTextChanged -> " + isEqual + " -> " + afterTaxTotal + " -> " + _enterAmount);

                        setSplitPopupDoneBtnDesign(isEqual, doneButton, errorTextTv, afterTaxTotal, _enterAmount, changeLayout, changeTv, changeLableTv);
                    }
                }
            };

            enterCashAmountEt.addTextChangedListener(cashAmountWatcher);
            enterCardAmountEt.addTextChangedListener(cardAmountWatcher);

            // Cash and card modes dismiss and update without a further check. Only split re-checks
            // the sum here.
            doneButton.setOnClickListener(v -> {
                if (currentPaymentTab.equals("split")) {
                    Log.wtf("OrderDetail -> showSplitPaymentPopup -> currentPaymentTab.equals(SPLIT_TAB) -> ", "CARD - " + cardAmount + " -> CASH - " + cashAmount);
                    Log.wtf("OrderDetail -> showSplitPaymentPopup -> currentPaymentTab.equals(SPLIT_TAB) -> ", "CARD + CASH " + (cardAmount + cashAmount) + " -> bill - " + bill);
                    double finalAmount = cashAmount + cardAmount;
                    finalAmount = Math.round(finalAmount * 100.0) / 100.0;

                    Log.wtf("OrderDetail -> showSplitPaymentPopup -> currentPaymentTab.equals(SPLIT_TAB) -> ", "sum - " + finalAmount + " -> bill - " + bill);
                    // Uses the same cent rounding as the watchers. Done proceeds only when the sum
                    // is not above the bill; with the watcher's "at least bill" rule, that means
                    // the sum equals the bill to the cent.
                    if (finalAmount > bill) {
                        Toast.makeText(this, "Sum of card and cash is greater than total bill.", Toast.LENGTH_LONG).show();
                    } else {
                        if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                            splitPaymentPopup.dismiss();
                        }
                        updateOrderPaymentType();
                    }
                } else {
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    updateOrderPaymentType();
                }
            });

            closeButton.setOnClickListener(v -> {
                if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                    splitPaymentPopup.dismiss();
                }
                // Closing clears both amounts. currentPaymentTab keeps its last value until the
                // next opening resets it.
                cashAmount = 0.0;
                cardAmount = 0.0;
            });


            // Runs after the watchers are attached, so the prefill in the chosen tab's click
            // handler goes through them. Matching ignores case and surrounding spaces; any other
            // or empty type leaves no tab selected and the error text showing.
            if (orderPaymentModel.getOrderPaymentType() != null && !orderPaymentModel.getOrderPaymentType().trim().isEmpty()) {
                if (orderPaymentModel.getOrderPaymentType().trim().toLowerCase().equals("card")) {
                    cardPaymentTab.performClick();
                } else if (orderPaymentModel.getOrderPaymentType().trim().toLowerCase().equals("cash")) {
                    cashPaymentTab.performClick();
                } else if (orderPaymentModel.getOrderPaymentType().trim().toLowerCase().equals("split")) {
                    splitPaymentTab.performClick();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                splitPaymentPopup.dismiss();
            }
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error occurred, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

}
