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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderModels.OrderPayment;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

public class OrderDetail extends MainDrawerActivity implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {

    private NetworkManager networkManager;
    private int orderId = 0;
    private HashMap<String, String> merchantSession;
    private PopupWindow tablesReAllocationPopup;
    /**
     * These amounts outlive a single split popup. It reads them when it opens and rewrites them on
     * every edit.
     */
    private double cashAmount = 0.0, cardAmount = 0.0;
    private PopupWindow oldSplitPaymentPopup;
    private String currentPaymentTab = "";
    private ArrayList<TableModel> selectedTablesList = new ArrayList<>();
    protected LatLng source = null;


    /**
     * Asks for confirmation, then posts the order to ReleaseTable and, on status 200, reloads the
     * order. Any failure shows a red snackbar.
     */
    private void showTablesReAllocationPopup() {

        Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() called - To confirm the removal of current assigned tables and then reassign.");

        final int popupLayout = R.layout.decline_noshow_confirmation_popup_layout;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupViewGroup = inflater.inflate(popupLayout, null, false);


        DisplayMetrics display = getApplicationContext().getResources().getDisplayMetrics();
        int width = display.widthPixels;
        int height = display.heightPixels;

        tablesReAllocationPopup = new PopupWindow(popupViewGroup, width, height, true);
        tablesReAllocationPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        tablesReAllocationPopup.setOutsideTouchable(false);
        // Only this later call takes effect, so touches outside the popup are allowed.
        tablesReAllocationPopup.setOutsideTouchable(true);
        tablesReAllocationPopup.showAtLocation(popupViewGroup, Gravity.CENTER, 0, 0);
        // The content view must take focus in touch mode, or the key listener never receives the
        // back key.
        tablesReAllocationPopup.getContentView().setFocusableInTouchMode(true);
        tablesReAllocationPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - Confirmation popup dismissed, because device back button was clicked.");
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    tablesReAllocationPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
        TextView tvHeading = (TextView) popupViewGroup.findViewById(R.id.idDeclineOrNoShowConfirmationHeadingTextView);
        TextView tvYes = (TextView) popupViewGroup.findViewById(R.id.idDeclineOrNoShowConfirmationYesBtn);
        TextView tvNo = (TextView) popupViewGroup.findViewById(R.id.idDeclineOrNoShowConfirmationNoBtn);


        tvHeading.setText("Are you sure you want to reset/edit the assigned tables ?");

        tvYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calling BrandTable/ReleaseTable API

                Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - Confirmation popup Yes/Done button was clicked.");

                JSONObject obj = new JSONObject();
                try {
                    obj.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
                    obj.put("FK_OrderId", orderId);
                    // JSONObject.put with a Java null removes the key, so JSONObject.NULL is
                    // needed to send FK_ReservationId as an explicit JSON null.
                    obj.put("FK_ReservationId", JSONObject.NULL);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.wtf("OrderDetail -> tablesReAllocationPopup -> ", "JSON object for API -> " + obj);

                try {
                    String releaseTableUrl = "/api/BrandTable/ReleaseTable";
                    Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - API called. \nURL -> " + releaseTableUrl + "\nObject sent -> " + obj);
                    networkManager.jsonObjectRequest(obj, releaseTableUrl, Request.Method.POST, new NetworkCallback() {
                        @Override
                        public void onSuccess(String resultSuccess) {

                            Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - onSuccess");

                            try {
                                // The popup may already be closed by the back key while the
                                // request runs, so it is checked before dismissing. Every outcome
                                // below closes it.
                                if (tablesReAllocationPopup != null && tablesReAllocationPopup.isShowing()) {
                                    tablesReAllocationPopup.dismiss();
                                }
                            } catch (Exception eeee) {
                                eeee.printStackTrace();
                            }

                            try {
                                JSONObject resultSuccessObj = new JSONObject(resultSuccess);
                                JSONObject infoObj = resultSuccessObj.getJSONObject("Info");

                                // A successful HTTP response can still report failure in
                                // Info.Status. Only 200 counts as released.
                                if (infoObj.getInt("Status") == 200) {

                                    Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - onSuccess - Status 200");

                                    // calling order details API again to get latest data.
                                    selectedTablesList.clear();
                                    // The selection is emptied first so the reloaded order does
                                    // not keep tables picked before the release.
                                    getOrderDetail();

                                } else {

                                    Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - onSuccess - Status NOT 200");

                                    // Each field is read on its own so that one missing field does
                                    // not lose the others, and a missing part stays empty. Status
                                    // 409 with Message "Busy" and no DetailMessage shows "Status:
                                    // 409 Busy ".
                                    String finalMsg = "", errorMsg = "", message = "", detailMessage = "";

                                    try {
                                        errorMsg = "Status: " + String.valueOf(infoObj.getInt("Status"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        message = infoObj.getString("Message");
                                    } catch (Exception e66) {
                                        e66.printStackTrace();
                                    }

                                    try {
                                        detailMessage = infoObj.getString("DetailMessage");
                                    } catch (Exception e77) {
                                        e77.printStackTrace();
                                    }

                                    try {
                                        if (tablesReAllocationPopup != null && tablesReAllocationPopup.isShowing()) {
                                            tablesReAllocationPopup.dismiss();
                                        }
                                    } catch (Exception eeee) {
                                        eeee.printStackTrace();
                                    }

                                    finalMsg = errorMsg + " " + message + " " + detailMessage;

                                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), finalMsg, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }
                            } catch (Exception ee) {

                                Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - Exception " + Helper.getStackTrace(ee));

                                ee.printStackTrace();

                                try {
                                    if (tablesReAllocationPopup != null && tablesReAllocationPopup.isShowing()) {
                                        tablesReAllocationPopup.dismiss();
                                    }
                                } catch (Exception eeee) {
                                    eeee.printStackTrace();
                                }

                                Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - onError(VolleyError volleyError) - Network Error.");

                            volleyError.printStackTrace();

                            try {
                                if (tablesReAllocationPopup != null && tablesReAllocationPopup.isShowing()) {
                                    tablesReAllocationPopup.dismiss();
                                }
                            } catch (Exception eeee) {
                                eeee.printStackTrace();
                            }

                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Network Error: Unable to re assign tables, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    });
                } catch (Exception e) {

                    Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - Exception " + Helper.getStackTrace(e));

                    e.printStackTrace();

                    try {
                        if (tablesReAllocationPopup != null && tablesReAllocationPopup.isShowing()) {
                            tablesReAllocationPopup.dismiss();
                        }
                    } catch (Exception eeee) {
                        eeee.printStackTrace();
                    }

                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            }
        });

        tvNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Helper.appendLogText("OrderDetail - showTablesReAllocationPopup() - Confirmation popup dismissed because popup cancel/no button was clicked.");

                tablesReAllocationPopup.dismiss();
            }
        });
    }


    /**
     * Lets the bill be split between cash and card, with the shares kept in cashAmount and
     * cardAmount. Done closes the popup and calls updateOrderPaymentType.
     */
    private void showOldSplitPaymentPopup(final double bill, final OrderPayment orderPayment) {

        final int layout = R.layout.split_payment_popup;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupViewGroup = inflater.inflate(layout, null, false);

        ImageView tvCloseBtn = (ImageView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCloseButton);
        final TextView splitPopupDoneBtn = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupDoneButton);
        LinearLayout llCashPaymentTab = (LinearLayout) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTab);
        LinearLayout llCardPaymentTab = (LinearLayout) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTab);
        TextView tvHeading = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupHeadingTv);
        TextView tvCashTitle = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentTextTv);
        TextView tvCashTotal = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCashPaymentAmountTv);
        TextView tvCardTitle = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentTextTv);
        TextView tvCardTotal = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupCardPaymentAmountTv);
        final EditText etEnterAmount = (EditText) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupEnterAmountEt);
        final LinearLayout llChange = (LinearLayout) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeMainLayout);
        final TextView tvChange = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupChangeTv);
        final TextView tvErrorText = (TextView) popupViewGroup.findViewById(R.id.idCheckoutPhoneOrderSplitPopupErrorTextTv);

        tvErrorText.setText("Sum of cash and card amount should not exceed the total bill.");

        DisplayMetrics display = getApplicationContext().getResources().getDisplayMetrics();
        int width = display.widthPixels;
        int height = display.heightPixels;
        oldSplitPaymentPopup = new PopupWindow(popupViewGroup, width, height, true);
        oldSplitPaymentPopup.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        oldSplitPaymentPopup.showAtLocation(popupViewGroup, Gravity.CENTER, 0, 0);
        oldSplitPaymentPopup.setContentView(popupViewGroup);
        oldSplitPaymentPopup.setFocusable(false);
        oldSplitPaymentPopup.setOutsideTouchable(false);
        oldSplitPaymentPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        oldSplitPaymentPopup.setBackgroundDrawable(new BitmapDrawable());
        // Back closes the popup without clearing cashAmount or cardAmount.
        oldSplitPaymentPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (oldSplitPaymentPopup != null && oldSplitPaymentPopup.isShowing()) {
                    oldSplitPaymentPopup.dismiss();
                }
                return true;
            }
            return false;
        });

        // Allows at most three digits before and two digits after the decimal point.
        InputFilter moneyFilter = new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());

                // The candidate is the whole field after this edit. It passes when the whole part
                // has one to three digits and the fraction two at most, so "123.45", "5." and ".5"
                // pass, while "1234" and "12.345" fail. An empty field and a lone "." also pass.
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {
                    // A rejected deletion is undone by handing back the removed text: deleting the
                    // point from "100.5" would leave "1005", so the point stays. A rejected
                    // insertion is dropped by returning "".
                    if (source.length() == 0) return dest.subSequence(dstart, dend);
                    return "";
                }
                // Returning null keeps the edit exactly as typed.
                return null;
            }
        };

        // The heading adds the tip, but all splitting and checks below use the bill alone.
        tvHeading.setText("Total: " + String.format("\u00a3%.2f", (bill + orderPayment.getTipAmount())));

        etEnterAmount.setFilters(new InputFilter[]{moneyFilter});
        currentPaymentTab = "card";

        // The Done state is set before any listener is attached, so it is defined even if the
        // setup below throws.
        setOldSplitPopupDoneBtnDesign(false, splitPopupDoneBtn, tvErrorText, bill, 0, llChange, tvChange);

        try {
            tvCashTotal.setText(String.format("\u00a3%.2f", cashAmount));
            tvCardTotal.setText(String.format("\u00a3%.2f", cardAmount));

            llCashPaymentTab.setOnClickListener(view -> {
                try {
                    tvCashTitle.setTextColor(getResources().getColor(R.color.white));
                    tvCashTotal.setTextColor(getResources().getColor(R.color.white));
                    llCashPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);

                    tvCardTitle.setTextColor(getResources().getColor(R.color.black));
                    tvCardTotal.setTextColor(getResources().getColor(R.color.black));
                    llCardPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    currentPaymentTab = "cash";

                    etEnterAmount.setHint("Enter cash amount.");

                    // Same read-back as the card tab: the cash total is rounded to two decimals
                    // here and must keep the "£" plus "%.2f" form.
                    double enteredAmt = Double.parseDouble((tvCashTotal.getText().toString().trim().replace("\u00a3", "")));
                    cashAmount = enteredAmt;
                    etEnterAmount.setText(cashAmount > 0.0 ? String.valueOf(cashAmount) : "");
                } catch (Exception e) {
                    e.printStackTrace();

                    if (oldSplitPaymentPopup != null && oldSplitPaymentPopup.isShowing()) {
                        oldSplitPaymentPopup.dismiss();
                    }

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error in calculating cash amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            llCardPaymentTab.setOnClickListener(view -> {
                try {
                    tvCardTitle.setTextColor(getResources().getColor(R.color.white));
                    tvCardTotal.setTextColor(getResources().getColor(R.color.white));
                    llCardPaymentTab.setBackgroundResource(R.drawable.split_popup_tab_design);

                    tvCashTitle.setTextColor(getResources().getColor(R.color.black));
                    tvCashTotal.setTextColor(getResources().getColor(R.color.black));
                    llCashPaymentTab.setBackgroundResource(R.drawable.giftcard_searchview_bg);

                    currentPaymentTab = "card";

                    etEnterAmount.setHint("Enter card amount.");

                    // Reading the amount back from the formatted total rounds it to two decimals,
                    // which the money filter needs, since a difference computed in double can
                    // carry more digits. The total must stay in the "£" plus "%.2f" form, or
                    // parseDouble throws and the popup closes with an error.
                    double enteredAmt = Double.parseDouble((tvCardTotal.getText().toString().trim().replace("\u00a3", "")));
                    cardAmount = enteredAmt;
                    // The input filter also runs on setText, so an amount of 1000 or more is
                    // refused and the field is left empty.
                    etEnterAmount.setText(cardAmount > 0.0 ? String.valueOf(cardAmount) : "");
                } catch (Exception e) {
                    e.printStackTrace();

                    if (oldSplitPaymentPopup != null && oldSplitPaymentPopup.isShowing()) {
                        oldSplitPaymentPopup.dismiss();
                    }

                    Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error in calculating card amount, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

            etEnterAmount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    double actEnteredAmount;
                    try {
                        // An empty field counts as 0.
                        actEnteredAmount = Double.parseDouble(!s.toString().trim().isEmpty() ? s.toString().trim() : "0.0");
                    } catch (NumberFormatException e) {
                        // A lone decimal point is accepted by the filter but is not a number yet.
                        actEnteredAmount = 0.0;
                    }

                    // On the cash tab the entry is the cash share and card takes the rest: with a
                    // bill of 20, an entry of 5 gives cash 5 and card 15. An entry above the bill
                    // puts the whole bill on cash.
                    if (currentPaymentTab.equals("cash")) {
                        if ((bill - actEnteredAmount) >= 0) {
                            cashAmount = actEnteredAmount;
                            cardAmount = bill - cashAmount;
                        } else {
                            cashAmount = bill;
                            cardAmount = 0.0;
                        }
                    } else if (currentPaymentTab.equals("card")) {
                        // On the card tab the entry is the card share and cash takes the rest. An
                        // entry above the bill sets both totals to 0.
                        if ((bill - actEnteredAmount) >= 0) {
                            cardAmount = actEnteredAmount;
                            cashAmount = bill - cardAmount;
                        } else {
                            cashAmount = 0.0;
                            cardAmount = 0.0;
                        }
                    }

                    tvCashTotal.setText(String.format("\u00a3%.2f", cashAmount));
                    tvCardTotal.setText(String.format("\u00a3%.2f", cardAmount));

                    boolean flag = false;

                    // On the card tab the flag is true only when the two shares add up exactly to
                    // the bill, which the over-bill branch never does unless the bill is 0. On the
                    // cash tab any entry up to the bill passes.
                    if (currentPaymentTab.equals("card")) {
                        flag = (cardAmount + cashAmount == bill);
                    } else {
                        flag = (actEnteredAmount <= bill);
                    }

                    Log.wtf("OrderDetail -> setOldSplitPopupDoneBtnDesign -> ", "afterTextChanged -> " + flag + " -> "+bill + " -> "+actEnteredAmount);

                    setOldSplitPopupDoneBtnDesign(flag, splitPopupDoneBtn, tvErrorText, bill, actEnteredAmount, llChange, tvChange);
                }
            });

            View.OnClickListener submitClickListener = view -> {
                if (oldSplitPaymentPopup != null && oldSplitPaymentPopup.isShowing()) {
                    oldSplitPaymentPopup.dismiss();
                }

                // Calling order payment type update API.
                updateOrderPaymentType();
            };

            splitPopupDoneBtn.setOnClickListener(submitClickListener);

            tvCloseBtn.setOnClickListener(view -> {
                if (oldSplitPaymentPopup != null && oldSplitPaymentPopup.isShowing()) {
                    oldSplitPaymentPopup.dismiss();
                }

                // Only the close button clears the amounts. Done and the back key keep them, so
                // the next opening shows the last totals.
                cashAmount = 0.0;
                cardAmount = 0.0;
            });

            // This must run after every listener and the text watcher are attached, so that the
            // setText in the card tab handler reaches the watcher and both totals are recomputed.
            // With a bill of 20 and no earlier card amount, the field is left empty, the watcher
            // reads 0 and the cash total shows £20.00.
            llCardPaymentTab.performClick();

        } catch (Exception e) {
            e.printStackTrace();

            if (oldSplitPaymentPopup != null && oldSplitPaymentPopup.isShowing()) {
                oldSplitPaymentPopup.dismiss();
            }

            Helper.showSnackBarBottomLeftWrap(findViewById(R.id.idOrderDetailMainLayout), "Some error occurred, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }


}
