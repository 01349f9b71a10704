/*
 * Carries a Boolean flag and a list of SeriveCharges entries under the JSON keys
 * MultipleDineInServiceChargesEnabled and SeriveChargesList. The flag is written first even though
 * the list field is declared first. Jackson builds the object through the no-argument constructor
 * and the setters, while code can fill both values at once with the two-argument constructor. Null
 * values are omitted on output, and unrecognised keys are kept in the side map.
 */
package com.pritano.business.model.OrderConfigModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"MultipleDineInServiceChargesEnabled", "SeriveChargesList"})

public class EPOSMultipleDineInServiceCharges {
	@JsonProperty("SeriveChargesList")
	private List<SeriveCharges> seriveChargesList = null;
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	@JsonProperty("MultipleDineInServiceChargesEnabled")
	private Boolean multipleDineInServiceChargesEnabled;

	/**
	 * No args constructor for use by Jackson
	 */
	public EPOSMultipleDineInServiceCharges() {
	}

	// Arguments come as the flag, then the list. The list reference is stored as given, so later
	// changes the caller makes to that list show through this object.
	public EPOSMultipleDineInServiceCharges(
			Boolean multipleDineInServiceChargesEnabled, List<SeriveCharges> seriveChargesList) {
		super();
		this.multipleDineInServiceChargesEnabled = multipleDineInServiceChargesEnabled;
		this.seriveChargesList = seriveChargesList;
	}

	@JsonProperty("MultipleDineInServiceChargesEnabled")
	public Boolean getMultipleDineInServiceChargesEnabled() {
		return multipleDineInServiceChargesEnabled;
	}

	@JsonProperty("MultipleDineInServiceChargesEnabled")
	public void setMultipleDineInServiceChargesEnabled(Boolean multipleDineInServiceChargesEnabled) {
		this.multipleDineInServiceChargesEnabled = multipleDineInServiceChargesEnabled;
	}

	@JsonProperty("SeriveChargesList")
	public List<SeriveCharges> getSeriveChargesList() {
		return seriveChargesList;
	}

	@JsonProperty("SeriveChargesList")
	public void setSeriveChargesList(List<SeriveCharges> seriveChargesList) {
		this.seriveChargesList = seriveChargesList;
	}

	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}

	// A repeated unknown key replaces the earlier value, since the map is a HashMap keyed by name.
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}
}
