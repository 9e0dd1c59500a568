/*
 * ButterKnife calls this factory for AccountSecurityActivity; bind returns a new
 * AccountSecurityActivity_ViewBinding, which looks up the views at once and serves as the
 * Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity.user;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AccountSecurityActivity_ViewBinder implements ViewBinder<AccountSecurityActivity> {
  @Override
  public Unbinder bind(Finder finder, AccountSecurityActivity target, Object source
    ) {
    return new AccountSecurityActivity_ViewBinding<>(target, finder, source);
  }
}
