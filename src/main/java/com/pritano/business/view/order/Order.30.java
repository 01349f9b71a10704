package com.pritano.business.view.order;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.view.MainDrawerActivity;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;
import java.util.ArrayList;
import java.util.List;

/**
 * Orders screen inside the main drawer. It also receives printer and table callbacks from the
 * order adapters and checks attached printers after auto-discovery.
 */
public class Order extends MainDrawerActivity implements
        View.OnClickListener,
        OrderAdapter.IMethodPrinterListener,
        TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {

    String status = "";
    private Settings settings;
    /**
     * Starts empty so the isEmpty checks are safe before any search has returned.
     */
    private List<PortInfo> wifiList = new ArrayList<>();
    /**
     * Starts empty. Replaced by a USB search result that is not empty.
     */
    private List<PortInfo> usbList = new ArrayList<>();
    /**
     * Number of searches finished since the last reset. It is only ever 0, 1 or 2 when read below.
     */
    private int count;
    /**
     * Holds the slot, 1 or 2, of the printer most recently matched by MAC address.
     */
    private int printerNumber;

    private PrintSettingTwoLocDb print2SettingLocalDB;
    private PrintSettingLocalDB printSettingLocalDB;

    private SessionManager session;

    /**
     * Background printer search. Its result string is the port prefix that was searched ("TCP:" or
     * "USB:"), and onPostExecute uses it to choose which list to fill.
     */
    private class SearchStartTask extends AsyncTask<String, Void, String> {

        private List<PortInfo> mPortList;

        @Override
        protected void onPostExecute(String portName) {
            // Each finished search bumps this counter. One SearchStartTask per port type is
            // expected, so the checks below run once per pair of results.
            count++;
            Log.wtf("SearchStartTask -> onPostExecute -> portName ->  ", portName);

            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() " + "- " + "mPortList.size -> " + mPortList.size() + " - portName/printerType -> " + portName);
            // An empty result leaves the earlier list in place, so a search that finds nothing
            // does not clear printers found before.
            if (mPortList.size() > 0) {
                // Any prefix other than "TCP:" or "USB:" is ignored. The counter is still bumped.
                switch (portName) {
                    case "TCP:":
                        // The field now points at the task's own list; nothing is copied.
                        wifiList = mPortList;
                        Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Count of \"TCP/ETHERNET/WIFI\" printer(s) found -> " + wifiList.size());
                        break;
                    case "USB:":
                        usbList = mPortList;
                        Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Count of \"USB\" printer(s) found -> " + usbList.size());
                        break;
                }

            }

            // Both printer types have been searched once the count is even.
            if (count%2 == 0) {
                PrinterSettingModel printer1Settings = null;
                // Printer 1 settings are stored per brand. Null means no printer 1 is attached,
                // and its checks are skipped.
                printer1Settings = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                if (printer1Settings != null) {
                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found.");
                    try {
                        // Any value other than "epson" is treated as a Star printer. Epson
                        // printers get no status check here.
                        if (!printer1Settings.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) { //If printer is Star Printer
                            // This local variable hides the activity's settings field for the rest
                            // of the block.
                            PrinterSettings settings = printer1Settings.getPrinterSettings();
                            // The TCP and USB tests are independent. A port name containing
                            // neither gets no status message.
                            if (settings.getPortName().contains("TCP")) {
                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found \n Case \"TCP/ETHERNET/WIFI\" printer(s)");
                                if (!wifiList.isEmpty()) {
                                    String macAddress;
                                    for (int i = 0; i < wifiList.size(); i++) {
                                        macAddress = settings.getMacAddress();
                                        // Both MAC addresses are trimmed before comparison, so
                                        // surrounding whitespace does not block a match.
                                        if (macAddress.trim().equals(wifiList.get(i).getMacAddress().trim())) {
                                            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nExisting attached \"TCP/ETHERNET/WIFI\" printer MacAddress is matched with one of the discovered \"TCP/ETHERNET/WIFI\" printer.");
                                            // The slot number is set before registerPrinter runs
                                            // so the match is recorded against printer 1.
                                            printerNumber = 1;
                                            registerPrinter(wifiList.get(i));
                                            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "MacAddress match found \nExisting attached \"TCP/ETHERNET/WIFI\" printer settings being updated with matched/discovered \"TCP/ETHERNET/WIFI\" printer.");
                                            // Settings are read again after registerPrinter so the
                                            // status check uses what is now stored. If that read
                                            // returns null, the check still goes ahead with the
                                            // settings loaded before registration.
                                            if (printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId()) != null) {
                                                settings = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId()).getPrinterSettings();
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "MacAddress match found \nRetrieving the newly updated settings for printer 1 to check the status.");
                                            } else {
                                                showSnackBar("Unknown Error. Please Reattach Printer.", R.color.redColor);
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "MacAddress match found \nUNABLE to Retrieve the newly updated settings for printer 1 - Unknown Error.");
                                            }
                                            StarIOPort port1 = null;
                                            try {
                                                // Opens the Star port with a 3000 ms timeout.
                                                port1 = StarIOPort.getPort(settings.getPortName(), settings.getPortSettings(), 3000);
                                                StarPrinterStatus statusReceived = port1.retreiveStatus();
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nChecking the attached \"TCP/ETHERNET/WIFI\" printer ONLINE/OFFLINE status");
                                                // Only the first condition that holds is reported,
                                                // in this order: offline, paper empty, cover open.
                                                if (statusReceived.offline) {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" printer is OFFLINE");
                                                    showSnackBar(settings.getModelName() + " is offline.", R.color.redColor);
                                                } else if (statusReceived.receiptPaperEmpty) {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" printer receipt roll is empty.");
                                                    showSnackBar("Printer receipt is empty.", R.color.redColor);
                                                } else if (statusReceived.coverOpen) {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" Printer cover/lid is open.");
                                                    showSnackBar("Printer cover is open.", R.color.redColor);
                                                } else {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" printer is ******SUCCESSFULLY CONNECTED******.");
                                                    showSnackBar(settings.getModelName() + " Connected.", R.color.green);
                                                }
                                            } catch (StarIOPortException e) {
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\ncatch (StarIOPortException e) - Exception " + Helper.getStackTrace(e));
                                                e.printStackTrace();
                                                showSnackBar(e.getMessage(), R.color.redColor);
                                            }
                                        } else {
                                            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nExisting attached \"TCP/ETHERNET/WIFI\" printer MacAddress is NOT matched with any of the discovered \"TCP/ETHERNET/WIFI\" printer.");
                                            showSnackBar(settings.getModelName() + " is offline.", R.color.redColor);
                                        }
                                    }
                                } else {
                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found - Case \"TCP/ETHERNET/WIFI\" printer(s) discovered printers list empty.");
                                    showSnackBar(settings.getModelName() + " is offline.", R.color.redColor);
                                }
                            }
                            if (settings.getPortName().contains("USB")) {
                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found \n Case \"USB\" printer(s)");
                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nChecking the attached \"USB\" printer ONLINE/OFFLINE status");
                                String portDetail = Helper.checkPrinterStatus(settings, Order.this);
                                // The colour is green only when the status text contains
                                // "Connected". Note that this queries the printer status a second
                                // time.
                                int portColor = Helper.checkPrinterStatus(settings, Order.this).contains("Connected") ? R.color.green : R.color.redColor;
                                showSnackBar(portDetail, portColor);
                            }
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                    }
                }

                // Printer 2 follows the same steps as printer 1, using its own local table and
                // slot number 2.
                PrinterSettingModel printer2Settings = null;
                // Printer 2 settings come from a separate table, also keyed by brand. Null skips
                // printer 2.
                printer2Settings = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                if (printer2Settings != null) {
                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 2 settings found.");
                    try {
                        if (!printer2Settings.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) { //If printer is Star Printer
                            PrinterSettings settings = printer2Settings.getPrinterSettings();
                            if (settings.getPortName().contains("TCP")) {
                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 2 settings found \n Case \"TCP/ETHERNET/WIFI\" printer(s)");
                                if (!wifiList.isEmpty()) {
                                    String macAddress;
                                    for (int i = 0; i < wifiList.size(); i++) {
                                        macAddress = settings.getMacAddress();
                                        if (macAddress.trim().equals(wifiList.get(i).getMacAddress().trim())) {
                                            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nExisting attached \"TCP/ETHERNET/WIFI\" printer MacAddress is matched with one of the discovered \"TCP/ETHERNET/WIFI\" printer.");
                                            // The slot number is set before registerPrinter runs
                                            // so the match is recorded against printer 2.
                                            printerNumber = 2;
                                            registerPrinter(wifiList.get(i));
                                            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "MacAddress match found \nExisting attached \"TCP/ETHERNET/WIFI\" printer settings being updated with matched/discovered \"TCP/ETHERNET/WIFI\" printer.");
                                            if (print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId()) != null) {
                                                settings = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId()).getPrinterSettings();
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "MacAddress match found \nRetrieving the newly updated settings for printer 1 to check the status.");
                                            } else {
                                                showSnackBar("Unknown Error. Please Reattach Printer.", R.color.redColor);
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "MacAddress match found \nUNABLE to Retrieve the newly updated settings for printer 1 - Unknown Error.");
                                            }
                                            StarIOPort port2 = null;
                                            try {
                                                port2 = StarIOPort.getPort(settings.getPortName(), settings.getPortSettings(), 3000);
                                                StarPrinterStatus statusReceived = port2.retreiveStatus();
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nChecking the attached \"TCP/ETHERNET/WIFI\" printer ONLINE/OFFLINE status");
                                                if (statusReceived.offline) {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" printer is OFFLINE");
                                                    showSnackBar(settings.getModelName() + " is offline.", R.color.redColor);
                                                } else if (statusReceived.receiptPaperEmpty) {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" printer receipt roll is empty.");
                                                    showSnackBar("Printer receipt is empty.", R.color.redColor);
                                                } else if (statusReceived.coverOpen) {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" Printer cover/lid is open.");
                                                    showSnackBar("Printer cover is open.", R.color.redColor);
                                                } else {
                                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nAttached \"TCP/ETHERNET/WIFI\" printer is ******SUCCESSFULLY CONNECTED******.");
                                                    showSnackBar(settings.getModelName() + " Connected.", R.color.green);
                                                }
                                            } catch (StarIOPortException e) {
                                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\ncatch (StarIOPortException e) - Exception " + Helper.getStackTrace(e));
                                                e.printStackTrace();
                                                showSnackBar(e.getMessage(), R.color.redColor);
                                            }
                                        } else {
                                            Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nExisting attached \"TCP/ETHERNET/WIFI\" printer MacAddress is NOT matched with any of the discovered \"TCP/ETHERNET/WIFI\" printer.");
                                            showSnackBar(settings.getModelName() + " is offline.", R.color.redColor);
                                        }
                                    }
                                } else {
                                    Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found - Case \"TCP/ETHERNET/WIFI\" printer(s) discovered printers list empty.");
                                    showSnackBar(settings.getModelName() + " is offline.", R.color.redColor);
                                }
                            }
                            if (settings.getPortName().contains("USB")) {
                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 1 settings found \n Case \"USB\" printer(s)");
                                Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "\nChecking the attached \"USB\" printer ONLINE/OFFLINE status");
                                String portDetail = Helper.checkPrinterStatus(settings, Order.this);
                                // The colour is green only when the status text contains
                                // "Connected". Note that this queries the printer status a second
                                // time.
                                int portColor = Helper.checkPrinterStatus(settings, Order.this).contains("Connected") ? R.color.green : R.color.redColor;
                                showSnackBar(portDetail, portColor);
                            }
                        }
                    } catch (Exception e) {
                        Helper.appendLogText("Orders - autoDiscoverPrinters() - SearchTask() - onPostExecute() - " + "Existing printer 2 settings found - Exception " + Helper.getStackTrace(e));
                        e.printStackTrace();
                    }
                }
                // Resetting the counter lets the next pair of searches trigger the checks again.
                count = 0;
            }
        }
    }
}
