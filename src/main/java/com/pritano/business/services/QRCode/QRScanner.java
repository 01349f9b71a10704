/*
 * Scans a QR code with the ZXing scanner view and, depending on how the activity was launched,
 * returns the scanned text to the caller, reissues a gift card for a given account, or looks up
 * the card holder for the current brand and opens a gift card or loyalty card screen. The scanner
 * view is built in onResume, paused in onPause, and released and dropped in onStop. handleResult
 * stops the preview after every decode, so each later path must either finish the activity or
 * resume the preview through resumeScanning. The scanned text is kept in cardData for the request
 * methods. The lookup result fields loyaltyAccountHolderId, cardType and objCardDataResult are
 * later read by the customer detail popup. The camera choice lives in the session as 0 for rear
 * and 1 for front, and onCreate, setup, onResume and the permission callback all read it from
 * there.
 */
package com.pritano.business.services.QRCode;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.Result;
import com.pritano.business.Enums.Enums;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.GiftCardModels.GiftCardModel;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountHolderModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.ScannerScreenOffDynamically;
import com.pritano.business.view.GiftCard.GiftCardProfile;
import com.pritano.business.view.Landing;
import com.pritano.business.view.MsgPopup;
import com.pritano.business.view.loyalty.LoyaltyCard;

import java.util.HashMap;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ZXing result handler. handleResult runs once per decode, and the preview then stays
 * stopped until resumeCameraPreview is called again with this activity.
 */
public class QRScanner extends AppCompatActivity implements ZXingScannerView.ResultHandler {

    /**
     * Simple class name that is passed to SessionManager when the session is created.
     */
    final String className = this.getClass().getSimpleName();
    /**
     * Request code sent with the camera permission request and matched in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    private SessionManager session;
    private RelativeLayout mainView;
    private LinearLayout fullCustomScreenLayout;
    private ImageView logo;
    private TextView cameraLabel;
    private ImageView flipCamera;
    private ZXingScannerView scannerView;
    /**
     * Camera id last chosen by the flip button, always kept equal to the value it writes into the
     * session.
     */
    private int cameraValue = 0;
    /**
     * Set on each flip tap; true when the session held the rear camera (0), so the tap switches to
     * the front camera.
     */
    private boolean switchCamera = false;
    private HashMap<String, String> brandSession;
    private HashMap<String, Integer> offersSession;
    /**
     * A non-null tag sends scans to ReIssueCard instead of the card lookup. gift_tag starts as an
     * empty string, so the trim call in handleResult also works when the extra is absent. cardData
     * holds the last scanned text, and objCardDataResult holds the raw lookup response for the
     * popup's success path.
     */
    private String tag, cardData, accountID, cardType, objCardDataResult,gift_tag="";
    /**
     * Card holder id from the last loyalty lookup, sent as Id when the popup updates customer
     * details.
     */
    private int loyaltyAccountHolderId;
    /**
     * While this popup is showing, handleResult discards new scans and only resumes the preview.
     */
    private PopupWindow customerInfoPopup;
    private NetworkManager networkManager;
    private ProgressDialog progressDialog;
    private JSONObject jsonObject;
    private Tracker mTracker;
    /**
     * Screen-off checking task started in onCreate and restarted on every scan in handleResult.
     */
    private ScannerScreenOffDynamically scanScreenOffObj;


    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session is created before anything else because the camera value, the camera-visible
        // flag and the brand data all come from it.
        super.onCreate(savedInstanceState);
        session = new SessionManager(this.getApplicationContext(), className);
        brandSession = session.getUserInfo();
        offersSession = session.getLoyaltyOffersId();

        // Tablets are locked to landscape and phones to portrait before the layout is inflated.
        Helper helper = new Helper();
        boolean tablet = helper.isTablet(this);
        if (tablet) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // TAG and ACCOUNT_ID are the reissue inputs. When TAG is present, every scan goes to
        // ReIssueCard with ACCOUNT_ID in the URL.
        tag = getIntent().getStringExtra("TAG");
        accountID = getIntent().getStringExtra("ACCOUNT_ID");

