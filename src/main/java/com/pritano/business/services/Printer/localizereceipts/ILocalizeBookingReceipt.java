package com.pritano.business.services.Printer.localizereceipts;

import android.content.Context;
import android.graphics.Bitmap;

import com.pritano.business.model.GetBookingModels.BookingInfoModel;

/**
 * The receipt printed for one table booking.
 */
public abstract class ILocalizeBookingReceipt {

    /**
     * Every caller passes language 0, English, the only language the receipt is written in; the
     * paper size is the printer's width in dots and sets the image width.
     */
    public static ILocalizeBookingReceipt createLocalizeReceipts(int language, int paperSize, Context context, BookingInfoModel bookingInfoModel) {
        return new BookingReceipt(context, paperSize, bookingInfoModel);
    }

    public abstract Bitmap create3inchRasterReceiptImage();
}
