/*
 * Butter Knife entry point for CancelOrderResultActivity: bind returns a binding that fills its
 * view fields and wires its submit click.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("ALL")
public final class CancelOrderResultActivity_ViewBinder implements ViewBinder<CancelOrderResultActivity> {
  @Override public Unbinder bind(Finder finder, CancelOrderResultActivity target, Object source) {
    return new CancelOrderResultActivity_ViewBinding<>(target, finder, source);
  }
}
