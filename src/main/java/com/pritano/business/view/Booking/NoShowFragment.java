/*
 * Shows a list of bookings with a summary card of booking count, guest count and the active date
 * filter, and carries out the row actions the list adaptor calls back through
 * IActivityMethodListener. The host must be a BookingMainActivity: onViewCreated takes the
 * IUpdateApiListener from it, and a failure in setup closes it. onCreateView has to run before
 * setup, because setup writes into the views it looks up. Status, check-in and merchant-note
 * changes each send a request through NetworkManager behind a progress dialog, and on a success
 * status ask the listener to refresh. Phone calls go through a CALL_PHONE check that is retried
 * after the permission result.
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
 * Serves as the adaptor's action listener for the NoShow tab, passing refresh, table and print
 * requests on to the activity's IUpdateApiListener.
 */
public class NoShowFragment extends Fragment implements IActivityMethodListener {

    private RecyclerView recyclerView;
    private BookedAdaptor adaptor;
    private CardView dashboardCardMainLayout;
    private TextView dashboardFilterNameTextView, dashboardTotalBookingsTextView, dashboardTotalGuestsTextView, dashboardTotalPaymentsTextView;
    private View dashboardFirstSeparator, bookingNoShowView;
    /**
     * Null until onCreateView runs, so a dialog, network request or permission check started
     * before then cannot work.
     */
    private Context context;
    /**
     * Keeps the number from makeCall so phoneCall, which takes no argument, can dial it again
     * after the permission round trip.
     */
    private String myNumber, filterName;
    /**
     * Marks this fragment's CALL_PHONE request so onRequestPermissionsResult can tell it apart
     * from other results.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    /**
     * Set in onViewCreated and used for refreshes, table removal and printing; any of those before
     * onViewCreated would hit null.
     */
    private IUpdateApiListener iUpdateApiListener;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.wtf("NoSHowFragment", "onViewCreated BookedFragment called");

        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        iUpdateApiListener = ((BookingMainActivity) getActivity()).getUpdateApiListener();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Log.wtf("NoSHowFragment", "onCreateView NoSHowFragment called");

        // The context comes from the parent container, so this fragment must be attached with a
        // non-null container. Dialogs, toasts, network requests and the permission check all use
        // it.
        context = container.getContext();

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        bookingNoShowView = inflater.inflate(R.layout.fragment_noshow, container, false);

        dashboardCardMainLayout = bookingNoShowView.findViewById(R.id.idBookingItemViewCardView);

        dashboardFilterNameTextView = bookingNoShowView.findViewById(R.id.idBookingDashBoardFilterNameText);

        dashboardTotalBookingsTextView = bookingNoShowView.findViewById(R.id.idBookingDashBoardTotalBookingsText);

        dashboardTotalGuestsTextView = bookingNoShowView.findViewById(R.id.idBookingDashBoardTotalGuestsText);

        recyclerView = bookingNoShowView.findViewById(R.id.idBookingNoSHowRecyclerView);

        // Tells RecyclerView that adaptor content changes may change its own size.
        recyclerView.setHasFixedSize(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return bookingNoShowView;
    }

    /**
     * Builds a new adaptor for the given list and recomputes the card; it must run after
     * onCreateView, or the view fields are null and the catch closes the activity. A null list
     * throws at the size log below, before the try, and is not caught here.
     */
    public void setup(List<BookingInfoModel> bookingInfoModelList, String reservationMode, String tokenForApi, String customFilterStartDate, String customFilterEndDate, boolean isPrintBooking,
                      boolean isBookingAutoPrint) {

        Log.wtf("NoSHowFragment", "NoSHowFragment List in setup method ------------> " + bookingInfoModelList.size());
        try {
            // The dashboard summary card is hidden in diary mode
            if(reservationMode.equals("Diary")) {
                dashboardCardMainLayout.setVisibility(View.GONE);
            }
            else {
                dashboardCardMainLayout.setVisibility(View.VISIBLE);
            }

            // Passing this as the listener routes every row action (status, call, notes, tables,
            // check-in, print) back into the methods below.
            adaptor = new BookedAdaptor(bookingInfoModelList, reservationMode, Enums.BookingStatus.NoShow.name(), this,  isPrintBooking, isBookingAutoPrint);
            recyclerView.setAdapter(adaptor);

            // Example: bookings with 2 and 4 guests, only the first having a payment bill of 30.0,
            // give totalGuests 6, totalSum 30.0 and a booking count of 2; a booking whose payment
            // is null adds its guests but nothing to the sum.
            double totalSum = 0;
            int totalGuests = 0;

            for (int i = 0; i < bookingInfoModelList.size(); i++) {
                Log.wtf("NoSHowFragment", "NoSHowFragment id's from list ------------> " + bookingInfoModelList.get(i).getId());

                if(bookingInfoModelList.get(i).getPayment() != null)
                    totalSum = totalSum + bookingInfoModelList.get(i).getPayment().getOrderPaymentBill();
                // getGuests is added unconditionally, so every booking counts toward the guest
                // total.
                totalGuests = totalGuests + bookingInfoModelList.get(i).getGuests();

            }
            Log.wtf("NoSHowFragment", "NoSHowFragment List totalSum of all payments ------------> " + totalSum + "total guests --> " + totalGuests) ;
            dashboardTotalGuestsTextView.setText(String.valueOf(totalGuests));
            dashboardTotalBookingsTextView.setText(String.valueOf(bookingInfoModelList.size()));

            // With "Custom" and start S equal to end E the label is "S" in quotes; with different
            // dates it reads From "S" To "E". The two fixed tokens get spaced labels, and any
            // other token is shown unchanged.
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
            // Any exception here, such as a null mode or token or unset views, ends in the host
            // activity being closed.
            e.printStackTrace();

            ((BookingMainActivity)getActivity()).closeMainActivity();

            Log.wtf("NoSHowFragment", "Setup method catch clause nullPointerException ------------> " );

        }

    }


