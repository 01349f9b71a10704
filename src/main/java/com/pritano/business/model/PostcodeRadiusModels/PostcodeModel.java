/*
 * Jackson data holder for the delivery settings of one postcode entry: a prefix and suffix pair,
 * charge and minimum-order amounts, and an active flag. Values are stored exactly as read or set,
 * with no checks on range or on how the amounts relate to each other. Null properties are omitted
 * from output, and undeclared JSON keys are kept in a map and written back out as top-level keys.
 */
package com.pritano.business.model.PostcodeRadiusModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * No constructor is declared, so Java's implicit no-argument one lets Jackson create an empty
 * instance and then fill it through the setters.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
"PostcodePrefix",
"PostcodeSuffix",
"DeliveryCharges",
"MinimumOrderAmount",
"MinimumEposOrderAmount",
"ChargesBelowMinimumOrderAmount",
"FreeChargesAbove",
"IsActive"
})
public class PostcodeModel {

// Prefix and suffix are plain strings; no trimming, case change or format check happens in this
// class.
@JsonProperty("PostcodePrefix")
private String postcodePrefix;
@JsonProperty("PostcodeSuffix")
private String postcodeSuffix;
// Amounts are Double wrappers: null means not supplied and is omitted on output, and a value such
// as 2.5 is held as binary floating point, so sums of amounts can carry rounding error.
@JsonProperty("DeliveryCharges")
private Double deliveryCharges;
@JsonProperty("MinimumOrderAmount")
private Double minimumOrderAmount;
@JsonProperty("MinimumEposOrderAmount")
private Double minimumEposOrderAmount;
@JsonProperty("ChargesBelowMinimumOrderAmount")
private Double chargesBelowMinimumOrderAmount;
@JsonProperty("FreeChargesAbove")
private Double freeChargesAbove;
// A Boolean wrapper, so a missing IsActive stays null and unboxing it into a primitive boolean
// throws NullPointerException.
@JsonProperty("IsActive")
private Boolean isActive;
// JsonIgnore keeps this map from being written as a nested property; its entries reach JSON only
// through the any-getter and any-setter.
@JsonIgnore
private Map<String, Object> additionalProperties = new HashMap<String, Object>();

@JsonProperty("PostcodePrefix")
public String getPostcodePrefix() {
return postcodePrefix;
}

@JsonProperty("PostcodePrefix")
public void setPostcodePrefix(String postcodePrefix) {
this.postcodePrefix = postcodePrefix;
}

@JsonProperty("PostcodeSuffix")
public String getPostcodeSuffix() {
return postcodeSuffix;
}

@JsonProperty("PostcodeSuffix")
public void setPostcodeSuffix(String postcodeSuffix) {
this.postcodeSuffix = postcodeSuffix;
}

@JsonProperty("DeliveryCharges")
public Double getDeliveryCharges() {
return deliveryCharges;
}

@JsonProperty("DeliveryCharges")
public void setDeliveryCharges(Double deliveryCharges) {
this.deliveryCharges = deliveryCharges;
}

@JsonProperty("MinimumOrderAmount")
public Double getMinimumOrderAmount() {
return minimumOrderAmount;
}

@JsonProperty("MinimumOrderAmount")
public void setMinimumOrderAmount(Double minimumOrderAmount) {
this.minimumOrderAmount = minimumOrderAmount;
}

@JsonProperty("MinimumEposOrderAmount")
public Double getMinimumEposOrderAmount() {
return minimumEposOrderAmount;
}

@JsonProperty("MinimumEposOrderAmount")
public void setMinimumEposOrderAmount(Double minimumEposOrderAmount) {
this.minimumEposOrderAmount = minimumEposOrderAmount;
}

@JsonProperty("ChargesBelowMinimumOrderAmount")
public Double getChargesBelowMinimumOrderAmount() {
return chargesBelowMinimumOrderAmount;
}

@JsonProperty("ChargesBelowMinimumOrderAmount")
public void setChargesBelowMinimumOrderAmount(Double chargesBelowMinimumOrderAmount) {
this.chargesBelowMinimumOrderAmount = chargesBelowMinimumOrderAmount;
}

@JsonProperty("FreeChargesAbove")
public Double getFreeChargesAbove() {
return freeChargesAbove;
}

@JsonProperty("FreeChargesAbove")
public void setFreeChargesAbove(Double freeChargesAbove) {
this.freeChargesAbove = freeChargesAbove;
}

@JsonProperty("IsActive")
public Boolean getIsActive() {
return isActive;
}

@JsonProperty("IsActive")
public void setIsActive(Boolean isActive) {
this.isActive = isActive;
}

// Returns the live map; each entry is serialized as a top-level key next to the declared
// properties.
@JsonAnyGetter
public Map<String, Object> getAdditionalProperties() {
return this.additionalProperties;
}

// Receives every JSON key without a matching property; e.g. {"PostcodePrefix":"AB","Zone":3}
// stores Zone=3 here, and a repeated name replaces the earlier value.
@JsonAnySetter
public void setAdditionalProperty(String name, Object value) {
this.additionalProperties.put(name, value);
}

}
