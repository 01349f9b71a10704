/*
 * Bundles the inputs of one print job into a single object that can be passed as one argument:
 * printer settings, the rendered bitmap, the receipt data, a progress bar, a context, a class name
 * and several job flags. The constructor stores each reference as given, so the Bitmap,
 * ProgressBar and Context stay shared with the caller. Only isCashDrawer and bothPrinterAttached
 * can change after construction, through their setters; every other field is fixed once the object
 * is built.
 */
package com.pritano.business.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ProgressBar;

import com.pritano.business.services.Printer.PrinterSettings;

/**
 * data class
 */
public class EpsonPrintCommandModel {

    private PrinterSettings settings;
    private Bitmap bitmap;
    private OrderReceiptModel orderReceiptModel;
    /**
     * A view reference held on a data object, so whoever keeps this model also keeps the view and
     * its Context reachable.
     */
    private ProgressBar progressBar;
    private Context context;
    private String className;
    private boolean isLastCopy;
    private int printerNum;
    private int resourceId;
    private boolean isCashDrawer;
    private boolean bothPrinterAttached;

    /**
     * Eleven positional arguments with booleans and ints next to each other, so swapped
     * isLastCopy, isCashDrawer, bothPrinterAttached, printerNum or resourceId values still
     * compile.
     */
    public EpsonPrintCommandModel(PrinterSettings settings, Bitmap bitmap, OrderReceiptModel orderReceiptModel,
                                  ProgressBar progressBar, Context context, String className,
                                  boolean isLastCopy, int printerNum, int resourceId, boolean isCashDrawer, boolean bothPrinterAttached) {
        this.settings = settings;
        this.bitmap = bitmap;
        this.orderReceiptModel = orderReceiptModel;
        this.progressBar = progressBar;
        this.context = context;
        this.className = className;
        this.isLastCopy = isLastCopy;
        this.printerNum = printerNum;
        this.resourceId = resourceId;
        this.isCashDrawer = isCashDrawer;
        this.bothPrinterAttached = bothPrinterAttached;
    }

    public PrinterSettings getSettings() {
        return settings;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public OrderReceiptModel getOrderReceiptModel() {
        return orderReceiptModel;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public boolean isLastCopy() {
        return isLastCopy;
    }

    public int getPrinterNum() {
        return printerNum;
    }

    public Context getContext() {
        return context;
    }

    public String getClassName() {
        return className;
    }

    public int getResourceId() {
        return resourceId;
    }

    public boolean isCashDrawer() {
        return isCashDrawer;
    }

    /**
     * Mutable after construction, so a model reused for a later print can have this flag changed
     * in place.
     */
    public void setCashDrawer(boolean cashDrawer) {
        isCashDrawer = cashDrawer;
    }

    public boolean isBothPrinterAttached() {
        return bothPrinterAttached;
    }

    public void setBothPrinterAttached(boolean bothPrinterAttached) {
        this.bothPrinterAttached = bothPrinterAttached;
    }
}
