/*
 * Holds the payment attached to a single booking for Jackson. Compared with the booking-history
 * payment shape, it adds a delivery type and three order-link ids. Each named field is boxed, so a
 * key that is absent or null stays null and is left out on output. Keys not listed here are kept
 * in the extra-properties map and written back. BookingInfoModel in this package uses this class
 * for its Payment entry.
 */
package com.pritano.business.model.GetBookingModels;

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
    // Any JSON number binds here as a Double; for example, a JSON integer 25 becomes 25.0.
    @JsonProperty("OrderPaymentBill")
    private Double orderPaymentBill;
    @JsonProperty("OrderPaymentType")
    private String orderPaymentType;
    @JsonProperty("OrderPaymentDeliveryType")
    private String orderPaymentDeliveryType;
    @JsonProperty("OrderPaymentStatus")
    private String orderPaymentStatus;
    // These keys are spelled Fk_, while BookingInfoModel uses FK_. Jackson matches names
    // case-sensitively by default, so each spelling binds only to the class that declares it.
    @JsonProperty("Fk_OrderId_OrderPayment")
    private Integer fkOrderIdOrderPayment;
    // The delivery and pickup ids are independent nullable Integers; nothing here checks how many
    // of the three links are set, or which ones.
    @JsonProperty("Fk_OrderDeliveryId_OrderPayment")
    private Integer fkOrderDeliveryIdOrderPayment;
    @JsonProperty("Fk_OrderPickupId_OrderPayment")
    private Integer fkOrderPickupIdOrderPayment;
    // Filled during parsing with every key not named above; @JsonIgnore stops the map from being
    // written as its own nested property.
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

    // Returns the live map rather than a copy; entries a caller adds are serialized as top-level
    // keys next to the named ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unrecognized key; if the same key arrives twice,
    // HashMap.put keeps only the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
