/*
 * Shows a brand's order settings as a form of switches and number fields, lets the user change
 * them and sends them back to the server. onCreate sets up the session and the views, and
 * initialization calls getOrderSettings. That method fetches the settings, fills every field,
 * wires the switches and attaches the update handler, then calls getMerchantEmails to fill the
 * optional email section. Pressing update checks the fields in a fixed order and passes their
 * parsed values to updateOrderSettings. That method sends one PUT and, when the email section is
 * showing, also calls updateMerchantEmails before the activity finishes. Every request URL ends
 * with the brand id from the session, and the session also holds a cached copy of the last good
 * settings response.
 */
package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hands its layout to MainDrawerActivity through onCreateDrawer. All screen state lives in the
 * fields below, and the network callbacks declared in getOrderSettings and getMerchantEmails fill
 * it.
 */
public class GeneralOrderSettings extends MainDrawerActivity{

    /**
     * Both are TextViews used as buttons. Cancel gets its click handler in initialization. Update
     * gets its handler only inside a successful settings load.
     */
    private TextView updateBtn,cancelBtn;
    /**
     * For every switch here, checked means the setting is on. stopAllOrdersSwitch and the other
     * stop switches are set from the matching active flags, so checked means active, not stopped.
     * Saving sends each isChecked value back unchanged.
     */
    private Switch stopAllOrdersSwitch,rejectPaidOrderSwitch,stopAllHomeDeliverySwitch,stopAllClickAndCollectSwitch,
            stopAllWalkInSwitch,stopAllEatInSwitch,confirmAllOrdersByDefault,combinedOrderListSwitch,autoRefreshSwitch,
            completeCashOrdersWithCardSwitch,showTipSectionSwitch,showUpdateTimeOnSlotSwitch,pendingOrdersAlertPopUpSwitch;
    /**
     * carrierBagChargesLayout is shown and hidden together with the section layouts by the orders
     * switch. autoRefreshLayout follows autoRefreshSwitch alone.
     */
    private LinearLayout carrierBagChargesLayout,autoRefreshLayout;
    /**
     * Number and email inputs. On save, time, slot and amount fields go through Integer.parseInt,
     * while charge and VAT fields go through Double.parseDouble. An amount such as 12.5 in an
     * integer field therefore makes the save fail.
     */
    private EditText carrierBagChargesET, minimumDeliveryTimeET, maxDeliveryOrdersET, minimumDeliveryAmountET,deliverServiceChargesET,
            minimumCollectionTimeET, maxCollectionOrdersET, minimumCollectionAmountET, collectionServiceChargesET,vatPercentageChargesET,
            minimumWalkInAmountET, maxWalkInOrdersET, minimumWalkInTimeET, walkInServiceChargesET,
            maxEatInOrdersET, minimumEatInAmountET, minimumEatInTimeET, eatInServiceChargesET, deliveryEmailET,collectionEmailET,eatInEmailET,
            minimumEposDeliveryAmountET,minimumEposCollectionAmountET,minimumEposWalkInAmountET;
    /**
     * Copies of the loaded flags. They seed the switches once in getOrderSettings. Saving reads
     * the switches themselves, not these fields.
     */
    private boolean isOrdersActive,isHomeDeliveryOrdersActive,isClickAndCollectOrderActive,isConfirmOrdersByDefault,isCombinedOrderList,
            isAutoRefreshList,isRejectPaidOrders=false,isItRefresh=false,isCashCardSplit=false,showTipSection,showUpdateTimeOnSlot,
            isPendingOrdersAlert=false, isWalkInActive, isEatInActive;
    /**
     * Loaded integer times, slot limits and amounts, written into the edit texts with
     * String.valueOf. The save path parses the edit texts again instead of reading these.
     */
    private int minimumDeliveryTime,maxOrdersOnDeliverySlot,minimumDeliveryOrderAmount,
            minimumCollectionTime,maxOrdersOnCollectionSlot,minimumCollectionOrderAmount,autoRefreshTime,
            minimumEposDeliveryOrderAmount,minimumEposCollectionOrderAmount,minWalkInOrderAmount, minEPOSWalkInOrderAmount,
            maxOrderPerWalkInSlot, minWalkInTime, minEatInOrderAmount, maxOrderPerEatInSlot, minEatInTime;
    /**
     * Loaded money and percentage values. String.valueOf on a whole double adds .0, so a VAT of 20
     * shows as 20.0, which the VAT field's range check and pattern still accept.
     */
    private double carrierBagCharges,deliveryServiceCharges,collectionServiceCharges,vatPercentage, walkInServiceCharges,
            eatInServiceCharges;
    /**
     * User info map from SessionManager. Only its BrandId entry is read here, as the last segment
     * of every request URL.
     */
    private HashMap<String, String> merchantSession;
    /**
     * Besides user info, the session receives the raw settings response, or null to clear it, and
     * the accept-by-default flag.
     */
    private SessionManager session;
    /**
     * Jackson mapping of the whole settings response. Every loaded value below is read from its
     * getOrderSettings().
     */
    private Settings settings;
    /**
     * Passed to SessionManager together with the application context.
     */
    final String className = this.getClass().getSimpleName();
    /**
     * Shared instance from NetworkManager.getInstance. Every GET and PUT here goes through its
     * jsonObjectRequest with a relative path.
     */
    private NetworkManager networkManager;
    private ScrollView scrollView;
    /**
     * Replaced by Jackson lists in getMerchantEmails. Only the first entry of each list is ever
     * shown in its field.
     */
    private List<String> deliveryEmailList = new ArrayList<>(), collectionEmailList = new ArrayList<>(),
            eatInEmailList = new ArrayList<>();
    /**
     * The section layouts are hidden and shown as one group by the orders switch.
     * merchantEmailLayout instead tracks whether the emails loaded, and its visibility decides
     * whether saving also updates the emails.
     */
    private LinearLayout secondMainLayout, thirdMainLayout, forthMainLayout, fifthMainLayout, deliverySectionsMainLayout,
            collectionSectionsMainLayout, merchantEmailLayout, walkInSectionsMainLayout, eatInSectionsMainLayout;
    /**
     * Section captions, hidden and shown together with their matching layouts.
     */
    private TextView secondMainLayoutDescription, thirdMainLayoutDescription, forthMainLayoutDescription, fifthMainLayoutDescription;
    /**
     * The selected item's text is parsed as an integer refresh time when saving.
     * getSpinnerItemPosition maps a loaded time back to an index.
     */
    private Spinner autoRefreshSpinner;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.appendLogText("GeneralOrderSettings - Started - onCreate()");
        // The session has to exist before initialization runs, because getOrderSettings builds its
        // URL from BrandId in merchantSession.
        session = new SessionManager(getApplicationContext(),className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // initialization looks views up by id in the layout passed here, so it must come after
        // this call.
        onCreateDrawer(savedInstanceState,R.layout.activity_general_order_settings);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // For preventing the screen sleep
        // Binds the views and starts the settings request. The form stays empty until that
        // request's success callback fills it.
        initialization();
        // Runs after initialization and only sets the heading text.
        setupHeader();
    }

