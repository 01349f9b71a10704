/*
 * Maps a booking configuration to and from JSON with Jackson. The scalar settings sit beside
 * nested objects: Validity, Guests, CalendarViewDetail, MarketingDetail, InfoDetail, EmailConfig
 * and a list of TimeSlot entries. The class is named Object, which hides java.lang.Object inside
 * this package, so the extra-properties map spells out java.lang.Object in full. Unknown keys are
 * kept in additionalProperties and written back out, and null fields are left out of the output.
 */
package com.pritano.business.model.NewBookingModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.SettingModels.EmailConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Title",
        "Type",
        "DefaultStatus",
        "PaymentRequired",
        "ReservationDeposit",
        "ShowArea",
        "Statuses",
        "Validity",
        "Guests",
        "Areas",
        "CalendarViewDetail",
        "ActiveForNextDays",
        "DisableDates",
        "SlotsOffset",
        "TimeSlots",
        "MarketingDetail",
        "InfoDetail",
        "EmailConfig"
})
public class Object {

    @JsonProperty("Title")
    private String title;
    @JsonProperty("Type")
    private String type;
    @JsonProperty("DefaultStatus")
    private String defaultStatus;
    // PaymentRequired, ReservationDeposit and ShowArea are primitives. A missing key leaves false
    // or 0.0, and NON_NULL never drops them, so they are always written.
    @JsonProperty("PaymentRequired")
    private boolean paymentRequired;
    @JsonProperty("ReservationDeposit")
    private double reservationDeposit;
    @JsonProperty("ShowArea")
    private boolean showArea;
    // Lists start as null, not empty, so a missing key stays null and is left out of the output
    // instead of being written as [].
    @JsonProperty("Statuses")
    private List<String> statuses = null;
    @JsonProperty("Validity")
    private Validity validity;
    @JsonProperty("Guests")
    private Guests guests;
    @JsonProperty("Areas")
    private List<String> areas = null;
    @JsonProperty("CalendarViewDetail")
    private CalendarViewDetail calendarViewDetail;
    // Integer rather than int, so a missing ActiveForNextDays or SlotsOffset stays null instead of
    // 0.
    @JsonProperty("ActiveForNextDays")
    private Integer activeForNextDays;
    @JsonProperty("DisableDates")
    private List<String> disableDates = null;
    @JsonProperty("SlotsOffset")
    private Integer slotsOffset;
    @JsonProperty("TimeSlots")
    private List<TimeSlot> timeSlots = null;
    @JsonProperty("MarketingDetail")
    private MarketingDetail marketingDetail;
    @JsonProperty("InfoDetail")
    private InfoDetail infoDetail;
    @JsonProperty("EmailConfig")
    private EmailConfig emailConfig;
    // The type is spelled java.lang.Object in full; a bare Object here would mean this class.
    @JsonIgnore
    private Map<String, java.lang.Object> additionalProperties = new HashMap<String, java.lang.Object>();

    @JsonProperty("Title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("Title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("Type")
    public String getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("DefaultStatus")
    public String getDefaultStatus() {
        return defaultStatus;
    }

    @JsonProperty("DefaultStatus")
    public void setDefaultStatus(String defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    // These accessors have no @JsonProperty of their own. Jackson links them to the annotated
    // field by the shared property name paymentRequired, so they still use the PaymentRequired
    // key.
    public boolean isPaymentRequired() {
        return paymentRequired;
    }

    public void setPaymentRequired(boolean paymentRequired) {
        this.paymentRequired = paymentRequired;
    }

    public double getReservationDeposit() {
        return reservationDeposit;
    }

    public void setReservationDeposit(double reservationDeposit) {
        this.reservationDeposit = reservationDeposit;
    }

    public boolean isShowArea() {
        return showArea;
    }

    public void setShowArea(boolean showArea) {
        this.showArea = showArea;
    }

    @JsonProperty("Statuses")
    public List<String> getStatuses() {
        return statuses;
    }

    @JsonProperty("Statuses")
    public void setStatuses(List<String> statuses) {
        this.statuses = statuses;
    }

    @JsonProperty("Validity")
    public Validity getValidity() {
        return validity;
    }

    @JsonProperty("Validity")
    public void setValidity(Validity validity) {
        this.validity = validity;
    }

    @JsonProperty("Guests")
    public Guests getGuests() {
        return guests;
    }

    @JsonProperty("Guests")
    public void setGuests(Guests guests) {
        this.guests = guests;
    }

    @JsonProperty("Areas")
    public List<String> getAreas() {
        return areas;
    }

    @JsonProperty("Areas")
    public void setAreas(List<String> areas) {
        this.areas = areas;
    }

    @JsonProperty("CalendarViewDetail")
    public CalendarViewDetail getCalendarViewDetail() {
        return calendarViewDetail;
    }

    @JsonProperty("CalendarViewDetail")
    public void setCalendarViewDetail(CalendarViewDetail calendarViewDetail) {
        this.calendarViewDetail = calendarViewDetail;
    }

    @JsonProperty("ActiveForNextDays")
    public Integer getActiveForNextDays() {
        return activeForNextDays;
    }

    @JsonProperty("ActiveForNextDays")
    public void setActiveForNextDays(Integer activeForNextDays) {
        this.activeForNextDays = activeForNextDays;
    }

    @JsonProperty("DisableDates")
    public List<String> getDisableDates() {
        return disableDates;
    }

    @JsonProperty("DisableDates")
    public void setDisableDates(List<String> disableDates) {
        this.disableDates = disableDates;
    }

    @JsonProperty("SlotsOffset")
    public Integer getSlotsOffset() {
        return slotsOffset;
    }

    @JsonProperty("SlotsOffset")
    public void setSlotsOffset(Integer slotsOffset) {
        this.slotsOffset = slotsOffset;
    }

    @JsonProperty("TimeSlots")
    public List<TimeSlot> getTimeSlots() {
        return timeSlots;
    }

    @JsonProperty("TimeSlots")
    public void setTimeSlots(List<TimeSlot> timeSlots) {
        this.timeSlots = timeSlots;
    }

    @JsonProperty("MarketingDetail")
    public MarketingDetail getMarketingDetail() {
        return marketingDetail;
    }

    @JsonProperty("MarketingDetail")
    public void setMarketingDetail(MarketingDetail marketingDetail) {
        this.marketingDetail = marketingDetail;
    }

    @JsonProperty("InfoDetail")
    public InfoDetail getInfoDetail() {
        return infoDetail;
    }

    @JsonProperty("InfoDetail")
    public void setInfoDetail(InfoDetail infoDetail) {
        this.infoDetail = infoDetail;
    }

    // Like the primitive accessors, these rely on the field annotation to keep the EmailConfig
    // key.
    public EmailConfig getEmailConfig() {
        return emailConfig;
    }

    public void setEmailConfig(EmailConfig emailConfig) {
        this.emailConfig = emailConfig;
    }

    @JsonAnyGetter
    public Map<String, java.lang.Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, java.lang.Object value) {
        this.additionalProperties.put(name, value);
    }

}
