/*
 * A mutable data holder for everything needed to print one order receipt: the order's items,
 * customer and delivery details, money amounts, print-layout options and flags that record which
 * screen action asked for the print. It has no logic of its own. A caller fills it either in one
 * step through the long positional constructor or through the empty constructor, then adjusts the
 * fields that have setters. Whatever code renders the receipt then reads it back through the
 * getters. Fields with only a getter are fixed at construction, so they keep their default values
 * when the empty constructor is used.
 */
package com.pritano.business.model;

import java.util.List;

/**
 * No field is checked, normalised or computed here. Totals, flags and labels are returned exactly
 * as given, so any rule linking one value to another, such as how the sub-total relates to the
 * item total, has to be enforced by the code that builds the object.
 */
public class OrderReceiptModel {

    /**
     * This is the only field with an initializer, and neither constructor assigns it.
     * getFinalNotes therefore returns an empty string rather than null until setFinalNotes is
     * called.
     */
    private String finalNotes = "";

    /**
     * Set only by the full constructor and with no setter. The constructor stores the caller's
     * list reference as is, so later changes the caller makes to that list show through
     * getOrderItemReceiptModels. After the empty constructor this stays null.
     */
    private List<OrderItemReceiptModel> orderItemReceiptModels;
    /**
     * The customer and order strings from here through orderDeliverySchedule have getters but no
     * setters. They can only come from the full constructor and are null on an object built with
     * the empty constructor.
     */
    private String customerName;
    private String customerEmail;
    private String customerContact;
    private String orderDeliveryAddress;
    private String orderType;
    private String orderPlaceTime;
    private String orderPaymentType;
    private String orderDeliverySchedule;
    /**
     * Read-only like the strings above. After the empty constructor it is 0, which callers cannot
     * distinguish from a real order id of 0.
     */
    private int orderId;
    /**
     * Stored exactly as passed and not derived from the item, tax, charge or discount fields, and
     * there is no setter. If a setter changes one of those amounts later, totalBill is not
     * updated.
     */
    private double totalBill;
    private String orderStatus;
    /**
     * From here to subTotal every amount has a public setter and is a plain double with no range
     * or sign check. Negative values, NaN or values that don't add up are kept and handed back
     * unchanged.
     */
    private double giftTotalAmount;
    private double postageAndPackaging;
    private double tipAmount;
    private double carrierBagCharges;
    private double vatAmount;
    private double serviceCharges;
    private double discountAmount;
    private double promoTotal;
    private double customerLoyaltyPoints;
    private double customerWalletBalance;
    private double itemTotal;
    private double subTotal;
    private String customerNotes;
    private String postcode;
    /**
     * The boolean print options follow JavaBeans naming with the "is" prefix dropped from the
     * accessor name. For example, field isAutoPrint is exposed as property autoPrint through
     * isAutoPrint() and setAutoPrint(). Tools that bind by property name see "autoPrint", not the
     * field name.
     */
    private boolean isAutoPrint;
    private boolean isPrintOrderStatus;
    private boolean isPrintCheckboxesWithItems;
    /**
     * Held as a plain int with no bounds check. This is one of four separate increment values,
     * alongside the kitchen, mobile and mobile kitchen values, and each one is set and read on its
     * own.
     */
    private int printTextIncrementValue;
    private boolean isOrderAsap;
    /**
     * The constructor fills this from its parameter named isPrintBusiness, and
     * setPrintBusinessPhone also takes a parameter named printBusiness. The stored field and its
     * getter use the longer name.
     */
    private boolean isPrintBusinessPhone;
    private boolean isPrintVatNum;
    private String brandVatNum;
    private boolean isReceiptTopClipperSpace;
    private boolean isPrintOrderItemsTotal;
    private boolean isPrintOrderSubTotal;
    private boolean isPrintOrderTip;
    private boolean isPrintCarrierBagCharges;
    private boolean isCompleteOrderPrint;
    private boolean isGuestCustomer;
    private int previousOrderCount;
    private boolean isGeneralReceiptItemsPrintSizeSmall;
    private boolean isCustomerSectionPrintAtTop;
    /**
     * Unlike the other booleans this field has no "is" prefix, but its getter is still named
     * isShowPaymentStatusKitchenReceipt. The bean property is therefore
     * showPaymentStatusKitchenReceipt.
     */
    private boolean showPaymentStatusKitchenReceipt;
    private int kitchenPrintTextIncrementValue;
    private String tableFinalString;
    /**
     * The voucher and Epos card and cash amounts, like the online card and cash amounts at the
     * end, are independent doubles. Nothing here checks that they add up to totalBill.
     */
    private double voucherAmount;
    private double eposCardAmount;
    private double eposCashAmount;
    private boolean isBusinessCheckout;
    /**
     * The refund amount and the partial and full flags are separate fields with separate setters.
     * Nothing stops both flags being true, or a flag being set while refundAmount is 0, so readers
     * must decide which one wins.
     */
    private double refundAmount;
    private boolean isPartialRefund;
    private boolean isFullRefund;
    private double bookingAmount;
    private int mobilePrintTextIncrementValue;
    private int mobileKitchenPrintTextIncrementValue;
    private int seatCapacity;
    private boolean isFromCheckout;
    private String accountNo;
    private String restaurantName;
    private String giftAmountLabel;
    private double cupAmount;
    /**
     * Not a constructor parameter. It is 0 on every new object until setCurrentAttachedPrinterNum
     * is called.
     */
    private int currentAttachedPrinterNum;
    private double fixedVatAmount;
    private boolean isFromNewPaymentPopupFromCheckout;
    private double fixedVatPercentage;
    private boolean isCardOverCounter;
    private String discountPercentageLabel;
    private String promoNameUsed;
    /**
     * Also absent from both constructors. It starts false and changes only through
     * setBothPrinterAttached.
     */
    private boolean isBothPrinterAttached;
    /**
     * The flags from here to isFromCheckoutUpdateBtn have getters but no setters. They can only be
     * given through the full constructor and stay false after the empty one. Several can be true
     * at once, because nothing makes them mutually exclusive.
     */
    private boolean isFromReleaseTableBtn;
    private boolean isFromCheckoutMainBtn;
    private boolean isFromCheckoutMainPrintBtn;
    private boolean isFromCheckoutPaymentBtn;
    private boolean isFromFirebaseNotification;
    private boolean isFromAutoRefresh;
    private boolean isFromOrderSplitReceipt;
    private boolean isFromOrderPrintBtn;
    private boolean isFromOrderCompletedBtn;
    private boolean isFromOrderDetailPrintBtn;
    private boolean isFromOrderDetailCompletedBtn;
    private boolean isFromOrderDetailPaymentBtn;
    private boolean isFromCheckoutUpdateBtn;
    /**
     * This field and the two online amounts below are also constructor-only and read-only. They
     * are null or 0 when the empty constructor is used.
     */
    private String customerAddressDescription;
    private double onlineCardAmount;
    private double onlineCashAmount;

