/*
 * Stand-in for com.epson.epos2.printer.FirmwareUpdateListener of the Epson ePOS2 SDK (not
 * served): receives the firmware list, the printer's firmware information, the progress and the
 * results of a firmware update and of its verification.
 */
package com.epson.epos2.printer;

public interface FirmwareUpdateListener {

    void onReceiveFirmwareInformation(FirmwareInfo firmwareInfo);

    void onDownloadFirmwareList(int code, FirmwareInfo[] firmwareList);

    void onFirmwareUpdateProgress(String task, float progress);

    void onUpdateFirmware(int code, int maxWaitTime);

    void onUpdateVerify(int code);
}
