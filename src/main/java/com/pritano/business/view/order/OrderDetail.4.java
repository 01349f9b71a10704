package com.pritano.business.view.order;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import com.directions.route.RoutingListener;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingLocalDB;
import com.pritano.business.DatabaseHandler.PrintSettingTwoLocDb;
import com.pritano.business.R;
import com.pritano.business.adaptors.PhoneOrder.CreateOrderTablesAdapter;
import com.pritano.business.adaptors.order.OrderDetailAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.OrderItemReceiptModel;
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.model.PrinterSetingsLocalDB.PrinterSettingModel;
import com.pritano.business.services.Printer.Communication;
import com.pritano.business.services.Printer.ModelCapability;
import com.pritano.business.services.Printer.MyEpsonManager;
import com.pritano.business.services.Printer.PrinterSettings;
import com.pritano.business.services.Printer.functions.PrinterFunctions;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeKitchenReceipts;
import com.pritano.business.services.Printer.localizereceipts.ILocalizeReceipts;
import com.pritano.business.view.MainDrawerActivity;
import com.starmicronics.starioextension.StarIoExt;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for a single order. printReceipt sends the order's general and kitchen receipts to up to
 * two printers configured in the local database.
 */
public class OrderDetail extends MainDrawerActivity implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {

    private int guestCount = 0;
    private double totalPrice = 0.00;
    private double giftTotalAmount = 0.00;
    private double postageAndPackagingTotal = 0.00;
    private double tipAmount = 0.00;
    private double carrierBagCharges = 0.00;
    private double vatAmount = 0.00;
    private double fixedVatAmount = 0.00;
    private double fixedVatPercentage = 0.00;
    private double serviceChargesTotal = 0.00;
    private double cupAmount = 0.00;
    private double discountAmountTotal = 0.00;
    private double promoDiscountTotal = 0.00;
    private double customerLoyaltyPoints = 0.00;
    private double customerWalletBalance = 0.00;
    private double itemTotal = 0.00;
    private double subTotal = 0.00;
    private String usedPromoName = "";
    private String discountPercentageLabel = "";

    private String customerEmail = null;
    private String customerContact = null;
    private String customerName = null;
    private String account = "";
    private String restaurant = "";
    private String giftAmountLabel = "";
    private String tag, paymentDeliveryType, orderPlaceTime, paymentType, orderDeliverySchedule, orderDeliveryAddress, customerNotes, postcode;
    private String customerAddressDescription;
    private double voucherAmount = 0, bookingAmount = 0;
    private List<OrderItemReceiptModel> orderItemReceiptModels = new ArrayList<>();
    private OrderReceiptModel orderReceiptModel = new OrderReceiptModel();
    private int orderId;
    private SessionManager session;
    /**
     * These print settings are copied from Order when the activity instance is created. Later
     * changes to Order's values are not seen by these fields, while printReceipt reads some other
     * Order values directly at print time.
     */
    private int numberOfCopies = Order.numberOfCopies;
    private int numberOfKitchenCopies = Order.numberOfKitchenCopies;
    private boolean isAutoPrint = Order.isAutoPrint;
    private boolean isPrintOrderStatus = Order.isPrintOrderStatus;
    private boolean isPrintCheckboxesWithItems = Order.isPrintCheckboxesWithItems;
    private boolean isPrintKitchenReceipt = Order.isPrintKitchenReceipt;
    private boolean isPrintBusinessPhone = Order.isPrintBusinessPhone;
    private boolean isPrintVatNum = Order.isPrintVatNum;
    private String brandVatNumber = Order.brandVatNumber;
    private boolean isOrderAsap = false;
    private boolean isReceiptTopClipperSpace = Order.isReceiptTopClipperSpace;
    private boolean isPrintOrderItemsTotal = Order.isPrintOrderItemsTotal;
    private boolean isPrintOrderSubTotal = Order.isPrintOrderSubTotal;
    private boolean isPrintOrderTip = Order.isPrintOrderTip;
    private boolean isPrintCarrierBagCharges = Order.isPrintCarrierBagCharges;
    private boolean isGuest = false;
    private int previousOrderCount = 0;
    private PrintOrderLocalDB printOrderLocalDB;
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private int printTextIncrementValue = Order.printTextIncrementValue;
    private int kitchenPrintTextIncrementValue = Order.kitchenPrintTextIncrementValue;
    private String tableFinalString = "";
    private ProgressBar printProgressBar;
    private double eposCardAmount = 0, onlineCardAmount = 0, eposCashAmount = 0, onlineCashAmount = 0;
    private boolean isBusinessCheckout;
    private double refundAmount = 0;
    private boolean isPartialRefund, isFullRefund;
    private boolean isCardOverCounter = false;

