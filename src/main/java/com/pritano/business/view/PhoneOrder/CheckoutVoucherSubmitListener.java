/*
 * Click handler for submitting a voucher code. The constructor stores the checkout screen, its
 * layouts, the promo and total views, the recycler, the code input and the error text. Each click
 * forwards all of them with the clicked view to CheckoutPhoneOrder.handleVoucherSubmitClick, so
 * every click works on the views fixed at construction.
 */
package com.pritano.business.view.PhoneOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * All fields are public final and set once, so one instance stays tied to a single set of checkout
 * views for its whole life.
 */
public final class CheckoutVoucherSubmitListener implements View.OnClickListener {
    public final CheckoutPhoneOrder checkout;
    public final LinearLayout tilesLayout;
    public final LinearLayout listLayout;
    public final TextView promoLabel;
    public final TextView promoAmount;
    public final TextView total;
    public final RecyclerView recycler;
    /**
     * Passed through as the EditText itself; this listener never reads its text.
     */
    public final EditText codeText;
    public final TextView errorText;

    public CheckoutVoucherSubmitListener(CheckoutPhoneOrder checkout, LinearLayout tilesLayout,
                                  LinearLayout listLayout, TextView promoLabel,
                                  TextView promoAmount, TextView total,
                                  RecyclerView recycler, EditText codeText, TextView errorText) {
        this.checkout = checkout;
        this.tilesLayout = tilesLayout;
        this.listLayout = listLayout;
        this.promoLabel = promoLabel;
        this.promoAmount = promoAmount;
        this.total = total;
        this.recycler = recycler;
        this.codeText = codeText;
        this.errorText = errorText;
    }

    @Override
    public final void onClick(View v) {
        // Arguments keep constructor order, recycler before codeText and errorText, with the
        // clicked view last; any reordering here must match the handler.
        checkout.handleVoucherSubmitClick(
                tilesLayout, listLayout, promoLabel, promoAmount, total, recycler, codeText, errorText, v
        );
    }
}
