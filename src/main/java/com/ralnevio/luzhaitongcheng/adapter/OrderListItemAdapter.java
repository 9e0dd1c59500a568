/*
 * Renders the sub-orders of one OrderBean as list rows, each with a product image, quantity,
 * price, attribute text, name and an evaluate marker. Order-level fields drive per-row choices:
 * freeBuy hides the quantity, buy_type picks points or currency for the price, and order_status
 * with is_cmt decides whether the marker shows. The Context is not passed in but taken from the
 * parent the first time a row is inflated. getView relies on it for the give icon and for
 * launching EvaluateOrderActivity with the order and the tapped sub-order.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.EvaluateOrderActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopCarAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

public class OrderListItemAdapter extends BaseAdapter {

    private Context context;
    private List<OrderBean.Sub> subOrders;
    private OrderBean orderBean;
    /**
     * Placeholder put before the goods name and then covered by the give icon span.
     */
    private final String giveTag = "[give]";
    private String jfUnit = ConfigTypeUtils.getJifenName();
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public OrderListItemAdapter(OrderBean bean) {
        // Holds the order's sub list by reference; a null list yields no rows.
        this.subOrders = bean.sub;
        this.orderBean = bean;
    }

    @Override
    public int getCount() {
        return subOrders == null ? 0 : subOrders.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the sub-order.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Context is captured only on inflation; recycled rows reuse the one already stored.
            context = parent.getContext();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_list_top, parent, false);
        }
        ImageView roomImage = (ImageView) ViewHolder.findViewCached(convertView, R.id.header_img);
        TextView goodsNumTv = (TextView) ViewHolder.findViewCached(convertView, R.id.header_tv);
        TextView roomTv = (TextView) ViewHolder.findViewCached(convertView, R.id.room_name);
        TextView moneyText = (TextView) ViewHolder.findViewCached(convertView, R.id.money);
        TextView subtMessage = (TextView) ViewHolder.findViewCached(convertView, R.id.text_content);
        ImageView signGiveImgView = (ImageView) ViewHolder.findViewCached(convertView, R.id.sign_give);
        final OrderBean.Sub sub = subOrders.get(position);
        // A free-buy order hides the quantity; otherwise it reads "x3" for goods_number 3.
        if (orderBean.freeBuy == 1) {
            goodsNumTv.setVisibility(View.GONE);
        } else {
            goodsNumTv.setVisibility(View.VISIBLE);
            goodsNumTv.setText("x" + sub.goods_number);
        }
        bitmapManager.displayImage(roomImage, sub.picture1);
        // buy_type 1 prices in points, e.g. jfcount 200 followed by the configured unit; other
        // values show goods_price with the currency symbol.
        if (orderBean.buy_type == 1) {
            moneyText.setText(sub.jfcount + jfUnit);
        } else {
            moneyText.setText(MoneysymbolUtils.prefixCurrencySymbol(sub.goods_price));
        }
        // The marker shows only for a sub-order not yet commented, in an order with status 6 that
        // is not free-buy.
        if (sub.is_cmt == 0 && orderBean.order_status == 6 && orderBean.freeBuy == 0) {
            signGiveImgView.setVisibility(View.VISIBLE);
        } else {
            signGiveImgView.setVisibility(View.GONE);
        }
        // Prefers the ready-made attribute string. Otherwise it joins each attribute as name:value
        // plus a tab, e.g. "颜色:红\t尺码:L\t", and clears the text when neither exists so recycled
        // rows drop old attributes.
        if (!StringUtils.isBlank(sub.goodsAttrStr)) {
            subtMessage.setText(sub.goodsAttrStr);
        } else if (sub.goods_attr != null) {
            StringBuilder arrBuf = new StringBuilder();
            List<FindProdShopCarAttrNodeEntity> mAttrArr = sub.goods_attr;

            if (mAttrArr != null && mAttrArr.size() > 0) {
                for (FindProdShopCarAttrNodeEntity node : mAttrArr) {
                    arrBuf.append(node.getName())
                            .append(":")
                            .append(node.getValue())
                            .append("\t");
                }
            }
            subtMessage.setText(arrBuf.toString());
        } else {
            subtMessage.setText("");
        }

        StringBuilder ssueBuilder = new StringBuilder();
        if (sub.is_give != 0) {
            ssueBuilder.append(giveTag).append(" ");
        }
        ssueBuilder.append(sub.goods_name);
        SpannableString ssue = new SpannableString(ssueBuilder);

        // indexOf gives -1 when no tag was prepended, which skips the span below; with the tag,
        // start is 0 and end is 6.
        int start = ssueBuilder.indexOf(giveTag);
        int end = start + giveTag.length();
        Drawable drawable = context.getResources().
                getDrawable(R.mipmap.ic_give_flag);
        int size = DensityUtils.dip2px(context, 13);
        drawable.setBounds(0, 0, size, size);
        VerticalImageSpan imageSpan = new VerticalImageSpan(drawable);
        if (start >= 0) {
            ssue.setSpan(imageSpan, start, end, VerticalImageSpan.ALIGN_BASELINE);
        }
        roomTv.setText(ssue);

        // A new listener per bind captures this row's sub, so a recycled marker opens the right
        // sub-order.
        signGiveImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EvaluateOrderActivity.launchActivity(context, orderBean, sub);
            }
        });
        return convertView;
    }
}
