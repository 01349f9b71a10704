/*
 * Shows the pending requests for one brand branch, fetched from the server in pages. onCreate
 * reads the branch id from the launching intent, builds the drawer layout, sets up the views and
 * the remote handler, and calls getNotification once. Its success callback parses the JSON page
 * into maps keyed by MerchantUsername, advances the paging offset and hands the maps to
 * settingNotificationData. That method wraps them in RequestModel items for a one-column
 * RecyclerView. A JSON error or a failed call hides the progress bar and shows a toast.
 */
package com.pritano.business.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.Tracker;
import com.pritano.business.R;
import com.pritano.business.adaptors.RequestAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.model.RequestModel;
import com.pritano.business.networkmanager.RemoteDbHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Request extends MainDrawerActivity {

    final String className = getClass().getSimpleName();

    private RequestModel requestModel;
    private ArrayList<RequestModel> requestList;
    private RequestAdapter adapter;
    private Tracker mTracker;

    private RemoteDbHandler remoteDbHandler;
    private SessionManager session;
    private HashMap<String, String> brandSession;

    private int brandBranchId;

    private TextView noRequest;
    private RecyclerView requestGridView;
    private ProgressBar progressBar;


    /**
     * Offset of the next page to request. It starts at 0 and grows by sizeOfRequestPaging after
     * every page that returns items, so it also tells whether the empty-result message applies.
     */
    private int startFromRequestPaging = 0;
    /**
     * Page size; with 50, the first call asks for items from offset 0, and a page with items moves
     * the offset to 50.
     */
    private int sizeOfRequestPaging = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        brandSession = session.getUserInfo();
        // The extra arrives as a string; if it is missing or not numeric, Integer.valueOf throws
        // NumberFormatException and the activity fails before any layout is set.
        brandBranchId = Integer.valueOf(getIntent().getStringExtra("BrandBranchId"));

        onCreateDrawer(savedInstanceState, R.layout.request);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialization();
        getNotification();

        //recyclerView on Scroll
        requestGridView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = recyclerView.getLayoutManager().getChildCount();   //returns number of child views currently attached
                int totalItemCount = recyclerView.getLayoutManager().getItemCount();  //returns number of items in the adapter
                int pastVisibleItem = ((GridLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition(); //Returns first item which is visible to USER
            }
        });
    }

    private void initialization(){
        remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());

        // The progress bar shows until the first response is handled, and the no-request text
        // stays hidden until an empty first page arrives.
        progressBar = (ProgressBar) findViewById(R.id.idRequestProgressBar);
        progressBar.setVisibility(View.VISIBLE);
        noRequest = (TextView) findViewById(R.id.idRequestNoRequest);
        noRequest.setVisibility(View.GONE);
        requestGridView = (RecyclerView) findViewById(R.id.idRequestRecyclerView);

        // A span count of 1 gives a single vertical column of requests.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        requestGridView.setLayoutManager(layoutManager);
    }

    /*
        ##################################################
        ##GetRegister and get list of registered request##
        ##################################################
     */
    private void getNotification(){
        // Each call sends the branch id with the current offset and page size, so it asks for the
        // next slice, for example offset 50 and size 50 for the second page.
        remoteDbHandler.getMerchantPendingRequest(brandBranchId, startFromRequestPaging,
                sizeOfRequestPaging,
                new VolleyCallback() {
                    @Override
                    public void onSuccess(String result) {

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONObject paging = jsonObject.getJSONObject("Paging");

                            // The Paging.Returned count, not the array length, bounds the loop
                            // below; a missing Paging object throws JSONException and reaches the
                            // outer catch.
                            int returned_Request = (int) paging.get("Returned");

                            // An empty Data array counts as "no request" only on the first page;
                            // on later pages an empty result leaves the list as it is.
                            if(jsonObject.getJSONArray("Data").toString().equals("[]")){
                                if(startFromRequestPaging == 0){
                                    Toast.makeText(getApplicationContext(), "No request found.", Toast.LENGTH_SHORT).show();
                                    noRequest.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            // When Returned is 0, nothing is added and the offset does not move.
                            if(returned_Request != 0){
                                JSONArray jsonArray = jsonObject.getJSONArray("Data");
                                List<HashMap<String, Object>> request_data_list = new ArrayList<>();

                                for (int i = 0; i < returned_Request; i++) {

                                    JSONObject obj;
                                    // Each item is parsed in its own try block, so an entry
                                    // without MerchantUsername is logged and skipped while the
                                    // rest of the page is still used.
                                    try {
                                        obj = jsonArray.getJSONObject(i);

                                        HashMap<String, Object> notificationData = new HashMap<>();
                                        notificationData.put("MerchantUsername", (obj.getString("MerchantUsername")));

                                        request_data_list.add(notificationData);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        Log.wtf("Error:", "Request -> getNotification -> onSuccess -> obj");
                                    }
                                }
                                // The offset advances by the full page size, not by the number of
                                // items parsed; for example, 50 returned items with one skipped
                                // still move it from 0 to 50.
                                startFromRequestPaging += sizeOfRequestPaging;
                                settingNotificationData(request_data_list);
                            }
                        } catch (JSONException e1) {
                            // A malformed response or a missing Paging object ends up here; the
                            // progress bar is hidden and a message is shown.
                            e1.printStackTrace();
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getApplicationContext(), "Could not load requests.", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError() {
                        // Errors are logged, the progress bar is hidden and a message is shown.
                        Log.wtf("Error:", "Request -> getNotification -> onError");
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Could not load requests.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Wraps each map's MerchantUsername in a RequestModel. The first batch creates and attaches
     * the adapter, later batches are appended to the existing adapter, and the progress bar is
     * hidden in both cases.
     */
    private void settingNotificationData(List<HashMap<String, Object>> notification_data_list){
        requestList = new ArrayList<>();
        for(int i=0; i<notification_data_list.size(); i++){
            HashMap<String, Object> requestData = notification_data_list.get(i);
            requestModel = new RequestModel(
                    (String) requestData.get("MerchantUsername"));
            requestList.add(requestModel);
        }

        if(adapter == null){
            adapter = new RequestAdapter(this, requestList);
            requestGridView.setAdapter(adapter);
        } else {
            adapter.addMoreListItemToAdapter(requestList);
        }
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
