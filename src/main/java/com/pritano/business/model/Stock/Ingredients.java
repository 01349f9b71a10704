/*
 * Maps one dated JSON entry of ingredient in, out and used-cost values to a Java object with
 * Jackson. Known keys bind to the four typed fields through their annotated getters and setters.
 * Any other key is kept in additionalProperties, so it is written back out instead of being lost.
 */
package com.pritano.business.model.Stock;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Null fields are left out when serialized, and the listed keys are written first, in this order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Date",
    "IngredientsIn",
    "IngredientsOut",
    "IngredientsUsedCost"
})
public class Ingredients {

    @JsonProperty("Date")
    private String date;
    @JsonProperty("IngredientsIn")
    private Double ingredientsIn;
    @JsonProperty("IngredientsOut")
    private Double ingredientsOut;
    @JsonProperty("IngredientsUsedCost")
    private Double ingredientsUsedCost;
    // Holds JSON keys that have no matching property, and LinkedHashMap keeps them in arrival
    // order. @JsonIgnore stops the map itself from appearing as a key.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    /**
     * 
     * @return
     *     The date
     */
    @JsonProperty("Date")
    public String getDate() {
        return date;
    }

    /**
     * 
     * @param date
     *     The Date
     */
    @JsonProperty("Date")
    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 
     * @return
     *     The ingredientsIn
     */
    @JsonProperty("IngredientsIn")
    public Double getIngredientsIn() {
        return ingredientsIn;
    }

    /**
     * 
     * @param ingredientsIn
     *     The IngredientsIn
     */
    @JsonProperty("IngredientsIn")
    public void setIngredientsIn(Double ingredientsIn) {
        this.ingredientsIn = ingredientsIn;
    }

    /**
     * 
     * @return
     *     The ingredientsOut
     */
    @JsonProperty("IngredientsOut")
    public Double getIngredientsOut() {
        return ingredientsOut;
    }

    /**
     * 
     * @param ingredientsOut
     *     The IngredientsOut
     */
    @JsonProperty("IngredientsOut")
    public void setIngredientsOut(Double ingredientsOut) {
        this.ingredientsOut = ingredientsOut;
    }

    /**
     * 
     * @return
     *     The ingredientsUsedCost
     */
    @JsonProperty("IngredientsUsedCost")
    public Double getIngredientsUsedCost() {
        return ingredientsUsedCost;
    }

    /**
     * 
     * @param ingredientsUsedCost
     *     The IngredientsUsedCost
     */
    @JsonProperty("IngredientsUsedCost")
    public void setIngredientsUsedCost(Double ingredientsUsedCost) {
        this.ingredientsUsedCost = ingredientsUsedCost;
    }

    // Jackson writes each map entry as a top-level key beside the known ones. The live map is
    // returned, so changes made by callers show up in the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unknown key while reading; a repeated name replaces the earlier
    // value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
