package com.pritano.business.services.Printer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.pritano.business.helper.Helper;
import com.starmicronics.stario.StarIOPort;
import com.starmicronics.stario.StarIOPortException;
import com.starmicronics.stario.StarPrinterStatus;

/**
 * Sends command bytes to a Star printer over StarIOPort. Each send runs on its own background
 * thread and reports its result to the caller's SendCallback on the main thread, so callbacks
 * may show toasts and touch views.
 */
public class Communication {

    /**
     * Where a send stopped. Callers log it with toString().
     */
    public enum Result {
        Success,
        ErrorOpenPort,
        ErrorBeginCheckedBlock,
        ErrorWritePort,
        ErrorEndCheckedBlock,
        ErrorCoverOpen,
        ErrorPaperEmpty,
        ErrorUnknown
    }

    /**
     * The outcome of one send: the step it ended at and, for a failure, the reason the port or
     * the printer gave.
     */
    public static class CommunicationResult {
        private final Result mResult;
        private final String mDetail;

        CommunicationResult(Result result, String detail) {
            mResult = result;
            mDetail = detail;
        }

        public Result getResult() {
            return mResult;
        }

        public String getDetail() {
            return mDetail;
        }
    }

    /**
     * Implemented by every screen or service that sends to a printer.
     */
    public interface SendCallback {
        void onStatus(CommunicationResult communicationResult);
    }

    /**
     * Opens the port, checks that the printer is online, writes the commands, waits up to
     * endCheckedBlockTimeout ms for the printer to finish the job and reads its status, then
     * releases the port. Sends that share the same lock object run one after another, so copies
     * sent in a loop reach the printer in order. With isLogEnabled each step also goes to the
     * app's print log, as the order printing paths do.
     */
    public static void sendCommands(final Object lock, final byte[] commands, final String portName, final String portSettings,
                                    final int timeout, final int endCheckedBlockTimeout, final Context context,
                                    final SendCallback callback, final boolean isLogEnabled) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CommunicationResult communicationResult;
                synchronized (lock) {
                    communicationResult = send(commands, portName, portSettings, timeout, endCheckedBlockTimeout, context, isLogEnabled);
                }
                Log.wtf("Communication -> sendCommands -> ", "result -> " + communicationResult.getResult() + " " + communicationResult.getDetail());
                if (isLogEnabled) {
                    Helper.appendLogText("Communication - sendCommands() - Port " + portName + " - Result -> " + communicationResult.getResult() + (communicationResult.getDetail().isEmpty() ? "" : " - " + communicationResult.getDetail()));
                }
                postResult(callback, communicationResult);
            }
        });
        thread.start();
    }

    private static CommunicationResult send(byte[] commands, String portName, String portSettings, int timeout,
                                            int endCheckedBlockTimeout, Context context, boolean isLogEnabled) {
        StarIOPort port = null;
        Result result = Result.ErrorOpenPort;
        String detail = "";
        try {
            if (isLogEnabled) {
                Helper.appendLogText("Communication - sendCommands() - Opening port " + portName + " (" + commands.length + " bytes to send)");
            }
            port = StarIOPort.getPort(portName, portSettings, timeout, context);

            result = Result.ErrorBeginCheckedBlock;
            StarPrinterStatus status = port.beginCheckedBlock();
            if (status.offline) {
                return new CommunicationResult(Result.ErrorBeginCheckedBlock, "Printer is offline.");
            }

            result = Result.ErrorWritePort;
            port.writePort(commands, 0, commands.length);

            result = Result.ErrorEndCheckedBlock;
            port.setEndCheckedBlockTimeoutMillis(endCheckedBlockTimeout);
            status = port.endCheckedBlock();
            if (status.coverOpen) {
                return new CommunicationResult(Result.ErrorCoverOpen, "Printer cover is open.");
            } else if (status.receiptPaperEmpty) {
                return new CommunicationResult(Result.ErrorPaperEmpty, "Printer is out of paper.");
            } else if (status.offline) {
                return new CommunicationResult(Result.ErrorEndCheckedBlock, "Printer went offline while printing.");
            }
            result = Result.Success;
        } catch (StarIOPortException e) {
            detail = e.getMessage() != null ? e.getMessage() : "";
        } catch (Exception e) {
            result = Result.ErrorUnknown;
            detail = e.toString();
        } finally {
            Helper.releaseStarPort(port);
        }
        return new CommunicationResult(result, detail);
    }

    private static void postResult(final SendCallback callback, final CommunicationResult communicationResult) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStatus(communicationResult);
            }
        });
    }

    /**
     * "Success!" for a printed job; callers compare against that exact text. Failures name the
     * step and the reason.
     */
    public static String getCommunicationResultMessage(CommunicationResult communicationResult) {
        String detail = communicationResult.getDetail() == null || communicationResult.getDetail().isEmpty() ? "" : " " + communicationResult.getDetail();
        switch (communicationResult.getResult()) {
            case Success:
                return "Success!";
            case ErrorOpenPort:
                return "Unable to connect to the printer." + detail;
            case ErrorBeginCheckedBlock:
                return "Printer is not ready to print." + detail;
            case ErrorWritePort:
                return "Unable to send the receipt to the printer." + detail;
            case ErrorEndCheckedBlock:
            case ErrorCoverOpen:
            case ErrorPaperEmpty:
                return "Printer did not finish the receipt." + detail;
            default:
                return "Unknown printer error." + detail;
        }
    }
}
