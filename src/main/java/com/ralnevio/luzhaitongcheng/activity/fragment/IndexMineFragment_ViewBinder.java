/*
 * Creates the view binding for IndexMineFragment, passing the target, finder and source through to
 * its constructor unchanged.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexMineFragment_ViewBinder implements ViewBinder<IndexMineFragment> {
  @Override public Unbinder bind(Finder finder, IndexMineFragment target, Object source) {
    return new IndexMineFragment_ViewBinding<>(target, finder, source);
  }
}
