package com.pritano.business.services.Printer.localizereceipts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.services.Printer.PrinterSettings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * The test receipt of a saved printer: which slot it is, what was saved for it (kind, series or
 * model, port, MAC address, paper width) and when it printed, so the printout shows the printer
 * answers and is the one configured.
 */
class TestReceipt extends ILocalizeTestReceipts {

    final String className = getClass().getSimpleName();
    private final int paperSize;
    private final PrinterSettingModel printerSettingModel;
    private final String testReceiptName;
    private final HashMap<String, String> merchantSession;

    TestReceipt(Context context, int paperSize, PrinterSettingModel printerSettingModel, String testReceiptName) {
        this.paperSize = paperSize;
        this.printerSettingModel = printerSettingModel;
        this.testReceiptName = testReceiptName;
        merchantSession = new SessionManager(context, className).getUserInfo();
    }

    @Override
    public Bitmap create3inchRasterReceiptImage() {
        ReceiptImageBuilder receipt = new ReceiptImageBuilder(paperSize);
        int smallSize = receipt.size(20);
        int textSize = receipt.size(24);
        int headingSize = receipt.size(34);

        receipt.centered(merchantSession.get("BrandName"), textSize, true);
        receipt.divider();
        receipt.centered("TEST RECEIPT", headingSize, true);
        receipt.centered(testReceiptName, headingSize, true);
        receipt.divider();

        PrinterSettings settings = printerSettingModel.getPrinterSettings();
        // Epson entries are stored with the kind "epson" and their series label in the second
        // key; Star entries keep the default key names there.
        boolean isEpson = "epson".equals(printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON());
        receipt.row("Printer", isEpson ? "Epson" : "Star", textSize, true);
        if (isEpson) {
            receipt.row("Series", printerSettingModel.getPREF_KEY_ALLRECEIPTS_SETTINGS(), textSize, false);
        }
        if (settings != null) {
            receipt.row("Model", settings.getModelName(), textSize, false);
            receipt.row("Port", settings.getPortName(), textSize, false);
            receipt.row("MAC Address", settings.getMacAddress(), textSize, false);
            receipt.row("Paper Width", settings.getPaperSize() + " dots", textSize, false);
        }
        receipt.divider();
        receipt.centered(new SimpleDateFormat("hh:mm a, d MMM yyyy", Locale.UK).format(Calendar.getInstance().getTime()), smallSize, false);

        Bitmap bitmap = receipt.build();
        Log.wtf("TestReceipt -> ", testReceiptName + " test bitmap " + bitmap.getWidth() + " x " + bitmap.getHeight());
        return bitmap;
    }
}
