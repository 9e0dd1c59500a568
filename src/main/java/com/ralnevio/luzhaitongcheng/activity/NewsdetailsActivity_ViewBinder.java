/*
 * Butterknife entry for NewsdetailsActivity: bind builds a NewsdetailsActivity_ViewBinding over
 * source and returns it as the Unbinder that later releases those views.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsdetailsActivity_ViewBinder implements ViewBinder<NewsdetailsActivity> {
  @Override public Unbinder bind(Finder finder, NewsdetailsActivity target, Object source) {
    return new NewsdetailsActivity_ViewBinding<>(target, finder, source);
  }
}
