/*
 * Models slot settings: a Type and a NoSlotMessage string, a list of Option values, a day count, a
 * list of date strings to disable, an offset and a list of TimeSlot entries. Each is bound to the
 * capitalised JSON key shown in the property order. Dates and slot times are kept as raw strings
 * with no parsing or checks. Null members are not written, and unknown keys go to the side map and
 * are written back.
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
	"Type",
	"NoSlotMessage",
	"Options",
	"ActiveForNextDays",
	"DisableDates",
	"SlotsOffset",
	"TimeSlots"
})

public class Slot {
	
	@JsonProperty("Type")
	private String type;
	@JsonProperty("NoSlotMessage")
	private String noSlotMessage;
	@JsonProperty("Options")
	private List<Option> options = null;
	// This is a wrapper Integer, so a missing ActiveForNextDays is null rather than zero. Callers
	// must check it before unboxing, or a NullPointerException follows; the same holds for
	// SlotsOffset.
	@JsonProperty("ActiveForNextDays")
	private Integer activeForNextDays;
	@JsonProperty("DisableDates")
	private List<String> disableDates = null;
	@JsonProperty("SlotsOffset")
	private Integer slotsOffset;
	// Each TimeSlot in this list pairs a day string with its own list of slot strings, giving a
	// two-level structure read straight from the JSON array.
	@JsonProperty("TimeSlots")
	private List<TimeSlot> timeSlots = null;
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	
	@JsonProperty("Type")
	public String getType() {
		return type;
	}
	
	@JsonProperty("Type")
	public void setType(String type) {
		this.type = type;
	}
	
	@JsonProperty("NoSlotMessage")
	public String getNoSlotMessage() {
		return noSlotMessage;
	}
	
	@JsonProperty("NoSlotMessage")
	public void setNoSlotMessage(String noSlotMessage) {
		this.noSlotMessage = noSlotMessage;
	}
	
	@JsonProperty("Options")
	public List<Option> getOptions() {
		return options;
	}
	
	@JsonProperty("Options")
	public void setOptions(List<Option> options) {
		this.options = options;
	}
	
	@JsonProperty("ActiveForNextDays")
	public Integer getActiveForNextDays() {
		return activeForNextDays;
	}
	
	@JsonProperty("ActiveForNextDays")
	public void setActiveForNextDays(Integer activeForNextDays) {
		this.activeForNextDays = activeForNextDays;
	}
	
	@JsonProperty("DisableDates")
	public List<String> getDisableDates() {
		return disableDates;
	}
	
	@JsonProperty("DisableDates")
	public void setDisableDates(List<String> disableDates) {
		this.disableDates = disableDates;
	}
	
	@JsonProperty("SlotsOffset")
	public Integer getSlotsOffset() {
		return slotsOffset;
	}
	
	@JsonProperty("SlotsOffset")
	public void setSlotsOffset(Integer slotsOffset) {
		this.slotsOffset = slotsOffset;
	}
	
	@JsonProperty("TimeSlots")
	public List<TimeSlot> getTimeSlots() {
		return timeSlots;
	}
	
	@JsonProperty("TimeSlots")
	public void setTimeSlots(List<TimeSlot> timeSlots) {
		this.timeSlots = timeSlots;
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
