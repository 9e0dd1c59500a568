/*
 * Shows a paged product list for a parent type (pType) and sub type (sType) taken from the launch
 * extras, with three sort tabs (recommend, sales, price), a one- or two-column switch and a
 * right-hand filter drawer. Tab clicks and drawer confirmations set typeItemStatus; typeItemSelect
 * turns that into orderType, restyles the tabs and reloads from page 0 through pullDown and
 * loadData. Replies come back in dispatchNetResponse, where setViewData caches any returned type
 * lists on the application object, rebuilds the title and filter list, and appends products.
 * setTitleBarTitle must run before a request, because it sets the typeFetch and pTypeFetch flags
 * that loadData sends.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.optimization.OptimizationProductScreenAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypePartBean;
import com.ralnevio.luzhaitongcheng.data.find.ProductConditionScreenEntity;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
import com.ralnevio.luzhaitongcheng.data.optimization.OptProductInTypeDataBean;
import com.ralnevio.luzhaitongcheng.data.optimization.OptimizationProdListBean;
import com.ralnevio.luzhaitongcheng.listener.OnItemClickListener;
import com.ralnevio.luzhaitongcheng.mode.ProductInTypeScreenMode;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OptimizationSubTypeActivity extends BaseActivity {

	/**
	 * Extra keys for the parent and sub type ids; launchActivity writes them and initWidget reads
	 * them, with a missing extra read as 0.
	 */
	public static final String PRODUCT_TYPE_ID = "PRODUCT_TYPE_ID";
	public static final String PRODUCT_SUB_TYPE_ID = "PRODUCT_SUB_TYPE_ID";
	@BindView(R.id.iv_left) ImageView ivLeft;
	@BindView(R.id.titlebar_layout) RelativeLayout titleBarLayout;
	@BindView(R.id.tv_center_title) TextView tvCenterTitle;
	@BindView(R.id.view) View lineView;
	@BindView(R.id.recyclerview) AutoRefreshLayout mAutoRefreshLayout;
	@BindView(R.id.load_data_view) LoadDataView mLoadDataView;
	@BindView(R.id.drawer_layout)DrawerLayout drawerLayout;
	@BindView(R.id.right_screen_item_layout)RelativeLayout screenTypeWindowLayout;
	@BindView(R.id.right_screen_tv)TextView screenTv;

	@BindView(R.id.btn_recommend_layout) RelativeLayout recommendLayout;
	@BindView(R.id.btn_recommend_tv)TextView recommendTv;
	@BindView(R.id.btn_recommend_view)View recommendView;

	@BindView(R.id.btn_sales_num_layout) RelativeLayout saleNumLayout;
	@BindView(R.id.btn_sales_num_tv)TextView saleNumTv;
	@BindView(R.id.btn_sale_num_view) View saleNumView;

	@BindView(R.id.btn_price_level_layout) RelativeLayout priceLevelLayout;
	@BindView(R.id.btn_price_level_tv)TextView priceLevelTv;
	@BindView(R.id.btn_price_level_view)View priceLevelView;

	@BindView(R.id.changemode_layout) LinearLayout changeModeLayout;
	@BindView(R.id.changemode_iv) ImageView changeModeIv;
	@BindView(R.id.headLayout) LinearLayout headLayout;

	private Unbinder unbinder;
	/**
	 * defColor is used for unselected tab text, selColor for the selected tab text and every tab
	 * underline.
	 */
	int defColor,selColor;
	private int pType,sType;
	private List<ProductConditionScreenEntity> conditionlist;
	private List<OptimizationProdListBean> prodBeanList;
	private OptimizationProductScreenAdapter productAdapter;

	/**
	 * typeItemStatus is 0, 1 or 2 for the recommend, sales or price tab; orderType is 1 for sales,
	 * 3 or 4 for the two price directions, and otherwise a type taken from the drawer conditions.
	 */
	private int typeItemStatus,orderType /*筛选排序方式*/,typeFetch;
	/**
	 * mPage is the next page to request; only setViewData advances it and pullDown resets it.
	 * pTypeFetch and typeFetch are 1 when the cached parent or sub type list is missing.
	 */
	private int mPage,pTypeFetch;
	private int titleBarY;
	private int changeMode;
	private int layoutMode = 0;
	private int firstVisibleItem  = 0;
	private int lastVisibleItemPosition;
	private int isPullDown = -1;
	private int levelPadding = 0;
	/**
	 * Order last chosen in the drawer, -1 until one is chosen; the recommend tab brings it back.
	 */
	private int firstOrderType = -1;
	/**
	 * Drawer sub-type choices, rebuilt by setTitleBarTitle from the cached sub types, leaving out
	 * id 0.
	 */
	private List<ProductConditionScreenEntity> typeConditionlist;
	private ProductInTypeScreenMode screenMode;

	@Override
	@OnClick({R.id.right_screen_tv, R.id.btn_recommend_layout, R.id.btn_sales_num_layout,
			R.id.btn_price_level_layout, R.id.changemode_layout, R.id.iv_left})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_left:
				finish();
				break;
			case R.id.right_screen_tv:
				drawerLayout.openDrawer(Gravity.RIGHT);
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,Gravity.RIGHT);
				break;
			case R.id.btn_recommend_layout:
				typeItemStatus = 0;
				typeItemSelect();
				break;
			case R.id.btn_sales_num_layout:
				typeItemStatus = 1;
				typeItemSelect();
				break;
			case R.id.btn_price_level_layout:
				typeItemStatus = 2;
				typeItemSelect();
				break;
			case R.id.changemode_layout:
				// Flips between 0 and 1; the icon shown for mode 0 is the multi icon and for mode
				// 1 the single icon.
				changeMode = changeMode == 0?1:0;
				if(changeMode == 0){
					changeModeIv.setImageResource(R.mipmap.icon_change_multi_btn);
				}else{
					changeModeIv.setImageResource(R.mipmap.icon_change_single_btn);
				}
				changLayoutMode();
				break;
		}
	}
	/**
	 * Mode 1 uses spacing 1 and layout argument 1, mode 0 spacing 5 and argument 2, the same
	 * values initRecyclerView starts with; the adapter is set again so the new layout takes
	 * effect.
	 */
	private void changLayoutMode() {
		productAdapter.setDisplayMode(changeMode);
		if(changeMode==1) {
			mAutoRefreshLayout.setItemSpacing(1);
			mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 1);
		}else{
			mAutoRefreshLayout.setItemSpacing(5);
			mAutoRefreshLayout.setAdapterWithLayout(productAdapter, null, 2);
		}
		mAutoRefreshLayout.scrollToPosition(firstVisibleItem);
	}

	@Override
	public void setRootView() {
		setContentView(R.layout.activity_prod_optimization_subtype);
	}

	@Override
	public void initData() {
		super.initData();
		// Colours are read from the current skin, so tabs follow the active theme.
		defColor = SkinUtils.getInstance().getStrongTextColor();
		selColor = SkinUtils.getInstance().getAccentColor();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// Must come before any bound view is touched by the init steps below.
		unbinder = ButterKnife.bind(this);
		// Gap between the price tab text and its arrow icon, 5dp turned into pixels.
		levelPadding = DensityUtils.dip2px(mContext, 5.0F);
		pType = getIntent().getIntExtra(PRODUCT_TYPE_ID, 0);
		sType = getIntent().getIntExtra(PRODUCT_SUB_TYPE_ID,0);
		typeConditionlist = new ArrayList<>();
		initTheme();
		// Runs before initRightDrawer, whose first typeItemSelect already sends a request that
		// needs typeFetch, pTypeFetch and typeConditionlist set here.
		setTitleBarTitle();
		initScrollChange();
		initRightDrawer();
		initLoadingView();
		initRecyclerView();
	}

	private void initTheme() {
		ivLeft.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
		ThemeColorUtils.applyDividerBackgroundColors(titleBarLayout,lineView);
		ThemeColorUtils.applyTextThemeColor(tvCenterTitle);
		ThemeColorUtils.applyTextThemeColor(screenTv);
		priceLevelView.setBackgroundColor(selColor);
		saleNumView.setBackgroundColor(selColor);
		recommendView.setBackgroundColor(selColor);
	}

	private void initRightDrawer() {
		ViewGroup.LayoutParams and = screenTypeWindowLayout.getLayoutParams();
		// Drawer panel takes three quarters of the screen width, e.g. 1080 px gives 810 px.
		and.width = mAppcation.screenWidth*3/4;
		conditionlist = Util.getDefaultScreenConditions();
		// On this first call orderType still has its default 0, so the recommend tab is selected,
		// the first request goes out, and the tab is labelled with the name of the condition whose
		// type is 0.
		if(orderType == 0){
			typeItemStatus = 0;
			typeItemSelect();
			for (int i = 0;i < conditionlist.size();i++){
				if(orderType == conditionlist.get(i).getType()){
					recommendTv.setText(conditionlist.get(i).getName());
					break;
				}
			}
		}
		screenMode = new ProductInTypeScreenMode(
				screenTypeWindowLayout,
				conditionlist,
				typeConditionlist,
				orderType,
				sType,mAppcation.screenWidth);
		screenMode.setModeSureListener(new ProductInTypeScreenMode.ModeSureListener() {
			@Override
			public void onConfirm(int order,int screenCondition) {
				closeDrawerLayout();
				resetScrollStatus();

				if(!(order == -1)){
					orderType = conditionlist.get(order).getType();
					firstOrderType = orderType;
				}
				sType = screenCondition;

				mLoadDataView.showLoading();
				if(order == -1){
					// With order -1, orderType keeps its previous value, so the price tab toggles
					// from it: 4 goes to 3, and any other value goes to 4.
					typeItemStatus = 2;
					typeItemSelect();
				}else {
					if (orderType == 1) {
						typeItemStatus = 1;
						typeItemSelect();
					} else {
						recommendTv.setText(conditionlist.get(order).getName());
						typeItemStatus = 0;
						typeItemSelect();
					}
				}
				updateTitleBar();
			}

			@Override
			public void onCancel() {
				closeDrawerLayout();
			}
		});
		drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

			}

			@Override
			public void onDrawerOpened(View drawerView) {

			}

			@Override
			public void onDrawerClosed(View drawerView) {

			}

			@Override
			public void onDrawerStateChanged(int newState) {
				// Each time the drawer comes to rest, open or closed, the panel is given the sub
				// type and order currently in use.
				if(newState == DrawerLayout.STATE_IDLE) {
					screenMode.setSelection(sType,orderType);
				}
			}
		});
	}

	private void initScrollChange() {

		Window window = getWindow();
		View decorView = window.getDecorView();

		// Posting to the decor view defers the read until after layout, when the title bar height
		// is measured and not 0.
		decorView.post(new Runnable() {
			@Override
			public void run() {
				titleBarY = titleBarLayout.getHeight();
			}
		});
	}

	private void initLoadingView() {
		mLoadDataView.showLoading();
		// Tapping the failure view reloads from page 0.
		mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
			@Override
			public void onFailureClick() {
				pullDown();
			}
		});
	}

	private void initRecyclerView() {
		prodBeanList = new ArrayList<>();
		productAdapter = new OptimizationProductScreenAdapter(mContext,layoutMode,prodBeanList);
		changeMode = 0;
		// Pull-from-end paging: onRefresh restarts at page 0, while onLoadMore requests the page
		// mPage now holds.
		mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
		productAdapter.setDisplayMode(changeMode);
		mAutoRefreshLayout.setItemSpacing(5);
		mAutoRefreshLayout.setAdapterWithLayout(productAdapter,null,2);
		mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
			@Override
			public void onRefresh() {
				pullDown();
			}
			@Override
			public void onLoadMore() {
				loadData();
			}
		});
		productAdapter.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// position indexes prodBeanList, the same list handed to the adapter, so it
				// matches the displayed item.
				OptimizationProductDetailsActivity.laucnherGeneral(mContext,prodBeanList.get(position).id);
			}
		});
	}

	private void loadData(){
		// Every filter and paging value is read at call time; the reply is handled in
		// dispatchNetResponse.
		OptimizationRequestHelper.getGlobalprodlist(this, mPage, orderType, pType, sType,pTypeFetch,typeFetch,0);
	}

	private void pullDown(){
		// The old items stay on screen until the page-0 reply arrives, since setViewData clears
		// the list only then.
		mPage = 0;
		loadData();
	}

	/**
	 * For the list request, the parsed bean arrives in responseData. Failures on page 0 show an empty
	 * view, while failures on later pages only mark load-more as failed, so the items already
	 * loaded stay.
	 */
	@Override
	protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
		super.dispatchNetResponse(status, responseTag, responseJson, responseData);

		// The loading view is hidden for every reply, before the tag is checked.
		mLoadDataView.hide();
		switch (responseTag){
			case 4869: // product list request
				// Ends the refresh indicator whatever the outcome of the list request.
				mAutoRefreshLayout.finishRefresh();
				if(responseData != null && responseData instanceof OptProductInTypeDataBean){
					mLoadDataView.hide();
					OptProductInTypeDataBean productDataBean = (OptProductInTypeDataBean) responseData;
					if(productDataBean != null) {
						setViewData(productDataBean);
					} else {
						if(mPage == 0){
							mLoadDataView.showNoDataDefault();
						}else {
							mAutoRefreshLayout.setLoadNoMore();
						}
					}
				}else if("-1".equals(status)){
					ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
					if(mPage == 0){
						mLoadDataView.showEmptyDefault();
					}else {
						mAutoRefreshLayout.setLoadFailed();
					}
				}else {
					if(mPage == 0){
						// A non-empty responseData text is shown as the empty-view message.
						if(responseData != null && !StringUtils.isNullOrEmpty(responseData.toString())){
							mLoadDataView.showEmptyWithMessage(responseData.toString());
						}else {
							mLoadDataView.showEmptyDefault();
						}
					}else {
						mAutoRefreshLayout.setLoadFailed();
					}
				}
				break;
			default:
				break;
		}
	}

	/**
	 * flag records whether any type list came back, so the title and filter list are rebuilt only
	 * then.
	 */
	private void setViewData(OptProductInTypeDataBean productDataBean) {
		boolean flag = false;
		if(productDataBean.getPtype() != null && productDataBean.getPtype().size()>0) {
			// An existing cached parent-type list is replaced in place, so other holders of that
			// list see the new contents; otherwise a new list is installed.
			if (mAppcation.getHomeResult().getOptParTypeArray() != null) {
				mAppcation.getHomeResult().getOptParTypeArray().clear();
				mAppcation.getHomeResult().getOptParTypeArray().addAll(productDataBean.getPtype());
				flag = true;
			}else {
				List<ProdTypeEntity> data = new ArrayList<>();
				data.clear();
				data.addAll(productDataBean.getPtype());
				mAppcation.getHomeResult().setOptParTypeArray(data);
				flag = true;
			}
		}
			if(productDataBean.getType() != null && productDataBean.getType().size() > 0) {
				SparseArray<ProdTypePartBean> selectedProdTypeParts = mAppcation.getSelectedProdTypeParts();
				ProdTypePartBean partBean = new ProdTypePartBean();
				partBean.setSub(productDataBean.getType());
				// Stores the returned sub types under pType, replacing any earlier entry for that
				// parent type.
				selectedProdTypeParts.put(pType, partBean);
				flag = true;
			}
		if(flag){
			setTitleBarTitle();
		}

		// Page 0 replaces the list; later pages append to it.
		if(mPage == 0){
			prodBeanList.clear();
		}

		List<OptimizationProdListBean> data = productDataBean.getProdlist();
		if(data != null && data.size() > 0){
			prodBeanList.addAll(data);
		} else {
			// An empty later page leaves the list as it is, and the no-more state set below ends
			// paging.
			if(mPage == 0){
				mLoadDataView.showNoDataDefault();
			}
		}

		// A page of 10 or more items counts as full: e.g. 10 items move mPage from 0 to 1 and
		// re-arm load-more, while 7 items mark the end.
		if(data != null && data.size() >= 10){
			mPage++;
			mAutoRefreshLayout.resetLoadStatus();
		}else {
			mAutoRefreshLayout.setLoadNoMore();
		}
		mAutoRefreshLayout.refreshData();
	}

	/**
	 * Sets the title from the cached sub type matching sType, then rebuilds typeConditionlist;
	 * typeFetch is 0 only when pType has a non-empty cached sub list. For sType 0 the title comes
	 * from the parent type instead, and pTypeFetch is 0 only when the parent list is cached and
	 * non-empty; for other sub types pTypeFetch keeps its last value.
	 */
	private void setTitleBarTitle() {
		SparseArray<ProdTypePartBean> selectedProdTypeParts = mAppcation.getSelectedProdTypeParts();
		ProdTypePartBean partTypes = selectedProdTypeParts.get(pType);
		if(partTypes != null){
			List<ProdTypeEntity> subTypes = partTypes.getSub();
			if(subTypes != null && subTypes.size()>0){
				for (int i = 0; i < subTypes.size(); i++) {
					if(sType == subTypes.get(i).getId()){
						tvCenterTitle.setText(subTypes.get(i).getTitle());
						break;
					}
				}
				typeFetch = 0;
				typeConditionlist.clear();
				for (int i = 0; i < subTypes.size(); i++) {
					if(subTypes.get(i).getId()!= 0) {
						ProductConditionScreenEntity screen = new ProductConditionScreenEntity();
						screen.setFullName(subTypes.get(i).getTitle());
						screen.setType(subTypes.get(i).getId());
						typeConditionlist.add(screen);
					}
				}
			}else {
				typeFetch = 1;
			}
		}else{
			typeFetch = 1;
		}
		if(sType == 0){
			List<ProdTypeEntity> optParTypeArray = mAppcation.getHomeResult().getOptParTypeArray();
			if(optParTypeArray!= null && optParTypeArray.size()>0){
				for (int i = 0; i < optParTypeArray.size(); i++) {
					if(pType == optParTypeArray.get(i).getId()){
						tvCenterTitle.setText(optParTypeArray.get(i).getTitle());
						break;
					}
				}
				pTypeFetch = 0;
			}else{
				pTypeFetch = 1;
			}
		}

	}
	/**
	 * Used after a drawer confirm: a non-zero sType is looked up in typeConditionlist, 0 in the
	 * parent list. If nothing matches, the title is left as it was.
	 */
	private void updateTitleBar(){
		if(!(sType == 0)){
			for (int i = 0; i < typeConditionlist.size(); i++) {
				if(sType == typeConditionlist.get(i).getType()){
					tvCenterTitle.setText(typeConditionlist.get(i).getFullName());
					break;
				}
			}
		}else{
			List<ProdTypeEntity> optParTypeArray = mAppcation.getHomeResult().getOptParTypeArray();
			if(optParTypeArray != null&& optParTypeArray.size()>0){
				for (int i = 0; i < optParTypeArray.size(); i++) {
					if(pType == optParTypeArray.get(i).getId()){
						tvCenterTitle.setText(optParTypeArray.get(i).getTitle());
						break;
					}
				}
			}
		}
	}

	private void resetScrollStatus(){
		// Only when firstVisibleItem is non-zero does it scroll to the top and clear the scroll
		// bookkeeping.
		if(firstVisibleItem != 0){
			mAutoRefreshLayout.scrollToPosition(0);
			firstVisibleItem = 0;
			lastVisibleItemPosition = 0;
			isPullDown = -1;
		}
	}

	private void typeItemSelect(){
		switch (typeItemStatus){
			case 0:
				// Without a drawer order (-1), or when the drawer order was sales (1), recommend
				// means order 0; otherwise the drawer's order is restored.
				if(firstOrderType == -1 || firstOrderType == 1)
					orderType = 0;
				else
					orderType = firstOrderType;
				setTypeTitleVisible(saleNumView,priceLevelView,recommendView);
				setTypeTitleColor(saleNumTv,priceLevelTv,recommendTv);
				break;
			case 1:
				orderType = 1;
				setTypeTitleVisible(recommendView,priceLevelView,saleNumView);
				setTypeTitleColor(recommendTv,priceLevelTv,saleNumTv);
				break;
			case 2:
				// Repeated taps alternate the price direction: e.g. 0 goes to 4, then 3, then 4.
				if(orderType == 4 || orderType == 3){
					orderType = orderType == 4?3:4;
				}else{
					orderType = 4;
				}
				setTypeTitleVisible(saleNumView,recommendView,priceLevelView);
				setTypeTitleColor(saleNumTv,recommendTv,priceLevelTv);
				break;
		}
		// Every tab change shows the loading view and reloads from page 0.
		mLoadDataView.showLoading();
		pullDown();
	}

	/**
	 * Hides the first two underlines and shows the third, which marks the selected tab. It then
	 * picks the price arrow from orderType, so callers must update orderType first.
	 */
	private void setTypeTitleVisible(View change,View restion1,View restion2){
		change.setVisibility(View.GONE);
		restion1.setVisibility(View.GONE);
		restion2.setVisibility(View.VISIBLE);
		Drawable parce;
		switch (orderType){
			case 3:
				parce = getResources().getDrawable(R.mipmap.icon_price_high);
				// setCompoundDrawables draws using the drawable's bounds, so they are set to its
				// own size first.
				parce.setBounds(0,0,parce.getMinimumWidth(),parce.getMinimumHeight());
				priceLevelTv.setCompoundDrawables(null,null,parce,null);
				priceLevelTv.setCompoundDrawablePadding(levelPadding);
				break;
			case 4:
				parce = getResources().getDrawable(R.mipmap.icon_price_low);
				parce.setBounds(0,0,parce.getMinimumWidth(),parce.getMinimumHeight());
				priceLevelTv.setCompoundDrawables(null,null,parce,null);
				priceLevelTv.setCompoundDrawablePadding(levelPadding);
				break;
			default:
				parce = getResources().getDrawable(R.mipmap.icon_price_button);
				parce.setBounds(0,0,parce.getMinimumWidth(),parce.getMinimumHeight());
				priceLevelTv.setCompoundDrawables(null,null,parce,null);
				priceLevelTv.setCompoundDrawablePadding(levelPadding);
				break;
		}
	}

	/**
	 * Only the third view gets the selected colour.
	 */
	private void setTypeTitleColor(TextView firstTest,TextView secondTest,TextView thirdTest){
		firstTest.setTextColor(defColor);
		secondTest.setTextColor(defColor);
		thirdTest.setTextColor(selColor);
	}

	private void closeDrawerLayout(){
		drawerLayout.closeDrawers();
	}

	@Override
	public void onBackPressed() {
		// Back closes an open filter drawer first and leaves the screen only when the drawer is
		// closed.
		if(drawerLayout.isDrawerOpen(screenTypeWindowLayout)){
			closeDrawerLayout();
		}else{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the bindings made in initWidget.
		unbinder.unbind();
	}

	/**
	 * Entry point for other screens; the ids go into the extras under the keys read by initWidget.
	 */
	public static void launchActivity(Context mContext, int parentTypeId, int subType) {
		Bundle bundle = new Bundle();
		bundle.putInt(PRODUCT_TYPE_ID, parentTypeId);
		bundle.putInt(PRODUCT_SUB_TYPE_ID, subType);
		IntentUtils.startActivityClearTopWithBundle(mContext, OptimizationSubTypeActivity.class, bundle);
	}
}
