/*
 * Stand-in for com.google.maps.android.ui.IconGenerator of the Maps SDK utility library
 * (android-maps-utils, which needs the maps library that gives way to a stand-in; see
 * SupportMapFragment): a marker icon showing the text given, drawn plainly, anchored at the middle
 * of its bottom edge.
 */
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class IconGenerator {

    public IconGenerator(Context context) {
    }

    public Bitmap makeIcon(CharSequence text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(24);
        String[] lines = text.toString().split("\n");
        float width = 1;
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        Bitmap icon = Bitmap.createBitmap((int) Math.ceil(width) + 16, 30 * lines.length + 8, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(icon);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], 8, 30 * (i + 1), paint);
        }
        return icon;
    }

    public float getAnchorU() {
        return 0.5f;
    }

    public float getAnchorV() {
        return 1f;
    }
}
