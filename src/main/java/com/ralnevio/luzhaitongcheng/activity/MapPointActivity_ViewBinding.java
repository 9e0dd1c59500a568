/*
 * Binds MapPointActivity's map view. The constructor looks up the view with id map as a MapView
 * and stores it in mMapView, and unbind sets that field back to null.
 */
package com.ralnevio.luzhaitongcheng.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.amap.api.maps.MapView;
import com.ralnevio.luzhaitongcheng.R;

public class MapPointActivity_ViewBinding<T extends MapPointActivity> implements Unbinder {
  protected T target;

  public MapPointActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mMapView = finder.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;

    this.target = null;
  }
}
