/*
 * Holds one payment record as Jackson-bound data. Each of the four named keys maps to a boxed
 * field. Any other key in the input is kept in a map and written back out with the named ones. On
 * output nulls are dropped, so a field that is unset or was sent as null never appears in the
 * JSON.
 */
package com.pritano.business.model.GetBookingHistoryModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL leaves out only null values; a bill of 0.0 or an empty status string is still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderPaymentId",
        "OrderPaymentBill",
        "OrderPaymentType",
        "OrderPaymentStatus"
})
public class Payment {

    @JsonProperty("OrderPaymentId")
    private Integer orderPaymentId;
    @JsonProperty("OrderPaymentBill")
    private Double orderPaymentBill;
    @JsonProperty("OrderPaymentType")
    private String orderPaymentType;
    @JsonProperty("OrderPaymentStatus")
    private String orderPaymentStatus;
    // Starts empty and is filled during parsing with every key not matched to a field above;
    // @JsonIgnore keeps the map itself from appearing as a nested property.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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

    @JsonProperty("OrderPaymentType")
    public String getOrderPaymentType() {
        return orderPaymentType;
    }

    @JsonProperty("OrderPaymentType")
    public void setOrderPaymentType(String orderPaymentType) {
        this.orderPaymentType = orderPaymentType;
    }

    @JsonProperty("OrderPaymentStatus")
    public String getOrderPaymentStatus() {
        return orderPaymentStatus;
    }

    @JsonProperty("OrderPaymentStatus")
    public void setOrderPaymentStatus(String orderPaymentStatus) {
        this.orderPaymentStatus = orderPaymentStatus;
    }

    // Returns the live map, not a copy, so a caller's changes show up in the next serialization,
    // where each entry is written as a top-level key beside the named ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unknown key; a repeated key replaces the earlier value because
    // HashMap.put overwrites it.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
