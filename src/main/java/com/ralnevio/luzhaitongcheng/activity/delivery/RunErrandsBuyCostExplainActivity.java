/*
 * Shows how an errand-buy order's fee is made up, using two serializable beans that launcher puts
 * in the intent: a RunErrandsBuyBean with the pricing rules and a RunErrandsFeeExplainBean with
 * this order's amounts. initData must read both extras before it calls setData, which fills the
 * rules section, and setExplainData, which fills the per-order breakdown. Both methods dereference
 * the beans directly, so both extras must be present. Money values go through
 * getLabelHashDeimalPoint or getHashDeimalPoint for display, and time-period surcharges are listed
 * by the inner adapter.
 */
package com.ralnevio.luzhaitongcheng.activity.delivery;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsBuyBean;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsFeeExplainBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.RunErrandsUtil;
import com.ralnevio.luzhaitongcheng.view.IListView;

import java.util.Collection;

public class RunErrandsBuyCostExplainActivity extends BaseTitleBarActivity {

    private Unbinder mBind;
    @BindView(R.id.tv_buy_base_free)
    TextView mBaseFreeTv;
    @BindView(R.id.rl_buy_distance)
    RelativeLayout mDistanceRl;
    @BindView(R.id.tv_buy_distance_add_str)
    TextView mDistanceAddStr;
    @BindView(R.id.tv_buy_distance_free)
    TextView mDistanceFreeTv;
    @BindView(R.id.tv_buy_distance)
    TextView mDistanceTv;
    @BindView(R.id.rl_buy_tip)
    RelativeLayout mTipRl;
    @BindView(R.id.tv_buy_tip_free)
    TextView mTipFreeTv;
    @BindView(R.id.rl_buy_specialist)
    RelativeLayout mSpecialistRl;
    @BindView(R.id.tv_buy_specialist_free)
    TextView mSpecialistFreeTv;
    @BindView(R.id.rl_buy_first)
    RelativeLayout mFirstRl;
    @BindView(R.id.tv_buy_first_free)
    TextView mFirstFreeTv;
    @BindView(R.id.tv_buy_total_money)
    TextView mTotalMoneyTv;
    @BindView(R.id.rl_designated_buy)
    RelativeLayout mDesignatedBuyRl;
    @BindView(R.id.tv_nearby_buy_price)
    TextView mNearbyBuyTv;
    @BindView(R.id.rl_nearby_buy)
    RelativeLayout mNearbyBuyRl;
    @BindView(R.id.tv_rule_base_free_str)
    TextView mRuleBaseFreeStr;
    @BindView(R.id.tv_rule_base_free)
    TextView mRuleBaseFreeTv;
    @BindView(R.id.tv_rule_distance)
    TextView mRuleDistanceTv;
    @BindView(R.id.rl_rule_distance)
    RelativeLayout mRuleDistanceRl;
    @BindView(R.id.tv_rule_specialist)
    TextView mRuleSpecialistTv;
    @BindView(R.id.rl_rule_specialist)
    RelativeLayout mRuleSpecialistRl;
    @BindView(R.id.tv_rule_premium)
    TextView mRulePremiumTv;
    @BindView(R.id.lv_rule_time)
    IListView mRuleTimeLv;
    @BindView(R.id.rl_rule_time)
    RelativeLayout mRuleTimeRl;
    private RunErrandsBuyBean mBuyBean;
    private String mYMoney;
    private RunErrandsFeeExplainBean mExplainBean;

