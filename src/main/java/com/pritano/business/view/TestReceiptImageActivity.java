/*
 * Displays the receipt bitmap held in Helper's static receiptBitmap field, so that field must be
 * set before this activity starts; any exception while setting the image is only printed.
 */
package com.pritano.business.view;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.pritano.business.R;
import com.pritano.business.helper.Helper;

public class TestReceiptImageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_receipt_image);

        ImageView imgView = (ImageView) findViewById(R.id.idReceiptImage);
        try {
            imgView.setImageBitmap(Helper.receiptBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
