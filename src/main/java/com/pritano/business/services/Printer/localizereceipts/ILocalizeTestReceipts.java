package com.pritano.business.services.Printer.localizereceipts;

import android.content.Context;
import android.graphics.Bitmap;

import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;

/**
 * The test receipt the printer settings screen prints to check a saved printer.
 */
public abstract class ILocalizeTestReceipts {

    /**
     * Every caller passes language 0, English, the only language the receipt is written in; the
     * paper size is the printer's width in dots and sets the image width. testReceiptName names
     * the printer slot, e.g. "PRINTER 1".
     */
    public static ILocalizeTestReceipts createLocalizeReceipts(int language, int paperSize, Context context, PrinterSettingModel printerSettingModel, String testReceiptName) {
        return new TestReceipt(context, paperSize, printerSettingModel, testReceiptName);
    }

    public abstract Bitmap create3inchRasterReceiptImage();
}
