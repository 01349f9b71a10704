/*
 * Shows requests from other users in a RecyclerView, one row per RequestModel naming the
 * requesting username. Each row has Manager, Assistant and Reject buttons, and all three route
 * through updateAlertBox with a matching tag. Once the user confirms, the tag and the username go
 * to RemoteDbHandler.updateMerchantRole. On success the hosting activity is finished; on failure
 * it stays open and shows a toast. The context passed in must be an Activity for that finish call.
 * The list belongs to the caller and is changed in place by the add and clear methods.
 */
package com.pritano.business.adaptors;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.model.RequestModel;
import com.pritano.business.networkmanager.RemoteDbHandler;

import java.util.ArrayList;

/**
 * item for notification list view
 * */
public class RequestAdapter extends RecyclerView.Adapter<RequestAdapter.ViewHolder> {

    private Context context;
    private ArrayList<RequestModel> data;
    private RemoteDbHandler remoteDbHandler;

    public RequestAdapter(Context context, ArrayList<RequestModel> objects) {
        this.context = context;
        this.data = objects;

        // Shared network handler, used when a role choice is confirmed.
        remoteDbHandler = RemoteDbHandler.getInstance(context);
    }

    /**
     * add more list item to the adapter
     * @param list contains additional data
     * */
    public void addMoreListItemToAdapter(ArrayList<RequestModel> list){
        // Appends to the caller's list in place; the full redraw also refreshes the rows already
        // shown.
        this.data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * clear adapter
     * */
    public void clearAdapter(){
        this.data.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row is not attached here; RecyclerView attaches it
        // later.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_row, null);
        ViewHolder viewHolder = new ViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // change the merchant username font style
        String username = "<b><font color='#F7B32B'>" + data.get(position).getUsername()+ "</font></b>";

        // The username is wrapped in bold, colored HTML and rendered through Html.fromHtml. For
        // example, user1 shows as a bold, colored "user1" followed by " send you a request."
        viewHolder.textMessage.setText(Html.fromHtml(String.format("%s send you a request.", username)));

        // when the user click on manager's request
        viewHolder.managerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three handlers capture the position at bind time and differ only by tag,
                // which must match a case in updateAlertBox's switch.
                updateAlertBox(position, "Manager");
            }
        });

        //when the owner click on assistant's request
        viewHolder.assistantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAlertBox(position, "Assistant");
            }
        });

        //when the owner click on reject's request
        viewHolder.rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateAlertBox(position, "Reject");
            }
        });
    }

    /**
     * update alert box depending on the clicked button
     * @param position of the listview row
     * @param tag shows which button is clicked
     * */
    public void updateAlertBox(final int position, final String tag){

        AlertDialog.Builder alertDialogBuilder;

        // detemine android version
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            alertDialogBuilder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth);
        else
            alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setCancelable(true);

        String msg = "";
        // Maps the tag to a confirmation message. An unmatched tag leaves the message empty, yet
        // confirming still sends that tag.
        switch (tag){
            case "Manager":
                msg = "Are you sure you accept a request as Manager";
                break;

            case "Assistant":
                msg = "Are you sure you accept a request as Assistant";
                break;

            case "Reject":
                msg = "Are you sure you reject a request.";
                break;
        }

        alertDialogBuilder.setTitle("Alert")
                .setMessage(msg)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // The confirmation dialog is dismissed first. A non-cancelable spinner
                        // then blocks the screen until the server answers, and each callback
                        // dismisses it.
                        final ProgressDialog progressDialog = new ProgressDialog(context);
                        progressDialog.setMessage("Wait...");
                        progressDialog.setIndeterminate(false);
                        progressDialog.setCancelable(false);
                        progressDialog.show();

                        // update merchant role
                        remoteDbHandler.updateMerchantRole(data.get(position).getUsername(), tag, new VolleyCallback() {
                            @Override
                            public void onSuccess(String result) {
                                progressDialog.dismiss();
                                dialog.dismiss();
                                // Casting the context to Activity and finishing it closes the
                                // whole screen instead of removing just this row.
                                Activity activity = (Activity) context;
                                activity.finish();
                            }

                            @Override
                            public void onError() {
                                progressDialog.dismiss();
                                dialog.dismiss();
                                // Only the spinner closes on failure, so the user stays on the
                                // list and can tap a button again.
                                Toast.makeText(context, "Check your connect and try again", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the message text and the three button views once per inflated row, so binding skips
     * the findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textMessage;
        private TextView managerBtn, assistantBtn, rejectBtn;

        public ViewHolder(View v) {
            super(v);

            textMessage = (TextView) v.findViewById(R.id.idNotificationRowText);

            managerBtn = (TextView) v.findViewById(R.id.idNotificationRowManagerBtn);
            assistantBtn = (TextView) v.findViewById(R.id.idNotificationRowAssistantBtn);
            rejectBtn = (TextView) v.findViewById(R.id.idNotificationRowRejectBtn);
        }
    }
}
