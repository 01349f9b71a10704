/*
 * Maps one JSON object of text fields, integer ids and two nested objects to Java, using Jackson
 * annotations on fields and accessors. The nested Sender and Channel are read and written through
 * CustomerModel and ChannelModel, so those classes' own mappings decide what the sub-objects
 * contain. The any-setter keeps unknown keys in a side map, and the any-getter writes them back on
 * output.
 */
package com.pritano.business.model.GiftCardModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.CustomerModel;

import java.util.HashMap;
import java.util.Map;

/**
 * With NON_NULL, an unset Sender or Channel is left out entirely instead of being written as null.
 * The order lists every declared key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Id",
    "Code",
    "Message",
    "DesignUrl",
    "SenderId",
    "FK_AccountId",
    "FK_ChannelId",
    "Sender",
    "Channel"
})
public class GiftCard {

    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("Code")
    private String code;
    @JsonProperty("Message")
    private String message;
    @JsonProperty("DesignUrl")
    private String designUrl;
    // SenderId and the nested Sender are separate keys. Nothing here keeps them in step, so
    // setting one does not change the other.
    @JsonProperty("SenderId")
    private Integer senderId;
    @JsonProperty("FK_AccountId")
    private Integer fKAccountId;
    // The explicit JsonProperty ties this field and its underscored accessors to the FK_ChannelId
    // key. Renaming the field or the accessors leaves the JSON name unchanged.
    @JsonProperty("FK_ChannelId")
    private Integer FK_ChannelId;
    @JsonProperty("Sender")
    private CustomerModel sender;
    @JsonProperty("Channel")
    private ChannelModel channel;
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

    @JsonProperty("Code")
    public String getCode() {
        return code;
    }

    @JsonProperty("Code")
    public void setCode(String code) {
        this.code = code;
    }

    @JsonProperty("Message")
    public String getMessage() {
        return message;
    }

    @JsonProperty("Message")
    public void setMessage(String message) {
        this.message = message;
    }

    @JsonProperty("DesignUrl")
    public String getDesignUrl() {
        return designUrl;
    }

    @JsonProperty("DesignUrl")
    public void setDesignUrl(String designUrl) {
        this.designUrl = designUrl;
    }

    @JsonProperty("SenderId")
    public Integer getSenderId() {
        return senderId;
    }

    @JsonProperty("SenderId")
    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    @JsonProperty("FK_AccountId")
    public Integer getFKAccountId() {
        return fKAccountId;
    }

    @JsonProperty("FK_AccountId")
    public void setFKAccountId(Integer fKAccountId) {
        this.fKAccountId = fKAccountId;
    }

    @JsonProperty("FK_ChannelId")
    public Integer getFK_ChannelId() {
        return FK_ChannelId;
    }

    @JsonProperty("FK_ChannelId")
    public void setFK_ChannelId(Integer FK_ChannelId) {
        this.FK_ChannelId = FK_ChannelId;
    }

    @JsonProperty("Sender")
    public CustomerModel getSender() {
        return sender;
    }

    @JsonProperty("Sender")
    public void setSender(CustomerModel sender) {
        this.sender = sender;
    }

    @JsonProperty("Channel")
    public ChannelModel getChannel() {
        return channel;
    }

    @JsonProperty("Channel")
    public void setChannel(ChannelModel channel) {
        this.channel = channel;
    }

    // Returns the live map, not a copy, so a caller's changes show up in the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called for each unrecognised top-level key, and a duplicate key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
