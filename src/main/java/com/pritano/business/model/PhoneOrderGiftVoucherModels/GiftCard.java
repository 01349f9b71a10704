/*
 * Maps a gift card record to and from JSON. It carries the card's code, message and design link,
 * the ids of its sender, account and channel, and nested objects of those types under "Sender" and
 * "Channel". It can be built empty, which is the constructor Jackson uses before calling the
 * annotated setters, or filled in one call through the all-arguments constructor. Unrecognised
 * keys are kept in additionalProperties and written back out, and null fields are omitted.
 */
package com.pritano.business.model.PhoneOrderGiftVoucherModels;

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

    // Neither constructor sets this map, so it always starts empty. It fills only through
    // setAdditionalProperty or through the map returned by getAdditionalProperties.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("Code")
    private String code;
    @JsonProperty("Message")
    private String message;
    @JsonProperty("DesignUrl")
    private String designUrl;
    // SenderId and the Sender object are stored independently. Setting one never updates the
    // other, so the two can disagree.
    @JsonProperty("SenderId")
    private Integer senderId;
    @JsonProperty("FK_AccountId")
    private Integer fKAccountId;
    @JsonProperty("FK_ChannelId")
    private Integer fKChannelId;
    @JsonProperty("Sender")
    private Sender sender;
    @JsonProperty("Channel")
    private Channel channel;

    // Jackson needs this no-argument constructor to instantiate the class, because the other
    // constructor carries no creator annotation.
    public GiftCard() {
    }

    // Assigns each argument as given, with no null checks. The Sender and Channel references are
    // stored directly, so the caller and this object share those instances.
    public GiftCard(Integer id, String code, String message, String designUrl, Integer senderId, Integer fKAccountId, Integer fKChannelId, Sender sender, Channel channel) {
        super();
        this.id = id;
        this.code = code;
        this.message = message;
        this.designUrl = designUrl;
        this.senderId = senderId;
        this.fKAccountId = fKAccountId;
        this.fKChannelId = fKChannelId;
        this.sender = sender;
        this.channel = channel;
    }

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
    public Integer getFKChannelId() {
        return fKChannelId;
    }

    @JsonProperty("FK_ChannelId")
    public void setFKChannelId(Integer fKChannelId) {
        this.fKChannelId = fKChannelId;
    }

    @JsonProperty("Sender")
    public Sender getSender() {
        return sender;
    }

    @JsonProperty("Sender")
    public void setSender(Sender sender) {
        this.sender = sender;
    }

    @JsonProperty("Channel")
    public Channel getChannel() {
        return channel;
    }

    @JsonProperty("Channel")
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    // Hands out the live map rather than a copy, so changes the caller makes to it alter later
    // output.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A later put with the same name replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
