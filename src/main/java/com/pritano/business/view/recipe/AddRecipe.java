/*
 * Runs one form screen that either creates a recipe or edits an existing one, depending on the
 * "Tag" intent extra ("Add" gives an empty form with defaults; other places check for "Update").
 * onCreate inflates the drawer layout, wires every view in recipeInitialization, fills the form,
 * then loads the brand's categories and builds allergen checkboxes from settings held by the
 * application object. Choosing a picture goes through a camera or gallery chooser, a permission
 * request and an activity-result launcher, and ends with an upload whose reply becomes the recipe
 * or campaign image URL; the shared isCampaignSelected flag decides which one. Submitting
 * validates the fields and builds one JSON body from the form, the extras returned by
 * AddRecipeExtra, the allergen map and an optional campaign block. It sends that body as a POST to
 * add or a PUT to update. A seven-entry submenu shows one section of the form at a time by
 * switching view visibility.
 */
package com.pritano.business.view.recipe;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.recipe.RecipeCategoryAdaptor;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.SettingModels.OrderAllergensModel;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the category adaptor's listener so that a tapped category reports back here through
 * callGetRecipeData.
 */
public class AddRecipe extends MainDrawerActivity implements RecipeCategoryAdaptor.IMethodListener {

    /**
     * Simple class name, used as the prefix of every log tag and passed to SessionManager.
     */
    final String className = getClass().getSimpleName();
    /**
     * Server id of the recipe being edited; it is read from the bundle in update mode and put into
     * the body as "Id" only then.
     */
    private int recipeId;
    private ImageView recipeImage;
    /**
     * URL of the recipe picture. recipeInitialization resets it to null, update mode loads it from
     * the bundle, the remove button empties it and a successful recipe upload sets it; addRecipe
     * sends "" while it is still null.
     */
    private String recipeImageUrl = "";
    /**
     * Stays null until a campaign image exists, from an upload or copied from the recipe image;
     * addRecipe will not send a campaign while it is null.
     */
    private String campaignImageUrl = null;
    /**
     * Local URI of the last recipe picture picked from gallery or camera; in add mode the campaign
     * switch shows it in the campaign preview.
     */
    private Uri recipeImageFromGallery;
    /**
     * MediaStore entry that openCamera creates for the camera app to write into; cameraLauncher
     * reads the finished photo back from this URI.
     */
    Uri image_uri;
    private Button recipeExtrasButton;
    private EditText recipeTitle, recipeAbbreviation, recipeDescription, recipeOriginalPrice, recipeNewPrice, recipeDisplayAmountTextEt;
    private Switch statusSwitch, stockAvailableSwitch, makeItDealSwitch;
    private CheckBox forDeliveryCheckbox, forPickupCheckbox, forDineInCheckbox, forWalkInCheckbox, forEatInCheckbox,
            forBreakfastCheckbox, forLunchCheckbox, forDinnerCheckbox, popularCheckBox, recommendedCheckBox, printOn1CheckBox, printOn2CheckBox;

    private LinearLayout addCampaignMainLayout;
    private ImageView campaign_image;
    private EditText campaignTitle, campaignWebLink, campaignContentET;
    private TextView campaignStartsFromTV, campaignEndsTV;

    private TextView tvSelectedCategory;
    /**
     * recipeExtraObject is the extras JSON from the edit bundle, handed to AddRecipeExtra and used
     * again whenever that screen returns no result.
     */
    private String recipeExtraObject, recipeStock;
    private LinearLayout checkboxLayout4, recipeSubmitBtn;
    private String recipeDateTime;
    private Boolean recipeStatus;
    private Button removeImageBtn;
    /**
     * Shared helper for permission checks and bitmap down-sampling; the tablet check and date
     * helper calls create their own Helper instances instead.
     */
    private Helper helper = new Helper();
    private ProgressDialog recipeProgressDialog;
    /**
     * Session values as a string map; "BrandId" from it is parsed in recipeInitialization and used
     * in the categories request path.
     */
    private HashMap<String, String> merchantSession;
    private Bundle updateRecipeBundle;
    private NetworkManager networkManager;
    private RemoteDbHandler remoteDbHandler;
    private ProgressBar progressBar;
    private RecyclerView recipeCategoryList;
    private RecyclerView.LayoutManager catLayoutManager;
    /**
     * Title of the chosen category. It stays null until the adaptor reports a tap or the edit
     * bundle supplies one, and addRecipe refuses to submit while it is null.
     */
    private String selectedCategory;
    /**
     * Category id sent as "CategoryId"; setupAdaptor also compares it against the loaded list to
     * mark the category of the recipe being edited.
     */
    private int selectedCategoryId;
    private int brandId;
    private SessionManager session;
    /**
     * Kept as a field so the popup's own buttons, its back-key handler and the error path can all
     * dismiss the same window.
     */
    private PopupWindow selectImageGetTypePopup;
    /**
     * Request codes handed to requestPermissions; onRequestPermissionsResult matches them to
     * decide whether to open the camera or the gallery on a grant.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 100;
    private static final int REQUEST_GALLERY_PERMISSION = 110;

    private Switch makeItCampaignSwitch, campaignInAppChannelSwitch, campaignInStoreChannelSwitch;
    /**
     * Tells the single date listener in calenderPicker which field a picked date belongs to: true
     * routes it to the start date, false to the end date.
     */
    private boolean isStartsFromClicked = false;
    private boolean isEndsInClicked = false;
    /**
     * Server-format date strings from the picker. Both stay null until a date is picked, and a
     * null put into a JSONObject removes the key, so the campaign body then has no ValidFrom or
     * ValidTo.
     */
    private String startFromDate, endsInDate;

    private List<HashMap<String, Object>> categoryList = new ArrayList<>();
    /**
     * Replaced as a whole by the Jackson result in getCategories and bound to the grid in
     * setupAdaptor.
     */
    private ArrayList<Category> CategoryListModel = new ArrayList<>();
    /**
     * Allergen definitions from the app settings; onCreate replaces this empty list, and
     * setAllergensCheckboxes builds one checkbox per entry.
     */
    private List<OrderAllergensModel> allergensList = new ArrayList<>();
    private LinearLayout allergensLayout, allergensMainLayout;
    /**
     * Maps each allergen key to its checked state and is sent as a string under "Allergens". It
     * holds only the keys loaded in update mode or toggled by the user.
     */
    private JSONObject allergensJsonObject;

    /**
     * Request code for the extras screen; onActivityResult only reacts to this code.
     */
    private int REQUEST_CODE = 100;
    /**
     * Extras JSON that addRecipe sends. Update mode sets it from the bundle, and onActivityResult
     * replaces it with what AddRecipeExtra returns.
     */
    private String returnedExtras = "";

    /**
     * Chooses the slot that the next picked picture fills: true for the campaign image, false for
     * the recipe image. The launchers and uploadImage both read it.
     */
    private boolean isCampaignSelected = false;

