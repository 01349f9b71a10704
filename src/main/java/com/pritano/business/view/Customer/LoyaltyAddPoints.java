/*
 * An Android screen where a merchant adds loyalty points to a customer's card by typing a unit
 * amount on an on-screen keypad. onCreate reads session data and the "CardInfo" JSON extra. It
 * builds the header and keypad views, then parses the card JSON into a LoyaltyAccountHolderModel
 * and records the per-unit and per-visit config ids. Pressing the collect button checks the amount
 * against the session's min and max and sends a PUT to updatePoints with the per-unit config id
 * and the unit count. On success it shows a timed popup, refetches the card and closes the
 * activity, and the request callbacks and popup thread share one ProgressDialog field.
 */
package com.pritano.business.view.Customer;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountConfigModel;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountHolderModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Activity drawn inside the shared drawer layout; it acts as its own click listener, and onClick
 * routes the collect button to validation and the update request.
 */
@SuppressWarnings("DeprecatedIsStillUsed")
public class LoyaltyAddPoints extends MainDrawerActivity
        implements View.OnClickListener {
    /**
     * Taken from NetworkManager.getInstance in onCreate; it carries both the PUT update and the
     * GET card refresh.
     */
    private NetworkManager networkManager;
    /**
     * Passed to SessionManager as its second constructor argument.
     */
    final String className = getClass().getSimpleName();
    /**
     * Map from session.getUserInfo(); this screen reads its "BranchId" and "BrandId" keys.
     */
    private HashMap<String, String> merchantSession;
    private HashMap<String, Integer> offersSession;
    private SessionManager session;
    /**
     * Copied from the parsed model's identity and used as the last path segment of the getCardInfo
     * URL.
     */
    private String cardIdentity;
    /**
     * Shows the card's points with two decimals; collectPointAndStoreLocally briefly overwrites it
     * with the typed amount.
     */
    private TextView gainPoints;
    /**
     * Filled by the config loop in setupCardInfo; if no matching config exists it keeps its
     * initial value.
     */
    private double pointRewardByVisit = 0.0;
    /**
     * Becomes a path segment of the updatePoints URL, so with no "Unit" config the request goes to
     * "/updatePoints/0/...".
     */
    private int pointConfigIdByUnit = 0;
    private int pointConfigIdByVisit = 0;
    private ImageView toggleBtn;
    /**
     * Holds the typed unit amount; it is disabled in initialize, so only the keypad handlers
     * change its text.
     */
    private EditText payment;
    private Double gainedPoints;
    private TextView btnCollectPoints;
    private String qrImageUrl = null;
    private int customerId = 0;
    private String cardHolderEmail = null;
    private String cardHolderContactNo = null;
    private String cardHolderFirstName = null;
    private String cardHolderLastName = null;
    /**
     * Raw JSON with "Info" and "Data" objects; it starts as the intent extra and is replaced by
     * the getCardInfo response when that reports Status 200.
     */
    private String cardInfo;
    private String cardPointType;
    /**
     * Whole days between LastVisit and now, truncated; it stays 0 when LastVisit is null.
     */
    private long lastVisitDays = 0;
    private LoyaltyAccountHolderModel loyaltyAccountHolderModel;
    /**
     * Shared by collectPoints, both network callbacks and the popup thread; each dismisses it only
     * if it is non-null and still showing.
     */
    private ProgressDialog progressDialog;
    private TextView brandName;
    private LinearLayout moreDetail;
    private PopupWindow moreInfoPopup;
    private boolean isMoreDetailPopup = false;
    private boolean isRewardPopup = false;
    private int selectedRewardId = 0;
    private String tag;
    private String tagForReward;
    private String brandBranchId;
    private ImageButton rewardBtn;
    private double redemptionCost;
    private int readyRewardHistoryId = 0;
    private boolean isCustomerHasActivatedReward=false;
    private boolean isCustomerHasActiveReward=false;
    /**
     * Set true in the update success callback and passed on to setupCardInfo.
     */
    private boolean isPointsAdded=false;


    /**
     * Session values are read before the drawer layout is inflated. setupHeader and initialize
     * must run before setupCardInfo, which writes into gainPoints. Reordered, that view would be
     * null, and the exception would be swallowed by setupCardInfo's catch before any model field
     * is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        offersSession = session.getLoyaltyOffersId();
        cardPointType = session.getCheckInBy();
        onCreateDrawer(savedInstanceState,
                R.layout.activity_loyalty_add_points);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        cardInfo = getIntent().getStringExtra("CardInfo");
        brandBranchId = merchantSession.get("BranchId");
        networkManager = NetworkManager.getInstance(this);
        setupHeader();
        initialize();
        setupCardInfo(this.isPointsAdded);
    }

    /**
     * Parses cardInfo. Jackson maps "Data" onto LoyaltyAccountHolderModel, and "Info" supplies
     * LastVisit. Any failure, such as bad JSON, a missing key or a null customer, is caught and
     * logged. Fields are assigned in order, so a mid-way failure leaves the earlier ones updated
     * and the later ones at their previous values.
     */
    private void setupCardInfo(boolean isPointsAdded) {
        try {
            JSONObject cardObj = new JSONObject(cardInfo);
            JSONObject infoObj = cardObj.getJSONObject("Info");
            JSONObject dataObj = cardObj.getJSONObject("Data");
            ObjectMapper objectMapper = new ObjectMapper();
            /* -------- Parsed CardInfo values as a model object to get values easily. ----- */
            loyaltyAccountHolderModel = objectMapper.readValue(dataObj.toString(), LoyaltyAccountHolderModel.class);
            gainedPoints = loyaltyAccountHolderModel.getPoints();
            // Formats with the default locale and two decimals, so 12.5 shows as "12.50".
            gainPoints.setText(String.format("%.2f", gainedPoints));
            cardIdentity = loyaltyAccountHolderModel.getIdentity();
            Log.wtf("gainedPoints", gainedPoints.toString());

            // A config whose PointsBy is "Unit" gives the unit id; any other value is treated as
            // per-visit and supplies both the reward points and the id. With several matching
            // configs, the last one wins.
            for (LoyaltyAccountConfigModel config : loyaltyAccountHolderModel.getLoyaltyAccountConfig()) {
                if (config.getPointsBy().equals("Unit")) {
                    pointConfigIdByUnit = config.getId();
                } else {
                    pointRewardByVisit = config.getPoints();
                    pointConfigIdByVisit = config.getId();
                }
            }
            qrImageUrl = loyaltyAccountHolderModel.getQrImageUrl();
            // Each customer field is copied only when non-null, so a missing value keeps whatever
            // the field held before.
            if (loyaltyAccountHolderModel.getCustomer().getCustomerId() != null) {
                customerId = loyaltyAccountHolderModel.getCustomer().getCustomerId();
            }
            if (loyaltyAccountHolderModel.getCustomer().getCustomerFirstName() != null) {
                cardHolderFirstName = loyaltyAccountHolderModel.getCustomer().getCustomerFirstName();
            }
            if (loyaltyAccountHolderModel.getCustomer().getCustomerLastName() != null) {
                cardHolderLastName = loyaltyAccountHolderModel.getCustomer().getCustomerLastName();
            }
            if (loyaltyAccountHolderModel.getCustomer().getCustomerEmail() != null) {
                cardHolderEmail = loyaltyAccountHolderModel.getCustomer().getCustomerEmail();
            }
            if (loyaltyAccountHolderModel.getCustomer().getCustomerMobile() != null) {
                cardHolderContactNo = loyaltyAccountHolderModel.getCustomer().getCustomerMobile();
            }
            // The quotes are stripped and only the text before the first space is kept, then
            // parsed with Date(String). An unparsable value throws and lands in the catch below.
            if (!infoObj.isNull("LastVisit")) {
                Date currentData = Calendar.getInstance().getTime();
                Date lastVisit = new Date(infoObj.getString("LastVisit").replace("\"", "").split(" ")[0]);
                // The millisecond gap is converted to days with truncation, so 36 hours gives 1
                // and 23 hours gives 0.
                lastVisitDays = TimeUnit.DAYS.convert(currentData.getTime() - lastVisit.getTime(), TimeUnit.MILLISECONDS);
                Log.wtf("Days", String.valueOf(lastVisitDays));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.wtf("Parse CardInfo Error", ex.getMessage());
        }
    }


    /**
     * Initialize components.
     */
    private void initialize() {
        gainPoints = findViewById(R.id.idLoyaltyCardPoints);
        payment = findViewById(R.id.idLoyaltyCardPayment);
        // Disabling the field stops focus and system keyboard input, which keeps the text limited
        // to what the keypad produces.
        payment.setEnabled(false);

        btnCollectPoints = findViewById(R.id.idLoyaltyCardCollectPoints);
        // The activity's onClick handles this button through its id switch.
        btnCollectPoints.setOnClickListener(this);
        moreDetail = findViewById(R.id.idLoyaltyCardInfoMoreDetail);
        moreDetail.setOnClickListener(this);

        // Must run after payment is found, because every keypad handler reads and writes it.
        initializeKeyboard();
    }

    /**
     * Add header items with header layout.
     */
    private void setupHeader() {

        toggleBtn = findViewById(R.id.idToggleBtn);
        brandName = findViewById(R.id.idLoyaltyCardInfoBrandName);

        // The "CardType" extra must be present, because trim() is called on it directly. A value
        // of "Gold " becomes "Gold Card".
        brandName.setText(String.format("%s Card", getIntent().getStringExtra("CardType").trim()));

        // The toggle opens the navigation drawer through the base activity.
        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
    }

    /**
     * Initialize numeric keyboard for entering units.
     */
    private void initializeKeyboard() {
        TextView keyboard0, keyboard1, keyboard2, keyboard3, keyboard4, keyboard5, keyboard6, keyboard7, keyboard8, keyboard9, keyboardDot, keyboardClear, keyboardCross;

        keyboard0 = findViewById(R.id.idLoyaltyCardKeyboardBtn0);
        keyboard1 = findViewById(R.id.idLoyaltyCardKeyboardBtn1);
        keyboard2 = findViewById(R.id.idLoyaltyCardKeyboardBtn2);
        keyboard3 = findViewById(R.id.idLoyaltyCardKeyboardBtn3);
        keyboard4 = findViewById(R.id.idLoyaltyCardKeyboardBtn4);
        keyboard5 = findViewById(R.id.idLoyaltyCardKeyboardBtn5);
        keyboard6 = findViewById(R.id.idLoyaltyCardKeyboardBtn6);
        keyboard7 = findViewById(R.id.idLoyaltyCardKeyboardBtn7);
        keyboard8 = findViewById(R.id.idLoyaltyCardKeyboardBtn8);
        keyboard9 = findViewById(R.id.idLoyaltyCardKeyboardBtn9);
        keyboardDot = findViewById(R.id.idLoyaltyCardKeyboardBtnDot);
        keyboardClear = findViewById(R.id.idLoyaltyCardKeyboardBtnClear);
        keyboardCross = findViewById(R.id.idLoyaltyCardKeyboardBtnCross);

        // Each digit button appends its digit to the trimmed text, with no length or leading-zero
        // limit. Pressing "0" then "5" gives "05", which Double.valueOf later reads as 5.0.
        keyboard0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment.setText(String.format("%s0", payment.getText().toString().trim()));
            }
        });
        keyboard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment.setText(String.format("%s1", payment.getText().toString().trim()));
            }
        });
        keyboard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment.setText(String.format("%s2", payment.getText().toString().trim()));
            }
        });
        keyboard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment.setText(String.format("%s3", payment.getText().toString().trim()));
            }
        });
        keyboard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment.setText(String.format("%s4", payment.getText().toString().trim()));
            }
        });
        keyboard5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment.setText(String.format("%s5", payment.getText().toString().trim()));
            }
        });
        keyboard6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment.setText(String.format("%s6", payment.getText().toString().trim()));
            }
        });
        keyboard7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment.setText(String.format("%s7", payment.getText().toString().trim()));
            }
        });
        keyboard8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment.setText(String.format("%s8", payment.getText().toString().trim()));
            }
        });
        keyboard9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment.setText(String.format("%s9", payment.getText().toString().trim()));
            }
        });

        // Backspace removes the last character only when there is text. Clearing "12." gives "12".
        keyboardCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!payment.getText().toString().trim().isEmpty()) {
                    payment.setText(payment.getText().toString().substring(0, payment.getText().toString().length() - 1));
                }
            }
        });

        keyboardClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field, so the next collect press fails the empty check.
                payment.setText("");
            }
        });

        keyboardDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A dot is added only after at least one digit and only once. "12" becomes "12.",
                // a second press is ignored, and ".5" cannot be typed.
                if (!payment.getText().toString().trim().isEmpty() && !payment.getText().toString().contains(".")) {
                    payment.setText(String.format("%s.", payment.getText().toString().trim()));
                }
            }
        });
    }


    /**
     * Update points in card when add points clicked.
     */
    private void collectPoints() {

        // Input is checked in order: empty, trailing dot, then range. The same three checks in
        // collectPointAndStoreLocally decide what the user sees first.
        if (payment.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter units.", Toast.LENGTH_SHORT).show();
        } else if (payment.getText().toString().trim().charAt((payment.getText().toString().trim().length()) - 1) == '.') {
            Toast.makeText(getApplicationContext(), "Please enter valid units", Toast.LENGTH_SHORT).show();
        } else if (!(Double.valueOf(payment.getText().toString().trim()) < (session.getMinValue()) || Double.valueOf(payment.getText().toString().trim()) > (session.getMaxValue()))) {
            double getUnits = Double.valueOf(payment.getText().toString().trim());
            try {
                // Non-cancelable wait dialog; it is closed by the callbacks below or by the
                // success popup's thread.
                progressDialog = ProgressDialog.show(this, "", "wait...",
                        false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The body carries the model's current state, including the points held before this
            // update.
            JSONObject object = new JSONObject();
            try {
                object.put("Id", loyaltyAccountHolderModel.getId());
                object.put("Identity", loyaltyAccountHolderModel.getIdentity());
                object.put("Points", loyaltyAccountHolderModel.getPoints());
                object.put("FK_LoyaltyAccountId", loyaltyAccountHolderModel.getFKLoyaltyAccountId());
                object.put("QrImageUrl", loyaltyAccountHolderModel.getQrImageUrl());

                Log.wtf("collectPoints -> update -> object -> ", object.toString());

                // The unit count is appended as a double, so 5 becomes "5.0" and 12.25 stays
                // "12.25".
                String url = "/api/LoyaltyAccountHolder/updatePoints/" + pointConfigIdByUnit + "/" + getUnits;
                networkManager.jsonObjectRequest(object, url, Request.Method.PUT, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.wtf("Success", "collectPoints -> update -> onSuccess");
                        // The success popup is shown before the response is parsed. Its thread
                        // finishes the activity after 1.5 seconds, whether or not the refresh
                        // below has completed.
                        isPointsAdded = true;
                        showSuccessDialog("Card successfully updated.");
                        try {

                            JSONObject resultObj = new JSONObject(result);
                            // The points returned by the server replace the model's value, so the
                            // refresh and the display start from the updated total.
                            loyaltyAccountHolderModel.setPoints(resultObj.getDouble("Points"));
                            gainedPoints = loyaltyAccountHolderModel.getPoints();
                            payment.setText("");
                            // Refetches the card. Its callback dismisses the dialog and reparses
                            // the card into the fields.
                            getCardHolderInfo();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            try {
                                // The dialog is dismissed here only when parsing the response
                                // fails; otherwise the refresh or the popup thread closes it.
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
                        error.printStackTrace();
                        Log.wtf("Error", "handleResult -> update -> onError- > " + error.fillInStackTrace());
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Only a 400 response with a body shows the server's "Message". Other
                        // failures just close the dialog without a message.
                        NetworkResponse networkResponse = error.networkResponse;

                        if (networkResponse != null && networkResponse.data != null) {
                            if (networkResponse.statusCode == 400) {
                                String json = new String(networkResponse.data);
                                try {
                                    JSONObject obj = new JSONObject(json);
                                    Toast.makeText(getApplicationContext(), obj.getString("Message"), Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), "Something wrong with network, try again.", Toast.LENGTH_SHORT).show();
            }

        } else {
            // Shown when the amount falls outside the session's min and max.
            Toast.makeText(getApplicationContext(), "Please enter value greater than " + session.getMinValue() + " and less than " + session.getMaxValue(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Loads the card again as "/getCardInfo/{BrandId}/{cardIdentity}". The response has the same
     * Info/Data shape as the CardInfo extra, so setupCardInfo can reparse it.
     */
    private void getCardHolderInfo() {
        String cardHolderUrl = "/api/LoyaltyAccountHolder/getCardInfo/"
                + merchantSession.get("BrandId") + "/"
                + cardIdentity;

        networkManager.getRequest(cardHolderUrl, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Closes the wait dialog as soon as any response arrives, before the body is
                    // examined.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    JSONObject resultObj = new JSONObject(result);
                    JSONObject info = resultObj.getJSONObject("Info");
                    // Status 200 replaces cardInfo and reparses it, refreshing the points text.
                    // Status 404 only closes the dialog, and any other status changes nothing.
                    if (info.getInt("Status") == 200) {
                        cardInfo = result;
                        setupCardInfo(isPointsAdded);
                    } else if (info.getInt("Status") == 404) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                } catch (Exception ex) {
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    ex.printStackTrace();
                    // Reached when the response is not valid JSON or lacks Info or Status.
                    Toast.makeText(getApplicationContext(), "Check network connection and try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a full-screen, non-focusable popup with the message. After 1.5 seconds it closes the
     * popup and the wait dialog and finishes the activity.
     */
    private void showSuccessDialog(String msg) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.success_dialog, null, false);
        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int width = displaymetrics.widthPixels;
        int height = displaymetrics.heightPixels;
        PopupWindow successPopup = new PopupWindow(customView, width, height,
                false);
        // The height is reset to MATCH_PARENT after construction, so the popup fills the screen
        // height whatever the metrics gave.
        successPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        successPopup.setOutsideTouchable(false);
        successPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);
        final TextView msgText = customView.findViewById(R.id.idSuccessDialogText);
        msgText.setText(msg);
        // The wait runs on a background thread so the UI thread stays free. Popup and activity
        // changes are posted back with runOnUiThread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                super.run();

                try {
                    sleep(1500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so that an interrupted sleep still closes the popup and
                    // the screen.
                    LoyaltyAddPoints.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            successPopup.dismiss();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // Ends this screen; this only happens after a successful update.
                            finish();
                        }
                    });
                }

            }
        };
        thread.start();
    }

    @Override
    public void onClick(View view) {
        // Only the collect button id is handled; it first previews the amount and then sends the
        // update.
        switch (view.getId()) {
            case R.id.idLoyaltyCardCollectPoints:
                collectPointAndStoreLocally();
                collectPoints();
                break;
        }
    }

    /**
     * Runs the same validation as collectPoints, and its toasts are shown for the same inputs. For
     * a valid amount it only shows the typed value in gainPoints, so "7.5" shows as "7.50";
     * nothing is sent or stored here.
     */
    private void collectPointAndStoreLocally() {
        if (payment.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter units.", Toast.LENGTH_SHORT).show();
        } else if (payment.getText().toString().trim().charAt((payment.getText().toString().trim().length()) - 1) == '.') {
            Toast.makeText(getApplicationContext(), "Please enter valid units", Toast.LENGTH_SHORT).show();
        } else if (!(Double.valueOf(payment.getText().toString().trim()) < (session.getMinValue()) || Double.valueOf(payment.getText().toString().trim()) > (session.getMaxValue()))) {
            gainPoints.setText(String.format("%.2f", Double.valueOf(payment.getText().toString().trim())));
            // The success message is shown, and the activity closed, only once the request sent
            // by collectPoints succeeds.
        } else {
            Toast.makeText(getApplicationContext(), "Please enter value greater than " + session.getMinValue() + " and less than " + session.getMaxValue(), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Back is handed to the drawer base activity's onBackPressedAnyWhere instead of the default
     * handling.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

}
