/*
 * Renders the user's personal page: a profile header built from the stored login object, five
 * order-status badges, a centre and a bottom grid of tabs that open other screens, a bobbing
 * sign-in icon and an upload-task indicator. The login object is read from mUserPreference in
 * initWidget and again in onResume. onResume and onHiddenChanged request counts through
 * getMyCountThread, and the reply reaches dispatchNetResponse. That reply updates the badges and
 * tab labels, merges its fields into mLoginBean, saves it and redraws the header. A local
 * broadcast receiver reacts to login changes and upload-task updates, and it needs initWidget to
 * have created the badges and tab list first.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.AboutUsActivity;
import com.ralnevio.luzhaitongcheng.activity.CartActivity;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.MineCollectActivity;
import com.ralnevio.luzhaitongcheng.activity.MineSelfSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.MoreActivity;
import com.ralnevio.luzhaitongcheng.activity.MyHouseActivity;
import com.ralnevio.luzhaitongcheng.activity.MyMoneyActivity;
import com.ralnevio.luzhaitongcheng.activity.MyOneShoppingActivity;
import com.ralnevio.luzhaitongcheng.activity.MyUsedActivity;
import com.ralnevio.luzhaitongcheng.activity.PerfectPersonInfoActivity;
import com.ralnevio.luzhaitongcheng.activity.StoreEnterActivity;
import com.ralnevio.luzhaitongcheng.activity.TaskListActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.activity.coupon.MineCouponActivity;
import com.ralnevio.luzhaitongcheng.activity.inviteawards.InviteAwardsActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderListActivity;
import com.ralnevio.luzhaitongcheng.adapter.MineTabAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.ViewUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.MineTabTypeEntity;
import com.ralnevio.luzhaitongcheng.data.MyCountBean;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAboutEntity;
import com.ralnevio.luzhaitongcheng.enums.ProductOrderStatus;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.MyGridView;
import com.ralnevio.luzhaitongcheng.view.UserPerInfoView;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import q.rorbin.badgeview.QBadgeView;

public class IndexMineFragment extends BaseFragment {
	private Unbinder mUnbinder;
	@BindView(R.id.head_parent_layout)
	RelativeLayout headParentLayout;
	@BindView(R.id.my_head_icon)
	CircleImageView myHeadIcon;
	@BindView(R.id.is_login_tv)
	TextView isLoginTv;
	@BindView(R.id.login_layout)
	LinearLayout loginLayout;
	@BindView(R.id.mUserInfo_ly)
	UserPerInfoView mUserInfo_ly;
	@BindView(R.id.sex_img)
	ImageView sexImg;
	@BindView(R.id.mine_address_tv)
	TextView mineAddressTv;
	@BindView(R.id.mine_jy_progressbar)
	ProgressBar mineJyProgressbar;
	@BindView(R.id.mine_jy_label)
	TextView mineJyLabel;
	@BindView(R.id.my_sign_iv)
	ImageView mySignIv;
	@BindView(R.id.sign_number_day)
	TextView signNumberDay;
	@BindView(R.id.leftShortMsgNum)
	Button leftShortMsgNum;
	@BindView(R.id.uploadIcon)
	ImageView uploadIcon;
	@BindView(R.id.uploadLayout)
	RelativeLayout uploadLayout;

	@BindView(R.id.payment_number_ly)
	View paymentNumberLy;
	@BindView(R.id.send_number_ly)
	View sendNumberLy;
	@BindView(R.id.receive_number_ly)
	View receiveNumberLy;
	@BindView(R.id.completed_number_ly)
	View completedNumberLy;
	@BindView(R.id.cancel_number_ly)
	View cancelNumberLy;
	/**
	 * Created in initBadgeView, one per order-status layout. They stay null until initWidget runs,
	 * so setMyCountVisibility must not be reached before then.
	 */
	QBadgeView paymentNumberBadge, sendoutNumberBadge, receiveNumberBadge, completedNumberBadge, cancelNumberBadge;
	@BindView(R.id.centre_gv)
	MyGridView centreGv;

	@BindView(R.id.bottom_gv)
	MyGridView bottomGv;
	/**
	 * Adapter and backing list of the centre grid. typeSetTabNum and setMyCountVisibility change
	 * entries in place and then call notifyDataSetChanged; padding entries have no typeName.
	 */
	private MineTabAdapter tabAdapter;
	private List<MineTabTypeEntity> tabTypeList;
	@BindView(R.id.delivery_item_layout)
	RelativeLayout deliveryItemLayout;
	@BindView(R.id.delivery_item_tv)
	TextView deliveryItemTv;
	@BindView(R.id.no_delivery_lineview)
	View noDeliveryLineview;


	private LoginBean mLoginBean;
	/**
	 * Cleared while the fragment is hidden, so onResume skips the count request. It starts true so
	 * the first resume fetches.
	 */
	private boolean pageIsVisible = true;
	private LocalBroadcastManager mBroadcastManager;
	/**
	 * Last count reply. The one-yuan tab reads its oneyuan value, so that tab does nothing until a
	 * reply has arrived.
	 */
	private MyCountBean myCountBean;
	/**
	 * Used both as the points tab's label and as its match key in tabTypeJump, so it must be set
	 * before initCentreTab builds the list.
	 */
	private String myjfTitle;

	/**
	 * Endless up-and-down animation of the sign icon. It is started in initWidget and onStart,
	 * paused in onStop and ended in onDestroyView.
	 */
	private ObjectAnimator mTranslationY;

	/**
	 * 登录监听
	 */
	private BroadcastReceiver mLoginChangeBroadCast = new BroadcastReceiver() {
		// Handles two actions: a login change re-reads the stored user and redraws the header, and
		// an upload-task update refreshes the upload indicator.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A null stored user means logged out. The header then falls back to the default head
			// icon, and every badge and tab label is cleared.
			if ("csl.loginchangstate.broadcast".equals(action)) {
				mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
				if (mLoginBean != null) {
					loginLayout.setVisibility(View.VISIBLE);
					isLoginTv.setVisibility(View.GONE);
					setPersonInfo(mLoginBean);
				} else {
					loginLayout.setVisibility(View.GONE);
					isLoginTv.setVisibility(View.VISIBLE);
					myHeadIcon.setImageDrawable(getResources().getDrawable(R.drawable.head_icon));
					setMyCountVisibility(false, null);
				}
				// Runs in both branches, so a logout also resets the icon to the unsigned image.
				if (mLoginBean != null && mLoginBean.signed == 1) {
					mySignIv.setImageDrawable(getResources().getDrawable(R.drawable.more_sign_aready_icon));
				} else {
					mySignIv.setImageDrawable(getResources().getDrawable(R.drawable.mine_more_sign_icon));
				}
			} else if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {//上传任务监听
				Serializable data = intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
				UploadItem uploadItem = (UploadItem) data;
				// Only an item whose status is 2 refreshes the indicator, for that item's user;
				// other statuses leave it as is.
				if (uploadItem.getStatus() == 2) {
					initUploadTaskView(uploadItem.getUserId());
				}
			}
		}
	};

	/**
	 * With isShow true and a non-null bean, sets the five badges with negatives clamped to zero
	 * (order1 = -3 shows 0). The coupon and cart tabs show their counts only when positive. isShow
	 * true with a null bean changes nothing; isShow false zeroes the badges and hides every label.
	 */
	private void setMyCountVisibility(boolean isShow, MyCountBean bean) {
		if (isShow) {
			if (bean != null) {
				paymentNumberBadge.setBadgeNumber(bean.order1 < 0 ? 0 : bean.order1);
				sendoutNumberBadge.setBadgeNumber(bean.order2 < 0 ? 0 : bean.order2);
				receiveNumberBadge.setBadgeNumber(bean.order3 < 0 ? 0 : bean.order3);
				completedNumberBadge.setBadgeNumber(bean.order4 < 0 ? 0 : bean.order4);
				cancelNumberBadge.setBadgeNumber(bean.order5 < 0 ? 0 : bean.order5);

				// Tabs are found by their localized title, the same string initCentreTab assigned,
				// so the title is the only link between a count and its tab.
				String couner_title = getString(R.string.my_vouchers_str);
				if (bean.coupon > 0) {
					typeSetTabNum(couner_title, true, bean.coupon);
				} else {
					typeSetTabNum(couner_title, false, 0);
				}

				String cart_title = getString(R.string.mine_cart_str);
				if (bean.cart > 0) {
					typeSetTabNum(cart_title, true, bean.cart);
				} else {
					typeSetTabNum(cart_title, false, 0);
				}
				tabAdapter.notifyDataSetChanged();
			}
		} else {
			paymentNumberBadge.setBadgeNumber(0);
			sendoutNumberBadge.setBadgeNumber(0);
			receiveNumberBadge.setBadgeNumber(0);
			completedNumberBadge.setBadgeNumber(0);
			cancelNumberBadge.setBadgeNumber(0);
			// Walks every entry, padding cells included; each num is left as it was and only the
			// label flag is cleared.
			for (int i = 0; i < tabTypeList.size(); i++) {
				tabTypeList.get(i).showLabel = false;
			}
			tabAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected View inflaterView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		// Inflated without attaching to the container. Binding here fills all @BindView fields
		// that the later setup code uses.
		View view = arg0.inflate(R.layout.fragment_mine_layout, arg1, false);
		mUnbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);

		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		ViewGroup.LayoutParams parentLp = headParentLayout.getLayoutParams();
		// Header height is 298/720 of the screen width; multiplying before dividing keeps integer
		// precision, e.g. a 1080 px screen gives 298 * 1080 / 720 = 447 px.
		parentLp.height = 298 * BaseApplication.screenWidth / 720;
		// The points title gets a different prefix when Constant.APP_ID is 172. The string built
		// here is also the match key used in tabTypeJump.
		if (Constant.APP_ID == 172) {
			myjfTitle = "我的爱" + ConfigTypeUtils.getJifenName();
		} else {
			myjfTitle = "我的" + ConfigTypeUtils.getJifenName();
		}

		if (mLoginBean != null && mLoginBean.signed == 1) {
			mySignIv.setImageDrawable(getResources().getDrawable(R.drawable.more_sign_aready_icon));
		} else {
			mySignIv.setImageDrawable(getResources().getDrawable(R.drawable.mine_more_sign_icon));
		}
		float y = mySignIv.getTranslationY();
		// Keyframes y, y-10, y, y+10 over 3000 ms. With REVERSE repeat, the icon rises, returns,
		// drops, then retraces the same path backwards, forever.
		mTranslationY = ObjectAnimator.ofFloat(mySignIv, "translationY", y, y - 10.0f, y, y + 10.0f);
		mTranslationY.setDuration(3000).setRepeatCount(ValueAnimator.INFINITE);
		mTranslationY.setRepeatMode(ValueAnimator.REVERSE);
		mTranslationY.start();

		// Chooses between the profile block and the "not logged in" text, matching the receiver's
		// logic for the same state.
		if (mLoginBean != null) {
			loginLayout.setVisibility(View.VISIBLE);
			isLoginTv.setVisibility(View.GONE);
			setPersonInfo(mLoginBean);
		} else {
			isLoginTv.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
		}

		// Badges and the centre tab list must exist before any count reply or broadcast calls
		// setMyCountVisibility.
		initBadgeView();
		initCentreTab();
		initBottomTab();

	}

	private void initBadgeView() {
		// Each badge is built with the application context and attached to one order-status
		// layout.
		paymentNumberBadge = ViewUtils.createBadgeView(mContext.getApplicationContext());
		paymentNumberBadge.bindTarget(paymentNumberLy);
		sendoutNumberBadge = ViewUtils.createBadgeView(mContext.getApplicationContext());
		sendoutNumberBadge.bindTarget(sendNumberLy);
		receiveNumberBadge = ViewUtils.createBadgeView(mContext.getApplicationContext());
		receiveNumberBadge.bindTarget(receiveNumberLy);
		completedNumberBadge = ViewUtils.createBadgeView(mContext.getApplicationContext());
		completedNumberBadge.bindTarget(completedNumberLy);
		cancelNumberBadge = ViewUtils.createBadgeView(mContext.getApplicationContext());
		cancelNumberBadge.bindTarget(cancelNumberLy);
	}

	/**
	 * Builds the centre tabs in a fixed order: 10 entries, or 11 when the one-yuan flag is 1. The
	 * names must stay equal to the strings tabTypeJump and typeSetTabNum compare against.
	 */
	private void initCentreTab() {
		tabTypeList = new ArrayList<>();
		MineTabTypeEntity myAssets = new MineTabTypeEntity();
		myAssets.typeName = getString(R.string.my_assets_str);
		myAssets.typeResource = R.drawable.img_mine_my_assets_icon;
		tabTypeList.add(myAssets);

		MineTabTypeEntity myCollect = new MineTabTypeEntity();
		myCollect.typeName = getString(R.string.my_collect_str);
		myCollect.typeResource = R.drawable.img_tab_mine_collect_icon;
		tabTypeList.add(myCollect);

		MineTabTypeEntity cart = new MineTabTypeEntity();
		cart.typeName = getString(R.string.mine_cart_str);
		cart.typeResource = R.drawable.img_mine_cart_icon;
		tabTypeList.add(cart);

		MineTabTypeEntity selfSetting = new MineTabTypeEntity();
		selfSetting.typeName = getString(R.string.self_setting_str);
		selfSetting.typeResource = R.drawable.img_self_setting_icon;
		tabTypeList.add(selfSetting);

		int oneyuanFlag = ConfigTypeUtils.getOneyuanFlag();
		if (oneyuanFlag == 1) {
			MineTabTypeEntity my_oneyuan = new MineTabTypeEntity();
			my_oneyuan.typeName = getString(R.string.my_oneyuan_tab_str);
			my_oneyuan.typeResource = R.drawable.img_mine_oneyuan_icon;
			tabTypeList.add(my_oneyuan);
		}

		MineTabTypeEntity myHouse = new MineTabTypeEntity();
		myHouse.typeName = getString(R.string.my_house_tab_str);
		myHouse.typeResource = R.drawable.img_mine_my_house_icon;
		tabTypeList.add(myHouse);

		MineTabTypeEntity used = new MineTabTypeEntity();
		used.typeName = getString(R.string.my_used_str);
		used.typeResource = R.drawable.img_mine_used_icon;
		tabTypeList.add(used);

		MineTabTypeEntity jifen = new MineTabTypeEntity();
		jifen.typeName = myjfTitle;
		jifen.typeResource = R.drawable.img_mine_jifen_icon;
		tabTypeList.add(jifen);

		MineTabTypeEntity vouchers = new MineTabTypeEntity();
		vouchers.typeName = getString(R.string.my_vouchers_str);
		vouchers.typeResource = R.drawable.img_mine_vouchers_icon;
		tabTypeList.add(vouchers);

		MineTabTypeEntity myService = new MineTabTypeEntity();
		myService.typeName = getString(R.string.my_service_str);
		myService.typeResource = R.drawable.img_mine_service_icon;
		tabTypeList.add(myService);

		MineTabTypeEntity inviteAwards = new MineTabTypeEntity();
		inviteAwards.typeName = getString(R.string.mine_share_friends_txt);
		inviteAwards.typeResource = R.drawable.share_award_icon;
		tabTypeList.add(inviteAwards);

		// 补齐空格子，使每行满4个
		int listSize = tabTypeList.size();
		// Worked sizes: 10 entries gives mod 2, so 2 empty cells are added for 12; 11 entries
		// gives mod 3, so 1 is added for 12. Empty cells have no typeName, so clicks on them do
		// nothing.
		int mod = listSize % 4;
		if (mod != 0) {
			int size = 4 - mod;
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					MineTabTypeEntity newEntity = new MineTabTypeEntity();
					tabTypeList.add(newEntity);
				}
			}
		}

		// One quarter of the screen width after a 4 dp margin; if 4 dp converts to 12 px, a 1080
		// px screen gives (1080 - 12) / 4 = 267 px per cell.
		int width = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 4)) / 4;
		tabAdapter = new MineTabAdapter(centreGv, tabTypeList, width);
		centreGv.setAdapter(tabAdapter);

		tabAdapter.setItemClickCallBack(new ItemClickCallBack() {
			@Override
			public void onItemClick(View view, Object o, int position) {
				// The position indexes the same list given to the adapter, padding included, and
				// dispatch happens by the entry's name.
				tabTypeJump(tabTypeList.get(position));
			}
		});
	}

	/**
	 * Uses a local list that shadows the field, holding three tabs plus one empty filler to fill
	 * the row of four. The click handler captures this local list, not tabTypeList.
	 */
	private void initBottomTab() {
		List<MineTabTypeEntity> tabTypeList = new ArrayList<>();
		MineTabTypeEntity storeEnter = new MineTabTypeEntity();
		storeEnter.typeName = getString(R.string.combind_tab_store);
		storeEnter.typeResource = R.drawable.mine_store_bg;
		tabTypeList.add(storeEnter);

		MineTabTypeEntity mAboutUs = new MineTabTypeEntity();
		mAboutUs.typeName = getString(R.string.mine_about_us_txt);
		mAboutUs.typeResource = R.drawable.more_about_us_icon;
		tabTypeList.add(mAboutUs);

		MineTabTypeEntity setting = new MineTabTypeEntity();
		setting.typeName = getString(R.string.setting_txt);
		setting.typeResource = R.drawable.img_blue_setting_icon;
		tabTypeList.add(setting);

		MineTabTypeEntity nullItem = new MineTabTypeEntity();
		tabTypeList.add(nullItem);

		int width = (BaseApplication.screenWidth - DensityUtils.dip2px(mContext, 4)) / 4;
		MineTabAdapter adapter = new MineTabAdapter(bottomGv, tabTypeList, width);
		bottomGv.setAdapter(adapter);

		adapter.setItemClickCallBack(new ItemClickCallBack() {
			@Override
			public void onItemClick(View view, Object o, int position) {
				tabTypeJump(tabTypeList.get(position));
			}
		});

	}


	/**
	 * The menu callback returns false for every item, and only the share options are shown,
	 * anchored to v. getShareObj may return null here.
	 */
	private void showMenuDialog(View v) {
		TopNavMenuWindow topNavMenuWindow = new TopNavMenuWindow((BaseActivity) mActivity,
				null, new MenuItemClickCallBack() {
			@Override
			public boolean onMenuItemClick(OMenuItem item, int position) {
				return false;
			}
		});
		ShareObj shareObj = getShareObj();
		topNavMenuWindow.showShareOptions(shareObj);
		topNavMenuWindow.toggle(v);
	}

	/**
	 * Builds share data from the home result's about entity with share type 601 and empty share
	 * and user ids. It returns null when there is no about entity.
	 */
	private ShareObj getShareObj() {
		ShareObj shareObj = null;
		AppAboutEntity aboutEntity = BaseApplication.getInstance().getHomeResult().getAbout();
		if (aboutEntity != null) {
			shareObj = new ShareObj();
			String shareImgUrl = aboutEntity.logoImageUrl;
			shareObj.setTitle(getString(R.string.home_top_nav_share));
			shareObj.setContent(aboutEntity.share_content);
			shareObj.setImgUrl(shareImgUrl);
			shareObj.setShareType(601);
			shareObj.setShareId("");
			shareObj.setUserId("");
			shareObj.setShareUrl(aboutEntity.share_url);
		}
		return shareObj;
	}

	/**
	 * The sign icon, level, colour, medal and delivery text read mLoginBean while other fields
	 * read the parameter. Every caller here passes mLoginBean, so both refer to the same object.
	 */
	private void setPersonInfo(LoginBean loginBean) {
		if (mLoginBean != null && mLoginBean.signed == 1) {
			mySignIv.setImageDrawable(getResources().getDrawable(R.drawable.more_sign_aready_icon));
		} else {
			mySignIv.setImageDrawable(getResources().getDrawable(R.drawable.mine_more_sign_icon));
		}

		mUserInfo_ly.setNickNameTv(loginBean.nickname);
		// A null or empty city shows "未知".
		if (loginBean.city != null && !loginBean.city.equals("")) {
			mineAddressTv.setText(loginBean.city);
		} else {
			mineAddressTv.setText("未知");
		}
		// The delivery banner appears only when send is 1 and the "delivery_first_open" flag is
		// still true, which is its default. The close action clears that flag; onResume applies
		// the same rule.
		if (loginBean.send == 1) {
			boolean isFirst = mSplashPreference.getBoolean("delivery_first_open", true);
			if (isFirst) {
				deliveryItemLayout.setVisibility(View.VISIBLE);
				deliveryItemTv.setText(getString(R.string.delivery_item_str, mLoginBean.send_app));
			} else {
				deliveryItemLayout.setVisibility(View.GONE);
			}
		} else {
			deliveryItemLayout.setVisibility(View.GONE);
		}
		BitmapManager manager = BitmapManager.getInstance();
		signNumberDay.setText("已签到" + loginBean.sign_count + "天");
		manager.displayImage(myHeadIcon, loginBean.headimage);
		// With empiric_max 0, the label shows only the experience and the bar's max equals it, so
		// the bar is full: empiric 40 shows "40". Otherwise 40 and 100 show "40/100" and a 40%
		// bar.
		if (loginBean.empiric_max == 0) {
			mineJyLabel.setText(loginBean.empiric+"");
			mineJyProgressbar.setMax(loginBean.empiric);
			mineJyProgressbar.setProgress(loginBean.empiric);
		} else {
			mineJyLabel.setText(loginBean.empiric + "/" + loginBean.empiric_max);
			mineJyProgressbar.setMax(loginBean.empiric_max);
			mineJyProgressbar.setProgress(loginBean.empiric);
		}
		mUserInfo_ly.setLevelMt(mLoginBean.mtitle);
		mUserInfo_ly.setLevelValue(mLoginBean.level + "");
		// lc is taken as a hex colour without "#". A malformed value makes Color.parseColor throw
		// IllegalArgumentException; an empty value keeps the current colour.
		if (!StringUtils.isNullOrEmpty(mLoginBean.lc)) {
			mUserInfo_ly.setColor(Color.parseColor("#" + mLoginBean.lc));
		}
		mUserInfo_ly.setMedalPicture(mLoginBean.medal_pic);
		// sex 1 shows the male icon and 2 the female icon; any other value hides the image.
		if (loginBean.sex == 1) {
			sexImg.setVisibility(View.VISIBLE);
			sexImg.setImageDrawable(getResources().getDrawable(R.drawable.more_box_male_n_icon));
		} else if (loginBean.sex == 2) {
			sexImg.setVisibility(View.VISIBLE);
			sexImg.setImageDrawable(getResources().getDrawable(R.drawable.more_box_female_n_icon));
		} else {
			sexImg.setVisibility(View.GONE);
		}
	}

	/**
	 * ButterKnife routes clicks from the listed view ids to this method, and each case acts on one
	 * id.
	 */
	@OnClick({R.id.head_icon, R.id.payment_number_ly, R.id.send_number_ly, R.id.receive_number_ly,
			R.id.completed_number_ly, R.id.cancel_number_ly,R.id.delivery_item_close_iv, R.id.my_sign_iv,
			R.id.my_head_icon,R.id.uploadLayout, R.id.setting_delivey_back_icon})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.uploadLayout://跳转上传任务列表
				IntentUtils.startActivityClearTop(mContext, TaskListActivity.class);
				break;
			case R.id.mine_RL_set_ll:
			case R.id.my_head_icon:
				// isLogin runs first and opens the login screen when logged out, even without
				// network. The profile screen opens only when both checks pass.
				if (isLogin() && isNetwork()) {
					IntentUtils.startActivityClearTop(mContext, PerfectPersonInfoActivity.class);
				}
				break;
			case R.id.paymentNumberLy:
				toOrderIntent(ProductOrderStatus.ToBePay.getValue());
				break;
			case R.id.sendNumberLy:
				toOrderIntent(ProductOrderStatus.ToBeSend.getValue());
				break;
			case R.id.receiveNumberLy:
				toOrderIntent(ProductOrderStatus.TobeReceiver.getValue());
				break;
			case R.id.completedNumberLy:
				toOrderIntent(ProductOrderStatus.Finish.getValue());
				break;
			case R.id.cancelNumberLy:
				toOrderIntent(ProductOrderStatus.Cancel.getValue());
				break;
			case R.id.my_sign_iv:
				// navigateNeedLogin supplies the current user to the callback. The callback stores
				// it before building the sign-in URL from "681" and the user id, with sharing off.
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						mLoginBean = loginBean;
						Bundle bundle = new Bundle();
						bundle.putString("uri_key", String.format(WebSiteUtils.getSignInUrl("681", mLoginBean.id)));
						bundle.putBoolean("shareflag",false);
						bundle.putString("name","签到");
						IntentUtils.startActivityClearTopWithBundle(mContext, WebViewActivity.class, bundle);
					}
				});
			break;
			case R.id.mineFooter:
				// Clearing the preference flag keeps the banner hidden in later setPersonInfo and
				// onResume calls.
				deliveryItemLayout.setVisibility(View.GONE);
				mSplashPreference.setBoolean("delivery_first_open", false);
			break;
			case R.id.mineService:
				Context context = mContext.getApplicationContext();
				// If launching the other package throws, the catch opens mLoginBean.send_app_url
				// as a browsable VIEW intent instead.
				try {
					startActivity(context.getPackageManager().getLaunchIntentForPackage("com.ralnevio.distributor"));
				} catch (Exception e) {
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					intent.addCategory("android.intent.category.BROWSABLE");
					intent.setData(Uri.parse(mLoginBean.send_app_url));
					startActivity(intent);
				}
				break;
		}
	}

	/**
	 * Compares typeName case-insensitively against the localized titles in order, and the first
	 * match wins. A null entry or an empty name, as on padding cells, does nothing. Most branches
	 * wait for login through navigateNeedLogin; the store, share, about, setting and service
	 * branches open directly.
	 */
	private void tabTypeJump(MineTabTypeEntity typeEntity) {
		if (typeEntity != null && !StringUtils.isNullOrEmpty(typeEntity.typeName)) {
			if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.my_assets_str))) {
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						IntentUtils.startActivityClearTop(mContext, MyMoneyActivity.class);
					}
				});
			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.my_collect_str))) {
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {

					@Override
					public void onLogin(LoginBean loginBean) {
						IntentUtils.startActivityClearTop(mContext, MineCollectActivity.class);
					}
				});

			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.mine_cart_str))) {
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						mLoginBean = loginBean;
						CartActivity.launcher(mContext, mLoginBean.id);
					}
				});
			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.my_vouchers_str))) {
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						IntentUtils.startActivityClearTop(mContext, MineCouponActivity.class);
					}
				});
			} else if (typeEntity.typeName.equalsIgnoreCase(myjfTitle)) {
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						mLoginBean = loginBean;
						Bundle bundle = new Bundle();
						bundle.putString("uri_key", WebSiteUtils.getMyIntegralUrl("681", mLoginBean.id));
						bundle.putString("name", myjfTitle);
						bundle.putBoolean("shareflag", false);
						IntentUtils.startActivityClearTopWithBundle(mContext, WebViewActivity.class, bundle);
				   	}
				});

			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.self_setting_str))) {
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						IntentUtils.startActivityClearTop(mContext, MineSelfSettingActivity.class);
					}
				});
			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.my_oneyuan_tab_str))) {
				// Without a count reply there is no oneyuan value to pass, so the tap is ignored.
				if (myCountBean != null) {
					LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
						@Override
						public void onLogin(LoginBean loginBean) {
							Bundle bundle = new Bundle();
							bundle.putInt("win_count_number",myCountBean.oneyuan);
							IntentUtils.startActivityClearTopWithBundle(mContext, MyOneShoppingActivity.class, bundle);
						}
					});
				}
			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.my_used_str))) {
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						IntentUtils.startActivityClearTop(mContext, MyUsedActivity.class);
					}
				});
			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.my_house_tab_str))) {
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						IntentUtils.startActivityClearTop(mContext, MyHouseActivity.class);
					}
				});
			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.combind_tab_store))) {
				IntentUtils.startActivityClearTop(mContext, StoreEnterActivity.class);
			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.more_share_str))) {
				showMenuDialog(headParentLayout);
			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.mine_about_us_txt))) {
				IntentUtils.startActivityClearTop(mContext, AboutUsActivity.class);
			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.setting_txt))) {
				IntentUtils.startActivityClearTop(mContext, MoreActivity.class);
			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.my_service_str))) {
				KeFuActivity.launcher(mContext,"0");
			} else if (typeEntity.typeName.equalsIgnoreCase(getString(R.string.mine_share_friends_txt))) {
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						IntentUtils.startActivityClearTop(mContext, InviteAwardsActivity.class);
					}
				});
			}
		}
	}

	/**
	 * Scans the list for the first non-empty name equal to str_type, ignoring case, sets its label
	 * flag and number, and stops. With no match the list is unchanged. The caller must notify the
	 * adapter afterwards.
	 */
	private void typeSetTabNum(String str_type, boolean isNum, int number) {
		for (int i = 0; i < tabTypeList.size(); i++) {
			if (!StringUtils.isNullOrEmpty(tabTypeList.get(i).typeName)) {
				if (tabTypeList.get(i).typeName.equalsIgnoreCase(str_type)) {
					tabTypeList.get(i).showLabel = isNum;
					tabTypeList.get(i).num = number;
					return;
				}
			}
		}
	}

	/**
	 * status is final so the anonymous callback can capture it. The order list opens filtered by
	 * it once login succeeds.
	 */
	private void toOrderIntent(final int status) {
		LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
			@Override
			public void onLogin(LoginBean loginBean) {
				OrderListActivity.lanuchActivity(mContext, status);
			}
		});
	}

	/**
	 * When logged out, opens the login screen and returns false with no callback. The user has to
	 * tap again after logging in.
	 */
	private boolean isLogin() {
		if (mLoginBean == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			startActivity(intent);
			return false;
		}
		return true;
	}

	@Override
	protected void registerBroadcast() {
		// The manager is kept in a field so unregistering uses the same instance.
		// unRegisterBroadcast relies on this having run first.
		mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		IntentFilter filter = new IntentFilter();
		filter.addAction("csl.loginchangstate.broadcast");
		filter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");//上传任务监听
		mBroadcastManager.registerReceiver(mLoginChangeBroadCast, filter);
	}

	@Override
	protected void unRegisterBroadcast() {
		mBroadcastManager.unregisterReceiver(mLoginChangeBroadCast);
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		// Only tag 20481 is handled, and only a status of "500" is applied; other statuses leave
		// everything unchanged.
		switch (responseTag) {
			case 20481://获取用户总数
				if (status.equals("500")) {
					myCountBean = (MyCountBean) responseData;
					// When logged out, the reply is still kept in myCountBean for the one-yuan
					// tab, but badges and labels are cleared.
					if (mLoginBean == null) {
						setMyCountVisibility(false, myCountBean);
						return;
					}
					setMyCountVisibility(true, myCountBean);
					// Copies the count fields into the login object; level is taken from level_id.
					// The object is then saved to preferences and the application so other screens
					// read the new values, and the header is redrawn.
					mLoginBean.empiric_max = myCountBean.empiric_max;
					mLoginBean.empiric = myCountBean.empiric;
					mLoginBean.empiric_min = myCountBean.empiric_min;

					mLoginBean.level_id = myCountBean.level_id;
					mLoginBean.level_name = myCountBean.level_name;
					mLoginBean.level_pic = myCountBean.level_pic;
					mLoginBean.medal_pic = myCountBean.medal_pic;
					mLoginBean.sign_count = myCountBean.sign_count;
					mLoginBean.signed = myCountBean.signed;
					mLoginBean.score = myCountBean.score;
					mLoginBean.forbid = myCountBean.forbid;
					mLoginBean.mtitle = myCountBean.mtitle;
					mLoginBean.level = myCountBean.level_id;
					mLoginBean.lc = myCountBean.lc;

					mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
					mAppcation.setLoginUser(mLoginBean);

					setPersonInfo(mLoginBean);
				}
				break;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Views are released after super returns, and the animator is ended so it no longer drives
		// the sign icon.
		mUnbinder.unbind();
		mTranslationY.end();
	}

	private void getMyCountThread() {
		// No request is made when logged out. Passing this sends the reply to dispatchNetResponse.
		if (mLoginBean != null) {
			MineRemoteRequestHelper.getMyCount(this, mLoginBean.id);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Showing the fragment again refreshes the counts. The hidden state is recorded so
		// onResume skips the request while hidden.
		if (!hidden) {
			pageIsVisible = true;
			getMyCountThread();
		} else {
			pageIsVisible = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-reads the stored user so a login or logout done on another screen is reflected here
		// before the indicator and banner are refreshed.
		mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
		if (mLoginBean != null) {
		    initUploadTaskView(mLoginBean.id);
		}
		if (mLoginBean != null && mLoginBean.send == 1) {
			boolean isFirst = mSplashPreference.getBoolean("delivery_first_open", true);
			if (isFirst) {
				deliveryItemLayout.setVisibility(View.VISIBLE);
				deliveryItemTv.setText(getString(R.string.delivery_item_str, mLoginBean.send_app));
			} else {
				deliveryItemLayout.setVisibility(View.GONE);
			}
		} else {
			deliveryItemLayout.setVisibility(View.GONE);
		}

		// Fetches only while visible; onHiddenChanged does the fetch when the fragment is shown
		// again.
		if (pageIsVisible) {
			getMyCountThread();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The field is assigned only in initWidget, hence the null check. start() replays from the
		// first keyframe.
		if (mTranslationY != null) {
			mTranslationY.start();
		}
	}

	/**
	 * Does nothing for a null or empty user id. Any unfinished task for the user shows the layout
	 * and runs its frame animation; none stops it and hides the layout. The icon's drawable must
	 * be an AnimationDrawable for the casts.
	 */
	private void initUploadTaskView(String userId) {
		if(!StringUtils.isNullOrEmpty(userId)) {
			List<TaskInfoEntity> infoEntityList = TaskInfoDB.getInstance(mContext).queryUnTaskWithTaskByUser(userId);
			if (infoEntityList != null && !infoEntityList.isEmpty()) {
				uploadLayout.setVisibility(View.VISIBLE);
				((AnimationDrawable) uploadIcon.getDrawable()).start();
			} else {
				((AnimationDrawable) uploadIcon.getDrawable()).stop();
				uploadLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onStop() {
		// Only a running animator is paused. onStart calls start() rather than resume(), so after
		// a stop the bob restarts from its first keyframe.
		super.onStop();
		// pause() 仅在 API 19 及以上可用
		if (mTranslationY != null && mTranslationY.isRunning() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mTranslationY.pause();
		}
	}
}
