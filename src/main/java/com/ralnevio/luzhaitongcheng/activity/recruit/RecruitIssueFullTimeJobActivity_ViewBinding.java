/*
 * Connects the full-time job posting screen's widgets to a RecruitIssueFullTimeJobActivity and
 * later releases them. The constructor looks up each widget by resource id in the given source
 * through the Finder, assigns it to a field of the target, and attaches debounced click listeners
 * that call the target's handler methods. Every clickable view is also kept in a private field
 * here so that unbind can detach its listener. Create one instance once the layout is in place,
 * and call unbind exactly once, after which the target's widget fields are null.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.LimitEditTextLayout;

public class RecruitIssueFullTimeJobActivity_ViewBinding<T extends RecruitIssueFullTimeJobActivity> implements Unbinder {
  /**
   * Held so unbind can clear the target's fields; it is set to null at the end of unbind, which is
   * how a second call is detected.
   */
  protected T target;

  /**
   * Each private View field keeps a view that was given a click listener, so unbind can remove
   * that listener without looking the view up again.
   */
  private View fullTimeJobSubmitBtnView;

  private View jobWagesEtView;

  private View jobYearEtView;

  private View educationLevelEtView;

  private View jobTypeEditView;

  private View workspaceEditView;

  /**
   * The five fields from here on keep the label views that share a handler with the input views
   * above.
   */
  private View jobTypeView;

  private View jobWagesView;

  private View jobYearView;

  private View educationLevelView;

  private View workspaceView;

  /**
   * Lookups happen in the order shown, and a failure leaves the earlier fields set. Any id missing
   * from source makes findRequiredView throw with the quoted field description, and castView
   * throws if the view found is not of the requested type.
   */
  public RecruitIssueFullTimeJobActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recruitRemindTv = finder.findRequiredViewAsType(source, R.id.recruit_remind_tv, "field 'recruitRemindTv'", TextView.class);
    // The view is first fetched as a plain View so the same reference can be cast into the target
    // field and also stored locally for listener removal.
    view = finder.findRequiredView(source, R.id.full_time_job_submit_tv, "field 'fullTimeJobSubmitBtnTv' and method 'fullTimeJobSubmitTv'");
    target.fullTimeJobSubmitBtnTv = finder.castView(view, R.id.full_time_job_submit_tv, "field 'fullTimeJobSubmitBtnTv'", TextView.class);
    fullTimeJobSubmitBtnView = view;
    // DebouncingOnClickListener runs doClick only for the first of several clicks arriving in
    // quick succession. This keeps a fast double tap from calling fullTimeJobSubmitTv twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.fullTimeJobSubmitTv();
      }
    });
    // The wages input is clickable and routes to jobWagesClick, and full_job_wages_tv below routes
    // to the same method. A tap on either the field or its label therefore opens the same
    // handling.
    view = finder.findRequiredView(source, R.id.fulit_job_wages_et, "field 'fulltJobWagesEt' and method 'jobWagesClick'");
    target.fulltJobWagesEt = finder.castView(view, R.id.fulit_job_wages_et, "field 'fulltJobWagesEt'", EditText.class);
    jobWagesEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobWagesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fulit_job_year_et, "field 'fulltJobYearEt' and method 'jobYearClick'");
    target.fulltJobYearEt = finder.castView(view, R.id.fulit_job_year_et, "field 'fulltJobYearEt'", EditText.class);
    jobYearEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobYearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.fulit_job_education_level_et, "field 'fulltJobEducationLevelEt' and method 'educationLevelClick'");
    target.fulltJobEducationLevelEt = finder.castView(view, R.id.fulit_job_education_level_et, "field 'fulltJobEducationLevelEt'", EditText.class);
    educationLevelEtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.educationLevelClick();
      }
    });
    // The job name input is bound without a click listener, so no private field is kept for it and
    // unbind only nulls it.
    target.fulltJobNameEdit = finder.findRequiredViewAsType(source, R.id.full_job_name_edit, "field 'fulltJobNameEdit'", EditText.class);
    view = finder.findRequiredView(source, R.id.fulit_job_type_et, "field 'fulltJobTypeEdit' and method 'jobTypeClick'");
    target.fulltJobTypeEdit = finder.castView(view, R.id.fulit_job_type_et, "field 'fulltJobTypeEdit'", EditText.class);
    jobTypeEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobTypeClick();
      }
    });
    target.fullJobRecruitNumEdit = finder.findRequiredViewAsType(source, R.id.full_job_recruit_num_edit, "field 'fullJobRecruitNumEdit'", EditText.class);
    target.fulltJobCompanyEdit = finder.findRequiredViewAsType(source, R.id.fulit_job_company_et, "field 'fulltJobCompanyEdit'", EditText.class);
    view = finder.findRequiredView(source, R.id.fulit_job_workspace_et, "field 'fulltJobWorkspaceEdit' and method 'workspaceClick'");
    target.fulltJobWorkspaceEdit = finder.castView(view, R.id.fulit_job_workspace_et, "field 'fulltJobWorkspaceEdit'", EditText.class);
    workspaceEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.workspaceClick();
      }
    });
    target.fullDetailAddressEdit = finder.findRequiredViewAsType(source, R.id.full_detail_address_edit, "field 'fullDetailAddressEdit'", EditText.class);
    target.fullContactsEdit = finder.findRequiredViewAsType(source, R.id.full_contacts_edit, "field 'fullContactsEdit'", EditText.class);
    target.fullContactsPhoneEdit = finder.findRequiredViewAsType(source, R.id.full_contacts_phone_edit, "field 'fullContactsPhoneEdit'", EditText.class);
    target.fullWelfareFlowLayout = finder.findRequiredViewAsType(source, R.id.full_time_job_welfare_flow_layout, "field 'fullWelfareFlowLayout'", FlowLayout.class);
    target.fulltJobDescriptionLayout = finder.findRequiredViewAsType(source, R.id.full_time_job_description_layout, "field 'fulltJobDescriptionLayout'", LimitEditTextLayout.class);
    target.recruitFulltimeScrollView = finder.findRequiredViewAsType(source, R.id.recruit_fulltime_scrollView, "field 'recruitFulltimeScrollView'", ScrollView.class);
    // These label views are not assigned to any target field. They exist here only to forward
    // clicks, for example full_job_type_tv calls jobTypeClick just as fulit_job_type_et does.
    view = finder.findRequiredView(source, R.id.full_job_type_tv, "method 'jobTypeClick'");
    jobTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobTypeClick();
      }
    });
    view = finder.findRequiredView(source, R.id.full_job_wages_tv, "method 'jobWagesClick'");
    jobWagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobWagesClick();
      }
    });
    view = finder.findRequiredView(source, R.id.full_job_year_tv, "method 'jobYearClick'");
    jobYearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.jobYearClick();
      }
    });
    view = finder.findRequiredView(source, R.id.full_job_education_level_tv, "method 'educationLevelClick'");
    educationLevelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.educationLevelClick();
      }
    });
    view = finder.findRequiredView(source, R.id.full_job_workspace_tv, "method 'workspaceClick'");
    workspaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.workspaceClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The null check makes a repeated unbind fail fast instead of dereferencing listener fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references to the widgets, so the views are not kept
    // reachable through the activity after unbinding.
    target.recruitRemindTv = null;
    target.fullTimeJobSubmitBtnTv = null;
    target.fulltJobWagesEt = null;
    target.fulltJobYearEt = null;
    target.fulltJobEducationLevelEt = null;
    target.fulltJobNameEdit = null;
    target.fulltJobTypeEdit = null;
    target.fullJobRecruitNumEdit = null;
    target.fulltJobCompanyEdit = null;
    target.fulltJobWorkspaceEdit = null;
    target.fullDetailAddressEdit = null;
    target.fullContactsEdit = null;
    target.fullContactsPhoneEdit = null;
    target.fullWelfareFlowLayout = null;
    target.fulltJobDescriptionLayout = null;
    target.recruitFulltimeScrollView = null;

    // Each listener is removed before its field is nulled. Otherwise the view would keep holding
    // an anonymous listener that captures the target.
    fullTimeJobSubmitBtnView.setOnClickListener(null);
    fullTimeJobSubmitBtnView = null;
    jobWagesEtView.setOnClickListener(null);
    jobWagesEtView = null;
    jobYearEtView.setOnClickListener(null);
    jobYearEtView = null;
    educationLevelEtView.setOnClickListener(null);
    educationLevelEtView = null;
    jobTypeEditView.setOnClickListener(null);
    jobTypeEditView = null;
    workspaceEditView.setOnClickListener(null);
    workspaceEditView = null;
    jobTypeView.setOnClickListener(null);
    jobTypeView = null;
    jobWagesView.setOnClickListener(null);
    jobWagesView = null;
    jobYearView.setOnClickListener(null);
    jobYearView = null;
    educationLevelView.setOnClickListener(null);
    educationLevelView = null;
    workspaceView.setOnClickListener(null);
    workspaceView = null;

    // Cleared last, so a later unbind call fails the check above.
    this.target = null;
  }
}
