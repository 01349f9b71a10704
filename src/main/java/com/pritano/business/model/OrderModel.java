/*
 * Holds one order as a flat set of fields: identifiers and times, status, customer email, contact
 * and name, category texts, schedule and type, payment type and bill total, delivery details,
 * reserved tables, checkout and print flags, card and cash amounts for EPOS and online payment,
 * restaurant name and account number. One constructor sets all of them positionally; setters then
 * let callers change many fields, but the id, times, status, customer details and category texts
 * cannot change after construction. No method computes or checks one field from another, so totals
 * and split amounts stay whatever the caller last set.
 */
package com.pritano.business.model;

import com.pritano.business.model.TableModels.ReservedTableModel;

import java.util.List;

public class OrderModel {
    /**
     * Field names mix capitalised and lowercase forms, and the accessors keep those spellings, as
     * in getFK_CustomerEmail_Orders, or setOrderSchedule writing OrderSchedule.
     */
    private int OrderId;
    private String OrderPlaceTime;
    private String OrderCompletedTime;
    private String OrderStatus;
    private String FK_CustomerEmail_Orders;
    private String customerContact;
    private String customerName;
    private String productCategory;
    private String recipeCategory;
    private String offerCategory;
    private String OrderSchedule;
    private String OrderType;
    private String paymentType;
    /**
     * The bill total is independent of the four amount fields; nothing here makes card plus cash
     * equal it.
     */
    private double orderBill;
    private String deliveryTime;
    private String postcode;
    private String deliveryAddress;
    private boolean isEmailSent;
    /**
     * The caller's list is stored and returned by reference, so adding to it through either side
     * changes the list this order holds.
     */
    private List<ReservedTableModel> reservedTableModelList;
    private boolean IsBusinessCheckout;
    /**
     * Kept apart from onlineCardAmount and onlineCashAmount; a payment recorded in one pair leaves
     * the other pair unchanged.
     */
    private double EPOS_CardAmount;
    private double EPOS_CashAmount;
    private boolean isOrderPrinted;
    private String restaurantName;
    private String accountNumber;
    private boolean isCardOverCounter;
    private boolean isOrderAsap;
    private double onlineCardAmount;
    private double onlineCashAmount;

