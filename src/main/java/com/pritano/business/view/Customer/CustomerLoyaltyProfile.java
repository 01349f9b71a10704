/*
 * Shows one customer's loyalty profile. The name and starting balance come from the launching
 * intent. Every resume fetches the card account by brand id and customer id, refreshes the balance
 * and then chains a second request for the card's recent history list. The raw account response
 * and the card type are kept so that the Load button's confirmation popup can hand them to the
 * point-loading screen. Back dismisses an open popup before leaving. Both requests run
 * asynchronously, and the history request starts only once the account request has returned the
 * holder id.
 */
package com.pritano.business.view.Customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.Enums.Enums;
import com.pritano.business.R;
import com.pritano.business.adaptors.Customer.CustomerLoyaltyHistory;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.interfaces.ICustomPopupListener;
import com.pritano.business.model.Customer.LoyaltyHistoryModel;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountHolderModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.custom.CustomPopUp;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerLoyaltyProfile extends MainDrawerActivity implements ICustomPopupListener {

    /**
     * Passed to SessionManager as the caller's tag.
     */
    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;

    /**
     * Read from the intent in setCustomerDetails during onCreate, so it is already set when
     * onResume builds the account URL; a missing extra would be concatenated into the path as
     * "null".
     */
    private String customerId;
    private String cardType;

    private TextView profileName;
    private TextView remainingPoints;
    private TextView profileNothingFoundText;
    private Button loadPoint;
    private LoyaltyAccountHolderModel accountHolderModel;

    private RecyclerView loyaltyProfileRecyclerView;

    /**
     * Raw body of the latest account response. It is assigned before the status check, so a
     * non-200 body is also forwarded. It stays null if Load is confirmed before any response
     * arrives.
     */
    private String resultFromAPI;
    private CustomerLoyaltyHistory loyaltyHistoryAdapter;

    private ArrayList<LoyaltyHistoryModel> customerLoyaltyHistoryList;
    private CustomPopUp customPopUp;

    private ImageView backButton, optionsButton;

    /**
     * Parsed from the intent and used only for the first display; a successful account fetch
     * overwrites the shown balance.
     */
    double points;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        networkManager = NetworkManager.getInstance(this);

        // Inflates the activity layout, so every findViewById below must come after this call.
        onCreateDrawer(savedInstanceState, R.layout.activity_customer_loyalty_profile);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        backButton = findViewById(R.id.idCustomerLoyaltyProfileBackButton);

        profileName = findViewById(R.id.idCustomerLoyaltyProfilePersonName);
        remainingPoints = findViewById(R.id.idCustomerLoyaltyProfileRemainingPoints);
        loadPoint = findViewById(R.id.idCustomerLoyaltyProfileLoadBtn);
        profileNothingFoundText = findViewById(R.id.idCustomerLoyaltyProfileNothingFoundText);

        loyaltyProfileRecyclerView = findViewById(R.id.idCustomerLoyaltyProfileRecyclerview);
        loyaltyProfileRecyclerView.setHasFixedSize(false);
        // A span count of 1 makes the grid a single-column list.
        loyaltyProfileRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // Runs before onResume, which needs customerId for the account request.
        setCustomerDetails();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadPoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The Add tag and false redirect flag come back in the popup callbacks, which
                // ignore both.
                customPopUp = new CustomPopUp(CustomerLoyaltyProfile.this, Enums.AccountTransactionOptions.Add, false, CustomerLoyaltyProfile.this);
                customPopUp.setPopupMessage("Do you want to Load points?");
                customPopUp.setPositiveButton("Yes",R.drawable.button_giftcard_design1);
                customPopUp.setNegativeButton("No",R.drawable.button_giftcard_design5);
                customPopUp.show(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getLoyaltyAccountDetail();
    }

    @Override
    public void onBackPressed() {
        // An open popup is closed first instead of leaving the screen
        if (customPopUp != null) {
            customPopUp.dismiss();
            // Clearing the reference means the next back press takes the else branch instead of
            // dismissing again.
            customPopUp = null;
        } else {
            onBackPressedAnyWhere();
        }
    }

    @Override
    public void negativeButtonClicked(Enums.AccountTransactionOptions tag, Boolean isRedirect) {
        // Routed through onBackPressed so the still-referenced popup is dismissed and cleared
        // rather than leaving the screen.
        onBackPressed();
    }

    @Override
    public void positiveButtonClicked(Enums.AccountTransactionOptions tag, Boolean isRedirect) {
        // Sends the raw account JSON as CardInfo, a fixed "QrCode" tag and the card type. The
        // popup is then dismissed, and returning here triggers onResume, which refetches the
        // balance.
        startActivity(new Intent(CustomerLoyaltyProfile.this, LoyaltyAddPoints.class).putExtra("CardInfo", resultFromAPI).putExtra("Tag", "QrCode").putExtra("CardType", cardType));
        onBackPressed();
    }

    private void getLoyaltyAccountDetail(){
        String url = "/api/LoyaltyAccountHolder/getLoyaltyCardInfoByCustomerId/"+ session.getBrandId() +"/"+customerId;
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    resultFromAPI = result;
                    // Only Status 200 under Info updates the screen. Other statuses change nothing
                    // silently and leave the intent balance shown.
                    if (infoObj.getInt("Status") == 200) {
                        JSONObject dataObject = obj.getJSONObject("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        accountHolderModel = objectMapper.readValue(dataObject.toString(), LoyaltyAccountHolderModel.class);
                        cardType = accountHolderModel.getLoyaltyAccount().getType();

                        // Two decimals in the default locale, for example 12.5 becomes "12.50".
                        remainingPoints.setText(String.valueOf(String.format("%.2f", accountHolderModel.getPoints())));
                        // History needs the account holder id, so it can only be requested from
                        // inside this success path.
                        getLoyaltyHistory(accountHolderModel.getId());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(CustomerLoyaltyProfile.this, "Something went wrong with getting your balance, Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Toast.makeText(CustomerLoyaltyProfile.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setCustomerDetails(){
        try {
            customerId = getIntent().getStringExtra("customerId");
            String customerFirstName = getIntent().getStringExtra("customerFirstName");
            String customerLastName = getIntent().getStringExtra("customerLastName");
            // A missing extra (NullPointerException) or non-numeric text (NumberFormatException)
            // jumps to the catch. The name is then never set, but customerId was already read
            // above.
            points = Double.parseDouble(getIntent().getStringExtra("customerPoints"));
            remainingPoints.setText(String.format("%.2f", points));

            String name = "";

            // The literal string "null" is treated as absent, just like null or empty.
            if (customerFirstName != null && !customerFirstName.isEmpty() && !"null".equals(customerFirstName)){
                name = name + customerFirstName + " ";
            }
            if (customerLastName != null && !customerLastName.isEmpty() && !"null".equals(customerLastName)){
                name = name + customerLastName;
            }
            // A first name "Sam" with no last name gives "Sam " with a trailing space; if both are
            // absent, the placeholder "Profile Name" is shown.
            if (name.isEmpty()){
                profileName.setText("Profile Name");
            }else {
                profileName.setText(name);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("CustomerLoyaltyProfile -> setCustomerDetails -> ExceptionMessage -> ",e.getMessage());
        }
    }

    private void getLoyaltyHistory(int loyaltyAccountHolderId){
        // Shows the empty-state text and clears the previous adapter before requesting, so rows
        // from an earlier resume do not linger if this request fails.
        profileNothingFoundText.setVisibility(View.VISIBLE);
        if (loyaltyHistoryAdapter != null) loyaltyHistoryAdapter.clearAdapter();
        // The trailing 0 and 50 are fixed, so every call asks for the same window of history.
        String url = "/api/LoyaltyAccountHolderHistory/getCardRecentHistory/"+ loyaltyAccountHolderId +"/0/50";
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    if (infoObj.getInt("Status") == 200) {
                        // Hidden on any 200 response, even when the Data array is empty.
                        profileNothingFoundText.setVisibility(View.GONE);
                        customerLoyaltyHistoryList = new ArrayList<>();
                        JSONArray data = obj.getJSONArray("Data");
                        for (int i = 0; i < data.length(); i++) {
                            // Per-item catch: an entry missing a field is skipped with a toast,
                            // and the remaining entries are still listed.
                            try {
                                JSONObject cardObj = data.getJSONObject(i);
                                LoyaltyHistoryModel card = new LoyaltyHistoryModel(cardObj.getDouble("CurrentLoadedPoints"), cardObj.getDouble("LastLoadedPoints"), cardObj.getString("CheckInTime"));
                                customerLoyaltyHistoryList.add(card);
                            } catch (Exception e) {
                                Toast.makeText(CustomerLoyaltyProfile.this, "Network problem", Toast.LENGTH_LONG).show();
                                e.printStackTrace();
                                Log.wtf("Order obj error", e.getLocalizedMessage());
                            }
                        }
                        // A fresh adapter is built for each response and replaces the old one on
                        // the list.
                        loyaltyHistoryAdapter = new CustomerLoyaltyHistory(customerLoyaltyHistoryList);
                        loyaltyProfileRecyclerView.setAdapter(loyaltyHistoryAdapter);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(CustomerLoyaltyProfile.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // On failure the empty-state text stays visible and the list stays cleared.
                Toast.makeText(CustomerLoyaltyProfile.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
