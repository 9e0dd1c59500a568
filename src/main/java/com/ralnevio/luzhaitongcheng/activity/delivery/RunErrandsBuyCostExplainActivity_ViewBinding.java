/*
 * Looks up the cost explanation screen's text views, row layouts and rule list by resource id
 * inside a source object, stores each one in a field of the target activity, and clears those
 * fields again on request. The constructor does every lookup at once through the ButterKnife
 * Finder, so creating the binding fills the fields and unbind empties them. Only field assignments
 * happen here and no listeners are attached, so unbinding has nothing to detach. The target
 * reference also marks whether the binding is still active, so a second unbind call fails instead
 * of passing silently.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.view.IListView;

public class RunErrandsBuyCostExplainActivity_ViewBinding<T extends RunErrandsBuyCostExplainActivity> implements Unbinder {
    /**
     * Holds the activity whose fields are filled. The constructor sets it once and unbind sets it
     * to null, which is how unbind detects that it has already run.
     */
    protected T target;

    public RunErrandsBuyCostExplainActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        // Each findRequiredViewAsType call searches source for the id and casts the view to the
        // given class. A missing view, or a view of another class, stops construction with an
        // IllegalStateException whose message includes the quoted field label, so the layout must
        // contain every one of these ids with a matching type.
        target.mBaseFreeTv = finder.findRequiredViewAsType(source, R.id.rerrands_buy_details_base_free_tv, "field 'mBaseFreeTv'", TextView.class);
        target.mDistanceAddStr = finder.findRequiredViewAsType(source, R.id.rerrands_buy_details_distance_add_str, "field 'mDistanceAddStr'", TextView.class);
        // Unlike its neighbours, this id has the running_c_order prefix, and the fragment binding
        // in this package binds the same id to its own mDistanceTv.
        target.mDistanceTv = finder.findRequiredViewAsType(source, R.id.running_c_order_distance_tv, "field 'mDistanceTv'", TextView.class);
        target.mDistanceFreeTv = finder.findRequiredViewAsType(source, R.id.rerrands_buy_details_distance_free_tv, "field 'mDistanceFreeTv'", TextView.class);
        target.mDistanceRl = finder.findRequiredViewAsType(source, R.id.rerrands_buy_details_distance_rl, "field 'mDistanceRl'", RelativeLayout.class);
        target.mTipFreeTv = finder.findRequiredViewAsType(source, R.id.rerrands_buy_details_tip_free_tv, "field 'mTipFreeTv'", TextView.class);
        target.mTipRl = finder.findRequiredViewAsType(source, R.id.rerrands_buy_details_tip_rl, "field 'mTipRl'", RelativeLayout.class);
        target.mSpecialistFreeTv = finder.findRequiredViewAsType(source, R.id.rerrands_buy_details_specialist_free_tv, "field 'mSpecialistFreeTv'", TextView.class);
        target.mSpecialistRl = finder.findRequiredViewAsType(source, R.id.rerrands_buy_details_specialist_rl, "field 'mSpecialistRl'", RelativeLayout.class);
        target.mFirstFreeTv = finder.findRequiredViewAsType(source, R.id.rerrands_buy_details_first_free_tv, "field 'mFirstFreeTv'", TextView.class);
        target.mFirstRl = finder.findRequiredViewAsType(source, R.id.rerrands_buy_details_first_rl, "field 'mFirstRl'", RelativeLayout.class);
        target.mTotalMoneyTv = finder.findRequiredViewAsType(source, R.id.rerrands_buy_details_total_money_tv, "field 'mTotalMoneyTv'", TextView.class);
        target.mDesignatedBuyRl = finder.findRequiredViewAsType(source, R.id.rerrands_buy_cost_designated_buy_rl, "field 'mDesignatedBuyRl'", RelativeLayout.class);
        target.mRuleBaseFreeStr = finder.findRequiredViewAsType(source, R.id.rerrands_buy_rule_base_free_str, "field 'mRuleBaseFreeStr'", TextView.class);
        target.mRuleBaseFreeTv = finder.findRequiredViewAsType(source, R.id.rerrands_buy_rule_base_free_tv, "field 'mRuleBaseFreeTv'", TextView.class);
        target.mNearbyBuyRl = finder.findRequiredViewAsType(source, R.id.rerrands_buy_cost_nearby_buy_rl, "field 'mNearbyBuyRl'", RelativeLayout.class);
        target.mNearbyBuyTv = finder.findRequiredViewAsType(source, R.id.rerrands_buy_rule_nearby_buy_tv, "field 'mNearbyBuyTv'", TextView.class);
        target.mRuleDistanceTv = finder.findRequiredViewAsType(source, R.id.rerrands_buy_rule_distance_tv, "field 'mRuleDistanceTv'", TextView.class);
        target.mRuleDistanceRl = finder.findRequiredViewAsType(source, R.id.rerrands_buy_rule_distance_rl, "field 'mRuleDistanceRl'", RelativeLayout.class);
        target.mRuleSpecialistTv = finder.findRequiredViewAsType(source, R.id.rerrands_buy_rule_specialist_tv, "field 'mRuleSpecialistTv'", TextView.class);
        target.mRuleSpecialistRl = finder.findRequiredViewAsType(source, R.id.rerrands_buy_rule_specialist_rl, "field 'mRuleSpecialistRl'", RelativeLayout.class);
        // The rule time list is typed as IListView, so the view at this id must be of that class
        // for the cast to succeed.
        target.mRuleTimeLv = finder.findRequiredViewAsType(source, R.id.rerrands_buy_rule_time_lv, "field 'mRuleTimeLv'", IListView.class);
        target.mRuleTimeRl = finder.findRequiredViewAsType(source, R.id.rerrands_buy_rule_time_rl, "field 'mRuleTimeRl'", RelativeLayout.class);
        target.mRulePremiumTv = finder.findRequiredViewAsType(source, R.id.rerrands_buy_rule_premium_tv, "field 'mRulePremiumTv'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied to a local so the null check and all the clearing below act on the same
        // reference.
        T target = this.target;
        // A second unbind finds target already null and throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the activity's view fields releases its references to the view tree, and any
        // later read of these fields in the activity sees null.
        target.mBaseFreeTv = null;
        target.mDistanceAddStr = null;
        target.mDistanceTv = null;
        target.mDistanceFreeTv = null;
        target.mDistanceRl = null;
        target.mTipFreeTv = null;
        target.mTipRl = null;
        target.mSpecialistFreeTv = null;
        target.mSpecialistRl = null;
        target.mFirstFreeTv = null;
        target.mFirstRl = null;
        target.mTotalMoneyTv = null;
        target.mDesignatedBuyRl = null;
        target.mRuleBaseFreeStr = null;
        target.mRuleBaseFreeTv = null;
        target.mNearbyBuyRl = null;
        target.mNearbyBuyTv = null;
        target.mRuleDistanceTv = null;
        target.mRuleDistanceRl = null;
        target.mRuleSpecialistTv = null;
        target.mRuleSpecialistRl = null;
        target.mRuleTimeLv = null;
        target.mRuleTimeRl = null;
        target.mRulePremiumTv = null;

        // Clearing the binding's own reference drops its hold on the activity and makes the check
        // above reject any later call.
        this.target = null;
    }
}
