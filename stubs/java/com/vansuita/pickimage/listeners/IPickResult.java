/*
 * Stand-in for com.vansuita.pickimage.listeners.IPickResult of PickImage (not served): given the
 * image picked in a PickImageDialog.
 */
package com.vansuita.pickimage.listeners;

import com.vansuita.pickimage.bean.PickResult;

public interface IPickResult {

    void onPickResult(PickResult r);
}
