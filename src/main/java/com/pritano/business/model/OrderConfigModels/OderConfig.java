/*
 * Holds an ordering configuration that Jackson reads from and writes to JSON, with each field tied
 * to the exact JSON key it maps to. The class-level annotations fix the key order on output and
 * drop null values when writing. Getters and setters read and assign fields without checks, except
 * the gift-balance setter, which turns null into false. Keys the class does not declare are
 * gathered by the any-setter into a map and written back beside the declared ones by the
 * any-getter, so a read-then-write cycle keeps them. Flags are primitive booleans defaulting to
 * false in the first part, while amounts, times, lists and later flags are reference types that
 * stay null until set.
 */
package com.pritano.business.model.OrderConfigModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.PhoneOrderNotesMarkerModels.NotesMarkerModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * On write, any reference-typed field that is still null is left out, while primitive boolean
 * fields are always written, as false when never set. The order list below fixes key order for
 * declared properties; a newly added field needs its key added here as well, or it is written
 * after the listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
"Active",
"ShowDelivery",
"ShowCollection",
"ShowDineIn",
"ShowSearchInPhoneOrder",
"DineInActive",
"homeDeliveryActive",
"click&CollectActive",
"walkInActive",
"DeliveryServiceCharges",
"CollectionServiceCharges",
"DineInServiceCharges",
"AutoDeductGiftBalance",
"RoundUpTotalBill",
"CarrierBagCharges",
"BrandVatPercentage",
"BagChargesCartTotalDivider",
"MinDeliveryTime",
"MinCollectionTime",
"MaxOrderPerDeliverySlot",
"MaxOrderPerCollectionSlot",
"MinDeliveryOrderAmount",
"MinCollectionOrderAmount",
"DeliveryFrom",
"CollectionFrom",
"Slots",
"PostcodeConfig",
"StripeKey",
"PhoneOrderNotesMarkerTemplate",
"IsShowCategories",
"IsShowSections",
"IsSectionSizeLarge",
"isOverallCacheEnabled",
"isCatagoryCacheEnabled",
"isSectionCacheEnabled",
"isRecipeCacheEnabled",
"PhoneOrderAddCustomDishEnabled",
"PhoneOrderAddCustomDrinkEnabled",
"PhoneOrderAdhocServiceChargesEnabled",
"PhoneOrderAdhocServiceChargesList",
"MinEPOSDeliveryOrderAmount",
"MinEPOSCollectionOrderAmount",
"ShowWalkIn",
"WalkInServiceCharges",
"MinWalkInTime",
"MaxOrderPerWalkInSlot",
"MinWalkInOrderAmount",
"MinEPOSWalkInOrderAmount",
"WalkInFrom",
"EPOSMultipleDineInServiceCharges",
"AdditionalCupChargesEnabled",
"AdditionalCupChargesList",
"BrandVatChargesIncluded",
"BrandVatChargesOrder",
"CashManualDiscountList",
"PercentageManualDiscountList",
"OrderScheduleShowFirstPartOnly",
"EposDynamicDeliveryChargesEnabled"

})
public class OderConfig {

 // Jackson matches keys case-sensitively by default, so input must use "Active" exactly as
 // annotated; when the key is missing this primitive stays false.
 @JsonProperty("Active")
 private boolean isOrderingActive;
    
    @JsonProperty("ShowDelivery")
    private boolean isShowDelivery;

    @JsonProperty("ShowCollection")
    private boolean isShowCollection;

    @JsonProperty("ShowDineIn")
    private boolean isShowDineIn;

    @JsonProperty("ShowSearchInPhoneOrder")
    private boolean isShowSearchInPhoneOrder;

    @JsonProperty("DineInActive")
    private boolean isDineInActive;

    // Unlike most keys here, this key and the next start lowercase, and the next one contains an
    // ampersand; incoming JSON has to use these exact spellings for the values to bind.
    @JsonProperty("homeDeliveryActive")
    private boolean isHomeDeliveryActive;

