/*
 * Stand-in for com.google.android.gms.maps.model.Marker of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): a marker on the map: its
 * title as the options gave it, and the tag the app sets on it.
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final String title;
    private Object tag;

    public Marker(MarkerOptions options) {
        title = options.title;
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
