/*
 * Gift card entry screen: it puts the giftcard_main layout inside the drawer, keeps the screen on,
 * and opens GiftCardSearch from its search button.
 */
package com.pritano.business.view.GiftCard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.pritano.business.R;
import com.pritano.business.view.MainDrawerActivity;

public class GiftCardMainActivity extends MainDrawerActivity {

    private Button searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateDrawer(savedInstanceState, R.layout.giftcard_main);
        //Screen ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        searchButton = findViewById(R.id.idGiftCardMainSearchButton);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GiftCardMainActivity.this, GiftCardSearch.class));
            }
        });
    }

    /**
     * Back goes through the drawer's shared handler rather than simply closing this activity.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
