/*
 * Hands ButterKnife the binding for the event sign-up form: bind creates a
 * ForumHDSignUpActivity_ViewBinding and returns it as the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumHDSignUpActivity_ViewBinder implements ViewBinder<ForumHDSignUpActivity> {
  @Override
  public Unbinder bind(Finder finder, ForumHDSignUpActivity target, Object source) {
    return new ForumHDSignUpActivity_ViewBinding<>(target, finder, source);
  }
}
