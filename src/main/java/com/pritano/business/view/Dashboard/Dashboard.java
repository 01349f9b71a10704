/*
 * Shows the merchant's dashboard tiles in a grid built from a template fetched from the server.
 * onCreate reads the session, parses the brand and branch ids, inflates the drawer layout and
 * wires the header and grid. Each onResume fetches the template again and picks 2 or 4 columns by
 * orientation. A successful response with Info.Status 200 builds a new DashboardAdapter from the
 * tiles and the two ids, and any other outcome shows a toast and finishes the activity.
 */
package com.pritano.business.view.Dashboard;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.R;
import com.pritano.business.adaptors.Dashboard.DashboardAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.LandingTemplateModels.GetLandingTemplate;
import com.pritano.business.model.LandingTemplateModels.Tile;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Dashboard screen showing the merchant's dashboard tiles in a grid.
 */
public class Dashboard extends MainDrawerActivity {
    /**
     * Session Manager Class
     */
    private SessionManager session;
    /** Get user data from session ***/
    private HashMap<String, String> merchantSession;
    /**
     * Passed to SessionManager so the session knows which screen created it.
     */
    final String className = this.getClass().getSimpleName();

    /** widgets **/
    private ImageView toggleBtn;
    private TextView brandName;
    private RecyclerView dashboardRecyclerView;
    private ProgressBar progressBar;

    /** for Dashboard Adapter **/
    private List<Tile> dashboardTilesList;
    private DashboardAdapter dashboardAdapter;

    private NetworkManager networkManager;
    /**
     * Stays 0 when parsing in onCreate fails, and is handed to the adapter either way.
     */
    private int brandId;
    private int brandBranchId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session must exist before getUserInfo, and merchantSession is read again later for
        // the Email used in the request URL.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);


        // Inflates sub_dashboard into the drawer, so it must run before setUpHeader and the
        // findViewById calls below, which would otherwise return null views.
        onCreateDrawer(savedInstanceState, R.layout.sub_dashboard);
        /** Keep the screen on **/
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            // Both parses share one try, so if BrandId fails (missing or non-numeric), BranchId is
            // never parsed and both ids keep their value of 0.
            brandId = Integer.parseInt(merchantSession.get("BrandId"));
            brandBranchId = Integer.parseInt(merchantSession.get("BranchId"));

        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("Dashboard -> onCreate -> ExceptionMessage -> " , e.getMessage());
        }

        setUpHeader();

        progressBar = findViewById(R.id.idDashboardProgressBar);
        dashboardRecyclerView = findViewById(R.id.idDashboardRecyclerView);
        dashboardRecyclerView.setHasFixedSize(false);
        // Starting layout manager, replaced in onResume according to orientation.
        dashboardRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));

    }

    /** Set Header texts **/
    private void setUpHeader() {
        try {
            toggleBtn = findViewById(R.id.idToggleBtn);
            brandName = findViewById(R.id.idDashboardBrandName);
            brandName.setText("Dashboards");
            // The header toggle opens the drawer inherited from MainDrawerActivity.
            toggleBtn.setOnClickListener(v -> {
                openDrawerAnyWhere();
            });
        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("Dashboard -> setUpHeader -> ExceptionMessage -> " , e.getMessage());
        }
    }

    @Override
    protected void onResume() {
        // Runs after onCreate and again on every return to the screen, so the template is reloaded
        // each time.
        super.onResume();
        // making API call to merchant
        getMerchantTemplate();
        try {
            // Changing grid columns depending on orientation
         if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                // A new layout manager is set on every resume: 4 columns in landscape, 2 in
                // portrait.
                dashboardRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            }else {
                dashboardRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            }

        } catch (Exception e) {
             e.printStackTrace();
        }
    }


    private void getMerchantTemplate() {

        // Null on the first load, and on later resumes the old tiles are cleared before the new
        // request.
        if(dashboardAdapter != null){
            dashboardAdapter.clearAdapter();
        }

        // Hidden again on every path of the callback, success or failure.
        progressBar.setVisibility(View.VISIBLE);

        String url = "/api/Merchant/get/" + merchantSession.get("Email");
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Log.wtf("Dashboard.java -> getMerchantTemplate ---> ", "Result of the API ----> " + result);

                // parsing API Response
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("Dashboard.java -> getMerchantTemplate ---> ", "onSuccess Response status -> " + infoObj.getInt("Status"));
                    // Only a Status of 200 inside Info counts as success, and any other value
                    // closes the screen.
                    if (infoObj.getInt("Status") == 200) {

                        JSONObject data = obj.getJSONObject("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Data is turned back into a JSON string so Jackson can map it onto
                        // GetLandingTemplate.
                        GetLandingTemplate landingTemplate = objectMapper.readValue(data.toString(), GetLandingTemplate.class);
                        // If any level of this chain is null, the NullPointerException is caught
                        // below and the screen closes.
                        dashboardTilesList = landingTemplate.getTemplateData().getDashboardTemplate().getTiles();
                        // Each successful load creates a fresh adapter and never reuses the one
                        // cleared at the start.
                        dashboardAdapter = new DashboardAdapter(dashboardTilesList, Dashboard.this, brandId, brandBranchId);
                        dashboardRecyclerView.setAdapter(dashboardAdapter);
                        progressBar.setVisibility(View.GONE);

                    }else{
                        Log.wtf("Dashboard.java -> getMerchantTemplate() -> ", "onSuccess Response status -> " + infoObj.getInt("Status"));
                        Toast.makeText(Dashboard.this, "Error: Response not 200, please try again after sometime.", Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.GONE);
                        finish();
                    }

                } catch (Exception e) {
                    // Catches any exception from parsing or mapping, including a JSONException
                    // when Info, Status or Data is absent.
                    e.printStackTrace();
                    Log.wtf("Dashboard.java -> getMerchantTemplate() -> ", "onSuccess -> JSONException | JsonProcessingException | NullPointerException e -> " + e.getMessage());
                    Toast.makeText(Dashboard.this, "Error: JSONException | JsonProcessingException | NullPointerException, please try again after sometime.", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.GONE);
                    finish();
                }

            }

            @Override
            public void onError(VolleyError volleyError) {
                // Called on network or HTTP failure, and ends the activity just like a bad
                // response does.
                volleyError.printStackTrace();
                Log.wtf("Dashboard.java -> getMerchantTemplate() -> ", "volleyError -> " + volleyError.getMessage());
                Toast.makeText(Dashboard.this, "Network Error: Please check your connection and try again - volleyError.", Toast.LENGTH_SHORT).show();
                progressBar.setVisibility(View.GONE);
                finish();

            }
        });

    }


    @Override
    public void onBackPressed() {
        // Back handling goes to the drawer parent instead of the default finish.
        onBackPressedAnyWhere();
    }
}
