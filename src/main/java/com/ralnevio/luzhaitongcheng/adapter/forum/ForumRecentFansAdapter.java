/*
 * Lists recent fans as RecyclerView rows with avatar, masked nickname, level and medal badge,
 * signature and one action button. The base adapter calls convert for each bound row; convert
 * finds views through the holder and stores the row's adapter position in view tags. Row taps come
 * back through this class's own onClick, which turns the tag into a position for ListItemClick.
 * Button taps go straight to the listener from setFollowClickListener, which can read the position
 * from the tag. setMode chooses between a chat button and a follow-state button for all rows.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseHolder;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.utils.GradientDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class ForumRecentFansAdapter extends RecyclerBaseAdapter<ForumRecentFansBean> implements View.OnClickListener{
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    /**
     * Package-private; set through setItemClickListener and read in onClick.
     */
    ListItemClick itemClickListener;
    private View.OnClickListener followClickListener;
    /**
     * 1 shows a chat button on every row; any other value, including the default 0, shows the
     * follow state from each item's focus field. setMode does not refresh rows already bound.
     */
    private int mode;

    public ForumRecentFansAdapter(Context context, List<ForumRecentFansBean> list) {
        super(context, list, R.layout.recent_fans_item);
    }

    /**
     * Builds a rounded rectangle filled with the bg_color resource and outlined 0.6 dp wide in the
     * skin's primary color, with all four corners at 5 dp. A new drawable is made for each row
     * bound in chat mode.
     */
    private GradientDrawable createButtonBackground(){
        int frontColor =  SkinUtils.getInstance().getPrimaryColor();
        int backColor =  context.getResources().getColor(R.color.bg_color);
        int borderWidth = DensityUtils.dip2px(context, 0.6f);
        int cornerRadius = DensityUtils.dip2px(context,5);
        return GradientDrawableUtils.createRoundedRect(backColor,borderWidth, frontColor,
                GradientDrawable.RECTANGLE,0,cornerRadius, cornerRadius, cornerRadius, cornerRadius);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFollowClickListener(View.OnClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    public void setItemClickListener(ListItemClick itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ListItemClick {
        public void onItemClick(int position);
    }

    @Override
    protected void convert(RecyclerBaseHolder holder, ForumRecentFansBean itemData) {
        RelativeLayout itemLayout = (RelativeLayout)holder.getView(R.id.recent_fans_item);
        CircleImageView iconView = (CircleImageView)holder.getView(R.id.recent_fans_pic);
        TextView signatureView = (TextView)holder.getView(R.id.recent_fans_signature);
        TextView chatBtn = (TextView) holder.getView(R.id.enterchat_tv);
        UserPerInfoView userPerInfoView = (UserPerInfoView) holder.getView(R.id.user_info);
        // The nickname is passed through PhoneUtils.maskPhoneNumber before display.
        userPerInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(itemData.nickName));
        userPerInfoView.setLevelMt(itemData.medalTitle);
        userPerInfoView.setLevelValue(itemData.levelId+"");
        // levelColor is stored without the leading '#', e.g. "ff6600" becomes "#ff6600";
        // Color.parseColor throws IllegalArgumentException on text that is not a valid color.
        userPerInfoView.setColor(Color.parseColor("#" + itemData.levelColor));
        userPerInfoView.setMedalPicture(itemData.medalPicture);
        // The button carries the row position only when a follow listener exists; that listener
        // reads it from the tag.
        if (followClickListener != null) {
            chatBtn.setTag(holder.getAdapterPosition());
            chatBtn.setOnClickListener(followClickListener);
        }
        if (mode == 1) {
            chatBtn.setBackgroundDrawable(createButtonBackground());
            chatBtn.setTextColor(SkinUtils.getInstance().getPrimaryColor());
            chatBtn.setPadding(DensityUtils.dip2px(context,10),DensityUtils.dip2px(context,5),DensityUtils.dip2px(context,10),DensityUtils.dip2px(context,5));
            chatBtn.setText("聊天");
            chatBtn.setEnabled(true);
        } else {
            // focus 0 shows the enabled mutual-follow button; any other value shows the gray
            // "followed" state, disabled so it takes no taps.
            if (0==itemData.focus) {
                chatBtn.setBackgroundResource(R.drawable.enter_chat_button_selector);
                chatBtn.setTextColor(context.getResources().getColor(R.color.white));
                chatBtn.setText(context.getResources().getString(R.string.recent_mutual_follow));
                chatBtn.setEnabled(true);
            } else {
                chatBtn.setBackgroundResource(R.drawable.follow_gray);
                chatBtn.setText(context.getResources().getString(R.string.followed));
                chatBtn.setTextColor(context.getResources().getColor(R.color.coupon_text12));
                chatBtn.setEnabled(false);
            }
        }
        // A null or empty signature shows the forum_nothing string instead.
        if(StringUtils.isNullOrEmpty(itemData.signa)){
            signatureView.setText(context.getString(R.string.forum_nothing));
        }else{
            signatureView.setText(itemData.signa);
        }
        bitmapManager.displayImage(iconView, itemData.pic);
        // The adapter position at bind time is the tag that onClick hands to ListItemClick.
        itemLayout.setTag(holder.getAdapterPosition());
        itemLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Tags that are not Integers are ignored, as are taps while no ListItemClick is set.
        if (view.getTag() != null && view.getTag() instanceof Integer ) {
            int id = (Integer) view.getTag();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(id);
            }
        }
    }
}
