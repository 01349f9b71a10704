/*
 * Jackson reads the answer into two typed lists, binding each element as a Requested or an
 * Accepted. Any other top-level key is kept in additionalProperties as plain maps, lists or
 * scalars. When the answer is written back, null lists are left out, "Requested" comes before
 * "Accepted", and the extra keys are written beside them.
 */
package com.pritano.business.model.AutoRefreshOrderModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The whole answer of /api/Order/GetOrdersInfo: the requested and the accepted orders. Its Info part
 * is kept in additionalProperties.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Requested",
        "Accepted"
})
public class AutoRefreshOrderModel {

    // This stays null, not empty, when the answer has no "Requested" key, so check it before
    // iterating.
    @JsonProperty("Requested")
    private List<Requested> requested = null;
    @JsonProperty("Accepted")
    private List<Accepted> accepted = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Requested")
    public List<Requested> getRequested() {
        return requested;
    }

    @JsonProperty("Requested")
    public void setRequested(List<Requested> requested) {
        this.requested = requested;
    }

    @JsonProperty("Accepted")
    public List<Accepted> getAccepted() {
        return accepted;
    }

    @JsonProperty("Accepted")
    public void setAccepted(List<Accepted> accepted) {
        this.accepted = accepted;
    }

    // This returns the live map, so a caller's changes to it appear in the next write.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
