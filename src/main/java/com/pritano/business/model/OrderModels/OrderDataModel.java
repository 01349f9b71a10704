/*
 * Groups the parts of one order for JSON exchange: a list of product lines, a list of recipe lines
 * and one payment-info object, each bound by its own class. Unrecognised keys are kept in a side
 * map and written back after them.
 */
package com.pritano.business.model.OrderModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ProductData",
    "RecipeData",
    "OrderAndPaymentInfo"
})
public class OrderDataModel {

    // Starts null, so an absent "ProductData" stays null and NON_NULL omits it on output, while an
    // empty JSON array yields an empty list that is still written as [].
    @JsonProperty("ProductData")
    private ArrayList<OrderProductModel> productData = null;
    @JsonProperty("RecipeData")
    private ArrayList<OrderRecipeModel> recipeData = null;
    @JsonProperty("OrderAndPaymentInfo")
    private OrderPaymentInfoModel orderAndPaymentInfo;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("ProductData")
    public ArrayList<OrderProductModel> getProductData() {
        return productData;
    }

    // Keeps the given list reference; no copy is made.
    @JsonProperty("ProductData")
    public void setProductData(ArrayList<OrderProductModel> productData) {
        this.productData = productData;
    }

    @JsonProperty("RecipeData")
    public ArrayList<OrderRecipeModel> getRecipeData() {
        return recipeData;
    }

    @JsonProperty("RecipeData")
    public void setRecipeData(ArrayList<OrderRecipeModel> recipeData) {
        this.recipeData = recipeData;
    }

    @JsonProperty("OrderAndPaymentInfo")
    public OrderPaymentInfoModel getOrderAndPaymentInfo() {
        return orderAndPaymentInfo;
    }

    @JsonProperty("OrderAndPaymentInfo")
    public void setOrderAndPaymentInfo(OrderPaymentInfoModel orderAndPaymentInfo) {
        this.orderAndPaymentInfo = orderAndPaymentInfo;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key keeps the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
