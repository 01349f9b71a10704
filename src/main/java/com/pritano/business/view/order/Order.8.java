package com.pritano.business.view.order;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.Printer.PrinterListAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.view.MainDrawerActivity;
import com.starmicronics.stario.PortInfo;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * Order screen activity. It keeps two printers in separate local tables, both keyed by brand id,
 * and printerNumber picks which table a newly chosen printer is written to.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener,
        OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener,
        CreateOrderTablesAdapter.TablesListener {

    private HashMap<String, String> merchantSession;
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private int printerNumber;
    private NetworkManager networkManager;
    private Button printerDeleteBtn, printer2DeleteBtn;
    private SessionManager session;
    private ProgressDialog progressDialog;
    private TextView printerDeviceName, printer2DeviceName;
    private Settings settings;
    String status = "";
    /**
     * Fixed status used whenever the separate EPOS middle section is refreshed after a bulk
     * action.
     */
    private String eposOrders_status = "Accepted";

    /**
     * The parameter shadows the status field, so the refresh in onSuccess reloads the list for the
     * status just archived, not the field's value.
     */
    private void archiveAllEposOrders(String status) {
        Helper.appendLogText("Order - archiveAllEposOrders() called.");
        String order_status = status;
        // This local dialog shadows the progressDialog field. It is not cancelable, so only the
        // callbacks below close it.
        ProgressDialog progressDialog = ProgressDialog.show(Order.this, "", "Wait", false, false);
        // The brand id comes from the merchant session map. If the key is absent, the
        // concatenation puts "null" into the path.
        String businessApi = "/api/Order/eraseAllBusinessOrders/" + merchantSession.get("BrandId") + "/" + order_status;
        Helper.appendLogText("Order - archiveAllEposOrders() \nAPI called with URL -> " + businessApi);
        Log.wtf("Order -> archiveAllEposOrders(String status) -> url -> ", businessApi);
        networkManager.jsonObjectRequest(null, businessApi, 1, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("Order - archiveAllEposOrders() - onSuccess()");
                try {
                    JSONObject response = new JSONObject(result);
                    Log.wtf("Order -> archiveAllEposOrders(String status) -> onSuccess(String result) -> result -> ", response + "");
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // populate orders list with updated list
                showAllOrders(status);

                // The EPOS and dine-in sections are reloaded only when they are shown. Otherwise
                // only the main list is refreshed.
                if (session.getShowAllEposOrdersInSeparateMiddleSection())
                    showAllEPOSOrders(eposOrders_status);

                if (checkDineInEnabling())
                    showAllDineInOrders();


            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.wtf("Order -> archiveAllEposOrders(String status) -> onError(VolleyError volleyError) -> volleyError.getMessage() -> ", volleyError.getMessage());
                Helper.appendLogText("Order - archiveAllEposOrders() - onError(VolleyError volleyError) - Network Error.");
                // something went wrong with the request
                Toast.makeText(getApplicationContext(), "" + "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike archiveAllEposOrders, this takes no status. The refresh below reads the status field,
     * which starts as an empty string.
     */
    private void completeAllEposOrders() {
        Helper.appendLogText("Order - completeAllEposOrders() called.");

        // This dialog is local and not cancelable, as in archiveAllEposOrders.
        ProgressDialog progressDialog = ProgressDialog.show(Order.this, "", "Wait", false, false);
        String businessApi = "/api/Order/completeAllBusinessOrders/" + merchantSession.get("BrandId");
        Helper.appendLogText("Order - completeAllEposOrders() \nAPI called with URL -> " + businessApi);
        Log.wtf("Order -> completeAllEposOrders(String status) -> url -> ", businessApi);
        networkManager.jsonObjectRequest(null, businessApi, 1, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                Helper.appendLogText("Order - completeAllEposOrders() - onSuccess()");
                try {
                    JSONObject response = new JSONObject(result);
                    Log.wtf("Order -> completeAllEposOrders(String status) -> onSuccess(String result) -> result -> ", response + "");
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // populate orders list with updated list
                showAllOrders(status);

                if (session.getShowAllEposOrdersInSeparateMiddleSection())
                    showAllEPOSOrders(eposOrders_status);

                if (checkDineInEnabling())
                    showAllDineInOrders();


            }

            @Override
            public void onError(VolleyError volleyError) {
                Log.wtf("Order -> archiveAllEposOrders(String status) -> onError(VolleyError volleyError) -> volleyError.getMessage() -> ", volleyError.getMessage());
                Helper.appendLogText("Order - archiveAllEposOrders() - onError(VolleyError volleyError) - Network Error.");
                // something went wrong with the request
                Toast.makeText(getApplicationContext(), "" + "Something went wrong, try again.", Toast.LENGTH_SHORT).show();
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Starts one SearchStartTask per wired interface. Bluetooth is left out, unlike the manual
     * searchPrinter.
     */
    private void autoDiscoverPrinters() {
        Helper.appendLogText("Order - autoDiscoverPrinters() called.");
        // If either printer has no saved settings, the getter call on null throws. The catch
        // swallows it, and discovery goes ahead.
        try {
            // skip discovery when both printers are Epson
            PrinterSettingModel settingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            PrinterSettingModel settingModel2 = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            if (settingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson") && settingModel2.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                Helper.appendLogText("Order - autoDiscoverPrinters() - \"IT IS EPSON ON BOTH PRINTERS\"");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each prefix gets its own task instance, since one task object is executed once per
            // search.
            String[] strArray = {"TCP:", "USB:"};
            Helper.appendLogText("Order - autoDiscoverPrinters() - Printer types to be find \"TCP/ETHERNET, USB\"");
            for (String tempString : strArray) {
                Helper.appendLogText("Order - autoDiscoverPrinters() - Searching printers for " + tempString);
                SearchStartTask searchTask = new SearchStartTask();
                searchTask.execute(tempString);
            }
        } catch (Exception e) {
            Helper.appendLogText("Order - autoDiscoverPrinters() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("autoDiscoverPrinters -> ", "catch (Exception e) -> " + e.getMessage());
        }
    }

    /**
     * Manual search over TCP, USB and Bluetooth, one SearchTask per interface.
     */
    private void searchPrinter() {
        try {
            String[] strArray = {"TCP:", "USB:", "BT:"};
            for (String tempString : strArray) {
                SearchTask searchTask = new SearchTask();
                searchTask.execute(tempString);
            }
            // The spinner goes into the field, not a local, so code outside this method can
            // dismiss it. It is not cancelable, so it stays until then.
            progressDialog = new ProgressDialog(Order.this);
            progressDialog.setMessage("Communicating...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Order -> searchPrinter -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Shows every found port grouped by interface. Picking one registers it to the printer chosen
     * by printerNumber and closes the popup. Null lists throw into the catch after the popup is
     * already on screen.
     */
    private void showPrinterListPopup(List<PortInfo> listWIFI, List<PortInfo> listUSB,
                                      List<PortInfo> listBlueTooth) {
        try {
            final PopupWindow filterPopup;
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View customView = layoutInflater.inflate(R.layout.printer_list_popup, null, false);

            DisplayMetrics displayMetrics = getApplicationContext().getResources().getDisplayMetrics();
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            // create the popup window
            filterPopup = new PopupWindow(customView, width, height, true);
            filterPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            filterPopup.setOutsideTouchable(false);
            // show the popup window
            filterPopup.showAtLocation(customView, Gravity.CENTER, 0, 0);
            // The content view must take focus in touch mode so the key listener below receives
            // Back.
            filterPopup.getContentView().setFocusableInTouchMode(true);
            filterPopup.getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Back is consumed here so it closes the popup rather than the activity.
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        filterPopup.dismiss();
                        return true;
                    }
                    return false;
                }
            });
            TextView heading = customView.findViewById(R.id.idPrinterPopupUpHeading);
            TextView txtWifi = customView.findViewById(R.id.printerWifiText);
            TextView txtBluetooth = customView.findViewById(R.id.printerBlueToothText);
            TextView txtUsb = customView.findViewById(R.id.printerUsbText);
            ListView listViewWIFI = customView.findViewById(R.id.printerWifiList);
            ListView listViewBluetooth = customView.findViewById(R.id.printerBlueToothList);
            ListView listViewUsb = customView.findViewById(R.id.printerUsbList);

            PrinterListAdapter printerListAdapter;

            heading.setText("Select a printer to attach.");

            // All headings start hidden. A section appears only when its list is non-empty, and
            // empty sections get no adapter.
            txtWifi.setVisibility(View.GONE);
            txtBluetooth.setVisibility(View.GONE);
            txtUsb.setVisibility(View.GONE);
            if (listWIFI.size() > 0) {
                txtWifi.setVisibility(View.VISIBLE);
                printerListAdapter = new PrinterListAdapter(Order.this, listWIFI, "TCP");
                listViewWIFI.setAdapter(printerListAdapter);
                listViewWIFI.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                            long arg3) {
                        // Each click index maps straight into the list that built that section's
                        // adapter.
                        registerPrinter(listWIFI.get(index));
                        filterPopup.dismiss();
                    }
                });
            }

            if (listUSB.size() > 0) {
                txtUsb.setVisibility(View.VISIBLE);
                printerListAdapter = new PrinterListAdapter(Order.this, listUSB, "USB");
                listViewUsb.setAdapter(printerListAdapter);
                listViewUsb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                            long arg3) {
                        registerPrinter(listUSB.get(index));
                        filterPopup.dismiss();
                    }
                });
            }

            if (listBlueTooth.size() > 0) {
                txtBluetooth.setVisibility(View.VISIBLE);
                printerListAdapter = new PrinterListAdapter(Order.this, listBlueTooth, "BT");
                listViewBluetooth.setAdapter(printerListAdapter);
                listViewBluetooth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int index,
                                            long arg3) {

                        registerPrinter(listBlueTooth.get(index));
                        filterPopup.dismiss();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("Order -> showPrinterListPopup -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Refreshes both printer rows. A null model shows "connect" in green. A saved model shows
     * "model - port" with a red reset button.
     */
    private void addPrinterInfo() {
        try {
            PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            if (printerSettingModel == null) {
                printerDeviceName.setText(R.string.connect_printer_text);
                printerDeleteBtn.setText(R.string.printer_connect_btn_text);
                printerDeleteBtn.setBackgroundColor(getResources().getColor(R.color.green));
            } else {
                String portName = printerSettingModel.getPrinterSettings().getPortName();
                printerSettingModel.getPrinterSettings().getMacAddress();
                String ModelIndex = printerSettingModel.getPrinterSettings().getModelName();
                printerDeviceName.setText(ModelIndex + " - " + portName);
                printerDeleteBtn.setText(R.string.printer_reset_btn_text);
                printerDeleteBtn.setBackgroundColor(getResources().getColor(R.color.redColor));
            }

            // Both printers share one try, so an exception on printer 1 leaves printer 2's row
            // unchanged.
            printerSettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

            if (printerSettingModel == null) {
                printer2DeviceName.setText(R.string.connect_printer_text);
                printer2DeleteBtn.setText(R.string.printer_connect_btn_text);
                printer2DeleteBtn.setBackgroundColor(getResources().getColor(R.color.green));
            } else {
                String ModelIndex = printerSettingModel.getPrinterSettings().getModelName();
                String portName = printerSettingModel.getPrinterSettings().getPortName();
                printer2DeviceName.setText(ModelIndex + " - " + portName);
                printer2DeleteBtn.setText(R.string.printer_reset_btn_text);
                printer2DeleteBtn.setBackgroundColor(getResources().getColor(R.color.redColor));
            }

        } catch (Exception e) {
            Helper.appendLogText("orders - addPrinterInfo() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> addPrinterInfo -> ExceptionMessage -> ", e.getMessage());
        }
    }

    /**
     * Builds printer settings from the chosen port and saves them as an insert or an update for
     * the current brand, in the table chosen by printerNumber.
     */
    private void registerPrinter(PortInfo portInfo) {
        Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() called.");
        try {
            int mBrandId = session.getBrandId();
            String mPrinterSettingsJson = "pref_key_printer_settings_json";
            String mAllReceiptsSettings = "pref_key_allreceipts_settings";
            int mAllReceiptSettings = 0;
            // The model index is fixed at 2 for every printer found, and port settings are taken
            // for that index whatever model the port reports.
            int mModelIndex = 2;
            // Any port name containing "USB" is stored as plain "USB:", so all USB printers are
            // saved under the same port name.
            String mPortName = portInfo.getPortName().contains("USB") ? "USB:" : portInfo.getPortName();
            String mPortSettings = ModelCapability.getPortSettings(mModelIndex);
            String mMacAddress = portInfo.getMacAddress();
            String mModelName = portInfo.getModelName();
            boolean mCashDrawerOpenActiveHigh = true;
            int mPaperSize = 576;

            // The fully qualified name keeps this apart from the imported Settings type. The local
            // also shadows the settings field.
            com.pritano.business.services.Printer.PrinterSettings settings = new com.pritano.business.services.Printer.PrinterSettings(mModelIndex, mPortName, mPortSettings, mMacAddress,
                    mModelName, mCashDrawerOpenActiveHigh, mPaperSize);

            PrinterSettingModel printerSetting = new PrinterSettingModel(mBrandId, mPrinterSettingsJson, mAllReceiptsSettings, mAllReceiptSettings, settings);

            // The log repeats the values as literals rather than reading the variables above, so
            // changes there must be copied here by hand.
            Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() - Creating printer settings model to be saved in local DB \n\n" +
                    "brandID - " + session.getBrandId() + "\n" +
                    " PREF_KEY_PRINTER_SETTINGS_JSON - " + "pref_key_printer_settings_json" + "\n" +
                    " PREF_KEY_ALLRECEIPTS_SETTINGS - " + "pref_key_allreceipts_settings" + "\n" +
                    " mAllReceiptSettings - " + 0 + "\n" +
                    " mModelIndex - " + "TSP100" + ", \n" +
                    " mPortName - " + (portInfo.getPortName().contains("USB") ? "USB:" : portInfo.getPortName()) + ",\n" +
                    "mPortSettings - ModelCapability.getPortSettings(TSP100), \n" +
                    "mMacAddress - " + portInfo.getMacAddress() + ",\n" +
                    "mModelName - " + portInfo.getModelName() + ", \n" +
                    "mCashDrawerOpenActiveHigh - " + true + " \n" +
                    "mPaperSize - " + 576);

            // A printerNumber other than 1 or 2 saves nothing, yet the toast and refresh below
            // still run.
            switch (printerNumber) {
                case 1:
                    // save to the first printer's local table
                    if (!printSettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                        Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() - printerNumber 1 - Settings newly added in local DB");
                        printSettingLocalDB.addPrinterSettings(printerSetting);
                    } else {
                        Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() - printerNumber 1 - Settings existed so updated in local DB");
                        printSettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSetting);
                    }
                    break;
                case 2:
                    // save to the second printer's local table
                    if (!print2SettingLocalDB.checkExistingPrinterSettings(session.getBrandId())) {
                        Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() - printerNumber 2 - Settings newly added in local DB");
                        print2SettingLocalDB.addPrinterSettings(printerSetting);
                    } else {
                        Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() - printerNumber 2 - Settings existed so updated in local DB");
                        print2SettingLocalDB.updatePrinterSettings(session.getBrandId(), printerSetting);
                    }
                    break;
            }
            Toast.makeText(getApplicationContext(), portInfo.getModelName() + " Attached.", Toast.LENGTH_LONG).show();
            // Re-reads both tables so the labels show what was just saved.
            addPrinterInfo();
        } catch (Exception e) {
            Helper.appendLogText("orders - autoDiscoverPrinters() - registerPrinter() - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> registerPrinter -> ExceptionMessage -> ", e.getMessage());
        }

    }

    /**
     * The color argument is a color resource id, resolved here to a value for the snackbar
     * background. The DISMISS action text is always white.
     */
    private void showSnackBar(String message, final int color) {
        Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), message,
                "DISMISS", getResources().getColor(R.color.white),
                getResources().getColor(color));
    }

}
