/*
 * Butter Knife entry point for BBGMapPointActivity: bind creates a binding that fills the
 * activity's view fields from the given source.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public final class BBGMapPointActivity_ViewBinder implements ViewBinder<BBGMapPointActivity> {
  @Override public Unbinder bind(Finder finder, BBGMapPointActivity target, Object source) {
    return new BBGMapPointActivity_ViewBinding<>(target, finder, source);
  }
}
