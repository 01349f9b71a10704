/*
 * Stand-in for com.epson.epos2.printer.RcxHeaderAnalyzer of the Epson ePOS2 SDK (not served): reads
 * the header of a firmware image. In this stand-in an image is a first line "RCX" followed by a
 * JSON object of sections, each an object of string values (section "E": "2" the file type -
 * "1000"/"1010" EFX, "1100" MOT -, "6.240.2" and "6.240.4" the main and sub version, "model",
 * "boot" the boot id it is for, "wait" the seconds the printer needs to restart), then the body
 * that is written to the printer.
 */
package com.epson.epos2.printer;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class RcxHeaderAnalyzer {

    private static final String MAGIC = "RCX";

    private final JSONObject sections;
    private final int bodyOffset;

    private RcxHeaderAnalyzer(JSONObject sections, int bodyOffset) {
        this.sections = sections;
        this.bodyOffset = bodyOffset;
    }

    /** The header of image, or null when image does not start with one that names its file type. */
    static RcxHeaderAnalyzer parse(byte[] image) {
        if (image == null) {
            return null;
        }
        int end = 0;
        while (end < image.length && image[end] != '\n') {
            end++;
        }
        if (end == image.length) {
            return null;
        }
        String line = new String(image, 0, end, StandardCharsets.UTF_8);
        if (!line.startsWith(MAGIC)) {
            return null;
        }
        try {
            RcxHeaderAnalyzer header = new RcxHeaderAnalyzer(new JSONObject(line.substring(MAGIC.length())), end + 1);
            return header.get("E", "2") == null ? null : header;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The value of key in section, or null when the header has none. */
    public String get(String section, String key) {
        JSONObject values = sections.optJSONObject(section);
        if (values == null || !values.has(key)) {
            return null;
        }
        return values.optString(key);
    }

    /** Where the body of the image starts. */
    int getBodyOffset() {
        return bodyOffset;
    }

    /** The version of the firmware in the image: main and sub version, or null. */
    String getVersion() {
        String main = get("E", "6.240.2");
        String sub = get("E", "6.240.4");
        return main == null || sub == null ? null : main + " " + sub;
    }
}