    /**
     * Binds every view, hides the email section, installs input filters on the two service charge
     * fields and the VAT field, starts the settings load and wires cancel. Any exception is
     * logged, and the rest of the method is skipped. For example, a view missing from the layout
     * leaves later views unbound and no load started.
     */
    private void initialization()
    {
        try
        {
            scrollView = (ScrollView)findViewById(R.id.idOrderGeneralSettingsScrollView);
            stopAllOrdersSwitch = (Switch)findViewById(R.id.idOrderSettingsPopupUpStopOrdersSwitch);
            stopAllHomeDeliverySwitch = (Switch)findViewById(R.id.idOrderSettingsPopupUpStopHomeDeliveriesSwitch);
            stopAllClickAndCollectSwitch = (Switch)findViewById(R.id.idOrderSettingsPopupUpStopClickAndCollectSwitch);
            stopAllWalkInSwitch = (Switch)findViewById(R.id.idOrderSettingsPopupUpStopWalkInSwitch);
            stopAllEatInSwitch = (Switch)findViewById(R.id.idOrderSettingsPopupUpStopEatInSwitch);
            rejectPaidOrderSwitch = (Switch)findViewById(R.id.idOrderSettingsPopupUpRejectPaidOrderSwitch);
            confirmAllOrdersByDefault = (Switch)findViewById(R.id.idOrderSettingsPopupUpConfirmByDefaultSwitch);
            combinedOrderListSwitch = (Switch)findViewById(R.id.idOrderSettingsPopupUpCombinedOrderListSwitch);
            showTipSectionSwitch = (Switch)findViewById(R.id.idOrderSettingsPopupUpShowTipSectionSwitch);
            showUpdateTimeOnSlotSwitch = (Switch)findViewById(R.id.idOrderSettingsPopupUpShowAddTimeOnSlotSwitch);
            autoRefreshSwitch = (Switch)findViewById(R.id.idOrderSettingsPopupUpAutoRefreshSwitch);
            pendingOrdersAlertPopUpSwitch = (Switch)findViewById(R.id.idOrderSettingsPopupUpShowPendingOrdersAlertSwitch);
            autoRefreshLayout = (LinearLayout)findViewById(R.id.idOrderSettingsPopupUpAutoRefreshLayout);
            merchantEmailLayout = (LinearLayout)findViewById(R.id.idOrderSettingsMerchantEmailLayout);
            autoRefreshSpinner = (Spinner)findViewById(R.id.id_auto_refresh_spinner);

            secondMainLayout = (LinearLayout)findViewById(R.id.idOrderSettingsPopupUp2ndMainLayout);
            secondMainLayoutDescription = (TextView)findViewById(R.id.idOrderSettingsPopupUp2ndMainLayoutDescription);
            thirdMainLayout = (LinearLayout)findViewById(R.id.idOrderSettingsPopupUp3rdMainLayout);
            thirdMainLayoutDescription = (TextView)findViewById(R.id.idOrderSettingsPopupUp3rdMainLayoutDescription);
            forthMainLayout = (LinearLayout)findViewById(R.id.idOrderSettingsPopupUp4rdMainLayout);
            forthMainLayoutDescription = (TextView)findViewById(R.id.idOrderSettingsPopupUp4rdMainLayoutDescription);
            fifthMainLayout = (LinearLayout)findViewById(R.id.idOrderSettingsPopupUp5thMainLayout);
            fifthMainLayoutDescription = (TextView)findViewById(R.id.idOrderSettingsPopupUp5thMainLayoutDescription);

            deliverySectionsMainLayout = (LinearLayout)findViewById(R.id.idOrderSettingsPopupUpHomeDeliverySectionsMainLayout);
            carrierBagChargesLayout = (LinearLayout)findViewById(R.id.idOrderSettingsPopupUpCarrierBagChargesLayout);
            carrierBagChargesET = (EditText)findViewById(R.id.idOrderSettingsPopupUpCarrierBagChargesET);
            minimumDeliveryTimeET = (EditText)findViewById(R.id.idOrderSettingsPopupUpMinDeliveryTimeET);
            maxDeliveryOrdersET = (EditText)findViewById(R.id.idOrderSettingsPopupUpMaxDeliveryOrdersET);
            minimumDeliveryAmountET = (EditText)findViewById(R.id.idOrderSettingsPopupUpMinDeliveryAmountET);
            deliverServiceChargesET = (EditText)findViewById(R.id.idOrderSettingsPopupUpDeliveryServiceChargesET);

            collectionSectionsMainLayout = (LinearLayout)findViewById(R.id.idOrderSettingsPopupUpClickAndCollectSectionsMainLayout);
            minimumCollectionTimeET = (EditText)findViewById(R.id.idOrderSettingsPopupUpMinCollectionTimeET);
            maxCollectionOrdersET = (EditText)findViewById(R.id.idOrderSettingsPopupUpMaxCollectionOrdersET);
            minimumCollectionAmountET = (EditText)findViewById(R.id.idOrderSettingsPopupUpMinCollectionAmountET);
            collectionServiceChargesET = (EditText)findViewById(R.id.idOrderSettingsPopupUpCollectionServiceChargesET);
            
            // These lookups use the generic return type of findViewById, so they need no cast.
            walkInSectionsMainLayout = findViewById(R.id.idOrderSettingsPopupUpWalkInSectionsMainLayout);
            minimumWalkInTimeET = findViewById(R.id.idOrderSettingsPopupUpMinWalkInTimeET);
            maxWalkInOrdersET = findViewById(R.id.idOrderSettingsPopupUpMaxWalkInOrdersET);
            minimumWalkInAmountET = findViewById(R.id.idOrderSettingsPopupUpMinWalkInAmountET);
            minimumEposWalkInAmountET = findViewById(R.id.idOrderSettingsPopupUpMinEposWalkInAmountET);
            walkInServiceChargesET = findViewById(R.id.idOrderSettingsPopupUpWalkInServiceChargesET);

            eatInSectionsMainLayout = findViewById(R.id.idOrderSettingsPopupUpEatInSectionsMainLayout);
            minimumEatInTimeET = findViewById(R.id.idOrderSettingsPopupUpMinEatInTimeET);
            maxEatInOrdersET = findViewById(R.id.idOrderSettingsPopupUpMaxEatInOrdersET);
            minimumEatInAmountET = findViewById(R.id.idOrderSettingsPopupUpMinEatInAmountET);
            eatInServiceChargesET = findViewById(R.id.idOrderSettingsPopupUpEatInServiceChargesET);
            
            vatPercentageChargesET = (EditText)findViewById(R.id.idOrderSettingsPopupUpVatPercentageET);
            
            deliveryEmailET = (EditText)findViewById(R.id.idOrderSettingsMerchantDeliveryEmailEt);
            collectionEmailET = (EditText)findViewById(R.id.idOrderSettingsMerchantCollectionEmailEt);
            eatInEmailET = (EditText)findViewById(R.id.idOrderSettingsMerchantEatInEmailEt);

            completeCashOrdersWithCardSwitch = (Switch)findViewById(R.id.idOrderSettingsPopupUpAcceptCashOrderWithCardSwitch);
            minimumEposDeliveryAmountET = (EditText)findViewById(R.id.idOrderSettingsPopupUpMinEposDeliveryAmountET);
            minimumEposCollectionAmountET = (EditText)findViewById(R.id.idOrderSettingsPopupUpMinEposCollectionAmountET);
            updateBtn = (TextView)findViewById(R.id.idOrderSettingsPopupUpdateBtn);
            cancelBtn = (TextView)findViewById(R.id.idOrderSettingsPopupCancelBtn);

            // Stays hidden until getMerchantEmails succeeds. updateOrderSettings checks this
            // visibility to decide whether to save emails too.
            merchantEmailLayout.setVisibility(View.GONE);

            // Allows at most three digits before an optional point and two after, e.g. 12.50. The
            // carrier bag, walk-in and eat-in charge fields get no filter.
            deliverServiceChargesET.setFilters(new InputFilter[]{getInputFilter()});
            collectionServiceChargesET.setFilters(new InputFilter[]{getInputFilter()});
            // Adds an inclusive 0 to 100 range check on top of the same digit pattern.
            vatPercentageChargesET.setFilters(new InputFilter[]{percentageInputFilter(0f,100f)});

            // The switch listeners and the update handler are attached only inside this load's
            // success path, so update does nothing until settings have loaded.
            getOrderSettings();

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Helper.appendLogText("GeneralOrderSettings - Cancel Button From Bottom Clicked to Close Activity.");
                    // Closes the screen without sending anything.
                    finish();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
            // Logged with the exception message, which can be null for some exceptions.
            Log.wtf("GeneralOrderSettings -> initialization -> ExceptionMessage -> ",e.getMessage());
        }
    }

