/*
 * Combines one order's header values with its brand, customer, line item and recipe into a single
 * JSON object for reading or writing. Jackson walks into each nested object with that type's own
 * mapping, so the "OrderRecipe" key is bound through OrderRecipeDetailModel rather than
 * OrderRecipe. Scalar order values sit next to the nested objects at the same level. Keys matching
 * no declared property are kept in a map and written back out after the declared ones.
 */
package com.pritano.business.model.OrderModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.CustomerModel;
import com.pritano.business.model.LandingTemplateModels.Brand;
import com.pritano.business.model.RecipeModels.RecipeModel;

import java.util.HashMap;
import java.util.Map;

/**
 * The order list also fixes where the nested objects appear, so Brand, Customer, OrderRecipe and
 * Recipe are written before the scalar order fields whenever they are set.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Brand",
        "Customer",
        "OrderRecipe",
        "Recipe",
        "OrderId",
        "OrderPlaceTime",
        "OrderCompletedTime",
        "OrderStatus",
        "FK_CustomerId"
})
public class OrderRecipeDataMapper {

    // The Brand accessors carry no annotation of their own, so Jackson links them to this field by
    // the implicit name "brand" and the field's annotation gives the whole property the key
    // "Brand".
    @JsonProperty("Brand")
    private Brand brand;

    @JsonProperty("Customer")
    private CustomerModel customer;
    // Because this is the detail model, an incoming "OrderRecipeMarkerDetail" or
    // "OrderRecipeNotesDetail" key inside it has no declared field and ends up in that object's
    // extra-property map.
    @JsonProperty("OrderRecipe")
    private OrderRecipeDetailModel orderRecipe;
    @JsonProperty("Recipe")
    private RecipeModel recipe;
    @JsonProperty("OrderId")
    private Integer orderId;
    @JsonProperty("OrderPlaceTime")
    private String orderPlaceTime;
    @JsonProperty("OrderCompletedTime")
    private String orderCompletedTime;
    // Status is free text here, and no set of allowed values is checked in this class.
    @JsonProperty("OrderStatus")
    private String orderStatus;
    // Held apart from the nested Customer, so the two can disagree, because nothing here compares
    // them.
    @JsonProperty("FK_CustomerId")
    private Integer fKCustomerId;
    // Created with the instance so the any-setter can always add to it, and excluded from output
    // as a key of its own.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();


    public Brand getBrand() {
        return brand;
    }

    public void setBrand(Brand brand) {
        this.brand = brand;
    }

    @JsonProperty("Customer")
    public CustomerModel getCustomer() {
        return customer;
    }

    @JsonProperty("Customer")
    public void setCustomer(CustomerModel customer) {
        this.customer = customer;
    }

    @JsonProperty("OrderRecipe")
    public OrderRecipeDetailModel getOrderRecipe() {
        return orderRecipe;
    }

    @JsonProperty("OrderRecipe")
    public void setOrderRecipe(OrderRecipeDetailModel orderRecipe) {
        this.orderRecipe = orderRecipe;
    }

    @JsonProperty("Recipe")
    public RecipeModel getRecipe() {
        return recipe;
    }

    @JsonProperty("Recipe")
    public void setRecipe(RecipeModel recipe) {
        this.recipe = recipe;
    }

    @JsonProperty("OrderId")
    public Integer getOrderId() {
        return orderId;
    }

    @JsonProperty("OrderId")
    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    @JsonProperty("OrderPlaceTime")
    public String getOrderPlaceTime() {
        return orderPlaceTime;
    }

    @JsonProperty("OrderPlaceTime")
    public void setOrderPlaceTime(String orderPlaceTime) {
        this.orderPlaceTime = orderPlaceTime;
    }

    @JsonProperty("OrderCompletedTime")
    public String getOrderCompletedTime() {
        return orderCompletedTime;
    }

    @JsonProperty("OrderCompletedTime")
    public void setOrderCompletedTime(String orderCompletedTime) {
        this.orderCompletedTime = orderCompletedTime;
    }

    @JsonProperty("OrderStatus")
    public String getOrderStatus() {
        return orderStatus;
    }

    @JsonProperty("OrderStatus")
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    @JsonProperty("FK_CustomerId")
    public Integer getFKCustomerId() {
        return fKCustomerId;
    }

    @JsonProperty("FK_CustomerId")
    public void setFKCustomerId(Integer fKCustomerId) {
        this.fKCustomerId = fKCustomerId;
    }

    // Returns the live map, whose entries are written as top-level keys after the declared
    // properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Collects keys matching no declared property, the later value winning for a duplicate key.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
