/*
 * Holds a terms-and-conditions block and a notice block, each made of a visibility flag plus its
 * text, bound by Jackson to PascalCase JSON keys and written in a fixed order. Undeclared keys go
 * into a side map through the any-setter and are written back flat by the any-getter, and null
 * fields are omitted from output.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "ShowTermsAndConditions",
        "TermsAndConditionsText",
        "ShowNotice",
        "NoticeText"
})
public class TermsAndConditionsDetails {

    // Boolean wrapper rather than boolean, so a missing key stays null and is left out of output;
    // callers that unbox it to boolean get a NullPointerException when it is null.
    @JsonProperty("ShowTermsAndConditions")
    private Boolean showTermsAndConditions;
    // Stored exactly as received; nothing here links the text to its flag, so text may be present
    // while ShowTermsAndConditions is false or null, and the same holds for NoticeText and
    // ShowNotice.
    @JsonProperty("TermsAndConditionsText")
    private String termsAndConditionsText;
    @JsonProperty("ShowNotice")
    private Boolean showNotice;
    @JsonProperty("NoticeText")
    private String noticeText;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ShowTermsAndConditions")
    public Boolean getShowTermsAndConditions() {
        return showTermsAndConditions;
    }

    @JsonProperty("ShowTermsAndConditions")
    public void setShowTermsAndConditions(Boolean showTermsAndConditions) {
        this.showTermsAndConditions = showTermsAndConditions;
    }

    @JsonProperty("TermsAndConditionsText")
    public String getTermsAndConditionsText() {
        return termsAndConditionsText;
    }

    @JsonProperty("TermsAndConditionsText")
    public void setTermsAndConditionsText(String termsAndConditionsText) {
        this.termsAndConditionsText = termsAndConditionsText;
    }

    @JsonProperty("ShowNotice")
    public Boolean getShowNotice() {
        return showNotice;
    }

    @JsonProperty("ShowNotice")
    public void setShowNotice(Boolean showNotice) {
        this.showNotice = showNotice;
    }

    @JsonProperty("NoticeText")
    public String getNoticeText() {
        return noticeText;
    }

    @JsonProperty("NoticeText")
    public void setNoticeText(String noticeText) {
        this.noticeText = noticeText;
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
