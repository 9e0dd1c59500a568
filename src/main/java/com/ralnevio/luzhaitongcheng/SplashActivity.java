/*
 * Runs the launch screen: it shows a bundled splash image, fetches home and system data (or uses
 * the cached copy when offline), restores or refreshes the user session, may fetch a skin package,
 * and can show a cached start-up ad with a skip countdown before opening MainActivity. Control
 * runs from initWidget to startLoadData, then through the network reply in dispatchNetResponse to
 * initThemeData and downZip, which hand on to loadAdView, whose paths lead to jumpTo. The flags
 * isgo and isclose are shared by the countdown, the skip button, the ad click and the back key, so
 * the main screen is not opened twice or after the user backs out.
 */
package com.ralnevio.luzhaitongcheng;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.cache.MemoryCache;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.NetUtil;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.MessageSettingBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.helper.RemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppStartedAdEntity;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.skin.SkinEntity;
import com.ralnevio.luzhaitongcheng.data.skin.SkinParamsEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.service.RegistJPushTagService;
import com.ralnevio.luzhaitongcheng.utils.DownLoadFileTask;
import com.ralnevio.luzhaitongcheng.utils.ShareUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinSharePreferenceUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

/**
 * 程序的启动view 防止重新启动加载
 */
public class SplashActivity extends BaseActivity {

	@BindView(R.id.splash_img)ImageView mSplash;
	@BindView(R.id.overtv)TextView overBtn;

	private LoginBean mLoginBean;
	private String mUserName;
	private Bitmap splashBitmap;
	private Animation anim;
	private boolean iShowguide;
	private Unbinder mUnbinder;
	private String mPassword;
	private boolean ismonitor;
	/**
	 * Seconds shown on the skip button, lowered once per second by the countdown in loadAdView.
	 */
	private int time = 3;
	private Runnable taskRuanable;
	/**
	 * Set once the move to the main screen has begun; the countdown and overStep both check it, so
	 * they do not both call jumpTo.
	 */
	private boolean isgo;
	/**
	 * Set by the back key; jumpTo then finishes without starting MainActivity.
	 */
	private boolean isclose;
	BroadcastReceiver batteryLevelReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Unregistering at once means only the first delivery is handled; the battery-changed
			// broadcast is sticky, so that delivery normally comes right after registration.
			context.unregisterReceiver(this);
			int curVolt = intent.getIntExtra("voltage", 99999);
			int curtemp = intent.getIntExtra("temperature", 99999);
			int level = intent.getIntExtra("level", 0);