    /**
     * Twenty-nine positional parameters with long runs of one type, for example the twelve Strings
     * from OrderPlaceTime through paymentType, so swapped arguments compile and land in the wrong
     * field.
     */
    public OrderModel(int OrderId, String OrderPlaceTime, String OrderCompletedTime,String OrderStatus, String FK_CustomerEmail_Orders,
                      String customerContact, String customerName, String productCategory, String recipeCategory, String offerCategory,
                      String OrderSchedule, String OrderType, String paymentType, double orderBill, String deliveryTime, String postcode,
                      String deliveryAddress, boolean isEmailSent, List<ReservedTableModel> reservedTableModelList,
                      boolean IsBusinessCheckout, double EPOS_CardAmount, double EPOS_CashAmount, boolean isOrderPrinted,
                      String restaurantName, String accountNumber, boolean isCardOverCounter, boolean isOrderAsap, double onlineCardAmount, double onlineCashAmount ){
        this.OrderId = OrderId;
        this.OrderPlaceTime = OrderPlaceTime;
        this.OrderCompletedTime = OrderCompletedTime;
        this.OrderStatus = OrderStatus;
        this.FK_CustomerEmail_Orders = FK_CustomerEmail_Orders;
        this.customerContact = customerContact;
        this.customerName = customerName;
        this.productCategory = productCategory;
        this.recipeCategory = recipeCategory;
        this.offerCategory = offerCategory;
        this.OrderSchedule = OrderSchedule;
        this.OrderType = OrderType;
        this.paymentType = paymentType;
        this.orderBill = orderBill;
        this.deliveryTime = deliveryTime;
        this.postcode = postcode;
        this.deliveryAddress = deliveryAddress;
        this.isEmailSent = isEmailSent;
        this.reservedTableModelList = reservedTableModelList;
        this.IsBusinessCheckout = IsBusinessCheckout;
        this.EPOS_CardAmount = EPOS_CardAmount;
        this.EPOS_CashAmount = EPOS_CashAmount;
        this.isOrderPrinted = isOrderPrinted;
        this.restaurantName = restaurantName;
        this.accountNumber = accountNumber;
        this.isCardOverCounter = isCardOverCounter;
        this.isOrderAsap = isOrderAsap;
        this.onlineCardAmount = onlineCardAmount;
        this.onlineCashAmount = onlineCashAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    /**
     * Changing the payment type does not move any amount between the card and cash fields; callers
     * update those separately.
     */
    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getOrderBill() {
        return orderBill;
    }

    /**
     * Replaces only the total; the EPOS and online split amounts keep their old values.
     */
    public void setOrderBill(double orderBill) {
        this.orderBill = orderBill;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public String getOrderPlaceTime() {
        return OrderPlaceTime;
    }

    public int getOrderId() {
        return OrderId;
    }

    public String getOrderCompletedTime() {
        return OrderCompletedTime;
    }

    public String getFK_CustomerEmail_Orders() {
        return FK_CustomerEmail_Orders;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public String getOfferCategory() {
        return offerCategory;
    }

    public String getProductCategory() {
        return productCategory;
    }

    public String getRecipeCategory() {
        return recipeCategory;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getOrderSchedule() {
        return OrderSchedule;
    }

    /**
     * Writes the capitalised OrderSchedule field; schedule and delivery time are separate and
     * neither setter updates the other.
     */
    public void setOrderSchedule(String orderSchedule) {
        OrderSchedule = orderSchedule;
    }

    public String getOrderType() {
        return OrderType;
    }

    public void setOrderType(String orderType) {
        OrderType = orderType;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public boolean isEmailSent() {
        return isEmailSent;
    }

    public void setEmailSent(boolean emailSent) {
        isEmailSent = emailSent;
    }

    public List<ReservedTableModel> getReservedTableModelList() {
        return reservedTableModelList;
    }

    public void setReservedTableModelList(List<ReservedTableModel> reservedTableModelList) {
        this.reservedTableModelList = reservedTableModelList;
    }

    public double getEPOS_CardAmount() {
        return EPOS_CardAmount;
    }

    public void setEPOS_CardAmount(double EPOS_CardAmount) {
        this.EPOS_CardAmount = EPOS_CardAmount;
    }

    public double getEPOS_CashAmount() {
        return EPOS_CashAmount;
    }

    public void setEPOS_CashAmount(double EPOS_CashAmount) {
        this.EPOS_CashAmount = EPOS_CashAmount;
    }

    /**
     * The accessor pair drops the field's leading "Is", so isBusinessCheckout and
     * setBusinessCheckout map onto IsBusinessCheckout.
     */
    public boolean isBusinessCheckout() {
        return IsBusinessCheckout;
    }

    public void setBusinessCheckout(boolean businessCheckout) {
        IsBusinessCheckout = businessCheckout;
    }

    public boolean isOrderPrinted() {
        return isOrderPrinted;
    }

    /**
     * The printed flag changes only through this setter; nothing in the class sets it when a print
     * happens.
     */
    public void setOrderPrinted(boolean orderPrinted) {
        isOrderPrinted = orderPrinted;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public boolean isCardOverCounter() {
        return isCardOverCounter;
    }

    public void setCardOverCounter(boolean cardOverCounter) {
        isCardOverCounter = cardOverCounter;
    }

    public boolean isOrderAsap() {
        return isOrderAsap;
    }

    /**
     * isOrderAsap is a flag of its own; setting it does not clear OrderSchedule or deliveryTime.
     */
    public void setOrderAsap(boolean orderAsap) {
        isOrderAsap = orderAsap;
    }

    public double getOnlineCardAmount() {
        return onlineCardAmount;
    }

    /**
     * Like the EPOS setters, this writes one amount alone and leaves orderBill unchanged.
     */
    public void setOnlineCardAmount(double onlineCardAmount) {
        this.onlineCardAmount = onlineCardAmount;
    }

    public double getOnlineCashAmount() {
        return onlineCashAmount;
    }

    public void setOnlineCashAmount(double onlineCashAmount) {
        this.onlineCashAmount = onlineCashAmount;
    }
}
