package com.pritano.business.view.order;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderAdapter;
import com.pritano.business.adaptors.order.TableOrdersAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.model.SettingModels.Settings;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeKitchenReceipts;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeReceipts;
import com.pritano.business.view.MainDrawerActivity;
import com.starmicronics.starioextension.StarIoExt;

/**
 * Order screen that also receives the printer, table-order and table-list adapter callbacks.
 * printReceipt sends a general receipt and optionally a kitchen receipt to one or two configured
 * printers.
 */
public class Order extends MainDrawerActivity implements View.OnClickListener, OrderAdapter.IMethodPrinterListener, TableOrdersAdapter.OrdersTablesListener, CreateOrderTablesAdapter.TablesListener {
    /**
     * Print settings are static, so every instance of this screen shares the values last written
     * here. numberOfCopies is the general-receipt count; numberOfKitchenCopies is the count for
     * the second printer or kitchen receipt.
     */
    public static int numberOfCopies;
    public static int numberOfKitchenCopies;
    public static boolean isPrintKitchenReceipt = false;
    public static boolean isPrinterBuzzer = false;
    /**
     * Passed to the raster data builders for both receipts. It is read the same way whether or not
     * isPrinterBuzzer is on.
     */
    public static int numberOfBuzzerBeepInSecondsValue = 3;
    private int number = 0;
    private Settings settings;
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private SessionManager session;

