/*
 * Reads and writes one Title/TotalAmount pair of the dashboard JSON through Jackson. The two named
 * keys are bound by @JsonProperty, and every other key is kept in a map that is written back after
 * them.
 */
package com.pritano.business.model.Dashboard;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One category (or grouped category) of the sales dashboard with the amount sold in it.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Title",
        "TotalAmount"
})
public class CategoryDashboard {

    @JsonProperty("Title")
    private String title;
    // Double, so an absent TotalAmount stays null and is omitted on output rather than read as
    // 0.0. Amounts are held as binary floating point, so a value like 0.1 is not stored exactly.
    @JsonProperty("TotalAmount")
    private Double totalAmount;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("Title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("TotalAmount")
    public Double getTotalAmount() {
        return totalAmount;
    }

    @JsonProperty("TotalAmount")
    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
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