    /**
     * Prints the current order. Printer 1 receives only the general receipt. Printer 2, or printer
     * 1 when printer 2 is not configured, receives the kitchen receipt and, in some setups, the
     * general receipt too. EPSON printers get queued command objects on the shared MyEpsonManager,
     * and every other printer gets raster commands sent directly. A failure in the printer 1 block
     * does not stop the printer 2 block.
     */
    private void printReceipt() {

        Helper.appendLogText("OrderDetail - printReceipt() - order# " + orderId);
        // The progress bar is hidden in this method only on failure or when no printer is
        // configured.
        if (printProgressBar != null)
            printProgressBar.setVisibility(View.VISIBLE);

        try {
            MyEpsonManager iEpsonManager = MyEpsonManager.getInstance();

            Helper helper = new Helper();

            // The 'T' separator of the stored place time is replaced by a space before formatting.
            // A null orderPlaceTime throws here and ends in the outer catch, so nothing is
            // printed.
            String formattedPlaceTime = helper.formatDateTime(orderPlaceTime.replace("T", " "));
            // The model is rebuilt on every call from the current field values. The arguments are
            // positional, so their order must match the constructor exactly. A few flags come
            // straight from Order at call time, not from this instance's copies.
            orderReceiptModel = new OrderReceiptModel(orderItemReceiptModels, customerName, customerEmail, customerContact,
                    paymentDeliveryType, formattedPlaceTime, paymentType, orderDeliverySchedule, orderDeliveryAddress, orderId,
                    totalPrice, giftTotalAmount, tag, postageAndPackagingTotal, tipAmount, carrierBagCharges, vatAmount,
                    serviceChargesTotal, discountAmountTotal, promoDiscountTotal, customerLoyaltyPoints, customerWalletBalance,
                    itemTotal, subTotal, customerNotes, postcode, isAutoPrint, isPrintOrderStatus, isPrintCheckboxesWithItems,
                    printTextIncrementValue, isOrderAsap, isPrintBusinessPhone, isPrintVatNum, brandVatNumber,
                    isReceiptTopClipperSpace, isPrintOrderItemsTotal, isPrintOrderSubTotal, isPrintOrderTip,
                    isPrintCarrierBagCharges, Order.isCompleteOrderPrint, isGuest, previousOrderCount,
                    Order.isGeneralReceiptItemsPrintSizeSmall, Order.isCustomerSectionPrintAtTop,
                    Order.showPaymentStatusKitchenReceipt, kitchenPrintTextIncrementValue, tableFinalString, voucherAmount,
                    eposCardAmount, eposCashAmount, isBusinessCheckout, refundAmount, isPartialRefund, isFullRefund,
                    bookingAmount, Order.mobilePrintTextIncrementValue, Order.mobileKitchenPrintTextIncrementValue,
                    guestCount, false, account, restaurant, giftAmountLabel, cupAmount, fixedVatAmount, false, fixedVatPercentage,
                    isCardOverCounter, discountPercentageLabel, usedPromoName, false, false, false, false
                    , false, false, false, false, false, true, false, false, false, customerAddressDescription,
                    onlineCardAmount, onlineCashAmount);

            Helper.appendLogText("OrderDetail - printReceipt() - order# " + orderId + "\n***All Data/Models ready to be sent to printer***");
            Log.wtf("orderReceiptModel -> orderDeliverySchedule -> ", orderReceiptModel.getOrderDeliverySchedule());
            Log.wtf("orderReceiptModel -> orderDeliveryAddress -> ", orderReceiptModel.getOrderDeliveryAddress());
            Log.wtf("orderReceiptModel -> orderDeliveryAddress -> ", orderReceiptModel.getOrderPlaceTime());

            boolean isBothPrinterAttached = false;
            // A failure while reading either printer's settings leaves isBothPrinterAttached
            // false. The per-printer session choices are then ignored and both printing blocks
            // stay enabled.
            try {
                PrinterSettingModel printer1Settings = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                PrinterSettingModel printer2Settings = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                isBothPrinterAttached = printer1Settings != null && printer2Settings != null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderReceiptModel.setBothPrinterAttached(isBothPrinterAttached);


            // Printer 1 is read again outside the guarded block, so an exception here reaches the
            // outer catch and nothing is printed.
            PrinterSettingModel printer1SettingsFinal = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            int numberOfCopiesFinal = numberOfCopies;
            int numberOfKitchenCopiesFinal = numberOfKitchenCopies;
            boolean isAlreadyPrinted = false;

            // an already printed order uses the copy counts stored in the session
            try {
                // If the lookup throws, the order is treated as not yet printed and the default
                // copy counts apply.
                isAlreadyPrinted = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (isAlreadyPrinted) {
                // The stored counts override the defaults only when they are greater than zero.
                // Zero or a negative value keeps the count taken from Order.
                if (session.getOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies() > 0) {
                    numberOfCopiesFinal = session.getOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies();
                }
                if (session.getOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies() > 0) {
                    numberOfKitchenCopiesFinal = session.getOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies();
                }
            }

            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 1 settings from local DB");

            // Both flags default to true. The per-printer choices stored in the session are
            // honoured only when both printers are attached; with a single printer, that printer
            // always receives its part.
            boolean printForPrinter1 = true, printForPrinter2 = true;
            if (isBothPrinterAttached) {
                printForPrinter1 = session.getOrderDetailPrintBtnPrintOnPrinterOne();
                printForPrinter2 = session.getOrderDetailPrintBtnPrintOnPrinterTwo();
            }
            if (printer1SettingsFinal != null && printForPrinter1) {
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 1 settings found local DB");

                try {
                    PrinterSettings printerSettings = printer1SettingsFinal.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSettings.getModelIndex());


                    int paperSize = printerSettings.getPaperSize();
                    String currentAttachedPrinterTxt = "1";
                    // The printer number is set on the model before the receipt object is created
                    // from it.
                    orderReceiptModel.setCurrentAttachedPrinterNum(1);


                    Log.wtf("OrderDetail Printing method -> localizeReceipts -> place time log -> ", orderReceiptModel.getOrderPlaceTime());
                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(0, paperSize, this, orderReceiptModel);
                    if (localizeReceipts.create3inchRasterReceiptImage() != null) { // print only when the receipt bitmap could be created
                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - general receipt Bitmap for print created.");

                        // The commands are built once and the same bytes are sent for every copy.
                        byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources(),
                                Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, false, isBothPrinterAttached, 1);
                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - \"byte[] commands\" for general receipt now ready to send in printer.");

                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Number of general print copies in settings found as : " + numberOfCopiesFinal + "\nSo sending the same \"byte[] commands\" to the printer " + numberOfCopiesFinal + " times, to print " + numberOfCopiesFinal + " general receipts");

                        // EPSON Printer Case
                        if (printer1SettingsFinal.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                            // EPSON copies are added to the shared manager's queue and are not
                            // sent from here. Each copy carries the same bitmap and its own
                            // last-copy flag.
                            Bitmap epsonBitmap = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("OrderDetail - printReceipt() Printer " + currentAttachedPrinterTxt + " - EPSON printer Bitmap Created");
                            for (int i = 0; i < numberOfCopiesFinal; i++) {
                                // Only the final iteration is flagged as the last copy. For
                                // example, with 3 copies the flags are false, false, true. With 0
                                // copies the loop never runs and nothing is queued.
                                boolean isLastCopy = i >= numberOfCopiesFinal - 1;
                                EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSettings, epsonBitmap,
                                        orderReceiptModel, printProgressBar, this, "OrderDetail", isLastCopy, 1, R.id.idOrderDetailMainLayout
                                        , false, isBothPrinterAttached);
                                iEpsonManager.addCommandObject(epsonPrintCommandModel);
                            }
                        } else { // Star printer case
                            for (int i = 0; i < numberOfCopiesFinal; i++) {
                                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId()
                                        + "\nPrinter 1 - Command sent - Printing general receipt copy number : " + i);
                                // Same rule as the EPSON loop: with 2 copies, only the second call
                                // gets isLastCopy true.
                                boolean isLastCopy = i >= numberOfCopiesFinal - 1;
                                // Every copy is a separate sendCommands call with the same timeout
                                // values. The callback receives the printer number and whether
                                // this is the final copy.
                                Communication.sendCommands(this, commands, printerSettings.getPortName(),
                                        printerSettings.getPortSettings(), 10000, 30000, this,
                                        myCallBack1(isLastCopy, 1), true);
                            }
                        }
                    } else {
                        Helper.appendLogText("OrderDetail - printReceipt() Printer 1 - printer Bitmap is NULL");
                    }

                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    if (printProgressBar != null) printProgressBar.setVisibility(View.GONE);
                    Log.wtf("OrderDetail -> printReceipt method catch clause -> ", "error while printing ");
                }
            }

            PrinterSettingModel printer2SettingsFinal = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            PrinterSettings printerSettings = null;
            // This stays "1" when neither printer is configured. It is used only in log text in
            // that case.
            String currentAttachedPrinterTxt = "1";
            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 2 settings from local DB");

            // When printer 2 is missing, the settings fall back to printer 1 and the printer
            // number becomes 1. When neither is configured, printerSettings stays null and the
            // block below is skipped.
            if (printer2SettingsFinal != null) { // send to printer 2
                printerSettings = printer2SettingsFinal.getPrinterSettings();
                currentAttachedPrinterTxt = "2";
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings found local DB");
            } else if (printer1SettingsFinal != null) { // fall back to printer 1
                printerSettings = printer1SettingsFinal.getPrinterSettings();
                currentAttachedPrinterTxt = "1";
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings NOT found local DB. \nNow all remaining process will be done on printer 1. \nFetching the printer 1 settings again.");
            }

            // This block is skipped when both printers are attached and the session turns printer
            // 2 off. With only printer 1 configured it is still true, so this block runs against
            // printer 1, but there it only prints the kitchen receipt, since the general receipt
            // already went out in the printer 1 block.
            if (printerSettings != null && printForPrinter2) {
                try {

                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSettings.getModelIndex());

                    int paperSize = printerSettings.getPaperSize();
                    // The printer number is set before both receipt objects are created from the
                    // model. It is parsed from the text set above, so it is always 1 or 2.
                    orderReceiptModel.setCurrentAttachedPrinterNum(Integer.parseInt(currentAttachedPrinterTxt));
                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(0, paperSize, this, orderReceiptModel);
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + currentAttachedPrinterTxt + " - general receipt Bitmap for print created.");

                    ILocalizeKitchenReceipts kitchenLocalizeReceipts = ILocalizeKitchenReceipts.localizeKitchenReceipts(0, paperSize, this, orderReceiptModel);
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + currentAttachedPrinterTxt + " - Kitchen receipt Bitmap for print created.");

                    // Both command arrays are built before the bitmaps are checked. A failure
                    // while building either one ends in the catch below, and neither receipt is
                    // printed on this printer.
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources(),
                            Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, false, isBothPrinterAttached, Integer.parseInt(currentAttachedPrinterTxt));

                    byte[] commands2 = PrinterFunctions.createRasterReceiptData(emulation, kitchenLocalizeReceipts, getResources(),
                            Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isBothPrinterAttached, Integer.parseInt(currentAttachedPrinterTxt));

                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + currentAttachedPrinterTxt + "- \"byte[] commands\" for general receipt now ready to send in printer.");
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + currentAttachedPrinterTxt + "- \"byte[] commands2\" for kitchen receipt now ready to send in printer.");

                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + currentAttachedPrinterTxt + " - Number of general print copies in settings found as : " + numberOfCopiesFinal + "\nSo sending the same \"byte[] commands\" to the printer " + numberOfCopiesFinal + " times, to print " + numberOfCopiesFinal + " general receipts");

                    if (localizeReceipts.create3inchRasterReceiptImage() != null) { // print only when the receipt bitmap could be created

                        // With both printers configured, the general receipt here depends on the
                        // kitchen receipt setting checked below.
                        if (printer2SettingsFinal != null && printer1SettingsFinal == null) { // only printer 2 is configured
                            if (printer2SettingsFinal.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) { // EPSON PRINTER CASE
                                Bitmap epsonBitmap = localizeReceipts.create3inchRasterReceiptImage();
                                Helper.appendLogText("OrderDetail - printReceipt() Printer " + currentAttachedPrinterTxt + " - EPSON printer Bitmap Created");
                                for (int i = 0; i < numberOfCopiesFinal; i++) {
                                    boolean isLastCopy = i >= numberOfCopiesFinal - 1;
                                    EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSettings, epsonBitmap,
                                            orderReceiptModel, printProgressBar, this, "OrderDetail", isLastCopy, 2, R.id.idOrderDetailMainLayout
                                            , false, isBothPrinterAttached);
                                    iEpsonManager.addCommandObject(epsonPrintCommandModel);
                                }
                            } else {
                                for (int i = 0; i < numberOfCopiesFinal; i++) {
                                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId()
                                            + "\nPrinter " + currentAttachedPrinterTxt + " - Command sent - Printing general receipt copy number : " + i);
                                    boolean isLastCopy = i >= numberOfCopiesFinal - 1;
                                    Communication.sendCommands(this, commands, printerSettings.getPortName(),
                                            printerSettings.getPortSettings(), 10000, 30000, this,
                                            myCallBack1(isLastCopy, 2), true);
                                }
                            }
                        } else if (printer1SettingsFinal != null && printer2SettingsFinal != null) {
                            // Here the general receipt on printer 2 is repeated
                            // numberOfKitchenCopiesFinal times, not numberOfCopiesFinal times, so
                            // the kitchen copy count decides how many general copies printer 2
                            // gets.
                            if (!isPrintKitchenReceipt) { // without kitchen receipt the general receipt is printed on printer 2 as well
                                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId()
                                        + "\nPrinter 1 and 2 both are found attached but kitchen copy is of, so general receipt will be printer on both printers "
                                        + numberOfKitchenCopiesFinal + " on second printer");
                                if (printer2SettingsFinal.getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                    // EPSON PRINTER LOGIC -- same data as printer 1 sent to printer 2
                                    Bitmap epsonBitmap = localizeReceipts.create3inchRasterReceiptImage();
                                    Helper.appendLogText("OrderDetail - printReceipt() Printer " + currentAttachedPrinterTxt + " - EPSON printer Bitmap Created");
                                    // The copy count is numberOfKitchenCopiesFinal even though the
                                    // bitmap is the general receipt, matching the Star branch
                                    // below.
                                    for (int i = 0; i < numberOfKitchenCopiesFinal; i++) {
                                        boolean isLastCopy = i >= numberOfKitchenCopiesFinal - 1;
                                        EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSettings, epsonBitmap,
                                                orderReceiptModel, printProgressBar, this, "OrderDetail", isLastCopy, 2, R.id.idOrderDetailMainLayout
                                                , false, isBothPrinterAttached);
                                        iEpsonManager.addCommandObject(epsonPrintCommandModel);
                                    }
                                } else {
                                    for (int i = 0; i < numberOfKitchenCopiesFinal; i++) {
                                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId()
                                                + "\nPrinter " + currentAttachedPrinterTxt + " - Command sent - Printing general receipt copy number : " + i);
                                        boolean isLastCopy = i >= numberOfKitchenCopiesFinal - 1;
                                        Communication.sendCommands(this, commands, printerSettings.getPortName(),
                                                printerSettings.getPortSettings(), 10000, 30000, this,
                                                myCallBack1(isLastCopy, printer2SettingsFinal != null ? 2 : 1), true);
                                    }
                                }
                            }
                        }
                    } else {
                        Helper.appendLogText("OrderDetail - printReceipt() Printer " + currentAttachedPrinterTxt + " - printer Bitmap is NULL");
                    }

                    // kitchen receipt: on printer 2 if configured, otherwise on printer 1
                    if (kitchenLocalizeReceipts.create3inchRasterReceiptImage() != null) {
                        // If the kitchen receipt is disabled, nothing further is sent here, even
                        // though the kitchen bitmap was built.
                        if (isPrintKitchenReceipt) {
                            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId()
                                    + "\nPrinter " + currentAttachedPrinterTxt + " - Single kitchen receipt to be printed" +
                                    "So sending the \"byte[] commands2\" to the printer, to print single kitchen receipt");
                            // At least one of the two settings is non-null here, because
                            // printerSettings was taken from one of them. The kitchen receipt goes
                            // to printer 2 when it is configured and to printer 1 otherwise.
                            if ((printer2SettingsFinal != null ? printer2SettingsFinal : printer1SettingsFinal).getPREF_KEY_PRINTER_SETTINGS_JSON().equals("epson")) {
                                Bitmap epsonBitmap = kitchenLocalizeReceipts.create3inchRasterReceiptImage();
                                Helper.appendLogText("OrderDetail - printReceipt() Printer " + currentAttachedPrinterTxt + " - EPSON printer Bitmap Created");
                                for (int i = 0; i < numberOfKitchenCopiesFinal; i++) {
                                    boolean isLastCopy = i >= numberOfKitchenCopiesFinal - 1;
                                    // This value is the same on every iteration: 2 when printer 2
                                    // is configured, otherwise 1.
                                    int currentAttachedPrinter = printer2SettingsFinal != null ? 2 : 1;
                                    EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSettings, epsonBitmap,
                                            orderReceiptModel, printProgressBar, this, "OrderDetail", isLastCopy, currentAttachedPrinter,
                                            R.id.idOrderDetailMainLayout
                                            , false, isBothPrinterAttached);
                                    iEpsonManager.addCommandObject(epsonPrintCommandModel);
                                }
                            } else {
                                for (int i = 0; i < numberOfKitchenCopiesFinal; i++) {
                                    boolean isLastCopy = i >= numberOfKitchenCopiesFinal - 1;
                                    // This loop sends commands2, the kitchen receipt, not the
                                    // general receipt commands.
                                    Communication.sendCommands(this, commands2, printerSettings.getPortName(),
                                            printerSettings.getPortSettings(), 10000, 30000, this,
                                            myCallBack1(isLastCopy, printer2SettingsFinal != null ? 2 : 1), true);
                                }
                            }

                        }
                    } else {
                        Helper.appendLogText("OrderDetail - printReceipt() Printer " + currentAttachedPrinterTxt + " - Kitchen printer Bitmap is NULL");
                    }
                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + currentAttachedPrinterTxt + " - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    if (printProgressBar != null) printProgressBar.setVisibility(View.GONE);
                    Log.wtf("Order -> printReceipt method catch clause -> ", "error while printing ");
                }
            }

            // This check relies only on the settings lookups. Failures inside either printing
            // block do not lead here.
            if (printer1SettingsFinal == null && printer2SettingsFinal == null) { // No printer configured.
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId()
                        + "\nPrinter 1 and 2 both settings not found - Both printers are not configured ATM " +
                        "\nUser can see a message in big red snack bar on screen bottom with a message \" Printers Are Not Configured. \"");
                showSnackBar("Printers Are Not Configured.", R.color.redColor);
                if (printProgressBar != null) printProgressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nMethod Main catch block - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            if (printProgressBar != null) printProgressBar.setVisibility(View.GONE);
            Log.wtf("OrderDetail -> printReceipt -> ExceptionMessage -> ", e.getMessage());
        }

    }

}
