/*
 * Holds one order line as it travels to and from JSON, with Jackson binding each capitalised key
 * to a typed field through the paired annotations on the field, the getter and the setter. Reading
 * fills the declared fields first, and any key that matches none of them goes through
 * setAdditionalProperty into a shared map. Writing emits the declared properties in the listed
 * order and then the map's entries as ordinary top-level keys. Null fields are skipped on output,
 * so an instance built with only an id serializes as just that one key.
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
 * NON_NULL applies to every declared property, so a field left unset or set to null is absent from
 * the output rather than written as null, and readers of the JSON must treat a missing key as
 * null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderRecipeId",
        "OrderRecipeQuantity",
        "OrderRecipeTotalPrice",
        "OrderRecipePlaceTime",
        "OrderRecipeExtraDetails",
        "OrderRecipeMarkerDetail",
        "OrderRecipeNotesDetail",
        "FK_OrderId_OrderRecipe",
        "FK_RecipeId_OrderRecipe",
        "FK_LoyaltyItemId"
})
public class OrderRecipe {

    // Each JSON name is repeated on the field and both accessors, so renaming one key means
    // changing all three annotations and the order list above, or the property splits in two.
    @JsonProperty("OrderRecipeId")
    private Integer orderRecipeId;
    @JsonProperty("OrderRecipeQuantity")
    private Integer orderRecipeQuantity;
    // The total is taken as given and never derived from quantity in this class, so nothing keeps
    // the two consistent.
    @JsonProperty("OrderRecipeTotalPrice")
    private Double orderRecipeTotalPrice;
    // Times stay as raw strings with no parsing, so any format the source sends is accepted and
    // returned unchanged.
    @JsonProperty("OrderRecipePlaceTime")
    private String orderRecipePlaceTime;
    @JsonProperty("OrderRecipeExtraDetails")
    private String orderRecipeExtraDetails;
    @JsonProperty("OrderRecipeMarkerDetail")
    private String orderRecipeMarkerDetail;
    @JsonProperty("OrderRecipeNotesDetail")
    private String orderRecipeNotesDetail;
    @JsonProperty("FK_OrderId_OrderRecipe")
    private Integer fKOrderIdOrderRecipe;
    @JsonProperty("FK_RecipeId_OrderRecipe")
    private Integer fKRecipeIdOrderRecipe;
    // Typed as Object, so Jackson keeps whatever JSON value arrives: a number becomes a numeric
    // boxed type, text a String, and a nested object a Map, which callers must check before
    // casting.
    @JsonProperty("FK_LoyaltyItemId")
    private Object fKLoyaltyItemId;
    // JsonIgnore stops the map from being written as its own "additionalProperties" key, and the
    // field is never null because it is created with the object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("OrderRecipeId")
    public Integer getOrderRecipeId() {
        return orderRecipeId;
    }

    @JsonProperty("OrderRecipeId")
    public void setOrderRecipeId(Integer orderRecipeId) {
        this.orderRecipeId = orderRecipeId;
    }

    @JsonProperty("OrderRecipeQuantity")
    public Integer getOrderRecipeQuantity() {
        return orderRecipeQuantity;
    }

    @JsonProperty("OrderRecipeQuantity")
    public void setOrderRecipeQuantity(Integer orderRecipeQuantity) {
        this.orderRecipeQuantity = orderRecipeQuantity;
    }

    @JsonProperty("OrderRecipeTotalPrice")
    public Double getOrderRecipeTotalPrice() {
        return orderRecipeTotalPrice;
    }

    @JsonProperty("OrderRecipeTotalPrice")
    public void setOrderRecipeTotalPrice(Double orderRecipeTotalPrice) {
        this.orderRecipeTotalPrice = orderRecipeTotalPrice;
    }

    @JsonProperty("OrderRecipePlaceTime")
    public String getOrderRecipePlaceTime() {
        return orderRecipePlaceTime;
    }

    @JsonProperty("OrderRecipePlaceTime")
    public void setOrderRecipePlaceTime(String orderRecipePlaceTime) {
        this.orderRecipePlaceTime = orderRecipePlaceTime;
    }

    @JsonProperty("OrderRecipeExtraDetails")
    public String getOrderRecipeExtraDetails() {
        return orderRecipeExtraDetails;
    }

    @JsonProperty("OrderRecipeExtraDetails")
    public void setOrderRecipeExtraDetails(String orderRecipeExtraDetails) {
        this.orderRecipeExtraDetails = orderRecipeExtraDetails;
    }

    @JsonProperty("OrderRecipeMarkerDetail")
    public String getOrderRecipeMarkerDetail() {
        return orderRecipeMarkerDetail;
    }

    @JsonProperty("OrderRecipeMarkerDetail")
    public void setOrderRecipeMarkerDetail(String orderRecipeMarkerDetail) {
        this.orderRecipeMarkerDetail = orderRecipeMarkerDetail;
    }

    @JsonProperty("OrderRecipeNotesDetail")
    public String getOrderRecipeNotesDetail() {
        return orderRecipeNotesDetail;
    }

    @JsonProperty("OrderRecipeNotesDetail")
    public void setOrderRecipeNotesDetail(String orderRecipeNotesDetail) {
        this.orderRecipeNotesDetail = orderRecipeNotesDetail;
    }

    @JsonProperty("FK_OrderId_OrderRecipe")
    public Integer getFKOrderIdOrderRecipe() {
        return fKOrderIdOrderRecipe;
    }

    @JsonProperty("FK_OrderId_OrderRecipe")
    public void setFKOrderIdOrderRecipe(Integer fKOrderIdOrderRecipe) {
        this.fKOrderIdOrderRecipe = fKOrderIdOrderRecipe;
    }

    @JsonProperty("FK_RecipeId_OrderRecipe")
    public Integer getFKRecipeIdOrderRecipe() {
        return fKRecipeIdOrderRecipe;
    }

    @JsonProperty("FK_RecipeId_OrderRecipe")
    public void setFKRecipeIdOrderRecipe(Integer fKRecipeIdOrderRecipe) {
        this.fKRecipeIdOrderRecipe = fKRecipeIdOrderRecipe;
    }

    @JsonProperty("FK_LoyaltyItemId")
    public Object getFKLoyaltyItemId() {
        return fKLoyaltyItemId;
    }

    @JsonProperty("FK_LoyaltyItemId")
    public void setFKLoyaltyItemId(Object fKLoyaltyItemId) {
        this.fKLoyaltyItemId = fKLoyaltyItemId;
    }

    // Its entries are written as top-level keys after the declared properties, and because it is a
    // HashMap their order is not fixed; the live map is returned, so changes made by a caller show
    // up in later output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this only for keys that match no declared property, which keeps unknown keys
    // from failing the read; a repeated key overwrites the earlier value, so the last one wins.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
