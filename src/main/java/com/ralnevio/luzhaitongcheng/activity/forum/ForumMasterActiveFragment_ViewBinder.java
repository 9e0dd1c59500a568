/*
 * Creates the ForumMasterActiveFragment_ViewBinding that ButterKnife returns as the fragment's
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMasterActiveFragment_ViewBinder implements ViewBinder<ForumMasterActiveFragment> {
  @Override public Unbinder bind(Finder finder, ForumMasterActiveFragment target, Object source) {
    return new ForumMasterActiveFragment_ViewBinding<>(target, finder, source);
  }
}
