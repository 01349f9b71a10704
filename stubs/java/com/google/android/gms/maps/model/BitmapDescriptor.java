/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Google Play services Maps
 * (see SupportMapFragment for why the maps library gives way to a stand-in): a marker's icon,
 * which the stand-in's map, drawing nothing, does not show.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
