/*
 * Stores order print options, three Boolean switches and an integer increment, which Jackson reads
 * from and writes to JSON under the capitalized keys in the property order list. Unknown keys are
 * kept in a map and written back.
 */
package com.pritano.business.model.LandingTemplateModels;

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
        "ShowOrderStatus",
        "ShowCheckBoxesWithItems",
        "PrintKitchenReceipt",
        "PrintTextIncrementValue"
})
public class OrderPrintTemplate {

    @JsonProperty("ShowOrderStatus")
    private Boolean showOrderStatus;
    @JsonProperty("ShowCheckBoxesWithItems")
    private Boolean showCheckBoxesWithItems;
    @JsonProperty("PrintKitchenReceipt")
    private Boolean printKitchenReceipt;
    // Unlike the other fields, this is a primitive int. It defaults to 0 when the key is absent,
    // and it is always written, because the null filter never applies to it.
    @JsonProperty("PrintTextIncrementValue")
    private int printTextIncrementValue;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ShowOrderStatus")
    public Boolean getShowOrderStatus() {
        return showOrderStatus;
    }

    @JsonProperty("ShowOrderStatus")
    public void setShowOrderStatus(Boolean showOrderStatus) {
        this.showOrderStatus = showOrderStatus;
    }

    @JsonProperty("ShowCheckBoxesWithItems")
    public Boolean getShowCheckBoxesWithItems() {
        return showCheckBoxesWithItems;
    }

    @JsonProperty("ShowCheckBoxesWithItems")
    public void setShowCheckBoxesWithItems(Boolean showCheckBoxesWithItems) {
        this.showCheckBoxesWithItems = showCheckBoxesWithItems;
    }

    @JsonProperty("PrintKitchenReceipt")
    public Boolean getPrintKitchenReceipt() {
        return printKitchenReceipt;
    }

    @JsonProperty("PrintKitchenReceipt")
    public void setPrintKitchenReceipt(Boolean printKitchenReceipt) {
        this.printKitchenReceipt = printKitchenReceipt;
    }

    // No annotation is needed here. Jackson links this getter and the setter below to the field
    // through their shared implied name, so the key PrintTextIncrementValue taken from the field
    // is used for both.
    public int getPrintTextIncrementValue() {
        return printTextIncrementValue;
    }

    public void setPrintTextIncrementValue(int printTextIncrementValue) {
        this.printTextIncrementValue = printTextIncrementValue;
    }

    // Returns the live map, and its entries are written after the ordered keys.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
