package com.pritano.business.services.Printer.localizereceipts;

import android.content.Context;
import android.graphics.Bitmap;

import com.pritano.business.model.SalesDashboardReceiptModel;

/**
 * The sales summary printed from the sales dashboard for its current filter.
 */
public abstract class ILocalizeSalesReceipts {

    /**
     * Every caller passes language 0, English, the only language the summary is written in; the
     * paper size is the printer's width in dots and sets the image width.
     */
    public static ILocalizeSalesReceipts createLocalizeReceipts(int language, int paperSize, Context context, SalesDashboardReceiptModel salesDashboardReceiptModel) {
        return new SalesSummaryReceipt(paperSize, salesDashboardReceiptModel);
    }

    public abstract Bitmap create3inchRasterReceiptImage();
}
