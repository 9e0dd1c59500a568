/*
 * Builds the rows of a RecyclerView list of finished or finishing one-shopping terms: a countdown
 * for terms with status "1", a "正在揭晓..." label for status "3", and winner details for any other
 * status. startTimers creates and starts a countdown timer for each status "1" item and stores it
 * in a map keyed by "id_term_id". bindEndHolder looks up that timer and attaches it to the row's
 * countdown text, so startTimers must run for an item before its row can show a live countdown.
 * Only rows showing a winner carry a position tag, and tapping such a row opens the detail screen
 * for that id and term_id.
 */
package com.ralnevio.luzhaitongcheng.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.oneshopping.OneShoppingDetailActivity;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.luzhaitongcheng.utils.MyCountTimer;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;

import java.util.HashMap;
import java.util.List;

public class OneShoppingEndListAdater extends RecyclerView.Adapter{

	private Context context;

	private List<OneShoppingEndBean> items;

	private BitmapParam imageParam;

	private BitmapManager bitmapManager;

	/**
	 * Countdown timers keyed by "id_term_id", filled by startTimers and read or replaced in
	 * bindEndHolder; entries are never removed here.
	 */
	private HashMap<String, MyCountTimer> timers = new HashMap<String, MyCountTimer>();

	public OneShoppingEndListAdater(Context context, List<OneShoppingEndBean> items) {
		this.bitmapManager = BitmapManager.getInstance();
		this.context = context;
		this.items = items;
		initImageParam();
	}

	private void initImageParam() {
		// Square cell one third of the screen width; for example, a 1080 px wide screen gives 360
		// x 360, which is later applied to each row's image container.
		int width = DensityUtils.getScreenWidth(context) / 3;
		imageParam = new BitmapParam(width, width);
	}

	public EndHolder createEndHolder(ViewGroup viewGroup, int i) {
		View itemView = LayoutInflater.from(context).inflate(2130903769, viewGroup,false);
		return new EndHolder(itemView);
	}

	/**
	 * Fills a recycled row from items.get(i), choosing one of three layouts from the status string
	 * and resetting every piece of per-row state so that nothing from the row's previous item
	 * stays behind.
	 */
	public void bindEndHolder(final EndHolder holder, int i) {
		OneShoppingEndBean oneShopping = items.get(i);
		holder.title.setText(ResourceFormat.getStringWithArgs(context, 2131231811, new Object[]{oneShopping.getTerm_no()}) + oneShopping.getName());
		holder.totalCount.setText(ResourceFormat.getStringWithArgs(context, 2131231812, new Object[]{oneShopping.getTotal_count()}));
		holder.imageContainer.setLayoutParams(new LinearLayout.LayoutParams(imageParam.getWidth(), imageParam.getHeight()));
		bitmapManager.displayImage(holder.image, oneShopping.getImage());
		// Uses the same key format as startTimers; for example, id 12 and term_id 5 give "12_5",
		// which is both the map key and the tag on the countdown view.
		String key = oneShopping.getId() + "_" + oneShopping.getTerm_id();
		holder.countdownText.setTag(key);
		// Clears any position left from an earlier bind, so a reused row only opens the detail
		// screen when the winner branch below sets a new tag.
		holder.clickArea.setTag(null);
		if (oneShopping.getStatus() != null && "1".equals(oneShopping.getStatus())) {// 展示倒计时
			holder.countdownLayout.setVisibility(View.VISIBLE);
			holder.resultLayout.setVisibility(View.GONE);
			holder.statusIcon.setImageResource(2130838590);
			// With no timer under the key, which happens when startTimers was not given this item,
			// the row just shows "00:00:00".
			MyCountTimer timer = timers.get(key);
			if (timer != null) {
				// Integer.parseInt throws NumberFormatException unless left_time is a decimal
				// integer, so the server value has to be numeric here.
				int leftTime = Integer.parseInt(oneShopping.getLeft_time());
				if (leftTime <= 0) {
					holder.countdownText.setText("00:00:00");
					// Detaches the timer from any text view once no time is left, so it no longer
					// drives this row's countdown text.
					timer.setTextView(null);
				} else {
					if (timer.isFinished()) {
						// A finished timer with time still left is replaced by a new one built
						// from the raw left_time value, started, and stored under the same key.
						timer = new MyCountTimer(Long.parseLong(oneShopping.getLeft_time()), 10, key);
						timer.start();
						timers.put(key, timer);
					}
					timer.setTextView(holder.countdownText);
				}
			} else {
				holder.countdownText.setText("00:00:00");
			}
		}  else if("3".equals(oneShopping.getStatus())){ //正在揭晓中
			holder.countdownLayout.setVisibility(View.VISIBLE);
			holder.resultLayout.setVisibility(View.GONE);
			holder.statusIcon.setImageResource(2130838590);
			holder.countdownText.setText("正在揭晓...");
		} else {
			holder.countdownLayout.setVisibility(View.GONE);
			holder.resultLayout.setVisibility(View.VISIBLE);
			holder.statusIcon.setImageResource(2130838589);
			holder.buyCount.setText(oneShopping.getBuy_count());
			holder.endTime.setText(oneShopping.getEnd_time());
			bitmapManager.displayImage(holder.avatar, oneShopping.getHeadimage());
			holder.userInfo.setNickNameTv(PhoneUtils.maskPhoneNumber(oneShopping.getNickname()));
			holder.userInfo.setLevelMt(oneShopping.mtitle);
			holder.userInfo.setLevelValue(oneShopping.level + "");
			// The lc field must hold hex color digits without the "#"; Color.parseColor throws
			// IllegalArgumentException for anything else.
			holder.userInfo.setColor(Color.parseColor("#" + oneShopping.lc));
			holder.userInfo.setMedalPicture(oneShopping.getMedal_pic());
			// Only this branch stores the adapter position, which itemClickListener needs before
			// it opens the detail screen.
			holder.clickArea.setTag(i);
		}
	}

