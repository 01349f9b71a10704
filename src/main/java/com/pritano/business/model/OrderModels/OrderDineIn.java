/*
 * Describes a dine-in booking as JSON: a schedule string, a customer reference, a guest count and
 * the list of reserved tables. Fields bind to capitalised keys and null fields are skipped on
 * output. Undeclared keys are kept in a map and written back with the rest.
 */
package com.pritano.business.model.OrderModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.TableModels.ReservedTableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "OrderDineInSchedule",
        "FK_CustomerId",
        "GuestCount",
        "TableDetails"
})
public class OrderDineIn {

    @JsonProperty("OrderDineInSchedule")
    private String orderDineInSchedule;
    @JsonProperty("FK_CustomerId")
    private Integer fKCustomerId;
    // This is a boxed Integer, so a missing count stays null and is omitted. Nothing here rejects
    // zero or negative counts.
    @JsonProperty("GuestCount")
    private Integer guestCount;
    // Each element binds to one nested table object. The list is stored as given, so changes made
    // through the getter's result show up in the next write.
    @JsonProperty("TableDetails")
    private List<ReservedTableModel> tableDetails;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<>();

    @JsonProperty("OrderDineInSchedule")
    public String getOrderDineInSchedule() {
        return orderDineInSchedule;
    }

    @JsonProperty("OrderDineInSchedule")
    public void setOrderDineInSchedule(String orderDineInSchedule) {
        this.orderDineInSchedule = orderDineInSchedule;
    }

    // The accessors are spelled getfKCustomerId and setfKCustomerId. The annotations pin the key
    // to FK_CustomerId, so renaming these methods does not change the JSON.
    @JsonProperty("FK_CustomerId")
    public Integer getfKCustomerId() {
        return fKCustomerId;
    }

    @JsonProperty("FK_CustomerId")
    public void setfKCustomerId(Integer fKCustomerId) {
        this.fKCustomerId = fKCustomerId;
    }

    @JsonProperty("GuestCount")
    public Integer getGuestCount() {
        return guestCount;
    }

    @JsonProperty("GuestCount")
    public void setGuestCount(Integer guestCount) {
        this.guestCount = guestCount;
    }

    @JsonProperty("TableDetails")
    public List<ReservedTableModel> getTableDetails() {
        return tableDetails;
    }

    @JsonProperty("TableDetails")
    public void setTableDetails(List<ReservedTableModel> tableDetails) {
        this.tableDetails = tableDetails;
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
