/*
 * Scans a customer's QR card with the camera, checks that it is a membership card of the signed-in
 * brand, and opens the screen that fits the card's state on the server. The scanner view is built
 * in onResume and torn down in onStop. handleResult stops the preview, decodes the Base64 text,
 * splits it at '#', 'B' and ':' and compares a checksum before any request is sent.
 * getCardHolderInfo then routes by status: 200 opens a membership, services or loyalty screen,
 * while 404 issues the card through getLoyaltyOffer (when no offer id is cached),
 * generateLoyaltyCard and allowCardToNewCustomer, which then looks the card up again. The scanned
 * text, the last lookup body, the uploaded QR URL, the issue time, one progress dialog and
 * per-scan retry counters are fields shared by these steps; a failed request dismisses the dialog
 * and resumes the preview, while a card that fails validation closes the screen.
 */
package com.pritano.business.view.membership;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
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

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.Result;
import com.google.zxing.WriterException;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.services.QRCode.QRGenerator;
import com.pritano.business.services.ScannerScreenOffDynamically;
import com.pritano.business.view.Landing;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.MsgPopup;
import com.pritano.business.view.loyalty.LoyaltyCard;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ZXingScannerView.ResultHandler so the scanner view hands each decoded code to
 * handleResult; the preview is stopped there and resumed with resumeCameraPreview(this) once the
 * scan is settled.
 */
public class ScanMembershipCard extends MainDrawerActivity implements ZXingScannerView.ResultHandler {

    final String className = this.getClass().getSimpleName();

    /**
     * Signed-in brand's details from the session: "BrandId" is compared with the card and put into
     * request URLs, and "BrandLogoUrl" feeds the logo.
     */
    private HashMap<String, String> brandSession;
    /**
     * Cached loyalty offer id per category, where 0 means none cached yet, which makes the 404
     * path fetch the offer first. allowCardToNewCustomer reloads it, because getLoyaltyOffer
     * writes new ids through the session, not into this map.
     */
    private HashMap<String, Integer> offersSession;
    private SessionManager session;
    private ZXingScannerView scannerView;
    private RelativeLayout mainView;
    private LinearLayout fullCustomScreenLayout;
    private ImageView logo;
    private boolean isSelectCardPopup = false;
    private TextView cameraLabel;
    /**
     * Camera index last chosen with the flip button: 0 is labelled rear and 1 front; the session
     * keeps the same value for later starts.
     */
    private int cameraValue = 0;
    private ImageView flipCamera;
    private boolean switchCamera = false;
    private PopupWindow allowCardPopup;
    private JSONObject jsonObject;
    private ProgressDialog progressDialog;
    private RemoteDbHandler remoteDbHandler;
    /**
     * Raw scanned text, still Base64. It goes into the lookup URL, the issued QR image, allowCard
     * and addCardHolderInfo, so the server always gets the card exactly as scanned.
     */
    private String cardData;
    /**
     * Decoded text before the first '#'.
     */
    private String targetedIdWithCheckSum;
    /**
     * Decoded text after the first '#'; only "Membership" passes, and it is then passed on as the
     * category.
     */
    private String tag;
    /**
     * Decoded text up to the first 'B' of the part before '#'; it must equal the brand id.
     */
    private String tagId;
    /**
     * Decoded text after that 'B' up to the end of the whole text, so it still ends with the '#'
     * and the tag.
     */
    private String checksumId;
    private String brandIdWithinCard;
    private String customerIdWithinCard;
    private NetworkManager networkManager;
    /**
     * Network errors seen by the current scan's card lookup: the first triggers one retry and the
     * second gives up. Reset at each scan and again after giving up.
     */
    private int noOfGetCardHolderInfoError = 0;
    /**
     * Body of the last card lookup, handed to LoyaltyCard by the add-customer popup.
     */
    private String objCardDataResult;
    /**
     * Same one-retry rule for the offer request; reset only at the next scan.
     */
    private int noOfGetLoyaltyOfferError = 0;
    /**
     * Set by generateLoyaltyCard from the upload response and read by allowCardToNewCustomer,
     * including its retry.
     */
    private String qrImageUrl = null;
    /**
     * Issue time as yyyy-MM-dd HH:mm:ss in the device time zone, set together with qrImageUrl.
     */
    private String currentDataTime = null;
    /**
     * Same one-retry rule for issuing the card; reset only at the next scan.
     */
    private int noOfAllowCardToNewCustomerError = 0;

