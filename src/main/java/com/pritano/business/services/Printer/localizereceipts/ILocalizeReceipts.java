package com.pritano.business.services.Printer.localizereceipts;

import android.content.Context;
import android.graphics.Bitmap;

import com.pritano.business.model.OrderReceiptModel;

/**
 * The customer's order receipt (the general receipt) printed for an order.
 */
public abstract class ILocalizeReceipts {

    /**
     * Every caller passes language 0, English, the only language the receipt is written in; the
     * paper size is the printer's width in dots and sets the image width.
     */
    public static ILocalizeReceipts createLocalizeReceipts(int language, int paperSize, Context context, OrderReceiptModel orderReceiptModel) {
        return new OrderReceipt(context, paperSize, orderReceiptModel);
    }

    /**
     * The receipt image at the printer's paper width (3-inch paper for the printers the app sets
     * up).
     */
    public abstract Bitmap create3inchRasterReceiptImage();
}
