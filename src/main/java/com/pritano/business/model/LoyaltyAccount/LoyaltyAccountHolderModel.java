/*
 * Represents one loyalty account holder as a Jackson-bound object. It holds the holder's own id,
 * identity string, points, issue time, account id and QR image URL, plus nested objects for the
 * brand, the loyalty account, the customer and the tier, and a list of loyalty config records. In
 * the types shown, nesting runs one way: a history entry can embed a holder and a holder embeds
 * config records, but a holder holds no history entries. Null fields are left out on output, and
 * unknown keys are kept in a map and written back out.
 */
package com.pritano.business.model.LoyaltyAccount;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.CustomerModel;
import com.pritano.business.model.LandingTemplateModels.Brand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The key order puts the four nested objects ahead of the holder's own scalar fields in the
 * output. All eleven fields are listed.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Brand",
        "LoyaltyAccount",
        "Customer",
        "LoyaltyAccountConfig",
        "Id",
        "Identity",
        "Points",
        "IssueTime",
        "FK_LoyaltyAccountId",
        "QrImageUrl",
        "Tier"
})
public class LoyaltyAccountHolderModel {

    @JsonProperty("Brand")
    private Brand brand;
    @JsonProperty("LoyaltyAccount")
    private LoyaltyAccountModel loyaltyAccount;
    @JsonProperty("Customer")
    private CustomerModel customer;
    // Starts null. With no LoyaltyAccountConfig key the list stays null and is omitted on output,
    // while an empty array gives an empty list that is written back as []. The setter stores the
    // list it is given rather than a new one.
    @JsonProperty("LoyaltyAccountConfig")
    private List<LoyaltyAccountConfigModel> loyaltyAccountConfig = null;

    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("Identity")
    private String identity;
    // Points is a Double, so a fractional balance such as 12.5 is read and written unchanged.
    @JsonProperty("Points")
    private Double points;
    @JsonProperty("IssueTime")
    private String issueTime;
    @JsonProperty("FK_LoyaltyAccountId")
    private Integer fKLoyaltyAccountId;
    @JsonProperty("QrImageUrl")
    private String qrImageUrl;
    @JsonProperty("Tier")
    private LoyaltyAccountHolderTierModel tier;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // These accessors carry no @JsonProperty, but the field's @JsonProperty("Brand") names the
    // whole property. Jackson therefore still reads and writes it under the key Brand rather than
    // brand.
    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    @JsonProperty("LoyaltyAccount")
    public LoyaltyAccountModel getLoyaltyAccount() {
        return loyaltyAccount;
    }

    @JsonProperty("LoyaltyAccount")
    public void setLoyaltyAccount(LoyaltyAccountModel loyaltyAccount) {
        this.loyaltyAccount = loyaltyAccount;
    }

    @JsonProperty("Customer")
    public CustomerModel getCustomer() {
        return customer;
    }

    @JsonProperty("Customer")
    public void setCustomer(CustomerModel customer) {
        this.customer = customer;
    }

    @JsonProperty("LoyaltyAccountConfig")
    public List<LoyaltyAccountConfigModel> getLoyaltyAccountConfig() {
        return loyaltyAccountConfig;
    }

    @JsonProperty("LoyaltyAccountConfig")
    public void setLoyaltyAccountConfig(List<LoyaltyAccountConfigModel> loyaltyAccountConfig) {
        this.loyaltyAccountConfig = loyaltyAccountConfig;
    }

    @JsonProperty("Id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("Id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("Identity")
    public String getIdentity() {
        return identity;
    }

    @JsonProperty("Identity")
    public void setIdentity(String identity) {
        this.identity = identity;
    }

    @JsonProperty("Points")
    public Double getPoints() {
        return points;
    }

    @JsonProperty("Points")
    public void setPoints(Double points) {
        this.points = points;
    }


    @JsonProperty("IssueTime")
    public String getIssueTime() {
        return issueTime;
    }

    @JsonProperty("IssueTime")
    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    @JsonProperty("FK_LoyaltyAccountId")
    public Integer getFKLoyaltyAccountId() {
        return fKLoyaltyAccountId;
    }

    @JsonProperty("FK_LoyaltyAccountId")
    public void setFKLoyaltyAccountId(Integer fKLoyaltyAccountId) {
        this.fKLoyaltyAccountId = fKLoyaltyAccountId;
    }
    @JsonProperty("QrImageUrl")
    public String getQrImageUrl() {
        return qrImageUrl;
    }

    @JsonProperty("QrImageUrl")
    public void setQrImageUrl(String qrImageUrl) {
        this.qrImageUrl = qrImageUrl;
    }

    @JsonProperty("Tier")
    public LoyaltyAccountHolderTierModel getTier() {
        return tier;
    }

    @JsonProperty("Tier")
    public void setTier(LoyaltyAccountHolderTierModel tier) {
        this.tier = tier;
    }

    // Returns the live map. Entries added through it are written as extra top-level keys of the
    // holder object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each input key not matched by a field. A repeated key keeps only its
    // last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
