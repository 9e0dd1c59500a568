/*
 * Shows the car-owner landing screen: a web page in a WebView with a progress bar, plus an apply
 * button that opens the first driver-application screen. The base activity drives setup.
 * setRootView sets the layout and binds the views, then initWidget styles the title and configures
 * the WebView. The WebView's clients route links, downloads, full-screen content and geolocation
 * prompts. onDestroy releases the WebView before the base teardown and unbinds the views last.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.data.web.DemoJavascriptInterface;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSettingUtils;
import com.ralnevio.luzhaitongcheng.view.numberprogressbar.NumberProgressBar;

public class ShareCarDriverMainActivity extends BaseTitleBarActivity {
	/**
	 * Returned by ButterKnife.bind in setRootView and consumed in onDestroy, so those two calls
	 * must stay paired.
	 */
	private Unbinder unBinder;
	@BindView(R.id.share_card_btu_apply)
	Button mApplyBtn;
	@BindView(R.id.activity_deatils_webView)
	WebView mWebView;
	@BindView(R.id.progressbar)
	NumberProgressBar mProgressBar;

	@Override
	public void LoadingFarlureClickCallBack() {
		// 点击重新加载回调
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

	}

	@Override
	public void initData() {
		super.initData();
		// 初始化展示的数据
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// 初始化控件
		initTitleBar();
		initWebView();
	}

	/**
	 * Every click bound through ButterKnife lands here. The apply button opens the application
	 * flow, and other ids are ignored.
	 */
	@Override
	@OnClick({R.id.share_card_btu_apply})
	public void onClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
			case R.id.share_card_btu_apply: {
				ShareCarApplyDriverOneActivity.launcher(mContext);
			}

			break;
			default:
				break;
		}
	}


	@Override
	protected void onDestroy() {
		// The WebView is released while the fields are still bound. Unbinding first would leave
		// mWebView null at this point.
		WebSettingUtils.release(mWebView);
		super.onDestroy();
		unBinder.unbind();
	}

	@Override
	public void setRootView() {
		// The layout must be set before binding, because bind looks up every annotated id in the
		// current content view.
		setContentView(R.layout.share_car_driver_activity);
		unBinder = ButterKnife.bind(this);
	}

	private void initTitleBar() {
		setTitle("我是车主");
		ThemeColorUtils.applyPlainThemeBackground(mApplyBtn);
	}

	private void initWebView() {
		WebSettingUtils.initSettings(mWebView);
		// Requesting focus from touch lets inputs in the page take keyboard focus.
		mWebView.requestFocusFromTouch();
		DemoJavascriptInterface dji = new DemoJavascriptInterface(mContext);
		// Page scripts reach the DemoJavascriptInterface object under the global name chanceapp.
		mWebView.addJavascriptInterface(dji, "chanceapp");
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String arg0, String arg1, String arg2, String arg3, long arg4) {
				try {
					Uri uri = Uri.parse(arg0);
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
				// INVISIBLE rather than GONE keeps the bar's layout space, so the page does not
				// shift when loading ends.
				mProgressBar.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mProgressBar.setVisibility(View.VISIBLE);

			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true means this code handled the url. For example, tel:5550100 has its
				// prefix stripped and 5550100 goes to the phone-permission request. http and https
				// urls load in this same view, and other schemes go to an external app, failing
				// silently if none exists. An empty url or a missing hit-test result falls back to
				// the default decision.
				boolean isOverride = false;
				WebView.HitTestResult hitTestResult = view.getHitTestResult();
				if (!TextUtils.isEmpty(url) && hitTestResult != null) {
					isOverride = true;
					if (url != null) {
						if (url.startsWith("tel:")) {
							String phone = url.substring("tel:".length());
							requestPhonePerssion(phone);
						} else if (url.startsWith("http:") || url.startsWith("https:")) {
							view.loadUrl(url);
						} else {
							try {
								Intent intent = new Intent(Intent.ACTION_VIEW);
								intent.setData(Uri.parse(url));
								startActivity(intent);
							} catch (Exception e) {

							}

						}
					}
				} else {
					isOverride = super.shouldOverrideUrlLoading(view, url);
				}
				return isOverride;
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				// The page's location prompt is shown through WebSettingUtils, and the app's own
				// location permission is requested separately. Once that is granted, a location
				// fix is requested, and if the network provider is off the user is offered the
				// system settings.
				WebSettingUtils.askGeolocation(mContext, origin, callback);
				lbsPermiss(new PermissCallBack() {
					@Override
					public void onPermissionGranted() {
						LBSUtils.requestLocation(mContext, new LBSUtils.LocationCallback() {

							@Override
							public void onLocationSuccess(AMapLocation aMapLocation) {
								LocationManager alm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
								if (!alm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
									AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
									builder.setMessage("请打开WLAN及移动网络定位");
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Opens the system location-source settings so the
											// user can turn network location on.
											Intent locationIntent = new Intent(
													android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
											startActivityForResult(locationIntent, 0);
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
			public void onHideCustomView() {
				mWebView.setVisibility(View.VISIBLE);
				super.onHideCustomView();
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				// Full-screen content replaces the page, so the WebView is hidden here and shown
				// again in onHideCustomView.
				mWebView.setVisibility(View.GONE);
				super.onShowCustomView(view, callback);
			}
		});
		mWebView.loadUrl("http://www.baidu.com");
	}


	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-activity context. CLEAR_TOP
	 * brings an existing instance forward by finishing the activities stacked above it.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, ShareCarDriverMainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
