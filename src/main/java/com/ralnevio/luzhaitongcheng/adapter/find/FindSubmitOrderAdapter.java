/*
 * Lists the products of an order being confirmed, binding one PutOrderListEntity per row. For each
 * item, getView decides whether the spec line and the gift tag are shown, and whether the price is
 * drawn as points or as money.
 */
package com.ralnevio.luzhaitongcheng.adapter.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.PutOrderListEntity;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

/**
 * 确认订单页的商品列表: 图片, 名称, 规格, 单价(积分商品显示积分), 数量; 赠品带"赠品"标记
 */
public class FindSubmitOrderAdapter extends BaseAdapter {

    private List<PutOrderListEntity> items;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public FindSubmitOrderAdapter(List<PutOrderListEntity> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_submit_order, parent, false);
        }
        ImageView picture = ViewHolder.findViewCached(convertView, R.id.submit_order_item_image);
        TextView name = ViewHolder.findViewCached(convertView, R.id.submit_order_item_name_tv);
        TextView attr = ViewHolder.findViewCached(convertView, R.id.submit_order_item_attr_tv);
        TextView price = ViewHolder.findViewCached(convertView, R.id.submit_order_item_price_tv);
        TextView count = ViewHolder.findViewCached(convertView, R.id.submit_order_item_count_tv);
        TextView giveTag = ViewHolder.findViewCached(convertView, R.id.submit_order_item_give_tv);
        PutOrderListEntity item = items.get(position);
        bitmapManager.displayImage(picture, item.getPicture());
        name.setText(item.getShopName());
        // The spec line is hidden when it is null or empty. Visibility is set both ways because
        // rows are recycled.
        if (StringUtils.isNullOrEmpty(item.getAttrStr())) {
            attr.setVisibility(View.GONE);
        } else {
            attr.setVisibility(View.VISIBLE);
            attr.setText(item.getAttrStr());
        }
        // getIsJifen equal to 1 marks a points item: the price is rounded to a whole number and
        // followed by the configured points name, so 12.5 becomes 13. Any other value formats the
        // price with formatPrice and adds the currency prefix.
        if (item.getIsJifen() == 1) {
            price.setText(Math.round(item.getPrice()) + ConfigTypeUtils.getJifenName());
        } else {
            price.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.formatPrice(item.getPrice())));
        }
        // The quantity is shown after an "x", so a count of 3 gives "x3".
        count.setText("x" + item.getBuyCount());
        // The gift tag shows only when getIsGive is exactly 1. Any other value hides it, which
        // also clears a tag left on a recycled row.
        giveTag.setVisibility(item.getIsGive() == 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
