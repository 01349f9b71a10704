/*
 * Shows a brand's loyalty account holder history for today, this week or this month in a
 * one-column RecyclerView. A tab tap clears the shown list if one exists, restyles the three tabs
 * and calls getHistory. getHistory builds a paged URL from the brand id, the start offset and the
 * page size, and sends it through NetworkManager. A successful page is mapped with Jackson into
 * LoyaltyAccountHolderHistoryModel items, which either create the adapter or are appended to it. A
 * request counter lets only the newest request change the screen, so a slow reply for an earlier
 * tab is discarded.
 */
package com.pritano.business.view.loyalty;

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
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.android.gms.analytics.Tracker;
import com.pritano.business.R;
import com.pritano.business.adaptors.card.LoyaltyAccountHolderHistoryAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.LoadHistoryModel;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountHolderHistoryModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyAccountHolderHistory extends MainDrawerActivity implements View.OnClickListener {
    final String className = this.getClass().getSimpleName();
    // Google Analytics variable
    private Tracker mTracker;
    private RemoteDbHandler remoteDbHandler;
    private ArrayList<LoadHistoryModel> loadHistoryList;
    private TextView today, weekly, monthly;
    private ProgressBar progressBar;
    private TextView noHistory;
    private RecyclerView historyGridView;
    private LoyaltyAccountHolderHistoryAdapter adapter;
    private LoadHistoryModel loadHistoryInfo;
    private SessionManager session;
    private HashMap<String, String> brandSession;

    private NetworkManager networkManager;

    /**
     * Start offset sent with the next page request. It advances by the page size after each
     * non-empty page and goes back to 0 when the list is reset. For example, the first page asks
     * for 0/50 and the next would ask for 50/50.
     */
    private int startFromHistoryPaging = 0;
    private int sizeOfHistoryPaging = 50;
    /**
     * Set true once a non-empty page has been shown and false after a 404. resetHistoryAdapter
     * acts only while it is true.
     */
    private boolean isHistory = false;
    /**
     * Incremented for every request. A callback whose captured id no longer matches belongs to a
     * superseded request and is ignored.
     */
    private int historyRequestId = 0;
    private ImageView toggleBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        brandSession = session.getUserInfo();

        onCreateDrawer(savedInstanceState, R.layout.account_holder_history);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialization();

        // The first load is the Today tab at offset 0.
        getHistory("Today");

        historyGridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                int visibleItemCount = recyclerView.getLayoutManager().getChildCount();
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();
                int firstVisibleItem = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            }
        });

    }

    private void initialization() {
        networkManager = NetworkManager.getInstance(this);
        remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());
        progressBar = findViewById(R.id.idLoadHistoryProgressBar);
        // The bar is visible from the start and is hidden by a non-empty page, a 404 status or
        // a failed load.
        progressBar.setVisibility(View.VISIBLE);
        today = findViewById(R.id.idLoadHistoryToday);
        weekly = findViewById(R.id.idLoadHistoryWeekly);
        monthly = findViewById(R.id.idLoadHistoryMonthly);

        today.setOnClickListener(this);
        weekly.setOnClickListener(this);
        monthly.setOnClickListener(this);
        noHistory = findViewById(R.id.idLoadHistoryNoHistory);

        noHistory.setVisibility(View.GONE);

        toggleBtn = findViewById(R.id.idToggleBtn);

        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());

        historyGridView = findViewById(R.id.idLoadHistoryRecyclerView);
        // A GridLayoutManager with span 1 lays items out as a single column. The scroll listener
        // casts the manager to GridLayoutManager, so another manager type would throw there.
        historyGridView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    /**
     * Sends one page request for the given tab. Only "Today", "Weekly" and "Monthly" set a URL;
     * any other tag leaves it null.
     */
    private void getHistory(String tag) {
        String URL = null;
        // Captured per call so the callbacks can tell whether a newer request was sent meanwhile.
        // For example, tapping Weekly then Monthly gives ids 2 and 3; if the reply for 2 arrives
        // after request 3 was sent, it is dropped.
        final int requestId = ++historyRequestId;
        switch (tag) {
            case "Today":
                // Path segments after the endpoint are the brand id, the start offset and the page
                // size.
                URL = "/api/LoyaltyAccountHolderHistory/getTodayHistory/" + session.getBrandId() + "/" + startFromHistoryPaging + "/" + sizeOfHistoryPaging;
                break;
            case "Weekly":
                URL = "/api/LoyaltyAccountHolderHistory/getThisWeekHistory/" + session.getBrandId() + "/" + startFromHistoryPaging + "/" + sizeOfHistoryPaging;
                break;
            case "Monthly":
                URL = "/api/LoyaltyAccountHolderHistory/getThisMonthHistory/" + session.getBrandId() + "/" + startFromHistoryPaging + "/" + sizeOfHistoryPaging;
                break;
        }

        Log.wtf("Url:", "LoyaltyAccountHolderHistory -> getHistory -> url -> " + URL);

        networkManager.getRequest(URL, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Log.wtf("Success:", "LoyaltyAccountHolderHistory -> getHistory -> onSuccess -> " + result);
                // The stale check comes after logging, so dropped replies are still logged.
                if (requestId != historyRequestId) return;

                try {
                    JSONObject obj = new JSONObject(result);

                    JSONObject infoObj = obj.getJSONObject("Info");

                    // Only statuses 200 and 404 are handled; any other status changes nothing on
                    // screen.
                    if (infoObj.getInt("Status") == 200) {

                        JSONObject pagingObj = obj.getJSONObject("Paging");
                        int returnedCount = pagingObj.getInt("Returned");

                        // A 200 reply with Returned of 0 leaves the list, the flags and the offset
                        // unchanged.
                        if (returnedCount != 0) {

                            isHistory = true;

                            noHistory.setVisibility(View.GONE);

                            JSONArray data = obj.getJSONArray("Data");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            // Jackson needs the element type spelled out; with a plain List.class
                            // each entry would become a generic map instead of the model.
                            CollectionType collectionType = typeFactory.constructCollectionType(
                                    List.class, LoyaltyAccountHolderHistoryModel.class);

                            List<LoyaltyAccountHolderHistoryModel> loyaltyAccountHolderModel = objectMapper.readValue(data.toString(), collectionType);

                            Log.wtf("History", loyaltyAccountHolderModel.toString());

                            // Advanced before the adapter update. With size 50 the offset goes 0,
                            // 50, 100 across successive non-empty pages.
                            startFromHistoryPaging = startFromHistoryPaging + sizeOfHistoryPaging;

                            // The first non-empty page creates and attaches the adapter. Later
                            // pages, including those of another tab after a reset, are appended to
                            // the same adapter.
                            if(adapter == null) {
                                adapter = new LoyaltyAccountHolderHistoryAdapter(LoyaltyAccountHolderHistory.this, loyaltyAccountHolderModel);
                                historyGridView.setAdapter(adapter);
                            }else {
                                adapter.addMoreListItemToAdapter(loyaltyAccountHolderModel);
                            }

                            progressBar.setVisibility(View.GONE);

                        }
                    }else if (infoObj.getInt("Status") == 404) {
                        // A 404 keeps whatever items the adapter holds; only resetHistoryAdapter,
                        // on a tab tap, clears them.
                        noHistory.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        isHistory = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.wtf("Error:", "LoyaltyAccountHolderHistory -> getHistory -> JSONException -> " + e.fillInStackTrace());
                    showHistoryLoadError();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    Log.wtf("Error:", "LoyaltyAccountHolderHistory -> getHistory -> JsonMappingException -> " + e.fillInStackTrace());
                    showHistoryLoadError();
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    Log.wtf("Error:", "LoyaltyAccountHolderHistory -> getHistory -> JsonProcessingException -> " + e.fillInStackTrace());
                    showHistoryLoadError();
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                Log.wtf("Error:", "LoyaltyAccountHolderHistory -> getHistory -> onError -> " + error.fillInStackTrace());
                if (requestId != historyRequestId) return;
                showHistoryLoadError();
            }
        });
    }

    /**
     * Hides the bar and shows a toast; the list and paging state are left as they were.
     */
    private void showHistoryLoadError() {
        progressBar.setVisibility(View.GONE);
        Toast.makeText(this, "Could not load history", Toast.LENGTH_SHORT).show();
    }

    /**
     * Does nothing until a page has been shown. It then empties the adapter and rewinds paging to
     * offset 0 with page size 50, so the next request starts a fresh list.
     */
    private void resetHistoryAdapter() {
        if(isHistory) {
            adapter.clearAdapter();
            startFromHistoryPaging = 0;
            sizeOfHistoryPaging = 50;
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch resets the list, highlights the tapped tab in red with white text, greys the
        // other two, shows the bar and loads the first page of that tab.
        switch (v.getId()) {
            case R.id.idLoadHistoryToday:

                resetHistoryAdapter();

                today.setBackgroundResource(R.drawable.round_corner_red_design);
                today.setTextColor(getResources().getColor(R.color.white));
                weekly.setBackgroundResource(R.drawable.border_style_round_gray);
                weekly.setTextColor(getResources().getColor(R.color.headingColor));
                monthly.setBackgroundResource(R.drawable.border_style_round_gray);
                monthly.setTextColor(getResources().getColor(R.color.headingColor));
                progressBar.setVisibility(View.VISIBLE);

                getHistory("Today");

                break;
            case R.id.idLoadHistoryWeekly:

                resetHistoryAdapter();

                today.setBackgroundResource(R.drawable.border_style_round_gray);
                today.setTextColor(getResources().getColor(R.color.headingColor));
                weekly.setBackgroundResource(R.drawable.round_corner_red_design);
                weekly.setTextColor(getResources().getColor(R.color.white));
                monthly.setBackgroundResource(R.drawable.border_style_round_gray);
                monthly.setTextColor(getResources().getColor(R.color.headingColor));
                progressBar.setVisibility(View.VISIBLE);

                getHistory("Weekly");

                break;
            case R.id.idLoadHistoryMonthly:

                resetHistoryAdapter();

                today.setBackgroundResource(R.drawable.border_style_round_gray);
                today.setTextColor(getResources().getColor(R.color.headingColor));
                weekly.setBackgroundResource(R.drawable.border_style_round_gray);
                weekly.setTextColor(getResources().getColor(R.color.headingColor));
                monthly.setBackgroundResource(R.drawable.round_corner_red_design);
                monthly.setTextColor(getResources().getColor(R.color.white));
                progressBar.setVisibility(View.VISIBLE);

                getHistory("Monthly");


                break;
        }
    }

    /**
     * Back is handed to the drawer base class handler instead of the default behaviour.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
