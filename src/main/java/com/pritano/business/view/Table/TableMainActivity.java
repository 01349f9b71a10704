/*
 * Loads a brand's table configuration from the server, shows the tables in a grid, and lets the
 * user add, edit and delete tables in memory before sending the whole list back with a PUT.
 * getTables fills tableModelArrayList and mainJSONObj. The add button and the adapter callbacks
 * open a popup or remove an item, change that list in place, and rebuild the adapter. Nothing
 * reaches the server until the update button calls addEditTableApiCall, which reads
 * HoldTableForTime from mainJSONObj, so it only succeeds after a load has succeeded.
 */
package com.pritano.business.view.Table;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.Table.TableAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.TableModels.SimpleTableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the adapter's listener so each grid item can hand its model and list position back to
 * onUpdateTable or onDeleteTable.
 */
public class TableMainActivity extends MainDrawerActivity implements TableAdapter.ITableListener {

    /**
     * Passed to SessionManager as the caller's tag.
     */
    final String className = getClass().getSimpleName();
//variables
    private SessionManager session;
    private HashMap<String, String> merchantSession;
    private NetworkManager networkManager;
    /**
     * Working copy of the tables. Each successful load replaces it entirely. The popup and delete
     * callbacks mutate it, and addEditTableApiCall serializes it as sent. New ids are derived from
     * its last element, so its order matters.
     */
    private ArrayList<SimpleTableModel> tableModelArrayList = new ArrayList<>();
    /**
     * The "Data" object from the last successful load, kept so HoldTableForTime can be sent back
     * unchanged. It starts empty, so reading HoldTableForTime before a load throws.
     */
    private JSONObject mainJSONObj = new JSONObject();

    //    popup window variables
    private PopupWindow tableEditPopup;

    //    widgets
    private ProgressBar progressBar;
    private RecyclerView tableRecyclerView;
    private LinearLayout cancelBtn, updateBtn;
    private TextView addBtn;
    private ImageView toggleBtn;
    private TextView headerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Session data is read before any view setup because getTables builds its URL from
        // session.getBrandFlavor().
        session = new SessionManager(getApplicationContext(),className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // initialisation and setupHeader look up views by id, so they run after this call.
        onCreateDrawer(savedInstanceState, R.layout.activity_table_main);

        // make sure the screen will not go to sleep
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Besides wiring the views, this starts the first getTables request.
        initialisation();
        setupHeader();
    }

    private void setupHeader() {
        try {
            toggleBtn = findViewById(R.id.idToggleBtn);
            headerTitle = findViewById(R.id.idHeaderTitle);

            // Title comes from the "NAME" intent extra. A null or blank value falls back to
            // "Table".
            String text = getIntent().getStringExtra("NAME");
            if (text == null || text.trim().isEmpty()) {
                headerTitle.setText("Table");
            }
            else{
                headerTitle.setText(text);
            }

            // The header's toggle opens the drawer from MainDrawerActivity.
            toggleBtn.setOnClickListener(view -> openDrawerAnyWhere());
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("TableMainActivity -> setupHeader -> ExceptionMessage -> ", e.getMessage());
        }
    }

