/*
 * Binds each ForumRecentFansBean in a RecyclerView list to a row showing the user's avatar, masked
 * nickname, level badge and signature, and opens that user's home page when the row is tapped.
 * convert fills the views, stores the row's adapter position as the row view's tag and sets the
 * adapter itself as the click listener. onClick reads that tag back and looks the bean up in the
 * adapter's data list by index. The list must therefore still hold that item at that index when
 * the tap arrives.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumMyHomePageActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseAdapter;
import com.ralnevio.luzhaitongcheng.core.widget.RecyclerBaseHolder;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

public class ForumActorActiveAdapter extends RecyclerBaseAdapter<ForumRecentFansBean> implements View.OnClickListener {
    private BitmapManager bitmapManager = BitmapManager.getInstance();
    public ForumActorActiveAdapter(Context context, List<ForumRecentFansBean> dataList) {
        super(context, dataList, R.layout.forum_actor_active_item);
    }

    @Override
    protected void convert(RecyclerBaseHolder holder, ForumRecentFansBean item) {
        RelativeLayout forumActorActiveItem = ((RelativeLayout) holder.getView(R.id.forum_actor_active_item));
        CircleImageView forumActorActiveItemImg = (CircleImageView)holder.getView(R.id.forum_actor_active_item_img);
        TextView forumActorActiveItemSign = (TextView) holder.getView(R.id.forum_actor_active_item_sign);
        UserPerInfoView  mUserInfo_ly = (UserPerInfoView) holder.getView(R.id.mUserInfo_ly);
        // Nicknames pass through PhoneUtils.maskPhoneNumber before display, the same masking these
        // forum adapters apply to nicknames.
        mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(item.nickName));
        mUserInfo_ly.setLevelMt(item.medalTitle );
        mUserInfo_ly.setLevelValue(item.levelId+"");
        // levelColor holds hex digits without the leading hash, so "ff6600" becomes "#ff6600"; a
        // value parseColor cannot read makes it throw IllegalArgumentException.
        mUserInfo_ly.setColor(Color.parseColor("#" + item.levelColor));
        mUserInfo_ly.setMedalPicture(item.medalPicture);
        // A null or empty signature shows the para_null string resource instead of a blank line.
        if(StringUtils.isNullOrEmpty(item.signa))
            forumActorActiveItemSign.setText(context.getString(R.string.para_null));
        else
            forumActorActiveItemSign.setText(item.signa);
        bitmapManager.displayImage(forumActorActiveItemImg,item.pic);
        forumActorActiveItem.setTag(holder.getAdapterPosition());
        forumActorActiveItem.setOnClickListener(this);
    }

    /**
     * Opens ForumMyHomePageActivity with the id of the bean at the tagged index; a view without an
     * Integer tag is ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag()!=null&&v.getTag() instanceof Integer){
            int index=(int)v.getTag();
            ForumMyHomePageActivity.launchActivity(context, getDataList().get(index).id);
        }
    }
}
