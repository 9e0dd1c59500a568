/*
 * Returns a ForumSearchTopicRecomFragment_ViewBinding, which sets the fragment's RecyclerView
 * field from the given source and can clear it later.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumSearchTopicRecomFragment_ViewBinder implements ViewBinder<ForumSearchTopicRecomFragment> {
  @Override
  public Unbinder bind(Finder finder, ForumSearchTopicRecomFragment target, Object source) {
    return new ForumSearchTopicRecomFragment_ViewBinding<>(target, finder, source);
  }
}
