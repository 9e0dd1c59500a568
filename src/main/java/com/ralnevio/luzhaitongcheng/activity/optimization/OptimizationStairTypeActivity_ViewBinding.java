/*
 * Fills the activity's refresh-layout and back-to-top icon fields from its layout, and sends
 * clicks on the icon to onViewClicked through a debouncing listener. unbind undoes all of this.
 * The constructor keeps the icon view so unbind can remove its listener. unbind checks target and
 * then nulls it, so a second call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class OptimizationStairTypeActivity_ViewBinding<T extends OptimizationStairTypeActivity> implements Unbinder {
  protected T target;

  private View meanUpIvView;

  public OptimizationStairTypeActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing from the inflated layout; the description
    // string names the field in that error.
    target.mAutoRefreshLayout = finder.findRequiredViewAsType(source, R.id.optimization_auto_refresh_layout, "field 'mAutoRefreshLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.meanUp_iv, "field 'meanUpIv' and method 'onViewClicked'");
    target.meanUpIv = finder.castView(view, R.id.meanUp_iv, "field 'meanUpIv'", ImageView.class);
    meanUpIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoRefreshLayout = null;
    target.meanUpIv = null;

    // Removing the listener stops clicks from reaching an activity whose fields have already been
    // cleared.
    meanUpIvView.setOnClickListener(null);
    meanUpIvView = null;

    this.target = null;
  }
}
