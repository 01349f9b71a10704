/*
 * Binds the object found under an order history's "Offer" key to two string properties,
 * OfferCategory and OfferImage. Any other key goes through the any-setter into a side map, and the
 * any-getter writes it back out after the named properties, so unknown fields survive a read and
 * write. Null properties are omitted on output.
 */
package com.pritano.business.model.OrderHistoryModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "OfferCategory",
    "OfferImage"
})
public class Offer {

    @JsonProperty("OfferCategory")
    private String offerCategory;
    @JsonProperty("OfferImage")
    private String offerImage;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("OfferCategory")
    public String getOfferCategory() {
        return offerCategory;
    }

    @JsonProperty("OfferCategory")
    public void setOfferCategory(String offerCategory) {
        this.offerCategory = offerCategory;
    }

    @JsonProperty("OfferImage")
    public String getOfferImage() {
        return offerImage;
    }

    @JsonProperty("OfferImage")
    public void setOfferImage(String offerImage) {
        this.offerImage = offerImage;
    }

    // Returns the live map, so entries a caller adds or removes here change what gets serialized.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
