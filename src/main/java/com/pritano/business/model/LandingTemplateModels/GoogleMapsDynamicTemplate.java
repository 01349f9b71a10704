/*
 * Holds the map-related settings of a landing template as a Jackson data-binding bean. Each of the
 * seventeen named JSON keys is bound to one private field through a getter/setter pair that
 * carries the same @JsonProperty name. Any other key is routed into an insertion-ordered map. When
 * reading, Jackson calls the matching setter for each known key and setAdditionalProperty for the
 * rest. When writing, it emits the non-null known fields in the declared order, then the stored
 * extra entries as top-level keys. No method reads another field, so the setters can run in any
 * order.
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
@JsonPropertyOrder({
        "GoogleMapsEnabledOnOrderDetail",
        "GoogleMapsScrollEnabled",
        "GoogleMapsZoomEnabled",
        "GoogleMapsRotateEnabled",
        "GoogleMapsAlternativeRouteEnabled",
        "GoogleMapsDetailRedirectionEnabled",
        "GoogleMapsSearchBarEnabled",
        "GoogleMapsLocationSearchByGoogle",
        "GoogleMapsSourceMarkerIcon",
        "GoogleMapsDestinationMarkerIcon",
        "GoogleMapsSourceLabel",
        "GoogleMapsDestinationLabel",
        "GoogleMapsDistanceLimit",
        "GoogleMapsAlternativeRouteColor",
        "GoogleMapsViewType",
        "GoogleMapsSearchHintSource",
        "GoogleMapsSearchHintDestination"
})
public class GoogleMapsDynamicTemplate {

    // The flags use boxed Boolean so that three states survive a round trip: true, false and not
    // set (null). Code that unboxes one of these getters into a primitive boolean throws
    // NullPointerException when the key was missing.
    @JsonProperty("GoogleMapsEnabledOnOrderDetail")
    private Boolean googleMapsEnabledOnOrderDetail;
    @JsonProperty("GoogleMapsScrollEnabled")
    private Boolean googleMapsScrollEnabled;
    @JsonProperty("GoogleMapsZoomEnabled")
    private Boolean googleMapsZoomEnabled;
    @JsonProperty("GoogleMapsRotateEnabled")
    private Boolean googleMapsRotateEnabled;
    @JsonProperty("GoogleMapsAlternativeRouteEnabled")
    private Boolean googleMapsAlternativeRouteEnabled;
    @JsonProperty("GoogleMapsDetailRedirectionEnabled")
    private Boolean googleMapsDetailRedirectionEnabled;
    @JsonProperty("GoogleMapsSearchBarEnabled")
    private Boolean googleMapsSearchBarEnabled;
    @JsonProperty("GoogleMapsLocationSearchByGoogle")
    private Boolean googleMapsLocationSearchByGoogle;
    // Marker icons, labels, colour, view type and search hints are kept as raw strings with no
    // format check here, so the getters return whatever text the JSON held, unchanged.
    @JsonProperty("GoogleMapsSourceMarkerIcon")
    private String googleMapsSourceMarkerIcon;
    @JsonProperty("GoogleMapsDestinationMarkerIcon")
    private String googleMapsDestinationMarkerIcon;
    @JsonProperty("GoogleMapsSourceLabel")
    private String googleMapsSourceLabel;
    @JsonProperty("GoogleMapsDestinationLabel")
    private String googleMapsDestinationLabel;
    // A JSON number for the distance limit is narrowed to float precision. 2.5 is kept exactly,
    // while 0.1 becomes the nearest float (about 0.100000001), which can show up when the value is
    // compared or re-serialized.
    @JsonProperty("GoogleMapsDistanceLimit")
    private Float googleMapsDistanceLimit;
    @JsonProperty("GoogleMapsAlternativeRouteColor")
    private String googleMapsAlternativeRouteColor;
    @JsonProperty("GoogleMapsViewType")
    private String googleMapsViewType;
    @JsonProperty("GoogleMapsSearchHintSource")
    private String googleMapsSearchHintSource;
    @JsonProperty("GoogleMapsSearchHintDestination")
    private String googleMapsSearchHintDestination;
    // Excluded from normal binding so it is not written as a nested "additionalProperties" object;
    // the any-getter below flattens its entries instead. LinkedHashMap keeps unknown keys in the
    // order they were read, so their output order matches their input order.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    // The JSON name on each accessor repeats the field's. Jackson merges field, getter and setter
    // into one property only while all three strings are identical, so a rename has to change all
    // of them and the order list.
    @JsonProperty("GoogleMapsEnabledOnOrderDetail")
    public Boolean getGoogleMapsEnabledOnOrderDetail() {
        return googleMapsEnabledOnOrderDetail;
    }

    @JsonProperty("GoogleMapsEnabledOnOrderDetail")
    public void setGoogleMapsEnabledOnOrderDetail(Boolean googleMapsEnabledOnOrderDetail) {
        this.googleMapsEnabledOnOrderDetail = googleMapsEnabledOnOrderDetail;
    }

    @JsonProperty("GoogleMapsScrollEnabled")
    public Boolean getGoogleMapsScrollEnabled() {
        return googleMapsScrollEnabled;
    }

    @JsonProperty("GoogleMapsScrollEnabled")
    public void setGoogleMapsScrollEnabled(Boolean googleMapsScrollEnabled) {
        this.googleMapsScrollEnabled = googleMapsScrollEnabled;
    }

    @JsonProperty("GoogleMapsZoomEnabled")
    public Boolean getGoogleMapsZoomEnabled() {
        return googleMapsZoomEnabled;
    }

    @JsonProperty("GoogleMapsZoomEnabled")
    public void setGoogleMapsZoomEnabled(Boolean googleMapsZoomEnabled) {
        this.googleMapsZoomEnabled = googleMapsZoomEnabled;
    }

    @JsonProperty("GoogleMapsRotateEnabled")
    public Boolean getGoogleMapsRotateEnabled() {
        return googleMapsRotateEnabled;
    }

    @JsonProperty("GoogleMapsRotateEnabled")
    public void setGoogleMapsRotateEnabled(Boolean googleMapsRotateEnabled) {
        this.googleMapsRotateEnabled = googleMapsRotateEnabled;
    }

    @JsonProperty("GoogleMapsAlternativeRouteEnabled")
    public Boolean getGoogleMapsAlternativeRouteEnabled() {
        return googleMapsAlternativeRouteEnabled;
    }

    @JsonProperty("GoogleMapsAlternativeRouteEnabled")
    public void setGoogleMapsAlternativeRouteEnabled(Boolean googleMapsAlternativeRouteEnabled) {
        this.googleMapsAlternativeRouteEnabled = googleMapsAlternativeRouteEnabled;
    }

    @JsonProperty("GoogleMapsDetailRedirectionEnabled")
    public Boolean getGoogleMapsDetailRedirectionEnabled() {
        return googleMapsDetailRedirectionEnabled;
    }

    @JsonProperty("GoogleMapsDetailRedirectionEnabled")
    public void setGoogleMapsDetailRedirectionEnabled(Boolean googleMapsDetailRedirectionEnabled) {
        this.googleMapsDetailRedirectionEnabled = googleMapsDetailRedirectionEnabled;
    }

    @JsonProperty("GoogleMapsSearchBarEnabled")
    public Boolean getGoogleMapsSearchBarEnabled() {
        return googleMapsSearchBarEnabled;
    }

    @JsonProperty("GoogleMapsSearchBarEnabled")
    public void setGoogleMapsSearchBarEnabled(Boolean googleMapsSearchBarEnabled) {
        this.googleMapsSearchBarEnabled = googleMapsSearchBarEnabled;
    }

    @JsonProperty("GoogleMapsLocationSearchByGoogle")
    public Boolean getGoogleMapsLocationSearchByGoogle() {
        return googleMapsLocationSearchByGoogle;
    }

    @JsonProperty("GoogleMapsLocationSearchByGoogle")
    public void setGoogleMapsLocationSearchByGoogle(Boolean googleMapsLocationSearchByGoogle) {
        this.googleMapsLocationSearchByGoogle = googleMapsLocationSearchByGoogle;
    }

    @JsonProperty("GoogleMapsSourceMarkerIcon")
    public String getGoogleMapsSourceMarkerIcon() {
        return googleMapsSourceMarkerIcon;
    }

    @JsonProperty("GoogleMapsSourceMarkerIcon")
    public void setGoogleMapsSourceMarkerIcon(String googleMapsSourceMarkerIcon) {
        this.googleMapsSourceMarkerIcon = googleMapsSourceMarkerIcon;
    }

    @JsonProperty("GoogleMapsDestinationMarkerIcon")
    public String getGoogleMapsDestinationMarkerIcon() {
        return googleMapsDestinationMarkerIcon;
    }

    @JsonProperty("GoogleMapsDestinationMarkerIcon")
    public void setGoogleMapsDestinationMarkerIcon(String googleMapsDestinationMarkerIcon) {
        this.googleMapsDestinationMarkerIcon = googleMapsDestinationMarkerIcon;
    }

    @JsonProperty("GoogleMapsSourceLabel")
    public String getGoogleMapsSourceLabel() {
        return googleMapsSourceLabel;
    }

    @JsonProperty("GoogleMapsSourceLabel")
    public void setGoogleMapsSourceLabel(String googleMapsSourceLabel) {
        this.googleMapsSourceLabel = googleMapsSourceLabel;
    }

    @JsonProperty("GoogleMapsDestinationLabel")
    public String getGoogleMapsDestinationLabel() {
        return googleMapsDestinationLabel;
    }

    @JsonProperty("GoogleMapsDestinationLabel")
    public void setGoogleMapsDestinationLabel(String googleMapsDestinationLabel) {
        this.googleMapsDestinationLabel = googleMapsDestinationLabel;
    }

    @JsonProperty("GoogleMapsDistanceLimit")
    public Float getGoogleMapsDistanceLimit() {
        return googleMapsDistanceLimit;
    }

    @JsonProperty("GoogleMapsDistanceLimit")
    public void setGoogleMapsDistanceLimit(Float googleMapsDistanceLimit) {
        this.googleMapsDistanceLimit = googleMapsDistanceLimit;
    }

    @JsonProperty("GoogleMapsAlternativeRouteColor")
    public String getGoogleMapsAlternativeRouteColor() {
        return googleMapsAlternativeRouteColor;
    }

    @JsonProperty("GoogleMapsAlternativeRouteColor")
    public void setGoogleMapsAlternativeRouteColor(String googleMapsAlternativeRouteColor) {
        this.googleMapsAlternativeRouteColor = googleMapsAlternativeRouteColor;
    }

    @JsonProperty("GoogleMapsViewType")
    public String getGoogleMapsViewType() {
        return googleMapsViewType;
    }

    @JsonProperty("GoogleMapsViewType")
    public void setGoogleMapsViewType(String googleMapsViewType) {
        this.googleMapsViewType = googleMapsViewType;
    }

    @JsonProperty("GoogleMapsSearchHintSource")
    public String getGoogleMapsSearchHintSource() {
        return googleMapsSearchHintSource;
    }

    @JsonProperty("GoogleMapsSearchHintSource")
    public void setGoogleMapsSearchHintSource(String googleMapsSearchHintSource) {
        this.googleMapsSearchHintSource = googleMapsSearchHintSource;
    }

    @JsonProperty("GoogleMapsSearchHintDestination")
    public String getGoogleMapsSearchHintDestination() {
        return googleMapsSearchHintDestination;
    }

    @JsonProperty("GoogleMapsSearchHintDestination")
    public void setGoogleMapsSearchHintDestination(String googleMapsSearchHintDestination) {
        this.googleMapsSearchHintDestination = googleMapsSearchHintDestination;
    }

    // Returns the live map rather than a copy, so entries a caller adds or removes here change
    // what is serialized next. Jackson writes these entries as sibling keys after the declared
    // properties; for example, input {"GoogleMapsZoomEnabled":true,"Foo":1} is written back as
    // {"GoogleMapsZoomEnabled":true,"Foo":1}.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives each JSON key that matched no declared property during deserialization. A repeated
    // name overwrites the earlier value because Map.put replaces it, and a null value is stored as
    // a mapping to null.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
