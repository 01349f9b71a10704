/*
 * Shows the current balance summary for the brand stored in the merchant session as a scrolling
 * list inside the shared drawer layout. onCreate loads the session and network manager, inflates
 * the drawer screen, sets up the header and a hidden RecyclerView, then calls getDataFromAPI. That
 * method shows a blocking progress dialog, sends a GET request, and on success parses the
 * response's "Info" status and "data" array into BalanceSummeryModel rows for
 * BalanceSummaryAdapter. Failures inside the request hide the list and log, and most also show a
 * toast. Back presses are routed to the drawer's shared handler.
 */
package com.pritano.business.view.Dashboard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.Dashboard.BalanceSummaryAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.BalanceSummaryModels.BalanceSummeryModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BalanceSummaryDashboard extends MainDrawerActivity {

    // Logcat tag
    final String className = this.getClass().getSimpleName();

    private ImageView toggleBtn;
    private TextView brandName;
    private RecyclerView balanceSummaryRecyclerView;

    private SessionManager session;
    /**
     * User info read once in onCreate; its "BrandId" entry is the only value getDataFromAPI takes
     * from it, to build the request path.
     */
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private Button printDashboardButton;

    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // Inflates the screen layout inside the drawer, so it has to run before setUpHeader and
        // the RecyclerView lookup, which find views in that layout.
        onCreateDrawer(savedInstanceState, R.layout.activity_balance_summary_dashboard);

        // Keeps the display awake for as long as this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(getApplicationContext());

        setUpHeader();

        balanceSummaryRecyclerView = findViewById(R.id.idBalanceSummaryRecyclerView);
        balanceSummaryRecyclerView.setHasFixedSize(false);
        balanceSummaryRecyclerView.setLayoutManager(new LinearLayoutManager(BalanceSummaryDashboard.this));
        // The list starts hidden and only becomes visible once a 200 response brings at least one
        // row.
        balanceSummaryRecyclerView.setVisibility(View.GONE);

        // Called last so the RecyclerView and merchantSession are already set when the callbacks
        // use them.
        getDataFromAPI();

    }

    /**
     * Uses the "NAME" intent extra as the title, falling back to "Balance Summary" when it is
     * missing or blank; for example "  " trims to empty and gets the fallback. Any exception is
     * logged and the screen carries on without a working header.
     */
    private void setUpHeader() {
        try {
            toggleBtn = findViewById(R.id.idToggleBtn);
            brandName = findViewById(R.id.idDashboardBrandName);

            String title = getIntent().getStringExtra("NAME");
            if(title == null || title.trim().isEmpty()) {
                brandName.setText("Balance Summary");
            }
            else {
                brandName.setText(title);
            }

            // The header toggle opens the navigation drawer.
            toggleBtn.setOnClickListener(view -> {
                openDrawerAnyWhere();
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf(className+" -> setUpHeader -> ExceptionMessage -> ", ex.getMessage());
        }
    }

    /**
     * Uses two levels of failure handling. If setup before the request fails, for example while
     * creating the dialog, the outer catch shows a toast and finishes the activity. If dispatching
     * the request throws, the inner catch dismisses the dialog, hides the list and logs, but shows
     * no toast.
     */
    private void getDataFromAPI() {
        try
        {
            balanceSummaryRecyclerView.setVisibility(View.GONE);
            // The final false makes the dialog non-cancelable, so it only closes when a callback
            // or catch dismisses it.
            ProgressDialog progressDialog = ProgressDialog.show(BalanceSummaryDashboard.this,"Hang on.","Please wait getting data ...",false,false);

            // If the session has no "BrandId", get returns null and string concatenation puts the
            // literal text "null" at the end of the path.
            String url = "/api/dashboard/getCurrentBalance/"+merchantSession.get("BrandId");

            try {
                networkManager.getRequest(url, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The dialog is dismissed before parsing, so a malformed response still
                        // closes it and falls through to the catch, where the list stays hidden
                        // and a toast is shown.
                        if(progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        try {
                            JSONObject obj = new JSONObject(result);

                            // Obtain Info object
                            JSONObject infoObj = obj.getJSONObject("Info");
                            // getInt throws JSONException when "Status" is missing or not numeric.
                            // Such an error, or a missing "Info" object, lands in the catch below.
                            Log.wtf(className+" ---> ", "info object status ----> " + infoObj.getInt("Status"));
                            // Info towards network activity -> status
                            if (infoObj.getInt("Status") == 200) {
                                // Only a 200 status reads "data". If that key is missing or not an
                                // array, this throws into the catch.
                                JSONArray Data = obj.getJSONArray("data");
                                final ObjectMapper objectMapper = new ObjectMapper();
                                TypeFactory typeFactory = objectMapper.getTypeFactory();
                                // Building an explicit collection type tells Jackson the element
                                // class, which a plain List.class would lose to erasure. For a
                                // List target Jackson creates an ArrayList by default, which is
                                // what lets the result be held as an ArrayList.
                                CollectionType collectionType = typeFactory.constructCollectionType(List.class, BalanceSummeryModel.class);
                                ArrayList<BalanceSummeryModel> balanceSummaryModelArrayList =  objectMapper.readValue(Data.toString(), collectionType);
                                Log.wtf(className+" ---> ", "balanceSummaryModelArrayList size ----> "+balanceSummaryModelArrayList.size());

                                // A valid but empty array shows a toast and keeps the list hidden
                                // instead of attaching an empty adapter.
                                if(balanceSummaryModelArrayList.size() > 0) {
                                    balanceSummaryRecyclerView.setVisibility(View.VISIBLE);
                                    BalanceSummaryAdapter balanceSummaryAdapter = new BalanceSummaryAdapter(balanceSummaryModelArrayList, BalanceSummaryDashboard.this);
                                    balanceSummaryRecyclerView.setAdapter(balanceSummaryAdapter);
                                }
                                else {
                                    Toast.makeText(BalanceSummaryDashboard.this, "No data available, please try again with different date range.", Toast.LENGTH_SHORT).show();
                                    balanceSummaryRecyclerView.setVisibility(View.GONE);
                                }
                            }
                            else if (infoObj.getInt("Status") == 400) {
                                // For status 400 the server's own "Message" text is shown. If
                                // "Message" is absent, getString throws and the generic catch
                                // toast appears instead.
                                String message = infoObj.getString("Message");
                                Toast.makeText(BalanceSummaryDashboard.this, message, Toast.LENGTH_SHORT).show();
                                balanceSummaryRecyclerView.setVisibility(View.GONE);
                            }
                            else {
                                // Any status other than 200 or 400 is treated as "no data".
                                Toast.makeText(BalanceSummaryDashboard.this, "No data available.", Toast.LENGTH_SHORT).show();
                                balanceSummaryRecyclerView.setVisibility(View.GONE);
                            }
                        }
                        catch (Exception e) {
                            if(progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            balanceSummaryRecyclerView.setVisibility(View.GONE);
                            e.printStackTrace();
                            Log.wtf(className+" -> getDataFromAPI() -> ", "onSuccess(String result) -> catch (Exception e) -> "+e.getMessage());
                            Toast.makeText(BalanceSummaryDashboard.this, "Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onError(VolleyError volleyError) {
                        // Transport or HTTP failures reported by Volley close the dialog, hide the
                        // list and show a network error toast.
                        if(progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        balanceSummaryRecyclerView.setVisibility(View.GONE);
                        volleyError.printStackTrace();
                        Log.wtf(className+" -> getDataFromAPI() -> ", "onError(VolleyError volleyError) -> "+volleyError.getMessage());
                        Toast.makeText(BalanceSummaryDashboard.this,"Network Error, please try again.",Toast.LENGTH_SHORT).show();
                    }
                });
            }
            catch (Exception e) {
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                balanceSummaryRecyclerView.setVisibility(View.GONE);
                e.printStackTrace();
                Log.wtf(className+" -> getDataFromAPI() -> ", "catch (Exception e) -> "+e.getMessage());
            }
        }
        catch (Exception e) {
            // Unlike the inner failures, this path closes the screen, because it means the request
            // never started.
            e.printStackTrace();
            Log.wtf(className+" -> getDataFromAPI() -> ", "main catch (Exception e) -> "+e.getMessage());
            Toast.makeText(this, "Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Builds a View that fills the parent's width and is 2 pixels high, drawn with the gray line
     * drawable. It is sized with LinearLayout params, so it is meant to be added to a
     * LinearLayout.
     */
    private View generateVerticalDivider(){
        View verticalLine = new View(this);
        verticalLine.setBackground(ContextCompat.getDrawable(this, R.drawable.plain_line_gray));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                2
        );
        verticalLine.setLayoutParams(params);
        return verticalLine;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the base Activity back handling is skipped and the drawer's
        // onBackPressedAnyWhere decides what happens.
        onBackPressedAnyWhere();
    }
}
