/*
 * Stand-in for com.google.android.gms.maps.model.LatLngBounds of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): the area between its
 * south-west and north-east corners.
 */
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
