package com.pritano.business.view.order;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.TableModels.CustomTableModel;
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

public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener,
        TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    private boolean isRedirectedFromBooking;
    private String switchOrJoin;

    private NetworkManager networkManager;
    private HashMap<String, String> merchantSession;

    private RecyclerView dineInOrderRecyclerView;
    private TableOrdersAdapter dineInOrderAdapter = null;
    private GridLayoutManager dineInLayoutManager = new GridLayoutManager(this, 1);
    /**
     * This static flag is shared by every instance. It is passed to each adapter built here.
     */
    public static boolean isDineInOrdersInListWithoutGrid = false;
    private TextView dineInOrderCount;
    private LinearLayout dineInOrderNotFoundMainLayout;
    private ProgressBar dineInProgressBar;
    /**
     * This static tag is shared by every instance. It chooses which full-screen setting applies
     * and is passed to every adapter.
     */
    public static String TAG_DINE_IN = "order";
    private JSONArray tableJsonArray;
    private ArrayList<TableModel> tableModelArrayList;
    private int count;

    private void showAllDineInOrders() {

        Helper.appendLogText("Orders - showAllDineInOrders called.");

        Log.e("UNIQUE", "showAllDineInOrders - called.");
        try {
            dineInOrderNotFoundMainLayout.setVisibility(View.GONE);
            dineInProgressBar.setVisibility(View.VISIBLE);

            if (dineInOrderAdapter != null) {
                dineInOrderAdapter.clearAdapter();
            }

            JSONObject jsonObject = new JSONObject();
            try {
                // A missing or non-numeric BrandId throws here. The catch below then shows the
                // empty layout and sends no request.
                jsonObject.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
                jsonObject.put("Module", "Order");

                // The hold time is local device time with no zone offset. Locale.UK keeps the
                // digits and separators in this fixed pattern.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK);
                String currentTime = sdf.format(Calendar.getInstance().getTime());

                jsonObject.put("HoldRequestTime", currentTime);
                jsonObject.put("FK_OrderId", JSONObject.NULL);
                jsonObject.put("FK_ReservationId", JSONObject.NULL);

            } catch (Exception exception) {
                exception.printStackTrace();
                dineInOrderNotFoundMainLayout.setVisibility(View.VISIBLE);
                dineInProgressBar.setVisibility(View.GONE);
                return;
            }
            String url = "/api/BrandTable/GetActiveTables";

            Helper.appendLogText("Orders - showAllDineInOrders - API called \n URL -> " + url);
            Log.wtf("Orders - showAllDineInOrders - ", "API called \n object -> " + jsonObject);

            networkManager.jsonObjectRequest(jsonObject, url, 1, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {

                    Helper.appendLogText("Orders - showAllDineInOrders - onSuccess()");
                    dineInOrderNotFoundMainLayout.setVisibility(View.GONE);
                    disableBtns(true);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The status is read from the nested Info object. Any status other than
                        // 200 shows the empty layout and leaves the list unchanged.
                        if (obj.getJSONObject("Info").getInt("Status") == 200) {
                            Helper.appendLogText("Orders - showAllDineInOrders - onSuccess() - Status 200");
                            dineInOrderNotFoundMainLayout.setVisibility(View.GONE);
                            JSONArray jsonArray = obj.getJSONArray("TableListData");
                            // The raw server array is kept as it arrived, before joined tables are
                            // removed, and every adapter built later receives it.
                            tableJsonArray = obj.getJSONArray("TableListData");
                            ObjectMapper mapper = new ObjectMapper();
                            TypeFactory typeFactory = mapper.getTypeFactory();
                            CollectionType collectionType = typeFactory.constructCollectionType(List.class, TableModel.class);
                            // This local list shadows the field of the same name. The field is not
                            // assigned here, and everything below works on this local copy.
                            ArrayList<TableModel> tableModelArrayList = mapper.readValue(jsonArray.toString(), collectionType);
                            Log.wtf("Orders - showAllDineInOrders - Tables List", String.valueOf(tableModelArrayList.size()));
                            ArrayList<TableModel> filteredTableModelArrayList = new ArrayList<>();
                            customTablesList = new ArrayList<>();

                            int dineCount;
                            dineCount = 0;
                            try {
                                /*
                                joined tables share one join token; keep only the first table of each token
                                and remove the later ones from the list.
                                */
                                for (int i = 0; i < tableModelArrayList.size(); i++) {
                                    // A join token counts only when something other than spaces is
                                    // left after trimming. The later comparison uses the untrimmed
                                    // token with equals, so tokens that differ only in whitespace
                                    // are not merged.
                                    if (tableModelArrayList.get(i).getJoinTableToken() != null && !tableModelArrayList.get(i).getJoinTableToken().trim().replace(" ", "").isEmpty()) {
                                        for (int j = i + 1; j < tableModelArrayList.size(); j++) {
                                            if (tableModelArrayList.get(i).getJoinTableToken().equals(tableModelArrayList.get(j).getJoinTableToken())) {
                                                tableModelArrayList.remove(tableModelArrayList.get(j));
                                                // Stepping back after a removal re-checks the
                                                // element that has just shifted into index j, so two
                                                // later tables with the same token in a row are both
                                                // removed.
                                                j--;
                                            }
                                        }
                                    }
                                }

                                for (int i = 0; i < tableModelArrayList.size(); i++)
                                {

                                    // A table counts as active only when its cart item object is
                                    // non-null and not blank. dineCount counts exactly these
                                    // tables.
                                    if(tableModelArrayList.get(i).getCartItemObject() != null && !tableModelArrayList.get(i).getCartItemObject().trim().isEmpty())
                                    {
                                        //filteredTableModelArrayList holds only the active tables, the ones with a cart item object
                                        dineCount++;
                                        filteredTableModelArrayList.add(tableModelArrayList.get(i));
                                    }

                                    // Every remaining table goes into customTablesList unchecked,
                                    // active or not. Switch and join selection indexes into this
                                    // list.
                                    customTablesList.add(new CustomTableModel(tableModelArrayList.get(i), false));

                                }

                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                            Log.wtf("Orders - showAllDineInOrders - customTablesList List 1", String.valueOf(customTablesList.size()));

                            // The counter shows active tables only, even when the grid below shows
                            // all tables.
                            dineInOrderCount.setText(String.valueOf(dineCount));
                            //setup adapter
                            try
                            {

                                if (isDineInOrdersInListWithoutGrid)
                                    dineInLayoutManager.setSpanCount(1);

                                else
                                    dineInLayoutManager.setSpanCount(5);

                                ArrayList<TableModel> finalTableModelArrayList;

                                if(TAG_DINE_IN.equals("order"))
                                {
                                    // Only the full-screen layout wires the switch and join
                                    // buttons. In the other layouts their click listeners are not
                                    // set by this method.
                                    if(session.getIsDineInSectionFullScreen())
                                    {
                                        //full screen
                                        dineInLayoutManager.setSpanCount(8);

                                        finalTableModelArrayList = tableModelArrayList;
                                        // The listeners capture this de-duplicated list, and
                                        // cancelling a switch or join rebuilds the selection from
                                        // it.
                                        setupSwitchTableFlow(tableModelArrayList);

                                    }
                                    else {

                                        /*
                                        if the separate section or "dineInTableOrdersOnlyShowActiveTables" is enabled, use 2 columns and display only the active tables,
                                        otherwise use 4 columns and display all tables
                                        */
                                        dineInLayoutManager.setSpanCount(session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables()? 2 : 4);
                                        // Example: with 10 tables of which 3 have a cart item,
                                        // this shows 3 tables in 2 columns when either setting is
                                        // on, and 10 tables in 4 columns otherwise.
                                        finalTableModelArrayList = session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables() ? filteredTableModelArrayList : tableModelArrayList;
                                    }

                                }
                                else {

                                    // Any tag other than "order" decides full screen by the
                                    // restaurant flag. The non-full-screen branch below reads the
                                    // same two settings as the order branch.
                                    if(session.getRestaurantIsDineInSectionFullScreen())
                                    {
                                        //this below line is setting adapter in full screen mode
                                        dineInLayoutManager.setSpanCount(8);
                                        finalTableModelArrayList = tableModelArrayList;
                                        setupSwitchTableFlow(tableModelArrayList);

                                    }
                                    else {

                                /*
                                if the separate section or "dineInTableOrdersOnlyShowActiveTables" is enabled, use 2 columns and display only the active tables,
                                otherwise use 4 columns and display all tables
                                */
                                dineInLayoutManager.setSpanCount(session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables()? 2 : 4);
                                finalTableModelArrayList = session.getShowAllEposOrdersInSeparateMiddleSection() || session.getDineInTableOrdersOnlyShowActiveTables() ? filteredTableModelArrayList : tableModelArrayList;

                                    }

                                }
                                Log.wtf("Orders - showAllDineInOrders - customTablesList List 2", String.valueOf(customTablesList.size()));
                                //set up the table orders adapter and bind it to the recyclerview.
                                dineInOrderAdapter = new TableOrdersAdapter(Order.this, finalTableModelArrayList, customTablesList, Order.this, isDineInOrdersInListWithoutGrid,
                                        session,TAG_DINE_IN,switchOrJoin,0, isRedirectedFromBooking,tableJsonArray);
                                dineInOrderRecyclerView.setAdapter(dineInOrderAdapter);
                                // dineInLastPosition restores the previous scroll position after
                                // the adapter is replaced.
                                dineInOrderRecyclerView.scrollToPosition(dineInLastPosition);

                                try {
                                    // The empty state depends on the unfiltered list. When only
                                    // active tables are shown and none is active, the grid is
                                    // empty with no empty layout.
                                    if (tableModelArrayList.isEmpty()) {
                                        dineInOrderNotFoundMainLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        dineInOrderNotFoundMainLayout.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dineInOrderNotFoundMainLayout.setVisibility(View.GONE);
                                }

                                dineInProgressBar.setVisibility(View.GONE);

                            } catch (Exception exception) {

                                Helper.appendLogText("Orders - showAllDineInOrders - Exception - Orders Activity Closed." + Helper.getStackTrace(exception));
                                exception.printStackTrace();
                                dineInProgressBar.setVisibility(View.GONE);
                                Log.wtf("Order -> showAllDineInOrders -> ", "error while setting order adapter ");
                                // Any failure while choosing the layout or building the adapter
                                // closes the activity.
                                Order.this.finish();

                            }

                        } else {

                            Helper.appendLogText("Orders - showAllDineInOrders - onSuccess() - Status NOT 200"); 
                            dineInProgressBar.setVisibility(View.GONE);
                            try {
                                dineInOrderNotFoundMainLayout.setVisibility(View.VISIBLE);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                dineInOrderNotFoundMainLayout.setVisibility(View.GONE);
                            }

                        }
                    } catch (Exception exception) {
                        Helper.appendLogText("Orders - showAllDineInOrders - Exception " + Helper.getStackTrace(exception));
                        exception.printStackTrace();
                        Log.wtf("Error", "Order -> showAllDineInOrders -> onSuccess -> obj");
                        dineInProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    Helper.appendLogText("Orders - showAllDineInOrders - onError(VolleyError error) - Network Error.");  
                    error.printStackTrace();
                    disableBtns(true);
                    Log.wtf("Error", "Order -> showAllDineInOrders -> onError -> " + error.getLocalizedMessage());
                    dineInProgressBar.setVisibility(View.GONE);
                }
            });
        } catch (Exception exception) {

            Helper.appendLogText("Orders - showAllDineInOrders - Main catch block - Exception " + Helper.getStackTrace(exception));
            exception.printStackTrace();
            Log.wtf("Order -> showAllDineInOrders -> ExceptionMessage -> ", exception.getMessage());

        }
    }

    /**
     * Builds the adapter with an empty order list and passes customTablesList, so in this mode the
     * grid works from the selectable tables and their checked state.
     */
    private void setupSwitchTableFlow(ArrayList<TableModel> tableModelArrayList)
    {

        //used for swap tables
        orderSwitchBtn.setOnClickListener(v -> {

            //rebuild the adapter in switch mode, keeping the checked state of the custom table models.
            switchOrJoin = "switch";
            dineInOrderAdapter = new TableOrdersAdapter(Order.this, new ArrayList<>(), customTablesList, this, isDineInOrdersInListWithoutGrid, session, TAG_DINE_IN, switchOrJoin, getCheckedCount(),isRedirectedFromBooking,tableJsonArray);
            dineInOrderRecyclerView.setAdapter(dineInOrderAdapter);
            dineInOrderRecyclerView.scrollToPosition(dineInLastPosition);

            disableBtns(false);
            orderSwitchDoneBtn.setText("Cancel");
            orderSwitchDoneBtn.setBackground(getResources().getDrawable(R.drawable.round_red_keyboard_button_design));
            orderSwitchDoneBtn.setVisibility(View.VISIBLE);
            orderJoinBtn.setVisibility(View.GONE);

        });

        //used for join tables
        orderJoinBtn.setOnClickListener(v -> {

            //rebuild the adapter in join mode, keeping the checked state of the custom table models.
            switchOrJoin = "join";
            dineInOrderAdapter = new TableOrdersAdapter(Order.this, new ArrayList<>(), customTablesList, this, isDineInOrdersInListWithoutGrid, session, TAG_DINE_IN, switchOrJoin, getCheckedCount(),isRedirectedFromBooking,tableJsonArray);
            dineInOrderRecyclerView.setAdapter(dineInOrderAdapter);
            dineInOrderRecyclerView.scrollToPosition(dineInLastPosition);

            disableBtns(false);
            orderSwitchDoneBtn.setText("Cancel");
            orderSwitchDoneBtn.setBackground(getResources().getDrawable(R.drawable.round_red_keyboard_button_design));
            orderSwitchDoneBtn.setVisibility(View.VISIBLE);
            orderSwitchBtn.setVisibility(View.GONE);

        });

        orderSwitchDoneBtn.setOnClickListener(v -> {

            // Done and Cancel are told apart only by the button text, which onCheckBoxClicked sets
            // from the current checked count.
            if (orderSwitchDoneBtn.getText().toString().equals("Done")) {

                if (switchOrJoin.equals("switch")) {

                    //only when exactly 2 tables are selected; the API is called if one of them is reserved
                    if (getCheckedTablesArray().size() == 2) {

                        // The tables are switched through the API only when at least one of the
                        // two is reserved. Two unreserved tables are simply unselected.
                        if (getCheckedTablesArray().get(0).getReserved() || getCheckedTablesArray().get(1).getReserved()) {

                            callSwitchTableApi(getCheckedTablesArray());

                        } else {

                            cancelSwitching(tableModelArrayList);

                        }

                        // The mode is cleared only when exactly two tables were checked.
                        switchOrJoin = "";
                    }


                } else if (switchOrJoin.equals("join")) {

                    //the checked tables of the custom tables list
                    ArrayList<TableModel> checkedTableList = getCheckedTablesArray();

                    //the first table, which is joined with the other tables.
                    TableModel table = checkedTableList.get(0);

                    //token string built from the joined tables
                    String token_id = getTableJArray(checkedTableList).toString();

                    //the join token is set on the first table.
                    table.setJoinTableToken(token_id.trim());

                    //without the manual capacity pop up, the capacity is the sum of all joined tables.
                    if(!session.getDineInTableOrderManualCapacityPopUpEnabled())
                    {
                        int tempCapacity = 0;
                        for (int i = 0; i < checkedTableList.size(); i++)
                        {
                            tempCapacity+=checkedTableList.get(i).getSeatCapacity();
                        }
                        // Example: joining tables with 4, 2 and 6 seats sets a capacity of 12 on
                        // the first table.
                        table.setCurrentTableCapacity(tempCapacity);
                    }

                    getOrderConfig(table,0,false);


                    switchOrJoin = "";
                }

            } else {

                cancelSwitching(tableModelArrayList);
            }

            // Whatever the outcome, the buttons go back to switch and join, and Done/Cancel is
            // hidden.
            disableBtns(true);

            orderSwitchBtn.setVisibility(View.VISIBLE);
            orderJoinBtn.setVisibility(View.VISIBLE);
            orderSwitchDoneBtn.setVisibility(View.GONE);
        });

    }


    private void cancelSwitching(ArrayList<TableModel> tableModelArrayList)
    {
        try
        {
            switchOrJoin = "";
            // A fresh list drops every checked flag, so getCheckedCount returns 0 for the adapter
            // built below.
            customTablesList = new ArrayList<>();

            //rebuild the custom table list with every table unchecked.
            for (int i = 0; i < tableModelArrayList.size(); i++) {
                customTablesList.add(new CustomTableModel(tableModelArrayList.get(i), false));
            }

        }catch (Exception exception)
        {
            exception.printStackTrace();
        }

        // The adapter is rebuilt even if copying the tables failed part way.
        dineInOrderAdapter = new TableOrdersAdapter(Order.this, new ArrayList<>(), customTablesList, this, isDineInOrdersInListWithoutGrid, session, TAG_DINE_IN, switchOrJoin, getCheckedCount(), isRedirectedFromBooking,tableJsonArray);
        dineInOrderRecyclerView.setAdapter(dineInOrderAdapter);
        dineInOrderRecyclerView.scrollToPosition(dineInLastPosition);

    }


    private void callSwitchTableApi(ArrayList<TableModel> checkedTableArray) {
        try {

            dineInProgressBar.setVisibility(View.VISIBLE);
            disableBtns(false);
            JSONObject object = new JSONObject();
            try {
                object.put("BrandId", Integer.parseInt(merchantSession.get("BrandId")));
                // First and second follow the order of customTablesList, not the order in which
                // the boxes were ticked.
                object.put("FirstTable", checkedTableArray.get(0).getTableId());
                object.put("SecondTable", checkedTableArray.get(1).getTableId());
            } catch (Exception exception) {
                exception.printStackTrace();
                showSnackBar("Error : Payload object issue, please try again.", R.color.redColor);
                return;
            }

            String url = "/api/BrandTable/switchTables";

            Log.wtf("Orders -> callSwitchTableApi() -> object -> ", "" + object);

            networkManager.jsonObjectRequest(object, url, 1, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        if (obj.getJSONObject("Info").getInt("Status") == 200) {
                            disableBtns(true);
                            dineInProgressBar.setVisibility(View.GONE);
                            // After a successful switch the whole table list is fetched again,
                            // which also resets the selection list.
                            showAllDineInOrders();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    disableBtns(true);
                    dineInProgressBar.setVisibility(View.GONE);
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
            disableBtns(true);
            dineInProgressBar.setVisibility(View.GONE);
        }
    }


    @Override
    public void callGetTable(TableModel tableModel, int position) {
        getOrderConfig(tableModel, position, false);
    }

    //this method used for managing custom table model flag for checked state.
    @Override
    public void onCheckBoxClicked(CustomTableModel customTableModel, int position, String switchOrJoin, boolean isCheckBoxChecked) {

        //update the checked state at this index of the custom tables list
        customTablesList.get(position).setChecked(isCheckBoxChecked);

        //if switch then only enable for checked = 2 else disable done button
        //if join then only enable for checked >= 2 else disable done button
        if (switchOrJoin.equals("switch")) {
            // A switch needs exactly two tables. With any other count, pressing the button
            // cancels.
            if (getCheckedCount() == 2) {
                orderSwitchDoneBtn.setText("Done");
                orderSwitchDoneBtn.setBackground(getResources().getDrawable(R.drawable.round_green_keyboard_button_design));
            } else {

                orderSwitchDoneBtn.setText("Cancel");
                orderSwitchDoneBtn.setBackground(getResources().getDrawable(R.drawable.round_red_keyboard_button_design));

            }

        } else if (switchOrJoin.equals("join")) {
            if (getCheckedCount() >= 2) {

                orderSwitchDoneBtn.setText("Done");
                orderSwitchDoneBtn.setBackground(getResources().getDrawable(R.drawable.round_green_keyboard_button_design));

            } else {

                orderSwitchDoneBtn.setText("Cancel");
                orderSwitchDoneBtn.setBackground(getResources().getDrawable(R.drawable.round_red_keyboard_button_design));

            }
        }

        // The adapter is rebuilt on every tick so it gets the current checked count and mode.
        dineInOrderAdapter = new TableOrdersAdapter(Order.this, new ArrayList<>(), customTablesList, this, isDineInOrdersInListWithoutGrid, session, TAG_DINE_IN, switchOrJoin, getCheckedCount(),isRedirectedFromBooking,tableJsonArray);
        dineInOrderRecyclerView.setAdapter(dineInOrderAdapter);
        dineInOrderRecyclerView.scrollToPosition(dineInLastPosition);

    }

    private int getCheckedCount() {

        int count = 0;
        for (int i = 0; i < customTablesList.size(); i++) {
            if (customTablesList.get(i).isChecked())
                count++;
        }

        return count;
    }

    private ArrayList<TableModel> getCheckedTablesArray() {

        ArrayList<TableModel> array = new ArrayList<>();
        for (int i = 0; i < customTablesList.size(); i++) {
            if (customTablesList.get(i).isChecked())
                array.add(customTablesList.get(i).getTableModel());
        }

        return array;
    }

    private SessionManager session;

    private int dineInLastPosition;



    private ArrayList<CustomTableModel> customTablesList;

    private TextView orderSwitchBtn, orderJoinBtn, orderSwitchDoneBtn;

}
