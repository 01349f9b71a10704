/*
 * Lets a merchant view and edit per-day order time slots for four order types (Delivery, Pickup,
 * WalkIn and EatIn) and block a single slot on a chosen date. onCreate loads all four lists with
 * one GET through getTimeSlots, and setSlotAdapter shows the slots for the type and day picked in
 * the two segment groups. Adding, editing and deleting change only the in-memory lists. Nothing
 * reaches the server until Update runs makeFinalJsonObject, which sends every list in one PUT and
 * reloads on success. Blocking a slot differs: its popup sends its own PUT at once. The add, edit,
 * delete and block handlers all read the shared deliveryType and day fields, so each change lands
 * in the list now on screen.
 */
package com.pritano.business.view.order;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.ceryle.radiorealbutton.RadioRealButton;
import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.order.OrderSlotAdapter;
import com.pritano.business.controller.ItemMoveCallback;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderSlotsModels.OrderTimeSlot;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Also serves as the slot adapter's listener. The adapter reports a row position to onEditSlot,
 * onBlockSlot or deleteSlot, and that position is read against the list chosen by deliveryType and
 * day. Every place that changes those two fields also calls setSlotAdapter, which keeps the shown
 * rows and the indexed list in step.
 */
public class OrderAddSlotsActivity extends MainDrawerActivity implements OrderSlotAdapter.IOnEditSlotListener {

    /**
     * Simple class name, passed to SessionManager together with the application context.
     */
    final String className = getClass().getSimpleName();

    private ImageView backBtn;
    private RecyclerView slotRecyclerView;
    private TextView noResultTV;
    private TextView blockedSlotBtn, addSlotBtn, updateSlotBtn, cancelBtn;
    private RadioRealButtonGroup segDayGroup, segDeliveryTypeGroup;
    private RadioRealButton radMondayBtn;
    private OrderSlotAdapter slotAdapter;

    /**
     * Index of the selected order type: 0 Delivery, 1 Pickup, 2 WalkIn, 3 EatIn. It matches the
     * segment positions and the switch cases throughout, and it picks which of the four slot lists
     * the handlers read and change.
     */
    private int deliveryType = 0;
    /**
     * Index of the selected day segment, used directly as an index into the chosen type's list.
     * The order of each list must therefore match the order of the day buttons. It is reset to 0
     * whenever the order type changes.
     */
    private int day = 0;
    /**
     * Order type names. The current one becomes the last path segment of the block-slot URL and
     * the Type field of that request's body. It also appears in the block popup's day line.
     */
    private final String TEXT_DELIVERY = "Delivery", TEXT_PICKUP = "Pickup", TEXT_WALK_IN = "WalkIn", TEXT_EAT_IN = "EatIn";
    /**
     * deliveryTypeText follows deliveryType and starts as Delivery to match deliveryType 0.
     * slotText holds the slot shown in the block popup so that the popup's done handler can send
     * it.
     */
    private String deliveryTypeText = TEXT_DELIVERY, slotText = "";

    /**
     * Each list holds one entry per day, with the day's getDay() value and its slot strings.
     * getTimeSlots replaces all four on each successful load, and the add, edit and delete
     * handlers change the inner slot lists in place. Until the first load they are empty, so
     * setSlotAdapter shows the no-slots-for-any-day message.
     */
    private List<OrderTimeSlot> deliveryTimeSlots=new ArrayList<>();
    private List<OrderTimeSlot> pickupTimeSlots=new ArrayList<>();
    private List<OrderTimeSlot> walkInTimeSlots=new ArrayList<>();
    private List<OrderTimeSlot> eatInTimeSlots=new ArrayList<>();

    private SessionManager session;
    private NetworkManager networkManager;
    private HashMap<String, String> merchantSession;
    /**
     * The ItemTouchHelper now attached to the list. It is kept so that setSlotAdapter can detach
     * it before attaching a new one; otherwise each rebinding would leave another helper handling
     * drags on the same RecyclerView.
     */
    private ItemTouchHelper globalTouchHelper;
    /**
     * Kept as a field, not a local, so onBlockSlot can close an open block popup before opening
     * another. The popup's own back, cancel and done handlers also check through it whether the
     * popup is still showing.
     */
    private PopupWindow blockedSlotDatePopup;

    /**
     * Slot start and end taken from the row being edited in showEditSlotPopup. The time pickers
     * read them so they open at the slot's current time. They are not updated when a new time is
     * picked in that popup.
     */
    private String fromText="", toText="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Helper.appendLogText("OrderAddSlotsActivity - Started - onCreate()");

        // The session's user info map supplies BrandFlavor, which becomes the last path segment of
        // both the load URL and the update URL.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        networkManager = NetworkManager.getInstance(this);

         // The drawer setup receives this screen's layout, so it runs before initialization(),
         // which looks up views by the ids in that layout.
         onCreateDrawer(savedInstanceState, R.layout.activity_order_add_slots);

