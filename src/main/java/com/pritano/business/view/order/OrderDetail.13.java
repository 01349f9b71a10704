package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.android.volley.Request;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.controller.EmailCallBack;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Email.EmailService;
import com.pritano.business.services.SMSService;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for a single order, identified by orderId. The status text in tag decides which actions
 * are offered, and the screen sends status changes and extra preparation time for that order to
 * the server.
 */
public class OrderDetail extends MainDrawerActivity  implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {

    private ProgressBar printProgressBar;
    private int orderId;
    /**
     * tag holds the order's status name and is compared against fixed strings such as "Requested",
     * "Accepted", "Completed", "Rejected", "Archived" and "DineIn".
     */
    private String tag, paymentType;
    private SessionManager session;
    private NetworkManager networkManager;
    private TextView processBtn;
    private TextView rejectOrderBtn;
    private TextView reverseToProcessingBtn;
    private TextView cardButton;
    private ImageView addTimeImg;

    /**
     * When null, no email is sent on a status change.
     */
    private String customerEmail = null;
    /**
     * When null, no SMS is sent on a status change.
     */
    private String customerContact = null;
    /**
     * Position matters here: index 1 labels the step after Requested or Rejected, and index 2 the
     * step after Accepted or DineIn.
     */
    private List<String> tabsNamesList = new ArrayList<>();
    /**
     * Minutes chosen in the interval-list popup, which sends this value as it stands.
     */
    private int finalAddTimeMinutes = 0;



