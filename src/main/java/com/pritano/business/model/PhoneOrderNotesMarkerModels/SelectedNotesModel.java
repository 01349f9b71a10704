package com.pritano.business.model.PhoneOrderNotesMarkerModels;

/**
 * A note as offered in the create-order notes pop-up: its title and whether the user has selected
 * it.
 */
public class SelectedNotesModel {

    private String title;
    private boolean selected;

    public SelectedNotesModel(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
