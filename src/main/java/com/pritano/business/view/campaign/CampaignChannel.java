/*
 * Lets the user choose delivery channels for an existing campaign, whose id arrives as the string
 * extra "CampaignId". The push, SMS and email rows behave like an accordion: tapping one hides the
 * other two dropdowns and toggles its own, with the arrow image flipped by its scaleY. The next
 * button sends the InApp checkbox state and the campaign id through NetworkManager while a
 * blocking dialog is shown, and the screen closes on success. All clicks are routed through the
 * single onClick of this activity.
 */
package com.pritano.business.view.campaign;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;

public class CampaignChannel extends MainDrawerActivity implements View.OnClickListener{

    final String className = this.getClass().getSimpleName();

    /*Session and Session Manager*/
    private SessionManager session;
    private HashMap<String, String> merchantSession;

    /**
     * Stays 0 if the extra is missing or not a number, because the parse failure is caught in
     * onCreate.
     */
    private int campaignId;

    private NetworkManager networkManager;

    private LinearLayout add_a_campaign, done, next, addCampaignLayout, push_notification, sms, email, submit_campaign;
    private LinearLayout email_dropdown, push_notification_dropdown, sms_dropdown;
    private ImageView email_image, push_notification_image, sms_image;

    private CheckBox inapp, instore;
    private ImageView toggleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            session = new SessionManager(getApplicationContext(), className);
            merchantSession = session.getUserInfo();

            onCreateDrawer(savedInstanceState, R.layout.campaign_channel_old);

            // Keep the window awake - don't allow sleep
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            Intent intent = getIntent();
            // Integer.valueOf throws on a null or non-numeric extra; the catch below logs it, and
            // the screen still opens.
            campaignId = Integer.valueOf(intent.getStringExtra("CampaignId"));

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className+" -> onCreate -> ExceptionMessage -> ", e.getMessage());
        }

        // Called outside the try, so the views are bound even when the session or extra handling
        // failed.
        initialization();
    }

    private void initialization() {
        try {
            networkManager = NetworkManager.getInstance(CampaignChannel.this);

            inapp = (CheckBox) findViewById(R.id.idCampaignChannelInAppCheckBox);
            instore = (CheckBox) findViewById(R.id.idCampaignChannelInStoreCheckBox);

            // This layout's id names a card button, but here it is the channel screen's next
            // button, routed to addChannelToCampaign.
            next = (LinearLayout) findViewById(R.id.idMyCardsAddCardBtn);
            next.setOnClickListener(this);

            toggleBtn = findViewById(R.id.idCampaignChannelHeaderToggle);
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());

            push_notification = (LinearLayout) findViewById(R.id.idCampaignChannelPushNotificationLayout);
            sms = (LinearLayout) findViewById(R.id.idCampaignChannelSMSLayout);
            push_notification_image = (ImageView) findViewById(R.id.idCampaignChannelPushNotificationImage);
            email = (LinearLayout) findViewById(R.id.idCampaignChannelEmailLayout);
            sms_image = (ImageView) findViewById(R.id.idCampaignChannelSMSLayoutImage);
            email_image = (ImageView) findViewById(R.id.idCampaignChannelEmailLayoutImage);
            sms_dropdown = (LinearLayout) findViewById(R.id.idCampaignChannelSMSDropDown);
            email_dropdown = (LinearLayout) findViewById(R.id.idCampaignChannelEmailDropDown);
            push_notification_dropdown = (LinearLayout) findViewById(R.id.idCampaignChannelPushNotificationDropDown);
            // All three dropdowns start hidden, whatever the layout declares.
            push_notification_dropdown.setVisibility(View.GONE);
            sms_dropdown.setVisibility(View.GONE);
            email_dropdown.setVisibility(View.GONE);

            // These rows and the next button share this activity as their listener, so onClick
            // tells them apart by view id.
            push_notification.setOnClickListener(this);
            sms.setOnClickListener(this);
            email.setOnClickListener(this);

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className+" -> initialization -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void onClick(View view) {
        try{
            // Each row case first hides the other two dropdowns, so at most one dropdown is open
            // after a tap.
            switch (view.getId()){
                case R.id.idCampaignChannelPushNotificationLayout:
                    sms_dropdown.setVisibility(View.GONE);
                    email_dropdown.setVisibility(View.GONE);

                    // Flip the arrow and toggle the dropdown
                    if (push_notification_image.getScaleY() == 1){
                        push_notification_image.setScaleY(-1);
                        push_notification_dropdown.setVisibility(View.GONE);
                    } else {
                        push_notification_image.setScaleY(1);
                        push_notification_dropdown.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.idCampaignChannelSMSLayout:
                    email_dropdown.setVisibility(View.GONE);
                    push_notification_dropdown.setVisibility(View.GONE);

                    // Same toggle as the push row, keyed on the SMS arrow's scaleY.
                    if (sms_image.getScaleY() == 1){
                        sms_image.setScaleY(-1);
                        sms_dropdown.setVisibility(View.GONE);
                    } else {
                        sms_image.setScaleY(1);
                        sms_dropdown.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.idCampaignChannelEmailLayout:
                    sms_dropdown.setVisibility(View.GONE);
                    push_notification_dropdown.setVisibility(View.GONE);

                    // Same toggle again, keyed on the email arrow's scaleY.
                    if (email_image.getScaleY() == 1){
                        email_image.setScaleY(-1);
                        email_dropdown.setVisibility(View.GONE);
                    } else {
                        email_image.setScaleY(1);
                        email_dropdown.setVisibility(View.VISIBLE);
                    }
                    break;

                case R.id.idMyCardsAddCardBtn :
                    addChannelToCampaign();
                    break;
            }
        } catch (Exception e){
            e.printStackTrace();
            Log.wtf(className+" -> main onClick -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void addChannelToCampaign(){
        // The last argument makes the dialog non-cancelable, so the user cannot interact until a
        // callback dismisses it.
        ProgressDialog progressDialog = ProgressDialog.show(CampaignChannel.this, "", "Wait...", false, false);
        // Only the InApp checkbox state and the campaign id are passed to the request.
        networkManager.addChannelToCampaign(inapp.isChecked(), campaignId, new VolleyCallback() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed only if it is still showing, so a dialog already closed
                // with the activity is not touched.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                Toast.makeText(getApplicationContext(), "Successfully add a deal.", Toast.LENGTH_SHORT).show();
                // Closes this screen and returns to the previous one in the back stack.
                finish();
            }

            @Override
            public void onError() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Something went wrong try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