    @JsonProperty("click&CollectActive")
    private boolean isClickAndCollectActive;

    // The field name lacks the is prefix its neighbours use; the getter and setter further down
    // carry the same key, so field and accessors bind to walkInActive together.
    @JsonProperty("walkInActive")
    private boolean walkInActive;
    
    // Service charges are boxed Double values with no default, so a charge missing from the input
    // is null here, not zero, and callers must check before doing arithmetic with it.
    @JsonProperty("DeliveryServiceCharges")
    private Double deliveryServiceCharges;
    
    @JsonProperty("CollectionServiceCharges")
    private Double collectionServiceCharges;
    
    @JsonProperty("DineInServiceCharges")
    private Double dineInServiceCharges;

    @JsonProperty("AutoDeductGiftBalance")
    private boolean autoDeductGiftBalance;

    // Boxed, but initialised to false, so unlike the other Boolean fields it is written as false
    // under NON_NULL even when the input never set it.
    @JsonProperty("RoundUpTotalBill")
    private Boolean roundUpTotalBill = false;

    @JsonProperty("CarrierBagCharges")
    private Double carrierBagCharges;

     @JsonProperty("BrandVatPercentage")
    private Double brandVatPercentage;
    
    @JsonProperty("BagChargesCartTotalDivider")
    private Double bagChargesCartTotalDivider;
    
    // Times, slot caps and minimum amounts are Integer, so an absent key leaves null rather than
    // 0; unboxing one of them without a null check throws a NullPointerException.
    @JsonProperty("MinDeliveryTime")
    private Integer minDeliveryTime;
    
    @JsonProperty("MinCollectionTime")
    private Integer minCollectionTime;
    
    @JsonProperty("MaxOrderPerDeliverySlot")
    private Integer maxOrderPerDeliverySlot;
    
    @JsonProperty("MaxOrderPerCollectionSlot")
    private Integer maxOrderPerCollectionSlot;
    
    @JsonProperty("MinDeliveryOrderAmount")
    private Integer minDeliveryOrderAmount;
    
    @JsonProperty("MinCollectionOrderAmount")
    private Integer minCollectionOrderAmount;
    
    // Kept as the raw string from the JSON; no parsing or format check happens in this class.
    @JsonProperty("DeliveryFrom")
    private String deliveryFrom;
    
    @JsonProperty("CollectionFrom")
    private String collectionFrom;

    // The explicit null means an absent Slots key is simply not written back; callers of getSlots
    // get null, not an empty list, in that case.
    @JsonProperty("Slots")
    private List<Slot> slots = null;

    // Nested object bound from the PostcodeConfig sub-object; it stays null, and is omitted on
    // write, when the key is absent.
    @JsonProperty("PostcodeConfig")
    private PostcodeConfig postcodeConfig;

    // Stored as a plain string and, like every non-null field, included in each serialised copy of
    // this object.
    @JsonProperty("StripeKey")
    private String stripeKey;

    @JsonProperty("PhoneOrderNotesMarkerTemplate")
    private NotesMarkerModel phoneOrderNotesMarkerTemplate;

    @JsonProperty("IsShowCategories")
    private boolean isShowCategories;

    @JsonProperty("IsShowSections")
    private boolean isShowSections;

    @JsonProperty("IsSectionSizeLarge")
    private boolean isSectionSizeLarge;

    @JsonProperty("isOverallCacheEnabled")
    private boolean isOverallCacheEnabled;

    @JsonProperty("isCatagoryCacheEnabled")
    private boolean isCatagoryCacheEnabled;

    @JsonProperty("isSectionCacheEnabled")
    private boolean isSectionCacheEnabled;

    @JsonProperty("isRecipeCacheEnabled")
    private boolean isRecipeCacheEnabled;

