/*
 * Builds the view binding for a ForumMyFocusFragment by handing target, finder and source to
 * ForumMyFocusFragment_ViewBinding, which is returned as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMyFocusFragment_ViewBinder implements ViewBinder<ForumMyFocusFragment> {
  @Override
  public Unbinder bind(Finder finder, ForumMyFocusFragment target, Object source) {
    return new ForumMyFocusFragment_ViewBinding<>(target, finder, source);
  }
}
