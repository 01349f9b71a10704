/*
 * Turns a click into a call on an OrderDetail instance, passing a stored index, an amount, a
 * reason input and a status view, followed by the clicked view.
 */
package com.pritano.business.view.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class RefundPaymentPopupClickListener implements View.OnClickListener {
    public final OrderDetail orderDetail;
    public final int index;
    /**
     * A primitive copied at construction, so later changes to the source value do not reach this
     * listener.
     */
    public final double amount;
    public final EditText reasonInput;
    public final TextView statusView;

    public RefundPaymentPopupClickListener(OrderDetail orderDetail, int index, double amount, EditText reasonInput, TextView statusView) {
        this.orderDetail = orderDetail;
        this.index = index;
        this.amount = amount;
        this.reasonInput = reasonInput;
        this.statusView = statusView;
    }

    @Override
    public final void onClick(View v) {
        this.orderDetail._lambda$showRefundPaymentPopup$28$OrderDetail(this.index, this.amount, this.reasonInput, this.statusView, v);
    }
}
