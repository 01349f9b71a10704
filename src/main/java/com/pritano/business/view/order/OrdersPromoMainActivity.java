/*
 * Lists the current brand's promo codes in one column, filtered to active or inactive by a
 * segmented control. onCreate reads the session, gets the shared network manager, inflates the
 * drawer layout and wires the header, add button and list views. onResume attaches the segment
 * listener and taps Active itself, so each return to the screen fetches again. getPromoCodes loads
 * every promotion for the brand, splits them on each promo's own status flag and shows the chosen
 * half or the empty-list text. The promoRequestId counter keeps older replies from overwriting
 * what a newer request shows.
 */
package com.pritano.business.view.order;

import android.content.Intent;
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

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.order.OrdersPromoAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.PromoModels.PromoModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrdersPromoMainActivity extends MainDrawerActivity {

    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private RadioRealButtonGroup segPromoStatusGroup;
    private RadioRealButton segPromoActiveBtn;

    private RecyclerView promoRecyclerView;
    /**
     * A single span makes the grid behave as a vertical list; it uses this activity as context and
     * is attached in initialization().
     */
    private final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
    private TextView addPromoButton;

    private TextView notFoundTextView;
    private ProgressBar progressBar;
    /**
     * Raised by one on every getPromoCodes call and compared in both callbacks. Example: Active
     * sends id 1, Inactive sends id 2; if reply 1 arrives last, 1 differs from 2 and it is
     * dropped.
     */
    private int promoRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Helper.appendLogText("OrdersPromoMainActivity - Started - onCreate()");
        session = new SessionManager(getApplicationContext(),className); // Get the merchant
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this); // Get the Volley network manager

        // The header and list views are found in this layout, so setupHeader and initialization
        // must follow this call.
        onCreateDrawer(savedInstanceState,R.layout.activity_orders_promo_main);

        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupHeader(); // Setting the Header of the UI

        initialization();

    }

    private void setupHeader() {

        try{
            TextView header_title = findViewById(R.id.idTitle); // Initializing the title control & Setting the extra parameter title
            String title = getIntent().getStringExtra("NAME");
            // A null or blank NAME extra shows the fixed fallback title instead.
            if (title == null || title.trim().isEmpty()) {
                header_title.setText("Settings");
            }else{
                header_title.setText(title);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // A separate try block keeps a title failure from skipping the drawer toggle setup.
        try{
            ImageView toggleBtn = findViewById(R.id.idToggleBtn); // Initializing the toggle button
            toggleBtn.setOnClickListener(v -> {
                Helper.appendLogText("OrdersPromoMainActivity - Side Menu Button Clicked.");
                openDrawerAnyWhere(); // Toggle the drawer to Open
            });
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.wtf("OrdersPromoMainActivity -> setupHeader -> ExceptionMessage -> ",e.getMessage());
        }

    }

    private void initialization() {

        try {

            segPromoStatusGroup = findViewById(R.id.idOrderPromoStatusTypeBtnGroup);
            segPromoActiveBtn = findViewById(R.id.idPromoSegBtnActive);
            addPromoButton = findViewById(R.id.idOrderPromoAddButton);
            notFoundTextView = findViewById(R.id.idOrderPromoEmptyListTextView);
            // Hidden until getPromoCodes decides between the loading, empty and filled states.
            notFoundTextView.setVisibility(View.GONE);
            progressBar = findViewById(R.id.idOrderPromoProgressBar);
            progressBar.setVisibility(View.GONE);
            promoRecyclerView = findViewById(R.id.idOrderPromoRecyclerView);
            promoRecyclerView.setHasFixedSize(false);
            promoRecyclerView.setLayoutManager(gridLayoutManager);

            addPromoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Helper.appendLogText("OrdersPromoMainActivity - Add New Discount Button Clicked. \n\nRedirecting to AddOrderPromoActivity.");

                    // Opens AddOrderPromoActivity with Tag set to Add; the list is refreshed by
                    // onResume on return.
                    startActivity(new Intent(OrdersPromoMainActivity.this, AddOrderPromoActivity.class)
                            .putExtra("Tag", "Add"));

                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
            Log.wtf("OrdersPromoMainActivity -> initialization -> ExceptionMessage -> ",e.getMessage());
        }

    }

    private void getPromoCodes(int position) {

        Helper.appendLogText("OrdersPromoMainActivity - getDiscounts() called.");

        progressBar.setVisibility(View.VISIBLE);
        // Drops the old segment's rows so they are not shown while the new list loads.
        promoRecyclerView.setAdapter(null);
        // Both callbacks below close over this number to recognise superseded replies.
        final int requestId = ++promoRequestId;

        // The brand id from the session is appended to a relative path; active and inactive
        // promotions come back together and are split locally.
        String url = "/api/Promotion/getPromotions/" + session.getBrandId();

        Helper.appendLogText("OrdersPromoMainActivity - getDiscounts() - API Called. \nURL -> " + url);

        // No request body is sent.
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                Helper.appendLogText("OrdersPromoMainActivity - getDiscounts() - onSuccess()");
                // A later getPromoCodes call has been made, so this reply must not touch the UI.
                if (requestId != promoRequestId) return;

                progressBar.setVisibility(View.GONE);

                try {

                    JSONObject object = new JSONObject(result);
                    // Expected shape: Info.Status equal to 200 and the items under Data; a missing
                    // key throws and falls to the catch block.
                    if (object.getJSONObject("Info").getInt("Status") == 200) {

                        Helper.appendLogText("OrdersPromoMainActivity - getDiscounts() - onSuccess() - Status 200");

                        JSONArray Data = object.getJSONArray("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        // The explicit collection type makes Jackson build PromoModel elements
                        // instead of generic maps.
                        CollectionType collectionType = typeFactory.constructCollectionType(List.class, PromoModel.class);

                        ArrayList<PromoModel> promoModelArrayList = objectMapper.readValue(Data.toString(), collectionType);
                        Log.wtf("OrdersPromoMainActivity -> ","promoModelArrayList -> " + promoModelArrayList);
                        Log.wtf("OrdersPromoMainActivity -> ","promoModelArrayList size -> " + promoModelArrayList.size());
                        ArrayList<PromoModel> promoModelActiveArrayList = new ArrayList<>();
                        ArrayList<PromoModel> promoModelInActiveArrayList = new ArrayList<>();

                        // Unlike discounts, the flag is read from the promo itself; true goes to
                        // the active bucket and false to the inactive one.
                        for (int i = 0; i < promoModelArrayList.size(); i++) {
                            if (promoModelArrayList.get(i).getStatus()) {
                                promoModelActiveArrayList.add(promoModelArrayList.get(i));
                            } else {
                                promoModelInActiveArrayList.add(promoModelArrayList.get(i));
                            }
                        }

                        // Position 0 shows active promos and any other position shows inactive
                        // ones.
                        promoModelArrayList = (position == 0 ? promoModelActiveArrayList : promoModelInActiveArrayList);

                        // With the adapter already cleared, no matches means a blank list and the
                        // not-found text.
                        if(promoModelArrayList.isEmpty()){
                            progressBar.setVisibility(View.GONE);
                            notFoundTextView.setVisibility(View.VISIBLE);
                        }else{
                            progressBar.setVisibility(View.GONE);
                            notFoundTextView.setVisibility(View.GONE);
                            // This adapter takes the list first and the activity second.
                            OrdersPromoAdapter adapter = new OrdersPromoAdapter(promoModelArrayList, OrdersPromoMainActivity.this);
                            promoRecyclerView.setAdapter(adapter);
                        }

                    } else {

                        Helper.appendLogText("OrdersPromoMainActivity - getDiscounts() - onSuccess() - Status NOT 200");

                        // A non-200 status shows the empty state and a generic toast.
                        progressBar.setVisibility(View.GONE);
                        notFoundTextView.setVisibility(View.VISIBLE);
                        Toast.makeText(OrdersPromoMainActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                    // Parse or mapping errors show the empty state without a toast.
                    Helper.appendLogText("OrdersPromoMainActivity - getDiscounts() - Exception " + Helper.getStackTrace(e));

                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    notFoundTextView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError(VolleyError volleyError) {

                Helper.appendLogText("OrdersPromoMainActivity - getDiscounts() - onError(VolleyError volleyError) - Network Error.");

                // A superseded request's error is ignored so it cannot blank a newer list or raise
                // a misleading toast.
                if (requestId != promoRequestId) return;
                volleyError.printStackTrace();
                progressBar.setVisibility(View.GONE);
                notFoundTextView.setVisibility(View.VISIBLE);
                Toast.makeText(OrdersPromoMainActivity.this, "Network Error: please check you internet connection and try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Helper.appendLogText("OrdersPromoMainActivity - onResume()");
        // Attached on every resume; the callback's position decides which bucket getPromoCodes
        // shows.
        segPromoStatusGroup.setOnClickedButtonListener((button, position) -> {
            getPromoCodes(position);
            Helper.appendLogText("OrdersPromoMainActivity - Top Segment " + (position == 0 ? "Active Promo Codes Button Clicked.":"In-Active Promo Codes Button Clicked."));
        });
        // Fires the listener above with position 0, reloading active promos whenever the screen
        // resumes.
        segPromoActiveBtn.performClick();
    }
}
