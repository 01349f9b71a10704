/*
 * Holds a pair of strings, StartAt and EndAt, bound by Jackson to JSON keys with those capitalised
 * names. Values left unset are not written out. Any other key read from the input is kept in a map
 * and written back out, so a round trip does not drop fields this class does not name.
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
@JsonPropertyOrder({"StartAt", "EndAt"})
public class CalendarViewDetail {

	@JsonProperty("StartAt")
	private String startAt;
	@JsonProperty("EndAt")
	private String endAt;
	// Marked ignored so Jackson reaches the map only through the any-getter and any-setter below,
	// rather than treating it as a property called additionalProperties.
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();

	@JsonProperty("StartAt")
	public String getStartAt() {
		return startAt;
	}

	@JsonProperty("StartAt")
	public void setStartAt(String startAt) {
		this.startAt = startAt;
	}

	@JsonProperty("EndAt")
	public String getEndAt() {
		return endAt;
	}

	@JsonProperty("EndAt")
	public void setEndAt(String endAt) {
		this.endAt = endAt;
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
