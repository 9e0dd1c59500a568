/*
 * Shows one second-hand listing fetched by the id passed in the starting intent: an image pager,
 * price, seller and contact details, and a foldable description. initViews sends the detail
 * request, and dispatchNetResponse handles the replies by storing a UsedDetailBean in usedDetail
 * and filling the views through showDetailData. Click handlers read usedDetail for collecting,
 * chatting, calling and sharing. Collection replies update its collect flag, so the next tap
 * chooses the opposite request. Pulling the scroll view in either direction repeats the same
 * detail request.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.ReportActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.FindShopsDetailsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.UsedRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.used.UsedDetailBean;
import com.ralnevio.luzhaitongcheng.enums.ReportFromType;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.UsedTipStringUtils;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二手页面
 */
public class UsedDetailActivity extends BaseTitleBarActivity {
	@BindView(R.id.used_detail_image_scrollview)
	PullToRefreshScrollView mPullToRefreshScrollView;
	@BindView(R.id.second_used_detail_vp)
	ViewPager mViewPager;
	@BindView(R.id.used_detail_image_rl)
	RelativeLayout used_detail_image_rl;
	@BindView(R.id.used_detail_img_index_ll)
	LinearLayout used_detail_img_index_ll;
	@BindView(R.id.current_pic)
	TextView current_pic;
	@BindView(R.id.max_pic)
	TextView sum_pic;
	@BindView(R.id.used_detail_img_arrow)
	ImageView used_detail_img_arrow;

	@BindView(R.id.used_detail_price)
	TextView price;
	@BindView(R.id.used_detail_title)
	TextView title;
	@BindView(R.id.used_detail_collection_ll)
	LinearLayout used_detail_collection_ll;
	@BindView(R.id.used_detail_collection_img)
	ImageView used_detail_collection_img;
	@BindView(R.id.used_detail_collection_tv)
	TextView used_detail_collection_tv;

	@BindView(R.id.used_detail_create_time)
	TextView create_time;
	@BindView(R.id.used_detail_read_count)
	TextView read_count;
	@BindView(R.id.used_detail_report)
	TextView used_detail_report;
	@BindView(R.id.used_detail_new_or_old)
	TextView new_or_old;
	@BindView(R.id.used_detail_district)
	TextView district;
	@BindView(R.id.used_detail_type)
	TextView type;
	@BindView(R.id.used_detail_link_man)
	TextView link_man;
	@BindView(R.id.used_detail_from_person)
	TextView from_person;
	@BindView(R.id.used_detail_from_middle)
	TextView from_middle;
	@BindView(R.id.used_detail_mobile)
	TextView mobile;
	@BindView(R.id.used_detail_description)
	TextView description;
	@BindView(R.id.used_detail_show_all)
	TextView used_detail_show_all;
	@BindView(R.id.used_detail_call_ll)
	LinearLayout call_ll;
	@BindView(R.id.used_detail_online_service)
	TextView online_service;

