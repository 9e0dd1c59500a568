/*
 * Builds the ForumTopicZanTabFragment_ViewBinding that looks up the fragment's views in source,
 * and returns it as the Unbinder to call when those views go away.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumTopicZanTabFragment_ViewBinder implements ViewBinder<ForumTopicZanTabFragment> {
  @Override
  public Unbinder bind(Finder finder, ForumTopicZanTabFragment target, Object source) {
    return new ForumTopicZanTabFragment_ViewBinding<>(target, finder, source);
  }
}
