/*
 * Holds order-taking, receipt-printing, slot and service-charge settings as a mutable object that
 * Jackson reads from and writes to one JSON object, whose keys come from the JsonProperty names
 * rather than the Java names. Apart from the additional-properties pair, each accessor only reads
 * or writes one field, with no checks, defaults or links between fields. Any rule tying values
 * together, such as a charge and its enabled flag, is left to callers. Keys the class does not
 * declare are collected by the any-setter into a map and written back by the any-getter, so they
 * survive a read-then-write round trip.
 */
package com.pritano.business.model.SettingModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NON_NULL leaves out every property whose value is null, so an unset Boolean, Integer, Double,
 * String or List disappears from the output instead of appearing as null. Primitive boolean fields
 * are never null, so they are always written, as false until set. The property order affects
 * output only and has no effect on reading. Properties not named in the list, such as
 * OrderSubTotalPrint, are written after the listed ones, and the any-getter entries come last.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
"Active",
"acceptDefault",
"homeDeliveryActive",
"click&CollectActive",
"tableOrderActive",
"PrintTipAmount",
"PrintCarrierBagCharges",
"ISOCurrencyCode",
"PaymentGateway",
"BrandVatNumber",
"PrintBrandVatNumber",
"PrintBusinessPhone",
"GeneralReceiptItemsPrintSizeSmall",
"CustomerSectionPrintAtTop",
"IsPrinterAutoDiscovery",
"KitchenReceipt",
"ShowPendingOrdersAlertPopUp",
"ShowPaymentStatusKitchenReceipt",
"RejectPaidOrders",
"RefreshOrderList",
"PrintOrderStatus",
"PrintCheckBox",
"PrintTextIncrement",
"KitchenPrintTextIncrement",
"IsAutoPrint",
"PrintFutureOrders",
"NoOfPrintCopies",
"PrintRecieptWithCompleteButton",
"OrderSpeed",
"CarrierBagCharges",
"ShowTipSection",
"ShowUpdateTimeOnSlot",
"MinDeliveryTime",
"MinCollectionTime",
"MaxOrderPerDeliverySlot",
"MaxOrderPerCollectionSlot",
"MinDeliveryOrderAmount",
"MinCollectionOrderAmount",
"OrderRefreshTime",
"DeliveryServiceCharges",
"CollectionServiceCharges",
"ReceiptTopClipperSpace",
"OrderItemsTotalPrint",
"IsPrinterBuzzer",
"PrinterBuzzerRepeatTime",
"CashCardSplit","MainTabs","Allergens",
"ShowDineIn",
"ShowSearchInPhoneOrder",
"DineInActive",
"CombinedOrderList",
"BrandVatPercentage",
"MobilePrintTextIncrement",
"MobileKitchenPrintTextIncrement",
"EposRoundUpTotalBill",
"EposCollectionServiceChargesEnabled",
"EposDeliveryServiceChargesEnabled",
"EposDineInServiceChargesByPercentageEnabled",
"MinEPOSDeliveryOrderAmount",
"MinEPOSCollectionOrderAmount",
"ShowWalkIn",
"walkInActive",
"EposWalkInServiceChargesEnabled",
"WalkInServiceCharges","MinWalkInTime","MaxOrderPerWalkInSlot",
"MinWalkInOrderAmount","MinEPOSWalkInOrderAmount", "NumberOfKitchenPrintCopies", "eatInActive", "EatInServiceCharges","MinEatInTime","MaxOrderPerEatInSlot","MinEatInOrderAmount"})
public class OrderSettings {

    // The field name starts with a capital letter, unlike its neighbours. The shared JsonProperty
    // name on the field and its accessors fixes the JSON key whatever Java name the accessors derive.
    @JsonProperty("PrintFutureOrders")
    private Boolean PrintFutureOrders;

    // This key starts in lower case, unlike most keys here. Jackson matches names case-sensitively
    // by default, so a sender writing AcceptDefault would not fill this field, and the value would
    // land in additionalProperties instead.
    @JsonProperty("acceptDefault")
    private Boolean acceptDefault;
    // The Java name is lower case and the key is capitalised. The same annotation on the field and
    // both accessors keeps them as one property under Active.
    @JsonProperty("Active")
    private Boolean active;
    @JsonProperty("BrandVatNumber")
    private String brandVatNumber;
    // Held as a Double, so both 20 and 20.5 are read as given. No range is enforced, so negative
    // values or values above 100 are kept unchanged.
    @JsonProperty("BrandVatPercentage")
    private Double brandVatPercentage;
    // Its accessors carry no annotation. Jackson joins them to this field through the shared
    // implied name carrierBagCharges, so the key stays CarrierBagCharges.
    @JsonProperty("CarrierBagCharges")
    private Double carrierBagCharges;
    @JsonProperty("CashCardSplit")
    private Boolean cashCardSplit;
    // An ampersand cannot appear in a Java name, so this annotation and the matching ones on both
    // accessors are the only link between clickCollectActive and the click&CollectActive key.
    @JsonProperty("click&CollectActive")
    private Boolean clickCollectActive;
    @JsonProperty("CollectionServiceCharges")
    private Double collectionServiceCharges;
    @JsonProperty("CustomerSectionPrintAtTop")
    private Boolean customerSectionPrintAtTop;
    // Nothing here ties this amount to EposDeliveryServiceChargesEnabled. A charge can be stored
    // while that flag is false or null, and the reverse is also possible.
    @JsonProperty("DeliveryServiceCharges")
    private Double deliveryServiceCharges;

