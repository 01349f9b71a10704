/*
 * Represents one line of an order in JSON: the quantity, when it was placed, the product and order
 * it belongs to, an optional loyalty item, free-text extras and the line's total price. All values
 * are nullable wrappers, left out of output when null and left null when their key is missing from
 * input. The total price is stored as supplied; nothing here derives it from the quantity or any
 * product price.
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
 * FK_LoyaltyItemId and OrderProductTotalPrice come last in this order, so they follow the extra
 * details in output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderDetailId",
        "OrderDetailQuantity",
        "OrderDetailPlaceTime",
        "FK_ProductId_OrderDetails",
        "FK_OrderId_OrderDetails",
        "FK_LoyaltyItemId",
        "OrderProductExtraDetails",
        "OrderProductTotalPrice"
})
public class OrderProductDetailModel {

    @JsonProperty("OrderDetailId")
    private Integer orderDetailId;
    // Quantity is a Double, so JSON such as 1.5 or 2 is accepted as is; no check rejects zero or
    // negative values.
    @JsonProperty("OrderDetailQuantity")
    private Double orderDetailQuantity;
    @JsonProperty("OrderDetailPlaceTime")
    private String orderDetailPlaceTime;
    @JsonProperty("FK_ProductId_OrderDetails")
    private Integer fKProductIdOrderDetails;
    @JsonProperty("FK_OrderId_OrderDetails")
    private Integer fKOrderIdOrderDetails;
    // Optional link to a loyalty item; when null it is simply left out of the serialized line.
    @JsonProperty("FK_LoyaltyItemId")
    private Integer fKLoyaltyItemId;
    // Extra details are kept as one opaque string; any structure inside it is not parsed here.
    @JsonProperty("OrderProductExtraDetails")
    private String orderProductExtraDetails;

    // Stored exactly as given: with a quantity of 2 and a total of 9.0, nothing here checks that
    // the total fits the quantity.
    @JsonProperty("OrderProductTotalPrice")
    private Double orderProductTotalPrice;

    /**
     * @return Integer
     */
    @JsonProperty("OrderDetailId")
    public Integer getOrderDetailId() {
        return this.orderDetailId;
    }

    @JsonProperty("OrderDetailId")
    public void setOrderDetailId(Integer orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    /**
     * @return Double
     */
    @JsonProperty("OrderDetailQuantity")
    public Double getOrderDetailQuantity() {
        return this.orderDetailQuantity;
    }

    @JsonProperty("OrderDetailQuantity")
    public void setOrderDetailQuantity(Double orderDetailQuantity) {
        this.orderDetailQuantity = orderDetailQuantity;
    }

    /**
     * @return String
     */
    @JsonProperty("OrderDetailPlaceTime")
    public String getOrderDetailPlaceTime() {
        return this.orderDetailPlaceTime;
    }

    @JsonProperty("OrderDetailPlaceTime")
    public void setOrderDetailPlaceTime(String orderDetailPlaceTime) {
        this.orderDetailPlaceTime = orderDetailPlaceTime;
    }

    /**
     * @return Integer
     */
    @JsonProperty("FK_ProductId_OrderDetails")
    public Integer getFKProductIdOrderDetails() {
        return this.fKProductIdOrderDetails;
    }

    @JsonProperty("FK_ProductId_OrderDetails")
    public void setFKProductIdOrderDetails(Integer fKProductIdOrderDetails) {
        this.fKProductIdOrderDetails = fKProductIdOrderDetails;
    }

    /**
     * @return Integer
     */
    @JsonProperty("FK_OrderId_OrderDetails")
    public Integer getFKOrderIdOrderDetails() {
        return this.fKOrderIdOrderDetails;
    }

    @JsonProperty("FK_OrderId_OrderDetails")
    public void setFKOrderIdOrderDetails(Integer fKOrderIdOrderDetails) {
        this.fKOrderIdOrderDetails = fKOrderIdOrderDetails;
    }

    @JsonProperty("FK_LoyaltyItemId")
    public Integer getFKLoyaltyItemId() {
        return fKLoyaltyItemId;
    }

    // No this. is needed here: the parameter is fkLoyaltyItemId with a lowercase k, so it does not
    // shadow the field fKLoyaltyItemId.
    @JsonProperty("FK_LoyaltyItemId")
    public void setFKLoyaltyItemId(Integer fkLoyaltyItemId) {
        fKLoyaltyItemId = fkLoyaltyItemId;
    }

    /**
     * @return String
     */
    @JsonProperty("OrderProductExtraDetails")
    public String getOrderProductExtraDetails() {
        return this.orderProductExtraDetails;
    }

    @JsonProperty("OrderProductExtraDetails")
    public void setOrderProductExtraDetails(String orderProductExtraDetails) {
        this.orderProductExtraDetails = orderProductExtraDetails;
    }

    @JsonProperty("OrderProductTotalPrice")
    public Double getOrderProductTotalPrice() {
        return orderProductTotalPrice;
    }

    @JsonProperty("OrderProductTotalPrice")
    public void setOrderProductTotalPrice(Double orderProductTotalPrice) {
        this.orderProductTotalPrice = orderProductTotalPrice;
    }

    // Holds JSON keys outside the eight declared ones, so extra fields on a line survive a read
    // and write instead of causing a failure.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated unknown key keeps the value put last.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
