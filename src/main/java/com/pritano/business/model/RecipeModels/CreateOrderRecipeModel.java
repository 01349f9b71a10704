/*
 * Maps one recipe record between JSON and Java through Jackson, covering ids, titles, a price,
 * many Boolean flags, order numbers, a list of allergens and a nested loyalty item. Each field is
 * tied to a capitalised JSON key by @JsonProperty, so the Java names can differ from the keys. On
 * writing, null fields are left out and the declared keys follow the order fixed in
 * @JsonPropertyOrder; on reading, any key with no matching property is kept in
 * additionalProperties and written back out later, so unknown keys survive a round trip.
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
import java.util.List;
import java.util.Map;

/**
 * NON_NULL applies to every property, so a field never set, or set to null, produces no key at all
 * rather than a JSON null.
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
        "FK_BrandSection_Recipe",
        "PrintSectionTitle",
        "PrintSectionDisplayOrder",
        "FrontPrint",
        "KitchenPrint",
        "FrontPrintCategory",
        "KitchenPrintCategory",
        "RecipeOrder",
        "CategoryDisplayOrder",
        "ForBreakfast",
        "ForLunch",
        "ForDinner"

})
public class CreateOrderRecipeModel {

    // All numeric and flag fields use wrapper types, so a key missing from the input leaves them
    // null; unboxing one directly, for example using getRecipeStatus() as an if condition, throws
    // NullPointerException in that case.
    @JsonProperty("RecipeId")
    private Integer recipeId;
    @JsonProperty("RecipeImage")
    private String recipeImage;
    @JsonProperty("RecipeTitle")
    private String recipeTitle;
    @JsonProperty("RecipeDescription")
    private String recipeDescription;
    // A missing RecipePrice key leaves null here, not 0.0, so any price arithmetic has to deal
    // with null first.
    @JsonProperty("RecipePrice")
    private Double recipePrice;
    @JsonProperty("RecipeStatus")
    private Boolean recipeStatus;
    @JsonProperty("RecipePostTime")
    private String recipePostTime;
    @JsonProperty("RecipeStock")
    private Boolean recipeStock;
    @JsonProperty("FK_CategoryId_Recipes")
    private Integer fKCategoryIdRecipes;
    @JsonProperty("CategoryTitle")
    private String categoryTitle;
    @JsonProperty("FK_BrandId_Recipes")
    private Integer fKBrandIdRecipes;
    // Separate from FK_BrandSection_Recipe further down; the two keys are stored and mapped
    // independently.
    @JsonProperty("FK_RecipeSection_Recipe")
    private Integer fkRecipeSectionRecipe;
    @JsonProperty("PrintDisplayOrder")
    private Integer printDisplayOrder;
    @JsonProperty("Section")
    private String section;
    // Read and written under the key PrinterCode even though the Java property is named
    // printerCode_recipeAbbreviation.
    @JsonProperty("PrinterCode")
    private String printerCode_recipeAbbreviation;
    // The four channel flags are stored independently with no cross-check, so any mix of true,
    // false and null is accepted.
    @JsonProperty("ForDelivery")
    private Boolean forDelivery;
    @JsonProperty("ForCollection")
    private Boolean forCollection;
    @JsonProperty("ForDineIn")
    private Boolean forDineIn;
    @JsonProperty("ForWalkIn")
    private Boolean forWalkIn;
    // Kept as a raw string; nothing in this class parses what the string contains, so any
    // structured content inside it has to be decoded by the code that reads it.
    @JsonProperty("RecipeExtraObject")
    private String recipeExtraObject;
    // Bound from a JSON array of strings; the getter hands back this same list object, so changes
    // made through it alter the model.
    @JsonProperty("Allergens")
    private List<String> allergens;
    // Also a plain string, not parsed here.
    @JsonProperty("RecipeAttributes")
    private String recipeAttributes;
    // Nested JSON object bound into LoyaltyItemModel by Jackson; left null when the key is absent.
    @JsonProperty("LoyaltyItem")
    private LoyaltyItemModel loyaltyItem;
    // Accessed through getRecommended and setRecommended, without the is prefix; only the field
    // and the getter name the key IsRecommended explicitly.
    @JsonProperty("IsRecommended")
    private Boolean isRecommended;
    @JsonProperty("IsPopular")
    private Boolean isPopular;
    @JsonProperty("FK_BrandSection_Recipe")
    private Integer fkBrandSectionRecipe;
    @JsonProperty("PrintSectionTitle")
    private String printSectionTitle;
    @JsonProperty("PrintSectionDisplayOrder")
    private Integer printSectionDisplayOrder;
    // The four print flags are separate Booleans taken straight from JSON; this class does not
    // combine the recipe-level and category-level values.
    @JsonProperty("FrontPrint")
    private Boolean frontPrint;
    @JsonProperty("KitchenPrint")
    private Boolean kitchenPrint;
    @JsonProperty("FrontPrintCategory")
    private Boolean frontPrintCategory;
    @JsonProperty("KitchenPrintCategory")
    private Boolean kitchenPrintCategory;
    // Like the other order numbers this is an Integer, so sorting by it must place or reject
    // nulls, since compareTo on a null value throws.
    @JsonProperty("RecipeOrder")
    private Integer recipeOrder;
    @JsonProperty("CategoryDisplayOrder")
    private Integer categoryDisplayOrder;
    // The three meal-period flags are independent; nothing here checks them against each other, so
    // all three may be true, false or null at once.
    @JsonProperty("ForBreakfast")
    private Boolean forBreakfast;
    @JsonProperty("ForLunch")
    private Boolean forLunch;
    @JsonProperty("ForDinner")
    private Boolean forDinner;

    // Ignored as a normal property so the map itself is never written as a key named
    // additionalProperties; its entries reach JSON only through the any-getter and any-setter
    // below. It is created with the object, so it starts empty but never null.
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

    // This accessor pair and the ones down to setForDineIn carry no annotation of their own; the
    // @JsonProperty on each matching field still supplies the JSON key, because Jackson groups a
    // field with the getter and setter of the same implicit name.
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

    public List<String> getAllergens() {
        return allergens;
    }

    public void setAllergens(List<String> allergens) {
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

    @JsonProperty("IsRecommended")
    public Boolean getRecommended() {
        return isRecommended;
    }

    // Writes the field isRecommended; the setter name drops the is prefix.
    public void setRecommended(Boolean recommended) {
        isRecommended = recommended;
    }

    @JsonProperty("IsPopular")
    public Boolean getPopular() {
        return isPopular;
    }

    public void setPopular(Boolean popular) {
        isPopular = popular;
    }

    @JsonProperty("FK_BrandSection_Recipe")
    public Integer getFkBrandSectionRecipe() {
        return fkBrandSectionRecipe;
    }

    @JsonProperty("FK_BrandSection_Recipe")
    public void setFkBrandSectionRecipe(Integer fkBrandSectionRecipe) {
        this.fkBrandSectionRecipe = fkBrandSectionRecipe;
    }

    @JsonProperty("PrintSectionTitle")
    public String getPrintSectionTitle() {
        return printSectionTitle;
    }

    @JsonProperty("PrintSectionTitle")
    public void setPrintSectionTitle(String printSectionTitle) {
        this.printSectionTitle = printSectionTitle;
    }

    @JsonProperty("PrintSectionDisplayOrder")
    public Integer getPrintSectionDisplayOrder() {
        return printSectionDisplayOrder;
    }

    @JsonProperty("PrintSectionDisplayOrder")
    public void setPrintSectionDisplayOrder(Integer printSectionDisplayOrder) {
        this.printSectionDisplayOrder = printSectionDisplayOrder;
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

    // Returns the live map, not a copy: entries put into it are serialised as extra top-level keys
    // beside the declared ones, and removing an entry drops that key from the next output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called by Jackson for each input key with no declared property; the value is whatever
    // Jackson built for it, such as a String, Number, Boolean, List or Map. A repeated name
    // overwrites the earlier value, so only the last one survives.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
