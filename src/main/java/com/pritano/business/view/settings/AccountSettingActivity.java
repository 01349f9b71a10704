/*
 * Settings hub with two rows, one opening ResetPassword and one opening Profile, under a header
 * whose title comes from the launching Intent. onCreate supplies the layout through onCreateDrawer
 * and only then looks up views, since every lookup needs that content in place.
 */
package com.pritano.business.view.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.account.Profile;
import com.pritano.business.view.account.ResetPassword;

import java.util.HashMap;

public class AccountSettingActivity extends MainDrawerActivity {

    private HashMap<String, String> merchantSession;
    private SessionManager session;
    final String className = this.getClass().getSimpleName();
    private LinearLayout passwordLayout, storeInfoLayout;
    private TextView headerTitle;
    private ImageView toggleBtn;
    private NetworkManager networkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        onCreateDrawer(savedInstanceState, R.layout.activity_account_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupHeader();

        passwordLayout = findViewById(R.id.idAccountSettingResetPasswordLayout);
        storeInfoLayout = findViewById(R.id.idAccountSettingStoreInfoLayout);

        passwordLayout.setOnClickListener(v -> startActivity(new Intent(AccountSettingActivity.this, ResetPassword.class)));

        storeInfoLayout.setOnClickListener(v -> startActivity(new Intent(AccountSettingActivity.this, Profile.class)));

    }


    /**
     * A null, empty or whitespace-only NAME extra, such as "  ", falls back to "Settings". Any
     * exception, such as a missing header view, is logged and the screen carries on without the
     * title or the drawer button.
     */
    private void setupHeader() {

        try {
            toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);
            headerTitle = (TextView) findViewById(R.id.idHeaderTitle);

            String title = getIntent().getStringExtra("NAME");

            if (title != null && !title.trim().isEmpty()) {
                headerTitle.setText(title);
            } else {
                headerTitle.setText("Settings");
            }

            // The toggle button opens the navigation drawer supplied by MainDrawerActivity.
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("SettingMainActivity -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }

    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

}
