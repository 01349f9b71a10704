/*
 * Jackson binds one customer record to this bean. The five named keys fill the typed fields
 * through the annotated accessors, and any key not named lands in additionalProperties, so extra
 * fields from the server are kept rather than rejected. When written back, null fields are
 * dropped, the five keys come out in the listed order, and the extra entries follow them as
 * top-level keys.
 */
package com.pritano.business.model.BalanceSummaryModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One customer of the balance summary with the loyalty points and wallet money held.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "CustomerFirstName",
        "CustomerLastName",
        "CustomerEmail",
        "LoyaltyBalance",
        "WalletBalance"
})
public class BalanceSummeryModel {

    @JsonProperty("CustomerFirstName")
    private String customerFirstName;
    @JsonProperty("CustomerLastName")
    private String customerLastName;
    @JsonProperty("CustomerEmail")
    private String customerEmail;
    // Both balances are Doubles, so a missing key leaves null rather than 0.0 and must be checked
    // before unboxing or arithmetic. A whole number in the JSON, such as 12, is read as 12.0.
    @JsonProperty("LoyaltyBalance")
    private Double loyaltyBalance;
    @JsonProperty("WalletBalance")
    private Double walletBalance;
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

    @JsonProperty("LoyaltyBalance")
    public Double getLoyaltyBalance() {
        return loyaltyBalance;
    }

    @JsonProperty("LoyaltyBalance")
    public void setLoyaltyBalance(Double loyaltyBalance) {
        this.loyaltyBalance = loyaltyBalance;
    }

    @JsonProperty("WalletBalance")
    public Double getWalletBalance() {
        return walletBalance;
    }

    @JsonProperty("WalletBalance")
    public void setWalletBalance(Double walletBalance) {
        this.walletBalance = walletBalance;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // This also receives a named key that is spelled differently, for example "customerEmail",
    // because Jackson matches property names exactly by default.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
