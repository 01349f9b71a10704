/*
 * Holds a brand's check-in, redemption and ordering settings as Jackson reads them from and writes
 * them to JSON. Every field is a nullable wrapper with a getter and setter annotated with its key.
 * A value absent from the input therefore stays null and is dropped on output by the null filter.
 * Keys not declared here are caught in a map and re-emitted after the ordered ones, so fields this
 * class does not model pass through unchanged.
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
 * Output follows this list. For example, a Settings with only Id and FK_BrandId set is written as
 * just those two keys, with Id first and FK_BrandId last.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "UnitMinLimit",
        "UnitMaxLimit",
        "IsCustomerInfo",
        "CheckInByUnit",
        "CheckInByVisit",
        "OrderSteps",
        "AutoRedirectFromCheckIn",
        "AutoRedirectFromRedemption",
        "IsLoyaltyReference",
        "IsCustomerInfoForRedemption",
        "FK_BrandId"
})
public class Settings {

    @JsonProperty("Id")
    private Integer id;
    // UnitMinLimit and UnitMaxLimit are Doubles, so fractional JSON numbers such as 2.5 are kept.
    // The setters store them as given, and nothing here enforces that the minimum is at most the
    // maximum.
    @JsonProperty("UnitMinLimit")
    private Double unitMinLimit;
    @JsonProperty("UnitMaxLimit")
    private Double unitMaxLimit;
    @JsonProperty("IsCustomerInfo")
    private Boolean isCustomerInfo;
    // CheckInByUnit and CheckInByVisit are separate flags, and this class does not stop both, or
    // neither, from being true.
    @JsonProperty("CheckInByUnit")
    private Boolean checkInByUnit;
    @JsonProperty("CheckInByVisit")
    private Boolean checkInByVisit;
    // Stored as given with no range check here; null means the key was absent.
    @JsonProperty("OrderSteps")
    private Integer orderSteps;
    // The two redirect flags are independent; each may be true, false or absent.
    @JsonProperty("AutoRedirectFromCheckIn")
    private Boolean autoRedirectFromCheckIn;
    @JsonProperty("AutoRedirectFromRedemption")
    private Boolean autoRedirectFromRedemption;
    @JsonProperty("IsLoyaltyReference")
    private Boolean isLoyaltyReference;
    @JsonProperty("IsCustomerInfoForRedemption")
    private Boolean isCustomerInfoForRedemption;
    @JsonProperty("FK_BrandId")
    private Integer fKBrandId;
    // Catch-all HashMap for undeclared keys; the output order of these extras is not fixed.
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

    @JsonProperty("UnitMinLimit")
    public Double getUnitMinLimit() {
        return unitMinLimit;
    }

    @JsonProperty("UnitMinLimit")
    public void setUnitMinLimit(Double unitMinLimit) {
        this.unitMinLimit = unitMinLimit;
    }

    @JsonProperty("UnitMaxLimit")
    public Double getUnitMaxLimit() {
        return unitMaxLimit;
    }

    @JsonProperty("UnitMaxLimit")
    public void setUnitMaxLimit(Double unitMaxLimit) {
        this.unitMaxLimit = unitMaxLimit;
    }

    @JsonProperty("IsCustomerInfo")
    public Boolean getIsCustomerInfo() {
        return isCustomerInfo;
    }

    @JsonProperty("IsCustomerInfo")
    public void setIsCustomerInfo(Boolean isCustomerInfo) {
        this.isCustomerInfo = isCustomerInfo;
    }

    @JsonProperty("CheckInByUnit")
    public Boolean getCheckInByUnit() {
        return checkInByUnit;
    }

    @JsonProperty("CheckInByUnit")
    public void setCheckInByUnit(Boolean checkInByUnit) {
        this.checkInByUnit = checkInByUnit;
    }

    @JsonProperty("CheckInByVisit")
    public Boolean getCheckInByVisit() {
        return checkInByVisit;
    }

    @JsonProperty("CheckInByVisit")
    public void setCheckInByVisit(Boolean checkInByVisit) {
        this.checkInByVisit = checkInByVisit;
    }

    @JsonProperty("OrderSteps")
    public Integer getOrderSteps() {
        return orderSteps;
    }

    @JsonProperty("OrderSteps")
    public void setOrderSteps(Integer orderSteps) {
        this.orderSteps = orderSteps;
    }

    @JsonProperty("AutoRedirectFromCheckIn")
    public Boolean getAutoRedirectFromCheckIn() {
        return autoRedirectFromCheckIn;
    }

    @JsonProperty("AutoRedirectFromCheckIn")
    public void setAutoRedirectFromCheckIn(Boolean autoRedirectFromCheckIn) {
        this.autoRedirectFromCheckIn = autoRedirectFromCheckIn;
    }

    @JsonProperty("AutoRedirectFromRedemption")
    public Boolean getAutoRedirectFromRedemption() {
        return autoRedirectFromRedemption;
    }

    @JsonProperty("AutoRedirectFromRedemption")
    public void setAutoRedirectFromRedemption(Boolean autoRedirectFromRedemption) {
        this.autoRedirectFromRedemption = autoRedirectFromRedemption;
    }

    @JsonProperty("IsLoyaltyReference")
    public Boolean getIsLoyaltyReference() {
        return isLoyaltyReference;
    }

    @JsonProperty("IsLoyaltyReference")
    public void setIsLoyaltyReference(Boolean isLoyaltyReference) {
        this.isLoyaltyReference = isLoyaltyReference;
    }

    @JsonProperty("IsCustomerInfoForRedemption")
    public Boolean getIsCustomerInfoForRedemption() {
        return isCustomerInfoForRedemption;
    }

    @JsonProperty("IsCustomerInfoForRedemption")
    public void setIsCustomerInfoForRedemption(Boolean isCustomerInfoForRedemption) {
        this.isCustomerInfoForRedemption = isCustomerInfoForRedemption;
    }

    @JsonProperty("FK_BrandId")
    public Integer getFKBrandId() {
        return fKBrandId;
    }

    @JsonProperty("FK_BrandId")
    public void setFKBrandId(Integer fKBrandId) {
        this.fKBrandId = fKBrandId;
    }

    // Returns the live map, so changes made by callers show up in the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once per undeclared key while reading, and a key seen twice keeps the
    // last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
