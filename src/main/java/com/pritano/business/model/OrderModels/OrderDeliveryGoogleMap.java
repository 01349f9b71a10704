/*
 * Holds the map data for one delivery, keyed by OrderDeliveryId: an address string and two
 * coordinate pairs, destination and source, each as longitude and latitude. Jackson binds the six
 * named keys through the annotated accessors, skips nulls on output and writes them in the
 * declared order. Other keys go into a LinkedHashMap and are written back after them in the order
 * they were read.
 */
package com.pritano.business.model.OrderModels;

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
    "OrderDeliveryId",
    "GoogleMapAddress",
    "DestinationLongitude",
    "DestinationLatitude",
    "SourceLongitude",
    "SourceLatitude"
})
public class OrderDeliveryGoogleMap {

    @JsonProperty("OrderDeliveryId")
    private Integer orderDeliveryId;
    @JsonProperty("GoogleMapAddress")
    private String googleMapAddress;
    // Float keeps about seven significant digits; near a latitude of 51.5, neighbouring float
    // values are 2^-18 (about 0.0000038 degrees) apart, so a coordinate read from JSON is rounded
    // to that step.
    @JsonProperty("DestinationLongitude")
    private Float destinationLongitude;
    @JsonProperty("DestinationLatitude")
    private Float destinationLatitude;
    // Source and destination are separate pairs; nothing here computes a distance or route between
    // them.
    @JsonProperty("SourceLongitude")
    private Float sourceLongitude;
    @JsonProperty("SourceLatitude")
    private Float sourceLatitude;
    // A LinkedHashMap, unlike the HashMap in the sibling models, keeps unknown keys in insertion
    // order, so they come back out in the order Jackson met them.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new LinkedHashMap<>();

    @JsonProperty("OrderDeliveryId")
    public Integer getOrderDeliveryId() {
        return orderDeliveryId;
    }

    @JsonProperty("OrderDeliveryId")
    public void setOrderDeliveryId(Integer orderDeliveryId) {
        this.orderDeliveryId = orderDeliveryId;
    }

    @JsonProperty("GoogleMapAddress")
    public String getGoogleMapAddress() {
        return googleMapAddress;
    }

    @JsonProperty("GoogleMapAddress")
    public void setGoogleMapAddress(String googleMapAddress) {
        this.googleMapAddress = googleMapAddress;
    }

    @JsonProperty("DestinationLongitude")
    public Float getDestinationLongitude() {
        return destinationLongitude;
    }

    @JsonProperty("DestinationLongitude")
    public void setDestinationLongitude(Float destinationLongitude) {
        this.destinationLongitude = destinationLongitude;
    }

    @JsonProperty("DestinationLatitude")
    public Float getDestinationLatitude() {
        return destinationLatitude;
    }

    @JsonProperty("DestinationLatitude")
    public void setDestinationLatitude(Float destinationLatitude) {
        this.destinationLatitude = destinationLatitude;
    }

    @JsonProperty("SourceLongitude")
    public Float getSourceLongitude() {
        return sourceLongitude;
    }

    @JsonProperty("SourceLongitude")
    public void setSourceLongitude(Float sourceLongitude) {
        this.sourceLongitude = sourceLongitude;
    }

    @JsonProperty("SourceLatitude")
    public Float getSourceLatitude() {
        return sourceLatitude;
    }

    @JsonProperty("SourceLatitude")
    public void setSourceLatitude(Float sourceLatitude) {
        this.sourceLatitude = sourceLatitude;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key updates the value but keeps its first position in the output order.
        this.additionalProperties.put(name, value);
    }

}
