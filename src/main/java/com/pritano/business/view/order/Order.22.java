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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.view.MainDrawerActivity;

public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    private SessionManager session;
    private PopupWindow splitOldPaymentPopup;
    private String currentPaymentTab;
    private double cashAmount;
    private double cardAmount;

    // Old split payment popup, used to release a table that has already been paid.
    private void showOldSplitPaymentPopup(double bill, TableModel tableOrderDBModel) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.split_payment_popup, null, false);

        ImageView Xbtn = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCloseButton);
        TextView doneBtn = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupDoneButton);

        TextView editOrderBtn = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEditOrderButton);

        LinearLayout cashPaymentTab = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTab);
        LinearLayout cardPaymentTab = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTab);

        TextView headingTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupHeadingTv);
        TextView cashPaymentTextTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTextTv);
        TextView cashPaymentAmountTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentAmountTv);
        TextView cardPaymentTextTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTextTv);
        TextView cardPaymentAmountTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentAmountTv);

        EditText enterAmountEt = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountEt);

        LinearLayout changeMainLayout = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeMainLayout);
        TextView changeTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeTv);

        CheckBox printCheckbox = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupPrintCheckbox);

        TextView errorTextTv = popupView.findViewById(R.id.idCheckoutPhoneOrderSplitPopupErrorTextTv);
        errorTextTv.setText("Sum of cash and card amount should not exceed the total bill.");

        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        splitOldPaymentPopup = new PopupWindow(
                popupView,
                width,
                height,
                true
        );

        // Replaces the screen-height value passed to the constructor.
        splitOldPaymentPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        splitOldPaymentPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        splitOldPaymentPopup.setContentView(popupView);
        splitOldPaymentPopup.setFocusable(false);
        splitOldPaymentPopup.setOutsideTouchable(false);
        splitOldPaymentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        splitOldPaymentPopup.setBackgroundDrawable(new BitmapDrawable());

        // Back is consumed whether or not the popup is showing, so it never reaches the activity
        // from here.
        splitOldPaymentPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {

            // Handle the back button event
            if (keyCode == KeyEvent.KEYCODE_BACK) {

                if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {
                    splitOldPaymentPopup.dismiss();
                }

                return true;

            }

            return false;

        });

        InputFilter filter = new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());

                // Accepts up to 3 digits before the point and up to 2 after, and either part may
                // be empty. For example "125.5", ".5" and "" pass, but "1250" and "1.255" do not.
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\.[0-9]{0," + maxDigitsAfterDecimalPoint + "})?")) {

                    // A deletion that would leave invalid text is undone by putting back the
                    // removed characters. An invalid insertion is dropped by returning "".
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }

                // null keeps the edit as typed.
                return null;
            }


        };

        headingTv.setText("Total: " + String.format("£%.2f", bill));
        enterAmountEt.setFilters(new InputFilter[]{filter});

        // Starting value only; the card tab click at the end sets it again.
        currentPaymentTab = "card";
        printCheckbox.setVisibility(View.GONE);
        doneBtn.setText("Release Table");

        if (session.getEditExistingTableOrder()) {
            editOrderBtn.setVisibility(View.VISIBLE);
        } else {
            editOrderBtn.setVisibility(View.GONE);
        }

        try {

            // With a blank or null payment type, the stored ePOS split is used. Otherwise the
            // whole bill goes to the side named by the type, compared ignoring case and spaces,
            // and the other side keeps its stored ePOS amount.
            if (tableOrderDBModel.getOrderPaymentType() == null || tableOrderDBModel.getOrderPaymentType().trim().replace(" ", "").isEmpty()) {
                cardAmount = tableOrderDBModel.getePOS_CardAmount();
                cashAmount = tableOrderDBModel.getePOS_CashAmount();
            } else {
                cardAmount = tableOrderDBModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("card") ? tableOrderDBModel.getOrderPaymentBill() : tableOrderDBModel.getePOS_CardAmount();
                cashAmount = tableOrderDBModel.getOrderPaymentType().trim().replace(" ", "").toLowerCase().equals("cash") ? tableOrderDBModel.getOrderPaymentBill() : tableOrderDBModel.getePOS_CashAmount();
            }

        } catch (Exception e) {

            e.printStackTrace();
            cardAmount = 0.0;
            cashAmount = 0.0;

        }

        // Same text as set above.
        doneBtn.setText("Release Table");

        // Done starts in the not-ready state until the first text change recomputes it.
        setOldSplitPopupDoneBtnDesign(false, doneBtn, errorTextTv, bill, 0, changeMainLayout, changeTv);

        try {

            cashPaymentAmountTv.setText(String.format("£%.2f", cashAmount));
            cardPaymentAmountTv.setText(String.format("£%.2f", cardAmount));

            cashPaymentTab.setOnClickListener(v -> {

                try {

                    cashPaymentTextTv.setTextColor(getResources().getColor(R.color.white));
                    cashPaymentAmountTv.setTextColor(getResources().getColor(R.color.white));
                    cashPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);
                    cardPaymentTextTv.setTextColor(getResources().getColor(R.color.black));
                    cardPaymentAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cardPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    currentPaymentTab = "cash";
                    enterAmountEt.setHint("Enter cash amount.");

                    // Reads back the "£%.2f" text written by this method. Text that does not parse
                    // as a double falls into the catch, which closes the popup.
                    double amount = Double.parseDouble(cashPaymentAmountTv.getText().toString().trim().replace("£", ""));
                    cashAmount = amount;

                    // Zero shows as an empty field so the hint stays visible instead of "0.0".
                    if (amount > 0) {

                        // setText goes through the filter too. An amount of 1000 or more is
                        // rejected, which leaves the field empty, and the watcher then reads 0.
                        enterAmountEt.setText(String.valueOf(amount));

                    } else {

                        enterAmountEt.setText("");
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {

                        splitOldPaymentPopup.dismiss();

                    }

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error in calculating cash amount, please try again later.",
                            "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

                }

            });

            cardPaymentTab.setOnClickListener(v -> {

                try {

                    cardPaymentTextTv.setTextColor(getResources().getColor(R.color.white));
                    cardPaymentAmountTv.setTextColor(getResources().getColor(R.color.white));
                    cardPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);
                    cashPaymentTextTv.setTextColor(getResources().getColor(R.color.black));
                    cashPaymentAmountTv.setTextColor(getResources().getColor(R.color.black));
                    cashPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    currentPaymentTab = "card";
                    enterAmountEt.setHint("Enter card amount.");

                    double amount = Double.parseDouble(cardPaymentAmountTv.getText().toString().trim().replace("£", ""));
                    cardAmount = amount;

                    if (amount > 0) {

                        enterAmountEt.setText(String.valueOf(amount));

                    } else {

                        enterAmountEt.setText("");
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {

                        splitOldPaymentPopup.dismiss();

                    }

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error in calculating card amount, please try again later.",
                            "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

                }

            });

            enterAmountEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                    boolean status = false;

                    double amount;
                    try {
                        // Empty text counts as 0.
                        amount = Double.parseDouble(!s.toString().trim().isEmpty() ? s.toString().trim() : "0");
                    } catch (NumberFormatException e) {
                        // The filter lets a lone "." through while the user is typing.
                        amount = 0.0;
                    }

                    if (currentPaymentTab.equals("cash")) {

                        // Cash is clamped to the bill. With bill 20 and cash 25, cash becomes 20
                        // and card 0. With cash 8, card becomes 12.
                        if ((bill - amount) >= 0) {

                            cashAmount = amount;
                            cardAmount = bill - cashAmount;

                        } else {

                            cardAmount = 0.0;
                            cashAmount = bill;
                        }

                    } else if (currentPaymentTab.equals("card")) {

                        // In card mode an entry over the bill zeroes both sides instead of
                        // clamping. With bill 20 and card 25, both show £0.00.
                        if ((bill - amount) >= 0) {

                            cardAmount = amount;

                            cashAmount = bill - cardAmount;

                        } else {

                            cardAmount = 0.0;
                            cashAmount = 0.0;
                        }
                    }

                    cashPaymentAmountTv.setText(String.format("£%.2f", cashAmount));
                    cardPaymentAmountTv.setText(String.format("£%.2f", cardAmount));


                    if (currentPaymentTab.equals("card")) {

                        // Exact double comparison. An in-range entry sets cash to bill minus card,
                        // so the two add back to the bill. After an over-bill entry both are 0, so
                        // this is true only when the bill is 0.
                        status = (cardAmount + cashAmount) == bill;

                    } else {

                        // In cash mode any amount up to the bill enables Done, so an amount over
                        // the bill never does.
                        if (amount <= bill) {

                            status = true;
                        }

                    }

                    Log.wtf("Order -> showOldSplitPaymentPopup -> ", "afterTextChanged -> " + status + " -> " + bill + " -> " + amount);

                    setOldSplitPopupDoneBtnDesign(status, doneBtn, errorTextTv, bill, amount, changeMainLayout, changeTv);

                }

            });

            doneBtn.setOnClickListener(v -> {

                if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {

                    splitOldPaymentPopup.dismiss();

                }

                // Whether a receipt prints comes from the session setting, not from the checkbox,
                // which is hidden in this popup.
                cancelDineInOrder(true, session.getPrintReceiptOnGrayTableEnabled(), tableOrderDBModel);

            });

            Xbtn.setOnClickListener(v -> {

                if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {

                    splitOldPaymentPopup.dismiss();

                }

                // Closing with X discards the split so the next popup starts from the stored order
                // values.
                cashAmount = 0.0;
                cardAmount = 0.0;

            });

            editOrderBtn.setOnClickListener(v -> {

                try {

                    if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {

                        splitOldPaymentPopup.dismiss();

                    }

                } catch (Exception e) {

                    e.printStackTrace();

                }

                // Runs even if dismissing the popup threw.
                editTableOrder(tableOrderDBModel);

            });

            // Must run after the tab listeners and the watcher are attached. The click highlights
            // the card tab and puts the card amount into the field, and that setText fires
            // afterTextChanged, which sets the amounts and the Done button state.
            cardPaymentTab.performClick();

        } catch (Exception e) {

            e.printStackTrace();

            if (splitOldPaymentPopup != null && splitOldPaymentPopup.isShowing()) {

                splitOldPaymentPopup.dismiss();

            }

            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderMainLayout), "Some error occurred, please try again later.",
                    "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));

        }

    }

}
