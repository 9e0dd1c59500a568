/*
 * Renders reward records in a list through the OAdapter base, which receives the row layout in the
 * constructor and calls convert for each record with a holder for that layout. Each row shows the
 * giver's masked nickname, level title, level number, level color and medal in a UserPerInfoView,
 * along with an avatar, a description and the amount.
 */
package com.ralnevio.luzhaitongcheng.adapter.forum;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRewardUserListBean;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.Collection;

/**
 * 打赏记录
 */

public class ForumDetailRewardRecordListAdater extends OAdapter<ForumRewardUserListBean> {

	private BitmapManager bitmapManager = BitmapManager.getInstance();
	private BitmapParam bitmapParam;
	private View.OnClickListener clickListener;

	public ForumDetailRewardRecordListAdater(AbsListView absListView, Collection<ForumRewardUserListBean> models) {
		super(absListView, models, R.layout.view_forum_detail_reward_item_layout);
		initBitmapParam();
	}

	@Override
	public void convert(AdapterHolder holder, ForumRewardUserListBean t, boolean isScrolling) {
		CircleImageView headIcon = (CircleImageView) holder.getView(R.id.reward_head_icon);
		TextView desc = (TextView) holder.getView(R.id.reward_txt);
		TextView uName = (TextView) holder.getView(R.id.reward_user_name);
		UserPerInfoView userPerInfoView = (UserPerInfoView) holder.getView(R.id.user_info);
		// The nickname is passed through PhoneUtils.maskPhoneNumber before it is shown.
		userPerInfoView.setNickNameTv(PhoneUtils.maskPhoneNumber(t.getNickname()));
		userPerInfoView.setLevelMt(t.getTitle());
		userPerInfoView.setLevelValue(t.getLevelId()+"");
		// Level color is stored without '#'; Color.parseColor throws if the combined string is not
		// a valid color.
		userPerInfoView.setColor(Color.parseColor("#"+t.getLevelColor()));
		userPerInfoView.setMedalPicture(t.medalPicture);
		// Tags the avatar with its record so a click handler can tell which reward was tapped.
		headIcon.setTag(R.id.image_view_key, t);
		headIcon.setOnClickListener(clickListener);
		desc.setText(t.getDesc());
		//头像
		bitmapManager.displayImage(headIcon, t.getHeadimage());
		// The amount goes into the reward_user_name view, after its string form passes through
		// MathExtendUtil.trimTrailingZero.
		uName.setText(MathExtendUtil.trimTrailingZero(t.getMoney()+""));
	}

	private void initBitmapParam(){
		// A square a third of the screen wide, using the context inherited from OAdapter; 1080px
		// gives 360x360.
		int width = DensityUtils.getScreenWidth(context) / 3;
		bitmapParam = new BitmapParam(width, width);
	}
}
