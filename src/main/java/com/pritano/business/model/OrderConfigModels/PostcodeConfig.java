/*
 * Groups a Regex string, a Message string and a list of Postcode entries under JSON keys of those
 * names. They are written in that order and omitted when null. Nothing here applies the regex or
 * shows the message; both are only carried as values. Unknown keys survive reading and writing
 * through the side map.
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
	"Regex",
	"Message",
	"Postcodes"
})

public class PostcodeConfig {
	
	@JsonProperty("Regex")
	private String regex;
	@JsonProperty("Message")
	private String message;
	// A missing or null Postcodes key leaves this null, which differs from an empty array; callers
	// must check for null before iterating.
	@JsonProperty("Postcodes")
	private List<Postcode> postcodes = null;
	@JsonIgnore
	private Map<String, Object> additionalProperties = new HashMap<String, Object>();
	
	@JsonProperty("Regex")
	public String getRegex() {
		return regex;
	}
	
	@JsonProperty("Regex")
	public void setRegex(String regex) {
		this.regex = regex;
	}
	
	@JsonProperty("Message")
	public String getMessage() {
		return message;
	}
	
	@JsonProperty("Message")
	public void setMessage(String message) {
		this.message = message;
	}
	
	@JsonProperty("Postcodes")
	public List<Postcode> getPostcodes() {
		return postcodes;
	}
	
	@JsonProperty("Postcodes")
	public void setPostcodes(List<Postcode> postcodes) {
		this.postcodes = postcodes;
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
