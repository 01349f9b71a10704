/*
 * Stand-in for com.epson.epos2.printer.FirmwareUpdater of the Epson ePOS2 SDK (not served): makes
 * the data written to the printer from a firmware image (its body after the header), and tells
 * whether a firmware area still needs to be written (UpdateRequiredType).
 */
package com.epson.epos2.printer;

import com.epson.epos2.Epos2CallbackCode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Map;

public class FirmwareUpdater {

    public enum UpdateRequiredType {
        /** The area already holds the image's firmware. */
        UPDATE_NOT_REQUIRED,
        /** The area holds other firmware. */
        UPDATE_REQUIRED,
        /** Writing the area did not finish; it has to be written again. */
        UPDATE_REQUIRED_WITH_REPEAT
    }

    private FirmwareUpdater() {
    }

    /**
     * The data to write for an EFX image to a printer with the given firmware areas. result[0]
     * is CODE_SUCCESS, or CODE_ERR_DATA_CORRUPTED when there is no header, no area or no body;
     * maxWaitTime[0] is the seconds the printer needs to restart ("wait" in the header).
     */
    public static ByteArrayOutputStream createWriteImage(byte[] image, RcxHeaderAnalyzer header,
                                                         ArrayList<Map> units, int[] maxWaitTime, int[] result) {
        if (units == null || units.isEmpty()) {
            result[0] = Epos2CallbackCode.CODE_ERR_DATA_CORRUPTED;
            return new ByteArrayOutputStream();
        }
        return body(image, header, maxWaitTime, result);
    }

    /** The data to write for a MOT image; result and maxWaitTime as in createWriteImage. */
    public static ByteArrayOutputStream createWriteImage_MOT(byte[] image, int[] maxWaitTime, int[] result) {
        return body(image, RcxHeaderAnalyzer.parse(image), maxWaitTime, result);
    }

    private static ByteArrayOutputStream body(byte[] image, RcxHeaderAnalyzer header, int[] maxWaitTime, int[] result) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (header == null || header.getBodyOffset() >= image.length) {
            result[0] = Epos2CallbackCode.CODE_ERR_DATA_CORRUPTED;
            return out;
        }
        out.write(image, header.getBodyOffset(), image.length - header.getBodyOffset());
        String wait = header.get("E", "wait");
        try {
            maxWaitTime[0] = wait == null ? 0 : Integer.parseInt(wait.trim());
        } catch (NumberFormatException e) {
            result[0] = Epos2CallbackCode.CODE_ERR_DATA_CORRUPTED;
            return out;
        }
        result[0] = Epos2CallbackCode.CODE_SUCCESS;
        return out;
    }
}