    // This is a lower-case key like acceptDefault. Its accessors are unannotated and are joined to
    // the field by the implied name eatInActive.
    @JsonProperty("eatInActive")
    private Boolean eatInActive;

    @JsonProperty("EatInServiceCharges")
    private Double eatInServiceCharges;

    // This is a Boolean wrapper, so three states are possible: true, false, or null when the key
    // is absent. Null is dropped from the output under NON_NULL.
    @JsonProperty("EposCollectionServiceChargesEnabled")
    private Boolean eposCollectionServiceChargesEnabled;
    @JsonProperty("EposDeliveryServiceChargesEnabled")
    private Boolean eposDeliveryServiceChargesEnabled;
    // This is only a flag. The class holds no separate dine-in charge amount beside it.
    @JsonProperty("EposDineInServiceChargesByPercentageEnabled")
    private Boolean eposDineInServiceChargesByPercentageEnabled;
    @JsonProperty("EposRoundUpTotalBill")
    private Boolean eposRoundUpTotalBill;
    @JsonProperty("EposWalkInServiceChargesEnabled")
    private Boolean eposWalkInServiceChargesEnabled;
    @JsonProperty("GeneralReceiptItemsPrintSizeSmall")
    private Boolean generalReceiptItemsPrintSizeSmall;
    @JsonProperty("homeDeliveryActive")
    private Boolean homeDeliveryActive;
    // Held as an Integer, so the key expects a number. A non-numeric string here makes Jackson
    // fail the whole read. The accessors' all-capital prefix gives Jackson a different implied
    // name, so the annotation on all three members is what keeps them together.
    @JsonProperty("ISOCurrencyCode")
    private Integer iSOCurrencyCode;
    // The field name carries an is-prefix, but the accessors getAutoPrint and setAutoPrint imply
    // the name autoPrint. Without the same annotation on all three, Jackson would treat them as
    // two properties.
    @JsonProperty("IsAutoPrint")
    private Boolean isAutoPrint;
    // This is a primitive boolean, so it is never null and is always written even under NON_NULL.
    // It reads false when the key is absent, and under Jackson's default settings a JSON null also
    // becomes false.
    @JsonProperty("CombinedOrderList")
    private boolean isCombinedOrderList;
    // This is a primitive like CombinedOrderList, so an absent key and an explicit false cannot be
    // told apart after reading.
    @JsonProperty("DineInActive")
    private boolean isDineInActive;
    // This is a Boolean wrapper and may be null. It is read through getPrinterAutoDiscovery, which
    // returns the stored value unchanged.
    @JsonProperty("IsPrinterAutoDiscovery")
    private Boolean isPrinterAutoDiscovery;
    @JsonProperty("IsPrinterBuzzer")
    private Boolean isPrinterBuzzer;
    // This is a primitive and always written, unlike the Boolean ShowWalkIn, which is omitted when
    // null.
    @JsonProperty("ShowDineIn")
    private boolean isShowDineIn;
    @JsonProperty("ShowSearchInPhoneOrder")
    private boolean isShowSearchInPhoneOrder;
    // This is one of four separate text-increment values: general, kitchen, mobile and mobile
    // kitchen. None falls back to another when null.
    @JsonProperty("KitchenPrintTextIncrement")
    private Integer kitchenPrintTextIncrement;
    // This is a primitive boolean, so the plain is-getter isKitchenReceipt is picked up by Jackson
    // under the implied name kitchenReceipt. That joins it to this field's key.
    @JsonProperty("KitchenReceipt")
    private boolean kitchenReceipt;
    // This is a per-slot cap that is null when unset. No lower bound is enforced, so 0 or a
    // negative number is stored as given.
    @JsonProperty("MaxOrderPerCollectionSlot")
    private Integer maxOrderPerCollectionSlot;
    @JsonProperty("MaxOrderPerDeliverySlot")
    private Integer maxOrderPerDeliverySlot;

    @JsonProperty("MaxOrderPerEatInSlot")
    private Integer maxOrderPerEatInSlot;

    @JsonProperty("MaxOrderPerWalkInSlot")
    private Integer maxOrderPerWalkInSlot;
    // This is an Integer, unlike the Double charges, so fractional minimums cannot be held. The
    // class attaches no unit to the number.
    @JsonProperty("MinCollectionOrderAmount")
    private Integer minCollectionOrderAmount;
    // This is null when unset. It is stored separately from the delivery, walk-in and eat-in
    // minimum times, which have no shared default.
    @JsonProperty("MinCollectionTime")
    private Integer minCollectionTime;
    @JsonProperty("MinDeliveryOrderAmount")
    private Integer minDeliveryOrderAmount;

    @JsonProperty("MinDeliveryTime")
    private Integer minDeliveryTime;

