/*
 * Keeps a first-in, first-out queue of Epson print jobs and prints them one at a time through one
 * shared ePOS2 Printer object. A job that reaches an idle manager is printed right away; later
 * jobs wait at the tail. Each print builds a pulse, image and cut sequence for the job at the head
 * of the queue and sends it through Helper. The receive listener then runs post-print handling
 * chosen by the caller's name, disconnects that printer, drops the finished head and starts the
 * next job. The queue, the two busy flags and the current Printer are shared state. Queue changes
 * and job starts happen under the instance monitor. A standalone cash-drawer pulse holds queued
 * jobs back until its own callback arrives. The post-print handlers record printed order ids in a
 * local database and announce changes through broadcasts, toasts, snackbars and notifications.
 */
package com.pritano.business.services.Printer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.epson.epos2.Epos2CallbackCode;
import com.epson.epos2.printer.Printer;
import com.epson.epos2.printer.PrinterStatusInfo;
import com.epson.epos2.printer.ReceiveListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.DatabaseHandler.PrintOrderLocalDB;
import com.pritano.business.R;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.EpsonPrintCommandModel;
import com.pritano.business.model.OrderReceiptModel;
import com.pritano.business.services.MyEpsonConstants;
import com.pritano.business.services.Notification.MyFirebaseMessagingService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import static com.pritano.business.helper.Helper.appendLogText;
import static com.pritano.business.helper.Helper.getStackTrace;
import static com.pritano.business.helper.Helper.showPrinterAlertNotification;

/**
 * Singleton that owns the print queue and the one Printer object in use. Every entry point funnels
 * into printEpsonData, and every completion funnels back through a ReceiveListener.
 */
public class MyEpsonManager {
    /**
     * Printer built for the current job or drawer pulse. It is replaced before each new job, so
     * callbacks and background disconnects use the Printer handed to them, not this field.
     */
    private Printer mPrinter;
    /**
     * Simple class name passed to every SessionManager this class creates.
     */
    final String className = getClass().getSimpleName();
    /**
     * Pending jobs in arrival order. Index 0 is the job being printed, and it is removed only when
     * its receive callback arrives, not when it is sent.
     */
    private List<EpsonPrintCommandModel> epsonPrintCommandModels = new ArrayList<>();
    /**
     * True from the moment printEpsonData starts a job until the queue drains or clearAllCommands
     * resets it. While it is set, addCommandObject only appends.
     */
    private boolean isEpsonStillPrinting = false;
    private Helper helper = new Helper();
    /**
     * True while a standalone drawer pulse from openDrawerForTill waits for its callback. New jobs
     * are queued but not started until that callback clears it.
     */
    private boolean isDrawerOpenInProgress = false;

    /**
     * Receives onEpsonPostPrint only from the sync auto-print handler, and only when that handler
     * changed the local database of printed orders.
     */
    private MyEpsonConstants.IEpsonCallbackListener epsonCallbackListener;

    private static MyEpsonManager myEpsonManager;

