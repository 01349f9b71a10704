package com.pritano.business.view.PhoneOrder;

import android.view.View;
import android.widget.EditText;

/**
 * Click handler binding two inputs and two ints at construction; every click forwards those same
 * values plus the clicked view to CreateOrder.onMarkersDone.
 */
public final class CreateOrderMarkerListener implements View.OnClickListener {
    public final CreateOrder createOrder;
    public final EditText firstEditText;
    public final EditText secondEditText;
    public final int firstValue;
    public final int secondValue;

    public CreateOrderMarkerListener(CreateOrder createOrder, EditText firstEditText, EditText secondEditText, int firstValue, int secondValue) {
        this.createOrder = createOrder;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onClick(View v) {
        createOrder.onMarkersDone(firstEditText, secondEditText, firstValue, secondValue, v);
    }
}
