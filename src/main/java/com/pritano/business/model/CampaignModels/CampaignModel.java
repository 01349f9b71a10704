/*
 * Binds one campaign object of the campaign list. Its scalar fields are held directly, and Type,
 * Channel and Deal are bound as nested objects of their own classes. Jackson fills the fields
 * through the @JsonProperty setters and keeps any key not named here in additionalProperties. On
 * writing, everything comes out in the @JsonPropertyOrder order, with the extra keys flattened in
 * at the top level. Null fields, nested ones included, are left out, so a campaign without a Deal
 * produces no Deal key rather than a null.
 */
package com.pritano.business.model.CampaignModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.DiscountModels.Deal;

import java.util.HashMap;
import java.util.Map;

/**
 * One campaign of the campaign list, with its type, channel and the deal it offers. Not the plain
 * model.CampaignModel.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "Title",
        "Description",
        "Image",
        "ValidFrom",
        "ValidTo",
        "WebLink",
        "Status",
        "Tag",
        "OrderCount",
        "Type",
        "Channel",
        "Deal"
})
public class CampaignModel {

    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("Title")
    private String title;
    @JsonProperty("Description")
    private String description;
    @JsonProperty("Image")
    private String image;
    // ValidFrom and ValidTo are held as the strings sent, and no date parsing happens here.
    // Comparing or sorting them is left to callers and depends on the string format.
    @JsonProperty("ValidFrom")
    private String validFrom;
    @JsonProperty("ValidTo")
    private String validTo;
    @JsonProperty("WebLink")
    private String webLink;
    // Status is a Boolean, so it can be true, false or null. A null status is left out on writing,
    // and callers testing it must guard against unboxing null.
    @JsonProperty("Status")
    private Boolean status;
    @JsonProperty("Tag")
    private String tag;
    // Integer, so a missing OrderCount stays null instead of 0.
    @JsonProperty("OrderCount")
    private Integer orderCount;
    // Read from a nested object with its own Title key, not from a plain string; the same holds
    // for Channel below.
    @JsonProperty("Type")
    private Type type;
    @JsonProperty("Channel")
    private Channel channel;
    @JsonProperty("Deal")
    private Deal deal;
    // Kept out of the named properties so the map is not written as a key of its own.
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

    @JsonProperty("Title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("Title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("Description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("Description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("Image")
    public String getImage() {
        return image;
    }

    @JsonProperty("Image")
    public void setImage(String image) {
        this.image = image;
    }

    @JsonProperty("ValidFrom")
    public String getValidFrom() {
        return validFrom;
    }

    @JsonProperty("ValidFrom")
    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    @JsonProperty("ValidTo")
    public String getValidTo() {
        return validTo;
    }

    @JsonProperty("ValidTo")
    public void setValidTo(String validTo) {
        this.validTo = validTo;
    }

    @JsonProperty("WebLink")
    public String getWebLink() {
        return webLink;
    }

    @JsonProperty("WebLink")
    public void setWebLink(String webLink) {
        this.webLink = webLink;
    }

    @JsonProperty("Status")
    public Boolean getStatus() {
        return status;
    }

    @JsonProperty("Status")
    public void setStatus(Boolean status) {
        this.status = status;
    }

    @JsonProperty("Tag")
    public String getTag() {
        return tag;
    }

    @JsonProperty("Tag")
    public void setTag(String tag) {
        this.tag = tag;
    }

    @JsonProperty("OrderCount")
    public Integer getOrderCount() {
        return orderCount;
    }

    @JsonProperty("OrderCount")
    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    @JsonProperty("Type")
    public Type getType() {
        return type;
    }

    @JsonProperty("Type")
    public void setType(Type type) {
        this.type = type;
    }

    @JsonProperty("Channel")
    public Channel getChannel() {
        return channel;
    }

    @JsonProperty("Channel")
    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @JsonProperty("Deal")
    public Deal getDeal() {
        return deal;
    }

    @JsonProperty("Deal")
    public void setDeal(Deal deal) {
        this.deal = deal;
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
