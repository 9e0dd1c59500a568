/*
 * Fills RecyclerBaseAdapter rows for a list of users, each with avatar, masked nickname, level,
 * medal and signature, plus one action button. The mode set through setMode picks the button: 1
 * draws a rounded, outlined "聊天" (chat) button, and any other value a plain "取消关注" (unfollow)
 * text. Both the button and the row layout carry the adapter position as an Integer tag. Button
 * taps go to the external buttonClickListener, while row taps go through this class's onClick to
 * ListItemClick.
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

public class ForumMyFriendFocusAdapter extends RecyclerBaseAdapter<ForumRecentFansBean> implements View.OnClickListener {

    private BitmapManager bitmapManager ;
    ListItemClick listItemClick;

    private View.OnClickListener buttonClickListener;

    /**
     * Defaults to 0, so rows show the unfollow button until setMode(1) is called; a change affects
     * only rows bound after it.
     */
    private int mode ;

    public ForumMyFriendFocusAdapter(Context context, List<ForumRecentFansBean> list) {
        super(context, list, R.layout.item_my_friend_focus_layout);
        bitmapManager =  BitmapManager.getInstance();
    }

    /**
     * Builds a white rounded rectangle with a 0.6 dp stroke in the skin's primary color and 5 dp
     * corners. A new drawable is made on every bind in chat mode.
     */
    private GradientDrawable createBackground() {
        int primaryColor = SkinUtils.getInstance().getPrimaryColor();
        int white = context.getResources().getColor(R.color.white);
        int strokeSize = DensityUtils.dip2px(context,0.6f);
        int roudSize = DensityUtils.dip2px(context,5);
        GradientDrawable d =  GradientDrawableUtils.createRoundedRect(white,strokeSize,primaryColor,
                0,0,
                roudSize,roudSize,roudSize,roudSize);
        return d;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setButtonClickListener(View.OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    @Override
    protected void convert(RecyclerBaseHolder holder, ForumRecentFansBean item) {
        RelativeLayout itemLayout = (RelativeLayout) holder.getView(R.id.item_friend_layout);

        CircleImageView avatarIv = (CircleImageView) holder.getView(R.id.friend_item_avatar_iv);
        TextView mesTexeFtv = (TextView) holder.getView(R.id.friend_item_des_iftv);
        TextView button = (TextView) holder.getView(R.id.action_bt);

        UserPerInfoView userInfo = (UserPerInfoView) holder.getView(R.id.user_info);
        userInfo.setNickNameTv(PhoneUtils.maskPhoneNumber(item.nickName));
        userInfo.setLevelMt(item.medalTitle);
        userInfo.setLevelValue(item.levelId + "");
        // levelColor holds hex digits without '#', so "ff6600" becomes "#ff6600". A string that
        // does not parse makes Color.parseColor throw IllegalArgumentException.
        userInfo.setColor(Color.parseColor("#"+item.levelColor));
        userInfo.setMedalPicture(item.medalPicture);
        bitmapManager.displayImage(avatarIv,item.pic);
        // A null or empty signature falls back to the default signature string resource.
        if (StringUtils.isNullOrEmpty(item.signa)) {
            mesTexeFtv.setText(context.getString(R.string.user_default_signa));
        } else {
            mesTexeFtv.setText(item.signa);
        }

        // The adapter position is read at bind time; it is the index that both the button listener
        // and ListItemClick receive.
        button.setTag(holder.getAdapterPosition());
        // With no listener set, the button keeps whatever listener it already had, which may be
        // none.
        if (buttonClickListener != null) {
            button.setOnClickListener(buttonClickListener);
        }
        // mode 1 shows a chat button, otherwise an unfollow button
        if (mode == 1) {
            button.setBackgroundDrawable(createBackground());
            button.setTextColor(SkinUtils.getInstance().getPrimaryColor());
            button.setText("聊天");
            // Padding is 10 dp on the sides and 5 dp at top and bottom, applied only in chat mode.
            button.setPadding(DensityUtils.dip2px(context,10),DensityUtils.dip2px(context,5),
                    DensityUtils.dip2px(context,10),DensityUtils.dip2px(context,5));
        } else {
            button.setTextColor(SkinUtils.getInstance().getPrimaryColor());
            button.setText("取消关注");
        }
        itemLayout.setTag(holder.getAdapterPosition());
        itemLayout.setOnClickListener(this);
    }


    public void setListItemClick(ListItemClick listItemClick) {
        this.listItemClick = listItemClick;
    }

    @Override
    public void onClick(View v) {
        // Missing or non-Integer tags are ignored, so clicks from views tagged with anything else
        // do nothing.
        if (v.getTag() == null || !(v.getTag() instanceof Integer)) {
            return;
        }
        int tag = (int)v.getTag();
        if (this.listItemClick != null) {
            listItemClick.onItemClicked(tag);
        }
    }

    public interface ListItemClick {
        void onItemClicked(int position);
    }
}
