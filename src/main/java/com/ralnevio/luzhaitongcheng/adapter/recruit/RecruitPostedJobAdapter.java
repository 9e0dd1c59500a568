/*
 * Lists the jobs the user has posted, each row showing salary, title, a time-ago and view-count
 * line, a status stamp, and top, refresh and edit buttons. bindItem first styles the row from
 * jobStatus, then lets topFlag and refFree override the top and refresh buttons, and finally
 * stores the position in the tag of each button and of the row so the adapter's shared listeners
 * can find the job. Edit and row listeners are attached once in the holder constructor, while top
 * and refresh listeners are attached or cleared on every bind.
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
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitPublishJobItemBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;

import java.util.List;

public class RecruitPostedJobAdapter extends RecyclerView.Adapter{
    private List<RecruitPublishJobItemBean> jobs;
    private Context context;

    private View.OnClickListener topClickListener;
    private View.OnClickListener editClickListener;
    private View.OnClickListener refreshClickListener;
    private View.OnClickListener itemClickListener;


    public RecruitPostedJobAdapter(Context context,List<RecruitPublishJobItemBean> jobs){
        this.context = context;
        this.jobs = jobs;
    }

    public PostedJobHolder createHolder(ViewGroup parent, int viewType){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recruit_postedjob_item,null);
        return new PostedJobHolder(itemView);
    }

    /**
     * Like setEditClickListener, this must be called before holders are created, since the
     * listener is attached only in the holder constructor.
     */
    public void setItemClickListener(View.OnClickListener listener){
        this.itemClickListener = listener;
    }

    public void bindItem(PostedJobHolder holder,int position){
        RecruitPublishJobItemBean bean = jobs.get(position);

        holder.salaryView.setText(bean.salary);
        holder.titleView.setText(bean.title);

        String dateText = DateUtils.formatTimeAgo(bean.reftime);
        // For a job with 12 views, the info line reads the time-ago text, then " | ", then
        // "浏览12次".
        String visitText = "浏览"+bean.viewCount+"次";
        holder.infoView.setText(dateText + " | " + visitText);

        // The stamp is hidden first so recycled rows start clean; only statuses 0, 2 and 4 turn it
        // back on.
        holder.statusIcon.setVisibility(View.GONE);

        if(bean.jobStatus==0){
            //审核未通过
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.mipmap.ic_listview_nopass);
            applyPublishedStyle(holder);
        }else if(bean.jobStatus==2){
            //已招满
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.mipmap.ic_listview_employed);
            applyClosedStyle(holder);
        }else if(bean.jobStatus==4){
            //已过期
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setImageResource(R.mipmap.ic_listview_expired);
            //点灰按钮
            applyClosedStyle(holder);
        }else{
            //招聘中
            applyActiveStyle(holder);
        }
        // These overrides run after the status style, so they take precedence: a topped job shows
        // a dark, unclickable top button, and a refreshed one (refFree 1) shows a dark,
        // unclickable refresh button, whatever its status. A job that is not topped keeps the
        // style chosen by its status and only has its text reset.
        if(bean.topFlag==0)
            holder.topView.setText(context.getResources().getString(R.string.top));
        else {
            //已置顶
            holder.topView.setText("已置顶");
            RecruitUtils.styleDarkTextView(context,holder.topView);
            holder.topView.setOnClickListener(null);
        }
        if(bean.refFree==1) {
            holder.refreshView.setText("已刷新");
            RecruitUtils.styleDarkTextView(context,holder.refreshView);
            holder.refreshView.setOnClickListener(null);
        }else
            holder.refreshView.setText(context.getResources().getString(R.string.refresh));
        holder.topView.setTag(position);
        holder.refreshView.setTag(position);
        holder.editView.setTag(position);
        holder.itemLayout.setTag(position);
    }

    /**
     * Used for status 0: title and salary keep their normal colours, top and refresh are darkened
     * and lose their listeners, and edit stays in the alt style.
     */
    private void applyPublishedStyle(PostedJobHolder holder) {
        holder.titleView.setTextColor(context.getResources().getColor(R.color.color_text_dark));
        holder.salaryView.setTextColor(context.getResources().getColor(R.color.ff0c0e13));
        RecruitUtils.styleDarkTextView(context, holder.topView);
        RecruitUtils.styleDarkTextView(context, holder.refreshView);
        RecruitUtils.styleAltTextView(context, holder.editView);
        // Clearing is skipped when no listener was ever set, since then none could have been
        // attached.
        if (topClickListener != null)
            holder.topView.setOnClickListener(null);
        if (refreshClickListener != null)
            holder.refreshView.setOnClickListener(null);
    }

    /**
     * Used for every status other than 0, 2 and 4: all three buttons get the alt style, and top
     * and refresh regain their listeners, which a recycled row may have lost.
     */
    private void applyActiveStyle(PostedJobHolder holder) {
        holder.titleView.setTextColor(context.getResources().getColor(R.color.color_text_dark));
        holder.salaryView.setTextColor(context.getResources().getColor(R.color.ff0c0e13));
        RecruitUtils.styleAltTextView(context, holder.topView);
        RecruitUtils.styleAltTextView(context, holder.refreshView);
        RecruitUtils.styleAltTextView(context, holder.editView);
        if (topClickListener != null)
            holder.topView.setOnClickListener(topClickListener);
        if (refreshClickListener != null)
            holder.refreshView.setOnClickListener(refreshClickListener);
    }

    /**
     * Used for statuses 2 and 4: the same as the published style, except that title and salary are
     * greyed.
     */
    private void applyClosedStyle(PostedJobHolder holder){
        holder.titleView.setTextColor(context.getResources().getColor(R.color.ff8f98b0));
        holder.salaryView.setTextColor(context.getResources().getColor(R.color.ff8f98b0));
        RecruitUtils.styleDarkTextView(context,holder.topView);
        RecruitUtils.styleDarkTextView(context,holder.refreshView);
        RecruitUtils.styleAltTextView(context,holder.editView);
        if (topClickListener != null)
            holder.topView.setOnClickListener(null);
        if (refreshClickListener != null)
            holder.refreshView.setOnClickListener(null);
    }

    public void setTopClickListener(View.OnClickListener listener){
        this.topClickListener = listener;
    }

    /**
     * Top and refresh listeners are read during each bind, so they take effect on rows bound after
     * this call.
     */
    public void setRefreshClickListener(View.OnClickListener listener){
        this.refreshClickListener = listener;
    }

    public void setEditClickListener(View.OnClickListener listener){
        this.editClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return jobs==null?0:jobs.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PostedJobHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Inner class so its constructor can reach the adapter's edit and item listeners.
     */
    public class PostedJobHolder extends RecyclerView.ViewHolder{
        TextView topView;
        TextView editView;
        TextView refreshView;
        LinearLayout itemLayout;
        TextView titleView;
        TextView infoView;
        TextView salaryView;
        ImageView statusIcon;

        public PostedJobHolder(View itemView) {
            super(itemView);
            topView = (TextView) itemView.findViewById(R.id.job_top);
            refreshView = (TextView) itemView.findViewById(R.id.job_refresh);
            editView = (TextView) itemView.findViewById(R.id.job_edit);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.job);
            titleView = (TextView) itemView.findViewById(R.id.job_title);
            infoView = (TextView) itemView.findViewById(R.id.job_info);
            salaryView = (TextView) itemView.findViewById(2131693440);
            statusIcon = (ImageView) itemView.findViewById(R.id.job_status);

            if(editClickListener!=null)
                editView.setOnClickListener(editClickListener);
            if(itemClickListener!=null)
                itemLayout.setOnClickListener(itemClickListener);
        }
    }
}
