/*
 * Creates a ShowImageActivity_ViewBinding for the target; the returned Unbinder later releases the
 * views and click listeners it set up.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ShowImageActivity_ViewBinder implements
        ViewBinder<ShowImageActivity> { 
  @Override
  public Unbinder bind(Finder finder, ShowImageActivity target, Object source) { 
    return new ShowImageActivity_ViewBinding<>(target, finder, source);
  }
}
