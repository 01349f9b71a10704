/*
 * Turns a click into a call on an AddProductExtra instance, passing name and value inputs, an
 * extra model, an index and a popup window captured at construction, then the clicked view. Its
 * fields match EditExtraPopupClickListener exactly; only the AddProductExtra method called
 * differs.
 */
package com.pritano.business.view.product;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.pritano.business.model.RecipeModels.RecipeDetailExtraModel;

public final class AddExtraPopupClickListener implements View.OnClickListener {
    public final AddProductExtra addProductExtra;
    public final EditText nameInput;
    public final EditText valueInput;
    public final RecipeDetailExtraModel extraModel;
    public final int index;
    public final PopupWindow popupWindow;

    public AddExtraPopupClickListener(AddProductExtra addProductExtra, EditText nameInput, EditText valueInput, RecipeDetailExtraModel extraModel, int index, PopupWindow popupWindow) {
        this.addProductExtra = addProductExtra;
        this.nameInput = nameInput;
        this.valueInput = valueInput;
        this.extraModel = extraModel;
        this.index = index;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        // nameInput precedes valueInput in this call. Both are EditText, so passing them to the
        // constructor in the wrong order compiles without error.
        this.addProductExtra._lambda$addExtraPopUp$15$AddProductExtra(this.nameInput, this.valueInput, this.extraModel, this.index, this.popupWindow, v);
    }
}
