/*
 * Shows the takeaway shops of one category, chosen by the integer extra TAKEAWAY_TYPE_ID, in a
 * paged list. The list can be re-sorted by four header columns and limited to a distance range
 * picked in a bottom dialog. initWidget builds the list, then typeItemSelect highlights the
 * current sort column and calls loadData, which sends category, sort order, page, location and
 * range through TakeAwayRequestHelper. The reply arrives in dispatchNetResponse and is merged by
 * setViewData. The shared fields mPage, orderType, score and typeFetch carry the query state
 * between these calls, and every query change resets mPage to 0 before reloading.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayInTypeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.amap.LocationEntity;
import com.ralnevio.luzhaitongcheng.data.helper.TakeAwayRequestHelper;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayMainBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.listener.OnItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.LBSUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.view.FlowRadioGroup;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Function         外卖商家列表
 */

public class TakeAwayInTypeActivity extends BaseTitleBarActivity {

    //选择范围状态条数
    private static final int ONE_RANGE = 1;
    private static final int TWO_RANGE = 2;
    private static final int THREE_RANGE = 3;
    private static final int FIVE_RANGE = 5;
    private static final int TEN_RANGE = 10;
    /**
     * Range values are stored in score and sent with each request; the dialog labels them in
     * kilometres, and 0 is the whole-city choice, which is also score's starting value.
     */
    private static final int ALLCITY_RANGE = 0;

    //预先定义的参数值，静态变量，便于从外部启动此Activity
    public static final String TAKEAWAY_TYPE_ID = "TAKEAWAY_TYPE_ID";

    private Unbinder unbinder;

    @BindView(R.id.load_data_view)
    LoadDataView mLoadDataView;
    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;

    //排序栏控件
    @BindView(R.id.saleBest_layout)
    RelativeLayout saleBestLayout;
    @BindView(R.id.saleBest_tv)
    TextView saleBestTv;
    @BindView(R.id.saleBest_view)
    View saleBestView;
    @BindView(R.id.sendFastest_layout)
    RelativeLayout sendFastestLayout;
    @BindView(R.id.sendFastest_tv)
    TextView sendFastestTv;
    @BindView(R.id.sendFastest_view)
    View sendFastestView;

    @BindView(R.id.recommend_layout)
    RelativeLayout recommendLayout;
    @BindView(R.id.recommend_tv)
    TextView recommendTv;
    @BindView(R.id.recommend_view)
    View recommendView;

    @BindView(R.id.discussBest_layout)
    RelativeLayout discussBestLayout;
    @BindView(R.id.discussBest_tv)
    TextView discussBestTv;
    @BindView(R.id.discussBest_view)
    View discussBestView;

    @BindView(R.id.mean_up_iv)
    ImageView meanUpIv;

    //适配器，列表，集合等
    private TakeAwayInTypeAdapter takeAwayInTypeAdapter;
    /**
     * The adapter holds this same list, so it is cleared and appended in place rather than
     * replaced.
     */
    private List<TakeAwayOutShopBean> outShopBeanList;
    private List<TakeAwayMainMenuBean> takeawayTypeMenuList;
    /**
     * Shops indexed by id as a string, used to drop shops already shown when a later page repeats
     * them.
     */
    private LinkedHashMap<String, TakeAwayOutShopBean> mMap;

    /**
     * Rebuilt each time the range dialog opens; only the latest instance is dismissed in
     * onDestroy.
     */
    private Dialog scopeDialog;

    //变量，属性参数
    private int typeId;
    /**
     * 1 asks the request to include the category menu because none is cached locally, and 0 means
     * the cached menu is used; hasTakeAwayType sets it and a reply that delivers the menu resets
     * it to 0.
     */
    private int typeFetch;
    //排序方式
    private int orderType;
    /**
     * Zero-based page sent to the server; it advances only after a page of at least 10 shops and
     * is reset to 0 by every sort, range or pull-down change.
     */
    private int mPage;//页码
    private int scrollHeight = 0;  //滚动Y轴高度
    /**
     * Zero, so the back-to-top button appears as soon as the list has scrolled down by any
     * positive amount.
     */
    private int mMaxHeight = 0;//大于这个距离显示 返顶按钮
    /**
     * Set when permission is denied or a fix fails; the next successful fix then calls loadSuccess
     * to clear the failure view.
     */
    private boolean islbs = false;//是否显示过定位失败提示

//地址范围列表所选范围
    private int score = 0;//地址范围选择
    /**
     * Holds the range picked in the dialog until confirm copies it into score, so closing the
     * dialog without confirming leaves the query unchanged.
     */
    private int tempScore;//临时存刚选的值