    /**
     * Row callback for a booking status change; the adaptor supplies the full update URL.
     */
    @Override
    public void updateBookingStatus(String updateUrl) {
        updateReservation(updateUrl);
    }

    /**
     * Sends a PUT with no body to the URL and reads Info.Status from the JSON reply. Here 201
     * counts as success, while the notes and check-in requests expect 200. On success the server
     * message is toasted and the listener asked to refresh; otherwise only the message is toasted.
     */
    private void updateReservation(String updateUrl) {

        final ProgressDialog progressDialog = new ProgressDialog(context);

        // Not cancellable, so the screen stays blocked until a callback dismisses the dialog.
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.jsonObjectRequest(null, updateUrl, Request.Method.PUT,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {

                        // The dialog is dismissed before parsing, so it closes even when the reply
                        // cannot be read.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        try {
                            // A reply that is not JSON, or lacks Info, Status or Message, throws
                            // here or below and is only printed; no toast or refresh follows.
                            JSONObject jsonObjectMain = new JSONObject(result);
                            JSONObject jsonObjectInfo = jsonObjectMain.getJSONObject("Info");
                            int status = jsonObjectInfo.getInt("Status");
                            if (status == 201) {
                                String message = jsonObjectInfo.getString("Message");
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                // Refreshing goes through the activity's listener rather than this
                                // fragment, which only redraws when setup is called again.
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

                        // Network failures close the dialog and show a fixed toast; no refresh is
                        // requested.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        volleyError.printStackTrace();

                        Toast.makeText(context, "Network error while updating reservation", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void makeCall(String phoneNumber) {
        // Stored first so the same number can be dialled from onRequestPermissionsResult if
        // permission has to be asked for.
        myNumber = phoneNumber;
        phoneCall();
    }

    @Override
    public void updateMerchantNotes(JSONObject object, String updateUrl) {

        final ProgressDialog progressDialog = new ProgressDialog(context);

        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.jsonObjectRequest(object, updateUrl, Request.Method.POST,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        try {
                            JSONObject jsonObjectMain = new JSONObject(result);
                            JSONObject jsonObjectInfo = jsonObjectMain.getJSONObject("Info");
                            int status = jsonObjectInfo.getInt("Status");
                            if (status == 200) {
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

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        volleyError.printStackTrace();

                        Toast.makeText(context, "Network error while updating merchant notes", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void addTables(BookingInfoModel bookingInfoModel) {

    }

    @Override
    public void removeTables(BookingInfoModel bookingInfoModel) {
        // Table removal is handled entirely by the activity's listener.
        iUpdateApiListener.removeBookingTables(bookingInfoModel);
    }

    @Override
    public void checkInStatusChanged(String updateUrl) {

        final ProgressDialog progressDialog = new ProgressDialog(context);

        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait, getting all the reservations....");
        progressDialog.show();

        NetworkManager networkManager = NetworkManager.getInstance(context);
        networkManager.jsonObjectRequest(null, updateUrl, Request.Method.PUT,
                new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        try {
                            JSONObject jsonObjectMain = new JSONObject(result);
                            JSONObject jsonObjectInfo = jsonObjectMain.getJSONObject("Info");
                            int status = jsonObjectInfo.getInt("Status");
                            if (status == 200) {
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

                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        volleyError.printStackTrace();

                        Toast.makeText(context, "Network error while updating check in status", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Dials myNumber directly when CALL_PHONE is held; otherwise it asks for it. Errors such as a
     * missing context or no activity to handle the intent are logged, not thrown.
     */
    public void phoneCall() {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                // ACTION_CALL places the call without showing the dialer, which is why CALL_PHONE
                // is required.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + myNumber));
                startActivity(callIntent);

            } else {
                // Ask for the call permission; the call is retried once it is granted
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSION_REQUEST_CODE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            Log.wtf("NoShowFragment -> phoneCall -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only this fragment's request code is acted on, and only the first result is checked
        // since one permission was requested. If it is denied nothing happens and the number stays
        // stored.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                phoneCall();
            }
        }
    }

    @Override
    public void printBooking(BookingInfoModel bookingInfoModel) {
        try {
            // Exceptions from the listener, including a null listener, are logged, so a print
            // failure does not crash the screen.
            iUpdateApiListener.printBooking(bookingInfoModel);
        } catch (Exception e) {
            Log.wtf("No Show Fragment -> ", "printBooking(BookingInfoModel bookingInfoModel) -> Exception e -> " + e.getMessage());
        }
    }
}
