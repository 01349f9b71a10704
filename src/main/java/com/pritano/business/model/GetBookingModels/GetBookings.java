/*
 * Groups bookings into six lists keyed by outcome, each holding BookingInfoModel entries that
 * Jackson fills from a JSON array under the matching key. Lists start null, and with NON_NULL a
 * category missing from the input is also missing from the output, while an empty array stays as
 * []. Unknown top-level keys go to the extra-properties map.
 */
package com.pritano.business.model.GetBookingModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Requested",
        "Booked",
        "Declined",
        "Cancelled",
        "Show",
        "NoShow",
})
public class GetBookings {

    @JsonProperty("Requested")
    private List<BookingInfoModel> requested = null;
    @JsonProperty("Booked")
    private List<BookingInfoModel> booked = null;
    @JsonProperty("Declined")
    private List<BookingInfoModel> declined = null;
    @JsonProperty("Cancelled")
    private List<BookingInfoModel> cancelled = null;
    @JsonProperty("Show")
    private List<BookingInfoModel> show = null;
    // The Java name noSHow differs in case from its key. The field's @JsonProperty fixes the key
    // to NoShow, and the unannotated getNoSHow and setNoSHow pair joins it through the shared
    // implicit name.
    @JsonProperty("NoShow")
    private List<BookingInfoModel> noSHow = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Requested")
    public List<BookingInfoModel> getRequested() {
        return requested;
    }

    @JsonProperty("Requested")
    public void setRequested(List<BookingInfoModel> requested) {
        this.requested = requested;
    }

    @JsonProperty("Booked")
    public List<BookingInfoModel> getBooked() {
        return booked;
    }

    @JsonProperty("Booked")
    public void setBooked(List<BookingInfoModel> booked) {
        this.booked = booked;
    }

    @JsonProperty("Declined")
    public List<BookingInfoModel> getDeclined() {
        return declined;
    }

    @JsonProperty("Declined")
    public void setDeclined(List<BookingInfoModel> declined) {
        this.declined = declined;
    }

    @JsonProperty("Cancelled")
    public List<BookingInfoModel> getCancelled() {
        return cancelled;
    }

    @JsonProperty("Cancelled")
    public void setCancelled(List<BookingInfoModel> cancelled) {
        this.cancelled = cancelled;
    }

    // Neither this pair nor the Show pair below carries an annotation; each binds to its field's
    // key by matching the field name, so renaming only one side would break the link.
    public List<BookingInfoModel> getNoSHow() {
        return noSHow;
    }

    public void setNoSHow(List<BookingInfoModel> noSHow) {
        this.noSHow = noSHow;
    }

    public List<BookingInfoModel> getShow() {
        return show;
    }

    public void setShow(List<BookingInfoModel> show) {
        this.show = show;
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
