/*
 * Supplies a TakeAwayDiscussMainFragment_ViewBinding that assigns the fragment's views and serves
 * as the Unbinder released in onDestroyView.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TakeAwayDiscussMainFragment_ViewBinder implements ViewBinder<TakeAwayDiscussMainFragment> {
  @Override
  public Unbinder bind(Finder finder, TakeAwayDiscussMainFragment target, Object source) {
    return new TakeAwayDiscussMainFragment_ViewBinding<>(target, finder, source);
  }
}
