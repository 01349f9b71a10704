package com.pritano.business.view.order;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Beep;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.Customer.CustomerAddress;
import com.pritano.business.model.Customer.CustomerSearchModel;
import com.pritano.business.model.TableModels.TableModel;
import com.pritano.business.view.MainDrawerActivity;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener,
        TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener
{
    public static boolean isRedirectedFromSettings = false; //checks if redirect from settings or not (true, false)
    private SessionManager session;
    private HashMap<String, String> merchantSession;

    String status = "";
    /**
     * Passed to every EPOS reload, including those from the payment filter buttons.
     */
    private String eposOrders_status = "Accepted"; //EPOS shows Accepted status orders by default
    private Helper helper;
    PopupWindow menuSelectionPopUp; //dine-in menu selection popup
    PopupWindow tableCapacityPopUp; //table capacity popup
    private List<Integer> printOrderLocalDBModelList;
    private PrintOrderLocalDB printOrderLocalDB;
    private String customerAddress = null;
    private JSONArray tableJsonArray;

    public BroadcastReceiver myReceiver;
    public BroadcastReceiver myAutoDeleteOrdersReceiver;
    public BroadcastReceiver myAutoRefreshReceiver;
    public BroadcastReceiver myTableOrderReceiver;
    public BroadcastReceiver myEposOrderReceiver;
    public BroadcastReceiver myEposOrderRefreshReceiver;
    public BroadcastReceiver mySyncPrintIdReceiver;
    public BroadcastReceiver myEpsonPostPrintReceiver;
    public BroadcastReceiver mySnackReceiver;

    public static boolean isShowDineIn = false; //a boolean flag used for setup brand orders view
    /**
     * Compared with "order" on resume to pick the orientation and layout.
     */
    public static String TAG_DINE_IN = "order"; //"order" by default
    private LinearLayout showDineInSectionBtn, dineOrdersMainLayout, onlineOrdersMainLayout, eposOrdersMainLayout, eposOrdersPaymentFilterMainLayout;
    private TextView eposPaymentFilterAllBtn, eposPaymentFilterCollectionBtn, eposPaymentFilterDeliveryBtn; //in case of EPOS all/delivery/collection payment filters

    /**
     * Builds a guest profile for a table that has no stored customer. Missing names, email and
     * mobile get placeholder values, and the address is empty with 0.0 coordinates.
     */
    private CustomerSearchModel makeGuestCustomer(TableModel tableModel) {
        //create a guest customer profile from the table's customer data, with defaults for missing values
        CustomerSearchModel customerSearchModel = new CustomerSearchModel();
        try {
            String firstName = "", lastName = "";
            // The last name is read only when a first name exists. Otherwise both stay empty and
            // fall back to "No" and "Customer".
            if (tableModel.getCustomerFirstName() != null) {
                firstName = tableModel.getCustomerFirstName();
                lastName = tableModel.getCustomerLastName();
            }
            // A null or empty email and mobile are replaced with placeholder text, so the
            // create-order screen always gets a non-empty value.
            String email = (tableModel.getCustomerEmail() != null && !tableModel.getCustomerEmail().isEmpty())
                    ? tableModel.getCustomerEmail() : "no-reply@orders.example";
            String contactNo = (tableModel.getCustomerMobile() != null && !tableModel.getCustomerMobile().isEmpty())
                    ? tableModel.getCustomerMobile() : "Contact N/A";

            customerSearchModel.setCustomerId(0);
            customerSearchModel.setCustomerEmail(email);
            customerSearchModel.setCustomerFirstName(!firstName.isEmpty()
                    ? firstName.trim() : "No");
            customerSearchModel.setCustomerLastName(!lastName.isEmpty() ? lastName.trim() : "Customer");
            customerSearchModel.setCustomerMobile(contactNo);
            customerSearchModel.setCustomerImageUrl("");
            try {
                customerSearchModel.setCustomerCreationTime(Calendar.getInstance().getTime().toString());
            } catch (Exception e) {
                e.printStackTrace();
                customerSearchModel.setCustomerCreationTime("");
            }
            // A missing or non-numeric BrandId throws here. The outer catch then shows a toast and
            // returns the model with only the fields set above, so it has no address.
            customerSearchModel.setFKBrandIdCustomer(Integer.parseInt(merchantSession.get("BrandId")));
            customerSearchModel.setOrderCount(0);
            try {
                CustomerAddress customerAddress = new CustomerAddress();
                customerAddress.setAddress("");
                customerAddress.setPostcode("");
                customerAddress.setLatitude(0.0);
                customerAddress.setLongitude(0.0);
                customerSearchModel.setCustomerAddress(customerAddress);
            } catch (Exception e) {
                e.printStackTrace();
                customerSearchModel.setCustomerAddress(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(Order.this, "Error: something went wrong, please try again.", Toast.LENGTH_SHORT).show();
        }
        return customerSearchModel;
    }

    /**
     * Flattens the guest customer and the selected table into keys for the create-order screen.
     * The full table list goes along as JSON text.
     */
    private Bundle makeBundleForCreateOrderRedirection(TableModel tableModel, CustomerSearchModel selectedGuestUser) {
        //Bundle for redirecting to the create order screen
        Bundle bundle = new Bundle();
        try {
            bundle.putInt("CustomerId", selectedGuestUser.getCustomerId());
            bundle.putString("CustomerEmail", selectedGuestUser.getCustomerEmail());
            bundle.putString("CustomerFirstName", selectedGuestUser.getCustomerFirstName());
            bundle.putString("CustomerLastName", selectedGuestUser.getCustomerLastName());
            bundle.putString("CustomerMobile", selectedGuestUser.getCustomerMobile());
            bundle.putString("CustomerImageUrl", selectedGuestUser.getCustomerImageUrl());
            bundle.putString("CustomerCreationTime", selectedGuestUser.getCustomerCreationTime());
            bundle.putInt("FK_BrandId_Customer", selectedGuestUser.getFKBrandIdCustomer());
            bundle.putInt("OrderCount", selectedGuestUser.getOrderCount());
            bundle.putString("CustomerAddress_Address", selectedGuestUser.getCustomerAddress().getAddress() == null ? "" : selectedGuestUser.getCustomerAddress().getAddress());
            bundle.putString("CustomerAddress_Postcode", selectedGuestUser.getCustomerAddress().getPostcode() == null ? "" : selectedGuestUser.getCustomerAddress().getPostcode());
            bundle.putDouble("CustomerAddress_Latitude", selectedGuestUser.getCustomerAddress().getLatitude() == null ? 0.0 : selectedGuestUser.getCustomerAddress().getLatitude());
            bundle.putDouble("CustomerAddress_Longitude", selectedGuestUser.getCustomerAddress().getLongitude() == null ? 0.0 : selectedGuestUser.getCustomerAddress().getLongitude());

            // Table keys are written only after every customer key above succeeded. An exception
            // in the customer part skips all of them, and the bundle is returned with only what
            // was put so far.
            try {
                //selected table data
                bundle.putInt("Table_Model_Table_Id", tableModel.getTableId());
                bundle.putString("Table_Model_Table_Name", tableModel.getTableName() != null ? tableModel.getTableName().trim() : "");
                bundle.putInt("Table_Model_Table_Capacity", tableModel.getSeatCapacity());
                bundle.putBoolean("Table_Model_Table_Reserved", tableModel.getReserved());
                bundle.putBoolean("Table_Model_Table_Joinable", tableModel.getJoinable());
                bundle.putString("Notes", tableModel.getNotes() == null ? "" : tableModel.getNotes().trim());
                // Unlike the other text keys, this one is stored as null rather than "" when there
                // is no cart, so the reader must handle null.
                bundle.putString("Table_Model_Table_CartItemsObject", tableModel.getCartItemObject() != null ? tableModel.getCartItemObject().trim() : null);
                bundle.putInt("Table_Model_Table_CurrentTableCapacity", tableModel.getCurrentTableCapacity());
                bundle.putString("Table_Model_Table_TableStartTime", tableModel.getTableStartTime() != null ? tableModel.getTableStartTime().trim() : "");
                bundle.putString("Table_Model_Table_JoinTableToken", tableModel.getJoinTableToken() != null ? tableModel.getJoinTableToken() : "");
                bundle.putBoolean("Table_Model_Table_ProceedToCheckout", tableModel.getProceedToCheckout());
                bundle.putInt("Table_Model_Table_BookingId", tableModel.getBookingId());
                bundle.putDouble("Table_Model_Table_BookingDeposit", tableModel.getBookingDeposit());
                // Always false on this path, so the create-order screen treats the table as a new
                // order rather than an edit.
                bundle.putBoolean("Table_Model_Edit_Table_Order", false);
                bundle.putInt("Table_Model_Table_OrderId", tableModel.getFk_OrderId());
                // If this throws, the menu type below is never written. Keep any key the next
                // screen always needs above this line.
                bundle.putString("Table_Model_Complete_Table_List", tableJsonArray.toString());
                bundle.putString("Table_Model_SelectedMenuType", tableModel.getMenuOption());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("Order - > makeBundleForCreateOrderRedirection -> ", "Bundle -> " + bundle);
        return bundle;
    }

    @Override
    public void showDineInTableSnackBars(String kotStatus) {
    }

    @Override
    protected void onResume() {
        super.onResume();

        Helper.appendLogText("Orders - onResume() called.");

        // Opening the orders screen silences the new-order alert. Clearing the player makes the
        // next alert start fresh.
        try {
            Beep.stopOrdersBeep();
            Beep.mediaPlayer1 = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.wtf("Order onResume -> ", "Method Called");

        // Receivers are registered on every resume, so they must be unregistered before the
        // activity resumes again.
        registerReceiver(myReceiver, new IntentFilter("CUSTOM_ACTION_ORDER"));
        registerReceiver(myAutoDeleteOrdersReceiver, new IntentFilter("CUSTOM_ACTION_AUTO_DELETE_ORDER"));
        registerReceiver(myTableOrderReceiver, new IntentFilter("CUSTOM_ACTION_TABLE_ORDER"));
        registerReceiver(myEposOrderReceiver, new IntentFilter("CUSTOM_ACTION_EPOS_ORDER"));
        registerReceiver(mySnackReceiver, new IntentFilter("SHOW_PRINTER_STATUS"));
        registerReceiver(myAutoRefreshReceiver, new IntentFilter("CUSTOM_ACTION_ORDER_AUTO_REFRESH"));
        registerReceiver(myEposOrderRefreshReceiver, new IntentFilter("CUSTOM_ACTION_EPOS_REFRESH_ORDER"));
        registerReceiver(mySyncPrintIdReceiver, new IntentFilter("CUSTOM_ACTION_ORDER_SYNC_PRINT_ID"));
        registerReceiver(myEpsonPostPrintReceiver, new IntentFilter("EPSON_POST_PRINT"));

        Log.wtf("Order onResume -> ", "registerReceiver(myReceiver, new IntentFilter(\"CUSTOM_ACTION_ORDER\"));");

        // Reloaded on each resume so the order lists below see the latest locally printed order
        // IDs.
        printOrderLocalDBModelList = printOrderLocalDB.getAllOrderIDs();
        Log.wtf("Order onResume -> ", "printOrderLocalDBModelList -> " + printOrderLocalDBModelList);

        // Both filter setups run before any list is shown, because the EPOS list reads the payment
        // filter stored in the session.
        setUpDeliveryAndPaymentFilters();
        setUpPaymentFiltersOnEposOrders();

        // This flag is a one-shot. It is cleared after reloading settings, so only the first
        // resume after a settings visit skips the order lists.
        if (isRedirectedFromSettings) {
            getOrderSettings();
            isRedirectedFromSettings = false;
            Log.wtf("Order onResume -> ", "getOrderSettings(); method called -> ");
        } else {
            showAllOrders(status);
            Log.wtf("Order onResume -> ", "showAllOrders(status); method called -> ");

            try {
                //show dine in orders at the last
                if (checkDineInEnabling() && isShowDineIn) {

                    // "order" keeps the user's orientation. Any other tag forces landscape and the
                    // restaurant layout.
                    if (TAG_DINE_IN.equals("order")) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        setLayoutOrderOnResume();
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        setLayoutRestaurantOnResume();
                    }

                    showAllDineInOrders();
                    Log.wtf("Order onResume -> ", "showAllDineInOrders(dineOrdersApiStatus); method called -> ");
                } else {
                    dineOrdersMainLayout.setVisibility(View.GONE);
                    showDineInSectionBtn.setVisibility(View.GONE);
                    onlineOrdersMainLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dineOrdersMainLayout.setVisibility(View.GONE);
                showDineInSectionBtn.setVisibility(View.GONE);
                onlineOrdersMainLayout.setVisibility(View.VISIBLE);
            }

            try {
                //show epos orders at the last
                if (checkSeparateEposSectionEnabling()) {
                    eposOrdersMainLayout.setVisibility(View.VISIBLE);
                    showAllEPOSOrders(eposOrders_status);
                } else
                    eposOrdersMainLayout.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
                eposOrdersMainLayout.setVisibility(View.GONE);
            }
        }


        // Timers are started or stopped on every resume, including after a settings visit, so they
        // follow the current dine-in and EPOS settings even when the lists were not redrawn.
        try {
            if (checkDineInEnabling() && isShowDineIn)
                helper.setDineInOrdersRefreshTimer(this);
            else
                helper.stopDineInOrdersRefreshTimer(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (checkSeparateEposSectionEnabling())
                helper.setEposOrdersRefreshTimer(this);
            else
                helper.stopEposOrdersRefreshTimer(this);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Popups left open from before the activity paused are closed, so a stale table or menu
        // choice cannot be acted on.
        try {
            if (tableCapacityPopUp != null && tableCapacityPopUp.isShowing())
                tableCapacityPopUp.dismiss();
            if (menuSelectionPopUp != null && menuSelectionPopUp.isShowing())
                menuSelectionPopUp.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUpPaymentFiltersOnEposOrders() {
        //set up payment filters on EPOS orders
        try {
            eposOrdersPaymentFilterMainLayout = findViewById(R.id.idOrderEposOrdersPaymentsFiltersMainLayout);
            eposPaymentFilterAllBtn = findViewById(R.id.idOrderEposOrdersPaymentFilterAll);
            eposPaymentFilterDeliveryBtn = findViewById(R.id.idOrderEposOrdersPaymentFilterHome);
            eposPaymentFilterCollectionBtn = findViewById(R.id.idOrderEposOrdersPaymentFilterStore);

            boolean isTablet = helper.isTablet(this);

            try {
                if (session.getShowPaymentFiltersOnEposOrders()) {
                    eposOrdersPaymentFilterMainLayout.setVisibility(View.VISIBLE);

                    // The stored filter is reset from the default filter text on every resume, so
                    // a button choice lasts only until the screen resumes again. The text is
                    // trimmed, stripped of spaces and lower-cased, so " Store " becomes "store". A
                    // value other than home, store or all leaves every button unhighlighted.
                    session.setEposOrdersPaymentTypeFilter(session.getEposOrderDefaultFilterText().trim().replace(" ", "").toLowerCase());

                    switch (session.getEposOrdersPaymentTypeFilter()) {
                        case "home":
                            // Only the selected button gets the amber background. Tablets use
                            // rounded_amber_bg and other devices use rounded_amber_bg_5, here and
                            // in the click handlers.
                            eposPaymentFilterAllBtn.setBackground(null);
                            eposPaymentFilterDeliveryBtn.setBackground(getResources().getDrawable(!isTablet ? R.drawable.rounded_amber_bg_5 : R.drawable.rounded_amber_bg));
                            eposPaymentFilterCollectionBtn.setBackground(null);
                            break;
                        case "store":
                            eposPaymentFilterAllBtn.setBackground(null);
                            eposPaymentFilterDeliveryBtn.setBackground(null);
                            eposPaymentFilterCollectionBtn.setBackground(getResources().getDrawable(!isTablet ? R.drawable.rounded_amber_bg_5 : R.drawable.rounded_amber_bg));
                            break;
                        case "all":
                            eposPaymentFilterAllBtn.setBackground(getResources().getDrawable(!isTablet ? R.drawable.rounded_amber_bg_5 : R.drawable.rounded_amber_bg));
                            eposPaymentFilterDeliveryBtn.setBackground(null);
                            eposPaymentFilterCollectionBtn.setBackground(null);
                            break;
                    }

                    // Each button stores its own filter key and reloads the EPOS list with the
                    // current status filter.
                    eposPaymentFilterAllBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eposPaymentFilterAllBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            eposPaymentFilterDeliveryBtn.setBackground(null);
                            eposPaymentFilterCollectionBtn.setBackground(null);

                            session.setEposOrdersPaymentTypeFilter("all");

                            showAllEPOSOrders(eposOrders_status);
                        }
                    });

                    eposPaymentFilterDeliveryBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eposPaymentFilterAllBtn.setBackground(null);
                            eposPaymentFilterDeliveryBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));
                            eposPaymentFilterCollectionBtn.setBackground(null);

                            session.setEposOrdersPaymentTypeFilter("home");

                            showAllEPOSOrders(eposOrders_status);
                        }
                    });

                    eposPaymentFilterCollectionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            eposPaymentFilterAllBtn.setBackground(null);
                            eposPaymentFilterDeliveryBtn.setBackground(null);
                            eposPaymentFilterCollectionBtn.setBackground(getResources().getDrawable(isTablet ? R.drawable.rounded_amber_bg : R.drawable.rounded_amber_bg_5));

                            session.setEposOrdersPaymentTypeFilter("store");

                            showAllEPOSOrders(eposOrders_status);
                        }
                    });
                } else {
                    // With the filter row hidden, the filter is forced to "all" so a hidden choice
                    // cannot narrow the list.
                    eposOrdersPaymentFilterMainLayout.setVisibility(View.GONE);
                    session.setEposOrdersPaymentTypeFilter("all");
                }
            } catch (Exception e) {
                // On any error the row is hidden and the filter is reset to "all", matching the
                // hidden-row case.
                e.printStackTrace();
                try {
                    eposOrdersPaymentFilterMainLayout.setVisibility(View.GONE);
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                session.setEposOrdersPaymentTypeFilter("all");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