    /**
     * Lazily creates the single shared instance on first use. The check and assignment are
     * synchronized.
     */
    public static synchronized MyEpsonManager getInstance() {
        // This static synchronized method locks the class. The queue code elsewhere locks the
        // instance, so the two locks are separate.
        if (myEpsonManager == null)
            myEpsonManager = new MyEpsonManager();
        return myEpsonManager;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager, and every caller shares
     * one queue.
     */
    private MyEpsonManager() {
    }

    /**
     * Replaces any earlier listener. A null value is allowed because the only use checks for null
     * before calling.
     */
    public void setIEpsonCallbackListener(MyEpsonConstants.IEpsonCallbackListener epsonCallbackListener) {
        this.epsonCallbackListener = epsonCallbackListener;
    }

    /**
     * Appends a job to the tail and starts printing only if nothing is printing and no drawer
     * pulse is pending. Otherwise the running job's callback picks the new entry up later. For
     * example, with [A] printing, adding B gives [A, B] and B waits. Adding to an empty, idle
     * queue gives [B], and B prints at once. Returns true once the job is appended, and false if
     * the queue is missing or an exception escapes.
     */
    public boolean addCommandObject(EpsonPrintCommandModel epsonPrintCommandModel) {
        // Without a list there is nowhere to queue the job, so the call reports failure without
        // printing.
        if (epsonPrintCommandModels == null) {
            return false;
        }
        try {
            // The append and the start decision share the instance monitor with the callbacks that
            // remove the head. A job therefore cannot be appended between a completion's removal
            // and its next-job check and then be missed.
            synchronized (this) {
                epsonPrintCommandModels.add(epsonPrintCommandModel);   //add epson object at the very end of queue

                // The getter also logs each read. With both flags clear, the new entry is the
                // head, so printEpsonData prints exactly this job.
                if (!epsonPrintCommandModels.isEmpty() && !isEpsonStillPrinting() && !isDrawerOpenInProgress) {
                    appendLogText("MyEpsonManager - addCommandObject() - if (!epsonPrintCommandModels.isEmpty() && !isEpsonStillPrinting) is TRUE");
                    // Runs while this monitor is held, so the whole command build and send happen
                    // inside the lock.
                    printEpsonData();    //call print data
                }

                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - addCommandObject() - Exception e - " + getStackTrace(e));
        }
        return false;
    }

    /**
     * Plain read of the busy flag, logged on every call. That includes the calls from
     * addCommandObject and openDrawerForTill.
     */
    public boolean isEpsonStillPrinting() {
        appendLogText("MyEpsonManager - isEpsonStillPrinting - " + isEpsonStillPrinting);
        return isEpsonStillPrinting;
    }

    /**
     * Drops every pending job, including the one in flight, and resets both busy flags so that the
     * next addCommandObject starts a fresh print. The failure paths of printEpsonData and
     * openDrawerForTill call it after a failed send.
     */
    private boolean clearAllCommands() {
        if (epsonPrintCommandModels == null) {
            return false;
        }
        try {
            synchronized (this) {
                isEpsonStillPrinting = false;
                isDrawerOpenInProgress = false;
                epsonPrintCommandModels.clear();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - clearAllCommands() - Exception e - " + getStackTrace(e));
        }
        return false;
    }

    /**
     * Prints the job at the head of the queue without removing it; its ReceiveListener removes it.
     * Each call in this class is made while the instance monitor is held: from addCommandObject,
     * from a job's completion callback and from the drawer pulse callback. An empty queue throws
     * on get(0), and the outer catch then clears all state.
     */
    private void printEpsonData() {
        ReceiveListener mReceiveListener = null;
        try {
            appendLogText("MyEpsonManager - printEpsonData() - called");
            appendLogText("MyEpsonManager - printEpsonData() - epsonPrintCommandModels.size() - " + epsonPrintCommandModels.size());
            // Serializes the head job's settings to JSON for the log only. This block has its own
            // catch, so a serialization failure is logged and printing still goes ahead.
            try {
                ObjectMapper mapper = new ObjectMapper(); // can reuse, share globally
                JSONObject arrayJson = null;
                String jsonInString = mapper.writeValueAsString(epsonPrintCommandModels.get(0).getSettings());
                arrayJson = new JSONObject(jsonInString);
                appendLogText("MyEpsonManager - printEpsonData() - epsonPrintCommandModels - arrayJson - " + arrayJson);
            } catch (Exception e) {
                e.printStackTrace();
                appendLogText("MyEpsonManager - printEpsonData() - epsonPrintCommandModels - arrayJson - Exception e - " + getStackTrace(e));
            }

            // Marked busy before any step that can fail. Every failure path below calls
            // clearAllCommands, which resets the flag again.
            isEpsonStillPrinting = true;

            // The head's fields are copied into final locals because the listener and the
            // Runnables below capture them. The head entry itself is removed later by the
            // callback.
            final PrinterSettings settings = epsonPrintCommandModels.get(0).getSettings();
            final Bitmap mBitmap = epsonPrintCommandModels.get(0).getBitmap();
            final OrderReceiptModel mReceiptModel = epsonPrintCommandModels.get(0).getOrderReceiptModel();
            final ProgressBar mProgressBar = epsonPrintCommandModels.get(0).getProgressBar();
            final Context mContext = epsonPrintCommandModels.get(0).getContext();
            final String mClassName = epsonPrintCommandModels.get(0).getClassName();
            final boolean isLastCopy = epsonPrintCommandModels.get(0).isLastCopy();
            final boolean mIsCashDrawer = epsonPrintCommandModels.get(0).isCashDrawer();
            final int printerNum = epsonPrintCommandModels.get(0).getPrinterNum();
            final int resourceId = epsonPrintCommandModels.get(0).getResourceId();

            // The old Printer is dropped and its listener detached before a new one is built, so a
            // late callback from the previous object cannot trigger a second dispatch. If
            // construction fails, mPrinter stays null, the next command call throws, and the outer
            // catch clears the queue.
            finalizeEpsonObject();
            initializeEpsonObject(settings, mContext);

            {
                try {
                    appendLogText("MyEpsonManager - printEpsonData() - isDrawerEnabled -> " + mIsCashDrawer);
                    // The pulse is queued ahead of the image, so the drawer opens as the receipt
                    // starts. A pulse failure is logged and the receipt still prints without it.
                    if (mIsCashDrawer) {
                        mPrinter.addPulse(Printer.PARAM_DEFAULT, Printer.PARAM_DEFAULT);//Open cash drawer
                        appendLogText("MyEpsonManager - printEpsonData() - addPulse() called");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    appendLogText("MyEpsonManager - printEpsonData() - addPulse-Exception - " + getStackTrace(e));
                }
            }
            // Adds the whole bitmap, from its top-left corner at full width and height. A null
            // bitmap throws here and ends in the outer catch.
            mPrinter.addImage(mBitmap, 0, 0,
                    mBitmap.getWidth(),
                    mBitmap.getHeight(),
                    Printer.PARAM_DEFAULT,
                    Printer.PARAM_DEFAULT,
                    Printer.TRUE,
                    Printer.PARAM_DEFAULT,
                    Printer.COLOR_1);
            // A feed-and-cut after each image, so every queued job comes out as a separate
            // receipt.
            mPrinter.addCut(Printer.CUT_FEED);
            appendLogText("MyEpsonManager - printEpsonData() - addCut(Printer.CUT_FEED) called");

            //region Set Receive Event Listener
            mReceiveListener = getReceiveListener(mReceiptModel, mProgressBar, isLastCopy, printerNum, mContext, mClassName, resourceId);
            // The listener must be attached before the send below, so that the completion callback
            // for this job reaches it.
            mPrinter.setReceiveEventListener(mReceiveListener);
            //endregion

            final boolean isEposPrinted = helper.printEpsonData(mPrinter, settings.getPortName());
            appendLogText("MyEpsonManager - printEpsonData() - helper.printEpsonData(mPrinter, settings.getPortName()) - Called");
            // On a failed send no completion callback is waited for. Instead the progress bar is
            // hidden, the user is told, the printer is disconnected and the whole queue is
            // dropped.
            if (!isEposPrinted) {
                // Posted to the main looper because this method is also reached from printer
                // callbacks, and the progress bar and snackbar must be touched on the UI thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (mProgressBar != null)
                            mProgressBar.setVisibility(View.GONE);

                        showSnackBar("Connection Failed. Please reset printer.", resourceId, mContext);
                    }
                });

                // Captured in a final local because the Runnable needs a fixed reference and
                // mPrinter is replaced by the next job. The disconnect runs on its own thread, so
                // it never runs on the caller's thread.
                final Printer failedPrinter = mPrinter;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        helper.disconnectEpsonPrinter(failedPrinter);
                    }
                }).start();

                // Clears every waiting job, not only the failed one, and clears the busy flag so
                // that the next addCommandObject can print again.
                clearAllCommands();
            }
            appendLogText("MyEpsonManager - printEpsonData() - helper.printEpsonData(mPrinter, settings.getPortName()) - returns - " + isEposPrinted);
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - printEpsonData() - Exception - " + getStackTrace(e));
            // Any escaping exception, such as an empty queue, a null bitmap or an SDK error while
            // building commands, also empties the queue and resets both flags.
            clearAllCommands();
        }
    }

    /**
     * Handles the print result for the calling screen or service, then prints the next queued command.
     */
    public ReceiveListener getReceiveListener(final OrderReceiptModel mReceiptModel, final ProgressBar mProgressBar, final boolean isLastCopy,
                                              final int printerNum, final Context mContext, final String activityName,
                                              final int resourceId) {
        // Each call builds a fresh listener bound to one job's snapshot values. The callback first
        // runs caller-specific handling, then disconnects the finished printer, then advances the
        // queue.
        return new ReceiveListener() {
            @Override
            public void onPtrReceive(final Printer printerObj, final int code, final PrinterStatusInfo status, final String printJobId) {
                try {
                    // The two service callers are handled directly on the callback thread with
                    // broadcasts instead of views. Every other name goes through runOnUiThread, so
                    // for those callers mContext must be an AppCompatActivity.
                    if (activityName.equals("FirebaseMessagingService")) {
                        appendLogText("MyEpsonManager - printEpsonData() - onPtrReceive() - activityName.equals(MyEpsonConstants.SERVICE_NAME_FIREBASE) - TRUE");
                        processFirebasePostPrint(mReceiptModel, printerNum, mContext, code, status);
                    } else if (activityName.equals("SyncAutoPrintingOrders")) {
                        appendLogText("MyEpsonManager - printEpsonData() - onPtrReceive() - activityName.equals(MyEpsonConstants.SERVICE_NAME_SYNC_AUTO_PRINT) - TRUE");
                        processSyncAutoPostPrint(mReceiptModel, printerNum, mContext, code);
                    } else {
                        ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                            @Override
                            public synchronized void run() {
                                try {
                                    // A resourceId of zero means the caller has no view to anchor
                                    // a snackbar to, so paper and battery warnings are not shown.
                                    if (resourceId != 0)
                                        dispPrinterWarnings(status, mContext, resourceId);

                                    // Both Helper messages are built here only to be logged. The
                                    // user-facing message is produced again inside the matching
                                    // post-print handler.
                                    appendLogText("MyEpsonManager - printEpsonData() - onPtrReceive() - makeEpsonErrorMessage - " + helper.makeEpsonErrorMessage(status, mContext));
                                    appendLogText("MyEpsonManager - printEpsonData() - onPtrReceive() - showEpsonPrinterWarnings - " + helper.showEpsonPrinterWarnings(status, mContext));

                                    //region Handle Post Print
                                    if (activityName.equals("Order") || activityName.equals("OrderDetail")) {
                                        appendLogText("MyEpsonManager - printEpsonData() - onPtrReceive() - activityName.equals(MyEpsonConstants.NAME_ORDER) - TRUE");
                                        processOrderPostPrint(mReceiptModel, mProgressBar, isLastCopy, printerNum, mContext, activityName, resourceId, code, status);
                                    } else if (activityName.equals("OrderSplitByItemsActivity")) {
                                        appendLogText("MyEpsonManager - printEpsonData() - onPtrReceive() - activityName.equals(MyEpsonConstants.ACTIVITY_NAME_ORDER_SPLIT) - TRUE");
                                        processOrderSplitBillPostPrint(mReceiptModel, isLastCopy, mContext, activityName, resourceId, code, status);
                                    } else if (activityName.equals("CreateOrder")) {
                                        appendLogText("MyEpsonManager - printEpsonData() - onPtrReceive() - activityName.equals(MyEpsonConstants.ACTIVITY_NAME_CREATE_ORDER) - TRUE");
                                        processCreateOrderPostPrint(mContext, code, status);
                                    } else if (activityName.equals("CheckoutPhoneOrder")) {
                                        appendLogText("MyEpsonManager - printEpsonData() - onPtrReceive() - activityName.equals(MyEpsonConstants.ACTIVITY_NAME_CHECKOUT_PHONE_ORDER) - TRUE");
                                        processCheckoutPostPrint(mReceiptModel, printerNum, mContext, code, status);
                                    } else if (activityName.equals("BookingMainActivity") || activityName.equals("BookingDetailActivity")) {
                                        appendLogText("MyEpsonManager - printEpsonData() - onPtrReceive() - activityName.equals(MyEpsonConstants.ACTIVITY_NAME_BOOKING_MAIN) - TRUE");
                                    } else if (activityName.equals("SalesDashboard")) {
                                        appendLogText("MyEpsonManager - printEpsonData() - onPtrReceive() - activityName.equals(MyEpsonConstants.ACTIVITY_NAME_SALES_DASHBOARD) - TRUE");
                                    }
                                    //endregion

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    appendLogText("MyEpsonManager - printEpsonData() - onPtrReceive() - runOnUiThread-Exception e - " + getStackTrace(e));
                                }
                            }
                        });
                    }

                    // Disconnects printerObj, the printer that reported this result, rather than
                    // mPrinter, which printEpsonData may replace a moment later.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            helper.disconnectEpsonPrinter(printerObj);
                        }
                    }).start();

                    // Advances the queue under the instance monitor. For example, with [A, B], A's
                    // callback removes A and prints B. B's callback then leaves the queue empty
                    // and clears the busy flag.
                    synchronized (MyEpsonManager.this) {
                        if (!epsonPrintCommandModels.isEmpty()) {
                            epsonPrintCommandModels.remove(0);
                            if (!epsonPrintCommandModels.isEmpty()) {
                                appendLogText("MyEpsonManager - printEpsonData() - printEpsonData() is called RECURSIVELY");
                                printEpsonData();
                            } else {
                                isEpsonStillPrinting = false;
                            }
                        } else {
                            isEpsonStillPrinting = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    appendLogText("MyEpsonManager - printEpsonData() - onPtrReceive() - Exception e - " + getStackTrace(e));
                }
            }
        };
    }

    /**
     * Runs on the UI thread for the Order and OrderDetail screens. The local database of printed
     * order ids is the source of truth. A broadcast and a print-status update are sent only when
     * this call actually inserted or removed the id. For example, with two copies of order 17, the
     * first success inserts 17 and reports it, and the second finds 17 already present and only
     * logs.
     */
    private void processOrderPostPrint(final OrderReceiptModel mReceiptModel, final ProgressBar mProgressBar, final boolean isLastCopy,
                                       final int printerNum, final Context mContext, final String activityName, final int resourceId,
                                       final int code, final PrinterStatusInfo status) {
        try {
            PrintOrderLocalDB printOrderLocalDB = PrintOrderLocalDB.getInstance(mContext);
            SessionManager session = new SessionManager(mContext, className);
            // The spinner stays visible between copies and is hidden once the last copy's callback
            // arrives, whatever the result.
            if (isLastCopy) {
                if (mProgressBar != null)
                    mProgressBar.setVisibility(View.GONE);
            } else {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            // Any result code other than CODE_SUCCESS takes the failure path, which shows the SDK
            // status as an error message and un-marks the order.
            if (code == Epos2CallbackCode.CODE_SUCCESS) {
                appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n\n" +
                        "******\"ORDER# " + mReceiptModel.getOrderId() + " \" PRINTED SUCCESSFULLY******");
                //Adding Order Id in local DB
                boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(mReceiptModel.getOrderId());
                appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "Checking if ORDER ID " + mReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                // Inserting only when absent keeps repeated copies from sending duplicate
                // broadcasts and status updates.
                if (!isAddedAlready) {
                    appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ORDER ID " + mReceiptModel.getOrderId() + " is NOT already added in local DB of printed orders");
                    boolean isInserted = printOrderLocalDB.addOrderID(mReceiptModel.getOrderId());
                    appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ADDING ORDER ID " + mReceiptModel.getOrderId() + " in local DB of printed orders");
                    if (isInserted) {
                        appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "ORDER ID " + mReceiptModel.getOrderId() + " is successfully ADDED in local DB of printed orders");
                        sendEpsonCallbackBroadcast(mReceiptModel.getOrderId(), mContext, activityName);
                        helper.updateOrderPrintStatus(mContext, session.getBrandId(), mReceiptModel.getOrderId(), true);
                    } else {
                        appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "ORDER ID " + mReceiptModel.getOrderId() + " was UNABLE to be ADDED in local DB of printed orders");
                    }
                } else {
                    appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ORDER ID " + mReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                }
            } else {
                // Shown on the view given by resourceId, or as a toast when that id is zero.
                showSnackBar(helper.makeEpsonErrorMessage(status, mContext), resourceId, mContext);
                //Removing Order Id in local DB
                boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(mReceiptModel.getOrderId());
                appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "ORDER ID " + mReceiptModel.getOrderId() + " was unable to be printed on printer : " + printerNum + "\n" +
                        "So if this order id is already in local DB of printed orders - it will be removed \n" +
                        "Checking if ORDER ID " + mReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                // A failed print removes a previous success mark, so the order shows as unprinted
                // again. If the id was never recorded, nothing is broadcast or updated.
                if (isAddedAlready) {
                    appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ORDER ID " + mReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                    boolean isDeleted = printOrderLocalDB.removeOrderID(mReceiptModel.getOrderId());
                    appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "REMOVING ORDER ID " + mReceiptModel.getOrderId() + " from local DB of printed orders");

                    if (isDeleted) {
                        appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "ORDER ID " + mReceiptModel.getOrderId() + " is successfully REMOVED from local DB of printed orders");
                        sendEpsonCallbackBroadcast(mReceiptModel.getOrderId(), mContext, activityName);
                        helper.updateOrderPrintStatus(mContext, session.getBrandId(), mReceiptModel.getOrderId(), false);
                    } else {
                        appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "ORDER ID " + mReceiptModel.getOrderId() + " was UNABLE to be REMOVED from local DB of printed orders");
                    }
                } else {
                    appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ORDER ID " + mReceiptModel.getOrderId() + " NOT exists in local DB of printed orders");
                }

                //Show Printer Alert Notification
                showPrinterAlertNotification(mReceiptModel, printerNum, mContext);

                // The formatted time is used only in the log line below. It stays empty if
                // formatting throws, and then the time suffix is left out.
                String currentTimeText = "";
                try {
                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat dateFormatTime = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
                    currentTimeText = dateFormatTime.format(currentTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appendLogText("MyEpsonManager - processOrderPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "User is now shown a Reg Snack bar on screen bottom with message \"Order# " + mReceiptModel.getOrderId() + " was unable to print on printer " + printerNum + ((!currentTimeText.isEmpty()) ? ("at " + currentTimeText) : ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - processOrderPostPrint() - Exception e - " + getStackTrace(e));
        }
    }

    /**
     * Split-bill receipts only broadcast completion after the last copy, and they do so before the
     * result is checked, so the screen hears about both success and failure. The database updates
     * follow the same add-on-success and remove-on-failure rule as the order handler, but send no
     * extra broadcast.
     */
    private void processOrderSplitBillPostPrint(OrderReceiptModel mReceiptModel, boolean isLastCopy,
                                                Context mContext, String activityName, int resourceId,
                                                int code, PrinterStatusInfo status) {
        try {

            PrintOrderLocalDB printOrderLocalDB = PrintOrderLocalDB.getInstance(mContext);
            SessionManager session = new SessionManager(mContext, className);
            if (isLastCopy)
                sendEpsonCallbackBroadcast(mReceiptModel.getOrderId(), mContext, activityName);

            //region POST PRINT INTERFACE
            if (code == Epos2CallbackCode.CODE_SUCCESS) {
                appendLogText("MyEpsonManager - processOrderSplitBillPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n\n" +
                        "******\"ORDER# " + mReceiptModel.getOrderId() + " \" PRINTED SUCCESSFULLY******");
                //Adding Order Id in local DB
                boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(mReceiptModel.getOrderId());
                if (!isAddedAlready) {
                    boolean isInserted = printOrderLocalDB.addOrderID(mReceiptModel.getOrderId());
                    if (isInserted) {
                        helper.updateOrderPrintStatus(mContext, session.getBrandId(), mReceiptModel.getOrderId(), true);
                    } else {
                        appendLogText("MyEpsonManager - processOrderSplitBillPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "ORDER ID " + mReceiptModel.getOrderId() + " was UNABLE to be ADDED in local DB of printed orders");
                    }
                } else {
                    appendLogText("MyEpsonManager - processOrderSplitBillPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ORDER ID " + mReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                }
            } else {
                // On failure the SDK status message appears on the snackbar anchor, or as a toast
                // when resourceId is zero.
                showSnackBar(helper.makeEpsonErrorMessage(status, mContext), resourceId, mContext);

                //Removing Order Id in local DB
                boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(mReceiptModel.getOrderId());
                appendLogText("MyEpsonManager - processOrderSplitBillPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "ORDER ID " + mReceiptModel.getOrderId() + " was unable to be printed, So if this order id is already in local DB of printed orders - it will be removed \n");
                if (isAddedAlready) {
                    boolean isDeleted = printOrderLocalDB.removeOrderID(mReceiptModel.getOrderId());
                    if (isDeleted) {
                        helper.updateOrderPrintStatus(mContext, session.getBrandId(), mReceiptModel.getOrderId(), false);
                    } else {
                        appendLogText("MyEpsonManager - processOrderSplitBillPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "ORDER ID " + mReceiptModel.getOrderId() + " was UNABLE to be REMOVED from local DB of printed orders");
                    }
                } else {
                    appendLogText("MyEpsonManager - processOrderSplitBillPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ORDER ID " + mReceiptModel.getOrderId() + " NOT exists in local DB of printed orders");
                }
            }
            //endregion
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - processOrderSplitBillPostPrint() - Exception e - " + getStackTrace(e));
        }
    }

    /**
     * Create-order printing keeps no database record. It only reports the outcome to the user in a
     * short toast on success or a long toast on failure.
     */
    private void processCreateOrderPostPrint(Context mContext, int code, PrinterStatusInfo status) {
        try {
            if (code == Epos2CallbackCode.CODE_SUCCESS) {
                Toast.makeText(mContext, "Success! Receipt Printed.", Toast.LENGTH_SHORT).show();
            } else {
                // Helper's status text is followed by a hint to check the connection.
                Toast.makeText(mContext, helper.makeEpsonErrorMessage(status, mContext) + " Check printer connection.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - processCreateOrderPostPrint() - Exception e - " + getStackTrace(e));
        }
    }

    /**
     * Checkout printing uses broadcasts instead of views. A failure sends SHOW_PRINTER_STATUS
     * carrying the message, and any change to the local record sends CUSTOM_ACTION_ORDER carrying
     * the order id as a string so the order list can refresh.
     */
    private void processCheckoutPostPrint(OrderReceiptModel mReceiptModel,
                                          int printerNum, Context mContext,
                                          int code, PrinterStatusInfo status) {
        try {
            PrintOrderLocalDB printOrderLocalDB = PrintOrderLocalDB.getInstance(mContext);
            SessionManager session = new SessionManager(mContext, className);

            if (code == Epos2CallbackCode.CODE_SUCCESS) {
                appendLogText("MyEpsonManager - processCheckoutPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n\n" +
                        "******\"ORDER# " + mReceiptModel.getOrderId() + " \" PRINTED SUCCESSFULLY******");
                //Adding Order Id in local DB
                boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(mReceiptModel.getOrderId());
                appendLogText("MyEpsonManager - processCheckoutPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "Checking if ORDER ID " + mReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                if (!isAddedAlready) {
                    boolean isInserted = printOrderLocalDB.addOrderID(mReceiptModel.getOrderId());
                    if (isInserted) {
                        helper.updateOrderPrintStatus(mContext, session.getBrandId(), mReceiptModel.getOrderId(), true);
                        // The refresh broadcast is sent only after the id was newly inserted, so a
                        // repeated success does not trigger another refresh.
                        Intent myIntent = new Intent("CUSTOM_ACTION_ORDER");
                        myIntent.putExtra("Refresh_Activity", "order");
                        myIntent.putExtra("Order_Id", String.valueOf(mReceiptModel.getOrderId()));
                        mContext.sendBroadcast(myIntent);
                    } else {
                        appendLogText("MyEpsonManager - processCheckoutPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "ORDER ID " + mReceiptModel.getOrderId() + " was UNABLE to be ADDED in local DB of printed orders");
                    }
                } else {
                    appendLogText("MyEpsonManager - processCheckoutPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ORDER ID " + mReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                }
            } else {
                // The error text goes out in a broadcast because this handler shows no snackbar or
                // toast itself.
                Intent myIntent = new Intent("SHOW_PRINTER_STATUS");
                myIntent.putExtra("SnackBarMessage", helper.makeEpsonErrorMessage(status, mContext));
                mContext.sendBroadcast(myIntent);

                //Checkout; Removing Order Id in local DB
                boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(mReceiptModel.getOrderId());
                appendLogText("MyEpsonManager - processCheckoutPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "ORDER ID " + mReceiptModel.getOrderId() + " was unable to be printed");
                // Un-marks the order and sends the same refresh broadcast as on success, but only
                // if a success mark existed.
                if (isAddedAlready) {
                    boolean isDeleted = printOrderLocalDB.removeOrderID(mReceiptModel.getOrderId());
                    if (isDeleted) {
                        helper.updateOrderPrintStatus(mContext, session.getBrandId(), mReceiptModel.getOrderId(), false);
                        Intent myIntentRefresh = new Intent("CUSTOM_ACTION_ORDER");
                        myIntentRefresh.putExtra("Refresh_Activity", "order");
                        myIntentRefresh.putExtra("Order_Id", String.valueOf(mReceiptModel.getOrderId()));
                        mContext.sendBroadcast(myIntentRefresh);
                    } else {
                        appendLogText("MyEpsonManager - processCheckoutPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "ORDER ID " + mReceiptModel.getOrderId() + " was UNABLE to be REMOVED from local DB of printed orders");
                    }
                } else {
                    appendLogText("MyEpsonManager - processCheckoutPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ORDER ID " + mReceiptModel.getOrderId() + " NOT exists in local DB of printed orders");
                }

                //Show Printer Alert Notification
                showPrinterAlertNotification(mReceiptModel, printerNum, mContext);

                String currentTimeText = "";
                try {
                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat dateFormatTime = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
                    currentTimeText = dateFormatTime.format(currentTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appendLogText("MyEpsonManager - processCheckoutPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "User is now shown a Reg Snack bar on screen bottom with message \"Order# " + mReceiptModel.getOrderId() + " was unable to print on printer " + printerNum + ((!currentTimeText.isEmpty()) ? ("at " + currentTimeText) : ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - processCheckoutPostPrint() - Exception e - " + getStackTrace(e));
        }
    }

    /**
     * Called on the printer callback thread for jobs from the messaging service, so it touches no
     * views. It follows the same add-on-success and remove-on-failure rule with refresh
     * broadcasts. It then removes the order from the service's temporary id list, unless the
     * handling above threw.
     */
    private void processFirebasePostPrint(OrderReceiptModel mReceiptModel, int printerNum, Context mContext,
                                          int code, PrinterStatusInfo status) {
        try {
            PrintOrderLocalDB printOrderLocalDB = PrintOrderLocalDB.getInstance(mContext);
            SessionManager session = new SessionManager(mContext, className);

            if (code == Epos2CallbackCode.CODE_SUCCESS) {
                appendLogText("MyEpsonManager - processFirebasePostPrint() - For order# " + mReceiptModel.getOrderId() + "\n\n" +
                        "******\"ORDER# " + mReceiptModel.getOrderId() + " \" PRINTED SUCCESSFULLY******");
                //Adding Order Id in local DB
                boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(mReceiptModel.getOrderId());
                appendLogText("MyEpsonManager - processFirebasePostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "Checking if ORDER ID " + mReceiptModel.getOrderId() + " already exists in local DB -> " + isAddedAlready);
                if (!isAddedAlready) {
                    appendLogText("MyEpsonManager - processFirebasePostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "Does not exist exists in local DB");
                    boolean isInserted = printOrderLocalDB.addOrderID(mReceiptModel.getOrderId());
                    if (isInserted) {
                        appendLogText("MyEpsonManager - processFirebasePostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "INSERTED in local DB");
                        appendLogText("MyEpsonManager - processFirebasePostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "updateOrderPrintStatus called");
                        helper.updateOrderPrintStatus(mContext, session.getBrandId(), mReceiptModel.getOrderId(), true);
                        Intent myIntent = new Intent("CUSTOM_ACTION_ORDER");
                        myIntent.putExtra("Refresh_Activity", "order");
                        myIntent.putExtra("Order_Id", String.valueOf(mReceiptModel.getOrderId()));
                        mContext.sendBroadcast(myIntent);
                    } else {
                        appendLogText("MyEpsonManager - processFirebasePostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "ORDER ID " + mReceiptModel.getOrderId() + " was UNABLE to be ADDED in local DB of printed orders");
                    }
                } else {
                    appendLogText("MyEpsonManager - processFirebasePostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ORDER ID " + mReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                }
            } else {
                Intent myIntent = new Intent("SHOW_PRINTER_STATUS");
                myIntent.putExtra("SnackBarMessage", helper.makeEpsonErrorMessage(status, mContext));
                mContext.sendBroadcast(myIntent);

                //Firebase; Removing Order Id in local DB
                boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(mReceiptModel.getOrderId());
                appendLogText("MyEpsonManager - processFirebasePostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "ORDER ID " + mReceiptModel.getOrderId() + " was unable to be printed");
                if (isAddedAlready) {
                    boolean isDeleted = printOrderLocalDB.removeOrderID(mReceiptModel.getOrderId());
                    if (isDeleted) {
                        helper.updateOrderPrintStatus(mContext, session.getBrandId(), mReceiptModel.getOrderId(), false);
                        Intent myIntentRefresh = new Intent("CUSTOM_ACTION_ORDER");
                        myIntentRefresh.putExtra("Refresh_Activity", "order");
                        myIntentRefresh.putExtra("Order_Id", String.valueOf(mReceiptModel.getOrderId()));
                        mContext.sendBroadcast(myIntentRefresh);
                    } else {
                        appendLogText("MyEpsonManager - processFirebasePostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "ORDER ID " + mReceiptModel.getOrderId() + " was UNABLE to be REMOVED from local DB of printed orders");
                    }
                } else {
                    appendLogText("MyEpsonManager - processFirebasePostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ORDER ID " + mReceiptModel.getOrderId() + " NOT exists in local DB of printed orders");
                }

                //Show Printer Alert Notification
                showPrinterAlertNotification(mReceiptModel, printerNum, mContext);

                String currentTimeText = "";
                try {
                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat dateFormatTime = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
                    currentTimeText = dateFormatTime.format(currentTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appendLogText("MyEpsonManager - processFirebasePostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "User is now shown a Reg Snack bar on screen bottom with message \"Order# " + mReceiptModel.getOrderId() + " was unable to print on printer " + printerNum + ((!currentTimeText.isEmpty()) ? ("at " + currentTimeText) : ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - processFirebasePostPrint() - Exception e - " + getStackTrace(e));
            // Returning here leaves the id in the temporary list when the database handling
            // failed.
            return;
        }
        try {
            // The Integer cast makes this a removal by value. On a List an int argument would
            // remove by index instead, so id 17 would remove the eighteenth element rather than
            // the entry 17.
            if ((MyFirebaseMessagingService.firebaseTempOrderIds != null) && (!MyFirebaseMessagingService.firebaseTempOrderIds.isEmpty()) && MyFirebaseMessagingService.firebaseTempOrderIds.contains(mReceiptModel.getOrderId())) {
                MyFirebaseMessagingService.firebaseTempOrderIds.remove((Integer) mReceiptModel.getOrderId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - processFirebasePostPrint() - Exception e - " + getStackTrace(e));
        }
    }

    /**
     * Handles jobs from the sync auto-print caller on the callback thread. Success and failure
     * change the local record as in the other handlers. Only a real change notifies the registered
     * callback listener and sends the auto-refresh broadcast. A failure shows no message of its
     * own, only the printer alert notification.
     */
    private void processSyncAutoPostPrint(OrderReceiptModel mReceiptModel, int printerNum, Context mContext,
                                          int code) {
        try {
            PrintOrderLocalDB printOrderLocalDB = PrintOrderLocalDB.getInstance(mContext);
            SessionManager session = new SessionManager(mContext, className);

            if (code == Epos2CallbackCode.CODE_SUCCESS) {
                appendLogText("MyEpsonManager - processSyncAutoPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n\n" +
                        "******\"ORDER# " + mReceiptModel.getOrderId() + " \" PRINTED SUCCESSFULLY******");
                //Adding Order Id in local DB
                boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(mReceiptModel.getOrderId());
                appendLogText("MyEpsonManager - processSyncAutoPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "Checking if ORDER ID " + mReceiptModel.getOrderId() + " already exists in local DB -> " + isAddedAlready);
                if (!isAddedAlready) {
                    boolean isInserted = printOrderLocalDB.addOrderID(mReceiptModel.getOrderId());
                    appendLogText("MyEpsonManager - processSyncAutoPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "isInserted -> " + isInserted);
                    if (isInserted) {
                        helper.updateOrderPrintStatus(mContext, session.getBrandId(), mReceiptModel.getOrderId(), true);
                        // The listener is optional. Refreshing the order screen goes through the
                        // broadcast sent right after this call.
                        if (epsonCallbackListener != null)
                            epsonCallbackListener.onEpsonPostPrint();
                        sendRefreshBroadcast(mContext);
                    } else {
                        appendLogText("MyEpsonManager - processSyncAutoPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "ORDER ID " + mReceiptModel.getOrderId() + " was UNABLE to be ADDED in local DB of printed orders");
                    }
                } else {
                    appendLogText("MyEpsonManager - processSyncAutoPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ORDER ID " + mReceiptModel.getOrderId() + " already exists in local DB of printed orders");
                }
            } else {
                // There is no status parameter here, so the failure branch cannot build an SDK
                // error message. It un-marks the order and raises the notification.
                boolean isAddedAlready = printOrderLocalDB.checkExistingOrderId(mReceiptModel.getOrderId());
                appendLogText("MyEpsonManager - processSyncAutoPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "ORDER ID " + mReceiptModel.getOrderId() + " was unable to be printed");
                if (isAddedAlready) {
                    boolean isDeleted = printOrderLocalDB.removeOrderID(mReceiptModel.getOrderId());
                    if (isDeleted) {
                        helper.updateOrderPrintStatus(mContext, session.getBrandId(), mReceiptModel.getOrderId(), false);
                        if (epsonCallbackListener != null)
                            epsonCallbackListener.onEpsonPostPrint();
                        sendRefreshBroadcast(mContext);
                    } else {
                        appendLogText("MyEpsonManager - processSyncAutoPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                                "ORDER ID " + mReceiptModel.getOrderId() + " was UNABLE to be REMOVED from local DB of printed orders");
                    }
                } else {
                    appendLogText("MyEpsonManager - processSyncAutoPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                            "ORDER ID " + mReceiptModel.getOrderId() + " NOT exists in local DB of printed orders");
                }

                //Show Printer Alert Notification
                showPrinterAlertNotification(mReceiptModel, printerNum, mContext);

                String currentTimeText = "";
                try {
                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat dateFormatTime = new SimpleDateFormat("hh:mm aaa, d MMM yyyy", Locale.UK);
                    currentTimeText = dateFormatTime.format(currentTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                appendLogText("MyEpsonManager - processSyncAutoPostPrint() - For order# " + mReceiptModel.getOrderId() + "\n" +
                        "User is now shown a Reg Snack bar on screen bottom with message \"Order# " + mReceiptModel.getOrderId() + " was unable to print on printer " + printerNum + ((!currentTimeText.isEmpty()) ? ("at " + currentTimeText) : ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - processSyncAutoPostPrint() - Exception e - " + getStackTrace(e));
            return;
        }
        try {
            // Same cleanup as the messaging service handler: the order leaves the shared temporary
            // id list, removed by value through the Integer cast.
            if ((MyFirebaseMessagingService.firebaseTempOrderIds != null) && (!MyFirebaseMessagingService.firebaseTempOrderIds.isEmpty()) && MyFirebaseMessagingService.firebaseTempOrderIds.contains(mReceiptModel.getOrderId())) {
                MyFirebaseMessagingService.firebaseTempOrderIds.remove((Integer) mReceiptModel.getOrderId());
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - processSyncAutoPostPrint() - Exception e - " + getStackTrace(e));
        }
    }

    /**
     * Shows paper and battery near-end warnings for the given printer status.
     */
    private void dispPrinterWarnings(PrinterStatusInfo status, Context mContext, int resourceId) {
        // Warnings accumulate in one string. When the paper is near its end and the battery is at
        // level 1, both texts appear in a single snackbar. With neither, nothing is shown.
        String warningsMsg = "";
        // A null status cannot be inspected, so a fixed message is shown instead.
        if (status == null) {
            showSnackBar("Could not get warning status.", resourceId, mContext);
            return;
        }

        if (status.getPaper() == Printer.PAPER_NEAR_END) {
            warningsMsg += mContext.getString(R.string.handlingmsg_warn_receipt_near_end);
        }

        if (status.getBatteryLevel() == Printer.BATTERY_LEVEL_1) {
            warningsMsg += mContext.getString(R.string.handlingmsg_warn_battery_near_end);
        }

        if (!(warningsMsg.isEmpty())) {
            showSnackBar(warningsMsg, resourceId, mContext);
        }
    }

    /**
     * Builds a Printer for the model index in the settings with the MODEL_ANK language setting.
     * Returns false and logs if the SDK constructor throws. Because finalizeEpsonObject runs
     * first, mPrinter is then null.
     */
    private boolean initializeEpsonObject(PrinterSettings settings, Context mContext) {
        try {
            mPrinter = new Printer(settings.getModelIndex(), Printer.MODEL_ANK, mContext);
            return true;
        } catch (Exception e) {
            appendLogText("MyEpsonManager - initializeEpsonObject - Exception - " + getStackTrace(e));
        }

        return false;
    }

    /**
     * Detaches the listener and forgets the Printer. The disconnects in this class are made on
     * background threads from the callbacks and failure paths, not here.
     */
    private void finalizeEpsonObject() {
        try {
            if (mPrinter == null) {
                return;
            }
            mPrinter.setReceiveEventListener(null);
            mPrinter = null;
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - finalizeEpsonObject - Exception - " + getStackTrace(e));
        }
    }

    /**
     * Sends a cash-drawer pulse with no receipt. It runs only when no job is printing and no
     * earlier pulse is pending; otherwise the request returns without doing anything. Being
     * synchronized, it shares the instance monitor with the queue code.
     */
    public synchronized void openDrawerForTill(PrinterSettings settings, Context mContext) {
        try {
            if (!isEpsonStillPrinting()) {
                appendLogText("MyEpsonManager - openDrawerForTill() -> isDrawerOpenInProgress -> " + isDrawerOpenInProgress);
                if (!isDrawerOpenInProgress) {
                    finalizeEpsonObject();
                    // If the Printer cannot be built, the method returns before setting the
                    // pending flag, so queued work is not held back.
                    if (!initializeEpsonObject(settings, mContext))
                        return;
                    {
                        try {
                            mPrinter.addPulse(Printer.PARAM_DEFAULT, Printer.PARAM_DEFAULT);//Open cash drawer
                            appendLogText("MyEpsonManager - openDrawerForTill() - addPulse() called");
                        } catch (Exception e) {
                            e.printStackTrace();
                            appendLogText("MyEpsonManager - openDrawerForTill() - addPulse-Exception - " + getStackTrace(e));
                        }
                    }

                    // Set before the send so that addCommandObject queues new jobs instead of
                    // building a second Printer while the pulse is in flight.
                    isDrawerOpenInProgress = true;
                    mPrinter.setReceiveEventListener(new ReceiveListener() {
                        @Override
                        public void onPtrReceive(final Printer printerObj, int code, PrinterStatusInfo status, String printJobId) {
                            appendLogText("MyEpsonManager - openDrawerForTill() - onPtrReceive called");
                            // Cleared first, so a job added from now on can start even before the
                            // disconnect below finishes.
                            isDrawerOpenInProgress = false;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    appendLogText("MyEpsonManager - openDrawerForTill() - onPtrReceive helper.disconnectEpsonPrinter(printer) BEFORE");
                                    helper.disconnectEpsonPrinter(printerObj);
                                    appendLogText("MyEpsonManager - openDrawerForTill() - onPtrReceive helper.disconnectEpsonPrinter(printer) AFTER");
                                }
                            }).start();
                            // Commands queued while the pulse was pending start printing now.
                            synchronized (MyEpsonManager.this) {
                                if (!epsonPrintCommandModels.isEmpty() && !isEpsonStillPrinting)
                                    printEpsonData();
                            }
                        }
                    });
                    // Same send path as a receipt job. A false result is treated as a failed send.
                    final boolean isDrawerOpened = helper.printEpsonData(mPrinter, settings.getPortName());
                    appendLogText("MyEpsonManager - openDrawerForTill() - isDrawerOpened -> " + isDrawerOpened);
                    // On a failed send no callback clears the pending flag. clearAllCommands
                    // resets it together with the busy flag and drops all queued jobs, which would
                    // otherwise wait with nothing to start them.
                    if (!isDrawerOpened) {
                        Toast.makeText(mContext, "Connection Failed. Please reset printer and cash drawer.", Toast.LENGTH_SHORT).show();
                        final Printer failedPrinter = mPrinter;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                helper.disconnectEpsonPrinter(failedPrinter);
                            }
                        }).start();
                        clearAllCommands();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - openDrawerForTill() - Exception - " + getStackTrace(e));
        }
    }

    /**
     * A non-zero resourceId shows a snackbar with a DISMISS action, white text and the red colour
     * resource, on the view with that id in the activity. This needs mContext to be an
     * AppCompatActivity. A zero id falls back to a short toast. Any exception is logged rather
     * than thrown.
     */
    private void showSnackBar(String msg, int resourceId, Context mContext) {
        try {
            if (resourceId != 0) {
                Helper.showSnackBar((((AppCompatActivity) mContext).findViewById(resourceId)), msg,
                        "DISMISS", mContext.getResources().getColor(R.color.white),
                        mContext.getResources().getColor(R.color.redColor));
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            appendLogText("MyEpsonManager - showSnackBar - Exception - " + getStackTrace(e));
        }
    }

    /**
     * Broadcasts EPSON_POST_PRINT with the caller's name and the order id as an int extra, so the
     * screen that queued the job can react. A failure to send is only printed.
     */
    private void sendEpsonCallbackBroadcast(int orderId, Context mContext, String activityName) {
        try {
            Intent myIntent = new Intent("EPSON_POST_PRINT");
            myIntent.putExtra("Activity_Name", activityName);
            myIntent.putExtra("Action_Id", orderId);
            mContext.sendBroadcast(myIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts CUSTOM_ACTION_ORDER_AUTO_REFRESH with no order id. Only the sync auto-print
     * handler sends it, after it changed the local record.
     */
    private void sendRefreshBroadcast(Context mContext) {
        try {
            Intent myIntent = new Intent("CUSTOM_ACTION_ORDER_AUTO_REFRESH");
            myIntent.putExtra("Refresh_Activity", "order");
            mContext.sendBroadcast(myIntent);
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("MyEpsonManager -> sendRefreshBroadcast() -> ", "Sending broadcast to orders activity -> catch (Exception e) ----> " + e.getMessage());
        }
    }
}
