/*
 * Holds one recipe entry, with its category, price, stock and status flags, print routing values
 * and display ordering, as it is read from and written to JSON through Jackson. Each field is tied
 * to a PascalCase or FK_-style JSON key by @JsonProperty on the field and on both of its
 * accessors. Keys not declared here are collected by the any-setter into additionalProperties and
 * written back out through the any-getter, so a read-then-write keeps them. The setters store
 * whatever they are given, with no validation and no derived values.
 */
package com.pritano.business.model.OrderModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL leaves null fields out of the output, so a Recipe with only RecipeId set is written
 * without the other declared keys. The order list fixes the order in which declared keys are
 * written, whatever the field order is.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "RecipeId",
        "RecipeTitle",
        "RecipePrice",
        "RecipeImage",
        "CategoryTitle",
        "CategoryId",
        "RecipePostTime",
        "RecipeStock",
        "RecipeStatus",
        "FK_BrandId_Recipes",
        "FK_PrintSection_Recipe",
        "FK_PrintSection_Category",
        "PrintDisplayOrder",
        "Section",
        "PrinterCode",
        "IsNewlyAdded",
        "FrontPrint",
        "KitchenPrint",
        "FrontPrintCategory",
        "KitchenPrintCategory",
        "RecipeOrder",
        "CategoryDisplayOrder"
})

public class Recipe {

    // Every field uses a wrapper type (Integer, Double, Boolean), so a key missing from the input
    // stays null instead of becoming 0 or false, and NON_NULL then omits it again on output.
    @JsonProperty("RecipeId")
    private Integer recipeId;
    @JsonProperty("RecipeTitle")
    private String recipeTitle;
    // The price is a Double that is stored exactly as parsed; no rounding or currency handling
    // happens here.
    @JsonProperty("RecipePrice")
    private Double recipePrice;
    @JsonProperty("RecipeImage")
    private String recipeImage;
    @JsonProperty("CategoryTitle")
    private String categoryTitle;
    @JsonProperty("CategoryId")
    private Integer categoryId;
    // The post time is kept as a raw string and never parsed, so any format in the input passes
    // through unchanged.
    @JsonProperty("RecipePostTime")
    private String recipePostTime;
    // The stock and status flags can be null when their keys are absent, and unboxing them
    // directly in a condition then throws NullPointerException.
    @JsonProperty("RecipeStock")
    private Boolean recipeStock;
    @JsonProperty("RecipeStatus")
    private Boolean recipeStatus;
    // The explicit key on the field and on both accessors binds them into one property, even
    // though the capitalized getter name does not follow the field name under Jackson's default
    // bean naming.
    @JsonProperty("FK_BrandId_Recipes")
    private Integer fKBrandIdRecipes;
    @JsonProperty("FK_PrintSection_Recipe")
    private Integer fKPrintSectionRecipe;
    @JsonProperty("FK_PrintSection_Category")
    private Integer fKPrintSectionCategory;
    @JsonProperty("PrintDisplayOrder")
    private Integer printDisplayOrder;
    @JsonProperty("Section")
    private String section;
    @JsonProperty("PrinterCode")
    private String printerCode;
    // Because this is a Boolean wrapper with a getIs accessor, the explicit annotation is what
    // makes the field, getter and setter all use the "IsNewlyAdded" key.
    @JsonProperty("IsNewlyAdded")
    private Boolean isNewlyAdded;
    @JsonProperty("FrontPrint")
    private Boolean frontPrint;
    @JsonProperty("KitchenPrint")
    private Boolean kitchenPrint;
    @JsonProperty("FrontPrintCategory")
    private Boolean frontPrintCategory;
    @JsonProperty("KitchenPrintCategory")
    private Boolean kitchenPrintCategory;
    @JsonProperty("RecipeOrder")
    private Integer recipeOrder;
    @JsonProperty("CategoryDisplayOrder")
    private Integer categoryDisplayOrder;
    // @JsonIgnore keeps the map from being written as a property named additionalProperties, so
    // its entries only travel through the any-getter and any-setter. The map is created eagerly,
    // so setAdditionalProperty never finds it null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("RecipeId")
    public Integer getRecipeId() {
        return recipeId;
    }

    @JsonProperty("RecipeId")
    public void setRecipeId(Integer recipeId) {
        this.recipeId = recipeId;
    }

    @JsonProperty("RecipeTitle")
    public String getRecipeTitle() {
        return recipeTitle;
    }

    @JsonProperty("RecipeTitle")
    public void setRecipeTitle(String recipeTitle) {
        this.recipeTitle = recipeTitle;
    }

    @JsonProperty("RecipePrice")
    public Double getRecipePrice() {
        return recipePrice;
    }

    @JsonProperty("RecipePrice")
    public void setRecipePrice(Double recipePrice) {
        this.recipePrice = recipePrice;
    }

    @JsonProperty("RecipeImage")
    public String getRecipeImage() {
        return recipeImage;
    }

    @JsonProperty("RecipeImage")
    public void setRecipeImage(String recipeImage) {
        this.recipeImage = recipeImage;
    }

    @JsonProperty("CategoryTitle")
    public String getCategoryTitle() {
        return categoryTitle;
    }

    @JsonProperty("CategoryTitle")
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @JsonProperty("CategoryId")
    public Integer getCategoryId() {
        return categoryId;
    }

