/*
 * Creates a SpellGroupIndexActivity_ViewBinding for the target activity, passing the finder and
 * source through so the binding can look up its views.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SpellGroupIndexActivity_ViewBinder implements ViewBinder<SpellGroupIndexActivity> {
  @Override
  public Unbinder bind(Finder finder, SpellGroupIndexActivity target, Object source) {
    return new SpellGroupIndexActivity_ViewBinding<>(target, finder, source);
  }
}