			if (curVolt == 0 && curtemp == 0 || curVolt == 10000 && curtemp == 0) {
				ismonitor = true;
			} else {
				if (isEmulator()) {
					ismonitor = true;
				}
			}
			ismonitor = false;
		}
	};

	/**
	 * Returns true when no installed activity can handle a dial intent; the tel URI only gives the
	 * intent something to resolve against.
	 */
	public boolean isEmulator() {
		Intent it = new Intent();
		it.setData(Uri.parse("tel:123456"));
		it.setAction(Intent.ACTION_DIAL);
		return it.resolveActivity(mContext.getPackageManager()) == null ? true : false;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.ac_splash);
		mUnbinder = ButterKnife.bind(this);
		// Screen size goes into static application fields for use by other screens.
		BaseApplication.screenHeight = DensityUtils.getScreenHeight(mActivity);
		BaseApplication.screenWidth = DensityUtils.getScreenWidth(mActivity);

		MobclickAgent.openActivityDurationTrack(false);
		String baseCode = BaseApplication.getInstance().getSystemInfo();
		// Defaults to true when nothing is stored under the system-info code plus the first-open
		// suffix.
		iShowguide = mSplashPreference.getBoolean(baseCode + "_first_open", true);
		// This variant only starts the push tag service and leaves the stored message settings
		// untouched.
		startRegitserJpushTagService();
	}

	@Override
	public void initWidget() {
		// splashBitmap is decoded in initData, so that must run before this method or the view is
		// given a null bitmap.
		mSplash.setImageBitmap(splashBitmap);
		overBtn.setVisibility(View.GONE);
		startLoadData();
	}

	@Override
	public void initData() {
		MemoryCache.put("CACHE_NO_NET_ISCANCEL", false);
		// The province list is loaded on a background thread at each launch.
		new LoaderAddressAsy().execute();
		mLoginBean = mUserPreference.readObject("APP_USER_KEY");
		mUserName = mUserPreference.getStringValue("APP_USER_NAME_KEY");
		mPassword = mUserPreference.getStringValue("APP_USER_PASSWORD_KEY");
		// Decoded here and recycled in onDestroy, so this activity owns the bitmap.
		splashBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.splash);
	}

	private void batteryLevel() {
		IntentFilter batteryLevelFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// The receiver unregisters itself in its first callback, so no unregister is needed
		// elsewhere.
		registerReceiver(batteryLevelReceiver, batteryLevelFilter);
	}

	@OnClick(R.id.overtv)
	@Override
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.overBtn:
				overStep(null);
				break;
		}

	}

	private void startLoadData() {
		// Posted to the main-loop handler, so the work runs after the current pass rather than
		// inside initWidget.
		mMainLoopHandler.post(new Runnable() {
			@Override
			public void run() {
				// Offline: the cached home data lets the app go on to the ad; with no cache the
				// screen closes.
				if (!NetUtil.isNetworkAvailable(SplashActivity.this)) {
					HomeResultBean HomeResultBean = mPlateformPreference.readObject("APP_PLATEFORM_HOME_INDEX_KEY_NEW3");
					if (HomeResultBean != null) {
						mAppcation.setHomeResult(HomeResultBean);
						loadAdView();
					} else {
						ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
						finish();
					}
				} else {
					String username = "";
					if (mLoginBean != null &&  !StringUtils.isBlankString(mLoginBean.id)){
						// Sessions older than 90 days (1000 × 60 × 60 × 24 × 90 = 7,776,000,000
						// ms, beyond int range, hence the long literals) are dropped; a logintime
						// of 0 or less never counts as expired.
						long d = System.currentTimeMillis() - mLoginBean.logintime;
						OLog.logInfo("登录时间=" + mLoginBean.logintime);
						if (mLoginBean.logintime>0 && d > 1000l * 60l * 60l * 24l * 90l){
							OLog.logInfo("过期了");
							mUserPreference.clearUserSession();
							mAppcation.setLoginUser(null);
							mAppcation.setTakeAwayAddress((TakeAwayAddressBean) null);
							ShareUtils.getInstance().removeAuthorization(Wechat.NAME);
							ShareUtils.getInstance().removeAuthorization(QQ.NAME);
							UserRemoteRequestHelper.logOut(SplashActivity.this, mLoginBean.id);
							mLoginBean = null;
						}else{
							username = mLoginBean.id;
						}
					}
					// An expired session has nulled mLoginBean above, so it sends an empty user
					// name here.
					String password = "";
					if (mLoginBean != null && !StringUtils.isBlankString(mLoginBean.userpass)){
						password = mLoginBean.userpass;
					}
					OLog.logInfo(username);
					String entityId = null;
					AppStartedAdEntity adEntity = mPlateformPreference.readObject("APP_PLATEFORM_HOME_INDEX_STARTAD_KEY");
					if (adEntity != null && !StringUtils.isNullOrEmpty(mSplashPreference.getStringWithDefault(adEntity.getPicture(), null))) {
						//如果广告数据和广告图片已经存在，逻辑就继续进行下去
						entityId = adEntity.getId();
					}
					// A stored session password is sent as is; otherwise the separately stored
					// plain password is MD5-hashed, and with neither the request carries null.
					if (!StringUtils.isNullOrEmpty(password)) {
						RemoteRequestHelper.getSystemInfo(SplashActivity.this, entityId, username, mLoginBean.userpass,
								DensityUtils.getScreenWidth(mContext), DensityUtils.getScreenHeight(mContext));
					} else {
						String pass = null;
						if (!StringUtils.isNullOrEmpty(mPassword)) {
							pass = Util.md5(mPassword);
						}
						RemoteRequestHelper.getSystemInfo(SplashActivity.this, entityId, username, pass,
								DensityUtils.getScreenWidth(mContext), DensityUtils.getScreenHeight(mContext));
					}
				}
			}
		});
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		switch (responseTag) {
			case 3://首页应用信息
				if ("500".equals(status)) {           //成功
					if (responseData != null) {
						HomeResultBean HomeResultBean = (HomeResultBean) responseData;
						mAppcation.setHomeResult(HomeResultBean);
						// This cache feeds the offline path in startLoadData and the -1 branch
						// below.
						mPlateformPreference.saveObject(HomeResultBean, "APP_PLATEFORM_HOME_INDEX_KEY_NEW3");//平台的数据缓存
						isHasLoginBean(HomeResultBean);
						// A start ad with a picture is cached and its image downloaded; loadAdView
						// shows it only once onFileSaved has stored the marker under the picture
						// URL.
						if (HomeResultBean.getmStartAd() != null && !StringUtils.isNullOrEmpty(HomeResultBean.getmStartAd().getPicture())) {
							mPlateformPreference.saveObject(HomeResultBean.getmStartAd(), "APP_PLATEFORM_HOME_INDEX_STARTAD_KEY");
							mSplash.setTag(R.id.glide_tag,null);
							int splashImgHeight = DensityUtils.getDisplayMetrics(this).heightPixels;
							int splashImgWidth = DensityUtils.getDisplayMetrics(this).widthPixels;
							BitmapManager.getInstance().download(HomeResultBean.getmStartAd().getPicture(),splashImgWidth,splashImgHeight, new BitmapCallBack() {
								@Override
								public void onFileSaved(File file,String url) {
									//将图片的地址以自身为键存储
									mSplashPreference.putValue(url, url);
								}
								@Override
								public void onFailure(Exception e) {
									super.onFailure(e);
								}
							});
						} else {
							// With no current ad the cached record is removed, so loadAdView goes
							// straight to jumpTo.
							mPlateformPreference.removeValue("APP_PLATEFORM_HOME_INDEX_STARTAD_KEY");
						}
							initThemeData(HomeResultBean.getSkinEntity());
					}
				} else if ("-1".equals(status)) {
					// Only the cached home data and theme are restored here; no login handling
					// runs in this branch.
					ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
					HomeResultBean HomeResultBean = mPlateformPreference.readObject("APP_PLATEFORM_HOME_INDEX_KEY_NEW3");
					if (HomeResultBean != null) {
						mAppcation.setHomeResult(HomeResultBean);
							initThemeData(HomeResultBean.getSkinEntity());
					} else {
						finish();
					}
				} else {
					// Any other status shows the server message and closes the launch screen.
					Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
					finish();
				}
				break;
			//登录
			case 1281:
				cancelProgressDialog();
				if (status.equals("500")) {
					loginSuccess((LoginBean) responseData);
				} else if (status.equals("501")) {
					//设置IM未登录状态
					MobclickAgent.onProfileSignOff();
					// A 501 login reply tears the session down: IM logout if the IM was used
					// before, server logout, then the local session and the WeChat and QQ
					// authorisations are cleared.
					if (EaseHelper.getInstance().hasLoggedInBefore()) {
						EaseHelper.getInstance().logout2(false, null);
					}
					LoginBean loginUser = BaseApplication.getInstance().getLoginUser();
					if (loginUser != null) {
						UserRemoteRequestHelper.logOut(this,loginUser.id);
					}
					mUserPreference.clearUserSession();
					mAppcation.setLoginUser(null);
					ShareUtils.getInstance().removeAuthorization(Wechat.NAME);
					ShareUtils.getInstance().removeAuthorization(QQ.NAME);
				}
				break;
		}
	}

	/**
	 * A member with an id in the reply counts as logged in; failing that, stored name and password
	 * start a fresh login; otherwise the IM and local session are cleared. A null reply changes
	 * nothing.
	 */
	private void isHasLoginBean(HomeResultBean mHomeResultBean) {
		if (mHomeResultBean != null) {
			LoginBean member = mHomeResultBean.getMember();
			if (member != null && !StringUtils.isNullOrEmpty(member.id)) {
				loginSuccess(member);
			} else {
				if (!StringUtils.isBlankString(mUserName) && !StringUtils.isBlankString(mPassword)) {
					autoLogin();
				} else {
					//设置IM未登录状态
					MobclickAgent.onProfileSignOff();
					if (EaseHelper.getInstance().hasLoggedInBefore()) {
						EaseHelper.getInstance().logout2(false, null);
					}
					mUserPreference.clearUserSession();
					mAppcation.setLoginUser(null);
				}
			}
		}
	}

	private void autoLogin() {
		// Repeats the caller's check, so the method does nothing unless both stored values are
		// present.
		if (!StringUtils.isBlankString(mUserName) && !StringUtils.isBlankString(mPassword)) {
			UserRemoteRequestHelper.login(this, mUserName, mPassword, false);
		}
	}

	/**
	 * Stores the user with a fresh logintime (restarting the 90-day check in startLoadData),
	 * refreshes push settings, records analytics, saves the chat profile and may log into the IM
	 * server.
	 */
	private void loginSuccess(LoginBean mLoginBean) {
		if (mLoginBean!=null) {
			Intent intent = new Intent();
			// Local receivers for this action learn that the login state changed.
			intent.setAction("csl.loginchangstate.broadcast");
			//发送 一个无序广播
			LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
			this.mLoginBean = mLoginBean;
		}
		startRegitserJpushTagService(mLoginBean);
		mLoginBean.logintime = System.currentTimeMillis();
		mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
		mAppcation.setLoginUser(mLoginBean);
		// The plain name and password read in initData are written back unchanged.
		mUserPreference.putValue("APP_USER_NAME_KEY", mUserName);
		mUserPreference.putValue("APP_USER_PASSWORD_KEY", mPassword);
		MobclickAgent.onProfileSignIn(mLoginBean.id);
		ChatUser chatUser = new ChatUser();
		chatUser.setUserid(mLoginBean.hxuname);
		chatUser.setUsername(mLoginBean.id);
		// Nickname and head image come from the field, which equals the parameter whenever the
		// parameter was non-null.
		chatUser.setNickname(this.mLoginBean.nickname);
		chatUser.setHead(this.mLoginBean.headimage);
		ChatUserDB.getInstance(getApplicationContext()).saveOrUpdate(chatUser);
		PreferenceUtils message=new PreferenceUtils(mContext,"APP_SPLASH_INFO");
		// Stored message count for this user in the splash preferences.
		int net_count=message.getMsgCount(mLoginBean.id);
		// IM login needs both IM credentials plus at least one of: stored count above zero,
		// offline count above zero, or off_msg equal to 1.
		if (!StringUtils.isNullOrEmpty(mLoginBean.hxupass)&&!StringUtils.isNullOrEmpty(mLoginBean.hxuname)&&(net_count>0||mLoginBean.off_cnt>0||mLoginBean.off_msg==1)) {
			EMCallBack callBack = new EMCallBack() {//回调
				@Override
				public void onSuccess() {
					// Groups and conversations are loaded into memory only after the IM login
					// succeeds.
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
					OLog.logMessage("登录聊天服务器成功！");
				}

				@Override
				public void onProgress(int progress, String status) {
				}

				@Override
				public void onError(int code, String message) {
					//聊天服务器登录错误
					OLog.logMessage("登录聊天服务器失败=" + message);
					//如果是用户不存在 才执行创建用户
					if (code == EMError.USER_NOT_FOUND) {
						UserRemoteRequestHelper.createhxuser(mContext,SplashActivity.this.mLoginBean.id,new Handler());
					}
				}
			};
			EMClient.getInstance().login(mLoginBean.hxuname, mLoginBean.hxupass, callBack);
		}
	}

	private void loadAdView() {
		long lastSecond = System.currentTimeMillis() / 1000;
		// The ad is shown only when both the cached ad record and its image marker exist; every
		// other case jumps straight on.
		if(mPlateformPreference.readObject("APP_PLATEFORM_HOME_INDEX_STARTAD_KEY") != null){
			final AppStartedAdEntity ad = mPlateformPreference.readObject("APP_PLATEFORM_HOME_INDEX_STARTAD_KEY");
			String imagePath = mSplashPreference.getStringWithDefault(ad.getPicture(), null);
			if (!StringUtils.isNullOrEmpty(imagePath)) {
				int splashImgHeight = DensityUtils.getDisplayMetrics(this).heightPixels;
				int splashImgWidth = DensityUtils.getDisplayMetrics(this).widthPixels;
				// The current splash drawable serves as placeholder and error image, so the
				// bundled splash stays visible while the ad loads.
				BitmapManager.getInstance().displayImage(this,mSplash,null,ad.getPicture(),mSplash.getDrawable(),mSplash.getDrawable(),splashImgWidth,splashImgHeight,new BitmapCallBack(){
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(Bitmap bitmap) {
						super.onSuccess(bitmap);
						// A click on the ad only acts when the ad has a mapping, which is passed
						// on to MainActivity.
						mSplash.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(ad.getMapping() != null)
									overStep(ad.getMapping());
							}
						});
						overBtn.setVisibility(View.VISIBLE);
						update(time);
						// Trace from time = 3: the button shows 3s, after one second 2s and a
						// repost, after two seconds 1s and the jump. The runnable is kept so
						// overStep and onDestroy can cancel it.
						mMainLoopHandler.postDelayed(taskRuanable = new Runnable() {
							@Override
							public void run() {
								time--;
								update(time);
								if (time<=1){
									if (!isgo){
										isgo=true;
										jumpTo(null);
									}
								}else {
									mMainLoopHandler.postDelayed(this,1000);
								}
							}
						},1000);
					}

					@Override
					public void onFailure(Exception e) {
						super.onFailure(e);
						// If the ad image fails to load, the main screen opens at once.
						jumpTo(null);
					}
				});
			}else {
				jumpTo(null);
			}
		}else {
			jumpTo(null);
		}
	}


	private void update(int time) {
			// For time 3 the label reads 跳过3s.
			overBtn.setText("跳过"+time+"s");
	}

	/**
	 * Used for skipping and ad clicks: it cancels the countdown first so it cannot fire later,
	 * then jumps once with the ad mapping or null.
	 */
	private void overStep(AppShortcutEntity.Mapping m) {
		if (taskRuanable!=null){
			mMainLoopHandler.removeCallbacks(taskRuanable);
		}
		if (!isgo){
			isgo=true;
			jumpTo(m);
		}
	}

	private String createDownLFileDir() {
		// Folder the skin zip is downloaded into.
		return FileDeskAllocator.getDownloadDir(mContext.getApplicationContext()).getPath();
	}

	/**
	 * 初始化启动页主题配置
	 */
	private void initThemeData(SkinEntity skinEntity) {
		// Only modeType 0 with params uses a downloadable skin zip; if the file path recorded for
		// this zip URL still exists on disk, the download is skipped.
		if (skinEntity != null) {
			SkinParamsEntity params = skinEntity.getParams();
			if (skinEntity.getModeType() == 0 && params != null) {
				String zipUrl = params.getZipUrl();
				String skinInfo = SkinSharePreferenceUtils.getInstance(BaseApplication.getInstance()).getSkinInfo(zipUrl);
				if (!StringUtils.isNullOrEmpty(skinInfo)) {
					File file = new File(skinInfo);
					if (file.exists()) {
						loadAdView();
						return;
					}
				}
				downZip(zipUrl, createDownLFileDir());
			} else {
				loadAdView();
			}
		} else {
			loadAdView();
		}
	}


	private void downZip(String zipUrl, String downFilePath) {
		DownLoadFileTask task = new DownLoadFileTask(zipUrl, downFilePath);
		task.startDownload(new DownLoadFileTask.LoadCallBack() {
			@Override
			public void onSuccess(String filePath, String s) {
				// Records the downloaded file against its URL so a later launch finds it in
				// initThemeData; success and failure both go on to loadAdView, so a failed skin
				// download does not stop start-up.
				SkinSharePreferenceUtils.getInstance(BaseApplication.getInstance()).putSkinInfo(filePath, s);
				loadAdView();
			}

			@Override
			public void onFailure() {
				loadAdView();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Marks the close so a later jumpTo finishes without opening MainActivity.
		isclose=true;
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so these calls come
		// before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		//避免出现两个splashActivity(问题：两个页面重叠出现)
		if (!isTaskRoot()) {
			final Intent intent = getIntent();
			if (intent != null) {
				final String action = intent.getAction();
				// Check for the LAUNCHER intent action, so we don't create a new activity after the first one
				if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
					finish();
					return;
				}
			}
		}
		// Registered only for the instance that was not finished by the task-root check above.
		batteryLevel();
		// Clears the application's pending run-errand send state at each launch.
		mAppcation.setRunErrandsSendPending(null);
	}

	@Override
	protected void onDestroy() {
		// Removes a pending countdown tick so jumpTo is not run after the activity is destroyed.
		if (taskRuanable != null) {
			mMainLoopHandler.removeCallbacks(taskRuanable);
		}
		if (mSplash != null){
			// The view lets go of the bitmap before it is recycled, so it never draws a recycled
			// bitmap.
			mSplash.setImageBitmap(null);
		}
		if (splashBitmap !=null&&!splashBitmap.isRecycled()){
			splashBitmap.recycle();
			splashBitmap=null;
		}
		super.onDestroy();
	}

	private void jumpTo(AppShortcutEntity.Mapping m) {
		// When the home data's about section has dcheck equal to 1 and ismonitor is true, the app
		// shows the emulator message and closes.
		if (mAppcation.getHomeResult() != null
				&& mAppcation.getHomeResult().getAbout() != null
				&& mAppcation.getHomeResult().getAbout().getDcheck() == 1
				&& ismonitor) {
			ToastUtils.showShortToastText(mContext, TipStringUtils.getEmulatorNotSupportedText());
			finish();
		}else{
			if (!isclose){
				Intent intent = new Intent();
				// Push payload, source and type extras from the launching intent are forwarded
				// with defaults of -1, 0 and -1, plus the ad mapping, which is null unless the ad
				// was clicked.
				intent.putExtra("INTENT_JPUSH_EXTRA_KEY", getIntent().getStringExtra("INTENT_JPUSH_EXTRA_KEY"));
				intent.putExtra("INTENT_JPUSH_EXTRA_KEY_1", getIntent().getIntExtra("INTENT_JPUSH_EXTRA_KEY_1", -1));
				intent.putExtra("from", getIntent().getIntExtra("from", 0));
				intent.putExtra("type", getIntent().getIntExtra("type", -1));
				intent.putExtra("admapping", m);
				intent.setClass(mActivity, MainActivity.class);
				startActivity(intent);
			}
			// The splash screen closes whether or not MainActivity was started.
			finish();
		}
	}



	/**
	 * 启动极光推送
	 */
	private void startRegitserJpushTagService(){
		Intent intent = new Intent(this, RegistJPushTagService.class);
		startService(intent);
	}

	/**
	 * 启动极光推送并且绑定标签
	 */
	private void startRegitserJpushTagService(LoginBean loginBean){
		// Copies the user's weather and platform notice switches into the saved message settings,
		// creating a new settings object if none is stored, before starting the push tag service.
		PreferenceUtils preferenceUtils = new PreferenceUtils(mContext, "APP_MESSAGE_SETTING_INFO");
		MessageSettingBean mSettingBean = preferenceUtils.readObject("APP_MESSAGE_SETTING_KEY_1");
		if(mSettingBean == null){
			mSettingBean = new MessageSettingBean();
		}
		mSettingBean.wt = (loginBean.weatherNotice);
		mSettingBean.li = (loginBean.platformNotice);
		preferenceUtils.saveObject(mSettingBean, "APP_MESSAGE_SETTING_KEY_1");

		Intent intent = new Intent(this, RegistJPushTagService.class);
		startService(intent);
	}



	/**
	 * Calls getProvinceList on a background thread so the main thread is not blocked; only the
	 * call's side effects matter, as the result is discarded.
	 */
	private class LoaderAddressAsy extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			mAppcation.getProvinceList();
			return null;
		}
	}
}
