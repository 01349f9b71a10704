/*
 * Holds one deal's terms as a Jackson-bound bean. Each JSON key named in @JsonProperty maps to a
 * boxed field through a plain getter and setter, so an absent key leaves the field null rather
 * than zero or false. The nested DiscountDays object carries per-weekday flags. Keys not declared
 * here are caught by the any-setter and written back out by the any-getter, so a read-then-write
 * cycle keeps them. No method validates or derives a value, so callers must null-check each one.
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
 * NON_NULL drops every null field when writing, so a field never set is left out of the output
 * instead of being sent as null. The property order below fixes the order of the declared keys in
 * the output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "Discount",
        "FK_CampaignId",
        "Module",
        "MinOrderAmount",
        "TypeTitle",
        "Exclusive",
        "Status",
        "DiscountDays",
        "MaxDiscountValue",
        "IsGuestAllowed",
        "IsRegisteredCustomerAllowed",
        "FirstOrderDiscount"
})
public class Deal {

    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("Discount")
    private Integer discount;
    @JsonProperty("FK_CampaignId")
    private Integer fKCampaignId;
    @JsonProperty("Module")
    private String module;
    @JsonProperty("MinOrderAmount")
    private Double minOrderAmount;
    // The JSON key is TypeTitle although the Java name is discountType. The getter and setter
    // carry no annotation and are tied to this field only by sharing the implicit property name
    // discountType, so renaming one of them without annotating it can split the property in two.
    @JsonProperty("TypeTitle")
    private String discountType;

    @JsonProperty("Exclusive")
    private Boolean exclusive;
    @JsonProperty("Status")
    private Boolean status;
    @JsonProperty("DiscountDays")
    private DiscountDays discountDays;

    @JsonProperty("MaxDiscountValue")
    private Double maxDiscountValue;
    // The field keeps an is prefix but the accessors drop it. The explicit IsGuestAllowed
    // annotation on field, getter and setter is what binds all three to one key, and the same
    // holds for IsRegisteredCustomerAllowed below.
    @JsonProperty("IsGuestAllowed")
    private Boolean isGuestAllowed;
    @JsonProperty("IsRegisteredCustomerAllowed")
    private Boolean isRegisteredCustomerAllowed;
    @JsonProperty("FirstOrderDiscount")
    private Boolean firstOrderDiscount;

    // Holds every incoming key not mapped above. @JsonIgnore keeps the map from also appearing as
    // a property of its own.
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

    @JsonProperty("Discount")
    public Integer getDiscount() {
        return discount;
    }

    @JsonProperty("Discount")
    public void setDiscount(Integer discount) {
        this.discount = discount;
    }

    @JsonProperty("FK_CampaignId")
    public Integer getFKCampaignId() {
        return fKCampaignId;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    @JsonProperty("FK_CampaignId")
    public void setFKCampaignId(Integer fKCampaignId) {
        this.fKCampaignId = fKCampaignId;
    }

    @JsonProperty("Module")
    public String getModule() {
        return module;
    }

    @JsonProperty("Module")
    public void setModule(String module) {
        this.module = module;
    }

    @JsonProperty("MinOrderAmount")
    public Double getMinOrderAmount() {
        return minOrderAmount;
    }

    @JsonProperty("MinOrderAmount")
    public void setMinOrderAmount(Double minOrderAmount) {
        this.minOrderAmount = minOrderAmount;
    }

    @JsonProperty("Exclusive")
    public Boolean getExclusive() {
        return exclusive;
    }

    @JsonProperty("Exclusive")
    public void setExclusive(Boolean exclusive) {
        this.exclusive = exclusive;
    }

    @JsonProperty("Status")
    public Boolean getStatus() {
        return status;
    }

    @JsonProperty("Status")
    public void setStatus(Boolean status) {
        this.status = status;
    }

    @JsonProperty("MaxDiscountValue")
    public Double getMaxDiscountValue() {
        return maxDiscountValue;
    }

    @JsonProperty("MaxDiscountValue")
    public void setMaxDiscountValue(Double maxDiscountValue) {
        this.maxDiscountValue = maxDiscountValue;
    }

    @JsonProperty("IsGuestAllowed")
    public Boolean getGuestAllowed() {
        return isGuestAllowed;
    }

    @JsonProperty("IsGuestAllowed")
    public void setGuestAllowed(Boolean guestAllowed) {
        isGuestAllowed = guestAllowed;
    }

    @JsonProperty("IsRegisteredCustomerAllowed")
    public Boolean getRegisteredCustomerAllowed() {
        return isRegisteredCustomerAllowed;
    }

    @JsonProperty("IsRegisteredCustomerAllowed")
    public void setRegisteredCustomerAllowed(Boolean registeredCustomerAllowed) {
        isRegisteredCustomerAllowed = registeredCustomerAllowed;
    }

    @JsonProperty("DiscountDays")
    public DiscountDays getDiscountDays() {
        return discountDays;
    }

    @JsonProperty("DiscountDays")
    public void setDiscountDays(DiscountDays discountDays) {
        this.discountDays = discountDays;
    }

    @JsonProperty("FirstOrderDiscount")
    public Boolean getFirstOrderDiscount() {
        return firstOrderDiscount;
    }

    @JsonProperty("FirstOrderDiscount")
    public void setFirstOrderDiscount(Boolean firstOrderDiscount) {
        this.firstOrderDiscount = firstOrderDiscount;
    }

    // Returns the live map, not a copy, so changes made through it show up in the next
    // serialization. There, each entry is written as a top-level key beside the declared ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unknown key. A repeated key overwrites the earlier value, so the
    // last one read wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
