/*
 * Requested has the same shape as Accepted: "OrderId" and "DeliveryTime" go to the two fields
 * through the annotated accessors, and any other key of the order goes into additionalProperties
 * instead of failing the read. When written out, a null id or time is left out and the two named
 * keys come first.
 */
package com.pritano.business.model.AutoRefreshOrderModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One requested order of /api/Order/GetOrdersInfo: its id and delivery time.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderId",
        "DeliveryTime"
})
public class Requested {

    // OrderId is an Integer, not an int, so a missing id stays null rather than 0, and unboxing it
    // throws.
    @JsonProperty("OrderId")
    private Integer orderId;
    @JsonProperty("DeliveryTime")
    private String deliveryTime;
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

    @JsonProperty("DeliveryTime")
    public String getDeliveryTime() {
        return deliveryTime;
    }

    @JsonProperty("DeliveryTime")
    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    // Jackson writes these entries as top-level keys of the order, not as a nested object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
