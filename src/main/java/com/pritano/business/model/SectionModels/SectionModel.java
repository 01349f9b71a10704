/*
 * Wraps a response made of a list of sections, a paging block and an info block, each nested
 * object handled by its own mapped class. Jackson builds the SectionData list element by element
 * and fills Pagging and Info as nested objects. It keeps any other top-level key in the extra map
 * and writes those keys back after the three listed ones.
 */
package com.pritano.business.model.SectionModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "SectionData",
        "Pagging",
        "Info"
})
public class SectionModel {

    // Starts null, so a payload without SectionData leaves getSectionData() returning null, not an
    // empty list; an empty JSON array gives an empty list.
    @JsonProperty("SectionData")
    private List<SectionData> sectionData = null;
    @JsonProperty("Pagging")
    private Pagging pagging;
    @JsonProperty("Info")
    private Info info;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("SectionData")
    public List<SectionData> getSectionData() {
        return sectionData;
    }

    @JsonProperty("SectionData")
    public void setSectionData(List<SectionData> sectionData) {
        this.sectionData = sectionData;
    }

    @JsonProperty("Pagging")
    public Pagging getPagging() {
        return pagging;
    }

    @JsonProperty("Pagging")
    public void setPagging(Pagging pagging) {
        this.pagging = pagging;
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
