/*
 * Lets a merchant turn a discount deal or a promotion into a marketing campaign sent to selected
 * customers by SMS, push and email, either now or at a scheduled time. onCreate reads the launch
 * intent and its Bundle, builds the offer summary, and wires the check boxes and buttons. Choosing
 * a template opens MarketingAutomationTemplateActivity, and template values arrive through
 * onNewIntent, after which onResume swaps in the edit button and the preview. Scheduling goes
 * through MarketingAutomationScheduleCampaign and returns via onActivityResult. Confirming in
 * MarketingAutomationConfirmDialog runs callFinalApi, which builds one JSON request from the
 * shared template, schedule and channel fields and posts it; those fields are saved in
 * onSaveInstanceState and restored in initialization.
 */
package com.pritano.business.view.MarketingAutomation;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.textfield.TextInputEditText;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import com.pritano.business.view.order.OrdersDiscountMainActivity;
import com.pritano.business.view.order.OrdersPromoMainActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends MainDrawerActivity so onCreateDrawer can inflate this screen inside the drawer layout
 * and openDrawerAnyWhere can open the drawer from the header toggle.
 */
public class MarketingAutomationCampaignDetailsActivity extends MainDrawerActivity {
    /**
     * Simple class name handed to SessionManager when the session is created in onCreate.
     */
    final String className = getClass().getSimpleName();

