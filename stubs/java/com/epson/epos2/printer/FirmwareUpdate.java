/*
 * Stand-in for com.epson.epos2.printer.FirmwareUpdate of the Epson ePOS2 SDK (not served): the
 * helpers of Printer's firmware update: reading a downloaded firmware file, reading its header
 * (RcxHeaderAnalyzer), checking a MOT image against the printer, and turning an Epos2Exception
 * status into the callback code the firmware listener is given.
 */
package com.epson.epos2.printer;

import com.epson.epos2.Epos2CallbackCode;
import com.epson.epos2.Epos2Exception;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FirmwareUpdate {

    private FirmwareUpdate() {
    }

    public static int convertEpos2exToEpos2CallbackCode(int errorStatus) {
        switch (errorStatus) {
            case 0:
                return Epos2CallbackCode.CODE_SUCCESS;
            case Epos2Exception.ERR_PARAM:
                return Epos2CallbackCode.CODE_ERR_PARAM;
            case Epos2Exception.ERR_CONNECT:
                return Epos2CallbackCode.CODE_ERR_CONNECT;
            case Epos2Exception.ERR_TIMEOUT:
                return Epos2CallbackCode.CODE_ERR_TIMEOUT;
            case Epos2Exception.ERR_MEMORY:
                return Epos2CallbackCode.CODE_ERR_MEMORY;
            case Epos2Exception.ERR_ILLEGAL:
                return Epos2CallbackCode.CODE_ERR_ILLEGAL;
            case Epos2Exception.ERR_PROCESSING:
                return Epos2CallbackCode.CODE_ERR_PROCESSING;
            case Epos2Exception.ERR_NOT_FOUND:
                return Epos2CallbackCode.CODE_ERR_NOT_FOUND;
            case Epos2Exception.ERR_IN_USE:
                return Epos2CallbackCode.CODE_ERR_IN_USE;
            case Epos2Exception.ERR_DISCONNECT:
                return Epos2CallbackCode.CODE_ERR_DISCONNECT;
            default:
                return Epos2CallbackCode.CODE_ERR_FAILURE;
        }
    }

    /** The firmware image in the downloaded file dir + file; it must start with a header. */
    public static byte[] extract(String dir, String file) throws firmwareUpdateException {
        byte[] image;
        try (InputStream in = new FileInputStream(dir + file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            image = out.toByteArray();
        } catch (IOException e) {
            throw new firmwareUpdateException(Epos2CallbackCode.CODE_ERR_IO);
        }
        if (RcxHeaderAnalyzer.parse(image) == null) {
            throw new firmwareUpdateException(Epos2CallbackCode.CODE_ERR_DATA_CORRUPTED);
        }
        return image;
    }

    public static RcxHeaderAnalyzer getRcxHeaderAnalyzer(byte[] image) {
        return RcxHeaderAnalyzer.parse(image);
    }

    /**
     * Checks a MOT image: it must have a header and a version, and be for the printer's model
     * (when its firmware information is known) or for its boot id (a printer in memory-rewrite
     * mode). Returns CODE_SUCCESS or the reason it cannot be written.
     */
    public static int validateFirmware(byte[] image, FirmwareInfo current, String bootId) {
        RcxHeaderAnalyzer header = RcxHeaderAnalyzer.parse(image);
        if (header == null || header.getVersion() == null) {
            return Epos2CallbackCode.CODE_ERR_DATA_CORRUPTED;
        }
        if (current != null && !current.getModel().equals(header.get("E", "model"))) {
            return Epos2CallbackCode.CODE_ERR_DIFFERENT_MODEL;
        }
        if (bootId != null && !bootId.equals(header.get("E", "boot"))) {
            return Epos2CallbackCode.CODE_ERR_DIFFERENT_MODEL;
        }
        return Epos2CallbackCode.CODE_SUCCESS;
    }
}
