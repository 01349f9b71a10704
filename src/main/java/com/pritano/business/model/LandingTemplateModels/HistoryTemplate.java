/*
 * Binds the order-history settings of a landing template to JSON through Jackson. Eight scalar
 * settings and a "Tiles" array each map to one field through matching @JsonProperty names on the
 * field, getter and setter. Unrecognised keys are collected by setAdditionalProperty and written
 * back by getAdditionalProperties. Null fields are left out of serialized output, and the
 * remaining declared keys are written in the order given on the class.
 */
package com.pritano.business.model.LandingTemplateModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Without NON_NULL every unset setting would be written as an explicit null. With it, serializing
 * a freshly constructed instance yields only the extra entries, which start empty, so the output
 * is {}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "AllowHistoryDeletion",
        "AllowBothCashCardOrderHistoryDeletion",
        "OrderHistoryRemoveAllCashOrdersEnabled",
        "OrderHistoryRemoveSingleOrderEnabled",
        "OrderHistoryPinAuthenticationByRedirection",
        "OrderHistoryPinAuthenticationEnabled",
        "OrderHistoryRemoveByMultiSelectionEnabled",
        "OrderHistoryAdminPinTimer",
        "Tiles"
})
public class HistoryTemplate {

    // Boolean and Integer are boxed so that a missing key reads back as null rather than false or
    // 0. Callers must check for null before unboxing.
    @JsonProperty("AllowHistoryDeletion")
    private Boolean allowHistoryDeletion;
    @JsonProperty("AllowBothCashCardOrderHistoryDeletion")
    private Boolean allowBothCashCardOrderHistoryDeletion;
    @JsonProperty("OrderHistoryRemoveAllCashOrdersEnabled")
    private Boolean orderHistoryRemoveAllCashOrdersEnabled;
    @JsonProperty("OrderHistoryRemoveSingleOrderEnabled")
    private Boolean orderHistoryRemoveSingleOrderEnabled;
    @JsonProperty("OrderHistoryPinAuthenticationByRedirection")
    private Boolean orderHistoryPinAuthenticationByRedirection;
    @JsonProperty("OrderHistoryPinAuthenticationEnabled")
    private Boolean orderHistoryPinAuthenticationEnabled;
    @JsonProperty("OrderHistoryRemoveByMultiSelectionEnabled")
    private Boolean orderHistoryRemoveByMultiSelectionEnabled;
    // The pin timer accepts a JSON integer. No unit or range is checked here, so any int value,
    // including zero or a negative, is stored as given.
    @JsonProperty("OrderHistoryAdminPinTimer")
    private Integer orderHistoryAdminPinTimer;
    // Starts null so that an absent "Tiles" key is omitted on output rather than written as an
    // empty array. When reading, Jackson builds each array element as a Tile.
    @JsonProperty("Tiles")
    private List<Tile> tiles = null;
    // Unlike the other templates, this one uses HashMap, so unknown keys are written back in no
    // guaranteed order rather than in the order they were read.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("AllowHistoryDeletion")
    public Boolean getAllowHistoryDeletion() {
        return allowHistoryDeletion;
    }

    @JsonProperty("AllowHistoryDeletion")
    public void setAllowHistoryDeletion(Boolean allowHistoryDeletion) {
        this.allowHistoryDeletion = allowHistoryDeletion;
    }

    @JsonProperty("AllowBothCashCardOrderHistoryDeletion")
    public Boolean getAllowBothCashCardOrderHistoryDeletion() {
        return allowBothCashCardOrderHistoryDeletion;
    }

    @JsonProperty("AllowBothCashCardOrderHistoryDeletion")
    public void setAllowBothCashCardOrderHistoryDeletion(Boolean allowBothCashCardOrderHistoryDeletion) {
        this.allowBothCashCardOrderHistoryDeletion = allowBothCashCardOrderHistoryDeletion;
    }

    @JsonProperty("OrderHistoryRemoveAllCashOrdersEnabled")
    public Boolean getOrderHistoryRemoveAllCashOrdersEnabled() {
        return orderHistoryRemoveAllCashOrdersEnabled;
    }

    @JsonProperty("OrderHistoryRemoveAllCashOrdersEnabled")
    public void setOrderHistoryRemoveAllCashOrdersEnabled(Boolean orderHistoryRemoveAllCashOrdersEnabled) {
        this.orderHistoryRemoveAllCashOrdersEnabled = orderHistoryRemoveAllCashOrdersEnabled;
    }

    @JsonProperty("OrderHistoryRemoveSingleOrderEnabled")
    public Boolean getOrderHistoryRemoveSingleOrderEnabled() {
        return orderHistoryRemoveSingleOrderEnabled;
    }

    @JsonProperty("OrderHistoryRemoveSingleOrderEnabled")
    public void setOrderHistoryRemoveSingleOrderEnabled(Boolean orderHistoryRemoveSingleOrderEnabled) {
        this.orderHistoryRemoveSingleOrderEnabled = orderHistoryRemoveSingleOrderEnabled;
    }

    @JsonProperty("OrderHistoryPinAuthenticationByRedirection")
    public Boolean getOrderHistoryPinAuthenticationByRedirection() {
        return orderHistoryPinAuthenticationByRedirection;
    }

    @JsonProperty("OrderHistoryPinAuthenticationByRedirection")
    public void setOrderHistoryPinAuthenticationByRedirection(Boolean orderHistoryPinAuthenticationByRedirection) {
        this.orderHistoryPinAuthenticationByRedirection = orderHistoryPinAuthenticationByRedirection;
    }

    @JsonProperty("OrderHistoryPinAuthenticationEnabled")
    public Boolean getOrderHistoryPinAuthenticationEnabled() {
        return orderHistoryPinAuthenticationEnabled;
    }

    @JsonProperty("OrderHistoryPinAuthenticationEnabled")
    public void setOrderHistoryPinAuthenticationEnabled(Boolean orderHistoryPinAuthenticationEnabled) {
        this.orderHistoryPinAuthenticationEnabled = orderHistoryPinAuthenticationEnabled;
    }

    @JsonProperty("OrderHistoryRemoveByMultiSelectionEnabled")
    public Boolean getOrderHistoryRemoveByMultiSelectionEnabled() {
        return orderHistoryRemoveByMultiSelectionEnabled;
    }

    @JsonProperty("OrderHistoryRemoveByMultiSelectionEnabled")
    public void setOrderHistoryRemoveByMultiSelectionEnabled(Boolean orderHistoryRemoveByMultiSelectionEnabled) {
        this.orderHistoryRemoveByMultiSelectionEnabled = orderHistoryRemoveByMultiSelectionEnabled;
    }

    @JsonProperty("OrderHistoryAdminPinTimer")
    public Integer getOrderHistoryAdminPinTimer() {
        return orderHistoryAdminPinTimer;
    }

    @JsonProperty("OrderHistoryAdminPinTimer")
    public void setOrderHistoryAdminPinTimer(Integer orderHistoryAdminPinTimer) {
        this.orderHistoryAdminPinTimer = orderHistoryAdminPinTimer;
    }

    @JsonProperty("Tiles")
    public List<Tile> getTiles() {
        return tiles;
    }

    // Stores the caller's list reference itself, so later changes to that list are visible through
    // getTiles and in serialized output.
    @JsonProperty("Tiles")
    public void setTiles(List<Tile> tiles) {
        this.tiles = tiles;
    }

    // Returns the same map instance that setAdditionalProperty fills, so keys a caller adds here
    // are serialized alongside the declared ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A key seen twice during deserialization keeps only its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
