package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexForumFragment_ViewBinder implements ViewBinder<IndexForumFragment> {
  @Override
  public Unbinder bind(Finder finder, IndexForumFragment target, Object source) {
    return new IndexForumFragment_ViewBinding<>(target, finder, source);
  }
}
