/*
 * Runs the job search screen: a search box, a list of past search terms stored in a local
 * database, and a paged list of results. A search trims the box text, resets the page to 0, sends
 * the request through RecruiRequestHelper and moves the term to the stored history. The reply
 * arrives in dispatchNetResponse, which passes the data to setData. setData clears the results on
 * page 0, appends each later page, and advances mPage only after a full page of 10, so load more
 * asks for the next page. Emptying the box switches the view back to the history list.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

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
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitJobSearchResultAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitSearchHistoryAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.RecruitJobSearchHistoryDB;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitForJobAllBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobSearchHistoryEntity;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.SearchTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 企业招聘-招聘搜索
 */
public class RecruitJobSearchActivity extends BaseActivity {
    @BindView(R.id.recruit_search_history_lv)
    ListView recruitSearchHistoryLv;
    @BindView(R.id.recruit_search_history_layout)
    LinearLayout recruitSearchHistoryLayout;
    @BindView(R.id.recruit_search_history_autolayout)
    AutoRefreshLayout recruitSearchHistoryAutolayout;
    @BindView(R.id.recruit_search_history_list)
    LinearLayout recruitSearchHistoryList;
    @BindView(R.id.recruit_search_loaddataview)
    LoadDataView recruitSearchLoadDataView;

    private RecruitSearchHistoryAdapter mSearchHistoryAdapter;
    /**
     * Names of the history entries in the order queryAll returned them; an index here matches a
     * row of the history list, so an item click reads its term from this array. It is null after
     * the history is cleared.
     */
    private String[] mSearchHistory;
    private TextView emptyView;
    private SearchBoxView mSearchBoxView;

    private String mSearchWord;                       // 搜索关键字
    /**
     * Page index sent with the next request; 0 marks a new search, and setData raises it after
     * each full page.
     */
    private int mPage;                                // 分页参数
    private int mApplyPosition;                       // 应聘职位下标
    private Unbinder mUnbinder;

