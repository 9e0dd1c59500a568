/*
 * Drives a lottery-style shopping screen. A scrolling two-column-adapter list shows open items,
 * and above it a header holds an ad carousel, a grid of ended items, a "more" link and a sort bar.
 * A second, floating copy of the sort bar is pinned at the top and appears once the list scrolls
 * past the header, and every sort change restyles both copies together. Requests go through
 * OneShoppingRequestHelper and come back through dispatchNetResponse, which updates the shared
 * fields page, order_type, openOnly and isinit. initWidget relies on initData having already set
 * defColor and selColor, because the header underlines and the sort-bar colouring read them.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.OneShoppingEndAdater;
import com.ralnevio.luzhaitongcheng.adapter.OneShoppingOpenAdater;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.ItemClickCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.OneShoppingRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingEndBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingIndexBean;
import com.ralnevio.luzhaitongcheng.data.oneshopping.OneShoppingOpenBean;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.OneShopTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.FindTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.IGridView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingMainActivity extends BaseActivity{
    @BindView(R.id.title_back_iv)
    ImageView backIv;
    @BindView(R.id.title_name_tv)
    TextView titleNameTv;
    @BindView(R.id.gz_result_iv)
    ImageView gzResultIv;
    @BindView(R.id.oneshopping_cart_layout)
    RelativeLayout oneShoppingCartLayout;
    @BindView(R.id.cart_icon_iv)
    ImageView cartIconIv;
    @BindView(R.id.cart_num_tv)
    TextView cartNumTv;
    /**
     * Floating sort bar bound from the activity layout. It starts GONE and is shown only while
     * scrollHeight is at least headViewHeight.
     */
    @BindView(R.id.floated_screen_type_layout)
    LinearLayout floatedScreenTypeLayout;
    @BindView(R.id.oneshopping_floated_newest_tv)
    TextView floateNewestTv;
    @BindView(R.id.floated_screen_type_newest_layout)
    RelativeLayout floateNewestLayout;
    @BindView(R.id.oneshopping_floated_newest_view)
    View floateNewestView;
    @BindView(R.id.oneshopping_floated_reconmand_tv)
    TextView floateReconmandTv;
    @BindView(R.id.floated_screen_type_reconmand_layout)
    RelativeLayout floateReconmandLayout;
    @BindView(R.id.oneshopping_floated_reconmand_view)
    View floateReconmandView;
    @BindView(R.id.oneshopping_floated_fast_tv)
    TextView floateFastTv;
    @BindView(R.id.floated_screen_type_fast_layout)
    RelativeLayout floateFastLayout;
    @BindView(R.id.oneshopping_floated_fast_view)
    View floateFastView;
    @BindView(R.id.oneshopping_floated_price_tv)
    TextView floatePriceTv;
    @BindView(R.id.floated_screen_type_price_updown_iv)
    ImageView floatePriceUpdownIv;
    @BindView(R.id.floated_screen_type_price_layout)
    RelativeLayout floatePriceLayout;
    @BindView(R.id.oneshopping_floated_price_view)
    View floatePriceView;

    @BindView(R.id.new_open_auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.new_open_loaddata_view)
    LoadDataView mLoadDataView;

    /**
     * Header view inflated in initHeadView. Its sort-bar views use the same ids as the floating
     * bar, so they are looked up by hand on headView; ButterKnife only binds the activity's own
     * layout.
     */
    private View headView;
    RelativeLayout headNewestLayout;
    TextView headNewestTv;
    View headNewestView;
    RelativeLayout headReconmandLayout;
    TextView headReconmandTv;
    View headReconmandView;
    RelativeLayout headFastLayout;
    TextView headFastTv;
    View headFastView;
    RelativeLayout headPriceLayout;
    TextView headPriceTv;
    ImageView headPriceUpdownIv;
    View headPriceView;
    
    
    /**
     * Zero-based page of the open list to request next. pullDown resets it to 0, and setIndexData
     * advances it only after a page of 10 or more items.
     */
    private int page=0;
    private List<OneShoppingOpenBean> oneOpenList;
    private OneShoppingOpenAdater oneShoppingOpeanAdapter;
    private LinearLayout newOpenLayout;
    private IGridView newOpenGridView;
    private List<OneShoppingEndBean> oneEndList;
    private OneShoppingEndAdater oneEndAdater;
    /**
     * Sort mode sent with each index request: 1, 2 and 3 match the first three sort buttons, while
     * 4 and 5 are the two price directions that alternate on each price tap.
     */
    private int order_type = 1;
    /**
     * 0 means a full refresh that also rebuilds the header's ended list and ads; 1 means
     * load-more, which only appends open items.
     */
    private int openOnly = 0;
    private CarouselAdPagerMode mCarouselAdPagerMode;
    private List<AppAdvEntity> advEntityList;//广告的数据

    @BindView(R.id.titlebar_layout)
    RelativeLayout titleBarLayout;
    @BindView(R.id.title_bar_line_view)
    View titleBarLineView;


    private LoginBean mLoginBean;

    /**
     * Running sum of every vertical scroll delta since the last moveToTop. It is compared with
     * headViewHeight and mMaxHeight to show or hide the floating bar and the back-to-top button.
     */
    private int scrollHeight = 0;//滚动的距离，用于判断是否显示浮动的筛选条件

    @BindView(R.id.move_to_top_iv)
    ImageView moveToTop;
    private int mMaxHeight = 0;
    private Unbinder unbinder;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_one_shopping_main);
        unbinder = ButterKnife.bind(this);
        // Threshold for the back-to-top button is one and a half screens, truncated to int; a 1920
        // px screen gives 2880 px.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext)*1.5);
    }
    
    @Override
    public void initData() {
        super.initData();
        defColor = getResources().getColor(R.color.oneshopping_type_default_color);
        selColor = SkinUtils.getInstance().getThemeColor();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initHeadView();//设置头部的相关信息
        initView();//设置内容的相关信息
        // Index 0 highlights the first sort button, which matches the initial order_type of 1.
        setOrderTypeLayout(0);//设置筛选条件
        mLoadDataView.showLoading();
        pullDown();
        // Retry after a failed first load shows the loading state again and repeats a full
        // refresh.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                mLoadDataView.showLoading();
                pullDown();
            }
        });
    }

    private void initTitleBar(){
        titleNameTv.setText("同城抽奖");
        ThemeColorUtils.applyDividerBackgroundColors(titleBarLayout,titleBarLineView);
        ThemeColorUtils.applyTextThemeColor(titleNameTv);
        gzResultIv.setImageDrawable(SkinUtils.getInstance().getTi8Icon());
        cartIconIv.setImageDrawable(SkinUtils.getInstance().getTi12Icon());
        backIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
    }
    
    private void initHeadView(){
        headView = LayoutInflater.from(mContext).inflate(R.layout.view_oneshopping_main_head_layout, null);
        headNewestLayout = (RelativeLayout) headView.findViewById(R.id.floated_screen_type_newest_layout);
        headNewestTv = (TextView) headView.findViewById(R.id.oneshopping_floated_newest_tv);
        headNewestView = headView.findViewById(R.id.oneshopping_floated_newest_view);
        // Underlines take the theme colour now; setOrderTypeLayout later only switches which one
        // is visible.
        headNewestView.setBackgroundColor(selColor);
        headReconmandLayout = (RelativeLayout) headView.findViewById(R.id.floated_screen_type_reconmand_layout);
        headReconmandTv = (TextView) headView.findViewById(R.id.oneshopping_floated_reconmand_tv);
        headReconmandView = headView.findViewById(R.id.oneshopping_floated_reconmand_view);
        headReconmandView.setBackgroundColor(selColor);
        headFastLayout = (RelativeLayout) headView.findViewById(R.id.floated_screen_type_fast_layout);
        headFastTv = (TextView) headView.findViewById(R.id.oneshopping_floated_fast_tv);
        headFastView = headView.findViewById(R.id.oneshopping_floated_fast_view);
        headFastView.setBackgroundColor(selColor);
        headPriceLayout = (RelativeLayout) headView.findViewById(R.id.floated_screen_type_price_layout);
        headPriceTv = (TextView) headView.findViewById(R.id.oneshopping_floated_price_tv);
        headPriceUpdownIv = (ImageView) headView.findViewById(R.id.floated_screen_type_price_updown_iv);
        headPriceView = headView.findViewById(R.id.oneshopping_floated_price_view);
        headPriceView.setBackgroundColor(selColor);
        
        // Header and floating buttons share one listener. The shared ids let a single switch
        // handle a tap on either copy.
        headNewestLayout.setOnClickListener(onTypeClickListener);
        headReconmandLayout.setOnClickListener(onTypeClickListener);
        headFastLayout.setOnClickListener(onTypeClickListener);
        headPriceLayout.setOnClickListener(onTypeClickListener);

        //开抢区域的信息
        oneEndList = new ArrayList<OneShoppingEndBean>();
        newOpenLayout = (LinearLayout) headView.findViewById(R.id.new_open_one_shop_layout);
        newOpenGridView = (IGridView) headView.findViewById(R.id.new_open_grid_view);
        // Starts over an empty list so the grid exists before data arrives. setIndexData replaces
        // this adapter on each full refresh.
        oneEndAdater = new OneShoppingEndAdater(newOpenGridView,oneEndList);
        newOpenGridView.setAdapter(oneEndAdater);

        advEntityList = new ArrayList<AppAdvEntity>();
        mCarouselAdPagerMode = new CarouselAdPagerMode(headView);

        mAutoRefreshLayout.setHeaderView(headView);

        oneEndAdater.setItemClickCallBack(new ItemClickCallBack() {
            @Override
            public void onItemClick(View currentView, Object currentData, int currentPosition) {
                //点击进入商品详情
                Intent intent = new Intent(mContext,OneShoppingDetailActivity.class);
                // Reads from oneEndList by position, so the list must be the same instance and in
                // the same order as the adapter's data.
                intent.putExtra("id",oneEndList.get(currentPosition).getId());
                intent.putExtra("term_id",oneEndList.get(currentPosition).getTerm_id());
                startActivity(intent);
            }
        });

        /*开抢更多的跳转界面*/
        TextView newOpenMoreTv = (TextView) headView.findViewById(R.id.new_open_more_tv_info);
        newOpenMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivityClearTop(mContext,OneShoppingEndActivity.class);
            }
        });
    }

    private void initView(){
        floatedScreenTypeLayout.setVisibility(View.GONE);

        floateNewestLayout.setOnClickListener(onTypeClickListener);
        floateReconmandLayout.setOnClickListener(onTypeClickListener);
        floateFastLayout.setOnClickListener(onTypeClickListener);
        floatePriceLayout.setOnClickListener(onTypeClickListener);

        oneOpenList = new ArrayList<OneShoppingOpenBean>();
        oneShoppingOpeanAdapter = new OneShoppingOpenAdater(mContext,oneOpenList);
        
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapterWithLayout(oneShoppingOpeanAdapter,null
                ,2);
        // Load-more keeps the current page, while pull-to-refresh goes back to page 0 and reloads
        // the header too.
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        oneShoppingOpeanAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter is expected to tag each clickable item view with its
                // OneShoppingOpenBean; addToCart ignores a null tag.
                OneShoppingOpenBean shoppingOpenBean = (OneShoppingOpenBean) v.getTag();
                addToCart(shoppingOpenBean);
            }
        });

        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                //dy>0表示，页面向下滑动，否则，页面向上滑动
                scrollHeight = scrollHeight+dy;
                if(scrollHeight>= headViewHeight){
                    floatedScreenTypeLayout.setVisibility(View.VISIBLE);
                }else{
                    floatedScreenTypeLayout.setVisibility(View.GONE);
                }

                if(scrollHeight>mMaxHeight){
                    moveToTop.setVisibility(View.VISIBLE);
                }else{
                    moveToTop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
        // Must run after the header has been laid out, so the measurement is posted rather than
        // done here.
        getFloatedHeight();
    }

    int defColor;
    int selColor;

    @Override
    @OnClick({R.id.title_back_iv,R.id.oneshopping_cart_layout,
    	R.id.gz_result_iv,R.id.move_to_top_iv})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_iv:
                finish();
                break;
            case R.id.oneshopping_cart_layout://我的同城抽奖，登陆再跳转
                // The callback runs only once the user is logged in, and the cart screen opens
                // from there.
                LoginActivity.navigateNeedLogin(mContext,new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;

                        IntentUtils.startActivityClearTop(mContext,OneShoppingShopCartActivity.class);
                    }
                });
                break;
            case R.id.gz_result_iv:
                final Bundle bundle=new Bundle();
                bundle.putString("uri_key", WebSiteUtils.getOneBuyRuleUrl());
                bundle.putString("name", "同城抽奖规则");
                bundle.putBoolean("shareflag", false);
                showActivity(this, WebViewActivity.class, bundle);
                break;
            case R.id.move_to_top_iv:
                moveToTop();
                break;
        }
    }

    private View.OnClickListener onTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each id belongs to both the header and the floating copy of the same button, so
            // either tap lands in the same case.
            switch (v.getId()) {
                case R.id.floated_screen_type_newest_layout:
                    // Tapping the sort that is already active reloads nothing, but it still resets
                    // the price arrows.
                    if (order_type != 1) {
                        order_type = 1;
                        showProgressDialog();
                        setOrderTypeLayout(0);
                        pullDown();
                    }
                    resetNeedImg();
                    break;
                case R.id.floated_screen_type_reconmand_layout:
                    if (order_type != 2) {
                        order_type = 2;
                        showProgressDialog();
                        setOrderTypeLayout(1);
                        pullDown();
                    }
                    resetNeedImg();
                    break;
                case R.id.floated_screen_type_fast_layout:
                    if (order_type != 3) {
                        order_type = 3;
                        showProgressDialog();
                        setOrderTypeLayout(2);
                        pullDown();
                    }
                    resetNeedImg();
                    break;
                case R.id.floated_screen_type_price_layout:
                    // Price toggles between 4 and 5. From any other sort it starts at 4: 1 becomes
                    // 4, a second tap gives 5, and a third gives 4 again.
                    if (order_type == 4) {
                        order_type = 5;
                    } else if (order_type == 5) {
                        order_type = 4;
                    } else {
                        order_type = 4;
                    }
                    setOrderTypeLayout(3);

                    // Both arrow images are updated so the two sort bars stay identical.
                    int id = (order_type == 4) ? R.drawable.style_top : R.drawable.style_down;
                    floatePriceUpdownIv.setImageResource(id);
                    headPriceUpdownIv.setImageResource(id);

                    // Unlike the other buttons, a price tap always reloads, because every tap
                    // changes the direction.
                    showProgressDialog();
                    pullDown();
                    break;
            }
        }
    };
    
    private void getOneShoppingIndexThread(){
        // The result arrives later through dispatchNetResponse under the index response tag 86041.
        OneShoppingRequestHelper.getOneYuanIndex(this,page,order_type,openOnly);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            // Response to the add-to-cart request sent from addToCart.
            case 5383:
                if ("500".equals(status)) {
                    //添加到购物车成功
                    ToastUtils.showShortToastText(mContext,FindTipStringUtils.getFindTip18());
                } else if ("-1".equals(status)){
                    //失败
                    ToastUtils.showShortToastText(mContext,TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(),responseData);
                }
                break;
            case 86041:
                if ("500".equals(status)) {
                    // A success status without an OneShoppingIndexBean is handled like an empty
                    // result.
                    if(responseData!=null && responseData instanceof OneShoppingIndexBean){
                        OneShoppingIndexBean indexBean = (OneShoppingIndexBean) responseData;
                        mLoadDataView.hide();
                        setIndexData(indexBean);
                    }else{
                        mAutoRefreshLayout.setLoadNoMore();
                        loadNoData();
                    }
                    // Once any success has been seen, later empty or failed loads show toasts
                    // instead of the full-screen empty views.
                    isinit=false;
                } else if ("-1".equals(status)){
                    //失败
                    mAutoRefreshLayout.setLoadFailed();
                    loadFaulre();
                } else {
                    //for后台还没有返回值处理
                    mAutoRefreshLayout.setLoadFailed();
                    // Any other status is treated as no data rather than a failure, so the no-data
                    // view or toast is shown.
                    loadNoData();
                }
                break;
        }
    }

    /**
     * Scroll distance at which the header's own sort bar reaches the top, so the floating copy can
     * take its place.
     */
    private int headViewHeight = 0;

    private void getFloatedHeight(){
        final View view = getWindow().getDecorView();
        view.post(new Runnable() {
            @Override
            public void run() {
                //布局完成后计算头部去掉筛选栏后的高度
                if(headView.getHeight()>headNewestLayout.getHeight()){
                    headViewHeight = headView.getHeight()-headNewestLayout.getHeight();
                }
            }
        });

    }


    /**
     * Merges one index response into the screen. On a full refresh of page 0 the header data is
     * rebuilt, and the open list is then replaced or appended depending on page.
     */
    private void setIndexData(OneShoppingIndexBean indexBean) {
        if(indexBean!=null){
            // Ended items and ads are only refreshed on a full first-page load; load-more
            // responses leave the header untouched.
            if(openOnly == 0 && (0==page)){
                oneEndList.clear();
                advEntityList.clear();
                if(indexBean.getEndlist()!=null && indexBean.getEndlist().size()>0){
                    oneEndList.addAll(indexBean.getEndlist());
                }
                
                // A fresh adapter is built and its countdowns are restarted for the new list, so
                // the click callback has to be attached again.
                oneEndAdater = new OneShoppingEndAdater(newOpenGridView,oneEndList);
                oneEndAdater.resetCountTimers(oneEndList);//重置倒计时
                newOpenGridView.setAdapter(oneEndAdater);
                oneEndAdater.setItemClickCallBack(new ItemClickCallBack() {
                    @Override
                    public void onItemClick(View currentView, Object currentData, int currentPosition) {
                        //点击进入商品详情
                        Intent intent = new Intent(mContext,OneShoppingDetailActivity.class);
                        intent.putExtra("id",oneEndList.get(currentPosition).getId());
                        intent.putExtra("term_id",oneEndList.get(currentPosition).getTerm_id());
                        startActivity(intent);
                    }
                });
                
                if(indexBean.getAdlist()!=null && indexBean.getAdlist().size()>0){
                    advEntityList.addAll(indexBean.getAdlist());
                    mCarouselAdPagerMode.setAds(advEntityList);
                }else{
                    // With no ads the carousel is hidden; the earlier clear() has already emptied
                    // advEntityList.
                    mCarouselAdPagerMode.hide();
                }
                // Header content may have changed height, so the floating threshold is measured
                // again.
                getFloatedHeight();
            }
            // A first page replaces the open list instead of appending, and the list jumps back to
            // the top.
            if(0 ==page){
                oneOpenList.clear();
                moveToTop();
            }
            List<OneShoppingOpenBean> openBeanList = indexBean.getOpenlist();
            if(openBeanList!=null && openBeanList.size()>0){
                oneOpenList.addAll(openBeanList);
            }
            //数据多余10条，加载更多才有意义
            if(openBeanList!=null && openBeanList.size()>=10){
                page++;
                mAutoRefreshLayout.resetLoadStatus();
            }else{
                mAutoRefreshLayout.setLoadNoMore();
            }
            // Redraws the list after oneOpenList has been changed in place.
            mAutoRefreshLayout.refreshData();
        }else{
            mAutoRefreshLayout.setLoadNoMore();
            loadNoData();
        }
    }

    private  boolean  isinit=true;

    private void loadNoData() {
        // The full-screen no-data view is used only for the very first full load; later empty
        // first pages just show a toast, and empty later pages show nothing.
        if (page==0&&openOnly==0&&isinit) {
            mLoadDataView.showNoDataDefault();
        } else {
            if (page == 0) {
                ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperC());
            }
        }
    }

    private void loadFaulre(){
        // Same rule as loadNoData, but for a failed request, using the empty view and a
        // load-failed toast.
        if (page==0&&openOnly==0&&isinit) {
            mLoadDataView.showEmptyDefault();
        } else {
            if (page == 0) {
                ToastUtils.showShortToastText(mContext, TipStringUtils.getLoadDataFailedText());
            }
        }
    }

    /**
     * Takes a button index from 0 to 3 (first, second, third, price), not an order_type value.
     * Every label and underline in both bars is reset first, then the chosen one is highlighted in
     * both.
     */
    private void setOrderTypeLayout(int orderTypes) {
        floateNewestTv.setTextColor(defColor);
        floateFastTv.setTextColor(defColor);
        floateReconmandTv.setTextColor(defColor);
        floatePriceTv.setTextColor(defColor);

        headNewestTv.setTextColor(defColor);
        headFastTv.setTextColor(defColor);
        headReconmandTv.setTextColor(defColor);
        headPriceTv.setTextColor(defColor);

        //重置
        floateNewestView.setVisibility(View.INVISIBLE);
        floateFastView.setVisibility(View.INVISIBLE);
        floateReconmandView.setVisibility(View.INVISIBLE);
        floatePriceView.setVisibility(View.INVISIBLE);
        // Floating underline colours are reapplied here because, unlike the header ones, they are
        // not coloured at inflation.
        floateNewestView.setBackgroundColor(selColor);
        floateFastView.setBackgroundColor(selColor);
        floateReconmandView.setBackgroundColor(selColor);
        floatePriceView.setBackgroundColor(selColor);

        headNewestView.setVisibility(View.INVISIBLE);
        headFastView.setVisibility(View.INVISIBLE);
        headReconmandView.setVisibility(View.INVISIBLE);
        headPriceView.setVisibility(View.INVISIBLE);

        switch (orderTypes) {
            case 0:
                headNewestTv.setTextColor(selColor);
                headNewestView.setVisibility(View.VISIBLE);

                floateNewestTv.setTextColor(selColor);
                floateNewestView.setVisibility(View.VISIBLE);
                break;
            case 1:
                floateReconmandTv.setTextColor(selColor);
                floateReconmandView.setVisibility(View.VISIBLE);

                headReconmandTv.setTextColor(selColor);
                headReconmandView.setVisibility(View.VISIBLE);
                break;
            case 2:
                floateFastTv.setTextColor(selColor);
                floateFastView.setVisibility(View.VISIBLE);

                headFastTv.setTextColor(selColor);
                headFastView.setVisibility(View.VISIBLE);
                break;
            case 3:
                floatePriceTv.setTextColor(selColor);
                floatePriceView.setVisibility(View.VISIBLE);

                headPriceTv.setTextColor(selColor);
                headPriceView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Puts both price arrows back to the neutral image whenever a non-price sort is chosen.
     */
    private void resetNeedImg() {
        floatePriceUpdownIv.setImageResource(R.drawable.default_updown);//重置为默认图片
        headPriceUpdownIv.setImageResource(R.drawable.default_updown);//重置为默认图片
    }

    private void pullDown(){
        // Full refresh: the first page together with header data.
        page=0;
        openOnly = 0;
        getOneShoppingIndexThread();
    }

    private void loadData(){
        // page is not changed here, because setIndexData has already advanced it after the
        // previous full page.
        openOnly = 1;
        getOneShoppingIndexThread();
    }

    private void addToCart(final OneShoppingOpenBean openBean){
        if(openBean!=null){
            LoginActivity.navigateNeedLogin(mContext,new LoginCallBack() {
                @Override
                public void onLogin(LoginBean loginBean) {
                    mLoginBean = loginBean;
                    showProgressDialog();
                    // Uses the login returned by the callback, so mLoginBean is never read before
                    // login. The reply comes back with tag 5383.
                    OneShoppingRequestHelper.getOneShoppingAddCart(OneShoppingMainActivity.this,mLoginBean.id,
                            openBean.getId(),openBean.getTerm_id(),String.valueOf(OneShoppingRequestHelper.DEFAULT_BUYCOUNT));
                }
            });

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停轮播广告
        mCarouselAdPagerMode.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //重新开始轮播广告
        mCarouselAdPagerMode.startAutoScroll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the carousel views before the ButterKnife bindings are released.
        mCarouselAdPagerMode.clearViews();
        unbinder.unbind();
    }

    private void  moveToTop(){
        mAutoRefreshLayout.scrollToPosition(0);
        // scrollHeight only adds up deltas, so it has to be zeroed by hand when the list is moved
        // to the top directly.
        scrollHeight = 0;
        floatedScreenTypeLayout.setVisibility(View.GONE);
    }
}
