/*
 * Shows the fee explanation for a delivery order from two serialized beans passed as intent
 * extras. launcher packs the beans and initData reads them back. With a fee-explain bean, setData
 * fills the pricing rules and setExplainData fills the order breakdown, which is then shown.
 * Without one, setVipData fills the rules from the vip fields and the breakdown is hidden.
 * ButterKnife binds the views in setRootView and onDestroy releases them.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.delivery.RunErrandsRuleTimeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsFeeExplainBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsSendBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.RunErrandsUtil;
import com.ralnevio.luzhaitongcheng.view.IListView;

/**
 * 费用说明
 */
public class RunErrandsSendCostExplainActivity extends BaseTitleBarActivity {

    @BindView(R.id.explain_ll)
    LinearLayout mExplainLl;
    @BindView(R.id.base_free_tv)
    TextView mBaseFreeTv;
    @BindView(R.id.distance_rl)
    RelativeLayout mDistanceRl;
    @BindView(R.id.distance_tv)
    TextView mDistanceTv;
    @BindView(R.id.distance_free_tv)
    TextView mDistanceFreeTv;
    @BindView(R.id.weight_rl)
    RelativeLayout mWeightRl;
    @BindView(R.id.weight_tv)
    TextView mWeightTv;
    @BindView(R.id.weight_free_tv)
    TextView mWeightFreeTv;
    @BindView(R.id.tip_rl)
    RelativeLayout mTipRl;
    @BindView(R.id.tip_free_tv)
    TextView mTipFreeTv;
    @BindView(R.id.specialist_rl)
    RelativeLayout mSpecialistRl;
    @BindView(R.id.specialist_free_tv)
    TextView mSpecialistFreeTv;
    @BindView(R.id.first_rl)
    RelativeLayout mFirstRl;
    @BindView(R.id.first_free_tv)
    TextView mFirstFreeTv;
    @BindView(R.id.total_money_tv)
    TextView mTotalMoneyTv;
    @BindView(R.id.rule_base_free_str)
    TextView mRuleBaseFreeStr;
    @BindView(R.id.rule_base_free_tv)
    TextView mRuleBaseFreeTv;
    @BindView(R.id.rule_distance_ll)
    LinearLayout mRuleDistanceLl;
    @BindView(R.id.rule_distance1_rl)
    RelativeLayout mRuleDistance1Rl;
    @BindView(R.id.rule_distance1_str)
    TextView mRuleDistance1Str;
    @BindView(R.id.rule_distance1_tv)
    TextView mRuleDistance1Tv;
    @BindView(R.id.rule_distance2_rl)
    RelativeLayout mRuleDistance2Rl;
    @BindView(R.id.rule_distance2_str)
    TextView mRuleDistance2Str;
    @BindView(R.id.rule_distance2_tv)
    TextView mRuleDistance2Tv;
    @BindView(R.id.rule_weight_ll)
    RelativeLayout mRuleWeightLl;
    @BindView(R.id.rule_weight_tv)
    TextView mRuleWeightTv;
    @BindView(R.id.rule_specialist_rl)
    RelativeLayout mRuleSpecialistRl;
    @BindView(R.id.rule_specialist_tv)
    TextView mRuleSpecialistTv;
    @BindView(R.id.rule_time_rl)
    RelativeLayout mRuleTimeRl;
    @BindView(R.id.rule_time_lv)
    IListView mRuleTimeLv;
    @BindView(R.id.rule_premium_tv)
    TextView mRulePremiumTv;

    /**
     * Both fill paths read this without a null check, so the "bean" extra is required.
     */
    private RunErrandsSendBean mMainSendBean;
    /**
     * Null selects the setVipData path; non-null selects setData plus setExplainData.
     */
    private RunErrandsFeeExplainBean mExplainBean;

