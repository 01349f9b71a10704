/*
 * Stand-in for com.google.maps.android.ui.IconGenerator of the Maps SDK utility library
 * (android-maps-utils, which needs the maps library that gives way to a stand-in; see
 * SupportMapFragment): a marker icon for the text given, anchored at the middle of its bottom
 * edge; the stand-in's map draws no icon, so the icon is blank.
 */
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;

public class IconGenerator {

    public IconGenerator(Context context) {
    }

    public Bitmap makeIcon(CharSequence text) {
        return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }

    public float getAnchorU() {
        return 0.5f;
    }

    public float getAnchorV() {
        return 1f;
    }
}
