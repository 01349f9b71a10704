/*
 * Stand-in for com.jaychang.srv.decoration.SectionHeaderProvider of SimpleRecyclerView (not
 * served): what a list's section headers come from: the header view for an item, whether two
 * neighbouring items are in one section, whether headers stick to the top, and their top margin.
 * The app's own SimpleSectionHeaderProvider implements it.
 */
package com.jaychang.srv.decoration;

import android.view.View;

public interface SectionHeaderProvider<T> {

    View getSectionHeaderView(T data, int position);

    boolean isSameSection(T data, T nextData);

    boolean isSticky();

    int getSectionHeaderMarginTop(T data, int position);
}
