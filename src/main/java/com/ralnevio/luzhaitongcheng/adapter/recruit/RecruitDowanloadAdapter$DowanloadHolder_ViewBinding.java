/*
 * Fills each annotated view field of DowanloadHolder from the source view by id, converting each
 * one to the field's type, and clears all of them again in unbind. ButterKnife's
 * findRequiredViewAsType fails with the quoted field name when an id is missing from the layout or
 * its view has another type. The binding keeps the holder in target only between construction and
 * unbind.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;

public class RecruitDowanloadAdapter$DowanloadHolder_ViewBinding<T extends RecruitDowanloadAdapter.DowanloadHolder> implements Unbinder {
  protected T target;

  public RecruitDowanloadAdapter$DowanloadHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.timeTv = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTv'", TextView.class);
    // The avatar is converted to the app's CircleImageView, so the layout must use that view type
    // for this id.
    target.recruitHeadIv = finder.findRequiredViewAsType(source, R.id.recruit_iv_head, "field 'recruitHeadIv'", CircleImageView.class);
    target.recruitNameTv = finder.findRequiredViewAsType(source, R.id.recruit_tv_name, "field 'recruitNameTv'", TextView.class);
    target.recruitSexAgeTv = finder.findRequiredViewAsType(source, R.id.recruit_tv_sex_age, "field 'recruitSexAgeTv'", TextView.class);
    target.recruitDesTv = finder.findRequiredViewAsType(source, R.id.recruit_tv_des, "field 'recruitDesTv'", TextView.class);
    target.callPhoneTv = finder.findRequiredViewAsType(source, R.id.recruit_call_phone, "field 'callPhoneTv'", TextView.class);
    target.invitationInterviewTv = finder.findRequiredViewAsType(source, R.id.recruit_invitation_interview, "field 'invitationInterviewTv'", TextView.class);
    target.moreBtnTv = finder.findRequiredViewAsType(source, R.id.recruit_more_btn, "field 'moreBtnTv'", TextView.class);
    // The root layout is bound as well, because the adapter attaches a whole-row click listener
    // and a position tag to it.
    target.resumeListRootLayout = finder.findRequiredViewAsType(source, R.id.resume_list_root_layout, "field 'resumeListRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting each field to null releases the holder's references to the views.
    target.timeTv = null;
    target.recruitHeadIv = null;
    target.recruitNameTv = null;
    target.recruitSexAgeTv = null;
    target.recruitDesTv = null;
    target.callPhoneTv = null;
    target.invitationInterviewTv = null;
    target.moreBtnTv = null;
    target.resumeListRootLayout = null;

    // Clearing target here is what causes a repeated unbind to throw.
    this.target = null;
  }
}
