/*
 * Wraps one landing-template response in three parts: merchant data, template data and a list of
 * map-key records. Jackson fills these from the keys MerchantData, TemplateData and GoogleMapData
 * and writes them back in that order. Null parts are left out of the output, and unknown keys are
 * kept in a side map and written back as they were read.
 */
package com.pritano.business.model.LandingTemplateModels;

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
"MerchantData",
"TemplateData",
"GoogleMapData"
})
public class GetLandingTemplate {

    @JsonProperty("MerchantData")
    private MerchantData merchantData;
    @JsonProperty("TemplateData")
    private TemplateData templateData;
    // Starts null rather than empty. When the GoogleMapData key is absent, it is omitted on
    // output, and callers must check for null before iterating.
    @JsonProperty("GoogleMapData")
    private List<GoogleMapData> googleMapData = null;
    // Starts empty so the any-setter can always put into it; @JsonIgnore keeps the map itself from
    // appearing as a property.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("MerchantData")
    public MerchantData getMerchantData() {
        return merchantData;
    }

    @JsonProperty("MerchantData")
    public void setMerchantData(MerchantData merchantData) {
        this.merchantData = merchantData;
    }

    @JsonProperty("TemplateData")
    public TemplateData getTemplateData() {
        return templateData;
    }

    @JsonProperty("TemplateData")
    public void setTemplateData(TemplateData templateData) {
        this.templateData = templateData;
    }

    @JsonProperty("GoogleMapData")
    public List<GoogleMapData> getGoogleMapData() {
        return googleMapData;
    }

    @JsonProperty("GoogleMapData")
    public void setGoogleMapData(List<GoogleMapData> googleMapData) {
        this.googleMapData = googleMapData;
    }

    // Returns the live map, so additions made through it are serialised. Repeated unknown keys
    // passed to setAdditionalProperty overwrite earlier values.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
