/*
 * Stand-in for com.google.android.libraries.places.api.model.Place of the Google Places SDK (the
 * served versions lack AutocompleteSupportFragment): a place picked in AutocompleteSupportFragment,
 * with the fields that were asked for (Field).
 */
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public class Place {

    public enum Field {
        ADDRESS,
        LAT_LNG
    }

    private final String address;
    private final LatLng latLng;

    public Place(String address, LatLng latLng) {
        this.address = address;
        this.latLng = latLng;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
