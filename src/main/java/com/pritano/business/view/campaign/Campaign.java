/*
 * Lists the merchant brand's campaigns of one type, fetched from the server, and lets the user
 * start adding a new one. onCreate reads the session and the "CampaignType" extra, inflates the
 * drawer layout, then binds the views and header. onResume runs on every return to the screen and
 * calls showCampaigns, which builds a GET path from the brand id, type, channel and status, parses
 * the "Info"/"Data" response and fills one reused adapter. The add button hands the type to
 * AddCampaign, and coming back from it triggers onResume and so a fresh reload.
 */
package com.pritano.business.view.campaign;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.android.gms.analytics.Tracker;
import com.pritano.business.R;
import com.pritano.business.adaptors.campaign.CampaignAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.CampaignModels.CampaignModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Campaign extends MainDrawerActivity {

    final String className = this.getClass().getSimpleName();

    /*Session and Session Manager*/
     private SessionManager session;
     /**
      * Session values keyed by name; "BrandId" is read from here to build the request path.
      */
     private HashMap<String, String> merchantSession;

    /**
     * Stays null until the first successful load, then is reused for every later reload.
     */
    private CampaignAdapter campaignAdapter = null;

    private ProgressBar campaignsProgressBar;

    private RecyclerView campaignRecyclerView;
    private LinearLayout addBtn;

    private TextView title, noCampaign, addButtonTextView;
    private ImageView toggleBtn;

    /**
     * Default type, replaced in onCreate by the launching intent's extra; it is used as the header
     * title and as a path segment.
     */
    private String campaignType = "Deal"; // News, Event, Deal, Announcement, Notification

    /**
     * Path segment for every type except "Notification", which uses "InStore" instead.
     */
    private String channelType = "InApp";
    /**
     * Sent as-is as the status segment of the request path.
     */
    private String status = "true";

    private NetworkManager networkManager;

    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            session = new SessionManager(getApplicationContext(), className);
            merchantSession = session.getUserInfo();

            // Must run before initialization and setupHeader, because their findViewById calls
            // need this layout inflated.
            onCreateDrawer(savedInstanceState, R.layout.campaign);

            // Keep the window awake - don't allow sleep
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            Intent intent = getIntent();
            // Must be set before initialization and setupHeader, since both read campaignType.
            campaignType = intent.getStringExtra("CampaignType");

            initialization();

            setupHeader();

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> onCreate -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void initialization() {
        try {
            networkManager = NetworkManager.getInstance(Campaign.this);

            campaignsProgressBar = (ProgressBar) findViewById(R.id.idCampaignProgressBar);
            campaignsProgressBar.setVisibility(View.VISIBLE);

            noCampaign = (TextView) findViewById(R.id.idCampaignNoCampaign);
            noCampaign.setVisibility(View.GONE);

            addButtonTextView = (TextView) findViewById(R.id.idAddCampaignText);

            campaignRecyclerView = (RecyclerView) findViewById(R.id.idCampaignRecyclerView);
            // The item count changes on each reload, so a fixed size is not declared.
            campaignRecyclerView.setHasFixedSize(false);

            // A span count of 1 lays the campaigns out as a single column.
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
            campaignRecyclerView.setLayoutManager(layoutManager);

            addBtn = (LinearLayout) findViewById(R.id.idMainAddCampaignLayout);

            // Only "Notification" relabels the add button; every other type keeps the layout's
            // text.
            if (campaignType.equals("Notification")) {
                addButtonTextView.setText("New Notification");
            }

            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "Tag" = "Add" is passed along with the current type to AddCampaign.
                    Intent intent = new Intent(Campaign.this, AddCampaign.class);
                    intent.putExtra("CampaignType", campaignType);
                    intent.putExtra("Tag", "Add");
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> initialization -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void setupHeader(){
        try {
            toggleBtn = findViewById(R.id.idToggleBtn);
            title = findViewById(R.id.idTitle);

            // Shows the raw type string, for example "Deal" or "Notification".
            title.setText(campaignType);

            toggleBtn.setOnClickListener(v -> {
                openDrawerAnyWhere();
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Hides the empty-state label so an earlier 404 result does not stay on screen after a
            // reload finds campaigns.
            noCampaign.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> onResume -> ExceptionMessage -> ", e.getMessage());
        }
        // Runs outside the try above, so the reload happens even if hiding the label failed; it
        // also runs right after onCreate on first display.
        showCampaigns();
    }

    /**
     * Shows the spinner, empties any existing adapter, then requests the list; the callback either
     * fills the adapter or shows the empty state.
     */
    private void showCampaigns() {
        try {
            campaignsProgressBar.setVisibility(View.VISIBLE);
            // Clearing first keeps a reload from appending the same campaigns to the rows already
            // shown.
            if (campaignAdapter != null)
                campaignAdapter.clearAdapter();

            String url="";
            if (campaignType.equals("Notification")) {
                // For example, with BrandId 12 this yields
                // "/api/Campaign/get/12/Notification/InStore/true/0/5000", while a Deal gives
                // "/api/Campaign/get/12/Deal/InApp/true/0/5000".
                url = "/api/Campaign/get/"+merchantSession.get("BrandId")+"/"+campaignType+"/InStore/"+status+"/0/5000";
            } else {
                url = "/api/Campaign/get/"+merchantSession.get("BrandId")+"/"+campaignType+"/"+channelType+"/"+status+"/0/5000";
            }

            networkManager.getRequest(url, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try {

                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        // The status code is read from the JSON body's "Info" object, not from the
                        // HTTP response.
                        if (infoObj.getInt("Status") == 200) {
                            JSONArray data = obj.getJSONArray("Data");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            // A CollectionType is needed so Jackson builds CampaignModel elements
                            // rather than untyped maps.
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, CampaignModel.class);
                            ArrayList<CampaignModel> campaignList = objectMapper.readValue(data.toString(), collectionType);

                            Log.wtf("campaignList", String.valueOf(campaignList.size()));

                            // The first load attaches a new adapter, and later loads refill the
                            // adapter cleared at the start of showCampaigns.
                            if (campaignAdapter == null) {
                                campaignAdapter = new CampaignAdapter(Campaign.this, campaignList);
                                campaignRecyclerView.setAdapter(campaignAdapter);
                            } else {
                                campaignAdapter.addMoreListItemToAdapter(campaignList);
                            }

                            campaignsProgressBar.setVisibility(View.GONE);

                        } else if (infoObj.getInt("Status") == 404) {
                            // A 404 in the body means the brand has no campaigns of this type, so
                            // the empty-state label is shown.
                            Toast.makeText(getApplicationContext(), "You have not any campaign yet.", Toast.LENGTH_SHORT).show();
                            noCampaign.setVisibility(View.VISIBLE);
                            campaignsProgressBar.setVisibility(View.GONE);
                        }

                    } catch (Exception e) {
                        // Malformed JSON or mapping failures are only logged here.
                        e.printStackTrace();
                        Log.wtf("Error", className + " -> showCampaigns -> onSuccess -> obj");
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    Log.wtf("Error", className + " -> showCampaigns -> onError -> "+error.fillInStackTrace());
                    campaignsProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Could not load campaigns. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> showCampaigns -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is delegated to the drawer base class.
        onBackPressedAnyWhere();
    }
}
