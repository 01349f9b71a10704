package com.pritano.business.view.PhoneOrder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Click handler that holds the views and list fixed at construction and hands them, with the
 * clicked view, to CheckoutPhoneOrder.handleApplyVoucherClick on every click.
 */
public final class CheckoutVoucherApplyListener implements View.OnClickListener {
    public final CheckoutPhoneOrder checkout;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final ArrayList items;
    public final TextView fourthText;
    public final RecyclerView recycler;

    public CheckoutVoucherApplyListener(CheckoutPhoneOrder checkout, LinearLayout firstLayout,
                                 LinearLayout secondLayout, TextView firstText,
                                 TextView secondText, TextView thirdText, ArrayList items,
                                 TextView fourthText, RecyclerView recycler) {
        this.checkout = checkout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.items = items;
        this.fourthText = fourthText;
        this.recycler = recycler;
    }

    @Override
    public final void onClick(View v) {
        // Arguments go in constructor order with the clicked view last; the handler's parameter
        // order must stay in step with this call.
        checkout.handleApplyVoucherClick(
                firstLayout, secondLayout, firstText, secondText, thirdText, items, fourthText, recycler, v
        );
    }
}
