/*
 * Looks up the two views the fragment uses by id in the source and assigns them to its fields.
 * findRequiredViewAsType fails if either view is missing or has the wrong type. unbind nulls both
 * fields and drops the target.
 */
package com.ralnevio.luzhaitongcheng.activity.sharefree;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class ShareFreeExpressFragment_ViewBinding<T extends ShareFreeExpressFragment> implements Unbinder {
  protected T target;

  public ShareFreeExpressFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAutorefreshLayout = finder.findRequiredViewAsType(source, R.id.autorefresh_layout, "field 'mAutorefreshLayout'", AutoRefreshLayout.class);
    target.mLoadDataView = finder.findRequiredViewAsType(source, R.id.tip_load_view, "field 'mLoadDataView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutorefreshLayout = null;
    target.mLoadDataView = null;

    this.target = null;
  }
}