    @Override
    public void setRootView() {
        setContentView(R.layout.layout_takeaway_intype);
        // Views must be bound before initTheme, which colours the indicator views.
        unbinder = ButterKnife.bind(this);
        initTheme();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Read before hasTakeAwayType, because the title is found by matching this id in the menu
        // list; a missing extra gives 0.
        typeId = getIntent().getIntExtra(TAKEAWAY_TYPE_ID, 0);
        hasTakeAwayType();
        // The list and map must exist before typeItemSelect sends the first request, whose reply
        // fills them.
        setTakeAwayTypeRecyclerView();
        // Location is requested only when the application has no takeaway address; the first query
        // does not wait for the fix and uses whatever LBSUtils currently returns.
        if (mAppcation.getTakeAwayAddress() == null){
            lbsPermissLocation();
        }
        // For these three app ids the sale-best and recommend columns get other labels and the
        // default order is 1; typeItemSelect maps that to the sale-best column, as it does order 0
        // for other apps, so the default highlight matches while the value sent differs.
        if (Constant.APP_ID == 364 || Constant.APP_ID == 560 || Constant.APP_ID == 353){
            saleBestTv.setText(getString(R.string.takeaway_samCustomer));
            recommendTv.setText(getString(R.string.common_popular_choice));
            orderType = 1;
        }else {
            orderType = 0;
        }
        mLoadDataView.showLoading();
        typeItemSelect();
        // A retry after a failed load repeats the full select-and-load with the current sort.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                typeItemSelect();
            }
        });

        // Tapping the no-permission view asks for location permission again.
        setNoPermissionClickCallBack(new LoadDataView.PermissionCallBack() {
            @Override
            public void onPermissionClick() {
                lbsPermissLocation();
            }
        });
    }

    @OnClick({R.id.sendFastest_layout, R.id.saleBest_layout, R.id.recommend_layout,
            R.id.discussBest_layout,R.id.mean_up_iv})
    @Override
    public void onClick(View v) {
        // The sale-best and recommend cases map to order 1 and 0 or to 0 and 1 depending on the
        // app id, matching typeItemSelect. Each case returns early when that order is already
        // active, so a repeated tap sends no request, and page 0 makes setViewData clear the old
        // list.
        switch (v.getId()) {
            case R.id.tav_head_item_sale_best:
                if (Constant.APP_ID == 364 || Constant.APP_ID == 560 || Constant.APP_ID == 353) {
                    if (orderType == 1) return;
                    orderType = 1;
                } else {
                    if (orderType == 0) return;
                    orderType = 0;
                }
                mPage = 0;
                typeItemSelect();
                break;
            case R.id.tav_head_item_recommend:
                if (Constant.APP_ID == 364 || Constant.APP_ID == 560 || Constant.APP_ID == 353) {
                    if (orderType == 0) return;
                    orderType = 0;
                } else {
                    if (orderType == 1) return;
                    orderType = 1;
                }
                mPage = 0;
                typeItemSelect();
                break;
            case R.id.tav_head_item_discuss_best:
                if (orderType == 2) return;
                orderType = 2;
                mPage = 0;
                typeItemSelect();
                break;
            case R.id.tav_head_item_send_fastest:
                if (orderType == 3) return;
                orderType = 3;
                mPage = 0;
                typeItemSelect();
                break;
            // Scrolls the list back to its top.
            case R.id.mean_up_iv:
                mAutoRefreshLayout.smoothScrollTo(0);
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // Only this tag is handled; the refresh indicator is stopped before any branch, so it
            // is stopped on success and failure alike.
            case 5655:
                TakeAwayMainBean bean;
                mAutoRefreshLayout.finishRefresh();
                // A TakeAwayMainBean reply is merged into the list; any other data is treated as a
                // failure.
                if (responseData != null && responseData instanceof TakeAwayMainBean) {
                    mLoadDataView.hide();
                    bean = (TakeAwayMainBean) responseData;

                    if (bean != null) {
                        setViewData(bean);
                    } else {
                        if (mPage == 0) {
                            mLoadDataView.showNoDataDefault();
                        } else {
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                    }
                }else {
                    // Both failure paths mark load-more as failed, but only on the first page is
                    // the list replaced by a status view: status "-1" shows the empty view and any
                    // other status the no-data view, so a failed later page keeps the shops
                    // already shown.
                    if ("-1".equals(status)){
                        mAutoRefreshLayout.setLoadFailed();
                        if (mPage == 0){
                            mLoadDataView.showEmptyDefault();
                        }
                    }else {
                        mAutoRefreshLayout.setLoadFailed();
                        if (mPage == 0){
                            mLoadDataView.showNoDataDefault();

                        }
                    }
                }
                break;
        }
    }

    /**
     * 加载条件查询信息
     */
    private void loadData() {
        // Without a location both coordinates are sent as the string "0.0".
        LocationEntity entity = LBSUtils.getCurrentLocation();
        double lat = 0;
        double lng = 0;
        if (entity != null) {
            lng = entity.getLng();
            lat = entity.getLat();
        }
        // The 0 argument is passed unchanged on every call; score carries the chosen range.
        TakeAwayRequestHelper.getOutShopDataThread(this, typeId,
                typeFetch, orderType, mPage, lng + "", lat + "", 0,score);
    }


    /**
     * 设置商家列表
     */
    private void setTakeAwayTypeRecyclerView() {
        outShopBeanList = new ArrayList<>();
        mMap = new LinkedHashMap<>();
        LocationEntity entity = LBSUtils.getCurrentLocation();
        // The adapter is given the location known now for computing distances; lbsPermissLocation
        // later replaces it through setLocation.
        takeAwayInTypeAdapter = new TakeAwayInTypeAdapter(mContext, outShopBeanList,
                entity == null ? 0 : entity.getLng(), entity == null ? 0 : entity.getLat());
        mAutoRefreshLayout.setAdapter(takeAwayInTypeAdapter);
        // Pull-down refresh restarts at page 0 through pullDown, while load-more calls loadData
        // with the mPage that setViewData already advanced.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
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
        takeAwayInTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads from the same list the adapter shows, so positions match.
                TakeAwayOutShopBean shopBean = outShopBeanList.get(position);
                if (null != shopBean) {
                    IntentUtils.jumpToTakeAwayMode(mContext, shopBean, shopBean.prod_count,0);
                }
            }
        });
        takeAwayInTypeAdapter.setContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view's tag is cast to the item position; toggling isExpand and
                // refreshing redraws that shop expanded or collapsed.
                int position = (int)v.getTag();
                outShopBeanList.get(position).isExpand = !outShopBeanList.get(position).isExpand;
                mAutoRefreshLayout.refreshData();
            }
        });

        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // follows the offset from the top; for example +300 then -300 gives 0 and hides
                // the button.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight){
                    meanUpIv.setVisibility(View.VISIBLE);
                }else {
                    meanUpIv.setVisibility(View.GONE);
                }
            }
        });
    }

    //下拉刷新
    private void pullDown() {
        // Restarting at page 0 makes setViewData clear the list and map before adding the new
        // results.
        mPage = 0;
        loadData();
    }

    /**
     * 获取类型数据并赋值
     */
    private void setViewData(TakeAwayMainBean bean) {
        // Page 0 is a fresh query, so earlier results are discarded before merging.
        if (mPage == 0) {
            mMap.clear();
            outShopBeanList.clear();
        }

        // A reply that carries the category menu is cached in the home result and used for the
        // title, and typeFetch drops to 0 so later requests stop asking for it; when the home
        // result is null the menu is ignored.
        if (bean.getType() != null && bean.getType().size() > 0
                && mAppcation.getHomeResult() != null) {
            mAppcation.getHomeResult().setTakeAwayMainMenuList(bean.getType());
            takeawayTypeMenuList = bean.getType();
            typeFetch = 0;
            setTitleBarTitle();
        }

        List<TakeAwayOutShopBean> shoplist = bean.getShoplist();
        if (shoplist != null && shoplist.size() > 0) {
            for (TakeAwayOutShopBean outShopBean : shoplist) {
                // put returns the previous value for a repeated id, so a shop already listed is
                // not appended again; the map then holds the newer object while the list keeps the
                // first one.
                if (mMap.put("" + outShopBean.id, outShopBean) == null) {
                    outShopBeanList.add(outShopBean);
                }
            }
        }

        // An empty first page shows the no-data view, and the paging update below still runs.
        if (mPage == 0 && outShopBeanList.size() == 0) {
            mLoadDataView.showNoDataDefault();
        }

        if (mPage == 0){
            mAutoRefreshLayout.scrollToPosition(0);
        }

        // Ten or more shops count as a full page: 10 shops on page 0 move mPage to 1 and allow
        // load-more, while 7 shops end paging with setLoadNoMore.
        if (shoplist != null && shoplist.size() >= 10) {
            mPage++;
            mAutoRefreshLayout.resetLoadStatus();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
        mAutoRefreshLayout.refreshData();
    }

    /**
     * 检查本地是否已有外卖类型
     */
    private void hasTakeAwayType() {
        // A null home result or an empty cached menu sets typeFetch to 1, so the first request
        // also fetches the menu.
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        if (homeResultBean != null) {
            takeawayTypeMenuList = homeResultBean.getTakeAwayMainMenuList();
            if (takeawayTypeMenuList != null && takeawayTypeMenuList.size() > 0) {
                typeFetch = 0;//本地已有类型
            } else {
                typeFetch = 1;//需要获取类型
            }
        } else {
            typeFetch = 1;
        }
        // When no menu entry matches typeId the title is left as it is; it is tried again when a
        // reply brings the menu.
        setTitleBarTitle();
    }

    /**
     * 设置标题信息
     */
    private void setTitleBarTitle() {
        // Uses the first menu entry whose id equals typeId.
        if (takeawayTypeMenuList != null && takeawayTypeMenuList.size() > 0) {
            for (int index = 0; index < takeawayTypeMenuList.size(); index++) {
                if (takeawayTypeMenuList.get(index).getId() == typeId) {
                    setTitle(takeawayTypeMenuList.get(index).getTitle());
                    return;
                }
            }
        }
    }

    /**
     * 选择排序方式
     */
    private void typeItemSelect() {
        // The last argument of both helpers is the highlighted column. For the three special app
        // ids order 0 highlights recommend and order 1 sale-best, and for other apps the reverse;
        // order 2 highlights discuss-best and order 3 send-fastest for all. Any other orderType
        // changes no highlight but still loads.
        switch (orderType) {
            case 0:
                if (Constant.APP_ID == 364 || Constant.APP_ID == 560 || Constant.APP_ID == 353){
                setTypeTitleVisible(discussBestView, sendFastestView, saleBestView, recommendView);
                setTypeTitleColor(discussBestTv, sendFastestTv, saleBestTv, recommendTv);
                }else {
                    setTypeTitleVisible(recommendView, discussBestView, sendFastestView, saleBestView);
                    setTypeTitleColor(recommendTv, discussBestTv, sendFastestTv, saleBestTv);
                }
                break;
            case 1:
                if (Constant.APP_ID == 364 || Constant.APP_ID == 560 || Constant.APP_ID == 353){
                    setTypeTitleVisible(recommendView, discussBestView, sendFastestView, saleBestView);
                    setTypeTitleColor(recommendTv, discussBestTv, sendFastestTv, saleBestTv);
                }else {
                    setTypeTitleVisible(discussBestView, sendFastestView, saleBestView, recommendView);
                    setTypeTitleColor(discussBestTv, sendFastestTv, saleBestTv, recommendTv);
                }
                break;
            case 2:
                setTypeTitleVisible(sendFastestView,saleBestView, recommendView, discussBestView);
                setTypeTitleColor(sendFastestTv,saleBestTv, recommendTv, discussBestTv);
                break;
            case 3:
                setTypeTitleVisible(saleBestView, recommendView, discussBestView, sendFastestView);
                setTypeTitleColor(saleBestTv, recommendTv, discussBestTv, sendFastestTv);
                break;
        }
        // Each call shows the loading view and requests the current mPage, which callers reset to
        // 0 beforehand; it starts at 0 on first launch.
        mLoadDataView.showLoading();
        loadData();
    }

    /**
     * 设置查询筛选栏目的字体颜色，最后一个为选中项
     */
    private void setTypeTitleColor(TextView one, TextView two, TextView three, TextView four) {
        // Both colours come from the current skin, so the highlight follows the theme.
        int strongTextColor = SkinUtils.getInstance().getStrongTextColor();//默认常规颜色
        int accentColor = SkinUtils.getInstance().getAccentColor();

        one.setTextColor(strongTextColor);
        two.setTextColor(strongTextColor);
        three.setTextColor(strongTextColor);
        four.setTextColor(accentColor);
    }

    /**
     * 设置查询筛选栏目的选中标识，只显示最后一个
     */
    private void setTypeTitleVisible(View one, View two, View three, View four) {
        // Only the selected column's underline view stays visible.
        one.setVisibility(View.GONE);
        two.setVisibility(View.GONE);
        three.setVisibility(View.GONE);
        four.setVisibility(View.VISIBLE);
    }

    private void initTheme() {
        //设置主题颜色
        int accentColor = SkinUtils.getInstance().getAccentColor();
        // All indicator views share the accent colour; visibility alone marks the selected column.
        sendFastestView.setBackgroundColor(accentColor);
        saleBestView.setBackgroundColor(accentColor);
        recommendView.setBackgroundColor(accentColor);
        discussBestView.setBackgroundColor(accentColor);
        // The right title-bar text opens the range dialog; it is disabled while no location is
        // available.
        setRightTxt("定位");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                initScopeWindow();
            }
        });
    }

    /**
     * 展示定位范围
     */
    private void initScopeWindow(){
        // A new dialog is built on every tap of the right button, replacing the reference kept in
        // scopeDialog.
        scopeDialog = new AlertDialog.Builder(TakeAwayInTypeActivity.this
                ,R.style.dialog_transparent).create();
        // The dialog is shown first, then its window is sized, placed at the bottom and given the
        // inflated layout.
        scopeDialog.show();
        View dialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_takeaway_intype_range, null);
        Window window = scopeDialog.getWindow();
        window.getDecorView().setPadding(0,0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        //设置弹框居于底部
        window.setGravity(Gravity.BOTTOM);
        //设置布局与键盘组合
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //设置默认弹框动画
        window.setWindowAnimations(R.style.LowerDialog);

        FlowRadioGroup scopeGroup = (FlowRadioGroup) dialog.findViewById(R.id.frg_range);
        RadioButton onRange = (RadioButton) dialog.findViewById(R.id.onRange);
        RadioButton twoRange = (RadioButton) dialog.findViewById(R.id.twoRange);
        RadioButton threeRange = (RadioButton) dialog.findViewById(R.id.threeRange);
        RadioButton fiveRange = (RadioButton) dialog.findViewById(R.id.fiveRange);
        RadioButton tenRange = (RadioButton) dialog.findViewById(R.id.tenRange);
        RadioButton allCityRange = (RadioButton) dialog.findViewById(R.id.allCityRange);

        // Each range button gets a third of the screen width less a 40dp margin; for a 1080px
        // screen where the margin is 120px, that is (1080 - 120) / 3 = 320px. One LayoutParams
        // object is shared by all six buttons.
        int margin = DensityUtils.dip2px(mContext,40.0F);
        int width = (mAppcation.screenWidth - margin) / 3;
        RadioGroup.LayoutParams rbParams = new RadioGroup.LayoutParams(width,RadioGroup.LayoutParams.WRAP_CONTENT);
        onRange.setLayoutParams(rbParams);
        twoRange.setLayoutParams(rbParams);
        threeRange.setLayoutParams(rbParams);
        fiveRange.setLayoutParams(rbParams);
        tenRange.setLayoutParams(rbParams);
        allCityRange.setLayoutParams(rbParams);

        window.setContentView(dialog);
        TextView btnConfirm = (TextView) dialog.findViewById(R.id.btn_confirm_scope);
        // The dialog starts from the committed range; a score that matches no constant leaves
        // every button unchecked.
        tempScore = score;
        switch (score){
            case ONE_RANGE:
                onRange.setChecked(true);
                break;
            case TWO_RANGE:
                twoRange.setChecked(true);
                break;
            case THREE_RANGE:
                threeRange.setChecked(true);
                break;
            case FIVE_RANGE:
                fiveRange.setChecked(true);
                break;
            case TEN_RANGE:
                tenRange.setChecked(true);
                break;
            case ALLCITY_RANGE:
                allCityRange.setChecked(true);
                break;
        }
        // Registered after the initial check, so only the user's changes update tempScore.
        scopeGroup.setOnCheckedChangeListener(new RangeRadioGroupListener());
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm commits the range and reloads from page 0 through pullDown, even when
                // the range did not change.
                score = tempScore;
                scopeDialog.dismiss();
                mLoadDataView.showLoading();
                pullDown();
            }
        });
    }

    /**
     * Function         范围更换监听
     */
    private class RangeRadioGroupListener implements RadioGroup.OnCheckedChangeListener{

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Reads the group's checked id rather than the checkedId argument; an unknown id
            // leaves tempScore as it was.
            switch (group.getCheckedRadioButtonId()){
                case R.id.onRange://一公里范围
                    tempScore = ONE_RANGE;
                    break;
                case R.id.twoRange://二公里范围
                    tempScore = TWO_RANGE;
                    break;
                case R.id.threeRange://三公里范围
                    tempScore =THREE_RANGE;
                    break;
                case R.id.fiveRange://五公里范围
                    tempScore = FIVE_RANGE;
                    break;
                case R.id.tenRange://十公里范围
                    tempScore = TEN_RANGE;
                    break;
                case R.id.allCityRange://全城范围
                    tempScore = ALLCITY_RANGE;
                    break;
            }
        }
    }

    /**
     * 开启定位权限
     */
    private void lbsPermissLocation(){
        // A granted permission starts a location request; a denial and a failed fix both show the
        // no-permission view and disable the range button.
        lbsPermiss(new PermissCallBack() {
            @Override
            public void onPermissionGranted() {
                LBSUtils.requestLocation(TakeAwayInTypeActivity.this, new LBSUtils.LocationCallback() {
                    @Override
                    public void onLocationSuccess(AMapLocation aMapLocation) {
                        // islbs being true means a failure view was shown earlier, so loadSuccess
                        // clears it.
                        if(islbs) {
                            loadSuccess();
                        }
                        setRightEnable(true);
                        // The fix only updates the adapter's distance origin and redraws; no new
                        // request is sent.
                        if (mAutoRefreshLayout != null && takeAwayInTypeAdapter != null){
                            //使地址刷新
                            takeAwayInTypeAdapter.setLocation(aMapLocation.getLongitude(),aMapLocation.getLatitude());
                            //刷新数据
                            mAutoRefreshLayout.refreshData();
                        }
                    }

                    @Override
                    public void onLocationFailed() {
                        islbs = true;
                        loadNoPermission(R.drawable.location_tip_img,getString(R.string.amap_lbs_failtip));
                        setRightEnable(false);
                    }
                });
            }

            @Override
            public void onPermissionDenied() {
                islbs = true;
                loadNoPermission(R.drawable.location_tip_img,getString(R.string.amap_lbs_failtip));
                setRightEnable(false);
            }
        });
    }

    /**
     * 释放资源
     */
    private void destoryResource(){
        // scopeDialog is still null here if the range dialog was never opened.
        ODialog.dismissDialog(scopeDialog);
        scopeDialog = null;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the views are unbound.
        super.onDestroy();
        destoryResource();
        unbinder.unbind();
    }
}
