/*
 * Maps one reward schedule entry to and from JSON: an Id, three From values, an ExpireInDays
 * count, and a reward id under the key FK_RewardId. Fields are plain wrappers with no validation.
 * Null fields are left out on output, and unknown keys are preserved in a side map so they survive
 * a round trip.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Id",
    "FromWeekDay",
    "FromMonthDate",
    "FromAnnualDate",
    "ExpireInDays",
    "FK_RewardId"
})
public class RewardScheduleModel {

    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("FromWeekDay")
    private String fromWeekDay;
    @JsonProperty("FromMonthDate")
    private String fromMonthDate;
    @JsonProperty("FromAnnualDate")
    private String fromAnnualDate;
    @JsonProperty("ExpireInDays")
    private Integer expireInDays;
    @JsonProperty("FK_RewardId")
    private Integer fKRewardId;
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

    @JsonProperty("FromWeekDay")
    public String getFromWeekDay() {
        return fromWeekDay;
    }

    @JsonProperty("FromWeekDay")
    public void setFromWeekDay(String fromWeekDay) {
        this.fromWeekDay = fromWeekDay;
    }

    @JsonProperty("FromMonthDate")
    public String getFromMonthDate() {
        return fromMonthDate;
    }

    @JsonProperty("FromMonthDate")
    public void setFromMonthDate(String fromMonthDate) {
        this.fromMonthDate = fromMonthDate;
    }

    @JsonProperty("FromAnnualDate")
    public String getFromAnnualDate() {
        return fromAnnualDate;
    }

    @JsonProperty("FromAnnualDate")
    public void setFromAnnualDate(String fromAnnualDate) {
        this.fromAnnualDate = fromAnnualDate;
    }

    @JsonProperty("ExpireInDays")
    public Integer getExpireInDays() {
        return expireInDays;
    }

    @JsonProperty("ExpireInDays")
    public void setExpireInDays(Integer expireInDays) {
        this.expireInDays = expireInDays;
    }

    @JsonProperty("FK_RewardId")
    public Integer getFKRewardId() {
        return fKRewardId;
    }

    @JsonProperty("FK_RewardId")
    public void setFKRewardId(Integer fKRewardId) {
        this.fKRewardId = fKRewardId;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Unmatched keys land here on read; put replaces, so a key seen twice keeps only its last
        // value.
        this.additionalProperties.put(name, value);
    }

}
