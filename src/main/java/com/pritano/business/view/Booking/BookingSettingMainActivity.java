/*
 * Shows the booking setting tiles of the logged-in merchant in a grid. onCreate reads the session,
 * sets the layout and picks the grid's column count. onResume calls getMerchantTemplate on every
 * return to the foreground, which fetches the merchant by email and maps the Data object into a
 * GetLandingTemplate. The booking setting template's tiles from that object feed a new
 * SettingAdapter with a layout animation. The same response supplies two redirect flags that are
 * written back into the session.
 */
package com.pritano.business.view.Booking;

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

public class BookingSettingMainActivity extends MainDrawerActivity {


    /**
     * Tag passed to SessionManager so it knows which screen is reading the session.
     */
    final String className = this.getClass().getSimpleName();
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView settingRecyclerView;
    private ImageView backButton;
    private SettingAdapter settingAdapter;
    private ProgressBar progressBar;
    private HashMap<String, String> merchantSession;
    private SessionManager session;
    private NetworkManager networkManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Session values are read once here; the Email used in the request comes from this
        // snapshot.
        super.onCreate(savedInstanceState);
        Helper.appendLogText("BookingSettingMainActivity - Started - onCreate()");
        session=new SessionManager(getApplicationContext(), className);
        merchantSession=session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // The layout must be set by onCreateDrawer before initialization looks up views by id.
        onCreateDrawer(savedInstanceState,R.layout.activity_booking_setting_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initialization();
    }

    private void initialization(){

        try {

            backButton=findViewById(R.id.idBookingSettingsHeaderBackButton);
            settingRecyclerView=findViewById(R.id.idBookingSettingRecyclerView);
            progressBar=findViewById(R.id.idSettingProgressBar);
            progressBar.setVisibility(View.GONE);


            // Landscape is tested first, so a tablet held sideways gets 5 columns; a tablet in
            // portrait gets 3 and a phone in portrait gets 2.
            try {
                int rotation=getResources().getConfiguration().orientation;

                // Screen Orientation in landscape Mode will give columns size 5
                if (rotation== Configuration.ORIENTATION_LANDSCAPE){
                    layoutManager=new GridLayoutManager(this,5);
                }
                // isTablet() is checking the devies is Phone or Tablet. if Tablet it will give columns size 3
                else if (new Helper().isTablet(this)){
                    layoutManager=new GridLayoutManager(this,3);
                }
                // if the devices is phone it will give columns size 2
                else
                    layoutManager=new GridLayoutManager(this,2);
            }catch (Exception e){
                // If reading the configuration or the tablet check throws, the grid falls back to
                // the phone value of 2 columns.
                e.printStackTrace();
                layoutManager=new GridLayoutManager(this,2);
            }

            settingRecyclerView.setLayoutManager(layoutManager);

            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Helper.appendLogText("BookingSettingMainActivity - Back Button Clicked - Activity closed.");

                    finish();
                }
            });


        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("Booking -> BookingSettingMainActivity -> ExceptionMessage -> ", e.getMessage());
        }

    }

    /**
     * Loads the merchant record and rebuilds the settings grid from it, also refreshing the
     * session's redirect flags; it runs from onResume, so each return to the screen makes a new
     * request.
     */
    private  void getMerchantTemplate(){
        Helper.appendLogText("BookingSettingMainActivity - getMerchantTemplate()");


        progressBar.setVisibility(View.VISIBLE);

        // Tiles are cleared before the request so a refresh never shows the previous tiles while
        // loading.
        if(settingAdapter!=null)
            settingAdapter.clearAdapter();


        // The merchant's email from the session is placed directly in the path; a missing Email
        // becomes the text "null".
        String url = "/api/Merchant/get/" + merchantSession.get("Email");
        Helper.appendLogText("BookingSettingMainActivity - getMerchantTemplate() - API Called. \nURL -> "+url);


        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("BookingSettingMainActivity - getMerchantTemplate() - onSuccess()");

                progressBar.setVisibility(View.GONE);

                Log.wtf("getMerchantTemplate ---> ", "Result of the API ----> " + result);

                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");

                    // Success is decided by the Status inside the Info object, not by the HTTP
                    // response alone.
                    if (infoObj.getInt("Status") == 200) {
                        Helper.appendLogText("BookingSettingMainActivity - getMerchantTemplate() - onSuccess() - Status 200");

                        JSONObject data = obj.getJSONObject("Data");

                        Log.wtf("getMerchantTemplate ---> ", "Landing Data object ----> " + data.toString());

                        ObjectMapper objectMapper = new ObjectMapper();
                        GetLandingTemplate landingAPiResponse = objectMapper.readValue(data.toString(), GetLandingTemplate.class);

                        // If any object along this chain is null the call throws, the outer catch
                        // logs it and the grid stays empty.
                        List<Tile> tileList = landingAPiResponse.getTemplateData().getBookingSettingTemplate().getTiles();

                        settingAdapter = new SettingAdapter(tileList, BookingSettingMainActivity.this);
                        settingRecyclerView.setAdapter(settingAdapter);

                        // The animation is reapplied on every load, so the tiles animate in again
                        // each time the screen resumes.
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(BookingSettingMainActivity.this, R.anim.layout_animation_up_to_down);
                        settingRecyclerView.setLayoutAnimation(controller);
                        settingRecyclerView.scheduleLayoutAnimation();



                        // Kept in its own try so that missing additional attributes do not undo
                        // the grid that was already shown.
                        try {
                            // Store the merchant's order and booking setting redirect flags in the session
                            session.setRedirectToOrderSetting(landingAPiResponse.getTemplateData().getAdditionalAttributes().getRedirectToOrderSetting());
                            session.setRedirectToBookingSetting(landingAPiResponse.getTemplateData().getAdditionalAttributes().getRedirectToBookingSetting());
                        }catch (Exception e){
                            e.printStackTrace();

                        }

                    }

                    else if(infoObj.getInt("Status") == 404){
                        Helper.appendLogText("BookingSettingMainActivity - getMerchantTemplate() - onSuccess() - Status 404");

                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "You are not registered, please login again.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Helper.appendLogText("BookingSettingMainActivity - getMerchantTemplate() - Exception "+ Helper.getStackTrace(e));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("BookingSettingMainActivity - getMerchantTemplate() - onError(VolleyError volleyError) - Network Error.");


                // A network failure shows a message. The grid stays empty because it was cleared
                // before the request.
                progressBar.setVisibility(View.GONE);
                volleyError.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to load settings, please try again.", Toast.LENGTH_SHORT).show();

            }
        });
    }


    @Override
    public void onBackPressed() {

        // Device back is logged and then handed to the drawer parent's shared handler.
        Helper.appendLogText("BookingSettingMainActivity - Device Back Button Clicked - Activity closed.");

        onBackPressedAnyWhere();
    }


    @Override
    protected void onResume() {
        super.onResume();
        Helper.appendLogText("BookingSettingMainActivity - onResume()");
        try {
            getMerchantTemplate();
        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("BookingSettingMainActivity -> onResume -> catch (Exception e) -> ", e.getMessage());
        }

    }
}
