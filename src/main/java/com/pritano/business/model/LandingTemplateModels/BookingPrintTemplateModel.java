/*
 * Stores on/off Boolean flags and Integer sizes under fixed capitalised JSON keys beginning with
 * BookingReceipt, as a bean that Jackson fills through the annotated setters when reading and
 * reads back through the getters when writing. Twelve elements have a flag and a size, and the
 * checkbox has a flag only, giving 25 named keys. Any key the class does not declare goes to
 * setAdditionalProperty and is kept in an insertion-ordered map, and getAdditionalProperties
 * writes those keys back out, so a read-then-write round trip keeps settings this class does not
 * know about. Null fields are dropped from written JSON.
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
 * Under NON_NULL, a field that was never set, or was set to null, is left out of the written JSON
 * instead of being written as null. The order list fixes the output sequence of all 25 named keys,
 * and that sequence differs from the alphabetical order in which the fields are declared below.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"BookingReceiptBrandNameEnabled", "BookingReceiptBrandNameSize", "BookingReceiptBrandAddressEnabled", "BookingReceiptBrandAddressSize", "BookingReceiptBookingNumberEnabled", "BookingReceiptBookingNumberSize", "BookingReceiptBookingStatusEnabled", "BookingReceiptBookingStatusSize", "BookingReceiptBookingTimeEnabled", "BookingReceiptBookingTimeSize", "BookingReceiptBookingGuestsEnabled", "BookingReceiptBookingGuestsSize", "BookingReceiptBookingDepositEnabled", "BookingReceiptBookingDepositSize", "BookingReceiptCustomerNameEnabled", "BookingReceiptCustomerNameSize", "BookingReceiptCustomerContactEnabled", "BookingReceiptCustomerContactSize", "BookingReceiptCustomerEmailEnabled", "BookingReceiptCustomerEmailSize", "BookingReceiptCheckboxEnabled", "BookingReceiptNotesEnabled", "BookingReceiptNotesSize", "BookingReceiptFiltersEnabled", "BookingReceiptFiltersSize"})
public class BookingPrintTemplateModel {

    // Each field carries the same key as its getter and setter, which ties all three to one JSON
    // name; changing the key on only one of them would stop them binding to the same name. Wrapper
    // types let an absent key stay null instead of becoming false or 0.
    @JsonProperty("BookingReceiptBookingDepositEnabled")
    private Boolean bookingReceiptBookingDepositEnabled;
    @JsonProperty("BookingReceiptBookingDepositSize")
    private Integer bookingReceiptBookingDepositSize;
    @JsonProperty("BookingReceiptBookingGuestsEnabled")
    private Boolean bookingReceiptBookingGuestsEnabled;
    @JsonProperty("BookingReceiptBookingGuestsSize")
    private Integer bookingReceiptBookingGuestsSize;
    @JsonProperty("BookingReceiptBookingNumberEnabled")
    private Boolean bookingReceiptBookingNumberEnabled;
    @JsonProperty("BookingReceiptBookingNumberSize")
    private Integer bookingReceiptBookingNumberSize;
    @JsonProperty("BookingReceiptBookingStatusEnabled")
    private Boolean bookingReceiptBookingStatusEnabled;
    @JsonProperty("BookingReceiptBookingStatusSize")
    private Integer bookingReceiptBookingStatusSize;
    @JsonProperty("BookingReceiptBookingTimeEnabled")
    private Boolean bookingReceiptBookingTimeEnabled;
    @JsonProperty("BookingReceiptBookingTimeSize")
    private Integer bookingReceiptBookingTimeSize;
    @JsonProperty("BookingReceiptBrandAddressEnabled")
    private Boolean bookingReceiptBrandAddressEnabled;
    @JsonProperty("BookingReceiptBrandAddressSize")
    private Integer bookingReceiptBrandAddressSize;
    @JsonProperty("BookingReceiptBrandNameEnabled")
    private Boolean bookingReceiptBrandNameEnabled;
    @JsonProperty("BookingReceiptBrandNameSize")
    private Integer bookingReceiptBrandNameSize;
    // The checkbox is the only element with an enabled flag and no size field, so it contributes
    // one key where every other element contributes two.
    @JsonProperty("BookingReceiptCheckboxEnabled")
    private Boolean bookingReceiptCheckboxEnabled;
    @JsonProperty("BookingReceiptCustomerContactEnabled")
    private Boolean bookingReceiptCustomerContactEnabled;
    @JsonProperty("BookingReceiptCustomerContactSize")
    private Integer bookingReceiptCustomerContactSize;
    @JsonProperty("BookingReceiptCustomerEmailEnabled")
    private Boolean bookingReceiptCustomerEmailEnabled;
    @JsonProperty("BookingReceiptCustomerEmailSize")
    private Integer bookingReceiptCustomerEmailSize;
    @JsonProperty("BookingReceiptCustomerNameEnabled")
    private Boolean bookingReceiptCustomerNameEnabled;
    @JsonProperty("BookingReceiptCustomerNameSize")
    private Integer bookingReceiptCustomerNameSize;
    @JsonProperty("BookingReceiptFiltersEnabled")
    private Boolean bookingReceiptFiltersEnabled;
    @JsonProperty("BookingReceiptFiltersSize")
    private Integer bookingReceiptFiltersSize;
    @JsonProperty("BookingReceiptNotesEnabled")
    private Boolean bookingReceiptNotesEnabled;
    @JsonProperty("BookingReceiptNotesSize")
    private Integer bookingReceiptNotesSize;
    // Catches every incoming key that has no matching property. A LinkedHashMap writes extra keys
    // back in the order they were read. JsonIgnore keeps the map itself from appearing as a nested
    // object.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    // Getters return the stored wrapper unchanged, so any key missing from the input comes back as
    // null; code that unboxes it into a boolean or int must check for null first or it gets a
    // NullPointerException.
    @JsonProperty("BookingReceiptBrandNameEnabled")
    public Boolean getBookingReceiptBrandNameEnabled() {
        return bookingReceiptBrandNameEnabled;
    }

    @JsonProperty("BookingReceiptBrandNameEnabled")
    public void setBookingReceiptBrandNameEnabled(Boolean bookingReceiptBrandNameEnabled) {
        this.bookingReceiptBrandNameEnabled = bookingReceiptBrandNameEnabled;
    }

    // Size values carry no unit or range in this class; the Integer holds whatever number the JSON
    // had, or null.
    @JsonProperty("BookingReceiptBrandNameSize")
    public Integer getBookingReceiptBrandNameSize() {
        return bookingReceiptBrandNameSize;
    }

    // Setters store the value as given, with no range or null check, so a zero or negative size
    // read from JSON is kept as is and reaches whatever reads the getter.
    @JsonProperty("BookingReceiptBrandNameSize")
    public void setBookingReceiptBrandNameSize(Integer bookingReceiptBrandNameSize) {
        this.bookingReceiptBrandNameSize = bookingReceiptBrandNameSize;
    }

    @JsonProperty("BookingReceiptBrandAddressEnabled")
    public Boolean getBookingReceiptBrandAddressEnabled() {
        return bookingReceiptBrandAddressEnabled;
    }

    @JsonProperty("BookingReceiptBrandAddressEnabled")
    public void setBookingReceiptBrandAddressEnabled(Boolean bookingReceiptBrandAddressEnabled) {
        this.bookingReceiptBrandAddressEnabled = bookingReceiptBrandAddressEnabled;
    }

    @JsonProperty("BookingReceiptBrandAddressSize")
    public Integer getBookingReceiptBrandAddressSize() {
        return bookingReceiptBrandAddressSize;
    }

    @JsonProperty("BookingReceiptBrandAddressSize")
    public void setBookingReceiptBrandAddressSize(Integer bookingReceiptBrandAddressSize) {
        this.bookingReceiptBrandAddressSize = bookingReceiptBrandAddressSize;
    }

    @JsonProperty("BookingReceiptBookingNumberEnabled")
    public Boolean getBookingReceiptBookingNumberEnabled() {
        return bookingReceiptBookingNumberEnabled;
    }

    @JsonProperty("BookingReceiptBookingNumberEnabled")
    public void setBookingReceiptBookingNumberEnabled(Boolean bookingReceiptBookingNumberEnabled) {
        this.bookingReceiptBookingNumberEnabled = bookingReceiptBookingNumberEnabled;
    }

    @JsonProperty("BookingReceiptBookingNumberSize")
    public Integer getBookingReceiptBookingNumberSize() {
        return bookingReceiptBookingNumberSize;
    }

    @JsonProperty("BookingReceiptBookingNumberSize")
    public void setBookingReceiptBookingNumberSize(Integer bookingReceiptBookingNumberSize) {
        this.bookingReceiptBookingNumberSize = bookingReceiptBookingNumberSize;
    }

    @JsonProperty("BookingReceiptBookingStatusEnabled")
    public Boolean getBookingReceiptBookingStatusEnabled() {
        return bookingReceiptBookingStatusEnabled;
    }

    @JsonProperty("BookingReceiptBookingStatusEnabled")
    public void setBookingReceiptBookingStatusEnabled(Boolean bookingReceiptBookingStatusEnabled) {
        this.bookingReceiptBookingStatusEnabled = bookingReceiptBookingStatusEnabled;
    }

    @JsonProperty("BookingReceiptBookingStatusSize")
    public Integer getBookingReceiptBookingStatusSize() {
        return bookingReceiptBookingStatusSize;
    }

    @JsonProperty("BookingReceiptBookingStatusSize")
    public void setBookingReceiptBookingStatusSize(Integer bookingReceiptBookingStatusSize) {
        this.bookingReceiptBookingStatusSize = bookingReceiptBookingStatusSize;
    }

    @JsonProperty("BookingReceiptBookingTimeEnabled")
    public Boolean getBookingReceiptBookingTimeEnabled() {
        return bookingReceiptBookingTimeEnabled;
    }

    @JsonProperty("BookingReceiptBookingTimeEnabled")
    public void setBookingReceiptBookingTimeEnabled(Boolean bookingReceiptBookingTimeEnabled) {
        this.bookingReceiptBookingTimeEnabled = bookingReceiptBookingTimeEnabled;
    }

    // Getter and setter pairs follow the order-list sequence rather than the field sequence.
    // Output order is fixed by JsonPropertyOrder alone, so moving these methods does not change
    // the written JSON.
    @JsonProperty("BookingReceiptBookingTimeSize")
    public Integer getBookingReceiptBookingTimeSize() {
        return bookingReceiptBookingTimeSize;
    }

    @JsonProperty("BookingReceiptBookingTimeSize")
    public void setBookingReceiptBookingTimeSize(Integer bookingReceiptBookingTimeSize) {
        this.bookingReceiptBookingTimeSize = bookingReceiptBookingTimeSize;
    }

    @JsonProperty("BookingReceiptBookingGuestsEnabled")
    public Boolean getBookingReceiptBookingGuestsEnabled() {
        return bookingReceiptBookingGuestsEnabled;
    }

    @JsonProperty("BookingReceiptBookingGuestsEnabled")
    public void setBookingReceiptBookingGuestsEnabled(Boolean bookingReceiptBookingGuestsEnabled) {
        this.bookingReceiptBookingGuestsEnabled = bookingReceiptBookingGuestsEnabled;
    }

    @JsonProperty("BookingReceiptBookingGuestsSize")
    public Integer getBookingReceiptBookingGuestsSize() {
        return bookingReceiptBookingGuestsSize;
    }

    @JsonProperty("BookingReceiptBookingGuestsSize")
    public void setBookingReceiptBookingGuestsSize(Integer bookingReceiptBookingGuestsSize) {
        this.bookingReceiptBookingGuestsSize = bookingReceiptBookingGuestsSize;
    }

    @JsonProperty("BookingReceiptBookingDepositEnabled")
    public Boolean getBookingReceiptBookingDepositEnabled() {
        return bookingReceiptBookingDepositEnabled;
    }

    @JsonProperty("BookingReceiptBookingDepositEnabled")
    public void setBookingReceiptBookingDepositEnabled(Boolean bookingReceiptBookingDepositEnabled) {
        this.bookingReceiptBookingDepositEnabled = bookingReceiptBookingDepositEnabled;
    }

    @JsonProperty("BookingReceiptBookingDepositSize")
    public Integer getBookingReceiptBookingDepositSize() {
        return bookingReceiptBookingDepositSize;
    }

    @JsonProperty("BookingReceiptBookingDepositSize")
    public void setBookingReceiptBookingDepositSize(Integer bookingReceiptBookingDepositSize) {
        this.bookingReceiptBookingDepositSize = bookingReceiptBookingDepositSize;
    }

    @JsonProperty("BookingReceiptCustomerNameEnabled")
    public Boolean getBookingReceiptCustomerNameEnabled() {
        return bookingReceiptCustomerNameEnabled;
    }

    @JsonProperty("BookingReceiptCustomerNameEnabled")
    public void setBookingReceiptCustomerNameEnabled(Boolean bookingReceiptCustomerNameEnabled) {
        this.bookingReceiptCustomerNameEnabled = bookingReceiptCustomerNameEnabled;
    }

    @JsonProperty("BookingReceiptCustomerNameSize")
    public Integer getBookingReceiptCustomerNameSize() {
        return bookingReceiptCustomerNameSize;
    }

    @JsonProperty("BookingReceiptCustomerNameSize")
    public void setBookingReceiptCustomerNameSize(Integer bookingReceiptCustomerNameSize) {
        this.bookingReceiptCustomerNameSize = bookingReceiptCustomerNameSize;
    }

    @JsonProperty("BookingReceiptCustomerContactEnabled")
    public Boolean getBookingReceiptCustomerContactEnabled() {
        return bookingReceiptCustomerContactEnabled;
    }

    @JsonProperty("BookingReceiptCustomerContactEnabled")
    public void setBookingReceiptCustomerContactEnabled(Boolean bookingReceiptCustomerContactEnabled) {
        this.bookingReceiptCustomerContactEnabled = bookingReceiptCustomerContactEnabled;
    }

    @JsonProperty("BookingReceiptCustomerContactSize")
    public Integer getBookingReceiptCustomerContactSize() {
        return bookingReceiptCustomerContactSize;
    }

    @JsonProperty("BookingReceiptCustomerContactSize")
    public void setBookingReceiptCustomerContactSize(Integer bookingReceiptCustomerContactSize) {
        this.bookingReceiptCustomerContactSize = bookingReceiptCustomerContactSize;
    }

    @JsonProperty("BookingReceiptCustomerEmailEnabled")
    public Boolean getBookingReceiptCustomerEmailEnabled() {
        return bookingReceiptCustomerEmailEnabled;
    }

    @JsonProperty("BookingReceiptCustomerEmailEnabled")
    public void setBookingReceiptCustomerEmailEnabled(Boolean bookingReceiptCustomerEmailEnabled) {
        this.bookingReceiptCustomerEmailEnabled = bookingReceiptCustomerEmailEnabled;
    }

    @JsonProperty("BookingReceiptCustomerEmailSize")
    public Integer getBookingReceiptCustomerEmailSize() {
        return bookingReceiptCustomerEmailSize;
    }

    @JsonProperty("BookingReceiptCustomerEmailSize")
    public void setBookingReceiptCustomerEmailSize(Integer bookingReceiptCustomerEmailSize) {
        this.bookingReceiptCustomerEmailSize = bookingReceiptCustomerEmailSize;
    }

    @JsonProperty("BookingReceiptCheckboxEnabled")
    public Boolean getBookingReceiptCheckboxEnabled() {
        return bookingReceiptCheckboxEnabled;
    }

    // Passing null removes this key from written JSON under the NON_NULL rule, whereas false is
    // written out explicitly, for example "BookingReceiptCheckboxEnabled":false.
    @JsonProperty("BookingReceiptCheckboxEnabled")
    public void setBookingReceiptCheckboxEnabled(Boolean bookingReceiptCheckboxEnabled) {
        this.bookingReceiptCheckboxEnabled = bookingReceiptCheckboxEnabled;
    }

    @JsonProperty("BookingReceiptNotesEnabled")
    public Boolean getBookingReceiptNotesEnabled() {
        return bookingReceiptNotesEnabled;
    }

    @JsonProperty("BookingReceiptNotesEnabled")
    public void setBookingReceiptNotesEnabled(Boolean bookingReceiptNotesEnabled) {
        this.bookingReceiptNotesEnabled = bookingReceiptNotesEnabled;
    }

    @JsonProperty("BookingReceiptNotesSize")
    public Integer getBookingReceiptNotesSize() {
        return bookingReceiptNotesSize;
    }

    @JsonProperty("BookingReceiptNotesSize")
    public void setBookingReceiptNotesSize(Integer bookingReceiptNotesSize) {
        this.bookingReceiptNotesSize = bookingReceiptNotesSize;
    }

    @JsonProperty("BookingReceiptFiltersEnabled")
    public Boolean getBookingReceiptFiltersEnabled() {
        return bookingReceiptFiltersEnabled;
    }

    @JsonProperty("BookingReceiptFiltersEnabled")
    public void setBookingReceiptFiltersEnabled(Boolean bookingReceiptFiltersEnabled) {
        this.bookingReceiptFiltersEnabled = bookingReceiptFiltersEnabled;
    }

    @JsonProperty("BookingReceiptFiltersSize")
    public Integer getBookingReceiptFiltersSize() {
        return bookingReceiptFiltersSize;
    }

    // Filters size is last in the order list, so it is the final named property in written output.
    @JsonProperty("BookingReceiptFiltersSize")
    public void setBookingReceiptFiltersSize(Integer bookingReceiptFiltersSize) {
        this.bookingReceiptFiltersSize = bookingReceiptFiltersSize;
    }

    // Returns the live map, not a copy, so entries a caller adds here are serialized together with
    // the named keys. Jackson flattens them into the same JSON object rather than nesting them.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each unrecognised key while reading. For example,
    // {"BookingReceiptNotesEnabled":true,"Foo":1} sets the notes flag and stores Foo=1 here. A
    // repeated key replaces the earlier value, because put overwrites.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