        // With no extras bundle, gift_tag keeps its empty initial value. When the key is missing,
        // getString returns the given default, which is also empty.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle!=null)
            gift_tag = bundle.getString("TAG_PHONE_ORDER_GIFT", "");
        }catch (Exception e){
            e.printStackTrace();
        }
        Log.wtf("QRscanner","this is tag "+tag);
        networkManager = NetworkManager.getInstance(this);
        // The layout must be set before the findViewById calls below, which would otherwise return
        // null.
        setContentView(R.layout.custom_scan_view);
        // Keeps the display on while the scanner is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mainView = (RelativeLayout) findViewById(R.id.idCustomScanViewMainView);
        fullCustomScreenLayout = (LinearLayout) findViewById(R.id.idCustomScanViewFullCustomScreen);
        logo = (ImageView) findViewById(R.id.idCustomScanViewLogo);
        cameraLabel = (TextView) findViewById(R.id.idCustomScanViewCameraText);
        // The same camera-visible flag decides which flip button is wired here and whether setup
        // hides the full custom screen layout, so the two stay matched.
        if (session.getCameraVisibleOnScannerScreen()) {
            flipCamera = (ImageView) findViewById(R.id.idCustomScanViewFlipCamera);
        } else {
            flipCamera = (ImageView) findViewById(R.id.idCustomScanViewFlipCameraOnCameraHiddenScreen);
        }
        // The listener works on scannerView, which only exists between onResume and onStop.
        flipCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // One full turn around the icon's centre over 1000 ms at constant speed, purely as
                // visual feedback for the tap.
                RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                        .RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(1000);
                rotate.setInterpolator(new LinearInterpolator());
                flipCamera.startAnimation(rotate);

                // Each tap selects the camera opposite to the one saved in the session. Values are
                // 1 for front and 0 for rear, and the choice is saved in the
                // session.
                switchCamera = session.getCameraValue() == 0;
                if (switchCamera) {
                    session.setCameraValue(1);
                    cameraValue = 1;
                    // The old camera is stopped and released before startCamera opens the new id.
                    // The preview is then resumed with this activity so the next decode still
                    // reaches handleResult.
                    scannerView.stopCameraPreview();
                    scannerView.stopCamera();
                    scannerView.startCamera(cameraValue);
                    scannerView.resumeCameraPreview(QRScanner.this);
                    cameraLabel.setText("Front Camera: ");
                } else {
                    session.setCameraValue(0);
                    cameraValue = 0;
                    scannerView.stopCameraPreview();
                    scannerView.stopCamera();
                    scannerView.startCamera(cameraValue);
                    scannerView.resumeCameraPreview(QRScanner.this);
                    cameraLabel.setText("Rare Camera: ");
                }
            }
        });
        // setup runs after all views are looked up because it writes to logo, cameraLabel and
        // fullCustomScreenLayout.
        setup();
        scanScreenOffObj = new ScannerScreenOffDynamically(QRScanner.this);
        scanScreenOffObj.startCheckingTask();
    }

    /**
     * Applies session data to the static views: the brand logo, the camera label and the
     * visibility of the full custom screen layout.
     */
    private void setup() {

        // The logo is only requested when the brand session has a BrandLogoUrl. The first request
        // fills the view with loading and error drawables, and the second sets the bitmap once
        // loaded and logs failures.
        if (brandSession.get("BrandLogoUrl") != null) {
            String url = brandSession.get("BrandLogoUrl");
            GlobalClass.getInstance().getImageLoader().get(url, ImageLoader.getImageListener(logo, R
                    .drawable.img_loading_icon, R.drawable.img_error_icon));
            GlobalClass.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("Error", "Image Load Error: " + volleyError.getMessage());
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                    // Volley's ImageLoader can call onResponse straight away with a null bitmap
                    // while the image is still loading, so only a real bitmap is applied.
                    if (imageContainer.getBitmap() != null) {
                        logo.setImageBitmap(imageContainer.getBitmap());
                    }
                }
            });
        }

        // The label follows the stored camera value, with 0 shown as the rear camera and anything
        // else as the front camera.
        if (session.getCameraValue() == 0) {
            cameraLabel.setText("Rare Camera: ");
        } else {
            cameraLabel.setText("Front Camera: ");
        }
        // When the camera is shown on the scanner screen, the full custom layout is hidden.
        // Otherwise that layout is shown.
        if (session.getCameraVisibleOnScannerScreen()) {
            fullCustomScreenLayout.setVisibility(View.GONE);
        } else {
            fullCustomScreenLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the scanner view on demand. After onStop the field is null, so a fresh view is built
     * and added; after a pause alone, the existing view only has its preview resumed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (scannerView != null) {
            scannerView.resumeCameraPreview(this);
        } else {
            ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
            // The anonymous subclass swaps in ResizableViewFinder, so the scanning frame covers
            // the whole main view.
            scannerView = new ZXingScannerView(this) {
                @Override
                protected IViewFinder createViewFinderView(Context context) {
                    return new ResizableViewFinder(context);
                }
            };
            scannerView.setBorderStrokeWidth(30);
            contentFrame.addView(scannerView);
            // On API 23 and above, camera permission is requested at runtime. The request is
            // asynchronous, so the camera start below still runs now, and a grant starts the
            // camera again in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
                }
            }
            // Opens the camera id saved in the session and registers this activity so decodes
            // reach handleResult.
            scannerView.startCamera(session.getCameraValue());
            scannerView.resumeCameraPreview(this);
            scannerView.setResultHandler(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the camera request code is handled; any other code does nothing here.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // A grant restarts the camera with the saved session value. A denial leaves for
                // Landing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    scannerView.startCamera(session.getCameraValue());
                    scannerView.resumeCameraPreview(this);
                } else {
                    // An empty grantResults array, as happens when the request is cancelled, also
                    // counts as a denial and leaves the screen.
                    finish();
                    startActivity(new Intent(this, Landing.class));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the preview stops here. The camera stays open, so the next onResume just resumes
        // it.
        if (scannerView != null) scannerView.stopCameraPreview();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the camera, removes the view from content_frame and clears the field, so the
        // next onResume rebuilds it and resumeScanning skips a missing view.
        if (scannerView != null) {
            scannerView.stopCameraPreview();
            scannerView.stopCamera();
            ((ViewGroup) findViewById(R.id.content_frame)).removeView(scannerView);
            scannerView = null;
        }
    }

    /**
     * Routes each decoded result. Gift voucher mode returns the text to the caller, an open popup
     * drops the scan, and otherwise the text is saved and sent to reissue or lookup depending on
     * tag.
     */
    @Override
    public void handleResult(Result result) {

        Log.wtf("scanner","HandleResult");
        // Every scan restarts the screen-off task, creating it first if it is missing.
        if(scanScreenOffObj!=null) {
            scanScreenOffObj.stopCheckingTask();
            scanScreenOffObj.startCheckingTask();
        }
        else
        {
            scanScreenOffObj = new ScannerScreenOffDynamically(QRScanner.this);
            scanScreenOffObj.startCheckingTask();
        }

        // The preview is stopped first so no second result arrives while the request or finish
        // below is pending.
        scannerView.stopCameraPreview();
        // Gift voucher mode is used when the launch extra TAG_PHONE_ORDER_GIFT equals
        // PhoneOrderGiftVoucherQrScan. The scanned text goes back as QR_Identity_Gift_Voucher with
        // RESULT_OK, and no request is made.
        if(gift_tag.trim().isEmpty()== false && gift_tag.equals("PhoneOrderGiftVoucherQrScan"))
        {

            Intent returnIntent = new Intent();
            returnIntent.putExtra("QR_Identity_Gift_Voucher",result.getText());
            setResult(Activity.RESULT_OK,returnIntent);
            finish();
        }
        else if (customerInfoPopup != null && customerInfoPopup.isShowing()) {
            scannerView.resumeCameraPreview(this);
        } else {
            // cardData must be set before either call, because both build their request URL from
            // it.
            cardData = result.getText();
            if (tag != null) {
                ReIssueCard();
            } else {
                getCardHolderInfo();
            }
        }
    }

    /**
     * Sends a PUT with no body to the gift card reissue path. For example, account 12 and scanned
     * text ABC give /api/GiftCard/reIssueCard/12/ABC.
     */
    private void ReIssueCard() {
        try {
            // The dialog cannot be cancelled, so it blocks input until the success or error
            // callback dismisses it.
            progressDialog = ProgressDialog.show(this, "", "wait...", false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "/api/GiftCard/reIssueCard/" + accountID + "/" + cardData;
        Log.wtf("QRScanner", "Reissue" + url);
        networkManager.jsonObjectRequest(null, url, Request.Method.PUT, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JSONObject jsonObject = null;
                Log.wtf("QRScanner", "Reissue" + result);
                try {
                    // The response must hold an Info object with Message and Status. A missing key
                    // throws JSONException, which resumes scanning without closing the screen.
                    jsonObject = new JSONObject(result);
                    jsonObject = jsonObject.getJSONObject("Info");
                    Toast.makeText(QRScanner.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    // Only Info.Status 201 closes the scanner. Any other status shows the
                    // server message and resumes scanning.
                    if (jsonObject.getInt("Status") == 201) {
                        finish();
                    } else {
                        resumeScanning();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.wtf("QRscanner", "Error" + e.getMessage());
                    resumeScanning();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                error.printStackTrace();
                Log.wtf("QRscanner", "print" + error.getMessage());
                resumeScanning();
            }
        });
    }

    /**
     * Resumes the preview after a request ends, unless onStop has dropped the scanner view.
     */
    private void resumeScanning() {
        if (scannerView != null) {
            scannerView.resumeCameraPreview(QRScanner.this);
        }
    }

    /**
     * Looks up the scanned card for the current brand with a GET to
     * /api/LoyaltyAccountHolder/getCardInfo/{BrandId}/{cardData}. Info.Status and Info.AccountType
     * in the response decide which screen opens next.
     */
    private void getCardHolderInfo() {
        try {
            progressDialog = ProgressDialog.show(this, "", "Scanning...", false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "/api/LoyaltyAccountHolder/getCardInfo/" + brandSession.get("BrandId") + "/" + cardData;
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // The raw response is kept so the popup's success path can pass the same card data
                // to LoyaltyCard later.
                objCardDataResult = result;

                Log.wtf("QRScanner -> getCardHolderInfo -> success -> ", result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject jsonInfoObject = jsonObject.getJSONObject("Info");
                    // Info.Status 200 means a card was found, 404 means no loyalty offer or card
                    // matched, and anything else is shown as a server message. The 404 and
                    // other branches, and an unknown account type, resume scanning.
                    if (jsonInfoObject.getInt("Status") == 200) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Data is turned back into a JSON string and mapped by Jackson into the
                        // model chosen by comparing AccountType with the enum constant names.
                        JSONObject jsonData = jsonObject.getJSONObject("Data");
                        ObjectMapper mapper = new ObjectMapper();
                        String checker= jsonInfoObject.getString("AccountType");
                        if (checker.equals(Enums.GiftCardTypes.GiftCard.name()))
                        {
                            GiftCardModel cardModel = mapper.readValue(jsonData.toString(), GiftCardModel.class);
                            Log.wtf("QRscanner","giftcard data"+cardModel);
                            // GiftCardProfile receives the card id and its account config id as
                            // strings, and the scanner finishes.
                            startActivity(new Intent(QRScanner.this, GiftCardProfile.class)
                                    .putExtra("ID", cardModel.getId().toString())
                                    .putExtra("ACCOUNT_CONFIG_ID",cardModel.getAccountConfig().getId().toString()));
                            QRScanner.this.finish();
                        }
                        else
                        if (checker.equals(Enums.GiftCardTypes.Loyalty.name()))
                        {
                            LoyaltyAccountHolderModel loyaltyAccountHolderModel = mapper.readValue(jsonData.toString(), LoyaltyAccountHolderModel.class);

                            loyaltyAccountHolderId = loyaltyAccountHolderModel.getId();
                            cardType = loyaltyAccountHolderModel.getLoyaltyAccount().getType();

                            // The popup opens only when the session requires customer info and all
                            // five customer fields are empty; any one filled field goes straight
                            // to LoyaltyCard. The preview is resumed first, and while the popup
                            // shows, handleResult ignores scans.
                            if (session.getIsCustomerInfoRequired() && TextUtils.isEmpty(loyaltyAccountHolderModel.getCustomer().getCustomerEmail()) &&
                                    TextUtils.isEmpty(loyaltyAccountHolderModel.getCustomer().getCustomerFirstName()) &&
                                    TextUtils.isEmpty(loyaltyAccountHolderModel.getCustomer().getCustomerLastName()) &&
                                    TextUtils.isEmpty(loyaltyAccountHolderModel.getCustomer().getCustomerMobile()) &&
                                    TextUtils.isEmpty(loyaltyAccountHolderModel.getCustomer().getCustomerImageUrl())) {
                                resumeScanning();
                                showCustomerDetailPopup();
                            } else {
                                // LoyaltyCard receives the whole lookup response as CardInfo,
                                // tagged QrCode, along with the account type.
                                startActivity(new Intent(QRScanner.this, LoyaltyCard.class).putExtra("CardInfo", result).putExtra("Tag", "QrCode").putExtra("CardType", cardType));
                                QRScanner.this.finish();
                            }
                        }
                        else
                        {
                            resumeScanning();
                        }
                    } else if (jsonInfoObject.getInt("Status") == 404) {
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        resumeScanning();
                        // When no loyalty account offer exists, a fixed hint is shown. Otherwise
                        // the server's Message is shown whatever the offer count is.
                        if (!jsonInfoObject.getBoolean("IsLoyaltyAccountOffer")) {
                            Toast.makeText(getApplicationContext(), "Please setup loyalty account offer first.", Toast.LENGTH_SHORT).show();
                        } else {
                            if (jsonInfoObject.getInt("NoOfLoyaltyAccountOffers") > 1) {
                                Toast.makeText(getApplicationContext(), jsonInfoObject.getString("Message"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), jsonInfoObject.getString("Message"), Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(getApplicationContext(), jsonInfoObject.getString("Message"), Toast.LENGTH_SHORT).show();
                        resumeScanning();
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    resumeScanning();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    resumeScanning();
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    resumeScanning();
                }
            }

            @Override
            public void onError(VolleyError error) {
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(new Intent(QRScanner.this, LoyaltyCard.class).putExtra("Tag", "QrCodeLocalDb").putExtra("CardHolderIdentity", cardData).putExtra("CardType", "Standard"));
                QRScanner.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Shows a full-screen popup with four customer fields for the last looked-up loyalty holder.
     * Add sends the details to the server; Not Yet only closes the popup.
     */
    private void showCustomerDetailPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popUpView = inflater.inflate(R.layout.add_customer_with_loyalty_dialog, null, false);
        final EditText email = popUpView.findViewById(R.id.idAddCustomerWithLoyaltyDialogEmail);
        final EditText firstName = popUpView.findViewById(R.id.idAddCustomerWithLoyaltyDialogFirstName);
        final EditText lastName = popUpView.findViewById(R.id.idAddCustomerWithLoyaltyDialogLastName);
        final EditText contact = popUpView.findViewById(R.id.idAddCustomerWithLoyaltyDialogContact);
        LinearLayout addBtn = popUpView.findViewById(R.id.idAddCustomerWithLoyaltyAddBtn);
        TextView skipBtn = popUpView.findViewById(R.id.idAddCustomerWithLoyaltyNotYetBtn);

        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // The popup is first sized to the display in pixels, and its height is then set to
        // MATCH_PARENT. It is made focusable so its EditTexts take input, and INPUT_METHOD_NEEDED
        // lets the keyboard appear.
        customerInfoPopup = new PopupWindow(popUpView, width, height, false);
        customerInfoPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        customerInfoPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        customerInfoPopup.setFocusable(true);
        customerInfoPopup.setOutsideTouchable(false);
        customerInfoPopup.showAtLocation(popUpView, 80, 0, 0);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one of the four fields must be non-blank after trimming; otherwise a
                // toast is shown and no request is sent.
                if (email.getText().toString().trim().isEmpty() && firstName.getText().toString().trim().isEmpty() && lastName.getText().toString().trim().isEmpty() && contact.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please fill any above field.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        progressDialog = ProgressDialog.show(QRScanner.this, "", "Updating...", false, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Builds the body {Id, Customer: {CustomerEmail, CustomerFirstName,
                    // CustomerLastName, CustomerMobile, FK_BrandId_Customer}}. Blank fields are
                    // sent as empty strings, so entering only an email sends three empty name and
                    // mobile values.
                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonCustomerObject = new JSONObject();
                    try {
                        jsonObject.put("Id", loyaltyAccountHolderId);
                        jsonCustomerObject.put("CustomerEmail", email.getText().toString().trim());
                        jsonCustomerObject.put("CustomerFirstName", firstName.getText().toString().trim());
                        jsonCustomerObject.put("CustomerLastName", lastName.getText().toString().trim());
                        jsonCustomerObject.put("CustomerMobile", contact.getText().toString().trim());
                        jsonCustomerObject.put("FK_BrandId_Customer", session.getBrandId());
                        jsonObject.put("Customer", jsonCustomerObject);

                        Log.wtf("QRScanner -> showCustomerDetailPopup -> params -> ", jsonObject.toString());

                        String url = "/api/LoyaltyAccountHolder/updateCard";

                        // PUT to /api/LoyaltyAccountHolder/updateCard with the body above.
                        networkManager.jsonObjectRequest(jsonObject, url, Request.Method.PUT, new NetworkCallback() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // On success the popup closes and the preview stops. LoyaltyCard
                                // then opens with the saved lookup response, not the update
                                // response, and the scanner finishes.
                                customerInfoPopup.dismiss();
                                scannerView.stopCameraPreview();

                                Toast.makeText(getApplicationContext(), "Successfully updated.", Toast.LENGTH_SHORT).show();

                                startActivity(new Intent(QRScanner.this, LoyaltyCard.class).putExtra("CardInfo", objCardDataResult).putExtra("Tag", "QrCode").putExtra("CardType", cardType));
                                QRScanner.this.finish();
                            }

                            @Override
                            public void onError(VolleyError error) {
                                error.printStackTrace();
                                Log.wtf("Error", "QRScanner -> showCustomerDetailPopup -> onError- > " + error.fillInStackTrace());
                                try {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The server's Message is shown when the error body parses as
                                // JSON. With no body nothing is shown, and the popup stays open
                                // either way so the user can retry.
                                NetworkResponse networkResponse = error.networkResponse;
                                if (networkResponse != null && networkResponse.data != null) {
                                    String jsonError = new String(networkResponse.data);
                                    Log.wtf("QRScanner -> showCustomerDetailPopup -> onError -> response", jsonError);
                                    try {
                                        JSONObject errorObj = new JSONObject(jsonError);
                                        Toast.makeText(getApplicationContext(), errorObj.getString("Message"), Toast.LENGTH_LONG).show();
                                    } catch (JSONException js) {
                                        js.printStackTrace();
                                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });

                    } catch (JSONException e) {
                        // A failure while building the body dismisses the dialog and shows a
                        // generic toast, with the popup left open.
                        e.printStackTrace();
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception err) {
                            err.printStackTrace();
                        }
                        Toast.makeText(getApplicationContext(), "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the popup. The preview was already resumed before the popup opened,
                // so scanning continues.
                customerInfoPopup.dismiss();
            }
        });
    }

    /**
     * Maps a Volley error type to a titled MsgPopup message, and only logs a ParseError. In
     * Volley, NoConnectionError extends NetworkError, so it must be tested before the NetworkError
     * branch to get its own message.
     */
    private void showMsgPopup(VolleyError error) {

        if (error instanceof TimeoutError) {
            Log.wtf("Error", "TimeoutError");
            new MsgPopup(QRScanner.this, "Timeout Error", "Request timeout error while connecting o the server. Try again.");
        } else if (error instanceof NoConnectionError) {
            new MsgPopup(QRScanner.this, "No Internet Connectivity", "Sorry, no internet connectivity detected. Please reconnect and try again.");
        } else if (error instanceof AuthFailureError) {
            Log.wtf("Error", "AuthFailureError");
            new MsgPopup(QRScanner.this, "AuthFailure Error", "Sorry, you are not authorize for this request. Try again.");
        } else if (error instanceof ServerError) {
            Log.wtf("Error", "ServerError");
            new MsgPopup(QRScanner.this, "Internal Server Error", "The operation couldn't be completed due to the unknown error on server. Try again.");
        } else if (error instanceof NetworkError) {
            new MsgPopup(QRScanner.this, "Network Error","Sorry, check your network and try again.");
        } else if (error instanceof ParseError) {
            Log.wtf("Error", "ParseError");
        }
    }

    /**
     * View finder whose scanning frame is the whole main view instead of a centred box.
     */
    private class ResizableViewFinder extends ViewFinderView {

        public ResizableViewFinder(Context context) {
            super(context);
        }

        public ResizableViewFinder(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onDraw(Canvas canvas) {
            // The border is drawn first, then the mask and laser, and then drawn again so it sits
            // on top of both.
            drawViewFinderBorder(canvas);
            drawViewFinderMask(canvas);
            drawLaser(canvas);
            drawViewFinderBorder(canvas);
        }

        // The whole main view is used as the scanning frame.
        @Override
        public Rect getFramingRect() {
            // getDrawingRect fills a new Rect with the main view's visible bounds in its own
            // coordinates on every call.
            Rect rect = new Rect();
            mainView.getDrawingRect(rect);
            return rect;
        }
    }
}
