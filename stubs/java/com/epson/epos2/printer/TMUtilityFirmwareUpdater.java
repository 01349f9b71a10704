/*
 * Stand-in for com.epson.epos2.printer.TMUtilityFirmwareUpdater of the Epson ePOS2 SDK (not
 * served): compares a firmware image (its header) with the firmware the printer reports
 * (FirmwareInfo JSON): whether it may be written, and which firmware areas still need it.
 */
package com.epson.epos2.printer;

import android.util.Pair;

import com.epson.epos2.Epos2CallbackCode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TMUtilityFirmwareUpdater {

    private TMUtilityFirmwareUpdater() {
    }

    /**
     * Whether the image may be written to the printer: it must be for the printer's model and be
     * targetVersion. When forceFlag[0] is false, writing the version the printer already runs is
     * refused (CODE_ERR_ILLEGAL). Returns CODE_SUCCESS or the reason.
     */
    public static int checkFirmwareInfo(RcxHeaderAnalyzer header, String currentJson, String targetVersion,
                                        boolean[] forceFlag) {
        JSONObject current = FirmwareInfo.parse(currentJson);
        if (header == null || current == null || header.getVersion() == null) {
            return Epos2CallbackCode.CODE_ERR_DATA_CORRUPTED;
        }
        if (!current.optString("Model").equals(header.get("E", "model"))) {
            return Epos2CallbackCode.CODE_ERR_DIFFERENT_MODEL;
        }
        if (!header.getVersion().equals(targetVersion)) {
            return Epos2CallbackCode.CODE_ERR_DIFFERENT_VERSION;
        }
        if (!forceFlag[0] && targetVersion.equals(current.optString("Version"))) {
            return Epos2CallbackCode.CODE_ERR_ILLEGAL;
        }
        return Epos2CallbackCode.CODE_SUCCESS;
    }

    /**
     * Each firmware area of the printer with whether it still needs the image: an area with the
     * image's version needs nothing, one with no version was left half written and needs it
     * again, any other needs it. Empty when the printer reports no areas.
     */
    public static List<Pair<Integer, FirmwareUpdater.UpdateRequiredType>> enumUpdateAreas(RcxHeaderAnalyzer header,
                                                                                          String currentJson) {
        List<Pair<Integer, FirmwareUpdater.UpdateRequiredType>> areas = new ArrayList<>();
        JSONObject current = FirmwareInfo.parse(currentJson);
        JSONArray units = current == null ? null : current.optJSONArray("Units");
        if (header == null || units == null) {
            return areas;
        }
        String imageVersion = header.getVersion();
        for (int i = 0; i < units.length(); i++) {
            JSONObject unit = units.optJSONObject(i);
            if (unit == null) {
                continue;
            }
            String version = unit.optString("Version");
            FirmwareUpdater.UpdateRequiredType type;
            if (version.isEmpty()) {
                type = FirmwareUpdater.UpdateRequiredType.UPDATE_REQUIRED_WITH_REPEAT;
            } else if (version.equals(imageVersion)) {
                type = FirmwareUpdater.UpdateRequiredType.UPDATE_NOT_REQUIRED;
            } else {
                type = FirmwareUpdater.UpdateRequiredType.UPDATE_REQUIRED;
            }
            areas.add(new Pair<>(unit.optInt("Area", i), type));
        }
        return areas;
    }
}
