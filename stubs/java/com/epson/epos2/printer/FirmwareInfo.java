/*
 * Stand-in for com.epson.epos2.printer.FirmwareInfo of the Epson ePOS2 SDK (not served): one
 * firmware, either as the printer reports its own (a JSON object: "Model", "Version" and "Units",
 * the printer's firmware areas, each {"Area": id, "Version": version}) or as an entry of the
 * downloaded firmware list (model, version, the model name the list was asked for).
 */
package com.epson.epos2.printer;

import com.epson.epos2.Epos2Exception;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirmwareInfo {

    private final String json;
    private final String model;
    private final String version;
    private final String requestModel;

    /** The printer's own firmware, from the JSON it reports; ERR_PARAM when that is not a JSON object. */
    public FirmwareInfo(String json) throws Epos2Exception {
        JSONObject object = parse(json);
        if (object == null) {
            throw new Epos2Exception(Epos2Exception.ERR_PARAM);
        }
        this.json = json;
        this.model = object.optString("Model");
        this.version = object.optString("Version");
        this.requestModel = this.model;
    }

    /** An entry of the firmware list downloaded for requestModel. */
    public FirmwareInfo(String model, String version, String requestModel) {
        this.model = model;
        this.version = version;
        this.requestModel = requestModel;
        JSONObject object = new JSONObject();
        try {
            object.put("Model", model).put("Version", version);
        } catch (JSONException e) {
            // put only fails for non-finite numbers
        }
        this.json = object.toString();
    }

    public String getJson() {
        return json;
    }

    public String getModel() {
        return model;
    }

    public String getVersion() {
        return version;
    }

    public String getRequestModel() {
        return requestModel;
    }

    /**
     * The printer's firmware areas from its firmware JSON, each as a map of its values; null when
     * the JSON cannot be read or names no area.
     */
    public static ArrayList<Map> makePrinterUnits(String json) {
        JSONObject object = parse(json);
        JSONArray units = object == null ? null : object.optJSONArray("Units");
        if (units == null || units.length() == 0) {
            return null;
        }
        ArrayList<Map> result = new ArrayList<>();
        for (int i = 0; i < units.length(); i++) {
            JSONObject unit = units.optJSONObject(i);
            if (unit == null) {
                return null;
            }
            Map<String, Object> values = new HashMap<>();
            for (Iterator<String> keys = unit.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, unit.opt(key));
            }
            result.add(values);
        }
        return result;
    }

    static JSONObject parse(String json) {
        if (json == null) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
