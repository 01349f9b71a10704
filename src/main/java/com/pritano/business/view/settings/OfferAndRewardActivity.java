/*
 * Offers-and-rewards hub: three cards open the discount, promo and reward-setting screens. The
 * header title comes from the NAME Intent extra, with "Settings" as the fallback, and the drawer
 * button opens the navigation drawer. The close button is hidden. onCreate supplies the layout
 * through onCreateDrawer, then looks up the cards and attaches their click handlers before setting
 * up the header.
 */
package com.pritano.business.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.order.OrdersDiscountMainActivity;
import com.pritano.business.view.order.OrdersPromoMainActivity;

import java.util.HashMap;

public class OfferAndRewardActivity extends MainDrawerActivity {

    private HashMap<String, String> merchantSession;
    private SessionManager session;
    final String className = this.getClass().getSimpleName();
    private LinearLayout mainLayout;
    private CardView discountTile, promoTile, rewardTile;
    private TextView headerTitle;
    private ImageView toggleBtn, closeBtn;
    private NetworkManager networkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        onCreateDrawer(savedInstanceState, R.layout.activity_offer_and_reward);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        discountTile = findViewById(R.id.idOfferAndRewardDiscountSettingsCarView);
        promoTile = findViewById(R.id.idOfferAndRewardPromoSettingsCarView);
        rewardTile = findViewById(R.id.idOfferAndRewardSettingsRewardCarView);

        mainLayout = findViewById(R.id.idMainLinearLayout);

        // Each card starts its target screen without extras and leaves this activity on the back
        // stack.
        discountTile.setOnClickListener(v -> startActivity(new Intent(OfferAndRewardActivity.this, OrdersDiscountMainActivity.class)));

        promoTile.setOnClickListener(v -> startActivity(new Intent(OfferAndRewardActivity.this, OrdersPromoMainActivity.class)));

        rewardTile.setOnClickListener(v -> startActivity(new Intent(OfferAndRewardActivity.this, RewardSettingActivity.class)));

        // Runs after the cards are wired, so a failure while setting up the header, which is
        // caught inside setupHeader, still leaves all three cards working.
        setupHeader();
    }


    /**
     * Whitespace-only titles count as empty, so "  " shows "Settings". Any exception here is
     * logged under this class's tag and not thrown further.
     */
    private void setupHeader() {

        try {
            toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);
            headerTitle = findViewById(R.id.idHeaderTitle);
            String title = getIntent().getStringExtra("NAME");

            if (title != null && !title.trim().isEmpty()) {
                headerTitle.setText(title);
            } else {
                headerTitle.setText("Settings");
            }

            closeBtn = findViewById(R.id.idCloseBtn);
            // The close button is hidden, yet it still gets a finish listener below.
            closeBtn.setVisibility(View.GONE);

            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
            closeBtn.setOnClickListener(v -> finish());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OfferAndRewardActivity -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }

    }

}
