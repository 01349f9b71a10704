/*
 * Holds the single paging value, ReturnedSections, from a JSON payload and keeps any other keys it
 * meets. Jackson fills the field through the annotated setter and routes unknown keys into the
 * extra map. On output it writes ReturnedSections first, leaves it out when null, then emits the
 * collected extras.
 */
package com.pritano.business.model.SectionModels;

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
        "ReturnedSections"
})
public class Pagging {

    @JsonProperty("ReturnedSections")
    private Integer returnedSections;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ReturnedSections")
    public Integer getReturnedSections() {
        return returnedSections;
    }

    @JsonProperty("ReturnedSections")
    public void setReturnedSections(Integer returnedSections) {
        this.returnedSections = returnedSections;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key overwrites the earlier entry, so the last value read wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
