/*
 * Fills the fragment's refresh layout and load view by looking each up by id in source, with
 * Finder requiring that the view exists and has the expected type. unbind nulls both fields and
 * the stored target, and a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RecruitForJobInterestFragment_ViewBinding<T extends RecruitForJobInterestFragment> implements Unbinder {
  protected T target;

  public RecruitForJobInterestFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recruitForJobAutoLayout = finder.findRequiredViewAsType(source, 2131693145, "field 'recruitForJobAutoLayout'", AutoRefreshLayout.class);
    target.mLoadView = finder.findRequiredViewAsType(source, 2131689742, "field 'mLoadView'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeated calls fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recruitForJobAutoLayout = null;
    target.mLoadView = null;

    this.target = null;
  }
}
