/*
 * Shows requested bookings as a list with a summary card of booking count, guest count and the
 * active date filter, and answers the list adaptor's row callbacks through
 * IActivityMethodListener. The host must be a BookingMainActivity, which supplies the
 * IUpdateApiListener in onViewCreated and is closed if setup fails. onCreateView must run before
 * setup, since setup fills the views it finds. Status updates go to the server through
 * NetworkManager behind a progress dialog and, on a 201 status, trigger a refresh through the
 * listener. Table removal and printing are forwarded to the listener, calls pass through a
 * CALL_PHONE check, and the notes, add-table and check-in callbacks have empty bodies here.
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
 * Acts as the adaptor's listener for the Requested tab; the booking status name passed to the
 * adaptor in setup selects that tab's behaviour.
 */
public class RequestedFragment extends Fragment implements IActivityMethodListener {

    private RecyclerView recyclerView;
    private BookedAdaptor adaptor;
    private CardView dashboardCardMainLayout;
    private TextView dashboardFilterNameTextView, dashboardTotalBookingsTextView, dashboardTotalGuestsTextView, dashboardTotalPaymentsTextView;
    private View dashboardFirstSeparator, bookingRequestsView;
    /**
     * Set from the parent container in onCreateView and also used for the progress dialog, toasts
     * and NetworkManager in updateReservation.
     */
    private Context context;
    /**
     * myNumber carries the number from makeCall to phoneCall across the permission request.
     */
    private String myNumber, filterName;
    /**
     * Identifies the CALL_PHONE request when its result arrives in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    /**
     * Null until onViewCreated; refreshes, table removal and printing all go through it.
     */
    private IUpdateApiListener iUpdateApiListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.wtf("Fragment --- > RequestedFragment", "onViewCreated RequestedFragment called");

        // Throws ClassCastException under any host other than BookingMainActivity.
        iUpdateApiListener = ((BookingMainActivity) getActivity()).getUpdateApiListener();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Log.wtf("Fragment --- > RequestedFragment", "onCreateView RequestedFragment called");

        // The parent container must be non-null. Its context is later used for the permission
        // check.
        context = container.getContext();

        // attachToRoot is false; the fragment manager attaches the returned view.
        bookingRequestsView = inflater.inflate(R.layout.fragment_requested, container, false);

        dashboardCardMainLayout = bookingRequestsView.findViewById(R.id.idBookingItemViewCardView);

        dashboardFilterNameTextView = bookingRequestsView.findViewById(R.id.idBookingDashBoardFilterNameText);

        dashboardTotalBookingsTextView = bookingRequestsView.findViewById(R.id.idBookingDashBoardTotalBookingsText);

        dashboardTotalGuestsTextView = bookingRequestsView.findViewById(R.id.idBookingDashBoardTotalGuestsText);

        recyclerView = bookingRequestsView.findViewById(R.id.idBookingRequestedRecyclerView);

        recyclerView.setHasFixedSize(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return bookingRequestsView;
    }

    /**
     * Replaces the adaptor and recomputes the summary from the given list; view fields must
     * already be set by onCreateView. A null list fails at the size log below, outside the try.
     */
    public void setup(List<BookingInfoModel> bookingInfoModelList, String reservationMode, String tokenForApi, String customFilterStartDate, String customFilterEndDate, boolean isPrintBooking,
                      boolean isBookingAutoPrint) {

        Log.wtf("RequestedFragment", "RequestedFragment List in setup method ------------> " + bookingInfoModelList.size());
        try {
            // The dashboard summary card is hidden in diary mode
            if(reservationMode.equals("Diary")) {
                dashboardCardMainLayout.setVisibility(View.GONE);
            }
            else {
                dashboardCardMainLayout.setVisibility(View.VISIBLE);
            }

            // Passing this means every row action of the Requested list calls back into this
            // fragment.
            adaptor = new BookedAdaptor(bookingInfoModelList, reservationMode, Enums.BookingStatus.Requested.name(), this,   isPrintBooking, isBookingAutoPrint);
            recyclerView.setAdapter(adaptor);

            double totalSum = 0;
            int totalGuests = 0;

            // Each booking adds its guests; only bookings with a payment add to totalSum. For
            // example, 3 bookings with 1, 2 and 5 guests give a guest text of 8 and a booking text
            // of 3.
            for (int i = 0; i < bookingInfoModelList.size(); i++) {
                Log.wtf("RequestedFragment", "RequestedFragment id's from list ------------> " + bookingInfoModelList.get(i).getId());

                if(bookingInfoModelList.get(i).getPayment() != null)
                    totalSum = totalSum + bookingInfoModelList.get(i).getPayment().getOrderPaymentBill();
                totalGuests = totalGuests + bookingInfoModelList.get(i).getGuests();

            }
            Log.wtf("RequestedFragment", "RequestedFragment List totalSum of all payments ------------> " + totalSum + "total guests --> " + totalGuests) ;
            dashboardTotalGuestsTextView.setText(String.valueOf(totalGuests));
            dashboardTotalBookingsTextView.setText(String.valueOf(bookingInfoModelList.size()));

            // "Custom" shows one quoted date when start and end match, otherwise From "start" To
            // "end"; other tokens map to fixed labels or are shown as given.
            if(tokenForApi.equals("Custom")) {
                if(customFilterStartDate.equals(customFilterEndDate))
                    dashboardFilterNameTextView.setText("\"" + customFilterStartDate + "\"");
                else
                    dashboardFilterNameTextView.setText("From " + "\"" + customFilterStartDate + "\"" + " To " + "\"" + customFilterEndDate + "\"");
            }
            else if(tokenForApi.equals("TwoDays"))
                dashboardFilterNameTextView.setText("Two Days");
            else if(tokenForApi.equals("TwoWeeks"))
                dashboardFilterNameTextView.setText("Two Weeks");
            else
                dashboardFilterNameTextView.setText(tokenForApi);
        } catch(Exception e) {
            // Any failure while filling the card or adaptor closes the host activity.
            e.printStackTrace();

            ((BookingMainActivity)getActivity()).closeMainActivity();

            Log.wtf("RequestedFragment", "Setup method catch clause nullPointerException ------------> " );

        }

    }

