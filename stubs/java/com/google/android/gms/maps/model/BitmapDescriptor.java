/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Google Play services Maps
 * (see SupportMapFragment for why the maps library gives way to a stand-in): a marker's icon, an
 * image or the default marker in a hue.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;
    final float hue;

    BitmapDescriptor(Bitmap bitmap, float hue) {
        this.bitmap = bitmap;
        this.hue = hue;
    }
}
