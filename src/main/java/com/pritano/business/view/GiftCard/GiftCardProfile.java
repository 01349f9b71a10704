/*
 * Shows one gift card account and lets the user add to it, deduct from it, update its contact
 * details or re-issue it. onResume fetches the account for the intent's ID and fills in the name,
 * balance, contact fields, channel and the transaction list. Because the fetch runs on every
 * resume, coming back from GiftCardAddAmount shows the new balance. The Add and Deduct buttons
 * first open a confirmation popup. The popup listener callbacks then launch GiftCardAddAmount or
 * close the popup through onBackPressed, which treats an open popup (held in the customPopUp
 * field) as the thing to close.
 */
package com.pritano.business.view.GiftCard;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.Enums.Enums;
import com.pritano.business.R;
import com.pritano.business.adaptors.GiftCardHistory.GiftCardHistoryAdaptor;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.interfaces.ICustomPopupListener;
import com.pritano.business.model.AccountModel;
import com.pritano.business.model.GiftCardHistoryModels.GiftCardHistoryModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.QRCode.QRScanner;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.custom.CustomPopUp;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardProfile extends MainDrawerActivity implements ICustomPopupListener {

    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private NetworkManager networkManager;
    /**
     * Holds the currently open confirmation popup. onBackPressed nulls it on dismiss, so a later
     * back press leaves the screen.
     */
    private CustomPopUp customPopUp;
    private HashMap<String, String> merchantSession;
    private ImageView backButton, optionsButton;
    private TextView profileName;
    private TextView remainingAmount;
    private Button addAmount, deductAmount;
    private RecyclerView giftProfileRecyclerView;
    /**
     * Null until the first successful fetch. After that it is reused, and its list is replaced on
     * each reload.
     */
    private GiftCardHistoryAdaptor giftCardHistoryAdaptor = null;
    /**
     * Filled by the last successful fetch and read when the options menu starts another screen.
     * They stay null until a response arrives.
     */
    private String phoneNumber, emailID, channel;
    /**
     * balance is passed on as the BALANCE extra, which GiftCardAddAmount parses as a number.
     * accountId is the fetched account id, used by the options menu.
     */
    private String balance, accountId;
    private TextView profileNothingFoundText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        onCreateDrawer(savedInstanceState, R.layout.giftcard_profile);

        //Screen ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        backButton = findViewById(R.id.idGiftProfileBackButton);
        optionsButton = findViewById(R.id.idGiftProfileOptionsButton);
        profileName = findViewById(R.id.idGiftProfilePersonName);
        remainingAmount = findViewById(R.id.idGiftProfileRemainingAmount);
        addAmount = findViewById(R.id.idGiftProfileAddButton);
        deductAmount = findViewById(R.id.idGiftProfileDeductButton);
        profileNothingFoundText = findViewById(R.id.idGiftCardProfileNothingFoundText);
        giftProfileRecyclerView = findViewById(R.id.idGiftProfileRecyclerview);

        //Recyclerview setup
        giftProfileRecyclerView.setHasFixedSize(false);
        // A grid with one span lays the history out as a single vertical column.
        giftProfileRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));

        optionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMenu();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        addAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRedirect is false. The Add tag is what positiveButtonClicked and
                // negativeButtonClicked switch on.
                customPopUp = new CustomPopUp(GiftCardProfile.this, Enums.AccountTransactionOptions.Add, false, GiftCardProfile.this);
                customPopUp.setPopupMessage("Do you want to Add amount?");
                customPopUp.setPositiveButton("Yes", R.drawable.button_giftcard_design1);
                customPopUp.setNegativeButton("No", R.drawable.button_giftcard_design5);
                customPopUp.show(v);
            }
        });

        deductAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopUp = new CustomPopUp(GiftCardProfile.this, Enums.AccountTransactionOptions.Deduct, false, GiftCardProfile.this);
                customPopUp.setPopupMessage("Do you want to deduct amount?");
                customPopUp.setPositiveButton("Yes", R.drawable.button_giftcard_design1);
                customPopUp.setNegativeButton("No", R.drawable.button_giftcard_design5);
                customPopUp.show(v);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, and not in onCreate, refreshes the balance and history each time this
        // screen comes back to the front.
        getGiftCardHistory();
    }

    /**
     * The list is emptied before the request, so old rows disappear even if the request then
     * fails. The URL is the intent's ID followed by the fixed segments "/0/50".
     */
    private void getGiftCardHistory() {
        //Clear previous added items if exist
        if (this.giftCardHistoryAdaptor != null) {
            giftCardHistoryAdaptor.clearAdapter();
        }
        String GiftCardId = getIntent().getStringExtra("ID");
        String url = "/api/GiftCard/getHistory/" + GiftCardId + "/0/50";
        Log.wtf("URL", "GiftCardProfile -> getGiftCardHistory -> url --> " + url);
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject infoObject = object.getJSONObject("Info");
                    // Only Status 200 updates the screen. Any other Status leaves it as it was
                    // after the clear above.
                    if (infoObject.getInt("Status") == 200) {
                        JSONObject Data = object.getJSONObject("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Jackson maps the whole Data object onto AccountModel, including the
                        // recipient, balance, gift card and transaction history.
                        AccountModel accountModel = objectMapper.readValue(Data.toString(), AccountModel.class);
                        // The name is cleared, then chosen in this order: first name with last
                        // name ("Ann Lee", or "Ann " when the last name is null); else last name
                        // alone; else email; else it stays empty. With no recipient at all, it
                        // stays empty.
                        profileName.setText("");
                        if (accountModel.getRecipient() != null) {
                            if (accountModel.getRecipient().getCustomerFirstName() == null || accountModel.getRecipient().getCustomerFirstName().isEmpty()) {
                                if (accountModel.getRecipient().getCustomerLastName() == null || accountModel.getRecipient().getCustomerLastName().isEmpty()) {
                                    if (accountModel.getRecipient().getCustomerEmail() == null || accountModel.getRecipient().getCustomerEmail().isEmpty()) {
                                    } else {
                                        try {
                                            String email = accountModel.getRecipient().getCustomerEmail();
                                            profileName.setText(email);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    try {
                                        String lastName = accountModel.getRecipient().getCustomerLastName();
                                        profileName.setText(lastName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                try {
                                    String firstName = accountModel.getRecipient().getCustomerFirstName();
                                    String lastName = accountModel.getRecipient().getCustomerLastName();
                                    String fullName = firstName + " " + ((lastName != null) ? lastName : "");
                                    profileName.setText(fullName);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // The balance is kept as text for the Add and Deduct screen and shown with
                        // two decimals, for example 20.0 shows as "£20.00".
                        balance = accountModel.getBalance().toString();
                        remainingAmount.setText(String.format("£%.2f", accountModel.getBalance()));
                        accountId = accountModel.getId().toString();
                        Log.wtf("GiftCardProfile", "ACCOUNT_ID ----->" + accountId);
                        // Phone and email change only when a recipient is present. Otherwise the
                        // values from an earlier response are kept.
                        if (accountModel.getRecipient() != null) {
                            phoneNumber = accountModel.getRecipient().getCustomerMobile();
                            emailID = accountModel.getRecipient().getCustomerEmail();
                        }
                        channel = accountModel.getGiftCard().getChannel().getTitle();
                        Log.wtf("GiftCardProfile", "channel ----->" + channel);
                        ArrayList<GiftCardHistoryModel> giftCardHistoryModelArrayList = accountModel.getTransactionHistory();
                        // The "nothing found" text is only ever hidden here, so a later empty
                        // history leaves it as it was.
                        if (giftCardHistoryModelArrayList.size() > 0) {
                            profileNothingFoundText.setVisibility(View.GONE);
                        }
                        // The first response creates and attaches the adapter. Later responses
                        // reuse it, replacing its items in place.
                        if (giftCardHistoryAdaptor == null) {
                            giftCardHistoryAdaptor = new GiftCardHistoryAdaptor(giftCardHistoryModelArrayList, GiftCardProfile.this);
                            giftProfileRecyclerView.setAdapter(giftCardHistoryAdaptor);
                        } else {
                            giftCardHistoryAdaptor.clearAdapter();
                            giftCardHistoryAdaptor.addMoreListItemToAdapter(giftCardHistoryModelArrayList);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.wtf("JSONException", "GiftCardProfile -> getGiftCardHistory -> " + e.getMessage());
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    Log.wtf("JsonMappingException", "GiftCardProfile -> getGiftCardHistory -> " + e.getMessage());
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    Log.wtf("JsonProcessingException", "GiftCardProfile -> getGiftCardHistory -> " + e.getMessage());
                }
            }

            // Nothing is shown on a network error. The list stays cleared, and the labels keep
            // their earlier values.
            @Override
            public void onError(VolleyError error) {

            }
        });
    }

    /**
     * The extras come from the fields set by the last fetch. Opening the menu before any response
     * passes null values.
     */
    private void openMenu() {
        PopupMenu popup = new PopupMenu(GiftCardProfile.this, optionsButton);
        popup.getMenuInflater().inflate(R.menu.giftcard_profile_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.idUpdateContactOptionUpdate:
                        startActivity(new Intent(GiftCardProfile.this, GiftUpdateContact.class).putExtra("ACCOUNT_ID", accountId).putExtra("PHONE_NUMBER", phoneNumber).putExtra("EMAIL", emailID).putExtra("CHANNEL", channel));
                        break;
                    case R.id.idUpdateContactOptionReissue:
                        // Re-issue is handled by QRScanner, which receives the account id and the
                        // "Re-issue" tag.
                        startActivity(new Intent(GiftCardProfile.this, QRScanner.class).putExtra("ACCOUNT_ID", accountId).putExtra("TAG", "Re-issue"));
                        break;
                    default:
                }
                return true;
            }
        });
        popup.show();
    }


    /**
     * With a popup open, the first back press only closes it; the next one goes through the
     * drawer's shared back handler.
     */
    @Override
    public void onBackPressed() {
        if(customPopUp != null){
            customPopUp.dismiss();
            customPopUp = null;
        }else{
            onBackPressedAnyWhere();
        }
    }

    /**
     * Choosing No for either tag closes the popup by going through onBackPressed while customPopUp
     * is still set.
     */
    @Override
    public void negativeButtonClicked(Enums.AccountTransactionOptions tag, Boolean isRedirect) {
        switch (tag) {
            case Add:
                onBackPressed();
                break;
            case Deduct:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * ACCOUNT_ID passed on is this intent's ID extra, not the accountId field from the response.
     * The following onBackPressed closes the confirmation popup, because customPopUp is set,
     * rather than leaving this screen. For example, with BALANCE "20.0" and TAG "Deduct",
     * GiftCardAddAmount opens showing £20.00 in deduct mode.
     */
    @Override
    public void positiveButtonClicked(Enums.AccountTransactionOptions tag, Boolean isRedirect) {
        String GiftCardId = getIntent().getStringExtra("ID");
        String AccountConfigId = getIntent().getStringExtra("ACCOUNT_CONFIG_ID");
        switch (tag) {
            case Add:
                startActivity(new Intent(GiftCardProfile.this, GiftCardAddAmount.class).putExtra("TAG", tag.name()).putExtra("BALANCE", balance).putExtra("ACCOUNT_ID", GiftCardId).putExtra("ACCOUNT_CONFIG_ID", AccountConfigId));
                onBackPressed();
                break;
            case Deduct:
                startActivity(new Intent(GiftCardProfile.this, GiftCardAddAmount.class).putExtra("TAG", tag.name()).putExtra("BALANCE", balance).putExtra("ACCOUNT_ID", GiftCardId).putExtra("ACCOUNT_CONFIG_ID", AccountConfigId));
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
