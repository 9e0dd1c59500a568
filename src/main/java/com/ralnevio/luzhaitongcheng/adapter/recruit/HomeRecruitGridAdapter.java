/*
 * Supplies grid cells for recommended positions from a list of RecruitBean, each cell showing an
 * image and a title. getView reuses cells through a ViewHolder stored as the view's tag, and it
 * sizes the image only when a cell is first inflated. The adapter itself is the click listener of
 * every cell: getView stores the position under R.id.tag_entity, and onClick reads it back to open
 * RecruitdetailActivity for that recruit's id.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitdetailActivity;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBean;

import java.util.List;

/**
 * 推荐职位网格列表适配器
 */

public class HomeRecruitGridAdapter extends BaseAdapter implements View.OnClickListener{
    private Context context;
    private LayoutInflater inflater;
    private List<RecruitBean> recruits;
    private BitmapManager bitmapManager =BitmapManager.getInstance();
    /**
     * Optional fixed image size; when null, the image keeps the size given by the layout.
     */
    private BitmapParam imageParam;

    public HomeRecruitGridAdapter(Context context,List<RecruitBean> recruits, BitmapParam param){
        this.context = context;
        this.inflater=LayoutInflater.from(this.context);
        this.recruits=recruits;
        this.imageParam=param;
    }

    @Override
    public int getCount() {
        return recruits==null?0:recruits.size();
    }

    @Override
    public Object getItem(int position) {
        return recruits.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecruitBean recruit=recruits.get(position);

        ViewHolder holder=null;
        if(convertView==null){
            holder=new ViewHolder();
            convertView=inflater.inflate(R.layout.item_home_recruit_grid,null);
            holder.image=(ImageView) convertView.findViewById(R.id.image);
            holder.title=(TextView) convertView.findViewById(R.id.title);
            holder.container=(LinearLayout) convertView.findViewById(R.id.ll_item);
            // Sizing happens once per inflated cell, so a recycled cell keeps the size set when it
            // was created.
            if(imageParam!=null){
                holder.image.getLayoutParams().height=imageParam.getHeight();
                holder.image.getLayoutParams().width=imageParam.getWidth();
            }
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }
        bitmapManager.displayImage(holder.image,recruit.getImage());
        holder.title.setText(recruit.getTitle());
        // The tag and listener are set on every call so that a recycled cell points at its new
        // position.
        holder.container.setTag(R.id.tag_entity,position);
        holder.container.setOnClickListener(this);

        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Views without the position tag are ignored instead of being cast.
        if(v.getTag(R.id.tag_entity)==null){
            return;
        }
        // The tag holds the boxed position, which the cast unboxes to index into recruits; the
        // list must still match what the grid shows.
        int index=(int)v.getTag(R.id.tag_entity);
        RecruitBean recruit=recruits.get(index);
        RecruitdetailActivity.launcher(context,recruit.getId());
    }

    private static class ViewHolder {
        ImageView image;
        TextView title;
        LinearLayout container;
    }
}
