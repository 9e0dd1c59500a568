/*
 * Creates the view binding for LoginAccountFragment against the given source view; the returned
 * Unbinder is what later clears it.
 */
package com.ralnevio.luzhaitongcheng.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginAccountFragment_ViewBinder implements ViewBinder<LoginAccountFragment> {
  @Override
  public Unbinder bind(Finder finder, LoginAccountFragment target, Object source) {
    return new LoginAccountFragment_ViewBinding<>(target, finder, source);
  }
}
