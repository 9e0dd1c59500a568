/*
 * Lists the people who got a red packet. Each row shows the masked nickname, level, level colour,
 * medal, time and amount, plus badges for largest and earliest. The adapter itself is the click
 * listener for every avatar and nickname view. bindHolder stores the row's bean on those views
 * under a fixed tag key, and onClick reads the bean back under the same key to open the user's
 * ForumSelfActivity. For APP_ID 651 the amount is hidden and the badge views are left untouched.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.red.GetRedPacketPepoleBean;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class RedpacketDetailListAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    private List<GetRedPacketPepoleBean> people;
    private Context context;
    /**
     * A single shared loader fetches avatar images for all rows.
     */
    private BitmapManager imageLoader = BitmapManager.getInstance();
    public RedpacketDetailListAdapter(Context context, List<GetRedPacketPepoleBean> people) {
        this.context = context;
        this.people = people;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
    public RedpacketHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.redpacket_hb_item, parent, false);
        return new RedpacketHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, int position) {
        bindHolder((RedpacketHolder) viewholder, position);
    }
    public void bindHolder(RedpacketHolder holder, int position) {
        GetRedPacketPepoleBean bean = people.get(position);
        // The nickname passes through maskPhoneNumber before it is shown.
        holder.userInfo.setNickNameTv(PhoneUtils.maskPhoneNumber(bean.getNickname()));
        holder.userInfo.setLevelMt(bean.mtitle);
        holder.userInfo.setLevelValue(bean.level + "");
        // lc is hex without the leading '#', so "ff0000" becomes "#ff0000". Color.parseColor
        // throws IllegalArgumentException on a string it cannot parse.
        int color = Color.parseColor("#"+bean.lc);
        holder.userInfo.setColor(color);
        holder.userInfo.setMedalPicture(bean.getMedal_pic());
        holder.timeText.setText(bean.getGet_time());
        // The text below is still set when the amount is hidden, so the view keeps its content if
        // the visibility changes.
        if (Constant.APP_ID == 651) {
            holder.moneyText.setVisibility(View.GONE);
        } else {
            holder.moneyText.setVisibility(View.VISIBLE);
        }
        holder.moneyText.setText("" + bean.getMoney() + MoneysymbolUtils.getYuanUnit());
        if (Constant.APP_ID != 651) {
            // When both flags are 1, largestText carries the hb_max badge and earliestText is made
            // visible with the hb_mini badge. This is the only branch that makes earliestText
            // visible, so every other branch must hide it for recycled rows.
            if (bean.getIs_largest() == 1 && bean.getIs_earliest() == 1) {
                holder.earliestText.setVisibility(View.VISIBLE);
                holder.largestText.setText(context.getString(R.string.hb_max));
                holder.earliestText.setText(context.getString(R.string.hb_mini));
                Drawable mcDrawable = context.getResources().getDrawable(R.drawable.red_packet_max_icon);
                // setCompoundDrawables draws a drawable at its own bounds, so they are set to the
                // minimum size first. Without them the icon would not show.
                mcDrawable.setBounds(0, 0, mcDrawable.getMinimumWidth(), mcDrawable.getMinimumHeight());
                holder.largestText.setCompoundDrawables(mcDrawable, null, null, null);
                Drawable miDrawable = context.getResources().getDrawable(R.drawable.red_packet_min_icon);
                miDrawable.setBounds(0, 0, miDrawable.getMinimumWidth(), miDrawable.getMinimumHeight());
                holder.earliestText.setCompoundDrawables(miDrawable, null, null, null);
                holder.largestText.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.earliestText.setTextColor(context.getResources().getColor(R.color.account_active_text_color));
            } else if (bean.getIs_largest() == 1 && bean.getIs_earliest() != 1) {
                Drawable mcDrawable = context.getResources().getDrawable(R.drawable.red_packet_max_icon);
                mcDrawable.setBounds(0, 0, mcDrawable.getMinimumWidth(), mcDrawable.getMinimumHeight());
                holder.largestText.setText(context.getString(R.string.hb_max));
                holder.largestText.setCompoundDrawables(mcDrawable, null, null, null);
                holder.largestText.setTextColor(context.getResources().getColor(R.color.main_color));
                holder.earliestText.setText("");
                holder.earliestText.setCompoundDrawables(null, null, null, null);
                holder.earliestText.setVisibility(View.GONE);
            } else if (bean.getIs_earliest() == 1 && bean.getIs_largest() != 1) {
                Drawable mcDrawable = context.getResources().getDrawable(R.drawable.red_packet_min_icon);
                mcDrawable.setBounds(0, 0, mcDrawable.getMinimumWidth(), mcDrawable.getMinimumHeight());
                holder.largestText.setText(context.getString(R.string.hb_mini));
                holder.largestText.setCompoundDrawables(mcDrawable, null, null, null);
                holder.largestText.setTextColor(context.getResources().getColor(R.color.account_active_text_color));
                holder.earliestText.setText("");
                holder.earliestText.setCompoundDrawables(null, null, null, null);
                holder.earliestText.setVisibility(View.GONE);
            } else {
                holder.largestText.setText(" ");
                holder.largestText.setCompoundDrawables(null, null, null, null);
                holder.earliestText.setVisibility(View.GONE);
            }
        }
        imageLoader.displayImage(holder.avatar, bean.getHeadimage());
        // the row's bean is stored under this tag key for the click handler
        holder.avatar.setTag(2131689515, bean);
        // The nickname view holds the same bean as the avatar, so a tap on either opens the same
        // user.
        holder.userInfo.nickNameView.setTag(2131689515, bean);
        // One listener serves all rows. The row is found from the view's tag rather than from its
        // position.
        holder.avatar.setOnClickListener(this);
        holder.userInfo.nickNameView.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return (null == people ? 0 : people.size());
    }

    @Override
    public void onClick(View v) {
        // Only the avatar and nickname views are registered with this listener, and bindHolder
        // sets the tag on both before registering them, so the key must match the one used there.
        GetRedPacketPepoleBean bean = (GetRedPacketPepoleBean) v.getTag(2131689515);
        ForumSelfActivity.launcher(context, bean.getUserid(), bean.getNickname());
    }

    /**
     * Looks up each child view once when the holder is created, so binds do not search the layout
     * again.
     */
    public class RedpacketHolder extends RecyclerView.ViewHolder {
        CircleImageView avatar;
        TextView timeText;
        TextView moneyText;
        TextView earliestText;
        TextView largestText;
        UserPerInfoView userInfo;

        public RedpacketHolder(View itemView) {
            super(itemView);
            avatar = (CircleImageView) itemView.findViewById(R.id.user_img);
            timeText = (TextView) itemView.findViewById(R.id.android_time_tv);
            moneyText = (TextView) itemView.findViewById(2131693463);
            largestText = (TextView) itemView.findViewById(R.id.from_from_textview);
            earliestText = (TextView) itemView.findViewById(R.id.last_to_textview);
            userInfo = (UserPerInfoView) itemView.findViewById(R.id.user_perinfo);
        }
    }
}
