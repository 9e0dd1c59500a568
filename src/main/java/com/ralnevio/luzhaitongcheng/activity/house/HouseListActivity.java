/*
 * Shows a paged list of house listings with an advert carousel header, filtered by rent range,
 * room type and source chosen from three popups. A filter pick, pull-down, retry tap or successful
 * return from the publish screen resets page to 0 and calls getHouseListData. That method asks
 * HouseRequestHelper for the page using the current maxRent, minRent, room, hall and identity
 * values. The reply arrives in dispatchNetResponse, which fills houseInfoList, swaps the ad header
 * and advances page. The areaFetch flag links request and reply so that, for some app ids, a
 * missing district list is requested and stored in the shared home result. A local broadcast and
 * onResume both refresh the upload-task indicator from the task database.
 */
package com.ralnevio.luzhaitongcheng.activity.house;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.TaskListActivity;
import com.ralnevio.luzhaitongcheng.adapter.HouseInfoListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.HouseRentListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.HouseSortAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.helper.HouseRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppAdvEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedDistrictEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.data.house.HouseMainBean;
import com.ralnevio.luzhaitongcheng.data.house.HouseRentEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseSortEntity;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.mode.CarouselAdPagerMode;
import com.ralnevio.luzhaitongcheng.utils.ParseUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.MyPopupWindow;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class HouseListActivity extends BaseTitleBarActivity {
    /**
     * Request code used when opening HousePublishActivity; onActivityResult reloads the list only
     * when that screen returns RESULT_OK.
     */
    public static final int HOUSE_PUBLISH_CODE = 100;
    /**
     * Message codes handled by mHandler, one per popup option list.
     */
    public static final int PARSE_RENT_CODE = 101;
    public static final int PARSE_ROOM_CODE = 102;
    public static final int PARSE_FROM_CODE = 103;
    @BindView(R.id.house_sort_money_rl)
    RelativeLayout house_sort_money_rl;
    @BindView(R.id.house_sort_room_type_rl)
    RelativeLayout house_sort_room_type_rl;
    @BindView(R.id.house_sort_from_rl)
    RelativeLayout house_sort_from_rl;
    @BindView(R.id.house_sort_rent_tv)
    TextView house_sort_rent_tv;
    @BindView(R.id.house_sort_room_tv)
    TextView house_sort_room_tv;
    @BindView(R.id.house_sort_from_tv)
    TextView house_sort_from_tv;
    /**
     * Back-to-top button, toggled by setMoveToTop from the accumulated scroll offset.
     */
    @BindView(R.id.meanup_iv)
    ImageView meanUpIv;
    @BindView(R.id.layout_load_data_view)
    LoadDataView mLoadDataView;
    @BindView(R.id.arl_auto_refresh)
    AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Anchor view that all three filter popups are shown against.
     */
    @BindView(R.id.house_divider)
    View house_divider;
    private HouseInfoListAdapter mHouseInfoListAdpater;
    /**
     * Index of the next page to request. A reply for page 0 clears the list, and the index
     * advances only when a reply carries 10 or more items.
     */
    private int page = 0;
    /**
     * Backing list shared with mHouseInfoListAdpater; replies append to it, and a page 0 reply
     * clears it first.
     */
    private ArrayList<HouseListItemBean> houseInfoList;
    private HouseRentListAdapter rentListAdapter;
    private HouseSortAdapter sortAdapter;
    private HouseSortAdapter fromSortAdapter;
    private CarouselAdPagerMode mCarouselAdPagerMode;
    private List<AppAdvEntity> advEntityList;
    private MyPopupWindow myPopupWindow;
    /**
     * Option lists for the three popups; roomList and fromList stay null until first parsed on a
     * worker thread.
     */
    private List<HouseRentEntity> rentList;
    private List<HouseSortEntity> roomList;
    private List<HouseSortEntity> fromList;
    /**
     * Filter values sent with each request, taken from the option chosen in a popup.
     */
    private String maxRent, minRent, room, hall, identity;
    /**
     * Selected position in each popup; position 0 shows the default label instead of the option's
     * own text.
     */
    private int rentSelPos, roomTypeSelPos, fromPos;
    private RelativeLayout adHeadView;
    /**
     * A value of 1 asks the server to include the district list. setAreaDataInBaiGei stores that
     * list on the first-page reply and sets this back to 0.
     */
    private int areaFetch = 0;
    /**
     * Filter bar labels shown while position 0 is selected; initData picks them by app id.
     */
    private String defaultRentLabel;
    private String defaultRoomLabel;
    private String defaultFromLabel;
    /**
     * Running sum of vertical scroll deltas used to toggle meanUpIv; reset to 0 when the button
     * jumps back to the top.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;
    private Unbinder unbinder;
    /**
     * Runs on the main thread and hands option lists parsed on worker threads to the adapters.
     * fromSortAdapter belongs to the from popup and sortAdapter to the room popup.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PARSE_FROM_CODE:
                    fromSortAdapter.setItems(fromList);
                    break;
                case PARSE_ROOM_CODE:
                    sortAdapter.setItems(roomList);
                    break;
                case PARSE_RENT_CODE:
                    rentListAdapter.setEntities(rentList);
                    break;
                default:
                    break;
            }
        }
    };
    private LoginBean mLoginBean;//由发布房源，反回的用户自动登录对象

    /**
     * Handles network replies. finishRefresh runs first so the pull indicator stops whatever the
     * outcome; only the house list tag is acted on.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        mAutoRefreshLayout.finishRefresh();

        switch (responseTag) {
            // 房源列表数据
            case 524295:
                // Status "500" parses the data. "-1" shows a failure toast and failure states. Any
                // other status shows the no-data view on the first page and marks the load as
                // failed.
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof HouseMainBean) {
                        HouseMainBean houseMainBean = (HouseMainBean) responseData;
                        if (houseMainBean != null) {
                            mLoadDataView.hide();
                            List<HouseListItemBean> houselist = houseMainBean.getHouselist();
                            // A first-page reply replaces the list instead of appending, and takes
                            // district data if areaFetch asked for it.
                            if (page == 0) {
                                houseInfoList.clear();
                                setAreaDataInBaiGei(houseMainBean);
                            }
                            // A non-empty ad list replaces the carousel and re-attaches the
                            // header. An empty one clears the header only on the first page, so
                            // later pages keep the ads already shown.
                            if (houseMainBean.getAdlist() != null
                                    && houseMainBean.getAdlist().size() > 0) {
                                advEntityList.clear();
                                advEntityList.addAll(houseMainBean.getAdlist());
                                mAutoRefreshLayout.setHeaderView(adHeadView);
                                mCarouselAdPagerMode.setAds(advEntityList);
                            } else {
                                if (page == 0) {
                                    advEntityList.clear();
                                    mCarouselAdPagerMode.setAds(advEntityList);
                                    mAutoRefreshLayout.setHeaderView(null);
                                }
                            }
                            if (houselist != null && houselist.size() > 0) {
                                houseInfoList.addAll(houselist);
                            } else if (page == 0) {
                                // The no-data view appears only when both the listings and the ad
                                // carousel are empty.
                                if (advEntityList.size() == 0) {
                                    mLoadDataView.showNoDataDefault();
                                }
                            }
                            // A full page means more may follow. For example, 10 items on page 0
                            // moves page to 1 and re-enables load more, while 7 items marks the
                            // end.
                            if (houselist != null && houselist.size() >= 10) {
                                page++;
                                mAutoRefreshLayout.resetLoadStatus();
                            } else {
                                mAutoRefreshLayout.setLoadNoMore();
                            }
                            // Redraws the list after the backing list changed.
                            mAutoRefreshLayout.refreshData();
                        } else {
                            if (page == 0) {
                                mLoadDataView.showNoDataDefault();
                            }
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                    } else {
                        if (page == 0) {
                            mLoadDataView.showNoDataDefault();
                        }
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                    loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    if (page == 0) {
                        mLoadDataView.showNoDataDefault();
                    }
                    mAutoRefreshLayout.setLoadFailed();
                }
                break;
        }
    }

    public void desroryResourse(boolean destroy) {
    }

    @Override
    public void initData() {
        // These four app ids use the *_info label strings; a similar app id check gates district
        // fetching in getHouseListData and setAreaDataInBaiGei.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343) {
            defaultRentLabel = getString(R.string.rent_info);
            defaultRoomLabel = getString(R.string.house_info);
            defaultFromLabel = getString(R.string.from_info);
        } else {
            defaultRentLabel = getString(R.string.rents);
            defaultRoomLabel = getString(R.string.rooms);
            defaultFromLabel = getString(R.string.from);
        }
        //注册发布任务的广播
        IntentFilter intentFilter = new IntentFilter("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        // Unregistered in onDestroy. msgReceiver refreshes the upload indicator when an
        // upload-task broadcast arrives.
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    public void initWidget() {
        // initViews starts the first request; setMoveToTop then hooks scroll events on the same
        // refresh layout.
        initTitleBar();
        initViews();
        setMoveToTop();
    }

    @Override
    public void loadFailure() {
        // Only the first page switches to the empty view; a failed later page keeps the rows
        // already shown.
        if (page == 0) {
            mLoadDataView.showEmptyDefault();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case HOUSE_PUBLISH_CODE:
                    // Restarts from page 0 so the list is fetched fresh after publishing.
                    page = 0;
                    showProgressDialog();
                    getHouseListData();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    @OnClick({R.id.house_sort_money_rl, R.id.house_sort_room_type_rl, R.id.house_sort_from_rl, R.id.toptitlebar_tast})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.house_sort_money_rl:
                showRentPopupWindow();
                break;
            case R.id.house_sort_room_type_rl:
                showRoomTypePopupwindow();
                break;
            case R.id.house_sort_from_rl:
                showFromPopupWindow();
                break;
            // Title bar task button opens the task list.
            case R.id.toptitlebar_tast:
                startActivity(new Intent(this, TaskListActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        desroryResourse(true);
        // Drops queued option-list messages so the handler does not update adapters after destroy.
        mHandler.removeCallbacksAndMessages(null);
        //取消广播的注册
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
        //释放资源
        mCarouselAdPagerMode.clearViews();
        // Releases the ButterKnife bindings last, after the carousel has cleared its views.
        unbinder.unbind();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Auto-scroll runs only while the screen is in the foreground; onResume restarts it.
        mCarouselAdPagerMode.stopAutoScroll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored user decides whether the upload indicator shows; with no stored user the
        // indicator is left as is.
        LoginBean loginUser = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (loginUser != null) {
            initUploadTaskView(loginUser.id);
        }
        mCarouselAdPagerMode.startAutoScroll();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (isLevelRelease(level)) {
            desroryResourse(false);
        }
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.house_list_layout);
        // Binding must follow setContentView so the @BindView fields resolve; the Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(HouseListActivity.this);
    }

    @Override
    public void showProgressDialog() {
        mLoadDataView.showLoading();
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    private void getHouseListData() {
        // For these app ids, areaFetch is recomputed from the cached home district list: null or
        // empty gives 1 so districts are requested, and non-empty gives 0. App id 343 is rechecked
        // only while areaFetch is 0, and with no cached home result areaFetch keeps its value.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || (Constant.APP_ID == 343 && areaFetch == 0)) {
            if (BaseApplication.getInstance().getHomeResult() != null) {
                List<AppUsedDistrictEntity> districtList = BaseApplication.getInstance().getHomeResult().getDistrictList();
                if (districtList == null || districtList.size() == 0) {
                    areaFetch = 1;
                } else {
                    areaFetch = 0;
                }
            }
        }
        // room and identity appear twice in the argument list. page is sent unchanged; only
        // dispatchNetResponse advances it.
        HouseRequestHelper.getHouseData(HouseListActivity.this, maxRent, minRent, room, hall, identity, null,
                page, room, identity, areaFetch, 1);
    }

    private void initTitleBar() {
        int houseFlag = 0;
        // houseFlag stays 0, keeping the publish icon hidden, when the home result has no about
        // section.
        if (mAppcation.getHomeResult().getAbout() != null) {
            houseFlag = mAppcation.getHomeResult().getAbout().house_flag;
        }
        if (Constant.APP_ID == 88) {
            setTitle(getResources().getString(R.string.housesell));
        } else {
            setTitle(getResources().getString(R.string.house));
        }

        // Publishing requires login. The callback stores the returned user and opens
        // HousePublishActivity for a result handled in onActivityResult.
        if (houseFlag == 1) {
            setRightIcon(SkinUtils.getInstance().getTi9Icon());
            setmOnRightClickListener(new OnTitleBarRightClickListener() {

                @Override
                public void onRightClick(View v) {
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            mLoginBean = loginBean;
                            Intent intent = new Intent(mContext, HousePublishActivity.class);
                            startActivityForResult(intent, HOUSE_PUBLISH_CODE);
                        }
                    });
                }
            });
        }
    }

    private void initUploadTaskView(String userId) {
        // Queries this user's in-progress house uploads and shows the upload view only when at
        // least one exists; an empty user id leaves the view unchanged.
        if (!StringUtils.isNullOrEmpty(userId)) {
            List<TaskInfoEntity> taskInfoEntities = TaskInfoDB.getInstance(mContext).queryUpLoadingTaskWithTaskByType(userId, TaskType.HOUSE.getCode());
            if (taskInfoEntities != null && !taskInfoEntities.isEmpty()) {
                showUploadView(true);
            } else {
                showUploadView(false);
            }
        }

    }

    private void initViews() {
        house_sort_rent_tv.setText(defaultRentLabel);
        house_sort_room_tv.setText(defaultRoomLabel);
        house_sort_from_tv.setText(defaultFromLabel);
        // Shows the loading view and requests page 0 with the default filters.
        showProgressDialog();
        getHouseListData();
        adHeadView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.head_advert_ad_width_height, null);
        // The ad header is attached from the start; the first reply removes it when there are no
        // ads.
        mAutoRefreshLayout.setHeaderView(adHeadView);
        advEntityList = new ArrayList<>();
        mCarouselAdPagerMode = new CarouselAdPagerMode(adHeadView);
        houseInfoList = new ArrayList<>();
        mHouseInfoListAdpater = new HouseInfoListAdapter(mContext, houseInfoList);
        mAutoRefreshLayout.setAdapter(mHouseInfoListAdpater);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {

            @Override
            public void onRefresh() {
                // Pull-down restarts at page 0, while load more requests the page index left by
                // the last reply.
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getHouseListData();
            }
        });
        mLoadDataView.setmNoDataClickCallBack(new LoadDataView.NoDataClickCallBack() {

            @Override
            public void onNoDataClick() {
                // Tapping the no-data view or the failure view retries from page 0.
                pullDown();
            }
        });

        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {

            @Override
            public void onFailureClick() {
                pullDown();
            }
        });
    }

    private void pullDown() {
        page = 0;
        getHouseListData();
    }

    private void setAreaDataInBaiGei(HouseMainBean houseMainBean) {
        // Runs only on first-page replies. When districts were requested, the listed app ids store
        // the reply's area list in the shared home result. areaFetch then returns to 0 so later
        // replies do not store it again.
        if (areaFetch == 1) {
            if ((Constant.APP_ID == 61 || Constant.APP_ID == 337 || Constant.APP_ID == 338 || Constant.APP_ID == 343)) {
                if (BaseApplication.getInstance().getHomeResult() != null) {
                    BaseApplication.getInstance().getHomeResult().setDistrictList(houseMainBean.getArea());
                }
            }
            areaFetch = 0;
        }
    }


    private void setMoveToTop() {
        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is positive when scrolling down and negative when scrolling up, so
                // scrollHeight tracks the offset since the last reset.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    //滚动到指定位置显示
                    meanUpIv.setVisibility(View.VISIBLE);
                } else {
                    meanUpIv.setVisibility(View.GONE);
                }
            }
        });
        meanUpIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumping to the top resets the running offset, so the button stays hidden until
                // the user scrolls past mMaxHeight again.
                mAutoRefreshLayout.scrollToPosition(0);
                scrollHeight = 0;
                meanUpIv.setVisibility(View.GONE);
            }
        });

    }

    private void showFromPopupWindow() {
        // District options are parsed once on a worker thread, and the handler pushes them into
        // fromSortAdapter when they are ready.
        if (fromList == null) {
            new Thread() {
                @Override
                public void run() {
                    fromList = ParseUtils.getDistrictSortOptions(mContext);
                    mHandler.sendEmptyMessage(PARSE_FROM_CODE);
                }
            }.start();
        }
        // A new adapter is made on each open and stored in fromSortAdapter, so the handler's
        // PARSE_FROM_CODE update reaches the popup currently showing.
        fromSortAdapter = new HouseSortAdapter(mContext, fromList, fromPos);

        myPopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                myPopupWindow.dismiss();
                fromPos = position;
                // Position 0 restores the default label, but its option id is still copied into
                // identity.
                if (position == 0) {
                    house_sort_from_tv.setText(defaultFromLabel);
                } else {
                    house_sort_from_tv.setText(fromList.get(position).getName());
                }
                identity = fromList.get(position).getId();
                // Any new filter restarts from page 0 behind the loading view.
                page = 0;
                showProgressDialog();
                getHouseListData();
            }
        }, fromSortAdapter, fromPos);
        PopwindowUtils.showPopupWindow(myPopupWindow, house_divider, 0, 0);
    }


    private void showRentPopupWindow() {
        // Rent options are rebuilt on the main thread on every open, unlike the room and source
        // lists.
        rentList = ParseUtils.getRentPriceOptions();
        rentListAdapter = new HouseRentListAdapter(mContext, rentList,
                rentSelPos);
        myPopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                myPopupWindow.dismiss();
                rentSelPos = position;
                if (position == 0) {
                    house_sort_rent_tv.setText(defaultRentLabel);
                } else {
                    house_sort_rent_tv.setText(rentList.get(position).getTitle());
                }

                // Both bounds come from the chosen option and go into the next request.
                maxRent = rentList.get(position).getMaxRent();
                minRent = rentList.get(position).getMinRent();
                page = 0;
                showProgressDialog();
                getHouseListData();
            }
        }, rentListAdapter, rentSelPos);
        PopwindowUtils.showPopupWindow(myPopupWindow, house_divider, 0, 0);
    }

    private void showRoomTypePopupwindow() {
        // Room options are parsed once on a worker thread; PARSE_ROOM_CODE then pushes them into
        // sortAdapter.
        if (roomList == null) {
            new Thread() {
                @Override
                public void run() {
                    roomList = ParseUtils.getRoomSortOptions(mContext);
                    mHandler.sendEmptyMessage(PARSE_ROOM_CODE);
                }
            }.start();
        }
        sortAdapter = new HouseSortAdapter(mContext, roomList, roomTypeSelPos);
        myPopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                myPopupWindow.dismiss();
                roomTypeSelPos = position;
                if (position == 0) {
                    house_sort_room_tv.setText(defaultRoomLabel);
                } else {
                    house_sort_room_tv.setText(roomList.get(position).getName());
                }
                // The chosen option id becomes room, which each request sends twice.
                room = roomList.get(position).getId();
                page = 0;
                showProgressDialog();
                getHouseListData();
            }
        }, sortAdapter, roomTypeSelPos);
        PopwindowUtils.showPopupWindow(myPopupWindow, house_divider, 0, 0);
    }

    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(intent.getAction())) {
                UploadItem uploadItem = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                // Only house-type tasks with status 2 refresh the indicator, and the refresh uses
                // the user id carried by the item.
                if (uploadItem.getStatus() == 2 && uploadItem.getType() == TaskType.HOUSE.getCode()) {
                    initUploadTaskView(uploadItem.getUserId());
                }

            }

        }
    };
}
