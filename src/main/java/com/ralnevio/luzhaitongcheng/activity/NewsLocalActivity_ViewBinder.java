/*
 * Builds the view binding for NewsLocalActivity; the returned object is the Unbinder that undoes
 * it.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsLocalActivity_ViewBinder implements ViewBinder<NewsLocalActivity> {
  @Override
  public Unbinder bind(Finder finder, NewsLocalActivity target, Object source) {
    return new NewsLocalActivity_ViewBinding<>(target, finder, source);
  }
}