    @JsonProperty("PhoneOrderAddCustomDishEnabled")
    private boolean isPhoneOrderAddCustomDishEnabled;

    @JsonProperty("PhoneOrderAddCustomDrinkEnabled")
    private boolean isPhoneOrderAddCustomDrinkEnabled;

    @JsonProperty("PhoneOrderAdhocServiceChargesEnabled")
    private boolean isPhoneOrderAdhocServiceChargesEnabled;

    // Holds Double entries in the order of the JSON array; an absent key leaves the field null,
    // while an empty array gives an empty list.
    @JsonProperty("PhoneOrderAdhocServiceChargesList")
    private List<Double> phoneOrderAdhocServiceChargesList;

    @JsonProperty("MinEPOSDeliveryOrderAmount")
    private Integer minEPOSDeliveryOrderAmount;

    @JsonProperty("MinEPOSCollectionOrderAmount")
    private Integer minEPOSCollectionOrderAmount;

    // From here down every field is a reference type, so a key missing from the input stays null
    // and is left out on write; the Boolean ones therefore have three states, true, false and
    // null.
    @JsonProperty("ShowWalkIn")
    private Boolean showWalkIn;

    @JsonProperty("WalkInServiceCharges")
    private Double walkInServiceCharges;

    @JsonProperty("MinWalkInTime")
    private Integer minWalkInTime;

    @JsonProperty("MaxOrderPerWalkInSlot")
    private Integer maxOrderPerWalkInSlot;

    @JsonProperty("MinWalkInOrderAmount")
    private Integer minWalkInOrderAmount;

    @JsonProperty("MinEPOSWalkInOrderAmount")
    private Integer minEPOSWalkInOrderAmount;

    @JsonProperty("WalkInFrom")
    private String walkInFrom;

    // The Java name begins with a lowercase e before POS, which gives the accessors the odd names
    // getePOS and setePOS; the explicit key on both keeps the JSON name fixed whatever bean name
    // is derived.
    @JsonProperty("EPOSMultipleDineInServiceCharges")
    private EPOSMultipleDineInServiceCharges ePOSMultipleDineInServiceCharges;

    @JsonProperty("AdditionalCupChargesEnabled")
    private Boolean additionalCupChargesEnabled;

    @JsonProperty("AdditionalCupChargesList")
    private  List<Double> additionalCupChargesList;

    @JsonProperty("BrandVatChargesIncluded")
    private Boolean brandVatChargesIncluded;

    @JsonProperty("BrandVatChargesOrder")
    private Double brandVatChargesOrder;

    @JsonProperty("CashManualDiscountList")
    private List<Double> cashManualDiscountList;

    @JsonProperty("PercentageManualDiscountList")
    private List<Double> percentageManualDiscountList;

    @JsonProperty("OrderScheduleShowFirstPartOnly")
    private Boolean orderScheduleShowFirstPartOnly;

    @JsonProperty("EposDynamicDeliveryChargesEnabled")
    private Boolean eposDynamicDeliveryChargesEnabled;

    // Ignored as a property so the map never appears under its own name; its entries enter through
    // the any-setter and leave through the any-getter instead. Created eagerly so the any-setter
    // can put into it without a null check.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Setters for fields whose names start with is drop that prefix, so setOrderingActive assigns
    // isOrderingActive; none of these accessors validate or transform the value.
    public boolean isOrderingActive() {
        return isOrderingActive;
    }

    public void setOrderingActive(boolean orderingActive) {
        isOrderingActive = orderingActive;
    }

    public boolean isShowDelivery() {
        return isShowDelivery;
    }

    public void setShowDelivery(boolean showDelivery) {
        isShowDelivery = showDelivery;
    }

    public boolean isShowCollection() {
        return isShowCollection;
    }

    public void setShowCollection(boolean showCollection) {
        isShowCollection = showCollection;
    }

    public boolean isShowDineIn() {
        return isShowDineIn;
    }

