/*
 * Shows the signed-in brand's rewards in a list and lets the merchant add or deactivate them.
 * Every onResume runs getRewards, which empties the current adapter, fetches the brand's rewards
 * through NetworkManager, turns each JSON entry into a CustomerRewardModel row and installs a
 * fresh BrandedRewardAdapter. The adapter reports a deactivation through
 * IRewardListener.deactivateReward, which sends the update and calls getRewards again once it
 * succeeds. The add button opens AddReward, and returning from it triggers the onResume reload.
 */
package com.pritano.business.view.reward;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.R;
import com.pritano.business.adaptors.reward.BrandedRewardAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.CustomerRewardModel;
import com.pritano.business.model.RewardModelWithSection;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing IRewardListener lets each BrandedRewardAdapter, built with this activity as its
 * listener, call deactivateReward for a row.
 */
public class Rewards extends MainDrawerActivity implements BrandedRewardAdapter.IRewardListener {

    /**
     * User info read once in onCreate; here it only supplies the optional BrandLogoUrl used by
     * initialization.
     */
    private HashMap<String, String> merchantSession;
    private SessionManager session;
    final String className = this.getClass().getSimpleName();
    private ImageButton addRewardBtn;
    /**
     * Null until the first successful fetch, then replaced with a new instance on every successful
     * getRewards.
     */
    private BrandedRewardAdapter brandedRewardAdapter;
    private TextView noRewardView;
    private RecyclerView rewardRecyclerView;
    private NetworkManager networkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        setContentView(R.layout.reward_layout);
        onCreateDrawer(savedInstanceState, R.layout.reward_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Runs after the layout is set, so the findViewById calls inside it resolve; the reward
        // list itself is loaded later by onResume.
        initialization();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after the first onCreate and when returning from AddReward, so the
        // list is refetched each time the screen comes back into view.
        getRewards();
    }

    private void initialization() {
        networkManager = NetworkManager.getInstance(this);

        final ImageView logo = findViewById(R.id.idRewardLogo);
        // Without a BrandLogoUrl in the session, the logo keeps whatever the layout gives it.
        if (merchantSession.get("BrandLogoUrl") != null) {
            String logoUrl = merchantSession.get("BrandLogoUrl");
            // Volley's stock listener shows the loading icon while the request runs and the error
            // icon if it fails.
            GlobalClass.getInstance().getImageLoader().get(logoUrl, ImageLoader.getImageListener(logo, R.drawable.img_loading_icon, R.drawable.img_error_icon));
            GlobalClass.getInstance().getImageLoader().get(logoUrl, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Image Load Error: " + error.getMessage());
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                    // Volley can deliver an immediate response with no bitmap before the download
                    // finishes, so only a real bitmap replaces the image.
                    if (response.getBitmap() != null) {
                        logo.setImageBitmap(response.getBitmap());
                    }
                }
            });
        }

        noRewardView = findViewById(R.id.idRewardNoRewardView);
        rewardRecyclerView = findViewById(R.id.idRewardRecyclerView);
        addRewardBtn = findViewById(R.id.idRewardAddBtn);
        addRewardBtn.setVisibility(View.VISIBLE);
        addRewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Rewards.this, AddReward.class).putExtra("Tag", "New"));
            }
        });
    }

    private void getRewards() {

        // Empties the old rows before the request, so the list stays empty rather than stale if
        // the request fails.
        if (brandedRewardAdapter != null) {
            brandedRewardAdapter.clearAdapter();
        }

        String url = "/api/Rewards/getRewards/" + session.getBrandId();


        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {

                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");

                    // A Status other than 200 in Info shows the empty view and hides the list. A
                    // reply without Info or Data, or that is not JSON, lands in the outer catch,
                    // which only prints the trace.
                    if (infoObj.getInt("Status") == 200) {

                        ArrayList<RewardModelWithSection> rewardList = new ArrayList<>();
                        JSONArray clickToActivateList = obj.getJSONArray("Data");
                        // An empty Data array still goes on to install an adapter with no rows,
                        // behind the visible no-reward view.
                        if (clickToActivateList.length() == 0) {
                            noRewardView.setVisibility(View.VISIBLE);
                        } else {
                            noRewardView.setVisibility(View.GONE);
                            rewardRecyclerView.setVisibility(View.VISIBLE);
                        }

                        // Each entry is parsed inside its own try, so one malformed entry is
                        // dropped with a toast while the rest are still listed.
                        for (int i = 0; i < clickToActivateList.length(); i++) {
                            try {
                                JSONObject rewardObj = clickToActivateList.getJSONObject(i);
                                double rewardRedemptionCode;
                                // A null or missing amount becomes -1. For example,
                                // "RewardRedemption": null gives -1, and "RewardRedemption": 50
                                // gives 50.0.
                                if (!rewardObj.isNull("RewardRedemption")) {
                                    rewardRedemptionCode = rewardObj.getDouble("RewardRedemption");
                                } else {
                                    rewardRedemptionCode = -1;//rewardRedemption == -1 or < 0
                                }

                                double rewardProfit;
                                if (!rewardObj.isNull("RewardProfit")) {
                                    rewardProfit = rewardObj.getDouble("RewardProfit");
                                } else {
                                    rewardProfit = -1;//rewardProfit == -1 or < 0
                                }
                                // A missing RewardId, RewardImage, RewardTitle or RewardType
                                // throws here and skips the entry. Every row gets the fixed value
                                // "ActivationOnClick".
                                CustomerRewardModel rewardModel = new CustomerRewardModel(rewardObj.getInt("RewardId"),
                                        rewardObj.getString("RewardImage"), rewardObj.getString("RewardTitle"),
                                        rewardProfit, rewardRedemptionCode, rewardObj.getString("RewardType"), "ActivationOnClick");
                                rewardList.add(RewardModelWithSection.createRow(rewardModel));
                            } catch (JSONException e) {
                                Toast.makeText(getApplicationContext(), "Network problem", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                                Log.wtf("Order obj error", e.getLocalizedMessage());
                            }
                        }
                        brandedRewardAdapter = new BrandedRewardAdapter(Rewards.this, rewardList, Rewards.this);
                        rewardRecyclerView.setAdapter(brandedRewardAdapter);
                    } else {
                        noRewardView.setVisibility(View.VISIBLE);
                        rewardRecyclerView.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // On a network error only a toast appears, and the list stays as cleared at the
                // start of getRewards.
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void deactivateReward(int rewardId) {
        updateReward(rewardId);
    }

    /**
     * Shows a progress dialog that cannot be dismissed by the user, so the screen stays blocked
     * until one of the callbacks dismisses it.
     */
    private void updateReward(int rewardId) {

        final ProgressDialog progressDialog = ProgressDialog.show(Rewards.this, "", "Updating...", false, false);

        // Sends false as the new state for the given reward id.
        networkManager.updateReward(rewardId, false, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                // Reloads the whole list so the deactivated reward shows its new state from the
                // server.
                getRewards();
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_LONG).show();
                Log.wtf("Rewards -> updateReward -> error", error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Hands back navigation to the drawer base class instead of the default finish.
        onBackPressedAnyWhere();
    }
}
