/*
 * Fills the rows of one order's nested goods list, one row per OrderBean.Sub, for
 * MineOrderAdapter. The OAdapter base calls convert for each row, which builds a title with an
 * optional gift icon, the quantity, an attribute line, a price chosen by orderType and, in mode 3,
 * a review status. updateItems replaces the backing list and mode before the adapter is attached
 * to the list view.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.OrderBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdShopCarAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

public class MineOrderItemAdapter extends OAdapter<OrderBean.Sub> {
    private int orderType;
    private String payWay;
    private final BitmapManager bitmapManager = BitmapManager.getInstance();

    /**
     * Marker placed before a gift's name and then covered by the gift image.
     */
    private final String giveTag = "[give]";

    public MineOrderItemAdapter(Context context, AbsListView view, List<OrderBean.Sub> sub,
                                int orderType, String payWay, int shipping_way) {
        super(view, sub, R.layout.order_item_child_layout);
        this.orderType = orderType;
        this.payWay = payWay;
        this.shippingWay = shipping_way;
    }

    private int shippingWay = 0;
    private int itemFlag = 0;

    public static class ViewHolder {
        ImageView iconView;
        TextView titleView;
        TextView priceView;
        TextView quantityView;
        TextView attrView;
        TextView statusView;
    }

    @Override
    public void convert(AdapterHolder holder, OrderBean.Sub item, boolean isSelected) {
        // A new ViewHolder is filled on every call; the view lookups go through the AdapterHolder.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.iconView = (ImageView) holder.getView(R.id.order_item_child_icon_view);
        viewHolder.titleView = (TextView) holder.getView(R.id.order_item_child_title_text);
        viewHolder.attrView = (TextView) holder.getView(R.id.order_item_child_attr_text);
        viewHolder.priceView = (TextView) holder.getView(R.id.order_item_child_price_text);
        viewHolder.quantityView = (TextView) holder.getView(R.id.order_item_child_quant_text);
        viewHolder.statusView = (TextView) holder.getView(R.id.order_item_child_status_text);

        StringBuilder spannableStringBuilder = new StringBuilder();

        // Any non-zero is_give marks a gift. The tag and one space come before the name, so the
        // span covers 0..6 and the name starts at 7.
        if (item.is_give != 0) {
            spannableStringBuilder.append(giveTag).append(" ");
        }
        spannableStringBuilder.append(item.goods_name);

        SpannableString spanTag = new SpannableString(spannableStringBuilder);
        //是否是赠品
        int gift_start = spannableStringBuilder.indexOf(giveTag);
        int gift_end = gift_start + giveTag.length();
        // The drawable is prepared even when the row is not a gift; it is attached only when the
        // tag was found.
        Drawable giftDrawable = context.getResources().getDrawable(R.drawable.gift);
        int giftWidth = DensityUtils.dip2px(context, 13);
        int giftHeight = giftWidth;
        giftDrawable.setBounds(0, 0, giftWidth, giftHeight);
        VerticalImageSpan giftSpan = new VerticalImageSpan(giftDrawable);
        if (gift_start >= 0) {
            spanTag.setSpan(giftSpan,
                    gift_start,
                    gift_end,
                    1);
        }

        viewHolder.titleView.setText(spanTag);
        viewHolder.quantityView.setText(ResourceFormat.formatSecondaryString(context, item.goods_number));

        // Each attribute becomes name:value followed by a tab, and a null or empty list leaves the
        // line blank. Example: colour red and size L give "colour:red\tsize:L\t".
        StringBuilder attrStr = new StringBuilder();
        List<FindProdShopCarAttrNodeEntity> attrNodeList = item.goods_attr;
        if (attrNodeList != null && !attrNodeList.isEmpty()) {
            for (FindProdShopCarAttrNodeEntity entity : attrNodeList) {
                attrStr.append(entity.getName());
                attrStr.append(":");
                attrStr.append(entity.getValue());
                attrStr.append("\t");
            }
        }

        viewHolder.attrView.setText(attrStr.toString());
        // Mode 0 always shows the money price; modes 1 to 3 show points when jfcount is non-null
        // and not "0". Other modes set no price here, so the view keeps whatever text it already
        // had.
        switch (orderType) {
            case 0:
                viewHolder.priceView.setText(MoneysymbolUtils.prefixCurrencySymbolWithSpace(item.goods_price));
                break;
            case 1:
            case 2:
            case 3:
                if (item.jfcount != null && !"0".equals(item.jfcount)) {
                    viewHolder.priceView.setText(ResourceFormat.formatWithConfigType(context, item.jfcount));
                } else {
                    viewHolder.priceView.setText(MoneysymbolUtils.prefixCurrencySymbolWithSpace(item.goods_price));
                }
                break;
        }
        // 如果是待评价
        if (orderType == 3) {
            viewHolder.statusView.setVisibility(View.VISIBLE);
            if (item.is_cmt == 0) {
                viewHolder.statusView.setText("待评价");
            } else {
                viewHolder.statusView.setText("已评价");
            }
        }
        bitmapManager.displayImage(viewHolder.iconView, item.picture1);
    }

    /**
     * Replaces dataList without notifying the list; MineOrderAdapter calls this before setAdapter,
     * so the first layout reads the new data.
     */
    public void updateItems(List<OrderBean.Sub> sub, int orderType, String payWay) {
        this.dataList = sub;
        this.orderType = orderType;
        this.payWay = payWay;
    }
}
