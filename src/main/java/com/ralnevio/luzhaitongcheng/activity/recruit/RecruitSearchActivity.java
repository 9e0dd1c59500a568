/*
 * Searches resumes by a keyword typed into the search box, keeps past keywords in a local history
 * list, and shows paged results where each row can be opened or downloaded. A search saves the
 * keyword to the history store, reloads the history and requests page 0. The reply reaches
 * dispatchNetResponse, whose setData fills the shared result list and advances mPage after a full
 * page of ten, and scrolling to the end requests the next page. Downloads depend on useDown: with
 * none left the purchase screen opens, otherwise a confirmation leads to the download request.
 * EventBus events add purchased downloads and, after a download succeeds, lower the count and drop
 * that row.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitJobInfoDatabaseAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitSearchHistoryAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.RecruitResumeHistoryDB;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpVipBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobInfoDatabaseBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobResumeItemEntity;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitResumeSearchHistoryEntity;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.ToastUtil;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索结果列表页
 */

public class RecruitSearchActivity extends BaseActivity {

    /**
     * History keyword list; initSearchView adds the clear-history view to it as a footer.
     */
    @BindView(R.id.recruit_search_history_lv)
    ListView recruitSearchHistoryLv;
    /**
     * Panel holding the history; shown while the search box is empty and hidden once results
     * arrive.
     */
    @BindView(R.id.recruit_search_history_layout)
    LinearLayout recruitSearchHistoryLayout;
    /**
     * Paged result list backed by databaseAdapter; pulling from its end loads the next page.
     */
    @BindView(R.id.recruit_search_history_autolayout)
    AutoRefreshLayout recruitSearchHistoryAutolayout;
    /**
     * Result container, made visible by setData.
     */
    @BindView(R.id.recruit_search_history_list)
    LinearLayout recruitSearchHistoryList;
    /**
     * Shows the loading message during a search and the no-data message when nothing is found.
     */
    @BindView(R.id.recruit_search_loadDataView)
    LoadDataView recruitSearchLoadDataView;

    private SearchBoxView mSearchBoxView;

    /**
     * Trimmed keyword of the last search; later pages reuse it, so editing the box without
     * searching does not change what load-more fetches.
     */
    private String mSearchWord;

    private TextView emptyView;
    /**
     * Names of mResumeSearchHistoryList in the same order, used by the history adapter and by item
     * clicks; null until history exists or after clearing.
     */
    private String[] mSearchHistory;
    /**
     * Entities read from RecruitResumeHistoryDB, kept so deletions can pass the stored objects
     * back.
     */
    private List<RecruitResumeSearchHistoryEntity> mResumeSearchHistoryList = new ArrayList<>();
    private RecruitSearchHistoryAdapter mSearchHistoryAdapter;
    private RecruitJobInfoDatabaseAdapter databaseAdapter;
    /**
     * Result rows shared with databaseAdapter; row indexes taken from view tags point into this
     * list.
     */
    private List<RecruitJobResumeItemEntity> mRecruitJobResumeList;
    /**
     * Next page to request; 0 means a fresh search, so setData clears the rows first.
     */
    private int mPage;
    private Dialog downDialog;
    /**
     * Index of the row a download was started for, or -1 when none; purchase events and the
     * download reply read it.
     */
    private int mDownPosition = -1;
    private LoginBean mLoginBean;
    /**
     * Set from the first page of each search, raised by purchase events and lowered by each
     * successful download, never below zero.
     */
    private int useDown;//可下载简历数
    /**
     * 1 for page 0 and 0 for later pages; setData reads the counters only when it is 1.
     */
    private int configState;//搜索职位状态值
    private int comServer;

    private Unbinder mUnbinder;


