/*
 * bind casts the target to the fragment and hands off to bindFragment, which returns a new view
 * binding as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumMasterMainFragment_ViewBinder implements ViewBinder {
  public Unbinder bindFragment(Finder finder, ForumMasterMainFragment target, Object source) {
    return new ForumMasterMainFragment_ViewBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return bindFragment(finder, (ForumMasterMainFragment) target, source);
  }
}
