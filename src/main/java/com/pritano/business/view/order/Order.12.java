package com.pritano.business.view.order;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Order screen that also runs the table-selection popup, keeping the selected tables in
 * selectedTablesList, which is shared with CreateOrderTablesAdapter.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener,
        TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    private LinearLayout labelLayout;
    private boolean isOrdersActive, isHomeDeliveryOrdersActive, isClickAndCollectOrderActive;
    private TextView labelTextView;
    private NetworkManager networkManager;
    private RecyclerView tablesRecyclerView;
    private ArrayList<TableModel> tableModelArrayList, selectedTablesList;
    private PopupWindow tablesPopup;
    private TextView tablesDoneButton, clearSelectedTablesBtn;
    private TextView selectedTablesTV;
    private EditText guestEditText;
    private CreateOrderTablesAdapter tableAdapter;
    private SessionManager session;

    // interface methods
    @Override
    public void callGetTablesList(TableModel tableData, int clickedAccountPosition, boolean isTable_Selected, int removeIntPos, boolean isFromHoldTableBtn) {
        try {

            // to add and remove joinable tables from the list
            if (isTable_Selected) {
                // removeIntPos is an index into selectedTablesList, not into tableModelArrayList,
                // so the adapter must report the position within the selection.
                selectedTablesList.remove(removeIntPos);
            } else {
                // A non-joinable table always replaces the whole selection, so the list holds
                // either one non-joinable table or any number of joinable ones.
                if (!tableData.getJoinable())
                    selectedTablesList.clear();
                if (tableData.getJoinable()) {

                    // A joinable table cannot be joined to a lone non-joinable one, so that
                    // selection is dropped before the joinable table is added.
                    if (selectedTablesList.size() == 1
                            && !selectedTablesList.get(0).getJoinable())
                        selectedTablesList.clear();

                }
                selectedTablesList.add(tableData);
            }

            // for the log to show the selected tables
            for (int i = 0; i < selectedTablesList.size(); i++) {
                Log.wtf("Order -> callGetTablesList -> ", "selectedTablesList -> " + selectedTablesList.get(i).getTableId() + " join able -> " + selectedTablesList.get(i).getJoinable());
            }

            // The selection list is updated even when the popup is closed; only the popup views
            // are refreshed while it is showing.
            if ((tablesPopup != null && tablesPopup.isShowing())) {
                // to print the selected tables in the PopUp Window.
                if (selectedTablesTV != null) {
                    if (!selectedTablesList.isEmpty()) {
                        String finalStringToPrint = "Selected: ";
                        try {
                            for (int i = 0; i < selectedTablesList.size(); i++) {
                                int idInt = selectedTablesList.get(i).getTableId();
                                String nameStr = selectedTablesList.get(i).getTableName().trim();
                                // Tables without a name are shown by id, and the last entry ends
                                // with a full stop, e.g. "Selected: Bar, 7."
                                finalStringToPrint = finalStringToPrint + (selectedTablesList.get(i).getTableName().isEmpty() ? idInt : nameStr) + (i == selectedTablesList.size() - 1 ? "." : ", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        selectedTablesTV.setText(finalStringToPrint.trim());
                    } else selectedTablesTV.setText("No table selected.");
                } else {
                    // Without the label view the popup cannot show the selection, so it is closed
                    // and the selection reset.
                    if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                    selectedTablesList.clear();
                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }

                if (clearSelectedTablesBtn != null) {
                    // The Done and Clear buttons are shown only while at least one table is
                    // selected.
                    if (selectedTablesList.size() > 0) {
                        tablesDoneButton.setVisibility(View.VISIBLE);
                        clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                        // Listeners are set again on every call so they capture the current
                        // isFromHoldTableBtn value.
                        clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedTablesList.clear();
                                // below if else statement when the clearTables button is clicked

                                Log.wtf("Order -> callGetTablesList -> ", "before passed to CreateOrderTablesAdapter 1 -> isFromHoldTableBtn -> " + isFromHoldTableBtn);

                                // Clearing gives the adapter an empty selection so no row stays
                                // highlighted.
                                tableAdapter = new CreateOrderTablesAdapter(Order.this, Order.this, tableModelArrayList, selectedTablesList, isFromHoldTableBtn);

                                selectedTablesTV.setText("No table selected.");
                                clearSelectedTablesBtn.setVisibility(View.GONE);
                                if (tablesRecyclerView != null) tablesRecyclerView.setAdapter(tableAdapter);
                                else {
                                    if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                                    selectedTablesList.clear();
                                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }

                                try {
                                    if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        try {
                            if (tablesDoneButton != null) {
                                tablesDoneButton.setOnClickListener(view -> {

                                    Log.wtf("Order -> callGetTablesList -> ", "tablesDoneButton.setOnClickListener -> isFromHoldTableBtn -> " + isFromHoldTableBtn);

                                    // holding tables needs a guest count greater than zero
                                    if(isFromHoldTableBtn) {
                                        if (guestEditText != null && !guestEditText.getText().toString().trim().replace(" ", "").isEmpty()
                                                && Integer.parseInt(guestEditText.getText().toString().trim().replace(" ", "")) > 0)
                                            assignTables(isFromHoldTableBtn);
                                        else
                                            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Please enter No. of guests", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                    }
                                    else assignTables(isFromHoldTableBtn);
                                });
                            } else {
                                if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                        }
                    } else {
                        tablesDoneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                    }
                } else {
                    // Without the Clear button view the popup cannot be managed, so the selection
                    // starts over.
                    if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                    selectedTablesList.clear();
                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }

                // rebuild the adapter so the selected tables are kept in the popup window as well.

                Log.wtf("Order -> callGetTablesList -> ", "before passed to CreateOrderTablesAdapter 2 -> isFromHoldTableBtn -> " + isFromHoldTableBtn);

                // The adapter gets the same selectedTablesList instance and is rebuilt after every
                // change so that highlighted rows match the current selection.
                tableAdapter = new CreateOrderTablesAdapter(this, this, tableModelArrayList, selectedTablesList, isFromHoldTableBtn);
                if (tablesRecyclerView != null) tablesRecyclerView.setAdapter(tableAdapter);
                else {
                    if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                    selectedTablesList.clear();
                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                }
            }
        } catch (Exception e) {
            // Any failure while updating the selection drops it completely, so the user picks
            // tables again from scratch.
            e.printStackTrace();
            if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
            selectedTablesList.clear();
            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Something went wrong, please select tables again.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
        }
    }

    /**
     * Builds the TableList payload as table ids in selection order; an empty selection gives an
     * empty array.
     */
    private JSONArray getTableJArray(ArrayList<TableModel> selectedTablesList) {
        JSONArray jArray = new JSONArray();
        try {
            for (int j = 0; j < selectedTablesList.size(); j++)
                jArray.put(selectedTablesList.get(j).getTableId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jArray;
    }

    /**
     * Sends the selected tables to the server, either as a hold with a guest count or as a plain
     * table assignment.
     */
    private void assignTables(boolean isFromHoldTableBtn) {

        Log.wtf("Order -> assignTables -> ", "isFromHoldTableBtn -> " + isFromHoldTableBtn);

        Helper.appendLogText("Order - assignTables() called.");
        // disable the buttons until the response arrives
        if (tablesDoneButton != null) tablesDoneButton.setEnabled(false);
        // Both buttons stay disabled until a response or an error arrives, and every callback
        // branch enables them again.
        if (clearSelectedTablesBtn != null) clearSelectedTablesBtn.setEnabled(false);
        JSONObject putObject = new JSONObject();
        try {
            if (isFromHoldTableBtn) {
                if (guestEditText != null && !guestEditText.getText().toString().trim().replace(" ", "").isEmpty())
                    putObject.put("Guests", Integer.parseInt(guestEditText.getText().toString().trim().replace(" ", "")));
                else {
                    // Guests falls back to the sum of seat capacities, e.g. tables seating 4 and 2
                    // send 6.
                    int count = 0;
                    for (int i = 0; i < selectedTablesList.size(); i++)
                        count = count + selectedTablesList.get(i).getSeatCapacity().intValue();
                    putObject.put("Guests", count);
                }
            }
            // TableList is sent in both modes; Guests is sent only when holding.
            putObject.put("TableList", getTableJArray(selectedTablesList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url;

        // Holding a table reserves it for the current brand; plain assignment uses the other
        // endpoint with a fixed 0 in the path.
        if(isFromHoldTableBtn) url = "/api/Reservation/oneClickTableReservation/" + session.getBrandId();
        else url = "/api/Reservation/updateMerchantNotesTableId/0";

        Log.wtf("Order -> AssignTables -> URL -> ", url);
        Log.wtf("Order -> AssignTables -> API -> ", "object -> " + putObject);

        Helper.appendLogText("Order - assignTables() - API called. \nURL -> " + url + "\nObject sent -> " + putObject);

        networkManager.jsonObjectRequest(putObject, url, 1, new NetworkCallback() {

            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("Order - assignTables() - onSuccess()");
                try {

                    JSONObject obj = new JSONObject(result);
                    JSONObject jsonObject = obj.getJSONObject("Info");

                    Log.wtf("Order -> AssignTables -> onSuccess(String result) -> ", result);

                    // Success is decided by Status inside the Info object, so a normal HTTP
                    // response can still be a rejection here.
                    if(jsonObject.getInt("Status") == 200) {
                        Helper.appendLogText("Order - assignTables() - onSuccess() - Status 200");

                        // tables have been assigned successfully
                        selectedTablesList.clear();
                        // re-enable the buttons
                        if (tablesDoneButton != null) tablesDoneButton.setEnabled(true);
                        if (clearSelectedTablesBtn != null)
                            clearSelectedTablesBtn.setEnabled(true);
                        // now close the popup window
                        if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();

                        try {
                            // below to print the displaying message in the snackbar
                            String displayMsg = jsonObject.getString("Message");
                            // The server message is shown in green on success; a missing Message
                            // field falls back to a generic text.
                            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), displayMsg, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Success.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.colorGreen));
                        }
                    } else {

                        Helper.appendLogText("BookingMainActivity - assignTables() - onSuccess() - Status NOT 200");

                        // tables have not been assigned successfully

                        selectedTablesList.clear();
                        // re-enable the buttons
                        if (tablesDoneButton != null) tablesDoneButton.setEnabled(true);
                        if (clearSelectedTablesBtn != null)
                            clearSelectedTablesBtn.setEnabled(true);
                        // now close the popup window
                        if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();

                        try {
                            // below to print the displaying message in the snackbar
                            String displayMsg = jsonObject.getString("Message");
                            // A rejection shows the server message in red; a missing Message field
                            // falls back to a generic error.
                            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), displayMsg, "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        } catch (Exception e) {
                            e.printStackTrace();
                            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Incorrect Status: Something went wrong, please try again", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                        }
                    }

                } catch (Exception e) {

                    Helper.appendLogText("Order - assignTables() - Exception " + Helper.getStackTrace(e));

                    e.printStackTrace();
                    // The selection is cleared, the buttons are re-enabled and the popup closed
                    // before the activity finishes.
                    selectedTablesList.clear();
                    // re-enable the buttons and show the failure in a toast
                    if (tablesDoneButton != null) tablesDoneButton.setEnabled(true);
                    if (clearSelectedTablesBtn != null) clearSelectedTablesBtn.setEnabled(true);
                    // now close the popup window
                    if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();

                    Log.wtf("Error", "Order -> AssignTables -> onSuccess -> catch (Exception e) -> " + e.getMessage());

                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                    // A response that cannot be parsed closes the activity rather than leaving the
                    // popup in an unknown state.
                    finish();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {

                Helper.appendLogText("Order - assignTables() - onError(VolleyError volleyError) - Network Error.");

                selectedTablesList.clear();
                // re-enable the buttons and show the failure in a toast
                if (tablesDoneButton != null) tablesDoneButton.setEnabled(true);
                if (clearSelectedTablesBtn != null) clearSelectedTablesBtn.setEnabled(true);
                // now close the popup window
                if (tablesPopup != null && tablesPopup.isShowing()) tablesPopup.dismiss();
                Toast.makeText(getApplicationContext(), "Network Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                // A network failure also closes the activity after clearing the selection and
                // re-enabling the buttons.
                finish();
            }
        });
    }

    @Override
    public void showTableSnackBars(String message) {
        try {
            Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), message, "DISMISS", getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        } catch (Exception e) {
            e.printStackTrace();
            // The toast fallback keeps the message visible even when the main layout is
            // unavailable.
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows one label for the most general order channel that is switched off; the label row is
     * hidden only when orders, delivery and collection are all on.
     */
    private void setOrderLabels() {
        Helper.appendLogText("Orders - setOrderLabels() called.");
        try {
            labelLayout.setVisibility(View.VISIBLE);
            labelTextView.setVisibility(View.VISIBLE);
            String finalLabelToShow = "";

            // The overall orders flag is checked first, so "Online orders are OFF" takes
            // precedence over the delivery and collection flags.
            if (isOrdersActive) {
                // isOrderActive is true  - on

                if (isHomeDeliveryOrdersActive && isClickAndCollectOrderActive) {
                    // Active
                    labelLayout.setVisibility(View.GONE);

                } else if (!isHomeDeliveryOrdersActive && !isClickAndCollectOrderActive) {
                    Helper.appendLogText("Orders - setOrderLabels() - Delivery & Collection Orders are Completely OFF - User can see a label now \" Delivery and Collection are OFF \"");
                    finalLabelToShow = "Delivery & Collection are OFF";

                } else if (!isHomeDeliveryOrdersActive) {
                    Helper.appendLogText("Orders - setOrderLabels() - Delivery Orders are Completely OFF - User can see a label now \" Delivery is OFF \"");
                    finalLabelToShow = "Delivery is OFF";

                } else { // collection is off
                    Helper.appendLogText("Orders - setOrderLabels() - Collection Orders are Completely OFF - User can see a label now \" Collection is OFF \"");
                    finalLabelToShow = "Collection is OFF";

                }

            } else { // isOrderActive is false - Off
                Helper.appendLogText("Orders - setOrderLabels() - Orders system is Completely OFF - User can see a label now \" Orders are OFF \"");
                finalLabelToShow = "Online orders are OFF";
            }

            // When the layout is hidden, the label text stays empty.
            labelTextView.setText(finalLabelToShow);

        } catch (Exception e) {
            // Failures such as missing views are only logged; the label keeps its previous state.
            Helper.appendLogText("Orders - setOrderLabels() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> setOrderLabels -> ExceptionMessage -> ", e.getMessage());
        }
    }
}
