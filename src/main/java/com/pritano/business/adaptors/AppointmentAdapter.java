/*
 * Binds a list of appointments to RecyclerView rows showing doctor, speciality, date, time span
 * and status, with colours chosen by status. The list is shared by reference with the caller.
 * addMoreListItemToAdapter and clearAdapter change it, and each redraws the whole list. Tapping a
 * row whose status is not "Approved" fetches that appointment through the remote handler. On
 * success it opens ViewAppointment with a bundle that mixes row fields and fetched preference
 * data. Because holders are reused, each bind first restores the colours and background captured
 * when the holder was created, then applies status styling.
 */
package com.pritano.business.adaptors;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.model.AppointmentModel;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.ViewAppointment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.ViewHolder> {


    private Context activity;
    /**
     * The constructor assigns the caller's list without copying it, so changes made by either side
     * are seen by both. Changes made outside this adapter's methods are not redrawn until
     * something notifies the adapter.
     */
    public ArrayList<AppointmentModel> data;
    private RemoteDbHandler remoteDbHandler;

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView doctorName;
        private TextView doctorSpeciality;
        private TextView date;
        private TextView timeSpan;
        private TextView status;
        private LinearLayout mainLayout;
        private ColorStateList defaultDoctorNameColors;
        private ColorStateList defaultDoctorSpecialityColors;
        private ColorStateList defaultDateColors;
        private ColorStateList defaultTimeSpanColors;
        private ColorStateList defaultStatusColors;
        private Drawable.ConstantState defaultBackground;

        public ViewHolder(View v) {
            super(v);

            doctorName = v.findViewById(R.id.idAppointmentRowDrName);
            doctorSpeciality = v.findViewById(R.id.idAppointmentRowDrSpeciality);
            date = v.findViewById(R.id.idAppointmentRowDate);
            timeSpan = v.findViewById(R.id.idAppointmentRowTimeSpan);
            status = v.findViewById(R.id.idAppointmentRowStatus);
            mainLayout = v.findViewById(R.id.idAppointmentRowMainLayout);

            // Captured once from the freshly inflated row, so onBindViewHolder can undo status
            // colours left by an earlier binding of a reused holder.
            defaultDoctorNameColors = doctorName.getTextColors();
            defaultDoctorSpecialityColors = doctorSpeciality.getTextColors();
            defaultDateColors = date.getTextColors();
            defaultTimeSpanColors = timeSpan.getTextColors();
            defaultStatusColors = status.getTextColors();
            // The constant state is kept rather than the drawable, so each bind can get its own
            // drawable through newDrawable. It is null when the layout has no background.
            defaultBackground = mainLayout.getBackground() != null ? mainLayout.getBackground().getConstantState() : null;

        }

    }

    public AppointmentAdapter(Context context, ArrayList<AppointmentModel> objects) {

        this.activity = context;

        this.data = objects;

        remoteDbHandler = RemoteDbHandler.getInstance(context);
    }

    /**
     * New items go after the existing rows, and notifyDataSetChanged redraws every row, not only
     * the added range.
     */
    public void addMoreListItemToAdapter(ArrayList<AppointmentModel> data) {

        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void clearAdapter() {

        this.data.clear();
        notifyDataSetChanged();
    }


    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.appointment_row, null);
        AppointmentAdapter.ViewHolder viewHolder = new AppointmentAdapter.ViewHolder(layoutView);
        return viewHolder;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(AppointmentAdapter.ViewHolder viewHolder, final int position) {

        viewHolder.doctorName.setText(data.get(position).getDrName());

        viewHolder.doctorSpeciality.setText(data.get(position).getDesignation());

        //------------------ Date Format Logic Starts ----------------------------------------------

        String string = data.get(position).getDate();

        // Keeps only the text before the first "T": a value shaped like yyyy-MM-ddTHH:mm:ss shows
        // as yyyy-MM-dd. A string with no "T" is shown whole, and a null date throws
        // NullPointerException here.
        String[] separated = string.split("T");

        viewHolder.date.setText(separated[0]); // Date

        //------------------ Date Format Logic Ends ------------------------------------------------

        viewHolder.timeSpan.setText(data.get(position).getTimeSpan());

        viewHolder.status.setText(data.get(position).getStatus());

        // Defaults are restored before any styling. Otherwise a recycled holder last bound to a
        // Pending item would keep heading-coloured text and a gray background for another status.
        viewHolder.doctorName.setTextColor(viewHolder.defaultDoctorNameColors);
        viewHolder.doctorSpeciality.setTextColor(viewHolder.defaultDoctorSpecialityColors);
        viewHolder.date.setTextColor(viewHolder.defaultDateColors);
        viewHolder.timeSpan.setTextColor(viewHolder.defaultTimeSpanColors);
        viewHolder.status.setTextColor(viewHolder.defaultStatusColors);
        // newDrawable gives this row its own background instance. For a status none of the
        // branches below match, this restored background and the default colours remain.
        viewHolder.mainLayout.setBackground(viewHolder.defaultBackground != null ? viewHolder.defaultBackground.newDrawable() : null);

        // Status strings are matched exactly and case-sensitively, and a null status throws.
        // Approved is green, Amended dark yellow, and Pending gray with heading-coloured text.
        if (data.get(position).getStatus().equals("Approved")) {
            viewHolder.mainLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.green));
        } else if (data.get(position).getStatus().equals("Amended")) {
            viewHolder.mainLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.yellowDarkColor));
        } else if (data.get(position).getStatus().equals("Pending")) {
            viewHolder.mainLayout.setBackgroundColor(this.activity.getResources().getColor(R.color.colorShadowGray));

            viewHolder.doctorName.setTextColor(this.activity.getResources().getColor(R.color.headingColor));
            viewHolder.doctorSpeciality.setTextColor(this.activity.getResources().getColor(R.color.headingColor));
            viewHolder.date.setTextColor(this.activity.getResources().getColor(R.color.headingColor));
            viewHolder.timeSpan.setTextColor(this.activity.getResources().getColor(R.color.headingColor));
            viewHolder.status.setTextColor(this.activity.getResources().getColor(R.color.headingColor));

        }


        // Only Approved rows are left without a click action. Every other status opens the detail
        // screen, including statuses that have no colour rule.
        if (!data.get(position).getStatus().equals("Approved")) {
            viewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The full appointment is fetched because the customer name and the second and
                    // third preferences are not in the row model. The first preference date and
                    // time span come from the row itself.
                    remoteDbHandler.getSpecificAppointment(data.get(position).getAppointmentId(), new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {

                                JSONObject obj = new JSONObject(result);


                                Bundle appointmentInfoBundle = new Bundle();
                                appointmentInfoBundle.putInt("AppointmentId", data.get(position).getAppointmentId());

                                appointmentInfoBundle.putString("DoctorFullName", String.valueOf(data.get(position).getDrName()));

                                // Each value is read from the response's Data object. A missing
                                // key throws JSONException, which is printed, and the screen is
                                // not opened.
                                appointmentInfoBundle.putString("PatientName", obj.getJSONObject("Data").getString("CustomerFirstName"));

                                appointmentInfoBundle.putString("PreferenceFirstDate", data.get(position).getDate());

                                appointmentInfoBundle.putString("PreferenceFirstTimeSpan", data.get(position).getTimeSpan());

                                appointmentInfoBundle.putString("PreferenceSecondDate", obj.getJSONObject("Data").getString("PreferenceSecondDate"));

                                appointmentInfoBundle.putString("PreferenceSecondTimeSpan", obj.getJSONObject("Data").getString("PreferenceSecondTimeSpan"));

                                appointmentInfoBundle.putString("PreferenceThirdDate", obj.getJSONObject("Data").getString("PreferenceThirdDate"));

                                appointmentInfoBundle.putString("PreferenceThirdTimeSpan", obj.getJSONObject("Data").getString("PreferenceThirdTimeSpan"));

                                Intent startViewAppointmentActivity = new Intent(activity, ViewAppointment.class);

                                startViewAppointmentActivity.putExtras(appointmentInfoBundle);
                                // NEW_TASK is set because the stored context need not be an
                                // Activity, and Android requires this flag to start an activity
                                // from a non-Activity context.
                                startViewAppointmentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                activity.startActivity(startViewAppointmentActivity);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            });
        } else {
            // Removes any listener that a reused holder kept from an earlier non-Approved item.
            viewHolder.mainLayout.setOnClickListener(null);
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {

        return data.size();
    }
}
