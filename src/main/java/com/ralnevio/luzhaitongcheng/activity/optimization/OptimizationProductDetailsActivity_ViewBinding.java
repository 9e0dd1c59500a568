/*
 * Binds an activity's back-arrow image, title bar layout and load view into its fields, and sends
 * clicks on the image to its no-argument onViewClicked(). The constructor does every lookup at
 * once against source. unbind() later clears those fields, detaches the listener and can run only
 * once.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.LoadDataView;

public class OptimizationProductDetailsActivity_ViewBinding<T extends OptimizationProductDetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind() can still detach the listener after target.mIvLeft has been set to null.
   */
  private View ivLeftView;

  public OptimizationProductDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, 2131689886, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = finder.castView(view, 2131689886, "field 'mIvLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mPublicTitleBarLayout = finder.findRequiredViewAsType(source, 2131689697, "field 'mPublicTitleBarLayout'", RelativeLayout.class);
    target.mLoadview = finder.findRequiredViewAsType(source, 2131690064, "field 'mLoadview'", LoadDataView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() call lands here and throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLeft = null;
    target.mPublicTitleBarLayout = null;
    target.mLoadview = null;

    ivLeftView.setOnClickListener(null);
    ivLeftView = null;

    this.target = null;
  }
}
