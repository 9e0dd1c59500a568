/*
 * The constructor looks up the banner image and the list layout in source and assigns them to the
 * activity's fields. A required lookup fails if an id is missing or has the wrong type. unbind
 * nulls both fields and drops the target.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class KeFuActivity_ViewBinding<T extends KeFuActivity> implements Unbinder {
  protected T target;

  public KeFuActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.phoneTv = finder.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", ImageView.class);
    target.mAutorefreshLayout = finder.findRequiredViewAsType(source, R.id.autorefresh_layout, "field 'mAutorefreshLayout'", AutoRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phoneTv = null;
    target.mAutorefreshLayout = null;

    this.target = null;
  }
}
