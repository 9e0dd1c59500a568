/*
 * Shows a paged list of used-goods entries that can be filtered by category, district and price,
 * with pull-to-refresh and load-more. initWidget sets up the views, reads the starting category
 * from intent extras and the cached home result, and then requests page 0. Each of the three
 * filter headers opens a popup, and each pick there writes a shared filter field (parentId,
 * typeId, district_id, minPrice, maxPrice) and reloads from page 0. Responses come back through
 * dispatchNetResponse into setData, which appends rows, advances mPage and, on page 0, fills in
 * category or district lists that the cache lacked. A local broadcast receiver and onResume show
 * or hide an upload indicator based on pending upload tasks in the local task database.
 */
package com.ralnevio.luzhaitongcheng.activity.usedinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.HouseRentListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.UsedDistrictAdapter;
import com.ralnevio.luzhaitongcheng.adapter.used.UsedInfoListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.used.UsedTypeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.used.UsedTypeItemAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.helper.UsedRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedDistrictEntity;
import com.ralnevio.luzhaitongcheng.data.home.AppUsedSortEntity;
import com.ralnevio.luzhaitongcheng.data.house.HouseRentEntity;
import com.ralnevio.luzhaitongcheng.data.used.UsedListItemBean;
import com.ralnevio.luzhaitongcheng.data.used.UsedMainDataBean;
import com.ralnevio.luzhaitongcheng.data.used.UsedSecondSortEntity;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.utils.AnimationsUtils;
import com.ralnevio.luzhaitongcheng.utils.ParseUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.MyPopupWindow;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 电动车
 */
public class UsedElectrcalActivity extends BaseTitleBarActivity {

    /**
     * Intent extra key for a top-level AppUsedSortEntity; when present, initDataInfo lets it
     * override both the int-array extra and COME_TYPE.
     */
    public static final String COME_MAIN_TYPE = "COME_IN_MAIN_TYPE";
    /**
     * Intent extra key for a UsedSecondSortEntity sub-category; initDataInfo reads it only when
     * COME_MAIN_TYPE is absent.
     */
    public static final String COME_TYPE = "COME_IN_TYPE";

