/*
 * Stand-in for com.epson.epos2.printer.FirmwareDownloader of the Epson ePOS2 SDK (not served): the
 * base of the firmware downloader (TMUtilityFirmwareDownloader), with the listeners it reports to
 * and the errors it reports.
 */
package com.epson.epos2.printer;

import java.io.OutputStream;

public abstract class FirmwareDownloader {

    public enum Error {
        /** The firmware server could not be reached. */
        NETWORK_ERROR,
        /** The downloaded file could not be written. */
        IO_ERROR
    }

    /** Told the result of getFileList (OnFileListGet) or getFile (OnSuccess), or the error. */
    public interface OnResultListener {
        void OnHistoryGet(String url);

        void OnFileListGet(String model, String requestModel, String[] fileList);

        void OnSuccess();

        void OnError(Error error);
    }

    /** Told how much of a file getFile has received. */
    public interface OnProgressListener {
        void OnDownloadFirmwareProgress(int receivedByte, int totalByte);
    }

    protected OnResultListener resultListener;
    protected OnProgressListener progressListener;

    public void setOnResultListener(OnResultListener listener) {
        resultListener = listener;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    /** Gets the list of firmware versions for the model of the printer at target. */
    public abstract void getFileList(String target);

    /** Downloads the firmware of the given version into out. */
    public abstract void getFile(String version, OutputStream out);
}