    /**
     * Created here in onCreate, or in handleResult if missing, and restarted on every scan.
     */
    private ScannerScreenOffDynamically scanScreenOffObj;
    private Tracker mTracker;

    /**
     * Request code that onRequestPermissionsResult matches to know the answer is for the camera.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session =  new SessionManager(getApplicationContext(), className);
        brandSession = session.getUserInfo();
        offersSession = session.getLoyaltyOffersId();
        remoteDbHandler = RemoteDbHandler.getInstance(this);
        networkManager = NetworkManager.getInstance(this);

        // Inflates the scan layout into the drawer host; every findViewById below depends on it
        // having run first.
        onCreateDrawer(savedInstanceState, R.layout.custom_scan_view);

        //KEEP SCREEN ON
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mainView = (RelativeLayout) findViewById(R.id.idCustomScanViewMainView);
        fullCustomScreenLayout = (LinearLayout) findViewById(R.id.idCustomScanViewFullCustomScreen);
        logo = (ImageView) findViewById(R.id.idCustomScanViewLogo);
        cameraLabel = (TextView) findViewById(R.id.idCustomScanViewCameraText);

        // The layout has two flip buttons; the one wired up depends on whether the preview is
        // shown or hidden behind the full custom screen, as setup decides.
        if (session.getCameraVisibleOnScannerScreen()) {
            flipCamera = (ImageView) findViewById(R.id.idCustomScanViewFlipCamera);
        } else {
            flipCamera = (ImageView) findViewById(R.id.idCustomScanViewFlipCameraOnCameraHiddenScreen);
        }

        flipCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(1000);
                animation.setInterpolator(new LinearInterpolator());
                flipCamera.startAnimation(animation);

                // Each tap selects the camera opposite to the one saved in the session, and the
                // choice is saved so the next start opens the same camera. Camera 0 is labelled
                // rear and 1 front.
                switchCamera = session.getCameraValue() == 0;
                if (switchCamera) {
                    session.setCameraValue(1);
                    cameraValue = 1;
                    // The preview is stopped and the camera released before the other index is
                    // opened; resumeCameraPreview then registers this activity for results again.
                    scannerView.stopCameraPreview();
                    scannerView.stopCamera();
                    scannerView.startCamera(cameraValue);
                    scannerView.resumeCameraPreview(ScanMembershipCard.this);
                    cameraLabel.setText("Front Camera: ");
                } else {
                    session.setCameraValue(0);
                    cameraValue = 0;
                    scannerView.stopCameraPreview();
                    scannerView.stopCamera();
                    scannerView.startCamera(cameraValue);
                    scannerView.resumeCameraPreview(ScanMembershipCard.this);
                    cameraLabel.setText("Rare Camera: ");
                }
            }
        });

        // Needs cameraLabel, logo and fullCustomScreenLayout, so it must run after the lookups
        // above.
        setup();

        scanScreenOffObj = new ScannerScreenOffDynamically(this);
        scanScreenOffObj.startCheckingTask();

    }

    /**
     * Viewfinder whose framing area is the whole main view rather than a centred square.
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
            // The border is drawn once more after the mask and laser so it sits on top of them.
            drawViewFinderBorder(canvas);
            drawViewFinderMask(canvas);
            drawLaser(canvas);
            drawViewFinderBorder(canvas);
        }

        @Override
        public Rect getFramingRect() {
            // Uses the main view's own drawing rect, read on each call, so the mask and laser
            // follow that view's current size.
            Rect visibleFrame = new Rect();
            mainView.getDrawingRect(visibleFrame);
            return visibleFrame;
        }
    }

    private void setup() {

        if (brandSession.get("BrandLogoUrl") != null) {
            String url = brandSession.get("BrandLogoUrl");
            // This listener shows the loading drawable until the image arrives and the error
            // drawable on failure.
            GlobalClass.getInstance().getImageLoader().get(url,
                    ImageLoader.getImageListener(logo,
                            R.drawable.img_loading_icon,
                            R.drawable.img_error_icon));

            // Second request for the same URL, used to log failures and set the bitmap directly.
            GlobalClass.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e("Error", "Image Load Error: " + volleyError.getMessage());
                }

                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                    // Volley's ImageLoader can call onResponse with a null bitmap while the
                    // request is still in flight, so only a real bitmap replaces the placeholder.
                    if (response.getBitmap() != null) {
                        logo.setImageBitmap(response.getBitmap());
                    }
                }
            });
        }

        // Label follows the saved camera index, matching the camera that onResume opens.
        if (session.getCameraValue() == 0) {
            cameraLabel.setText("Rare Camera: ");
        } else {
            cameraLabel.setText("Front Camera: ");
        }

        // When the camera is meant to be visible the custom screen is hidden; otherwise it covers
        // the preview while scanning goes on behind it.
        if (session.getCameraVisibleOnScannerScreen()) {
            fullCustomScreenLayout.setVisibility(View.GONE);
        } else {
            fullCustomScreenLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The view survives only an onPause, since onStop discards it, so here the preview just
        // resumes.
        if (scannerView != null) {
            scannerView.resumeCameraPreview(this);
        } else {
            ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
            // A fresh view is built on first start and after each onStop, using the resizable
            // viewfinder.
            scannerView = new ZXingScannerView(this) {
                @Override
                protected IViewFinder createViewFinderView(Context context) {
                    return new ResizableViewFinder(context);
                }
            };
            scannerView.setBorderStrokeWidth(30);
            contentFrame.addView(scannerView);

            // The permission request is answered asynchronously, so the camera is started right
            // after it anyway; onRequestPermissionsResult starts it again once granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&  checkSelfPermission(Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED)
            {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
            }

            scannerView.startCamera(session.getCameraValue());
            scannerView.resumeCameraPreview(this);

            // Registers this activity to receive decoded codes.
            scannerView.setResultHandler(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was just granted, so the camera is opened with the saved index.
                    scannerView.startCamera(session.getCameraValue());
                    scannerView.resumeCameraPreview(this);
                } else {
                    // Without camera permission the screen cannot work, so it closes and returns
                    // to Landing.
                    finish();
                    startActivity(new Intent(this, Landing.class));
                }
            }
        }
    }

    @Override
    protected void onPause() {
        // Only the preview stops here; the camera stays open until onStop.
        super.onPause();

        if (scannerView != null) {
            scannerView.stopCameraPreview();
        }
    }

    @Override
    protected void onStop() {
        // Releases the camera and removes the view; the null makes onResume rebuild it and makes
        // resumeScanning skip.
        super.onStop();

        if (scannerView != null) {
            scannerView.stopCameraPreview();
            scannerView.stopCamera();
            ((ViewGroup) findViewById(R.id.content_frame)).removeView(scannerView);
            scannerView = null;
        }
    }

    @Override
    public void handleResult(Result scanResult) {
        Log.wtf("scanner", "HandleResult");

        // Restarts the checking task on every scan so each scan starts its check afresh.
        if (scanScreenOffObj != null) {
            scanScreenOffObj.stopCheckingTask();
            scanScreenOffObj.startCheckingTask();
        } else {
            scanScreenOffObj = new ScannerScreenOffDynamically(ScanMembershipCard.this);
            scanScreenOffObj.startCheckingTask();
        }

        // Each new scan gets its own single retry of each request.
        noOfGetCardHolderInfoError = 0;
        noOfGetLoyaltyOfferError = 0;
        noOfAllowCardToNewCustomerError = 0;

        // Kept raw (still Base64) because every later request uses the text exactly as scanned.
        cardData = scanResult.getText();
        // Stops further results while this card is checked and its requests run.
        scannerView.stopCameraPreview();
        String fullData;
        try {
            // NO_WRAP decode, read as UTF-8. Text that is not valid Base64 throws and ends the
            // screen below.
            fullData = new String(Base64.decode(scanResult.getText(), Base64.NO_WRAP), Charset.forName("UTF-8"));
        } catch (IllegalArgumentException e) {
            // Scanned code is not Base64 encoded, so it is no card of this system
            Toast.makeText(getApplicationContext(), "Your card have not membership.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        //CHECK CARD ID SUCCESSFULLY RETRIEVE THROUGH SCANNER OR NOT
        Pattern ptrnForTagId = Pattern.compile("#");

        // Example: decoded "42Bx1y2z3:a3b2c1#Membership" splits at its first '#' into
        // "42Bx1y2z3:a3b2c1" and the tag "Membership".
        Matcher mchrForTagId = ptrnForTagId.matcher(fullData);
        if (mchrForTagId.find()){
            targetedIdWithCheckSum = fullData.substring(0, mchrForTagId.start());
            tag = fullData.substring(mchrForTagId.end());

            if (tag.equals("Membership")) {
                //MATCH THIS CARD CONTAINED CUSTOMER DATA
                Pattern ptrnForIdWithCheckSum = Pattern.compile("B");
                Matcher mchrForIdWithCheckSum = ptrnForIdWithCheckSum.matcher(targetedIdWithCheckSum);
                if (mchrForIdWithCheckSum.find()) {
                    // Example continued: 'B' at index 2 gives tagId "42" and checksumId
                    // "x1y2z3:a3b2c1#Membership".
                    tagId = fullData.substring(0, mchrForIdWithCheckSum.start());
                    checksumId = fullData.substring(mchrForIdWithCheckSum.end());

                    //CHECK THIS CARD CONTAINED TARGETED ID
                    if (tagId.equals(brandSession.get("BrandId"))) {

                        //MATCH THIS CARD CONTAINED RELEVANT DATA
                        Pattern ptrnForCardId = Pattern.compile(":");
                        // Example continued: the first ':' splits checksumId into "x1y2z3" and
                        // "a3b2c1#Membership".
                        Matcher mchrForCardId = ptrnForCardId.matcher(checksumId);
                        if (mchrForCardId.find()){
                            String brandIdWithinCard = checksumId.substring(0, mchrForCardId.start());
                            String customerIdWithinCard = checksumId.substring(mchrForCardId.end());

                            // Guards the loops below: each part needs six or more characters with
                            // digits at indexes 1, 3 and 5, or charAt and Integer.valueOf would
                            // throw.
                            if (!hasCheckDigits(brandIdWithinCard) || !hasCheckDigits(customerIdWithinCard)) {
                                Toast.makeText(getApplicationContext(), "Card identity does not verify.", Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }

                            //EVALUATE THIS CARD IS GOOD IN YOUR SYSTEM OR NOT
                            int firstSum = 0, secondSum = 0;
                            // Sums the squares of the digits at indexes 1, 3 and 5. Example:
                            // "x1y2z3" gives 1+4+9 = 14 and "a3b2c1…" gives 9+4+1 = 14, so the
                            // card is accepted.
                            for (int i = 1; i < 6; i=i+2) {
                                firstSum = firstSum + Integer.valueOf(String.valueOf(brandIdWithinCard.charAt(i))) * Integer.valueOf(String.valueOf(brandIdWithinCard.charAt(i)));
                            }

                            for (int i = 1; i < 6; i=i+2) {
                                secondSum = secondSum + Integer.valueOf(String.valueOf(customerIdWithinCard.charAt(i))) * Integer.valueOf(String.valueOf(customerIdWithinCard.charAt(i)));
                            }

                            if (firstSum == secondSum) {
                                Log.w("firstSum", String.valueOf(firstSum));
                                Log.w("secondSum", String.valueOf(secondSum));

                                // Cannot be cancelled; whichever request ends the chain dismisses
                                // it.
                                progressDialog = ProgressDialog.show(this, "", "Scanning...", false, false);
                                // tag is always "Membership" at this point, so that is the
                                // category used downstream.
                                getCardHolderInfo(tag);

                            } else {
                                Toast.makeText(getApplicationContext(), "Card identity does not verify.", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        } else {
                            Toast.makeText(getApplicationContext(), "Card identity does not recognize." ,Toast.LENGTH_SHORT).show();
                            finish();
                        }
                        
                    } else {
                        Toast.makeText(getApplicationContext(), "This user is not a member of your brand." ,Toast.LENGTH_SHORT).show();
                        finish();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Card identity does not recognize." ,Toast.LENGTH_SHORT).show();
                    finish();
                }

            } else {
                Toast.makeText(getApplicationContext(), "Your card have not membership.", Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Your card have not membership.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * True when id has at least six characters with digits at indexes 1, 3 and 5, the only ones
     * the checksum reads. "x1y2z3" passes; "x1y2z" (five characters) and "xAy2z3" fail.
     */
    private static boolean hasCheckDigits(String id) {
        if (id.length() < 6) {
            return false;
        }
        for (int i = 1; i < 6; i = i + 2) {
            if (!Character.isDigit(id.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Resumes the preview after a scan's requests end, unless onStop has dropped the scanner view.
     */
    private void resumeScanning() {
        if (scannerView != null) {
            scannerView.resumeCameraPreview(ScanMembershipCard.this);
        }
    }

    /**
     * Looks up the brand's memberships for the scanned card. Status 200 opens the detail screens.
     * Status 404 means the card is not issued for this brand yet, and issuing starts for category.
     * Any other status ends the scan. A network error is retried once.
     */
    private void getCardHolderInfo(final String category) {
        // cardData is encoded as one path part, since Base64 text can hold '/', '+' and '='.
        final String url = "/api/VehicleMembership/getVehicleMembershipsByLoyaltyCard/" +
                brandSession.get("BrandId") + "/" + Uri.encode(cardData);

        // The body is kept in objCardDataResult before parsing, so the add-customer popup can
        // forward it.
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                objCardDataResult = result;
                Log.wtf("scanner get card holder info", result);
                try {
                    JSONObject infoJsonObject = new JSONObject(result)
                            .getJSONObject("Info");
                    if (infoJsonObject.getInt("Status") == 200) {

                        // When the brand requires customer details, the response's
                        // LoyaltyCardHolderInfo flag decides between opening the card and asking
                        // for the holder's details first.
                        if (session.getIsCustomerInfoRequired()) {

                            if (infoJsonObject.getBoolean("LoyaltyCardHolderInfo")) {
                                progressDialog.dismiss();
                                Log.wtf("Category", category);
                                Log.wtf("CardInfo", result);
                                JSONObject objBody = new JSONObject(result);
                                // In this branch the memberships are read from "Data".
                                JSONArray objData = objBody.getJSONArray("Data");

                                // More than one entry opens the membership list; a single entry
                                // goes straight to the services screen, and none (a new card) with
                                // "CardInfo" alone.
                                if (objData.length() > 1) {
                                    startActivity(new Intent(ScanMembershipCard.this, MembershipDetail.class)
                                            .putExtra("CardInfo", result)
                                            .putExtra("Tag", "SearchedByCardId"));
                                } else if (objData.length() == 0) {
                                    startActivity(new Intent(ScanMembershipCard.this, OrderedAndRedeemedServices.class)
                                            .putExtra("CardInfo", result));
                                } else {
                                    // The services screen reads the membership, the vehicle and the member from these
                                    // extras; "CardInfo" alone would leave them 0.
                                    startActivity(new Intent(ScanMembershipCard.this, OrderedAndRedeemedServices.class)
                                            .putExtra("CardInfo", result)
                                            .putExtra("MembershipId", objData.getJSONObject(0).getInt("FK_MembershipDetailId_VehicleMemberships"))
                                            .putExtra("VehicleMembershipId", objData.getJSONObject(0).getInt("VehicleMembershipId"))
                                            .putExtra("CustomerEmail", objData.getJSONObject(0).getString("FK_CustomerEmail_VehicleMemberships")));
                                }
                                // The scanner closes after launching, so going back does not
                                // return to a stopped preview.
                                finish();
                            } else {
                                progressDialog.dismiss();
                                // The card has no holder details yet, so the popup asks for them
                                // before LoyaltyCard opens.
                                showAddCustomerPopup(category);
                            }

                        } else {
                            progressDialog.dismiss();
                            Log.wtf("CardInfo", result);
                            JSONObject objBody = new JSONObject(result);
                            // Without required customer details, the memberships are read from
                            // "Memberships" instead of "Data".
                            JSONArray objData = objBody.getJSONArray("Memberships");

                            if (objData.length() > 1) {
                                startActivity(new Intent(ScanMembershipCard.this, MembershipDetail.class)
                                        .putExtra("CardInfo", result)
                                        .putExtra("Tag", "SearchedByCardId"));
                            } else if (objData.length() == 0) {
                                startActivity(new Intent(ScanMembershipCard.this, OrderedAndRedeemedServices.class)
                                        .putExtra("CardInfo", result));
                            } else {
                                // The services screen reads the membership, the vehicle and the member from these
                                // extras; "CardInfo" alone would leave them 0.
                                startActivity(new Intent(ScanMembershipCard.this, OrderedAndRedeemedServices.class)
                                        .putExtra("CardInfo", result)
                                        .putExtra("MembershipId", objData.getJSONObject(0).getInt("FK_MembershipDetailId_VehicleMemberships"))
                                        .putExtra("VehicleMembershipId", objData.getJSONObject(0).getInt("VehicleMembershipId"))
                                        .putExtra("CustomerEmail", objData.getJSONObject(0).getString("FK_CustomerEmail_VehicleMemberships")));
                            }
                            finish();
                        }

                    } else if (infoJsonObject.getInt("Status") == 404) {

                        // 404 means the card is not issued yet. Only these four categories start
                        // issuing; a cached offer id of 0 fetches the offer first, any other goes
                        // straight to the QR step.
                        switch (category) {
                            case "Standard":
                                if (offersSession.get("StandardLoyaltyOfferId") == 0) {
                                    getLoyaltyOffer(category);
                                } else {
                                    generateLoyaltyCard(category);
                                }
                                break;

                            case "Exclusive":
                                if (offersSession.get("ExclusiveLoyaltyOfferId") == 0) {
                                    getLoyaltyOffer(category);
                                } else {
                                    generateLoyaltyCard(category);
                                }
                                break;

                            case "Student":
                                if (offersSession.get("StudentLoyaltyOfferId") == 0) {
                                    getLoyaltyOffer(category);
                                } else {
                                    generateLoyaltyCard(category);
                                }
                                break;

                            case "Membership":
                                if (offersSession.get("MembershipLoyaltyOfferId") == 0) {
                                    getLoyaltyOffer(category);
                                } else {
                                    generateLoyaltyCard(category);
                                }
                                break;

                        }
                    } else {
                        // Any other status ends this scan and lets the next card be read.
                        progressDialog.dismiss();
                        resumeScanning();
                    }

                } catch (JSONException e) {

                    // Unparsable body or missing keys: the scan ends with a connection hint.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    resumeScanning();

                    Toast.makeText(getApplicationContext(), "Check network connection and try again.",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

                // The first network error retries with the same category; the second dismisses the
                // dialog, resumes scanning and shows a message.
                noOfGetCardHolderInfoError++;

                Log.wtf("NoOfGetCardHolderInfoError", String.valueOf(noOfGetCardHolderInfoError));

                if (noOfGetCardHolderInfoError == 1) {
                    getCardHolderInfo(category);
                } else {
                    // Reset so a later call in this scan, such as the lookup after issuing, gets
                    // its own retry.
                    noOfGetCardHolderInfoError = 0;
                    progressDialog.dismiss();
                    resumeScanning();
                    showMsgPopup(volleyError);
                }
            }
        });

    }

    /**
     * Fetches the brand's offer for category, stores its LoyaltyCardId in the session under that
     * category and continues to generateLoyaltyCard. A status other than 200 or a bad body ends
     * the chain.
     */
    private void getLoyaltyOffer(final String category) {

        String URL = "/api/LoyaltyCard/getLoyaltyOfferByCategory/" +
                brandSession.get("BrandId") + "/" + category;

        networkManager.getRequest(URL, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Log.wtf("scanner get loyalty offer", result);
                try {
                    JSONObject objBody = new JSONObject(result);

                    JSONObject infoJsonObject = objBody.getJSONObject("Info");
                    if (infoJsonObject.getInt("Status") == 200) {

                        JSONObject objData = objBody.getJSONObject("Data");

                        // The id is written through the session, which allowCardToNewCustomer
                        // reloads later; unknown categories store nothing.
                        switch (category) {
                            case "Standard":
                                session.setStandardLoyaltyOfferId(objData
                                        .getInt("LoyaltyCardId"));
                                break;

                            case "Exclusive":
                                session.setExclusiveLoyaltyOfferId(objData
                                        .getInt("LoyaltyCardId"));
                                break;

                            case "Student":
                                session.setStudentLoyaltyOfferId(objData
                                        .getInt("LoyaltyCardId"));
                                break;

                            case "Membership":
                                session.setMembershipLoyaltyOfferId(objData
                                        .getInt("LoyaltyCardId"));
                                break;

                        }

                        generateLoyaltyCard(category);
                    } else {
                        progressDialog.dismiss();
                        resumeScanning();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    resumeScanning();
                    Toast.makeText(getApplicationContext(), "Something went wrong, try again.",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                noOfGetLoyaltyOfferError++;

                Log.wtf("NoOfGetLoyaltyOfferError", String.valueOf(noOfGetLoyaltyOfferError));

                // One retry per scan, since the counter is reset only in handleResult.
                if (noOfGetLoyaltyOfferError == 1 ) {
                    getLoyaltyOffer(category);
                } else {
                    progressDialog.dismiss();
                    resumeScanning();
                    showMsgPopup(volleyError);
                    // Both the typed popup and a generic toast are shown.
                    Toast.makeText(getApplicationContext(), "Something went wrong, try again.",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Encodes the raw scanned text into a QR bitmap and uploads its bytes; on success it builds
     * qrImageUrl and currentDataTime and issues the card. An upload error is not retried.
     */
    private void generateLoyaltyCard(final String category) {
        QRGenerator qrg = new QRGenerator(this);

        try {
            Bitmap bitmap = qrg.textToImageEncode(cardData);
            byte[] bitmapData = ImageHelper.convertBitmapToByteArray(bitmap);

            remoteDbHandler.uploadImageToServer(bitmapData, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {

                    Log.wtf("Success: ", result);

                    // The response is the stored file name wrapped in quotes; stripping them
                    // leaves the bare name to append to the base URL.
                    qrImageUrl = "https://media.example/images/"
                            + result.replace("\"", "");
                    Log.wtf("qrImageUrl", qrImageUrl);

                    Calendar calendar = Calendar.getInstance();
                    System.out.println("Current time => " + calendar.getTime());

                    // Formatted in the device's default time zone.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    currentDataTime = df.format(calendar.getTime());
                    Log.wtf("DateTime", currentDataTime);

                    allowCardToNewCustomer(category);

                }

                @Override
                public void onError() {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(),
                            "Network error while storing qr code to server, please try again.",
                            Toast.LENGTH_SHORT).show();
                    resumeScanning();
                }
            });

        } catch (WriterException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            resumeScanning();
        }
    }

    private void allowCardToNewCustomer(final String category) {

        // Reloaded because getLoyaltyOffer may have just stored this category's id in the session.
        offersSession = session.getLoyaltyOffersId();

        // Stays 0 for a category outside the four handled below.
        int offerId = 0;

        switch (category) {
            case "Standard":
                offerId = offersSession.get("StandardLoyaltyOfferId");
                break;

            case "Exclusive":
                offerId = offersSession.get("ExclusiveLoyaltyOfferId");
                break;

            case "Student":
                offerId = offersSession.get("StudentLoyaltyOfferId");
                break;

            case "Membership":
                offerId = offersSession.get("MembershipLoyaltyOfferId");
                break;

        }

        Log.wtf("OfferId" + category, String.valueOf(offerId));

        // Sends the raw card text, the offer id, the QR URL and the issue time set by
        // generateLoyaltyCard; the two other arguments are fixed at 0.
        networkManager.allowCard(cardData, 0, offerId, 0,
                qrImageUrl, currentDataTime, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "Successfully issue card.",
                        Toast.LENGTH_SHORT).show();
                // Looks the card up again so it opens through the 200 path. The dialog is
                // dismissed first, so this lookup runs without it.
                getCardHolderInfo(category);
            }

            @Override
            public void onError(VolleyError volleyError) {

                noOfAllowCardToNewCustomerError++;

                Log.wtf("NoOfAllowCardToNewCustomerError", String.valueOf(noOfAllowCardToNewCustomerError));

                // One retry reusing the same qrImageUrl and currentDataTime, so the QR image is
                // not uploaded again.
                if (noOfAllowCardToNewCustomerError == 1) {
                    allowCardToNewCustomer(category);
                } else {
                    progressDialog.dismiss();
                    resumeScanning();
                    showMsgPopup(volleyError);
                }

            }
        });

    }

    @Override
    public void onBackPressed() {
        // The drawer's back handling runs first; allowCardPopup is closed only while
        // isSelectCardPopup is true.
        onBackPressedAnyWhere();

        if (isSelectCardPopup){
            allowCardPopup.dismiss();
        }

    }

    /**
     * Full-screen form for the holder's email, names and contact. Add saves them with the card and
     * skip does not, but both end by opening LoyaltyCard with the last lookup body and category,
     * then closing this screen.
     */
    private void showAddCustomerPopup(final String category) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View container = inflater.inflate(R.layout.add_customer_with_loyalty_dialog, null, false);

        final EditText email = (EditText) container.findViewById(R.id.idAddCustomerWithLoyaltyDialogEmail);
        final EditText firstName = (EditText) container.findViewById(R.id.idAddCustomerWithLoyaltyDialogFirstName);
        final EditText lastName = (EditText) container.findViewById(R.id.idAddCustomerWithLoyaltyDialogLastName);
        final EditText contact = (EditText) container.findViewById(R.id.idAddCustomerWithLoyaltyDialogContact);
        LinearLayout addBtn = (LinearLayout) container.findViewById(R.id.idAddCustomerWithLoyaltyAddBtn);
        TextView skipBtn = (TextView) container.findViewById(R.id.idAddCustomerWithLoyaltyNotYetBtn);

        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Created at screen size; the height is then replaced by MATCH_PARENT.
        final PopupWindow addCustomerPopup = new PopupWindow(container, width, height, false);
        addCustomerPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        addCustomerPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        // Focusable so the fields can take the soft keyboard, which INPUT_METHOD_NEEDED requests.
        addCustomerPopup.setFocusable(true);
        addCustomerPopup.setOutsideTouchable(false);
        addCustomerPopup.showAtLocation(container, Gravity.BOTTOM, 0, 0);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // True only when all four fields are blank; any single filled field lets the save
                // go ahead.
                boolean flag = email.getText().toString().trim().isEmpty() && firstName.getText().toString().trim().isEmpty()
                        && lastName.getText().toString().trim().isEmpty() && contact.getText().toString().trim().isEmpty();

                if (flag) {
                    Toast.makeText(getApplicationContext(), "Please fill any above field.", Toast.LENGTH_SHORT).show();
                } else {
                    progressDialog = ProgressDialog.show(ScanMembershipCard.this, "", "Wait...", false, false);

                    // Values are trimmed, and blank fields are sent as empty strings.
                    remoteDbHandler.addCardHolderInfo(cardData, email.getText().toString().trim(),
                            firstName.getText().toString().trim(), lastName.getText().toString().trim(),
                            contact.getText().toString().trim(), new VolleyCallback() {
                                @Override
                                public void onSuccess(String result) {
                                    progressDialog.dismiss();
                                    addCustomerPopup.dismiss();
                                    startActivity(new Intent(ScanMembershipCard.this, LoyaltyCard.class)
                                            .putExtra("CardInfo", objCardDataResult)
                                            .putExtra("Tag", "QrCode")
                                            .putExtra("CardType", category));
                                    finish();
                                }

                                // A failed save still opens LoyaltyCard, the same as success.
                                @Override
                                public void onError() {
                                    progressDialog.dismiss();
                                    addCustomerPopup.dismiss();
                                    startActivity(new Intent(ScanMembershipCard.this, LoyaltyCard.class)
                                            .putExtra("CardInfo", objCardDataResult)
                                            .putExtra("Tag", "QrCode")
                                            .putExtra("CardType", category));
                                    finish();
                                }
                            });

                }

            }
        });

        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCustomerPopup.dismiss();
                startActivity(new Intent(ScanMembershipCard.this, LoyaltyCard.class)
                        .putExtra("CardInfo", objCardDataResult)
                        .putExtra("Tag", "QrCode")
                        .putExtra("CardType", category));
                finish();
            }
        });

    }

    /**
     * Turns a Volley error into a titled popup. NoConnectionError is tested before NetworkError
     * because in Volley it is a subclass, so reversing them would show the generic network
     * message. ParseError is only logged, and other types show nothing.
     */
    private void showMsgPopup(VolleyError volleyError) {
        if (volleyError instanceof TimeoutError) {
            Log.wtf("Error", "TimeoutError");
            new MsgPopup(ScanMembershipCard.this, "Timeout Error",
                    "Request timeout error while connecting o the server. Try again.");
        } else if (volleyError instanceof NoConnectionError) {
            new MsgPopup(ScanMembershipCard.this, "No Internet Connectivity",
                    "Sorry, no internet connectivity detected. Please reconnect and try again.");
        } else if (volleyError instanceof AuthFailureError) {
            Log.wtf("Error", "AuthFailureError");
            new MsgPopup(ScanMembershipCard.this, "AuthFailure Error",
                    "Sorry, you are not authorize for this request. Try again.");
        } else if (volleyError instanceof ServerError) {
            Log.wtf("Error", "ServerError");
            new MsgPopup(ScanMembershipCard.this, "Internal Server Error",
                    "The operation couldn't be completed due to the unknown error on server. Try again.");
        } else if (volleyError instanceof NetworkError) {
            new MsgPopup(ScanMembershipCard.this, "Network Error",
                    "Sorry, check your network and try again.");
        } else if (volleyError instanceof ParseError) {
            Log.wtf("Error", "ParseError");
        }
    }

}
