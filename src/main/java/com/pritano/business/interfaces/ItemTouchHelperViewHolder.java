/*
 * Lets a row view react when it is picked up for dragging and when it is released.
 */
package com.pritano.business.interfaces;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();
    void onItemClear();

}
