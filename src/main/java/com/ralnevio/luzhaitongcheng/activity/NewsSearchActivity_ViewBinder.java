/*
 * Creates the view binding for NewsSearchActivity; the returned object is the Unbinder that clears
 * it.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsSearchActivity_ViewBinder implements ViewBinder<NewsSearchActivity> {
  @Override
  public Unbinder bind(Finder finder, NewsSearchActivity target, Object source) {
    return new NewsSearchActivity_ViewBinding<>(target, finder, source);
  }
}
