/*
 * Shows the booked reservations in a RecyclerView with a summary card of booking and guest counts,
 * and is the callback target for the row actions of its BookedAdaptor. onCreateView inflates and
 * binds the views, onViewCreated takes the update listener from the hosting BookingMainActivity,
 * and the host then calls setup with the list to build the adaptor and fill the card. Row actions
 * either send a PUT or POST through NetworkManager behind a progress dialog, and call
 * updateApiMethod on a success status so the host reloads, or are handed on to the listener. setup
 * needs onCreateView to have run first, and the listener calls need onViewCreated.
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

public class BookedFragment extends Fragment implements IActivityMethodListener  {

    private String filterName;
    private CardView dashboardCardMainLayout;
    private TextView dashboardFilterNameTextView;
    private TextView dashboardTotalBookingsTextView;
    private TextView dashboardTotalGuestsTextView;
    @SuppressWarnings("unused")
    private TextView dashboardTotalPaymentsTextView;
    @SuppressWarnings("unused")
    private View dashboardFirstSeparator;
    private RecyclerView recyclerView;
    private View bookingBookedView;
    private BookedAdaptor adaptor;
    /**
     * Obtained from the host in onViewCreated; the network success paths and the print and table
     * forwarders all go through it, so they fail if they run before that.
     */
    private IUpdateApiListener iUpdateApiListener;
    /**
     * Taken from the container in onCreateView and reused for dialogs, toasts, NetworkManager and
     * the permission check.
     */
    private Context context;
    /**
     * Kept so phoneCall can run again without arguments once the permission is granted.
     */
    private String myNumber;
    /**
     * Matched in onRequestPermissionsResult to recognise the CALL_PHONE request made by phoneCall.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.wtf("Fragment --- > BookedFragment", "onViewCreated BookedFragment called");

        // The cast assumes the host is BookingMainActivity; any other host throws
        // ClassCastException here.
        iUpdateApiListener = ((BookingMainActivity) getActivity()).getUpdateApiListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        Log.wtf("Fragment --- > BookedFragment", "onCreateView BookedFragment called");
        // Assumes a non-null container, because the context is read from it.
        context = container.getContext();

        bookingBookedView = inflater.inflate(R.layout.fragment_booked, container, false);
        dashboardCardMainLayout = bookingBookedView.findViewById(R.id.idBookingItemViewCardView);
        dashboardFilterNameTextView = bookingBookedView.findViewById(R.id.idBookingDashBoardFilterNameText);
        dashboardTotalBookingsTextView = bookingBookedView.findViewById(R.id.idBookingDashBoardTotalBookingsText);
        dashboardTotalGuestsTextView = bookingBookedView.findViewById(R.id.idBookingDashBoardTotalGuestsText);
        recyclerView = bookingBookedView.findViewById(R.id.idBookingBookedRecyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return bookingBookedView;
    }

    /**
     * Rebuilds the adaptor and the summary card from a fresh list. It is called by the host after
     * the views exist; if a view is still null, the catch closes the host activity. A null list
     * throws at the size log, before the try, so that exception reaches the caller.
     */
    public void setup(List<BookingInfoModel> bookingInfoModelList, String bookingMode,
                      String daySelected, String currentDate, String nextDate,
                      boolean printBooking, boolean autoPrint) {

        Log.wtf("BookedFragment", "BookedFragment List in setup method ------------> "+bookingInfoModelList.size());
        try {
            // "Diary" mode hides the summary card; every other mode shows it, and a null mode
            // throws into the catch.
            if (bookingMode.equals("Diary")) {
                dashboardCardMainLayout.setVisibility(View.GONE);
            } else {
                dashboardCardMainLayout.setVisibility(View.VISIBLE);
            }

            // Passing this fragment as the listener is what routes row actions back into
            // updateBookingStatus, makeCall, printBooking and the other overrides below; the
            // status is always the Booked name.
            adaptor = new BookedAdaptor(bookingInfoModelList, bookingMode,
                    Enums.BookingStatus.Booked.name(), this, printBooking, autoPrint);
            recyclerView.setAdapter(adaptor);

            // Example: bookings with 2, 4 and 3 guests and payment bills of 10.0, none and 5.5
            // give totalGuests 9, a count of 3 and totalSum 15.5. A null payment is skipped.
            // totalSum is only logged, never shown.
            double totalSum = 0.0;
            int totalGuests = 0;
            for (int j = 0; j < bookingInfoModelList.size(); j++) {
                Log.wtf("BookedFragment", "BookedFragment id's from list ------------> " + bookingInfoModelList.get(j).getId());

                if (bookingInfoModelList.get(j).getPayment() != null) {
                    totalSum = totalSum + bookingInfoModelList.get(j).getPayment().getOrderPaymentBill();
                }
                totalGuests = totalGuests + bookingInfoModelList.get(j).getGuests();
            }
            Log.wtf("BookedFragment", "BookedFragment List totalSum of all payments ------------> " + totalSum + "total guests --> " + totalGuests);


            dashboardTotalGuestsTextView.setText(String.valueOf(totalGuests));
            dashboardTotalBookingsTextView.setText(String.valueOf(bookingInfoModelList.size()));

            // For "Custom" with current "A" and next "B" the label reads From "A" To "B", and with
            // equal dates just "A". "TwoDays" and "TwoWeeks" get readable labels, and any other
            // value is shown unchanged.
            if (daySelected.equals("Custom")) {
                if (currentDate.equals(nextDate)) {
                    dashboardFilterNameTextView.setText("\"" + currentDate + "\"");
                } else {
                    dashboardFilterNameTextView.setText("From " + "\"" + currentDate + "\" To " + "\"" + nextDate + "\"");
                }
            } else if (daySelected.equals("TwoDays")){
                dashboardFilterNameTextView.setText("Two Days");
            } else if (daySelected.equals("TwoWeeks")){
                dashboardFilterNameTextView.setText("Two Weeks");
            } else {
                dashboardFilterNameTextView.setText(daySelected);
            }
        }catch (Exception e){
            // Any exception in setup, not only a null pointer, ends up here and closes the host
            // activity.
            e.printStackTrace();
            ((BookingMainActivity)getActivity()).closeMainActivity();
            Log.wtf("BookedFragment", "Setup method catch clause nullPointerException ------------> ");
        }
    }

    @Override
    public void updateBookingStatus(String url) {
        updateReservation(url);
    }

    /**
     * Sends a PUT with no body to the given URL. The reply must hold an "Info" object whose
     * "Status" is 201 for success; then its "Message" is toasted and the host reloads. Any other
     * status only toasts the message. The dialog is dismissed first in every path, so the second
     * dismiss in the else branch is skipped by the isShowing check.
     */
    private void updateReservation(String updateReservationWithoutSmsUrlLink) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        NetworkManager networkManager = NetworkManager.getInstance(context);
        // No request body is sent.
        networkManager.jsonObjectRequest(null, updateReservationWithoutSmsUrlLink,
                Request.Method.PUT, new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            JSONObject infoObject = mainObject.getJSONObject("Info");

                            if (infoObject.getInt("Status") == 201) {
                                String message = infoObject.getString("Message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                iUpdateApiListener.updateApiMethod();
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                String message = infoObject.getString("Message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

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

    @Override
    public void makeCall(String phoneNumber) {
        myNumber = phoneNumber;
        phoneCall();
    }

    @Override
    public void updateMerchantNotes(JSONObject jsonObjectAllDetails, String urlLink) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.jsonObjectRequest(jsonObjectAllDetails, urlLink,
                Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            JSONObject mainObject = new JSONObject(response);
                            JSONObject infoObject = mainObject.getJSONObject("Info");

                            if (infoObject.getInt("Status") == 200) {
                                String message = infoObject.getString("Message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                iUpdateApiListener.updateApiMethod();
                            } else {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                String message = infoObject.getString("Message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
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

    @Override
    public void checkInStatusChanged(String urlLink) {
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.jsonObjectRequest(null, urlLink, Request.Method.PUT, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject mainObject = new JSONObject(response);
                    JSONObject infoObject = mainObject.getJSONObject("Info");

                    if (infoObject.getInt("Status") == 200) {
                        String message = infoObject.getString("Message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        iUpdateApiListener.updateApiMethod();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        String message = infoObject.getString("Message");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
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
     * With CALL_PHONE granted it places the call at once with ACTION_CALL to "tel:" plus myNumber;
     * otherwise it asks for the permission, and a grant brings control back here. Exceptions, such
     * as no activity able to take the intent, are only logged.
     */
    public void phoneCall() {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + myNumber));
                startActivity(callIntent);
            } else {
                // Requested through the fragment so the result reaches onRequestPermissionsResult here.
                requestPermissions(
                        new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("BookedFragment -> phoneCall -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE) {
            try {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    phoneCall();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("BookedFragment -> onRequestPermissionsResult -> ExceptionMessage -> ", e.getMessage());
            }
        }
    }

    @Override
    public void printBooking(BookingInfoModel bookingInfoModel) {
        try {
            iUpdateApiListener.printBooking(bookingInfoModel);
        } catch (Exception e) {
            Log.wtf("Booked Fragment -> ", "printBooking(BookingInfoModel bookingInfoModel) -> Exception e -> " + e.getMessage());
        }
    }

    @Override
    public void addTables(BookingInfoModel bookingInfoModel) {
        try {
            iUpdateApiListener.addTables(bookingInfoModel);
        } catch (Exception e) {
            Log.wtf("Booked Fragment -> ", "addTables(bookingInfoModel) -> Exception e -> " + e.getMessage());
        }
    }

    @Override
    public void removeTables(BookingInfoModel bookingInfoModel) {
        iUpdateApiListener.removeBookingTables(bookingInfoModel);
    }
}
