/*
 * Jackson binds one booking from a search answer. Scalar keys go to boxed or String fields,
 * Customer and Payment are bound as nested objects, TableDetails as a list of ReservedTableModel,
 * and any unlisted key is kept in the map for writing back. When the object is written, null
 * fields are dropped and the remaining keys follow the listed order, so a booking read without
 * tables is written without TableDetails.
 */
package com.pritano.business.model.SearchBookingModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.CustomerModel;
import com.pritano.business.model.TableModels.ReservedTableModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One booking of a booking search, with its customer, payment and reserved tables.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "Guests",
        "Source",
        "BookingTime",
        "Status",
        "Notes",
        "TableId",
        "MerchantNotes",
        "Customer",
        "Payment",
        "TableDetails"
})
public class BookingSearchModel {

    // Integer rather than int, so a missing Id stays null. Compare ids with equals, since == on
    // Integer compares references once values fall outside the cached range of -128 to 127.
    @JsonProperty("Id")
    private Integer id;
    // A null guest count, not zero, means the key was absent, and unboxing it into an int throws
    // NullPointerException.
    @JsonProperty("Guests")
    private Integer guests;
    @JsonProperty("Source")
    private String source;
    // The booking time is kept as the server's text and is not parsed or checked for format here.
    @JsonProperty("BookingTime")
    private String bookingTime;
    @JsonProperty("Status")
    private String status;
    @JsonProperty("Notes")
    private String notes;
    // Held as text even though it names a table, and this class does not tie it to the entries of
    // tableDetails.
    @JsonProperty("TableId")
    private String tableId;
    @JsonProperty("MerchantNotes")
    private String merchantNotes;
    @JsonProperty("Customer")
    private CustomerModel customer;
    @JsonProperty("Payment")
    private Payment payment;
    // Starts as null, not an empty list, so a booking read without TableDetails returns null from
    // the getter and leaves the key out when written. Iterating over it therefore needs a null
    // check.
    @JsonProperty("TableDetails")
    private List<ReservedTableModel> tableDetails = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("Id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("Guests")
    public Integer getGuests() {
        return guests;
    }

    @JsonProperty("Guests")
    public void setGuests(Integer guests) {
        this.guests = guests;
    }

    @JsonProperty("Source")
    public String getSource() {
        return source;
    }

    @JsonProperty("Source")
    public void setSource(String source) {
        this.source = source;
    }

    @JsonProperty("BookingTime")
    public String getBookingTime() {
        return bookingTime;
    }

    @JsonProperty("BookingTime")
    public void setBookingTime(String bookingTime) {
        this.bookingTime = bookingTime;
    }

    @JsonProperty("Status")
    public String getStatus() {
        return status;
    }

    @JsonProperty("Status")
    public void setStatus(String status) {
        this.status = status;
    }

    @JsonProperty("Notes")
    public String getNotes() {
        return notes;
    }

    @JsonProperty("Notes")
    public void setNotes(String notes) {
        this.notes = notes;
    }

    @JsonProperty("TableId")
    public String getTableId() {
        return tableId;
    }

    @JsonProperty("TableId")
    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    @JsonProperty("MerchantNotes")
    public String getMerchantNotes() {
        return merchantNotes;
    }

    @JsonProperty("MerchantNotes")
    public void setMerchantNotes(String merchantNotes) {
        this.merchantNotes = merchantNotes;
    }

    @JsonProperty("Customer")
    public CustomerModel getCustomer() {
        return customer;
    }

    @JsonProperty("Customer")
    public void setCustomer(CustomerModel customer) {
        this.customer = customer;
    }

    @JsonProperty("Payment")
    public Payment getPayment() {
        return payment;
    }

    @JsonProperty("Payment")
    public void setPayment(Payment payment) {
        this.payment = payment;
    }

    @JsonProperty("TableDetails")
    public List<ReservedTableModel> getTableDetails() {
        return tableDetails;
    }

    @JsonProperty("TableDetails")
    public void setTableDetails(List<ReservedTableModel> tableDetails) {
        this.tableDetails = tableDetails;
    }

    // Returns the live map, so keys a caller puts into it are written out as top-level booking
    // keys next to the listed ones.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
