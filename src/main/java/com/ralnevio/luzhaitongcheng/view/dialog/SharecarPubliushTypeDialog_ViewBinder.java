/*
 * Bridges ButterKnife's untyped bind call to the typed binding: bind casts the target to
 * SharecarPubliushTypeDialog and newBinding builds the SharecarPubliushTypeDialog_ViewBinding that
 * wires its views.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SharecarPubliushTypeDialog_ViewBinder implements ViewBinder {
  public Unbinder newBinding(Finder finder, final SharecarPubliushTypeDialog target, Object source) {
    return new SharecarPubliushTypeDialog_ViewBinding<>(target, finder, source);
  }

  @Override public Unbinder bind(Finder finder, Object target, Object source) {
    return newBinding(finder, (SharecarPubliushTypeDialog) target, source);
  }
}
