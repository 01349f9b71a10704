package com.pritano.business.controller;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Image helpers for the upload screens: a picked or cropped bitmap becomes the bytes that
 * RemoteDbHandler.uploadImageToServer sends; the server answers with the stored file name.
 */
public class ImageHelper {

    /* JPEG quality of uploaded images; 90 keeps them sharp at about a tenth of the PNG size. */
    private static final int UPLOAD_JPEG_QUALITY = 90;

    /**
     * Compresses the bitmap to JPEG bytes for an upload.
     */
    public static byte[] convertBitmapToByteArray(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, UPLOAD_JPEG_QUALITY, outputStream);
        return outputStream.toByteArray();
    }
}
