/*
 * Forwards a click on the add-extra popup to the AddRecipeExtra activity. The two edit texts, the
 * extra model, the position and the popup are captured when the listener is built, and all of them
 * are handed to the activity's handler together with the clicked view.
 */
package com.pritano.business.view.recipe;

import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.pritano.business.model.RecipeModels.RecipeDetailExtraModel;

public final class AddRecipeExtraAddPopUpClickListener implements View.OnClickListener {
    public final AddRecipeExtra activity;
    public final EditText firstEditText;
    public final EditText secondEditText;
    public final RecipeDetailExtraModel extraModel;
    public final int position;
    public final PopupWindow popupWindow;

    public AddRecipeExtraAddPopUpClickListener(AddRecipeExtra addRecipeExtra, EditText editText, EditText editText2, RecipeDetailExtraModel recipeDetailExtraModel, int i, PopupWindow popupWindow) {
        this.activity = addRecipeExtra;
        this.firstEditText = editText;
        this.secondEditText = editText2;
        this.extraModel = recipeDetailExtraModel;
        this.position = i;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View view) {
        // The captured values are passed in constructor order, with the clicked view last, so the
        // activity's handler sees the same state that existed when the popup was built.
        this.activity._lambda$addExtraPopUp$15$AddRecipeExtra(this.firstEditText, this.secondEditText, this.extraModel, this.position, this.popupWindow, view);
    }
}
