/*
 * Services screen whose add-services row opens the AddService activity; the back button defers to
 * MainDrawerActivity's shared onBackPressedAnyWhere handling.
 */
package com.pritano.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.pritano.business.R;

public class Services extends MainDrawerActivity {

    private LinearLayout addServiceBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.services);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialization();
    }

    /**
     * Must run after setContentView, because findViewById returns null before the layout is set
     * and the listener call would then throw NullPointerException.
     */
    private void initialization(){
        addServiceBtn = (LinearLayout) findViewById(R.id.idServicesAddServicesLayout);
        addServiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Services.this, AddService.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
