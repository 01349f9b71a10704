/*
 * Carries one record of two decimal amounts, a time string and two integer ids between JSON and
 * Java, with Jackson doing the mapping through the annotated fields and accessors. Keys this class
 * does not declare are not dropped. The any-setter stores them in a side map and the any-getter
 * writes them back, so reading and then writing the JSON keeps them.
 */
package com.pritano.business.model.GiftCardHistoryModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * With NON_NULL, an unset Before or After is left out of the output rather than written as null.
 * Keys that are written follow the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Id",
    "Before",
    "After",
    "CheckInTime",
    "FK_AccountId",
    "FK_AccountConfigId"
})
public class GiftCardHistoryModel {

    @JsonProperty("Id")
    private Integer id;
    // Before and After are boxed Double, so a missing amount stays null instead of becoming 0.0.
    @JsonProperty("Before")
    private Double before;
    @JsonProperty("After")
    private Double after;
    // Kept as the raw JSON text, with no date parsing or format check here.
    @JsonProperty("CheckInTime")
    private String checkInTime;
    @JsonProperty("FK_AccountId")
    private Integer fKAccountId;
    @JsonProperty("FK_AccountConfigId")
    private Integer fKAccountConfigId;
    // Excluded as a property of its own, so only its entries reach the JSON, through the
    // any-getter. It starts empty.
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

    @JsonProperty("Before")
    public Double getBefore() {
        return before;
    }

    @JsonProperty("Before")
    public void setBefore(Double before) {
        this.before = before;
    }

    @JsonProperty("After")
    public Double getAfter() {
        return after;
    }

    @JsonProperty("After")
    public void setAfter(Double after) {
        this.after = after;
    }

    @JsonProperty("CheckInTime")
    public String getCheckInTime() {
        return checkInTime;
    }

    @JsonProperty("CheckInTime")
    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    @JsonProperty("FK_AccountId")
    public Integer getFKAccountId() {
        return fKAccountId;
    }

    @JsonProperty("FK_AccountId")
    public void setFKAccountId(Integer fKAccountId) {
        this.fKAccountId = fKAccountId;
    }

    @JsonProperty("FK_AccountConfigId")
    public Integer getFKAccountConfigId() {
        return fKAccountConfigId;
    }

    @JsonProperty("FK_AccountConfigId")
    public void setFKAccountConfigId(Integer fKAccountConfigId) {
        this.fKAccountConfigId = fKAccountConfigId;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each key it does not recognise, and a repeated key overwrites the
    // earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
