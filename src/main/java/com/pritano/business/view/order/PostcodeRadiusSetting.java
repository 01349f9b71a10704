/*
 * Loads a merchant's postcode entries and distance-range entries from the server, shows them in
 * two lists, lets the user add, edit and delete entries on the device, and sends both lists back
 * together when Update is pressed. onCreate builds the layout and wires the views, then
 * getPostcodeRadiusResult sends a GET and turns the two JSON arrays into postcodeList and
 * radiusList with Jackson. Those two lists are the state everything shares: the adapters show
 * them, the edit popups replace or append entries, and the delete callbacks remove entries, with
 * the adapter rebuilt after each change. Nothing reaches the server until
 * setPostcodeRadiusListForUpdateApi turns the lists into JSON and updatePostcodeAndRadius sends
 * them with PUT, which on status 200 reloads from the server. A network failure on either request,
 * or a response that cannot be parsed, closes the screen.
 */
package com.pritano.business.view.order;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.order.OrderPostcodeAdapter;
import com.pritano.business.adaptors.order.OrderRadiusAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.PostcodeRadiusModels.PostcodeModel;
import com.pritano.business.model.PostcodeRadiusModels.RadiusModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for both adapters, so taps on an item's edit or delete control come back
 * here and change the lists this activity owns.
 */
public class PostcodeRadiusSetting extends MainDrawerActivity implements OrderPostcodeAdapter.IOnEditPostcodeListener, OrderRadiusAdapter.IOnEditRadiusListener {

    /**
     * Only used as the tag passed to SessionManager; the log strings below spell the class name
     * out directly.
     */
    final String className = this.getClass().getSimpleName() ;

    private SessionManager session ;
    /**
     * Merchant data read once in onCreate; the "BrandFlavor" value from it is the last path
     * segment of both the GET and the PUT URL.
     */
    private HashMap<String, String> merchantSession;

    /**
     * Both requests go through this instance and pass only a path, never a full URL.
     */
    private NetworkManager networkManager;

    private ImageView toggleBtn;

    private TextView headerTitle ;

    private TextView noPostcodeResultText, noRadiusResultText ;
    private ProgressBar progressBar ;

    private RecyclerView postcodeRecyclerView ;
    private OrderPostcodeAdapter postcodeAdapter ;

    private RecyclerView radiusRecyclerView ;
    private OrderRadiusAdapter radiusAdapter ;

    private LinearLayout updateBtn, cancelBtn, addPostcodeBtn, addRadiusBtn ;
    private LinearLayout recyclerViewLayout, layout1, layout2 ;
    private View divider ;

