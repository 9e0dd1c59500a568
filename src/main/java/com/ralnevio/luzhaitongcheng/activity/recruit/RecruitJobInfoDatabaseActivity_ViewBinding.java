/*
 * Binds the recruit job database screen's views to fields of the target activity and connects five
 * of them to click handlers, each a DebouncingOnClickListener that calls one target method. The
 * constructor finds every view in source through the Finder and assigns the typed result to the
 * target. The five clickable views are also kept in private fields so their listeners can be
 * removed later. unbind may run only once: it nulls the target's view fields, detaches the click
 * listeners through the kept references and drops the target, so a second call throws
 * IllegalStateException.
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

public class RecruitJobInfoDatabaseActivity_ViewBinding<T extends RecruitJobInfoDatabaseActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign of a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener; the same view object is also stored in
   * recruitJobAreaTv.
   */
  private View jobAreaView;

  private View jobPositionView;

  private View jobAgeView;

  private View jobSexView;

  private View meanUpView;

  public RecruitJobInfoDatabaseActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.jobDatabaseAutolayout = finder.findRequiredViewAsType(source, R.id.recruit_job_database_autolayout, "field 'jobDatabaseAutolayout'", AutoRefreshLayout.class);
    // The description names both the field and the click method; Finder puts it in the error it
    // raises when the id is not found in source.
    view = finder.findRequiredView(source, R.id.recruit_job_area_tv, "field 'recruitJobAreaTv' and method 'jobAreaClick'");
    // castView checks that the found view is a TextView before assigning it; the untyped view
    // stays in view for the listener below.
    target.recruitJobAreaTv = finder.castView(view, R.id.recruit_job_area_tv, "field 'recruitJobAreaTv'", TextView.class);
    jobAreaView = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so a fast double
    // tap does not run jobAreaClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobAreaClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_job_position_tv, "field 'recruitJobPositionTv' and method 'jobPositionClick'");
    target.recruitJobPositionTv = finder.castView(view, R.id.recruit_job_position_tv, "field 'recruitJobPositionTv'", TextView.class);
    jobPositionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobPositionClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_job_age_tv, "field 'recruitJobAgeTv' and method 'jobAgeClick'");
    target.recruitJobAgeTv = finder.castView(view, R.id.recruit_job_age_tv, "field 'recruitJobAgeTv'", TextView.class);
    jobAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobAgeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_job_sex_tv, "field 'recruitJobSexTv' and method 'jobSexClick'");
    target.recruitJobSexTv = finder.castView(view, R.id.recruit_job_sex_tv, "field 'recruitJobSexTv'", TextView.class);
    jobSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobSexClick();
      }
    });
    // Bound as a plain View with no cast and no listener, so its type is never checked.
    target.typeViewLine = finder.findRequiredView(source, R.id.viewyrjl022, "field 'typeViewLine'");
    target.recruitJobDatabaseLayout = finder.findRequiredViewAsType(source, R.id.recruit_job_database_Layout, "field 'recruitJobDatabaseLayout'", LinearLayout.class);
    target.recruitJobDatabaseLoadView = finder.findRequiredViewAsType(source, R.id.recruit_job_database_loadview, "field 'recruitJobDatabaseLoadView'", LoadDataView.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jobDatabaseAutolayout = null;
    target.recruitJobAreaTv = null;
    target.recruitJobPositionTv = null;
    target.recruitJobAgeTv = null;
    target.recruitJobSexTv = null;
    target.typeViewLine = null;
    target.recruitJobDatabaseLayout = null;
    target.recruitJobDatabaseLoadView = null;
    target.recruitMeanUpIv = null;

    // Listeners are cleared before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from its view.
    jobAreaView.setOnClickListener(null);
    jobAreaView = null;
    jobPositionView.setOnClickListener(null);
    jobPositionView = null;
    jobAgeView.setOnClickListener(null);
    jobAgeView = null;
    jobSexView.setOnClickListener(null);
    jobSexView = null;
    meanUpView.setOnClickListener(null);
    meanUpView = null;

    // Clearing target last makes any later unbind fail fast at the null check above.
    this.target = null;
  }
}
