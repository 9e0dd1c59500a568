/*
 * Attaches the job detail screen's views to fields on the target activity and routes clicks on
 * five of those views to its handler methods, then undoes all of it in unbind. The constructor
 * asks Finder to look up each view by id inside source, which requires the view to exist and to
 * have the stated type. It stores the result on the target. For each clickable view it keeps a
 * private reference and installs a listener that calls one method on the target. unbind must run
 * exactly once after construction: it nulls the target's view fields, detaches the five listeners
 * and drops the target.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.view.ExpandTextLayout;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.MyRecyclerView;

public class RecruitForJobDetailsActivity_ViewBinding<T extends RecruitForJobDetailsActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled at the end of unbind, so a null value marks the bindings as
   * already cleared.
   */
  protected T target;

  /**
   * This field and the four below hold the clickable views only so that unbind can remove their
   * listeners; the call-phone and msm views have no matching field on the target at all.
   */
  private View callPhoneView;

  private View msmView;

  private View copyView;

  private View applyView;

  private View collectView;

  /**
   * source is the object Finder searches for views; each description string names the field or
   * method being bound and is used in the error Finder raises when a view is missing or of the
   * wrong type.
   */
  public RecruitForJobDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.mJobTitleTv = finder.findRequiredViewAsType(source, 2131693154, "field 'mJobTitleTv'", TextView.class);
    target.mJobTimeTv = finder.findRequiredViewAsType(source, 2131693155, "field 'mJobTimeTv'", TextView.class);
    target.mJobPriceTv = finder.findRequiredViewAsType(source, 2131693156, "field 'mJobPriceTv'", TextView.class);
    target.workingYearTv = finder.findRequiredViewAsType(source, 2131693157, "field 'workingYearTv'", TextView.class);
    target.educationalTv = finder.findRequiredViewAsType(source, 2131693158, "field 'educationalTv'", TextView.class);
    target.recruitNumTv = finder.findRequiredViewAsType(source, 2131693159, "field 'recruitNumTv'", TextView.class);
    target.browseNumTv = finder.findRequiredViewAsType(source, 2131693160, "field 'browseNumTv'", TextView.class);
    target.recruitJobCompanyNameTv = finder.findRequiredViewAsType(source, 2131693161, "field 'recruitJobCompanyNameTv'", TextView.class);
    target.forJobContactsTv = finder.findRequiredViewAsType(source, 2131693163, "field 'forJobContactsTv'", TextView.class);
    target.forJobPhoneTv = finder.findRequiredViewAsType(source, 2131693164, "field 'forJobPhoneTv'", TextView.class);
    target.forJobAddressTv = finder.findRequiredViewAsType(source, 2131693166, "field 'forJobAddressTv'", TextView.class);
    // A view that is both a field and a click source is first fetched untyped and then cast, so
    // the same View instance is stored on the target and receives the listener.
    View view = finder.findRequiredView(source, 2131693165, "field 'copyTv' and method 'onCopyClick'");
    target.copyTv = finder.castView(view, 2131693165, "field 'copyTv'", TextView.class);
    copyView = view;
    // The debouncing listener ignores further clicks until the re-enable it posts to the main
    // thread has run, so a fast double tap triggers onCopyClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCopyClick();
      }
    });
    target.recruitJobTypeTv = finder.findRequiredViewAsType(source, 2131693167, "field 'recruitJobTypeTv'", TextView.class);
    target.recruitJobDesTv = finder.findRequiredViewAsType(source, 2131693168, "field 'recruitJobDesTv'", TextView.class);
    target.recruitDetailsJobDesLayout = finder.findRequiredViewAsType(source, 2131693169, "field 'recruitDetailsJobDesLayout'", ExpandTextLayout.class);
    target.recruitCompanyTv = finder.findRequiredViewAsType(source, 2131693171, "field 'recruitCompanyTv'", TextView.class);
    target.recruitCompanyNumTv = finder.findRequiredViewAsType(source, 2131693172, "field 'recruitCompanyNumTv'", TextView.class);
    target.recruitCompanyDesTv = finder.findRequiredViewAsType(source, 2131693173, "field 'recruitCompanyDesTv'", TextView.class);
    target.recruitDetailsCompanyDesLayout = finder.findRequiredViewAsType(source, 2131693174, "field 'recruitDetailsCompanyDesLayout'", ExpandTextLayout.class);
    target.mRecommendRecyLv = finder.findRequiredViewAsType(source, 2131693176, "field 'mRecommendRecyLv'", MyRecyclerView.class);
    target.jobLabelFlowLayout = finder.findRequiredViewAsType(source, 2131693162, "field 'jobLabelFlowLayout'", FlowLayout.class);
    target.recruitHotJobLayout = finder.findRequiredViewAsType(source, 2131693175, "field 'recruitHotJobLayout'", LinearLayout.class);
    // The apply and collect views follow the same fetch, cast, keep and listen pattern as the copy
    // view.
    view = finder.findRequiredView(source, 2131693152, "field 'forJobDetailsApplyTv' and method 'applyClick'");
    target.forJobDetailsApplyTv = finder.castView(view, 2131693152, "field 'forJobDetailsApplyTv'", TextView.class);
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyClick();
      }
    });
    view = finder.findRequiredView(source, 2131693151, "field 'forJobDetailsCollectTv' and method 'collectClick'");
    target.forJobDetailsCollectTv = finder.castView(view, 2131693151, "field 'forJobDetailsCollectTv'", TextView.class);
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.collectClick();
      }
    });
    target.recruitCertificationSuccedLayout = finder.findRequiredViewAsType(source, 2131693170, "field 'recruitCertificationSuccedLayout'", LinearLayout.class);
    // Only a click method is bound here, so the view is kept solely in callPhoneView and never
    // assigned to the target.
    view = finder.findRequiredView(source, 2131693149, "method 'callPhoneClick'");
    callPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callPhoneClick();
      }
    });
    // Like the call-phone view, this one exists only for its click handler and is not assigned to
    // the target.
    view = finder.findRequiredView(source, 2131693150, "method 'msmClick'");
    msmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.msmClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mJobTitleTv = null;
    target.mJobTimeTv = null;
    target.mJobPriceTv = null;
    target.workingYearTv = null;
    target.educationalTv = null;
    target.recruitNumTv = null;
    target.browseNumTv = null;
    target.recruitJobCompanyNameTv = null;
    target.forJobContactsTv = null;
    target.forJobPhoneTv = null;
    target.forJobAddressTv = null;
    target.copyTv = null;
    target.recruitJobTypeTv = null;
    target.recruitJobDesTv = null;
    target.recruitDetailsJobDesLayout = null;
    target.recruitCompanyTv = null;
    target.recruitCompanyNumTv = null;
    target.recruitCompanyDesTv = null;
    target.recruitDetailsCompanyDesLayout = null;
    target.mRecommendRecyLv = null;
    target.jobLabelFlowLayout = null;
    target.recruitHotJobLayout = null;
    target.forJobDetailsApplyTv = null;
    target.forJobDetailsCollectTv = null;
    target.recruitCertificationSuccedLayout = null;

    // Removing each listener drops the anonymous listener objects, and with them the target they
    // capture, from views that may outlive the activity.
    copyView.setOnClickListener(null);
    copyView = null;
    applyView.setOnClickListener(null);
    applyView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    callPhoneView.setOnClickListener(null);
    callPhoneView = null;
    msmView.setOnClickListener(null);
    msmView = null;

    // Clearing the target arms the guard above for any later call.
    this.target = null;
  }
}
