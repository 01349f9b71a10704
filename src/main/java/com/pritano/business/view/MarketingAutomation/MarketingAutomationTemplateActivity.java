/*
 * Previews campaign templates in a two-page ViewPager and passes the chosen look on, either to an
 * editor or straight to the campaign details screen. The incoming Template bundle is kept in one
 * field, and both buttons write into that same object before sending it. Each reads the background
 * color and template-image visibility from the page currently shown. Edit adds the color as an
 * int; select adds it as a hex string together with fixed order and reservation button flags.
 */
package com.pritano.business.view.MarketingAutomation;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pritano.business.R;
import com.pritano.business.adaptors.MarketingAutomation.TemplateViewPagerAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MarketingAutomationTemplateActivity extends MainDrawerActivity {

    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private Intent INTENT;
    private ViewPager viewPager;
    private LinearLayout selectTemplateBtn;
    private TextView editBtn;
    /**
     * One shared Bundle: keys written by the edit button stay in it when select is pressed later.
     */
    private Bundle template;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //initializing session and merchantSession object
        this.session = new SessionManager(this.getApplicationContext(), className);
        this.merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        INTENT = getIntent();

        onCreateDrawer(savedInstanceState, R.layout.activity_marketing_automation_template);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupHeader();
        initialization();
    }

    private void setupHeader() {
        try {
            ImageView toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initialization() {
        try{

            template = INTENT.getBundleExtra("Template");

            viewPager = (ViewPager)findViewById(R.id.viewPager);
            editBtn = (TextView)findViewById(R.id.editTemplateBtn);
            selectTemplateBtn = (LinearLayout)findViewById(R.id.idSelectTemplateLayout);

            // Both lists hold two entries in the same order: a white background with no image and
            // a light peach background with an image.
            ArrayList<String> templateColors = new ArrayList<>();
            templateColors.add("#ffffff");
            templateColors.add("#F2D9C3");

            ArrayList<Boolean> templateImageEnabled = new ArrayList<>();
            templateImageEnabled.add(false);
            templateImageEnabled.add(true);

            // The brand logo URL comes from the session map loaded in onCreate.
            TemplateViewPagerAdapter templateViewPagerAdapter = new TemplateViewPagerAdapter(MarketingAutomationTemplateActivity.this,templateColors,templateImageEnabled,merchantSession.get("BrandLogoUrl"),template);
            viewPager.setAdapter(templateViewPagerAdapter);

            editBtn.setOnClickListener(v -> {

                // Takes the pager child at the index of the current page.
                View currentView = viewPager.getChildAt(viewPager.getCurrentItem());

                LinearLayout currentLayout = (LinearLayout) currentView.findViewById(R.id.itemMainRelativeLayout);
                ImageView templateImage = (ImageView)currentView.findViewById(R.id.templateImage);
                // The cast assumes the page background is a plain ColorDrawable; getColor returns
                // its packed ARGB int.
                ColorDrawable viewColor = (ColorDrawable) currentLayout.getBackground();
                int colorId = viewColor.getColor();
                Intent intent = new Intent(this,MarketingAutomationEditTemplateActivity.class);
                template.putInt("color",colorId);
                // The stored value is a View visibility constant (VISIBLE, INVISIBLE or GONE), not
                // a boolean.
                template.putInt("ImageEnabled",templateImage.getVisibility());
                intent.putExtra("Template",template);
                startActivity(intent);
            });

            selectTemplateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    LinearLayout currentLayout = (LinearLayout) viewPager.getChildAt(viewPager.getCurrentItem()).findViewById(R.id.itemMainRelativeLayout);
                    ColorDrawable viewColor = (ColorDrawable) currentLayout.getBackground();
                    int colorId = viewColor.getColor();
                    // The alpha byte is dropped: opaque white 0xFFFFFFFF becomes "ffffffff", then
                    // "ffffff", then "FFFFFF", and is stored as "#FFFFFF". This relies on an
                    // opaque color, so the hex string has all eight digits.
                    String templateBgColor = Integer.toHexString(colorId).substring(2).toUpperCase();
                    Log.wtf("Description3",template.getString("Description3"));
                    template.putString("TemplateBgColor","#"+templateBgColor);
                    // Here ImageEnabled is taken from the template image of the visible page.
                    ImageView templateImage = (ImageView) viewPager.getChildAt(viewPager.getCurrentItem()).findViewById(R.id.templateImage);
                    template.putInt("ImageEnabled",templateImage.getVisibility());
                    // The select path always enables the order button and disables the reservation
                    // button.
                    template.putBoolean("IsOrderButton",true);
                    template.putBoolean("IsReservationButton",false);



                    Intent intent = new Intent(MarketingAutomationTemplateActivity.this,MarketingAutomationCampaignDetailsActivity.class);
                    intent.putExtra("TemplateSelected",true);
                    intent.putExtra("Template",template);
                    // If the details screen is already in the task, the activities above it are
                    // cleared, so this one does not stay behind it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

        }catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is passed to onBackPressedAnyWhere instead of the default activity handling.
        onBackPressedAnyWhere();
    }
}