    /**
     * Starts empty so the size checks and the add popup work before the first load. A successful
     * GET replaces this reference with the list Jackson builds, so any adapter made earlier still
     * points at the old list; that is why a new adapter is set after loading.
     */
    private List<PostcodeModel> postcodeList = new ArrayList<>();
    /**
     * Follows the same rules as postcodeList, but for distance-range entries.
     */
    private List<RadiusModel> radiusList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the layout must be in place before initialization() looks up
        // views, and getPostcodeRadiusResult() needs progressBar and recyclerViewLayout from
        // initialization().
        super.onCreate(savedInstanceState);
        Helper.appendLogText("PostcodeRadiusSetting -  Started - onCreate()") ;
        //Session Class Instance
        session = new SessionManager(getApplicationContext(), className);
        // get user data from session
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // Runs before initialization(), which expects its findViewById lookups to find the views
        // of the layout passed here.
        onCreateDrawer(savedInstanceState, R.layout.activity_postcode_radius_setting);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);


        initialization();
        setUpHeader();
        getPostcodeRadiusResult();
    }

    /**
     * Looks up the views, attaches the button handlers, and chooses a side-by-side or a stacked
     * arrangement for the two lists. The whole method is inside one try, so if a lookup or
     * listener call throws, the error is only logged and every field after that point stays null.
     */
    private void initialization() {

        try{

            noPostcodeResultText = findViewById(R.id.idPostcodeSettingNoResultText);
            noRadiusResultText = findViewById(R.id.idRadiusSettingNoResultText);

            progressBar = findViewById(R.id.idPostcodeRadiusSettingProgressBar);

            layout1 = findViewById(R.id.idPostcodeRadiusLayout1);
            layout2 = findViewById(R.id.idPostcodeRadiusLayout2);
            divider = findViewById(R.id.idDivider);

            recyclerViewLayout = findViewById(R.id.idPostcodeRadiusRecyclerViewLayout);
            postcodeRecyclerView = findViewById(R.id.idPostcodeRecyclerView);
            radiusRecyclerView = findViewById(R.id.idRadiusRecyclerView);

            updateBtn = findViewById(R.id.idPostcodeRadiusUpdateBtnLayout);
            cancelBtn = findViewById(R.id.idPostcodeRadiusCancelBtn);

            addPostcodeBtn = findViewById(R.id.idPostcodeAddBtn);
            addRadiusBtn = findViewById(R.id.idRadiusAddBtn);

            postcodeRecyclerView.setHasFixedSize(false);
            postcodeRecyclerView.setLayoutManager(new LinearLayoutManager(this));

            radiusRecyclerView.setHasFixedSize(false);
            radiusRecyclerView.setLayoutManager(new LinearLayoutManager(this));

            // Passing -1 with a null model is how the popup knows this is an add: it skips the
            // prefill and, on Done, appends to the list instead of replacing an entry.
            addPostcodeBtn.setOnClickListener(v -> {
                Helper.appendLogText("PostcodeRadiusSetting -  Add Postcode Button CLicked.") ;
                editPostcodePopUp(-1, null);
            });

            addRadiusBtn.setOnClickListener(v -> {
                Helper.appendLogText("PostcodeRadiusSetting -  Add Radius Button CLicked.") ;
                editRadiusPopUp(-1, null);
            });

            // Sends the whole of both lists as they are on the device, including every local add,
            // edit and delete made since the last load.
            updateBtn.setOnClickListener(v -> {
                Helper.appendLogText("PostcodeRadiusSetting -  Update Button CLicked.") ;
               setPostcodeRadiusListForUpdateApi();
            });

            // Closes the screen without sending anything, so local changes not yet sent with
            // Update are lost.
            cancelBtn.setOnClickListener(v -> {
                Helper.appendLogText("PostcodeRadiusSetting -  Cancel Button CLicked - Activity closed.") ;
                finish();
            });

            try {
                // Tablets, and phones in landscape, put the two lists side by side. The layout is
                // horizontal, the divider is 1 pixel wide and full height, and each half gets
                // width 0 with weight 1, so the two halves split the width equally. Portrait
                // phones stack the lists: the divider is 1 pixel tall with 10-pixel top and bottom
                // margins, and each half gets height 0 with weight 1.
                if (new Helper().isTablet(this)) {
                    recyclerViewLayout.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                    params.setMargins(0, 0, 0, 0);
                    divider.setLayoutParams(params);
                    layout1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                    layout2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                } else {
                    if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        recyclerViewLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                        params.setMargins(0, 0, 0, 0);
                        divider.setLayoutParams(params);
                        layout1.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                        layout2.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                    } else {
                        recyclerViewLayout.setOrientation(LinearLayout.VERTICAL);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        params.setMargins(0, 10, 0, 10);
                        divider.setLayoutParams(params);
                        layout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                        layout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                    }
                }
            } catch (Exception e) {
                // If the tablet check or the configuration lookup throws, the stacked portrait
                // arrangement is used.
                e.printStackTrace();
                recyclerViewLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.setMargins(0, 10, 0, 10);
                divider.setLayoutParams(params);
                layout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
                layout2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
            }


        }catch (Exception e){
            e.printStackTrace();
            Log.wtf("PostcodeRadiusSetting -> initialization -> ", "catch (Exception e) -> " + e.getMessage()) ;
        }
     }

    /**
     * Shows the "NAME" intent extra as the title. A missing or blank extra falls back to
     * "Settings", so "  " counts as blank after trim(). toggleBtn is looked up outside the try, so
     * it is set even if the title part fails.
     */
    private void setUpHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn) ;
        try{
            headerTitle = findViewById(R.id.idDashboardBrandName) ;
            String title = getIntent().getStringExtra("NAME") ;
            if (title != null && !title.trim().isEmpty()){
                headerTitle.setText(title) ;
            }else{
                headerTitle.setText("Settings") ;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        toggleBtn.setOnClickListener(v -> {
            Helper.appendLogText("PostcodeRadiusSetting -  Side Menu Button Clicked.") ;
            openDrawerAnyWhere();
        });
    }

    /**
     * Runs from onCreate and again after a successful update. The progress bar shows and the list
     * area hides until one of the callbacks runs.
     */
    private void getPostcodeRadiusResult() {
        Helper.appendLogText("PostcodeRadiusSetting - getPostcodeRadiusResult() called.") ;
        progressBar.setVisibility(View.VISIBLE);
        recyclerViewLayout.setVisibility(View.GONE);
        String url = "/api/Config/getPostcodes/" + merchantSession.get("BrandFlavor");
        Log.wtf("PostcodeRadiusSetting -> getPostcodeRadiusResult -> getPostcodes url -> ", url);
        Helper.appendLogText("PostcodeRadiusSetting - getPostcodeRadiusResult() - API Called. \nURL -> "+url) ;
        // A null body with GET, so nothing is sent except the path.
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("PostcodeRadiusSetting - getPostcodeRadiusResult() - onSuccess()") ;
                // The spinner is hidden before parsing, so the branches below decide what the list
                // area shows, including when parsing fails.
                progressBar.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.VISIBLE);
                try {
                    JSONObject data = new JSONObject(result);
                    JSONObject info = data.getJSONObject("Info");
                    // Success is judged by the Status field inside the "Info" object of the body.
                    // If "Info" or "Status" is missing, a JSONException is thrown and the catch
                    // below closes the screen.
                    int status = info.getInt("Status");
                    if (status == 200) {
                        Helper.appendLogText("PostcodeRadiusSetting - getPostcodeRadiusResult() - onSuccess() - Status 200") ;

                        // Both keys must hold arrays; if either is missing, the whole load fails
                        // into the catch, even when the other array is fine.
                        JSONArray postcodeJsonList = data.getJSONArray("Postcodes");
                        JSONArray radiusJsonList = data.getJSONArray("PostcodeRadiusConfig");

                        // The arrays are turned back into strings and read as typed lists, so each
                        // element becomes a PostcodeModel or a RadiusModel.
                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        CollectionType collectionTypePostcode = typeFactory.constructCollectionType(List.class, PostcodeModel.class);
                        CollectionType collectionTypeRadius = typeFactory.constructCollectionType(List.class, RadiusModel.class);
                        postcodeList = objectMapper.readValue(postcodeJsonList.toString(), collectionTypePostcode);
                        radiusList = objectMapper.readValue(radiusJsonList.toString(), collectionTypeRadius);

                        // An empty result shows the "no result" text. No new adapter is set in
                        // that case, so the recycler view is hidden rather than given an empty
                        // list.
                        if (postcodeList.size() > 0){
                            noPostcodeResultText.setVisibility(View.GONE);
                            postcodeRecyclerView.setVisibility(View.VISIBLE);
                            setPostcodeAdapter();
                        }else{
                            noPostcodeResultText.setVisibility(View.VISIBLE);
                            postcodeRecyclerView.setVisibility(View.GONE);
                        }

                        if (radiusList.size() > 0){
                            noRadiusResultText.setVisibility(View.GONE);
                            radiusRecyclerView.setVisibility(View.VISIBLE);
                            setRadiusAdapter();
                        }else{
                            noRadiusResultText.setVisibility(View.VISIBLE);
                            radiusRecyclerView.setVisibility(View.GONE);
                        }

                    }else{
                        // Unlike the failures below, a status other than 200 keeps the screen
                        // open, with both lists hidden and both empty messages shown.
                        Helper.appendLogText("PostcodeRadiusSetting - getPostcodeRadiusResult() - onSuccess() - Status NOT 200") ;
                        noPostcodeResultText.setVisibility(View.VISIBLE);
                        noRadiusResultText.setVisibility(View.VISIBLE);
                        postcodeRecyclerView.setVisibility(View.GONE);
                        radiusRecyclerView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A malformed response closes the screen. finish() does not destroy the
                    // activity at once, so the toast below can still use it as its context.
                    Helper.appendLogText("PostcodeRadiusSetting - getPostcodeRadiusResult() - Exception "+ Helper.getStackTrace(e)) ;
                    e.printStackTrace();
                    noPostcodeResultText.setVisibility(View.VISIBLE);
                    noRadiusResultText.setVisibility(View.VISIBLE);
                    postcodeRecyclerView.setVisibility(View.GONE);
                    radiusRecyclerView.setVisibility(View.GONE);
                    finish() ;
                    Toast.makeText(PostcodeRadiusSetting.this, "Something went wrong, Please try again.",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Any network failure on the initial load closes the screen with a toast.
                Helper.appendLogText("PostcodeRadiusSetting - getPostcodeRadiusResult() - onError(VolleyError volleyError) - Network Error.") ;
                progressBar.setVisibility(View.GONE);
                recyclerViewLayout.setVisibility(View.VISIBLE);
                noPostcodeResultText.setVisibility(View.VISIBLE);
                noRadiusResultText.setVisibility(View.VISIBLE);
                postcodeRecyclerView.setVisibility(View.GONE);
                radiusRecyclerView.setVisibility(View.GONE);
                finish() ;
                Toast.makeText(PostcodeRadiusSetting.this, "Network error, Please try again.",
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Copies every entry of both lists into JSON objects, field by field, in list order.
     * org.json's put with a null value removes the key, so a boxed getter that returns null leaves
     * that key out of the object instead of sending null.
     */
    private void setPostcodeRadiusListForUpdateApi() {
        Helper.appendLogText("PostcodeRadiusSetting - setPostcodeRadiusListForUpdateApi() called.") ;
        try {
            JSONArray postcodeJsonList = new JSONArray();
            JSONArray radiusJsonList = new JSONArray();

            for (int i = 0; i < postcodeList.size(); i++) {
                JSONObject postcodeObj = new JSONObject();
                postcodeObj.put("PostcodePrefix", postcodeList.get(i).getPostcodePrefix());
                postcodeObj.put("PostcodeSuffix", postcodeList.get(i).getPostcodeSuffix());
                postcodeObj.put("DeliveryCharges", postcodeList.get(i).getDeliveryCharges());
                postcodeObj.put("MinimumOrderAmount", postcodeList.get(i).getMinimumOrderAmount());
                postcodeObj.put("MinimumEposOrderAmount", postcodeList.get(i).getMinimumEposOrderAmount());
                postcodeObj.put("ChargesBelowMinimumOrderAmount", postcodeList.get(i).getChargesBelowMinimumOrderAmount());
                postcodeObj.put("FreeChargesAbove", postcodeList.get(i).getFreeChargesAbove());
                postcodeObj.put("IsActive", postcodeList.get(i).getIsActive());

                // Index i runs from 0 upward, so put(i, ...) fills the array in order, just as an
                // append would.
                postcodeJsonList.put(i, postcodeObj);
            }

            for (int i = 0; i < radiusList.size(); i++) {
                JSONObject radiusObj = new JSONObject();
                radiusObj.put("FromDistance", radiusList.get(i).getFromDistance());
                radiusObj.put("ToDistance", radiusList.get(i).getToDistance());
                radiusObj.put("DeliveryCharges", radiusList.get(i).getDeliveryCharges());
                radiusObj.put("MinimumOrderAmount", radiusList.get(i).getMinimumOrderAmount());
                radiusObj.put("MinimumEposOrderAmount", radiusList.get(i).getMinimumEposOrderAmount());
                radiusObj.put("ChargesBelowMinimumOrderAmount", radiusList.get(i).getChargesBelowMinimumOrderAmount());
                radiusObj.put("FreeChargesAbove", radiusList.get(i).getFreeChargesAbove());
                radiusObj.put("ApplyExtraCharge", radiusList.get(i).getApplyExtraCharge());
                radiusObj.put("IsActive", radiusList.get(i).getIsActive());

                radiusJsonList.put(i, radiusObj);
            }

            // Empty lists go out as empty arrays, so the PUT asks the server to hold no entries of
            // that kind.
            updatePostcodeAndRadius(postcodeJsonList, radiusJsonList);

        } catch (Exception e) {
            Helper.appendLogText("PostcodeRadiusSetting - setPostcodeRadiusListForUpdateApi() - Exception "+ Helper.getStackTrace(e)) ;
            e.printStackTrace();
            finish() ;
            Toast.makeText(PostcodeRadiusSetting.this, "Something went wrong, Please try again.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Wraps the two arrays under the same keys that getPostcodeRadiusResult reads, "Postcodes" and
     * "PostcodeRadiusConfig", so the data is sent back in the shape the GET returned it.
     */
    private void updatePostcodeAndRadius(JSONArray postcodeJsonList, JSONArray radiusJsonList) {
        Helper.appendLogText("PostcodeRadiusSetting - updatePostcodeAndRadius() called.") ;
        try {

            String url = "/api/Config/updatePostcodes/" + merchantSession.get("BrandFlavor");
            Log.wtf("PostcodeRadiusSetting -> updatePostcodeAndRadius -> updatePostcodes url -> ", url);

            JSONObject mainObj = new JSONObject();
            mainObj.put("Postcodes", postcodeJsonList);
            mainObj.put("PostcodeRadiusConfig", radiusJsonList);

            // The log holds the full body as sent, which makes it the first place to look when the
            // server rejects an update.
            Helper.appendLogText("PostcodeRadiusSetting - updatePostcodeAndRadius() - API Called. \nURL -> "+url+"\nObject sent -> "+mainObj.toString()) ;

            // PUT uses the same brand path segment as the GET, just with the updatePostcodes path.
            networkManager.jsonObjectRequest(mainObj, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("PostcodeRadiusSetting - updatePostcodeAndRadius() - onSuccess()") ;
                    try {
                        JSONObject data = new JSONObject(result);
                        JSONObject info = data.getJSONObject("Info");
                        int status = info.getInt("Status");
                        // As with the GET, only the Status inside "Info" counts as success, not
                        // the HTTP status alone.
                        if (status == 200) {
                            Helper.appendLogText("PostcodeRadiusSetting - updatePostcodeAndRadius() - onSuccess() - Status 200") ;
                            // Reloads from the server so the lists show what was stored. This
                            // shows the spinner again and builds new adapters over new list
                            // objects.
                            getPostcodeRadiusResult();
                            Toast.makeText(PostcodeRadiusSetting.this, "Updated Successfully.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Keeps the screen open and leaves the local lists untouched, so the
                            // user can press Update again without typing the changes again.
                            Helper.appendLogText("PostcodeRadiusSetting - updatePostcodeAndRadius() - onSuccess() - Status NOT 200") ;
                            Toast.makeText(PostcodeRadiusSetting.this, "Couldn't update, Please try again.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("PostcodeRadiusSetting - updatePostcodeAndRadius() - Exception "+ Helper.getStackTrace(e)) ;
                        e.printStackTrace();
                        // A response that cannot be parsed closes the screen even if the server
                        // may have stored the update.
                        finish() ;
                        Toast.makeText(PostcodeRadiusSetting.this, "Something went wrong, Please try again.",
                                Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("PostcodeRadiusSetting - updatePostcodeAndRadius() - onError(VolleyError volleyError) - Network Error.") ;
                    // A network failure closes the screen, and the local changes that were not
                    // saved are lost with it.
                    finish() ;
                    Toast.makeText(PostcodeRadiusSetting.this, "Network error, Please try again.",
                            Toast.LENGTH_SHORT).show();
                }
            });
        }catch (Exception e){
            Helper.appendLogText("PostcodeRadiusSetting - updatePostcodeAndRadius() - Exception "+ Helper.getStackTrace(e)) ;
            e.printStackTrace();
            finish() ;
            Toast.makeText(PostcodeRadiusSetting.this, "Something went wrong, Please try again.",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called after a load, after a popup's Done, and after a delete. Each call sets the visibility
     * by size and attaches a new adapter over the current list, rather than notifying an existing
     * adapter.
     */
    private void setPostcodeAdapter() {
        if (postcodeList.size() > 0){
            noPostcodeResultText.setVisibility(View.GONE);
            postcodeRecyclerView.setVisibility(View.VISIBLE);
        }else{
            noPostcodeResultText.setVisibility(View.VISIBLE);
            postcodeRecyclerView.setVisibility(View.GONE);
        }
        // The adapter gets the same list object this activity changes, and this activity as its
        // edit and delete listener.
        postcodeAdapter = new OrderPostcodeAdapter(this, postcodeList, this);
        postcodeRecyclerView.setAdapter(postcodeAdapter);
    }

    private void setRadiusAdapter() {
        if (radiusList.size() > 0){
            noRadiusResultText.setVisibility(View.GONE);
            radiusRecyclerView.setVisibility(View.VISIBLE);
        }else{
            noRadiusResultText.setVisibility(View.VISIBLE);
            radiusRecyclerView.setVisibility(View.GONE);
        }
        radiusAdapter = new OrderRadiusAdapter(this, radiusList, this);
        radiusRecyclerView.setAdapter(radiusAdapter);
    }

    /**
     * A position of -1 adds a new entry; 0 or more edits the entry at that index, and model is
     * then used only to prefill the fields. Done always builds a new PostcodeModel and stores it
     * in the list, so the model passed in is never changed.
     */
    private void editPostcodePopUp(int position, PostcodeModel model) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.edit_postcode_popup_layout, null, false);

            // get device size
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int mDeviceWidth = displayMetrics.widthPixels;
            int mDeviceHeight = displayMetrics.heightPixels;
            // A focusable popup the size of the screen, which lets its EditTexts take keyboard
            // input. Its height is then set to MATCH_PARENT.
            final PopupWindow filterPopup = new PopupWindow(inflatedView, mDeviceWidth, mDeviceHeight, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

            filterPopup.setOutsideTouchable(false);
            // Only the later call takes effect, so touches outside the popup dismiss it.
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode to receive key events. The back key
            // then only closes the popup, not the activity, and nothing typed is saved.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            EditText prefixET = inflatedView.findViewById(R.id.idPostcodePopupUpPrefixET);
            EditText suffixET = inflatedView.findViewById(R.id.idPostcodePopupUpSuffixET);
            EditText deliveryChargesET = inflatedView.findViewById(R.id.idPostcodePopupUpDeliveryChargesET);
            EditText minOrderAmountET = inflatedView.findViewById(R.id.idPostcodePopupUpMinOrderAmountET);
            EditText minEposOrderAmountET = inflatedView.findViewById(R.id.idPostcodePopupUpMinEposOrderAmountET);
            EditText chargesBelowMinOrderAmountET = inflatedView.findViewById(R.id.idPostcodePopupUpChargesBelowMinOrderAmountET);
            EditText freeChargesAboveET = inflatedView.findViewById(R.id.idPostcodePopupUpFreeChargesAboveET);

            Switch postcodeStatusSwitch = inflatedView.findViewById(R.id.idPostcodePopupUpPostcodeStatusSwitch);

            TextView doneBtn = inflatedView.findViewById(R.id.idPostcodeEditPopUpDoneBtn);
            TextView cancelBtn = inflatedView.findViewById(R.id.idPostcodeEditPopUpCancelBtn);


            // The filter keeps no state between calls, so one instance serves all the amount
            // fields of this popup.
            InputFilter decimalInputFilter = getInputFilter();

            // In edit mode model must not be null. If it were, the first getter call would throw
            // and the outer catch would close the whole screen.
            if (position > -1){

                Log.wtf("PostcodeRadiusSetting -> " , "editPostcodePopUp -> PostcodeModel ->getPostcodePrefix " + model.getPostcodePrefix()) ;
                Log.wtf("PostcodeRadiusSetting -> " , "editPostcodePopUp -> PostcodeModel ->getPostcodeSuffix " + model.getPostcodeSuffix()) ;
                Log.wtf("PostcodeRadiusSetting -> " , "editPostcodePopUp -> PostcodeModel ->getDeliveryCharges " + model.getDeliveryCharges()) ;
                Log.wtf("PostcodeRadiusSetting -> " , "editPostcodePopUp -> PostcodeModel ->getMinimumOrderAmount " + model.getMinimumOrderAmount()) ;
                Log.wtf("PostcodeRadiusSetting -> " , "editPostcodePopUp -> PostcodeModel ->getMinimumEposOrderAmount " + model.getMinimumEposOrderAmount()) ;
                Log.wtf("PostcodeRadiusSetting -> " , "editPostcodePopUp -> PostcodeModel ->getChargesBelowMinimumOrderAmount " + model.getChargesBelowMinimumOrderAmount()) ;

                // A prefix that is null, blank, or the literal text "null" after trimming shows as
                // an empty field; otherwise the trimmed value is shown.
                if (model.getPostcodePrefix() != null && !model.getPostcodePrefix().trim().isEmpty() && !model.getPostcodePrefix().trim().equals("null")) {
                    prefixET.setText(model.getPostcodePrefix().trim());
                } else {
                    prefixET.setText("");
                }
                if (model.getPostcodeSuffix() != null && !model.getPostcodeSuffix().trim().isEmpty() && !model.getPostcodeSuffix().trim().equals("null")) {
                    suffixET.setText(model.getPostcodeSuffix().trim());
                } else {
                    suffixET.setText("");
                }
                if (model.getDeliveryCharges() != null) {
                    // Null amounts show as "0.00". %.2f rounds to two places and uses a point as
                    // the decimal separator, e.g. 2.5 becomes "2.50".
                    deliveryChargesET.setText(String.format(Locale.US, "%.2f", model.getDeliveryCharges()));
                } else {
                    deliveryChargesET.setText(String.format(Locale.US, "%.2f", 0.00));
                }
                if (model.getMinimumOrderAmount() != null) {
                    minOrderAmountET.setText(String.format(Locale.US, "%.2f", model.getMinimumOrderAmount()));
                } else {
                    minOrderAmountET.setText(String.format(Locale.US, "%.2f", 0.00));
                }
                if (model.getMinimumEposOrderAmount() != null) {
                    minEposOrderAmountET.setText(String.format(Locale.US, "%.2f", model.getMinimumEposOrderAmount()));
                } else {
                    minEposOrderAmountET.setText(String.format(Locale.US, "%.2f", 0.00));
                }
                if (model.getChargesBelowMinimumOrderAmount() != null) {
                    chargesBelowMinOrderAmountET.setText(String.format(Locale.US, "%.2f", model.getChargesBelowMinimumOrderAmount()));
                } else {
                    chargesBelowMinOrderAmountET.setText(String.format(Locale.US, "%.2f", 0.00));
                }
                if (model.getFreeChargesAbove() != null) {
                    freeChargesAboveET.setText(String.format(Locale.US, "%.2f", model.getFreeChargesAbove()));
                } else {
                    freeChargesAboveET.setText(String.format(Locale.US, "%.2f", 0.00));
                }

                // The switch shows the stored active flag only in edit mode; an added entry keeps
                // the switch's state from the layout.
                postcodeStatusSwitch.setChecked(model.getIsActive());
            }

            // setFilters replaces any filters already on the field, including ones declared in the
            // layout. These are installed after the prefill above, so a stored amount that does not
            // fit the pattern, such as 1000.00, is still shown and kept; only typing follows it.
            deliveryChargesET.setFilters(new InputFilter[] {decimalInputFilter});
            minOrderAmountET.setFilters(new InputFilter[] {decimalInputFilter});
            chargesBelowMinOrderAmountET.setFilters(new InputFilter[] {decimalInputFilter});
            freeChargesAboveET.setFilters(new InputFilter[] {decimalInputFilter});

            doneBtn.setOnClickListener(v -> {
                // Only the prefix is required; an empty suffix is stored as an empty string.
                if (prefixET.getText().toString().trim().isEmpty()){
                    Toast.makeText(PostcodeRadiusSetting.this, "Please enter the postcode prefix.",
                            Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        PostcodeModel postcodeModel = new PostcodeModel();

                        postcodeModel.setPostcodePrefix(prefixET.getText().toString().trim());
                        postcodeModel.setPostcodeSuffix(suffixET.getText().toString().trim());
                        // Empty fields are stored as 0.0. Text the filter allows but
                        // Double.parseDouble rejects, such as a lone ".", throws here. The catch
                        // below shows a message and the popup stays open.
                        postcodeModel.setDeliveryCharges(Double.parseDouble(deliveryChargesET.getText().toString().trim().isEmpty() ? "0.0" : deliveryChargesET.getText().toString().trim()));
                        postcodeModel.setMinimumOrderAmount(Double.parseDouble(minOrderAmountET.getText().toString().trim().isEmpty() ? "0.0" : minOrderAmountET.getText().toString().trim()));
                        postcodeModel.setMinimumEposOrderAmount(Double.parseDouble(minEposOrderAmountET.getText().toString().trim().isEmpty() ? "0.0" : minEposOrderAmountET.getText().toString().trim()));
                        postcodeModel.setChargesBelowMinimumOrderAmount(Double.parseDouble(chargesBelowMinOrderAmountET.getText().toString().trim().isEmpty() ? "0.0" : chargesBelowMinOrderAmountET.getText().toString().trim()));
                        postcodeModel.setFreeChargesAbove(Double.parseDouble(freeChargesAboveET.getText().toString().trim().isEmpty() ? "0.0" : freeChargesAboveET.getText().toString().trim()));

                        // The switch value is read at the moment Done is pressed, so toggling it
                        // and then cancelling changes nothing.
                        postcodeModel.setIsActive(postcodeStatusSwitch.isChecked());

                        // Edit replaces the entry at the index passed when the popup opened; add
                        // appends it after the last entry.
                        if (position > -1) {
                            postcodeList.set(position, postcodeModel);
                        } else {
                            postcodeList.add(postcodeModel);
                        }

                        // The adapter is rebuilt before the popup closes. The change stays on the
                        // device until Update sends it.
                        setPostcodeAdapter();
                        filterPopup.dismiss();
                    }catch (Exception e){
                        // A bad number keeps the popup open with what was typed, so the user can
                        // correct it.
                        e.printStackTrace();
                        Log.wtf("PostcodeRadiusSetting -> Error:" , "editPostcodePopUp -> doneBtn -> onClick -> catch (Exception e) " + e.getMessage()) ;
                        Toast.makeText(PostcodeRadiusSetting.this, "Please enter valid amounts.",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }) ;
            cancelBtn.setOnClickListener(v -> {
                filterPopup.dismiss();
            });
        }catch (Exception e){
            // Any failure while building or showing the popup closes the whole screen, not just
            // the popup.
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish() ;
        }
    }

    /**
     * Works like editPostcodePopUp, with two distances and two switches. Both distances are
     * required on Done, and the amounts follow the same empty-to-0.0 rule.
     */
    private void editRadiusPopUp(int position, RadiusModel model) {
        try {

            LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.edit_radius_popup_layout, null, false);

            // get device size
            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int mDeviceWidth = displayMetrics.widthPixels;
            int mDeviceHeight = displayMetrics.heightPixels;
            // The same full-screen focusable popup setup as the postcode editor, so its EditTexts
            // can take keyboard input.
            final PopupWindow filterPopup = new PopupWindow(inflatedView, mDeviceWidth, mDeviceHeight, true);
            filterPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            // The back key closes only this popup, and nothing typed is saved.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // handle back button
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            EditText fromET = inflatedView.findViewById(R.id.idRadiusPopupUpFromET);
            EditText toEt = inflatedView.findViewById(R.id.idRadiusPopupUpToET);
            EditText deliveryChargesET = inflatedView.findViewById(R.id.idRadiusPopupUpDeliveryChargesET);
            EditText minOrderAmountET = inflatedView.findViewById(R.id.idRadiusPopupUpMinOrderAmountET);
            EditText minEposOrderAmountET = inflatedView.findViewById(R.id.idRadiusPopupUpMinEposOrderAmountET);
            EditText chargesBelowMinOrderAmountET = inflatedView.findViewById(R.id.idRadiusPopupUpChargesBelowMinOrderAmountET);
            EditText freeChargesAboveET = inflatedView.findViewById(R.id.idRadiusPopupUpFreeChargesAboveET);

            Switch extraChargesSwitch = inflatedView.findViewById(R.id.idRadiusPopupUpRadiusExtraChargesSwitch);
            Switch radiusStatusSwitch = inflatedView.findViewById(R.id.idRadiusPopupUpRadiusStatusSwitch);

            TextView doneBtn = inflatedView.findViewById(R.id.idRadiusEditPopUpDoneBtn);
            TextView cancelBtn = inflatedView.findViewById(R.id.idRadiusEditPopUpCancelBtn);


            InputFilter decimalInputFilter = getInputFilter();

            // In edit mode, distances are prefilled in the same two-decimal US format as amounts;
            // for example a stored 3 shows as "3.00", and a null shows as "0.00".
            if (position > -1){

                if (model.getFromDistance() != null) {
                    fromET.setText(String.format(Locale.US, "%.2f", model.getFromDistance()));
                } else {
                    fromET.setText(String.format(Locale.US, "%.2f", 0.00));
                }
                if (model.getToDistance() != null) {
                    toEt.setText(String.format(Locale.US, "%.2f", model.getToDistance()));
                } else {
                    toEt.setText(String.format(Locale.US, "%.2f", 0.00));
                }
                if (model.getDeliveryCharges() != null) {
                    deliveryChargesET.setText(String.format(Locale.US, "%.2f", model.getDeliveryCharges()));
                } else {
                    deliveryChargesET.setText(String.format(Locale.US, "%.2f", 0.00));
                }
                if (model.getMinimumOrderAmount() != null) {
                    minOrderAmountET.setText(String.format(Locale.US, "%.2f", model.getMinimumOrderAmount()));
                } else {
                    minOrderAmountET.setText(String.format(Locale.US, "%.2f", 0.00));
                }
                if (model.getMinimumEposOrderAmount() != null) {
                    minEposOrderAmountET.setText(String.format(Locale.US, "%.2f", model.getMinimumEposOrderAmount()));
                } else {
                    minEposOrderAmountET.setText(String.format(Locale.US, "%.2f", 0.00));
                }
                if (model.getChargesBelowMinimumOrderAmount() != null) {
                    chargesBelowMinOrderAmountET.setText(String.format(Locale.US, "%.2f", model.getChargesBelowMinimumOrderAmount()));
                } else {
                    chargesBelowMinOrderAmountET.setText(String.format(Locale.US, "%.2f", 0.00));
                }
                if (model.getFreeChargesAbove() != null) {
                    freeChargesAboveET.setText(String.format(Locale.US, "%.2f", model.getFreeChargesAbove()));
                } else {
                    freeChargesAboveET.setText(String.format(Locale.US, "%.2f", 0.00));
                }

                // Both switches show the stored flags only in edit mode; an added entry keeps
                // their states from the layout.
                extraChargesSwitch.setChecked(model.getApplyExtraCharge());
                radiusStatusSwitch.setChecked(model.getIsActive());
            }

            // As in the postcode popup, the distance fields and the minimum EPOS amount field get
            // no filter here. The filter is set after the prefill, so prefilled text is kept as it
            // is.
            deliveryChargesET.setFilters(new InputFilter[] {decimalInputFilter});
            minOrderAmountET.setFilters(new InputFilter[] {decimalInputFilter});
            chargesBelowMinOrderAmountET.setFilters(new InputFilter[] {decimalInputFilter});
            freeChargesAboveET.setFilters(new InputFilter[] {decimalInputFilter});

            doneBtn.setOnClickListener(v -> {
                // The checks run in order and stop at the first failure, so an empty "from" field
                // is reported even when "to" is also empty.
                if (fromET.getText().toString().trim().isEmpty()){
                    Toast.makeText(PostcodeRadiusSetting.this, "Please enter from distance.",
                            Toast.LENGTH_SHORT).show();
                } else if (toEt.getText().toString().trim().isEmpty()) {
                    Toast.makeText(PostcodeRadiusSetting.this, "Please enter to distance.",
                            Toast.LENGTH_SHORT).show();
                }else{
                    try {
                        RadiusModel radiusModelModel = new RadiusModel();
                        // Empty fields become 0.0. A parse failure is caught below, which shows
                        // a message and leaves the popup open.
                        radiusModelModel.setFromDistance(Double.parseDouble(fromET.getText().toString().trim().isEmpty() ? "0.0" : fromET.getText().toString().trim()));
                        radiusModelModel.setToDistance(Double.parseDouble(toEt.getText().toString().trim().isEmpty() ? "0.0" : toEt.getText().toString().trim()));
                        radiusModelModel.setDeliveryCharges(Double.parseDouble(deliveryChargesET.getText().toString().trim().isEmpty() ? "0.0" : deliveryChargesET.getText().toString().trim()));
                        radiusModelModel.setMinimumOrderAmount(Double.parseDouble(minOrderAmountET.getText().toString().trim().isEmpty() ? "0.0" : minOrderAmountET.getText().toString().trim()));
                        radiusModelModel.setMinimumEposOrderAmount(Double.parseDouble(minEposOrderAmountET.getText().toString().trim().isEmpty() ? "0.0" : minEposOrderAmountET.getText().toString().trim()));
                        radiusModelModel.setChargesBelowMinimumOrderAmount(Double.parseDouble(chargesBelowMinOrderAmountET.getText().toString().trim().isEmpty() ? "0.0" : chargesBelowMinOrderAmountET.getText().toString().trim()));
                        radiusModelModel.setFreeChargesAbove(Double.parseDouble(freeChargesAboveET.getText().toString().trim().isEmpty() ? "0.0" : freeChargesAboveET.getText().toString().trim()));

                        // Both switch states are read when Done is pressed and stored with the new
                        // entry.
                        radiusModelModel.setApplyExtraCharge(extraChargesSwitch.isChecked());
                        radiusModelModel.setIsActive(radiusStatusSwitch.isChecked());

                        // Edit replaces the entry at the index passed when the popup opened; add
                        // appends it to radiusList.
                        if (position > -1) {
                            radiusList.set(position, radiusModelModel);
                        } else {
                            radiusList.add(radiusModelModel);
                        }

                        // The adapter is rebuilt before the popup closes, and the change is sent
                        // only on Update.
                        setRadiusAdapter();
                        filterPopup.dismiss();

                    }catch (Exception e){
                        // A parse failure keeps the popup open so the values can be corrected.
                        e.printStackTrace();
                        Log.wtf("PostcodeRadiusSetting -> Error:" , "editRadiusPopUp -> doneBtn -> onClick -> catch (Exception e) " + e.getMessage()) ;
                        Toast.makeText(PostcodeRadiusSetting.this, "Please enter valid values.",
                                Toast.LENGTH_SHORT).show();
                    }

                }
            }) ;
            cancelBtn.setOnClickListener(v -> {
                filterPopup.dismiss();
            });
        }catch (Exception e){
            // A setup failure here closes the whole screen, as in the postcode popup.
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish() ;
        }
    }

    /**
     * Called by the postcode adapter. It passes the index and the item through so the popup opens
     * in edit mode.
     */
    @Override
    public void onEditPostcode(int position, PostcodeModel data) {
        editPostcodePopUp(position, data);
    }

    /**
     * Removes the entry from the local list only; the server keeps it until Update sends the
     * shorter list. position must be a valid index, or remove throws.
     */
    @Override
    public void deletePostcode(int position) {
        postcodeList.remove(position);
        setPostcodeAdapter();
    }

    /**
     * Called by the radius adapter to open the radius popup in edit mode for that index.
     */
    @Override
    public void onEditRadius(int position, RadiusModel data) {
        editRadiusPopUp(position, data);
    }

    @Override
    public void deleteRadius(int position) {
        radiusList.remove(position);
        setRadiusAdapter();
    }

    /**
     * Builds the text the field would hold after the change, by putting source[start, end) in
     * place of dest[dstart, dend), and accepts it only if it has at most 3 digits before the point
     * and at most 2 after. Empty text, ".", ".5" and "123.45" pass; "1234" and "1.234" do not. For
     * example, with "12.3" typing "4" gives "12.34" and is kept, but typing "5" next gives
     * "12.345", so "" is returned and the key is dropped.
     */
    private InputFilter getInputFilter() {
        return new InputFilter() {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder builder = new StringBuilder(dest);
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                // With the constants above, the pattern reads as an optional group of 1 to 3
                // digits, then an optional point followed by 0 to 2 digits. Changing either
                // constant changes the allowed lengths.
                if (!builder.toString().matches(
                        "(([0-9]{1})([0-9]{0," + (maxDigitsBeforeDecimalPoint - 1) + "})?)?(\\.[0-9]{0," + maxDigitsAfterDecimalPoint + "})?"
                )) {
                    // A deletion has an empty source. If removing text would leave an invalid
                    // value, the removed part is returned so it stays; for example, deleting the
                    // point in "123.45" would give "12345", so the "." is put back.
                    if(source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }

                // Returning null tells the framework to keep the change exactly as typed.
                return null;
            }
        };
    }

    /**
     * Does not call super.onBackPressed(); the back key is handled only by
     * onBackPressedAnyWhere(). While an edit popup is open, the popup's own key listener handles
     * the back key first.
     */
    @Override
    public void onBackPressed() {
        Helper.appendLogText("PostcodeRadiusSetting - Device Back Button Clicked.") ;
        onBackPressedAnyWhere();
    }
}