    /**
     * Passed to the result adapter at construction and afterwards changed only in place, then
     * shown through refreshData.
     */
    private List<RecruitJobBean> mRecuritList;
    private List<RecruitJobSearchHistoryEntity> mJobSearchHistoryList = new ArrayList<>();
    private RecruitJobSearchResultAdapter mforJobAdapter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs once per activity; a second unbind would throw because the binding clears its
        // target.
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_job_search);
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * 从数据库获取最新的搜索记录
     */
    private void getHistoryFromLocal() {
        List<RecruitJobSearchHistoryEntity> listAll = RecruitJobSearchHistoryDB.getInstance(this).queryAll();
        // When the database returns null or no rows nothing is replaced, so mJobSearchHistoryList
        // and mSearchHistory keep whatever they held before.
        if (listAll != null && listAll.size() > 0) {
            mJobSearchHistoryList.clear();
            mJobSearchHistoryList.addAll(listAll);
            // The name array is rebuilt on each read: three stored rows give an array of length 3
            // in queryAll order.
            mSearchHistory = new String[listAll.size()];
            for (int i = 0; i < listAll.size(); i++) {
                mSearchHistory[i] = listAll.get(i).name;
            }
            if (mSearchHistory == null || mSearchHistory.length == 0) {
                recruitSearchHistoryLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 搜索记录列表
     */
    private void initSearchView() {
        getHistoryFromLocal();
        // 清空搜索按钮
        emptyView = new TextView(this);
        emptyView.setText("清空搜索记录");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setBackgroundColor(getResources().getColor(android.R.color.white));
        emptyView.setTextColor(getResources().getColor(R.color.font_color_green));
        int padding_10dp = DensityUtils.dip2px(mContext, 10);
        emptyView.setPadding(padding_10dp, padding_10dp, padding_10dp, padding_10dp);
        // The footer is added before setAdapter, since older ListView versions reject
        // addFooterView once an adapter is set.
        recruitSearchHistoryLv.addFooterView(emptyView);
        // 有搜索记录
        if (mSearchHistory != null && mSearchHistory.length > 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes the database rows held in mJobSearchHistoryList, then empties both
                // in-memory copies so the adapter is handed null.
                RecruitJobSearchHistoryDB.getInstance(mContext).deleteAll(mJobSearchHistoryList);
                mJobSearchHistoryList.clear();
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
                // position indexes mSearchHistory directly; the term goes into the box and is
                // searched like a typed one, which also saves it to history again.
                mSearchBoxView.editText.setText(mSearchHistory[position]);
                // 搜索
                searchKeyWork();
            }
        });
    }

    /**
     * 应聘职位
     */
    private void recruitWorkForApplyThread(LoginBean loginBean, String jobId) {
        if (loginBean != null) {
            showProgressDialog();
            RecruiRequestHelper.recruitWorkForApply(this, loginBean.id, jobId, 1);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mSearchBoxView = (SearchBoxView) findViewById(R.id.searchbox_view);
        mSearchBoxView.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSearchBoxView.setSearchOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchKeyWork();
            }
        });
        mSearchBoxView.editText.setHint("请输入职位名称或企业名称");

        mRecuritList = new ArrayList<RecruitJobBean>();
        mforJobAdapter = new RecruitJobSearchResultAdapter(mContext, mRecuritList);
        recruitSearchHistoryAutolayout.setItemSpacing(DensityUtils.dip2px(mContext, 1f));
        recruitSearchHistoryAutolayout.setAdapter(mforJobAdapter);
        // PULL_FROM_END enables only the load-more gesture at the bottom, which is why onRefresh
        // is empty; onLoadMore requests page mPage with the current search word.
        recruitSearchHistoryAutolayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        recruitSearchHistoryAutolayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                getRecruitWorkAllList();
            }
        });

        // 点击单个item职位
        mforJobAdapter.setItemClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The adapter has to store the row index as an Integer in the clicked view's tag;
                // that index picks the job id from mRecuritList.
                int position = (int) view.getTag();
                RecruitForJobDetailsActivity.launchForJobDetails(mContext, mRecuritList.get(position).jobid);
            }
        });

        mSearchBoxView.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an empty box switches back to the history view; changing to other text
                // leaves the shown results as they are.
                if (editable.toString().length() == 0) {
                    recruitSearchHistoryLayout.setVisibility(View.VISIBLE);
                    recruitSearchHistoryList.setVisibility(View.GONE);
                    recruitSearchLoadDataView.setVisibility(View.GONE);
                }
            }
        });
        // Creates emptyView and mSearchHistoryAdapter, which searchKeyWork uses, so a search can
        // only run correctly after this call.
        initSearchView();
    }

    /**
     * 搜索关键字
     */
    private void searchKeyWork() {
        mSearchWord = mSearchBoxView.editText.getText().toString().trim();
        // 重置页面
        mPage = 0;
        if (!TextUtils.isEmpty(mSearchWord)) {
            softHideDimmiss();
            // 搜索
            recruitSearchLoadDataView.setVisibility(View.VISIBLE);
            recruitSearchLoadDataView.showLoadingMessage("正在努力搜索中...");
            // The request is sent before the history update; its reply is handled later in
            // dispatchNetResponse.
            getRecruitWorkAllList();
            RecruitJobSearchHistoryEntity historyEntity = new RecruitJobSearchHistoryEntity();
            historyEntity.name = mSearchWord;
            // 新的搜索与历史搜索进行比较
            if (mJobSearchHistoryList == null || mJobSearchHistoryList.isEmpty()) {
            } else {
                // At most the first stored entry with the same name is deleted, then the new
                // entity is saved, so repeating a term leaves one row for it: searching a stored
                // term again deletes its old row and writes a new one.
                for (int i = 0; i < mJobSearchHistoryList.size(); i++) {
                    RecruitJobSearchHistoryEntity entity = mJobSearchHistoryList.get(i);
                    // 历史搜索存在新的搜索,则删除原来搜索记录
                    if (historyEntity.getName().equals(entity.getName())) {
                        RecruitJobSearchHistoryDB.getInstance(this).deleteOneEntity(entity);
                        break;
                    }
                }
            }
            // 保存在本地
            RecruitJobSearchHistoryDB.getInstance(this).save(historyEntity);
            // 重新读取本地
            getHistoryFromLocal();
            // The re-read array replaces the adapter's data, and the clear button is shown because
            // the history now holds at least this term.
            mSearchHistoryAdapter.setSearchHistory(mSearchHistory);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // An empty or all-space box sends no request and leaves the history unchanged.
            ToastUtils.showShortToastText(mContext, SearchTipStringUtils.getSearchTipText0());
        }
    }

    /**
     * @des 显示服务器请求回来的相应数据
     */
    private void setData(RecruitForJobAllBean bean) {
        // 数据为空
        if (bean == null) {
            // A null result hides the result list and shows the no-data message in the load view.
            recruitSearchHistoryAutolayout.setVisibility(View.GONE);
            recruitSearchLoadDataView.showNoDataWithMessage("抱歉,没有搜到该数据...");
        } else {
            recruitSearchHistoryLayout.setVisibility(View.GONE);
            recruitSearchLoadDataView.setVisibility(View.GONE);
            recruitSearchHistoryList.setVisibility(View.VISIBLE);
            recruitSearchHistoryAutolayout.setVisibility(View.VISIBLE);

            // Page 0 means a fresh search, so earlier results are dropped; later pages are
            // appended.
            if (mPage == 0) {
                mRecuritList.clear();
            }

            List<RecruitJobBean> list = bean.getJob();
            if (list != null && list.size() > 0) {
                mRecuritList.addAll(list);
            }

            // 分页开关
            if (list != null && list.size() >= 10) {
                // A page of 10 or more rows counts as full: 10 rows move mPage from 0 to 1 and
                // re-enable load more, while a later reply of 4 rows calls setLoadNoMore and
                // leaves mPage at 1.
                mPage++;
                recruitSearchHistoryAutolayout.resetLoadStatus();
            } else {
                recruitSearchHistoryAutolayout.setLoadNoMore();
            }

            // Covers a non-null reply with no rows on the first page, where the list was just
            // cleared.
            if (mRecuritList.size() == 0) {
                recruitSearchLoadDataView.showNoDataWithMessage("抱歉,没有搜到该数据...");
            }
            // 刷新适配器
            recruitSearchHistoryAutolayout.refreshData();
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Responses with other tags get only the base class handling.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 593923:       // 获取企业招聘信息
                // The dialog and the loading view are both dismissed before the status is checked,
                // so they close on success and on failure alike.
                cancelProgressDialog();
                recruitSearchLoadDataView.hide();
                // Here "500" is the status that carries result data. "-1" shows a generic tip, and
                // any other code shows a message built from responseData.
                if (status.equals("500")) {
                    setData((RecruitForJobAllBean) responseData);
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    /**
     * 获取企业招聘信息-基本信息
     */
    public void getRecruitWorkAllList() {
        // Without a stored login the request goes out with an empty user id.
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        String userId = "";
        if (loginBean != null) {
            userId = loginBean.id;
        }
        // The four empty strings and the 0 are passed unchanged; mSearchWord and mPage are the
        // only arguments that vary between calls.
        RecruiRequestHelper.getRecruitWorkAllList(this, "", "", "", "", mSearchWord, mPage, 0, userId);
    }
}
