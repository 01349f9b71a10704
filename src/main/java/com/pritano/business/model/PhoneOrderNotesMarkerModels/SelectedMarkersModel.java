package com.pritano.business.model.PhoneOrderNotesMarkerModels;

/**
 * A marker as offered in the create-order markers pop-up: the marker's image, title, display flags
 * and price, and whether the user has selected it.
 */
public class SelectedMarkersModel {

    private String image;
    private String title;
    private boolean showImage;
    private boolean showTitle;
    private boolean selected;
    private double price;

    public SelectedMarkersModel(String image, String title, boolean showImage, boolean showTitle, boolean selected, double price) {
        this.image = image;
        this.title = title;
        this.showImage = showImage;
        this.showTitle = showTitle;
        this.selected = selected;
        this.price = price;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getPrice() {
        return price;
    }
}
