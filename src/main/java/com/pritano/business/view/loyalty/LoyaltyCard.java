/*
 * Shows a scanned loyalty card and lets staff add points, either through the server or into a
 * local database, then offers the customer's rewards for redemption. onCreate reads the session
 * and intent extras, and the Tag extra picks the path. The local tags bind only the keypad and the
 * collect button, and collectPointAndStoreLocally writes to LocalDbHandler. Otherwise
 * setupCardInfo parses the CardInfo JSON, may add visit points by itself, and may open the reward
 * popup; collectPoints sends unit points and then getCardHolderInfo fetches the card again and
 * runs setupCardInfo once more. In the reward popup, an adapter calls activateReward, which leads
 * through a confirmation popup to updateRewardHistory or activateRewardAction. All requests share
 * the one progressDialog field.
 */
package com.pritano.business.view.loyalty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.DatabaseHandler.LocalDbHandler;
import com.pritano.business.R;
import com.pritano.business.adaptors.reward.RewardsAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountConfigModel;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountHolderModel;
import com.pritano.business.model.RewardModels.BrandedRewardModel;
import com.pritano.business.model.RewardModels.RewardModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.QRCode.QRScanner;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Show Loyalty card information.
 */

public class LoyaltyCard extends MainDrawerActivity implements View.OnClickListener, RewardsAdapter.IRewardListener {

    /**
     * Simple class name, passed as the second argument when the SessionManager is created in
     * onCreate.
     */
    final String className = getClass().getSimpleName();

    /**
     * Set by getCustomerRewards when the rewards response has status 200. activateRewardAction
     * reads its loyalty card, so the rewards must have loaded before a reward is activated.
     */
    private RewardModel rewardModel;
    /**
     * Each adapter is cleared and then replaced on every rewards load, one for each section of the
     * reward popup.
     */
    private RewardsAdapter regularRewardsAdapter, redeemedRewardsAdapter, readyRewardsAdapter, donationsAdapter;
    private RecyclerView regularRewardsRecyclerView, redeemedRewardsRecyclerView, readyRewardsRecyclerView, donationsRecyclerView;
    /**
     * Hidden at the start of each rewards load and shown again only when their list has entries.
     */
    private LinearLayout regularRewardsLayout, redeemedRewardsLayout, donationsRewardsLayout, readyRewardsLayout;
    private ProgressBar rewardsProgressbar;
    private LinearLayout rewardsScanCardBtn;
    private LinearLayout moreDetail;
    private TextView brandName;
    private  TextView gainPoints;
    /**
     * Holds the units typed on the on-screen keypad. It is disabled in both init paths, so only
     * the keypad listeners change its text.
     */
    private EditText payment;
    private TextView btnCollectPoints;
    private SessionManager session;
    /**
     * User info map from the session. This class reads its BranchId, BrandId and BrandLogoUrl
     * keys.
     */
    private HashMap<String, String> merchantSession;
    private HashMap<String, Integer> offersSession;

    /**
     * Filled only by setupCardInfo, so it stays null on the local-database path and when parsing
     * fails before the mapping step; the reward button checks for that.
     */
    private LoyaltyAccountHolderModel loyaltyAccountHolderModel;
    private String brandBranchId ;
    /**
     * Intent extra "Tag". "QrCodeLocalDb" and "NfcScanLocalDb" select the local-store path, and
     * "NFC" also changes what back does.
     */
    private String tag;
    private NetworkManager networkManager;
    /**
     * Latest point total known to the screen. It is refreshed from each server response and
     * written into the success messages.
     */
    private Double gainedPoints;

    /**
     * One shared dialog for every request. Each show replaces the reference, and each callback
     * dismisses whatever it points to at that time.
     */
    private ProgressDialog progressDialog;
    private double redemptionCost;

    private String cardInfo;
    private String cardIdentity;
    /**
     * Check-in mode from the session. The code tests for "Visit" and "Both"; any other value is
     * treated as unit-only for visit points.
     */
    private String cardPointType;
    /**
     * Points per visit and the two config ids, filled by the config loop in setupCardInfo. Zero
     * means no such config was seen.
     */
    private double pointRewardByVisit = 0;
    private int pointConfigIdByUnit = 0;
    private int pointConfigIdByVisit = 0;
    private String qrImageUrl = null;
    private int customerId = 0;
    private String cardHolderEmail = null;
    private String cardHolderContactNo = null;
    private String cardHolderFirstName = null;
    private String cardHolderLastName = null;
    /**
     * Whole days since the card's last visit, truncated; it stays 0 when LastVisit is null.
     */
    private long lastVisitDays = 0L;
    private PopupWindow moreInfoPopup;

    /**
     * Track which popup is open, so onBackPressed closes that popup before it leaves the screen.
     */
    private boolean isMoreDetailPopup = false, isRewardPopup = false;
    /**
     * selectedRewardId holds the reward id passed to activateReward and is read by both
     * confirmation actions.
     */
    private int selectedRewardId = 0, readyRewardHistoryId = 0;
    /**
     * Reward label from activateReward: "Ready" routes to updateRewardHistory, and any other value
     * routes to activateRewardAction.
     */
    private String tagForReward;
    private ImageButton rewardBtn;
    private PopupWindow rewardPopup;
    /**
     * isPointsAdded becomes true when unit points succeed, so the refetch in getCardHolderInfo
     * passes true to setupCardInfo. That call skips visit points and shows the success dialog. The
     * two reward flags come from Info and choose between the reward popup and the plain success
     * path.
     */
    private boolean isCustomerHasActivatedReward = false, isCustomerHasActiveReward = false, isPointsAdded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The session must be read first, because cardPointType and merchantSession are used by
        // every path below.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        offersSession = session.getLoyaltyOffersId();
        cardPointType = session.getCheckInBy();

