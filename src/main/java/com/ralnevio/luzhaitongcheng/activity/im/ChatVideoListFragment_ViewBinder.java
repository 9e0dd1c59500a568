/*
 * Gives ButterKnife a factory for ChatVideoListFragment: bind creates a
 * ChatVideoListFragment_ViewBinding, which fills the fragment's view fields from the given source.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatVideoListFragment_ViewBinder implements ViewBinder<ChatVideoListFragment> {
  @Override public Unbinder bind(Finder finder, ChatVideoListFragment target, Object source) {
    return new ChatVideoListFragment_ViewBinding<>(target, finder, source);
  }
}
