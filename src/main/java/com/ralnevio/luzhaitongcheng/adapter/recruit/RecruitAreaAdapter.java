/*
 * Shows RecruitAreaBean area names for a spinner-style picker, marking one selected row with a
 * visible indicator and the skin's accent text color. The selected index starts at the
 * constructor's defaultIndex. setSelectedIndex changes it and redraws every row.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitAreaBean;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class RecruitAreaAdapter extends BaseAdapter {
    private Context context;
    private List<RecruitAreaBean> areas;
    private LayoutInflater inflater;
    private int selectedIndex;
    /**
     * Both colors are read from SkinUtils once, at construction, so later skin changes do not
     * reach this adapter.
     */
    private int textColorNormal;
    private int textColorSelected;
    public RecruitAreaAdapter(Context context ,List<RecruitAreaBean> areas, int defaultIndex){
        this.context =context;
        this.inflater = LayoutInflater.from(this.context);
        this.areas=areas;
        this.selectedIndex=defaultIndex;
        this.textColorNormal= SkinUtils.getInstance().getStrongTextColor();
        this.textColorSelected=SkinUtils.getInstance().getAccentColor();
    }

    public void setSelectedIndex(int index){
        this.selectedIndex=index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areas==null?0:areas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the RecruitAreaBean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView=inflater.inflate(R.layout.spinner_item_local_recruit,parent,false);
        }
        TextView tvTitle= (TextView) ViewHolder.findViewCached(convertView, R.id.tv_title);
        TextView tvIndicator=(TextView) ViewHolder.findViewCached(convertView,R.id.indicator);

        tvTitle.setText(areas.get(position).areaName);

        // Both branches set visibility and color because convertView may come from a row that was
        // previously selected. An index outside the list, e.g. -1, leaves every row unselected.
        if(selectedIndex==position){
            tvIndicator.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(textColorSelected);
        }else{
            tvIndicator.setVisibility(View.GONE);
            tvTitle.setTextColor(textColorNormal);
        }
        return convertView;
    }
}
