/*
 * Stand-in for com.epson.epos2.printer.EposSdkJson of the Epson ePOS2 SDK (not served): turns the
 * settings JSON a printer reports, or an app's older settings JSON, into the SDK's JSON. In this
 * stand-in the printer, the older and the SDK JSON have one layout, so the conversion checks that
 * the text is a JSON object and gives it back in the SDK's compact form.
 */
package com.epson.epos2.printer;

import org.json.JSONObject;

public class EposSdkJson {

    private EposSdkJson() {
    }

    /** The printer's settings JSON as SDK JSON; "" when it is not a JSON object. */
    public static String jsonToSdkJson(String printerJson) {
        JSONObject object = FirmwareInfo.parse(printerJson);
        return object == null ? "" : object.toString();
    }

    /** Older SDK settings JSON as current SDK JSON; "" when it is not a JSON object. */
    public static String jsonToSdkJsonDeprecated(String json) {
        return jsonToSdkJson(json);
    }
}
