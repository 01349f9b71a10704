/*
 * Carries the payment section of an order as a Jackson-bound bean. Each wire key is tied to one
 * boxed field through @JsonProperty on the field, its getter and its setter. Reading JSON fills
 * the fields, and writing emits them under the same keys in the order given by @JsonPropertyOrder.
 * Keys the class does not declare are kept: the any-setter stores them in a map and the any-getter
 * writes them back beside the declared ones. No logic links the fields, so totals, VAT, discounts
 * and refund flags are stored exactly as received or set, and nothing checks that they agree.
 */
package com.pritano.business.model.OrderModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields left null are skipped when this object is written, so an unset amount or flag disappears
 * from the output instead of appearing as null. On input, a key sent as null and a key never sent
 * both leave the field null, so the two cannot be told apart afterwards.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderDeliveryId",
        "OrderPaymentBill",
        "OrderPaymentType",
        "OrderPaymentDeliveryType",
        "OrderPaymentStatus",
        "Fk_OrderId_OrderPayment",
        "GiftAmountBill",
        "PostageAndPackages",
        "ServiceCharges",
        "CarrierBagCharges",
        "DiscountAmount",
        "PromoDiscountAmount",
        "PromoCodeUsed",
        "TipAmount",
        "VatAmount",
        "FixedVatAmount",
        "FixedVatPercentage",
        "GiftCardChargeAmount",
        "EPOS_CardAmount",
        "EPOS_CashAmount",
        "OrderRefundedAmount",
        "PartialRefund",
        "FullRefund",
        "FK_ReservationId",
        "ResevationDeposit",
        "IsSignUpUsed",
        "IsLoyaltyUsed",
        "IsTopUpUsed",
        "IsGiftCardUsed",
        "AdditionalCupAmount",
        "IsCardOverCounter",
        "DiscountPercentage",
        "Online_CardAmount",
        "Online_CashAmount"
})
public class OrderPayment {

    // Every field uses a wrapper type, not a primitive. A key missing from the input therefore
    // stays null instead of becoming 0 or false, and the NON_NULL rule then drops it again on
    // output.
    @JsonProperty("OrderDeliveryId")
    private Integer orderDeliveryId;
    @JsonProperty("OrderPaymentBill")
    private Double orderPaymentBill;
    @JsonProperty("OrderPaymentType")
    private String orderPaymentType;
    @JsonProperty("OrderPaymentDeliveryType")
    private String orderPaymentDeliveryType;
    @JsonProperty("OrderPaymentStatus")
    private String orderPaymentStatus;
    // The string in each @JsonProperty, not the Java field name, decides the wire key. Keys here
    // mix casing and underscores, for example Fk_OrderId_OrderPayment beside FK_ReservationId, and
    // Jackson matches keys case-sensitively by default, so each must stay exactly as written.
    @JsonProperty("Fk_OrderId_OrderPayment")
    private Integer fkOrderIdOrderPayment;
    @JsonProperty("GiftAmountBill")
    private Double giftAmountBill;
    @JsonProperty("PostageAndPackages")
    private Double postageAndPackages;
    @JsonProperty("ServiceCharges")
    private Double serviceCharges;
    @JsonProperty("CarrierBagCharges")
    private Double carrierBagCharges;
    @JsonProperty("DiscountAmount")
    private Double discountAmount;
    @JsonProperty("PromoDiscountAmount")
    private Double promoDiscountAmount;
    @JsonProperty("PromoCodeUsed")
    private String promoCodeUsed;
    @JsonProperty("TipAmount")
    private Double tipAmount;
    @JsonProperty("VatAmount")
    private Double vatAmount;
    @JsonProperty("FixedVatAmount")
    private Double fixedVatAmount;
    @JsonProperty("FixedVatPercentage")
    private Double fixedVatPercentage;
    @JsonProperty("GiftCardChargeAmount")
    private Double giftCardChargeAmount;
    // The wire key EPOS_CardAmount maps to the field ePOS_CardAmount, and only the annotations
    // bridge the differing case. Renaming the field is harmless, while editing the string changes
    // the JSON key.
    @JsonProperty("EPOS_CardAmount")
    private Double ePOS_CardAmount;
    @JsonProperty("EPOS_CashAmount")
    private Double ePOS_CashAmount;
    @JsonProperty("OrderRefundedAmount")
    private Double orderRefundedAmount;
    // PartialRefund and FullRefund are independent flags. Nothing here stops both being true or
    // ties either one to OrderRefundedAmount, so callers that rely on them must keep them
    // consistent themselves.
    @JsonProperty("PartialRefund")
    private Boolean partialRefund;
    @JsonProperty("FullRefund")
    private Boolean fullRefund;
    @JsonProperty("FK_ReservationId")
    private Integer reservationId;
    // Read and written under the key ResevationDeposit exactly as spelled here. Input using any
    // other spelling of this key does not reach this field and lands in additionalProperties
    // instead.
    @JsonProperty("ResevationDeposit")
    private Double reservationDeposit;
    // The Is* flags have three states: true, false, or null when absent. Unboxing a null one into
    // a primitive boolean throws NullPointerException, so compare with Boolean.TRUE where absence
    // should count as false.
    @JsonProperty("IsSignUpUsed")
    private Boolean isSignUpUsed;
    @JsonProperty("IsLoyaltyUsed")
    private Boolean isLoyaltyUsed;
    @JsonProperty("IsTopUpUsed")
    private Boolean isTopUpUsed;
    @JsonProperty("IsGiftCardUsed")
    private Boolean isGiftCardUsed;
    @JsonProperty("AdditionalCupAmount")
    private Double additionalCupAmount;
    @JsonProperty("IsCardOverCounter")
    private Boolean isCardOverCounter;
    // Held as a String while the other amounts are Double. Any arithmetic on the percentage needs
    // the caller to parse it first, and text that is not a number is stored unchanged.
    @JsonProperty("DiscountPercentage")
    private String discountPercentage;
    @JsonProperty("Online_CardAmount")
    private Double online_CardAmount;
    @JsonProperty("Online_CashAmount")
    private Double online_CashAmount;
    // Initialised to an empty HashMap, so the any-setter can put into it without a null check.
    // @JsonIgnore stops the field being bound as a regular property, so its entries appear only
    // through the any-getter, flattened into this object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("OrderDeliveryId")
    public Integer getOrderDeliveryId() {
        return orderDeliveryId;
    }

