/*
 * Looks up the part-time job form's views in the given source, stores them in the activity's
 * fields, and connects click listeners to five of the activity's methods. Three of those methods
 * can be reached from two views each: an edit box and its surrounding layout. Every view that gets
 * a listener is also kept in a private view field, so that unbind can detach that listener later.
 * The constructor must run before the activity touches any bound field. unbind must then be called
 * exactly once; it clears the fields again.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.LimitEditTextLayout;

/**
 * Binds to any subclass of the activity, because the bound fields and click methods are reached
 * through T.
 */
public class RecruitIssuePartTimeJobActivity_ViewBinding<T extends RecruitIssuePartTimeJobActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; a null here is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * These seven fields hold the views that received click listeners, each under the name it
   * already has, so unbind can remove exactly those listeners.
   */
  private View view2131693205;

  private View view2131693218;

  private View view2131693217;

  private View view2131693210;

  private View view2131693209;

  private View view2131693225;

  private View view2131693224;

  /**
   * Each lookup goes through finder against source. For a required view the lookup throws when the
   * view is absent, so a layout without one of these ids fails here and not later on a null field.
   */
  public RecruitIssuePartTimeJobActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string only feeds the error message and names both the field and the method
    // tied to this view.
    view = finder.findRequiredView(source, R.id.issue_pt_job_submit_btn_tv, "field 'issueptJobSubmitBtnTv' and method 'submit'");
    // castView checks that the found view really is a TextView before it is assigned, reporting
    // the same field name on mismatch.
    target.issueptJobSubmitBtnTv = finder.castView(view, R.id.issue_pt_job_submit_btn_tv, "field 'issueptJobSubmitBtnTv'", TextView.class);
    view2131693205 = view;
    // The debouncing listener ignores rapid repeated taps, so a double tap on the submit view
    // leads to one submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.balance_type_et, "field 'balanceTypeEt' and method 'balanceTypeLayout'");
    target.balanceTypeEt = finder.castView(view, R.id.balance_type_et, "field 'balanceTypeEt'", EditText.class);
    view2131693218 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balanceTypeLayout();
      }
    });
    // Views without a click handler use findRequiredViewAsType, which combines the lookup and the
    // type check in one call and needs no view field.
    target.mNameEdit = finder.findRequiredViewAsType(source, R.id.job_name_edit, "field 'mNameEdit'", EditText.class);
    view = finder.findRequiredView(source, R.id.job_type_edit, "field 'mJobTypeEdit' and method 'jobTypeClick'");
    target.mJobTypeEdit = finder.castView(view, R.id.job_type_edit, "field 'mJobTypeEdit'", EditText.class);
    view2131693210 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jobTypeClick();
      }
    });
    target.mJobTimeRadioGroup = finder.findRequiredViewAsType(source, R.id.job_time_radioGroup, "field 'mJobTimeRadioGroup'", RadioGroup.class);
    target.mShortTimeRadioBtn = finder.findRequiredViewAsType(source, R.id.short_time_radioBtn, "field 'mShortTimeRadioBtn'", RadioButton.class);
    target.mLongRadioBtn = finder.findRequiredViewAsType(source, R.id.long_radioBtn, "field 'mLongRadioBtn'", RadioButton.class);
    target.mJobWagesEdit = finder.findRequiredViewAsType(source, R.id.job_wages_edit, "field 'mJobWagesEdit'", EditText.class);
    target.mJobPeopleNumEdit = finder.findRequiredViewAsType(source, R.id.job_peopleNum_edit, "field 'mJobPeopleNumEdit'", EditText.class);
    target.mJobCompanyNameEdit = finder.findRequiredViewAsType(source, R.id.job_company_name_edit, "field 'mJobCompanyNameEdit'", EditText.class);
    view = finder.findRequiredView(source, R.id.job_workspace_edit, "field 'mJobWorkspaceEdit' and method 'workspaceClick'");
    target.mJobWorkspaceEdit = finder.castView(view, R.id.job_workspace_edit, "field 'mJobWorkspaceEdit'", EditText.class);
    view2131693225 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.workspaceClick();
      }
    });
    target.mJobDetailAddressEdit = finder.findRequiredViewAsType(source, R.id.job_detail_address_edit, "field 'mJobDetailAddressEdit'", EditText.class);
    target.mJobContactsEdit = finder.findRequiredViewAsType(source, R.id.job_contacts_edit, "field 'mJobContactsEdit'", EditText.class);
    target.mContactsPhoneEdit = finder.findRequiredViewAsType(source, R.id.contacts_phone_edit, "field 'mContactsPhoneEdit'", EditText.class);
    target.mDescriptionLayout = finder.findRequiredViewAsType(source, R.id.description_layout, "field 'mDescriptionLayout'", LimitEditTextLayout.class);
    target.recruitRemindTv = finder.findRequiredViewAsType(source, R.id.recruit_remind_tv, "field 'recruitRemindTv'", TextView.class);
    target.recruitIssueptJobScrollview = finder.findRequiredViewAsType(source, R.id.recruit_issuept_job_scrollview, "field 'recruitIssueptJobScrollview'", ScrollView.class);
    // The balance-type layout is bound only for its click: it calls the same balanceTypeLayout as
    // the balance edit box above, so tapping the row or the box behaves the same.
    view = finder.findRequiredView(source, R.id.balance_type_layout, "method 'balanceTypeLayout'");
    view2131693217 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.balanceTypeLayout();
      }
    });
    // Same pairing as the balance row: both the job type layout and mJobTypeEdit call
    // jobTypeClick.
    view = finder.findRequiredView(source, R.id.job_type_layout, "method 'jobTypeClick'");
    view2131693209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jobTypeClick();
      }
    });
    // Both the workspace layout and mJobWorkspaceEdit call workspaceClick.
    view = finder.findRequiredView(source, R.id.workspace_layout, "method 'workspaceClick'");
    view2131693224 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.workspaceClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local first so the null check and the clearing below work on one
    // reference.
    T target = this.target;
    // A second call finds target already null and throws instead of failing on the nulled view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the activity's view fields drops its references to the view tree once it is
    // destroyed.
    target.issueptJobSubmitBtnTv = null;
    target.balanceTypeEt = null;
    target.mNameEdit = null;
    target.mJobTypeEdit = null;
    target.mJobTimeRadioGroup = null;
    target.mShortTimeRadioBtn = null;
    target.mLongRadioBtn = null;
    target.mJobWagesEdit = null;
    target.mJobPeopleNumEdit = null;
    target.mJobCompanyNameEdit = null;
    target.mJobWorkspaceEdit = null;
    target.mJobDetailAddressEdit = null;
    target.mJobContactsEdit = null;
    target.mContactsPhoneEdit = null;
    target.mDescriptionLayout = null;
    target.recruitRemindTv = null;
    target.recruitIssueptJobScrollview = null;

    // Removing each listener matters because every anonymous listener holds the final target, and
    // a view outliving the activity would otherwise keep it reachable.
    view2131693205.setOnClickListener(null);
    view2131693205 = null;
    view2131693218.setOnClickListener(null);
    view2131693218 = null;
    view2131693217.setOnClickListener(null);
    view2131693217 = null;
    view2131693210.setOnClickListener(null);
    view2131693210 = null;
    view2131693209.setOnClickListener(null);
    view2131693209 = null;
    view2131693225.setOnClickListener(null);
    view2131693225 = null;
    view2131693224.setOnClickListener(null);
    view2131693224 = null;

    // Clearing target last marks the binding as spent for the check at the top.
    this.target = null;
  }
}
