/*
 * Screen where a card identity is typed, looked up on the server, then routed by account type. The
 * find button cleans the input and calls getCardHolderInfo, which issues a GET and, on an
 * Info.Status of 200, opens the gift card profile or the loyalty card screen. For a loyalty card
 * whose customer has no details while the session requires them, showCustomerDetailPopup opens
 * instead and sends the entered details with a PUT. The lookup leaves the holder id in a field for
 * that PUT, and both requests share one progress dialog field that every result path must dismiss.
 */
package com.pritano.business.services.QRCode;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.Enums.Enums;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.GiftCardModels.GiftCardModel;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountHolderModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.GiftCard.GiftCardProfile;
import com.pritano.business.view.loyalty.LoyaltyCard;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QRInput extends AppCompatActivity {
    /**
     * Runtime simple class name, used to tag the session manager and to prefix log entries.
     */
    final String className = this.getClass().getSimpleName();
    private NetworkManager networkManager;
    private ImageView backBtn;
    private TextView brandName;
    private SessionManager session;
    /**
     * Session user info; only its BrandId entry is read, to build the lookup URL.
     */
    private HashMap<String, String> brandSession;
    private EditText qrInputText;
    /**
     * Shared by the lookup and the update request; each success, error and exception path
     * dismisses it, since it is shown as non-cancelable.
     */
    private ProgressDialog progressDialog;
    private TextView qrFindButton;
    private PopupWindow customerInfoPopup;
    /**
     * Set from the lookup response and sent as Id when the popup submits customer details.
     */
    private int loyaltyAccountHolderId;
    /**
     * Loyalty account type from the lookup, forwarded to the loyalty card screen.
     */
    private String cardType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        brandSession = session.getUserInfo();

        // if the device is tablet, set orientation - landscape else portrait
        if (new Helper().isTablet(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Shared instance obtained with this activity as context; both requests go through it.
        networkManager = NetworkManager.getInstance(QRInput.this);

        setContentView(R.layout.activity_qrinput);
        // Keeps the screen awake while this screen is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setUpHeader();

        qrInputText = findViewById(R.id.idQRInputEt);
        // Focus goes to the input on open, so typed text lands there without a tap.
        qrInputText.setFocusableInTouchMode(true);
        qrInputText.setFocusable(true);
        qrInputText.requestFocus();

        qrFindButton = findViewById(R.id.idQRInputFindButton);
        qrFindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Trim, then remove every space, e.g. ' AB 12 ' becomes 'AB12'; input made
                    // only of spaces shows the toast instead.
                    if (!qrInputText.getText().toString().trim().replace(" ", "").isEmpty()) {
                        getCardHolderInfo(qrInputText.getText().toString().trim().replace(" ", ""));
                    } else {
                        Toast.makeText(QRInput.this, "Please enter QR Identity first!", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(QRInput.this, "Something went wrong please try again!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sets the header title and makes the back button close the activity.
     */
    private void setUpHeader() {
        backBtn = findViewById(R.id.idBackBtn);
        brandName = findViewById(R.id.idDashboardBrandName);
        brandName.setText("Scanner Gun");
        backBtn.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void getCardHolderInfo(String qrIdentity) {
        try {
            // Indeterminate false and cancelable false: the user cannot dismiss it, so the
            // callbacks below must.
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Path segments are brand then identity, e.g. BrandId 7 and AB12 give
        // /api/LoyaltyAccountHolder/getCardInfo/7/AB12.
        String cardHolderUrl = "/api/LoyaltyAccountHolder/getCardInfo/" + brandSession.get("BrandId")
                + "/" + qrIdentity;
        networkManager.jsonObjectRequest(null, cardHolderUrl, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Log.wtf(className + " -> getCardHolderInfo -> success -> ", result);

                try {
                    JSONObject obj = new JSONObject(result);
                    // The response wraps a status envelope in Info and the payload in Data; a
                    // missing key throws and falls to the outer catch.
                    JSONObject infoObj = obj.getJSONObject("Info");

                    // Only status 200 proceeds; any other value shows the server's Message.
                    if (infoObj.getInt("Status") == 200) {
                        try {
                            // Dismissed before Data is parsed, so a later mapping error finds no
                            // dialog left to close.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        JSONObject dataObj = obj.getJSONObject("Data");
                        ObjectMapper objectMapper = new ObjectMapper();

                        // AccountType is compared to enum constant names; a value matching neither
                        // leaves the user on this screen with the dialog already dismissed.
                        String checker = infoObj.getString("AccountType");

                        if (checker.equals(Enums.GiftCardTypes.GiftCard.name())) {
                            // Jackson maps the Data object onto the model; a mapping failure
                            // reaches the outer catch and its message is toasted.
                            GiftCardModel giftCardModel = objectMapper.readValue(dataObj.toString(), GiftCardModel.class);
                            Log.wtf(className, "giftcard data" + giftCardModel);
                            Intent giftCardIntent = new Intent(QRInput.this, GiftCardProfile.class);
                            // The model's id and its account config id go as string extras; a null
                            // config throws here and reaches the outer catch.
                            giftCardIntent.putExtra("ID", giftCardModel.getId().toString());
                            giftCardIntent.putExtra("ACCOUNT_CONFIG_ID", giftCardModel.getAccountConfig().getId().toString());
                            startActivity(giftCardIntent);
                            // finish removes this screen, so going back from the card does not
                            // return to the lookup.
                            finish();
                        } else if (checker.equals(Enums.GiftCardTypes.Loyalty.name())) {
                            LoyaltyAccountHolderModel loyaltyAccountHolderModel = objectMapper.readValue(dataObj.toString(), LoyaltyAccountHolderModel.class);
                            loyaltyAccountHolderId = loyaltyAccountHolderModel.getId();
                            cardType = loyaltyAccountHolderModel.getLoyaltyAccount().getType();
                            // The popup opens only when the session flag is set and all five
                            // customer fields are empty; one filled field, e.g. a mobile number
                            // alone, goes straight to the card screen.
                            if (session.getIsCustomerInfoRequired() && TextUtils.isEmpty(loyaltyAccountHolderModel.getCustomer().getCustomerEmail())
                                    && TextUtils.isEmpty(loyaltyAccountHolderModel.getCustomer().getCustomerFirstName())
                                    && TextUtils.isEmpty(loyaltyAccountHolderModel.getCustomer().getCustomerLastName())
                                    && TextUtils.isEmpty(loyaltyAccountHolderModel.getCustomer().getCustomerMobile())
                                    && TextUtils.isEmpty(loyaltyAccountHolderModel.getCustomer().getCustomerImageUrl())) {
                                // This path neither opens a card screen nor finishes, so the
                                // lookup screen stays beneath the popup.
                                showCustomerDetailPopup();
                            } else {
                                Intent loyaltyCardIntent = new Intent(QRInput.this, LoyaltyCard.class);
                                // The whole raw response, Info included, is passed rather than the
                                // parsed model.
                                loyaltyCardIntent.putExtra("CardInfo", result);
                                loyaltyCardIntent.putExtra("Tag", "QrCode");
                                loyaltyCardIntent.putExtra("CardType", cardType);
                                loyaltyCardIntent.putExtra("RedirectedFrom", "QRInput");
                                startActivity(loyaltyCardIntent);
                                finish();
                            }
                        }
                    } else {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The Message lookup is guarded on its own, so a missing key does not
                            // reach the outer catch.
                            Toast.makeText(getApplicationContext(), infoObj.getString("Message"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    // Catches JSON, mapping and null errors from any step above and shows the
                    // exception message.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }

            }

            @Override
            public void onError(VolleyError error) {
                // Transport or HTTP failures land here; the error text is shown and the dialog
                // closed.
                Toast.makeText(getApplicationContext(), "Network Error - " + error.toString(), Toast.LENGTH_SHORT).show();
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void showCustomerDetailPopup() {
        // Inflated without a parent, since the PopupWindow hosts the view.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.add_customer_with_loyalty_dialog, null, false);
        final EditText email = (EditText) layout.findViewById(R.id.idAddCustomerWithLoyaltyDialogEmail);
        final EditText firstName = (EditText) layout.findViewById(R.id.idAddCustomerWithLoyaltyDialogFirstName);
        final EditText lastName = (EditText) layout.findViewById(R.id.idAddCustomerWithLoyaltyDialogLastName);
        final EditText contact = (EditText) layout.findViewById(R.id.idAddCustomerWithLoyaltyDialogContact);
        LinearLayout addBtn = (LinearLayout) layout.findViewById(R.id.idAddCustomerWithLoyaltyAddBtn);
        TextView skipBtn = (TextView) layout.findViewById(R.id.idAddCustomerWithLoyaltyNotYetBtn);
        Resources resources = getApplicationContext().getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // Sized to the display metrics, then the height is overridden to MATCH_PARENT.
        customerInfoPopup = new PopupWindow(layout, width, height, false);
        // INPUT_METHOD_NEEDED together with focusable true lets the edit texts in the popup
        // receive keyboard input.
        customerInfoPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        customerInfoPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        customerInfoPopup.setFocusable(true);
        // Touches outside do not close it; only a successful update or the skip button dismisses
        // it.
        customerInfoPopup.setOutsideTouchable(false);
        customerInfoPopup.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one of the four fields must be non-blank, e.g. a contact number alone
                // is enough.
                if (email.getText().toString().trim().isEmpty() && firstName.getText().toString().trim().isEmpty()
                        && lastName.getText().toString().trim().isEmpty() && contact.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please fill any above field.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Reassigns the shared dialog field, which the callbacks below then
                        // dismiss.
                        progressDialog = ProgressDialog.show(QRInput.this, "", "Updating...", false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    JSONObject object = new JSONObject();
                    JSONObject customerObject = new JSONObject();
                    try {
                        // Body shape: Id at the top, customer details nested under Customer with
                        // the session brand id; values are trimmed, so blank fields go as empty
                        // strings.
                        object.put("Id", loyaltyAccountHolderId);
                        customerObject.put("CustomerEmail", email.getText().toString().trim());
                        customerObject.put("CustomerFirstName", firstName.getText().toString().trim());
                        customerObject.put("CustomerLastName", lastName.getText().toString().trim());
                        customerObject.put("CustomerMobile", contact.getText().toString().trim());
                        customerObject.put("FK_BrandId_Customer", session.getBrandId());
                        object.put("Customer", customerObject);
                        Log.wtf(className + " -> showCustomerDetailPopup -> params -> ", object.toString());
                        String url = "/api/LoyaltyAccountHolder/updateCard";
                        networkManager.jsonObjectRequest(object, url, Request.Method.PUT,
                                new NetworkCallback() {
                                    @Override
                                    public void onSuccess(String result) {
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // On success only the popup closes; this activity stays
                                        // open and does not move to the card screen.
                                        customerInfoPopup.dismiss();
                                        Toast.makeText(getApplicationContext(), "Successfully updated.", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onError(VolleyError error) {
                                        error.printStackTrace();
                                        Log.wtf("Error", className + " -> showCustomerDetailPopup -> onError -> " + error.fillInStackTrace());
                                        try {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Server error bodies are parsed for Message; when there
                                        // is no response body nothing is toasted, only logged.
                                        NetworkResponse response = error.networkResponse;
                                        if (response != null && response.data != null) {
                                            // Decoded with the platform default charset.
                                            String resData = new String(response.data);
                                            Log.wtf(className + " -> showCustomerDetailPopup -> onError -> response", resData);

                                            try {
                                                JSONObject obj = new JSONObject(resData);
                                                Toast.makeText(getApplicationContext(), obj.getString("Message"), Toast.LENGTH_LONG).show();
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }
                                });

                    } catch (JSONException e) {
                        // Reached when building the request JSON fails.
                        e.printStackTrace();
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skipping closes the popup without sending anything.
                customerInfoPopup.dismiss();
            }
        });
    }

    // method to hide keyboard screen
    private void hideKeyboard(Activity activity) {
        // getCurrentFocus returns null when no view has focus; the catch-all absorbs the resulting
        // exception.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
