/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback of Google Play services Maps (see
 * SupportMapFragment for why the maps library gives way to a stand-in): told when the map is ready.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
