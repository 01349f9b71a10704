/*
 * Stand-in for com.epson.epos2.printer.tmutility.data.JSONData of the Epson ePOS2 SDK (not
 * served): a JSON object whose values are read and written by a path of keys joined by "/"
 * ("Setting/NwDevInfo/AdminId").
 */
package com.epson.epos2.printer.tmutility.data;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONData {

    private JSONObject jsonObj;

    public void setJSONObj(JSONObject jsonObj) {
        this.jsonObj = jsonObj;
    }

    public JSONObject getJSONObj() {
        return jsonObj;
    }

    /** The value at path as text, or null when there is none. */
    public String getJSONValue2(String path) {
        if (jsonObj == null || path == null) {
            return null;
        }
        String[] keys = path.split("/");
        JSONObject node = jsonObj;
        for (int i = 0; i < keys.length - 1; i++) {
            node = node.optJSONObject(keys[i]);
            if (node == null) {
                return null;
            }
        }
        Object value = node.opt(keys[keys.length - 1]);
        return value == null || value == JSONObject.NULL ? null : value.toString();
    }

    /** Puts value at path, making the objects on the way; false when that is not possible. */
    public boolean setJSONValue(String path, String value) {
        if (jsonObj == null || path == null) {
            return false;
        }
        String[] keys = path.split("/");
        try {
            JSONObject node = jsonObj;
            for (int i = 0; i < keys.length - 1; i++) {
                JSONObject next = node.optJSONObject(keys[i]);
                if (next == null) {
                    if (node.has(keys[i])) {
                        return false;
                    }
                    next = new JSONObject();
                    node.put(keys[i], next);
                }
                node = next;
            }
            node.put(keys[keys.length - 1], value);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
