/*
 * Shows one product's detail screen: it reads a serialized product entity from the fragment
 * arguments, builds a three-page tab pager of basic info, detail and comments, and drives a bottom
 * bar for adding to the cart or buying now. Both bottom actions go through goBuy, which checks the
 * sale window for typeid 2, requires login and then opens a popup where the user picks up to two
 * attribute groups and a quantity, after which AttrPopWindowListener calls addCart or buyNew.
 * Attribute nodes are built once in initData and shared as attrNodes1/attrNodes2, while the chosen
 * nodes, price string, stock and quantity live in fields read by the popup, its listeners and the
 * order code. Server replies arrive in dispatchNetResponse, which updates the cart badge and
 * favorite flag, and an EventBus login broadcast triggers a cart count refresh.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.CartActivity;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.find.ProductOrdinaryCommentInfoFragment;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.order.OrderPaymentActivity;
import com.ralnevio.luzhaitongcheng.adapter.find.ProductOrdinaryDetailsPagerAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.ViewUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.ShopCartBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrEntity;
import com.ralnevio.luzhaitongcheng.data.find.FindProdAttrNodeEntity;
import com.ralnevio.luzhaitongcheng.data.helper.CommonRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.RemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.data.optimization.OptProdShopDetailsEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderPaymentEntity;
import com.ralnevio.luzhaitongcheng.data.order.OrderProductEntity;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.eventbus.CartEvent;
import com.ralnevio.luzhaitongcheng.utils.DateUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.MoneysymbolUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.FlowLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.QBadgeView;

/**
 * initWidget and its helpers read mDetailsEntity, so initData must already have filled it from the
 * arguments before the widgets are set up.
 */
public class OptimizationProductOrdinaryFragment extends BaseFragment {
	
	/**
	 * Besides closing the screen, this view is the anchor handed to setBuyPopWindow, whose popup
	 * is shown at the bottom of the anchor's window.
	 */
	@BindView(R.id.product_topback)
	public ImageView mTopback; //返回
	@BindView(R.id.product_more)
	FrameLayout mTopMore; // 更多
	@BindView(R.id.product_more_iv)
	ImageView mMoreIv; // 更多

	@BindView(R.id.product_home_topbar_view)
	View mTopBarView; // 全屏布局的TopBar最上面的View
	/**
	 * Made visible in onResume only when the unread message count is above zero.
	 */
	@BindView(R.id.product_topbar_msg_view)
	View mTopMsgView; // TopBar上面的小红点
	@BindView(R.id.product_topbar_line_view)
	View mTopLineView; // TopBar下面的线
	@BindView(R.id.tabLayout)
	TabLayout mTabLayout;
	@BindView(R.id.viewpager)
	ViewPager mViewPager;

	@BindView(R.id.product_imgtxt_title)
	TextView mImgTxtTitleBar;// title栏

	/**
	 * Hidden for typeid 2 products, so those can only be bought directly.
	 */
	@BindView(R.id.merchant_add_cart)
	TextView mShopCartAddTv;//加入购物车
	@BindView(R.id.goto_buy)
	TextView mBuyTv;//立即购买
	/**
	 * Target view for the cart count badge created in initbottomView.
	 */
	@BindView(R.id.product_shopcart_number_ly)
	View productShopcarNumberLy;//购物车数量布局
	
	/**
	 * Read from the arguments in initData; for typeid 2 its onhand is recomputed there, and its
	 * cart count and collect flag are later overwritten by server replies.
	 */
	private OptProdShopDetailsEntity mDetailsEntity;// 商品实体类
	
	private List<Fragment> mFragmentList;

	/**
	 * Refreshed in onResume and passed to the message menu item in showMoreItem.
	 */
	private int msgNumber;//消息的数量
	/**
	 * Replaced by every login callback; getCartCntThread does nothing while it is null.
	 */
	private LoginBean mLoginBean;//登录bean
	private BitmapManager mImageLoader = BitmapManager.getInstance();
	/**
	 * Stock of the current selection. -2 means not yet set, so the first popup copies the entity's
	 * onhand; a negative value is then shown as 9999, and each attribute tap overwrites it with
	 * the matched attribute's stock. getMaxBuyCount never returns more than this value.
	 */
	private int selOnhand = -2;
	
	/**
	 * Reset to 1 by goBuy and on every attribute tap, changed by the popup's +/- buttons and text
	 * watcher, and always clamped there to getMaxCount.
	 */
	private int mProductBuyCount = 1; // 购买数量

	/**
	 * First-group nodes, one per distinct first-group key in the attribute list, kept in the
	 * list's first-seen order.
	 */
	List<FindProdAttrNodeEntity> attrNodes1;
	/**
	 * Second-group nodes gathered from every first-group key through
	 * FindProdAttrNodeEntity.addMissing; the popup shows the second group only when this list is
	 * non-empty.
	 */
	List<FindProdAttrNodeEntity> attrNodes2;
	/**
	 * The node picked in each group, tagged with level 1 or 2 when tapped; null until the user
	 * taps a checkbox. addCart turns them into pid/id pairs, and buyNew attaches them to the order
	 * line.
	 */
	private FindProdAttrNodeEntity attrNodesIndex1 = null;
	private FindProdAttrNodeEntity attrNodesIndex2 = null;

	QBadgeView productShopcarNumberBadge;
	Unbinder unbinder;
	
	/**
	 * initData reads this entity without a null check, so the fragment can only start when a
	 * non-null entity was passed here.
	 */
	public static BaseFragment newInstance(OptProdShopDetailsEntity detailsEntity) {
		OptimizationProductOrdinaryFragment fragment = new OptimizationProductOrdinaryFragment();
		Bundle bundle = new Bundle();
		if (null != detailsEntity) {
			bundle.putSerializable("proddetail", detailsEntity);
		}
		fragment.setArguments(bundle);
		return fragment;
	}
	
	/**
	 * Unit price string used by buyNew. The popup sets it to the entity's discount price while no
	 * first-group node is picked, and attribute taps set it to the matched attribute's price via
	 * d2int; buyNew is only reached from the popup, so it is always set by then.
	 */
	private String selProPrice;

