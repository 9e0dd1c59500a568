/*
 * Lets the user pick a forum topic and returns it to the caller as an activity result. With the
 * search box empty, a header shows up to three of the user's own topics (myTopic) and up to three
 * followed topics (focusTopic) above a hot-topic list, all loaded by serachTalkList. Typing
 * switches to paged keyword search through getSerachTalkData, and isInput decides which mode
 * refresh, load-more and incoming responses belong to. Both kinds of reply arrive in
 * dispatchNetResponse, which fills the shared lists and redraws them. A tap on a row in any of the
 * three lists finishes the activity with that ForumTopicBaseBean under RESULT_DATA.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumSearchTopicResultAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicSerachList;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.widget.recyleview.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ForumAddNewTopicActivity extends BaseActivity {

    /**
     * Intent extra key under which the chosen topic bean is put in the result intent.
     */
    public static final String RESULT_DATA = "data";
    @BindView(R.id.et_forum_add_new_topic)
    EditText searchEt;

    @BindView(R.id.cancel_tv_forum_add_new_topic)
    TextView cancelTv;

    @BindView(R.id.layout_content_forum_add_new_topic)
    FrameLayout conentLayout;

    @BindView(R.id.ar_forum_add_new_topic)
    AutoRefreshLayout mAutoRefreshLayout;

    @BindView(R.id.load_view_forum_add_new_topic)
    LoadDataView mLoadDataView;
    /**
     * Next search page to request; reset to 0 before a first-page request and advanced only after
     * a full page of 10 or more search results.
     */
    private int mPage;
    /**
     * Search text copied from the edit box on every non-empty change and sent with each search
     * page request.
     */
    private String serach;
    private Unbinder unbinder;
    private View mHeaderView;

    /**
     * True while the search box holds text; it selects search over the default list for refresh,
     * load-more and response handling, and makes cancel clear the box instead of closing.
     */
    private boolean isInput = false;

    /**
     * Rows of the main list: hot topics in default mode, search results in search mode, so both
     * modes share this list and mResultAdapter.
     */
    private List<ForumTopicBaseBean> mTopicBaseBeenList = new ArrayList<>();
    private List<ForumTopicBaseBean> mNewsTopicList = new ArrayList<>();//我有的话题
    private List<ForumTopicBaseBean> mFocusTopicList = new ArrayList<>();//我的关注话题

    private LinearLayout mNewsLl;
    private LinearLayout mFocusLl;
    private RecyclerView mNewsRecyclerView;
    private RecyclerView mFocusRecyclerView;
    private ForumSearchTopicResultAdapter mFocusTopicAdapter;
    private ForumSearchTopicResultAdapter mNewsTopicAdapter;
    private ForumSearchTopicResultAdapter mResultAdapter;
    private RelativeLayout mHotRl;
    /**
     * Logged-in user read from preferences in setRootView; while it is null serachTalkList sends
     * no request.
     */
    private LoginBean mLoginBean;
    /**
     * Shared by all three adapters, so a tap in either header list or in the main list ends the
     * same way: the bean goes into the result intent with RESULT_OK and the activity closes.
     */
    ForumSearchTopicResultAdapter.ItemClickListener itemClickListener = new ForumSearchTopicResultAdapter.ItemClickListener() {
        @Override
        public void onItemClick(ForumTopicBaseBean bean) {
            Intent intent = new Intent();
            intent.putExtra(RESULT_DATA, bean);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Starts this screen so the chosen topic reaches the caller's onActivityResult with the given
     * request code.
     */
    public static void launcherForResult(Activity activity, int code) {
        Intent intent = new Intent(activity, ForumAddNewTopicActivity.class);
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void initData() {
        super.initData();
        serachTalkList();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        searchEt.addTextChangedListener(new SearchEditChangeListener());
        mResultAdapter = new ForumSearchTopicResultAdapter(this, mTopicBaseBeenList);
        // BOTH enables pull-down and load-more, but onLoadMore only fetches in search mode.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(3);
        mAutoRefreshLayout.setAdapter(mResultAdapter);
        // The header has to be built before initListen, which sets the click listener on the
        // header adapters created there.
        initHeaderView();
        initListen();
        // The loading view stays until dispatchNetResponse hides it; its retry tap reloads the
        // default list.
        mLoadDataView.showLoading();
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                serachTalkList();
            }
        });
    }

    /**
     * Inflates the header with the own-topic list, the followed-topic list and the hot-topic title
     * row, each list backed by its own adapter over mNewsTopicList or mFocusTopicList. mHeaderView
     * is kept so the search watcher can remove it and put it back.
     */
    public void initHeaderView() {
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.item_forum_add_new_topic, null);
        mAutoRefreshLayout.setHeaderView(mHeaderView);
        mFocusRecyclerView = (RecyclerView) mHeaderView.findViewById(R.id.rv_head_view_focus_forum_add_new_topic);
        mNewsRecyclerView = (RecyclerView) mHeaderView.findViewById(R.id.rv_head_view_news_forum_add_new_topic);
        mNewsLl = (LinearLayout) mHeaderView.findViewById(R.id.ll_head_view_news_forum_add_new_topic);
        mFocusLl = (LinearLayout) mHeaderView.findViewById(R.id.ll_head_view_focus_forum_add_new_topic);
        mHotRl = (RelativeLayout) mHeaderView.findViewById(R.id.rl_head_view_forum_add_new_topic);
        mNewsTopicAdapter = new ForumSearchTopicResultAdapter(mContext, mNewsTopicList);
        mFocusTopicAdapter = new ForumSearchTopicResultAdapter(mContext, mFocusTopicList);
        initRecyclerView(mFocusRecyclerView);
        initRecyclerView(mNewsRecyclerView);
        mFocusRecyclerView.setAdapter(mFocusTopicAdapter);
        mNewsRecyclerView.setAdapter(mNewsTopicAdapter);
    }

    public void initRecyclerView(RecyclerView rv) {
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setHasFixedSize(true);
        DividerDecoration decor = new DividerDecoration(mContext);
        decor.setColor(mContext.getResources().getColor(R.color.line_warm_e));
        rv.addItemDecoration(decor);
    }

    public void initListen() {
        mResultAdapter.setItemClickListener(itemClickListener);
        mNewsTopicAdapter.setItemClickListener(itemClickListener);
        mFocusTopicAdapter.setItemClickListener(itemClickListener);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // Pull-down restarts the current search at page 0, or reloads the default list
                // when the box is empty.
                if (isInput) {
                    pullDown();
                } else {
                    serachTalkList();
                }
            }

            @Override
            public void onLoadMore() {
                // The default list has no further pages, so load-more does nothing outside search
                // mode.
                if (isInput) {
                    getSerachTalkData();
                }
            }
        });
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every reply, whatever its tag, first hides the loading view and ends the refresh in
        // progress.
        mLoadDataView.hide();
        mAutoRefreshLayout.finishRefresh();
        switch (responseTag) {
            // "500" is handled as success and "-1" shows a toast. Any other code shows the text in
            // responseData only when on the first page.
            case 16706://话题列表
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof ForumTopicSerachList) {
                        displayTopicListData((ForumTopicSerachList) responseData);
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                        mLoadDataView.showNoDataDefault();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    mAutoRefreshLayout.setLoadFailed();
                    mLoadDataView.showEmptyDefault();
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    if (responseData != null) {
                        if (mPage == 0) {
                            mLoadDataView.showNoDataWithMessage(responseData.toString());
                        }
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                }
                break;
            case 16707://搜索列表
                mAutoRefreshLayout.finishRefresh();
                // A search reply that arrives after the box was cleared is dropped, so it cannot
                // replace the default list.
                if (!isInput) {
                    break;
                }
                if ("500".equals(status)) {
                    if (responseData != null && responseData instanceof List) {
                        // A missing or non-list payload counts as zero results, which shows the
                        // create-topic placeholder row.
                        setIndexData((List<ForumTopicBaseBean>) responseData);
                    } else {
                        setIndexData(new ArrayList<ForumTopicBaseBean>());
                    }
                } else if ("-1".equals(status)) {
                    mAutoRefreshLayout.setLoadFailed();
                    mLoadDataView.showEmptyDefault();
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    mAutoRefreshLayout.setLoadFailed();
                    if (responseData != null) {
                        if (mPage == 0) {
                            mLoadDataView.showNoDataWithMessage(responseData.toString());
                        }
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * On page 0 all three lists are cleared first. Own and followed topics are capped at three
     * rows each, e.g. five followed topics show only the first three, while every hot topic is
     * appended. A section is hidden when its list is empty, and when all three lists are empty the
     * no-data view is shown. Load-more is switched off at the end because this list is not paged.
     */
    private void displayTopicListData(ForumTopicSerachList forumTopicSerachList) {
        if (mPage == 0) {
            mTopicBaseBeenList.clear();
            mNewsTopicList.clear();
            mFocusTopicList.clear();
        }
        if (forumTopicSerachList == null || forumTopicSerachList.myTopic.isEmpty()) {
            mNewsLl.setVisibility(View.GONE);
        } else {
            mNewsLl.setVisibility(View.VISIBLE);
            if (forumTopicSerachList.myTopic.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    mNewsTopicList.add(forumTopicSerachList.myTopic.get(i));
                }
            } else if (forumTopicSerachList.myTopic.size() == 0) {
                mNewsLl.setVisibility(View.GONE);
            } else {
                mNewsTopicList.addAll(forumTopicSerachList.myTopic);
            }
        }
        if (forumTopicSerachList == null || forumTopicSerachList.focusTopic.isEmpty()) {
            mFocusLl.setVisibility(View.GONE);
        } else {
            mFocusLl.setVisibility(View.VISIBLE);
            if (forumTopicSerachList.focusTopic.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    mFocusTopicList.add(forumTopicSerachList.focusTopic.get(i));
                }
            } else if (forumTopicSerachList.focusTopic.size() == 0) {
                mFocusLl.setVisibility(View.GONE);
            } else {
                mFocusTopicList.addAll(forumTopicSerachList.focusTopic);
            }
        }
        if (forumTopicSerachList == null || forumTopicSerachList.hotTopic.isEmpty()) {
            mHotRl.setVisibility(View.GONE);
        } else {
            mHotRl.setVisibility(View.VISIBLE);
            mTopicBaseBeenList.addAll(forumTopicSerachList.hotTopic);
        }

        if (forumTopicSerachList != null && forumTopicSerachList.hotTopic.isEmpty() && forumTopicSerachList.focusTopic.isEmpty() && forumTopicSerachList.myTopic.isEmpty()) {
            mLoadDataView.showNoDataDefault();
        }
        // refreshData redraws only the main list; the two header adapters need their own notify
        // calls.
        mAutoRefreshLayout.refreshData();
        mNewsTopicAdapter.notifyDataSetChanged();
        mFocusTopicAdapter.notifyDataSetChanged();
        mAutoRefreshLayout.setLoadNoMore();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_add_new_content_topic);
        unbinder = ButterKnife.bind(this);
        // serachTalkList sends nothing while this value is null.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");

    }


    /**
     * 搜索框输入监听
     */
    private class SearchEditChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // An empty box returns to default mode: the header is restored and the default list
            // reloaded. Any text enters search mode: the header is removed and page 0 of the
            // search is requested again on every change.
            if (s.length() == 0) {
                isInput = false;
                mAutoRefreshLayout.setHeaderView(mHeaderView);
                serachTalkList();
                mLoadDataView.showLoading();
            } else {
                isInput = true;
                mAutoRefreshLayout.setHeaderView(null);
                serach = s.toString();
                pullDown();
                mLoadDataView.showLoadingMessage("搜索中");
            }
        }
    }

    @Override
    @OnClick({R.id.cancel_tv_forum_add_new_topic})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_tv_forum_add_new_topic:
                returnBtn();
                break;
        }
    }

    /**
     * 返回按钮
     */
    private void returnBtn() {
        if (isInput) {
            // Clearing the text fires afterTextChanged with an empty box, which restores the
            // header and reloads the default list.
            searchEt.getText().clear();
            isInput = false;
        } else {
            finish();
        }
    }

    /**
     * mPage is reset to 0 so the reply replaces the lists instead of appending to them.
     */
    public void serachTalkList() {
        if (mLoginBean != null) {
            mPage = 0;
            ForumRequestHelper.getSerachTalkList(this, mLoginBean.id);
        }
    }

    private void pullDown() {
        mPage = 0;
        getSerachTalkData();
    }

    /**
     * Load-more calls this directly, so it fetches whatever page mPage already points to.
     */
    private void getSerachTalkData() {
        ForumRequestHelper.getSerachTalk(this, serach, mPage);

    }

    /**
     * 设置数据
     *
     * @param talkSearchValues
     */
    private void setIndexData(List<ForumTopicBaseBean> talkSearchValues) {
        // Page 0 replaces the results and later pages append. An empty page adds a placeholder row
        // whose title is the search text and whose picture field holds the create-topic prompt, so
        // a tap on it returns a bean carrying only that title. A page of 10 or more results
        // advances mPage and re-enables load-more, e.g. 10 results move mPage from 0 to 1; 7
        // results end paging.
        if (talkSearchValues != null) {
            if (mPage == 0) {
                mTopicBaseBeenList.clear();
            }
            if (talkSearchValues != null && talkSearchValues.size() > 0) {
                mTopicBaseBeenList.addAll(talkSearchValues);
            }
            if (talkSearchValues.size() == 0) {
                ForumTopicBaseBean baseBean = new ForumTopicBaseBean();
                baseBean.title = serach;
                baseBean.picture = "点击创建话题";
                mTopicBaseBeenList.add(baseBean);
                mAutoRefreshLayout.setLoadNoMore();
            }
            //刷新数据
            mAutoRefreshLayout.refreshData();

            if (talkSearchValues != null && talkSearchValues.size() >= 10) {
                mPage++;
                //重置刷新状态
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
            mLoadDataView.hide();
        } else {
            mLoadDataView.showEmptyDefault();
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings, which sets the bound view fields to null.
        unbinder.unbind();
    }
}