    /**
     * setFlags replaces any earlier flags with CLEAR_TOP, then NEW_TASK is added, and NEW_TASK
     * lets a non-Activity context start this screen.
     */
    public static void launcher(Context context, RunErrandsBuyBean buyBean, RunErrandsFeeExplainBean explainBean) {
        Intent intent = new Intent(context, RunErrandsBuyCostExplainActivity.class);
        intent.putExtra("bean", buyBean);
        intent.putExtra("explainBean", explainBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        this.setContentView(R.layout.activity_runerrands_buy_cost_explain);
        mBind = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        mBuyBean = (RunErrandsBuyBean) getIntent().getSerializableExtra("bean");
        mExplainBean = (RunErrandsFeeExplainBean) getIntent().getSerializableExtra("explainBean");
        mYMoney = MoneysymbolUtils.getYuanUnit();
        setTitle(this.getString(R.string.txt_runerrands_buy_fee));
        setData();
        setExplainData();
    }

    private void setData() {
        // Buy type 0 shows the single fixed nearby-buy price and hides the distance rule. Any
        // other type shows the designated-buy row, a base fee covering the first bscope kilometres
        // and a per-distance surcharge built from perfee.
        if (mExplainBean.getBuyType() == 0) {
            mDesignatedBuyRl.setVisibility(View.GONE);
            mNearbyBuyRl.setVisibility(View.VISIBLE);
            mNearbyBuyTv.setText(getLabelHashDeimalPoint(mBuyBean.fixfee));
            mRuleDistanceRl.setVisibility(View.GONE);
        } else {
            mDesignatedBuyRl.setVisibility(View.VISIBLE);
            mNearbyBuyRl.setVisibility(View.GONE);
            mRuleDistanceRl.setVisibility(View.VISIBLE);
            mRuleBaseFreeStr.setText(getHashDeimalPoint(mBuyBean.bscope) + "公里以内(基础配送费)");
            mRuleBaseFreeTv.setText(getLabelHashDeimalPoint(mBuyBean.bfee));
            Spannable string = RunErrandsUtil.formatPriceSpan(mContext, R.string.txt_runerrands_distance_add, mBuyBean.perfee);
            mRuleDistanceTv.setText(string);
        }
        // The specialist rule row is hidden when the rules have open 0 or the time entity's getD()
        // is 0; otherwise its text depends on the buy type and, for nonzero buy types, on the
        // rule's type.
        if (mBuyBean.open == 0 || mExplainBean.getTimeEntity().getD() == 0) {
            mRuleSpecialistRl.setVisibility(View.GONE);
        } else {
            mRuleSpecialistRl.setVisibility(View.VISIBLE);
            if (mExplainBean.getBuyType() == 0) {
                // The full string is both the text and the highlight key, so the whole "+symbol
                // amount" label is highlighted.
                String string = "+" + MoneysymbolUtils.getCurrencySymbol() + getHashDeimalPoint(mBuyBean.efixfee);
                Spannable spannableString = RunErrandsUtil.highlightSubstring(mContext, string, string);
                mRuleSpecialistTv.setText(spannableString);
            } else {
                // Rule type 1 prices the specialist surcharge per distance, using the same format
                // resource as perfee; other types show persfee as a flat add-on.
                if (mBuyBean.type == 1) {
                    Spannable string1 = RunErrandsUtil.formatPriceSpan(mContext, R.string.txt_runerrands_distance_add, mBuyBean.persfee);
                    mRuleSpecialistTv.setText(string1);
                } else {
                    String string = "+" + MoneysymbolUtils.getCurrencySymbol() + getHashDeimalPoint(mBuyBean.persfee);
                    Spannable spannableString = RunErrandsUtil.highlightSubstring(mContext, string, string);
                    mRuleSpecialistTv.setText(spannableString);
                }
            }

        }
        mRulePremiumTv.setText(mBuyBean.bdesc);

        // A null or empty fsetup hides the time-period rules; otherwise each entry becomes one
        // list row through RunErrandsRuleTimeAdapter.
        if (mBuyBean.fsetup == null || mBuyBean.fsetup.isEmpty()) {
            mRuleTimeRl.setVisibility(View.GONE);
        } else {
            mRuleTimeRl.setVisibility(View.VISIBLE);
            RunErrandsRuleTimeAdapter timeAdapter = new RunErrandsRuleTimeAdapter(mRuleTimeLv, mBuyBean.fsetup);
            mRuleTimeLv.setAdapter(timeAdapter);
        }
    }

    private void setExplainData() {
        // The base fee is taken from the explain bean's time entity, not from the rule bean's
        // bfee.
        mBaseFreeTv.setText(getLabelHashDeimalPoint(mExplainBean.getTimeEntity().getFee()));
        // The extra-distance row appears only for buy type 1 with a positive distance fee; its
        // label is totalDistance minus bscope via subtract2, the kilometres beyond the base range.
        if (mExplainBean.getTotalDistanceFee() > 0 && mExplainBean.getBuyType() == 1) {
            mDistanceRl.setVisibility(View.VISIBLE);
            mDistanceFreeTv.setText(getLabelHashDeimalPoint(mExplainBean.getTotalDistanceFee()));
            mDistanceTv.setText(getHashDeimalPoint(MathExtendUtil.subtract2(mExplainBean.getTotalDistance(), mBuyBean.bscope)) + "公里");
        } else {
            mDistanceRl.setVisibility(View.GONE);
        }
        // A tip of zero or below hides the row; the same parsed value is both tested and shown.
        if (Double.valueOf(mExplainBean.getTipMoney()) > 0) {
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
        // The first-order discount shows only when isFirst is 1 and the amount is positive, with a
        // minus sign before the currency label; a zero amount or any other flag hides it.
        if (mBuyBean.isFirst == 1 && mBuyBean.first > 0) {
            mFirstFreeTv.setText("-" + getLabelHashDeimalPoint(mBuyBean.first));
            mFirstRl.setVisibility(View.VISIBLE);
        } else {
            mFirstRl.setVisibility(View.GONE);
        }
        // The total is shown as the explain bean reports it and is not summed from the rows above,
        // so hiding rows does not change it.
        mTotalMoneyTv.setText(getLabelHashDeimalPoint(mExplainBean.getTotalFee()));
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Renders each fsetup entry as one row: the period as startTime~endTime and a fee line built
     * from the entry's l value with part of it highlighted.
     */
    public class RunErrandsRuleTimeAdapter extends OAdapter<RunErrandsBuyBean.FsetupBean> {

        public RunErrandsRuleTimeAdapter(AbsListView listView, Collection<RunErrandsBuyBean.FsetupBean> datas) {
            super(listView, datas, R.layout.item_runerrands_rule_time);
        }

        @Override
        public void convert(AdapterHolder holder, RunErrandsBuyBean.FsetupBean fsetupBean, boolean isScrolling) {
            TextView timeTv = (TextView) holder.getView(R.id.tv_rule_time);
            timeTv.setText(fsetupBean.startTime + "~" + fsetupBean.endTime);

            TextView freeTv = (TextView) holder.getView(R.id.tv_rule_time_fee);
            // The same trimmed l value feeds both the formatted resource text s and the key " *
            // "+value, which is passed for highlighting within s.
            String s = context.getString(R.string.txt_runerrands_base_money, MathExtendUtil.trimTrailingZero(String.valueOf(fsetupBean.l)));
            final String key = " * " + MathExtendUtil.trimTrailingZero(String.valueOf(fsetupBean.l));
            Spannable spannableString = RunErrandsUtil.highlightSubstring(context, s, key);
            freeTv.setText(spannableString);
        }
    }

    /**
     * Formats a plain number via String.valueOf, whose double form switches to exponent notation
     * from 10^7 upward (e.g. 1.0E7) before trimTrailingZero sees it.
     */
    public String getHashDeimalPoint(double fee) {
        return MathExtendUtil.trimTrailingZero(String.valueOf(fee));
    }

    /**
     * Same formatting as getHashDeimalPoint, with the currency symbol in front.
     */
    public String getLabelHashDeimalPoint(double fee) {
        return MoneysymbolUtils.getCurrencySymbol() + MathExtendUtil.trimTrailingZero(String.valueOf(fee));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in setRootView.
        mBind.unbind();
    }
}
