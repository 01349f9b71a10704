/*
 * Holds one history record for JSON exchange through Jackson. The record has ids linking it to an
 * account, an account configuration and an order, a Before and After amount pair, a CheckInTime
 * string and a nested Customer object. Known keys pass through the annotated accessors, unknown
 * keys go into a catch-all map that is written back out, and null fields are omitted.
 */
package com.pritano.business.model.Customer;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Wrapper types let each value be absent. With NON_NULL, a record with no FK_OrderId, for example,
 * is written without that key at all.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "FK_AccountId",
        "FK_AccountConfigId",
        "Before",
        "After",
        "CheckInTime",
        "FK_OrderId",
        "Customer"
})
public class CustomerWalletHistoryModel {

    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("FK_AccountId")
    private Integer fKAccountId;
    @JsonProperty("FK_AccountConfigId")
    private Integer fKAccountConfigId;
    // Before and After are separate Double values. The class never computes or checks one from the
    // other.
    @JsonProperty("Before")
    private Double before;
    @JsonProperty("After")
    private Double after;
    @JsonProperty("CheckInTime")
    private String checkInTime;
    @JsonProperty("FK_OrderId")
    private Integer fKOrderId;
    // The nested Customer is serialised as its own JSON object under the Customer key, using that
    // type's own Jackson mapping.
    @JsonProperty("Customer")
    private Customer customer;
    // Unknown keys are kept here, and a HashMap does not preserve their input order.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("Id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("FK_AccountId")
    public Integer getFKAccountId() {
        return fKAccountId;
    }

    @JsonProperty("FK_AccountId")
    public void setFKAccountId(Integer fKAccountId) {
        this.fKAccountId = fKAccountId;
    }

    @JsonProperty("FK_AccountConfigId")
    public Integer getFKAccountConfigId() {
        return fKAccountConfigId;
    }

    @JsonProperty("FK_AccountConfigId")
    public void setFKAccountConfigId(Integer fKAccountConfigId) {
        this.fKAccountConfigId = fKAccountConfigId;
    }

    @JsonProperty("Before")
    public Double getBefore() {
        return before;
    }

    @JsonProperty("Before")
    public void setBefore(Double before) {
        this.before = before;
    }

    @JsonProperty("After")
    public Double getAfter() {
        return after;
    }

    @JsonProperty("After")
    public void setAfter(Double after) {
        this.after = after;
    }

    @JsonProperty("CheckInTime")
    public String getCheckInTime() {
        return checkInTime;
    }

    @JsonProperty("CheckInTime")
    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    @JsonProperty("FK_OrderId")
    public Integer getFKOrderId() {
        return fKOrderId;
    }

    @JsonProperty("FK_OrderId")
    public void setFKOrderId(Integer fKOrderId) {
        this.fKOrderId = fKOrderId;
    }
    @JsonProperty("Customer")
    public Customer getCustomer() {
        return customer;
    }
    @JsonProperty("Customer")
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
    // Returns the live map, not a copy, and Jackson flattens its entries into the top level of the
    // output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
