/*
 * Connects RecruitResumeReceivedActivity's view fields and click handlers to its layout, and
 * undoes this on unbind. The constructor looks up each view by ID and stores it in the target. For
 * the four clickable views, it also keeps its own reference and attaches a listener that calls the
 * target's handler. unbind clears the target's fields, detaches those listeners and then clears
 * target, so it can run only once.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

public class RecruitResumeReceivedActivity_ViewBinding<T extends RecruitResumeReceivedActivity> implements Unbinder {
  protected T target;

  private View resumeStateView;

  private View sexView;

  private View deliveryTimeView;

  private View meanUpView;

  public RecruitResumeReceivedActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails when the ID is absent from source; the string names the field for
    // that error message.
    target.resumeReceivedAutoLayout = finder.findRequiredViewAsType(source, R.id.resume_received_auto_layout, "field 'resumeReceivedAutoLayout'", AutoRefreshLayout.class);
    target.typeLineView = finder.findRequiredView(source, R.id.type_line_view, "field 'typeLineView'");
    // One lookup serves both the field and the click handler, and the view is kept in
    // resumeStateView so unbind can remove its listener.
    view = finder.findRequiredView(source, R.id.recruit_resume_state_tv, "field 'recruitResumeStateTv' and method 'resumeStateClick'");
    target.recruitResumeStateTv = finder.castView(view, R.id.recruit_resume_state_tv, "field 'recruitResumeStateTv'", TextView.class);
    resumeStateView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a fast double tap
    // opens one popup rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resumeStateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_sex_tv, "field 'recruitSexTv' and method 'sexClick'");
    target.recruitSexTv = finder.castView(view, R.id.recruit_sex_tv, "field 'recruitSexTv'", TextView.class);
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sexClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_delivery_time_tv, "field 'recruitDeliveryTimeTv' and method 'deliveryTimeClick'");
    target.recruitDeliveryTimeTv = finder.castView(view, R.id.recruit_delivery_time_tv, "field 'recruitDeliveryTimeTv'", TextView.class);
    deliveryTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deliveryTimeClick();
      }
    });
    target.recruitResumeLoadView = finder.findRequiredViewAsType(source, R.id.recruit_resume_load_view, "field 'recruitResumeLoadView'", LoadDataView.class);
    target.recruitResumeTopLayout = finder.findRequiredViewAsType(source, R.id.recruit_resume_top_layout, "field 'recruitResumeTopLayout'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.recruit_mean_up, "field 'recruitMeanUp' and method 'meanUpToTop'");
    target.recruitMeanUp = finder.castView(view, R.id.recruit_mean_up, "field 'recruitMeanUp'", ImageView.class);
    meanUpView = view;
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
    // A second unbind finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.resumeReceivedAutoLayout = null;
    target.typeLineView = null;
    target.recruitResumeStateTv = null;
    target.recruitSexTv = null;
    target.recruitDeliveryTimeTv = null;
    target.recruitResumeLoadView = null;
    target.recruitResumeTopLayout = null;
    target.recruitMeanUp = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the activity.
    resumeStateView.setOnClickListener(null);
    resumeStateView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    deliveryTimeView.setOnClickListener(null);
    deliveryTimeView = null;
    meanUpView.setOnClickListener(null);
    meanUpView = null;

    this.target = null;
  }
}
