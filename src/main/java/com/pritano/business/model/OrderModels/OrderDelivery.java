/*
 * Carries one delivery record between JSON and Java: its id, address text, schedule text, owning
 * customer id and postcode. It omits nulls on output, writes keys in the declared order and
 * appends any unknown keys. It has the same five JSON keys as OrderDeliveryModel but lists
 * Postcode last instead of before FK_CustomerId, so the two give the same content in a different
 * key order.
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
    "OrderDeliveryId",
    "OrderDeliveryAddress",
    "OrderDeliverySchedule",
    "FK_CustomerId",
    "Postcode"
})
public class OrderDelivery {

    // A missing OrderDeliveryId stays null and is then left out of the output instead of appearing
    // as 0.
    @JsonProperty("OrderDeliveryId")
    private Integer orderDeliveryId;
    @JsonProperty("OrderDeliveryAddress")
    private String orderDeliveryAddress;
    // The schedule is plain text; no time parsing or format check is done here.
    @JsonProperty("OrderDeliverySchedule")
    private String orderDeliverySchedule;
    @JsonProperty("FK_CustomerId")
    private Integer fKCustomerId;
    @JsonProperty("Postcode")
    private String postcode;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("OrderDeliveryId")
    public Integer getOrderDeliveryId() {
        return orderDeliveryId;
    }

    @JsonProperty("OrderDeliveryId")
    public void setOrderDeliveryId(Integer orderDeliveryId) {
        this.orderDeliveryId = orderDeliveryId;
    }

    @JsonProperty("OrderDeliveryAddress")
    public String getOrderDeliveryAddress() {
        return orderDeliveryAddress;
    }

    @JsonProperty("OrderDeliveryAddress")
    public void setOrderDeliveryAddress(String orderDeliveryAddress) {
        this.orderDeliveryAddress = orderDeliveryAddress;
    }

    @JsonProperty("OrderDeliverySchedule")
    public String getOrderDeliverySchedule() {
        return orderDeliverySchedule;
    }

    @JsonProperty("OrderDeliverySchedule")
    public void setOrderDeliverySchedule(String orderDeliverySchedule) {
        this.orderDeliverySchedule = orderDeliverySchedule;
    }

    @JsonProperty("FK_CustomerId")
    public Integer getFKCustomerId() {
        return fKCustomerId;
    }

    @JsonProperty("FK_CustomerId")
    public void setFKCustomerId(Integer fKCustomerId) {
        this.fKCustomerId = fKCustomerId;
    }

    @JsonProperty("Postcode")
    public String getPostcode() {
        return postcode;
    }

    // The postcode string is stored as given, with no trimming or change of case.
    @JsonProperty("Postcode")
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson routes unknown keys here; a duplicate key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
