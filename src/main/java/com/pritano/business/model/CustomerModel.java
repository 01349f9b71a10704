/*
 * Binds the customer object of the server JSON to Java through Jackson. Each PascalCase key, such
 * as CustomerId, is tied to a camelCase field by @JsonProperty on the field and on both accessors,
 * and @JsonPropertyOrder fixes the order in which the keys are written. Any key with no matching
 * property goes through setAdditionalProperty into one map. getAdditionalProperties hands that
 * same map back so Jackson flattens it into the outer object, which lets such keys survive a read
 * followed by a write.
 */
package com.pritano.business.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * A customer as the server nests it in bookings, gift cards, loyalty holders and order mappers.
 * Null fields are omitted on output, and unknown keys are kept in additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CustomerId",
        "CustomerFirstName",
        "CustomerLastName",
        "CustomerEmail",
        "CustomerMobile",
        "CustomerImageUrl"
})
public class CustomerModel {

    // Integer rather than int, so a missing or null CustomerId stays null and is left out on
    // output instead of being written as 0.
    @JsonProperty("CustomerId")
    private Integer customerId;
    @JsonProperty("CustomerFirstName")
    private String customerFirstName;
    @JsonProperty("CustomerLastName")
    private String customerLastName;
    @JsonProperty("CustomerEmail")
    private String customerEmail;
    @JsonProperty("CustomerMobile")
    private String customerMobile;
    @JsonProperty("CustomerImageUrl")
    private String customerImageUrl;
    // @JsonIgnore keeps this map out of field binding, so it is not written as a nested
    // additionalProperties key; its entries reach the output through the any-getter below instead.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("CustomerId")
    public Integer getCustomerId() {
        return customerId;
    }

    @JsonProperty("CustomerId")
    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    @JsonProperty("CustomerFirstName")
    public String getCustomerFirstName() {
        return customerFirstName;
    }

    @JsonProperty("CustomerFirstName")
    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    @JsonProperty("CustomerLastName")
    public String getCustomerLastName() {
        return customerLastName;
    }

    @JsonProperty("CustomerLastName")
    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    @JsonProperty("CustomerEmail")
    public String getCustomerEmail() {
        return customerEmail;
    }

    @JsonProperty("CustomerEmail")
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    @JsonProperty("CustomerMobile")
    public String getCustomerMobile() {
        return customerMobile;
    }

    @JsonProperty("CustomerMobile")
    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    @JsonProperty("CustomerImageUrl")
    public String getCustomerImageUrl() {
        return customerImageUrl;
    }

    @JsonProperty("CustomerImageUrl")
    public void setCustomerImageUrl(String customerImageUrl) {
        this.customerImageUrl = customerImageUrl;
    }

    // Returns the live map, not a copy, so a caller that changes it changes what this object
    // writes.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each key not matched above, and a repeated key overwrites the earlier
    // value, so the last one read wins. For input {"CustomerId":7,"Extra":"x"}, customerId becomes
    // 7 and the map holds Extra=x.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
