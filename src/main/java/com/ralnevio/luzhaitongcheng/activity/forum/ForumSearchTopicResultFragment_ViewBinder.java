/*
 * Implements ButterKnife's ViewBinder for ForumSearchTopicResultFragment: each bind call builds a
 * fresh ForumSearchTopicResultFragment_ViewBinding, whose constructor does the lookups and which
 * is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumSearchTopicResultFragment_ViewBinder implements ViewBinder<ForumSearchTopicResultFragment> {
  @Override
  public Unbinder bind(Finder finder, ForumSearchTopicResultFragment target, Object source) {
    return new ForumSearchTopicResultFragment_ViewBinding<>(target, finder, source);
  }
}
