package com.pritano.business.view.order;

import android.graphics.Typeface;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order detail screen. This class builds the add-time interval chips and handles the refund popup
 * and its request.
 */
public class OrderDetail extends MainDrawerActivity implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback,
        CreateOrderTablesAdapter.TablesListener, RoutingListener {

    private SessionManager session;
    private NetworkManager networkManager;

    private TextView refundBtn;
    private PopupWindow refundPopup;

    /**
     * Running sum of the minutes on the currently selected add-time chips.
     */
    private int finalAddTimeMinutes = 0;
    /**
     * Refund mode chosen in the popup. It starts as full refund.
     */
    private boolean isFullyRefund = true;

    private void setupAddTimeIntervals(LinearLayout timeIntervalListLayout, TextView selectedMinutes) {
        try {
            // The running total and the selection list start empty on every call, so chips from an
            // earlier popup carry no state over.
            finalAddTimeMinutes = 0;
            List<Integer> selectedMinutesList = new ArrayList<>();

            timeIntervalListLayout.removeAllViews();
            selectedMinutes.setText(finalAddTimeMinutes + " Min");

            String data = session.getOrderDetailAddTimePopupIntervalsListString();
            List<Integer> timeIntervalList = new Helper().stringToIntegerList(data);

            // A null or empty list leaves the layout cleared and adds no chips, so the total stays
            // at 0.
            if (timeIntervalList != null && !timeIntervalList.isEmpty()) {
                timeIntervalListLayout.removeAllViews();
                timeIntervalListLayout.setVisibility(View.VISIBLE);

                for (int i = 0; i < timeIntervalList.size(); i ++) {
                    boolean isTablet = new Helper().isTablet(OrderDetail.this);
                    TextView textView = new TextView(OrderDetail.this);
                    // Zero width with weight 1 makes every chip take an equal share of the row.
                    LinearLayout.LayoutParams params = new  LinearLayout.LayoutParams(
                            0,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    params.setMargins(0, 0, 10, 0);
                    textView.setLayoutParams(params);
                    textView.setId(i);
                    int minute = timeIntervalList.get(i);

                    try {

                        String finalTime;

                        // For example, 90 shows "1 hr 30 mins ", 120 shows "2 hrs " with no minute
                        // part, and 1 shows "1 min ".
                        if (minute >= 60) {
                            int hr = Math.abs(minute / 60);
                            int min = minute % 60;
                            String hText =  hr + (hr > 1 ? " hrs " : " hr ");
                            String minText = min > 0 && min < 60 ? min + (min > 1 ? " mins " : " min ") : "";
                            finalTime = hText + minText;

                        } else {
                            finalTime = minute + (minute > 1 ? " mins " : " min ");
                        }

                        textView.setText(finalTime);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        String finalTime = minute + (minute > 1 ? " mins " : " min ");
                        textView.setText(finalTime);
                    }

                    textView.setPadding(0, 0, 0, 0);
                    // Extra-large tablets use size 15, other tablets 12, and phones 9.
                    textView.setTextSize(isTablet ? (new Helper().isExtraLargeTablet(OrderDetail.this) ? 15 : 12) : 9);
                    textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_15, null));
                    textView.setTextColor(getResources().getColor(R.color.black));
                    textView.setTypeface(isTablet ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    textView.setGravity(Gravity.CENTER);
                    textView.setVisibility(View.VISIBLE);
                    timeIntervalListLayout.addView(textView);

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TextView tv = (TextView) view;
                            // The chip's view id is its index in timeIntervalList, set when the
                            // chip was built, so getId() maps a click back to its minutes.
                            if (selectedMinutesList.contains(timeIntervalList.get(textView.getId()))) {
                                textView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_15, null));
                                textView.setTextColor(getResources().getColor(R.color.black));
                                // Deselecting subtracts the chip's minutes from the running total.
                                // For example, choosing 15 and 30 and then deselecting 15 leaves
                                // 30.
                                finalAddTimeMinutes = finalAddTimeMinutes - timeIntervalList.get(textView.getId());
                                selectedMinutes.setText(finalAddTimeMinutes + " Min");
                                // Selection is tracked by minute value, not by chip, so two chips
                                // with equal minutes share one entry. Because the argument is an
                                // Integer object, this calls remove(Object) and drops that value,
                                // not the element at an index.
                                selectedMinutesList.remove(timeIntervalList.get(textView.getId()));
                            } else {
                                tv.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.square_border_15_printgreen_filled, null));
                                tv.setTextColor(getResources().getColor(R.color.white));
                                finalAddTimeMinutes = finalAddTimeMinutes + timeIntervalList.get(textView.getId());
                                selectedMinutes.setText(finalAddTimeMinutes + " Min");
                                selectedMinutesList.add(timeIntervalList.get(textView.getId()));
                            }
                        }
                    });
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRefundPaymentPopup(final int orderId, final double bill) {
        Helper.appendLogText("OrderDetail - showRefundPaymentPopup() called.");
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.order_refund_payment_popup, null, false);

            DisplayMetrics displaymetrics = getApplicationContext().getResources().getDisplayMetrics();
            int screenWidth = displaymetrics.widthPixels;
            int screenHeight = displaymetrics.heightPixels;

            // Focusable is true so the popup takes key events, which lets the back-key listener
            // below run.
            refundPopup = new PopupWindow(view, screenWidth, screenHeight, true);
            refundPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            refundPopup.setOutsideTouchable(false);
            refundPopup.setOutsideTouchable(true);

            refundPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
            Helper.appendLogText("OrderDetail - showRefundPaymentPopup() - Popup is now visible to customer.");

            // The content view must be focusable in touch mode to receive key events while touch
            // input is in use.
            refundPopup.getContentView().setFocusableInTouchMode(true);
            refundPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("OrderDetail - showRefundPaymentPopup() - Popup dismissed because device back button was clicked.");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (refundPopup != null && refundPopup.isShowing()) {
                            refundPopup.dismiss();
                        }
                        // handle button back press.
                        return true;
                    }
                    return false;
                }
            });

            TextView refundBtn = view.findViewById(R.id.idOrderRefundPaymentPopupRefundBtn);
            TextView cancelBtn = view.findViewById(R.id.idOrderRefundPaymentPopupCancelBtn);
            TextView headingText = view.findViewById(R.id.idOrderRefundPaymentPopupHeadingTV);
            RadioGroup radioGroup = view.findViewById(R.id.idOrderRefundPaymentPopupRefundRadioGroup);
            LinearLayout amountLayout = view.findViewById(R.id.idOrderRefundPaymentPopupEnterAmountLayout);

            EditText refundAmountEt = view.findViewById(R.id.idOrderRefundPaymentPopupRefundAmountEt);
            final TextView errorText = view.findViewById(R.id.idOrderRefundPaymentPopupErrorTV);

            headingText.setText("Refund payment on Order# : " + orderId);
            amountLayout.setVisibility(View.GONE);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int id) {
                    if (id == R.id.idOrderRefundPaymentPopupFullRefundRadio) {
                        // Full Refund
                        isFullyRefund = true;
                        amountLayout.setVisibility(View.GONE);
                    } else {
                        // Partial Refund
                        isFullyRefund = false;
                        amountLayout.setVisibility(View.VISIBLE);
                    }
                }
            });

            refundAmountEt.setFilters(new InputFilter[] {getInputFilter()});
            // The amount field starts at the full bill with two decimals, e.g. 12.5 shows "12.50".
            refundAmountEt.setText(String.format("%.2f", bill));

            refundBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isFullyRefund is a field shared with the radio listener and is only updated
                    // when the checked radio changes.
                    if (isFullyRefund) {
                        // Full Refund
                        callRefundApi(orderId, bill, isFullyRefund);

                        if (refundPopup != null && refundPopup.isShowing()) {
                            refundPopup.dismiss();
                        }

                    } else {
                        // Partial Refund
                        if (refundAmountEt.getText().toString() != null && !refundAmountEt.getText().toString().trim().isEmpty()) {
                            double amount = Double.parseDouble(refundAmountEt.getText().toString().trim());
                            if (amount != 0) {
                                if (amount <= bill) {
                                    errorText.setVisibility(View.GONE);
                                    callRefundApi(orderId, amount, isFullyRefund);

                                    // The popup closes only after the request has been sent. The
                                    // result is reported later by callRefundApi.
                                    if (refundPopup != null && refundPopup.isShowing()) {
                                        refundPopup.dismiss();
                                    }

                                } else {
                                    errorText.setText("Refund amount cannot be greater than the total bill.");
                                    errorText.setVisibility(View.VISIBLE);
                                }
                            } else {
                                errorText.setText("Amount cannot be Zero.");
                                errorText.setVisibility(View.VISIBLE);
                            }
                        } else {
                            errorText.setText("Please enter amount.");
                            errorText.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.appendLogText("OrderDetail - showRefundPaymentPopup() - Popup dismissed because Popup Cancel button was clicked.");
                    if (refundPopup != null && refundPopup.isShowing()) {
                        refundPopup.dismiss();
                    }
                }
            });

        } catch (Exception ex) {
            Helper.appendLogText("OrderDetail - showRefundPaymentPopup() - Exception - OrderDetail Activity closed. " + Helper.getStackTrace(ex));
            ex.printStackTrace();
            if (refundPopup != null && refundPopup.isShowing()) {
                refundPopup.dismiss();
            }
            Log.wtf("OrderDetail -> showRefundPaymentPopup -> ExceptionMessage -> ", ex.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Sends a refund as a POST with no body. All parameters go in the path.
     */
    private void callRefundApi(int orderId, double refundAmount, boolean isFullyRefund) {
        try {
            // The double and the boolean are added with their default string forms. For example,
            // brand 7, order 42 and a partial refund of 12.5 give
            // "/api/Order/orderRefund/7/42/12.5/false".
            String URL = "/api/Order/orderRefund/" + session.getBrandId() + "/" + orderId + "/" + refundAmount + "/" + isFullyRefund;

            Log.wtf("OrderDetail -> callRefundApi -> url -> ", URL);
            networkManager.jsonObjectRequest(null, URL, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject data = new JSONObject(result);
                        JSONObject InfoObject = data.getJSONObject("Info");
                        // Success is read from Info.Status in the response body, not from the HTTP
                        // status.
                        int status = InfoObject.getInt("Status");

                        if (status == 200) {
                            // Status 200 API success
                            String message = "";
                            // Message and DetailMessage are optional. A missing one stays an empty
                            // string, and the two are joined with no separator.
                            try {
                                message = InfoObject.getString("Message");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            String detailMessage = "";
                            try {
                                detailMessage = InfoObject.getString("DetailMessage");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                            if (!message.trim().isEmpty() || !detailMessage.trim().isEmpty()) {
                                Toast.makeText(OrderDetail.this, message + detailMessage, Toast.LENGTH_LONG).show();
                            }

                            // Only a 200 status closes the activity. Any other status leaves it
                            // open so the refund can be tried again.
                            finish();


                        } else {
                            // Status other than 200
                            String message = "";
                            try {
                                message = InfoObject.getString("Message");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            String detailMessage = "";
                            try {
                                detailMessage = InfoObject.getString("DetailMessage");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                            if (message.trim().isEmpty() && detailMessage.trim().isEmpty()) {
                                Toast.makeText(OrderDetail.this, "Status not 200 : Something went wrong, please try again later." , Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(OrderDetail.this, message + detailMessage, Toast.LENGTH_LONG).show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    Toast.makeText(OrderDetail.this, "Network error, please try again later.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*
        End of Refund Payment Portion
     */

    @Override
    public void getOrderDetailData(String itemTag, String itemName, double itemQuantity, double itemPrice, JSONArray extrasJSON) {
    }

}
