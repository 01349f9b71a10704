package com.pritano.business.view.order;

import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.directions.route.RoutingListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.helper.Helper;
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

/**
 * Order detail screen, which also handles payment and order e-mails and assigning branch tables to
 * this order through a popup.
 */
public class OrderDetail extends MainDrawerActivity implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {

    private NetworkManager networkManager;

    private RecyclerView tablesRecyclerView;
    /**
     * Holds the most recently created popup; each call to showTablesAssignmentPopup() builds a new
     * one.
     */
    private PopupWindow tablesPopup;

    private CreateOrderTablesAdapter tableAdapter;
    private TextView selectedTablesTV;
    private TextView clearSelectedTablesBtn;
    private TextView tablesDoneButton;
    /**
     * Tables chosen for this order. It outlives each popup and is shared with every table adapter
     * built here.
     */
    private ArrayList<TableModel> selectedTablesList = new ArrayList<>();
    /**
     * Replaced by the parsed server list on every successful load.
     */
    private ArrayList<TableModel> tableModelArrayList = new ArrayList<>();
    private RelativeLayout tableAllocationTab;

    /**
     * Sent to the server as FK_OrderId when active tables are requested.
     */
    private int orderId;

    /**
     * Must hold a numeric "BrandId" for the tables request to carry its fields.
     */
    private HashMap<String, String> merchantSession;

    private String tableOrderDeliveryDateAndTime = "";


    /**
     * <h1>sendEmail()</h1>
     * <p>
     * Requests a one-time payment e-mail for the given order to be sent to the given address.
     */

