package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/** Simple ViewBinder which applies when explicit type is known at compile time. */
public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  /**
   * Creates the binding that fills SearchActivity's view fields and returns its Unbinder.
   */
  @Override public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchActivity_ViewBinding<>(target, finder, source);
  }
}
