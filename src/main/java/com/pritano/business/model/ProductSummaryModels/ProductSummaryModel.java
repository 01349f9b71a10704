/*
 * Holds a product title, a total item price, a total quantity and an order count for Jackson to
 * read from and write to JSON, with each field bound to a capitalised key. Keys that match no
 * field are kept in a map and written back beside the named ones, so a read-then-write round trip
 * keeps them.
 */
package com.pritano.business.model.ProductSummaryModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * A null field is left out of the written JSON rather than written as null, and the named keys are
 * written in the listed order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ProductTitle",
        "TotalItemPrice",
        "TotalQuantity",
        "NoOfOrders"
})
public class ProductSummaryModel {

    @JsonProperty("ProductTitle")
    private String productTitle;
    @JsonProperty("TotalItemPrice")
    private Double totalItemPrice;
    @JsonProperty("TotalQuantity")
    private Integer totalQuantity;
    @JsonProperty("NoOfOrders")
    private Integer noOfOrders;
    // Catch-all for unknown keys. @JsonIgnore stops the map itself from being written as a nested
    // "additionalProperties" object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ProductTitle")
    public String getProductTitle() {
        return productTitle;
    }

    @JsonProperty("ProductTitle")
    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    @JsonProperty("TotalItemPrice")
    public Double getTotalItemPrice() {
        return totalItemPrice;
    }

    @JsonProperty("TotalItemPrice")
    public void setTotalItemPrice(Double totalItemPrice) {
        this.totalItemPrice = totalItemPrice;
    }

    @JsonProperty("TotalQuantity")
    public Integer getTotalQuantity() {
        return totalQuantity;
    }

    @JsonProperty("TotalQuantity")
    public void setTotalQuantity(Integer totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    @JsonProperty("NoOfOrders")
    public Integer getNoOfOrders() {
        return noOfOrders;
    }

    @JsonProperty("NoOfOrders")
    public void setNoOfOrders(Integer noOfOrders) {
        this.noOfOrders = noOfOrders;
    }

    // Each entry is written as a top-level key. The live map is returned, so changing it changes
    // the output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unknown key. A repeated name replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
