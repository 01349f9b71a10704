/*
 * Maps one tile object of the template JSON to Java through Jackson, binding the five PascalCase
 * keys to string fields. They are written back in the order Title, Redirection, WebLink, Image,
 * Token. Any other key is collected by setAdditionalProperty and emitted after those five by
 * getAdditionalProperties, so extra tile data survives a read and write.
 */
package com.pritano.business.model.LandingTemplateModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One tile of a merchant template (home, side menu, dashboard, settings, history). Redirection names
 * the screen the tile opens, WebLink the page a web tile opens, and Token the permission the tile
 * needs. Null fields are omitted on output, and unknown keys are kept in additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Title",
        "Redirection",
        "WebLink",
        "Image",
        "Token"
})
public class Tile {

    @JsonProperty("Title")
    private String title;
    // Held as a plain string; the class does not check it against any set of screen names.
    @JsonProperty("Redirection")
    private String redirection;
    @JsonProperty("WebLink")
    private String webLink;
    @JsonProperty("Image")
    private String image;
    // Held as a plain string with no checks here; a tile without a Token key leaves this null.
    @JsonProperty("Token")
    private String token;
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

    @JsonProperty("Redirection")
    public String getRedirection() {
        return redirection;
    }

    @JsonProperty("Redirection")
    public void setRedirection(String redirection) {
        this.redirection = redirection;
    }

    @JsonProperty("WebLink")
    public String getWebLink() {
        return webLink;
    }

    @JsonProperty("WebLink")
    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    @JsonProperty("Image")
    public String getImage() {
        return image;
    }

    @JsonProperty("Image")
    public void setImage(String image) {
        this.image = image;
    }

    @JsonProperty("Token")
    public String getToken() {
        return token;
    }

    @JsonProperty("Token")
    public void setToken(String token) {
        this.token = token;
    }

    // Returns the live map, so entries put into it by callers are written as extra keys of the
    // tile.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // For {"Title":"Menu","Badge":3}, this stores Badge=3 while Title goes to its own field. A
    // repeated key keeps its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
