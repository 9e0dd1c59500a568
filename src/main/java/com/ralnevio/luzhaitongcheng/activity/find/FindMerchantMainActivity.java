/*
 * Shows one merchant's page. It requests the shop detail for the id in the launching intent, and
 * dispatchNetResponse fills the title bar and chooses the content layout from the reply. When
 * Constant.APP_ID is 92, a single detail fragment is shown and the cart button opens the cart.
 * Otherwise, two radio buttons labelled from the application's shop settings switch between an
 * introduction fragment and a menu fragment, and the cart button opens a type filter screen whose
 * result selects the menu tab. Cart counts from replies, activity results and EventBus cart events
 * are all displayed through setCartNum.
 */
package com.ralnevio.luzhaitongcheng.activity.find;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.CartActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.ShopCartBean;
import com.ralnevio.luzhaitongcheng.data.find.FindBusinessShop;
import com.ralnevio.luzhaitongcheng.data.helper.FindRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.RemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppShopSetEntity;
import com.ralnevio.luzhaitongcheng.eventbus.CartEvent;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FindMerchantMainActivity extends BaseActivity implements RadioGroup
		.OnCheckedChangeListener {
	/**
	 * Extra key for the shop id, used both in launching intents and in fragment argument bundles.
	 */
	public static final String MERCHANT_ID = "merchant_id";
	public static final String MERCHANT_DATA = "merchant_data";
	/**
	 * Argument key for a type picked on the filter screen, passed to a freshly built menu
	 * fragment.
	 */
	public static final String TYPE_ID = "type_id";
	private Unbinder unbinder;
	@BindView(R.id.rlRight)
	RelativeLayout rlRight;
	@BindView(R.id.rlTitleBarBg)
	View rlTitleBarBg;
	@BindView(R.id.rlTitleBar)
	RelativeLayout rlTitleBar;
	@BindView(R.id.titleBarLine)
	View titleBarLine;
	@BindView(R.id.rlayoutBuyCart)
	RelativeLayout rlayoutBuyCart;
	@BindView(R.id.buyCartIv)
	ImageView buyCartIv;
	@BindView(R.id.cartNumberTv)
	TextView cartNumberTv;
	@BindView(R.id.leftIv)
	ImageView leftIv;
	@BindView(R.id.rightMoreIv)
	ImageView rightMoreIv;
	@BindView(R.id.searchIv)
	ImageView searchIv;
	@BindView(R.id.findRadioRg)
	RadioGroup findRadioRg;
	@BindView(R.id.merchantRb1)
	RadioButton merchantRb1;
	@BindView(R.id.merchantRb2)
	RadioButton merchantRb2;
	@BindView(R.id.searchBgView)
	View searchBgView;
	@BindView(R.id.searchLy)
	View searchLy;
	@BindView(R.id.loadDataView)
	LoadDataView mLoadDataView;
	@BindView(R.id.rightMsgNum)
	Button rightMsgNum;
	@BindView(R.id.contentMainFL)
	FrameLayout contentMainFL;
	/**
	 * Last shop detail received. It stays null until a tag 4113 reply with status "500" arrives,
	 * so search, sharing and cart-count updates check it first.
	 */
	private FindBusinessShop findBusinessShop;
	private String mShareUrl;
	private FindMerchantIntroduceFragment introduceFragment;  //商家介绍
	private FindShopMenuFragment menuFragment;
	private FindMerchantDetailDLKFragment dlkMerchantFragment;
	/**
	 * Fragment currently shown in contentFragmentFL in the two-tab layout. It is compared by
	 * identity so that re-selecting the visible tab adds no transaction steps.
	 */
	private BaseFragment mShowFragment;
	private LocalBroadcastManager localBroadcastManager;
	private LoginBean loginBean;
	/**
	 * Pending type from the filter screen. The next menu-tab switch consumes it and resets it to
	 * null, so only that one switch rebuilds the menu fragment.
	 */
	private String typeId;
	private int msgNumber;
	private String shopId;
	public ArrayList<FindBusinessShop.ShopTypes> mTypes;

	/**
	 * Request code matched in onActivityResult for the filter screen result when APP_ID is not 92.
	 */
	public static int TypesRequestCode = 1010;
	/**
	 * Request code for the cart screen started when APP_ID is 92, matched in onActivityResult.
	 */
	private int CarNumRequestCode = 2010;

	/**
	 * Type of the first shop-settings entry, used as the initially checked tab. It stays -1 if
	 * there are no entries.
	 */
	private int shotype = -1;
	float targetHeight;

	{
		// Provisional value that initWidget replaces. For a 1080-pixel-wide screen, initWidget
		// computes 1080 * 440 / 640 = 742.5, truncates it to 742, then subtracts 50dp in pixels.
		targetHeight = BaseApplication.screenHeight / 3.0f;
	}

	/**
	 * Starts the page for one merchant from any Context. FLAG_ACTIVITY_NEW_TASK lets a
	 * non-Activity context start it.
	 */
	public static void launcher(Context context, String merchantId) {
		Intent intentLauncher = new Intent(context, FindMerchantMainActivity
				.class);
		intentLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentLauncher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentLauncher.putExtra(MERCHANT_ID, merchantId);
		context.startActivity(intentLauncher);
	}

	/**
	 * A FlagType of 1 gives NEW_TASK alone. Any other value sets CLEAR_TOP, and the following
	 * addFlags then ORs NEW_TASK onto it.
	 */
	public static void launcher(Context context, String merchantId, int
			FlagType) {
		Intent intentLauncher = new Intent(context, FindMerchantMainActivity
				.class);
		if (FlagType == 1) {
			intentLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		} else {
			intentLauncher.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		intentLauncher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentLauncher.putExtra(MERCHANT_ID, merchantId);
		context.startActivity(intentLauncher);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.layout_find_merchant_main_activity);
	}

	/**
	 * Handles two reply tags: 4113 carries a FindBusinessShop and 16 carries a ShopCartBean. For
	 * both tags, status "500" is the branch that displays data.
	 */
	@Override
	protected void dispatchNetResponse(String status, int responseTag, String
			responseJson, Object responseData) {
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);
		switch (responseTag) {
			case 4113:
				if ("500".equals(status)) {
					// Only a FindBusinessShop payload is accepted; a null or different payload
					// falls through to the no-data view.
					if (responseData != null && responseData instanceof FindBusinessShop) {
						mLoadDataView.hide();
						findBusinessShop = (FindBusinessShop) responseData;
						if (findBusinessShop != null) {
							buyCartIv.setVisibility(View.VISIBLE);
							if (!StringUtils.isNullOrEmpty(findBusinessShop
									.share_url)) {
								mShareUrl = findBusinessShop.share_url;
							}
							// The types list is kept only when it is non-empty, so an empty list
							// leaves mTypes as it was, possibly null, for the filter screen.
							if (findBusinessShop.types != null && findBusinessShop.types.size() > 0) {
								mTypes = (ArrayList<FindBusinessShop.ShopTypes>) findBusinessShop.types;
							}
							// With APP_ID 92 the cart badge and the single detail fragment are
							// shown. Otherwise the radio tabs are built, and checking one loads
							// its fragment.
							if (Constant.APP_ID == 92) {
								if (findBusinessShop.cart > 0) {
									cartNumberTv.setVisibility(View.VISIBLE);
									cartNumberTv.setText(findBusinessShop.cart
											+ "");
								} else {
									cartNumberTv.setVisibility(View.GONE);
								}
								showDLKFragment(findBusinessShop);
							} else {
								initTitleCheck();
							}
						} else {
							noDataView();
						}
					} else {
						noDataView();
					}
				} else if ("-1".equals(status)) {
					ToastUtils.showShortToastText(mActivity, TipStringUtils
							.getTipTextC());
					buyCartIv.setVisibility(View.GONE);
					mLoadDataView.showEmptyDefault();
				} else {
					if (responseData != null) {
						mLoadDataView.showNoDataWithMessage(responseData.toString());
					} else {
						mLoadDataView.showNoDataDefault();
					}
					rightMoreIv.setVisibility(View.GONE);
					buyCartIv.setVisibility(View.GONE);
					findRadioRg.setVisibility(View.GONE);
				}
				break;
			case 16:
				// The count is stored on the shop object before it is displayed. If the shop
				// detail has not arrived yet, the reply is ignored.
				if ("500".equalsIgnoreCase(status)) {
					ShopCartBean shopCartBean = (ShopCartBean) responseData;
					if (findBusinessShop != null) {
						if (shopCartBean != null) {
							findBusinessShop.cart = shopCartBean.getCnt();
						}
						setCartNum(findBusinessShop.cart);
					}
				} else {
					Util.showServerMessage(mActivity, TipStringUtils
							.getLoadDataFailedText(), responseJson);
				}
		}
	}

	/**
	 * Hides every control that needs shop data, leaving only the no-data view.
	 */
	private void noDataView() {
		rightMoreIv.setVisibility(View.GONE);
		buyCartIv.setVisibility(View.GONE);
		mLoadDataView.showNoDataDefault();
		findRadioRg.setVisibility(View.GONE);
	}

	/**
	 * Maps the first two shop-settings entries onto the two radio buttons, and ignores any further
	 * entries. A title longer than 3 characters gets an 11dp font, converted through pixels to sp.
	 * The listener is attached after the tags are set and before checkRBwithType, so the initial
	 * check fires onCheckedChanged and loads the first fragment.
	 */
	private void initTitleCheck() {
		findRadioRg.setVisibility(View.VISIBLE);
		searchIv.setVisibility(View.VISIBLE);
		searchLy.setVisibility(View.GONE);
		List<AppShopSetEntity> datas = mAppcation.getHomeResult().getShopset();
		if (datas != null) {
			for (int i = 0; i < datas.size(); ++i) {
				AppShopSetEntity datum = datas.get(i);

				switch (i) {
					case 0:
						shotype = datum.getType();
						merchantRb1.setTag(datum);
						if (datum.getTitle().length() > 3) {
							merchantRb1.setTextSize(DensityUtils.px2sp(mContext,
									DensityUtils.dip2px(mContext,
											11)));
						}
						merchantRb1.setText(datum.getTitle());
						break;
					case 1:
						merchantRb2.setTag(datum);
						if (datum.getTitle().length() > 3) {
							merchantRb2.setTextSize(DensityUtils.px2sp(mContext,
									DensityUtils.dip2px(mContext,
											11)));
						}
						merchantRb2.setText(datum.getTitle());
						break;
				}
			}
		}
		findRadioRg.setOnCheckedChangeListener(this);
		checkRBwithType(shotype);
	}

	/**
	 * Checks whichever button's tagged entry has the given type. If neither matches, nothing
	 * changes. Setting an already-checked button fires no listener, which is why onActivityResult
	 * calls setChangedFragment directly when the menu tab is already showing.
	 */
	private void checkRBwithType(int type) {
		AppShopSetEntity rb1 = (AppShopSetEntity) merchantRb1.getTag();
		AppShopSetEntity rb2 = (AppShopSetEntity) merchantRb2.getTag();
		if (rb1.getType() == type) {
			merchantRb1.setChecked(true);
		} else if (rb2.getType() == type) {
			merchantRb2.setChecked(true);
		}
	}

	/**
	 * The fragment is created once from the first reply and reused afterwards. replace clears
	 * anything else in the container. commitAllowingStateLoss lets a late network reply commit
	 * even after the state has been saved.
	 */
	private void showDLKFragment(FindBusinessShop findBusinessShop) {
		findRadioRg.setVisibility(View.GONE);
		searchIv.setVisibility(View.GONE);
		searchLy.setVisibility(View.VISIBLE);
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		if (dlkMerchantFragment == null) {
			dlkMerchantFragment = FindMerchantDetailDLKFragment.newInstance
					(findBusinessShop.shopid, findBusinessShop);
		}
		transaction.replace(R.id.contentFragmentFL, dlkMerchantFragment);
		transaction.commitAllowingStateLoss();
	}

	/**
	 * checkedId is a shop-settings type (1 or 2), not a view id. Each tab's fragment is added once
	 * and then hidden or shown rather than recreated. The exception is a pending typeId: it
	 * removes the old menu fragment and adds a new one whose arguments carry TYPE_ID.
	 */
	private void setChangedFragment(int checkedId) {

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		switch (checkedId) {
			case 1:  //商家介绍
				if (introduceFragment == null) {
					introduceFragment = new FindMerchantIntroduceFragment();
					Bundle bundle = new Bundle();
					bundle.putString(MERCHANT_ID, shopId);
					if (findBusinessShop != null) {
						bundle.putSerializable(MERCHANT_DATA, findBusinessShop);
					}
					introduceFragment.setArguments(bundle);
				}
				if (mShowFragment != introduceFragment) {
					if (!introduceFragment.isAdded()) {
						if (mShowFragment != null) transaction.hide(mShowFragment);
						transaction.add(R.id.contentFragmentFL, introduceFragment);
					} else {
						if (menuFragment != null) {
							transaction.hide(menuFragment);
						}
					}
					transaction.show(introduceFragment);
					mShowFragment = introduceFragment;
				}
				break;
			case 2:
				if (menuFragment != null && typeId != null) {
					transaction.remove(menuFragment);
				}
				// Builds a new menu fragment on first use or when a type is pending. Because the
				// new instance differs from mShowFragment, it takes the add branch below, which
				// hides the current fragment.
				if (menuFragment == null || typeId != null) {
					menuFragment = new FindShopMenuFragment();
					Bundle bundle = new Bundle();
					bundle.putString(MERCHANT_ID, shopId);
					if (typeId != null) {
						bundle.putString(TYPE_ID, typeId);
					}
					menuFragment.setArguments(bundle);
				}
				if (mShowFragment != menuFragment) {
					if (!menuFragment.isAdded()) {
						if (mShowFragment != null) transaction.hide(mShowFragment);
						transaction.add(R.id.contentFragmentFL, menuFragment);
					} else {
						if (introduceFragment != null) {
							transaction.hide(introduceFragment);
						}
					}
					transaction.show(menuFragment);
					mShowFragment = menuFragment;
				}
				// Cleared after use so later tab switches reuse the existing menu fragment.
				typeId = null;
				break;

		}
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Routes by the type of the entry tagged on the checked button. Types other than 1 and 2
		// leave the content unchanged.
		RadioButton btn = (RadioButton) group.findViewById(checkedId);
		AppShopSetEntity appShopSetEntity = (AppShopSetEntity) btn.getTag();
		switch (appShopSetEntity.getType()) {
			case 1:
				setChangedFragment(1);
				break;
			case 2:
				setChangedFragment(2);
				break;
		}
	}




	@Override
	public void initWidget() {
		super.initWidget();
		// Views are bound before initTheme and the intent read, because both touch bound views.
		unbinder = ButterKnife.bind(this);
		EventBus.getDefault().register(this);
		initTheme();
		shopId = getIntent().getStringExtra(MERCHANT_ID);
		targetHeight = (int) (BaseApplication.screenWidth * 440.0f / 640.0f);
		targetHeight -= DensityUtils.dip2px(FindMerchantMainActivity.this, 50);

		// Tapping the failure view repeats the shop-detail request.
		mLoadDataView.setmFarlureClickCallBack(new LoadDataView
				.FarlureClickCallBack() {
			@Override
			public void onFailureClick() {
				loadData();
			}
		});
		mLoadDataView.showLoading();
		loadData();
	}

	/**
	 * The cart icon and badge start INVISIBLE, and the shop-detail reply decides whether to show
	 * them.
	 */
	private void initTheme() {
		ThemeColorUtils.applyDividerBackgroundColors(rlTitleBarBg,
				titleBarLine);
		leftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
		rightMoreIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
		if (Constant.APP_ID == 92) {
			buyCartIv.setImageDrawable(SkinUtils.getInstance().getTi12Icon());
		} else {
			buyCartIv.setImageDrawable(SkinUtils.getInstance().getTi15Icon());
		}
		buyCartIv.setVisibility(View.INVISIBLE);
		cartNumberTv.setVisibility(View.INVISIBLE);
		ThemeColorUtils.applyRadioGroupTheme(findRadioRg, merchantRb1, null,
				merchantRb2, null, null);
	}

	private void loadData() {
		FindRequestHelper.getShopDetail(this, shopId);
	}

	/**
	 * With APP_ID 92, the cart screen returns its count under "shopcount". Otherwise the filter
	 * screen returns TYPE_ID. If the menu tab is hidden, checking its button triggers the
	 * listener, which rebuilds the menu with that type. If the menu tab is already visible, the
	 * listener would not fire, so the switch is called directly.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent
			data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Constant.APP_ID == 92) {
			if (requestCode == CarNumRequestCode && resultCode == RESULT_OK) {
				int totalUnit = data.getIntExtra("shopcount", 0);
				setCartNum(totalUnit);
			}
		} else {
			if (requestCode == TypesRequestCode && resultCode == RESULT_OK) {
				typeId = data.getStringExtra(TYPE_ID);
				if (typeId != null) {
					if (mShowFragment != menuFragment) {
						checkRBwithType(2);
					} else {
						setChangedFragment(2);
					}
				}
			}
		}
	}



	/**
	 * For the login-change event string, the stored user is reloaded from preferences and the cart
	 * count requested for that user.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(String event) {
		if (!StringUtils.isNullOrEmpty(event) && event.equalsIgnoreCase
				("csl.loginchangstate.broadcast")) {
			loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
			getCartCntThread();
		}
	}

	/**
	 * Does nothing when no user is stored.
	 */
	private void getCartCntThread() {
		if (loginBean != null) {
			RemoteRequestHelper.getCartCnt(this, loginBean.id);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCartEvent(CartEvent event) {
		setCartNum(event.count);
	}

	/**
	 * Returns null until the shop detail has loaded. Otherwise it builds the share data from the
	 * shop's name, description, logo and share URL.
	 */
	private ShareObj getShareObj() {
		ShareObj shareObj = null;
		if (findBusinessShop != null) {
			shareObj = new ShareObj();
			String imgUrl = findBusinessShop.logoImage;

			shareObj.setTitle(findBusinessShop.shopname);
			shareObj.setContent(findBusinessShop.description);
			shareObj.setImgUrl(imgUrl);
			shareObj.setShareUrl(mShareUrl);
			shareObj.setShareType(401);
			shareObj.setShareId(String.valueOf(findBusinessShop.shopid));
		}
		return shareObj;
	}

	/**
	 * Search opens only once the shop has loaded. With APP_ID 92 the cart button requires login
	 * and then opens the cart for a result. Otherwise it opens the filter screen with the current
	 * types and shop id.
	 */
	@OnClick({R.id.leftIv, R.id.rlRight, R.id.rlayoutBuyCart, R.id.searchIv,
			R.id.searchLy})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftIv:
				finish();
				break;
			case R.id.rlRight:
				showMoreItem(rlTitleBar);
				break;
			case R.id.searchIv:
			case R.id.searchLy:
				if (findBusinessShop != null) {
					Bundle bundle = new Bundle();
					bundle.putString("shop_id", findBusinessShop.shopid);
					IntentUtils.startActivityClearTopWithBundle(mContext,
							FindMerchantShopSearchActivity.class, bundle);
				}
				break;
			case R.id.rlayoutBuyCart:
				if (Constant.APP_ID == 92) {
					LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
						@Override
						public void onLogin(LoginBean loginBean) {
							FindMerchantMainActivity.this.loginBean =
									loginBean;
							CartActivity.launcherForResult
									(FindMerchantMainActivity.this,
									FindMerchantMainActivity.this.loginBean.id,
											CarNumRequestCode);
							return;
						}
					});
				} else {
					FindMerchantScreenActivity.launcherForResult(this,
							mTypes, shopId);

				}
				break;
		}
	}

	/**
	 * Builds the two top-menu items, with the second carrying the unread-message count last
	 * reported to onMessageNumberLisener. The share data shown may be null if the shop has not
	 * loaded.
	 */
	private void showMoreItem(View v) {
		List<OMenuItem> datas = new ArrayList<OMenuItem>();
		datas.add(MenuUtils.createMenuItem(1002));
		OMenuItem oMenuItem = MenuUtils.createMenuItem(1003);
		oMenuItem.setMsgNumber(msgNumber);
		datas.add(oMenuItem);
		TopNavMenuWindow window = new TopNavMenuWindow(this, datas, new
				MenuItemClickCallBack() {
			@Override
			public boolean onMenuItemClick(OMenuItem menu, int pos) {
				return false;
			}
		});
		window.showShareOptions(getShareObj());
		window.toggle(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the EventBus registration made in initWidget.
		EventBus.getDefault().unregister(this);
		unbinder.unbind();
	}

	@Override
	public void onMessageNumberLisener(int number) {
		msgNumber = number;
		if (number > 0) {
			rightMsgNum.setVisibility(View.VISIBLE);
		} else {
			rightMsgNum.setVisibility(View.GONE);
		}
	}

	/**
	 * The badge shows only with APP_ID 92 and a count above 0. For example, 3 shows "3", while 0
	 * or any other APP_ID hides it.
	 */
	public void setCartNum(int cartnum) {
		if (Constant.APP_ID == 92) {
			if (cartnum > 0) {
				cartNumberTv.setVisibility(View.VISIBLE);
				cartNumberTv.setText(cartnum + "");
			} else {
				cartNumberTv.setVisibility(View.GONE);
			}
		} else {
			cartNumberTv.setVisibility(View.GONE);
		}
	}

	@Override
	public void registerBroadcast() {
		super.registerBroadcast();
		IntentFilter filter = new IntentFilter("csl.merchant.page.change" +
				".action");
		localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
		localBroadcastManager.registerReceiver(pageChangeBroadcastReceiver,
				filter);
	}

	@Override
	public void unRegisterBroadcast() {
		super.unRegisterBroadcast();
		localBroadcastManager.unregisterReceiver(pageChangeBroadcastReceiver);
	}


	private BroadcastReceiver pageChangeBroadcastReceiver = new
			BroadcastReceiver() {

				@Override
				public void onReceive(Context context, Intent intent) {
					if (Constant.APP_ID != 92) {
						checkRBwithType(2);
					}
				}
			};
}
