/*
 * Binds RecruitForJobAllActivity's fields to views in source by id. These are a refresh layout,
 * three filter labels, a load-state view, an image that calls meanUpToTop, and a title bar with
 * back, search, share and message-count views. Seven of these views are also click targets. Each
 * one is found once, kept in its own View field for cleanup, cast into the activity field, and
 * given a debounced listener that calls the matching activity method. unbind nulls all fifteen
 * activity fields, removes the seven listeners and clears the target.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RecruitForJobAllActivity_ViewBinding<T extends RecruitForJobAllActivity> implements Unbinder {
  protected T target;

  private View areaView;

  private View jobView;

  private View typeView;

  private View meanUpView;

  private View leftBackView;

  private View rightSearchView;

  private View rightShareView;

  public RecruitForJobAllActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recruitForJobAutoLayout = finder.findRequiredViewAsType(source, R.id.recruit_for_job_auto_layout, "field 'recruitForJobAutoLayout'", AutoRefreshLayout.class);
    // findRequiredView followed by castView uses one lookup for both the click target and the
    // field. The description names both, so a failure message points at either.
    areaView = finder.findRequiredView(source, R.id.recruit_area_tv, "field 'recruitAreaTv' and method 'onAreaClick'");
    target.recruitAreaTv = finder.castView(areaView, R.id.recruit_area_tv, "field 'recruitAreaTv'", TextView.class);
    areaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onAreaClick();
      }
    });
    jobView = finder.findRequiredView(source, R.id.recruit_job_tv, "field 'recruitJobTv' and method 'onJobClick'");
    target.recruitJobTv = finder.castView(jobView, R.id.recruit_job_tv, "field 'recruitJobTv'", TextView.class);
    jobView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onJobClick();
      }
    });
    typeView = finder.findRequiredView(source, R.id.recruit_type_tv, "field 'recruitTypeTv' and method 'onTypeClick'");
    target.recruitTypeTv = finder.castView(typeView, R.id.recruit_type_tv, "field 'recruitTypeTv'", TextView.class);
    typeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onTypeClick();
      }
    });
    // typeLineView and topnavLineView are bound as plain View, so no type check applies to them.
    target.typeLineView = finder.findRequiredView(source, R.id.type_line_view, "field 'typeLineView'");
    target.recruitLoadDataView = finder.findRequiredViewAsType(source, R.id.recruit_load_data_view, "field 'recruitLoadDataView'", LoadDataView.class);
    target.recuritScreenTypeLayout = finder.findRequiredViewAsType(source, R.id.recurit_screen_type_layout, "field 'recuritScreenTypeLayout'", LinearLayout.class);
    // Clicking this image calls meanUpToTop on the activity through the same debounced listener as
    // the other targets.
    meanUpView = finder.findRequiredView(source, R.id.recruit_for_job_mean_up, "field 'recruitForJobMeanUp' and method 'meanUpToTop'");
    target.recruitForJobMeanUp = finder.castView(meanUpView, R.id.recruit_for_job_mean_up, "field 'recruitForJobMeanUp'", ImageView.class);
    meanUpView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.meanUpToTop();
      }
    });
    // The title-bar views are looked up in the same source as the rest, so the activity's layout
    // must contain them under these ids.
    target.publicTitleBarLayout = finder.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'publicTitleBarLayout'", RelativeLayout.class);
    leftBackView = finder.findRequiredView(source, R.id.search_title_bar_left_iv, "field 'mLeftBackIv' and method 'onLeftBackClick'");
    target.mLeftBackIv = finder.castView(leftBackView, R.id.search_title_bar_left_iv, "field 'mLeftBackIv'", ImageView.class);
    leftBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onLeftBackClick();
      }
    });
    target.mCenterTitleTv = finder.findRequiredViewAsType(source, R.id.search_title_bar_center_tv, "field 'mCenterTitleTv'", TextView.class);
    rightSearchView = finder.findRequiredView(source, R.id.search_title_bar_right_search_iv, "field 'mRightSearchIv' and method 'onSearchClick'");
    target.mRightSearchIv = finder.castView(rightSearchView, R.id.search_title_bar_right_search_iv, "field 'mRightSearchIv'", ImageView.class);
    rightSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSearchClick();
      }
    });
    rightShareView = finder.findRequiredView(source, R.id.search_title_bar_right_share_iv, "field 'mRightShareIv' and method 'onShareClick'");
    target.mRightShareIv = finder.castView(rightShareView, R.id.search_title_bar_right_share_iv, "field 'mRightShareIv'", ImageView.class);
    rightShareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onShareClick();
      }
    });
    // mRightMsgNum is bound as a Button, so the view under that id must be a Button or a subclass,
    // or the lookup throws.
    target.mRightMsgNum = finder.findRequiredViewAsType(source, R.id.search_title_bar_right_msg_num, "field 'mRightMsgNum'", Button.class);
    target.topnavLineView = finder.findRequiredView(source, R.id.topnav_line_view, "field 'topnavLineView'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.recruitForJobAutoLayout = null;
    target.recruitAreaTv = null;
    target.recruitJobTv = null;
    target.recruitTypeTv = null;
    target.typeLineView = null;
    target.recruitLoadDataView = null;
    target.recuritScreenTypeLayout = null;
    target.recruitForJobMeanUp = null;
    target.publicTitleBarLayout = null;
    target.mLeftBackIv = null;
    target.mCenterTitleTv = null;
    target.mRightSearchIv = null;
    target.mRightShareIv = null;
    target.mRightMsgNum = null;
    target.topnavLineView = null;

    // Each anonymous listener captures the activity. Removing the listeners and dropping the saved
    // views stops these views from reaching the activity through this binding.
    areaView.setOnClickListener(null);
    areaView = null;
    jobView.setOnClickListener(null);
    jobView = null;
    typeView.setOnClickListener(null);
    typeView = null;
    meanUpView.setOnClickListener(null);
    meanUpView = null;
    leftBackView.setOnClickListener(null);
    leftBackView = null;
    rightSearchView.setOnClickListener(null);
    rightSearchView = null;
    rightShareView.setOnClickListener(null);
    rightShareView = null;

    // With target cleared, this binding is used up and any further unbind throws.
    this.target = null;
  }
}
