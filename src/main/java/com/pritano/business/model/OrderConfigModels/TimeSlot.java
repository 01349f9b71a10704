/*
 * Pairs a day string with a list of slot strings under the JSON keys _Day and _Slots. The leading
 * underscores are part of the key names, so a key such as Day binds to neither field and lands in
 * the side map instead. Null values are not written.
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
@JsonPropertyOrder({
	"_Day",
	"_Slots"
})

public class TimeSlot {
	
	@JsonProperty("_Day")
	private String day;
	// Null by default, so a missing _Slots key can be told apart from an empty list.
	@JsonProperty("_Slots")
	private List<String> slots = null;
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	
	@JsonProperty("_Day")
	public String getDay() {
		return day;
	}
	
	@JsonProperty("_Day")
	public void setDay(String day) {
		this.day = day;
	}
	
	@JsonProperty("_Slots")
	public List<String> getSlots() {
		return slots;
	}
	
	@JsonProperty("_Slots")
	public void setSlots(List<String> slots) {
		this.slots = slots;
	}
	
	@JsonAnyGetter
	public Map<String, Object> getAdditionalProperties() {
		return this.additionalProperties;
	}
	
	@JsonAnySetter
	public void setAdditionalProperty(String name, Object value) {
		this.additionalProperties.put(name, value);
	}
}
