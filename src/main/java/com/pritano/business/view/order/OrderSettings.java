/*
 * A drawer activity that shows the merchant's order-setting tiles in a grid. `onCreate` builds the
 * session and network manager, installs the layout, and then `initialization` finds the views,
 * picks a column count and wires the back button. Each `onResume` runs `getMerchantTemplate`,
 * which clears the current tiles, fetches the merchant template by the session email and maps
 * `Data` onto `GetLandingTemplate` with Jackson. It then installs a new `SettingAdapter` built
 * from the order-setting tiles and stores two redirect flags in the session. Because `onResume`
 * follows `onCreate`, the progress bar and recycler exist before the fetch touches them.
 */
package com.pritano.business.view.order;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.R;
import com.pritano.business.adaptors.Settings.SettingAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.LandingTemplateModels.GetLandingTemplate;
import com.pritano.business.model.LandingTemplateModels.Tile;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OrderSettings extends MainDrawerActivity {

    private ImageView backButton;
    private RecyclerView settingRecyclerView;
    private SettingAdapter settingAdapter;
    /**
     * Chosen once in `initialization` from the orientation and device size at creation time.
     */
    private RecyclerView.LayoutManager layoutManager;
    private NetworkManager networkManager;
    /**
     * Read once in `onCreate`; its `Email` entry forms the template request path.
     */
    private HashMap<String, String> merchantSession;
    private SessionManager session;
    private ProgressBar progressBar;

    final String className = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Helper.appendLogText("OrderSettings - Started - onCreate()");

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        // Obtained before any fetch, since `onResume` uses it right after `onCreate`.
        networkManager = NetworkManager.getInstance(this);

        // Must come before `initialization`, whose `findViewById` calls look inside this layout.
        onCreateDrawer(savedInstanceState, R.layout.activity_order_settings);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialization();
    }

    private void initialization() {
        try {
            backButton = findViewById(R.id.idOrderSettingsHeaderBackButton);

            settingRecyclerView = findViewById(R.id.idOrderSettingRecyclerView);

            progressBar = (ProgressBar) findViewById(R.id.idSettingProgressBar);
            // Starts hidden and is shown only while a template fetch is in flight.
            progressBar.setVisibility(View.GONE);

            try {
                // Landscape is checked first, so a tablet in landscape gets 5 columns. A portrait
                // tablet gets 3 and a portrait phone gets 2.
                int orientation = getResources().getConfiguration().orientation;

                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutManager = new GridLayoutManager(this, 5);

                } else if (new Helper().isTablet(this)) {
                    layoutManager = new GridLayoutManager(this, 3);

                } else {
                    layoutManager = new GridLayoutManager(this, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();

                // Falls back to the phone layout of 2 columns if the orientation or tablet check
                // throws.
                layoutManager = new GridLayoutManager(this, 2);
            }

            settingRecyclerView.setLayoutManager(layoutManager);

            backButton.setOnClickListener(v -> {
                Helper.appendLogText("OrderSettings - Back Button Clicked - Activity closed.");

                // Closes only this screen.
                OrderSettings.this.finish();
            });
        } catch (Exception e) {
            // Any failure while setting up views is logged and the activity stays open.
            e.printStackTrace();

            Log.wtf("Order -> OrderSettings -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void getMerchantTemplate() {
        Helper.appendLogText("OrderSettings - getMerchantTemplate() called.");

        // Stays visible until one of the callbacks below hides it.
        progressBar.setVisibility(View.VISIBLE);

        // Null on the first load, because the adapter is created only on success. On later resumes
        // the old tiles are cleared while the new ones load.
        if (settingAdapter != null) {
            settingAdapter.clearAdapter();
        }

        // `HashMap.get` yields null for a missing key, so a session without an email produces a
        // path ending in "null".
        String url = "/api/Merchant/get/" + merchantSession.get("Email");

        Helper.appendLogText("OrderSettings - getMerchantTemplate() - API Called. \nURL -> " + url);

        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("OrderSettings - getMerchantTemplate() - onSuccess()");

                // Hidden before parsing so it clears even when the reply cannot be read.
                progressBar.setVisibility(View.GONE);

                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");

                    // Only 200 and 404 are acted on; any other status leaves the list empty and
                    // shows nothing.
                    if (infoObj.getInt("Status") == 200) {
                        Helper.appendLogText("OrderSettings - getMerchantTemplate() - onSuccess() - Status 200");

                        JSONObject data = obj.getJSONObject("Data");

                        Log.wtf("getMerchantTemplate ---> ", "Landing Data object ----> " + data.toString());

                        ObjectMapper objectMapper = new ObjectMapper();

                        // Converts the `Data` object back to text and has Jackson bind it onto the
                        // template model.
                        GetLandingTemplate landingTemplate = objectMapper.readValue(data.toString(), GetLandingTemplate.class);

                        // A null at any step of this getter chain throws, which is caught below,
                        // leaving the grid empty.
                        List<Tile> tiles = landingTemplate.getTemplateData().getOrderSettingTemplate().getTiles();

                        // Each load builds a fresh adapter and replaces the one set on the
                        // recycler.
                        settingAdapter = new SettingAdapter(tiles, OrderSettings.this);

                        settingRecyclerView.setAdapter(settingAdapter);

                        // The animation is applied after the adapter is set, so the new tiles
                        // animate in from top to bottom.
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(OrderSettings.this, R.anim.layout_animation_up_to_down);
                        settingRecyclerView.setLayoutAnimation(controller);
                        settingRecyclerView.scheduleLayoutAnimation();

                        // Uses its own try so that missing redirect attributes do not undo the
                        // tiles already shown.
                        try {
                            session.setRedirectToOrderSetting(landingTemplate.getTemplateData().getAdditionalAttributes().getRedirectToOrderSetting());
                            session.setRedirectToBookingSetting(landingTemplate.getTemplateData().getAdditionalAttributes().getRedirectToBookingSetting());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (infoObj.getInt("Status") == 404) {
                        Helper.appendLogText("OrderSettings - getMerchantTemplate() - onSuccess() - Status 404");

                        progressBar.setVisibility(View.GONE);

                        Toast.makeText(getApplicationContext(),
                                "You are not registered, please login again.",
                                Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Helper.appendLogText("OrderSettings - getMerchantTemplate() - Exception " + Helper.getStackTrace(e));

                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("OrderSettings - getMerchantTemplate() - onError(VolleyError volleyError) - Network Error.");

                // On a network failure the list stays cleared and the user sees a message.
                progressBar.setVisibility(View.GONE);

                volleyError.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to load settings, please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Helper.appendLogText("OrderSettings - Device Back Button Clicked - Activity closed.");

        // Uses the parent's shared back handling.
        onBackPressedAnyWhere();
    }

    @Override
    protected void onResume() {
        super.onResume();

        Helper.appendLogText("OrderSettings - onResume()");

        try {
            // Runs on every resume, so returning from a settings tile reloads the grid. The try
            // catches only errors thrown before the request is queued.
            getMerchantTemplate();
        } catch (Exception e) {
            e.printStackTrace();

            Log.wtf("OrderSettings -> onResume -> catch (Exception e) -> ", e.getMessage());
        }
    }
}
