/*
 * Holds the payment and delivery part of an order as a plain bean that Jackson reads from and
 * writes to JSON, mapping PascalCase keys onto camelCase fields. Every value is a nullable
 * wrapper, so a key missing from incoming JSON leaves its field null, and null fields are left out
 * of outgoing JSON. Keys the class does not declare are kept in a side map and written back out,
 * so they survive a read-then-write round trip. No method computes or checks an amount; the
 * getters and setters only store and return values.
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
 * NON_NULL drops every null property from the output, so a partly filled payment serializes to
 * only the keys that were set; the property order fixes the key sequence for the declared fields.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderDeliveryId",
        "OrderPaymentBill",
        "OrderPaymentType",
        "OrderPaymentDeliveryType",
        "OrderPaymentStatus",
        "Fk_OrderId_OrderPayment",
        "OrderDeliveryAddress",
        "GiftAmountBill",
        "PostageAndPackages",
        "TipAmount",
        "CarrierBagCharges",
        "ServiceCharges",
        "DiscountAmount",
        "PromoDiscountAmount",
        "PromoCodeUsed",
        "Notes",
        "DeliveryTime",
        "IsAsap",
        "CustomerLoyaltyPoints",
        "CustomerWalletBalance"
})
public class OrderPaymentModel {

    // The same key is declared on the field and again on its getter and setter; Jackson merges
    // them into one property, so a rename must change all of these annotations together, or the
    // field and accessors can end up under different keys.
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
    @JsonProperty("Fk_OrderId_OrderPayment")
    private Integer fkOrderIdOrderPayment;
    @JsonProperty("OrderDeliveryAddress")
    private String orderDeliveryAddress;
    @JsonProperty("GiftAmountBill")
    private Double giftAmountBill;
    @JsonProperty("PostageAndPackages")
    private Double postageAndPackages;
    @JsonProperty("TipAmount")
    private Double tipAmount;
    @JsonProperty("ServiceCharges")
    private Double serviceCharges;
    @JsonProperty("DiscountAmount")
    private Double discountAmount;
    @JsonProperty("PromoDiscountAmount")
    private Double promoDiscountAmount;
    @JsonProperty("PromoCodeUsed")
    private String promoCodeUsed;
    @JsonProperty("Notes")
    private String notes;
    @JsonProperty("DeliveryTime")
    private String deliveryTime;
    @JsonProperty("IsAsap")
    private Boolean isOrderAsap;

    // Starts at 0.0 rather than null, so a fresh instance, or incoming JSON without
    // CarrierBagCharges, still reports 0.0 and, under NON_NULL, still writes "CarrierBagCharges":
    // 0.0; only an explicit JSON null or setCarrierBagCharges(null) removes it.
    @JsonProperty("CarrierBagCharges")
    private Double carrierBagCharges = 0.0;

    @JsonProperty("CustomerLoyaltyPoints")
    private Double customerLoyaltyPoints;

    @JsonProperty("CustomerWalletBalance")
    private Double customerWalletBalance;

    // Jackson creates instances through this no-argument constructor and then fills them through
    // the setters, so it has to stay even if other constructors are added, since adding one
    // removes the implicit default.
    public OrderPaymentModel() {
    }

    @JsonProperty("OrderDeliveryId")
    public Integer getOrderDeliveryId() {
        return orderDeliveryId;
    }

    @JsonProperty("OrderDeliveryId")
    public void setOrderDeliveryId(Integer orderDeliveryId) {
        this.orderDeliveryId = orderDeliveryId;
    }

    // This accessor pair has no annotation of its own; Jackson links it to the annotated field
    // through the shared name promoDiscountAmount, so it still reads and writes the
    // PromoDiscountAmount key, as do the other unannotated pairs below.
    public Double getPromoDiscountAmount() {
        return promoDiscountAmount;
    }

    public void setPromoDiscountAmount(Double promoDiscountAmount) {
        this.promoDiscountAmount = promoDiscountAmount;
    }

    public String getPromoCodeUsed() {
        return promoCodeUsed;
    }

    public void setPromoCodeUsed(String promoCodeUsed) {
        this.promoCodeUsed = promoCodeUsed;
    }

    @JsonProperty("OrderPaymentBill")
    public Double getOrderPaymentBill() {
        return orderPaymentBill;
    }

    @JsonProperty("OrderPaymentBill")
    public void setOrderPaymentBill(Double orderPaymentBill) {
        this.orderPaymentBill = orderPaymentBill;
    }

    public Double getPostageAndPackages() {
        return this.postageAndPackages;
    }

    public void setPostageAndPackages(Double postageAndPackages) {
        this.postageAndPackages = postageAndPackages;
    }

    public Double getTipAmount() {
        return this.tipAmount;
    }

    public void setTipAmount(Double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public Double getCarrierBagCharges() {
        return carrierBagCharges;
    }

    public void setCarrierBagCharges(Double carrierBagCharges) {
        this.carrierBagCharges = carrierBagCharges;
    }

    public Double getServiceCharges() {
        return serviceCharges;
    }

    public void setServiceCharges(Double serviceCharges) {
        this.serviceCharges = serviceCharges;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getNotes() {
        return this.notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getDeliveryTime() {
        return this.deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public Double getGiftAmountBill() {
        return giftAmountBill;
    }

    public void setGiftAmountBill(Double giftAmountBill) {
        this.giftAmountBill = giftAmountBill;
    }

    /**
     * @return String
     */
    @JsonProperty("OrderPaymentType")
    public String getOrderPaymentType() {
        return this.orderPaymentType;
    }

    @JsonProperty("OrderPaymentType")
    public void setOrderPaymentType(String orderPaymentType) {
        this.orderPaymentType = orderPaymentType;
    }

    /**
     * @return String
     */
    @JsonProperty("OrderPaymentDeliveryType")
    public String getOrderPaymentDeliveryType() {
        return this.orderPaymentDeliveryType;
    }

    @JsonProperty("OrderPaymentDeliveryType")
    public void setOrderPaymentDeliveryType(String orderPaymentDeliveryType) {
        this.orderPaymentDeliveryType = orderPaymentDeliveryType;
    }

    /**
     * @return String
     */
    @JsonProperty("OrderPaymentStatus")
    public String getOrderPaymentStatus() {
        return this.orderPaymentStatus;
    }

    @JsonProperty("OrderPaymentStatus")
    public void setOrderPaymentStatus(String orderPaymentStatus) {
        this.orderPaymentStatus = orderPaymentStatus;
    }

    /**
     * @return Integer
     */
    @JsonProperty("Fk_OrderId_OrderPayment")
    public Integer getFkOrderIdOrderPayment() {
        return this.fkOrderIdOrderPayment;
    }

    @JsonProperty("Fk_OrderId_OrderPayment")
    public void setFkOrderIdOrderPayment(Integer fkOrderIdOrderPayment) {
        this.fkOrderIdOrderPayment = fkOrderIdOrderPayment;
    }

    /**
     * @return String
     */
    @JsonProperty("OrderDeliveryAddress")
    public String getOrderDeliveryAddress() {
        return this.orderDeliveryAddress;
    }

    @JsonProperty("OrderDeliveryAddress")
    public void setOrderDeliveryAddress(String orderDeliveryAddress) {
        this.orderDeliveryAddress = orderDeliveryAddress;
    }

    // The field is named isOrderAsap while the accessors use orderAsap; the IsAsap annotation on
    // both field and getter ties them to the one key IsAsap, and the unannotated setter joins
    // through the getter's orderAsap name.
    @JsonProperty("IsAsap")
    public Boolean getOrderAsap() {
        return isOrderAsap;
    }

    public void setOrderAsap(Boolean orderAsap) {
        isOrderAsap = orderAsap;
    }

    public Double getCustomerLoyaltyPoints() {
        return customerLoyaltyPoints;
    }

    public void setCustomerLoyaltyPoints(Double customerLoyaltyPoints) {
        this.customerLoyaltyPoints = customerLoyaltyPoints;
    }

    public Double getCustomerWalletBalance() {
        return customerWalletBalance;
    }

    public void setCustomerWalletBalance(Double customerWalletBalance) {
        this.customerWalletBalance = customerWalletBalance;
    }

    // Ignored as a property itself, so the map never appears under its own key; its entries are
    // handled only through the any-getter and any-setter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    // Returns the live map rather than a copy, so entries a caller adds or removes change what
    // Jackson writes; each entry is emitted as a top-level key beside the declared ones, in
    // HashMap order.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each incoming key that matches no declared property instead of
    // failing; a repeated key overwrites the earlier value, and a JSON null is stored as a null
    // entry.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


}
