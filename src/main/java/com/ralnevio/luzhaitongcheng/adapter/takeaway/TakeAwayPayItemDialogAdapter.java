/*
 * Turns each ordered takeaway item into one white TextView for a list inside a dialog. Each row
 * reads the goods name, its attribute pairs and its quantity from a TakeAwaySubEntity. getView
 * builds a new TextView on every call and ignores convertView. getItem returns the position itself
 * rather than the entity.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySubEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeawayCheckAttrNodeEntity;

import java.util.List;

public class TakeAwayPayItemDialogAdapter extends BaseAdapter {
    private List<TakeAwaySubEntity> items;

    private Context context;

    private int padding;
    private int textSize;

    private TakeAwaySubEntity currentItem;

    public TakeAwayPayItemDialogAdapter(Context context,List<TakeAwaySubEntity> items){
        this.context = context;
        this.items = items;
        // The 10dp top padding is converted to pixels once, so every row gets the same pixel
        // value.
        this.padding = DensityUtils.dip2px(this.context, 10);
        // 14dp is converted to pixels and then back to sp. textSize therefore holds an sp value,
        // which is the unit that TextView.setTextSize(float) expects.
        int paddding_dp = DensityUtils.dip2px(this.context, 14);
        this.textSize = DensityUtils.px2sp(this.context, paddding_dp);
    }

    // 标签拼接
    private String formatAttributes(
            List<TakeawayCheckAttrNodeEntity> attributes) {
        // Each attribute becomes "name:value" followed by a tab. For example, pairs (size, L) and
        // (spice, mild) give "size:L\tspice:mild\t". A null or empty list yields an empty string.
        StringBuffer leafStr = new StringBuffer();
        if (attributes == null || attributes.isEmpty())
            return leafStr.toString();

        for (TakeawayCheckAttrNodeEntity attrEntity : attributes) {
            leafStr.append(attrEntity.getName() + ":").
                    append(attrEntity.getValue())
                    .append("\t");
        }


        return leafStr.toString();
    }

    @Override
    public int getCount() {
        return items == null?0:items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the TakeAwaySubEntity, so callers must read from their
        // own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // currentItem is overwritten on every call, so it only ever holds the most recently drawn
        // row.
        currentItem = items.get(position);

        TextView view = new TextView(context);
        view.setTextColor(context.getResources().getColor(android.R.color.white));
        view.setPadding(0, padding, 0, 0);
        view.setTextSize(textSize);

        StringBuilder builder = new StringBuilder();
        String attr = formatAttributes(currentItem.goods_attr);
        // For example, name "Rice", attributes "size:L\t" and number 2 give
        // "Rice\t\tsize:L\t\tx2".
        builder.append(currentItem.goods_name).append("\t\t").append(attr).append("\t").append("x").append(currentItem.goods_number);
        view.setText(builder.toString());

        return view;
    }
}
