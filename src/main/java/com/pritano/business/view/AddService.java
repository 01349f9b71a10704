/*
 * Shows the add-services layout, keeps the screen on while it is visible, and hands the back
 * button to MainDrawerActivity's shared onBackPressedAnyWhere handling.
 */
package com.pritano.business.view;

import android.os.Bundle;
import android.view.WindowManager;

import com.pritano.business.R;

public class AddService extends MainDrawerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_services_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

}
