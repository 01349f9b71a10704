package com.pritano.business.services.Printer.localizereceipts;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.pritano.business.model.AllBookingReceiptModel;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

/**
 * Base of the booking-list receipt the booking screen prints for the current filter. A subclass draws the receipt as a raster image for each paper width and
 * can also append it as printer text; its constructor sets the language and character code.
 */
public abstract class ILocalizeAllBookingReceipt {

    protected String mLanguageCode;
    protected StarIoExt.CharacterCode mCharacterCode;

    /**
     * The receipt draws at its own fixed width and only in English, so neither the language nor
     * the paper size selects another class.
     */
    public static ILocalizeAllBookingReceipt createLocalizeReceipts(int language, int paperSize, Context context, AllBookingReceiptModel model) {
        return new AllBookingReceipt(context, model);
    }

    public abstract Bitmap create2inchRasterReceiptImage();

    public abstract Bitmap create3inchRasterReceiptImage();

    public abstract Bitmap create4inchRasterReceiptImage();

    public abstract Bitmap createEscPos3inchRasterReceiptImage();

    public abstract Bitmap createCouponImage(Resources resources);

    public abstract void append2inchTextReceiptData(ICommandBuilder builder, boolean utf8);

    public abstract void append3inchTextReceiptData(ICommandBuilder builder, boolean utf8);

    public abstract void append4inchTextReceiptData(ICommandBuilder builder, boolean utf8);

    public abstract void appendEscPos3inchTextReceiptData(ICommandBuilder builder, boolean utf8);

    public abstract void appendDotImpact3inchTextReceiptData(ICommandBuilder builder, boolean utf8);

    public abstract void appendTextLabelData(ICommandBuilder builder, boolean utf8);

    public abstract String createPasteTextLabelString();

    public abstract void appendPasteTextLabelData(ICommandBuilder builder, String pasteText, boolean utf8);

    /**
     * Draws the text, line breaks kept, in one typeface on a white bitmap printWidth dots wide.
     */
    protected Bitmap createBitmapFromText(String printText, int textSize, int printWidth, Typeface typeface) {
        return ReceiptImageBuilder.createBitmapFromText(printText, textSize, printWidth, typeface);
    }
}
