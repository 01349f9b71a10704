/*
 * Holds one nested CustomerInfo object under the key CustomerInfo, which Jackson builds as that
 * type when reading. Any other key of the wrapper goes into additionalProperties through the
 * any-setter and is written back by the any-getter.
 */
package com.pritano.business.model.NewBookingModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Which customer details a booking asks for.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CustomerInfo"
})
public class InfoDetail {

    // Null when the response has no CustomerInfo key, and NON_NULL then drops it from output, so
    // read it with a null check.
    @JsonProperty("CustomerInfo")
    private CustomerInfo customerInfo;
    @JsonIgnore
    private Map<String, java.lang.Object> additionalProperties = new HashMap<String, java.lang.Object>();

    @JsonProperty("CustomerInfo")
    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    @JsonProperty("CustomerInfo")
    public void setCustomerInfo(CustomerInfo customerInfo) {
        this.customerInfo = customerInfo;
    }

    @JsonAnyGetter
    public Map<String, java.lang.Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so changes made through it alter what is serialized.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, java.lang.Object value) {
        this.additionalProperties.put(name, value);
    }

}
