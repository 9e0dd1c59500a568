/*
 * Shows recommended job postings on a job details page: title, salary and company name, with a
 * certification icon in front of the company name when buyVip is 1. The icon drawable is sized
 * once, in the constructor, and one span object is reused for every row. bindRecHolder stores each
 * row's position as a tag on its layout. The click listener installed in the holder constructor
 * reads that tag, looks up the job in the shared list and opens RecruitForJobDetailsActivity for
 * its jobid, using the context passed to the constructor.
 */
package com.ralnevio.luzhaitongcheng.adapter.recruit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.recruit.RecruitForJobDetailsActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobBean;
import com.ralnevio.luzhaitongcheng.widget.VerticalImageSpan;

import java.util.List;

/**
 * @fileName RecruitDetailsRecommendAdapter <br>
 * @describe 职位详情推荐adapter<br>
 */
public class RecruitDetailsRecommendAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<RecruitJobBean> recruitRecJob;
    /**
     * One span instance, shared by every certified company name this adapter binds.
     */
    private VerticalImageSpan certifiedSpan;

    public RecruitDetailsRecommendAdapter(Context context, List<RecruitJobBean> recruit) {
        this.recruitRecJob = recruit;
        this.context = context;
        Drawable d = this.context.getResources().getDrawable(R.drawable.ic_recruit_authenticity);
        // The icon height is fixed at 14dp, converted to pixels for the current screen density.
        int height = DensityUtils.dip2px(this.context, 14.0F);
        // The width keeps the drawable's aspect ratio, and multiplying before dividing reduces
        // integer truncation. For example, a drawable with minimum size 40x20 and a height of 28px
        // (14dp at density 2) gives a width of 28 * 40 / 20 = 56.
        int width = height * d.getMinimumWidth() / d.getMinimumHeight();
        // Sets the size the icon is drawn at to the values computed above.
        d.setBounds(0, 0, width, height);
        certifiedSpan = new VerticalImageSpan(d);
    }
    private void bindCompanyName(RecruitJobBean item, TextView textView){
        //处理“认证”
        if(item.buyVip==1){
            // Builds the text "[#certifi] " followed by the company name; the bracketed token
            // marks the characters that the icon span will cover.
            StringBuilder builder = new StringBuilder();
            builder.append("[#certifi]").append(" ");
            builder.append(item.companyName);
            SpannableString spannableString = new SpannableString(builder);
            // The token is appended first, so startIndex is 0 and endIndex is 10, the token's
            // length. The span covers the token, and the space and the name follow it.
            int startIndex = builder.indexOf("[#certifi]");
            int endIndex = startIndex + "[#certifi]".length();
            if(startIndex >= 0){
                spannableString.setSpan(certifiedSpan,startIndex,endIndex,1);
                textView.setText(spannableString);
            }
        }else {
            // Any buyVip other than 1 shows the plain company name without the icon.
            textView.setText(item.companyName);
        }

    }
    public RecruitDetailsRecHolder createRecHolder(ViewGroup parent, int viewType) {
        View recruitRecView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recruit_details_recommend, parent, false);
        return new RecruitDetailsRecHolder(recruitRecView);
    }


    /**
     * 赋值
     *
     * @param holder
     * @param postion
     */
    public void bindRecHolder(RecruitDetailsRecHolder holder, int postion) {
        RecruitJobBean recruitRecJobHolder = recruitRecJob.get(postion);
        holder.forjobItemNameTv.setText(recruitRecJobHolder.title);
        holder.forjobItemPriceTv.setText(recruitRecJobHolder.salary);
        // The description view is hidden in every row of this list.
        holder.forjobItemDesTv.setVisibility(View.GONE);
        bindCompanyName(recruitRecJobHolder,holder.forjobCompanyTv);
        // The click listener set in the holder constructor reads this tag back as the index into
        // the list.
        holder.forjobDetailsRecomLayout.setTag(postion);
    }

    /**
     * holder
     */
    public class RecruitDetailsRecHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.forjob_details_recom_layout)
        LinearLayout forjobDetailsRecomLayout;
        @BindView(R.id.forjob_details_item_deslist)
        TextView forjobItemDesTv;
        @BindView(R.id.forjob_details_item_name)
        TextView forjobItemNameTv;
        @BindView(R.id.forjob_details_item_price)
        TextView forjobItemPriceTv;
        @BindView(R.id.forjob_details_item_cm)
        TextView forjobCompanyTv;

        public RecruitDetailsRecHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            forjobDetailsRecomLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unboxes the Integer tag that bindRecHolder stored on this layout.
                    int pos = (int) view.getTag();
                    RecruitJobBean data = recruitRecJob.get(pos);
                    RecruitForJobDetailsActivity.launchForJobDetails(context,data.jobid);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return recruitRecJob == null ? 0 : recruitRecJob.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createRecHolder is the only source of holders.
        bindRecHolder((RecruitDetailsRecHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRecHolder(parent, viewType);
    }
}
