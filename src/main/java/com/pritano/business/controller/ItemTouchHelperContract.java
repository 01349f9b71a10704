/*
 * Callbacks for a list whose rows can be dragged: a row moved between positions, picked up, or
 * released.
 */
package com.pritano.business.controller;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperContract {

    void onRowMoved(int oldPosition, int newPosition);
    void onRowSelected(RecyclerView.ViewHolder itemViewHolder);
    void onRowClear(RecyclerView.ViewHolder itemViewHolder);

}
