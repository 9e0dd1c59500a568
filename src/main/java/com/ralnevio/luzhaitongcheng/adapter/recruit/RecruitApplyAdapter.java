/*
 * Shows job applications as RecyclerView rows in two layouts, chosen per item by jobType: type 2
 * goes to PartTimeHolder and every other type to AllTimeHolder. The constructor prepares three
 * icon spans once. The holders then lay those spans over text placeholders such as [#parttime]
 * inside the titles and company names. Both holders share setCompanyText, the hint shown for
 * jobstate 0, 2 and 3, and one click listener. That listener is attached when a holder is built
 * and finds its row through the position tag on itemLayout.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobApplyBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

/**
 * 招聘申请适配器
 */

public class RecruitApplyAdapter extends RecyclerView.Adapter{
    private Context context;
    private List<RecruitJobApplyBean> jobs;
    /**
     * Read only by the holder constructors, so it must be set before rows are created.
     */
    private View.OnClickListener clickListener;
    /**
     * Each span is built once, and the same instance is set into the spannable text of every row
     * that uses it.
     */
    private VerticalImageSpan partTimeSpan;
    private VerticalImageSpan certifiedSpan;
    private VerticalImageSpan topSpan;
    /**
     * 8dp in pixels, used as top padding above the label tags of full-time rows.
     */
    private int padding;

    public RecruitApplyAdapter(Context context,List<RecruitJobApplyBean> jobs) {
        this.context = context;
        this.jobs = jobs;

        padding= DensityUtils.dip2px(this.context,8);

        Drawable parttimeDrawable=this.context.getResources().getDrawable(R.drawable.recruit_part_time);
        int parttimeDrawableHeight= DensityUtils.dip2px(this.context,15);
        // The width keeps the drawable's aspect ratio at the fixed height, using integer division:
        // with a 30px height and a 60x20 drawable, 30*60/20 gives 90px.
        int parttimeDrawableWidth= parttimeDrawableHeight*parttimeDrawable.getMinimumWidth()/parttimeDrawable.getMinimumHeight();
        parttimeDrawable.setBounds(0,0, parttimeDrawableWidth, parttimeDrawableHeight);
        partTimeSpan = new VerticalImageSpan(parttimeDrawable);

        Drawable certifiedDrawable=this.context.getResources().getDrawable(R.drawable.recruit_certified);
        int certifiedDrawableHeight= DensityUtils.dip2px(this.context,14);
        int certifiedDrawableWidth= certifiedDrawableHeight*certifiedDrawable.getMinimumWidth()/certifiedDrawable.getMinimumHeight();
        certifiedDrawable.setBounds(0,0, certifiedDrawableWidth, certifiedDrawableHeight);
        certifiedSpan =new VerticalImageSpan(certifiedDrawable);

        Drawable topDrawable=this.context.getResources().getDrawable(R.drawable.recruit_joblist_top);
        int topDrawableHeight= DensityUtils.dip2px(context,15);
        int topDrawableWidth= topDrawableHeight*topDrawable.getMinimumWidth()/topDrawable.getMinimumHeight();
        topDrawable.setBounds(0,0, topDrawableWidth, topDrawableHeight);
        topSpan =new VerticalImageSpan(topDrawable);
    }

    /**
     * For buyVip 1, the text becomes the placeholder, a space and the company name, e.g.
     * "[#certifi] ABC", and the certified icon covers characters 0 to 10, which is the
     * placeholder. Any other buyVip shows the plain name. A null companyName is appended by
     * StringBuilder as the text "null".
     */
    private void setCompanyText(RecruitJobApplyBean job,TextView tv){
        if(job.buyVip==1){
            StringBuilder sb=new StringBuilder();
            sb.append("[#certifi]").append(" ");
            sb.append(job.companyName);

            SpannableString ss = new SpannableString(sb);
            int s = sb.indexOf("[#certifi]");
            int e = s + "[#certifi]".length();
            // The placeholder is appended first, so s is always 0 here and the text is always set.
            if (s >= 0) {
                ss.setSpan(certifiedSpan, s, e, 1);
                tv.setText(ss);
            }
        }else{
            tv.setText(job.companyName);
        }
    }

