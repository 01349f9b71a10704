/*
 * Shows the loyalty offers of the brand held in the session as a one-column list of cards, with a
 * progress bar while loading and a drawer opened from the toggle button. onCreate reads the brand
 * id from SessionManager, builds the drawer layout and wires the views, and every onResume then
 * calls getOffers to request the offers for that brand. A 200 reply's Data array is mapped with
 * Jackson into LoyaltyAccountModel objects for LoyaltyCardAdapter. A 404 reply creates a loyalty
 * account through RemoteDbHandler and fetches again. Failures hide the progress bar and show a
 * toast.
 */
package com.pritano.business.view.loyalty;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.android.gms.analytics.Tracker;
import com.pritano.business.R;
import com.pritano.business.adaptors.card.LoyaltyCardAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoyaltyOffers extends MainDrawerActivity {
	/**
	 * Simple class name, passed to SessionManager as its second argument.
	 */
	final String className = this.getClass().getSimpleName();
	private SessionManager session;
	private HashMap<String, String> brandSession;
	private RemoteDbHandler remoteDbHandler;
	private TextView noLoyaltyCard;
	private ProgressBar progressBar;
	private RecyclerView cardGridView;
	private ImageView toggleBtn;
	private int brandId;
	private LoyaltyCardAdapter adapter;
	private String brandLogoUrl;
	private NetworkManager networkManager;
	private Tracker mTracker;
	
	private boolean isLoadMore = true;
	private int startFromCardPaging = 0;
	private int sizeOfCardPaging = 50;
	/**
	 * Counts fetches. Each getOffers call takes the next number, and its callbacks act only while
	 * that number is still the latest, so a slower earlier response cannot overwrite a later one.
	 */
	private int offersRequestNo = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The session is read first because brandId, read here, forms the request path in
		// getOffers.
		session = new SessionManager(getApplicationContext(), className);
		brandSession = session.getUserInfo();
		brandId = session.getBrandId();
		brandLogoUrl = brandSession.get("BrandLogoUrl");
		
		// The drawer layout must be inflated before initialization, or its findViewById calls
		// would return null.
		onCreateDrawer(savedInstanceState, R.layout.loyalty_offers);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		initialization();
		
	}
	
	/**
	 * Initialize all the necessary classes and variables
	 */
	private void initialization(){
		remoteDbHandler = RemoteDbHandler.getInstance(this);
		networkManager = NetworkManager.getInstance(this);
		progressBar = (ProgressBar) findViewById(R.id.idLoyaltyOffersProgressBar);
		progressBar.setVisibility(View.VISIBLE);
		noLoyaltyCard = (TextView) findViewById(R.id.idLoyaltyOffersNoLoyaltyCard);
		noLoyaltyCard.setVisibility(View.GONE);
		cardGridView = (RecyclerView)  findViewById(R.id.idLoyaltyOffersRecyclerView);
		toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);

		// A span count of 1 lays the cards out one per row.
		cardGridView.setLayoutManager(new GridLayoutManager(this, 1));

		toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
	}
	
	@Override
    protected void onResume() {
        super.onResume();
		// Fetching here rather than in onCreate reloads the list each time the screen comes back
		// to the foreground.
		getOffers();
    }
	
	/**
	 * Reloads the offers by running onResume again
	 */
	public void callOnResume(){
		this.onResume();
	}
	
	private void getOffers(){
		progressBar.setVisibility(View.VISIBLE);
		
		// Dropping the adapter makes the next successful response build a new list instead of
		// appending to the old one. Only the response of the latest fetch is used.
		final int requestNo = ++offersRequestNo;
		if(adapter != null){
			adapter.clearAdapter();
			adapter = null;
		}
		
		// With brandId 7 this becomes /api/LoyaltyAccount/getLoyaltyOffers/7.
		String offerUrl = "/api/LoyaltyAccount/getLoyaltyOffers/" + brandId;
		networkManager.getRequest(offerUrl, new NetworkCallback() {
			
			@Override
			public void onSuccess(String result) {
				
				try {
					// A stale response returns at once without touching the views, which leaves
					// the progress bar to the fetch that replaced it.
					if(requestNo != offersRequestNo) return;
					JSONObject obj = new JSONObject(result);
					JSONObject objInfo = obj.getJSONObject("Info");
					// Statuses other than 200 and 404 match neither branch, so nothing is shown
					// and the progress bar stays as it was.
					if(objInfo.getInt("Status") == 200){
						JSONArray array = obj.getJSONArray("Data");
						ObjectMapper objectMapper = new ObjectMapper();
						TypeFactory typeFactory = objectMapper.getTypeFactory();
						// The Data array is turned back into text and read by Jackson as a List of
						// LoyaltyAccountModel, one model per array element.
						CollectionType collectionType = typeFactory.constructCollectionType(List.class, LoyaltyAccountModel.class);
						List<LoyaltyAccountModel> loyaltyAccountModel = objectMapper.readValue(array.toString(), collectionType);

						
						noLoyaltyCard.setVisibility(View.GONE);
						
						// getOffers nulls the adapter before every fetch, so the current response
						// normally lands in this first branch.
						if(adapter == null){
							adapter = new LoyaltyCardAdapter(LoyaltyOffers.this, loyaltyAccountModel);
							cardGridView.setAdapter(adapter);
						}else{
							adapter.addMoreListItemToAdapter(loyaltyAccountModel);
						}
						
						progressBar.setVisibility(View.GONE);
					}else if(objInfo.getInt("Status") == 404){
						// No loyalty account yet: create one, then load the offers again
						remoteDbHandler.createLoyalty(brandId, new VolleyCallback() {
							@Override
							public void onSuccess(String result) {
								progressBar.setVisibility(View.GONE);
								// getOffers raises the request number again, so this new fetch
								// becomes the only one whose response is used.
								getOffers();
							}

							@Override
							public void onError() {
								progressBar.setVisibility(View.GONE);
								Toast.makeText(getApplicationContext(), "Network issue, please try again later.", Toast.LENGTH_SHORT).show();
							}
						});
					}
				} catch (JSONException e) {
					// A missing Info, Status or Data field ends up here. It is logged, the
					// progress bar is hidden and the user is told.
					e.printStackTrace();
					Log.wtf("Error:","getOffers -> onSuccess -> " + e.getMessage());
					showOffersError();
				} catch (JsonMappingException e){
					e.printStackTrace();
					Log.wtf("Error:","getOffers -> onSuccess -> JsonMappingException -> " + e.fillInStackTrace());
					showOffersError();
				}
				catch (JsonProcessingException e){
					e.printStackTrace();
					showOffersError();
				}
				
			}
			
			@Override
			public void onError(VolleyError volleyError) {
				// Network failures are logged, the progress bar is hidden and the user is told.
				Log.wtf("Error:","getOffers -> offerUrl -> onError");
				// The failure is logged before the stale check, so superseded requests still leave
				// a log line.
				if(requestNo != offersRequestNo) return;
				showOffersError();
			}
		});
	}
	
	/**
	 * Used by every failure path in getOffers: it hides the progress bar and shows a short toast.
	 */
	private void showOffersError(){
		progressBar.setVisibility(View.GONE);
		Toast.makeText(getApplicationContext(), "Network issue, please try again later.", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onBackPressed() {
		onBackPressedAnyWhere();
	}
	

}
