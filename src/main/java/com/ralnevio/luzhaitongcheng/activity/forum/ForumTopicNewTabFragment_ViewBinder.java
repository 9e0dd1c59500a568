/*
 * Gives ButterKnife a factory that builds a ForumTopicNewTabFragment_ViewBinding for a given
 * fragment and source view.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumTopicNewTabFragment_ViewBinder implements ViewBinder<ForumTopicNewTabFragment> {
  @Override
  public Unbinder bind(Finder finder, ForumTopicNewTabFragment target, Object source) {
    return new ForumTopicNewTabFragment_ViewBinding<>(target, finder, source);
  }
}
