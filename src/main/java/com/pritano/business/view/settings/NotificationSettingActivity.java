/*
 * Lets the merchant turn order and booking notifications on or off and pick a beep interval, all
 * stored through SessionManager. onCreate looks up the spinner and both switches first, because
 * setupHeader, addItemsOnSpinner and setSwitchChecks then use those fields. Each control is given
 * its saved value before its listener is attached, and every later user change is written straight
 * back to the session.
 */
package com.pritano.business.view.settings;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;

public class NotificationSettingActivity extends MainDrawerActivity {

    private HashMap<String, String> merchantSession;
    private SessionManager session;
    final String className = this.getClass().getSimpleName();
    private TextView headerTitle;
    private ImageView toggleBtn, closeBtn;
    private NetworkManager networkManager;
    private Switch ordersSwitch, bookingsSwitch;
    private Spinner spinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        onCreateDrawer(savedInstanceState, R.layout.activity_notification_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // These lookups must come before addItemsOnSpinner and setSwitchChecks, which use these
        // fields without null checks.
        spinner = findViewById(R.id.beep_spinner);
        ordersSwitch = findViewById(R.id.idNotificationSettingOrdersSwitch);
        bookingsSwitch = findViewById(R.id.idNotificationSettingBookingsSwitch);

        setupHeader();
        addItemsOnSpinner();
        setSwitchChecks();

    }

    /**
     * A null, empty or whitespace-only NAME extra falls back to "Settings". Any exception while
     * wiring the header is logged, and the rest of onCreate still runs.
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
            Log.wtf("SettingMainActivity -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }

    }

    private void setSwitchChecks() {
        // The saved flags are applied before the listeners exist, so this initial setChecked does
        // not write the same values back.
        ordersSwitch.setChecked(session.getOrderNotifications());
        bookingsSwitch.setChecked(session.getBookingNotifications());

        // Each toggle stores only its own flag, with nothing sent over the network.
        ordersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                session.setOrderNotifications(isChecked);
            }
        });

        bookingsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                session.setBookingNotifications(isChecked);
            }
        });
    }

    public void addItemsOnSpinner() {
        try {
            // session.getSpinnerPos is given the beep_value strings so it can return the position
            // to preselect.
            String[] beepValues = getResources().getStringArray(R.array.beep_value);
            spinner.setSelection(session.getSpinnerPos(beepValues));
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // The position and the parsed number are stored together; an item "30" stores
                    // setBeepTime(30). The surrounding try covers only setup, so a non-numeric
                    // item would throw from this callback.
                    session.setSpinnerPos(position);
                    int c = Integer.parseInt(spinner.getItemAtPosition(position).toString());
                    session.setBeepTime(c);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

}
