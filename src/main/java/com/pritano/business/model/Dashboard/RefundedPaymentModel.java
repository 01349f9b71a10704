/*
 * Describes one order payment for JSON exchange through Jackson. It carries order and payment ids,
 * the bill amount, the placement time, order and payment status strings, a delivery type id and
 * name, and flags for business checkout and guest customers. Each key is bound by annotated
 * accessors, nulls are omitted on output, and the declared order fixes the key order. Keys the
 * class does not declare are collected in an insertion-ordered map and written back in the order
 * they were read.
 */
package com.pritano.business.model.Dashboard;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The key Fk_OrderDeliveryTypeId uses a lower-case k, unlike the FK_ prefix elsewhere. Under
 * Jackson's default case-sensitive matching, the input must spell it exactly this way, or the
 * value lands in the additional properties instead of the field.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderId",
        "OrderPaymentId",
        "OrderPaymentBill",
        "OrderPlaceTime",
        "OrderStatus",
        "OrderPaymentStatus",
        "Fk_OrderDeliveryTypeId",
        "OrderPaymentDeliveryType",
        "IsBusinessCheckout",
        "WebSource",
        "IsGuestCustomer"
})
public class RefundedPaymentModel {

    @JsonProperty("OrderId")
    private Integer orderId;
    @JsonProperty("OrderPaymentId")
    private Integer orderPaymentId;
    // OrderPaymentBill is a Double, so amounts carry binary floating-point rounding. A null bill
    // is omitted from the output rather than written as zero.
    @JsonProperty("OrderPaymentBill")
    private Double orderPaymentBill;
    @JsonProperty("OrderPlaceTime")
    private String orderPlaceTime;
    @JsonProperty("OrderStatus")
    private String orderStatus;
    @JsonProperty("OrderPaymentStatus")
    private String orderPaymentStatus;
    @JsonProperty("Fk_OrderDeliveryTypeId")
    private Integer fkOrderDeliveryTypeId;
    @JsonProperty("OrderPaymentDeliveryType")
    private String orderPaymentDeliveryType;
    // The two flags are Boolean wrappers, giving three states: true, false or null. A null flag
    // drops its key from the JSON.
    @JsonProperty("IsBusinessCheckout")
    private Boolean isBusinessCheckout;
    @JsonProperty("WebSource")
    private String webSource;
    @JsonProperty("IsGuestCustomer")
    private Boolean isGuestCustomer;
    // A LinkedHashMap keeps unknown keys in the order they were read, so they are written back in
    // that same order.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new LinkedHashMap<>();

    @JsonProperty("OrderId")
    public Integer getOrderId() {
        return orderId;
    }

    @JsonProperty("OrderId")
    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    @JsonProperty("OrderPaymentId")
    public Integer getOrderPaymentId() {
        return orderPaymentId;
    }

    @JsonProperty("OrderPaymentId")
    public void setOrderPaymentId(Integer orderPaymentId) {
        this.orderPaymentId = orderPaymentId;
    }

    @JsonProperty("OrderPaymentBill")
    public Double getOrderPaymentBill() {
        return orderPaymentBill;
    }

    @JsonProperty("OrderPaymentBill")
    public void setOrderPaymentBill(Double orderPaymentBill) {
        this.orderPaymentBill = orderPaymentBill;
    }

    @JsonProperty("OrderPlaceTime")
    public String getOrderPlaceTime() {
        return orderPlaceTime;
    }

    @JsonProperty("OrderPlaceTime")
    public void setOrderPlaceTime(String orderPlaceTime) {
        this.orderPlaceTime = orderPlaceTime;
    }

    @JsonProperty("OrderStatus")
    public String getOrderStatus() {
        return orderStatus;
    }

    @JsonProperty("OrderStatus")
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @JsonProperty("OrderPaymentStatus")
    public String getOrderPaymentStatus() {
        return orderPaymentStatus;
    }

    @JsonProperty("OrderPaymentStatus")
    public void setOrderPaymentStatus(String orderPaymentStatus) {
        this.orderPaymentStatus = orderPaymentStatus;
    }

    @JsonProperty("Fk_OrderDeliveryTypeId")
    public Integer getFkOrderDeliveryTypeId() {
        return fkOrderDeliveryTypeId;
    }

    @JsonProperty("Fk_OrderDeliveryTypeId")
    public void setFkOrderDeliveryTypeId(Integer fkOrderDeliveryTypeId) {
        this.fkOrderDeliveryTypeId = fkOrderDeliveryTypeId;
    }

    @JsonProperty("OrderPaymentDeliveryType")
    public String getOrderPaymentDeliveryType() {
        return orderPaymentDeliveryType;
    }

    @JsonProperty("OrderPaymentDeliveryType")
    public void setOrderPaymentDeliveryType(String orderPaymentDeliveryType) {
        this.orderPaymentDeliveryType = orderPaymentDeliveryType;
    }

    @JsonProperty("IsBusinessCheckout")
    public Boolean getIsBusinessCheckout() {
        return isBusinessCheckout;
    }

    @JsonProperty("IsBusinessCheckout")
    public void setIsBusinessCheckout(Boolean isBusinessCheckout) {
        this.isBusinessCheckout = isBusinessCheckout;
    }

    @JsonProperty("WebSource")
    public String getWebSource() {
        return webSource;
    }

    @JsonProperty("WebSource")
    public void setWebSource(String webSource) {
        this.webSource = webSource;
    }

    @JsonProperty("IsGuestCustomer")
    public Boolean getIsGuestCustomer() {
        return isGuestCustomer;
    }

    @JsonProperty("IsGuestCustomer")
    public void setIsGuestCustomer(Boolean isGuestCustomer) {
        this.isGuestCustomer = isGuestCustomer;
    }

    // Returns the live map, not a copy. Entries a caller adds here are serialised as extra
    // top-level keys alongside the declared ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each key it cannot bind. A repeated key replaces the earlier value
    // but keeps its first position in the LinkedHashMap.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
