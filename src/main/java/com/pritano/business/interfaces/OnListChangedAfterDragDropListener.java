/*
 * Receives the list after a drag-and-drop reorder.
 */
package com.pritano.business.interfaces;

import java.util.List;

public interface OnListChangedAfterDragDropListener {
    void onNoteListChanged(List<? extends Object> holdernotes);
}
