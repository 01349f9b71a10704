/*
 * Shows the cancelled bookings the host activity passes in, as a list plus a summary card with the
 * booking count, guest total and active filter name, and places phone calls for those bookings.
 * onCreateView must run before setup, because it looks up every view that setup fills. setup can
 * be called again with a new list and replaces the adaptor each time. makeCall stores the number
 * and calls phoneCall, which checks CALL_PHONE; onRequestPermissionsResult calls phoneCall again
 * once the user grants it. The other listener methods do nothing here.
 */
package com.pritano.business.view.Booking;

import android.Manifest;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.Enums.Enums;
import com.pritano.business.R;
import com.pritano.business.adaptors.Booking.BookedAdaptor;
import com.pritano.business.interfaces.IActivityMethodListener;
import com.pritano.business.model.GetBookingModels.BookingInfoModel;

import java.util.List;

import org.json.JSONObject;

public class CancelledFragment extends Fragment implements IActivityMethodListener {

    private View bookingCancelledView;
    private RecyclerView recyclerView;
    private BookedAdaptor adaptor;
    private Context context;
    /**
     * myNumber holds the number from the latest makeCall, so phoneCall can read it again after the
     * permission prompt returns.
     */
    private String myNumber, filterName;
    /**
     * Request code that onRequestPermissionsResult matches to pick out the CALL_PHONE request made
     * in phoneCall.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    private CardView dashboardCardMainLayout;
    private View dashboardFirstSeparator;
    private TextView dashboardFilterNameTextView, dashboardTotalBookingsTextView,
            dashboardTotalGuestsTextView, dashboardTotalPaymentsTextView;

    public CancelledFragment() {
        // Required empty public constructor
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.wtf("Fragment --- > CancelledFragment", "onViewCreated CancelledFragment called");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.wtf("Fragment --- > CancelledFragment", "onCreateView CancelledFragment called");

        // Kept for the permission check in phoneCall.
        context = container.getContext();
        // Inflate the layout for this fragment
        bookingCancelledView = inflater.inflate(R.layout.fragment_cancelled, container, false);

        // The summary card is kept so that setup can hide it in Diary mode; the three text views
        // below are the card fields that setup fills.
        dashboardCardMainLayout = bookingCancelledView.findViewById(R.id.idBookingItemViewCardView);

        dashboardFilterNameTextView = bookingCancelledView.findViewById(R.id.idBookingDashBoardFilterNameText);
        dashboardTotalBookingsTextView = bookingCancelledView.findViewById(R.id.idBookingDashBoardTotalBookingsText);
        dashboardTotalGuestsTextView = bookingCancelledView.findViewById(R.id.idBookingDashBoardTotalGuestsText);


        // Size is not fixed, so the RecyclerView re-measures itself whenever setup swaps in an
        // adaptor with a different number of items.
        recyclerView = bookingCancelledView.findViewById(R.id.idBookingCancelledRecyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return bookingCancelledView;
    }

    public void setup(List<BookingInfoModel> bookingInfoModelList, String reservationModeOrDiary,
                      String tokenForApiNameString, String customFilterStartDateString,
                      String customFilterEndDateString, boolean printBooking, boolean autoPrintBooking) {
        // The list must be non-null, since its size is read here, before the try block that
        // catches everything else.
        Log.wtf("CancelledFragment", "CancelledFragment List in setup method ------------> " + bookingInfoModelList.size());
        try {

            // Only the exact value "Diary" hides the summary card; any other mode shows it.
            if (reservationModeOrDiary.equals("Diary")) {
                dashboardCardMainLayout.setVisibility(View.GONE);
            } else {
                dashboardCardMainLayout.setVisibility(View.VISIBLE);
            }
            // The adaptor gets the Cancelled status name and null where DeclinedFragment passes
            // itself, so this fragment is not handed to the adaptor as its listener.
            adaptor = new BookedAdaptor(bookingInfoModelList, reservationModeOrDiary, Enums.BookingStatus.Cancelled.name(), null, printBooking, autoPrintBooking);
            recyclerView.setAdapter(adaptor);

            // Example: two bookings with 2 and 4 guests, where only the first has a payment, give
            // totalGuests 6 and a booking count of 2. totalSum adds only the first bill and is
            // written only to the log.
            double totalSum = 0;
            int totalGuests = 0;
            for (int i = 0; i < bookingInfoModelList.size(); i++) {
                Log.wtf("CancelledFragment", "CancelledFragment id's from list ------------> " + bookingInfoModelList.get(i).getId());
                // A booking without a payment object adds nothing to the sum but still counts its
                // guests.
                if (bookingInfoModelList.get(i).getPayment() != null)
                    totalSum += bookingInfoModelList.get(i).getPayment().getOrderPaymentBill();
                totalGuests += bookingInfoModelList.get(i).getGuests();
            }
            Log.wtf("CancelledFragment", "CancelledFragment List totalSum of all payments ------------> " + totalSum
            + "total guests --> "+ totalGuests);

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
            // argument, closes the host activity; the cast assumes that host is
            // BookingMainActivity.
            e.printStackTrace();
            ((BookingMainActivity) getActivity()).closeMainActivity();
            Log.wtf("CancelledFragment", "Setup method catch clause nullPointerException ------------> "
                    );
        }

    }


    @Override
    public void updateBookingStatus(String updateBookingStatusUrl) {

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
     * only asks for the permission and leaves the retry to onRequestPermissionsResult. Exceptions,
     * such as a null context or no activity to handle the call, are logged and go no further.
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
            Log.wtf("CancelledFragment -> phoneCall -> ExceptionMessage -> ", e.getMessage());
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
                    // On grant, phoneCall runs again, now passes the permission check and places
                    // the call; a denial does nothing.
                    phoneCall();
                }
                break;
        }
    }

    @Override
    public void printBooking(BookingInfoModel bookingInfoModel) {

    }

    @Override
    public void addTables(BookingInfoModel bookingInfoModel) {

    }

    @Override
    public void removeTables(BookingInfoModel bookingInfoModel) {

    }


}
