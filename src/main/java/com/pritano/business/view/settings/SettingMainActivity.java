/*
 * Shows the merchant's settings as a grid of tiles described by the server. onCreate sets up the
 * header and a grid layout manager, and onResume calls getMerchantTemplate each time the screen
 * returns to the foreground. That method clears the current tiles, GETs /api/Merchant/get/
 * followed by the session Email, and uses Jackson to map the "Data" object onto
 * GetLandingTemplate. It then feeds the setting template's tiles into a new SettingAdapter. An
 * Info Status of 404 only shows a toast, and other statuses show nothing.
 */
package com.pritano.business.view.settings;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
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

public class SettingMainActivity extends MainDrawerActivity {

    /* Used for getting the class simple name while used as Tag in logs */
    final String className = this.getClass().getSimpleName();

    /**
     * Supplies the Email that forms the last path segment of the template request.
     */
    private HashMap<String, String> merchantSession;
    private SessionManager session;
    private NetworkManager networkManager;

    private ImageView toggleBtn,closeBtn;
    private TextView headerTitle;

    private RecyclerView settingRecyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Null until the first successful load; each load replaces it with a new adapter.
     */
    private SettingAdapter settingAdapter;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        onCreateDrawer(savedInstanceState,R.layout.activity_setting_main);

        /* It make screen on.. It shouldn't go off */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /* It set up header part */
        setupHeader();

        progressBar = findViewById(R.id.idSettingProgressBar);

        settingRecyclerView = findViewById(R.id.idSettingRecyclerView);
        // Hidden at first; getMerchantTemplate shows it when the load starts from onResume.
        progressBar.setVisibility(View.GONE);

        try {
            // Landscape always gets 5 columns; portrait gets 3 on a tablet and 2 otherwise.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutManager = new GridLayoutManager(this, 5);
            } else {
                if (new Helper().isTablet(this)) {
                    layoutManager = new GridLayoutManager(this, 3);
                } else {
                    layoutManager = new GridLayoutManager(this, 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the orientation or tablet check throws, the grid falls back to the 2-column phone
            // layout.
            layoutManager = new GridLayoutManager(this, 2);
        }

        settingRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * The title is fixed to "Settings", and the close button stays hidden.
     */
    private void setupHeader() {
        try {
            toggleBtn = findViewById(R.id.idToggleBtn);
            headerTitle = findViewById(R.id.idHeaderTitle);
            headerTitle.setText("Settings");
            closeBtn = findViewById(R.id.idCloseBtn);
            closeBtn.setVisibility(View.GONE);

            toggleBtn.setOnClickListener(v -> {
                openDrawerAnyWhere();
            });

            closeBtn.setOnClickListener(v -> finish());

        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("SettingMainActivity -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void getMerchantTemplate() {
        progressBar.setVisibility(View.VISIBLE);
        //Clear adaptor
        if (null != settingAdapter) {
            // Old tiles are cleared before the request, so the grid stays empty if this load
            // fails.
            settingAdapter.clearAdapter();
        }

        // A missing Email entry would put the text null into the path.
        final String url = "/api/Merchant/get/" + merchantSession.get("Email");

        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                // The bar is hidden on every success, whatever Status the body carries.
                progressBar.setVisibility(View.GONE);

                Log.wtf("getMerchantTemplate ---> ", "Result of the API ----> " + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    JSONObject infoObject = jsonObject.getJSONObject("Info");

                    // Success is decided by the Status field inside the "Info" object, not by the
                    // HTTP code.
                    if (infoObject.getInt("Status") == 200) {
                        JSONObject jsonDataObject = jsonObject.getJSONObject("Data");

                        Log.wtf("getMerchantTemplate ---> ", "Landing Data object ----> " + jsonDataObject.toString());

                        final ObjectMapper objectMapper = new ObjectMapper();

                        final GetLandingTemplate getLandingTemplate = objectMapper.readValue(jsonDataObject.toString(), GetLandingTemplate.class);

                        // Any null step in this chain throws and is caught below, which leaves the
                        // grid empty with no message.
                        final List<Tile> data = getLandingTemplate.getTemplateData().getSettingTemplate().getTiles();

                        settingAdapter = new SettingAdapter(data,SettingMainActivity.this);
                        settingRecyclerView.setAdapter(settingAdapter);

                        // The top-to-bottom entry animation replays on every successful load.
                        LayoutAnimationController animationController =
                                AnimationUtils.loadLayoutAnimation(SettingMainActivity.this, R.anim.layout_animation_up_to_down);

                        settingRecyclerView.setLayoutAnimation(animationController);
                        settingRecyclerView.scheduleLayoutAnimation();
                    }else if(infoObject.getInt("Status") == 404){
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "You are not registered, please login again.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network failure hides the bar and shows a retry message; nothing retries
                // automatically.
                progressBar.setVisibility(View.GONE);
                volleyError.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to load settings, please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading here also covers the first start, because onResume follows onCreate.
        super.onResume();
        getMerchantTemplate();
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

}
