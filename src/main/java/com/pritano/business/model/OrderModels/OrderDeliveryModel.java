/*
 * Maps a delivery record (id, address, schedule, postcode and customer id) to and from JSON. It
 * writes the non-null properties in the declared order, with Postcode before FK_CustomerId,
 * followed by any unknown keys kept from the input.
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
    "OrderDeliveryId",
    "OrderDeliveryAddress",
    "OrderDeliverySchedule",
    "Postcode",
    "FK_CustomerId"
})
public class OrderDeliveryModel {

    @JsonProperty("OrderDeliveryId")
    private Integer orderDeliveryId;
    @JsonProperty("OrderDeliveryAddress")
    private String orderDeliveryAddress;
    @JsonProperty("OrderDeliverySchedule")
    private String orderDeliverySchedule;
    // Only the field carries @JsonProperty for Postcode; Jackson joins it with the unannotated
    // getPostcode and setPostcode through their shared implied name postcode, so the JSON key
    // stays "Postcode".
    @JsonProperty("Postcode")
    private String postcode;
    // An absent FK_CustomerId stays null and is omitted on output rather than written as 0.
    @JsonProperty("FK_CustomerId")
    private Integer fKCustomerId;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("OrderDeliveryId")
    public Integer getOrderDeliveryId() {
        return orderDeliveryId;
    }

    @JsonProperty("OrderDeliveryId")
    public void setOrderDeliveryId(Integer orderDeliveryId) {
        this.orderDeliveryId = orderDeliveryId;
    }

    @JsonProperty("OrderDeliveryAddress")
    public String getOrderDeliveryAddress() {
        return orderDeliveryAddress;
    }

    @JsonProperty("OrderDeliveryAddress")
    public void setOrderDeliveryAddress(String orderDeliveryAddress) {
        this.orderDeliveryAddress = orderDeliveryAddress;
    }

    @JsonProperty("OrderDeliverySchedule")
    public String getOrderDeliverySchedule() {
        return orderDeliverySchedule;
    }

    @JsonProperty("OrderDeliverySchedule")
    public void setOrderDeliverySchedule(String orderDeliverySchedule) {
        this.orderDeliverySchedule = orderDeliverySchedule;
    }

    // Renaming this accessor pair away from getPostcode/setPostcode would split it from the
    // annotated field and expose a second property under the new name.
    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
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

    // Duplicate unknown keys keep only the last value, and HashMap gives no fixed order when they
    // are written back.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
