/*
 * Binds a brand record to and from JSON. It holds scalar fields for id, name, category, image,
 * flavor and branch logo, plus three nested objects under the keys BrandBranch, Settings and
 * MerketingPreferences, which Jackson converts as nested JSON objects. Null members are left out
 * of output. Unknown keys are collected by setAdditionalProperty and written back by
 * getAdditionalProperties, so they survive a round trip.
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
@JsonPropertyOrder({"BrandId", "BrandName", "BrandCategory", "BrandImage", "BrandFlavor", "BrandBranchLogo", "BrandBranch", "Settings", "MerketingPreferences"})
public class Brand {

    @JsonProperty("BrandBranch")
    private BrandBranch brandBranch;
    // This logo sits on the brand itself and is separate from the field with the same key inside
    // BrandBranch; the two live in different objects, so setting one does not update the other.
    @JsonProperty("BrandBranchLogo")
    private String brandBranchLogo;
    @JsonProperty("BrandCategory")
    private String brandCategory;
    @JsonProperty("BrandFlavor")
    private String brandFlavor;
    @JsonProperty("BrandId")
    private Integer brandId;
    @JsonProperty("BrandImage")
    private String brandImage;
    @JsonProperty("BrandName")
    private String brandName;
    // The key must match the incoming JSON spelling exactly. A key spelled any other way does not
    // bind here and lands in additionalProperties instead.
    @JsonProperty("MerketingPreferences")
    private MerketingPreferences merketingPreferences;
    @JsonProperty("Settings")
    private Settings settings;
    // A plain HashMap, unlike the LinkedHashMap in BookingPrintTemplateModel, so extra keys may be
    // written back in a different order than they were read.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("BrandId")
    public Integer getBrandId() {
        return brandId;
    }

    @JsonProperty("BrandId")
    public void setBrandId(Integer brandId) {
        this.brandId = brandId;
    }

    @JsonProperty("BrandName")
    public String getBrandName() {
        return brandName;
    }

    @JsonProperty("BrandName")
    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    @JsonProperty("BrandCategory")
    public String getBrandCategory() {
        return brandCategory;
    }

    @JsonProperty("BrandCategory")
    public void setBrandCategory(String brandCategory) {
        this.brandCategory = brandCategory;
    }

    @JsonProperty("BrandImage")
    public String getBrandImage() {
        return brandImage;
    }

    @JsonProperty("BrandImage")
    public void setBrandImage(String brandImage) {
        this.brandImage = brandImage;
    }

    @JsonProperty("BrandFlavor")
    public String getBrandFlavor() {
        return brandFlavor;
    }

    @JsonProperty("BrandFlavor")
    public void setBrandFlavor(String brandFlavor) {
        this.brandFlavor = brandFlavor;
    }

    @JsonProperty("BrandBranchLogo")
    public String getBrandBranchLogo() {
        return brandBranchLogo;
    }

    @JsonProperty("BrandBranchLogo")
    public void setBrandBranchLogo(String brandBranchLogo) {
        this.brandBranchLogo = brandBranchLogo;
    }

    // Hands back the same nested BrandBranch instance that is held in the field, so edits made
    // through it change this brand's serialized output.
    @JsonProperty("BrandBranch")
    public BrandBranch getBrandBranch() {
        return brandBranch;
    }

    @JsonProperty("BrandBranch")
    public void setBrandBranch(BrandBranch brandBranch) {
        this.brandBranch = brandBranch;
    }

    @JsonProperty("Settings")
    public Settings getSettings() {
        return settings;
    }

    @JsonProperty("Settings")
    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    @JsonProperty("MerketingPreferences")
    public MerketingPreferences getMerketingPreferences() {
        return merketingPreferences;
    }

    @JsonProperty("MerketingPreferences")
    public void setMerketingPreferences(MerketingPreferences merketingPreferences) {
        this.merketingPreferences = merketingPreferences;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Stores each unrecognised key during reading; a later duplicate key overwrites the earlier
    // value through put.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
