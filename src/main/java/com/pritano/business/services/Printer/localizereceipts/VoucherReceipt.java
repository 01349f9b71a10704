/*
 * Draws one configured voucher as a bitmap. The constructor reads the merchant session for the
 * brand name. create3inchRasterReceiptImage lays out the brand and the given title, each followed
 * by a divider, then walks the voucher JSON object's keys and prints each simple value as a
 * left-aligned "key: value" line.
 */
package com.pritano.business.services.Printer.localizereceipts;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.pritano.business.controller.SessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * One voucher from the vouchers configured for the brand, printed as a slip: the brand, the
 * voucher tile's title, then each field of the voucher as "Field: value" in the order the
 * configuration gives them.
 */
public class VoucherReceipt {

    final String className = getClass().getSimpleName();
    private final int paperSize;
    private final String title;
    private final JSONObject voucher;
    private final HashMap<String, String> merchantSession;

    public VoucherReceipt(Context context, int paperSize, String title, JSONObject voucher) {
        this.paperSize = paperSize;
        this.title = title;
        this.voucher = voucher;
        merchantSession = new SessionManager(context, className).getUserInfo();
    }

    public Bitmap create3inchRasterReceiptImage() {
        ReceiptImageBuilder receipt = new ReceiptImageBuilder(paperSize);
        int textSize = receipt.size(26);
        int headingSize = receipt.size(34);

        receipt.centered(merchantSession.get("BrandName"), headingSize, true);
        receipt.divider();
        receipt.centered(title, headingSize, true);
        receipt.divider();

        Iterator<String> keys = voucher.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = voucher.opt(key);
            // Null, JSON null, nested objects and arrays are skipped, so only strings, numbers and
            // booleans print. A value whose text is blank is dropped too. For example,
            // {"Name":"Gift","Extra":{},"Code":""} prints only "Name: Gift".
            if (value == null || value == JSONObject.NULL || value instanceof JSONObject || value instanceof JSONArray) {
                continue;
            }
            String text = String.valueOf(value);
            if (!ReceiptImageBuilder.isBlank(text)) {
                receipt.left(key + ": " + text, textSize, false);
            }
        }

        Bitmap bitmap = receipt.build();
        Log.wtf("VoucherReceipt -> ", "voucher bitmap " + bitmap.getWidth() + " x " + bitmap.getHeight());
        return bitmap;
    }
}
