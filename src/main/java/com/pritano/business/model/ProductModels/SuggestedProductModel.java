/*
 * Binds one suggested-product record to and from JSON with Jackson, using the same pattern as the
 * product bean but with every key prefixed Suggested and every getter and setter carrying its own
 * annotation. Known keys fill the typed wrapper fields, and other keys go through
 * setAdditionalProperty into a map. On write, the named fields come out in the listed order,
 * followed by the map entries. Fields left null, whether absent from the input or never set, are
 * omitted from the output.
 */
package com.pritano.business.model.ProductModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL applies to writing only; on reading, a JSON null for a key simply sets that field to
 * null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "SuggestedProductId",
        "SuggestedProductTitle",
        "SuggestedProductOldPrice",
        "SuggestedProductNewPrice",
        "SuggestedProductImageUrl",
        "SuggestedProductContent",
        "SuggestedProductCategory",
        "SuggestedProductSubCategory",
        "SuggestedProductPostedTime",
        "SuggestedProductStocks",
        "SuggestedProductStatus",
        "SuggestedFK_BrandId_Products"
})
public class SuggestedProductModel {

    // Integer rather than int, so a record without an id keeps null instead of 0, and the key is
    // then left out when written.
    @JsonProperty("SuggestedProductId")
    private Integer suggestedProductId;
    @JsonProperty("SuggestedProductTitle")
    private String suggestedProductTitle;
    // Both prices are Double wrappers, and nothing in this class relates the old price to the new
    // one.
    @JsonProperty("SuggestedProductOldPrice")
    private Double suggestedProductOldPrice;
    @JsonProperty("SuggestedProductNewPrice")
    private Double suggestedProductNewPrice;
    @JsonProperty("SuggestedProductImageUrl")
    private String suggestedProductImageUrl;
    @JsonProperty("SuggestedProductContent")
    private String suggestedProductContent;
    @JsonProperty("SuggestedProductCategory")
    private String suggestedProductCategory;
    @JsonProperty("SuggestedProductSubCategory")
    private String suggestedProductSubCategory;
    // Kept as the raw string from the JSON; no date parsing happens in this class, so its format
    // is whatever the input carried.
    @JsonProperty("SuggestedProductPostedTime")
    private String suggestedProductPostedTime;
    // Boolean wrappers hold true, false or null, and only true or false is ever written out.
    @JsonProperty("SuggestedProductStocks")
    private Boolean suggestedProductStocks;
    @JsonProperty("SuggestedProductStatus")
    private Boolean suggestedProductStatus;
    // Bound to the exact key SuggestedFK_BrandId_Products; the annotation on field, getter and
    // setter keeps all three as one property despite the differing spelling.
    @JsonProperty("SuggestedFK_BrandId_Products")
    private Integer suggestedFKBrandIdProducts;
    // Ignored so it is not written as its own property; created eagerly so the any-setter never
    // puts into null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Each accessor repeats the field's JSON name, so field and accessors are treated as one
    // property even where an accessor's implicit name would differ.
    @JsonProperty("SuggestedProductId")
    public Integer getSuggestedProductId() {
        return suggestedProductId;
    }

    @JsonProperty("SuggestedProductId")
    public void setSuggestedProductId(Integer suggestedProductId) {
        this.suggestedProductId = suggestedProductId;
    }

    @JsonProperty("SuggestedProductTitle")
    public String getSuggestedProductTitle() {
        return suggestedProductTitle;
    }

    @JsonProperty("SuggestedProductTitle")
    public void setSuggestedProductTitle(String suggestedProductTitle) {
        this.suggestedProductTitle = suggestedProductTitle;
    }

    @JsonProperty("SuggestedProductOldPrice")
    public Double getSuggestedProductOldPrice() {
        return suggestedProductOldPrice;
    }

    @JsonProperty("SuggestedProductOldPrice")
    public void setSuggestedProductOldPrice(Double suggestedProductOldPrice) {
        this.suggestedProductOldPrice = suggestedProductOldPrice;
    }

    @JsonProperty("SuggestedProductNewPrice")
    public Double getSuggestedProductNewPrice() {
        return suggestedProductNewPrice;
    }

    @JsonProperty("SuggestedProductNewPrice")
    public void setSuggestedProductNewPrice(Double suggestedProductNewPrice) {
        this.suggestedProductNewPrice = suggestedProductNewPrice;
    }

    @JsonProperty("SuggestedProductImageUrl")
    public String getSuggestedProductImageUrl() {
        return suggestedProductImageUrl;
    }

    @JsonProperty("SuggestedProductImageUrl")
    public void setSuggestedProductImageUrl(String suggestedProductImageUrl) {
        this.suggestedProductImageUrl = suggestedProductImageUrl;
    }

    @JsonProperty("SuggestedProductContent")
    public String getSuggestedProductContent() {
        return suggestedProductContent;
    }

    @JsonProperty("SuggestedProductContent")
    public void setSuggestedProductContent(String suggestedProductContent) {
        this.suggestedProductContent = suggestedProductContent;
    }

    @JsonProperty("SuggestedProductCategory")
    public String getSuggestedProductCategory() {
        return suggestedProductCategory;
    }

    @JsonProperty("SuggestedProductCategory")
    public void setSuggestedProductCategory(String suggestedProductCategory) {
        this.suggestedProductCategory = suggestedProductCategory;
    }

    @JsonProperty("SuggestedProductSubCategory")
    public String getSuggestedProductSubCategory() {
        return suggestedProductSubCategory;
    }

    @JsonProperty("SuggestedProductSubCategory")
    public void setSuggestedProductSubCategory(String suggestedProductSubCategory) {
        this.suggestedProductSubCategory = suggestedProductSubCategory;
    }

    @JsonProperty("SuggestedProductPostedTime")
    public String getSuggestedProductPostedTime() {
        return suggestedProductPostedTime;
    }

    @JsonProperty("SuggestedProductPostedTime")
    public void setSuggestedProductPostedTime(String suggestedProductPostedTime) {
        this.suggestedProductPostedTime = suggestedProductPostedTime;
    }

    @JsonProperty("SuggestedProductStocks")
    public Boolean getSuggestedProductStocks() {
        return suggestedProductStocks;
    }

    @JsonProperty("SuggestedProductStocks")
    public void setSuggestedProductStocks(Boolean suggestedProductStocks) {
        this.suggestedProductStocks = suggestedProductStocks;
    }

    @JsonProperty("SuggestedProductStatus")
    public Boolean getSuggestedProductStatus() {
        return suggestedProductStatus;
    }

    @JsonProperty("SuggestedProductStatus")
    public void setSuggestedProductStatus(Boolean suggestedProductStatus) {
        this.suggestedProductStatus = suggestedProductStatus;
    }

    @JsonProperty("SuggestedFK_BrandId_Products")
    public Integer getSuggestedFKBrandIdProducts() {
        return suggestedFKBrandIdProducts;
    }

    @JsonProperty("SuggestedFK_BrandId_Products")
    public void setSuggestedFKBrandIdProducts(Integer suggestedFKBrandIdProducts) {
        this.suggestedFKBrandIdProducts = suggestedFKBrandIdProducts;
    }

    // Returns the live map, so caller edits reach the output. Its entries are written after the
    // ordered properties; for example, {"SuggestedProductId":3,"Rank":1} round-trips with Rank
    // last.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Invoked once per unknown key while reading; a repeated key keeps only the last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
