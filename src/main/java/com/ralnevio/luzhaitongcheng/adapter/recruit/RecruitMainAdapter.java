/*
 * Renders job postings in a RecyclerView with two row layouts: postings whose jobType is 2 use the
 * part-time layout and all others the full-time one, chosen in getItemViewType as type 0 or 1 and
 * matched by onCreateViewHolder and onBindViewHolder. The constructor converts paddings from dp to
 * pixels and builds three image spans (part-time tag, top badge, certified badge) once, and every
 * bind reuses them by laying them over text markers such as "[#top]". The item and apply click
 * listeners are held by the adapter and attached when holders are created or bound. Each bind
 * stores the row position in the view tags so those shared listeners can tell which job was
 * clicked.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

public class RecruitMainAdapter extends RecyclerView.Adapter {
    private List<RecruitJobBean> jobs;
    private Context context;
    private VerticalImageSpan partTimeTagSpan;
    private VerticalImageSpan topSpan;
    private VerticalImageSpan certifiedSpan;

    private int verticalPadding;
    private int horizontalPadding;
    private int labelTopPadding;

    private View.OnClickListener itemClickListener;
    private View.OnClickListener applyClickListener;

    public RecruitMainAdapter(Context context, List<RecruitJobBean> jobs) {
        this.context = context;
        this.jobs = jobs;
        // Pixel paddings for the apply button (10dp horizontal, 5dp vertical) and for the gap
        // above the label row (8dp); at a density of 2 these come to about 20, 10 and 16 pixels.
        this.horizontalPadding = DensityUtils.dip2px(this.context,10);
        this.verticalPadding = DensityUtils.dip2px(this.context,5);
        this.labelTopPadding = DensityUtils.dip2px(this.context,8);

        Drawable tag = this.context.getResources().getDrawable(R.mipmap.icon_listview_jianzhi);
        int size = DensityUtils.dip2px(this.context,15);
        // Scales the icon to a fixed height while keeping its aspect ratio: for an intrinsic 60x30
        // icon and a 45px height, the bounds become 90 wide, computed with integer division.
        tag.setBounds(0, 0, tag.getMinimumWidth() * size / tag.getMinimumHeight(), size);
        partTimeTagSpan = new VerticalImageSpan(tag);

        Drawable certified = this.context.getResources().getDrawable(R.mipmap.icon_certified);
        // Same scaling as the part-time tag, but to a 14dp height, while the part-time and top
        // icons use 15dp.
        int certifiedIconSize = DensityUtils.dip2px(this.context,14);
        certified.setBounds(0, 0, certified.getMinimumWidth() * certifiedIconSize / certified.getMinimumHeight(), certifiedIconSize);
        certifiedSpan = new VerticalImageSpan(certified);

        Drawable top = this.context.getResources().getDrawable(R.mipmap.icon_topjob);
        int topSize = DensityUtils.dip2px(this.context,15);
        top.setBounds(0, 0, top.getMinimumWidth() * topSize / top.getMinimumHeight(), topSize);
        topSpan = new VerticalImageSpan(top);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView;
        // Type 0 is the part-time row and any other type gets the full-time layout, so this branch
        // covers every value getItemViewType can return.
        if (viewType == 0) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.recruit_main_list_part_time_item, parent, false);
            return new PartTimeHolder(convertView);
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.recruit_main_list_all_time_item, parent, false);
            return new AllTimeHolder(convertView);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The switch recomputes getItemViewType rather than checking the holder class, so the type
        // for a position must not change between create and bind, or the cast fails.
        switch(getItemViewType(position)){
            case 0:
                PartTimeHolder partTimeHolder = (PartTimeHolder) holder;
                partTimeHolder.bind(position);
                break;
            case 1:
                AllTimeHolder allTimeHolder = (AllTimeHolder) holder;
                allTimeHolder.bind(position);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        RecruitJobBean bean = jobs.get(position);
        // jobType 2 maps to type 0 (part time); every other value, including 0 and 1, maps to type
        // 1 (full time).
        return bean.jobType==2?0:1;
    }

    @Override
    public int getItemCount() {
        return jobs==null?0:jobs.size();
    }

    /**
     * Must be called before holders are created: holders attach this listener only in their
     * constructors, so rows built earlier are left without it.
     */
    public void setItemClickListener(View.OnClickListener clickListener){
        this.itemClickListener = clickListener;
    }

    /**
     * Read during each bind, so setting it later reaches rows as they are rebound.
     */
    public void setApplyClickListener(View.OnClickListener clickListener){
        this.applyClickListener = clickListener;
    }

    public class AllTimeHolder extends RecyclerView.ViewHolder{

        TextView dateView;
        TextView titleView;
        TextView salaryView;
        TextView applyView;
        TextView companyView;
        LinearLayout labelContainer;
        LinearLayout itemLayout;

        public AllTimeHolder(View itemView) {
            super(itemView);
            this.dateView = (TextView) itemView.findViewById(R.id.date);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.salaryView = (TextView) itemView.findViewById(R.id.salary);
            this.applyView = (TextView) itemView.findViewById(R.id.apply);
            this.companyView = (TextView) itemView.findViewById(R.id.company);
            this.labelContainer = (LinearLayout) itemView.findViewById(R.id.labeltextcontainer);
            this.itemLayout = (LinearLayout) itemView.findViewById(2131693364);

            if(itemClickListener!=null)
                this.itemLayout.setOnClickListener(itemClickListener);
        }

        public void bind(int position){
            RecruitJobBean bean = jobs.get(position);

            this.titleView.setText(bean.title);
            this.salaryView.setText(bean.salary);
            // An applyfor of 0 gets the themed apply button with white text and the apply
            // listener; any other value gets the white button style from RecruitUtils.
            if(bean.applyfor==0){
                ThemeColorUtils.applyThemeCardWithPadding(this.applyView, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                this.applyView.setTextColor(context.getResources().getColor(android.R.color.white));
                this.applyView.setText("申请职位");
                if(applyClickListener!=null)
                    this.applyView.setOnClickListener(applyClickListener);
            }else{
                RecruitUtils.styleWhiteButton(context,this.applyView,horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
            }
            this.dateView.setText(DateUtils.formatTimeAgo(bean.reftime));
            setCompanyText(bean, this.companyView);

            // Builds "[#top] title" when topFlag is 1, then places topSpan over the six marker
            // characters so the badge image is drawn in their place. Without the flag the marker
            // is absent, indexOf returns -1 and no span is set.
            StringBuilder b = new StringBuilder();
            if(bean.topFlag==1)
                b.append("[#top]").append(" ");
            b.append(bean.title);
            SpannableString jobTitle = new SpannableString(b);
            int start = b.indexOf("[#top]");
            int end = start + "[#top]".length();
            if (start >= 0) {
                jobTitle.setSpan(topSpan, start, end, 1);
            }
            this.titleView.setText(jobTitle);

            // The container is cleared before it is refilled because the holder is recycled;
            // without removeAllViews, labels from an earlier job would pile up.
            if(bean.label!=null&&bean.label.size()>0) {
                this.labelContainer.removeAllViews();
                this.labelContainer.setVisibility(View.VISIBLE);
                this.labelContainer.setPadding(0,labelTopPadding,0,0);

                // At most three labels are shown: a job with five labels gets three TextViews, and
                // one with two labels gets two.
                int size = bean.label.size()>=3?3:bean.label.size();
                TextView textView;
                LinearLayout.LayoutParams textViewParams;
                for (int i=0;i<size;i++) {
                    textView = new TextView(context);
                    textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Every label but the last gets a 5-pixel right margin as spacing.
                    if(i!=size-1)
                        textViewParams.rightMargin = 5;
                    textView.setText(bean.label.get(i).n);
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.tag_bg);
                    // Every label uses the tag_bg drawable, so the background is mutated before
                    // recolouring to keep the change from spreading to other views that share the
                    // drawable's state. The colour arrives as hex without the hash, so "ff6600"
                    // becomes "#ff6600", and Color.parseColor throws IllegalArgumentException on
                    // text it cannot parse.
                    if (!StringUtils.isNullOrEmpty(bean.label.get(i).b)) {
                        GradientDrawable tagBg = (GradientDrawable) textView.getBackground().mutate();
                        tagBg.setColor(Color.parseColor("#" + bean.label.get(i).b));
                    }
                    // White is set first as the default text colour and is replaced only when a
                    // colour string is supplied.
                    textView.setTextColor(context.getResources().getColor(android.R.color.white));
                    if (!StringUtils.isNullOrEmpty(bean.label.get(i).c))
                        textView.setTextColor(Color.parseColor("#" + bean.label.get(i).c));
                    // Converts 10dp to pixels and then to sp, because setTextSize takes sp.
                    textView.setTextSize(DensityUtils.px2sp(context,DensityUtils.dip2px(context,10)));
                    textView.setLayoutParams(textViewParams);
                    this.labelContainer.addView(textView);
                }
            }else{
                this.labelContainer.setPadding(0,0,0,0);
                this.labelContainer.setVisibility(View.GONE);
            }

            // Both tags hold the adapter position so the shared apply and item listeners can look
            // up the job.
            this.applyView.setTag(position);
            this.itemLayout.setTag(position);
        }
    }

    /**
     * When buyVip is 1, the name is prefixed with "[#certifi] " and certifiedSpan covers the
     * marker; the marker is appended first, so start is 0. Any other buyVip value shows the plain
     * name.
     */
    private void setCompanyText(RecruitJobBean bean, TextView companyView) {
        if(bean.buyVip==1) {
            StringBuilder b = new StringBuilder();
            b.append("[#certifi]").append(" ");
            b.append(bean.companyName);
            SpannableString c = new SpannableString(b);
            int start = b.indexOf("[#certifi]");
            int end = start + "[#certifi]".length();
            if (start >= 0) {
                c.setSpan(certifiedSpan, start, end, 1);
                companyView.setText(c);
            }
        }else{
            companyView.setText(bean.companyName);
        }
    }

    /**
     * Unlike the full-time row, this row has no label container, and the part-time badge is added
     * to the title instead.
     */
    public class PartTimeHolder extends RecyclerView.ViewHolder{

        TextView dateView;
        TextView titleView;
        TextView salaryView;
        TextView applyView;
        TextView companyView;
        LinearLayout itemLayout;

        public PartTimeHolder(View itemView) {
            super(itemView);
            this.dateView = (TextView) itemView.findViewById(R.id.date);
            this.titleView = (TextView) itemView.findViewById(R.id.title);
            this.salaryView = (TextView) itemView.findViewById(R.id.salary);
            this.applyView = (TextView) itemView.findViewById(R.id.apply);
            this.companyView = (TextView) itemView.findViewById(R.id.company);
            this.itemLayout = (LinearLayout) itemView.findViewById(2131693372);

            if(itemClickListener!=null)
                this.itemLayout.setOnClickListener(itemClickListener);
        }

        public void bind(int position){
            RecruitJobBean bean = jobs.get(position);

            if(bean.applyfor==0){
                ThemeColorUtils.applyThemeCardWithPadding(this.applyView, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                this.applyView.setTextColor(context.getResources().getColor(android.R.color.white));
                this.applyView.setText("申请职位");
                if(applyClickListener!=null)
                    this.applyView.setOnClickListener(applyClickListener);
            }else{
                RecruitUtils.styleWhiteButton(context,this.applyView,horizontalPadding,verticalPadding,horizontalPadding,verticalPadding);
            }

            // Builds "[#top] title [#parttime]", with the top marker only when topFlag is 1, and
            // lays an image span over each marker. For the title "Cashier" with the flag set, the
            // part-time marker spans indices 15 to 26 and the top marker spans 0 to 6.
            StringBuilder b = new StringBuilder();
            if(bean.topFlag==1)
                b.append("[#top]").append(" ");
            b.append(bean.title).append(" ");
            b.append("[#parttime]");

            SpannableString jobTitle = new SpannableString(b);

            int start = b.indexOf("[#parttime]");
            int end = start + "[#parttime]".length();
            if (start >= 0) {
                jobTitle.setSpan(partTimeTagSpan, start, end, 1);
            }

            int startTop = b.indexOf("[#top]");
            int endTop = startTop + "[#top]".length();
            if (startTop >= 0) {
                jobTitle.setSpan(topSpan, startTop, endTop, 1);
            }

            this.titleView.setText(jobTitle);

            this.salaryView.setText(bean.salary);
            this.dateView.setText(DateUtils.formatTimeAgo(bean.reftime));
            setCompanyText(bean,this.companyView);

            this.applyView.setTag(position);
            this.itemLayout.setTag(position);
        }
    }
}