    // This is kept apart from MinCollectionOrderAmount. The class holds both values and never
    // derives one from the other.
    @JsonProperty("MinEPOSCollectionOrderAmount")
    private Integer minEPOSCollectionOrderAmount;
    @JsonProperty("MinEPOSDeliveryOrderAmount")
    private Integer minEPOSDeliveryOrderAmount;
    @JsonProperty("MinEPOSWalkInOrderAmount")
    private Integer minEPOSWalkInOrderAmount;

    @JsonProperty("MinEatInOrderAmount")
    private Integer minEatInOrderAmount;

    @JsonProperty("MinEatInTime")
    private Integer minEatInTime;

    @JsonProperty("MinWalkInOrderAmount")
    private Integer minWalkInOrderAmount;

    @JsonProperty("MinWalkInTime")
    private Integer minWalkInTime;

    @JsonProperty("MobileKitchenPrintTextIncrement")
    private Integer mobileKitchenPrintTextIncrement;

    @JsonProperty("MobilePrintTextIncrement")
    private Integer mobilePrintTextIncrement;

    // This is the count for general receipts. Kitchen copies are counted separately in
    // numberOfKitchenPrintCopies, and neither value limits the other.
    @JsonProperty("NoOfPrintCopies")
    private Integer noOfPrintCopies;

    @JsonProperty("NumberOfKitchenPrintCopies")
    private Integer numberOfKitchenPrintCopies;

    @JsonProperty("OrderItemsTotalPrint")
    private Boolean orderItemsTotalPrint;
    @JsonProperty("OrderRefreshTime")
    private Integer orderRefreshTime;
    // This is free text, and any string is accepted, including an empty one.
    @JsonProperty("OrderSpeed")
    private String orderSpeed;

    // Its key is not in the class-level order list, so on output it follows every listed key.
    @JsonProperty("OrderSubTotalPrint")
    private Boolean orderSubTotalPrint;

    // This is stored as given, with no check against a set of known gateway names.
    @JsonProperty("PaymentGateway")
    private String paymentGateway;

    // Its getter uses an is-prefix but returns a Boolean, so it can still yield null.
    @JsonProperty("PrintBrandVatNumber")
    private Boolean printBrandVatNumber;

    @JsonProperty("PrintBusinessPhone")
    private Boolean printBusinessPhone;

    @JsonProperty("PrintCarrierBagCharges")
    private Boolean printCarrierBagCharges;

    // This is a primitive, so it reads false until set and is always present in the output.
    @JsonProperty("PrintCheckBox")
    private boolean printCheckBox;

    @JsonProperty("PrintOrderStatus")
    private boolean printOrderStatus;
    // The key keeps this exact spelling. Renaming the Java field leaves the JSON unchanged, but
    // editing the annotation changes the key that readers and writers must use.
    @JsonProperty("PrintRecieptWithCompleteButton")
    private Boolean printRecieptWithCompleteButton;

    @JsonProperty("PrintTextIncrement")
    private Integer printTextIncrement;
    @JsonProperty("PrintTipAmount")
    private Boolean printTipAmount;

    // This is stored even when IsPrinterBuzzer is false or null. Nothing here clears it or checks
    // the two values together.
    @JsonProperty("PrinterBuzzerRepeatTime")
    private Integer printerBuzzerRepeatTime;

    @JsonProperty("ReceiptTopClipperSpace")
    private Boolean receiptTopClipperSpace;

    // This is a primitive, so after reading, false cannot be told apart from an absent key.
    @JsonProperty("RefreshOrderList")
    private boolean refreshOrderList;
    @JsonProperty("RejectPaidOrders")
    private boolean rejectPaidOrders;
    @JsonProperty("ShowPaymentStatusKitchenReceipt")
    private boolean showPaymentStatusKitchenReceipt;
    @JsonProperty("ShowPendingOrdersAlertPopUp")
    private boolean showPendingOrdersAlertPopUp;
    // The accessors below carry no annotation, so this field's annotation alone sets the key
    // ShowTipSection.
    @JsonProperty("ShowTipSection")
    private Boolean showTipSection;
    @JsonProperty("ShowUpdateTimeOnSlot")
    private Boolean showUpdateTimeOnSlot;
    @JsonProperty("ShowWalkIn")
    private Boolean showWalkIn;
    // This is a lower-case key. JSON senders must match its exact case.
    @JsonProperty("tableOrderActive")
    private Boolean tableOrderActive;
    @JsonProperty("walkInActive")
    private Boolean walkInActive;
    @JsonProperty("WalkInServiceCharges")
    private Double walkInServiceCharges;
    // This starts as null, so MainTabs is left out of the output until it is set. An empty list is
    // not null and is written as [].
    @JsonProperty("MainTabs")
    private List<String> mainTabs = null;
    // Each element is bound as OrderAllergensModel, whose own mapping decides its keys. The list
    // starts as null and is omitted until set.
    @JsonProperty("Allergens")
    private List<OrderAllergensModel> allergens = null;
    // This is the catch-all for keys with no declared property. JsonIgnore keeps it out of the
    // regular properties, so its entries appear only through the any-getter, flattened to the top
    // level. It is created at construction so that the any-setter can put into it without a null
    // check.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    // Returns null when Active was absent from the JSON or never set. Callers that unbox the
    // result into a boolean must check for null first, or they get a NullPointerException.
    @JsonProperty("Active")
    public Boolean getActive() {
        return active;
    }

