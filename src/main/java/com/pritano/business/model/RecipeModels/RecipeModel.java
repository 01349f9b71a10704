/*
 * Holds one menu recipe as Jackson reads it from and writes it to JSON whose keys are capitalised
 * names such as "RecipeId" or "FK_CategoryId_Recipes". Each JSON key is bound to a private field
 * through @JsonProperty, and Jackson joins the field and its getter and setter into one property,
 * either by a shared explicit name or by the accessor name matching the field name. Null fields
 * are left out of the output, and the rest are written in the listed order. Any key that no field
 * claims is kept in a side map and written back out, so unknown data survives a read and re-write.
 */
package com.pritano.business.model.RecipeModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.LoyaltyItemModel;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL means a field never set, or set to null, is dropped from the output rather than written
 * as null, so readers of this JSON must treat a missing key as "no value".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "RecipeId",
        "RecipeImage",
        "RecipeTitle",
        "RecipeDescription",
        "RecipePrice",
        "RecipeStatus",
        "RecipePostTime",
        "RecipeStock",
        "FK_CategoryId_Recipes",
        "CategoryTitle",
        "FK_BrandId_Recipes",
        "FK_RecipeSection_Recipe",
        "PrintDisplayOrder",
        "Section",
        "PrinterCode",
        "ForDelivery",
        "ForCollection",
        "ForDineIn",
        "ForWalkIn",
        "RecipeExtraObject",
        "Allergens",
        "RecipeAttributes",
        "LoyaltyItem",
        "IsRecommended",
        "IsPopular",
        "FrontPrint",
        "KitchenPrint",
        "DisplayAmountText",
        "ForBreakfast",
        "ForLunch",
        "ForDinner",
        "ForEatIn"
})
public class RecipeModel {

    // Wrapper types are used throughout, so every field can be null and stays out of the output
    // until it is set.
    @JsonProperty("RecipeId")
    private Integer recipeId;
    @JsonProperty("RecipeImage")
    private String recipeImage;
    @JsonProperty("RecipeTitle")
    private String recipeTitle;
    @JsonProperty("RecipeDescription")
    private String recipeDescription;
    @JsonProperty("RecipePrice")
    private Double recipePrice;
    @JsonProperty("RecipeStatus")
    private Boolean recipeStatus;
    @JsonProperty("RecipePostTime")
    private String recipePostTime;
    @JsonProperty("RecipeStock")
    private Boolean recipeStock;
    // The explicit name matters here: Jackson would derive a differently cased name from the
    // getter getFKCategoryIdRecipes, so the getter and setter carry the same annotation to keep
    // all three on "FK_CategoryId_Recipes".
    @JsonProperty("FK_CategoryId_Recipes")
    private Integer fKCategoryIdRecipes;
    @JsonProperty("CategoryTitle")
    private String categoryTitle;
    @JsonProperty("FK_BrandId_Recipes")
    private Integer fKBrandIdRecipes;
    // This field's accessors have no annotation but share the field's name
    // (getFkRecipeSectionRecipe gives "fkRecipeSectionRecipe"), so Jackson joins them to this
    // field and they use the key "FK_RecipeSection_Recipe"; renaming the field or an accessor
    // alone would split it into two JSON keys.
    @JsonProperty("FK_RecipeSection_Recipe")
    private Integer fkRecipeSectionRecipe;
    @JsonProperty("PrintDisplayOrder")
    private Integer printDisplayOrder;
    @JsonProperty("Section")
    private String section;

    // Serialised as "PrinterCode", not under the Java name; the unannotated accessors are joined
    // to it because getPrinterCode_recipeAbbreviation gives the same name as the field.
    @JsonProperty("PrinterCode")
    private String printerCode_recipeAbbreviation;

    @JsonProperty("ForDelivery")
    private Boolean forDelivery;
    @JsonProperty("ForCollection")
    private Boolean forCollection;
    @JsonProperty("ForDineIn")
    private Boolean forDineIn;
    @JsonProperty("ForWalkIn")
    private Boolean forWalkIn;

    @JsonProperty("RecipeExtraObject")
    private String recipeExtraObject;

    @JsonProperty("Allergens")
    private String allergens;

    @JsonProperty("RecipeAttributes")
    private String recipeAttributes;

    @JsonProperty("LoyaltyItem")
    private LoyaltyItemModel loyaltyItem;

    // The accessors are getRecommended/setRecommended, which alone would give a property
    // "recommended"; both carry @JsonProperty("IsRecommended") so they join this field instead of
    // adding a second key.
    @JsonProperty("IsRecommended")
    private Boolean isRecommended;

    // Same case as isRecommended: getPopular/setPopular rely on their explicit "IsPopular"
    // annotation to join this field.
    @JsonProperty("IsPopular")
    private Boolean isPopular;

    @JsonProperty("FrontPrint")
    private Boolean frontPrint;

    @JsonProperty("KitchenPrint")
    private Boolean kitchenPrint;

    @JsonProperty("DisplayAmountText")
    private String displayAmountText;

    @JsonProperty("ForBreakfast")
    private Boolean forBreakfast;
    @JsonProperty("ForLunch")
    private Boolean forLunch;
    @JsonProperty("ForDinner")
    private Boolean forDinner;
    @JsonProperty("ForEatIn")
    private Boolean forEatIn;


    // @JsonIgnore stops the map itself from appearing as a "additionalProperties" key; its entries
    // are read and written only through the any-getter and any-setter below.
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

    @JsonProperty("RecipeImage")
    public String getRecipeImage() {
        return recipeImage;
    }

    @JsonProperty("RecipeImage")
    public void setRecipeImage(String recipeImage) {
        this.recipeImage = recipeImage;
    }

