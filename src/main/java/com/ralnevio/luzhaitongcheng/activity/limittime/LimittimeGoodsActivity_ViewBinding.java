/*
 * Fills the activity's two bound view fields from the source through the finder, failing when a
 * required view is missing or of the wrong type; unbind sets both fields back to null.
 */
package com.ralnevio.luzhaitongcheng.activity.limittime;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class LimittimeGoodsActivity_ViewBinding<T extends LimittimeGoodsActivity> implements Unbinder {
  protected T target;

  public LimittimeGoodsActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.home_recycler, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.meanUpIv = finder.findRequiredViewAsType(source, R.id.limit_means_up, "field 'meanUpIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.meanUpIv = null;

    this.target = null;
  }
}
