/*
 * Groups three order sections, payment, delivery and pickup, into one Jackson object under the
 * keys OrderPayment, OrderDelivery and OrderPickup. Null sections are omitted on output, and
 * unknown top-level keys are kept in a map and written back flat. It holds no logic: each getter
 * and setter only passes its reference through.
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
        "OrderPayment",
        "OrderDelivery",
        "OrderPickup"
})
public class OrderPaymentInfoMapper {

    // Here the OrderPayment key binds to OrderPaymentModel, not to the OrderPayment class used by
    // OrderPaymentInfoModel. The same JSON section is therefore read into a different type
    // depending on which wrapper is the target, and the same applies to OrderDelivery and
    // OrderPickup.
    @JsonProperty("OrderPayment")
    private OrderPaymentModel orderPayment;
    @JsonProperty("OrderDelivery")
    private OrderDeliveryModel orderDelivery;
    @JsonProperty("OrderPickup")
    private OrderPickupModel orderPickup;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("OrderPayment")
    public OrderPaymentModel getOrderPayment() {
        return orderPayment;
    }

    @JsonProperty("OrderPayment")
    public void setOrderPayment(OrderPaymentModel orderPayment) {
        this.orderPayment = orderPayment;
    }

    @JsonProperty("OrderDelivery")
    public OrderDeliveryModel getOrderDelivery() {
        return orderDelivery;
    }

    @JsonProperty("OrderDelivery")
    public void setOrderDelivery(OrderDeliveryModel orderDelivery) {
        this.orderDelivery = orderDelivery;
    }

    @JsonProperty("OrderPickup")
    public OrderPickupModel getOrderPickup() {
        return orderPickup;
    }

    @JsonProperty("OrderPickup")
    public void setOrderPickup(OrderPickupModel orderPickup) {
        this.orderPickup = orderPickup;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
