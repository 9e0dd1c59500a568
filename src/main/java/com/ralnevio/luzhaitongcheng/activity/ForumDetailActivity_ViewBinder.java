/*
 * Casts the untyped target to ForumDetailActivity and builds a ForumDetailActivity_ViewBinding,
 * which does all the lookups. A target of any other type fails with ClassCastException; the result
 * is the Unbinder that later releases the views.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ForumDetailActivity_ViewBinder implements ViewBinder {
  @Override
  public Unbinder bind(Finder finder, Object target, Object contextSource) {
    ForumDetailActivity activity = (ForumDetailActivity) target;
    return bindActivity(finder, activity, contextSource);
  }

  public Unbinder bindActivity(final Finder finder, final ForumDetailActivity activity, Object contextSource) {
    return new ForumDetailActivity_ViewBinding<>(activity, finder, contextSource);
  }
}
