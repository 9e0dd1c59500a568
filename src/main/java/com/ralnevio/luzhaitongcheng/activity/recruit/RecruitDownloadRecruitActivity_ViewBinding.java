/*
 * Binds the activity's views. The constructor finds the refresh layout and the back-to-top image
 * in source, stores them on the target and routes image clicks through a debouncing listener to
 * meanUpToTop. unbind undoes this by clearing both fields and the click listener.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class RecruitDownloadRecruitActivity_ViewBinding<T extends RecruitDownloadRecruitActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View meanUpView;

  public RecruitDownloadRecruitActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.dowanloadAutoLayout = finder.findRequiredViewAsType(source, R.id.dowanload_auto_layout, "field 'dowanloadAutoLayout'", AutoRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.recruit_mean_up_iv, "field 'recruitMeanUpIv' and method 'meanUpToTop'");
    target.recruitMeanUpIv = finder.castView(view, R.id.recruit_mean_up_iv, "field 'recruitMeanUpIv'", ImageView.class);
    meanUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.meanUpToTop();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind the target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dowanloadAutoLayout = null;
    target.recruitMeanUpIv = null;

    meanUpView.setOnClickListener(null);
    meanUpView = null;

    this.target = null;
  }
}