    public void setShowDineIn(boolean showDineIn) {
        isShowDineIn = showDineIn;
    }

    public boolean isShowSearchInPhoneOrder() {
        return isShowSearchInPhoneOrder;
    }

    public void setShowSearchInPhoneOrder(boolean showSearchInPhoneOrder) {
        isShowSearchInPhoneOrder = showSearchInPhoneOrder;
    }

    public boolean isHomeDeliveryActive() {
        return isHomeDeliveryActive;
    }

    public void setHomeDeliveryActive(boolean homeDeliveryActive) {
        isHomeDeliveryActive = homeDeliveryActive;
    }

    public boolean isClickAndCollectActive() {
        return isClickAndCollectActive;
    }

    public void setClickAndCollectActive(boolean clickAndCollectActive) {
        isClickAndCollectActive = clickAndCollectActive;
    }

    public boolean isDineInActive() {
        return isDineInActive;
    }

    public void setDineInActive(boolean dineInActive) {
        isDineInActive = dineInActive;
    }

    // Putting the field's key on both accessors makes Jackson treat field, getter and setter as
    // one property instead of pairing them through derived bean names.
    @JsonProperty("walkInActive")
    public boolean isWalkInActive() {
        return walkInActive;
    }

    @JsonProperty("walkInActive")
    public void setWalkInActive(boolean walkInActive) {
        this.walkInActive = walkInActive;
    }

    public Double getDeliveryServiceCharges() {
        return deliveryServiceCharges;
    }

    public void setDeliveryServiceCharges(Double deliveryServiceCharges) {
        this.deliveryServiceCharges = deliveryServiceCharges;
    }

    public Double getCollectionServiceCharges() {
        return collectionServiceCharges;
    }

    public void setCollectionServiceCharges(Double collectionServiceCharges) {
        this.collectionServiceCharges = collectionServiceCharges;
    }

    public Double getDineInServiceCharges() {
        return dineInServiceCharges;
    }

    public void setDineInServiceCharges(Double dineInServiceCharges) {
        this.dineInServiceCharges = dineInServiceCharges;
    }

    public Double getCarrierBagCharges() {
        return carrierBagCharges;
    }

    public void setCarrierBagCharges(Double carrierBagCharges) {
        this.carrierBagCharges = carrierBagCharges;
    }

    // Stored as given with no range check; null here means the key was absent, and the value is
    // then omitted on write.
    @JsonProperty("BrandVatPercentage")
    public Double getBrandVatPercentage() {
        return brandVatPercentage;
    }

    @JsonProperty("BrandVatPercentage")
    public void setBrandVatPercentage(Double brandVatPercentage) {
        this.brandVatPercentage = brandVatPercentage;
    }

    public boolean isAutoDeductGiftBalance() {
        return autoDeductGiftBalance;
    }

    // Takes a boxed Boolean but stores into a primitive field, so null is stored as false.
    // Jackson links this setter to the annotated field and binds "AutoDeductGiftBalance"
    // through it.
    public void setAutoDeductGiftBalance(Boolean autoDeductGiftBalance) {
        this.autoDeductGiftBalance = Boolean.TRUE.equals(autoDeductGiftBalance);
    }

    // Returns the boxed field, which starts false and is changed through this class's methods only
    // by the primitive setter below, so a caller using just these methods never sees null.
    public Boolean isRoundUpTotalBill() {
        return roundUpTotalBill;
    }

    // Autoboxes the primitive into the Boolean field; a caller passing a null Boolean would fail
    // while unboxing at the call site, before this body runs.
    public void setRoundUpTotalBill(boolean roundUpTotalBill) {
        this.roundUpTotalBill = roundUpTotalBill;
    }

    public Integer getMinDeliveryTime() {
        return minDeliveryTime;
    }

    public void setMinDeliveryTime(Integer minDeliveryTime) {
        this.minDeliveryTime = minDeliveryTime;
    }

