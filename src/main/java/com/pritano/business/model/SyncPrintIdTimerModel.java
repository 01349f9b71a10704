/*
 * Pairs an order id with a printed flag; both are set by the constructor and can later be changed
 * through the setters.
 */
package com.pritano.business.model;

public class SyncPrintIdTimerModel {
    private int orderId;
    private boolean isPrinted;

    public SyncPrintIdTimerModel(int orderId, boolean isPrinted) {
        this.orderId = orderId;
        this.isPrinted = isPrinted;
    }

    public int getOrderId() {
        return orderId;
    }

    public boolean isPrinted() {
        return isPrinted;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPrinted(boolean printed) {
        isPrinted = printed;
    }
}
