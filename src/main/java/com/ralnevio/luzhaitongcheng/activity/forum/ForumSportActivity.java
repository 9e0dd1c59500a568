/*
 * Shows a paged, pull-to-refresh list of activity forum posts that can be filtered by category,
 * tag and time, each chosen from its own full-screen popup list. The category and tag lists come
 * from the application's cached home result when it exists; otherwise typeFetch and tagFetch are
 * set to 1 for the first list request, and the returned lists are stored back and merged in. Every
 * filter change or refresh resets mPage to 0 and calls loadData, and dispatchNetResponse sends
 * each reply by response tag to setBBsPostInfo, the like toggle or the liked-ids sync. EventBus
 * handlers keep the like, reply, click and delete state of forumBBsList in step with other
 * screens, and a login change triggers a liked-ids request on the next resume.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostTypeScreenAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumSportTagApdater;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumSportTypeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.CommonPopItem;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.find.ForumCousBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumDetailEntity;
import com.ralnevio.luzhaitongcheng.data.forum.ForumLoginZanListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.enums.ForumSportTimeType;
import com.ralnevio.luzhaitongcheng.eventbus.ForumPostDeleteEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumReplyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumSayEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumZanEvent;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.utils.AnimationsUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * forumBBsList is the single list that the adapter, the response handlers and the event handlers
 * all read and change. Each change is followed by mAutoRefreshLayout.refreshData() so the list
 * redraws.
 */
public class ForumSportActivity extends BaseTitleBarActivity {
    @BindView(R.id.mAutoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    @BindView(R.id.mLoadDataView)
    LoadDataView mLoadDataView;
    @BindView(R.id.mean_up)
    ImageView meanUp;
    @BindView(R.id.sport_type_tv)
    TextView sprotTypeTv;
    @BindView(R.id.sport_lable_tv)
    TextView sportLableTv;
    @BindView(R.id.sport_time_tv)
    TextView sportTimeTv;
    @BindView(R.id.type_lib)
    View typeViewLine;
    private Unbinder mUnbinder;
    /**
     * Intent extra that holds the starting tag id. launcher writes it and initData reads it with a
     * default of 0, which is also the id given to the inserted 全部 tag item, so a missing extra
     * selects all tags.
     */
    public static final String KEY_TAGID = "KEY_TAGID";

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_sport);
        // Views are bound before the activity registers with EventBus, so an event handler never
        // runs against unbound views. onDestroy undoes both steps.
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    private ForumPostListAdapter forumPostListAdapter;