    private void sendEmail(int orderId, String email) {

        String url = "/api/Payment/requestOneTimePayment/" + orderId + "/" + email;

        Helper.appendLogText("OrderDetail - sendEmail() called - API called. \nURL -> " + url);

        Log.wtf("Orders -> sendEmail() method -> url -> ", url);

        // Method code 1 is Volley's POST. The body is null, so the order id and address reach the
        // server only through the URL path.
        networkManager.jsonObjectRequest(null, url, 1, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("OrderDetail - sendEmail() - onSuccess()");
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject info = jsonObject.getJSONObject("Info");

                    int infoStatus = info.getInt("Status");
                    // Only Info.Status 200 counts as success. Any other status shows the server's
                    // own Message on a red snackbar instead of green.
                    if (infoStatus == 200) {
                        Helper.appendLogText("OrderDetail - sendEmail() - onSuccess() - Status 200");
                        Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), info.getString("Message"), "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                    } else {
                        Helper.appendLogText("OrderDetail - sendEmail() - onSuccess() - Status NOT 200");
                        Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), info.getString("Message"), "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }

                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - sendEmail() - onSuccess() - Exception - " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Toast.makeText(OrderDetail.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("OrderDetail - sendEmail() - onError(VolleyError volleyError) - Network Error.");
                Toast.makeText(OrderDetail.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * <h1>sendEmailFromIcon()</h1>
     * <p>
     * Requests the order e-mail for the given order to be sent to the given address.
     */

    private void sendEmailFromIcon(int orderId, String email) {

        String url = "/api/Order/buttonEmail/" + orderId + "/" + email;
        Helper.appendLogText("OrderDetail - sendEmailFromIcon() called - API called. \nURL -> " + url);
        Log.wtf("OrderDetail -> sendEmailFromIcon() method -> url -> ", url);

        networkManager.jsonObjectRequest(null, url, 1, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {

                Helper.appendLogText("OrderDetail - sendEmailFromIcon() - onSuccess()");

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONObject info = jsonObject.getJSONObject("Info");

                    int infoStatus = info.getInt("Status");
                    // Both branches show the server's Message the same way; only the log line
                    // tells them apart.
                    if (infoStatus == 200) {
                        Helper.appendLogText("OrderDetail - sendEmailFromIcon() - onSuccess() - Status 200");
                        Toast.makeText(OrderDetail.this, info.getString("Message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Helper.appendLogText("OrderDetail - sendEmailFromIcon() - onSuccess() - Status NOT 200");
                        Toast.makeText(OrderDetail.this, info.getString("Message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - sendEmailFromIcon() - onSuccess() - Exception - " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    Toast.makeText(OrderDetail.this, "Something went wrong, Please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                Helper.appendLogText("OrderDetail - sendEmailFromIcon() - onError(VolleyError volleyError) - Network Error.");
                Toast.makeText(OrderDetail.this, "Network error, Please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * <h1>showTablesAssignmentPopup()</h1>
     * <p>
     * Shows a full-screen popup listing the branch's active tables for this order, so that
     * tables can be selected, cleared and assigned.
     */

    private void showTablesAssignmentPopup() {

        Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() called.");
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.booking_tables_popup_layout, null);

        final ProgressBar progressBar = popupView.findViewById(R.id.idCreateOrderTablesPopupProgressBar);
        final ImageView crossButton = (ImageView) popupView.findViewById(R.id.idCreateOrderTablesPopupCrossButton);
        selectedTablesTV = popupView.findViewById(R.id.idCreateOrderTablesSelectedTablesTV);
        clearSelectedTablesBtn = popupView.findViewById(R.id.idCreateOrderTablesClearSelectedTablesButton);
        tablesDoneButton = popupView.findViewById(R.id.idCreateOrderTablesUpdateBtn);

        progressBar.setVisibility(View.GONE);
        tablesDoneButton.setVisibility(View.GONE);
        clearSelectedTablesBtn.setVisibility(View.GONE);
        selectedTablesTV.setVisibility(View.GONE);

        tablesRecyclerView = (RecyclerView) popupView.findViewById(R.id.idCreateOrderTablesPopupTablesRecyclerView);
        tablesRecyclerView.setHasFixedSize(false);
        // Tables are laid out in a grid of seven per row.
        tablesRecyclerView.setLayoutManager(new GridLayoutManager(this, 7));

        int pWidth, pHeight;
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
        pWidth = dm.widthPixels;
        pHeight = dm.heightPixels;
        boolean focusable = true;

        // Sized to the full display in pixels. The height is then set to MATCH_PARENT on the next
        // line.
        tablesPopup = new PopupWindow(popupView, pWidth, pHeight, focusable);
        tablesPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        tablesPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
        tablesPopup.setContentView(popupView);
        tablesPopup.setFocusable(false);
        tablesPopup.setOutsideTouchable(false);
        tablesPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        tablesPopup.setBackgroundDrawable(new BitmapDrawable());
        Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Popup is now visible to the user.");

        // Dismiss popup on BACK KEY clicked
        tablesPopup.getContentView().setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Popup dismissed because device back button was clicked.");
                tablesPopup.dismiss();
                return true;
            }
            return false;
        });

        // Creating request object to get active tables of the merchant's branch
        JSONObject requestBodyObj = new JSONObject();

        try {
            // If the session has no BrandId, or it is not numeric, parseInt throws here. The catch
            // below only prints it, and the request still goes out without any of these fields.
            requestBodyObj.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
            requestBodyObj.put("Module", "Order");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
            sdf.format(Calendar.getInstance().getTime());
            // Sends whatever tableOrderDeliveryDateAndTime currently holds as HoldRequestTime.
            requestBodyObj.put("HoldRequestTime", tableOrderDeliveryDateAndTime);
            // Ties the table lookup to this order; there is no reservation, hence the null below.
            requestBodyObj.put("FK_OrderId", orderId);
            // JSONObject.NULL keeps the key in the body with a JSON null. Putting a Java null
            // would remove the key instead.
            requestBodyObj.put("FK_ReservationId", JSONObject.NULL);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.wtf("CreateOrder -> tablesPopup -> ", "JSON object for API -> " + requestBodyObj);

        // Show progressBar before API request
        progressBar.setVisibility(View.VISIBLE);

        String URL = "/api/BrandTable/GetActiveTables";

        // Clear existing tables from the adapter
        if (tableAdapter != null) tableAdapter.clearAdapter();


        try {
            Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - API Called. \nURL -> " + URL + "\nObject sent -> " + requestBodyObj.toString());
            networkManager.jsonObjectRequest(requestBodyObj, URL, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    String responseObj = result;
                    Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - onSuccess()");
                    progressBar.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.VISIBLE);

                    try {
                        JSONObject jsonObject = new JSONObject(responseObj);
                        JSONObject infoObj = jsonObject.getJSONObject("Info");
                        int status = infoObj.getInt("Status");
                        if (status == 200) {
                            Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - onSuccess() - Status 200");

                            // clear table list
                            tableModelArrayList = new ArrayList<>();

                            // Add tables to the list (fetched through API)
                            JSONArray tableListArray = jsonObject.getJSONArray("TableListData");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory typeFactory = objectMapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, TableModel.class);
                            // Jackson builds the abstract List type as an ArrayList, which is what
                            // lets the result be stored in the ArrayList field.
                            tableModelArrayList = objectMapper.readValue(tableListArray.toString(), collectionType);

                            Log.wtf("Tables List", String.valueOf(tableModelArrayList.size()));

                            if (tableAdapter != null) tableAdapter.clearAdapter();
                            // The adapter gets the same selectedTablesList instance the activity
                            // keeps. That list is never reset when the popup opens, so earlier
                            // choices carry over into each reload.
                            tableAdapter = new CreateOrderTablesAdapter(OrderDetail.this, OrderDetail.this, tableModelArrayList, selectedTablesList,false);

                            // Without a list view there is nothing to show tables in, so the popup
                            // is closed instead.
                            if (tablesRecyclerView != null) {
                                tablesRecyclerView.setAdapter(tableAdapter);
                            } else {
                                if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                            }

                            if (tableModelArrayList.size() > 0) {
                                tablesDoneButton.setVisibility(View.VISIBLE);
                            } else {
                                tablesDoneButton.setVisibility(View.GONE);
                            }

                            // Net rule for Done: it is visible only when a selection already
                            // exists at load time. The branch above may show it for any non-empty
                            // table list, but the else below hides it again.
                            if (selectedTablesList.size() > 0) {
                                tablesDoneButton.setVisibility(View.VISIBLE);
                                clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                                // Clearing empties the shared selection and rebuilds the adapter,
                                // so no table shows as selected. The Done listener set below stays
                                // attached.
                                clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - UnSelect all tables button clicked.");

                                        selectedTablesList.clear();
                                        // Setting tables adapter for unselecting tables
                                        tableAdapter = new CreateOrderTablesAdapter(OrderDetail.this, OrderDetail.this, tableModelArrayList, selectedTablesList,false);

                                        selectedTablesTV.setText("No table selected.");
                                        clearSelectedTablesBtn.setVisibility(View.GONE);

                                        if (tablesRecyclerView != null) {
                                            tablesRecyclerView.setAdapter(tableAdapter);
                                        } else {
                                            if (tablesPopup != null && tablesPopup.isShowing())
                                                tablesPopup.dismiss();
                                            selectedTablesList.clear();
                                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                        }

                                        // Any exception from clicking the allocation tab,
                                        // including the tab field being null, only closes the
                                        // popup.
                                        try {
                                            tableAllocationTab.performClick();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            if (tablesPopup != null && tablesPopup.isShowing())
                                                tablesPopup.dismiss();
                                        }
                                    }
                                });


                                try {
                                    // Done gets a listener only when there was a selection at load
                                    // time. Otherwise it stays hidden and inert.
                                    tablesDoneButton.setOnClickListener(v -> {

                                        Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Done Button clicked, to assign tables.");

                                        // Assign the selected tables to the order
                                        assignTables();

                                    });

                                } catch (Exception e) {
                                    Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
                                    e.printStackTrace();
                                    if (tablesPopup != null && tablesPopup.isShowing())
                                        tablesPopup.dismiss();
                                }

                            } else {
                                tablesDoneButton.setVisibility(View.GONE);
                                clearSelectedTablesBtn.setVisibility(View.GONE);
                            }

                            // Builds the selected-tables label, using the name where it has text
                            // and the id where it is empty. Example: id 4 with name "" and id 7
                            // with name "Patio" give "Selected: 4, Patio.".
                            if (!selectedTablesList.isEmpty()) {
                                String selectTablesText = "Selected: ";
                                int tableId;
                                // A null table name throws inside the loop, so the label keeps
                                // only the entries built before it.
                                try {
                                    for (int i = 0; i < selectedTablesList.size(); i++) {
                                        tableId = selectedTablesList.get(i).getTableId();
                                        String tableName = selectedTablesList.get(i).getTableName().trim();
                                        selectTablesText += selectedTablesList.get(i).getTableName().isEmpty() ? tableId : tableName;
                                        selectTablesText += (i == selectedTablesList.size() - 1) ? "." : ", ";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                selectedTablesTV.setText(selectTablesText.trim());
                            } else {
                                selectedTablesTV.setText("No table selected.");
                            }

                        } else {
                            Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - onSuccess() - Status NOT 200");
                            progressBar.setVisibility(View.GONE);
                            tablesDoneButton.setVisibility(View.GONE);
                            clearSelectedTablesBtn.setVisibility(View.GONE);
                            selectedTablesTV.setVisibility(View.GONE);
                            String errorStatus = "";
                            String errorMessage = "";
                            String errorDetailedMessage = "";

                            try {
                                errorStatus = "Status: " + String.valueOf(infoObj.getInt("Status"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                errorMessage = infoObj.getString("Message");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                errorDetailedMessage = infoObj.getString("DetailMessage");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), errorStatus + " " + errorMessage + " " + errorDetailedMessage, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }

                    } catch (Exception e) {
                        Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        tablesDoneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                        selectedTablesTV.setVisibility(View.GONE);

                        try {
                            if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }

                        Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                    }

                }

                // A network failure leaves no tables to choose from, so the popup is closed and
                // the error shown on the main layout.
                @Override
                public void onError(VolleyError volleyError) {

                    Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - onError(VolleyError volleyError) - Network Error.");
                    volleyError.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    tablesDoneButton.setVisibility(View.GONE);
                    clearSelectedTablesBtn.setVisibility(View.GONE);
                    selectedTablesTV.setVisibility(View.GONE);

                    try {
                        if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Network Error: Unable to get tables, please try again later.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            });

        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            tablesDoneButton.setVisibility(View.GONE);
            clearSelectedTablesBtn.setVisibility(View.GONE);
            selectedTablesTV.setVisibility(View.GONE);

            try {
                if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), "Something went wrong, please try again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }

        // The close button is wired last, after the request is queued. A failure here closes the
        // popup so it cannot stay open with no way out.
        try {
            crossButton.setOnClickListener(v -> {
                Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Popup dismissed because close popup button was clicked.");
                tablesPopup.dismiss();
            });

        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - showTablesAssignmentPopup() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            if (tablesPopup != null) tablesPopup.dismiss();
        }

    }

}
