/*
 * Binds the job-details screen's views and click handlers onto a RecruitRecruitDetailsActivity and
 * can undo that binding. The constructor looks up each required view in source and stores it in
 * the target's fields. For five action views it also keeps its own reference and attaches a
 * debounced listener that calls the matching target method. unbind reverses all of this and leaves
 * the binding empty, so unbind can succeed only once.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.ExpandTextLayout;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;

public class RecruitRecruitDetailsActivity_ViewBinding<T extends RecruitRecruitDetailsActivity> implements Unbinder {
  /**
   * unbind clears this field, and a null value marks the binding as already released.
   */
  protected T target;

  /**
   * These five View fields hold the clickable views so that unbind can still remove their
   * listeners after the target's fields are nulled.
   */
  private View updateView;

  private View refreshView;

  private View toTopView;

  private View deleteView;

  private View doingMethodView;

  public RecruitRecruitDetailsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found, cast into the target's field, remembered, and
    // then given its listener.
    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that error.
    target.detailsJobDesLayout = finder.findRequiredViewAsType(source, R.id.details_jobDescription_layout, "field 'detailsJobDesLayout'", ExpandTextLayout.class);
    target.recruitRemindTv = finder.findRequiredViewAsType(source, R.id.recruit_remind_tv, "field 'recruitRemindTv'", TextView.class);
    target.recruitJobtitleTv = finder.findRequiredViewAsType(source, R.id.recruit_jobtitle_tv, "field 'recruitJobtitleTv'", TextView.class);
    target.recruitJobTimeTv = finder.findRequiredViewAsType(source, R.id.recruit_job_time_tv, "field 'recruitJobTimeTv'", TextView.class);
    target.recruitJobPriceTv = finder.findRequiredViewAsType(source, R.id.recruit_job_price_tv, "field 'recruitJobPriceTv'", TextView.class);
    target.numOfApplicantsTv = finder.findRequiredViewAsType(source, R.id.num_of_applicants_tv, "field 'numOfApplicantsTv'", TextView.class);
    target.callPhoneNumTv = finder.findRequiredViewAsType(source, R.id.num_of_call_phone, "field 'callPhoneNumTv'", TextView.class);
    target.browseNumTv = finder.findRequiredViewAsType(source, R.id.browse_num_tv, "field 'browseNumTv'", TextView.class);
    target.recruitCompanyNameTv = finder.findRequiredViewAsType(source, R.id.recruit_company_name_tv, "field 'recruitCompanyNameTv'", TextView.class);
    target.recruitFlagFlowLayout = finder.findRequiredViewAsType(source, R.id.recruit_flag_flowlayout, "field 'recruitFlagFlowLayout'", FlowLayout.class);
    target.recruitJobCategoryTv = finder.findRequiredViewAsType(source, R.id.recruit_job_category_tv, "field 'recruitJobCategoryTv'", TextView.class);
    target.recruitJobYearTv = finder.findRequiredViewAsType(source, R.id.recruit_job_year_tv, "field 'recruitJobYearTv'", TextView.class);
    target.recruitEducationLevelTv = finder.findRequiredViewAsType(source, R.id.recruit_education_level_tv, "field 'recruitEducationLevelTv'", TextView.class);
    target.recruitGetNumTv = finder.findRequiredViewAsType(source, R.id.recruit_get_num_tv, "field 'recruitGetNumTv'", TextView.class);
    target.recruitContactsTv = finder.findRequiredViewAsType(source, R.id.recruit_contacts_tv, "field 'recruitContactsTv'", TextView.class);
    target.recruitContactsPhoneTv = finder.findRequiredViewAsType(source, R.id.recruit_contacts_phone_tv, "field 'recruitContactsPhoneTv'", TextView.class);
    target.recruitWorkAddressTv = finder.findRequiredViewAsType(source, R.id.recruit_work_address_tv, "field 'recruitWorkAddressTv'", TextView.class);
    // Clickable views are first found untyped, so a missing-view error can name both the field and
    // the click method that depend on it.
    view = finder.findRequiredView(source, R.id.recruit_update_tv, "field 'recruitUpdateTv' and method 'onUpdateClick'");
    target.recruitUpdateTv = finder.castView(view, R.id.recruit_update_tv, "field 'recruitUpdateTv'", TextView.class);
    updateView = view;
    // DebouncingOnClickListener drops further clicks until it re-enables itself on the next
    // main-thread pass, so a quick double tap calls onUpdateClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_refresh_tv, "field 'recruitRefreshTv' and method 'onRefreshClick'");
    target.recruitRefreshTv = finder.castView(view, R.id.recruit_refresh_tv, "field 'recruitRefreshTv'", TextView.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefreshClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_top_tv, "field 'recruitToTopTv' and method 'toTopClick'");
    target.recruitToTopTv = finder.castView(view, R.id.recruit_top_tv, "field 'recruitToTopTv'", TextView.class);
    toTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toTopClick();
      }
    });
    view = finder.findRequiredView(source, R.id.recruit_delete_tv, "field 'recruitDeleteTv' and method 'onDeleteClick'");
    target.recruitDeleteTv = finder.castView(view, R.id.recruit_delete_tv, "field 'recruitDeleteTv'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteClick();
      }
    });
    // The binding follows the id recruit_end_tv alone, whatever the field and method are named.
    view = finder.findRequiredView(source, R.id.recruit_end_tv, "field 'recruitDoingMethodTv' and method 'doingMethodClick'");
    target.recruitDoingMethodTv = finder.castView(view, R.id.recruit_end_tv, "field 'recruitDoingMethodTv'", TextView.class);
    doingMethodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doingMethodClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops the activity's references to the bound views.
    target.detailsJobDesLayout = null;
    target.recruitRemindTv = null;
    target.recruitJobtitleTv = null;
    target.recruitJobTimeTv = null;
    target.recruitJobPriceTv = null;
    target.numOfApplicantsTv = null;
    target.callPhoneNumTv = null;
    target.browseNumTv = null;
    target.recruitCompanyNameTv = null;
    target.recruitFlagFlowLayout = null;
    target.recruitJobCategoryTv = null;
    target.recruitJobYearTv = null;
    target.recruitEducationLevelTv = null;
    target.recruitGetNumTv = null;
    target.recruitContactsTv = null;
    target.recruitContactsPhoneTv = null;
    target.recruitWorkAddressTv = null;
    target.recruitUpdateTv = null;
    target.recruitRefreshTv = null;
    target.recruitToTopTv = null;
    target.recruitDeleteTv = null;
    target.recruitDoingMethodTv = null;

    // Listeners are removed before the saved references are dropped, because those references are
    // the only remaining way to reach the views.
    updateView.setOnClickListener(null);
    updateView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    toTopView.setOnClickListener(null);
    toTopView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    doingMethodView.setOnClickListener(null);
    doingMethodView = null;

    // This is cleared last, so an exception above leaves the binding still marked as bound.
    this.target = null;
  }
}
