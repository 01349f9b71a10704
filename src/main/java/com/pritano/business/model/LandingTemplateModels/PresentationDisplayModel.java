/*
 * Describes whether a presentation display is on and whether it shows a single static image given
 * by a link, as Jackson binds it to and from JSON. Each getter and setter carries the same key as
 * its field, and unknown keys are kept and re-emitted.
 */
package com.pritano.business.model.LandingTemplateModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.LinkedHashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"IsPresentationEnabled", "IsPresentationDisplayStatic", "StaticDisplayImageLink"})
public class PresentationDisplayModel {

    @JsonProperty("IsPresentationEnabled")
    private Boolean isPresentationEnabled;
    @JsonProperty("IsPresentationDisplayStatic")
    private Boolean isPresentationDisplayStatic;
    @JsonProperty("StaticDisplayImageLink")
    private String staticDisplayImageLink;

    // LinkedHashMap keeps unknown keys in the order they were read, so re-serialized extras come
    // out in input order. The HashMap catch-alls in the sibling models do not keep that order.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    // The method name drops the Is prefix, but the annotation pins the JSON key to
    // IsPresentationEnabled, so renaming the method does not change the wire format.
    @JsonProperty("IsPresentationEnabled")
    public Boolean getPresentationEnabled() {
        return isPresentationEnabled;
    }

    @JsonProperty("IsPresentationEnabled")
    public void setPresentationEnabled(Boolean presentationEnabled) {
        isPresentationEnabled = presentationEnabled;
    }

    @JsonProperty("IsPresentationDisplayStatic")
    public Boolean getIsPresentationDisplayStatic() {
        return isPresentationDisplayStatic;
    }

    @JsonProperty("IsPresentationDisplayStatic")
    public void setIsPresentationDisplayStatic(Boolean isPresentationDisplayStatic) {
        this.isPresentationDisplayStatic = isPresentationDisplayStatic;
    }

    @JsonProperty("StaticDisplayImageLink")
    public String getStaticDisplayImageLink() {
        return staticDisplayImageLink;
    }

    // The link is stored as given; nothing here checks it or ties it to the static flag.
    @JsonProperty("StaticDisplayImageLink")
    public void setStaticDisplayImageLink(String staticDisplayImageLink) {
        this.staticDisplayImageLink = staticDisplayImageLink;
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
