/*
 * Runs the screen where a merchant creates or edits one product (or service) for their brand,
 * choosing add or edit mode from the "Tag" intent extra. onCreate reads the session, inflates the
 * drawer layout, wires every view in initialization and, in "Update" mode, fills the form from the
 * intent extras; getCategories then loads the brand's categories, and setAdaptor and the adapter
 * callbacks keep the category and sub-category selection fields in step. Image picking runs from a
 * permission check to a camera or gallery launcher to uploadImage, which stores the returned
 * address in productImageUrl or campaignImageUrl according to isCampaignSelected. The submit
 * button calls addProduct (POST) or updateProduct (PUT); each validates the form, builds one JSON
 * body with an optional nested campaign, and closes the screen when the server answers 201.
 */
package com.pritano.business.view.product;

import android.Manifest;
import android.app.Activity;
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
import android.widget.RelativeLayout;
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
import com.android.volley.toolbox.ImageLoader;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.product.CategoryProductAdapter;
import com.pritano.business.adaptors.product.SubCategoryProductAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.ImageHelper;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.CtegoryModelsNew.Category;
import com.pritano.business.model.CtegoryModelsNew.Subcategory;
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
 * Implements the listener interfaces of both category adapters, so a tapped category row calls
 * callGetProductCat and a tapped sub-category row calls callGetSubCatData on this activity.
 */
public class AddProduct extends MainDrawerActivity implements CategoryProductAdapter.IMethodListener, SubCategoryProductAdapter.ISMethodListener {
    /**
     * Used as the tag passed to SessionManager and as the prefix of the popup log line.
     */
    final String className = getClass().getSimpleName();
    private NetworkManager networkManager;
     private SessionManager session;
     /**
      * Filled from session.getUserInfo() in onCreate; the "BrandId" and "BrandName" keys are read
      * from it, and the brand name check must find the map set before setupHeader and
      * initialization run.
      */
     private HashMap<String, String> merchantSession;
     private TextView title, addProductText, selectedProductCategory, selectedProductSubCategory, generalSubMenu,
             buyLimitSubMenu, categoriesSubMenu, optionSubMenu, stockSubMenu, descriptionSubMenu, pictureSubMenu, campaignSubMenu;
     private ImageView product_image, campaign_image;
     private EditText product_title, product_price, product_new_price, product_content, campaignTitle,
             campaignWebLink, campaignContentET, product_unit, productDisplayAmountTextEt;
     private Switch makeIrDealSwitch, makeItCampaignSwitch, status, stockAvailable, campaignInAppChannelSwitch, campaignInStoreChannelSwitch;
     private TextView campaignStartsFromTV, campaignEndsTV;
     private Button removeImageBtn, productExtrasButton, buyLimitBtn;
     private LinearLayout addProductBtn, addCampaignLayout, addCampaignMainLayout,
             subMenuLayout, generalLayout, buyLimitLayout, categoriesLayout, selectSubCatMainLayout;
     private RelativeLayout productImgLayout;
     private CheckBox forDeliveryCheckbox, forPickupCheckbox;
     private ImageView toggleBtn;
     /**
      * productImageUrl stays null until an upload or the update bundle sets it, and becomes ""
      * when the image is removed; returnedExtras holds the extras JSON to send, while
      * productExtraObject keeps the extras that came with the update bundle for fallback;
      * startFromDate and endsInDate hold "yyyy-MM-dd HH:mm:ss" strings in London time.
      */
     private String productImageUrl = null, selectedCategory = null, campaignImageUrl = null,
             subCategoryName, returnedExtras = "", productExtraObject, productUnit, startFromDate, endsInDate;
     /**
      * selectedCatId and subCategoryId are 0 until a category or sub-category is picked or loaded
      * from the update bundle; subCategoryId goes back to 0 whenever a new category is chosen.
      */
     private int selectedCatId = 0, subCategoryId = 0, productId, productCatId, brandId;
     private Bundle updateProductBundle;
     /**
      * Request code for the extras editor started from productExtrasButton; onActivityResult
      * accepts a returned extras JSON only when the result carries this code.
      */
     private int REQUEST_CODE = 101;
     private RecyclerView addProductCategoryRecyclerView, addProductSubCategoryRecyclerView;
     private RecyclerView.LayoutManager catLayoutManager, subCatLayoutManager;
     private Context context;
     private ArrayList<Category> categoryArrayList;
    /**
     * Set by the two date labels before the picker opens; the shared date listener branches on
     * isStartsFromClicked to decide whether the start or the end date is written.
     */
    private boolean isStartsFromClicked = false, isEndsInClicked = false;
    /**
     * Starts empty, so a category without sub-categories neither requires a sub-category nor sends
     * SubcategoryId; setSubCategoryAdapter replaces it with the list of the chosen category.
     */
    private List<Subcategory> subcategoryList = new ArrayList<>();
    /**
     * Shown while an image uploads and dismissed by both upload callbacks.
     */
    private ProgressDialog progressDialog;
    private RemoteDbHandler remoteDbHandler;
    private Helper helper = new Helper();
    /**
     * Set when the product or campaign image is tapped, before the camera or gallery is opened,
     * and again by showSelectImageGetTypePopup().
     */
    private boolean isCampaignSelected = false;
    private Bitmap dealBitmap, campaignBitmap;
    /**
     * Filled from the update bundle; Bundle.getInt gives 0 for a missing key, so a missing
     * "MaxBuyAllowed" leaves the buy limit off.
     */
    private Integer maxBuyLimit, productOrder;
    private EditText product_order;
    private EditText maxBuyLimit_et;
    /**
     * Holds the URI of the last product image picked by camera or gallery; turning the campaign
     * switch on in add mode copies this picture into the campaign preview.
     */
    private Uri productImageFromGallery;

    /**
     * The two request codes let onRequestPermissionsResult tell a camera request from a gallery
     * request and open the matching picker once access is granted.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 100;
    private static final int REQUEST_GALLERY_PERMISSION = 110;
    private PopupWindow selectImageGetTypePopup;
    /**
     * Set by openCamera to a new MediaStore entry that the camera app writes into; cameraLauncher
     * reads the photo back from this URI because the capture result itself does not carry it.
     */
    Uri image_uri;

    /**
     * Registered while the field is initialised, that is before the activity starts, which the
     * Activity Result API requires of registerForActivityResult.
     */
    private ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent imageReturnedIntent = result.getData();
                        // This local name hides the image_uri field, so a gallery pick leaves the
                        // camera's last MediaStore entry untouched.
                        Uri image_uri = imageReturnedIntent.getData();
                        // Both target dimensions come from product_image's current height, so the
                        // bitmap that gets uploaded is scaled to the product preview's height even
                        // when the campaign image was tapped.
                        Bitmap imageBitmap = helper.getDownSampledBitmap(AddProduct.this, image_uri, product_image.getHeight(), product_image.getHeight());

                        // The flag set by the tap decides which preview shows the picture; a
                        // product pick is also remembered for later campaign use and mirrored at
                        // once into the campaign preview when the campaign section is on.
                        if (isCampaignSelected) {
                            campaign_image.setImageURI(image_uri);
                        } else {
                            product_image.setImageURI(image_uri);
                            productImageFromGallery = image_uri;
                            if (makeItCampaignSwitch.isChecked()) {
                                campaign_image.setImageURI(image_uri);
                            }
                        }

