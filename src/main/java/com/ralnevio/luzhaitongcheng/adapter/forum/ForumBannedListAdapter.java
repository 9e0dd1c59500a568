/*
 * Renders the list of users banned from posting, one FourmBannedListBean per AbsListView row, with
 * avatar, masked nickname, level, medal, sex and time. There are two click paths. The separate
 * forum_banned_item_name text reports the row position to a FourmBannedItemListener set through
 * setListener. The avatar and the nickname inside UserPerInfoView carry the bean under the
 * tag_forum_floor_comment key and route to this adapter's onClick, which opens ForumSelfActivity
 * for that user.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.forum.FourmBannedListBean;
import com.ralnevio.luzhaitongcheng.listener.FourmBannedItemListener;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.List;

/**
 * 帖子禁言 列表
 */
public class ForumBannedListAdapter extends OAdapter<FourmBannedListBean> implements View.OnClickListener{

	private BitmapManager bitmapManager = BitmapManager.getInstance();

    /**
     * Optional receiver for taps on the name text; while it is null, those taps do nothing.
     */
    private FourmBannedItemListener listener;

	public ForumBannedListAdapter(AbsListView mAbsListView,List<FourmBannedListBean> mData) {
		super(mAbsListView, mData, R.layout.forum_banned_item);
	}
	
	@Override
	public void convert(AdapterHolder holder, final FourmBannedListBean item, boolean isScrolling) {
		CircleImageView imgUser = ((CircleImageView)holder.getView(R.id.forum_roomer_item_img));
		TextView mNickName = ((TextView)holder.getView(R.id.forum_banned_item_name));
		TextView mTime = ((TextView)holder.getView(R.id.forum_time));
        UserPerInfoView  mUserInfo_ly = (UserPerInfoView) holder.getView(R.id.mUserInfo_ly);
		mTime.setText(item.time);

		mUserInfo_ly.setNickNameTv(PhoneUtils.maskPhoneNumber(item.nickname));
		mUserInfo_ly.setLevelMt(item.mtitle );
		mUserInfo_ly.setLevelValue(item.level + "");
		mUserInfo_ly.setColor(Color.parseColor("#" + item.lc));
		mUserInfo_ly.setMedalPicture(item.medal_pic);
        mUserInfo_ly.setSex(item.sex);
		bitmapManager.displayImage(imgUser, item.headimage);

        // Captured into a final local so that the anonymous listener below reports the value read
        // when this row was bound.
        final int position = getCurrentPosition();

        mNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onBannedItemClick(position);
            }
        });


        // The bean is stored under a keyed tag on both views, so onClick can recover it from
        // whichever of the two was tapped.
        imgUser.setTag(R.id.tag_forum_floor_comment, item);
        mUserInfo_ly.nickNameView.setTag(R.id.tag_forum_floor_comment, item);
        imgUser.setOnClickListener(this);
        mUserInfo_ly.nickNameView.setOnClickListener(this);

	}

    public void setListener(FourmBannedItemListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the bean back from the keyed tag and opens the user's page with its userid and
     * nickname; only the two views tagged in convert are registered here.
     */
    @Override
    public void onClick(View v) {
        FourmBannedListBean rb = (FourmBannedListBean) v.getTag(R.id.tag_forum_floor_comment);
        ForumSelfActivity.launcher(context, rb.userid, rb.nickname);
    }
}
