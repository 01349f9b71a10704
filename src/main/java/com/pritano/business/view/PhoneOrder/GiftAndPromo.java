/*
 * Lets a phone-order user look up a gift voucher, by typed code or QR scan, and hand it to
 * checkout through the static CheckoutPhoneOrder.voucherAmount and voucherModel fields. The scan
 * result and typed text both go through the check button into getGiftCardInfo. That method POSTs
 * the code and, when the reply's Info.Status is 200, maps Data to a GiftVoucherModel and swaps the
 * entry card for the apply layout. Only the apply button writes a real amount and model before
 * finishing; no other code here writes anything but 0 and null to those fields.
 */
package com.pritano.business.view.PhoneOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.PhoneOrderGiftVoucherModels.GiftVoucherModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.QRCode.QRScanner;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import org.json.JSONObject;

public class GiftAndPromo extends MainDrawerActivity {
    /**
     * Resolved at runtime to the class's simple name and passed as the second SessionManager
     * constructor argument.
     */
    final String className = getClass().getSimpleName();

    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private ProgressBar progressBarEnterGiftET;
    private EditText giftPromoCodeEditText;
    private TextView checkButton, cancelButton, backButton, scanButton,
            enterGiftOrPromoLabel;

    /**
     * Entry card holding the code field and the check, cancel, scan and back buttons; it is shown
     * while the apply layout is hidden, and the reverse.
     */
    private CardView enterVoucherMainLayout;

    private LinearLayout applyVoucherMainLayout;

    private ImageView cardImageView;
    private TextView balanceTextView;
    private TextView codeTextView;
    private TextView applyButton;
    private TextView doNotApplyButton;

    /**
     * Sent with the scanner intent; onActivityResult only uses a returned value when the request
     * code matches this one.
     */
    private int REQUEST_CODE_QR = 150;

    private ImageView toggleBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //init session
        session = new SessionManager(getApplicationContext(), className);

        //get merchantSession data from shared preference
        merchantSession = session.getUserInfo();

        networkManager = NetworkManager.getInstance(this);

        // initialization runs after this call, which receives the screen's layout, because it
        // looks up views by id and calls methods on them straight away.
        onCreateDrawer(savedInstanceState, R.layout.activity_gift_and_promo);

