/*
 * Shows a red-packet advertisement with a shop logo, a picture, a title, a description and an
 * hours, minutes and seconds countdown. onAttach reads the planned entity from the arguments, and
 * initWidget fills the views and registers a receiver on the activity. Each broadcast reads the
 * remaining time from the application-wide integerCache and posts message 0 so the handler redraws
 * the countdown. Within the last ten seconds, the first broadcast that claims this id's
 * RedCountTime also posts message 1, which opens the red-packet dialog and the login, share or
 * failure flow behind it. onDestroy unregisters the receiver, clears the images and unbinds the
 * views.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketMainActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.red.RedCountTime;
import com.ralnevio.luzhaitongcheng.data.red.RedPlannedEntity;
import com.ralnevio.luzhaitongcheng.data.red.RedReadEntity;
import com.ralnevio.luzhaitongcheng.enums.CountTimeType;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.dialog.RedPacketDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RedPacketShareDialog;

import java.util.HashMap;

public class RedPacketAdFragment extends BaseFragment{
	@BindView(R.id.red_ad_iv)
	ImageView redAdbgIv;
	@BindView(R.id.red_ad_shop_icon_iv)
	ImageView shopIconIv;
	@BindView(R.id.red_ad_shop_name_tv)
	TextView shopNameTv;
	@BindView(R.id.red_ad_shop_slogan_tv)
	TextView shopSloganTv;
	@BindView(R.id.hourTv)
	TextView hourTv;
	@BindView(R.id.minuteTv)
	TextView minuteTv;
	@BindView(R.id.secondTv)
	TextView secondTv;
	private View mView;
	private Unbinder mUnbinder;

	/**
	 * Registered on the activity in initWidget and unregistered in onDestroy, so the two calls
	 * must stay paired.
	 */
	private ReceiveBroadCast mRedBroadCast;

	private RedPacketDialog dialog;

	private RedPlannedEntity plannedEntity = null;

	/**
	 * Copy of plannedEntity made when the dialog opens; the login callback later uses it for the
	 * points check and both follow-up dialogs.
	 */
	private RedReadEntity planned;

	private final BitmapManager mImageLoader = BitmapManager.getInstance();

	private int mLeft_Hour;
	private int mLeft_min;
	private int mLeft_sec;

	/**
	 * Set back to true by each broadcast; it turns false only when that broadcast claims the
	 * dialog for this packet.
	 */
	private boolean isShowDialog;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 0:
					// Each view is null-checked because unbind clears the fields in onDestroy
					// while messages may still wait in the queue.
					if(secondTv != null){
						// Pads to two digits: 5 shows as "05", while 12 shows as "12".
						if(mLeft_sec > 9){
							secondTv.setText(mLeft_sec+"");
						}else{
							secondTv.setText("0"+mLeft_sec);
						}
					}
					if(minuteTv != null){
						if(mLeft_min > 9){
							minuteTv.setText(mLeft_min+"");
						}else{
							minuteTv.setText("0"+mLeft_min);
						}
					}
					if(hourTv != null){
						if(mLeft_Hour > 9){
							hourTv.setText(mLeft_Hour+"");
						}else{
							hourTv.setText("0"+mLeft_Hour);
						}
					}
					break;
				case 1:
					String id = (String) msg.obj;
					// Removing the countdown entry means later broadcasts find no RedCountTime for
					// this id, so message 1 is not posted again.
					BaseApplication.getInstance().redCountTimes.remove(id);

					planned = new RedReadEntity();
					planned.id = plannedEntity.id;
					planned.actual_count = plannedEntity.actual_count;
					planned.company_id = plannedEntity.company_id;
					planned.description = plannedEntity.description;
					planned.get_flag = plannedEntity.get_flag;
					planned.id = plannedEntity.id;
					planned.left_time = plannedEntity.left_time;
					planned.logo = plannedEntity.logo;
					planned.picture = plannedEntity.picture;
					planned.share_flag = plannedEntity.share_flag;
					planned.title = plannedEntity.title;
					planned.total_count = plannedEntity.total_count;
					planned.total_money = plannedEntity.total_money;
					planned.jifen = plannedEntity.jifen;
					planned.share_title = plannedEntity.share_title;
					planned.share_txt = plannedEntity.share_txt;
					planned.share_url = plannedEntity.share_url;
					planned.share_pic = plannedEntity.share_pic;
					// The dialog is built and shown at most once per fragment instance.
					if (dialog == null){
						dialog = new RedPacketDialog(mActivity, R.style.Custom_Progress,plannedEntity);
						dialog.setListener(new RedPacketDialog.GetSuccedInterface() {
							@Override
							public void onResult(boolean isLogin) {
								// When the dialog reports no login, the activity refreshes its red
								// fragment and the user is sent to log in. The points check runs
								// in the login callback; Integer.parseInt throws
								// NumberFormatException if score is not integer text.
								if (!isLogin){
									((RedPacketMainActivity)mActivity).redFragmentUpdate();
									LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
										@Override
										public void onLogin(LoginBean loginBean) {
											if (planned.jifen <= Integer.parseInt(loginBean.score)){ //登录后判断积分是否足够


												// With enough points a share dialog opens, and a
												// successful share refreshes the activity's red
												// fragment.
												final RedPacketShareDialog shareDialog = new RedPacketShareDialog(mContext,
														R.style.Custom_Progress,planned);
												shareDialog.show();
												shareDialog.setListener(new RedPacketShareDialog.GetSuccedInterface() {
													@Override
													public void onSuccess() {
														((RedPacketMainActivity)mActivity).redFragmentUpdate();
													}
												});
											}else {
												// Without enough points, the four-argument
												// RedPacketDialog constructor is used with 0 as its
												// last argument.
												RedPacketDialog dialogfail = new RedPacketDialog(mContext,
														R.style.Custom_Progress,planned,0);
												dialogfail.show();
											}
										}
									});


								}
							}
						});
						// The dialog is shown only while the activity is not finishing, and any
						// exception from show is ignored.
						try{
							if (!mActivity.isFinishing()){
								dialog.show();
							}
						}catch (Exception ex){

						}
					}
					break;
			}
		}
	};

	public RedPacketAdFragment() {
		// Required empty public constructor
	}

	@Override
	protected View inflaterView(android.view.LayoutInflater layoutInflater, android.view.ViewGroup container, Bundle savedInstanceState) {
		mView = layoutInflater.inflate(R.layout.fragment_red_packet_ad, container, false);
		mUnbinder = ButterKnife.bind(this,mView);
		return mView;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// When no entity arrived, the views keep their layout defaults, but the receiver is still
		// registered.
		if (plannedEntity != null){
			mImageLoader.displayImage(shopIconIv,plannedEntity.logo);
			mImageLoader.displayImage(redAdbgIv,plannedEntity.picture);
			if (!TextUtils.isEmpty(plannedEntity.title)){
				shopNameTv.setText(plannedEntity.title);
			}
			if (!TextUtils.isEmpty(plannedEntity.description)){
				shopSloganTv.setText(plannedEntity.description);
			}

		}

		mRedBroadCast = new ReceiveBroadCast();
		IntentFilter filter=new IntentFilter();
		filter.addAction("chance.app.count.time.broadcast");
		mActivity.registerReceiver(mRedBroadCast, filter);
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (getArguments() != null) {
			plannedEntity = (RedPlannedEntity) getArguments().getSerializable("planned");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mActivity.unregisterReceiver(mRedBroadCast);
		// Both image views are tagged with layout_loading set to true, and their bitmaps are
		// cleared, before the bindings are released.
		redAdbgIv.setTag(R.id.layout_loading,true);
		shopIconIv.setTag(R.id.layout_loading,true);
		redAdbgIv.setImageBitmap(null);
		shopIconIv.setImageBitmap(null);
		mUnbinder.unbind();
	}

	public class ReceiveBroadCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			isShowDialog = true;

			HashMap< String,Integer> map = BaseApplication.getInstance().integerCache;
			// Builds the key with Util.joinWithUnderscore from the REDPACKET label and the entity
			// id; the same key reads integerCache and redCountTimes and travels to message 1.
			String id = Util.joinWithUnderscore(CountTimeType.REDPACKET.getLabel(),plannedEntity.id);
			if (map.containsKey(id)){
				int leftTime =  map.get(id);

				// DateUtil splits the cached remaining time into hour, minute and second parts for
				// display.
				mLeft_Hour = DateUtil.toHours(leftTime);
				mLeft_min = DateUtil.minutesPart(leftTime);
				mLeft_sec = DateUtil.secondsOfHour(leftTime);

				HashMap<String, RedCountTime> redmap = BaseApplication.getInstance().redCountTimes;
				// Hours and minutes at 0 with seconds from 0 to 10 mark the final window, and only
				// then can the dialog be triggered.
				if (mLeft_Hour == 0 && mLeft_min == 0 && mLeft_sec <= 10  && redmap != null){


					RedCountTime redCountTime = redmap.get(id);
					// The first broadcast to find the entry unshown marks it as shown, so later
					// broadcasts in the window skip it.
					if((redCountTime != null) && redCountTime.id.equals(id) && !redCountTime.isRedShow){
						isShowDialog = false;
						redCountTime.isRedShow = true;
					}

					if (!isShowDialog){
						Message message = mHandler.obtainMessage();
						message.what = 1;
						message.obj = id;
						mHandler.sendMessage(message);
					}
				}
			}else{
				// With no cached time the display reads 00:00:00.
				mLeft_Hour = 0;
				mLeft_min = 0;
				mLeft_sec = 0;
			}

			// Posted after any message 1, so the handler opens the dialog before it redraws the
			// countdown.
			mHandler.sendEmptyMessage(0);
		}
	}
}
