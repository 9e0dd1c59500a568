/*
 * Shows a share-car main page as one RecyclerView mixing five row kinds: an ad carousel, two
 * shortcut buttons, a hot-line grid, a horizontal list of recommended drivers and trip cards. Each
 * entity's index_type is the view type, and ShareCarMainModeType.fromCode maps it to the holder to
 * inflate and bind. Each holder takes its data from the entity's data object. The adapter keeps
 * the last bound ad, shortcut and driver holders, which lets updateRecommendDriver patch a
 * driver's collect flag without a rebind. Trip cards share three click listeners that read the
 * trip back from a view tag and pass it to listeners set by the host.
 */
package com.ralnevio.luzhaitongcheng.adapter.sharecar;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarDriversActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarTripDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.sharecar.ShareCarTripListActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.SharecarRequestHelper;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarHotLineEntity;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarTripListBean;
import com.ralnevio.luzhaitongcheng.data.sharecar.ShareCarvdriverListBean;
import com.ralnevio.luzhaitongcheng.enums.ShareCarAddType;
import com.ralnevio.luzhaitongcheng.enums.ShareCarMainModeType;
import com.ralnevio.luzhaitongcheng.mode.BalanceAdScrollMode;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;

import java.util.ArrayList;
import java.util.List;

public class ShareCarMainAdapter extends RecyclerView.Adapter {
	/**
	 * Set in onBindViewHolder to the most recently bound holder of each kind; the driver holder is
	 * what updateRecommendDriver reaches.
	 */
	private ShortCutViewHolder shortCutViewHolder;
	private RecommendDriverViewHolder recommendDriverViewHolder;

	/**
	 * Declares no methods; tapping a trip card opens the detail screen through TripItemClickListen
	 * instead.
	 */
	public interface OnTripItemListener {
	}

	public interface OnTripAddBtnListener {
		void onAddTrip(ShareCarTripListBean trip);
	}

	public interface OnTripCallphoneBtnListener {
		void onCallphone(ShareCarTripListBean trip);
	}

	/**
	 * The most recently bound ad holder, replaced on each ad bind.
	 */
	private AdViewHolder adViewHolder;
	private LayoutInflater inflater;
	OnTripAddBtnListener addBtnListener;
	OnTripCallphoneBtnListener callphoneBtnListener;
	OnTripItemListener tripItemListener;
	private List<ProductIndexEntity> dataList;
	private BaseActivity activity;
	private StringBuilder stringBuilder = null;
	private BitmapManager bitmapManager = null;
	private int screenWidth;
	private int itemSize;

	/**
	 * One instance of each listener serves every trip card, because each reads the trip from the
	 * clicked view's R.id.layout tag rather than holding it.
	 */
	private TripItemClickListen tripItemClickListener = new TripItemClickListen();
	private TripAddTripClickListen tripAddTripClickListener = new TripAddTripClickListen();
	private TripCallPhoneClickListen tripCallPhoneClickListener = new TripCallPhoneClickListen();

	public ShareCarMainAdapter(BaseActivity activity, List<ProductIndexEntity> dataList) {
		this.activity = activity;
		this.dataList = dataList;
		screenWidth = DensityUtils.getScreenWidth(activity);
		// A quarter of the screen plus 10dp in pixels; a 1080px screen gives 270 plus that
		// padding.
		itemSize = (int) (screenWidth / 4f) + DensityUtils.dip2px(activity, 10f);
		bitmapManager = BitmapManager.getInstance();
		inflater = LayoutInflater.from(this.activity);
		computeColumnWidth();
	}

	/**
	 * Halves the display width after 5dp of spacing; with 1080px and 5dp as 15px, ww is (1080 -
	 * 15) / 2 = 532.
	 */
	private void computeColumnWidth() {
		DisplayMetrics displayMetrics = DensityUtils.getDisplayMetrics(activity);
		int wSpace = DensityUtils.dip2px(activity, 5f);
		int w = displayMetrics.widthPixels - wSpace;
		int ww = w / 2;
	}

