/*
 * Holds one category as it is read from and written to JSON with Jackson, mapping the payload's
 * PascalCase keys onto camelCase fields through the field annotations. Nested Subcategory objects
 * come in through the Subcategories list. Any key without a matching field goes into the shared
 * additionalProperties map rather than failing deserialization, and is written back out flat
 * beside the known keys. Every field starts unset, so an instance only carries what the payload or
 * a setter supplied.
 */
package com.pritano.business.model.CtegoryModelsNew;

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
 * NON_NULL drops any field still null when serializing, so unset categories emit only the keys
 * they have. The order list fixes the sequence of known keys in the output; keys from
 * additionalProperties are written after them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CategoryId",
        "CategoryTitle",
        "CategoryImage",
        "CategoryType",
        "FK_BrandId_Categories",
        "CategoryImageMobile",
        "CategoryDescription",
        "Subcategories",
        "CategoryBackgroundColor",
        "CategoryTextColor",
        "ForCollection",
        "ForDelivery",
        "ForDineIn",
        "ForWalkIn",
        "FK_BrandSection_Category",
        "ForBreakfast",
        "ForLunch",
        "ForDinner"
})
public class Category {

    // Wrapper types are used so a missing or JSON-null id stays null, which NON_NULL then omits,
    // instead of turning into 0.
    @JsonProperty("CategoryId")
    private Integer categoryId;

    @JsonProperty("CategoryTitle")
    private String categoryTitle;
    @JsonProperty("CategoryImage")
    private String categoryImage;
    @JsonProperty("CategoryType")
    private String categoryType;
    @JsonProperty("FK_BrandId_Categories")
    private Integer fKBrandIdCategories;
    @JsonProperty("CategoryImageMobile")
    private String categoryImageMobile;
    @JsonProperty("CategoryDescription")
    private String categoryDescription;
    // Starts null rather than empty, so a category with no Subcategories key serializes without
    // it, while an empty JSON array gives an empty list that is still written.
    @JsonProperty("Subcategories")
    private List<Subcategory> subcategories = null;
    @JsonProperty("CategoryBackgroundColor")
    private String categoryBackgroundColor;
    @JsonProperty("CategoryTextColor")
    private String categoryTextColor;
    // These Boolean flags have three states: null when the key is absent (and omitted on output),
    // otherwise true or false as sent. A caller unboxing one directly gets a NullPointerException
    // when it was never set.
    @JsonProperty("ForCollection")
    private Boolean forCollection;
    @JsonProperty("ForDelivery")
    private Boolean forDelivery;
    @JsonProperty("ForDineIn")
    private Boolean forDineIn;
    @JsonProperty("ForWalkIn")
    private Boolean forWalkIn;
    @JsonProperty("FK_BrandSection_Category")
    private Integer fkBrandSectionCategory;
    @JsonProperty("ForBreakfast")
    private Boolean forBreakfast;
    @JsonProperty("ForLunch")
    private Boolean forLunch;
    @JsonProperty("ForDinner")
    private Boolean forDinner;
    // Ignored as a property itself so it never appears as a nested "additionalProperties" object;
    // its entries are handled only through the any-getter and any-setter below.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("CategoryId")
    public Integer getCategoryId() {
        return categoryId;
    }

    @JsonProperty("CategoryId")
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    @JsonProperty("CategoryTitle")
    public String getCategoryTitle() {
        return categoryTitle;
    }

    @JsonProperty("CategoryTitle")
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @JsonProperty("CategoryImage")
    public String getCategoryImage() {
        return categoryImage;
    }

    @JsonProperty("CategoryImage")
    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    @JsonProperty("CategoryType")
    public String getCategoryType() {
        return categoryType;
    }

    @JsonProperty("CategoryType")
    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    @JsonProperty("FK_BrandId_Categories")
    public Integer getFKBrandIdCategories() {
        return fKBrandIdCategories;
    }

    // The getter, the setter and the field all carry the same explicit name, so Jackson treats
    // them as one property even though the default name it would derive from
    // "getFKBrandIdCategories" differs from the field name.
    @JsonProperty("FK_BrandId_Categories")
    public void setFKBrandIdCategories(Integer fKBrandIdCategories) {
        this.fKBrandIdCategories = fKBrandIdCategories;
    }

    // This accessor pair and the others without annotations still read and write the PascalCase
    // key, because their derived names match an annotated field and Jackson takes the rename from
    // that field.
    public String getCategoryImageMobile() {
        return categoryImageMobile;
    }

    public void setCategoryImageMobile(String categoryImageMobile) {
        this.categoryImageMobile = categoryImageMobile;
    }

    public String getCategoryDescription() {
        return categoryDescription;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    // Returns the held list itself, so changes a caller makes to it change this category.
    @JsonProperty("Subcategories")
    public List<Subcategory> getSubcategories() {
        return subcategories;
    }

    @JsonProperty("Subcategories")
    public void setSubcategories(List<Subcategory> subcategories) {
        this.subcategories = subcategories;
    }

    @JsonProperty("CategoryBackgroundColor")
    public String getCategoryBackgroundColor() {
        return categoryBackgroundColor;
    }

    @JsonProperty("CategoryBackgroundColor")
    public void setCategoryBackgroundColor(String categoryBackgroundColor) {
        this.categoryBackgroundColor = categoryBackgroundColor;
    }

    @JsonProperty("CategoryTextColor")
    public String getCategoryTextColor() {
        return categoryTextColor;
    }

    @JsonProperty("CategoryTextColor")
    public void setCategoryTextColor(String categoryTextColor) {
        this.categoryTextColor = categoryTextColor;
    }

    public Boolean getForCollection() {
        return forCollection;
    }

    public void setForCollection(Boolean forCollection) {
        this.forCollection = forCollection;
    }

    public Boolean getForDelivery() {
        return forDelivery;
    }

    public void setForDelivery(Boolean forDelivery) {
        this.forDelivery = forDelivery;
    }

    public Boolean getForDineIn() {
        return forDineIn;
    }

    public void setForDineIn(Boolean forDineIn) {
        this.forDineIn = forDineIn;
    }

    @JsonProperty("ForWalkIn")
    public Boolean getForWalkIn() {
        return forWalkIn;
    }

    @JsonProperty("ForWalkIn")
    public void setForWalkIn(Boolean forWalkIn) {
        this.forWalkIn = forWalkIn;
    }

    public Integer getFkBrandSectionCategory() {
        return fkBrandSectionCategory;
    }

    public void setFkBrandSectionCategory(Integer fkBrandSectionCategory) {
        this.fkBrandSectionCategory = fkBrandSectionCategory;
    }

    @JsonProperty("ForBreakfast")
    public Boolean getForBreakfast() {
        return forBreakfast;
    }

    @JsonProperty("ForBreakfast")
    public void setForBreakfast(Boolean forBreakfast) {
        this.forBreakfast = forBreakfast;
    }

    @JsonProperty("ForLunch")
    public Boolean getForLunch() {
        return forLunch;
    }

    @JsonProperty("ForLunch")
    public void setForLunch(Boolean forLunch) {
        this.forLunch = forLunch;
    }

    @JsonProperty("ForDinner")
    public Boolean getForDinner() {
        return forDinner;
    }

    @JsonProperty("ForDinner")
    public void setForDinner(Boolean forDinner) {
        this.forDinner = forDinner;
    }

    // Returns the live map; entries a caller adds here are serialized as top-level keys of this
    // category.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson once for each unrecognised key; a repeated key replaces the earlier value
    // because HashMap.put overwrites it.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
