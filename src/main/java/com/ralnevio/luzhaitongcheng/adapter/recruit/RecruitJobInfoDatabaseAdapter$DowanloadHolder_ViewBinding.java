/*
 * Butter Knife binding for DowanloadHolder. The constructor finds each required view in source
 * through the Finder and assigns it to the matching holder field. unbind sets those same fields
 * back to null. target is held only between the two calls, so unbind can succeed once; a second
 * call throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

public class RecruitJobInfoDatabaseAdapter$DowanloadHolder_ViewBinding<T extends RecruitJobInfoDatabaseAdapter.DowanloadHolder> implements Unbinder {
  protected T target;

  public RecruitJobInfoDatabaseAdapter$DowanloadHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from source or the view is not of the
    // given class, and the quoted field name labels that error.
    target.timeTv = finder.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.recruitHeadIv = finder.findRequiredViewAsType(source, R.id.recruit_head_iv, "field 'recruitHeadIv'", CircleImageView.class);
    target.recruitNameTv = finder.findRequiredViewAsType(source, R.id.recruit_name_tv, "field 'recruitNameTv'", TextView.class);
    target.recruitSexAgeTv = finder.findRequiredViewAsType(source, R.id.recruit_sex_age_tv, "field 'recruitSexAgeTv'", TextView.class);
    target.recruitDesTv = finder.findRequiredViewAsType(source, R.id.recruit_des_tv, "field 'recruitDesTv'", TextView.class);
    target.callPhoneTv = finder.findRequiredViewAsType(source, R.id.call_phone_tv, "field 'callPhoneTv'", TextView.class);
    target.invitationInterviewTv = finder.findRequiredViewAsType(source, R.id.invitation_interview_tv, "field 'invitationInterviewTv'", TextView.class);
    target.moreBtnTv = finder.findRequiredViewAsType(source, R.id.more_btn_tv, "field 'moreBtnTv'", TextView.class);
    target.resumeListRootLayout = finder.findRequiredViewAsType(source, R.id.resume_list_root_layout, "field 'resumeListRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a repeated call is reported as an illegal
    // state instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.timeTv = null;
    target.recruitHeadIv = null;
    target.recruitNameTv = null;
    target.recruitSexAgeTv = null;
    target.recruitDesTv = null;
    target.callPhoneTv = null;
    target.invitationInterviewTv = null;
    target.moreBtnTv = null;
    target.resumeListRootLayout = null;

    // Dropping the reference releases the holder and marks this binding as cleared for the check
    // above.
    this.target = null;
  }
}
