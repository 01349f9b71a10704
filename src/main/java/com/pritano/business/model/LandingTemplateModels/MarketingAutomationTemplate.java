/*
 * Wraps the single marketing-automation switch for JSON binding. The boxed flag is read and
 * written under "MarketingAutomationEnabled" and is omitted when null. Any other key is kept in
 * insertion order and emitted again as a top-level property, so a round trip does not lose fields
 * this class does not declare.
 */
package com.pritano.business.model.LandingTemplateModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.LinkedHashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "MarketingAutomationEnabled"
})
public class MarketingAutomationTemplate {

    @JsonProperty("MarketingAutomationEnabled")
    private Boolean marketingAutomationEnabled;
    // Holds the undeclared keys: Jackson fills it through setAdditionalProperty and flattens it
    // through getAdditionalProperties. A null flag means the key was absent, not false.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    @JsonProperty("MarketingAutomationEnabled")
    public Boolean getMarketingAutomationEnabled() {
        return marketingAutomationEnabled;
    }

    @JsonProperty("MarketingAutomationEnabled")
    public void setMarketingAutomationEnabled(Boolean marketingAutomationEnabled) {
        this.marketingAutomationEnabled = marketingAutomationEnabled;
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
