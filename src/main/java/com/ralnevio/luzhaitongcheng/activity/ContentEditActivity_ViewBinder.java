/*
 * Creates a ContentEditActivity_ViewBinding for the given target and view source and returns it as
 * the Unbinder.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ContentEditActivity_ViewBinder implements ViewBinder<ContentEditActivity> {
  @Override public Unbinder bind(Finder finder, ContentEditActivity target, Object source) {
    return new ContentEditActivity_ViewBinding<>(target, finder, source);
  }
}
