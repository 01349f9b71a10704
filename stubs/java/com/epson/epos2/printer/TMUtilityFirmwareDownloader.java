/*
 * Stand-in for com.epson.epos2.printer.TMUtilityFirmwareDownloader of the Epson ePOS2 SDK (not
 * served): downloads firmware lists and files for a printer model from the printer maker's
 * firmware server. That server is a host that no run here may call and this build names none, so
 * every request ends in OnError(NETWORK_ERROR) without anything being sent; getFile closes the
 * stream it was given.
 */
package com.epson.epos2.printer;

import java.io.IOException;
import java.io.OutputStream;

public class TMUtilityFirmwareDownloader extends FirmwareDownloader {

    /** A downloader for the firmware of model, asked for as requestModel, from version on. */
    public TMUtilityFirmwareDownloader(String model, String requestModel, String version) {
    }

    @Override
    public void getFileList(String target) {
        reportError(Error.NETWORK_ERROR);
    }

    @Override
    public void getFile(String version, OutputStream out) {
        Error error = Error.NETWORK_ERROR;
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                error = Error.IO_ERROR;
            }
        }
        reportError(error);
    }

    private void reportError(Error error) {
        if (resultListener != null) {
            resultListener.OnError(error);
        }
    }
}
