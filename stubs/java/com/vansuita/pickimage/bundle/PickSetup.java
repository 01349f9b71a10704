/*
 * Stand-in for com.vansuita.pickimage.bundle.PickSetup of PickImage (not served): the texts of a
 * PickImageDialog: its title and the labels of its gallery and cancel choices.
 */
package com.vansuita.pickimage.bundle;

import java.io.Serializable;

public class PickSetup implements Serializable {

    private final String title = "Choose";
    private final String galleryButtonText = "Gallery";
    private final String cancelText = "Cancel";

    public String getTitle() {
        return title;
    }

    public String getGalleryButtonText() {
        return galleryButtonText;
    }

    public String getCancelText() {
        return cancelText;
    }
}