    @JsonProperty("Active")
    public void setActive(Boolean active) {
        this.active = active;
    }

    @JsonProperty("acceptDefault")
    public Boolean getAcceptDefault() {
        return acceptDefault;
    }

    @JsonProperty("acceptDefault")
    public void setAcceptDefault(Boolean acceptDefault) {
        this.acceptDefault = acceptDefault;
    }

    // Jackson joins this unannotated getter to the annotated field through the implied name
    // showTipSection. Renaming only the method would make a second, separate property.
    public Boolean getShowTipSection() {
        return showTipSection;
    }

    public void setShowTipSection(Boolean showTipSection) {
        this.showTipSection = showTipSection;
    }

    @JsonProperty("ShowUpdateTimeOnSlot")
    public Boolean getShowUpdateTimeOnSlot() {
        return showUpdateTimeOnSlot;
    }

    @JsonProperty("ShowUpdateTimeOnSlot")
    public void setShowUpdateTimeOnSlot(Boolean showUpdateTimeOnSlot) {
        this.showUpdateTimeOnSlot = showUpdateTimeOnSlot;
    }

    // Returns the stored Double unchanged. Null means unset, not zero.
    public Double getCarrierBagCharges() {
        return carrierBagCharges;
    }

    public void setCarrierBagCharges(Double carrierBagCharges) {
        this.carrierBagCharges = carrierBagCharges;
    }

    @JsonProperty("homeDeliveryActive")
    public Boolean getHomeDeliveryActive() {
        return homeDeliveryActive;
    }

    @JsonProperty("homeDeliveryActive")
    public void setHomeDeliveryActive(Boolean homeDeliveryActive) {
        this.homeDeliveryActive = homeDeliveryActive;
    }

    @JsonProperty("click&CollectActive")
    public Boolean getClickCollectActive() {
        return clickCollectActive;
    }

    @JsonProperty("click&CollectActive")
    public void setClickCollectActive(Boolean clickCollectActive) {
        this.clickCollectActive = clickCollectActive;
    }

    @JsonProperty("tableOrderActive")
    public Boolean getTableOrderActive() {
        return tableOrderActive;
    }

    @JsonProperty("tableOrderActive")
    public void setTableOrderActive(Boolean tableOrderActive) {
        this.tableOrderActive = tableOrderActive;
    }

    public Boolean getPrintTipAmount() {
        return printTipAmount;
    }

    public void setPrintTipAmount(Boolean printTipAmount) {
        this.printTipAmount = printTipAmount;
    }

    public Boolean getPrintCarrierBagCharges() {
        return printCarrierBagCharges;
    }

    public void setPrintCarrierBagCharges(Boolean printCarrierBagCharges) {
        this.printCarrierBagCharges = printCarrierBagCharges;
    }

    // Returns the number exactly as read. The class does not check it against any list of codes.
    @JsonProperty("ISOCurrencyCode")
    public Integer getISOCurrencyCode() {
        return iSOCurrencyCode;
    }

    @JsonProperty("ISOCurrencyCode")
    public void setISOCurrencyCode(Integer iSOCurrencyCode) {
        this.iSOCurrencyCode = iSOCurrencyCode;
    }

    @JsonProperty("PaymentGateway")
    public String getPaymentGateway() {
        return paymentGateway;
    }

    @JsonProperty("PaymentGateway")
    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getBrandVatNumber() {
        return brandVatNumber;
    }

    public void setBrandVatNumber(String brandVatNumber) {
        this.brandVatNumber = brandVatNumber;
    }

    // Despite the is-prefix, this returns a Boolean that may be null, so using it directly in an
    // if condition throws when the value is unset.
    public Boolean isPrintBrandVatNumber() {
        return printBrandVatNumber;
    }

    public void setPrintBrandVatNumber(Boolean printBrandVatNumber) {
        this.printBrandVatNumber = printBrandVatNumber;
    }

    // This may return null. Its setter sits further down, after the pending-orders accessors.
    public Boolean isPrintBusinessPhone() {
        return printBusinessPhone;
    }

    // This returns a primitive, so it is false rather than null when the key was never supplied.
    public boolean isShowPendingOrdersAlertPopUp() {
        return showPendingOrdersAlertPopUp;
    }

    public void setShowPendingOrdersAlertPopUp(boolean showPendingOrdersAlertPopUp) {
        this.showPendingOrdersAlertPopUp = showPendingOrdersAlertPopUp;
    }

    public void setPrintBusinessPhone(Boolean printBusinessPhone) {
        this.printBusinessPhone = printBusinessPhone;
    }

    public Boolean getGeneralReceiptItemsPrintSizeSmall() {
        return generalReceiptItemsPrintSizeSmall;
    }

