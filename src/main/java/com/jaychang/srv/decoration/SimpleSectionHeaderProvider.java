/*
 * Header provider base that defaults to non-sticky headers with no top margin, leaving subclasses
 * to build header views and decide where sections split.
 */
package com.jaychang.srv.decoration;

import android.view.View;

public abstract class SimpleSectionHeaderProvider<T> implements SectionHeaderProvider<T> {

  @Override
  public boolean isSticky() {
    return false;
  }

  @Override
  public int getSectionHeaderMarginTop(T data, int position) {
    return 0;
  }

  @Override
  public abstract View getSectionHeaderView(T data, int position);

  @Override
  public abstract boolean isSameSection(T data, T nextData);

}
