/*
 * Holds one map-key record: an id, a key string and a brand id, each bound by Jackson under its
 * annotation name. Only these three names have fields. The other names in the property-order list,
 * such as the creation, update and validity dates and the status, have no field here. When present
 * in the input they go into the side map through the any-setter and are written back from it.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
"GoogleMapKeysId",
"GoogleMapKeysObject",
"FK_BrandId_GoogleMapKeys",
"CreationDate_GoogleMapKeys",
"UpdateDate_GoogleMapKeys",
"ValidFrom_GoogleMapKeys",
"ValidTo_GoogleMapKeys",
"GoogleMapKeyStatus"
})
public class GoogleMapData {

@JsonProperty("GoogleMapKeysId")
private Integer googleMapKeysId;
// Keeps the key payload as an opaque string; nothing here parses or checks it.
@JsonProperty("GoogleMapKeysObject")
private String googleMapKeysObject;
@JsonProperty("FK_BrandId_GoogleMapKeys")
private Integer fkBrandIdGoogleMapKeys;
@JsonIgnore
private Map<String, Object> additionalProperties = new HashMap<String, Object>();

@JsonProperty("GoogleMapKeysId")
public Integer getGoogleMapKeysId() {
return googleMapKeysId;
}

// The annotation binds this setter to GoogleMapKeysId, so Jackson uses it to set googleMapKeysId
// whatever the method is called. Calling it directly sets the same field.
@JsonProperty("GoogleMapKeysId")
public void setHomeTemplate(Integer googleMapKeysId) {
this.googleMapKeysId = googleMapKeysId;
}

@JsonProperty("GoogleMapKeysObject")
public String getGoogleMapKeysObject() {
return googleMapKeysObject;
}

@JsonProperty("GoogleMapKeysObject")
public void setGoogleMapKeysObject(String googleMapKeysObject) {
this.googleMapKeysObject = googleMapKeysObject;
}

@JsonProperty("FK_BrandId_GoogleMapKeys")
public Integer getFkBrandIdGoogleMapKeys() {
return fkBrandIdGoogleMapKeys;
}

@JsonProperty("FK_BrandId_GoogleMapKeys")
public void setFkBrandIdGoogleMapKeys(Integer fkBrandIdGoogleMapKeys) {
this.fkBrandIdGoogleMapKeys = fkBrandIdGoogleMapKeys;
}

@JsonAnyGetter
public Map<String, Object> getAdditionalProperties() {
return this.additionalProperties;
}

// Receives every input key not bound above, including the date and status keys; for a repeated
// key, only the last value is kept.
@JsonAnySetter
public void setAdditionalProperty(String name, Object value) {
this.additionalProperties.put(name, value);
}

}
