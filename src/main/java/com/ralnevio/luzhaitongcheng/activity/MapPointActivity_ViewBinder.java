/*
 * Creates the MapPointActivity_ViewBinding that fills MapPointActivity's map field and returns it
 * as the Unbinder that clears that field again.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MapPointActivity_ViewBinder implements ViewBinder<MapPointActivity> {
  @Override
  public Unbinder bind(Finder finder, MapPointActivity target, Object source) {
    return new MapPointActivity_ViewBinding<>(target, finder, source);
  }
}
