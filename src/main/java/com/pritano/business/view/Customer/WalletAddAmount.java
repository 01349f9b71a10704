/*
 * Lets a user add money to or deduct money from one customer's wallet, typing the amount on an
 * on-screen keyboard fragment, then posts it to the server and refreshes the shown balance.
 * onCreate reads the TAG, BALANCE and customerId extras, which set the mode, the starting balance
 * and the target customer. The keyboard fragment calls back into the listener methods, which edit
 * the amount field. loadAmount checks the text and builds the request body, and addOrDeductAmount
 * posts it behind a progress dialog. On success it shows a popup and calls
 * getCustomerWalletBalance to reload the balance, and the popup's Ok button may close the screen.
 */
package com.pritano.business.view.Customer;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.Enums.Enums;
import com.pritano.business.Enums.Enums.AccountTransactionOptions;
import com.pritano.business.Enums.Enums.ClassNameForKeyboard;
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

import org.json.JSONObject;

public class WalletAddAmount extends MainDrawerActivity implements GiftAddAmountKeyboardListener, ICustomPopupListener {

    /**
     * Passed to SessionManager so the session knows which screen created it.
     */
    final String className = this.getClass().getSimpleName();
    private NetworkManager networkManager;
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private int customerId;
    private ImageView toggleBtn;
    private TextView headerText;
    private TextView balanceText;
    private EditText addAmountEditTxt;
    private IClassNameForKeyboard iClassNameForKeyboard;
    /**
     * Holds the amount parsed by the last loadAmount call and is sent as the Balance field.
     */
    private double amountForApi;
    /**
     * Holds the mode from the TAG extra, compared against the AccountTransactionOptions names Add
     * and Deduct.
     */
    private String Tag;
    /**
     * Kept as a field so positiveButtonClicked can dismiss the popup that the network callback
     * opened.
     */
    private CustomPopUp customPopUp;
    /**
     * Shared between addOrDeductAmount and its two callbacks, which each dismiss it if it is still
     * showing.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // Inflates this screen's layout inside the drawer, so it must run before the findViewById
        // calls below.
        onCreateDrawer(savedInstanceState, R.layout.activity_wallet_add_amount);
        // keep the screen on while this screen is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        addAmountEditTxt = findViewById(R.id.idWalletAddAmountEditText);
        headerText = findViewById(R.id.idWalletAddAmountHeaderTitle);
        balanceText = findViewById(R.id.idWalletBalance);

        Tag = getIntent().getStringExtra("TAG");
        String Balance = getIntent().getStringExtra("BALANCE");
        // A missing or non-numeric customerId extra makes parseInt throw here.
        customerId = Integer.parseInt(getIntent().getStringExtra("customerId"));

        // BALANCE arrives as text and is shown with two decimals, so "7" becomes "£7.00"; the
        // format uses the default locale.
        balanceText.setText(String.format("£%.2f", Double.valueOf(Balance)));

        // The keyboard is a fragment in this layout; its instance is told it serves the Wallet
        // screen.
        CustomKeyboard customKeyboard = (CustomKeyboard) getSupportFragmentManager().findFragmentById(R.id.idWalletAddAmountCustomKeyboard);
        iClassNameForKeyboard = customKeyboard.getKeyboardInstance();
        iClassNameForKeyboard.setClassNameForKeyboard(ClassNameForKeyboard.Wallet);
        try {
            // The header and the keyboard's action button label and colour follow the mode; any
            // other Tag value leaves the layout defaults, and a null Tag is caught and logged
            // here.
            if (Tag.equals(AccountTransactionOptions.Add.name())) {
                headerText.setText("Add Amount");
                customKeyboard.changeTransactionButtonName("Add", R.drawable.round_green_keyboard_button_design);
            } else if (Tag.equals(AccountTransactionOptions.Deduct.name())) {
                headerText.setText("Deduct Amount");
                customKeyboard.changeTransactionButtonName("Deduct", R.drawable.round_yellow_keyboard_button_design);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("WalletAddAmount -> onCreate -> ExceptionMessage -> ", e.getMessage());
        }
        setupHeader();
    }

    private void setupHeader() {
        try {
            toggleBtn = findViewById(R.id.idToggleBtn);
            // The header toggle opens the side drawer.
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("WalletAddAmount -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }

    }

    /**
     * Hands this activity to callers as the keyboard listener.
     */
    public GiftAddAmountKeyboardListener getKeyboardInterface() {
        return this;
    }

