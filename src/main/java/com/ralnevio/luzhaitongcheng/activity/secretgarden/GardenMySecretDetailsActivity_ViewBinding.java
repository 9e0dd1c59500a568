/*
 * Finds the root LinearLayout and the AutoRefreshLayout by id and stores them in the activity's
 * fields; findRequiredViewAsType fails if either view is absent or has the wrong type. unbind
 * nulls both fields and the target, so a second call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class GardenMySecretDetailsActivity_ViewBinding<T extends GardenMySecretDetailsActivity> implements Unbinder {
  protected T target;

  public GardenMySecretDetailsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mySecretRootLayout = finder.findRequiredViewAsType(source, R.id.my_secret_root_layout, "field 'mySecretRootLayout'", LinearLayout.class);
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mySecretRootLayout = null;
    target.mAutoRefreshLayout = null;

    this.target = null;
  }
}
