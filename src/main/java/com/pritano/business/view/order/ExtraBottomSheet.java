package com.pritano.business.view.order;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pritano.business.R;
import com.pritano.business.helper.Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bottom sheet listing the extras chosen for one order item, as the order detail screen fetches
 * them: a flat array of {ExtraTitle, ExtraPrice, ExtraQuantity}. Each extra is one row of title,
 * quantity and price (the price only when above zero). The views are built in code.
 */
public class ExtraBottomSheet extends BottomSheetDialogFragment {

    private static final String ARG_EXTRAS = "Extras";

    private Context context;

    /* Needed by the fragment manager when it recreates the sheet; the extras are in the arguments. */
    public ExtraBottomSheet() {
    }

    public ExtraBottomSheet(JSONArray extras, Context context) {
        this.context = context;
        Bundle args = new Bundle();
        args.putString(ARG_EXTRAS, extras.toString());
        setArguments(args);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context ctx = context != null ? context : requireContext();
        boolean isTablet = new Helper().isTablet(ctx);
        int textSize = isTablet ? 16 : 13;

        LinearLayout listLayout = new LinearLayout(ctx);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(ctx, 16);
        listLayout.setPadding(padding, padding, padding, padding);

        TextView headingTextView = newText(ctx, textSize + 2);
        // The same heading as the extras in the order detail row.
        headingTextView.setText(Html.fromHtml("<strong><font color=\"purple\">Selected options for the item</font></strong>"));
        listLayout.addView(headingTextView);

        int shown = 0;
        try {
            JSONArray extras = new JSONArray(requireArguments().getString(ARG_EXTRAS, "[]"));
            for (int i = 0; i < extras.length(); i++) {
                // An entry without the three fields, or with a price or quantity that is not a
                // number, is skipped; the others are still listed.
                try {
                    JSONObject extra = extras.getJSONObject(i);
                    String title = extra.getString("ExtraTitle").trim();
                    double price = extra.getDouble("ExtraPrice");
                    int quantity = extra.getInt("ExtraQuantity");
                    listLayout.addView(extraRow(ctx, textSize, title, quantity, price));
                    shown++;
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.wtf("ExtraBottomSheet -> onCreateView -> skipped extra -> ", e.getMessage());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("ExtraBottomSheet -> onCreateView -> unreadable extras -> ", e.getMessage());
        }

        if (shown == 0) {
            TextView noExtrasTextView = newText(ctx, textSize);
            noExtrasTextView.setText("No Extras");
            listLayout.addView(noExtrasTextView);
        }

        ScrollView scrollView = new ScrollView(ctx);
        scrollView.addView(listLayout);
        return scrollView;
    }

    /**
     * One extra: "Cheese", "Qty: 2" and "£ 1.50" side by side; an extra priced at zero or less
     * shows no price.
     */
    private View extraRow(Context ctx, int textSize, String title, int quantity, double price) {
        LinearLayout row = new LinearLayout(ctx);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(0, dp(ctx, 6), 0, dp(ctx, 6));

        TextView titleTextView = newText(ctx, textSize);
        titleTextView.setText(title);
        row.addView(titleTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2f));

        TextView quantityTextView = newText(ctx, textSize);
        quantityTextView.setText("Qty: " + quantity);
        row.addView(quantityTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        TextView priceTextView = newText(ctx, textSize);
        priceTextView.setText(price > 0 ? String.format("£ %.2f", price) : "");
        row.addView(priceTextView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        return row;
    }

    private TextView newText(Context ctx, int textSize) {
        TextView textView = new TextView(ctx);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTextColor(ContextCompat.getColor(ctx, R.color.black));
        return textView;
    }

    private int dp(Context ctx, int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, ctx.getResources().getDisplayMetrics()));
    }
}
