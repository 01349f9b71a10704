/*
 * Drives a form screen that either creates a category or edits an existing one, chosen by the
 * "Tag" intent extra, and sends the result to the server as JSON. onCreate wires the header and
 * views, then in edit mode fills the form from intent extras into categoryModel. onResume then
 * decides which service checkboxes show by category type and, for edited product categories, loads
 * the sub-category row. Tapping the image runs a permission check and then the camera or gallery
 * launcher, whose callbacks preview and upload the picture so that categoryImageUrl holds its
 * stored address. The submit button routes to addCategory or updateCategory, which validate the
 * form, build the body and close the screen when the server answers with status 201.
 */
package com.pritano.business.view.Category;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Switch;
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
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.Category.SubCategoryAdapter;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CategoryModels.CategoryBusinessModel;
import com.pritano.business.model.CategoryModels.SubCategoryBusinessModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends the drawer activity, so onCreateDrawer, openDrawerAnyWhere and onBackPressedAnyWhere
 * supply the layout frame, the drawer toggle and back handling.
 */
public class AddCategory extends MainDrawerActivity {
    /* Methods In Order
     * onCreate()
     * setupHeader()
     * initialisation()
     * setUpImage()
     * showSelectImageGetTypePopup
     * setupCamera()
     * setupGallery()
     * requestCameraPermission()
     * requestGalleryPermission()
     * onRequestPermissionsResult()
     * openCamera()
     * openGallery()
     * uploadImage()
     * setUpdateCategoryForm()
     * getSubCategories()
     * updateCategory()
     * addCategory()
     * onResume()
     * onBackPressed()
     * */

    final String className = getClass().getSimpleName();
    /**
     * Request code passed to ActivityCompat.requestPermissions and matched in
     * onRequestPermissionsResult; it must differ from the gallery code so that a camera grant
     * opens the camera rather than the gallery.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 100;
    /**
     * Gallery counterpart of the camera request code, matched in the second branch of
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_GALLERY_PERMISSION = 110;

    private ImageView toggleBtn, categoryImage, submitIcon;
    private Button removeImageBtn;
    private EditText categoryTitle, categoryAlias, categoryDescription;
    private CheckBox forDeliveryCheckbox, forPickupCheckbox, forDineInCheckbox, forWalkInCheckbox, forEatInCheckbox;
    private CheckBox forBreakfastCheckbox, forLunchCheckbox, forDinnerCheckbox;
    private Switch statusSwitch;
    private TextView headerTitle, submitTv;
    private LinearLayout addSubCategoryLayout, subCategoryLayout, categorySubmitBtn,
            categoryCheckboxLayout2;
    private ProgressBar progressBar;

    private CheckBox frontPrintCheckbox, kitchenPrintCheckbox;

    /**
     * Content URI of the MediaStore entry the camera writes into; openCamera sets it, the camera
     * callback reads or deletes it, and onSaveInstanceState keeps it across recreation.
     */
    Uri image_uri;
    private RecyclerView subCategoryRecyclerView;
    private ArrayList<SubCategoryBusinessModel> subCategoryList;
    /**
     * Shared by uploadImage, addCategory and updateCategory; each call replaces the reference, and
     * every dismiss first checks for null and isShowing.
     */
    private ProgressDialog categoryProgressDialog;
    /**
     * The category being edited; only setUpdateCategoryForm assigns it, so it stays null in add
     * mode, and updateCategory copies its non-form fields into the request body.
     */
    private CategoryBusinessModel categoryModel;

    private RemoteDbHandler remoteDbHandler;
    private NetworkManager networkManager;

    /**
     * Address of the category image; an empty string means no image, which is the starting value
     * and what the remove button and an image-less edit form set. Both submit paths send it as
     * CategoryImage.
     */
    private String categoryImageUrl = "";

    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private Helper helper = new Helper();
    /**
     * Kept as a field so the back key, the three popup buttons and the error path can all dismiss
     * the same window.
     */
    private PopupWindow selectImageGetTypePopup;