    /**
     * Binds the annotated views and registers this activity on the default EventBus; onDestroy
     * releases both.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_search);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // May be null when no user is stored; downloads are then not sent and searches use an
        // empty user id.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mSearchBoxView = (SearchBoxView) findViewById(R.id.sbv_titleView);
        mSearchBoxView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchBoxView.setSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchKeyWork();
            }
        });
        mSearchBoxView.editText.setHint("输入搜索职位名称");

        mRecruitJobResumeList = new ArrayList<>();
        // The adapter is given mRecruitJobResumeList itself, and each change to that list is
        // followed by a refreshData call.
        databaseAdapter = new RecruitJobInfoDatabaseAdapter(mRecruitJobResumeList);
        recruitSearchHistoryAutolayout.setItemSpacing(DensityUtils.dip2px(mContext, 1));
        recruitSearchHistoryAutolayout.setAdapter(databaseAdapter);

        databaseAdapter.setDownloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each download button carries its row index as a tag; it is kept so a later
                // purchase or the download reply can find the resume again.
                mDownPosition = (int) v.getTag();
                // With no downloads left the buy screen opens; the stored position lets
                // onRecruitBuyEvent continue the download after a purchase.
                if (useDown == 0) {
                    RecruitBuyNumServiceActivity.launchRecruitBuyNumServiceActivity(mContext, 3);
                } else {
                    DialogUtils.ComfirmDialog.showResumeDownloadDialog(mContext, useDown, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            //点击下载简历
                            downResumeThread("" + mRecruitJobResumeList.get(mDownPosition).id,
                                    "" + mRecruitJobResumeList.get(mDownPosition).userid);
                        }
                    });
                }
            }
        });

        databaseAdapter.setRootClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到详情界面
                mDownPosition = -1;
                // Opening a resume clears the pending position, so a later purchase does not start
                // a download for an earlier row.
                int position = (int) v.getTag();
                RecruitPersonHuntingInfoActivity.launchHuntingActivity(mContext, "" + mRecruitJobResumeList.get(position).id, null, true);
            }
        });

        // Only loading from the end is enabled, which is why onRefresh is empty.
        recruitSearchHistoryAutolayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        recruitSearchHistoryAutolayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Requests mPage, which setData has already advanced after a full page.
                getRecruitWorkResumeListThread();
            }
        });

        mSearchBoxView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box returns to the history panel and hides results and the loading
                // view; other edits change nothing until a search runs.
                if (s.toString().length() == 0) {
                    recruitSearchHistoryLayout.setVisibility(View.VISIBLE);
                    recruitSearchHistoryList.setVisibility(View.GONE);
                    recruitSearchLoadDataView.setVisibility(View.GONE);
                }
            }
        });

        initSearchView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views; a second unbind call throws.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 订阅RecruitBuyEvent event
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitBuyEvent(RecruitBuyEvent event) {
        if (event == null) {
            return;
        }

        // Two statuses are handled: one with an integer payload adds that many downloads and
        // resumes any pending download, one with a RecruitEtpVipBean payload adds its totaldown;
        // other statuses are ignored.
        if (event.status == 1118225) {
            //购买成功
            if (event.payload != null) {
                int i = (int) event.payload;
                useDown += i;
                // The position stays set after any download click until a resume is opened or a
                // download completes, e.g. useDown 0, buy 5, useDown becomes 5 and the request is
                // sent at once.
                if (mDownPosition != -1) {
                    //继续下载操作
                    downResumeThread("" + mRecruitJobResumeList.get(mDownPosition).id,
                            "" + mRecruitJobResumeList.get(mDownPosition).userid);
                }
            }
        } else if (event.status == 1118229) {//套餐下载
            //购买成功
            if (event.payload != null) {
                RecruitEtpVipBean i = (RecruitEtpVipBean) event.payload;//套餐包含下载量
                useDown += i.totaldown;
            }
        }
    }

    /**
     * 按钮点击事件EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitMethodEvent(RecruitMethodEvent event) {
        if (event == null) {
            return;
        }

        // Only this method type is handled; methodName is compared with each row id as text.
        if (event.methodType == 1052696) {//下载成功
            // Lowers the remaining downloads by one, floored at zero.
            if (useDown > 0) {
                useDown--;
            } else {
                useDown = 0;
            }

            // Finds the first row with the matching id, posts it converted to a download entity,
            // removes it, refreshes the list and clears the pending position; break stops the loop
            // right after the removal.
            for (int i = 0; i < mRecruitJobResumeList.size(); i++) {
                if (event.methodName.equals("" + mRecruitJobResumeList.get(i).id)) {
                    EventBus.getDefault().post(new RecruitMethodEvent(1052711, RecruitUtils.resumeToDownloadEntity(mRecruitJobResumeList.get(i))));
                    mRecruitJobResumeList.remove(i);
                    recruitSearchHistoryAutolayout.refreshData();
                    mDownPosition = -1;
                    break;
                }
            }
        }
    }

    /**
     * 请求下载简历
     *
     * @param cvId 简历id
     */
    private void downResumeThread(String cvId, String userId) {
        // Without a logged-in user nothing is sent and no progress dialog appears; the reply
        // arrives in dispatchNetResponse.
        if (mLoginBean != null) {
            showProgressDialog();
            RecruiRequestHelper.recruitWorkComDownResume(this, mLoginBean.id, cvId, userId);
        }
    }

