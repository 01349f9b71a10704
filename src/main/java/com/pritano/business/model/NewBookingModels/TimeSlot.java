/*
 * Describes one entry in the booking configuration's TimeSlots list. It holds a day string, a
 * Guests object and a list of slot strings, mapped by Jackson to the keys _Day, Guests and _Slots.
 * Unknown keys are kept and written back out, and null fields are omitted.
 */
package com.pritano.business.model.NewBookingModels;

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
        "Guests",
        "_Slots"
})
public class TimeSlot {

    // The JSON keys carry a leading underscore that the Java names drop. Renaming a field needs
    // the annotations on the field, the getter and the setter kept in step.
    @JsonProperty("_Day")
    private String day;
    @JsonProperty("Guests")
    private Guests guests = null;
    @JsonProperty("_Slots")
    private List<String> slots = null;
    // Hidden from Jackson as a property; its entries are written flat by the any-getter.
    @JsonIgnore
    private Map<String, java.lang.Object> additionalProperties = new HashMap<String, java.lang.Object>();

    @JsonProperty("_Day")
    public String getDay() {
        return day;
    }

    @JsonProperty("_Day")
    public void setDay(String day) {
        this.day = day;
    }

    @JsonProperty("Guests")
    public Guests getGuests() {
        return guests;
    }

    @JsonProperty("Guests")
    public void setGuests(Guests guests) {
        this.guests = guests;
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
    public Map<String, java.lang.Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, java.lang.Object value) {
        // A repeated unknown key overwrites the value stored for it earlier.
        this.additionalProperties.put(name, value);
    }

}
