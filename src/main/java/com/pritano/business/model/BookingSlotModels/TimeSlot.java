/*
 * Carries one time-slot record between JSON and Java objects. Jackson binds each named JSON key to
 * a field through that field's getter and setter. Any key with no mapping is kept in a side map
 * and written back on output, so unmapped data survives a read-then-write round trip. Spans and
 * counts are stored exactly as given, null or negative included, because nothing here validates
 * them.
 */
package com.pritano.business.model.BookingSlotModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.NewBookingModels.Guests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Null properties are left out of the output, and the rest are written in the listed order rather
 * than the declaration order. For example, _MaxBookPerSlot is written fourth even though its field
 * is declared seventh.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "_Day", "_SpanHours", "_SpanMinutes", "_MaxBookPerSlot", "BookingSeats", "BookingTables", "Guests", "_Slots"})
public class TimeSlot {

    @JsonProperty("_Day")
    private String day;
    @JsonProperty("_SpanHours")
    private Integer spanHours;
    @JsonProperty("_SpanMinutes")
    private Integer spanMinutes;
    @JsonProperty("BookingSeats")
    private Integer bookSeats;
    @JsonProperty("BookingTables")
    private Integer bookTables;
    @JsonProperty("Guests")
    private Guests guests = null;
    @JsonProperty("_MaxBookPerSlot")
    private Integer maxBookPerSlot;
    // Starts null, so a slot list that was never set is omitted from the output, whereas an empty
    // list is still written as [].
    @JsonProperty("_Slots")
    private List<String> slots = null;
    // Holds every incoming key that matches no declared property, and a repeated key overwrites
    // its earlier value. JsonIgnore keeps the map from being written as a nested object; its
    // entries go out through the any-getter instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("_Day")
    public String getDay() {
        return day;
    }

    @JsonProperty("_Day")
    public void setDay(String day) {
        this.day = day;
    }

    @JsonProperty("_SpanHours")
    public Integer getSpanHours() {
        return spanHours;
    }

    @JsonProperty("_SpanHours")
    public void setSpanHours(Integer spanHours) {
        this.spanHours = spanHours;
    }

    @JsonProperty("_SpanMinutes")
    public Integer getSpanMinutes() {
        return spanMinutes;
    }

    @JsonProperty("_SpanMinutes")
    public void setSpanMinutes(Integer spanMinutes) {
        this.spanMinutes = spanMinutes;
    }

    @JsonProperty("BookingSeats")
    public Integer getBookingSeats() {
        return bookSeats;
    }

    @JsonProperty("BookingSeats")
    public void setBookingSeats(Integer bookSeats) {
        this.bookSeats = bookSeats;
    }

    @JsonProperty("BookingTables")
    public Integer getBookingTables() {
        return bookTables;
    }

    @JsonProperty("BookingTables")
    public void setBookingTables(Integer bookTables) {
        this.bookTables = bookTables;
    }

    @JsonProperty("Guests")
    public Guests getGuests() {
        return guests;
    }

    @JsonProperty("Guests")
    public void setGuests(Guests guests) {
        this.guests = guests;
    }

    @JsonProperty("_MaxBookPerSlot")
    public Integer getMaxBookPerSlot() {
        return maxBookPerSlot;
    }

    @JsonProperty("_MaxBookPerSlot")
    public void setMaxBookPerSlot(Integer maxBookPerSlot) {
        this.maxBookPerSlot = maxBookPerSlot;
    }

    @JsonProperty("_Slots")
    public List<String> getSlots() {
        return slots;
    }

    @JsonProperty("_Slots")
    public void setSlots(List<String> slots) {
        this.slots = slots;
    }

    // Returns the live map, not a copy, so an entry a caller adds here is serialized as an extra
    // top-level key of this object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
