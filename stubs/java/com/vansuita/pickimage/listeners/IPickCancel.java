/*
 * Stand-in for com.vansuita.pickimage.listeners.IPickCancel of PickImage (not served): told that
 * the user left a PickImageDialog without picking an image.
 */
package com.vansuita.pickimage.listeners;

public interface IPickCancel {

    void onCancelClick();
}
