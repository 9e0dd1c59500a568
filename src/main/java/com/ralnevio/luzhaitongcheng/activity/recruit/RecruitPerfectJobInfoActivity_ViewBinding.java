/*
 * Binds the job-info form's views to the fields of a RecruitPerfectJobInfoActivity and routes taps
 * on six views to its click methods. The constructor looks up each view by id in the source and
 * stores it on the target. For each clickable view it also keeps the view in a private field, so
 * unbind can later detach its listener. unbind reverses all of this: it nulls every view field on
 * the target, clears each listener and drops the target, and a second call throws.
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
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.LimitEditTextLayout;

public class RecruitPerfectJobInfoActivity_ViewBinding<T extends RecruitPerfectJobInfoActivity> implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  protected T target;

  /**
   * Clickable views are held here because unbind needs them to remove listeners; the birthday,
   * salary, state, area and intention rows are never stored on the target itself.
   */
  private View completeBtnView;

  private View birthdayView;

  private View expectedSalaryView;

  private View jobStateView;

  private View expectedAreaView;

  private View intentionJobView;

  public RecruitPerfectJobInfoActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The complete button is both a field and a click target, so it is fetched untyped once and
    // then cast, letting one lookup serve both the field assignment and the listener.
    view = finder.findRequiredView(source, R.id.recruit_pjobi_complete_btn_tv, "field 'recruitPjobiCompleteBtnTv' and method 'onCompleteClick'");
    target.recruitPjobiCompleteBtnTv = finder.castView(view, R.id.recruit_pjobi_complete_btn_tv, "field 'recruitPjobiCompleteBtnTv'", TextView.class);
    completeBtnView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a quick double tap does not call
    // onCompleteClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteClick();
      }
    });
    // Required lookups throw if the id is missing from the layout or the view has another type, so
    // layout ids and field types must stay in step with the activity.
    target.recruitPjobiBirthdayTv = finder.findRequiredViewAsType(source, R.id.recruit_pjobi_birthday_tv, "field 'recruitPjobiBirthdayTv'", TextView.class);
    target.recruitPjobiExpectedSalaryTv = finder.findRequiredViewAsType(source, R.id.recruit_pjobi_expected_salary_tv, "field 'recruitPjobiExpectedSalaryTv'", TextView.class);
    target.recruitPjobiJobStateTv = finder.findRequiredViewAsType(source, R.id.recruit_pjobi_job_state_tv, "field 'recruitPjobiJobStateTv'", TextView.class);
    target.recruitPjobiExpectedAreaTv = finder.findRequiredViewAsType(source, R.id.recruit_pjobi_expected_area_tv, "field 'recruitPjobiExpectedAreaTv'", TextView.class);
    target.recruitJobLabelFlowLayout = finder.findRequiredViewAsType(source, R.id.recruit_job_label_flowlayout, "field 'recruitJobLabelFlowLayout'", FlowLayout.class);
    target.realNameEdit = finder.findRequiredViewAsType(source, R.id.real_name_edit, "field 'realNameEdit'", EditText.class);
    target.sexRadioGroup = finder.findRequiredViewAsType(source, R.id.sex_radiogroup, "field 'sexRadioGroup'", RadioGroup.class);
    target.boyRadioBtn = finder.findRequiredViewAsType(source, R.id.boy_radiobtn, "field 'boyRadioBtn'", RadioButton.class);
    target.grilRadioBtn = finder.findRequiredViewAsType(source, R.id.grl_radiobtn, "field 'grilRadioBtn'", RadioButton.class);
    target.phoneEdit = finder.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
    target.recruitLimitEditLayout = finder.findRequiredViewAsType(source, R.id.recruit_limit_edit_layout, "field 'recruitLimitEditLayout'", LimitEditTextLayout.class);
    target.recruitPjobiScrollview = finder.findRequiredViewAsType(source, R.id.recruit_pjobi_scrollview, "field 'recruitPjobiScrollview'", ScrollView.class);
    // The rows below are looked up only for their click handlers; the description string names the
    // method, so a missing id reports which handler could not be bound.
    view = finder.findRequiredView(source, R.id.recruit_pjobi_birthday_rl, "method 'onBirthdayDateClick'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayDateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_pjobi_expected_salary_rl, "method 'expectedSalaryClick'");
    expectedSalaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expectedSalaryClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_pjobi_job_state_rl, "method 'jobStateClick'");
    jobStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jobStateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_pjobi_expected_area_rl, "method 'areaClick'");
    expectedAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.areaClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_intention_job_rl, "method 'intentionJobClick'");
    intentionJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.intentionJobClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of running the clearing steps against a target that is
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recruitPjobiCompleteBtnTv = null;
    target.recruitPjobiBirthdayTv = null;
    target.recruitPjobiExpectedSalaryTv = null;
    target.recruitPjobiJobStateTv = null;
    target.recruitPjobiExpectedAreaTv = null;
    target.recruitJobLabelFlowLayout = null;
    target.realNameEdit = null;
    target.sexRadioGroup = null;
    target.boyRadioBtn = null;
    target.grilRadioBtn = null;
    target.phoneEdit = null;
    target.recruitLimitEditLayout = null;
    target.recruitPjobiScrollview = null;

    // Each listener holds the target captured in the constructor, so removing them stops the views
    // from calling the activity after unbinding.
    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    expectedSalaryView.setOnClickListener(null);
    expectedSalaryView = null;
    jobStateView.setOnClickListener(null);
    jobStateView = null;
    expectedAreaView.setOnClickListener(null);
    expectedAreaView = null;
    intentionJobView.setOnClickListener(null);
    intentionJobView = null;

    // Cleared last so the null check at the top catches any later call.
    this.target = null;
  }
}
