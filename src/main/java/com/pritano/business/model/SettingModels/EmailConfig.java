/*
 * Carries the e-mail part of the reservation settings: six status flags, a note, a merchant
 * address, several link strings and an EncourageText string. Jackson reads each key into the
 * matching field and keeps unknown keys in the extra map. It writes the listed keys in the
 * declared order, skipping nulls, and then the extras. The class only stores values and does no
 * formatting or sending.
 */
package com.pritano.business.model.SettingModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Property order affects only the written JSON; reading accepts the keys in any order.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Requested",
        "Booked",
        "Declined",
        "Cancelled",
        "Show",
        "NoShow",
        "EmailNote",
        "MerchantEmail",
        "ReviewLink",
        "CustomerPortalLink",
        "RescheduleLink",
        "CancelLink",
        "EncourageText",
        "AppStoreLink",
        "PlayStoreLink"
})
public class EmailConfig {

    // The six status flags are Boolean, so each can be true, false or null. A null flag is left
    // out on output, and code reading it must treat null apart from false to avoid a
    // NullPointerException on unboxing.
    @JsonProperty("Requested")
    private Boolean requested;
    @JsonProperty("Booked")
    private Boolean booked;
    @JsonProperty("Declined")
    private Boolean declined;
    @JsonProperty("Cancelled")
    private Boolean cancelled;
    @JsonProperty("Show")
    private Boolean show;
    @JsonProperty("NoShow")
    private Boolean noShow;
    // String fields are stored exactly as received, including empty strings and surrounding
    // whitespace; an empty string is not null, so NON_NULL still writes it.
    @JsonProperty("EmailNote")
    private String emailNote;
    // No check is made that this holds a well-formed address; the setter accepts any string, or
    // null.
    @JsonProperty("MerchantEmail")
    private String merchantEmail;
    // The link fields are plain strings, not URL objects, so Jackson does no parsing and a
    // malformed link is kept unchanged.
    @JsonProperty("ReviewLink")
    private String reviewLink;
    @JsonProperty("CustomerPortalLink")
    private String customerPortalLink;
    @JsonProperty("RescheduleLink")
    private String rescheduleLink;
    @JsonProperty("CancelLink")
    private String cancelLink;
    @JsonProperty("EncourageText")
    private String encourageText;
    @JsonProperty("AppStoreLink")
    private String appStoreLink;
    // Like the other link fields, this may be null, empty or absent independently of the others;
    // nothing ties it to AppStoreLink.
    @JsonProperty("PlayStoreLink")
    private String playStoreLink;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Requested")
    public Boolean getRequested() {
        return requested;
    }

    @JsonProperty("Requested")
    public void setRequested(Boolean requested) {
        this.requested = requested;
    }

    @JsonProperty("Booked")
    public Boolean getBooked() {
        return booked;
    }

    @JsonProperty("Booked")
    public void setBooked(Boolean booked) {
        this.booked = booked;
    }

    @JsonProperty("Declined")
    public Boolean getDeclined() {
        return declined;
    }

    @JsonProperty("Declined")
    public void setDeclined(Boolean declined) {
        this.declined = declined;
    }

    @JsonProperty("Cancelled")
    public Boolean getCancelled() {
        return cancelled;
    }

    @JsonProperty("Cancelled")
    public void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    @JsonProperty("Show")
    public Boolean getShow() {
        return show;
    }

    @JsonProperty("Show")
    public void setShow(Boolean show) {
        this.show = show;
    }

    @JsonProperty("NoShow")
    public Boolean getNoShow() {
        return noShow;
    }

    @JsonProperty("NoShow")
    public void setNoShow(Boolean noShow) {
        this.noShow = noShow;
    }

    @JsonProperty("EmailNote")
    public String getEmailNote() {
        return emailNote;
    }

    @JsonProperty("EmailNote")
    public void setEmailNote(String emailNote) {
        this.emailNote = emailNote;
    }

    @JsonProperty("MerchantEmail")
    public String getMerchantEmail() {
        return merchantEmail;
    }

    @JsonProperty("MerchantEmail")
    public void setMerchantEmail(String merchantEmail) {
        this.merchantEmail = merchantEmail;
    }

    @JsonProperty("ReviewLink")
    public String getReviewLink() {
        return reviewLink;
    }

    @JsonProperty("ReviewLink")
    public void setReviewLink(String reviewLink) {
        this.reviewLink = reviewLink;
    }

    @JsonProperty("CustomerPortalLink")
    public String getCustomerPortalLink() {
        return customerPortalLink;
    }

    @JsonProperty("CustomerPortalLink")
    public void setCustomerPortalLink(String customerPortalLink) {
        this.customerPortalLink = customerPortalLink;
    }

    @JsonProperty("RescheduleLink")
    public String getRescheduleLink() {
        return rescheduleLink;
    }

    @JsonProperty("RescheduleLink")
    public void setRescheduleLink(String rescheduleLink) {
        this.rescheduleLink = rescheduleLink;
    }

    @JsonProperty("CancelLink")
    public String getCancelLink() {
        return cancelLink;
    }

    @JsonProperty("CancelLink")
    public void setCancelLink(String cancelLink) {
        this.cancelLink = cancelLink;
    }

    @JsonProperty("EncourageText")
    public String getEncourageText() {
        return encourageText;
    }

    @JsonProperty("EncourageText")
    public void setEncourageText(String encourageText) {
        this.encourageText = encourageText;
    }

    @JsonProperty("AppStoreLink")
    public String getAppStoreLink() {
        return appStoreLink;
    }

    @JsonProperty("AppStoreLink")
    public void setAppStoreLink(String appStoreLink) {
        this.appStoreLink = appStoreLink;
    }

    @JsonProperty("PlayStoreLink")
    public String getPlayStoreLink() {
        return playStoreLink;
    }

    @JsonProperty("PlayStoreLink")
    public void setPlayStoreLink(String playStoreLink) {
        this.playStoreLink = playStoreLink;
    }

    // Exposes the live backing map rather than a copy, so changes made through it appear in later
    // serialisation of this object.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives every key Jackson does not match to a declared property, such as a new flag added
    // to the payload, so the key is kept rather than causing an unknown-property failure.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
