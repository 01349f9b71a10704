/*
 * Turns a click into a call on an Order instance, forwarding the email input, an index, a progress
 * bar and a popup window captured at construction, plus the clicked view.
 */
package com.pritano.business.view.order;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

public final class SendEmailPopupClickListener implements View.OnClickListener {
    public final Order order;
    /**
     * Held as a view reference, so the target method receives the field itself rather than the
     * text it held when the listener was built.
     */
    public final EditText emailText;
    public final int index;
    public final ProgressBar progressBar;
    public final PopupWindow popupWindow;

    public SendEmailPopupClickListener(Order order, EditText emailText, int index, ProgressBar progressBar, PopupWindow popupWindow) {
        this.order = order;
        this.emailText = emailText;
        this.index = index;
        this.progressBar = progressBar;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        this.order._lambda$showSendEmailPopup$15$Order(this.emailText, this.index, this.progressBar, this.popupWindow, v);
    }
}
