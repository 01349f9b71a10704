/*
 * Lets the user key in an amount and send it as a PUT that adds to or deducts from a gift card
 * account, showing the result in a popup. onCreate reads the TAG and BALANCE extras, shows the
 * balance, and sets the header and the keyboard's action button to match TAG. The
 * GiftAddAmountKeyboardListener methods build the amount string in the edit text. loadAmount turns
 * that string and the ACCOUNT_ID and ACCOUNT_CONFIG_ID extras into a URL for addOrDeductAmount. On
 * success the popup is created with isRedirect true, so its OK button finishes this screen through
 * positiveButtonClicked.
 */
package com.pritano.business.view.GiftCard;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.Enums.Enums;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.interfaces.GiftAddAmountKeyboardListener;
import com.pritano.business.interfaces.IClassNameForKeyboard;
import com.pritano.business.interfaces.ICustomPopupListener;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.custom.CustomKeyboard;
import com.pritano.business.view.custom.CustomPopUp;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardAddAmount extends MainDrawerActivity implements GiftAddAmountKeyboardListener, ICustomPopupListener
{
    /**
     * Simple class name, passed to SessionManager as its tag.
     */
    final String className = this.getClass().getSimpleName();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private TextView headerText, pointsText;
    private CustomPopUp customPopUp;
    private ProgressDialog progressDialog;
    private EditText addAmountEditTxt;
    private ImageView toggleBtn;
    private IClassNameForKeyboard iClassNameForKeyboard;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session and its user info are loaded here, but nothing else in this class reads
        // merchantSession.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // Must come before the findViewById calls below, because it is given the layout those
        // views and the keyboard fragment are looked up in.
        onCreateDrawer(savedInstanceState, R.layout.giftcard_addamount);
        //Screen ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        addAmountEditTxt = findViewById(R.id.idGiftCardAddAmountEditText);
        headerText = findViewById(R.id.idGifCardAddAmountHeaderTitle);
        pointsText = findViewById(R.id.idGiftCardPoints);
        String Tag = getIntent().getStringExtra("TAG");
        String Balance = getIntent().getStringExtra("BALANCE");
        // BALANCE must be a numeric string, or Double.valueOf throws and onCreate fails; for
        // example "12.5" is shown as "£12.50".
        pointsText.setText(String.format("£%.2f", Double.valueOf(Balance)));
        CustomKeyboard customKeyboard = (CustomKeyboard) getSupportFragmentManager().findFragmentById(R.id.idGiftCardAddAmountCustomKeyboard);
        iClassNameForKeyboard = customKeyboard.getKeyboardInstance();
        iClassNameForKeyboard.setClassNameForKeyboard(Enums.ClassNameForKeyboard.GiftCard);
        // TAG must be present, or equals throws on null. A value other than Add or Deduct leaves
        // the header text and the keyboard button as the layout defines them.
        if (Tag.equals(Enums.AccountTransactionOptions.Add.name())) {
            headerText.setText("Add Amount");
            customKeyboard.changeTransactionButtonName(Enums.AccountTransactionOptions.Add.name(), R.drawable.round_green_keyboard_button_design);
        } else if (Tag.equals(Enums.AccountTransactionOptions.Deduct.name())) {
            headerText.setText("Deduct Amount");
            customKeyboard.changeTransactionButtonName(Enums.AccountTransactionOptions.Deduct.name(), R.drawable.round_yellow_keyboard_button_design);
        }
        this.setupHeader();

    }

    private void setupHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn);
        toggleBtn.setOnClickListener(v -> {
            openDrawerAnyWhere();
        });
    }


    /**
     * Hands out this activity as the keyboard listener, so the keyboard's callbacks land in the
     * methods below.
     */
    public GiftAddAmountKeyboardListener getKeyboardInterface() {
        return this;
    }


    /**
     * Appends the key's text to the field, but a "0" on an empty field is dropped, so no leading
     * zero can be typed: "0" then "5" gives "5". Once the field holds "5.", a "0" is kept and
     * gives "5.0".
     */
    @Override
    public void updateMyText(String myString) {
        if ((addAmountEditTxt.getText().toString().trim().equals("")) && (myString.equals("0"))) {
        } else {
            addAmountEditTxt.setText(String.format("%s%s", addAmountEditTxt.getText().toString().trim(), myString));
        }
    }

    /**
     * The empty check uses the trimmed text, but the last character is cut from the untrimmed
     * text, so "12." becomes "12".
     */
    @Override
    public void clearOneDigit() {
        if (!addAmountEditTxt.getText().toString().trim().isEmpty()) {
            addAmountEditTxt.setText(addAmountEditTxt.getText().toString().substring(0, addAmountEditTxt.getText().toString().length() - 1));
        }
    }


    @Override
    public void clearAll() {
        addAmountEditTxt.setText("");
    }

    //Add dot to the string value
    @Override
    public void placeDot(String myString) {
        if (!addAmountEditTxt.getText().toString().trim().isEmpty() && !addAmountEditTxt.getText().toString().contains(".")) {
            addAmountEditTxt.setText(String.format("%s.", addAmountEditTxt.getText().toString().trim()));
        }
    }

    //Load the Amount
    @Override
    public void loadAmount() {
        String Tag = getIntent().getStringExtra("TAG");
        String amount = addAmountEditTxt.getText().toString().trim();
        String accountId = getIntent().getStringExtra("ACCOUNT_ID");
        String accountConfigId = getIntent().getStringExtra("ACCOUNT_CONFIG_ID");
        if (Tag.equals(Enums.AccountTransactionOptions.Add.name())) {
            String url = "/api/GiftCard/proceedTransaction/" + accountId + "/" + amount + "/" + Tag + "/" + accountConfigId;
            Log.wtf("URL", "GiftCardAddAmount -> addAmount -> url --> " + url);
            addOrDeductAmount(url);
        } else if (Tag.equals(Enums.AccountTransactionOptions.Deduct.name())) {
            String url = "/api/GiftCard/proceedTransaction/" + accountId + "/" + amount + "/" + Tag + "/" + accountConfigId;
            Log.wtf("URL", "GiftCardAddAmount -> deductAmount -> url --> " + url);
            addOrDeductAmount(url);
        }
    }

    /**
     * Shows a progress dialog the user cannot cancel, then sends a PUT with no body. The
     * transaction details are all in the URL path.
     */
    private void addOrDeductAmount(String url) {
        try {
            //Showing progress dialog
            progressDialog = ProgressDialog.show(GiftCardAddAmount.this, "", "wait...", false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkManager.jsonObjectRequest(null, url, Request.Method.PUT, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed first on every response, so it never stays open whatever
                // the JSON holds.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The typed amount is cleared on any successful HTTP response, even when the
                // Status is 400 or the JSON cannot be parsed.
                addAmountEditTxt.setText("");
                Log.wtf("OnSuccess", "GiftCardAddAmount -> addAmount -> url --> " + result);
                String Tag = getIntent().getStringExtra("TAG");
                try {
                    JSONObject object = new JSONObject(result);
                    JSONObject infoObject = object.getJSONObject("Info");
                    // Only Status 200 and 400 are handled. Any other Status closes the dialog and
                    // shows nothing to the user.
                    if (infoObject.getInt("Status") == 200) {
                        // isRedirect is true here, so pressing OK ends this activity. TAG chooses
                        // between the Add and Deduct option for the popup.
                        customPopUp = new CustomPopUp(GiftCardAddAmount.this, Tag.equals(Enums.AccountTransactionOptions.Add.name()) ? Enums.AccountTransactionOptions.Add : Enums.AccountTransactionOptions.Deduct, true, GiftCardAddAmount.this);
                        String message;
                        if (Tag.equals(Enums.AccountTransactionOptions.Add.name())) {
                            message = "Successfully Added";
                        } else {
                            message = "Successfully Deducted";
                        }
                        customPopUp.setPopupMessage(message);
                        customPopUp.setImage(R.drawable.tick_icon);
                        customPopUp.setPositiveButton("Ok", R.drawable.button_giftcard_design1);
                        customPopUp.show(pointsText.getRootView());
                        // Runs after the popup is shown, so a missing Data or Balance leaves the
                        // popup up but the old balance on screen.
                        JSONObject data = object.getJSONObject("Data");
                        pointsText.setText(String.format("£%.2f", Double.valueOf(data.getDouble("Balance"))));
                    } else if (infoObject.getInt("Status") == 400) {
                        // isRedirect is false, so OK only closes the popup and the user stays to
                        // enter a smaller amount.
                        customPopUp = new CustomPopUp(GiftCardAddAmount.this, Enums.AccountTransactionOptions.Deduct, false, GiftCardAddAmount.this);
                        String message = "Alert! Insufficient Balance";
                        customPopUp.setPopupMessage(message);
                        customPopUp.setImage(R.drawable.alert);
                        customPopUp.setPositiveButton("Ok", R.drawable.button_giftcard_design1);
                        customPopUp.show(pointsText.getRootView());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.wtf("OnError", "GiftCardAddAmount -> deductAmount -> url --> " + volleyError);
            }
        });
    }

    /**
     * Left empty because the popups on this screen set only a positive button.
     */
    @Override
    public void negativeButtonClicked(Enums.AccountTransactionOptions tag, Boolean isRedirect) {

    }

    /**
     * Always closes the popup. The screen ends only for the success popup, which is the only one
     * created with isRedirect true.
     */
    @Override
    public void positiveButtonClicked(Enums.AccountTransactionOptions tag, Boolean isRedirect) {
        customPopUp.dismiss();
        if (isRedirect) {
            finish();
        }
    }


    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
