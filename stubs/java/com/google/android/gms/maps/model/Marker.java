/*
 * Stand-in for com.google.android.gms.maps.model.Marker of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): a marker on the map: its
 * position and title as the options gave them, and the tag the app sets on it.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng position;
    private final String title;
    private Object tag;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
