/*
 * Bundles an offer order for JSON: nested customer, order-offer line, offer and brand objects,
 * alongside the order's own id, times, status and customer reference. The property order lists
 * Brand first, so it leads the output even though its field is declared after the others. As in
 * the sibling models, nulls are omitted and undeclared keys are kept in a map and written back
 * out.
 */
package com.pritano.business.model.OrderModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.CustomerModel;
import com.pritano.business.model.LandingTemplateModels.Brand;
import com.pritano.business.model.OfferModels.OfferModel;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Brand",
        "Customer",
        "OrderOffer",
        "Offer",
        "OrderId",
        "OrderPlaceTime",
        "OrderCompletedTime",
        "OrderStatus",
        "FK_CustomerId"
})

public class OrderOfferDataMapper {

    @JsonProperty("Customer")
    private CustomerModel customer;
    @JsonProperty("OrderOffer")
    private OrderOfferDetailModel orderOffer;
    @JsonProperty("Offer")
    private OfferModel offer;

    // The field annotation alone sets this key. getBrand and setBrand carry no annotation, but
    // Jackson joins them to this field through their shared name brand, so the key stays Brand
    // both when reading and when writing.
    @JsonProperty("Brand")
    private Brand brand;

    @JsonProperty("OrderId")
    private Integer orderId;
    @JsonProperty("OrderPlaceTime")
    private String orderPlaceTime;
    // This string stays null until it is set, and null fields are skipped. An order with no
    // completion time therefore has no OrderCompletedTime key at all.
    @JsonProperty("OrderCompletedTime")
    private String orderCompletedTime;
    // The status is free text with no check against a fixed set of values, so any status string
    // read in is kept as it is.
    @JsonProperty("OrderStatus")
    private String orderStatus;
    // This id is separate from the Customer object above. Nothing here keeps the two in agreement,
    // so changing the customer does not update this id.
    @JsonProperty("FK_CustomerId")
    private Integer fKCustomerId;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    @JsonProperty("Customer")
    public CustomerModel getCustomer() {
        return customer;
    }

    @JsonProperty("Customer")
    public void setCustomer(CustomerModel customer) {
        this.customer = customer;
    }

    @JsonProperty("OrderOffer")
    public OrderOfferDetailModel getOrderOffer() {
        return orderOffer;
    }

    @JsonProperty("OrderOffer")
    public void setOrderOffer(OrderOfferDetailModel orderOffer) {
        this.orderOffer = orderOffer;
    }

    @JsonProperty("Offer")
    public OfferModel getOffer() {
        return offer;
    }

    @JsonProperty("Offer")
    public void setOffer(OfferModel offer) {
        this.offer = offer;
    }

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

    @JsonProperty("OrderCompletedTime")
    public String getOrderCompletedTime() {
        return orderCompletedTime;
    }

    @JsonProperty("OrderCompletedTime")
    public void setOrderCompletedTime(String orderCompletedTime) {
        this.orderCompletedTime = orderCompletedTime;
    }

    @JsonProperty("OrderStatus")
    public String getOrderStatus() {
        return orderStatus;
    }

    @JsonProperty("OrderStatus")
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @JsonProperty("FK_CustomerId")
    public Integer getFKCustomerId() {
        return fKCustomerId;
    }

    @JsonProperty("FK_CustomerId")
    public void setFKCustomerId(Integer fKCustomerId) {
        this.fKCustomerId = fKCustomerId;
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
