/*
 * Binds a loyalty account object of the server JSON through Jackson. Type maps to a string, Brand
 * to a nested Brand object, and LoyaltyAccountConfig to a list whose elements are read as
 * LoyaltyAccountConfigModel. Keys not declared here are gathered by the any-setter into a map,
 * which the any-getter writes back after the three declared keys.
 */
package com.pritano.business.model.LoyaltyAccount;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.LandingTemplateModels.Brand;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A loyalty account (card type) of a brand, with its point configurations.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Type",
        "Brand",
        "LoyaltyAccountConfig"
})
public class LoyaltyAccountModel {

    @JsonProperty("Type")
    private String type;
    // Read with Brand's own bindings from the LandingTemplateModels package, so a change there
    // alters how this key is read.
    @JsonProperty("Brand")
    private Brand brand;
    // Null, not empty, when the JSON has no LoyaltyAccountConfig key, so callers iterating it need
    // a null check.
    @JsonProperty("LoyaltyAccountConfig")
    private List<LoyaltyAccountConfigModel> loyaltyAccountConfig = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Type")
    public String getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("Brand")
    public Brand getBrand() {
        return brand;
    }

    @JsonProperty("Brand")
    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    @JsonProperty("LoyaltyAccountConfig")
    public List<LoyaltyAccountConfigModel> getLoyaltyAccountConfig() {
        return loyaltyAccountConfig;
    }

    @JsonProperty("LoyaltyAccountConfig")
    public void setLoyaltyAccountConfig(List<LoyaltyAccountConfigModel> loyaltyAccountConfig) {
        this.loyaltyAccountConfig = loyaltyAccountConfig;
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
