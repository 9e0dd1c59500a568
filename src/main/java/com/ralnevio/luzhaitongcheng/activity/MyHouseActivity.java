/*
 * Shows a paged, pull-to-refresh list of house listings for a user and lets the owner delete one
 * with a long press. initWidget chooses the user id: it comes from the intent when WHERE_COME is
 * 1, otherwise from the logged-in user. initWidget then sets the title, builds the list and sends
 * the first request. Replies come back through dispatchNetResponse and are told apart by response
 * tag. page is the index of the next page to fetch: pullDown resets it to 0, and the list handler
 * advances it only after a full page of 10 items.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.view.View;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.HouseInfoListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.HouseRequestHelper;
import com.ralnevio.luzhaitongcheng.data.house.HouseListItemBean;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：我的租房列表
 */
public class MyHouseActivity extends BaseTitleBarActivity {
    private AutoRefreshLayout mAutoRefreshLayout;
    private List<HouseListItemBean> houseList;
    private HouseInfoListAdapter mHouseInfoListAdapter;
    public static final String WHERE_COME = "where_come";//来自哪个页面
    public static final String USE_ID = "use_id";//用户id
    public static final String KEY_TYPE = "type";
    /**
     * Zero-based index sent with the next list request; a reply while it is 0 replaces the whole
     * list.
     */
    private int page = 0;
    /**
     * A value of 1 means the user id came in the intent; 0, the default, means the logged-in
     * user's own list, and only then is long-press delete active.
     */
    private int mWhereCome = 0;
    private String mUseId;
    private String title;
    private LoginBean mLoginBean;
    private int delPosition;
    /**
     * Set just before a delete request is sent and matched against item ids when the reply
     * arrives.
     */
    private String delId;


    @Override
    public void LoadingFarlureClickCallBack() {
        // A retry after a failed load starts again from the first page.
        pullDown();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every reply, whatever its tag, first closes the progress dialog and ends the refresh
        // animation.
        cancelProgressDialog();
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            case 524289://列表
                loadSuccess();
                if ("500".equals(status)) {
                    if (responseData != null
                            && responseData instanceof List) {
                        List<HouseListItemBean> listPage = (List<HouseListItemBean>) responseData;

                        // A reply to a page-0 request drops the old entries, so a pull-down
                        // refresh never shows stale items.
                        if (page == 0) {
                            houseList.clear();
                        }
                        // A page shorter than 10 items ends paging. For example, if page is 2 and
                        // 7 items arrive, no-more is set and page stays at 2. If exactly 10
                        // arrive, page moves to 3 and another load-more is allowed.
                        if (listPage == null || listPage.size() < 10) {
                            mAutoRefreshLayout.setLoadNoMore();
                        } else {
                            page++;
                            mAutoRefreshLayout.resetLoadStatus();
                        }
                        if (listPage != null && listPage.size() > 0) {
                            houseList.addAll(listPage);
                        }
                        mAutoRefreshLayout.refreshData();
                        // listPage is non-null at this point because the instanceof check passed;
                        // an empty page shows the no-data state.
                        if (listPage.isEmpty()) {
                            loadNoData(page);
                        }
                        break;
                    }
                    // Reached when the status is success but the data is null or not a list.
                    loadNoData(page);
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // Status -1 shows a generic tip and the failure state; any other status shows
                    // the server message alongside the load-failed text.
                    if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mActivity, TipStringUtils
                                .getTipTextC());
                        loadFailure(page);
                        mAutoRefreshLayout.setLoadFailed();

                    } else {
                        Util.showMessage(this,
                                TipStringUtils.getLoadDataFailedText(),
                                responseData);
                        loadNoData(page);
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
            case 524293://删除
                if ("500".equals(status)) {
                    // Removes the entry whose id was sent with the delete request, wherever it now
                    // sits in the list.
                    for (int i = 0; i < houseList.size(); i++) {
                        if (delId != null && delId.equals(houseList.get(i).getId())) {
                            houseList.remove(i);
                            break;
                        }
                    }
                    mAutoRefreshLayout.refreshData();
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getDeleteSuccessText());
                } else if ("-1".equals(status)) {
                    ToastUtils
                            .showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(),
                            responseData);
                }
                break;
            default:
                break;
        }
        // The base class still receives every reply after the handling above.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_my_house);
    }

    @Override
    public void initData() {
        // initViews hands this list to the adapter, so it has to be created before initWidget
        // runs.
        houseList = new ArrayList<>();
    }


    @Override
    public void initWidget() {
        mWhereCome = getIntent().getIntExtra(WHERE_COME, 0);
        title = "我的租房";
        // When the screen is opened with WHERE_COME 1, the first-person title is kept only if the
        // passed id equals the logged-in user's id as a string.
        if (mWhereCome == 1) {
            mUseId = getIntent().getStringExtra(USE_ID);
            if (mAppcation.getLoginUser() != null &&
                    String.valueOf(mAppcation.getLoginUser().id).equals(mUseId)) {
                title = "我的租房";
            } else {
                title = "他的租房";
            }

        } else {
            // If nobody is logged in, mUseId stays null and the list request is sent with it.
            if (mAppcation.getLoginUser() != null) {
                mUseId = mAppcation.getLoginUser().id;
            }

        }
        // The views must exist before the first request, because the reply handler touches
        // mAutoRefreshLayout.
        initTitleBar();
        initViews();
        loading();
        pullDown();
    }

    private void initTitleBar() {
        setTitle(title);
    }

    private void initViews() {
        mAutoRefreshLayout = (AutoRefreshLayout) findViewById(R.id.house_list);
        mAutoRefreshLayout.setItemSpacing(1);
        mHouseInfoListAdapter = new HouseInfoListAdapter(mContext, houseList);
        mAutoRefreshLayout.setAdapter(mHouseInfoListAdapter);

        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the current page, which the list handler already advanced
                // after the last full page arrived.
                getHouseListData();
            }

        });
        mHouseInfoListAdapter.setOnItemLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //标签中保存的是条目位置
                if (mWhereCome == 0) {
                    // Depends on the adapter storing an Integer position in each item view's tag.
                    int position = (int) v.getTag();
                    delPosition = position;
                    showDelDialog(delPosition);
                }
                // Returning true consumes the long press only on the user's own list; elsewhere
                // the event passes on.
                return mWhereCome == 0;
            }
        });
    }

    private void pullDown() {
        page = 0;
        getHouseListData();

    }

    private void getHouseListData() {
        HouseRequestHelper.getHouseList(this, mUseId, page, null, null, null, null, null, null, null);
    }

    /**
     * 删除
     *
     * @param position
     */
    private void showDelDialog(int position) {
        // The id is read when the dialog opens, so the confirmed delete targets the house that was
        // long-pressed.
        final String houseId = houseList.get(position).getId();
        DialogUtils.ComfirmDialog
                .showConfirmCancelDialog(mContext,new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // If nobody is logged in, isLogined has already opened the login screen
                        // and no request is sent.
                        if (!isLogined()) {
                        } else {
                            showProgressDialog(TipStringUtils.getTipTextQ());
                            // delId is set before sending so the delete reply can find and remove
                            // this entry.
                            delId = houseId;
                            // mLoginBean was just loaded by isLogined, so it is non-null here.
                            HouseRequestHelper.houseDelete(MyHouseActivity.this, mLoginBean.id, houseId);
                        }
                    }
                });
    }

    // 判断是否登录
    private boolean isLogined() {
        // The stored user is read again on every call, which refreshes the mLoginBean that the
        // delete request uses.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean == null) {
            showActivity(this, LoginActivity.class);
            return false;
        } else {
            return true;
        }
    }
}
