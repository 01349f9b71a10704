/*
 * Holds one brand-branch record as a plain Jackson data object, mapping capitalised JSON keys such
 * as BrandBranchAddress and FK_BrandId_BrandBranch to camel-case fields through matching
 * @JsonProperty annotations on each field, getter and setter. When reading, Jackson fills each
 * declared key through its setter and sends any undeclared key to setAdditionalProperty. When
 * writing, it emits the declared keys in the fixed order, skips nulls, and then appends the extra
 * keys from getAdditionalProperties at the same level, so unknown keys survive a read-then-write
 * round trip. No call order is required and no value is checked.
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
 * NON_NULL drops any field whose value is null from the output, so a branch with only an id and an
 * address serialises to just those two keys; empty strings are still written.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "BrandBranchId",
        "BrandBranchAddress",
        "BrandBranchWebLink",
        "FK_BrandId_BrandBranch",
        "BrandBranchLogo",
        "BrandBranchContact",
        "Longitude",
        "Latitude"
})
public class BrandBranch_ {

    // Boxed Integer rather than int, so a missing key stays null and is then left out of the
    // output instead of appearing as 0.
    @JsonProperty("BrandBranchId")
    private Integer brandBranchId;
    @JsonProperty("BrandBranchAddress")
    private String brandBranchAddress;
    @JsonProperty("BrandBranchWebLink")
    private String brandBranchWebLink;
    @JsonProperty("FK_BrandId_BrandBranch")
    private Integer fKBrandIdBrandBranch;
    @JsonProperty("BrandBranchLogo")
    private String brandBranchLogo;
    @JsonProperty("BrandBranchContact")
    private String brandBranchContact;
    // The JSON key is Longitude but the Java name is brandBranchLongitude; renaming either side
    // means changing the field, getter, setter and order-list entries together. Float keeps only
    // about seven significant decimal digits.
    @JsonProperty("Longitude")
    private Float brandBranchLongitude;
    @JsonProperty("Latitude")
    private Float brandBranchLatitude;
    // Excluded from normal serialisation so it is not written as a nested additionalProperties
    // object; the any-getter flattens its entries instead. HashMap gives no fixed order for these
    // extra keys on output.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * @return The brandBranchId
     */
    @JsonProperty("BrandBranchId")
    public Integer getBrandBranchId() {
        return brandBranchId;
    }

    /**
     * @param brandBranchId The BrandBranchId
     */
    @JsonProperty("BrandBranchId")
    public void setBrandBranchId(Integer brandBranchId) {
        this.brandBranchId = brandBranchId;
    }

    /**
     * @return The brandBranchAddress
     */
    @JsonProperty("BrandBranchAddress")
    public String getBrandBranchAddress() {
        return brandBranchAddress;
    }

    /**
     * @param brandBranchAddress The BrandBranchAddress
     */
    @JsonProperty("BrandBranchAddress")
    public void setBrandBranchAddress(String brandBranchAddress) {
        this.brandBranchAddress = brandBranchAddress;
    }

    /**
     * @return The brandBranchWebLink
     */
    @JsonProperty("BrandBranchWebLink")
    public String getBrandBranchWebLink() {
        return brandBranchWebLink;
    }

    /**
     * @param brandBranchWebLink The BrandBranchWebLink
     */
    @JsonProperty("BrandBranchWebLink")
    public void setBrandBranchWebLink(String brandBranchWebLink) {
        this.brandBranchWebLink = brandBranchWebLink;
    }

    /**
     * @return The fKBrandIdBrandBranch
     */
    @JsonProperty("FK_BrandId_BrandBranch")
    public Integer getFKBrandIdBrandBranch() {
        return fKBrandIdBrandBranch;
    }

    /**
     * @param fKBrandIdBrandBranch The FK_BrandId_BrandBranch
     */
    @JsonProperty("FK_BrandId_BrandBranch")
    public void setFKBrandIdBrandBranch(Integer fKBrandIdBrandBranch) {
        this.fKBrandIdBrandBranch = fKBrandIdBrandBranch;
    }

    /**
     * @return The brandBranchLogo
     */
    @JsonProperty("BrandBranchLogo")
    public String getBrandBranchLogo() {
        return brandBranchLogo;
    }

    /**
     * @param brandBranchLogo The BrandBranchLogo
     */
    @JsonProperty("BrandBranchLogo")
    public void setBrandBranchLogo(String brandBranchLogo) {
        this.brandBranchLogo = brandBranchLogo;
    }

    /**
     * @return The brandBranchContact
     */
    @JsonProperty("BrandBranchContact")
    public String getBrandBranchContact() {
        return brandBranchContact;
    }

    /**
     * @param brandBranchContact The BrandBranchContact
     */
    @JsonProperty("BrandBranchContact")
    public void setBrandBranchContact(String brandBranchContact) {
        this.brandBranchContact = brandBranchContact;
    }

    /**
     * @return The brandBranchLongitude
     */
    @JsonProperty("Longitude")
    public Float getBrandBranchLongitude() {
        return brandBranchLongitude;
    }

    /**
     * @param brandBranchLongitude The Longitude
     */
    @JsonProperty("Longitude")
    public void setBrandBranchLongitude(Float brandBranchLongitude) {
        this.brandBranchLongitude = brandBranchLongitude;
    }

    /**
     * @return The brandBranchLatitude
     */
    @JsonProperty("Latitude")
    public Float getBrandBranchLatitude() {
        return brandBranchLatitude;
    }

    /**
     * @param brandBranchLatitude The Latitude
     */
    @JsonProperty("Latitude")
    public void setBrandBranchLatitude(Float brandBranchLatitude) {
        this.brandBranchLatitude = brandBranchLatitude;
    }

    // Returns the live map, not a copy, so entries a caller adds or removes here change what is
    // serialised.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives every JSON key not matched by a declared property; a repeated key replaces the
    // earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
