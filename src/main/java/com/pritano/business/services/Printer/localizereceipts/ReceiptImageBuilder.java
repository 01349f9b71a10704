package com.pritano.business.services.Printer.localizereceipts;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Draws a receipt as black text on a white bitmap as wide as the paper, one block under the
 * other: wrapped text lines, label/amount rows, dashed dividers and blank space. The receipt
 * classes fill it from their model and Star and Epson printers print the bitmap as it is.
 */
class ReceiptImageBuilder {

    /**
     * 3-inch paper is 576 dots wide; settings saved by the printer search use that width.
     */
    static final int THREE_INCH_WIDTH = 576;

    private static final int SIDE_PADDING = 8;
    private static final int ROW_GAP = 16;
    private static final int BOTTOM_PADDING = 30;

    private static final Typeface REGULAR = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
    private static final Typeface BOLD = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);

    private final int paperWidth;
    private final int contentWidth;
    private final List<Piece> pieces = new ArrayList<>();
    private int height = 0;

    private static class Piece {
        private StaticLayout layout;
        private int x;
        private int y;
        private boolean divider;
    }

    /**
     * A width that is not positive (settings saved without one) draws on 3-inch paper.
     */
    ReceiptImageBuilder(int paperWidth) {
        this.paperWidth = paperWidth > 0 ? paperWidth : THREE_INCH_WIDTH;
        this.contentWidth = this.paperWidth - 2 * SIDE_PADDING;
    }

    /**
     * A text size given for 3-inch paper, scaled to this paper's width.
     */
    int size(int threeInchSize) {
        return Math.max(threeInchSize * paperWidth / THREE_INCH_WIDTH, 8);
    }

    /**
     * Adds wrapped text across the full width. Null or blank text adds nothing.
     */
    ReceiptImageBuilder text(String text, int size, boolean bold, Layout.Alignment alignment) {
        if (isBlank(text)) {
            return this;
        }
        // Leading spaces are kept: they indent option lines under their item.
        StaticLayout layout = layout(text.replaceAll("\\s+$", ""), size, bold, contentWidth, alignment);
        addPiece(layout, SIDE_PADDING, height);
        height += layout.getHeight();
        return this;
    }

    ReceiptImageBuilder centered(String text, int size, boolean bold) {
        return text(text, size, bold, Layout.Alignment.ALIGN_CENTER);
    }

    ReceiptImageBuilder left(String text, int size, boolean bold) {
        return text(text, size, bold, Layout.Alignment.ALIGN_NORMAL);
    }

    /**
     * Adds a label on the left and a value on the right of the same line. The value keeps its own
     * width; the label wraps in the space left of it.
     */
    ReceiptImageBuilder row(String label, String value, int size, boolean bold) {
        String right = value == null ? "" : value.trim();
        TextPaint paint = paint(size, bold);
        int rightWidth = right.isEmpty() ? 0 : Math.min((int) Math.ceil(paint.measureText(right)), contentWidth / 2);
        int leftWidth = contentWidth - rightWidth - (right.isEmpty() ? 0 : ROW_GAP);
        StaticLayout leftLayout = layout(label == null ? "" : label.trim(), size, bold, leftWidth, Layout.Alignment.ALIGN_NORMAL);
        addPiece(leftLayout, SIDE_PADDING, height);
        int rowHeight = leftLayout.getHeight();
        if (!right.isEmpty()) {
            StaticLayout rightLayout = layout(right, size, bold, rightWidth, Layout.Alignment.ALIGN_OPPOSITE);
            addPiece(rightLayout, SIDE_PADDING + contentWidth - rightWidth, height);
            rowHeight = Math.max(rowHeight, rightLayout.getHeight());
        }
        height += rowHeight;
        return this;
    }

    ReceiptImageBuilder divider() {
        Piece piece = new Piece();
        piece.divider = true;
        piece.y = height + 14;
        pieces.add(piece);
        height += 30;
        return this;
    }

    ReceiptImageBuilder space(int px) {
        height += px;
        return this;
    }

    Bitmap build() {
        Bitmap bitmap = Bitmap.createBitmap(paperWidth, Math.max(height + BOTTOM_PADDING, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Paint dividerPaint = new Paint();
        dividerPaint.setColor(Color.BLACK);
        dividerPaint.setStrokeWidth(2);
        dividerPaint.setStyle(Paint.Style.STROKE);
        dividerPaint.setPathEffect(new DashPathEffect(new float[]{10, 6}, 0));

        for (Piece piece : pieces) {
            if (piece.divider) {
                canvas.drawLine(SIDE_PADDING, piece.y, SIDE_PADDING + contentWidth, piece.y, dividerPaint);
            } else {
                canvas.save();
                canvas.translate(piece.x, piece.y);
                piece.layout.draw(canvas);
                canvas.restore();
            }
        }
        return bitmap;
    }

    private void addPiece(StaticLayout layout, int x, int y) {
        Piece piece = new Piece();
        piece.layout = layout;
        piece.x = x;
        piece.y = y;
        pieces.add(piece);
    }

    private static TextPaint paint(int size, boolean bold) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(size);
        paint.setTypeface(bold ? BOLD : REGULAR);
        return paint;
    }

    @SuppressWarnings("deprecation")
    private static StaticLayout layout(String text, int size, boolean bold, int width, Layout.Alignment alignment) {
        return new StaticLayout(text, paint(size, bold), Math.max(width, 1), alignment, 1.0f, 0.0f, false);
    }

    /**
     * The receipts' amounts: pounds with two decimals, e.g. "£12.50".
     */
    static String amount(double value) {
        return String.format(Locale.UK, "\u00a3%.2f", value);
    }

    static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty() || text.trim().equalsIgnoreCase("null");
    }

    /**
     * Draws the given text, line breaks kept, in one typeface and size on a white bitmap of the
     * given width; the height follows the text.
     */
    @SuppressWarnings("deprecation")
    static Bitmap createBitmapFromText(String printText, int textSize, int printWidth, Typeface typeface) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);

        StaticLayout staticLayout = new StaticLayout(printText, textPaint, printWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        Bitmap bitmap = Bitmap.createBitmap(printWidth, Math.max(staticLayout.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        staticLayout.draw(canvas);
        return bitmap;
    }
}
