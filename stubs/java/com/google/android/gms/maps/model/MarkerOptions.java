/*
 * Stand-in for com.google.android.gms.maps.model.MarkerOptions of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): where a marker goes, its
 * title, icon and anchor.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    LatLng position;
    String title;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions title(String text) {
        title = text;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        icon = descriptor;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
