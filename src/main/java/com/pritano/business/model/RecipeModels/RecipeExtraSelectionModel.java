/*
 * Pairs a selection key, fixed once constructed, with a selected flag that setSelected can flip
 * later.
 */
package com.pritano.business.model.RecipeModels;

public class RecipeExtraSelectionModel {

    private String selectionKey;

    private boolean isSelected;

    public RecipeExtraSelectionModel(String selectionKey, boolean isSelected) {
        this.selectionKey = selectionKey;
        this.isSelected = isSelected;
    }

    public String getSelectionKey() {
        return selectionKey;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