    @Override
    public void updateBookingStatus(String updateUrl) {
        updateReservation(updateUrl);
    }

    /**
     * PUTs to the update URL with no body; Info.Status 201 toasts the server message and refreshes
     * through the listener, other statuses only toast, and unreadable replies are only printed.
     */
    private void updateReservation(String updateUrl) {

        final ProgressDialog progressDialog = new ProgressDialog(context);

        // The dialog cannot be cancelled, so it stays until the success or error callback closes
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.jsonObjectRequest(null, updateUrl, Request.Method.PUT,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {

                        // Dismissed before parsing, so it closes even if the JSON cannot be read.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        try {
                            JSONObject jsonObjectMain = new JSONObject(result);
                            JSONObject jsonObjectInfo = jsonObjectMain.getJSONObject("Info");
                            int status = jsonObjectInfo.getInt("Status");
                            if (status == 201) {
                                String message = jsonObjectInfo.getString("Message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                iUpdateApiListener.updateApiMethod();
                            } else {
                                if (progressDialog != null && progressDialog.isShowing())
                                    progressDialog.dismiss();

                                String message = jsonObjectInfo.getString("Message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {

                        // On a network error the dialog closes and a fixed toast is shown; no
                        // refresh follows.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        volleyError.printStackTrace();

                        Toast.makeText(context, "Network error while updating reservation", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void makeCall(String phoneNumber) {
        // Saved in the field so a retry after a permission grant dials the same number.
        myNumber = phoneNumber;
        phoneCall();
    }

    @Override
    public void updateMerchantNotes(JSONObject object, String updateUrl) {

    }

    @Override
    public void addTables(BookingInfoModel bookingInfoModel) {

    }

    @Override
    public void removeTables(BookingInfoModel bookingInfoModel) {
        // Table removal is left to the activity's listener.
        iUpdateApiListener.removeBookingTables(bookingInfoModel);
    }

    @Override
    public void checkInStatusChanged(String updateUrl) {

    }

    public void phoneCall() {
        try {
            // Without CALL_PHONE the call is not placed and the permission is requested instead.
            // The request is made through the fragment so its result returns here.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // ACTION_CALL places the call directly using the stored number in a tel: URI.
                callIntent.setData(Uri.parse("tel:" + myNumber));
                startActivity(callIntent);

            } else {
                // Ask for the call permission; the call is retried once it is granted
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
            }
        } catch (Exception ex) {
            // Failures such as a missing context or no activity to take the intent are logged and
            // swallowed.
            ex.printStackTrace();

            Log.wtf("RequestedFragment -> phoneCall -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only this fragment's request code with a granted first result reruns phoneCall; a denial
        // leaves things as they are.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                phoneCall();
            }
        }
    }

    @Override
    public void printBooking(BookingInfoModel bookingInfoModel) {
        try {
            // A listener exception, or a null listener before onViewCreated, is logged instead of
            // crashing.
            iUpdateApiListener.printBooking(bookingInfoModel);
        } catch (Exception e) {
            Log.wtf("Requested Fragment -> ", "printBooking(BookingInfoModel bookingInfoModel) -> Exception e -> " + e.getMessage());
        }
    }

}
