/*
 * Binds one Postcode/CustomerCount object of the postcode list JSON through Jackson, and keeps any
 * further keys in a map that is written back after those two.
 */
package com.pritano.business.model.MarketingAutomationModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One postcode of the marketing automation postcode list with the number of customers living there.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Postcode",
        "CustomerCount"
})
public class MarketingPostcodeModel {

    @JsonProperty("Postcode")
    private String postcode;
    // Integer, so a missing count stays null rather than 0 and is dropped on output.
    @JsonProperty("CustomerCount")
    private Integer customerCount;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Postcode")
    public String getPostcode() {
        return postcode;
    }

    @JsonProperty("Postcode")
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    @JsonProperty("CustomerCount")
    public Integer getCustomerCount() {
        return customerCount;
    }

    @JsonProperty("CustomerCount")
    public void setCustomerCount(Integer customerCount) {
        this.customerCount = customerCount;
    }

    // Returns the map itself, not a copy.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // For {"Postcode":"AB1","CustomerCount":12,"Extra":true}, postcode is AB1, customerCount is 12
    // and the map holds only Extra=true.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
