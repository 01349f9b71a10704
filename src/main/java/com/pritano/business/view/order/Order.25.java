package com.pritano.business.view.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.model.OrderModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.PhoneOrder.CreateOrder;

import org.json.JSONObject;

public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    // Global Variables
    private SessionManager session;
    private String customerEmail = null;
    private String customerContact = null;
    private String customerName = null;
    private NetworkManager networkManager;
    private boolean isRedirectedFromBooking;
    /**
     * Static, so it holds one value for the whole process and outlives any single Order instance.
     */
    public static boolean isDineInActive = false;

    // Booking Handling For Converting Booking into Order
    private Bundle bookingBundle;
    /**
     * Kept as a field so the Order and Cancel handlers can close it.
     */
    private PopupWindow bookingDetailPopup;
    private LinearLayout dineInOrdersRefreshButton;
    /**
     * A field rather than a local so the Add handler reads the latest value at tap time.
     */
    private int finalAddTimeMinutes;

    /**
     * Shows a full-screen popup that turns the booking held in bookingBundle into a dine-in order
     * for tableModel. bookingBundle must hold the BookedAdapter_* extras read below.
     */
    public void showBookingDetailPopup(TableModel tableModel) {
        try {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.order_from_booking_detail_popup, null, false);

            TextView bookingIdTV = layout.findViewById(R.id.idBookingIdTV);
            TextView orderBtn = layout.findViewById(R.id.idOrderBtn);
            TextView cancelBtn = layout.findViewById(R.id.idCancelBtn);

            TextView customerName = layout.findViewById(R.id.idCustomerNameText);
            TextView customerContact = layout.findViewById(R.id.idCustomerContactText);
            TextView customerEmail = layout.findViewById(R.id.idCustomerEmailText);
            TextView bookingGuest = layout.findViewById(R.id.idBookingGuestText);
            LinearLayout guestLayout = layout.findViewById(R.id.idEnterGuestLayout);
            LinearLayout bookingDepositLayout = layout.findViewById(R.id.idEnterBookingDepositLayout);
            EditText  enterGuestEt = layout.findViewById(R.id.idEnterGuestET);
            EditText  enterBookingDepositEt = layout.findViewById(R.id.idEnterBookingDepositET);
            enterBookingDepositEt.setFilters(new InputFilter[] { getInputFilter()});
            TextView bookingDeposit = layout.findViewById(R.id.idBookingDepositText);

            DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // Sized to the full display and focusable, so it takes keyboard input for the guest
            // and deposit fields; the height is then widened to MATCH_PARENT.
            bookingDetailPopup = new PopupWindow(layout, width, height, true);
            bookingDetailPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            bookingDetailPopup.setOutsideTouchable(true);
            bookingDetailPopup.setOutsideTouchable(true);
            bookingDetailPopup.showAtLocation(layout, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode to receive key events; the listener
            // then consumes Back and closes only the popup, not the activity.
            bookingDetailPopup.getContentView().setFocusableInTouchMode(true);
            bookingDetailPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        bookingDetailPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            try {
                bookingIdTV.setText("Order to be started for Booking# " + bookingBundle.getInt("BookedAdapter_Booking_Id"));
                String fullName = "Not Provided";
                String firstName = "";
                String lastName = "";
                // Names are read only when a first name exists; a last name on its own is ignored.
                // fullName keeps a trailing space when the last name is null, e.g. "Ann ".
                if (bookingBundle.getString("BookedAdapter_CustomerFirstName") != null) {
                    firstName = bookingBundle.getString("BookedAdapter_CustomerFirstName");
                    lastName = bookingBundle.getString("BookedAdapter_CustomerLastName");
                    fullName = firstName + " " + ((lastName != null) ? lastName : "");
                }
                customerName.setText(fullName);
                // fullName is never null here; it trims to empty only when the first name is ""
                // and the last name is null or empty, so " " becomes "Name N/A".
                if (fullName != null && !fullName.trim().isEmpty()) {
                    customerName.setText(fullName);
                } else {
                    customerName.setText("Name N/A");
                }

                // When the booking has no email the popup shows "Email N/A", but this default
                // address is what goes on the customer sent to CreateOrder.
                String email = "no-reply@mail.example";
                if (bookingBundle.getString("BookedAdapter_CustomerEmail") != null && !bookingBundle.getString("BookedAdapter_CustomerEmail").isEmpty()) {
                    customerEmail.setText(bookingBundle.getString("BookedAdapter_CustomerEmail"));
                    email = bookingBundle.getString("BookedAdapter_CustomerEmail");
                } else {
                    customerEmail.setText("Email N/A");
                }
                // Likewise the screen shows "Phone N/A" while this "Contact N/A" text is what the
                // customer model receives as its mobile.
                String contactNo = "Contact N/A";
                if (bookingBundle.getString("BookedAdapter_CustomerMobile") != null && !bookingBundle.getString("BookedAdapter_CustomerMobile").isEmpty()) {
                    customerContact.setText(bookingBundle.getString("BookedAdapter_CustomerMobile"));
                    contactNo = bookingBundle.getString("BookedAdapter_CustomerMobile");
                } else {
                    customerContact.setText("Phone N/A");
                }

                // Lambdas may only capture effectively final locals; firstName, lastName, email
                // and contactNo are reassigned above, so these copies are what the Order button
                // handler reads.
                String finalEmail = email;
                String finalContactNo = contactNo;
                String finalFirstName = firstName;
                String finalLastName = lastName;

                // Bundle.getDouble returns 0.0 when the key is absent, so a booking without a
                // deposit takes the no-deposit branch.
                double deposit = bookingBundle.getDouble("BookedAdapter_BookingDeposit");

                // A positive deposit fixes the guest count to the booking's value and hides guest
                // entry; the deposit itself is editable only when the session setting allows it.
                // Without a deposit the guest field is shown instead.
                if(deposit > 0){
                    bookingDeposit.setText(String.format("£%.2f", deposit));
                    bookingDeposit.setVisibility(View.VISIBLE);
                    guestLayout.setVisibility(View.GONE);

                    if (session.getIsBookingDepositEditableEnabled()) {
                        bookingDepositLayout.setVisibility(View.VISIBLE);
                    } else {
                       bookingDepositLayout.setVisibility(View.GONE);
                    }
                }else{
                    bookingDeposit.setText("No Deposit");
                    bookingDeposit.setVisibility(View.GONE);
                    guestLayout.setVisibility(View.VISIBLE);
                }

                // Prefilled with the raw double, e.g. "12.5" or "0.0", so an untouched field
                // parses back to the booking deposit.
                enterBookingDepositEt.setText(String.valueOf(deposit));
                bookingGuest.setText(String.valueOf(bookingBundle.getInt("BookedAdapter_Guests")));
                enterGuestEt.setText(String.valueOf(bookingBundle.getInt("BookedAdapter_Guests")));

                // The guest field must hold something other than spaces even when it is hidden; it
                // is prefilled from the booking, so this only stops the user after they clear it.
                // On an empty value the popup stays open.
                orderBtn.setOnClickListener((view) -> {
                    // create Order Activity with table detail
                    if (enterGuestEt.getText().toString().replace(" ", "").trim().isEmpty()) {
                        Toast.makeText(this, "Please enter number of guests.", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            // A blank deposit field is read as "0.0", which then defers to the
                            // booking deposit below.
                            String customDepositString = (enterBookingDepositEt.getText().toString() != null
                                    && !enterBookingDepositEt.getText().toString().trim().isEmpty()
                            ) ? enterBookingDepositEt.getText().toString() : "0.0";

                            // A positive value typed in the deposit field wins; zero, negative or
                            // blank falls back to the booking's own deposit. For example, typing
                            // "0" on a booking with a 10.00 deposit still sends 10.0. Text that
                            // isn't a number makes parseDouble throw, which lands in the catch
                            // below and shows the generic error toast.
                            double finalDeposit;
                            if(Double.parseDouble(customDepositString) > 0){
                                finalDeposit = Double.parseDouble(customDepositString);
                            }else{
                                finalDeposit = bookingBundle.getDouble("BookedAdapter_BookingDeposit");
                            }

                            CustomerSearchModel customerSearchModel = makeGuestCustomer(tableModel);
                            customerSearchModel.setCustomerEmail(finalEmail);

                            // Missing names become "No" and "Customer", so a booking with neither
                            // name orders as "No Customer".
                            String cName = (!finalFirstName.isEmpty() ? finalFirstName.trim() : "No");
                            customerSearchModel.setCustomerFirstName(cName);
                            cName = (finalLastName != null && !finalLastName.isEmpty() ? finalLastName.trim() : "Customer");
                            customerSearchModel.setCustomerLastName(cName);
                            customerSearchModel.setCustomerMobile(finalContactNo);

                            Bundle bundle = makeBundleForCreateOrderRedirection(tableModel, customerSearchModel);
                            try {
                                // With a deposit the guest field is hidden, so the booking's own
                                // guest count is used; without one, the typed count is parsed.
                                // Capacity is put first, so if that parse throws, the booking ID
                                // and deposit puts are skipped as well and the activity still
                                // starts without them.
                                bundle.putInt("Table_Model_Table_CurrentTableCapacity",
                                        (deposit > 0 ? bookingBundle.getInt("BookedAdapter_Guests")
                                                : Integer.parseInt(enterGuestEt.getText().toString().replace(" ", "").trim()))
                                );
                                bundle.putInt("Table_Model_Table_BookingId", bookingBundle.getInt("BookedAdapter_Booking_Id"));
                                bundle.putDouble("Table_Model_Table_BookingDeposit", finalDeposit);
                            }catch (Exception err){err.printStackTrace();}
                            Log.wtf("Order - > showBookingDetailPopup -> "," -> Bundle -> "+bundle);
                            Log.wtf("Order - > showBookingDetailPopup -> "," -> TAG_AddOrSearch -> Add");

                            // isDineInActive is static, so its value is shared by every Order
                            // instance; when false no CreateOrder screen opens and only a toast is
                            // shown.
                            if(isDineInActive){
                                try {
                                    // CLEAR_TOP brings an existing CreateOrder in this task to the
                                    // top and clears the activities above it, so repeated orders
                                    // do not stack copies.
                                    startActivity(new Intent(this, CreateOrder.class)
                                            .putExtra("TAG_DeliveryType", "DineIn")
                                            .putExtras(bundle)
                                            .putExtra("TAG_AddOrSearch", "Add")
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                } catch (Exception err) {
                                    err.printStackTrace();
                                    Toast.makeText(this, "Error: something went wrong with customer detail, please try again or try another customer.", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            }else{
                                Toast.makeText(this, "Not currently taking dine in orders.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception err) {
                            err.printStackTrace();
                            Toast.makeText(this, "Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                        }

                        // Runs after every attempt that got past the guest check, success or
                        // failure, so the popup closes even when the order could not be started.
                        try {
                            if (bookingDetailPopup != null && bookingDetailPopup.isShowing()) {
                                bookingDetailPopup.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Cancelling drops the booking context and the redirect flag so they are not
                // reused, then refreshes the dine-in list.
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bookingBundle = null;
                        isRedirectedFromBooking = false;

                        try{
                            // Any failure in the refresh click is caught so the popup still
                            // dismisses below.
                            dineInOrdersRefreshButton.performClick();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Dismiss the popup
                        if (bookingDetailPopup != null && bookingDetailPopup.isShowing()) {
                            bookingDetailPopup.dismiss();
                        }
                    }
                });

            } catch (Exception e) {
                // Any failure while filling the views, including a null bookingBundle, closes the
                // popup instead of leaving it half populated.
                e.printStackTrace();
                Helper.appendLogText("MainDrawerActivity -> showBookingDetailPopup() -> Exception " + Helper.getStackTrace(e));
                if (bookingDetailPopup != null && bookingDetailPopup.isShowing()) {
                    bookingDetailPopup.dismiss();
                }
            }


        } catch (Exception e) {
            // Reached when inflating or showing the popup fails; nothing is on screen, so only a
            // log entry is written.
            e.printStackTrace();
            Helper.appendLogText("MainDrawerActivity -> showBookingDetailPopup() -> Exception " + Helper.getStackTrace(e));
        }
    }

    /**
     * Stepper popup for extending an order's time in 5-minute steps; hides orderProgressBar on
     * every outcome except a network error.
     */
    private void showAddTimePopup(OrderModel orderModel, ProgressBar orderProgressBar) {
        Helper.appendLogText("Order - showAddTimePopup() called.");

        try {
            LayoutInflater inflater1 = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout1 = inflater1.inflate(R.layout.add_order_time_popup, null, false);

            DisplayMetrics metrics1 = getApplicationContext().getResources().getDisplayMetrics();
            int width1 = metrics1.widthPixels;
            int height1 = metrics1.heightPixels;
            final PopupWindow filterPopup = new PopupWindow(layout1, width1, height1, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(layout1, Gravity.CENTER, 0, 0);

            Helper.appendLogText("Order - showAddTimePopup() - Popup is now visible to customer.");

            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("Order - showAddTimePopup() - Popup dismissed because device back button was clicked.");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            TextView addBtn = layout1.findViewById(R.id.idOrderAddTimePopupAddBtn);
            TextView cancelBtn = layout1.findViewById(R.id.idOrderAddTimePopupCancelBtn);

            TextView minutes = layout1.findViewById(R.id.idMinutes);
            ImageView minusMinuteBtn = layout1.findViewById(R.id.idMinusMinutes);
            ImageView plusMinuteBtn = layout1.findViewById(R.id.idPlusMinutes);

            minusMinuteBtn.setOnClickListener((btnView) -> {
                int valueOfMinutes = Integer.parseInt(minutes.getText().toString());
                // Steps of 5 with a floor: 10 becomes 5, 5 stays 5. The text must always parse as
                // an integer, or the click throws.
                if (valueOfMinutes > 5) {
                    valueOfMinutes -= 5;
                }
                minutes.setText(String.valueOf(valueOfMinutes));
                Helper.appendLogText("Order - showAddTimePopup() - Popup Minus/Decrease Button Clicked. " +
                        "\n\nCurrent Value of minutes set by user and visible to user is - > " + valueOfMinutes + " Minutes.");
            });

            plusMinuteBtn.setOnClickListener((btnView) -> {
                int valueOfMinutes = Integer.parseInt(minutes.getText().toString());
                // Caps at 180: 175 becomes 180, 180 stays 180.
                if (valueOfMinutes < 180) {
                    valueOfMinutes += 5;
                }
                minutes.setText(String.valueOf(valueOfMinutes));
                Helper.appendLogText("Order - showAddTimePopup() - Popup Plus/Increase Button Clicked. " +
                        "\n\nCurrent Value of minutes set by user and visible to user is - > " + valueOfMinutes + " Minutes.");
            });

            addBtn.setOnClickListener((view) -> {
                // Disabled until a response arrives so repeated taps don't send duplicate updates;
                // only onSuccess enables it again.
                addBtn.setEnabled(false);
                int valueOfMinutes = Integer.parseInt(minutes.getText().toString());
                // Order ID and minutes go in the path, e.g. order 42 with 15 minutes calls
                // /api/Order/UpdateOrderTime/42/15.
                String url = "/api/Order/UpdateOrderTime/" + orderModel.getOrderId() + "/" + valueOfMinutes;
                Log.wtf("Order -> addTime -> URL -> ", url);
                Helper.appendLogText("Order - showAddTimePopup() - Done/Add button clicked - API Called. " +
                        "\nURL -> "+url);
                networkManager.jsonObjectRequest(null, url, 1, new NetworkManager.VolleyServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        addBtn.setEnabled(true);
                        orderProgressBar.setVisibility(View.GONE);
                        try {
                            if (result.has("Status")) {
                                boolean status = result.getBoolean("Status");
                                // Only a true Status closes the popup; a false one shows the
                                // server's Result text when present and leaves the popup open to
                                // retry.
                                if (status) {
                                    filterPopup.dismiss();
                                    Helper.appendLogText("Order - showAddTimePopup() - PopUp is dismissed because API Call Succeeded. \nResponse ->"+result.toString());
                                }else{
                                    try{
                                        if(result.has("Result")){
                                            Toast.makeText(getApplicationContext(), result.getString("Result"), Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(getApplicationContext(), "Error: Unable to add time at the moment, please try again.", Toast.LENGTH_SHORT).show();
                                        }
                                    }catch (Exception err){err.printStackTrace();}
                                }
                            }else{
                                Toast.makeText(getApplicationContext(), "Error: Unable to add time at the moment, please try again.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("Order -> addTime -> Exception -> ", e.getMessage());
                            Toast.makeText(getApplicationContext(), "Error: Unable to add time at the moment, please try again.", Toast.LENGTH_SHORT).show();
                            Helper.appendLogText("Order - showAddTimePopup() - addDateTime() - onPostExecute() - Exception - Popup support was dismissed." + Helper.getStackTrace(e));
                            filterPopup.dismiss();
                        }
                    }

                    // A network error only logs; the popup, the disabled button and the progress
                    // bar are left as they are.
                    @Override
                    public void onError(String result) {
                        Helper.appendLogText("Order - showAddTimePopup() - PopUp is NOT dismissed because API Call Failed. \nResponse ->"+result.toString());
                    }
                });
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderProgressBar.setVisibility(View.GONE);
                    Helper.appendLogText("Order - showAddTimePopup() - Popup dismissed because Popup Cancel button was clicked.");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            // Any setup failure hides the caller's progress bar and closes the whole Order
            // activity via finish(); the list variant below does not finish.
            Helper.appendLogText("Order - showAddTimePopup() - Exception - Order Activity closed. " + Helper.getStackTrace(e));
            e.printStackTrace();
            orderProgressBar.setVisibility(View.GONE);
            Log.wtf("Order -> showAddTimePopup -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Same update call as showAddTimePopup, but the minutes come from the interval list via
     * finalAddTimeMinutes.
     */
    private void showAddTimeListPopup(OrderModel orderModel, ProgressBar orderProgressBar) {
        // Reset to 0 on every open, so minutes from an earlier popup are never carried over.
        finalAddTimeMinutes = 0;
        Helper.appendLogText("Order - showAddTimeListPopup() called.");
        try {
            LayoutInflater inflater1 = (LayoutInflater) this
                    .getSystemService(LAYOUT_INFLATER_SERVICE);
            View layout1 = inflater1.inflate(R.layout.add_order_time_list_popup, null, false);

            DisplayMetrics metrics1 = getApplicationContext().getResources().getDisplayMetrics();
            int width1 = metrics1.widthPixels;
            int height1 = metrics1.heightPixels;
            final PopupWindow filterPopup = new PopupWindow(layout1, width1, height1, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(layout1, Gravity.CENTER, 0, 0);

            Helper.appendLogText("Order - showAddTimeListPopup() - Popup is now visible to customer.");

            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("Order - showAddTimeListPopup() - Popup dismissed because device back button was clicked.");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            TextView resetBtn = layout1.findViewById(R.id.idOrderAddTimeListPopupResetBtn);
            TextView addBtn = layout1.findViewById(R.id.idOrderAddTimeListPopupAddBtn);
            TextView cancelBtn = layout1.findViewById(R.id.idOrderAddTimeListPopupCancelBtn);
            TextView timeIntervalListLabel = layout1.findViewById(R.id.idAddMinuteListLabel);
            LinearLayout timeIntervalListLayout = layout1.findViewById(R.id.idAddMinuteListLayout);
            TextView selectedMinutes = layout1.findViewById(R.id.idAddMinuteSelectedTimeTv);

            timeIntervalListLabel.setText("Select Time Intervals");
            setupAddTimeIntervals(timeIntervalListLayout, selectedMinutes);

            addBtn.setOnClickListener((view) -> {
                addBtn.setEnabled(false);
                // Sends finalAddTimeMinutes as it stands at tap time; it is still 0 unless
                // something has changed it since the popup opened.
                String url = "/api/Order/UpdateOrderTime/" + orderModel.getOrderId() + "/" + finalAddTimeMinutes;
                Log.wtf("Order -> addTime -> URL -> ", url);
                Helper.appendLogText("Order - showAddTimeListPopup() - Done/Add button clicked - API Called. " +
                        "\nURL -> " + url);
                networkManager.jsonObjectRequest(null, url, 1, new NetworkManager.VolleyServerCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        addBtn.setEnabled(true);
                        orderProgressBar.setVisibility(View.GONE);
                        try {
                            if (result.has("Status")) {
                                boolean status = result.getBoolean("Status");
                                if (status) {
                                    filterPopup.dismiss();
                                    Helper.appendLogText("Order - showAddTimeListPopup() - PopUp is dismissed because API Call Succeeded. \nResponse ->" + result.toString());
                                } else {
                                    try {
                                        if (result.has("Result")) {
                                            Toast.makeText(getApplicationContext(), result.getString("Result"), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(getApplicationContext(), "Error: Unable to add time at the moment, please try again.", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception err) {
                                        err.printStackTrace();
                                    }
                                }
                            } else {
                                Toast.makeText(getApplicationContext(), "Error: Unable to add time at the moment, please try again.", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("Order -> addTime -> Exception -> ", e.getMessage());
                            Toast.makeText(getApplicationContext(), "Error: Unable to add time at the moment, please try again.", Toast.LENGTH_SHORT).show();
                            Helper.appendLogText("Order - showAddTimeListPopup() - addDateTime() - onPostExecute() - Exception - Popup support was dismissed." + Helper.getStackTrace(e));
                            filterPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(String result) {
                        Helper.appendLogText("Order - ssshowAddTimeListPopup() - PopUp is NOT dismissed because API Call Failed. \nResponse ->" + result.toString());
                    }
                });
            });

            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rebuilds the interval list by calling the same setup used when the popup
                    // opened.
                    setupAddTimeIntervals(timeIntervalListLayout, selectedMinutes);
                    Helper.appendLogText("Order - showAddTimeListPopup() - Popup Reset button was clicked.");
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    orderProgressBar.setVisibility(View.GONE);
                    Helper.appendLogText("Order - showAddTimeListPopup() - Popup dismissed because Popup Cancel button was clicked.");
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Order - showAddTimeListPopup() - Exception - Order Activity closed. " + Helper.getStackTrace(e));
            e.printStackTrace();
            orderProgressBar.setVisibility(View.GONE);
            Log.wtf("Order -> showAddTimeListPopup -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
        }
    }
}