    public void setGeneralReceiptItemsPrintSizeSmall(Boolean generalReceiptItemsPrintSizeSmall) {
        this.generalReceiptItemsPrintSizeSmall = generalReceiptItemsPrintSizeSmall;
    }

    public Boolean getCustomerSectionPrintAtTop() {
        return customerSectionPrintAtTop;
    }

    public void setCustomerSectionPrintAtTop(Boolean customerSectionPrintAtTop) {
        this.customerSectionPrintAtTop = customerSectionPrintAtTop;
    }

    // The implied name printerAutoDiscovery differs from the field name isPrinterAutoDiscovery.
    // This annotation, repeated on the setter, keeps all three members on the key
    // IsPrinterAutoDiscovery.
    @JsonProperty("IsPrinterAutoDiscovery")
    public Boolean getPrinterAutoDiscovery() {
        return isPrinterAutoDiscovery;
    }

    @JsonProperty("IsPrinterAutoDiscovery")
    public void setPrinterAutoDiscovery(Boolean printerAutoDiscovery) {
        isPrinterAutoDiscovery = printerAutoDiscovery;
    }


    public boolean isKitchenReceipt() {
        return kitchenReceipt;
    }

    public void setKitchenReceipt(boolean kitchenReceipt) {
        this.kitchenReceipt = kitchenReceipt;
    }


    public boolean isShowPaymentStatusKitchenReceipt() {
        return showPaymentStatusKitchenReceipt;
    }

    public void setShowPaymentStatusKitchenReceipt(boolean showPaymentStatusKitchenReceipt) {
        this.showPaymentStatusKitchenReceipt = showPaymentStatusKitchenReceipt;
    }

    public boolean isRejectPaidOrders() {
        return rejectPaidOrders;
    }

    public void setRejectPaidOrders(boolean rejectPaidOrders) {
        this.rejectPaidOrders = rejectPaidOrders;
    }

    public boolean isRefreshOrderList() {
        return refreshOrderList;
    }

    public void setRefreshOrderList(boolean refreshOrderList) {
        this.refreshOrderList = refreshOrderList;
    }

    public boolean isPrintOrderStatus() {
        return printOrderStatus;
    }

    public void setPrintOrderStatus(boolean printOrderStatus) {
        this.printOrderStatus = printOrderStatus;
    }

    public boolean isPrintCheckBox() {
        return printCheckBox;
    }

    public void setPrintCheckBox(boolean printCheckBox) {
        this.printCheckBox = printCheckBox;
    }

    // Returns null when unset. Callers choosing a print size must supply their own fallback,
    // because no default is applied here.
    public Integer getPrintTextIncrement() {
        return printTextIncrement;
    }

    public void setPrintTextIncrement(Integer printTextIncrement) {
        this.printTextIncrement = printTextIncrement;
    }

    public Integer getKitchenPrintTextIncrement() {
        return kitchenPrintTextIncrement;
    }

    public void setKitchenPrintTextIncrement(Integer kitchenPrintTextIncrement) {
        this.kitchenPrintTextIncrement = kitchenPrintTextIncrement;
    }

    // Returns the field's own list reference, so a caller's changes to it show in this object and
    // in its next serialisation.
    public List<OrderAllergensModel> getAllergens() {
        return allergens;
    }

    // Stores the caller's list reference as is, so later changes made through that reference are
    // seen here too.
    public void setAllergens(List<OrderAllergensModel> allergens) {
        this.allergens = allergens;
    }

    // Without this annotation, the name autoPrint implied by this getter would not match the field
    // isAutoPrint, and Jackson would treat them as separate properties.
    @JsonProperty("IsAutoPrint")
    public Boolean getAutoPrint() {
        return isAutoPrint;
    }

    @JsonProperty("IsAutoPrint")
    public void setAutoPrint(Boolean autoPrint) {
        isAutoPrint = autoPrint;
    }

    @JsonProperty("PrintFutureOrders")
    public Boolean getPrintFutureOrders() {
        return PrintFutureOrders;
    }

    @JsonProperty("PrintFutureOrders")
    public void setPrintFutureOrders(Boolean printFutureOrders) {
        PrintFutureOrders = printFutureOrders;
    }

    public Boolean getPrintRecieptWithCompleteButton() {
        return printRecieptWithCompleteButton;
    }

    public void setPrintRecieptWithCompleteButton(Boolean printRecieptWithCompleteButton) {
        this.printRecieptWithCompleteButton = printRecieptWithCompleteButton;
    }

    // Returns null when unset. No lower bound is enforced, so 0 or a negative count comes back
    // exactly as stored.
    public Integer getNoOfPrintCopies() {
        return noOfPrintCopies;
    }

    public void setNoOfPrintCopies(Integer noOfPrintCopies) {
        this.noOfPrintCopies = noOfPrintCopies;
    }

    public String getOrderSpeed() {
        return orderSpeed;
    }

    public void setOrderSpeed(String orderSpeed) {
        this.orderSpeed = orderSpeed;
    }

    public Integer getMinDeliveryTime() {
        return minDeliveryTime;
    }

    public void setMinDeliveryTime(Integer minDeliveryTime) {
        this.minDeliveryTime = minDeliveryTime;
    }

