/*
 * Binds the stock dashboard JSON to Java with Jackson: a list of Ingredients entries, three totals
 * and an Info object. Each known key goes through its annotated accessor, and Jackson reads each
 * list element as an Ingredients, which handles its own unknown keys. Top-level keys this class
 * does not declare are kept in additionalProperties and written back out unchanged.
 */
package com.pritano.business.model.Stock;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Because of NON_NULL, an unset list, total or info is omitted from the output rather than written
 * as null. The listed keys come first, in this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "IngredientsList",
        "TotalIngredientsIn",
        "TotalIngredientsOut",
        "TotalIngredientsUsedCost",
        "Info"
})
public class StockDashboardModel {

    // Starts as null and stays null when the JSON has no IngredientsList key, so callers must
    // check it before iterating.
    @JsonProperty("IngredientsList")
    private List<Ingredients> ingredientsList = null;
    @JsonProperty("TotalIngredientsIn")
    private Double totalIngredientsIn;
    @JsonProperty("TotalIngredientsOut")
    private Double totalIngredientsOut;
    @JsonProperty("TotalIngredientsUsedCost")
    private Double totalIngredientsUsedCost;
    @JsonProperty("Info")
    private Info info;
    // Collects undeclared top-level keys in arrival order. It is ignored as a property, so it is
    // not written under its own name.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    /**
     * @return The ingredientsList
     */
    @JsonProperty("IngredientsList")
    public List<Ingredients> getIngredientsList() {
        return ingredientsList;
    }

    /**
     * @param ingredientsList The IngredientsList
     */
    @JsonProperty("IngredientsList")
    public void setIngredientsList(List<Ingredients> ingredientsList) {
        this.ingredientsList = ingredientsList;
    }

    /**
     * @return The totalIngredientsIn
     */
    @JsonProperty("TotalIngredientsIn")
    public Double getTotalIngredientsIn() {
        return totalIngredientsIn;
    }

    /**
     * @param totalIngredientsIn The TotalIngredientsIn
     */
    @JsonProperty("TotalIngredientsIn")
    public void setTotalIngredientsIn(Double totalIngredientsIn) {
        this.totalIngredientsIn = totalIngredientsIn;
    }

    /**
     * @return The totalIngredientsOut
     */
    @JsonProperty("TotalIngredientsOut")
    public Double getTotalIngredientsOut() {
        return totalIngredientsOut;
    }

    /**
     * @param totalIngredientsOut The TotalIngredientsOut
     */
    @JsonProperty("TotalIngredientsOut")
    public void setTotalIngredientsOut(Double totalIngredientsOut) {
        this.totalIngredientsOut = totalIngredientsOut;
    }

    /**
     * @return The totalIngredientsUsedCost
     */
    @JsonProperty("TotalIngredientsUsedCost")
    public Double getTotalIngredientsUsedCost() {
        return totalIngredientsUsedCost;
    }

    /**
     * @param totalIngredientsUsedCost The TotalIngredientsUsedCost
     */
    @JsonProperty("TotalIngredientsUsedCost")
    public void setTotalIngredientsUsedCost(Double totalIngredientsUsedCost) {
        this.totalIngredientsUsedCost = totalIngredientsUsedCost;
    }

    /**
     * @return The info
     */
    @JsonProperty("Info")
    public Info getInfo() {
        return info;
    }

    /**
     * @param info The Info
     */
    @JsonProperty("Info")
    public void setInfo(Info info) {
        this.info = info;
    }

    // Each entry is written as its own top-level key. The returned map is the live one, so changes
    // made by callers show up in the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unknown key on read; a later duplicate key overwrites the
    // earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
