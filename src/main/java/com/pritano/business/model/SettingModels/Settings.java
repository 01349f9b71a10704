/*
 * Maps a settings JSON object onto three nested sections, OrderSettings, ReservationSettings and
 * Info, which Jackson reads and writes under those PascalCase keys in that order. Any other
 * top-level key is caught by the any-setter into a side map and written back by the any-getter, so
 * unrecognised fields survive a read followed by a write.
 */
package com.pritano.business.model.SettingModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL drops any section left null from the output instead of writing it as an explicit null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderSettings",
        "ReservationSettings",
        "Info"
})
public class Settings {

    @JsonProperty("OrderSettings")
    private OrderSettings orderSettings;
    @JsonProperty("ReservationSettings")
    private ReservationSettings reservationSettings;
    @JsonProperty("Info")
    private Info info;
    // Excluded from normal binding so it is not written as a nested object of its own; its entries
    // are written flat, as sibling keys, through the any-getter instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("OrderSettings")
    public OrderSettings getOrderSettings() {
        return orderSettings;
    }

    @JsonProperty("OrderSettings")
    public void setOrderSettings(OrderSettings orderSettings) {
        this.orderSettings = orderSettings;
    }

    @JsonProperty("ReservationSettings")
    public ReservationSettings getReservationSettings() {
        return reservationSettings;
    }

    @JsonProperty("ReservationSettings")
    public void setReservationSettings(ReservationSettings reservationSettings) {
        this.reservationSettings = reservationSettings;
    }

    @JsonProperty("Info")
    public Info getInfo() {
        return info;
    }

    @JsonProperty("Info")
    public void setInfo(Info info) {
        this.info = info;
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
