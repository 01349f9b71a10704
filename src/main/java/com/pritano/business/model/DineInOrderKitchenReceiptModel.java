/*
 * Gathers what a kitchen receipt needs in one object: the list of OrderItemReceiptModel items, a
 * start/update tag, table ids, a total price, text size, several print-setting flags, notes, VAT
 * number, seat count and printer number. It can be filled by the 15-argument constructor, or built
 * empty and filled with setters. isFromPrintBtn and customerAddressDescription have no setters, so
 * only the full constructor can set them. isBothPrinterAttached is in neither constructor and
 * changes only through its setter.
 */
package com.pritano.business.model;

import java.util.List;

public class DineInOrderKitchenReceiptModel {

    /**
     * Keeps the caller's list object rather than a copy, so items added or removed elsewhere
     * appear here too.
     */
    private List<OrderItemReceiptModel> orderItemReceiptModels;

    private String startOrUpdateTag;

    private String tableIdsFinalString;

    private double totalPrice;

    private int kitchenReceiptTextSize;

    private boolean settingsPrintBusinessPhone;

    private boolean settingsPrintVatNum;

    private boolean settingsPrintCheckboxesWithItems;

    private String completeOrderNotes;

    private String vatNum;

    private boolean settingsTopClipperSpace;

    private int seatCapacity;

    private int currentAttachedPrinterNum;

    /**
     * Defaults to false, because neither constructor sets it; only setBothPrinterAttached changes
     * it.
     */
    private boolean isBothPrinterAttached;

    /**
     * Set only by the full constructor; with the no-arg constructor it stays false for the
     * object's lifetime.
     */
    private boolean isFromPrintBtn;

    /**
     * Set only by the full constructor; with the no-arg constructor it stays null and has no
     * setter to change it.
     */
    private String customerAddressDescription;

    /**
     * Leaves the list and every String null, the numbers 0 and the flags false.
     */
    public DineInOrderKitchenReceiptModel() {

    }


    /**
     * Several neighbouring parameters share a type: three print-setting booleans, the
     * completeOrderNotes/vatNum Strings and the seatCapacity/currentAttachedPrinterNum ints. Any
     * of these can be swapped without a compile error. isBothPrinterAttached is not among the
     * arguments.
     */
    public DineInOrderKitchenReceiptModel(List<OrderItemReceiptModel> orderItemReceiptModels,
                                          String startOrUpdateTag, String tableIdsFinalString,
                                          double totalPrice, int kitchenReceiptTextSize,
                                          boolean settingsPrintBusinessPhone, boolean settingsPrintVatNum,
                                          boolean settingsPrintCheckboxesWithItems, String completeOrderNotes,
                                          String vatNum, boolean settingsTopClipperSpace, int seatCapacity,
                                          int currentAttachedPrinterNum, boolean isFromPrintBtn,
                                          String customerAddressDescription
    ) {

        this.orderItemReceiptModels = orderItemReceiptModels;

        this.startOrUpdateTag = startOrUpdateTag;

        this.tableIdsFinalString = tableIdsFinalString;

        this.totalPrice = totalPrice;

        this.kitchenReceiptTextSize = kitchenReceiptTextSize;

        this.settingsPrintBusinessPhone = settingsPrintBusinessPhone;

        this.settingsPrintVatNum = settingsPrintVatNum;

        this.settingsPrintCheckboxesWithItems = settingsPrintCheckboxesWithItems;

        this.completeOrderNotes = completeOrderNotes;

        this.vatNum = vatNum;

        this.settingsTopClipperSpace = settingsTopClipperSpace;

        this.seatCapacity = seatCapacity;

        this.currentAttachedPrinterNum = currentAttachedPrinterNum;

        this.isFromPrintBtn = isFromPrintBtn;

        this.customerAddressDescription = customerAddressDescription;

    }

    public List<OrderItemReceiptModel> getOrderItemReceiptModels() {
        return orderItemReceiptModels;
    }

    public void setOrderItemReceiptModels(List<OrderItemReceiptModel> orderItemReceiptModels) {
        this.orderItemReceiptModels = orderItemReceiptModels;
    }

    public String getStartOrUpdateTag() {
        return startOrUpdateTag;
    }

    public void setStartOrUpdateTag(String startOrUpdateTag) {
        this.startOrUpdateTag = startOrUpdateTag;
    }

    public String getTableIdsFinalString() {
        return tableIdsFinalString;
    }

    public void setTableIdsFinalString(String tableIdsFinalString) {
        this.tableIdsFinalString = tableIdsFinalString;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getKitchenReceiptTextSize() {
        return kitchenReceiptTextSize;
    }

    public void setKitchenReceiptTextSize(int kitchenReceiptTextSize) {
        this.kitchenReceiptTextSize = kitchenReceiptTextSize;
    }

    public String getCompleteOrderNotes() {
        return completeOrderNotes;
    }

    public void setCompleteOrderNotes(String completeOrderNotes) {
        this.completeOrderNotes = completeOrderNotes;
    }

    public boolean isSettingsPrintBusinessPhone() {
        return settingsPrintBusinessPhone;
    }

    public void setSettingsPrintBusinessPhone(boolean settingsPrintBusinessPhone) {
        this.settingsPrintBusinessPhone = settingsPrintBusinessPhone;
    }

    public boolean isSettingsPrintVatNum() {
        return settingsPrintVatNum;
    }

    public void setSettingsPrintVatNum(boolean settingsPrintVatNum) {
        this.settingsPrintVatNum = settingsPrintVatNum;
    }

    public boolean isSettingsPrintCheckboxesWithItems() {
        return settingsPrintCheckboxesWithItems;
    }

    public void setSettingsPrintCheckboxesWithItems(boolean settingsPrintCheckboxesWithItems) {
        this.settingsPrintCheckboxesWithItems = settingsPrintCheckboxesWithItems;
    }

    public String getVatNum() {
        return vatNum;
    }

    public void setVatNum(String vatNum) {
        this.vatNum = vatNum;
    }

    public boolean isSettingsTopClipperSpace() {
        return settingsTopClipperSpace;
    }

    public void setSettingsTopClipperSpace(boolean settingsTopClipperSpace) {
        this.settingsTopClipperSpace = settingsTopClipperSpace;
    }

    public int getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(int seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public int getCurrentAttachedPrinterNum() {
        return currentAttachedPrinterNum;
    }

    public void setCurrentAttachedPrinterNum(int currentAttachedPrinterNum) {
        this.currentAttachedPrinterNum = currentAttachedPrinterNum;
    }

    public boolean isBothPrinterAttached() {
        return isBothPrinterAttached;
    }

    /**
     * Named without the "is" prefix, unlike the field; this is the only way to set that flag.
     */
    public void setBothPrinterAttached(boolean bothPrinterAttached) {
        isBothPrinterAttached = bothPrinterAttached;
    }

    /**
     * Has no matching setter; the value is fixed by the constructor that was used.
     */
    public boolean isFromPrintBtn() {
        return isFromPrintBtn;
    }

    public String getCustomerAddressDescription() {
        return customerAddressDescription;
    }
}
