/*
 * Binds one saved address: Address, Postcode, Latitude, Longitude and AddressDescription map onto
 * fields through @JsonProperty, and any other key is kept in additionalProperties. On writing, the
 * five are emitted in that order, with null ones left out.
 */
package com.pritano.business.model.Customer;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * A customer's saved address: the address line, postcode, coordinates and the description (a JSON
 * text of the address parts). Latitude and longitude are Doubles, so a missing one stays null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Address",
        "Postcode",
        "Latitude",
        "Longitude",
        "AddressDescription"
})
public class CustomerAddress {

    @JsonProperty("Address")
    private String address;
    @JsonProperty("Postcode")
    private String postcode;
    @JsonProperty("Latitude")
    private Double latitude;
    @JsonProperty("Longitude")
    private Double longitude;
    // Held as a plain string, and nothing here parses the address parts out of it. On writing it
    // goes out as one quoted string value, not as a nested object.
    @JsonProperty("AddressDescription")
    private String addressDescription;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("Address")
    public String getAddress() {
        return address;
    }

    @JsonProperty("Address")
    public void setAddress(String address) {
        this.address = address;
    }

    @JsonProperty("Postcode")
    public String getPostcode() {
        return postcode;
    }

    @JsonProperty("Postcode")
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    // Returns the boxed value; assigning it to a double without a null check throws a
    // NullPointerException when the coordinate was absent.
    @JsonProperty("Latitude")
    public Double getLatitude() {
        return latitude;
    }

    @JsonProperty("Latitude")
    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @JsonProperty("Longitude")
    public Double getLongitude() {
        return longitude;
    }

    @JsonProperty("Longitude")
    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    @JsonProperty("AddressDescription")
    public String getAddressDescription() {
        return addressDescription;
    }

    @JsonProperty("AddressDescription")
    public void setAddressDescription(String addressDescription) {
        // Stored as given; no check is made that the text is valid JSON.
        this.addressDescription = addressDescription;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // The live map is returned, so entries added by a caller are written out beside the named
        // keys.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