    @JsonProperty("RecipeTitle")
    public String getRecipeTitle() {
        return recipeTitle;
    }

    @JsonProperty("RecipeTitle")
    public void setRecipeTitle(String recipeTitle) {
        this.recipeTitle = recipeTitle;
    }

    @JsonProperty("RecipeDescription")
    public String getRecipeDescription() {
        return recipeDescription;
    }

    @JsonProperty("RecipeDescription")
    public void setRecipeDescription(String recipeDescription) {
        this.recipeDescription = recipeDescription;
    }

    @JsonProperty("RecipePrice")
    public Double getRecipePrice() {
        return recipePrice;
    }

    @JsonProperty("RecipePrice")
    public void setRecipePrice(Double recipePrice) {
        this.recipePrice = recipePrice;
    }

    @JsonProperty("RecipeStatus")
    public Boolean getRecipeStatus() {
        return recipeStatus;
    }

    @JsonProperty("RecipeStatus")
    public void setRecipeStatus(Boolean recipeStatus) {
        this.recipeStatus = recipeStatus;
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

    @JsonProperty("FK_CategoryId_Recipes")
    public Integer getFKCategoryIdRecipes() {
        return fKCategoryIdRecipes;
    }

    @JsonProperty("FK_CategoryId_Recipes")
    public void setFKCategoryIdRecipes(Integer fKCategoryIdRecipes) {
        this.fKCategoryIdRecipes = fKCategoryIdRecipes;
    }

    @JsonProperty("CategoryTitle")
    public String getCategoryTitle() {
        return categoryTitle;
    }

    @JsonProperty("CategoryTitle")
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @JsonProperty("FK_BrandId_Recipes")
    public Integer getFKBrandIdRecipes() {
        return fKBrandIdRecipes;
    }

    @JsonProperty("FK_BrandId_Recipes")
    public void setFKBrandIdRecipes(Integer fKBrandIdRecipes) {
        this.fKBrandIdRecipes = fKBrandIdRecipes;
    }

    // Unannotated, yet it still writes the key "FK_RecipeSection_Recipe" because it is joined to
    // the annotated field of the same derived name.
    public Integer getFkRecipeSectionRecipe() {
        return fkRecipeSectionRecipe;
    }

    public void setFkRecipeSectionRecipe(Integer fkRecipeSectionRecipe) {
        this.fkRecipeSectionRecipe = fkRecipeSectionRecipe;
    }

    public Integer getPrintDisplayOrder() {
        return printDisplayOrder;
    }

    public void setPrintDisplayOrder(Integer printDisplayOrder) {
        this.printDisplayOrder = printDisplayOrder;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    // Gives the "PrinterCode" value; the underscore name must match the field exactly for Jackson
    // to join the two.
    public String getPrinterCode_recipeAbbreviation() {
        return printerCode_recipeAbbreviation;
    }

    public void setPrinterCode_recipeAbbreviation(String printerCode_recipeAbbreviation) {
        this.printerCode_recipeAbbreviation = printerCode_recipeAbbreviation;
    }

    public Boolean getForDelivery() {
        return forDelivery;
    }

    public void setForDelivery(Boolean forDelivery) {
        this.forDelivery = forDelivery;
    }

    public Boolean getForCollection() {
        return forCollection;
    }

    public void setForCollection(Boolean forCollection) {
        this.forCollection = forCollection;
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

    @JsonProperty("RecipeExtraObject")
    public String getRecipeExtraObject() {
        return recipeExtraObject;
    }

    @JsonProperty("RecipeExtraObject")
    public void setRecipeExtraObject(String recipeExtraObject) {
        this.recipeExtraObject = recipeExtraObject;
    }

    public String getAllergens() {
        return allergens;
    }

    public void setAllergens(String allergens) {
        this.allergens = allergens;
    }

    @JsonProperty("RecipeAttributes")
    public String getRecipeAttributes() {
        return recipeAttributes;
    }

    @JsonProperty("RecipeAttributes")
    public void setRecipeAttributes(String recipeAttributes) {
        this.recipeAttributes = recipeAttributes;
    }

    @JsonProperty("LoyaltyItem")
    public LoyaltyItemModel getLoyaltyItem() {
        return loyaltyItem;
    }

    @JsonProperty("LoyaltyItem")
    public void setLoyaltyItem(LoyaltyItemModel loyaltyItem) {
        this.loyaltyItem = loyaltyItem;
    }

    // Named without the "is" prefix, so the explicit annotation is what ties it to
    // "IsRecommended".
    @JsonProperty("IsRecommended")
    public Boolean getRecommended() {
        return isRecommended;
    }

    @JsonProperty("IsRecommended")
    public void setRecommended(Boolean recommended) {
        isRecommended = recommended;
    }

    @JsonProperty("IsPopular")
    public Boolean getPopular() {
        return isPopular;
    }

    @JsonProperty("IsPopular")
    public void setPopular(Boolean popular) {
        isPopular = popular;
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

    @JsonProperty("DisplayAmountText")
    public String getDisplayAmountText() {
        return displayAmountText;
    }

    @JsonProperty("DisplayAmountText")
    public void setDisplayAmountText(String displayAmountText) {
        this.displayAmountText = displayAmountText;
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

    @JsonProperty("ForEatIn")
    public Boolean getForEatIn() {
        return forEatIn;
    }

    @JsonProperty("ForEatIn")
    public void setForEatIn(Boolean forEatIn) {
        this.forEatIn = forEatIn;
    }

    // During serialisation each entry is written as its own top-level key next to the declared
    // ones, not nested; the map itself is returned, so callers' changes to it reach the next
    // output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for every incoming key that matches no declared property; a key seen
    // twice keeps only the last value, and a value can be any JSON type (map, list, number,
    // string, boolean or null).
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