    /**
     * Section containers and submenu labels that setSubMenuLayout shows and hides; only one
     * section is visible at a time.
     */
    private LinearLayout categoriesLayout, generalLayout, subMenuLayout;
    private RelativeLayout recipeImgLayout;
    private TextView generalSubMenu, categoriesSubMenu, optionSubMenu, allergensSubMenu, stockSubMenu, descriptionSubMenu, pictureSubMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session must exist before anything else, because the user info read here provides
        // the brand id that recipeInitialization and getCategories use.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        // Inflates the add_recipe layout inside the drawer frame; every findViewById that follows
        // depends on this call coming first.
        onCreateDrawer(savedInstanceState, R.layout.add_recipe);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {
            allergensJsonObject = new JSONObject();
            // Allergen definitions come from settings already loaded into the application object.
            // If any link in that chain is missing, the screen shows a toast and calls finish.
            allergensList = ((GlobalClass) getApplication()).getSettingsModel().getOrderSettings().getAllergens();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
        // recipeInitialization must run before the form fillers, because they set text and
        // listeners on the views it looks up.
        recipeInitialization();
        setupHeader();
        // "Add" gets a blank form with defaults; any other tag fills the fields from the intent
        // extras.
        if (getIntent().getStringExtra("Tag").equals("Add")) {
            getAddRecipeForm();
        } else {
            getUpdateRecipeForm(getIntent().getExtras());
        }

        // Categories load asynchronously. In update mode setupAdaptor later marks the category
        // whose id getUpdateRecipeForm stored.
        getCategories();
        // Runs last so that the update-mode allergen states can be written into
        // allergensJsonObject, which onCreate created above.
        setAllergensCheckboxes(getIntent().getExtras());
    }

