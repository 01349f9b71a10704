/*
 * Menu screen that opens the campaign list for one of five campaign types. onCreate loads the
 * session, parses the brand id and inflates the drawer layout; initialization then binds five
 * buttons. Each button starts Campaign with a fixed "CampaignType" extra: "Deal", "Announcement",
 * "Event", "News" or "Notification". Campaign uses that string as its title, as a request path
 * segment and to check for "Notification", so each value must match exactly.
 */
package com.pritano.business.view.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;

public class CampaignType extends MainDrawerActivity {

    final String className = this.getClass().getSimpleName();

    /*Session and Session Manager*/
    private SessionManager session;
    private HashMap<String, String> merchantSession;

    private LinearLayout deal, announcement, event, news, notification;

    private ImageView toggleBtn;

    /**
     * Parsed from the session's "BrandId"; a missing or non-numeric value throws and is logged by
     * the catch, leaving this 0.
     */
    private int brandId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            session = new SessionManager(getApplicationContext(), className);
            merchantSession = session.getUserInfo();

            // Parsed before the layout is inflated, so a parse failure also skips onCreateDrawer
            // and the keep-screen-on flag.
            brandId = Integer.valueOf(merchantSession.get("BrandId"));

            onCreateDrawer(savedInstanceState, R.layout.campaign_type);

            // Keep the window awake - don't allow sleep
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> onCreate -> ExceptionMessage -> ", e.getMessage());
        }

        // Runs outside the try, so the buttons are bound even if the session or layout steps above
        // failed.
        initialization();
    }

    /**
     * No try/catch here, so a view missing from the layout throws straight out of onCreate.
     */
    private void initialization() {
        deal = (LinearLayout) findViewById(R.id.idCampaignChannelTypeDeal);
        announcement = (LinearLayout) findViewById(R.id.idCampaignChannelTypeAnnouncement);
        event = (LinearLayout) findViewById(R.id.idCampaignChannelTypeEvent);
        news = (LinearLayout) findViewById(R.id.idCampaignChannelTypeNews);
        notification = (LinearLayout) findViewById(R.id.idCampaignChannelTypeNotification);

        toggleBtn = findViewById(R.id.idToggleBtn);
        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());

        deal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CampaignType.this, Campaign.class);
                // The exact spelling matters, because Campaign puts this value into the request
                // path.
                intent.putExtra("CampaignType", "Deal");
                startActivity(intent);
            }
        });

        announcement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CampaignType.this, Campaign.class);
                intent.putExtra("CampaignType", "Announcement");
                startActivity(intent);
            }
        });

        event.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CampaignType.this, Campaign.class);
                intent.putExtra("CampaignType", "Event");
                startActivity(intent);
            }
        });

        news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CampaignType.this, Campaign.class);
                intent.putExtra("CampaignType", "News");
                startActivity(intent);
            }
        });

        notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CampaignType.this, Campaign.class);
                // "Notification" is the one value for which Campaign switches the channel segment
                // to "InStore" and relabels its add button.
                intent.putExtra("CampaignType", "Notification");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back navigation is delegated to the drawer base class, as on the other campaign screens.
        onBackPressedAnyWhere();
    }
}
