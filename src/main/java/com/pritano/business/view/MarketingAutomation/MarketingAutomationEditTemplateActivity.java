/*
 * Lets a merchant edit a marketing template's text, background color, image and call-to-action
 * buttons, then sends the result to the campaign details screen. onCreate reads a template Bundle,
 * and optionally saved button states and an image URI, from the launching intent, fills the editor
 * views, and wires click handlers that switch between preview mode, editing, and a shared option
 * panel for colors or buttons. A two-entry boolean list records whether the order and reservation
 * buttons are shown; checkbox callbacks update it and the Done handler copies it into the outgoing
 * intent. Picking an image goes through a permission check, a gallery launcher, downsampling and
 * an asynchronous upload whose resulting URL is kept for the Done handler.
 */
package com.pritano.business.view.MarketingAutomation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.adaptors.MarketingAutomation.EditOptionsAdapter;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.MainDrawerActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class MarketingAutomationEditTemplateActivity extends MainDrawerActivity {

    /**
     * Passed to SessionManager as this screen's tag.
     */
    final private String className = this.getClass().getSimpleName();
    private Helper helper = new Helper();
    /**
     * Request code that onRequestPermissionsResult matches to know the answer belongs to the
     * gallery permission request.
     */
    private static final int REQUEST_GALLERY_PERMISSION = 1;
    private ImageView previewBtn,editBtn,colorBtn,closeColorRlBtn,templateLogo,templateImage;
    private TextView previewTitle,editTitle,topDoneBtn,bgColorTv,addButtonTv;
    /**
     * Set either from the "ImageURI" extra or from the gallery result, and forwarded unchanged on
     * Done; stays null if neither happens.
     */
    private Uri image_uri;
    private LinearLayout editTemplate,mainRl,colorSelectLayout;
    private RelativeLayout editTemplateRootLayout;
    private Button addButtonBtn,reserveTableBtn;
    private Bundle template;
    private EditText templateTitleET,templateBodyET,templateDurationET,templateRemarksET;
    /**
     * isBtnChecked is the working list, with index 0 for the order button and index 1 for the
     * reservation button; editBtnChecked holds only the states passed in by the previous screen.
     */
    private ArrayList<Boolean> isBtnChecked,editBtnChecked;
    private Intent INTENT;
    private ArrayList<String> buttonOptions;
    /**
     * Stays null until an upload callback succeeds, so Done sends null if pressed before any
     * upload has finished.
     */
    private String templateImageUrl;
    private NetworkManager networkManager;
    private RemoteDbHandler remoteDbHandler;
    private HashMap<String, String> merchantSession;
    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());
        INTENT = getIntent();
        // Must run before setupHeader and initialization, because both look up views that exist
        // only once this layout has been set.
        onCreateDrawer(savedInstanceState,R.layout.activity_marketing_automation_edit_template);
        // Keeps the display awake while this editor is in the foreground.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setupHeader();
        initialization();
    }
    private void setupHeader() {
        try {
            ImageView toggleBtn = findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(v -> {
                openDrawerAnyWhere();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Opens the picker directly when access is already granted; otherwise the picker opens later
     * from onRequestPermissionsResult.
     */
    private void setupGallery() {
        if (helper.hasGalleryPermission(this)) {
            openGallery();
        } else {
            requestGalleryPermission();
        }
    }
    private void requestGalleryPermission() {
        String permission;
        // From Android 13 (TIRAMISU) image access uses READ_MEDIA_IMAGES; earlier versions request
        // the storage permission instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permission = android.Manifest.permission.READ_MEDIA_IMAGES;
        } else {
            permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
        }

        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_GALLERY_PERMISSION);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_GALLERY_PERMISSION) {
            // The results array can be empty when the permission dialog is cancelled, so the
            // length check comes before reading index 0.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                // Permission denied, show a message
                Toast.makeText(this, "Gallery permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initialization(){
        try{

            template = INTENT.getBundleExtra("Template");
            editBtnChecked = (ArrayList<Boolean>) INTENT.getSerializableExtra("BtnCheckArray");

            ArrayList<String> colorOptions = new ArrayList<>();
            colorOptions.add("#ffffff");
            colorOptions.add("#A6BD92");
            colorOptions.add("#8fc8e2");
            colorOptions.add("#C2C4B0");
            colorOptions.add("#F2D9C3");

            buttonOptions = new ArrayList<>();
            buttonOptions.add("Order Now");
            buttonOptions.add("Reserve Your Table");

            editTemplateRootLayout = findViewById(R.id.editTemplateRootLayout);
            templateLogo = findViewById(R.id.templateLogo);
            previewTitle = findViewById(R.id.idPreviewTitle);
            editTitle = findViewById(R.id.idEditTitle);
            bgColorTv = findViewById(R.id.bgColorTv);
            topDoneBtn = findViewById(R.id.topDoneBtn);
            addButtonTv = findViewById(R.id.addButtonTv);
            colorBtn = findViewById(R.id.colorBtn);
            editBtn = findViewById(R.id.editBtn);
            previewBtn = findViewById(R.id.previewBtn);
            editTemplate = findViewById(R.id.idEditTemplateLayout);
            colorSelectLayout = findViewById(R.id.selectBgColorLayout);
            closeColorRlBtn = findViewById(R.id.closeBgRL);
            addButtonBtn = findViewById(R.id.addButtonBtn);
            reserveTableBtn = findViewById(R.id.reserveTableBtn);
            templateTitleET = findViewById(R.id.templateTitleET);
            templateBodyET = findViewById(R.id.templateBodyET);
            templateDurationET = findViewById(R.id.templateDurationET);
            templateRemarksET = findViewById(R.id.templateRemarksET);
            templateImage = findViewById(R.id.templateImage);

            isBtnChecked = new ArrayList<>();
            // A list passed in must have at least two entries; those two are copied so later edits
            // do not change the incoming list, and the preview buttons are set to match. With no
            // list, only the order button starts checked.
            if(editBtnChecked != null) {
                isBtnChecked.add(editBtnChecked.get(0));
                isBtnChecked.add(editBtnChecked.get(1));
                initializeBtn();
            }else {
                isBtnChecked.add(true);
                isBtnChecked.add(false);
            }
            // Title and remarks are filled only when non-empty, so the layout's own default text
            // stays for blank values; body and duration are always overwritten.
            if(template.getString("Title") != null && !template.getString("Title").isEmpty())
            templateTitleET.setText(template.getString("Title"));
            templateBodyET.setText(template.getString("Description"));
            templateDurationET.setText(template.getString("Description2"));
            if(template.getString("Description3") != null && !template.getString("Description3").isEmpty())
            templateRemarksET.setText(template.getString("Description3"));
            // The bundle stores a View visibility constant directly, falling back to INVISIBLE
            // when the key is absent.
            templateImage.setVisibility(template.getInt("ImageEnabled",View.INVISIBLE));
            // A passed image is shown only when the image view is visible, so a hidden image slot
            // ignores the URI.
            if(INTENT.getParcelableExtra("ImageURI") != null && templateImage.getVisibility() == View.VISIBLE){
                image_uri = INTENT.getParcelableExtra("ImageURI");
                templateImage.setImageURI(image_uri);
                Log.wtf("ImageURI", String.valueOf(INTENT.getParcelableExtra("ImageURI")));
            }

            mainRl = findViewById(R.id.mainRelativeLayout);

            // With no "color" key the background is set to 0.
            mainRl.setBackgroundColor(template.getInt("color",0));

            // The logo comes from the session's "BrandLogoUrl"; a null or blank value hides the
            // logo view rather than showing the placeholder.
            if (merchantSession.get("BrandLogoUrl") != null && !merchantSession.get("BrandLogoUrl").trim().isEmpty())
                Picasso.with(this)
                        .load(merchantSession.get("BrandLogoUrl").trim())
                        .placeholder(R.drawable.img_loading_icon)
                        .error(R.drawable.img_loading_icon)
                        .into(templateLogo);
            else
                templateLogo.setVisibility(View.GONE);

            // Tapping the root leaves preview mode: it restores the edit title and panel only when
            // both were hidden, which is the state the preview button leaves them in.
            editTemplateRootLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(editTitle.getVisibility() == View.GONE && editTemplate.getVisibility() == View.GONE){
                        Log.wtf("RootLayoutOnclickCalled ------>>", "1"+editTitle.getVisibility() + editTemplate.getVisibility());
                        previewTitle.setVisibility(View.GONE);
                        editTitle.setVisibility(View.VISIBLE);
                        editTemplate.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Same preview-to-edit switch as the root layout, so a tap on the template area itself
            // also leaves preview mode.
            mainRl.setOnClickListener(v -> {
                if(editTitle.getVisibility() == View.GONE && editTemplate.getVisibility() == View.GONE){
                    previewTitle.setVisibility(View.GONE);
                    editTitle.setVisibility(View.VISIBLE);
                    editTemplate.setVisibility(View.VISIBLE);
                }
            });

            // The color picker and the button picker share one panel and one RecyclerView; this
            // handler shows the color header, hides the edit panel, and installs a fresh
            // horizontal adapter in mode 1 on every tap.
            colorBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.wtf("colorOnclickCalled ------>>","1");
                    Log.wtf(" ------>>",colorOptions.get(0));
                    addButtonTv.setVisibility(View.GONE);
                    bgColorTv.setVisibility(View.VISIBLE);
                    editTemplate.setVisibility(View.GONE);
                    colorSelectLayout.setVisibility(View.VISIBLE);
                    colorSelectLayout.bringToFront();
                    EditOptionsAdapter.OnColorItemClickListener onColorItemClickListener = color -> {
                        mainRl.setBackgroundColor(Integer.parseInt(color));
                    };
                    RecyclerView colorOptionsRecyclerView = findViewById(R.id.colorOptionsRecyclerView);
                    colorOptionsRecyclerView.setLayoutManager(new LinearLayoutManager(MarketingAutomationEditTemplateActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    EditOptionsAdapter adapter = new EditOptionsAdapter(colorOptions, onColorItemClickListener,1,isBtnChecked);
                    colorOptionsRecyclerView.setAdapter(adapter);
                }
            });
            editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.wtf("editOnClickCalled ------>>","2");
                    initializeEditRecyclerView();
                }
            });

            // Preview mode hides both editing views; the root and main layout tap handlers rely on
            // both being GONE to switch back.
            previewBtn.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editTitle.setVisibility(View.GONE);
                    previewTitle.setVisibility(View.VISIBLE);
                    editTemplate.setVisibility(View.GONE);
                }
            });

            // Closes the shared option panel, whichever picker filled it, and restores the edit
            // panel.
            closeColorRlBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    colorSelectLayout.setVisibility(View.GONE);
                    editTemplate.setVisibility(View.VISIBLE);
                }
            });

            // Writes the edited values into the same Bundle that was received and starts the
            // campaign details screen with it, the image URI and the button states.
            topDoneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retrieve the background drawable from the main layout
                    ColorDrawable currentTemplateBgColor = (ColorDrawable)mainRl.getBackground();
                    // Get the color value as an integer
                    int colorId = currentTemplateBgColor.getColor();
                    // Drops the first two hex digits, the alpha byte of the ARGB value. For
                    // example 0xFFAABBCC gives "ffaabbcc", then "aabbcc", then "AABBCC", stored as
                    // "#AABBCC".
                    String templateBgColor = Integer.toHexString(colorId).substring(2).toUpperCase();
                    Intent intent = new Intent(MarketingAutomationEditTemplateActivity.this, MarketingAutomationCampaignDetailsActivity.class);
                    template.putString("Title",templateTitleET.getText().toString().trim());
                    template.putString("Description",templateBodyET.getText().toString().trim());
                    template.putString("Description2",templateDurationET.getText().toString().trim());
                    template.putString("Description3",templateRemarksET.getText().toString().trim());
                    template.putString("TemplateBgColor","#"+templateBgColor);
                    template.putInt("ImageEnabled",template.getInt("ImageEnabled"));
                    template.putString("TemplateImageURL",templateImageUrl);
                    // Both button flags come from the shared list that the checkbox callbacks keep
                    // current.
                    template.putBoolean("IsOrderButton",isBtnChecked.get(0));
                    template.putBoolean("IsReservationButton",isBtnChecked.get(1));
                    intent.putExtra("TemplateSelected",true);
                    intent.putExtra("Template",template);
                    intent.putExtra("TemplateImageURI",image_uri);
                    intent.putExtra("BtnCheckArray",isBtnChecked);
                    // CLEAR_TOP brings an existing campaign details activity in the back stack
                    // forward and removes the activities above it, including this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

            // Tapping the template image starts the permission, pick and upload sequence.
            templateImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setupGallery();
                }
            });
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is handled by the drawer base class.
        onBackPressedAnyWhere();
    }

    /**
     * Reuses the color panel for the button choices: swaps the header text and fills the same
     * RecyclerView with a vertical adapter in mode 2 that shares isBtnChecked.
     */
    private void initializeEditRecyclerView() {
        bgColorTv.setVisibility(View.GONE);
        addButtonTv.setVisibility(View.VISIBLE);
        editTemplate.setVisibility(View.GONE);
        colorSelectLayout.setVisibility(View.VISIBLE);
        colorSelectLayout.bringToFront();
        EditOptionsAdapter.OnColorItemClickListener onColorItemClickListener = btnText -> {

        };
        RecyclerView buttonOptionsRecyclerView = findViewById(R.id.colorOptionsRecyclerView);
        buttonOptionsRecyclerView.setLayoutManager(new LinearLayoutManager(MarketingAutomationEditTemplateActivity.this, LinearLayoutManager.VERTICAL, false));
        EditOptionsAdapter adapter = new EditOptionsAdapter(buttonOptions, onColorItemClickListener,2,isBtnChecked);
        buttonOptionsRecyclerView.setAdapter(adapter);
        // Each checkbox change shows or hides the matching preview button and records the state at
        // the same index, 0 for order and 1 for reservation; other positions are ignored.
        adapter.setOnCheckedChangeListener(new EditOptionsAdapter.OnCheckedChangeListener() {
            @Override
            public void onCheckboxCheckedChange(int position, boolean isChecked) {
                if(position == 0){
                    if(isChecked){
                        addButtonBtn.setVisibility(View.VISIBLE);
                        isBtnChecked.set(position,true);
                    }else {
                        addButtonBtn.setVisibility(View.GONE);
                        isBtnChecked.set(position,false);
                    }
                } else if (position == 1) {
                    if(isChecked){
                        reserveTableBtn.setVisibility(View.VISIBLE);
                        isBtnChecked.set(position,true);
                    }else {
                        reserveTableBtn.setVisibility(View.GONE);
                        isBtnChecked.set(position,false);
                    }
                }

            }
        });
    }

    /**
     * The result goes to galleryLauncher rather than to onActivityResult.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryLauncher.launch(galleryIntent);
    }

    /**
     * Converts the bitmap to bytes and uploads them through RemoteDbHandler; the callback runs
     * later, so templateImageUrl is set only after this method has returned.
     */
    private void uploadImage(Bitmap bitmap){
        try {
            byte[] imageData = ImageHelper.convertBitmapToByteArray(bitmap);
            remoteDbHandler.uploadImageToServer(imageData, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("Success: ", result);
                    // The response is a file name that may be wrapped in double quotes; stripping
                    // them turns "abc.jpg" with quotes into abc.jpg, which is appended to the
                    // fixed media base path.
                    templateImageUrl = "https://media-host.example/images/" + result.replace("\"", "");

                }
                @Override
                public void onError() {
                    // On failure templateImageUrl keeps its previous value, null if no upload has
                    // succeeded yet.
                    Toast.makeText(getApplicationContext(), "Image does not upload, check your network and try again!", Toast.LENGTH_LONG).show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Applies the incoming button states to the two preview buttons; called only when
     * editBtnChecked is non-null and after both button views have been found.
     */
    private void initializeBtn() {
        if(editBtnChecked.get(0)){
            addButtonBtn.setVisibility(View.VISIBLE);
        }
        else {
            addButtonBtn.setVisibility(View.GONE);
        }
        if(editBtnChecked.get(1)){
            reserveTableBtn.setVisibility(View.VISIBLE);
        }
        else {
            reserveTableBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Registered as a field initializer, so registration happens during construction, before the
     * activity starts, which registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // Handle the result here
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                // Image selected successfully
                                    Intent data = result.getData();
                                    // Shows the picked image at once from its URI, while the
                                    // upload below runs separately.
                                    image_uri = data.getData();
                                    Log.wtf("ImageURI-----> first", String.valueOf(image_uri));
                                    templateImage.setImageURI(image_uri);
                                    // The decoded image is sized to the image view, with its
                                    // height passed for both bound arguments.
                                    Bitmap bitmap = helper.getDownSampledBitmap(MarketingAutomationEditTemplateActivity.this,image_uri,templateImage.getHeight(),templateImage.getHeight());
                                uploadImage(bitmap);
                            }
                        }
                    });
}
