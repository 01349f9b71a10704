/*
 * Maps one order line to JSON like OrderRecipe but with a narrower shape: it has no marker or
 * notes fields, and the loyalty item id is typed as Integer. Jackson binds the declared keys
 * through the annotated field and accessor pairs, and any other key, including the missing marker
 * and notes keys, goes into the extra-property map. On output, null fields are left out and the
 * extra entries follow the declared properties.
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
 * Compared with OrderRecipe the order drops the marker and notes keys, so those values, when
 * present, come back out only through the extra-property map and after every listed key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderRecipeId",
        "OrderRecipeQuantity",
        "OrderRecipeTotalPrice",
        "OrderRecipePlaceTime",
        "OrderRecipeExtraDetails",
        "FK_OrderId_OrderRecipe",
        "FK_RecipeId_OrderRecipe",
        "FK_LoyaltyItemId"
})
public class OrderRecipeDetailModel {

    @JsonProperty("OrderRecipeId")
    private Integer orderRecipeId;
    @JsonProperty("OrderRecipeQuantity")
    private Integer orderRecipeQuantity;
    @JsonProperty("OrderRecipeTotalPrice")
    private Double orderRecipeTotalPrice;
    @JsonProperty("OrderRecipePlaceTime")
    private String orderRecipePlaceTime;
    @JsonProperty("OrderRecipeExtraDetails")
    private String orderRecipeExtraDetails;
    @JsonProperty("FK_OrderId_OrderRecipe")
    private Integer fKOrderIdOrderRecipe;
    @JsonProperty("FK_RecipeId_OrderRecipe")
    private Integer fKRecipeIdOrderRecipe;
    // Typed as Integer where OrderRecipe uses Object, so the value is bound as a number, and code
    // that reads one class and fills the other must convert this field.
    @JsonProperty("FK_LoyaltyItemId")
    private Integer fKLoyaltyItemId;
    // Never null, since it is created with the object, and hidden from output as a property of its
    // own.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("OrderRecipeId")
    public Integer getOrderRecipeId() {
        return orderRecipeId;
    }

    @JsonProperty("OrderRecipeId")
    public void setOrderRecipeId(Integer orderRecipeId) {
        this.orderRecipeId = orderRecipeId;
    }

    @JsonProperty("OrderRecipeQuantity")
    public Integer getOrderRecipeQuantity() {
        return orderRecipeQuantity;
    }

    @JsonProperty("OrderRecipeQuantity")
    public void setOrderRecipeQuantity(Integer orderRecipeQuantity) {
        this.orderRecipeQuantity = orderRecipeQuantity;
    }

    @JsonProperty("OrderRecipeTotalPrice")
    public Double getOrderRecipeTotalPrice() {
        return orderRecipeTotalPrice;
    }

    @JsonProperty("OrderRecipeTotalPrice")
    public void setOrderRecipeTotalPrice(Double orderRecipeTotalPrice) {
        this.orderRecipeTotalPrice = orderRecipeTotalPrice;
    }

    @JsonProperty("OrderRecipePlaceTime")
    public String getOrderRecipePlaceTime() {
        return orderRecipePlaceTime;
    }

    @JsonProperty("OrderRecipePlaceTime")
    public void setOrderRecipePlaceTime(String orderRecipePlaceTime) {
        this.orderRecipePlaceTime = orderRecipePlaceTime;
    }

    @JsonProperty("OrderRecipeExtraDetails")
    public String getOrderRecipeExtraDetails() {
        return orderRecipeExtraDetails;
    }

    @JsonProperty("OrderRecipeExtraDetails")
    public void setOrderRecipeExtraDetails(String orderRecipeExtraDetails) {
        this.orderRecipeExtraDetails = orderRecipeExtraDetails;
    }

    @JsonProperty("FK_OrderId_OrderRecipe")
    public Integer getFKOrderIdOrderRecipe() {
        return fKOrderIdOrderRecipe;
    }

    @JsonProperty("FK_OrderId_OrderRecipe")
    public void setFKOrderIdOrderRecipe(Integer fKOrderIdOrderRecipe) {
        this.fKOrderIdOrderRecipe = fKOrderIdOrderRecipe;
    }

    @JsonProperty("FK_RecipeId_OrderRecipe")
    public Integer getFKRecipeIdOrderRecipe() {
        return fKRecipeIdOrderRecipe;
    }

    @JsonProperty("FK_RecipeId_OrderRecipe")
    public void setFKRecipeIdOrderRecipe(Integer fKRecipeIdOrderRecipe) {
        this.fKRecipeIdOrderRecipe = fKRecipeIdOrderRecipe;
    }

    @JsonProperty("FK_LoyaltyItemId")
    public Integer getFKLoyaltyItemId() {
        return fKLoyaltyItemId;
    }

    @JsonProperty("FK_LoyaltyItemId")
    public void setFKLoyaltyItemId(Integer fKLoyaltyItemId) {
        this.fKLoyaltyItemId = fKLoyaltyItemId;
    }

    // Hands out the live map, and its entries are written as top-level keys after the declared
    // ones, in HashMap order.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives only unmatched keys, so a declared key never lands here; a repeated key keeps the
    // last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
