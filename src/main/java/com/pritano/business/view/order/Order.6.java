package com.pritano.business.view.order;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import org.json.JSONObject;

/**
 * The orders screen. It opens the filter, search and email popups, and pushes order settings to
 * the brand settings endpoint.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener,
        TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    private ImageView filter;
    private LinearLayout searchBtn;
    private LinearLayout filteredView;
    private TextView filteredDate;
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;

    private OrderAdapter orderAdapter = null;

    /**
     * This is the last known order speed, and it starts as "normal". The no-argument
     * updateOrderSettings() sends the opposite value.
     */
    private String orderSpeed = "normal";

    /**
     * Every order setting is sent in one PUT under OrderSettings. Values go out exactly as given,
     * with no range checks here.
     */
    private void updateOrderSettings(boolean isOrdersActive, boolean isAcceptByDefault, boolean isHomeDelivery,
                                     boolean isClickAndCollect, int minDeliveryTime, int maxDeliveryOrders,
                                     int minDeliveryAmount, int minCollectionTime, int maxCollectionOrders,
                                     int minCollectionAmount, int printCopies, boolean isAutoPrint,
                                     boolean isFutureOrderPrint, boolean isPrintKitchenReceipt, boolean isRejectPaidOrders,
                                     boolean isPrintOrderStatus, boolean isPrintCheckboxesWithItems, int printTextIncrementValue,
                                     boolean isPrintBusinessPhone, boolean isPrintVatNum, String brandVatNumber,
                                     boolean isAutoRefreshList, int autoRefreshTime, double deliveryServiceCharges,
                                     double collectionServiceCharges) {

        // BrandId is read from the merchant session map. A missing entry would be appended as the
        // text "null" by string concatenation.
        String url = "/api/BrandSetting/updateOrderandReservation/" + merchantSession.get("BrandId");

        JSONObject mainObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("Active", isOrdersActive);
            object.put("acceptDefault", isAcceptByDefault);
            object.put("homeDeliveryActive", isHomeDelivery);
            object.put("click&CollectActive", isClickAndCollect);
            // tableOrderActive is always sent as true, and no argument controls it.
            object.put("tableOrderActive", true);
            object.put("NoOfPrintCopies", printCopies);
            object.put("MinDeliveryTime", minDeliveryTime);
            object.put("MinCollectionTime", minCollectionTime);
            object.put("MaxOrderPerDeliverySlot", maxDeliveryOrders);
            object.put("MaxOrderPerCollectionSlot", maxCollectionOrders);
            object.put("MinDeliveryOrderAmount", minDeliveryAmount);
            object.put("MinCollectionOrderAmount", minCollectionAmount);
            object.put("IsAutoPrint", isAutoPrint);
            object.put("PrintFutureOrders", isFutureOrderPrint);
            object.put("KitchenReceipt", isPrintKitchenReceipt);
            object.put("RejectPaidOrders", isRejectPaidOrders);
            object.put("PrintOrderStatus", isPrintOrderStatus);
            object.put("PrintCheckBox", isPrintCheckboxesWithItems);
            object.put("PrintTextIncrement", printTextIncrementValue);
            object.put("PrintBusinessPhone", isPrintBusinessPhone);
            object.put("PrintBrandVatNumber", isPrintVatNum);
            object.put("BrandVatNumber", brandVatNumber);
            object.put("RefreshOrderList", isAutoRefreshList);
            object.put("OrderRefreshTime", autoRefreshTime);
            object.put("DeliveryServiceCharges", deliveryServiceCharges);
            object.put("CollectionServiceCharges", collectionServiceCharges);
            mainObject.put("OrderSettings", object);

            Log.wtf("updateOrderSettings ---> ", "mainObject for API API ----> " + mainObject);
            // request method 2 (PUT)
            networkManager.jsonObjectRequest(mainObject, url, 2, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("updateOrderSettings ---> ", "Result of the API ----> " + result);
                    try {
                        // Success depends on Info.Status in the response body, not on the HTTP
                        // code. A body without Info or Status ends up in the catch below.
                        JSONObject infoObj = new JSONObject(result).getJSONObject("Info");
                        Log.wtf("updateOrderSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        // Only a 200 status reloads the settings. Any other status shows the
                        // server's Message and reloads nothing.
                        if (infoObj.getInt("Status") == 200) {
                            Log.wtf("updateOrderSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                            String message = infoObj.getString("Message");
                            Toast.makeText(Order.this, "Settings: " + message, Toast.LENGTH_SHORT).show();
                            getOrderSettings();
                        } else {
                            String message = infoObj.getString("Message");
                            Toast.makeText(Order.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(Order.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    Toast.makeText(Order.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // This catch covers only exceptions thrown while building the body and queuing the
            // request. The callbacks run later, so their failures are caught inside them.
            e.printStackTrace();
            Toast.makeText(Order.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
        }
    }

    private void updateOrderSettings() {

        String url = "/api/BrandSetting/updateOrderandReservation/" + merchantSession.get("BrandId");
        Helper.appendLogText("Orders - updateOrderSettings() called - API Called. \nURL -> " + url);
        JSONObject mainObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            String speed = "";
            // This flips the current speed rather than echoing it: "normal" sends "busy" and
            // "busy" sends "normal". Any other value of orderSpeed leaves speed empty, and that
            // value is sent as it is.
            if (orderSpeed.equals("normal")) {
                speed = "busy";
            } else if (orderSpeed.equals("busy")) {
                speed = "normal";
            }
            // Only OrderSpeed goes into OrderSettings here. The overload with many arguments sends
            // the full set of settings instead.
            object.put("OrderSpeed", speed);

            mainObject.put("OrderSettings", object);
            Helper.appendLogText("Orders - updateOrderSettings() called - API Called. \nMain object for API -> " + mainObject);
            Log.wtf("updateOrderSettings ---> ", "mainObject for API API ----> " + mainObject);
            // request method 2 (PUT)
            networkManager.jsonObjectRequest(mainObject, url, 2, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("Orders - updateOrderSettings() - onSuccess()");
                    Log.wtf("updateOrderSettings ---> ", "Result of the API ----> " + result);
                    try {
                        JSONObject infoObj = new JSONObject(result).getJSONObject("Info");
                        Log.wtf("updateOrderSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        if (infoObj.getInt("Status") == 200) {
                            try {
                                // The cached settings result is cleared before getOrderSettings()
                                // runs again. A failure while clearing is swallowed, so the
                                // success toast and the reload still happen.
                                session.setOrderSettingsCacheApiResult(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Helper.appendLogText("Orders - updateOrderSettings() - onSuccess() - Status 200");
                            Log.wtf("updateOrderSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                            String message = infoObj.getString("Message");
                            Toast.makeText(Order.this, "Settings: " + message, Toast.LENGTH_SHORT).show();
                            getOrderSettings();
                        } else {
                            Helper.appendLogText("Orders - updateOrderSettings() - onSuccess() - Status NOT 200");
                            String message = infoObj.getString("Message");
                            Toast.makeText(Order.this, "Error: " + message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        Helper.appendLogText("Orders - updateOrderSettings() - onSuccess() - Status 200 - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        Toast.makeText(Order.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("Orders - updateOrderSettings() - onError() - Network Error.");
                    volleyError.printStackTrace();
                    Toast.makeText(Order.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            Helper.appendLogText("Orders - updateOrderSettings() Main Catch block - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Toast.makeText(Order.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
        }
    }

    private void showFilterPopup() {
        try {
            final View inflatedView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.order_filter_popup, null, false);

            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // The popup is sized to the screen and made focusable so it receives key events. Its
            // height is then replaced by MATCH_PARENT.
            final PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);

            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode, or this listener never receives
            // the back key.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Any BACK event, down or up, dismisses the popup. The event is consumed so
                    // the activity does not handle it too.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            LinearLayout calenderLayout = inflatedView.findViewById(R.id.idOrderFilterPopupCalenderLayout);
            TextView dateText = inflatedView.findViewById(R.id.idOrderFilterPopupDate);
            TextView filterBtn = inflatedView.findViewById(R.id.idOrderFilterPopupFilterBtn);

            // There is one Calendar per popup. It keeps the last picked date, so reopening the
            // picker starts there; before any pick it starts on today.
            Calendar myCalendar = Calendar.getInstance();
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    myCalendar.set(Calendar.YEAR, year);
                    // DatePicker months and Calendar.MONTH are both zero-based, so monthOfYear is
                    // stored unchanged.
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The format gives a four-digit year plus two-digit month and day, joined by
                    // hyphens. This same text is shown to the user and passed to the adapter
                    // filter.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    dateText.setText(sdf.format(myCalendar.getTime()));
                }
            };
            calenderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DatePickerDialog datePickerDialog = new DatePickerDialog(Order.this, date, myCalendar.get(Calendar.YEAR),
                            myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Dates after the current moment can't be picked, so the filter can only
                    // target today or earlier.
                    datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                    datePickerDialog.show();
                }
            });
            filterBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // If no date is chosen, the popup just closes. The list keeps its current
                    // filter and the filtered view keeps its visibility.
                    if (!dateText.getText().toString().trim().isEmpty()) {
                        filteredView.setVisibility(View.VISIBLE);
                        filteredDate.setText(dateText.getText().toString().trim());
                        // The adapter gets exactly the text shown in filteredDate.
                        orderAdapter.getFilter().filter(filteredDate.getText().toString().trim());
                    }
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Order -> showFilterPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void showSearchPopup() {
        Helper.appendLogText("Orders - showSearchPopup() called - Popup to search order.");
        try {
            final View inflatedView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.order_search_popup, null, false);

            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            final PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);

            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            Helper.appendLogText("Orders - showSearchPopup() - Popup is now visible to user.");

            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("Orders - showSearchPopup() - Popup is closed/dismissed," +
                                " because user pressed the device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            EditText orderIdText = inflatedView.findViewById(R.id.idOrderSearchPopupIdText);
            TextView searchBtn = inflatedView.findViewById(R.id.idOrderSearchPopupSearchBtn);
            TextView cancelBtn = inflatedView.findViewById(R.id.idOrderSearchPopupCancelBtn);

            searchBtn.setOnClickListener(v -> {
                Helper.appendLogText("Orders - showSearchPopup() - Popup search button clicked.");
                if (!(orderIdText.getText().toString().isEmpty())) {
                    Helper.appendLogText("Orders - showSearchPopup() - Popup search button clicked - To find " +
                            "the order with order# " + orderIdText.getText().toString().trim());
                    // The search uses the trimmed text.
                    goToDetailBySearch(filterPopup, orderIdText.getText().toString().trim());
                } else {
                    Helper.appendLogText("Orders - showSearchPopup() - Search field is empty " +
                            "- User can see a message in toast now \" Please Enter Order Id. \"");
                    Toast.makeText(Order.this, "Please Enter Order Id.", Toast.LENGTH_SHORT).show();
                }
            });

            cancelBtn.setOnClickListener(v -> {
                Helper.appendLogText("Orders - showSearchPopup() - Popup cancel button clicked " +
                        "- Popup is closed/dismissed.");
                filterPopup.dismiss();
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showSearchPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showSearchPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void showSendEmailPopup(int orderIdEmail, String email, ProgressBar progressBar) {
        String cEmail = "Email N/A";
        if (email != null && !(email.trim().isEmpty()))
            cEmail = email.trim();

        Helper.appendLogText("Orders - showSendEmailPopup() called - Email Popup to send email " +
                "notification to customer at " + cEmail + " for the order#" + orderIdEmail);
        try {
            // This reuses the order search layout. The heading, hint, input type and button text
            // are rewritten below to turn it into an email form.
            final View inflatedView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.order_search_popup, null, false);

            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            final PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);

            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            Helper.appendLogText("Orders - showSendEmailPopup() - Email popup is now visible to user.");

            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Helper.appendLogText("Orders - showSendEmailPopup() - Popup is closed/dismissed," +
                                " because user pressed the device back button");
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            TextView heading = inflatedView.findViewById(R.id.idOrderSearchHeadingText);
            heading.setText("Email to notify the customer");
            EditText emailET = inflatedView.findViewById(R.id.idOrderSearchPopupIdText);
            emailET.setHint("Enter customer email");
            emailET.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            TextView doneBtn = inflatedView.findViewById(R.id.idOrderSearchPopupSearchBtn);
            doneBtn.setText("Done");
            TextView cancelBtn = inflatedView.findViewById(R.id.idOrderSearchPopupCancelBtn);

            // When an email exists it is prefilled untrimmed. cEmail above is used only in the log
            // line.
            if (email != null && !(email.trim().isEmpty())) {
                emailET.setText(email);
                Helper.appendLogText("Orders - showSendEmailPopup() - Email found - " +
                        "User can see " + email.trim() + " in the popup email field by default.");
            } else {
                emailET.setText("");
                Helper.appendLogText("Orders - showSendEmailPopup() - Email not found - " +
                        "User can see popup email field as empty.");
            }

            doneBtn.setOnClickListener(v -> {
                Helper.appendLogText("Orders - showSendEmailPopup() - Email popup - Done Button Clicked.");
                if (!(emailET.getText().toString().trim().isEmpty())) {
                    if (Helper.isEmailValid(emailET.getText().toString().trim())) {
                        Helper.appendLogText("Orders - showSendEmailPopup() - Email popup - " +
                                "Entered email format is correct now starting sendEmail().");
                        Helper.appendLogText("Orders - showSendEmailPopup() - Email popup is dismissed now.");
                        // The popup closes only after sendEmail() starts with a non-empty address
                        // that passes Helper.isEmailValid. Empty or invalid input keeps it open
                        // and shows a toast.
                        sendEmail(orderIdEmail, emailET.getText().toString().trim(), progressBar);
                        filterPopup.dismiss();
                    } else {
                        Helper.appendLogText("Orders - showSendEmailPopup() - Email popup - Entered email address format is not valid.");
                        Toast.makeText(Order.this, "Please Enter Valid Email.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Helper.appendLogText("Orders - showSendEmailPopup() - Email popup - email field is empty ATM " +
                            "- user can see toast message now - Please Enter Customer Email.");
                    Toast.makeText(Order.this, "Please Enter Customer Email.", Toast.LENGTH_SHORT).show();
                }
            });

            cancelBtn.setOnClickListener(v -> {
                Helper.appendLogText("Orders - showSendEmailPopup() - Popup cancel button clicked " +
                        "- Popup is closed/dismissed.");
                // Cancel hides the caller's progress bar, which may be null. The Done path leaves
                // the bar for sendEmail() to manage.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);

                filterPopup.dismiss();
            });
        } catch (Exception e) {
            Helper.appendLogText("Orders - showSendEmailPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> showSendEmailPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void goToDetailBySearch(PopupWindow filterPopup, String orderId) {
        // The brand id and the entered order id are both inserted into the path as they are.
        String url = "/api/Order/IsOrderIdExists/" + session.getBrandId() + "/" + orderId;
        Helper.appendLogText("Orders - goToDetailBySearch() called. \nAPI called with URL -> " + url);
        // request method 0 (GET)
        networkManager.jsonObjectRequest(null, url, 0,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Helper.appendLogText("Orders - goToDetailBySearch() - onSuccess()");
                        try {
                            JSONObject obj = new JSONObject(result);
                            JSONObject status = obj.getJSONObject("Info");
                            int responseStatus = status.getInt("Status");
                            if (responseStatus == 200) {
                                Helper.appendLogText("Orders - goToDetailBySearch() - onSuccess() - Status 200");
                                String orderStatus = obj.getString("OrderStatus");
                                String orderDeliveryTime = obj.getString("DeliveryTime");
                                // The search popup is dismissed only on a 200 status or a parse
                                // failure. A non-200 status or a network error leaves it open, so
                                // another id can be tried.
                                filterPopup.dismiss();
                                Helper.appendLogText("Orders - goToDetailBySearch() - Searched order# " + orderId + " From API result " +
                                        "- Status is \"" + orderStatus + " \" and Delivery Time is \"" + orderDeliveryTime + "\"");
                                Helper.appendLogText("Orders - goToDetailBySearch() - Search popup is dismissed now.");
                                Helper.appendLogText("Orders - goToDetailBySearch() - Redirecting to \"OrderDetail\" " +
                                        "Activity now for order# " + orderId);
                                // OrderId goes as a String extra, with the order status under
                                // "Tag" and the delivery time under "OrderDeliveryTime". Renaming
                                // any key changes what OrderDetail receives.
                                startActivity(new Intent(Order.this, OrderDetail.class)
                                        .putExtra("OrderId", orderId)
                                        .putExtra("Tag", orderStatus)
                                        .putExtra("OrderDeliveryTime", orderDeliveryTime));
                            } else {
                                Helper.appendLogText("Orders - goToDetailBySearch() - onSuccess() - Status NOT 200 - User can see " +
                                        "toast message now - Sorry, Order does not exist.");
                                Toast.makeText(Order.this, "Sorry, Order does not exist.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Helper.appendLogText("Orders - goToDetailBySearch() - Exception " + Helper.getStackTrace(e));
                            Helper.appendLogText("Orders - goToDetailBySearch() - Search popup is dismissed now.");
                            e.printStackTrace();
                            Toast.makeText(Order.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                            filterPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        Helper.appendLogText("Orders - goToDetailBySearch() - onError(VolleyError volleyError) - " +
                                " Network Error.");
                        Toast.makeText(Order.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
