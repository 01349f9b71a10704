/*
 * Drives the screen where a merchant finishes a single order. It loads the order's payment and
 * delivery details, then the customer's cash-discount rewards, and lets the merchant complete the
 * order, apply a reward first, or send it back to pending. Payment info must arrive before rewards
 * are requested, because the rewards request needs the customer email it supplies. Applying a
 * reward chains three requests in order: update the reward history, update the order bill with the
 * discounted total, then set the status to Completed. Completing an order notifies the customer by
 * email and SMS on a background thread, then closes the screen.
 */
package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.adaptors.reward.CustomerRewardAdaptor;
import com.pritano.business.controller.EmailCallBack;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CustomerRewardModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Email.EmailService;
import com.pritano.business.services.SMSService;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the reward adaptor's listener, so tapping a reward card calls applyReward with that
 * reward's profit and id.
 */
public class OrderCompletion extends MainDrawerActivity implements CustomerRewardAdaptor.IRewardListener {

    /**
     * Simple class name, handed to SessionManager when the session is built in onCreate.
     */
    final String className = this.getClass().getSimpleName();
    private HashMap<String, String> merchantSession;
    private SessionManager session;
    /**
     * Parsed from the OrderId intent extra, which arrives as a string; a missing or non-numeric
     * extra throws in onCreate.
     */
    private int orderId;
    private TextView deliveryTypeTv;
    private TextView deliveryAddressTv;
    private TextView deliveryScheduleTv;
    private TextView orderPaymentType;
    private TextView printBtn;
    private TextView total, orderCompletionBtn;
    private LinearLayout deliveryInfoLayout;

    private NetworkManager networkManager;
    /**
     * Set by getPaymentInfo; applyReward only discounts when this equals Cash.
     */
    private String paymentType;
    /**
     * The bill shown in the footer and sent by updateOrderBill; applyReward lowers it.
     */
    private double totalPrice;
    /**
     * Read from the OrderDeliveryId key of OrderPayment and passed to updateOrderBill.
     */
    private int paymentId;
    private TextView reverseToPendingBtn;
    private RecyclerView customerRewardRecyclerView;
    private TextView noRewardView;
    /**
     * Both stay null until payment info loads, and sendSmsAndEmail skips whichever is still null.
     */
    private String customerEmail = null;
    private String customerContact = null;
    /**
     * The undiscounted bill, kept so that each reward is worked out from the original amount
     * instead of stacking on an earlier one.
     */
    private double totalBeforeReward;
    /**
     * Created on the first rewards reply; any later reply appends to it instead of replacing it.
     */
    private CustomerRewardAdaptor customerRewardAdaptor = null;
    /**
     * Id of the reward last picked in applyReward, sent by updateCustomerReward once the merchant
     * confirms.
     */
    private int selectedRewardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session must exist before getCustomerRewards runs, because the brand id for its
        // request comes from it.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        onCreateDrawer(savedInstanceState, R.layout.order_completion);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        orderId = Integer.valueOf(getIntent().getStringExtra("OrderId"));
        deliveryTypeTv = (TextView) findViewById(R.id.idOrderCompletionDeliveryType);
        deliveryAddressTv = (TextView) findViewById(R.id.idOrderCompletionDeliveryAddress);
        deliveryScheduleTv = (TextView) findViewById(R.id.idOrderCompletionDeliverySchedule);
        orderPaymentType = (TextView) findViewById(R.id.idOrderCompletionPaymentType);
        deliveryInfoLayout = (LinearLayout) findViewById(R.id.idOrderCompletionHomeDeliveryInfo);
        reverseToPendingBtn = (TextView) findViewById(R.id.idOrderCompletionReverseToPending);
        total = (TextView) findViewById(R.id.idOrderCompletionFooterTotal);

        noRewardView = (TextView) findViewById(R.id.idOrderCompletionNoReward);
        noRewardView.setVisibility(View.GONE);
        customerRewardRecyclerView = (RecyclerView) findViewById(R.id.idOrderCompletionRewardRecyclerView);

        // Tablets show three reward columns, phones two.
        final boolean isTablet = new Helper().isTablet(this);
        if (isTablet) {
            customerRewardRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        } else {
            customerRewardRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        }

        networkManager = NetworkManager.getInstance(this);

        // Starts the loading chain: payment info arrives first and its success handler then
        // requests the rewards.
        getPaymentInfo();

