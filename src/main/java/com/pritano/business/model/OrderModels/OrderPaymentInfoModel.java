/*
 * Bundles a full order for Jackson: the customer, the order itself, its payment, and whichever
 * delivery, pickup, dine-in, map and eat-in sections are present, each under its own top-level key
 * in the listed order. Jackson binds each nested object through its own class, so an OrderPayment
 * section fills the OrderPayment bean, including that bean's catch-all map. Setters only store
 * references, and nothing checks which sections belong together. Unknown top-level keys are kept
 * in a map and written back after the declared ones.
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
 * With NON_NULL, sections never set are left out of the output entirely. An object written with
 * only OrderPickup set among the sections carries no OrderDelivery or OrderDineIn key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Customer",
        "Order",
        "OrderPayment",
        "OrderDelivery",
        "OrderPickup",
        "OrderDineIn",
        "OrderDeliveryGoogleMap",
        "OrderEatIn"
})
public class OrderPaymentInfoModel {

    @JsonProperty("Customer")
    private Customer customer;
    @JsonProperty("Order")
    private Order order;
    // Unlike in OrderPaymentInfoMapper, the OrderPayment key here binds to the OrderPayment class,
    // so its VAT, refund and EPOS fields are read and written with this wrapper.
    @JsonProperty("OrderPayment")
    private OrderPayment orderPayment;
    @JsonProperty("OrderDelivery")
    private OrderDelivery orderDelivery;
    @JsonProperty("OrderPickup")
    private OrderPickup orderPickup;
    @JsonProperty("OrderDineIn")
    private OrderDineIn orderDineIn;
    @JsonProperty("OrderDeliveryGoogleMap")
    private OrderDeliveryGoogleMap orderDeliveryGoogleMap;
    @JsonProperty("OrderEatIn")
    private OrderEatIn orderEatIn;
    // Holds unknown top-level keys only. Unknown keys inside a nested section that has its own
    // any-setter, as OrderPayment does, go to that section's map, not here.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Customer")
    public Customer getCustomer() {
        return customer;
    }

    @JsonProperty("Customer")
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    @JsonProperty("Order")
    public Order getOrder() {
        return order;
    }

    @JsonProperty("Order")
    public void setOrder(Order order) {
        this.order = order;
    }

    @JsonProperty("OrderPayment")
    public OrderPayment getOrderPayment() {
        return orderPayment;
    }

    @JsonProperty("OrderPayment")
    public void setOrderPayment(OrderPayment orderPayment) {
        this.orderPayment = orderPayment;
    }

    @JsonProperty("OrderDelivery")
    public OrderDelivery getOrderDelivery() {
        return orderDelivery;
    }

    @JsonProperty("OrderDelivery")
    public void setOrderDelivery(OrderDelivery orderDelivery) {
        this.orderDelivery = orderDelivery;
    }

    @JsonProperty("OrderPickup")
    public OrderPickup getOrderPickup() {
        return orderPickup;
    }

    @JsonProperty("OrderPickup")
    public void setOrderPickup(OrderPickup orderPickup) {
        this.orderPickup = orderPickup;
    }

    @JsonProperty("OrderDineIn")
    public OrderDineIn getOrderDineIn() {
        return orderDineIn;
    }

    @JsonProperty("OrderDineIn")
    public void setOrderDineIn(OrderDineIn orderDineIn) {
        this.orderDineIn = orderDineIn;
    }

    @JsonProperty("OrderDeliveryGoogleMap")
    public OrderDeliveryGoogleMap getOrderDeliveryGoogleMap() {
        return orderDeliveryGoogleMap;
    }

    @JsonProperty("OrderDeliveryGoogleMap")
    public void setOrderDeliveryGoogleMap(OrderDeliveryGoogleMap orderDeliveryGoogleMap) {
        this.orderDeliveryGoogleMap = orderDeliveryGoogleMap;
    }

    @JsonProperty("OrderEatIn")
    public OrderEatIn getOrderEatIn() {
        return orderEatIn;
    }

    @JsonProperty("OrderEatIn")
    public void setOrderEatIn(OrderEatIn orderEatIn) {
        this.orderEatIn = orderEatIn;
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