    //intent
    private Intent intent;
    /**
     * Key under which onSaveInstanceState stores the launching intent.
     */
    private static final String KEY_INTENT = "intent";
    //intent PUT & GET
    private Bundle bundle, template;
    // user session manager
    private SessionManager session;
    /**
     * Applies the template and schedule flags to the buttons once initialization has restored
     * them. A selected template swaps Choose for Edit, and a schedule shows the stored date and
     * time in place of the schedule button. The edit listener copies the current email fields into
     * the template bundle, converting emailBgColor to an int under color, and opens
     * MarketingAutomationEditTemplateActivity with the image URI and the button check list.
     */
    private void savedUI() {
        try {
            if (templateSelected) {
                chooseTemplateBtn.setVisibility(View.GONE);
                editTemplateBtn.setVisibility(View.VISIBLE);

                editTemplateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            // Text is written back from the fields, so values set in onNewIntent
                            // and values restored from saved state both reach the edit screen.
                            template.putString("Title", emailTitle);
                            template.putString("Description", emailDes1);
                            template.putString("Description2", emailDes2);
                            template.putString("Description3", emailDes3);
                            // Color.parseColor throws on an unparseable string; the catch below
                            // then swallows it and the edit screen does not open.
                            template.putInt("color", Color.parseColor(emailBgColor));
                            template.putInt("ImageEnabled", emailImageEnabled);

                            Intent intent = new Intent(MarketingAutomationCampaignDetailsActivity.this, MarketingAutomationEditTemplateActivity.class);
                            intent.putExtra("Template", template);
                            intent.putExtra("ImageURI", emailImageURI);
                            intent.putExtra("BtnCheckArray", btnCheckArray);
                            startActivity(intent);
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // isScheduled and the two schedule strings are restored together in initialization, so
            // a scheduled state can show the saved date and time.
            if(isScheduled) {
                selectedTimeTv.setText(scheduleTime.toString());
                selectedDateTv.setText(scheduleDate.toString());
                scheduleCampaignBtn.setVisibility(View.GONE);
                campaignScheduledBtn.setVisibility(View.VISIBLE);
                campaignScheduledLayout.setVisibility(View.VISIBLE);
            } else {
                scheduleCampaignBtn.setVisibility(View.VISIBLE);
                campaignScheduledBtn.setVisibility(View.GONE);
                campaignScheduledLayout.setVisibility(View.GONE);
            }
        }catch (final Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Instance-state keys for the two flags that decide whether the remaining template and
     * schedule values are read back.
     */
    private static final String KEY_IS_TEMPLATE_SELECTED = "templateSelected";
    private static final String KEY_IS_SCHEDULED = "isScheduled";
    /**
     * Saves every template and schedule field plus the launching intent. initialization reads the
     * template values back only when templateSelected was true, and the schedule values only when
     * isScheduled was true. The template bundle itself is not stored; after recreation onCreate
     * starts it empty and the edit listener refills it from these fields.
     */
    @Override
    protected void onSaveInstanceState( Bundle outState)
    {
        try
        {
            outState.putBoolean(KEY_IS_TEMPLATE_SELECTED, templateSelected);
            outState.putBoolean(KEY_IS_SCHEDULED, isScheduled);
            outState.putParcelable(KEY_INTENT,intent);

            outState.putString("EmailTitle", emailTitle);
            outState.putString("EmailDescription", emailDes1);
            outState.putString("EmailDescription2", emailDes2);
            outState.putString("EmailDescription3", emailDes3);
            outState.putInt("ImageEnabled", emailImageEnabled);
            outState.putString("EmailTemplateBgColor", emailBgColor);
            outState.putString("EmailTemplateImageURL", emailImageURL);
            outState.putParcelable("EmailTemplateImageURI", emailImageURI);
            outState.putBoolean("IsOrderButton", isOrderButton);
            outState.putBoolean("IsReservationButton", isReservationButton);
            outState.putSerializable("BtnCheckArray", btnCheckArray);

            outState.putString("ScheduledDate", scheduleDate);
            outState.putString("ScheduledTime", scheduleTime);

            super.onSaveInstanceState(outState);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Takes in template values: the TemplateSelected flag, the Template bundle, the image URI and
     * the button check list. The incoming bundle replaces the template field, and its values are
     * copied into the email fields that callFinalApi sends and showPreviewPopup displays.
     * getIntent is not updated here, so the intent field keeps the original launch extras.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            try {
                // TemplateSelected defaults to false, so a new intent without it turns the
                // template state off again.
                templateSelected = intent.getBooleanExtra("TemplateSelected", false);
                template = intent.getBundleExtra("Template");
                emailImageURI = intent.getParcelableExtra("TemplateImageURI");
                // Unchecked cast: the extra has to hold an ArrayList of Booleans for this
                // assignment to work.
                btnCheckArray = (ArrayList<Boolean>) intent.getSerializableExtra("BtnCheckArray");
                emailTitle = template.getString("Title");
                emailDes1 = template.getString("Description");
                emailDes2 = template.getString("Description2");
                emailDes3 = template.getString("Description3");
                Log.wtf("Description3", template.getString("Description3"));
                // Background color and image URL are read under TemplateBgColor and
                // TemplateImageURL, which differ from the int key color written for the edit
                // screen.
                emailBgColor = template.getString("TemplateBgColor");
                // ImageEnabled holds a View visibility constant, defaulting to INVISIBLE, which
                // showPreviewPopup passes straight to setVisibility.
                emailImageEnabled = template.getInt("ImageEnabled",View.INVISIBLE);
                emailImageURL = template.getString("TemplateImageURL");
                isOrderButton = template.getBoolean("IsOrderButton",false);
                isReservationButton = template.getBoolean("IsReservationButton",false);
            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {

            // The Android lifecycle runs onResume after onNewIntent when the activity is brought
            // back with a new intent, so templateSelected already reflects the incoming template
            // when the buttons are swapped here.
            if (templateSelected) {
                chooseTemplateBtn.setVisibility(View.GONE);
                editTemplateBtn.setVisibility(View.VISIBLE);

                // Replaces any listener savedUI set; both build the same edit intent from the
                // current email fields.
                editTemplateBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            template.putString("Title", emailTitle);
                            template.putString("Description", emailDes1);
                            template.putString("Description2", emailDes2);
                            template.putString("Description3", emailDes3);
                            template.putInt("color", Color.parseColor(emailBgColor));

                            template.putInt("ImageEnabled", emailImageEnabled);
                            Intent intent = new Intent(MarketingAutomationCampaignDetailsActivity.this, MarketingAutomationEditTemplateActivity.class);
                            intent.putExtra("Template", template);
                            intent.putExtra("ImageURI", emailImageURI);
                            intent.putExtra("BtnCheckArray", btnCheckArray);
                            startActivity(intent);
                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The preview listener is attached only once a template is selected, since the
                // popup reads the email fields that the template supplies.
                previewTv.setOnClickListener(v -> showPreviewPopup());
            }


        }catch (final Exception e) {
            e.printStackTrace();
        }
    }
    //is template selected or not?
    private Boolean templateSelected = false;
    /**
     * Whether the email shows an order button; sent as IsOrderButton and used for the preview's
     * button visibility.
     */
    private Boolean isOrderButton = false;
    /**
     * Whether the email shows a reservation button; sent as IsReservationButton and mirrored in
     * the preview.
     */
    private Boolean isReservationButton = false;
    /**
     * Per-button check states passed to the edit-template screen; held as an ArrayList so it can
     * travel as a Serializable extra and in saved state.
     */
    private ArrayList<Boolean> btnCheckArray;
    /**
     * Local image URI used for the preview and the edit screen; the request sends emailImageURL
     * instead.
     */
    private Uri emailImageURI;

    //DateToken
    private String dateToken;
    //CustomerToken
    private String customerToken;
    //CutomersCount
    private int customerCount;
    //PromotionId
    private Integer promotionId;
    //DealId
    private Integer dealId;
    //CampaignId
    private Integer campaignId;
    //    Merchant Session
    private HashMap<String, String> merchantSession;

    //UI Widget.
    //TextView -> To show Selected Customer Count.
    private TextView selectedCustomerCountTextView;
    //TextView -> To show Customer Type.
    private TextView customerTypeTv;
    //TextView -> To show Start Date.
    private TextView startDateTv;
    //TextView -> To show to Text.
    private TextView toTv;
    //TextView -> To show End Date.
    private TextView endDateTv;

    //TextView -> To show Discount Values.
    private TextView discountTv;

    //RelativeLayout for Template(Opacity).
    private RelativeLayout templateRl;
    //CheckBox -> To check all check boxes at once.
    private CheckBox allCheckBox;
    //CheckBox -> To check email checkbox.
    private CheckBox emailCheckBox;
    //Button to choose or edit template.
    private Button chooseTemplateBtn, editTemplateBtn;
    //preview textview.
    private TextView previewTv;
    //TextInputEditText -> To enter description related to the campaign.
    private TextInputEditText descriptionEditText;
    //TextInputEditText -> To enter title related to the campaign.
    private TextInputEditText titleEditText;
    //LinearLayouts -> To wrap on clicks.
    private LinearLayout createCampaignDoneBtn;
    /**
     * Shown while no schedule is set; opens the scheduler without existing values.
     */
    private LinearLayout scheduleCampaignBtn;
    /**
     * Shown once scheduled; reopens the scheduler with the current date, time and flag.
     */
    private LinearLayout campaignScheduledBtn;
    /**
     * Shown only while a schedule is set, alongside the date and time text views below.
     */
    private LinearLayout campaignScheduledLayout;
    private TextView selectedTimeTv;
    private TextView selectedDateTv;
    //ImageView -> To show send icon.
    private ImageView sendBtnIcon;
    //ProgressBar -> To show progress bar on Done Btn Click.
    private ProgressBar sendBtnProgress;
    //Final API Params.
    //CheckBox -> To get if sms checkbox is clicked or not.
    private CheckBox smsCheckBox;
    //CheckBox -> To get if push checkbox is clicked or not.
    private CheckBox pushCheckBox;
    //All Emails Params.
    private String emailTitle, emailDes1, emailDes2, emailDes3, emailBgColor, emailImageURL;
    /**
     * A View visibility constant such as VISIBLE or INVISIBLE, not a boolean.
     */
    private int emailImageEnabled;


    //Network Manager.
    private NetworkManager networkManager;

    //Postcodes.
    private ArrayList<String> postCodes;

    //Tag from intent
    private String tag;

    /**
     * Active weekdays built once in onCreate by makeDaysString, each followed by a separator that
     * the text builders trim.
     */
    private String days;

    //Start Date
    private String startDate;
    //EndDate
    private String endDate;


    //Intent request code
    private static final int SCHEDULE_REQUEST_CODE = 1;
    // Time and Date
    private String scheduleTime;
    /**
     * Set by onActivityResult or restored state; callFinalApi joins it with scheduleTime only when
     * isScheduled is true.
     */
    private String scheduleDate;
    // to check if campaign is scheduled or not
    private Boolean isScheduled = false;

    /**
     * Order matters here: bundle must be read before makeDaysString, which reads it, and every
     * intent value must be set before initialization displays them. The Tag, Bundle and
     * CustomerToken extras are expected to be present, since tag.equals, the bundle reads and the
     * regex in initialization call methods on them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate your child layout
        onCreateDrawer(savedInstanceState ,R.layout.activity_marketing_automation_campaign_details);
        // Keeps the screen awake while this window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
//      Session Manager.
        this.session = new SessionManager(getApplicationContext(), this.className);
//      Creates user session object.
        this.merchantSession = this.session.getUserInfo();
//        Network Manager.
        this.networkManager = NetworkManager.getInstance(this);
//        Getting Intent.
        this.intent = getIntent();
//        init template bundle.
        this.template = new Bundle();
//        TAG.
        this.tag = this.intent.getStringExtra("Tag");
//        Getting Bundle.
        this.bundle = this.intent.getBundleExtra("Bundle");
//        customer count.
        this.customerCount = this.intent.getIntExtra("customerCount", 0);
//        customer token.
        this.customerToken = this.intent.getStringExtra("CustomerToken");
//        date token.
        this.dateToken = this.intent.getStringExtra("DateToken");
//        Prepare DateTime.
        this.startDate = this.bundle.getString("StartDateFormat");
        // EndDateFormat may be empty; initialization then hides the to label.
        this.endDate = this.bundle.getString("EndDateFormat");
//        Days String.
        this.days = makeDaysString();
//        Post Codes Array.
        this.postCodes = this.intent.getStringArrayListExtra("PostCodesList");

//        Campaign Id.
        this.campaignId = this.bundle.getInt("CampaignId");

//        DealId or PromoId Check.
        if(tag.equals("discount")) {
            // Any tag other than discount is treated as a promotion, so exactly one of dealId and
            // promotionId is set, and callFinalApi sends the matching id.
            this.dealId = this.bundle.getInt("DealId");
        }else{
            this.promotionId = this.bundle.getInt("PromotionId");
        }
//        Setup Header.
        this.setupHeader();
//        Inititlizing UI.
        this.initialization(savedInstanceState);
    }

    /**
     * Binds views, restores template and schedule state, builds the offer summary and attaches
     * every listener. All of it runs in one try block, so an exception at any step skips the steps
     * after it.
     */
    private void initialization( Bundle savedInstanceState) {
        try {
//      UI Widget. -> Initialization.

//            Selected Customer Count = texview.
            this.selectedCustomerCountTextView = findViewById(R.id.selectedCustomerCountTextView);
//            Customer Selected Text view.
            this.customerTypeTv = findViewById(R.id.customerTypeTv);
//            Start Date Text View.
            this.startDateTv = findViewById(R.id.startDate);
//            To Text View.
            this.toTv = findViewById(R.id.toTv);
//            End Date Text View.
            this.endDateTv = findViewById(R.id.endDate);
//            Discount Text View.
            this.discountTv = findViewById(R.id.discountTv);

            this.selectedTimeTv = findViewById(R.id.selectedTimeTv);
            this.selectedDateTv = findViewById(R.id.selectedDateTv);

            this.previewTv = findViewById(R.id.previewTv);


            // Concatenating with an empty string turns the int into text; setText with a bare int
            // would be read as a string resource id.
            this.selectedCustomerCountTextView.setText(this.customerCount + "");
            // Inserts a space before each capital letter except the first, so a token such as
            // NewCustomers shows as New Customers.
            this.customerTypeTv.setText(this.customerToken.replaceAll("(?<!^)([A-Z])", " $1"));
            this.startDateTv.setText(this.startDate);
            this.endDateTv.setText(this.endDate);
            // With no end date the to label between the two dates is hidden; INVISIBLE keeps its
            // space in the layout.
            if (this.endDateTv.getText() == null || this.endDateTv.getText().toString().isEmpty()) {
                this.toTv.setVisibility(View.INVISIBLE);
            }

//      Relative Layout -> Template Opacity.
            this.templateRl = findViewById(R.id.templateRl);
//            allCheckBox.
            this.allCheckBox = findViewById(R.id.allCheckBox);
//      init email check box.
            this.emailCheckBox = findViewById(R.id.emailCheckBox);
//      init sms check box.
            this.smsCheckBox = findViewById(R.id.smsCheckBox);
//      init push check box.
            this.pushCheckBox = findViewById(R.id.pushCheckBox);
//      init choose template button.
            this.chooseTemplateBtn = findViewById(R.id.templateBtn);
            this.editTemplateBtn = findViewById(R.id.templateEditBtn);
//      init description edit text.
            this.descriptionEditText = findViewById(R.id.descriptionEditText);
//      init title edit text.
            this.titleEditText = findViewById(R.id.titleEditText);
//      init create campaign done btn.
            this.createCampaignDoneBtn = findViewById(R.id.createCampaignDoneButtonLayout);

            this.scheduleCampaignBtn = findViewById(R.id.scheduleCampaignButtonLayout);
            this.campaignScheduledBtn = findViewById(R.id.campaignScheduledButtonLayout);
            this.campaignScheduledLayout = findViewById(R.id.campaignScheduledLayout);
//      init done button icon.
            this.sendBtnIcon = findViewById(R.id.createCampaignDoneButtonIcon);
//     init send progress bar.
            this.sendBtnProgress = findViewById(R.id.sendBtnProgressBar);

            // Only the two flags are read unconditionally; the template fields and schedule
            // strings come back only when their flag is true, matching what savedUI expects.
            if (savedInstanceState != null)
            {
                templateSelected = savedInstanceState.getBoolean(KEY_IS_TEMPLATE_SELECTED, false);
                isScheduled = savedInstanceState.getBoolean(KEY_IS_SCHEDULED, false);
                if (templateSelected) {
                    //                String values
                    emailTitle = savedInstanceState.getString("EmailTitle");
                    emailDes1 = savedInstanceState.getString("EmailDescription");
                    emailDes2 = savedInstanceState.getString("EmailDescription2");
                    emailDes3 = savedInstanceState.getString("EmailDescription3");
                    emailImageEnabled = savedInstanceState.getInt("ImageEnabled",View.INVISIBLE);
                    emailBgColor = savedInstanceState.getString("EmailTemplateBgColor");
                    emailImageURL = savedInstanceState.getString("EmailTemplateImageURL");
                    emailImageURI = savedInstanceState.getParcelable("EmailTemplateImageURI");
                    isOrderButton = savedInstanceState.getBoolean("IsOrderButton",false);
                    isReservationButton = savedInstanceState.getBoolean("IsReservationButton",false);
                    btnCheckArray = (ArrayList<Boolean>) savedInstanceState.getSerializable("BtnCheckArray");
                }

                if (isScheduled) {
                    scheduleDate = savedInstanceState.getString("ScheduledDate");
                    scheduleTime = savedInstanceState.getString("ScheduledTime");

                }

            }
            // Runs after the restore so the restored flags drive the button swap; on a fresh start
            // both flags are false and only the schedule button shows.
            savedUI();

            // All and the three individual boxes are kept mutually exclusive. Checking All
            // unchecks the others, and unchecking email fires the email listener, which disables
            // the template area, so enabling comes after those calls. Unchecking All keeps the
            // template enabled only if email is checked.
            this.allCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
//                    All check box is clicked.
                    if (isChecked) {
                        emailCheckBox.setChecked(false);
                        smsCheckBox.setChecked(false);
                        pushCheckBox.setChecked(false);
//                        Enable choose template.
                        chooseTemplateBtn.setEnabled(true);
//                        Opacity 1 to relative layout.
                        templateRl.setAlpha(1.0f);
                    chooseTemplateBtn.setEnabled(true);

                        templateRl.setAlpha(1.0f);
                    } else{
//                        In case email check box is not checked.
                        if (!emailCheckBox.isChecked()) {
//                            Disabling choose template btn.
                            chooseTemplateBtn.setEnabled(false);
//                            Setting opacity to Relative layout.
                            templateRl.setAlpha(0.5f);
                        }

                    }
                }
            });
            // Checking email clears All, whose listener then sees email checked and leaves the
            // template enabled. Unchecking email disables the template area and dims it to half
            // opacity.
            this.emailCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
//                    Email check box is cliked.
                    if (isChecked) {
                        allCheckBox.setChecked(false);
//                            Enabling choose template button.
                        chooseTemplateBtn.setEnabled(true);
//                        Setting opacity to Relative layout.
                        templateRl.setAlpha(1.0f);
                    } else{
//                        Since check is false
//                        Disabling choose template.
                        chooseTemplateBtn.setEnabled(false);
//                        Setting opacity to Relative layout.
                        templateRl.setAlpha(0.5f);
                    }
                }
            });
            // Checking SMS clears All, whose listener then disables the template area unless email
            // is also checked.
            this.smsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
//                     Sms check box clicked.
                    if (isChecked) {
                        allCheckBox.setChecked(false);
                    }
                }
            });
            // Same as SMS: a checked push box clears All.
            this.pushCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