	/**
	 * Line limit for the folded description; showDetailData applies it only when the text runs
	 * longer than this.
	 */
	private static final int MAX_LINES = 6;
	private Unbinder mUnbinder;
	private BitmapManager bitmapManager = BitmapManager.getInstance();
	/**
	 * Stays null until a reply carrying a UsedDetailBean arrives, and is replaced on each refresh.
	 */
	private UsedDetailBean usedDetail;
	private String usedId;
	/**
	 * Sent with every detail request; nothing in this class assigns it, so it stays at 0.
	 */
	private int page;
	private ScrollView mScrollView;
	/**
	 * Whether the description is currently unfolded; the show-all label toggles it.
	 */
	private boolean isShowAll = false;
	private LoginBean mLoginBean;
	/**
	 * Unread message count from onMessageNumberLisener, shown as a badge on the second menu item
	 * built in showMoreItem.
	 */
	private int msgNumber = 0;

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_used_detail);
		// Binding has to follow setContentView, because it looks up the views that were just
		// inflated; onDestroy releases it.
		mUnbinder = ButterKnife.bind(this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// The id sent with every detail request and passed to the report screen; it is null when
		// the extra is missing.
		usedId = intent.getStringExtra("intent.detailId");
	}

	@Override
	public void initWidget() {
		initTitleBar();
		initViews();
	}

	private void initTitleBar() {
		// One specific app id picks the discounts title; every other id uses the sale title.
		if (Constant.APP_ID == 479) {
			setTitle(getString(R.string.find_single_discounts_title));
		} else {
			setTitle(getString(R.string.find_single_sale_title));
		}
		setRightIcon(SkinUtils.getInstance().getTi6Icon());
		setmOnRightClickListener(new OnTitleBarRightClickListener() {

			@Override
			public void onRightClick(View v) {
				showMoreItem(v);
			}
		});
	}

	private void initViews() {
		loading();
		getusedInfoData();
		int width = DensityUtils.getScreenWidth(mContext);
		// Keeps the image area at a 640:440 ratio of the screen width. For example, a width of
		// 1080 px gives 1080 * 440 / 640 = 742 px high after integer division.
		int height = width * 440 / 640;
		used_detail_image_rl.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		used_detail_img_index_ll.setAlpha(0.7f);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Tracks the visible page so the arrow button can step forward from it.
				selPosition = position;
				current_pic.setText(String.valueOf(position + 1));
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		mScrollView = mPullToRefreshScrollView.getRefreshableView();
		// 上下拉刷新
		mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 下拉
				String label = DateUtils.getLastRefreshTime(mContext);
				// Updates the pull-down header's time label before refetching.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				getusedInfoData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// 上拉
				getusedInfoData();
			}
		});
	}

	private void getusedInfoData() {
		UsedRequestHelper.getUsedDetail(this, usedId, page);
	}

	/**
	 * Index of the visible image; it is reset to 0 when a new image set is loaded and updated on
	 * each page change.
	 */
	private int selPosition;

	@Override
	@OnClick({R.id.used_detail_img_arrow, R.id.used_detail_collection_ll, R.id.used_detail_show_all, R.id.used_detail_online_service, R.id.used_detail_call_ll, R.id.used_detail_report})
	public void widgetClick(View v) {
		switch (v.getId()) {
			case R.id.used_detail_img_arrow:
				// Advances one image and wraps around to the first. With 3 images and selPosition
				// 2, it goes to 3 % 3 = 0, and the page change then sets selPosition back to 0.
				mViewPager.setCurrentItem(++selPosition % (usedDetail.getImages().size()));
                break;
			case R.id.used_detail_collection_ll:
				//点击收藏或取消收藏
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						mLoginBean = loginBean;
						if (usedDetail != null && usedDetail.getCollect_flag().equals("1")) {
							MineRemoteRequestHelper.deteteCollectData(UsedDetailActivity.this, 7, usedDetail.getId() + "", mLoginBean.id);
						} else if (usedDetail != null) {
							//未收藏时
							CommonRequestHelper.collection(UsedDetailActivity.this, Integer.valueOf(usedDetail.getId()), 7, mLoginBean.id);
						}
					}
				});

				break;
			case R.id.used_detail_report:
				ReportActivity.launcher(UsedDetailActivity.this, usedId, ReportFromType.SECONDHAND.getValue());
				break;
			case R.id.used_detail_show_all:
				// Toggles between the six-line fold and no limit, and swaps the label text to
				// match.
				if (isShowAll) {
					isShowAll = false;
					description.setMaxLines(MAX_LINES);
					used_detail_show_all.setText("展示更多");
				} else {
					isShowAll = true;
					description.setMaxLines(Integer.MAX_VALUE);
					used_detail_show_all.setText("收起更多");
				}
				break;
			case R.id.online_service:
				if (usedDetail != null) {
					LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
						@Override
						public void onLogin(LoginBean loginBean) {
							mLoginBean = loginBean;
							// A chat opens only when the seller has a chat user name; the seller
							// is saved or updated in the local chat user table before the chat
							// screen starts.
							if (!StringUtils.isNullOrEmpty(usedDetail.getHxuname())) {
								ChatUser chatUser = new ChatUser();
								chatUser.setHead(usedDetail.getHeadimage());//头像
								chatUser.setUserid(usedDetail.getHxuname());
								chatUser.setNickname(usedDetail.getNickname());
								chatUser.setUsername(usedDetail.getUserid());
								ChatUserDB.getInstance(mContext).saveOrUpdate(chatUser);
								ChatActivity.launcher(mContext, chatUser);
							}
						}
					});
				}

				break;
			case R.id.call_ll:
				if (usedDetail.getMobile() != null) {
					// Shows the number for confirmation; only confirming asks for the phone
					// permission with that number.
					DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, usedDetail.getMobile(), new DialogCallBack() {
						@Override
						public void onCallBack() {
							requestPhonePerssion(usedDetail.getMobile());
						}
					});
				}

				break;
			default:
				break;
		}
	}

	private void showMoreItem(View v) {
		List<OMenuItem> menuItems = new ArrayList<>();
		// Two fixed menu items; the second carries the unread count as its badge.
		menuItems.add(MenuUtils.createMenuItem(1002));
		OMenuItem menuItem = MenuUtils.createMenuItem(1003);
		menuItem.setMsgNumber(msgNumber);
		menuItems.add(menuItem);
		TopNavMenuWindow navMenuWindow = new TopNavMenuWindow(this, menuItems, new MenuItemClickCallBack() {

			@Override
			public boolean onMenuItemClick(OMenuItem omi, int position) {
				return false;
			}
		});
		// Share options are built from the current detail; before any reply arrives, getShareObj
		// returns null.
		navMenuWindow.showShareOptions(getShareObj());
		navMenuWindow.toggle(v);
	}

	private ShareObj getShareObj() {

		ShareObj shareObj = null;
		String shareImgUrl = null;
		if (usedDetail != null) {
			shareObj = new ShareObj();
			// The small image is preferred, then the first gallery image; the URL stays null when
			// neither exists.
			if (!StringUtils.isNullOrEmpty(usedDetail.getSmall_image())) {
				shareImgUrl = usedDetail.getSmall_image();
			} else if (usedDetail.getImages() != null && !usedDetail.getImages().isEmpty()) {
				shareImgUrl = usedDetail.getImages().get(0);
			}
			shareObj.setTitle(usedDetail.getTitle());
			shareObj.setContent(usedDetail.getDescription());
			shareObj.setImgUrl(shareImgUrl);
			// Share type 7 is the same code the collection requests in widgetClick use.
			shareObj.setShareType(7);
			shareObj.setShareId(usedDetail.getId() + "");
			shareObj.setShareUrl(usedDetail.getShare_url());
		}
		return shareObj;
	}

	private void showImages() {
		// With no images, the whole image area is hidden instead of showing an empty pager.
		if (usedDetail.getImages() != null && usedDetail.getImages().size() > 0) {
			int size = usedDetail.getImages().size();
			current_pic.setText("1");//默认第一张
			sum_pic.setText(String.valueOf(size));
			// The adapter receives the URLs as an array in list order, so page i shows image i.
			String[] images = usedDetail.getImages().toArray(new String[size]);
			FindShopsDetailsAdapter adapter = new FindShopsDetailsAdapter(getSupportFragmentManager(), images);
			mViewPager.setAdapter(adapter);
			selPosition = 0;
		} else {
			used_detail_image_rl.setVisibility(View.GONE);
		}
	}

	private void showDetailData() {
		if (usedDetail != null) {
			showImages();
			title.setText(usedDetail.getTitle());
			// A price equal to this tip text is shown as it is. Any other value is parsed as a
			// float, formatted, and prefixed with the currency symbol.
			if (usedDetail.getPrice().equals(UsedTipStringUtils.getUsedTipText6())) {
				price.setText(UsedTipStringUtils.getUsedTipText6());
			} else {
				price.setText(MoneysymbolUtils.prefixCurrencySymbol(Utils.formatInteger(Float.valueOf(usedDetail.getPrice()))));
			}
			create_time.setText(DateUtils.formatDateInStyle(usedDetail.getCreation_time(), DateUtils.DateStyle.YYYY_MM_D));
			read_count.setText(usedDetail.getReadcount() + "人浏览");
			new_or_old.setText(getNewOrOld() + "成新");
			district.setText(usedDetail.getDistrict());
			type.setText(usedDetail.getParent_name() + "/" + usedDetail.getType_name());
			link_man.setText(usedDetail.getLink_man());
			mobile.setText(usedDetail.getMobile());
			description.setText(usedDetail.getDescription());
			// The line count is only known after layout, so the check runs in a posted task. Text
			// longer than six lines is folded and the show-all label appears.
			description.post(new Runnable() {
				@Override
				public void run() {
					if (description.getLineCount() > MAX_LINES) {
						description.setMaxLines(MAX_LINES);
						used_detail_show_all.setVisibility(View.VISIBLE);
					}
				}
			});
			// The identity string is parsed as an integer: 0 shows the personal-seller label, and
			// any other value shows the middle label.
			if (Integer.valueOf(usedDetail.getIdentity()) == 0) {
				from_person.setVisibility(View.VISIBLE);
			} else {
				from_middle.setVisibility(View.VISIBLE);
			}
			// Only a "1" flag changes the collect label here; otherwise the text from the layout
			// stays.
			if (usedDetail.getCollect_flag().equals("1")) {
				used_detail_collection_tv.setText(getString(R.string.has_collected));
			}
			// Returns to the top after a refresh fills the views.
			mScrollView.scrollTo(0, 0);

		}

	}

	/**
	 * Returns the raw old value, to which showDetailData appends "成新".
	 */
	private String getNewOrOld() {
		String old = usedDetail.getOld();
		return old;
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		// Every reply first ends the progress dialog, the loading state and any running pull
		// refresh, and only then does the tag decide the handling.
		cancelProgressDialog();
		loadSuccess();
		mPullToRefreshScrollView.onRefreshComplete();
		switch (responseTag) {
			case 1794:
				cancelProgressDialog();
				// Status "500" clears the collect flag and resets the label, so the next tap sends
				// the collect request; "-1" and other statuses leave the flag as it is.
				if ("500".equals(status)) {
					ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextT());
					if (usedDetail != null) {
						usedDetail.setCollect_flag("0");
						used_detail_collection_tv.setText("收藏");
					}
				} else if ("-1".equals(status)) {
					ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
				} else {
					Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
				}
				break;
			case 1795:
				// The mirror case: status "500" sets the flag to "1", so the next tap sends the
				// delete request.
				if ("500".equals(status)) {
					ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextR());
					if (usedDetail != null) {
						usedDetail.setCollect_flag("1");
						used_detail_collection_tv.setText(getString(R.string.has_collected));
					}
				} else if ("-1".equals(status)) {
					ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
				} else {
					Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
				}
				break;
			case 589826:
				if ("500".equals(status)) {
					// A "500" reply without a UsedDetailBean shows the no-data state; any other
					// status shows the failure state, whose retry comes back through
					// LoadingFarlureClickCallBack.
					if (responseData != null && responseData instanceof UsedDetailBean) {
						usedDetail = (UsedDetailBean) responseData;
						showDetailData();
					} else {
						loadNoData();
					}
				} else {
					loadFailure();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void LoadingFarlureClickCallBack() {
		getusedInfoData();
	}

	@Override
	public void onMessageNumberLisener(int msgNumber) {
		this.msgNumber = msgNumber;
		// The badge on the right icon shows only for a positive count; the count itself is kept
		// for the next menu.
		if (msgNumber > 0) {
			showRightMsgNum(true);
		} else {
			showRightMsgNum(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the ButterKnife bindings made in setRootView.
		mUnbinder.unbind();
	}
}
