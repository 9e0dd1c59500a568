/*
 * Binds GardenMySecretActivity's autorefreshLayout field to the view with id autoRefreshLayout,
 * and fails if that view is missing or has another type; unbind clears the field.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class GardenMySecretActivity_ViewBinding<T extends GardenMySecretActivity> implements Unbinder {
  protected T target;

  public GardenMySecretActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.autorefreshLayout = finder.findRequiredViewAsType(source, R.id.autoRefreshLayout, "field 'autorefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.autorefreshLayout = null;

    this.target = null;
  }
}
