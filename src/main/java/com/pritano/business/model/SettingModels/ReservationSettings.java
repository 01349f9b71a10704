/*
 * Models the reservation settings block of a JSON payload: on/off switches, printing and payment
 * options, table and seat counts, areas, and three nested objects for guests, e-mail configuration
 * and terms. Jackson maps each key to its field, builds the nested Guests, EmailConfig and
 * TermsAndConditionsDetails through their own mapped classes, and routes any undeclared key to the
 * extra map. On output the listed keys come in the declared order with nulls skipped, followed by
 * the extras, so settings this class does not model are carried through a read and write.
 */
package com.pritano.business.model.SettingModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.NewBookingModels.Guests;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "acceptReservation",
        "Active",
        "PrintReservation",
        "AutoPrintReservation",
        "ISOCurrencyCode",
        "PaymentGateway",
        "ShowDepositOnEmail",
        "ShowRescheduleButtonLink",
        "ShowCancelButtonLink",
        "PaymentRequired",
        "PaymentPerBooking",
        "BookingTables",
        "BookingSeats",
        "ShowArea",
        "Areas",
        "Guests",
        "EmailConfig",
        "TermsAndConditionsDetails"
})
public class ReservationSettings {

    // This is the only key here that starts in lowercase. Jackson matches case-sensitively by
    // default, so a payload sending AcceptReservation would not reach this field and would end up
    // in the extra map.
    @JsonProperty("acceptReservation")
    private Boolean acceptReservation;
    @JsonProperty("Active")
    private Boolean active;
    @JsonProperty("PrintReservation")
    private Boolean printReservation;
    @JsonProperty("AutoPrintReservation")
    private Boolean autoPrintReservation;
    // Held as an Integer, so a non-numeric JSON value for this key fails deserialisation, while a
    // numeric string may be coerced depending on mapper settings.
    @JsonProperty("ISOCurrencyCode")
    private Integer iSOCurrencyCode;
    @JsonProperty("PaymentGateway")
    private String paymentGateway;
    @JsonProperty("ShowDepositOnEmail")
    private Boolean showDepositOnEmail;
    @JsonProperty("ShowRescheduleButtonLink")
    private Boolean showRescheduleButtonLink;
    @JsonProperty("ShowCancelButtonLink")
    private Boolean showCancelButtonLink;
    @JsonProperty("PaymentRequired")
    private Boolean paymentRequired;
    // Double keeps whatever number the JSON holds, including fractions. It is independent of
    // PaymentRequired, and nothing here stops a value being set while payment is not required.
    @JsonProperty("PaymentPerBooking")
    private Double paymentPerBooking;
    // BookingTables and BookingSeats are separate counts with no range checks; zero, negative or
    // null values are all stored as received.
    @JsonProperty("BookingTables")
    private Integer bookingTables;
    @JsonProperty("BookingSeats")
    private Integer bookingSeats;
    @JsonProperty("ShowArea")
    private Boolean showArea;
    // Starts null, so absence and an empty array stay distinct: a missing key gives null and is
    // left out on output, while [] gives an empty list that is written back.
    @JsonProperty("Areas")
    private List<String> areas = null;
    // Guests comes from the booking model package, so changes there alter this payload too. Like
    // the other nested objects, it stays null when its key is missing, so chained calls such as
    // getEmailConfig().getBooked() throw NullPointerException unless the parent is checked first.
    @JsonProperty("Guests")
    private Guests guests;
    @JsonProperty("EmailConfig")
    private EmailConfig emailConfig;
    @JsonProperty("TermsAndConditionsDetails")
    private TermsAndConditionsDetails termsAndConditionsDetails;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("acceptReservation")
    public Boolean getAcceptReservation() {
        return acceptReservation;
    }

    @JsonProperty("acceptReservation")
    public void setAcceptReservation(Boolean acceptReservation) {
        this.acceptReservation = acceptReservation;
    }

    @JsonProperty("Active")
    public Boolean getActive() {
        return active;
    }

    @JsonProperty("Active")
    public void setActive(Boolean active) {
        this.active = active;
    }

    @JsonProperty("PrintReservation")
    public Boolean getPrintReservation() {
        return printReservation;
    }

    @JsonProperty("PrintReservation")
    public void setPrintReservation(Boolean printReservation) {
        this.printReservation = printReservation;
    }

    @JsonProperty("AutoPrintReservation")
    public Boolean getAutoPrintReservation() {
        return autoPrintReservation;
    }