        // Keeps the display on for as long as this window is visible.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initialization();

    }

    /**
     * Binds the views and starts in the entry state, with the apply layout and spinner hidden, and
     * registers the listeners that never change; the apply and do-not-apply listeners are set
     * later, once per successful lookup.
     */
    private void initialization() {

        giftPromoCodeEditText = findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeEditText);
        checkButton = findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeCheckButton);
        cancelButton = findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeCancelButton);
        backButton = findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeBackButton);
        scanButton = findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeScanQRButton);
        progressBarEnterGiftET = findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeProgressBar);
        progressBarEnterGiftET.setVisibility(View.GONE);

        enterVoucherMainLayout = findViewById(R.id.idPhoneOrderEnterGiftOrPromoMainLayout);
        applyVoucherMainLayout = findViewById(R.id.idPhoneOrderApplyGiftOrPromoMainLayout);
        applyVoucherMainLayout.setVisibility(View.GONE);

        balanceTextView = findViewById(R.id.idPhoneOrderApplyGiftOrPromoCodeBalanceTV);
        codeTextView = findViewById(R.id.idPhoneOrderApplyGiftOrPromoCodeCodeTV);
        applyButton = findViewById(R.id.idPhoneOrderApplyGiftOrPromoCodeApplyButton);
        doNotApplyButton = findViewById(R.id.idPhoneOrderApplyGiftOrPromoCodeDoNotApplyButton);
        cardImageView = findViewById(R.id.idPhoneOrderApplyGiftOrPromoCodeCardImageView);

        enterGiftOrPromoLabel = findViewById(R.id.idPhoneOrderEnterGiftOrPromoLabel);
        enterGiftOrPromoLabel.setText(session.getPhoneOrderCheckoutApplyGiftVoucherTileText());

        // Clears any voucher left in the checkout fields from an earlier visit before anything can
        // be applied.
        CheckoutPhoneOrder.voucherAmount = 0d;
        CheckoutPhoneOrder.voucherModel = null;

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckoutPhoneOrder.voucherAmount = 0d;
                CheckoutPhoneOrder.voucherModel = null;
                GiftAndPromo.this.finish();
            }
        });

        // Same as cancel: the screen closes with no voucher.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckoutPhoneOrder.voucherAmount = 0d;
                CheckoutPhoneOrder.voucherModel = null;
                GiftAndPromo.this.finish();
            }
        });

        checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                hideKeyboard(GiftAndPromo.this);

                // Spaces anywhere in the input are removed before trimming, so " GC 12 34 " is
                // sent as "GC1234". Input made only of spaces counts as empty and shows the prompt
                // instead of sending a request.
                if (!giftPromoCodeEditText.getText().toString().replace(" ", "").trim().isEmpty()) {
                    getGiftCardInfo(giftPromoCodeEditText.getText().toString().replace(" ", "").trim());
                } else {

                    CheckoutPhoneOrder.voucherAmount = 0d;
                    CheckoutPhoneOrder.voucherModel = null;

                    Helper.showSnackBar(findViewById(R.id.idPhoneOrderGiftAndPromoActivityMainLayout),
                            "Please enter the gift voucher number and then press check.",
                            "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.ColorMustard));
                }

            }
        });


        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The field is cleared before the scanner starts, so it only holds a scanned value
                // when onActivityResult fills it.
                giftPromoCodeEditText.setText("");
                CheckoutPhoneOrder.voucherAmount = 0d;
                CheckoutPhoneOrder.voucherModel = null;

                //pass this tag for the screen it is being intended from
                String phoneOrderGiftTag = "PhoneOrderGiftVoucherQrScan";

                Bundle myBundle = new Bundle();
                // The scanner receives this tag under the TAG_PHONE_ORDER_GIFT key.
                myBundle.putString("TAG_PHONE_ORDER_GIFT", phoneOrderGiftTag);

                //now start the activity for the result
                Intent i = new Intent(GiftAndPromo.this, QRScanner.class).putExtras(myBundle);
                startActivityForResult(i, REQUEST_CODE_QR);
            }
        });

    }

    /**
     * Called with a code that has already had its spaces stripped. The checkout fields are cleared
     * first, so a failed lookup leaves no earlier voucher in place.
     */
    private void getGiftCardInfo(String voucherCodeOrQRIdentity) {

        //reset the amount
        CheckoutPhoneOrder.voucherAmount = 0d;
        CheckoutPhoneOrder.voucherModel = null;

        progressBarEnterGiftET.setVisibility(View.VISIBLE);

        //disable the buttons
        enableButtons(false);

        String url = "/api/GiftCard/getGiftCardInfo";

        //create the json data
        JSONObject jsonData = new JSONObject();

        try {
            //put json data
            jsonData.put("BrandId", session.getBrandId());

            // The prefix test ignores case and surrounding whitespace. "GC-1234" is sent as
            // GiftCode with QrIdentity null; any value without the prefix, such as a scanned QR
            // identity, is sent as QrIdentity with GiftCode null.
            if(voucherCodeOrQRIdentity.trim().toLowerCase().startsWith("gc-")){
                jsonData.put("QrIdentity", JSONObject.NULL);
                jsonData.put("GiftCode", voucherCodeOrQRIdentity);
            }else{
                jsonData.put("QrIdentity", voucherCodeOrQRIdentity);
                jsonData.put("GiftCode", JSONObject.NULL);
            }

        } catch (Exception ee) {
            // JSONObject.put throws JSONException here; the request is then not sent.
            ee.printStackTrace();

            CheckoutPhoneOrder.voucherAmount = 0d;
            CheckoutPhoneOrder.voucherModel = null;

            Helper.showSnackBar(findViewById(R.id.idPhoneOrderGiftAndPromoActivityMainLayout),
                    "Please enter the gift voucher number and then press apply.",
                    "DISMISS",
                    getResources().getColor(R.color.white),
                    getResources().getColor(R.color.ColorMustard));

            return;
        }

        // The callbacks run after the request finishes, and all the UI changes for the result
        // happen inside them.
        networkManager.jsonObjectRequest(jsonData, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {

                // State is reset as soon as a reply arrives, before the body is read: empty field,
                // hidden spinner, enabled buttons. Each branch below starts from that point.
                CheckoutPhoneOrder.voucherAmount = 0d;
                CheckoutPhoneOrder.voucherModel = null;

                giftPromoCodeEditText.setText("");

                hideKeyboard(GiftAndPromo.this);

                progressBarEnterGiftET.setVisibility(View.GONE);

                //enable buttons
                enableButtons(true);

                try {
                    // The body must hold an Info object with Status, and Message on errors, plus a
                    // Data object when Status is 200. Any missing key throws and ends in the
                    // generic error at the bottom.
                    JSONObject mainObject = new JSONObject(response);
                    JSONObject infoObject = mainObject.getJSONObject("Info");
                    if (infoObject.getInt("Status") == 200) {

                        CheckoutPhoneOrder.voucherAmount = 0d;
                        CheckoutPhoneOrder.voucherModel = null;
                        giftPromoCodeEditText.setText("");
                        hideKeyboard(GiftAndPromo.this);
                        progressBarEnterGiftET.setVisibility(View.GONE);
                        enableButtons(true);


                        JSONObject dataObject = mainObject.getJSONObject("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Jackson maps the Data JSON onto GiftVoucherModel; a mapping failure
                        // throws into the outer catch.
                        GiftVoucherModel voucherModel = objectMapper.readValue(dataObject.toString(), GiftVoucherModel.class);

                        //show layout for voucher amount and details
                        if (voucherModel != null) {

                            try {
                                // The design URL is used only if it is non-null, not blank and not
                                // the literal text "null". Otherwise the image keeps its current
                                // drawable, which onResume and the do-not-apply handler set to the
                                // voucher drawable.
                                if ((voucherModel.getGiftCard().getDesignUrl() != null &&
                                        !voucherModel.getGiftCard().getDesignUrl().trim().isEmpty() &&
                                        !voucherModel.getGiftCard().getDesignUrl().trim().equals("null")
                                )) {
                                    // Picasso shows the voucher drawable while the image loads and
                                    // again if the load fails.
                                    Picasso.with(GiftAndPromo.this)
                                            .load(voucherModel.getGiftCard().getDesignUrl().trim())
                                            .placeholder(R.drawable.voucher)
                                            .error(R.drawable.voucher)
                                            .into(cardImageView);
                                }
                            } catch (Exception ee) {
                                // Any exception while reading the design URL, for example from a
                                // null gift card, falls back to the voucher drawable.
                                ee.printStackTrace();
                                cardImageView.setImageDrawable(getResources().getDrawable(R.drawable.voucher));
                            }

                            // Rounds to two decimals using the default locale, so 12.5 shows as
                            // "12.50" and 7.456 as "7.46".
                            balanceTextView.setText(String.format("%.2f", voucherModel.getBalance()));

                            codeTextView.setText(voucherModel.getGiftCard().getCode().trim());

                            // The entry card hides and the apply layout shows; they only swap back
                            // through do-not-apply or onResume.
                            enterVoucherMainLayout.setVisibility(View.GONE);
                            applyVoucherMainLayout.setVisibility(View.VISIBLE);

                            applyButton.setVisibility(View.VISIBLE);
                            doNotApplyButton.setVisibility(View.VISIBLE);

                            // This listener is replaced on every successful lookup, so it always
                            // acts on the latest result. Declining puts the screen back into the
                            // same entry state that onResume sets.
                            doNotApplyButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    CheckoutPhoneOrder.voucherAmount = 0d;

                                    CheckoutPhoneOrder.voucherModel = null;

                                    giftPromoCodeEditText.setText("");

                                    hideKeyboard(GiftAndPromo.this);

                                    progressBarEnterGiftET.setVisibility(View.GONE);


                                    //enable buttons
                                    enableButtons(true);

                                    enterVoucherMainLayout.setVisibility(View.VISIBLE);
                                    applyVoucherMainLayout.setVisibility(View.GONE);

                                    applyButton.setVisibility(View.VISIBLE);
                                    doNotApplyButton.setVisibility(View.VISIBLE);

                                    cardImageView.setImageDrawable(getResources().getDrawable(R.drawable.voucher));
                                }
                            });

                            // A zero or negative balance hides the apply button and leaves only
                            // do-not-apply; for example, a balance of 0.0 cannot be applied.
                            if (voucherModel.getBalance() <= 0.0d) {

                                applyButton.setVisibility(View.GONE);

                            } else {
                                applyButton.setVisibility(View.VISIBLE);
                            }

                            // Captures this lookup's model. The full balance becomes the voucher
                            // amount, so a balance of 25.0 sets voucherAmount to 25.0 alongside
                            // the model, and then the screen closes.
                            applyButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    CheckoutPhoneOrder.voucherAmount = voucherModel.getBalance();

                                    CheckoutPhoneOrder.voucherModel = voucherModel;

                                    GiftAndPromo.this.finish();
                                }
                            });

                        } else {
                            CheckoutPhoneOrder.voucherAmount = 0d;
                            CheckoutPhoneOrder.voucherModel = null;
                            giftPromoCodeEditText.setText("");

                            hideKeyboard(GiftAndPromo.this);

                            progressBarEnterGiftET.setVisibility(View.GONE);

                            //enable buttons
                            enableButtons(true);
                        }


                    } else {

                        //handle status condition here
                        //400 Bad Request Message
                        if (infoObject.getInt("Status") == 400) {

                            //reset stuff
                            CheckoutPhoneOrder.voucherAmount = 0d;
                            CheckoutPhoneOrder.voucherModel = null;
                            giftPromoCodeEditText.setText("");

                            hideKeyboard(GiftAndPromo.this);

                            progressBarEnterGiftET.setVisibility(View.GONE);
                            //enable buttons
                            enableButtons(true);


                            // Message is read in its own try, so a missing Message leaves this
                            // empty and the fixed text is shown instead.
                            String infoMessage = "";
                            try {
                                infoMessage = infoObject.getString("Message");
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }

                            // Server-side rejections use the red snackbar; prompts about missing
                            // input use mustard.
                            Helper.showSnackBar(findViewById(R.id.idPhoneOrderGiftAndPromoActivityMainLayout),
                                    infoMessage.isEmpty() ? "Status NOT 200, Please try again." : infoMessage,
                                    "DISMISS",
                                    getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.redColor));

                        } else {

                            //reset stuff
                            CheckoutPhoneOrder.voucherAmount = 0d;
                            // Any status other than 200 or 400 gets the fixed message, and Message
                            // is not read.
                            CheckoutPhoneOrder.voucherModel = null;
                            giftPromoCodeEditText.setText("");

                            hideKeyboard(GiftAndPromo.this);

                            progressBarEnterGiftET.setVisibility(View.GONE);
                            //enable buttons
                            enableButtons(true);

                            //show failure message here
                            Helper.showSnackBar(findViewById(R.id.idPhoneOrderGiftAndPromoActivityMainLayout),
                                    "Status NOT 200, Please try again.",
                                    "DISMISS",
                                    getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.redColor));
                        }

                    }

                } catch (Exception e) {
                    // Catches unparsable JSON, missing Info, Status or Data keys, Jackson mapping
                    // errors and null values hit while filling the apply layout.
                    e.printStackTrace();

                    CheckoutPhoneOrder.voucherAmount = 0d;
                    CheckoutPhoneOrder.voucherModel = null;
                    giftPromoCodeEditText.setText("");

                    hideKeyboard(GiftAndPromo.this);

                    progressBarEnterGiftET.setVisibility(View.GONE);

                    //enable buttons
                    enableButtons(true);
                    //show error message
                    Helper.showSnackBar(findViewById(R.id.idPhoneOrderGiftAndPromoActivityMainLayout),
                            "Something went wrong, Please try again.",
                            "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A failure reported by the network layer instead of a response body; the screen
                // stays on the entry card.
                volleyError.printStackTrace();

                CheckoutPhoneOrder.voucherAmount = 0d;
                CheckoutPhoneOrder.voucherModel = null;
                giftPromoCodeEditText.setText("");

                hideKeyboard(GiftAndPromo.this);

                progressBarEnterGiftET.setVisibility(View.GONE);
                //enable buttons
                enableButtons(true);

                //show failure message here
                Helper.showSnackBar(findViewById(R.id.idPhoneOrderGiftAndPromoActivityMainLayout),
                        "Network Error, Please try again.",
                        "DISMISS",
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor));
            }
        });
    }

    /**
     * Back is left out, so the user can still leave the screen while a lookup is running.
     */
    private void enableButtons(boolean isEnabled) {
        checkButton.setEnabled(isEnabled);
        cancelButton.setEnabled(isEnabled);
        scanButton.setEnabled(isEnabled);
    }


    //handle the result of the QR scanner
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The scanner's result comes back here, and this runs before onResume.
        super.onActivityResult(requestCode, resultCode, data);

        //log the request code
        Log.wtf("GiftAndPromo", "onActivityResult requestCode fetched is ---> " + requestCode);
        Log.wtf("GiftAndPromo", "onActivityResult resultCode fetched is ---> " + resultCode);

        //check for intent request code
        if (requestCode == REQUEST_CODE_QR) {

            //check response code
            if (resultCode == RESULT_OK) {

                //get the qr code value
                String passedValue = data.getStringExtra("QR_Identity_Gift_Voucher");

                //log whether a qr value was received, not the value itself
                Log.wtf("GiftAndPromo", "onActivityResult QrIdentity present ---> " + (passedValue != null));


                // A null, empty or whitespace-only scan shows the "No value found" prompt instead
                // of sending a lookup.
                if (passedValue != null && !passedValue.trim().isEmpty()) {

                    //set the edit text and click the check button
                    giftPromoCodeEditText.setText(passedValue);

                    // performClick runs the check listener right away. The scanned value therefore
                    // goes through the same space stripping and "gc-" routing as a typed code.
                    checkButton.performClick();

                } else {
                    giftPromoCodeEditText.setText("");
                    CheckoutPhoneOrder.voucherAmount = 0d;
                    CheckoutPhoneOrder.voucherModel = null;

                    Helper.showSnackBar(findViewById(R.id.idPhoneOrderGiftAndPromoActivityMainLayout),
                            "No value found in QR Code.",
                            "DISMISS",
                            getResources().getColor(R.color.white),
                            getResources().getColor(R.color.ColorMustard));


                }

            } else {
                // A scan that does not return RESULT_OK, such as a cancelled one, clears the field
                // and the voucher.
                giftPromoCodeEditText.setText("");
                CheckoutPhoneOrder.voucherAmount = 0d;
                CheckoutPhoneOrder.voucherModel = null;
            }

        } else {
            // Results for any other request code also clear the field and the voucher.
            giftPromoCodeEditText.setText("");
            CheckoutPhoneOrder.voucherAmount = 0d;
            CheckoutPhoneOrder.voucherModel = null;
        }


    }


    @Override
    protected void onResume() {
        // Runs after onCreate and every time the screen comes back, including after the scanner.
        // Because onActivityResult runs first, a scanned code has already been sent to
        // getGiftCardInfo by the time this clears the field.
        super.onResume();

        CheckoutPhoneOrder.voucherAmount = 0d;
        CheckoutPhoneOrder.voucherModel = null;

        giftPromoCodeEditText.setText("");

        hideKeyboard(GiftAndPromo.this);

        progressBarEnterGiftET.setVisibility(View.GONE);


        //enable buttons
        enableButtons(true);

        // Any apply layout that was showing is dropped, so a voucher that was looked up must be
        // checked again after the screen comes back.
        enterVoucherMainLayout.setVisibility(View.VISIBLE);
        applyVoucherMainLayout.setVisibility(View.GONE);

        applyButton.setVisibility(View.VISIBLE);
        doNotApplyButton.setVisibility(View.VISIBLE);

        cardImageView.setImageDrawable(getResources().getDrawable(R.drawable.voucher));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //to hide the keyboard
    private void hideKeyboard(Activity activity){
        // getCurrentFocus returns null when no view has focus; the NullPointerException that
        // follows is caught here, so callers do not have to check.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }


    /**
     * super.onBackPressed is not called, so what happens on back depends only on
     * onBackPressedAnyWhere.
     */
    @Override
    public void onBackPressed() {

        //delegate back handling to the drawer activity
        onBackPressedAnyWhere();

    }


    @Override
    public void onUserInteraction() {
        // Runs on every touch, key press or trackball event in this activity.
        super.onUserInteraction();

        //stop any order or reservation beeps once the user interacts
        try {
            // Each beep is stopped in its own try, so an error while stopping the order beep does
            // not stop the reservation beep from being handled; the player reference is cleared
            // after each stop.
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Beep.stopReservationsBeep();
            Beep.mediaPlayer2 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Logged at wtf level on every interaction.
        Log.wtf("GiftAndPromo ->  + onUserInteraction() method -> ", "called");
    }

}
