/*
 * Shows recruitment entries in a RecyclerView, each row with a logo, title, company, address and
 * an optional top tag, and opens the detail screen for a row when it is tapped. Every row shares
 * one click listener: bindHolder stores the row position in the root layout's tag, and the
 * listener reads that tag back to find the bean and passes its id to
 * RecruitdetailActivity.launcher.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitdetailActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBean;

import java.util.List;

public class RecruitListAdapter extends RecyclerView.Adapter {
    private List<RecruitBean> beans;
    private Context context;
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    /**
     * The position comes from the tag set at the last bind, so the list must not change between
     * bind and click, or the id passed on belongs to whatever bean now sits at that index.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            RecruitBean bean = beans.get(position);
            RecruitdetailActivity.launcher(context, bean.getId());
        }
    };

    public RecruitListAdapter(Context context, List<RecruitBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Split out from onCreateViewHolder so callers get the concrete RecruitHolder type; inflating
     * against the parent without attaching lets the row take its layout params from the
     * RecyclerView.
     */
    public RecruitHolder createHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_listview_recruint,parent,false);
        return new RecruitHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RecruitHolder) holder, position);
    }

    public void bindHolder(RecruitHolder holder, int position) {
        RecruitBean bean = beans.get(position);
        holder.titleView.setText(bean.getTitle());
        holder.addressView.setText(bean.getAddress());
        holder.companyView.setText(bean.getCompany());
        bitmapManager.displayImage(holder.logoView, bean.getImage());
        // Only an isTop of 0 hides the tag and any other value shows it; both branches are set
        // because rows are recycled.
        if(bean.getIsTop()==0)
            holder.topTagView.setVisibility(View.GONE);
        else
            holder.topTagView.setVisibility(View.VISIBLE);

        holder.itemLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return beans==null?0:beans.size();
    }

    /**
     * Inner rather than static, so the constructor can attach the adapter's shared
     * itemClickListener to each new row.
     */
    public class RecruitHolder extends RecyclerView.ViewHolder{
        public ImageView logoView;
        public TextView titleView;
        public TextView companyView;
        public TextView addressView;
        public TextView topTagView;
        public LinearLayout itemLayout;
        public RecruitHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.adapter_recruit_image);
            titleView = (TextView) itemView.findViewById(R.id.adapter_recruit_title);
            companyView = (TextView) itemView.findViewById(R.id.adapter_recruit_company);
            addressView = (TextView) itemView.findViewById(R.id.adapter_recruit_address);
            topTagView = (TextView) itemView.findViewById(R.id.adapter_recruit_top_tag);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.cell_root_view);

            itemLayout.setOnClickListener(itemClickListener);
        }
    }
}
