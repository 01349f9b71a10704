/*
 * Receives the position and name of a clicked category.
 */
package com.pritano.business.interfaces;

public interface CategoryClickListener {
    void selectedCatItem(int position, String categoryName);
}
