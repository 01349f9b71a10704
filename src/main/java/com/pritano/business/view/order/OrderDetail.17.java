package com.pritano.business.view.order;

import android.os.AsyncTask;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.view.MainDrawerActivity;
import com.starmicronics.stario.PortInfo;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OrderDetail extends MainDrawerActivity implements
        OrderDetailAdapter.IOrderDetailListener,OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener
{
    private SessionManager session;
    private PrintOrderLocalDB printOrderLocalDB;
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;

    private ProgressBar printProgressBar;

    /**
     * Builds the callback for one print copy on printer printerNum. Success and failure both keep
     * the local printed-orders DB and the server print status in step for this order.
     */
    private Communication.SendCallback myCallBack(final OrderReceiptModel orderReceiptModel, final boolean isLastCopy, final int printerNum)
    {
        return new Communication.SendCallback()
        {
            public void onStatus(Communication.CommunicationResult communicationResult)
            {
                Helper.appendLogText("OrderDetail - myCallBack() - onStatus(communicationResult)) called - For order# " + orderReceiptModel.getOrderId());

                try
                {
                    // The progress bar stays visible while more copies are pending and is hidden
                    // only after the last copy reports back.
                    if (isLastCopy)
                    {
                        if (printProgressBar != null)
                            printProgressBar.setVisibility(View.GONE);
                    }
                    else if (printProgressBar != null)
                        printProgressBar.setVisibility(View.VISIBLE);

                    Log.wtf("Order Detail getOrderDetailForPrinting -> Communication.SendCallback -> communicationResult -> " , communicationResult.getResult().toString());
                    Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\ncommunicationResult -> " + communicationResult.getResult().toString());

                    // Success is detected by the exact text "Success!" from
                    // getCommunicationResultMessage. If that text changes, every print is handled
                    // as a failure.
                    if (Communication.getCommunicationResultMessage(communicationResult).equals("Success!"))
                    {
                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\n\n******\"ORDER# " + orderReceiptModel.getOrderId() + " \" PRINTED SUCCESSFULLY******");

                        // The order id is stored at most once, so a second copy or a reprint does
                        // not add a duplicate row.
                        boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());

                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nChecking if ORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                        if (!isAddedAlready)
                        {
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is NOT already added in local DB of printed orders");
                            boolean isInserted = printOrderLocalDB.addOrderID(orderReceiptModel.getOrderId());

                            // The server is told the order printed only when the local insert
                            // succeeded, so the two records do not disagree.
                            if (isInserted)
                                new Helper().updateOrderPrintStatus(OrderDetail.this, session.getBrandId(), orderReceiptModel.getOrderId(), true);
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nADDING ORDER ID " + orderReceiptModel.getOrderId() + " in local DB of printed orders");
                        }
                        else
                        {
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                        }
                    }
                    else
                    {
                        String toastMessage = Communication.getCommunicationResultMessage(communicationResult);

                        showSnackBar(toastMessage, R.color.redColor);

                        // On failure the order is taken out of the printed-orders DB so it is no
                        // longer counted as printed, even if an earlier copy succeeded.
                        boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was unable to be printed on printer : " + printerNum +  "\nSo if this order id is already in local DB of printed orders - it will be removed \nChecking if ORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");

                        if (isAddedAlready)
                        {
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                            boolean isDeleted = printOrderLocalDB.removeOrderID(orderReceiptModel.getOrderId());
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nREMOVING ORDER ID " + orderReceiptModel.getOrderId() + " from local DB of printed orders");
                            // The server status is set back to not printed only when the local row
                            // was actually deleted.
                            if (isDeleted)
                            {
                                new Helper().updateOrderPrintStatus(OrderDetail.this, session.getBrandId(), orderReceiptModel.getOrderId(), false);
                                Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " is successfully REMOVED from local DB of printed orders");
                            }
                            else
                                Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " was UNABLE to be REMOVED from local DB of printed orders");
                        }
                        else
                        {
                            Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nORDER ID " + orderReceiptModel.getOrderId() + " NOT exists in local DB of printed orders");
                        }

                        Helper.showPrinterAlertNotification(orderReceiptModel, printerNum, OrderDetail.this);

                        String currentDateTimeString = "";
                        try
                        {
                            Date date = Calendar.getInstance().getTime();
                            // Locale.UK fixes the month names and AM/PM marker whatever the device
                            // locale is. The pattern gives a 12-hour time, then the day, short
                            // month and year.
                            SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
                            currentDateTimeString = sdf.format(date);
                        }
                        catch (Exception ex){
                            ex.printStackTrace();
                        }

                        Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nUser is now shown a Reg Snack bar on screen bottom with message \"Order# " + orderReceiptModel.getOrderId() + " was unable to print on printer " + printerNumber + (!currentDateTimeString.isEmpty() ? "at " + currentDateTimeString : ""));
                    }
                }
                catch (Exception ex)
                {
                    // Hides the progress bar so it is not left spinning after an unexpected error
                    // in this callback.
                    if (printProgressBar != null)
                        printProgressBar.setVisibility(View.GONE);
                    Helper.appendLogText("OrderDetail - myCallBack() - onStatus() - For order# " + orderReceiptModel.getOrderId() + "\nMain try catch block - Exception " + Helper.getStackTrace(ex));
                    ex.printStackTrace();
                    Log.wtf("OrderDetail -> Communication.SendCallback -> ExceptionMessage -> " , ex.getMessage());

                }
            }
        };
    }

    protected LatLng source = null;

    /**
     * The filter rejects any edit that would take the value outside min..max or break the decimal
     * format.
     */
    private InputFilter percentageInputFilter(final float min, final float max)
    {
        InputFilter filter = new InputFilter()
        {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {
                try
                {
                    String stringToMatch = dest.toString() + source.toString();
                    // An empty field counts as 0.0. Text that does not parse, such as a lone ".",
                    // throws and is rejected by the catch below.
                    float input = Float.parseFloat(stringToMatch.isEmpty() ? "0.0" : stringToMatch);

                    StringBuilder builder = new StringBuilder(dest);

                    // The range check uses the existing text with the new text appended, not the
                    // text after the splice.
                    if (isInRange( min, max, input ))
                    {
                        builder.replace(dstart, dend, source.subSequence(start, end).toString());

                        // Allows up to three digits before the point and up to two after it. For
                        // example, "100.25" passes, while "1000" and "1.234" are refused.
                        if (!builder.toString().matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?"))
                        {
                            // Empty source means a deletion. Returning the replaced span keeps it,
                            // so a deletion that breaks the format is undone.
                            if(source.length() == 0)
                                return dest.subSequence(dstart,dend);
                            // Per the InputFilter contract, "" drops the typed text and null
                            // accepts the edit unchanged.
                            return "";
                        }
                        else
                            return null;
                    }
                    else
                        return "";
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                return "";
            }

            private boolean isInRange(float min, float max, float input) {
                return input >= min && input <= max;
            }
        };

        return filter;
    }
    /**
     * Same decimal-format rule as percentageInputFilter, but with no range check.
     */
    private InputFilter getInputFilter(){
        InputFilter filter = new InputFilter()
        {
            final int maxDigitsBeforeDecimalPoint = 3;
            final int maxDigitsAfterDecimalPoint = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
            {

                StringBuilder builder = new StringBuilder(dest);
                // The check is made on the text as it would look after the edit, so inserts in the
                // middle are covered too.
                builder.replace(dstart, dend, source.subSequence(start, end).toString());
                if (!builder.toString().matches("(([0-9]{1})([0-9]{0,2})?)?(\\.[0-9]{0,2})?"))
                {
                    if(source.length() == 0)
                        return dest.subSequence(dstart, dend);
                    return "";
                }
                return null;
            }
        };
        return filter;
    }
    private List<PortInfo> wifiList = new ArrayList<>();
    private List<PortInfo> blueToothList = new ArrayList<>();
    private List<PortInfo> usbList = new ArrayList<>();
    /**
     * Counts finished printer searches. It is reset to 0 after every third one.
     */
    private int count = 0;
    /**
     * Slot of the printer re-registered in the latest search round: 0 for none, 1 or 2. Copy
     * callbacks pass their own slot as printerNum.
     */
    private int printerNumber = 0;

    /**
     * Searches for Star printers on one interface, given as "BT:", "TCP:" or "USB:".
     */
    private class SearchStartTask extends AsyncTask<String, Void, String>
    {
        private List<PortInfo> mPortList;
        SearchStartTask() { }
        @Override
        protected String doInBackground(String... interfaceType)
        {
            Log.wtf("SearchStartTask -> doInBackground  ->  " , interfaceType[0] + " count -> " + count);
            try
            {
                mPortList = StarIOPort.searchPrinter(interfaceType[0], OrderDetail.this.getApplicationContext());
            }
            catch (StarIOPortException e)
            {
                // A failed search gives an empty list, so onPostExecute can read its size without
                // a null check.
                mPortList = new ArrayList<>();
            }
            // Returns the interface type so onPostExecute knows which list the results belong to.
            return interfaceType[0];
        }
        @Override
        protected void onPostExecute(String portName)
        {
            count++;
            Log.wtf("SearchStartTask -> onPostExecute -> mPortList.size ->  " , mPortList.size() + " count -> " + count);
            Log.wtf("SearchStartTask -> onPostExecute -> portName ->  " , portName);
            // An empty result keeps the list from the previous search for that interface.
            if(mPortList.size() > 0)
            {
                switch (portName)
                {
                    case "BT:":
                        blueToothList = mPortList;
                        break;
                    case "TCP:":
                        wifiList = mPortList;
                        break;
                    case "USB:":
                        usbList = mPortList;
                        break;
                }
            }
            // Matching runs only once every third search has finished, so all three lists are
            // filled from the latest round.
            if (count % 3 == 0)
            {
                // Reset each round, so 0 means neither stored printer needed re-registering.
                printerNumber = 0;
                PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                if (printerSettingModel != null)
                {
                    try
                    {
                        PrinterSettings printerSettings = printerSettingModel.getPrinterSettings();
                        // Only network printers are matched. Bluetooth and USB settings are left
                        // as stored.
                        if (printerSettings.getPortName().contains("TCP"))
                        {
                            for (int i = 0; i < wifiList.size(); i++)
                            {
                                // The stored printer is found by MAC address. A match whose port
                                // name differs means the same printer is now reachable at a
                                // different port, so it is registered again with the new port.
                                if (printerSettings.getMacAddress().trim().equals(wifiList.get(i).getMacAddress().trim()))
                                {
                                    if (!printerSettings.getPortName().trim().equals(wifiList.get(i).getPortName().trim()))
                                    {
                                        printerNumber = 1;
                                        registerPrinter(wifiList.get(i));
                                        // Settings are read again after registerPrinter so the
                                        // snackbar shows the model name held at that point.
                                        printerSettings = printerSettingModel.getPrinterSettings();
                                        Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), printerSettings.getModelName() + " Connected.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.green));
                                    }
                                }
                                else
                                {
                                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Registered Printer Not Found.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                PrinterSettingModel printer2SettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                if (printer2SettingModel != null)
                {
                    try
                    {
                        PrinterSettings printer2Settings = printer2SettingModel.getPrinterSettings();
                        if (printer2Settings.getPortName().contains("TCP"))
                        {
                            for (int i = 0; i < wifiList.size(); i++)
                            {
                                if (printer2Settings.getMacAddress().trim().equals(wifiList.get(i).getMacAddress().trim()))
                                {
                                    if (!printer2Settings.getPortName().trim().equals(wifiList.get(i).getPortName().trim()))
                                    {
                                        // If both printers are re-registered in the same round,
                                        // printerNumber ends as 2, because this check runs after
                                        // printer 1.
                                        printerNumber = 2;
                                        registerPrinter(wifiList.get(i));
                                        printer2Settings = printer2SettingModel.getPrinterSettings();
                                        Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), printer2Settings.getModelName() + " Connected.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.green));
                                    }
                                }
                                else
                                {
                                    Helper.showSnackBar(findViewById(R.id.idOrderMainLayout), "Registered Printer Not Found.", "DISMISS", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor));
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                // Starts the next group of three searches.
                count = 0;
            }
        }

    }
}
