/*
 * Shows one appointment, passed in the launching intent's extras, and lets the user approve or
 * amend it. onCreate builds the drawer layout, fills in the doctor and patient names and wires
 * three views. The preference text opens a full-screen popup, and the two buttons send a status
 * through updateStatus. A successful update shows a success popup that closes itself and the
 * activity after 1.5 seconds. A failure shows a toast and leaves the screen open for another try.
 */
package com.pritano.business.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.pritano.business.R;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.networkmanager.RemoteDbHandler;

public class ViewAppointment extends MainDrawerActivity {

    final String className = getClass().getSimpleName();

    private RemoteDbHandler remoteDbHandler;
    private Tracker mTracker;

    private TextView docName, patientName, selectedPreference, approveBtn, cancelBtn;

    private Bundle appointmentInfoBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateDrawer(savedInstanceState, R.layout.view_appointment);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        remoteDbHandler = RemoteDbHandler.getInstance(this);

        docName = (TextView) findViewById(R.id.idViewAppointmentDentist);
        patientName = (TextView) findViewById(R.id.idViewAppointmentPatientName);
        selectedPreference = (TextView) findViewById(R.id.idViewAppointmentPreference);

        // The intent must carry extras: DoctorFullName and PatientName are shown here, and
        // AppointmentId is read later by updateStatus. Without extras, getExtras returns null and
        // the next line throws.
        appointmentInfoBundle = getIntent().getExtras();
        docName.setText(appointmentInfoBundle.getString("DoctorFullName"));
        patientName.setText(appointmentInfoBundle.getString("PatientName"));

        selectedPreference.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSetPreferencePopup();
            }
        });

        approveBtn = (TextView) findViewById(R.id.idViewAppointmentApproveBtn);
        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateStatus("Approved");
            }
        });

        cancelBtn = (TextView) findViewById(R.id.idViewAppointmentCancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cancel button sends the status string Amended.
                updateStatus("Amended");
            }
        });
    }

    private void updateStatus(String status){
        // The dialog cannot be cancelled by the back button or by outside touches, so it stays
        // until one of the callbacks dismisses it.
        final ProgressDialog pg = ProgressDialog.show(ViewAppointment.this,"","Wait...",false,false);
        // AppointmentId is read with getInt, so the extra must be an int; a missing key yields 0.
        remoteDbHandler.updateAppointmentStatus(appointmentInfoBundle.getInt("AppointmentId"), status, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                pg.dismiss();
                // The progress dialog is dismissed before the success popup appears, so the two
                // never overlap.
                showSuccessDialog();
            }

            @Override
            public void onError() {
                // Only a toast is shown on failure; the activity stays open so the user can press
                // a button again.
                Toast.makeText(getApplicationContext(),"Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                pg.dismiss();
            }
        });
    }

    private void showSetPreferencePopup(){
        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.set_preference, null, false);

        // get device size
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // create the popup window
        int popupWidth = width; // set width of popup window
        int popupHeight = height; // set height of popup window

        final PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, popupHeight, true);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // animation to show popup from right to left
        popupWindow.setAnimationStyle(R.anim.right_to_left);

        // show the popup window
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
    }

    private void showSuccessDialog() {

        // inflate the layout of the popup window
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.tick_success_dialog, null, false);

        // get device size
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // set height depends on the device size
        int popupWidth = width; // set width of popup window
        int popupHeight = height; // set height of popup window

        // Passing false keeps the success popup unfocusable, and outside touches do not close it,
        // so the timer below is what removes it.
        final PopupWindow successPopup = new PopupWindow(popupView, popupWidth, popupHeight, false);
        successPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        successPopup.setOutsideTouchable(false);

        // show the popup window
        successPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        //Close the popup and finish the activity after 1.5 seconds
        Thread timerTread = new Thread(){
            @Override
            public void run(){
                super.run();
                try{
                    sleep(1500);
                } catch(InterruptedException e){
                    e.printStackTrace();
                }finally {
                    ViewAppointment.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The popup is dismissed before finish so that its window does not
                            // outlive the activity.
                            successPopup.dismiss();
                            finish();
                        }
                    });
                }
            }
        };
        timerTread.start();

    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
