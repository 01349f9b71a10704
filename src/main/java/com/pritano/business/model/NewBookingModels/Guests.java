/*
 * Binds the JSON keys Min and Max to two Integer fields through paired @JsonProperty getters and
 * setters. The any-setter catches every other key into a map, and the any-getter writes that map
 * back on output. Under NON_NULL, a bound that is null is left out when the object is written
 * again.
 */
package com.pritano.business.model.NewBookingModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The smallest and largest party size a booking (or a time slot) accepts. Either may be null when
 * the config leaves it out.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Min",
        "Max"
})
public class Guests {

    // Integer, not int, so an absent Min reads as null, and unboxing it, as in getMin() + 1,
    // throws NullPointerException.
    @JsonProperty("Min")
    private Integer min;
    @JsonProperty("Max")
    private Integer max;
    @JsonIgnore
    private Map<String, java.lang.Object> additionalProperties = new HashMap<String, java.lang.Object>();

    @JsonProperty("Min")
    public Integer getMin() {
        return min;
    }

    @JsonProperty("Min")
    public void setMin(Integer min) {
        this.min = min;
    }

    @JsonProperty("Max")
    public Integer getMax() {
        return max;
    }

    @JsonProperty("Max")
    public void setMax(Integer max) {
        this.max = max;
    }

    @JsonAnyGetter
    public Map<String, java.lang.Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, java.lang.Object value) {
        this.additionalProperties.put(name, value);
    }

}
