/*
 * Holds four optional receipt-printing flags, one for each order kind named in the keys, plus a
 * catch-all map for keys it does not declare. Jackson calls the annotated setters while reading
 * and the getters while writing, emitting the four keys in the listed order and then the extra
 * entries flattened at the same level. The object is nested inside DashboardTemplate under its
 * DashboardPrintTemplate key, so unknown keys found inside it land in this map, not in the
 * parent's.
 */
package com.pritano.business.model.LandingTemplateModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Null flags are left out of the output, so each flag has three states: true, false, or absent,
 * and absent is never written as false.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "SalesDashboardReceiptPrintPaypalOrder",
        "SalesDashboardReceiptPrintDeliveryOrder",
        "SalesDashboardReceiptPrintCollectionOrder",
        "SalesDashboardReceiptPrintDineInOrder"
})
public class DashboardPrintTemplate {

    // Boxed Boolean so that a missing key can be told apart from an explicit false; unboxing a
    // null value into a boolean throws NullPointerException, so callers must check for null first.
    @JsonProperty("SalesDashboardReceiptPrintPaypalOrder")
    private Boolean salesDashboardReceiptPrintPaypalOrder;
    @JsonProperty("SalesDashboardReceiptPrintDeliveryOrder")
    private Boolean salesDashboardReceiptPrintDeliveryOrder;
    @JsonProperty("SalesDashboardReceiptPrintCollectionOrder")
    private Boolean salesDashboardReceiptPrintCollectionOrder;
    @JsonProperty("SalesDashboardReceiptPrintDineInOrder")
    private Boolean salesDashboardReceiptPrintDineInOrder;
    // LinkedHashMap keeps extra keys in the order they were read or added, so a round trip writes
    // them back in the same sequence after the four declared keys.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    /**
     * @return The salesDashboardReceiptPrintPaypalOrder
     */
    @JsonProperty("SalesDashboardReceiptPrintPaypalOrder")
    public Boolean getSalesDashboardReceiptPrintPaypalOrder() {
        return salesDashboardReceiptPrintPaypalOrder;
    }

    /**
     * @param salesDashboardReceiptPrintPaypalOrder The SalesDashboardReceiptPrintPaypalOrder
     */
    @JsonProperty("SalesDashboardReceiptPrintPaypalOrder")
    public void setSalesDashboardReceiptPrintPaypalOrder(Boolean salesDashboardReceiptPrintPaypalOrder) {
        this.salesDashboardReceiptPrintPaypalOrder = salesDashboardReceiptPrintPaypalOrder;
    }

    /**
     * @return The salesDashboardReceiptPrintDeliveryOrder
     */
    @JsonProperty("SalesDashboardReceiptPrintDeliveryOrder")
    public Boolean getSalesDashboardReceiptPrintDeliveryOrder() {
        return salesDashboardReceiptPrintDeliveryOrder;
    }

    /**
     * @param salesDashboardReceiptPrintDeliveryOrder The SalesDashboardReceiptPrintDeliveryOrder
     */
    @JsonProperty("SalesDashboardReceiptPrintDeliveryOrder")
    public void setSalesDashboardReceiptPrintDeliveryOrder(Boolean salesDashboardReceiptPrintDeliveryOrder) {
        this.salesDashboardReceiptPrintDeliveryOrder = salesDashboardReceiptPrintDeliveryOrder;
    }

    /**
     * @return The salesDashboardReceiptPrintCollectionOrder
     */
    @JsonProperty("SalesDashboardReceiptPrintCollectionOrder")
    public Boolean getSalesDashboardReceiptPrintCollectionOrder() {
        return salesDashboardReceiptPrintCollectionOrder;
    }

    /**
     * @param salesDashboardReceiptPrintCollectionOrder The SalesDashboardReceiptPrintCollectionOrder
     */
    @JsonProperty("SalesDashboardReceiptPrintCollectionOrder")
    public void setSalesDashboardReceiptPrintCollectionOrder(Boolean salesDashboardReceiptPrintCollectionOrder) {
        this.salesDashboardReceiptPrintCollectionOrder = salesDashboardReceiptPrintCollectionOrder;
    }

    /**
     * @return The salesDashboardReceiptPrintDineInOrder
     */
    @JsonProperty("SalesDashboardReceiptPrintDineInOrder")
    public Boolean getSalesDashboardReceiptPrintDineInOrder() {
        return salesDashboardReceiptPrintDineInOrder;
    }

    /**
     * @param salesDashboardReceiptPrintDineInOrder The SalesDashboardReceiptPrintDineInOrder
     */
    @JsonProperty("SalesDashboardReceiptPrintDineInOrder")
    public void setSalesDashboardReceiptPrintDineInOrder(Boolean salesDashboardReceiptPrintDineInOrder) {
        this.salesDashboardReceiptPrintDineInOrder = salesDashboardReceiptPrintDineInOrder;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Hands out the backing map itself; changes made through it appear in the next
        // serialisation.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Called once per undeclared key; a key seen twice keeps only its last value.
        this.additionalProperties.put(name, value);
    }

}
