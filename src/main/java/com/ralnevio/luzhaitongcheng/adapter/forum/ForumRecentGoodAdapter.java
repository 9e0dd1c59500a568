/*
 * Binds a read-only list of users, each row showing avatar, masked nickname, level and medal
 * badge, signature and a relative timestamp. The base adapter calls convert for each row; no click
 * handling is attached.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseHolder;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class ForumRecentGoodAdapter extends RecyclerBaseAdapter<ForumRecentFansBean>{
    private BitmapManager bitmapManager = BitmapManager.getInstance();

    public ForumRecentGoodAdapter(Context context, List<ForumRecentFansBean> list) {
        super(context, list, R.layout.recent_good_item);
    }

    @Override
    protected void convert(RecyclerBaseHolder holder, ForumRecentFansBean itemData) {
        CircleImageView iconView = (CircleImageView)holder.getView(R.id.recent_fans_pic);
        // The view with id focus_btn serves here as the time label, filled from cTime through
        // DateUtils.describeRelativeTime.
        TextView timeTextView = (TextView)holder.getView(R.id.focus_btn);
        TextView signatureView = (TextView)holder.getView(R.id.recent_fans_signature);
        UserPerInfoView userPerInfoView = (UserPerInfoView) holder.getView(R.id.user_info);
        userPerInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(itemData.nickName));
        userPerInfoView.setLevelMt(itemData.medalTitle);
        userPerInfoView.setLevelValue(itemData.levelId+"");
        // parseColor gets "#" + levelColor, e.g. "3399ff" becomes "#3399ff"; invalid text throws.
        userPerInfoView.setColor(Color.parseColor("#" + itemData.levelColor));
        userPerInfoView.setMedalPicture(itemData.medalPicture);
        timeTextView.setText(DateUtils.describeRelativeTime(itemData.cTime));
        bitmapManager.displayImage(iconView, itemData.pic);
        // A null or empty signature falls back to the forum_nothing string.
        if(StringUtils.isNullOrEmpty(itemData.signa)){
            signatureView.setText(context.getString(R.string.forum_nothing));
        }else{
            signatureView.setText(itemData.signa);
        }
    }
}
