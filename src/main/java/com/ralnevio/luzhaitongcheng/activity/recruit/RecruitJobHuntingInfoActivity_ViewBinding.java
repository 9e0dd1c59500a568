/*
 * Fills the resume screen's view fields of the activity from the given source, and connects the
 * download bar's click to lookResumeClick. The bar is the only view that gets a listener, so only
 * it is kept in a view field. The constructor must run before the activity uses any of these
 * fields, and unbind then reverses every assignment exactly once.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;

public class RecruitJobHuntingInfoActivity_ViewBinding<T extends RecruitJobHuntingInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the download bar so unbind can remove its listener.
   */
  private View view2131693234;

  /**
   * Each required lookup throws when its id is missing from source, so a layout lacking any of
   * these views fails right away.
   */
  public RecruitJobHuntingInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mHeadIv = finder.findRequiredViewAsType(source, R.id.head_iv, "field 'mHeadIv'", CircleImageView.class);
    target.topHeadBgIv = finder.findRequiredViewAsType(source, R.id.top_head_bg_iv, "field 'topHeadBgIv'", ImageView.class);
    target.mNameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mSexBrithdayTv = finder.findRequiredViewAsType(source, R.id.sex_brithday_tv, "field 'mSexBrithdayTv'", TextView.class);
    target.mPhoneTv = finder.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mJobLabelFlowLayout = finder.findRequiredViewAsType(source, R.id.job_label_flowLayout, "field 'mJobLabelFlowLayout'", FlowLayout.class);
    target.mSalaryTv = finder.findRequiredViewAsType(source, R.id.salary_tv, "field 'mSalaryTv'", TextView.class);
    target.mAreaTv = finder.findRequiredViewAsType(source, R.id.area_tv, "field 'mAreaTv'", TextView.class);
    target.jobStateTv = finder.findRequiredViewAsType(source, R.id.jobState_tv, "field 'jobStateTv'", TextView.class);
    target.introdcutionTv = finder.findRequiredViewAsType(source, R.id.introdcution_tv, "field 'introdcutionTv'", TextView.class);
    // The bar is both stored as the TextView field and made clickable, so it is found once and
    // then cast, not looked up twice.
    view = finder.findRequiredView(source, R.id.recruit_hunting_info_bottom_layout, "field 'recruitHuntingInfoBottomLayout' and method 'lookResumeClick'");
    target.recruitHuntingInfoBottomLayout = finder.castView(view, R.id.recruit_hunting_info_bottom_layout, "field 'recruitHuntingInfoBottomLayout'", TextView.class);
    view2131693234 = view;
    // The debouncing listener ignores rapid repeat taps, which keeps one tap from sending several
    // download requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.lookResumeClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mHeadIv = null;
    target.topHeadBgIv = null;
    target.mNameTv = null;
    target.mSexBrithdayTv = null;
    target.mPhoneTv = null;
    target.mJobLabelFlowLayout = null;
    target.mSalaryTv = null;
    target.mAreaTv = null;
    target.jobStateTv = null;
    target.introdcutionTv = null;
    target.recruitHuntingInfoBottomLayout = null;

    // Removing the listener drops the anonymous listener's hold on target, so the bar can no
    // longer keep the activity reachable.
    view2131693234.setOnClickListener(null);
    view2131693234 = null;

    // Clearing target last marks the binding as spent for the check above.
    this.target = null;
  }
}
