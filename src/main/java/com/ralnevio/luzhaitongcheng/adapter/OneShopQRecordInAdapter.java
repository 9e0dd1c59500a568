/*
 * Shows in-progress purchase records in a RecyclerView with one row layout. Each row has a
 * progress bar, total and remaining counts, the user's odds and an action label.
 * onCreateViewHolder and onBindViewHolder hand off to createHolder and bindHolder, which work on
 * the typed RecordInHolder. All three click listeners are attached in the holder constructor, so
 * they must be set before the list creates rows. Each row carries its position as a view tag for
 * the listeners to read.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;

import java.util.List;

public class OneShopQRecordInAdapter extends RecyclerView.Adapter{

    private Context context; //上下文
    private BitmapManager bitmapManager; //图片管理
    private List<OneShopMyAddRecordBean> records;
    /**
     * Affects only status 0 rows: when false, their action label is hidden instead of showing the
     * add label. It is read during each bind.
     */
    private boolean addEnabled;

    private View.OnClickListener containerClickListener;
    private View.OnClickListener detailClickListener;
    private View.OnClickListener actionClickListener;

    /**
     * Stores the list reference as given; a null list gives zero rows.
     */
    public OneShopQRecordInAdapter(Context context, List<OneShopMyAddRecordBean> records){
        bitmapManager = BitmapManager.getInstance();
        this.context = context;
        this.records = records;
    }

    public void setActionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    public void setContainerClickListener(View.OnClickListener containerClickListener) {
        this.containerClickListener = containerClickListener;
    }

    public void setDetailClickListener(View.OnClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
    }

    @Override
    public int getItemCount() {
        return records == null?0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds because every holder comes from createHolder.
        bindHolder((RecordInHolder)holder,position);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because all rows share the in-progress layout.
        return createHolder(parent,viewType);
    }

    public RecordInHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.ai_record_in_layout,parent, false);
        RecordInHolder holder = new RecordInHolder(view);
        return holder;
    }

    public void bindHolder(RecordInHolder holder, int position) {
        OneShopMyAddRecordBean record = records.get(position);

        bitmapManager.displayImage(holder.image,record.prod_picture);
        holder.titleText.setText("(第"+record.term_no+"期)"+record.prod_name);
        holder.totalText.setText("总需:"+record.total_count);
        // Remaining is total minus actual: total 200 and actual 150 shows "50".
        holder.remainText.setText(record.total_count - record.actual_count + "");
        holder.buyCountText.setText(record.buy_count+ "");
        holder.progressBar.setProgress(record.progress);
        // buy_count and total_count go to MathExtendUtil.formatIntPercent, and its result is
        // placed inside the odds sentence before the "%".
        holder.oddsText.setText("您的中奖概率为"+MathExtendUtil.formatIntPercent(record.buy_count,record.total_count)+"%");
        // Status 0 shows "追加" only when adding is enabled, and only in that case writes the
        // position tag that the action listener reads. Status 1 shows "揭晓中" either way.
        switch (record.status){
            case 0:
                if (addEnabled){
                    holder.actionText.setTag(position);
                    holder.actionText.setText("追加");
                    holder.actionText.setVisibility(View.VISIBLE);
                }else {
                    holder.actionText.setVisibility(View.GONE);
                }
                break;
            case 1:
                holder.actionText.setText("揭晓中");
                holder.actionText.setVisibility(View.VISIBLE);
                break;
        }
        // The container and detail labels get the current position on every bind, for the
        // container and detail listeners to read.
        holder.container.setTag(position);
        holder.detailText.setTag(position);

    }

    /**
     * Looks up the row's views once and attaches each listener that was set before this holder was
     * built; listeners set later skip holders that already exist.
     */
    public class RecordInHolder extends RecyclerView.ViewHolder{
        ImageView image;
        TextView titleText;
        ProgressBar progressBar;
        TextView totalText;
        TextView remainText;
        TextView actionText;
        TextView buyCountText;
        TextView detailText;
        TextView oddsText;
        LinearLayout container;

        public RecordInHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.ai_in_image_iv);
            titleText = (TextView) itemView.findViewById(R.id.ai_in_title_tv);
            progressBar = (ProgressBar) itemView.findViewById(R.id.ai_in_progressBar);
            totalText = (TextView) itemView.findViewById(R.id.ai_in_count_total_tv);
            remainText = (TextView) itemView.findViewById(R.id.ai_in_count_remain_tv);
            actionText = (TextView) itemView.findViewById(R.id.ai_in_action_tv);
            buyCountText = (TextView) itemView.findViewById(R.id.ai_in_buycount_tv);
            detailText = (TextView) itemView.findViewById(R.id.ai_in_detial_tv);
            oddsText = (TextView) itemView.findViewById(R.id.ai_in_odds_tv);
            container = (LinearLayout) itemView.findViewById(R.id.ai_container);
            if (containerClickListener != null) {
                container.setOnClickListener(containerClickListener);
            }
            if (detailClickListener != null){
                detailText.setOnClickListener(detailClickListener);
            }
            if (actionClickListener != null){
                actionText.setOnClickListener(actionClickListener);
            }
        }
    }
}