        //Get Current Window.
        Window window = this.getWindow();
        //This will not allow the screen to go off.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Order matters. Views and listeners must exist before getTimeSlots, because its callback
        // rebinds the RecyclerView and wires the Update button.
        initialization();
        setupHeader();
        getTimeSlots();
    }

    private void initialization() {
        try{
            backBtn = findViewById(R.id.idBackBtn);
            blockedSlotBtn = findViewById(R.id.idOrderAddSlotBlockedSlotButton);
            segDeliveryTypeGroup = findViewById(R.id.idOrderAddSlotSegDeliveryTypeBtnGroup);
            segDayGroup =  findViewById(R.id.idOrderAddSlotSegDaysBtnGroup);
            radMondayBtn = findViewById(R.id.idCustomerSegBtnMonday);
            addSlotBtn = findViewById(R.id.idOrderAddSlotAddBtn);
            slotRecyclerView = findViewById(R.id.idOrderAddSlotRecyclerView);
            noResultTV = findViewById(R.id.idNoResultTextView);
            updateSlotBtn = findViewById(R.id.idOrderAddSlotUpdateBtnTV);
            cancelBtn = findViewById(R.id.idOrderAddSlotCancelBtnTV);

            backBtn.setOnClickListener(v -> {
                Helper.appendLogText("OrderAddSlotsActivity - Back Button Clicked - Activity Closed.");
                finish();
            });

            // Opens OrderBlockedSlotActivity without passing any extras.
            blockedSlotBtn.setOnClickListener(v ->
                    startActivity(new Intent(this, OrderBlockedSlotActivity.class)));

            addSlotBtn.setOnClickListener(v ->
                    showAddSlotPopup());

            // Switching order type returns the view to the first day. day is reset and the Monday
            // segment is clicked so the day bar shows it. Then the type fields are set, and
            // setSlotAdapter runs with the new type and day 0, whatever the Monday click itself
            // triggered.
            segDeliveryTypeGroup.setOnClickedButtonListener((button, position) -> {
                day = 0;
                radMondayBtn.performClick();

                deliveryType = position;
                // Maps segment positions 0 to 3 onto the order type names. There is no default
                // branch, so any other position leaves the name unchanged while deliveryType still
                // takes the position.
                switch (position) {
                    case 0:
                        deliveryTypeText = TEXT_DELIVERY;
                        break;
                    case 1:
                        deliveryTypeText = TEXT_PICKUP;
                        break;
                    case 2:
                        deliveryTypeText = TEXT_WALK_IN;
                        break;
                    case 3:
                        deliveryTypeText = TEXT_EAT_IN;
                        break;
                }
                setSlotAdapter(deliveryType, day);
            });

            // Picking a day changes only the day index. The order type stays the same, and the
            // list is rebound for that type.
            segDayGroup.setOnClickedButtonListener((button, position) -> {
                day = position;
                setSlotAdapter(deliveryType, position);
            });

            cancelBtn.setOnClickListener(v -> finish());

            // The size is not fixed because rows are added and removed, and the whole adapter is
            // replaced, as slots change.
            slotRecyclerView.setHasFixedSize(false);
            slotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the caller's NAME extra as the title. When the extra is missing or only whitespace,
     * the title falls back to Settings.
     */
    private void setupHeader() {
        try {
            TextView headerTitle = findViewById(R.id.idTitle);
            String title = getIntent().getStringExtra("NAME");

            if (title != null && !title.trim().isEmpty())
                headerTitle.setText(title);
            else
                headerTitle.setText("Settings");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //This method will get all the time slots for the four types...
    private void getTimeSlots(){
        // Called from onCreate and again after a successful update. Each call shows its own
        // progress dialog, and every callback branch dismisses it.
        Helper.appendLogText("OrderAddSlotsActivity - getTimeSlots()");
        try{
            // Not cancelable, so the screen stays blocked until the request answers or fails.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Please wait getting data...");
            progressDialog.show();

            /*
             * Url: /api/Order/getTimeSlots/{brandFlavor}
             * */

            String url = "/api/Order/getTimeSlots/" + merchantSession.get("BrandFlavor");

            Helper.appendLogText("OrderAddSlotsActivity - getTimeSlots() - API Called. \nURL -> " + url);

            // A GET with no body, with the merchant's BrandFlavor as the last path segment. Any
            // outcome other than status 200 with all four arrays parsed closes this screen, since
            // the editor cannot work without the lists.
            networkManager.jsonObjectRequest(null,
                    url, Request.Method.GET, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Helper.appendLogText("OrderAddSlotsActivity - getTimeSlots() - onSuccess()");

                            Log.wtf("OrderAddSlotsActivity ---> ", "Result of the API ----> " + result);
                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }

                            try{
                                JSONObject obj = new JSONObject(result);
                                JSONObject infoObj = obj.getJSONObject("Info");
                                Log.wtf("OrderAddSlotsActivity ---> ", "info object status ----> " + infoObj.getInt("Status"));
                                // The status is read from the response's Info object. A response
                                // without Info or Status throws into the catch below, which also
                                // closes the screen.
                                if(infoObj.getInt("Status") == 200){
                                    Helper.appendLogText("OrderAddSlotsActivity - getTimeSlots() - onSuccess() - Status 200");

                                    // Jackson reads each JSON array into a List<OrderTimeSlot>,
                                    // one call per order type. If one array is missing,
                                    // getJSONArray throws at that point; the lists assigned before
                                    // it keep their new contents, and the catch closes the screen.
                                    ObjectMapper objectMapper = new ObjectMapper();
                                    TypeFactory typeFactory = objectMapper.getTypeFactory();
                                    CollectionType collectionType = typeFactory.constructCollectionType(List.class, OrderTimeSlot.class);
                                    deliveryTimeSlots = objectMapper.readValue(obj.getJSONArray("DeliveryTimeSlots").toString(), collectionType);
                                    pickupTimeSlots = objectMapper.readValue(obj.getJSONArray("PickupTimeSlots").toString(), collectionType);
                                    walkInTimeSlots = objectMapper.readValue(obj.getJSONArray("WalkInTimeSlots").toString(), collectionType);
                                    eatInTimeSlots = objectMapper.readValue(obj.getJSONArray("EatInTimeSlots").toString(), collectionType);
                                    // Rebinds with the current type and day, so after a save and
                                    // reload the user stays on the same segments.
                                    setSlotAdapter(deliveryType, day);

                                    // The Update button gets its listener only here, after a
                                    // successful load, so tapping it earlier does nothing. Each
                                    // reload sets the same action again.
                                    updateSlotBtn.setOnClickListener(v -> makeFinalJsonObject());
                                }else{
                                    Helper.appendLogText("OrderAddSlotsActivity - getTimeSlots() - onSuccess() - Status NOT 200");

                                    if(progressDialog != null && progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                    Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Something went wrong, Please try again..", "DISMISS",
                                            getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                    // A failed status leaves nothing to edit, so the screen closes
                                    // after the snackbar is requested.
                                    finish();
                                }
                            }catch (Exception e){
                                Helper.appendLogText("OrderAddSlotsActivity - getTimeSlots() - Exception " + Helper.getStackTrace(e));
                                e.printStackTrace();
                                if(progressDialog != null && progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                                Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Something went wrong: Please try again after some time.", "DISMISS",
                                        getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                finish();
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            Helper.appendLogText("OrderAddSlotsActivity - getTimeSlots() - onError(VolleyError volleyError) - Network Error.");

                            volleyError.printStackTrace();
                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            finish();
                            Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Network Error: Please try again after some time.", "DISMISS",
                                    getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    });
        }catch (Exception e){
            Helper.appendLogText("OrderAddSlotsActivity - getTimeSlots() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            finish();
            Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Something went wrong, please try again.", "DISMISS",
                    getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    //This method will make final json object and call update api...
    private void makeFinalJsonObject(){
        // Rebuilds the whole payload from the four in-memory lists, so the PUT carries every type
        // and day, not only the one on screen. Each day becomes an object with _Day set to that
        // day's getDay() value and _Slots as an array. For a day holding one slot, _Slots is a
        // one-element array such as 09:00 AM - 05:00 PM.
        try{
            JSONObject mainObj = new JSONObject();

            JSONArray deliverySlotArray = new JSONArray();
            JSONArray pickupSlotArray = new JSONArray();
            JSONArray walkInSlotArray = new JSONArray();
            JSONArray eatInSlotArray = new JSONArray();
            // Slots are copied one by one at matching indexes, so the server receives them in list
            // order, which is also the order on screen.
            for(int i = 0; i < deliveryTimeSlots.size(); i++){
                JSONObject object = new JSONObject();
                object.put("_Day", deliveryTimeSlots.get(i).getDay());
                JSONArray slotArray = new JSONArray();
                for(int j = 0; j < deliveryTimeSlots.get(i).getSlots().size(); j++){
                    slotArray.put(j, deliveryTimeSlots.get(i).getSlots().get(j));
                }
                object.put("_Slots", slotArray);
                deliverySlotArray.put(i, object);
            }
            // The same day-object shape is built for Pickup, WalkIn and EatIn in turn.
            for(int i = 0; i < pickupTimeSlots.size(); i++){
                JSONObject object = new JSONObject();
                object.put("_Day", pickupTimeSlots.get(i).getDay());
                JSONArray slotArray = new JSONArray();
                for(int j = 0; j < pickupTimeSlots.get(i).getSlots().size(); j++){
                    slotArray.put(j, pickupTimeSlots.get(i).getSlots().get(j));
                }
                object.put("_Slots", slotArray);
                pickupSlotArray.put(i, object);
            }
            for(int i = 0; i < walkInTimeSlots.size(); i++){
                JSONObject object = new JSONObject();
                object.put("_Day", walkInTimeSlots.get(i).getDay());
                JSONArray slotArray = new JSONArray();
                for(int j = 0; j < walkInTimeSlots.get(i).getSlots().size(); j++){
                    slotArray.put(j, walkInTimeSlots.get(i).getSlots().get(j));
                }
                object.put("_Slots", slotArray);
                walkInSlotArray.put(i, object);
            }
            for(int i = 0; i < eatInTimeSlots.size(); i++){
                JSONObject object = new JSONObject();
                object.put("_Day", eatInTimeSlots.get(i).getDay());
                JSONArray slotArray = new JSONArray();
                for(int j = 0; j < eatInTimeSlots.get(i).getSlots().size(); j++){
                    slotArray.put(j, eatInTimeSlots.get(i).getSlots().get(j));
                }
                object.put("_Slots", slotArray);
                eatInSlotArray.put(i, object);
            }

            // The top-level keys use the same names as the arrays read in getTimeSlots.
            mainObj.put("DeliveryTimeSlots", deliverySlotArray);
            mainObj.put("PickupTimeSlots", pickupSlotArray);
            mainObj.put("WalkInTimeSlots", walkInSlotArray);
            mainObj.put("EatInTimeSlots", eatInSlotArray);

            Log.wtf("OrderAddSlotsActivity ---> ", "makeFinalJsonObject -> main object for API ----> " + mainObj);

            // A JSON error while building the payload goes to the catch below, so no request is
            // sent and the snackbar reports the failure.
            updateTimeSlot(mainObj);
        }catch (Exception e){
            e.printStackTrace();
            Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Unable to add slots, Error : catch (Exception e) makeFinalJsonObject()", "DISMISS",
                    getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    //This method will update time slots...
    private void updateTimeSlot(JSONObject mainObj) {
        Helper.appendLogText("OrderAddSlotsActivity - updateTimeSlot()");
        // Sends the payload from makeFinalJsonObject as a PUT to the BrandFlavor update URL. A
        // failed save, unlike a failed load, keeps the screen open with the unsaved edits still in
        // memory, so the user can press Update again.
        try {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Updating slots...");
            progressDialog.show();

            /*
             * Url: /api/Order/updateTimeSlots/{brandFlavor}
             * */

            String url = "/api/Order/updateTimeSlots/" + merchantSession.get("BrandFlavor");

            Helper.appendLogText("OrderAddSlotsActivity - updateTimeSlot() - API Called. \nURL -> " + url + "\nObject sent -> " +  mainObj.toString());

            Log.wtf("OrderAddSlotsActivity ---> ", "updateTimeSlot -> main object for API ----> " + mainObj);

            networkManager.jsonObjectRequest(mainObj,
                    url, Request.Method.PUT, new NetworkCallback() {
                        @Override
                        public void onSuccess(String result) {
                            Helper.appendLogText("OrderAddSlotsActivity - updateTimeSlot() - onSuccess()");

                            Log.wtf("OrderAddSlotsActivity ---> ", "updateTimeSlot -> Result of the API ----> " + result);
                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            try{
                                JSONObject obj = new JSONObject(result);
                                JSONObject infoObj = obj.getJSONObject("Info");
                                Log.wtf("OrderAddSlotsActivity ---> ", "updateTimeSlot -> info object status ----> " + infoObj.getInt("Status"));
                                if(infoObj.getInt("Status") == 200){
                                    Helper.appendLogText("OrderAddSlotsActivity - updateTimeSlot() - onSuccess() - Status 200");

                                    // On success, reloads from the server so the lists shown are
                                    // the ones stored. getTimeSlots opens its own progress dialog,
                                    // because this one is already dismissed.
                                    getTimeSlots();
                                    Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Updated Successfully.", "DISMISS", getResources().getColor(R.color.white),
                                            getResources().getColor(R.color.colorGreen));
                                }else{
                                    Helper.appendLogText("OrderAddSlotsActivity - updateTimeSlot() - onSuccess() - Status NOT 200");
                                    if(progressDialog != null && progressDialog.isShowing()){
                                        progressDialog.dismiss();
                                    }
                                    Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Something went wrong, Please try again..", "DISMISS",
                                            getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }
                            }catch (Exception e){
                                Helper.appendLogText("OrderAddSlotsActivity - updateTimeSlot() - Exception " + Helper.getStackTrace(e));
                                e.printStackTrace();
                                if(progressDialog != null && progressDialog.isShowing()){
                                    progressDialog.dismiss();
                                }
                                Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Something went wrong: Please try again after some time.", "DISMISS",
                                        getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }
                        }

                        @Override
                        public void onError(VolleyError volleyError) {
                            Helper.appendLogText("OrderAddSlotsActivity - updateTimeSlot() - onError(VolleyError volleyError) - Network Error.");

                            volleyError.printStackTrace();
                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Network Error: Please try again after some time.", "DISMISS",
                                    getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    });
        } catch (Exception e) {
            Helper.appendLogText("OrderAddSlotsActivity - updateTimeSlot() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Something went wrong: Please try again after some time.", "DISMISS",
                    getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Rebinds the RecyclerView to the slots of one type and day. Each of the four cases runs the
     * same steps on its own list: build a new adapter over that day's slot list, swap the drag
     * helper, set the adapter, then show or hide the empty message. For example, deliveryType 1
     * and day 2 show pickupTimeSlots.get(2).getSlots(). If that list has no entries, the message
     * reads No slots available for, followed by that entry's getDay() value.
     */
    private void setSlotAdapter(int deliveryType, int day) {
        Log.wtf("OrderAddSlotsActivity -> setSlotAdapter", " -> deliveryType -> " + deliveryType);
        Log.wtf("OrderAddSlotsActivity -> setSlotAdapter", " -> day -> " + day);
        // Hidden first, so each branch only has to show it when needed.
        noResultTV.setVisibility(View.GONE);
        try {
            switch (deliveryType) {
                case 0:
                    // An empty outer list means nothing is loaded for this type, either before the
                    // first response or because the server sent an empty array.
                    if (!deliveryTimeSlots.isEmpty()) {
                        slotAdapter = new OrderSlotAdapter(deliveryTimeSlots.get(day).getSlots(), this, this);

                        try {
                            // A new ItemTouchHelper is built around the new adapter. The previous
                            // helper is detached first, since it was built for the adapter being
                            // replaced.
                            ItemTouchHelper.Callback callback = new ItemMoveCallback(slotAdapter);
                            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);

                            // Passing null to attachToRecyclerView detaches the previous helper
                            // from the list.
                            if (globalTouchHelper != null)
                                globalTouchHelper.attachToRecyclerView(null);

                            touchHelper.attachToRecyclerView(slotRecyclerView);

                            globalTouchHelper = touchHelper;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        slotRecyclerView.setAdapter(slotAdapter);

                        if (deliveryTimeSlots.get(day).getSlots().size() > 0) {
                            noResultTV.setVisibility(View.GONE);
                        } else {
                            noResultTV.setVisibility(View.VISIBLE);
                            noResultTV.setText("No slots available for " + deliveryTimeSlots.get(day).getDay());
                        }
                    }else{
                        // A fresh empty adapter replaces any rows still shown from another type or
                        // day. The drag helper is left as it was.
                        slotAdapter = new OrderSlotAdapter(new ArrayList<>(), this, this);
                        slotRecyclerView.setAdapter(slotAdapter);
                        noResultTV.setVisibility(View.VISIBLE);
                        noResultTV.setText("No slots available for any day.");
                    }
                    break;
                case 1:
                    // Same steps as the Delivery case, on pickupTimeSlots.
                    if (!pickupTimeSlots.isEmpty()) {
                        slotAdapter = new OrderSlotAdapter(pickupTimeSlots.get(day).getSlots(), this, this);

                        try {
                            ItemTouchHelper.Callback callback = new ItemMoveCallback(slotAdapter);
                            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);

                            if (globalTouchHelper != null)
                                globalTouchHelper.attachToRecyclerView(null);

                            touchHelper.attachToRecyclerView(slotRecyclerView);

                            globalTouchHelper = touchHelper;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        slotRecyclerView.setAdapter(slotAdapter);

                        if (pickupTimeSlots.get(day).getSlots().size() > 0) {
                            noResultTV.setVisibility(View.GONE);
                        } else {
                            noResultTV.setVisibility(View.VISIBLE);
                            noResultTV.setText("No slots available for " + pickupTimeSlots.get(day).getDay());
                        }
                    }else{
                        slotAdapter = new OrderSlotAdapter(new ArrayList<>(), this, this);
                        slotRecyclerView.setAdapter(slotAdapter);
                        noResultTV.setVisibility(View.VISIBLE);
                        noResultTV.setText("No slots available for any day.");
                    }
                    break;
                case 2:
                    // Same steps as the Delivery case, on walkInTimeSlots.
                    if (!walkInTimeSlots.isEmpty()) {
                        slotAdapter = new OrderSlotAdapter(walkInTimeSlots.get(day).getSlots(), this, this);

                        try {
                            ItemTouchHelper.Callback callback = new ItemMoveCallback(slotAdapter);
                            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);

                            if (globalTouchHelper != null)
                                globalTouchHelper.attachToRecyclerView(null);

                            touchHelper.attachToRecyclerView(slotRecyclerView);

                            globalTouchHelper = touchHelper;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        slotRecyclerView.setAdapter(slotAdapter);

                        if (walkInTimeSlots.get(day).getSlots().size() > 0) {
                            noResultTV.setVisibility(View.GONE);
                        } else {
                            noResultTV.setVisibility(View.VISIBLE);
                            noResultTV.setText("No slots available for " + walkInTimeSlots.get(day).getDay());
                        }
                    }else{
                        slotAdapter = new OrderSlotAdapter(new ArrayList<>(), this, this);
                        slotRecyclerView.setAdapter(slotAdapter);
                        noResultTV.setVisibility(View.VISIBLE);
                        noResultTV.setText("No slots available for any day.");
                    }
                    break;
                case 3:
                    // Same steps as the Delivery case, on eatInTimeSlots.
                    if (!eatInTimeSlots.isEmpty()) {
                        slotAdapter = new OrderSlotAdapter(eatInTimeSlots.get(day).getSlots(), this, this);

                        try {
                            ItemTouchHelper.Callback callback = new ItemMoveCallback(slotAdapter);
                            ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
                            if (globalTouchHelper != null)
                                globalTouchHelper.attachToRecyclerView(null);

                            touchHelper.attachToRecyclerView(slotRecyclerView);

                            globalTouchHelper = touchHelper;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        slotRecyclerView.setAdapter(slotAdapter);

                        if (eatInTimeSlots.get(day).getSlots().size() > 0) {
                            noResultTV.setVisibility(View.GONE);
                        } else {
                            noResultTV.setVisibility(View.VISIBLE);
                            noResultTV.setText("No slots available for " + eatInTimeSlots.get(day).getDay());
                        }
                    }else{
                        slotAdapter = new OrderSlotAdapter(new ArrayList<>(), this, this);
                        slotRecyclerView.setAdapter(slotAdapter);
                        noResultTV.setVisibility(View.VISIBLE);
                        noResultTV.setText("No slots available for any day.");
                    }
                    break;
            }
        } catch (Exception e) {
            // Any failure in the switch, such as a day index past the end of the type's list,
            // closes the screen after the snackbar is requested.
            e.printStackTrace();
            finish();
            Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Something went wrong, Please try again..", "DISMISS",
                    getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Sends one blocked slot at once as a PUT to addOrderDisableSlots. The brand id from the
     * session and the current order type name are the path segments. The result does not change
     * the in-memory slot lists or the rows shown.
     */
    private void addBlockedTimeSlot(JSONObject mainObj){
        try{
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Updating slots...");
            progressDialog.show();

            /*
             * Url: /api/Order/addOrderDisableSlots/{brandId}/{orderType}
             * */

            String url = "/api/Order/addOrderDisableSlots/" + session.getBrandId()+ "/" + deliveryTypeText;

            Log.wtf("OrderAddSlotsActivity ---> ", "addBlockedTimeSlot -> main object for API ----> " + mainObj);
            Log.wtf("OrderAddSlotsActivity ---> ", "addBlockedTimeSlot -> url ----> " + url);
            Helper.appendLogText("OrderAddSlotsActivity - addBlockedTimeSlot() - API Called. \nURL -> " + url + "\nObject sent -> " +  mainObj.toString());

            networkManager.jsonObjectRequest(mainObj, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("OrderAddSlotsActivity - addBlockedTimeSlot() - onSuccess()");

                    Log.wtf("OrderAddSlotsActivity - addBlockedTimeSlot() ", " -> Result of the API ----> " + result);
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    try{
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("OrderAddSlotsActivity - addBlockedTimeSlot() ", " -> info object status ----> " + infoObj.getInt("Status"));
                        // On status 200 only a success snackbar is shown. Nothing on this screen
                        // is reloaded.
                        if(infoObj.getInt("Status") == 200){
                            Helper.appendLogText("OrderAddSlotsActivity - addBlockedTimeSlot() - onSuccess() - Status 200");

                            Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Added Successfully.", "DISSMISS",
                                    getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                        }else{
                            Helper.appendLogText("OrderAddSlotsActivity - addBlockedTimeSlot() - onSuccess() - Status NOT 200");
                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            try{
                                // On any other status, the server's Info Message is shown. If that
                                // field is missing, getString throws and the generic text is shown
                                // instead.
                                Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), infoObj.getString("Message"), "DISSMISS",
                                        getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }catch (Exception e){
                                e.printStackTrace();
                                Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Something went wrong, Please try again..", "DISSMISS",
                                        getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }
                        }
                    }catch (Exception e){
                        Helper.appendLogText("OrderAddSlotsActivity - addBlockedTimeSlot() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        if(progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Something went wrong: Please try again after some time.", "DISSMISS",
                                getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("OrderAddSlotsActivity - addBlockedTimeSlot() - onError(VolleyError volleyError) - Network Error.");

                    volleyError.printStackTrace();
                    if(progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }
                    Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Network Error: Please try again after some time.", "DISSMISS",
                            getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        }catch (Exception e){
            Helper.appendLogText("OrderAddSlotsActivity - addBlockedTimeSlot() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Something went wrong: Please try again after some time.", "DISSMISS",
                    getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Opens a full-screen popup with from and to time pickers. On Done, it puts the new range at
     * the top of the current type and day's slots. The new slot stays local until Update is
     * pressed.
     */
    private void showAddSlotPopup() {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.order_slot_edit_popup, null, false);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            // A focusable popup sized to the display, then stretched to MATCH_PARENT height. The
            // outside-touchable flag is set twice, and its last value, true, is the one in effect.
            PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
            // The content view is made focusable so it receives key events, which lets the back
            // key close the popup. Other keys return false and are left unhandled.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            LinearLayout fromTimePickerLayout = inflatedView.findViewById(R.id.idEditTimeSlotPopupFromTimePickerLayout);
            LinearLayout toTimePickerLayout = inflatedView.findViewById(R.id.idEditTimeSlotPopupToTimePickerLayout);
            TextView popupHeading = inflatedView.findViewById(R.id.idEditTimeSlotPopupHeading);
            TextView fromTimeText = inflatedView.findViewById(R.id.idEditTimeSlotPopupFromTime);
            TextView toTimeText = inflatedView.findViewById(R.id.idEditTimeSlotPopupToTimePickerTime);
            TextView doneBtn = inflatedView.findViewById(R.id.idEditTimeSlotPopupDoneBtn);
            TextView cancelBtn = inflatedView.findViewById(R.id.idEditTimeSlotPopupCancelBtn);
            popupHeading.setText("Add Time Slot");

            // The picker opens at the current time in 12-hour mode (the false argument). It writes
            // the pick into the from field as hh:mm aaa with English AM and PM, so 14:05 becomes
            // 02:05 PM.
            fromTimePickerLayout.setOnClickListener(v -> {
                try {
                    int hour;
                    int minute;
                    Calendar currentTime = Calendar.getInstance();
                    hour = currentTime.get(Calendar.HOUR_OF_DAY);
                    minute = currentTime.get(Calendar.MINUTE);

                    TimePickerDialog mTimePicker = new TimePickerDialog(this,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                    try {
                                        // Only hour and minute are set on a calendar for now. The
                                        // date part never reaches the text, because the format
                                        // shows the time alone.
                                        Calendar mCalendar = Calendar.getInstance();
                                        mCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                                        mCalendar.set(Calendar.MINUTE, selectedMinute);

                                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                                        String strTime = sdf.format(mCalendar.getTime());

                                        fromTimeText.setText(strTime);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.wtf("OrderAddSlotsActivity -> showEditSlotPopup -> fromTimePickerLayout onTimeSet -> ExceptionMessage -> ", e.getMessage());
                                    }
                                }
                            }, hour, minute, false);
                    mTimePicker.setTitle("Select Slot");
                    mTimePicker.show();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("OrderAddSlotsActivity -> showEditSlotPopup -> fromTimePickerLayout onClick -> ExceptionMessage -> ", e.getMessage());
                }
            });

            // Works like the from picker, but writes into the to field.
            toTimePickerLayout.setOnClickListener(v -> {
                try {
                    int hour;
                    int minute;
                    Calendar currentTime = Calendar.getInstance();
                    hour = currentTime.get(Calendar.HOUR_OF_DAY);
                    minute = currentTime.get(Calendar.MINUTE);

                    TimePickerDialog mTimePicker = new TimePickerDialog(this,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                    try {
                                        Calendar mCalendar = Calendar.getInstance();
                                        mCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                                        mCalendar.set(Calendar.MINUTE, selectedMinute);

                                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                                        String strTime = sdf.format(mCalendar.getTime());

                                        toTimeText.setText(strTime);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.wtf("OrderAddSlotsActivity -> showEditSlotPopup -> toTimePickerLayout onTimeSet -> ExceptionMessage -> ", e.getMessage());
                                    }
                                }
                            }, hour, minute, false);
                    mTimePicker.setTitle("Select Slot");
                    mTimePicker.show();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("OrderAddSlotsActivity -> showEditSlotPopup -> toTimePickerLayout onClick -> ExceptionMessage -> ", e.getMessage());
                }
            });

            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Checks run in order: a from time, then a to time, then from not later
                        // than to. Each failure shows its own message and keeps the popup open.
                        if (!fromTimeText.getText().toString().trim().isEmpty()) {
                            if (!toTimeText.getText().toString().trim().isEmpty()) {
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                                // Parsing text that holds only a time gives dates on the same
                                // epoch day, so comparing them compares times of day. A range may
                                // not cross midnight: 11:00 PM to 01:00 AM is rejected. Equal
                                // times pass, because only a strictly later from is refused.
                                Date fromTime = sdf.parse(fromTimeText.getText().toString().trim());
                                Date toTime = sdf.parse(toTimeText.getText().toString().trim());

                                if (!fromTime.after(toTime)) {
                                    // Reformatting the parsed dates keeps the stored text in the
                                    // hh:mm aaa shape. The slot string is from, then a spaced
                                    // hyphen, then to, as in 09:00 AM - 05:00 PM. The edit popup
                                    // later splits that string on the hyphen.
                                    String from = sdf.format(fromTime);
                                    String to = sdf.format(toTime);

                                    switch (deliveryType) {
                                        case 0:
                                            // Inserted at index 0 so the new slot comes first. If
                                            // the outer list for this type is empty, get(day)
                                            // throws; the outer catch only logs it, and the popup
                                            // stays open.
                                            deliveryTimeSlots.get(day).getSlots().add(0, from + " - " + to);
                                            break;
                                        case 1:
                                            pickupTimeSlots.get(day).getSlots().add(0, from + " - " + to);
                                            break;
                                        case 2:
                                            walkInTimeSlots.get(day).getSlots().add(0, from + " - " + to);
                                            break;
                                        case 3:
                                            eatInTimeSlots.get(day).getSlots().add(0, from + " - " + to);
                                            break;
                                    }

                                    // Rebinding replaces the adapter so the inserted row shows.
                                    // The list then scrolls to the top, where the row was placed.
                                    setSlotAdapter(deliveryType, day);

                                    try {
                                        slotRecyclerView.scrollToPosition(0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        // The id is looked up among the popup's own views. If
                                        // showing the snackbar throws, a Toast shows the same
                                        // message.
                                        Helper.showSnackBar(inflatedView.findViewById(R.id.idOrderAddSlotActivity), "Success, Press Update to save.", "DISMISS",
                                                getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(OrderAddSlotsActivity.this, "Success, Press Update to save.", Toast.LENGTH_SHORT).show();
                                    }
                                    filterPopup.dismiss();
                                } else {
                                    try {
                                        Helper.showSnackBar(inflatedView.findViewById(R.id.idEditTimeSlotPopup), "\"From\" time cannot be greater than \"To\" time.", "DISMISS",
                                                getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(OrderAddSlotsActivity.this, "\"From\" time cannot be greater than \"To\" time.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                try {
                                    Helper.showSnackBar(inflatedView.findViewById(R.id.idEditTimeSlotPopup), "Please select \"To\" time", "DISMISS",
                                            getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(OrderAddSlotsActivity.this, "Please select \"To\" time", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            try {
                                Helper.showSnackBar(inflatedView.findViewById(R.id.idEditTimeSlotPopup), "Please select \"From\" time", "DISMISS",
                                        getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(OrderAddSlotsActivity.this, "Please select \"From\" time", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.wtf("OrderAddSlotsActivity -> showEditSlotPopup -> doneBtn onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderAddSlotsActivity -> showEditSlotPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Uses the same popup as adding, but filled in from the slot at the given row of the current
     * type and day. Done replaces that slot in place instead of inserting a new one.
     */
    private void showEditSlotPopup(int position) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.order_slot_edit_popup, null, false);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            PopupWindow filterPopup = new PopupWindow(inflatedView, width, height, true);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            filterPopup.setOutsideTouchable(true);
            filterPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            LinearLayout fromTimePickerLayout = inflatedView.findViewById(R.id.idEditTimeSlotPopupFromTimePickerLayout);
            LinearLayout toTimePickerLayout = inflatedView.findViewById(R.id.idEditTimeSlotPopupToTimePickerLayout);
            TextView popupHeading = inflatedView.findViewById(R.id.idEditTimeSlotPopupHeading);
            TextView fromTimeText = inflatedView.findViewById(R.id.idEditTimeSlotPopupFromTime);
            TextView toTimeText = inflatedView.findViewById(R.id.idEditTimeSlotPopupToTimePickerTime);
            TextView doneBtn = inflatedView.findViewById(R.id.idEditTimeSlotPopupDoneBtn);
            TextView cancelBtn = inflatedView.findViewById(R.id.idEditTimeSlotPopupCancelBtn);
            popupHeading.setText("Update Time Slot");
            String from = "";
            String to = "";

            // The slot is split on the hyphen, so 09:00 AM - 05:00 PM gives the two halves with
            // their spaces, trimmed below. A slot with no hyphen throws on index 1, leaving to
            // empty while from keeps the whole text.
            try {
                switch (deliveryType) {
                    case 0:
                        if (deliveryTimeSlots.get(day).getSlots().get(position) != null) {
                            from = deliveryTimeSlots.get(day).getSlots().get(position).split("-")[0];
                            to = deliveryTimeSlots.get(day).getSlots().get(position).split("-")[1];
                        }
                        break;
                    case 1:
                        if (pickupTimeSlots.get(day).getSlots().get(position) != null) {
                            from = pickupTimeSlots.get(day).getSlots().get(position).split("-")[0];
                            to = pickupTimeSlots.get(day).getSlots().get(position).split("-")[1];
                        }
                        break;
                    case 2:
                        if (walkInTimeSlots.get(day).getSlots().get(position) != null) {
                            from = walkInTimeSlots.get(day).getSlots().get(position).split("-")[0];
                            to = walkInTimeSlots.get(day).getSlots().get(position).split("-")[1];
                        }

                        break;
                    case 3:
                        if (eatInTimeSlots.get(day).getSlots().get(position) != null) {
                            from = eatInTimeSlots.get(day).getSlots().get(position).split("-")[0];
                            to = eatInTimeSlots.get(day).getSlots().get(position).split("-")[1];
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Null or blank parts become empty strings. The field then stays blank, so Done asks
            // for that time.
            fromText = (from == null || from.trim().isEmpty()) ? "" : from.trim();
            toText = (to == null || to.trim().isEmpty()) ? "" : to.trim();

            fromTimeText.setText(fromText);
            toTimeText.setText(toText);

            fromTimePickerLayout.setOnClickListener(v -> {
                try {
                    int hour;
                    int minute;
                    Calendar currentTime = Calendar.getInstance();
                    // With a stored from time, the picker opens at that time; otherwise it opens
                    // at the current time. A stored value that fails to parse throws into the
                    // catch, and no picker opens.
                    if (!fromText.isEmpty()) {
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                        Date date = sdf.parse(fromText);
                        currentTime.setTime(date);
                    }
                    hour = currentTime.get(Calendar.HOUR_OF_DAY);
                    minute = currentTime.get(Calendar.MINUTE);

                    TimePickerDialog mTimePicker = new TimePickerDialog(this,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                    try {
                                        Calendar mCalendar = Calendar.getInstance();
                                        mCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                                        mCalendar.set(Calendar.MINUTE, selectedMinute);

                                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                                        String strTime = sdf.format(mCalendar.getTime());

                                        fromTimeText.setText(strTime);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.wtf("OrderAddSlotsActivity -> showEditSlotPopup -> fromTimePickerLayout onTimeSet -> ExceptionMessage -> ", e.getMessage());
                                    }
                                }
                            }, hour, minute, false);
                    mTimePicker.setTitle("Select Slot");
                    mTimePicker.show();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("OrderAddSlotsActivity -> showEditSlotPopup -> fromTimePickerLayout onClick -> ExceptionMessage -> ", e.getMessage());
                }
            });

            toTimePickerLayout.setOnClickListener(v -> {
                try {
                    int hour;
                    int minute;
                    Calendar currentTime = Calendar.getInstance();
                    // Same seeding as the from picker, using the stored to time.
                    if (!toText.isEmpty()) {
                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                        Date date = sdf.parse(toText);
                        currentTime.setTime(date);
                    }
                    hour = currentTime.get(Calendar.HOUR_OF_DAY);
                    minute = currentTime.get(Calendar.MINUTE);

                    TimePickerDialog mTimePicker = new TimePickerDialog(this,
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                    try {
                                        Calendar mCalendar = Calendar.getInstance();
                                        mCalendar.set(Calendar.HOUR_OF_DAY, selectedHour);
                                        mCalendar.set(Calendar.MINUTE, selectedMinute);

                                        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                                        String strTime = sdf.format(mCalendar.getTime());

                                        toTimeText.setText(strTime);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Log.wtf("OrderAddSlotsActivity -> showEditSlotPopup -> toTimePickerLayout onTimeSet -> ExceptionMessage -> ", e.getMessage());
                                    }
                                }
                            }, hour, minute, false);
                    mTimePicker.setTitle("Select Slot");
                    mTimePicker.show();

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.wtf("OrderAddSlotsActivity -> showEditSlotPopup -> toTimePickerLayout onClick -> ExceptionMessage -> ", e.getMessage());
                }
            });

            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!fromTimeText.getText().toString().trim().isEmpty()) {
                            if (!toTimeText.getText().toString().trim().isEmpty()) {
                                SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa", Locale.ENGLISH);
                                Date fromTime = sdf.parse(fromTimeText.getText().toString().trim());
                                Date toTime = sdf.parse(toTimeText.getText().toString().trim());

                                if (!fromTime.after(toTime)) {
                                    String from = sdf.format(fromTime);
                                    String to = sdf.format(toTime);
                                    switch (deliveryType) {
                                        case 0:
                                            // set replaces the row at the adapter position, so the
                                            // edited slot keeps its place in the list.
                                            deliveryTimeSlots.get(day).getSlots().set(position, from + " - " + to);
                                            break;
                                        case 1:
                                            pickupTimeSlots.get(day).getSlots().set(position, from + " - " + to);
                                            break;
                                        case 2:
                                            walkInTimeSlots.get(day).getSlots().set(position, from + " - " + to);
                                            break;
                                        case 3:
                                            eatInTimeSlots.get(day).getSlots().set(position, from + " - " + to);
                                            break;
                                    }
                                    setSlotAdapter(deliveryType, day);

                                    try {
                                        // Unlike the add popup, this snackbar is anchored on a
                                        // view looked up in the activity, not in the popup.
                                        Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Success, Press Update to save.", "DISMISS",
                                                getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(OrderAddSlotsActivity.this, "Success, Press Update to save.", Toast.LENGTH_SHORT).show();
                                    }
                                    filterPopup.dismiss();
                                } else {
                                    try {
                                        Helper.showSnackBar(inflatedView.findViewById(R.id.idEditTimeSlotPopup), "\"From\" time cannot be greater than \"To\" time.", "DISMISS",
                                                getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(OrderAddSlotsActivity.this, "\"From\" time cannot be greater than \"To\" time.", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                try {
                                    Helper.showSnackBar(inflatedView.findViewById(R.id.idEditTimeSlotPopup), "Please select \"To\" time", "DISMISS",
                                            getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(OrderAddSlotsActivity.this, "Please select \"To\" time", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            try {
                                Helper.showSnackBar(inflatedView.findViewById(R.id.idEditTimeSlotPopup), "Please select \"From\" time", "DISMISS",
                                        getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(OrderAddSlotsActivity.this, "Please select \"From\" time", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.wtf("OrderAddSlotsActivity -> showEditSlotPopup -> doneBtn onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterPopup.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderAddSlotsActivity -> showEditSlotPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Shows the tapped slot with a date from today onward, and on the positive button sends it
     * through addBlockedTimeSlot. myCalendar is shared by the initial display, the date picker and
     * the positive button, so the request always carries the date last shown.
     */
    private void showBlockedSlotDatePopup(String positiveBtnName, int position) {
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.blocked_slot_date_popup, null, false);

            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;

            blockedSlotDatePopup = new PopupWindow(inflatedView, width, height, true);
            blockedSlotDatePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            blockedSlotDatePopup.setOutsideTouchable(false);
            blockedSlotDatePopup.setOutsideTouchable(true);
            blockedSlotDatePopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
            blockedSlotDatePopup.getContentView().setFocusableInTouchMode(true);
            blockedSlotDatePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing())
                            blockedSlotDatePopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });

            TextView slotTV = inflatedView.findViewById(R.id.idBlockedBookingPopupSlotTv);
            TextView dayTv = inflatedView.findViewById(R.id.idBlockedBookingPopupDayTv);
            LinearLayout calenderLayout = inflatedView.findViewById(R.id.idBlockedBookingPopupCalenderLayout);
            TextView dateTv = inflatedView.findViewById(R.id.idBlockedBookingPopupDateTv);
            TextView doneBtn = inflatedView.findViewById(R.id.idBlockedBookingPopupUpdateBtn);
            TextView cancelBtn = inflatedView.findViewById(R.id.idBlockedBookingPopupCancelBtn);

            // The slot is read at the adapter's position from the list for the current type and
            // day. An out-of-range position throws into the outer catch, which closes the popup if
            // it is already showing.
            String slot = "";
            switch (deliveryType){
                case 0:
                    slot = deliveryTimeSlots.get(day).getSlots().get(position);
                    break;
                case 1:
                    slot = pickupTimeSlots.get(day).getSlots().get(position);
                    break;
                case 2:
                    slot = walkInTimeSlots.get(day).getSlots().get(position);
                    break;
                case 3:
                    slot = eatInTimeSlots.get(day).getSlots().get(position);
                    break;
            }
            slotText = (slot == null || slot.trim().isEmpty()) ? "" : slot.trim();
            slotTV.setText(slotText);
            dayTv.setText("");
            dateTv.setText("");

            // The caller supplies the button text; onBlockSlot passes Add.
            doneBtn.setText(positiveBtnName.trim());

            // The popup starts on today's date. No locale is passed to these formats, so the
            // weekday name uses the device's default locale. The day line joins that name with the
            // order type, as in a weekday name followed by - Pickup.
            Calendar myCalendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            dateTv.setText(sdf.format(myCalendar.getTime()));
            SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
            String dayOfWeek = simpledateformat.format(myCalendar.getTime());
            dayTv.setText(dayOfWeek + " - " + deliveryTypeText);

            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view,
                                      int year, int monthOfYear, int dayOfMonth) {
                    try {
                        // Only the date fields of the shared calendar change. The time of day
                        // stays as it was when the popup opened.
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        dateTv.setText(sdf.format(myCalendar.getTime()));
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
                        String dayOfWeek = simpledateformat.format(myCalendar.getTime());
                        dayTv.setText(dayOfWeek + " - " + deliveryTypeText);
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.wtf("OrderAddSlotsActivity -> showBlockedSlotDatePopup -> date onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }

            };

            calenderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DatePickerDialog datePickerDialog = new DatePickerDialog(OrderAddSlotsActivity.this, date,
                                myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // The minimum date is the current moment, so past days cannot be picked.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("OrderAddSlotsActivity -> showBlockedSlotDatePopup -> calenderLayout onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The popup closes first, whether or not building the request below
                        // succeeds.
                        if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing()) {
                            blockedSlotDatePopup.dismiss();
                        }

                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
                            String dayOfWeek = simpledateformat.format(myCalendar.getTime());
                            // Body fields: Type is the order type name, Date is yyyy-MM-dd, Day is
                            // the full weekday name, and Slot is the slot text. Day and Date come
                            // from the same calendar, so they always match.
                            JSONObject obj = new JSONObject();
                            obj.put("Type", deliveryTypeText);
                            obj.put("Date", sdf.format(myCalendar.getTime()));
                            obj.put("Day", simpledateformat.format(myCalendar.getTime()));
                            obj.put("Slot", slotText);
                            addBlockedTimeSlot(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.wtf("OrderAddSlotsActivity -> showBlockedSlotDatePopup -> filterBtn onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing()) {
                        blockedSlotDatePopup.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OrderAddSlotsActivity -> showBlockedSlotDatePopup -> ExceptionMessage -> ", e.getMessage());
            if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing()) {
                blockedSlotDatePopup.dismiss();
            }
        }
    }

    @Override
    public void onEditSlot(int position) {
        // Adapter callback for a row's edit action. The position indexes the slot list of the
        // current type and day.
        showEditSlotPopup(position);
    }

    @Override
    public void onBlockSlot(int position) {
        try{
            // Closes a block popup left open before showing a new one, so only one is on screen.
            if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing()) {
                blockedSlotDatePopup.dismiss();
            }
            showBlockedSlotDatePopup("Add", position);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void deleteSlot(int position) {
        // Removes the slot from the in-memory list only; the deletion reaches the server with the
        // next Update. Rebinding then refreshes the rows and the empty message. An out-of-range
        // position lands in the catch, which reports Unable to delete.
        try{
            switch (deliveryType) {
                case 0:
                    deliveryTimeSlots.get(day).getSlots().remove(position);
                    break;
                case 1:
                    pickupTimeSlots.get(day).getSlots().remove(position);
                    break;
                case 2:
                    walkInTimeSlots.get(day).getSlots().remove(position);
                    break;
                case 3:
                    eatInTimeSlots.get(day).getSlots().remove(position);
                    break;
            }
            setSlotAdapter(deliveryType, day);
        }catch (Exception e){
            e.printStackTrace();
            try {
                Helper.showSnackBar(findViewById(R.id.idOrderAddSlotActivity), "Unable to delete.", "DISMISS",
                        getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
            }catch (Exception ex){
                ex.printStackTrace();
                Toast.makeText(OrderAddSlotsActivity.this, "Unable to delete.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super here; it goes to onBackPressedAnyWhere.
        onBackPressedAnyWhere();
    }
}
