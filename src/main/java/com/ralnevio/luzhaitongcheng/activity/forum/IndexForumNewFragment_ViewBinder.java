/*
 * Hands out a new IndexForumNewFragment_ViewBinding on every bind call. Each returned binding is
 * unbound on its own.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IndexForumNewFragment_ViewBinder implements ViewBinder<IndexForumNewFragment> {
  @Override
  public Unbinder bind(Finder finder, IndexForumNewFragment target, Object source) {
    return new IndexForumNewFragment_ViewBinding<>(target, finder, source);
  }
}
