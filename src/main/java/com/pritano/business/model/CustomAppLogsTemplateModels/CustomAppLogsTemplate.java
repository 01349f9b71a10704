/*
 * Binds the JSON settings block for custom app logs: an enabled flag, a time span and a nested
 * StopCustomLogs schedule. Jackson builds instances through the no-argument constructor and
 * setters, and unknown keys are kept in a map and emitted again on output.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "isCustomAppLogsEnabled",
        "CustomLogsTimeSpan",
        "StopCustomLogs"
})
public class CustomAppLogsTemplate {

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("isCustomAppLogsEnabled")
    private Boolean isCustomAppLogsEnabled;
    // A primitive int, so it is 0 whenever the key is absent, and NON_NULL never omits it: every
    // serialized instance includes CustomLogsTimeSpan.
    @JsonProperty("CustomLogsTimeSpan")
    private int customLogsTimeSpan;
    @JsonProperty("StopCustomLogs")
    private StopCustomLogs stopCustomLogs;

    // Leaves customLogsTimeSpan at 0; set it afterwards if another value is needed.
    public CustomAppLogsTemplate(Boolean isCustomAppLogsEnabled, StopCustomLogs stopCustomLogs) {
        this.isCustomAppLogsEnabled = isCustomAppLogsEnabled;
        this.stopCustomLogs = stopCustomLogs;
    }

    // Needed because declaring the two-argument constructor removes the implicit one, and Jackson
    // needs a no-argument constructor to create the object before calling setters.
    public CustomAppLogsTemplate() {
    }

    @JsonProperty("isCustomAppLogsEnabled")
    public Boolean getIsCustomAppLogsEnabled() {
        return isCustomAppLogsEnabled;
    }

    @JsonProperty("isCustomAppLogsEnabled")
    public void setIsCustomAppLogsEnabled(Boolean isCustomAppLogsEnabled) {
        this.isCustomAppLogsEnabled = isCustomAppLogsEnabled;
    }


    @JsonProperty("CustomLogsTimeSpan")
    public int getCustomLogsTimeSpan() {
        return customLogsTimeSpan;
    }

    @JsonProperty("CustomLogsTimeSpan")
    public void setCustomLogsTimeSpan(int customLogsTimeSpan) {
        this.customLogsTimeSpan = customLogsTimeSpan;
    }

    @JsonProperty("StopCustomLogs")
    public StopCustomLogs getStopCustomLogs() {
        return stopCustomLogs;
    }

    @JsonProperty("StopCustomLogs")
    public void setStopCustomLogs(StopCustomLogs stopCustomLogs) {
        this.stopCustomLogs = stopCustomLogs;
    }

    // Returns the live map, not a copy; entries a caller adds are serialized as sibling keys of
    // the known ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
