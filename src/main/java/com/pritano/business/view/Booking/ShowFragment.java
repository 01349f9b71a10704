/*
 * Lists the bookings with Show status and fills a small dashboard with booking and guest counts
 * and the name of the active filter. The view must be inflated by onCreateView before the activity
 * calls setup, which builds a BookedAdaptor and passes this fragment to it as the listener. The
 * listener callbacks send PUT or POST requests through NetworkManager behind a modal progress
 * dialog. On a success status they ask the host activity's IUpdateApiListener, fetched in
 * onViewCreated, to refresh. Phone calls are made only after the CALL_PHONE permission is granted,
 * and a grant in the permission callback retries the call.
 */
package com.pritano.business.view.Booking;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.Enums.Enums;
import com.pritano.business.R;
import com.pritano.business.adaptors.Booking.BookedAdaptor;
import com.pritano.business.interfaces.IActivityMethodListener;
import com.pritano.business.interfaces.IUpdateApiListener;
import com.pritano.business.model.GetBookingModels.BookingInfoModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;

import java.util.List;

import org.json.JSONObject;

/**
 * Expects to be hosted by BookingMainActivity, since several paths cast getActivity() to that
 * type.
 */
public class ShowFragment extends Fragment implements IActivityMethodListener {

    /**
     * Tags the CALL_PHONE request so onRequestPermissionsResult can tell its result apart from
     * others delivered to this fragment.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private View bookingShowView;
    private RecyclerView recyclerView;
    private BookedAdaptor adaptor;
    /**
     * Taken from the container in onCreateView and reused for dialogs, toasts, network requests
     * and permission checks, so those paths work only after the view has been created.
     */
    private Context context;
    /**
     * Assigned in onViewCreated; any callback that reaches it earlier would hit a null reference.
     */
    private IUpdateApiListener iUpdateApiListener;
    /**
     * Holds the number between makeCall and the permission callback, so a retried phoneCall dials
     * the number that was asked for.
     */
    private String myNumber;
    private View dashboardFirstSeparator;
    private CardView dashboardCardMainLayout;
    private TextView dashboardFilterNameTextView;
    private TextView dashboardTotalBookingsTextView;
    private TextView dashboardTotalGuestsTextView;
    private TextView dashboardTotalPaymentsTextView;
    private String filterName;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.wtf("NoSHowFragment", "onViewCreated BookedFragment called");
        // The cast fails with a ClassCastException if the fragment is attached to any activity
        // other than BookingMainActivity.
        iUpdateApiListener = ((BookingMainActivity) getActivity()).getUpdateApiListener();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.wtf("NoSHowFragment", "onCreateView NoSHowFragment called");
        // A null container would throw here, so the fragment needs a parent view group.
        context = container.getContext();
        bookingShowView = inflater.inflate(R.layout.fragment_show, container, false);

        dashboardCardMainLayout = (CardView) bookingShowView.findViewById(R.id.idBookingItemViewCardView);
        dashboardFilterNameTextView = (TextView) bookingShowView.findViewById(R.id.idBookingDashBoardFilterNameText);

        dashboardTotalBookingsTextView = (TextView) bookingShowView.findViewById(R.id.idBookingDashBoardTotalBookingsText);
        dashboardTotalGuestsTextView = (TextView) bookingShowView.findViewById(R.id.idBookingDashBoardTotalGuestsText);

