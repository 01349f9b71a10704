/*
 * Carries a customer's reward data as a Jackson-mapped bean. PascalCase JSON keys are bound to
 * private fields through matching @JsonProperty names on both fields and accessors, so reading and
 * writing use the same key. Reward history entries (activated, expired, redeemed) are lists of
 * RewardHistoryModel, and regular, donation, birthday and sign-up rewards are lists of
 * BrandedRewardModel. Tiered rewards nest in one TieredRewardModel, and LoyaltyCard holds a
 * LoyaltyAccountHolderModel. Any key not named here is kept in a side map on read and written back
 * on output, so round-tripping a payload keeps unknown fields.
 */
package com.pritano.business.model.RewardModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.LoyaltyAccount.LoyaltyAccountHolderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * NON_NULL drops every null field on serialization, so a reward group that was never set is
 * omitted instead of appearing as null. The order list fixes key order in the output, with
 * LoyaltyCard last.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "ActivatedRewards",
    "ExpiredRewards",
    "RedeemedRewards",
    "TieredRewards",
    "RegularRewards",
    "DonationRewards",
    "BirthdayRewards",
    "SignUpRewards",
        "LoyaltyCard"
})
public class RewardModel {

    @JsonProperty("ActivatedRewards")
    private List<RewardHistoryModel> activatedRewards = null;
    @JsonProperty("ExpiredRewards")
    private List<RewardHistoryModel> expiredRewards = null;
    @JsonProperty("RedeemedRewards")
    private List<RewardHistoryModel> redeemedRewards = null;
    @JsonProperty("TieredRewards")
    private TieredRewardModel tieredRewards;
    @JsonProperty("RegularRewards")
    private List<BrandedRewardModel> regularRewards = null;
    @JsonProperty("DonationRewards")
    private List<BrandedRewardModel> donationRewards = null;
    @JsonProperty("BirthdayRewards")
    private List<BrandedRewardModel> birthdayRewards = null;
    @JsonProperty("SignUpRewards")
    private List<BrandedRewardModel> signUpRewards = null;
    @JsonProperty("LoyaltyCard")
    private LoyaltyAccountHolderModel loyaltyCard;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ActivatedRewards")
    public List<RewardHistoryModel> getActivatedRewards() {
        return activatedRewards;
    }

    @JsonProperty("ActivatedRewards")
    public void setActivatedRewards(List<RewardHistoryModel> activatedRewards) {
        // The setter stores the caller's list reference as given, so later changes to that list
        // show up in this object.
        this.activatedRewards = activatedRewards;
    }

    @JsonProperty("ExpiredRewards")
    public List<RewardHistoryModel> getExpiredRewards() {
        return expiredRewards;
    }

    @JsonProperty("ExpiredRewards")
    public void setExpiredRewards(List<RewardHistoryModel> expiredRewards) {
        this.expiredRewards = expiredRewards;
    }

    @JsonProperty("RedeemedRewards")
    public List<RewardHistoryModel> getRedeemedRewards() {
        return redeemedRewards;
    }

    @JsonProperty("RedeemedRewards")
    public void setRedeemedRewards(List<RewardHistoryModel> redeemedRewards) {
        this.redeemedRewards = redeemedRewards;
    }

    @JsonProperty("TieredRewards")
    public TieredRewardModel getTieredRewards() {
        return tieredRewards;
    }

    @JsonProperty("TieredRewards")
    public void setTieredRewards(TieredRewardModel tieredRewards) {
        this.tieredRewards = tieredRewards;
    }

    @JsonProperty("RegularRewards")
    public List<BrandedRewardModel> getRegularRewards() {
        return regularRewards;
    }

    @JsonProperty("RegularRewards")
    public void setRegularRewards(List<BrandedRewardModel> regularRewards) {
        this.regularRewards = regularRewards;
    }

    @JsonProperty("DonationRewards")
    public List<BrandedRewardModel> getDonationRewards() {
        return donationRewards;
    }

    @JsonProperty("DonationRewards")
    public void setDonationRewards(List<BrandedRewardModel> donationRewards) {
        this.donationRewards = donationRewards;
    }

    @JsonProperty("BirthdayRewards")
    public List<BrandedRewardModel> getBirthdayRewards() {
        return birthdayRewards;
    }

    @JsonProperty("BirthdayRewards")
    public void setBirthdayRewards(List<BrandedRewardModel> birthdayRewards) {
        this.birthdayRewards = birthdayRewards;
    }

    @JsonProperty("SignUpRewards")
    public List<BrandedRewardModel> getSignUpRewards() {
        return signUpRewards;
    }

    @JsonProperty("SignUpRewards")
    public void setSignUpRewards(List<BrandedRewardModel> signUpRewards) {
        this.signUpRewards = signUpRewards;
    }

    @JsonProperty("LoyaltyCard")
    public LoyaltyAccountHolderModel getLoyaltyCard() {
        return loyaltyCard;
    }

    @JsonProperty("LoyaltyCard")
    public void setLoyaltyCard(LoyaltyAccountHolderModel loyaltyCard) {
        this.loyaltyCard = loyaltyCard;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so callers that add or remove entries change what gets
        // serialized.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Receives each JSON key with no matching property; a repeated key overwrites the earlier
        // value because put replaces it.
        this.additionalProperties.put(name, value);
    }

}
