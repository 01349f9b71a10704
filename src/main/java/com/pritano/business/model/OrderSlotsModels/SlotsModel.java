/*
 * Holds the delivery and pickup time slot lists, where each JSON array element is bound to an
 * OrderTimeSlot. Keys other than the two declared ones are captured in additionalProperties and
 * written back out, and null lists are omitted on output.
 */
package com.pritano.business.model.OrderSlotsModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "DeliveryTimeSlots",
        "PickupTimeSlots"
})

public class SlotsModel {

    // Both lists default to null, so an absent key leaves the list null, while an empty JSON array
    // yields an empty list. Only the null case is dropped by NON_NULL when writing.
    @JsonProperty("DeliveryTimeSlots")
    private List<OrderTimeSlot> deliveryTimeSlots = null;
    @JsonProperty("PickupTimeSlots")
    private List<OrderTimeSlot> pickupTimeSlots = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("DeliveryTimeSlots")
    public List<OrderTimeSlot> getDeliveryTimeSlots() {
        return deliveryTimeSlots;
    }

    @JsonProperty("DeliveryTimeSlots")
    public void setDeliveryTimeSlots(List<OrderTimeSlot> deliveryTimeSlots) {
        this.deliveryTimeSlots = deliveryTimeSlots;
    }

    @JsonProperty("PickupTimeSlots")
    public List<OrderTimeSlot> getPickupTimeSlots() {
        return pickupTimeSlots;
    }

    @JsonProperty("PickupTimeSlots")
    public void setPickupTimeSlots(List<OrderTimeSlot> pickupTimeSlots) {
        this.pickupTimeSlots = pickupTimeSlots;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unrecognized top-level key lands here with its raw parsed value, such as a map or a
    // list; nested objects are not bound to OrderTimeSlot.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
