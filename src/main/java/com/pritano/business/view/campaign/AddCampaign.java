/*
 * Screen for creating or editing a brand's campaign and submitting it to the server. The intent
 * extras "CampaignType" and "Tag" pick the mode in initialization. "Add" shows empty fields, and a
 * notification add hides everything except title and content; any other tag fills the form from
 * the extras. A picture taken with the camera or picked from the gallery is downsampled, uploaded
 * through RemoteDbHandler, and the returned file name becomes imageUrl; choosing a product from
 * the fetched list also sets imageUrl. The date pickers fill startFromDate and endsInDate, and
 * addCampaign validates these shared fields, builds the JSON body and sends it, closing the screen
 * on a 201 status.
 */
package com.pritano.business.view.campaign;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.campaign.ProductDealAdapter;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.interfaces.ISelectProductForCampaign;
import com.pritano.business.model.ProductModels.ProductModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ISelectProductForCampaign so the product list adapter can hand the tapped product
 * back through setProductData, which fills the deal section of the form.
 */
public class AddCampaign extends MainDrawerActivity implements ISelectProductForCampaign {

    final String className = getClass().getSimpleName();
    private ImageView toggleBtn;
    private ImageView image;
    private TextView title, endsIn, startsFrom;
    private LinearLayout selectedProductMainLayout;
    private EditText campaignTitle, webLink, campaignContent;
    private Button selectProductBtn;
    private TextView selectedProductTitle, selectedProductPrice;
    private EditText selectedProductDiscountEt;
    /**
     * productPopup lists products for a deal and selectImageGetTypePopup offers camera or gallery;
     * each is kept in a field so its click handlers and onBackPressed can dismiss it.
     */
    private PopupWindow productPopup, selectImageGetTypePopup;
    /**
     * Holds the intent extras only in edit mode; addCampaign reads the campaign and deal ids from
     * it, so it must be set before an edit is submitted.
     */
    private Bundle bundle;
    private Switch status, inAppChannel, inStoreChannel;
    private TextView addBtnTv;
    private LinearLayout addBtn;
    private NetworkManager networkManager;
    private ProgressDialog progressDialog;
    /**
     * Campaign image address sent as "Image". It is set by a finished upload, by picking a
     * product, or from the "Image" extra when editing. While it is null, addCampaign refuses any
     * campaign that is not a notification.
     */
    private String imageUrl = null;
    private Bitmap bitmap;
    /**
     * Start and end in yyyy-MM-dd HH:mm:ss form for the request body, filled by the date picker or
     * by the edit extras. A missing start blocks submission; a missing end stays null and leaves
     * ValidTo out of the body.
     */
    private String startFromDate;
    private String endsInDate;
    /**
     * Set by whichever date label was tapped; the shared date listener reads it to decide whether
     * the picked day becomes the start or the end.
     */
    private boolean isStartsFromClicked = false;
    private boolean isEndsInClicked = false;
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private RemoteDbHandler remoteDbHandler;
    private double selectedProductPriceValue;
    /**
     * Stays zero until a product is chosen; only positive ids are sent as FK_ProductId, so a deal
     * without a chosen product carries just its discount.
     */
    private int selectedProductId;
    private LinearLayout campaignChannelsMainLayout;
    /**
     * Both defaults are replaced from the intent extras at the start of initialization.
     */
    private String campaignType = "Deal";
    private String tag = "Add";
    /**
     * Last parsed discount. It survives between submit attempts, so a blank field sends the
     * previous value, which is zero before anything is parsed.
     */
    private double discount = 0.0;
    /**
     * The request codes tell camera and gallery permission results apart in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 100;
    private Helper helper = new Helper();
    private static final int REQUEST_GALLERY_PERMISSION = 110;

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches the started state. The picked image's content URI arrives as the
     * data of the result intent.
     */
    private ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Uri image_uri = result.getData().getData();
                        Helper.appendLogText("AddCampaign -> setLaunchers -> galleryLauncher -> image_uri -> " + image_uri);
                        // A downsampled bitmap is uploaded, while the ImageView is given the full
                        // URI as an immediate local preview until the upload finishes.
                        Bitmap imageBitmap = helper.getDownSampledBitmap(AddCampaign.this, image_uri, image.getHeight(), image.getHeight());
                        Helper.appendLogText("AddCampaign -> setLaunchers -> galleryLauncher -> helper.getDownSampledBitmap -> Called");
                        image.setImageURI(image_uri);
                        uploadImage(imageBitmap);
                    }
                }
            }
    );
    /**
     * Written by openCamera before the camera is launched and read back by cameraLauncher. A
     * capture with EXTRA_OUTPUT writes into this URI and does not return it in the result intent,
     * so the field is the only link between the two steps.
     */
    Uri image_uri;
    private ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {

                        try {
                            Helper.appendLogText("AddCampaign -> setLaunchers -> cameraLauncher -> image_uri -> " + image_uri);
                            // Decodes the photo the camera wrote into image_uri, then shows it and
                            // uploads it the same way as a gallery pick.
                            Bitmap imageBitmap = helper.getDownSampledBitmap(AddCampaign.this, image_uri, image.getHeight(), image.getHeight());
                            Helper.appendLogText("AddCampaign -> setLaunchers -> cameraLauncher -> helper.getDownSampledBitmap -> Called");
                            image.setImageURI(image_uri);
                            uploadImage(imageBitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.appendLogText("AddCampaign -> setLaunchers -> cameraLauncher -> Exception -> " + Helper.getStackTrace(e));
                        }
                    }
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Session data is read before the layout is inflated because initialization relies on
        // session and merchantSession.
        super.onCreate(savedInstanceState);

        try {

            session = new SessionManager(getApplicationContext(), className);
            merchantSession = session.getUserInfo();

            // Inflates add_campaign inside the drawer layout; every findViewById in initialization
            // and setupHeader depends on this having run.
            onCreateDrawer(savedInstanceState, R.layout.add_campaign);

            // Keeps the screen awake while the form is open.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddCampaign -> onCreate -> ExceptionMessage -> ", e.getMessage());
        }
        // These run outside the try block, so they are attempted even when session or drawer setup
        // throws.
        initialization();
        setupHeader();
    }

    /**
     * Binds the form, applies the mode from the intent extras and wires every listener. It is
     * called once from onCreate, after the drawer layout has been inflated.
     */
    private void initialization() {

        try {

            // Later code calls equals on both values, so the caller is expected to pass both
            // extras.
            campaignType = getIntent().getStringExtra("CampaignType");
            tag = getIntent().getStringExtra("Tag");

            campaignChannelsMainLayout = findViewById(R.id.idAddCampaignSelectChannelMainLayout);

            networkManager = NetworkManager.getInstance(this);
            remoteDbHandler = RemoteDbHandler.getInstance(this);

            image = findViewById(R.id.idAddCampaignImage);

            setupImage();

            campaignTitle = findViewById(R.id.idAddCampaignTitle);
            webLink = findViewById(R.id.idAddCampaignWebLink);
            startsFrom = findViewById(R.id.idAddCampaignStartsFromDate);
            endsIn = findViewById(R.id.idAddCampaignEndsInDate);
            calenderPicker();

            campaignContent = findViewById(R.id.idAddCampaignContent);
            selectProductBtn = findViewById(R.id.idAddCampaignSelectProductBtn);

            selectedProductMainLayout = findViewById(R.id.idAddCampaignSelectedProductLayout);
            selectedProductTitle = findViewById(R.id.idAddCampaignSelectedProductTitle);
            selectedProductPrice = findViewById(R.id.idAddCampaignSelectedProductPrice);
            selectedProductDiscountEt = findViewById(R.id.idAddCampaignSelectedDiscountPrice);
            // The product block appears only after setProductData. The product button is shown
            // below only for new deals when the session flavour has products.
            selectedProductMainLayout.setVisibility(View.GONE);
            selectProductBtn.setVisibility(View.GONE);

            inAppChannel = findViewById(R.id.idAddCampaignInApp);
            inAppChannel.setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddCampaign -> initialization -> ExceptionMessage -> ", e.getMessage());
        }

        // Each channel switch forces the other to the opposite state, so exactly one channel stays
        // on. Turning in-app off checks in-store; its listener then sets in-app to false, which is
        // already its state, so no further change event fires and the chain stops.
        inAppChannel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    inStoreChannel.setChecked(false);
                } else {
                    inStoreChannel.setChecked(true);
                }
            }
        });
        inStoreChannel = findViewById(R.id.idAddCampaignInStore);
        // Set before its listener is attached, so this initial state does not flip in-app.
        inStoreChannel.setChecked(false);
        inStoreChannel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    inAppChannel.setChecked(false);
                } else {
                    inAppChannel.setChecked(true);
                }
            }
        });

        status = findViewById(R.id.idAddCampaignStatus);
        // The switch value is read only on submit, as the "Status" field of the body.
        status.setChecked(true);
        status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

            }
        });
        addBtn = findViewById(R.id.idAddCampaignLayout);
        addBtnTv = findViewById(R.id.idAddCampaignText);
        addBtnTv.setText("Add Campaign");
        // Only the label changes here; the submit path itself chooses add or update from tag
        // inside addCampaign.
        if (tag.equals("Edit")) {
            addBtnTv.setText("Update");
        }
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCampaign();
            }
        });

        try {

            // Product selection is offered only for new deals. In edit mode the deal keeps the id
            // and discount passed in the extras.
            if (!tag.equals("Edit") && campaignType.equals("Deal")) {

                selectProductBtn.setVisibility(session.isFlavourHasProduct() ? View.VISIBLE : View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the session check throws, the screen is closed instead of showing a partial form.
            Toast.makeText(this, "Error: Unable to get complete data. Please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }

        selectProductBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The request path carries the brand id from the stored merchant session.
                String url = "/api/Product/getProducts/" + merchantSession.get("BrandId") + "/Available/Active/0/100";

                networkManager.getRequest(url, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {

                        try {

                            JSONObject obj = new JSONObject(result);
                            JSONObject infoObj = obj.getJSONObject("Info");

                            // Only an Info.Status of 200 opens the picker, after Jackson maps the
                            // Data array into ProductModel objects. Any other status, a parse
                            // failure or a network error leaves the screen unchanged apart from
                            // the log.
                            if (infoObj.getInt("Status") == 200) {

                                JSONArray data = obj.getJSONArray("Data");

                                ObjectMapper objectMapper = new ObjectMapper();
                                TypeFactory typeFactory = objectMapper.getTypeFactory();
                                CollectionType collectionType = typeFactory.constructCollectionType(List.class, ProductModel.class);
                                ArrayList<ProductModel> productList = objectMapper.readValue(data.toString(), collectionType);

                                showProductPopup(productList);

                            } else {
                                infoObj.getInt("Status");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("Error", "Product -> showAllProducts -> onSuccess -> obj");
                        }


                    }

                    @Override
                    public void onError(VolleyError error) {
                        error.printStackTrace();
                        Log.wtf("Error", "Product -> showAllProducts -> onError");
                    }
                });
            }
        });

        try {

            if (tag.equals("Add")) {

                // The status switch stays checked from initialization, so a new campaign is sent
                // with Status true while the switch is hidden.
                status.setVisibility(View.GONE);

                // Notification adds hide image, dates, link and channels; addCampaign fills those
                // body fields with fixed values instead of reading these views.
                if (campaignType.equals("Notification")) {
                    status.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                    endsIn.setVisibility(View.GONE);
                    startsFrom.setVisibility(View.GONE);
                    webLink.setVisibility(View.GONE);
                    campaignChannelsMainLayout.setVisibility(View.GONE);
                    campaignTitle.setHint("*Enter the title for notification");
                    campaignContent.setHint("*Enter the description for notification");
                    addBtnTv.setText("Send Notification");
                }
            } else {

                status.setVisibility(View.VISIBLE);

                // Any tag other than "Add" is treated as an edit and prefilled from the extras.
                bundle = getIntent().getExtras();

                if (bundle != null) {

                    campaignTitle.setText(bundle.getString("Title"));
                    campaignContent.setText(bundle.getString("Description"));
                    webLink.setText(bundle.getString("WebLink"));
                    imageUrl = bundle.getString("Image");

                    String startDate = bundle.getString("ValidFrom");
                    // The incoming timestamps use a 'T' between date and time. Swapping it for a
                    // space gives the form passed to Helper, which yields both the label text and
                    // the string sent back to the server.
                    startDate = startDate.replace("T", " ");
                    startsFrom.setText("*Starts from: " + Helper.formatDateTime(startDate));
                    startFromDate = Helper.formatDateTimeForDb(startDate);

                    // ValidTo is optional; without it endsInDate stays null and the end label
                    // keeps its layout text.
                    if (bundle.getString("ValidTo") != null) {
                        String endDate = bundle.getString("ValidTo");
                        endDate = endDate.replace("T", " ");
                        endsIn.setText("Ends in: " + Helper.formatDateTime(endDate));
                        endsInDate = Helper.formatDateTimeForDb(endDate);
                    }


                    // Shows the stored status; in edit mode the switch is visible, so the user can
                    // change it before updating.
                    status.setChecked(bundle.getBoolean("Status"));

                    // Checking in-store fires the channel listener and unchecks in-app, and
                    // checking in-app does the reverse, so the switch pair ends on the stored
                    // channel.
                    if (bundle.getString("Channel").equals("InStore")) {
                        inStoreChannel.setChecked(true);
                    }
                    if (bundle.getString("Channel").equals("InApp")) {
                        inAppChannel.setChecked(true);
                    }

                    String logoUrl = bundle.getString("Image");
                    // Loads only a real address; a blank value or the literal text "null" keeps
                    // the layout's image, and a failed load shows the error drawable.
                    if (logoUrl != null && !logoUrl.trim().isEmpty() && !logoUrl.trim().equals("null")) {
                        Picasso.with(this)
                                .load(logoUrl)
                                .placeholder(R.drawable.img_loading_icon)
                                .error(R.drawable.car_img)
                                .into(image);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddCampaign -> initialization -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * With both capture options enabled in the session the user chooses in a popup. With one
     * enabled, that path starts directly; with neither, the tap does nothing.
     */
    private void setupImage() {

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (session.getEnableCameraOption() && session.getEnableGalleryOption()) {
                    showSelectImageGetTypePopup();
                } else if (session.getEnableCameraOption()) {
                    setupCamera();
                } else if (session.getEnableGalleryOption()) {
                    setupGallery();
                }

            }
        });
    }

    /**
     * Shows a full-screen chooser between camera and gallery. Each button closes the popup before
     * continuing.
     */
    private void showSelectImageGetTypePopup() {

        try {

            Helper.appendLogText("AddCampaign - showSelectImageGetTypePopup() - Called");

            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.select_camera_or_gallery_popup, null, false);

            DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;


            // The popup starts at the screen's pixel size and focusable, then its height is
            // switched to MATCH_PARENT.
            selectImageGetTypePopup = new PopupWindow(inflatedView, width, height, true);
            selectImageGetTypePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            selectImageGetTypePopup.setOutsideTouchable(false);
            selectImageGetTypePopup.setOutsideTouchable(true);

            selectImageGetTypePopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode to receive key events. Back then
            // closes only the popup, and returning true consumes it so the activity's own back
            // handling does not run.
            selectImageGetTypePopup.getContentView().setFocusableInTouchMode(true);
            selectImageGetTypePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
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
            // Each choice closes the popup first, then follows the same permission check that a
            // single enabled option uses.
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

            // If building the popup fails partway, any popup already on screen is closed.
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
     * Opens the camera when Helper reports permission, otherwise asks for it;
     * onRequestPermissionsResult resumes with openCamera once the permission is granted.
     */
    private void setupCamera() {

        if (helper.hasCameraPermission(this)) {
            openCamera();
        } else {
            requestCameraPermission();
        }
    }

    /**
     * Same flow for the gallery, resumed from onRequestPermissionsResult through openGallery.
     */
    private void setupGallery() {
        if (helper.hasGalleryPermission(this)) {
            openGallery();
        } else {
            requestGalleryPermission();
        }
    }

    private void requestCameraPermission() {

        // On Android 13 and later only CAMERA is requested, so the result arrays hold one entry;
        // earlier versions also request storage write, giving two.
        boolean isTiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

        List<String> requestPermissions = new ArrayList<>();
        requestPermissions.add(Manifest.permission.CAMERA);

        // Below Android 13 the captured image is also written to shared storage
        if (!isTiramisu) {
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        ActivityCompat.requestPermissions(AddCampaign.this,
                requestPermissions.toArray(new String[requestPermissions.size()]),
                REQUEST_CAMERA_PERMISSION);
    }

    private void requestGalleryPermission() {

        // One permission per request, so the gallery result has at most one entry: image read
        // access on Android 13 and later, storage write on earlier versions.
        String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;

        ActivityCompat.requestPermissions(
                AddCampaign.this,
                new String[]{permission},
                REQUEST_GALLERY_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The camera branch checks as many results as were requested, one or two. Any other count,
        // including the empty arrays of an interrupted request, leaves isGranted false and shows
        // the denial toast.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            boolean isGranted = false;
            if (permissions.length == 1) {
                isGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            } else if (permissions.length == 2) {
                isGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED);
            }

            if (isGranted) {
                openCamera();
            } else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_GALLERY_PERMISSION) {
            // The length check covers the empty result arrays that an interrupted request
            // delivers.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(this, "Gallery permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Inserts an empty MediaStore image entry to get a destination URI, then asks the camera app
     * to write the full-size photo there. The URI is kept in image_uri because cameraLauncher
     * needs it after the capture.
     */
    private void openCamera() {

        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera");
            image_uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Helper.appendLogText("AddCampaign -> openCamera -> image_uri 1 -> " + image_uri);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri);
            cameraLauncher.launch(cameraIntent);

            Helper.appendLogText("AddCampaign -> openCamera -> image_uri 2 -> " + image_uri);

        } catch (Exception e) {
            e.printStackTrace();

            Helper.appendLogText("AddCampaign -> openCamera -> Exception -> " + Helper.getStackTrace(e));
        }
    }

    private void openGallery() {

        // ACTION_PICK on the shared image collection returns the chosen item's content URI to
        // galleryLauncher.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryLauncher.launch(galleryIntent);
    }

    /**
     * Compresses the bitmap to bytes through ImageHelper, shows a blocking progress dialog and
     * uploads. The dialog is closed by whichever callback runs, or stays open if the upload call
     * itself throws.
     */
    private void uploadImage(Bitmap bitmap) {

        try {

            Helper.appendLogText("AddCampaign -> uploadImage -> Called");

            byte[] imageBytes = ImageHelper.convertBitmapToByteArray(bitmap);

            try {
                // The last argument makes the dialog not cancelable, so the user waits until a
                // callback closes it.
                progressDialog = ProgressDialog.show(this, "", "Wait for image...", false, false);
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            remoteDbHandler.uploadImageToServer(imageBytes, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {

                    Log.wtf("Success: ", result);

                    Helper.appendLogText("AddCampaign -> uploadImage -> onSuccess -> Called");

                    addBtn.setEnabled(true);

                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    // The server returns the stored file name as a quoted string
                    imageUrl = "https://image-storage.example/images/" + result.replace("\"", "");

                    Helper.appendLogText("AddCampaign -> uploadImage -> onSuccess -> imageUrl -> " + imageUrl);

                    // Picasso replaces the local preview set by the launcher with the uploaded
                    // copy, keeping the loading icon if that load fails.
                    if (imageUrl != null && !imageUrl.trim().isEmpty() && !imageUrl.trim().equals("null")) {
                        Picasso.with(AddCampaign.this)
                                .load(imageUrl)
                                .placeholder(R.drawable.img_loading_icon)
                                .error(R.drawable.img_loading_icon)
                                .into(image);
                    }
                }

                @Override
                public void onError() {

                    Toast.makeText(getApplicationContext(), "Image does not upload, check your network and try again!", Toast.LENGTH_LONG).show();

                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }

                    // The image reverts to the add icon, but imageUrl keeps whatever value it
                    // already had, such as an earlier upload or a product image.
                    image.setImageResource(R.drawable.red_plus_icon);

                    Helper.appendLogText("AddCampaign -> uploadImage -> onError -> Called");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

            Helper.appendLogText("AddCampaign -> uploadImage -> Exception -> " + Helper.getStackTrace(e));
        }
    }

    /**
     * Shows the campaign type string as the screen title and lets the toggle button open the
     * drawer.
     */
    private void setupHeader() {

        try {

            toggleBtn = findViewById(R.id.idToggleBtn);
            title = findViewById(R.id.idTitle);

            title.setText(campaignType);

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddCampaign -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }

        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
    }

    /**
     * Validates the form, builds the request body and sends it as an add or update. It is wired to
     * the submit button in initialization.
     */
    private void addCampaign() {

        Helper.appendLogText("AddCampaign -> addCampaign -> Called");

        // Checks run in order and stop at the first failure: a title and a channel, then an image,
        // then a start date, then the web link, which may be blank but otherwise must pass
        // URLUtil.isValidUrl. Notifications skip every check, so even an empty title is sent.
        if (!campaignType.equals("Notification") && (campaignTitle.getText().toString().trim().isEmpty() || (!inAppChannel.isChecked() && !inStoreChannel.isChecked()))) {

            Toast.makeText(getApplicationContext(), "Please fill required fields.", Toast.LENGTH_SHORT).show();
        } else if (!campaignType.equals("Notification") && imageUrl == null) {

            Toast.makeText(getApplicationContext(), "Please add a campaign image.", Toast.LENGTH_SHORT).show();
        } else if (!campaignType.equals("Notification") && startFromDate == null) {

            Toast.makeText(getApplicationContext(), "Please select date when campaign will start.", Toast.LENGTH_SHORT).show();
        } else if (!campaignType.equals("Notification") &&
                !webLink.getText().toString().trim().isEmpty() && !URLUtil.isValidUrl(webLink.getText().toString().trim())) {

            Toast.makeText(getApplicationContext(), "Please add a valid web link.", Toast.LENGTH_SHORT).show();
        } else {

            try {
                // This dialog is dismissed by the callbacks below on any response or a network
                // error, or by the catch block.
                progressDialog = ProgressDialog.show(this, "", "wait...", false, false);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            JSONObject object = new JSONObject();
            JSONObject dealObject = new JSONObject();
            try {

                // Notification adds use the current time from Helper as ValidFrom, with the
                // in-store channel and an active status. Android's JSONObject.put removes the key
                // when the value is null, so Image and ValidTo are absent from this body.
                if (tag.equals("Add") && campaignType.equals("Notification")) {

                    object.put("Image", null);
                    object.put("Title", campaignTitle.getText().toString().trim());
                    object.put("Description", campaignContent.getText().toString().trim());
                    object.put("ValidFrom", Helper.getCurrentDateTimeForNotificationCampaign());
                    object.put("ValidTo", null);
                    object.put("WebLink", "");
                    object.put("CampaignType", campaignType);
                    object.put("CampaignChannel", "InStore");
                    object.put("FK_BrandId", session.getBrandId());
                    object.put("Status", true);

                } else {

                    if (tag.equals("Edit")) {

                        // Edits need the server id of the campaign, which comes only from the
                        // extras.
                        object.put("Id", bundle.getInt("Id"));
                    }

                    object.put("Image", imageUrl);
                    object.put("Title", campaignTitle.getText().toString().trim());
                    object.put("Description", campaignContent.getText().toString().trim());
                    object.put("ValidFrom", startFromDate);
                    // When no end date was chosen, endsInDate is null and the ValidTo key is left
                    // out, for the same reason as in the notification body.
                    object.put("ValidTo", endsInDate);
                    object.put("WebLink", webLink.getText().toString().trim());
                    object.put("CampaignType", campaignType);
                    // The switch pair keeps one channel on, so an unchecked in-app switch means
                    // in-store.
                    object.put("CampaignChannel", inAppChannel.isChecked() ? "InApp" : "InStore");
                    object.put("FK_BrandId", session.getBrandId());
                    object.put("Status", status.isChecked());

                    // An edited deal reuses the DealId and DealDiscount extras as they arrived,
                    // since the product and discount inputs are not offered in edit mode.
                    if (tag.equals("Edit") && campaignType.equals("Deal")) {

                        dealObject.put("Id", bundle.getInt("DealId"));
                        dealObject.put("Discount", bundle.getInt("DealDiscount"));
                        object.put("Deal", dealObject);

                    } else if (campaignType.equals("Deal")) {

                        // Text such as "12.5" becomes 12.5. Blank input keeps the current
                        // discount, and text that is not a number throws and reaches the catch
                        // below, which closes the dialog and shows the generic error toast.
                        if (!selectedProductDiscountEt.getText().toString().trim().isEmpty()) {
                            discount = Double.parseDouble(selectedProductDiscountEt.getText().toString().trim());
                        }
                        dealObject.put("Discount", discount);

                        if (selectedProductId > 0) {
                            dealObject.put("FK_ProductId", selectedProductId);
                        }
                        object.put("Deal", dealObject);
                    }
                }
                Log.wtf("addCampaign -> add -> object -> ", object.toString());
                Helper.appendLogText("AddCampaign -> addCampaign -> object -> " + object);

                String url;
                int METHOD;
                // "Add" posts to the add endpoint; any other tag puts to the update endpoint.
                if (tag.equals("Add")) {
                    url = "/api/Campaign/v1/add";
                    METHOD = Request.Method.POST;
                } else {
                    url = "/api/Campaign/v1/update";
                    METHOD = Request.Method.PUT;
                }

                Helper.appendLogText("AddCampaign -> addCampaign -> url -> " + url);

                networkManager.jsonObjectRequest(object, url, METHOD, new NetworkCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Log.wtf("Success", "addCampaign -> add -> onSuccess");
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                        try {
                            JSONObject obj = new JSONObject(result);
                            JSONObject infoObj = obj.getJSONObject("Info");

                            Helper.appendLogText("AddCampaign -> addCampaign -> onSuccess -> result obj -> " + obj);

                            // An Info.Status of 201 means saved: the server message is shown and
                            // the screen closes. A 400 shows Message and DetailMessage; any other
                            // status only closes the dialog above and leaves the form open.
                            if (infoObj.getInt("Status") == 201) {

                                String successMessage = infoObj.getString("Message");

                                Toast.makeText(getApplicationContext(), successMessage, Toast.LENGTH_LONG).show();
                                try {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }
                                finish();

                            } else if (infoObj.getInt("Status") == 400) {

                                try {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                }

                                String errorMessage = infoObj.getString("Message");
                                String errorDetailMessage = infoObj.getString("DetailMessage");

                                Toast.makeText(getApplicationContext(), errorMessage + ": " + errorDetailMessage, Toast.LENGTH_LONG).show();

                                Helper.appendLogText("AddCampaign -> addCampaign -> onSuccess 400 -> Message -> " + errorMessage + ": " + errorDetailMessage);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                            Helper.appendLogText("AddCampaign -> addCampaign -> onSuccess -> Exception -> " + Helper.getStackTrace(e));
                        }

                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.wtf("Error", "addCampaign -> add -> onError- > " + volleyError.fillInStackTrace());

                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                        // A 400 error response carries Message and DetailMessage at the top level
                        // of the body, not under Info. Other failures end after the dialog closes,
                        // with no message to the user.
                        NetworkResponse response = volleyError.networkResponse;
                        if (response != null && response.data != null) {

                            if (response.statusCode == 400) {
                                String json = new String(response.data);
                                try {
                                    JSONObject obj = new JSONObject(json);

                                    String errorMessage = obj.getString("Message");
                                    String errorDetailMessage = obj.getString("DetailMessage");

                                    Toast.makeText(getApplicationContext(), errorMessage + ": " + errorDetailMessage, Toast.LENGTH_LONG).show();

                                    Helper.appendLogText("AddCampaign -> addCampaign -> onError -> Message -> " + errorMessage + ": " + errorDetailMessage);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // Reached when building the JSON body, parsing the discount or starting the
                // request throws; the dialog opened above is closed here.
                e.printStackTrace();

                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                Toast.makeText(getApplicationContext(), "Something wrong with network, try again.", Toast.LENGTH_SHORT).show();

                Helper.appendLogText("AddCampaign -> addCampaign -> Exception -> " + Helper.getStackTrace(e));
            }
        }
    }

    /**
     * One Calendar and one listener serve both date labels, and the tapped label sets
     * isStartsFromClicked before its dialog opens. Only year, month and day are replaced, so the
     * hour and minute stay at the time this method ran during initialization, and the second
     * dialog opens on the day picked in the first.
     */
    private void calenderPicker() {

        final Calendar myCalendar = Calendar.getInstance();

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    myCalendar.set(Calendar.YEAR, year);
                    // monthOfYear is zero-based, as Calendar.MONTH expects, so 0 is January and no
                    // offset is needed.
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);


                    // The label uses 12-hour time in the default locale and the stored value uses
                    // 24-hour time in the UK locale, both rendered in London time. A device two
                    // hours ahead of London that ran this at 14:00 local stores 12:00.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM, hh:mm a");
                    sdf.setTimeZone(TimeZone.getTimeZone("Europe/London"));

                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                    sdf2.setTimeZone(TimeZone.getTimeZone("Europe/London"));

                    if (isStartsFromClicked) {
                        startFromDate = sdf2.format(myCalendar.getTime());
                        startsFrom.setText("*Starts from: " + sdf.format(myCalendar.getTime()));
                    } else {
                        endsInDate = sdf2.format(myCalendar.getTime());
                        endsIn.setText("Ends in: " + sdf.format(myCalendar.getTime()));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("AddCampaign -> calenderPicker -> onDateSet -> ExceptionMessage -> ", e.getMessage());
                }
            }
        };
        startsFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    isStartsFromClicked = true;
                    isEndsInClicked = false;
                    DatePickerDialog datePickerDialog = new DatePickerDialog(AddCampaign.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));

                    // The minimum is the current moment, so both pickers disable days before
                    // today.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    datePickerDialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("AddCampaign -> startsFrom -> onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        endsIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    isStartsFromClicked = false;
                    isEndsInClicked = true;
                    DatePickerDialog datePickerDialog = new DatePickerDialog(AddCampaign.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));

                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    datePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("AddCampaign -> endsIn -> onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });
    }

    /**
     * Shows the fetched products in a full-screen list. The popup is not focusable, so touches
     * outside it reach the activity and Back is handled by onBackPressed. The adapter receives
     * this activity as its ISelectProductForCampaign listener.
     */
    private void showProductPopup(ArrayList<ProductModel> productList) {

        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.select_product, null, false);

            productPopup = new PopupWindow(this);
            productPopup.setContentView(inflatedView);
            productPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            productPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            productPopup.setFocusable(false);
            productPopup.setOutsideTouchable(true);
            productPopup.setBackgroundDrawable(new BitmapDrawable());
            productPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            RecyclerView listView = inflatedView.findViewById(R.id.idSelectProductRecyclerView);

            LinearLayoutManager
                    verticalLayoutManager
                    = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            listView.setLayoutManager(verticalLayoutManager);
            ProductDealAdapter
                    productDealAdapter = new ProductDealAdapter(productList, this, this);
            listView.setAdapter(productDealAdapter);

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddCampaign -> showProductPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Called by ProductDealAdapter with the tapped product. It closes the list, shows title and
     * old price, stores the id for FK_ProductId, and takes the product image as imageUrl, which
     * passes the image check in addCampaign without an upload.
     */
    @Override
    public void setProductData(ProductModel productModel) {

        try {
            productPopup.dismiss();

            selectedProductMainLayout.setVisibility(View.VISIBLE);
            selectedProductPriceValue = productModel.getProductOldPrice();
            selectedProductTitle.setText("Title:   " + productModel.getProductTitle());
            selectedProductPrice.setText("Price:   " + productModel.getProductOldPrice());
            selectedProductId = productModel.getProductId();
            imageUrl = productModel.getProductImageUrl();

            if (productModel.getProductImageUrl() != null && !productModel.getProductImageUrl().trim().isEmpty() && !productModel.getProductImageUrl().trim().equals("null")) {
                Picasso.with(this)
                        .load(productModel.getProductImageUrl())
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.car_img)
                        .into(image);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddCampaign -> setProductData -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // The product popup is not focusable, so Back reaches the activity; this closes the popup
        // first and otherwise hands over to onBackPressedAnyWhere.
        if (productPopup != null && productPopup.isShowing()) {
            productPopup.dismiss();
        } else {
            onBackPressedAnyWhere();
        }
    }
}
