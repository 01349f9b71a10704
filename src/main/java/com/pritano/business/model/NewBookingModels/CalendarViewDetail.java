/*
 * Carries a StartAt and EndAt pair as plain strings mapped by Jackson, with no parsing or ordering
 * check between them. Unknown JSON keys are kept in additionalProperties and written back out, and
 * null fields are left out of the output.
 */
package com.pritano.business.model.NewBookingModels;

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
        "StartAt",
        "EndAt"
})
public class CalendarViewDetail {

    @JsonProperty("StartAt")
    private String startAt;
    @JsonProperty("EndAt")
    private String endAt;
    // Created up front for the any-setter and hidden from Jackson so its entries are written flat.
    @JsonIgnore
    private Map<String, java.lang.Object> additionalProperties = new HashMap<String, java.lang.Object>();

    @JsonProperty("StartAt")
    public String getStartAt() {
        return startAt;
    }

    @JsonProperty("StartAt")
    public void setStartAt(String startAt) {
        this.startAt = startAt;
    }

    @JsonProperty("EndAt")
    public String getEndAt() {
        return endAt;
    }

    @JsonProperty("EndAt")
    public void setEndAt(String endAt) {
        this.endAt = endAt;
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
