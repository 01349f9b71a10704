/*
 * Binds a week of per-day settings under the keys Monday to Sunday, each into its own field typed
 * by a class named after that day. Jackson fills the fields through the no-argument constructor
 * and the setters. Code can also build a full week at once with the seven-argument constructor.
 * Days that are null are left out when serializing, and keys outside the seven days are kept in
 * additionalProperties and written back after them.
 */
package com.pritano.business.model.CustomAppLogsTemplateModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Known days are always written Monday first through Sunday, whatever order they arrived in; a day
 * missing from the input stays null and so is absent from the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Monday",
        "Tuesday",
        "Wednesday",
        "Thursday",
        "Friday",
        "Saturday",
        "Sunday"
})
public class StopCustomLogs {

    // Excluded as a named property; its entries reach JSON only through the any-getter, and it is
    // filled only by the any-setter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("Monday")
    private Monday monday;
    @JsonProperty("Tuesday")
    private Tuesday tuesday;
    @JsonProperty("Wednesday")
    private Wednesday wednesday;
    @JsonProperty("Thursday")
    private Thursday thursday;
    @JsonProperty("Friday")
    private Friday friday;
    @JsonProperty("Saturday")
    private Saturday saturday;
    @JsonProperty("Sunday")
    private Sunday sunday;

    // Takes the days in week order and stores each object as given; passing null for a day simply
    // leaves that day out of serialized output.
    public StopCustomLogs(Monday monday, Tuesday tuesday, Wednesday wednesday, Thursday thursday, Friday friday, Saturday saturday, Sunday sunday) {
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
    }

    // Required for Jackson deserialization, since the seven-argument constructor stops Java from
    // supplying a default one.
    public StopCustomLogs() {
    }

    // Returns null when the Monday key was absent or the day was never set, so callers must check
    // before using it.
    @JsonProperty("Monday")
    public Monday getMonday() {
        return monday;
    }

    @JsonProperty("Monday")
    public void setMonday(Monday monday) {
        this.monday = monday;
    }

    @JsonProperty("Tuesday")
    public Tuesday getTuesday() {
        return tuesday;
    }

    @JsonProperty("Tuesday")
    public void setTuesday(Tuesday tuesday) {
        this.tuesday = tuesday;
    }

    @JsonProperty("Wednesday")
    public Wednesday getWednesday() {
        return wednesday;
    }

    @JsonProperty("Wednesday")
    public void setWednesday(Wednesday wednesday) {
        this.wednesday = wednesday;
    }

    @JsonProperty("Thursday")
    public Thursday getThursday() {
        return thursday;
    }

    @JsonProperty("Thursday")
    public void setThursday(Thursday thursday) {
        this.thursday = thursday;
    }

    @JsonProperty("Friday")
    public Friday getFriday() {
        return friday;
    }

    @JsonProperty("Friday")
    public void setFriday(Friday friday) {
        this.friday = friday;
    }

    @JsonProperty("Saturday")
    public Saturday getSaturday() {
        return saturday;
    }

    @JsonProperty("Saturday")
    public void setSaturday(Saturday saturday) {
        this.saturday = saturday;
    }

    @JsonProperty("Sunday")
    public Sunday getSunday() {
        return sunday;
    }

    @JsonProperty("Sunday")
    public void setSunday(Sunday sunday) {
        this.sunday = sunday;
    }

    // Returns the map itself, so callers and Jackson see the same entries.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for every key other than the seven days; a later duplicate key overwrites
    // the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
