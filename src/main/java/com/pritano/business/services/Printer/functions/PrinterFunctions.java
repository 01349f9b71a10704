package com.pritano.business.services.Printer.functions;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.pritano.business.services.Printer.localizereceipts.ILocalizeAllBookingReceipt;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeBookingReceipt;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeDineInKitchenReceipts;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeKitchenReceipts;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeReceipts;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeSalesReceipts;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeTestReceipts;
import com.pritano.business.services.Printer.localizereceipts.VoucherReceipt;
import com.starmicronics.starioextension.ICommandBuilder;
import com.starmicronics.starioextension.StarIoExt;

/**
 * Builds the Star printer commands for each printout: the receipt's raster image followed by a
 * partial cut, with the cash drawer kick and the buzzer where the caller asks for them. The
 * bytes are sent with Communication.sendCommands.
 * <p>
 * The buzzer calls staff to a new order. With two printers attached the second one is the
 * kitchen printer (the receipts pick kitchen items for it), so only printer 2 sounds and one
 * order does not buzz twice; a single printer sounds itself.
 */
public class PrinterFunctions {

    /**
     * An order's general receipt. The cash drawer opens as the receipt starts.
     */
    public static byte[] createRasterReceiptData(StarIoExt.Emulation emulation, ILocalizeReceipts localizeReceipts, Resources resources,
                                                 boolean isPrinterBuzzer, int numberOfBuzzerBeeps, boolean isCashDrawerOpen,
                                                 boolean isBothPrinterAttached, int printerNum) {
        return createReceiptCommands(emulation, localizeReceipts.create3inchRasterReceiptImage(),
                isCashDrawerOpen, soundsOnThisPrinter(isPrinterBuzzer, isBothPrinterAttached, printerNum), numberOfBuzzerBeeps);
    }

    /**
     * An order's kitchen ticket. Kitchen tickets never open the cash drawer.
     */
    public static byte[] createRasterReceiptData(StarIoExt.Emulation emulation, ILocalizeKitchenReceipts localizeKitchenReceipts, Resources resources,
                                                 boolean isPrinterBuzzer, int numberOfBuzzerBeeps,
                                                 boolean isBothPrinterAttached, int printerNum) {
        return createReceiptCommands(emulation, localizeKitchenReceipts.create3inchRasterReceiptImage(),
                false, soundsOnThisPrinter(isPrinterBuzzer, isBothPrinterAttached, printerNum), numberOfBuzzerBeeps);
    }

    /**
     * A dine-in order's kitchen ticket from the create-order screen.
     */
    public static byte[] createRasterReceiptData(StarIoExt.Emulation emulation, ILocalizeDineInKitchenReceipts localizeDineInKitchenReceipts, Resources resources,
                                                 boolean isPrinterBuzzer, int numberOfBuzzerBeeps,
                                                 boolean isBothPrinterAttached, int printerNum) {
        return createReceiptCommands(emulation, localizeDineInKitchenReceipts.create3inchRasterReceiptImage(),
                false, soundsOnThisPrinter(isPrinterBuzzer, isBothPrinterAttached, printerNum), numberOfBuzzerBeeps);
    }

    public static byte[] createRasterReceiptData(StarIoExt.Emulation emulation, ILocalizeBookingReceipt localizeBookingReceipt, Resources resources) {
        return createReceiptCommands(emulation, localizeBookingReceipt.create3inchRasterReceiptImage(), false, false, 0);
    }

    public static byte[] createRasterReceiptData(StarIoExt.Emulation emulation, ILocalizeAllBookingReceipt localizeAllBookingReceipt, Resources resources) {
        return createReceiptCommands(emulation, localizeAllBookingReceipt.create3inchRasterReceiptImage(), false, false, 0);
    }

    public static byte[] createRasterReceiptData(StarIoExt.Emulation emulation, ILocalizeSalesReceipts localizeSalesReceipts, Resources resources,
                                                 boolean isPrinterBuzzer, int numberOfBuzzerBeeps) {
        return createReceiptCommands(emulation, localizeSalesReceipts.create3inchRasterReceiptImage(), false, isPrinterBuzzer, numberOfBuzzerBeeps);
    }

    /**
     * The test receipt sounds the buzzer with the saved buzzer settings, so they are tested too.
     */
    public static byte[] createRasterReceiptData(StarIoExt.Emulation emulation, ILocalizeTestReceipts localizeTestReceipts, Resources resources,
                                                 boolean isPrinterBuzzer, int numberOfBuzzerBeeps) {
        return createReceiptCommands(emulation, localizeTestReceipts.create3inchRasterReceiptImage(), false, isPrinterBuzzer, numberOfBuzzerBeeps);
    }

    public static byte[] createRasterReceiptData(StarIoExt.Emulation emulation, VoucherReceipt voucherReceipt, Resources resources) {
        return createReceiptCommands(emulation, voucherReceipt.create3inchRasterReceiptImage(), false, false, 0);
    }

    /**
     * Only kicks the cash drawer connected to the printer's drawer port.
     */
    public static byte[] createCashDrawerData(StarIoExt.Emulation emulation) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();
        builder.appendPeripheral(ICommandBuilder.PeripheralChannel.No1);
        builder.endDocument();
        return builder.getCommands();
    }

    private static boolean soundsOnThisPrinter(boolean isPrinterBuzzer, boolean isBothPrinterAttached, int printerNum) {
        return isPrinterBuzzer && (!isBothPrinterAttached || printerNum == 2);
    }

    /**
     * A receipt without an image (a kitchen ticket with no items for this printer) gives a
     * document with nothing to print; callers check the image before they send.
     */
    private static byte[] createReceiptCommands(StarIoExt.Emulation emulation, Bitmap receiptImage, boolean isCashDrawerOpen,
                                                boolean isBuzzer, int numberOfBuzzerBeeps) {
        ICommandBuilder builder = StarIoExt.createCommandBuilder(emulation);
        builder.beginDocument();
        if (receiptImage != null) {
            if (isCashDrawerOpen) {
                builder.appendPeripheral(ICommandBuilder.PeripheralChannel.No1);
            }
            builder.appendBitmap(receiptImage, false);
            builder.appendCutPaper(ICommandBuilder.CutPaperAction.PartialCutWithFeed);
            if (isBuzzer && numberOfBuzzerBeeps > 0) {
                builder.appendSound(ICommandBuilder.SoundChannel.No1, numberOfBuzzerBeeps);
            }
        }
        builder.endDocument();
        return builder.getCommands();
    }
}
