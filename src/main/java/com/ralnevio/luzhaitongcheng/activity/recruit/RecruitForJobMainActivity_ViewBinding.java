/*
 * Holds the ButterKnife bindings for RecruitForJobMainActivity. The constructor looks up each
 * required view by id in the source and assigns it to the matching field on the target;
 * findRequiredViewAsType checks both presence and type. unbind nulls the same fields and drops the
 * target reference, so a binding can be cleared only once. The activity calls unbind from
 * onDestroy through the Unbinder returned by ButterKnife.bind.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.widget.SwipeRefreshLayout;

public class RecruitForJobMainActivity_ViewBinding<T extends RecruitForJobMainActivity> implements Unbinder {
  protected T target;

  /**
   * The string argument names the field in the message used when a view is missing or of the wrong
   * type.
   */
  public RecruitForJobMainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.recruitForJobTb = finder.findRequiredViewAsType(source, R.id.recruit_forjob_tb, "field 'recruitForJobTb'", TabLayout.class);
    target.recruitForJobVp = finder.findRequiredViewAsType(source, R.id.recruit_forjob_vp, "field 'recruitForJobVp'", ViewPager.class);
    target.recuritForJobTopLayout = finder.findRequiredViewAsType(source, R.id.recuritForjob_top_layout, "field 'recuritForJobTopLayout'", FrameLayout.class);
    target.recruitForJobSwipeLayout = finder.findRequiredViewAsType(source, R.id.recruit_forjob_swipeLayout, "field 'recruitForJobSwipeLayout'", SwipeRefreshLayout.class);
    target.pullToRefreshTv = finder.findRequiredViewAsType(source, R.id.tv_pull_refresh, "field 'pullToRefreshTv'", TextView.class);
    target.pullToRefreshIv = finder.findRequiredViewAsType(source, R.id.iv_pull_refresh, "field 'pullToRefreshIv'", ImageView.class);
    target.recruitAppBarLayout = finder.findRequiredViewAsType(source, R.id.recruit_forjob_appbarlayout, "field 'recruitAppBarLayout'", AppBarLayout.class);
    target.recruitForJobCoordinatorLayout = finder.findRequiredViewAsType(source, R.id.recruit_forjob_coordinatorLayout, "field 'recruitForJobCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call throws instead of failing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recruitForJobTb = null;
    target.recruitForJobVp = null;
    target.recuritForJobTopLayout = null;
    target.recruitForJobSwipeLayout = null;
    target.pullToRefreshTv = null;
    target.pullToRefreshIv = null;
    target.recruitAppBarLayout = null;
    target.recruitForJobCoordinatorLayout = null;

    // Dropping the reference releases the activity and makes any later unbind call throw.
    this.target = null;
  }
}
