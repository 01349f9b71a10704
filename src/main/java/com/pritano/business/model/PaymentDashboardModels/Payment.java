/*
 * Maps one payment line of an order to and from JSON, and is the element type of the "Payment"
 * list in GetPayments. Each declared field is bound through matching JsonProperty annotations on
 * the field, getter and setter. These annotations must stay identical for a property to be read
 * and written under one key. Unknown keys go into the additionalProperties map on read and are
 * emitted again on write. Null fields are dropped from the output, and the others are written in
 * the listed order.
 */
package com.pritano.business.model.PaymentDashboardModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "OrderPaymentId",
    "OrderPaymentBill",
    "OrderPaymentType",
    "OrderPaymentDeliveryType",
    "OrderPaymentStatus",
    "Fk_OrderId_OrderPayment",
    "Fk_OrderDeliveryId_OrderPayment",
    "Fk_OrderPickupId_OrderPayment"
})
public class Payment {

    @JsonProperty("OrderPaymentId")
    private Integer orderPaymentId;
    // The bill amount is kept as a Double exactly as parsed. No rounding or currency handling is
    // applied here.
    @JsonProperty("OrderPaymentBill")
    private Double orderPaymentBill;
    @JsonProperty("OrderPaymentType")
    private String orderPaymentType;
    @JsonProperty("OrderPaymentDeliveryType")
    private String orderPaymentDeliveryType;
    @JsonProperty("OrderPaymentStatus")
    private String orderPaymentStatus;
    // The three Fk_ ids are independent Integers. This class accepts any combination of them,
    // including all three null.
    @JsonProperty("Fk_OrderId_OrderPayment")
    private Integer fkOrderIdOrderPayment;
    @JsonProperty("Fk_OrderDeliveryId_OrderPayment")
    private Integer fkOrderDeliveryIdOrderPayment;
    @JsonProperty("Fk_OrderPickupId_OrderPayment")
    private Integer fkOrderPickupIdOrderPayment;
    // A HashMap gives no ordering guarantee, so extra keys may be written in any order relative to
    // each other.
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

    @JsonProperty("Fk_OrderDeliveryId_OrderPayment")
    public Integer getFkOrderDeliveryIdOrderPayment() {
        return fkOrderDeliveryIdOrderPayment;
    }

    @JsonProperty("Fk_OrderDeliveryId_OrderPayment")
    public void setFkOrderDeliveryIdOrderPayment(Integer fkOrderDeliveryIdOrderPayment) {
        this.fkOrderDeliveryIdOrderPayment = fkOrderDeliveryIdOrderPayment;
    }

    @JsonProperty("Fk_OrderPickupId_OrderPayment")
    public Integer getFkOrderPickupIdOrderPayment() {
        return fkOrderPickupIdOrderPayment;
    }

    @JsonProperty("Fk_OrderPickupId_OrderPayment")
    public void setFkOrderPickupIdOrderPayment(Integer fkOrderPickupIdOrderPayment) {
        this.fkOrderPickupIdOrderPayment = fkOrderPickupIdOrderPayment;
    }

    // Returns the backing map itself, so entries added or removed through it change what the next
    // serialization writes.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unmatched key from the input lands here, and for a duplicate key only the last value is
    // kept.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