    public Integer getMinCollectionTime() {
        return minCollectionTime;
    }

    public void setMinCollectionTime(Integer minCollectionTime) {
        this.minCollectionTime = minCollectionTime;
    }

    public Double getBagChargesCartTotalDivider() {
        return bagChargesCartTotalDivider;
    }

    public void setBagChargesCartTotalDivider(Double bagChargesCartTotalDivider) {
        this.bagChargesCartTotalDivider = bagChargesCartTotalDivider;
    }

    public Integer getMaxOrderPerDeliverySlot() {
        return maxOrderPerDeliverySlot;
    }

    public void setMaxOrderPerDeliverySlot(Integer maxOrderPerDeliverySlot) {
        this.maxOrderPerDeliverySlot = maxOrderPerDeliverySlot;
    }

    public Integer getMaxOrderPerCollectionSlot() {
        return maxOrderPerCollectionSlot;
    }

    public void setMaxOrderPerCollectionSlot(Integer maxOrderPerCollectionSlot) {
        this.maxOrderPerCollectionSlot = maxOrderPerCollectionSlot;
    }

    public Integer getMinDeliveryOrderAmount() {
        return minDeliveryOrderAmount;
    }

    public void setMinDeliveryOrderAmount(Integer minDeliveryOrderAmount) {
        this.minDeliveryOrderAmount = minDeliveryOrderAmount;
    }

    public Integer getMinCollectionOrderAmount() {
        return minCollectionOrderAmount;
    }

    public void setMinCollectionOrderAmount(Integer minCollectionOrderAmount) {
        this.minCollectionOrderAmount = minCollectionOrderAmount;
    }

    public String getDeliveryFrom() {
        return deliveryFrom;
    }

    public void setDeliveryFrom(String deliveryFrom) {
        this.deliveryFrom = deliveryFrom;
    }

    public String getCollectionFrom() {
        return collectionFrom;
    }

    public void setCollectionFrom(String collectionFrom) {
        this.collectionFrom = collectionFrom;
    }

    // Returns and stores the list reference itself with no copy, so a caller's later changes to
    // the returned or supplied list show up in this config and in its next serialised form.
    @JsonProperty("Slots")
    public List<Slot> getSlots() {
        return slots;
    }

    @JsonProperty("Slots")
    public void setSlots(List<Slot> slots) {
        this.slots = slots;
    }

    @JsonProperty("PostcodeConfig")
    public PostcodeConfig getPostcodeConfig() {
        return postcodeConfig;
    }

    @JsonProperty("PostcodeConfig")
    public void setPostcodeConfig(PostcodeConfig postcodeConfig) {
        this.postcodeConfig = postcodeConfig;
    }

    @JsonProperty("StripeKey")
    public String getStripeKey() {
        return stripeKey;
    }

    @JsonProperty("StripeKey")
    public void setStripeKey(String stripeKey) {
        this.stripeKey = stripeKey;
    }

    @JsonProperty("PhoneOrderNotesMarkerTemplate")
    public NotesMarkerModel getPhoneOrderNotesMarkerTemplate() {
        return phoneOrderNotesMarkerTemplate;
    }

    @JsonProperty("PhoneOrderNotesMarkerTemplate")
    public void setPhoneOrderNotesMarkerTemplate(NotesMarkerModel phoneOrderNotesMarkerTemplate) {
        this.phoneOrderNotesMarkerTemplate = phoneOrderNotesMarkerTemplate;
    }

    // These three layout flags and the four cache flags that follow are primitives, so reading a
    // config with the key missing yields false, never null.
    @JsonProperty("IsShowCategories")
    public boolean isShowCategories() {
        return isShowCategories;
    }

    @JsonProperty("IsShowCategories")
    public void setShowCategories(boolean showCategories) {
        isShowCategories = showCategories;
    }

    @JsonProperty("IsShowSections")
    public boolean isShowSections() {
        return isShowSections;
    }

