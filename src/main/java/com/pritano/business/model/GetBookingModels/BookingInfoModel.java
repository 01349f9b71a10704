/*
 * Carries a single booking as Jackson-bound data: scalar booking fields, foreign-key ids, and
 * nested customer, reservation configuration, payment and reserved-table objects that Jackson
 * builds through their own mappings. On reading, values go through the setters and unknown keys
 * fall into the extra-properties map. On output, nulls are dropped and the remaining keys come out
 * in the order listed on the class. The Payment type used here is the one from this same package,
 * because no import names another.
 */
package com.pritano.business.model.GetBookingModels;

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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "Guests",
        "Area",
        "Source",
        "BookingTime",
        "Status",
        "Notes",
        "FK_CustomerId",
        "FK_ReservationConfigId",
        "FK_OrderId",
        "TableId",
        "MerchantNotes",
        "CheckIn",
        "Customer",
        "ReservationConfig",
        "Payment",
        "TableDetails"
})
public class BookingInfoModel {

    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("Guests")
    private Integer guests;
    @JsonProperty("Area")
    private String area;
    @JsonProperty("Source")
    private String source;
    // Kept as the raw string from the JSON; no date parsing or format check happens here.
    @JsonProperty("BookingTime")
    private String bookingTime;
    @JsonProperty("Status")
    private String status;
    @JsonProperty("Notes")
    private String notes;
    @JsonProperty("FK_CustomerId")
    private Integer fKCustomerId;
    @JsonProperty("FK_ReservationConfigId")
    private Integer fKReservationConfigId;
    @JsonProperty("FK_OrderId")
    private Integer fK_OrderId;
    @JsonProperty("TableId")
    private String tableId;
    @JsonProperty("MerchantNotes")
    private String merchantNotes;
    // A primitive boolean, so a missing CheckIn key leaves it false and NON_NULL can never drop
    // it; serialized output always contains CheckIn.
    @JsonProperty("CheckIn")
    private boolean checkIn;
    @JsonProperty("Customer")
    private CustomerModel customer;
    @JsonProperty("ReservationConfig")
    private ReservationConfig reservationConfig;
    // Resolves to Payment in this package, whose mapping includes the delivery type and the order,
    // delivery and pickup link ids.
    @JsonProperty("Payment")
    private Payment payment;
    // Null until set, so an absent TableDetails key is omitted on output, while an empty list is
    // still written as [].
    @JsonProperty("TableDetails")
    private List<ReservedTableModel> tableDetails = null;
    // Catches every key not named above during parsing and re-emits each as a top-level key on
    // output; the getter hands out this live map.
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

    @JsonProperty("Area")
    public String getArea() {
        return area;
    }

    @JsonProperty("Area")
    public void setArea(String area) {
        this.area = area;
    }

    // These accessors carry no @JsonProperty; Jackson joins them to the field through the shared
    // implicit name source and applies the field's Source key to all three. TableId,
    // MerchantNotes, CheckIn and Payment below are bound the same way. If the field were renamed
    // without its accessors, they would stop sharing a name and split into separate properties.
    public String getSource() {
        return source;
    }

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

    @JsonProperty("FK_CustomerId")
    public Integer getFKCustomerId() {
        return fKCustomerId;
    }

    @JsonProperty("FK_CustomerId")
    public void setFKCustomerId(Integer fKCustomerId) {
        this.fKCustomerId = fKCustomerId;
    }

    @JsonProperty("FK_ReservationConfigId")
    public Integer getFKReservationConfigId() {
        return fKReservationConfigId;
    }

    @JsonProperty("FK_ReservationConfigId")
    public void setFKReservationConfigId(Integer fKReservationConfigId) {
        this.fKReservationConfigId = fKReservationConfigId;
    }

    // The unusual getter name gives the implicit name fK_OrderId, which matches the field; the
    // annotation fixes the JSON key to FK_OrderId either way.
    @JsonProperty("FK_OrderId")
    public Integer getfK_OrderId() {
        return fK_OrderId;
    }

    @JsonProperty("FK_OrderId")
    public void setfK_OrderId(Integer fK_OrderId) {
        this.fK_OrderId = fK_OrderId;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getMerchantNotes() {
        return merchantNotes;
    }

    public void setMerchantNotes(String merchantNotes) {
        this.merchantNotes = merchantNotes;
    }

    public boolean isCheckIn() {
        return checkIn;
    }

    public void setCheckIn(boolean checkIn) {
        this.checkIn = checkIn;
    }

    @JsonProperty("Customer")
    public CustomerModel getCustomer() {
        return customer;
    }

    @JsonProperty("Customer")
    public void setCustomer(CustomerModel customer) {
        this.customer = customer;
    }

    @JsonProperty("ReservationConfig")
    public ReservationConfig getReservationConfig() {
        return reservationConfig;
    }

    @JsonProperty("ReservationConfig")
    public void setReservationConfig(ReservationConfig reservationConfig) {
        this.reservationConfig = reservationConfig;
    }

    public Payment getPayment() {
        return payment;
    }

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

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
