/*
 * Turns a click into a call on an Order instance. The constructor captures two text views, an
 * order model, a progress bar and a popup window, and each click passes them, followed by the
 * clicked view, to the Order method named in onClick.
 */
package com.pritano.business.view.order;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritano.business.model.OrderModel;

public final class AddTimePopupClickListener implements View.OnClickListener {
    public final Order order;
    public final TextView startView;
    public final TextView endView;
    public final OrderModel orderModel;
    public final ProgressBar progressBar;
    public final PopupWindow popupWindow;

    public AddTimePopupClickListener(Order order, TextView startView, TextView endView, OrderModel orderModel, ProgressBar progressBar, PopupWindow popupWindow) {
        this.order = order;
        this.startView = startView;
        this.endView = endView;
        this.orderModel = orderModel;
        this.progressBar = progressBar;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // Both view fields are TextView, so if the constructor arguments were swapped the compiler
        // would not catch it, and the target method would get start and end reversed.
        this.order._lambda$showAddTimePopup$48$Order(this.startView, this.endView, this.orderModel, this.progressBar, this.popupWindow, v);
    }
}
