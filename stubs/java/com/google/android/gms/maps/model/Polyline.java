/*
 * Stand-in for com.google.android.gms.maps.model.Polyline of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): a line on the map through
 * its points; its colour and drawing order change nothing on a map that draws nothing.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setClickable(boolean clickable) {
    }

    public void setColor(int argb) {
    }

    public void setZIndex(float index) {
    }
}
