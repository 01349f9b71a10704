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

public class OrderDetail extends MainDrawerActivity implements OrderDetailAdapter.IOrderDetailListener, OnMapReadyCallback, CreateOrderTablesAdapter.TablesListener, RoutingListener {

    /**
     * Copied from Order when this activity is created, so later changes to Order.numberOfCopies
     * are not seen here.
     */
    private int numberOfCopies = Order.numberOfCopies;

    private ProgressBar printProgressBar;
    private PrintSettingLocalDB printSettingLocalDB;
    private PrintSettingTwoLocDb print2SettingLocalDB;
    private SessionManager session;

    /**
     * Like numberOfCopies, these are fixed when the activity is created.
     */
    private int numberOfKitchenCopies = Order.numberOfKitchenCopies;
    private boolean isPrintKitchenReceipt = Order.isPrintKitchenReceipt;
    private PrintOrderLocalDB printOrderLocalDB;

    /**
     * Prints general receipts on printer 1, then general or kitchen receipts on printer 2, or on
     * printer 1 when printer 2 is absent. This method hides the progress bar it shows only on an
     * exception or when no printer is configured.
     */
    private void printReceipt(OrderReceiptModel orderReceiptModel, boolean isFromPaymentUpdate, boolean isCashDrawerEnabled) {
        if (printProgressBar != null) {
            printProgressBar.setVisibility(View.VISIBLE);
        }
        // This runs before any try, so a null orderReceiptModel throws out to the caller.
        Helper.appendLogText("OrderDetail - printReceipt() called - For order# " + orderReceiptModel.getOrderId());
        MyEpsonManager myEpsonManager = MyEpsonManager.getInstance();
        int noOfCopies = this.numberOfCopies;
        int noOfKitchenReceipt = this.numberOfKitchenCopies;
        boolean isOrderAlreadyPrinted = false;
        try {
            // A failed lookup counts as not yet printed, so the default copy counts apply.
            isOrderAlreadyPrinted = printOrderLocalDB.checkExistingOrderId(orderReceiptModel.getOrderId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Stored counts of zero or less keep the defaults taken from the fields.
        if (isOrderAlreadyPrinted) {
            if (session.getOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies() > 0) {
                noOfCopies = session.getOrderDetailAlreadyPrintedOrderNoOfGeneralPrintCopies();
            }
            if (session.getOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies() > 0) {
                noOfKitchenReceipt = session.getOrderDetailAlreadyPrintedOrderNoOfKitchenPrintCopies();
            }
        }

        // This overrides any count chosen above, even zero. With zero, no general copies are sent.
        if (isFromPaymentUpdate) {
            noOfCopies = session.getOrderReceiptPrintCopiesOnSplitPopupOrderCompletionInOrderDetail();
        }
        String epsonPrinterDefaultPortType = "epson";
        try {
            Log.wtf("Order Detail getOrderDetailForPrinting -> orderReceiptModel -> orderDeliverySchedule -> ", orderReceiptModel.getOrderDeliverySchedule());
            Log.wtf("Order Detail getOrderDetailForPrinting -> orderReceiptModel -> orderDeliveryAddress -> ", orderReceiptModel.getOrderDeliveryAddress());

            // Set only when both settings load without error. Any exception leaves it false, which
            // also forces both print stages on.
            boolean isBothPrinterAttached = false;
            try {
                PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                PrinterSettingModel printer2SettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
                if (printerSettingModel != null && printer2SettingModel != null) {
                    isBothPrinterAttached = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            orderReceiptModel.setBothPrinterAttached(isBothPrinterAttached);
            // Read again outside the inner try, so a failure here skips all printing and goes to
            // the outer catch.
            PrinterSettingModel printerSettingModel = printSettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 1 settings from local DB");
            boolean isPrintOnPrinterOne = isFromPaymentUpdate ? session.getOrderDetailPaymentBtnPrintOnPrinterOne() : session.getOrderDetailCompletedBtnPrintOnPrinterOne();
            boolean isPrintOnPrinterTwo = isFromPaymentUpdate ? session.getOrderDetailPaymentBtnPrintOnPrinterTwo() : session.getOrderDetailCompletedBtnPrintOnPrinterTwo();
            // With fewer than two printers the per-button printer choices are ignored and both
            // stages run. The stage-two resolution below stops a lone printer 1 from getting the
            // general receipt twice.
            if (!isBothPrinterAttached) {
                isPrintOnPrinterOne = true;
            }
            if (!isBothPrinterAttached) {
                isPrintOnPrinterTwo = true;
            }

            if (printerSettingModel != null && isPrintOnPrinterOne) {

                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 1 settings found local DB");

                try {
                    PrinterSettings printerSetting = printerSettingModel.getPrinterSettings();
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSetting.getModelIndex());
                    int paperSize = printerSetting.getPaperSize();

                    orderReceiptModel.setCurrentAttachedPrinterNum(1);

                    Log.wtf("Order Detail getOrderDetailForPrinting ->  Printing method -> localizeReceipts -> place time log -> ", orderReceiptModel.getOrderPlaceTime());

                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(0, paperSize, this, orderReceiptModel);

                    Bitmap printerReceiptBMP = localizeReceipts.create3inchRasterReceiptImage();
                    if (printerReceiptBMP != null) {
                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - general receipt Bitmap for print created.");

                        byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources(), Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isCashDrawerEnabled, isBothPrinterAttached, 1);
                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - \"byte[] commands\" for general receipt now ready to send in printer.");

                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Number of general print copies in settings found as : " + noOfCopies + "\nSo sending the same \"byte[] commands\" to the printer " + noOfCopies + " times, to print " + noOfCopies + " general receipts");

                        // This is a case-sensitive match on the exact string "epson". Epson
                        // printers get bitmap jobs queued on MyEpsonManager, and other printers
                        // get the raw command bytes sent once per copy.
                        if (printerSettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(epsonPrinterDefaultPortType)) {
                            // One bitmap is shared by every queued copy.
                            printerReceiptBMP = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("OrderDetail - printReceipt() Printer 1 - EPSON printer Bitmap Created");
                            // The flag is true only on the final iteration: with 3 copies, only at
                            // i = 2.
                            for (int i = 0; i < noOfCopies; i++) {
                                EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSetting, printerReceiptBMP, orderReceiptModel, printProgressBar, this, "OrderDetail", i >= noOfCopies - 1, 1, R.id.idOrderDetailMainLayout, isCashDrawerEnabled, isBothPrinterAttached);
                                myEpsonManager.addCommandObject(epsonPrintCommandModel);
                            }
                        } else {
                            for (int i = 0; i < noOfCopies; i++) {
                                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Command sent - Printing general receipt copy number : " + i);
                                Communication.sendCommands(this, commands, printerSetting.getPortName(), printerSetting.getPortSettings(), 10000, 30000, this, myCallBack(orderReceiptModel, i >= noOfCopies - 1, 1), true);
                            }
                        }
                    } else {
                        Helper.appendLogText("OrderDetail - printReceipt() Printer 1 - printer Bitmap is NULL");
                    }
                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    if (printProgressBar != null) {
                        printProgressBar.setVisibility(View.GONE);
                    }
                    Log.wtf("Order Detail getOrderDetailForPrinting -> printReceipt method catch clause -> ", "error while printing ");
                }
            }
            PrinterSettingModel printer2SettingModel = print2SettingLocalDB.getPrinterSettingsFromLocalDB(session.getBrandId());
            PrinterSettings printerSetting = null;
            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nFetching printer 2 settings from local DB");
            String printerNumbers = "1";// 1 is default for only one printer is attached
            if (printer2SettingModel != null) {
                printerSetting = printer2SettingModel.getPrinterSettings();
                printerNumbers = "2";
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings found local DB");
            } else if (printerSettingModel != null) {
                printerSetting = printerSettingModel.getPrinterSettings();
                printerNumbers = "1";// printer 2 is not configured, so the remaining prints go to printer 1
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nprinter 2 settings NOT found local DB. \nNow all remaining process will be done on printer 1. \nFetching the printer 1 settings again.");
            }

            // Stage two resolves to printer 2 when it is configured, otherwise printer 1. With
            // only printer 1, neither general-receipt branch below matches, so printer 1 gets no
            // second set of general copies, only kitchen copies.
            if (printerSetting != null && isPrintOnPrinterTwo) {
                try {
                    StarIoExt.Emulation emulation = ModelCapability.getEmulation(printerSetting.getModelIndex());
                    int paperSize = printerSetting.getPaperSize();
                    // printerNumbers is always "1" or "2" here, so the parse cannot fail.
                    orderReceiptModel.setCurrentAttachedPrinterNum(Integer.parseInt(printerNumbers));

                    ILocalizeReceipts localizeReceipts = ILocalizeReceipts.createLocalizeReceipts(0, paperSize, this, orderReceiptModel);

                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - general receipt Bitmap for print created.");

                    ILocalizeKitchenReceipts kitchenPrint = ILocalizeKitchenReceipts.localizeKitchenReceipts(0, paperSize, this, orderReceiptModel);

                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - Kitchen receipt Bitmap for print created.");
                    byte[] commands = PrinterFunctions.createRasterReceiptData(emulation, localizeReceipts, getResources(), Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isCashDrawerEnabled, isBothPrinterAttached, Integer.parseInt(printerNumbers));
                    // The kitchen commands take no cash-drawer flag. Both command arrays are built
                    // before any branch, so a failure building either one skips every general and
                    // kitchen print in this stage.
                    byte[] commands2 = PrinterFunctions.createRasterReceiptData(emulation, kitchenPrint, getResources(), Order.isPrinterBuzzer, Order.numberOfBuzzerBeepInSecondsValue, isBothPrinterAttached, Integer.parseInt(printerNumbers));
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + "- \"byte[] commands\" for general receipt now ready to send in printer.");
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + "- \"byte[] commands2\" for kitchen receipt now ready to send in printer.");


                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - Number of general print copies in settings found as : " + noOfCopies + "\nSo sending the same \"byte[] commands\" to the printer " + noOfCopies + " times, to print " + noOfCopies + " general receipts");
                    Bitmap printerReceiptBMP = localizeReceipts.create3inchRasterReceiptImage();
                    if (printerReceiptBMP == null) {
                        Helper.appendLogText("OrderDetail - printReceipt() Printer " + printerNumbers + " - printer Bitmap is NULL");
                    } else if (printer2SettingModel != null && printerSettingModel == null) {
                        if (printer2SettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(epsonPrinterDefaultPortType)) {
                            printerReceiptBMP = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("OrderDetail - printReceipt() Printer " + printerNumbers + " - EPSON printer Bitmap Created");
                            for (int i = 0; i < noOfCopies; i++) {
                                EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSetting, printerReceiptBMP, orderReceiptModel, printProgressBar, this, "OrderDetail", i >= noOfCopies - 1, 2, R.id.idOrderDetailMainLayout, isCashDrawerEnabled, isBothPrinterAttached);
                                myEpsonManager.addCommandObject(epsonPrintCommandModel);
                            }
                        } else {
                            for (int i = 0; i < noOfCopies; i++) {
                                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - Command sent - Printing general receipt copy number : " + i);
                                Communication.sendCommands(this, commands, printerSetting.getPortName(), printerSetting.getPortSettings(), 10000, 30000, this, myCallBack(orderReceiptModel, i >= noOfCopies - 1, 2), true);
                            }
                        }
                    } else if (printer2SettingModel != null && printerSettingModel != null && !isPrintKitchenReceipt) {
                        Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 and 2 both are found attached but kitchen copy is of, so general receipt will be printer on both printers " + numberOfKitchenCopies + " on second printer");
                        // On a payment update printer 2 uses the general copy count, otherwise the
                        // kitchen copy count. With 2 general and 3 kitchen copies, that gives 2 on
                        // a payment update and 3 otherwise.
                        int finalNoOfKitchenCopy = isFromPaymentUpdate ? noOfCopies : noOfKitchenReceipt;
                        if (printer2SettingModel.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(epsonPrinterDefaultPortType)) {
                            printerReceiptBMP = localizeReceipts.create3inchRasterReceiptImage();
                            Helper.appendLogText("OrderDetail - printReceipt() Printer " + printerNumbers + " - EPSON printer Bitmap Created");
                            for (int i = 0; i < finalNoOfKitchenCopy; i++) {
                                EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSetting, printerReceiptBMP, orderReceiptModel, printProgressBar, this, "OrderDetail", i >= finalNoOfKitchenCopy - 1, 2, R.id.idOrderDetailMainLayout, isCashDrawerEnabled, isBothPrinterAttached);
                                myEpsonManager.addCommandObject(epsonPrintCommandModel);
                            }
                        } else {
                            for (int i = 0; i < finalNoOfKitchenCopy; i++) {
                                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - Command sent - Printing general receipt copy number : " + i);
                                Communication.sendCommands(this, commands, printerSetting.getPortName(), printerSetting.getPortSettings(), 10000, 30000, this, myCallBack(orderReceiptModel, i >= finalNoOfKitchenCopy - 1, 2), true);
                            }
                        }
                    }

                    // Kitchen receipt goes to printer 2 when attached, otherwise to printer 1
                    Bitmap kitchenPrinterBMP = kitchenPrint.create3inchRasterReceiptImage();
                    if (kitchenPrinterBMP != null) {
                        if (isPrintKitchenReceipt) {
                            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - Single kitchen receipt to be printedSo sending the \"byte[] commands2\" to the printer, to print single kitchen receipt");
                            // This cannot stay null, because printerSetting was non-null, so at
                            // least one model is set. It picks the same printer as printerSetting
                            // for the port-type check.
                            PrinterSettingModel printerSettingModel1 = printer2SettingModel;
                            if (printerSettingModel1 == null) {
                                printerSettingModel1 = printerSettingModel;
                            }

                            if (printerSettingModel1.getPREF_KEY_PRINTER_SETTINGS_JSON().equals(epsonPrinterDefaultPortType)) {
                                kitchenPrinterBMP = kitchenPrint.create3inchRasterReceiptImage();
                                Helper.appendLogText("OrderDetail - printReceipt() Printer " + printerNumbers + " - EPSON printer Bitmap Created");
                                for (int i = 0; i < noOfKitchenReceipt; i++) {
                                    // Kitchen copies never request the cash drawer, whatever
                                    // isCashDrawerEnabled says.
                                    EpsonPrintCommandModel epsonPrintCommandModel = new EpsonPrintCommandModel(printerSetting, kitchenPrinterBMP, orderReceiptModel, printProgressBar, this, "OrderDetail", i >= noOfKitchenReceipt - 1, printer2SettingModel != null ? 2 : 1, R.id.idOrderDetailMainLayout, false, isBothPrinterAttached);
                                    myEpsonManager.addCommandObject(epsonPrintCommandModel);
                                }
                            } else {
                                for (int i = 0; i < noOfKitchenReceipt; i++) {
                                    Communication.sendCommands(this, commands2, printerSetting.getPortName(), printerSetting.getPortSettings(), 10000, 30000, this, myCallBack(orderReceiptModel, i >= noOfKitchenReceipt - 1, printer2SettingModel != null ? 2 : 1), true);
                                }
                            }
                        }
                    } else {
                        Helper.appendLogText("OrderDetail - printReceipt() Printer " + printerNumbers + " - Kitchen printer Bitmap is NULL");
                    }
                } catch (Exception e) {
                    Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter " + printerNumbers + " - Exception " + Helper.getStackTrace(e));
                    e.printStackTrace();
                    if (printProgressBar != null) {
                        printProgressBar.setVisibility(View.GONE);
                    }
                    Log.wtf("Order Detail getOrderDetailForPrinting -> printReceipt method catch clause -> ", "error while printing ");
                }
            } else if (printer2SettingModel == null && printerSettingModel == null) {
                Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nPrinter 1 and 2 both settings not found - Both printers are not configured ATM \nUser can see a message in big red snack bar on screen bottom with a message \" Printers Are Not Configured. \"");
                if (printProgressBar != null) {
                    printProgressBar.setVisibility(View.GONE);
                }
                Helper.showClickableSnackBar(findViewById(R.id.idOrderMainLayout), "Printers Are Not Configured.", "Settings", getResources().getColor(R.color.white), getResources().getColor(R.color.redColor),  this);
            }

        } catch (Exception e) {
            Helper.appendLogText("OrderDetail - printReceipt() - For order# " + orderReceiptModel.getOrderId() + "\nMethod Main catch block - Exception " + Helper.getStackTrace(e));
            e.printStackTrace();
            if (printProgressBar != null) {
                printProgressBar.setVisibility(View.GONE);
            }
            Log.wtf("OrderDetail -> printReceipt(OrderReceiptModel orderReceiptModel) -> ExceptionMessage -> ", e.getMessage());
        }
    }
}
