/*
 * Finds the fragment container FrameLayout in source and stores it on the activity. unbind clears
 * that field and the target.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

// Generated code from Butter Knife. Do not modify!
public class RecruitEnterpriseRecruitmentActivity_ViewBinding<T extends RecruitEnterpriseRecruitmentActivity> implements Unbinder {
  protected T target;

  public RecruitEnterpriseRecruitmentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.etpRementContainerLayout = finder.findRequiredViewAsType(source, R.id.etp_rement_container_layout, "field 'etpRementContainerLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etpRementContainerLayout = null;

    this.target = null;
  }
}
