/*
 * Returns a new IMSearchTalkerResultConversationFragment_ViewBinding for the fragment, which binds
 * its result list and acts as the Unbinder that later releases it.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class IMSearchTalkerResultConversationFragment_ViewBinder implements ViewBinder<IMSearchTalkerResultConversationFragment> {
  @Override public Unbinder bind(Finder finder, IMSearchTalkerResultConversationFragment target, Object source) {
    return new IMSearchTalkerResultConversationFragment_ViewBinding<>(target, finder, source);
  }
}