    public void setOnItemClickListener(View.OnClickListener listener){
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return jobs==null?0:jobs.size();
    }
    /**
     * jobType 2 maps to view type 0, and every other value, unknown ones included, maps to 1.
     * onCreateViewHolder and onBindViewHolder rely on these same two numbers.
     */
    @Override
    public int getItemViewType(int position) {
        // 1全职 2兼职
        return jobs.get(position).jobType == 2 ? 0 : 1;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                PartTimeHolder ptHolder = (PartTimeHolder) holder;
                ptHolder.bind(position);
                break;
            case 1:
                AllTimeHolder atHolder = (AllTimeHolder) holder;
                atHolder.bind(position);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        // Any viewType other than 0 gets the full-time layout, matching getItemViewType.
        if (viewType ==0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_recruit_job_list_part_time, parent, false);
            holder=new RecruitApplyAdapter.PartTimeHolder(itemView);
        }else{
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_recruit_job_list_all_time, parent, false);
            holder = new RecruitApplyAdapter.AllTimeHolder(itemView);
        }
        return holder;
    }

    public class PartTimeHolder extends RecyclerView.ViewHolder{
        TextView dateView;
        TextView titleView;
        TextView salaryView;
        TextView companyView;
        TextView stateView;
        LinearLayout itemLayout;
        FrameLayout container;

        public PartTimeHolder(View itemView) {
            super(itemView);
            container= (FrameLayout) itemView.findViewById(R.id.rl_item);
            stateView = (TextView) itemView.findViewById(R.id.tv_state_hint);
            dateView = (TextView) itemView.findViewById(R.id.at_date);
            titleView = (TextView) itemView.findViewById(R.id.at_title);
            salaryView = (TextView) itemView.findViewById(R.id.at_salary);
            companyView = (TextView) itemView.findViewById(R.id.at_company);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.pt_item);

            // The listener is attached once per holder; bind keeps itemLayout's tag pointing at
            // the current position.
            if (clickListener != null) {
                itemLayout.setOnClickListener(clickListener);
            }
        }

        public void bind(int pos){
            RecruitJobApplyBean job=jobs.get(pos);

            // The title is followed by a space and the [#parttime] placeholder, which the
            // part-time icon then covers. For a 7-character title, the span runs from 8 to 19.
            StringBuilder sb=new StringBuilder();
            sb.append(job.title).append(" ");
            sb.append("[#parttime]");

            SpannableString ss = new SpannableString(sb);
            int s = sb.indexOf("[#parttime]");
            int e = s + "[#parttime]".length();
            if (s >= 0) {
                ss.setSpan(partTimeSpan, s, e, 1);
            }
            // The top icon appears only if the title text itself contains [#top], since nothing
            // here appends that placeholder.
            int stop = sb.indexOf("[#top]");
            int etop = stop + "[#top]".length();
            if (stop >= 0) {
                ss.setSpan(topSpan, stop, etop, 1);
            }
            titleView.setText(ss);
            salaryView.setText(job.salary);
            dateView.setText(DateUtils.formatTimeAgo(job.reftime));

            // jobstate 3, 0 and 2 show a hint on a white background saying, in turn, that the job
            // was deleted by its poster, is under review, or was blocked by its poster. Any other
            // state hides the hint and makes the container transparent. Both branches set both
            // values because holders are recycled.
            if (job.jobstate == 3 || job.jobstate == 2 || job.jobstate == 0 ) {
                stateView.setVisibility(View.VISIBLE);
                container.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                if (job.jobstate == 3){
                    stateView.setText("该职位已被发布者删除");
                } else if (job.jobstate == 0){
                    stateView.setText("该职位正在审核中");
                } else{
                    stateView.setText("该职位已被发布者屏蔽");
                }
            } else {
                stateView.setVisibility(View.GONE);
                container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }


            setCompanyText(job,companyView);


            itemLayout.setTag(pos);
        }
    }

    public class AllTimeHolder extends RecyclerView.ViewHolder{
        TextView dateView;
        TextView titleView;
        TextView salaryView;
        TextView companyView;
        LinearLayout itemLayout;
        LinearLayout tagsContainer;
        TextView stateView;

        FrameLayout container;

        public AllTimeHolder(View itemView) {
            super(itemView);
            container= (FrameLayout) itemView.findViewById(R.id.rl_item);
            stateView = (TextView) itemView.findViewById(R.id.tv_state_hint);

            dateView=(TextView) itemView.findViewById(R.id.at_date);
            titleView=(TextView) itemView.findViewById(R.id.at_title);
            salaryView=(TextView) itemView.findViewById(R.id.at_salary);
            companyView=(TextView) itemView.findViewById(R.id.at_company);
            tagsContainer=(LinearLayout) itemView.findViewById(R.id.at_tags);
            itemLayout=(LinearLayout) itemView.findViewById(R.id.at_item);
            if(clickListener!=null){
                itemLayout.setOnClickListener(clickListener);
            }
        }

        public void bind(int pos){
            RecruitJobApplyBean job=jobs.get(pos);
            // The plain title set here is replaced below by the spannable version.
            titleView.setText(job.title);
            salaryView.setText(job.salary);
            dateView.setText(DateUtils.formatTimeAgo(job.reftime));

            RecruitApplyAdapter.this.setCompanyText(job, companyView);

            StringBuilder sb=new StringBuilder();
            sb.append(job.title);

            SpannableString ss = new SpannableString(sb);
            // Only a [#top] placeholder already inside the title gets the top icon; full-time
            // titles get no part-time icon.
            int st = sb.indexOf("[#top]");
            int et = st + "[#top]".length();
            if (st >= 0) {
                ss.setSpan(topSpan, st, et, 1);
            }
            titleView.setText(ss);

            // Tags are rebuilt from scratch: removeAllViews clears tags left by a recycled row
            // before the new ones are added.
            if(job.label!=null){
                tagsContainer.removeAllViews();

                tagsContainer.setVisibility(View.VISIBLE);
                tagsContainer.setPadding(0,padding,0,0);

                // At most three tags are shown: 5 labels give 3, 2 labels give 2, and an empty
                // list gives none while the container stays visible with its padding.
                int len=3;
                if(job.label.size()>=3){
                    len=3;
                }else{
                    len=job.label.size();
                }
                for(int i=0;i<len;i++){
                    TextView tagView=new TextView(context);

                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);

                    if(i!=len-1) {
                        // Every tag except the last gets a 5-pixel gap on its right; the value is
                        // in raw pixels, not dp.
                        layoutParams.rightMargin=5;
                    }
                    tagView.setText(job.label.get(i).n);
                    tagView.setGravity(Gravity.CENTER);
                    tagView.setBackgroundResource(R.drawable.recruit_label_back);

                    // When b is non-empty, it is prefixed with "#" and parsed as the tag's fill
                    // color. mutate gives this tag its own drawable state, so the color does not
                    // spread to other tags using recruit_label_back. A string that
                    // Color.parseColor cannot read makes it throw IllegalArgumentException.
                    if(!StringUtils.isNullOrEmpty(job.label.get(i).b)){
                        //设置背景颜色
                        int color= Color.parseColor("#"+job.label.get(i).b);
                        GradientDrawable gd=(GradientDrawable) tagView.getBackground().mutate();
                        gd.setColor(color);
                    }

                    // White is used unless c is non-empty, in which case c is parsed the same way
                    // as b and used as the text color.
                    tagView.setTextColor(context.getResources().getColor(android.R.color.white));
                    if(!StringUtils.isNullOrEmpty(job.label.get(i).c)){
                        //设置字体颜色
                        tagView.setTextColor(Color.parseColor("#"+job.label.get(i).c));
                    }

                    // 10dp is converted to pixels and back through DensityUtils.px2sp, and
                    // setTextSize(float) reads the result as sp.
                    int pading=DensityUtils.dip2px(context,10);
                    tagView.setTextSize(DensityUtils.px2sp(context,pading));

                    tagView.setLayoutParams(layoutParams);

                    tagsContainer.addView(tagView);
                }

            }else{

                // With no label list, the padding is cleared and the container hidden, so a
                // recycled row does not keep old tags visible.
                tagsContainer.setPadding(0,0,0,0);
                tagsContainer.setVisibility(View.GONE);
            }

            // Same jobstate rules and backgrounds as the part-time rows.
            if (job.jobstate == 3 || job.jobstate == 2 || job.jobstate == 0) {
                stateView.setVisibility(View.VISIBLE);
                container.setBackgroundColor(context.getResources().getColor(R.color.white_ff));
                if (job.jobstate == 3){
                    stateView.setText("该职位已被发布者删除");
                } else if (job.jobstate == 0){
                    stateView.setText("该职位正在审核中");
                } else{
                    stateView.setText("该职位已被发布者屏蔽");
                }
            } else {
                stateView.setVisibility(View.GONE);
                container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            }

            itemLayout.setTag(pos);
        }
    }
}
