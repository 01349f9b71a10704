/*
 * Binds one blocked-slot entry: Date, Day and Slot map onto String fields and are written back in
 * that order. Other keys go into additionalProperties, and null fields are left out on writing.
 */
package com.pritano.business.model.BookingSlotModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One blocked booking slot (ReservationDisableSlots): the date, its weekday and the slot time.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Date",
        "Day",
        "Slot"
})
public class BookingBlockedSlotModel {

    // Date, Day and Slot are kept as the raw strings of the JSON. Nothing here parses them or
    // checks that Day matches Date, so any format the source sends is passed through unchanged.
    @JsonProperty("Date")
    private String date;
    @JsonProperty("Day")
    private String day;
    @JsonProperty("Slot")
    private String slot;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Date")
    public String getDate() {
        return date;
    }

    @JsonProperty("Date")
    public void setDate(String date) {
        this.date = date;
    }

    @JsonProperty("Day")
    public String getDay() {
        return day;
    }

    @JsonProperty("Day")
    public void setDay(String day) {
        this.day = day;
    }

    @JsonProperty("Slot")
    public String getSlot() {
        return slot;
    }

    @JsonProperty("Slot")
    public void setSlot(String slot) {
        this.slot = slot;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key overwrites the earlier value, so only the last one survives.
        this.additionalProperties.put(name, value);
    }

}
