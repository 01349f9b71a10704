/*
 * Binds one address of a postcode lookup: each snake_case key is mapped onto a camelCase field by
 * an explicit @JsonProperty. Any key outside the nine is kept in additionalProperties, and on
 * writing the nine come out in the @JsonPropertyOrder order. Only null parts are left out; an
 * empty-string part is still written as an empty value.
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
 * One address of a postcode lookup (the "addresses" list of /api/CustomerAddress/getAddress). The keys
 * are the lower-case, underscore-separated names of the address lookup the server passes through.
 * Every part may be null or empty.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "building_number",
        "building_name",
        "sub_building_name",
        "thoroughfare",
        "town_or_city",
        "district",
        "locality",
        "county",
        "country"
})
public class MergedCustomerAddressModel {

    // The explicit names are what tie the snake_case keys to these fields. Without them Jackson
    // would use the Java names, such as buildingNumber, and the lookup's keys would fall through
    // to additionalProperties instead.
    @JsonProperty("building_number")
    private String buildingNumber;
    @JsonProperty("building_name")
    private String buildingName;
    @JsonProperty("sub_building_name")
    private String subBuildingName;
    // thoroughfare and the later single-word keys already match their field names, but they still
    // carry @JsonProperty so all nine bind the same way.
    @JsonProperty("thoroughfare")
    private String thoroughfare;
    // town_or_city keeps its underscores in JSON while the field is townOrCity; renaming either
    // side alone breaks the binding.
    @JsonProperty("town_or_city")
    private String townOrCity;
    @JsonProperty("district")
    private String district;
    @JsonProperty("locality")
    private String locality;
    @JsonProperty("county")
    private String county;
    @JsonProperty("country")
    private String country;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Held as a String, so whatever text the lookup sends is kept as is; nothing converts it to a
    // number.
    @JsonProperty("building_number")
    public String getBuildingNumber() {
        return buildingNumber;
    }

    @JsonProperty("building_number")
    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    @JsonProperty("building_name")
    public String getBuildingName() {
        return buildingName;
    }

    @JsonProperty("building_name")
    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    @JsonProperty("sub_building_name")
    public String getSubBuildingName() {
        return subBuildingName;
    }

    @JsonProperty("sub_building_name")
    public void setSubBuildingName(String subBuildingName) {
        this.subBuildingName = subBuildingName;
    }

    @JsonProperty("thoroughfare")
    public String getThoroughfare() {
        return thoroughfare;
    }

    @JsonProperty("thoroughfare")
    public void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }

    @JsonProperty("town_or_city")
    public String getTownOrCity() {
        return townOrCity;
    }

    @JsonProperty("town_or_city")
    public void setTownOrCity(String townOrCity) {
        this.townOrCity = townOrCity;
    }

    @JsonProperty("district")
    public String getDistrict() {
        return district;
    }

    @JsonProperty("district")
    public void setDistrict(String district) {
        this.district = district;
    }

    @JsonProperty("locality")
    public String getLocality() {
        return locality;
    }

    @JsonProperty("locality")
    public void setLocality(String locality) {
        this.locality = locality;
    }

    @JsonProperty("county")
    public String getCounty() {
        return county;
    }

    @JsonProperty("county")
    public void setCounty(String county) {
        this.county = county;
    }

    @JsonProperty("country")
    public String getCountry() {
        return country;
    }

    @JsonProperty("country")
    public void setCountry(String country) {
        this.country = country;
    }

    // The any-getter returns the same map the any-setter fills, so a caller can read a lookup key
    // not modelled here by its snake_case name.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Keys are stored exactly as they arrive, with no change to case or underscores.
        this.additionalProperties.put(name, value);
    }

}
