/*
 * Binds one choice object of a menu-builder section through Jackson. Item, Price, Img and
 * Redirection map to fields and are written back in that order, and any other key is carried
 * through the additionalProperties map.
 */
package com.pritano.business.model.MenuBuilderSectionModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One choice of a menu-builder section: the item, its price and image, and the index of the section
 * it leads to (Redirection, -1 for none).
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Item",
        "Price",
        "Img",
        "Redirection"
})
public class Choose {

    @JsonProperty("Item")
    private String item;
    // Double, so an absent Price is null rather than 0.0. Binary floating point means a price such
    // as 0.1 is not held exactly.
    @JsonProperty("Price")
    private Double price;
    @JsonProperty("Img")
    private String img;
    // A missing Redirection key gives null here, not -1, so code that tests for -1 alone does not
    // cover an absent key.
    @JsonProperty("Redirection")
    private Integer redirection;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Item")
    public String getItem() {
        return item;
    }

    @JsonProperty("Item")
    public void setItem(String item) {
        this.item = item;
    }

    @JsonProperty("Price")
    public Double getPrice() {
        return price;
    }

    @JsonProperty("Price")
    public void setPrice(Double price) {
        this.price = price;
    }

    @JsonProperty("Img")
    public String getImg() {
        return img;
    }

    @JsonProperty("Img")
    public void setImg(String img) {
        this.img = img;
    }

    @JsonProperty("Redirection")
    public Integer getRedirection() {
        return redirection;
    }

    @JsonProperty("Redirection")
    public void setRedirection(Integer redirection) {
        this.redirection = redirection;
    }

    // Returns the live map, so changes to it alter the output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A key seen twice keeps only its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
