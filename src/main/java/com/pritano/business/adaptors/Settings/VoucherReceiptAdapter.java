package com.pritano.business.adaptors.Settings;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.List;

/**
 * Shows the print vouchers from the configuration side by side, each as a receipt-like card that
 * lists the voucher's fields as "name: value" lines in the order the configuration gives them.
 * The card is built in code: a white vertical LinearLayout of TextViews.
 */
public class VoucherReceiptAdapter extends RecyclerView.Adapter<VoucherReceiptAdapter.ViewHolder> {

    /* Card width in dp: narrow, like a printed receipt. */
    private static final int CARD_WIDTH_DP = 280;

    private Context context;
    private List<JSONObject> data;

    public VoucherReceiptAdapter(Context context, List<JSONObject> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        card.setPadding(padding, padding, padding, padding);
        card.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(dp(CARD_WIDTH_DP), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(dp(8), dp(8), dp(8), dp(8));
        card.setLayoutParams(params);
        return new ViewHolder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Recycled cards are emptied first, since vouchers differ in their fields.
        holder.card.removeAllViews();

        TextView numberTextView = newLine();
        numberTextView.setText("Voucher " + (position + 1));
        numberTextView.setTypeface(Typeface.DEFAULT_BOLD);
        numberTextView.setGravity(android.view.Gravity.CENTER_HORIZONTAL);
        holder.card.addView(numberTextView);

        JSONObject voucher = data.get(position);
        Iterator<String> keys = voucher.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            TextView lineTextView = newLine();
            // Nested objects and arrays show as their JSON text.
            lineTextView.setText(key + ": " + voucher.opt(key));
            holder.card.addView(lineTextView);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    private TextView newLine() {
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, R.color.black));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding(0, dp(2), 0, dp(2));
        return textView;
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout card;

        public ViewHolder(View v) {
            super(v);
            card = (LinearLayout) v;
        }
    }
}
