/*
 * Lists a loyalty account holder's point changes in a RecyclerView and lets the user undo one.
 * Each row shows the holder identity, a formatted check-in time, and the current and previous
 * points. A row's revert button opens a confirmation dialog. On Yes, the holder's points are
 * recomputed to cancel that change and sent as a PUT through NetworkManager, with a blocking
 * progress dialog shown until the callback runs. On success the context is cast to Activity and
 * finished, so the adapter must be built with an Activity context.
 */
package com.pritano.business.adaptors.card;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountHolderHistoryModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;

import java.util.List;

import org.json.JSONObject;

public class LoyaltyAccountHolderHistoryAdapter extends RecyclerView.Adapter<LoyaltyAccountHolderHistoryAdapter.ViewHolder> {

    /**
     * This is the caller's own list object, not a copy, so addMoreListItemToAdapter and
     * clearAdapter change it in place. It must therefore support addAll and clear.
     */
    private List<LoyaltyAccountHolderHistoryModel> data;
    /**
     * Used for the dialogs, the toasts and NetworkManager, and cast to Activity when a revert
     * succeeds.
     */
    private Context context;

    /**
     * Looks up the row's views once per inflated layout, so binding only sets their text and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView cardId;
        private TextView checkInTime;
        private TextView currentPoints;
        private TextView previousPoints;
        private TextView revertBtn;

        public ViewHolder(View v) {
            super(v);
            cardId = v.findViewById(R.id.idLoyaltyAccountHolderIdentity);
            checkInTime = v.findViewById(R.id.idLoyaltyAccountHolderCheckInTime);
            currentPoints = v.findViewById(R.id.idLoyaltyAccountHolderCurrentPoints);
            previousPoints = v.findViewById(R.id.idLoyaltyAccountHolderPreviousPoints);
            revertBtn = v.findViewById(R.id.idLoyaltyAccountHolderReverseBtn);
        }
    }

    public LoyaltyAccountHolderHistoryAdapter(Context context, List<LoyaltyAccountHolderHistoryModel> objects) {
        this.context = context;
        this.data = objects;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, not just the appended range.
     */
    public void addMoreListItemToAdapter(List<LoyaltyAccountHolderHistoryModel> list){
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void clearAdapter(){
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public LoyaltyAccountHolderHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root layout params of the row XML are not
        // resolved against the RecyclerView.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.loyalty_account_holder_history_row,
                null);
        LoyaltyAccountHolderHistoryAdapter.ViewHolder viewHolder = new LoyaltyAccountHolderHistoryAdapter.ViewHolder(
                layoutView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final LoyaltyAccountHolderHistoryAdapter.ViewHolder viewHolder,
                                  final int position) {

        // If binding fails, for example on a null holder, the error is only logged. The recycled
        // row then keeps whatever text it last showed. A null check-in time leaves the time blank.
        try {
            viewHolder.cardId.setText(data.get(position).getLoyaltyAccountHolder().getIdentity());
            String checkInTime = data.get(position).getCheckInTime();
            // An ISO-style timestamp with a "T" between date and time is turned into a
            // space-separated one before Helper.formatDateTime parses it.
            viewHolder.checkInTime.setText(checkInTime != null ? Helper.formatDateTime(checkInTime.replace("T", " ")) : "");
            // Uses the default locale, so the decimal separator follows the device; a value of 7.5
            // shows as "7.50".
            viewHolder.currentPoints.setText(String.format("%.2f",data.get(position).getCurrentLoadedPoints()));
            viewHolder.previousPoints.setText(String.format("%.2f",data.get(position).getLastLoadedPoints()));

            // The listener captures the position at bind time. The confirmation handler uses that
            // position to index data.
            viewHolder.revertBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    revertBackAlertBox(position);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("LoyaltyAccountHolderHistoryAdapter -> onBindViewHolder -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Asks for confirmation and only then builds and sends the reversal request. Choosing No or
     * cancelling changes nothing.
     */
    public void revertBackAlertBox(final int position)
    {
        AlertDialog.Builder builder;
        // Lollipop and later get a Material light dialog theme with a minimum width; older
        // releases use the default AlertDialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setCancelable(true);
        builder.setTitle("Alert").setMessage("Are you sure you want to revert this record?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirmation dialog closes before the progress dialog opens, so the
                        // two are never shown at once.
                        dialog.dismiss();
                        final ProgressDialog progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Wait...");
                        progressDialog.setIndeterminate(false);
                        // The user cannot cancel the progress dialog; it closes only in onSuccess,
                        // onError or the catch block below.
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        final JSONObject object = new JSONObject();
                        double trasectionUnits = 0;
                        double updatedPoints = 0;
                        try {

                            // Points move opposite to the recorded change. With current 50 and
                            // last 30, the units are 20, so a holder with 120 points goes to 100.
                            // With current 30 and last 50, the same holder goes to 140. If current
                            // equals last, the units stay 0 and Points is sent unchanged.
                            if(data.get(position).getCurrentLoadedPoints() > data.get(position).getLastLoadedPoints())
                            {
                                trasectionUnits = data.get(position).getCurrentLoadedPoints() - data.get(position).getLastLoadedPoints();
                                updatedPoints = data.get(position).getLoyaltyAccountHolder().getPoints() - trasectionUnits;
                            }
                            else if(data.get(position).getCurrentLoadedPoints() < data.get(position).getLastLoadedPoints())
                            {
                                trasectionUnits = data.get(position).getLastLoadedPoints() - data.get(position).getCurrentLoadedPoints();
                                updatedPoints = data.get(position).getLoyaltyAccountHolder().getPoints() + trasectionUnits;
                            }
                            else
                            {
                                updatedPoints = data.get(position).getLoyaltyAccountHolder().getPoints();
                            }
                            // The body repeats the holder's own fields, with only Points replaced
                            // by the recomputed value.
                            object.put("Id", data.get(position).getLoyaltyAccountHolder().getId());
                            object.put("Identity", data.get(position).getLoyaltyAccountHolder().getIdentity());
                            object.put("Points", updatedPoints);
                            object.put("FK_LoyaltyAccountId", data.get(position).getLoyaltyAccountHolder().getFKLoyaltyAccountId());
                            object.put("QrImageUrl",data.get(position).getLoyaltyAccountHolder().getQrImageUrl());
                            Log.wtf("update -> object -> ", object.toString());
                            // The path ends with the record's config id, while the holder id
                            // travels in the body.
                            String requestUrl = "/api/LoyaltyAccountHolder/reverse/"+data.get(position).getfK_LoyaltyAccountConfigId();
                            NetworkManager.getInstance(context).jsonObjectRequest(object, requestUrl, Request.Method.PUT, new NetworkCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    // Finishing the Activity closes the history screen after a
                                    // successful revert, so the list is not refreshed in place.
                                    Toast.makeText(context,"Successfully reverted.",Toast.LENGTH_SHORT).show();
                                    ((Activity)context).finish();
                                }
                                @Override
                                public void onError(VolleyError volleyError) {
                                    volleyError.printStackTrace();
                                    // fillInStackTrace returns the same error, so the log line
                                    // holds its toString.
                                    Log.wtf("Error","handleResult -> update -> onError- > "+volleyError.fillInStackTrace());
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(context,"Something went wrong, check your connection.",Toast.LENGTH_SHORT).show();
                                }
                            });
                        } catch (Exception e) {
                            // Reached when building the JSON or starting the request throws;
                            // JSONObject.put rejects NaN or infinite points, for example. No
                            // request is in flight at this point, so the progress dialog is closed
                            // here.
                            e.printStackTrace();
                            if(progressDialog.isShowing())
                            {
                                progressDialog.dismiss();
                            }
                            Toast.makeText(context,"Something wrong with network, try again.",Toast.LENGTH_SHORT).show();
                        }
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    // No only closes the dialog; nothing is sent.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Ids equal positions, so an item's id shifts whenever rows before it are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
