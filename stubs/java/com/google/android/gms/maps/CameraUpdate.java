/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): where the camera is to
 * look, a point or the bounds of an area.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {

    final LatLng target;
    final LatLngBounds bounds;

    CameraUpdate(LatLng target, LatLngBounds bounds) {
        this.target = target;
        this.bounds = bounds;
    }
}
