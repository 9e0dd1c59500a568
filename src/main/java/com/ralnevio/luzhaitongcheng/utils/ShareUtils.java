/*
 * Wraps the ShareSDK one-key share dialog and third-party login behind a lazily created singleton.
 * shareWithCallback fills an OnekeyShare from a ShareObj and shows toasts for cancel, completion
 * and error. On completion it may report the share through CommonRequestHelper.share, whose result
 * reaches resultHandler to show the points and experience earned. thirdPartyLogin reuses a
 * still-valid authorization or starts a new one, and in both paths turns the platform's stored
 * profile into ThridLoginData for the caller.
 */
package com.ralnevio.luzhaitongcheng.utils;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.ThridLoginData;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.mob.MobSDK;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareUtils {
	/**
	 * Created on the first getInstance call. getInstance is synchronized, so two concurrent first
	 * calls still create only one instance.
	 */
	private static ShareUtils instance;
	private WeakReference<BaseActivity> activityRef;
	
	private ShareUtils() {
	}
	
	public static synchronized ShareUtils getInstance() {
		if (instance == null)
			instance = new ShareUtils();
		return instance;
	}
	
	/**
	 * Shares with no callback and with server reporting switched on.
	 */
	public void share(BaseActivity activity, final ShareObj shareObj) {
		shareWithCallback(activity, shareObj, null, true);
	}
	
	public void shareWithCallback(final BaseActivity activity, final ShareObj shareObj, final ShareCallBack callback, final boolean reportToServer) {
		// A missing user id is filled from the logged-in user so the server report carries one.
		// This changes the caller's ShareObj.
		if (StringUtils.isNullOrEmpty(shareObj.getUserId())) {
			shareObj.setUserId(BaseApplication.getInstance().getLoginUserId());
		}
		// Kept weakly on the shared instance, so report results show their toasts on the
		// activity passed most recently, or as an application toast once it is gone.
		this.activityRef = new WeakReference<BaseActivity>(activity);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		oks.setTitle(shareObj.getTitle());
		oks.setTitleUrl(shareObj.getShareUrl());
		oks.setText(shareObj.getContent());
		oks.setUrl(shareObj.getShareUrl());
		if (StringUtils.isNullOrEmpty(shareObj.getContent()))
			oks.setComment(activity.getResources().getString(R.string.default_share_content));
		else
			oks.setComment(shareObj.getContent());
		// A null or empty image URL falls back to the logo from the app's about data, or to null
		// when that data is absent.
		if (shareObj.getImgUrl() != null && shareObj.getImgUrl().length() > 0) {
			oks.setImageUrl(shareObj.getImgUrl());
		} else {
			oks.setImageUrl(BaseApplication.getInstance().getHomeResult().getAbout() != null ? BaseApplication.getInstance().getHomeResult().getAbout().getLogoImageUrl() : null);
		}
		// 分享结果回调
		oks.setCallback(new PlatformActionListener() {
			// 取消
			@Override
			public void onCancel(Platform platform, int i) {
				ToastUtils.showShortToastText(activity, activity.getString(R.string.cancel_share));
			}
			
			// 完成
			@Override
			public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
				ToastUtils.showShortToastText(activity, activity.getString(R.string.complete_share));
				if (callback != null)
					callback.onSuccess();
				// The completion toast and callback run for every platform, but server reporting
				// is skipped for WechatFavorite or when reportToServer is false.
				if (platform.getName().equals(WechatFavorite.NAME) || !reportToServer)
					return;
				// The report result arrives later as a message on resultHandler, which finds the
				// activity through activityRef rather than this closure.
				CommonRequestHelper.share(activity, shareObj.getUserId(), shareObj.getShareType(), shareObj.getShareId(), resultHandler);
			}
			
			// 错误
			@Override
			public void onError(Platform platform, int i, Throwable throwable) {
				ToastUtils.showShortToastText(activity, activity.getString(R.string.error_share));
			}
		});
		oks.setPlatform(shareObj.getPlatform());
		oks.setSilent(true);
		oks.show(activity);
	}
	
	// 定义一个Handler
	private Handler resultHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					BaseActivity activity = activityRef != null ? activityRef.get() : null;
					NetStatus status = (NetStatus) msg.obj;
					// An info of "500" is handled as the reward case. The json field holds an
					// object whose msg string is itself JSON that carries add_jifen and
					// add_empiric.
					if ("500".equals(status.info)) {
						JSONObject jsonObject = null;
						try {
							jsonObject = new JSONObject(status.json);
							String msg2 = jsonObject.optString("msg");
							jsonObject = new JSONObject(msg2);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Example: add_jifen 5 and add_empiric 0 give "分享成功,获得5" followed by the
						// points name from ConfigTypeUtils. A count that is zero or missing adds
						// nothing.
						int add_jifen = jsonObject.optInt("add_jifen");
						int add_empiric = jsonObject.optInt("add_empiric");
						StringBuilder tips = new StringBuilder();
						tips.append("分享成功");
						if (add_jifen > 0) {
							tips.append(",获得").append(add_jifen).append(ConfigTypeUtils.getJifenName());
						}
						if (add_empiric > 0) {
							tips.append(",获得").append(add_empiric).append("经验");
						}
						ToastUtils.showShortToastText(activity, tips.toString());
					} else {
						ToastUtils.showShortToastText(activity, status.object.toString());
					}
					break;
			}
		}
	};
	
	/**
	 * Initialises MobSDK with the application context on every call, before looking up the
	 * platform by its SDK name.
	 */
	public void thirdPartyLogin(String platformStr, final ThridLoginCallBack callback) {
		MobSDK.init(BaseApplication.getInstance().getApplicationContext());
		final String platformName = platformStr;
		final Platform loginPlatform = ShareSDK.getPlatform(platformName);
		// When authorization is still valid, the profile is read straight from the platform's
		// PlatformDb and no login UI is shown.
		if (loginPlatform.isAuthValid()) {
			if (callback != null) {
				String oName = null;
				// Only the Wechat and QQ names map to an outype string ("weixin" or "qq"). Any
				// other platform leaves outype null.
				if (Wechat.NAME.equals(platformName)) {
					oName = "weixin";
				} else if (QQ.NAME.equals(platformName)) {
					oName = "qq";
				}
				PlatformDb platDb = loginPlatform.getDb();
				ThridLoginData thridLoginData = new ThridLoginData();
				thridLoginData.setOheadimg(platDb.getUserIcon());
				thridLoginData.setOnickname(platDb.getUserName());
				int temp = 0;
				// Gender text 男 maps to 0, 女 maps to 1, and anything else, including null, maps to
				// 2.
				if ("男".equals(platDb.getUserGender())) {
					temp = 0;
				} else if ("女".equals(platDb.getUserGender())) {
					temp = 1;
				} else {
					temp = 2;
				}
				thridLoginData.setOsex(temp);
				thridLoginData.setOuid(platDb.getUserId());
				thridLoginData.setOunionid(platDb.get("unionid"));
				thridLoginData.setOutype(oName);
				callback.onLoginSuccess(thridLoginData);
			}
		} else {
			loginPlatform.SSOSetting(false);
			// 设置授权监听器
			loginPlatform.setPlatformActionListener(new PlatformActionListener() {
				@Override
				public void onCancel(Platform platform, int arg1) {
					if (callback != null)
						callback.onLoginFailure(null);
				}
				
				@Override
				public void onComplete(Platform platform, int arg1, HashMap<String, Object> res) {
					if (callback != null) {
						String oName = null;
						if (Wechat.NAME.equals(platformName)) {
							oName = "weixin";
						} else if (QQ.NAME.equals(platformName)) {
							oName = "qq";
						}
						// Performs the same profile conversion as the already-authorized branch,
						// applied to the platform that the SDK passes back.
						PlatformDb platDb = platform.getDb();
						ThridLoginData thridLoginData = new ThridLoginData();
						thridLoginData.setOheadimg(platDb.getUserIcon());
						thridLoginData.setOnickname(platDb.getUserName());
						int temp = 0;
						if ("男".equals(platDb.getUserGender())) {
							temp = 0;
						} else if ("女".equals(platDb.getUserGender())) {
							temp = 1;
						} else {
							temp = 2;
						}
						thridLoginData.setOsex(temp);
						thridLoginData.setOuid(platDb.getUserId());
						thridLoginData.setOunionid(platDb.get("unionid"));
						thridLoginData.setOutype(oName);
						callback.onLoginSuccess(thridLoginData);
					}
				}
				
				@Override
				public void onError(Platform platform, int arg1, Throwable arg2) {
					// The stored account is removed on error, so a later call goes through
					// authorization again.
					platform.removeAccount(true);
					if (callback != null)
						callback.onLoginFailure(null);
				}
			});
			// 要求用户打开启客户端
			loginPlatform.showUser(null);
		}
	}
	
	/**
	 * Always returns true. An account is removed only when its authorization is still valid.
	 */
	public boolean removeAuthorization(String platformString) {
		MobSDK.init(BaseApplication.getInstance().getApplicationContext());
		final String platformName = platformString;
		final Platform qq = ShareSDK.getPlatform(platformName);
		if (qq.isAuthValid()) {
			qq.removeAccount(true);
		}
		return true;
	}
	
	public interface ShareCallBack {
		void onSuccess();
	}
	
	public interface ThridLoginCallBack {
		void onLoginSuccess(ThridLoginData thridLoginData);
		
		void onLoginFailure(String msg);
	}
	
}