    @JsonProperty("IsShowSections")
    public void setShowSections(boolean showSections) {
        isShowSections = showSections;
    }

    @JsonProperty("IsSectionSizeLarge")
    public boolean isSectionSizeLarge() {
        return isSectionSizeLarge;
    }

    @JsonProperty("IsSectionSizeLarge")
    public void setSectionSizeLarge(boolean sectionSizeLarge) {
        isSectionSizeLarge = sectionSizeLarge;
    }

    public boolean isOverallCacheEnabled() {
        return isOverallCacheEnabled;
    }

    public void setOverallCacheEnabled(boolean overallCacheEnabled) {
        isOverallCacheEnabled = overallCacheEnabled;
    }

    // Method, field and JSON key all use the spelling Catagory; the key must keep that spelling
    // for existing input to keep binding.
    public boolean isCatagoryCacheEnabled() {
        return isCatagoryCacheEnabled;
    }

    public void setCatagoryCacheEnabled(boolean catagoryCacheEnabled) {
        isCatagoryCacheEnabled = catagoryCacheEnabled;
    }

    public boolean isSectionCacheEnabled() {
        return isSectionCacheEnabled;
    }

    public void setSectionCacheEnabled(boolean sectionCacheEnabled) {
        isSectionCacheEnabled = sectionCacheEnabled;
    }

    public boolean isRecipeCacheEnabled() {
        return isRecipeCacheEnabled;
    }

    public void setRecipeCacheEnabled(boolean recipeCacheEnabled) {
        isRecipeCacheEnabled = recipeCacheEnabled;
    }

    public boolean isPhoneOrderAddCustomDishEnabled() {
        return isPhoneOrderAddCustomDishEnabled;
    }

    public void setPhoneOrderAddCustomDishEnabled(boolean phoneOrderAddCustomDishEnabled) {
        isPhoneOrderAddCustomDishEnabled = phoneOrderAddCustomDishEnabled;
    }

    @JsonProperty("PhoneOrderAddCustomDrinkEnabled")
    public boolean isPhoneOrderAddCustomDrinkEnabled() {
        return isPhoneOrderAddCustomDrinkEnabled;
    }

    @JsonProperty("PhoneOrderAddCustomDrinkEnabled")
    public void setPhoneOrderAddCustomDrinkEnabled(boolean phoneOrderAddCustomDrinkEnabled) {
        isPhoneOrderAddCustomDrinkEnabled = phoneOrderAddCustomDrinkEnabled;
    }

    public boolean isPhoneOrderAdhocServiceChargesEnabled() {
        return isPhoneOrderAdhocServiceChargesEnabled;
    }

    public void setPhoneOrderAdhocServiceChargesEnabled(boolean phoneOrderAdhocServiceChargesEnabled) {
        isPhoneOrderAdhocServiceChargesEnabled = phoneOrderAdhocServiceChargesEnabled;
    }

    public List<Double> getPhoneOrderAdhocServiceChargesList() {
        return phoneOrderAdhocServiceChargesList;
    }

    // Passing null clears the list, after which the key is left out on write; there is no check on
    // entry values or count.
    public void setPhoneOrderAdhocServiceChargesList(List<Double> phoneOrderAdhocServiceChargesList) {
        this.phoneOrderAdhocServiceChargesList = phoneOrderAdhocServiceChargesList;
    }

    @JsonProperty("MinEPOSDeliveryOrderAmount")
    public Integer getMinEPOSDeliveryOrderAmount() {
        return minEPOSDeliveryOrderAmount;
    }

    @JsonProperty("MinEPOSDeliveryOrderAmount")
    public void setMinEPOSDeliveryOrderAmount(Integer minEPOSDeliveryOrderAmount) {
        this.minEPOSDeliveryOrderAmount = minEPOSDeliveryOrderAmount;
    }

