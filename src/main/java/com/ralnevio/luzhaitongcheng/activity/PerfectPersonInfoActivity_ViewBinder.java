/*
 * Gives ButterKnife a binder that builds the view binding for a PerfectPersonInfoActivity from a
 * finder and view source.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PerfectPersonInfoActivity_ViewBinder implements ViewBinder<PerfectPersonInfoActivity> {
  @Override public Unbinder bind(Finder finder, PerfectPersonInfoActivity target, Object source) {
    return new PerfectPersonInfoActivity_ViewBinding<>(target, finder, source);
  }
}
