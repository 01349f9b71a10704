/*
 * Wraps a one-time payment report for JSON: two totals, a list of card transfers, a list of PayPal
 * transfers and an Info object, with unknown keys kept in an extras map. Jackson builds it through
 * the no-argument constructor and setters, turning each list element into a CardTransfers or a
 * PaypalTransfers. On output, nulls are skipped and keys follow the listed order.
 */
package com.pritano.business.model.OneTimePaymentModels;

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
@JsonPropertyOrder({"TotalOrders", "TotalPayments", "CardTransfersList", "PaypalTransfersList", "Info"})
public class OneTimePaymentModel {

    // Starts as null rather than empty, so with NON_NULL an unset list leaves its key out
    // entirely. An empty list set by a caller is still written as [].
    @JsonProperty("CardTransfersList")
    private List<CardTransfers> cardTransfersList = null;

    @JsonProperty("PaypalTransfersList")
    private List<PaypalTransfers> paypalTransfersList = null;

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    // The totals are stored exactly as given. Nothing here computes them from the two lists or
    // checks them against the lists' sizes or amounts.
    @JsonProperty("TotalOrders")
    private Integer totalOrders;
    @JsonProperty("TotalPayments")
    private Double totalPayments;
    @JsonProperty("Info")
    private Info info;

    // Needed by Jackson to create the object before setting properties, since the five-argument
    // constructor carries no creator annotation.
    public OneTimePaymentModel() {
    }

    // Stores the list references as passed rather than copies, so later changes to a caller's list
    // appear when this object is serialized.
    public OneTimePaymentModel(Integer totalOrders, Double totalPayments, List<CardTransfers> cardTransfersList, List<PaypalTransfers> paypalTransfersList, Info info) {
        this.totalOrders = totalOrders;
        this.totalPayments = totalPayments;
        this.cardTransfersList = cardTransfersList;
        this.paypalTransfersList = paypalTransfersList;
        this.info = info;
    }

    @JsonProperty("TotalOrders")
    public Integer getTotalOrders() {
        return totalOrders;
    }

    @JsonProperty("TotalOrders")
    public void setTotalOrders(Integer totalOrders) {
        this.totalOrders = totalOrders;
    }

    @JsonProperty("TotalPayments")
    public Double getTotalPayments() {
        return totalPayments;
    }

    @JsonProperty("TotalPayments")
    public void setTotalPayments(Double totalPayments) {
        this.totalPayments = totalPayments;
    }

    @JsonProperty("CardTransfersList")
    public List<CardTransfers> getCardTransfersList() {
        return cardTransfersList;
    }

    @JsonProperty("CardTransfersList")
    public void setCardTransfersList(List<CardTransfers> cardTransfersList) {
        this.cardTransfersList = cardTransfersList;
    }

    @JsonProperty("PaypalTransfersList")
    public List<PaypalTransfers> getPaypalTransfersList() {
        return paypalTransfersList;
    }

    @JsonProperty("PaypalTransfersList")
    public void setPaypalTransfersList(List<PaypalTransfers> paypalTransfersList) {
        this.paypalTransfersList = paypalTransfersList;
    }

    @JsonProperty("Info")
    public Info getInfo() {
        return info;
    }

    @JsonProperty("Info")
    public void setInfo(Info info) {
        this.info = info;
    }

    // Returns the live extras map; keys put into it are written next to the declared ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unrecognised top-level key goes here, and a duplicate key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
