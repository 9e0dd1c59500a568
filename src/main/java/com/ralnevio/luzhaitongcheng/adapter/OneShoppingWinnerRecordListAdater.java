/*
 * Binds each winning-record row of a list: the term number, the winner's nickname with medal and
 * level, and then either the draw result or an in-progress notice when the record has no user id.
 * The draw result is the head image, open number, buy count and end time. The constructor hands
 * the row layout to OAdapter and sizes an image parameter from the screen width, and setList swaps
 * the data and redraws. convert tags the head image and nickname view with their record and makes
 * this adapter their click listener, so onClick reads the record back and opens ForumSelfActivity
 * for that user.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumSelfActivity;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.widget.AdapterHolder;
import com.ralnevio.luzhaitongcheng.core.widget.OAdapter;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingWinnerRecordeBean;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.Collection;
import java.util.List;

public class OneShoppingWinnerRecordListAdater extends
		OAdapter<OneShoppingWinnerRecordeBean> implements View.OnClickListener {

	/**
	 * Shared BitmapManager instance used to load the winner's head image.
	 */
	private BitmapManager bitmapManager = BitmapManager.getInstance();

	/** 图片参数配置 */
	private BitmapParam imageParam;

	public OneShoppingWinnerRecordListAdater(AbsListView listView,
			Collection<OneShoppingWinnerRecordeBean> beans) {
		super(listView, beans, R.layout.layout_oneshopping_winner_list_itemview);
		initImageParam();
	}

	/** 换成新的数据并刷新列表 */
	public void setList(List<OneShoppingWinnerRecordeBean> list) {
		// The list is held by reference, so later changes by the caller show up in the rows after
		// the next refresh.
		dataList = list;
		notifyDataSetChanged();
	}

	/** 初始化图片加载配置 */
	private void initImageParam() {
		// A square one third of the screen width, e.g. a 1080 px wide screen gives 360 x 360.
		int defaultWidth = DensityUtils.getScreenWidth(context) / 3;
		imageParam = new BitmapParam(defaultWidth, defaultWidth);
	}

	@Override
	public void convert(AdapterHolder holder, OneShoppingWinnerRecordeBean record,
			boolean isScrolling) {

		TextView termTitle = (TextView) holder.getView(R.id.item_oneshopping_term_title);
		TextView timeTv = (TextView) holder.getView(R.id.tv_winner_record_time);
		UserPerInfoView nickName = (UserPerInfoView) holder.getView(R.id.nickNameView);
		CircleImageView headView = (CircleImageView) holder.getView(R.id.item_oneshopping_winner_head);
		TextView number = (TextView) holder.getView(R.id.item_oneshopping_winner_number);
		TextView buytimes = (TextView) holder.getView(R.id.item_oneshopping_winner_times);
		View item_oneshopping_winner_result = holder.getView(R.id.item_oneshopping_winner_result);

		// The nickname is passed through PhoneUtils.maskPhoneNumber before display.
		nickName.setNickNameTv(PhoneUtils.maskPhoneNumber(record.getNickname()));
		nickName.setMedalPicture(record.getMedal_pic());
		// Medal title, level and colour are set only when a level is present; otherwise title and
		// level are cleared for the recycled row. lc is hex without
		// the '#', e.g. "ff8a3d" becomes "#ff8a3d". Color.parseColor throws
		// IllegalArgumentException on text it cannot parse.
		if (!StringUtils.isNullOrEmpty(record.level)) {
			nickName.setLevelMt(record.mtitle);
			nickName.setLevelValue(record.level + "");
			nickName.setColor(Color.parseColor("#" + record.lc));
		} else {
			nickName.setLevelMt("");
			nickName.setLevelValue("");
		}
		// Shows the term as 第N期, e.g. term 12 gives "第12期".
		termTitle.setText("第" + record.getTerm_no() + "期");



		// A blank user id means no winner yet: the result block is hidden and the time text turns
		// orange instead of grey.
		if (!StringUtils.isBlank(record.getUserid())) {
			item_oneshopping_winner_result.setVisibility(View.VISIBLE);
			bitmapManager.displayImage(headView ,record.getHeadimage());
			timeTv.setText("揭晓时间:" + record.getEnd_time());
			number.setText(record.getOpen_number());
			buytimes.setText(record.getBuy_count());
			timeTv.setTextColor(context.getResources().getColor(R.color.color_999999));
		} else {
			item_oneshopping_winner_result.setVisibility(View.GONE);
			timeTv.setText("正在火热进行中，请稍后...");
			timeTv.setTextColor(context.getResources().getColor(R.color.color_ff8a3d));
		}
		// Both tags carry the record so onClick can tell which row was tapped; they are reset on
		// every bind because rows are recycled.
		headView.setTag(R.id.tag_type, record);
		nickName.nickNameView.setTag(R.id.tag_type, record);
		headView.setOnClickListener(this);
		nickName.nickNameView.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		// The tag was set in convert, so a view reaching here holds the record of the row it was
		// last bound to.
		OneShoppingWinnerRecordeBean record = (OneShoppingWinnerRecordeBean) v.getTag(R.id.tag_type);
		ForumSelfActivity.launcher(context, record.getUserid(), record.getNickname());
	}
}
