package com.pritano.business.services.Printer.localizereceipts;

import android.content.Context;
import android.graphics.Bitmap;

import com.pritano.business.model.OrderReceiptModel;

/**
 * The kitchen ticket printed for an order: what to make, without prices.
 */
public abstract class ILocalizeKitchenReceipts {

    /**
     * Every caller passes language 0, English, the only language the ticket is written in; the
     * paper size is the printer's width in dots and sets the image width.
     */
    public static ILocalizeKitchenReceipts localizeKitchenReceipts(int language, int paperSize, Context context, OrderReceiptModel orderReceiptModel) {
        return new KitchenReceipt(context, paperSize, orderReceiptModel);
    }

    /**
     * The ticket image, or null when none of the order's items is printed on this printer.
     */
    public abstract Bitmap create3inchRasterReceiptImage();
}
