/*
 * Shows the merchant's blocked order slots, split into four order types, and lets each be moved to
 * another date or deleted. onCreate binds the views and then calls getBlockedTimeSlots, which
 * fetches all four lists in one GET keyed on the brand id and hands them to setAdapter. The
 * segmented buttons only change deliveryType and call setAdapter again, so switching tabs reads
 * the cached lists and makes no request. Row callbacks from the adapter open the date popup or the
 * delete confirmation; these call updateBlockedTimeSlot or deleteBlockedTimeSlot, and on a Status
 * of 200 both reload every list through getBlockedTimeSlots. deliveryType is shared state: it
 * picks the shown list and also goes into the request URLs and bodies.
 */
package com.pritano.business.view.order;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.order.OrderBlockedSlotAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderSlotsModels.OrderBlockedSlotModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the adapter's listener, so each row calls back into onEditSlot or deleteSlot here
 * with that row's model.
 */
public class OrderBlockedSlotActivity extends MainDrawerActivity implements OrderBlockedSlotAdapter.IOnEditBlockedSlotListener {

    private OrderBlockedSlotAdapter blockedSlotAdapter;
    private RadioRealButtonGroup segBtnGroup;
    /**
     * Set when the instance is built; onCreate passes it to the SessionManager constructor.
     */
    final  String className = getClass().getSimpleName();
    private RecyclerView blockedSlotRecyclerView;
    private TextView noResultTV;
    /**
     * Held in fields so that the key and button listeners created inside the show methods can
     * dismiss the popup later; each show call replaces the stored instance.
     */
    private PopupWindow alertPopup, blockedSlotDatePopup;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    private ImageView backBtn;
    private SessionManager session;

    /**
     * These strings are sent as the Type value and as a URL segment, and they are also the case
     * labels in setAdapter. The case labels need compile-time constants, so each must stay a final
     * field with a literal initializer.
     */
    private final String TEXT_DELIVERY = "Delivery";
    private final String TEXT_PICKUP = "Pickup";
    private final String TEXT_WALK_IN = "WalkIn";
    private final String TEXT_EAT_IN = "EatIn";

    /**
     * Starts as Delivery, which is the type setAdapter shows before any segment is tapped. Only
     * the four constants are ever assigned to it, so it is never null.
     */
    private String deliveryType = TEXT_DELIVERY;

    /**
     * Start empty so that setAdapter has a list even before the first fetch returns.
     * getBlockedTimeSlots replaces each list with a new one rather than changing it in place.
     */
    private List<OrderBlockedSlotModel> orderDeliveryBlockedSlots = new ArrayList<>();
    private List<OrderBlockedSlotModel> orderPickupBlockedSlots = new ArrayList<>();
    private List<OrderBlockedSlotModel> orderWalkInBlockedSlots = new ArrayList<>();
    private List<OrderBlockedSlotModel> orderEatInBlockedSlots = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before the views are bound because every request URL in this class reads
        // session.getBrandId().
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // initialization and setupHeader look up views from this layout with findViewById, so they
        // must run after this call.
        onCreateDrawer(savedInstanceState, R.layout.activity_order_blocked_slot);

        // Keeps the display on for as long as this activity's window is showing.
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //----------------------- function calls--------------------

        initialization();
        setupHeader();
        // Runs last because it sets noResultTV visibility right away, and that field is only
        // assigned in initialization.
        getBlockedTimeSlots();