    @JsonProperty("AutoPrintReservation")
    public void setAutoPrintReservation(Boolean autoPrintReservation) {
        this.autoPrintReservation = autoPrintReservation;
    }

    // Without the annotation Jackson would derive the property name from the method in its own
    // casing; the explicit name pins the key to ISOCurrencyCode.
    @JsonProperty("ISOCurrencyCode")
    public Integer getISOCurrencyCode() {
        return iSOCurrencyCode;
    }

    @JsonProperty("ISOCurrencyCode")
    public void setISOCurrencyCode(Integer iSOCurrencyCode) {
        this.iSOCurrencyCode = iSOCurrencyCode;
    }

    @JsonProperty("PaymentGateway")
    public String getPaymentGateway() {
        return paymentGateway;
    }

    @JsonProperty("PaymentGateway")
    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    @JsonProperty("ShowDepositOnEmail")
    public Boolean getShowDepositOnEmail() {
        return showDepositOnEmail;
    }

    @JsonProperty("ShowDepositOnEmail")
    public void setShowDepositOnEmail(Boolean showDepositOnEmail) {
        this.showDepositOnEmail = showDepositOnEmail;
    }

    @JsonProperty("ShowRescheduleButtonLink")
    public Boolean getShowRescheduleButtonLink() {
        return showRescheduleButtonLink;
    }

    @JsonProperty("ShowRescheduleButtonLink")
    public void setShowRescheduleButtonLink(Boolean showRescheduleButtonLink) {
        this.showRescheduleButtonLink = showRescheduleButtonLink;
    }

    @JsonProperty("ShowCancelButtonLink")
    public Boolean getShowCancelButtonLink() {
        return showCancelButtonLink;
    }

    @JsonProperty("ShowCancelButtonLink")
    public void setShowCancelButtonLink(Boolean showCancelButtonLink) {
        this.showCancelButtonLink = showCancelButtonLink;
    }

    @JsonProperty("PaymentRequired")
    public Boolean getPaymentRequired() {
        return paymentRequired;
    }

    @JsonProperty("PaymentRequired")
    public void setPaymentRequired(Boolean paymentRequired) {
        this.paymentRequired = paymentRequired;
    }

    @JsonProperty("PaymentPerBooking")
    public Double getPaymentPerBooking() {
        return paymentPerBooking;
    }

    @JsonProperty("PaymentPerBooking")
    public void setPaymentPerBooking(Double paymentPerBooking) {
        this.paymentPerBooking = paymentPerBooking;
    }

    @JsonProperty("BookingTables")
    public Integer getBookingTables() {
        return bookingTables;
    }

    @JsonProperty("BookingTables")
    public void setBookingTables(Integer bookingTables) {
        this.bookingTables = bookingTables;
    }

    @JsonProperty("BookingSeats")
    public Integer getBookingSeats() {
        return bookingSeats;
    }

    @JsonProperty("BookingSeats")
    public void setBookingSeats(Integer bookingSeats) {
        this.bookingSeats = bookingSeats;
    }

    @JsonProperty("ShowArea")
    public Boolean getShowArea() {
        return showArea;
    }

    @JsonProperty("ShowArea")
    public void setShowArea(Boolean showArea) {
        this.showArea = showArea;
    }

    // Returns the stored list itself, so changes a caller makes to it alter this object.
    @JsonProperty("Areas")
    public List<String> getAreas() {
        return areas;
    }

    @JsonProperty("Areas")
    public void setAreas(List<String> areas) {
        this.areas = areas;
    }

    @JsonProperty("Guests")
    public Guests getGuests() {
        return guests;
    }

    @JsonProperty("Guests")
    public void setGuests(Guests guests) {
        this.guests = guests;
    }

    @JsonProperty("EmailConfig")
    public EmailConfig getEmailConfig() {
        return emailConfig;
    }

    @JsonProperty("EmailConfig")
    public void setEmailConfig(EmailConfig emailConfig) {
        this.emailConfig = emailConfig;
    }

    @JsonProperty("TermsAndConditionsDetails")
    public TermsAndConditionsDetails getTermsAndConditionsDetails() {
        return termsAndConditionsDetails;
    }

    @JsonProperty("TermsAndConditionsDetails")
    public void setTermsAndConditionsDetails(TermsAndConditionsDetails termsAndConditionsDetails) {
        this.termsAndConditionsDetails = termsAndConditionsDetails;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unrecognised key goes here; a nested object under such a key arrives as a generic Map
    // or List structure rather than a typed model.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
