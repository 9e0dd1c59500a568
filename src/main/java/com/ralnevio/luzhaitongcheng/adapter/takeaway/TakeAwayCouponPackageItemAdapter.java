/*
 * Fills a ListView with the coupons of a coupon package, one row each showing amount, name and end
 * date. The amount is trimmed and styled by PriceUtil, and the name and date are copied from each
 * coupon entity.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayCouponsPacketGetBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PriceUtil;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 优惠券包展开内容适配器
 */

public class TakeAwayCouponPackageItemAdapter extends BaseAdapter {

    private Context context;
    private List<TakeAwayCouponsPacketGetBean.TakeAwayCouponsPacketGetCoponsEntity> coupons;

    public TakeAwayCouponPackageItemAdapter(Context context,
            List<TakeAwayCouponsPacketGetBean.TakeAwayCouponsPacketGetCoponsEntity> coupons) {
        this.context = context;
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return coupons == null ? 0 : coupons.size();
    }

    @Override
    public Object getItem(int pos) {
        // Returns the position, not the coupon entity.
        return pos;
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        // A fresh row is inflated on every call; the view passed in is replaced rather than
        // reused.
        view = LayoutInflater.from(context).inflate(R.layout.take_away_shop_coupon_package_small_item, parent, false);
        TextView moneyView = ViewHolder.findViewCached(view, R.id.text_coupon_money);
        TextView nameView = ViewHolder.findViewCached(view, R.id.text_coupon_name);
        TextView timeView = ViewHolder.findViewCached(view, R.id.text_coupon_time);
        TakeAwayCouponsPacketGetBean.TakeAwayCouponsPacketGetCoponsEntity coupon = coupons.get(pos);
        // The money value is turned to text and passed through trimTrailingZero before PriceUtil
        // builds the styled text with sizes 10 and 25.
        String money = MathExtendUtil.trimTrailingZero(coupon.money + "");
        moneyView.setText(PriceUtil.buildPriceSpannable(context, money, 10, 25));
        nameView.setText(coupon.couponName);
        // toTime is shown as it comes, after a fixed label.
        timeView.setText("有效日期: " + coupon.toTime);
        return view;
    }
}
