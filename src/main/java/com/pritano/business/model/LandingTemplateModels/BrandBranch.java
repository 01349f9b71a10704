/*
 * Binds one branch record to JSON: an id, address, web link, logo, contact, and an Integer under
 * FK_BrandId_BrandBranch, which the class stores without checking it against any brand. Brand
 * nests this object under its BrandBranch key. Null fields are left out of output, and
 * unrecognised keys are kept in a map and written back.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"BrandBranchId", "BrandBranchAddress", "BrandBranchWebLink", "FK_BrandId_BrandBranch", "BrandBranchLogo", "BrandBranchContact"})
public class BrandBranch {

    @JsonProperty("BrandBranchAddress")
    private String brandBranchAddress;
    @JsonProperty("BrandBranchContact")
    private String brandBranchContact;
    @JsonProperty("BrandBranchId")
    private Integer brandBranchId;
    @JsonProperty("BrandBranchLogo")
    private String brandBranchLogo;
    @JsonProperty("BrandBranchWebLink")
    private String brandBranchWebLink;
    // The Java name drops the underscores of the JSON key, so only this annotation and the
    // matching ones on the accessors tie fKBrandIdBrandBranch to FK_BrandId_BrandBranch. Without
    // them, Jackson would derive a different key from the name.
    @JsonProperty("FK_BrandId_BrandBranch")
    private Integer fKBrandIdBrandBranch;
    // A HashMap keeps no order, so extra keys are not guaranteed to be written back in the order
    // they were read.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("BrandBranchId")
    public Integer getBrandBranchId() {
        return brandBranchId;
    }

    @JsonProperty("BrandBranchId")
    public void setBrandBranchId(Integer brandBranchId) {
        this.brandBranchId = brandBranchId;
    }

    @JsonProperty("BrandBranchAddress")
    public String getBrandBranchAddress() {
        return brandBranchAddress;
    }

    @JsonProperty("BrandBranchAddress")
    public void setBrandBranchAddress(String brandBranchAddress) {
        this.brandBranchAddress = brandBranchAddress;
    }

    @JsonProperty("BrandBranchWebLink")
    public String getBrandBranchWebLink() {
        return brandBranchWebLink;
    }

    @JsonProperty("BrandBranchWebLink")
    public void setBrandBranchWebLink(String brandBranchWebLink) {
        this.brandBranchWebLink = brandBranchWebLink;
    }

    @JsonProperty("FK_BrandId_BrandBranch")
    public Integer getFKBrandIdBrandBranch() {
        return fKBrandIdBrandBranch;
    }

    @JsonProperty("FK_BrandId_BrandBranch")
    public void setFKBrandIdBrandBranch(Integer fKBrandIdBrandBranch) {
        this.fKBrandIdBrandBranch = fKBrandIdBrandBranch;
    }

    @JsonProperty("BrandBranchLogo")
    public String getBrandBranchLogo() {
        return brandBranchLogo;
    }

    @JsonProperty("BrandBranchLogo")
    public void setBrandBranchLogo(String brandBranchLogo) {
        this.brandBranchLogo = brandBranchLogo;
    }

    @JsonProperty("BrandBranchContact")
    public String getBrandBranchContact() {
        return brandBranchContact;
    }

    @JsonProperty("BrandBranchContact")
    public void setBrandBranchContact(String brandBranchContact) {
        this.brandBranchContact = brandBranchContact;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unrecognised key read from JSON is stored here, and a later duplicate replaces the
    // earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
