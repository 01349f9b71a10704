/*
 * Holds one row of a best-customers response as Jackson binds it. The four named keys map onto
 * typed fields through @JsonProperty, and any other key goes into additionalProperties through the
 * any-setter. On writing, the four keys come out in the @JsonPropertyOrder order and null ones are
 * left out. The extra keys are written back at the same level as the named ones, so reading and
 * then writing an object keeps its unknown keys.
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
 * One customer of the sales dashboard's best customers list, with the number of orders placed.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CustomerFirstName",
        "CustomerLastName",
        "CustomerEmail",
        "TotalNumberOfOrders"
})
public class BestCustomerModel {

    @JsonProperty("CustomerFirstName")
    private String customerFirstName;
    @JsonProperty("CustomerLastName")
    private String customerLastName;
    @JsonProperty("CustomerEmail")
    private String customerEmail;
    @JsonProperty("TotalNumberOfOrders")
    private Integer totalNumberOfOrders;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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

    @JsonProperty("TotalNumberOfOrders")
    public Integer getTotalNumberOfOrders() {
        return totalNumberOfOrders;
    }

    @JsonProperty("TotalNumberOfOrders")
    public void setTotalNumberOfOrders(Integer totalNumberOfOrders) {
        this.totalNumberOfOrders = totalNumberOfOrders;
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
