/*
 * Shows a user's medals as square icons, one MedalsEntity per cell. getView inflates
 * forum_self_item once per cell, sizes its icon to iconSize and keeps the found view in a
 * ViewHolder stored as the cell's tag for reuse. A placeholder entry gets a local drawable; every
 * other entry loads its pic through BitmapManager.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.forum.FourmUserInfoBean;

import java.util.List;

public class ForumSelfAdapter extends BaseAdapter {
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    private List<FourmUserInfoBean.MedalsEntity> medals;
    /**
     * Width and height applied to each icon; set only when a cell is first inflated.
     */
    private int iconSize;

    public ForumSelfAdapter(List<FourmUserInfoBean.MedalsEntity> medalsEntities , int iconSize){
        this.medals = medalsEntities;
        this.iconSize = iconSize;
    }

    @Override
    public int getCount() {
        return medals == null ? 0 : medals.size();
    }

    @Override
    public Object getItem(int position) {
        return medals.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder ;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_self_item , parent , false);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_forum_self);
            viewHolder.iconView.getLayoutParams().width = iconSize;
            viewHolder.iconView.getLayoutParams().height = iconSize;
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only an entry whose pic is the literal "NULL" and whose name is the fixed no-medal label
        // shows the no_medals drawable. Every other entry goes to the loader, including one with
        // pic "NULL" and a different name.
        if (medals.get(position).pic.equals("NULL") && medals.get(position).name.equals("暂无勋章")) {
            viewHolder.iconView.setImageResource(R.drawable.no_medals);
        } else {
            bitmapManager.displayImage(viewHolder.iconView, medals.get(position).pic);
        }
        return convertView;
    }

    private final class ViewHolder{
        ImageView iconView;
    }
}
