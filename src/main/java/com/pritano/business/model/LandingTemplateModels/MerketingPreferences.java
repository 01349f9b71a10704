/*
 * Carries a brand's marketing opt-in flags for email, SMS and push notifications, which Jackson
 * binds to and from JSON under the capitalized keys in the property order. Getters and setters
 * share each field's key, and unknown keys are kept in a map and written back so they survive a
 * round trip.
 */
package com.pritano.business.model.LandingTemplateModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * Null flags are omitted on output, so a flag missing from the input is not written back as false
 * or null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "IsMarketingEmail",
        "IsMarketingSms",
        "IsMarketingPushNotification",
        "FK_BrandId"
})
public class MerketingPreferences {

    @JsonProperty("Id")
    private Integer id;
    // Using Boolean rather than boolean allows three states: true, false, and not given.
    @JsonProperty("IsMarketingEmail")
    private Boolean isMarketingEmail;
    @JsonProperty("IsMarketingSms")
    private Boolean isMarketingSms;
    @JsonProperty("IsMarketingPushNotification")
    private Boolean isMarketingPushNotification;
    // Only an integer is stored for the brand link; no nested brand object is held here.
    @JsonProperty("FK_BrandId")
    private Integer fKBrandId;
    // Unknown keys collect in this HashMap, so their output order is not fixed.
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

    @JsonProperty("IsMarketingEmail")
    public Boolean getIsMarketingEmail() {
        return isMarketingEmail;
    }

    @JsonProperty("IsMarketingEmail")
    public void setIsMarketingEmail(Boolean isMarketingEmail) {
        this.isMarketingEmail = isMarketingEmail;
    }

    @JsonProperty("IsMarketingSms")
    public Boolean getIsMarketingSms() {
        return isMarketingSms;
    }

    @JsonProperty("IsMarketingSms")
    public void setIsMarketingSms(Boolean isMarketingSms) {
        this.isMarketingSms = isMarketingSms;
    }

    @JsonProperty("IsMarketingPushNotification")
    public Boolean getIsMarketingPushNotification() {
        return isMarketingPushNotification;
    }

    @JsonProperty("IsMarketingPushNotification")
    public void setIsMarketingPushNotification(Boolean isMarketingPushNotification) {
        this.isMarketingPushNotification = isMarketingPushNotification;
    }

    @JsonProperty("FK_BrandId")
    public Integer getFKBrandId() {
        return fKBrandId;
    }

    @JsonProperty("FK_BrandId")
    public void setFKBrandId(Integer fKBrandId) {
        this.fKBrandId = fKBrandId;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // If an unknown key appears twice, only the last value is kept.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
