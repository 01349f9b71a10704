package com.pritano.business.view.PhoneOrder;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Click handler that holds the views, including the code input, fixed at construction and passes
 * them to CheckoutPhoneOrder.handleVoucherSubmitClick on every click.
 */
public final class CheckoutVoucherSubmitListener implements View.OnClickListener {
    public final CheckoutPhoneOrder checkout;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final RecyclerView recycler;
    public final EditText codeText;
    public final TextView fourthText;

    public CheckoutVoucherSubmitListener(CheckoutPhoneOrder checkout, LinearLayout firstLayout,
                                  LinearLayout secondLayout, TextView firstText,
                                  TextView secondText, TextView thirdText,
                                  RecyclerView recycler, EditText codeText, TextView fourthText) {
        this.checkout = checkout;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.recycler = recycler;
        this.codeText = codeText;
        this.fourthText = fourthText;
    }

    @Override
    public final void onClick(View v) {
        // Arguments keep constructor order, recycler before codeText and fourthText, with the
        // clicked view last; any reordering here must match the handler.
        checkout.handleVoucherSubmitClick(
                firstLayout, secondLayout, firstText, secondText, thirdText, recycler, codeText, fourthText, v
        );
    }
}
