/*
 * Holds dashboard settings as a Jackson data object: three optional Boolean switches, a list of
 * Tile entries and a nested DashboardPrintTemplate, plus a map for any keys it does not declare.
 * Reading JSON calls each annotated setter, and Jackson builds the list elements and the nested
 * object from their own types. Writing emits the five declared keys in the listed order, skipping
 * nulls, and then the extra keys at the same level. Nested objects keep their own unknown keys, so
 * this map collects only keys found directly on the dashboard object.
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
 * Only null is skipped: an empty Tiles list read from [] is kept and written back as [], while a
 * missing Tiles key stays null and is not written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ShowWebSourceOrderCountSectionOnSalesDashboard",
        "Tiles",
        "DashboardPrintTemplate",
        "DashboardPinAuthenticationEnabled",
        "PinAuthenticationEnabledOnSalesDashboard"
})
public class DashboardTemplate {

    @JsonProperty("ShowWebSourceOrderCountSectionOnSalesDashboard")
    private Boolean showWebSourceOrderCountSectionOnSalesDashboard;
    // Starts null rather than as an empty list, so a template with no Tiles key round-trips
    // without gaining one; getTiles can therefore return null.
    @JsonProperty("Tiles")
    private List<Tile> tiles = null;
    @JsonProperty("DashboardPrintTemplate")
    private DashboardPrintTemplate dashboardPrintTemplate;
    // This flag and PinAuthenticationEnabledOnSalesDashboard are separate keys stored
    // independently; nothing here keeps them in step.
    @JsonProperty("DashboardPinAuthenticationEnabled")
    private Boolean dashboardPinAuthenticationEnabled;
    @JsonProperty("PinAuthenticationEnabledOnSalesDashboard")
    private Boolean pinAuthenticationEnabledOnSalesDashboard;
    // HashMap, unlike the LinkedHashMap in DashboardPrintTemplate, does not preserve the order of
    // extra keys when they are written out.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The showWebSourceOrderCountSectionOnSalesDashboard
     */
    @JsonProperty("ShowWebSourceOrderCountSectionOnSalesDashboard")
    public Boolean getShowWebSourceOrderCountSectionOnSalesDashboard() {
        return showWebSourceOrderCountSectionOnSalesDashboard;
    }

    /**
     * @param showWebSourceOrderCountSectionOnSalesDashboard The ShowWebSourceOrderCountSectionOnSalesDashboard
     */
    @JsonProperty("ShowWebSourceOrderCountSectionOnSalesDashboard")
    public void setShowWebSourceOrderCountSectionOnSalesDashboard(Boolean showWebSourceOrderCountSectionOnSalesDashboard) {
        this.showWebSourceOrderCountSectionOnSalesDashboard = showWebSourceOrderCountSectionOnSalesDashboard;
    }

    /**
     * @return The tiles
     */
    @JsonProperty("Tiles")
    public List<Tile> getTiles() {
        return tiles;
    }

    /**
     * @param tiles The Tiles
     */
    @JsonProperty("Tiles")
    public void setTiles(List<Tile> tiles) {
        // Stores the caller's list reference as given, so later changes to that list show up in
        // this object.
        this.tiles = tiles;
    }

    /**
     * @return The dashboardPrintTemplate
     */
    @JsonProperty("DashboardPrintTemplate")
    public DashboardPrintTemplate getDashboardPrintTemplate() {
        return dashboardPrintTemplate;
    }

    /**
     * @param dashboardPrintTemplate The DashboardPrintTemplate
     */
    @JsonProperty("DashboardPrintTemplate")
    public void setDashboardPrintTemplate(DashboardPrintTemplate dashboardPrintTemplate) {
        this.dashboardPrintTemplate = dashboardPrintTemplate;
    }

    /**
     * @return The dashboardPinAuthenticationEnabled
     */
    @JsonProperty("DashboardPinAuthenticationEnabled")
    public Boolean getDashboardPinAuthenticationEnabled() {
        return dashboardPinAuthenticationEnabled;
    }

    /**
     * @param dashboardPinAuthenticationEnabled The DashboardPinAuthenticationEnabled
     */
    @JsonProperty("DashboardPinAuthenticationEnabled")
    public void setDashboardPinAuthenticationEnabled(Boolean dashboardPinAuthenticationEnabled) {
        this.dashboardPinAuthenticationEnabled = dashboardPinAuthenticationEnabled;
    }

    /**
     * @return The pinAuthenticationEnabledOnSalesDashboard
     */
    @JsonProperty("PinAuthenticationEnabledOnSalesDashboard")
    public Boolean getPinAuthenticationEnabledOnSalesDashboard() {
        return pinAuthenticationEnabledOnSalesDashboard;
    }

    /**
     * @param pinAuthenticationEnabledOnSalesDashboard The PinAuthenticationEnabledOnSalesDashboard
     */
    @JsonProperty("PinAuthenticationEnabledOnSalesDashboard")
    public void setPinAuthenticationEnabledOnSalesDashboard(Boolean pinAuthenticationEnabledOnSalesDashboard) {
        this.pinAuthenticationEnabledOnSalesDashboard = pinAuthenticationEnabledOnSalesDashboard;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the backing map; entries put here are serialised beside the declared keys.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Receives each JSON key not matched by a declared property; a repeated key keeps only its
        // last value.
        this.additionalProperties.put(name, value);
    }

}
