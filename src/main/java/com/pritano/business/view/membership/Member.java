/*
 * Menu screen whose tiles open member search, new member registration and membership card
 * scanning, each by starting its activity. The brand logo URL from the session user info is loaded
 * into the header through the shared Volley ImageLoader.
 */
package com.pritano.business.view.membership;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.MemberRegistration;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;

public class Member extends MainDrawerActivity {
	final String className = this.getClass().getSimpleName();
	private SessionManager session;
	private HashMap<String, String> merchantSession;
	private RelativeLayout searchMember, addNewMember, scanAMember;
	private ImageView logo;
	private TextView title;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// The session is read before setupHeader, which takes the logo URL from it.
		session = new SessionManager(getApplicationContext(), className);
		merchantSession = session.getUserInfo();
        onCreateDrawer(savedInstanceState, R.layout.search_or_scan);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupHeader();
        
      //Initialize the menu tiles and set onClickListener
        searchMember = (RelativeLayout) findViewById(R.id.idSearchMemberMainLayout);
    	searchMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Member.this, SearchMember.class);
				startActivity(i);
				
			}
		});

    	addNewMember = (RelativeLayout) findViewById(R.id.idAddMemberMainLayout);
    	addNewMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Member.this, MemberRegistration.class);
				startActivity(i);
				
			}
		});
    	
    	scanAMember = (RelativeLayout) findViewById(R.id.idScanQrCodeMainLayout);
    	scanAMember.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Member.this, ScanMembershipCard.class));
			}
		});
	}
	
	
	private void setupHeader(){
		logo = (ImageView) findViewById(R.id.idLogo);
		title = (TextView) findViewById(R.id.idTitle);
		// Without a logo URL no request is made, and the logo view keeps whatever the layout gives
		// it.
		if (merchantSession.get("BrandLogoUrl") != null) {
			String url = merchantSession.get("BrandLogoUrl");		
			ImageLoader imageLoader = GlobalClass.getInstance().getImageLoader();
            // This request shows the loading drawable while it waits and the error drawable if it
            // fails.
            imageLoader.get(url, ImageLoader.getImageListener(logo, R.drawable.img_loading_icon, R.drawable.img_error_icon));
            // A second request for the same URL sets the bitmap itself and logs failures.
            GlobalClass.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {

				@Override
				public void onErrorResponse(VolleyError error) {
					Log.e("Error", "Image Load Error: " + error.getMessage());					
				}

				@Override
				public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
					// Volley's ImageLoader can call onResponse with a null bitmap before the image
					// arrives, so only a real bitmap replaces the current one.
					if (response.getBitmap() != null) {
						logo.setImageBitmap(response.getBitmap());
					}
				}
			});
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back presses are handed to onBackPressedAnyWhere instead of the default Activity
		// behaviour.
		onBackPressedAnyWhere();
	}
}
