/*
 * Maps one menu summary row to and from JSON with Jackson, using the capitalised keys RecipeTitle,
 * TotalItemPrice, TotalQuantity and NoOfOrders. JSON keys not listed here are collected by the
 * any-setter and written back out by the any-getter, so a read-then-write round trip keeps them.
 * NON_NULL leaves null fields out of the output.
 */
package com.pritano.business.model.MenuSummaryModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "RecipeTitle",
        "TotalItemPrice",
        "TotalQuantity",
        "NoOfOrders"
})
public class MenuSummaryModel {

    @JsonProperty("RecipeTitle")
    private String recipeTitle;
    @JsonProperty("TotalItemPrice")
    private Double totalItemPrice;
    @JsonProperty("TotalQuantity")
    private Integer totalQuantity;
    @JsonProperty("NoOfOrders")
    private Integer noOfOrders;
    // Created up front so the any-setter can put entries without a null check. @JsonIgnore stops
    // the map from being written as a property named additionalProperties, since its entries are
    // already written flat by the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("RecipeTitle")
    public String getRecipeTitle() {
        return recipeTitle;
    }

    @JsonProperty("RecipeTitle")
    public void setRecipeTitle(String recipeTitle) {
        this.recipeTitle = recipeTitle;
    }

    @JsonProperty("TotalItemPrice")
    public Double getTotalItemPrice() {
        return totalItemPrice;
    }

    @JsonProperty("TotalItemPrice")
    public void setTotalItemPrice(Double totalItemPrice) {
        this.totalItemPrice = totalItemPrice;
    }

    @JsonProperty("TotalQuantity")
    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    @JsonProperty("TotalQuantity")
    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    @JsonProperty("NoOfOrders")
    public Integer getNoOfOrders() {
        return noOfOrders;
    }

    @JsonProperty("NoOfOrders")
    public void setNoOfOrders(Integer noOfOrders) {
        this.noOfOrders = noOfOrders;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
