/*
 * Shows a pull-to-refresh list of recommended products under a header that holds a row of followed
 * shops, a detail card for one shop, and a row of top shops. initWidget wires the list and starts
 * the first request. Requests go out through FindRequestHelper, and replies come back through
 * dispatchNetResponse. Index replies feed setShopData, which fills the header and the list; detail
 * replies feed setShopDetail. Paging state lives in mPage. Shop details already fetched are kept
 * in cacheMerchant, keyed by shop id, and that cache is emptied on every full reload. While the
 * fragment is hidden, images are stripped from the visible rows and put back when it is shown
 * again.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.RecommendShopListActivity;
import com.ralnevio.luzhaitongcheng.activity.RedPacketMainActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.CouponGetActivity;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductDetailsActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.FindGzShopListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindRecommendAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindRecommendBusListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.find.FindRecommentProductAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.DeductEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindGZMerchantBean;
import com.ralnevio.luzhaitongcheng.data.find.FindLoveshopIndexBean;
import com.ralnevio.luzhaitongcheng.data.find.FindProdListBean;
import com.ralnevio.luzhaitongcheng.data.find.GiveEntity;
import com.ralnevio.luzhaitongcheng.data.find.RecommendProdEntity;
import com.ralnevio.luzhaitongcheng.data.find.ReturnEntity;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppRecommendedShopEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.TakeAwaySendTimeUtil;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.ConnWifiDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.OpeningTimeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindRecommendFragment extends BaseTitleBarFragment {

	/**
	 * Root view returned by inflaterView; listViewWidget looks up the refresh layout through it,
	 * so it must be set before initWidget runs.
	 */
	private View mView;
	/**
	 * Null until the first non-null index reply reaches setheadViewData, which is why
	 * reloadResours and relaseResours test it before use.
	 */
	private HorizontalListView gzListView;
	private HorizontalListView recommendListView;
	AutoRefreshLayout mAutoRefreshLayout;
	private FindRecommendAdapter mFindRecommendAdapter;
	/**
	 * Zero-based page index sent with each index request; 0 marks the first page, and setlistData
	 * advances it only after a full page arrives.
	 */
	private int mPage = 0;
	/**
	 * Backing list shared with mFindRecommendAdapter; it is changed in place with clear and addAll
	 * and then redrawn with refreshData, so the reference must stay the same.
	 */
	private List<RecommendProdEntity> mRecommendProdList;
	/**
	 * User read at startup and replaced in onResume; onResume compares against it to detect a
	 * login, logout or change of account.
	 */
	private LoginBean mLoginBean;
	private View headerView;
	private LinearLayout mRecommendProdListLy;
	/**
	 * Shop detail beans keyed by shop id, filled by setShopDetail and read when a followed shop is
	 * tapped; loadData(true) clears it.
	 */
	private Map<String, FindGZMerchantBean> cacheMerchant = new HashMap<String, FindGZMerchantBean>();
	private ImageView meanUpIv;
	/**
	 * Running sum of vertical scroll deltas, compared with mMaxHeight to decide whether the
	 * back-to-top icon shows.
	 */
	private int scrollHeight = 0;
	private int mMaxHeight = 0;
	/**
	 * Last hidden state from onHiddenChanged; the delayed release checks it so that a hide quickly
	 * followed by a show keeps the images.
	 */
	private boolean hind = false;
	@Override
	protected View inflaterView(LayoutInflater inflater,
	                            ViewGroup container,
	                            Bundle savedInstanceState) {
		mView = setContentView(inflater, container, R.layout.fragment_find_recommend);
		return mView;
	}

	@Override
	protected void initData() {
		super.initData();
		// The stored user may be null when nobody is logged in, in which case getFindListThread
		// sends a null user id.
		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// Back-to-top threshold of one and a half screen heights; for example a 1920 px screen
		// gives 2880, and the cast drops any fraction.
		mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext)*1.5);
		meanUpIv = (ImageView) parentView.findViewById(R.id.move_to_the_top_icon);
		listViewWidget();
		// The loading state is shown before the first full load, whose reply replaces it through
		// loadSuccess or loadNodata.
		loading();
		loadData(true);
		setMoveToTop();
	}

	private void listViewWidget() {
		mAutoRefreshLayout = (AutoRefreshLayout) mView
				.findViewById(R.id.auto_refresh_layout);
		// Product banner size keeps a 700:285 ratio to the screen width; for example width 1080
		// gives 1080*285/700 = 439 after integer division.
		int width = BaseApplication.screenWidth, height = width * 285 / 700;
		mRecommendProdList = new ArrayList<RecommendProdEntity>();
		mFindRecommendAdapter = new FindRecommendAdapter(mContext,
				mRecommendProdList, width, height);
		// Inflated with no parent and handed to the refresh layout as its header; all later header
		// lookups go through this view.
		headerView = LayoutInflater.from(mContext).inflate(
				R.layout.item_find_header, null);
		mRecommendProdListLy = (LinearLayout) headerView
				.findViewById(R.id.recommend_prod_list_ly);
		mAutoRefreshLayout.setHeaderView(headerView);
		mAutoRefreshLayout.setItemSpacing(1);
		// In BOTH mode a pull calls onRefresh, which reloads from page 0, and reaching the end
		// calls onLoadMore, which requests the current mPage.
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
		mAutoRefreshLayout.setAdapter(mFindRecommendAdapter);
		mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

			@Override
			public void onRefresh() {
				loadData(true);
			}

			@Override
			public void onLoadMore() {
				loadData(false);
			}
		});
	}

	/**
	 * A full load clears the detail cache and resets the page to 0; load-more keeps the page that
	 * setlistData already advanced. Either way one index request is sent, and its result arrives
	 * later through dispatchNetResponse.
	 */
	private void loadData(boolean isLoading) {
		if (isLoading) {
			cacheMerchant.clear();
			mPage = 0;
		}
		getFindListThread();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Recorded first so the delayed runnable below sees the latest state.
		hind = hidden;
		if(hidden){
			// Waits 200 ms and releases only if the fragment is still hidden at that point.
			mAutoRefreshLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(hind)
						relaseResours();
				}
			},200);

		}else {
			reloadResours();
		}
	}

	@Override
	public void reloadResours() {
		super.reloadResours();
		// Rebinding the main list and notifying the two horizontal adapters makes rows load their
		// images again after relaseResours cleared them; the casts rely on the adapter types that
		// setheadViewData installs.
		mAutoRefreshLayout.refreshData();
		if (gzListView != null && gzListView.getAdapter() != null) {
			((FindGzShopListAdapter) gzListView.getAdapter()).notifyDataSetChanged();
		}
		if (recommendListView != null && recommendListView.getAdapter() != null) {
			((FindRecommendBusListAdapter) recommendListView.getAdapter()).notifyDataSetChanged();
		}
	}

	@Override
	public void relaseResours() {
		super.relaseResours();
		// Any exception while clearing views is caught and ignored, so the bitmap memory cache
		// below is cleared in every case.
		try {
			if (gzListView != null) {
				// Only children currently attached to each horizontal list are touched; each is
				// expected to contain a shop_logo_iv image.
				for (int i = 0; i < gzListView.getChildCount(); i++) {
					ImageView head = (ImageView) gzListView.getChildAt(i)
							.findViewById(R.id.shop_logo_iv);
					head.setImageBitmap(null);
				}
			}
			if (recommendListView != null) {
				for (int i = 0; i < recommendListView.getChildCount(); i++) {
					ImageView head = (ImageView) recommendListView.getChildAt(i)
							.findViewById(R.id.shop_logo_iv);
					head.setImageBitmap(null);
				}
			}
			// Walks the attached rows of the main list and clears the image only for
			// RecommendHolder rows; the header and other holder types are skipped.
			RecyclerView.LayoutManager layoutManager = mAutoRefreshLayout.getRecyclerView()
					.getLayoutManager();
			for (int i = 0; i < layoutManager.getChildCount(); i++) {
				View item = layoutManager.getChildAt(i);
				RecyclerView.ViewHolder vh = mAutoRefreshLayout.getRecyclerView()
						.getChildViewHolder(item);
				if (vh instanceof FindRecommendAdapter.RecommendHolder) {
					FindRecommendAdapter.RecommendHolder rH = (FindRecommendAdapter.RecommendHolder) vh;
					if (rH != null) {
						if (rH.image != null) {
							if (rH.image != null)
								rH.image.setImageBitmap(null);
						}
					}
				}
			}
		} catch (Exception e) {
		}
		BitmapManager.getInstance().clearMemoryCache(mContext);
	}

	/**
	 * The progress dialog shown here is closed by cancelProgressDialog at the start of
	 * dispatchNetResponse when the detail reply (tag 4370) arrives.
	 */
	private void getShopDetail(String shopId, String userid,
	                           boolean showDialog) {
		if (showDialog)
			showProgressDialog();
		FindRequestHelper.getLovedShopDetail(this, shopId, userid);
	}

	/**
	 * Binds the header detail card for one shop. For the four APP_ID values below, the card is
	 * always hidden and nothing is cached. A null merchant hides the card; any other merchant is
	 * cached and then bound, including its notice, action tabs, discount tips and product grid.
	 */
	private void setShopDetail(final FindGZMerchantBean merchant) {
		View shopDetail = headerView.findViewById(R.id.shop_detail_layout);
		// The same four-value APP_ID test appears twice in setheadViewData; keep all three in step
		// when changing it.
		boolean isGgIgnore = Constant.APP_ID==61||Constant.APP_ID==337||Constant.APP_ID==338||Constant.APP_ID==343;
		if (isGgIgnore) {
			shopDetail.setVisibility(View.GONE);
		} else {
			if (merchant == null) {
				shopDetail.setVisibility(View.GONE);
				return;
			}else{
				// A merchant taken from the cache is put back under the same key, so the entry
				// does not change.
				cacheMerchant.put(merchant.getShopid(), merchant);
			}
			shopDetail.setVisibility(View.VISIBLE);
			final View shopNoticeLayout = headerView
					.findViewById(R.id.shop_notice_layout);
			final TextView shopNoticeDty = (TextView) headerView
					.findViewById(R.id.shop_notice_tv);
			((ImageView)headerView.findViewById(R.id.shop_notice_disable)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					merchant.setNotice(null);
					shopNoticeLayout.setVisibility(View.GONE);
				}
			});
			TextView shopName = (TextView) headerView
					.findViewById(R.id.shop_theme_tv);

			if (!StringUtils.isNullOrEmpty(merchant.getNotice())) {
				shopNoticeLayout.setVisibility(View.VISIBLE);
				shopNoticeDty.setText(merchant.getNotice());
			} else {
				shopNoticeLayout.setVisibility(View.GONE);
			}
			shopName.setText(merchant.getShopname());

			final ImageView couponTab = (ImageView) headerView.findViewById(R.id.coupon_tab_iv), couponIcon = (ImageView) headerView
					.findViewById(R.id.coupon_icon_iv);
			final ImageView luckyFlow = (ImageView) headerView.findViewById(R.id.lucky_tab_iv), luckyIcon = (ImageView) headerView
					.findViewById(R.id.lucky_icon_iv);
			final ImageView wifiLogo = (ImageView) headerView.findViewById(R.id.shop_wifi_tab_iv);
			final TextView wifiTips = (TextView) headerView.findViewById(R.id.shop_wifi_tips);
			final ImageView shopTeype = (ImageView) headerView.findViewById(R.id.shop_type_image);
			View shopCoupon = headerView.findViewById(R.id.shop_coupon_layout);
			View shopLucky = headerView.findViewById(R.id.shop_lucky_layout);
			View shopWifi = headerView.findViewById(R.id.shop_wifi_layout);
			// The three click handlers below read the merchant from the view tag, so they always
			// act on the shop most recently bound.
			shopLucky.setTag(merchant);
			shopCoupon.setTag(merchant);
			shopWifi.setTag(merchant);
			shopLucky.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FindGZMerchantBean merchant = (FindGZMerchantBean) v.getTag();
					// With no lucky count the tap does nothing; the coupon handler below follows
					// the same rule.
					if (merchant.getLucky() > 0) {
						Intent luckyIntent = new Intent(mContext, RedPacketMainActivity.class);
						luckyIntent.putExtra("KEY_SHOPID", merchant.getShopid());
						mContext.startActivity(luckyIntent);
					}
				}
			});
			shopCoupon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FindGZMerchantBean merchant = (FindGZMerchantBean) v.getTag();
					if (merchant.getCoupon() > 0) {
						Intent couponInent = new Intent(mContext, CouponGetActivity.class);
						couponInent.putExtra("shop_id_coupons", merchant.getShopid());
						startActivity(couponInent);
					}
				}
			});
			shopWifi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					FindGZMerchantBean merchant = (FindGZMerchantBean) v
							.getTag();
					// For typeId 1, wifi 1 opens the wifi dialog and anything else opens the menu
					// notice popup. For other types, wifi 0 opens the opening-hours dialog and
					// anything else opens the wifi dialog. The icon and label chosen further down
					// follow the same split.
					if (merchant.getTypeId() == 1) {
						if (merchant.getWifi() == 1) {
							final ConnWifiDialog wifiDialog = new ConnWifiDialog(mContext, merchant.getWifilist());
							wifiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									wifiDialog.setCancelled(true);
								}
							});
							wifiDialog.show();
						} else {
							showMenuNoticePopWindow(mAutoRefreshLayout, merchant);
						}
					} else {
						if (merchant.getWifi() == 0) {
							OpeningTimeDialog openingTimeDialog = new OpeningTimeDialog(mContext, merchant);
							openingTimeDialog.show();
						} else {
							final ConnWifiDialog wifiDialog = new ConnWifiDialog(mContext, merchant.getWifilist());
							wifiDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								@Override
								public void onDismiss(DialogInterface dialog) {
									wifiDialog.setCancelled(true);
								}
							});
							wifiDialog.show();
						}
					}
				}
			});
			// For shops other than typeId 1 without wifi, the icon shows whether the shop is
			// currently unavailable; that result comes from the close flag, opening hours and rest
			// hours passed to TakeAwaySendTimeUtil.
			if (merchant.getTypeId() == 1) {
				if (merchant.getWifi() == 1) {
					wifiLogo.setImageResource(R.drawable.green_wifi_logo);
					wifiTips.setText("免费WIFI");
				} else {
					wifiLogo.setImageResource(R.drawable.tip_icon);
					wifiTips.setText("外卖须知");
				}
			} else {
				if (merchant.getWifi() == 0) {
					boolean isUnAvailable = TakeAwaySendTimeUtil.isUnavailable(merchant.getIsClose(),merchant.getFromTime(),merchant.getToTime(),merchant.getRest_from(),merchant.getRest_to());
					if (isUnAvailable) {
						wifiLogo.setImageResource(R.drawable.ic_close);
					} else {
						wifiLogo.setImageResource(R.drawable.time_logo);
					}
					wifiTips.setText("营业时间");
				} else {
					wifiLogo.setImageResource(R.drawable.green_wifi_logo);
					wifiTips.setText("免费WIFI");
				}
			}
			// A positive count shows the tab and the "used" icon, and zero or less hides the tab;
			// lucky below works the same way.
			if (merchant.getCoupon() > 0) {
				couponTab.setVisibility(View.VISIBLE);
				couponIcon.setImageResource(R.drawable.coupon_used);
			} else {
				couponTab.setVisibility(View.GONE);
				couponIcon.setImageResource(R.drawable.coupon_none);
			}
			if (merchant.getLucky() > 0) {
				luckyFlow.setVisibility(View.VISIBLE);
				luckyIcon.setImageResource(R.drawable.lucky_used);
			} else {
				luckyFlow.setVisibility(View.GONE);
				luckyIcon.setImageResource(R.drawable.lucky_none);
			}
			LinearLayout discountLayout = (LinearLayout) headerView.findViewById(R.id.discount_layout);
			LinearLayout shopReduceLayout = (LinearLayout) headerView
					.findViewById(R.id.shop_reduce_layout);
			LinearLayout shopSendLayout = (LinearLayout) headerView
					.findViewById(R.id.shop_send_layout);
			LinearLayout shopOrderLayout = (LinearLayout) headerView
					.findViewById(R.id.shop_order_layout);
			TextView shopReduceDtv = (TextView) headerView
					.findViewById(R.id.shop_reduce_tv);
			TextView shopSendDty = (TextView) headerView
					.findViewById(R.id.shop_send_tv);
			TextView shopOrderDty = (TextView) headerView
					.findViewById(R.id.shop_order_tv);
			TextView shopMenu = (TextView) headerView.findViewById(R.id.shop_menu_tv);
			shopMenu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// typeId 0 opens the merchant page and every other type opens takeaway mode;
					// the product count string must be a decimal integer because Integer.parseInt
					// reads it.
					if (merchant.getTypeId() == 0) {
						FindMerchantMainActivity.launcher(mContext, merchant.getShopid());
					} else {
						TakeAwayOutShopBean shopBean = setShopBean(merchant);
						shopBean.prod_count = Integer.parseInt(merchant.getProductCount());
						IntentUtils.jumpToTakeAwayMode(mContext, shopBean, shopBean.prod_count, 0);
					}
				}
			});
			// Becomes true if any of the three tips below is non-empty; the discount block is
			// hidden when all three are empty.
			boolean isShowDiscount = false;
			String reduceTip = getReduceTip(merchant.getDeduct());
			if (!StringUtils.isNullOrEmpty(reduceTip)) {
				shopReduceLayout.setVisibility(View.VISIBLE);
				shopReduceDtv.setText(reduceTip);
				isShowDiscount = true;
			} else {
				shopReduceLayout.setVisibility(View.GONE);
			}
			String giveTip = getGiveTip(merchant.getGive());
			if (!StringUtils.isNullOrEmpty(giveTip)) {
				shopSendLayout.setVisibility(View.VISIBLE);
				shopSendDty.setText(giveTip);
				isShowDiscount = true;
			} else {
				shopSendLayout.setVisibility(View.GONE);
			}
			String retunTip = getRetunTip(merchant.getRetrunArr());
			if (!StringUtils.isNullOrEmpty(retunTip)) {
				shopOrderLayout.setVisibility(View.VISIBLE);
				shopOrderDty.setText(retunTip);
				isShowDiscount = true;
			} else {
				shopOrderLayout.setVisibility(View.GONE);
			}
			if (isShowDiscount) {
				discountLayout.setVisibility(View.VISIBLE);
			} else {
				discountLayout.setVisibility(View.GONE);
			}
			GridView shopGoodsGv = (GridView) headerView
					.findViewById(R.id.shop_product_gv);
			// With no products the adapter is set to null so that the previous shop's products do
			// not stay in the grid.
			if (merchant.getProdlist() != null
					&& !merchant.getProdlist().isEmpty()) {
				shopGoodsGv.setAdapter(new FindRecommentProductAdapter(
						mContext, merchant.getProdlist()));
				shopGoodsGv
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
							                        View view, int position, long id) {
								// For typeId 1, any cell opens the shop in takeaway mode; for
								// other types, the tapped product opens its detail page by id.
								if (merchant.getTypeId() == 1) {
									TakeAwayOutShopBean shopBean = setShopBean(merchant);
									shopBean.prod_count = Integer.parseInt(merchant.getProductCount());
									IntentUtils.jumpToTakeAwayMode(mContext, shopBean, shopBean.prod_count, 0);
								} else {
									FindProdListBean product = (FindProdListBean) merchant
											.getProdlist().get(position);
									ProductDetailsActivity.laucnher(mContext,
											String.valueOf(product.id));
								}
							}
						});
			} else {
				shopGoodsGv.setAdapter(null);
			}

		}
	}

	/**
	 * Copies a merchant's fields into the bean used by takeaway mode. The shop id must parse as an
	 * int. The deduct, give and return lists are assigned only when their source is non-empty, so
	 * otherwise those fields keep whatever the bean's constructor set. collect_count is set only
	 * when its string is non-empty.
	 */
	private TakeAwayOutShopBean setShopBean(FindGZMerchantBean merchant){
		TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
		shopBean.id = Integer.parseInt(merchant.getShopid());
		shopBean.name = merchant.getShopname();
		shopBean.map = merchant.map;
		shopBean.prepareTime = merchant.prepareTime;
		shopBean.sendType = merchant.sendType;
		shopBean.picture = merchant.getLogoImage();
		shopBean.userid = merchant.getUserid();
		shopBean.nickname = merchant.getNickname();
		shopBean.headimage = merchant.getHeadimage();
		shopBean.score = merchant.getScore();
		shopBean.sale_count = merchant.getSaleCount();
		shopBean.longitude = merchant.getLongitude();
		shopBean.latitude = merchant.getLatitude();
		shopBean.transit_time = merchant.getTransitTime();
		shopBean.least_money = merchant.getLeastMoney();
		shopBean.shipping_fee = merchant.getShippingFee();
		shopBean.telephone = merchant.getPhone();
		shopBean.from_time = merchant.getFromTime();
		shopBean.to_time = merchant.getToTime();
		shopBean.certpicture = merchant.getCertpicture();
		shopBean.sanitarypics = merchant.getSanitarypic();
		shopBean.address = merchant.getAddress();
		// Turned into a string by concatenation, since the target field is a string.
		shopBean.avg_transit_time = "" + merchant.getAvgTransitTime();
		shopBean.notice = merchant.getNotice();
		shopBean.invoice = merchant.getInvoice();
		shopBean.quality_score = merchant.getQualityScore();
		shopBean.transit_score = merchant.getTransitScore();
		shopBean.shipping_scope = merchant.getShippingScope();
		shopBean.collect_flag = merchant.getCollect_flag();
		shopBean.rest_from = merchant.getRest_from();
		shopBean.rest_to = merchant.getRest_to();
		List<TakeAwayOutShopBean.DeductEntity> deductList = new ArrayList<TakeAwayOutShopBean.DeductEntity>();
		List<DeductEntity> mDeducts = merchant.getDeduct();
		if (mDeducts != null&&mDeducts.size()>0) {
			for (int i = 0; i < mDeducts.size(); i++) {
				// DeductEntity is an inner (non-static) class, so each element needs an enclosing
				// TakeAwayOutShopBean; a fresh one is created for every element, and the give and
				// return loops below do the same.
				TakeAwayOutShopBean.DeductEntity deductEntity = new TakeAwayOutShopBean().new DeductEntity();
				deductEntity.cost = mDeducts.get(i).getCost();
				deductEntity.money = mDeducts.get(i).getMoney();
				deductList.add(deductEntity);
			}
			shopBean.deduct = deductList;
		}
		shopBean.isClose = merchant.getIsClose();
		shopBean.coupon = merchant.getCoupon();
		List<TakeAwayOutShopBean.GiveEntity> giveList = new ArrayList<TakeAwayOutShopBean.GiveEntity>();
		List<GiveEntity> mGives = merchant.getGive();
		if (mGives != null&&mGives.size()>0) {
			for (int i = 0; i < mGives.size(); i++) {
				TakeAwayOutShopBean.GiveEntity giveEntity = new TakeAwayOutShopBean().new GiveEntity();
				giveEntity.cost = mGives.get(i).getCost();
				giveEntity.id = mGives.get(i).getId();
				giveEntity.count = mGives.get(i).getCount();
				giveEntity.name = mGives.get(i).getName();
				giveList.add(giveEntity);
			}
			shopBean.giveEntity = giveList;
		}

		List<TakeAwayOutShopBean.ReturnEntity> returnList = new ArrayList<TakeAwayOutShopBean.ReturnEntity>();
		List<ReturnEntity> returnArrs = merchant.getRetrunArr();
		if (returnArrs != null&&returnArrs.size()>0) {
			for (int i = 0; i < returnArrs.size(); i++) {
				TakeAwayOutShopBean.ReturnEntity returnEntity = new TakeAwayOutShopBean().new ReturnEntity();
				returnEntity.cost = returnArrs.get(i).getCost();
				returnEntity.max_money = returnArrs.get(i).getMax_money();
				returnEntity.money = returnArrs.get(i).getMoney();
				returnList.add(returnEntity);
			}
			shopBean.returnEntity = returnList;
		}
		shopBean.nextday_flag = merchant.nextday_flag;
		shopBean.send_flag = merchant.send_flag;
		shopBean.send_fee = merchant.send_fee;
		shopBean.cash_flag = merchant.getCash_flag();
		shopBean.clerk_cnt = merchant.getClerk_cnt();
		shopBean.wifi = merchant.getWifi();
		shopBean.wifilist = merchant.getWifilist();
		shopBean.maxkm = merchant.getMaxkm();
		shopBean.perkmfee = merchant.getPerkmfee();
		shopBean.perkmtime = merchant.getPerkmtime();
		if (!StringUtils.isNullOrEmpty(merchant.getCollectCount()))
			shopBean.collect_count = Integer.valueOf(merchant.getCollectCount());

		return shopBean;
	}
	/**
	 * Non-null data marks loading as done, rebuilds the header and appends the list. isFirstPage
	 * is read before setlistData, because that call can advance mPage. For example, a first page
	 * of 10 items moves mPage from 0 to 1, and the list still scrolls to the top.
	 */
	private void setShopData(FindLoveshopIndexBean data) {
		if (data != null) {
			loadSuccess();
			setheadViewData(data);
			boolean isFirstPage = mPage == 0;
			setlistData(data.getAdlist());
			if(isFirstPage)
				mAutoRefreshLayout.scrollToPosition(0);
		} else {
			// A null body shows the no-data state for the current page and stops further
			// load-more.
			loadNodata(mPage);
			mAutoRefreshLayout.setLoadNoMore();
		}
	}

	/**
	 * Sends the current page with the user id, or null when no user is logged in; the reply
	 * arrives as tag 4369.
	 */
	private void getFindListThread() {
		String userId = null;
		if (mLoginBean != null)
			userId = mLoginBean.id;
		FindRequestHelper.getLovedShopIndex(this, mPage, userId);
	}

	/**
	 * Page size is 10. On page 0 the list is cleared, and the header's product section is shown
	 * only if this page has items. Fewer than 10 items stops load-more; 10 or more advances mPage
	 * for the next request. For example, 10 items on page 0 mean the next load-more asks for page
	 * 1, while 7 items leave mPage at 0 and disable load-more. A null list appends nothing but
	 * still redraws.
	 */
	private void setlistData(List<RecommendProdEntity> adlist) {
		if (mPage == 0) {
			mRecommendProdList.clear();

			if (adlist == null || adlist.isEmpty()) {
				mRecommendProdListLy.setVisibility(View.GONE);
			} else {
				mRecommendProdListLy.setVisibility(View.VISIBLE);
			}
		}
		if (adlist != null) {
			if (adlist.size() < 10) {
				mAutoRefreshLayout.setLoadNoMore();
			} else {
				mPage++;
				mAutoRefreshLayout.resetLoadStatus();
			}
			mRecommendProdList.addAll(adlist);
		}
		mAutoRefreshLayout.refreshData();
	}

	/**
	 * Builds the three header parts in order: the followed-shop row, the detail card from the
	 * reply's shopdetail, and the top-shop row with its "more" button. Each row is hidden when its
	 * list is null or empty.
	 */
	private void setheadViewData(final FindLoveshopIndexBean data) {
		if (data != null) {
			gzListView = (HorizontalListView) headerView
					.findViewById(R.id.find_gz_lv);
			View wGzListLayout = headerView.findViewById(R.id.gz_shop_ll);
			TextView wGzCount = (TextView) headerView
					.findViewById(R.id.attention_count_tv);
			List<FindGZMerchantBean> speHintList = data
					.getShoplist();
			if (speHintList != null && !speHintList.isEmpty()) {
				// The first followed shop's message count is reset every time the header is bound.
				speHintList.get(0).setMsgCount(0);
				wGzListLayout.setVisibility(View.VISIBLE);
				// Shows the number of followed shops; for example 3 shops give "已关注3家".
				wGzCount.setText("已关注" + data.getShoplist().size() + "家");
				gzListView.getLayoutParams().height = DensityUtils.dip2px(
						mContext, 80);
				final FindGzShopListAdapter findGzShopListAdapter = new FindGzShopListAdapter(
						mContext, data.getShoplist(), new BitmapParam(
						DensityUtils.dip2px(mContext, 80), DensityUtils
						.dip2px(mContext, 80)));
				boolean isGgIgnore = Constant.APP_ID==61||Constant.APP_ID==337||Constant.APP_ID==338||Constant.APP_ID==343;
				if(isGgIgnore){
					// For the same four APP_ID values that hide the detail card, the initial
					// selected position is set to -1.
					findGzShopListAdapter.setSelectedPosition(-1);
				}
				gzListView.setAdapter(findGzShopListAdapter);
				gzListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
							                        View view, int position, long id) {
								// Tapping resets the shop's message count. For the four APP_ID
								// values it navigates directly by type. Otherwise it shows the
								// detail card, from the cache if present or else by request with a
								// progress dialog. In both cases the tapped item becomes the
								// selected position.
								FindGZMerchantBean merchant = data
										.getShoplist().get(position);
								merchant.setMsgCount(0);
								boolean isGgIgnore = Constant.APP_ID==61||Constant.APP_ID==337||Constant.APP_ID==338||Constant.APP_ID==343;
								if (isGgIgnore) {
									if (merchant.getTypeId() == 0) {
										FindMerchantMainActivity.launcher(mContext, "" + merchant.getShopid());
									} else {
										TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
										shopBean.id = Integer.parseInt(merchant.getShopid());
										shopBean.prod_count = Integer.parseInt(merchant.getProductCount());
										IntentUtils.jumpToTakeAwayMode(mContext, shopBean, shopBean.prod_count, 0);
									}
								} else {
									FindGZMerchantBean gzMerchant = cacheMerchant.get(merchant.getShopid());
									if (gzMerchant != null) {
										setShopDetail(gzMerchant);
									} else {
										// The reply reaches setShopDetail, which caches it, so a
										// second tap on the same shop skips the request until the
										// next full reload.
										getShopDetail(merchant.getShopid(),mLoginBean.id, true);
									}
								}
								findGzShopListAdapter.setSelectedPosition(position);
							}

						});
			} else {
				wGzListLayout.setVisibility(View.GONE);
			}
			// A null detail from the reply hides the card through setShopDetail.
			FindGZMerchantBean mShopDetail = data.getShopdetail();
			setShopDetail(mShopDetail);

			View wRecommendLayout = headerView
					.findViewById(R.id.recommend_shop_layout);
			recommendListView = (HorizontalListView) headerView
					.findViewById(R.id.recommend_shop_list);
			View moreBtn = headerView.findViewById(R.id.shop_more);

			if (data.getTopshoplist() != null
					&& !data.getTopshoplist().isEmpty()) {

				wRecommendLayout.setVisibility(View.VISIBLE);
				recommendListView.getLayoutParams().height = DensityUtils
						.dip2px(mContext, 80);
				FindRecommendBusListAdapter recombusListAdapter = new FindRecommendBusListAdapter(
						mContext, data.getTopshoplist(), new BitmapParam(
						DensityUtils.dip2px(mContext, 80), DensityUtils
						.dip2px(mContext, 80)));
				recommendListView.setAdapter(recombusListAdapter);
				recommendListView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
							                        View view, int position, long id) {
								// Type 0 opens the merchant page; any other type opens takeaway
								// mode with a bean holding only the id and the parsed product
								// count.
								AppRecommendedShopEntity appRecommendedShopEntity = data.getTopshoplist().get(position);
								if (appRecommendedShopEntity.getType_id() == 0) {
									FindMerchantMainActivity.launcher(mContext, "" + appRecommendedShopEntity.getShopid());
								} else {
									TakeAwayOutShopBean shopBean = new TakeAwayOutShopBean();
									shopBean.id = appRecommendedShopEntity.getShopid();
									shopBean.prod_count = Integer.parseInt(appRecommendedShopEntity.getProduct_count());
									IntentUtils.jumpToTakeAwayMode(mContext, shopBean, shopBean.prod_count, 0);
								}
							}

						});
				moreBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent recommentListIntent = new Intent(mContext, RecommendShopListActivity.class);
						mContext.startActivity(recommentListIntent);
					}
				});
			} else {
				wRecommendLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns null for a null or empty list. Otherwise it joins entries with commas and no
	 * trailing comma, each written as "满" + cost + "减" + money after trimTrailingZero; two entries
	 * give "满<c1>减<m1>,满<c2>减<m2>".
	 */
	private String getReduceTip(List<DeductEntity> deducts) {
		String reduceTip = null;
		if(deducts != null&&!deducts.isEmpty()){
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i <deducts.size(); i++) {
				DeductEntity deductEntity = deducts.get(i);
				stringBuffer.append("满"+ MathExtendUtil.trimTrailingZero(String.valueOf(deductEntity.getCost()))+"减"+ MathExtendUtil.trimTrailingZero(String.valueOf(deductEntity.getMoney())));
				if(i!=deducts.size()-1)
				stringBuffer.append(",");
			}
			reduceTip = stringBuffer.toString();
		}
		return reduceTip;
	}

	/**
	 * Same null and joining rules as getReduceTip, with each entry written as "满" + cost + "赠送" +
	 * name + count + "份".
	 */
	private String getGiveTip(List<GiveEntity> give) {
		String giveTip = null;
		if(give != null&&!give.isEmpty()){
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i <give.size(); i++) {
				GiveEntity giveEntity = give.get(i);
				stringBuffer.append("满"+ MathExtendUtil.trimTrailingZero(String.valueOf(giveEntity.getCost())) +"赠送"+ giveEntity.getName()+giveEntity.getCount() +"份");
				if(i!=give.size()-1)
					stringBuffer.append(",");
			}
			giveTip = stringBuffer.toString();
		}
		return giveTip;
	}

	/**
	 * Same null rule. Each entry reads "每满" + cost + "返" + money + "," + cap + "封顶", with currency
	 * symbols prefixed, so commas appear both inside and between entries.
	 */
	private String getRetunTip(List<ReturnEntity> retrunArr) {
		String returnTip = null;
		if(retrunArr != null&&!retrunArr.isEmpty()){
			StringBuffer stringBuffer = new StringBuffer();
			for (int i = 0; i <retrunArr.size(); i++) {
				ReturnEntity returnEntity = retrunArr.get(i);
				stringBuffer.append("每满"+ MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(returnEntity.getCost())))+"返"+MoneysymbolUtils.prefixCurrencySymbol( MathExtendUtil.trimTrailingZero(String.valueOf(returnEntity.getMoney())))
						+","+MoneysymbolUtils.prefixCurrencySymbol(MathExtendUtil.trimTrailingZero(String.valueOf(returnEntity.getMax_money())))+"封顶");
				if(i!=retrunArr.size()-1)
					stringBuffer.append(",");
			}
			returnTip = stringBuffer.toString();
		}
		return returnTip;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Compares the stored user with the one last seen. A new login, or a different user id,
	 * triggers a full reload. A logout hides the detail card and the followed-shop row without
	 * reloading. mLoginBean is replaced last so the comparisons use the previous value.
	 */
	@Override
	public void onResume() {
		super.onResume();
		LoginBean user = (LoginBean) mUserPreference
				.readObject("APP_USER_KEY");
		if (user != null) {
			if (mLoginBean != null) {
				// Assumes the stored user's id is non-null, since equals is called on it.
				if (!user.id.equals(mLoginBean.id)) {
                    loadData(true);
				}
			} else {
                loadData(true);
            }
		} else {
			if (mLoginBean != null) {
				if (headerView != null) {
					headerView.findViewById(R.id.shop_detail_layout).setVisibility(View.GONE);
					headerView.findViewById(R.id.gz_shop_ll).setVisibility(View.GONE);
				}
			}
		}
		mLoginBean = user;
	}

	/**
	 * Opens a full-screen popup listing the shop's reduce, give and return tips and its notice,
	 * hiding each part that is empty. It is focusable and outside-touchable with a background
	 * drawable; on older platform versions, a PopupWindow needs a background before an outside
	 * touch dismisses it. The close icon dismisses it too.
	 */
	private void showMenuNoticePopWindow(View view, FindGZMerchantBean merchant) {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_shop_menu_tips, null);
		final PopupWindow menuNoticePopupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		menuNoticePopupWindow.setFocusable(true);
		menuNoticePopupWindow.setOutsideTouchable(true);
		menuNoticePopupWindow.update();
		menuNoticePopupWindow.setBackgroundDrawable(new BitmapDrawable());
		ImageView close = (ImageView) contentView.findViewById(R.id.close_tips);
		TextView reduce = (TextView) contentView.findViewById(R.id.shop_reduce_tv);
		TextView returnTip = (TextView) contentView.findViewById(R.id.shop_order_tv);
		TextView give = (TextView) contentView.findViewById(R.id.shop_send_tv);
		TextView notice_content = (TextView) contentView.findViewById(R.id.shop_notice_text);

		View shop_reduce_layout = contentView.findViewById(R.id.shop_reduce_layout);
		View shop_order_layout = contentView.findViewById(R.id.shop_order_layout);
		View shop_send_layout = contentView.findViewById(R.id.shop_send_layout);
		String reduceTip = getReduceTip(merchant.getDeduct());
		if (!StringUtils.isNullOrEmpty(reduceTip)) {
			shop_reduce_layout.setVisibility(View.VISIBLE);
			reduce.setText(reduceTip);
		} else {
			shop_reduce_layout.setVisibility(View.GONE);
		}
		String giveTip = getGiveTip(merchant.getGive());
		if (!StringUtils.isNullOrEmpty(giveTip)) {
			shop_send_layout.setVisibility(View.VISIBLE);
			give.setText(giveTip);
		} else {
			shop_send_layout.setVisibility(View.GONE);
		}
		String retunTip = getRetunTip(merchant.getRetrunArr());
		if (!StringUtils.isNullOrEmpty(retunTip)) {
			shop_order_layout.setVisibility(View.VISIBLE);
			returnTip.setText(retunTip);
		} else {
			shop_order_layout.setVisibility(View.GONE);
		}
		if (!StringUtils.isNullOrEmpty(merchant.getNotice())) {
			notice_content.setVisibility(View.VISIBLE);
			notice_content.setText(merchant.getNotice());
		} else {
			notice_content.setVisibility(View.GONE);
		}
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuNoticePopupWindow.dismiss();
			}
		});
		// Centered over the window that holds the given anchor view, here the refresh layout.
		menuNoticePopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	private void setMoveToTop(){
		mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				// dy is positive when scrolling down and negative when scrolling up, so the sum
				// tracks the net distance from where counting began.
				scrollHeight+=dy;
				if (scrollHeight>mMaxHeight)
					meanUpIv.setVisibility(View.VISIBLE);
				else
					meanUpIv.setVisibility(View.GONE);
			}
		});
		meanUpIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Jumping with scrollToPosition is not reported as the scrolled distance, so the
				// counter is reset here by hand.
				mAutoRefreshLayout.scrollToPosition(0);
				scrollHeight = 0;
				meanUpIv.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void LoadingFarlureClickCallBack() {
		// Retrying after a failed load starts a full reload from page 0.
		loadData(true);
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson,
	                                   Object responseData) {
		// Every reply closes any progress dialog and ends the refresh animation before it is
		// routed by tag.
		cancelProgressDialog();
		mAutoRefreshLayout.finishRefresh();
		switch (responseTag) {
			// shop index list
			case 4369:
				// Only status "500" counts as success here. "-1" shows a toast and the failure
				// state, and any other status shows the no-data state; both of those mark
				// load-more as failed.
				if ("500".equals(status)) {
					setShopData((FindLoveshopIndexBean) responseData);
				} else if ("-1".equals(status)) {
					ToastUtils.showShortToastText(mActivity,
							TipStringUtils.getTipTextC());
					loadFailure(mPage);
					mAutoRefreshLayout.setLoadFailed();
				} else {
					loadNodata(mPage);
					mAutoRefreshLayout.setLoadFailed();
				}
				break;
			// shop detail
			case 4370:
				if ("500".equals(status)) {
					// A failed detail reply hides the detail card, because setShopDetail(null)
					// returns early.
					setShopDetail((FindGZMerchantBean) responseData);
				} else {
					setShopDetail(null);
				}
				break;
			default:
				break;
		}
	}
}
