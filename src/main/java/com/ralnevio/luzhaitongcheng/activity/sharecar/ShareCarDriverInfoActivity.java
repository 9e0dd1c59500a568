/*
 * Shows the share-car driver profile for a driver id and lets the driver change their head image
 * and sign text. On start, and again on each new intent, the screen requests the driver info, and
 * dispatchNetResponse picks a layout. If the bean has an id card, displayData fills the profile
 * and sets the status area and title-bar action. If not, an embedded WebView page is loaded
 * instead. Head-image and sign edits both go through commitdata, which stores the pending values
 * in imgResult and resultSign, so the 5411 response can write them back into
 * mShareCarDriverInfoBean.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ContentEditActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.forum.ForumPublishContentImgsItem;
import com.ralnevio.luzhaitongcheng.data.helper.LocalImageHelper;
import com.ralnevio.luzhaitongcheng.data.helper.SharecarRequestHelper;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarDriverInfoBean;
import com.ralnevio.luzhaitongcheng.data.web.DemoJavascriptInterface;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtil;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.FileType;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.UploadPicUtil;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSettingUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.SelLocalPhotosDialog;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareCarDriverInfoActivity extends BaseTitleBarActivity {
	@BindView(R.id.share_car_drinfo_callphone_btn)
    Button mOverDateCallBtn;
	@BindView(R.id.share_car_drinfo_phone_tv)
	TextView mServicePhoneTv;
	@BindView(R.id.share_car_drinfo_apply_by)
	Button mApplyBtn;
	@BindView(R.id.share_car_drapply_main_iv)
	ImageView mDrivinglisence1Iv;
	@BindView(R.id.share_car_drapply_main_iv1)
	ImageView mDrivinglisence2Iv;
	@BindView(R.id.share_car_drapply_main_iv2)
	ImageView mGphotoTv;
	@BindView(R.id.share_car_drapply_main_name_tv)
	TextView mNameTv;
	@BindView(R.id.share_car_drapply_main_brand_tv)
	TextView mBrandTv;
	@BindView(R.id.share_car_drapply_main_idcard_tv)
	TextView mIdcardTv;
	@BindView(R.id.share_car_drapply_main_carnumber_tv)
	TextView mCarnumberTv;
	@BindView(R.id.share_car_drapply_main_mobile_tv)
	TextView mPhoneTv;
	@BindView(R.id.share_car_drapply_main_vaidto_tv)
	TextView mODateTv;
	@BindView(R.id.share_car_drapply_top_iv)
	ImageView mTopheadIv;
	@BindView(R.id.share_car_drapply_top_iv1)
	ImageView mTopsexIv;
	@BindView(R.id.share_car_drapply_top_iv2)
	ImageView mTopDrivervaliteIv;
	@BindView(R.id.share_car_drapply_top_drivername_tv)
	TextView mTopNameTv;
	@BindView(R.id.share_car_drapply_top_drivering_tv )
	TextView mTopCarnumberTv;
	@BindView(R.id.share_car_drapply_top_drivering_tv1 )
	TextView mTopBrandTv;
	@BindView(R.id.share_car_drapply_topsigh_tv)
	TextView mSignTv;
	@BindView(R.id.share_car_drapply_unapply_resion_tv)
	TextView mStatuInfoTv;
	@BindView(R.id.share_car_drapply_unapply_resion_tv1)
	TextView mStatuResonTv;
	@BindView(R.id.share_car_drapply_unapply_iv)
	ImageView mStatusIconIv;
	@BindView(R.id.share_car_drapply_top_signmsg_btn)
	View mTopMainView;
	@BindView(R.id.share_car_drapply_top_status_btn)
	View mTopMainView1;
	@BindView(R.id.share_car_drapply_controll_title_rl)
	View mOverDateMainView;
	@BindView(R.id.share_car_drinfo_callphone_tv)
	TextView mOverDateLabelTv;
	@BindView(R.id.progress)
	NumberProgressBar mProgressBar;
	@BindView(R.id.share_car_drapply_main_web)
	WebView mWebView;
	@BindView(R.id.share_car_drapply_main_layout)
	View mApplyMainView;
	@BindView(R.id.share_car_drapply_unapply_layout)
	View mUnApplyMainView;
	
	/**
	 * Last bean passed to displayData; showBigPic, the title-bar callbacks, the sign editor and
	 * the upload paths all read it.
	 */
	ShareCarDriverInfoBean mShareCarDriverInfoBean;
	private String driverId;
	/**
	 * Kept in a field so the dialog's own callback can dismiss it before asking for phone
	 * permission.
	 */
	Dialog mCallDialog;
	private Unbinder unBinder;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity context. The id travels
	 * as the "driverId" extra, which initData and onNewIntent both read.
	 */
	public static void launcher(Context context, String driverId) {
		Intent intent = new Intent(context, ShareCarDriverInfoActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("driverId", driverId);
		context.startActivity(intent);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.module_share_car_driver_info_main_layout);
		unBinder = ButterKnife.bind(this);
	}
	/**
	 * When an existing instance gets a new intent, this replaces driverId and reloads, so the page
	 * follows the latest driver id.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		driverId = intent.getStringExtra("driverId");
		loading();
		getDriverInfo(driverId);
	}
	/**
	 * Sets driverId from the launch intent; initWidget uses that value for its first request.
	 */
	@Override
	public void initData() {
		super.initData();
		driverId = getIntent().getStringExtra("driverId");
	}
	/**
	 * Shows the loading state before the request, and the 5385 branch ends it with loadSuccess or
	 * loadFailure.
	 */
	@Override
	public void initWidget() {
		super.initWidget();
		initTitleBar();
		loading();
		getDriverInfo(driverId);
	}
	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		switch (responseTag) {
			// Carries the driver info as a ShareCarDriverInfoBean and ends the loading state set
			// by initWidget or onNewIntent.
			case 5385:
				loadSuccess();
				// Only status "500" shows content. "-1" shows a tip and then the failure view, and
				// any other status shows just the failure view.
				if (status.equals("500")) {
					ShareCarDriverInfoBean bean = (ShareCarDriverInfoBean) responseData;
					// A missing bean or an empty id card both count as "not applied", which shows
					// the application web page and leaves mShareCarDriverInfoBean unchanged.
					if (bean != null && !StringUtils.isNullOrEmpty(bean.getIdcard())) {
						mApplyMainView.setVisibility(View.VISIBLE);
						mUnApplyMainView.setVisibility(View.GONE);
						displayData(bean);
					} else {
						mUnApplyMainView.setVisibility(View.VISIBLE);
						mApplyMainView.setVisibility(View.GONE);
						
						initWebView();
						
					}
				} else if (status.equals("-1")) {
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
					loadFailure();
				} else {
					loadFailure();
				}
				break;
			// Answers commitdata, so resultSign and imgResult hold the values that were just sent.
			case 5411:
				cancelProgressDialog();
				if (status.equals("500")) {
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextK());
					
					// Both values are written back on every success, because both commitdata
					// callers send the current value of the field they did not change.
					mShareCarDriverInfoBean.setIsign(resultSign);
					setSign(resultSign);
					
					mShareCarDriverInfoBean.setHeadimg(imgResult);
					BitmapManager.getInstance().displayImage(mTopheadIv, imgResult);
				} else if (status.equals("-1")) {
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
				} else {
					Util.showMessage(this, TipStringUtils.getTipTextL(), responseData);
				}
				break;
		}
	}
	
	/**
	 * The number is shown in a confirm dialog, and the permission request and call happen only
	 * after confirmation.
	 */
	private void callPhone(final String phone) {
		mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, phone, new DialogCallBack() {
			
			@Override
			public void onCallBack() {
				mCallDialog.dismiss();
				requestPhonePerssion(phone);
			}
		});
	}
	
	/**
	 * Every status branch first hides the three status views, then shows its own, so reloading
	 * with a different status leaves no stale view visible.
	 */
	private void displayData(ShareCarDriverInfoBean shareCarDriverInfoBean) {
		int showComfirmFlag = 0;
		if (shareCarDriverInfoBean != null) {
			this.mShareCarDriverInfoBean = shareCarDriverInfoBean;
		
			BitmapManager.getInstance().displayImage(mDrivinglisence1Iv, shareCarDriverInfoBean.getPic1());
			BitmapManager.getInstance().displayImage(mDrivinglisence2Iv, shareCarDriverInfoBean.getPic2());
			BitmapManager.getInstance().displayImage(mGphotoTv, shareCarDriverInfoBean.getPic3());
			mNameTv.setText(shareCarDriverInfoBean.getName());
			mBrandTv.setText(shareCarDriverInfoBean.getBrand());
			mIdcardTv.setText(shareCarDriverInfoBean.getIdcard());
			mCarnumberTv.setText(shareCarDriverInfoBean.getCarno());
			mPhoneTv.setText(shareCarDriverInfoBean.getMobile());
			if (!StringUtils.isNullOrEmpty(shareCarDriverInfoBean.getValidto())) {
				mODateTv.setText("有效期："+shareCarDriverInfoBean.getValidto());
			} else {
				mODateTv.setText(null);
			}
			
			mTopBrandTv.setText(shareCarDriverInfoBean.getBrand());
			mTopCarnumberTv.setText(shareCarDriverInfoBean.getCarno());
			
	
			BitmapManager.getInstance().displayImage(mTopheadIv, shareCarDriverInfoBean.getHeadimg());
			// Sex code 1 shows the male icon and 2 the female icon; any other value hides the
			// icon.
			if(shareCarDriverInfoBean.getSex() == 1){
				mTopsexIv.setVisibility(View.VISIBLE);
				mTopsexIv.setImageResource(R.mipmap.logo_male);
			}else if(shareCarDriverInfoBean.getSex() == 2){
				mTopsexIv.setVisibility(View.VISIBLE);
				mTopsexIv.setImageResource(R.mipmap.logo_female);
			}else{
				mTopsexIv.setVisibility(View.GONE);
			}
			
			
			mTopNameTv.setText(shareCarDriverInfoBean.getName());
			setSign(shareCarDriverInfoBean.getIsign());

			mTopMainView.setVisibility(View.GONE);
			mTopMainView1.setVisibility(View.GONE);
			mOverDateMainView.setVisibility(View.GONE);
			
			// Status 0, 1, 2 and 3 have their own branches. Any other value falls through to the
			// last branch, which also sets no title-bar click listener.
			if (shareCarDriverInfoBean.getStatus() == 0) {//审核中
				mStatuInfoTv.setText("审核中");
				mStatuResonTv.setText("您的车主认证申请已提交，平台会尽快进行审核");
				mStatusIconIv.setImageResource(R.mipmap.share_car_unapply_icon);
				mTopMainView1.setVisibility(View.VISIBLE);
				setRightTxt(null);
			} else if (shareCarDriverInfoBean.getStatus() == 1) {//审核通过
				// Only this status sets the flag to 1; every other status stores 0 into
				// driver_flag below.
				showComfirmFlag = 1;
				mTopMainView.setVisibility(View.VISIBLE);
				mStatuInfoTv.setText("审核成功");
				mStatuResonTv.setText("审核成功");
				mStatusIconIv.setImageResource(R.mipmap.share_car_unapply_icon);
				setRightTxt("变更");
				// Both the approved and the failed branch open the apply flow with the current
				// bean. The listener reads the field when clicked, so it uses the bean from the
				// latest load.
				setmOnRightClickListener(new OnTitleBarRightClickListener() {
					
					@Override
					public void onRightClick(View v) {
						ShareCarApplyDriverOneActivity.launcher(mContext, mShareCarDriverInfoBean);
					}
				});
			} else if (shareCarDriverInfoBean.getStatus() == 2) {//审核失败
				mTopMainView1.setVisibility(View.VISIBLE);
				mStatuInfoTv.setText("审核失败");
				mStatuResonTv.setText(shareCarDriverInfoBean.getRemarks());
				mStatusIconIv.setImageResource(R.mipmap.share_car_unpass_icon);
				setRightTxt("修改");
				setmOnRightClickListener(new OnTitleBarRightClickListener() {
					
					@Override
					public void onRightClick(View v) {
						ShareCarApplyDriverOneActivity.launcher(mContext, mShareCarDriverInfoBean);
					}
				});
			} else if (shareCarDriverInfoBean.getStatus() == 3) {//已过期
				mOverDateMainView.setVisibility(View.VISIBLE);
				mOverDateLabelTv.setText(R.string.share_car_controll_over_date_hint);
				mTopMainView.setVisibility(View.VISIBLE);
				ThemeColorUtils.applyOrangeButtonStyle(mOverDateCallBtn);
				mStatuInfoTv.setText("认证已过期");
				mStatusIconIv.setImageResource(R.mipmap.share_car_unpass_icon);
				setRightTxt(null);
			} else {//已停用
				mOverDateMainView.setVisibility(View.VISIBLE);
				mOverDateLabelTv.setText(R.string.share_car_controll_stop_hint);
				mTopMainView.setVisibility(View.VISIBLE);
				ThemeColorUtils.applyOrangeButtonStyle(mOverDateCallBtn);
				mStatuInfoTv.setText("认证已被停用");
				mStatusIconIv.setImageResource(R.mipmap.share_car_unpass_icon);
				setRightTxt(null);
			}
			// Copies driver flag, name and mobile into the logged-in user and saves it under
			// "APP_USER_KEY"; nothing is stored when nobody is logged in.
			if (mAppcation.getLoginUser() != null) {
				mAppcation.getLoginUser().driver_flag = showComfirmFlag;
				mAppcation.getLoginUser().driver_name = shareCarDriverInfoBean.getName();
				mAppcation.getLoginUser().driver_mobile = shareCarDriverInfoBean.getMobile();
				mUserPreference.saveObject(mAppcation.getLoginUser(), "APP_USER_KEY");
			}
		}
	}
	
	private void getDriverInfo(String id) {
		SharecarRequestHelper.getShareCarDriverInfo(this, id);
	}
	
	private void initTitleBar() {
		setTitle("我是车主");
		ThemeColorUtils.applyPlainThemeBackground(mApplyBtn);
		// Assumes the application's home result and its about section are already loaded.
		mServicePhoneTv.setText("客服热线："+BaseApplication.getInstance().getHomeResult().getAbout().getPhone());;
	}
	
	/**
	 * Called on each 5385 response that has no id card. Settings, interface and clients are set
	 * again on the same WebView before the page reloads.
	 */
	@SuppressLint("JavascriptInterface") 
	private void initWebView(){
		WebSettingUtils.initSettings(mWebView);
		mWebView.requestFocusFromTouch();
		DemoJavascriptInterface dji = new DemoJavascriptInterface(mContext);
		// Page scripts reach the DemoJavascriptInterface object under the name "chanceapp".
		mWebView.addJavascriptInterface(dji,"chanceapp");
		// Downloads are handed to an external viewer through ACTION_VIEW; if no app handles the
		// link, the exception is swallowed and nothing happens.
		mWebView.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (Exception ex) {

				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				
				// Shown at page start and hidden on finish; onProgressChanged fills it in between.
				mProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			// Returns true for every non-empty URL, so the WebView itself never navigates except
			// through the explicit loadUrl below.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WebView.HitTestResult hitTestResult = view.getHitTestResult();
				// An empty URL or a missing hit-test result falls back to the default
				// WebViewClient behaviour.
				if (TextUtils.isEmpty(url) || (hitTestResult == null)) {
					return super.shouldOverrideUrlLoading(view, url);
				}
				if (url != null) {
					// For example "tel:12345" yields "12345", which goes to the same permission
					// request used by the call dialog.
					if(url.startsWith("tel:")){
						String phone = url.substring("tel:".length());
						requestPhonePerssion(phone);
					}else if(url.startsWith("http:") || url.startsWith("https:")) {
						view.loadUrl(url);
					} else {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
							startActivity(intent);
						} catch (Exception ex) {
							
						}
					}
				}
				return true;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				WebSettingUtils.askGeolocation(mContext, origin, callback);
				lbsPermiss(new PermissCallBack() {
					
					@Override
					public void onPermissionGranted() {
						LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {
							
							@Override
							public void onLocationSuccess(AMapLocation aMapLocation) {
								LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
								if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
									AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
									builder.setMessage("请打开WLAN及移动网络定位");
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
											// Request code 0 is not handled in onActivityResult,
											// so nothing is done when the settings screen returns.
											startActivityForResult(intent, 0);
										}
									});
									builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface arg0, int arg1) {
											arg0.dismiss();
										}
									});
									builder.show();
								}
							}
							
							@Override
							public void onLocationFailed() {
								
							}
						});
						
					}
					
					@Override
					public void onPermissionDenied() {
						
					}
				});
				// Called right after lbsPermiss returns, without waiting for the permission or
				// location callbacks.
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onHideCustomView() {
				mWebView.setVisibility(View.VISIBLE);
				super.onHideCustomView();
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				if (mProgressBar != null) {
					mProgressBar.setProgress(newProgress);
				}
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// The WebView is hidden while the page shows full-screen content, and
				// onHideCustomView makes it visible again.
				mWebView.setVisibility(View.GONE);
				super.onShowCustomView(view, callback);
			}
		});
		mWebView.loadUrl(WebSiteUtils.buildUrl("681"));
	}

	@OnClick({R.id.share_card_btu_overdate_call, R.id.share_car_driver_top_sign_usercenter_tv, R.id.share_car_driver_info_top_touxiang_iv, R.id.share_car_driver_service_phone,
			R.id.share_card_btu_apply, R.id.share_card_info_iv1, R.id.share_card_info_iv2,
			R.id.share_car_driver_info_iv})
	@Override
	public void onClick(View v) {
		// Runs the base class handling first, then dispatches by view id.
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.share_card_btu_overdate_call:
				callPhone(mAppcation.getHomeResult().getAbout().getPhone());
				break;
			case R.id.share_car_driver_top_sign_usercenter_tv:
				// Opens the editor with the current sign (null if no bean yet) under REQCODE; the
				// edited text comes back in onActivityResult.
				ContentEditActivity.launcherForResult(this, "编辑简介", mShareCarDriverInfoBean == null ? null : mShareCarDriverInfoBean.getIsign(), 30, REQCODE);
				break;
			case R.id.share_car_driver_service_phone:
				callPhone(BaseApplication.getInstance().getHomeResult().getAbout().getPhone());
				break;
			case R.id.share_card_btu_apply:
				ShareCarApplyDriverOneActivity.launcher(mContext);
				break;
			case R.id.share_car_driver_info_top_touxiang_iv:
				showPhotoPicture();
				break;
			case R.id.share_card_info_iv1:
				showBigPic(0);
				break;
			case R.id.share_card_info_iv2:
				showBigPic(1);
				break;
			case R.id.share_car_driver_info_iv:
				showBigPic(2);
				break;
			default:
				break;
		}
	}

	/**
	 * Index 0, 1 and 2 pick pic1, pic2 and pic3, and the viewer gets all three so it can page
	 * between them.
	 */
	private void showBigPic(int index) {
		if (mShareCarDriverInfoBean == null) {
			return;
		}
		// Built from the bean shown now, so a reload's new pictures are what opens.
		ArrayList<PhotoItem> photoItems = new ArrayList<>();
		PhotoItem item = new PhotoItem();
		item.setThb_url(mShareCarDriverInfoBean.getPic1());
		item.setUrl(mShareCarDriverInfoBean.getPic1());
		photoItems.add(item);
		PhotoItem item2 = new PhotoItem();
		item2.setThb_url(mShareCarDriverInfoBean.getPic2());
		item2.setUrl(mShareCarDriverInfoBean.getPic2());
		photoItems.add(item2);
		PhotoItem item3 = new PhotoItem();
		item3.setThb_url(mShareCarDriverInfoBean.getPic3());
		item3.setUrl(mShareCarDriverInfoBean.getPic3());
		photoItems.add(item3);
		IntentUtils.showImages(mContext, photoItems, index);
	}

	private final static int REQCODE = 101;

	/**
	 * Values of the latest commitdata call, held until the 5411 response copies them into the bean
	 * and the views.
	 */
	String imgResult, resultSign;
	/**
	 * Both edit paths meet here. The sign editor sends the current head image with the new sign,
	 * and the avatar upload sends the uploaded result with the current sign.
	 */
	private void commitdata(String userId, String result, String sign) {
		resultSign = sign;
		imgResult = result;
		SharecarRequestHelper.setSharecarDriverCard(this, userId, result, sign);
	}
	private BottomMenuDialog bottomMenuDialog;
	private String cameraFile;
	private static final int REQUEST_CODE_CAMERA = 1001;
	private void showPhotoPicture(){
		// Dismisses an open menu before building a new one, so only one menu is on screen.
		if (bottomMenuDialog != null && bottomMenuDialog.isShowing()) {
			bottomMenuDialog.dismiss();
		}
		bottomMenuDialog = new BottomMenuDialog.Builder(mContext).addMenuItem(getResources().getString(R.string.photographs_from_the_album), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						selectPhoto();
						bottomMenuDialog.dismiss();
					}
				})
				.addMenuItem(getResources().getString(R.string.pick_from_camera), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						camera();
						bottomMenuDialog.dismiss();
					}
				}).create();
		bottomMenuDialog.show();
	}
	
	/**
	 * The photo is written to a file that this screen names, so onActivityResult finds it through
	 * cameraFile and not through the returned intent.
	 */
	private void camera() {
		cameraPermiss(new PermissCallBack() {
			
			@Override
			public void onPermissionGranted() {
				File file = FileDeskAllocator.allocateDir(mContext, false);
				if (null != file) {
					Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// The current time in milliseconds gives each capture its own name, such as
					// 1700000000000.png.
					String nameString = System.currentTimeMillis() + ".png";
					File camerafile = new File(file, nameString);
					cameraFile = camerafile.getPath();
					Uri uri = null;
					if (Build.VERSION.SDK_INT >= 24) {
						uri = FileProvider.getUriForFile(mContext, "com.ralnevio.luzhaitongcheng.provider", camerafile);
					} else {
						uri = Uri.fromFile(camerafile);
					}
					cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
				} else {
					// allocateDir returned null, so no capture is started and a storage tip is
					// shown.
					ToastUtils.showShortToastText(mContext, TipStringUtils.getStorageNotEnoughText());
				}
			}
			
			@Override
			public void onPermissionDenied() {
				
			}
		});
	}
	private void selectPhoto() {
		sdcardPermiss(new PermissCallBack() {

			@Override
			public void onPermissionGranted() {
				SelLocalPhotosDialog dlg = new SelLocalPhotosDialog(mContext, 1, new SelLocalPhotosDialog.SelPhotosCallBack() {

					@Override
					public void onPhotosSelected(List<LocalImageHelper.LocalFile> lst) {
						// Only the first selected file is used; a null or empty selection does
						// nothing.
						if (null != lst && !lst.isEmpty()) {
							resultForImages(lst.get(0));
						}
					}
				});
				dlg.show();
			}

			@Override
			public void onPermissionDenied() {

			}
		});
	}
	
	/**
	 * Builds an upload item from a picked or captured file and starts the upload, with a progress
	 * dialog open until a result or failure closes it.
	 */
	private void resultForImages(LocalImageHelper.LocalFile localFile) {
		if (null != localFile) {

			ForumPublishContentImgsItem item = new ForumPublishContentImgsItem();

			item.setLocalPic(localFile.getOriginalUri());
			item.setLocalthbPic(localFile.getThumbnailUri());

			// 计算显示图片的宽高
			BitmapFactory.Options options = new BitmapFactory.Options();
			// inJustDecodeBounds reads only the width and height into options, without allocating
			// pixels for the full image.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(localFile.getOriginalUri(), options);
			item.setPw(options.outWidth);
			item.setPh(options.outHeight);

			// Falls back to "1001" only when no user is logged in; the id goes into the built
			// image and thumbnail paths.
			String userId = "1001";
			if (BaseApplication.getInstance().getLoginUser() != null) {
				userId = BaseApplication.getInstance().getLoginUser().id;
			}
			String extension = FileType.getFileType(localFile.getOriginalUri());
			item.setPic(Util.buildImagePath(0, userId, extension));
			item.setThbpic(Util.buildThumbnailPath(0, userId, extension));
			showProgressDialog("正在提交数据...");
			// Passes the current sign through so commitdata can send it unchanged along with the
			// new image.
			toUploadPic(item, mAppcation.getLoginUser().id, mShareCarDriverInfoBean.getIsign());
		}
	}
	
	/**
	 * Uploads only the item's local path; accountId and sign are held by the listener for the
	 * commitdata call that follows a successful upload.
	 */
	private void toUploadPic(ForumPublishContentImgsItem item, final String accountId, final String sign) {
		
		String localPic = item.getLocalPic();
		UploadPicUtil uploadPicUtil = UploadPicUtil.getInstance();
		// UploadPicUtil is a shared instance, so this replaces any listener set by an earlier
		// upload.
		uploadPicUtil.setOnUploadProcessListener(new UploadPicUtil.OnUploadProcessListener() {
			
			@Override
			public void onUploadSucced(String result) {
				// A result containing "upload" counts as a success and moves on to commitdata,
				// which keeps the progress dialog open until the 5411 response.
				if (result.contains("upload")) {
					commitdata(accountId, result, sign);
				} else {
					cancelProgressDialog();
					ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
				}
			}
			
			@Override
			public void onUploadProcess(int progerss) {
			}
			
			@Override
			public void onUploadFailed(int status) {
				// Failed uploads, errors and rejected results all close the progress dialog and
				// show the same tip.
				cancelProgressDialog();
				ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
			}
			
			@Override
			public void onUploadError(String error) {
				cancelProgressDialog();
				ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipN());
			}
			
			@Override
			public void initUpload(int fileSize) {
			}
		});
		// These form fields go with the compressed file, which is sent under the "Filedata" field
		// name.
		Map<String, String> params = new HashMap<String, String>();
		params.put("account_id", String.valueOf("681"));
		params.put("fr", "driver_pic");
		params.put("check", "nocheck");
		uploadPicUtil.uploadCompressed(localPic,
				"Filedata", ConfigTypeUtils.getUploadUrl(), params);
	}
	
	
	
	/**
	 * An empty or null sign shows a prompt text in its place.
	 */
	private void setSign(String sign) {
		if (StringUtils.isNullOrEmpty(sign)) {
			mSignTv.setText("编辑车主宣言");
		} else {
			mSignTv.setText(sign);
		}
	}

	@Override
	public void LoadingFarlureClickCallBack() {

	}

	/**
	 * Handles the sign editor and the camera capture; other request codes are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQCODE:
			if (resultCode == RESULT_OK) {
				// Sends the edited sign with the current head image and opens the progress dialog
				// that the 5411 branch closes.
				String resultSigh = data.getStringExtra("resultdata");
				showProgressDialog();
				commitdata(mAppcation.getLoginUser().id, mShareCarDriverInfoBean.getHeadimg(), resultSigh);
			}
			break;
		case REQUEST_CODE_CAMERA:
			// Checking cameraFile skips the step when no capture file was named.
			if (resultCode == RESULT_OK && null != cameraFile) {
				// 计算高宽
				BitmapParam bitmapParam = new BitmapParam();
				// 200 by 200 is the BitmapParam size passed to compressToLocalFile, and its
				// LocalFile goes to resultForImages like a picked photo.
				bitmapParam.setWidth(200);
				bitmapParam.setHeight(200);
				LocalImageHelper.LocalFile localFile = BitmapUtil.compressToLocalFile(cameraFile, bitmapParam);
				resultForImages(localFile);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ButterKnife bindings made in setRootView after the base class has finished
		// its teardown.
		unBinder.unbind();
	}
}
