/*
 * Creates the view binding for IndexNewHomeFragment, passing the target, finder and source through
 * to its constructor unchanged.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexNewHomeFragment_ViewBinder implements ViewBinder<IndexNewHomeFragment> {
  @Override public Unbinder bind(Finder finder, IndexNewHomeFragment target, Object source) {
    return new IndexNewHomeFragment_ViewBinding<>(target, finder, source);
  }
}
