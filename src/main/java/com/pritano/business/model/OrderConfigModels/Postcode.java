/*
 * Describes one postcode entry: a prefix and suffix, delivery charge figures and an active flag,
 * each mapped to a capitalised JSON key in the listed order. Charges are Double, while
 * MinimumOrderAmount and FreeChargesAbove are Integer, so those two thresholds hold whole numbers
 * only. Every field is a wrapper type, so an absent key stays null rather than zero or false, and
 * it is left out again on output. Unrecognised keys pass through the side map.
 */
package com.pritano.business.model.OrderConfigModels;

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
	"PostcodePrefix",
	"PostcodeSuffix",
	"DeliveryCharges",
	"MinimumOrderAmount",
	"ChargesBelowMinimumOrderAmount",
	"FreeChargesAbove",
	"IsActive",
})

public class Postcode {
	
	@JsonProperty("PostcodePrefix")
	private String postcodePrefix;
	@JsonProperty("PostcodeSuffix")
	private String postcodeSuffix;
	@JsonProperty("DeliveryCharges")
	private Double deliveryCharges;
	@JsonProperty("MinimumOrderAmount")
	private Integer minimumOrderAmount;
	@JsonProperty("ChargesBelowMinimumOrderAmount")
	private Double chargesBelowMinimumOrderAmount;
	@JsonProperty("FreeChargesAbove")
	private Integer freeChargesAbove;
	@JsonProperty("IsActive")
	private Boolean isActive;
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
	
	// This getter and its setter carry no annotation. Jackson still merges them with the field
	// annotated PostcodeSuffix, because all three share the implicit name postcodeSuffix, so the
	// JSON key stays PostcodeSuffix.
	public String getPostcodeSuffix() {
		return postcodeSuffix;
	}
	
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
	public Integer getMinimumOrderAmount() {
		return minimumOrderAmount;
	}
	
	@JsonProperty("MinimumOrderAmount")
	public void setMinimumOrderAmount(Integer minimumOrderAmount) {
		this.minimumOrderAmount = minimumOrderAmount;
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
	public Integer getFreeChargesAbove() {
		return freeChargesAbove;
	}
	
	@JsonProperty("FreeChargesAbove")
	public void setFreeChargesAbove(Integer freeChargesAbove) {
		this.freeChargesAbove = freeChargesAbove;
	}
	
	// The getter is named getIsActive so its implicit name matches the field isActive. The
	// explicit IsActive annotations on the field and both accessors fix the JSON key either way.
	@JsonProperty("IsActive")
	public Boolean getIsActive() {
		return isActive;
	}
	
	@JsonProperty("IsActive")
	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}
	
	// Returns the live map, so entries a caller adds here are written out with the object.
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}
	
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}
}
