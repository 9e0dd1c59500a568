/*
 * Asks the user to confirm a call to a yellow-page entry's telephone number. Confirming dismisses
 * the dialog, passes the number to the activity's requestPhonePerssion, and saves the entry to
 * call history. When the network is available and a user is stored, it also reports the call
 * through YellowPageRequestHelper. The helper is given this dialog's handler, which logs the
 * server's msg only for tag 4356 with info 500.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.YellowPageCallHistoryDB;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.YellowPageRequestHelper;
import com.ralnevio.luzhaitongcheng.data.yellowpage.YellowPageBean;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class YellowPageCallPhoneDialog extends Dialog {
	private LinearLayout rootLayout;
	private TextView titleTv;
	private TextView messageTv;
	private TextView cancelTv;
	private TextView callTv;
	private BaseActivity activity;
	private YellowPageBean pageBean;

	/**
	 * Created without a Looper argument, so it runs on the looper of the thread that builds the
	 * dialog. It runs the posted runnable and also receives messages from the helper.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message is cast to NetStatus from obj, and tags other than 4356 are ignored. A
			// body that is not valid JSON only logs an error.
			NetStatus status = (NetStatus) msg.obj;
			switch (status.reponseTag){
				case 4356:
					if("500".equals(status.info)){
						try {
							JSONObject object = new JSONObject(status.json);
							String msgInfo = object.optString("msg");
							OLog.logWithTag("TAG","msgInfo: "+msgInfo);
						} catch (JSONException e) {
							OLog.logErrorWithTag("TAG","callphone is error!!!");
						}
					}

					break;
			}
		}
	};


	public YellowPageCallPhoneDialog(BaseActivity activity, YellowPageBean pageBean) {
		super(activity, R.style.my_dialog_new);
		this.activity = activity;
		this.pageBean = pageBean;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yellow_page_call_dialog_layout);

		rootLayout = (LinearLayout) findViewById(2131691121); //主界面布局
		titleTv = (TextView) findViewById(R.id.title_text); //标题
		messageTv = (TextView) findViewById(R.id.message_text); //内容
		cancelTv = (TextView) findViewById(R.id.cancel_delete_tv); //取消
		callTv = (TextView) findViewById(R.id.confirm_delete_tv); //拨打电话

		//设置dialog大小
		int width = (int) (DensityUtils.getScreenWidth(activity) * 4.0f / 5.0f);
		rootLayout.getLayoutParams().width = width;
		LinearLayout leftLayout = (LinearLayout) findViewById(R.id.left_linearlayout);
		leftLayout.setVisibility(View.GONE);
		titleTv.setText(activity.getString(R.string.make_call));
		cancelTv.setText(activity.getString(R.string.cancel));
		callTv.setText(activity.getString(R.string.call));
		// The message is a string resource formatted with the entry's telephone number.
		String message = ResourceFormat.getStringWithArgs(activity, R.string.take_away_call_phone_send_number, pageBean.getTelephone());

		messageTv.setText(message);
		cancelTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YellowPageCallPhoneDialog.this.dismiss();
			}
		});
		callTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				YellowPageCallPhoneDialog.this.dismiss();
				activity.requestPhonePerssion(pageBean.getTelephone());
				// The call history is saved whatever the network state; only the server call count
				// needs a connection.
				YellowPageCallHistoryDB.getInstance(activity).saveOrUpdate(pageBean);
				if (Util.isNetworkAvailable(activity)){
					// Posting moves the user lookup and request onto the handler's queue, where
					// they run after the current click handling returns.
					handler.post(new Runnable() {
						@Override
						public void run() {
							LoginBean user = (LoginBean) BaseApplication.getInstance().getUserPreference(BaseApplication.getInstance()).readObject("APP_USER_KEY");
							// Without a user stored under APP_USER_KEY, the call is not reported.
							if (user != null){
								YellowPageRequestHelper.setCallCount(activity, user.id,""+pageBean.getShopid(),handler);
							}
						}
					});
				}
			}
		});
	}

}