    @JsonProperty("MinEPOSCollectionOrderAmount")
    public Integer getMinEPOSCollectionOrderAmount() {
        return minEPOSCollectionOrderAmount;
    }

    @JsonProperty("MinEPOSCollectionOrderAmount")
    public void setMinEPOSCollectionOrderAmount(Integer minEPOSCollectionOrderAmount) {
        this.minEPOSCollectionOrderAmount = minEPOSCollectionOrderAmount;
    }

    // Returns the boxed value, which is null when ShowWalkIn was absent; Boolean.TRUE.equals, as
    // the gift-balance setter uses, treats that null as false without risking an unboxing
    // exception.
    @JsonProperty("ShowWalkIn")
    public Boolean getShowWalkIn() {
        return showWalkIn;
    }

    @JsonProperty("ShowWalkIn")
    public void setShowWalkIn(Boolean showWalkIn) {
        this.showWalkIn = showWalkIn;
    }

    @JsonProperty("WalkInServiceCharges")
    public Double getWalkInServiceCharges() {
        return walkInServiceCharges;
    }

    @JsonProperty("WalkInServiceCharges")
    public void setWalkInServiceCharges(Double walkInServiceCharges) {
        this.walkInServiceCharges = walkInServiceCharges;
    }

    @JsonProperty("MinWalkInTime")
    public Integer getMinWalkInTime() {
        return minWalkInTime;
    }

    @JsonProperty("MinWalkInTime")
    public void setMinWalkInTime(Integer minWalkInTime) {
        this.minWalkInTime = minWalkInTime;
    }

    @JsonProperty("MaxOrderPerWalkInSlot")
    public Integer getMaxOrderPerWalkInSlot() {
        return maxOrderPerWalkInSlot;
    }

    @JsonProperty("MaxOrderPerWalkInSlot")
    public void setMaxOrderPerWalkInSlot(Integer maxOrderPerWalkInSlot) {
        this.maxOrderPerWalkInSlot = maxOrderPerWalkInSlot;
    }

    @JsonProperty("MinWalkInOrderAmount")
    public Integer getMinWalkInOrderAmount() {
        return minWalkInOrderAmount;
    }

    @JsonProperty("MinWalkInOrderAmount")
    public void setMinWalkInOrderAmount(Integer minWalkInOrderAmount) {
        this.minWalkInOrderAmount = minWalkInOrderAmount;
    }

    @JsonProperty("MinEPOSWalkInOrderAmount")
    public Integer getMinEPOSWalkInOrderAmount() {
        return minEPOSWalkInOrderAmount;
    }

    @JsonProperty("MinEPOSWalkInOrderAmount")
    public void setMinEPOSWalkInOrderAmount(Integer minEPOSWalkInOrderAmount) {
        this.minEPOSWalkInOrderAmount = minEPOSWalkInOrderAmount;
    }

    @JsonProperty("WalkInFrom")
    public String getWalkInFrom() {
        return walkInFrom;
    }

    @JsonProperty("WalkInFrom")
    public void setWalkInFrom(String walkInFrom) {
        this.walkInFrom = walkInFrom;
    }

    @JsonProperty("EPOSMultipleDineInServiceCharges")
    public EPOSMultipleDineInServiceCharges getePOSMultipleDineInServiceCharges() {
        return ePOSMultipleDineInServiceCharges;
    }

    @JsonProperty("EPOSMultipleDineInServiceCharges")
    public void setePOSMultipleDineInServiceCharges(EPOSMultipleDineInServiceCharges ePOSMultipleDineInServiceCharges) {
        this.ePOSMultipleDineInServiceCharges = ePOSMultipleDineInServiceCharges;
    }

    // The enable flag and the charge list are independent fields; nothing here requires the list
    // to be present when the flag is true, or empty when it is false.
    @JsonProperty("AdditionalCupChargesEnabled")
    public Boolean getAdditionalCupChargesEnabled() {
        return additionalCupChargesEnabled;
    }

