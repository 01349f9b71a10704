/*
 * Pairs an order line with its recipe under the two JSON keys "OrderRecipe" and "Recipe", each
 * nested object being bound by its own type's mapping. Other top-level keys go into the
 * extra-property map and are written back after the pair, and a null member is left out.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderRecipe",
        "Recipe"
})
public class OrderRecipeModel {

    // This uses the full OrderRecipe with marker and notes fields and an untyped loyalty id,
    // unlike OrderRecipeDataMapper, which nests OrderRecipeDetailModel under the same key.
    @JsonProperty("OrderRecipe")
    private OrderRecipe orderRecipe;
    @JsonProperty("Recipe")
    private Recipe recipe;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("OrderRecipe")
    public OrderRecipe getOrderRecipe() {
        return orderRecipe;
    }

    @JsonProperty("OrderRecipe")
    public void setOrderRecipe(OrderRecipe orderRecipe) {
        this.orderRecipe = orderRecipe;
    }

    @JsonProperty("Recipe")
    public Recipe getRecipe() {
        return recipe;
    }

    @JsonProperty("Recipe")
    public void setRecipe(Recipe recipe) {
        this.recipe = recipe;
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
