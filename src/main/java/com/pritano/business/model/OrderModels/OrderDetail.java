/*
 * Binds one line of an order to JSON through Jackson. Each field maps to a fixed capitalised key,
 * and every getter and setter repeats that key, so the accessor names never decide the wire name.
 * On output, null fields are skipped and the remaining keys follow the listed order. Keys not
 * declared here are not dropped: they pass through the any-setter into a map and come back out
 * through the any-getter.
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
 * A field left null is left out of the output entirely rather than written as null. Zero and empty
 * strings still count as values, so a quantity of 0.0 appears, but an unset price does not.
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
public class OrderDetail {

    @JsonProperty("OrderDetailId")
    private Integer orderDetailId;
    // This is a boxed Double, so a missing quantity stays null instead of becoming 0.0. A whole
    // number such as 2 in the input is read as 2.0 and written back as 2.0.
    @JsonProperty("OrderDetailQuantity")
    private Double orderDetailQuantity;
    // The time is kept as raw text. Nothing here parses it or checks its format, so the string the
    // sender supplies is stored and echoed back unchanged.
    @JsonProperty("OrderDetailPlaceTime")
    private String orderDetailPlaceTime;
    @JsonProperty("FK_ProductId_OrderDetails")
    private Integer fKProductIdOrderDetails;
    @JsonProperty("FK_OrderId_OrderDetails")
    private Integer fKOrderIdOrderDetails;
    @JsonProperty("FK_LoyaltyItemId")
    private Integer fKLoyaltyItemId;
    @JsonProperty("OrderProductExtraDetails")
    private String orderProductExtraDetails;
    @JsonProperty("OrderProductTotalPrice")
    private Double orderProductTotalPrice;
    // Catches input keys that have no matching field and is filled by setAdditionalProperty. For
    // {"OrderDetailQuantity":2,"Note":"x"} the quantity goes to its own field, while this map ends
    // up holding Note -> x.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("OrderDetailId")
    public Integer getOrderDetailId() {
        return orderDetailId;
    }

    @JsonProperty("OrderDetailId")
    public void setOrderDetailId(Integer orderDetailId) {
        this.orderDetailId = orderDetailId;
    }

    @JsonProperty("OrderDetailQuantity")
    public Double getOrderDetailQuantity() {
        return orderDetailQuantity;
    }

    @JsonProperty("OrderDetailQuantity")
    public void setOrderDetailQuantity(Double orderDetailQuantity) {
        this.orderDetailQuantity = orderDetailQuantity;
    }

    @JsonProperty("OrderDetailPlaceTime")
    public String getOrderDetailPlaceTime() {
        return orderDetailPlaceTime;
    }

    @JsonProperty("OrderDetailPlaceTime")
    public void setOrderDetailPlaceTime(String orderDetailPlaceTime) {
        this.orderDetailPlaceTime = orderDetailPlaceTime;
    }

    @JsonProperty("FK_ProductId_OrderDetails")
    public Integer getFKProductIdOrderDetails() {
        return fKProductIdOrderDetails;
    }

    @JsonProperty("FK_ProductId_OrderDetails")
    public void setFKProductIdOrderDetails(Integer fKProductIdOrderDetails) {
        this.fKProductIdOrderDetails = fKProductIdOrderDetails;
    }

    @JsonProperty("FK_OrderId_OrderDetails")
    public Integer getFKOrderIdOrderDetails() {
        return fKOrderIdOrderDetails;
    }

    @JsonProperty("FK_OrderId_OrderDetails")
    public void setFKOrderIdOrderDetails(Integer fKOrderIdOrderDetails) {
        this.fKOrderIdOrderDetails = fKOrderIdOrderDetails;
    }

    @JsonProperty("FK_LoyaltyItemId")
    public Integer getFKLoyaltyItemId() {
        return fKLoyaltyItemId;
    }

    @JsonProperty("FK_LoyaltyItemId")
    public void setFKLoyaltyItemId(Integer fKLoyaltyItemId) {
        this.fKLoyaltyItemId = fKLoyaltyItemId;
    }

    @JsonProperty("OrderProductExtraDetails")
    public String getOrderProductExtraDetails() {
        return orderProductExtraDetails;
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

    // Returns the live map rather than a copy. Entries a caller adds here are written out as
    // top-level keys beside the declared ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unknown key while reading. A repeated key overwrites the
    // earlier value, so the last occurrence wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
