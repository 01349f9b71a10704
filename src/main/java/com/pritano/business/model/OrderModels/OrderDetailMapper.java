/*
 * Gathers the parts of an order that are read from or written as JSON. It holds three lists of
 * nested records for products, recipes and offers, plus one payment object, each under its own
 * capitalised key. Null members are dropped on output, and undeclared keys flow through the same
 * any-setter and any-getter map as the other order models.
 */
package com.pritano.business.model.OrderModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ProductData",
        "RecipeData",
        "OfferData",
        "PaymentInfo"
})

public class OrderDetailMapper {

    // Each list starts as null, so a list that is never set is left out of the output. An empty
    // list is not null and is still written as []. Because the declared type is ArrayList, Jackson
    // builds an ArrayList when reading, and callers must check for null before iterating.
    @JsonProperty("ProductData")
    private ArrayList<OrderProductDataMapper> productData = null;
    @JsonProperty("RecipeData")
    private ArrayList<OrderRecipeDataMapper> recipeData = null;
    @JsonProperty("OfferData")
    private ArrayList<OrderOfferDataMapper> offerData = null;
    // Payment is a single object, not a list. Under default settings, an array sent under
    // PaymentInfo will not bind to it.
    @JsonProperty("PaymentInfo")
    private OrderPaymentInfoMapper paymentInfo;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("ProductData")
    public ArrayList<OrderProductDataMapper> getProductData() {
        return productData;
    }

    @JsonProperty("ProductData")
    public void setProductData(ArrayList<OrderProductDataMapper> productData) {
        this.productData = productData;
    }

    @JsonProperty("RecipeData")
    public ArrayList<OrderRecipeDataMapper> getRecipeData() {
        return recipeData;
    }

    @JsonProperty("RecipeData")
    public void setRecipeData(ArrayList<OrderRecipeDataMapper> recipeData) {
        this.recipeData = recipeData;
    }

    @JsonProperty("OfferData")
    public ArrayList<OrderOfferDataMapper> getOfferData() {
        return offerData;
    }

    @JsonProperty("OfferData")
    public void setOfferData(ArrayList<OrderOfferDataMapper> offerData) {
        this.offerData = offerData;
    }

    @JsonProperty("PaymentInfo")
    public OrderPaymentInfoMapper getPaymentInfo() {
        return paymentInfo;
    }

    @JsonProperty("PaymentInfo")
    public void setPaymentInfo(OrderPaymentInfoMapper paymentInfo) {
        this.paymentInfo = paymentInfo;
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
