/*
 * Reads the brand's voucher list from the session, picks the saved printer, then turns each
 * voucher into a VoucherReceipt image and sends it on. Nothing prints when the list is empty or
 * neither printer has settings; both cases end with a toast. Epson slips go onto the
 * MyEpsonManager queue, while each Star slip is its own sendCommands call with a new callback, so
 * Star results are reported slip by slip.
 */
package com.pritano.business.services.Printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.services.MyEpsonConstants;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.VoucherReceipt;
import com.starmicronics.starioextension.StarIoExt;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Prints the brand's vouchers when the voucher printing tile is tapped on the landing screen,
 * the side menu, the dock or the settings. The vouchers are the JSON objects configured for the
 * brand and kept in the session; each one prints as its own slip on printer 1, or on printer 2
 * when printer 1 is not set up. Epson printers get the slips through the MyEpsonManager queue,
 * Star printers as raster commands through Communication.
 */
public class VoucherPrintingManager {

    /**
     * The class's simple name, given to SessionManager when the session is opened.
     */
    final String className = getClass().getSimpleName();

    /**
     * title is the tapped tile's title; it heads every slip and the messages shown.
     */
    public void setUpVoucherPrint(Context context, String title) {
        Helper.appendLogText("VoucherPrintingManager - setUpVoucherPrint() called - Tile Name : \"" + title + "\"");
        SessionManager session = new SessionManager(context, className);

        List<JSONObject> vouchers = new ArrayList<>();
        try {
            String printVouchersJsonString = session.getPrintVouchersListJsonString();
            // A null or blank string leaves the list empty, which ends below with the no-voucher
            // toast.
            if (printVouchersJsonString != null && !printVouchersJsonString.trim().isEmpty()) {
                JSONArray array = new JSONArray(printVouchersJsonString);
                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject gives null for entries that are not objects, so strings or
                    // numbers in the array are skipped instead of failing the whole list.
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        vouchers.add(jsonObject);
                    }
                }
            }
        } catch (Exception e) {
            // A malformed string fails in the JSONArray constructor before anything is added, so
            // it also falls through to the empty-list case.
            Helper.appendLogText("VoucherPrintingManager - setUpVoucherPrint() - vouchers JSON - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
        }
        if (vouchers.isEmpty()) {
            Helper.appendLogText("VoucherPrintingManager - setUpVoucherPrint() - No voucher found in configuration.");
            Toast.makeText(context, title + ": No voucher found in configuration.", Toast.LENGTH_LONG).show();
            return;
        }

        // Printer 2 is tried only when printer 1 has no record for this brand; a printer 1 record
        // whose settings are null does not fall back and stops at the check below.
        PrinterSettingModel printerSettingModel = PrintSettingLocalDB.getInstance(context).getPrinterSettingsFromLocalDB(session.getBrandId());
        int printerNum = 1;
        if (printerSettingModel == null) {
            printerSettingModel = PrintSettingTwoLocDb.getInstance(context).getPrinterSettingsFromLocalDB(session.getBrandId());
            printerNum = 2;
        }
        if (printerSettingModel == null || printerSettingModel.getPrinterSettings() == null) {
            Helper.appendLogText("VoucherPrintingManager - setUpVoucherPrint() - Printer 1 and 2 both settings not found - vouchers will not be printed.");
            Toast.makeText(context, "Please configure the printer and try again.", Toast.LENGTH_LONG).show();
            return;
        }

        PrinterSettings settings = printerSettingModel.getPrinterSettings();
        // The printer kind comes from the stored JSON key matching EPSON_TEXT, not from the model
        // index.
        boolean isEpson = MyEpsonConstants.EPSON_TEXT.equals(printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON());
        Helper.appendLogText("VoucherPrintingManager - setUpVoucherPrint() - Printing " + vouchers.size() + " voucher(s) on printer " + printerNum + (isEpson ? " (Epson)" : " (Star)"));
        try {
            // Looked up once for the whole batch; for an Epson printer the index holds an Epson
            // series, which ModelCapability answers with the TSP100 entry, so this does not throw
            // and the value goes unused.
            StarIoExt.Emulation emulation = ModelCapability.getEmulation(settings.getModelIndex());
            for (int i = 0; i < vouchers.size(); i++) {
                VoucherReceipt voucherReceipt = new VoucherReceipt(context, settings.getPaperSize(), title, vouchers.get(i));
                if (isEpson) {
                    Bitmap bitmap = voucherReceipt.create3inchRasterReceiptImage();
                    // The flag i == vouchers.size() - 1 is true only on the last voucher; with
                    // three vouchers only i = 2 passes true.
                    MyEpsonManager.getInstance().addCommandObject(new EpsonPrintCommandModel(settings, bitmap, null, null, context,
                            MyEpsonConstants.CLASS_NAME_VOUCHER_PRINT, i == vouchers.size() - 1, printerNum, 0, false, false));
                } else {
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, voucherReceipt, context.getResources());
                    Communication.sendCommands(this, commands, settings.getPortName(), settings.getPortSettings(),
                            10000, 30000, context, voucherCallBack(context, title, printerNum), false);
                }
            }
        } catch (Exception e) {
            // The catch wraps the whole loop, so an exception on one voucher skips the ones after
            // it, while slips already queued or sent stay so.
            Helper.appendLogText("VoucherPrintingManager - setUpVoucherPrint() - Printer " + printerNum + " - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Toast.makeText(context, "Something went wrong while printing vouchers, please try again.", Toast.LENGTH_LONG).show();
        }
    }

    private Communication.SendCallback voucherCallBack(final Context context, final String title, final int printerNum) {
        return new Communication.SendCallback() {
            @Override
            public void onStatus(Communication.CommunicationResult communicationResult) {
                String message = Communication.getCommunicationResultMessage(communicationResult);
                Helper.appendLogText("VoucherPrintingManager - voucherCallBack() - Printer " + printerNum + " - communicationResult -> " + communicationResult.getResult().toString());
                // Success is recognised by the exact text Communication gives for a successful
                // result; any other text is shown as the message in a longer toast.
                if (message.equals("Success!")) {
                    Toast.makeText(context, title + ": voucher printed.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, title + ": " + message, Toast.LENGTH_LONG).show();
                }
            }
        };
    }
}