        recyclerView = (RecyclerView) bookingShowView.findViewById(R.id.idBookingSHowRecyclerView);
        // Not a fixed size, because the list is replaced by each setup call and its length
        // changes.
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return bookingShowView;
    }

    /**
     * Must run after onCreateView, because it writes to views assigned there. Any exception,
     * including a null list or a null mode or token, is caught below and closes the activity.
     */
    public void setup(List<BookingInfoModel> showBookingModelList, String reservationMode, String tokenForApi, String customFilterStartDate, String customFilterEndDate, boolean isPrintBooking, boolean isBookingAutoPrint) {

        Log.wtf("SHowFragment", "SHowFragment List in setup method ------------> " + showBookingModelList.size());
        try {
            // The Diary mode hides the whole dashboard card. Every other mode shows it.
            if (reservationMode.equals("Diary")){
                dashboardCardMainLayout.setVisibility(View.GONE);
            }else {
                dashboardCardMainLayout.setVisibility(View.VISIBLE);
            }
            // A new adaptor is made on every call instead of updating the old one, so the list
            // always matches the latest list passed in.
            adaptor = new BookedAdaptor(showBookingModelList, reservationMode, Enums.BookingStatus.Show.name(), this, isPrintBooking, isBookingAutoPrint);
            recyclerView.setAdapter(adaptor);

            double totalPayments = 0.0;
            int totalGuests = 0;
            // Walks the list once to add up payment bills and guests. For two bookings with 2 and
            // 3 guests, one of them with no payment, the guest total is 5 and only the other
            // booking's bill counts toward payments.
            for (int index = 0; index < showBookingModelList.size(); index++) {
                Log.wtf("SHowFragment", "SHowFragment id's from list ------------> " + showBookingModelList.get(index).getId());
                // A booking without a payment object adds nothing to the payment sum instead of
                // throwing.
                if (showBookingModelList.get(index).getPayment() != null) {
                    totalPayments = totalPayments + showBookingModelList.get(index).getPayment().getOrderPaymentBill();
                }
                totalGuests = totalGuests + showBookingModelList.get(index).getGuests();
            }

            Log.wtf("SHowFragment", "SHowFragment List totalSum of all payments ------------> " + totalPayments+"total guests --> "+totalGuests);
            dashboardTotalGuestsTextView.setText(String.valueOf(totalGuests));
            // The booking count is the list size, so an empty list shows 0 bookings and 0 guests.
            dashboardTotalBookingsTextView.setText(String.valueOf(showBookingModelList.size()));
            // For Custom, equal start and end dates show one quoted date, and different ones show
            // From "start" To "end". TwoDays and TwoWeeks get readable labels.
            if (tokenForApi.equals("Custom")) {
                if (customFilterStartDate.equals(customFilterEndDate)) {
                    dashboardFilterNameTextView.setText("\"" + customFilterStartDate + "\"");
                } else {
                    dashboardFilterNameTextView.setText("From "+"\"" + customFilterStartDate + "\""+" To "+"\"" + customFilterEndDate + "\"");
                }
            } else if (tokenForApi.equals("TwoDays")) {
                dashboardFilterNameTextView.setText("Two Days");
            } else if (tokenForApi.equals("TwoWeeks")) {
                dashboardFilterNameTextView.setText("Two Weeks");
            } else {
                // Any other token is shown exactly as received.
                dashboardFilterNameTextView.setText(tokenForApi);
            }
        } catch (Exception e) {
            // The failure is logged and the host activity is closed, instead of leaving a
            // half-filled screen.
            e.printStackTrace();
            ((BookingMainActivity) getActivity()).closeMainActivity();
            Log.wtf("SHowFragment", "Setup method catch clause nullPointerException" + " ------------> ");
        }
    }

    /**
     * Called through IActivityMethodListener, and only forwards the URL to the PUT request below.
     */
    @Override
    public void updateBookingStatus(String url) {
        updateReservation(url);
    }

    /**
     * Sends a bodiless PUT to the given URL and blocks the screen with a non-cancelable dialog
     * until a response or an error arrives.
     */
    private void updateReservation(String url) {
        //  show the dialog to user
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        NetworkManager networkManager = NetworkManager.getInstance(context);
        // The result comes through the callback. The dialog is dismissed at the start of onSuccess
        // and onError, so the screen is released on either path.
        networkManager.jsonObjectRequest(null, url, Request.Method.PUT, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {
                    // get the status code and message of sever
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObjectInfo = jsonObject.getJSONObject("Info");
                    int code = jsonObjectInfo.getInt("Status");

                    // The check is on the Status field inside the Info object of the body, not the
                    // HTTP code. Here only 201 counts as success, while the notes and check-in
                    // calls expect 200.
                    if (code == 201) {
                        String message = jsonObjectInfo.getString("Message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        // Asks the host activity to reload the bookings, so the changed booking
                        // moves out of or within this list.
                        iUpdateApiListener.updateApiMethod();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        String message = jsonObjectInfo.getString("Message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or one missing Info, Status or Message, ends here
                    // with no toast, so the user sees only the dialog close.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            // Volley network or HTTP failures get a fixed toast, and nothing is refreshed.
            @Override
            public void onError(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                error.printStackTrace();
                Toast.makeText(context, "Network error while updating reservation", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Stores the number first, because phoneCall reads it from the field and not from a parameter.
     */
    @Override
    public void makeCall(String Number) {
        myNumber = Number;
        phoneCall();
    }

    /**
     * Posts the given JSON body to the URL. The dialog, the check on the Info Status field and the
     * refresh follow the same pattern as updateReservation, but with 200 as the success code.
     */
    @Override
    public void updateMerchantNotes(JSONObject jsonObject, String url) {
        //  show the dialog to user
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        NetworkManager networkManager = NetworkManager.getInstance(context);
        // The callback's local JSONObject shadows the request body parameter inside onSuccess.
        networkManager.jsonObjectRequest(jsonObject, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {
                    // get the status code and message of sever
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObjectInfo = jsonObject.getJSONObject("Info");
                    int code = jsonObjectInfo.getInt("Status");

                    // Any other status shows the server's message and skips the refresh.
                    if (code == 200) {
                        String message = jsonObjectInfo.getString("Message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        iUpdateApiListener.updateApiMethod();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        String message = jsonObjectInfo.getString("Message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                error.printStackTrace();
                Toast.makeText(context, "Network error while updating merchant notes", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends a bodiless PUT to the given URL and refreshes the bookings when the Info Status field
     * is 200.
     */
    @Override
    public void checkInStatusChanged(String url) {
        //  show the dialog to user
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.jsonObjectRequest(null, url, Request.Method.PUT, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                try {
                    // get the status code and message of sever
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject jsonObjectInfo = jsonObject.getJSONObject("Info");
                    int code = jsonObjectInfo.getInt("Status");

                    // Status 200 is needed for the refresh to run. Other codes show only the
                    // server's message.
                    if (code == 200) {
                        String message = jsonObjectInfo.getString("Message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        iUpdateApiListener.updateApiMethod();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        String message = jsonObjectInfo.getString("Message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                error.printStackTrace();
                Toast.makeText(context, "Network error while updating check in status", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Either dials at once or asks for the permission. It is entered again from
     * onRequestPermissionsResult after a grant.
     */
    public void phoneCall() {
        try {
            // ACTION_CALL needs CALL_PHONE to be granted at run time, so the intent is sent only
            // after this check.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                Intent phoneIntent = new Intent(Intent.ACTION_CALL);
                // The number is used as given after the tel: scheme. A null number becomes the
                // text "null".
                phoneIntent.setData(Uri.parse("tel:" + myNumber));
                startActivity(phoneIntent);
            } else {
                // The request is made through this fragment so its result reaches the handler below.
                // The request code must match the one checked in onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("ShowFragment -> phoneCall -> ExceptionMessage -> ", e.getMessage());
        }

    }

    /**
     * Only results carrying PERMISSION_REQUEST_CODE lead to a call. A denial or an empty result
     * array ends quietly with no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // an interrupted permission request delivers empty results
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                phoneCall();
            }
        }
    }

    /**
     * Hands printing to the host activity's listener. Failures, such as a listener that is still
     * null, are logged and not passed on.
     */
    @Override
    public void printBooking(BookingInfoModel bookingInfoModel) {
        try {
            iUpdateApiListener.printBooking(bookingInfoModel);
        } catch (Exception e) {
            Log.wtf("Show Fragment -> ", "printBooking(BookingInfoModel bookingInfoModel) -> Exception e -> " + e.getMessage());
        }
    }

    /**
     * Does nothing when asked to add tables from this list.
     */
    @Override
    public void addTables(BookingInfoModel bookingInfoModel) {

    }

    /**
     * Passes the booking to the host activity to remove its tables. A null listener here would
     * throw, because nothing catches the error.
     */
    @Override
    public void removeTables(BookingInfoModel bookingInfoModel) {
        iUpdateApiListener.removeBookingTables(bookingInfoModel);
    }
}
