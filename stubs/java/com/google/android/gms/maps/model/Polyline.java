/*
 * Stand-in for com.google.android.gms.maps.model.Polyline of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): a line on the map through
 * its points, with the colour and drawing order the app gives it.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private int color;
    private float zIndex;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        color = options.color;
        zIndex = options.zIndex;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setClickable(boolean clickable) {
    }

    public void setColor(int argb) {
        color = argb;
    }

    public void setZIndex(float index) {
        zIndex = index;
    }
}