	public void setAddBtnListener(OnTripAddBtnListener addBtnListener) {
		this.addBtnListener = addBtnListener;
	}

	public void setCallphoneBtnListener(OnTripCallphoneBtnListener callphoneBtnListener) {
		this.callphoneBtnListener = callphoneBtnListener;
	}

	public void setTripItemListener(OnTripItemListener tripItemListener) {
		this.tripItemListener = tripItemListener;
	}

	/**
	 * Does nothing until a recommended-driver row has been bound, because only then is the holder
	 * reference set.
	 */
	public void updateRecommendDriver(ShareCarvdriverListBean updateItem) {
		if (recommendDriverViewHolder != null) {
			recommendDriverViewHolder.updateDriver(updateItem);
		}
	}

	@Override
	public int getItemCount() {
		// A null list shows as an empty page rather than failing.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// The raw index_type is the view type, so onCreateViewHolder's fromCode mapping must agree
		// with the one in onBindViewHolder for the holder casts below to hold.
		return dataList.get(position).getIndex_type();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ProductIndexEntity entity = dataList.get(position);
		// Same mapping as in onCreateViewHolder, so each cast matches the holder that was created
		// for this view type.
		ShareCarMainModeType fromCode = ShareCarMainModeType.fromCode(entity.getIndex_type());

		switch (fromCode) {
			case Ad:
				adViewHolder = (AdViewHolder) holder;
				adViewHolder.bindAds(entity);
				break;
			case ShortCut:
				// The shortcut row has nothing to bind; its buttons were wired when the holder was
				// built, so only the reference is kept.
				this.shortCutViewHolder = (ShortCutViewHolder) holder;
				break;
			case HotLine:
				HotLineViewHolder hotLineViewHolder = (HotLineViewHolder) holder;
				hotLineViewHolder.bindHotLines(entity);
				break;
			case RecommendDriver:
				this.recommendDriverViewHolder = (RecommendDriverViewHolder) holder;
				recommendDriverViewHolder.bindDrivers(entity);
				break;
			case Trip:
				TripViewHolder tripViewHolder = (TripViewHolder) holder;
				tripViewHolder.bindTrip(entity);
				break;
			default:
				break;
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Stays null for any code outside the five handled cases.
		RecyclerView.ViewHolder holder = null;
		ShareCarMainModeType fromCode = ShareCarMainModeType.fromCode(viewType);
		View view;
		switch (fromCode) {
			case Ad:
				// Inflating with a null root ignores the layout_* attributes on the layout's root
				// view.
				view = inflater.inflate(R.layout.item_sharecar_main_mode_ad, null);
				holder = new AdViewHolder(view);
				break;
			case ShortCut:
				view = inflater.inflate(R.layout.item_sharecar_main_mode_shortcut, null);
				holder = new ShortCutViewHolder(view);
				break;
			case HotLine:
				view = inflater.inflate(R.layout.item_sharecar_main_mode_line, null);
				holder = new HotLineViewHolder(view);
				break;
			case RecommendDriver:
				view = inflater.inflate(R.layout.item_sharecar_driver_list, null);
				holder = new RecommendDriverViewHolder(view);
				break;
			case Trip:
				view = inflater.inflate(R.layout.item_sharecar_main_mode_trip, null);
				holder = new TripViewHolder(view);
				break;
		}
		return holder;

	}

	/**
	 * Wraps the whole item view in a BalanceAdScrollMode, created on the first non-empty bind and
	 * reused afterwards.
	 */
	class AdViewHolder extends RecyclerView.ViewHolder {
		View adView;
		BalanceAdScrollMode adScroller;

		public AdViewHolder(View itemView) {
			super(itemView);
			adView = itemView;
		}

		public void pauseScroll() {
			if (adScroller != null) {
				adScroller.stopScroll();
			}
		}

		/**
		 * Scrolling is stopped before every rebind; if the data is not a List or is empty, the
		 * scroller stays stopped and keeps its old ads.
		 */
		public void bindAds(ProductIndexEntity entity) {
			pauseScroll();
			if (entity != null && entity.getDataObject() instanceof List) {
				List dataList = (List) entity.getDataObject();
				if (dataList != null && dataList.size() > 0) {
					if (adScroller == null) {
						adScroller = new BalanceAdScrollMode(adView);
					}
					adScroller.bindAds(dataList);
				}
			}
		}
	}

	class ShortCutViewHolder extends RecyclerView.ViewHolder {

		public ShortCutViewHolder(View itemView) {
			super(itemView);
			itemView.findViewById(R.id.linr_sharecar_main_mode_shortcut_call_pass).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ShareCarTripListActivity.launcher(activity, ShareCarAddType.FINDMAN, null, null, null);
				}
			});
			itemView.findViewById(R.id.linr_sharecar_main_mode_shortcut_call_car).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ShareCarTripListActivity.launcher(activity, ShareCarAddType.FINDCAR, null, null, null);
				}
			});
		}
	}

	/**
	 * Holds the full hot-line list for the trip list screen and a short copy of up to six lines
	 * for the grid.
	 */
	class HotLineViewHolder extends RecyclerView.ViewHolder {

		List<ShareCarHotLineEntity> hotLines;
		List<ShareCarHotLineEntity> displayedLines;

		private View moreView;
		private IGridView gridView;
		private ShareCarMainModeHotLineItemAdapter hotLineAdapter;

		public HotLineViewHolder(View itemView) {
			super(itemView);
			moreView = itemView.findViewById(R.id.linr_sharecar_main_mode_line_more);
			gridView = (IGridView) itemView.findViewById(R.id.grd_sharecar_hot_line);
			hotLineAdapter = new ShareCarMainModeHotLineItemAdapter(activity);
			displayedLines = new ArrayList<>();
			// The grid adapter keeps this same list instance, so bindHotLines clearing and
			// refilling it changes what the grid shows.
			hotLineAdapter.setHotLines(displayedLines);
			gridView.setAdapter(hotLineAdapter);
			hotLineAdapter.setItemClickListener(new ShareCarMainModeHotLineItemAdapter.ItemClick() {
				@Override
				public void onItemClick(ShareCarHotLineEntity hotLineEntity) {
					// Opens the trip list with the tapped line's id preselected and the full list
					// of lines, not just the six shown.
					ShareCarTripListActivity.launcher(activity, null, null, hotLineEntity.getId(), (ArrayList<ShareCarHotLineEntity>) hotLines);
				}
			});
			moreView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Same screen with no preselected line.
					ShareCarTripListActivity.launcher(activity, null, null, null, (ArrayList<ShareCarHotLineEntity>) hotLines);
				}
			});
		}

		private void bindHotLines(ProductIndexEntity entity) {
			if (entity != null && entity.getDataObject() instanceof List) {
				hotLines = (List<ShareCarHotLineEntity>) entity.getDataObject();
				// Cleared first so a rebind replaces the previous rows instead of appending to
				// them.
				displayedLines.clear();
				// the grid shows at most the first six lines
				if (hotLines != null) {
					// For example, nine lines fill the grid with the first six, and four lines
					// fill it with all four.
					for (int i = 0; i < hotLines.size() && i < 6; i++) {
						displayedLines.add(hotLines.get(i));
					}
				}
				hotLineAdapter.setHotLines(displayedLines);
				hotLineAdapter.notifyDataSetChanged();
				// The click handlers above read the hotLines field, not this tag.
				moreView.setTag(hotLines);
			}
		}
	}

	public class RecommendDriverViewHolder extends RecyclerView.ViewHolder {

		private RecyclerView driverRecycler;
		/**
		 * Owned by this holder and shared with driverAdapter; bindDrivers refills it in place so
		 * the adapter sees the new content.
		 */
		private List<ShareCarvdriverListBean> driverList = new ArrayList<>();
		private SharecarMainRecommendDriverAdapter driverAdapter;
		private int itemHeight;

		public RecommendDriverViewHolder(View itemView) {
			super(itemView);
			driverRecycler = (RecyclerView) itemView.findViewById(R.id.rv_sharecar_driver);
			// Keeps the nested horizontal list from taking focus from the outer page.
			driverRecycler.setFocusable(false);
			driverRecycler.setFocusableInTouchMode(false);
			int screen = DensityUtils.getScreenWidth(activity);
			// Item height is 400/620 of the screen width; a 1080px screen gives 432000 / 620 =
			// 696.77, truncated to 696.
			itemHeight = (int) ((400 * screen) / 620f);
			driverRecycler.setHasFixedSize(true);
			driverRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
			driverAdapter = new SharecarMainRecommendDriverAdapter(driverList, itemHeight);
			driverRecycler.setAdapter(driverAdapter);

			driverAdapter.setCallPhoneListener(new SharecarMainRecommendDriverAdapter.ItemCallphoneCallBack() {
				@Override
				public void onCallPhoneClick(ShareCarvdriverListBean mode) {
					// Wraps just the driver's mobile number in a trip bean, so the host's single
					// onCallphone listener serves both drivers and trip cards.
					if (mode != null && callphoneBtnListener != null) {
						ShareCarTripListBean bean = new ShareCarTripListBean();
						bean.setMobile(mode.getMobile());
						callphoneBtnListener.onCallphone(bean);
					}

				}
			});
			driverAdapter.setItemCallBack(new SharecarMainRecommendDriverAdapter.ItemCallBack() {
						@Override
						public void onItemClick(ShareCarvdriverListBean item) {
							// an item without id opens the full driver list
							if (StringUtils.isNullOrEmpty(item.getId())) {
								ShareCarDriversActivity.launcher(activity);
							}
						}
					}
			);
			driverAdapter.setCollectListener(new SharecarMainRecommendDriverAdapter.ItemCollectCardsCallBack() {
				@Override
				public void onCollectClick(ShareCarvdriverListBean item) {
					// The request runs only after navigateNeedLogin reports a logged-in user,
					// whose id is sent with it.
					LoginActivity.navigateNeedLogin(activity, new LoginCallBack() {
						@Override
						public void onLogin(LoginBean user) {
							activity.showProgressDialog();
							// The action code follows the current flag: a flag of 0 sends 1, and
							// any other flag sends 2.
							SharecarRequestHelper.sharecarDrivercfg(activity, user.id, item.getId(), item.getCollectFlag() == 0 ? 1 : 2, new Handler() {
								@Override
								public void handleMessage(Message msg) {
									NetStatus netstatus = (NetStatus) msg.obj;
									switch (netstatus.reponseTag) {
										// Only responses tagged 5382 are acted on, and the
										// progress dialog is dismissed only in this branch.
										case 5382:
											activity.cancelProgressDialog();
											// An info of "500" flips the local flag and refreshes
											// the list; "-1" shows a load-failed toast; anything
											// else shows an operate-failed message with the
											// response object.
											if ("500".equals(netstatus.info)) {
												// The flag is read before it is flipped, so the
												// toast matches the action just sent: 0 becomes 1
												// with the saved text, otherwise it becomes 0.
												if (item.getCollectFlag() == 0) {
													ToastUtils.showShortToastText(activity, activity.getString(R.string.fav_ok));
													item.setCollectFlag(1);
												} else {
													ToastUtils.showShortToastText(activity, "已取消");
													item.setCollectFlag(0);
												}
												driverAdapter.notifyDataSetChanged();
											} else if ("-1".equals(netstatus.info)) {
												ToastUtils.showShortToastText(activity, TipStringUtils.getLoadDataFailedText());
											} else {
												Util.showMessage(activity, TipStringUtils.getOperateFailedText(), netstatus.object);
											}
											break;
									}
								}
							});
						}
					});
				}
			});
		}

		/**
		 * Data that is not a List leaves the previous drivers in place.
		 */
		public void bindDrivers(ProductIndexEntity entity) {
			if (entity != null && entity.getDataObject() instanceof List) {
				List<ShareCarvdriverListBean> dataObject = (List<ShareCarvdriverListBean>) entity.getDataObject();
				driverList.clear();
				driverList.addAll(dataObject);
				// Setting the adapter again makes the RecyclerView drop its current item views and
				// rebind every driver from the refilled list.
				driverRecycler.setAdapter(driverAdapter);
			}
		}

		/**
		 * Scans by id and updates only the first matching driver; a driver not in the list changes
		 * nothing.
		 */
		public void updateDriver(ShareCarvdriverListBean updateItem) {
			if (updateItem != null && driverAdapter != null) {
				for (int i = 0; i < driverList.size(); i++) {
					ShareCarvdriverListBean shareCarvdriverListBean = driverList.get(i);
					if (shareCarvdriverListBean.getId().equals(updateItem.getId())) {
						shareCarvdriverListBean.setCollectFlag(updateItem.getCollectFlag());
						driverAdapter.notifyDataSetChanged();
						break;
					}
				}

			}
		}
	}

	/**
	 * Looks up every view once when the holder is created; bindTrip then only sets content and
	 * visibility.
	 */
	public class TripViewHolder extends RecyclerView.ViewHolder {
		private View itemRoot;

		private ImageView userHeadImage;
		private TextView contactText;
		private ImageView sexIcon;
		private ImageView driverTypeIcon;

		private TextView refreshTimeText;
		private TextView startDateText;
		private TextView startTimeText;
		private TextView startAddressText;

		private TextView endAddressText;

		private TextView leftCountText;

		private TextView seatStateText;

		private TextView descText;
		private View descLayout;

		private View addTripButton;
		private ImageView addTripIcon;
		private TextView addTripLabel;

		private View callPhoneButton;

		private ImageView tripTypeIcon;
		private TextView tripTypeLabel;

		private TextView brandText;
		private TextView licenseText;

		private ImageView vehicleImage;

		private ImageView statusIconOne;
		private View statusViewTwo;
		private View carInfoLayoutA;
		private View carInfoLayoutB;

		public TripViewHolder(View view) {
			super(view);
			itemRoot = view.findViewById(R.id.rl_sharecar_main_mode_trip);

			userHeadImage = (ImageView) view.findViewById(R.id.imgv_sharecar_trip_list_head);
			contactText = (TextView) view.findViewById(R.id.tv_sharecar_trip_list_contact);
			sexIcon = (ImageView) view.findViewById(R.id.imgv_sharecar_trip_list_sex);
			driverTypeIcon = (ImageView) view.findViewById(R.id.imgv_sharecar_trip_list_driver_type);

			refreshTimeText = (TextView) view.findViewById(R.id.tv_sharecar_trip_list_refresh_time);

			startDateText = (TextView) view.findViewById(R.id.tv_sharecar_trip_list_start_date);
			startTimeText = (TextView) view.findViewById(R.id.tv_sharecar_trip_list_start_time);
			startAddressText =
					(TextView) view
							.findViewById(R.id.tv_sharecar_trip_list_start_address);

			endAddressText =
					(TextView) view
							.findViewById(R.id.tv_sharecar_trip_list_end_address);

			leftCountText = (TextView) view
					.findViewById(R.id.tv_sharecar_trip_list_seat_left_count);
			seatStateText = (TextView) view
					.findViewById(R.id.tv_sharecar_trip_list_seat_state);

			descText = (TextView) view.findViewById(R.id.tv_sharecar_trip_list_desc_text);
			descLayout = view.findViewById(R.id.lin_sharecar_trip_list_desc);

			addTripButton = view.findViewById(R.id.lin_sharecar_trip_list_type_state);
			addTripIcon = (ImageView) view.findViewById(R.id.imgv_sharecar_trip_list_type_state_icon);
			addTripLabel = (TextView) view.findViewById(R.id.tv_sharecar_trip_list_type_state_label);

			callPhoneButton = view.findViewById(R.id.lin_sharecar_trip_list_type_phone);

			tripTypeIcon = (ImageView) view.findViewById(R.id.imgv_sharecar_trip_list_type_icon);
			tripTypeLabel = (TextView) view.findViewById(R.id.tv_sharecar_trip_list_type_text);

			brandText = (TextView) view.findViewById(R.id.tv_sharecar_trip_list_brand);
			licenseText = (TextView) view.findViewById(R.id.tv_sharecar_trip_list_license);

			vehicleImage = (ImageView) view.findViewById(R.id.imgv_sharecar_trip_list_vehicle);
			int vehicleSize = DensityUtils.dip2px(activity, 40f);
			vehicleImage.getLayoutParams().width = vehicleSize;
			// Width is 40dp, and height follows a 115:78 ratio; if 40dp is 120px, the height is
			// 120 * 115 / 78 = 176.9, truncated to 176.
			vehicleImage.getLayoutParams().height = (int) (vehicleSize * 115f / 78f);
			statusIconOne = (ImageView) view.findViewById(R.id.imgv_sharecar_trip_list_status_icon);
			statusViewTwo = view.findViewById(R.id.tv_sharecar_trip_list_status_icon_four);

			// Both action buttons get the themed rounded background once, not on every bind.
			ThemeColorUtils.applyRoundedThemeBackground(addTripButton);
			ThemeColorUtils.applyRoundedThemeBackground(callPhoneButton);
			carInfoLayoutA = view.findViewById(R.id.line_sharecar_trip_list_car_info_a);
			carInfoLayoutB = view.findViewById(R.id.line_sharecar_trip_list_car_info_b);
		}

		public void bindTrip(ProductIndexEntity entity) {
			// Data that is not a trip bean leaves the views showing whatever the recycled holder
			// last held.
			if (entity != null && entity.getDataObject() instanceof ShareCarTripListBean) {

				ShareCarTripListBean trip = (ShareCarTripListBean) entity.getDataObject();
				BitmapManager.getInstance().displayImage(userHeadImage, trip.getTripUserHead());
				contactText.setText(trip.getDriverConacter());
				// Sex 1 and 2 choose an icon; any other value hides it.
				if (trip.getSex() == 1) {
					sexIcon.setVisibility(View.VISIBLE);
					sexIcon.setImageResource(R.drawable.sharecar_icon_male);
				} else if (trip.getSex() == 2) {
					sexIcon.setVisibility(View.VISIBLE);
					sexIcon.setImageResource(R.drawable.sharecar_icon_female);
				} else {
					sexIcon.setVisibility(View.GONE);
				}
				String leftLabel;
				// Trip type 1 uses the seat unit label and may show car details; every other type
				// uses the person unit label and hides all car views.
				if (trip.getTripType() == 1) {
					leftLabel = "座";
					vehicleImage.setImageResource(R.drawable.sharecar_icon_passer);
					brandText.setVisibility(View.VISIBLE);
					licenseText.setVisibility(View.VISIBLE);
					if (trip.getDriverType() == 1) {
						driverTypeIcon.setVisibility(View.VISIBLE);
					} else {
						driverTypeIcon.setVisibility(View.GONE);
					}
					// Both car info layouts are hidden only when brand and license are both empty;
					// if either one is present, both layouts are shown.
					if (StringUtils.isNullOrEmpty(trip.getBrand()) && StringUtils.isNullOrEmpty(trip.getLicense())) {
						carInfoLayoutA.setVisibility(View.GONE);
						carInfoLayoutB.setVisibility(View.GONE);
					} else {
						carInfoLayoutA.setVisibility(View.VISIBLE);
						carInfoLayoutB.setVisibility(View.VISIBLE);
					}
				} else {
					leftLabel = "人";
					vehicleImage.setImageResource(R.drawable.sharecar_icon_driver);
					driverTypeIcon.setVisibility(View.GONE);
					brandText.setVisibility(View.GONE);
					licenseText.setVisibility(View.GONE);
					carInfoLayoutA.setVisibility(View.GONE);
					carInfoLayoutB.setVisibility(View.GONE);
				}

				// Set on every bind but shown only for statuses 0 and 1 below.
				refreshTimeText.setText(DateUtils.formatTimeAgo(trip.getRefreshTime()));

				// start time comes as "date time"
				String[] startTimes = trip.getStartTime().split(" ");

				// The value must contain a space, or startTimes[1] is out of bounds; the date part
				// is formatted as a relative day and the time part is shown as given.
				startDateText.setText(DateUtils.formatRelativeDay(startTimes[0]));
				startTimeText.setText(startTimes[1]);
				startAddressText.setText(
						"从\t\t" + trip.getStartAddress());

				endAddressText.setText(
						"到\t\t" + trip.getEndAddress());

				int leftcount = trip.getLeftcount();
				// Counts above four are capped: 7 shows "4" with the unit and the suffix, while 3
				// shows "3" with the unit alone.
				if (leftcount > 4) {
					seatStateText.setText(leftLabel + "以上");
					leftCountText.setText("4");
				} else {
					leftCountText.setText(String.valueOf(trip.getLeftcount()));
					seatStateText.setText(leftLabel);
				}

				// An empty description hides both the text and its container, so no blank gap is
				// left.
				if (StringUtils.isNullOrEmpty(trip.getDesc())) {
					descText.setVisibility(View.GONE);
					descLayout.setVisibility(View.GONE);
				} else {
					descText.setVisibility(View.VISIBLE);
					descText.setText(trip.getDesc());
					descLayout.setVisibility(View.VISIBLE);
				}

				brandText.setText(trip.getBrand());
				licenseText.setText(trip.getLicense());

				// The three shared listeners read the trip back under this same R.id.layout key.
				itemRoot.setTag(R.id.layout, trip);
				itemRoot.setOnClickListener(tripItemClickListener);

				// A flag of 1 shows the mark icon and the resubmit text; any other value shows the
				// add icon and text.
				if (trip.getAddtripflag() == 1) {
					addTripIcon.setImageResource(R.drawable.sharecar_icon_mark);
					addTripLabel.setText(R.string.text_sharecar_resubmit);
				} else {
					addTripIcon.setImageResource(R.drawable.sharecar_icon_add);
					addTripLabel.setText(R.string.text_sharecar_add);
				}
				addTripButton.setTag(R.id.layout, trip);
				addTripButton.setOnClickListener(tripAddTripClickListener);

				callPhoneButton.setTag(R.id.layout, trip);
				callPhoneButton.setOnClickListener(tripCallPhoneClickListener);
				// All three status views are hidden first so a recycled holder drops the last
				// row's status; at most one is then shown.
				refreshTimeText.setVisibility(View.GONE);
				statusIconOne.setVisibility(View.GONE);
				statusViewTwo.setVisibility(View.GONE);

				// Status 0 or 1 shows the refresh time, 2 shows the first icon and 4 shows the
				// second view; any other status, 3 included, shows none.
				if (trip.getTripStatu() == 1 || trip.getTripStatu() == 0) {
					refreshTimeText.setVisibility(View.VISIBLE);
				} else if (trip.getTripStatu() == 2) {
					statusIconOne.setVisibility(View.VISIBLE);
				} else if (trip.getTripStatu() == 4) {
					statusViewTwo.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	/**
	 * Opens the trip detail screen for the tagged trip, and ignores views that have no trip tag.
	 */
	public class TripItemClickListen implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShareCarTripListBean trip = (ShareCarTripListBean) v
					.getTag(R.id.layout);
			if (trip != null) {
				ShareCarTripDetailActivity.launcher(activity, trip);
			}
		}
	}

	public class TripAddTripClickListen implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShareCarTripListBean trip = (ShareCarTripListBean) v
					.getTag(R.id.layout);
			// Passes the tagged trip to the host's add-trip listener if one is set.
			if (addBtnListener != null) {
				addBtnListener.onAddTrip(trip);
			}
		}
	}

	public class TripCallPhoneClickListen implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			ShareCarTripListBean trip = (ShareCarTripListBean) v
					.getTag(R.id.layout);
			// Does nothing without both a tagged trip and a host listener.
			if (trip != null && callphoneBtnListener != null) {
				callphoneBtnListener.onCallphone(trip);
			}
		}
	}


}
