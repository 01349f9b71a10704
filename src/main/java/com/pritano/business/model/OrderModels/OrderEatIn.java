/*
 * Carries the eat-in schedule text and the customer reference of an order under two fixed JSON
 * keys, and omits either one when it is null.
 */
package com.pritano.business.model.OrderModels;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * Unlike the sibling models, this class has no any-setter, so an input key other than the two
 * listed is not stored. Under Jackson's default settings such a key makes reading fail.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderEatInSchedule",
        "FK_CustomerId"
})
public class OrderEatIn {

    @JsonProperty("OrderEatInSchedule")
    private String orderEatInSchedule;
    @JsonProperty("FK_CustomerId")
    private Integer fKCustomerId;

    @JsonProperty("OrderEatInSchedule")
    public String getOrderEatInSchedule() {
        return orderEatInSchedule;
    }

    @JsonProperty("OrderEatInSchedule")
    public void setOrderEatInSchedule(String orderEatInSchedule) {
        this.orderEatInSchedule = orderEatInSchedule;
    }

    @JsonProperty("FK_CustomerId")
    public Integer getFKCustomerId() {
        return fKCustomerId;
    }

    @JsonProperty("FK_CustomerId")
    public void setFKCustomerId(Integer fKCustomerId) {
        this.fKCustomerId = fKCustomerId;
    }

}
