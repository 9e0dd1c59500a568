/*
 * Binds RecruitPersonHuntingInfoActivity's view fields from its layout and sends taps on the
 * bottom button to lookResumeClick. The constructor fills each field by id and keeps the bottom
 * view privately so unbind can detach its listener. unbind nulls every field and clears that
 * listener and the target, and it throws if run a second time.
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

public class RecruitPersonHuntingInfoActivity_ViewBinding<T extends RecruitPersonHuntingInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Same view as recruitHuntingInfoBottomLayout, kept here because unbind clears the target's
   * field before it removes the listener.
   */
  private View bottomLayoutView;

  public RecruitPersonHuntingInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mHeadIv = finder.findRequiredViewAsType(source, R.id.circleImageView, "field 'mHeadIv'", CircleImageView.class);
    target.topHeadBgIv = finder.findRequiredViewAsType(source, R.id.top_icon_iv, "field 'topHeadBgIv'", ImageView.class);
    target.mNameTv = finder.findRequiredViewAsType(source, R.id.recruit_name_tv, "field 'mNameTv'", TextView.class);
    target.mSexBrithdayTv = finder.findRequiredViewAsType(source, R.id.recruit_sex_brithday_tv, "field 'mSexBrithdayTv'", TextView.class);
    target.mPhoneTv = finder.findRequiredViewAsType(source, R.id.recruit_phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mJobLabelFlowLayout = finder.findRequiredViewAsType(source, R.id.recruit_job_label_flowlayout, "field 'mJobLabelFlowLayout'", FlowLayout.class);
    target.mSalaryTv = finder.findRequiredViewAsType(source, R.id.recruit_salary_tv, "field 'mSalaryTv'", TextView.class);
    target.mAreaTv = finder.findRequiredViewAsType(source, R.id.recruit_area_tv, "field 'mAreaTv'", TextView.class);
    target.jobStateTv = finder.findRequiredViewAsType(source, R.id.job_state_tv, "field 'jobStateTv'", TextView.class);
    target.introdcutionTv = finder.findRequiredViewAsType(source, R.id.introdcution_tv, "field 'introdcutionTv'", TextView.class);
    // One untyped lookup serves both the field cast and the click listener; it throws if the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.bottom_func_layout, "field 'recruitHuntingInfoBottomLayout' and method 'lookResumeClick'");
    target.recruitHuntingInfoBottomLayout = finder.castView(view, R.id.bottom_func_layout, "field 'recruitHuntingInfoBottomLayout'", TextView.class);
    bottomLayoutView = view;
    // Debounced so that rapid taps do not start the download flow twice in quick succession.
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
    // Guards against a second unbind, since target is set to null at the end of the first.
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

    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;

    this.target = null;
  }
}