    public Integer getMinCollectionTime() {
        return minCollectionTime;
    }

    public void setMinCollectionTime(Integer minCollectionTime) {
        this.minCollectionTime = minCollectionTime;
    }

    public Integer getMaxOrderPerDeliverySlot() {
        return maxOrderPerDeliverySlot;
    }

    public void setMaxOrderPerDeliverySlot(Integer maxOrderPerDeliverySlot) {
        this.maxOrderPerDeliverySlot = maxOrderPerDeliverySlot;
    }

    public Integer getMaxOrderPerCollectionSlot() {
        return maxOrderPerCollectionSlot;
    }

    public void setMaxOrderPerCollectionSlot(Integer maxOrderPerCollectionSlot) {
        this.maxOrderPerCollectionSlot = maxOrderPerCollectionSlot;
    }

    public Integer getMinDeliveryOrderAmount() {
        return minDeliveryOrderAmount;
    }

    public void setMinDeliveryOrderAmount(Integer minDeliveryOrderAmount) {
        this.minDeliveryOrderAmount = minDeliveryOrderAmount;
    }

    public Integer getMinCollectionOrderAmount() {
        return minCollectionOrderAmount;
    }

    public void setMinCollectionOrderAmount(Integer minCollectionOrderAmount) {
        this.minCollectionOrderAmount = minCollectionOrderAmount;
    }

    public Integer getOrderRefreshTime() {
        return orderRefreshTime;
    }

    public void setOrderRefreshTime(Integer orderRefreshTime) {
        this.orderRefreshTime = orderRefreshTime;
    }

    public Double getDeliveryServiceCharges() {
        return deliveryServiceCharges;
    }

    public void setDeliveryServiceCharges(Double deliveryServiceCharges) {
        this.deliveryServiceCharges = deliveryServiceCharges;
    }

    public Double getCollectionServiceCharges() {
        return collectionServiceCharges;
    }

    public void setCollectionServiceCharges(Double collectionServiceCharges) {
        this.collectionServiceCharges = collectionServiceCharges;
    }

    public Boolean getReceiptTopClipperSpace() {
        return receiptTopClipperSpace;
    }

    public void setReceiptTopClipperSpace(Boolean receiptTopClipperSpace) {
        this.receiptTopClipperSpace = receiptTopClipperSpace;
    }

    public Boolean getOrderItemsTotalPrint() {
        return orderItemsTotalPrint;
    }

    public void setOrderItemsTotalPrint(Boolean orderItemsTotalPrint) {
        this.orderItemsTotalPrint = orderItemsTotalPrint;
    }

    // This is unannotated. It is joined to the annotated field through the implied name
    // orderSubTotalPrint.
    public Boolean getOrderSubTotalPrint() {
        return orderSubTotalPrint;
    }

    public void setOrderSubTotalPrint(Boolean orderSubTotalPrint) {
        this.orderSubTotalPrint = orderSubTotalPrint;
    }

    // The same naming split as IsPrinterAutoDiscovery applies: the field is isPrinterBuzzer and
    // the accessors imply printerBuzzer. The shared annotation joins them.
    @JsonProperty("IsPrinterBuzzer")
    public Boolean getPrinterBuzzer() {
        return isPrinterBuzzer;
    }

    @JsonProperty("IsPrinterBuzzer")
    public void setPrinterBuzzer(Boolean printerBuzzer) {
        isPrinterBuzzer = printerBuzzer;
    }

    // Returns the repeat value even when the buzzer flag is off. Callers must check both values.
    public Integer getPrinterBuzzerRepeatTime() {
        return printerBuzzerRepeatTime;
    }

    public void setPrinterBuzzerRepeatTime(Integer printerBuzzerRepeatTime) {
        this.printerBuzzerRepeatTime = printerBuzzerRepeatTime;
    }

    public Boolean getCashCardSplit() {
        return cashCardSplit;
    }

    public void setCashCardSplit(Boolean cashCardSplit) {
        this.cashCardSplit = cashCardSplit;
    }

    // Returns the stored list itself, which is null until set. Changes made to it go straight into
    // the next output.
    @JsonProperty("MainTabs")
    public List<String> getMainTabs() {
        return mainTabs;
    }

    @JsonProperty("MainTabs")
    public void setMainTabs(List<String> mainTabs) {
        this.mainTabs = mainTabs;
    }

    // The getter and the field share the name isShowDineIn, but Jackson derives showDineIn from
    // this getter. The annotation on both accessors keeps a single property under ShowDineIn.
    @JsonProperty("ShowDineIn")
    public boolean isShowDineIn() {
        return isShowDineIn;
    }

    @JsonProperty("ShowDineIn")
    public void setShowDineIn(boolean showDineIn) {
        isShowDineIn = showDineIn;
    }

    @JsonProperty("ShowSearchInPhoneOrder")
    public boolean isShowSearchInPhoneOrder() {
        return isShowSearchInPhoneOrder;
    }

    @JsonProperty("ShowSearchInPhoneOrder")
    public void setShowSearchInPhoneOrder(boolean showSearchInPhoneOrder) {
        isShowSearchInPhoneOrder = showSearchInPhoneOrder;
    }

