/*
 * Edits the phone number or the email of one gift card account. Intent extras supply the account
 * id, the current email and phone number, and a channel. The channel chooses which input is shown
 * and which field is sent. The tick button sends only when the visible field is non-empty and
 * differs from the value passed in. updateAccount then sends a PUT with the new value, shows the
 * server's message, and closes the screen on status 201.
 */
package com.pritano.business.view.GiftCard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftUpdateContact extends MainDrawerActivity {
    final String className = this.getClass().getSimpleName();
    /**
     * Find the belonging <b>MERCHANT</b> information
     */
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;

    private EditText phoneNumberInput, emailInput;
    private ImageView tickButton, toggleBtn;

    /**
     * Filled from intent extras in onCreate; channel is compared against "SMS" and "Email" here
     * and in updateAccount.
     */
    private String channel, email, phoneNumber, accountID;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(),className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        onCreateDrawer(savedInstanceState, R.layout.giftcard_update_contact);
        /* remain screen on if nothing happens */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        phoneNumberInput = findViewById(R.id.idGiftCardUpdateContactNumberInput);
        emailInput = findViewById(R.id.idGiftCardUpdateContactEmailInput);
        tickButton = findViewById(R.id.idGiftCardUpdateContactTickButton);

        toggleBtn = findViewById(R.id.idToggleBtn);
        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());

        accountID = getIntent().getStringExtra("ACCOUNT_ID");
        email = getIntent().getStringExtra("EMAIL");
        phoneNumber = getIntent().getStringExtra("PHONE_NUMBER");
        channel = getIntent().getStringExtra("CHANNEL");

        Log.wtf("GiftCardUpdate", "ACCOUNT_ID --- > " + accountID + " " + phoneNumber);
        Log.wtf("GiftCardUpdate", "channel --- > " + channel);


            // A missing channel extra is treated as SMS, so channel is never null in the click
            // handler or in updateAccount.
            if (channel==null){
                channel = "SMS";
            }


            // A channel that is neither "SMS" nor "Email" leaves both inputs visible and empty,
            // and every tick press then shows the fill toast.
            if (channel.equals("SMS")) {

              emailInput.setVisibility(View.GONE);
             if (phoneNumber!=null){
                 phoneNumberInput.setText(phoneNumber);
             }
            }
            else
            if(channel.equals("Email")) {
                phoneNumberInput.setVisibility(View.GONE);
                emailInput.setText(email);
            }


        tickButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed before the check, so with an original "123" an entry of " 123 "
                // counts as unchanged and shows the update toast.
                if (channel.equals("SMS") && !phoneNumberInput.getText().toString().trim().isEmpty()){
                     if (phoneNumberInput.getText().toString().trim().equals(phoneNumber)){
                         Toast.makeText(GiftUpdateContact.this, "Please update the field first", Toast.LENGTH_SHORT).show();
                     }
                     else {
                         updateAccount();
                     }
                }
                else if(channel.equals("Email") && !emailInput.getText().toString().trim().isEmpty())
                {
                    if (emailInput.getText().toString().trim().equals(email)){
                        Toast.makeText(GiftUpdateContact.this, "Please update the field first", Toast.LENGTH_SHORT).show();

                    }
                    else {
                        updateAccount();
                    }
                }
                else {
                    // Reached when the field for the channel is empty or the channel is not
                    // recognized.
                    Toast.makeText(GiftUpdateContact.this, "fill the required 0.+ first", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    private void updateAccount() {

        // The dialog cannot be cancelled by the user; both network callbacks dismiss it.
        progressDialog = ProgressDialog.show(GiftUpdateContact.this, "", "wait...", false, false);
        //PUT /api/GiftCard/updateCard/{id}
        String url = "/api/GiftCard/updateCard/" + accountID;

        JSONObject params = new JSONObject();
        try {

            // The SMS body sends the untrimmed number with the fixed CountryCode "PK"; any other
            // channel sends only Email.
            if (channel.equals("SMS")) {
                params.put("Mobile", phoneNumberInput.getText().toString());
                params.put("CountryCode", "PK");
            }
            else {
                params.put("Email", emailInput.getText().toString());
            }

        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent with whatever fields were
            // added.
            e.printStackTrace();
        }
        Log.wtf("giftupdate","print"+url);
        Log.wtf("giftupdate","print"+params);

        networkManager.jsonObjectRequest(params, url, Request.Method.PUT, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                Log.wtf("giftupdate","print"+result);
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject info = object.getJSONObject("Info");
                    // The server's message is shown whatever the status is.
                    Toast.makeText(GiftUpdateContact.this, info.getString("Message"), Toast.LENGTH_SHORT).show();

                    // Only status 201 closes the screen; other statuses keep it open so the user
                    // can edit and send again.
                    if (info.getInt("Status") == 201){
                        finish();
                    }
                } catch (JSONException e) {
                    // If the response cannot be parsed, the dialog is already gone and no toast
                    // appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Dismissed here too, so a failed request does not leave the blocking dialog on
                // screen.
                progressDialog.dismiss();
                volleyError.printStackTrace();
                Log.wtf("giftupdate","print"+volleyError.getMessage());
                Toast.makeText(GiftUpdateContact.this, "Update failed, please try again", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through the drawer helper, as on the search screen.
        onBackPressedAnyWhere();
    }
}
