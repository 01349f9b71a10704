/*
 * Shows declined bookings the same way as the cancelled screen, with a list, a summary card, a
 * filter label and phone calls. It also passes itself to the adaptor as listener and forwards
 * status updates, printing and table removal. A status update goes out as a PUT through
 * NetworkManager, and a reply status of 201 asks the activity's update listener to refresh.
 * onCreateView must run before setup, and onViewCreated must run before any callback that uses the
 * update listener, because that is where the listener is fetched.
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

public class DeclinedFragment extends Fragment implements IActivityMethodListener {

    private View bookingDeclinedView;
    private RecyclerView recyclerView;
    private BookedAdaptor adaptor;
    private Context context;
    private String myNumber, filterName;
    /**
     * Taken from BookingMainActivity in onViewCreated and null until then; the success path of
     * updateReservation, printBooking and removeTables all call through it.
     */
    private IUpdateApiListener iUpdateApiListener;


    /**
     * Request code that onRequestPermissionsResult matches to pick out the CALL_PHONE request made
     * in phoneCall.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private CardView dashboardCardMainLayout;
    private View dashboardFirstSeparator;
    private TextView dashboardFilterNameTextView, dashboardTotalBookingsTextView,
            dashboardTotalGuestsTextView, dashboardTotalPaymentsTextView;
    public DeclinedFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.wtf("Fragment --- > DeclinedFragment", "onViewCreated DeclinedFragment called");

        // The cast assumes the host is BookingMainActivity; any other host throws
        // ClassCastException here, before any callback can use the listener.
        iUpdateApiListener = ((BookingMainActivity) getActivity()).getUpdateApiListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.wtf("Fragment --- > DeclinedFragment", "onCreateView DeclinedFragment called");
        // The container must be non-null. Its context is reused later for the progress dialog,
        // toasts, NetworkManager and the permission check.
        context = container.getContext();
        // Inflate the layout for this fragment
        bookingDeclinedView = inflater.inflate(R.layout.fragment_declined, container, false);

        // The summary card is kept so that setup can hide it in Diary mode; the three text views
        // below are its fields.
        dashboardCardMainLayout = bookingDeclinedView.findViewById(R.id.idBookingItemViewCardView);

        dashboardFilterNameTextView = bookingDeclinedView.findViewById(R.id.idBookingDashBoardFilterNameText);
        dashboardTotalBookingsTextView = bookingDeclinedView.findViewById(R.id.idBookingDashBoardTotalBookingsText);
        dashboardTotalGuestsTextView = bookingDeclinedView.findViewById(R.id.idBookingDashBoardTotalGuestsText);

        // Size is not fixed, so the RecyclerView re-measures itself whenever setup swaps in an
        // adaptor with a different number of items.
        recyclerView = bookingDeclinedView.findViewById(R.id.idBookingDeclinedRecyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return bookingDeclinedView;
    }

    /**
     * @param bookingInfoModelList       ->> Bookings to show
     * @param reservationModeOrDiary     ->> The reservation Mode / Diary
     * @param tokenForApiNameString      ->> Selected filter token
     * @param customFilterStartDateString->> Custom filter start date
     * @param customFilterEndDateString  ->> Custom filter end date
     */
    public void setup(List<BookingInfoModel> bookingInfoModelList,
                      String reservationModeOrDiary, String tokenForApiNameString,
                      String customFilterStartDateString, String customFilterEndDateString,
                      boolean printBooking, boolean autoPrintBooking) {
        // The list must be non-null, since its size is read here, before the try block that
        // catches everything else.
        Log.wtf("DeclinedFragment", "DeclinedFragment List in setup method ------------> " + bookingInfoModelList.size());
        try {

            // Only the exact value "Diary" hides the summary card; any other mode shows it.
            if (reservationModeOrDiary.equals("Diary")) {
                dashboardCardMainLayout.setVisibility(View.GONE);
            } else {
                dashboardCardMainLayout.setVisibility(View.VISIBLE);
            }

            // This fragment is handed to the adaptor as its listener, which matches the callbacks
            // implemented below; CancelledFragment passes null in this place.
            adaptor = new BookedAdaptor(bookingInfoModelList, reservationModeOrDiary,
                    Enums.BookingStatus.Declined.name(), this, printBooking, autoPrintBooking);
            recyclerView.setAdapter(adaptor);

            // Example: two bookings with 2 and 4 guests, where only the second has a payment, give
            // totalGuests 6 and a count of 2. totalSum holds only the second bill and is written
            // only to the log.
            double totalSum = 0;
            int totalGuests = 0;
            for (int i = 0; i < bookingInfoModelList.size(); i++) {
                Log.wtf("DeclinedFragment", "DeclinedFragment id's from list ------------> " + bookingInfoModelList.get(i).getId());
                // A booking without a payment object adds nothing to the sum but still counts its
                // guests.
                if (bookingInfoModelList.get(i).getPayment() != null)
                    totalSum += bookingInfoModelList.get(i).getPayment().getOrderPaymentBill();
                totalGuests += bookingInfoModelList.get(i).getGuests();
            }

            Log.wtf("DeclinedFragment", "DeclinedFragment List totalSum of all payments ------------> " + totalSum
                    + "total guests --> " + totalGuests);

            dashboardTotalGuestsTextView.setText(String.valueOf(totalGuests));
            dashboardTotalBookingsTextView.setText(String.valueOf(bookingInfoModelList.size()));


            // For a Custom filter with equal dates the label is the single date in quotes, e.g.
            // "A"; with start A and end B it reads From "A" To "B". TwoDays and TwoWeeks get
            // readable labels, and any other token is shown unchanged.
            if (tokenForApiNameString.equals("Custom")) {
                if (customFilterStartDateString.equals(customFilterEndDateString)) {
                    dashboardFilterNameTextView.setText("\"" + customFilterStartDateString + "\"");
                } else {
                    dashboardFilterNameTextView.setText("From \"" + customFilterStartDateString + "\" To \""
                            + customFilterEndDateString + "\"");
                }
            } else if (tokenForApiNameString.equals("TwoDays")) {
                dashboardFilterNameTextView.setText("Two Days");
            } else if (tokenForApiNameString.equals("TwoWeeks")) {
                dashboardFilterNameTextView.setText("Two Weeks");
            } else {
                dashboardFilterNameTextView.setText(tokenForApiNameString);
            }

        } catch (Exception e) {
            // Any failure, such as a null view because onCreateView has not run or a null string
            // argument, closes the host activity, which is assumed to be BookingMainActivity.
            e.printStackTrace();
            ((BookingMainActivity) getActivity()).closeMainActivity();
            Log.wtf("DeclinedFragment", "Setup method catch clause nullPointerException ------------> "
            );
        }

    }


    @Override
    public void updateBookingStatus(String updateBookingStatusUrl) {
        updateReservation(updateBookingStatusUrl);
    }

    /**
     * Shows a progress dialog that cannot be cancelled, so it stays until one of the two callbacks
     * dismisses it. It then sends a PUT with no body to the given URL. The reply is read as an
     * object like {"Info":{"Status":201,"Message":"..."}}, whose Message is toasted in both
     * branches.
     */
    private void updateReservation(String updateBookingStatusUrl) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        // The shared NetworkManager is fetched with the container context saved in onCreateView,
        // so this needs onCreateView to have run.
        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.jsonObjectRequest(null, updateBookingStatusUrl, Request.Method.PUT,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The dialog is dismissed before parsing, so it also goes away when the
                        // reply is malformed and the catch below only prints the trace.
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) 
                                progressDialog.dismiss();
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject infoObject = jsonObject.getJSONObject("Info");
                            int infoObjectStatus = infoObject.getInt("Status");

                            // Only 201 counts as success. Any other status, e.g. 200 or 400, just
                            // shows the server's message and skips the refresh.
                            if (infoObjectStatus == 201) {
                                String message = infoObject.getString("Message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                // The refresh goes through the listener fetched in onViewCreated,
                                // which must have run before this reply arrives.
                                iUpdateApiListener.updateApiMethod();
                            } else {
                                if (progressDialog != null) {
                                    if (progressDialog.isShowing()) 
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
                        if (progressDialog != null) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                        error.printStackTrace();
                        Toast.makeText(context, "Network error while updating reservation",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void makeCall(String Number) {
        // The number is stored before phoneCall so that a retry from onRequestPermissionsResult
        // dials the same number.
        myNumber = Number;
        phoneCall();
    }

    @Override
    public void updateMerchantNotes(JSONObject jsonObject, String merchantNotesUrl) {

    }

    @Override
    public void checkInStatusChanged(String checkInUrl) {

    }

    /**
     * With CALL_PHONE granted, it dials myNumber straight away through ACTION_CALL. Otherwise it
     * only asks for the permission and leaves the retry to onRequestPermissionsResult. Exceptions
     * are logged and go no further.
     */
    public void phoneCall() {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) ==
                    PackageManager.PERMISSION_GRANTED) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + myNumber));
                startActivity(callIntent);
            } else {
                // Requested through the fragment so the result reaches the handler below.
                requestPermissions(
                        new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("DeclinedFragment -> phoneCall -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        // Only this fragment's request code is handled; results for other codes pass through
        // untouched.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An interrupted request delivers empty results
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, phoneCall runs again, now passes the check and places the call; a
                    // denial does nothing.
                    phoneCall();
                }
                break;
        }
    }

    @Override
    public void printBooking(BookingInfoModel bookingInfoModel) {
        try {
            // Printing is handed to the activity's update listener. Any exception, including a
            // null listener before onViewCreated, is logged and not rethrown.
            iUpdateApiListener.printBooking(bookingInfoModel);
        } catch (Exception e) {
            Log.wtf("Declined Fragment -> ",
                    "printBooking(BookingInfoModel bookingInfoModel) -> Exception e -> "
            + e.getMessage());
        }
    }

    @Override
    public void addTables(BookingInfoModel bookingInfoModel) {

    }

    @Override
    public void removeTables(BookingInfoModel bookingInfoModel) {
        // Unlike printBooking, this call has no try block, so a null listener or any failure in
        // removeBookingTables reaches the caller.
        iUpdateApiListener.removeBookingTables(bookingInfoModel);
    }
}
