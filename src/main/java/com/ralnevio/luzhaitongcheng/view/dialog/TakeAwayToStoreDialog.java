/*
 * Lets the user pick a time from a list. It matches the delivery-time dialog but has no fee
 * column, and in mode 1 its first row is labelled today or tomorrow. The caller supplies the
 * entries, the mode and a SelectTimeCallBack. onCreate sizes the dialog to three quarters of the
 * screen width and two thirds of its height and attaches the adapter. The adapter and the click
 * listener index the same sendTimes list. A tap only reports the entry and its position to the
 * callback and does not dismiss the dialog.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwaySendTimeEntity;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class TakeAwayToStoreDialog extends Dialog {
	private LinearLayout rootLayout;
	private ListView listView;

	private TakeAwayOutShopBean shopBean;
	private TakeAwayToStoreDialog.SelectTimeCallBack callBack;
	private TakeAwayToStoreDialog.TimeSelectAdapter adapter;
	private Context context;
	private int selectMode = 0;
	private List<TakeAwaySendTimeEntity> sendTimes;


	public TakeAwayToStoreDialog(Context context, List<TakeAwaySendTimeEntity> mTimes, int selectMode, TakeAwayOutShopBean takeAwayStoreBean) {
		super(context, R.style.my_dialog_new);
		this.context = context;
		this.selectMode = selectMode;
		this.sendTimes = mTimes;
		this.shopBean = takeAwayStoreBean;
	}

	/**
	 * The click handler reads this at tap time; without a callback, row taps do nothing.
	 */
	public void setCallBack(TakeAwayToStoreDialog.SelectTimeCallBack callBack) {
		this.callBack = callBack;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_period_layout);

		listView = (ListView) findViewById(R.id.period_listview);
		rootLayout = (LinearLayout) findViewById(R.id.root_layout);

		int width = DensityUtils.getDisplayMetrics(context).widthPixels;
		int height = DensityUtils.getDisplayMetrics(context).heightPixels;
		// The float scaling is truncated: a 720x1280 screen gives a 540px wide, 853px high root,
		// since two thirds of 1280 is 853.33.
		int newWidth = (int)(3.0f * (float) width / 4.0f);
		int newHeight = (int) (2.0f * (float) height / 3.0f);
		rootLayout.getLayoutParams().width = newWidth;
		rootLayout.getLayoutParams().height = newHeight;
		listView.getLayoutParams().width = newWidth;

		adapter = new TakeAwayToStoreDialog.TimeSelectAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(callBack != null){
					callBack.onTimeSelected(sendTimes.get(position), position);
				}
			}
		});
	}

	public interface SelectTimeCallBack{
		void onTimeSelected(TakeAwaySendTimeEntity entity, int position);
	}


	private class TimeSelectAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// A null list yields zero rows.
			return sendTimes == null ? 0 : sendTimes.size();
		}

		@Override
		public Object getItem(int position) {
			return sendTimes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.takeaway_time_listitem, parent, false);
			}
			/**时间*/
			TextView timeTv = (TextView) ViewHolder.findViewCached(convertView,R.id.takeaway_store_time);
			/**天*/
			TextView dayTv = (TextView) ViewHolder.findViewCached(convertView,R.id.takeaway_store_day);

			TakeAwaySendTimeEntity sendTimeEntity = sendTimes.get(position);
			// Cleared first because recycled rows keep their previous day label.
			dayTv.setText(" ");


			// The first row in mode 1 always gets a day label: today when nextDayFlag is 0 and
			// tomorrow otherwise, with its time shown either way.
			if(selectMode == 1 && position == 0){
				if(sendTimes.get(position).nextDayFlag == 0){
					dayTv.setText("今天");
					timeTv.setText(sendTimeEntity.time);
				}else{
					dayTv.setText("明天");
					timeTv.setText(sendTimes.get(position).time);
				}
			}else {
				// For the remaining rows, and for every row outside mode 1, nextDayFlag 0 shows
				// tomorrow and any other flag shows the day after tomorrow. This happens only when
				// day is at least 1 and isNextDayOne holds; otherwise the label stays blank.
				if (sendTimes.get(position).day >= 1 && sendTimes.get(position).isNextDayOne) {
					if (sendTimes.get(position).nextDayFlag == 0) {
						dayTv.setText("明天");
					} else {
						dayTv.setText("后天");
					}
				}
				timeTv.setText(sendTimeEntity.time);
			}

			return convertView;
		}
	}
}
