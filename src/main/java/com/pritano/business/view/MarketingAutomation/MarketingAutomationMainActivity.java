/*
 * Shows a menu of customer segments for a marketing campaign and sends the user to the next step
 * for the chosen one. Every button starts another screen and forwards the "Bundle" and "Tag"
 * extras from the launching intent. The postcode button opens postcode selection. The
 * recent-orders, no-orders and new-customers buttons open MarketingAutomationRecentOrders with a
 * CustomerToken naming the segment. The all-customers button skips duration selection: it posts a
 * count request and opens MarketingAutomationCampaignDetailsActivity only when the server reports
 * a positive count.
 */
package com.pritano.business.view.MarketingAutomation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;

import org.json.JSONObject;

public class MarketingAutomationMainActivity extends MainDrawerActivity {
    /**
     * Passed to SessionManager as this screen's name.
     */
    final String className = this.getClass().getSimpleName();
    private Intent INTENT;
    private String tag;
    private Bundle bundle;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private Button postcodeButton;
    private Button recentBtn;
    private Button allCustomersBtn;
    private Button noOrdersBtn;
    private Button newCustomersBtn;
    /**
     * Set only from a successful count response in apiCall, then read straight away in that same
     * callback.
     */
    private int customerCount;
    private SessionManager session;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // session must exist before any button click, because apiCall builds its URL from
        // session.getBrandFlavor().
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // Tag and Bundle are forwarded unchanged to every screen started here; if the launching
        // intent lacks them, the forwarded extras are null.
        INTENT = getIntent();
        tag = INTENT.getStringExtra("Tag");
        bundle = INTENT.getBundleExtra("Bundle");

        // Inflates this screen's layout into the drawer, so setupHeader and initialization must
        // run after it or their findViewById calls return null.
        onCreateDrawer(savedInstanceState, R.layout.activity_marketing_automation_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupHeader();
        initialization();
    }

    private void setupHeader() {
        try {
            ImageView toggleBtn = findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initialization() {
        // One try covers all lookups and listeners, so an exception part way through leaves the
        // later buttons without click handlers and only prints a stack trace.
        try {
            postcodeButton = findViewById(R.id.idPostcodeButton);
            recentBtn = findViewById(R.id.RecentOrderbutton);
            allCustomersBtn = findViewById(R.id.AllCustomersButton);
            noOrdersBtn = findViewById(R.id.NoOrderButton);
            newCustomersBtn = findViewById(R.id.NewCustomerButton);

            postcodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MarketingAutomationMainActivity.this, MarketingAutomationSelectPostcode.class);
                    intent.putExtra("Bundle", bundle);
                    intent.putExtra("Tag", tag);
                    startActivity(intent);
                }
            });

            recentBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MarketingAutomationMainActivity.this, MarketingAutomationRecentOrders.class);
                    intent.putExtra("Bundle", bundle);
                    intent.putExtra("Tag", tag);
                    // The receiving screen uses this token to pick its title and sends it with its
                    // count request.
                    intent.putExtra("CustomerToken", "RecentOrders");
                    startActivity(intent);
                }
            });

            allCustomersBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "All" segment goes straight to a count request with no duration step.
                    apiCall("All");
                }
            });

            noOrdersBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MarketingAutomationMainActivity.this, MarketingAutomationRecentOrders.class);
                    intent.putExtra("Bundle", bundle);
                    intent.putExtra("Tag", tag);
                    intent.putExtra("CustomerToken", "NoOrders");
                    startActivity(intent);
                }
            });

            newCustomersBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MarketingAutomationMainActivity.this, MarketingAutomationRecentOrders.class);
                    intent.putExtra("Bundle", bundle);
                    intent.putExtra("Tag", tag);
                    intent.putExtra("CustomerToken", "NewCustomers");
                    startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling is left to the drawer base class.
        onBackPressedAnyWhere();
    }

    /**
     * Builds a body such as {"CustomerToken":"All","DateToken":"All"} and posts it to the
     * campaign-customers endpoint, with the brand flavor added as the last path segment; the
     * response decides whether campaign details open.
     */
    private void apiCall(String customerToken) {
        try {

            JSONObject object = new JSONObject();
            object.put("CustomerToken", customerToken);
            object.put("DateToken", "All");
            final String url = "/api/Campaign/getMarketingCampaignCustomers/" + session.getBrandFlavor();

            Log.wtf("getCustomersOnPostalCode ---> ", "url ----> " + url);
            Log.wtf("getCustomersOnPostalCode ---> ", "object ----> " + object);

            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("getCustomersOnDuration ---> ", "result ----> " + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // Only Info.Status 200 counts as success; a missing Info or Status key
                        // throws and ends in the catch below with the same error toast.
                        if (obj.getJSONObject("Info").getInt("Status") == 200) {
                            customerCount = obj.getInt("CustomersCount");

                            // A count of zero or less keeps the user on this screen with a toast.
                            if (customerCount <= 0) {
                                Toast.makeText(getApplicationContext(), "No Customers Selected", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(MarketingAutomationMainActivity.this, MarketingAutomationCampaignDetailsActivity.class);
                                intent.putExtra("customerCount", customerCount);
                                intent.putExtra("CustomerToken", customerToken);
                                // DateToken is fixed to "All" here, matching the value sent in the
                                // request.
                                intent.putExtra("DateToken", "All");
                                intent.putExtra("Bundle", bundle);
                                intent.putExtra("Tag", tag);
                                startActivity(intent);
                            }
                        } else {
                            Toast.makeText(MarketingAutomationMainActivity.this, "Some error occurred, please try again ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e1) {
                        Toast.makeText(MarketingAutomationMainActivity.this, "Some error occurred, please try again ", Toast.LENGTH_SHORT).show();
                        e1.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network failure only shows a toast; nothing is retried.
                    volleyError.printStackTrace();
                    Toast.makeText(MarketingAutomationMainActivity.this, "Network Error: please check your connection and try again later.", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            // Reached if building the JSON body fails, in which case no request is sent.
            e.printStackTrace();
        }
    }
}
