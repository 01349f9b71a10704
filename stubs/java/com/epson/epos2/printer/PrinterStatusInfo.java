/*
 * Stand-in for com.epson.epos2.printer.PrinterStatusInfo of the Epson ePOS2 SDK (not served): the
 * status a printer reports (connection, online, cover, paper, errors, battery, ...). The values are
 * the constants of CommonPrinter/Printer (TRUE, FALSE, PAPER_EMPTY, MECHANICAL_ERR, ...).
 */
package com.epson.epos2.printer;

public class PrinterStatusInfo {

    private final int connection;
    private final int online;
    private final int coverOpen;
    private final int paper;
    private final int paperFeed;
    private final int panelSwitch;
    private final int drawer;
    private final int errorStatus;
    private final int autoRecoverError;
    private final int buzzer;
    private final int adapter;
    private final int batteryLevel;
    private final int removalWaiting;
    private final int unrecoverError;

    public PrinterStatusInfo(int connection, int online, int coverOpen, int paper, int paperFeed,
                             int panelSwitch, int drawer, int errorStatus, int autoRecoverError,
                             int buzzer, int adapter, int batteryLevel, int removalWaiting,
                             int unrecoverError) {
        this.connection = connection;
        this.online = online;
        this.coverOpen = coverOpen;
        this.paper = paper;
        this.paperFeed = paperFeed;
        this.panelSwitch = panelSwitch;
        this.drawer = drawer;
        this.errorStatus = errorStatus;
        this.autoRecoverError = autoRecoverError;
        this.buzzer = buzzer;
        this.adapter = adapter;
        this.batteryLevel = batteryLevel;
        this.removalWaiting = removalWaiting;
        this.unrecoverError = unrecoverError;
    }

    public int getConnection() {
        return connection;
    }

    public int getOnline() {
        return online;
    }

    public int getCoverOpen() {
        return coverOpen;
    }

    public int getPaper() {
        return paper;
    }

    public int getPaperFeed() {
        return paperFeed;
    }

    public int getPanelSwitch() {
        return panelSwitch;
    }

    public int getDrawer() {
        return drawer;
    }

    public int getErrorStatus() {
        return errorStatus;
    }

    public int getAutoRecoverError() {
        return autoRecoverError;
    }

    public int getBuzzer() {
        return buzzer;
    }

    public int getAdapter() {
        return adapter;
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public int getRemovalWaiting() {
        return removalWaiting;
    }

    public int getUnrecoverError() {
        return unrecoverError;
    }
}
