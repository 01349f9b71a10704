/*
 * Holds one set of on/off feature flags, plus a record id and merchant and brand foreign keys,
 * bound to and from JSON by Jackson under the capitalised names in each annotation. Jackson reads
 * each known key through the matching annotated setter and writes it back through the matching
 * getter, using the order in the property-order list. Null values are left out of the output. Keys
 * with no matching property are kept in a side map through the any-setter and written back through
 * the any-getter, so a read-then-write round trip keeps them.
 */
package com.pritano.business.model.LandingTemplateModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Only non-null values are written. A flag that is null, whether never set or absent from the
 * input, is omitted from the output, so a reader cannot tell it from a missing key; false is still
 * written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
"Id",
"CanScanCard",
"CanGivePointsByUnit",
"CanGivePointsByVisit",
"CanViewRewards",
"CanAddEditRewards",
"CanRedeemRewards",
"CanEditCustomerProfile",
"CanAddDigitalCard",
"CanCkeckDashboard",
"CanViewHistory",
"CanReverseLoyaltyPoints",
"CanViewProducts",
"CanAddEditProducts",
"CanViewOffers",
"CanAddEditOffers",
"CanViewDeli",
"CanAddEditDeli",
"CanViewOrders",
"CanProceedOrders",
"CanViewCampaigns",
"CanAddEditCampaigns",
"FK_MerchantId",
"FK_BrandId"
})
public class FeaturePermissions {

// Boxed Integer, so an absent Id stays null rather than becoming 0.
@JsonProperty("Id")
private Integer id;
// Each flag is a boxed Boolean with three states: true, false, and null for not sent. Unboxing a
// null flag, as a plain if on the getter does, throws NullPointerException.
@JsonProperty("CanScanCard")
private Boolean canScanCard;
@JsonProperty("CanGivePointsByUnit")
private Boolean canGivePointsByUnit;
@JsonProperty("CanGivePointsByVisit")
private Boolean canGivePointsByVisit;
@JsonProperty("CanViewRewards")
private Boolean canViewRewards;
@JsonProperty("CanAddEditRewards")
private Boolean canAddEditRewards;
@JsonProperty("CanRedeemRewards")
private Boolean canRedeemRewards;
@JsonProperty("CanEditCustomerProfile")
private Boolean canEditCustomerProfile;
@JsonProperty("CanAddDigitalCard")
private Boolean canAddDigitalCard;
// The JSON key is spelled CanCkeckDashboard. Input that uses any other spelling does not bind here
// and lands in additionalProperties instead.
@JsonProperty("CanCkeckDashboard")
private Boolean canCkeckDashboard;
@JsonProperty("CanViewHistory")
private Boolean canViewHistory;
@JsonProperty("CanReverseLoyaltyPoints")
private Boolean canReverseLoyaltyPoints;
@JsonProperty("CanViewProducts")
private Boolean canViewProducts;
@JsonProperty("CanAddEditProducts")
private Boolean canAddEditProducts;
@JsonProperty("CanViewOffers")
private Boolean canViewOffers;
@JsonProperty("CanAddEditOffers")
private Boolean canAddEditOffers;
@JsonProperty("CanViewDeli")
private Boolean canViewDeli;
@JsonProperty("CanAddEditDeli")
private Boolean canAddEditDeli;
@JsonProperty("CanViewOrders")
private Boolean canViewOrders;
@JsonProperty("CanProceedOrders")
private Boolean canProceedOrders;
@JsonProperty("CanViewCampaigns")
private Boolean canViewCampaigns;
@JsonProperty("CanAddEditCampaigns")
private Boolean canAddEditCampaigns;
// Merchant foreign key, read and written under FK_MerchantId; null when the key is absent from the
// input.
@JsonProperty("FK_MerchantId")
private Integer fKMerchantId;
@JsonProperty("FK_BrandId")
private Integer fKBrandId;
// Catch-all for unknown keys. @JsonIgnore stops the map from being written as a property named
// additionalProperties, and it starts empty so setAdditionalProperty never puts into null.
@JsonIgnore
private Map<String, Object> additionalProperties = new HashMap<String, Object>();

// Each getter and setter pair shares one annotation value. Renaming a Java method leaves the JSON
// key unchanged; changing the annotation string changes it.
@JsonProperty("Id")
public Integer getId() {
return id;
}

// Setters store the value as given, including null, with no validation.
@JsonProperty("Id")
public void setId(Integer id) {
this.id = id;
}

// Returns null, not false, when the flag was never set or was absent from the input.
@JsonProperty("CanScanCard")
public Boolean getCanScanCard() {
return canScanCard;
}

@JsonProperty("CanScanCard")
public void setCanScanCard(Boolean canScanCard) {
this.canScanCard = canScanCard;
}

@JsonProperty("CanGivePointsByUnit")
public Boolean getCanGivePointsByUnit() {
return canGivePointsByUnit;
}

@JsonProperty("CanGivePointsByUnit")
public void setCanGivePointsByUnit(Boolean canGivePointsByUnit) {
this.canGivePointsByUnit = canGivePointsByUnit;
}

@JsonProperty("CanGivePointsByVisit")
public Boolean getCanGivePointsByVisit() {
return canGivePointsByVisit;
}

@JsonProperty("CanGivePointsByVisit")
public void setCanGivePointsByVisit(Boolean canGivePointsByVisit) {
this.canGivePointsByVisit = canGivePointsByVisit;
}

@JsonProperty("CanViewRewards")
public Boolean getCanViewRewards() {
return canViewRewards;
}

@JsonProperty("CanViewRewards")
public void setCanViewRewards(Boolean canViewRewards) {
this.canViewRewards = canViewRewards;
}

@JsonProperty("CanAddEditRewards")
public Boolean getCanAddEditRewards() {
return canAddEditRewards;
}

@JsonProperty("CanAddEditRewards")
public void setCanAddEditRewards(Boolean canAddEditRewards) {
this.canAddEditRewards = canAddEditRewards;
}

@JsonProperty("CanRedeemRewards")
public Boolean getCanRedeemRewards() {
return canRedeemRewards;
}

@JsonProperty("CanRedeemRewards")
public void setCanRedeemRewards(Boolean canRedeemRewards) {
this.canRedeemRewards = canRedeemRewards;
}

@JsonProperty("CanEditCustomerProfile")
public Boolean getCanEditCustomerProfile() {
return canEditCustomerProfile;
}

@JsonProperty("CanEditCustomerProfile")
public void setCanEditCustomerProfile(Boolean canEditCustomerProfile) {
this.canEditCustomerProfile = canEditCustomerProfile;
}

@JsonProperty("CanAddDigitalCard")
public Boolean getCanAddDigitalCard() {
return canAddDigitalCard;
}

@JsonProperty("CanAddDigitalCard")
public void setCanAddDigitalCard(Boolean canAddDigitalCard) {
this.canAddDigitalCard = canAddDigitalCard;
}

@JsonProperty("CanCkeckDashboard")
public Boolean getCanCkeckDashboard() {
return canCkeckDashboard;
}

@JsonProperty("CanCkeckDashboard")
public void setCanCkeckDashboard(Boolean canCkeckDashboard) {
this.canCkeckDashboard = canCkeckDashboard;
}

@JsonProperty("CanViewHistory")
public Boolean getCanViewHistory() {
return canViewHistory;
}

@JsonProperty("CanViewHistory")
public void setCanViewHistory(Boolean canViewHistory) {
this.canViewHistory = canViewHistory;
}

@JsonProperty("CanReverseLoyaltyPoints")
public Boolean getCanReverseLoyaltyPoints() {
return canReverseLoyaltyPoints;
}

@JsonProperty("CanReverseLoyaltyPoints")
public void setCanReverseLoyaltyPoints(Boolean canReverseLoyaltyPoints) {
this.canReverseLoyaltyPoints = canReverseLoyaltyPoints;
}

@JsonProperty("CanViewProducts")
public Boolean getCanViewProducts() {
return canViewProducts;
}

@JsonProperty("CanViewProducts")
public void setCanViewProducts(Boolean canViewProducts) {
this.canViewProducts = canViewProducts;
}

@JsonProperty("CanAddEditProducts")
public Boolean getCanAddEditProducts() {
return canAddEditProducts;
}

@JsonProperty("CanAddEditProducts")
public void setCanAddEditProducts(Boolean canAddEditProducts) {
this.canAddEditProducts = canAddEditProducts;
}

@JsonProperty("CanViewOffers")
public Boolean getCanViewOffers() {
return canViewOffers;
}

@JsonProperty("CanViewOffers")
public void setCanViewOffers(Boolean canViewOffers) {
this.canViewOffers = canViewOffers;
}

@JsonProperty("CanAddEditOffers")
public Boolean getCanAddEditOffers() {
return canAddEditOffers;
}

@JsonProperty("CanAddEditOffers")
public void setCanAddEditOffers(Boolean canAddEditOffers) {
this.canAddEditOffers = canAddEditOffers;
}

@JsonProperty("CanViewDeli")
public Boolean getCanViewDeli() {
return canViewDeli;
}

@JsonProperty("CanViewDeli")
public void setCanViewDeli(Boolean canViewDeli) {
this.canViewDeli = canViewDeli;
}

@JsonProperty("CanAddEditDeli")
public Boolean getCanAddEditDeli() {
return canAddEditDeli;
}

@JsonProperty("CanAddEditDeli")
public void setCanAddEditDeli(Boolean canAddEditDeli) {
this.canAddEditDeli = canAddEditDeli;
}

@JsonProperty("CanViewOrders")
public Boolean getCanViewOrders() {
return canViewOrders;
}

@JsonProperty("CanViewOrders")
public void setCanViewOrders(Boolean canViewOrders) {
this.canViewOrders = canViewOrders;
}

@JsonProperty("CanProceedOrders")
public Boolean getCanProceedOrders() {
return canProceedOrders;
}

@JsonProperty("CanProceedOrders")
public void setCanProceedOrders(Boolean canProceedOrders) {
this.canProceedOrders = canProceedOrders;
}

@JsonProperty("CanViewCampaigns")
public Boolean getCanViewCampaigns() {
return canViewCampaigns;
}

@JsonProperty("CanViewCampaigns")
public void setCanViewCampaigns(Boolean canViewCampaigns) {
this.canViewCampaigns = canViewCampaigns;
}

@JsonProperty("CanAddEditCampaigns")
public Boolean getCanAddEditCampaigns() {
return canAddEditCampaigns;
}

@JsonProperty("CanAddEditCampaigns")
public void setCanAddEditCampaigns(Boolean canAddEditCampaigns) {
this.canAddEditCampaigns = canAddEditCampaigns;
}

// The getter name follows the field fKMerchantId, but the annotation decides the JSON key
// FK_MerchantId.
@JsonProperty("FK_MerchantId")
public Integer getFKMerchantId() {
return fKMerchantId;
}

@JsonProperty("FK_MerchantId")
public void setFKMerchantId(Integer fKMerchantId) {
this.fKMerchantId = fKMerchantId;
}

@JsonProperty("FK_BrandId")
public Integer getFKBrandId() {
return fKBrandId;
}

// Setting null here, as with any field, drops FK_BrandId from the next serialised output.
@JsonProperty("FK_BrandId")
public void setFKBrandId(Integer fKBrandId) {
this.fKBrandId = fKBrandId;
}

// Returns the live map, not a copy, so entries a caller adds here are also written out on the next
// serialisation.
@JsonAnyGetter
public Map<String, Object> getAdditionalProperties() {
return this.additionalProperties;
}

// Jackson calls this once for each unknown key during reading, and a repeated key overwrites the
// earlier value, so the last one wins. Example: input with Id 5, CanScanCard true and Extra 1 sets
// id to 5 and canScanCard to true, leaves every other flag null, and stores Extra=1 here.
@JsonAnySetter
public void setAdditionalProperty(String name, Object value) {
this.additionalProperties.put(name, value);
}

}
