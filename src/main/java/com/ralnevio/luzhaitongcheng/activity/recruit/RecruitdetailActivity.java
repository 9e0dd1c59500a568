/*
 * Shows one recruitment listing in a WebView, with a themed title bar, a phone strip and a share
 * menu. launcher passes the listing id as an extra, and initData reads it. initWidget then sets up
 * the title bar and the WebView and requests the listing's details, so initData must run first.
 * dispatchNetResponse hands the parsed RecruitBean to setNewsDetail, which fills the phone text
 * and loads the page. The stored mBean is read by the share menu, the copy-link item and the phone
 * button. The chrome client swaps the WebView for a landscape full-screen video container and
 * back.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitBean;
import com.ralnevio.luzhaitongcheng.data.web.DemoJavascriptInterface;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.ShareUrlUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSettingUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.OnProgressBarListener;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class RecruitdetailActivity extends BaseActivity implements OnProgressBarListener {
	/**
	 * Extra key written by launcher and read by initData; both must use it for the id to arrive.
	 */
	public static final String KEY_ID = "id";
	public static final int INFO_UPDATE_COMMENT_FLAG = 0xCB;
	@BindView(R.id.top_bar_rl_layout)
	RelativeLayout titleBarLayout;
	@BindView(R.id.top_nav_line)
	View titleBarLine;
	@BindView(R.id.title_nav_title_tv)
	TextView titleTV;
	@BindView(R.id.title_nav_left_back)
	ImageView backWebIV;
	@BindView(R.id.title_nav_left_close)
	ImageView closeIV;
	@BindView(R.id.title_nav_left_fresh)
	ImageView refreshWebIV;
	@BindView(R.id.title_nav_right)
	ImageView shareIV;
	@BindView(R.id.operator_layout)
	LinearLayout mOperatorLay;
	@BindView(R.id.phone_tv)
	TextView phoneTv;
	@BindView(R.id.phone_img_btn)
	TextView phoneBtn;
	@BindView(R.id.container)
	RelativeLayout container;
	@BindView(R.id.webview)
	WebView mWebView;
	@BindView(R.id.msg_number_btn)
	Button msgNumBtn;
	@BindView(R.id.progressBar)
	NumberProgressBar mProgressBar;
	@BindView(R.id.video_container)
	FrameLayout mVideoContainer;
	/**
	 * Callback from onShowCustomView, kept so onHideCustomView can tell the WebView its custom
	 * view was removed.
	 */
	private WebChromeClient.CustomViewCallback mCallBack;
	private String mNewsId;
	private String mUrl;
	/**
	 * Null until a detail response with status "500" arrives; getShareObj, the copy item and the
	 * phone button all check it first.
	 */
	private RecruitBean mBean;
	/**
	 * Latest count from onMessageNumberLisener, copied into the message menu item each time the
	 * menu is built.
	 */
	private int msgNumber = 0;
	/**
	 * Returned by ButterKnife.bind in setRootView and released in onDestroy.
	 */
	private Unbinder unbinder;

	/**
	 * The id travels as a String extra under KEY_ID; a null id is passed through unchanged.
	 */
	public static void launcher(Context context, String id) {
		Intent intent = new Intent(context, RecruitdetailActivity.class);
		intent.putExtra(KEY_ID, id);
		context.startActivity(intent);
	}

	/**
	 * 全屏播放
	 */
	private void fullScreenForVedio() {

		// Hides system bars, keeps the screen on and forces landscape; the resulting configuration
		// change makes onConfigurationChanged hide the title bar.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * 获取弹窗的菜单项
	 */
	private List<OMenuItem> getMenuItems(){
		// A new list is built on every menu open, so the message item shows the current msgNumber;
		// only non-null items are added, in the order info, message, copy, so the list holds zero
		// to three items.
		List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
		OMenuItem infoMenu = MenuUtils.createMenuItem(1002);
		OMenuItem msgMenu = MenuUtils.createMenuItem(1003);
		OMenuItem copyMenu = MenuUtils.createMenuItem(1017);
		msgMenu.setMsgNumber(msgNumber);
		if (null != infoMenu) {
			menuItems.add(infoMenu);
		}
		if (null != msgMenu) {
			menuItems.add(msgMenu);
		}
		if (null != copyMenu) {
			menuItems.add(copyMenu);
		}
		return menuItems;
	}

	/**
	 * 获取招聘详情
	 */
	private void getNewsDetails() {
		// Asynchronous; the result returns through dispatchNetResponse, which routes it to
		// setNewsDetail.
		RecruiRequestHelper.getRecruitDetail(this, mNewsId);
	}

	/**
	 * 获取分享的内容
	 * 
	 * @return ShareObj
	 */
	private ShareObj getShareObj() {
		// Returns null before the details have loaded; otherwise the title, the company as
		// content, the image, the share URL and the listing id as a string.
		ShareObj shareObj = null;
		if (null != mBean) {
			shareObj = new ShareObj();
			
			String imgUrl = mBean.getImage();
			shareObj.setTitle(mBean.getTitle());
			shareObj.setContent(mBean.getCompany());
			shareObj.setImgUrl(imgUrl);
			shareObj.setShareUrl(mBean.getShare_url());
			shareObj.setShareType(11);
			shareObj.setShareId(String.valueOf(mNewsId));
		}
		return shareObj;
	}

	/**
	 * 标题栏处理返回键
	 */
	private void goback() {
		// Steps back through the page history first, and closes the activity only when there is no
		// history left.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}
	}

	private void initTitleBar() {
		titleTV.setText("招聘详情");
		backWebIV.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
		closeIV.setImageDrawable(SkinUtils.getInstance().getTi4Icon());
		refreshWebIV.setImageDrawable(SkinUtils.getInstance().getTi5Icon());
		shareIV.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
		
		ThemeColorUtils.applyDividerBackgroundColors(titleBarLayout, titleBarLine);
		ThemeColorUtils.applyTextThemeColor(titleTV);
	}

	/**
	 * 加载web
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// Settings and the script bridge are installed before the clients, and the detail request
		// comes last, so the first page load already runs through these handlers.
		WebSettingUtils.initSettings(mWebView);
		mWebView.requestFocusFromTouch();
		// Page scripts can call DemoJavascriptInterface under the global name "chanceapp".
		mWebView.addJavascriptInterface(new DemoJavascriptInterface(this), "chanceapp");
		// Downloads are handed to any app that handles ACTION_VIEW for the URL; if starting it
		// throws, for example when no app matches, the tap does nothing.
		mWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
										String mimetype, long contentLength) {
				try {
					Uri uri = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
				} catch (Exception e) {
				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The progress bar is shown from page start until page finish.
				mProgressBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mProgressBar.setVisibility(View.VISIBLE);
			}

			@Override
			public void onReceivedError(WebView view, int i, String s, String s1) {
				super.onReceivedError(view, i, s, s1);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				WebView.HitTestResult hit = view.getHitTestResult();
				boolean dealed = false;
				// A URL is handled here when it is non-empty and either there is no hit-test
				// result or it is not http(s). For example, "tel:123" requests call permission for
				// "123". An https link with no hit result loads in this same view. A custom scheme
				// goes to ACTION_VIEW. An https link with a hit result falls to the default
				// handling.
				if (!TextUtils.isEmpty(url) && (hit == null || !(url.startsWith("http:") || url.startsWith("https:")))) {
					dealed = true;
					if (url != null) {
						if (url.startsWith("tel:")) {
							String phone = url.substring("tel:".length());
							requestPhonePerssion(phone);
						} else if (url.startsWith("http:") || url.startsWith("https:")) {
							view.loadUrl(url);
						} else {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(intent);
							} catch (Exception e) {
							}
						}
					}
				} else {
					// The default handling's return value is passed back unchanged.
					dealed = super.shouldOverrideUrlLoading(view, url);
				}
				return dealed;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// Feeds page progress, 0 to 100, into the number bar.
				mProgressBar.setProgress(newProgress);
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				// The page's prompt callback goes to askGeolocation, then the app asks for
				// location permission. Once permission is granted, a location request runs. When
				// it succeeds while the network provider is off, a dialog offers the system
				// location settings.
				WebSettingUtils.askGeolocation(mContext, origin, callback);
				lbsPermiss(new PermissCallBack() {

					@Override
					public void onPermissionGranted() {
						LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {

							@Override
							public void onLocationSuccess(AMapLocation aMapLocation) {
								LocationManager status = (LocationManager) (mContext.getSystemService(Context.LOCATION_SERVICE));
								if (!status.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
									AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
									builder.setMessage("请打开WLAN及移动网络定位");
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

											// Opens the system location settings with request code
											// 0.
											Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
											// 此为设置完成后返回到获取界面
											startActivityForResult(intent, 0);
										}

									});
									builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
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
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// Enters full screen, hides the WebView and moves the player view into the video
				// container; the callback is stored for onHideCustomView.
				fullScreenForVedio();
				mWebView.setVisibility(View.GONE);
				mVideoContainer.setVisibility(View.VISIBLE);
				mVideoContainer.addView(view);
				mCallBack = callback;
				super.onShowCustomView(view, callback);
			}

			@Override
			public void onHideCustomView() {
				// 退出全屏播放
				quitFullScreenForVedio();
				if (mCallBack != null) {
					mCallBack.onCustomViewHidden();
				}
				mWebView.setVisibility(View.VISIBLE);
				mVideoContainer.removeAllViews();
				mVideoContainer.setVisibility(View.GONE);
				super.onHideCustomView();
			}
		});
		getNewsDetails();
	}

	/**
	 * 退出全屏播放
	 */
	private void quitFullScreenForVedio() {
		WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
		// Clears only the FULLSCREEN bit with a mask and writes the attributes back, then drops
		// the keep-screen-on flag and returns to portrait.
		attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().setAttributes(attrs);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 解析招聘详情
	 */
	private void setNewsDetail(RecruitBean entity) {
		// The bean is stored even when null, so a null result hides the content and leaves
		// sharing, copying and calling inactive.
		this.mBean = entity;
		if (null != entity) {
			container.setVisibility(View.VISIBLE);
			phoneTv.setText(entity.getMobile());
			// The listing's own URL wins when non-empty; otherwise, for an empty URL and id "42",
			// the page is buildDetailUrl("681", "42").
			if (!StringUtils.isNullOrEmpty(entity.getUrl())) {
				mUrl = entity.getUrl();
			} else {
				mUrl = WebSiteUtils.buildDetailUrl("681", entity.getId());
			}
			mWebView.loadUrl(mUrl);
		} else {
			container.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示弹窗
	 * 
	 */
	private void showMenuDialog(View v) {
		// For item type 1017, copies the share URL with the logged-in user's code appended and
		// shows a toast. The callback returns true when there is no share URL, and false
		// otherwise, including for every other item type.
		TopNavMenuWindow window = new TopNavMenuWindow(RecruitdetailActivity.this, getMenuItems(),
				new MenuItemClickCallBack() {
					@Override
					public boolean onMenuItemClick(OMenuItem item, int index) {
						switch (item.getType()) {
							case 1017:
								if (null != mBean && !StringUtils.isNullOrEmpty(mBean.getShare_url())) {
									ClipboardManager clipboard = (ClipboardManager) mContext
											.getSystemService(Context.CLIPBOARD_SERVICE);
									
									clipboard.setText(ShareUrlUtils.appendUserScode(mBean.getShare_url(),BaseApplication.getInstance().getLoginUser()));
									ToastUtils.showShortToastText(RecruitdetailActivity.this, MineTipStringUtils.getMineTipLower12());
								} else {
									return true;
								}
								break;
							default:
								break;
						}
						return false;
					}
				});
		// The share object is null until the details have loaded.
		window.showShareOptions(getShareObj());
		window.toggle(v);
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		// The progress dialog is cancelled for every response; only tag 593922 is handled here.
		// With status "500" the break skips the failure message, and any other status shows it.
		// The base class always receives the response afterwards.
		cancelProgressDialog();
		switch (responseTag) {
			case 593922:
				if (status.equals("500")) {
					setNewsDetail((RecruitBean) responseData);
					break;
				}
				Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
				break;
			default:
				break;
		}
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);
	}

	@Override
	public void initData() {
		super.initData();
		// Stays null if the activity was started without the extra.
		mNewsId = getIntent().getStringExtra(KEY_ID);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The title bar is themed before initWebView, which ends by sending the detail request.
		initTitleBar();
		initWebView();
	}

	@OnClick({ R.id.close_iv, R.id.share_iv, R.id.back_iv, R.id.update_iv,
			R.id.phone_img_btn })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_iv:
				goback();
				break;
			case R.id.share_iv:
				showMenuDialog(shareIV);
				break;
			case R.id.close_iv:
				finish();
				break;
			case R.id.update_iv:
				mWebView.reload();
				break;
			case R.id.phone_img_btn:
				// Acts only after the details have loaded with a non-empty mobile number; call
				// permission is requested only when the confirm dialog is accepted.
				if(mBean!=null&&!StringUtils.isNullOrEmpty(mBean.getMobile()))
					DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, mBean.getMobile(), new DialogCallBack() {
					
					@Override
					public void onCallBack() { requestPhonePerssion(mBean.getMobile());}
				});
				break;
			default:
				break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The title bar is shown in portrait and hidden in landscape, which pairs with the video
		// full-screen orientation switch.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			titleBarLayout.setVisibility(View.VISIBLE);
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleBarLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		// unbind runs last because it sets mWebView to null, so the WebView cleanup has to come
		// before it.
		super.onDestroy();
		mWebView.clearFormData();
		mWebView.destroy();
		unbinder.unbind();
	}

	@Override
	public void onMessageNumberLisener(int messageNumber) {
		// The count is always stored, but the badge is updated only while the title bar is not
		// GONE; in landscape it keeps its previous state until the next call.
		msgNumber = messageNumber;
		if (titleBarLayout.getVisibility() != View.GONE) {
			if (messageNumber > 0) {
				msgNumBtn.setVisibility(View.VISIBLE);
			} else {
				msgNumBtn.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onProgressChange(int current, int max) {

	}

	@Override
	public void setRootView() {
		// The layout must be inflated before ButterKnife.bind, because binding looks up views
		// inside it.
		setContentView(R.layout.activity_recruit_detail);
		unbinder = ButterKnife.bind(this);
	}
}
