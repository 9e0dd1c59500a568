/*
 * ButterKnife ViewBinder for ForumSocailMainFragment; bind returns a new
 * ForumSocailMainFragment_ViewBinding, which does the lookups and serves as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumSocailMainFragment_ViewBinder implements ViewBinder<ForumSocailMainFragment> {
  @Override
  public Unbinder bind(Finder finder, ForumSocailMainFragment target, Object source) {
    return new ForumSocailMainFragment_ViewBinding<>(target, finder, source);
  }
}
