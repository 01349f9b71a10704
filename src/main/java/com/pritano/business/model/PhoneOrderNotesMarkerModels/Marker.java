/*
 * Jackson binds one marker object: the five capitalized JSON keys go to typed fields through the
 * annotated accessors, and the any-setter collects every other key for the any-getter to write
 * back, so a round trip keeps keys this class does not model. On output, fields that are still
 * null are left out, and the rest appear in the listed order.
 */
package com.pritano.business.model.PhoneOrderNotesMarkerModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One marker of the notes and markers config: a priced option shown as an image, a title or both.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Title",
        "Image",
        "Price",
        "ShowImage",
        "ShowTitle"
})
public class Marker {

    // Boxed types let a missing key stay null rather than become false or 0.0. Unboxing a null
    // Price or flag into a primitive, such as the parameters of SelectedMarkersModel's
    // constructor, throws NullPointerException.
    @JsonProperty("Title")
    private String title;
    @JsonProperty("Image")
    private String image;
    @JsonProperty("Price")
    private Double price;
    @JsonProperty("ShowImage")
    private Boolean showImage;
    @JsonProperty("ShowTitle")
    private Boolean showTitle;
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

    @JsonProperty("Image")
    public String getImage() {
        return image;
    }

    @JsonProperty("Image")
    public void setImage(String image) {
        this.image = image;
    }

    @JsonProperty("Price")
    public Double getPrice() {
        return price;
    }

    @JsonProperty("Price")
    public void setPrice(Double price) {
        this.price = price;
    }

    @JsonProperty("ShowImage")
    public Boolean getShowImage() {
        return showImage;
    }

    @JsonProperty("ShowImage")
    public void setShowImage(Boolean showImage) {
        this.showImage = showImage;
    }

    @JsonProperty("ShowTitle")
    public Boolean getShowTitle() {
        return showTitle;
    }

    @JsonProperty("ShowTitle")
    public void setShowTitle(Boolean showTitle) {
        this.showTitle = showTitle;
    }

    // Returns the live map, not a copy, so entries a caller adds through it are written out with
    // the marker as top-level keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
