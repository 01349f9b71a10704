/*
 * Jackson data holder for the delivery settings of one distance band: a from and to distance, the
 * same charge and minimum-order amounts as the postcode entry, an extra-charge flag and an active
 * flag. Each value is stored as given, with no range or ordering checks. Null properties are left
 * out of output, and undeclared JSON keys are captured in a map and written back as top-level
 * keys.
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
 * The listed order puts the two distance bounds first in the output; properties left null are
 * skipped without changing the order of the rest.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
"FromDistance",
"ToDistance",
"DeliveryCharges",
"MinimumOrderAmount",
"MinimumEposOrderAmount",
"ChargesBelowMinimumOrderAmount",
"FreeChargesAbove",
"ApplyExtraCharge",
"IsActive"
})
public class RadiusModel {

// Nothing here keeps FromDistance at or below ToDistance, and units and whether either end is
// inclusive are not set in this class; e.g. FromDistance 5.0 with ToDistance 2.0 is stored
// unchanged.
@JsonProperty("FromDistance")
private Double fromDistance;
@JsonProperty("ToDistance")
private Double toDistance;
// Null amounts are omitted on output, and values are binary floating point, so a figure such as
// 0.1 is not held exactly.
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
// ApplyExtraCharge is only stored and returned; no code in this class uses it to compute a charge.
@JsonProperty("ApplyExtraCharge")
private Boolean applyExtraCharge;
@JsonProperty("IsActive")
private Boolean isActive;
// JsonIgnore keeps this map out of the output as a nested property; its entries are written only
// through the any-getter.
@JsonIgnore
private Map<String, Object> additionalProperties = new HashMap<String, Object>();

@JsonProperty("FromDistance")
public Double getFromDistance() {
return fromDistance;
}

@JsonProperty("FromDistance")
public void setFromDistance(Double fromDistance) {
this.fromDistance = fromDistance;
}

@JsonProperty("ToDistance")
public Double getToDistance() {
return toDistance;
}

@JsonProperty("ToDistance")
public void setToDistance(Double toDistance) {
this.toDistance = toDistance;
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

@JsonProperty("ApplyExtraCharge")
public Boolean getApplyExtraCharge() {
return applyExtraCharge;
}

@JsonProperty("ApplyExtraCharge")
public void setApplyExtraCharge(Boolean applyExtraCharge) {
this.applyExtraCharge = applyExtraCharge;
}

@JsonProperty("IsActive")
public Boolean getIsActive() {
return isActive;
}

@JsonProperty("IsActive")
public void setIsActive(Boolean isActive) {
this.isActive = isActive;
}

// Returns the live map, whose entries are serialized as top-level keys alongside the declared
// properties.
@JsonAnyGetter
public Map<String, Object> getAdditionalProperties() {
return this.additionalProperties;
}

// Jackson calls this for each unmatched JSON key; e.g. {"FromDistance":0,"Band":"A"} stores
// Band="A" here, and a later duplicate name overwrites it.
@JsonAnySetter
public void setAdditionalProperty(String name, Object value) {
this.additionalProperties.put(name, value);
}

}
