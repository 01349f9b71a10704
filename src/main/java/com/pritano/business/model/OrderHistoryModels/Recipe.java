/*
 * Binds the object found under an order history's "Recipe" key to two string properties,
 * RecipeCategory and RecipeImage. Keys with no matching property go through the any-setter into a
 * side map and come back out through the any-getter after the named ones, so a round trip does not
 * lose them. Null properties are left out when writing.
 */
package com.pritano.business.model.OrderHistoryModels;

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
    "RecipeCategory",
    "RecipeImage"
})
public class Recipe {

    @JsonProperty("RecipeCategory")
    private String recipeCategory;
    @JsonProperty("RecipeImage")
    private String recipeImage;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("RecipeCategory")
    public String getRecipeCategory() {
        return recipeCategory;
    }

    @JsonProperty("RecipeCategory")
    public void setRecipeCategory(String recipeCategory) {
        this.recipeCategory = recipeCategory;
    }

    @JsonProperty("RecipeImage")
    public String getRecipeImage() {
        return recipeImage;
    }

    @JsonProperty("RecipeImage")
    public void setRecipeImage(String recipeImage) {
        this.recipeImage = recipeImage;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // HashMap.put means a repeated key keeps only its last value, and the output order of
        // extra keys is not fixed.
        this.additionalProperties.put(name, value);
    }

}
