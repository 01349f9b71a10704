/*
 * Carries the pickup id, schedule text and customer id to and from JSON under the same keys and
 * order as OrderPickup, omitting nulls on output and keeping any undeclared keys in a side map
 * that is written back out.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderPickupId",
        "OrderPickupSchedule",
        "FK_CustomerId"
})
public class OrderPickupModel {

    @JsonProperty("OrderPickupId")
    private Integer orderPickupId;
    @JsonProperty("OrderPickupSchedule")
    private String orderPickupSchedule;
    // Jackson derives a differently cased name from getFKCustomerId than the field's fKCustomerId,
    // so the explicit FK_CustomerId on the field and on each accessor is what joins them under one
    // key.
    @JsonProperty("FK_CustomerId")
    private Integer fKCustomerId;

    /**
     * @return Integer
     */
    @JsonProperty("OrderPickupId")
    public Integer getOrderPickupId() {
        return this.orderPickupId;
    }

    @JsonProperty("OrderPickupId")
    public void setOrderPickupId(Integer orderPickupId) {
        this.orderPickupId = orderPickupId;
    }

    /**
     * @return String
     */
    @JsonProperty("OrderPickupSchedule")
    public String getOrderPickupSchedule() {
        return this.orderPickupSchedule;
    }

    @JsonProperty("OrderPickupSchedule")
    public void setOrderPickupSchedule(String orderPickupSchedule) {
        this.orderPickupSchedule = orderPickupSchedule;
    }

    /**
     * @return Integer
     */
    @JsonProperty("FK_CustomerId")
    public Integer getFKCustomerId() {
        return this.fKCustomerId;
    }

    @JsonProperty("FK_CustomerId")
    public void setFKCustomerId(Integer fKCustomerId) {
        this.fKCustomerId = fKCustomerId;
    }

    // Keys outside the three declared ones land here instead of causing a failure, and are emitted
    // again as top-level keys when the object is written.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // When an undeclared key repeats, the later value replaces the earlier one.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
