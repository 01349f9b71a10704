/*
 * Models one side menu section: a section label plus a list of Tile entries, read from and written
 * to JSON by Jackson. Unknown keys are kept in a map and written back.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Section",
        "Items"
})
public class SideMenuTemplate {

    @JsonProperty("Section")
    private String section;
    // Starts as null, so an object whose items were never set writes no Items key at all rather
    // than an empty array. Once set, each element is bound as a Tile.
    @JsonProperty("Items")
    private List<Tile> items = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Section")
    public String getSection() {
        return section;
    }

    @JsonProperty("Section")
    public void setSection(String section) {
        this.section = section;
    }

    @JsonProperty("Items")
    public List<Tile> getItems() {
        return items;
    }

    // Stores the given list reference, so later changes to that list show up here.
    @JsonProperty("Items")
    public void setItems(List<Tile> items) {
        this.items = items;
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