    /**
     * Printer 1 is tried first, then printer 2 (or printer 1 again as a fallback for the kitchen
     * receipt). Each printer has its own catch, so a failure on printer 1 still lets printer 2
     * print. isFromPrintBtn picks the print-button switches; otherwise the completed-button
     * switches apply.
     */
    private void printReceipt(OrderReceiptModel orderReceiptModel,
                              ProgressBar progressBar,
                              boolean isFromSplitPopup,
                              boolean isCashDrawerEnabled,
                              boolean isFromPrintBtn,
                              boolean isFromCompletedBtn
    ) {
        Helper.appendLogText("Orders - printReceipt() called - For order# " + orderReceiptModel.getOrderId());
        try {
            MyEpsonManager epsonManager = MyEpsonManager.getInstance();

            Log.wtf("orderReceiptModel -> orderDeliverySchedule -> ", orderReceiptModel.getOrderDeliverySchedule());
            Log.wtf("orderReceiptModel -> orderDeliveryAddress -> ", orderReceiptModel.getOrderDeliveryAddress());

            int numberOfPrintCopiesToPrint;

            // Orders from the split popup take their general-receipt count from the session's
            // gray-table setting rather than from numberOfCopies.
            if (isFromSplitPopup) {
                numberOfPrintCopiesToPrint = session.getEposDineInNumberOfPrintCopiesOnGrayTable();
            } else {
                numberOfPrintCopiesToPrint = numberOfCopies;
            }

            // Both printers count as attached only when both local lookups return a model. A
            // lookup that throws is swallowed and leaves this false, which also forces both enable
            // flags on below.
            boolean isBothPrinterAttached = false;
            try {
                PrinterSettingModel printerSettingModel1 = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                PrinterSettingModel printerSettingModel2 = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());

                if (printerSettingModel1 != null && printerSettingModel2 != null) {
                    isBothPrinterAttached = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stored on the model before any receipt is built from it.
            orderReceiptModel.setBothPrinterAttached(isBothPrinterAttached);

            // This lookup sits outside the inner try, so an exception here goes to the method's
            // outer catch and nothing is printed.
            PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 1 settings from local DB");

            boolean isPrinter1Enabled;
            boolean isPrinter2Enabled;

            // The print and completed buttons each have their own pair of per-printer switches.
            if (isFromPrintBtn) {
                isPrinter1Enabled = session.getOrderPrintBtnPrintOnPrinterOne();
            } else {
                isPrinter1Enabled = session.getOrderCompletedBtnPrintOnPrinterOne();
            }

            if (isFromPrintBtn) {
                isPrinter2Enabled = session.getOrderPrintBtnPrintOnPrinterTwo();
            } else {
                isPrinter2Enabled = session.getOrderCompletedBtnPrintOnPrinterTwo();
            }

            // With a single printer attached, the per-printer switches are ignored
            if (!isBothPrinterAttached) {
                isPrinter1Enabled = true;
                isPrinter2Enabled = true;
            }

            // Printer 1 prints the general receipt only. Kitchen receipts are handled in the
            // second block.
            if (printerSettingModel != null && isPrinter1Enabled) {

                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 1 settings found local DB");
                try {

                    // Local PrinterSettings; it shadows the Settings field of the same name.
                    final PrinterSettings settings = printerSettingModel.getPrinterSettings();
                    final StarIoExt.Emulation emulation = ModelCapability.getEmulation(settings.getModelIndex());

                    int paperSize = settings.getPaperSize();

                    // Set before the model is handed to the receipt builders below.
                    orderReceiptModel.setCurrentAttachedPrinterNum(1);
                    Log.wtf("Order Printing method -> localizeReceipts -> place time log -> ", orderReceiptModel.getOrderPlaceTime());
                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(
                            0,
                            paperSize,
                            this,
                            orderReceiptModel
                    );
                    // This image only decides whether to print at all. The Epson path renders its
                    // own image again, and the other path sends raster data built from
                    // localizeReceipts.
                    Bitmap bitmap = localizeReceipts.create3inchRasterReceiptImage();

                    if (bitmap != null) {
                        Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - general receipt Bitmap for print created.");

                        byte[] commands = PrinterFunctions.createRasterReceiptData(emulation,
                                localizeReceipts,
                                this.getResources(),
                                this.isPrinterBuzzer,
                                this.numberOfBuzzerBeepInSecondsValue,
                                isCashDrawerEnabled,
                                isBothPrinterAttached,
                                1
                        );

                        Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - \"byte[] commands\" for general receipt now ready to send in printer.");
                        Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Number of general print copies in settings found as : " + numberOfCopies + "\nSo sending the same \"byte[] commands\" to the printer " + numberOfCopies + " times, to print " + numberOfCopies + " general receipts");

                        // The type check is an exact string match on "epson". A null value throws
                        // and lands in this printer's catch.
                        if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                            Bitmap bitmap1 = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("Orders - printReceipt() Printer 1 - EPSON printer Bitmap Created");

                            // Only the final copy is marked as last, e.g. with 3 copies the flags
                            // are false, false, true. With 0 copies nothing is queued and no copy
                            // is marked last.
                            for (int i = 0; i < numberOfPrintCopiesToPrint; i++) {
                                // Epson jobs are queued on the shared MyEpsonManager instance
                                // instead of being sent here.
                                epsonManager.addCommandObject(new EpsonPrintCommandModel(
                                        settings,
                                        bitmap1,
                                        orderReceiptModel,
                                        progressBar,
                                        this,
                                        "Order",
                                        i >= numberOfPrintCopiesToPrint - 1,
                                        1,
                                        R.id.idOrderMainLayout,
                                        isCashDrawerEnabled,
                                        isBothPrinterAttached
                                ));
                            }

                        } else {

                            // The same command bytes are sent once per copy, each with its own
                            // callback that carries the last-copy flag.
                            for (int i = 0; i < numberOfPrintCopiesToPrint; i++) {
                                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Command sent - Printing general receipt copy number : " + i);

                                Communication.sendCommands(this,
                                        commands,
                                        settings.getPortName(),
                                        settings.getPortSettings(),
                                        10000,
                                        30000,
                                        this,
                                        myCallBack(orderReceiptModel, progressBar, i >= numberOfPrintCopiesToPrint - 1, 1),
                                        true
                                );
                            }
                        }

                    } else {
                        Helper.appendLogText("Orders - printReceipt() Printer 1 - printer Bitmap is NULL");
                    }

                } catch (Exception e) {
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    // Hides the progress bar after a failed attempt. The second printer block
                    // still runs afterwards.
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    Log.wtf("Order -> printReceipt method catch clause -> ", "error while printing ");
                }
            }


            // Fetched again instead of reusing the earlier lookup.
            PrinterSettingModel print2SettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            final PrinterSettings settings;
            String printerNum;

            Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 2 settings from local DB");

            // If printer 2 is missing, printer 1's settings are reused under printer number "1".
            // In that case the general receipt is not repeated below, because neither of those
            // branches matches; only the kitchen receipt can go to printer 1 here.
            if (print2SettingModel != null) {
                settings = print2SettingModel.getPrinterSettings();
                printerNum = "2";

                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings found local DB");

            } else if (printerSettingModel != null) {
                settings = printerSettingModel.getPrinterSettings();
                printerNum = "1";
                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings NOT found local DB. \nNow all remaining process will be done on printer 1. \nFetching the printer 1 settings again.");
            } else {
                // With neither printer configured, settings stays null and this block is skipped.
                // The snack bar at the end of the method covers that case.
                settings = null;
                printerNum = "1";
            }

