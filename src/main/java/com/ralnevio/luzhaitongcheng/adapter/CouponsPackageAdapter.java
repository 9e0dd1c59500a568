/*
 * Fills rows of item_coupon_package for a list of coupon packages through OAdapter's convert hook,
 * setting each row's name, currency symbol, money amount and validity dates. The four text sizes
 * are computed once in the constructor from the list view's context and reused by adjustTextSize
 * on every row.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.CouponPackageBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;

import java.util.Collection;

public class CouponsPackageAdapter extends OAdapter<CouponPackageBean> {
    private final Context context;
    private int textSizeLarge;
    private int textSizeMedium;
    private int textSizeSmall;
    private int textSizeTiny;

    /**
     * datas is an untyped Collection passed to OAdapter; convert receives its items as
     * CouponPackageBean.
     */
    public CouponsPackageAdapter(AbsListView listView, Collection datas) {
        super(listView, datas, R.layout.item_coupon_package);

        this.context = listView.getContext();

        this.textSizeLarge = DensityUtils.px2sp(listView.getContext(), DensityUtils.dip2px(context, 30));
        this.textSizeMedium = DensityUtils.px2sp(context, DensityUtils.dip2px(context, 26));
        this.textSizeSmall = DensityUtils.px2sp(context, DensityUtils.dip2px(context, 20));
        this.textSizeTiny = DensityUtils.px2sp(context, DensityUtils.dip2px(context, 13));
    }

    /**
     * Same length buckets as in CouponsAdapter: up to 3 chars large, 4 medium, 5 to 6 small,
     * longer tiny. Null or empty text keeps the current size.
     */
    private void adjustTextSize(String amount, TextView valueText) {
        if(!StringUtils.isNullOrEmpty(amount)) {
            if(amount.length() <= 3) valueText.setTextSize(textSizeLarge);
            else if(amount.length() > 3 && amount.length() <= 4) valueText.setTextSize(textSizeMedium);
            else if(amount.length() > 4 && amount.length() <= 6) valueText.setTextSize(textSizeSmall);
            else valueText.setTextSize(textSizeTiny);
        }
    }

    @Override
    public void convert(AdapterHolder holder, CouponPackageBean data, boolean flag) {
        ((TextView) holder.getView(R.id.nameText)).setText(data.coupon_name);
        ((TextView) holder.getView(R.id.symbolText)).setText(MoneysymbolUtils.getCurrencySymbol());

        TextView amountText = ((TextView) holder.getView(R.id.amountText));
        // Trailing zeros are trimmed before measuring, so the size bucket follows the text
        // actually shown.
        String moneyText = MathExtendUtil.trimTrailingZero(data.money);
        amountText.setText(moneyText);
        adjustTextSize(moneyText, amountText);

        TextView timeText = ((TextView) holder.getView(R.id.timeText));
        // Dashes become dots only when both dates are non-empty; otherwise the raw values are
        // joined as they are.
        if(StringUtils.isNullOrEmpty(data.from_time) || StringUtils.isNullOrEmpty(data.to_time))
            timeText.setText(data.from_time + "至" + data.to_time);
        else timeText.setText(data.from_time.replace("-", ".") + "至" + data.to_time.replace("-", "."));
    }
}
