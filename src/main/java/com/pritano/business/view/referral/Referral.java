/*
 * Shows the referrals for one brand in a single-column list. onCreate reads the brand id from the
 * launching intent, inflates the drawer layout and looks up the views. Every onResume then clears
 * any shown items and asks RemoteDbHandler for the brand's referrals. The callback parses the JSON
 * reply into maps and then into ReferralModel objects, and hands them to one ReferralAdapter that
 * is created on the first successful load and reused after that. The progress bar and the
 * empty-list message are switched according to the result.
 */
package com.pritano.business.view.referral;

import android.content.Intent;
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
import com.pritano.business.adaptors.ReferralAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.model.ReferralModel;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Referral extends MainDrawerActivity {
    final String className = this.getClass().getSimpleName();
    private Tracker mTracker;
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private RemoteDbHandler remoteDbHandler;

    private int brandId;
    private RecyclerView referralRecyclerView;
    private TextView noReferral;
    private ProgressBar referralsProgressBar;
    private ReferralAdapter referralAdapter = null;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //---------------------------Section to get session--------------------------------------
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        Intent intent = getIntent();
        String BrandId = intent.getStringExtra("BrandId");
        // The intent must carry "BrandId" as a decimal string, because Integer.valueOf throws if
        // it is missing or not numeric.
        brandId = Integer.valueOf(BrandId);

        // This must run before initialization(), because the findViewById lookups there need
        // R.layout.referral already inflated.
        onCreateDrawer(savedInstanceState, R.layout.referral);

        // The screen stays on only while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initialization();
    }

    private void initialization() {
        remoteDbHandler = RemoteDbHandler.getInstance(this);

        referralsProgressBar = (ProgressBar) findViewById(R.id.idReferralProgressBar);
        referralsProgressBar.setVisibility(View.VISIBLE);

        noReferral = (TextView) findViewById(R.id.idReferralNoReferral);
        noReferral.setVisibility(View.GONE);

        referralRecyclerView = findViewById(R.id.idReferralRecyclerView);
        referralRecyclerView.setHasFixedSize(false);
        // A GridLayoutManager with a span count of 1 gives a plain vertical list.
        referralRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, so the list is rebuilt whenever the user comes back to
        // this screen.
        showAllReferrals();
    }

    private void showAllReferrals() {
        referralsProgressBar.setVisibility(View.VISIBLE);
        // Clearing first makes a reload replace the old items rather than add to them, since the
        // success path appends to an existing adapter. On the first load the adapter is still
        // null.
        if (referralAdapter != null) {
            referralAdapter.clearAdapter();
        }
        remoteDbHandler.getListOfReferrals(brandId, new VolleyCallback() {

            @Override
            public void onSuccess(String result) {
                JSONObject referral_obj;
                HashMap<String, Object> referral;
                List<HashMap<String, Object>> referral_data_list;

                try {
                    referral_obj = new JSONObject(result);
                    // The loop is bounded by Paging.Returned, not by the length of Data. For
                    // example, if Returned is 3 but Data holds 2 entries, index 2 fails in the
                    // inner catch and only two referrals are shown.
                    int count = (int) referral_obj.getJSONObject("Paging").get("Returned");
                    // With zero results the adapter stays empty from the clear above, and only the
                    // message is shown.
                    if (count == 0) {
                        noReferral.setVisibility(View.VISIBLE);
                        referralsProgressBar.setVisibility(View.GONE);
                    } else {
                        noReferral.setVisibility(View.GONE);
                        JSONArray data_container = referral_obj.getJSONArray("Data");
                        referral_data_list = new ArrayList<HashMap<String, Object>>();
                        for (int i = 0; i < count; i++) {
                            referral = new HashMap<String, Object>();
                            // A malformed entry is reported and skipped; the rest are still shown
                            try {
                                JSONObject ref_data = data_container.getJSONObject(i);
                                referral.put("ReferralId", ref_data.getInt("ReferralId"));
                                referral.put("ReferralFirstName", ref_data.getString("ReferralFirstName"));
                                referral.put("ReferralLastName", ref_data.getString("ReferralLastName"));
                                referral.put("ReferralMobile", ref_data.getString("ReferralMobile"));
                                referral.put("ReferralEmail", ref_data.getString("ReferralEmail"));
                                referral.put("ReferralStatus", ref_data.getString("ReferralStatus"));
                                referral.put("ReferralReferTime", ref_data.getString("ReferralReferTime"));
                                referral.put("FK_ReferralBrandId", ref_data.getInt("FK_ReferralBrandId"));
                                referral.put("FK_ReferralRefereeEmail", ref_data.getString("FK_ReferralRefereeEmail"));
                                // The referee's name and mobile arrive under Customer* keys and
                                // are stored under Referee* keys, which the model-building loop
                                // below reads.
                                referral.put("RefereeFirstName", ref_data.getString("CustomerFirstName"));
                                referral.put("RefereeLastName", ref_data.getString("CustomerLastName"));
                                referral.put("RefereeMobile", ref_data.getString("CustomerMobile"));
                                referral_data_list.add(referral);
                            } catch (JSONException e) {
                                // The toast is shown once for each failing entry.
                                Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                                Log.wtf("Referral obj error", e.getMessage());
                            }
                        }

                        ReferralModel referralModel = null;
                        ArrayList<ReferralModel> referral_list = new ArrayList<ReferralModel>();
                        // This second pass turns each map into a ReferralModel. The casts hold
                        // because ReferralId and FK_ReferralBrandId were stored from getInt and
                        // every other key from getString.
                        for (int j = 0; j < referral_data_list.size(); j++) {
                            HashMap<String, Object> referral_map = referral_data_list.get(j);
                            referralModel = new ReferralModel((int) referral_map.get("ReferralId"), (String) referral_map.get("ReferralFirstName"), (String) referral_map.get("ReferralLastName"), (String) referral_map.get("ReferralMobile"), (String) referral_map.get("ReferralEmail"), (String) referral_map.get("ReferralStatus"), (String) referral_map.get("ReferralReferTime"), (int) referral_map.get("FK_ReferralBrandId"), (String) referral_map.get("FK_ReferralRefereeEmail"),
                                    (String) referral_map.get("RefereeFirstName"), (String) referral_map.get("RefereeLastName"), (String) referral_map.get("RefereeMobile"));
                            referral_list.add(referralModel);
                        }
                        // The adapter is attached to the RecyclerView only once. Later loads
                        // append to the adapter that showAllReferrals has already emptied.
                        if (referralAdapter == null) {
                            referralAdapter = new ReferralAdapter(Referral.this, referral_list);
                            referralRecyclerView.setAdapter(referralAdapter);
                        } else {
                            referralAdapter.addMoreListItemToAdapter(referral_list);
                        }
                        referralsProgressBar.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // This catch handles a reply that is not valid JSON or lacks Paging or Data.
                    // In that case the list is left as cleared, and the bar is hidden so it does
                    // not spin forever.
                    referralsProgressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError() {
                // If the request itself fails, the bar is hidden and the cleared list stays empty.
                referralsProgressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The back key is routed to the inherited onBackPressedAnyWhere instead of the default
        // finish.
        onBackPressedAnyWhere();
    }
}
