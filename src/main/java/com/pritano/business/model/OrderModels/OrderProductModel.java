/*
 * Groups two nested objects under the keys OrderDetail and Product, which Jackson builds as the
 * same-package OrderDetail and Product types. Other keys go to additionalProperties through the
 * any-setter and are emitted again by the any-getter.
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
 * Pairs one OrderDetail (the ordered line) with its Product, as OrderRecipeModel does for recipes.
 * Null parts are omitted on output.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderDetail",
        "Product"
})
public class OrderProductModel {

    @JsonProperty("OrderDetail")
    private OrderDetail orderDetail;
    // No import is declared, so this Product is the one in this package, not
    // OrderHistoryModels.Product. Either part may be null when its key is absent.
    @JsonProperty("Product")
    private Product product;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("OrderDetail")
    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    @JsonProperty("OrderDetail")
    public void setOrderDetail(OrderDetail orderDetail) {
        this.orderDetail = orderDetail;
    }

    @JsonProperty("Product")
    public Product getProduct() {
        return product;
    }

    @JsonProperty("Product")
    public void setProduct(Product product) {
        this.product = product;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, not a copy, so changes made through it alter what is serialized.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
