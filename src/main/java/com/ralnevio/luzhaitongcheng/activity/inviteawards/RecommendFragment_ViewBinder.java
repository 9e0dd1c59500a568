/*
 * Supplies the binding object for RecommendFragment: bind only creates a
 * RecommendFragment_ViewBinding, which looks up views in source and assigns them to target.
 */
package com.ralnevio.luzhaitongcheng.activity.inviteawards;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecommendFragment_ViewBinder implements ViewBinder<RecommendFragment> {
  @Override public Unbinder bind(Finder finder, RecommendFragment target, Object source) {
    return new RecommendFragment_ViewBinding<>(target, finder, source);
  }
}
