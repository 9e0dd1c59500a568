/*
 * Shows finished purchase records in a RecyclerView with a single row layout. Each row shows the
 * product, the counts and, when there is one, the selected buyer. onCreateViewHolder and
 * onBindViewHolder hand off to the public createHolder and bindHolder, which work on the typed
 * RecordEndHolder. The container listener is attached when a holder is built, so it must be set
 * before rows are created. The action listener is attached to the detail label on every bind
 * instead. Taps on the buyer's avatar or nickname open that user's page.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class OneShopQRecordEndAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context context; //上下文
    private BitmapManager bitmapManager; //图片管理
    /**
     * Kept as given; a null list yields zero rows. bindHolder calls get with no checks, so
     * positions must lie within the list's current size.
     */
    private List<OneShopMyAddRecordBean> records;


    /**
     * Read only by the RecordEndHolder constructor, so holders built before it is set never get
     * it.
     */
    private View.OnClickListener containerClickListener;
    /**
     * Attached to the detail label during bindHolder on every bind, so a listener set after rows
     * exist still reaches them once they are rebound.
     */
    private View.OnClickListener actionClickListener;

    public OneShopQRecordEndAdapter(Context context, List<OneShopMyAddRecordBean> records){
        bitmapManager = BitmapManager.getInstance();
        this.context = context;
        this.records = records;
    }

    public void setActionClickListener(View.OnClickListener actionClickListener) {
        this.actionClickListener = actionClickListener;
    }

    public void setContainerClickListener(View.OnClickListener containerClickListener) {
        this.containerClickListener = containerClickListener;
    }

    @Override
    public int getItemCount() {
        return records == null?0 : records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from createHolder, so this cast to RecordEndHolder always holds.
        bindHolder((RecordEndHolder)holder,position);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because every row uses the finished layout.
        return createHolder(parent,viewType);
    }

    public RecordEndHolder createHolder(ViewGroup parent, int viewType){
        View view = LayoutInflater.from(context).inflate(R.layout.ai_record_end_layout,parent, false);
        RecordEndHolder holder = new RecordEndHolder(view);
        return holder;
    }

    public void bindHolder(RecordEndHolder holder, int position) {
        OneShopMyAddRecordBean record = records.get(position);
        OneShopMyAddRecordBean.Selcted selcted = record.selcted;
                bitmapManager.displayImage(holder.image,record.prod_picture);
                // With term_no 12 and prod_name "X" the title reads "(第12期)X".
                holder.titleText.setText("(第"+record.term_no+"期)"+record.prod_name);
                holder.totalText.setText("总需:"+record.total_count);
                holder.buyCountText.setText(record.buy_count+ "");
                // Without a buyer, the texts, the avatar and the keyed tags are cleared, so a
                // recycled row keeps nothing from its previous record and onClick finds no buyer.
                // The info view stays visible with an empty nickname.
                if (null != selcted){
                    holder.openNumberText.setText(selcted.open_number);
                    holder.selectedCountText.setText(selcted.buy_count+ "");
                    holder.endTimeText.setText(selcted.end_time);
                    bitmapManager.displayImage(holder.avatar,selcted.headimage);
                    // The avatar and the nickname view carry the buyer under R.id.tag_first, and
                    // onClick reads it back from there.
                    holder.avatar.setTag(R.id.tag_first,selcted);
                    holder.userInfoView.nickNameView.setTag(R.id.tag_first, selcted);
                    holder.userInfoView.nickNameView.setOnClickListener(this);
                    holder.avatar.setOnClickListener(this);
                    holder.userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(selcted.nickname));
                    holder.userInfoView.setLevelMt(selcted.mtitle);
                    holder.userInfoView.setLevelValue(selcted.level+"");
                    // lc must be hex without '#'; Color.parseColor throws IllegalArgumentException
                    // for text it cannot parse.
                    holder.userInfoView.setColor(Color.parseColor("#"+selcted.lc));
                    holder.userInfoView.setMedalPicture(selcted.medal_pic);
                } else {
                    holder.openNumberText.setText("");
                    holder.selectedCountText.setText("");
                    holder.endTimeText.setText("");
                    holder.avatar.setImageDrawable(null);
                    holder.avatar.setTag(R.id.tag_first, null);
                    holder.userInfoView.nickNameView.setTag(R.id.tag_first, null);
                    holder.userInfoView.setNickNameTv("");
                }
                // Plain position tags let the shared container and action listeners find the
                // tapped record.
                holder.container.setTag(position);
                holder.detailText.setTag(position);
                if (actionClickListener != null){
                    holder.detailText.setOnClickListener(actionClickListener);
                }

    }

    @Override
    public void onClick(View v) {
        // Acts only when the clicked view carries a buyer under the keyed tag, then passes its
        // userid and nickname to ForumSelfActivity.launcher; cleared or other tags are ignored.
        Object tagObj = v.getTag(R.id.tag_first);
        if (tagObj!= null && tagObj instanceof OneShopMyAddRecordBean.Selcted){
            OneShopMyAddRecordBean.Selcted selcted = (OneShopMyAddRecordBean.Selcted) tagObj;
            ForumSelfActivity.launcher(context, selcted.userid, selcted.nickname);
        }
    }

    /**
     * Looks up the finished row's views once. Only the container listener is attached here, and
     * only if it was set before this holder was built.
     */
    public class RecordEndHolder extends RecyclerView.ViewHolder{
        UserPerInfoView userInfoView;
        ImageView image;
        TextView titleText;
        TextView totalText;
        TextView buyCountText;
        TextView openNumberText;
        TextView selectedCountText;
        TextView endTimeText;
        TextView detailText;
        LinearLayout container;
        CircleImageView avatar;

        public RecordEndHolder(View itemView) {
            super(itemView);
            userInfoView = (UserPerInfoView) itemView.findViewById(R.id.follow_view);
            image = (ImageView) itemView.findViewById(R.id.ai_in_image_iv);
            titleText = (TextView) itemView.findViewById(R.id.ai_in_title_tv);
            totalText = (TextView) itemView.findViewById(R.id.ai_end_count_total_tv);
            buyCountText = (TextView) itemView.findViewById(R.id.ai_in_buycount_tv);
            openNumberText = (TextView) itemView.findViewById(R.id.ai_end_open_number_tv);
            selectedCountText = (TextView) itemView.findViewById(R.id.ai_in_size_tv);
            endTimeText = (TextView) itemView.findViewById(R.id.ai_end_time_tv);
            avatar = (CircleImageView) itemView.findViewById(R.id.ai_in_record_iv);
            detailText = (TextView) itemView.findViewById(R.id.ai_in_detial_tv);
            container = (LinearLayout) itemView.findViewById(R.id.ai_container);
            if (containerClickListener != null) {
                container.setOnClickListener(containerClickListener);
            }

        }
    }
}
