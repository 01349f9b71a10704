/*
 * Shows the blocked reservation slots of the brand in the current session and lets the user move a
 * slot to another date or delete it. onCreate wires the views and starts getBlockedTimeSlots,
 * which fetches the list, maps it into BookingBlockedSlotModel objects and hands them to a new
 * BookingBlockedSlotAdapter with this activity as its listener. The adapter's edit and delete
 * callbacks open full-screen popups. Those popups send update or delete requests, and every
 * request whose body reports Status 200 reloads the whole list by calling getBlockedTimeSlots
 * again. The slot list, the adapter and the two popup fields are shared by all of these steps.
 */
package com.pritano.business.view.Booking;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.Booking.BookingBlockedSlotAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.BookingSlotModels.BookingBlockedSlotModel;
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
 * Acts as the adapter's IOnEditBlockedSlotListener, so row actions come back here as onEditSlot
 * and deleteSlot and are turned into popups and network calls.
 */
public class BlockedBookingSlotActivity extends MainDrawerActivity implements BookingBlockedSlotAdapter.IOnEditBlockedSlotListener {
    /**
     * Passed to SessionManager as the tag for this screen's session access.
     */
    final String className = this.getClass().getSimpleName();
    private ImageView backBtn;
    private RecyclerView blockedSlotRecyclerView;
    private TextView noResultTV;
    /**
     * Starts empty and is replaced, not appended to, by each successful load, so it only ever
     * holds the most recent server response.
     */
    private List<BookingBlockedSlotModel> bookingBlockedSlots = new ArrayList<>();
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    /**
     * Rebuilt on every successful load. Before a new request it is only cleared, so rows from the
     * last response are not shown while the reload runs.
     */
    private BookingBlockedSlotAdapter blockedSlotAdapter;
    /**
     * Holds the edit popup that is currently open, so its back key, its buttons and onEditSlot can
     * dismiss that same instance.
     */
    private PopupWindow blockedSlotDatePopup;
    /**
     * Holds the delete confirmation popup that is currently open, used the same way as the edit
     * popup field by its buttons, the back key and deleteSlot.
     */
    private PopupWindow alertPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The session and network manager are set up before anything else because
        // getBlockedTimeSlots reads session.getBrandId() and sends through networkManager.
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        // findViewById is only used after this call, which receives the activity's layout
        // resource. initialization must therefore follow it, and the load must follow
        // initialization because it touches noResultTV and the RecyclerView.
        onCreateDrawer(savedInstanceState, R.layout.activity_blocked_booking_slot);
        // Keeps the screen on while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initialization();
        setupHeader();
        getBlockedTimeSlots();
    }

    /**
     * To initialize all  views
     */
    private void initialization() {
        // A failure while looking up views is only printed. Later steps then run with whatever
        // views were found.
        try {
            backBtn = findViewById(R.id.idBackBtn);
            blockedSlotRecyclerView = findViewById(R.id.idBookingBlockedSlotRecyclerView);
            noResultTV = findViewById(R.id.idNoResultTextView);
            backBtn.setOnClickListener(v -> {
                Helper.appendLogText("BlockedBookingSlotActivity - Back Button Clicked - Activity closed.");
                finish();
            });
            // The list height changes with each reload, from zero rows up to the full response, so
            // fixed size is switched off and a vertical linear layout stacks the rows.
            blockedSlotRecyclerView.setHasFixedSize(false);
            blockedSlotRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To set title of the header
     */
    private void setupHeader() {
        // The header view is looked up by id inside the drawer layout. Its title is fixed text,
        // not taken from any data.
        try {
            TextView headerTitle = findViewById(R.id.idTitle);
            headerTitle.setText("Blocked Slots");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To get blocked time slots
     */
    private void getBlockedTimeSlots() {
        // Can run at startup and again after every successful update or delete, so it first resets
        // the empty-state text, the slot list and the adapter.
        Helper.appendLogText("BlockedBookingSlotActivity - getBlockedTimeSlots()");
        try {
            noResultTV.setVisibility(View.GONE);
            bookingBlockedSlots = new ArrayList<>();

            if (blockedSlotAdapter != null) {
                blockedSlotAdapter.clearAdapter();
            }

            // The dialog cannot be cancelled, which blocks the screen until one of the callbacks
            // below dismisses it.
            final ProgressDialog progressDialog = new ProgressDialog(BlockedBookingSlotActivity.this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Please wait getting data...");
            progressDialog.show();


            // The brand id from the session is the last path segment, so the list returned belongs
            // to that brand only.
            String url = "/api/Reservation/getReservationDisableSlots/" + session.getBrandId();

            Helper.appendLogText("BlockedBookingSlotActivity - getBlockedTimeSlots() - API Called. \nURL -> " + url);
            // GET with no body. The callbacks run later, after this method has already returned.
            networkManager.jsonObjectRequest(null, url, Request.Method.GET, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BlockedBookingSlotActivity - getBlockedTimeSlots() - onSuccess()");
                    Log.wtf("BlockedBookingSlotActivity ---> ", "Result of the API ----> " + result);
                    // The dialog is dismissed before parsing, so a parse failure below still
                    // leaves the screen usable.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    try {

                        // Expected response shape: an "Info" object with "Status" and "Message",
                        // next to a "ReservationDisableSlots" array. The Status field in the body,
                        // not the HTTP code, decides success.
                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("BlockedBookingSlotActivity ---> ", "info object status ----> " + infoObj.getInt("Status"));

                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("BlockedBookingSlotActivity - getBlockedTimeSlots() - onSuccess() - Status 200");
                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            // A CollectionType is needed because List<BookingBlockedSlotModel>
                            // loses its element type at runtime. The org.json array is turned back
                            // into a string so Jackson can read it into typed models.
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, BookingBlockedSlotModel.class);
                            bookingBlockedSlots = objectMapper.readValue(obj.getJSONArray("ReservationDisableSlots").toString(), collectionType);

                            // An empty array shows the no-result text. The adapter is still
                            // created with the empty list, so old rows disappear.
                            if (bookingBlockedSlots != null && !bookingBlockedSlots.isEmpty()) {
                                noResultTV.setVisibility(View.GONE);
                            } else {
                                noResultTV.setVisibility(View.VISIBLE);
                            }

                            // The activity is passed to the adapter. Because it implements the
                            // listener interface, this is how the edit and delete callbacks reach
                            // it.
                            blockedSlotAdapter = new BookingBlockedSlotAdapter(bookingBlockedSlots, BlockedBookingSlotActivity.this, BlockedBookingSlotActivity.this);
                            blockedSlotRecyclerView.setAdapter(blockedSlotAdapter);
                        } else {
                            Helper.appendLogText("BlockedBookingSlotActivity - getBlockedTimeSlots() - onSuccess() - Status NOT 200");
                            // The dialog was already closed at the top of onSuccess, so this check
                            // finds it no longer showing.
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            try {
                                noResultTV.setVisibility(View.VISIBLE);
                                // Shows the server's Message. If the key is missing, getString
                                // throws and the generic snack bar is shown instead.
                                Toast.makeText(BlockedBookingSlotActivity.this, infoObj.getString("Message"), Toast.LENGTH_LONG).show();
                            } catch (Exception e) {
                                e.printStackTrace();
                                Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Something went wrong, Please try again..", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }
                        }
                    } catch (Exception e) {
                        // Any parsing or mapping failure, for example a missing "Info" or
                        // "ReservationDisableSlots" key, ends here, and the activity is closed.
                        noResultTV.setVisibility(View.VISIBLE);
                        Helper.appendLogText("BlockedBookingSlotActivity - getBlockedTimeSlots() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Something went wrong: Please try again after some time.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        finish();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A transport failure shows the empty-state text, closes the dialog and closes
                    // the activity.
                    noResultTV.setVisibility(View.VISIBLE);
                    Helper.appendLogText("BlockedBookingSlotActivity - getBlockedTimeSlots() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    finish();
                    Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Network Error: Please try again after some time.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        } catch (Exception e) {
            // Reached only if building the dialog or starting the request throws, before any
            // callback can run. The activity is closed in that case too.
            noResultTV.setVisibility(View.VISIBLE);
            Helper.appendLogText("BlockedBookingSlotActivity - getBlockedTimeSlots() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            finish();
            Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Something went wrong, please try again.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * To hit an api call, to update a time slot
     *
     * @param mainObj      RequestBody object to be sent in put api call
     * @param existingDate Date which is going to be updated
     */
    private void updateBlockedTimeSlot(JSONObject mainObj, String existingDate) {
        // The slot is identified by its current date in the URL, while the JSON body carries the
        // new date, day and slot text. The server therefore finds the entry by its old date and
        // replaces it with the body.
        try {
            final ProgressDialog progressDialog = new ProgressDialog(BlockedBookingSlotActivity.this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Updating slots...");
            progressDialog.show();

            // existingDate is trimmed here because the caller passes the model's raw date, and
            // surrounding spaces would otherwise end up in the path.
            String url = "/api/Reservation/updateReservationDisableSlots/" + existingDate.trim() + "/" + session.getBrandId();

            Log.wtf("BlockedBookingSlotActivity ---> ", "updateBlockedTimeSlot -> main object for API ----> " + mainObj);

            Log.wtf("BlockedBookingSlotActivity ---> ", "updateBlockedTimeSlot -> url ----> " + url);

            Helper.appendLogText("BlockedBookingSlotActivity - updateBlockedTimeSlot() - API Called. \nURL -> " + url + "\nObject sent -> " + mainObj.toString());
            // PUT with mainObj as the body. The dialog stays up until one of the callbacks below
            // runs.
            networkManager.jsonObjectRequest(mainObj, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BlockedBookingSlotActivity - updateBlockedTimeSlot() - onSuccess()");
                    Log.wtf("BlockedBookingSlotActivity - updateBlockedTimeSlot() ", " -> Result of the API ----> " + result);
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    try {

                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("BlockedBookingSlotActivity - updateBlockedTimeSlot() ", " -> info object status ----> " + infoObj.getInt("Status"));

                        // On success the local list is not patched. The full list is fetched
                        // again, which shows its own progress dialog, and the green snack bar is
                        // shown on top.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("BlockedBookingSlotActivity - updateBlockedTimeSlot() - onSuccess() - Status 200");
                            getBlockedTimeSlots();
                            Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Updated Successfully.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                        } else {
                            Helper.appendLogText("BlockedBookingSlotActivity - updateBlockedTimeSlot() - onSuccess() - Status NOT 200");
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            try {
                                // A non-200 body leaves the list unchanged and shows the server's
                                // Message. If Message is missing, the generic error is shown
                                // instead.
                                Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), infoObj.getString("Message"), "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Something went wrong, Please try again..", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }
                        }
                    } catch (Exception e) {
                        // Unlike the load path, a failure while parsing an update response keeps
                        // the activity open, so the user can try again from the list.
                        Helper.appendLogText("BlockedBookingSlotActivity - updateBlockedTimeSlot() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Something went wrong: Please try again after some time.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network failure only reports the error. The list is not reloaded, and what
                    // is shown stays as it was before the request.
                    Helper.appendLogText("BlockedBookingSlotActivity - updateBlockedTimeSlot() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Network Error: Please try again after some time.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("BlockedBookingSlotActivity - updateBlockedTimeSlot() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Something went wrong: Please try again after some time.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * To hit an api call, to delete a time slot
     *
     * @param mainObj RequestBody object to be sent in put api call
     */
    private void deleteBlockedTimeSlot(JSONObject mainObj) {
        // The URL carries only the brand id, so the body's Date, Day and Slot are what identify
        // the entry to remove. The request is sent with PUT, like the update.
        try {
            final ProgressDialog progressDialog = new ProgressDialog(BlockedBookingSlotActivity.this);
            progressDialog.setTitle("Hang On");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("Updating slots...");
            progressDialog.show();

            // Only the path segment differs from the update URL. No old date is needed because the
            // body already names the slot.
            String url = "/api/Reservation/deleteReservationDisableSlots/" + session.getBrandId();

            Log.wtf("BlockedBookingSlotActivity ---> ", "deleteBlockedTimeSlot -> main object for API ----> " + mainObj);

            Log.wtf("BlockedBookingSlotActivity ---> ", "deleteBlockedTimeSlot -> url ----> " + url);

            Helper.appendLogText("BlockedBookingSlotActivity - deleteBlockedTimeSlot() - API Called. \nURL -> " + url + "\nObject sent -> " + mainObj.toString());
            networkManager.jsonObjectRequest(mainObj, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BlockedBookingSlotActivity - deleteBlockedTimeSlot() - onSuccess()");
                    Log.wtf("BlockedBookingSlotActivity - deleteBlockedTimeSlot() ", " -> Result of the API ----> " + result);
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    try {

                        JSONObject obj = new JSONObject(result);
                        JSONObject infoObj = obj.getJSONObject("Info");
                        Log.wtf("BlockedBookingSlotActivity - deleteBlockedTimeSlot() ", " -> info object status ----> " + infoObj.getInt("Status"));

                        // Success reloads the list from the server, so the deleted row disappears
                        // only once the fresh response arrives.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("BlockedBookingSlotActivity - deleteBlockedTimeSlot() - onSuccess() - Status 200");
                            getBlockedTimeSlots();
                            Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Updated Successfully.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                        } else {
                            Helper.appendLogText("BlockedBookingSlotActivity - deleteBlockedTimeSlot() - onSuccess() - Status NOT 200");
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                            try {
                                // A non-200 body keeps the list as it is and shows the server's
                                // Message, or the generic error if Message is missing.
                                Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), infoObj.getString("Message"), "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Something went wrong, Please try again..", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                            }
                        }
                    } catch (Exception e) {
                        // A failure while parsing the delete response only shows an error. The
                        // activity stays open and the list is not reloaded.
                        Helper.appendLogText("BlockedBookingSlotActivity - deleteBlockedTimeSlot() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Something went wrong: Please try again after some time.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    // A network failure reports the error without reloading, so the row stays in
                    // the list.
                    Helper.appendLogText("BlockedBookingSlotActivity - deleteBlockedTimeSlot() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Network Error: Please try again after some time.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("BlockedBookingSlotActivity - deleteBlockedTimeSlot() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Helper.showSnackBar(findViewById(R.id.idBookingBlockedSlotActivity), "Something went wrong: Please try again after some time.", "DISSMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * To display a pop up with edit blocked slot information
     *
     * @param blockedSlotModel bookingBlockedSlots model whose information will be shown
     * @param positiveBtnName  the name which has to be displayed on the positive button
     */
    private void showBlockedSlotDatePopup(@NonNull BookingBlockedSlotModel blockedSlotModel, @NonNull String positiveBtnName) {
        // Builds a full-screen popup showing the slot's text, weekday and date, plus a date picker
        // trigger. The positive button sends the chosen date through updateBlockedTimeSlot, using
        // the slot's original date to identify it.
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.blocked_slot_date_popup, null, false);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // The last constructor argument makes the popup focusable, so it takes key events. The
            // display-metric height is then replaced by MATCH_PARENT.
            blockedSlotDatePopup = new PopupWindow(inflatedView, width, height, true);
            blockedSlotDatePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            blockedSlotDatePopup.setOutsideTouchable(false);
            blockedSlotDatePopup.setOutsideTouchable(true);
            // The popup is shown before its views are filled in. If filling them throws, the outer
            // catch dismisses it.
            blockedSlotDatePopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
            // The content view must be focusable in touch mode for the OnKeyListener below to
            // receive the back key.
            blockedSlotDatePopup.getContentView().setFocusableInTouchMode(true);
            this.blockedSlotDatePopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consuming the back key closes only the popup and keeps the activity open.
                    // Key down and key up both arrive here, and the second one finds the popup
                    // already closed.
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

            // The stored text is trimmed before display. A null slot, day or date from the model
            // throws here and lands in the outer catch, which closes the popup.
            slotTV.setText(blockedSlotModel.getSlot().trim());
            dayTv.setText(blockedSlotModel.getDay().trim());
            dateTv.setText(blockedSlotModel.getDate().trim());
            doneBtn.setText(positiveBtnName.trim());

            // The calendar starts at the slot's stored date, so pressing the positive button
            // without opening the picker sends the date and weekday shown in the popup.
            final Calendar myCalendar = Calendar.getInstance();
            try { myCalendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(blockedSlotModel.getDate().trim())); } catch (Exception e) { e.printStackTrace(); }
            // Writes the picked day into the shared calendar, then updates both text views from
            // it. Month values need no shifting, because the picker and Calendar.MONTH both count
            // from zero, so for example the third month arrives as 2 and is stored as 2.
            DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    try {
                        myCalendar.set(Calendar.YEAR, year);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        String myFormat = "yyyy-MM-dd";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                        dateTv.setText(sdf.format(myCalendar.getTime()));

                        // "EEEE" gives the full weekday name in the device's default locale. The
                        // server receives the same formatting through the done button.
                        SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
                        String dayOfWeek = simpledateformat.format(myCalendar.getTime());
                        dayTv.setText(dayOfWeek);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BlockedBookingSlotActivity -> showBlockedSlotDatePopup -> date onDateSet -> ExceptionMessage -> ", "" + e.getMessage());
                    }
                }

            };

            calenderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The picker opens on the last picked date, or on the slot's stored date
                        // if nothing has been picked yet, because myCalendar is shared with onDateSet.
                        DatePickerDialog datePickerDialog = new DatePickerDialog(BlockedBookingSlotActivity.this, date, myCalendar
                                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                                myCalendar.get(Calendar.DAY_OF_MONTH));
                        // Days before the current moment cannot be picked, so a slot can only be
                        // moved to today or later.
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                        datePickerDialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BlockedBookingSlotActivity -> showBlockedSlotDatePopup -> calenderLayout onClick -> ExceptionMessage -> ", "" + e.getMessage());
                    }
                }
            });

            // Closes the popup first, then builds the request body from myCalendar rather than
            // from the text views. The slot text is sent unchanged, so only the date and weekday
            // can change through this popup.
            doneBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing())
                            blockedSlotDatePopup.dismiss();

                        try {
                            String myFormat = "yyyy-MM-dd";
                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                            SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE");
                            String dayOfWeek = simpledateformat.format(myCalendar.getTime());
                            JSONObject obj = new JSONObject();
                            // Date is written as yyyy-MM-dd and Day as the full weekday name.
                            // These are the same formats used for display, so what the user saw is
                            // what is sent.
                            obj.put("Date", sdf.format(myCalendar.getTime()));
                            obj.put("Day", simpledateformat.format(myCalendar.getTime()));
                            obj.put("Slot", blockedSlotModel.getSlot().trim());
                            // The model's original date is what the server uses to find the entry.
                            // It is passed untrimmed here, and updateBlockedTimeSlot trims it.
                            updateBlockedTimeSlot(obj, blockedSlotModel.getDate());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.wtf("BlockedBookingSlotActivity -> showBlockedSlotDatePopup -> filterBtn onClick -> ExceptionMessage -> ", "" + e.getMessage());
                    }
                }
            });

            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel only closes the popup. myCalendar and the model are left as they
                    // were, so nothing is sent.
                    if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing())
                        blockedSlotDatePopup.dismiss();
                }
            });

        } catch (Exception e) {
            // Any failure while building the popup is logged and the popup is closed if it got as
            // far as being shown, so no half-filled popup stays on screen.
            e.printStackTrace();
            Log.wtf("BlockedBookingSlotActivity -> showBlockedSlotDatePopup -> ExceptionMessage -> ", "" + e.getMessage());
            if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing())
                blockedSlotDatePopup.dismiss();
        }
    }

    /**
     * To create a alert dialog to show the alert window with positive and negative button
     *
     * @param blockedSlotModel bookingBlockedSlots slot to be deleted
     */
    public void showAlertDialogPopup(@NonNull final BookingBlockedSlotModel blockedSlotModel) {
        // Builds a full-screen confirmation popup for one slot. Only the Yes button sends
        // deleteBlockedTimeSlot, using the slot's stored values.
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedView = layoutInflater.inflate(R.layout.default_alert_popup, null, false);
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            // Focusable and not touchable outside, so the user must choose Yes or No or press
            // back. Taps outside the popup do not close it.
            alertPopup = new PopupWindow(inflatedView, width, height, true);
            alertPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            alertPopup.setAnimationStyle(R.style.PopupAnimation);
            alertPopup.setFocusable(true);
            alertPopup.setOutsideTouchable(false);
            alertPopup.showAtLocation(inflatedView, Gravity.CENTER, 0, 0);
            alertPopup.getContentView().setFocusableInTouchMode(true);
            // The back key closes the confirmation and is consumed, so the activity itself stays
            // open. Other keys are passed on.
            alertPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    Helper.appendLogText("BlockedBookingSlotActivity - showAlertDialogPopup() - Conformation popup dismissed, because device back button was clicked.");
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        alertPopup.dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            Helper.appendLogText("BlockedBookingSlotActivity - showAlertDialogPopup() - Conformation popup is now visible to user.");
            TextView text = inflatedView.findViewById(R.id.idDefaultAlertPopupText);
            // Shows the slot's stored text and date exactly as the model holds them, without
            // trimming, so the user can check which entry will be removed.
            text.setText("Are you sure you want to delete \"" + blockedSlotModel.getSlot() + "\" Slot on Date: \"" + blockedSlotModel.getDate() + "\"");
            TextView yes = inflatedView.findViewById(R.id.idDefaultAlertPopupYesBtn);
            TextView no = inflatedView.findViewById(R.id.idDefaultAlertPopupNoBtn);

            // The body is built from the model's trimmed date, day and slot. The request starts
            // before the popup closes. If a getter returns null, the exception is caught, nothing
            // is sent and the popup stays open.
            yes.setOnClickListener(v -> {
                try {
                    JSONObject obj = new JSONObject();
                    obj.put("Date", blockedSlotModel.getDate().trim());
                    obj.put("Day", blockedSlotModel.getDay().trim());
                    obj.put("Slot", blockedSlotModel.getSlot().trim());
                    deleteBlockedTimeSlot(obj);
                    if (alertPopup != null && alertPopup.isShowing())
                        alertPopup.dismiss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            });

            // No only closes the confirmation. The slot list is left untouched.
            no.setOnClickListener(v -> {
                if (alertPopup != null && alertPopup.isShowing())
                    alertPopup.dismiss();
            });
        } catch (Exception e) {
            Helper.appendLogText("BlockedBookingSlotActivity - showAlertDialogPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("BlockedBookingSlotActivity -> showAlertDialogPopup -> ExceptionMessage -> ", "" + e.getMessage());
            if (alertPopup != null && alertPopup.isShowing())
                alertPopup.dismiss();
        }
    }

    /**
     * Called by the adapter for a row's edit action. Any edit popup still open is closed first, so
     * the field always refers to the one new popup, whose positive button is labelled "Update".
     */
    @Override
    public void onEditSlot(BookingBlockedSlotModel slot) {
        try {
            if (blockedSlotDatePopup != null && blockedSlotDatePopup.isShowing())
                blockedSlotDatePopup.dismiss();
            showBlockedSlotDatePopup(slot, "Update");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by the adapter for a row's delete action. An open confirmation is closed before a new
     * one is created, so only one exists at a time and alertPopup points to it.
     */
    @Override
    public void deleteSlot(BookingBlockedSlotModel slot) {
        try {
            if (alertPopup != null && alertPopup.isShowing())
                alertPopup.dismiss();
            showAlertDialogPopup(slot);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
