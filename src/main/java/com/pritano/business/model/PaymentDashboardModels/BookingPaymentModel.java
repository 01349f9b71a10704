/*
 * Binds the key Payment to a list of Payment objects from the same package, which Jackson builds
 * one per array element. Other keys go to additionalProperties and are written back out by the
 * any-getter.
 */
package com.pritano.business.model.PaymentDashboardModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One booking of the payments dashboard with its payments.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Payment"
})
public class BookingPaymentModel {

    // Null, not empty, until it is set or read from JSON that has the key, so check for null
    // before looping. NON_NULL then drops it from output.
    @JsonProperty("Payment")
    private List<Payment> payment = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Payment")
    public List<Payment> getPayment() {
        return payment;
    }

    @JsonProperty("Payment")
    public void setPayment(List<Payment> payment) {
        this.payment = payment;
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