//                    Push check box clicked.
                    if (isChecked) {
                        allCheckBox.setChecked(false);
                    }
                }
            });
//          Text View to show discount details.
            String discountString = (bundle.getBoolean("Exclusive") ? "Exclusive " : " ") +
                    ((tag.equals("discount") ?
                            bundle.getString("DiscountType").equals("Cash") : bundle.getString("PromoType").equals("Cash"))
                            ? "£" : "")  + (tag.equals("discount") ? bundle.getInt("Discount") : bundle.getDouble("Discount")) +
                    ((tag.equals("discount") ?
                            bundle.getString("DiscountType").equals("Cash") : bundle.getString("PromoType").equals("Cash"))
                            ? "" : "%") +
                    " discount" +
                    (bundle.getDouble("MinOrderAmount") == 0 ? "" :
                            ("(min amount £" + bundle.getDouble("MinOrderAmount") + ")")) +
                    " - " + days.trim();
            // Example for a discount with Exclusive true, DiscountType Cash, Discount 5,
            // MinOrderAmount 10.0 and days Sun, Mon with a trailing comma and space: Exclusive £5
            // discount(min amount £10.0) - Sun, Mon. The trim leaves a trailing comma, which this
            // replace removes. Non-exclusive offers start with a single space, non-Cash types get
            // a percent sign, and promotions read Discount as a double, so 10 shows as 10.0.
            String discountDetailsText = discountString.replaceAll(",*$", "");

            this.discountTv.setText(discountDetailsText);

            // Builds the default template text from the offer and the typed fields, then opens
            // MarketingAutomationTemplateActivity with it. The promo-code suffix is empty for
            // discounts.
            this.chooseTemplateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // promo code suffix, only for promotions
                        String discPromoString = tag.equals("discount") ? "" :
                                ("- with promo code " +  String.format("\"%s\"",bundle.getString("PromoCode")));

                        // make description
                        String description1 = "We are pleased to share that we are giving " + (bundle.getBoolean("Exclusive") ? "Exclusive " : " ") +
                                ((tag.equals("discount") ?
                                        bundle.getString("DiscountType").equals("Cash") : bundle.getString("PromoType").equals("Cash"))
                                        ? "£" : "")  + (tag.equals("discount") ? bundle.getInt("Discount") : bundle.getDouble("Discount")) +
                                ((tag.equals("discount") ?
                                        bundle.getString("DiscountType").equals("Cash") : bundle.getString("PromoType").equals("Cash"))
                                        ? "" : "%") +
                                " discount" +
                                (bundle.getDouble("MinOrderAmount") == 0 ? "" :
                                        (" with min amount £" + bundle.getDouble("MinOrderAmount"))) +
                                " on " + days.replaceAll(",\\s*$", " ") + discPromoString.trim();
                        // Example for a promotion that is not exclusive and not Cash, with
                        // Discount 10, MinOrderAmount 0, days Sun, Mon with a trailing comma and
                        // space, and PromoCode X: We are pleased to share that we are giving
                        // 10.0% discount on Sun, Mon - with promo code "X". The days replace turns
                        // the final comma into a space, so this replace only removes commas left
                        // at the very end. An empty title falls back to Great Offer.
                        String description1Text = description1.replaceAll(",*$", "");

