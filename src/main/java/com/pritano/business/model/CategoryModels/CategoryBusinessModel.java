/*
 * Holds one category record as it is read from and written to JSON, with each field bound to a
 * fixed key by matching annotations on the field, getter and setter. Jackson builds instances
 * through the no-argument constructor and the setters, while the all-argument constructor serves
 * Java callers. Both ways leave the object fully mutable and check nothing. Keys with no matching
 * field land in a side map and are written back out, so a record that is read and rewritten keeps
 * them, while fields left unset stay null and are dropped from the output.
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
 * Output lists the properties in exactly this sequence, which matches both the field declarations
 * and the constructor parameters. A property added to the class but not to this list is written
 * after the listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CategoryId",
        "CategoryTitle",
        "CategoryImage",
        "CategoryType",
        "CategoryDisplayOrder",
        "FK_BrandId_Categories",
        "Status",
        "FK_SectionId_Category",
        "CategoryImageMobile",
        "CategoryBackgroundColor",
        "CategoryTextColor",
        "FK_ProductSectionId_Category",
        "ForCollection",
        "ForDelivery",
        "ForDineIn",
        "ForWalkIn",
        "FK_PrintSection_Category",
        "FK_BrandSection_Category",
        "HotCategory",
        "CategoryAliasTitle",
        "CategoryDescription",
        "FrontPrint",
        "KitchenPrint",
        "ForBreakfast",
        "ForLunch",
        "ForDinner",
        "ForEatIn"
})
public class CategoryBusinessModel {

    // Integer rather than int, so an absent key stays null and, under the non-null rule, is not
    // emitted as 0.
    @JsonProperty("CategoryId")
    private Integer categoryId;
    @JsonProperty("CategoryTitle")
    private String categoryTitle;
    @JsonProperty("CategoryImage")
    private String categoryImage;
    @JsonProperty("CategoryType")
    private String categoryType;
    @JsonProperty("CategoryDisplayOrder")
    private Integer categoryDisplayOrder;
    // The FK-prefixed ids are plain numbers, and this class applies no range check to them.
    @JsonProperty("FK_BrandId_Categories")
    private Integer fKBrandIdCategories;
    // The Boolean wrapper has three states: true, false, and null when the key was absent.
    // Unboxing a null value into a boolean throws a NullPointerException.
    @JsonProperty("Status")
    private Boolean status;
    @JsonProperty("FK_SectionId_Category")
    private Integer fKSectionIdCategory;
    // Image and colour values are free text, and no format is checked before they are stored or
    // written.
    @JsonProperty("CategoryImageMobile")
    private String categoryImageMobile;
    @JsonProperty("CategoryBackgroundColor")
    private String categoryBackgroundColor;
    @JsonProperty("CategoryTextColor")
    private String categoryTextColor;
    @JsonProperty("FK_ProductSectionId_Category")
    private Integer fKProductSectionIdCategory;
    // These channel flags are independent, and the class enforces no combination of them, so all
    // may be true or all null at once.
    @JsonProperty("ForCollection")
    private Boolean forCollection;
    @JsonProperty("ForDelivery")
    private Boolean forDelivery;
    @JsonProperty("ForDineIn")
    private Boolean forDineIn;
    @JsonProperty("ForWalkIn")
    private Boolean forWalkIn;
    @JsonProperty("FK_PrintSection_Category")
    private Integer fKPrintSectionCategory;
    @JsonProperty("FK_BrandSection_Category")
    private Integer fKBrandSectionCategory;
    @JsonProperty("HotCategory")
    private Boolean hotCategory;
    @JsonProperty("CategoryAliasTitle")
    private String categoryAliasTitle;
    @JsonProperty("CategoryDescription")
    private String categoryDescription;
    @JsonProperty("FrontPrint")
    private Boolean frontPrint;
    @JsonProperty("KitchenPrint")
    private Boolean kitchenPrint;
    @JsonProperty("ForBreakfast")
    private Boolean forBreakfast;
    @JsonProperty("ForLunch")
    private Boolean forLunch;
    @JsonProperty("ForDinner")
    private Boolean forDinner;
    @JsonProperty("ForEatIn")
    private Boolean forEatIn;
    // Catch-all for JSON keys with no declared property; a key seen twice keeps only its last
    // value. JsonIgnore stops the map itself from being written as a property named
    // additionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Jackson needs this constructor, because without a creator annotation on the other
    // constructor it instantiates through this one and then calls the setters. Removing it would
    // break deserialization.
    public CategoryBusinessModel() {
    }

    // Takes all 27 values positionally, in the same order as the property list. Many neighbouring
    // parameters share a type, such as the last six Boolean flags, so swapping two of them still
    // compiles and stores the values in the wrong fields. Values, nulls included, are assigned
    // exactly as passed.
    public CategoryBusinessModel(final Integer categoryId,
                         final String categoryTitle,
                         final String categoryImage,
                         final String categoryType,
                         final Integer categoryDisplayOrder,
                         final Integer fKBrandIdCategories,
                         final Boolean status,
                         final Integer fKSectionIdCategory,
                         final String categoryImageMobile,
                         final String categoryBackgroundColor,
                         final String categoryTextColor,
                         final Integer fKProductSectionIdCategory,
                         final Boolean forCollection,
                         final Boolean forDelivery,
                         final Boolean forDineIn,
                         final Boolean forWalkIn,
                         final Integer fKPrintSectionCategory,
                         final Integer fKBrandSectionCategory,
                         final Boolean hotCategory,
                         final String categoryAliasTitle,
                         final String categoryDescription,
                         final Boolean frontPrint,
                         final Boolean kitchenPrint,
                         final Boolean forBreakfast,
                         final Boolean forLunch,
                         final Boolean forDinner,
                         final Boolean forEatIn) {
        // Explicit call to Object's constructor, which does nothing beyond what Java would insert
        // anyway.
        super();
        this.categoryId = categoryId;
        this.categoryTitle = categoryTitle;
        this.categoryImage = categoryImage;
        this.categoryType = categoryType;
        this.categoryDisplayOrder = categoryDisplayOrder;
        this.fKBrandIdCategories = fKBrandIdCategories;
        this.status = status;
        this.fKSectionIdCategory = fKSectionIdCategory;
        this.categoryImageMobile = categoryImageMobile;
        this.categoryBackgroundColor = categoryBackgroundColor;
        this.categoryTextColor = categoryTextColor;
        this.fKProductSectionIdCategory = fKProductSectionIdCategory;
        this.forCollection = forCollection;
        this.forDelivery = forDelivery;
        this.forDineIn = forDineIn;
        this.forWalkIn = forWalkIn;
        this.fKPrintSectionCategory = fKPrintSectionCategory;
        this.fKBrandSectionCategory = fKBrandSectionCategory;
        this.hotCategory = hotCategory;
        this.categoryAliasTitle = categoryAliasTitle;
        this.categoryDescription = categoryDescription;
        this.frontPrint = frontPrint;
        this.kitchenPrint = kitchenPrint;
        this.forBreakfast = forBreakfast;
        this.forLunch = forLunch;
        this.forDinner = forDinner;
        this.forEatIn = forEatIn;
    }

    // Each key is named in three annotations, on the field, the getter and the setter. Changing a
    // key means changing all three, since each of them binds this member to the JSON name.
    @JsonProperty("CategoryId")
    public Integer getCategoryId() {
        return categoryId;
    }

    @JsonProperty("CategoryId")
    public void setCategoryId(final Integer categoryId) {
        this.categoryId = categoryId;
    }

    @JsonProperty("CategoryTitle")
    public String getCategoryTitle() {
        return categoryTitle;
    }

    @JsonProperty("CategoryTitle")
    public void setCategoryTitle(final String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @JsonProperty("CategoryImage")
    public String getCategoryImage() {
        return categoryImage;
    }

    @JsonProperty("CategoryImage")
    public void setCategoryImage(final String categoryImage) {
        this.categoryImage = categoryImage;
    }

    @JsonProperty("CategoryType")
    public String getCategoryType() {
        return categoryType;
    }

    // Unlike the other setters, this parameter is not final, which affects only the method body
    // and not callers.
    @JsonProperty("CategoryType")
    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    @JsonProperty("CategoryDisplayOrder")
    public Integer getCategoryDisplayOrder() {
        return categoryDisplayOrder;
    }

    // Accepts any Integer, including null or a value shared by several categories; nothing in this
    // class sorts or compares by it.
    @JsonProperty("CategoryDisplayOrder")
    public void setCategoryDisplayOrder(final Integer categoryDisplayOrder) {
        this.categoryDisplayOrder = categoryDisplayOrder;
    }

    // The annotation fixes the key as FK_BrandId_Categories. Without it, Jackson would derive a
    // name from the method name instead, and that name would not match the underscore key.
    @JsonProperty("FK_BrandId_Categories")
    public Integer getFKBrandIdCategories() {
        return fKBrandIdCategories;
    }

    @JsonProperty("FK_BrandId_Categories")
    public void setFKBrandIdCategories(final Integer fKBrandIdCategories) {
        this.fKBrandIdCategories = fKBrandIdCategories;
    }

    @JsonProperty("Status")
    public Boolean getStatus() {
        return status;
    }

    @JsonProperty("Status")
    public void setStatus(final Boolean status) {
        this.status = status;
    }

    @JsonProperty("FK_SectionId_Category")
    public Integer getFKSectionIdCategory() {
        return fKSectionIdCategory;
    }

    @JsonProperty("FK_SectionId_Category")
    public void setFKSectionIdCategory(final Integer fKSectionIdCategory) {
        this.fKSectionIdCategory = fKSectionIdCategory;
    }

    @JsonProperty("CategoryImageMobile")
    public String getCategoryImageMobile() {
        return categoryImageMobile;
    }

    @JsonProperty("CategoryImageMobile")
    public void setCategoryImageMobile(final String categoryImageMobile) {
        this.categoryImageMobile = categoryImageMobile;
    }

    @JsonProperty("CategoryBackgroundColor")
    public String getCategoryBackgroundColor() {
        return categoryBackgroundColor;
    }

    @JsonProperty("CategoryBackgroundColor")
    public void setCategoryBackgroundColor(final String categoryBackgroundColor) {
        this.categoryBackgroundColor = categoryBackgroundColor;
    }

    @JsonProperty("CategoryTextColor")
    public String getCategoryTextColor() {
        return categoryTextColor;
    }

    @JsonProperty("CategoryTextColor")
    public void setCategoryTextColor(final String categoryTextColor) {
        this.categoryTextColor = categoryTextColor;
    }

    @JsonProperty("FK_ProductSectionId_Category")
    public Integer getFKProductSectionIdCategory() {
        return fKProductSectionIdCategory;
    }

    @JsonProperty("FK_ProductSectionId_Category")
    public void setFKProductSectionIdCategory(final Integer fKProductSectionIdCategory) {
        this.fKProductSectionIdCategory = fKProductSectionIdCategory;
    }

    // Returns the stored wrapper unchanged, so an unset flag reads as null rather than false.
    @JsonProperty("ForCollection")
    public Boolean getForCollection() {
        return forCollection;
    }

    @JsonProperty("ForCollection")
    public void setForCollection(final Boolean forCollection) {
        this.forCollection = forCollection;
    }

    @JsonProperty("ForDelivery")
    public Boolean getForDelivery() {
        return forDelivery;
    }

    @JsonProperty("ForDelivery")
    public void setForDelivery(final Boolean forDelivery) {
        this.forDelivery = forDelivery;
    }

    @JsonProperty("ForDineIn")
    public Boolean getForDineIn() {
        return forDineIn;
    }

    @JsonProperty("ForDineIn")
    public void setForDineIn(final Boolean forDineIn) {
        this.forDineIn = forDineIn;
    }

    @JsonProperty("ForWalkIn")
    public Boolean getForWalkIn() {
        return forWalkIn;
    }

    @JsonProperty("ForWalkIn")
    public void setForWalkIn(final Boolean forWalkIn) {
        this.forWalkIn = forWalkIn;
    }

    @JsonProperty("FK_PrintSection_Category")
    public Integer getFKPrintSectionCategory() {
        return fKPrintSectionCategory;
    }

    @JsonProperty("FK_PrintSection_Category")
    public void setFKPrintSectionCategory(final Integer fKPrintSectionCategory) {
        this.fKPrintSectionCategory = fKPrintSectionCategory;
    }

    @JsonProperty("FK_BrandSection_Category")
    public Integer getFKBrandSectionCategory() {
        return fKBrandSectionCategory;
    }

    @JsonProperty("FK_BrandSection_Category")
    public void setFKBrandSectionCategory(final Integer fKBrandSectionCategory) {
        this.fKBrandSectionCategory = fKBrandSectionCategory;
    }

    @JsonProperty("HotCategory")
    public Boolean getHotCategory() {
        return hotCategory;
    }

    @JsonProperty("HotCategory")
    public void setHotCategory(final Boolean hotCategory) {
        this.hotCategory = hotCategory;
    }

    @JsonProperty("CategoryAliasTitle")
    public String getCategoryAliasTitle() {
        return categoryAliasTitle;
    }

    @JsonProperty("CategoryAliasTitle")
    public void setCategoryAliasTitle(final String categoryAliasTitle) {
        this.categoryAliasTitle = categoryAliasTitle;
    }

    @JsonProperty("CategoryDescription")
    public String getCategoryDescription() {
        return categoryDescription;
    }

    @JsonProperty("CategoryDescription")
    public void setCategoryDescription(final String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    // Stored exactly as received. The class draws no link between this flag and KitchenPrint, so
    // both, either or neither may be set.
    @JsonProperty("FrontPrint")
    public Boolean getFrontPrint() {
        return frontPrint;
    }

    @JsonProperty("FrontPrint")
    public void setFrontPrint(final Boolean frontPrint) {
        this.frontPrint = frontPrint;
    }

    @JsonProperty("KitchenPrint")
    public Boolean getKitchenPrint() {
        return kitchenPrint;
    }

    @JsonProperty("KitchenPrint")
    public void setKitchenPrint(final Boolean kitchenPrint) {
        this.kitchenPrint = kitchenPrint;
    }

    // The meal-period flags ForBreakfast, ForLunch and ForDinner are stored side by side with no
    // rule tying them together.
    @JsonProperty("ForBreakfast")
    public Boolean getForBreakfast() {
        return forBreakfast;
    }

    @JsonProperty("ForBreakfast")
    public void setForBreakfast(final Boolean forBreakfast) {
        this.forBreakfast = forBreakfast;
    }

    @JsonProperty("ForLunch")
    public Boolean getForLunch() {
        return forLunch;
    }

    @JsonProperty("ForLunch")
    public void setForLunch(final Boolean forLunch) {
        this.forLunch = forLunch;
    }

    @JsonProperty("ForDinner")
    public Boolean getForDinner() {
        return forDinner;
    }

    @JsonProperty("ForDinner")
    public void setForDinner(final Boolean forDinner) {
        this.forDinner = forDinner;
    }

    @JsonProperty("ForEatIn")
    public Boolean getForEatIn() {
        return forEatIn;
    }

    @JsonProperty("ForEatIn")
    public void setForEatIn(final Boolean forEatIn) {
        this.forEatIn = forEatIn;
    }

    // Returns the live map rather than a copy. Jackson writes every entry as a top-level key of
    // this object, so entries a caller adds here appear in the output alongside the declared
    // properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unrecognised key while reading. A key whose name equals a
    // declared property never reaches here, because that property's setter takes it.
    @JsonAnySetter
    public void setAdditionalProperty(final String name, final Object value) {
        this.additionalProperties.put(name, value);
    }

}
