/*
 * Turns text into QR code bitmaps and stores bitmaps as JPEG files. Both textToImageEncode
 * overloads encode with ZXing into a 512 by 512 pixel matrix and render it with BarcodeEncoder.
 * When encoding fails they return null instead of passing the exception on. saveImage writes into
 * a fixed folder under external storage, then hands the file to the media scanner, whose callback
 * needs the Context given to the constructor.
 */
package com.pritano.business.services.QRCode;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONObject;

public class QRGenerator {
    /**
     * Used only by saveImage, for the media scan and the completion toast.
     */
    Context context;
    public QRGenerator(Context context) {
        this.context = context;
    }

    /**
     * Encodes the JSON text produced by toString, so the QR payload is the serialized object;
     * otherwise identical to the String overload.
     */
    public Bitmap textToImageEncode(JSONObject value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    value.toString(),
                    BarcodeFormat.QR_CODE,
                    512, 512
            );

        } catch (WriterException e) {
            e.printStackTrace();
            // Failure yields null, so callers must check the result before drawing or saving it.
            return null;
        }
        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
        Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);

        return bitmap;
    }

    public Bitmap textToImageEncode(String data) throws WriterException {
        BitMatrix bitMatrix;
        try {
            bitMatrix = new MultiFormatWriter().encode(
                    data,
                    BarcodeFormat.QR_CODE,
                    512, 512
            );

        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
        Bitmap bitmap = barcodeEncoder.createBitmap(bitMatrix);

        return bitmap;
    }

    public String saveImage(Bitmap myBitmap) {
        String nameOfFolder = "/GiftClub";
        String fileOfYourImage="";
        // Files land in a subfolder of the external storage root, which is created along with its
        // parents on first use.
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        File myDir = new File(root + nameOfFolder);
        if (!myDir.exists()) {
            myDir.mkdirs();
        }
        try {
            // The current millisecond time in the name gives each save its own file, so earlier
            // images are not overwritten.
            File file = new File(myDir, "GiftClub" + Calendar.getInstance().getTimeInMillis() + ".jpg");
            FileOutputStream fout = new FileOutputStream(file);
            // JPEG at quality 90, on a 0 to 100 scale.
            myBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fout);
            MediaScannerConnection.scanFile(context,
                    new String[]{file.toString()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // Called on a background thread; the toast is shown on the main one.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context,"scan completed",Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    });
            fout.flush();
            fout.close();
            Log.d("TAG", "File Saved::--->" + file.getAbsolutePath());
            fileOfYourImage = file.getAbsolutePath();
            // The absolute path is returned on success; an IOException returns an empty string
            // instead.
            return fileOfYourImage;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }

    }

}
