/*
 * Hosts the user's favorites as a strip of title tabs above one fragment container. initWidget
 * builds five BaseFragments from FragmentState ids and shows the shop one with replace. It also
 * sets up the title-bar right button, which flips edit mode and passes the new value to
 * CollectDoingWatched, where this activity is registered as a listener. Tab taps restyle the
 * labels through setImageBackgroud and swap fragments through switchFragment. switchFragment hides
 * the current fragment and adds or shows the next, so each fragment is created once and kept.
 * mFragment tracks which one is visible.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.fragment.FragmentState;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.listener.CollectDoingFace;
import com.ralnevio.luzhaitongcheng.listener.CollectDoingWatched;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

/**
 * 我的收藏
 */
@SuppressLint("NewApi")
public class MineCollectActivity extends BaseTitleBarActivity implements CollectDoingFace {
	@BindView(R.id.title_l)
	RelativeLayout rFavoriteMerchant;
	@BindView(R.id.yellowpage_l)
	RelativeLayout rFavoriteGoods;
	@BindView(R.id.info_l)
	RelativeLayout rFavoriteYellow;
	@BindView(R.id.title_t)
	TextView tFavoriteMerchant;
	@BindView(R.id.yellowpage_t)
	TextView tFavoriteGoods;
	@BindView(R.id.info_t)
	TextView tFavoriteYellow;
	@BindView(R.id.goods_t)
	TextView tFavoriteForum;
	@BindView(R.id.house_l)
	RelativeLayout rFavoriteHouse;
	@BindView(R.id.notice_l)
	RelativeLayout rFavoriteNotice;
	@BindView(R.id.house_t)
	TextView tFavoriteHouse;
	@BindView(R.id.used_l)
	RelativeLayout rFavoriteUsed;
	@BindView(R.id.used_t)
	TextView tFavoriteUsed;
	@BindView(R.id.title_scrollview)
	HorizontalScrollView titleScrollview;

	/**
	 * Fragment now visible in R.id.fragment. switchFragment hides it before showing another, so it
	 * must be the one actually shown.
	 */
	private Fragment mFragment;
	private BaseFragment myShopFragment, myYellowPageFragment,
			myInfoFragment, myHouseFragment, myUsedFragment;
	/**
	 * Edit mode, false at start and flipped only by the title-bar right button.
	 */
	private boolean isOpen;
	private CollectDoingWatched watched = CollectDoingWatched.getInstance();
	private Unbinder mUnbinder;

	@Override
	public void LoadingFarlureClickCallBack() {
	}

	public boolean getIsOpen() {
		return isOpen;
	}

	// 改变标签字体
	private void setImageAndText(TextView t1, TextView t2, TextView t3,
			TextView t4, TextView t5, TextView t6) {
		// The first TextView becomes the selected tab, in the SkinUtils accent colour at 18dp. The
		// other five get the dimmed default colour at 15dp.
		int deafultColor = getResources().getColor(R.color.default_black_alpha20_color);
		int lightColor = SkinUtils.getInstance().getAccentColor();
		t1.setTextColor(lightColor);
		t1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		t2.setTextColor(deafultColor);
		t2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		t3.setTextColor(deafultColor);
		t3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		t4.setTextColor(deafultColor);
		t4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		t5.setTextColor(deafultColor);
		t5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		t6.setTextColor(deafultColor);
		t6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
	}

	private void setImageBackgroud(int index) {
		// The index picks the highlighted label: 0 tFavoriteMerchant, 1 tFavoriteGoods, 2
		// tFavoriteYellow, 4 tFavoriteForum, 5 tFavoriteHouse, 6 tFavoriteUsed. Any other index,
		// such as 3, changes nothing.
		switch (index) {
		case 0:
			setImageAndText(tFavoriteMerchant, tFavoriteGoods, tFavoriteYellow, tFavoriteForum, tFavoriteHouse,tFavoriteUsed);
			break;
		case 1:
			setImageAndText(tFavoriteGoods, tFavoriteMerchant,tFavoriteYellow, tFavoriteForum, tFavoriteHouse,tFavoriteUsed);
			break;
		case 2:
			setImageAndText(tFavoriteYellow, tFavoriteGoods, tFavoriteMerchant, tFavoriteForum, tFavoriteHouse,tFavoriteUsed);
			break;

		case 4:
			setImageAndText(tFavoriteForum, tFavoriteYellow, tFavoriteGoods, tFavoriteMerchant, tFavoriteHouse,tFavoriteUsed);
			break;
		case 5:
			setImageAndText(tFavoriteHouse, tFavoriteYellow, tFavoriteGoods, tFavoriteMerchant, tFavoriteForum,tFavoriteUsed);
			break;
		case 6:
			setImageAndText(tFavoriteUsed, tFavoriteYellow, tFavoriteGoods, tFavoriteMerchant, tFavoriteForum,tFavoriteHouse);
			break;
		}
	}