    // This follows the same pattern as ShowDineIn: the field isDineInActive and the getter's
    // implied name dineInActive are joined by the shared annotation.
    @JsonProperty("DineInActive")
    public boolean isDineInActive() {
        return isDineInActive;
    }

    @JsonProperty("DineInActive")
    public void setDineInActive(boolean dineInActive) {
        isDineInActive = dineInActive;
    }

    // The field isCombinedOrderList and the implied name combinedOrderList are joined by this
    // annotation and the setter's annotation.
    @JsonProperty("CombinedOrderList")
    public boolean isCombinedOrderList() {
        return isCombinedOrderList;
    }

    @JsonProperty("CombinedOrderList")
    public void setCombinedOrderList(boolean combinedOrderList) {
        isCombinedOrderList = combinedOrderList;
    }

    @JsonProperty("BrandVatPercentage")
    public Double getBrandVatPercentage() {
        return brandVatPercentage;
    }

    @JsonProperty("BrandVatPercentage")
    public void setBrandVatPercentage(Double brandVatPercentage) {
        this.brandVatPercentage = brandVatPercentage;
    }

    @JsonProperty("MobilePrintTextIncrement")
    public Integer getMobilePrintTextIncrement() {
        return mobilePrintTextIncrement;
    }

    @JsonProperty("MobilePrintTextIncrement")
    public void setMobilePrintTextIncrement(Integer mobilePrintTextIncrement) {
        this.mobilePrintTextIncrement = mobilePrintTextIncrement;
    }

    @JsonProperty("MobileKitchenPrintTextIncrement")
    public Integer getMobileKitchenPrintTextIncrement() {
        return mobileKitchenPrintTextIncrement;
    }

    @JsonProperty("MobileKitchenPrintTextIncrement")
    public void setMobileKitchenPrintTextIncrement(Integer mobileKitchenPrintTextIncrement) {
        this.mobileKitchenPrintTextIncrement = mobileKitchenPrintTextIncrement;
    }

    @JsonProperty("EposRoundUpTotalBill")
    public Boolean getEposRoundUpTotalBill() {
        return eposRoundUpTotalBill;
    }

    @JsonProperty("EposRoundUpTotalBill")
    public void setEposRoundUpTotalBill(Boolean eposRoundUpTotalBill) {
        this.eposRoundUpTotalBill = eposRoundUpTotalBill;
    }

    @JsonProperty("EposCollectionServiceChargesEnabled")
    public Boolean getEposCollectionServiceChargesEnabled() {
        return eposCollectionServiceChargesEnabled;
    }

    @JsonProperty("EposCollectionServiceChargesEnabled")
    public void setEposCollectionServiceChargesEnabled(Boolean eposCollectionServiceChargesEnabled) {
        this.eposCollectionServiceChargesEnabled = eposCollectionServiceChargesEnabled;
    }

    @JsonProperty("EposDeliveryServiceChargesEnabled")
    public Boolean getEposDeliveryServiceChargesEnabled() {
        return eposDeliveryServiceChargesEnabled;
    }

    @JsonProperty("EposDeliveryServiceChargesEnabled")
    public void setEposDeliveryServiceChargesEnabled(Boolean eposDeliveryServiceChargesEnabled) {
        this.eposDeliveryServiceChargesEnabled = eposDeliveryServiceChargesEnabled;
    }

    @JsonProperty("EposDineInServiceChargesByPercentageEnabled")
    public Boolean getEposDineInServiceChargesByPercentageEnabled() {
        return eposDineInServiceChargesByPercentageEnabled;
    }

    @JsonProperty("EposDineInServiceChargesByPercentageEnabled")
    public void setEposDineInServiceChargesByPercentageEnabled(Boolean eposDineInServiceChargesByPercentageEnabled) {
        this.eposDineInServiceChargesByPercentageEnabled = eposDineInServiceChargesByPercentageEnabled;
    }

    @JsonProperty("MinEPOSDeliveryOrderAmount")
    public Integer getMinEPOSDeliveryOrderAmount() {
        return minEPOSDeliveryOrderAmount;
    }

    @JsonProperty("MinEPOSDeliveryOrderAmount")
    public void setMinEPOSDeliveryOrderAmount(Integer minEPOSDeliveryOrderAmount) {
        this.minEPOSDeliveryOrderAmount = minEPOSDeliveryOrderAmount;
    }

    @JsonProperty("MinEPOSCollectionOrderAmount")
    public Integer getMinEPOSCollectionOrderAmount() {
        return minEPOSCollectionOrderAmount;
    }

    @JsonProperty("MinEPOSCollectionOrderAmount")
    public void setMinEPOSCollectionOrderAmount(Integer minEPOSCollectionOrderAmount) {
        this.minEPOSCollectionOrderAmount = minEPOSCollectionOrderAmount;
    }

    // This is a Boolean wrapper, unlike the primitive ShowDineIn. It can therefore be null and is
    // dropped from the output when unset, while ShowDineIn is always written.
    @JsonProperty("ShowWalkIn")
    public Boolean getShowWalkIn() {
        return showWalkIn;
    }