        // Inflates the card layout inside the drawer. It must run before any findViewById call in
        // the init methods.
        onCreateDrawer(savedInstanceState, R.layout.loyalty_card_info);
        // Keeps the display awake while this card screen is in front.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // JSON text with Info and Data objects, parsed later by setupCardInfo.
        cardInfo = getIntent().getStringExtra("CardInfo");
        brandBranchId = merchantSession.get("BranchId");
        networkManager = NetworkManager.getInstance(this);

        // The Tag extra must be present, because it is dereferenced without a null check.
        tag = getIntent().getStringExtra("Tag");

        // Local tags skip the server parse entirely, so no card model, config ids or rewards exist
        // on that path.
        if (tag.equals("QrCodeLocalDb") || tag.equals("NfcScanLocalDb")) {
            initializeKeyboard();
            initializeComponentsForLocallyStore();
        } else {
            // Views are bound before setupCardInfo, because setupCardInfo writes to gainPoints and
            // may open popups. isPointsAdded is still false here, so visit points may be added.
            initialize();
            setupCardInfo(isPointsAdded);
        }
        // Runs on both paths; the reward button's handler itself checks for the missing model on
        // the local path.
        setupHeader();
    }

    /**
     * Parses cardInfo into the model and updates the shared fields, then decides on visit points
     * and popups. onCreate calls it with false, and getCardHolderInfo calls it with isPointsAdded
     * after a refetch.
     */
    private void setupCardInfo(boolean isPointAdded) {
        try {
            JSONObject cardObj = new JSONObject(cardInfo);
            JSONObject infoObj = cardObj.getJSONObject("Info");
            JSONObject dataObj = cardObj.getJSONObject("Data");

            // Getting loyalty account holder model from json ...
            ObjectMapper objectMapper = new ObjectMapper();
            // Jackson maps the Data object onto the model. Its mapping exceptions are caught at
            // the end without any user message.
            loyaltyAccountHolderModel = objectMapper.readValue(dataObj.toString(), LoyaltyAccountHolderModel.class);
            gainedPoints = loyaltyAccountHolderModel.getPoints();
            // Two decimals in the default locale: a total of 12.5 shows as "12.50".
            gainPoints.setText(String.format("%.2f", gainedPoints));
            cardIdentity = loyaltyAccountHolderModel.getIdentity();

            Log.wtf("gainedPoints", gainedPoints.toString());

            // A config whose PointsBy is "Unit" gives the unit config id, and any other value is
            // taken as the visit config. If several configs of one kind exist, the last one read
            // wins.
            for(LoyaltyAccountConfigModel p : loyaltyAccountHolderModel.getLoyaltyAccountConfig()){
                if(p.getPointsBy().equals("Unit")){
                    pointConfigIdByUnit = p.getId();
                } else {
                    pointRewardByVisit = p.getPoints();
                    pointConfigIdByVisit = p.getId();
                }
            }
            qrImageUrl = loyaltyAccountHolderModel.getQrImageUrl();
            // getCustomer() is dereferenced, so Data must hold a customer. Missing fields leave
            // the previous values of these fields in place.
            if(loyaltyAccountHolderModel.getCustomer().getCustomerId() != null){
                customerId = loyaltyAccountHolderModel.getCustomer().getCustomerId();
            }
            if(loyaltyAccountHolderModel.getCustomer().getCustomerFirstName() != null){
                cardHolderFirstName = loyaltyAccountHolderModel.getCustomer().getCustomerFirstName();
            }
            if(loyaltyAccountHolderModel.getCustomer().getCustomerLastName() != null){
                cardHolderLastName = loyaltyAccountHolderModel.getCustomer().getCustomerLastName();
            }
            if(loyaltyAccountHolderModel.getCustomer().getCustomerEmail() != null){
                cardHolderEmail = loyaltyAccountHolderModel.getCustomer().getCustomerEmail();
            }
            if(loyaltyAccountHolderModel.getCustomer().getCustomerMobile() != null){
                cardHolderContactNo = loyaltyAccountHolderModel.getCustomer().getCustomerMobile();
            }

            if(!infoObj.isNull("LastVisit")){
                Date currentData = Calendar.getInstance().getTime();
                // Quotes are removed and the value is split on spaces. Only the first token, the
                // date part, is parsed, so the time of day is ignored.
                String[] lastVisitDateTime = infoObj.getString("LastVisit").replace("\"", "").split(" ");
                Date lastVisit = new Date(lastVisitDateTime[0]);
                long difference = currentData.getTime() - lastVisit.getTime();
                // Milliseconds divided by 86,400,000 and truncated: a gap of 36 hours gives 1 day,
                // and a gap of 23 hours gives 0.
                lastVisitDays = difference / (1000 * 60 * 60 * 24);
                Log.wtf("Days", String.valueOf(lastVisitDays));
            }

            // Visit points are added only when a visit config gives points, this is not the
            // refetch after unit points, and the mode is Visit or Both. In Visit mode with no
            // visit points the screen closes with a toast; in Both mode nothing happens.
            if(pointRewardByVisit != 0.0 && !isPointAdded && (cardPointType.equals("Visit") || cardPointType.equals("Both"))) {
                addPointsByVisit();
            } else if (pointRewardByVisit == 0.0 && cardPointType.equals("Visit")){
                Toast.makeText(getApplicationContext(), "You do not have any visit points reward.", Toast.LENGTH_LONG).show();
                finish();
            }

            // getBoolean throws if either key is missing. The catch below then skips the popup
            // decision and leaves both flags as they were.
            isCustomerHasActivatedReward = infoObj.getBoolean("HasActivatedReward");
            isCustomerHasActiveReward = infoObj.getBoolean("HasActiveReward");
            // In Visit mode these decisions are made in the callback of addPointsByVisit instead.
            // Otherwise the reward popup takes priority, and isPointsAdded is reset only in the
            // success-dialog branch.
            if (!cardPointType.equals("Visit")) {
                if (isCustomerHasActivatedReward || isCustomerHasActiveReward) {
                    showRewardPopup();
                } else if (isPointAdded) {
                    isPointsAdded = false;
                    showSuccessDialog(String.format("Card successfully updated with %.2f points.", gainedPoints));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("Parse CardInfo Error", e.getMessage());
        } catch (JsonMappingException e) {
            e.printStackTrace();
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the server-path views: the points text, the disabled units field, and the collect
     * button routed to onClick. It also wires the keypad.
     */
    private void initialize(){

        gainPoints = (TextView) findViewById(R.id.idLoyaltyCardPoints);
        payment = (EditText) findViewById(R.id.idLoyaltyCardPayment);
        // Disabled so the units can't be typed directly; the keypad listeners still set the text
        // from code.
        payment.setEnabled(false);
        btnCollectPoints = (TextView) findViewById(R.id.idLoyaltyCardCollectPoints);
        btnCollectPoints.setOnClickListener(this);

        moreDetail = (LinearLayout) findViewById(R.id.idLoyaltyCardInfoMoreDetail);
        moreDetail.setOnClickListener(this);

        initializeKeyboard();
    }

    /**
     * Wires the reward button and the drawer toggle, and sets the title from the CardType extra:
     * "Gold " becomes "Gold Card". CardType must be present, because it is trimmed without a null
     * check.
     */
    private void setupHeader() {

        rewardBtn = (ImageButton) findViewById(R.id.idLoyaltyCardInfoRewardBtn);
        rewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the local path, or after a failed parse, there is no card model, so neither
                // reward endpoint can be built.
                if (loyaltyAccountHolderModel == null) {
                    Toast.makeText(getApplicationContext(), "Rewards are not available for this card.", Toast.LENGTH_SHORT).show();
                    return;
                }
                showRewardPopup();
            }
        });

        toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);
        brandName = (TextView) findViewById(R.id.idLoyaltyCardInfoBrandName);
        brandName.setText(String.format("%s Card", getIntent().getStringExtra("CardType").trim()));
        toggleBtn.setOnClickListener( view -> openDrawerAnyWhere());
    }

    /**
     * Same bindings as initialize, minus the more-detail view. onCreate wires the keypad
     * separately for this path.
     */
    private void initializeComponentsForLocallyStore() {

        gainPoints = (TextView) findViewById(R.id.idLoyaltyCardPoints);
        payment = (EditText) findViewById(R.id.idLoyaltyCardPayment);
        payment.setEnabled(false);
        btnCollectPoints = (TextView) findViewById(R.id.idLoyaltyCardCollectPoints);
        btnCollectPoints.setOnClickListener(this);
    }

    /**
     * Builds a numeric keypad over the disabled units field. Each digit key appends to the trimmed
     * text, so "12" and key 5 give "125". No length or leading-zero limit applies here; the range
     * check happens at collect time.
     */
    private void initializeKeyboard() {

        TextView key0 = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtn0);
        TextView key1 = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtn1);
        TextView key2 = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtn2);
        TextView key3 = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtn3);
        TextView key4 = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtn4);
        TextView key5 = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtn5);
        TextView key6 = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtn6);
        TextView key7 = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtn7);
        TextView key8 = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtn8);
        TextView key9 = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtn9);
        TextView keyDot = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtnDot);
        TextView keyClear = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtnClear);
        TextView keyCross = (TextView) findViewById(R.id.idLoyaltyCardKeyboardBtnCross);

        key0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payment.setText(String.format("%s0", payment.getText().toString().trim()));
            }
        });

        key1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payment.setText(String.format("%s1", payment.getText().toString().trim()));
            }
        });

        key2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payment.setText(String.format("%s2", payment.getText().toString().trim()));
            }
        });

        key3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payment.setText(String.format("%s3", payment.getText().toString().trim()));
            }
        });

        key4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payment.setText(String.format("%s4", payment.getText().toString().trim()));
            }
        });

        key5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payment.setText(String.format("%s5", payment.getText().toString().trim()));
            }
        });

        key6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payment.setText(String.format("%s6", payment.getText().toString().trim()));
            }
        });

        key7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payment.setText(String.format("%s7", payment.getText().toString().trim()));
            }
        });

        key8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payment.setText(String.format("%s8", payment.getText().toString().trim()));
            }
        });

        key9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                payment.setText(String.format("%s9", payment.getText().toString().trim()));
            }
        });

        // Backspace: drops the last character and does nothing on empty text.
        keyCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (payment.getText().toString().trim().isEmpty()){
                } else {
                    payment.setText(payment.getText().toString()
                            .substring(0, payment.getText().toString().length() - 1));
                }
            }
        });

        keyClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clears the whole entry in one step.
                payment.setText("");
            }
        });

        // The dot is added only after at least one digit and only once, so ".5" and "1.2" plus a
        // second dot can't be entered. A trailing dot such as "12." is rejected when collecting.
        keyDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (payment.getText().toString().trim().isEmpty()){
                } else {
                    if (!payment.getText().toString().contains(".")){
                        payment.setText(String.format("%s.", payment.getText().toString().trim()));
                    }
                }
            }
        });
    }

    /**
     * Checks the entry, then sends unit points to the server. On success it fetches the card again
     * through getCardHolderInfo, which closes the progress dialog and shows the result.
     */
    private void collectPoints(){

        // Rules: the entry must be non-empty, must not end with a dot, and must lie within the
        // session's minimum and maximum, both inclusive. With min 1 and max 500, "0.5" is rejected
        // and "500" is accepted.
        if (payment.getText().toString().trim().isEmpty()){
            Toast.makeText(getApplicationContext(), "Please enter units.", Toast.LENGTH_SHORT).show();
        } else if (payment.getText().toString().trim()
                .charAt(payment.getText().toString().trim().length() - 1) == '.' ||
                Double.valueOf(payment.getText().toString().trim()) < session.getMinValue() ||
                Double.valueOf(payment.getText().toString().trim()) > session.getMaxValue()){

            Toast.makeText(getApplicationContext(),
                    "Please enter valid units", Toast.LENGTH_SHORT).show();
        } else {

            double getUnits = Double.valueOf(payment.getText().toString().trim());
            // If showing the dialog throws, the error is logged and the request still goes ahead.
            try {
                progressDialog = ProgressDialog.show(LoyaltyCard.this,
                        "", "wait...", false, false);
            } catch (Exception e){
                e.printStackTrace();
            }

            JSONObject object = new JSONObject();

            try {
                // The body copies the card as currently known; Points is the total before this
                // update.
                object.put("Id", loyaltyAccountHolderModel.getId());
                object.put("Identity", loyaltyAccountHolderModel.getIdentity());
                object.put("Points", loyaltyAccountHolderModel.getPoints());
                object.put("FK_LoyaltyAccountId", loyaltyAccountHolderModel.getFKLoyaltyAccountId());
                object.put("QrImageUrl", loyaltyAccountHolderModel.getQrImageUrl());

                Log.wtf("collectPoints -> update -> object -> ", object.toString());
                // The units are appended as a double: config 7 with the entry "25" gives
                // ".../updatePoints/7/25.0".
                String url = "/api/LoyaltyAccountHolder/updatePoints/" + pointConfigIdByUnit + "/" + getUnits;
                networkManager.jsonObjectRequest(object, url, Request.Method.PUT, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.wtf("Success", "collectPoints -> update -> onSuccess");

                        // Set before the refetch, so the setupCardInfo run from getCardHolderInfo
                        // shows the success dialog and skips visit points.
                        isPointsAdded = true;
                        try {
                            JSONObject resultObj = new JSONObject(result);
                            // The response's Points becomes the new total. On this branch the
                            // progress dialog stays open until getCardHolderInfo dismisses it.
                            loyaltyAccountHolderModel.setPoints(resultObj.getDouble("Points"));
                            gainedPoints = loyaltyAccountHolderModel.getPoints();
                            payment.setText("");
                            getCardHolderInfo();

                        } catch (JSONException e) {
                            e.printStackTrace();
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
                    public void onError(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.wtf("Error", "handleResult -> update -> onError- > " + volleyError.fillInStackTrace());
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        // Only a 400 with a JSON body that has a Message shows that text. Other
                        // failures just close the dialog.
                        NetworkResponse response = volleyError.networkResponse;
                        if (response != null && response.data != null) {
                            if (response.statusCode == 400) {
                                String json = new String(response.data);
                                try {
                                    JSONObject obj = new JSONObject(json);
                                    Toast.makeText(getApplicationContext(),
                                            obj.getString("Message"), Toast.LENGTH_LONG).show();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            } catch (JSONException e) {
                // Raised only while building the body, before any request is sent.
                e.printStackTrace();
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ee){
                    ee.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), "Something wrong with network, try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * After collecting points , a new request sent to server to get card holder updated information.
     */
    private void getCardHolderInfo() {

        // The identity is URI-encoded, so reserved characters in it stay within one path segment.
        String cardHolderUrl = "/api/LoyaltyAccountHolder/getCardInfo/" + merchantSession.get("BrandId") + "/" + Uri.encode(cardIdentity);

        networkManager.getRequest(cardHolderUrl, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    // Dismissed first on every success, so the later dismiss calls in this
                    // callback find nothing showing.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ee){
                    ee.printStackTrace();
                }

                try {
                    JSONObject resultObj = new JSONObject(result);
                    JSONObject infoObj = resultObj.getJSONObject("Info");

                    // Status 200 replaces cardInfo and runs the full parse again with the current
                    // isPointsAdded. Status 404 only closes the dialog, and any other status does
                    // nothing further.
                    if (infoObj.getInt("Status") == 200) {
                        cardInfo = result;
                        setupCardInfo(isPointsAdded);
                    } else if (infoObj.getInt("Status") == 404){

                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ee){
                            ee.printStackTrace();
                        }
                    }

                } catch (JSONException e) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ee){
                        ee.printStackTrace();
                    }
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Check network connection and try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ee){
                    ee.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a full-screen message, then a background thread waits 1.5 seconds and, on the UI
     * thread, finishes the activity and dismisses the popup. Each branch of the tag check calls
     * finish, so every success message ends the screen.
     */
    private void showSuccessDialog(String msg) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = layoutInflater.inflate(R.layout.success_dialog, null, false);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        // Not focusable, so back presses still reach the activity while the message is up.
        final PopupWindow successPopup = new PopupWindow(inflatedView, width, height, false);
        successPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        successPopup.setOutsideTouchable(false);

        successPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

        TextView msgText = (TextView) inflatedView.findViewById(R.id.idSuccessDialogText);
        msgText.setText(msg);

        final Thread t = new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    // Sleeps on its own thread so the UI thread stays free while the message is
                    // visible.
                    sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {

                    // The finally block makes the close step run even when the sleep is
                    // interrupted; UI changes must happen on the UI thread.
                    LoyaltyCard.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (getIntent().getStringExtra("Tag").equals("NFC") ||
                                    tag.equals("NfcScanLocalDb")){

                                finish();
                            } else {
                                finish();
                            }
                            successPopup.dismiss();
                        }
                    });
                }
            }
        };
        t.start();
    }

    /**
     * Handling click events
     * @param view Pass current view
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.idLoyaltyCardCollectPoints){
            if (tag.equals("QrCodeLocalDb") || tag.equals("NfcScanLocalDb")){
                collectPointAndStoreLocally();
            } else {
                collectPoints();
            }
        }
    }

    /**
     * Applies the same entry rules as collectPoints, then stores the units under the
     * CardHolderIdentity extra for the session's brand, with no network call. The points text
     * shows the entered units, not a running total. BrandId must be a numeric string, because it
     * is parsed as an integer.
     */
    private void collectPointAndStoreLocally(){

        if (payment.getText().toString().trim().isEmpty()){
            Toast.makeText(getApplicationContext(), "Please enter units.", Toast.LENGTH_SHORT).show();
        } else if (payment.getText().toString().trim()
                .charAt(payment.getText().toString().trim().length() - 1) == '.' ||
                Double.valueOf(payment.getText().toString().trim()) < session.getMinValue() ||
                Double.valueOf(payment.getText().toString().trim()) > session.getMaxValue()){

            Toast.makeText(getApplicationContext(),
                    "Please enter valid units", Toast.LENGTH_SHORT).show();
        } else {
            gainPoints.setText(String.format("%.2f", Double.valueOf(payment.getText().toString().trim())));
            LocalDbHandler.getInstance(this).addLoyaltyCardHolderToDB(getIntent().getStringExtra("CardHolderIdentity"),
                    Double.valueOf(payment.getText().toString().trim()), Integer.valueOf(merchantSession.get("BrandId"))
            );
            // The success dialog closes the screen after its delay.
            showSuccessDialog("Card successfully updated.");
        }
    }

    /**
     * Back closes an open popup first and clears its flag. Otherwise it runs the drawer's back
     * handling, finishes when the screen came from "QRInput", and for tags other than the NFC ones
     * also opens QRScanner.
     */
    @Override
    public void onBackPressed() {
        if (isMoreDetailPopup == true) {
            moreInfoPopup.dismiss();
            isMoreDetailPopup = false;
        } else if (isRewardPopup == true) {
            rewardPopup.dismiss();
            isRewardPopup = false;
        } else {
            onBackPressedAnyWhere();

            // When the RedirectedFrom extra is absent, the null dereference is caught here and
            // back handling continues.
            try {
                if (getIntent().getStringExtra("RedirectedFrom").equals("QRInput")) {
                    finish();
                    return;
                }

            } catch (Exception e) {
                e.getStackTrace();
            }

            if (getIntent().getStringExtra("Tag").equals("NFC") ||
                    tag.equals("NfcScanLocalDb")) {
            } else {
                startActivity(new Intent(this, QRScanner.class));
            }
        }
    }

    /**
     * Show Rewards popup
     */
    private void showRewardPopup() {

        // Set first, so back closes this popup while it is open.
        isRewardPopup = true;

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = layoutInflater.inflate(R.layout.reward_layout, null, false);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Full-screen and not focusable, so the activity still receives back presses and
        // onBackPressed dismisses it by the flag.
        rewardPopup = new PopupWindow(inflatedView, width, height, false);
        rewardPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        rewardPopup.setOutsideTouchable(false);

        // Posted to a view of the activity, so the popup is shown after the work now running, such
        // as onCreate, has completed.
        findViewById(R.id.idLoyaltyCardPoints).post(new Runnable() {
            @Override
            public void run() {
                rewardPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
            }
        });

        final ImageView logo = (ImageView) inflatedView.findViewById(R.id.idRewardLogo);

        if (merchantSession.get("BrandLogoUrl") != null){

            String logoUrl = merchantSession.get("BrandLogoUrl");
            // The first request shows the loading and error drawables on the logo. The second
            // listener sets the bitmap once one is delivered and logs load errors.
            GlobalClass.getInstance().getImageLoader().get(
                    logoUrl, ImageLoader
                            .getImageListener(logo,
                                    R.drawable.img_loading_icon,
                                    R.drawable.img_error_icon
                            ));

            GlobalClass.getInstance().getImageLoader().get(logoUrl, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "Image Load Error: " + error.getMessage());
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                    if (response.getBitmap() != null) {
                        logo.setImageBitmap(response.getBitmap());
                    }
                }
            });
        }

        Button crossBtn = (Button) inflatedView.findViewById(R.id.idRewardCancelBtn);
        crossBtn.setVisibility(View.VISIBLE);

        // In Visit mode, closing the rewards leads to the visit success message, which then ends
        // the screen. In other modes the popup just closes.
        crossBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRewardPopup = false;
                if (cardPointType.equals("Visit")) {
                    showSuccessDialog(String.format("Card successfully updated by visit with %.2f points.", gainedPoints));
                }
                rewardPopup.dismiss();
            }
        });

        rewardsProgressbar = (ProgressBar) inflatedView.findViewById(R.id.idRewardsProgressBar);

        readyRewardsLayout = (LinearLayout) inflatedView.findViewById(R.id.idRewardsFragmentReadyRewardsLayout);
        regularRewardsLayout = (LinearLayout) inflatedView.findViewById(R.id.idRewardsFragmentRegularRewardsLayout);
        redeemedRewardsLayout = (LinearLayout) inflatedView.findViewById(R.id.idRewardsFragmentRedeemedRewardsLayout);
        donationsRewardsLayout = (LinearLayout) inflatedView.findViewById(R.id.idRewardsFragmentDonationsLayout);

        readyRewardsRecyclerView = (RecyclerView) inflatedView.findViewById(R.id.idRewardsActivatedRewards);
        readyRewardsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        regularRewardsRecyclerView = (RecyclerView) inflatedView.findViewById(R.id.idRewardsRegularRewards);
        regularRewardsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        redeemedRewardsRecyclerView = (RecyclerView) inflatedView.findViewById(R.id.idRewardsRedeemedRewards);
        redeemedRewardsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        donationsRecyclerView = (RecyclerView) inflatedView.findViewById(R.id.idRewardsDonations);
        donationsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Must run after the section views above are bound, because the loader shows and hides
        // them.
        getCustomerRewards();
    }

    /**
     * Resets the reward sections, then loads them. When an email is known it asks by customer id,
     * for example customer 42 of brand 3 gives "/api/Reward/getCustomerRewards/42/3"; otherwise it
     * asks by the card model's id, which must be non-null.
     */
    private void getCustomerRewards() {

        rewardsProgressbar.setVisibility(View.VISIBLE);
        readyRewardsLayout.setVisibility(View.GONE);
        regularRewardsLayout.setVisibility(View.GONE);
        redeemedRewardsLayout.setVisibility(View.GONE);
        donationsRewardsLayout.setVisibility(View.GONE);

        // Clears adapters from an earlier load, so a reopened popup doesn't show stale rows while
        // the request runs.
        if (readyRewardsAdapter != null) {
            readyRewardsAdapter.clearAdapter();
        }

        if (regularRewardsAdapter != null) {
            regularRewardsAdapter.clearAdapter();
        }

        if (donationsAdapter != null) {
            donationsAdapter.clearAdapter();
        }

        if (redeemedRewardsAdapter != null) {
            redeemedRewardsAdapter.clearAdapter();
        }

        String url;

        if (cardHolderEmail != null) {
            url = "/api/Reward/getCustomerRewards/" + customerId + "/" + session.getBrandId();
        } else {
            url = "/api/Reward/getCustomerRewardsByCardId/" + loyaltyAccountHolderModel.getId() + "/" + session.getBrandId();
        }

        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject o = new JSONObject(result);

                    // The progress bar is hidden only on status 200 or on a network error. Another
                    // status shows a toast and leaves it spinning.
                    if (o.getJSONObject("Info").getInt("Status") == 200){
                        rewardsProgressbar.setVisibility(View.GONE);
                        JSONObject d = o.getJSONObject("Data");
                        ObjectMapper mapper = new ObjectMapper();

                        // Jackson maps Data into the reward model kept in the field for
                        // activateRewardAction. Mapping errors are only logged.
                        rewardModel = mapper.readValue(d.toString(), RewardModel.class);

                        Log.wtf("rewardModel", String.valueOf(rewardModel.getActivatedRewards().size()));

                        if (rewardModel.getActivatedRewards().size() > 0) {
                            readyRewardsLayout.setVisibility(View.VISIBLE);
                            // Every section adapter gets this activity as both its context and its
                            // reward listener, so a click comes back through activateReward.
                            readyRewardsAdapter = new RewardsAdapter(rewardModel.getActivatedRewards(), rewardModel.getLoyaltyCard(),
                                    LoyaltyCard .this, LoyaltyCard .this, "Ready", true);
                            readyRewardsRecyclerView.setAdapter(readyRewardsAdapter);
                        }

                        // Active tiered rewards come first, followed by the regular rewards, all
                        // shown in the one Regular section.
                        ArrayList<BrandedRewardModel> regularRewards = rewardModel.getTieredRewards().getActiveTieredRewards();
                        regularRewards.addAll(rewardModel.getRegularRewards());

                        if (rewardModel.getRegularRewards().size() > 0 || rewardModel.getTieredRewards().getActiveTieredRewards().size() > 0) {
                            regularRewardsLayout.setVisibility(View.VISIBLE);
                            regularRewardsAdapter = new RewardsAdapter(regularRewards, rewardModel.getLoyaltyCard(),
                                    LoyaltyCard .this, LoyaltyCard .this, "Regular");
                            regularRewardsRecyclerView.setAdapter(regularRewardsAdapter);
                        }

                        if (rewardModel.getDonationRewards().size() > 0) {
                            donationsRewardsLayout.setVisibility(View.VISIBLE);
                            donationsAdapter = new RewardsAdapter(rewardModel.getDonationRewards(), rewardModel.getLoyaltyCard(),
                                    LoyaltyCard .this, LoyaltyCard .this, "Donation");
                            donationsRecyclerView.setAdapter(donationsAdapter);
                        }

                        if (rewardModel.getRedeemedRewards().size() > 0) {
                            redeemedRewardsLayout.setVisibility(View.VISIBLE);
                            redeemedRewardsAdapter = new RewardsAdapter(rewardModel.getRedeemedRewards(), rewardModel.getLoyaltyCard(),
                                    LoyaltyCard .this, LoyaltyCard .this, "Redeemed", true);
                            redeemedRewardsRecyclerView.setAdapter(redeemedRewardsAdapter);
                        }
                        
                    } else {
                        Toast.makeText(getApplicationContext(), "There are no rewards.", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                rewardsProgressbar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Check network connection and try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Adds one visit's points by sending the card to the visit config id, with no units: config 9
     * gives ".../updatePoints/9". On success it shows the new total, and in Visit mode it opens
     * the reward popup or the success message.
     */
    private void addPointsByVisit() {

        try {
            progressDialog = ProgressDialog.show(LoyaltyCard.this,
                    "", "Points by visit...", false, false);
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        JSONObject object = new JSONObject();

        try {
            object.put("Id", loyaltyAccountHolderModel.getId());
            object.put("Identity", loyaltyAccountHolderModel.getIdentity());
            // Points is the total before the visit is counted; the response carries the updated
            // value.
            object.put("Points", loyaltyAccountHolderModel.getPoints());
            object.put("FK_LoyaltyAccountId", loyaltyAccountHolderModel.getFKLoyaltyAccountId());
            object.put("QrImageUrl", loyaltyAccountHolderModel.getQrImageUrl());

            String url = "/api/LoyaltyAccountHolder/updatePoints/" + pointConfigIdByVisit;
            networkManager.jsonObjectRequest(object, url, Request.Method.PUT, new NetworkCallback() {

                @Override
                public void onSuccess(String result) {

                    Log.wtf("Success", "addPointsByVisit -> onSuccess");

                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    try {
                        JSONObject resultObj = new JSONObject(result);
                        loyaltyAccountHolderModel.setPoints(resultObj.getDouble("Points"));
                        gainedPoints = loyaltyAccountHolderModel.getPoints();
                        // With Volley's default delivery on the main thread, this runs after
                        // setupCardInfo has returned. By then it has set the reward flags that are
                        // read just below.
                        gainPoints.setText(String.format("%.2f", gainedPoints));

                        // In Both mode the visit is only reflected in the total. The popup
                        // decision for that mode was already made in setupCardInfo.
                        if (cardPointType.equals("Visit")) {
                            if (isCustomerHasActivatedReward || isCustomerHasActiveReward) {
                                showRewardPopup();
                            } else {
                                showSuccessDialog(String.format("Card successfully updated by visit with %.2f points.", gainedPoints));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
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
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    Log.wtf("addPointsByVisit -> Error", "handleResult -> update -> onError");
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    // Only a 400 with a JSON body that has a Message is reported; other errors
                    // just close the dialog.
                    NetworkResponse response = volleyError.networkResponse;
                    if (response != null && response.data != null) {
                        if (response.statusCode == 400) {
                            String json = new String(response.data);
                            try {
                                JSONObject obj = new JSONObject(json);
                                Toast.makeText(getApplicationContext(), obj.getString("Message"), Toast.LENGTH_LONG).show();
                                // In "Visit" mode a 400 still leads to the reward popup when the
                                // customer has rewards. Otherwise the screen closes after the
                                // server's message. In "Both" mode the screen stays open.
                                if (cardPointType.equals("Visit")) {
                                    if (isCustomerHasActivatedReward || isCustomerHasActiveReward) {
                                        showRewardPopup();
                                    } else {
                                        finish();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception ee){
                ee.printStackTrace();
            }
            Toast.makeText(getApplicationContext(), "Something wrong with network, try again.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Drawer toggle found in setupHeader; clicking it opens the drawer.
     */
    private ImageView toggleBtn;

    /**
     * Callback from a reward adapter. It stores the reward id and label for the confirm step,
     * because the popup's yes button reads them from the fields.
     */
    @Override
    public void activateReward(int rewardId, String tag) {

        Log.wtf("activateReward", "clicked");

        selectedRewardId = rewardId;
        tagForReward = tag;

        // The text is passed through Html.fromHtml, so any markup in it is rendered.
        showAlertDialogPopup("Are you sure you want to redeem this reward.");
    }

    /**
     * Shows a full-screen focusable confirmation popup. Yes closes it and runs the action for the
     * stored reward label; no only closes it.
     */
    private void showAlertDialogPopup(String title) {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View inflatedView = layoutInflater.inflate(R.layout.default_alert_popup, null, false);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        final PopupWindow alertPopup = new PopupWindow(inflatedView, width, height, false);
        alertPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        alertPopup.setAnimationStyle(R.style.PopupAnimation);
        alertPopup.setFocusable(true);
        alertPopup.setOutsideTouchable(false);

        alertPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

        TextView text = (TextView) inflatedView.findViewById(R.id.idDefaultAlertPopupText);
        text.setText(Html.fromHtml(title));

        TextView yes = (TextView) inflatedView.findViewById(R.id.idDefaultAlertPopupYesBtn);
        TextView no = (TextView) inflatedView.findViewById(R.id.idDefaultAlertPopupNoBtn);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertPopup.dismiss();

                // Labels other than "Ready" all go through activation. The stored id is the one
                // given to activateReward.
                if (tagForReward.equals("Ready")) {
                    updateRewardHistory();
                } else {
                    activateRewardAction();
                }
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertPopup.dismiss();
            }
        });

        // The popup is focusable, and its content view is made focusable to receive the back
        // key. Back then closes only this popup and consumes the event.
        alertPopup.getContentView().setFocusableInTouchMode(true);
        alertPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    alertPopup.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Activates the selected reward with a POST. The body pairs a RewardHistory entry with status
     * false and the current time with the card from the rewards response. On success the returned
     * points become the new total, the reward popup closes, and the success message ends the
     * screen.
     */
    private void activateRewardAction() {

        try {
            progressDialog = ProgressDialog.show(LoyaltyCard.this,
                    "", "wait...", false, false);
        } catch (Exception ee){
            ee.printStackTrace();
        }

        try {
            JSONObject loyaltyAccountHolderObj = new JSONObject();
            // The card fields come from rewardModel's card, not from the scanned card model, so
            // the rewards must have loaded first.
            loyaltyAccountHolderObj.put("Id", rewardModel.getLoyaltyCard().getId());
            loyaltyAccountHolderObj.put("Identity", rewardModel.getLoyaltyCard().getIdentity());
            loyaltyAccountHolderObj.put("Points", rewardModel.getLoyaltyCard().getPoints());
            loyaltyAccountHolderObj.put("FK_LoyaltyAccountId", rewardModel.getLoyaltyCard().getFKLoyaltyAccountId());
            // customerId stays 0 when the card data had no customer id.
            loyaltyAccountHolderObj.put("FK_CustomerId", customerId);

            JSONObject rewardHistoryObj = new JSONObject();
            rewardHistoryObj.put("Status", false);
            rewardHistoryObj.put("FK_CustomerId", customerId);
            rewardHistoryObj.put("Fk_RewardId", selectedRewardId);
            rewardHistoryObj.put("ActivationTime", new Helper().getCurrentDateTime());

            JSONObject rewardObj = new JSONObject();
            rewardObj.put("RewardHistory", rewardHistoryObj);
            rewardObj.put("LoyaltyAccountHolder", loyaltyAccountHolderObj);
            Log.wtf("activateRewardAction -> loyaltyAccountHolderObj -> ", rewardObj.toString());

            String url = "/api/Reward/addRewardHistory";
            networkManager.jsonObjectRequest(rewardObj, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("LoyaltyCard -> activateRewardAction -> resultOnSuccess -> ", result);

                    try {
                        JSONObject dataObj = new JSONObject(result);
                        ObjectMapper objectMapper = new ObjectMapper();
                        // The whole response is mapped as a card holder, and only its Points is
                        // copied into the screen's model.
                        LoyaltyAccountHolderModel resultedLoyaltyAccountHolder = objectMapper.readValue(dataObj.toString(), LoyaltyAccountHolderModel.class );
                        loyaltyAccountHolderModel.setPoints(resultedLoyaltyAccountHolder.getPoints());
                        gainedPoints = loyaltyAccountHolderModel.getPoints();
                        gainPoints.setText(String.format("%.2f", gainedPoints));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.wtf("LoyaltyCard -> activateRewardAction -> JSONException -> ", e.fillInStackTrace());
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                        Log.wtf("LoyaltyCard -> activateRewardAction -> JsonMappingException -> ", e.fillInStackTrace());
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                        Log.wtf("LoyaltyCard -> activateRewardAction -> JsonProcessingException -> ", e.fillInStackTrace());
                    }

                    // Runs whether or not the parse worked, so the popup closes and the success
                    // message shows even when the new total could not be read.
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();;
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    rewardPopup.dismiss();
                    showSuccessDialog(String.format("Reward successfully redeemed."));
                }

                // A failed activation only closes the dialog and logs. The reward popup stays open
                // and no message is shown.
                @Override
                public void onError(VolleyError volleyError) {

                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();;
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    volleyError.printStackTrace();
                    Log.wtf("LoyaltyCard -> activateRewardAction -> onError -> ", volleyError.fillInStackTrace());
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();;
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            Log.wtf("LoyaltyCard -> activateRewardAction -> JSONException -> ", e.fillInStackTrace());
        }
    }

    /**
     * Used for rewards labelled "Ready". It passes the stored id and false to
     * NetworkManager.updateRewardHistory. Success closes the reward popup and shows the success
     * message that ends the screen; an error shows a toast and keeps the popup open.
     */
    private void updateRewardHistory() {

        try {
            progressDialog = ProgressDialog.show(LoyaltyCard.this,
                    "", "Wait...", false, false);
        } catch (Exception ee){
            ee.printStackTrace();
        }

        networkManager.updateRewardHistory(selectedRewardId, false, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Log.wtf("LoyaltyCard ", "updateRewardHistory -> onSuccess");

                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();;
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                rewardPopup.dismiss();
                showSuccessDialog(String.format("Reward successfully redeemed."));
            }

            @Override
            public void onError(VolleyError error) {

                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();;
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_LONG).show();
                // The error's localized message is logged as it is and may be null.
                Log.wtf("LoyaltyCard -> updateRewardHistory -> error", error.getLocalizedMessage());
            }
        });
    }
}