	/**
	 * Creates, starts and stores one timer for each item with status "1"; a null list does
	 * nothing, and put replaces any earlier timer under the same key.
	 */
	public void startTimers(List<OneShoppingEndBean> items, int type, MyCountTimer.CountTimerCallBack callback) {
		if (items != null) {
			for (OneShoppingEndBean item : items) {
				if (item.getStatus() != null && "1".equals(item.getStatus())) {
					String key = item.getId() + "_" + item.getTerm_id();
					// Multiplies left_time by 1000 before passing it to the timer, and
					// Long.parseLong requires left_time to be numeric.
					MyCountTimer timer = new MyCountTimer(Long.parseLong(item.getLeft_time()) * 1000, 10, key, type);
					timer.setCountTimerCallBack(callback);
					timer.start();
					timers.put(key, timer);
				}
			}
		}
	}

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        bindEndHolder((EndHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createEndHolder(viewGroup, i);
    }

    /**
     * Caches the row's child views once per inflated row and binds every click area to the one
     * shared itemClickListener.
     */
    public class EndHolder extends RecyclerView.ViewHolder{

		TextView title;
		TextView totalCount;
		TextView buyCount;
		TextView endTime;
		ImageView avatar;
		TextView countdownText;
		ImageView image;
		ImageView statusIcon;
		UserPerInfoView userInfo;
		LinearLayout countdownLayout;
		RelativeLayout resultLayout;
		RelativeLayout imageContainer;
		LinearLayout clickArea;

		public EndHolder(View itemView) {
            super(itemView);
			countdownLayout = (LinearLayout) itemView.findViewById(R.id.count_down_layout);
			resultLayout = (RelativeLayout) itemView.findViewById(R.id.result_layout);
			image = (ImageView) itemView.findViewById(2131692751);
			statusIcon = (ImageView) itemView.findViewById(2131692752);
			title = (TextView) itemView.findViewById(R.id.title);
			totalCount = (TextView) itemView.findViewById(2131692754);
			countdownText = (TextView) itemView.findViewById(R.id.countdown_text);
			avatar = (ImageView) itemView.findViewById(R.id.avatar);
			buyCount = (TextView) itemView.findViewById(2131692757);
			endTime = (TextView) itemView.findViewById(2131692758);
			userInfo = (UserPerInfoView) itemView.findViewById(R.id.user_info);
			imageContainer = (RelativeLayout) itemView.findViewById(R.id.image_container);
			clickArea = (LinearLayout)itemView.findViewById(R.id.btn_item_click);
			clickArea.setOnClickListener(itemClickListener);
		}
	}

	/**
	 * Reacts only to Integer tags, which bindEndHolder sets just on winner rows; it reads id and
	 * term_id from the current items list at that position.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getTag() != null && v.getTag() instanceof Integer){
				int position = (int)v.getTag();
				Intent intent = new Intent(context, OneShoppingDetailActivity.class);
				intent.putExtra("id", items.get(position).getId());
				intent.putExtra("term_id", items.get(position).getTerm_id());
				context.startActivity(intent);
			}
		}
	};
}
