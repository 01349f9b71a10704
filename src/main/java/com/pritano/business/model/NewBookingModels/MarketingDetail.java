/*
 * Maps the three listed keys to a String, a Boolean and a list of strings, and routes every other
 * key through the any-setter into additionalProperties, which the any-getter emits again on
 * output. @JsonPropertyOrder writes the declared keys in the order Message, MultipleSelection,
 * Channels.
 */
package com.pritano.business.model.NewBookingModels;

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
 * The marketing question of a booking: the message shown, whether several channels may be chosen,
 * and the channels offered.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Message",
        "MultipleSelection",
        "Channels"
})
public class MarketingDetail {

    @JsonProperty("Message")
    private String message;
    // A Boolean wrapper: null means the key was absent, which is not the same as false, and
    // unboxing null throws NullPointerException.
    @JsonProperty("MultipleSelection")
    private Boolean multipleSelection;
    // Starts as null, not as an empty list, so a config without Channels leaves it null and a loop
    // over it needs a null check first. The setter keeps the list it is given.
    @JsonProperty("Channels")
    private List<String> channels = null;
    @JsonIgnore
    private Map<String, java.lang.Object> additionalProperties = new HashMap<String, java.lang.Object>();

    @JsonProperty("Message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("Message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("MultipleSelection")
    public Boolean getMultipleSelection() {
        return multipleSelection;
    }

    @JsonProperty("MultipleSelection")
    public void setMultipleSelection(Boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    @JsonProperty("Channels")
    public List<String> getChannels() {
        return channels;
    }

    @JsonProperty("Channels")
    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    @JsonAnyGetter
    public Map<String, java.lang.Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, java.lang.Object value) {
        // A repeated key replaces the earlier value, as HashMap.put does.
        this.additionalProperties.put(name, value);
    }

}
