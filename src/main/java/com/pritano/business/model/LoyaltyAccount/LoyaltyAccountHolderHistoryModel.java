/*
 * Maps one loyalty history entry to and from JSON through Jackson. The entry holds the points
 * loaded now and last time, a check-in time kept as a raw string, the ids of the account holder
 * and of the loyalty config, and optionally the full holder object nested under
 * LoyaltyAccountHolder. Absent keys leave fields null, and null fields are not written.
 * Unrecognized keys go into the additionalProperties map through the any-setter and come back out
 * through the any-getter, so they survive a read and write.
 */
package com.pritano.business.model.LoyaltyAccount;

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
        "CurrentLoadedPoints",
        "CheckInTime",
        "FK_LoyaltyAccountHolderId",
        "LastLoadedPoints",
        "LoyaltyAccountHolder"
})
public class LoyaltyAccountHolderHistoryModel {

    @JsonProperty("Id")
    private Integer id;
    // CurrentLoadedPoints and LastLoadedPoints are separate Doubles bound from their own keys;
    // nothing here derives one from the other.
    @JsonProperty("CurrentLoadedPoints")
    private Double currentLoadedPoints;
    @JsonProperty("CheckInTime")
    private String checkInTime;
    @JsonProperty("FK_LoyaltyAccountHolderId")
    private Integer fKLoyaltyAccountHolderId;
    @JsonProperty("LastLoadedPoints")
    private Double lastLoadedPoints;
    // Holds the whole nested holder object, while fKLoyaltyAccountHolderId holds only an id. The
    // two are bound from separate keys, and nothing here keeps them in step.
    @JsonProperty("LoyaltyAccountHolder")
    private LoyaltyAccountHolderModel loyaltyAccountHolder;
    // Not in the @JsonPropertyOrder list, so it is written after the listed keys.
    @JsonProperty("FK_LoyaltyAccountConfigId")
    private Integer fK_LoyaltyAccountConfigId ;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("LoyaltyAccountHolder")
    public LoyaltyAccountHolderModel getLoyaltyAccountHolder() {
        return loyaltyAccountHolder;
    }

    @JsonProperty("LoyaltyAccountHolder")
    public void setLoyaltyAccountHolder(LoyaltyAccountHolderModel brand) {
        this.loyaltyAccountHolder = brand;
    }

    @JsonProperty("Id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("Id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("CurrentLoadedPoints")
    public Double getCurrentLoadedPoints() {
        return currentLoadedPoints;
    }

    @JsonProperty("CurrentLoadedPoints")
    public void setCurrentLoadedPoints(Double currentLoadedPoints) {
        this.currentLoadedPoints = currentLoadedPoints;
    }

    @JsonProperty("CheckInTime")
    public String getCheckInTime() {
        return checkInTime;
    }

    @JsonProperty("CheckInTime")
    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    @JsonProperty("FK_LoyaltyAccountHolderId")
    public Integer getFKLoyaltyAccountHolderId() {
        return fKLoyaltyAccountHolderId;
    }

    @JsonProperty("FK_LoyaltyAccountHolderId")
    public void setFKLoyaltyAccountHolderId(Integer fKLoyaltyAccountHolderId) {
        this.fKLoyaltyAccountHolderId = fKLoyaltyAccountHolderId;
    }

    @JsonProperty("LastLoadedPoints")
    public Double getLastLoadedPoints() {
        return lastLoadedPoints;
    }

    @JsonProperty("LastLoadedPoints")
    public void setLastLoadedPoints(Double lastLoadedPoints) {
        this.lastLoadedPoints = lastLoadedPoints;
    }

    // The JSON key comes from the annotation, FK_LoyaltyAccountConfigId, not from the lower-case
    // accessor name. Because of this, Jackson binds the getter and setter under the same key as
    // the field.
    @JsonProperty("FK_LoyaltyAccountConfigId")
    public Integer getfK_LoyaltyAccountConfigId() {
        return fK_LoyaltyAccountConfigId;
    }

    @JsonProperty("FK_LoyaltyAccountConfigId")
    public void setfK_LoyaltyAccountConfigId(Integer fK_LoyaltyAccountConfigId) {
        this.fK_LoyaltyAccountConfigId = fK_LoyaltyAccountConfigId;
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
