/*
 * Binds two views of RecruitPostedJobActivity: the auto-refresh layout and an ImageView whose
 * debounced click calls meanUpToTop on the target. unbind clears both fields and the listener. A
 * second call to unbind throws IllegalStateException, because the target reference is nulled at
 * the end of the first call.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RecruitPostedJobActivity_ViewBinding<T extends RecruitPostedJobActivity> implements Unbinder {
  protected T target;

  private View recruitMeanUpView;

  public RecruitPostedJobActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mPostedJobAutoLayout = finder.findRequiredViewAsType(source, R.id.recruit_job_autoView, "field 'mPostedJobAutoLayout'", AutoRefreshLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.recruit_mean_up, "field 'recruitMeanUp' and method 'meanUpToTop'");
    target.recruitMeanUp = finder.castView(view, R.id.recruit_mean_up, "field 'recruitMeanUp'", ImageView.class);
    // The raw view is kept so that unbind can detach its click listener after the target's field
    // has already been nulled.
    recruitMeanUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.meanUpToTop();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPostedJobAutoLayout = null;
    target.recruitMeanUp = null;

    // Removing the listener drops the anonymous listener's reference to the target activity.
    recruitMeanUpView.setOnClickListener(null);
    recruitMeanUpView = null;

    this.target = null;
  }
}
