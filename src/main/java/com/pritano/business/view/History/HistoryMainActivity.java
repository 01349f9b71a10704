/*
 * Shows the logged-in merchant's history tiles in a grid. onCreate reads the brand and branch ids
 * from the session, builds the header and sets a two-column grid. Each onResume fetches the
 * merchant template again by email and sets the column count for the current orientation. The
 * network callback checks the status in the JSON envelope, maps the Data part with Jackson, and
 * gives the history tiles and both ids to a new adapter. A non-200 status, a parse failure or a
 * network error shows a toast, hides the spinner and closes the activity.
 */
package com.pritano.business.view.History;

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
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.R;
import com.pritano.business.adaptors.History.HistoryAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.LandingTemplateModels.GetLandingTemplate;
import com.pritano.business.model.LandingTemplateModels.Tile;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryMainActivity extends MainDrawerActivity {

    private SessionManager session;
    private NetworkManager networkManager;
    /**
     * User info map read once in onCreate; the keys used here are BrandId, BranchId and Email.
     */
    private HashMap<String, String> merchantSession;
    private RecyclerView historyRecyclerView;
    private HistoryAdapter historyAdapter;
    private List<Tile> historyTilesList;
    private TextView brandName;
    private ImageView toggleBtn;
    private ProgressBar progressBar;
    /**
     * Parsed once in onCreate and passed to each adapter built after a fetch.
     */
    private int brandId, brandBranchId;

    /**
     * Simple class name given to SessionManager when the session is created.
     */
    final String className = this.getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // Inflates the history layout inside the drawer, so every findViewById call below must
        // come after this line.
        onCreateDrawer(savedInstanceState,R.layout.activity_history_main);

        /* To avoid device from entering sleep mode while the app is active */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Integer.parseInt throws NumberFormatException when the stored value is missing or not
        // numeric, and nothing here catches it.
        brandId = Integer.parseInt(merchantSession.get("BrandId"));
        brandBranchId = Integer.parseInt(merchantSession.get("BranchId"));

        setUpHeader();

        progressBar = findViewById(R.id.idHistoryProgressBar);
        progressBar.setVisibility(View.VISIBLE);
        historyRecyclerView = findViewById(R.id.idHistoryRecyclerView);
        /**
         * setHasFixedSize(true) indicates that the width and height of the recyclerView would not change.
         * With this call the RV would not request extra layout passes, in case of dynamic changes to its width and height
         * which will optimize certain operations.
         */
        historyRecyclerView.setHasFixedSize(false);
        // Starting grid of two columns; onResume replaces it based on the current orientation.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        historyRecyclerView.setLayoutManager(gridLayoutManager);

    }


    /**
     * Sets a fixed History title and makes the toggle button open the drawer.
     */
    private void setUpHeader(){
        /* Header */
        toggleBtn = findViewById(R.id.idToggleBtn);
        brandName = findViewById(R.id.idHistoryBrandName);
        brandName.setText("History");

        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so the grid is refreshed each time the screen comes back to the
        // foreground.
        getMerchantTemplate();
        try {
            // Landscape uses four columns and any other orientation uses two, so the same tiles
            // fill a wider screen.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
                historyRecyclerView.setLayoutManager(gridLayoutManager);
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
                historyRecyclerView.setLayoutManager(gridLayoutManager);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void getMerchantTemplate(){
        // Empties the grid from the previous fetch before the spinner shows and the new request
        // starts.
        if (historyAdapter != null)
            historyAdapter.clearAdapter();
        progressBar.setVisibility(View.VISIBLE);

        // The merchant's email from the session is the last path segment of the request.
        String url = "/api/Merchant/get/" + merchantSession.get("Email");
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Log.wtf("HistoryMainActivity.java -> getMerchantTemplate ---> ", "Result of the API ----> " + result);
                try {
                    // The expected body is an object with Info.Status and Data; getJSONObject
                    // throws JSONException when either is missing, which the catch below handles.
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("HistoryMainActivity.java -> getMerchantTemplate ---> ", "onSuccess Response status -> " + infoObj.getInt("Status"));

                    // Success depends on the Status field inside the body, not only on the request
                    // reaching onSuccess.
                    if ( infoObj.getInt("Status") == 200 ){
                        JSONObject data = obj.getJSONObject("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Data is turned back into a string so Jackson can map it onto
                        // GetLandingTemplate.
                        GetLandingTemplate landingTemplate = objectMapper.readValue(data.toString(), GetLandingTemplate.class);

                        // A null at any step of this getter chain raises NullPointerException,
                        // which is caught below like a parse error.
                        historyTilesList = landingTemplate.getTemplateData().getHistoryTemplate().getTiles();

                        // Each fetch builds a new adapter and attaches it, instead of updating the
                        // previous one.
                        historyAdapter = new HistoryAdapter(historyTilesList, HistoryMainActivity.this, brandId, brandBranchId);
                        historyRecyclerView.setAdapter(historyAdapter);
                        progressBar.setVisibility(View.GONE);

                    } else {
                        Log.wtf("HistoryMainActivity.java -> getMerchantTemplate() -> ",
                                "onSuccess Response status -> " + infoObj.getInt("Status"));
                        Toast.makeText(HistoryMainActivity.this,
                                "Error: Response not 200, please try again after sometime.",
                                Toast.LENGTH_SHORT)
                                .show();
                        progressBar.setVisibility(View.GONE);
                        // Closes the screen after the toast, because there are no tiles to show.
                        finish();
                    }
                } catch (JSONException | JsonProcessingException | NullPointerException e) {
                    e.printStackTrace();
                    Log.wtf("HistoryMainActivity.java -> getMerchantTemplate() -> ",
                            "onSuccess -> JSONException | JsonProcessingException | NullPointerException e -> "
                                    + e.getMessage());
                    Toast.makeText(HistoryMainActivity.this,
                            "Error: JSONException | JsonProcessingException | NullPointerException e, " +
                                    "please try again after sometime.",
                            Toast.LENGTH_SHORT)
                            .show();
                    progressBar.setVisibility(View.GONE);
                    finish();
                }
            }
            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.wtf("HistoryMainActivity.java -> getMerchantTemplate() -> ",
                        "volleyError -> " + volleyError.getMessage());

                Toast.makeText(HistoryMainActivity.this,
                        "Network Error: Please check your connection and try again - volleyError.",
                        Toast.LENGTH_SHORT)
                        .show();

                progressBar.setVisibility(View.GONE);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Hands Back to the drawer-wide handler instead of the default behaviour.
        onBackPressedAnyWhere();
    }
}
