/*
 * Shows the red-packet main screen: a header pager of planned packets and a pull-to-refresh, paged
 * list of ready packets, fetched per shop and per stored user, or user "0" when none is stored.
 * initWidget builds the lists, header and adapter, then asks for the index. Replies reach
 * dispatchNetResponse: tag 5121 is the index, which clears and refills both lists, and tag 5122 is
 * a further page, which appends. mPage advances only when a page holds at least 10 items. Planned
 * packets refill shared countdown maps on BaseApplication and start RedCountTimeService, which
 * every index request stops first. EventBus share events mark matching packets as shared.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.find.FindMerchantMainActivity;
import com.ralnevio.luzhaitongcheng.adapter.RedPacketMainItemAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RedPacketHelper;
import com.ralnevio.luzhaitongcheng.data.red.RedCountTime;
import com.ralnevio.luzhaitongcheng.data.red.RedPacketMainBean;
import com.ralnevio.luzhaitongcheng.data.red.RedPlannedEntity;
import com.ralnevio.luzhaitongcheng.data.red.RedReadEntity;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.enums.CountTimeType;
import com.ralnevio.luzhaitongcheng.eventbus.RedPacketEvent;
import com.ralnevio.luzhaitongcheng.mode.RedPacketScrollAdMode;
import com.ralnevio.luzhaitongcheng.service.RedCountTimeService;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ServicesUtil;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.RedPacketDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.RedPacketShareDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketMainActivity extends BaseActivity {
    @BindView(R.id.mBackIv)
    ImageView mBackIv;
    @BindView(R.id.redShopIv)
    ImageView redShopIv;
    @BindView(R.id.redpacketBaseTitle)
    RelativeLayout redpacketBaseTitle;
    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.mLoadDataView)
    LoadDataView mLoadDataView;

    private View mHeadView;
    private RedPacketScrollAdMode mRedPacketViewPager;
    private RedPacketMainItemAdapter mRedAdapter;

    /**
     * Planned packets shown in the header pager. The same list is passed to RedPacketScrollAdMode
     * and is refilled in place, never replaced.
     */
    private List<RedPlannedEntity> mPlannedList;
    /**
     * Ready packets given to mRedAdapter at construction. Item clicks index into this list with
     * the view's tag.
     */
    private List<RedReadEntity> mReadList;

    /**
     * Next page to request. An index load uses 0, and each full page of 10 items moves it up by
     * one.
     */
    private int mPage;
    private Unbinder unbinder;
    /**
     * Vertical scroll summed from every onScrolled dy, in pixels. It is compared with the header
     * height to tint the title bar.
     */
    private int scrollHeight;
    private LoginBean mLoginBean;
    /**
     * Header page last selected, set by the pager listener. jumpToStore reads the planned packet
     * at this index.
     */
    private int adLastPosition;
    private Intent serviceIntent;
    private int titleHeight;
    private String shopId;

    public static final String KEY_SHOPID = "KEY_SHOPID";

    // 添加头部pagerview
    private void addHeadView() {
        // Inflated with no parent and handed to the refresh layout as its header. The pager
        // controller then drives the views inside it.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.red_packet_view, null);
        mAutoRefreshLayout.setHeaderView(mHeadView);
        mRedPacketViewPager = new RedPacketScrollAdMode(this, mHeadView, mPlannedList);
        mRedPacketViewPager.setOnRedPageChangeListener(new RedPacketScrollAdMode.OnRedPageChangeListener() {
            @Override
            public void onPageSelected2(int position) {
                adLastPosition = position;
            }

        });
    }

    // 请求红包索引
    private void getRedPacketIndexThread() {
        // The countdown service is stopped before each index load, and setRedPacketScrollViewData
        // starts it again only if planned packets come back.
        stopService(serviceIntent);// 请求的时候记得停止定时任务
        // The user is read again on every index load, so a login or logout since the last load
        // changes the id sent.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");

        if (mLoginBean != null) {
            RedPacketHelper.getLuckyMoneyIndex(this, Constant.APP_ID, mLoginBean.id,shopId);
        } else {
            RedPacketHelper.getLuckyMoneyIndex(this, Constant.APP_ID, "0",shopId);
        }
    }

    private void getRedPacketOtherThread() {
        // Load-more reuses the user cached by the last index load and reads preferences only when
        // none is cached.
        if (mLoginBean == null) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        }

        if (mLoginBean != null) {
            RedPacketHelper.getLuckyMoneyList(this, Constant.APP_ID, mPage, mLoginBean.id,shopId);
        } else {
            RedPacketHelper.getLuckyMoneyList(this, Constant.APP_ID, mPage, "0",shopId);
        }
    }

    // 进入店铺
    private void jumpToStore() {
        // Acts on the planned packet under the visible header page. company_type 1 opens the
        // takeaway shop and any other type opens the merchant page. An empty list or an empty
        // company_id does nothing.
        if (mPlannedList != null && mPlannedList.size() > 0) {
            RedPlannedEntity redEntity = mPlannedList.get(adLastPosition);
            if (redEntity != null) {
                if (!TextUtils.isEmpty(redEntity.company_id)) {
                    if(redEntity.company_type == 1){
                        TakeAwayOutShopBean takeAwayShopBean = new TakeAwayOutShopBean();
                        // company_id must be numeric here. For example, "42" yields a takeaway
                        // bean with id 42, and a non-numeric value throws NumberFormatException.
                        takeAwayShopBean.id = Integer.parseInt(redEntity.company_id);
                        takeAwayShopBean.prod_count = redEntity.prod_count;
                        IntentUtils.jumpToTakeAwayMode(mContext, takeAwayShopBean, takeAwayShopBean.prod_count,0);
                    }else {
                        FindMerchantMainActivity.launcher(mContext, mPlannedList.get(adLastPosition).company_id);
                    }

                }
            }
        }
    }

    private void loadFailure() {
        // Only page 0 shows the empty placeholder, so a failed later page leaves the already
        // loaded items visible.
        if (mPage == 0) {
            mLoadDataView.showEmptyDefault();
        }
    }

    private void loadNoData() {
        mLoadDataView.showNoDataWithMessage("敬请期待");
        // The title bar turns opaque after 100 ms, and only if the view is still bound, because
        // unbind nulls redpacketBaseTitle.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (redpacketBaseTitle != null) {
                    redpacketBaseTitle.setBackgroundColor(getResources().getColor(R.color.base_color));
                }
            }
        },100);
    }

    // 下拉刷新
    private void pullDown() {
        // Page 0 makes the index reply clear and refill the lists instead of appending to them.
        mPage = 0;
        getRedPacketIndexThread();
    }

    // 数据
    private void setIndexData(RedPacketMainBean redPacketMainBean) {

        mLoadDataView.hide();
        if (redPacketMainBean != null) {
            // Both lists are cleared in place, since mReadList is the list given to the adapter.
            mPlannedList.clear();
            mReadList.clear();

            List<RedPlannedEntity> plannedlist = redPacketMainBean.getPlannedlist();
            List<RedReadEntity> readylist = redPacketMainBean.getReadylist();

            // Ten or more ready items mean more may follow: mPage advances and loading more is
            // re-enabled. Fewer items end paging. For example, 10 items leave mPage at 1, while 7
            // leave it at 0 with no-more set.
            if (readylist != null && readylist.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }

            if (readylist != null && readylist.size() > 0) {
                mReadList.addAll(readylist);
            }

            // 给头部红包传值
            mAutoRefreshLayout.refreshData();
            // setRedPacketScrollViewData appends to mPlannedList, which was just cleared, so the
            // emptiness check below sees the new data.
            setRedPacketScrollViewData(plannedlist);

            // The "coming soon" placeholder shows only when neither list has entries.
            if (mPlannedList.size() == 0&&mReadList.size() == 0) {
                loadNoData();
            }

        } else {
            loadNoData();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    private void setLoadData(List<RedReadEntity> readEntities) {
        mLoadDataView.hide();
        // A null page counts as a failure. Otherwise the same threshold of 10 decides whether
        // mPage advances, and the items are appended.
        if (readEntities != null) {
            if (readEntities.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }

            if (readEntities.size() > 0) {
                mReadList.addAll(readEntities);
            }

            mAutoRefreshLayout.refreshData();
        } else {
            loadFailure();
            mAutoRefreshLayout.setLoadFailed();
        }

    }

    // 初始化红包列表
    private void setRedPacketLayout() {
        mRedAdapter = new RedPacketMainItemAdapter(mContext, mReadList);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setAdapter(mRedAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                getRedPacketOtherThread();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        mRedAdapter.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag of the clicked view is cast to int and used directly as the index into
                // mReadList.
                int divideTag = (int) view.getTag();

                final RedReadEntity item = mReadList.get(divideTag);
                int getFlag = item.get_flag;
                // get_flag 0 leads to claiming and 1 opens the detail screen. A packet can still
                // be claimed while actual_count is below total_count. A packet already shared
                // opens the dialog in mode 2 and reloads only when onResult reports true.
                if (getFlag == 0) {// 点击领取红包
                    if (item.actual_count < item.total_count) {// 可以领取
                        if(item.isShare){//分享过直接领取，
                            final RedPacketDialog dialog = new RedPacketDialog(mContext, R.style.DialogStyle3, item, 2);
                            dialog.show();
                            dialog.setListener(new RedPacketDialog.GetSuccedInterface() {
                                @Override
                                public void onResult(boolean isService) {
                                    if (isService){
                                        redFragmentUpdate();
                                    }
                                }
                            });
                        }else {//没有分享出去，
                            // An unshared packet first requires login. The callback then compares
                            // the packet's jifen with the user's score.
                            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                                @Override
                                public void onLogin(LoginBean loginBean) {
                                    //判断积分，
                                    if (item.jifen <= Integer.parseInt(loginBean.score)){//积分足够， 可分享，
                                        // score is parsed as an int. If jifen is at most score,
                                        // the share dialog opens, for example jifen 50 with score
                                        // "80", and a successful share reloads from page 0.
                                        // Otherwise, as with score "30", the dialog opens in mode
                                        // 0 with no reload.
                                        final RedPacketShareDialog redPacketShareDialog = new RedPacketShareDialog(mContext, R.style.DialogStyle3, item);
                                        redPacketShareDialog.show();
                                        redPacketShareDialog.setListener(new RedPacketShareDialog.GetSuccedInterface() {
                                            @Override
                                            public void onSuccess() {
                                                redFragmentUpdate();
                                            }
                                        });
                                    }else {// 积分不够，弹出领取的窗口。
                                        RedPacketDialog redPacketDialog = new RedPacketDialog(mContext, R.style.DialogStyle3, item,0);
                                        redPacketDialog.show();
                                    }


                                }
                            });
                        }


                    } else {
                        // actual_count has reached total_count, so the dialog opens in mode 1.
                        RedPacketDialog redPacketGetDialog = new RedPacketDialog(mContext, R.style.DialogStyle3, item, 1);
                        redPacketGetDialog.show();
                    }
                } else if (getFlag == 1) {
                    toIntentActivity(0, item);
                }
            }
        });

        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The title bar turns base_color once the summed offset reaches the header height
                // minus the title height, and is transparent otherwise. For example, a 600 px
                // header and a 150 px title switch at 450 px.
                scrollHeight += dy;
                if (scrollHeight >= mHeadView.getHeight() - titleHeight) {
                    redpacketBaseTitle.setBackgroundColor(getResources().getColor(R.color.base_color));
                } else {
                    redpacketBaseTitle.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }

            }
        });
    }

    // 为红包传输列表数据
    private void setRedPacketScrollViewData(List<RedPlannedEntity> planned) {
        // A non-empty planned list shows the shop button and rebuilds the countdown state. An
        // empty or null list hides the button and stops the service.
        if (planned != null && planned.size() > 0) {
            redShopIv.setVisibility(View.VISIBLE);
            mPlannedList.addAll(planned);
            if (mPlannedList.size() > 0) {

                // Each planned packet gets a countdown entry keyed by the REDPACKET label joined
                // with its id, with isRedShow false. The new map replaces the application's map.
                HashMap<String, RedCountTime> redCountMap = new HashMap<>();
                BaseApplication.getInstance().redCountTimes.clear();
                for (RedPlannedEntity entity : mPlannedList) {
                    RedCountTime redCountTime = new RedCountTime();
                    redCountTime.id = Util.joinWithUnderscore(CountTimeType.REDPACKET.getLabel(), entity.id);
                    redCountTime.isRedShow = false;
                    redCountMap.put(redCountTime.id, redCountTime);
                }
                BaseApplication.getInstance().redCountTimes = redCountMap;

                // integerCache receives the parsed left_time under the same key. A packet with an
                // empty left_time gets no entry, and a non-numeric value throws
                // NumberFormatException.
                HashMap<String, Integer> integerCache = BaseApplication.getInstance().integerCache;
                for (RedPlannedEntity entity : mPlannedList) {
                    if (!TextUtils.isEmpty(entity.left_time)) {
                        integerCache.put(Util.joinWithUnderscore(CountTimeType.REDPACKET.getLabel(), entity.id), Integer.parseInt(entity.left_time));
                    }
                }
                // The service is started only after both shared maps are filled.
                startRedCountService();
                mRedPacketViewPager.updateData(mPlannedList);
            } else {
                stopRedCountService();
            }
        } else {
            redShopIv.setVisibility(View.GONE);
            stopRedCountService();
        }
        // The pager is updated on every path, including with an empty list when nothing was
        // planned.
        mRedPacketViewPager.updateData(mPlannedList);
    }
    private void startRedCountService() {
        // The running check by class name stops startService from delivering the intent again to a
        // service that is already running.
        boolean lunboService = ServicesUtil.isServiceRunning(this, "com.ralnevio.luzhaitongcheng.service.RedCountTimeService");
        if (!lunboService) {
            startService(serviceIntent);
        }
    }
    private void stopRedCountService() {
        // stopService is called only when the service is found running.
        boolean isRedCounting = ServicesUtil.isServiceRunning(this, "com.ralnevio.luzhaitongcheng.service.RedCountTimeService");
        if (isRedCounting) {
            stopService(serviceIntent);
        }
    }


    private void toIntentActivity(int flag, RedReadEntity item) {
        // Flag 0 opens the claimed-detail screen and flag 1 the not-claimed one. Any other flag
        // does nothing, and an empty user id is passed when nobody is logged in.
        switch (flag) {
            case 0:// 进入详情
                String userId = "";
                if (mAppcation.getLoginUser() != null) {
                    userId = mAppcation.getLoginUser().id;
                }
                RedPacketGetDetailActivity.launcher(mContext, item.id, userId);
                break;
            case 1:
                String userIdNot = "";
                if (mAppcation.getLoginUser() != null) {
                    userIdNot = mAppcation.getLoginUser().id;
                }
                RedPacketNotGetDetailActivity.launcher(mContext, item.id, userIdNot);
                break;
        }
    }

    /**
     * Every reply first ends the refresh animation and is then routed by tag. Status "500" is
     * treated as the data case, "-1" as a network failure, and any other status shows a message
     * built from responseData.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 5121: // 索引
                // Header auto-scroll stops before its data is replaced and starts again in
                // onResume.
                mRedPacketViewPager.stopAutoScroll();
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof RedPacketMainBean) {
                        setIndexData((RedPacketMainBean) responseData);
                    } else {
                        loadNoData();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else if ("-1".equals(status)) {
                    loadFailure();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
            case 5122:
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List) {
                        // Only instanceof List is checked, so the elements are taken to be
                        // RedReadEntity.
                        setLoadData((List<RedReadEntity>) responseData);
                    } else {
                        loadFailure();
                        mAutoRefreshLayout.setLoadFailed();
                    }
                } else if ("-1".equals(status)) {
                    loadFailure();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;

        }
    }

    @Override
    public void initData() {
        super.initData();

        // shopId is null when the extra is absent, and it is passed unchanged to every request.
        shopId = getIntent().getStringExtra(KEY_SHOPID);
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // The title height is 50dp converted to pixels, for the scroll threshold in onScrolled.
        titleHeight = DensityUtils.dip2px(this, 50);
        serviceIntent = new Intent(this, RedCountTimeService.class);// 定时器服务，

        // The lists must exist before addHeadView and setRedPacketLayout pass them on.
        mPlannedList = new ArrayList<>();
        mReadList = new ArrayList<>();

        addHeadView();
        setRedPacketLayout();

        mLoadDataView.showLoading();
        // Tapping the failure view retries with a full refresh from page 0.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                pullDown();
            }
        });

        pullDown();//默认拉取一次数据，

    }

    @OnClick({R.id.mBackIv, R.id.redShopIv})
    @Override
    public void onClick(View v) {
        // The back image closes the screen, and the shop image opens the store for the visible
        // header page.
        switch (v.getId()) {
            case R.id.mBackIv:
                finish();
                break;
            case R.id.redShopIv:
                jumpToStore();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // This stops the countdown service, unregisters from EventBus and unbinds the views. After
        // unbind the bound fields are null, which is why the delayed runnable in loadNoData checks
        // for null.
        super.onDestroy();
        stopRedCountService();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Header auto-scroll runs only while the screen is in the foreground, and onResume starts it
     * again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mRedPacketViewPager.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mRedPacketViewPager.startAutoScroll();
    }
    // eventbus 处理数据
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRunOrderStateEvent(RedPacketEvent event) {
        // Runs on the main thread. Every packet in either list whose id equals event.packetId is
        // marked shared, so the next tap on it takes the direct-claim branch. Nothing is redrawn
        // here.
        if (event != null) {
            if (mPlannedList != null) {
                for (int i = 0; i < mPlannedList.size(); i++) {
                    if (mPlannedList.get(i).id.equals(event.packetId)) {//分享成功，变成可领取。
                        mPlannedList.get(i).isShare = true;
                    }
                }
            }
            if (mReadList != null) {
                for (int j = 0; j < mReadList.size(); j++) {
                    if (mReadList.get(j).id.equals(event.packetId)) {
                        mReadList.get(j).isShare = true;
                    }
                }
            }
        }
    }



    /**
     * Called after a successful claim or share to reload both lists from page 0.
     */
    public void redFragmentUpdate() {
        mPage = 0;
        getRedPacketIndexThread();
    }

    @Override
    public void setRootView() {
        // Views are bound and the EventBus registration is made right after the layout is set, and
        // onDestroy undoes both.
        setContentView(R.layout.red_packet_basemain);
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);// 注册
    }
}