    @JsonProperty("OrderDeliveryId")
    public void setOrderDeliveryId(Integer orderDeliveryId) {
        this.orderDeliveryId = orderDeliveryId;
    }

    @JsonProperty("OrderPaymentBill")
    public Double getOrderPaymentBill() {
        return orderPaymentBill;
    }

    @JsonProperty("OrderPaymentBill")
    public void setOrderPaymentBill(Double orderPaymentBill) {
        this.orderPaymentBill = orderPaymentBill;
    }

    @JsonProperty("OrderPaymentType")
    public String getOrderPaymentType() {
        return orderPaymentType;
    }

    @JsonProperty("OrderPaymentType")
    public void setOrderPaymentType(String orderPaymentType) {
        this.orderPaymentType = orderPaymentType;
    }

    @JsonProperty("OrderPaymentDeliveryType")
    public String getOrderPaymentDeliveryType() {
        return orderPaymentDeliveryType;
    }

    @JsonProperty("OrderPaymentDeliveryType")
    public void setOrderPaymentDeliveryType(String orderPaymentDeliveryType) {
        this.orderPaymentDeliveryType = orderPaymentDeliveryType;
    }

    @JsonProperty("OrderPaymentStatus")
    public String getOrderPaymentStatus() {
        return orderPaymentStatus;
    }

    @JsonProperty("OrderPaymentStatus")
    public void setOrderPaymentStatus(String orderPaymentStatus) {
        this.orderPaymentStatus = orderPaymentStatus;
    }

    @JsonProperty("Fk_OrderId_OrderPayment")
    public Integer getFkOrderIdOrderPayment() {
        return fkOrderIdOrderPayment;
    }

    @JsonProperty("Fk_OrderId_OrderPayment")
    public void setFkOrderIdOrderPayment(Integer fkOrderIdOrderPayment) {
        this.fkOrderIdOrderPayment = fkOrderIdOrderPayment;
    }

    @JsonProperty("GiftAmountBill")
    public Double getGiftAmountBill() {
        return giftAmountBill;
    }

    @JsonProperty("GiftAmountBill")
    public void setGiftAmountBill(Double giftAmountBill) {
        this.giftAmountBill = giftAmountBill;
    }

    @JsonProperty("PostageAndPackages")
    public Double getPostageAndPackages() {
        return postageAndPackages;
    }

