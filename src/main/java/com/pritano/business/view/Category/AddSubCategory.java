/*
 * Shows a form to create or edit a sub category, uploads an optional image for it, and submits the
 * result to the server. The intent extra Tag picks the mode: "Update" fills the form from the
 * intent extras and submits with PUT, and any other value submits a new record with POST. Tapping
 * the image leads to a chooser popup or straight to camera or gallery, then to a permission
 * request if needed, then to an activity-result launcher, and finally to uploadImage. uploadImage
 * stores the returned address in subCategoryImageUrl, which the submit methods read. image_uri is
 * shared by openCamera, the camera callback and the saved instance state, and one progress dialog
 * field serves the upload and both submits.
 */
package com.pritano.business.view.Category;

import android.Manifest;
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
import android.view.WindowManager;
import android.widget.Button;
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

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CategoryModels.SubCategoryBusinessModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AddSubCategory extends MainDrawerActivity {

    /**
     * Used as the prefix of every log tag here and passed to SessionManager as its caller name.
     */
    final String className = this.getClass().getSimpleName();

    private Button removeImageBtn;
    private EditText subCategoryTitle;
    private Switch statusSwitch;
    private LinearLayout subCategorySubmitBtn;
    private TextView submitTv;
    private ImageView submitIcon;

    private SessionManager session;
    private NetworkManager networkManager;
    private ImageView toggleBtn;
    private TextView headerTitle;
    private HashMap<String, String> merchantSession;
    private ProgressDialog subCategoryProgressDialog;
    private ImageView subCategoryImage;

    /**
     * Holds the image address sent as SubcategoryImage. An empty string means no image, and the
     * remove button, a failed saved value or a cleared form all reset it to "".
     */
    private String subCategoryImageUrl = "";
    private RemoteDbHandler remoteDbHandler;
    /**
     * Set only in update mode by setUpdateSubCategoryForm. updateSubCategory copies its id,
     * category, display order and colors into the request unchanged.
     */
    private SubCategoryBusinessModel subCategoryModel;

    private Helper helper = new Helper();
    /**
     * Content Uri of the MediaStore entry the camera writes into. It is created in openCamera,
     * read by cameraLauncher and kept across recreation through onSaveInstanceState.
     */
    Uri image_uri;
    private PopupWindow selectImageGetTypePopup;

    /**
     * The two request codes let onRequestPermissionsResult tell a camera request from a gallery
     * request and open the matching source once permission is granted.
     */
    private static final int REQUEST_GALLERY_PERMISSION = 110;
    private static final int REQUEST_CAMERA_PERMISSION = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the pending camera Uri after the activity is recreated, for example when the
        // system kills it while the camera app is in front. Without it, the camera callback would
        // receive a null Uri.
        if (savedInstanceState != null) {
            image_uri = savedInstanceState.getParcelable("image_uri");
        }
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());
        // setupHeader and initialisation look views up with findViewById, so they must run after
        // this call sets up the layout.
        onCreateDrawer(savedInstanceState, R.layout.activity_add_sub_category);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setupHeader();
        initialisation();

        // Only the exact value "Update" loads the existing record. Every other Tag starts a fresh
        // form with the status switch on, so new sub categories default to active.
        if (getIntent().getStringExtra("Tag").equals("Update")) {
            setUpdateSubCategoryForm(getIntent().getExtras());
        } else {
            statusSwitch.setChecked(true);
        }

    }

    private void setupHeader() {
        try {
            toggleBtn = (ImageView) findViewById(R.id.idToggleBtn);
            headerTitle = (TextView) findViewById(R.id.idHeaderTitle);
            toggleBtn.setOnClickListener(view -> {
                openDrawerAnyWhere();
            });
            // Builds the header from Tag: "Add" gives "Add Sub Category", and a null or blank Tag
            // gives plain "Sub Category".
            headerTitle.setText(getIntent().getStringExtra("Tag") != null && !getIntent().getStringExtra("Tag").trim().isEmpty() ? getIntent().getStringExtra("Tag") + " Sub Category" : "Sub Category" );
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void initialisation() {
        try {
            subCategoryImage = (ImageView) findViewById(R.id.idAddSubCategoryImage);
            removeImageBtn = (Button) findViewById(R.id.idRemoveAddSubCategoryImage);
            subCategoryTitle = (EditText) findViewById(R.id.idAddSubCategoryTitle);
            statusSwitch = (Switch) findViewById(R.id.idAddSubCategoryStatus);
            subCategorySubmitBtn = (LinearLayout) findViewById(R.id.idAddSubCategorySubmitLayout);
            submitTv = (TextView) findViewById(R.id.idAddSubCategorySubmitText);
            submitIcon = (ImageView) findViewById(R.id.idAddSubCategorySubmitIcon);

            // The button label ignores case and surrounding spaces: only a Tag of "add" in any
            // case shows the plus icon and the Add label, and every other value, including null,
            // shows Update.
            if (getIntent().getStringExtra("Tag") != null && !getIntent().getStringExtra("Tag").trim().isEmpty() && getIntent().getStringExtra("Tag").trim().toLowerCase().equals("add")) {
                submitIcon.setVisibility(View.VISIBLE);
                submitTv.setText("Add Sub Category");
            } else {
                submitIcon.setVisibility(View.GONE);
                submitTv.setText("Update Sub Category");
            }

            removeImageBtn.setOnClickListener(view -> {
                try {
                    // Resets the preview to the plus placeholder and clears the stored address, so
                    // a later submit sends an empty SubcategoryImage.
                    subCategoryImage.setImageDrawable(getResources().getDrawable(R.drawable.plus_white_icon));
                    removeImageBtn.setVisibility(View.GONE);
                    subCategoryImageUrl = "";
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> initialization -> removeImageBtn onClick -> ExceptionMessage -> ", e.getMessage());
                }

            });

            setUpImage();

            subCategorySubmitBtn.setOnClickListener(view -> {
                // The same exact "Update" test as onCreate decides between PUT and POST, so the
                // mode chosen at start also governs submission.
                if (getIntent().getStringExtra("Tag").equals("Update")) {
                    updateSubCategory();
                } else {
                    addSubCategory();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpImage() {
        subCategoryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Session flags pick the image source. With both enabled the user chooses in a
                // popup, with one enabled that source opens directly, and with neither enabled the
                // tap does nothing.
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

    private void showSelectImageGetTypePopup() {
        try {
            Helper.appendLogText(className + " - showSelectImageGetTypePopup() - Called");
            LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.select_camera_or_gallery_popup, null, false);
            DisplayMetrics displayMetrics = this.getApplicationContext().getResources().getDisplayMetrics();
            int PopupWidth = displayMetrics.widthPixels;
            int PopupHeight = displayMetrics.heightPixels;
            // The popup is sized to the whole display and is focusable, so it covers the form and
            // takes input until dismissed.
            selectImageGetTypePopup = new PopupWindow(popupView, PopupWidth, PopupHeight, true);
            // A height of -1 is ViewGroup.LayoutParams.MATCH_PARENT, which makes the popup fill
            // the available height.
            selectImageGetTypePopup.setHeight(-1);
            selectImageGetTypePopup.setOutsideTouchable(false);
            selectImageGetTypePopup.setOutsideTouchable(true);
            selectImageGetTypePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
            //for back key hide me
            selectImageGetTypePopup.getContentView().setFocusableInTouchMode(true);
            // Making the content focusable in touch mode lets this listener receive key events.
            // BACK closes the popup and returns true so the activity does not also handle the key;
            // every other key passes through.
            selectImageGetTypePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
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

            //ids
            TextView headingTextView = popupView.findViewById(R.id.idSelectCameraOrGalleryHeadingTv);
            LinearLayout cameraBtn = popupView.findViewById(R.id.idSelectCameraOrGalleryCameraLayout);
            LinearLayout galleryBtn = popupView.findViewById(R.id.idSelectCameraOrGalleryGalleryLayout);
            TextView cancelBtn = popupView.findViewById(R.id.idSelectCameraOrGalleryCancelBtn);


            // Each button below dismisses the popup before starting its action, so the popup is
            // not left open behind a permission dialog or the picker.
            headingTextView.setText("Choose");

            cameraBtn.setOnClickListener(view -> {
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
                public void onClick(View view) {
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
                public void onClick(View view) {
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
            // If building the popup throws after it was shown, it is closed here so a half-wired
            // popup does not stay on screen.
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

    private void setupCamera() {
        // Opens the source at once when permission is already held. Otherwise the request's result
        // arrives in onRequestPermissionsResult, which opens the source itself on success.
        if (helper.hasCameraPermission(this)) {
            openCamera();
        } else {
            requestCameraPermission();
        }
    }

    private void setupGallery() {
        if (helper.hasGalleryPermission(this)) {
            openGallery();
        } else {
            requestGalleryPermission();
        }
    }

    // Request Camera Permissions dynamically
    private void requestCameraPermission() {
        // On Android 13 (TIRAMISU) and later only CAMERA is requested. Older versions also ask for
        // WRITE_EXTERNAL_STORAGE, because openCamera inserts a row into shared MediaStore storage.
        boolean imagesPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

        List<String> permissions = new ArrayList<>();
        permissions.add(android.Manifest.permission.CAMERA);

        if (!imagesPermission) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        ActivityCompat.requestPermissions(
                this,
                permissions.toArray(new String[0]),
                REQUEST_CAMERA_PERMISSION
        );
    }

    private void requestGalleryPermission() {
        // Android 13 and later use the per-media READ_MEDIA_IMAGES permission for picking images;
        // older versions fall back to the storage permission.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.WRITE_EXTERNAL_STORAGE;

        ActivityCompat.requestPermissions(
                this,
                new String[]{permission},
                REQUEST_GALLERY_PERMISSION
        );
    }
    // Handle Permission Request Result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passing the call to the superclass keeps any permission handling in MainDrawerActivity
        // and its parents working.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            boolean granted = false;

            // The array length matches what requestCameraPermission sent: one entry on Android 13
            // and later, two on older versions, where both must be granted. An empty array, as
            // after an interrupted request, leaves granted false and shows the denial toast.
            if (permissions.length == 1) {
                granted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            } else if (permissions.length == 2) {
                granted = grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED;
            }

            if (granted) {
                openCamera();
            } else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_GALLERY_PERMISSION) {
            // Checking the length guards against an interrupted request, which delivers empty
            // arrays.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(this, "Gallery permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Launchers are registered as field initializers because AndroidX requires
     * registerForActivityResult to run before the activity is started. Registering later, for
     * example in a click handler, would throw.
     */
    private ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        // With ACTION_PICK the selected image comes back as the data Uri of the
                        // result intent.
                        Uri selectedImageUri = result.getData().getData();
                        // The downsampled bitmap, with both target sizes taken from the image
                        // view's height, is what gets uploaded. The view meanwhile shows the
                        // picked Uri as a quick preview until the uploaded copy loads.
                        Bitmap bitmap = helper.getDownSampledBitmap(
                                AddSubCategory.this,
                                selectedImageUri,
                                subCategoryImage.getHeight(),
                                subCategoryImage.getHeight()
                        );
                        subCategoryImage.setImageURI(selectedImageUri);
                        uploadImage(bitmap);
                    }
                }
            });

    private ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        try {
                            // The camera wrote the photo into image_uri because of EXTRA_OUTPUT,
                            // so the result intent is not read here.
                            Bitmap bitmap = helper.getDownSampledBitmap(
                                    AddSubCategory.this,
                                    image_uri,
                                    subCategoryImage.getHeight(),
                                    subCategoryImage.getHeight()
                            );
                            subCategoryImage.setImageURI(image_uri);
                            uploadImage(bitmap);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (image_uri != null) {
                        try {
                            getContentResolver().delete(image_uri, null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        image_uri = null;
                    }
                }
            });

    // Open Camera Logic
    private void openCamera() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera");
            // Inserting the row first gives the camera a destination Uri. That Uri is stored in
            // the field because the result callback has only the result code.
            image_uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // EXTRA_OUTPUT makes the camera app save the full-size image to this Uri instead of
            // returning only a thumbnail in the result.
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri);
            cameraLauncher.launch(cameraIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Open Gallery Logic
    private void openGallery() {
        // ACTION_PICK on the external images collection opens the system image picker; the choice
        // returns to galleryLauncher.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryLauncher.launch(galleryIntent);
    }

    private void uploadImage(Bitmap imageBitmap) {
        try {
            // The remove button stays hidden while an upload runs and reappears only on success.
            // After a failure it stays hidden, and the image shows the red plus marker.
            removeImageBtn.setVisibility(View.GONE);
            final byte[] imageByteArray = ImageHelper.convertBitmapToByteArray(imageBitmap);
            //showing progress dialog
            try {
                // The arguments are title, message, indeterminate and cancelable. Because
                // cancelable is false, the user cannot close the dialog, and only the callbacks
                // below dismiss it.
                subCategoryProgressDialog = ProgressDialog.show(this, "", "Wait for image...", false, false);
            } catch (Exception ee) {
                ee.printStackTrace();
            }

            // The upload is asynchronous. The stored address changes only in onSuccess, so a
            // submit made during the upload or after a failure sends whatever subCategoryImageUrl
            // held before.
            remoteDbHandler.uploadImageToServer(imageByteArray, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("Success: ", result);
                    subCategorySubmitBtn.setEnabled(true);
                    //dismissing the progress dialog
                    try {
                        if (subCategoryProgressDialog != null && subCategoryProgressDialog.isShowing()) {
                            subCategoryProgressDialog.dismiss();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    // Any double quotes are removed from the response body before it is appended
                    // to the fixed image base. For example, a body of "a1.jpg" with quotes yields
                    // the base followed by a1.jpg.
                    subCategoryImageUrl = "https://cdn.example/images/" + result.replace("\"", "");
                    removeImageBtn.setVisibility(View.VISIBLE);
                    //Load image
                    if (subCategoryImageUrl != null && !subCategoryImageUrl.trim().isEmpty() && !subCategoryImageUrl.trim().equals("null")) {
                        // Picasso replaces the local preview with the uploaded copy, showing the
                        // loading icon while it fetches and also if the fetch fails.
                        Picasso.with(AddSubCategory.this).load(subCategoryImageUrl).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_loading_icon).into(subCategoryImage);
                    }
                }


                @Override
                public void onError() {
                    Toast.makeText(getApplicationContext(), "Image does not upload, check your network and try again!", Toast.LENGTH_LONG).show();
                    //dismissing the progress dialog
                    try {
                        if (subCategoryProgressDialog != null && subCategoryProgressDialog.isShowing()) {
                            subCategoryProgressDialog.dismiss();
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                    // Marks the failed upload in red. subCategoryImageUrl is not touched here, so
                    // it keeps its previous value.
                    subCategoryImage.setImageResource(R.drawable.red_plus_icon);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpdateSubCategoryForm(Bundle bundle) {
        try {
            // Rebuilds the record from the extras the caller put in the intent. Missing int keys
            // read as 0 and missing string keys as null, following Bundle defaults.
            subCategoryModel = new SubCategoryBusinessModel(bundle.getInt("SubcategoryId"), bundle.getString("SubcategoryTitle"), bundle.getString("SubcategoryImage"), bundle.getInt("FK_CategoryId_Subcategories"), Boolean.valueOf(bundle.getBoolean("Status")), bundle.getInt("SubCategoryDisplayOrder"), bundle.getString("SubCategoryBackgroundColor"), bundle.getString("SubCategoryTextColor"));
            //setting values
            subCategoryTitle.setText(subCategoryModel.getSubcategoryTitle() != null ? subCategoryModel.getSubcategoryTitle() : "");

            // Guards against a null Boolean so the switch falls back to off.
            statusSwitch.setChecked(subCategoryModel.getStatus() != null ? subCategoryModel.getStatus() : false);
            //setting up image
            subCategoryImageUrl = subCategoryModel.getSubcategoryImage();

            // A saved image value of null, blank or the text "null" is treated as no image. The
            // placeholder is then shown and the field normalised to "", so submit sends an empty
            // string.
            if (subCategoryImageUrl != null && !subCategoryImageUrl.trim().isEmpty() && !subCategoryImageUrl.trim().equals("null")) {
                Picasso.with(getApplicationContext()).load(subCategoryImageUrl).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(subCategoryImage);
                removeImageBtn.setVisibility(View.VISIBLE);
            } else {
                subCategoryImage.setImageDrawable(getResources().getDrawable(R.drawable.plus_white_icon));
                removeImageBtn.setVisibility(View.GONE);
                subCategoryImageUrl = "";
            }
            //setting up image end

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateSubCategory() {
        try {
            // The title is the only required field. An empty or all-space title stops the submit
            // before the dialog opens or any request is made.
            if (subCategoryTitle.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Please add Sub Category Title.", Toast.LENGTH_SHORT).show();
                return;
            }
            //showing progress dialog
            try {
                // Non-cancelable, so the form cannot be changed or resubmitted until a callback or
                // the catch below closes the dialog.
                subCategoryProgressDialog = ProgressDialog.show(this, "", "Loading", false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //main object
                JSONObject mainObj = new JSONObject();
                // Only title, image and status come from the form. Id, parent category, display
                // order and colors are sent back exactly as they arrived in the intent extras.
                mainObj.put("SubcategoryId", subCategoryModel.getSubcategoryId());
                mainObj.put("SubcategoryTitle", subCategoryTitle.getText().toString().trim());
                mainObj.put("SubcategoryImage", subCategoryImageUrl != null && !subCategoryImageUrl.trim().isEmpty() ? subCategoryImageUrl : "");
                mainObj.put("FK_CategoryId_Subcategories", subCategoryModel.getFKCategoryIdSubcategories());
                mainObj.put("Status", statusSwitch.isChecked());
                mainObj.put("SubCategoryDisplayOrder", subCategoryModel.getSubCategoryDisplayOrder());
                mainObj.put("SubCategoryBackgroundColor", subCategoryModel.getSubCategoryBackgroundColor());
                mainObj.put("SubCategoryTextColor", subCategoryModel.getSubCategoryTextColor());
                Log.wtf(className + " -> updateSubCategory() -> mainObj -> ", mainObj.toString());

                // The relative path is completed by NetworkManager, and the record is sent with
                // PUT.
                String url = "/api/SubCategory/updateSubCategory";
                networkManager.jsonObjectRequest(mainObj, url, Request.Method.PUT, new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        //dismissing the progress dialog
                        try {
                            if (subCategoryProgressDialog != null && subCategoryProgressDialog.isShowing()) {
                                subCategoryProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject infoObj = jsonObject.getJSONObject("Info");
                            // The server's Info.Status drives the outcome. 201 shows the server
                            // message and closes the form, 400 shows the message and keeps the
                            // form open for correction, and any other code only closes the dialog.
                            if (infoObj.getInt("Status") == 201) {
                                String message = infoObj.getString("Message");
                                Toast.makeText(AddSubCategory.this, message, Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (infoObj.getInt("Status") == 400) {
                                String message = infoObj.getString("Message");
                                Toast.makeText(AddSubCategory.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // Network or HTTP failures keep the form open with the entered values, so
                        // the user can resubmit.
                        error.printStackTrace();
                        //dismissing the progress dialog
                        try {
                            if (subCategoryProgressDialog != null && subCategoryProgressDialog.isShowing()) {
                                subCategoryProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Toast.makeText(AddSubCategory.this, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                //dismissing the progress dialog
                try {
                    // Reached when building the JSON or starting the request throws. The dialog is
                    // closed and the form stays open without a message.
                    if (subCategoryProgressDialog != null && subCategoryProgressDialog.isShowing()) {
                        subCategoryProgressDialog.dismiss();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                e.printStackTrace();
            }
        } catch (Exception e) {
            // Failures outside the inner block, such as a null view, abandon the edit: a toast is
            // shown and the activity finishes.
            e.printStackTrace();
            Log.wtf(className + " -> updateSubCategory -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(this, "Unable to Update sub category, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void addSubCategory() {
        try {
            if (subCategoryTitle.getText().toString().trim().isEmpty()) {
                Toast.makeText(this, "Please add Sub Category Title.", Toast.LENGTH_SHORT).show();
                return;
            }
            //showing progress dialog
            try {
                subCategoryProgressDialog = ProgressDialog.show(this, "", "Loading", false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                //main object
                JSONObject mainObj = new JSONObject();
                // Builds the same fields as the update payload but without SubcategoryId, which
                // the server assigns.
                mainObj.put("SubcategoryTitle", subCategoryTitle.getText().toString().trim());
                mainObj.put("SubcategoryImage", subCategoryImageUrl != null && !subCategoryImageUrl.trim().isEmpty() ? subCategoryImageUrl : "");
                // The parent category arrives as a string extra. A missing or non-numeric value
                // such as "abc" makes parseInt throw, which lands in the inner catch: the dialog
                // closes, and no request or toast follows.
                mainObj.put("FK_CategoryId_Subcategories", Integer.parseInt(getIntent().getStringExtra("CategoryId")));
                mainObj.put("Status", statusSwitch.isChecked());
                // New sub categories start at display order 0 with empty background and text
                // colors.
                mainObj.put("SubCategoryDisplayOrder", 0);
                mainObj.put("SubCategoryBackgroundColor", "");
                mainObj.put("SubCategoryTextColor", "");
                Log.wtf(className + " -> addSubCategory() -> mainObj -> ", mainObj.toString());

                String url = "/api/SubCategory/addSubCategory";
                // Sent with POST. The response is read with the same Info.Status rules as an
                // update.
                networkManager.jsonObjectRequest(mainObj, url, Request.Method.POST, new NetworkCallback() {
                    @Override
                    public void onSuccess(String response) {
                        //dismissing the progress dialog
                        try {
                            if (subCategoryProgressDialog != null && subCategoryProgressDialog.isShowing()) {
                                subCategoryProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject infoObj = jsonObject.getJSONObject("Info");
                            // A 201 closes the form after showing the server message, and a 400
                            // leaves it open.
                            if (infoObj.getInt("Status") == 201) {
                                String message = infoObj.getString("Message");
                                Toast.makeText(AddSubCategory.this, message, Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (infoObj.getInt("Status") == 400) {
                                String message = infoObj.getString("Message");
                                Toast.makeText(AddSubCategory.this, message, Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(VolleyError error) {
                        // On error the form and its values stay as they are, so the user can
                        // submit again.
                        error.printStackTrace();
                        //dismissing the progress dialog
                        try {
                            if (subCategoryProgressDialog != null && subCategoryProgressDialog.isShowing()) {
                                subCategoryProgressDialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(AddSubCategory.this, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
            } catch (Exception e) {
                //dismissing the progress dialog
                try {
                    // Closes the dialog when building the payload fails, including the CategoryId
                    // parse error above, so the screen does not stay blocked.
                    if (subCategoryProgressDialog != null && subCategoryProgressDialog.isShowing()) {
                        subCategoryProgressDialog.dismiss();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                e.printStackTrace();
            }
        } catch (Exception e) {
            // The outer catch gives up on adding: it shows a toast and finishes, returning to the
            // previous screen.
            e.printStackTrace();
            Log.wtf(className + " -> addSubCategory -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(this, "Unable to add sub category, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in onCreate so the camera callback still has its target Uri after
        // the activity is recreated.
        outState.putParcelable("image_uri", image_uri);
    }

    @Override
    public void onBackPressed() {
        // Back handling is delegated to the drawer base class instead of the default finish.
        onBackPressedAnyWhere();
    }
}
