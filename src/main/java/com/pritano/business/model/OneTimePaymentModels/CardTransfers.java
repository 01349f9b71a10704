/*
 * Carries one card-paid order as JSON: order id, status and place time, the customer's name and
 * contact fields, a note, and the payment status, amount and type. Jackson creates it with the
 * no-argument constructor and fills it through the setters, or code builds it with the full
 * constructor. On output, nulls are skipped and keys follow the listed order. OneTimePaymentModel
 * keeps these in its card list; PaypalTransfers uses the same keys, so the declared list type
 * alone decides which class an element becomes.
 */
package com.pritano.business.model.OneTimePaymentModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The key order matches the full constructor's parameter order, which makes a call easy to check
 * against the JSON layout. It affects output only, not parsing.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderId",
        "OrderStatus",
        "OrderPlaceTime",
        "CustomerEmail",
        "CustomerFirstName",
        "CustomerLastName",
        "CustomerMobile",
        "Notes",
        "OrderPaymentStatus",
        "OrderPaymentBill",
        "OrderPaymentType"
})
public class CardTransfers {

    // Input keys that match no declared property are parked here so they are written out again.
    // Because the field is ignored, it never appears as a key of its own.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("OrderId")
    private Integer orderId;
    @JsonProperty("OrderStatus")
    private String orderStatus;
    @JsonProperty("OrderPlaceTime")
    private String orderPlaceTime;
    @JsonProperty("CustomerEmail")
    private String customerEmail;
    @JsonProperty("CustomerFirstName")
    private String customerFirstName;
    @JsonProperty("CustomerLastName")
    private String customerLastName;
    @JsonProperty("CustomerMobile")
    private String customerMobile;
    // Notes is free text; no length or content limit is applied here.
    @JsonProperty("Notes")
    private String notes;
    // Payment status and payment type are plain strings, so any value the sender uses is accepted
    // without a check against a fixed set.
    @JsonProperty("OrderPaymentStatus")
    private String orderPaymentStatus;
    // A missing bill stays null and is dropped from output, unlike an explicit 0.0, which is
    // written.
    @JsonProperty("OrderPaymentBill")
    private Double orderPaymentBill;
    @JsonProperty("OrderPaymentType")
    private String orderPaymentType;

    // Jackson needs this no-argument constructor to create the object before calling the setters,
    // since the full constructor has no creator annotation. Removing it would stop deserialization
    // of this type.
    public CardTransfers() {
    }

    // Sets all eleven fields in one call. The arguments are positional and most are Strings, so
    // swapping two, such as first and last name, compiles without any error.
    public CardTransfers(Integer orderId, String orderStatus, String orderPlaceTime, String customerEmail, String customerFirstName, String customerLastName, String customerMobile, String notes, String orderPaymentStatus, Double orderPaymentBill, String orderPaymentType) {
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.orderPlaceTime = orderPlaceTime;
        this.customerEmail = customerEmail;
        this.customerFirstName = customerFirstName;
        this.customerLastName = customerLastName;
        this.customerMobile = customerMobile;
        this.notes = notes;
        this.orderPaymentStatus = orderPaymentStatus;
        this.orderPaymentBill = orderPaymentBill;
        this.orderPaymentType = orderPaymentType;
    }

    @JsonProperty("OrderId")
    public Integer getOrderId() {
        return orderId;
    }

    @JsonProperty("OrderId")
    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    @JsonProperty("OrderStatus")
    public String getOrderStatus() {
        return orderStatus;
    }

    @JsonProperty("OrderStatus")
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @JsonProperty("OrderPlaceTime")
    public String getOrderPlaceTime() {
        return orderPlaceTime;
    }

    @JsonProperty("OrderPlaceTime")
    public void setOrderPlaceTime(String orderPlaceTime) {
        this.orderPlaceTime = orderPlaceTime;
    }

    @JsonProperty("CustomerEmail")
    public String getCustomerEmail() {
        return customerEmail;
    }

    @JsonProperty("CustomerEmail")
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    @JsonProperty("CustomerFirstName")
    public String getCustomerFirstName() {
        return customerFirstName;
    }

    @JsonProperty("CustomerFirstName")
    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    @JsonProperty("CustomerLastName")
    public String getCustomerLastName() {
        return customerLastName;
    }

    @JsonProperty("CustomerLastName")
    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    @JsonProperty("CustomerMobile")
    public String getCustomerMobile() {
        return customerMobile;
    }

    @JsonProperty("CustomerMobile")
    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    @JsonProperty("Notes")
    public String getNotes() {
        return notes;
    }

    @JsonProperty("Notes")
    public void setNotes(String notes) {
        this.notes = notes;
    }

    @JsonProperty("OrderPaymentStatus")
    public String getOrderPaymentStatus() {
        return orderPaymentStatus;
    }

    @JsonProperty("OrderPaymentStatus")
    public void setOrderPaymentStatus(String orderPaymentStatus) {
        this.orderPaymentStatus = orderPaymentStatus;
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

    // Hands back the live extras map; changes made through it show up in the next serialization of
    // this order.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called for each unknown input key. A key seen twice keeps only the last value, since
    // HashMap.put replaces the earlier one.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
