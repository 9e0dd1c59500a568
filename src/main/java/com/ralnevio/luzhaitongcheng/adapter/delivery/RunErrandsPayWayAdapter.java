/*
 * Shows the payment methods as rows, each with an icon and a check indicator, where the row at the
 * selected index is drawn as checked. The index comes from the constructor and from
 * setSelectedIndex, which redraws the list. getSelectedPayWay reads the same index to return the
 * chosen entry, falling back to the first entry when the index is -1.
 */
package com.ralnevio.luzhaitongcheng.adapter.delivery;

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

/**
 * 跑腿支付方式
 */
public class RunErrandsPayWayAdapter extends BaseAdapter {

    private Context context;
    private List<PayWayEntity> payWays;
    /**
     * -1 means no row is checked.
     */
    private int selectedIndex=-1;
    private String selectedPayName;

    public RunErrandsPayWayAdapter(Context context, List<PayWayEntity> list, int selected){
        this.context=context;
        this.payWays=list;
        this.selectedIndex=selected;

    }
    public PayWayEntity getSelectedPayWay(){
        // With 3 entries: index 2 returns the third entry, index 3 fails the size check and
        // returns null, and index -1 returns the first entry.
        if(payWays!=null&&!payWays.isEmpty()&&payWays.size()>selectedIndex){
            if(selectedIndex==-1){
                return  payWays.get(0);
            }
            return payWays.get(selectedIndex);
        }
        return null;
    }
    public void setSelectedIndex(int selectedIndex){
        this.selectedIndex=selectedIndex;
        // The redraw rebinds every row, so the checked icon moves to the new index.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return payWays==null?0:payWays.size();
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
        if(convertView==null){
            convertView=LayoutInflater.from(context).inflate(R.layout.item_payarea,parent,false);
        }

        TextView  p_name= ViewHolder.findViewCached(convertView,R.id.p_name);
        ImageView select_bt= ViewHolder.findViewCached(convertView,R.id.select_bt);
        ViewHolder.findViewCached(convertView,R.id.line);

        p_name.setText(payWays.get(position).payName);

        // The entity's url field is used here as a drawable resource id.
        Drawable drawable= context.getResources().getDrawable(payWays.get(position).url);
        // setCompoundDrawables uses these explicit bounds, so the icon is drawn 10 px smaller than
        // its minimum size in each dimension, for example 60x60 becomes 50x50.
        drawable.setBounds(0, 0, drawable.getMinimumWidth()-10,drawable.getMinimumHeight()-10);
        p_name.setCompoundDrawablePadding(20);

        p_name.setCompoundDrawables(drawable,null,null,null);

        if(selectedIndex==position){
            select_bt.setImageResource(R.mipmap.checkcircle);
            // Records the name of the checked row each time that row is bound.
            selectedPayName=payWays.get(position).payName;
        }else{
            select_bt.setImageResource(R.mipmap.unchecked_circle);
        }

        return convertView;
    }
}