    @JsonProperty("AdditionalCupChargesEnabled")
    public void setAdditionalCupChargesEnabled(Boolean additionalCupChargesEnabled) {
        this.additionalCupChargesEnabled = additionalCupChargesEnabled;
    }

    @JsonProperty("AdditionalCupChargesList")
    public List<Double> getAdditionalCupChargesList() {
        return additionalCupChargesList;
    }

    @JsonProperty("AdditionalCupChargesList")
    public void setAdditionalCupChargesList(List<Double> additionalCupChargesList) {
        this.additionalCupChargesList = additionalCupChargesList;
    }
             // This flag and BrandVatChargesOrder below are carried only as data; no method in
             // this class combines them with BrandVatPercentage or with any other amount.
             @JsonProperty("BrandVatChargesIncluded")
    public Boolean getBrandVatChargesIncluded() {
        return brandVatChargesIncluded;
    }

    @JsonProperty("BrandVatChargesIncluded")
    public void setBrandVatChargesIncluded(Boolean brandVatChargesIncluded) {
        this.brandVatChargesIncluded = brandVatChargesIncluded;
    }

    @JsonProperty("BrandVatChargesOrder")
    public Double getBrandVatChargesOrder() {
        return brandVatChargesOrder;
    }

    @JsonProperty("BrandVatChargesOrder")
    public void setBrandVatChargesOrder(Double brandVatChargesOrder) {
        this.brandVatChargesOrder = brandVatChargesOrder;
    }

    // Cash and percentage discounts are kept as two separate Double lists, and nothing checks
    // their entries for sign or range, so a list of 5.0 and 10.0 is stored exactly as read.
    @JsonProperty("CashManualDiscountList")
    public List<Double> getCashManualDiscountList() {
        return cashManualDiscountList;
    }

    @JsonProperty("CashManualDiscountList")
    public void setCashManualDiscountList(List<Double> cashManualDiscountList) {
        this.cashManualDiscountList = cashManualDiscountList;
    }

    @JsonProperty("PercentageManualDiscountList")
    public List<Double> getPercentageManualDiscountList() {
        return percentageManualDiscountList;
    }

    @JsonProperty("PercentageManualDiscountList")
    public void setPercentageManualDiscountList(List<Double> percentageManualDiscountList) {
        this.percentageManualDiscountList = percentageManualDiscountList;
    }

    @JsonProperty("OrderScheduleShowFirstPartOnly")
    public Boolean getOrderScheduleShowFirstPartOnly() {
        return orderScheduleShowFirstPartOnly;
    }

    @JsonProperty("OrderScheduleShowFirstPartOnly")
    public void setOrderScheduleShowFirstPartOnly(Boolean orderScheduleShowFirstPartOnly) {
        this.orderScheduleShowFirstPartOnly = orderScheduleShowFirstPartOnly;
    }

    // Last declared property, matching the final entry of the order list, so on write it comes
    // after every other declared key.
    @JsonProperty("EposDynamicDeliveryChargesEnabled")
    public Boolean getEposDynamicDeliveryChargesEnabled() {
        return eposDynamicDeliveryChargesEnabled;
    }

    @JsonProperty("EposDynamicDeliveryChargesEnabled")
    public void setEposDynamicDeliveryChargesEnabled(Boolean eposDynamicDeliveryChargesEnabled) {
        this.eposDynamicDeliveryChargesEnabled = eposDynamicDeliveryChargesEnabled;
    }

    // Returns the live map, not a copy, so entries a caller adds are also written out as top-level
    // keys. For input {"Active":true,"Theme":"dark"}, Theme matches no declared key, lands in this
    // map and is written back as "Theme":"dark".
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each input key that matches no declared property; if an unknown
    // key repeats, put replaces the earlier entry and only the last value is kept. A JSON null is
    // stored as an entry with a null value, which HashMap permits.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
