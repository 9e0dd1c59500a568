/*
 * Lists a user's shop purchase records in a RecyclerView and picks each row's layout from the
 * record's status. Statuses 0 and 1 get the in-progress layout with a progress bar, remaining
 * count, odds and an action label. Every other status gets the finished layout, which shows the
 * selected buyer. getItemViewType feeds both onCreateViewHolder and onBindViewHolder, so both
 * switch on the same status values. Outer click listeners are attached when a holder is built, so
 * they must be set before rows are created. Taps on a buyer's avatar or nickname are handled here
 * and open that user's page.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShopMyAddRecordBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class OneShopQRecordAllAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context context; //上下文
    private BitmapManager bitmapManager; //图片管理
    private List<OneShopMyAddRecordBean> records;
    /**
     * When false, status 0 rows hide the action label instead of showing the add label. It is read
     * on every bind, so a change shows once rows are rebound.
     */
    private boolean addEnabled;

    /**
     * These three listeners are read only in the holder constructors, so a listener set after
     * holders exist never reaches those holders.
     */
    private View.OnClickListener itemClickListener;
    private View.OnClickListener detailClickListener;
    private View.OnClickListener addClickListener;

    /**
     * Scratch references to the holder being bound. Each bind overwrites them, so afterwards they
     * only point at the last row bound.
     */
    private InViewHolder inHolder;
    private EndViewHolder endHolder;

    /**
     * Stores the given list reference itself, so later changes to it show once the RecyclerView is
     * notified; a null list gives zero rows.
     */
    public OneShopQRecordAllAdapter(Context context, List<OneShopMyAddRecordBean> records){
        bitmapManager = BitmapManager.getInstance();
        this.context = context;
        this.records = records;
    }

    public void setAddClickListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    public void setDetailClickListener(View.OnClickListener detailClickListener) {
        this.detailClickListener = detailClickListener;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return records == null?0:records.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The record's status is used directly as the view type, so onCreateViewHolder must map
        // every possible value: 0 and 1 go to the in-progress layout, anything else to the
        // finished one.
        return records.get(position).status;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type comes from the same status that onCreateViewHolder used, so each cast below
        // matches the holder created for this row type.
        int type = getItemViewType(position);
        OneShopMyAddRecordBean record = records.get(position);
        OneShopMyAddRecordBean.Selcted selcted = record.selcted;
        switch (type){
            case 0:
            case 1:
                inHolder = (InViewHolder) holder;
                bitmapManager.displayImage(inHolder.image,record.prod_picture);
                inHolder.titleText.setText("(第"+record.term_no+"期)"+record.prod_name);
                inHolder.totalText.setText("总需:"+record.total_count);
                // Remaining is total minus actual: total 100 and actual 60 shows "40". Appending
                // "" turns the int into text.
                inHolder.remainText.setText(record.total_count - record.actual_count + "");
                inHolder.buyCountText.setText(record.buy_count+ "");
                // The bar takes record.progress as given; it is not computed from the counts
                // above.
                inHolder.progressBar.setProgress(record.progress);
                inHolder.oddsText.setText("您的中奖概率为"+MathExtendUtil.formatIntPercent(record.buy_count,record.total_count)+"%");
                // Made visible first on every bind because a recycled holder may have been hidden
                // by an earlier status 0 row while adding was disabled.
                inHolder.actionText.setVisibility(View.VISIBLE);
                // Status 0 shows the "追加" label only when addEnabled is true. Status 1 always
                // shows "揭晓中", whatever addEnabled is.
                switch (record.status){
                    case 0:
                        if (addEnabled){
                            inHolder.actionText.setText("追加");
                        }else {
                            inHolder.actionText.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        inHolder.actionText.setText("揭晓中");
                        break;
                }
                // Positions go into plain tags so the shared item, add and detail listeners can
                // tell which record was tapped.
                inHolder.actionText.setTag(position);
                inHolder.container.setTag(position);
                inHolder.detailText.setTag(position);
                break;
            default:
                endHolder = (EndViewHolder) holder;
                bitmapManager.displayImage(endHolder.image,record.prod_picture);
                endHolder.titleText.setText("(第"+record.term_no+"期)"+record.prod_name);
                endHolder.totalText.setText("总需:"+record.total_count);
                endHolder.buyCountText.setText(record.buy_count+ "");
                // A finished record may have no selected buyer. The else branch clears the texts,
                // the avatar and the keyed tags, so a recycled row shows nothing from its previous
                // record and an avatar tap finds no buyer.
                if (null != selcted){
                    endHolder.openNumberText.setText(selcted.open_number);
                    endHolder.selectedCountText.setText(selcted.buy_count+ "");
                    endHolder.endTimeText.setText(selcted.end_time);
                    bitmapManager.displayImage(endHolder.avatar,selcted.headimage);
                    // The buyer object is stored under the R.id.tag_first keyed tag, apart from
                    // the plain position tag, and onClick reads it back from there.
                    endHolder.userInfoView.nickNameView.setTag(R.id.tag_first, selcted);
                    endHolder.avatar.setTag(R.id.tag_first, selcted);
                    endHolder.avatar.setOnClickListener(this);
                    endHolder.userInfoView.nickNameView.setOnClickListener(this);
                    endHolder.userInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(selcted.nickname));
                    endHolder.userInfoView.setLevelMt(selcted.mtitle);
                    endHolder.userInfoView.setLevelValue(selcted.level+"");
                    // lc must be a hex colour without the leading '#'; Color.parseColor throws
                    // IllegalArgumentException for text it cannot parse.
                    endHolder.userInfoView.setColor(Color.parseColor("#"+selcted.lc));
                    endHolder.userInfoView.setMedalPicture(selcted.medal_pic);
                    // Visibility is restored here because the null branch hides this view on rows
                    // that may be recycled.
                    endHolder.userInfoView.setVisibility(View.VISIBLE);
                } else {
                    endHolder.openNumberText.setText("");
                    endHolder.selectedCountText.setText("");
                    endHolder.endTimeText.setText("");
                    endHolder.avatar.setImageDrawable(null);
                    endHolder.avatar.setTag(R.id.tag_first, null);
                    endHolder.userInfoView.nickNameView.setTag(R.id.tag_first, null);
                    endHolder.userInfoView.setVisibility(View.GONE);
                }
                endHolder.container.setTag(position);
                endHolder.detailText.setTag(position);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // Only views carrying a buyer under the keyed tag react to the tap. A cleared tag or any
        // other object is ignored by the instanceof check. Otherwise the buyer's userid and
        // nickname go to ForumSelfActivity.launcher.
        Object tagObj = v.getTag(R.id.tag_first);
        if (tagObj!= null && tagObj instanceof OneShopMyAddRecordBean.Selcted){
            OneShopMyAddRecordBean.Selcted selcted = (OneShopMyAddRecordBean.Selcted) tagObj;
            ForumSelfActivity.launcher(context, selcted.userid, selcted.nickname);
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        switch (viewType){
            case 0:
            case 1:
                // Inflating with attachToRoot false lets the RecyclerView add the row itself while
                // the parent's layout params still apply.
                View inView = LayoutInflater.from(context).inflate(R.layout.ai_record_in_layout,parent, false);
                holder = new InViewHolder(inView);
                break;
            default:
                View endView = LayoutInflater.from(context).inflate(R.layout.ai_record_end_layout,parent, false);
                holder = new EndViewHolder(endView);
                break;
        }
        return holder;
    }

    /**
     * Looks up the in-progress row's views once. As an inner class it reads the adapter's listener
     * fields and attaches only the listeners that are set at creation time.
     */
    public class InViewHolder extends RecyclerView.ViewHolder{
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

        public InViewHolder(View itemView) {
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
            if (itemClickListener != null) {
                container.setOnClickListener(itemClickListener);
            }
            if (addClickListener != null){
                actionText.setOnClickListener(addClickListener);
            }
            if (detailClickListener != null){
                detailText.setOnClickListener(detailClickListener);
            }
        }
    }

    /**
     * Looks up the finished row's views. It attaches only the item and detail listeners, because
     * this layout has no add action; the avatar and nickname clicks are wired up during bind.
     */
    public class EndViewHolder extends RecyclerView.ViewHolder{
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

        public EndViewHolder(View itemView) {
            super(itemView);
            userInfoView = (UserPerInfoView) itemView.findViewById(R.id.follow_view);
            image = (ImageView) itemView.findViewById(R.id.ai_in_image_iv);
            titleText = (TextView) itemView.findViewById(R.id.ai_in_title_tv);
            totalText = (TextView) itemView.findViewById(R.id.ai_end_count_total_tv);
            buyCountText = (TextView) itemView.findViewById(R.id.ai_in_buycount_tv);
            openNumberText = (TextView) itemView.findViewById(R.id.ai_end_open_number_tv);
            selectedCountText = (TextView) itemView.findViewById(R.id.ai_in_size_tv);
            endTimeText = (TextView) itemView.findViewById(R.id.ai_end_time_tv);
            detailText = (TextView) itemView.findViewById(R.id.ai_in_detial_tv);
            avatar = (CircleImageView) itemView.findViewById(R.id.ai_in_record_iv);
            container = (LinearLayout) itemView.findViewById(R.id.ai_container);
            if (itemClickListener != null) {
                container.setOnClickListener(itemClickListener);
            }
            if (detailClickListener != null){
                detailText.setOnClickListener(detailClickListener);
            }

        }
    }
}
