/*
 * Lists payment methods, each with an icon, a name and a checked or unchecked flag. The chosen row
 * index lives in selectedPosition. setSelectedPosition changes it and redraws the list, and
 * getSelectedPayWay returns the entity at that index. selectedPayName is only written from
 * getView, when the selected row is actually bound. So it reflects the selection only after the
 * list has drawn that row.
 */
package com.ralnevio.luzhaitongcheng.adapter.takeaway;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.find.PayWayEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class TakeAwayPayWayAdapter extends BaseAdapter {
    private Context context;
    private List<PayWayEntity> payWays;
    private int selectedPosition = -1;

    private String selectedPayName;

    public TakeAwayPayWayAdapter(Context context, List<PayWayEntity> payWays,int selectedPosition) {
        this.context = context;
        this.payWays = payWays;
        this.selectedPosition = selectedPosition;
    }

    public PayWayEntity getSelectedPayWay(){
        // Returns null when there is no list, the list is empty, or the index is at or past the
        // end. For example, with 3 pay ways and selectedPosition 3 the result is null.
        if(payWays==null || payWays.isEmpty() || payWays.size()<=selectedPosition)
            return null;
        return payWays.get(selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payWays == null ? 0 : payWays.size();
    }

    @Override
    public Object getItem(int position) {
        return payWays.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when available, and ViewHolder.findViewCached looks up the child
        // views by id on it.
        if(convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_citysquare_payway_item, parent,false);

        TextView textView = (TextView)ViewHolder.findViewCached(convertView, R.id.payway_name_tv);
        ImageView ivSelectedFlag = (ImageView)ViewHolder.findViewCached(convertView,R.id.iv_slect_flag);
        ViewHolder.findViewCached(convertView,R.id.payway_line);

        textView.setText(payWays.get(position).payName);

        // The entity's url field is used as a drawable resource id here, not as a web address.
        Drawable drawable = context.getResources().getDrawable(payWays.get(position).url);
        // The icon is drawn 10px smaller than its minimum size in each direction.
        // setCompoundDrawables needs explicit bounds to draw at all.
        drawable.setBounds(0,0,drawable.getMinimumWidth()-10,drawable.getMinimumHeight()-10);
        textView.setCompoundDrawablePadding(20);
        textView.setCompoundDrawables(drawable,null,null,null);

        // Every row sets either the checked or the unchecked image, so recycled views never keep a
        // stale flag.
        if(selectedPosition == position) {
            ivSelectedFlag.setImageResource(R.drawable.lz_icon_takeaway_pay_way_checked);
            selectedPayName = payWays.get(position).payName;
        }else
            ivSelectedFlag.setImageResource(R.drawable.lz_icon_takeaway_pay_way_uncheck);

        return convertView;
    }
}
