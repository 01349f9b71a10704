/*
 * Holds one day label and that day's slot strings under the JSON keys "_Day" and "_Slots". It
 * serves as the element type of the delivery and pickup lists in SlotsModel. Null fields are left
 * out on output, and unknown keys are kept in additionalProperties through the any-setter and
 * written back through the any-getter.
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
        "_Day",
        "_Slots"
})

public class OrderTimeSlot {

    @JsonProperty("_Day")
    private String day;
    // The slot list starts as null, not empty, and stays null when "_Slots" is absent, so callers
    // must check before iterating. The entries are kept as unparsed strings.
    @JsonProperty("_Slots")
    private List<String> slots = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("_Day")
    public String getDay() {
        return day;
    }

    @JsonProperty("_Day")
    public void setDay(String day) {
        this.day = day;
    }

    @JsonProperty("_Slots")
    public List<String> getSlots() {
        return slots;
    }

    @JsonProperty("_Slots")
    public void setSlots(List<String> slots) {
        this.slots = slots;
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
