/*
 * Maps one order record to and from JSON. It holds the order's scalar fields plus a nested list of
 * Payment entries under the "Payment" key. Jackson reads and writes each field through the
 * annotated getter and setter pair, and the JsonProperty strings, such as "FK_BrandId_Orders",
 * define the JSON keys. Renaming a Java member leaves the JSON unchanged, but editing an
 * annotation string changes it. Keys that match no declared property are collected by
 * setAdditionalProperty and written back through getAdditionalProperties, so reading a record and
 * writing it again keeps them. Null fields are left out of the output, and the declared properties
 * are written in the listed order.
 */
package com.pritano.business.model.PaymentDashboardModels;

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
 * With NON_NULL, any field that is still null is omitted when serialized rather than written as
 * null. This includes the Payment list when none was set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "OrderId",
    "OrderPlaceTime",
    "OrderStatus",
    "IsPriceless",
    "Notes",
    "Schedule",
    "Source",
    "OrderCompletedTime",
    "FK_BrandId_Orders",
    "FK_CustomerId",
    "Fk_OrderDeliveryTypeId",
    "Payment"
})
public class GetPayments {

    @JsonProperty("OrderId")
    private Integer orderId;
    // Times are held as raw strings and never parsed, so whatever format arrives is passed through
    // unchanged.
    @JsonProperty("OrderPlaceTime")
    private String orderPlaceTime;
    @JsonProperty("OrderStatus")
    private String orderStatus;
    @JsonProperty("IsPriceless")
    private Boolean isPriceless;
    @JsonProperty("Notes")
    private String notes;
    @JsonProperty("Schedule")
    private String schedule;
    @JsonProperty("Source")
    private String source;
    @JsonProperty("OrderCompletedTime")
    private String orderCompletedTime;
    @JsonProperty("FK_BrandId_Orders")
    private Integer fKBrandIdOrders;
    @JsonProperty("FK_CustomerId")
    private Integer fKCustomerId;
    @JsonProperty("Fk_OrderDeliveryTypeId")
    private Integer fkOrderDeliveryTypeId;
    // The list starts as null, so a record read without a "Payment" key returns null from
    // getPayment, not an empty list. Callers that iterate over it must check for null first.
    @JsonProperty("Payment")
    private List<com.pritano.business.model.PaymentDashboardModels.Payment> payment = null;
    // JsonIgnore keeps the map from appearing under its own "additionalProperties" key. Its
    // entries are emitted as flat top-level keys through the any-getter instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("OrderId")
    public Integer getOrderId() {
        return orderId;
    }

    @JsonProperty("OrderId")
    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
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

    // The Boolean wrapper lets this field be null, which NON_NULL then drops from the output. That
    // is different from an explicit false, which is written.
    @JsonProperty("IsPriceless")
    public Boolean getIsPriceless() {
        return isPriceless;
    }

    @JsonProperty("IsPriceless")
    public void setIsPriceless(Boolean isPriceless) {
        this.isPriceless = isPriceless;
    }

    @JsonProperty("Notes")
    public String getNotes() {
        return notes;
    }

    @JsonProperty("Notes")
    public void setNotes(String notes) {
        this.notes = notes;
    }

    @JsonProperty("Schedule")
    public String getSchedule() {
        return schedule;
    }

    @JsonProperty("Schedule")
    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    @JsonProperty("Source")
    public String getSource() {
        return source;
    }

    @JsonProperty("Source")
    public void setSource(String source) {
        this.source = source;
    }

    @JsonProperty("OrderCompletedTime")
    public String getOrderCompletedTime() {
        return orderCompletedTime;
    }

    @JsonProperty("OrderCompletedTime")
    public void setOrderCompletedTime(String orderCompletedTime) {
        this.orderCompletedTime = orderCompletedTime;
    }

    @JsonProperty("FK_BrandId_Orders")
    public Integer getFKBrandIdOrders() {
        return fKBrandIdOrders;
    }

    @JsonProperty("FK_BrandId_Orders")
    public void setFKBrandIdOrders(Integer fKBrandIdOrders) {
        this.fKBrandIdOrders = fKBrandIdOrders;
    }

    @JsonProperty("FK_CustomerId")
    public Integer getFKCustomerId() {
        return fKCustomerId;
    }

    @JsonProperty("FK_CustomerId")
    public void setFKCustomerId(Integer fKCustomerId) {
        this.fKCustomerId = fKCustomerId;
    }

    @JsonProperty("Fk_OrderDeliveryTypeId")
    public Integer getFkOrderDeliveryTypeId() {
        return fkOrderDeliveryTypeId;
    }

    @JsonProperty("Fk_OrderDeliveryTypeId")
    public void setFkOrderDeliveryTypeId(Integer fkOrderDeliveryTypeId) {
        this.fkOrderDeliveryTypeId = fkOrderDeliveryTypeId;
    }

    @JsonProperty("Payment")
    public List<com.pritano.business.model.PaymentDashboardModels.Payment> getPayment() {
        return payment;
    }

    @JsonProperty("Payment")
    public void setPayment(List<com.pritano.business.model.PaymentDashboardModels.Payment> payment) {
        this.payment = payment;
    }

    // Returns the live map, not a copy, so any change the caller makes to it shows up in the next
    // serialization of this object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unrecognised key. A repeated key overwrites the earlier value,
    // because HashMap.put replaces it.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