    @Override
    public void updateMyText(String myString) {
        // A "0" typed into an empty field is ignored, so amounts never start with a zero; a later
        // "0" is appended, so "1" then "0" gives "10".
        if (addAmountEditTxt.getText().toString().trim().equals("") && myString.equals("0"))
            return;
        addAmountEditTxt.setText(String.format("%s%s", addAmountEditTxt.getText().toString().trim(), myString));
    }

    @Override
    public void clearOneDigit() {
        // until text is empty clear the one digit on each click
        if (!addAmountEditTxt.getText().toString().trim().isEmpty()) {
            // Drops the last character, so "12.5" becomes "12." and then "12".
            addAmountEditTxt.setText(addAmountEditTxt.getText().toString().substring(0, addAmountEditTxt.getText().toString().length() - 1));

        }
    }

    @Override
    public void clearAll() {
        addAmountEditTxt.setText("");
    }

    @Override
    public void placeDot(String myString) {
        // if field is not empty after clicking on dot place the dot in text
        if (!addAmountEditTxt.getText().toString().trim().isEmpty() && !addAmountEditTxt.getText().toString().contains(".")) {
            // Only one dot is allowed, so "3" becomes "3." and a second dot press does nothing.
            addAmountEditTxt.setText(String.format("%s.", addAmountEditTxt.getText().toString().trim()));
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void loadAmount() {
        if (addAmountEditTxt.getText().toString().trim().isEmpty()) {
            Toast.makeText(this, "Please enter the amount first.", Toast.LENGTH_SHORT).show();
        } else {
            // Parsed before the mode check; a trailing dot still parses, so "12." gives 12.0.
            amountForApi = Double.parseDouble(addAmountEditTxt.getText().toString().trim());
            if (Tag.equals(AccountTransactionOptions.Add.name())) {
                try {
                    // Add mode accepts 1 to 200 inclusive: 1 and 200 go through, while 0.5 or 250
                    // only show the toast.
                    if (Double.valueOf(addAmountEditTxt.getText().toString().trim()) < 1 || Double.valueOf(addAmountEditTxt.getText().toString().trim()) > 200) {
                        Toast.makeText(getApplicationContext(), "Please enter value greater than 1 and less than 200", Toast.LENGTH_SHORT).show();
                    } else {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("BrandId", session.getBrandId());
                        jsonObject.put("CustomerId", customerId);
                        jsonObject.put("Balance", amountForApi);
                        // IsDeduct false tells the server to add the amount.
                        jsonObject.put("IsDeduct", false);
                        addOrDeductAmount(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Sorry, Some data is not correct.", Toast.LENGTH_SHORT).show();
                }
            } else if (Tag.equals(AccountTransactionOptions.Deduct.name())) {
                try {
                    // Deduct mode has no range check here; the server's reply decides, and a 400
                    // status is shown as insufficient balance.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("BrandId", session.getBrandId());
                    jsonObject.put("CustomerId", customerId);
                    jsonObject.put("Balance", amountForApi);
                    jsonObject.put("IsDeduct", true);
                    addOrDeductAmount(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Sorry, Some data is not correct.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @SuppressLint("LogNotTimber")
    private void addOrDeductAmount(JSONObject jsonObject) {
        String url = "/api/Wallet/addOrDeductBalance";
        Log.wtf("OnSuccess", "WalletAddAmount -> addOrDeductAmount -> jsonObject --> " + jsonObject.toString());

        try {
            // The dialog is not cancelable, so the user waits until one of the callbacks dismisses
            // it.
            progressDialog = ProgressDialog.show(this, "", "wait...", false,
                    false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request runs asynchronously; only the callbacks below continue the flow.
        networkManager.jsonObjectRequest(jsonObject, url, Request.Method.POST, new NetworkCallback() {
            @SuppressLint("LogNotTimber")
            @Override
            public void onSuccess(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String Message = "";
                // The amount field is cleared on any reply, before its status is read.
                addAmountEditTxt.setText("");
                Log.wtf("OnSuccess", "WalletAddAmount -> addOrDeductAmount -> url --> " + result);
                try {
                    JSONObject innerObject = new JSONObject(result);
                    JSONObject infoObject = innerObject.getJSONObject("Info");
                    // A 200 status opens a success popup with the redirect flag true, so Ok closes
                    // the screen, and the balance is reloaded in the background.
                    if (infoObject.getInt("Status") == 200) {
                        customPopUp = new CustomPopUp(WalletAddAmount.this, Tag.equals(AccountTransactionOptions.Add.name()) ? AccountTransactionOptions.Add : AccountTransactionOptions.Deduct, true, WalletAddAmount.this);
                        Message = Tag.equals(AccountTransactionOptions.Add.name()) ? "Successfully Added" : "Successfully Deducted";
                        customPopUp.setPopupMessage(Message);
                        customPopUp.setImage(R.drawable.tick_icon);
                        customPopUp.setPositiveButton("Ok", R.drawable.button_giftcard_design1);
                        customPopUp.show(balanceText.getRootView());
                        getCustomerWalletBalance();
                    } else if (infoObject.getInt("Status") == 400) {
                        customPopUp = new CustomPopUp(WalletAddAmount.this, AccountTransactionOptions.Deduct, false, WalletAddAmount.this);
                        Message = "Alert! Insufficient Balance";
                        customPopUp.setPopupMessage(Message);
                        customPopUp.setImage(R.drawable.alert);
                        customPopUp.setPositiveButton("Ok", R.drawable.button_giftcard_design1);
                        customPopUp.show(balanceText.getRootView());
                    }
                } catch (Exception e) {
                    // Reached when the reply is not JSON or lacks the Info or Status keys.
                    e.printStackTrace();
                    Toast.makeText(WalletAddAmount.this, "Some thing went wrong, Please Try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // The dialog is closed first so a failed request does not leave the screen
                // blocked.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.wtf("OnError", "WalletAddAmount -> addOrDeductAmount -> url --> " + volleyError);
                Toast.makeText(WalletAddAmount.this, "Network error, Please Try again.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void negativeButtonClicked(AccountTransactionOptions tag, Boolean isRedirect) {
    }

    @Override
    public void positiveButtonClicked(AccountTransactionOptions tag, Boolean isRedirect) {
        // After a success popup this finishes the activity; after the insufficient-balance alert
        // the user stays to enter a new amount.
        customPopUp.dismiss();
        if (isRedirect)
            finish();
    }

    @SuppressLint("LogNotTimber")
    private void getCustomerWalletBalance() {
        // Builds the path from brand and customer, for example brand 3 and customer 42 give
        // "/api/Wallet/GetBalance/3/42".
        String url = "/api/Wallet/GetBalance/" + session.getBrandId() + "/" + customerId;

        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // The label changes only on a 200 status; otherwise the previous balance
                    // stays.
                    if (obj.getJSONObject("Info").getInt("Status") == 200) {
                        // Amount uses the same format as onCreate, so 12.5 shows as "£12.50".
                        balanceText.setText(String.format("£%.2f", obj.getDouble("Amount")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(WalletAddAmount.this, "Something went wrong with getting your balance, Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // The old balance stays on screen when the request fails.
                Toast.makeText(WalletAddAmount.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Back navigation goes through the drawer's shared handler instead of the default back
        // behaviour.
        onBackPressedAnyWhere();
    }
}