    // variable initialization started
    private void recipeInitialization() {
        // Most lookups and listeners share this one try block, so a failure is only logged, and
        // any steps after the failing one are skipped.
        try {
            recipeStatus = true;
            recipeImageUrl = null;
            // Parsing a missing or non-numeric BrandId throws here and skips the rest of this
            // block, including every view lookup below.
            brandId = Integer.valueOf(merchantSession.get("BrandId"));
            networkManager = NetworkManager.getInstance(AddRecipe.this);
            remoteDbHandler = RemoteDbHandler.getInstance(getApplicationContext());
            progressBar = findViewById(R.id.idRecipeProgressBar);
            // The bar stays visible until the category list is bound in setupAdaptor or the
            // request fails.
            progressBar.setVisibility(View.VISIBLE);
            recipeCategoryList = findViewById(R.id.idAddRecipeCategoryListView);
            try {
                // Landscape gets 5 category columns and portrait gets 3; if the configuration
                // cannot be read, a single column is used.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    catLayoutManager = new GridLayoutManager(AddRecipe.this, 5, RecyclerView.VERTICAL, false);
                } else {
                    catLayoutManager = new GridLayoutManager(AddRecipe.this, 3, RecyclerView.VERTICAL, false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                catLayoutManager = new GridLayoutManager(AddRecipe.this, 1, RecyclerView.VERTICAL, false);
            }
            recipeCategoryList.setLayoutManager(catLayoutManager);

            recipeImage = findViewById(R.id.idAddRecipeImage);
            removeImageBtn = findViewById(R.id.idRemoveAddRecipeImage);
            recipeExtrasButton = findViewById(R.id.idAddRecipeExtrasButton);
            recipeTitle = findViewById(R.id.idAddRecipeTitle);
            recipeAbbreviation = findViewById(R.id.idAddRecipeAbbreviation);
            recipeDescription = findViewById(R.id.idAddRecipeDescription);
            recipeOriginalPrice = findViewById(R.id.idAddRecipePrice);
            recipeNewPrice = findViewById(R.id.idAddRecipeDiscountedPrice);
            statusSwitch = findViewById(R.id.idAddRecipeStatus);
            stockAvailableSwitch = findViewById(R.id.idAddRecipeStock);
            makeItDealSwitch = findViewById(R.id.idAddRecipeMakeItDealSwitch);
            tvSelectedCategory = findViewById(R.id.idAddRecipeSelectedCategory);
            recipeSubmitBtn = findViewById(R.id.idAddRecipeSubmitLayout);

            allergensMainLayout = findViewById(R.id.idAddRecipeAllergensMainLayout);
            allergensLayout = findViewById(R.id.idAddRecipeAllergensLayout);
            recipeDisplayAmountTextEt = findViewById(R.id.idAddRecipeDisplayAmountTextEt);
            // Both price fields share the filter from getInputFilter, which allows at most 3
            // digits before the point and 2 after it.
            recipeOriginalPrice.setFilters(new InputFilter[]{getInputFilter()});
            recipeNewPrice.setFilters(new InputFilter[]{getInputFilter()});

            makeItCampaignSwitch = findViewById(R.id.idAddRecipeMakeItCampaignSwitch);
            campaignInAppChannelSwitch = findViewById(R.id.idAddRecipeCampaignInApp);
            campaignInStoreChannelSwitch = findViewById(R.id.idAddRecipeCampaignInStore);

            forDeliveryCheckbox = findViewById(R.id.idAddRecipeDeliveryCheckbox);
            forPickupCheckbox = findViewById(R.id.idAddRecipePickupCheckbox);
            forDineInCheckbox = findViewById(R.id.idAddRecipeDineInCheckbox);
            forWalkInCheckbox = findViewById(R.id.idAddRecipeWalkInCheckbox);
            forEatInCheckbox = findViewById(R.id.idAddRecipeEatInCheckbox);
            checkboxLayout4 = findViewById(R.id.idAddRecipeCheckboxLayout4);
            forBreakfastCheckbox = findViewById(R.id.idAddRecipeBreakfastCheckbox);
            forLunchCheckbox = findViewById(R.id.idAddRecipeLunchCheckbox);
            forDinnerCheckbox = findViewById(R.id.idAddRecipeDinnerCheckbox);
            popularCheckBox = findViewById(R.id.idAddRecipePopularCheckbox);
            recommendedCheckBox = findViewById(R.id.idAddRecipeRecommendedCheckbox);
            printOn1CheckBox = findViewById(R.id.idAddRecipePrinterOn1Checkbox);
            printOn2CheckBox = findViewById(R.id.idAddRecipePrinterOn2Checkbox);

            addCampaignMainLayout = findViewById(R.id.idAddRecipeCampaignMainLayout);
            campaign_image = findViewById(R.id.idAddRecipeCampaignImage);
            campaignTitle = findViewById(R.id.idAddRecipeCampaignTitle);
            campaignStartsFromTV = findViewById(R.id.idAddRecipeCampaignStartsFromDate);
            campaignEndsTV = findViewById(R.id.idAddRecipeCampaignEndsInDate);
            campaignWebLink = findViewById(R.id.idAddRecipeCampaignWebLink);
            campaignContentET = findViewById(R.id.idAddRecipeCampaignContent);


            // Opens the extras editor with the current extras JSON; the result comes back in
            // onActivityResult under REQUEST_CODE.
            recipeExtrasButton.setOnClickListener(view -> {
                Intent goIntent = new Intent(AddRecipe.this, AddRecipeExtra.class);
                goIntent.putExtra("RecipeExtraObject", recipeExtraObject);
                startActivityForResult(goIntent, REQUEST_CODE);
            });

            //checkbox layout visibility
            forDineInCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    checkboxLayout4.setVisibility(b ? View.VISIBLE : View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> recipeInitialization -> ExceptionMessage -> ", e.getMessage());
        }

        //remove image
        removeImageBtn.setOnClickListener(view -> {
            try {
                recipeImage.setImageDrawable(getResources().getDrawable(R.drawable.plus_white_icon));
                removeImageBtn.setVisibility(View.GONE);
                recipeImageUrl = "";
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf(className + " -> recipeInitialization -> removeImageBtn onClick -> ExceptionMessage -> ", e.getMessage());
            }
        });

        //click listener for submit btn
        recipeSubmitBtn.setOnClickListener(view -> {
            // The same handler serves add and update; addRecipe picks the endpoint from the intent
            // tag.
            addRecipe();
        });

        // Wires the campaign start and end date fields to a shared date picker.
        calenderPicker();

        //set image
        setupImage();

        //set submenu layout
        try {
            // Logs whether Helper considers the device a tablet; getUpdateRecipeForm uses the same
            // check to decide on the stock switch.
            Log.wtf(className + " -> recipeInitialization -> new Helper().isTablet -> ", "" + new Helper().isTablet(AddRecipe.this));

            subMenuLayout = findViewById(R.id.idAddRecipeSubmenuLayout);
            generalLayout = findViewById(R.id.idAddRecipeGeneralLayout);
            categoriesLayout = findViewById(R.id.idAddRecipeCategoriesLayout);
            recipeImgLayout = findViewById(R.id.idAddRecipePictureLayout);

            generalSubMenu = findViewById(R.id.idAddRecipeSubmenuGeneral);
            categoriesSubMenu = findViewById(R.id.idAddRecipeSubmenuCategories);
            optionSubMenu = findViewById(R.id.idAddRecipeSubmenuOptions);
            allergensSubMenu = findViewById(R.id.idAddRecipeSubmenuAllergens);
            stockSubMenu = findViewById(R.id.idAddRecipeSubmenuStock);
            descriptionSubMenu = findViewById(R.id.idAddRecipeSubmenuDescription);
            pictureSubMenu = findViewById(R.id.idAddRecipeSubmenuPicture);

            // The stock tab is offered only when editing an existing recipe.
            if (getIntent().getStringExtra("Tag").equals("Add")) {
                stockSubMenu.setVisibility(View.GONE);
            } else {
                stockSubMenu.setVisibility(View.VISIBLE);
            }

            // Starts with only the general section visible; the performClick below applies the
            // same state again through setSubMenuLayout(1).
            subMenuLayout.setVisibility(View.VISIBLE);
            generalLayout.setVisibility(View.VISIBLE);
            categoriesLayout.setVisibility(View.GONE);
            allergensMainLayout.setVisibility(View.GONE);
            stockAvailableSwitch.setVisibility(View.GONE);
            recipeDescription.setVisibility(View.GONE);
            recipeImgLayout.setVisibility(View.GONE);


            // Tab numbers 1 to 7 match the cases in setSubMenuLayout.
            generalSubMenu.setOnClickListener(view -> setSubMenuLayout(1));
            categoriesSubMenu.setOnClickListener(view -> setSubMenuLayout(2));
            optionSubMenu.setOnClickListener(view -> setSubMenuLayout(3));
            allergensSubMenu.setOnClickListener(view -> setSubMenuLayout(4));
            stockSubMenu.setOnClickListener(view -> setSubMenuLayout(5));
            descriptionSubMenu.setOnClickListener(view -> setSubMenuLayout(6));
            pictureSubMenu.setOnClickListener(view -> setSubMenuLayout(7));

            //first view general
            generalSubMenu.performClick();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> recipeInitialization -> if (new Helper().isTablet ExceptionMessage -> ", e.getMessage());
        }


    }


    //methods

    private void setSubMenuLayout(int i) {
        // Each case shows one of the six section views and hides the other five. Case 3 keeps the
        // general section showing and opens the extras screen instead. Values outside 1 to 7
        // change nothing.
        switch (i) {
            case 1:
                try {
                    generalLayout.setVisibility(View.VISIBLE);
                    categoriesLayout.setVisibility(View.GONE);
                    allergensMainLayout.setVisibility(View.GONE);
                    stockAvailableSwitch.setVisibility(View.GONE);
                    recipeDescription.setVisibility(View.GONE);
                    recipeImgLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> setSubMenuLayout -> ExceptionMessage -> ", e.getMessage());
                }
                return;
            case 2:
                try {
                    generalLayout.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.VISIBLE);
                    allergensMainLayout.setVisibility(View.GONE);
                    stockAvailableSwitch.setVisibility(View.GONE);
                    recipeDescription.setVisibility(View.GONE);
                    recipeImgLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> setSubMenuLayout -> ExceptionMessage -> ", e.getMessage());
                }
                return;
            case 3:
                try {
                    generalLayout.setVisibility(View.VISIBLE);
                    categoriesLayout.setVisibility(View.GONE);
                    allergensMainLayout.setVisibility(View.GONE);
                    stockAvailableSwitch.setVisibility(View.GONE);
                    recipeDescription.setVisibility(View.GONE);
                    recipeImgLayout.setVisibility(View.GONE);

                    // Options are edited in AddRecipeExtra, so this tab only triggers the extras
                    // button's click handler.
                    recipeExtrasButton.performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> setSubMenuLayout -> ExceptionMessage -> ", e.getMessage());
                }
                return;
            case 4:
                try {
                    generalLayout.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.GONE);
                    allergensMainLayout.setVisibility(View.VISIBLE);
                    stockAvailableSwitch.setVisibility(View.GONE);
                    recipeDescription.setVisibility(View.GONE);
                    recipeImgLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> setSubMenuLayout -> ExceptionMessage -> ", e.getMessage());
                }
                return;
            case 5:
                try {
                    generalLayout.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.GONE);
                    allergensMainLayout.setVisibility(View.GONE);
                    // The stock section is the stock switch on its own, with no container around
                    // it.
                    stockAvailableSwitch.setVisibility(View.VISIBLE);
                    recipeDescription.setVisibility(View.GONE);
                    recipeImgLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> setSubMenuLayout -> ExceptionMessage -> ", e.getMessage());
                }
                return;
            case 6:
                try {
                    generalLayout.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.GONE);
                    allergensMainLayout.setVisibility(View.GONE);
                    stockAvailableSwitch.setVisibility(View.GONE);
                    recipeDescription.setVisibility(View.VISIBLE);
                    recipeImgLayout.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> setSubMenuLayout -> ExceptionMessage -> ", e.getMessage());
                }
                return;
            case 7:
                try {
                    generalLayout.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.GONE);
                    allergensMainLayout.setVisibility(View.GONE);
                    stockAvailableSwitch.setVisibility(View.GONE);
                    recipeDescription.setVisibility(View.GONE);
                    recipeImgLayout.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> setSubMenuLayout -> ExceptionMessage -> ", e.getMessage());
                }
                return;
            default:
                return;
        }
    }

    /**
     * Wires the add-mode campaign and deal switches and sets the defaults for a new recipe: in
     * stock, active, not popular or recommended, and printed at both the front and the kitchen.
     */
    private void getAddRecipeForm() {
        try {
            // In add mode, turning the campaign on shows the recipe picture already chosen in the
            // campaign preview and reuses recipeImageUrl as the campaign image. Turning it off
            // only hides the section, so the entered campaign values are kept.
            makeItCampaignSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    if (isChecked) {
                        addCampaignMainLayout.setVisibility(View.VISIBLE);
                        if (recipeImageFromGallery != null) {
                            campaign_image.setImageURI(recipeImageFromGallery);
                            campaignImageUrl = recipeImageUrl;
                        }
                        // Also enables the submit button.
                        recipeSubmitBtn.setEnabled(true);
                    } else {
                        addCampaignMainLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> getAddRecipeForm -> makeItCampaignSwitch onClick -> ExceptionMessage -> ", e.getMessage());
                }
            });

            // The deal switch shows the discounted price field and relabels the submit button. The
            // button's child 0 holds the icon and child 1 holds the text.
            makeItDealSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                try {
                    if (isChecked) {
                        recipeNewPrice.setVisibility(View.VISIBLE);
                        TextView submitText = recipeSubmitBtn.getChildAt(1).findViewById(R.id.idAddRecipeSubmitText);
                        submitText.setText("Next");
                        ImageView submitIcon = recipeSubmitBtn.getChildAt(0).findViewById(R.id.idAddRecipeSubmitIcon);
                        submitIcon.setImageResource(R.drawable.side_arrrow);
                    } else {
                        recipeNewPrice.setVisibility(View.GONE);
                        TextView submitText = recipeSubmitBtn.getChildAt(1).findViewById(R.id.idAddRecipeSubmitText);
                        submitText.setText("Add Recipe");
                        ImageView submitIcon = recipeSubmitBtn.getChildAt(0).findViewById(R.id.idAddRecipeSubmitIcon);
                        submitIcon.setImageResource(R.drawable.plus_white_icon);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> getAddRecipeForm -> makeItDealSwitch onClick -> ExceptionMessage -> ", e.getMessage());
                }
            });

            // recipeStatus is true at this point, so recipeStock becomes "Available".
            recipeDateTime = new Helper().getCurrentDateTime();
            recipeStock = recipeStatus ? "Available" : "Out of Stock";

            // These switches and checkboxes set the add-mode defaults; the delivery and meal-time
            // checkboxes keep their layout state.
            stockAvailableSwitch.setChecked(true);
            statusSwitch.setChecked(true);

            popularCheckBox.setChecked(false);
            recommendedCheckBox.setChecked(false);
            printOn1CheckBox.setChecked(true);
            printOn2CheckBox.setChecked(true);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> getAddRecipeForm -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Fills the form from the bundle the caller put in the intent; every key read here has to
     * match what that caller wrote. Bundle getters return false, 0 or null for missing keys.
     */
    private void getUpdateRecipeForm(Bundle bundle) {
        try {
            recipeId = bundle.getInt("RecipeId");
            recipeTitle.setText(bundle.getString("RecipeTitle"));
            recipeAbbreviation.setText(bundle.getString("PrinterCode"));
            // String.valueOf of a double always has a decimal part; for example, 5 becomes "5.0".
            recipeOriginalPrice.setText(String.valueOf(bundle.getDouble("RecipePrice")));
            recipeDisplayAmountTextEt.setText(bundle.getString("DisplayAmountText"));
            recipeDescription.setText(bundle.getString("RecipeContent"));
            // Deals can only be created in add mode, so the switch is hidden here and NewPrice is
            // never sent on update.
            makeItDealSwitch.setVisibility(View.GONE);

            tvSelectedCategory.setVisibility(View.VISIBLE);
            // A category from the bundle satisfies addRecipe's category check, so the user does
            // not have to pick one again.
            selectedCategoryId = bundle.getInt("CategoryId");
            selectedCategory = bundle.getString("CategoryTitle");
            tvSelectedCategory.setText(String.format("Selected: %s", selectedCategory));
            recipeImageUrl = bundle.getString("RecipeImageUrl");
            // Both extras fields start equal. onActivityResult can later replace returnedExtras
            // but falls back to recipeExtraObject.
            returnedExtras = recipeExtraObject = bundle.getString("RecipeExtraObject");

            // A blank value or the literal text "null" counts as no image; the URL is then set to
            // "" and the plus icon is shown.
            if (recipeImageUrl != null && !recipeImageUrl.trim().isEmpty() && !recipeImageUrl.trim().equals("null")) {
                Picasso.with(getApplicationContext()).load(recipeImageUrl).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_error_icon).into(recipeImage);
                removeImageBtn.setVisibility(View.VISIBLE);
            } else {
                recipeImage.setImageDrawable(getResources().getDrawable(R.drawable.plus_white_icon));
                removeImageBtn.setVisibility(View.GONE);
                recipeImageUrl = "";
            }

            // Relabels the submit button as "Update" and hides its icon.
            TextView submitText = recipeSubmitBtn.getChildAt(1).findViewById(R.id.idAddRecipeSubmitText);
            submitText.setText("Update");
            ImageView submitIcon = recipeSubmitBtn.getChildAt(0).findViewById(R.id.idAddRecipeSubmitIcon);
            submitIcon.setVisibility(View.GONE);

            statusSwitch.setVisibility(View.VISIBLE);
            // On phones the stock switch is visible together with whatever section is open. On
            // tablets it appears only under the stock tab.
            if (new Helper().isTablet(AddRecipe.this))
                stockAvailableSwitch.setVisibility(View.GONE);
            else
                stockAvailableSwitch.setVisibility(View.VISIBLE);

            // Both values are applied after the defaults from recipeInitialization, so the bundle
            // decides their state.
            stockAvailableSwitch.setChecked(bundle.getBoolean("RecipeStock"));
            statusSwitch.setChecked(bundle.getBoolean("RecipeStatus"));

            popularCheckBox.setChecked(bundle.getBoolean("IsPopular"));
            recommendedCheckBox.setChecked(bundle.getBoolean("IsRecommended"));
            printOn1CheckBox.setChecked(bundle.getBoolean("FrontPrint"));
            printOn2CheckBox.setChecked(bundle.getBoolean("KitchenPrint"));

            forDeliveryCheckbox.setChecked(bundle.getBoolean("ForDelivery"));
            forPickupCheckbox.setChecked(bundle.getBoolean("ForCollection"));
            forDineInCheckbox.setChecked(bundle.getBoolean("ForDineIn"));
            forWalkInCheckbox.setChecked(bundle.getBoolean("ForWalkIn"));
            forEatInCheckbox.setChecked(bundle.getBoolean("ForEatIn"));
            forBreakfastCheckbox.setChecked(bundle.getBoolean("ForBreakfast"));
            forLunchCheckbox.setChecked(bundle.getBoolean("ForLunch"));
            forDinnerCheckbox.setChecked(bundle.getBoolean("ForDinner"));
            // Unlike add mode, this loads the campaign preview from the recipe's remote URL
            // through the app's Volley ImageLoader rather than a local URI, and copies
            // recipeImageUrl into campaignImageUrl.
            makeItCampaignSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        if (isChecked) {
                            addCampaignMainLayout.setVisibility(View.VISIBLE);
                            // The first request uses Volley's stock listener, which shows the
                            // loading drawable and then the error drawable on failure. The second
                            // request sets the bitmap itself.
                            GlobalClass.getInstance().getImageLoader().get(recipeImageUrl, ImageLoader.getImageListener(campaign_image, R.drawable.img_loading_icon, R.drawable.img_error_icon));
                            GlobalClass.getInstance().getImageLoader().get(recipeImageUrl, new ImageLoader.ImageListener() {

                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    error.printStackTrace();
                                    Log.e("Error", "Image Load Error: " + error.getMessage());
                                }

                                @Override
                                public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                                    // Volley's ImageLoader can call onResponse right away with a
                                    // null bitmap while the image is still loading, so only a
                                    // non-null bitmap is applied.
                                    if (response.getBitmap() != null) {
                                        // load image into imageview
                                        campaign_image.setImageBitmap(response.getBitmap());
                                    }
                                }
                            });
                            campaignImageUrl = recipeImageUrl;
                        } else {
                            addCampaignMainLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf(className + " -> getUpdateRecipeForm -> makeItCampaignSwitch onCheckedChanged -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> getUpdateRecipeForm -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * One Calendar and one listener serve both date fields. Whichever field was tapped sets
     * isStartsFromClicked first, and the listener uses it to route the picked date.
     */
    private void calenderPicker() {
        Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                try {
                    // Only year, month and day are replaced, so the time of day stays as it was
                    // when calenderPicker ran, and that time appears in both formatted strings.
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                    // sdf gives the display text with weekday, day, month name and a 12-hour time.
                    // sdf2 gives the 24-hour server string sent as ValidFrom and ValidTo. Both are
                    // formatted in the Europe/London zone.
                    SimpleDateFormat sdf = new SimpleDateFormat("EEE, d MMM, hh:mm a");
                    sdf.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                    sdf2.setTimeZone(TimeZone.getTimeZone("Europe/London"));

                    // Both fields share myCalendar, so each dialog opens on whichever date was
                    // picked last in either field.
                    if (isStartsFromClicked) {
                        startFromDate = sdf2.format(myCalendar.getTime());
                        campaignStartsFromTV.setText("*Starts from: " + sdf.format(myCalendar.getTime()));
                    } else {
                        endsInDate = sdf2.format(myCalendar.getTime());
                        campaignEndsTV.setText("Ends in: " + sdf.format(myCalendar.getTime()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> calenderPicker -> onDateSet -> ExceptionMessage -> ", e.getMessage());
                }
            }
        };

        campaignStartsFromTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    isStartsFromClicked = true;
                    isEndsInClicked = false;
                    DatePickerDialog obj = new DatePickerDialog(AddRecipe.this, date, myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Days before the current moment cannot be picked, for both the start date and
                    // the end date.
                    obj.getDatePicker().setMinDate(System.currentTimeMillis());
                    obj.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> calenderPicker -> campaignStartsFromTV onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        campaignEndsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    isStartsFromClicked = false;
                    isEndsInClicked = true;
                    DatePickerDialog obj = new DatePickerDialog(AddRecipe.this, date, myCalendar.get(Calendar.YEAR),
                            myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH));
                    obj.getDatePicker().setMinDate(System.currentTimeMillis());
                    obj.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf(className + " -> calenderPicker -> campaignEndsTV onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });
    }

    private ImageView toggleBtn;

    private void setupHeader() {
        try {
            // The header's toggle button opens the navigation drawer from this screen.
            toggleBtn = findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(view -> openDrawerAnyWhere());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Requests the brand's categories. On Info.Status 200, Jackson maps the Data array into
     * Category objects and the grid is built. Any other status leaves the progress bar showing. A
     * parse failure shows a toast and closes the screen.
     */
    private void getCategories() {
        progressBar.setVisibility(View.VISIBLE);
        // The path ends with the BrandId text from the session map, not the parsed brandId field.
        String getCategory = "/api/Category/getCategories/" + merchantSession.get("BrandId");
        networkManager.getRequest(getCategory, new NetworkCallback() {
            @Override
            public void onSuccess(String response) {
                Log.wtf("category: ", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    int status = jObj.getJSONObject("Info").getInt("Status");
                    if (status == 200) {
                        JSONArray categoryArray = jObj.getJSONArray("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        // The collection type gives Jackson the List<Category> element type, which
                        // type erasure would otherwise hide.
                        CollectionType collectionType = typeFactory.constructCollectionType(List.class, Category.class);
                        CategoryListModel = objectMapper.readValue(categoryArray.toString(), collectionType);
                        setupAdaptor();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(AddRecipe.this, "Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Toast.makeText(AddRecipe.this, "Unable to load categories, please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds the parsed list to the grid. When editing, it scrolls to and marks every entry whose
     * id equals selectedCategoryId, so if ids repeat, the last match is the final one marked.
     */
    private void setupAdaptor() {
        try {
            RecipeCategoryAdaptor catAdapter = new RecipeCategoryAdaptor(this, CategoryListModel, this);
            recipeCategoryList.setAdapter(catAdapter);
            progressBar.setVisibility(View.GONE);

            if (getIntent().getStringExtra("Tag").equals("Update")) {
                for (int i = 0; i < CategoryListModel.size(); i++) {
                    if (selectedCategoryId == CategoryListModel.get(i).getCategoryId()) {
                        recipeCategoryList.scrollToPosition(i);
                        catAdapter.setSelectedItem(i);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> setupAdaptor -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(AddRecipe.this, "Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }


    /**
     * Both pictures share one flow: set isCampaignSelected, then show the camera or gallery
     * chooser if the session enables both. If only one option is enabled it opens directly, and if
     * neither is, the tap does nothing.
     */
    protected void setupImage() {
        recipeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCampaignSelected = false;
                if (session.getEnableCameraOption() && session.getEnableGalleryOption()) {
                    showSelectImageGetTypePopup(false);

                } else if (session.getEnableCameraOption()) {
                    setupCamera();
                } else if (session.getEnableGalleryOption()) {
                    setupGallery();
                }
            }
        });

        // choose campaign image
        campaign_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCampaignSelected = true;
                if (session.getEnableCameraOption() && session.getEnableGalleryOption()) {
                    showSelectImageGetTypePopup(true);

                } else if (session.getEnableCameraOption()) {
                    setupCamera();
                } else if (session.getEnableGalleryOption()) {
                    setupGallery();
                }
            }
        });


    }

    /**
     * Shows a full-screen chooser with camera, gallery and cancel buttons; each button dismisses
     * the popup before acting. If building or showing the popup throws, whatever part was shown is
     * dismissed.
     */
    private void showSelectImageGetTypePopup(boolean isCampaignImage) {
        try {
            // setupImage's click listeners set this flag too, before the direct camera or gallery
            // paths; the launchers and uploadImage read it to decide which image slot to fill.
            isCampaignSelected = isCampaignImage;
            Helper.appendLogText(className+ " - showSelectImageGetTypePopup() - Called");

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = inflater.inflate(R.layout.select_camera_or_gallery_popup, null, false);

            DisplayMetrics metrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // Built at full display size and focusable, so the popup takes key events; the height
            // is then set to MATCH_PARENT.
            selectImageGetTypePopup = new PopupWindow(customView, width, height, true);

            selectImageGetTypePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            selectImageGetTypePopup.setOutsideTouchable(false);
            selectImageGetTypePopup.setOutsideTouchable(true);
            selectImageGetTypePopup.showAtLocation(customView, Gravity.CENTER, 0, 0);

            //For composure we need focusable inTouch mode
            selectImageGetTypePopup.getContentView().setFocusableInTouchMode(true);
            // Returning true for back consumes the key, so the activity's onBackPressed is not
            // reached while the popup is open.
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

            TextView heading = customView.findViewById(R.id.idSelectCameraOrGalleryHeadingTv);
            LinearLayout cameraBtn = customView.findViewById(R.id.idSelectCameraOrGalleryCameraLayout);
            LinearLayout galleryBtn = customView.findViewById(R.id.idSelectCameraOrGalleryGalleryLayout);
            TextView cancelBtn = customView.findViewById(R.id.idSelectCameraOrGalleryCancelBtn);

            heading.setText("Choose");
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
            try {
                if (selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                    selectImageGetTypePopup.dismiss();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera at once when Helper reports the permission. Otherwise it asks for it, and
     * onRequestPermissionsResult opens the camera after a grant.
     */
    private void setupCamera() {
        if (helper.hasCameraPermission(this)) {
            // Permission is already granted
            openCamera();
        } else {
            // Permission is not granted
            requestCameraPermission();
        }
    }

    /**
     * Same pattern for the gallery: open it directly, or request permission and let
     * onRequestPermissionsResult open it.
     */
    private void setupGallery() {
        if (helper.hasGalleryPermission(this)) {
            // Permission is already granted
            openGallery();
        } else {
            // Permission is not granted
            requestGalleryPermission();
        }
    }

    /**
     * Always asks for CAMERA. Below API level 33 (TIRAMISU), WRITE_EXTERNAL_STORAGE is added too,
     * so the request has one or two entries, which are the two lengths onRequestPermissionsResult
     * handles.
     */
    private void requestCameraPermission() {
        boolean isBuildOS11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        List<String> requestCameraPermission = new ArrayList<>();
        requestCameraPermission.add(Manifest.permission.CAMERA);
        if (!isBuildOS11) {
            requestCameraPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions(this, requestCameraPermission.toArray(new String[requestCameraPermission.size()]), REQUEST_CAMERA_PERMISSION);
    }

    /**
     * API level 33 and up asks for READ_MEDIA_IMAGES; older versions ask for
     * WRITE_EXTERNAL_STORAGE.
     */
    private void requestGalleryPermission() {
        boolean isBuildOS11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
        String permission = "";
        if (isBuildOS11)
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        else
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_GALLERY_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // The camera opens only if every requested entry was granted. A cancelled request
            // comes back with empty arrays, which matches neither length, so it counts as denied.
            boolean allPermissionsGranted = false;
            if (permissions.length == 1) {
                allPermissionsGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            } else if (permissions.length == 2) {
                allPermissionsGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[1] == PackageManager.PERMISSION_GRANTED;
            }
            if (allPermissionsGranted) {
                // All requested permissions were granted
                // Proceed with camera-related operations
                openCamera();
            } else {
                // Permission was denied or request was cancelled
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_GALLERY_PERMISSION) {
            // The gallery needs its single entry granted; an empty result counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(this, "Gallery permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Creates an empty MediaStore image entry and passes its URI as EXTRA_OUTPUT, so the camera
     * writes the full picture there. cameraLauncher reads image_uri afterwards. If the insert or
     * the launch throws, the error is only printed.
     */
    private void openCamera() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera");
            image_uri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, image_uri);
            cameraLauncher.launch(cameraIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ACTION_PICK on the images collection returns the chosen picture's content URI to
     * galleryLauncher.
     */
    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryLauncher.launch(galleryIntent);
    }

    /**
     * Converts the bitmap to bytes, shows a blocking dialog and uploads. On success, the server
     * reply with its double quotes stripped is appended to a fixed storage prefix to form the URL.
     * On error, a red plus icon replaces the preview of the chosen slot.
     */
    private void uploadImage(Bitmap bitmap) {
        try {
            // The remove button stays hidden until an upload succeeds.
            removeImageBtn.setVisibility(View.GONE);
            byte[] uploadByte = ImageHelper.convertBitmapToByteArray(bitmap);

            try {
                recipeProgressDialog = ProgressDialog.show(AddRecipe.this, "", "Wait for image...", false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            remoteDbHandler.uploadImageToServer(uploadByte, new VolleyCallback() {
                @Override
                public void onSuccess(String result) {
                    Log.wtf("Success: ", result);

                    // A successful upload enables the submit button.
                    recipeSubmitBtn.setEnabled(true);

                    try {
                        if (recipeProgressDialog != null && recipeProgressDialog.isShowing()) {
                            recipeProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The flag is read when the reply arrives, so it must still match the slot
                    // that started this upload. For example, a reply of "\"a.jpg\"" becomes the
                    // prefix followed by a.jpg.
                    if (isCampaignSelected)
                        campaignImageUrl = "https://storage.example/images/" + result.replace("\"", "");
                    else {
                        recipeImageUrl = "https://storage.example/images/" + result.replace("\"", "");
                        // A recipe upload also becomes the campaign image; a campaign upload
                        // changes only campaignImageUrl.
                        campaignImageUrl = recipeImageUrl;
                        if (recipeImageUrl != null && !recipeImageUrl.trim().isEmpty() && !recipeImageUrl.trim().equals("null")) {
                            Picasso.with(AddRecipe.this).load(recipeImageUrl).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_loading_icon).into(recipeImage);
                        }
                    }
                    removeImageBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    Toast.makeText(getApplicationContext(), "Image does not upload, check your network and try again!", Toast.LENGTH_LONG).show();
                    try {
                        if (recipeProgressDialog != null && recipeProgressDialog.isShowing()) {
                            recipeProgressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isCampaignSelected)
                        campaign_image.setImageResource(R.drawable.red_plus_icon);
                    else
                        recipeImage.setImageResource(R.drawable.red_plus_icon);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one checkbox per allergen from settings, with ids 0 upward in list order. When editing,
     * the bundle's "Allergens" string is parsed as JSON and must hold a boolean for every allergen
     * key; otherwise getBoolean throws and the screen closes.
     */
    private void setAllergensCheckboxes(Bundle updateRecipeBundle) {
        try {
            JSONObject allergensObject = null;
            if (getIntent().getStringExtra("Tag").equals("Update")) {
                allergensObject = new JSONObject(updateRecipeBundle.getString("Allergens"));
            }

            for (int i = 0; i < allergensList.size(); i++) {
                OrderAllergensModel model = allergensList.get(i);
                CheckBox allergenCheckBox = new CheckBox(getApplicationContext());
                allergenCheckBox.setId(i);
                allergenCheckBox.setText(model.getTitle());
                allergenCheckBox.setButtonTintList(getColorStateList(R.color.redColor));
                if (getIntent().getStringExtra("Tag").equals("Update")) {
                    // The change listener is attached only after this setChecked call, so the
                    // initial state is written into allergensJsonObject directly on the next line.
                    allergenCheckBox.setChecked(allergensObject.getBoolean(model.getKey()));
                    setAllergensJsonObject(model.getKey(), allergensObject.getBoolean(model.getKey()));
                }
                // Later taps keep allergensJsonObject in step with the checkbox, under the
                // allergen's key.
                allergenCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> setAllergensJsonObject(model.getKey(), isChecked));
                allergensLayout.addView(allergenCheckBox);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> setAllergensCheckboxes -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(AddRecipe.this, "Unable to get complete data, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    private void setAllergensJsonObject(String key, boolean value) {
        try {
            // Putting an existing key again overwrites it, so each allergen has one entry holding
            // its latest state.
            allergensJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Splices the edit into the current text and accepts the result only if it matches an optional
     * integer part of 1 to 3 digits followed by an optional point with up to 2 digits. Returning
     * null keeps the edit. A rejected insertion returns "" so it is dropped. A rejected deletion,
     * where source is empty, returns the removed span so that text stays.
     */
    private InputFilter getInputFilter() {
        return new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                // With the limits 3 and 2, the pattern is ([0-9])([0-9]{0,2}) then (\.[0-9]{0,2}).
                // For example, "12.3" plus "4" gives "12.34", which is accepted, but one more
                // digit is refused; deleting the point from "123.4" would give "1234", so the
                // point is put back.
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\.[0-9]{0," + maxDigitsAfterDecimalPoint + "})?")) {
                    if (source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }
                return null;
            }
        };
    }

    //hit api for add and update recipe
    private void addRecipe() {
        // Checks the title, the price, at least one of the five order types and the category, in
        // that order, and stops at the first failure with a toast. Only after all pass does it
        // build and send the request.
        try {
            if (recipeTitle.getText().toString().isEmpty()) {
                Toast.makeText(AddRecipe.this, "Please add Recipe Title.", Toast.LENGTH_SHORT).show();
            } else if (recipeOriginalPrice.getText().toString().isEmpty()) {
                Toast.makeText(AddRecipe.this, "Please add Recipe Price.", Toast.LENGTH_SHORT).show();
            } else if (recipeOriginalPrice.getText().toString().isEmpty()) {
                Toast.makeText(AddRecipe.this, "Please add Recipe Price.", Toast.LENGTH_SHORT).show();
            } else if (!forDeliveryCheckbox.isChecked() && !forPickupCheckbox.isChecked() && !forDineInCheckbox.isChecked() &&
                    !forWalkInCheckbox.isChecked() && !forEatInCheckbox.isChecked()) {
                Toast.makeText(AddRecipe.this, "This recipe is not enabled for Delivery, Pickup, DineIn, Walk-In and Eat-In. Please enable at least one checkbox.", Toast.LENGTH_LONG).show();
            } else if (selectedCategory == null) {
                Toast.makeText(AddRecipe.this, "Please Select Recipe Category.", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // The dialog appears before the campaign checks, so each exit after this point
                    // has to dismiss it.
                    recipeProgressDialog = ProgressDialog.show(AddRecipe.this, "", "Loading", false, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    JSONObject jsonObject = new JSONObject();
                    JSONObject campaignJsonObject = new JSONObject();
                    // With the campaign switch on, campaignJsonObject stays empty unless every
                    // campaign check passes; the length check further down uses that emptiness to
                    // stop after the toast.
                    if (makeItCampaignSwitch.isChecked()) {
                        if (campaignTitle.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Please enter Title for campaign.", Toast.LENGTH_SHORT).show();
                        } else if (campaignStartsFromTV.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Please select the date when campaign starts.", Toast.LENGTH_SHORT).show();
                        } else if (!campaignWebLink.getText().toString().trim().isEmpty() && !URLUtil.isValidUrl(campaignWebLink.getText().toString().trim())) {
                            Toast.makeText(getApplicationContext(), "Please add a valid web link for campaign.", Toast.LENGTH_SHORT).show();
                        } else if (campaignImageUrl == null) {
                            Toast.makeText(getApplicationContext(), "Please add a campaign image.", Toast.LENGTH_SHORT).show();
                        } else if (!campaignInStoreChannelSwitch.isChecked() && !campaignInAppChannelSwitch.isChecked()) {
                            Toast.makeText(getApplicationContext(), "Please select campaign channel.", Toast.LENGTH_SHORT).show();
                        } else {
                            campaignJsonObject.put("Image", campaignImageUrl);
                            campaignJsonObject.put("Title", campaignTitle.getText().toString().trim());
                            campaignJsonObject.put("Description", campaignContentET.getText().toString().trim());
                            campaignJsonObject.put("ValidFrom", startFromDate);
                            campaignJsonObject.put("ValidTo", endsInDate);
                            campaignJsonObject.put("WebLink", campaignWebLink.getText().toString().trim());
                            campaignJsonObject.put("CampaignType", "Deal");
                            // "InApp" is chosen whenever the in-app switch is on, even if in-store
                            // is on too; "InStore" is sent only when in-app is off.
                            campaignJsonObject.put("CampaignChannel", campaignInAppChannelSwitch.isChecked() ? "InApp" : "InStore");
                            campaignJsonObject.put("FK_BrandId", session.getBrandId());
                        }
                    }

                    // Campaign on but nothing put means a validation toast was shown, so the
                    // dialog is dismissed and nothing is sent.
                    if (makeItCampaignSwitch.isChecked() && campaignJsonObject.length() == 0) {
                        if (recipeProgressDialog != null && recipeProgressDialog.isShowing()) {
                            recipeProgressDialog.dismiss();
                        }
                        return;
                    }

                    // Only an update carries "Id"; the add endpoint gets a body without it.
                    if (getIntent().getStringExtra("Tag").equals("Update")) {
                        jsonObject.put("Id", recipeId);
                    }

                    jsonObject.put("Extras", returnedExtras == null ? "" : returnedExtras);
                    jsonObject.put("Title", recipeTitle.getText().toString().trim());
                    // getText().toString() is never null, so an empty abbreviation is sent as "".
                    jsonObject.put("PrinterCode", (recipeAbbreviation.getText().toString() != null && !recipeAbbreviation.getText().toString().isEmpty()) ? recipeAbbreviation.getText().toString() : "");
                    // A lone "." passes the input filter but makes parseDouble throw; the inner
                    // catch then dismisses the dialog and nothing is sent.
                    jsonObject.put("OriginalPrice", Double.parseDouble(recipeOriginalPrice.getText().toString().trim()));

                    // NewPrice is sent as a string and only when the deal switch is on with a
                    // value entered, whereas OriginalPrice is sent as a number.
                    if (!recipeNewPrice.getText().toString().trim().isEmpty() && makeItDealSwitch.isChecked()) {
                        jsonObject.put("NewPrice", recipeNewPrice.getText().toString().trim());
                    }
                    if (recipeImageUrl == null) {
                        recipeImageUrl = "";
                    }
                    jsonObject.put("Image", recipeImageUrl);
                    jsonObject.put("Content", recipeDescription.getText().toString().trim());
                    jsonObject.put("BrandId", session.getBrandId());
                    jsonObject.put("Stock", stockAvailableSwitch.isChecked());
                    jsonObject.put("Status", statusSwitch.isChecked());

                    jsonObject.put("ForDelivery", forDeliveryCheckbox.isChecked());
                    jsonObject.put("ForCollection", forPickupCheckbox.isChecked());
                    jsonObject.put("ForDineIn", forDineInCheckbox.isChecked());
                    jsonObject.put("ForWalkIn", forWalkInCheckbox.isChecked());
                    jsonObject.put("ForEatIn", forEatInCheckbox.isChecked());
                    jsonObject.put("ForBreakfast", forBreakfastCheckbox.isChecked());
                    jsonObject.put("ForLunch", forLunchCheckbox.isChecked());
                    jsonObject.put("ForDinner", forDinnerCheckbox.isChecked());

                    jsonObject.put("CategoryId", selectedCategoryId);
                    // Putting null into a JSONObject removes the key, so the body has no
                    // SubcategoryId, and no CampaignModel when the campaign switch is off.
                    jsonObject.put("SubcategoryId", null);

                    jsonObject.put("IsPopular", popularCheckBox.isChecked());
                    jsonObject.put("IsRecommended", recommendedCheckBox.isChecked());
                    jsonObject.put("FrontPrint", printOn1CheckBox.isChecked());
                    jsonObject.put("KitchenPrint", printOn2CheckBox.isChecked());

                    // Allergens go out as a JSON string rather than a nested object; for example,
                    // {"k":true} becomes the text "{\"k\":true}".
                    jsonObject.put("Allergens", allergensJsonObject.toString());
                    jsonObject.put("DisplayAmountText", recipeDisplayAmountTextEt.getText().toString().trim());
                    jsonObject.put("CampaignModel", makeItCampaignSwitch.isChecked() ? campaignJsonObject : null);

                    Log.wtf(className + " -> addRecipe() -> mainObj -> ", jsonObject.toString());

                    int method;
                    String url;
                    // An update uses PUT on the update path; anything else uses POST on the add
                    // path.
                    if (getIntent().getStringExtra("Tag").equals("Update")) {
                        url = "/api/Recipe/update";
                        method = Request.Method.PUT;
                    } else {
                        url = "/api/Recipe/add";
                        method = Request.Method.POST;
                    }

                    networkManager.jsonObjectRequest(jsonObject, url, method, new NetworkCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if (recipeProgressDialog != null && recipeProgressDialog.isShowing()) {
                                    recipeProgressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject jObj = new JSONObject(response);
                                JSONObject infoObject = jObj.getJSONObject("Info");
                                int status = infoObject.getInt("Status");
                                // Only Info.Status 201 counts as success and closes the screen. A
                                // 400 shows the server message and keeps the form. Any other
                                // status does nothing beyond dismissing the dialog.
                                if (status == 201) {
                                    String message = infoObject.getString("Message");
                                    Toast.makeText(AddRecipe.this, message, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (status == 400) {
                                    String message = infoObject.getString("Message");
                                    Toast.makeText(AddRecipe.this, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            error.printStackTrace();
                            try {
                                if (recipeProgressDialog != null && recipeProgressDialog.isShowing()) {
                                    recipeProgressDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(AddRecipe.this, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    try {
                        if (recipeProgressDialog != null && recipeProgressDialog.isShowing()) {
                            recipeProgressDialog.dismiss();
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> addRecipe -> ExceptionMessage -> ", e.getMessage());
            Toast.makeText(AddRecipe.this, "Unable to add recipe, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    public void callGetRecipeData(Category categoryModel, int position) {
        try {
            selectedCategoryId = categoryModel.getCategoryId();
            selectedCategory = categoryModel.getCategoryTitle();
            tvSelectedCategory.setText("Selected : " + selectedCategory);
            tvSelectedCategory.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf(className + " -> callGetRecipeData -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void callGetCategoryDescription(String description) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // only the extras screen updates the returned extras
            if (requestCode == REQUEST_CODE) {
                // If the extras screen is cancelled or returns nothing, returnedExtras goes back
                // to the bundle's original extras, not to any value returned earlier. If the
                // intent has no extras bundle, the catch below does the same.
                if (resultCode == RESULT_OK && data != null) {
                    returnedExtras = data.getExtras().getString("Final_Extra_Json");
                } else {
                    returnedExtras = recipeExtraObject;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            returnedExtras = recipeExtraObject;
            Log.wtf(className + " -> onActivityResult -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes through the drawer activity's shared handler.
        onBackPressedAnyWhere();
    }

    /**
     * Registered in a field initializer, so registration happens while the activity is
     * constructed, which the Activity Result API requires before the activity is started.
     */
    private ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                Uri selectedImage = result.getData().getData();
                // The picture is down-sampled with the recipe preview's current height as both the
                // width and height bound.
                int pictureHeight = recipeImage.getHeight();
                Bitmap bitmap = helper.getDownSampledBitmap(AddRecipe.this, selectedImage, pictureHeight, pictureHeight);
                // A recipe pick also shows in the campaign preview when the campaign switch is on,
                // matching uploadImage, which copies the recipe URL into campaignImageUrl.
                if (isCampaignSelected)
                    campaign_image.setImageURI(selectedImage);
                else {
                    recipeImage.setImageURI(selectedImage);
                    recipeImageFromGallery = selectedImage;
                    if (makeItCampaignSwitch.isChecked())
                        campaign_image.setImageURI(selectedImage);
                }
                uploadImage(bitmap);
            }
        }
    });

    /**
     * Registered the same way as galleryLauncher. It ignores the result data and reads the photo
     * from image_uri, where EXTRA_OUTPUT told the camera to write it.
     */
    private ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == RESULT_OK) {
                //getting camera image
                int pictureHeight = recipeImage.getHeight();
                // The same down-sampling bound and slot routing as the gallery path apply to the
                // camera photo.
                Bitmap bitmap = helper.getDownSampledBitmap(AddRecipe.this, image_uri, pictureHeight, pictureHeight);
                if (isCampaignSelected)
                    campaign_image.setImageURI(image_uri);
                else {
                    recipeImage.setImageURI(image_uri);
                    recipeImageFromGallery = image_uri;
                    if (makeItCampaignSwitch.isChecked())
                        campaign_image.setImageURI(image_uri);
                }
                uploadImage(bitmap);
            }
        }
    });
}