    /**
     * Every value is positional, and long runs share a type: five adjacent Strings for order type,
     * place time, payment type, schedule and address, followed by many doubles and booleans in a
     * row. Swapping two of them still compiles and silently misplaces data. The parameter order
     * also differs from the field order. Delivery schedule comes before delivery address, and
     * giftTotalAmount comes before orderStatus. finalNotes, currentAttachedPrinterNum and
     * isBothPrinterAttached are not parameters.
     */
    public OrderReceiptModel(List<OrderItemReceiptModel> orderItemReceiptModels,
                             String customerName,
                             String customerEmail,
                             String customerContact,
                             String orderType,
                             String orderPlaceTime,
                             String orderPaymentType,
                             String orderDeliverySchedule,
                             String orderDeliveryAddress,
                             int orderId,
                             double totalBill,
                             double giftTotalAmount,
                             String orderStatus,
                             double postageAndPackaging,
                             double tipAmount,
                             double carrierBagCharges,
                             double vatAmount,
                             double serviceCharges,
                             double discountAmount,
                             double promoTotal,
                             double customerLoyaltyPoints,
                             double customerWalletBalance,
                             double itemTotal,
                             double subTotal,
                             String customerNotes,
                             String postcode,
                             boolean isAutoPrint,
                             boolean isPrintOrderStatus,
                             boolean isPrintCheckboxesWithItems,
                             int printTextIncrementValue,
                             boolean isOrderAsap,
                             boolean isPrintBusiness,
                             boolean isPrintVatNum,
                             String brandVatNum,
                             boolean isReceiptTopClipperSpace,
                             boolean isPrintOrderItemsTotal,
                             boolean isPrintOrderSubTotal,
                             boolean isPrintOrderTip,
                             boolean isPrintCarrierBagCharges,
                             boolean isCompleteOrderPrint,
                             boolean isGuestCustomer,
                             int previousOrderCount,
                             boolean isGeneralReceiptItemsPrintSizeSmall,
                             boolean isCustomerSectionPrintAtTop,
                             boolean showPaymentStatusKitchenReceipt,
                             int kitchenPrintTextIncrementValue,
                             String tableFinalString,
                             double voucherAmount,
                             double eposCardAmount,
                             double eposCashAmount,
                             boolean isBusinessCheckout,
                             double refundAmount,
                             boolean isPartialRefund,
                             boolean isFullRefund,
                             double bookingAmount,
                             int mobilePrintTextIncrementValue,
                             int mobileKitchenPrintTextIncrementValue,
                             int seatCapacity,
                             boolean isFromCheckout,
                             String accountNo,
                             String restaurantName,
                             String giftAmountLabel,
                             double cupAmount,
                             double fixedVatAmount,
                             boolean isFromNewPaymentPopupFromCheckout,
                             double fixedVatPercentage,
                             boolean isCardOverCounter,
                             String discountPercentageLabel,
                             String promoNameUsed,
                             boolean isFromReleaseTableBtn,
                             boolean isFromCheckoutMainBtn,
                             boolean isFromCheckoutMainPrintBtn,
                             boolean isFromCheckoutPaymentBtn,
                             boolean isFromFirebaseNotification,
                             boolean isFromAutoRefresh,
                             boolean isFromOrderSplitReceipt,
                             boolean isFromOrderPrintBtn,
                             boolean isFromOrderCompletedBtn,
                             boolean isFromOrderDetailPrintBtn,
                             boolean isFromOrderDetailCompletedBtn,
                             boolean isFromOrderDetailPaymentBtn,
                             boolean isFromCheckoutUpdateBtn,
                             String customerAddressDescription,
                             double onlineCardAmount,
                             double onlineCashAmount) {
        // Plain reference assignment. The receipt and the caller share the same list object, and a
        // null argument is kept as null.
        this.orderItemReceiptModels = orderItemReceiptModels;
        this.customerName = customerName;
        this.customerEmail = customerEmail;
        this.customerContact = customerContact;
        // The address is assigned here but arrives as the parameter after orderDeliverySchedule.
        // Match callers to the parameter list, not to this assignment sequence.
        this.orderDeliveryAddress = orderDeliveryAddress;
        this.orderType = orderType;
        this.orderPlaceTime = orderPlaceTime;
        this.orderPaymentType = orderPaymentType;
        this.orderDeliverySchedule = orderDeliverySchedule;
        this.orderId = orderId;
        this.totalBill = totalBill;
        this.orderStatus = orderStatus;
        this.giftTotalAmount = giftTotalAmount;
        this.postageAndPackaging = postageAndPackaging;
        this.tipAmount = tipAmount;
        this.carrierBagCharges = carrierBagCharges;
        this.vatAmount = vatAmount;
        this.serviceCharges = serviceCharges;
        this.discountAmount = discountAmount;
        this.promoTotal = promoTotal;
        this.customerLoyaltyPoints = customerLoyaltyPoints;
        this.customerWalletBalance = customerWalletBalance;
        this.itemTotal = itemTotal;
        this.subTotal = subTotal;
        this.customerNotes = customerNotes;
        this.postcode = postcode;
        this.isAutoPrint = isAutoPrint;
        this.isPrintOrderStatus = isPrintOrderStatus;
        this.isPrintCheckboxesWithItems = isPrintCheckboxesWithItems;
        this.printTextIncrementValue = printTextIncrementValue;
        this.isOrderAsap = isOrderAsap;
        // This is the one place where a parameter name differs from its field. isPrintBusiness is
        // stored into isPrintBusinessPhone.
        this.isPrintBusinessPhone = isPrintBusiness;
        this.isPrintVatNum = isPrintVatNum;
        this.brandVatNum = brandVatNum;
        this.isReceiptTopClipperSpace = isReceiptTopClipperSpace;
        this.isPrintOrderItemsTotal = isPrintOrderItemsTotal;
        this.isPrintOrderSubTotal = isPrintOrderSubTotal;
        this.isPrintOrderTip = isPrintOrderTip;
        this.isPrintCarrierBagCharges = isPrintCarrierBagCharges;
        this.isCompleteOrderPrint = isCompleteOrderPrint;
        this.isGuestCustomer = isGuestCustomer;
        this.previousOrderCount = previousOrderCount;
        this.isGeneralReceiptItemsPrintSizeSmall = isGeneralReceiptItemsPrintSizeSmall;
        this.isCustomerSectionPrintAtTop = isCustomerSectionPrintAtTop;
        this.showPaymentStatusKitchenReceipt = showPaymentStatusKitchenReceipt;
        this.kitchenPrintTextIncrementValue = kitchenPrintTextIncrementValue;
        this.tableFinalString = tableFinalString;
        this.voucherAmount = voucherAmount;
        this.eposCardAmount = eposCardAmount;
        this.eposCashAmount = eposCashAmount;
        this.isBusinessCheckout = isBusinessCheckout;
        this.refundAmount = refundAmount;
        this.isPartialRefund = isPartialRefund;
        this.isFullRefund = isFullRefund;
        this.bookingAmount = bookingAmount;
        this.mobilePrintTextIncrementValue = mobilePrintTextIncrementValue;
        this.mobileKitchenPrintTextIncrementValue = mobileKitchenPrintTextIncrementValue;
        this.seatCapacity = seatCapacity;
        this.isFromCheckout = isFromCheckout;
        this.accountNo = accountNo;
        this.restaurantName = restaurantName;
        this.giftAmountLabel = giftAmountLabel;
        this.cupAmount = cupAmount;
        // The fixed amount and the fixed percentage are stored independently of vatAmount. Neither
        // is computed from the other here.
        this.fixedVatAmount = fixedVatAmount;
        this.isFromNewPaymentPopupFromCheckout = isFromNewPaymentPopupFromCheckout;
        this.fixedVatPercentage = fixedVatPercentage;
        this.isCardOverCounter = isCardOverCounter;
        this.discountPercentageLabel = discountPercentageLabel;
        this.promoNameUsed = promoNameUsed;
        this.isFromReleaseTableBtn = isFromReleaseTableBtn;
        this.isFromCheckoutMainBtn = isFromCheckoutMainBtn;
        this.isFromCheckoutMainPrintBtn = isFromCheckoutMainPrintBtn;
        this.isFromCheckoutPaymentBtn = isFromCheckoutPaymentBtn;
        this.isFromFirebaseNotification = isFromFirebaseNotification;
        this.isFromAutoRefresh = isFromAutoRefresh;
        this.isFromOrderSplitReceipt = isFromOrderSplitReceipt;
        this.isFromOrderPrintBtn = isFromOrderPrintBtn;
        this.isFromOrderCompletedBtn = isFromOrderCompletedBtn;
        this.isFromOrderDetailPrintBtn = isFromOrderDetailPrintBtn;
        this.isFromOrderDetailCompletedBtn = isFromOrderDetailCompletedBtn;
        this.isFromOrderDetailPaymentBtn = isFromOrderDetailPaymentBtn;
        this.isFromCheckoutUpdateBtn = isFromCheckoutUpdateBtn;
        this.customerAddressDescription = customerAddressDescription;
        this.onlineCardAmount = onlineCardAmount;
        this.onlineCashAmount = onlineCashAmount;
    }

