/*
 * Describes a table's id, seat capacity, three activity flags and a joinable flag as a
 * Jackson-bound bean. Each JSON key is named explicitly by annotations on the field and on both
 * accessors. Any key outside the six declared ones is kept in a side map and written back out
 * alongside them, so unknown input keys are carried through a read-then-write cycle.
 */
package com.pritano.business.model.TableModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * With NON_NULL, any flag or count left null is dropped from the output, so an unset flag appears
 * as a missing key rather than as false. The listed order applies to whichever keys remain.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "Active",
        "ActiveForOrder",
        "ActiveForReservation",
        "SeatCapacity",
        "IsJoinable"
})
public class SimpleTableModel {

    // Filled only by setAdditionalProperty and handed out as the same live map by
    // getAdditionalProperties, so changes made through the getter are written on the next
    // serialization.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("Active")
    private Boolean active;
    @JsonProperty("ActiveForOrder")
    private Boolean activeForOrder;
    @JsonProperty("ActiveForReservation")
    private Boolean activeForReservation;
    @JsonProperty("SeatCapacity")
    private Integer seatCapacity;
    @JsonProperty("IsJoinable")
    private Boolean isJoinable;

    public SimpleTableModel() {
    }

    // Every argument may be null because the fields are wrapper types. A null stored here makes
    // later unboxing, such as if (getActive()), throw a NullPointerException.
    public SimpleTableModel(Integer id, Boolean active, Boolean activeForOrder, Boolean activeForReservation, Integer seatCapacity, Boolean isJoinable) {
        super();
        this.id = id;
        this.active = active;
        this.activeForOrder = activeForOrder;
        this.activeForReservation = activeForReservation;
        this.seatCapacity = seatCapacity;
        this.isJoinable = isJoinable;
    }

    @JsonProperty("Id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("Id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("Active")
    public Boolean getActive() {
        return active;
    }

    @JsonProperty("Active")
    public void setActive(Boolean active) {
        this.active = active;
    }

    @JsonProperty("ActiveForOrder")
    public Boolean getActiveForOrder() {
        return activeForOrder;
    }

    @JsonProperty("ActiveForOrder")
    public void setActiveForOrder(Boolean activeForOrder) {
        this.activeForOrder = activeForOrder;
    }

    @JsonProperty("ActiveForReservation")
    public Boolean getActiveForReservation() {
        return activeForReservation;
    }

    @JsonProperty("ActiveForReservation")
    public void setActiveForReservation(Boolean activeForReservation) {
        this.activeForReservation = activeForReservation;
    }

    @JsonProperty("SeatCapacity")
    public Integer getSeatCapacity() {
        return seatCapacity;
    }

    @JsonProperty("SeatCapacity")
    public void setSeatCapacity(Integer seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    // The explicit annotation keeps the JSON key as IsJoinable, even though Jackson would derive
    // isJoinable from a getter called getIsJoinable.
    @JsonProperty("IsJoinable")
    public Boolean getIsJoinable() {
        return isJoinable;
    }

    @JsonProperty("IsJoinable")
    public void setIsJoinable(Boolean isJoinable) {
        this.isJoinable = isJoinable;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Keys arrive one at a time in input order, but HashMap iteration order, which decides how
        // they are written back, does not follow that order.
        this.additionalProperties.put(name, value);
    }

}
