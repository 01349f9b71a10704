/*
 * Represents one offer line of an order in JSON: its id, a text payload, the time it was placed,
 * its price and quantity, and references to the offer and the order. Every key is fixed by
 * annotations on both the field and its accessors. Null members are dropped on output and the rest
 * follow the listed order. Unknown keys are parked in a map so they survive a read and write.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderOfferId",
        "OrderOfferObject",
        "OrderOfferPlaceTime",
        "OrderOfferPrice",
        "OrderOfferQuantity",
        "FK_OfferId_OrderOffer",
        "FK_OrderId_OrderOffer"
})
public class OrderOfferDetailModel {

    @JsonProperty("OrderOfferId")
    private Integer orderOfferId;
    // The payload is stored as a plain string and its content is never parsed. Any structured data
    // inside it stays text and is written back as an escaped JSON string.
    @JsonProperty("OrderOfferObject")
    private String orderOfferObject;
    @JsonProperty("OrderOfferPlaceTime")
    private String orderOfferPlaceTime;
    // Price and quantity are both Double, and nothing here multiplies them or rounds. A price of
    // 9.99 read from input is held as the nearest double value and written back the same way.
    @JsonProperty("OrderOfferPrice")
    private Double orderOfferPrice;
    // A fractional quantity such as 1.5 is accepted, and there is no check for zero or negative
    // values.
    @JsonProperty("OrderOfferQuantity")
    private Double orderOfferQuantity;
    @JsonProperty("FK_OfferId_OrderOffer")
    private Integer fKOfferIdOrderOffer;
    @JsonProperty("FK_OrderId_OrderOffer")
    private Integer fKOrderIdOrderOffer;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("OrderOfferId")
    public Integer getOrderOfferId() {
        return orderOfferId;
    }

    @JsonProperty("OrderOfferId")
    public void setOrderOfferId(Integer orderOfferId) {
        this.orderOfferId = orderOfferId;
    }

    @JsonProperty("OrderOfferObject")
    public String getOrderOfferObject() {
        return orderOfferObject;
    }

    @JsonProperty("OrderOfferObject")
    public void setOrderOfferObject(String orderOfferObject) {
        this.orderOfferObject = orderOfferObject;
    }

    @JsonProperty("OrderOfferPlaceTime")
    public String getOrderOfferPlaceTime() {
        return orderOfferPlaceTime;
    }

    @JsonProperty("OrderOfferPlaceTime")
    public void setOrderOfferPlaceTime(String orderOfferPlaceTime) {
        this.orderOfferPlaceTime = orderOfferPlaceTime;
    }

    @JsonProperty("OrderOfferPrice")
    public Double getOrderOfferPrice() {
        return orderOfferPrice;
    }

    @JsonProperty("OrderOfferPrice")
    public void setOrderOfferPrice(Double orderOfferPrice) {
        this.orderOfferPrice = orderOfferPrice;
    }

    @JsonProperty("OrderOfferQuantity")
    public Double getOrderOfferQuantity() {
        return orderOfferQuantity;
    }

    @JsonProperty("OrderOfferQuantity")
    public void setOrderOfferQuantity(Double orderOfferQuantity) {
        this.orderOfferQuantity = orderOfferQuantity;
    }

    @JsonProperty("FK_OfferId_OrderOffer")
    public Integer getFKOfferIdOrderOffer() {
        return fKOfferIdOrderOffer;
    }

    @JsonProperty("FK_OfferId_OrderOffer")
    public void setFKOfferIdOrderOffer(Integer fKOfferIdOrderOffer) {
        this.fKOfferIdOrderOffer = fKOfferIdOrderOffer;
    }

    @JsonProperty("FK_OrderId_OrderOffer")
    public Integer getFKOrderIdOrderOffer() {
        return fKOrderIdOrderOffer;
    }

    @JsonProperty("FK_OrderId_OrderOffer")
    public void setFKOrderIdOrderOffer(Integer fKOrderIdOrderOffer) {
        this.fKOrderIdOrderOffer = fKOrderIdOrderOffer;
    }

    // Hands out the live map, so entries added or removed through it change what is written on the
    // next serialisation.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Repeated unknown keys overwrite each other. If two Extra entries arrive, only the later
    // value remains.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
