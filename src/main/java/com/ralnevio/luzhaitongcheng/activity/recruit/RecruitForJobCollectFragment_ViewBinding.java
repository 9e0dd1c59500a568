/*
 * Assigns the fragment's list layout and load view from the given source when constructed. unbind
 * clears both fields and drops the target, so each binding can be released only once.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RecruitForJobCollectFragment_ViewBinding<T extends RecruitForJobCollectFragment> implements Unbinder {
  protected T target;

  public RecruitForJobCollectFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.main_autoRefreshLayout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    target.mLoadView = finder.findRequiredViewAsType(source, R.id.loadView, "field 'mLoadView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first call set target to null, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.mLoadView = null;

    this.target = null;
  }
}