    /**
     * Sets the heading from the NAME intent extra. A missing or blank extra, e.g. "  ", shows
     * Settings instead. Any exception only prints a stack trace.
     */
    private void setupHeader() {

        try {
            TextView headerTitle = (TextView) findViewById(R.id.idOrderSettingsPopupUpHeading);
            String title = getIntent().getStringExtra("NAME");
            // Trimming first means a value of spaces alone counts as blank.
            if(title != null && !title.trim().isEmpty()) {
                headerTitle.setText(title);
            } else {
                headerTitle.setText("Settings");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the brand's order and reservation settings and builds the whole form from them. The
     * progress dialog cannot be cancelled. It closes at the start of the success callback or in
     * the error callback, so it blocks the form only while the request runs. Any result other than
     * status 200 with a fully parsable body clears the cached response, shows a toast and closes
     * the activity.
     */
    private void getOrderSettings() {
        Helper.appendLogText("GeneralOrderSettings - getOrderSettings() called.");
        // Created here and captured by both callbacks, which are the only places it is dismissed.
        final ProgressDialog progressDialog = new ProgressDialog(GeneralOrderSettings.this);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(false);
        progressDialog.setMessage("please wait ....");
        progressDialog.show();
        // The brand id is appended as the last path segment. If BrandId is missing, string
        // concatenation puts the text null there.
        String url = "/api/BrandSetting/getOrderandReservation/"+merchantSession.get("BrandId");
        Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - API Caleed. \nURL -> "+url);
        // GET with no request body. The response arrives as a string in onSuccess or as a
        // VolleyError in onError.
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - onSuccess()");
                Log.wtf("GeneralOrderSettings ---> " ,  "Result of the API ----> " +result);
                // Dismissed before parsing, so the failure branches below usually find it already
                // closed and skip their own dismiss.
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {

                    JSONObject obj = new JSONObject(result);
                    // Every response must carry an Info object. getJSONObject throws if it is
                    // absent, which goes to the outer catch and closes the activity.
                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("GeneralOrderSettings ---> " ,  "info object status ----> " +infoObj.getInt("Status"));
                    // Only status 200 counts as success. Any other code shows the server's Message
                    // and closes the activity.
                    if(infoObj.getInt("Status") == 200) {
                        try {
                            // Caches the raw response text in the session. If storing it throws, a
                            // second call stores null instead.
                            session.setOrderSettingsCacheApiResult(result);
                        }catch(Exception e) {
                            e.printStackTrace();
                            session.setOrderSettingsCacheApiResult(null);
                        }
                        Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - onSuccess() - Status 200");
                        Log.wtf("GeneralOrderSettings ---> " ,  "info object status ----> " +infoObj.getInt("Status"));

                        ObjectMapper objectMapper = new ObjectMapper();

                        // Maps the whole response, Info included, into Settings by turning the
                        // JSONObject back into a string. A mapping failure goes to the outer
                        // catch.
                        settings = objectMapper.readValue(obj.toString(),Settings.class);

                        // Each value is copied into a field and logged before any view is filled.
                        // The views below are filled from these fields.
                        isOrdersActive = settings.getOrderSettings().getActive();
                        Log.wtf("GeneralOrderSettings ---> " ,  "isOrdersActive ----> " +isOrdersActive);

                        isHomeDeliveryOrdersActive = settings.getOrderSettings().getHomeDeliveryActive();
                        Log.wtf("GeneralOrderSettings ---> " ,  "isHomeDeliveryOrdersActive ----> " +isHomeDeliveryOrdersActive);

                        isClickAndCollectOrderActive = settings.getOrderSettings().getClickCollectActive();
                        Log.wtf("GeneralOrderSettings ---> " ,  "isClickAndCollectOrderActive ----> " +isClickAndCollectOrderActive);

                        isConfirmOrdersByDefault = settings.getOrderSettings().getAcceptDefault();
                        Log.wtf("GeneralOrderSettings ---> " ,  "isConfirmOrdersByDefault ----> " +isConfirmOrdersByDefault);

                        isCombinedOrderList = settings.getOrderSettings().isCombinedOrderList();
                        Log.wtf("GeneralOrderSettings ---> " ,  "isCombinedOrderList ----> " +isCombinedOrderList);

                        showTipSection = settings.getOrderSettings().getShowTipSection();
                        Log.wtf("GeneralOrderSettings ---> " ,  "showTipSection ----> " +showTipSection);

                        showUpdateTimeOnSlot = settings.getOrderSettings().getShowUpdateTimeOnSlot();
                        Log.wtf("GeneralOrderSettings ---> " ,  "showUpdateTimeOnSlot ----> " +showUpdateTimeOnSlot);

                        isAutoRefreshList = settings.getOrderSettings().isRefreshOrderList();
                        Log.wtf("GeneralOrderSettings ---> " ,  "isAutoRefreshList ----> " +isAutoRefreshList);

                        // Times, slot limits and amounts arrive as ints, so their fields show
                        // whole numbers only, e.g. 30, never 30.0.
                        minimumDeliveryTime = settings.getOrderSettings().getMinDeliveryTime();
                        Log.wtf("GeneralOrderSettings ---> " ,  "minimumDeliveryTime ----> " +minimumDeliveryTime);

                        minimumCollectionTime = settings.getOrderSettings().getMinCollectionTime();
                        Log.wtf("GeneralOrderSettings ---> " ,  "minimumCollectionTime ----> " +minimumCollectionTime);

                        maxOrdersOnDeliverySlot = settings.getOrderSettings().getMaxOrderPerDeliverySlot();
                        Log.wtf("GeneralOrderSettings ---> " ,  "maxOrdersOnDeliverySlot ----> " +maxOrdersOnDeliverySlot);

                        maxOrdersOnCollectionSlot = settings.getOrderSettings().getMaxOrderPerCollectionSlot();
                        Log.wtf("GeneralOrderSettings ---> " ,  "maxOrdersOnCollectionSlot ----> " +maxOrdersOnCollectionSlot);

                        minimumDeliveryOrderAmount = settings.getOrderSettings().getMinDeliveryOrderAmount();
                        Log.wtf("GeneralOrderSettings ---> " ,  "minimumDeliveryOrderAmount ----> " +minimumDeliveryOrderAmount);

                        minimumCollectionOrderAmount = settings.getOrderSettings().getMinCollectionOrderAmount();
                        Log.wtf("GeneralOrderSettings ---> " ,  "minimumCollectionOrderAmount ----> " +minimumCollectionOrderAmount);

                        isRejectPaidOrders = settings.getOrderSettings().isRejectPaidOrders();
                        Log.wtf("GeneralOrderSettings ---> " ,  "isRejectPaidOrders ----> " +isRejectPaidOrders);

                        autoRefreshTime = settings.getOrderSettings().getOrderRefreshTime();
                        Log.wtf("GeneralOrderSettings ---> " ,  "autoRefreshTime ----> " +autoRefreshTime);

                        // Charges and VAT are doubles, so their fields show a decimal part, e.g.
                        // 0.5 or 2.0.
                        carrierBagCharges = settings.getOrderSettings().getCarrierBagCharges();
                        Log.wtf("GeneralOrderSettings ---> " ,  "carrierBagCharges ----> " +carrierBagCharges);

                        deliveryServiceCharges = settings.getOrderSettings().getDeliveryServiceCharges();
                        Log.wtf("GeneralOrderSettings ---> " ,  "deliveryServiceCharges ----> " +deliveryServiceCharges);

                        collectionServiceCharges = settings.getOrderSettings().getCollectionServiceCharges();
                        Log.wtf("GeneralOrderSettings ---> " ,  "collectionServiceCharges ----> " +collectionServiceCharges);

                        vatPercentage = settings.getOrderSettings().getBrandVatPercentage();
                        Log.wtf("GeneralOrderSettings ---> " ,  "vatPercentage ----> " +vatPercentage);

                        isCashCardSplit = settings.getOrderSettings().getCashCardSplit();
                        Log.wtf("GeneralOrderSettings ---> " ,  "isCashCardSplit ----> " +isCashCardSplit);

                        isPendingOrdersAlert = settings.getOrderSettings().isShowPendingOrdersAlertPopUp();
                        Log.wtf("GeneralOrderSettings ---> " ,  "isPendingOrdersAlert ----> " +isPendingOrdersAlert);

                        minimumEposDeliveryOrderAmount = settings.getOrderSettings().getMinEPOSDeliveryOrderAmount();
                        Log.wtf("GeneralOrderSettings ---> " ,  "minimumEposDeliveryOrderAmount ----> " +minimumEposDeliveryOrderAmount);

                        minimumEposCollectionOrderAmount = settings.getOrderSettings().getMinEPOSCollectionOrderAmount();
                        Log.wtf("GeneralOrderSettings ---> " ,  "minimumEposCollectionOrderAmount ----> " +minimumEposCollectionOrderAmount);


                        // -- Walk In
                        isWalkInActive = settings.getOrderSettings().getWalkInActive();
                        Log.wtf("GeneralOrderSettings ---> " ,  "isWalkInActive ----> " +isWalkInActive);

                        minWalkInOrderAmount = settings.getOrderSettings().getMinWalkInOrderAmount();
                        Log.wtf("GeneralOrderSettings ---> " ,  "minWalkInOrderAmount ----> " +minWalkInOrderAmount);

                        minWalkInTime = settings.getOrderSettings().getMinWalkInTime();
                        Log.wtf("GeneralOrderSettings ---> " ,  "minWalkInTime ----> " +minWalkInTime);

                        maxOrderPerWalkInSlot = settings.getOrderSettings().getMaxOrderPerWalkInSlot();
                        Log.wtf("GeneralOrderSettings ---> " ,  "maxOrderPerWalkInSlot ----> " +maxOrderPerWalkInSlot);

                        minEPOSWalkInOrderAmount = settings.getOrderSettings().getMinEPOSWalkInOrderAmount();
                        Log.wtf("GeneralOrderSettings ---> " ,  "minEPOSWalkInOrderAmount ----> " +minEPOSWalkInOrderAmount);

                        walkInServiceCharges = settings.getOrderSettings().getWalkInServiceCharges();
                        Log.wtf("GeneralOrderSettings ---> " ,  "walkInServiceCharges ----> " +walkInServiceCharges);

                        // -- Eat In
                        isEatInActive = settings.getOrderSettings().getEatInActive();
                        Log.wtf("GeneralOrderSettings ---> " ,  "isEatInActive ----> " +isEatInActive);

                        minEatInOrderAmount = settings.getOrderSettings().getMinEatInOrderAmount();
                        Log.wtf("GeneralOrderSettings ---> " ,  "minEatInOrderAmount ----> " +minEatInOrderAmount);

                        minEatInTime = settings.getOrderSettings().getMinEatInTime();
                        Log.wtf("GeneralOrderSettings ---> " ,  "minEatInTime ----> " +minEatInTime);

                        maxOrderPerEatInSlot = settings.getOrderSettings().getMaxOrderPerEatInSlot();
                        Log.wtf("GeneralOrderSettings ---> " ,  "maxOrderPerEatInSlot ----> " +maxOrderPerEatInSlot);

                        eatInServiceCharges = settings.getOrderSettings().getEatInServiceCharges();
                        Log.wtf("GeneralOrderSettings ---> " ,  "eatInServiceCharges ----> " +eatInServiceCharges);

                        try {
                            // Stores the accept-by-default flag in the session on its own. A
                            // failure here is only logged and does not stop the form from loading.
                            session.setAcceptOrdersByDefault(settings.getOrderSettings().getAcceptDefault());
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // Each field gets String.valueOf of its loaded value, so an int 15 shows
                        // as 15 and a double 0.5 as 0.5.
                        carrierBagChargesET.setText(String.valueOf(carrierBagCharges));
                        minimumDeliveryTimeET.setText(String.valueOf(minimumDeliveryTime));
                        maxDeliveryOrdersET.setText(String.valueOf(maxOrdersOnDeliverySlot));
                        minimumDeliveryAmountET.setText(String.valueOf(minimumDeliveryOrderAmount));

                        minimumCollectionTimeET.setText(String.valueOf(minimumCollectionTime));
                        maxCollectionOrdersET.setText(String.valueOf(maxOrdersOnCollectionSlot));
                        minimumCollectionAmountET.setText(String.valueOf(minimumCollectionOrderAmount));

                        deliverServiceChargesET.setText(String.valueOf(deliveryServiceCharges));
                        collectionServiceChargesET.setText(String.valueOf(collectionServiceCharges));
                        vatPercentageChargesET.setText(String.valueOf(vatPercentage));

                        minimumEposDeliveryAmountET.setText(String.valueOf(minimumEposDeliveryOrderAmount));
                        minimumEposCollectionAmountET.setText(String.valueOf(minimumEposCollectionOrderAmount));

                        minimumWalkInAmountET.setText(String.valueOf(minWalkInOrderAmount));
                        minimumEposWalkInAmountET.setText(String.valueOf(minEPOSWalkInOrderAmount));
                        walkInServiceChargesET.setText(String.valueOf(walkInServiceCharges));
                        maxWalkInOrdersET.setText(String.valueOf(maxOrderPerWalkInSlot));
                        minimumWalkInTimeET.setText(String.valueOf(minWalkInTime));

                        minimumEatInAmountET.setText(String.valueOf(minEatInOrderAmount));
                        eatInServiceChargesET.setText(String.valueOf(eatInServiceCharges));
                        maxEatInOrdersET.setText(String.valueOf(maxOrderPerEatInSlot));
                        minimumEatInTimeET.setText(String.valueOf(minEatInTime));

                        // Checked equals the loaded active flag for every switch, including the
                        // ones named stop.
                        stopAllOrdersSwitch.setChecked(isOrdersActive);
                        stopAllHomeDeliverySwitch.setChecked(isHomeDeliveryOrdersActive);
                        stopAllClickAndCollectSwitch.setChecked(isClickAndCollectOrderActive);
                        confirmAllOrdersByDefault.setChecked(isConfirmOrdersByDefault);
                        combinedOrderListSwitch.setChecked(isCombinedOrderList);
                        rejectPaidOrderSwitch.setChecked(isRejectPaidOrders);
                        completeCashOrdersWithCardSwitch.setChecked(isCashCardSplit);
                        showTipSectionSwitch.setChecked(showTipSection);
                        showUpdateTimeOnSlotSwitch.setChecked(showUpdateTimeOnSlot);
                        pendingOrdersAlertPopUpSwitch.setChecked(isPendingOrdersAlert);
                        stopAllWalkInSwitch.setChecked(isWalkInActive);
                        stopAllEatInSwitch.setChecked(isEatInActive);

                        // Visibility is set by hand here because the listener below is attached
                        // only after setChecked, so it does not fire for the loaded value. When
                        // orders are inactive, every section and the carrier bag charges are
                        // hidden.
                        if (!stopAllOrdersSwitch.isChecked())
                        {
                            carrierBagChargesLayout.setVisibility(View.GONE);
                            secondMainLayout.setVisibility(View.GONE);
                            secondMainLayoutDescription.setVisibility(View.GONE);
                            thirdMainLayout.setVisibility(View.GONE);
                            thirdMainLayoutDescription.setVisibility(View.GONE);
                            forthMainLayout.setVisibility(View.GONE);
                            forthMainLayoutDescription.setVisibility(View.GONE);
                            fifthMainLayout.setVisibility(View.GONE);
                            fifthMainLayoutDescription.setVisibility(View.GONE);
                            deliverySectionsMainLayout.setVisibility(View.GONE);
                            collectionSectionsMainLayout.setVisibility(View.GONE);
                            walkInSectionsMainLayout.setVisibility(View.GONE);
                            eatInSectionsMainLayout.setVisibility(View.GONE);
                        }
                        else {
                            carrierBagChargesLayout.setVisibility(View.VISIBLE);
                            secondMainLayout.setVisibility(View.VISIBLE);
                            secondMainLayoutDescription.setVisibility(View.VISIBLE);
                            thirdMainLayout.setVisibility(View.VISIBLE);
                            thirdMainLayoutDescription.setVisibility(View.VISIBLE);
                            forthMainLayout.setVisibility(View.VISIBLE);
                            forthMainLayoutDescription.setVisibility(View.VISIBLE);
                            fifthMainLayout.setVisibility(View.VISIBLE);
                            fifthMainLayoutDescription.setVisibility(View.VISIBLE);
                            deliverySectionsMainLayout.setVisibility(View.VISIBLE);
                            collectionSectionsMainLayout.setVisibility(View.VISIBLE);
                            walkInSectionsMainLayout.setVisibility(View.VISIBLE);
                            eatInSectionsMainLayout.setVisibility(View.VISIBLE);
                        }

                        // Keeps the sections in step with later taps on the switch. Both branches
                        // must list the same views as the block above, or a section would stay out
                        // of step.
                        stopAllOrdersSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (!b)
                                {
                                    carrierBagChargesLayout.setVisibility(View.GONE);
                                    secondMainLayout.setVisibility(View.GONE);
                                    secondMainLayoutDescription.setVisibility(View.GONE);
                                    thirdMainLayout.setVisibility(View.GONE);
                                    thirdMainLayoutDescription.setVisibility(View.GONE);
                                    forthMainLayout.setVisibility(View.GONE);
                                    forthMainLayoutDescription.setVisibility(View.GONE);
                                    fifthMainLayout.setVisibility(View.GONE);
                                    fifthMainLayoutDescription.setVisibility(View.GONE);
                                    deliverySectionsMainLayout.setVisibility(View.GONE);
                                    collectionSectionsMainLayout.setVisibility(View.GONE);
                                    walkInSectionsMainLayout.setVisibility(View.GONE);
                                    eatInSectionsMainLayout.setVisibility(View.GONE);
                                }
                                else {
                                    carrierBagChargesLayout.setVisibility(View.VISIBLE);
                                    secondMainLayout.setVisibility(View.VISIBLE);
                                    secondMainLayoutDescription.setVisibility(View.VISIBLE);
                                    thirdMainLayout.setVisibility(View.VISIBLE);
                                    thirdMainLayoutDescription.setVisibility(View.VISIBLE);
                                    forthMainLayout.setVisibility(View.VISIBLE);
                                    forthMainLayoutDescription.setVisibility(View.VISIBLE);
                                    fifthMainLayout.setVisibility(View.VISIBLE);
                                    fifthMainLayoutDescription.setVisibility(View.VISIBLE);
                                    deliverySectionsMainLayout.setVisibility(View.VISIBLE);
                                    collectionSectionsMainLayout.setVisibility(View.VISIBLE);
                                    walkInSectionsMainLayout.setVisibility(View.VISIBLE);
                                    eatInSectionsMainLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                        // Attached before setChecked so that the loaded value can drive the
                        // layout. A listener fires only when setChecked changes the state, though.
                        // If the loaded value equals the switch's starting state,
                        // autoRefreshLayout keeps the visibility declared in the layout.
                        autoRefreshSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (!b)
                                    autoRefreshLayout.setVisibility(View.GONE);
                                else
                                    autoRefreshLayout.setVisibility(View.VISIBLE);
                            }
                        });

                        autoRefreshSwitch.setChecked(isAutoRefreshList);
                        // A loaded refresh time not found in the interval array selects index 0.
                        autoRefreshSpinner.setSelection(getSpinnerItemPosition(autoRefreshTime));

                        // The only place this class sets an update handler, so the button has none
                        // while loading or after a failed load.
                        updateBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Update Settings Button Clicked.");

                                // Fields are checked one by one in this order, and the first empty
                                // one shows its toast and stops the save. The delivery,
                                // collection, EPOS, walk-in and eat-in checks test the raw text.
                                // The carrier bag, delivery and collection service charge, and VAT
                                // checks trim it first.
                                if (minimumDeliveryTimeET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum delivery time", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum delivery time");
                                }
                                else if (maxDeliveryOrdersET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter max delivery orders in slot", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter max delivery orders in slot");
                                }
                                else if (minimumDeliveryAmountET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum delivery order amount", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum delivery order amount");
                                }
                                else if (minimumCollectionTimeET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum collection time", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum collection time");
                                }
                                else if (maxCollectionOrdersET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter max collection orders in slot", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter max collection orders in slot");
                                }
                                else if (minimumCollectionAmountET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum collection order amount", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum collection order amount");
                                }
                                else if (carrierBagChargesET.getText().toString().trim().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter carrier bag charges.", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter carrier bag charges.");
                                }
                                else if (deliverServiceChargesET.getText().toString().trim().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please delivery service charges.", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please delivery service charges.");
                                }
                                else if (collectionServiceChargesET.getText().toString().trim().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please collection service charges.", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please collection service charges.");
                                }
                                else if (vatPercentageChargesET.getText().toString().trim().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter brand vat percentage.", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter brand vat percentage.");
                                }
                                else if (minimumEposDeliveryAmountET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum EPOS delivery order amount", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum EPOS delivery order amount");
                                }
                                else if (minimumEposCollectionAmountET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum EPOS collection order amount", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum EPOS collection order amount");
                                }
                                else if (minimumWalkInAmountET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum walk-in order amount", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum walk-in order amount");
                                }
                                else if (minimumEposWalkInAmountET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum EPOS walk-in order amount", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum EPOS walk-in order amount");
                                }
                                else if (walkInServiceChargesET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum walk-in service charges", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum walk-in service charges");
                                }
                                else if (maxWalkInOrdersET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter maximum walk-in orders", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter maximum walk-in orders");
                                }
                                else if (minimumWalkInTimeET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum walk-in time", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum walk-in time");
                                }
                                else if (minimumEatInAmountET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum eat-in order amount", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum eat-in order amount");
                                }
                                else if (eatInServiceChargesET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum eat-in service charges", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum eat-in service charges");
                                }
                                else if (maxEatInOrdersET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter maximum eat-in orders", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter maximum eat-in orders");
                                }
                                else if (minimumEatInTimeET.getText().toString().isEmpty())
                                {
                                    Toast.makeText(GeneralOrderSettings.this, "Please enter minimum eat-in time", Toast.LENGTH_SHORT).show();
                                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Please enter minimum eat-in time");
                                }else {

                                    try {
                                        // Arguments are positional and many share a type, so their
                                        // order must match updateOrderSettings' parameters
                                        // exactly: swapping two ints still compiles. The spinner's
                                        // selected text is parsed as the refresh time.
                                        updateOrderSettings(stopAllOrdersSwitch.isChecked(), confirmAllOrdersByDefault.isChecked(),
                                                combinedOrderListSwitch.isChecked(), stopAllHomeDeliverySwitch.isChecked(),
                                                stopAllClickAndCollectSwitch.isChecked(), Integer.parseInt(minimumDeliveryTimeET.getText().toString().trim()),
                                                Integer.parseInt(maxDeliveryOrdersET.getText().toString().trim()),
                                                Integer.parseInt(minimumDeliveryAmountET.getText().toString().trim()),
                                                Integer.parseInt(minimumCollectionTimeET.getText().toString().trim()),
                                                Integer.parseInt(maxCollectionOrdersET.getText().toString().trim()),
                                                Integer.parseInt(minimumCollectionAmountET.getText().toString().trim()),
                                                autoRefreshSwitch.isChecked(),Integer.parseInt(autoRefreshSpinner.getSelectedItem().toString()),
                                                Double.parseDouble(carrierBagChargesET.getText().toString().trim()),
                                                Double.parseDouble(deliverServiceChargesET.getText().toString().trim()),
                                                Double.parseDouble(collectionServiceChargesET.getText().toString().trim()),
                                                Double.parseDouble(vatPercentageChargesET.getText().toString().trim()),
                                                rejectPaidOrderSwitch.isChecked(),completeCashOrdersWithCardSwitch.isChecked(),
                                                showTipSectionSwitch.isChecked(),showUpdateTimeOnSlotSwitch.isChecked(),pendingOrdersAlertPopUpSwitch.isChecked(),
                                                Integer.parseInt(minimumEposDeliveryAmountET.getText().toString().trim()),
                                                Integer.parseInt(minimumEposCollectionAmountET.getText().toString().trim()),
                                                Integer.parseInt(minimumWalkInAmountET.getText().toString().trim()),
                                                Integer.parseInt(minimumEposWalkInAmountET.getText().toString().trim()),
                                                Double.parseDouble(walkInServiceChargesET.getText().toString().trim()),
                                                Integer.parseInt(maxWalkInOrdersET.getText().toString().trim()), Integer.parseInt(minimumWalkInTimeET.getText().toString().trim()),
                                                stopAllWalkInSwitch.isChecked(), stopAllEatInSwitch.isChecked(), Integer.parseInt(minimumEatInAmountET.getText().toString().trim()),
                                                Double.parseDouble(eatInServiceChargesET.getText().toString().trim()),
                                                Integer.parseInt(maxEatInOrdersET.getText().toString().trim()), Integer.parseInt(minimumEatInTimeET.getText().toString().trim()));
                                        // Logged once the call returns. The outcome of the PUT is
                                        // handled in updateOrderSettings' callbacks.
                                        Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - calling updateOrderSettings()");
                                    }catch (Exception e){
                                        // Any parse failure lands here and nothing is sent.
                                        // Examples are letters, a decimal in an integer field, or
                                        // a field of spaces that passed an untrimmed check. The
                                        // toast appears after finish, with the closing activity as
                                        // its context.
                                        Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Update Settings Button Clicked - Exception "+Helper.getStackTrace(e));
                                        e.printStackTrace();
                                        if(progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                        finish();
                                        Toast.makeText(GeneralOrderSettings.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        });
                        // Getting Merchant Emails
                        getMerchantEmails();
                    }
                    else {
                        // A status other than 200 drops any cached response before the screen
                        // closes.
                        try {
                            session.setOrderSettingsCacheApiResult(null);
                        }catch(Exception e) {
                            e.printStackTrace();
                        }
                        Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - onSuccess() - Status NOT 200");
                        // getString throws if Message is absent, which sends this branch to the
                        // outer catch and its generic toast.
                        String message = infoObj.getString("Message");
                        Toast.makeText(GeneralOrderSettings.this, "Error: "+message, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (Exception e) {
                    // Any parse or mapping failure, including one while filling views or wiring
                    // listeners, clears the cache, closes the dialog if it is still showing and
                    // closes the activity.
                    try {
                        session.setOrderSettingsCacheApiResult(null);
                    }catch(Exception exception) {
                        exception.printStackTrace();
                    }
                    Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - Exception "+Helper.getStackTrace(e));
                    e.printStackTrace();
                    if(progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    finish();
                    Toast.makeText(GeneralOrderSettings.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                }
            }

            // Network failure: the cache is cleared, the dialog dismissed and the activity closed,
            // and the toast is shown after finish. Nothing is retried.
            @Override
            public void onError(VolleyError volleyError) {
                try {
                    session.setOrderSettingsCacheApiResult(null);
                }catch(Exception e) {
                    e.printStackTrace();
                }
                Helper.appendLogText("GeneralOrderSettings - getOrderSettings() - onError(VolleyError volleyError) - Network Error - Activity closed.");
                if(progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                volleyError.printStackTrace();
                finish();
                Toast.makeText(GeneralOrderSettings.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Loads the brand's delivery, collection and eat-in email lists. Success needs status 200 and
     * all three arrays. Anything else, including a missing key or a network error, leaves the
     * email section hidden, so a later save skips updateMerchantEmails. Unlike the settings load,
     * a failure here never closes the activity.
     */
    private void getMerchantEmails() {
        Helper.appendLogText("GeneralOrderSettings - getMerchantEmails() called.");
        String url = "/api/Merchant/getMerchantEmails/"+merchantSession.get("BrandId");
        // Same relative GET pattern as the settings load, but without a progress dialog, so the
        // form can be used while emails load.
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("GeneralOrderSettings - getMerchantEmails() - onSuccess()");
                Log.wtf("getMerchantEmails ---> " ,  "Result of the API ----> " +result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Same Info.Status envelope as the settings response.
                    JSONObject infoObj = obj.getJSONObject("Info");
                    Log.wtf("getMerchantEmails ---> " ,  "info object status ----> " +infoObj.getInt("Status"));
                    if(infoObj.getInt("Status") == 200) {
                        Helper.appendLogText("GeneralOrderSettings - getMerchantEmails() - onSuccess() - Status 200");
                        Log.wtf("getMerchantEmails ---> " ,  "info object status ----> " +infoObj.getInt("Status"));
                        JSONArray deliveryEmailArray = obj.getJSONArray("DeliveryEmail");
                        JSONArray collectionEmailArray = obj.getJSONArray("CollectionEmail");
                        JSONArray eatInEmailArray = obj.getJSONArray("EatInEmail");
                        ObjectMapper objectMapper = new ObjectMapper();

                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        // One List-of-String type is built once and reused for all three arrays.
                        CollectionType collectionType = typeFactory.constructCollectionType(List.class,String.class);
                        deliveryEmailList = objectMapper.readValue(deliveryEmailArray.toString(),collectionType);
                        collectionEmailList = objectMapper.readValue(collectionEmailArray.toString(),collectionType);
                        eatInEmailList = objectMapper.readValue(eatInEmailArray.toString(),collectionType);
                        // Only the first address of each list is shown, and an empty list clears
                        // the field. For example, a list of two addresses shows the first one.
                        if (null != deliveryEmailList && !deliveryEmailList.isEmpty())
                            deliveryEmailET.setText(deliveryEmailList.get(0));
                        else
                            deliveryEmailET.setText("");

                        if (null != collectionEmailList && !collectionEmailList.isEmpty())
                            collectionEmailET.setText(collectionEmailList.get(0));
                        else
                            collectionEmailET.setText("");

                        if (null != eatInEmailList && !eatInEmailList.isEmpty())
                            eatInEmailET.setText(eatInEmailList.get(0));
                        else
                            eatInEmailET.setText("");

                        // Shown only after all three fields are set. From here on, saving settings
                        // also saves the emails.
                        merchantEmailLayout.setVisibility(View.VISIBLE);
                    }
                    else {
                        Helper.appendLogText("GeneralOrderSettings - getMerchantEmails() - onSuccess() - Status NOT 200");
                        merchantEmailLayout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    Helper.appendLogText("GeneralOrderSettings - getMerchantEmails() - Exception "+Helper.getStackTrace(e));
                    e.printStackTrace();
                    merchantEmailLayout.setVisibility(View.GONE);
                }
            }

            // A network error only hides the email section. The settings form stays usable.
            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("GeneralOrderSettings - getMerchantEmails() - onError(VolleyError volleyError) - Network Error.");
                volleyError.printStackTrace();
                merchantEmailLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the OrderSettings JSON from the values passed in and sends it as a PUT. Every outcome
     * ends in finish(). After a 200 it first clears the cached settings response, may start
     * updateMerchantEmails and updates the accept-default flag in the application's settings
     * model. The parameters have the same names as fields and hide them, so the body sends the
     * arguments, not the loaded values.
     */
    private void updateOrderSettings(boolean isOrdersActive, boolean isAcceptByDefault, boolean isCombinedOrderListSwitch,
                                     boolean isHomeDelivery, boolean isClickAndCollect, int minDeliveryTime, int maxDeliveryOrders,
                                     int minDeliveryAmount,int minCollectionTime, int maxCollectionOrders, int minCollectionAmount,
                                     boolean isAutoRefreshList,int autoRefreshTime, double carrierBagCharges, double deliveryServiceCharges,
                                     double collectionServiceCharges, double vatPercentage, boolean isRejectPaidOrders, boolean isCashCardSplit,
                                     boolean showTipSection, boolean showUpdateTimeOnSlot,boolean isPendingOrdersAlert,
                                     int minEposDeliveryAmount,int minEposCollectionAmount, int minWalkInOrderAmount, int minEPOSWalkInOrderAmount,
                                     double walkInServiceCharges, int maxOrderPerWalkIn, int minWalkInTime, boolean isWalkInActive,
                                     boolean isEatInActive, int minEatInOrderAmount, double eatInServiceCharges,
                                     int maxEatInOrdersSlot, int minEatInTime) {

        // A different path from the load, with the same brand id as the last segment.
        String url = "/api/BrandSetting/updateOrderandReservation/"+merchantSession.get("BrandId");

        JSONObject mainObject = new JSONObject();
        JSONObject object = new JSONObject();

        try {
            // Keys are sent exactly as written, with their mixed first-letter casing and the & in
            // click&CollectActive.
            object.put("Active", isOrdersActive);
            object.put("acceptDefault",isAcceptByDefault);
            object.put("CombinedOrderList",isCombinedOrderListSwitch);
            object.put("homeDeliveryActive", isHomeDelivery);
            object.put("click&CollectActive", isClickAndCollect);
            // Always sent as true, since no view on this screen sets it.
            object.put("tableOrderActive", true);
            object.put("MinDeliveryTime", minDeliveryTime);
            object.put("MinCollectionTime", minCollectionTime);
            object.put("MaxOrderPerDeliverySlot", maxDeliveryOrders);
            object.put("MaxOrderPerCollectionSlot", maxCollectionOrders);
            object.put("MinDeliveryOrderAmount", minDeliveryAmount);
            object.put("MinCollectionOrderAmount", minCollectionAmount);
            object.put("RefreshOrderList", isAutoRefreshList);
            object.put("OrderRefreshTime", autoRefreshTime);
            object.put("CarrierBagCharges", carrierBagCharges);
            object.put("DeliveryServiceCharges", deliveryServiceCharges);
            object.put("CollectionServiceCharges", collectionServiceCharges);
            object.put("BrandVatPercentage", vatPercentage);
            object.put("RejectPaidOrders", isRejectPaidOrders);
            object.put("CashCardSplit", isCashCardSplit);
            object.put("ShowTipSection", showTipSection);
            object.put("ShowUpdateTimeOnSlot", showUpdateTimeOnSlot);
            object.put("ShowPendingOrdersAlertPopUp", isPendingOrdersAlert);
            object.put("MinEPOSDeliveryOrderAmount", minEposDeliveryAmount);
            object.put("MinEPOSCollectionOrderAmount", minEposCollectionAmount);
            // Walk In
            object.put("walkInActive", isWalkInActive);
            object.put("WalkInServiceCharges", walkInServiceCharges);
            object.put("MinWalkInTime", minWalkInTime);
            object.put("MaxOrderPerWalkInSlot", maxOrderPerWalkIn);
            object.put("MinWalkInOrderAmount", minWalkInOrderAmount);
            object.put("MinEPOSWalkInOrderAmount", minEPOSWalkInOrderAmount);
            // EAT In
            object.put("eatInActive", isEatInActive);
            object.put("EatInServiceCharges", eatInServiceCharges);
            object.put("MinEatInTime", minEatInTime);
            object.put("MaxOrderPerEatInSlot", maxEatInOrdersSlot);
            object.put("MinEatInOrderAmount", minEatInOrderAmount);

            // Wraps the flat values, giving a body of the form {"OrderSettings": {...}}.
            mainObject.put("OrderSettings",object);
            Log.wtf("GeneralOrderSettings ---> " ,  "mainObject for API API ----> " +mainObject);
            Helper.appendLogText("GeneralOrderSettings - updateOrderSettings() - API Called. \nURL -> "+url+"\nObject sent -> "+mainObject.toString());
            // PUT with the wrapped object as body. Unlike the load, no progress dialog is shown.
            networkManager.jsonObjectRequest(mainObject, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("GeneralOrderSettings - updateOrderSettings() - onSuccess()");
                    Log.wtf("GeneralOrderSettings ---> " ,  "Result of the API ----> " +result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("GeneralOrderSettings ---> " ,  "info object status ----> " +infoObj.getInt("Status"));
                        // Only status 200 counts as a saved result. Other codes show the server's
                        // Message.
                        if(infoObj.getInt("Status") == 200) {
                            try {
                                // Clears the cached settings response, which no longer matches
                                // what was just saved.
                                session.setOrderSettingsCacheApiResult(null);
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                            Helper.appendLogText("GeneralOrderSettings - updateOrderSettings() - onSuccess() - Status 200");
                            // Emails are saved only when their section loaded. That request is
                            // only started here, and this activity still finishes below without
                            // waiting for it.
                            if (merchantEmailLayout.getVisibility() == View.VISIBLE)
                                updateMerchantEmails();

                            Log.wtf("GeneralOrderSettings ---> " ,  "info object status ----> " +infoObj.getInt("Status"));

                            String message = infoObj.getString("Message");
                            Toast.makeText(GeneralOrderSettings.this, "Settings: "+message, Toast.LENGTH_SHORT).show();
                            // Keeps the accept-default flag in the application-wide settings model
                            // in step with what was sent. A failure is only logged.
                            try {
                                ((GlobalClass) getApplication()).getSettingsModel().getOrderSettings().setAcceptDefault(isAcceptByDefault);
                            }catch (Exception e){
                                e.printStackTrace();
                                Log.wtf("GeneralOrderSettings ---> " ,  "Store general settings in global class -> catch (Exception e) -> " +e.getMessage());
                            }
                        }
                        else {
                            Helper.appendLogText("GeneralOrderSettings - updateOrderSettings() - onSuccess() - Status NOT 200");
                            String message = infoObj.getString("Message");
                            Toast.makeText(GeneralOrderSettings.this, "Error: "+message, Toast.LENGTH_SHORT).show();
                        }
                        // Reached for status 200 and for any other status, so the screen closes
                        // either way with the server's message in the toast.
                        finish();
                    } catch (Exception e) {
                        Helper.appendLogText("GeneralOrderSettings - updateOrderSettings() - Exception "+Helper.getStackTrace(e));
                        e.printStackTrace();
                        Toast.makeText(GeneralOrderSettings.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }

                // Network failure: a toast, then the screen closes. Nothing is retried.
                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("GeneralOrderSettings - updateOrderSettings() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    Toast.makeText(GeneralOrderSettings.this, "Network Error: Please try again after some time.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }catch (Exception e){
            // Reached if building the body throws, for example if JSONObject.put rejects a NaN or
            // infinite double. Nothing is sent and the activity closes.
            Helper.appendLogText("GeneralOrderSettings - updateOrderSettings() - Exception "+Helper.getStackTrace(e));
            e.printStackTrace();
            Toast.makeText(GeneralOrderSettings.this, "Something went wrong: Please try again after some time.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Sends the three email fields as arrays of one element each. A blank field sends an empty
     * array instead. Only the single address in each field is sent, not any further entries from
     * the loaded list. Results are reported by toast only, and this method never finishes the
     * activity itself.
     */
    private void updateMerchantEmails() {

        Helper.appendLogText("GeneralOrderSettings - updateMerchantEmails() called.");
        // Sibling path of the email load, with the same brand id segment.
        String url = "/api/Merchant/updateMerchantEmails/"+merchantSession.get("BrandId");

        JSONObject mainObject = new JSONObject();
        JSONArray deliveryEmailArray = new JSONArray();
        JSONArray collectionEmailArray = new JSONArray();
        JSONArray eatEmailArray = new JSONArray();

        try {
            // put at index 0 fills each new array with the trimmed field text, e.g. ["text"].
            // Whether that array is used depends on the checks below.
            deliveryEmailArray.put(0,deliveryEmailET.getText().toString().trim());
            collectionEmailArray.put(0,collectionEmailET.getText().toString().trim());
            eatEmailArray.put(0,eatInEmailET.getText().toString().trim());

            // Blank fields become an empty array, e.g. an empty delivery field gives
            // DeliveryEmail: [].
            mainObject.put("DeliveryEmail",!deliveryEmailET.getText().toString().trim().isEmpty() ? deliveryEmailArray : new JSONArray());
            mainObject.put("CollectionEmail",!collectionEmailET.getText().toString().trim().isEmpty() ? collectionEmailArray : new JSONArray());
            mainObject.put("EatInEmail",!eatInEmailET.getText().toString().trim().isEmpty() ? eatEmailArray : new JSONArray());

            Log.wtf("updateMerchantEmails ---> " ,  "mainObject for API API ----> " +mainObject);
            Helper.appendLogText("GeneralOrderSettings - updateMerchantEmails() - API called. \nURL -> "+url+"\nObject sent -> "+mainObject.toString());
            // PUT with the three arrays as the body. This is called from updateOrderSettings'
            // success callback just before that activity finishes.
            networkManager.jsonObjectRequest(mainObject, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("GeneralOrderSettings - updateMerchantEmails() - onSuccess()");
                    Log.wtf("updateMerchantEmails ---> " ,  "Result of the API ----> " +result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("updateMerchantEmails ---> " ,  "info object status ----> " +infoObj.getInt("Status"));
                        if(infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("GeneralOrderSettings - updateMerchantEmails() - onSuccess() - Status 200");
                            Log.wtf("updateMerchantEmails ---> " ,  "info object status ----> " +infoObj.getInt("Status"));
                            // The toast uses this activity as its context, even though
                            // updateOrderSettings may already have finished it.
                            Toast.makeText(GeneralOrderSettings.this, "Setting email updated successfully", Toast.LENGTH_SHORT).show();
                        }
                        else {
                            Helper.appendLogText("GeneralOrderSettings - updateMerchantEmails() - onSuccess() - Status NOT 200");
                            Toast.makeText(GeneralOrderSettings.this, "Setting email not updated", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("GeneralOrderSettings - updateMerchantEmails() - Exception "+Helper.getStackTrace(e));
                        e.printStackTrace();
                        Toast.makeText(GeneralOrderSettings.this, "Setting email not updated", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("GeneralOrderSettings - updateMerchantEmails() - onError(VolleyError volleyError) - Netework Error.");
                    volleyError.printStackTrace();
                    // A network failure is only reported. The saved settings are unaffected.
                    Toast.makeText(GeneralOrderSettings.this, "Setting email not updated", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            // If building the body throws, nothing is sent and only a toast reports it.
            Helper.appendLogText("GeneralOrderSettings - updateMerchantEmails() - Exception "+Helper.getStackTrace(e));
            e.printStackTrace();
            Toast.makeText(this, "Setting email not updated", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Returns a filter that allows at most three digits before an optional decimal point and at
     * most two after. It builds the text the edit would produce and returns null to keep the edit,
     * an empty string to drop typed characters, or the removed span to undo a deletion.
     */
    private InputFilter getInputFilter()
    {
        InputFilter filter = new InputFilter() {

            final int maxDigitsBeforeDecimalPoint=3;
            final int maxDigitsAfterDecimalPoint=2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Splices the incoming characters into the current text at the edit range, giving
                // the text as it would read after the edit.
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source
                        .subSequence(start, end).toString());
                // The pattern accepts empty text, a lone point, 5, 123, 12.5 and .50, and rejects
                // 1234 and 1.234. For example, 12.5 plus a typed 0 gives 12.50 and is kept.
                // Another 1 gives 12.501, which fails, so the 1 is dropped.
                if (!builder.toString().matches(
                        "(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {

                    // An empty source means a deletion, and returning the deleted span puts it
                    // back. For example, removing the point from 123.45 would leave 12345, which
                    // fails the pattern, so the point stays.
                    if(source.length()==0)
                        return dest.subSequence(dstart, dend);

                    return "";
                }

                // null tells Android to apply the edit as typed.
                return null;
            }


        };
        return filter;
    }

    /**
     * Same digit pattern as getInputFilter plus an inclusive range check from min to max. With 0
     * and 100, typing 9 after 99 gives 999 and is dropped, while typing 0 after 10 gives 100 and
     * is kept.
     */
    private InputFilter percentageInputFilter(float min, float max) {

        return new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                try {
                    // Current text with the new input spliced in at the cursor, checked against the range
                    String newVal = new StringBuilder(dest).replace(dstart, dend, source
                            .subSequence(start, end).toString()).toString();
                    // An edit that empties the field counts as min, so it passes the range check.
                    // Text Float.parseFloat cannot read, such as a lone point, throws and goes to
                    // the catch, which drops the edit. A result outside the range also drops the
                    // typed characters.
                    float input = newVal.isEmpty() ? min : Float.parseFloat(newVal);

                    StringBuilder builder = new StringBuilder(dest);

                    // The range and the pattern are both tested on the text spliced in at the
                    // cursor. A deletion that empties the field is taken as the minimum, so the
                    // field can still be cleared.
                    if (isInRange(min, max, input)) {
                        // The same splice is rebuilt here for the pattern test, so both checks see
                        // the identical text.
                        builder.replace(dstart, dend, source
                                .subSequence(start, end).toString());
                        if (!builder.toString().matches(
                                "(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?")) {

                            if(source.length()==0)
                                return dest.subSequence(dstart, dend);

                            return "";
                        }
                    }else return "";

                    // Reached only when the text is in range and matches the pattern, so the edit
                    // is kept.
                    return null;

                }
                catch (Exception e) { e.printStackTrace(); }
                // Also the result after any exception, such as a parse failure.
                return "";
            }
            
            private boolean isInRange(float min, float max, float input) {
                // Inclusive at both ends, so 0 and 100 themselves pass.
                return input >= min && input <= max;
            }
        };
    }

    /**
     * Returns the index of the first entry in the refresh interval array whose integer value
     * equals item. No match, or an entry that is not a number, gives 0, the first entry.
     */
    private int getSpinnerItemPosition(int item)
    {
        int pos=0;
        try {

            // Read from resources on each call. The entries are strings, so each is parsed before
            // comparing.
            String[] array = getResources().getStringArray(R.array.refresh_interval_value);
            for (int i=0; i < array.length; i++)
            {
                // The first equal value wins because of the break. An exception can only happen
                // before a match, so pos is still 0 when one does.
                if (Integer.parseInt(array[i]) == item)
                {
                    pos=i;
                    break;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("GeneralOrderSettings -> getSpinnerItemPosition -> ExceptionMessage -> ",e.getMessage());
        }
        // On any failure this is still the default 0, so the caller always gets a valid first
        // index.
        return pos;
    }
    
}
