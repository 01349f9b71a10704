/*
 * Holds one subcategory entry from a category's Subcategories array for Jackson binding. The four
 * known keys map to typed fields, FK_CategoryId_Subcategories holds a reference id, and unknown
 * keys are kept in a map and written back flat, the same way Category does it.
 */
package com.pritano.business.model.CtegoryModelsNew;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Null fields are left out when writing, and the four known keys come out in this order, before
 * any extra keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "SubcategoryId",
        "SubcategoryTitle",
        "SubcategoryImage",
        "FK_CategoryId_Subcategories"
})
public class Subcategory {

    @JsonProperty("SubcategoryId")
    private Integer subcategoryId;
    @JsonProperty("SubcategoryTitle")
    private String subcategoryTitle;
    @JsonProperty("SubcategoryImage")
    private String subcategoryImage;
    // An Integer rather than an int, so a missing key stays null and is not written instead of
    // becoming 0.
    @JsonProperty("FK_CategoryId_Subcategories")
    private Integer fKCategoryIdSubcategories;
    // Collects keys this class does not declare, so new fields in the payload do not break
    // deserialization; the annotation stops the map itself from being written as a property.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("SubcategoryId")
    public Integer getSubcategoryId() {
        return subcategoryId;
    }

    @JsonProperty("SubcategoryId")
    public void setSubcategoryId(Integer subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    @JsonProperty("SubcategoryTitle")
    public String getSubcategoryTitle() {
        return subcategoryTitle;
    }

    @JsonProperty("SubcategoryTitle")
    public void setSubcategoryTitle(String subcategoryTitle) {
        this.subcategoryTitle = subcategoryTitle;
    }

    @JsonProperty("SubcategoryImage")
    public String getSubcategoryImage() {
        return subcategoryImage;
    }

    @JsonProperty("SubcategoryImage")
    public void setSubcategoryImage(String subcategoryImage) {
        this.subcategoryImage = subcategoryImage;
    }

    @JsonProperty("FK_CategoryId_Subcategories")
    public Integer getFKCategoryIdSubcategories() {
        return fKCategoryIdSubcategories;
    }

    @JsonProperty("FK_CategoryId_Subcategories")
    public void setFKCategoryIdSubcategories(Integer fKCategoryIdSubcategories) {
        this.fKCategoryIdSubcategories = fKCategoryIdSubcategories;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A duplicate unknown key keeps only the last value read.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