    /**
     * Handles a gallery pick: the chosen image's URI comes from the result intent, not from the
     * image_uri field, is shown in the preview, and a bitmap decoded through the helper with the
     * preview's height for both size arguments is uploaded. A cancelled pick does nothing.
     */
    private final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent data = result.getData();
                                Uri image_uri = data.getData();
                                Bitmap imageBitmap = helper.getDownSampledBitmap(AddCategory.this, image_uri, categoryImage.getHeight(), categoryImage.getHeight());
                                categoryImage.setImageURI(image_uri);
                                uploadImage(imageBitmap);
                            }
                        }
                    });

    /**
     * The camera writes the photo to image_uri, passed as EXTRA_OUTPUT, so on RESULT_OK the
     * picture is read from there and not from the result intent. On cancel, the empty MediaStore
     * entry openCamera inserted is deleted and the field cleared, so a later cancelled result
     * cannot try to delete it again.
     */
    private final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                try {
                                    Bitmap imageBitmap = helper.getDownSampledBitmap(AddCategory.this, image_uri, categoryImage.getHeight(), categoryImage.getHeight());
                                    categoryImage.setImageURI(image_uri);
                                    uploadImage(imageBitmap);
                                } catch (Exception e) {e.printStackTrace();}
                            } else if (image_uri != null) {
                                try {
                                    getContentResolver().delete(image_uri, null, null);
                                } catch (Exception e) {e.printStackTrace();}
                                image_uri = null;
                            }
                        }
                    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores the pending camera URI, so a camera result delivered after the activity was
        // recreated can still find or delete the photo entry.
        if (savedInstanceState != null) {
            image_uri = savedInstanceState.getParcelable("image_uri");
        }

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        // Two network paths: networkManager carries the JSON and GET requests, while
        // remoteDbHandler is used only for the image upload.
        networkManager = NetworkManager.getInstance(this);
        remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());

        // Inflates the form inside the drawer frame; this must run before setupHeader and
        // initialisation, because both look up views from this layout.
        onCreateDrawer(savedInstanceState, R.layout.activity_add_category);

        //used to keep device screen on while on this activity
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupHeader();

        initialisation();

        // Any Tag other than exactly "Update" is treated as a new category, which starts active;
        // in edit mode the switch takes the stored Status instead.
        if(!getIntent().getStringExtra("Tag").equals("Update"))
        {
            statusSwitch.setChecked(true);

        }
        else
        {
            // Runs after initialisation so the fields are bound; checking dine-in here also fires
            // its listener and shows the meal-time row before onResume adjusts visibility.
            setUpdateCategoryForm(getIntent().getExtras());

        }

    }

    /**
     * Builds the title from the Tag extra: Tag "Update" gives "Update Category" and Tag "Add"
     * gives "Add Category", while a null or blank Tag gives plain "Category". Errors are logged
     * and leave the title unset.
     */
    private void setupHeader()
    {
        try {
            //getting views
            toggleBtn = findViewById(R.id.idToggleBtn);
            headerTitle = findViewById(R.id.idHeaderTitle);

            //for drawer toggle button
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());

            if(getIntent().getStringExtra("Tag") != null && !getIntent().getStringExtra("Tag").trim().isEmpty())
            {
                headerTitle.setText(getIntent().getStringExtra("Tag") + " Category");
            }
            else{
                headerTitle.setText("Category");
            }
        }
        //for any errors
        catch (Exception e)
        {
            e.printStackTrace();
            Log.wtf("AddCategory -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Binds every form view and attaches the listeners; it must finish before
     * setUpdateCategoryForm and onResume write to these fields. An exception is only printed,
     * which leaves any later fields unbound.
     */
    private void initialisation()
    {
        try{
            //get views
            categoryImage = findViewById(R.id.idAddCategoryImage);
            removeImageBtn = findViewById(R.id.idRemoveAddCategoryImage);
            categoryTitle = findViewById(R.id.idAddCategoryTitle);
            categoryAlias = findViewById(R.id.idAddCategoryAlias);
            forDeliveryCheckbox = findViewById(R.id.idAddCategoryDeliveryCheckbox);
            forPickupCheckbox = findViewById(R.id.idAddCategoryPickupCheckbox);
            forDineInCheckbox = findViewById(R.id.idAddCategoryDineInCheckbox);
            forWalkInCheckbox = findViewById(R.id.idAddCategoryWalkInCheckbox);
            forEatInCheckbox = findViewById(R.id.idAddCategoryEatInCheckbox);

            frontPrintCheckbox = findViewById(R.id.idAddCategoryFrontPrintCheckbox);
            kitchenPrintCheckbox = findViewById(R.id.idAddCategoryKitchenPrintCheckbox);

            // Both print options start checked for a new category; in edit mode
            // setUpdateCategoryForm overwrites them with the stored values.
            frontPrintCheckbox.setChecked(true);
            kitchenPrintCheckbox.setChecked(true);

            categoryDescription = findViewById(R.id.idAddCategoryDescription);
            statusSwitch = findViewById(R.id.idAddCategoryStatus);
            subCategoryRecyclerView = findViewById(R.id.idAddCategorySubCategoryRecyclerView);
            // One span in a horizontal grid lays the sub-categories out as a single scrolling row.
            subCategoryRecyclerView.setLayoutManager(new GridLayoutManager(AddCategory.this,1,
                    GridLayoutManager.HORIZONTAL,false));
            subCategoryLayout = findViewById(R.id.idAddCategorySubCategoryLayout);

            //this is the button
            categorySubmitBtn = findViewById(R.id.idAddCategorySubmitLayout);
            submitTv = findViewById(R.id.idAddCategorySubmitText);
            submitIcon = findViewById(R.id.idAddCategorySubmitIcon);

            //progress bar
            progressBar = findViewById(R.id.idSubCategoryProgressBar);
            progressBar.setVisibility(View.GONE);

            addSubCategoryLayout = findViewById(R.id.idAddCategoryAddSubCatMainLayout);
            categoryCheckboxLayout2 = findViewById(R.id.idAddCategoryCheckboxLayout2);
            forBreakfastCheckbox = findViewById(R.id.idAddCategoryBreakfastCheckbox);
            forLunchCheckbox = findViewById(R.id.idAddCategoryLunchCheckbox);
            forDinnerCheckbox = findViewById(R.id.idAddCategoryDinnerCheckbox);

            // Opens the sub-category form for this category, taking the id from categoryModel,
            // which only edit mode fills; the list reloads in onResume when this screen comes
            // back.
            addSubCategoryLayout.setOnClickListener(v -> {
                startActivity(new Intent(AddCategory.this, AddSubCategory.class).
                        putExtra("Tag","Add").
                        putExtra("CategoryId", String.valueOf(categoryModel.getCategoryId())));
            });

            boolean isTagOk = false;
            if(getIntent().getStringExtra("Tag") != null && !getIntent().getStringExtra("Tag").trim().isEmpty())
            {
                isTagOk = true;
            }

            // The label check trims and ignores case, so " Add " shows "Add Category" with its
            // icon, while any other value, including a missing Tag, shows "Update Category" with
            // no icon.
            if(isTagOk && getIntent().getStringExtra("Tag").trim().toLowerCase().equals("add"))
            {
                submitIcon.setVisibility(View.VISIBLE);
                submitTv.setText("Add Category");
            }
            else{
                submitIcon.setVisibility(View.GONE);
                submitTv.setText("Update Category");
            }

            // Clears only local state: the placeholder comes back and categoryImageUrl becomes
            // empty, so the next submit sends an empty CategoryImage. Nothing is deleted on the
            // server here.
            removeImageBtn.setOnClickListener(v -> {
                try {
                    categoryImage.setImageDrawable(getResources().getDrawable(R.drawable.plus_white_icon));
                    removeImageBtn.setVisibility(View.GONE);
                    categoryImageUrl = "";
                }
                catch (Exception e){
                    e.printStackTrace();
                    Log.wtf("AddRecipe -> initialization -> removeImageBtn onClick -> ExceptionMessage -> ", e.getMessage());
                }
            });

            setUpImage();

            // Routing compares the raw Tag exactly with "Update", so any other value, lowercase
            // "update" included, goes to addCategory.
            categorySubmitBtn.setOnClickListener(v -> {
                if(getIntent().getStringExtra("Tag").equals("Update"))
                {
                    updateCategory();
                }
                else{
                    addCategory();
                }
            });

            // The meal-time checkboxes in the second layout show only while dine-in is checked;
            // for product categories onResume may hide that layout again.
            forDineInCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    categoryCheckboxLayout2.setVisibility(b? View.VISIBLE : View.GONE);
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Two session flags decide the image source on tap: with both on the chooser popup appears,
     * with one on that source opens directly, and with both off the tap does nothing.
     */
    private void setUpImage()
    {
        categoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(session.getEnableCameraOption() && session.getEnableGalleryOption()) {
                    //user is provided the option to select image from either the camera or gallery
                    showSelectImageGetTypePopup();
                }
                else if(session.getEnableCameraOption())
                {
                    //set up camera to get image
                    setupCamera();
                }
                else if(session.getEnableGalleryOption())
                {
                    //set up gallery to get image
                    setupGallery();
                }
            }

        });
    }

    /**
     * Builds a full-screen, focusable popup with camera, gallery and cancel buttons, each of which
     * dismisses it first; camera and gallery then enter the same permission flow as a direct tap.
     */
    private void showSelectImageGetTypePopup()
    {
        //using popup to display the option for user to get image from camera or gallery
        try{
            Helper.appendLogText(className + " - showSelectImageGetTypePopup() - Called");

            //inflater for the inner layout of popup window
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the popup window itself supplies the outer size set
            // below.
            View customView = layoutInflater.inflate(R.layout.select_camera_or_gallery_popup,null,false);

            //getting width and height of the screen
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            //then creating outer layout for the popup window (which act as black background)
            selectImageGetTypePopup = new PopupWindow(customView, width, height, true);
            //setting the height of background same as the height of screen
            selectImageGetTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            selectImageGetTypePopup.setOutsideTouchable(false);
            selectImageGetTypePopup.setOutsideTouchable(true);
            //displaying popup a the center on screen
            selectImageGetTypePopup.showAtLocation(customView, Gravity.CENTER, 0,0);

            //focusable for the key (up, down, right or left) to work for this popup
            selectImageGetTypePopup.getContentView().setFocusableInTouchMode(true);
            // The back key is consumed here by returning true, so it closes the popup instead of
            // reaching the activity's onBackPressed; every other key passes through.
            selectImageGetTypePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    //popup is dismissed on back action
                    if (keyCode == KeyEvent.KEYCODE_BACK)
                    {
                        try {
                            //dismissing the popup on key back press
                            if(selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                                selectImageGetTypePopup.dismiss();
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }
            });

            //heading textview
            TextView headingTextView = customView.findViewById(R.id.idSelectCameraOrGalleryHeadingTv);
            //camera button
            LinearLayout cameraBtn = customView.findViewById(R.id.idSelectCameraOrGalleryCameraLayout);
            //gallery button
            LinearLayout galleryBtn = customView.findViewById(R.id.idSelectCameraOrGalleryGalleryLayout);
            //cancel button to dismiss the popup
            TextView cancelBtn = customView.findViewById(R.id.idSelectCameraOrGalleryCancelBtn);

            //change heading for the popup
            headingTextView.setText("Choose");

            cameraBtn.setOnClickListener(v -> {
                try{
                    if (selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                        selectImageGetTypePopup.dismiss();
                    }

                    setupCamera();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            });

            galleryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if (selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                            selectImageGetTypePopup.dismiss();
                        }

                        setupGallery();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if (selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                            selectImageGetTypePopup.dismiss();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }
        catch (Exception e)
        {
            // If building or showing the popup fails partway, any popup already on screen is
            // dismissed, so a half-wired chooser does not stay over the form.
            try
            {
                //dismissing the popup
                if(selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                    selectImageGetTypePopup.dismiss();
                }
            }
            catch (Exception ee)
            {
                ee.printStackTrace();
            }

            e.printStackTrace();
        }
    }

    /**
     * Opens the camera at once when the helper reports the permission as held; otherwise it asks
     * for it, and onRequestPermissionsResult opens the camera after the grant.
     */
    private void setupCamera()
    {
        if(helper.hasCameraPermission(AddCategory.this))
        {
            openCamera();
        }
        else{
            requestCameraPermission();
        }
    }

    /**
     * Same pattern for the gallery: open now if allowed, otherwise request and let
     * onRequestPermissionsResult continue.
     */
    private void setupGallery()
    {
        if(helper.hasGalleryPermission(AddCategory.this))
        {
            openGallery();
        }
        else{
            requestGalleryPermission();
        }
    }

    /**
     * Below API 33 the request also carries WRITE_EXTERNAL_STORAGE, so the array has two entries;
     * from API 33 it is CAMERA alone. onRequestPermissionsResult uses this length to know how many
     * results to check.
     */
    private void requestCameraPermission()
    {
        boolean isTiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

        List<String> requestPermissions = new ArrayList<>();
        requestPermissions.add(Manifest.permission.CAMERA);

        if(!isTiramisu)
        {
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        String[] permissions = requestPermissions.toArray(new String[requestPermissions.size()]);

        ActivityCompat.requestPermissions(AddCategory.this,
                permissions,
                REQUEST_CAMERA_PERMISSION);
    }

    /**
     * From API 33 the gallery asks for READ_MEDIA_IMAGES; older versions ask for
     * WRITE_EXTERNAL_STORAGE. Either way exactly one permission is requested, so the result
     * handler checks only index 0.
     */
    private void requestGalleryPermission()
    {
        String permission = "";
        //choosing the storage permission to request based on the os version
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        }
        else{
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        String[] permissions = new String[]{permission};

        ActivityCompat.requestPermissions(AddCategory.this,
                permissions,
                REQUEST_GALLERY_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Camera case: on API 32, for example, two permissions were asked and both must be
        // granted, while on API 33 only the first result is checked. Any other length, such as 0
        // when the request was interrupted, leaves the flag false and shows the denial toast.
        if(requestCode == REQUEST_CAMERA_PERMISSION)
        {
            boolean allPermissionsGranted = false;

            if(permissions.length == 1)
            {
                //only camera permission was requested as os is 33 or  above so no need to check write external storage
                allPermissionsGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);

            }
            else if(permissions.length == 2)
            {
                //both camera and write external storage permissions were requested as os is below 33
                allPermissionsGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED);

            }

            if(allPermissionsGranted) {
                openCamera();
            }
            else
            {
                Toast.makeText(AddCategory.this, "Camera permission denied" ,Toast.LENGTH_SHORT).show();
            }

        }
        else if(requestCode == REQUEST_GALLERY_PERMISSION)
        {
            // The length check covers the empty result delivered when the request is interrupted,
            // which counts as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            }
            else
            {
                Toast.makeText(AddCategory.this, "Gallery permission denied" ,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Inserts an empty image row into MediaStore first, so the camera app has a content URI to
     * write the full-size photo to. The URI goes into image_uri for the camera callback and for
     * onSaveInstanceState; any exception is only printed and no camera opens.
     */
    private void openCamera()
    {
        try
        {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera");
            image_uri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri);

            cameraLauncher.launch(cameraIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_PICK over external images returns the chosen item's URI in the result intent, which
     * galleryLauncher reads.
     */
    private void openGallery()
    {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        galleryLauncher.launch(galleryIntent);
    }

    /**
     * Hides the remove button and shows a wait dialog while the image bytes upload. On success the
     * returned name, stripped of quote characters, is appended to a fixed base address to form
     * categoryImageUrl, which the preview then loads and submit later sends. For example, a reply
     * of a.jpg wrapped in quotes becomes a.jpg at the end of the base address.
     */
    private void uploadImage(Bitmap bitmap)
    {
        try{
            removeImageBtn.setVisibility(View.GONE);
            byte[] imgBytes = ImageHelper.convertBitmapToByteArray(bitmap);

            try{
                // The last argument makes the dialog non-cancelable, so it stays up until one of
                // the upload callbacks dismisses it.
                categoryProgressDialog = ProgressDialog.show(AddCategory.this,
                        "", "Wait for image...", false, false);
            }
            catch (Exception ee){ee.printStackTrace(); }

            remoteDbHandler.uploadImageToServer(imgBytes, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("Success: ", result);
                    categorySubmitBtn.setEnabled(true);

                    //dismissing the progressbar
                    try{
                        if(categoryProgressDialog != null && categoryProgressDialog.isShowing()) {
                            categoryProgressDialog.dismiss();
                        }
                    }
                    catch (Exception ee){ee.printStackTrace(); }

                    categoryImageUrl = "https://imagestorage.example/images/" + result.replace("\"","");

                    // The remove button only comes back once the upload succeeds, so it cannot
                    // clear a URL that is still being set.
                    removeImageBtn.setVisibility(View.VISIBLE);

                    if(categoryImageUrl != null && !categoryImageUrl.trim().isEmpty() && !categoryImageUrl.trim().equals("null")){
                        // Reloads the preview from the stored address, so what is shown matches
                        // what submit will send.
                        Picasso.with(AddCategory.this).load(categoryImageUrl).placeholder(R.drawable.img_loading_icon)
                                .error(R.drawable.img_loading_icon).into(categoryImage);
                    }


                }

                @Override
                public void onError() {
                    Toast.makeText(getApplicationContext(), "Image does not upload, check your network and try again!", Toast.LENGTH_LONG).show();

                    //dismissing the progressBar
                    try{
                        if(categoryProgressDialog != null && categoryProgressDialog.isShowing()) {
                            categoryProgressDialog.dismiss();
                        }
                    }
                    catch (Exception ee){ee.printStackTrace(); }
                    categoryImage.setImageResource(R.drawable.red_plus_icon);
                }
            });
        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * Rebuilds the category from the extras the caller put in the intent; per Bundle, missing int
     * keys read as 0 and missing boolean keys as false. It then copies the editable values into
     * the form, and any getter that yields null falls back to unchecked or empty text.
     */
    private void setUpdateCategoryForm(Bundle extras)
    {
        try{
            categoryModel = new CategoryBusinessModel(extras.getInt("CategoryId"),
                    extras.getString("CategoryTitle"),
                    extras.getString("CategoryImage"),
                    extras.getString("CategoryType"),
                    extras.getInt("CategoryDisplayOrder"),
                    extras.getInt("FK_BrandId_Categories"),
                    extras.getBoolean("Status"),
                    extras.getInt("FK_SectionId_Category"),
                    extras.getString("CategoryImageMobile"),
                    extras.getString("CategoryBackgroundColor"),
                    extras.getString("CategoryTextColor"),
                    extras.getInt("FK_ProductSectionId_Category"),
                    extras.getBoolean("ForCollection"),
                    extras.getBoolean("ForDelivery"),
                    extras.getBoolean("ForDineIn"),
                    extras.getBoolean("ForWalkIn"),
                    extras.getInt("FK_PrintSection_Category"),
                    extras.getInt("FK_BrandSection_Category"),
                    extras.getBoolean("HotCategory"),
                    extras.getString("CategoryAliasTitle"),
                    extras.getString("CategoryDescription"),
                    extras.getBoolean("FrontPrint"),
                    extras.getBoolean("KitchenPrint"),
                    extras.getBoolean("ForBreakfast"),
                    extras.getBoolean("ForLunch"),
                    extras.getBoolean("ForDinner"),
                    extras.getBoolean("ForEatIn"));

            categoryTitle.setText((categoryModel.getCategoryTitle() != null) ? categoryModel.getCategoryTitle() : "");
            categoryAlias.setText(categoryModel.getCategoryAliasTitle() != null ? categoryModel.getCategoryAliasTitle() : "");
            forDeliveryCheckbox.setChecked(categoryModel.getForDelivery() != null ? categoryModel.getForDelivery() : false);
            forPickupCheckbox.setChecked(categoryModel.getForCollection() != null ? categoryModel.getForCollection() : false);
            forDineInCheckbox.setChecked(categoryModel.getForDineIn() != null ? categoryModel.getForDineIn() : false);
            forWalkInCheckbox.setChecked(categoryModel.getForWalkIn() != null ? categoryModel.getForWalkIn() : false);
            forEatInCheckbox.setChecked(categoryModel.getForEatIn() != null ? categoryModel.getForEatIn() : false);

            frontPrintCheckbox.setChecked(categoryModel.getFrontPrint() != null ? categoryModel.getFrontPrint() : false);
            kitchenPrintCheckbox.setChecked(categoryModel.getKitchenPrint() != null ? categoryModel.getKitchenPrint() : false);

            forBreakfastCheckbox.setChecked(categoryModel.getForBreakfast() != null ? categoryModel.getForBreakfast() : false);
            forLunchCheckbox.setChecked(categoryModel.getForLunch() != null ? categoryModel.getForLunch() : false);
            forDinnerCheckbox.setChecked(categoryModel.getForDinner() != null ? categoryModel.getForDinner() : false);

            categoryDescription.setText(categoryModel.getCategoryDescription() != null ? categoryModel.getCategoryDescription() : "");
            statusSwitch.setChecked(categoryModel.getStatus() != null ? categoryModel.getStatus() : false);

            // An image value that is null, blank or the literal text "null" counts as no image:
            // the placeholder shows and the field is reset to empty, so submit sends an empty
            // string.
            categoryImageUrl = categoryModel.getCategoryImage();

            if(categoryImageUrl != null && !categoryImageUrl.trim().isEmpty() && !categoryImageUrl.trim().equals("null")){
                Picasso.with(getApplicationContext()).load(categoryImageUrl).placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_error_icon).into(categoryImage);
                removeImageBtn.setVisibility(View.VISIBLE);

            }
            else{
                categoryImage.setImageDrawable(getResources().getDrawable(R.drawable.plus_white_icon));
                removeImageBtn.setVisibility(View.GONE);
                categoryImageUrl = "";
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Fetches the sub-categories of the edited category and, when Info.Status is 200, maps the
     * Data array to SubCategoryBusinessModel objects with Jackson. An empty list leaves any
     * adapter from an earlier call in place, a parse failure shows the "Empty List" toast, and a
     * network error only hides the spinner.
     */
    private void getSubCategories()
    {

        progressBar.setVisibility(View.VISIBLE);
        String url = "/api/SubCategory/getSubCategoriesBusiness/" + categoryModel.getCategoryId();

        //volley start
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                progressBar.setVisibility(View.GONE);
                Log.wtf("sub-category: ", result);
                try {
                    JSONObject jObj = new JSONObject(result);
                    if (jObj.getJSONObject("Info").getInt("Status") == 200) {
                        Log.wtf("successInSubCategories", result);
                        JSONArray subCategoryListJsonArray = jObj.getJSONArray("Data");

                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        // A CollectionType is needed because the element type of a generic List is
                        // erased at runtime, and Jackson needs it to build
                        // SubCategoryBusinessModel instances instead of maps.
                        CollectionType collectionType = typeFactory.constructCollectionType(List.class, SubCategoryBusinessModel.class);
                        subCategoryList = objectMapper.readValue(subCategoryListJsonArray.toString(), collectionType);

                        if (subCategoryList != null && !subCategoryList.isEmpty()) {
                            SubCategoryAdapter subCategoryAdapter = new SubCategoryAdapter(AddCategory.this, subCategoryList);
                            subCategoryRecyclerView.setAdapter(subCategoryAdapter);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(AddCategory.this, "Empty List", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
            }
        });
    }

    /**
     * Validates the title and that at least one service option is ticked, then sends a PUT. Fields
     * the form does not edit, such as type, display order, foreign keys, colours and the hot flag,
     * are copied from categoryModel so they stay as they were. Status 201 shows the server message
     * and closes the screen, 400 shows it and keeps the form open, and any other status only
     * dismisses the dialog.
     */
    private void updateCategory()
    {
        String imageUrl = "";

        try{
            //verify the empty fields first
            if(categoryTitle.getText().toString().trim().isEmpty())
            {
                Toast.makeText(AddCategory.this, "Please add Category Title.", Toast.LENGTH_SHORT).show();
                return;
            }
            else if(!forDeliveryCheckbox.isChecked() && !forPickupCheckbox.isChecked() && !forDineInCheckbox.isChecked()
                &&!forWalkInCheckbox.isChecked() && !forEatInCheckbox.isChecked())
            {
                Toast.makeText(AddCategory.this, "This category is not enabled for Delivery, Pickup, DineIn, Walk-In or EatIn. Please enable at least one checkbox.", Toast.LENGTH_LONG).show();
                return;
            }
        }
        catch (Exception e){
            e.printStackTrace();
            Log.wtf("AddCategory -> updateCategory -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(AddCategory.this, "Unable to add category, please try again.", Toast.LENGTH_SHORT).show();
            // A failure while reading the form closes the screen after the toast, rather than
            // sending a partial body.
            finish();
            return;
        }

        try{
            try{
                categoryProgressDialog = ProgressDialog.show(AddCategory.this,
                        "", "Loading", false, false);
            }
            catch (Exception ee){ ee.printStackTrace(); }

            JSONObject mainObj = new JSONObject();
            mainObj.put("CategoryId", categoryModel.getCategoryId());
            mainObj.put("CategoryTitle", categoryTitle.getText().toString().trim());
            // Falls back to the local empty string when no image is set, so CategoryImage is never
            // null in the body.
            mainObj.put("CategoryImage", (categoryImageUrl != null && !categoryImageUrl.trim().isEmpty()) ? categoryImageUrl : imageUrl);
            mainObj.put("CategoryType", categoryModel.getCategoryType());
            mainObj.put("CategoryDisplayOrder", categoryModel.getCategoryDisplayOrder());
            mainObj.put("FK_BrandId_Categories", categoryModel.getFKBrandIdCategories());
            mainObj.put("Status", statusSwitch.isChecked());
            mainObj.put("FK_SectionId_Category", categoryModel.getFKSectionIdCategory());
            mainObj.put("CategoryImageMobile", categoryModel.getCategoryImageMobile());
            mainObj.put("CategoryBackgroundColor", categoryModel.getCategoryBackgroundColor());
            mainObj.put("CategoryTextColor", categoryModel.getCategoryTextColor());
            mainObj.put("FK_ProductSectionId_Category", categoryModel.getFKProductSectionIdCategory());
            mainObj.put("ForCollection", forPickupCheckbox.isChecked());
            mainObj.put("ForDelivery", forDeliveryCheckbox.isChecked());
            mainObj.put("ForDineIn", forDineInCheckbox.isChecked());
            mainObj.put("ForWalkIn", forWalkInCheckbox.isChecked());
            mainObj.put("ForEatIn", forEatInCheckbox.isChecked());
            mainObj.put("FK_PrintSection_Category", categoryModel.getFKPrintSectionCategory());
            mainObj.put("FK_BrandSection_Category", categoryModel.getFKBrandSectionCategory());
            mainObj.put("HotCategory", categoryModel.getHotCategory());
            mainObj.put("CategoryAliasTitle", categoryAlias.getText().toString());
            mainObj.put("CategoryDescription", categoryDescription.getText().toString());
            mainObj.put("FrontPrint", frontPrintCheckbox.isChecked());
            mainObj.put("KitchenPrint", kitchenPrintCheckbox.isChecked());
            mainObj.put("ForBreakfast", forBreakfastCheckbox.isChecked());
            mainObj.put("ForLunch", forLunchCheckbox.isChecked());
            mainObj.put("ForDinner", forDinnerCheckbox.isChecked());


            Log.wtf("AddCategory -> updateCategory() -> mainObj -> ", mainObj.toString());

            // Both add and update append the session's brand flavor value to the endpoint path.
            String url = "/api/Category/updateCategory/" + session.getBrandFlavor();

            //networkManager started
            networkManager.jsonObjectRequest(mainObj, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    //dismiss the progressBar
                    try{
                        if(categoryProgressDialog != null && categoryProgressDialog.isShowing()) {
                            categoryProgressDialog.dismiss();
                        }
                    }
                    catch (Exception ee){ee.printStackTrace(); }

                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        jsonObject = jsonObject.getJSONObject("Info");

                        // The Info object carries its own status code, so 201 and 400 are read
                        // from the reply body rather than from the HTTP layer.
                        if(jsonObject.getInt("Status") == 201) {
                            String msg = jsonObject.getString("Message");
                            Toast.makeText(AddCategory.this, msg, Toast.LENGTH_SHORT).show();

                            finish();
                        }
                        else if(jsonObject.getInt("Status") == 400) {
                            String msg = jsonObject.getString("Message");
                            Toast.makeText(AddCategory.this, msg, Toast.LENGTH_SHORT).show();
                        }

                    }
                    catch (Exception e){ e.printStackTrace(); }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    //dismiss the progressBar
                    try{
                        if(categoryProgressDialog != null && categoryProgressDialog.isShowing()) {
                            categoryProgressDialog.dismiss();
                        }
                    }
                    catch (Exception ee){ee.printStackTrace(); }

                    // The HTTP-level error path only dismisses the dialog and shows a generic
                    // message; the form stays filled so the user can retry.
                    Toast.makeText(AddCategory.this, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e){
            //dismissing the progressDialog
            try{
                // If building the body or queuing the request throws, the dialog just shown is
                // dismissed so the form is not locked behind it.
                if(categoryProgressDialog != null && categoryProgressDialog.isShowing()) {
                    categoryProgressDialog.dismiss();
                }
            }
            catch (Exception ee){ ee.printStackTrace(); }

            e.printStackTrace();
        }
    }

    /**
     * Runs the same validation as updateCategory, then a POST that fills only what a new category
     * needs. The type comes from the Type extra and the brand id from the session, with display
     * order 0, the hot flag off and empty colour and mobile-image strings. The section and print
     * foreign keys get JSONObject.NULL so they serialize as JSON null instead of being left out.
     */
    private void addCategory()
    {
        try{
            if(categoryTitle.getText().toString().trim().isEmpty())
            {
                Toast.makeText(AddCategory.this, "Please add Category Title.", Toast.LENGTH_SHORT).show();
                return;
            }
            else if(!forDeliveryCheckbox.isChecked() && !forPickupCheckbox.isChecked() && !forDineInCheckbox.isChecked()
                    &&!forWalkInCheckbox.isChecked() && !forEatInCheckbox.isChecked())
            {
                // Same rule as in the update path: at least one of the five service checkboxes
                // must be ticked.
                Toast.makeText(AddCategory.this, "This category is not enabled for Delivery, Pickup, DineIn or Walk-In. Please enable at least one checkbox.", Toast.LENGTH_LONG).show();
                return;
            }
        }
        catch (Exception e){
            e.printStackTrace();
            Log.wtf("AddCategory -> addCategory -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(AddCategory.this, "Unable to add category, please try again.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        try{
            try{
                categoryProgressDialog = ProgressDialog.show(AddCategory.this,
                        "", "Loading", false, false);
            }
            catch (Exception ee){ee.printStackTrace(); }

            JSONObject mainObj = new JSONObject();
            mainObj.put("CategoryTitle", categoryTitle.getText().toString().trim());
            mainObj.put("CategoryImage", (categoryImageUrl != null && !categoryImageUrl.trim().isEmpty()) ? categoryImageUrl : "");
            mainObj.put("CategoryType", getIntent().getStringExtra("Type"));
            mainObj.put("CategoryDisplayOrder", 0);
            mainObj.put("FK_BrandId_Categories", session.getBrandId());
            mainObj.put("Status", statusSwitch.isChecked());
            // JSONObject.NULL is used because put with a plain Java null removes the key rather
            // than writing a JSON null.
            mainObj.put("FK_SectionId_Category", JSONObject.NULL);
            mainObj.put("CategoryImageMobile", "");
            mainObj.put("CategoryBackgroundColor", "");
            mainObj.put("CategoryTextColor", "");
            mainObj.put("FK_ProductSectionId_Category", JSONObject.NULL);
            mainObj.put("ForCollection", forPickupCheckbox.isChecked());
            mainObj.put("ForDelivery", forDeliveryCheckbox.isChecked());
            mainObj.put("ForDineIn", forDineInCheckbox.isChecked());
            mainObj.put("ForWalkIn", forWalkInCheckbox.isChecked());
            mainObj.put("ForEatIn", forEatInCheckbox.isChecked());
            mainObj.put("FK_PrintSection_Category", JSONObject.NULL);
            mainObj.put("FK_BrandSection_Category", JSONObject.NULL);
            mainObj.put("HotCategory", false);
            mainObj.put("CategoryAliasTitle", categoryAlias.getText().toString());
            mainObj.put("CategoryDescription", categoryDescription.getText().toString());
            mainObj.put("FrontPrint", frontPrintCheckbox.isChecked());
            mainObj.put("KitchenPrint", kitchenPrintCheckbox.isChecked());
            mainObj.put("ForBreakfast", forBreakfastCheckbox.isChecked());
            mainObj.put("ForLunch", forLunchCheckbox.isChecked());
            mainObj.put("ForDinner", forDinnerCheckbox.isChecked());


            Log.wtf("AddCategory -> addCategory() -> mainObj -> ", mainObj.toString());

            String url = "/api/Category/addCategory/" + session.getBrandFlavor();

            //networkManager started
            networkManager.jsonObjectRequest(mainObj, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    //dismiss the progressBar
                    try{
                        if(categoryProgressDialog != null && categoryProgressDialog.isShowing()) {
                            categoryProgressDialog.dismiss();
                        }
                    }
                    catch (Exception ee){ee.printStackTrace(); }

                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        jsonObject = jsonObject.getJSONObject("Info");

                        // Reply handling matches the update: 201 shows the message and closes, 400
                        // shows the message and keeps the form.
                        if(jsonObject.getInt("Status") == 201) {
                            String msg = jsonObject.getString("Message");
                            Toast.makeText(AddCategory.this, msg, Toast.LENGTH_SHORT).show();

                            finish();
                        }
                        else if(jsonObject.getInt("Status") == 400) {
                            String msg = jsonObject.getString("Message");
                            Toast.makeText(AddCategory.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                    catch (Exception e){ e.printStackTrace(); }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    //dismiss the progressBar
                    try{
                        if(categoryProgressDialog != null && categoryProgressDialog.isShowing()) {
                            categoryProgressDialog.dismiss();
                        }
                    }
                    catch (Exception ee){ee.printStackTrace(); }

                    Toast.makeText(AddCategory.this, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e){
            //dismissing the progressDialog
            try{
                // Dismisses the dialog if the body or the request setup throws, mirroring the
                // update path.
                if(categoryProgressDialog != null && categoryProgressDialog.isShowing()) {
                    categoryProgressDialog.dismiss();
                }
            }
            catch (Exception ee){ ee.printStackTrace(); }

            e.printStackTrace();
        }
    }

    /**
     * Runs after onCreate and again each time the screen returns, for example from the
     * sub-category form, so edited product categories reload their sub-categories here. For
     * product types the dine-in, walk-in and eat-in options and the meal row are hidden; for other
     * types those three options show and the meal row follows the dine-in listener.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if(getIntent().getStringExtra("Tag").equals("Update")) {
            // The type match trims and ignores case, so " Product " counts, while a null or blank
            // type counts as not a product.
            if (categoryModel.getCategoryType() != null && !categoryModel.getCategoryType().trim().isEmpty() &&
                    categoryModel.getCategoryType().trim().toLowerCase().equals("product")) {
                getSubCategories();

                subCategoryLayout.setVisibility(View.VISIBLE);
                forDineInCheckbox.setVisibility(View.GONE);
                forWalkInCheckbox.setVisibility(View.GONE);
                forEatInCheckbox.setVisibility(View.GONE);
                categoryCheckboxLayout2.setVisibility(View.GONE);
            } else {
                subCategoryLayout.setVisibility(View.GONE);
                forDineInCheckbox.setVisibility(View.VISIBLE);
                forWalkInCheckbox.setVisibility(View.VISIBLE);
                forEatInCheckbox.setVisibility(View.VISIBLE);
            }
        }
        else{
            subCategoryLayout.setVisibility(View.GONE);
            //depending on type of category if it is product than hide the options
            if(getIntent().getStringExtra("Type").trim().toLowerCase().equals("product"))
            {
                forDineInCheckbox.setVisibility(View.GONE);
                forWalkInCheckbox.setVisibility(View.GONE);
                forEatInCheckbox.setVisibility(View.GONE);
                categoryCheckboxLayout2.setVisibility(View.GONE);
            }
            else{
                forDineInCheckbox.setVisibility(View.VISIBLE);
                forWalkInCheckbox.setVisibility(View.VISIBLE);
                forEatInCheckbox.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Saves the pending camera URI, so a result delivered after recreation can still read or
     * delete the photo entry.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("image_uri", image_uri);
    }

    /**
     * Back goes to the drawer base's onBackPressedAnyWhere; super.onBackPressed is not called
     * here.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
