package com.pritano.business.view.order;
import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.GetBookingModels.BookingInfoModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    /**
     * Must hold "BrandId" as a decimal integer string, which is parsed for each request.
     */
    private HashMap<String, String> merchantSession;

    private TextView selectedTablesTV, clearSelectedTablesBtn, tablesDoneButton;
    private EditText guestEditText;

    private NetworkManager networkManager;

    private PopupWindow tablesPopup;
    private RecyclerView tablesRecyclerView;
    private CreateOrderTablesAdapter tableAdapter;
    /**
     * selectedTablesList carries selections across popup openings. Within this method it is
     * emptied only by the clear button.
     */
    private ArrayList<TableModel> tableModelArrayList, selectedTablesList;
    String status = "";
    /**
     * Opens a full-screen popup listing the store's active tables for picking. From the hold
     * button it asks for tables at the current time and shows the guest count field. Otherwise it
     * asks for the given booking's time and reservation. merchantSession and networkManager must
     * be set before this is called.
     */
    private void showTablesAssignmentPopup(BookingInfoModel bookingInfoModel, boolean isFromHoldTableBtn) {
        // Only the booking path reads bookingInfoModel, so null is allowed when this is called
        // from the hold button.
        if (!isFromHoldTableBtn && bookingInfoModel == null) {
            Toast.makeText(this, "Error bookingInfoModel, Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }

        Helper.appendLogText("Order - showTablesAssignmentPopup() called.");
        // Show all the tables as per the availability of tables of the store to assign tables
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View customView = layoutInflater.inflate(R.layout.booking_tables_popup_layout, null, false);

        ProgressBar progressBar = customView.findViewById(R.id.idCreateOrderTablesPopupProgressBar);
        ImageView crossButton = customView.findViewById(R.id.idCreateOrderTablesPopupCrossButton);
        LinearLayout guestMainLayout = customView.findViewById(R.id.idCreateOrderTablesPopupGuestMainLayout);
        guestEditText = customView.findViewById(R.id.idCreateOrderTablesPopupGuestEnterGuestEt);
        guestEditText.setText("");
        selectedTablesTV = customView.findViewById(R.id.idCreateOrderTablesSelectedTablesTV);
        clearSelectedTablesBtn = customView.findViewById(R.id.idCreateOrderTablesClearSelectedTablesButton);
        tablesDoneButton = customView.findViewById(R.id.idCreateOrderTablesUpdateBtn);
        // The guest count field is shown only on the hold path, where the done button requires a
        // count.
        if (isFromHoldTableBtn) {
            guestMainLayout.setVisibility(View.VISIBLE);
        } else {
            guestMainLayout.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        // Keep hidden until the response arrives

        tablesDoneButton.setVisibility(View.GONE);
        clearSelectedTablesBtn.setVisibility(View.GONE);
        selectedTablesTV.setVisibility(View.GONE);
        tablesRecyclerView = customView.findViewById(R.id.idCreateOrderTablesPopupTablesRecyclerView);
        tablesRecyclerView.setHasFixedSize(false);
        // Seven tables per row.
        tablesRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));

        int width = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        int height = getApplicationContext().getResources().getDisplayMetrics().heightPixels;

        boolean focusable = true;
        tablesPopup = new PopupWindow(customView, width, height, focusable);
        // The popup is built at the display size, then its height is replaced by MATCH_PARENT.
        tablesPopup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        tablesPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);

        tablesPopup.setContentView(customView);

        tablesPopup.setFocusable(false);
        tablesPopup.setOutsideTouchable(false);
        // INPUT_METHOD_NEEDED lets the soft keyboard open for the guest count field.
        tablesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //noinspection deprecation
        tablesPopup.setBackgroundDrawable(new BitmapDrawable());

        Helper.appendLogText("Order - showTablesAssignmentPopup() - Popup is now visible to the user.");
        // BACK BUTTON CODE to dismiss pop-up when device's back button is pressed
        tablesPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Helper.appendLogText("Order - showTablesAssignmentPopup() - Popup dismissed because device back button was clicked.");
                tablesPopup.dismiss();
                return true;
            }
            return false;
        });

        // Request JSON object to get the active tables
        JSONObject jsonObjectTableOrders = new JSONObject();
        if (isFromHoldTableBtn) {
            try {
                // If BrandId is missing or not numeric, parseInt throws before any put. The catch
                // then leaves the object empty, and the request below is still sent with it.
                jsonObjectTableOrders.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
                jsonObjectTableOrders.put("Module", "Reservation");
                // The pattern has no zone, so the device's local wall-clock time is sent as 19
                // characters in the form yyyy-MM-ddTHH:mm:ss. Locale.UK keeps the digits ASCII
                // whatever the device language is.
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                String currentDateTime = sdf.format(Calendar.getInstance().getTime());
                jsonObjectTableOrders.put("HoldRequestTime", currentDateTime);
                jsonObjectTableOrders.put("FK_OrderId", JSONObject.NULL);
                jsonObjectTableOrders.put("FK_ReservationId", JSONObject.NULL);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // As in the hold branch, a bad BrandId leaves the object empty. Here the hold time
                // is the booking's own time and the reservation id is sent, so the request is tied
                // to that reservation rather than to the current time.
                jsonObjectTableOrders.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
                jsonObjectTableOrders.put("Module", "Reservation");
                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                String currentDateTime = sdf.format(Calendar.getInstance().getTime());
                jsonObjectTableOrders.put("HoldRequestTime", bookingInfoModel.getBookingTime());
                jsonObjectTableOrders.put("FK_OrderId", JSONObject.NULL);
                jsonObjectTableOrders.put("FK_ReservationId", bookingInfoModel.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.wtf("Order -> tablesPopup -> ", "JSON object for API -> " + jsonObjectTableOrders);

        progressBar.setVisibility(View.VISIBLE);
        // Empties the previous adapter before the request, so tables from an earlier opening don't
        // show while loading.
        if (tableAdapter != null) {
            tableAdapter.clearAdapter();
        }

        // Calling API
        try {
            String url = "/api/BrandTable/GetActiveTables";
            Helper.appendLogText("Order - showTablesAssignmentPopup() - API Called. \nURL -> " + url + "\nObject sent -> " + jsonObjectTableOrders.toString());
            networkManager.jsonObjectRequest(jsonObjectTableOrders, url, 1, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("Order - showTablesAssignmentPopup() - onSuccess()");
                    progressBar.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.VISIBLE);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject jsonObjectInfo = jsonObject.getJSONObject("Info");
                        // Only Info.Status 200 counts as success. Any other value, even in a
                        // delivered response, closes the popup and shows the server's status and
                        // messages.
                        if (jsonObjectInfo.getInt("Status") == 200) {
                            Helper.appendLogText("Order - showTablesAssignmentPopup() - onSuccess() - Status 200");
                            tableModelArrayList = new ArrayList<>();

                            JSONArray tableList = jsonObject.getJSONArray("TableListData");

                            ObjectMapper objectMapper = new ObjectMapper(); // new instance of object mapper

                            TypeFactory typeFactory = objectMapper.getTypeFactory(); // used to read values in format of a collection

                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, TableModel.class);

                            // Jackson builds an ArrayList for a List collection type, which is
                            // what lets the result go straight into an ArrayList field. Switching
                            // the collection type to another List class would make this assignment
                            // throw ClassCastException.
                            tableModelArrayList = objectMapper.readValue(tableList.toString(), collectionType);

                            Log.wtf("Tables List", String.valueOf(tableModelArrayList.size()));

                            if (tableAdapter != null) {
                                tableAdapter.clearAdapter();
                            }
                            Log.wtf("Order -> showTablesAssignmentPopup -> ", "before passed to CreateOrderTablesAdapter 1 -> isFromHoldTableBtn -> " + isFromHoldTableBtn);
                            // selectedTablesList must already be non-null when the response
                            // arrives. It is passed to the adapter and its size is read below.
                            tableAdapter = new CreateOrderTablesAdapter(Order.this, Order.this, tableModelArrayList, selectedTablesList, isFromHoldTableBtn);
                            if (tablesRecyclerView != null)
                                tablesRecyclerView.setAdapter(tableAdapter);
                            else if (tablesPopup != null && tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                            if (tableModelArrayList.size() > 0) {
                                tablesDoneButton.setVisibility(View.VISIBLE);
                            } else {
                                tablesDoneButton.setVisibility(View.GONE);
                            }
                            // This check overrides the visibility set just above. With nothing
                            // already in selectedTablesList, the done and clear buttons both end
                            // hidden and neither gets a click listener here, so the popup can then
                            // only be closed.
                            if (selectedTablesList.size() > 0) {
                                tablesDoneButton.setVisibility(View.VISIBLE);
                                clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                                // Clearing empties the list, rebuilds the adapter over it so no
                                // table stays marked, and then closes the popup in every case. The
                                // user reopens the popup to pick again.
                                clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Helper.appendLogText("Order - showTablesAssignmentPopup() - UnSelect all tables button clicked.");
                                        selectedTablesList.clear();
                                        Log.wtf("Order -> showTablesAssignmentPopup -> ", "before passed to CreateOrderTablesAdapter 2 -> isFromHoldTableBtn -> " + isFromHoldTableBtn);
                                        tableAdapter = new CreateOrderTablesAdapter(Order.this, Order.this, tableModelArrayList, selectedTablesList, isFromHoldTableBtn);
                                        selectedTablesTV.setText("No table selected.");
                                        clearSelectedTablesBtn.setVisibility(View.GONE);
                                        if (tablesRecyclerView != null) {
                                            tablesRecyclerView.setAdapter(tableAdapter);
                                        } else {
                                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                                tablesPopup.dismiss();
                                            }
                                            selectedTablesList.clear();
                                            Helper.showSnackBar(findViewById(R.id.idBookingMainActivity), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                        }
                                        try {
                                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                                tablesPopup.dismiss();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                try {
                                    tablesDoneButton.setOnClickListener(view -> {
                                        Helper.appendLogText("Order - showTablesAssignmentPopup() - Done Button clicked, to assign tables.");
                                        Log.wtf("Order -> showTablesAssignmentPopup -> ", "tablesDoneButton.setOnClickListener -> isFromHoldTableBtn -> " + isFromHoldTableBtn);
                                        if (isFromHoldTableBtn) {
                                            // Spaces are stripped before parsing, so " 1 2 "
                                            // becomes "12" and passes, while "0" or an empty field
                                            // shows the snackbar. The try around this listener
                                            // only covers registering it, not the code that runs
                                            // on a click.
                                            if (guestEditText != null && !guestEditText.getText().toString().trim().replace(" ", "").isEmpty() && Integer.parseInt(guestEditText.getText().toString().trim().replace(" ", "")) > 0) {
                                                assignTables(isFromHoldTableBtn);
                                            } else {
                                                Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Please enter No. of guests", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                            }
                                        } else {
                                            assignTables(isFromHoldTableBtn);
                                        }
                                    });
                                } catch (Exception e) {
                                    Helper.appendLogText("Order - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
                                    e.printStackTrace();
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }
                                }
                            } else {
                                tablesDoneButton.setVisibility(View.GONE);
                                clearSelectedTablesBtn.setVisibility(View.GONE);
                            }
                            // Builds a label such as "Selected: A1, 7." with names joined by ", "
                            // and a full stop after the last one. An empty name falls back to the
                            // table id. If reading an entry throws, the text built so far is still
                            // shown.
                            if (!selectedTablesList.isEmpty()) { // if tables list isn't empty
                                String selectedTablesName = "Selected: ";
                                try {
                                    for (int i = 0; i < selectedTablesList.size(); i++) {
                                        int selectedTableId = selectedTablesList.get(i).getTableId();
                                        String selectedTableName = selectedTablesList.get(i).getTableName().trim();
                                        selectedTablesName += (selectedTablesList.get(i).getTableName().isEmpty() ? selectedTableId : selectedTableName) + (i == (selectedTablesList.size() - 1) ? "." : ", ");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                selectedTablesTV.setText(selectedTablesName.trim());
                            } else {
                                selectedTablesTV.setText("No table selected.");
                            }
                        } else {
                            Helper.appendLogText("Order - showTablesAssignmentPopup() - onSuccess() - Status NOT 200");
                            progressBar.setVisibility(View.GONE);
                            tablesDoneButton.setVisibility(View.GONE);
                            clearSelectedTablesBtn.setVisibility(View.GONE);
                            selectedTablesTV.setVisibility(View.GONE);
                            // This local shadows the status field, and the field is left
                            // unchanged.
                            String status = "";
                            String message = "";
                            String detailMessage = "";
                            // Each field is read in its own try, so a missing field leaves only
                            // that part empty. With Status 500 and no messages, the snackbar reads
                            // "Status: 500" followed by spaces.
                            try {
                                status = "Status: " + jsonObjectInfo.getInt("Status");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                message = jsonObjectInfo.getString("Message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                detailMessage = jsonObjectInfo.getString("DetailMessage");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (tablesPopup != null && tablesPopup.isShowing()) {
                                    tablesPopup.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), status + " " + message + " " + detailMessage, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("Order - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        tablesDoneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                        selectedTablesTV.setVisibility(View.GONE);
                        try {
                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                        Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("Order - showTablesAssignmentPopup() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    tablesDoneButton.setVisibility(View.GONE);
                    clearSelectedTablesBtn.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.GONE);
                    try {
                        if (tablesPopup != null && tablesPopup.isShowing()) {
                            tablesPopup.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Network Error: Unable to get tables, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });
        } catch (Exception e) {
            Helper.appendLogText("Order - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            tablesDoneButton.setVisibility(View.GONE);
            clearSelectedTablesBtn.setVisibility(View.GONE);
            selectedTablesTV.setVisibility(View.GONE);
            try {
                if (tablesPopup != null && tablesPopup.isShowing()) {
                    tablesPopup.dismiss();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
        try {
            // These listeners read the tablesPopup field when clicked, so after another call to
            // this method they act on the newest popup rather than the one they were attached to.
            crossButton.setOnClickListener(v -> {
                Helper.appendLogText("Order - showTablesAssignmentPopup() - Popup dismissed because close popup button was clicked.");
                tablesPopup.dismiss();
            });
        } catch (Exception e) {
            Helper.appendLogText("Order - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            if (tablesPopup != null) {
                tablesPopup.dismiss();
            }
        }
    }
}
