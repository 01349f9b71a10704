/*
 * Runs the merchant's home screen. Each resume fetches the landing template for the signed-in
 * email and caches the raw reply. It then copies brand, print, booking, EPOS, history, maps and
 * other template values into SessionManager, stores the template object in GlobalClass, and fills
 * a grid with the tiles the merchant's feature permissions allow. A successful load chains further
 * calls for the push token, order settings, booking settings, the customer list and the local
 * order config. When order settings turn on printer auto discovery, three SearchStartTask runs
 * share a counter, and every third completion checks the two saved printers against the ports
 * found and shows their state in a snack bar. Tapping the logo picks a camera or gallery image,
 * uploads it and saves its URL as the branch logo, while logout clears shared static state and the
 * session before opening Login.
 */
package com.pritano.business.view;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.Landing.LandingAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.LandingTemplateModels.AdditionalAttributes;
import com.pritano.business.model.LandingTemplateModels.BookingPrintTemplateModel;
import com.pritano.business.model.LandingTemplateModels.EposDynamicDesignTemplate;
import com.pritano.business.model.LandingTemplateModels.FeaturePermissions;
import com.pritano.business.model.LandingTemplateModels.GetLandingTemplate;
import com.pritano.business.model.LandingTemplateModels.GoogleMapsDynamicTemplate;
import com.pritano.business.model.LandingTemplateModels.HistoryTemplate;
import com.pritano.business.model.LandingTemplateModels.MerchantData;
import com.pritano.business.model.LandingTemplateModels.OrderPrintTemplateModel;
import com.pritano.business.model.LandingTemplateModels.SideMenuTemplate;
import com.pritano.business.model.LandingTemplateModels.Tile;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.services.NFCReadWrite;
import com.pritano.business.services.Notification.MyFirebaseMessagingService;
import com.pritano.business.services.OfflineDataSync;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.view.account.Login;
import com.pritano.business.view.order.SyncAutoPrintingOrders;
import com.squareup.picasso.Picasso;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Passes its layout to the inherited onCreateDrawer and hands back presses to
 * onBackPressedAnyWhere. It registers itself as the click listener for the logout text and the
 * header logo, so both taps arrive in onClick. Most fields are filled by the template callback and
 * read later by the upload, printer and permission code.
 */
