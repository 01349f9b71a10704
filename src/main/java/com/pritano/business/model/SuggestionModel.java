/*
 * Maps one suggestion to and from JSON with Jackson: five named properties under capitalised keys,
 * plus a map that keeps any other keys. When reading, known keys go through the annotated setters
 * and each unknown key goes to setAdditionalProperty. When writing, the getters emit the known
 * keys and the map entries become extra top-level properties.
 */
package com.pritano.business.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL leaves out any named property whose value is null when writing, and the listed order
 * decides output order, so status is written second although it is declared last.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "SuggestionId",
        "SuggestionStatus",
        "SuggestionOrderDetailId",
        "SuggestionProductId",
        "SuggestionReason"
})
public class SuggestionModel {

    // The ids are boxed Integer, so an absent key stays null and is then left out of the output
    // instead of appearing as 0.
    @JsonProperty("SuggestionId")
    private Integer suggestionId;
    @JsonProperty("SuggestionOrderDetailId")
    private Integer suggestionOrderDetailId;
    @JsonProperty("SuggestionProductId")
    private Integer suggestionProductId;
    @JsonProperty("SuggestionReason")
    private String suggestionReason;
    @JsonProperty("SuggestionStatus")
    private String suggestionStatus;
    // JsonIgnore stops the map itself from becoming a property named additionalProperties; its
    // entries reach JSON only through the any-getter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("SuggestionId")
    public Integer getSuggestionId() {
        return suggestionId;
    }

    @JsonProperty("SuggestionId")
    public void setSuggestionId(Integer suggestionId) {
        this.suggestionId = suggestionId;
    }

    @JsonProperty("SuggestionStatus")
    public String getSuggestionStatus() {
        return suggestionStatus;
    }

    @JsonProperty("SuggestionStatus")
    public void setSuggestionStatus(String suggestionStatus) {
        this.suggestionStatus = suggestionStatus;
    }

    @JsonProperty("SuggestionOrderDetailId")
    public Integer getSuggestionOrderDetailId() {
        return suggestionOrderDetailId;
    }

    @JsonProperty("SuggestionOrderDetailId")
    public void setSuggestionOrderDetailId(Integer suggestionOrderDetailId) {
        this.suggestionOrderDetailId = suggestionOrderDetailId;
    }

    @JsonProperty("SuggestionProductId")
    public Integer getSuggestionProductId() {
        return suggestionProductId;
    }

    @JsonProperty("SuggestionProductId")
    public void setSuggestionProductId(Integer suggestionProductId) {
        this.suggestionProductId = suggestionProductId;
    }

    @JsonProperty("SuggestionReason")
    public String getSuggestionReason() {
        return suggestionReason;
    }

    @JsonProperty("SuggestionReason")
    public void setSuggestionReason(String suggestionReason) {
        this.suggestionReason = suggestionReason;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key replaces the earlier value, since put overwrites; reading
    // {"SuggestionId":5,"Note":"x"} leaves the map holding only Note=x.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