    @JsonProperty("ShowWalkIn")
    public void setShowWalkIn(Boolean showWalkIn) {
        this.showWalkIn = showWalkIn;
    }

    // This is a lower-case key. The exact case is required when reading.
    @JsonProperty("walkInActive")
    public Boolean getWalkInActive() {
        return walkInActive;
    }

    @JsonProperty("walkInActive")
    public void setWalkInActive(Boolean walkInActive) {
        this.walkInActive = walkInActive;
    }

    @JsonProperty("EposWalkInServiceChargesEnabled")
    public Boolean getEposWalkInServiceChargesEnabled() {
        return eposWalkInServiceChargesEnabled;
    }

    @JsonProperty("EposWalkInServiceChargesEnabled")
    public void setEposWalkInServiceChargesEnabled(Boolean eposWalkInServiceChargesEnabled) {
        this.eposWalkInServiceChargesEnabled = eposWalkInServiceChargesEnabled;
    }

    // Like the other charges, this is a Double with no link to its EposWalkInServiceChargesEnabled
    // flag.
    @JsonProperty("WalkInServiceCharges")
    public Double getWalkInServiceCharges() {
        return walkInServiceCharges;
    }

    @JsonProperty("WalkInServiceCharges")
    public void setWalkInServiceCharges(Double walkInServiceCharges) {
        this.walkInServiceCharges = walkInServiceCharges;
    }

    @JsonProperty("MinWalkInOrderAmount")
    public Integer getMinWalkInOrderAmount() {
        return minWalkInOrderAmount;
    }

    @JsonProperty("MinWalkInOrderAmount")
    public void setMinWalkInOrderAmount(Integer minWalkInOrderAmount) {
        this.minWalkInOrderAmount = minWalkInOrderAmount;
    }

    // This is stored separately from MinWalkInOrderAmount, and neither value falls back to the
    // other.
    @JsonProperty("MinEPOSWalkInOrderAmount")
    public Integer getMinEPOSWalkInOrderAmount() {
        return minEPOSWalkInOrderAmount;
    }

    @JsonProperty("MinEPOSWalkInOrderAmount")
    public void setMinEPOSWalkInOrderAmount(Integer minEPOSWalkInOrderAmount) {
        this.minEPOSWalkInOrderAmount = minEPOSWalkInOrderAmount;
    }

    @JsonProperty("MinWalkInTime")
    public Integer getMinWalkInTime() {
        return minWalkInTime;
    }

    @JsonProperty("MinWalkInTime")
    public void setMinWalkInTime(Integer minWalkInTime) {
        this.minWalkInTime = minWalkInTime;
    }

    @JsonProperty("MaxOrderPerWalkInSlot")
    public Integer getMaxOrderPerWalkInSlot() {
        return maxOrderPerWalkInSlot;
    }

    @JsonProperty("MaxOrderPerWalkInSlot")
    public void setMaxOrderPerWalkInSlot(Integer maxOrderPerWalkInSlot) {
        this.maxOrderPerWalkInSlot = maxOrderPerWalkInSlot;
    }

    @JsonProperty("NumberOfKitchenPrintCopies")
    public Integer getNumberOfKitchenPrintCopies() {
        return numberOfKitchenPrintCopies;
    }

    @JsonProperty("NumberOfKitchenPrintCopies")
    public void setNumberOfKitchenPrintCopies(Integer numberOfKitchenPrintCopies) {
        this.numberOfKitchenPrintCopies = numberOfKitchenPrintCopies;
    }

    // This is unannotated. Jackson links it to the field through the implied name eatInActive,
    // which here equals the key itself.
    public Boolean getEatInActive() {
        return eatInActive;
    }

    public void setEatInActive(Boolean eatInActive) {
        this.eatInActive = eatInActive;
    }

    public Double getEatInServiceCharges() {
        return eatInServiceCharges;
    }

    public void setEatInServiceCharges(Double eatInServiceCharges) {
        this.eatInServiceCharges = eatInServiceCharges;
    }

    public Integer getMinEatInTime() {
        return minEatInTime;
    }

    public void setMinEatInTime(Integer minEatInTime) {
        this.minEatInTime = minEatInTime;
    }

    public Integer getMaxOrderPerEatInSlot() {
        return maxOrderPerEatInSlot;
    }

    public void setMaxOrderPerEatInSlot(Integer maxOrderPerEatInSlot) {
        this.maxOrderPerEatInSlot = maxOrderPerEatInSlot;
    }

    public Integer getMinEatInOrderAmount() {
        return minEatInOrderAmount;
    }

    public void setMinEatInOrderAmount(Integer minEatInOrderAmount) {
        this.minEatInOrderAmount = minEatInOrderAmount;
    }

    // Jackson writes each entry of this map as a top-level key after the declared properties. The
    // method returns the live map rather than a copy, so entries that callers add or remove change
    // the output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each incoming key not bound to a declared property, instead of
    // failing on an unknown property. A key that arrives twice keeps the later value, because put
    // replaces the earlier entry. Values arrive as Jackson's generic types: maps, lists, strings,
    // numbers, booleans or null.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
