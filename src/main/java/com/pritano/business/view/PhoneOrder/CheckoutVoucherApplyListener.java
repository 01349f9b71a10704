/*
 * Click handler for the voucher apply action. It stores the checkout screen, two layouts, the
 * promo and total views, the item list, the error text and the recycler at construction. On each
 * click it passes all of them, unchanged and with the clicked view last, to
 * CheckoutPhoneOrder.handleApplyVoucherClick, which holds all of the voucher logic.
 */
package com.pritano.business.view.PhoneOrder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class CheckoutVoucherApplyListener implements View.OnClickListener {
    public final CheckoutPhoneOrder checkout;
    public final LinearLayout tilesLayout;
    public final LinearLayout listLayout;
    public final TextView promoLabel;
    public final TextView promoAmount;
    public final TextView total;
    /**
     * Raw ArrayList with no element type; the reference the caller passed is stored, so the
     * handler works on that same list object and not on a copy.
     */
    public final ArrayList items;
    public final TextView errorText;
    public final RecyclerView recycler;

    public CheckoutVoucherApplyListener(CheckoutPhoneOrder checkout, LinearLayout tilesLayout,
                                 LinearLayout listLayout, TextView promoLabel,
                                 TextView promoAmount, TextView total, ArrayList items,
                                 TextView errorText, RecyclerView recycler) {
        this.checkout = checkout;
        this.tilesLayout = tilesLayout;
        this.listLayout = listLayout;
        this.promoLabel = promoLabel;
        this.promoAmount = promoAmount;
        this.total = total;
        this.items = items;
        this.errorText = errorText;
        this.recycler = recycler;
    }

    @Override
    public final void onClick(View v) {
        // Argument order differs from the submit listener: items and errorText come before
        // recycler here, and it must match handleApplyVoucherClick's parameters.
        checkout.handleApplyVoucherClick(
                tilesLayout, listLayout, promoLabel, promoAmount, total, items, errorText, recycler, v
        );
    }
}