//                        set intent for template activity
                        template.putString("Title",titleEditText.getText().toString().trim().isEmpty() ? "Great Offer" :
                                titleEditText.getText().toString().trim());
                        // Stored under the same keys that onNewIntent reads back from the returned
                        // Template bundle.
                        template.putString("Description",description1Text);

                        // Example: This discount is only available <start> to <end>; the to part
                        // is dropped when the end date text is empty.
                        template.putString("Description2",
                                "This " + tag + " is only available " + startDateTv.getText() + (endDateTv.getText().toString().isEmpty() ? "" : (" to " + endDateTv.getText())));

                        // An empty remarks field falls back to the literal Remarks.
                        template.putString("Description3",
                                descriptionEditText.getText().toString().trim().isEmpty() ? "Remarks" :
                                        descriptionEditText.getText().toString().trim());

                        // Only the template bundle is passed; onNewIntent later replaces this
                        // bundle with the Template extra of a new intent.
                        Intent intent = new Intent(MarketingAutomationCampaignDetailsActivity.this, MarketingAutomationTemplateActivity.class);
                        intent.putExtra("Template",template);
                        startActivity(intent);
                    }
                    catch (final Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

            // The confirm dialog receives the customer count and a Runnable; in this class
            // callFinalApi is reached only through that Runnable.
            this.createCampaignDoneBtn.setOnClickListener(v -> {
                try {
                    MarketingAutomationConfirmDialog customDialog = new MarketingAutomationConfirmDialog(this, customerCount, new Runnable() {
                        @Override
                        public void run() {
                            callFinalApi();
                        }
                    });
                    customDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // A new schedule is chosen in MarketingAutomationScheduleCampaign and delivered to
            // onActivityResult under SCHEDULE_REQUEST_CODE.
            this.scheduleCampaignBtn.setOnClickListener(view -> {
                        Intent intent = new Intent(this, MarketingAutomationScheduleCampaign.class);
                        startActivityForResult(intent, SCHEDULE_REQUEST_CODE);

            });

            // Reopening passes the current values so they can be edited; both schedule buttons
            // share the same request code and result handling.
            this.campaignScheduledBtn.setOnClickListener(view -> {
                Intent intent = new Intent(this, MarketingAutomationScheduleCampaign.class);
                intent.putExtra("ScheduledDate", scheduleDate);
                intent.putExtra("ScheduledTime", scheduleTime);
                intent.putExtra("IsScheduled", isScheduled);

                startActivityForResult(intent, SCHEDULE_REQUEST_CODE);

            });

        }catch (final Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Result OK takes the date, time and flag from data and shows them. Any other result, such as
     * a cancel, resets the schedule to not scheduled with empty strings, so backing out of the
     * scheduler also drops an earlier schedule.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == SCHEDULE_REQUEST_CODE) {
            try {
                if (resultCode == RESULT_OK) {
                    scheduleDate = data.getStringExtra("ScheduledDate");
                    scheduleTime = data.getStringExtra("ScheduledTime");
                    isScheduled = data.getBooleanExtra("IsScheduled", false);
                    selectedTimeTv.setText(scheduleTime.toString());
                    selectedDateTv.setText(scheduleDate.toString());
                    scheduleCampaignBtn.setVisibility(View.GONE);
                    campaignScheduledBtn.setVisibility(View.VISIBLE);
                    campaignScheduledLayout.setVisibility(View.VISIBLE);
                } else {
                    scheduleCampaignBtn.setVisibility(View.VISIBLE);
                    campaignScheduledBtn.setVisibility(View.GONE);
                    campaignScheduledLayout.setVisibility(View.GONE);
                    isScheduled = false;
                    scheduleDate = "";
                    scheduleTime = "";
                }


            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The header toggle image opens the navigation drawer supplied by MainDrawerActivity.
     */
    private void setupHeader() {
        try {

//            Header ImageView.
            ImageView toggleBtn = findViewById(R.id.idToggleBtn);
            toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * This final method is invoked to send all information to the api
     * to perform in the server site.
     * */
    final void callFinalApi() {
        // Validates, builds the request body and posts it. Each early return happens before the
        // send button is disabled, so a failed check leaves it usable. All counts as every channel
        // in each check below.
        try {

//            JSON Object.
            JSONObject mainObject = new JSONObject();
            mainObject.put("DateToken", this.dateToken);

            mainObject.put("CustomerToken", this.customerToken);
            // Exactly one offer id goes out, chosen by the same tag test as in onCreate.
            if(tag.equals("discount")) {
                mainObject.put("DealId", this.dealId);
            }
            else {
                mainObject.put("PromotionId", this.promotionId);
            }


            // Title and description are required only when SMS or push goes out, directly or
            // through All; an email-only campaign takes its text from the template.
            if(allCheckBox.isChecked() || smsCheckBox.isChecked() || pushCheckBox.isChecked() ){
                if (this.titleEditText.getText().toString().isEmpty() || this.titleEditText.getText() == null) {
                    Helper.showSnackBar(findViewById(R.id.rootLayout), "Please enter the Title ", "DISMISS",getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        return;
                } if( descriptionEditText.getText().toString().isEmpty() ||  this.titleEditText.getText() == null) {
                    Helper.showSnackBar(findViewById(R.id.rootLayout), "Please enter the Description ", "DISMISS",getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    return;
                }



            }
//            check post codes.
            /*check if customer token is Post Code then atleast the array of post codes must be send.*/
            if (this.customerToken.equals("Postcode")) {
                // A Postcode audience also sends the post codes from the PostCodesList extra, in
                // list order.
                JSONArray jsonPostCodesArray = new JSONArray();
                for (String postCode : this.postCodes) {
                    jsonPostCodesArray.put(postCode);
                }
                mainObject.put("Postcodes", jsonPostCodesArray);
            }


//            If sms box is checked.
            if (this.smsCheckBox.isChecked() || this.allCheckBox.isChecked()) {
                // SMS and push both reuse the trimmed title and description; SMS stores the text
                // under SmsDescription, push under Description.
                JSONObject smsCampaignObject = new JSONObject();
                smsCampaignObject.put("Title", this.titleEditText.getText().toString().trim());
                smsCampaignObject.put("SmsDescription", this.descriptionEditText.getText().toString().trim());
                mainObject.put("SmsCampaign", smsCampaignObject);
            }
//            If push box is checked.
            if (this.pushCheckBox.isChecked() || this.allCheckBox.isChecked()) {
                JSONObject pushCampaignObject = new JSONObject();
                pushCampaignObject.put("Title", this.titleEditText.getText().toString().trim());
                pushCampaignObject.put("Description", this.descriptionEditText.getText().toString().trim());
                mainObject.put("PushCampaign", pushCampaignObject);
            }
//            If email check box is checked.
            if (this.emailCheckBox.isChecked() || this.allCheckBox.isChecked()) {
//                A template must be selected before an email campaign can be sent.
                if (!templateSelected) {
                    // Email needs a selected template; without one the method returns after the
                    // SMS and push parts are built, and nothing is sent.
                    Toast.makeText(getApplicationContext(), "Please Select a template", Toast.LENGTH_LONG).show();
                    return;
                }

//                Email sub JSON object.
                JSONObject emailCampaignObject = new JSONObject();
                // Email text comes from the template fields, not from the title and description
                // boxes on this screen.
                emailCampaignObject.put("Title", emailTitle);
                emailCampaignObject.put("Description", emailDes1);
                emailCampaignObject.put("Description2", emailDes2);
                emailCampaignObject.put("Description3", emailDes3);
                emailCampaignObject.put("Background", emailBgColor);
                emailCampaignObject.put("Image", emailImageURL);
                emailCampaignObject.put("IsOrderButton", isOrderButton);
                emailCampaignObject.put("IsReservationButton", isReservationButton);
                mainObject.put("EmailCampaign", emailCampaignObject);
            }
            // IsScheduled is always sent; ScheduledDateTime only when it is true.
            mainObject.put("IsScheduled", isScheduled);
            if(isScheduled) {
                // The date and time strings are joined with a literal T between them, with no
                // reformatting of either part.
                String scheduledDateTime = scheduleDate + "T" + scheduleTime;
                mainObject.put("ScheduledDateTime", scheduledDateTime);
            }

            // The channel flags repeat the checks above, so each one is true exactly when the
            // matching sub-object was added.
            mainObject.put("IsSmsCampaign", this.allCheckBox.isChecked() || this.smsCheckBox.isChecked());
            mainObject.put("IsPushCampaign", this.allCheckBox.isChecked() || this.pushCheckBox.isChecked());
            mainObject.put("IsEmailCampaign", this.allCheckBox.isChecked() || this.emailCheckBox.isChecked());

//            Endpoint url.
            final String url = "/api/Campaign/sendMarketingCampaignCustomers/" + this.merchantSession.get("BrandFlavor");
            // The endpoint ends with the BrandFlavor value from the session; the full body goes to
            // the app log and Logcat before sending.
            Helper.appendLogText("MarketingAutomationCreateCampaignActivity - callFinalApi() - API Called. \n\n" +
                    "URL -> " + url + "\n\n" +
                   "Object sent below \n\n" +
                    mainObject.toString());
            Log.wtf("MarketingAutomation", "MarketingAutomationCreateCampaignActivity - callFinalApi() - API Called. \n\n" +
                    "URL -> " + url + "\n\n" +
                    "Object sent below \n\n" +
                    mainObject.toString());

//            Invisbile Done btn Icon.
            this.sendBtnIcon.setVisibility(View.GONE);
            // The send icon is swapped for a spinner and the done button disabled until onSuccess,
            // onError or the catch below restores them, blocking a second submit in between.
            this.sendBtnProgress.setVisibility(View.VISIBLE);
            this.createCampaignDoneBtn.setEnabled(false);

//            Network Call.
            this.networkManager.jsonObjectRequest(mainObject, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // A transport success can still be a rejection: the Info object's Status must
                    // equal 200 before leaving this screen.
                    Helper.appendLogText("MarketingAutomationCreateCampaignActivity - callFinalUpdateApi() - onSuccess()");
                    createCampaignDoneBtn.setEnabled(true);

//                    Done button icon visible.
                    sendBtnIcon.setVisibility(View.VISIBLE);
//                    Progress bar hidden.
                    sendBtnProgress.setVisibility(View.GONE);

//                    Try exception block.
                    try {
//                        Getting object result.
                        JSONObject resultObject = new JSONObject(result);
//                        Getting object info.
                        JSONObject infoObject = resultObject.getJSONObject("Info");
                        Log.wtf("MarketingAutomationCreateCampaignActivity -> ", "API Called onSuccess -> status" + infoObject.getInt("Status"));
                        Log.wtf("MarketingAutomationCreateCampaignActivity -> ", "API Called onSuccess -> message" + infoObject.getString("Message"));
//                      Toast.
                        if (infoObject.getInt("Status") == 200) {
                            Helper.appendLogText("MarketingAutomationCreateCampaignActivity - callFinalApi() - onSuccess() - Status 200 \n\n");
                            String msg = infoObject.getString("Message");
                            Toast.makeText(MarketingAutomationCampaignDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // Opens the discount or promotion list to match the tag; CLEAR_TOP
                            // removes activities above that one when it is already in the task.
                            Intent intent = new Intent(MarketingAutomationCampaignDetailsActivity.this, tag.equals("discount") ? OrdersDiscountMainActivity.class : OrdersPromoMainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }else{
                            // A non-200 status shows the server's message and stays here so the
                            // campaign can be adjusted and sent again.
                            Helper.appendLogText("MarketingAutomationCreateCampaignActivity - callFinalApi() - onSuccess() - Status NOT 200");
                            String msg = infoObject.getString("Message");
                            Toast.makeText(MarketingAutomationCampaignDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // A response that cannot be parsed, such as one without an Info object,
                        // shows a generic message and keeps the user here.
                        Helper.appendLogText("MarketingAutomationCreateCampaignActivity - callFinalApi() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        Toast.makeText(MarketingAutomationCampaignDetailsActivity.this, "Something went wrong, please try again later.", Toast.LENGTH_SHORT).show();
                        Log.wtf("MarketingAutomationCreateCampaignActivity -> ", "API Called onSuccess -> JSONException -> " + e.getMessage());
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
//                    Done button icon visible.
                    sendBtnIcon.setVisibility(View.VISIBLE);
//                    Progress bar hidden.
                    sendBtnProgress.setVisibility(View.GONE);

                    // Restores the same button state as onSuccess and reports a network error.
                    createCampaignDoneBtn.setEnabled(true);
                    Helper.appendLogText("MarketingAutomationCreateCampaignActivity - callFinalUpdateApi() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    Toast.makeText(MarketingAutomationCampaignDetailsActivity.this, "Network Error: please check you internet connection and try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
//            Done btn visible.
            this.sendBtnIcon.setVisibility(View.VISIBLE);
//            Progress bar hidden.
            this.sendBtnProgress.setVisibility(View.GONE);
            // A failure while building the request, such as a JSON error, restores the same UI
            // state as the callbacks; restoring is harmless if the button was never disabled.
            this.createCampaignDoneBtn.setEnabled(true);
            Helper.appendLogText("MarketingAutomationCampaignActivity - callFinalApi() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("MarketingAutomationCampaignActivity -> callFinalApi -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /*Make days String*/
    private String makeDaysString() {
        // Appends each enabled weekday with a comma and space, except Saturday, which gets only a
        // space. Sunday, Monday and Saturday give Sun, Mon, Sat with one trailing space; Sunday
        // and Monday alone give Sun, Mon with a trailing comma and space, which the callers trim.
        // With no days set the result is empty.
        String days = "";
        if (bundle.getBoolean("Sunday")) {
            days += "Sun, ";
        }
        if (bundle.getBoolean("Monday")) {
            days += "Mon, ";
        }
        if (bundle.getBoolean("Tuesday")) {
            days += "Tue, ";
        }
        if (bundle.getBoolean("Wednesday")) {
            days += "Wed, ";
        }
        if (bundle.getBoolean("Thursday")) {
            days += "Thurs, ";
        }
        if (bundle.getBoolean("Friday")) {
            days += "Fri, ";
        }
        if (bundle.getBoolean("Saturday")) {
            days += "Sat ";
        }
        return days;
    }
    /**
     * Kept as a field so onDestroy and the close button can dismiss the current preview.
     */
    private PopupWindow previewPopup;

    /**
     * Dismissing first keeps the popup window from outliving the activity window it is attached
     * to.
     */
    @Override
    protected void onDestroy() {
        if (previewPopup != null && previewPopup.isShowing()) {
            previewPopup.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds a full-screen preview of the email from the same fields callFinalApi sends, so what
     * is shown matches the request body.
     */
    private void showPreviewPopup() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(R.layout.template_preview_popup, null, false);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;        //width OF Screen
            int height = dm.heightPixels;      //height OF Screen
            // Focusable true lets the popup take touches and key events such as back.
            previewPopup = new PopupWindow( v, width, height, true);
            // MATCH_PARENT replaces the pixel height passed to the constructor.
            previewPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            previewPopup.setOutsideTouchable(false);
            // The second call wins, so touches outside the popup dismiss it.
            previewPopup.setOutsideTouchable(true);
            previewPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
            previewPopup.getContentView().setFocusableInTouchMode(true);

            final TextView templateTitleET = v.findViewById(R.id.templateTitleET);
            final TextView templateBodyET = v.findViewById(R.id.templateBodyET);
            final TextView templateDurationET = v.findViewById(R.id.templateDurationET);
            final TextView templateRemarksET = v.findViewById(R.id.templateRemarksET);
            final ImageView templateTopCross = v.findViewById(R.id.templateTopCross);
            final ImageView templateImage = v.findViewById(R.id.templateImage);
            final ImageView templateLogo = v.findViewById(R.id.templateLogo);
            final LinearLayout mainRl = v.findViewById(R.id.itemMainRelativeLayout);
            final Button addButtonBtn = v.findViewById(R.id.AddButtonBtn);
            final Button reserveTableBtn = v.findViewById(R.id.reserveTableBtn);

            // A missing or blank BrandLogoUrl hides the logo; otherwise Picasso loads the trimmed
            // URL with the loading icon as placeholder and error image.
            if(merchantSession.get("BrandLogoUrl")!=null && !merchantSession.get("BrandLogoUrl").trim().isEmpty()) {
                Picasso.with(this).load(merchantSession.get("BrandLogoUrl").trim()).placeholder(R.drawable.img_loading_icon).error(R.drawable.img_loading_icon).into(templateLogo);
            }
            else {
                templateLogo.setVisibility(View.GONE);
            }

            // parseColor throws on a malformed color string; the catch then dismisses the popup
            // that is already showing.
            mainRl.setBackgroundColor(Color.parseColor(emailBgColor));

            templateTitleET.setText(emailTitle);
            templateBodyET.setText(emailDes1);
            templateDurationET.setText(emailDes2);
            templateRemarksET.setText(emailDes3);
            // emailImageEnabled is already a visibility constant, so it is passed directly.
            templateImage.setVisibility(emailImageEnabled);
            templateImage.setImageURI(emailImageURI);
            // Button visibility comes from the isOrderButton and isReservationButton fields, the
            // same values that are sent.
            addButtonBtn.setVisibility(isOrderButton ? View.VISIBLE : View.GONE);
            reserveTableBtn.setVisibility(isReservationButton ? View.VISIBLE : View.GONE);

            // The close icon dismisses only if the popup is still showing, so a second tap does
            // nothing.
            templateTopCross.setOnClickListener(view -> {
                if (previewPopup != null && previewPopup.isShowing()) {
                    previewPopup.dismiss();
                }
            });
        }
        catch (final Exception e) {
            e.printStackTrace();
            Log.wtf("MarketingAutomationCampaignDetailsActivity -> showPreviewPopup -> ExceptionMessage -> ", e.getMessage());
            // The popup is shown before its views are filled, so any exception while filling them
            // closes it instead of leaving a half-filled preview.
            if (previewPopup != null && previewPopup.isShowing()) {
                previewPopup.dismiss();
            }
        }
    }
}
