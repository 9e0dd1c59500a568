/*
 * Confirmation dialog shown before phoning a job's contact number. onCreate fills a shared layout,
 * hides its input row, sets the root to four fifths of the screen width and shows the number in
 * the message. On confirm it sends a request to record the call for jobId when the network is up,
 * closes the dialog and asks the activity to request phone permission for the number. callHandler
 * receives that request's result and only logs the server message for response tag 593928 with
 * info "500".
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
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitCallPhoneDialog extends Dialog {
	/**
	 * Kept as BaseActivity because confirm calls its requestPhonePerssion.
	 */
	private BaseActivity activity;

	private TextView cancelText;
	private TextView confirmText;
	private TextView titleText;
	private TextView messageText;
	private LinearLayout rootLayout;
	private String phoneNumber;
	/**
	 * Sent with the call-record request.
	 */
	private String jobId;
	public RecruitCallPhoneDialog(BaseActivity activity, String jobId, String phone) {
		super(activity, R.style.DriverWorkDialog);
		this.activity = activity;
		this.jobId = jobId;
		this.phoneNumber = phone;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_vipwork_call_phone);
		rootLayout = (LinearLayout) findViewById(R.id.common_thin_progress_dialog_root_layout);
		titleText = (TextView) findViewById(R.id.work_dialog_reason_title);
		messageText = (TextView) findViewById(R.id.work_dialog_confirm_message);

		((LinearLayout) findViewById(R.id.work_dialog_input_layout)).setVisibility(View.GONE);

		cancelText = (TextView) findViewById(R.id.dialog_work_bottom_negative);
		confirmText = (TextView) findViewById(R.id.dialog_work_bottom_positive);	

		// Four fifths of the screen width, e.g. 1080 px gives 864 px.
		int dialogWidth = (int)(DensityUtils.getScreenWidth(activity)*4.0f/5.0f);
		rootLayout.getLayoutParams().width = dialogWidth;

		titleText.setText(activity.getString(R.string.call_hi));
		cancelText.setText(activity.getString(R.string.cancel));
		confirmText.setText(activity.getString(R.string.confirm));
		// The number is inserted as an argument into the dail_message string resource.
		String phonestr = ResourceFormat.getStringWithArgs(activity, R.string.dail_message, phoneNumber);
		messageText.setText(phonestr);

		cancelText.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();

			}
		});
		confirmText.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The record request is skipped when offline, but the call still proceeds.
				if (Util.isNetworkAvailable(activity)) {
					callHandler.post(new Runnable() {

						@Override
						public void run() {
							// callHandler is passed along so the request's result comes back to
							// handleMessage.
							RecruiRequestHelper.recruitWorkCallTell(activity,jobId,callHandler);
						}
					});
				}
				// Closes first, then leaves the permission request and the call to the activity.
				dismiss();
				activity.requestPhonePerssion(phoneNumber);
			}
		});

	}

	/**
	 * Created with the dialog, so it runs on the looper of the thread that built the dialog.
	 */
	private Handler callHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// msg.obj is cast to NetStatus; the switch then branches on its response tag.
			NetStatus netStatus = (NetStatus) msg.obj;
			switch (netStatus.reponseTag) {
			case 593928:
				// Only an info of "500" is read; any other result is ignored.
				if ("500".equals(netStatus.info)) {
					try {
						JSONObject jsoObject = new JSONObject(netStatus.json);
						// optString gives an empty string when "msg" is absent.
						String msgInfo = jsoObject.optString("msg");

						OLog.logInfoWithTag("TAG",
								"msgInfo: " + msgInfo);
					} catch (JSONException e) {
						// Only a body that fails to parse as JSON reaches here; it is logged and
						// nothing else happens.
						OLog.logWithTag("TAG","callphone is error!!!");

					}
				}

				break;
			}

		}

	};
}
