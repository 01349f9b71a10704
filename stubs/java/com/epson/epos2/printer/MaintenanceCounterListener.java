/*
 * Stand-in for com.epson.epos2.printer.MaintenanceCounterListener of the Epson ePOS2 SDK (not
 * served): receives the printer's maintenance counters read or reset.
 */
package com.epson.epos2.printer;

public interface MaintenanceCounterListener {

    void onGetMaintenanceCounter(int code, int type, int value);

    void onResetMaintenanceCounter(int code, int type);
}