	private void setImageBackground(ImageView img1, ImageView img2,
			ImageView img3, ImageView img4, ImageView img5) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			img1.setBackgroundDrawable(getResources().getDrawable(R.drawable.selece_dot));
		} else {
			img1.setBackground(getResources().getDrawable(R.drawable.selece_dot));
		}
		img2.setBackgroundColor(getResources().getColor(android.R.color.white));
		img3.setBackgroundColor(getResources().getColor(android.R.color.white));
		img4.setBackgroundColor(getResources().getColor(android.R.color.white));
		img5.setBackgroundColor(getResources().getColor(android.R.color.white));
	}

	@Override
	public void initWidget() {
		super.initWidget();
		watched.addListener(this);
		setTitle(getString(R.string.default_mine_favorite));
		setRightTxt("编辑");
		// Each tap flips isOpen, swaps the button text between "编辑" and "完成", and passes the new
		// value to watched.
		setmOnRightClickListener(new OnTitleBarRightClickListener() {
			@Override
			public void onRightClick(View rightView) {
				if (isOpen) {
					isOpen = false;
					setRightTxt("编辑");
				} else {
					isOpen = true;
					setRightTxt("完成");
				}
				watched.notifyOpenChanged(isOpen);
			}
		});

		// All five fragments are built up front. Only myShopFragment goes into the container here;
		// each of the others is added on its first switch.
		myShopFragment = FragmentState.createFragment(FragmentState.collectShopState.getStateId());
		myYellowPageFragment = FragmentState.createFragment(FragmentState.collectYellowState.getStateId());
		myInfoFragment = FragmentState.createFragment(FragmentState.collectInfoState.getStateId());
		myHouseFragment = FragmentState.createFragment(FragmentState.collectHouseState.getStateId());
		myUsedFragment = FragmentState.createFragment(FragmentState.collectUsedState.getStateId());
		setDefaultFragment();
	}

	@Override
	public void isOpen(boolean isOpen) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Listeners on watched are cleared before the view bindings are released.
		watched.clearListeners();
		mUnbinder.unbind();
	}

	public void setDefaultFragment() {
		setImageBackgroud(0);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// replace empties the container and adds the shop fragment, making it the first mFragment
		// for later hide/show switches.
		fragmentTransaction.replace(R.id.fragment, myShopFragment);
		fragmentTransaction.commit();
		mFragment = myShopFragment;
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.my_favorite);
		// Bound after setContentView so the annotated ids resolve; mUnbinder is released in
		// onDestroy.
		mUnbinder = ButterKnife.bind(this);
	}

	private void switchFragment(Fragment fragment, FragmentTransaction ft) {
		// Choosing the fragment that is already visible commits nothing; the begun transaction is
		// simply not used.
		if (mFragment != fragment) {
			// The first visit adds the fragment; later visits only show it, so a fragment that was
			// hidden keeps its views and state.
			if (!fragment.isAdded()) {
				ft.hide(mFragment).add(R.id.fragment, fragment).commit();
			} else {
				ft.hide(mFragment).show(fragment).commit();
			}
		}
		mFragment = fragment;
	}

	@OnClick({R.id.title_l, R.id.yellowpage_l,R.id.info_l,R.id.house_l, R.id.used_l})
	@Override
	public void widgetClick(View v) {
		// One transaction per tap, which switchFragment commits.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.r_favorite_merchant:
			setImageBackgroud(0);
			switchFragment(myShopFragment, ft);
			break;
		case R.id.r_favorite_goods:
			setImageBackgroud(1);
			switchFragment(myYellowPageFragment, ft);
			break;
		case R.id.r_favorite_yellow:
			setImageBackgroud(2);
			switchFragment(myInfoFragment, ft);
			// 200 ms after the switch, the tab strip is scrolled back to its left edge, through a
			// Handler created on the UI thread.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					titleScrollview.fullScroll(View.FOCUS_LEFT);
				}
			}, 200);
			break;
		case R.id.r_favorite_house:
			setImageBackgroud(5);
			switchFragment(myHouseFragment, ft);
			break;
		case R.id.r_favorite_used:
			setImageBackgroud(6);
			switchFragment(myUsedFragment, ft);
			break;
		}
	}
}
