/*
 * Holds one merchant record that Jackson reads from and writes to JSON under the capitalized keys
 * in the property order list. Each field has a getter and setter annotated with the same key, so
 * reading fills fields through the setters and writing reads them back through the getters. Keys
 * that match no declared property go into a catch-all map and are written out again, so a round
 * trip keeps fields this class does not model. Nested objects are bound to the Brand,
 * BrandBranch_, FeaturePermissions and LoyaltyAccount types.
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
 * Null fields are left out when writing, so a property that was never set, or was absent from the
 * input, is not emitted as null. The order annotation fixes the sequence of the listed keys, and
 * extra keys from the map follow them.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "MerchantId",
        "MerchantUsername",
        "MerchantRole",
        "MerchantStatus",
        "Status",
        "Role",
        "FK_BrandBranchId_Merchant",
        "FeaturePermissions",
        "Brand",
        "BrandBranch",
        "LoyaltyAccount",
        "MasterPin",
        "AssistantPin"
})
public class MerchantData {

    // Wrapper types such as Integer and Boolean let an absent value stay null, so it is skipped on
    // output rather than turned into 0 or false.
    @JsonProperty("MerchantId")
    private Integer merchantId;
    @JsonProperty("MerchantUsername")
    private String merchantUsername;
    @JsonProperty("MerchantRole")
    private String merchantRole;
    @JsonProperty("MerchantStatus")
    private String merchantStatus;
    // Status is a Boolean kept apart from the string MerchantStatus, and Role is kept apart from
    // MerchantRole. Each pair is two independent JSON keys, and nothing here keeps them
    // consistent.
    @JsonProperty("Status")
    private Boolean status;
    @JsonProperty("Role")
    private String role;
    @JsonProperty("FK_BrandBranchId_Merchant")
    private Integer fKBrandBranchIdMerchant;
    @JsonProperty("FeaturePermissions")
    private FeaturePermissions featurePermissions;
    @JsonProperty("Brand")
    private Brand brand;
    // Bound to the BrandBranch_ type, with its trailing underscore, under the JSON key
    // BrandBranch.
    @JsonProperty("BrandBranch")
    private BrandBranch_ brandBranch;
    @JsonProperty("LoyaltyAccount")
    private LoyaltyAccount loyaltyAccount;
    // Both PIN values are plain strings and are written out like any other non-null field.
    @JsonProperty("MasterPin")
    private String masterPin;
    @JsonProperty("AssistantPin")
    private String assistantPin;
    // Holds every key that matches no declared property. For example, merchantId in lower case
    // lands here, because Jackson matches keys case-sensitively by default. HashMap keeps no
    // insertion order, so these extras may be written in any order.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("MerchantId")
    public Integer getMerchantId() {
        return merchantId;
    }

    @JsonProperty("MerchantId")
    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    @JsonProperty("MerchantUsername")
    public String getMerchantUsername() {
        return merchantUsername;
    }

    @JsonProperty("MerchantUsername")
    public void setMerchantUsername(String merchantUsername) {
        this.merchantUsername = merchantUsername;
    }

    @JsonProperty("MerchantRole")
    public String getMerchantRole() {
        return merchantRole;
    }

    @JsonProperty("MerchantRole")
    public void setMerchantRole(String merchantRole) {
        this.merchantRole = merchantRole;
    }

    @JsonProperty("MerchantStatus")
    public String getMerchantStatus() {
        return merchantStatus;
    }

    @JsonProperty("MerchantStatus")
    public void setMerchantStatus(String merchantStatus) {
        this.merchantStatus = merchantStatus;
    }

    @JsonProperty("Status")
    public Boolean getStatus() {
        return status;
    }

    @JsonProperty("Status")
    public void setStatus(Boolean status) {
        this.status = status;
    }

    @JsonProperty("Role")
    public String getRole() {
        return role;
    }

    @JsonProperty("Role")
    public void setRole(String role) {
        this.role = role;
    }

    @JsonProperty("FK_BrandBranchId_Merchant")
    public Integer getFKBrandBranchIdMerchant() {
        return fKBrandBranchIdMerchant;
    }

    @JsonProperty("FK_BrandBranchId_Merchant")
    public void setFKBrandBranchIdMerchant(Integer fKBrandBranchIdMerchant) {
        this.fKBrandBranchIdMerchant = fKBrandBranchIdMerchant;
    }

    @JsonProperty("FeaturePermissions")
    public FeaturePermissions getFeaturePermissions() {
        return featurePermissions;
    }

    @JsonProperty("FeaturePermissions")
    public void setFeaturePermissions(FeaturePermissions featurePermissions) {
        this.featurePermissions = featurePermissions;
    }

    @JsonProperty("Brand")
    public Brand getBrand() {
        return brand;
    }

    @JsonProperty("Brand")
    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    @JsonProperty("BrandBranch")
    public BrandBranch_ getBrandBranch() {
        return brandBranch;
    }

    @JsonProperty("BrandBranch")
    public void setBrandBranch(BrandBranch_ brandBranch) {
        this.brandBranch = brandBranch;
    }

    @JsonProperty("LoyaltyAccount")
    public LoyaltyAccount getLoyaltyAccount() {
        return loyaltyAccount;
    }

    @JsonProperty("LoyaltyAccount")
    public void setLoyaltyAccount(LoyaltyAccount loyaltyAccount) {
        this.loyaltyAccount = loyaltyAccount;
    }

    @JsonProperty("MasterPin")
    public String getMasterPin() {
        return masterPin;
    }

    @JsonProperty("MasterPin")
    public void setMasterPin(String masterPin) {
        this.masterPin = masterPin;
    }

    @JsonProperty("AssistantPin")
    public String getAssistantPin() {
        return assistantPin;
    }

    @JsonProperty("AssistantPin")
    public void setAssistantPin(String assistantPin) {
        this.assistantPin = assistantPin;
    }

    // Returns the live map rather than a copy, so a caller that changes it changes what gets
    // serialized. Jackson writes each entry as a top-level key of this object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per unknown key while reading, and a repeated key overwrites the
    // earlier value. Values arrive as the generic maps, lists, strings, numbers or booleans that
    // Jackson builds for untyped data.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
