/*
 * Finds each view that RecruitWantPeopleActivity uses in the source through the Finder and assigns
 * it to the activity's fields. Views that trigger a handler get a debouncing click listener that
 * calls the matching activity method, and the binding keeps those views in its own fields. unbind
 * later uses those references to remove the listeners, then sets every assigned field on the
 * activity to null. After unbind has run, the target is null and a second call throws.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class RecruitWantPeopleActivity_ViewBinding<T extends RecruitWantPeopleActivity> implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These fields hold the clicked views only so that unbind can remove their listeners.
   */
  private View viewPostJobsBtn;

  private View viewResumeReceived;

  private View viewJobs;

  private View viewCertification;

  private View viewPostJob;

  private View viewInformation;

  private View viewDownloadJob;

  public RecruitWantPeopleActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // If the id is missing, findRequiredView fails with an error that includes this description;
    // castView then checks that the view is a TextView before the field is assigned.
    view = finder.findRequiredView(source, R.id.recruit_post_jobs_btn_tv, "field 'recruitPostJobsBtnTv' and method 'postJobsClick'");
    target.recruitPostJobsBtnTv = finder.castView(view, R.id.recruit_post_jobs_btn_tv, "field 'recruitPostJobsBtnTv'", TextView.class);
    viewPostJobsBtn = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before passing
    // the click to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postJobsClick();
      }
    });
    // Views with no click handler are looked up and cast in one step and are not kept by the
    // binding, since they have no listener to remove.
    target.recruitWantPeopleLayout = finder.findRequiredViewAsType(source, R.id.recruit_want_people_layout, "field 'recruitWantPeopleLayout'", RelativeLayout.class);
    target.recruitWantPeopleNumTv = finder.findRequiredViewAsType(source, R.id.recruit_want_people_num_tv, "field 'recruitWantPeopleNumTv'", TextView.class);
    target.recuritCallNumTv = finder.findRequiredViewAsType(source, R.id.recruit_call_num_tv, "field 'recuritCallNumTv'", TextView.class);
    target.recruitViewCountTv = finder.findRequiredViewAsType(source, R.id.recruit_view_tv, "field 'recruitViewCountTv'", TextView.class);
    target.recruitGetRecruitNumTv = finder.findRequiredViewAsType(source, R.id.recruit_job_tv, "field 'recruitGetRecruitNumTv'", TextView.class);
    target.recruitJobsTv = finder.findRequiredViewAsType(source, R.id.recruit_jobs_tv, "field 'recruitJobsTv'", TextView.class);
    target.recruitCertificationTv = finder.findRequiredViewAsType(source, R.id.recruit_certification_tv, "field 'recruitCertificationTv'", TextView.class);
    view = finder.findRequiredView(source, R.id.recruit_resume_received_layout, "field 'recruitReumeReceivedLayout' and method 'reumeReceivedClick'");
    target.recruitReumeReceivedLayout = finder.castView(view, R.id.recruit_resume_received_layout, "field 'recruitReumeReceivedLayout'", LinearLayout.class);
    viewResumeReceived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.reumeReceivedClick();
      }
    });
    // This view has only a click handler, so it is stored here for unbind and is not assigned to
    // any activity field.
    view = finder.findRequiredView(source, R.id.recruit_jobs_btn_tv, "method 'jobsClick'");
    viewJobs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobsClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_certification_btn_tv, "method 'certificationClick'");
    viewCertification = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.certificationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_post_post_btn_tv, "method 'postJobClick'");
    viewPostJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.postJobClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_job_database_btn_tv, "method 'informationClick'");
    viewInformation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.informationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_choice_recruit_btn_tv, "method 'downloadJobClick'");
    viewDownloadJob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.downloadJobClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because the listener fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the activity's view fields so it no longer refers to the views.
    target.recruitPostJobsBtnTv = null;
    target.recruitWantPeopleLayout = null;
    target.recruitWantPeopleNumTv = null;
    target.recuritCallNumTv = null;
    target.recruitViewCountTv = null;
    target.recruitGetRecruitNumTv = null;
    target.recruitJobsTv = null;
    target.recruitCertificationTv = null;
    target.recruitReumeReceivedLayout = null;

    // Each listener holds the target, so it is removed before the view reference is dropped.
    viewPostJobsBtn.setOnClickListener(null);
    viewPostJobsBtn = null;
    viewResumeReceived.setOnClickListener(null);
    viewResumeReceived = null;
    viewJobs.setOnClickListener(null);
    viewJobs = null;
    viewCertification.setOnClickListener(null);
    viewCertification = null;
    viewPostJob.setOnClickListener(null);
    viewPostJob = null;
    viewInformation.setOnClickListener(null);
    viewInformation = null;
    viewDownloadJob.setOnClickListener(null);
    viewDownloadJob = null;

    // Marks the binding as cleared, which the check at the top of unbind relies on.
    this.target = null;
  }
}
