/*
 * Lets the user pick a delivery time from a list. The caller passes the time entries, a mode and
 * the shop, then registers a SelectTimeCallBack. onCreate sizes the dialog to three quarters of
 * the screen width and two thirds of its height and attaches the inner adapter. The adapter and
 * the click listener both index the shared sendTimes list, so a row position is also a list index.
 * A tap only reports the entry and its position to the callback; the dialog does not dismiss
 * itself.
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
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ViewHolder;

import java.util.List;

public class TakeAwaySendTimeDialog extends Dialog {
	private LinearLayout rootLayout;
	private ListView listView;

	private TakeAwayOutShopBean shopBean;
	private SelectTimeCallBack callBack;
	private TimeSelectAdapter adapter;
	private Context context;
	private int selectMode = 0;
	private List<TakeAwaySendTimeEntity> sendTimes;


	public TakeAwaySendTimeDialog(Context context, List<TakeAwaySendTimeEntity> mTimes, int selectMode, TakeAwayOutShopBean takeAwayStoreBean) {
		super(context, R.style.my_dialog_new);
		this.context = context;
		this.selectMode = selectMode;
		this.sendTimes = mTimes;
		this.shopBean = takeAwayStoreBean;
	}

	/**
	 * The click handler reads this field at tap time, so it may be set before or after show; with
	 * none set, taps are ignored.
	 */
	public void setCallBack(SelectTimeCallBack callBack) {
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
		// The float results are truncated to int: a 1080x1920 display gives an 810px wide, 1280px
		// high root, and the list takes the same width.
		int newWidth = (int)(3.0f * (float) width / 4.0f);
		int newHeight = (int) (2.0f * (float) height / 3.0f);
		rootLayout.getLayoutParams().width = newWidth;
		rootLayout.getLayoutParams().height = newHeight;
		listView.getLayoutParams().width = newWidth;

		adapter = new TimeSelectAdapter();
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
			// A null list shows no rows instead of failing.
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
			// Recycled rows keep their old texts, so every branch below sets the time, day and fee
			// again; otherwise a previous row's values could show through.
			if(convertView == null){
				convertView = LayoutInflater.from(context).inflate(R.layout.takeaway_time_listitem, parent, false);
			}
			/**时间*/
			TextView timeTv = (TextView) ViewHolder.findViewCached(convertView,R.id.takeaway_store_time);
			/**天*/
			TextView dayTv = (TextView) ViewHolder.findViewCached(convertView,R.id.takeaway_store_day);
			/**运费*/
			TextView feeTv = (TextView) ViewHolder.findViewCached(convertView,R.id.takeaway_store_fee);

			TakeAwaySendTimeEntity sendTimeEntity = sendTimes.get(position);
			// The day label is blanked first and is filled only for the next-day cases below.
			dayTv.setText(" ");


			/**立即送出*/
			if(selectMode == 1 && position == 0){
				// In mode 1 the first row is the immediate option. When nextDayFlag is 0 it reads
				// as send now with the estimated arrival time and no fee. Any other flag turns it
				// into tomorrow's slot with its time and fee.
				if(sendTimes.get(position).nextDayFlag == 0){
					timeTv.setText("立即送出" + "(预计" + sendTimeEntity.time + "送达)");
					feeTv.setText(" ");
				}else{
					dayTv.setText("明天");
					timeTv.setText(sendTimes.get(position).time);
					// The fee is concatenated into a string, passed through trimTrailingZero, and
					// followed by the yuan unit from MoneysymbolUtils.
					feeTv.setText("运费" + MathExtendUtil.trimTrailingZero("" + sendTimeEntity.fee) + MoneysymbolUtils.getYuanUnit());
				}
			}else {
				// Other rows get a day label only when day is at least 1 and isNextDayOne is set:
				// tomorrow for nextDayFlag 0 and the day after tomorrow for any other flag.
				// Otherwise the label stays blank.
				if (sendTimes.get(position).day >= 1 && sendTimes.get(position).isNextDayOne) {
					if (sendTimes.get(position).nextDayFlag == 0) {
						dayTv.setText("明天");
					} else {
						dayTv.setText("后天");
					}
				}
				timeTv.setText(sendTimeEntity.time);
				feeTv.setText("运费" + MathExtendUtil.trimTrailingZero("" + sendTimeEntity.fee) + MoneysymbolUtils.getYuanUnit());
			}

			return convertView;
		}
	}
}
