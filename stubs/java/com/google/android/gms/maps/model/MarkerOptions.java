/*
 * Stand-in for com.google.android.gms.maps.model.MarkerOptions of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): a marker's title; where
 * it goes, its icon and anchor change nothing on a map that draws nothing.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    String title;

    public MarkerOptions position(LatLng latLng) {
        return this;
    }

    public MarkerOptions title(String text) {
        title = text;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor descriptor) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }
}
