/*
 * Holds one brand reward as Jackson maps it to and from JSON with capitalised keys such as "Id",
 * "RewardType" and "Fk_BrandId". Scalar settings (points, dates as text, flags, expiry days) sit
 * beside nested objects for the reward type and schedule and five separate kinds of reward
 * payload, each handled by its own model. Null fields are left out of the output, the rest are
 * written in the listed order, and keys no field claims are kept in a side map and written back.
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
 * NON_NULL drops every unset field from the output, so of the nested reward payloads only those
 * that were filled in show up as keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "Image",
        "Title",
        "Description",
        "RewardType",
        "Redemption",
        "Status",
        "ExpireInDays",
        "ValidFrom",
        "ValidTo",
        "DeductionPoints",
        "IsSignUpBonus",
        "IsTiered",
        "TierIncrement",
        "Fk_BrandId",
        "DailyUsage",
        "MonthlyUsage",
        "TotalUsage",
        "Type",
        "Schedule",
        "ItemReward",
        "CashReward",
        "PointReward",
        "DeliveryReward",
        "DonationReward"
})
public class BrandedRewardModel {

    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("Image")
    private String image;
    @JsonProperty("Title")
    private String title;
    // Typed as Object, so Jackson accepts any JSON value here: text becomes a String, a number a
    // numeric type, an object a Map and an array a List; callers must check the runtime type
    // before using it.
    @JsonProperty("Description")
    private Object description;
    @JsonProperty("RewardType")
    private String rewardType;
    // A Double, so a whole number or a decimal in the JSON both load; a missing or null key leaves
    // it null, not 0.
    @JsonProperty("Redemption")
    private Double redemption;
    @JsonProperty("Status")
    private Boolean status;
    @JsonProperty("ExpireInDays")
    private Integer expireInDays;
    // Kept as raw text; no date parsing or check that it falls before ValidTo happens in this
    // class.
    @JsonProperty("ValidFrom")
    private String validFrom;
    @JsonProperty("ValidTo")
    private String validTo;
    // Null when absent, so code that does arithmetic with it must handle null before unboxing.
    @JsonProperty("DeductionPoints")
    private Double deductionPoints;
    // getIsSignUpBonus gives Jackson the name "isSignUpBonus", matching the field, but the
    // explicit annotations on both accessors are what put it under "IsSignUpBonus".
    @JsonProperty("IsSignUpBonus")
    private Boolean isSignUpBonus;
    @JsonProperty("IsTiered")
    private Boolean isTiered;
    @JsonProperty("TierIncrement")
    private Boolean tierIncrement;
    @JsonProperty("Fk_BrandId")
    private Integer fkBrandId;
    // Like Description, the three usage fields are Object, so the JSON may carry a number, text,
    // object or null and the Java value type follows it.
    @JsonProperty("DailyUsage")
    private Object dailyUsage;
    @JsonProperty("MonthlyUsage")
    private Object monthlyUsage;
    @JsonProperty("TotalUsage")
    private Object totalUsage;
    // Nested objects here are read with their own models; a JSON null or missing key leaves the
    // field null, and null nested models are omitted on output.
    @JsonProperty("Type")
    private RewardTypeModel type;
    @JsonProperty("Schedule")
    private RewardScheduleModel schedule;
    // Five payload fields follow, one per reward kind; nothing in this class stops several from
    // being set at once or ties them to RewardType.
    @JsonProperty("ItemReward")
    private ItemRewardModel itemReward;
    @JsonProperty("CashReward")
    private CashRewardModel cashReward;
    @JsonProperty("PointReward")
    private PointRewardModel pointReward;
    @JsonProperty("DeliveryReward")
    private DeliveryRewardModel deliveryReward;
    @JsonProperty("DonationReward")
    private DonationRewardModel donationReward;
    // Hidden from JSON itself; its entries come in through setAdditionalProperty and go out
    // through getAdditionalProperties.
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

    @JsonProperty("Image")
    public String getImage() {
        return image;
    }

    @JsonProperty("Image")
    public void setImage(String image) {
        this.image = image;
    }

    @JsonProperty("Title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("Title")
    public void setTitle(String title) {
        this.title = title;
    }

    // Returns whatever Jackson built from the JSON value, so the result may be a String, a Map, a
    // List or a number.
    @JsonProperty("Description")
    public Object getDescription() {
        return description;
    }

    @JsonProperty("Description")
    public void setDescription(Object description) {
        this.description = description;
    }

    @JsonProperty("RewardType")
    public String getRewardType() {
        return rewardType;
    }

    @JsonProperty("RewardType")
    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    @JsonProperty("Redemption")
    public Double getRedemption() {
        return redemption;
    }

    @JsonProperty("Redemption")
    public void setRedemption(Double redemption) {
        this.redemption = redemption;
    }

    @JsonProperty("Status")
    public Boolean getStatus() {
        return status;
    }

    @JsonProperty("Status")
    public void setStatus(Boolean status) {
        this.status = status;
    }

    @JsonProperty("ExpireInDays")
    public Integer getExpireInDays() {
        return expireInDays;
    }

    @JsonProperty("ExpireInDays")
    public void setExpireInDays(Integer expireInDays) {
        this.expireInDays = expireInDays;
    }

    @JsonProperty("ValidFrom")
    public String getValidFrom() {
        return validFrom;
    }

    @JsonProperty("ValidFrom")
    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    @JsonProperty("ValidTo")
    public String getValidTo() {
        return validTo;
    }

    @JsonProperty("ValidTo")
    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    @JsonProperty("DeductionPoints")
    public Double getDeductionPoints() {
        return deductionPoints;
    }

    @JsonProperty("DeductionPoints")
    public void setDeductionPoints(Double deductionPoints) {
        this.deductionPoints = deductionPoints;
    }

    @JsonProperty("IsSignUpBonus")
    public Boolean getIsSignUpBonus() {
        return isSignUpBonus;
    }

    @JsonProperty("IsSignUpBonus")
    public void setIsSignUpBonus(Boolean isSignUpBonus) {
        this.isSignUpBonus = isSignUpBonus;
    }

    @JsonProperty("IsTiered")
    public Boolean getIsTiered() {
        return isTiered;
    }

    @JsonProperty("IsTiered")
    public void setIsTiered(Boolean isTiered) {
        this.isTiered = isTiered;
    }

    @JsonProperty("TierIncrement")
    public Boolean getTierIncrement() {
        return tierIncrement;
    }

    @JsonProperty("TierIncrement")
    public void setTierIncrement(Boolean tierIncrement) {
        this.tierIncrement = tierIncrement;
    }

    @JsonProperty("Fk_BrandId")
    public Integer getFkBrandId() {
        return fkBrandId;
    }

    @JsonProperty("Fk_BrandId")
    public void setFkBrandId(Integer fkBrandId) {
        this.fkBrandId = fkBrandId;
    }

    @JsonProperty("DailyUsage")
    public Object getDailyUsage() {
        return dailyUsage;
    }

    @JsonProperty("DailyUsage")
    public void setDailyUsage(Object dailyUsage) {
        this.dailyUsage = dailyUsage;
    }

    @JsonProperty("MonthlyUsage")
    public Object getMonthlyUsage() {
        return monthlyUsage;
    }

    @JsonProperty("MonthlyUsage")
    public void setMonthlyUsage(Object monthlyUsage) {
        this.monthlyUsage = monthlyUsage;
    }

    @JsonProperty("TotalUsage")
    public Object getTotalUsage() {
        return totalUsage;
    }

    @JsonProperty("TotalUsage")
    public void setTotalUsage(Object totalUsage) {
        this.totalUsage = totalUsage;
    }

    @JsonProperty("Type")
    public RewardTypeModel getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(RewardTypeModel type) {
        this.type = type;
    }

    @JsonProperty("Schedule")
    public RewardScheduleModel getSchedule() {
        return schedule;
    }

    @JsonProperty("Schedule")
    public void setSchedule(RewardScheduleModel schedule) {
        this.schedule = schedule;
    }

    @JsonProperty("ItemReward")
    public ItemRewardModel getItemReward() {
        return itemReward;
    }

    @JsonProperty("ItemReward")
    public void setItemReward(ItemRewardModel itemReward) {
        this.itemReward = itemReward;
    }

    @JsonProperty("CashReward")
    public CashRewardModel getCashReward() {
        return cashReward;
    }

    @JsonProperty("CashReward")
    public void setCashReward(CashRewardModel cashReward) {
        this.cashReward = cashReward;
    }

    @JsonProperty("PointReward")
    public PointRewardModel getPointReward() {
        return pointReward;
    }

    @JsonProperty("PointReward")
    public void setPointReward(PointRewardModel pointReward) {
        this.pointReward = pointReward;
    }

    @JsonProperty("DeliveryReward")
    public DeliveryRewardModel getDeliveryReward() {
        return deliveryReward;
    }

    @JsonProperty("DeliveryReward")
    public void setDeliveryReward(DeliveryRewardModel deliveryReward) {
        this.deliveryReward = deliveryReward;
    }

    @JsonProperty("DonationReward")
    public DonationRewardModel getDonationReward() {
        return donationReward;
    }

    @JsonProperty("DonationReward")
    public void setDonationReward(DonationRewardModel donationReward) {
        this.donationReward = donationReward;
    }

    // Each entry is written as a top-level key beside the declared properties; the live map is
    // returned, so changes to it affect later output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called for each incoming key no declared property matches; repeating a key keeps the last
    // value only.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