    /**
     * Sets which action buttons show, and their labels, from the order's status tag. Only the
     * Completed branch makes processBtn visible and only Archived hides it; other tags leave its
     * visibility unchanged.
     */
    private void setButtonsChecks() {
        try {
            // completed order visible buttons
            if (tag.equals("Completed")) {
                processBtn.setVisibility(View.VISIBLE);
                processBtn.setText("Archive");
                processBtn.setBackgroundColor(getResources().getColor(R.color.archiveRedColor));
                reverseToProcessingBtn.setVisibility(View.VISIBLE);
                rejectOrderBtn.setVisibility(View.GONE);
                cardButton.setVisibility(View.GONE);
            }
            // new Order visible buttons
            if (tag.equals("Requested")) {
                rejectOrderBtn.setVisibility(View.VISIBLE);
                reverseToProcessingBtn.setVisibility(View.GONE);
                addTimeImg.setVisibility(View.VISIBLE);
                cardButton.setVisibility(View.GONE);
                try {
                    if (tabsNamesList != null && !tabsNamesList.isEmpty()) {
                        // Index 1 of tabsNamesList is the label for the step after Requested. A
                        // list with only one entry throws here, and the catch below falls back to
                        // the default label.
                        processBtn.setText(tabsNamesList.get(1));
                    } else {
                        processBtn.setText("Confirmed");
                    }
                } catch (Exception r) {
                    processBtn.setText("Confirmed");
                }
            }
            else if (tag.equals("Accepted")) {
                // in-Processing visible buttons
                try {
                    if (tabsNamesList != null && !tabsNamesList.isEmpty()) {
                        // Index 2 holds the label for the step after Accepted. A list shorter than
                        // three entries ends in the "Completed" fallback.
                        processBtn.setText(tabsNamesList.get(2));
                    } else {
                        processBtn.setText("Completed");
                    }
                }  catch (Exception r) {
                    processBtn.setText("Completed");
                }
                addTimeImg.setVisibility(View.VISIBLE);
                rejectOrderBtn.setVisibility(View.VISIBLE);
                reverseToProcessingBtn.setVisibility(View.VISIBLE);
                cardButton.setVisibility(View.GONE);
            }

            else if (tag.equals("Rejected")) {

                try {
                    if (tabsNamesList != null && !tabsNamesList.isEmpty()) {
                        processBtn.setText(tabsNamesList.get(1));
                    } else {
                        processBtn.setText("Confirmed");
                    }
                } catch (Exception r) {
                    processBtn.setText("Confirmed");
                }
                addTimeImg.setVisibility(View.GONE);
                reverseToProcessingBtn.setVisibility(View.GONE);
                rejectOrderBtn.setVisibility(View.GONE);
                cardButton.setVisibility(View.GONE);
            } else if (tag.equals("Archived")) {
                reverseToProcessingBtn.setVisibility(View.GONE);
                rejectOrderBtn.setVisibility(View.GONE);
                addTimeImg.setVisibility(View.GONE);
                processBtn.setVisibility(View.GONE);
                cardButton.setVisibility(View.GONE);
            } else if (tag.equals("DineIn")) {
                try {
                    if (tabsNamesList != null && !tabsNamesList.isEmpty()) {
                        processBtn.setText(tabsNamesList.get(2));
                    } else {
                        processBtn.setText("Completed");
                    }
                } catch (Exception r) {
                    processBtn.setText("Completed");
                }
                addTimeImg.setVisibility(View.GONE);
                rejectOrderBtn.setVisibility(View.VISIBLE);
                reverseToProcessingBtn.setVisibility(View.GONE);
                cardButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderDetail -> setButtonsChecks -> ExceptionMessage -> ", e.getMessage());
        }
    }

    // update order status

    private void updateStatus(String status, String PAYMENT_TYPE, String btn_TAG, boolean isFromPaymentUpdate) {
        Helper.appendLogText("OrderDetail - updateStatus() called - With Order# " +orderId+ " And Status to be updated as "+status);

        Helper.appendLogText("OrderDetail - updateStatus() - updateOrderStatusV2() - API called with URL");
        if (printProgressBar != null) {
            printProgressBar.setVisibility(View.VISIBLE);
        }

        // The dialog cannot be cancelled by the user. Only the network callbacks dismiss it.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Please wait.",
                "processing the order# " + orderId + " ......", false, false);
        // Both callbacks hide the progress bar and dismiss the dialog, so neither stays on screen
        // whatever the outcome.
        networkManager.updateOrderStatusV2(orderId, status, PAYMENT_TYPE, btn_TAG, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Helper.appendLogText("OrderDetail - updateStatus() - updateOrderStatusV2() - onSuccess()");
               if (printProgressBar != null) {
                    printProgressBar.setVisibility(View.GONE);
                }
               boolean printCheck;
                // Updates that come from a payment read their print choice from the session
                // setting, and all others read the static flag on Order. The two settings are
                // independent.
                if (isFromPaymentUpdate) {
                    printCheck = session.getOrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail();
                } else {
                    printCheck = Order.isCompleteOrderPrint;
                }

                if (printCheck) {
                    // The status is trimmed before comparing, so "Completed " with a trailing
                    // space still prints. Any other status prints nothing, even with printing
                    // enabled.
                    if (status.trim().equals("Completed")) {
                        Helper.appendLogText("OrderDetail - updateStatus() - updateOrderStatusV2() - onSuccess() \nAs from settings print order when order is completed option is found enabled - initiating getOrderDetailForPrinting() to get the detail of this order and then print it.");
                        boolean isCashDrawerEnabled;
                        // The drawer is considered only when neither the order's payment type is
                        // "Card" nor the pressed button is tagged "CARD"; for example "Cash" with
                        // "NOT_CARD" and the setting on gives true. PAYMENT_TYPE and btn_TAG must
                        // be non-null whenever the status is "Completed".
                        if (!PAYMENT_TYPE.equals("Card") && !btn_TAG.equals("CARD")) {
                            if (session.getIsCashDrawerEnabled()) {
                                isCashDrawerEnabled = true;
                            } else {
                                isCashDrawerEnabled = false;
                            }
                        } else {
                            isCashDrawerEnabled = false;
                        }
                        // On the print path the drawer is not opened here; the decision is only
                        // passed on with the order to getOrderDetailForPrinting.
                        getOrderDetailForPrinting(orderId, status, isFromPaymentUpdate, isCashDrawerEnabled);
                    }
                } else {
                    // If cash drawer is Enabled in setting then don't open it when card is selected as payment type.
                    if (status.trim().equals("Completed") && !PAYMENT_TYPE.equals("Card") && !btn_TAG.equals("CARD") && session.getIsCashDrawerEnabled()) {
                        new Helper().openDrawer(OrderDetail.this, session);
                    }
                }


                // The screen closes only after a successful update. This runs right after the
                // print request or drawer call starts, not after it finishes. On error the screen
                // stays open so the user can retry.
                finish();

            }

            @Override
            public void onError() {
                Helper.appendLogText("OrderDetail - updateStatus() - updateOrderStatusV2() - onError() - Network Error");
                if (printProgressBar != null) {
                    printProgressBar.setVisibility(View.GONE);
                }
                Toast.makeText(getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });


    }

