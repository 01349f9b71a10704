/*
 * Shows the current brand's promo codes in a single-column list, split into active and inactive by
 * a segmented control. onCreate reads the session, gets the shared network manager, inflates the
 * drawer layout and wires the header and views. onResume then attaches the segment listener and
 * taps the Active button itself, so every resume starts a fresh fetch. getPromoCodes loads all
 * promotions for the brand, sorts them by their own status flag, and shows the half matching the
 * chosen segment or the empty-list text. The promoRequestId counter is shared between calls so
 * that only the newest request's callback updates the screen.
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
import com.pritano.business.adaptors.order.OrdersDiscountAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.DiscountModels.DiscountModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrdersDiscountMainActivity extends MainDrawerActivity {

    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private RadioRealButtonGroup segDiscountStatusGroup;
    private RadioRealButton segDiscountActiveBtn;

    private RecyclerView discountsRecyclerView;
    /**
     * One span, so the grid lays items out as a plain vertical list; it is built during field
     * initialisation with this activity as context and is attached to the RecyclerView in
     * initialization().
     */
    private final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
    private TextView addDiscountButton;

    private TextView notFoundTextView;
    private ProgressBar progressBar;
    /**
     * Raised by one on each getDiscounts call; each callback keeps its own copy and returns early
     * if they differ. Example: tapping Active (id 1) then Inactive (id 2) means a late reply for
     * request 1 compares 1 with 2 and is ignored, so it cannot overwrite the inactive list.
     */
    private int discountRequestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Helper.appendLogText("OrdersDiscountMainActivity - Started - onCreate()");
        // The session is created with this screen's class name, and its brand id later forms the
        // request URL.
        session = new SessionManager(getApplicationContext(),className); // Get the merchant
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this); // Get the Volley network manager

        // setupHeader and initialization look up views in this layout, so they must run after this
        // call or findViewById would return null.
        onCreateDrawer(savedInstanceState,R.layout.activity_orders_discount_main);

        // Keep the screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupHeader(); // Setting the Header of the UI

        initialization();

    }

    private void setupHeader() {

        try{
            TextView header_title = findViewById(R.id.idTitle); // Initializing the title control & Setting the extra parameter title
            String title = getIntent().getStringExtra("NAME");
            // A missing or whitespace-only NAME extra falls back to the fixed title; for example "
            // " trims to empty and shows Settings.
            if (title == null || title.trim().isEmpty()) {
                header_title.setText("Settings");
            }else{
                header_title.setText(title);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // Kept in its own try block so that a failure while setting the title does not stop the
        // drawer button from being wired.
        try{
            ImageView toggleBtn = findViewById(R.id.idToggleBtn); // Initializing the toggle button
            toggleBtn.setOnClickListener(v -> {
                Helper.appendLogText("OrdersDiscountMainActivity - Side Menu Button Clicked.");
                openDrawerAnyWhere(); // Toggle the drawer to Open
            });
        }catch (Exception e)
        {
            e.printStackTrace();
            Log.wtf("OrdersDiscountMainActivity -> setupHeader -> ExceptionMessage -> ",e.getMessage());
        }

    }

    private void initialization() {

        try {

            segDiscountStatusGroup = findViewById(R.id.idOrderDiscountsStatusTypeBtnGroup);
            segDiscountActiveBtn = findViewById(R.id.idDiscountSegBtnActive);

            addDiscountButton = findViewById(R.id.idOrderDiscountsAddButton);

            notFoundTextView = findViewById(R.id.idOrderDiscountsEmptyListTextView);
            // Both start hidden; getDiscounts shows the progress bar while loading and the empty
            // text when nothing matches.
            notFoundTextView.setVisibility(View.GONE);
            progressBar = findViewById(R.id.idOrderDiscountsProgressBar);
            progressBar.setVisibility(View.GONE);

            discountsRecyclerView = findViewById(R.id.idOrderDiscountsRecyclerView);
            discountsRecyclerView.setHasFixedSize(false);
            discountsRecyclerView.setLayoutManager(gridLayoutManager);

            addDiscountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Helper.appendLogText("OrdersDiscountMainActivity - Add New Discount Button Clicked. \n\nRedirecting to AddOrderDiscountActivity.");

                    // Passes Tag set to Add to AddOrderDiscountActivity; when the user comes back,
                    // onResume reloads the list.
                    startActivity(new Intent(OrdersDiscountMainActivity.this, AddOrderDiscountActivity.class)
                            .putExtra("Tag", "Add"));

                }
            });

        }catch (Exception e)
        {
            e.printStackTrace();
            Log.wtf("OrdersDiscountMainActivity -> initialization -> ExceptionMessage -> ",e.getMessage());
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        Helper.appendLogText("OrdersDiscountMainActivity - onResume()");

        // Set here rather than in onCreate, so it is attached again on every resume; position 0
        // selects active discounts and any other position selects inactive ones.
        segDiscountStatusGroup.setOnClickedButtonListener((button, position) -> {
            getDiscounts(position);
            Helper.appendLogText("OrdersDiscountMainActivity - Top Segment " + (position == 0 ? "Active Discounts Button Clicked.":"In-Active Discounts Button Clicked."));
        });

        // A simulated tap on the Active button fires the listener above with position 0, so active
        // discounts reload each time the screen returns to the foreground.
        segDiscountActiveBtn.performClick();

    }

    private void getDiscounts(int position) {

        Helper.appendLogText("OrdersDiscountMainActivity - getDiscounts() called.");

        progressBar.setVisibility(View.VISIBLE);
        // Clearing the adapter removes the previous segment's rows while the new request is in
        // flight.
        discountsRecyclerView.setAdapter(null);
        // Both callbacks below capture this value to detect replies that a later call has
        // superseded.
        final int requestId = ++discountRequestId;

        // Relative path with the session's brand id appended; one endpoint returns both active and
        // inactive discounts, which are split on the client.
        String url = "/api/CheckoutDiscount/getDiscounts/" + session.getBrandId();

        Helper.appendLogText("OrdersDiscountMainActivity - getDiscounts() - API Called. \nURL -> " + url);

        // No request body is sent.
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                Helper.appendLogText("OrdersDiscountMainActivity - getDiscounts() - onSuccess()");
                // Stale reply: a newer getDiscounts call has run since this request was sent, so
                // that call owns the UI.
                if (requestId != discountRequestId) return;

                progressBar.setVisibility(View.GONE);

                try {

                    JSONObject object = new JSONObject(result);
                    // The reply wraps its payload: Info.Status must be 200 and the list sits under
                    // Data. A missing key throws JSONException and lands in the catch block below.
                    if (object.getJSONObject("Info").getInt("Status") == 200) {

                        Helper.appendLogText("OrdersDiscountMainActivity - getDiscounts() - onSuccess() - Status 200");

                        JSONArray Data = object.getJSONArray("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        // Jackson needs the element type spelled out to build a list of
                        // DiscountModel rather than a list of maps.
                        CollectionType collectionType = typeFactory.constructCollectionType(List.class, DiscountModel.class);

                        ArrayList<DiscountModel> discountModelArrayList = objectMapper.readValue(Data.toString(), collectionType);
                        ArrayList<DiscountModel> discountModelActiveArrayList = new ArrayList<>();
                        ArrayList<DiscountModel> discountModelInActiveArrayList = new ArrayList<>();

                        // Each discount goes into one bucket by its deal's status flag, with true
                        // meaning active, whichever segment was requested.
                        for (int i = 0; i < discountModelArrayList.size(); i++) {
                            if (discountModelArrayList.get(i).getDeal().getStatus()) {
                                discountModelActiveArrayList.add(discountModelArrayList.get(i));
                            } else {
                                discountModelInActiveArrayList.add(discountModelArrayList.get(i));
                            }
                        }

                        // Only the bucket for the tapped segment is shown; the other is discarded
                        // and is rebuilt on the next fetch.
                        discountModelArrayList = (position == 0 ? discountModelActiveArrayList : discountModelInActiveArrayList);

                        // Because the adapter was already cleared, an empty selection leaves the
                        // list blank and shows only the not-found text.
                        if(discountModelArrayList.isEmpty()){
                            progressBar.setVisibility(View.GONE);
                            notFoundTextView.setVisibility(View.VISIBLE);
                        }else{
                            progressBar.setVisibility(View.GONE);
                            notFoundTextView.setVisibility(View.GONE);
                            OrdersDiscountAdapter adapter = new OrdersDiscountAdapter(OrdersDiscountMainActivity.this, discountModelArrayList);
                            discountsRecyclerView.setAdapter(adapter);
                        }

                    } else {

                        Helper.appendLogText("OrdersDiscountMainActivity - getDiscounts() - onSuccess() - Status NOT 200");

                        // A non-200 status is handled like an empty list, plus a toast.
                        progressBar.setVisibility(View.GONE);
                        notFoundTextView.setVisibility(View.VISIBLE);
                        Toast.makeText(OrdersDiscountMainActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {

                    // Parsing or mapping failures show the empty state but no toast.
                    Helper.appendLogText("OrdersDiscountMainActivity - getDiscounts() - Exception " + Helper.getStackTrace(e));

                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    notFoundTextView.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onError(VolleyError volleyError) {

                Helper.appendLogText("OrdersDiscountMainActivity - getDiscounts() - onError(VolleyError volleyError) - Network Error.");
                // Errors from superseded requests are ignored as well, so they cannot replace a
                // newer list with the empty state or show a stray toast.
                if (requestId != discountRequestId) return;

                volleyError.printStackTrace();
                progressBar.setVisibility(View.GONE);
                notFoundTextView.setVisibility(View.VISIBLE);
                Toast.makeText(OrdersDiscountMainActivity.this, "Network Error: please check you internet connection and try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
