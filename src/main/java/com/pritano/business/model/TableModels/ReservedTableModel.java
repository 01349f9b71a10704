/*
 * Holds one table-reservation record as a Jackson-bound bean. It maps five named JSON keys to
 * fields and keeps every other key in a side map. When JSON is read, matched keys go through the
 * annotated setters and unknown keys go through setAdditionalProperty. When JSON is written, the
 * non-null fields are emitted together with the map entries, so unknown keys survive a
 * read-then-write round trip.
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
 * Null fields are left out of the output entirely, so a reader sees a missing key rather than a
 * JSON null. The order list only fixes the sequence of the keys that are actually written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "TableId",
        "TableName",
        "HoldFromTime",
        "FK_OrderId_ReservedTables",
        "MenuOption"
})
public class ReservedTableModel {

    @JsonProperty("MenuOption")
    private String menuOption;
    // Starts empty and never null, so the any-getter always has a map to write; it fills only
    // through setAdditionalProperty.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("TableId")
    private Integer tableId;
    @JsonProperty("TableName")
    private String tableName;
    @JsonProperty("HoldFromTime")
    private String holdFromTime;
    @JsonProperty("FK_OrderId_ReservedTables")
    private Integer fKOrderIdReservedTables;

    public ReservedTableModel() {
    }

    // Arguments arrive in a different order from the fields, with tableName last. menuOption is
    // not taken here and stays null, so it is omitted from JSON until setMenuOption is called.
    public ReservedTableModel(Integer tableId, String holdFromTime, Integer fKOrderIdReservedTables, String tableName) {
        super();
        this.tableId = tableId;
        this.tableName = tableName;
        this.holdFromTime = holdFromTime;
        this.fKOrderIdReservedTables = fKOrderIdReservedTables;
    }

    @JsonProperty("TableId")
    public Integer getTableId() {
        return tableId;
    }

    @JsonProperty("TableId")
    public void setTableId(Integer tableId) {
        this.tableId = tableId;
    }

    @JsonProperty("TableName")
    public String getTableName() {
        return tableName;
    }

    @JsonProperty("TableName")
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @JsonProperty("HoldFromTime")
    public String getHoldFromTime() {
        return holdFromTime;
    }

    @JsonProperty("HoldFromTime")
    public void setHoldFromTime(String holdFromTime) {
        this.holdFromTime = holdFromTime;
    }

    @JsonProperty("FK_OrderId_ReservedTables")
    public Integer getFKOrderIdReservedTables() {
        return fKOrderIdReservedTables;
    }

    @JsonProperty("FK_OrderId_ReservedTables")
    public void setFKOrderIdReservedTables(Integer fKOrderIdReservedTables) {
        this.fKOrderIdReservedTables = fKOrderIdReservedTables;
    }

    @JsonProperty("MenuOption")
    public String getMenuOption() {
        return menuOption;
    }

    @JsonProperty("MenuOption")
    public void setMenuOption(String menuOption) {
        this.menuOption = menuOption;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called for each JSON key that no declared property matches; a key seen twice keeps only its
    // last value, because HashMap.put replaces it.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
