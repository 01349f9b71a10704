/*
 * Lists the voucher receipts stored in the session as a JSON array string, laid out side by side
 * on a screen locked to landscape. onCreate wires the back button to finish and the refresh button
 * to setReceipts, then calls setReceipts once. setReceipts parses the array and keeps only its
 * object elements. It then either shows them with a count through VoucherReceiptAdapter, or calls
 * clearReceipts and shows one of three messages. No network request is made.
 */
package com.pritano.business.view.settings;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;
import com.pritano.business.adaptors.Settings.VoucherReceiptAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class VoucherReceiptsActivity extends MainDrawerActivity {

    /* Used for getting the class simple name while used as Tag in logs */
    final String className = this.getClass().getSimpleName();
    private LinearLayout backBtn;
    private ImageView toggleBtn;

    /**
     * errorTv shows the reason no receipts are listed and is hidden while receipts are shown.
     */
    private TextView headerTitle, refreshBtn, countText, errorTv;

    private HashMap<String, String> merchantSession;

    private SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();
        onCreateDrawer(savedInstanceState,R.layout.activity_voucher_receipts);

        /* It make screen on.. It shouldn't go off */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /* To set landscape mode */
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setUpHeader();

        errorTv = findViewById(R.id.idVoucherReceiptErrorTv);
        refreshBtn = findViewById(R.id.idRefresh);
        countText = findViewById(R.id.idCount);

        backBtn = findViewById(R.id.idBackBtn);

        backBtn.setOnClickListener(v -> finish());

        // Refresh reads the session again, so vouchers stored since onCreate appear.
        refreshBtn.setOnClickListener(v -> setReceipts());

        setReceipts();
    }

    /**
     * It is used for setting the header part
     */
    private void setUpHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn);
        headerTitle = findViewById(R.id.idTitle);

        // A missing "title" extra passes null, which TextView shows as empty text.
        headerTitle.setText(getIntent().getStringExtra("title"));

        toggleBtn.setOnClickListener(v -> {
            openDrawerAnyWhere();
        });
    }

    /**
     * It is used for setting the receipts
     */
    private void setReceipts() {
        try {
            // A null string from the session makes trim throw, which lands in the catch below.
            String printVouchersJsonString = session.getPrintVouchersListJsonString();
            if(!printVouchersJsonString.trim().isEmpty()){
                JSONArray array = new JSONArray(printVouchersJsonString);
                List<JSONObject> jsonObjectList = new ArrayList<>();

                for (int i = 0; i < array.length(); i++) {
                    // optJSONObject gives null for elements that are not objects. For example, an
                    // array of two objects and a number keeps 2 entries and shows " - (2 Found)".
                    JSONObject jsonObject = array.optJSONObject(i);
                    if (jsonObject != null) {
                        jsonObjectList.add(jsonObject);
                    }
                }
                if(!jsonObjectList.isEmpty()){
                    countText.setText(" - ("+ jsonObjectList.size()+ " Found)");
                    errorTv.setVisibility(View.GONE);
                    RecyclerView voucherReceiptRecyclerView = findViewById(R.id.idVoucherReceiptRecyclerView);
                    voucherReceiptRecyclerView.setHasFixedSize(false);
                    // Receipts scroll horizontally, one after another.
                    voucherReceiptRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                    VoucherReceiptAdapter voucherReceiptAdapter = new VoucherReceiptAdapter(this, jsonObjectList);

                    voucherReceiptRecyclerView.setAdapter(voucherReceiptAdapter);
                }else{
                    // Reached for "[]" or for an array with no object elements.
                    clearReceipts();
                    errorTv.setVisibility(View.VISIBLE);
                    errorTv.setText("Something wrong with individual voucher data, please check configuration.");
                }
            }else{
                // Reached when the stored string is blank after trimming.
                clearReceipts();
                errorTv.setVisibility(View.VISIBLE);
                errorTv.setText("No voucher found in configuration.");
            }
        } catch (Exception e) {
            // Text that is not a JSON array, such as a lone object, throws while parsing and ends
            // here.
            e.printStackTrace();

            clearReceipts();
            errorTv.setVisibility(View.VISIBLE);
            errorTv.setText("Some error occurred, please check configuration.");
        }
    }

    /**
     * It is used for removing the shown receipts and count
     */
    private void clearReceipts() {
        // Detaches the adapter so receipts from an earlier load disappear when a refresh finds
        // none.
        countText.setText("");
        RecyclerView voucherReceiptRecyclerView = findViewById(R.id.idVoucherReceiptRecyclerView);
        voucherReceiptRecyclerView.setAdapter(null);
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }

}