    /**
     * 处理搜索历史
     */
    private void initSearchView() {
        // Must run first, because the footer visibility check and the adapter both read
        // mSearchHistory.
        getHistoryFromLocal();

        emptyView = new TextView(this);
        emptyView.setText("清空搜索记录");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundColor(getResources().getColor(android.R.color.white));
        emptyView.setTextColor(getResources().getColor(R.color.text_color9));
        int p = DensityUtils.dip2px(mContext, 10);
        emptyView.setPadding(p, p, p, p);
        // The footer is added before setAdapter is called on the ListView.
        recruitSearchHistoryLv.addFooterView(emptyView);
        if (mSearchHistory != null && mSearchHistory.length > 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes the stored entities, then empties both in-memory copies so the adapter
                // shows nothing.
                RecruitResumeHistoryDB.getInstance(mContext).deleteAll(mResumeSearchHistoryList);
                mResumeSearchHistoryList.clear();
                mSearchHistory = null;
                mSearchHistoryAdapter.setSearchHistory(mSearchHistory);
                emptyView.setVisibility(View.GONE);
            }
        });
        mSearchHistoryAdapter = new RecruitSearchHistoryAdapter(mContext, mSearchHistory);
        recruitSearchHistoryLv.setAdapter(mSearchHistoryAdapter);

        recruitSearchHistoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mSearchHistory, the same array the adapter shows; the
                // search then runs with the chosen keyword.
                RecruitSearchActivity.this.mSearchBoxView.editText.setText(mSearchHistory[position]);
                searchKeyWork();
            }
        });
    }

    /**
     * Copies the stored history into both the entity list and the name array; a null or empty
     * result leaves both unchanged.
     */
    private void getHistoryFromLocal() {
        List<RecruitResumeSearchHistoryEntity> list = RecruitResumeHistoryDB.getInstance(this).queryAll();
        if (list != null && list.size() > 0) {
            mResumeSearchHistoryList.clear();
            mResumeSearchHistoryList.addAll(list);
            mSearchHistory = new String[list.size()];
            for (int i = 0; i < list.size(); i++) {
                mSearchHistory[i] = list.get(i).name;
            }
        }
    }

    /**
     * 请求简历数据
     */
    private void getRecruitWorkResumeListThread() {
        String mUserId = "";
        if (mLoginBean != null) {
            mUserId = mLoginBean.id;
        }
        // Page 0 asks with configState 1 and later pages with 0, the same flag setData checks
        // before taking the counters.
        if (mPage == 0) {
            configState = 1;
        } else {
            configState = 0;
        }
        RecruiRequestHelper.recruitWorkResumeList(this, "", "", "", "", 0, mSearchWord, mPage, configState, mUserId);
    }

    /**
     * 关键词搜索
     */
    private void searchKeyWork() {
        mSearchWord = mSearchBoxView.editText.getText().toString().trim();
        // Every search restarts at page 0, so setData replaces rows instead of appending.
        mPage = 0;
        // A blank keyword only shows a tip and saves nothing.
        if (!TextUtils.isEmpty(mSearchWord)) {
            softHideDimmiss();
            recruitSearchLoadDataView.setVisibility(View.VISIBLE);
            recruitSearchLoadDataView.showLoadingMessage("正在努力的搜索中...");
            getRecruitWorkResumeListThread();
            RecruitResumeSearchHistoryEntity history = new RecruitResumeSearchHistoryEntity();
            history.name = mSearchWord;
            // An entry with the same name is deleted before saving, so the store holds one copy of
            // the keyword.
            if (mResumeSearchHistoryList != null && !mResumeSearchHistoryList.isEmpty()) {
                for (int i = 0; i < mResumeSearchHistoryList.size(); i++) {
                    RecruitResumeSearchHistoryEntity data = mResumeSearchHistoryList.get(i);
                    if (history.getName().equals(data.getName())) {
                        RecruitResumeHistoryDB.getInstance(this).deleteOneEntity(data);
                        break;
                    }
                }
            }
            RecruitResumeHistoryDB.getInstance(this).save(history);
            // Reloads both history lists from the store so the adapter sees the new keyword.
            getHistoryFromLocal();
            mSearchHistoryAdapter.setSearchHistory(mSearchHistory);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText0());
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // For this request a status of "500" leads to setData, "-1"
            // to a toast, and anything else to the message from the response.
            case 593959:
                cancelProgressDialog();
                recruitSearchLoadDataView.hide();
                if (status.equals("500")) {
                    RecruitJobInfoDatabaseBean databaseBean = (RecruitJobInfoDatabaseBean) responseData;
                    setData(databaseBean);
                } else if (status.equals("-1")) {
                    ToastUtil.showToast(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            // Download reply: on success a dialog offers to view the resume, and both choices post
            // the download-done event that onRecruitMethodEvent uses to lower the count and remove
            // the row.
            case 593961:
                cancelProgressDialog();
                if (status.equals("500")) {
                    downDialog = DialogUtils.ComfirmDialog.showDownloadSuccessDialog(mContext, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            //确定查看简历信息
                            //跳转到详情界面
                            RecruitPersonHuntingInfoActivity.launchHuntingActivity(mContext, "" + mRecruitJobResumeList.get(mDownPosition).id, null, false);

                            EventBus.getDefault().post(new RecruitMethodEvent("" + mRecruitJobResumeList.get(mDownPosition).id, 1052696));
                            downDialog.dismiss();
                        }
                    }, new DialogCallBack() {
                        @Override
                        public void onCallBack() {

                            EventBus.getDefault().post(new RecruitMethodEvent("" + mRecruitJobResumeList.get(mDownPosition).id, 1052696));
                            downDialog.dismiss();
                        }
                    });
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else if (status.equals("505")) {
                    EventBus.getDefault().post(new RecruitMethodEvent("" + mRecruitJobResumeList.get(mDownPosition).id, 1052696));
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;

        }
    }

    /**
     * 设置界面数据
     *
     * @param mDetailBean
     */
    private void setData(final RecruitJobInfoDatabaseBean mDetailBean) {
        // A null body hides the result list and shows the no-data message.
        if (mDetailBean == null) {
            recruitSearchHistoryAutolayout.setVisibility(View.GONE);
            recruitSearchLoadDataView.showNoDataWithMessage("抱歉,没有搜到该数据...");
        } else {
            // Counters are taken only from a first-page reply.
            if (configState == 1) {
                useDown = mDetailBean.usedown;
                comServer = mDetailBean.comServer;
            }
            recruitSearchHistoryLayout.setVisibility(View.GONE);
            recruitSearchLoadDataView.setVisibility(View.GONE);
            recruitSearchHistoryList.setVisibility(View.VISIBLE);
            recruitSearchHistoryAutolayout.setVisibility(View.VISIBLE);
            // A fresh search replaces the rows; later pages append.
            if (mPage == 0) {
                mRecruitJobResumeList.clear();
            }
            List<RecruitJobResumeItemEntity> list = mDetailBean.resumelist;
            if (list != null && list.size() > 0) {
                mRecruitJobResumeList.addAll(list);
            }
            // Ten or more rows mean another page may exist: a page 0 reply of 10 rows sets mPage
            // to 1 and reopens loading, while 7 rows stop further loading.
            if (list != null && list.size() >= 10) {
                mPage++;
                recruitSearchHistoryAutolayout.resetLoadStatus();
            } else {
                recruitSearchHistoryAutolayout.setLoadNoMore();
            }

            // Covers a first page with no rows after the list was cleared.
            if (mRecruitJobResumeList.size() == 0) {
                recruitSearchLoadDataView.showNoDataWithMessage("抱歉,没有搜到该数据...");
            }
            recruitSearchHistoryAutolayout.refreshData();
        }
    }
}