    /**
     * Returns the value from the full constructor, or 0 after the empty one, since no setter
     * exists.
     */
    public int getOrderId() {
        return orderId;
    }

    /**
     * Leaves every field at its Java default (null, 0, 0.0 or false) except finalNotes, which is
     * already an empty string. The constructor-only fields can never be filled on an object made
     * this way.
     */
    public OrderReceiptModel() {
    }

    /**
     * Hands back the stored reference, not a copy. Callers that add or remove items change the
     * list this receipt holds. The result is null after the empty constructor.
     */
    public List<OrderItemReceiptModel> getOrderItemReceiptModels() {
        return orderItemReceiptModels;
    }

    public double getGiftTotalAmount() {
        return giftTotalAmount;
    }

    /**
     * One of the few amount setters declared before its neighbours. Like the others, it overwrites
     * without touching totalBill or any other total.
     */
    public void setGiftTotalAmount(double giftTotalAmount) {
        this.giftTotalAmount = giftTotalAmount;
    }

    public String getCustomerContact() {
        return customerContact;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getOrderDeliveryAddress() {
        return orderDeliveryAddress;
    }

    public String getOrderPaymentType() {
        return orderPaymentType;
    }

    public String getOrderPlaceTime() {
        return orderPlaceTime;
    }

    public String getOrderDeliverySchedule() {
        return orderDeliverySchedule;
    }

    public String getOrderType() {
        return orderType;
    }

    public boolean isAutoPrint() {
        return isAutoPrint;
    }

    /**
     * Plain overwrite with no side effects. Setting the flag here does not trigger any printing in
     * this class.
     */
    public void setAutoPrint(boolean autoPrint) {
        isAutoPrint = autoPrint;
    }

    public boolean isPrintOrderStatus() {
        return isPrintOrderStatus;
    }

    public void setPrintOrderStatus(boolean printOrderStatus) {
        isPrintOrderStatus = printOrderStatus;
    }

    public boolean isPrintCheckboxesWithItems() {
        return isPrintCheckboxesWithItems;
    }

    public void setPrintCheckboxesWithItems(boolean printCheckboxesWithItems) {
        isPrintCheckboxesWithItems = printCheckboxesWithItems;
    }

    /**
     * Returns the stored total as given at construction. It is not recalculated from tipAmount,
     * vatAmount, discountAmount or the other adjustable amounts.
     */
    public double getTotalBill() {
        return totalBill;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public double getPostageAndPackaging() {
        return postageAndPackaging;
    }

    public void setPostageAndPackaging(double postageAndPackaging) {
        this.postageAndPackaging = postageAndPackaging;
    }

    public double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public double getCarrierBagCharges() {
        return carrierBagCharges;
    }

    public void setCarrierBagCharges(double carrierBagCharges) {
        this.carrierBagCharges = carrierBagCharges;
    }

    public double getVatAmount() {
        return vatAmount;
    }

    public void setVatAmount(double vatAmount) {
        this.vatAmount = vatAmount;
    }

    public double getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(double serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    /**
     * Stores the amount only. discountPercentageLabel is a separate String and is not updated to
     * match.
     */
    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getPromoTotal() {
        return promoTotal;
    }

    public void setPromoTotal(double promoTotal) {
        this.promoTotal = promoTotal;
    }

    public double getCustomerLoyaltyPoints() {
        return customerLoyaltyPoints;
    }

    public void setCustomerLoyaltyPoints(double customerLoyaltyPoints) {
        this.customerLoyaltyPoints = customerLoyaltyPoints;
    }

    public double getCustomerWalletBalance() {
        return customerWalletBalance;
    }

    public void setCustomerWalletBalance(double customerWalletBalance) {
        this.customerWalletBalance = customerWalletBalance;
    }

    public double getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(double itemTotal) {
        this.itemTotal = itemTotal;
    }

    /**
     * subTotal and itemTotal are independent fields. For example, setting itemTotal to 10.0 leaves
     * subTotal at whatever it held before.
     */
    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    public String getCustomerNotes() {
        return customerNotes;
    }

    public void setCustomerNotes(String customerNotes) {
        this.customerNotes = customerNotes;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    /**
     * Returns the general increment value only. The kitchen and mobile variants have their own
     * getters, so changing this one leaves them unchanged.
     */
    public int getPrintTextIncrementValue() {
        return printTextIncrementValue;
    }

    public void setPrintTextIncrementValue(int printTextIncrementValue) {
        this.printTextIncrementValue = printTextIncrementValue;
    }

    public boolean isOrderAsap() {
        return isOrderAsap;
    }

    public void setOrderAsap(boolean orderAsap) {
        isOrderAsap = orderAsap;
    }

    public String getBrandVatNum() {
        return brandVatNum;
    }

    public void setBrandVatNum(String brandVatNum) {
        this.brandVatNum = brandVatNum;
    }

    /**
     * The getter keeps the field's full name, unlike the constructor parameter and setter
     * parameter, which use printBusiness.
     */
    public boolean isPrintBusinessPhone() {
        return isPrintBusinessPhone;
    }

    public void setPrintBusinessPhone(boolean printBusiness) {
        isPrintBusinessPhone = printBusiness;
    }

    public boolean isPrintVatNum() {
        return isPrintVatNum;
    }

    public void setPrintVatNum(boolean printVatNum) {
        isPrintVatNum = printVatNum;
    }

    public boolean isReceiptTopClipperSpace() {
        return isReceiptTopClipperSpace;
    }

    public void setReceiptTopClipperSpace(boolean receiptTopClipperSpace) {
        isReceiptTopClipperSpace = receiptTopClipperSpace;
    }

    public boolean isPrintOrderItemsTotal() {
        return isPrintOrderItemsTotal;
    }

    public void setPrintOrderItemsTotal(boolean printOrderItemsTotal) {
        isPrintOrderItemsTotal = printOrderItemsTotal;
    }

    public boolean isPrintOrderSubTotal() {
        return isPrintOrderSubTotal;
    }

    public void setPrintOrderSubTotal(boolean printOrderSubTotal) {
        isPrintOrderSubTotal = printOrderSubTotal;
    }

    public boolean isPrintOrderTip() {
        return isPrintOrderTip;
    }

    public void setPrintOrderTip(boolean printOrderTip) {
        isPrintOrderTip = printOrderTip;
    }

    public boolean isPrintCarrierBagCharges() {
        return isPrintCarrierBagCharges;
    }

    public void setPrintCarrierBagCharges(boolean printCarrierBagCharges) {
        isPrintCarrierBagCharges = printCarrierBagCharges;
    }

    public boolean isCompleteOrderPrint() {
        return isCompleteOrderPrint;
    }

    public void setCompleteOrderPrint(boolean completeOrderPrint) {
        isCompleteOrderPrint = completeOrderPrint;
    }

    public boolean isGuestCustomer() {
        return isGuestCustomer;
    }

    public void setGuestCustomer(boolean guestCustomer) {
        isGuestCustomer = guestCustomer;
    }

    public int getPreviousOrderCount() {
        return previousOrderCount;
    }

    public void setPreviousOrderCount(int previousOrderCount) {
        this.previousOrderCount = previousOrderCount;
    }

    public boolean isGeneralReceiptItemsPrintSizeSmall() {
        return isGeneralReceiptItemsPrintSizeSmall;
    }

    public void setGeneralReceiptItemsPrintSizeSmall(boolean generalReceiptItemsPrintSizeSmall) {
        isGeneralReceiptItemsPrintSizeSmall = generalReceiptItemsPrintSizeSmall;
    }

    public boolean isCustomerSectionPrintAtTop() {
        return isCustomerSectionPrintAtTop;
    }

    public void setCustomerSectionPrintAtTop(boolean customerSectionPrintAtTop) {
        isCustomerSectionPrintAtTop = customerSectionPrintAtTop;
    }

    public int getKitchenPrintTextIncrementValue() {
        return kitchenPrintTextIncrementValue;
    }

    public void setKitchenPrintTextIncrementValue(int kitchenPrintTextIncrementValue) {
        this.kitchenPrintTextIncrementValue = kitchenPrintTextIncrementValue;
    }

    /**
     * The getter adds an "is" prefix that the field does not have. Reflection by field name and by
     * getter name will therefore see different names.
     */
    public boolean isShowPaymentStatusKitchenReceipt() {
        return showPaymentStatusKitchenReceipt;
    }

    public void setShowPaymentStatusKitchenReceipt(boolean showPaymentStatusKitchenReceipt) {
        this.showPaymentStatusKitchenReceipt = showPaymentStatusKitchenReceipt;
    }

    public String getTableFinalString() {
        return tableFinalString;
    }

    /**
     * The string is stored as given with no formatting or null check.
     */
    public void setTableFinalString(String tableFinalString) {
        this.tableFinalString = tableFinalString;
    }

    public double getVoucherAmount() {
        return voucherAmount;
    }

    public void setVoucherAmount(double voucherAmount) {
        this.voucherAmount = voucherAmount;
    }

    public double getEposCardAmount() {
        return eposCardAmount;
    }

    public void setEposCardAmount(double eposCardAmount) {
        this.eposCardAmount = eposCardAmount;
    }

    public double getEposCashAmount() {
        return eposCashAmount;
    }

    public void setEposCashAmount(double eposCashAmount) {
        this.eposCashAmount = eposCashAmount;
    }

    public boolean isBusinessCheckout() {
        return isBusinessCheckout;
    }

    public void setBusinessCheckout(boolean businessCheckout) {
        isBusinessCheckout = businessCheckout;
    }

    public double getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(double refundAmount) {
        this.refundAmount = refundAmount;
    }

    /**
     * Reports only its own flag. Check isFullRefund separately, because both can be true together.
     */
    public boolean isPartialRefund() {
        return isPartialRefund;
    }

    public void setPartialRefund(boolean partialRefund) {
        isPartialRefund = partialRefund;
    }

    public boolean isFullRefund() {
        return isFullRefund;
    }

    /**
     * Changing this flag does not change refundAmount or isPartialRefund.
     */
    public void setFullRefund(boolean fullRefund) {
        isFullRefund = fullRefund;
    }

    public double getBookingAmount() {
        return bookingAmount;
    }

    public void setBookingAmount(double bookingAmount) {
        this.bookingAmount = bookingAmount;
    }

    public int getMobilePrintTextIncrementValue() {
        return mobilePrintTextIncrementValue;
    }

    public void setMobilePrintTextIncrementValue(int mobilePrintTextIncrementValue) {
        this.mobilePrintTextIncrementValue = mobilePrintTextIncrementValue;
    }

    public int getMobileKitchenPrintTextIncrementValue() {
        return mobileKitchenPrintTextIncrementValue;
    }

    public void setMobileKitchenPrintTextIncrementValue(int mobileKitchenPrintTextIncrementValue) {
        this.mobileKitchenPrintTextIncrementValue = mobileKitchenPrintTextIncrementValue;
    }

    public int getSeatCapacity() {
        return seatCapacity;
    }

    public void setSeatCapacity(int seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    public boolean isFromCheckout() {
        return isFromCheckout;
    }

    /**
     * Unlike the later origin flags, isFromCheckout has a setter, so it can be changed after
     * construction.
     */
    public void setFromCheckout(boolean fromCheckout) {
        isFromCheckout = fromCheckout;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getRestaurantName() {
        return restaurantName;
    }

    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    public String getGiftAmountLabel() {
        return giftAmountLabel;
    }

    public void setGiftAmountLabel(String giftAmountLabel) {
        this.giftAmountLabel = giftAmountLabel;
    }

    public double getCupAmount() {
        return cupAmount;
    }

    public void setCupAmount(double cupAmount) {
        this.cupAmount = cupAmount;
    }

    public int getCurrentAttachedPrinterNum() {
        return currentAttachedPrinterNum;
    }

    /**
     * The only way to give this field a value, since neither constructor sets it. There is no
     * range check, so negative numbers are kept.
     */
    public void setCurrentAttachedPrinterNum(int currentAttachedPrinterNum) {
        this.currentAttachedPrinterNum = currentAttachedPrinterNum;
    }

    public double getFixedVatAmount() {
        return fixedVatAmount;
    }

    public void setFixedVatAmount(double fixedVatAmount) {
        this.fixedVatAmount = fixedVatAmount;
    }

    public boolean isFromNewPaymentPopupFromCheckout() {
        return isFromNewPaymentPopupFromCheckout;
    }

    /**
     * Also settable after construction, unlike the origin flags that follow the promo fields.
     */
    public void setFromNewPaymentPopupFromCheckout(boolean fromNewPaymentPopupFromCheckout) {
        isFromNewPaymentPopupFromCheckout = fromNewPaymentPopupFromCheckout;
    }

    public double getFixedVatPercentage() {
        return fixedVatPercentage;
    }

    /**
     * Stored on its own. fixedVatAmount is not recalculated from it, so the two can disagree.
     */
    public void setFixedVatPercentage(double fixedVatPercentage) {
        this.fixedVatPercentage = fixedVatPercentage;
    }

    public boolean isCardOverCounter() {
        return isCardOverCounter;
    }

    public void setCardOverCounter(boolean cardOverCounter) {
        isCardOverCounter = cardOverCounter;
    }

    public String getDiscountPercentageLabel() {
        return discountPercentageLabel;
    }

    public void setDiscountPercentageLabel(String discountPercentageLabel) {
        this.discountPercentageLabel = discountPercentageLabel;
    }

    public String getPromoNameUsed() {
        return promoNameUsed;
    }

    public void setPromoNameUsed(String promoNameUsed) {
        this.promoNameUsed = promoNameUsed;
    }

    public boolean isBothPrinterAttached() {
        return isBothPrinterAttached;
    }

    /**
     * The only writer of this flag, since neither constructor includes it.
     */
    public void setBothPrinterAttached(boolean bothPrinterAttached) {
        isBothPrinterAttached = bothPrinterAttached;
    }

    /**
     * The origin-flag getters from here to isFromCheckoutUpdateBtn are read-only views of
     * constructor values. Each one returns false on an object built with the empty constructor.
     */
    public boolean isFromCheckoutMainPrintBtn() {
        return isFromCheckoutMainPrintBtn;
    }

    public boolean isFromReleaseTableBtn() {
        return isFromReleaseTableBtn;
    }

    public boolean isFromCheckoutMainBtn() {
        return isFromCheckoutMainBtn;
    }

    public boolean isFromCheckoutPaymentBtn() {
        return isFromCheckoutPaymentBtn;
    }

    public boolean isFromFirebaseNotification() {
        return isFromFirebaseNotification;
    }

    public boolean isFromAutoRefresh() {
        return isFromAutoRefresh;
    }

    public boolean isFromOrderSplitReceipt() {
        return isFromOrderSplitReceipt;
    }

    public boolean isFromOrderPrintBtn() {
        return isFromOrderPrintBtn;
    }

    public boolean isFromOrderCompletedBtn() {
        return isFromOrderCompletedBtn;
    }

    public boolean isFromOrderDetailPrintBtn() {
        return isFromOrderDetailPrintBtn;
    }

    public boolean isFromOrderDetailCompletedBtn() {
        return isFromOrderDetailCompletedBtn;
    }

    public boolean isFromOrderDetailPaymentBtn() {
        return isFromOrderDetailPaymentBtn;
    }

    public boolean isFromCheckoutUpdateBtn() {
        return isFromCheckoutUpdateBtn;
    }

    public String getFinalNotes() {
        return finalNotes;
    }

    /**
     * Accepts any value, including null. After a null is passed, getFinalNotes returns null
     * instead of the initial empty string.
     */
    public void setFinalNotes(String finalNotes) {
        this.finalNotes = finalNotes;
    }

    /**
     * Constructor-only, so this is null after the empty constructor.
     */
    public String getCustomerAddressDescription() {
        return customerAddressDescription;
    }

    /**
     * Like onlineCashAmount below, this returns the constructor value unchanged. It is 0.0 when
     * the empty constructor was used, and no setter can change it.
     */
    public double getOnlineCardAmount() {
        return onlineCardAmount;
    }

    public double getOnlineCashAmount() {
        return onlineCashAmount;
    }
}
