/*
 * Shows one takeaway store from a TakeAwayOutShopBean passed in the fragment arguments under
 * "item_key". It covers opening hours, address, distance, a wifi-or-call control, the latest store
 * post, a horizontal image strip and a row of delivery chips. onAttach reads the bean and creates
 * the AMap location client. Both must exist before initWidget runs initDataShow and
 * iniTrainTypeLayout, because both methods dereference outShopBean and locationClient. Taps on the
 * bound views reach widgetClick, which opens the map, a call dialog, the certificate images, a
 * chat or the wifi dialog. onDestroy releases the ButterKnife binding and the location client.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayStoreImgsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.entity.PhotoItem;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayAddressBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.BitmapUtils;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.MapJumpUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TakeawayTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.ConnWifiDialog;

import java.util.ArrayList;

public class TakeAwayStoreFragment extends BaseFragment {

	@BindView(R.id.tv_opening_time)
	TextView openingTimeTv;

	@BindView(R.id.tv_address)
	TextView addressTv;

	@BindView(R.id.tv_distance)
	TextView distanceTv;

	/**
	 * Passes the whole store bean as the "dynamic" extra to SupermarketDynamicActivity. Does
	 * nothing if no bean arrived in the arguments.
	 */
	@OnClick(R.id.tv_dynamic)
	public void onDynamicClick() {
		if (outShopBean != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("dynamic", outShopBean);
			IntentUtils.startActivityClearTopWithBundle(mContext, SupermarketDynamicActivity.class, bundle);
		}
	}

	@BindView(R.id.horizontal_imgs_view)
	RecyclerView takeawayHorizontalImgsView;

	@BindView(R.id.ll_trait_type)
	LinearLayout traitTypelayout;

	/**
	 * This row doubles as a wifi button or a call button; initDataShow picks its icon and text
	 * from outShopBean.wifi.
	 */
	@BindView(R.id.tv_call_wifi)
	LinearLayout callWifi;

	@BindView(R.id.tv_call_wifi_txt)
	TextView callTxtWifi;

	@BindView(R.id.tv_call_service)
	LinearLayout callService;

	@BindView(R.id.takeaway_location_layout)
	RelativeLayout locationLayout;

	@BindView(R.id.img_call)
	ImageView callPhoneIv;

	@BindView(R.id.tv_insurance)
	TextView charterTv;

	/**
	 * Shows either a no-data string or an empty text with a link arrow, depending on whether the
	 * store has a dynamicBean.
	 */
	@BindView(R.id.rl_dynamic)
	TextView merchantDynamicTv;

	@BindView(R.id.tv_news_name)
	TextView newsNameTv;

	@BindView(R.id.tv_news_content)
	TextView newsContentTv;

	@BindView(R.id.iv_news_img)
	ImageView newsImgTv;

	@BindView(R.id.tv_news_time)
	TextView newsSendTimeTv;

	@BindView(R.id.ll_news)
	LinearLayout newsDynamicLayout;

	/**
	 * Held so onDestroy can release the ButterKnife binding made in inflaterView.
	 */
	private Unbinder mUnbinder;

	private TakeAwayStoreImgsAdapter mStoreImgsAdapter;

	/**
	 * The store being shown, read once in onAttach. It stays null when there are no arguments or
	 * no "item_key" entry, but the fill methods need it set.
	 */
	private TakeAwayOutShopBean outShopBean;

	/**
	 * Created in onAttach; its last known fix is the distance fallback when no takeaway address is
	 * chosen.
	 */
	private AMapLocationClient locationClient;

	/**
	 * Kept in a field so the confirm callback can dismiss the same dialog it belongs to.
	 */
	private Dialog mCallDialog;

	/**
	 * No network responses are handled here; everything shown comes from the argument bean.
	 */
	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

	}

	@Override
	protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		// attachToRoot is false because the fragment's container adds the returned view itself.
		View rootView = layoutInflater.inflate(R.layout.fragment_amc_store_layout, viewGroup, false);
		// The bound views are used by initWidget, and the Unbinder is released in onDestroy.
		mUnbinder = ButterKnife.bind(this, rootView);
		mContext = rootView.getContext();
		return rootView;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// iniTrainTypeLayout appends chips to traitTypelayout without clearing it, so running it
		// twice on the same view duplicates the chips.
		initDataShow();
		iniTrainTypeLayout();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (getArguments() != null) {
			outShopBean = (TakeAwayOutShopBean) getArguments().getSerializable("item_key");
		}
		// Uses the application context so the location client does not keep a reference to the
		// hosting activity.
		locationClient = new AMapLocationClient(context.getApplicationContext());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mUnbinder.unbind();
		// Frees the client created in onAttach; a new one is made on every attach.
		locationClient.onDestroy();
	}

	@Override
	@OnClick({R.id.img_call, R.id.takeaway_location_layout, R.id.tv_insurance, R.id.tv_call_service, R.id.tv_call_wifi})
	protected void widgetClick(View v) {
		// The view id picks the branch. Each branch reads outShopBean fields directly.
		switch (v.getId()) {
			case R.id.takeaway_store_location_rl:
				MapJumpUtils.openMap(mContext, outShopBean.latitude, outShopBean.longitude);
				break;
			case R.id.takeaway_store_tel_img:
				// Shows the number in a confirm dialog; confirming passes it to
				// requestPhonePerssion.
				DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, outShopBean.telephone, new DialogCallBack() {
					@Override
					public void onCallBack() {
						requestPhonePerssion(outShopBean.telephone);
					}
				});
				break;
			case R.id.takeaway_store_charter_txt:
				// The certificate picture goes first and the sanitary pictures follow in array
				// order, so index 0 opens the certificate when there is one. Example: a
				// certpicture plus two sanitarypics gives three items, and the viewer starts on
				// the certificate. With none of them the list is empty and a toast is shown
				// instead.
				ArrayList<PhotoItem> imgs = new ArrayList<>();
				if (!StringUtils.isNullOrEmpty(outShopBean.certpicture)) {
					PhotoItem photoItem = new PhotoItem();
					photoItem.setUrl(outShopBean.certpicture);
					imgs.add(photoItem);
				}
				if (outShopBean.sanitarypics != null &&
						outShopBean.sanitarypics.length > 0) {
					for (String imgUrl : outShopBean.sanitarypics) {
						PhotoItem photoItem = new PhotoItem();
						photoItem.setUrl(imgUrl);
						imgs.add(photoItem);
					}
				}
				if (imgs.size() > 0) {
					IntentUtils.showImages(mContext, imgs, 0);
				} else {
					ToastUtils.showShortToastText(mContext,
							TakeawayTipStringUtils.getTakeawayTipText4());
				}
				break;
			case R.id.add_to_game_lay:
				if (outShopBean != null) {
					// Requires login first. After login, a store with clerks (clerk_cnt > 0) opens
					// customer service by store id. Otherwise a store with an hxuname opens a
					// direct chat, and a store with neither does nothing.
					LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
						@Override
						public void onLogin(LoginBean loginBean) {
							if (outShopBean.clerk_cnt > 0) {
								KeFuActivity.launcher(mContext, outShopBean.id + "");
							} else if (!StringUtils.isNullOrEmpty(outShopBean.hxuname)) {
								ChatUser chatUser = new ChatUser();
								chatUser.setHead(outShopBean.headimage);
								chatUser.setUserid(outShopBean.hxuname);
								chatUser.setNickname(outShopBean.nickname);
								chatUser.setUsername(outShopBean.userid);
								// The chat user (avatar, nickname, ids) is stored in ChatUserDB
								// before ChatActivity is launched with it.
								ChatUserDB.getInstance(mContext).saveOrUpdate(chatUser);
								ChatActivity.launcher(mContext, chatUser);
							}
						}
					});
				}
				break;
			case R.id.callwifi:
				if (outShopBean != null) {
					// wifi == 1 opens the store's wifi list. Any other value makes this a call
					// button, matching the icon set in initDataShow, and it stays silent when no
					// telephone is set.
					if (outShopBean.wifi == 1) {
						final ConnWifiDialog wifiDialog = new ConnWifiDialog(mContext, outShopBean.wifilist);
						wifiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								// Marks the dialog cancelled on every dismissal, whatever closed
								// it.
								wifiDialog.setCancelled(true);
							}
						});
						wifiDialog.show();
					} else {
						if (!StringUtils.isNullOrEmpty(outShopBean.telephone)) {
							mCallDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(
									mContext, outShopBean.telephone, new DialogCallBack() {
										@Override
										public void onCallBack() {
											// mCallDialog is already assigned here, because this
											// callback only fires when the user confirms the
											// dialog.
											mCallDialog.dismiss();
											requestPhonePerssion(outShopBean.telephone);
										}
									});
						}
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Fills the static store info. When both break times are set, the hours are split around the
	 * break. Example: from 09:00, rest 12:00–14:00, to 21:00 gives "09:00-12:00  14:00-21:00". A
	 * range is dropped when the break touches opening or closing: rest_from equal to from_time
	 * leaves only "14:00-21:00". Without a break it shows "09:00-21:00".
	 */
	private void initDataShow() {
		if (!StringUtils.isNullOrEmpty(outShopBean.rest_from) &&
				!StringUtils.isNullOrEmpty(outShopBean.rest_to)) {
			StringBuffer sb = new StringBuffer();
			if (!outShopBean.from_time.equals(outShopBean.rest_from)) {
				sb.append(outShopBean.from_time + "-" + outShopBean.rest_from).append("  ");
			}
			if (!outShopBean.rest_to.equals(outShopBean.to_time)) {
				sb.append(outShopBean.rest_to + "-" + outShopBean.to_time);
			}
			// The label and the hours are wrapped into an HTML colour span using second_txt_color,
			// and Html.fromHtml renders that span.
			openingTimeTv.setText(Html.fromHtml(Util.wrapWithColorFont("营业时间\t\t", sb.toString(), getResources().getColor(R.color.second_txt_color))));
		} else {
			openingTimeTv.setText(Html.fromHtml(Util.wrapWithColorFont("营业时间\t\t", outShopBean.from_time + "-" + outShopBean.to_time, getResources().getColor(R.color.second_txt_color))));
		}
		addressTv.setText(outShopBean.address);
		// A chosen takeaway address wins over the device fix. Without either, no distance is shown.
		// Coordinates are strings, so a non-numeric value throws NumberFormatException.
		// formatDistance takes longitude before latitude.
		AMapLocation aMapLocation = locationClient.getLastKnownLocation();
		if (BaseApplication.getInstance().getTakeAwayAddress() != null) {
			TakeAwayAddressBean addressBean = BaseApplication.getInstance().getTakeAwayAddress();
			distanceTv.setText(Util.formatDistance(Double.parseDouble(addressBean.longitude),
					Double.parseDouble(addressBean.latitude), Double.parseDouble(outShopBean.longitude),
					Double.parseDouble(outShopBean.latitude)));
		} else if (aMapLocation != null) {
			distanceTv.setText(Util.formatDistance(aMapLocation.getLongitude(),
					aMapLocation.getLatitude(), Double.parseDouble(outShopBean.longitude),
					Double.parseDouble(outShopBean.latitude)));
		}
		if (outShopBean != null) {
			if (outShopBean.wifi == 1) {
				// setCompoundDrawables only draws with bounds already set, hence setBounds first.
				// The wifi case keeps the layout's text, while the call case also swaps the text.
				Drawable drawable = getResources().getDrawable(R.drawable.takeawy_wifi_1);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				callTxtWifi.setCompoundDrawables(drawable, null, null, null);
			} else {
				Drawable drawable = getResources().getDrawable(R.drawable.takeway_store_call);
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				callTxtWifi.setCompoundDrawables(drawable, null, null, null);
				callTxtWifi.setText(getString(R.string.publish_call_order));
			}
		}
		// Without a post, the no-data text shows and the news block is hidden. With a post, the
		// text is blanked, a link arrow is added, and the block is shown and filled.
		if (outShopBean.dynamicBean == null) {
			merchantDynamicTv.setText(getResources().getString(R.string.supermarket_publish_nodata));
			newsDynamicLayout.setVisibility(View.GONE);
		} else {
			Drawable drawable = getResources().getDrawable(R.drawable.takeaway_store_link);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			merchantDynamicTv.setCompoundDrawables(null, null, drawable, null);
			merchantDynamicTv.setText("");
			newsDynamicLayout.setVisibility(View.VISIBLE);
			setDynamicInfoLayout();
		}

		// A horizontal strip of the store's image list, fed by TakeAwayStoreImgsAdapter.
		LinearLayoutManager layoutManager = new LinearLayoutManager(
				mContext, LinearLayoutManager.HORIZONTAL, false);
		mStoreImgsAdapter = new TakeAwayStoreImgsAdapter(mContext, outShopBean.imgs);
		takeawayHorizontalImgsView.setLayoutManager(layoutManager);
		takeawayHorizontalImgsView.setAdapter(mStoreImgsAdapter);
	}

	/**
	 * Only called when dynamicBean is non-null. It fills the title, content and relative publish
	 * time, then loads the post image over a placeholder.
	 */
	private void setDynamicInfoLayout() {
		newsSendTimeTv.setText("发布时间 " + DateUtils.describeRelativeTime(outShopBean.dynamicBean.getDate()));
		newsNameTv.setText(outShopBean.dynamicBean.getTitle());
		newsContentTv.setText(outShopBean.dynamicBean.getContent());
		newsImgTv.setImageResource(R.drawable.banner_img_bg);
		// The size hints come from the image string. A null result or a non-positive dimension
		// leaves the view height alone and loads the image without a target size.
		BitmapParam bitmapParam = BitmapUtils.parseBitmapParam(outShopBean.dynamicBean.getImage());
		if (bitmapParam != null && bitmapParam.getHeight() > 0
				&& bitmapParam.getWidth() > 0) {
			// Example: screenWidth 1080 and an 800×400 image give a height of 1080*400/800 = 540
			// px. The float cast keeps the fraction until the final int truncation.
			ViewGroup.LayoutParams params = newsImgTv
					.getLayoutParams();
			// scale the image height to the screen width, keeping its aspect ratio
			params.height = (int) ((float) mAppcation.screenWidth * bitmapParam
					.getHeight() / bitmapParam.getWidth());
		}
		if (bitmapParam != null && bitmapParam.getHeight() > 0
				&& bitmapParam.getWidth() > 0) {
			BitmapManager.getInstance().displayImage(newsImgTv, outShopBean.dynamicBean.getImage(),
					bitmapParam.getWidth(), bitmapParam.getHeight());
		} else {
			BitmapManager.getInstance().displayImage(newsImgTv, outShopBean.dynamicBean.getImage());
		}
		// Opens the post's url in WebViewActivity with a fixed title and the share url. The tap is
		// ignored when the url is empty.
		newsDynamicLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (outShopBean != null &&
						outShopBean.dynamicBean != null &&
						!StringUtils.isNullOrEmpty(outShopBean.dynamicBean.getUrl())) {
					Bundle bundle = new Bundle();
					bundle.putString("uri_key", outShopBean.dynamicBean.getUrl());
					bundle.putString("name", getString(R.string.shop_detail_latest_publish));
					bundle.putString("shareurl",
							outShopBean.dynamicBean.getShareUrl());
					IntentUtils.startActivityClearTopWithBundle(mContext, WebViewActivity.class, bundle);
				}
			}
		});
	}

	/**
	 * Adds equal-weight chips to traitTypelayout in a fixed order: delivery time, minimum order,
	 * delivery fee, then an optional empty filler. Padding is 10dp and icons are 16dp. Text size
	 * is 12dp converted to px and then to sp.
	 */
	private void iniTrainTypeLayout() {
		int textLeftMargin = DensityUtils.dip2px(mContext, 10);
		int textTopMargin = DensityUtils.dip2px(mContext, 12);
		int imgSize = DensityUtils.dip2px(mContext, 16);
		// Zero still shows ("0分钟送达"); only a negative transit_time hides this chip.
		if (outShopBean.transit_time >= 0) {
			TextView textView = new TextView(mContext);
			textView.setText(outShopBean.transit_time + "分钟送达");
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeway_sendtime_icon);
			drawable.setBounds(0, 0, imgSize, imgSize);
			textView.setCompoundDrawables(drawable, null, null, null);
			textView.setCompoundDrawablePadding(5);
			textView.setPadding(textLeftMargin, textLeftMargin, textLeftMargin, textLeftMargin);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextSize(DensityUtils.px2sp(mContext, textTopMargin));
			textView.setTextColor(mContext.getResources().getColor(R.color.main_txt_color));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			textView.setLayoutParams(layoutParams);
			traitTypelayout.addView(textView);
		}
		// A minimum order of 0 shows a currency-prefixed "0起送". Any other amount has trailing
		// zeros trimmed by MathExtendUtil before the currency symbol is added.
		if (outShopBean.least_money != 0) {
			TextView textView = new TextView(mContext);
			textView.setText(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(outShopBean.least_money + "")) + "起送");
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeway_store_moneysymbol);
			drawable.setBounds(0, 0, imgSize, imgSize);
			textView.setCompoundDrawables(drawable, null, null, null);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setCompoundDrawablePadding(5);
			textView.setPadding(textLeftMargin, textLeftMargin, textLeftMargin, textLeftMargin);
			textView.setTextSize(DensityUtils.px2sp(mContext, textTopMargin));
			textView.setTextColor(mContext.getResources().getColor(R.color.main_txt_color));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			textView.setLayoutParams(layoutParams);
			traitTypelayout.addView(textView);
		} else {
			TextView textView = new TextView(mContext);
			textView.setText(MoneysymbolUtils.prefixCurrencySymbol("0") + "起送");
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeway_store_moneysymbol);
			drawable.setBounds(0, 0, imgSize, imgSize);
			textView.setCompoundDrawables(drawable, null, null, null);
			textView.setCompoundDrawablePadding(5);
			textView.setPadding(textLeftMargin, textLeftMargin, textLeftMargin, textLeftMargin);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setTextSize(DensityUtils.px2sp(mContext, textTopMargin));
			textView.setTextColor(mContext.getResources().getColor(R.color.main_txt_color));
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			textView.setLayoutParams(layoutParams);
			traitTypelayout.addView(textView);
		}
		// Tiered fees show the cheapest tier as a starting price. Example: fees 5, 3, 4 give min
		// 3, so the chip reads "外送费" + symbol + "3" + "起". Without tiers the flat shipping_fee is
		// used, and 0 gets its own zero label.
		if (outShopBean.send_fee != null && outShopBean.send_fee.size() > 0) {
			double min = outShopBean.send_fee.get(0).fee;
			for (int i = 1; i < outShopBean.send_fee.size(); i++) {
				if (min > outShopBean.send_fee.get(i).fee) {
					min = outShopBean.send_fee.get(i).fee;
				}
			}
			setSendFeeView("外送费" + MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(min + "")) + "起",
					textLeftMargin, imgSize);
		} else if (outShopBean.shipping_fee != 0) {
			setSendFeeView(MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(outShopBean.shipping_fee + "")) + "外送费",
					textLeftMargin, imgSize);
		} else if (outShopBean.shipping_fee == 0) {
			setSendFeeView(MoneysymbolUtils.prefixCurrencySymbol("0") + "外送费",
					textLeftMargin, imgSize);
		} else {
			TextView textView = new TextView(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			textView.setLayoutParams(layoutParams);
			traitTypelayout.addView(textView);
		}
		// When the minimum order is 0 but shipping costs something, a zero-width filler with
		// weight 1 is appended after the fee chip.
		if (outShopBean.least_money == 0 && outShopBean.shipping_fee != 0) {
			TextView textView = new TextView(mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			textView.setLayoutParams(layoutParams);
			traitTypelayout.addView(textView);
		}
	}

	/**
	 * Builds the delivery-fee chip in the same style as the other chips, using the send-fee icon.
	 * It is appended last among them.
	 */
	private void setSendFeeView(String str, int textLeftMargin, int imgSize) {
		TextView textView = new TextView(mContext);
		textView.setText(str);
		Drawable drawable = mContext.getResources().getDrawable(R.drawable.takeway_store_send_fee);
		drawable.setBounds(0, 0, imgSize, imgSize);
		textView.setCompoundDrawables(drawable, null, null, null);
		textView.setCompoundDrawablePadding(5);
		textView.setPadding(textLeftMargin, textLeftMargin, textLeftMargin, textLeftMargin);
		// Equivalent to the textTopMargin conversion in iniTrainTypeLayout, so all chips share one
		// text size.
		textView.setTextSize(DensityUtils.px2sp(mContext, DensityUtils.dip2px(mContext, 12)));
		textView.setTextColor(mContext.getResources().getColor(R.color.main_txt_color));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		textView.setLayoutParams(layoutParams);
		traitTypelayout.addView(textView);
	}
}
