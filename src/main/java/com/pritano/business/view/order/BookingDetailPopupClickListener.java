/*
 * Turns a click into a call on an Order instance, carrying two input fields, a table model, four
 * strings and an amount fixed at construction. The strings and the double are set once and never
 * change. The two EditText fields are held as view references, not as the text they held at
 * construction.
 */
package com.pritano.business.view.order;

import android.view.View;
import android.widget.EditText;

import com.pritano.business.model.TableModels.TableModel;

public final class BookingDetailPopupClickListener implements View.OnClickListener {
    public final Order order;
    public final EditText firstInput;
    public final EditText secondInput;
    public final TableModel table;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;
    public final String fourthValue;
    public final double amount;

    public BookingDetailPopupClickListener(Order order, EditText firstInput, EditText secondInput, TableModel table, String firstValue, String secondValue, String thirdValue, String fourthValue, double amount) {
        this.order = order;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.table = table;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.amount = amount;
    }

    @Override
    public final void onClick(View v) {
        // The values go over in constructor order with the clicked view last. The two EditTexts
        // share one type, and so do the four strings, so a reordering at the call site compiles
        // but misroutes values.
        this.order._lambda$showBookingDetailPopup$45$Order(this.firstInput, this.secondInput, this.table, this.firstValue, this.secondValue, this.thirdValue, this.fourthValue, this.amount, v);
    }
}
