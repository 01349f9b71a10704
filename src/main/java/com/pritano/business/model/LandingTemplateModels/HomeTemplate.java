/*
 * Binds the landing screen's Tiles array from the template JSON to a list of Tile objects through
 * Jackson, reading each element with Tile's own bindings. Keys other than Tiles go into the map
 * filled by setAdditionalProperty.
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
 * The tiles of the landing screen in the merchant template. A null Tiles list writes no key, and unknown keys
 * are kept in additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Tiles"
})
public class HomeTemplate {

    // Starts as null, not an empty list, so a template with no Tiles key gives null here and
    // callers must check for it. An empty list, unlike null, is still written as an empty array.
    @JsonProperty("Tiles")
    private List<Tile> tiles = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Tiles")
    public List<Tile> getTiles() {
        return tiles;
    }

    @JsonProperty("Tiles")
    public void setTiles(List<Tile> tiles) {
        this.tiles = tiles;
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