    @JsonProperty("PostageAndPackages")
    public void setPostageAndPackages(Double postageAndPackages) {
        this.postageAndPackages = postageAndPackages;
    }

    @JsonProperty("ServiceCharges")
    public Double getServiceCharges() {
        return serviceCharges;
    }

    @JsonProperty("ServiceCharges")
    public void setServiceCharges(Double serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    @JsonProperty("CarrierBagCharges")
    public Double getCarrierBagCharges() {
        return carrierBagCharges;
    }

    @JsonProperty("CarrierBagCharges")
    public void setCarrierBagCharges(Double carrierBagCharges) {
        this.carrierBagCharges = carrierBagCharges;
    }

    @JsonProperty("DiscountAmount")
    public Double getDiscountAmount() {
        return discountAmount;
    }

    @JsonProperty("DiscountAmount")
    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    @JsonProperty("PromoDiscountAmount")
    public Double getPromoDiscountAmount() {
        return promoDiscountAmount;
    }

    @JsonProperty("PromoDiscountAmount")
    public void setPromoDiscountAmount(Double promoDiscountAmount) {
        this.promoDiscountAmount = promoDiscountAmount;
    }

    @JsonProperty("PromoCodeUsed")
    public String getPromoCodeUsed() {
        return promoCodeUsed;
    }

    @JsonProperty("PromoCodeUsed")
    public void setPromoCodeUsed(String promoCodeUsed) {
        this.promoCodeUsed = promoCodeUsed;
    }

    @JsonProperty("TipAmount")
    public Double getTipAmount() {
        return tipAmount;
    }

    @JsonProperty("TipAmount")
    public void setTipAmount(Double tipAmount) {
        this.tipAmount = tipAmount;
    }

    @JsonProperty("VatAmount")
    public Double getVatAmount() {
        return vatAmount;
    }

    @JsonProperty("VatAmount")
    public void setVatAmount(Double vatAmount) {
        this.vatAmount = vatAmount;
    }

    @JsonProperty("FixedVatAmount")
    public Double getFixedVatAmount() {
        return fixedVatAmount;
    }

    @JsonProperty("FixedVatAmount")
    public void setFixedVatAmount(Double fixedVatAmount) {
        this.fixedVatAmount = fixedVatAmount;
    }

    @JsonProperty("FixedVatPercentage")
    public Double getFixedVatPercentage() {
        return fixedVatPercentage;
    }

    @JsonProperty("FixedVatPercentage")
    public void setFixedVatPercentage(Double fixedVatPercentage) {
        this.fixedVatPercentage = fixedVatPercentage;
    }

    @JsonProperty("GiftCardChargeAmount")
    public Double getGiftCardChargeAmount() {
        return giftCardChargeAmount;
    }

    @JsonProperty("GiftCardChargeAmount")
    public void setGiftCardChargeAmount(Double giftCardChargeAmount) {
        this.giftCardChargeAmount = giftCardChargeAmount;
    }

    // From this getter name Jackson would derive the property ePOS_CardAmount. The annotation
    // overrides that, so the getter, setter and field all bind to EPOS_CardAmount.
    @JsonProperty("EPOS_CardAmount")
    public Double getePOS_CardAmount() {
        return ePOS_CardAmount;
    }

    @JsonProperty("EPOS_CardAmount")
    public void setePOS_CardAmount(Double ePOS_CardAmount) {
        this.ePOS_CardAmount = ePOS_CardAmount;
    }

    @JsonProperty("EPOS_CashAmount")
    public Double getePOS_CashAmount() {
        return ePOS_CashAmount;
    }

    @JsonProperty("EPOS_CashAmount")
    public void setePOS_CashAmount(Double ePOS_CashAmount) {
        this.ePOS_CashAmount = ePOS_CashAmount;
    }

    @JsonProperty("OrderRefundedAmount")
    public Double getOrderRefundedAmount() {
        return orderRefundedAmount;
    }

    @JsonProperty("OrderRefundedAmount")
    public void setOrderRefundedAmount(Double orderRefundedAmount) {
        this.orderRefundedAmount = orderRefundedAmount;
    }

    @JsonProperty("PartialRefund")
    public Boolean getPartialRefund() {
        return partialRefund;
    }

    @JsonProperty("PartialRefund")
    public void setPartialRefund(Boolean partialRefund) {
        this.partialRefund = partialRefund;
    }

    @JsonProperty("FullRefund")
    public Boolean getFullRefund() {
        return fullRefund;
    }

    @JsonProperty("FullRefund")
    public void setFullRefund(Boolean fullRefund) {
        this.fullRefund = fullRefund;
    }

    @JsonProperty("FK_ReservationId")
    public Integer getReservationId() {
        return reservationId;
    }

    @JsonProperty("FK_ReservationId")
    public void setReservationId(Integer reservationId) {
        this.reservationId = reservationId;
    }

    @JsonProperty("ResevationDeposit")
    public Double getReservationDeposit() {
        return reservationDeposit;
    }

    @JsonProperty("ResevationDeposit")
    public void setReservationDeposit(Double reservationDeposit) {
        this.reservationDeposit = reservationDeposit;
    }

    // The getter name drops the Is prefix, so without the annotation Jackson would expose this
    // property as signUpUsed. Annotating both the getter and the setter with IsSignUpUsed keeps
    // them one property under the field's key. The same holds for the other Is* accessors below.
    @JsonProperty("IsSignUpUsed")
    public Boolean getSignUpUsed() {
        return isSignUpUsed;
    }

    // Assigns without this. because the parameter signUpUsed differs in name from the field
    // isSignUpUsed. Renaming the parameter to match the field would turn this line into a
    // self-assignment that leaves the field unchanged.
    @JsonProperty("IsSignUpUsed")
    public void setSignUpUsed(Boolean signUpUsed) {
        isSignUpUsed = signUpUsed;
    }

    @JsonProperty("IsLoyaltyUsed")
    public Boolean getLoyaltyUsed() {
        return isLoyaltyUsed;
    }

    @JsonProperty("IsLoyaltyUsed")
    public void setLoyaltyUsed(Boolean loyaltyUsed) {
        isLoyaltyUsed = loyaltyUsed;
    }

    @JsonProperty("IsTopUpUsed")
    public Boolean getTopUpUsed() {
        return isTopUpUsed;
    }

    @JsonProperty("IsTopUpUsed")
    public void setTopUpUsed(Boolean topUpUsed) {
        isTopUpUsed = topUpUsed;
    }

    @JsonProperty("IsGiftCardUsed")
    public Boolean getGiftCardUsed() {
        return isGiftCardUsed;
    }

    @JsonProperty("IsGiftCardUsed")
    public void setGiftCardUsed(Boolean giftCardUsed) {
        isGiftCardUsed = giftCardUsed;
    }

    @JsonProperty("AdditionalCupAmount")
    public Double getAdditionalCupAmount() {
        return additionalCupAmount;
    }

    @JsonProperty("AdditionalCupAmount")
    public void setAdditionalCupAmount(Double additionalCupAmount) {
        this.additionalCupAmount = additionalCupAmount;
    }

    @JsonProperty("IsCardOverCounter")
    public Boolean getCardOverCounter() {
        return isCardOverCounter;
    }

    @JsonProperty("IsCardOverCounter")
    public void setCardOverCounter(Boolean cardOverCounter) {
        isCardOverCounter = cardOverCounter;
    }

    @JsonProperty("DiscountPercentage")
    public String getDiscountPercentage() {
        return discountPercentage;
    }

    @JsonProperty("DiscountPercentage")
    public void setDiscountPercentage(String discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    @JsonProperty("Online_CardAmount")
    public Double getOnline_CardAmount() {
        return online_CardAmount;
    }

    @JsonProperty("Online_CardAmount")
    public void setOnline_CardAmount(Double online_CardAmount) {
        this.online_CardAmount = online_CardAmount;
    }

    @JsonProperty("Online_CashAmount")
    public Double getOnline_CashAmount() {
        return online_CashAmount;
    }

    @JsonProperty("Online_CashAmount")
    public void setOnline_CashAmount(Double online_CashAmount) {
        this.online_CashAmount = online_CashAmount;
    }

    // Returns the live map, not a copy, so entries a caller adds here are written out too. On
    // output each entry becomes a top-level key after the declared properties. For example, input
    // with OrderPaymentBill 12.5 and Extra 1 is written back as OrderPaymentBill followed by
    // Extra.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each input key that no @JsonProperty claims, so a declared key
    // such as TipAmount never arrives here. A repeated unknown key overwrites its earlier value,
    // because HashMap.put replaces the existing entry.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