    /**
     * The extra keys must match those read in initData; explainBean may be null, which opens the
     * setVipData path.
     */
    public static void launcher(Context mContext, RunErrandsSendBean sendBean, RunErrandsFeeExplainBean explainBean) {
        Intent intent = new Intent(mContext, RunErrandsSendCostExplainActivity.class);
        intent.putExtra("bean", sendBean);
        intent.putExtra("explainBean", explainBean);
        // setFlags replaces any earlier flags, so it must come before addFlags. NEW_TASK lets a
        // non-Activity context start this screen, and CLEAR_TOP closes any activities above an
        // existing instance of it in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }


    /**
     * Does nothing: content comes only from intent extras, so there is no load to retry.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    public void setRootView() {
        // The layout must be inflated before ButterKnife.bind looks up its views, and initData
        // needs these bindings.
        setContentView(R.layout.activity_run_errands_send_cost_explain);
        mBind = ButterKnife.bind(this);
    }

    /**
     * String.valueOf gives e.g. "5.0" for 5.0 or "12.35" for 12.35;
     * MathExtendUtil.trimTrailingZero is then applied to that text.
     */
    public String getHashDeimalPoint(double price) {
        return MathExtendUtil.trimTrailingZero(String.valueOf(price));
    }

    /**
     * Same text as getHashDeimalPoint, prefixed with the currency symbol from MoneysymbolUtils.
     */
    public String getLabelHashDeimalPoint(double price) {
        return MoneysymbolUtils.getCurrencySymbol() + MathExtendUtil.trimTrailingZero(String.valueOf(price));
    }

    @Override
    public void initData() {
        super.initData();
        mMainSendBean = (RunErrandsSendBean) getIntent().getSerializableExtra("bean");
        mExplainBean = (RunErrandsFeeExplainBean) getIntent().getSerializableExtra("explainBean");

        setTitle(getString(R.string.run_errands_fee_explain));
        // setData runs before setExplainData, so mBaseFreeTv, written by both, ends with the time
        // entity's fee rather than runbfee.
        if (mExplainBean != null) {
            setData();
            setExplainData();
            mExplainLl.setVisibility(View.VISIBLE);
        } else {
            setVipData();
            mExplainLl.setVisibility(View.GONE);
        }
    }

    /**
     * Called only when mExplainBean is non-null. Each optional row shows only for a fee above
     * zero, or, for the specialist row, when isSpecialist is set. The total comes from getTotalFee
     * rather than from a sum of the rows.
     */
    private void setExplainData() {
        mBaseFreeTv.setText(getLabelHashDeimalPoint(mExplainBean.getTimeEntity().getFee()));
        if (mExplainBean.getTotalDistanceFee() > 0) {
            mDistanceRl.setVisibility(View.VISIBLE);
            mDistanceFreeTv.setText(getLabelHashDeimalPoint(mExplainBean.getTotalDistanceFee()));
            // The distance label is subtract2 of total distance and bscope, trimmed and suffixed
            // with the kilometre unit; the weight label below works the same way with goods
            // weight, wsetup and kilograms.
            mDistanceTv.setText(getHashDeimalPoint(MathExtendUtil.subtract2(mExplainBean.getTotalDistance(), mMainSendBean.bscope)) + "公里");
        } else {
            mDistanceRl.setVisibility(View.GONE);
        }
        if (mExplainBean.getWeightFee() > 0) {
            mWeightRl.setVisibility(View.VISIBLE);
            mWeightFreeTv.setText(getLabelHashDeimalPoint(mExplainBean.getWeightFee()));
            mWeightTv.setText(getHashDeimalPoint(MathExtendUtil.subtract2(mExplainBean.getGoodsWeight(), mMainSendBean.wsetup)) + "公斤");
        } else {
            mWeightRl.setVisibility(View.GONE);
        }
        // Double.valueOf converts the tip for both the test and the text; only values strictly
        // above 0.0 show the row.
        if (Double.valueOf(mExplainBean.getTipMoney()) > 0.0) {
            mTipRl.setVisibility(View.VISIBLE);
            mTipFreeTv.setText(getLabelHashDeimalPoint(Double.valueOf(mExplainBean.getTipMoney())));
        } else {
            mTipRl.setVisibility(View.GONE);
        }
        if (mExplainBean.isSpecialist()) {
            mSpecialistFreeTv.setText(getLabelHashDeimalPoint(mExplainBean.getSpecialistFee()));
            mSpecialistRl.setVisibility(View.VISIBLE);
        } else {
            mSpecialistRl.setVisibility(View.GONE);
        }
        // Needs newguest equal to 1 and a positive firstsingle. The amount gets a leading minus,
        // so 3.0 shows "-" plus the symbol and the trimmed "3.0".
        if (mMainSendBean.newguest == 1 && mMainSendBean.firstsingle > 0) {
            mFirstFreeTv.setText("-" + getLabelHashDeimalPoint(mMainSendBean.firstsingle));
            mFirstRl.setVisibility(View.VISIBLE);
        } else {
            mFirstRl.setVisibility(View.GONE);
        }
        mTotalMoneyTv.setText(getLabelHashDeimalPoint(mExplainBean.getTotalFee()));
    }

    /**
     * Standard-rate rule section, called only together with setExplainData, so mExplainBean is
     * non-null here. The weight rule text is therefore always set, and the specialist test can
     * call getTimeEntity on it.
     */
    private void setData() {
        mBaseFreeTv.setText(getLabelHashDeimalPoint(mMainSendBean.runbfee));
        // The base-fee rule string takes bscope and then wsetup as its two arguments.
        mRuleBaseFreeStr.setText(getString(R.string.run_errands_base_fee_str, getHashDeimalPoint(mMainSendBean.bscope), getHashDeimalPoint(mMainSendBean.wsetup)));
        mRuleBaseFreeTv.setText(getLabelHashDeimalPoint(mMainSendBean.runbfee));
        if (mExplainBean != null) {
            Spannable goodsWeight = RunErrandsUtil.formatPriceSpan(mContext, R.string.run_errands_goods_weight, mMainSendBean.weightperfee);
            mRuleWeightTv.setText(goodsWeight);
        } else {
            mRuleWeightLl.setVisibility(View.GONE);
        }
        // The specialist rule needs a non-zero dedicated and a non-zero getD on the time entity;
        // otherwise it is hidden.
        if (mMainSendBean.dedicated != 0 && mExplainBean.getTimeEntity().getD() != 0) {
            mRuleSpecialistRl.setVisibility(View.VISIBLE);
            // Type "1" formats the amount with the distance-rate string. Any other type, null
            // included, builds "+", the symbol and the trimmed amount, and passes that string to
            // highlightSubstring as both the text and the highlighted part.
            if ("1".equals(mMainSendBean.dedicatedfee.type)) {
                Spannable specialist = RunErrandsUtil.formatPriceSpan(mContext, R.string.run_errands_distance_str, mMainSendBean.dedicatedfee.money);
                mRuleSpecialistTv.setText(specialist);
            } else {
                String moneyStr = "+" + MoneysymbolUtils.getCurrencySymbol() + getHashDeimalPoint(mMainSendBean.dedicatedfee.money);
                Spannable specialist = RunErrandsUtil.highlightSubstring(mContext, moneyStr, moneyStr);
                mRuleSpecialistTv.setText(specialist);
            }
        } else {
            mRuleSpecialistRl.setVisibility(View.GONE);
        }

        mRulePremiumTv.setText(mMainSendBean.bdesc);

        // A null exceedsend hides both extra-distance rows together. Otherwise each row takes its
        // threshold from extraDistance1 or 2 and its rate from runperfee1 or 2.
        if (mMainSendBean.exceedsend != null) {
            RunErrandsSendBean.ExceedsendBean exceedsendBean = mMainSendBean.exceedsend;
            mRuleDistanceLl.setVisibility(View.VISIBLE);
            mRuleDistance1Str.setText(getString(R.string.run_errands_extra_distance_str1, getHashDeimalPoint(exceedsendBean.extraDistance1)));
            mRuleDistance2Str.setText(getString(R.string.run_errands_extra_distance_str2, getHashDeimalPoint(exceedsendBean.extraDistance2)));
            Spannable distance_str1 = RunErrandsUtil.formatPriceSpan(mContext, R.string.run_errands_distance_str, exceedsendBean.runperfee1);
            mRuleDistance1Tv.setText(distance_str1);
            Spannable distance_str2 = RunErrandsUtil.formatPriceSpan(mContext, R.string.run_errands_distance_str, exceedsendBean.runperfee2);
            mRuleDistance2Tv.setText(distance_str2);
        } else {
            mRuleDistanceLl.setVisibility(View.GONE);
        }
        // Null and empty fsetup both hide the time-rule list; otherwise a new adapter over fsetup
        // is attached on every call.
        if (mMainSendBean.fsetup != null && !mMainSendBean.fsetup.isEmpty()) {
            mRuleTimeRl.setVisibility(View.VISIBLE);
            RunErrandsRuleTimeAdapter ruleTimeAdapter = new RunErrandsRuleTimeAdapter(mRuleTimeLv, mMainSendBean.fsetup);
            mRuleTimeLv.setAdapter(ruleTimeAdapter);
        } else {
            mRuleTimeRl.setVisibility(View.GONE);
        }
    }

    /**
     * Rule section for the path with no explain bean. It works like setData but uses the
     * one-argument vip base-fee string and the vipperfee1 and 2 rates, and it always hides the
     * specialist rule. mExplainBean is always null here, so the weight rule row is always hidden
     * too.
     */
    private void setVipData() {
        mBaseFreeTv.setText(getLabelHashDeimalPoint(mMainSendBean.runbfee));
        mRuleBaseFreeStr.setText(getString(R.string.run_errands_vip_base_fee_str, getHashDeimalPoint(mMainSendBean.bscope)));
        mRuleBaseFreeTv.setText(getLabelHashDeimalPoint(mMainSendBean.runbfee));
        if (mExplainBean != null) {
            Spannable goodsWeight = RunErrandsUtil.formatPriceSpan(mContext, R.string.run_errands_goods_weight, mMainSendBean.weightperfee);
            mRuleWeightTv.setText(goodsWeight);
        } else {
            mRuleWeightLl.setVisibility(View.GONE);
        }
        mRuleSpecialistRl.setVisibility(View.GONE);
        mRulePremiumTv.setText(mMainSendBean.bdesc);

        if (mMainSendBean.exceedsend != null) {
            RunErrandsSendBean.ExceedsendBean exceedsendBean = mMainSendBean.exceedsend;
            mRuleDistanceLl.setVisibility(View.VISIBLE);
            mRuleDistance1Str.setText(getString(R.string.run_errands_extra_distance_str1, getHashDeimalPoint(exceedsendBean.extraDistance1)));
            mRuleDistance2Str.setText(getString(R.string.run_errands_extra_distance_str2, getHashDeimalPoint(exceedsendBean.extraDistance2)));
            Spannable distance_str1 = RunErrandsUtil.formatPriceSpan(mContext, R.string.run_errands_distance_str, exceedsendBean.vipperfee1);
            mRuleDistance1Tv.setText(distance_str1);
            Spannable distance_str2 = RunErrandsUtil.formatPriceSpan(mContext, R.string.run_errands_distance_str, exceedsendBean.vipperfee2);
            mRuleDistance2Tv.setText(distance_str2);
        } else {
            mRuleDistanceLl.setVisibility(View.GONE);
        }
        if (mMainSendBean.fsetup != null && !mMainSendBean.fsetup.isEmpty()) {
            mRuleTimeRl.setVisibility(View.VISIBLE);
            RunErrandsRuleTimeAdapter ruleTimeAdapter = new RunErrandsRuleTimeAdapter(mRuleTimeLv, mMainSendBean.fsetup);
            mRuleTimeLv.setAdapter(ruleTimeAdapter);
        } else {
            mRuleTimeRl.setVisibility(View.GONE);
        }
    }

    Unbinder mBind;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needs mBind from setRootView; the Unbinder nulls the bound fields and throws if called
        // again.
        mBind.unbind();
    }
}