        //----------------------- function calls--------------------

    }//end onCreate method

    /**
     * The whole body sits in one try block, so if a lookup or listener setup throws, the error is
     * only printed and the fields assigned after that point stay null.
     */
    private void initialization() {
        try {
            //----------------------- initialization--------------------
            backBtn                     = findViewById(R.id.idBackBtn);
            blockedSlotRecyclerView     = findViewById(R.id.idOrderBlockedSlotRecyclerView);
            segBtnGroup                 = findViewById(R.id.idOrderBlockedSlotSegDeliveryTypeBtnGroup);
            noResultTV                  = findViewById(R.id.idNoResultTextView);
            //----------------------- initialization--------------------

            //----------------------- click listeners--------------------
            backBtn.setOnClickListener(v -> {
                Helper.appendLogText("OrderBlockedSlotActivity - Back Button Clicked - Activity closed.");
                finish();
            });

            // Maps a segment position to an order type and redraws from the cached lists. For
            // example, tapping position 2 sets WalkIn, and setAdapter then shows
            // orderWalkInBlockedSlots. A position outside 0 to 3 keeps the previous type, but the
            // adapter is still rebuilt.
            segBtnGroup.setOnClickedButtonListener((button, position) -> {
                switch (position) {
                    case 0:
                        deliveryType = TEXT_DELIVERY;
                        break;
                    case 1:
                        deliveryType = TEXT_PICKUP;
                        break;
                    case 2:
                        deliveryType = TEXT_WALK_IN;
                        break;
                    case 3:
                        deliveryType = TEXT_EAT_IN;
                        break;
                }
                setAdapter();
            });
            //----------------------- click listeners--------------------

            //----------------------- setup things--------------------
            blockedSlotRecyclerView.setHasFixedSize(false);
            // Rows are laid out as a vertical list.
            blockedSlotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            //----------------------- setup things--------------------

        }  catch (Exception e) {
            e.printStackTrace();
        }
    } // end initialization

    private void setupHeader() {
        try {
            TextView title = findViewById(R.id.idTitle);
            title.setText("Blocked Slots");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads all four lists from the server. It is called on create and again after each
     * successful update or delete, and it always rebuilds the adapter for the current
     * deliveryType.
     */
    private void getBlockedTimeSlots()
    {
        Helper.appendLogText("OrderBlockedSlotActivity - getBlockedTimeSlots()");
        try
        {
            // The lists are reset before the request. Because of this, a non-200 reply or a
            // network error leaves empty lists behind rather than the previous data.
            orderDeliveryBlockedSlots  = new ArrayList<>();
            orderPickupBlockedSlots    = new ArrayList<>();
            orderWalkInBlockedSlots    = new ArrayList<>();
            orderEatInBlockedSlots     = new ArrayList<>();

            noResultTV.setVisibility(View.GONE);
            // Empties the rows already on screen while the reload runs. The adapter is null on the
            // first call, which the check skips.
            if(blockedSlotAdapter != null)
            {
                blockedSlotAdapter.clearAdapter();
            }
            // The dialog is local and captured by both callbacks. It cannot be cancelled, so the
            // user waits until one of the callbacks dismisses it.
            ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(OrderBlockedSlotActivity.this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Please wait getting data...");
            progressDialog.show();

            // Only the brand id varies. One call returns the slots for every order type.
            String url = "/api/Order/getOrderDisableSlots/" + session.getBrandId();

            Helper.appendLogText("OrderBlockedSlotActivity - getBlockedTimeSlots() - API Called. \nURL -> "+url);

            // No body is sent.
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("OrderBlockedSlotActivity - getBlockedTimeSlots() - onSuccess()");
                    Log.wtf("OrderBlockedSlotActivity ---> ", "Result of the API ----> " + result);
                    // Dismissed before parsing, so the dialog closes whether the body turns out
                    // good or bad.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    try {
                        // The response is expected to hold an Info object with Status and Message,
                        // plus four arrays, one per order type.
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");

                        Log.wtf("OrderBlockedSlotActivity ---> ", "info object status ----> " + infoObj.getInt("Status"));
                        // The outcome is decided by the Status inside the body, not by the HTTP
                        // status. Any value other than 200 goes to the message branch.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("OrderBlockedSlotActivity - getBlockedTimeSlots() - onSuccess() - Status 200");
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            // Gives Jackson the element type, so readValue builds a List of
                            // OrderBlockedSlotModel instead of a list of maps.
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, OrderBlockedSlotModel.class);

                            // Each array is turned back into a string for Jackson. If any one of
                            // the four keys is missing, getJSONArray throws, the outer catch runs
                            // and the activity finishes.
                            orderDeliveryBlockedSlots  = objectMapper.readValue(obj.getJSONArray("DeliveryDisableSlots").toString(), collectionType);
                            orderPickupBlockedSlots    = objectMapper.readValue(obj.getJSONArray("PickupDisableSlots").toString(), collectionType);
                            orderWalkInBlockedSlots    = objectMapper.readValue(obj.getJSONArray("WalkInDisableSlots").toString(), collectionType);
                            orderEatInBlockedSlots     = objectMapper.readValue(obj.getJSONArray("EatInDisableSlots").toString(), collectionType);

                            // Shows only the list that matches the current deliveryType, so after
                            // a reload the user stays on the tab they chose.
                            setAdapter();

                        } else {
                            Helper.appendLogText("OrderBlockedSlotActivity - getBlockedTimeSlots() - onSuccess() - Status NOT 200");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            try {
                                // The four lists stay empty from the reset above, so the no-result
                                // text is shown and the server's Message is toasted.
                                noResultTV.setVisibility(View.VISIBLE);
                                Toast.makeText(OrderBlockedSlotActivity.this, infoObj.getString("Message"), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Something went wrong, Please try again..",
                                        "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or mapping failure shows the no-result text and a snackbar,
                        // then closes the activity.
                        noResultTV.setVisibility(View.VISIBLE);
                        Helper.appendLogText("OrderBlockedSlotActivity - getBlockedTimeSlots() - Exception "+ Helper.getStackTrace(e));
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Something went wrong: Please try again after some time.",
                                "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        finish();
                    }

                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network failure also closes the screen after the dialog is dismissed.
                    noResultTV.setVisibility(View.VISIBLE);
                    Helper.appendLogText("OrderBlockedSlotActivity - getBlockedTimeSlots() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    finish();
                    Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Network Error: Please try again after some time.",
                            "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        }
        catch (Exception e)
        {
            // Reached only if building or queueing the request throws, before any callback has
            // run.
            noResultTV.setVisibility(View.VISIBLE);
            Helper.appendLogText("OrderBlockedSlotActivity - getBlockedTimeSlots() - Exception "+ Helper.getStackTrace(e));
            e.printStackTrace();
            finish();
            Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Something went wrong, please try again.",
                    "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Builds a new adapter over the list for the current deliveryType on every call. Both branches
     * pass the same arguments; the empty check only decides whether noResultTV shows. For example,
     * on the Pickup tab with zero pickup slots, the text becomes visible and the adapter gets the
     * empty list.
     */
    public void setAdapter()
    {
        try
        {
            switch (deliveryType)
            {
                case TEXT_DELIVERY:
                    if (orderDeliveryBlockedSlots != null && !orderDeliveryBlockedSlots.isEmpty()) {
                        noResultTV.setVisibility(View.GONE);
                        // Passes the list, this activity as the edit and delete listener, and this
                        // activity as the context.
                        blockedSlotAdapter = new OrderBlockedSlotAdapter(orderDeliveryBlockedSlots, this, OrderBlockedSlotActivity.this);
                    } else {
                        noResultTV.setVisibility(View.VISIBLE);
                        blockedSlotAdapter = new OrderBlockedSlotAdapter(orderDeliveryBlockedSlots, this, OrderBlockedSlotActivity.this);
                    }
                    blockedSlotRecyclerView.setAdapter(blockedSlotAdapter);
                    break;
                case TEXT_PICKUP:
                    if (orderPickupBlockedSlots != null && !orderPickupBlockedSlots.isEmpty()) {
                        noResultTV.setVisibility(View.GONE);
                        blockedSlotAdapter = new OrderBlockedSlotAdapter(orderPickupBlockedSlots, this, OrderBlockedSlotActivity.this);
                    } else {
                        noResultTV.setVisibility(View.VISIBLE);
                        blockedSlotAdapter = new OrderBlockedSlotAdapter(orderPickupBlockedSlots, this, OrderBlockedSlotActivity.this);
                    }
                    blockedSlotRecyclerView.setAdapter(blockedSlotAdapter);
                    break;
                case TEXT_WALK_IN:
                    if (orderWalkInBlockedSlots != null && !orderWalkInBlockedSlots.isEmpty()) {
                        noResultTV.setVisibility(View.GONE);
                        blockedSlotAdapter = new OrderBlockedSlotAdapter(orderWalkInBlockedSlots, this, OrderBlockedSlotActivity.this);
                    } else {
                        noResultTV.setVisibility(View.VISIBLE);
                        blockedSlotAdapter = new OrderBlockedSlotAdapter(orderWalkInBlockedSlots, this, OrderBlockedSlotActivity.this);
                    }
                    blockedSlotRecyclerView.setAdapter(blockedSlotAdapter);
                    break;
                case TEXT_EAT_IN:
                    if (orderEatInBlockedSlots != null && !orderEatInBlockedSlots.isEmpty()) {
                        noResultTV.setVisibility(View.GONE);
                        blockedSlotAdapter = new OrderBlockedSlotAdapter(orderEatInBlockedSlots, this, OrderBlockedSlotActivity.this);
                    } else {
                        noResultTV.setVisibility(View.VISIBLE);
                        blockedSlotAdapter = new OrderBlockedSlotAdapter(orderEatInBlockedSlots, this, OrderBlockedSlotActivity.this);
                    }
                    blockedSlotRecyclerView.setAdapter(blockedSlotAdapter);
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    //------------ Adapter Interface Override functions----------------------
    @Override
    public void onEditSlot(OrderBlockedSlotModel slot) {
        // Edit and create share the popup, and the label passed here becomes the text of its
        // confirm button.
        showBlockedSlotDatePopup(slot, "Update");
    }

    @Override
    public void deleteSlot(OrderBlockedSlotModel slot) {
        // No request is made here; deleteBlockedTimeSlot runs only after the user confirms in the
        // popup.
        showAlertDialogPopup(slot);
    }
    //------------ Adapter Interface Override functions----------------------

    private void showBlockedSlotDatePopup(OrderBlockedSlotModel blockedSlotModel, String positiveBtnName)
    {
        try{

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView       = inflater.inflate(R.layout.blocked_slot_date_popup, null, false);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            // Width and height come from the screen size; the height is then replaced by
            // MATCH_PARENT on the next line.
            int width               = displayMetrics.widthPixels;
            int height              = displayMetrics.heightPixels;
            boolean focusable       = true;

            blockedSlotDatePopup    = new PopupWindow(inflatedView, width, height, focusable);
            blockedSlotDatePopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            blockedSlotDatePopup.setOutsideTouchable(false);
            // Of the two calls, the later one is the setting in effect, so outside touches stay
            // enabled.
            blockedSlotDatePopup.setOutsideTouchable(true);
            blockedSlotDatePopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            // handle back button on the view and dismiss it instead of closing the activity
            blockedSlotDatePopup.getContentView().setFocusableInTouchMode(true);
            blockedSlotDatePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event)
                {
                    switch (keyCode)
                    {
                        case KeyEvent.KEYCODE_BACK:
                            // The check guards against a back press that arrives after the popup
                            // has already been dismissed by a button.
                            if(blockedSlotDatePopup!=null && blockedSlotDatePopup.isShowing())
                            {
                                blockedSlotDatePopup.dismiss();
                            }
                            return true;
                        default:
                            return false;
                    }
                }
            });

            //---------------------------initialization------------------------------
            TextView slotTV             = inflatedView.findViewById(R.id.idBlockedBookingPopupSlotTv);
            TextView dayTv              = inflatedView.findViewById(R.id.idBlockedBookingPopupDayTv);
            LinearLayout calenderLayout = inflatedView.findViewById(R.id.idBlockedBookingPopupCalenderLayout);
            TextView dateTv             = inflatedView.findViewById(R.id.idBlockedBookingPopupDateTv);
            TextView doneBtn            = inflatedView.findViewById(R.id.idBlockedBookingPopupUpdateBtn);
            TextView cancelBtn          = inflatedView.findViewById(R.id.idBlockedBookingPopupCancelBtn);

            //---------------------------initialization------------------------------

            //---------------------------fill data------------------------------
            slotTV.setText(blockedSlotModel.getSlot().trim());
            dayTv.setText(blockedSlotModel.getDay().trim()+" - "+deliveryType);
            dateTv.setText(blockedSlotModel.getDate().trim());
            doneBtn.setText(positiveBtnName.trim());
            //---------------------------fill data------------------------------

            //---------------------------click listeners------------------------------

            final Calendar myCalendar = Calendar.getInstance();
            try { myCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(blockedSlotModel.getDate().trim())); } catch (Exception e) { e.printStackTrace(); }
            // Only updates the calendar and the two labels. Nothing is sent until the confirm
            // button is pressed.
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    try {

                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                        dateTv.setText(sdf.format(myCalendar.getTime()));

                        // The EEEE pattern gives the full weekday name in the device's default
                        // locale, and that name is written back into the day label.
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
                        String dayOfWeek = simpledateformat.format(myCalendar.getTime());

                        dayTv.setText(dayOfWeek+ " - "+ deliveryType);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("OrderBlockedSlotActivity -> showBlockedSlotDatePopup -> date onDateSet -> ExceptionMessage -> ", e.getMessage());
                    }
                }

            };

            calenderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DatePickerDialog datePickerDialog;
                        // Opens on the calendar's current value, which is either the slot's date
                        // or the last date picked.
                        datePickerDialog = new DatePickerDialog(OrderBlockedSlotActivity.this,
                                date,
                                myCalendar.get(Calendar.YEAR),
                                myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));

                        // Dates before now cannot be picked, so a slot can only be moved to today
                        // or later.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());

                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("OrderBlockedSlotActivity -> showBlockedSlotDatePopup -> calenderLayout onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            // Dismisses the popup first, then builds the request body. The date comes from
            // myCalendar, which holds the picked date or the slot's parsed date. The slot time is
            // never changed here.
            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing()) {
                            blockedSlotDatePopup.dismiss();
                        }

                        try {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
                            String dayOfWeek = simpledateformat.format(myCalendar.getTime());

                            JSONObject obj = new JSONObject();
                            obj.put("Type", deliveryType);
                            obj.put("Date", sdf.format(myCalendar.getTime()));
                            // Day is recomputed from the calendar, so it always matches the Date
                            // being sent rather than the slot's stored day.
                            obj.put("Day", simpledateformat.format(myCalendar.getTime()));
                            obj.put("Slot", blockedSlotModel.getSlot().trim());

                            // The slot's stored date goes in separately because the update URL
                            // uses it to identify the existing entry, while the body carries the
                            // new date.
                            updateBlockedTimeSlot(obj, blockedSlotModel.getDate());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("OrderBlockedSlotActivity -> showBlockedSlotDatePopup -> filterBtn onClick -> ExceptionMessage -> ", e.getMessage());
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes without sending anything; any date picked in the popup is discarded.
                    if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing()) {
                        blockedSlotDatePopup.dismiss();
                    }
                }
            });

        }

        catch (Exception e)
        {
            e.printStackTrace();
            Log.wtf("OrderBlockedSlotActivity -> showBlockedSlotDatePopup -> ExceptionMessage -> ", e.getMessage());
            // Covers a failure after showAtLocation, so a half-filled popup is not left on screen.
            if(blockedSlotDatePopup!=null && blockedSlotDatePopup.isShowing())
            {
                blockedSlotDatePopup.dismiss();
            }


        }
    }

    /**
     * Show Alert Dialog message.
     * @param blockedSlotModel - This is blocked slot model object.
     */
    public void showAlertDialogPopup(OrderBlockedSlotModel blockedSlotModel) {
        try {

            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView       = inflater.inflate(R.layout.default_alert_popup, null, false);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

            int width               = displayMetrics.widthPixels;
            int height              = displayMetrics.heightPixels;
            // Focusable like the edit popup, so its content view receives the back key.
            boolean focusable       = true;

            // A full-screen popup is used as the confirmation dialog.
            alertPopup              = new PopupWindow(inflatedView, width, height, focusable);
            alertPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            alertPopup.setAnimationStyle(R.style.PopupAnimation);
            alertPopup.setFocusable(true);
            alertPopup.setOutsideTouchable(false);
            alertPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);

            // handle back button on the view and dismiss it instead of closing the activity
            alertPopup.getContentView().setFocusableInTouchMode(true);
            alertPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // This line runs for every key event that reaches the view, not only back, so
                    // the log entry is written before the key code is checked.
                    Helper.appendLogText("OrderBlockedSlotActivity - showAlertDialogPopup() - Conformation popup dismissed, because device back button was clicked.");
                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            alertPopup.dismiss();
                            return true;
                        default:
                            return false;
                    }
                }
            });
            Helper.appendLogText("OrderBlockedSlotActivity - showAlertDialogPopup() - Conformation popup is now visible to user.");

            TextView text       = inflatedView.findViewById(R.id.idDefaultAlertPopupText);
            // The prompt quotes the slot and date exactly as stored in the model, untrimmed.
            text.setText("Are you sure you want to delete \""+blockedSlotModel.getSlot()+"\" Slot on Date: \""+blockedSlotModel.getDate()+"\"");
            TextView yes        = inflatedView.findViewById(R.id.idDefaultAlertPopupYesBtn);
            TextView no         = inflatedView.findViewById(R.id.idDefaultAlertPopupNoBtn);

            //---------------------------click listeners------------------------------

            yes.setOnClickListener(v -> {
                try{

                    // Unlike the edit body, Date and Day here are the slot's stored values,
                    // trimmed, because the entry is removed rather than moved.
                    JSONObject obj = new JSONObject();
                    obj.put("Type", deliveryType);
                    obj.put("Date", blockedSlotModel.getDate().trim());
                    obj.put("Day", blockedSlotModel.getDay().trim());
                    obj.put("Slot", blockedSlotModel.getSlot().trim());

                    // The request is queued before the popup closes. If a put above throws, the
                    // catch only prints the error and the popup stays open.
                    deleteBlockedTimeSlot(obj);

                    if(alertPopup!=null && alertPopup.isShowing())
                    {
                        alertPopup.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Closes without sending anything.
            no.setOnClickListener(v -> {
                if(alertPopup!=null && alertPopup.isShowing())
                {
                    alertPopup.dismiss();
                }
            });

        } catch (Exception e) {
            Helper.appendLogText("OrderBlockedSlotActivity - showAlertDialogPopup() - Exception "+ Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("OrderBlockedSlotActivity -> showAlertDialogPopup -> ExceptionMessage -> ", e.getMessage());
            if(alertPopup!=null && alertPopup.isShowing())
            {
                alertPopup.dismiss();
            }
        }
    }

    /**
     * Moves a blocked slot to a new date. The URL names the existing entry by its old date, the
     * brand and the current deliveryType, while the body carries the new values.
     */
    private void updateBlockedTimeSlot(JSONObject mainObj, String existingDate)
    {
        try
        {
            ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(OrderBlockedSlotActivity.this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Updating slots...");
            progressDialog.show();

            // existingDate is trimmed here because the caller passes the model's raw date. Both
            // date and type become path segments.
            String url = "/api/Order/updateOrderDisableSlots/" + existingDate.trim()+"/"+session.getBrandId()+"/"+deliveryType;

            Log.wtf("OrderBlockedSlotActivity ---> ", "updateBlockedTimeSlot -> main object for API ----> " + mainObj);
            Log.wtf("OrderBlockedSlotActivity ---> ", "updateBlockedTimeSlot -> url ----> " + url);

            Helper.appendLogText("OrderBlockedSlotActivity - updateBlockedTimeSlot() - API Called. \nURL -> "+url+"\nObject sent -> "+mainObj.toString());

            // The body carries the new Type, Date, Day and Slot.
            networkManager.jsonObjectRequest(mainObj, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("OrderBlockedSlotActivity - updateBlockedTimeSlot() - onSuccess()");
                    Log.wtf("OrderBlockedSlotActivity - updateBlockedTimeSlot() ", " -> Result of the API ----> " + result);
                    // Closed before the body is read, so it is gone in every branch that follows.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    try {
                        JSONObject obj      = new JSONObject(result);
                        JSONObject infoObj  = obj.getJSONObject("Info");

                        Log.wtf("OrderBlockedSlotActivity - updateBlockedTimeSlot() ", " -> info object status ----> " + infoObj.getInt("Status"));
                        // As with the fetch, success is decided by the Status value in the body.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("OrderBlockedSlotActivity - updateBlockedTimeSlot() - onSuccess() - Status 200");
                            // Reloads all four lists so the moved slot shows under its new date.
                            // The reload shows its own progress dialog while this snackbar is
                            // displayed.
                            getBlockedTimeSlots();
                            Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Updated Successfully.",
                                    "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));

                        } else {
                            Helper.appendLogText("OrderBlockedSlotActivity - updateBlockedTimeSlot() - onSuccess() - Status NOT 200");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            try {
                                // Shows the server's Message. If Message is missing, getString
                                // throws and the generic text is shown instead.
                                Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), infoObj.getString("Message"),
                                        "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Something went wrong, Please try again..",
                                        "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }
                        }
                    } catch (Exception e) {
                        // A reply that is not JSON, or has no Info object, lands here. The lists
                        // on screen are left unchanged.
                        Helper.appendLogText("OrderBlockedSlotActivity - updateBlockedTimeSlot() - Exception "+ Helper.getStackTrace(e));
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Something went wrong: Please try again after some time.",
                                "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A failed request leaves the displayed lists as they were, since no reload is
                    // made.
                    Helper.appendLogText("OrderBlockedSlotActivity - updateBlockedTimeSlot() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Network Error: Please try again after some time.",
                            "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        }
        catch (Exception e)
        {
            // Reached only if the dialog, URL or request setup throws.
            Helper.appendLogText("OrderBlockedSlotActivity - updateBlockedTimeSlot() - Exception "+ Helper.getStackTrace(e));
            e.printStackTrace();
            Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Something went wrong: Please try again after some time.",
                    "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Removes one blocked slot. The URL carries only the brand id and deliveryType, so the server
     * has to identify the slot from the Date, Day and Slot values in the body.
     */
    private void deleteBlockedTimeSlot(JSONObject mainObj)
    {
        try
        {

            ProgressDialog progressDialog;
            progressDialog = new ProgressDialog(OrderBlockedSlotActivity.this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Updating slots...");
            progressDialog.show();

            // Unlike the update URL, this one has no date segment.
            String url = "/api/Order/deleteOrderDisableSlots/" + session.getBrandId()+"/"+deliveryType;

            Log.wtf("OrderBlockedSlotActivity ---> ", "deleteBlockedTimeSlot -> main object for API ----> " + mainObj);
            Log.wtf("OrderBlockedSlotActivity ---> ", "deleteBlockedTimeSlot -> url ----> " + url);

            Helper.appendLogText("OrderBlockedSlotActivity - deleteBlockedTimeSlot() - API Called. \nURL -> "+url+"\nObject sent -> "+mainObj.toString());

            // Delete uses the same method as update and sends its body.
            networkManager.jsonObjectRequest(mainObj, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("OrderBlockedSlotActivity - deleteBlockedTimeSlot() - onSuccess()");
                    Log.wtf("OrderBlockedSlotActivity - deleteBlockedTimeSlot() ", " -> Result of the API ----> " + result);
                    // Dismissed first, so later failures in this callback never leave the dialog
                    // open.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    try {
                        JSONObject obj      = new JSONObject(result);
                        JSONObject infoObj  = obj.getJSONObject("Info");

                        Log.wtf("OrderBlockedSlotActivity - deleteBlockedTimeSlot() ", " -> info object status ----> " + infoObj.getInt("Status"));
                        // On a Status of 200, all lists are reloaded so the deleted row
                        // disappears. The snackbar text is the same one the update path shows.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("OrderBlockedSlotActivity - deleteBlockedTimeSlot() - onSuccess() - Status 200");
                            getBlockedTimeSlots();
                            Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Updated Successfully.",
                                    "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));

                        } else {
                            Helper.appendLogText("OrderBlockedSlotActivity - deleteBlockedTimeSlot() - onSuccess() - Status NOT 200");
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }

                            try {
                                // A non-200 reply keeps the current rows on screen and shows the
                                // server's Message, or the generic text if Message is missing.
                                Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), infoObj.getString("Message"),
                                        "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Something went wrong, Please try again..",
                                        "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }
                        }
                    } catch (Exception e) {
                        // A body that cannot be parsed leaves the lists as they are and only shows
                        // a snackbar. Unlike the fetch, it does not close the activity.
                        Helper.appendLogText("OrderBlockedSlotActivity - deleteBlockedTimeSlot() - Exception "+ Helper.getStackTrace(e));
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Something went wrong: Please try again after some time.",
                                "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network failure only reports the error; the slot stays on screen and no
                    // reload is made.
                    Helper.appendLogText("OrderBlockedSlotActivity - deleteBlockedTimeSlot() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Network Error: Please try again after some time.",
                            "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        }
        catch (Exception e)
        {
            // Reached only if building or queueing the request throws, before any callback has
            // run.
            Helper.appendLogText("OrderBlockedSlotActivity - deleteBlockedTimeSlot() - Exception "+ Helper.getStackTrace(e));
            e.printStackTrace();
            Helper.showSnackBar(findViewById(R.id.idOrderBlockedSlotActivity), "Something went wrong: Please try again after some time.",
                    "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }
}
