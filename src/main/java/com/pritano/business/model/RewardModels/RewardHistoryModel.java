/*
 * Jackson maps one reward history entry: Id and Expiry go to plain fields, and the Reward object
 * is bound as a nested BrandedRewardModel. Keys that are not listed land in the map and are
 * written back on output, and null fields are skipped when writing.
 */
package com.pritano.business.model.RewardModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One activated, expired or redeemed reward of a customer, with the reward it was made from.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "Expiry",
        "Reward"
})
public class RewardHistoryModel {

    @JsonProperty("Id")
    private Integer id;
    // The expiry is kept as the server's text, and nothing here parses it, so any date comparison
    // has to parse it first.
    @JsonProperty("Expiry")
    private String expiry;
    // Null when the Reward key is absent or null, so callers reading through getReward need a null
    // check before using it.
    @JsonProperty("Reward")
    private BrandedRewardModel reward;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("Id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("Expiry")
    public String getExpiry() {
        return expiry;
    }

    @JsonProperty("Expiry")
    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    @JsonProperty("Reward")
    public BrandedRewardModel getReward() {
        return reward;
    }

    @JsonProperty("Reward")
    public void setReward(BrandedRewardModel reward) {
        this.reward = reward;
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