        orderCompletionBtn = (TextView) findViewById(R.id.idOrderCompletionBtn);
        orderCompletionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be cancelled, which blocks further taps until the status
                // request answers.
                final ProgressDialog progressDialog = ProgressDialog.show(OrderCompletion.this, "", "Wait...", false, false);
                // Does the same as updateStatus("Completed") without the reward and bill steps; on
                // error the screen stays open so the merchant can retry.
                networkManager.updateOrderStatus(orderId, "Completed", new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        progressDialog.dismiss();
                        sendSmsAndEmail();
                        finish();
                    }

                    @Override
                    public void onError() {
                        Toast.makeText(getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });
            }
        });

        reverseToPendingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirming with tag Reverse sets the status back to Pending through
                // showAlertDialogPopup.
                showAlertDialogPopup("Reverse", "Are you sure you want to reverse back to pending.");
            }
        });


        printBtn = (TextView) findViewById(R.id.idOrderCompletionPrintBtn);
        printBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    private void getCustomerRewards() {
        // Fetch the customer's cash discount rewards for this brand.
        String api = "/api/CustomerRewards/getCustomerRewardsWithType/" +
                customerEmail + "/" + session.getBrandId() + "/" + "CashDiscount";
        //noinspection unchecked
        networkManager.getRequest(api, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject info_obj = obj.getJSONObject("Info");

                    int status = info_obj.getInt("Status");

                    if (status == 200) {
                        JSONArray arr = obj.getJSONArray("CustomerRewardData");
                        // An empty list shows the no-reward message; the code below still builds
                        // an adaptor, with an empty list.
                        if (arr.length() == 0) {
                            noRewardView.setVisibility(View.VISIBLE);
                            customerRewardRecyclerView.setVisibility(View.GONE);
                        }

                        List<HashMap<String, Object>> customer_reward_data_list = new ArrayList<HashMap<String, Object>>();

                        for (int i = 0; i < arr.length(); i++) {
                            try {
                                JSONObject reward_obj = arr.getJSONObject(i);

                                // Each reward is first copied into a map; a card missing a
                                // required key is skipped with a toast while the rest still load.
                                HashMap<String, Object> _customerRewardData = new HashMap<String, Object>();
                                _customerRewardData.put("CustomerRewardId", reward_obj.getInt("CustomerRewardId"));
                                _customerRewardData.put("RewardImage", reward_obj.getJSONObject("Reward").getString("RewardImage"));
                                _customerRewardData.put("RewardTitle", reward_obj.getJSONObject("Reward").getString("RewardTitle"));
                                _customerRewardData.put("RewardType", reward_obj.getJSONObject("Reward").getString("RewardType"));

                                // Null values fall back to -1; RewardProfit uses -1.0 because it
                                // is read back with a double cast when the model is built.
                                if (!reward_obj.getJSONObject("Reward").isNull("RewardRedemption"))
                                    _customerRewardData.put("RewardRedemption", reward_obj.getJSONObject("Reward").getDouble("RewardRedemption"));
                                else
                                    _customerRewardData.put("RewardRedemption", -1);

                                if (!reward_obj.getJSONObject("Reward").isNull("RewardProfit"))
                                    _customerRewardData.put("RewardProfit", reward_obj.getJSONObject("Reward").getDouble("RewardProfit"));
                                else
                                    _customerRewardData.put("RewardProfit", -1.0);

                                customer_reward_data_list.add(_customerRewardData);
                            } catch (JSONException e) {
                                Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                                Log.wtf("Order obj error", e.getLocalizedMessage());
                            }
                        }

                        final ArrayList<CustomerRewardModel> customerRewardModels = new ArrayList<CustomerRewardModel>();

                        for (int i = 0; i < customer_reward_data_list.size(); i++) {
                            HashMap<String, Object> dataList = customer_reward_data_list.get(i);
                            // Only id, image, title, profit and type reach the model; the
                            // redemption value stays in the map.
                            CustomerRewardModel orderModel = new CustomerRewardModel((int) dataList.get("CustomerRewardId"), (String) dataList.get("RewardImage"),
                                    (String) dataList.get("RewardTitle"),
                                    (double) dataList.get("RewardProfit"),
                                    (String) dataList.get("RewardType"));

                            customerRewardModels.add(orderModel);
                        }

                        if (customerRewardAdaptor == null) {
                            customerRewardAdaptor = new CustomerRewardAdaptor(OrderCompletion.this, customerRewardModels, OrderCompletion.this);
                            customerRewardRecyclerView.setAdapter(customerRewardAdaptor);
                        } else {
                            customerRewardAdaptor.addMoreListItemToAdapter(customerRewardModels);
                        }


                    } else {
                        // A non-200 status is shown the same way as having no rewards.
                        noRewardView.setVisibility(View.VISIBLE);
                        customerRewardRecyclerView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

            }
        });
    }

    private void getPaymentInfo() {
        // The reply holds PaymentInfo with OrderPayment, OrderDelivery and Order objects, read
        // below.
        final String api = "/api/OrderDetail/getOrderPaymentInfo/" + orderId;
        //noinspection unchecked
        networkManager.getRequest(api, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject paymentInfoDataObj = obj.getJSONObject("PaymentInfo");

                    // Only Home delivery shows the address and schedule; any other type shows
                    // Click and Collect. sendSmsAndEmail later checks this label to choose its
                    // wording.
                    if (paymentInfoDataObj.getJSONObject("OrderPayment").getString("OrderPaymentDeliveryType").equals("Home")) {
                        deliveryInfoLayout.setVisibility(View.VISIBLE);
                        deliveryTypeTv.setText(paymentInfoDataObj.getJSONObject("OrderPayment").getString("OrderPaymentDeliveryType"));
                        deliveryAddressTv.setText(paymentInfoDataObj.getJSONObject("OrderDelivery").getString("OrderDeliveryAddress"));
                        deliveryScheduleTv.setText(paymentInfoDataObj.getJSONObject("OrderDelivery").getString("OrderDeliverySchedule"));
                    } else {
                        deliveryInfoLayout.setVisibility(View.GONE);
                        deliveryTypeTv.setText("Click and Collect");
                    }


                    paymentId = paymentInfoDataObj.getJSONObject("OrderPayment").getInt("OrderDeliveryId");
                    paymentType = paymentInfoDataObj.getJSONObject("OrderPayment").getString("OrderPaymentType");
                    orderPaymentType.setText(paymentInfoDataObj.getJSONObject("OrderPayment").getString("OrderPaymentType"));
                    // The same bill fills both totals; e.g. a bill of 20.0 shows as £20.00 until a
                    // reward lowers totalPrice.
                    totalPrice = paymentInfoDataObj.getJSONObject("OrderPayment").getDouble("OrderPaymentBill");
                    totalBeforeReward = paymentInfoDataObj.getJSONObject("OrderPayment").getDouble("OrderPaymentBill");
                    total.setText(String.format("£%.2f", totalPrice));
                    customerEmail = paymentInfoDataObj.getJSONObject("Order").getString("CustomerEmail");
                    customerContact = paymentInfoDataObj.getJSONObject("Order").getString("CustomerMobile");
                    // Rewards are requested only now, once customerEmail is known.
                    getCustomerRewards();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
            }
        });
    }

    private void sendSmsAndEmail() {
        // Email and SMS are sent off the main thread so their network work does not block the UI;
        // finish() in the caller does not wait for them.
        final Runnable runnableToSendEmailSms = new Runnable() {
            @Override
            public void run() {
                if (customerEmail != null) {
                    final EmailService emailService = new EmailService(OrderCompletion.this);
                    final String msg;
                    // Compares the label set by getPaymentInfo: Home gets the dispatch wording,
                    // and anything else, including Click and Collect, gets the collection wording.
                    if (deliveryTypeTv.getText().toString().equals("Home")) {
                        msg = "Your order is ready to dispatch. Thank you." +
                                "<br>Regards," +
                                "<br>Brightleaf Team.";
                    } else {
                        msg = "Your order is ready. Please collect it from the store. We hope you have a pleasant shopping experience. Thank you." +
                                "<br>Regards," +
                                "<br>Brightleaf Team.";
                    }

                    final String emailSubject = "Order Completed";

                    // The email result is only logged; a failure never reaches the merchant.
                    emailService.sendEmail(customerEmail, msg, emailSubject, new EmailCallBack() {
                        @Override
                        public void onSuccess() {
                            Log.wtf("Success", "Send email successfully.");
                        }

                        @Override
                        public void onError() {
                            Log.wtf("Error", "Error while sending email.");
                        }
                    });
                }

                // SMS is skipped while no contact is known, or when it holds the text "null".
                if (customerContact != null && !customerContact.equals("null")) {
                    final String msg;
                    if (deliveryTypeTv.getText().toString().equals("Home")) {
                        msg = "Your order is ready to dispatch. Thank you.";
                    } else {
                        msg = "Your order is ready. Please collect it from the store. We hope you have a pleasant shopping experience.";
                    }
                    final SMSService smsService;
                    // Any exception from creating or using SMSService is caught and logged, so it
                    // does not escape the thread.
                    try {
                        smsService = new SMSService();
                        smsService.sendSMS(customerContact, msg);
                        Log.wtf("SMS Success", "Successfully send.");
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("SMS Error", e.getMessage());
                    }
                }
            }
        };

        Thread threadToSendEmailSms = new Thread(runnableToSendEmailSms);
        threadToSendEmailSms.start();
    }

    private void updateStatus(final String status) {
        // Shared by the Reverse action (Pending) and the end of the reward chain (Completed).
        final ProgressDialog progressDialog = ProgressDialog.show(OrderCompletion.this, "", "Wait...", false, false);
        networkManager.updateOrderStatus(orderId, status, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                // Only Completed notifies the customer; reversing to Pending just closes the
                // screen.
                if (status.equals("Completed")) {
                    sendSmsAndEmail();
                }
                finish();
            }

            @Override
            public void onError() {
                // On failure the dialog closes but the screen stays, so the action can be
                // repeated.
                Toast.makeText(getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * tag picks what Yes does: Reverse reverts the order to pending, and any other tag runs the
     * reward chain. title is rendered as HTML, so applyReward can pass a styled total.
     */
    public void showAlertDialogPopup(final String tag, final String title) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);

        View inflatedView = inflater.inflate(R.layout.default_alert_popup, null, false);

        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;

        // Sized to the full display; its height is then switched to MATCH_PARENT.
        final PopupWindow alertPopup = new PopupWindow(inflatedView, width, height, false);
        alertPopup.setHeight(RecyclerView.LayoutParams.MATCH_PARENT);

        alertPopup.setAnimationStyle(R.style.PopupAnimation);
        // The popup is focusable but not outside-touchable, so taps outside it don't close it.
        // Only Yes, No or back do.
        alertPopup.setFocusable(true);
        alertPopup.setOutsideTouchable(false);
        alertPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

        TextView text = (TextView) inflatedView.findViewById(R.id.idDefaultAlertPopupText);
        text.setText(Html.fromHtml(title));

        // Buttons
        TextView yes = (TextView) inflatedView.findViewById(R.id.idDefaultAlertPopupYesBtn);
        TextView no = (TextView) inflatedView.findViewById(R.id.idDefaultAlertPopupNoBtn);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertPopup.dismiss();
                if (tag.equals("Reverse")) {
                    updateStatus("Pending");
                }
                else{
                    updateCustomerReward();
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertPopup.dismiss();
            }
        });

        // Back btn
        alertPopup.getContentView().setFocusableInTouchMode(true);
        alertPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            // Handles the back button pressed.
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    alertPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * First step of the reward chain: it updates the chosen reward's history with false, and
     * updateOrderBill runs only on success, so a failure leaves the bill and status unchanged.
     */
    private void updateCustomerReward() {
        final ProgressDialog progressDialog = ProgressDialog.show(OrderCompletion.this, "", "Wait...", false, false);
        networkManager.updateRewardHistory(selectedRewardId, false, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                updateOrderBill();
            }

            @Override
            public void onError(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_LONG).show();
                Log.wtf("updateCustomerReward -> error", volleyError.getLocalizedMessage());
            }
        });
    }

    private void updateOrderBill() {
        final ProgressDialog progressDialog = ProgressDialog.show(OrderCompletion.this, "", "Wait...", false, false);
        // Sends the discounted totalPrice; only on success is the order marked Completed, which
        // also triggers the customer messages.
        networkManager.updateOrderBill(paymentId, totalPrice, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                updateStatus("Completed");
            }

            @Override
            public void onError(VolleyError volleyError) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_LONG).show();
                Log.wtf("updateOrderBill -> error", volleyError.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Delegates back presses to onBackPressedAnyWhere instead of the default finish.
        onBackPressedAnyWhere();
    }

    /**
     * Works out the discount from the undiscounted bill each time, so choosing another reward
     * replaces the first one. With a bill of 20.00 and a profit of 3.50, totalPrice becomes 16.50
     * and the popup shows £16.50; picking a 5.00 reward next gives 15.00, not 11.50. Confirming
     * the popup starts updateCustomerReward.
     */
    @Override
    public void applyReward(double profit, int rewardId) {
        if (paymentType.equals("Cash")) {
            selectedRewardId = rewardId;
            totalPrice = totalBeforeReward;
            totalPrice = totalPrice - profit;
            String displayText = "<b><font color='#F7B32B'>" + String.format("£%.2f", totalPrice) + "</font></b>";
            showAlertDialogPopup("Reward", displayText);
        } else {
            // For non-cash payments, totalPrice and selectedRewardId stay unchanged.
            Toast.makeText(getApplicationContext(), "Rewards are only for payment as cash.", Toast.LENGTH_LONG).show();
        }
    }
}
