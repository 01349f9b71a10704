/*
 * Adapter side of drag and dismiss: move an item between positions, or dismiss one; onItemMove
 * returns a boolean.
 */
package com.pritano.business.interfaces;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
