/*
 * Assigns all 31 @BindView fields of RunErrandsSendCostExplainActivity in the constructor and
 * nulls them again in unbind. Each lookup goes through Finder.findRequiredViewAsType, which fails
 * when the id is absent from the source or the view is not of the requested class; the quoted
 * field description goes into that error. Fields are written directly, so the activity's fields
 * must stay package-visible. Unbind works once only: once target is cleared, a further call
 * throws.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class RunErrandsSendCostExplainActivity_ViewBinding<T extends RunErrandsSendCostExplainActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Lookups run in the order listed, so the first missing or mistyped view stops binding and
   * leaves the fields after it unassigned.
   */
  public RunErrandsSendCostExplainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // mExplainLl is the breakdown container whose visibility initData switches between VISIBLE and
    // GONE.
    target.mExplainLl = finder.findRequiredViewAsType(source, R.id.explain_ll, "field 'mExplainLl'", LinearLayout.class);
    target.mBaseFreeTv = finder.findRequiredViewAsType(source, R.id.base_free_tv, "field 'mBaseFreeTv'", TextView.class);
    target.mDistanceRl = finder.findRequiredViewAsType(source, R.id.distance_rl, "field 'mDistanceRl'", RelativeLayout.class);
    target.mDistanceTv = finder.findRequiredViewAsType(source, R.id.distance_tv, "field 'mDistanceTv'", TextView.class);
    target.mDistanceFreeTv = finder.findRequiredViewAsType(source, R.id.distance_free_tv, "field 'mDistanceFreeTv'", TextView.class);
    target.mWeightRl = finder.findRequiredViewAsType(source, R.id.weight_rl, "field 'mWeightRl'", RelativeLayout.class);
    target.mWeightTv = finder.findRequiredViewAsType(source, R.id.weight_tv, "field 'mWeightTv'", TextView.class);
    target.mWeightFreeTv = finder.findRequiredViewAsType(source, R.id.weight_free_tv, "field 'mWeightFreeTv'", TextView.class);
    target.mTipRl = finder.findRequiredViewAsType(source, R.id.tip_rl, "field 'mTipRl'", RelativeLayout.class);
    target.mTipFreeTv = finder.findRequiredViewAsType(source, R.id.tip_free_tv, "field 'mTipFreeTv'", TextView.class);
    target.mSpecialistRl = finder.findRequiredViewAsType(source, R.id.specialist_rl, "field 'mSpecialistRl'", RelativeLayout.class);
    target.mSpecialistFreeTv = finder.findRequiredViewAsType(source, R.id.specialist_free_tv, "field 'mSpecialistFreeTv'", TextView.class);
    target.mFirstRl = finder.findRequiredViewAsType(source, R.id.first_rl, "field 'mFirstRl'", RelativeLayout.class);
    target.mFirstFreeTv = finder.findRequiredViewAsType(source, R.id.first_free_tv, "field 'mFirstFreeTv'", TextView.class);
    target.mTotalMoneyTv = finder.findRequiredViewAsType(source, R.id.total_money_tv, "field 'mTotalMoneyTv'", TextView.class);
    target.mRuleBaseFreeStr = finder.findRequiredViewAsType(source, R.id.rule_base_free_str, "field 'mRuleBaseFreeStr'", TextView.class);
    target.mRuleBaseFreeTv = finder.findRequiredViewAsType(source, R.id.rule_base_free_tv, "field 'mRuleBaseFreeTv'", TextView.class);
    target.mRuleDistanceLl = finder.findRequiredViewAsType(source, R.id.rule_distance_ll, "field 'mRuleDistanceLl'", LinearLayout.class);
    target.mRuleDistance1Rl = finder.findRequiredViewAsType(source, R.id.rule_distance1_rl, "field 'mRuleDistance1Rl'", RelativeLayout.class);
    target.mRuleDistance1Str = finder.findRequiredViewAsType(source, R.id.rule_distance1_str, "field 'mRuleDistance1Str'", TextView.class);
    target.mRuleDistance1Tv = finder.findRequiredViewAsType(source, R.id.rule_distance1_tv, "field 'mRuleDistance1Tv'", TextView.class);
    target.mRuleDistance2Rl = finder.findRequiredViewAsType(source, R.id.rule_distance2_rl, "field 'mRuleDistance2Rl'", RelativeLayout.class);
    target.mRuleDistance2Str = finder.findRequiredViewAsType(source, R.id.rule_distance2_str, "field 'mRuleDistance2Str'", TextView.class);
    target.mRuleDistance2Tv = finder.findRequiredViewAsType(source, R.id.rule_distance2_tv, "field 'mRuleDistance2Tv'", TextView.class);
    target.mRuleWeightTv = finder.findRequiredViewAsType(source, R.id.rule_weight_tv, "field 'mRuleWeightTv'", TextView.class);
    // rule_weight_ll is cast to RelativeLayout to match the activity field's type, so the layout
    // view with that id must be one.
    target.mRuleWeightLl = finder.findRequiredViewAsType(source, R.id.rule_weight_ll, "field 'mRuleWeightLl'", RelativeLayout.class);
    target.mRuleSpecialistRl = finder.findRequiredViewAsType(source, R.id.rule_specialist_rl, "field 'mRuleSpecialistRl'", RelativeLayout.class);
    target.mRuleSpecialistTv = finder.findRequiredViewAsType(source, R.id.rule_specialist_tv, "field 'mRuleSpecialistTv'", TextView.class);
    target.mRuleTimeRl = finder.findRequiredViewAsType(source, R.id.rule_time_rl, "field 'mRuleTimeRl'", RelativeLayout.class);
    // Requested as the app's IListView, which the activity later gives a
    // RunErrandsRuleTimeAdapter.
    target.mRuleTimeLv = finder.findRequiredViewAsType(source, R.id.rule_time_lv, "field 'mRuleTimeLv'", IListView.class);
    target.mRulePremiumTv = finder.findRequiredViewAsType(source, R.id.rule_premium_tv, "field 'mRulePremiumTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a repeated call, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field drops the activity's references to the view tree; any later access to
    // these fields from the activity yields null.
    target.mExplainLl = null;
    target.mBaseFreeTv = null;
    target.mDistanceRl = null;
    target.mDistanceTv = null;
    target.mDistanceFreeTv = null;
    target.mWeightRl = null;
    target.mWeightTv = null;
    target.mWeightFreeTv = null;
    target.mTipRl = null;
    target.mTipFreeTv = null;
    target.mSpecialistRl = null;
    target.mSpecialistFreeTv = null;
    target.mFirstRl = null;
    target.mFirstFreeTv = null;
    target.mTotalMoneyTv = null;
    target.mRuleBaseFreeStr = null;
    target.mRuleBaseFreeTv = null;
    target.mRuleDistanceLl = null;
    target.mRuleDistance1Rl = null;
    target.mRuleDistance1Str = null;
    target.mRuleDistance1Tv = null;
    target.mRuleDistance2Rl = null;
    target.mRuleDistance2Str = null;
    target.mRuleDistance2Tv = null;
    target.mRuleWeightTv = null;
    target.mRuleWeightLl = null;
    target.mRuleSpecialistRl = null;
    target.mRuleSpecialistTv = null;
    target.mRuleTimeRl = null;
    target.mRuleTimeLv = null;
    target.mRulePremiumTv = null;

    // Cleared last, after all fields are nulled, and serves as the already-unbound marker checked
    // above.
    this.target = null;
  }
}
