/*
 * Shows how many customers fall under each postcode, lets the merchant tick postcodes, and
 * forwards the chosen postcodes with their combined customer total to the campaign details screen.
 * onCreate reads the Tag and Bundle extras, builds the layout and wires the next button, then
 * posts a request. Its success callback fills the list and routes every checkbox change to
 * toggleSelectedPostcode. selectedPostcodes maps each ticked postcode to its customer count, and
 * customerCount mirrors the sum of those counts, recomputed on every toggle. The next button reads
 * both, and carries Tag and Bundle through unchanged.
 */
package com.pritano.business.view.MarketingAutomation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.MarketingAutomation.MarketingPostcodeAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.MarketingAutomationModels.MarketingPostcodeModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketingAutomationSelectPostcode extends MainDrawerActivity {

    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private RecyclerView postcodeRecyclerView;
    private NetworkManager networkManager;
    private LinearLayout postCodeNextBtn;
    private ArrayList<MarketingPostcodeModel> postCodeList;
    private Intent INTENT;
    private String tag;
    private ProgressBar progressBar;
    private RelativeLayout viewContainer;
    /**
     * Key is the postcode and value its customer count. Being a map, it holds each postcode at
     * most once.
     */
    private HashMap<String, Integer> selectedPostcodes = new HashMap<>();
    /**
     * Always equal to the sum of selectedPostcodes' values after a toggle; the next button refuses
     * to continue while it is zero.
     */
    private int customerCount = 0;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.session = new SessionManager(this.getApplicationContext(), className);
        this.merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        INTENT = getIntent();
        // Tag and Bundle are not used on this screen; they are only passed on to the details
        // screen.
        tag = INTENT.getStringExtra("Tag");
        bundle = INTENT.getBundleExtra("Bundle");

        onCreateDrawer(savedInstanceState, R.layout.activity_marketing_automation_select_postcode);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupHeader();
        initialization();
        // The list contents are applied in the request's success callback. initializeRecyclerView
        // gives the list a layout manager independently of that callback.
        getCustomersOnPostalCode();
        initializeRecyclerView();

    }

    /**
     * Presence in the map alone decides whether to add or remove. For example, ticking P1 with 12
     * customers and then P2 with 5 gives 17, and a second call for P1 removes it and leaves 5.
     */
    public void toggleSelectedPostcode(String postcode,int customerCount) {
        if (selectedPostcodes.containsKey(postcode)) {
            selectedPostcodes.remove(postcode);
        } else {
            selectedPostcodes.put(postcode,customerCount);
        }
        updateSelectedCustomersCount();
    }

    /**
     * Recomputes from scratch rather than adjusting the old total, so the label and field cannot
     * drift from the map. An empty map gives 0.
     */
    private void updateSelectedCustomersCount() {
        int totalSelectedCustomers = 0;

        for (int customerCount : selectedPostcodes.values()) {
            totalSelectedCustomers += customerCount;
        }

        TextView selectedCustomerCountTextView = findViewById(R.id.selectedCustomerCountTextView);
        // The int is turned into a String first, because TextView.setText(int) would treat the
        // number as a string resource id.
        selectedCustomerCountTextView.setText(""+totalSelectedCustomers);
        this.customerCount = totalSelectedCustomers;

    }

    private void initializeRecyclerView() {

        try {

            postcodeRecyclerView = (RecyclerView)findViewById(R.id.idSelectPostCodeRecyclerView);
            postcodeRecyclerView.setHasFixedSize(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager
                    (this, LinearLayoutManager.VERTICAL, false);
            postcodeRecyclerView.setLayoutManager(layoutManager);

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setupHeader() {
        try {
            ImageView toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void initialization() {
        try {

            postCodeNextBtn = findViewById(R.id.idSelectedPostcodeNextLayout);
            viewContainer = findViewById(R.id.idViewContainer);
            progressBar = findViewById(R.id.idCustomerCountProgressBar);
            postcodeRecyclerView = findViewById(R.id.idSelectPostCodeRecyclerView);

            postCodeNextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The gate is the customer total, not the number of ticked postcodes, so
                    // ticking only postcodes with zero customers still shows the toast.
                    if (customerCount>0){
                    Intent intent = new Intent(MarketingAutomationSelectPostcode.this,MarketingAutomationCampaignDetailsActivity.class);
                    intent.putExtra("customerCount",customerCount);
                    intent.putExtra("Bundle",bundle);
                    intent.putExtra("Tag",tag);
                    // The map's keys are copied into an ArrayList. HashMap iteration order is
                    // unspecified, so the postcodes need not follow the order they had on screen
                    // or the order they were ticked.
                    intent.putExtra("PostCodesList", new ArrayList<>(selectedPostcodes.keySet()));
                    intent.putExtra("CustomerToken","Postcode");
                    intent.putExtra("DateToken","All");
                    Log.wtf("SelectedPostCodes",new ArrayList<>(selectedPostcodes.keySet()).toString());
                    startActivity(intent);}
                    else {
                        Toast.makeText(getApplicationContext(), "No Customers Selected", Toast.LENGTH_SHORT).show();
                    }


                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

    private void getCustomersOnPostalCode() {
        try {

            //create JSONObject object
            JSONObject object = new JSONObject();
            // The body names only the Postcode audience. The endpoint path ends with the brand
            // flavor taken from the session.
            object.put("CustomerToken", "Postcode");

            String url = "/api/Campaign/getMarketingCampaignCustomers/" + this.session.getBrandFlavor();

            Log.wtf("getCustomersOnPostalCode ---> ", "url ----> " + url);
            Log.wtf("getCustomersOnPostalCode ---> ", "object ----> " + object);

            networkManager.jsonObjectRequest(object, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("getCustomersOnPostalCode ---> ", "result ----> " + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The status sits in a nested Info object. JSONObject getters throw when a
                        // key is missing, which lands in the catch below, and that catch only
                        // prints the stack trace.
                        int resultStatusCode = obj.getJSONObject("Info").getInt("Status");

                        if(resultStatusCode == 200) {


                            // The spinner is swapped for the content only on a 200 status.
                            progressBar.setVisibility(View.GONE);
                            viewContainer.setVisibility(View.VISIBLE);

                            // The PostCodeCount array is turned back into a string and handed to
                            // Jackson, which maps each element onto a MarketingPostcodeModel.
                            JSONArray postCodeArray = obj.getJSONArray("PostCodeCount");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            // here we are using CollectionType, other alternative is
                            // MapType, ArrayType
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, MarketingPostcodeModel.class);

                            postCodeList = objectMapper.readValue(postCodeArray.toString(), collectionType);

                            postcodeRecyclerView.setHasFixedSize(false);
                            LinearLayoutManager layoutManager = new LinearLayoutManager
                                    (MarketingAutomationSelectPostcode.this, LinearLayoutManager.VERTICAL, false);
                            postcodeRecyclerView.setLayoutManager(layoutManager);
                            MarketingPostcodeAdapter postcodeAdapter = new MarketingPostcodeAdapter(MarketingAutomationSelectPostcode.this,
                                    postCodeList);
                            postcodeRecyclerView.setAdapter(postcodeAdapter);

                            postcodeAdapter.setOnItemClickListener(new MarketingPostcodeAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(String postcode, int customerCount) {

                                }
                            });
                            // Position and isChecked are ignored; toggleSelectedPostcode flips the
                            // entry by postcode, so selection follows the checkbox only while each
                            // change is reported exactly once.
                            postcodeAdapter.setOnCheckedChangeListener(new MarketingPostcodeAdapter.OnCheckedChangeListener() {
                                @Override
                                public void onCheckboxCheckedChange( int position, boolean isChecked, String postcode, int customerCount) {
                                    toggleSelectedPostcode(postcode,customerCount);
                                    Log.wtf("checkbox", "onCheckBoxChangedMethod called");
                                }
                            });
                        } else {
                            // On any other status the spinner is hidden but the content container
                            // is not made visible.
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(MarketingAutomationSelectPostcode.this, "Some error occurred, please try again ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    // Transport failures also hide the spinner, so the screen does not keep
                    // loading forever.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(MarketingAutomationSelectPostcode.this, "Network Error: please check your connection and try again later.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception exception) {
            // Reached if building the JSON body or issuing the request throws; the spinner is
            // hidden here as well.
            progressBar.setVisibility(View.GONE);
            exception.printStackTrace();
        }
    }
}