public class Landing extends MainDrawerActivity implements View.OnClickListener {
    final String className = getClass().getSimpleName();
    private NetworkManager networkManager;
    private RemoteDbHandler remoteDbHandler;
    private LandingAdapter adapter;
    private ProgressBar progressBar;
    private ImageView logo, toggleBtn;
    private RelativeLayout landingBanner;
    private TextView logOutButton, LandingBrandName, productText, scanQrTxt;
    private Tracker mTracker;
    private String merchantRole;
    private String brandNameString;
    private HashMap<String, String> merchantSession;
    private SessionManager session;
    private RecyclerView recyclerView;
    /**
     * Brand branch id and brand id stay 0 until a successful template load sets them. uploadImage
     * passes whatever brandBranchId holds when the upload reply arrives to updateBrandBranchLogo.
     */
    private int brandBranchId = 0;
    private int brandId = 0;
    private String brandCategory;
    /**
     * Null until the template gives a branch logo; from then on it is also written to the session
     * and loaded into the header image.
     */
    private String brandLogoUrl = null;
    /**
     * Built in uploadImage from the upload reply; it is then sent as the new branch logo and
     * loaded into the header once the server accepts it.
     */
    private String logoImageUrl;
    private NFCReadWrite readTag;
    private ProgressDialog progressDialog;
    private NfcAdapter nfcAdapter;
    private Dialog updateDialog;
    private int errorCount = 0;
    private PopupWindow successPopup = null;
    /**
     * Ports found per interface by SearchStartTask. A list is replaced only when a search finds at
     * least one port, so an empty search keeps the earlier list. The status check that runs after
     * every third search reads these three lists.
     */
    private List<PortInfo> wifiList = new ArrayList<>();
    private List<PortInfo> blueToothList = new ArrayList<>();
    private List<PortInfo> usbList = new ArrayList<>();
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private Helper helper = new Helper();
    /**
     * Counts SearchStartTask completions, empty searches included. onPostExecute runs the printer
     * check when the count reaches a multiple of 3 and then sets it back to 0.
     */
    private int count = 0;
    /**
     * Chooses the table registerPrinter writes to: 1 for PrintSettingLocalDB, 2 for
     * PrintSettingTwoLocDb. It is set just before each call, and any other value makes
     * registerPrinter write nothing.
     */
    private int printerNumber = 0;
    /**
     * Request codes that onRequestPermissionsResult uses to tell a camera permission request from
     * a gallery one.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 100;
    private static final int REQUEST_GALLERY_PERMISSION = 110;
    private PopupWindow selectImageGetTypePopup;
    /**
     * Registered as a field initializer, so the launcher exists before the activity starts, as the
     * Activity Result API requires. On RESULT_OK the picked image is shown at once in the header
     * and its downsampled bitmap is uploaded. A cancelled pick changes nothing.
     */
    private ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        // The picked image's content URI comes from the Intent that the gallery
                        // returns.
                        Uri image_uri = result.getData().getData();
                        // Both target sizes are the logo's current height, so a logo 120 px tall
                        // asks for a bitmap downsampled toward 120 by 120.
                        Bitmap bitmap = helper.getDownSampledBitmap(Landing.this, image_uri, logo.getHeight(), logo.getHeight());
                        logo.setImageURI(image_uri);
                        uploadImage(bitmap);
                    }
                }
            });
    /**
     * The camera returns no URI in its result; it writes into image_uri, which openCamera created
     * before launching, so this callback reads that field. Any failure while decoding or uploading
     * is caught and only printed, leaving the header as it was.
     */
    private ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        try {
                            Bitmap bitmap = helper.getDownSampledBitmap(Landing.this, image_uri, logo.getHeight(), logo.getHeight());
                            logo.setImageURI(image_uri);
                            uploadImage(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    /**
     * MediaStore entry created by openCamera. The camera saves the photo into it, and
     * cameraLauncher's callback reads it back.
     */
    Uri image_uri;

    /**
     * Session, network manager, both printer tables, the NFC helper and the upload handler are
     * created before onCreateDrawer. initializeComponents looks up views from R.layout.landing, so
     * it must run after onCreateDrawer receives that layout. The template itself is loaded in
     * onResume, not here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.appendLogText("Landing Activity Started - onCreate()");
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        printSettingLocalDB = PrintSettingLocalDB.getInstance(getApplicationContext());
        print2SettingLocalDB = PrintSettingTwoLocDb.getInstance(getApplicationContext());
        readTag = new NFCReadWrite(this, className);
        remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());
        onCreateDrawer(savedInstanceState, R.layout.landing);
        // Keeps the display awake while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initializeComponents();
        // The update check runs once per creation, while the template load repeats on every
        // resume.
        checkUpdate();
        // The side menu toggle is found here, but its click listener is attached only in the
        // template success path. Until the first successful load, this class gives the toggle no
        // action.
        toggleBtn = findViewById(R.id.idToggleBtn);
        // The computed size is only logged; nothing else reads it.
        double inInches = getScreenSizeInInches();
        Log.wtf("Landing_Screen_Size", "Final Inches -> " + inInches);


    }

    /**
     * Works out the diagonal in inches from pixel counts and physical dpi. width/xdpi and
     * height/ydpi give inches per side, and the square root of their squares summed gives the
     * diagonal. Example: 1920 by 1200 px at 224 dpi gives 8.571 and 5.357 inches, whose squares
     * sum to 102.17, for a diagonal of 10.108, returned as 10.11. It returns 0.0 if anything
     * throws.
     */
    private double getScreenSizeInInches() {
        double x = 0, y = 0;
        double sizeInInches = 0.0d;
        try {

            DisplayMetrics dm = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            Log.wtf("Landing_Screen_Size", "width -> " + width);
            Log.wtf("Landing_Screen_Size", "height -> " + height);


            double wi = (double) width / (double) dm.xdpi;
            double hi = (double) height / (double) dm.ydpi;
            x = Math.pow(wi, 2);
            y = Math.pow(hi, 2);
            sizeInInches = Math.sqrt(x + y);
            // Rounds to two decimals: the value is scaled by 100, rounded to a whole number and
            // divided back.
            sizeInInches = Math.round(sizeInInches * 100.0) / 100.0;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sizeInInches;
    }

    /**
     * Finds and wires the header and grid views. The progress bar starts visible and stays so
     * until a template reply or error hides it.
     */
    private void initializeComponents() {

        TextView idVersionTv = findViewById(R.id.idVersionTv);
        // Fixed text, not read from the package info.
        idVersionTv.setText("App version 3.0.88");
        productText = findViewById(R.id.idProductsText);
        landingBanner = (RelativeLayout) findViewById(R.id.idLandingBanner);
        progressBar = (ProgressBar) findViewById(R.id.idLandingProgressBar);
        progressBar.setVisibility(View.VISIBLE);
        logo = (ImageView) findViewById(R.id.idLandingLogo);
        // Both the logo and the logout text route their taps to this class's onClick.
        logo.setOnClickListener(this);
        logOutButton = (TextView) findViewById(R.id.idLandingLogOutButton);
        logOutButton.setOnClickListener(this);
        // Null on a device without NFC hardware; onResume checks for that before enabling
        // dispatch.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        LandingBrandName = findViewById(R.id.idLandingBrandName);
        recyclerView = findViewById(R.id.idLandingRecyclerView);
        recyclerView.setHasFixedSize(false);
        // Two columns until onResume picks 2 or 4 by orientation.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
    }

    /**
     * Loads the landing template for the email stored in the session and applies it. It is called
     * from every onResume, so each return to this screen refetches and reapplies every value.
     * Clearing the adapter first empties the grid while the new reply is awaited.
     */
    private void getMerchantTemplate() {
        progressBar.setVisibility(View.VISIBLE);
        if (adapter != null) {
            adapter.clearAdapter();
        }
        // The email comes from merchantSession as read in onCreate or refreshed after the last
        // successful load.
        String url = "/api/Merchant/get/" + merchantSession.get("Email");
        Helper.appendLogText("Landing - getMerchantTemplate() called");
        Helper.appendLogText("Landing - getMerchantTemplate() - API called with URL -> " + url);
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Log.wtf("getMerchantTemplate ---> ", "Result of the API ----> " + result);
                Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess()");
                try {
                    // Expected reply: an Info object whose integer Status picks the branch, and on
                    // 200 a Data object holding the template. A reply without Info or Status
                    // throws to the outer catch.
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    if (infoObj.getInt("Status") == 200) {
                        try {
                            // Only a 200 reply is cached. The 404, other-status, parse-failure and
                            // network-error paths all store null, so a failed load never leaves an
                            // older cached reply behind. If storing throws, null is stored
                            // instead.
                            session.setLandingTemplateCacheApiResult(result);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            session.setLandingTemplateCacheApiResult(null);
                        }
                        Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200");
                        JSONObject data = obj.getJSONObject("Data");
                        Log.wtf("getMerchantTemplate ---> ", "Landing Data object ----> " + data.toString());
                        ObjectMapper objectMapper = new ObjectMapper();
                        // Jackson maps only the Data object into GetLandingTemplate. If mapping
                        // fails, the outer catch replaces the reply just cached with null.
                        GetLandingTemplate landingTemplate = objectMapper.readValue(data.toString(), GetLandingTemplate.class);
                        GlobalClass globalClass = (GlobalClass) getApplication();
                        // Stored on the Application object, which outlives this activity.
                        globalClass.setLandingTemplate(landingTemplate);
                        // Read now and used at the end to decide which tiles the grid shows.
                        FeaturePermissions featurePermissions = landingTemplate.getMerchantData().getFeaturePermissions();

                        MerchantData merchantData = landingTemplate.getMerchantData();
                        try {
                            // Brand flavor is saved only when it is non-blank after trimming. A
                            // null or blank value leaves the previously stored flavor in place.
                            if (merchantData.getBrand().getBrandFlavor() != null && !merchantData.getBrand().getBrandFlavor().trim().isEmpty()) {
                                session.setBrandFlavor(merchantData.getBrand().getBrandFlavor().trim());
                                Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nsetting brand flavor in session as " + merchantData.getBrand().getBrandFlavor());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while setting brand flavor in session " + Helper.getStackTrace(e));
                        }
                        // These brand settings run outside any inner try. A null brand or settings
                        // object throws to the outer catch, which skips every later step,
                        // including the tile list and the follow-up calls.
                        session.setBrandSettingId(merchantData.getBrand().getSettings().getId());
                        session.setValue(merchantData.getBrand().getSettings().getUnitMinLimit(), merchantData.getBrand().getSettings().getUnitMaxLimit());
                        session.setIsCustomerInfoRequired(merchantData.getBrand().getSettings().getIsCustomerInfo());
                        session.setAutoRedirectFromCheckIn(merchantData.getBrand().getSettings().getAutoRedirectFromCheckIn());
                        session.setAutoRedirectFromRedemption(merchantData.getBrand().getSettings().getAutoRedirectFromRedemption());
                        boolean isCheckInByUnits = merchantData.getBrand().getSettings().getCheckInByUnit();
                        boolean isCheckInByVisit = merchantData.getBrand().getSettings().getCheckInByVisit();
                        // Folds the two check-in flags into one session string: both true gives
                        // "Both", units only gives "Units", and visit only gives "Visit". When
                        // both are false, the stored value is left unchanged.
                        if (isCheckInByUnits && isCheckInByVisit) {
                            session.setCheckInBy("Both");
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \n setting checking by unit or visit as \"Both\"");
                        } else {
                            if (isCheckInByUnits) {
                                session.setCheckInBy("Units");
                                Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \n setting checking by unit or visit as \"Units\"");
                            } else if (isCheckInByVisit) {
                                session.setCheckInBy("Visit");
                                Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \n setting checking by unit or visit as \"Visit\"");
                            }
                        }
                        // A "Waiting" role shows a popup whose OK clears the session and opens
                        // Login, but the rest of this method still runs behind the popup. A null
                        // role throws from equals and ends in the outer catch.
                        if (merchantData.getMerchantRole().equals("Waiting")) {
                            showAlertPopup("Your request is pending now, you can access landing after approval, Thanks");
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nMerchant Role is on \"Waiting\" so showing pop message as\n \"Your request is pending now, you can access landing after approval, Thanks\"");
                        }
                        LandingBrandName.setText(merchantData.getBrand().getBrandName().trim());
                        // Also kept in fields: uploadImage reads brandBranchId when it saves a new
                        // logo.
                        brandBranchId = merchantData.getBrand().getBrandBranch().getBrandBranchId();
                        brandId = merchantData.getBrand().getBrandId();
                        brandCategory = merchantData.getBrand().getBrandCategory();
                        merchantRole = merchantData.getMerchantRole();
                        session.setBrandId(brandId);
                        session.setBranchId(brandBranchId);
                        session.setBrandName(merchantData.getBrand().getBrandName().trim());
                        session.setStoreAddress(merchantData.getBrand().getBrandBranch().getBrandBranchAddress());
                        session.setStoreContact(merchantData.getBrand().getBrandBranch().getBrandBranchContact());
                        Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nSetting the following data in session shared preferences * Brand ID - " + brandId + "\n* Brand Branch Id - " + brandBranchId + "\n* Brand Name - " + merchantData.getBrand().getBrandName().trim());

                        // From here on, each template section is applied inside its own try, so a
                        // missing section skips only the rest of that section. Setters before the
                        // failing one keep their new values, and later ones keep whatever the
                        // session held before.
                        try {
                            session.setSchedulePrefix(landingTemplate.getTemplateData().getOrderPrintTemplate().getRecieptSchedulePrefix());
                            session.setPaidText(landingTemplate.getTemplateData().getOrderPrintTemplate().getRecieptOrderPaidText());
                            session.setUnPaidText(landingTemplate.getTemplateData().getOrderPrintTemplate().getRecieptOrderNotPaidText());
                            session.setPrintSingleOptionBeforeItemTitle(landingTemplate.getTemplateData().getOrderPrintTemplate().getPrintSingleOptionBeforeItemTitle());
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nSetting the following data in session shared preferences * Printer SchedulePrefix - " + landingTemplate.getTemplateData().getOrderPrintTemplate().getRecieptSchedulePrefix() + "\n* Printer PaidText - " + landingTemplate.getTemplateData().getOrderPrintTemplate().getRecieptOrderPaidText() + "\n* Printer UnPaidText - " + landingTemplate.getTemplateData().getOrderPrintTemplate().getRecieptOrderNotPaidText() + "\n* PrintSingleOptionBeforeItemTitle - " + landingTemplate.getTemplateData().getOrderPrintTemplate().getPrintSingleOptionBeforeItemTitle());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while setting printer SchedulePrefix,PaidText, UnPaidText  in session " + Helper.getStackTrace(e));
                        }

                        try {
                            // The two redirect flags share one try, so if the first getter chain
                            // throws, neither flag is updated.
                            session.setRedirectToOrderSetting(landingTemplate.getTemplateData().getAdditionalAttributes().getRedirectToOrderSetting());
                            session.setRedirectToBookingSetting(landingTemplate.getTemplateData().getAdditionalAttributes().getRedirectToBookingSetting());
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nSetting the following data in session shared preferences * Settings RedirectToOrderSetting - " + landingTemplate.getTemplateData().getAdditionalAttributes().getRedirectToOrderSetting()+
                                    "\n* Settings RedirectToBookingSetting - "+landingTemplate.getTemplateData().getAdditionalAttributes().getRedirectToBookingSetting());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting settings RedirectToOrderSetting, RedirectToBookingSetting in session " + Helper.getStackTrace(e));
                        }
                        try {
                            // Split bill flag; on failure the stored value is left as it was.
                            session.setSplitBill(landingTemplate.getTemplateData().getAdditionalAttributes().getSplitBillAllowed());
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nSetting the following data in session shared preferences * template IsSplitBillAllowed() - " + landingTemplate.getTemplateData().getAdditionalAttributes().getSplitBillAllowed());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting IsSplitBillAllowed in session " + Helper.getStackTrace(e));
                        }

                        try {
                            // Unlike the other sections, a failure here writes false instead of
                            // leaving the previous value.
                            session.setSimpleOrderingEnabled(landingTemplate.getTemplateData().getAdditionalAttributes().getSimpleOrderingEnabled());
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nSetting the following data in session shared preferences * template setSimpleOrderingEnabled() - " + landingTemplate.getTemplateData().getAdditionalAttributes().getSimpleOrderingEnabled());
                        } catch (Exception e) {
                            e.printStackTrace();
                            session.setSimpleOrderingEnabled(false);
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting setSimpleOrderingEnabled in session " + Helper.getStackTrace(e));
                        }

                        try {
                            // PINs and branch coordinates come from MerchantData's own
                            // getBrandBranch, not from the brand's branch used for the address and
                            // contact above.
                            session.setAssistantPin(merchantData.getAssistantPin());
                            session.setBrandBranchLatitude(merchantData.getBrandBranch().getBrandBranchLatitude());
                            session.setBrandBranchLongitude(merchantData.getBrandBranch().getBrandBranchLongitude());
                            session.setMasterPin(merchantData.getMasterPin());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting merchant PINs and branch location values in session " + Helper.getStackTrace(e));
                        }
                        try {
                            // Order print template: which buttons print on which printer, copy
                            // counts, text sizes, alignment and labels, applied in order. The
                            // first exception stops the section at that setter.
                            OrderPrintTemplateModel orderPrint = landingTemplate.getTemplateData().getOrderPrintTemplate();
                            session.setAutoPrintRequestedOrders(orderPrint.getAutoPrintRequestedOrders());
                            session.setCheckoutFinishBtnPrintOnPrinterOne(orderPrint.getCheckoutFinishBtnPrintOnPrinterOne());
                            session.setCheckoutFinishBtnPrintOnPrinterTwo(orderPrint.getCheckoutFinishBtnPrintOnPrinterTwo());
                            session.setCheckoutUpdateBtnPrintOnPrinterOne(orderPrint.getCheckoutUpdateBtnPrintOnPrinterOne());
                            session.setCheckoutUpdateBtnPrintOnPrinterTwo(orderPrint.getCheckoutUpdateBtnPrintOnPrinterTwo());
                            session.setDineInAllergyCheckboxEnabled(orderPrint.getDineInAllergyCheckboxEnabled());
                            session.setDineInLocalKitchenReceiptPricesEnabled(orderPrint.getDineInLocalKitchenReceiptPricesEnabled());
                            session.setDineInLocalReceiptBrandImageHeight(orderPrint.getDineInLocalReceiptBrandImageHeight());
                            session.setDineInLocalReceiptCustomItemPrintSectionDisplayOrder(orderPrint.getDineInLocalReceiptCustomItemPrintSectionDisplayOrder());
                            session.setDineInLocalReceiptCustomItemPrintSectionName(orderPrint.getDineInLocalReceiptCustomItemPrintSectionName());
                            session.setDineInLocalReceiptNumberOfPrintCopies(orderPrint.getDineInLocalReceiptNumberOfPrintCopies());
                            session.setDineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo(orderPrint.getDineInLocalReceiptNumberOfPrintCopiesOnPrinterTwo());
                            session.setDineInLocalReceiptOrderGeneralInfoBelowItemsEnabled(orderPrint.getDineInLocalReceiptOrderGeneralInfoBelowItemsEnabled());
                            session.setDineInLocalReceiptPrintButtonPrintOnPrinterOne(orderPrint.getDineInLocalReceiptPrintButtonPrintOnPrinterOne());
                            session.setDineInLocalReceiptPrintButtonPrintOnPrinterTwo(orderPrint.getDineInLocalReceiptPrintButtonPrintOnPrinterTwo());
                            session.setDineInLocalReceiptPrintMarkersAndNotesBelowItem(orderPrint.getDineInLocalReceiptPrintMarkersAndNotesBelowItem());
                            session.setDineInLocalReceiptStartButtonPrintOnPrinterOne(orderPrint.getDineInLocalReceiptStartButtonPrintOnPrinterOne());
                            session.setDineInLocalReceiptStartButtonPrintOnPrinterTwo(orderPrint.getDineInLocalReceiptStartButtonPrintOnPrinterTwo());
                            session.setDineInLocalReceiptUpdateButtonPrintOnPrinterOne(orderPrint.getDineInLocalReceiptUpdateButtonPrintOnPrinterOne());
                            session.setDineInLocalReceiptUpdateButtonPrintOnPrinterTwo(orderPrint.getDineInLocalReceiptUpdateButtonPrintOnPrinterTwo());
                            session.setDineInOrderLocalReceiptPrintGuestCount(orderPrint.getDineInOrderLocalReceiptPrintGuestCount());
                            session.setDineInOrderLocalReceiptPrintMainOrderNotes(orderPrint.getDineInOrderLocalReceiptPrintMainOrderNotes());
                            session.setDineInOrderPrintAllItemsOnCreateOrderPrintBtn(orderPrint.getDineInOrderPrintAllItemsOnCreateOrderPrintBtn());
                            session.setDineInOrderReceiptPrintDineInOrderLabel(orderPrint.getDineInOrderReceiptPrintDineInOrderLabel());
                            session.setEposDineInNumberOfPrintCopiesOnGrayTable(orderPrint.getEposDineInNumberOfPrintCopiesOnGrayTable());
                            session.setEposReceiptPrintBrandImageEnabled(orderPrint.getEposReceiptPrintBrandImageEnabled());
                            session.setEposReceiptPrintBrandImageUrl(orderPrint.getEposReceiptPrintBrandImageUrl());
                            session.setKitchenReceiptOverridePrintTimeWithSchedule(orderPrint.getKitchenReceiptOverridePrintTimeWithSchedule());
                            session.setOnlineOrderReceiptCustomerNameTextSize(orderPrint.getOnlineOrderReceiptCustomerNameTextSize());
                            session.setOrderCompletedBtnPrintOnPrinterOne(orderPrint.getOrderCompletedBtnPrintOnPrinterOne());
                            session.setOrderCompletedBtnPrintOnPrinterTwo(orderPrint.getOrderCompletedBtnPrintOnPrinterTwo());
                            session.setOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies(orderPrint.getOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies());
                            session.setOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies(orderPrint.getOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies());
                            session.setOrderDetailCompletedBtnPrintOnPrinterOne(orderPrint.getOrderDetailCompletedBtnPrintOnPrinterOne());
                            session.setOrderDetailCompletedBtnPrintOnPrinterTwo(orderPrint.getOrderDetailCompletedBtnPrintOnPrinterTwo());
                            session.setOrderDetailPaymentBtnPrintOnPrinterOne(orderPrint.getOrderDetailPaymentBtnPrintOnPrinterOne());
                            session.setOrderDetailPaymentBtnPrintOnPrinterTwo(orderPrint.getOrderDetailPaymentBtnPrintOnPrinterTwo());
                            session.setOrderDetailPrintBtnPrintOnPrinterOne(orderPrint.getOrderDetailPrintBtnPrintOnPrinterOne());
                            session.setOrderDetailPrintBtnPrintOnPrinterTwo(orderPrint.getOrderDetailPrintBtnPrintOnPrinterTwo());
                            session.setOrderPrintBtnPrintOnPrinterOne(orderPrint.getOrderPrintBtnPrintOnPrinterOne());
                            session.setOrderPrintBtnPrintOnPrinterTwo(orderPrint.getOrderPrintBtnPrintOnPrinterTwo());
                            session.setOrderReceiptBillingSectionLabelAlignRight(orderPrint.getOrderReceiptBillingSectionLabelAlignRight());
                            session.setOrderReceiptCustomerSectionPrintGuestLabel(orderPrint.getOrderReceiptCustomerSectionPrintGuestLabel());
                            session.setOrderReceiptMakePrintSectionBold(orderPrint.getOrderReceiptMakePrintSectionBold());
                            session.setOrderReceiptMakeTotalDueLabelAndAmountBold(orderPrint.getOrderReceiptMakeTotalDueLabelAndAmountBold());
                            session.setOrderReceiptMultipleOptionLeftPrefixText(orderPrint.getOrderReceiptMultipleOptionLeftPrefixText());
                            session.setOrderReceiptMultipleOptionRightPrefixText(orderPrint.getOrderReceiptMultipleOptionRightPrefixText());
                            session.setOrderReceiptNotesTextSize(orderPrint.getOrderReceiptNotesTextSize());
                            session.setOrderReceiptOptionTextSize(orderPrint.getOrderReceiptOptionTextSize());
                            session.setOrderReceiptPaidLabelTextSize(orderPrint.getOrderReceiptPaidLabelTextSize());
                            session.setOrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail(orderPrint.getOrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail());
                            session.setOrderReceiptPrintMarkersAndNotesBelowItem(orderPrint.getOrderReceiptPrintMarkersAndNotesBelowItem());
                            session.setOrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail(orderPrint.getOrderReceiptPrintOnSplitPopupOrderCompletionInOrderDetail());
                            session.setOrderReceiptPrintSectionAlignLeft(orderPrint.getOrderReceiptPrintSectionAlignLeft());
                            session.setOrderReceiptPrintSectionLeftPrefixText(orderPrint.getOrderReceiptPrintSectionLeftPrefixText());
                            session.setOrderReceiptPrintSectionRightPrefixText(orderPrint.getOrderReceiptPrintSectionRightPrefixText());
                            session.setOrderReceiptPrintSectionTextSize(orderPrint.getOrderReceiptPrintSectionTextSize());
                            session.setOrderReceiptShowDiscountPercentageInDiscountLabel(orderPrint.getOrderReceiptShowDiscountPercentageInDiscountLabel());
                            session.setOrderReceiptSlotTextSize(orderPrint.getOrderReceiptSlotTextSize());
                            session.setOrderReceiptTableNumberTextSize(orderPrint.getOrderReceiptTableNumberTextSize());
                            session.setOrderReceiptTotalDueLabelAndAmountTextSize(orderPrint.getOrderReceiptTotalDueLabelAndAmountTextSize());
                            session.setOrderSplitReceiptPrintOnPrinterOne(orderPrint.getOrderSplitReceiptPrintOnPrinterOne());
                            session.setOrderSplitReceiptPrintOnPrinterTwo(orderPrint.getOrderSplitReceiptPrintOnPrinterTwo());
                            session.setPhoneOrderCheckoutAutoPrintOnUpdateOrderBtn(orderPrint.getPhoneOrderCheckoutAutoPrintOnUpdateOrderBtn());
                            session.setPrintAllBookingEnabled(orderPrint.getPrintAllBookingEnabled());
                            session.setPrintOrderReceiptOnAutoRefresh(orderPrint.getPrintOrderReceiptOnAutoRefresh());
                            session.setPrintReceiptOnGrayTableEnabled(orderPrint.getPrintReceiptOnGrayTableEnabled());
                            session.setPrintSingleOptionWithTitle(orderPrint.getPrintSingleOptionWithTitle());
                            session.setReceiptGiftAmountLabelDynamicEnabled(orderPrint.getReceiptGiftAmountLabelDynamicEnabled());
                            session.setReceiptGiftAmountLabelGiftCardText(orderPrint.getReceiptGiftAmountLabelGiftCardText());
                            session.setReceiptGiftAmountLabelLoyaltyText(orderPrint.getReceiptGiftAmountLabelLoyaltyText());
                            session.setReceiptGiftAmountLabelSignUpText(orderPrint.getReceiptGiftAmountLabelSignUpText());
                            session.setReceiptGiftAmountLabelTopUpText(orderPrint.getReceiptGiftAmountLabelTopUpText());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting order print template values in session " + Helper.getStackTrace(e));
                        }
                        try {
                            // Booking receipt fields come in enabled and size pairs for each
                            // printed part, such as deposit, guests, number, status and time.
                            BookingPrintTemplateModel bookingPrint = landingTemplate.getTemplateData().getBookingPrintTemplate();
                            session.setBookingReceiptBookingDepositEnabled(bookingPrint.getBookingReceiptBookingDepositEnabled());
                            session.setBookingReceiptBookingDepositSize(bookingPrint.getBookingReceiptBookingDepositSize());
                            session.setBookingReceiptBookingGuestsEnabled(bookingPrint.getBookingReceiptBookingGuestsEnabled());
                            session.setBookingReceiptBookingGuestsSize(bookingPrint.getBookingReceiptBookingGuestsSize());
                            session.setBookingReceiptBookingNumberEnabled(bookingPrint.getBookingReceiptBookingNumberEnabled());
                            session.setBookingReceiptBookingNumberSize(bookingPrint.getBookingReceiptBookingNumberSize());
                            session.setBookingReceiptBookingStatusEnabled(bookingPrint.getBookingReceiptBookingStatusEnabled());
                            session.setBookingReceiptBookingStatusSize(bookingPrint.getBookingReceiptBookingStatusSize());
                            session.setBookingReceiptBookingTimeEnabled(bookingPrint.getBookingReceiptBookingTimeEnabled());
                            session.setBookingReceiptBookingTimeSize(bookingPrint.getBookingReceiptBookingTimeSize());
                            session.setBookingReceiptBrandAddressEnabled(bookingPrint.getBookingReceiptBrandAddressEnabled());
                            session.setBookingReceiptBrandAddressSize(bookingPrint.getBookingReceiptBrandAddressSize());
                            session.setBookingReceiptBrandNameEnabled(bookingPrint.getBookingReceiptBrandNameEnabled());
                            session.setBookingReceiptBrandNameSize(bookingPrint.getBookingReceiptBrandNameSize());
                            session.setBookingReceiptCheckboxEnabled(bookingPrint.getBookingReceiptCheckboxEnabled());
                            session.setBookingReceiptCustomerContactEnabled(bookingPrint.getBookingReceiptCustomerContactEnabled());
                            session.setBookingReceiptCustomerContactSize(bookingPrint.getBookingReceiptCustomerContactSize());
                            session.setBookingReceiptCustomerEmailEnabled(bookingPrint.getBookingReceiptCustomerEmailEnabled());
                            session.setBookingReceiptCustomerEmailSize(bookingPrint.getBookingReceiptCustomerEmailSize());
                            session.setBookingReceiptCustomerNameEnabled(bookingPrint.getBookingReceiptCustomerNameEnabled());
                            session.setBookingReceiptCustomerNameSize(bookingPrint.getBookingReceiptCustomerNameSize());
                            session.setBookingReceiptFiltersEnabled(bookingPrint.getBookingReceiptFiltersEnabled());
                            session.setBookingReceiptFiltersSize(bookingPrint.getBookingReceiptFiltersSize());
                            session.setBookingReceiptNotesEnabled(bookingPrint.getBookingReceiptNotesEnabled());
                            session.setBookingReceiptNotesSize(bookingPrint.getBookingReceiptNotesSize());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting booking print template values in session " + Helper.getStackTrace(e));
                        }
                        try {
                            // Additional attributes hold the ordering, popup, refresh-time and
                            // feature switches. One try covers all of them, so an exception
                            // partway through leaves the rest of the list at its earlier values.
                            AdditionalAttributes attributes = landingTemplate.getTemplateData().getAdditionalAttributes();
                            session.setBookingRedirectionEnabledOnEPOSFullView(attributes.getBookingRedirectionEnabledOnEPOSFullView());
                            session.setBookingsManualGuestEntryEnabled(attributes.getBookingsManualGuestEntryEnabled());
                            session.setCheckNetworkAvailability(attributes.getCheckNetworkAvailability());
                            session.setCheckPingOnInternetConnect(attributes.getCheckPingOnInternetConnect());
                            session.setCompleteAllEposOrdersEnabled(attributes.getCompleteAllEposOrdersEnabled());
                            session.setCompleteAllOrdersEnabled(attributes.getCompleteAllOrdersEnabled());
                            session.setCompleteOrderOnOrderDetailSplitPopup(attributes.getCompleteOrderOnOrderDetailSplitPopup());
                            session.setCustomerDeliveryDayEnabled(attributes.getCustomerDeliveryDayEnabled());
                            session.setDeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled(attributes.getDeliveryPopupOnNewOrderDeliveryCustomerDetailEnabled());
                            session.setDeliveryPopupOnNewOrderPickupCustomerDetailEnabled(attributes.getDeliveryPopupOnNewOrderPickupCustomerDetailEnabled());
                            session.setDeliveryPopupOnNewOrderWalkInCustomerDetailEnabled(attributes.getDeliveryPopupOnNewOrderWalkInCustomerDetailEnabled());
                            session.setDeliveryPopupPrePostcodeValidationEnabled(attributes.getDeliveryPopupPrePostcodeValidationEnabled());
                            session.setDeliveryPopupShowDeliveryTile(attributes.getDeliveryPopupShowDeliveryTile());
                            session.setDeliveryPopupShowDineInTile(attributes.getDeliveryPopupShowDineInTile());
                            session.setDeliveryPopupShowPickupTile(attributes.getDeliveryPopupShowPickupTile());
                            session.setDeliveryPopupShowWalkInTile(attributes.getDeliveryPopupShowWalkInTile());
                            session.setDeliveryPopupWalkInTileText(attributes.getDeliveryPopupWalkInTileText());
                            session.setDineInOrderEditGuestCountOnCreateOrder(attributes.getDineInOrderEditGuestCountOnCreateOrder());
                            session.setDineInOrderHoldTableButtonOnCreateOrder(attributes.getDineInOrderHoldTableButtonOnCreateOrder());
                            session.setDineInOrderSelectMenuPopupBreakfastImageUrl(attributes.getDineInOrderSelectMenuPopupBreakfastImageUrl());
                            session.setDineInOrderSelectMenuPopupBreakfastText(attributes.getDineInOrderSelectMenuPopupBreakfastText());
                            session.setDineInOrderSelectMenuPopupDinnerImageUrl(attributes.getDineInOrderSelectMenuPopupDinnerImageUrl());
                            session.setDineInOrderSelectMenuPopupDinnerText(attributes.getDineInOrderSelectMenuPopupDinnerText());
                            session.setDineInOrderSelectMenuPopupLunchImageUrl(attributes.getDineInOrderSelectMenuPopupLunchImageUrl());
                            session.setDineInOrderSelectMenuPopupLunchText(attributes.getDineInOrderSelectMenuPopupLunchText());
                            session.setDineInOrderShowSelectMenuPopupOnTableStart(attributes.getDineInOrderShowSelectMenuPopupOnTableStart());
                            session.setDineInShowTableCapacityOnRestaurant(attributes.getDineInShowTableCapacityOnRestaurant());
                            session.setDineInTableOrderManualCapacityPopUpEnabled(attributes.getDineInTableOrderManualCapacityPopUpEnabled());
                            session.setDineInTableOrderStartTimeLiveCounterEnabled(attributes.getDineInTableOrderStartTimeLiveCounterEnabled());
                            session.setDineInTableOrderTableJoiningEnabled(attributes.getDineInTableOrderTableJoiningEnabled());
                            session.setDineInTableOrderTableSwitchingEnabled(attributes.getDineInTableOrderTableSwitchingEnabled());
                            session.setDineInTableOrderUpdatePrintOnUpdationEnabled(attributes.getDineInTableOrderUpdatePrintOnUpdationEnabled());
                            session.setDineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems(attributes.getDineInTableOrderUpdatePrintOnUpdationIncludeRemovedItems());
                            session.setDineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems(attributes.getDineInTableOrderUpdatePrintOnUpdationIncludeUpdatedItems());
                            session.setDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems(attributes.getDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedItems());
                            session.setDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity(attributes.getDineInTableOrderUpdatePrintOnUpdationOnlyPrintUpdatedQuantity());
                            session.setDineInTableOrdersOnlyShowActiveTables(attributes.getDineInTableOrdersOnlyShowActiveTables());
                            session.setEditExistingPhoneOrder(attributes.getEditExistingPhoneOrder());
                            session.setEditExistingTableOrder(attributes.getEditExistingTableOrder());
                            session.setEnableCameraOption(attributes.getEnableCameraOption());
                            session.setEnableGalleryOption(attributes.getEnableGalleryOption());
                            session.setEposAddCustomPostcodeEnabled(attributes.getEposAddCustomPostcodeEnabled());
                            session.setEposOrderDefaultFilterText(attributes.getEposOrderDefaultFilterText());
                            session.setEposOrdersPaidTabText(attributes.getEposOrdersPaidTabText());
                            session.setEposOrdersRefreshTime(attributes.getEposOrdersRefreshTime());
                            session.setEposOrdersUnPaidTabText(attributes.getEposOrdersUnPaidTabText());
                            session.setEposShowOrderOverallNotes(attributes.getEposShowOrderOverallNotes());
                            session.setHistoryRedirectionOnOrdersEnabled(attributes.getHistoryRedirectionOnOrdersEnabled());
                            session.setIsBookingDepositEditableEnabled(attributes.getBookingDepositEditableEnabled());
                            session.setIsCashDrawerEnabled(attributes.getCashDrawerEnabled());
                            session.setIsDineInAutoUpdateVerificationEnabled(attributes.getDineInAutoUpdateVerificationEnabled());
                            session.setIsStartDineInOrderWithBookingEnabled(attributes.getStartDineInOrderWithBookingEnabled());
                            session.setMergeCustomerAddSearchPostcodeRetainOnCreateOrder(attributes.getMergeCustomerAddSearchPostcodeRetainOnCreateOrder());
                            session.setNewDeliveryOrderCustomerPopupShowEmail(attributes.getNewDeliveryOrderCustomerPopupShowEmail());
                            session.setNewDeliveryOrderCustomerPopupShowFirstName(attributes.getNewDeliveryOrderCustomerPopupShowFirstName());
                            session.setNewDeliveryOrderCustomerPopupShowLastName(attributes.getNewDeliveryOrderCustomerPopupShowLastName());
                            session.setNewDeliveryOrderCustomerPopupShowPhone(attributes.getNewDeliveryOrderCustomerPopupShowPhone());
                            session.setNewPickupOrderCustomerPopupShowEmail(attributes.getNewPickupOrderCustomerPopupShowEmail());
                            session.setNewPickupOrderCustomerPopupShowFirstName(attributes.getNewPickupOrderCustomerPopupShowFirstName());
                            session.setNewPickupOrderCustomerPopupShowLastName(attributes.getNewPickupOrderCustomerPopupShowLastName());
                            session.setNewPickupOrderCustomerPopupShowPhone(attributes.getNewPickupOrderCustomerPopupShowPhone());
                            session.setNewWalkInOrderCustomerPopupShowEmail(attributes.getNewWalkInOrderCustomerPopupShowEmail());
                            session.setNewWalkInOrderCustomerPopupShowFirstName(attributes.getNewWalkInOrderCustomerPopupShowFirstName());
                            session.setNewWalkInOrderCustomerPopupShowLastName(attributes.getNewWalkInOrderCustomerPopupShowLastName());
                            session.setNewWalkInOrderCustomerPopupShowPhone(attributes.getNewWalkInOrderCustomerPopupShowPhone());
                            session.setOneClickBookingEnabled(attributes.getOneClickBookingEnabled());
                            session.setOneClickBookingOnRestaurantEnabled(attributes.getOneClickBookingOnRestaurantEnabled());
                            // The add-time interval list is stored as the string produced by
                            // Helper.integerListToString.
                            session.setOrderDetailAddTimePopupIntervalsListString(new Helper().integerListToString(attributes.getOrderDetailAddTimePopupIntervalsList()));
                            session.setOrderDetailCheckoutShowSplitPaymentPopUp(attributes.getOrderDetailCheckoutShowSplitPaymentPopUp());
                            session.setOrderDetailShowAddTimePopupWithList(attributes.getOrderDetailShowAddTimePopupWithList());
                            session.setOrderDetailShowSplitPaymentPopUpForOnlineOrders(attributes.getOrderDetailShowSplitPaymentPopUpForOnlineOrders());
                            session.setOrderRefundEnabled(attributes.getOrderRefundEnabled());
                            session.setPhoneOrderBrandSectionSpan(attributes.getPhoneOrderBrandSectionSpan());
                            session.setPhoneOrderCategorySpan(attributes.getPhoneOrderCategorySpan());
                            session.setPhoneOrderCheckoutApplyGiftVoucherTileText(attributes.getPhoneOrderCheckoutApplyGiftVoucherTileText());
                            session.setPhoneOrderCheckoutApplyPromoVoucherEnable(attributes.getPhoneOrderCheckoutApplyPromoVoucherEnable());
                            session.setPhoneOrderCheckoutApplyPromoVoucherTileText(attributes.getPhoneOrderCheckoutApplyPromoVoucherTileText());
                            session.setPhoneOrderCheckoutApplyVoucherBtnText(attributes.getPhoneOrderCheckoutApplyVoucherBtnText());
                            session.setPhoneOrderCustomerPopupFirstNameOptional(attributes.getPhoneOrderCustomerPopupFirstNameOptional());
                            session.setPhoneOrderEditCompletedOrder(attributes.getPhoneOrderEditCompletedOrder());
                            session.setPhoneOrderEmptyCartOnDeliveryTabChange(attributes.getPhoneOrderEmptyCartOnDeliveryTabChange());
                            session.setPhoneOrderEnabled(attributes.getPhoneOrderingAllowed());
                            session.setPhoneOrderLandingMergeAddAndSearchCustomer(attributes.getPhoneOrderLandingMergeAddAndSearchCustomer());
                            session.setPhoneOrderLandingMergeCustomerAddSearchPostcode(attributes.getPhoneOrderLandingMergeCustomerAddSearchPostcode());
                            session.setPhoneOrderLandingNoOfCharToAutoSearchPostcode(attributes.getPhoneOrderLandingNoOfCharToAutoSearchPostcode());
                            session.setPhoneOrderLandingPostcodeAutoPopulateString(attributes.getPhoneOrderLandingPostcodeAutoPopulateString());
                            session.setPhoneOrderRecipeSpan(attributes.getPhoneOrderRecipeSpan());
                            session.setPhoneOrderReverseCartItemsEnabled(attributes.getPhoneOrderReverseCartItemsEnabled());
                            session.setPhoneOrderShowExtrasGridPopup(attributes.getPhoneOrderShowExtrasGridPopup());
                            session.setPhoneOrderShowSectionsInBottom(attributes.getPhoneOrderShowSectionsInBottom());
                            // PrintVouchersList is not a typed property. It is read from the
                            // attributes' additional-properties map and written back to JSON with
                            // the same ObjectMapper, or stored as an empty string when the key is
                            // absent.
                            Object printVouchersList = attributes.getAdditionalProperties().get("PrintVouchersList");
                            session.setPrintVouchersListJsonString(printVouchersList == null ? "" : objectMapper.writeValueAsString(printVouchersList));
                            session.setPrinterSettingsPrinter1Label(attributes.getPrinterSettingsPrinter1Label());
                            session.setPrinterSettingsPrinter2Label(attributes.getPrinterSettingsPrinter2Label());
                            session.setRestaurantGrayTableShowSplitPaymentPopUp(attributes.getRestaurantGrayTableShowSplitPaymentPopUp());
                            session.setShowAddTimePopupOnOrder(attributes.getShowAddTimePopupOnOrder());
                            session.setShowAllEposOrdersInSeparateMiddleSection(attributes.getShowAllEposOrdersInSeparateMiddleSection());
                            session.setShowDeliveryAndPaymentFiltersOnOrders(attributes.getShowDeliveryAndPaymentFiltersOnOrders());
                            session.setShowDeliveryTypePopupOnNewOrderBtnEnabled(attributes.getShowDeliveryTypePopupOnNewOrderBtnEnabled());
                            session.setShowFreeTimeOnReservationTableEnabled(attributes.getShowFreeTimeOnReservationTableEnabled());
                            session.setShowOldSplitPaymentPopup(attributes.getShowOldSplitPaymentPopup());
                            session.setShowPaymentFiltersOnEposOrders(attributes.getShowPaymentFiltersOnEposOrders());
                            session.setShowPermissionDialogInApp(attributes.getShowPermissionDialogInApp());
                            session.setShowSmallSunmiItemOnOrders(attributes.getShowSmallSunmiItemOnOrders());
                            session.setShowWebSourceOnOrderDetailScreen(attributes.getShowWebSourceOnOrderDetailScreen());
                            session.setSimpleOrderingAccountNoEnabled(attributes.getSimpleOrderingAccountNoEnabled());
                            session.setSimpleOrderingRestaurantNameEnabled(attributes.getSimpleOrderingRestaurantNameEnabled());
                            session.setSyncOrderPrintIdsEnabled(attributes.getSyncOrderPrintIdsEnabled());
                            session.setSyncOrderPrintIdsTimer(attributes.getSyncOrderPrintIdsTimer());
                            session.setTableOrdersRefreshTime(attributes.getTableOrdersRefreshTime());
                            session.setTillPinAuthenticationEnabled(attributes.getTillPinAuthenticationEnabled());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting additional attributes values in session " + Helper.getStackTrace(e));
                        }
                        try {
                            // EPOS design values come in three sets, default, Large and Mobile,
                            // each with category, recipe and section sizes. The default set also
                            // includes colors.
                            EposDynamicDesignTemplate eposDesign = landingTemplate.getTemplateData().getEposDynamicDesignTemplate();
                            session.setEposAddCustomDishButtonBackgroundColor(eposDesign.getEposAddCustomDishButtonBackgroundColor());
                            session.setEposAddCustomDishButtonTextColor(eposDesign.getEposAddCustomDishButtonTextColor());
                            session.setEposCategoryHeightSize(eposDesign.getEposCategoryHeightSize());
                            session.setEposCategorySelectedBackgroundColor(eposDesign.getEposCategorySelectedBackgroundColor());
                            session.setEposCategorySelectedTextColor(eposDesign.getEposCategorySelectedTextColor());
                            session.setEposCategoryTextSize(eposDesign.getEposCategoryTextSize());
                            session.setEposCategoryWidthSize(eposDesign.getEposCategoryWidthSize());
                            session.setEposOrderNotesButtonBackgroundColor(eposDesign.getEposOrderNotesButtonBackgroundColor());
                            session.setEposOrderNotesButtonTextColor(eposDesign.getEposOrderNotesButtonTextColor());
                            session.setEposRecipeHeightSize(eposDesign.getEposRecipeHeightSize());
                            session.setEposRecipeTextSize(eposDesign.getEposRecipeTextSize());
                            session.setEposRecipeWidthSize(eposDesign.getEposRecipeWidthSize());
                            session.setEposSectionHeightSize(eposDesign.getEposSectionHeightSize());
                            session.setEposSectionSelectedBackgroundColor(eposDesign.getEposSectionSelectedBackgroundColor());
                            session.setEposSectionSelectedTextColor(eposDesign.getEposSectionSelectedTextColor());
                            session.setEposSectionTextSize(eposDesign.getEposSectionTextSize());
                            session.setEposSectionWidthSize(eposDesign.getEposSectionWidthSize());
                            session.setLargeEposCategoryHeightSize(eposDesign.getLargeEposCategoryHeightSize());
                            session.setLargeEposCategoryTextSize(eposDesign.getLargeEposCategoryTextSize());
                            session.setLargeEposCategoryWidthSize(eposDesign.getLargeEposCategoryWidthSize());
                            session.setLargeEposRecipeHeightSize(eposDesign.getLargeEposRecipeHeightSize());
                            session.setLargeEposRecipeTextSize(eposDesign.getLargeEposRecipeTextSize());
                            session.setLargeEposRecipeWidthSize(eposDesign.getLargeEposRecipeWidthSize());
                            session.setLargeEposSectionHeightSize(eposDesign.getLargeEposSectionHeightSize());
                            session.setLargeEposSectionTextSize(eposDesign.getLargeEposSectionTextSize());
                            session.setLargeEposSectionWidthSize(eposDesign.getLargeEposSectionWidthSize());
                            session.setMobileEposCategoryHeightSize(eposDesign.getMobileEposCategoryHeightSize());
                            session.setMobileEposCategoryTextSize(eposDesign.getMobileEposCategoryTextSize());
                            session.setMobileEposCategoryWidthSize(eposDesign.getMobileEposCategoryWidthSize());
                            session.setMobileEposRecipeHeightSize(eposDesign.getMobileEposRecipeHeightSize());
                            session.setMobileEposRecipeTextSize(eposDesign.getMobileEposRecipeTextSize());
                            session.setMobileEposRecipeWidthSize(eposDesign.getMobileEposRecipeWidthSize());
                            session.setMobileEposSectionHeightSize(eposDesign.getMobileEposSectionHeightSize());
                            session.setMobileEposSectionTextSize(eposDesign.getMobileEposSectionTextSize());
                            session.setMobileEposSectionWidthSize(eposDesign.getMobileEposSectionWidthSize());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting EPOS design template values in session " + Helper.getStackTrace(e));
                        }
                        try {
                            // History template. Its last value goes to isRemoveAllOrdersAllowed
                            // rather than to the session.
                            HistoryTemplate history = landingTemplate.getTemplateData().getHistoryTemplate();
                            session.setOrderHistoryAdminPinTimer(history.getOrderHistoryAdminPinTimer());
                            session.setOrderHistoryPinAuthenticationByRedirection(history.getOrderHistoryPinAuthenticationByRedirection());
                            session.setOrderHistoryPinAuthenticationEnabled(history.getOrderHistoryPinAuthenticationEnabled());
                            session.setOrderHistoryRemoveAllCashOrdersEnabled(history.getOrderHistoryRemoveAllCashOrdersEnabled());
                            session.setOrderHistoryRemoveByMultiSelectionEnabled(history.getOrderHistoryRemoveByMultiSelectionEnabled());
                            session.setOrderHistoryRemoveSingleOrderEnabled(history.getOrderHistoryRemoveSingleOrderEnabled());
                            isRemoveAllOrdersAllowed = history.getAllowBothCashCardOrderHistoryDeletion();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting history template values in session " + Helper.getStackTrace(e));
                        }
                        try {
                            // Each getter reaches through getDashboardTemplate, so a null
                            // dashboard section skips all three flags.
                            session.setDashboardPinAuthenticationEnabled(landingTemplate.getTemplateData().getDashboardTemplate().getDashboardPinAuthenticationEnabled());
                            session.setPinAuthenticationEnabledOnSalesDashboard(landingTemplate.getTemplateData().getDashboardTemplate().getPinAuthenticationEnabledOnSalesDashboard());
                            session.setShowWebSourceOrderCountSectionOnSalesDashboard(landingTemplate.getTemplateData().getDashboardTemplate().getShowWebSourceOrderCountSectionOnSalesDashboard());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting dashboard template values in session " + Helper.getStackTrace(e));
                        }
                        try {
                            // Custom log switch and time span; both fail together if the logs
                            // section is absent.
                            session.setCustomLogsEnabled(landingTemplate.getTemplateData().getCustomAppLogsTemplate().getIsCustomAppLogsEnabled());
                            session.setCustomLogsTimeSpan(landingTemplate.getTemplateData().getCustomAppLogsTemplate().getCustomLogsTimeSpan());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting custom app logs template values in session " + Helper.getStackTrace(e));
                        }
                        try {
                            // showPresentation is called only after both presentation values are
                            // stored, and inside the same try, so a missing presentation section
                            // skips it.
                            session.setStaticDisplayImageLink(landingTemplate.getTemplateData().getPresentationDisplayModel().getStaticDisplayImageLink());
                            session.setIsPresentationEnabled(landingTemplate.getTemplateData().getPresentationDisplayModel().getPresentationEnabled());
                            showPresentation();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting presentation display template values in session " + Helper.getStackTrace(e));
                        }
                        try {
                            // Maps settings are copied into a map keyed by their field names and
                            // stored as a whole. The key comes from the first entry of
                            // getGoogleMapData, so an empty list throws after the map is saved and
                            // leaves the stored key unchanged.
                            GoogleMapsDynamicTemplate googleMaps = landingTemplate.getTemplateData().getGoogleMapsDynamicTemplate();
                            HashMap<String, Object> mapsDynamicData = new HashMap<>();
                            mapsDynamicData.put("GoogleMapsEnabledOnOrderDetail", googleMaps.getGoogleMapsEnabledOnOrderDetail());
                            mapsDynamicData.put("GoogleMapsScrollEnabled", googleMaps.getGoogleMapsScrollEnabled());
                            mapsDynamicData.put("GoogleMapsZoomEnabled", googleMaps.getGoogleMapsZoomEnabled());
                            mapsDynamicData.put("GoogleMapsRotateEnabled", googleMaps.getGoogleMapsRotateEnabled());
                            mapsDynamicData.put("GoogleMapsAlternativeRouteEnabled", googleMaps.getGoogleMapsAlternativeRouteEnabled());
                            mapsDynamicData.put("GoogleMapsDetailRedirectionEnabled", googleMaps.getGoogleMapsDetailRedirectionEnabled());
                            mapsDynamicData.put("GoogleMapsSearchBarEnabled", googleMaps.getGoogleMapsSearchBarEnabled());
                            mapsDynamicData.put("GoogleMapsLocationSearchByGoogle", googleMaps.getGoogleMapsLocationSearchByGoogle());
                            mapsDynamicData.put("GoogleMapsSourceMarkerIcon", googleMaps.getGoogleMapsSourceMarkerIcon());
                            mapsDynamicData.put("GoogleMapsDestinationMarkerIcon", googleMaps.getGoogleMapsDestinationMarkerIcon());
                            mapsDynamicData.put("GoogleMapsSourceLabel", googleMaps.getGoogleMapsSourceLabel());
                            mapsDynamicData.put("GoogleMapsDestinationLabel", googleMaps.getGoogleMapsDestinationLabel());
                            mapsDynamicData.put("GoogleMapsDistanceLimit", googleMaps.getGoogleMapsDistanceLimit());
                            mapsDynamicData.put("GoogleMapsAlternativeRouteColor", googleMaps.getGoogleMapsAlternativeRouteColor());
                            mapsDynamicData.put("GoogleMapsViewType", googleMaps.getGoogleMapsViewType());
                            mapsDynamicData.put("GoogleMapsSearchHintSource", googleMaps.getGoogleMapsSearchHintSource());
                            mapsDynamicData.put("GoogleMapsSearchHintDestination", googleMaps.getGoogleMapsSearchHintDestination());
                            session.setGoogleMapsDynamicData(mapsDynamicData);
                            session.setGoogleMapsKey(landingTemplate.getGoogleMapData().get(0).getGoogleMapKeysObject());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting google maps template values in session " + Helper.getStackTrace(e));
                        }
                        try {
                            // Marketing automation template stored as the mapped object; a failure
                            // leaves the previous one.
                            session.setMarketingAutomationTemplate(landingTemplate.getTemplateData().getMarketingAutomationTemplate());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while putting marketing automation template values in session " + Helper.getStackTrace(e));
                        }

                        List<SideMenuTemplate> sideMenuTemplateName = landingTemplate.getTemplateData().getSideMenuTemplate();
                        String brandNameStr = merchantData.getBrand().getBrandName().trim();

                        // The side menu toggle gets its listener only here, and the listener is
                        // set again on each successful load.
                        toggleBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Helper.appendLogText("Landing - toggleBtn.setOnClickListener - onClick() - Side Menu Button is clicked.");
                                openDrawerAnyWhere();
                            }
                        });
                        if (merchantData.getBrand().getBrandBranch().getBrandBranchAddress() != null) {
                            session.setStoreAddress(merchantData.getBrand().getBrandBranch().getBrandBranchAddress());
                        }
                        if (merchantData.getBrand().getBrandBranch().getBrandBranchContact() != null) {
                            session.setStoreContact(merchantData.getBrand().getBrandBranch().getBrandBranchContact());
                        }
                        // The header logo is loaded only when the branch has one. The same icon
                        // serves as placeholder and error image, and an exception from Picasso
                        // shows a toast instead.
                        if (merchantData.getBrand().getBrandBranch().getBrandBranchLogo() != null) {
                            brandLogoUrl = merchantData.getBrand().getBrandBranch().getBrandBranchLogo();
                            session.setBrandLogo(brandLogoUrl);
                            try {
                                Picasso.with(Landing.this).load(brandLogoUrl).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_loading_icon).into(logo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "There was some error in loading logo, Please try again.", Toast.LENGTH_SHORT).show();
                                Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 200 \nException while setting brand image with picasso " + Helper.getStackTrace(e));
                            }
                        }
                        // Reloads the user map after the setters above and before getOrderSettings
                        // and getBookingSettings read its "BrandId" entry.
                        merchantSession = session.getUserInfo();
                        //Turning on the service to sync offline data if required
                        try {
                            // The flag is stored first and then read back from the session. If
                            // storing fails, the previously stored flag decides whether the sync
                            // starts.
                            session.setLoyaltyOfflineDataSyncEnabled(landingTemplate.getTemplateData().getAdditionalAttributes().getLoyaltyOfflineDataSyncEnabled());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("Landing -> offlineDataSync -> ", "Exception " + e.getMessage());
                        }
                        try {
                            if (session.getLoyaltyOfflineDataSyncEnabled()) {
                                // Runs on every successful load, through the OfflineDataSync
                                // singleton.
                                OfflineDataSync offlineDataSync = OfflineDataSync.getInstance(Landing.this);
                                offlineDataSync.startRepeatingTask();
                                Log.wtf("Landing -> offlineDataSync -> ", "Initializing by singleton.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("Landing -> offlineDataSync -> ", "Exception " + e.getMessage());
                        }
                        //Keep only the landing tiles the merchant has permission for
                        List<Tile> tiles = landingTemplate.getTemplateData().getHomeTemplate().getTiles();
                        // Tiles are matched by token: each of the nine known tokens needs one
                        // permission flag, and any other token is always kept. Example: tokens
                        // scan, order and news with CanScanCard false and CanViewOrders true leave
                        // order and news. The "recipe" tile depends on getCanViewDeli. A null
                        // token throws in the switch and ends in the outer catch.
                        List<Tile> permissionList = new ArrayList<Tile>();
                        for (Tile tile : tiles) {
                            switch (tile.getToken()) {
                                case "scan":
                                    if (featurePermissions.getCanScanCard()) permissionList.add(tile);
                                    break;
                                case "dashboard":
                                    if (featurePermissions.getCanCkeckDashboard()) permissionList.add(tile);
                                    break;
                                case "product":
                                    if (featurePermissions.getCanViewProducts()) permissionList.add(tile);
                                    break;
                                case "order":
                                    if (featurePermissions.getCanViewOrders()) permissionList.add(tile);
                                    break;
                                case "history":
                                    if (featurePermissions.getCanViewHistory()) permissionList.add(tile);
                                    break;
                                case "reward":
                                    if (featurePermissions.getCanViewRewards()) permissionList.add(tile);
                                    break;
                                case "offer":
                                    if (featurePermissions.getCanViewOffers()) permissionList.add(tile);
                                    break;
                                case "campaign":
                                    if (featurePermissions.getCanViewCampaigns()) permissionList.add(tile);
                                    break;
                                case "recipe":
                                    if (featurePermissions.getCanViewDeli()) permissionList.add(tile);
                                    break;
                                default:
                                    permissionList.add(tile);
                            }
                        }
                        // A new adapter is built for each load rather than updating the old one.
                        adapter = new LandingAdapter(permissionList, Landing.this);
                        recyclerView.setAdapter(adapter);
                        //Running animation on recyclerView item to give user UI experience
                        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Landing.this, R.anim.layout_animation_up_to_down);
                        recyclerView.setLayoutAnimation(controller);
                        // Scheduling the animation replays it on the next layout, so the tiles
                        // animate on each reload.
                        recyclerView.scheduleLayoutAnimation();
                        progressBar.setVisibility(View.GONE);
                        //Once the landing API is called with success, we get Firebase push notification token and send on server
                        getFirebaseNotificationToken();
                        // getOrderSettings and getBookingSettings call the same endpoint on their
                        // own and cache the reply under different keys.
                        getOrderSettings();
                        getBookingSettings();
                        new Helper().getAllRegisteredCustomersList(Landing.this, session);
                        try {
                            Log.wtf("Landing -> ", "Helper().updateCacheConfigLocally(Landing.this); -> called");
                            new Helper().updateOrderConfigLocally(Landing.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("Landing -> ", "Helper().updateCacheConfigLocally(Landing.this); -> Exception -> " + e.getMessage());
                        }
                    } else if (infoObj.getInt("Status") == 404) {
                        try {
                            session.setLandingTemplateCacheApiResult(null);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == 404");
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Status 400 - Please try again", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            session.setLandingTemplateCacheApiResult(null);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        Helper.appendLogText("Landing - getMerchantTemplate() - API called - onSuccess() - \"Status\" == NOT 200");
                        progressBar.setVisibility(View.GONE);
                        Toast.makeText(getApplicationContext(), "Status NOT 200 - Please try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    try {
                        session.setLandingTemplateCacheApiResult(null);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    e.printStackTrace();
                    Helper.appendLogText("Landing - getMerchantTemplate() - API called - Main catch (Exception e) " + Helper.getStackTrace(e));
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                try {
                    session.setLandingTemplateCacheApiResult(null);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                Helper.appendLogText("Landing - getMerchantTemplate() - API called - onError(VolleyError volleyError) - Network Error");
                progressBar.setVisibility(View.GONE);
                volleyError.printStackTrace();
                Toast.makeText(getApplicationContext(), "Network Error, Please try again.", Toast.LENGTH_SHORT).show();
            }

        });
    }


    /**
     * Fetches order and reservation settings for the session brand and stores them in GlobalClass
     * and the session. When printer auto discovery is on, it also starts the printer searches.
     */
    private void getOrderSettings() {

        GlobalClass globalClass = (GlobalClass) getApplication();

        String url = "/api/BrandSetting/getOrderandReservation/" + merchantSession.get("BrandId");
        Helper.appendLogText("landing - getOrderSettings() called \nAPI URL - " + url);
        // GET with a null body through jsonObjectRequest.
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("landing - getOrderSettings() - onSuccess()");
                Log.wtf("getOrderSettings ---> ", "Result of the API ----> " + result);
                try {
                    JSONObject obj = new JSONObject(result);

                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("getOrderSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));

                    if (infoObj.getInt("Status") == 200) {
                        try {
                            // The raw reply is cached only on Status 200. The else branch, the
                            // catch and onError all store null.
                            session.setOrderSettingsCacheApiResult(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                            session.setOrderSettingsCacheApiResult(null);
                        }
                        Helper.appendLogText("landing - getOrderSettings() - onSuccess() - Status 200");
                        Log.wtf("getOrderSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        ObjectMapper objectMapper = new ObjectMapper();

                        // Unlike the template, the whole reply object, Info included, is mapped
                        // into Settings.
                        Settings settings = objectMapper.readValue(obj.toString(), Settings.class);

                        globalClass.setSettingsModel(settings);

                        // These lines only log selected order settings.
                        Log.wtf("Landing getOrderSettings ---> ", "isOrdersActive ----> " + settings.getOrderSettings().getActive());
                        Log.wtf("Landing getOrderSettings ---> ", "isHomeDeliveryOrdersActive ----> " + settings.getOrderSettings().getHomeDeliveryActive());
                        Log.wtf("Landing getOrderSettings ---> ", "isClickAndCollectOrderActive ----> " + settings.getOrderSettings().getClickCollectActive());
                        Log.wtf("Landing getOrderSettings ---> ", "isConfirmOrdersByDefault ----> " + settings.getOrderSettings().getAcceptDefault());
                        Log.wtf("Landing getOrderSettings ---> ", "minimumDeliveryTime ----> " + settings.getOrderSettings().getMinDeliveryTime());
                        Log.wtf("Landing getOrderSettings ---> ", "minimumCollectionTime ----> " + settings.getOrderSettings().getMinCollectionTime());
                        Log.wtf("Landing getOrderSettings ---> ", "maxOrdersOnDeliverySlot ----> " + settings.getOrderSettings().getMaxOrderPerDeliverySlot());
                        Log.wtf("Landing getOrderSettings ---> ", "maxOrdersOnCollectionSlot ----> " + settings.getOrderSettings().getMaxOrderPerCollectionSlot());
                        Log.wtf("Landing getOrderSettings ---> ", "minimumDeliveryOrderAmount ----> " + settings.getOrderSettings().getMinDeliveryOrderAmount());
                        Log.wtf("Landing getOrderSettings ---> ", "minimumCollectionOrderAmount ----> " + settings.getOrderSettings().getMinCollectionOrderAmount());
                        Log.wtf("Landing getOrderSettings ---> ", "numberOfPrintCopies ----> " + settings.getOrderSettings().getNoOfPrintCopies());
                        Log.wtf("Landing getOrderSettings ---> ", "isAutoPrint ----> " + settings.getOrderSettings().getAutoPrint());
                        Log.wtf("Landing getOrderSettings ---> ", "isFutureOrderPrint ----> " + settings.getOrderSettings().getPrintFutureOrders());
                        Log.wtf("Landing getOrderSettings ---> ", "isPrintOrderStatus ----> " + settings.getOrderSettings().isPrintOrderStatus());
                        Log.wtf("Landing getOrderSettings ---> ", "isPrintCheckboxesWithItems ----> " + settings.getOrderSettings().isPrintCheckBox());
                        Log.wtf("Landing getOrderSettings ---> ", "isPrintKitchenReceipt ----> " + settings.getOrderSettings().isKitchenReceipt());
                        Log.wtf("Landing getOrderSettings ---> ", "printTextIncrementValue ----> " + settings.getOrderSettings().getPrintTextIncrement());
                        Log.wtf("Landing getOrderSettings ---> ", "isRejectPaidOrders ----> " + settings.getOrderSettings().isRejectPaidOrders());
                        Log.wtf("Landing getOrderSettings ---> ", "KitchenPrintTextIncrement ----> " + settings.getOrderSettings().getKitchenPrintTextIncrement());

                        // Each value has its own try, so one failing getter does not stop the
                        // others.
                        try {
                            session.setAcceptOrdersByDefault(settings.getOrderSettings().getAcceptDefault());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            session.setMobileReceiptSize(settings.getOrderSettings().getMobilePrintTextIncrement());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            session.setMobileKitchenReceiptSize(settings.getOrderSettings().getMobileKitchenPrintTextIncrement());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            session.setEposRoundUpTotalBill(settings.getOrderSettings().getEposRoundUpTotalBill());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            session.setEposCollectionServiceChargesEnabled(settings.getOrderSettings().getEposCollectionServiceChargesEnabled());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            session.setEposDeliveryServiceChargesEnabled(settings.getOrderSettings().getEposDeliveryServiceChargesEnabled());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            session.setEposWalkInServiceChargesEnabled(settings.getOrderSettings().getEposWalkInServiceChargesEnabled());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            session.setEposDineInServiceChargesByPercentageEnabled(settings.getOrderSettings().getEposDineInServiceChargesByPercentageEnabled());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // With printer auto discovery on, each interface is searched and
                        // SearchStartTask shows the saved printers' status, as Order does.
                        try {
                            // Three searches are queued, one per interface prefix. With execute()
                            // they run one after another on AsyncTask's shared serial executor,
                            // and the third completion triggers the printer check. If
                            // getPrinterAutoDiscovery throws, nothing is searched.
                            if (settings.getOrderSettings().getPrinterAutoDiscovery()) {
                                for (String portType : new String[]{"TCP:", "USB:", "BT:"}) {
                                    new SearchStartTask().execute(portType);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            session.setOrderSettingsCacheApiResult(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Helper.appendLogText("landing - getOrderSettings() - onSuccess() - Status NOT 200");
                        String message = infoObj.getString("Message");
                        Log.wtf("Landing getOrderSettings ---> ", "API status not correct and message is ----> " + message);
                    }


                } catch (Exception e) {
                    try {
                        session.setOrderSettingsCacheApiResult(null);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    Helper.appendLogText("landing - getOrderSettings() - onSuccess() - catch (Exception e) " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Log.wtf("Landing getOrderSettings ---> ", "JSONException | JsonProcessingException thrown ----> ");

                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                try {
                    session.setOrderSettingsCacheApiResult(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Helper.appendLogText("landing - getOrderSettings() - onError() - Network Error.");
                volleyError.printStackTrace();
                Log.wtf("Landing getOrderSettings ---> ", "onError(VolleyError volleyError ----> ");
            }
        });

    }

    /**
     * Uses the same endpoint as getOrderSettings, here only to cache the reply as booking
     * settings. The reply is mapped into Settings before caching, so a body that fails to map goes
     * to the catch and stores null instead.
     */
    private void getBookingSettings() {
        try {
            String url = "/api/BrandSetting/getOrderandReservation/" + merchantSession.get("BrandId");
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("getBookingSettings ---> ", "Result of the API ----> " + result);
                    try {
                        JSONObject obj = new JSONObject(result);

                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("getBookingSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        if (infoObj.getInt("Status") == 200) {
                            Log.wtf("getBookingSettings ---> ", "info object status ----> " + infoObj.getInt("Status"));
                            ObjectMapper objectMapper = new ObjectMapper();
                            Settings settings = objectMapper.readValue(obj.toString(), Settings.class);
                            try {
                                session.setBookingSettingsCacheApiResult(result);
                            } catch (Exception e) {
                                e.printStackTrace();
                                session.setBookingSettingsCacheApiResult(null);
                            }
                        } else {
                            try {
                                session.setBookingSettingsCacheApiResult(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } catch (Exception e) {
                        try {
                            session.setBookingSettingsCacheApiResult(null);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    try {
                        session.setBookingSettingsCacheApiResult(null);
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            // A failure while building or sending the request also clears the booking cache.
            try {
                session.setBookingSettingsCacheApiResult(null);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            ex.printStackTrace();
        }
    }

    /**
     * Saves a found printer into the printer-1 or printer-2 table chosen by printerNumber. It adds
     * a row for the brand if none exists and updates the existing one otherwise. Errors are only
     * logged.
     */
    private void registerPrinter(PortInfo portInfo) {
        try {
            int brandId = session.getBrandId();
            String portName = portInfo.getPortName();

            // Any port name containing "USB" is stored as just "USB:".
            if (portName.contains("USB")) {
                portName = "USB:";
            }
            // Model index, paper size and cash drawer polarity are fixed values here. They are not taken
            // from the found printer; only port name, MAC address and model name come from
            // portInfo.
            int modelIndex = 2;

            // The port settings string comes from ModelCapability for the fixed model index.
            String portSettings = ModelCapability.getPortSettings(modelIndex);
            String macAddress = portInfo.getMacAddress();
            String modelName = portInfo.getModelName();
            boolean cashDrawerOpenActiveHigh = true;
            int papersize = 576;

            // The model stores these two key strings and id 0 with the printer settings.
            String key = "pref_key_printer_settings_json";
            String key2 = "pref_key_allreceipts_settings";
            int id = 0;

            PrinterSettings printerSettings = new PrinterSettings(modelIndex, portName, portSettings, macAddress, modelName, cashDrawerOpenActiveHigh, papersize);
            PrinterSettingModel printerSettingModel = new PrinterSettingModel(brandId, key, key2, id, printerSettings);
            // Existence is checked per brand id, so each brand has at most one row per table
            // through this method.
            switch (printerNumber) {
                case 1:
                    if (!printSettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                        printSettingLocalDB.addPrinterSettings(printerSettingModel);
                    } else {
                        printSettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSettingModel);
                    }
                    break;

                case 2:
                    if (!print2SettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                        print2SettingLocalDB.addPrinterSettings(printerSettingModel);
                    } else {
                        print2SettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSettingModel);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Landing -> registerPrinter -> ExceptionMessage -> ", e.getMessage());
        }
    }


    /**
     * Shows a snack bar on the drawer layout with a DISMISS action, white text and the given color
     * resource as its background.
     */
    private void showSnackBar(String msg, int color) {
        Helper.showSnackBar(findViewById(R.id.drawerLayout), msg, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(color));
    }

    /**
     * Fetches the current FCM token asynchronously and posts it through Helper.postFcmToken with
     * the tag "Landing". A failed task is only logged.
     */
    private void getFirebaseNotificationToken() {
        Helper.appendLogText("Landing - getFirebaseNotificationToken() called.");
        Helper.appendLogText("Landing - getFirebaseNotificationToken() - FirebaseMessaging.getInstance().getToken().addOnCompleteListener().");
        // A Task listener added without an executor runs on the main thread.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                Helper.appendLogText("Landing - getFirebaseNotificationToken() - FirebaseMessaging.getInstance().getToken().addOnCompleteListener() - onComplete(@NonNull Task<String> task)");
                if (!task.isSuccessful()) {
                    Helper.appendLogText("Landing - getFirebaseNotificationToken() - FirebaseMessaging.getInstance().getToken().addOnCompleteListener() - onComplete() - task is not successful.");
                } else {
                    String token = task.getResult();
                    Log.wtf("MainActivity", "Landind ---> NEW_TOKEN received");
                    Helper.appendLogText("Landing - getFirebaseNotificationToken() - FirebaseMessaging.getInstance().getToken().addOnCompleteListener() - onComplete() \n***********NEW_TOKEN received***********");

                    Helper helper = new Helper();
                    helper.postFcmToken(token, Landing.this, "Landing");

                }
            }
        });
    }

    /**
     * Full-screen popup showing a message. Its only button clears the whole session, finishes this
     * activity and opens Login.
     */
    private void showAlertPopup(String msg) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = layoutInflater.inflate(R.layout.alert_dialog_popup, null, false);
        TextView alertMsg, alertOkBtn;
        alertMsg = inflatedView.findViewById(R.id.idAlertDialogPopupMessage);
        alertOkBtn = inflatedView.findViewById(R.id.idAlertDialogPopupOkBtn);
        DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // Created non-focusable, so key events still reach the activity.
        PopupWindow alertPopup = new PopupWindow(inflatedView, width, height, false);
        alertPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // -1 is MATCH_PARENT, which overrides the pixel height passed to the constructor.
        alertPopup.setHeight(-1);
        alertPopup.setOutsideTouchable(false);
        alertPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
        alertMsg.setText(msg);
        alertOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertPopup.dismiss();
                // Clears every key through the session's editor; apply saves in the background.
                session.editor.clear();
                session.editor.apply();
                Landing.this.finish();
                Intent startLoginActivity = new Intent(Landing.this, Login.class);
                Landing.this.startActivity(startLoginActivity);
            }
        });

    }

    /**
     * Asks the server for the latest version code as plain text and compares it with a fixed local
     * code.
     */
    private void checkUpdate() {
        networkManager.stringRequest(null, "/api/Version/getGiftClubBusinessUpdatedVersion", Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                int versionCode = 388;
                try {
                    // Integer.valueOf throws on a non-numeric reply, which is caught and logged,
                    // so no dialog appears. Example: a reply of "400" shows the dialog, while
                    // "388" or lower does nothing.
                    int serverVersion = Integer.valueOf(result);
                    if (versionCode < serverVersion) {
                        showUpdateDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("UpdateSuccess", "Landing -> update -> onSuccess -> exception -> " + e.fillInStackTrace());
                }
                Log.wtf("UpdateSuccess", "Landing -> update -> onSuccess -> " + result);
            }

            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.wtf("UpdateError", "Landing -> update -> onError --> " + volleyError.fillInStackTrace());
            }
        });
    }


    /**
     * Non-cancelable dialog whose button opens the store listing for this package. Nothing
     * dismisses it, so it stays over this screen after the store returns.
     */
    public void showUpdateDialog() {
        // Device-default no-action-bar dialog theme on API 21 and up, plain Dialog below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            updateDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        } else {
            updateDialog = new Dialog(this);
        }
        updateDialog.setContentView(R.layout.update_version_dialog);
        Button updateBtn = updateDialog.findViewById(R.id.idUpdateVersionBtn);
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                try {
                    // Opens the store app's listing for this package. When no app handles that
                    // scheme, the web store page opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });
        updateDialog.show();
    }

    /**
     * Full-screen chooser popup with camera, gallery and cancel options. Each choice dismisses the
     * popup before acting.
     */
    private void showSelectImageGetTypePopup() {
        try {
            Helper.appendLogText("Landing - showSelectImageGetTypePopup() - Called");
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.select_camera_or_gallery_popup, null, false);
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // Focusable so the popup can take key events; height -1 then makes it fill the parent.
            selectImageGetTypePopup = new PopupWindow(inflatedView, width, height, true);
            selectImageGetTypePopup.setHeight(-1);
            selectImageGetTypePopup.setOutsideTouchable(false);
            // The second call wins, leaving outside touches enabled.
            selectImageGetTypePopup.setOutsideTouchable(true);

            //Using below code to be able to handle backButton Event in fullscreen mode.
            selectImageGetTypePopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
            // Lets the content view hold focus in touch mode, so its key listener receives the
            // back key.
            selectImageGetTypePopup.getContentView().setFocusableInTouchMode(true);

            selectImageGetTypePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Back dismisses only the popup and consumes the event, so the activity's back
                    // handling does not also run. Other keys pass on.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        try {
                            if (selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                                selectImageGetTypePopup.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }
            });

            TextView headingTextView = inflatedView.findViewById(R.id.idSelectCameraOrGalleryHeadingTv);
            LinearLayout cameraBtn = inflatedView.findViewById(R.id.idSelectCameraOrGalleryCameraLayout);
            LinearLayout galleryBtn = inflatedView.findViewById(R.id.idSelectCameraOrGalleryGalleryLayout);
            TextView cancelBtn = inflatedView.findViewById(R.id.idSelectCameraOrGalleryCancelBtn);

            headingTextView.setText("Choose");
            // Dismisses the chooser and then goes through the camera permission check.
            cameraBtn.setOnClickListener(v -> {
                try {
                    if (selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                        selectImageGetTypePopup.dismiss();
                    }
                    setupCamera();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            // Dismisses the chooser and then goes through the gallery permission check.
            galleryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                            selectImageGetTypePopup.dismiss();
                        }
                        setupGallery();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                            selectImageGetTypePopup.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // On any setup error, a popup that is already showing is dismissed.
            try {
                if (selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                    selectImageGetTypePopup.dismiss();
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera directly when Helper reports the permission. Otherwise it asks, and
     * onRequestPermissionsResult opens the camera on grant.
     */
    private void setupCamera() {
        if (helper.hasCameraPermission(Landing.this)) {
            openCamera();
        } else {
            requestCameraPermission();
        }
    }

    /**
     * Same pattern as setupCamera, for the gallery permission.
     */
    private void setupGallery() {
        if (helper.hasGalleryPermission(Landing.this)) {
            openGallery();
        } else {
            requestGalleryPermission();
        }
    }

    private void requestCameraPermission() {
        // Below API 33, storage write permission is requested along with the camera, so the
        // request holds one or two permissions.
        boolean isTiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        List<String> requestPermissions = new ArrayList<>();
        requestPermissions.add(Manifest.permission.CAMERA);

        if (!isTiramisu) {
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        ActivityCompat.requestPermissions(this, requestPermissions.toArray(new String[requestPermissions.size()]), REQUEST_CAMERA_PERMISSION);
    }

    /**
     * Asks for READ_MEDIA_IMAGES on API 33 and up and WRITE_EXTERNAL_STORAGE below, one permission
     * per request.
     */
    private void requestGalleryPermission() {
        String mediaPermission = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mediaPermission = Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            mediaPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }
        ActivityCompat.requestPermissions(this, new String[]{mediaPermission}, REQUEST_GALLERY_PERMISSION);
    }

    /**
     * For the camera, access counts as granted only when every requested permission was granted:
     * length 1 checks one result, length 2 checks both. An empty array, from an interrupted
     * request, counts as denied. Example: below API 33, camera granted and storage denied shows
     * the denied toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            boolean isGranted = false;
            if (permissions.length == 1) {
                isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            } else if (permissions.length == 2) {
                isGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED;
            }
            if (isGranted) {
                openCamera();
            } else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_GALLERY_PERMISSION) {
            // The gallery needs one granted result; an empty result counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(this, "Gallery permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Inserts a MediaStore row with a title and description to get a content URI, then asks the
     * camera to save the photo there. If the insert or the launch fails, the error is printed and
     * no camera opens.
     */
    private void openCamera() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera");
            image_uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri);
            cameraLauncher.launch(cameraIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_PICK on the external images collection; galleryLauncher handles the result.
     */
    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryLauncher.launch(intent);
    }


    /**
     * Uploads in two steps. The bytes go to uploadDealImageToServer, whose reply is the stored
     * image name; quotes are stripped and the name appended to a fixed image base URL, which
     * updateBrandBranchLogo then saves for brandBranchId. The progress dialog is dismissed on each
     * success and error path.
     */
    private void uploadImage(Bitmap bitmap) {
        try {
            byte[] imageByteArray = ImageHelper.convertBitmapToByteArray(bitmap);
            try {
                // Non-cancelable progress dialog. If it cannot be shown, the upload continues
                // without it.
                progressDialog = ProgressDialog.show(this, "", "Wait for image...", false, false);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            remoteDbHandler.uploadDealImageToServer(imageByteArray, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("Landing - addLogoImage() - onPickResult() - remoteDbHandler.uploadDealImageToServer() - onSuccess() - Result below \n" + result);
                    Log.wtf("Success: ", result);
                    // Example: a reply of abc.jpg wrapped in double quotes becomes the base URL
                    // followed by abc.jpg.
                    logoImageUrl = "https://images.example/images/" + result.replace("\"", "");
                    Helper.appendLogText("Landing - addLogoImage() - onPickResult() - remoteDbHandler.uploadDealImageToServer() - onSuccess() -  \nLogo Image URL created with result - \"" + logoImageUrl + "\"");
                    Helper.appendLogText("Landing - addLogoImage() - onPickResult() -  remoteDbHandler.updateBrandBranchLogo() \nAPI URL - \"/api/BrandBranch/updateBrandBranchInfo\" \nparams for the API sent \nBrandBranchLogo, "+ logoImageUrl + "\nBrandBranchId, "+ brandBranchId);
                    remoteDbHandler.updateBrandBranchLogo(logoImageUrl, brandBranchId, new VolleyCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Helper.appendLogText("Landing - addLogoImage() - onPickResult() - remoteDbHandler.updateBrandBranchLogo() - onSuccess() - Result below \n" + result);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            try {
                                // Reloads the header from the new URL, with a different error
                                // image than the template load uses.
                                Picasso.with(Landing.this).load(logoImageUrl).placeholder(R.drawable.img_loading_icon).error(R.drawable.car_img).into(logo);
                                Helper.appendLogText("Landing - addLogoImage() - onPickResult() - remoteDbHandler.updateBrandBranchLogo() - onSuccess() - New Image is now set in app header.");
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(getApplicationContext(), "There was some error in loading image, Please try again.", Toast.LENGTH_SHORT).show();
                                Helper.appendLogText("Landing - addLogoImage() - onPickResult() - remoteDbHandler.updateBrandBranchLogo() - onSuccess() \nException while setting brand image with picasso " + Helper.getStackTrace(e));
                            }
                        }

                        @Override
                        public void onError() {
                            Toast.makeText(getApplicationContext(), "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Helper.appendLogText("Landing - addLogoImage() - onPickResult() - remoteDbHandler.updateBrandBranchLogo() - onError() - Network Error.");
                        }
                    });
                }

                @Override
                public void onError() {
                    Toast.makeText(getApplicationContext(), "Image does not upload, check your network and try again!", Toast.LENGTH_LONG).show();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    logo.setImageResource(R.drawable.plus_icon);
                    Helper.appendLogText("Landing - addLogoImage() - onPickResult() - remoteDbHandler.uploadDealImageToServer() - onError() - Network Error.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        // Handles the logout text and the header logo; other ids do nothing.
        switch (view.getId()) {
            case R.id.idLandingLogOutButton:
                Helper.appendLogText("Landing - LOGOUT Button clicked\n" + "MyFirebaseMessagingService.firebaseTempOrderIds.clear(); \nSyncAutoPrintingOrders.syncAutoPrintTempOrderIds.clear(); \nHelper.syncPrintIdTimerModels.clear(); \nHelper.isSyncPrintIdTimerRunning = false; \nsession.editor.clear(); \nsession.editor.apply(); \nthis.finish(); \nIntent startLoginActivity = new Intent(Landing.this, Login.class); \nLanding.this.startActivity(startLoginActivity); \n\n*****Redirected to Login Activity*****");
                // Logs are sent before the session is cleared, since getLogText and getBrandFlavor
                // read from it.
                new Helper().sendLogsToServer(session.getLogText(), session.getBrandFlavor());
                try {
                    // These static order id lists, print timer models and the timer flag outlive
                    // the activity, so they are emptied here. A failure among them does not stop
                    // the logout.
                    MyFirebaseMessagingService.firebaseTempOrderIds.clear();
                    SyncAutoPrintingOrders.syncAutoPrintTempOrderIds.clear();
                    Helper.syncPrintIdTimerModels.clear();
                    Helper.isSyncPrintIdTimerRunning = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Wipes the session before Login starts, so the next sign-in begins from empty
                // preferences.
                session.editor.clear();
                session.editor.apply();
                this.finish();
                Intent startLoginActivity = new Intent(Landing.this, Login.class);
                Landing.this.startActivity(startLoginActivity);
                break;
            case R.id.idLandingLogo:
                Helper.appendLogText("Landing - Header Logo Image clicked\n"+"this will call the addLogoImage() method now to show the popup to set new image.");
                // With camera and gallery both enabled, the chooser is shown; with only one
                // enabled, the tap goes straight to it; with neither, the tap does nothing.
                if(session.getEnableCameraOption() && session.getEnableGalleryOption()){
                    showSelectImageGetTypePopup();
                }else if (session.getEnableCameraOption()){
                    setupCamera();
                }else if (session.getEnableGalleryOption()){
                    setupGallery();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Helper.appendLogText("Landing - Tablet Back Button Clicked.");
        // Back presses go to the inherited handler.
        onBackPressedAnyWhere();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reads the tag from the delivered intent only when readTag.isTagRed() is true.
        if (readTag.isTagRed()) {
            readTag.readNFCCard(intent);
        }
    }

    @Override
    protected void onResume() {
        // Enables NFC dispatch when NFC is present and on, reloads the template, and sets the grid
        // columns by orientation.
        super.onResume();
        Helper.appendLogText("Landing - onResume()");
        if (nfcAdapter != null) {
            if (!nfcAdapter.isEnabled()) {
                // NFC present but switched off shows a toast. Without NFC hardware this block is
                // skipped silently.
                Toast.makeText(getApplicationContext(), "Please enable NFC", Toast.LENGTH_LONG).show();
            } else {
                readTag.enableForegroundDispatch(getClass().getName(), nfcAdapter);
            }
        }
        getMerchantTemplate();
        //Applying logic to view 2 columns for portrait mode, and 4 column for landscape mode for grid layout
        try {
            // Four columns in landscape and two otherwise. The layout manager is replaced on every
            // resume.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Helper.appendLogText("Landing - onPause()");

    }

    /**
     * Searches one interface per run. doInBackground runs off the main thread, and onPostExecute
     * runs on the main thread, where it stores the results and may check the printers.
     */
    private class SearchStartTask extends AsyncTask<String, Void, String> {

        /**
         * Result list for this run; it is never null once doInBackground finishes.
         */
        private List<PortInfo> mPortList;

        SearchStartTask() {
        }

        @Override
        protected String doInBackground(String... param) {
            Log.wtf("SearchStartTask -> doInBackground  ->  ", param[0] + " count -> " + count);
            try {
                // A StarIOPortException yields an empty list. The prefix is returned so
                // onPostExecute knows which interface list to update.
                mPortList = StarIOPort.searchPrinter(param[0], getApplicationContext());
            } catch (StarIOPortException e) {
                mPortList = new ArrayList<>();
            }

            return param[0];
        }


        @Override
        protected void onPostExecute(String portName) {
            // Incremented on every completion, whether or not ports were found.
            count++;
            Log.wtf("SearchStartTask -> onPostExecute -> mPortList.size ->  ", mPortList.size() + " count -> " + count);
            Log.wtf("SearchStartTask -> onPostExecute -> portName ->  ", portName);
            // Only a non-empty result replaces the stored list for that interface.
            if (mPortList.size() > 0) {
                switch (portName) {
                    case "TCP:":
                        wifiList = mPortList;
                        break;
                    case "USB:":
                        usbList = mPortList;
                        break;
                    case "BT:":
                        blueToothList = mPortList;
                        break;
                }
            }
            // Runs the check on every third completion. Example: one auto discovery queues TCP,
            // USB and BT, the count reaches 1, 2 and 3, and the check runs after BT.
            if (count % 3 == 0) {
                // Printer 1 check uses the settings saved in PrintSettingLocalDB for this brand.
                // Null means none are saved, and the check is skipped.
                PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                if (printerSettingModel != null) {
                    try {
                        PrinterSettings printerSettings = printerSettingModel.getPrinterSettings();
                        // A saved TCP printer is matched against the found Wi-Fi ports by trimmed
                        // MAC address.
                        if (printerSettings.getPortName().contains("TCP")) {
                            if (!wifiList.isEmpty()) {
                                boolean printerFound = false;
                                for (int i = 0; i < wifiList.size(); i++) {
                                    if (printerSettings.getMacAddress().trim().equals(wifiList.get(i).getMacAddress().trim())) {
                                        printerFound = true;
                                        StarIOPort wifiPort = null;
                                        try {
                                            // The port is opened at the address the search found,
                                            // with a 3000 ms timeout. The status checks run in the
                                            // order offline, paper empty, cover open, and only the
                                            // first one that fails is reported. A
                                            // StarIOPortException from opening or reading the port
                                            // is shown as its message.
                                            wifiPort = StarIOPort.getPort(wifiList.get(i).getPortName(), printerSettings.getPortSettings(), 3000);
                                            StarPrinterStatus wifiStatus = wifiPort.retreiveStatus();
                                            if (!wifiStatus.offline) {
                                                if (!wifiStatus.receiptPaperEmpty) {
                                                    if (!wifiStatus.coverOpen) {
                                                        // If the matched printer's port name now differs
                                                        // from the saved one, it is saved again as printer 1
                                                        // with the found port, so the stored port name
                                                        // follows the printer's current one.
                                                        if (!printerSettings.getPortName().trim().equals(wifiList.get(i).getPortName().trim())) {
                                                            printerNumber = 1;
                                                            registerPrinter(wifiList.get(i));
                                                            // printerSettings is read again from the same model
                                                            // object before the connected message is shown.
                                                            printerSettings = printerSettingModel.getPrinterSettings();
                                                        }
                                                        showSnackBar(printerSettings.getModelName() + " Connected.", R.color.green);
                                                    } else {
                                                        showSnackBar("Printer cover is open.", R.color.redColor);
                                                    }
                                                } else {
                                                    showSnackBar("Printer receipt is empty.", R.color.redColor);
                                                }
                                            } else {
                                                showSnackBar(printerSettings.getModelName() + " is offline.", R.color.redColor);
                                            }
                                        } catch (
                                                StarIOPortException e) {
                                            e.printStackTrace();
                                            showSnackBar(e.getMessage(), R.color.redColor);
                                        } finally {
                                            Helper.releaseStarPort(wifiPort);
                                        }
                                    } else if (!printerFound && i == wifiList.size() - 1) {
                                        showSnackBar(printerSettings.getModelName() + " is offline.", R.color.redColor);
                                    }
                                }
                            } else {
                                // With no TCP ports found, a saved TCP printer is reported
                                // offline.
                                showSnackBar(printerSettings.getModelName() + " is offline.", R.color.redColor);
                            }
                        }

                        if (printerSettings.getPortName().contains("USB")) {
                            // Helper.checkPrinterStatus is called twice: once for the text and
                            // once to pick green when that text contains "Connected".
                            showSnackBar(Helper.checkPrinterStatus(printerSettings, Landing.this), Helper.checkPrinterStatus(printerSettings, Landing.this).contains("Connected") ? R.color.green : R.color.redColor);
                        }

                        if (printerSettings.getPortName().contains("BT")) {
                            // The saved Bluetooth printer's status is shown once for each found
                            // Bluetooth port. With none found, it is reported offline.
                            if (!blueToothList.isEmpty()) {
                                for (int i = 0; i < blueToothList.size(); i++) {
                                    showSnackBar(Helper.checkPrinterStatus(printerSettings, Landing.this), Helper.checkPrinterStatus(printerSettings, Landing.this).contains("Connected") ? R.color.green : R.color.redColor);
                                }
                            } else {
                                // The ternary binds before the concatenation: an empty model name
                                // shows only the port name without " is offline", and otherwise
                                // the model name is followed by " is offline".
                                showSnackBar(printerSettings.getModelName().isEmpty() ? printerSettings.getPortName() : printerSettings.getModelName() + " is offline.", R.color.redColor);
                            }
                        }
                    } catch (Exception e) {
                        // An exception in the printer 1 check skips the rest of it, but printer 2
                        // is still checked.
                        e.printStackTrace();
                    }
                }

                //Same connection check for the second printer setting
                printerSettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                // No saved second printer skips its check.
                if (printerSettingModel != null) {


                    try {
                        PrinterSettings printerSettings2 = printerSettingModel.getPrinterSettings();

                        if (printerSettings2.getPortName().contains("TCP")) {
                            if (!wifiList.isEmpty()) {
                                boolean printer2Found = false;
                                for (int i = 0; i < wifiList.size(); i++) {
                                    if (printerSettings2.getMacAddress().trim().equals(wifiList.get(i).getMacAddress().trim())) {
                                        printer2Found = true;
                                        StarIOPort wifiPort2 = null;
                                        try {
                                            // Port opening, timeout and status order match the
                                            // printer 1 check above, and a port change
                                            // re-registers the printer into the printer 2 table.
                                            wifiPort2 = StarIOPort.getPort(wifiList.get(i).getPortName(), printerSettings2.getPortSettings(), 3000);
                                            StarPrinterStatus wifiStatus = wifiPort2.retreiveStatus();
                                            if (!wifiStatus.offline) {
                                                if (!wifiStatus.receiptPaperEmpty) {
                                                    if (!wifiStatus.coverOpen) {
                                                        if (!printerSettings2.getPortName().trim().equals(wifiList.get(i).getPortName().trim())) {
                                                            printerNumber = 2;
                                                            registerPrinter(wifiList.get(i));
                                                            printerSettings2 = printerSettingModel.getPrinterSettings();
                                                        }
                                                        showSnackBar(printerSettings2.getModelName() + " Connected.", R.color.green);
                                                    } else {
                                                        showSnackBar("Printer cover is open.", R.color.redColor);
                                                    }
                                                } else {
                                                    showSnackBar("Printer receipt is empty.", R.color.redColor);
                                                }
                                            } else {
                                                showSnackBar(printerSettings2.getModelName() + " is offline.", R.color.redColor);
                                            }
                                        } catch (
                                                StarIOPortException e) {
                                            e.printStackTrace();
                                            showSnackBar(e.getMessage(), R.color.redColor);
                                        } finally {
                                            Helper.releaseStarPort(wifiPort2);
                                        }
                                    } else if (!printer2Found && i == wifiList.size() - 1) {
                                        // As for printer 1, shown only when no MAC has matched by
                                        // the last found port.
                                        showSnackBar(printerSettings2.getModelName() + " is offline.", R.color.redColor);
                                    }
                                }
                            } else {
                                showSnackBar(printerSettings2.getModelName() + " is offline.", R.color.redColor);
                            }
                        }

                        if (printerSettings2.getPortName().contains("USB")) {
                            // USB status for the second printer, with the same two calls for text
                            // and color.
                            showSnackBar(Helper.checkPrinterStatus(printerSettings2, Landing.this), Helper.checkPrinterStatus(printerSettings2, Landing.this).contains("Connected") ? R.color.green : R.color.redColor);
                        }
                        if (printerSettings2.getPortName().contains("BT")) {
                            if (!blueToothList.isEmpty()) {
                                for (int i = 0; i < blueToothList.size(); i++) {
                                    showSnackBar(Helper.checkPrinterStatus(printerSettings2, Landing.this), Helper.checkPrinterStatus(printerSettings2, Landing.this).contains("Connected") ? R.color.green : R.color.redColor);
                                }
                            } else {
                                // Same ternary binding as for printer 1: an empty model name shows
                                // only the port name.
                                showSnackBar(printerSettings2.getModelName().isEmpty() ? printerSettings2.getPortName() : printerSettings2.getModelName() + " is offline.", R.color.redColor);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                // Reset after both checks, so the next batch of three searches triggers the next
                // check.
                count = 0;
            }
        }
    }


}