            // The printer-2 switch gates this whole block, including the kitchen receipt even when
            // it falls back to printer 1.
            if (settings != null && isPrinter2Enabled) {
                try {
                    final StarIoExt.Emulation emulation = ModelCapability.getEmulation(settings.getModelIndex());

                    int paperSize = settings.getPaperSize();

                    // printerNum is only ever "1" or "2", so the parse always succeeds.
                    orderReceiptModel.setCurrentAttachedPrinterNum(Integer.parseInt(printerNum));

                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(
                            0,
                            paperSize,
                            this,
                            orderReceiptModel
                    );
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - general receipt Bitmap for print created.");

                    // The kitchen receipt is built from the same model and paper size as the
                    // general one.
                    ILocalizeKitchenReceipts localizeKitchenReceipts = ILocalizeKitchenReceipts.localizeKitchenReceipts(
                            0,
                            paperSize,
                            this,
                            orderReceiptModel
                    );
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Kitchen receipt Bitmap for print created.");


                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation,
                            localizeReceipts,
                            this.getResources(),
                            this.isPrinterBuzzer,
                            this.numberOfBuzzerBeepInSecondsValue,
                            isCashDrawerEnabled,
                            isBothPrinterAttached,
                            Integer.parseInt(printerNum)
                    );

                    // The kitchen data is built with a call that takes no cash-drawer flag.
                    byte[] commands2 = PrinterFunctions.createRasterReceiptData(emulation,
                            localizeKitchenReceipts,
                            this.getResources(),
                            this.isPrinterBuzzer,
                            this.numberOfBuzzerBeepInSecondsValue,
                            isBothPrinterAttached,
                            Integer.parseInt(printerNum)
                    );
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + "- \"byte[] commands\" for general receipt now ready to send in printer.");
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + "- \"byte[] commands2\" for kitchen receipt now ready to send in printer.");
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Number of general print copies in settings found as : " + numberOfCopies + "\nSo sending the same \"byte[] commands\" to the printer " + numberOfCopies + " times, to print " + numberOfCopies + " general receipts");

                    // Only gates the general receipt on printer 2. A null image here does not stop
                    // the kitchen receipt further down.
                    Bitmap bitmap1 = localizeReceipts.create3inchRasterReceiptImage();
                    if (bitmap1 != null) {

                        // Printer 2 is the only printer, so it prints the general receipt with the
                        // general copy count.
                        if (print2SettingModel != null && printerSettingModel == null) {

                            if (print2SettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {

                                Bitmap bitmap2 = localizeReceipts.create3inchRasterReceiptImage();
                                Helper.appendLogText("Orders - printReceipt() Printer " + printerNum + " - EPSON printer Bitmap Created");

                                for (int i = 0; i < numberOfPrintCopiesToPrint; i++) {
                                    epsonManager.addCommandObject(new EpsonPrintCommandModel(
                                            settings,
                                            bitmap2,
                                            orderReceiptModel,
                                            progressBar,
                                            this,
                                            "Order",
                                            i >= numberOfPrintCopiesToPrint - 1,
                                            2,
                                            R.id.idOrderMainLayout,
                                            isCashDrawerEnabled,
                                            isBothPrinterAttached
                                    ));
                                }

                            } else {

                                for (int i = 0; i < numberOfPrintCopiesToPrint; i++) {
                                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Command sent - Printing general receipt copy number : " + i);

                                    Communication.sendCommands(this,
                                            commands,
                                            settings.getPortName(),
                                            settings.getPortSettings(),
                                            10000,
                                            30000,
                                            this,
                                            myCallBack(orderReceiptModel, progressBar, i >= numberOfPrintCopiesToPrint - 1, 2),
                                            true
                                    );
                                }
                            }

                        } else if (print2SettingModel != null && printerSettingModel != null) {

                            // With both printers attached, printer 2 prints the general receipt
                            // only when kitchen receipts are off. When they are on, printer 2 gets
                            // the kitchen receipt below instead.
                            if (!isPrintKitchenReceipt) {
                                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 and 2 both are found attached but kitchen copy is off, so general receipt will be printer on both printers " + numberOfKitchenCopies + " on second printer");

                                int numberOfKitchenReceiptCopiesToPrint;

                                // From the split popup, the second printer repeats the general
                                // copy count; otherwise it uses the kitchen copy count.
                                if (isFromSplitPopup) {
                                    numberOfKitchenReceiptCopiesToPrint = numberOfPrintCopiesToPrint;
                                } else {
                                    numberOfKitchenReceiptCopiesToPrint = numberOfKitchenCopies;
                                }

                                if (print2SettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                    Bitmap bitmap2 = localizeReceipts.create3inchRasterReceiptImage();
                                    Helper.appendLogText("Orders - printReceipt() Printer " + printerNum + " - EPSON printer Bitmap Created");

                                    for (int i = 0; i < numberOfKitchenReceiptCopiesToPrint; i++) {
                                        epsonManager.addCommandObject(new EpsonPrintCommandModel(
                                                settings,
                                                bitmap2,
                                                orderReceiptModel,
                                                progressBar,
                                                this,
                                                "Order",
                                                i >= numberOfKitchenReceiptCopiesToPrint - 1,
                                                2,
                                                R.id.idOrderMainLayout,
                                                isCashDrawerEnabled,
                                                isBothPrinterAttached
                                        ));
                                    }

                                } else {
                                    for (int i = 0; i < numberOfKitchenReceiptCopiesToPrint; i++) {
                                        Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Command sent - Printing general receipt copy number : " + i);

                                        Communication.sendCommands(this,
                                                commands,
                                                settings.getPortName(),
                                                settings.getPortSettings(),
                                                10000,
                                                30000,
                                                this,
                                                myCallBack(orderReceiptModel, progressBar, i >= numberOfKitchenReceiptCopiesToPrint - 1, 2),
                                                true
                                        );
                                    }
                                }
                            }

                        }
                    } else {
                        Helper.appendLogText("Orders - printReceipt() Printer " + printerNum + " - printer Bitmap is NULL");
                    }

                    // The kitchen receipt is printed only when its own image renders, independent
                    // of the general receipt outcome above.
                    Bitmap bitmap2 = localizeKitchenReceipts.create3inchRasterReceiptImage();
                    if (bitmap2 != null) {
                        // Exact match on "Table". A null order type throws and is handled by this
                        // block's catch.
                        if (orderReceiptModel.getOrderType().equals("Table")) {
                            // Table orders coming from the split popup never print a kitchen
                            // receipt.
                            if (!isFromSplitPopup) {
                                if (isPrintKitchenReceipt) {
                                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Single kitchen receipt to be printedSo sending the \"byte[] commands2\" to the printer, to print single kitchen receipt");

                                    PrinterSettingModel settingModel2;

                                    // Picks the same model that settings came from. It cannot be
                                    // null here because settings was non-null.
                                    if (print2SettingModel != null) {
                                        settingModel2 = print2SettingModel;
                                    } else {
                                        settingModel2 = printerSettingModel;
                                    }

                                    // The Epson or other path is chosen by the printer that
                                    // actually receives the kitchen receipt.
                                    if (settingModel2.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                        Bitmap epsonBitmap = localizeKitchenReceipts.create3inchRasterReceiptImage();
                                        Helper.appendLogText("Orders - printReceipt() Printer " + printerNum + " - EPSON printer Bitmap Created");

                                        // Kitchen copies always use numberOfKitchenCopies, even
                                        // when the general receipt used the split-popup count.
                                        for (int i = 0; i < numberOfKitchenCopies; i++) {

                                            boolean isLastCopy = i >= numberOfKitchenCopies - 1;

                                            // Reports printer 2 when it exists, otherwise printer
                                            // 1, matching the settings in use.
                                            int printerNumToPass = 1;
                                            if (print2SettingModel != null) {
                                                printerNumToPass = 2;
                                            }

                                            // The cash-drawer argument is always false for kitchen
                                            // copies.
                                            EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(
                                                    settings,
                                                    epsonBitmap,
                                                    orderReceiptModel,
                                                    progressBar,
                                                    this,
                                                    "Order",
                                                    isLastCopy,
                                                    printerNumToPass,
                                                    R.id.idOrderMainLayout,
                                                    false,
                                                    isBothPrinterAttached
                                            );

                                            epsonManager.addCommandObject(epsonPrintCommandModel);
                                        }

                                    } else {

                                        for (int i = 0; i < numberOfKitchenCopies; i++) {

                                            int printerNumToPass = 1;
                                            if (print2SettingModel != null) {
                                                printerNumToPass = 2;
                                            }

                                            // Sends commands2, the kitchen receipt data, not the
                                            // general receipt bytes.
                                            Communication.sendCommands(this,
                                                    commands2,
                                                    settings.getPortName(),
                                                    settings.getPortSettings(),
                                                    10000,
                                                    30000,
                                                    this,
                                                    myCallBack(orderReceiptModel, progressBar, i >= numberOfKitchenCopies - 1, printerNumToPass),
                                                    true
                                            );
                                        }

                                    }

                                }
                            }
                        } else {
                            // Non-table orders print a kitchen receipt whenever it is enabled,
                            // with no split-popup exception. The steps below mirror the table
                            // branch.
                            if (isPrintKitchenReceipt) {
                                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Single kitchen receipt to be printedSo sending the \"byte[] commands2\" to the printer, to print single kitchen receipt");

                                PrinterSettingModel settingModel2;

                                if (print2SettingModel != null) {
                                    settingModel2 = print2SettingModel;
                                } else {
                                    settingModel2 = printerSettingModel;
                                }

                                if (settingModel2.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                    Bitmap epsonBitmap = localizeKitchenReceipts.create3inchRasterReceiptImage();
                                    Helper.appendLogText("Orders - printReceipt() Printer " + printerNum + " - EPSON printer Bitmap Created");

                                    for (int i = 0; i < numberOfKitchenCopies; i++) {

                                        boolean isLastCopy = i >= numberOfKitchenCopies - 1;

                                        int printerNumToPass = 1;
                                        if (print2SettingModel != null) {
                                            printerNumToPass = 2;
                                        }

                                        // As with table orders, the cash drawer is never requested
                                        // for kitchen copies.
                                        EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(
                                                settings,
                                                epsonBitmap,
                                                orderReceiptModel,
                                                progressBar,
                                                this,
                                                "Order",
                                                isLastCopy,
                                                printerNumToPass,
                                                R.id.idOrderMainLayout,
                                                false,
                                                isBothPrinterAttached
                                        );

                                        epsonManager.addCommandObject(epsonPrintCommandModel);
                                    }

                                } else {

                                    for (int i = 0; i < numberOfKitchenCopies; i++) {

                                        int printerNumToPass = 1;
                                        if (print2SettingModel != null) {
                                            printerNumToPass = 2;
                                        }

                                        Communication.sendCommands(this,
                                                commands2,
                                                settings.getPortName(),
                                                settings.getPortSettings(),
                                                10000,
                                                30000,
                                                this,
                                                myCallBack(orderReceiptModel, progressBar, i >= numberOfKitchenCopies - 1, printerNumToPass),
                                                true
                                        );
                                    }

                                }
                            }
                        }
                    } else {
                        Helper.appendLogText("Orders - printReceipt() Printer " + printerNum + " - Kitchen printer Bitmap is NULL");
                    }


                } catch (Exception e) {
                    Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNum + " - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    // Same cleanup as printer 1. An exception anywhere in this block stops all
                    // remaining printer-2 output, both general and kitchen.
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                    Log.wtf("Order -> printReceipt method catch clause -> ", "error while printing ");
                }

            }


            // Shown only when neither printer is configured. Configured but disabled printers
            // print nothing and show no message.
            if (print2SettingModel == null && printerSettingModel == null) {
                Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 and 2 both settings not found - Both printers are not configured ATM \nUser can see a message in big red snack bar on screen bottom with a message \" Printers Are Not Configured. \"");

                // The snack bar's "Settings" action is wired to this activity.
                Helper.showClickableSnackBar(findViewById(R.id.idOrderMainLayout),
                        "Printers Are Not Configured.",
                        "Settings",
                        getResources().getColor(R.color.white),
                        getResources().getColor(R.color.redColor),
                        this
                );
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }


        } catch (Exception e) {
            // Errors here, such as from the printer 1 settings lookup, are only logged; the
            // progress bar is left as is.
            Helper.appendLogText("Orders - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nMethod Main catch block - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            Log.wtf("Order -> printReceipt -> ExceptionMessage -> ", e.getMessage());
        }
    }

}
