/*
 * Holds one promotion record for Jackson to read from and write to JSON: identifiers, a validity
 * window, discount amounts and limits, usage caps, and flags for which customers and order kinds
 * it covers. Every field is a wrapper or object type, so a missing key reads as null, and under
 * the class's NON_NULL rule a null field is left out on writing. Keys with no matching field are
 * kept in a map and written back beside the named ones, so unknown data survives a round trip. The
 * class stores values only and does no checking or arithmetic.
 */
package com.pritano.business.model.PromoModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.DiscountModels.DiscountDays;

import java.util.HashMap;
import java.util.Map;

/**
 * The listed names are the exact wire keys and fix the order in which the named keys are written.
 * Renaming a key means changing this list and the matching field and accessor annotations
 * together.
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
        "PromotionId",
        "PromoCode",
        "Discount",
        "MaxDiscountValue",
        "IsGuestAllowed",
        "IsRegisteredCustomerAllowed",
        "TypeId",
        "TypeTitle",
        "FK_CampaignId",
        "MaxUsage",
        "ExcludeWallet",
        "ExcludeDiscount",
        "MinOrderAmount",
        "Module",
        "PerCustomerUsageLimit",
        "FirstOrderPromotion",
        "ForWalkIn",
        "ForDineIn",
        "DiscountDays",
        "IsCustomerSpecificPromotion",
        "ForEatIn"
})
public class PromoModel {

    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("FK_BrandId")
    private Integer fKBrandId;
    // ValidFrom, ValidTo and PostedTime are kept as raw strings, and Jackson copies the JSON text
    // unchanged. No date parsing or format check happens here, so any range or ordering test needs
    // the caller to parse them first.
    @JsonProperty("ValidFrom")
    private String validFrom;
    @JsonProperty("ValidTo")
    private String validTo;
    // This is a Boolean wrapper, so null (key absent) stays distinct from false. Unboxing a null
    // value to a primitive boolean throws a NullPointerException, and this holds for every flag in
    // the class.
    @JsonProperty("Status")
    private Boolean status;
    @JsonProperty("FK_TypeId")
    private Integer fKTypeId;
    @JsonProperty("FK_ChannelId")
    private Integer fKChannelId;
    @JsonProperty("PostedTime")
    private String postedTime;
    // Declared as Object, so Jackson keeps whatever JSON type arrives. A whole number becomes an
    // Integer or a Long, a fraction becomes a Double, a string stays a String, and an object
    // becomes a Map. A caller must check the runtime type before using the value.
    @JsonProperty("DisplayOrder")
    private Object displayOrder;
    @JsonProperty("PromotionId")
    private Integer promotionId;
    @JsonProperty("PromoCode")
    private String promoCode;
    // Discount, MaxDiscountValue and MinOrderAmount are each stored exactly as the JSON gives
    // them, and nothing here combines or bounds them.
    @JsonProperty("Discount")
    private Double discount;
    @JsonProperty("MaxDiscountValue")
    private Double maxDiscountValue;
    @JsonProperty("IsGuestAllowed")
    private Boolean isGuestAllowed;
    @JsonProperty("IsRegisteredCustomerAllowed")
    private Boolean isRegisteredCustomerAllowed;
    @JsonProperty("TypeId")
    private Integer typeId;
    @JsonProperty("TypeTitle")
    private String typeTitle;
    @JsonProperty("FK_CampaignId")
    private Integer fKCampaignId;
    @JsonProperty("MaxUsage")
    private Integer maxUsage;
    @JsonProperty("ExcludeWallet")
    private Boolean excludeWallet;
    @JsonProperty("ExcludeDiscount")
    private Boolean excludeDiscount;
    @JsonProperty("MinOrderAmount")
    private Double minOrderAmount;
    @JsonProperty("Module")
    private String module;
    @JsonProperty("PerCustomerUsageLimit")
    private Integer perCustomerUsageLimit;
    @JsonProperty("FirstOrderPromotion")
    private Boolean firstOrderPromotion;
    @JsonProperty("ForWalkIn")
    private Boolean forWalkIn;
    @JsonProperty("ForDineIn")
    private Boolean forDineIn;
    // Jackson builds a DiscountDays from the nested JSON object, and that class decides how the
    // inner keys map.
    @JsonProperty("DiscountDays")
    private DiscountDays discountDays;
    @JsonProperty("IsCustomerSpecificPromotion")
    private Boolean isCustomerSpecificPromotion;
    @JsonProperty("ForEatIn")
    private Boolean forEatIn;
    // Catch-all for incoming keys that match no named property, starting empty. @JsonIgnore keeps
    // the map itself from being written as a nested "additionalProperties" object.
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

    @JsonProperty("PromotionId")
    public Integer getPromotionId() {
        return promotionId;
    }

    @JsonProperty("PromotionId")
    public void setPromotionId(Integer promotionId) {
        this.promotionId = promotionId;
    }

    @JsonProperty("PromoCode")
    public String getPromoCode() {
        return promoCode;
    }

    @JsonProperty("PromoCode")
    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    @JsonProperty("Discount")
    public Double getDiscount() {
        return discount;
    }

    @JsonProperty("Discount")
    public void setDiscount(Double discount) {
        this.discount = discount;
    }

    @JsonProperty("MaxDiscountValue")
    public Double getMaxDiscountValue() {
        return maxDiscountValue;
    }

    @JsonProperty("MaxDiscountValue")
    public void setMaxDiscountValue(Double maxDiscountValue) {
        this.maxDiscountValue = maxDiscountValue;
    }

    // The accessor base name (guestAllowed) differs from the field name (isGuestAllowed). The same
    // explicit @JsonProperty key on the field, getter and setter is what makes Jackson treat them
    // as one property. The registered-customer and customer-specific pairs rely on this in the
    // same way.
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

    @JsonProperty("TypeId")
    public Integer getTypeId() {
        return typeId;
    }

    @JsonProperty("TypeId")
    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    @JsonProperty("TypeTitle")
    public String getTypeTitle() {
        return typeTitle;
    }

    @JsonProperty("TypeTitle")
    public void setTypeTitle(String typeTitle) {
        this.typeTitle = typeTitle;
    }

    @JsonProperty("FK_CampaignId")
    public Integer getFKCampaignId() {
        return fKCampaignId;
    }

    @JsonProperty("FK_CampaignId")
    public void setFKCampaignId(Integer fKCampaignId) {
        this.fKCampaignId = fKCampaignId;
    }

    @JsonProperty("MaxUsage")
    public Integer getMaxUsage() {
        return maxUsage;
    }

    @JsonProperty("MaxUsage")
    public void setMaxUsage(Integer maxUsage) {
        this.maxUsage = maxUsage;
    }

    @JsonProperty("ExcludeWallet")
    public Boolean getExcludeWallet() {
        return excludeWallet;
    }

    @JsonProperty("ExcludeWallet")
    public void setExcludeWallet(Boolean excludeWallet) {
        this.excludeWallet = excludeWallet;
    }

    @JsonProperty("ExcludeDiscount")
    public Boolean getExcludeDiscount() {
        return excludeDiscount;
    }

    @JsonProperty("ExcludeDiscount")
    public void setExcludeDiscount(Boolean excludeDiscount) {
        this.excludeDiscount = excludeDiscount;
    }

    @JsonProperty("MinOrderAmount")
    public Double getMinOrderAmount() {
        return minOrderAmount;
    }

    @JsonProperty("MinOrderAmount")
    public void setMinOrderAmount(Double minOrderAmount) {
        this.minOrderAmount = minOrderAmount;
    }

    @JsonProperty("FirstOrderPromotion")
    public Boolean getFirstOrderPromotion() {
        return firstOrderPromotion;
    }

    @JsonProperty("FirstOrderPromotion")
    public void setFirstOrderPromotion(Boolean firstOrderPromotion) {
        this.firstOrderPromotion = firstOrderPromotion;
    }

    @JsonProperty("ForWalkIn")
    public Boolean getForWalkIn() {
        return forWalkIn;
    }

    @JsonProperty("ForWalkIn")
    public void setForWalkIn(Boolean forWalkIn) {
        this.forWalkIn = forWalkIn;
    }

    @JsonProperty("ForDineIn")
    public Boolean getForDineIn() {
        return forDineIn;
    }

    @JsonProperty("ForDineIn")
    public void setForDineIn(Boolean forDineIn) {
        this.forDineIn = forDineIn;
    }

    // These accessors, and those for module and perCustomerUsageLimit below, carry no annotation
    // of their own. The @JsonProperty on the field with the same base name supplies the
    // capitalised key. Without that field annotation the key would fall back to the lower-case
    // property name.
    public DiscountDays getDiscountDays() {
        return discountDays;
    }

    public void setDiscountDays(DiscountDays discountDays) {
        this.discountDays = discountDays;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Integer getPerCustomerUsageLimit() {
        return perCustomerUsageLimit;
    }

    public void setPerCustomerUsageLimit(Integer perCustomerUsageLimit) {
        this.perCustomerUsageLimit = perCustomerUsageLimit;
    }

    @JsonProperty("IsCustomerSpecificPromotion")
    public Boolean getCustomerSpecificPromotion() {
        return isCustomerSpecificPromotion;
    }

    @JsonProperty("IsCustomerSpecificPromotion")
    public void setCustomerSpecificPromotion(Boolean customerSpecificPromotion) {
        isCustomerSpecificPromotion = customerSpecificPromotion;
    }

    @JsonProperty("ForEatIn")
    public Boolean getForEatIn() {
        return forEatIn;
    }

    @JsonProperty("ForEatIn")
    public void setForEatIn(Boolean forEatIn) {
        this.forEatIn = forEatIn;
    }

    // Jackson writes each map entry as a top-level key beside the named properties. The live map
    // is returned, not a copy, so a caller that changes it changes what this object writes.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unknown key while reading, and a repeated name overwrites
    // the earlier value through HashMap.put. For example, {"PromoCode":"X","Region":"N"} sets
    // promoCode and stores Region → "N" here.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