    private RelativeLayout mHose_type;
    private TextView mHoseType;
    private RelativeLayout mHose_area;
    private TextView mHoseArea;
    private RelativeLayout mHose_money;
    private TextView mHoseMoey;
    /**
     * 下拉或者上拉刷新控件
     */
    private AutoRefreshLayout mAutoRefreshLayout;
    private UsedInfoListAdapter mInfoListAdapter;
    /**
     * 加载状态控件
     */
    private LoadDataView mLoadDataView;
    /**
     * Backing list of mInfoListAdapter; setData clears it for a page-0 response and appends to it
     * for later pages.
     */
    private ArrayList<UsedListItemBean> mUselist;
    private LoginBean mLoginBean;
    /**
     * Zero-based page index sent with every request; pullDownGetData resets it to 0 and setData
     * increments it only after a page of at least 10 rows. loadNoData and loadNoFailure also check
     * it, so empty or failure views appear only on the first page.
     */
    private int mPage =0;
    private UsedDistrictAdapter mDistrictAdapter;
    private HouseRentListAdapter mHouseRentListAdapter;
    /**
     * District filter sent with each request; it stays empty until a district is picked in the
     * area popup.
     */
    private String district_id="";
    /**
     * Remembered popup selections, handed to the adapters so that reopening a popup highlights the
     * previous choice.
     */
    private int districtPosition=0;
    private int pricePosition=0;
    /**
     * Holds whichever area or price popup was created last; their click handlers dismiss it
     * through this field.
     */
    private MyPopupWindow mUsedPopupWindow;
    /**
     * Anchor view below which every filter popup is shown.
     */
    private View mDivier;
    private List<HouseRentEntity> rentList;
    private List<AppUsedDistrictEntity> districtList;
    /**
     * Price bounds copied from the chosen rentList option; they are null until a price is picked
     * and are passed to the request as they are.
     */
    private String maxPrice;
    private String minPrice;
    /**
     * Top-level categories, each with its sub list; filled from the cached home result or from the
     * first response when typeFetch is 1.
     */
    private List<AppUsedSortEntity> useSortList;
    private UsedTypeAdapter oneTypeAdapter;
    private UsedTypeItemAdapter secondAdapter;
    /**
     * Right-hand list of the category popup; it is recreated each time the popup opens and
     * refilled by Item1ItemClickListener.
     */
    private List<UsedSecondSortEntity> secondSortList;
    private int[] ids;
    /**
     * Index in useSortList of the top-level row currently chosen in the popup;
     * Item2ItemClickListener takes the screen title from it.
     */
    private int item1SelectPosition=0;
    private UsedSecondSortEntity jumpEntity;
    /**
     * Category filters sent with every request: parentId is the top-level id and typeId the sub
     * id, both "0" by default.
     */
    private String parentId="0";
    private String typeId="0";
    /**
     * Top-level id picked in the popup but not yet applied; it is copied into parentId only when a
     * sub entry is chosen or when the id itself is empty or "0".
     */
    private String tmpparentId;
    /**
     * Set to 1 when the cached home result had no category list (typeFetch) or no district list
     * (areaFetch). They are sent with each request and make setData refill that list from the
     * first page-0 response. If the home result itself is null, both stay 0.
     */
    private int typeFetch=0;
    private int areaFetch=0;
    private AppUsedSortEntity jumpMainEntity;
    private String TYPE_ALL_TITLE="全部";


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_used_electrcal);
    }

    /**
     * Each filter header opens its own popup; clicks on other views are ignored.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.hose_area:
                showHouseSortAreaWindow();
                break;
            case R.id.hose_money:
                showHouseSortMoneyWindow();
                break;
            case R.id.hose_type:
                showHouseSortCategtayWindow();
                break;

        }
    }

    /**
     * Order matters: initView must come before initDataInfo, because updateTypeName writes to
     * mHoseType, and initDataInfo must come before the request so that parentId and typeId are
     * already resolved.
     */
    @Override
    public void initWidget() {
        initTitleBar();
        initView();
        initDataInfo();
        mLoadDataView.showLoading();
        getUsedListData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Resolves the starting category in three steps, where each later step overrides the earlier
     * ones. For example, an int array {3, 7} gives parentId "3" and typeId "7", a COME_MAIN_TYPE
     * extra then replaces parentId only, and without it a COME_TYPE extra replaces both ids.
     */
    private void initDataInfo() {
        districtList = new ArrayList<>();
        rentList = ParseUtils.getRentPriceOptions();
        useSortList = new ArrayList<>();

        if (getIntent().getIntArrayExtra("intent.parentId") != null) {
            ids = getIntent().getIntArrayExtra("intent.parentId");
            // Arrays of any length other than 1 or 2 leave both ids at "0".
            if (ids.length == 1) {
                parentId = ids[0] + "";
            } else if (ids.length == 2) {
                parentId = ids[0] + "";
                typeId = ids[1] + "";
            }
        }
        jumpMainEntity = (AppUsedSortEntity) getIntent().getSerializableExtra(COME_MAIN_TYPE);

        if (jumpMainEntity != null) {
            parentId = jumpMainEntity.getId();
        } else {
            jumpEntity = (UsedSecondSortEntity) getIntent().getSerializableExtra(COME_TYPE);
            if (jumpEntity != null) {
                parentId = jumpEntity.getParent_id();
                typeId = jumpEntity.getId();
            }
        }

        initGetDataType();

    }


    /**
     * Copies categories and districts from the cached home result and records which ones were
     * missing. When the home result is null nothing is copied, so the category popup refuses to
     * open and the area popup starts empty.
     */
    private void initGetDataType() {
        if (BaseApplication.getInstance().getHomeResult() != null) {
            List<AppUsedSortEntity> useSortTypeList = BaseApplication.getInstance().getHomeResult().getUsedSortTypeList();

            if (useSortTypeList == null || useSortTypeList.size() == 0) {
                typeFetch = 1;
            } else {
                typeFetch = 0;
                useSortList.addAll(useSortTypeList);
            }


            List<AppUsedDistrictEntity> districtList = BaseApplication.getInstance().getHomeResult().getDistrictList();

            if (districtList == null || districtList.size() == 0) {
                areaFetch = 1;
            } else {
                areaFetch = 0;
                this.districtList.addAll(districtList);
            }


            // Runs only after useSortList is filled, because it looks parentId and typeId up in
            // that list to set the title and header text.
            updateTypeName();

            return;

        }


    }


    /**
     * Handles the left (top-level) list of the category popup. A row whose id is empty or "0" is
     * applied at once and triggers a reload. Any other row only loads its sub entries into the
     * right list and keeps the popup open until a sub entry is picked.
     */
    private class Item1ItemClickListener implements AdapterView.OnItemClickListener {
        private UsedTypeItemAdapter itemAdapter;
        private UsedTypeAdapter typeAdapter;
        private PopupWindow popupWindow;

        public Item1ItemClickListener(UsedTypeAdapter typeAdapter, UsedTypeItemAdapter itemAdapter, PopupWindow popupWindow2) {
            this.typeAdapter = typeAdapter;
            this.itemAdapter = itemAdapter;
            this.popupWindow = popupWindow2;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            tmpparentId = useSortList.get(position).getId();
            typeAdapter.setSelectId(tmpparentId);
            item1SelectPosition = position;


            if (StringUtils.isNullOrEmpty(tmpparentId) || "0".equals(tmpparentId)) {
                setTitle(useSortList.get(item1SelectPosition).getTitle());
                parentId = tmpparentId;
                // Here typeId becomes an empty string rather than "0", so the request that follows
                // carries no sub-category.
                typeId = "";

                mHoseType.setText(useSortList.get(position).getTitle());
                popupWindow.dismiss();
                popupWindow = null;

                mLoadDataView.showLoading();
                pullDownGetData();
                // The right list is emptied after the reload has started, so a reopened popup
                // starts fresh.
                secondSortList.clear();
                itemAdapter.notifyDataSetChanged();

            } else {

                secondSortList.clear();
                secondSortList.addAll(useSortList.get(position).getSub());
                itemAdapter.notifyDataSetChanged();

            }

        }

    }

    /**
     * Handles the right (sub-category) list. It applies the pending tmpparentId as parentId and
     * the chosen entry's id as typeId, updates the header, and reloads from page 0.
     */
    private class Item2ItemClickListener implements AdapterView.OnItemClickListener {
        private PopupWindow popupWindow;

        public Item2ItemClickListener(PopupWindow popupWindow) {
            this.popupWindow = popupWindow;


        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            parentId = tmpparentId;

            // item1SelectPosition is either the preselected row set when the popup opened or the
            // left row clicked last.
            setTitle(useSortList.get(item1SelectPosition).getTitle());
            UsedSecondSortEntity entity = secondSortList.get(position);
            String title = entity.getTitle();

            // "all" entries show their parent category's title
            if ("0".equals(entity.getId()) || "".equals(entity.getId())) {
                // The parent is found by matching parent_id against top-level ids; if nothing
                // matches, the header keeps the sub entry's own title.
                for (AppUsedSortEntity sortEntity : useSortList) {
                    if (sortEntity.getId().equals(entity.getParent_id())) {
                        title = sortEntity.getTitle();
                        break;

                    }
                }
            }


            mHoseType.setText(title);
            popupWindow.dismiss();
            popupWindow = null;
            typeId = entity.getId();

            mLoadDataView.showLoading();
            pullDownGetData();

        }
    }


    /**
     * Wires the views. Pull-down reloads from page 0, while load-more requests the current mPage,
     * which setData has already advanced. Tapping the failure view also restarts from page 0.
     */
    public void initView() {
        mHose_type = (RelativeLayout) findViewById(R.id.hose_type);
        mHoseType = (TextView) findViewById(R.id.hoese_type_text);
        mHose_area = (RelativeLayout) findViewById(R.id.hose_area);
        mHoseArea = (TextView) findViewById(R.id.hoese_area_text);
        mHose_money = (RelativeLayout) findViewById(R.id.hose_money);
        mHoseMoey = (TextView) findViewById(R.id.hoese_money_text);
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.arl_house_rent_root);
        mAutoRefreshLayout.setItemSpacing(1);
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mLoadDataView = (LoadDataView) findViewById(R.id.loaddata_view_house_root_layout);
        mDivier = findViewById(R.id.zanweiwiz5);
        mHose_area.setOnClickListener(this);
        mHose_money.setOnClickListener(this);
        mHose_type.setOnClickListener(this);
        mUselist = new ArrayList<>();
        mInfoListAdapter = new UsedInfoListAdapter(mContext, mUselist);
        mAutoRefreshLayout.setAdapter(mInfoListAdapter);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDownGetData();
            }

            @Override
            public void onLoadMore() {
                getUsedListData();
            }
        });
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                pullDownGetData();
            }
        });
    }

    /**
     * Every filter change and every retry goes through here, so the list restarts at page 0 and
     * setData replaces its rows instead of appending.
     */
    private void pullDownGetData() {
        mPage = 0;
        getUsedListData();
    }

    /**
     * Only the first page shows the no-data view; an empty later page leaves the rows already
     * shown in place.
     */
    @Override
    public void loadNoData() {
        if (mPage == 0) {
            mLoadDataView.showNoDataDefault();
        }
    }

    /**
     * Used for the "-1" status; like loadNoData, it acts only on the first page.
     */
    private void loadNoFailure() {
        if (mPage == 0) {
            mLoadDataView.showEmptyDefault();
        }
    }


    /**
     * Merges one response into the list. For example, a page-0 response with 10 rows replaces the
     * list, moves mPage to 1 and re-enables load-more, while a later response with 4 rows appends
     * them and marks the end. A null bean is treated as no data.
     */
    private void setData(UsedMainDataBean dataBean) {

        if (dataBean != null) {
            List<UsedListItemBean> uselist = dataBean.getUsedlist();
            if (mPage == 0) {

                // On the first page, each list that was missing from the home result is cleared
                // and refilled from this response. Each list is also written back to
                // the shared home result, but only when that result exists and the response
                // carries that list.
                if (typeFetch == 1 || areaFetch == 1) {

                    if (areaFetch == 1) {
                        districtList.clear();
                    }
                    if (typeFetch == 1) {
                        useSortList.clear();
                    }
                    if (areaFetch == 1 && BaseApplication.getInstance().getHomeResult() != null && dataBean.getArea() != null) {
                        districtList.addAll(dataBean.getArea());
                        BaseApplication.getInstance().getHomeResult().setDistrictList(dataBean.getArea());
                    }

                    if (typeFetch == 1 && BaseApplication.getInstance().getHomeResult() != null && dataBean.getType() != null) {
                        useSortList.addAll(dataBean.getType());
                        BaseApplication.getInstance().getHomeResult().setUsedSortTypeList(dataBean.getType());
                    }

                    updateTypeName();

                    // These two lines run only when at least one of the lists was missing, and
                    // both flags are set to 0.
                    typeFetch = 0;
                    areaFetch = 0;

                }

                // Rows are replaced only for page 0, and only after the filter lists have been
                // refreshed.
                mUselist.clear();

            }
            if (uselist != null && uselist.size() > 0) {
                mUselist.addAll(uselist);
            } else {
                if (mPage == 0) {
                    mLoadDataView.showNoDataDefault();
                }
            }


            // Exactly 10 rows still advances the page. If that was the last page, the next
            // load-more returns nothing and reaches setLoadNoMore.
            if (uselist != null && uselist.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }

            // Runs in both branches, so the adapter shows the appended rows or the cleared list.
            mAutoRefreshLayout.refreshData();

        } else {


            loadNoData();


            mAutoRefreshLayout.setLoadNoMore();
        }

    }

    /**
     * Syncs the title and type header with the current ids. First it finds parentId in
     * useSortList, sets the title, and sets the header to the matching sub entry's title. Then any
     * jump entity is applied again over that result. It is called from initGetDataType and
     * setData, so the jump choice wins each time the method runs.
     */
    private void updateTypeName() {

        int i = 0;
        for (; i < useSortList.size(); i++) {
            // The empty check is inside the loop, so an empty parentId simply skips every row.
            if (StringUtils.isNullOrEmpty(parentId)) {
                continue;
            }

            if (parentId.equals(useSortList.get(i).getId())) {
                setTitle(useSortList.get(i).getTitle());
                List<UsedSecondSortEntity> todaysublist = useSortList.get(i).getSub();
                if (todaysublist != null) {
                    for (int j = 0; j < todaysublist.size(); j++) {
                        if(todaysublist.get(j) == null){
                            continue;
                        }
                        if (!StringUtils.isNullOrEmpty(typeId) && typeId.equals(todaysublist.get(j).getId())) {
                            mHoseType.setText(todaysublist.get(j).getTitle());
                            break;
                        }
                    }
                }
                break;

            }
        }

        // A top-level jump selects that category's first sub entry as typeId. Because this runs
        // before the first request in initWidget, that request already carries the sub id whenever
        // the cached list exists.
        if (jumpMainEntity != null && useSortList != null && useSortList.size() > 0) {

            for (i = 0; i < useSortList.size(); i++) {
                if (useSortList.get(i).getId().equals(jumpMainEntity.getId())) {
                    setTitle(useSortList.get(i).getTitle());
                    parentId = jumpMainEntity.getId();

                    if (useSortList.get(i).getSub() != null && useSortList.get(i).getSub().size() > 0) {

                        mHoseType.setText(useSortList.get(i).getSub().get(0).getTitle());
                        typeId = useSortList.get(i).getSub().get(0).getId();

                    }

                    break;
                }
            }

        } else if (jumpEntity != null && useSortList != null && useSortList.size() > 0) {

            for (i = 0; i < useSortList.size(); i++) {

                if (useSortList.get(i).getSub() != null && useSortList.get(i).getSub().size() > 0) {

                    for (int j = 0; j < useSortList.get(i).getSub().size(); j++) {
                        UsedSecondSortEntity sortEntity = useSortList.get(i).getSub().get(j);

                        // A sub-category jump must match both id and parent_id. The method returns
                        // at the first match, so later categories are never checked.
                        if (sortEntity.getId().equals(jumpEntity.getId()) && sortEntity.getParent_id().equals(jumpEntity.getParent_id())) {
                            parentId = sortEntity.getParent_id();
                            typeId = sortEntity.getId();
                            setTitle(useSortList.get(i).getTitle());
                            mHoseType.setText(sortEntity.getTitle());
                            return;
                        }

                    }
                }

            }
        }

    }


    /**
     * Builds a new adapter on each open, using the remembered position. A pick sets district_id
     * and the header text, dismisses the popup and reloads from page 0.
     */
    private void showHouseSortAreaWindow() {
        mDistrictAdapter = new UsedDistrictAdapter(mContext, districtList, districtPosition);
        mUsedPopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtPosition = position;

                mHoseArea.setText(districtList.get(position).getName());
                district_id = districtList.get(position).getId();
                mUsedPopupWindow.dismiss();

                mLoadDataView.showLoading();
                pullDownGetData();
            }
        }, mDistrictAdapter, districtPosition);
        PopwindowUtils.showPopupWindow(mUsedPopupWindow, mDivier, 0, 0);
    }


    /**
     * Options come from ParseUtils.getRentPriceOptions. A pick copies that option's min and max
     * into the price filters and reloads from page 0.
     */
    private void showHouseSortMoneyWindow() {
        mHouseRentListAdapter = new HouseRentListAdapter(mContext, rentList, pricePosition);
        mUsedPopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pricePosition = position;

                mHoseMoey.setText(rentList.get(position).getTitle());
                maxPrice = rentList.get(position).getMaxRent();
                minPrice = rentList.get(position).getMinRent();
                mUsedPopupWindow.dismiss();

                mLoadDataView.showLoading();
                pullDownGetData();

            }
        }, mHouseRentListAdapter, pricePosition);
        PopwindowUtils.showPopupWindow(mUsedPopupWindow, mDivier, 0, 0);
    }


    /**
     * Opens the two-level category popup, or returns silently when there are no categories. The
     * left list highlights parentId. The right list is prefilled with the matching category's
     * subs, or with the first category's subs when nothing matches or parentId is empty.
     */
    private void showHouseSortCategtayWindow() {

        if (useSortList == null || useSortList.size() == 0) {
            return;
        }
        getLayoutInflater();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.usedinfo_select_type_layout, null);
        ListView oneListView = (ListView) contentView.findViewById(R.id.listView1);
        ListView twoListView = (ListView) contentView.findViewById(R.id.listView2);

        final PopupWindow popupWindow2 = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow2.update();
        popupWindow2.setFocusable(true);
        popupWindow2.setTouchable(true);
        popupWindow2.setOutsideTouchable(true);
        popupWindow2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow2.setAnimationStyle(R.style.mypopwindow_anim_style);
        PopwindowUtils.showPopupWindow(popupWindow2, mDivier, 0, 0);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.ll_seconded);
        LinearLayout ll_parent = (LinearLayout) contentView.findViewById(R.id.ll_popwindowparent);

        ll_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow2.dismiss();
            }
        });
        oneTypeAdapter = new UsedTypeAdapter(mContext, useSortList, String.valueOf(parentId));
        oneListView.setAdapter(oneTypeAdapter);
        // Resetting the pending id to the current parentId means that picking a sub entry without
        // touching the left list keeps the current parent.
        tmpparentId = parentId;
        item1SelectPosition = 0;
        secondSortList = new ArrayList<>();
        secondAdapter = new UsedTypeItemAdapter(mContext, secondSortList);
        twoListView.setAdapter(secondAdapter);
        // The first category's sub list is the fallback content and also the size reference for
        // the background color below.
        List<UsedSecondSortEntity> sub = useSortList.get(0).getSub();

        if (!StringUtils.isNullOrEmpty(parentId)) {
            boolean flag = false;
            if (useSortList.size() > 0) {
                for (int i = 0; i < useSortList.size(); i++) {
                    if (useSortList.get(i).getId().equals(parentId) && useSortList.get(i).getSub() != null) {
                        secondSortList.addAll((useSortList.get(i).getSub()));
                        item1SelectPosition = i;
                        flag = true;
                        break;
                    }
                }
                if (!flag && sub != null) {
                    secondSortList.addAll(sub);
                }
            }
        } else if (sub != null) {
            secondSortList.addAll(sub);
        }


        // The panel turns grey only when the shown sub list is longer than the first category's
        // sub list. Otherwise it is white.
        if (sub != null && secondSortList.size() > sub.size()) {
            linearLayout.setBackgroundColor(getResources().getColor(R.color.white_f2f2f2));
        } else {
            linearLayout.setBackgroundColor(Color.WHITE);
        }

        // The list panel takes half the screen height; for example, a 1920 px screen gives 960 px.
        int screenHeight = BaseApplication.screenHeight;
        int listviewheight = screenHeight / 2;
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, listviewheight));


        // Both listeners receive this popup so that they can dismiss it after a pick.
        oneListView.setOnItemClickListener(new Item1ItemClickListener(oneTypeAdapter, secondAdapter, popupWindow2));
        twoListView.setOnItemClickListener(new Item2ItemClickListener(popupWindow2));
        linearLayout.startAnimation(AnimationsUtils.createSlideDownAnimation(500L));


    }

    /**
     * Sends the current filters, the page index and both fetch flags; maxPrice and minPrice may
     * still be null. The result arrives asynchronously in dispatchNetResponse.
     */
    private void getUsedListData() {
        UsedRequestHelper.getUsedData(this, "", parentId, typeId, maxPrice, minPrice, district_id, "", "", mPage,typeFetch,areaFetch,0);
    }


    /**
     * finishRefresh runs for every response tag, which stops the refresh spinner. For tag 589827,
     * a "500" status carrying a UsedMainDataBean goes to setData. "-1" shows the failure view, any
     * other status shows no data, and both of these mark the load as failed.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 589827:
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof UsedMainDataBean) {
                        mLoadDataView.hide();
                        setData((UsedMainDataBean) responseData);

                    } else {
                        loadNoData();
                        mAutoRefreshLayout.setLoadNoMore();
                    }

                } else if ("-1".equals(status)) {
                    loadNoFailure();
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    loadNoData();
                    mAutoRefreshLayout.setLoadFailed();
                }

                break;
        }


    }


    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy, so the receiver is active only while this
        // activity exists.
        IntentFilter intentFilter = new IntentFilter("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        LocalBroadcastManager.getInstance(this).registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(msgReceiver);
        super.onDestroy();
    }

    /**
     * Rechecks pending uploads for the stored user each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");

        if (loginBean != null) {
            initUploadTaskView(loginBean.id);
        }
    }

    /**
     * Reacts only to upload broadcasts whose item has status 2 and whose type is the used-goods
     * task type, and refreshes the indicator for that item's user.
     */
    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(intent.getAction())) {
                UploadItem uploadItem = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                if (uploadItem.getStatus() == 2) {
                    if (uploadItem.getType() == TaskType.USED.getCode()) {
                        initUploadTaskView(uploadItem.getUserId());
                    }
                }
            }
        }
    };

    /**
     * Shows the upload indicator when the task database has any uploading used-goods task for this
     * user; an empty userId changes nothing.
     */
    private void initUploadTaskView(String userId) {
        if (!StringUtils.isNullOrEmpty(userId)) {

            List<TaskInfoEntity> taskInfoEntities = TaskInfoDB.getInstance(mContext).queryUpLoadingTaskWithTaskByType(userId, TaskType.USED.getCode());
            if (taskInfoEntities != null && !taskInfoEntities.isEmpty()) {
                showUploadView(true);
            } else {
                showUploadView(false);
            }
        }
    }

    /**
     * The title starts empty and is later set by updateTypeName or by the popup handlers. The
     * right icon requires a login and then opens the publish screen.
     */
    private void initTitleBar(){
        setTitle("");

        setRightIcon(SkinUtils.getInstance().getTi9Icon());

        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        // An empty array, which shadows the ids field, so the publish screen
                        // starts without a preset category.
                        int[] ids = new int[0];
                        UsedPublishActivity.startUsedPublishActivity(mContext, ids);
                    }
                });
            }
        });

    }
}
