/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): a camera move, which the
 * stand-in's map, drawing nothing, does not make.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
