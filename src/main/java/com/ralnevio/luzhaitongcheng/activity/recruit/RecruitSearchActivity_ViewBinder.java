/*
 * Creates the binding object that fills RecruitSearchActivity's annotated view fields from the
 * given source.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RecruitSearchActivity_ViewBinder implements ViewBinder<RecruitSearchActivity> {
  @Override public Unbinder bind(Finder finder, RecruitSearchActivity target, Object source) {
    return new RecruitSearchActivity_ViewBinding<>(target, finder, source);
  }
}
