/*
 * Supplies horizontal-list items for recommended positions from a list of RecruitBean, each
 * showing an image, a title, the company name and the company address. getView inflates
 * item_home_recruit_hlist only when no convertView is given. It keeps the looked-up views in a
 * ViewHolder stored as the view's tag and reuses them afterwards. No click listeners are set on
 * the items here.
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
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBean;

import java.util.List;

/**
 * 推荐职位(横向)adapter
 */

public class HomeRecruitHListAdapter extends BaseAdapter{
    private Context context;
    private LayoutInflater inflater;
    private List<RecruitBean> recruits;
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * Optional fixed image size; when null, the image and divider keep the sizes given by the
     * layout.
     */
    private BitmapParam imageParam;

    public HomeRecruitHListAdapter(Context context,List<RecruitBean> recruits, BitmapParam param){
        this.context=context;
        this.inflater = LayoutInflater.from(this.context);
        this.recruits = recruits;
        this.imageParam=param;
    }

    @Override
    public int getCount() {
        return recruits == null ? 0 : recruits.size();
    }

    @Override
    public Object getItem(int position) {
        return recruits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions rather than the recruits
        // themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecruitBean recruit=recruits.get(position);

        ViewHolder holder=null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_home_recruit_hlist, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.company = (TextView) convertView.findViewById(R.id.company_name);
            holder.address = (TextView) convertView.findViewById(R.id.company_address);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_item);
            // Applied once per inflated item. The divider gets the image's width so both span the
            // same width, and recycled items keep these sizes.
            if(imageParam!=null) {
                holder.image.getLayoutParams().height = imageParam.getHeight();
                holder.image.getLayoutParams().width = imageParam.getWidth();
                holder.divider.getLayoutParams().width =imageParam.getWidth();
            }
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        // The image and all three texts are set on every call, so a recycled item shows only the
        // current recruit's data.
        bitmapManager.displayImage(holder.image, recruit.getImage());
        holder.title.setText(recruit.getTitle());
        holder.address.setText(recruit.getAddress());
        holder.company.setText(recruit.getCompany());

        return convertView;
    }

    private static class ViewHolder {
        ImageView image;
        TextView title;
        TextView company;
        TextView address;
        View divider;
        LinearLayout container;
    }
}
