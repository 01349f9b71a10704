/*
 * Lets the user pick a time window for one customer segment, shows how many customers match, and
 * forwards that count to campaign details. The segment arrives in the "CustomerToken" extra and
 * sets the title. Seven fixed duration labels are listed through DurationSelectionAdapter.
 * Checking a label shows a spinner and a transparent overlay, then posts the segment and the
 * converted duration token. Each response path hides the spinner and overlay again. Unchecking
 * resets the count to zero. The Next layout goes on only when customerCount is positive, and sends
 * selectedDuration as the DateToken.
 */
package com.pritano.business.view.MarketingAutomation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.adaptors.MarketingAutomation.DurationSelectionAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MarketingAutomationRecentOrders extends MainDrawerActivity {
    final String className = this.getClass().getSimpleName();
    private Intent INTENT;
    private String tag;
    private Bundle bundle;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private TextView titleTv, selectedCustomerTextView, selectedCustomerCountTextView;
    private RecyclerView durationRecyclerView;
    private LinearLayout recentNextBtn, customerCountLayout;
    private List<String> duration;
    private String customerToken;
    private SessionManager session;
    View overlayView;
    private ProgressBar customerCountProgressBar;
    /**
     * Shared by the response callback, the uncheck handler and the Next button. It starts at 0, so
     * Next refuses to continue until a positive count arrives.
     */
    private int customerCount = 0;
    /**
     * Holds the server form of the last checked label, for example "TwoWeeks". Unchecking does not
     * clear it, but Next is still blocked because customerCount drops to 0.
     */
    private String selectedDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before initialization looks up its views.
        onCreateDrawer(savedInstanceState, R.layout.activity_marketing_automation_recent_orders);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        INTENT = getIntent();
        tag = INTENT.getStringExtra("Tag");
        bundle = INTENT.getBundleExtra("Bundle");
        // customerToken must be read before initialization, because populateTitle switches on it.
        // Switching on a null String throws NullPointerException, which initialization's catch
        // would absorb, leaving the overlay, Next button and RecyclerView lookup unset.
        customerToken = INTENT.getStringExtra("CustomerToken");

        initialization();
        setupHeader();
        // Depends on durationRecyclerView, which initialization assigns last.
        initializeRecyclerView();

        // These labels must match the cases in formatSelectedDuration exactly, or they convert to
        // "0".
        duration = Arrays.asList("1 Week", "2 Weeks", "3 Weeks", "1 Month", "2 Months", "6 Months", "1 Year");
        final DurationSelectionAdapter durationAdapter = new DurationSelectionAdapter(MarketingAutomationRecentOrders.this, duration);
        durationRecyclerView.setAdapter(durationAdapter);

        durationAdapter.setOnItemClickListener(new DurationSelectionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Puts the refresh on the view's message queue so it runs after the current click
                // handling returns, not in the middle of it.
                durationRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        durationAdapter.notifyDataSetChanged();
                    }
                });
            }
        });

        durationAdapter.setOnCheckedChangeListener(new DurationSelectionAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckboxCheckedChange(int position, boolean isChecked, String duration) {
                // Hides the count and shows the spinner for both branches; the unchecked branch
                // restores them at once, and the checked branch waits for the response callback.
                selectedCustomerTextView.setVisibility(View.GONE);
                selectedCustomerCountTextView.setVisibility(View.GONE);
                customerCountProgressBar.setVisibility(View.VISIBLE);

                if (isChecked) {
                    overlayView.setVisibility(View.VISIBLE);
                    // For example, "2 Weeks" is stored as "TwoWeeks" for the Next button.
                    // getCustomersOnDuration is given the raw label and converts it again itself.
                    selectedDuration = formatSelectedDuration(duration);
                    getCustomersOnDuration(duration);
                } else {
                    // Unchecking zeroes both the shown count and the field, so Next shows "No
                    // Customers Selected".
                    selectedCustomerCountTextView.setText("0");
                    customerCount = 0;
                    customerCountProgressBar.setVisibility(View.GONE);
                    selectedCustomerTextView.setVisibility(View.VISIBLE);
                    selectedCustomerCountTextView.setVisibility(View.VISIBLE);
                    overlayView.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initialization() {
        try {
            selectedCustomerCountTextView = findViewById(R.id.selectedCustomerCountTextView);
            selectedCustomerTextView = findViewById(R.id.selectedCustomerTextView);
            recentNextBtn = findViewById(R.id.idSelectedDurationNextLayout);
            customerCountLayout = findViewById(R.id.customerCountLayout);
            customerCountProgressBar = findViewById(R.id.idCustomerCountProgressBar);
            titleTv = findViewById(R.id.idTitle);

            ViewGroup parentLayout = findViewById(R.id.recentOrdersMainLayout);
            // A transparent full-area view is added after the layout's existing children. While
            // visible, it takes taps meant for the list during a count request.
            overlayView = new View(this);
            overlayView.setBackgroundColor(Color.TRANSPARENT);
            parentLayout.addView(overlayView);

            // Must run after titleTv is found above.
            populateTitle();

            // Stays hidden until a duration is checked.
            overlayView.setVisibility(View.GONE);

            // Swallows touches while the customer count is loading
            overlayView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            recentNextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // customerCount is zero or less before any response, after an uncheck, or when
                    // the server reports no customers.
                    if (customerCount <= 0) {
                        Toast.makeText(getApplicationContext(), "No Customers Selected", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(MarketingAutomationRecentOrders.this, MarketingAutomationCampaignDetailsActivity.class);
                        intent.putExtra("customerCount", customerCount);
                        // Sends the converted token, for example "OneMonth", not the displayed
                        // label.
                        intent.putExtra("DateToken", selectedDuration);
                        intent.putExtra("CustomerToken", customerToken);
                        intent.putExtra("Bundle", bundle);
                        intent.putExtra("Tag", tag);
                        startActivity(intent);
                    }
                }
            });

            durationRecyclerView = findViewById(R.id.idSelectDurationRecyclerView);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupHeader() {
        try {
            ImageView toggleBtn = findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initializeRecyclerView() {
        // Item size may vary, so RecyclerView re-measures on adapter changes.
        durationRecyclerView.setHasFixedSize(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(MarketingAutomationRecentOrders.this, LinearLayoutManager.VERTICAL, false);
        durationRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Maps a displayed label to the token the endpoint expects, for example "6 Months" gives
     * "SixMonths". Any label not listed gives "0".
     */
    private String formatSelectedDuration(String dur) {
        String formatDur;
        switch (dur) {
            case "1 Week":
                formatDur = "OneWeek";
                break;
            case "2 Weeks":
                formatDur = "TwoWeeks";
                break;
            case "3 Weeks":
                formatDur = "ThreeWeeks";
                break;
            case "1 Month":
                formatDur = "OneMonth";
                break;
            case "2 Months":
                formatDur = "TwoMonths";
                break;
            case "6 Months":
                formatDur = "SixMonths";
                break;
            case "1 Year":
                formatDur = "OneYear";
                break;
            default:
                formatDur = "0";
        }
        return formatDur;
    }

    /**
     * Posts a body such as {"CustomerToken":"NoOrders","DateToken":"SixMonths"} to the same
     * endpoint as the main screen. The response updates customerCount and the displayed number.
     */
    private void getCustomersOnDuration(String selDuration) {
        try {

            JSONObject object = new JSONObject();
            object.put("CustomerToken", customerToken);
            object.put("DateToken", formatSelectedDuration(selDuration));
            final String url = "/api/Campaign/getMarketingCampaignCustomers/" + session.getBrandFlavor();

            Log.wtf("getCustomersOnDuration ---> ", "url ----> " + url);
            Log.wtf("getCustomersOnDuration ---> ", "object ----> " + object);

            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("getCustomersOnDuration ---> ", "result ----> " + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Only Info.Status 200 updates customerCount. The else branch leaves the
                        // count and the displayed number as they were.
                        if (obj.getJSONObject("Info").getInt("Status") == 200) {
                            customerCount = obj.getInt("CustomersCount");
                            // Concatenating with "" turns the int into text; passing the int
                            // directly to setText would be read as a string resource id.
                            selectedCustomerCountTextView.setText(customerCount + "");
                            customerCountProgressBar.setVisibility(View.GONE);
                            selectedCustomerTextView.setVisibility(View.VISIBLE);
                            selectedCustomerCountTextView.setVisibility(View.VISIBLE);
                            overlayView.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(MarketingAutomationRecentOrders.this, "Some error occurred, please try again ", Toast.LENGTH_SHORT).show();
                            customerCountProgressBar.setVisibility(View.GONE);
                            selectedCustomerTextView.setVisibility(View.VISIBLE);
                            selectedCustomerCountTextView.setVisibility(View.VISIBLE);
                            overlayView.setVisibility(View.GONE);
                        }
                    } catch (Exception e1) {
                        // Covers a malformed response or missing keys, and restores the same views
                        // as the other paths.
                        e1.printStackTrace();
                        Toast.makeText(MarketingAutomationRecentOrders.this, "Some error occurred, please try again ", Toast.LENGTH_SHORT).show();
                        customerCountProgressBar.setVisibility(View.GONE);
                        selectedCustomerTextView.setVisibility(View.VISIBLE);
                        selectedCustomerCountTextView.setVisibility(View.VISIBLE);
                        overlayView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    // Each callback path restores the same four views, so the overlay is removed
                    // once any response or error arrives.
                    customerCountProgressBar.setVisibility(View.GONE);
                    selectedCustomerTextView.setVisibility(View.VISIBLE);
                    selectedCustomerCountTextView.setVisibility(View.VISIBLE);
                    overlayView.setVisibility(View.GONE);
                    Toast.makeText(MarketingAutomationRecentOrders.this, "Network Error: please check your connection and try again later.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // Reached if building the body fails, in which case no request is sent and no callback
            // runs.
            e.printStackTrace();
        }
    }

    private void populateTitle() {
        // Any token not listed, such as one from a different caller, falls back to the generic
        // title.
        switch (customerToken) {
            case "RecentOrders":
                titleTv.setText("Recently Ordered In");
                break;
            case "NoOrders":
                titleTv.setText("No Orders Since");
                break;
            case "NewCustomers":
                titleTv.setText("New Customers Since");
                break;
            default:
                titleTv.setText("Select Duration");
        }
    }
}