	@Override
	protected void initData() {
		mDetailsEntity = (OptProdShopDetailsEntity) getArguments().getSerializable("proddetail");
		// For typeid 2 stock is derived from gi minus sale_count, e.g. gi 100 and sale_count 30
		// give onhand 70; a negative gi is kept as-is, and getMaxBuyCount later treats negative
		// stock as 9999.
		if (mDetailsEntity.getTypeid() == 2) {
			if (mDetailsEntity.getGi() < 0) {
				mDetailsEntity.setOnhand(mDetailsEntity.getGi());
			} else {
				mDetailsEntity.setOnhand(mDetailsEntity.getGi()
						- mDetailsEntity.getSale_count());
			}
		}
		// Nodes are built here, once per data load, so the popup can reuse them and keep the
		// user's checked state across openings.
		initProdAttrNodeList(mDetailsEntity.getAttrList());
	}
	

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.optimization_goods_details_fragment, null);
		// Registration happens with each inflated view and is undone in onDestroyView, keeping
		// each register paired with one unregister.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	protected void initWidget(View parentView) {
		super.initWidget(parentView);
		// Binding must come first because initTheme, initbottomView and initTabLayoutAndViewPager
		// all touch bound views.
		unbinder = ButterKnife.bind(this, parentView);
		initTheme();
		initbottomView();
		initTabLayoutAndViewPager();
	}

	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson,
                                       Object responseData) {
		// The progress dialog is closed for every reply, whichever branch handles it.
		cancelProgressDialog();

		switch (responseTag) {
			// On status 500 the msg field holds a nested JSON string; a non-zero add_count raises
			// the cart count by exactly one, e.g. 3 becomes 4. The badge update, CartEvent and
			// toast run even when the JSON cannot be parsed.
			case 4873: {
				cancelProgressDialog();
				if (Integer.valueOf(status) == 500) {
					try {
						JSONObject jSONObject = new JSONObject(responseJson);
						String msgstr = jSONObject.getString("msg");
						JSONObject j = new JSONObject(msgstr);
						if(j.getInt("add_count")!=0){
							mDetailsEntity.setCart(mDetailsEntity.getCart()+1);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					showShopCartView(mDetailsEntity.getCart());
					EventBus.getDefault().post(new CartEvent(mDetailsEntity.getCart()));
					ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip18());
				} else if ("-1".equals(status)) {
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
				} else {
					Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
				}
			}
			break;
			// Success clears the collect flag to "0", which collection() and showMoreItem read to
			// decide the next action and the favorite icon state.
			case 1794: {
				if ("500".equals(status)) {
					ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextT());
					mDetailsEntity.setCollect_flag("0");
				} else if ("-1".equals(status)) {
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
				} else {
					Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
				}
			}
			break;
			// Success sets the collect flag to "1", so the next favorite tap sends a delete
			// request instead.
			case 1795: {
				if ("500".equals(status)) {
					ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextR());
					mDetailsEntity.setCollect_flag("1");
				} else if ("-1".equals(status)) {
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
				} else {
					Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
				}
			}
			break;
			// A successful reply replaces the stored cart count with the bean's cnt and redraws
			// the badge; a null bean keeps the old count.
			case 16: {
				if ("500".equalsIgnoreCase(status)) {
					ShopCartBean cartBean = (ShopCartBean) responseData;
					if (cartBean != null) {
						mDetailsEntity.setCart(cartBean.getCnt());
					}
					showShopCartView(mDetailsEntity.getCart());
				} else if ("-1".equals(status)) {
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
				} else {
					Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
				}
			}
			break;
		}
	}
	
	/**
	 * Sets up the cart badge, the bottom button styles and, for typeid 2, disables buying outside
	 * the sale window.
	 */
	private void initbottomView() {
		//购物车角标
		productShopcarNumberBadge = ViewUtils.createBadgeView(mContext.getApplicationContext());
		productShopcarNumberBadge.bindTarget(productShopcarNumberLy);
		showShopCartView(mDetailsEntity.getCart());
 		if (mDetailsEntity.getTypeid() == 2) {
			mShopCartAddTv.setVisibility(View.GONE);
		} else {
			mShopCartAddTv.setVisibility(View.VISIBLE);
		}
		// Default backgrounds; both are replaced by a third background when the typeid 2 checks
		// below disable buying.
		mBuyTv.setBackgroundResource(2131558671);
		mShopCartAddTv.setBackgroundResource(2131558743);
		if(mDetailsEntity.getTypeid() == 2){
			// The start check treats any result other than "false" as the sale not having begun,
			// and the end check treats "false" as the sale being over; goBuy repeats the same two
			// checks.
			String startTime = DateUtils.getElapsedMillis(mDetailsEntity.getTime());
			if (!startTime.equals("false")) {
				mBuyTv.setBackgroundResource(2131558539);
				mBuyTv.setEnabled(false);
				mShopCartAddTv.setBackgroundResource(2131558539);
				return;
			} else {
				// 判断是否过了购买时间
				String endTime = DateUtils.getElapsedMillis(mDetailsEntity.getEndtime());
				if (endTime.equals("false")) {
					mBuyTv.setBackgroundResource(2131558539);
					mBuyTv.setEnabled(false);
					mShopCartAddTv.setBackgroundResource(2131558539);
					return;
				}
			}
		}
		// Reached only when buying is allowed; the early returns leave the quantity untouched.
		mProductBuyCount = 1;
	}
	
	private void initTheme(){
		mTopback.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());; // 返回
		mMoreIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon()); // 更多
		ThemeColorUtils.applyDividerBackgroundColors(mTopBarView, mTopLineView);
		ThemeColorUtils.applyTabLayoutTheme(mTabLayout);
	}
	

	/**
	 * Page order matters: goToImgTxtFragment and goToCommentFragment select pages 1 and 2, so the
	 * detail and comment fragments must stay at those positions.
	 */
	private void initTabLayoutAndViewPager(){
		String[] tabTitle = {"商品","详情","评论"};
		mFragmentList = new ArrayList<>();

		for (int i = 0; i < tabTitle.length; i++) {
			switch (i) {
				case 0:
					mFragmentList.add(OptimizationProductOrdinaryBasicInfoFragment.newInstance(mDetailsEntity));
					break;
				case 1:
					mFragmentList.add(OptimizationProductDetailInfoFragment.newInstance(mDetailsEntity));
					break;
				case 2:
					mFragmentList.add(ProductOrdinaryCommentInfoFragment.newInstance(mDetailsEntity.getPid()));
					break;
			}
			mTabLayout.addTab(mTabLayout.newTab().setText(tabTitle[i]));
		}

		ProductOrdinaryDetailsPagerAdapter mPagerAdapter = new ProductOrdinaryDetailsPagerAdapter(
				getChildFragmentManager(), mFragmentList);
		mViewPager.setAdapter(mPagerAdapter);
		// A limit of 3 keeps all three pages alive, so switching tabs never recreates a page.
		mViewPager.setOffscreenPageLimit(3);

		// setupWithViewPager removes the tabs added above and rebuilds them from the adapter,
		// which is why the titles are set again afterwards.
		mTabLayout.setupWithViewPager(mViewPager);

		mTabLayout.getTabAt(0).setText(tabTitle[0]);
		mTabLayout.getTabAt(1).setText(tabTitle[1]);
		mTabLayout.getTabAt(2).setText(tabTitle[2]);
	}

	/**
	 * 由商品属性列表生成第一组、第二组属性节点
	 * @param attrList
	 */
	private void initProdAttrNodeList(List<FindProdAttrEntity> attrList) {
		// Existing lists are cleared rather than replaced, so any code holding a reference to them
		// sees the rebuilt content.
		if (attrNodes1 != null) {
			attrNodes1.clear();
		} else {
			attrNodes1 = new ArrayList<>();
		}
		if (attrNodes2 != null) {
			attrNodes2.clear();
		} else {
			attrNodes2 = new ArrayList<>();
		}
		// key: 第一组属性的 父id__父名称__id__名称
		LinkedHashMap<String, List<FindProdAttrNodeEntity>> attr1Map = new LinkedHashMap<>();
		LinkedHashMap<String, FindProdAttrEntity> attrEntityMap = new LinkedHashMap<>();
		if (attrList != null) {
			for (FindProdAttrEntity attrEntity : attrList) {
				// Entities sharing the same first-group values collapse into one key, e.g. pOneId
				// 5, pOneName Color, oneId 12, oneName Red give "5__Color__12__Red". The split
				// further down relies on none of the four values containing "__".
				String key = attrEntity.getpOneId() + "__" + attrEntity.getpOneName() + "__" + attrEntity.getOneId() + "__"
						+ attrEntity.getOneName();
				attrEntityMap.put(key, attrEntity);
				List<FindProdAttrNodeEntity> attr2List;
				// The LinkedHashMap keeps keys in first-seen order, so attrNodes1 follows the
				// order of the attribute list.
				if (attr1Map.containsKey(key)) {
					attr2List = attr1Map.get(key);
				} else {
					attr2List = new ArrayList<>();
					attr1Map.put(key, attr2List);
				}
				// A second-group node is made only when pTwoid is non-empty and not "0"; products
				// with a single attribute group therefore leave attrNodes2 empty.
				if (!StringUtils.isNullOrEmpty(attrEntity.getpTwoid()) && !"0".equals(attrEntity.getpTwoid())) {
					FindProdAttrNodeEntity attrNode = new FindProdAttrNodeEntity();
					attrNode.setNodeId(attrEntity.getTwoId());
					attrNode.setNodeName(attrEntity.getTwoName());
					attrNode.setNodeParentId(attrEntity.getpTwoid());
					attrNode.setNodeParentName(attrEntity.getpTwoname());
					// The node's price stays 0.0 because prices are looked up per combination
					// through getSelAttrEntity when a node is tapped.
					attrNode.setPrice(0.0);
					attrNode.setOnhand(attrEntity.getOnhane());
					attr2List.add(attrNode);
				}
			}
		}
		// One first-group node is rebuilt from each key's four parts and starts unchecked.
		if (!attr1Map.isEmpty()) {
			for (String key : attr1Map.keySet()) {
				FindProdAttrNodeEntity attrNode = new FindProdAttrNodeEntity();
				String[] keyParts = key.split("__");
				attrNode.setNodeParentId(keyParts[0]);
				attrNode.setNodeParentName(keyParts[1]);
				attrNode.setNodeId(keyParts[2]);
				attrNode.setNodeName(keyParts[3]);
				List<FindProdAttrNodeEntity> attr2List = attr1Map.get(key);
				attrNode.setIscheck(false);
				if (attr2List != null) {
					// Each key's second-group nodes are merged into the single shared attrNodes2
					// list.
					FindProdAttrNodeEntity.addMissing(attrNodes2, attr2List);
				}
				attrNodes1.add(attrNode);
			}
		}
	}

	/**
	 * Unchecks every node in both groups without touching attrNodesIndex1 or attrNodesIndex2.
	 */
	private void clearAttrList() {
		if (attrNodes1 != null) {
			for (FindProdAttrNodeEntity attrNode : attrNodes1) {
				attrNode.setIscheck(false);
			}
		}
		if (attrNodes2 != null) {
			for (FindProdAttrNodeEntity attrNode : attrNodes2) {
				attrNode.setIscheck(false);
			}
		}
	}

	/**
	 * The unread count is read from EaseHelper each time the screen resumes, so the red dot
	 * follows messages read elsewhere.
	 */
	@Override
	public void onResume() {
		super.onResume();
		msgNumber = getMsgNumber();
		if (msgNumber > 0) {
			mTopMsgView.setVisibility(View.VISIBLE);
		} else {
			mTopMsgView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unbinder.unbind();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Reacts only to the login-state broadcast string, compared case-insensitively; it rereads the
	 * stored user and requests the cart count, whose reply lands in dispatchNetResponse.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(String eventString) {
		if (!StringUtils.isNullOrEmpty(eventString)
				&& eventString.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
			mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
			getCartCntThread();
		}
	}

	/**
	 * Does nothing when no user is stored, so the badge keeps its last value.
	 */
	private void getCartCntThread() {
		if (null != mLoginBean) {
			RemoteRequestHelper.getCartCnt(this,
					mLoginBean.id);
		}
	}


	/**
	 * Requires login first, then chooses by the collect flag: "1" sends a delete request and any
	 * other value sends an add request, both with target type 9 and the product id.
	 */
	private void collection(OptProdShopDetailsEntity details) {
		if (details != null) {
			LoginActivity.navigateNeedLogin(mContext,new LoginCallBack() {
				@Override
				public void onLogin(LoginBean loginBean) {
					mLoginBean = loginBean;
					if (details.getCollect_flag().equals("1")) {
						showProgressDialog("取消收藏中...");
						MineRemoteRequestHelper
								.deteteCollectData(OptimizationProductOrdinaryFragment.this,
										9, details.getId() + "",
										mLoginBean.id);
					} else {
						showProgressDialog("收藏中...");
						CommonRequestHelper
								.collection(OptimizationProductOrdinaryFragment.this,
										Integer.valueOf(details.getId()),
										9, mLoginBean.id);
					}
				}
			});
		}

	}

	/**
	 * Request code 1001 matches the CartActivity launch in onViewClicked; a missing shopcount
	 * extra sets the badge to 0.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && data != null) {
			showShopCartView(data.getIntExtra("shopcount", 0));
		}
	}

	/**
	 * Add to cart calls goBuy(1) and buy now calls goBuy(0); the cart entry requires login and
	 * opens CartActivity for a result with request code 1001.
	 */
	@OnClick({R.id.product_topback, R.id.product_more, R.id.product_shopcar_number, R.id.merchant_add_cart,
			R.id.goto_buy, R.id.product_shopcart_number_ly})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_left://返回
				mActivity.finish();
				break;
			case R.id.product_more://右上角更多
				showMoreItem(true);
				break;
			case R.id.product_chat_ly://聊天
				goChat();
				break;
			case R.id.product_shopcar_number_ly://购物车
				LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
					@Override
					public void onLogin(LoginBean loginBean) {
						mLoginBean = loginBean;
						CartActivity.launcherForResult(OptimizationProductOrdinaryFragment.this, mLoginBean.id, 1001);
					}
				});
				break;
			case R.id.merchant_add_cart://加入购物车
				goBuy(1);
				break;
			case R.id.product_sub_buy_btn://立即购买
				goBuy(0);
				break;
		}
	}

	/**
	 * Returns true unconditionally, so goBuy always opens the attribute popup after login.
	 */
	private boolean popupAttrBox() {
		boolean popWindow = true;
		return popWindow;
	}

	/**
	 * type 1 means add to cart and 0 means buy now. For typeid 2 a toast and early return block
	 * purchases outside the sale window; otherwise the quantity restarts at 1 before the popup
	 * opens.
	 */
	public void goBuy(final int type){
		if (mDetailsEntity.getTypeid() == 2) {
			// 判断是否到了购买时间
			String startTime = DateUtils.getElapsedMillis(mDetailsEntity.getTime());
			if (!startTime.equals("false")) {
				ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip16());
				return;
			} else {
				// 判断是否过了购买时间
				String endTime = DateUtils.getElapsedMillis(mDetailsEntity.getEndtime());
				if (endTime.equals("false")) {
					ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip14());
					return;
				}
			}
		}
		mProductBuyCount = 1;
		if (popupAttrBox()) {
			LoginActivity.navigateNeedLogin(mContext,new LoginCallBack() {
				@Override
				public void onLogin(LoginBean loginBean) {
					mLoginBean = loginBean;
					setBuyPopWindow(mTopback, mDetailsEntity, type);
				}
			});
		} else {
			if (type == 1) {
				addCart();
			} else {
				buyNew();
			}
		}
	}

	/**
	 * 添加商品到购物车
	 */
	private void addCart() {
		// Each picked node adds pid and id keys suffixed with its level, e.g. a level 1 node with
		// parent 5 and id 12 adds {"pid1":"5","id1":"12"}; a group left unpicked adds nothing. The
		// request sends oacid, pid and the quantity, and its reply is the one that bumps the cart
		// count by add_count.
		LoginActivity.navigateNeedLogin(mContext,new LoginCallBack() {
			@Override
			public void onLogin(LoginBean loginBean) {
				mLoginBean = loginBean;
				List<FindProdAttrNodeEntity> mList = new ArrayList<FindProdAttrNodeEntity>();
				mList.add(attrNodesIndex1);
				mList.add(attrNodesIndex2);
				JSONObject jso = new JSONObject();
				for (FindProdAttrNodeEntity attrNodeEntity : mList) {
					if (attrNodeEntity != null) {
						try {
							jso.put("pid" + attrNodeEntity.getLevel(),
									attrNodeEntity.getNodeParentId());
							jso.put("id" + attrNodeEntity.getLevel(),
									attrNodeEntity.getNodeId());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				showProgressDialog();
				OptimizationRequestHelper.addShopCar(
						OptimizationProductOrdinaryFragment.this,
						mLoginBean.id,
						mDetailsEntity.getOacid() + "",
						mDetailsEntity.getPid(),
						mProductBuyCount + "", jso);
			}
		});
	}

	/**
	 * 直接进入订单页面，不加入购物车
	 */
	private void buyNew() {
		// Builds an order for immediate checkout without touching the cart; only picked attribute
		// nodes are attached to the order line.
		List<FindProdAttrNodeEntity> mList = new ArrayList<FindProdAttrNodeEntity>();
		//购买商品后，列表中显示：属性（属性列表）
		if (attrNodesIndex1 != null) {
			mList.add(attrNodesIndex1);
		}
		if (attrNodesIndex2 != null) {
			mList.add(attrNodesIndex2);
		}

		OrderPaymentEntity data = new OrderPaymentEntity();
		data.setCashFlag(0);
		data.setInvoice(mDetailsEntity.getInvoice());
		// The send type is set to 0 just above, so the shipping fee always comes from the product
		// entity.
		data.setSendType(0); // 0快递 1到店
		data.setShopId(mDetailsEntity.getShopid());//店铺ID
		data.setShopName(getString(R.string.txt_tcshop));
		if (data.getSendType() == 1) {
			data.setShippingFee(0.00);//运费
		} else {
			data.setShippingFee(mDetailsEntity.getShipping_fee());
		}

		OrderProductEntity orderProductEntity = new OrderProductEntity();
		orderProductEntity.setProductId(String.valueOf(mDetailsEntity.getPid()));
		orderProductEntity.setProductName(mDetailsEntity.getName());
		orderProductEntity.setBuyCount(mProductBuyCount);
		orderProductEntity.setJfBuyType(0); // 积分购买标识
		orderProductEntity.setPanicBuy(2);
		orderProductEntity.setSmallImage(mDetailsEntity.getSmall_image()); // 商品图片
		orderProductEntity.setTime_buy(0);
		orderProductEntity.setNewBuyFlag(0); // 默认的是0
		orderProductEntity.setNewBuyFlag(0); // 默认的是0

		orderProductEntity.setTypeId(mDetailsEntity.getTypeid());
		// For typeid 2 the product time string is parsed as yyyy-MM-dd HH:mm:ss and stored in
		// seconds by dividing milliseconds by 1000; a parse failure leaves the time unset.
		if (mDetailsEntity.getTypeid() == 2) {
			SimpleDateFormat timeSdf = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date tempstartDate = null;
			try {
				tempstartDate = timeSdf.parse(mDetailsEntity.getTime());// 字符串转换时间
				orderProductEntity.setTime(tempstartDate.getTime() / 1000); // 购买时间
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// 属性
		orderProductEntity.setPerid(mDetailsEntity.getPerid());
		orderProductEntity.setExpid(mDetailsEntity.getExpid());
		// selProPrice must parse as a double; the payment total comes from
		// MathExtendUtil.multiply2 with the quantity and this unit price.
		double dobuleproductPrice = Double.valueOf(selProPrice);
		orderProductEntity.setPrice(dobuleproductPrice);
		orderProductEntity.setCheckAttrList(mList);
		data.setOrderProductEntity(orderProductEntity);
		data.setOrderPayMoney(MathExtendUtil.multiply2(mProductBuyCount, dobuleproductPrice));
		data.setOrderType(2);
		OrderPaymentActivity.launcher(mContext, data, data.getOrderType());
	}

	/**
	 * After login, a shop with clerks opens KeFuActivity; otherwise the seller is chatted with
	 * directly only when user id (not "0"), nickname and hxuname are all present, saving the
	 * ChatUser before launching; any other case shows a tip.
	 */
	public void goChat() {
		LoginActivity.navigateNeedLogin(mContext,new LoginCallBack() {
			@Override
			public void onLogin(LoginBean loginBean) {
				mLoginBean = loginBean;
				if (mDetailsEntity.getClerk_cnt() > 0) {//有店员
					KeFuActivity.launcher(mContext, mDetailsEntity.getShopid());
				}else if(!StringUtils.isNullOrEmpty(mDetailsEntity.getUserid())&&!mDetailsEntity.getUserid().equals("0") &&
						!StringUtils.isNullOrEmpty(mDetailsEntity.getNickname())&&
						!StringUtils.isNullOrEmpty(mDetailsEntity.getHxuname())){
					ChatUser chatUser=new ChatUser();
					chatUser.setHead(mDetailsEntity.getHeadimage());
					chatUser.setUserid(mDetailsEntity.getHxuname());
					chatUser.setNickname(mDetailsEntity.getNickname());
					chatUser.setUsername(mDetailsEntity.getUserid());
					ChatUserDB.getInstance(mContext).saveOrUpdate(chatUser);
					ChatActivity.launcher(mContext, chatUser);
				}else{
					ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip19());
				}
			}
		});
	}

	private int getMsgNumber() {
		int msgNumber = 0;
		msgNumber = EaseHelper.getInstance().getTotalUnreadCount();
		return msgNumber;
	}
	
	/**
	 * Index 1 is the detail page added second in initTabLayoutAndViewPager.
	 */
	public void goToImgTxtFragment(){
		mViewPager.setCurrentItem(1);
	}

	/**
	 * Index 2 is the comment page added third in initTabLayoutAndViewPager.
	 */
	public void goToCommentFragment(){
		mViewPager.setCurrentItem(2);
	}
	
	/**
	 * 弹出popWindow更多栏目
	 * @param showMoreAddIcons
	 */
	public void showMoreItem(boolean showMoreAddIcons) {
		// Menu types 1002, 1003 and 1009 are created through MenuUtils; the message item carries
		// the unread count from the last onResume, and the favorite item is added only when
		// product data exists.
		List<OMenuItem> data = new ArrayList<>();
		if (showMoreAddIcons) {
			data.add(MenuUtils.createMenuItem(1002));//首页
			OMenuItem msgMenu = MenuUtils.createMenuItem(1003);//消息
			msgMenu.setMsgNumber(msgNumber);
			data.add(msgMenu);
			if (mDetailsEntity != null) {
				data.add(MenuUtils.createMenuItem(1009));//收藏
			}
		}
		TopNavMenuWindow menuWindow = new TopNavMenuWindow((BaseActivity)mActivity, data,
				new MenuItemClickCallBack() {
					@Override
					public boolean onMenuItemClick(OMenuItem item, int position) {
						boolean isHandle = false;
						// Only type 1009 is handled here, starting the favorite toggle and
						// returning true; every other type returns false.
						switch (item.getType()) {
							case 1009:
								collection(mDetailsEntity);
								isHandle = true;
								break;
						}
						return isHandle;
					}
				}
		);
		// The collect flag is parsed as an integer to show the favorite state, so it must be
		// numeric when present.
		if (mDetailsEntity != null && !StringUtils.isNullOrEmpty(mDetailsEntity.getCollect_flag())) {
			menuWindow.updateFavorite(Integer.valueOf(mDetailsEntity.getCollect_flag()));
		}
		menuWindow.showShareOptions(getShareObj());
		menuWindow.toggle(mTopMore);
	}

	/**
	 * Returns null when there is no product; the image prefers small_image and falls back to the
	 * first entry of images, and the share type is fixed at 21 with the product id as share id.
	 */
	private ShareObj getShareObj() {
		ShareObj shareObj = null;
		if (mDetailsEntity != null) {
			shareObj = new ShareObj();
			String image = null;
			if (!StringUtils.isNullOrEmpty(mDetailsEntity.getSmall_image())) {
				image = mDetailsEntity.getSmall_image();
			} else if (mDetailsEntity.getImages() != null && mDetailsEntity.getImages().length > 0) {
				image = mDetailsEntity.getImages()[0];
			}
			shareObj.setTitle(mDetailsEntity.getName());
			shareObj.setContent(mDetailsEntity.getDescription());
			shareObj.setImgUrl(image);
			shareObj.setShareUrl(mDetailsEntity.getShareUrl());
			shareObj.setShareType(21);
			shareObj.setShareId(String.valueOf(mDetailsEntity.getId()));
		}
		return shareObj;
	}

	/**
	 * 按第一组、第二组属性id查找对应的属性
	 */
	private FindProdAttrEntity getSelAttrEntity(String oneId, String twoId) {
		// Ids are compared as strings, so a null id matches only an entity whose value also prints
		// as "null"; the first match in list order wins, and null is returned when none matches.
		List<FindProdAttrEntity> attrList = mDetailsEntity.getAttrList();
		if (attrList != null && !attrList.isEmpty()) {
			for (FindProdAttrEntity attrEntity : attrList) {
				if (String.valueOf(attrEntity.getOneId()).equals(String.valueOf(oneId))
						&& String.valueOf(attrEntity.getTwoId()).equals(String.valueOf(twoId))) {
					return attrEntity;
				}
			}
		}
		return null;
	}

	/**
	 * 立即购买选属性弹窗
	 */
	public void setBuyPopWindow(final View anchor, final OptProdShopDetailsEntity productDetails, final int buyType) {
		// Builds a full-width popup; focusable plus outside-touchable with a background drawable
		// lets taps outside close it.
		View mBuyPopWindowView = LayoutInflater.from(mContext).inflate(R.layout.buy_popwindow, null);
		final PopupWindow buyPopWindow = new PopupWindow(mBuyPopWindowView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		buyPopWindow.setFocusable(true);
		buyPopWindow.setOutsideTouchable(true);
		buyPopWindow.setBackgroundDrawable(new BitmapDrawable());
		buyPopWindow.update();
		View parView = mBuyPopWindowView.findViewById(R.id.product_buy_view);// 阴影部分
		RoundedImageView mPopProductImgae = (RoundedImageView) mBuyPopWindowView.findViewById(R.id.product_pop_image);// 产品图像
		ImageView mPopShowImgae = (ImageView) mBuyPopWindowView.findViewById(R.id.product_pop_show_image);// 显示图像
		TextView mPopProductPrice = (TextView) mBuyPopWindowView.findViewById(R.id.pop_product_price);// 产品价格
		TextView mPopProductNumber = (TextView) mBuyPopWindowView.findViewById(R.id.pop_product_number);// 产品库存
		final TextView mBuyButton = (TextView) mBuyPopWindowView.findViewById(R.id.add_ok_button);// 立即购买
		final TextView mPopAttrTV = (TextView) mBuyPopWindowView.findViewById(R.id.pop_attrs_text);//属性
		final ImageView mShopBuyReductImg = (ImageView) mBuyPopWindowView.findViewById(R.id.add_cut_buy_img);// 减法
		final ImageView mShopBuyAddImg = (ImageView) mBuyPopWindowView.findViewById(R.id.add_add_buy_img);// 加法
		final EditText mShopBuyNumText = (EditText) mBuyPopWindowView.findViewById(R.id.pop_buy_edit_num);// 购买数量
		mShopBuyNumText.clearFocus();
		// The field starts from the current quantity with the caret placed after the digits.
		mShopBuyNumText.setText(String.valueOf(mProductBuyCount));
		mShopBuyNumText.setSelection(String.valueOf(mProductBuyCount).length());

		// Tapping the field selects all its text, so typing replaces the old number.
		mShopBuyNumText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!StringUtils.isNullOrEmpty(mShopBuyNumText.getText().toString())) {
					mShopBuyNumText.setSelection(0, mShopBuyNumText.getText().toString().length());
				}
			}
		});
		mShopBuyNumText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
			}

			@Override
			public void afterTextChanged(Editable numStr) {
				String newNumber = numStr.toString();
				if (!StringUtils.isNullOrEmpty(newNumber)) {
					if ("0".equals(newNumber) && getMaxCount()>=1) {
                        mProductBuyCount =  1;
						mShopBuyNumText.setText("1");
						return;
					}
					Integer orignNum = Integer.valueOf(newNumber);
					if(orignNum>getMaxCount()){
						mShopBuyNumText.setText(String.valueOf(getMaxCount()));
						if(getMaxCount()!=0){
							ToastUtils.showShortToastText(mContext, "最多只能购买"+getMaxCount()+"件哦");
						}
						mProductBuyCount = getMaxCount();
					}else{
						mProductBuyCount = orignNum;
					}
					mShopBuyNumText.setSelection(String.valueOf(mProductBuyCount).length());
				} else {
					mProductBuyCount = 1;
				}
			}
		});
		// Each clickable view gets its own AttrPopWindowListener, which branches on the view id.
		parView.setOnClickListener(new AttrPopWindowListener(buyPopWindow, productDetails, buyType));// 阴影
		mPopShowImgae.setOnClickListener(new AttrPopWindowListener(buyPopWindow, productDetails, buyType));// 弹窗取消
		mShopBuyAddImg.setOnClickListener(new AttrPopWindowListener(buyPopWindow, productDetails, buyType));// 加
		mShopBuyReductImg.setOnClickListener(new AttrPopWindowListener(buyPopWindow, productDetails, buyType));// 减
		mBuyButton.setOnClickListener(new AttrPopWindowListener(buyPopWindow, productDetails, buyType));// 立即购买
		// 动画设置
		RelativeLayout addLayout = (RelativeLayout) mBuyPopWindowView.findViewById(R.id.add_part);
		Animation animation = AnimationUtils.loadAnimation(mBuyPopWindowView.getContext(), R.anim.popshow_anim);
		addLayout.setAnimation(animation);

		// 网络图像
		mImageLoader.displayImage(mPopProductImgae, productDetails.getSmall_image());

		//属性相关
		View attrLayout = mBuyPopWindowView.findViewById(R.id.attr_layout);
		TextView attr1title = (TextView) mBuyPopWindowView.findViewById(R.id.attr1_title);
		FlowLayout attr1flowLyt = (FlowLayout) mBuyPopWindowView.findViewById(R.id.attr1_flow);
		FlowLayout attr2flowLyt = (FlowLayout) mBuyPopWindowView.findViewById(R.id.attr2_flow);
		TextView attr2title = (TextView) mBuyPopWindowView.findViewById(R.id.attr2_title);

		String priceStr = productDetails.getDiscount_price();
		// Runs on every popup opening, but the -2 check means the entity's stock is copied only
		// once; later openings keep the last selection's stock.
		if (selOnhand == -2) {
			selOnhand = productDetails.getOnhand();
		}
		if (selOnhand < 0) {
			selOnhand = 9999; // 库存不限时按9999显示
		}
		// With no first-group nodes the attribute area is hidden; the second group is drawn only
		// when it has nodes.
		if (attrNodes1 == null || attrNodes1.isEmpty()) {
			attrLayout.setVisibility(View.GONE);
		} else {
			attr1title.setText(attrNodes1.get(0).getNodeParentName());
			showOneAttr1ListView(attr1flowLyt, mPopProductPrice, mPopProductNumber, mBuyButton, mShopBuyNumText);
			if (attrNodes2 != null && !attrNodes2.isEmpty()) {
				attr2title.setText(attrNodes2.get(0).getNodeParentName());
				showOneAttr2ListView(attr2flowLyt, mPopProductPrice, mPopProductNumber, mBuyButton, mShopBuyNumText);
			}
		}
		// Without a first-group pick the base discount price is shown and stored; otherwise the
		// price from the last attribute tap is reused. d2int drops a zero fraction, e.g. 20.0
		// shows as "20" and 19.9 as "19.9".
		if (attrNodesIndex1 == null) {
			mPopProductPrice.setText(MoneysymbolUtils.prefixCurrencySymbol(d2int(Double.parseDouble(priceStr))));
			selProPrice = priceStr;
		} else {
			mPopProductPrice.setText(MoneysymbolUtils.prefixCurrencySymbol(d2int(Double.parseDouble(selProPrice))));
		}
		mPopProductNumber.setText("库存" + selOnhand + "件");
		// Buying is disabled when either the selection's stock or the product's overall stock is
		// 0.
		if (selOnhand == 0 || mDetailsEntity.getOnhand()==0) {
			mBuyButton.setEnabled(false);
			mBuyButton.setBackgroundResource(R.drawable.shape_radius03_corner20_gray);
		} else {
			mBuyButton.setEnabled(true);
			mBuyButton.setBackgroundResource(R.drawable.shape_radius03_corner20_red);
		}
		buyPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		buyPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Shown at the bottom of the anchor's window with no offset.
		buyPopWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * pop显示属性第一组列表
	 * @param popView
	 * pop产品钱
	 * pop产品库存
	 * pop立即购买按钮
	 */
	private void showOneAttr1ListView(final FlowLayout popView, final TextView popProPrice, final TextView popProOnhand, final TextView popAddOkButton, final EditText buyNum) {
		// Views are rebuilt from attrNodes1 each time, restoring each checkbox from its node's
		// ischeck flag, so a reopened popup shows the earlier pick.
		popView.removeAllViews();
		if (attrNodes1 != null && !attrNodes1.isEmpty()) {
			CheckBox attrCheckBox;
			for (final FindProdAttrNodeEntity attrNodeEntity : attrNodes1) {
				View dialog_attr_item = getAttrView(attrNodeEntity);
				attrCheckBox = (CheckBox) dialog_attr_item.findViewById(R.id.checkbox_flow);
				attrCheckBox.setText(attrNodeEntity.getNodeName());
				attrCheckBox.setChecked(attrNodeEntity.ischeck());
				attrCheckBox.setTag(attrNodeEntity);
				attrCheckBox.setOnClickListener(new View.OnClickListener() {//第一组列表点击监听
					@Override
					public void onClick(View view) {
						// Single choice: the tapped node is checked and stored as attrNodesIndex1
						// with level 1, and every other checkbox and node in the group is
						// unchecked.
						FindProdAttrNodeEntity selattrNode = (FindProdAttrNodeEntity) view.getTag();
						for(int i= 0;i<popView.getChildCount();i++){
							View child = popView.getChildAt(i);
							CheckBox chkChild = (CheckBox) child.findViewById(R.id.checkbox_flow);
							FindProdAttrNodeEntity attrchk = (FindProdAttrNodeEntity)chkChild.getTag();
							if(selattrNode.getNodeId()==attrchk.getNodeId()){
								chkChild.setChecked(true);
								attrchk.setIscheck(true);
								attrNodesIndex1 = attrchk;
								attrNodesIndex1.setLevel(1);
							}else{
								chkChild.setChecked(false);
								attrchk.setIscheck(false);
							}
						}
						// The checked second-group node, if any, is paired with this pick to find
						// the combined attribute entry; with no second pick its id stays null.
						String tt = null;
						FindProdAttrNodeEntity attrNode = null;
						if(attrNodes2 != null && !attrNodes2.isEmpty()){
							for(FindProdAttrNodeEntity e : attrNodes2){
								if(e.ischeck()){
									attrNode = e;
									break;
								}
							}
						}
						if(attrNode != null){
							tt = attrNode.getNodeId();
						}
						FindProdAttrEntity t = getSelAttrEntity(selattrNode.getNodeId(), tt);
						// A matched entry sets the price and stock; stock -1 is shown and stored
						// as 9999. No match leaves the previous price and stock in place.
						if(t!=null){
							double sel = t.getDiscountPrice();
							selProPrice = d2int(sel);
							popProPrice.setText(MoneysymbolUtils.prefixCurrencySymbol(selProPrice));
							int n = t.getOnhane();
							if(n == -1){
								popProOnhand.setText("库存9999件");
								selOnhand = 9999;
							}else{
								if(n == 0){
									popAddOkButton.setBackgroundResource(R.drawable.shape_radius03_corner20_gray);
								}
								popProOnhand.setText("库存"+n+"件");
								selOnhand = n ;
							}
						}
						// The button state is recomputed from the new stock and the product's
						// overall stock.
						if (selOnhand == 0 || mDetailsEntity.getOnhand()==0) {
							popAddOkButton.setEnabled(false);
							popAddOkButton.setBackgroundResource(R.drawable.shape_radius03_corner20_gray);
						} else {
							popAddOkButton.setEnabled(true);
							popAddOkButton.setBackgroundResource(R.drawable.shape_radius03_corner20_red);
						}
						// The quantity restarts at 1 because the new combination may allow less;
						// setText also runs the text watcher.
						mProductBuyCount = 1;
						buyNum.setText("1");
					}
				});
				popView.addView(dialog_attr_item,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * pop显示属性第二组列表
	 * @param popView
	 */
	private void showOneAttr2ListView(final FlowLayout popView, final TextView popProPrice, final TextView popProOnhand, final TextView popAddOkButton, final EditText buyNum) {
		// Mirrors the first-group list with the roles swapped: picks go to attrNodesIndex2 with
		// level 2, and the checked first-group node supplies the other id.
		popView.removeAllViews();
		if (attrNodes2 != null && !attrNodes2.isEmpty()) {
			CheckBox attrCheckBox;
			for (final FindProdAttrNodeEntity attrNodeEntity : attrNodes2) {
				View dialog_attr_item = getAttrView(attrNodeEntity);
				attrCheckBox = (CheckBox) dialog_attr_item.findViewById(R.id.checkbox_flow);
				attrCheckBox.setText(attrNodeEntity.getNodeName());
				attrCheckBox.setChecked(attrNodeEntity.ischeck());
				attrCheckBox.setTag(attrNodeEntity);
				attrCheckBox.setOnClickListener(new View.OnClickListener() {//第二组列表点击监听

					@Override
					public void onClick(View view) {
						FindProdAttrNodeEntity selattrNode = (FindProdAttrNodeEntity) view.getTag();
						for(int i= 0;i<popView.getChildCount();i++){
							View child = popView.getChildAt(i);
							CheckBox chkChild = (CheckBox) child.findViewById(R.id.checkbox_flow);
							FindProdAttrNodeEntity attrchk = (FindProdAttrNodeEntity)chkChild.getTag();
							if(selattrNode.getNodeId()==attrchk.getNodeId()){
								chkChild.setChecked(true);
								attrchk.setIscheck(true);
								attrNodesIndex2 = attrchk;
								attrNodesIndex2.setLevel(2);
							}else{
								chkChild.setChecked(false);
								attrchk.setIscheck(false);
							}
						}
						String tt = null;
						FindProdAttrNodeEntity attrNode = null;
						if(attrNodes1 != null && !attrNodes1.isEmpty()){
							for(FindProdAttrNodeEntity e : attrNodes1){
								if(e.ischeck()){
									attrNode = e;
									break;
								}
							}
						}
						if(attrNode != null){
							tt = attrNode.getNodeId();
						}
						// Arguments are in first-group, second-group order, so the picked node's
						// id goes second here.
						FindProdAttrEntity t = getSelAttrEntity(tt, selattrNode.getNodeId());
						if(t!=null){
							double sel = t.getDiscountPrice();
							selProPrice = d2int(sel);
							popProPrice.setText(MoneysymbolUtils.prefixCurrencySymbol(selProPrice));
							int n = t.getOnhane();
							if(n == -1){
								popProOnhand.setText("库存9999件");
								selOnhand = 9999;
							}else{
								if(n == 0){
									popAddOkButton.setBackgroundResource(R.drawable.shape_radius03_corner20_gray);
								}
								popProOnhand.setText("库存"+n+"件");
								selOnhand = n ;
							}
						}
						if (selOnhand == 0 || mDetailsEntity.getOnhand()==0) {
							popAddOkButton.setEnabled(false);
							popAddOkButton.setBackgroundResource(R.drawable.shape_radius03_corner20_gray);
						} else {
							popAddOkButton.setEnabled(true);
							popAddOkButton.setBackgroundResource(R.drawable.shape_radius03_corner20_red);
						}
						mProductBuyCount = 1;
						buyNum.setText("1");
					}
				});
				popView.addView(dialog_attr_item,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}

	/**
	 * 获取弹窗属性View
	 * @param attrNode
	 * attrNode值：attr的nodeparentid:0,nodeparentname,nodeid,nodename
	 * @return View
	 */
	private View getAttrView(FindProdAttrNodeEntity attrNode){
		// Each call inflates a new item view; the caller fills its text, checked state, tag and
		// listener.
		View view = LayoutInflater.from(mContext).inflate(R.layout.checkbox_flowlayout_item, null);
		return view;
	}

	/**
	 * 显示购物车数量角标
	 * @param sum
	 */
	private void showShopCartView(int sum) {
		// Only redraws the badge; callers update the stored cart count separately when needed.
		productShopcarNumberBadge.setBadgeNumber(sum);
	}

	private int getMaxCount() {//获取最大购买数量
		// Caps the limit at 200, e.g. a computed 350 becomes 200 while 12 stays 12.
		return getMaxBuyCount(mDetailsEntity)<=200?getMaxBuyCount(mDetailsEntity):200;
	}

	/**
	 * 获取最大购买数
	 * @param di
	 * @return
	 */
	private int getMaxBuyCount(OptProdShopDetailsEntity di) {
		// typeid 2 takes the smaller of stock (negative means 9999) and max_num, ignoring a
		// negative max_num; typeid 0 uses stock with -1 as 9999; any other typeid gives 0. The
		// result is then capped by selOnhand, e.g. stock 50 and max_num 3 give 3, and selOnhand 2
		// lowers that to 2.
		int maxCount = 0;
		if(mDetailsEntity.getTypeid()==2){//秒杀
			int onhand = di.getOnhand();
			if(onhand < 0){
				// 库存不限
				onhand = 9999;
			}
			if(di.getMax_num() < 0){
				maxCount = onhand;
			}else{
				maxCount = onhand>di.getMax_num()?di.getMax_num():onhand;
			}
		}else if(mDetailsEntity.getTypeid()==0){//普通商品无刻意限制
			if(di.getOnhand()==-1){
				maxCount = 9999;
			}else{
				maxCount = di.getOnhand();
			}
		}
		return maxCount > selOnhand?selOnhand : maxCount;
	}
	/**
	 * double转化为int类型
	 * @param number
	 * @return
	 */
	private String d2int(double number){
		// Returns the integer form when the value has no fraction, otherwise the default double
		// text.
		int n = (int)number;
		if(n == number){
			return String.valueOf(n);
		}
		return String.valueOf(number);
	}

	/**
	 * popWindow is set to null after dismissing, so a repeated close or confirm skips the dismiss.
	 */
	private class AttrPopWindowListener implements View.OnClickListener {
		private PopupWindow popWindow;
		private OptProdShopDetailsEntity productDetails;
		private int buyType; // 1是加入购物车，0是立即购买

		public AttrPopWindowListener(PopupWindow popWindow, OptProdShopDetailsEntity productDetails, int buyType) {
			this.popWindow = popWindow;
			this.productDetails = productDetails;
			this.buyType = buyType;

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.product_buy_view:// 阴影
				case R.id.product_pop_show_image:// 关闭弹窗
					if(popWindow != null && popWindow.isShowing()){
						popWindow.dismiss();
						popWindow = null;
					}
					break;
				// The quantity never drops below 1; writing the field also runs the text watcher.
				case R.id.add_cut_buy_img:// 减法
					if (mProductBuyCount > 1) {
						mProductBuyCount = mProductBuyCount - 1;
					}
					TextView view = (TextView) popWindow.getContentView().findViewById(R.id.pop_buy_edit_num);
					view.setText(String.valueOf(mProductBuyCount));
					break;
				// Increments up to getMaxCount; at the limit a toast appears unless the limit is
				// 0.
				case R.id.add_add_buy_img:// 加法
					if (mProductBuyCount < getMaxCount()) {
						mProductBuyCount = mProductBuyCount + 1;
					} else {
						if(getMaxCount()!=0){
							ToastUtils.showShortToastText(mContext, "最多只能购买"+getMaxCount()+"件哦");
						}
					}
					TextView buy = (TextView) popWindow.getContentView().findViewById(R.id.pop_buy_edit_num);
					buy.setText(String.valueOf(mProductBuyCount));
					break;
				case R.id.add_ok_button:// 确定
					// Zero stock or zero quantity shows one tip, and a quantity above the
					// selection's stock shows another, e.g. stock 2 with quantity 3.
					if (selOnhand == 0 || mProductBuyCount == 0) {
						ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip13());
					} else {
						if (selOnhand < mProductBuyCount) {
							ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip10());
						} else {
							LoginActivity.navigateNeedLogin(mContext,
									new LoginCallBack() {
										@Override
										public void onLogin(
												LoginBean loginBean) {
											mLoginBean = loginBean;
											// After login, each non-empty attribute group must
											// have a pick, otherwise a tip is shown and the popup
											// stays open.
											if (attrNodes1 == null || attrNodes1.isEmpty()) {
												//无属性
											}else{
												if(attrNodesIndex1 == null){
													ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip7());
													return;
												}else{
													if(attrNodes2 == null || attrNodes2.isEmpty()){

													}else{
														if(attrNodesIndex2 == null){
															ToastUtils.showShortToastText(mContext, FindTipStringUtils.getFindTip7());
															return;
														}
													}
												}
											}
											// Only after the order or cart request is started is
											// the popup dismissed.
											if (buyType == 1) {  //加入到购物车
												addCart();
											} else if (buyType == 0) {// 立即购买
												buyNew();
											}
											if(popWindow != null && popWindow.isShowing()){
												popWindow.dismiss();
												popWindow = null;
											}
										}
									});
						}
					}
					break;
			}
		}

	}

}
