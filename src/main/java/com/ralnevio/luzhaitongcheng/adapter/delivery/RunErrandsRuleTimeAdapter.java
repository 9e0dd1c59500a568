/*
 * Shows each FsetupBean time rule as a list row: its startTime~endTime range as the title, and a
 * sentence from a string resource holding the trimmed l value, with part of it highlighted. The
 * row layout is passed to OAdapter by resource number.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

import android.text.Spannable;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.runerrands.RunErrandsSendBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.RunErrandsUtil;

import java.util.Collection;

public class RunErrandsRuleTimeAdapter extends OAdapter<RunErrandsSendBean.FsetupBean> {
    public RunErrandsRuleTimeAdapter(AbsListView listView, Collection collection) {
        super(listView, collection, 2130903983);
    }

    @Override
    public void convert(AdapterHolder holder, RunErrandsSendBean.FsetupBean bean, boolean flag) {
        ((TextView) holder.getView(R.id.txt_run_errands_rule_title)).setText(bean.startTime + "~" + bean.endTime);
        // The same trimmed value, prefixed by " * ", is given to RunErrandsUtil.highlightSubstring
        // as the part of s to highlight; that method decides what happens when it is not found.
        String s = context.getString(2131232142, MathExtendUtil.trimTrailingZero(String.valueOf(bean.l)));
        String content = " * " + com.ralnevio.luzhaitongcheng.utils.MathExtendUtil.trimTrailingZero(String.valueOf(bean.l));
        Spannable spannable = RunErrandsUtil.highlightSubstring(context,s,content);
        ((TextView) holder.getView(R.id.txt_run_errands_rule_content)).setText(spannable);
    }
}
