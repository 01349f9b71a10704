/*
 * Binds five listed keys (an id, a restaurant name, an account number, a creation time and an
 * order count) to typed fields. Each field has a getter and a setter annotated with the same JSON
 * name, so reading and writing use one key. @JsonPropertyOrder writes the declared keys in the
 * listed order, and the any-getter emits the extra keys from the same map the any-setter filled.
 */
package com.pritano.business.model.OrderModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The customer part of an order's payment info. Null fields are omitted on output, and unknown keys
 * (names, contact details) are kept in additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CustomerId",
        "RestaurantName",
        "AccountNumber",
        "CustomerCreationTime",
        "OrderCount"
})
public class Customer {

    // Integer, so a missing id stays null rather than becoming 0.
    @JsonProperty("CustomerId")
    private Integer customerId;
    @JsonProperty("RestaurantName")
    private String restaurantName;
    // Kept as a String, so a value such as "00123" keeps its leading zeros, which an Integer would
    // turn into 123. Nothing here parses or checks it.
    @JsonProperty("AccountNumber")
    private String accountNumber;
    // Stored as the raw string from the JSON, and no date parsing happens here, so its format is
    // whatever the server sends.
    @JsonProperty("CustomerCreationTime")
    private String customerCreationTime;
    // Null when absent, and unboxing a null count, as in getOrderCount() + 1, throws
    // NullPointerException.
    @JsonProperty("OrderCount")
    private Integer orderCount;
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

    @JsonProperty("RestaurantName")
    public String getRestaurantName() {
        return restaurantName;
    }

    @JsonProperty("RestaurantName")
    public void setRestaurantName(String restaurantName) {
        this.restaurantName = restaurantName;
    }

    @JsonProperty("AccountNumber")
    public String getAccountNumber() {
        return accountNumber;
    }

    @JsonProperty("AccountNumber")
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @JsonProperty("CustomerCreationTime")
    public String getCustomerCreationTime() {
        return customerCreationTime;
    }

    @JsonProperty("CustomerCreationTime")
    public void setCustomerCreationTime(String customerCreationTime) {
        this.customerCreationTime = customerCreationTime;
    }

    @JsonProperty("OrderCount")
    public Integer getOrderCount() {
        return orderCount;
    }

    @JsonProperty("OrderCount")
    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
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