    @Override
    public void initData() {
        super.initData();
        // setAccTagItem looks up this id to preselect a tag and set its label, so the id has to be
        // read before the title bar is built.
        actTag = getIntent().getIntExtra(KEY_TAGID, 0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // initTitleBar creates categoryList before initPost passes it to the adapter, so these two
        // calls must stay in this order. getBBsListThread then requests page 0 with the loading
        // overlay showing.
        initTitleBar();

        initPost();

        getBBsListThread();

        // Tapping the failure view reloads page 0 through the pull-down path, which does not show
        // the loading overlay again.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                pullDownThread();
            }
        });

    }

    @OnClick({R.id.sport_type_tv, R.id.sport_lable_tv, R.id.sport_time_tv, R.id.mean_up})
    @Override
    public void widgetClick(View v) {
        // Each filter label opens its popup under typeViewLine with zero offset. A popup stays
        // null until the deferred build posted in initTitleBar has run, and the null checks ignore
        // taps made before that.
        switch (v.getId()) {
            case R.id.mMoveToTop:
                movieToTop();
                break;
            case R.id.sprot_type_tv:
                if (conditionPop != null) {
                    PopwindowUtils.showPopupWindow(conditionPop, typeViewLine, 0, 0);
                }
                break;
            case R.id.sport_lable_tv:
                if (flagPopwindow != null) {
                    PopwindowUtils.showPopupWindow(flagPopwindow, typeViewLine, 0, 0);
                }
                break;
            case R.id.sport_time_tv:
                if (timePopwindow != null) {
                    PopwindowUtils.showPopupWindow(timePopwindow, typeViewLine, 0, 0);
                }
                break;
        }
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        setTitle("活动");
        setRightIcon(SkinUtils.getInstance().getTi9Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Only the first post's forbid_flag is checked. A value of 1 refuses publishing
                // with a toast. An empty or unloaded list leaves publishing allowed and opens the
                // publish screen with clear-top.
                int allForbidTag = 1;//表示可用，0禁用
                if (forumBBsList != null && forumBBsList.size() > 0) {
                    if (forumBBsList != null && forumBBsList.size() > 0 && forumBBsList.get(0).forbid_flag == 1) {
                        allForbidTag = 0;
                    } else {
                        allForbidTag = 1;
                    }
                }
                if (allForbidTag == 0) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
                } else {
                    IntentUtils.startActivityClearTop(ForumSportActivity.this,
                            ForumPublishHDActivity.class);
                }
            }
        });
        // categoryList and tagItemList are created here, before initPost and before the popups are
        // built, because the post adapter and the popup adapters are given these same list
        // objects.
        categoryList = new ArrayList<>();
        hasForumCategory();

        tagItemList = new ArrayList<>();
        hasAccTagCategory();
        // The starting time label comes from code 0, which matches endType's default of 0. The 全部
        // label is shown as 时间(全部) so the chip still says what it filters.
        String sportTime = ForumSportTimeType.fromCode(0).getLabel();
        if(sportTime.equals("全部")){
            sportTimeTv.setText("时间(" + "全部" + ")");
        }else{
            sportTimeTv.setText(sportTime);
        }

        // Posting to the decor view defers building the popups until this setup pass has finished.
        // By then the category and tag lists above are filled and setAccTagItem has computed
        // actTagPosition for preselection.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                sportTypeWindow();
                timeTypeWindow();
                flagTypeWindow(actTagPosition);
            }
        });

    }

    private void hasAccTagCategory() {
        // Without a cached home result the tag list cannot be built yet. In that case tagFetch is
        // set to 1 and sent with the list request, and setBBsPostInfo later stores any tags that
        // come back.
        if (mAppcation.getHomeResult() != null) {
            setAccTagItem();
        } else {
            tagFetch = 1;
        }
    }

    /**
     * Starts this screen with tagId stored under KEY_TAGID. Passing 0 opens it with all tags
     * selected.
     */
    public static void launcher(Context context, int tagId) {
        Intent intent = new Intent(context, ForumSportActivity.class);
        intent.putExtra(KEY_TAGID, tagId);
        context.startActivity(intent);
    }

    /**
     * Created once in initPost. After that it is changed only through clear, addAll and remove, so
     * the adapter keeps holding the same object.
     */
    private List<ForumBBsListBean> forumBBsList;
    private PopupWindow conditionPop;
    private PopupWindow timePopwindow, flagPopwindow;
    /**
     * Tag id sent as a filter. It starts from the intent extra and is replaced by the id of
     * whichever tag is picked in the tag popup.
     */
    private int actTag = 0;//活动标签
    /**
     * Index of actTag within tagItemList, computed by setAccTagItem and used to preselect the row
     * in the tag popup.
     */
    private int actTagPosition = 0;
    private int endType = 0;//活动时间
    /**
     * Category id sent as a filter. 0 is the id of the 全部 entry that setTypeItem inserts.
     */
    private int typeId = 0;//分类ID
    /**
     * The post whose like toggle was sent most recently. The 16659 response applies its count,
     * flag and like-list change to whichever post is stored here.
     */
    private ForumBBsListBean zanItem;
    private List<AppForumCategoryEntity> categoryList;
    private List<CommonPopItem> tagItemList;

    private void initPost() {
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        mAutoRefreshLayout.setItemSpacing(5);
        forumBBsList = new ArrayList<ForumBBsListBean>();
        // Each image cell gets a third of the screen width after 30dp of spacing is taken off. For
        // example, a 1080px screen at 3x density gives (1080 - 90) / 3 = 330px.
        int width = (BaseApplication.screenWidth - DensityUtils.dip2px(ForumSportActivity.this, 30)) / 3;
        forumPostListAdapter = new ForumPostListAdapter(mContext,
                forumBBsList, width, false);
        forumPostListAdapter.setCategories(categoryList);
        mAutoRefreshLayout.setAdapter(forumPostListAdapter);
        // Load-more sends the current mPage, which setBBsPostInfo has already moved forward after
        // a full page. Refresh resets mPage to 0 first.
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                loadData();
            }

            @Override
            public void onRefresh() {
                pullDownThread();
            }
        });

        //头像点击
        forumPostListAdapter.setForumHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int postion) {
                // The adapter position indexes forumBBsList directly, because the adapter was
                // given that same list.
                ForumMyHomePageActivity.launchActivity(mContext, forumBBsList.get(postion).userid);
            }
        });
        forumPostListAdapter.setPostItemClickListener(new ForumPostListAdapter.PostItemClickListener() {
            @Override
            public void onPostItemClick(int position) {
                ForumDetailActivity.launcher(ForumSportActivity.this, forumBBsList.get(position).id + "",
                        forumBBsList.get(position).type_id);
            }
        });
        forumPostListAdapter.setShowTypeName(true);
        forumPostListAdapter.setPostZanClickListener(new ForumPostListAdapter.PostZanClickListener() {
            @Override
            public void onZanClick(final ForumBBsListBean item) {
                // Liking requires a login. After login the bean and item are saved for the
                // response handler, a progress dialog is shown (the 16659 branch closes it), and
                // the flag is inverted: good_flag 1 sends 0 and any other value sends 1.
                LoginActivity.navigateNeedLogin(ForumSportActivity.this.mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginInfo) {
                        mLoginBean = loginInfo;
                        zanItem = item;
                        showProgressDialog();
                        focusForum(mLoginBean.id, item.id, item.good_flag == 1 ? 0 : 1);
                    }
                });
            }

            @Override
            public void onCancelZanClick(ForumBBsListBean item) {
                // Opens the page listing who liked the post, passing the post id as a string.
                ForumPostGoodListActivity.launchActivity(mContext, String.valueOf(item.id));
            }
        });

        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is added to a running offset. For example, scrolling down 300 and then up 100
                // leaves 200. The back-to-top button is shown only while this offset is above
                // mMaxHeight.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    meanUp.setVisibility(View.VISIBLE);
                } else {
                    meanUp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }
        });
    }

    /**
     * Dismisses its popup. It is attached to the area outside each popup's list panel, so tapping
     * there closes the popup.
     */
    private class PopOnClickListener implements View.OnClickListener {
        private PopupWindow popupWindow;

        public PopOnClickListener(PopupWindow pw) {
            popupWindow = pw;
        }

        @Override
        public void onClick(View v) {
            popupWindow.dismiss();
        }
    }

    /**
     * Handles a pick in the category popup: it marks the row, stores the category id, updates the
     * label and reloads page 0 with the loading overlay.
     */
    private class CondititonItemClickListener implements AdapterView.OnItemClickListener {
        private ForumSportTypeAdapter typeAdapter;
        private PopupWindow popupWindow;

        public CondititonItemClickListener(ForumSportTypeAdapter typeAdapter, PopupWindow popupWindow) {
            this.typeAdapter = typeAdapter;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            typeAdapter.setSelectedPosition(position);
            // The position indexes categoryList directly. Index 0 is the 全部 entry when setTypeItem
            // inserted one, so picking that row sends typeId 0.
            typeId = categoryList.get(position).id;
            if(categoryList.get(position).title.equals("全部")){
                sprotTypeTv.setText("分类(" + "全部" + ")");
            }else{
                sprotTypeTv.setText(categoryList.get(position).title);
            }
            getBBsListThread();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    private void sportTypeWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popw_choose_layout, null);
        // The popup fills the screen with a transparent background. Being focusable and
        // outside-touchable lets the back key and outside taps dismiss it, while the visible list
        // sits inside layoutOther.
        conditionPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        conditionPop.setFocusable(true);
        conditionPop.setOutsideTouchable(true);
        conditionPop.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        conditionPop.setBackgroundDrawable(dw);
        conditionPop.setAnimationStyle(R.style.take_photo_anim);
        LinearLayout layoutOther = (LinearLayout) view.findViewById(R.id.layout_other);
        LinearLayout layoutOut = (LinearLayout) view.findViewById(R.id.layout_out);
        ListView typeListView = (ListView) view.findViewById(R.id.type_list_view);
        ForumSportTypeAdapter sportTypeAdapter = new ForumSportTypeAdapter(categoryList);
        typeListView.setAdapter(sportTypeAdapter);

        // Starts a 500 ms slide-down animation on the list panel when the popup is built.
        layoutOther.startAnimation(AnimationsUtils.createSlideDownAnimation(500));

        typeListView.setOnItemClickListener(new CondititonItemClickListener(sportTypeAdapter, conditionPop));
        layoutOut.setOnClickListener(new PopOnClickListener(conditionPop));
        // The list panel is set to half the screen height. For example, a 1920px screen gives a
        // 960px panel.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.getScreenHeight(ForumSportActivity.this) * 5 / 10);
        layoutOther.setLayoutParams(layoutParams);
    }

    private void timeTypeWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popw_choose_layout, null);
        timePopwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        timePopwindow.setFocusable(true);
        timePopwindow.setOutsideTouchable(true);
        timePopwindow.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        timePopwindow.setBackgroundDrawable(dw);
        timePopwindow.setAnimationStyle(R.style.take_photo_anim);
        LinearLayout layoutOther = (LinearLayout) view.findViewById(R.id.layout_other);
        LinearLayout layoutOut = (LinearLayout) view.findViewById(R.id.layout_out);
        ListView typeListView = (ListView) view.findViewById(R.id.type_list_view);
        // Fills the list from the time-type labels with row 0 selected, matching endType's
        // starting value of 0.
        ForumPostTypeScreenAdapter sportTypeAdapter = new ForumPostTypeScreenAdapter(ForumSportTimeType.getLabels(), 0);
        typeListView.setAdapter(sportTypeAdapter);

        layoutOther.startAnimation(AnimationsUtils.createSlideDownAnimation(500));

        typeListView.setOnItemClickListener(new TimeItemClickListener(sportTypeAdapter, timePopwindow));
        layoutOut.setOnClickListener(new PopOnClickListener(timePopwindow));
    }

    private class TimeItemClickListener implements AdapterView.OnItemClickListener {
        private ForumPostTypeScreenAdapter screenAdapter;
        private PopupWindow popupWindow;

        public TimeItemClickListener(ForumPostTypeScreenAdapter screenAdapter, PopupWindow popupWindow) {
            this.screenAdapter = screenAdapter;
            this.popupWindow = popupWindow;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            screenAdapter.setSelectedIndex(position);
            // The list position is used directly as the enum code, so row n maps to fromCode(n).
            // The label shown and the endType sent both come from that same enum value.
            endType = ForumSportTimeType.fromCode(position).getCode();
            String sportTime = ForumSportTimeType.fromCode(position).getLabel();
            if(sportTime.equals("全部")){
                sportTimeTv.setText("时间(" + "全部" + ")");
            }else{
                sportTimeTv.setText(sportTime);
            }
            getBBsListThread();
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Used for filter changes and the first load. It shows the loading overlay, then requests page
     * 0.
     */
    private void getBBsListThread() {
        mLoadDataView.showLoading();
        mPage = 0;
        loadData();
    }

    /**
     * Used by pull-to-refresh and the failure tap. It requests page 0 without the loading overlay,
     * because the refresh layout shows its own indicator.
     */
    private void pullDownThread() {
        mPage = 0;
        loadData();
    }

    /**
     * The next page to request. 0 means the first page, and at 0 setBBsPostInfo clears the list
     * and the empty views are used.
     */
    private int mPage = 0;
    private int scrollHeight = 0;
    /**
     * Threshold for the back-to-top button. It is compared against scrollHeight, which holds the
     * summed scroll offset.
     */
    private int mMaxHeight = 0;

    private void loadData() {
        // Sends typeId, actTag and endType as strings along with the current mPage. typeFetch and
        // tagFetch are 1 when the matching cached list was missing. The reply comes back through
        // dispatchNetResponse with response tag 16673.
        ForumRequestHelper.getBbsData(this, "" + typeId,
                mPage, "" + actTag,
                "" + endType, 1, "",
                3, "", typeFetch, tagFetch);
    }

    /**
     * 关注论坛
     *
     * @param userId
     * @param id
     * @param flag   //1 点赞  0 取消点赞
     */
    private void focusForum(String userId, int id, int flag) {
        // flag is 1 to like and 0 to unlike. The result is handled in the 16659 branch of
        // dispatchNetResponse, using zanItem.
        ForumRequestHelper.bbsForumGood(this, id, userId,
                flag);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 16673: //拉取论坛帖子列表
                // The refresh indicator and the loading overlay are cleared before any branch
                // runs, so no outcome below leaves either one showing.
                mAutoRefreshLayout.finishRefresh();
                mLoadDataView.hide();
                // "500" is the status this code handles as success. Any payload that is not a
                // ForumCousBean is treated as a failed load and stops further paging.
                if (status.equals("500")) {
                    if (responseData != null && responseData instanceof ForumCousBean) {
                        ForumCousBean fcBean = (ForumCousBean) responseData;
                        setBBsPostInfo(fcBean);
                    } else {
                        this.loadFailure();
                        mAutoRefreshLayout.setLoadNoMore();
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                    this.loadFailure();
                    mAutoRefreshLayout.setLoadFailed();
                } else {
                    // Any other status shows the empty view on the first page, and marks load-more
                    // as failed on later pages.
                    if (mPage == 0) {
                        mLoadDataView.showNoDataDefault();
                    } else {
                        mAutoRefreshLayout.setLoadFailed();
                    }
                }
                break;
            case 16659://关注论坛发帖子
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // good_flag 0 means the request just sent was a like. The count goes up by one
                    // and the current user is added at the front of the like list, which is
                    // created first if it is null.
                    if (zanItem.good_flag == 0) { //点赞
                        zanItem.good_count = zanItem.good_count + 1;
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower13());
                        zanItem.good_flag = 1;
                        if (zanItem.goodlist == null) {
                            zanItem.goodlist = new ArrayList<>();
                        }
                        ForumRecentFansBean fansBean = new ForumRecentFansBean();
                        fansBean.id = mLoginBean.id;
                        fansBean.nickName = mLoginBean.nickname;
                        zanItem.goodlist.add(0, fansBean);
                    } else { //取消点赞
                        // This branch is the unlike: the count goes down by one and the current
                        // user's entry is removed from the like list.
                        zanItem.good_count = zanItem.good_count - 1;
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower11());
                        zanItem.good_flag = 0;
                        if (zanItem.goodlist != null) {
                            for (ForumRecentFansBean fans : zanItem.goodlist) {
                                if (fans.id.equals(mLoginBean.id)) {
                                    zanItem.goodlist.remove(fans);
                                    // Breaking right after remove stops the for-each loop before
                                    // the next iteration, which would otherwise throw
                                    // ConcurrentModificationException on the changed list.
                                    break;
                                }
                            }

                        }
                    }
                    mAutoRefreshLayout.refreshData();
                } else if ("504".equalsIgnoreCase(status)) { //已关注
                    // This status only forces the post to show as liked. The count and the like
                    // list are left unchanged.
                    zanItem.good_flag = 1;
                    mAutoRefreshLayout.refreshData();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            case 16739:  //论坛点赞关注人列表
                // The flag is cleared on any reply, so the liked-ids request runs once per login
                // change and not on every resume.
                forumFlag = false;
                if ("500".equals(status)) {
                    ForumLoginZanListBean zanListBean = (ForumLoginZanListBean) responseData;
                    // Every post whose id appears in the returned ids gets good_flag set to 1.
                    // Posts that are not in the reply keep their current flag.
                    if (zanListBean != null && zanListBean.ids != null && zanListBean.ids.size() > 0) {
                        for (int i = 0; i < forumBBsList.size(); i++) {
                            for (int j = 0; j < zanListBean.ids.size(); j++) {
                                if (forumBBsList.get(i).id == zanListBean.ids.get(j).id) {
                                    forumBBsList.get(i).good_flag = 1;
                                }
                            }
                        }
                        mAutoRefreshLayout.refreshData();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 1 means the cached category list was missing or empty and should be requested with the post
     * list. setTypeItem sets it back to 0 once a list is cached.
     */
    private int typeFetch;
    private int tagFetch;
    /**
     * The logged-in user, set on login from the like flow or read from preferences on a login
     * event. Its id is sent with like and liked-ids requests.
     */
    private LoginBean mLoginBean;

    private void setBBsPostInfo(ForumCousBean fcBean) {
        // Category and tag lists in the reply are saved only on the first page. Posts replace the
        // list on page 0 and are appended on later pages.
        if (fcBean != null) {
            if (mPage == 0) {
                if (fcBean.getType() != null && fcBean.getType().size() > 0) {
                    saveCategoryType(fcBean.getType());
                }
                if (fcBean.getTag() != null && fcBean.getTag().size() > 0) {
                    saveAccTag(fcBean.getTag());
                }
            }
            List<ForumBBsListBean> fdBeans = fcBean.getBbslist();
            if (mPage == 0) {
                forumBBsList.clear();
            }
            // A full page of 10 or more moves mPage forward and keeps load-more enabled. For
            // example, 10 posts on page 0 make the next load-more request page 1, while 7 posts
            // stop paging.
            if (fdBeans != null && fdBeans.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }

            if (fdBeans != null && fdBeans.size() > 0) {
                forumBBsList.addAll(fdBeans);

            } else if (mPage == 0) {
                mLoadDataView.showNoDataDefault();
            }
            mAutoRefreshLayout.refreshData();
        } else if (mPage == 0) {
            mLoadDataView.showNoDataDefault();
        } else {
            mAutoRefreshLayout.setLoadNoMore();
        }
    }

    @Override
    public void loadFailure() {
        // The empty view is shown only for a first-page failure. On later pages the posts already
        // loaded stay visible.
        if (mPage == 0) {
            mLoadDataView.showEmptyDefault();
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    private void movieToTop() {
        // Resets the summed offset along with the scroll, so the button stays hidden until the
        // user scrolls past the threshold again.
        mAutoRefreshLayout.scrollToPosition(0);
        scrollHeight = 0;
        meanUp.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding the views and unregistering from EventBus here undoes the two steps in
        // setRootView.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void saveCategoryType(List<AppForumCategoryEntity> category) {
        // Without a cached home result the returned categories are not stored and the category
        // list is not rebuilt.
        if (mAppcation.getHomeResult() != null) {
            mAppcation.getHomeResult().setmForumCategory(category);
            setTypeItem();
        }
    }

    private void saveAccTag(List<CommonPopItem> tagItems) {
        if (mAppcation.getHomeResult() != null) {
            mAppcation.getHomeResult().setAccTag(tagItems);
            setAccTagItem();
        }
    }

    //论坛分类筛选
    private void setTypeItem() {
        // Appends the cached categories to categoryList and sets typeFetch to 0. If none are
        // cached, typeFetch stays 1 so the next request asks for them again.
        if (mAppcation.getHomeResult() != null && mAppcation.getHomeResult().getmForumCategory() != null
                && mAppcation.getHomeResult().getmForumCategory().size() > 0) {
            categoryList.addAll(mAppcation.getHomeResult().getmForumCategory());
            typeFetch = 0;
        } else {
            typeFetch = 1;
        }

        if (categoryList != null) {
            // Any entry with id 0 counts as the all item. A 全部 entry with id 0 is inserted at
            // index 0 only when no such entry exists.
            boolean isAllTag = true;
            for (AppForumCategoryEntity cateEntity : categoryList) {
                if (cateEntity.id == 0) {
                    isAllTag = false;
                }
            }
            if (isAllTag) {
                AppForumCategoryEntity cateEntity = new AppForumCategoryEntity();
                cateEntity.id = 0;
                cateEntity.title = "全部";
                categoryList.add(0, cateEntity);
            }
            if (categoryList != null) {
                // Resets the category filter to the first entry's id and sets the label to 分类(全部).
                typeId = categoryList.get(0).id;
                sprotTypeTv.setText("分类(" + "全部" + ")");
            }

        }

    }

    private void hasForumCategory() {
        if (mAppcation.getHomeResult() != null) {
            setTypeItem();
        } else {
            typeFetch = 1;
        }
    }


    /**
     * 处理标签分类
     */
    private void setAccTagItem() {
        // homeResultBean is used without a null check, so this method may only be called after
        // getHomeResult() has been checked for null, as hasAccTagCategory and saveAccTag both do.
        HomeResultBean homeResultBean = mAppcation.getHomeResult();
        if (homeResultBean.getAccTag() != null && homeResultBean.getAccTag().size() > 0) {
            tagItemList.addAll(homeResultBean.getAccTag());
            tagFetch = 0;
        } else {
            tagFetch = 1;
        }

        if (tagItemList != null) {
            boolean isAllTag = true;
            for (CommonPopItem cateEntity : tagItemList) {
                if (cateEntity.getId() == 0) {
                    isAllTag = false;
                }
            }
            if (isAllTag) {
                CommonPopItem cateEntity = new CommonPopItem();
                cateEntity.setTitle("全部");
                cateEntity.setId(0);
                tagItemList.add(0, cateEntity);
            }
            // Finds the index of actTag in tagItemList. For example, with tag ids [0, 5, 8] and
            // actTag 8, the index is 2. If no id matches, the index ends equal to the list size
            // and the label is left unchanged.
            int i = 0;
            CommonPopItem actTagItem = null;
            if (tagItemList != null) {
                for (CommonPopItem pop : tagItemList) {
                    if (actTag == pop.getId()) {
                        actTag = pop.getId();
                        actTagItem = pop;
                        break;
                    }
                    i++;
                }
            }
            actTagPosition = i;
            if (actTagItem != null) {
                if(actTagItem.getId() == 0){
                    sportLableTv.setText("标签(" + "全部" + ")");
                }else{
                    sportLableTv.setText(actTagItem.getTitle());
                }

            }
        }
    }

    /**
     * Handles a pick in the tag popup: it marks the row, updates the label, stores the tag id,
     * reloads page 0 and closes the tag popup.
     */
    private class TagItemClickListener implements AdapterView.OnItemClickListener {
        private ForumSportTagApdater tagAdapter;

        public TagItemClickListener(ForumSportTagApdater tagAdapter) {
            this.tagAdapter = tagAdapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            tagAdapter.setSelectedPosition(position);
            if(tagItemList.get(position).getId() == 0){
                sportLableTv.setText("标签(" + "全部" + ")");
            }else{
                sportLableTv.setText(tagItemList.get(position).getTitle());
            }
            actTag = tagItemList.get(position).getId();
            getBBsListThread();
            flagPopwindow.dismiss();
        }
    }

    /**
     * Built like the other popups, but the tag list is preselected at selectedIndex, which the
     * deferred call passes as actTagPosition.
     */
    private void flagTypeWindow(int selectedIndex) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popw_choose_layout, null);
        flagPopwindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flagPopwindow.setFocusable(true);
        flagPopwindow.setOutsideTouchable(true);
        flagPopwindow.update();
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        flagPopwindow.setBackgroundDrawable(dw);
        flagPopwindow.setAnimationStyle(R.style.take_photo_anim);
        LinearLayout layoutOther = (LinearLayout) view.findViewById(R.id.layout_other);
        LinearLayout layoutOut = (LinearLayout) view.findViewById(R.id.layout_out);
        ListView typeListView = (ListView) view.findViewById(R.id.type_list_view);
        ForumSportTagApdater sportTypeAdapter = new ForumSportTagApdater(tagItemList);
        sportTypeAdapter.setSelectedPosition(selectedIndex);
        typeListView.setAdapter(sportTypeAdapter);

        layoutOther.startAnimation(AnimationsUtils.createSlideDownAnimation(500));

        typeListView.setOnItemClickListener(new TagItemClickListener(sportTypeAdapter));
        layoutOut.setOnClickListener(new PopOnClickListener(flagPopwindow));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.getScreenHeight(ForumSportActivity.this) * 5 / 10);
        layoutOther.setLayoutParams(layoutParams);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZanEvent(ForumZanEvent event) {
        if (event != null) {
            if (event.getPayload() instanceof ForumDetailEntity) {
                ForumDetailEntity bean = (ForumDetailEntity) event.getPayload();
                if (forumBBsList == null || forumBBsList.size() <= 0) {
                    return;
                }
                for (int i = 0; i < forumBBsList.size(); i++) { //得到 id 和 type
                    ForumBBsListBean item = forumBBsList.get(i);
                    if (item.id == bean.getId() && item.type_id == bean.getType_id()) {
                        item.goodlist = bean.getGoodlist();
                        item.good_flag = bean.getGood_flag();
                        item.good_count = bean.getGood_count();
                        mAutoRefreshLayout.refreshData();
                        break;
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRepleyEvent(ForumReplyEvent event) {
        if (event != null) {
            if (forumBBsList == null || forumBBsList.size() <= 0) {
                return;
            }

            for (int i = 0; i < forumBBsList.size(); i++) {
                if (("" + forumBBsList.get(i).id).equals(event.getContent())) {
                    if (event.getLevel() == 0) {
                        forumBBsList.get(i).comment_count = forumBBsList.get(i).comment_count + 1;
                    } else {
                        forumBBsList.get(i).comment_count = forumBBsList.get(i).comment_count - 1;
                    }
                    mAutoRefreshLayout.refreshData();
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSayEvent(ForumSayEvent event) {
        // Updates the matching post's view count. An event count of 0 keeps the existing value.
        if (event != null) {
            if (forumBBsList == null || forumBBsList.size() <= 0) {
                return;
            }

            for (int i = 0; i < forumBBsList.size(); i++) {
                if (("" + forumBBsList.get(i).id).equals(event.getPostId())) {
                    forumBBsList.get(i).click_count = event.getClickCount() == 0 ? forumBBsList.get(i).click_count : event.getClickCount();
                    mAutoRefreshLayout.refreshData();
                    break;
                }
            }
        }
    }

    /**
     * 监听登录状态改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String event) {
        if (!StringUtils.isNullOrEmpty(event) && event.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            if (mLoginBean != null) {
                forumFlag = true;
            } else {
                forumFlag = false;
            }
        }
    }

    /**
     * 监听删除贴子、回复事件
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(ForumPostDeleteEvent event) {
        // An empty forum id marks the deletion of a whole post. Any other value marks the deletion
        // of a reply within the post.
        if (event != null) {
            if (StringUtils.isNullOrEmpty(event.getForumId())) {//删除的帖子
                deleteEventDispose(event, true);
            } else {//删除的回复
                deleteEventDispose(event, false);
            }
        }
    }

    /**
     * Set when a login event finds a stored user and cleared when any liked-ids reply arrives.
     * While it is true, each resume requests the liked ids.
     */
    private boolean forumFlag;

    @Override
    protected void onResume() {
        super.onResume();
        if (forumFlag) {
            getForumBBSListFlagMethod();
        }

    }

    private void getForumBBSListFlagMethod() {
        // Sends the user id with the current forumBBsList. The reply is handled in the 16739
        // branch, which marks the liked posts.
        if (mLoginBean != null) {
            ForumRequestHelper.getForumBBSListFlagMethod(this, mLoginBean.id, "0", forumBBsList);
        }
    }

    private void deleteEventDispose(ForumPostDeleteEvent event, boolean isPost) {
        // Removes the matching post when it was deleted. For a reply deletion, position 0 takes
        // one off comment_count and any other position p takes p + 1 off; for example, p = 3
        // subtracts 4.
        if (forumBBsList == null || forumBBsList.size() <= 0) {
            return;
        }
        for (int i = 0; i < forumBBsList.size(); i++) {
            if (("" + forumBBsList.get(i).id).equals(event.getPostId())) {
                if (isPost) {
                    forumBBsList.remove(i);//删除帖子，即时删除list中对应的data
                } else {
                    forumBBsList.get(i).comment_count = event.getPosition() == 0 ? forumBBsList.get(i).comment_count - 1 :
                            forumBBsList.get(i).comment_count - event.getPosition() - 1;
                }
                mAutoRefreshLayout.refreshData();
                // Stops after the first match, so the loop never steps over indexes that shifted
                // after remove(i).
                break;
            }
        }
    }
}
