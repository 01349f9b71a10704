package com.pritano.business.view.order;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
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
 * Screen for one order. It records how the order is paid (cash, card or split, with tip or change)
 * and assigns tables to it through a popup list.
 */
public class OrderDetail extends MainDrawerActivity implements
        OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback,
        CreateOrderTablesAdapter.TablesListener, RoutingListener {


    private boolean isBusinessCheckout;

    private SessionManager session;
    private NetworkManager networkManager;
    /**
     * Empty means no payment tab is selected. The code compares it against "cash", "card" and
     * "split".
     */
    private String currentPaymentTab = "";

    private TextView clearSelectedTablesBtn;
    private TextView tablesDoneButton;
    private TextView selectedTablesTV;
    private PopupWindow tablesPopup;
    private RecyclerView tablesRecyclerView;
    private CreateOrderTablesAdapter tableAdapter;

    /**
     * Current table choice. It is handed to each new CreateOrderTablesAdapter and changed in place
     * here.
     */
    private ArrayList<TableModel> selectedTablesList = new ArrayList<>();
    private ArrayList<TableModel> tableModelArrayList = new ArrayList<>();
    private RelativeLayout tableAllocationTab;

    private String paymentType;

    private int orderId;

    /**
     * Set only by setSplitPopupDoneBtnDesign and sent as TipAmount. It is non-zero only after a
     * card overpayment.
     */
    private double tipAmountFromSplitPopup = 0.0;
    private double cashAmount = 0.0;
    private double cardAmount = 0.0;

    /**
     * Updates the split popup's Done button, error text and change row from the amounts the caller
     * checked. enabled means the amounts are acceptable as they stand.
     */
    private void setOldSplitPopupDoneBtnDesign(boolean enabled, TextView splitPopupDoneBtn, TextView errorTextTv,
                                               double totalBill, double totalPaidAmount, LinearLayout cashChange,
                                               TextView cashChangeValueCashTv) {
        try {
            if (enabled) {
                // button is enable
                // no error msg
                errorTextTv.setVisibility(View.GONE);
                // enabling button
                splitPopupDoneBtn.setEnabled(true);
                // hiding change tv as it is not needed
                cashChange.setVisibility(View.GONE);
            } else {
                // Even when the amounts are flagged invalid, paying too much in cash is allowed.
                // It shows the change instead of an error, e.g. bill 20.00 and 25.50 paid gives
                // "£5.50". String.format uses the default locale, so the decimal separator follows
                // the device.
                if (currentPaymentTab.equals("cash") && totalPaidAmount > totalBill) {
                    cashChange.setVisibility(View.VISIBLE);
                    cashChangeValueCashTv.setText(String.format("£%.2f", (totalPaidAmount - totalBill)));

                    splitPopupDoneBtn.setEnabled(true);
                    errorTextTv.setVisibility(View.GONE);
                } else {
                    // sum of cash & card is more than total bill
                    // show error msg.
                    // disable done btn
                    errorTextTv.setText("Sum of cash and card amount should not exceed the total bill.");
                    splitPopupDoneBtn.setEnabled(false);
                    errorTextTv.setVisibility(View.VISIBLE);

                    cashChange.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setOldSplitPopupDoneBtnDesign, but it also decides per tab whether an overpayment is
     * change or tip, and stores the tip.
     */
    private void setSplitPopupDoneBtnDesign(boolean enabled, TextView splitPopupDoneBtn, TextView errorTextTv,
                                            double totalBill, double totalPaidAmount, LinearLayout cashChange,
                                            TextView cashChangeValueCashTv, TextView changeType) {
        try {
            // When enabled is true, tipAmountFromSplitPopup is left as it is, so the server gets
            // whatever tip the last non-enabled call stored.
            if (enabled) {
                // enabling done button
                splitPopupDoneBtn.setEnabled(true);

                // hiding change tv as it is not needed
                cashChange.setVisibility(View.GONE);
            } else {
                // An empty currentPaymentTab means no tab is chosen yet. Done stays disabled and
                // the tip and change row are left untouched.
                if (!currentPaymentTab.isEmpty()) {
                    if (currentPaymentTab.equals("cash") && totalPaidAmount > totalBill) {
                        cashChange.setVisibility(View.VISIBLE);
                        changeType.setText("Change(£)");

                        // Cash overpayment is change handed back, so any tip left over from an
                        // earlier card calculation is reset to 0 and is not sent to the server.
                        tipAmountFromSplitPopup = 0;

                        cashChangeValueCashTv.setText(String.format("£%.2f", (totalPaidAmount - totalBill)));
                        splitPopupDoneBtn.setEnabled(true);
                    } else if (currentPaymentTab.equals("card") && totalPaidAmount > totalBill) {
                        // set tip layout visibility to visible
                        // change text to Tip(£)
                        // set tip amount in value text field
                        // enable done payment button.

                        cashChange.setVisibility(View.VISIBLE);
                        changeType.setText("Tip(£)");

                        // Overpaying on the card tab is kept as a tip, not change: with a bill of
                        // 40.00 and 45.00 paid, the tip field becomes 5.00 and is later sent as
                        // TipAmount by updateOrderPaymentType.
                        tipAmountFromSplitPopup = (totalPaidAmount - totalBill);

                        cashChangeValueCashTv.setText(String.format("£%.2f", (totalPaidAmount - totalBill)));
                        splitPopupDoneBtn.setEnabled(true);
                    } else if (currentPaymentTab.equals("split") && totalPaidAmount > totalBill) {
                        // On the split tab an overpayment still allows Done, but no change or tip
                        // row is shown and the tip is 0. The value text is updated anyway, though
                        // it stays hidden.
                        cashChange.setVisibility(View.GONE);
                        changeType.setText("Change(£)");

                        tipAmountFromSplitPopup = 0;

                        cashChangeValueCashTv.setText(String.format("£%.2f", (totalPaidAmount - totalBill)));
                        splitPopupDoneBtn.setEnabled(true);
                    } else {
                        // disable done payment button.
                        // hide tip layout
                        // set tip amount to 0

                        splitPopupDoneBtn.setEnabled(false);
                        cashChange.setVisibility(View.GONE);
                        tipAmountFromSplitPopup = 0;
                    }
                } else {
                    // no payment tab selected
                    splitPopupDoneBtn.setEnabled(false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the cash, card and tip amounts for orderId, then either completes the order or reloads
     * it.
     */
    private void updateOrderPaymentType() {
        try {
            // show progress dialog
            ProgressDialog progressDialog = new ProgressDialog(OrderDetail.this);
            progressDialog.show();

            // api request body
            JSONObject parameters = new JSONObject();
            // The amounts and the tip go in the body. orderId and isBusinessCheckout are path
            // segments, and the boolean is written as "true" or "false".
            parameters.put("CardAmount", cardAmount);
            parameters.put("CashAmount", cashAmount);
            parameters.put("TipAmount", tipAmountFromSplitPopup);

            // api url
            String url = "/api/Order/updateOrderPaymentType/" + orderId + "/" + isBusinessCheckout;

            // logs
            Log.wtf("OrderDetail -> updateOrderPaymentType -> ", "JSONObject -> " + parameters);

            networkManager.jsonObjectRequest(parameters, url, 2, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    // dismiss progressDialog
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // getting response object
                        JSONObject responseObject = new JSONObject(result);

                        // getting Info object
                        JSONObject infoObject = responseObject.getJSONObject("Info");

                        Log.wtf("OrderDetail -> onSuccess -> ", "JSONObject -> " + responseObject);

                        // api response pass then do the following
                        if (infoObject.getInt("Status") == 200) {
                            // getting message
                            String message = infoObject.getString("Message");

                            // getting payment Type
                            String paymentType = responseObject.getString("PaymentType");

                            // The order is completed at once only when the session setting is on
                            // and this is a business checkout. Otherwise the detail is just
                            // reloaded to show the new payment type.
                            if (session.getCompleteOrderOnOrderDetailSplitPopup() && isBusinessCheckout) {
                                updateStatus("Completed", paymentType, "NOT_CARD", true);
                            } else {
                                getOrderDetail();
                            }

                            // showing message
                            Toast.makeText(OrderDetail.this, message, Toast.LENGTH_SHORT).show();

                        } else if (infoObject.getInt("Status") == 400) {
                            // getting toast message and showing it
                            String message = infoObject.getString("Message");
                            Toast.makeText(OrderDetail.this, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        // dismiss progressDialog
                        try {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        } catch (Exception exEx) {
                            exEx.printStackTrace();
                        }
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    error.printStackTrace();
                    // dismiss progressDialog
                    try {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(OrderDetail.this, "Error: something went wrong, please try again later", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callGetTablesList(TableModel tableModel, int position, boolean isSelected, int removeItemPos, boolean isFromHoldTableBtn) {
        try {
            if (isSelected) {
                // remove item
                selectedTablesList.remove(removeItemPos);
            } else {
                // selecting
                if (!tableModel.getJoinable()) {
                    // not joinable we want to only have this one table in the list
                    selectedTablesList.clear();
                    selectedTablesList.add(tableModel);
                } else if (tableModel.getJoinable()) {
                    // remove previous tables that are not jointable
                    if (this.selectedTablesList.size() == 1) {
                        if (!this.selectedTablesList.get(0).getJoinable()) {
                            // remove not joinable item
                            this.selectedTablesList.clear();
                        }
                    }
                    selectedTablesList.add(tableModel);
                }
            }

            for (int i = 0; i < selectedTablesList.size(); i++) {
                Log.wtf("CreateOrder -> callGetTablesList -> ", "selectedTablesList -> " + selectedTablesList.get(i).getTableId() + " join able -> " + selectedTablesList.get(i).getJoinable());
            }

            // check popup is showing
            if (tablesPopup != null && tablesPopup.isShowing()) {
                if (selectedTablesTV != null) {
                    if (!selectedTablesList.isEmpty()) {
                        String selectedTable = "Selected: ";
                        try {
                            for (int i = 0; i < selectedTablesList.size(); i++) {
                                int tableNo = selectedTablesList.get(i).getTableId();
                                String tableName = selectedTablesList.get(i).getTableName().trim();
                                // set to table name if the text is empty then set to table no
                                selectedTable += (selectedTablesList.get(i).getTableName().isEmpty() ? tableNo : tableName)
                                        + (i == selectedTablesList.size() - 1 ? "." : ", ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        selectedTablesTV.setText(selectedTable.trim());
                    } else {
                        selectedTablesTV.setText("No table selected.");
                    }
                } else {
                    // popup crashed
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }

                    selectedTablesList.clear();

                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                            "Something went wrong, please select tables again.",
                            "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }

                if (clearSelectedTablesBtn != null) {
                    // checking if selectedTablesList is greater than
                    // 0 then show clearSelectedTables UI otherwise hide
                    if (selectedTablesList.size() > 0) {
                        tablesDoneButton.setVisibility(View.VISIBLE);
                        clearSelectedTablesBtn.setVisibility(View.VISIBLE);
                        // setting click listener
                        clearSelectedTablesBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                selectedTablesList.clear();
                                // The adapter is rebuilt around the now empty list so no row still
                                // shows as selected.
                                tableAdapter = new CreateOrderTablesAdapter(OrderDetail.this, OrderDetail.this, tableModelArrayList, selectedTablesList, false);
                                selectedTablesTV.setText("No table selected.");
                                clearSelectedTablesBtn.setVisibility(View.GONE);
                                if (tablesRecyclerView != null) {
                                    tablesRecyclerView.setAdapter(tableAdapter);
                                } else {
                                    // tablesRecyclerView crashed
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }

                                    selectedTablesList.clear();

                                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                                            "Something went wrong, please select tables again.",
                                            "DISMISS", getResources().getColor(R.color.white),
                                            getResources().getColor(R.color.redColor));
                                }

                                try {
                                    // This re-runs the table allocation tab's own click handler
                                    // after clearing. If that throws, the popup is closed instead.
                                    tableAllocationTab.performClick();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // checking tablesPopup is not null and is showing
                                    if (tablesPopup != null && tablesPopup.isShowing()) {
                                        tablesPopup.dismiss();
                                    }
                                }
                            }
                        });
                        // setting click listener
                        try {
                            if (tablesDoneButton != null) {
                                tablesDoneButton.setOnClickListener(v -> {
                                    assignTables();
                                });
                            } else {
                                // checking tablesPopup is not null and is showing
                                if (tablesPopup != null && tablesPopup.isShowing()) {
                                    tablesPopup.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // checking tablesPopup is not null and is showing
                            if (tablesPopup != null && tablesPopup.isShowing()) {
                                tablesPopup.dismiss();
                            }
                        }
                    } else {
                        // Unlike the clear button, tablesDoneButton is not null-checked here. If
                        // it is null, the outer catch closes the popup and clears the selection.
                        tablesDoneButton.setVisibility(View.GONE);
                        clearSelectedTablesBtn.setVisibility(View.GONE);
                    }
                } else {
                    // popup crashed
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }

                    selectedTablesList.clear();

                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                            "Something went wrong, please select tables again.",
                            "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }

                // The adapter is recreated after every change, with the same selectedTablesList,
                // so the rows match the current selection.
                tableAdapter = new CreateOrderTablesAdapter(OrderDetail.this, OrderDetail.this,
                        tableModelArrayList, selectedTablesList, false);

                // setting adapter,
                if (tablesRecyclerView != null) {
                    tablesRecyclerView.setAdapter(tableAdapter);
                } else {
                    // tablesRecyclerView crashed
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }

                    selectedTablesList.clear();

                    Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                            "Something went wrong, please select tables again.",
                            "DISMISS", getResources().getColor(R.color.white),
                            getResources().getColor(R.color.redColor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // popup window crashed
            if (tablesPopup != null && tablesPopup.isShowing()) {
                tablesPopup.dismiss();
            }
            selectedTablesList.clear();

            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                    "Something went wrong, please select tables again.",
                    "DISMISS", getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        }
    }

    private JSONArray getTableJArray(ArrayList<TableModel> tableList) {
        JSONArray jArray = new JSONArray();
        try {
            for (int i = 0; i < tableList.size(); i++) {
                jArray.put(tableList.get(i).getTableId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If reading an id throws part way through, the ids gathered so far are still returned. An
        // empty list gives an empty array.
        return jArray;
    }

    /**
     * Sends the selected tables for this order and resets the popup state however the request
     * ends.
     */
    private void assignTables() {

        Helper.appendLogText("OrderDetail - assignTables() called.");

        // Both buttons are disabled while the request runs so repeated taps cannot send several
        // assignments. Every callback path enables them again.
        if (tablesDoneButton != null) {
            // disable button to prevent multiple clicks
            tablesDoneButton.setEnabled(false);
        }
        if (clearSelectedTablesBtn != null) {
            // disable button to prevent multiple clicks
            clearSelectedTablesBtn.setEnabled(false);
        }

        JSONObject jParams = new JSONObject();
        try {
            jParams.put("OrderId", orderId);
            // Only table ids are sent, in selection order. Done is only shown when at least one
            // table is selected, so TableList is normally not empty.
            jParams.put("TableList", getTableJArray(selectedTablesList));
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "/api/Order/AssignTableOrder";

        // logs
        Log.wtf("OrderDetail -> AssignTables -> URL -> ", url);
        Log.wtf("OrderDetail -> AssignTables -> API -> ", "object -> " + jParams);

        Helper.appendLogText("OrderDetail - assignTables() - API called. \nURL -> " + url + "\nObject sent -> " + jParams);

        networkManager.jsonObjectRequest(jParams, url, 1, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("OrderDetail - assignTables() - onSuccess()");
                try {
                    JSONObject response = new JSONObject(result);
                    JSONObject info = response.getJSONObject("Info");
                    Log.wtf("order -> AssignTables -> onSuccess(String result) -> ", result);
                    if (info.getInt("Status") == 200) {

                        Helper.appendLogText("OrderDetail - assignTables() - onSuccess() - Status 200");

                        // clearing list
                        selectedTablesList.clear();

                        // The order is reloaded before the popup closes so the screen shows the
                        // tables the server now holds.
                        getOrderDetail();

                        if (tablesDoneButton != null) {
                            // enabling button
                            tablesDoneButton.setEnabled(true);
                        }
                        if (clearSelectedTablesBtn != null) {
                            // enabling button
                            clearSelectedTablesBtn.setEnabled(true);
                        }

                        // checking tablesPopup is not null and is showing
                        if (tablesPopup != null && tablesPopup.isShowing()) {
                            tablesPopup.dismiss();
                        }

                        try {
                            String response_message = info.getString("Message");

                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), response_message,
                                    "DISMISS", getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.colorGreen));
                        } catch (Exception e) {
                            e.printStackTrace();

                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                                    "Success.",
                                    "DISMISS", getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.colorGreen));
                        }
                    } else {
                        Helper.appendLogText("OrderDetail - assignTables() - onSuccess() - Status NOT 200");

                        // clearing list
                        selectedTablesList.clear();

                        if (tablesDoneButton != null) {
                            // enabling button
                            tablesDoneButton.setEnabled(true);
                        }
                        if (clearSelectedTablesBtn != null) {
                            // enabling button
                            clearSelectedTablesBtn.setEnabled(true);
                        }

                        // checking tablesPopup is not null and is showing
                        if (tablesPopup != null && tablesPopup.isShowing()) {
                            tablesPopup.dismiss();
                        }

                        try {
                            String response_message = info.getString("Message");

                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout), response_message,
                                    "DISMISS", getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.redColor));
                        } catch (Exception e) {
                            e.printStackTrace();

                            Helper.showSnackBar(findViewById(R.id.idOrderDetailMainLayout),
                                    "Something went wrong, please try again",
                                    "DISMISS", getResources().getColor(R.color.white),
                                    getResources().getColor(R.color.redColor));
                        }
                    }
                } catch (Exception e) {
                    // A response that cannot be parsed is treated like a network error. The
                    // activity is finished, while a non-200 status only shows the message and
                    // keeps the screen open.
                    Helper.appendLogText("OrderDetail - assignTables() - Exception " + Helper.getStackTrace(e));

                    e.printStackTrace();
                    // clearing list
                    selectedTablesList.clear();

                    if (tablesDoneButton != null) {
                        // enabling button
                        tablesDoneButton.setEnabled(true);
                    }
                    if (clearSelectedTablesBtn != null) {
                        // enabling button
                        clearSelectedTablesBtn.setEnabled(true);
                    }

                    // checking tablesPopup is not null and is showing
                    if (tablesPopup != null && tablesPopup.isShowing()) {
                        tablesPopup.dismiss();
                    }
                    Log.wtf("Error", "order -> AssignTables -> onSuccess -> catch (Exception e) -> " + e.getMessage());
                    Toast.makeText(getApplicationContext(), "Something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                Helper.appendLogText("OrderDetail - assignTables() - onError(VolleyError volleyError) - Network Error.");

                // clearing list
                selectedTablesList.clear();

                if (tablesDoneButton != null) {
                    // enabling button
                    tablesDoneButton.setEnabled(true);
                }
                if (clearSelectedTablesBtn != null) {
                    // enabling button
                    clearSelectedTablesBtn.setEnabled(true);
                }

                // checking tablesPopup is not null and is showing
                if (tablesPopup != null && tablesPopup.isShowing()) {
                    tablesPopup.dismiss();
                }
                Toast.makeText(getApplicationContext(), "Network Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
                // Network failure closes this screen after the toast, so no half-assigned state
                // stays visible.
                finish();
            }
        });
    }

    @Override
    public void showTableSnackBars(String message) {
        try {
            // This targets the create order layout's root view. If showing the snack bar throws,
            // the message falls back to a toast so it is still seen.
            Helper.showSnackBar(findViewById(R.id.idCreateOrderActivity), message,
                    "DISMISS", getResources().getColor(R.color.white),
                    getResources().getColor(R.color.redColor));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(OrderDetail.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}
