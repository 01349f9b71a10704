/*
 * Stand-in for com.google.android.gms.maps.model.PolylineOptions of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): a line's points in order;
 * its colour, width and drawing order change nothing on a map that draws nothing.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    final List<LatLng> points = new ArrayList<>();

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    public PolylineOptions color(int argb) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions zIndex(float index) {
        return this;
    }
}
