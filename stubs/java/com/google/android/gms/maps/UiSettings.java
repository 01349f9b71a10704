/*
 * Stand-in for com.google.android.gms.maps.UiSettings of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): the gestures the app turns
 * on or off; the stand-in's map has no gestures, so they are only kept.
 */
package com.google.android.gms.maps;

public final class UiSettings {

    private boolean rotateGestures = true;
    private boolean zoomGestures = true;
    private boolean scrollGestures = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
    }
}
