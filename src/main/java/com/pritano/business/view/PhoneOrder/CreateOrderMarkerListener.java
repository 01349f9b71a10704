package com.pritano.business.view.PhoneOrder;

import android.view.View;
import android.widget.EditText;

/**
 * Click handler binding two inputs and two ints at construction; every click forwards those same
 * values plus the clicked view to CreateOrder.onMarkersDone.
 */
public final class CreateOrderMarkerListener implements View.OnClickListener {
    public final CreateOrder createOrder;
    public final EditText customOptionET;
    public final EditText customOptionPriceET;
    public final int primaryKey;
    public final int recipeId;

    public CreateOrderMarkerListener(CreateOrder createOrder, EditText customOptionET, EditText customOptionPriceET, int primaryKey, int recipeId) {
        this.createOrder = createOrder;
        this.customOptionET = customOptionET;
        this.customOptionPriceET = customOptionPriceET;
        this.primaryKey = primaryKey;
        this.recipeId = recipeId;
    }

    @Override
    public final void onClick(View v) {
        createOrder.onMarkersDone(customOptionET, customOptionPriceET, primaryKey, recipeId, v);
    }
}
