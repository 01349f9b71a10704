/*
 * Stand-in for com.google.android.gms.maps.UiSettings of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): the gestures the app turns
 * on or off; the stand-in's map has no gestures, so they change nothing.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