    @JsonProperty("CategoryId")
    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    @JsonProperty("RecipePostTime")
    public String getRecipePostTime() {
        return recipePostTime;
    }

    @JsonProperty("RecipePostTime")
    public void setRecipePostTime(String recipePostTime) {
        this.recipePostTime = recipePostTime;
    }

    @JsonProperty("RecipeStock")
    public Boolean getRecipeStock() {
        return recipeStock;
    }

    @JsonProperty("RecipeStock")
    public void setRecipeStock(Boolean recipeStock) {
        this.recipeStock = recipeStock;
    }

    @JsonProperty("RecipeStatus")
    public Boolean getRecipeStatus() {
        return recipeStatus;
    }

    @JsonProperty("RecipeStatus")
    public void setRecipeStatus(Boolean recipeStatus) {
        this.recipeStatus = recipeStatus;
    }

    @JsonProperty("FK_BrandId_Recipes")
    public Integer getFKBrandIdRecipes() {
        return fKBrandIdRecipes;
    }

    @JsonProperty("FK_BrandId_Recipes")
    public void setFKBrandIdRecipes(Integer fKBrandIdRecipes) {
        this.fKBrandIdRecipes = fKBrandIdRecipes;
    }

    @JsonProperty("FK_PrintSection_Recipe")
    public Integer getFKPrintSectionRecipe() {
        return fKPrintSectionRecipe;
    }

    @JsonProperty("FK_PrintSection_Recipe")
    public void setFKPrintSectionRecipe(Integer fKPrintSectionRecipe) {
        this.fKPrintSectionRecipe = fKPrintSectionRecipe;
    }

    @JsonProperty("FK_PrintSection_Category")
    public Integer getFKPrintSectionCategory() {
        return fKPrintSectionCategory;
    }

    @JsonProperty("FK_PrintSection_Category")
    public void setFKPrintSectionCategory(Integer fKPrintSectionCategory) {
        this.fKPrintSectionCategory = fKPrintSectionCategory;
    }

    @JsonProperty("PrintDisplayOrder")
    public Integer getPrintDisplayOrder() {
        return printDisplayOrder;
    }

    @JsonProperty("PrintDisplayOrder")
    public void setPrintDisplayOrder(Integer printDisplayOrder) {
        this.printDisplayOrder = printDisplayOrder;
    }

    @JsonProperty("Section")
    public String getSection() {
        return section;
    }

    @JsonProperty("Section")
    public void setSection(String section) {
        this.section = section;
    }

    @JsonProperty("PrinterCode")
    public String getPrinterCode() {
        return printerCode;
    }

    @JsonProperty("PrinterCode")
    public void setPrinterCode(String printerCode) {
        this.printerCode = printerCode;
    }

    @JsonProperty("IsNewlyAdded")
    public Boolean getIsNewlyAdded() {
        return isNewlyAdded;
    }

    @JsonProperty("IsNewlyAdded")
    public void setIsNewlyAdded(Boolean isNewlyAdded) {
        this.isNewlyAdded = isNewlyAdded;
    }

    @JsonProperty("FrontPrint")
    public Boolean getFrontPrint() {
        return frontPrint;
    }

    @JsonProperty("FrontPrint")
    public void setFrontPrint(Boolean frontPrint) {
        this.frontPrint = frontPrint;
    }

    @JsonProperty("KitchenPrint")
    public Boolean getKitchenPrint() {
        return kitchenPrint;
    }

    @JsonProperty("KitchenPrint")
    public void setKitchenPrint(Boolean kitchenPrint) {
        this.kitchenPrint = kitchenPrint;
    }

    @JsonProperty("FrontPrintCategory")
    public Boolean getFrontPrintCategory() {
        return frontPrintCategory;
    }

    @JsonProperty("FrontPrintCategory")
    public void setFrontPrintCategory(Boolean frontPrintCategory) {
        this.frontPrintCategory = frontPrintCategory;
    }

    @JsonProperty("KitchenPrintCategory")
    public Boolean getKitchenPrintCategory() {
        return kitchenPrintCategory;
    }

    @JsonProperty("KitchenPrintCategory")
    public void setKitchenPrintCategory(Boolean kitchenPrintCategory) {
        this.kitchenPrintCategory = kitchenPrintCategory;
    }

    @JsonProperty("RecipeOrder")
    public Integer getRecipeOrder() {
        return recipeOrder;
    }

    @JsonProperty("RecipeOrder")
    public void setRecipeOrder(Integer recipeOrder) {
        this.recipeOrder = recipeOrder;
    }

    @JsonProperty("CategoryDisplayOrder")
    public Integer getCategoryDisplayOrder() {
        return categoryDisplayOrder;
    }

    @JsonProperty("CategoryDisplayOrder")
    public void setCategoryDisplayOrder(Integer categoryDisplayOrder) {
        this.categoryDisplayOrder = categoryDisplayOrder;
    }

    // Jackson writes each entry of this map as a top-level key alongside the declared ones. The
    // live map is returned, so changes a caller makes to it change what is serialized next.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each input key that matches no declared property. For example,
    // {"RecipeId":1,"Spicy":true} sets recipeId to 1 and puts Spicy=true here, and a later value
    // under the same name replaces the earlier one.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
