/*
 * Maps one subcategory record to and from JSON, binding eight fixed keys to fields through
 * matching field, getter and setter annotations. Jackson uses the no-argument constructor and the
 * setters, while Java callers may use the all-argument constructor instead. Unrecognised keys are
 * captured in a side map and written out again, while null fields are omitted from the output. Any
 * Integer, String or Boolean, null included, is stored as given.
 */
package com.pritano.business.model.CategoryModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Fixes the output sequence to match the field declarations and the constructor parameters. Nulls
 * are skipped, so an object with only SubcategoryId set is written with that single key plus any
 * extra keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "SubcategoryId",
        "SubcategoryTitle",
        "SubcategoryImage",
        "FK_CategoryId_Subcategories",
        "Status",
        "SubCategoryDisplayOrder",
        "SubCategoryBackgroundColor",
        "SubCategoryTextColor"
})
public class SubCategoryBusinessModel {

    // With Jackson's default case-sensitive matching, the exact spelling of each key matters. The
    // id, title and image keys spell Subcategory with a lowercase c, while the display-order and
    // colour keys use SubCategory, so a payload using the other spelling falls into the extra-keys
    // map.
    @JsonProperty("SubcategoryId")
    private Integer subcategoryId;
    @JsonProperty("SubcategoryTitle")
    private String subcategoryTitle;
    @JsonProperty("SubcategoryImage")
    private String subcategoryImage;
    @JsonProperty("FK_CategoryId_Subcategories")
    private Integer fKCategoryIdSubcategories;
    // Boolean wrapper, so an absent key reads as null rather than false, and unboxing that null
    // throws.
    @JsonProperty("Status")
    private Boolean status;
    @JsonProperty("SubCategoryDisplayOrder")
    private Integer subCategoryDisplayOrder;
    @JsonProperty("SubCategoryBackgroundColor")
    private String subCategoryBackgroundColor;
    @JsonProperty("SubCategoryTextColor")
    private String subCategoryTextColor;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Jackson instantiates through this constructor and then calls the setters, since the other
    // constructor carries no creator annotation.
    public SubCategoryBusinessModel() {
    }

    // Assigns all eight values positionally, in property-list order. Title and image are adjacent
    // Strings, as are the two colours, so swapping either pair compiles and stores the values in
    // the wrong fields.
    public SubCategoryBusinessModel(final Integer subcategoryId, final String subcategoryTitle, final String subcategoryImage, final Integer fKCategoryIdSubcategories, final Boolean status, final Integer subCategoryDisplayOrder, final String subCategoryBackgroundColor, final String subCategoryTextColor) {
        super();
        this.subcategoryId = subcategoryId;
        this.subcategoryTitle = subcategoryTitle;
        this.subcategoryImage = subcategoryImage;
        this.fKCategoryIdSubcategories = fKCategoryIdSubcategories;
        this.status = status;
        this.subCategoryDisplayOrder = subCategoryDisplayOrder;
        this.subCategoryBackgroundColor = subCategoryBackgroundColor;
        this.subCategoryTextColor = subCategoryTextColor;
    }

    @JsonProperty("SubcategoryId")
    public Integer getSubcategoryId() {
        return subcategoryId;
    }

    @JsonProperty("SubcategoryId")
    public void setSubcategoryId(final Integer subcategoryId) {
        this.subcategoryId = subcategoryId;
    }

    @JsonProperty("SubcategoryTitle")
    public String getSubcategoryTitle() {
        return subcategoryTitle;
    }

    @JsonProperty("SubcategoryTitle")
    public void setSubcategoryTitle(final String subcategoryTitle) {
        this.subcategoryTitle = subcategoryTitle;
    }

    @JsonProperty("SubcategoryImage")
    public String getSubcategoryImage() {
        return subcategoryImage;
    }

    @JsonProperty("SubcategoryImage")
    public void setSubcategoryImage(final String subcategoryImage) {
        this.subcategoryImage = subcategoryImage;
    }

    @JsonProperty("FK_CategoryId_Subcategories")
    public Integer getFKCategoryIdSubcategories() {
        return fKCategoryIdSubcategories;
    }

    @JsonProperty("FK_CategoryId_Subcategories")
    public void setFKCategoryIdSubcategories(final Integer fKCategoryIdSubcategories) {
        this.fKCategoryIdSubcategories = fKCategoryIdSubcategories;
    }

    @JsonProperty("Status")
    public Boolean getStatus() {
        return status;
    }

    @JsonProperty("Status")
    public void setStatus(final Boolean status) {
        this.status = status;
    }

    @JsonProperty("SubCategoryDisplayOrder")
    public Integer getSubCategoryDisplayOrder() {
        return subCategoryDisplayOrder;
    }

    @JsonProperty("SubCategoryDisplayOrder")
    public void setSubCategoryDisplayOrder(final Integer subCategoryDisplayOrder) {
        this.subCategoryDisplayOrder = subCategoryDisplayOrder;
    }

    @JsonProperty("SubCategoryBackgroundColor")
    public String getSubCategoryBackgroundColor() {
        return subCategoryBackgroundColor;
    }

    @JsonProperty("SubCategoryBackgroundColor")
    public void setSubCategoryBackgroundColor(final String subCategoryBackgroundColor) {
        this.subCategoryBackgroundColor = subCategoryBackgroundColor;
    }

    @JsonProperty("SubCategoryTextColor")
    public String getSubCategoryTextColor() {
        return subCategoryTextColor;
    }

    @JsonProperty("SubCategoryTextColor")
    public void setSubCategoryTextColor(final String subCategoryTextColor) {
        this.subCategoryTextColor = subCategoryTextColor;
    }

    // Returns the live map, not a copy; every entry is written as a top-level key next to the
    // declared properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called once for each unmatched key during reading; a repeated key replaces the value stored
    // before it.
    @JsonAnySetter
    public void setAdditionalProperty(final String name, final Object value) {
        this.additionalProperties.put(name, value);
    }

}
