/*
 * Describes one discount offer as Jackson maps it from JSON. It holds identifiers and foreign
 * keys, validity and posting times kept as unparsed strings, channel flags, and the nested Deal
 * with its amounts and weekday rules. Fields are boxed so missing keys stay null. Unknown keys
 * land in additionalProperties and are written back out beside the declared ones. Nothing here
 * parses dates or checks that a deal lies between ValidFrom and ValidTo, so code that needs that
 * must do it.
 */
package com.pritano.business.model.DiscountModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL omits null fields on output, so a model with no Deal set is written without a Deal key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "FK_BrandId",
        "ValidFrom",
        "ValidTo",
        "Status",
        "FK_TypeId",
        "FK_ChannelId",
        "PostedTime",
        "DisplayOrder",
        "ForWalkIn",
        "ForEatIn",
        "Deal"
})
public class DiscountModel {


    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("FK_BrandId")
    private Integer fKBrandId;
    // Kept as raw text with no format enforced here, so any comparison of these times needs
    // parsing by the caller.
    @JsonProperty("ValidFrom")
    private String validFrom;
    @JsonProperty("ValidTo")
    private String validTo;
    // This Status belongs to the offer as a whole and is separate from the Status flag inside
    // Deal; the two are stored independently.
    @JsonProperty("Status")
    private Boolean status;
    @JsonProperty("FK_TypeId")
    private Integer fKTypeId;
    @JsonProperty("FK_ChannelId")
    private Integer fKChannelId;
    @JsonProperty("PostedTime")
    private String postedTime;
    // Typed as Object, so Jackson stores whatever JSON value arrives: an Integer for 3, a String
    // for a quoted value, or null. Callers must check the runtime type before using it.
    @JsonProperty("DisplayOrder")
    private Object displayOrder;
    @JsonProperty("ForWalkIn")
    private Boolean forWalkIn;
    @JsonProperty("ForEatIn")
    private Boolean forEatIn;
    // Deserialized recursively into a Deal, which in turn holds a DiscountDays object.
    @JsonProperty("Deal")
    private Deal deal;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("Id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("FK_BrandId")
    public Integer getFKBrandId() {
        return fKBrandId;
    }

    @JsonProperty("FK_BrandId")
    public void setFKBrandId(Integer fKBrandId) {
        this.fKBrandId = fKBrandId;
    }

    @JsonProperty("ValidFrom")
    public String getValidFrom() {
        return validFrom;
    }

    @JsonProperty("ValidFrom")
    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    @JsonProperty("ValidTo")
    public String getValidTo() {
        return validTo;
    }

    @JsonProperty("ValidTo")
    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    @JsonProperty("Status")
    public Boolean getStatus() {
        return status;
    }

    @JsonProperty("Status")
    public void setStatus(Boolean status) {
        this.status = status;
    }

    @JsonProperty("FK_TypeId")
    public Integer getFKTypeId() {
        return fKTypeId;
    }

    @JsonProperty("FK_TypeId")
    public void setFKTypeId(Integer fKTypeId) {
        this.fKTypeId = fKTypeId;
    }

    @JsonProperty("FK_ChannelId")
    public Integer getFKChannelId() {
        return fKChannelId;
    }

    @JsonProperty("FK_ChannelId")
    public void setFKChannelId(Integer fKChannelId) {
        this.fKChannelId = fKChannelId;
    }

    @JsonProperty("PostedTime")
    public String getPostedTime() {
        return postedTime;
    }

    @JsonProperty("PostedTime")
    public void setPostedTime(String postedTime) {
        this.postedTime = postedTime;
    }

    @JsonProperty("DisplayOrder")
    public Object getDisplayOrder() {
        return displayOrder;
    }

    @JsonProperty("DisplayOrder")
    public void setDisplayOrder(Object displayOrder) {
        this.displayOrder = displayOrder;
    }

    @JsonProperty("ForWalkIn")
    public Boolean getForWalkIn() {
        return forWalkIn;
    }

    @JsonProperty("ForWalkIn")
    public void setForWalkIn(Boolean forWalkIn) {
        this.forWalkIn = forWalkIn;
    }

    @JsonProperty("ForEatIn")
    public Boolean getForEatIn() {
        return forEatIn;
    }

    @JsonProperty("ForEatIn")
    public void setForEatIn(Boolean forEatIn) {
        this.forEatIn = forEatIn;
    }

    @JsonProperty("Deal")
    public Deal getDeal() {
        return deal;
    }

    @JsonProperty("Deal")
    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unknown key overwrites any earlier value with the same name.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