                        // The upload runs for either target; uploadImage reads the same
                        // isCampaignSelected flag to decide which address field receives the
                        // server's reply.
                        uploadImage(imageBitmap);
                    }
                }
            }
    );

    /**
     * Same flow as galleryLauncher, except the picture is read from the image_uri field that
     * openCamera pointed the camera at, since the result intent is not used.
     */
    private ActivityResultLauncher<Intent> cameraLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Bitmap imageBitmap = helper.getDownSampledBitmap(AddProduct.this, image_uri, product_image.getHeight(), product_image.getHeight());

                        if (isCampaignSelected) {
                            campaign_image.setImageURI(image_uri);
                        } else {
                            product_image.setImageURI(image_uri);
                            productImageFromGallery = image_uri;
                            if (makeItCampaignSwitch.isChecked()) {
                                campaign_image.setImageURI(image_uri);
                            }
                        }

                        uploadImage(imageBitmap);
                    }
                }
            }
    );

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session must exist before anything else, because setupHeader, initialization and the
        // update branch all read merchantSession and the session's camera and gallery settings.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        context = getApplicationContext();

        try {
            // Integer.valueOf throws NumberFormatException when "BrandId" is missing or not
            // numeric; the outer catch then logs it and the rest of onCreate, including the
            // layout, is skipped.
            brandId = Integer.valueOf(merchantSession.get("BrandId"));

            // The add_product layout has to be in place before setupHeader and initialization,
            // since both look up their views with findViewById.
            onCreateDrawer(savedInstanceState, R.layout.add_product);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            // setupHeader sets the "add" title first so that the update branch below can overwrite
            // it.
            setupHeader();
            initialization();

            // Stock and status are hidden for a new product; the update branch shows them again,
            // and only updateProduct sends their states.
            status.setVisibility(View.GONE);
            stockAvailable.setVisibility(View.GONE);

            // A missing "Tag" extra makes equals throw here, which the outer catch logs; the
            // submit handler also reads this extra and treats anything but "New" as an update.
            if (getIntent().getStringExtra("Tag").equals("Update")) {
                // One specific brand name switches the title wording from product to service; any
                // other name, or none, keeps the product wording.
                if(merchantSession.get("BrandName") != null)
                    if(merchantSession.get("BrandName").equals("Sample Motor Care"))
                        title.setText("Update a Service");
                    else
                        title.setText("Update Product");
                else
                    title.setText("Update Product");

                // Kept in a field because setAdaptor and the update-mode campaign listener read
                // "ProductSubCategory" and "ProductImageUrl" from it after onCreate has returned.
                updateProductBundle = getIntent().getExtras();

                productId = updateProductBundle.getInt("ProductId");
                productUnit = updateProductBundle.getString("ProductUnit");
                product_unit.setText(productUnit);
                product_title.setText(updateProductBundle.getString("ProductTitle"));
                productDisplayAmountTextEt.setText(updateProductBundle.getString("ProductDisplayAmountText"));
                // A price of 12.5 in the bundle is shown as "12.5"; a missing key gives
                // getDouble's default 0.0, shown as "0.0".
                product_price.setText(String.valueOf(updateProductBundle.getDouble("ProductPrice")));
                product_content.setText(updateProductBundle.getString("ProductContent"));
                productOrder = updateProductBundle.getInt("ProductOrder");
                maxBuyLimit = updateProductBundle.getInt("MaxBuyAllowed");
                product_order.setText(String.valueOf(productOrder));
                // The buy limit button's text is the on/off state of the limit: "Cancel" means a
                // limit is active, and both submit methods read that text to decide whether to
                // validate and send MaxBuyAllowed. A stored limit of 5 shows "5" with the button
                // reading "Cancel"; 0 hides the field.
                if (maxBuyLimit > 0) {
                    maxBuyLimit_et.setText(String.valueOf(maxBuyLimit));
                    buyLimitBtn.setText("Cancel");
                    maxBuyLimit_et.setVisibility(View.VISIBLE);
                } else {
                    buyLimitBtn.setText("Add Buy Limit");
                    maxBuyLimit_et.setVisibility(View.GONE);
                }
                // Hiding the deal switch means the deal mode and its new price field cannot be
                // switched on while editing.
                makeIrDealSwitch.setVisibility(View.GONE);
                selectedProductCategory.setVisibility(View.VISIBLE);
                // Loading the category id and title here means selectedCategory is not null, so
                // the category check in updateProduct passes without the user picking again.
                selectedCatId = updateProductBundle.getInt("CategoryId");
                selectedCategory = updateProductBundle.getString("ProductCategory");
                selectedProductCategory.setText(String.format("Selected: %s", updateProductBundle.getString("ProductCategory")));
                //Selected Subcategory
                subCategoryId = updateProductBundle.getInt("SubCategoryId");
                // Setting the name lets the sub-category check pass when the stored product
                // already has a sub-category; callGetProductCat clears it if the user picks
                // another category.
                subCategoryName = updateProductBundle.getString("ProductSubCategory");
                selectedProductSubCategory.setVisibility(View.VISIBLE);
                selectedProductSubCategory.setText(String.format("Selected: %s", updateProductBundle.getString("ProductSubCategory")));
                productImageUrl = updateProductBundle.getString("ProductImageUrl");
                // Both fields start with the stored extras; productExtraObject stays fixed as the
                // fallback that onActivityResult restores, while returnedExtras is what gets sent.
                returnedExtras = updateProductBundle.getString("ProductExtraObject");
                productExtraObject = returnedExtras;
                forDeliveryCheckbox.setChecked(updateProductBundle.getBoolean("ForDelivery"));
                forPickupCheckbox.setChecked(updateProductBundle.getBoolean("ForCollection"));
                // null, blank and the literal text "null" all count as no image; in that case the
                // plus placeholder is shown and productImageUrl is set to "" so that Image is sent
                // empty.
                if (productImageUrl != null && !productImageUrl.trim().isEmpty() && !productImageUrl.trim().equals("null")) {
                    Picasso.with(getApplicationContext())
                            .load(productImageUrl)
                            .placeholder(R.drawable.img_loading_icon)
                            .error(R.drawable.img_error_icon)
                            .into(product_image);
                    removeImageBtn.setVisibility(View.VISIBLE);
                } else {
                    product_image.setImageDrawable(getResources().getDrawable(R.drawable.red_plus_icon));
                    removeImageBtn.setVisibility(View.GONE);
                    productImageUrl = "";
                }

                // The submit layout keeps its icon as child 0 and its label as child 1; in edit
                // mode the label becomes "Update" and the icon is hidden.
                TextView addText = (TextView) addProductBtn.getChildAt(1).findViewById(R.id.idAddProductText);
                addText.setText("Update");
                ImageView addIcon = (ImageView) addProductBtn.getChildAt(0).findViewById(R.id.idAddProductIcon);
                addIcon.setVisibility(View.GONE);
                status.setVisibility(View.VISIBLE);
                stockAvailable.setVisibility(View.VISIBLE);
                stockAvailable.setChecked(updateProductBundle.getBoolean("ProductStock"));
                status.setChecked(updateProductBundle.getBoolean("ProductStatus"));
                // setOnCheckedChangeListener keeps one listener, so this replaces the one set in
                // initialization: in edit mode turning the campaign on loads the stored product
                // image by address instead of copying a newly picked picture.
                makeItCampaignSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        try {
                            if (isChecked) {
                                addCampaignMainLayout.setVisibility(View.VISIBLE);

                                // The first request uses Volley's stock listener, which shows the
                                // loading drawable while waiting and the error drawable on
                                // failure; the second sets the bitmap when one arrives and logs
                                // errors.
                                GlobalClass.getInstance().getImageLoader()
                                        .get(updateProductBundle.getString("ProductImageUrl"),
                                                ImageLoader.getImageListener(campaign_image,
                                                        R.drawable.img_loading_icon, R.drawable.img_error_icon));

                                GlobalClass.getInstance().getImageLoader()
                                        .get(updateProductBundle.getString("ProductImageUrl"), new ImageLoader.ImageListener() {
                                            public void onErrorResponse(VolleyError error) {
                                                error.printStackTrace();
                                                Log.e("Error", "Image Load Error: " + error.getMessage());
                                            }
                                            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                                                if (response.getBitmap() != null) {
                                                    campaign_image.setImageBitmap(response.getBitmap());
                                                }
                                            }
                                        });

                                // Reusing the stored product image address lets the campaign image
                                // check in updateProduct pass without a new upload; a later
                                // campaign upload overwrites this value.
                                campaignImageUrl = updateProductBundle.getString("ProductImageUrl");

                            } else {
                                addCampaignMainLayout.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.wtf("AddProduct -> onCreate -> makeItCampaignSwitch onCheckedChanged -> ExceptionMessage -> ", e.getMessage());
                        }
                    }
                });
            }

            // Categories are fetched after the form is filled, so that setAdaptor can find the
            // stored selectedCatId and subCategoryId and highlight them.
            getCategories();

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddProduct -> onCreate -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void initialization() {
        try {
            // Tablets get vertical grids with 5 columns in landscape and 3 in portrait; phones get
            // one horizontally scrolling row for categories and another for sub-categories.
            if (new Helper().isTablet(this)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    catLayoutManager = new GridLayoutManager(this, 5);
                    subCatLayoutManager = new GridLayoutManager(this, 5);
                } else {
                    catLayoutManager = new GridLayoutManager(this, 3);
                    subCatLayoutManager = new GridLayoutManager(this, 3);
                }
            } else {
                catLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
                subCatLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
            }

            // The layout managers are attached here, before setAdaptor and setSubCategoryAdapter
            // set adapters on the same RecyclerViews.
            addProductCategoryRecyclerView = findViewById(R.id.idProductCategoryRecyclerView);
            addProductCategoryRecyclerView.setLayoutManager(catLayoutManager);

            addProductSubCategoryRecyclerView = findViewById(R.id.idProductSubCategoryRecyclerView);
            addProductSubCategoryRecyclerView.setLayoutManager(subCatLayoutManager);

            addProductText = findViewById(R.id.idAddProductText);
            // The same brand name check as the title: that one brand sees "Add Service" on the
            // submit label.
            if(merchantSession.get("BrandName") != null)
                if(merchantSession.get("BrandName").equals("Sample Motor Care"))
                    addProductText.setText("Add Service");

            networkManager = NetworkManager.getInstance(this);
            remoteDbHandler = RemoteDbHandler.getInstance(this);
            
            product_image = (ImageView) findViewById(R.id.idAddProductImage);
            removeImageBtn = (Button) findViewById(R.id.idRemoveAddProductImage);
            product_title = (EditText) findViewById(R.id.idAddProductTitle);
            product_price = (EditText) findViewById(R.id.idAddProductRegularPrice);
            // Limits price input to at most 3 digits before the decimal point and 2 after it,
            // checking the whole text as it would read after each edit.
            InputFilter filter = new InputFilter() {
                final int maxDigitsBeforeDecimalPoint = 3;
                final int maxDigitsAfterDecimalPoint = 2;

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Builds the would-be text: the current text with the range dstart..dend
                    // replaced by the typed slice of source.
                    StringBuilder builder = new StringBuilder(dest);
                    builder.replace(dstart, dend, source.subSequence(start, end).toString());
                    // The pattern accepts an optional 1 to 3 digit whole part followed by an
                    // optional point with 0 to 2 digits, so "", ".", "120", "120.5" and "999.99"
                    // pass while "1234" and "12.345" fail.
                    if (!builder.toString().matches(
                            "(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\.[0-9]{0,"+ maxDigitsAfterDecimalPoint + "})?"
                    )) {

                        // For a rejected deletion (empty source) the removed text is returned,
                        // which puts it back: deleting the point from "123.45" would give "12345",
                        // so the point stays. A rejected insertion returns "", dropping it: typing
                        // "4" after "123" leaves "123". Returning null accepts the edit as typed.
                        if(source.length()==0)
                            return dest.subSequence(dstart, dend);
                        return "";
                    }

                    return null;
                }
            };
            // The filter holds only its two limits and no per-field state, so one instance serves
            // both price fields.
            product_price.setFilters(new InputFilter[]{filter});
            product_new_price = (EditText) findViewById(R.id.idAddProductDiscountedPrice);
            product_new_price.setFilters(new InputFilter[]{filter});
            product_content = (EditText) findViewById(R.id.idAddProductContent);
            addProductBtn = (LinearLayout) findViewById(R.id.idAddProductSubmitLayout);
            makeIrDealSwitch = (Switch) findViewById(R.id.idAddProductMakeItDealSwitch);
            selectedProductCategory = (TextView) findViewById(R.id.idAddProductSelectedCategory);
            selectedProductSubCategory = (TextView) findViewById(R.id.idAddProductSelectedSubCategory);
            selectSubCatMainLayout = (LinearLayout) findViewById(R.id.idAddProductSelectedSubCategoryMainLayout);
            // Hidden until a category with sub-categories is chosen; setSubCategoryAdapter shows
            // or hides it from then on.
            selectSubCatMainLayout.setVisibility(View.GONE);
            product_unit = (EditText) findViewById(R.id.idAddProductUnit);
            forDeliveryCheckbox = (CheckBox) findViewById(R.id.idAddProductDeliveryCheckbox);
            forPickupCheckbox = (CheckBox) findViewById(R.id.idAddProductPickupCheckbox);
            productDisplayAmountTextEt = (EditText) findViewById(R.id.idAddProductDisplayAmountTextEt);


            makeItCampaignSwitch = (Switch) findViewById(R.id.idAddProductMakeItCampaignSwitch);
            addCampaignMainLayout = (LinearLayout) findViewById(R.id.idAddProductCampaignMainLayout);
            campaign_image = (ImageView) findViewById(R.id.idAddProductCampaignImage);
            campaignTitle = (EditText) findViewById(R.id.idAddProductCampaignTitle);
            campaignStartsFromTV = (TextView) findViewById(R.id.idAddProductCampaignStartsFromDate);
            campaignEndsTV = (TextView) findViewById(R.id.idAddProductCampaignEndsInDate);
            campaignWebLink = (EditText) findViewById(R.id.idAddProductCampaignWebLink);
            campaignInAppChannelSwitch = (Switch) findViewById(R.id.idAddProductCampaignInApp);
            campaignInStoreChannelSwitch = (Switch) findViewById(R.id.idAddProductCampaignInStore);
            campaignContentET = (EditText) findViewById(R.id.idAddProductCampaignContent);

            product_order = findViewById(R.id.idAddProductOrder);
            maxBuyLimit_et = findViewById(R.id.idAddProductMaxBuy);
            buyLimitBtn = (Button) findViewById(R.id.idAddProductMaxBuyBtn);

            productExtrasButton = (Button) findViewById(R.id.idAddProductExtrasButton);
            // The editor receives productExtraObject, the extras from the update bundle, which is
            // null for a new product; its reply arrives in onActivityResult under REQUEST_CODE.
            productExtrasButton.setOnClickListener(v -> {
                Intent extraIntent = new Intent(AddProduct.this, AddProductExtra.class);
                extraIntent.putExtra("ProductExtraObject", productExtraObject);
                startActivityForResult(extraIntent, REQUEST_CODE);
            });

            // Removing sets productImageUrl to "", so the request sends an empty Image;
            // campaignImageUrl is left as it was.
            removeImageBtn.setOnClickListener(v -> {
                product_image.setImageDrawable(getResources().getDrawable(R.drawable.red_plus_icon));
                removeImageBtn.setVisibility(View.GONE);
                productImageUrl = "";
            });

            // Toggles the limit's on/off state by swapping the button text between "Cancel" and
            // "Add Buy Limit"; the comparison is trimmed and lowercased, and the submit methods
            // depend on the exact "Cancel" text.
            buyLimitBtn.setOnClickListener(v -> {
                if (buyLimitBtn.getText().toString().trim().toLowerCase().equals("cancel")) {
                    maxBuyLimit_et.setVisibility(View.GONE);
                    buyLimitBtn.setText("Add Buy Limit");
                } else {
                    maxBuyLimit_et.setVisibility(View.VISIBLE);
                    buyLimitBtn.setText("Cancel");
                }
            });

            // Add-mode campaign listener: turning it on reveals the campaign section and, when a
            // product image was picked earlier, copies that picture and productImageUrl into the
            // campaign image so no separate upload is needed.
            makeItCampaignSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    try {
                        if (isChecked) {
                            addCampaignMainLayout.setVisibility(View.VISIBLE);
                            if (productImageFromGallery != null) {
                                campaign_image.setImageURI(productImageFromGallery);

                                campaignImageUrl = productImageUrl;
                            }
                            addProductBtn.setEnabled(true);
                        } else {
                            addCampaignMainLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("AddProduct -> initialization -> makeItCampaignSwitch onCheckedChanged -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            // Deal mode shows the new price field and changes the submit label to "Next" with an
            // arrow icon; off restores "Add Product" with the plus icon. The click handler still
            // chooses the action from Tag alone.
            makeIrDealSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    try {
                        if (isChecked) {
                            product_new_price.setVisibility(View.VISIBLE);
                            ((TextView) addProductBtn.getChildAt(1).findViewById(R.id.idAddProductText)).setText("Next");
                            ((ImageView) addProductBtn.getChildAt(0).findViewById(R.id.idAddProductIcon)).setImageResource(R.drawable.side_arrrow);

                        } else {
                            product_new_price.setVisibility(View.GONE);
                            ((TextView) addProductBtn.getChildAt(1).findViewById(R.id.idAddProductText)).setText("Add Product");
                            ((ImageView) addProductBtn.getChildAt(0).findViewById(R.id.idAddProductIcon)).setImageResource(R.drawable.plus_white_icon);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("AddProduct -> initialization -> makeIrDealSwitch onCheckedChanged -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            // "New" calls addProduct; any other Tag value, including "Update", calls
            // updateProduct.
            addProductBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getIntent().getStringExtra("Tag").equals("New")) {
                        addProduct();
                    } else {
                        updateProduct();
                    }
                }
            });

            // The flag is cleared before any picker opens, so the upload reply goes to the product
            // image. With both sources enabled in the session the user chooses in a popup, with
            // one enabled it opens directly, and with neither the tap does nothing.
            product_image.setOnClickListener(new View.OnClickListener() {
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

            // Both switches start on; in edit mode onCreate sets them from the bundle, and only
            // updateProduct sends their states as Stock and Status.
            stockAvailable = (Switch) findViewById(R.id.idAddProductStock);
            stockAvailable.setChecked(true);
            stockAvailable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                }
            });
            
            status = (Switch) findViewById(R.id.idAddProductStatus);
            status.setChecked(true);
            status.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                }
            });

            // Setting the flag before the picker opens makes the preview and uploadImage target
            // the campaign image instead of the product image.
            campaign_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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


            ///////////////// For Tablet /////////////////////////////
            Log.wtf("AddProduct -> initialization -> new Helper().isTablet -> ", "" + new Helper().isTablet(this));
            // On tablets the form is split into sections shown one at a time from a side menu; the
            // general section is shown first and the others start hidden.
            if (new Helper().isTablet(this)) {
                subMenuLayout = (LinearLayout) findViewById(R.id.idAddProductSubmenuLayout);
                generalLayout = (LinearLayout) findViewById(R.id.idAddProductGeneralLayout);
                buyLimitLayout = (LinearLayout) findViewById(R.id.idAddProductBuyLimitLayout);
                categoriesLayout = (LinearLayout) findViewById(R.id.idAddProductCategoriesLayout);
                productImgLayout = (RelativeLayout) findViewById(R.id.idAddProductProductImageLayout);
                addCampaignLayout = (LinearLayout) findViewById(R.id.idAddProductCampaignLayout);
                generalSubMenu = (TextView) findViewById(R.id.idAddProductSubmenuGeneral);
                buyLimitSubMenu = (TextView) findViewById(R.id.idAddProductSubmenuBuyLimit);
                categoriesSubMenu = (TextView) findViewById(R.id.idAddProductSubmenuCategories);
                optionSubMenu = (TextView) findViewById(R.id.idAddProductSubmenuOptions);
                stockSubMenu = (TextView) findViewById(R.id.idAddProductSubmenuStock);
                descriptionSubMenu = (TextView) findViewById(R.id.idAddProductSubmenuDescription);
                pictureSubMenu = (TextView) findViewById(R.id.idAddProductSubmenuPicture);
                campaignSubMenu = (TextView) findViewById(R.id.idAddProductSubmenuAddCampaign);

                subMenuLayout.setVisibility(View.VISIBLE);
                generalLayout.setVisibility(View.VISIBLE);
                buyLimitLayout.setVisibility(View.GONE);
                categoriesLayout.setVisibility(View.GONE);
                stockAvailable.setVisibility(View.GONE);
                product_content.setVisibility(View.GONE);
                productImgLayout.setVisibility(View.GONE);
                addCampaignLayout.setVisibility(View.GONE);

                // Each menu entry maps to a fixed index from 1 to 8 that setSubMenuLayout turns
                // into one visible section.
                generalSubMenu.setOnClickListener(v -> setSubMenuLayout(1));

                buyLimitSubMenu.setOnClickListener(v -> setSubMenuLayout(2));

                categoriesSubMenu.setOnClickListener(v -> setSubMenuLayout(3));

                optionSubMenu.setOnClickListener(v -> setSubMenuLayout(4));

                stockSubMenu.setOnClickListener(v -> setSubMenuLayout(5));

                descriptionSubMenu.setOnClickListener(v -> setSubMenuLayout(6));

                pictureSubMenu.setOnClickListener(v -> setSubMenuLayout(7));

                campaignSubMenu.setOnClickListener(view -> setSubMenuLayout(8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddProduct -> initialization -> ExceptionMessage -> ", e.getMessage());
        }
        // Runs after the try, so it also runs when wiring failed part way; if the two campaign
        // date labels were never found it throws, and onCreate's catch logs it.
        calenderPicker();
    }


    private void showSelectImageGetTypePopup(boolean isCampaign) {
        try {
            // Stored again here so that whichever source the user then picks in the popup uploads
            // for the same target the tap chose.
            isCampaignSelected = isCampaign;
            Helper.appendLogText(className+" - showSelectImageGetTypePopup() - Called");
            /*we are using inflater to get the custom dialog view*/
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View selectImageGetTypePopUpView = layoutInflater.inflate(R.layout.select_camera_or_gallery_popup, null, false);

            // The popup is sized to the full display and made focusable (the last constructor
            // argument), so it takes key events and covers the screen.
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            /*Creating the instance of PopupWindow*/
            selectImageGetTypePopup = new PopupWindow(selectImageGetTypePopUpView, width, height, true);
            selectImageGetTypePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

            /*Make touch outside*/
            selectImageGetTypePopup.setOutsideTouchable(false);
            // Only the last of the two setOutsideTouchable calls counts, so touches outside the
            // popup are allowed.
            selectImageGetTypePopup.setOutsideTouchable(true);

            /*Show the popup window in the center*/
            selectImageGetTypePopup.showAtLocation(selectImageGetTypePopUpView, Gravity.CENTER, 0, 0);

            /*handle the back key on the popup content*/
            selectImageGetTypePopup.getContentView().setFocusableInTouchMode(true);
            // The content view is made focusable in touch mode first so that this listener
            // receives BACK; BACK dismisses the popup and returns true to consume it, and other
            // keys pass through.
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
                    } else {
                        return false;
                    }
                }
            });

            /*Initialize the elements of the popup window*/
            TextView selectCameraOrGalleryHeadingTv = (TextView) selectImageGetTypePopUpView.findViewById(R.id.idSelectCameraOrGalleryHeadingTv);
            LinearLayout selectCameraOrGalleryCameraLayout = (LinearLayout) selectImageGetTypePopUpView.findViewById(R.id.idSelectCameraOrGalleryCameraLayout);
            LinearLayout selectCameraOrGalleryGalleryLayout = (LinearLayout) selectImageGetTypePopUpView.findViewById(R.id.idSelectCameraOrGalleryGalleryLayout);
            TextView selectCameraOrGalleryCancelBtn = (TextView) selectImageGetTypePopUpView.findViewById(R.id.idSelectCameraOrGalleryCancelBtn);

            selectCameraOrGalleryHeadingTv.setText("Choose");
            
            // Each choice dismisses the popup before starting its permission check, so the popup
            // is not left behind the camera or the gallery.
            selectCameraOrGalleryCameraLayout.setOnClickListener(view -> {
                try {
                    if (selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                        selectImageGetTypePopup.dismiss();
                    }
                    setupCamera();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            
            selectCameraOrGalleryGalleryLayout.setOnClickListener(new View.OnClickListener() {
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

            selectCameraOrGalleryCancelBtn.setOnClickListener(new View.OnClickListener() {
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
            // On any failure while building the popup, a popup that did manage to show is
            // dismissed so it does not stay on screen.
            try {
                if (selectImageGetTypePopup != null && selectImageGetTypePopup.isShowing()) {
                    selectImageGetTypePopup.dismiss();
                }
            } catch (Exception el) {
                el.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera at once when the helper reports permission; otherwise asks for it, and
     * onRequestPermissionsResult opens the camera if it is granted.
     */
    private void setupCamera() {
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

    private void requestCameraPermission() {
        // On API 33 and above only CAMERA is asked for; below that WRITE_EXTERNAL_STORAGE is
        // added, so the result handler may see one or two entries.
        boolean isTiramisu = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU; // Android 13 (API 33)
        List<String> requestPermissions = new ArrayList<>();
        requestPermissions.add(Manifest.permission.CAMERA);
        if (!isTiramisu) {
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        ActivityCompat.requestPermissions(this, requestPermissions.toArray(new String[requestPermissions.size()]), REQUEST_CAMERA_PERMISSION);
    }

    private void requestGalleryPermission() {
        String permission;
        // API 33 and above ask for READ_MEDIA_IMAGES, older versions for WRITE_EXTERNAL_STORAGE;
        // only the first grant result is checked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) { // Android 13 (API 33)
            permission = Manifest.permission.READ_MEDIA_IMAGES; 
        } else {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE; 
        }
        ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_GALLERY_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Camera access counts as granted only when every requested entry was granted: one entry
        // needs grantResults[0], two need both, and any other count, such as an empty array from a
        // cancelled request, counts as denied.
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            boolean isGranted = false;
            if (permissions.length == 1) {
                isGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED);
            } else {
                if (permissions.length == 2) {
                    isGranted = (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED);
                }
            }
            if (isGranted) {
                openCamera();
            } else {
                Toast.makeText(this, "Camera permission denied", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == REQUEST_GALLERY_PERMISSION) {
            // An empty result array, as from a cancelled request, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openGallery();
            } else {
                Toast.makeText(this, "Gallery permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Inserts an empty picture entry into MediaStore to get a content URI, then has the camera app
     * write its photo there through EXTRA_OUTPUT; if the insert fails, the exception is printed
     * and no camera opens.
     */
    private void openCamera(){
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

    private void openGallery() {
        // ACTION_PICK on the images collection lets the user choose one existing picture; the
        // chosen URI comes back through galleryLauncher.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryLauncher.launch(photoPickerIntent);
    }

    private void uploadImage(Bitmap bitmap) {
        try {
            // The remove button is hidden during the upload and shown again only when it succeeds.
            removeImageBtn.setVisibility(View.GONE);
            byte[] imageBytes = ImageHelper.convertBitmapToByteArray(bitmap);

            try {
                // Arguments false, false make the dialog non-cancelable, so the user waits for
                // either callback to dismiss it.
                progressDialog = ProgressDialog.show(this, "", "Wait for image...", false, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            remoteDbHandler.uploadImageToServer(imageBytes, new VolleyCallback(){
                @Override
                public void onSuccess(String result) {
                    Log.wtf("Success: ", result);
                    addProductBtn.setEnabled(true);
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The reply is a file name, possibly in quotes; the quotes are stripped and a
                    // fixed files base address is prepended, so a reply of "abc.jpg" in quotes
                    // becomes the base address followed by abc.jpg.
                    if (isCampaignSelected) {
                        campaignImageUrl = "https://cdn.example/files/" + result.replace("\"", "");
                    } else {
                        productImageUrl = "https://cdn.example/files/" + result.replace("\"", "");
                        // A product upload also sets the campaign address, so a campaign switched
                        // on later reuses the product picture.
                        campaignImageUrl = productImageUrl;
                        if (productImageUrl != null && !productImageUrl.trim().isEmpty() && !productImageUrl.trim().equals("null")) {
                            Picasso.with(AddProduct.this)
                                    .load(productImageUrl)
                                    .placeholder(R.drawable.img_loading_icon)
                                    .error(R.drawable.img_loading_icon)
                                    .into(product_image);
                        }
                    }
                    removeImageBtn.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                    Toast.makeText(getApplicationContext(), "Image does not upload, check your network and try again!", Toast.LENGTH_LONG).show();
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // On failure the placeholder is shown again on whichever preview was targeted;
                    // the address fields keep any earlier value, so a previously uploaded image is
                    // still sent.
                    if (isCampaignSelected) {
                        campaign_image.setImageResource(R.drawable.red_plus_icon);
                    } else {
                        product_image.setImageResource(R.drawable.red_plus_icon);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows exactly one of seven views and hides the rest; indexes outside 1 to 8 change nothing.
     * Tablet only, since the layouts it uses are looked up only on tablets.
     */
    private void setSubMenuLayout(int subMenuPosition) {
        try {
            switch (subMenuPosition) {
                case 1:
                    generalLayout.setVisibility(View.VISIBLE);
                    buyLimitLayout.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.GONE);
                    stockAvailable.setVisibility(View.GONE);
                    product_content.setVisibility(View.GONE);
                    productImgLayout.setVisibility(View.GONE);
                    addCampaignLayout.setVisibility(View.GONE);
                    break;

                case 2:
                    generalLayout.setVisibility(View.GONE);
                    buyLimitLayout.setVisibility(View.VISIBLE);
                    categoriesLayout.setVisibility(View.GONE);
                    stockAvailable.setVisibility(View.GONE);
                    product_content.setVisibility(View.GONE);
                    productImgLayout.setVisibility(View.GONE);
                    addCampaignLayout.setVisibility(View.GONE);
                    break;

                case 3:
                    generalLayout.setVisibility(View.GONE);
                    buyLimitLayout.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.VISIBLE);
                    stockAvailable.setVisibility(View.GONE);
                    product_content.setVisibility(View.GONE);
                    productImgLayout.setVisibility(View.GONE);
                    addCampaignLayout.setVisibility(View.GONE);
                    break;

                case 4:
                    generalLayout.setVisibility(View.VISIBLE);
                    buyLimitLayout.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.GONE);
                    stockAvailable.setVisibility(View.GONE);
                    product_content.setVisibility(View.GONE);
                    productImgLayout.setVisibility(View.GONE);
                    addCampaignLayout.setVisibility(View.GONE);
                    // Index 4 shows the general section and also opens the extras editor by
                    // clicking its button in code.
                    productExtrasButton.performClick();
                    break;

                case 5:
                    generalLayout.setVisibility(View.GONE);
                    buyLimitLayout.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.GONE);
                    stockAvailable.setVisibility(View.VISIBLE);
                    product_content.setVisibility(View.GONE);
                    productImgLayout.setVisibility(View.GONE);
                    addCampaignLayout.setVisibility(View.GONE);
                    break;

                case 6:
                    generalLayout.setVisibility(View.GONE);
                    buyLimitLayout.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.GONE);
                    stockAvailable.setVisibility(View.GONE);
                    product_content.setVisibility(View.VISIBLE);
                    productImgLayout.setVisibility(View.GONE);
                    addCampaignLayout.setVisibility(View.GONE);
                    break;

                case 7:
                    generalLayout.setVisibility(View.GONE);
                    buyLimitLayout.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.GONE);
                    stockAvailable.setVisibility(View.GONE);
                    product_content.setVisibility(View.GONE);
                    productImgLayout.setVisibility(View.VISIBLE);
                    addCampaignLayout.setVisibility(View.GONE);
                    break;

                case 8:
                    generalLayout.setVisibility(View.GONE);
                    buyLimitLayout.setVisibility(View.GONE);
                    categoriesLayout.setVisibility(View.GONE);
                    stockAvailable.setVisibility(View.GONE);
                    product_content.setVisibility(View.GONE);
                    productImgLayout.setVisibility(View.GONE);
                    addCampaignLayout.setVisibility(View.VISIBLE);
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddProduct -> setSubMenuLayout -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void calenderPicker() {
        // One calendar is shared by both pickers and the listener, so each picker opens on the
        // last picked date. Only year, month and day are set; the hour and minute stay those of
        // when this method ran.
        final Calendar myCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                try {
                    myCalendar.set(Calendar.YEAR, year);
                    myCalendar.set(Calendar.MONTH, monthOfYear);
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // The label uses "EEE, d MMM, hh:mm a" in the device locale; the stored value
                    // uses "yyyy-MM-dd HH:mm:ss" with the UK locale. Both format in London time,
                    // so a device two hours ahead of London turns 14:30 local into 12:30.
                    String myFormat = "EEE, d MMM, hh:mm a";
                    SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                    sdf.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                    SimpleDateFormat sdfTimeSpan = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.UK);
                    sdfTimeSpan.setTimeZone(TimeZone.getTimeZone("Europe/London"));
                    if (isStartsFromClicked) {
                        startFromDate = sdfTimeSpan.format(myCalendar.getTime());
                        campaignStartsFromTV.setText("*Starts from: " + sdf.format(myCalendar.getTime()));
                    } else {
                        endsInDate = sdfTimeSpan.format(myCalendar.getTime());
                        campaignEndsTV.setText("Ends in: " + sdf.format(myCalendar.getTime()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("AddProduct -> calenderPicker -> onDateSet -> ExceptionMessage -> ", e.getMessage());
                }
            }
        };

        campaignStartsFromTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The flags are set before the dialog opens, so the shared listener knows
                    // which field the picked date belongs to.
                    isStartsFromClicked = true;
                    isEndsInClicked = false;
                    DatePickerDialog datePickerDialog = new DatePickerDialog(AddProduct.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    // Days before today cannot be picked.
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    datePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("AddProduct -> calenderPicker -> campaignStartsFromTV onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });

        campaignEndsTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    isStartsFromClicked = false;
                    isEndsInClicked = true;
                    DatePickerDialog datePickerDialog = new DatePickerDialog(AddProduct.this, date, myCalendar
                            .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                            myCalendar.get(Calendar.DAY_OF_MONTH));
                    datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                    datePickerDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("AddProduct -> calenderPicker -> campaignEndsTV onClick -> ExceptionMessage -> ", e.getMessage());
                }
            }
        });
    }

    /*
    * getting all categories list
    * */
    private void getCategories(){
        // The brand id in the path comes from session.getBrandId(), not from merchantSession.
        String url = "/api/Category/getCategories/" + session.getBrandId() + "/Product";
        networkManager.getRequest(url, new NetworkCallback(){
            @Override
            public void onSuccess(String result) {
                Log.wtf("category: ", result);
                try {
                    JSONObject jObj = new JSONObject(result);
                    // Only Status 200 fills the lists; any other status leaves them empty with no
                    // message. A response that cannot be parsed shows a toast and closes the
                    // screen.
                    int status = jObj.getJSONObject("Info").getInt("Status");
                    if(status == 200){
                        JSONArray data = jObj.getJSONArray("Data");

                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        CollectionType collectionType = typeFactory.constructCollectionType(List.class, Category.class);
                        // Jackson maps the Data array into Category objects; setAdaptor needs
                        // categoryArrayList set first.
                        categoryArrayList = objectMapper.readValue(data.toString(), collectionType);
                        setAdaptor();
                    }
                } catch(Exception e){
                    e.printStackTrace();
                    Toast.makeText(AddProduct.this, "Unable to get complete data please try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                // On a network error the screen stays open with empty category lists, so the
                // category check will block submission.
                Toast.makeText(AddProduct.this, "Unable to load categories, check your network and try again!", Toast.LENGTH_LONG).show();
            }
        });
    }
    
    private void setAdaptor(){
        try {
            // The adapter gets this activity as its listener, so tapping a row calls
            // callGetProductCat.
            CategoryProductAdapter catAdapter = new CategoryProductAdapter(getApplicationContext(), categoryArrayList, this);
            addProductCategoryRecyclerView.setAdapter(catAdapter);
            // In edit mode the loop finds the stored category by id, scrolls to it and highlights
            // it, then loads its sub-categories; that list decides whether a sub-category is
            // required on submit.
            if (getIntent().getStringExtra("Tag").equals("Update")) {
                for (int i = 0; i < categoryArrayList.size(); i++) {
                    if (selectedCatId == categoryArrayList.get(i).getCategoryId()) {
                        addProductCategoryRecyclerView.scrollToPosition(i);
                        catAdapter.setSelectedItem(i);
                        if (categoryArrayList.get(i).getSubcategories().size() > 0) {
                            setSubCategoryAdapter(categoryArrayList.get(i).getSubcategories());    
                            selectSubCatMainLayout.setVisibility(View.VISIBLE);
                            selectedProductSubCategory.setVisibility(View.VISIBLE);
                            // The label shows the stored sub-category name from the bundle, since
                            // subCategoryName is not yet tied to a row at this point.
                            selectedProductSubCategory.setText(String.format("Selected: %s", updateProductBundle.getString("ProductSubCategory")));
                        } else {
                            selectSubCatMainLayout.setVisibility(View.GONE);
                        }
                    }
                }   
            }    
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddProduct -> setAdaptor -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void setSubCategoryAdapter (List<Subcategory> subCategoryList) {
        try {
            // This list's size drives the sub-category check and whether SubcategoryId is sent, so
            // it is replaced even when empty.
            subcategoryList = subCategoryList;
            if (subCategoryList.size() > 0) {
                Log.wtf("Add Product", " subCategoryCount -----> " + subCategoryList.size());
                selectSubCatMainLayout.setVisibility(View.VISIBLE);
                SubCategoryProductAdapter subCatAdapter = new SubCategoryProductAdapter(context, subCategoryList, this);
                addProductSubCategoryRecyclerView.setAdapter(subCatAdapter);
                // In edit mode the row whose id equals subCategoryId is scrolled to and
                // highlighted; after callGetProductCat has reset the id to 0, a row is highlighted
                // only if its id is 0.
                if (getIntent().getStringExtra("Tag").equals("Update")) {
                    for (int i = 0; i < subCategoryList.size(); i++) {
                        Log.wtf("Add Product", " subCategoryCount for loop subCategory id's -----> " + subCategoryList.get(i).getSubcategoryId());
                        if (subCategoryId == subCategoryList.get(i).getSubcategoryId()) {
                            addProductSubCategoryRecyclerView.scrollToPosition(i);
                            subCatAdapter.setSelectedItem(i);   
                        }
                    }
                }
            } else {
                // With no sub-categories the section is hidden; the RecyclerView keeps whatever
                // adapter it had before.
                selectSubCatMainLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddProduct -> setSubCategoryAdapter -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void setupHeader() {
        try {
            toggleBtn = (ImageView)findViewById(R.id.idToggleBtn);
            
            title = (TextView) findViewById(R.id.idAddProductPageTitle);

            // The default title is replaced with the service wording for the one brand name
            // checked here, and onCreate may replace it again in edit mode.
            title.setText("Add a Product");
            if(merchantSession.get("BrandName") != null)
                if(merchantSession.get("BrandName").equals("Sample Motor Care"))
                    title.setText("Add a Service");

            // The header button opens the navigation drawer through the parent activity.
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddProduct -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }

    }

    private void addProduct() {
        try {
            JSONObject addObj = new JSONObject();
            JSONObject campaignObj = new JSONObject();
            String url;
            // Checks run in order and the first failure shows its message and sends nothing. A
            // title "Tea", price "2.50", a category without sub-categories, no buy limit, unit
            // "box", deal off and delivery ticked passes them all.
            if (product_title.getText().toString().trim().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please please enter Title for product.", Toast.LENGTH_SHORT).show();
            } else if (product_price.getText().toString().trim().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please enter the product price.", Toast.LENGTH_SHORT).show();
            } else if (selectedCategory == null) {
                Toast.makeText(getApplicationContext(), "Please select a product category.", Toast.LENGTH_SHORT).show();
            } else if (subcategoryList.size() > 0 && subCategoryName == null) {
                Toast.makeText(getApplicationContext(), "Please select a product sub-category.", Toast.LENGTH_SHORT).show();
            } else if (buyLimitBtn.getText().toString().trim().equals("Cancel") && (maxBuyLimit_et.getText().toString().trim().isEmpty() ||
                    maxBuyLimit_et.getText().toString() == null)) {
                Toast.makeText(getApplicationContext(), "Please add Max Buy Limit.",
                        Toast.LENGTH_SHORT).show();
            } else if (product_unit.getText().toString().trim().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please add a product unit.", Toast.LENGTH_SHORT).show();
            } else if (product_new_price.getText().toString().trim().isEmpty() && makeIrDealSwitch.isChecked()) {
                Toast.makeText(getApplicationContext(), "Please add a new price of product to make a deal.", Toast.LENGTH_SHORT).show();
            } else if (!forDeliveryCheckbox.isChecked() && !forPickupCheckbox.isChecked()) {
                Toast.makeText(getApplicationContext(), "This product is not enabled for Delivery and Pickup. Please enable at least one checkbox.", Toast.LENGTH_LONG).show();
            } else {
                try {
                    // Each failed campaign check returns from addProduct at once, so no request is
                    // made.
                    if (makeItCampaignSwitch.isChecked()) {
                        if (campaignTitle.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Please enter Title for campaign.", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (campaignStartsFromTV.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Please select the date when campaign starts.", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!campaignWebLink.getText().toString().trim().isEmpty() && !URLUtil.isValidUrl(campaignWebLink.getText().toString().trim())) {
                            Toast.makeText(getApplicationContext(), "Please add a valid web link for campaign.", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (campaignImageUrl == null) {
                            Toast.makeText(getApplicationContext(), "Please add a campaign image.", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!campaignInStoreChannelSwitch.isChecked() && !campaignInAppChannelSwitch.isChecked()) {
                            Toast.makeText(getApplicationContext(), "Please select campaign channel.", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            campaignObj.put("Image", campaignImageUrl);
                            campaignObj.put("Title", campaignTitle.getText().toString().trim());
                            campaignObj.put("Description", campaignContentET.getText().toString().trim());
                            campaignObj.put("ValidFrom", startFromDate);
                            campaignObj.put("ValidTo", endsInDate);
                            campaignObj.put("WebLink", campaignWebLink.getText().toString().trim()); 
                            campaignObj.put("CampaignType", "Deal");
                            // With both channel switches on, "InApp" is sent; "InStore" is sent
                            // only when the app channel is off.
                            campaignObj.put("CampaignChannel", campaignInAppChannelSwitch.isChecked() ? "InApp" : "InStore");
                            campaignObj.put("FK_BrandId", session.getBrandId());
                        }
                    }

                    addObj.put("Title", product_title.getText().toString().trim());
                    // The price is sent as the text typed, which the price filter keeps to at most
                    // 3 whole digits and 2 decimals.
                    addObj.put("OriginalPrice", product_price.getText().toString().trim());
                    // NewPrice is sent only in deal mode and only when a value was entered.
                    if (!product_new_price.getText().toString().trim().isEmpty() && makeIrDealSwitch.isChecked()) {
                        addObj.put("NewPrice", product_new_price.getText().toString().trim());
                    }
                    addObj.put("Image", productImageUrl == null ? "" : productImageUrl);
                    addObj.put("Content", product_content.getText().toString());
                    addObj.put("Unit", product_unit.getText().toString().trim());
                    addObj.put("Extras", returnedExtras != null ? returnedExtras : "");
                    addObj.put("ForDelivery", forDeliveryCheckbox.isChecked());
                    addObj.put("ForCollection", forPickupCheckbox.isChecked());
                    addObj.put("BrandId", session.getBrandId());
                    addObj.put("CategoryId", selectedCatId);
                    // org.json's put removes the key for a null value, so SubcategoryId is left
                    // out entirely when the category has no sub-categories.
                    addObj.put("SubcategoryId", subcategoryList.size() > 0 ? subCategoryId : null);
                    // Only a positive integer is sent; blank, "0" and "-3" all become 0. Text that
                    // Integer.parseInt rejects, including a value above 2147483647, throws. The
                    // catch below then asks the user to check the values and sends nothing.
                    addObj.put("DisplayOrder", product_order.getText().toString() != null && !product_order.getText().toString().trim().isEmpty() &&
                            Integer.parseInt(product_order.getText().toString().trim()) > 0 ? Integer.parseInt(product_order.getText().toString().trim()) : 0);
                    // Sends the limit only while the button reads "Cancel" and the value parses to
                    // a positive number: "5" sends 5, "0" or a switched-off limit sends 0. A
                    // number above the int range throws, and the catch below shows a message
                    // instead of sending.
                    addObj.put("MaxBuyAllowed", buyLimitBtn.getText().toString().trim().toLowerCase().equals("cancel") &&
                            maxBuyLimit_et.getText().toString() != null && !maxBuyLimit_et.getText().toString().trim().isEmpty() &&
                            Integer.parseInt(maxBuyLimit_et.getText().toString().trim()) > 0 ? Integer.parseInt(maxBuyLimit_et.getText().toString().trim()) : 0);
                    // A null value removes the key, so CampaignModel appears only when the
                    // campaign switch is on.
                    addObj.put("CampaignModel", makeItCampaignSwitch.isChecked() ? campaignObj : null);
                    addObj.put("ProductDisplayAmountText", productDisplayAmountTextEt.getText().toString().trim());
                    url = "/api/Product/add";

                    // making json object request
                    networkManager.jsonObjectRequest(addObj, url, Request.Method.POST, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jObj = new JSONObject(result);
                                JSONObject infoObject = jObj.getJSONObject("Info");
                                if (infoObject.getInt("Status") == 201) {
                                    String message = infoObject.getString("Message");
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (infoObject.getInt("Status") == 400) {
                                    String message = infoObject.getString("Message");
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            volleyError.printStackTrace();
                            Toast.makeText(context, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Please check the display order and buy limit values.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddProduct -> addProduct -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void updateProduct() {
        try {
            JSONObject addObj = new JSONObject();
            JSONObject campaignObj = new JSONObject();
            String url;
            // Edit mode checks title, price and unit together with one shared message.
            if (product_title.getText().toString().trim().isEmpty() || product_price.getText().toString().trim().isEmpty() || product_unit.getText().toString().trim().isEmpty()) {
                Toast.makeText(getApplicationContext(), "Please fill required fields.", Toast.LENGTH_SHORT).show();
            } else if (selectedCategory == null) {
                Toast.makeText(getApplicationContext(), "Please select a category.", Toast.LENGTH_SHORT).show();
            } else if (subcategoryList.size() > 0 && subCategoryName == null) {
                Toast.makeText(getApplicationContext(), "Please select a product sub-category.", Toast.LENGTH_SHORT).show();
            } else if (buyLimitBtn.getText().toString().trim().equals("Cancel") && (maxBuyLimit_et.getText().toString().trim().isEmpty() ||
                    maxBuyLimit_et.getText().toString() == null)) {
                Toast.makeText(getApplicationContext(), "Please add Max Buy Limit.",
                        Toast.LENGTH_SHORT).show();
            } else if (product_new_price.getText().toString().trim().isEmpty() && makeIrDealSwitch.isChecked()) {
                Toast.makeText(getApplicationContext(), "Please add a new price.", Toast.LENGTH_SHORT).show();
            } else if (!forDeliveryCheckbox.isChecked() && !forPickupCheckbox.isChecked()) {
                Toast.makeText(getApplicationContext(), "This product is not enabled for Delivery and Pickup. Please enable at least one checkbox.", Toast.LENGTH_LONG).show();
            } else {
                try {
                    // The campaign checks match addProduct's and also return at once, so nothing
                    // is sent when one fails.
                    if (makeItCampaignSwitch.isChecked()) {
                        if (campaignTitle.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Please please add campaign Title.", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (campaignStartsFromTV.getText().toString().trim().isEmpty()) {
                            Toast.makeText(getApplicationContext(), "Please select campaign start date.", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!campaignWebLink.getText().toString().trim().isEmpty() && !URLUtil.isValidUrl(campaignWebLink.getText().toString().trim())) {
                            Toast.makeText(getApplicationContext(), "Please add a valid web link.", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (campaignImageUrl == null) {
                            Toast.makeText(getApplicationContext(), "Please add a campaign image.", Toast.LENGTH_SHORT).show();
                            return;
                        } else if (!campaignInStoreChannelSwitch.isChecked() && !campaignInAppChannelSwitch.isChecked()) {
                            Toast.makeText(getApplicationContext(), "Please select campaign channel.", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            campaignObj.put("Image", campaignImageUrl);
                            campaignObj.put("Title", campaignTitle.getText().toString().trim());
                            campaignObj.put("Description", campaignContentET.getText().toString().trim());
                            campaignObj.put("ValidFrom", startFromDate);
                            campaignObj.put("ValidTo", endsInDate);
                            campaignObj.put("WebLink", campaignWebLink.getText().toString().trim());
                            campaignObj.put("CampaignType", "Deal");
                            campaignObj.put("CampaignChannel", campaignInAppChannelSwitch.isChecked() ? "InApp" : "InStore");
                            campaignObj.put("FK_BrandId", session.getBrandId());
                        }
                    }
                    // The product id comes from the update bundle; getInt gives 0 if it was
                    // missing.
                    addObj.put("Id", productId);
                    addObj.put("Title", product_title.getText().toString().trim());
                    addObj.put("OriginalPrice", product_price.getText().toString().trim());
                    if (product_new_price.getText().toString().trim().isEmpty() && makeIrDealSwitch.isChecked()) {
                        addObj.put("NewPrice", product_new_price.getText().toString().trim());
                    }
                    addObj.put("Image", productImageUrl == null ? "" : productImageUrl);
                    addObj.put("Content", product_content.getText().toString());
                    addObj.put("Unit", product_unit.getText().toString().trim());
                    // Unlike addProduct, the update also sends the stock and status switch states.
                    addObj.put("Stock", stockAvailable.isChecked());
                    addObj.put("Status", status.isChecked());
                    addObj.put("Extras", returnedExtras != null ? returnedExtras : "");
                    addObj.put("ForDelivery", forDeliveryCheckbox.isChecked());
                    addObj.put("ForCollection", forPickupCheckbox.isChecked());
                    addObj.put("BrandId", session.getBrandId());
                    addObj.put("CategoryId", selectedCatId);
                    addObj.put("SubcategoryId", subcategoryList.size() > 0 ? subCategoryId : null);
                    // Add extra fields such as order and maxBuyLimit.
                    addObj.put("DisplayOrder", product_order.getText().toString() != null && !product_order.getText().toString().trim().isEmpty() &&
                            Integer.parseInt(product_order.getText().toString().trim()) > 0 ? Integer.parseInt(product_order.getText().toString().trim()) : 0);
                    // The display order and buy limit follow the same rules as in addProduct: only
                    // positive numbers are sent, anything else becomes 0, and text beyond the int
                    // range throws into the catch below.
                    addObj.put("MaxBuyAllowed", buyLimitBtn.getText().toString().trim().toLowerCase().equals("cancel") &&
                            maxBuyLimit_et.getText().toString() != null && !maxBuyLimit_et.getText().toString().trim().isEmpty() &&
                            Integer.parseInt(maxBuyLimit_et.getText().toString().trim()) > 0 ? Integer.parseInt(maxBuyLimit_et.getText().toString().trim()) : 0);
                    addObj.put("CampaignModel", makeItCampaignSwitch.isChecked() ? campaignObj : null);
                    addObj.put("ProductDisplayAmountText", productDisplayAmountTextEt.getText().toString().trim());
                    url = "/api/Product/update";
                    // Logs the whole request body before sending.
                    Log.wtf("updateProduct final API object -> ", addObj.toString());
                    // making json object request
                    networkManager.jsonObjectRequest(addObj, url, Request.Method.PUT, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jObj = new JSONObject(result);
                                JSONObject infoObject = jObj.getJSONObject("Info");
                                if (infoObject.getInt("Status") == 201) {
                                    String message = infoObject.getString("Message");
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else if (infoObject.getInt("Status") == 400) {
                                    String message = infoObject.getString("Message");
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            volleyError.printStackTrace();
                            Toast.makeText(context, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Please check the display order and buy limit values.", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddProduct -> updateProduct -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handed to the drawer activity's own handler.
        onBackPressedAnyWhere();
    }

    @Override
    public void callGetProductCat(com.pritano.business.model.CtegoryModelsNew.Category productCategoryList, int position) {
        try {
            Log.wtf("Cat", productCategoryList.getCategoryId() + " " + productCategoryList.getCategoryTitle());
            // The chosen category replaces the current one and the sub-category choice is cleared,
            // so a sub-category from the previous category is never sent with the new one.
            selectedCategory = productCategoryList.getCategoryTitle();
            selectedCatId = productCategoryList.getCategoryId();
            Toast.makeText(getApplicationContext(), "Category: " + selectedCategory, Toast.LENGTH_SHORT).show();
            selectedProductCategory.setText(String.format("Selected: %s", selectedCategory));
            subCategoryId = 0;
            subCategoryName = null;
            selectedProductSubCategory.setVisibility(View.GONE);
            // Loading this category's sub-categories also replaces subcategoryList, which then
            // decides whether a sub-category must be chosen.
            setSubCategoryAdapter(productCategoryList.getSubcategories());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddProduct -> callGetProductCat -> ExceptionMessage -> ", e.getMessage());
        }
    }

    @Override
    public void callGetCategoryDescription(String description) {

    }

    @Override
    public void callGetSubCatData(int subCategoryId, String subCategoryName, int position) {
        try {
            // Both values are stored for validation and for SubcategoryId; only in edit mode is
            // the "Selected" label updated, while add mode just shows the toast.
            this.subCategoryId = subCategoryId;
            this.subCategoryName = subCategoryName;
            if (getIntent().getStringExtra("Tag").equals("Update")) {
                selectedProductSubCategory.setVisibility(View.VISIBLE);
                selectedProductSubCategory.setText(String.format("Selected: %s", this.subCategoryName));
            }
            Toast.makeText(getApplicationContext(), "Sub-Category: " + this.subCategoryName, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("AddProduct -> callGetSubCatData -> ExceptionMessage -> ", e.getMessage());    
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only a successful reply from the extras editor replaces returnedExtras. Any other
            // request code, a cancelled or empty result, or a missing extras bundle (caught below)
            // resets it to productExtraObject, which is null for a new product.
            if (requestCode == REQUEST_CODE && resultCode == RESULT_OK && data != null) {
                returnedExtras = data.getExtras().getString("Final_Extra_Json");
            } else {
                returnedExtras = productExtraObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
            returnedExtras = productExtraObject;
            Log.wtf("AddProduct -> onActivityResult -> ExceptionMessage -> ", e.getMessage());
        }
    }
}
