/*
 * Holds one offer record as it crosses JSON, with Jackson binding each field to a fixed key. On
 * reading, each known key goes through its setter and any other key lands in the extras map. On
 * writing, the getters produce the known keys in the listed order and drop null ones, and the
 * extras are written back beside them. Unmapped input keys therefore survive a read-then-write
 * round trip.
 */
package com.pritano.business.model.OfferModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL means an unset field is left out of the output rather than written as null, while
 * false, 0 and empty strings are still written. The order list only affects output and names just
 * the declared keys.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OfferId",
        "OfferImage",
        "OfferPlaceTime",
        "OfferPrice",
        "CategoryTitle",
        "OfferStatus",
        "OfferTitle",
        "FK_BrandId_Offer",
        "FK_CategoryId_Offer"
})
public class OfferModel {

    // The explicit names are needed because the Java names differ from the wire keys in case and,
    // for the two foreign-key fields, in shape. A field or accessor can be renamed without
    // changing the JSON as long as the annotation stays.
    @JsonProperty("OfferId")
    private Integer offerId;
    @JsonProperty("OfferImage")
    private String offerImage;
    // The place time stays the raw string that was sent; no date parsing or format check happens
    // here.
    @JsonProperty("OfferPlaceTime")
    private String offerPlaceTime;
    // The price travels as a Double, so it carries binary floating-point rounding: 19.99 is held
    // as the nearest double, not an exact decimal.
    @JsonProperty("OfferPrice")
    private Double offerPrice;
    @JsonProperty("CategoryTitle")
    private String categoryTitle;
    // The boxed Boolean gives three states: null is omitted from output, while false is written as
    // false.
    @JsonProperty("OfferStatus")
    private Boolean offerStatus;
    @JsonProperty("OfferTitle")
    private String offerTitle;
    @JsonProperty("FK_BrandId_Offer")
    private Integer fKBrandIdOffer;
    @JsonProperty("FK_CategoryId_Offer")
    private Integer fKCategoryIdOffer;
    // Catch-all for keys not declared above. It is ignored as a property so it is never written
    // under its own name, and each instance fills its own map through the any-setter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("OfferId")
    public Integer getOfferId() {
        return offerId;
    }

    @JsonProperty("OfferId")
    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }

    @JsonProperty("OfferImage")
    public String getOfferImage() {
        return offerImage;
    }

    @JsonProperty("OfferImage")
    public void setOfferImage(String offerImage) {
        this.offerImage = offerImage;
    }

    @JsonProperty("OfferPlaceTime")
    public String getOfferPlaceTime() {
        return offerPlaceTime;
    }

    @JsonProperty("OfferPlaceTime")
    public void setOfferPlaceTime(String offerPlaceTime) {
        this.offerPlaceTime = offerPlaceTime;
    }

    @JsonProperty("OfferPrice")
    public Double getOfferPrice() {
        return offerPrice;
    }

    @JsonProperty("OfferPrice")
    public void setOfferPrice(Double offerPrice) {
        this.offerPrice = offerPrice;
    }

    @JsonProperty("CategoryTitle")
    public String getCategoryTitle() {
        return categoryTitle;
    }

    @JsonProperty("CategoryTitle")
    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    @JsonProperty("OfferStatus")
    public Boolean getOfferStatus() {
        return offerStatus;
    }

    @JsonProperty("OfferStatus")
    public void setOfferStatus(Boolean offerStatus) {
        this.offerStatus = offerStatus;
    }

    @JsonProperty("OfferTitle")
    public String getOfferTitle() {
        return offerTitle;
    }

    @JsonProperty("OfferTitle")
    public void setOfferTitle(String offerTitle) {
        this.offerTitle = offerTitle;
    }

    @JsonProperty("FK_BrandId_Offer")
    public Integer getFKBrandIdOffer() {
        return fKBrandIdOffer;
    }

    @JsonProperty("FK_BrandId_Offer")
    public void setFKBrandIdOffer(Integer fKBrandIdOffer) {
        this.fKBrandIdOffer = fKBrandIdOffer;
    }

    @JsonProperty("FK_CategoryId_Offer")
    public Integer getFKCategoryIdOffer() {
        return fKCategoryIdOffer;
    }

    @JsonProperty("FK_CategoryId_Offer")
    public void setFKCategoryIdOffer(Integer fKCategoryIdOffer) {
        this.fKCategoryIdOffer = fKCategoryIdOffer;
    }

    // Returns the live map, not a copy, so entries a caller adds here are serialized along with
    // the declared keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unrecognised key. A repeated key overwrites the earlier
    // value because the backing store is a HashMap.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
