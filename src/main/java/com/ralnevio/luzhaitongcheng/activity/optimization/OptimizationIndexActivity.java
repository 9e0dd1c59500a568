/*
 * Runs a product index screen that loads its page data in pages and shows it in one refreshable
 * list. OptimizationRequestHelper sends each request, and dispatchNetResponse routes the replies
 * by tag. setModeData flattens a result into ProductIndexEntity rows held in categoryList, a list
 * that OptimizationIndexAdapter shares by reference. Two fields are shared across calls: mPage is
 * 0 for the first page or a refresh and moves up only after a full page, and typeFecth goes out
 * with every request and falls to 0 once category types are cached on the application's home
 * result. Several sources report the cart count, and each one goes through setCartNum.
 */
package com.ralnevio.luzhaitongcheng.activity.optimization;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.CartActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.optimization.OptimizationIndexAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.ShopCartBean;
import com.ralnevio.luzhaitongcheng.data.find.ProdTypeEntity;
import com.ralnevio.luzhaitongcheng.data.find.ProductIndexEntity;
import com.ralnevio.luzhaitongcheng.data.helper.OptimizationRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.RemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.optimization.OptIndexResultBean;
import com.ralnevio.luzhaitongcheng.enums.OptimizationIndexType;
import com.ralnevio.luzhaitongcheng.eventbus.CartEvent;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 优选部落主界面
* */
public class OptimizationIndexActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields in initWidget, and onDestroy sets them back to null, so
     * views can only be used between those two calls.
     */
    @BindView(R.id.refreshLayout)
    AutoRefreshLayout mAutorefreshLayout;
    @BindView(R.id.right_more_iv)
    ImageView mRightMoreIv;
    @BindView(R.id.right_msg_num)
    Button mRightMsgNum;
    @BindView(R.id.rl_right)
    RelativeLayout mRlRight;
    @BindView(R.id.buy_cart_iv)
    ImageView mBuyCartIv;
    @BindView(R.id.number_tv)
    TextView mCartNumberTv;
    @BindView(R.id.rl_buy_cart)
    RelativeLayout mRlayoutBuyCart;
    @BindView(R.id.rl_title_bar)
    RelativeLayout mRlTitleBar;
    @BindView(R.id.rl_title_bar_bg)
    View mRlTitleBarBg;
    @BindView(R.id.left_iv)
    ImageView mLeftIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;
    @BindView(R.id.iv_mean_up)
    ImageView mMeanUp;

    /**
     * Created in initData, so it must exist before initWidget, where initListView attaches it to
     * the refresh layout.
     */
    private OptimizationIndexAdapter mAdapter;
    private Unbinder mBind;
    /**
     * Shared by reference with the adapter: setModeData changes this list, then calls refreshData
     * so the adapter redraws from it.
     */
    private List<ProductIndexEntity> categoryList;
    /**
     * Holds the last count from onMessageNumberLisener; showMoreItem copies it onto the message
     * menu item.
     */
    private int msgNumber = 0;
    /**
     * Passed to CartActivity when it is launched for a result, and checked in onActivityResult so
     * that only that result updates the badge.
     */
    private int CarNumRequestCode = 2010;
    private LoginBean loginBean;
    /**
     * Running vertical scroll offset in pixels; once it exceeds mMaxHeight, the back-to-top button
     * appears.
     */
    private int scrollHeight = 0;
    /**
     * Set to 1.5 screen heights; for example, a 1920px screen gives 2880.
     */
    private int mMaxHeight = 0;
    private View mHeaderView;
    private TextView mKeyword;
    /**
     * Page index sent with each request; 0 clears the list before the new rows are added.
     */
    private int mPage = 0;
    private OptIndexResultBean mResultBean;
    private String mShareUrl;
    private String shareContent;
    /**
     * Starts at 1 and becomes 0 once the category types are known, either from the application
     * cache or from a response.
     */
    private int typeFecth = 1;
    /**
     * Category types used for the shortcut row on the first page; filled from the cache or from
     * response types.
     */
    private List<ProdTypeEntity> prodTypeEntityList;

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        mLoadDataView.hide();
        mAutorefreshLayout.finishRefresh();
        switch (responseTag) {
            case 4865:
                if ("500".equalsIgnoreCase(status)) {//数据获取成功
                    // Only an OptIndexResultBean is treated as page data; any other payload shows
                    // the no-data view.
                    if (responseData != null && responseData instanceof OptIndexResultBean) {
                        mResultBean = (OptIndexResultBean) responseData;
                        setModeData(mResultBean);
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                } else if ("-1".equals(status)) {//无网络链接
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    // On the first page a failure takes over the whole screen; on later pages only
                    // load-more is marked failed, so rows already shown stay visible.
                    if (mPage == 0) {
                        mLoadDataView.showEmptyDefault();
                    } else {
                        mAutorefreshLayout.setLoadFailed();
                    }
                } else {//后台异常或者没有数据
                    if (mPage == 0) {
                        if (responseData != null) {
                            // The payload's text is shown as the empty-state message when there is
                            // one.
                            mLoadDataView.showEmptyWithMessage(responseData.toString());
                        } else {
                            mLoadDataView.showEmptyDefault();
                        }
                    } else {
                        mAutorefreshLayout.setLoadFailed();
                    }
                }
                break;
            case 16:
                if ("500".equalsIgnoreCase(status)) {
                    // Copies the count into the cached result as well as the badge, so the two
                    // stay in step.
                    ShopCartBean tempbean = (ShopCartBean) responseData;
                    if (tempbean != null){
                        if (mResultBean != null) {
                            mResultBean.cart = tempbean.getCnt();
                        }
                        setCartNum(tempbean.getCnt());
                    }
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        categoryList = new ArrayList<>();
        mAdapter = new OptimizationIndexAdapter(this, categoryList);
    }

    /**
     * 如果loginBean不等于null，根据登录结果获取购物车数量
     */
    private void getCartCntThread() {
        // Nothing is requested when no user is logged in.
        if (loginBean != null) {
            RemoteRequestHelper.getCartCnt(this, loginBean.id);
        }
    }

    private ShareObj getShareObj() {
        ShareObj shareObj = null;
        // A share object is built when either the URL or the text is present, so one of them may
        // be null; if both are empty, it returns null.
        if (!StringUtils.isNullOrEmpty(mShareUrl) || !StringUtils.isNullOrEmpty(shareContent)) {
            shareObj = new ShareObj();
            shareObj.setTitle(getResources().getString(2131231844));
            shareObj.setContent(shareContent);
            shareObj.setShareType(21);
            shareObj.setShareUrl(mShareUrl);
        }
        return shareObj;
    }

    private void hasCategoryType(){
        // Copies any cached category types into a new list and sets typeFecth to 0; an empty or
        // missing cache sets it to 1 so the request asks for the types.
        List<ProdTypeEntity> typeEntityList =  mAppcation.getHomeResult().getOptParTypeArray();
        prodTypeEntityList = new ArrayList<>();
        if (typeEntityList != null && typeEntityList.size() > 0){
            typeFecth = 0;
            prodTypeEntityList.addAll(typeEntityList);
        }else {
            typeFecth = 1;
        }
    }

    private void hasGetCategory(){
        // Sets typeFecth the same way as hasCategoryType but leaves prodTypeEntityList alone; it
        // runs before each refresh.
        List<ProdTypeEntity> typeEntityList =  mAppcation.getHomeResult().getOptParTypeArray();
        if (typeEntityList != null && typeEntityList.size() > 0){
            typeFecth = 0;
        }else {
            typeFecth = 1;
        }
    }

    private void initListView() {
        // The inflated header acts as a search entry: tapping it opens the search screen, and its
        // title_tv shows the keyword from the first page.
        mHeaderView = LayoutInflater.from(mContext).inflate(2130903822, null);
        mKeyword = (TextView) mHeaderView.findViewById(R.id.title_tv);
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OptimizationSearchActivity.launchActivity(mContext, 6);
            }
        });
        mAutorefreshLayout.setHeaderView(mHeaderView);
        mAutorefreshLayout.setItemSpacing(0);
        mAutorefreshLayout.setAdapter(mAdapter);
        mAutorefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is negative when scrolling up, so the total falls back and the button hides
                // again below the threshold.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    mMeanUp.setVisibility(View.VISIBLE);
                } else {
                    mMeanUp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        mAutorefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // A refresh re-reads the cache flag and then asks for page 0 again.
                hasGetCategory();
                onPullDown();
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses mPage, which setModeData has already advanced after a full
                // page.
                loadData();
            }
        });
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                // Retry from the failure view does the same as pull-to-refresh.
                hasGetCategory();
                onPullDown();
            }
        });
    }

    private void initTheme() {
        ThemeColorUtils.applyDividerBackgroundColors(mRlTitleBarBg, null);
        mTitleTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mLeftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mRightMoreIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
        mBuyCartIv.setImageDrawable(SkinUtils.getInstance().getTi12Icon());
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Views must be bound before any of the setup below touches them. The EventBus
        // registration here is matched by the unregister in onDestroy.
        mBind = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        initTheme();
        initListView();
        mLoadDataView.showLoading();
        // hasCategoryType runs before the first loadData so that the first request already carries
        // the right typeFecth.
        hasCategoryType();
        loadData();
    }

    private void loadData() {
        // Sends the current mPage and typeFecth; the reply comes back through dispatchNetResponse.
        OptimizationRequestHelper.getOptimizationIndex(this,mPage,typeFecth);
    }

    private void onPullDown() {
        // Going back to page 0 makes setModeData clear the list and rebuild it.
        mPage = 0;
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CarNumRequestCode && resultCode == RESULT_OK) {
            // When the "shopcount" extra is missing, the count defaults to 0, which hides the
            // badge.
            int cartNumber = data.getIntExtra("shopcount", 0);
            setCartNum(cartNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCartEvent(CartEvent cartEvent) {
        // Runs on the main thread, so it can update the badge view directly.
        setCartNum(cartEvent.count);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // After unbind the bound view fields are null.
        mBind.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String arg) {
        // Events arrive as plain strings; only this one re-reads the saved user and refreshes the
        // cart count, and all others are ignored.
        if (!StringUtils.isNullOrEmpty(arg) && arg.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            loginBean = ((LoginBean) mUserPreference.readObject("APP_USER_KEY"));
            getCartCntThread();
        }
    }

    @Override
    public void onMessageNumberLisener(int number) {
        msgNumber = number;
        // The message badge shows only for a positive count; the number itself goes to the menu
        // through msgNumber.
        if (number > 0) {
            mRightMsgNum.setVisibility(View.VISIBLE);
        } else {
            mRightMsgNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ad carousel while the screen is paused; onResume starts it again.
        mAdapter.stopAdScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        mAdapter.restartAdScroll();
    }

    @OnClick({R.id.left_iv, R.id.rl_right, R.id.rl_buy_cart, R.id.iv_mean_up})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rl_right:
                showMoreItem(mRlTitleBar);
                break;
            case R.id.rl_buy_cart:
                // The cart needs a logged-in user: the callback stores the user and then opens
                // CartActivity for a result, which onActivityResult reads.
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        OptimizationIndexActivity.this.loginBean = loginBean;
                        CartActivity.launcherForResult(OptimizationIndexActivity.this
                                , OptimizationIndexActivity.this.loginBean.id, CarNumRequestCode);
                    }
                });
                break;
            case R.id.iv_mean_up:
                mAutorefreshLayout.scrollToPosition(0);
                // The stored offset is reset to match the jump to the top, so the button does not
                // reappear until the user scrolls down 1.5 screens again.
                scrollHeight = 0;
                mMeanUp.setVisibility(View.GONE);
                break;
        }
    }

    public void setCartNum(int cartnum) {
        // Zero or a negative count hides the badge instead of showing a number.
        if (cartnum > 0) {
            mCartNumberTv.setVisibility(View.VISIBLE);
            mCartNumberTv.setText(cartnum + "");
        } else {
            mCartNumberTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRootView() {
        setContentView(2130903801);
    }

    private void setModeData(OptIndexResultBean entity) {
        // Rows are added in a fixed order: ad carousel, category shortcuts, panic buy, fixed ad,
        // group buy, product header, then product grid rows. Sections that are empty or null add
        // no row.
        if (entity != null) {
            if (mPage == 0) {
                categoryList.clear();
                // Only the first page asks the adapter to bind the ad again; appended pages leave
                // the current carousel as it is.
                mAdapter.setAdNeedsBind(true);
                if (!StringUtils.isNullOrEmpty(entity.keyword)) {//搜索框的默认文案
                    mKeyword.setText(entity.keyword);
                }
                mShareUrl = mResultBean.share_url;
                shareContent = mResultBean.share_txt;
                setCartNum(mResultBean.cart);
            } else {
                mAdapter.setAdNeedsBind(false);
            }

            //首页轮播图广告
            if (entity.advList != null && entity.advList.size() > 0) {
                ProductIndexEntity productEntity = new ProductIndexEntity();
                productEntity.setIndex_type(OptimizationIndexType.Ad.getCode());
                productEntity.setDataObject(entity.advList);
                categoryList.add(productEntity);
            }

            //分类列表
            if (prodTypeEntityList != null && prodTypeEntityList.size() > 0 && mPage == 0){
                ProductIndexEntity productEntity = new ProductIndexEntity();
                productEntity.setIndex_type(OptimizationIndexType.ShortCut.getCode());
                productEntity.setDataObject(prodTypeEntityList);
                categoryList.add(productEntity);
                typeFecth = 0;
            }else {
                if (entity.types != null && entity.types.size() > 0) {
                    ProductIndexEntity productEntity = new ProductIndexEntity();
                    productEntity.setIndex_type(OptimizationIndexType.ShortCut.getCode());
                    productEntity.setDataObject(entity.types);
                    categoryList.add(productEntity);
                    // A cached list that already exists is refilled in place, so anything else
                    // holding that list sees the new types; if there is none, a new list is
                    // stored.
                    List<ProdTypeEntity> typeEntities =  mAppcation.getHomeResult().getOptParTypeArray();
                    if (typeEntities != null){
                        typeEntities.clear();
                        typeEntities.addAll(entity.types);
                        prodTypeEntityList.addAll(entity.types);
                    }else {
                        List<ProdTypeEntity> temp = new ArrayList<>();
                        temp.addAll(entity.types);
                        prodTypeEntityList.addAll(entity.types);
                        mAppcation.getHomeResult().setOptParTypeArray(temp);
                    }
                    typeFecth = 0;
                }
            }

            mAppcation.getHomeResult();
            //疯抢
            if (entity.panic != null && entity.panic.size() > 0) {
                ProductIndexEntity productEntity = new ProductIndexEntity();
                productEntity.setIndex_type(OptimizationIndexType.PanicBuy.getCode());
                productEntity.setDataObject(entity.panic);
                categoryList.add(productEntity);
            }

            // Only the first fixed ad is used, and only if it has an image URL.
            if (entity.fixAdList != null && entity.fixAdList.size() > 0 && entity.fixAdList.get(0).getImageUrl() != null) {
                ProductIndexEntity productEntity = new ProductIndexEntity();
                productEntity.setIndex_type(OptimizationIndexType.IFixAd.getCode());
                productEntity.setDataObject(entity.fixAdList.get(0));
                categoryList.add(productEntity);
            }

            //拼团
            if (entity.group != null && entity.group.size() > 0){
                ProductIndexEntity productEntity = new ProductIndexEntity();
                productEntity.setIndex_type(OptimizationIndexType.SpellGroup.getCode());
                productEntity.setDataObject(entity.group);
                categoryList.add(productEntity);
            }
            //商品列表
            List productList = entity.prod;
            if (productList != null && productList.size() > 0) {
                // The product header row is added once, on the first page only.
                if (mPage == 0){
                    ProductIndexEntity productEntity = new ProductIndexEntity();
                    productEntity.setIndex_type(OptimizationIndexType.ProductHead.getCode());
                    categoryList.add(productEntity);
                }
                ProductIndexEntity productEntity;
                List temp;
                // Products are grouped two per grid row, and i also moves forward inside the loop.
                // For example, 5 products give rows [p0,p1], [p2,p3], [p4], where the last row is
                // added by the break branch when i reaches 5.
                for (int i = 0; i < productList.size(); i++) {
                    productEntity = new ProductIndexEntity();
                    productEntity.setIndex_type(OptimizationIndexType.ProductGrid.getCode());
                    temp = new ArrayList<>(2);
                    temp.add(productList.get(i));
                    i++;
                    if (i >= productList.size()) {
                        productEntity.setDataObject(temp);
                        categoryList.add(productEntity);
                        break;
                    } else {
                        temp.add(productList.get(i));
                    }
                    productEntity.setDataObject(temp);
                    categoryList.add(productEntity);
                }
            }
            // A page with fewer than 10 products ends load-more. Otherwise mPage moves up; for
            // example, 10 products on page 0 make the next load-more request page 1.
            if (productList == null || productList.size() < 10) {
                mAutorefreshLayout.setLoadNoMore();
            } else {
                mPage += 1;
                mAutorefreshLayout.resetLoadStatus();
            }
            // Called on every result, so the adapter always redraws from the changed categoryList.
            mAutorefreshLayout.refreshData();
        }
    }

    private void showMoreItem(View v) {
        // Builds the title-bar menu each time it is opened, so the message item always carries the
        // current msgNumber.
        List<OMenuItem> items = new ArrayList<>();
        //首页
        items.add(MenuUtils.createMenuItem(1002));

        //消息
        OMenuItem item = MenuUtils.createMenuItem(1003);
        item.setMsgNumber(msgNumber);
        items.add(item);
        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, items, new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int badgeNumber) {
                // Returns false for every item.
                return false;
            }
        });
        // getShareObj may return null when there is no share URL or text.
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(v);
    }
}