    private void initialisation() {
        try {
            tableRecyclerView = findViewById(R.id.idTableRecyclerView);
            tableRecyclerView.setHasFixedSize(false);
            // Single-column default, replaced immediately by one of the four counts below.
            tableRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
            // Column counts are 8 on a tablet in landscape, 4 on a tablet in portrait, 7 on a
            // phone in landscape and 3 on a phone in portrait. They are chosen once here from the
            // current orientation.
            if (new Helper().isTablet(this)) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    tableRecyclerView.setLayoutManager(new GridLayoutManager(this, 8));
                } else {
                    tableRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
                }
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    tableRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));
                } else {
                    tableRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                }
            }

            addBtn = findViewById(R.id.idTableAddBtn);
            updateBtn = findViewById(R.id.idTableUpdateBtn);
            cancelBtn = findViewById(R.id.idTableCancelBtn);
            progressBar = findViewById(R.id.idTableProgressBar);
            progressBar.setVisibility(View.GONE);

            // Cancel leaves the screen without sending anything, so local edits are dropped.
            cancelBtn.setOnClickListener(view -> finish());
            updateBtn.setOnClickListener(view -> addEditTableApiCall());
            addBtn.setOnClickListener(view -> {
                if (tableEditPopup != null && tableEditPopup.isShowing()) {
                    tableEditPopup.dismiss();
                }

                // An empty list gives id 1. Otherwise the id is one more than the last element's
                // id, regardless of gaps; for example, ids [1, 2, 5] give 6.
                int id = tableModelArrayList.size() + 1;

                if (tableModelArrayList.size() > 0) {
                    id = tableModelArrayList.get(tableModelArrayList.size() - 1).getId() + 1;
                }

                // Defaults for a new table are all four flags true and a seat capacity of 1, in
                // the same argument order the popup's Done handler uses.
                SimpleTableModel model = new SimpleTableModel(
                        id,
                        true,
                        true,
                        true,
                        1,
                        true
                );

                // Passing the current size as the position makes Done append. The model is not in
                // the list until Done is pressed.
                showAddEditTablePopup(model, tableModelArrayList.size());
            });

            getTables();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the progress bar and fetches the brand's table config. Only a response whose
     * Info.Status is 200 replaces the list and adapter. Any other status just hides the bar and
     * keeps the old list.
     */
    private void getTables() {
        progressBar.setVisibility(View.VISIBLE);
        //        Get All Tables
        String url = "/api/BrandTable/tableConfig/" + session.getBrandFlavor();
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // Every callback path hides the progress bar, including the error branch below.
                Log.wtf("category: ", result);
                try {
                    progressBar.setVisibility(View.GONE);
                    JSONObject jObj = new JSONObject(result);
                    // A missing "Info", "Data" or "TableList" key throws here and ends in the
                    // catch, which shows "Empty List".
                    if (jObj.getJSONObject("Info").getInt("Status") == 200) {
                        Log.wtf("successInTables", result);
                        mainJSONObj = jObj.getJSONObject("Data");
                        JSONArray Data = mainJSONObj.getJSONArray("TableList");
                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        CollectionType collectionType = typeFactory.constructCollectionType(
                                List.class,
                                SimpleTableModel.class);
                        // Jackson maps each TableList element to a SimpleTableModel. This replaces
                        // the list reference, so setTableAdapter must run afterwards for the grid
                        // to show it.
                        tableModelArrayList = objectMapper.readValue(Data.toString(), collectionType);
                        setTableAdapter();
                    }

                } catch (Exception e) {
                    Toast.makeText(TableMainActivity.this, "Empty List", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                progressBar.setVisibility(View.GONE);
                volleyError.printStackTrace();
            }
        });
    }

    /**
     * Returns true only when the text parses as an int. "-3" passes, while "2.5", "" and values
     * outside the int range fail.
     */
    private boolean isIntegerText(String text) {
        try {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Builds a fresh adapter over the same list object after every change, instead of notifying an
     * existing one. The activity is passed both as context and as the ITableListener.
     */
    private void setTableAdapter() {
        try {
            TableAdapter tableAdapter = new TableAdapter(
                    tableModelArrayList,
                    this,
                    this
            );

            tableRecyclerView.setAdapter(tableAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * position decides the outcome on Done. A position at or beyond the list size adds the table,
     * and a smaller one replaces the entry at that index. The popup is sized to the full screen.
     */
    private void showAddEditTablePopup(SimpleTableModel model, int position) {
        try {
            /* initializing add / edit table popup */
            LayoutInflater inflaterRadius = (LayoutInflater)
                    getSystemService(
                            Context.LAYOUT_INFLATER_SERVICE
                    );

            @SuppressLint("InflateParams") View popupEditPopupView = inflaterRadius.inflate(
                    R.layout.add_edit_table_popup,
                    null,
                    false
            );

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels; // Width of screen
            int height = displayMetrics.heightPixels; // Height of screen

            // The focusable flag lets the seat capacity field take keyboard input and lets the
            // popup receive key events.
            tableEditPopup = new PopupWindow(
                    popupEditPopupView,
                    width,
                    height,
                    true);

            /* setting height */
            tableEditPopup.setHeight(-1);
            tableEditPopup.setOutsideTouchable(false);
            tableEditPopup.setOutsideTouchable(true);

            // Showing the popup at the center
            tableEditPopup.showAtLocation(popupEditPopupView, Gravity.CENTER, 0, 0);

            // The content view must be focusable in touch mode for the key listener to see the
            // back key. Returning true consumes back, so the activity's onBackPressed does not
            // also run.
            tableEditPopup.getContentView().setFocusableInTouchMode(true);
            tableEditPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tableEditPopup != null && tableEditPopup.isShowing()) {
                        tableEditPopup.dismiss();
                    }
                    return true;
                }
                return false;
            });

            TextView headingText = popupEditPopupView.findViewById(R.id.idTableEditPopUpHeadingText);
            Switch activeSwitch = popupEditPopupView.findViewById(R.id.idTableEditPopupUpActiveSwitch);
            Switch activeForOrderSwitch = popupEditPopupView.findViewById(R.id.idTableEditPopupUpActiveForOrderSwitch);
            Switch activeForReservationSwitch = popupEditPopupView.findViewById(R.id.idTableEditPopupUpActiveForReservationSwitch);
            Switch joinableSwitch = popupEditPopupView.findViewById(R.id.idTableEditPopupUpJoinableSwitch);
            EditText seatCapacityET = popupEditPopupView.findViewById(R.id.idTablePopupUpSeatCapacityET);

            // The heading shows the model's id, which Done keeps unchanged.
            headingText.setText("Table No : " + model.getId());
            activeSwitch.setChecked(model.getActive());
            activeForOrderSwitch.setChecked(model.getActiveForOrder());
            activeForReservationSwitch.setChecked(model.getActiveForReservation());
            joinableSwitch.setChecked(model.getIsJoinable());
            seatCapacityET.setText(String.valueOf(model.getSeatCapacity()));

            TextView doneBtn = popupEditPopupView.findViewById(R.id.idTableEditPopUpDoneBtn);
            TextView cancelBtn = popupEditPopupView.findViewById(R.id.idTableEditPopUpCancelBtn);

            doneBtn.setOnClickListener(view -> {
                // Only empty, non-integer or zero seat capacity is rejected here. Parsing runs again
                // below once this check has passed.
                if (seatCapacityET.getText().toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please enter seat capacity.", Toast.LENGTH_SHORT).show();
                }
                else if (!isIntegerText(seatCapacityET.getText().toString().trim())) {
                    Toast.makeText(this, "Please enter a valid seat capacity.", Toast.LENGTH_SHORT).show();
                }
                else if (Integer.parseInt(seatCapacityET.getText().toString().trim()) == 0) {
                    Toast.makeText(this, "Seat capacity should be greater than \"0\" (zero).", Toast.LENGTH_SHORT).show();
                }
                else{
                    try{
                        // The rebuilt model keeps the original id and takes the switches' current
                        // states and the parsed seat count.
                        SimpleTableModel simpleTableModel = new SimpleTableModel(
                                model.getId(),
                                activeSwitch.isChecked(),
                                activeForOrderSwitch.isChecked(),
                                activeForReservationSwitch.isChecked(),
                                Integer.parseInt(seatCapacityET.getText().toString().trim()),
                                joinableSwitch.isChecked()
                        );

                        // From the add button, position equals the size, so add(position, …)
                        // appends. For example, with 4 tables the new one goes to index 4 and the
                        // grid scrolls there. A position greater than the size would throw
                        // IndexOutOfBoundsException and land in the catch below.
                        if (position >= tableModelArrayList.size()) {
                            tableModelArrayList.add(position, simpleTableModel);
                            tableRecyclerView.scrollToPosition(tableModelArrayList.size()-1);
                        }
                        else {
                            // Editing replaces the entry in place, so its index and id stay the
                            // same.
                            tableModelArrayList.set(position, simpleTableModel);
                            tableRecyclerView.scrollToPosition(position);
                        }

                        // The adapter is rebuilt only after the list change so the grid reflects
                        // the new or edited entry.
                        setTableAdapter();

                        if (tableEditPopup != null && tableEditPopup.isShowing()) {
                            tableEditPopup.dismiss();
                        }
                    }
                    catch (Exception e){
                        // On failure the popup is closed without changing the grid, and the error
                        // is only logged.
                        if (tableEditPopup != null && tableEditPopup.isShowing()) {
                            tableEditPopup.dismiss();
                        }
                        e.printStackTrace();
                        Log.wtf("TableMainActivity -> Error:", "editRadiusPopUp -> doneBtn -> onClick -> catch (Exception e) " + e.getMessage());
                    }
                }
            });

            cancelBtn.setOnClickListener(view -> {
                if (tableEditPopup != null && tableEditPopup.isShowing()) {
                    tableEditPopup.dismiss();
                }
            });
        } catch (Exception e) {
            // Any failure while building the popup closes the popup, shows a toast and finishes
            // the whole activity.
            if (tableEditPopup != null && tableEditPopup.isShowing()) {
                tableEditPopup.dismiss();
            }
            e.printStackTrace();
            Toast.makeText(this, "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

//    Update Table Config
    private void addEditTableApiCall() {
        // Created outside the try so the outer catch can still dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        try {
            progressDialog.show();

            JSONObject object = new JSONObject();
            // The only field carried over from the load. If no load has succeeded, mainJSONObj
            // lacks this key, getInt throws, the outer catch shows the error toast and no request
            // is sent.
            object.put("HoldTableForTime", mainJSONObj.getInt("HoldTableForTime"));

            ObjectMapper objectMapper = new ObjectMapper();
            // Jackson serializes the models, and the string is re-parsed into an org.json
            // JSONArray because the request body is built as a JSONObject.
            String stringOfTables = objectMapper.writeValueAsString(tableModelArrayList);
            JSONArray jsonArray = new JSONArray(stringOfTables);
            Log.wtf("TableMainActivity -> ", "addEditTableApiCall -> Final TableList for API -> " + jsonArray);
            object.put("TableList", jsonArray);

            String url = "/api/BrandTable/updateTableConfig/" + session.getBrandFlavor();
            // The PUT body has two keys, HoldTableForTime and TableList, and TableList holds every
            // table currently in the list, including local adds, edits and deletions.
            networkManager.jsonObjectRequest(object, url, Request.Method.PUT, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        // The dialog is dismissed first in every callback path, so a failure while
                        // parsing the response cannot leave it showing.
                        if(progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        JSONObject jsonObject = new JSONObject(result).getJSONObject("Info");
                        // Status 200 reloads the tables so the grid shows what the server saved,
                        // then toasts its message. Status 400 only toasts the message. Any other
                        // status changes nothing beyond closing the dialog.
                        if (jsonObject.getInt("Status") == 200) {
                            String message = jsonObject.getString("Message");
                            getTables();
                            Toast.makeText(TableMainActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                        else if (jsonObject.getInt("Status") == 400) {
                            String message = jsonObject.getString("Message");
                            Toast.makeText(TableMainActivity.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        try{
                            // Repeats the dismissal in case the exception happened before the
                            // first dismissal above ran.
                            if(progressDialog != null && progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                        }
                        catch (Exception ee){
                            ee.printStackTrace();
                        }

                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    volleyError.printStackTrace();

                    try {
                        if(progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                    // Network failure leaves the local list as it was, so the user can press
                    // update again.
                    Toast.makeText(TableMainActivity.this, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                }
            });

        } catch (Exception e) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Toast.makeText(this, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

//interface from table adaptor to activity
    @Override
    public void onUpdateTable(SimpleTableModel model, int position) {
        // Closes any open popup first so tableEditPopup refers to the one now being shown.
        if (tableEditPopup != null && tableEditPopup.isShowing()) {
            tableEditPopup.dismiss();
        }
        // The adapter's position is passed through, so Done replaces that entry.
        showAddEditTablePopup(model, position);
    }

    @Override
    public void onDeleteTable(SimpleTableModel model, int position) {
        try{
            if (tableRecyclerView != null){
                // Deletion is local and by position, not by model. The server sees it only on the
                // next update. An out-of-range position throws and is caught below.
                tableModelArrayList.remove(position);
                setTableAdapter();

                // Scrolls to the item before the removed one, unless the removed item was first or
                // last. For example, removing index 2 of 5 leaves 4 items, and 0 < 2 < 4, so the
                // grid scrolls to index 1. Removing index 4 leaves size 4, so no scroll happens.
                if (position < tableModelArrayList.size() && position > 0) {
                    tableRecyclerView.scrollToPosition(position - 1);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the drawer activity's shared handler rather than the default finish.
        onBackPressedAnyWhere();
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before super.onDestroy so it is not left attached to the
        // destroyed activity's window.
        if (tableEditPopup != null && tableEditPopup.isShowing()) {
            tableEditPopup.dismiss();
        }
        super.onDestroy();
    }
}
