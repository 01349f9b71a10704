/*
 * Shows one referral, passed in through the intent extras, and lets the user mark it "Approved" or
 * "Amended". Either button sends the status and the ReferralId extra through RemoteDbHandler
 * behind a modal progress dialog. On success a full-screen popup stays for 1.5 seconds and then
 * the activity finishes, while an error toasts and leaves the screen open so the user can try
 * again.
 */
package com.pritano.business.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.pritano.business.R;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.networkmanager.RemoteDbHandler;

public class ViewReferral extends MainDrawerActivity {

    private TextView refereeName, referralName, referralEmail, referralContact, approveBtn, cancelBtn;
    private RemoteDbHandler remoteDbHandler;
    private Bundle referralInfoBundle;

    private Tracker mTracker;

    final String className = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateDrawer(savedInstanceState, R.layout.view_referral);

        final Context context = this;

        // Keeps the display awake while this screen is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        remoteDbHandler = RemoteDbHandler.getInstance(context);


        refereeName = (TextView)findViewById(R.id.idViewReferralReferByName);
        referralName = (TextView)findViewById(R.id.idViewReferralReferralName);
        referralEmail = (TextView)findViewById(R.id.idViewReferralReferralEmail);
        referralContact = (TextView)findViewById(R.id.idViewReferralReferralContact);

        // The extras must be present, or the setText calls below throw; a missing key gives null
        // text, which the views show as empty.
        referralInfoBundle = getIntent().getExtras();

        refereeName.setText(referralInfoBundle.getString("RefereeFirstName"));
        referralName.setText(referralInfoBundle.getString("ReferralFirstName"));
        referralEmail.setText(referralInfoBundle.getString("ReferralEmail"));
        referralContact.setText(referralInfoBundle.getString("ReferralMobile"));

        approveBtn = (TextView)findViewById(R.id.idViewReferralApproveBtn);
        approveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            updateStatus("Approved");
            }
        });

        cancelBtn = (TextView)findViewById(R.id.idViewReferralCancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button sends "Amended"; these two strings are the only statuses this
                // screen sends.
                updateStatus("Amended");
            }
        });
    }


    /**
     * The dialog cannot be cancelled, so the buttons stay blocked until one of the callbacks
     * dismisses it. A missing ReferralId extra is read as 0.
     */
    private void updateStatus(String status) {
        final ProgressDialog ringProgressDialog = ProgressDialog.show(this,
                "", "Wait...", false, false);

        remoteDbHandler.updateReferralStatus(referralInfoBundle.getInt("ReferralId"), status, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                    ringProgressDialog.dismiss();
                showSuccessDialog();
            }

            @Override
            public void onError() {
                Toast.makeText(getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                ringProgressDialog.dismiss();
            }
        });
    }

    /**
     * Covers the screen with a popup as wide as the display and with height MATCH_PARENT. A plain
     * thread sleeps 1500 ms and then, on the UI thread, dismisses the popup and finishes the
     * activity. The finally block makes an interrupted sleep close the screen just the same.
     */
    private void showSuccessDialog()  {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View popUpView = inflater.inflate(R.layout.tick_success_dialog, null, false);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        final PopupWindow successPopup = new PopupWindow(popUpView, width, height, false);
        successPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        successPopup.setOutsideTouchable(false);
        successPopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);
        Thread timer = new Thread () {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    ViewReferral.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            successPopup.dismiss();
                            ViewReferral.this.finish();
                        }
                    });

                }
            }
        };
        timer.start();
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
