package com.pritano.business.view.order;
import android.content.Context;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.view.MainDrawerActivity;

/**
 * This activity receives callbacks from the printer, table-order and table adapters.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    private SessionManager session;
    /**
     * Only one split popup is tracked. Each call replaces this reference, and every dismiss goes
     * through it.
     */
    private PopupWindow splitPaymentPopup;
    /**
     * This is reset to 0 whenever a payment tab is picked.
     */
    private double tipAmountFromSplitPopup = 0.0;
    /**
     * This holds "", "cash", "card" or "split", and both amount watchers and the Done button
     * branch on it.
     */
    private String currentPaymentTab;
    /**
     * These running amounts are shared by the popup's listeners and are reset whenever a tab is
     * picked or the popup is closed.
     */
    private double cashAmount, cardAmount;

    /**
     * Builds and shows the popup that settles a table's bill by cash, card or a split of both,
     * then releases the table.
     */
    private void showSplitPaymentPopup(double bill, TableModel tableModel) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.checkoutphoneorder_split_payment_popup, null, false);

        ImageView closeButton = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCloseButton);
        TextView splitPopupDoneBtn = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupDoneButton);
        TextView splitPopupEditOrderBtn = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEditOrderButton);
        LinearLayout cashPaymentTabLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTab);
        LinearLayout cardPaymentTabLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTab);
        LinearLayout splitPaymentTabLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupSplitPaymentTab);
        LinearLayout cardMainLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountMainLayout);
        LinearLayout cashMainLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterCashAmountMainLayout);
        TextView headingTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupHeadingTv);
        TextView cashTabTitleTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTextTv);
        TextView cashTabBillAmountTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentAmountTv);
        TextView cardTabTitleTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTextTv);
        TextView cardTabBillAmountTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentAmountTv);
        TextView splitTabTitleTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupSplitPaymentTextTv);
        EditText enterCardAmountEt = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountEt);
        TextView enterCardAmountTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountTv);
        EditText enterCashAmountEt = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterCashAmountEt);
        TextView enterCashAmountTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterCashAmountTv);
        LinearLayout changeMainLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeMainLayout);
        LinearLayout remainingMainLayout = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupRemainingMainLayout);
        TextView changeTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeTv);
        TextView remainingTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupRemainingTv);
        TextView changeLableTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeLabelTv);
        TextView remainingLabelTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupRemainingLabelTv);
        TextView errorTextTv = v.findViewById(R.id.idCheckoutPhoneOrderSplitPopupErrorTextTv);

        errorTextTv.setText("Please select payment type above.");

        DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        splitPaymentPopup = new PopupWindow(v, width, height, true);
        splitPaymentPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        splitPaymentPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
        splitPaymentPopup.setContentView(v);

        splitPaymentPopup.setFocusable(false);
        splitPaymentPopup.setOutsideTouchable(false);
        splitPaymentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        splitPaymentPopup.setBackgroundDrawable(new BitmapDrawable());
        // The back key is always consumed, whether or not the popup is showing. All other keys
        // pass through.
        splitPaymentPopup.getContentView().setOnKeyListener((view, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                    splitPaymentPopup.dismiss();
                }
                return true;
            }
            return false;
        });


        // Allows up to three digits before and two after the decimal point
        InputFilter filter = new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                // The proposed text is built by splicing the source into dest, then checked as a
                // whole: an optional 1 to 3 digit integer part and an optional dot with up to two
                // decimals. For example "123.45", ".5", "12." and "" pass, while "1234" and
                // "1.234" are refused.
                if (!builder.toString().matches(
                        "(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?"

                )) {
                    // An empty source means a deletion, so returning the removed span keeps the
                    // deletion from happening. Otherwise returning "" drops the inserted
                    // characters, and null at the end accepts the edit unchanged.
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }

                return null;
            }
        };

        // The heading total includes the table's tip, but the amount checks below compare against
        // bill alone.
        headingTv.setText("Total: " + String.format("£%.2f", (bill + tableModel.getTipAmount())));

        enterCardAmountEt.setFilters(new InputFilter[]{filter});
        enterCashAmountEt.setFilters(new InputFilter[]{filter});

        // An empty tab means nothing is selected yet, and both watchers ignore edits in that
        // state.
        currentPaymentTab = "";
        splitPopupDoneBtn.setText("Release Table");
        if (session.getEditExistingTableOrder()) {
            splitPopupEditOrderBtn.setVisibility(View.VISIBLE);
        } else {
            splitPopupEditOrderBtn.setVisibility(View.GONE);
        }

        // The stored payment type is compared with spaces removed and case ignored. For "card" the
        // whole order payment bill goes to card and cash keeps its ePOS value, with the reverse
        // for "cash". Any exception zeroes both amounts.
        try {
            if (tableModel.getOrderPaymentType() != null) {
                if (!tableModel.getOrderPaymentType().trim().replace(" ", "").isEmpty()) {
                    cardAmount = tableModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("card") ? tableModel.getOrderPaymentBill() : tableModel.getePOS_CardAmount();
                    cashAmount = tableModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("cash") ? tableModel.getOrderPaymentBill() : tableModel.getePOS_CashAmount();
                } else {
                    cardAmount = tableModel.getePOS_CardAmount();
                    cashAmount = tableModel.getePOS_CashAmount();
                }
            } else {
                cardAmount = tableModel.getePOS_CardAmount();
                cashAmount = tableModel.getePOS_CashAmount();
            }
        } catch (Exception e) {
            e.printStackTrace();
            cardAmount = 0.0;
            cashAmount = 0.0;
        }

        // The popup always opens with no tab chosen, both entry areas hidden, the error hint
        // showing and Done disabled until a tab makes the amount whole.
        enterCardAmountEt.setText("");
        enterCashAmountEt.setText("");
        cardMainLayout.setVisibility(View.GONE);
        cashMainLayout.setVisibility(View.GONE);
        changeMainLayout.setVisibility(View.GONE);
        remainingMainLayout.setVisibility(View.GONE);
        errorTextTv.setVisibility(View.VISIBLE);
        splitPopupDoneBtn.setEnabled(false);

        setSplitPopupDoneBtnDesign(false, splitPopupDoneBtn, errorTextTv, bill, 0.0, changeMainLayout, changeTv, changeLableTv);
        try {
            cashTabTitleTv.setTextColor(getResources().getColor(R.color.black));
            cashTabBillAmountTv.setTextColor(getResources().getColor(R.color.black));
            cashPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);

            cardTabTitleTv.setTextColor(getResources().getColor(R.color.black));
            cardTabBillAmountTv.setTextColor(getResources().getColor(R.color.black));
            cardPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);

            splitTabTitleTv.setTextColor(getResources().getColor(R.color.black));
            splitPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);


            cashPaymentTabLayout.setOnClickListener(view -> {
                try {
                    // currentPaymentTab is set before any setText call because each setText fires
                    // the watchers, which act only on the tab recorded at that moment.
                    currentPaymentTab = "cash";
                    tipAmountFromSplitPopup = 0.0;
                    cashAmount = 0.0;
                    cardAmount = 0.0;
                    enterCardAmountEt.setText("");
                    enterCashAmountEt.setText("");
                    // Both fields get the digit-format filter back because the split tab swaps it
                    // out. The fields are cleared before the filters change, and the empty string
                    // passes either filter.
                    enterCardAmountEt.setFilters(new InputFilter[]{filter});
                    enterCashAmountEt.setFilters(new InputFilter[]{filter});
                    cardMainLayout.setVisibility(View.GONE);
                    cashMainLayout.setVisibility(View.VISIBLE);
                    changeMainLayout.setVisibility(View.GONE);
                    remainingMainLayout.setVisibility(View.GONE);
                    errorTextTv.setVisibility(View.GONE);

                    cashTabTitleTv.setTextColor(getResources().getColor(R.color.white));
                    cashTabBillAmountTv.setTextColor(getResources().getColor(R.color.white));
                    cashPaymentTabLayout.setBackgroundResource(R.drawable.split_popup_tab_design);

                    cardTabTitleTv.setTextColor(getResources().getColor(R.color.black));
                    cardTabBillAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cardPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    splitTabTitleTv.setTextColor(getResources().getColor(R.color.black));
                    splitPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    // This prefill goes through the cash watcher, which sets cashAmount and the
                    // Done state from the parsed value. A bill of 12.5 becomes "12.50", which
                    // parses back to 12.5, equal to the bill.
                    enterCashAmountEt.setText(String.format("%.2f", bill));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error in calculating cash amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            cardPaymentTabLayout.setOnClickListener(view -> {
                try {
                    currentPaymentTab = "card";
                    tipAmountFromSplitPopup = 0.0;
                    cashAmount = 0.0;
                    cardAmount = 0.0;
                    enterCardAmountEt.setText("");
                    enterCashAmountEt.setText("");
                    enterCashAmountEt.setFilters(new InputFilter[]{filter});
                    enterCardAmountEt.setFilters(new InputFilter[]{filter});
                    cardMainLayout.setVisibility(View.VISIBLE);
                    cashMainLayout.setVisibility(View.GONE);
                    changeMainLayout.setVisibility(View.GONE);
                    remainingMainLayout.setVisibility(View.GONE);
                    errorTextTv.setVisibility(View.GONE);
                    cardTabTitleTv.setTextColor(getResources().getColor(R.color.white));
                    cardTabBillAmountTv.setTextColor(getResources().getColor(R.color.white));
                    cardPaymentTabLayout.setBackgroundResource(R.drawable.split_popup_tab_design);

                    cashTabTitleTv.setTextColor(getResources().getColor(R.color.black));
                    cashTabBillAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cashPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    splitTabTitleTv.setTextColor(getResources().getColor(R.color.black));
                    splitPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);


                    // The card prefill adds the table's tip to the bill.
                    enterCardAmountEt.setText(String.format("%.2f", (bill + tableModel.getTipAmount())));
                } catch (Exception e) {
                    e.printStackTrace();
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error in calculating card amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });


            splitPaymentTabLayout.setOnClickListener(view -> {
                try {
                    currentPaymentTab = "split";
                    tipAmountFromSplitPopup = 0.0;
                    // Split restores the stored ePOS amounts before the prefill below. The cash
                    // watcher then sums the entered cash with this stored card amount.
                    cashAmount = tableModel.getePOS_CashAmount();
                    cardAmount = tableModel.getePOS_CardAmount();
                    // The digit-format filter is replaced with the one from percentageInputFilter,
                    // built with 0 and the bill. The cash and card tabs restore the digit filter.
                    enterCashAmountEt.setFilters(new InputFilter[]{percentageInputFilter(0, (float) (bill))});
                    enterCardAmountEt.setFilters(new InputFilter[]{percentageInputFilter(0, (float) (bill))});
                    cardMainLayout.setVisibility(View.VISIBLE);
                    cashMainLayout.setVisibility(View.VISIBLE);
                    changeMainLayout.setVisibility(View.GONE);
                    remainingMainLayout.setVisibility(View.GONE);
                    errorTextTv.setVisibility(View.GONE);
                    cardTabTitleTv.setTextColor(getResources().getColor(R.color.black));
                    cardTabBillAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cardPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);
                    cashTabTitleTv.setTextColor(getResources().getColor(R.color.black));
                    cashTabBillAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cashPaymentTabLayout.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    splitTabTitleTv.setTextColor(getResources().getColor(R.color.white));
                    splitPaymentTabLayout.setBackgroundResource(R.drawable.split_popup_tab_design);


                    // A zero or negative amount shows as an empty field rather than "0.00".
                    enterCashAmountEt.setText(cashAmount > 0.0 ? String.format("%.2f", cashAmount) : "");
                    enterCardAmountEt.setText(cardAmount > 0.0 ? String.format("%.2f", cardAmount) : "");
                } catch (Exception e) {
                    e.printStackTrace();
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error in calculating card amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            TextWatcher splitpopupcash = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field or a lone "." counts as 0, so parseDouble is never handed
                    // those two inputs.
                    boolean isEntered = !s.toString().trim().isEmpty() && !s.toString().trim().equals(".");
                    double enteredAmount = Double.parseDouble(isEntered ? s.toString().trim() : "0.0");
                    if (currentPaymentTab.equals("split")) {
                        cashAmount = enteredAmount;

                        // Both parts are rounded to two decimals so float drift cannot break the
                        // comparison with the bill. For example, 0.1 + 0.2 gives
                        // 0.30000000000000004, while the rounded sum is 0.3.
                        cashAmount = Math.round(cashAmount * 100.0) / 100.0;
                        cardAmount = Math.round(cardAmount * 100.0) / 100.0;

                        double remainingAmount = bill - (cashAmount + cardAmount);
                        // An overpaid split clamps the remaining amount to 0 and hides its row. A
                        // sum equal to the bill shows "£0.00".
                        if (remainingAmount >= 0) {
                            remainingMainLayout.setVisibility(View.VISIBLE);
                        } else {
                            remainingAmount = 0.0;
                            remainingMainLayout.setVisibility(View.GONE);
                        }
                        remainingTv.setText(String.format("£%.2f", remainingAmount));
                        double sum = cashAmount + cardAmount;
                        sum = Math.round(sum * 100.0) / 100.0;
                        // A split counts as settled once the rounded sum reaches the bill. Sums
                        // above the bill are refused later by the Done button.
                        boolean isEntire = sum >= bill;
                        Log.wtf("Order -> showSplitPaymentPopup -> ", "CASH - SPLIT_TAB - afterTextChanged -> cashAmount - cardAmount -> " + cashAmount + " -> " + cardAmount);
                        Log.wtf("Order -> showSplitPaymentPopup -> ", "CASH - SPLIT_TAB - afterTextChanged -> " + isEntire + " -> " + bill + " -> " + enteredAmount + " -> " + sum);
                        setSplitPopupDoneBtnDesign(isEntire, splitPopupDoneBtn, errorTextTv, bill, sum, changeMainLayout, changeTv, changeLableTv);
                    } else if (currentPaymentTab.equals("cash")) {
                        // In the cash tab the stored amount is capped at the bill. The Done state
                        // instead needs the entered value to equal the bill exactly, and it
                        // receives the uncapped entry.
                        if (enteredAmount <= bill) {
                            cashAmount = enteredAmount;
                        } else {
                            cashAmount = bill;
                        }
                        boolean isEntire = enteredAmount == bill;
                        Log.wtf("Order -> showSplitPaymentPopup -> ", "CASH - CASH_TAB - afterTextChanged -> " + isEntire + " -> " + bill + " -> " + enteredAmount);
                        setSplitPopupDoneBtnDesign(isEntire, splitPopupDoneBtn, errorTextTv, bill, enteredAmount, changeMainLayout, changeTv, changeLableTv);
                    }
                }
            };

            TextWatcher splitpopupcard = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    boolean isEntered = !s.toString().trim().isEmpty() && !s.toString().trim().equals(".");
                    double enteredAmount = Double.parseDouble(isEntered ? s.toString().trim() : "0.0");
                    if (currentPaymentTab.equals("split")) {
                        // This mirrors the cash watcher, with the card field driving cardAmount
                        // and the stored cash amount completing the sum.
                        cardAmount = enteredAmount;

                        cashAmount = Math.round(cashAmount * 100.0) / 100.0;
                        cardAmount = Math.round(cardAmount * 100.0) / 100.0;

                        double remainingAmount = bill - (cashAmount + cardAmount);
                        if (remainingAmount >= 0) {
                            remainingMainLayout.setVisibility(View.VISIBLE);
                        } else {
                            remainingAmount = 0.0;
                            remainingMainLayout.setVisibility(View.GONE);
                        }
                        remainingTv.setText(String.format("£%.2f", remainingAmount));
                        double sum = cashAmount + cardAmount;
                        sum = Math.round(sum * 100.0) / 100.0;
                        boolean isEntire = sum >= bill;
                        Log.wtf("Order -> showSplitPaymentPopup -> ", "CARD - SPLIT_TAB - afterTextChanged -> cashAmount - cardAmount -> " + cashAmount + " -> " + cardAmount);
                        Log.wtf("Order -> showSplitPaymentPopup -> ", "CARD - SPLIT_TAB - afterTextChanged -> " + isEntire + " -> " + bill + " -> " + enteredAmount + " -> " + sum);
                        setSplitPopupDoneBtnDesign(isEntire, splitPopupDoneBtn, errorTextTv, bill, sum, changeMainLayout, changeTv, changeLableTv);
                    } else if (currentPaymentTab.equals("card")) {
                        // In the card tab the stored amount is capped at the bill. The Done state
                        // instead needs the entered value to equal the bill exactly, and it
                        // receives the uncapped entry.
                        if (enteredAmount <= bill) {
                            cardAmount = enteredAmount;
                        } else {
                            cardAmount = bill;
                        }
                        boolean isEntire = enteredAmount == bill;
                        Log.wtf("Order -> showSplitPaymentPopup -> ", "CARD - CARD_TAB - afterTextChanged -> " + isEntire + " -> " + bill + " -> " + enteredAmount);
                        setSplitPopupDoneBtnDesign(isEntire, splitPopupDoneBtn, errorTextTv, bill, enteredAmount, changeMainLayout, changeTv, changeLableTv);
                    }
                }
            };

            enterCashAmountEt.addTextChangedListener(splitpopupcash);
            enterCardAmountEt.addTextChangedListener(splitpopupcard);

            splitPopupDoneBtn.setOnClickListener(view -> {
                // Only the split tab is checked here. A rounded sum above the bill shows a toast
                // and leaves the popup open without releasing the table.
                if (currentPaymentTab.equals("split")) {
                    double sum = cashAmount + cardAmount;
                    sum = Math.round(sum * 100.0) / 100.0;
                    if (sum > bill) {
                        Toast.makeText(this, "Sum of card and cash is greater than total bill.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                    splitPaymentPopup.dismiss();
                }
                // The popup is dismissed before the table is released. The receipt flag comes from
                // the session setting.
                cancelDineInOrder(true, session.getPrintReceiptOnGrayTableEnabled(), tableModel);
            });

            // Closing resets both amounts so a later popup does not start from stale values. The
            // tip value is not touched.
            closeButton.setOnClickListener(view -> {
                if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                    splitPaymentPopup.dismiss();
                }
                cashAmount = 0.0;
                cardAmount = 0.0;
            });

            splitPopupEditOrderBtn.setOnClickListener(view -> {
                // A failed dismiss is only logged, so editing the order still proceeds.
                try {
                    if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                        splitPaymentPopup.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                editTableOrder(tableModel);
            });

            // Preselect the tab that matches the order's stored payment type
            if (tableModel.getOrderPaymentType() != null) {
                // Matching trims and ignores case. A type other than card, cash or split leaves no
                // tab chosen, so Done stays disabled.
                if (!tableModel.getOrderPaymentType().trim().isEmpty()) {
                    if (tableModel.getOrderPaymentType().trim().toLowerCase().equals("card")) {
                        cardPaymentTabLayout.performClick();
                    } else if (tableModel.getOrderPaymentType().trim().toLowerCase().equals("cash")) {
                        cashPaymentTabLayout.performClick();
                    } else if (tableModel.getOrderPaymentType().trim().toLowerCase().equals("split")) {
                        splitPaymentTabLayout.performClick();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (splitPaymentPopup != null && splitPaymentPopup.isShowing()) {
                splitPaymentPopup.dismiss();
            }
            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error occurred, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

}