    // email and sms functionality
    private void sendSmsAndEmail( String status) {
        // Email and SMS are sent off the UI thread. Each channel is skipped when its address or
        // number is null. Results are only logged and never reach the user.
        Runnable runnableToSendEmailSms = new Runnable() {
            public void run() {
                if (customerEmail != null) {
                    EmailService emailService = new EmailService(OrderDetail.this);
                    String msg;
                    // Only "Processing" gets the approval text; every other status, including
                    // unexpected ones, gets the rejection text.
                    if (status.equals("Processing")) {
                        msg = "Your order has been approved. You will shortly receive the confirmation when order is ready for collection.<br>Regards,<br>Acme Team.";
                    } else {
                            msg = "Your order has been rejected, Please contact for details.<br>Regards,<br>Acme Team.";
                    }
                    final String subject = "Order " + status;
                    emailService.sendEmail(customerEmail, msg, subject, new EmailCallBack() {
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

                if (customerContact != null) {
                    String msg;
                    if (status.equals("Processing")) {
                        msg = "Your order has been approved. You will receive the confirmation shortly, when order is ready for collection.";
                    } else {
                        msg = "Your order has been rejected, Please contact for details.";
                    }

                    // An SMS failure is caught here so that it cannot end the background thread
                    // without being logged.
                    try {
                        SMSService smsService = new SMSService();
                        smsService.sendSMS(customerContact, msg);
                        Log.wtf("SMS Success", "Successfully send.");
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        Log.wtf("SMS Error", exception.getMessage());
                    }

                }
            }
        };
        Thread threadToSendEmailSms = new Thread(runnableToSendEmailSms);
        threadToSendEmailSms.start();
    }


    public void showPrintAlertDialog() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.default_alert_popup, null, false);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        final PopupWindow alertPopup = new PopupWindow(view, width, height, false);
        alertPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        alertPopup.setAnimationStyle(R.style.PopupAnimation);
        alertPopup.setFocusable(false);
        alertPopup.setOutsideTouchable(false);
        alertPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

    }

    /**
     * Asks the user to confirm either stepping the order back ("Update") or rejecting it. Only the
     * YES button changes anything.
     */
    public void showAlertDialogPopup(String popupTag) {
        Helper.appendLogText("orderDetail - showAlertDialogPopup() called - For conformation to " +popupTag+ " Order# "+orderId);
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.default_alert_popup, null, false);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            final PopupWindow alertPopup = new PopupWindow(view, width, height, false);
            alertPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            alertPopup.setAnimationStyle(R.style.PopupAnimation);
            alertPopup.setFocusable(false);
            alertPopup.setOutsideTouchable(false);
            alertPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

            Helper.appendLogText("orderDetail - showAlertDialogPopup() - Conformation popup is now visible to user.");

            TextView text = view.findViewById(R.id.idDefaultAlertPopupText);
            if (popupTag.equals("Update")) {
                text.setText(getString(R.string.OrderDetailUpdate));
            } else {
                text.setText(getString(R.string.OrderDetailSuggestionReject));
            }

            TextView yes = view.findViewById(R.id.idDefaultAlertPopupYesBtn);
            TextView no = view.findViewById(R.id.idDefaultAlertPopupNoBtn);


            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.appendLogText("orderDetail - showAlertDialogPopup() called - For conformation to " +popupTag+ " Order# "+orderId+"\n\nUser clicked YES button and confirmed to "+popupTag+ " order#"+orderId+"\n\nAction Taken - Initiating updateStatus() method to "+popupTag+ " order. \n\npopup is now dismissed.");
                    alertPopup.dismiss();

                    // "Update" moves the order one step back: Accepted to Requested, and Completed
                    // or Rejected to Accepted. Any other tag makes "Update" only close the popup.
                    // Any popupTag other than "Update" rejects the order.
                    if (popupTag.equals("Update")) {
                        if (tag.equals("Accepted")) {
                            // "NOT_CARD" is passed on every path from this popup. None of these
                            // target statuses is "Completed", so the drawer and print branches of
                            // updateStatus never run from here.
                            updateStatus("Requested", paymentType, "NOT_CARD", false);

                        } else if (tag.equals("Completed")) {
                            updateStatus("Accepted", paymentType, "NOT_CARD", false);
                        }
                        else if (tag.equals("Rejected")) {
                            updateStatus("Accepted", paymentType, "NOT_CARD", false);
                        }
                    } else {
                        updateStatus("Rejected", paymentType, "NOT_CARD", false);
                    }
                    Log.wtf("OrderDetail", "showAlertDialogPopup -> update -> " + tag);
                }
            });

            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.appendLogText("orderDetail - showAlertDialogPopup() called - For conformation to " +popupTag+ " Order# "+orderId+"\n\nUser clicked NO button and confirmed to NOT "+popupTag+ " order#"+orderId+"\n\nNot Action Taken - popup is now dismissed.");
                    alertPopup.dismiss();
                }
            });

            // dismiss the popup window when device's back button is clicked
            alertPopup.getContentView().setFocusableInTouchMode(true);
            alertPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("orderDetail - showAlertDialogPopup() - Conformation popup dismissed, because device back button was clicked.");
                    // Only the back key closes the popup. Other keys return false and pass
                    // through.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alertPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("orderDetail - showAlertDialogPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail -> showAlertDialogPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        Helper.appendLogText("OrderDetail - Device Back Button Clicked.");
        onBackPressedAnyWhere();
    }

    // add time popup

    private void showAddTimePopup() {
        Helper.appendLogText("OrderDetail - showAddTimePopup() called.");
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.add_order_time_popup, null, false);
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // This popup is focusable, unlike the confirmation popup, so it takes key input
            // directly.
            final PopupWindow filterPopup = new PopupWindow(view, width, height, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

            Helper.appendLogText("OrderDetail - showAddTimePopup() - Popup is now visible to customer.");

            // dismiss the popup window when device's back button is clicked
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("OrderDetail - showAddTimePopup() - Popup dismissed because device back button was clicked.");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }

                    return false;
                }
            });

            TextView addBtn = view.findViewById(R.id.idOrderAddTimePopupAddBtn);
            TextView cancelBtn = view.findViewById(R.id.idOrderAddTimePopupCancelBtn);
            TextView minutes = view.findViewById(R.id.idMinutes);
            ImageView minusMinuteBtn = view.findViewById(R.id.idMinusMinutes);
            ImageView plusMinuteBtn = view.findViewById(R.id.idPlusMinutes);

            // Steps down by 5 but never below 5 when starting from a multiple of 5; for example 5
            // stays 5 and 20 becomes 15.
            minusMinuteBtn.setOnClickListener(v -> {
                // The minutes text must parse as an integer. This listener runs after the method
                // has returned, so the surrounding try does not catch a parse failure.
                int valueOfMinutes = Integer.parseInt(minutes.getText().toString());
                if (valueOfMinutes > 5) {
                    valueOfMinutes = valueOfMinutes - 5;
                }
                minutes.setText(String.valueOf(valueOfMinutes));
                Helper.appendLogText("OrderDetail - showAddTimePopup() - Popup Minus/Decrease Button Clicked. \n\nCurrent Value of minutes set by user and visible to user is - > "+valueOfMinutes+" Minutes.");
            });

            // Steps up by 5 up to 180; 175 becomes 180 and 180 stays 180.
            plusMinuteBtn.setOnClickListener(v -> {
                int valueOfMinutes = Integer.parseInt(minutes.getText().toString());
                if (valueOfMinutes < 180) {
                    valueOfMinutes = valueOfMinutes + 5;
                }
                minutes.setText(String.valueOf(valueOfMinutes));
                Helper.appendLogText("OrderDetail - showAddTimePopup() - Popup Plus/Increase Button Clicked. \n\nCurrent Value of minutes set by user and visible to user is - > "+valueOfMinutes+" Minutes.");
            });

            addBtn.setOnClickListener(v -> {
                // The button stays disabled while the request is in flight so repeated taps cannot
                // post the time twice. Both callbacks enable it again.
                addBtn.setEnabled(false);
                int valueOfMinutes = Integer.parseInt(minutes.getText().toString());


                // For example, order 42 with 15 minutes gives "/api/Order/UpdateOrderTime/42/15".
                String url = "/api/Order/UpdateOrderTime/" + orderId + "/" + valueOfMinutes;

                Log.wtf("OrderDetail -> addTime -> URL -> ", url);

                Helper.appendLogText("OrderDetail - showAddTimePopup() - Done/Add button clicked - API Called. \nURL -> "+url);

                networkManager.jsonObjectRequest(null, url, Request.Method.POST, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        addBtn.setEnabled(true);
                        Helper.appendLogText("OrderDetail - showAddTimePopup() - UpdateOrderTime - onSuccess() - " + minutes.getText() + " Minutes added.");
                        // The popup closes only on success; on error it stays open with the chosen
                        // value so the user can try again.
                        filterPopup.dismiss();
                    }

                    @Override
                    public void onError() {
                        addBtn.setEnabled(true);
                        Helper.appendLogText("OrderDetail - showAddTimePopup() - UpdateOrderTime - onError() - Network Error");
                        Toast.makeText(OrderDetail.this.getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                    }
                });
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("OrderDetail - showAddTimePopup() - Popup dismissed because Popup Cancel button was clicked.");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showAddTimePopup() - Exception - OrderDetail Activity closed. "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail -> showAddTimePopup -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    // add time list popup

    private void showAddTimeListPopup() {
        // Starts from zero on each open, so a value picked in an earlier popup is never sent
        // again.
        finalAddTimeMinutes = 0;
        Helper.appendLogText("OrderDetail - showAddTimeListPopup() called.");
        try {
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            final View view = inflater.inflate(R.layout.add_order_time_list_popup, null, false);
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            final PopupWindow filterPopup = new PopupWindow(view, width, height, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

            Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Popup is now visible to customer.");

            // dismiss the popup window when device's back button is clicked
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Popup dismissed because device back button was clicked.");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }

                    return false;
                }
            });

            TextView resetBtn = view.findViewById(R.id.idOrderAddTimeListPopupResetBtn);
            TextView addBtn = view.findViewById(R.id.idOrderAddTimeListPopupAddBtn);
            TextView cancelBtn = view.findViewById(R.id.idOrderAddTimeListPopupCancelBtn);
            TextView timeIntervalListLabel = view.findViewById(R.id.idAddMinuteListLabel);
            LinearLayout timeIntervalListLayout = view.findViewById(R.id.idAddMinuteListLayout);
            TextView selectedMinutes = view.findViewById(R.id.idAddMinuteSelectedTimeTv);
            timeIntervalListLabel.setText("Select Time Intervals");

            setupAddTimeIntervals(timeIntervalListLayout, selectedMinutes);

            addBtn.setOnClickListener(v -> {
                addBtn.setEnabled(false);

                // The value is read when the button is tapped. If no interval was chosen since the
                // popup opened, the request asks for 0 minutes.
                String url = "/api/Order/UpdateOrderTime/" + orderId + "/" + finalAddTimeMinutes;

                Log.wtf("OrderDetail -> addTime -> URL -> ", url);

                Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Done/Add button clicked - API Called. \nURL -> "+url);

                networkManager.jsonObjectRequest(null, url, Request.Method.POST, new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {
                        addBtn.setEnabled(true);
                        Helper.appendLogText("OrderDetail - showAddTimeListPopup() - UpdateOrderTime - onSuccess()");
                        filterPopup.dismiss();
                    }

                    @Override
                    public void onError() {
                        addBtn.setEnabled(true);
                        Helper.appendLogText("OrderDetail - showAddTimeListPopup() - UpdateOrderTime - onError() - Network Error");
                        Toast.makeText(OrderDetail.this.getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                    }
                });
            });
            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rebuilds the interval list into the same layout and label.
                    // finalAddTimeMinutes is not changed on this line.
                    setupAddTimeIntervals(timeIntervalListLayout, selectedMinutes);
                    Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Popup Reset button was clicked.");
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Popup dismissed because Popup Cancel button was clicked.");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showAddTimeListPopup() - Exception - OrderDetail Activity closed. "+Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderDetail -> showAddTimeListPopup -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

}
