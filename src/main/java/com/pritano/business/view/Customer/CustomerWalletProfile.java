/*
 * Shows one customer's wallet. The name and a starting balance come from the launching intent, and
 * the current balance and transaction history are fetched from the server on every resume. The Add
 * and Deduct buttons open a confirmation popup, and this activity is the popup's listener. Yes
 * opens WalletAddAmount with the chosen option, the balance and the customer id; No just closes
 * the popup. setCustomerDetails must set customerId in onCreate before onResume builds the request
 * URLs. The customPopUp field is shared with onBackPressed, which treats a non-null value as an
 * open popup.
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
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.Enums.Enums;
import com.pritano.business.R;
import com.pritano.business.adaptors.Customer.CustomerWalletHistory;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.interfaces.ICustomPopupListener;
import com.pritano.business.model.Customer.CustomerWalletHistoryModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.custom.CustomPopUp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerWalletProfile extends MainDrawerActivity implements ICustomPopupListener {
    /**
     * Passed to SessionManager as its second argument.
     */
    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;

    private ImageView backButton;
    private ImageView optionsButton;
    private TextView profileName;
    private TextView remainingAmount;
    private Button addAmount;
    private Button deductAmount;
    private TextView profileNothingFoundText;
    private RecyclerView walletProfileRecyclerView;

    /**
     * Holds the confirmation popup that is currently open. onBackPressed dismisses it and sets it
     * back to null, so it is non-null only while a popup is showing.
     */
    private CustomPopUp customPopUp;
    private ArrayList<CustomerWalletHistoryModel> customerWalletHistoryList;
    private CustomerWalletHistory walletHistoryAdapter;

    /**
     * Starts as the intent's customerBalance, is replaced by the GetBalance response, and is what
     * Yes forwards to WalletAddAmount.
     */
    private double balance;
    /**
     * Read from the intent and appended to both wallet request URLs.
     */
    private String customerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(this.getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // The views looked up below belong to the layout passed here, so the findViewById calls
        // must come after this call.
        super.onCreateDrawer(savedInstanceState, R.layout.activity_customer_wallet_profile);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        backButton = findViewById(R.id.idCustomerWalletProfileBackButton);
        profileName = findViewById(R.id.idCustomerWalletProfilePersonName);
        remainingAmount = findViewById(R.id.idCustomerWalletProfileRemainingAmount);
        addAmount = findViewById(R.id.idCustomerWalletProfileAddButton);
        deductAmount = findViewById(R.id.idCustomerWalletProfileDeductButton);
        profileNothingFoundText = findViewById(R.id.idCustomerWalletProfileNothingFoundText);
        walletProfileRecyclerView = findViewById(R.id.idCustomerWalletProfileRecyclerview);

        walletProfileRecyclerView.setHasFixedSize(false);
        // A grid with a span count of 1 lays the history out as a single-column list.
        walletProfileRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        // Runs in onCreate, which the activity lifecycle calls before onResume, so customerId is
        // set before the requests need it.
        setCustomerDetails();

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        addAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The Add tag comes back in positiveButtonClicked and negativeButtonClicked, so
                // the callbacks know which button opened the popup.
                customPopUp = new CustomPopUp(CustomerWalletProfile.this, Enums.AccountTransactionOptions.Add, false, CustomerWalletProfile.this);
                customPopUp.setPopupMessage("Do you want to Add amount?");
                customPopUp.setPositiveButton("Yes", R.drawable.button_giftcard_design1);
                customPopUp.setNegativeButton("No", R.drawable.button_giftcard_design5);
                customPopUp.show(view);
            }
        });

        deductAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                customPopUp = new CustomPopUp(CustomerWalletProfile.this, Enums.AccountTransactionOptions.Deduct, false, CustomerWalletProfile.this);
                customPopUp.setPopupMessage("Do you want to deduct amount?");
                customPopUp.setPositiveButton("Yes", R.drawable.button_giftcard_design1);
                customPopUp.setNegativeButton("No", R.drawable.button_giftcard_design5);
                customPopUp.show(view);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so returning from WalletAddAmount reloads the balance
        // and the history.
        getCustomerWalletBalance();
        getWalletHistory();
    }

    private void getWalletHistory() {
        // Clears the old rows so previous history does not stay on screen while the new request is
        // in flight.
        if (walletHistoryAdapter != null) {
            walletHistoryAdapter.clearAdapter();
        }

        // The empty-state text is shown by default and hidden only after a 200 status with a
        // non-empty array. A network error, a parse failure, a non-200 status or zero transactions
        // all leave it visible.
        profileNothingFoundText.setVisibility(View.VISIBLE);
        String url = "/api/Wallet/GetWalletHistory/" + session.getBrandId() + "/" + customerId;
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    // The status code sits inside the nested Info object. Any other status is
                    // dropped without a message.
                    if (jsonResponse.getJSONObject("Info").getInt("Status") == 200) {
                        if (jsonResponse.getJSONArray("WalletTransactions").length() > 0) {
                            profileNothingFoundText.setVisibility(View.GONE);
                            JSONArray historyJsonList = jsonResponse.getJSONArray("WalletTransactions");

                            ObjectMapper mapper = new ObjectMapper();
                            TypeFactory typeFactory = mapper.getTypeFactory();
                            // Generic types are erased at runtime, so Jackson needs an explicit
                            // List<CustomerWalletHistoryModel> type to build typed elements rather
                            // than maps.
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, CustomerWalletHistoryModel.class);
                            customerWalletHistoryList = (mapper.readValue(historyJsonList.toString(), collectionType));

                            // Each successful load creates a new adapter instead of refilling the
                            // old one.
                            walletHistoryAdapter = new CustomerWalletHistory(customerWalletHistoryList);
                            walletProfileRecyclerView.setAdapter(walletHistoryAdapter);
                        }
                    }
                } catch (Exception e) {
                    // Missing keys, non-JSON text and Jackson mapping errors all end up here.
                    e.printStackTrace();
                    Toast.makeText(CustomerWalletProfile.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(CustomerWalletProfile.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        };
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, networkCallback);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open popup, and only a press with no popup open goes on
        // to onBackPressedAnyWhere.
        if (customPopUp != null) {
            customPopUp.dismiss();
            customPopUp = null;
        } else {
            super.onBackPressedAnyWhere();
        }
    }

    @Override
    public void negativeButtonClicked(Enums.AccountTransactionOptions tag, Boolean isRedirect) {
        // Both options do the same thing here: onBackPressed closes the popup because customPopUp
        // is set.
        switch (tag) {
            case Add: {
                onBackPressed();
            }
            break;
            case Deduct: {
                onBackPressed();
            }
            break;
        }
    }

    @Override
    public void positiveButtonClicked(Enums.AccountTransactionOptions tag, Boolean isRedirect) {
        String businessId = getIntent().getStringExtra("ID");
        // TAG carries the enum name, such as "Add" or "Deduct". BALANCE carries
        // String.valueOf(balance), so 12.5 becomes "12.5".
        startActivity(new Intent(this, WalletAddAmount.class)
                .putExtra("TAG", tag.name())
                .putExtra("BALANCE", String.valueOf(balance))
                .putExtra("customerId", customerId)
        );
        // Closes the popup after starting the next screen, so it is not still open when the user
        // comes back.
        onBackPressed();
    }

    private void setCustomerDetails() {
        try {
            customerId = getIntent().getStringExtra("customerId");
            String customerName = "";
            String firstName = getIntent().getStringExtra("customerFirstName");
            String lastName = getIntent().getStringExtra("customerLastName");
            // parseDouble throws on a missing or malformed extra. The catch below then skips the
            // balance and name text, though customerId has already been set.
            balance = Double.parseDouble(getIntent().getStringExtra("customerBalance"));

            // Formats with two decimals, so 7.5 shows as "£7.50".
            remainingAmount.setText("£" + String.format("%.2f", balance));

            // The literal string "null" is treated as missing, the same as null or empty.
            if (firstName != null && !firstName.isEmpty() && !"null".equals(firstName))
                customerName += firstName + " ";
            if (lastName != null && !lastName.isEmpty() && !"null".equals(lastName))
                customerName += lastName;

            // With only a first name "Ann", the result is "Ann " with a trailing space. With only
            // a last name "Smith", it is "Smith". With neither, it falls back to the placeholder.
            if (customerName.isEmpty())
                profileName.setText("Profile Name");
            else
                profileName.setText(customerName);

        } catch (Exception exp) {
            exp.printStackTrace();
            Log.wtf(this.getClass().getSimpleName() + " -> setCustomerDetails -> ExceptionMessage -> ", exp.getMessage());
        }
    }

    private void getCustomerWalletBalance() {
        String url = "/api/Wallet/GetBalance/" + session.getBrandId() + "/" + customerId;
        NetworkCallback networkCallback = new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonResponse = new JSONObject(result);
                    if (jsonResponse.getJSONObject("Info").getInt("Status") == 200) {
                        // Amount is read from the top level of the response, not from Info. It
                        // replaces the intent-seeded balance, so a later Yes forwards the server
                        // value.
                        balance = jsonResponse.getDouble("Amount");
                        remainingAmount.setText("£" + String.format("%.2f", balance));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(CustomerWalletProfile.this, "Something went wrong with getting your balance, Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Toast.makeText(CustomerWalletProfile.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        };
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, networkCallback);
    }
}
