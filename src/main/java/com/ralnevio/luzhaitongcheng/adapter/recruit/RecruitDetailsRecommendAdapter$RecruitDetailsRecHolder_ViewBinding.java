/*
 * Assigns each annotated view field of RecruitDetailsRecHolder by looking up its id in the source
 * view, and clears those fields again in unbind. ButterKnife's findRequiredViewAsType fails when a
 * view is missing or has another type, and the quoted field name appears in the resulting error.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;

public class RecruitDetailsRecommendAdapter$RecruitDetailsRecHolder_ViewBinding<T extends RecruitDetailsRecommendAdapter.RecruitDetailsRecHolder> implements Unbinder {
  protected T target;

  public RecruitDetailsRecommendAdapter$RecruitDetailsRecHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.forjobDetailsRecomLayout = finder.findRequiredViewAsType(source, R.id.forjob_details_recom_layout, "field 'forjobDetailsRecomLayout'", LinearLayout.class);
    target.forjobItemDesTv = finder.findRequiredViewAsType(source, R.id.forjob_details_item_deslist, "field 'forjobItemDesTv'", TextView.class);
    target.forjobItemNameTv = finder.findRequiredViewAsType(source, R.id.forjob_details_item_name, "field 'forjobItemNameTv'", TextView.class);
    target.forjobItemPriceTv = finder.findRequiredViewAsType(source, R.id.forjob_details_item_price, "field 'forjobItemPriceTv'", TextView.class);
    target.forjobCompanyTv = finder.findRequiredViewAsType(source, R.id.forjob_details_item_cm, "field 'forjobCompanyTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once per binding; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the holder stop referencing its views.
    target.forjobDetailsRecomLayout = null;
    target.forjobItemDesTv = null;
    target.forjobItemNameTv = null;
    target.forjobItemPriceTv = null;
    target.forjobCompanyTv = null;

    // Clearing target is what makes a repeated unbind throw.
    this.target = null;
  }
}
