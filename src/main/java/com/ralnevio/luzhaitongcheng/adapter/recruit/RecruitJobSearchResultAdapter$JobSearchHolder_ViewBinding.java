/*
 * Butter Knife binding for JobSearchHolder. The constructor finds each required view by id in
 * source and assigns it to the holder field; unbind nulls those fields. target is held only until
 * unbind, and a second unbind throws IllegalStateException.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class RecruitJobSearchResultAdapter$JobSearchHolder_ViewBinding<T extends RecruitJobSearchResultAdapter.JobSearchHolder> implements Unbinder {
  protected T target;

  public RecruitJobSearchResultAdapter$JobSearchHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.forjobItemDesTv = finder.findRequiredViewAsType(source, R.id.forjob_item_des_tv, "field 'forjobItemDesTv'", TextView.class);
    target.forjobItemNameTv = finder.findRequiredViewAsType(source, R.id.forjob_item_name_tv, "field 'forjobItemNameTv'", TextView.class);
    target.forjobItemPriceTv = finder.findRequiredViewAsType(source, R.id.forjob_item_price_tv, "field 'forjobItemPriceTv'", TextView.class);
    target.forjobCompanyTv = finder.findRequiredViewAsType(source, R.id.forjob_company_tv, "field 'forjobCompanyTv'", TextView.class);
    target.recruitSearchJobRootLayout = finder.findRequiredViewAsType(source, R.id.recruit_search_job_root_layout, "field 'recruitSearchJobRootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind is reported as
    // an illegal state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.forjobItemDesTv = null;
    target.forjobItemNameTv = null;
    target.forjobItemPriceTv = null;
    target.forjobCompanyTv = null;
    target.recruitSearchJobRootLayout = null;

    this.target = null;
  }
}
