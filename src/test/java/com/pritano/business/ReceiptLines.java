package com.pritano.business;

import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric's legacy canvas, keeping also each line of text drawn on any canvas. A receipt is a
 * raster image that the receipt classes draw line by line; under Robolectric's legacy graphics (its
 * native graphics have no Linux Arm build) a bitmap keeps no pixels, so the raster at the printer
 * stand-in's port is blank paper of the receipt's size, and what the receipt holds is read from the
 * lines drawn onto it. A test takes it with {@code @Config(shadows = ReceiptLines.class)};
 * BackendTest forgets the lines before each test.
 */
@Implements(Canvas.class)
public class ReceiptLines extends ShadowLegacyCanvas {

    public static final List<String> DRAWN = new ArrayList<>();

    /** Asserts that each of these lines was drawn. */
    public static void assertDrawn(String... lines) {
        for (String line : lines) {
            assertTrue(line + " in " + DRAWN, DRAWN.contains(line));
        }
    }

    @Implementation
    protected void drawText(String text, float x, float y, Paint paint) {
        DRAWN.add(text.trim());
        super.drawText(text, x, y, paint);
    }

    @Implementation
    protected void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
        DRAWN.add(text.subSequence(start, end).toString().trim());
        super.drawText(text, start, end, x, y, paint);
    }

    @Implementation
    protected void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
        DRAWN.add(new String(text, index, count).trim());
        super.drawText(text, index, count, x, y, paint);
    }

    @Implementation
    protected void drawText(String text, int start, int end, float x, float y, Paint paint) {
        DRAWN.add(text.substring(start, end).trim());
        super.drawText(text, start, end, x, y, paint);
    }
}
