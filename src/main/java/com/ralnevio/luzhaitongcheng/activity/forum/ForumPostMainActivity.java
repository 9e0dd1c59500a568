/*
 * Shows the posts of one forum category as a paged list. The list's header carries the category's
 * picture, title, counts, a focus toggle and sort tabs, and a second copy of the tabs is pinned to
 * the top once the header has scrolled away. Every request goes through ForumRequestHelper with
 * this activity as the receiver. Replies come back to dispatchNetResponse keyed by an integer tag,
 * and each handler edits forumBBsList in place and then calls refreshData. Local broadcasts,
 * EventBus events and onActivityResult patch single posts or the banned badge after changes made
 * on other screens. Admin actions store mUsePosition and isIntroduce before sending, and the reply
 * handlers read them back, so the two must still describe the action whose reply arrives.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForumDetailActivity;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.TaskListActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostListAdapter;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumPostTypeScreenAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.TaskInfoDB;
import com.ralnevio.luzhaitongcheng.data.entity.TaskInfoEntity;
import com.ralnevio.luzhaitongcheng.data.entity.UploadItem;
import com.ralnevio.luzhaitongcheng.data.find.ForumCousBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumBBsListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumLoginZanListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumRecentFansBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTypeNoticeEntity;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.enums.ForumScreenType;
import com.ralnevio.luzhaitongcheng.enums.TaskType;
import com.ralnevio.luzhaitongcheng.eventbus.ForumPostDeleteEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumReplyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumSayEvent;
import com.ralnevio.luzhaitongcheng.eventbus.ForumTypeFocusEvent;
import com.ralnevio.luzhaitongcheng.listener.ForumHeadClickListener;
import com.ralnevio.luzhaitongcheng.listener.PostAdminItemClickListener;
import com.ralnevio.luzhaitongcheng.utils.AnimationsUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinSharePreferenceUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.StateDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds its screen through the base class hooks setRootView, initData and initWidget, and keeps
 * all paging, sort and filter state in fields so that pull-to-refresh, load-more and retry can
 * rebuild the same request.
 */
public class ForumPostMainActivity extends BaseTitleBarActivity {


    /**
     * Butter Knife routes taps on the four listed views here. The switch picks the action by the
     * tapped view's id, and an id that matches no case does nothing.
     */
    @Override
    @OnClick({R.id.autolayout_top, R.id.rlayout_bannd,R.id.tv_payment_record,R.id.rlayout_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.go_to_top_iv:
                scrollToTop();
                break;
            case R.id.banned_layout:
                Intent intent1 = new Intent(ForumPostMainActivity.this, ForumBannedListActivity.class);
                Bundle bd = new Bundle();
                // The banned list screen gets the current category id under "banned_type".
                bd.putInt("banned_type", mBBsTypeId);
                intent1.putExtras(bd);
                startActivity(intent1);
                break;
            case R.id.go_to_top_ll:
                Intent intent=new Intent(ForumPostMainActivity.this,TaskListActivity.class);
                startActivity(intent);
                break;
            case R.id.main_right_bt:
                // The search screen is scoped to the category shown here.
                ForumSearchPostActivity.launchActivity(mContext,mBBsTypeId);
                break;
        }
    }

    /**
     * These are the intent extra keys read in initWidget: a plain int category id under
     * FORUM_POST_TYPE_ID, and a serialized category entity under FORUM_POST_INTRODUCE, whose id
     * wins when both are present.
     */
    public static final String FORUM_POST_TYPE_ID = "type_id";
    public static final String FORUM_POST_INTRODUCE = "post_introduce";

    /**
     * Hosts the post list together with the header view, and raises the pull-to-refresh and
     * load-more callbacks set up in initPost.
     */
    @BindView(R.id.autoRefreshLayout)
    AutoRefreshLayout mAutoRefreshLayout;
    /**
     * Made visible only while the accumulated scroll distance exceeds mMaxHeight.
     */
    @BindView(R.id.autolayout_top)
    ImageView goToTopIv;
    /**
     * The pinned copy of the sort tabs. The bound fields rlayout_newest to view_4 below belong to
     * this copy, while the fields of the same ids looked up in headerView belong to the copy that
     * scrolls with the list. Both copies are updated together.
     */
    @BindView(R.id.ll_forum_top)
    LinearLayout parentTypeLayout;
    @BindView(R.id.ll_forum_child_top)
    LinearLayout postTypeLayout;
    @BindView(R.id.rlayout_bannd)
    RelativeLayout bannedLayout;
    @BindView(R.id.tv_bannd_count)
    TextView bannedTv;
    /**
     * The header's own tab row, used as the popup anchor when the pinned row is hidden.
     */
    View parentTypeLayout1;

    /**
     * Tab containers of the pinned row. They share TypeClickListener with the header copies, so a
     * tap on either row behaves the same.
     */
    @BindView(R.id.rlayout_newest)
    RelativeLayout rlayout_newest;
    @BindView(R.id.rlayout_red)
    RelativeLayout rlayout_red;
    @BindView(R.id.rlayout_essence)
    RelativeLayout rlayout_essence;
    @BindView(R.id.rlayout_screen)
    RelativeLayout rlayout_screen;

    @BindView(R.id.forum_newest_tv)
    TextView forum_newest_tv;
    @BindView(R.id.forum_red_tv)
    TextView forum_red_tv;
    @BindView(R.id.forum_essence_tv)
    TextView forum_essence_tv;
    @BindView(R.id.forum_screen_tv)
    TextView forum_screen_tv;

    /**
     * Underline indicators of the pinned row. setVisibile toggles view_1 to view_3 for the three
     * sort tabs.
     */
    @BindView(R.id.newest_indicator)
    View view_1;
    @BindView(R.id.red_indicator)
    View view_2;
    @BindView(R.id.essence_indicator)
    View view_3;
    @BindView(R.id.screen_indicator)
    View view_4;

    /**
     * Displays forumBBsList. onDestroy sets it to null, and the broadcast receiver checks for that
     * before refreshing.
     */
    private ForumPostListAdapter postListAdapter;
    /**
     * The one list the adapter shows. Every handler mutates it in place and then calls
     * mAutoRefreshLayout.refreshData(). Positions passed by adapter callbacks are used directly as
     * indexes into it.
     */
    private List<ForumBBsListBean> forumBBsList;

    /**
     * Set in onDestroy. dispatchNetResponse skips all UI work once it is true.
     */
    private boolean isDestroy;
    /**
     * The filter popup. It is created only in the runnable posted from initHeader, so it is null
     * until the first layout pass has run.
     */
    private PopupWindow conditionPop;

    private BottomMenuDialog forumMenuDialog;
    private View headerView;
    private RelativeLayout forumHeadInfoTitleLayout;
    /**
     * Header copies of the tab indicators and labels, looked up from headerView in initHeader.
     */
    private View newestIndicator;
    private View redIndicator;
    private View essenceIndicator;
    private View screenIndicator;
    private TextView forumNewestTv;
    private TextView forumRedTv;
    private TextView forumEssenceTv;
    private TextView forumScreenTv;
    /**
     * The sort order sent with every list request. setSelectType maps tab 1 to 1, tab 2 to 4 and
     * tab 3 to 2, as the trailing comment lists.
     */
    private int orderType = 1;//1.时间 4 红房 2 精华
    /**
     * The index of the row picked in the filter popup, sent unchanged as the filter parameter of
     * every request. It starts at 0, the row the popup adapter marks as selected.
     */
    private int bbsType = 0;
    /**
     * Set to 1 when the app-wide category list is missing or empty, so getBbsData is asked to
     * return categories too. setInitData sets it back to 0 once categories have arrived.
     */
    private int typeFetch = 0;

    /**
     * The category on screen. It starts from the intent extra and can be replaced by the matching
     * entry that setInitData receives.
     */
    private AppForumCategoryEntity categoryEntity;//帖子类型
    /**
     * Skin colors for the unselected and selected tab text and for the indicators. initHeader
     * builds its ColorStateList from them, so they must be assigned before it runs, or both stay
     * 0.
     */
    private int defColor, selColor;
    /**
     * True only when the stored user's bbs_type_id equals this category id and is not 0. The
     * adapter's admin actions and the banned badge in setBBsPostInfo depend on it.
     */
    private boolean isAdmin = false;
    /**
     * The list position of the post targeted by the last admin dialog. The adminforbid,
     * admincfgthread and admindeletethread reply handlers use it to find the post to change or
     * remove.
     */
    private int mUsePosition = 0;
    private RoundedImageView headImageView;
    private TextView tbTitleTv;
    private TextView browseNumberTv;
    private TextView tzNumberTv;
    private TextView gzTv;
    /**
     * The category whose focus button was tapped. The tOPIC_FOCUS reply handler reads and mutates
     * it.
     */
    private AppForumCategoryEntity selEntity;

    /**
     * One listener instance serves the focus button. It reads the category from the button's tag,
     * so setHeadData must have tagged the button first.
     */
    private GZClickListen gzClickListen = new GZClickListen();

    /**
     * Requires a login, then toggles focus on the tagged category: a focus of 0 sends 1, and any
     * other value sends 0.
     */
    public class GZClickListen implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The tag is set by setHeadData. Without it selEntity would be null and the login
            // callback would throw.
            selEntity = (AppForumCategoryEntity) v.getTag();
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean loginBean) {
                    mLoginBean = loginBean;
                    showProgressDialog();
                    focusTopic(mLoginBean.id, String.valueOf(selEntity.getId()), selEntity.focus == 0 ? 1 : 0);
                }
            });
        }
    }

    /**
     * Assigned in initHeader before setHeadData first uses it to load the header picture.
     */
    private BitmapManager mImageLoader;

    /**
     * Two separate user fields. mLoginBean is set by login callbacks and onLoginEvent, and
     * loginBean is read lazily from the preferences key "APP_USER_KEY" by the request builders.
     * They can differ after a login change.
     */
    private LoginBean mLoginBean, loginBean;
    /**
     * Zero-based page number. It is reset to 0 by pullDown and by a filter pick, and advanced only
     * by setBBsPostInfo when a page of 10 or more posts arrives.
     */
    private int mPage = 0;
    private Unbinder mUnbinder;

    /**
     * Retrying from the load-failure view reloads from the first page with the current sort and
     * filter.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
        pullDown();
    }

    /**
     * The admin config kind last sent to admincfgthread: 1 for recommend and 2 for top, with -1
     * until either dialog has opened. The reply handler uses it to decide which flag to flip.
     */
    private int isIntroduce = -1;
    /**
     * The post whose like button was tapped. The like reply (tag 16659) updates its count, flag
     * and goodlist.
     */
    private ForumBBsListBean zanItem;
    /**
     * Set by a login-change event so that onResume re-fetches per-post flags for the new user. Any
     * network reply clears it.
     */
    private boolean forumFlag;
    /**
     * scrollHeight sums the dy of every scroll event since the last scrollToTop. mMaxHeight is the
     * go-to-top threshold. headViewHeight is the measured height of the header info block, past
     * which the pinned tab row appears.
     */
    private int scrollHeight = 0, mMaxHeight = 0, headViewHeight = 0;
    private IntentFilter broadIntentFilter;
    /**
     * Registered in initData for four local actions and unregistered in onDestroy. Each branch
     * patches matching posts in forumBBsList, then redraws unless the adapter has been cleared.
     */
    private final BroadcastReceiver forumReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Carries a new banned count for a category, plus the new banned flag of one user.
            if (Constant.ForumConstant.FORBID_ACTION.equals(action)) {

                Bundle bd = intent.getExtras();
                int forbid_count = bd.getInt(Constant.ForumConstant.FORBID_COUNT);
                int categoryId = bd.getInt(Constant.ForumConstant.FORBID_TYPE_ID);
                int forbid_flag_owner = bd.getInt(Constant.ForumConstant.FORBID_FLAG);
                String userId = bd.getString(Constant.ForumConstant.FORBID_USER_ID);

                // Only applies when the broadcast names the category on screen.
                if (categoryId == categoryEntity.getId()) {
                    //对应ID只要接受到信息，展示封禁情况
                    if (forbid_count > 0) {
                        bannedTv.setText("" + forbid_count);
                        bannedLayout.setVisibility(View.VISIBLE);
                    } else {
                        bannedLayout.setVisibility(View.GONE);
                    }

                    // Every post by that user takes the new flag, with the user id compared as a
                    // string, because the same user can appear on several rows.
                    if (forumBBsList != null) {
                        for (ForumBBsListBean bean : forumBBsList) {
                            if (String.valueOf(bean.userid).equals(userId)) {
                                //更改对应用户的封禁状态
                                bean.forbid_flag_owner = forbid_flag_owner;
                            }
                        }
                    }

                    // postListAdapter is null after onDestroy, so a late broadcast does not redraw
                    // a destroyed screen.
                    if (postListAdapter != null) {
                        mAutoRefreshLayout.refreshData();
                    }
                }

            } else if (Constant.ForumConstant.RECOMMEND_ACTION.equals(action)) {

                Bundle bd = intent.getExtras();
                // The post id arrives as a string and is compared with String.valueOf(bean.id).
                // The loop stops at the first match, since ids are assumed unique in the list.
                String threadId = bd.getString(Constant.ForumConstant.RECOMMEND_POST_ID);
                int recommend = bd.getInt(Constant.ForumConstant.RECOMMEND_FLAG);
                if (forumBBsList != null) {
                    for (ForumBBsListBean bean : forumBBsList) {
                        if (String.valueOf(bean.id).equals(threadId)) {
                            //更改对应用户的推荐状态
                            bean.recommend = recommend;
                            if (postListAdapter != null) {
                                mAutoRefreshLayout.refreshData();
                            }
                            break;
                        }
                    }
                }

            } else if (Constant.ForumConstant.TOP_ACTION.equals(action)) {

                Bundle bd = intent.getExtras();
                // Same lookup as the recommend branch, but it sets isTop instead.
                String threadId = bd.getString(Constant.ForumConstant.TOP_POST_ID);
                int top = bd.getInt(Constant.ForumConstant.TOP_FLAG);
                if (forumBBsList != null) {
                    for (ForumBBsListBean bean : forumBBsList) {
                        if (String.valueOf(bean.id).equals(threadId)) {
                            //更改对应用户的Top状态
                            bean.isTop = top;
                            if (postListAdapter != null) {
                                mAutoRefreshLayout.refreshData();
                            }
                            break;
                        }
                    }
                }

            } else if ("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK".equals(action)) {
                // An upload update only refreshes the upload indicator when its status is 2 and
                // its type is the BBS_POST task code. The indicator is then recomputed from the
                // database for that task's user.
                UploadItem item = (UploadItem) intent.getSerializableExtra("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK_DATA");
                //判断是否是圈子的任务
                if (item.getStatus() == 2 && item.getType() == TaskType.BBS_POST.getCode()) {
                    // Recomputes from the database instead of trusting the single item, so other
                    // pending tasks still keep the indicator on.
                    initUploadTaskView(item.getUserId());
                }
            }
        }
    };
    private int mBBsTypeId;
    private boolean isFirstCome;

    /**
     * Binds views and registers with EventBus before any later hook runs. isFirstCome suppresses
     * the progress dialog for the first tab selection, because loading() already shows a loading
     * state.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_post_main);
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        loading();
        isFirstCome = true;
    }

    /**
     * The receiver registration here is undone in onDestroy. Without it the local broadcast
     * manager would keep a reference to this activity.
     */
    @Override
    public void initData() {
        super.initData();
        if (loginBean == null) {
            loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(mContext).readObject("APP_USER_KEY");
        }

        // These four actions are the only ones forumReceiver handles.
        broadIntentFilter = new IntentFilter();
        broadIntentFilter.addAction(Constant.ForumConstant.FORBID_ACTION);
        broadIntentFilter.addAction(Constant.ForumConstant.TOP_ACTION);
        broadIntentFilter.addAction(Constant.ForumConstant.RECOMMEND_ACTION);
        broadIntentFilter.addAction("com.ralnevio.luzhaitongcheng.UploadImgService.ACTION_UPLOAD_TASK");
        LocalBroadcastManager.getInstance(this).registerReceiver(forumReceiver, broadIntentFilter);

        defColor = SkinUtils.getInstance().getStrongTextColor();
        selColor = SkinUtils.getInstance().getAccentColor();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        // Go-to-top threshold of one and a half screens; for example, a 1920 px tall screen gives
        // 2880 px.
        mMaxHeight = (int) (1.5 * DensityUtils.getScreenHeight(mContext));
        parentTypeLayout.setVisibility(View.GONE);
        setRightIcon(SkinUtils.getInstance().getTi9Icon());
        // The serialized category wins over the plain id extra. Without it the id extra alone
        // (default 0) selects the category, and the title stays as set elsewhere.
        categoryEntity = (AppForumCategoryEntity) getIntent().getSerializableExtra(FORUM_POST_INTRODUCE);
        mBBsTypeId = getIntent().getIntExtra(FORUM_POST_TYPE_ID, 0);

        if (categoryEntity != null) {
            mBBsTypeId = categoryEntity.id;
            if (!StringUtils.isNullOrEmpty(categoryEntity.getTitle())) {
                setTitle(categoryEntity.getTitle());
            }
        }

        // Decides typeFetch before initHeader fires the first request, so that request knows
        // whether to ask for categories.
        hasForumCategoryType();
        // The title bar's right button publishes a post. It needs a login and is refused when the
        // first loaded post carries forbid_flag 1.
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View btnView) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        boolean forBid = false;

                        // Only the first loaded post's forbid_flag is consulted. A value of 1
                        // blocks publishing with a toast, and any other value, or an empty list,
                        // opens the publish menu.
                        if (forumBBsList != null && forumBBsList.size() > 0) {
                            if (forumBBsList.get(0).forbid_flag == 1) {
                                forBid = false;
                            } else {
                                forBid = true;
                            }
                        } else {
                            forBid = true;
                        }

                        if (!forBid) {
                            //被禁言了
                            ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextJ());
                        }
                        if (forBid) {
                            selectPublishPostType();
                        }

                    }
                });
            }
        });

        // initHeader already sends the first list request via setSelectType(1), while forumBBsList
        // and the adapter that the reply handlers use are only created afterwards in initPost.
        initHeader();
        initPost();
    }

    // 检测该论坛类型是否存在
    private void hasForumCategoryType() {
        // typeFetch becomes 0 only when the app holds a home result with a non-empty forum
        // category list; every other case asks the server for categories.
        if (BaseApplication.getInstance().getHomeResult() != null) {
            List<AppForumCategoryEntity> forumCategorys = BaseApplication.getInstance().getHomeResult().getmForumCategory();
            if (forumCategorys != null && forumCategorys.size() > 0) {
                typeFetch = 0;
            } else {
                typeFetch = 1;
            }
        } else {
            typeFetch = 1;
        }
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        // BOTH turns on both pull-to-refresh and load-more, which call pullDown and pullDownThread
        // through the listener set in initPost.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.BOTH);
        // Inflated without a parent, so the header's views can only be reached through
        // headerView.findViewById.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_forum_post_type, null);
        parentTypeLayout1 = headerView.findViewById(R.id.ll_forum_top);
        forumHeadInfoTitleLayout = (RelativeLayout) headerView.findViewById(R.id.rlayout_forum);
        // 1 dp between list items, converted to pixels for the current density.
        int spaceH1 = DensityUtils.dip2px(ForumPostMainActivity.this, 1.0F);
        mAutoRefreshLayout.setItemSpacing(spaceH1);
        mAutoRefreshLayout.setHeaderView(headerView);

        // One ColorStateList is shared by both tab rows, so a label shows selColor when
        // setSelected(true) and defColor otherwise.
        ColorStateList colors = StateDrawableUtils.createTextColorStateList(defColor, selColor);
        forumNewestTv = (TextView) headerView.findViewById(R.id.forum_newest_tv);
        forumNewestTv.setTextColor(colors);
        forum_newest_tv.setTextColor(colors);
        forumRedTv = (TextView) headerView.findViewById(R.id.forum_red_tv);
        forumRedTv.setTextColor(colors);
        forum_red_tv.setTextColor(colors);
        forumEssenceTv = (TextView) headerView.findViewById(R.id.forum_essence_tv);
        forumEssenceTv.setTextColor(colors);
        forum_essence_tv.setTextColor(colors);
        forumScreenTv = (TextView) headerView.findViewById(R.id.forum_screen_tv);
        forumScreenTv.setTextColor(colors);
        forum_screen_tv.setTextColor(colors);

        // Header copies of the four tab containers, kept in fields declared further down.
        rlayoutNewest = (RelativeLayout) headerView.findViewById(R.id.rlayout_newest);
        rlayoutRed = (RelativeLayout) headerView.findViewById(R.id.rlayout_red);
        rlayoutEssence = (RelativeLayout) headerView.findViewById(R.id.rlayout_essence);
        rlayoutScreen = (RelativeLayout) headerView.findViewById(R.id.rlayout_screen);

        // Every indicator in both rows is painted with the accent color, and only its visibility
        // changes afterwards.
        newestIndicator = headerView.findViewById(R.id.newest_indicator);
        newestIndicator.setBackgroundColor(selColor);
        view_1.setBackgroundColor(selColor);
        redIndicator = headerView.findViewById(R.id.red_indicator);
        redIndicator.setBackgroundColor(selColor);
        view_2.setBackgroundColor(selColor);
        essenceIndicator = headerView.findViewById(R.id.essence_indicator);
        view_3.setBackgroundColor(selColor);
        essenceIndicator.setBackgroundColor(selColor);
        screenIndicator = headerView.findViewById(R.id.screen_indicator);
        view_4.setBackgroundColor(selColor);
        screenIndicator.setBackgroundColor(selColor);

        View typeIntroduceBtn = headerView.findViewById(R.id.btn_detail);

        // 帖子分类监听事件
        TypeClickListener typeClickListener = new TypeClickListener();
        // One listener serves the details button and all eight tab containers, switching on the
        // view id.
        typeIntroduceBtn.setOnClickListener(typeClickListener);
        rlayoutNewest.setOnClickListener(typeClickListener);
        rlayoutRed.setOnClickListener(typeClickListener);
        rlayoutEssence.setOnClickListener(typeClickListener);
        rlayoutScreen.setOnClickListener(typeClickListener);

        // The pinned row uses the same listener and ids, so both rows select the same tab.
        rlayout_newest.setOnClickListener(typeClickListener);
        rlayout_red.setOnClickListener(typeClickListener);
        rlayout_essence.setOnClickListener(typeClickListener);
        rlayout_screen.setOnClickListener(typeClickListener);

        // Selects the newest tab, which also sends the first page request through pullDown. The
        // dialog is skipped because isFirstCome is still true.
        setSelectType(1);

        mImageLoader = BitmapManager.getInstance();
        // The focus toggle button, handled by gzClickListen through the category stored in its
        // tag.
        gzTv = (TextView) headerView.findViewById(R.id.tv_picture_addr);
        gzTv.setOnClickListener(gzClickListen);
        headImageView = (RoundedImageView) headerView.findViewById(R.id.iv_adv);
        tbTitleTv = (TextView) headerView.findViewById(R.id.tv_title);
        browseNumberTv = (TextView) headerView.findViewById(R.id.num_browse);
        tzNumberTv = (TextView) headerView.findViewById(R.id.num_tz);

        setHeadData(categoryEntity);
        // Posted to the decor view so it runs after the first layout, when getHeight returns the
        // real height. Until then headViewHeight is 0 and conditionPop is null.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                headViewHeight = forumHeadInfoTitleLayout.getHeight();
                initScreenWindow();
            }
        });
    }

    /**
     * Creates the list and the adapter, sets the admin mode, and wires the scroll, refresh, item,
     * head, like and admin callbacks.
     */
    private void initPost() {
        forumBBsList = new ArrayList<>();

        // Width for three thumbnails per row after 30 dp of padding. For example, a 1080 px wide
        // screen at density 3 gives (1080 - 90) / 3 = 330 px.
        int allx = (BaseApplication.screenWidth - DensityUtils.dip2px(this, 30.0F)) / 3;
        if (loginBean == null) {
            loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(mContext).readObject("APP_USER_KEY");
        }

        // A user is admin here only when their moderated category equals this one. A stored
        // bbs_type_id of 0 never counts, even if mBBsTypeId is also 0.
        if (loginBean != null && loginBean.bbs_type_id == mBBsTypeId) {
            isAdmin = loginBean.bbs_type_id == 0 ? false : true;
        } else {
            isAdmin = false;
        }
        postListAdapter = new ForumPostListAdapter(mContext, forumBBsList, allx, isAdmin);
        postListAdapter.setShowAdminBar(true);
        mAutoRefreshLayout.setAdapter(postListAdapter);

        // Needs postListAdapter to exist, because it installs the admin item listener on it.
        adminDoing();

        mAutoRefreshLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // scrollHeight is only an estimate, summed from deltas. For example, three scrolls
                // of 400 px give 1200 px; it goes back to 0 only in scrollToTop.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    goToTopIv.setVisibility(View.VISIBLE);
                } else {
                    goToTopIv.setVisibility(View.GONE);
                }

                // The pinned tab row replaces the header's row once the header info block has
                // scrolled out of sight.
                if (scrollHeight >= headViewHeight) {
                    parentTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    parentTypeLayout.setVisibility(View.GONE);
                }

            }
        });

        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                // Load-more keeps the current mPage, which setBBsPostInfo already advanced past
                // the last full page.
                pullDownThread();
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 0.
                pullDown();
            }
        });

        postListAdapter.setForumHeadClickListener(new ForumHeadClickListener() {
            @Override
            public void onHeadClick(int position) {
                // The position is used directly as an index into forumBBsList.
                ForumMyHomePageActivity.launchActivity(mContext, forumBBsList.get(position).userid);
            }
        });
        postListAdapter.setPostItemClickListener(new ForumPostListAdapter.PostItemClickListener() {

            @Override
            public void onPostItemClick(int position) {
                ForumDetailActivity.launcher(ForumPostMainActivity.this, "" + forumBBsList.get(position).id, forumBBsList.get(position).type_id);
            }
        });
        // The like button needs a login. zanItem is remembered so the reply can update that same
        // post.
        postListAdapter.setPostZanClickListener(new ForumPostListAdapter.PostZanClickListener() {
            @Override
            public void onZanClick(final ForumBBsListBean item) {
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean loginBean) {
                        mLoginBean = loginBean;
                        zanItem = item;
                        showProgressDialog();
                        // Sends 0 to unlike when good_flag is 1, and 1 to like for any other
                        // value.
                        focusForum(mLoginBean.id, item.id, item.good_flag == 1 ? 0 : 1);
                    }
                });
            }

            // Opens the list of users who liked the post, keyed by the post id.
            @Override
            public void onCancelZanClick(ForumBBsListBean item) {
                ForumPostGoodListActivity.launchActivity(mContext, String.valueOf(item.id));
            }
        });
    }

    /**
     * Sends a like (favour 1) or unlike (favour 0) for post tid. The reply handler reads zanItem
     * rather than these arguments.
     */
    private void focusForum(String userId, int tid, int favour) {
        ForumRequestHelper.bbsForumGood(this, tid, userId, favour);
    }

    /**
     * Handles both tab rows and the details button. Tabs 1 to 3 reload the list, while tab 4 only
     * opens the filter popup.
     */
    private class TypeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rlayout_newest:
                    setSelectType(1);
                    break;
                case R.id.rlayout_red:
                    setSelectType(2);
                    break;
                case R.id.rlayout_essence:
                    setSelectType(3);
                    break;
                case R.id.rlayout_screen:
                    // The filter tab does not reload by itself; a reload happens only when a row
                    // in the popup is picked.
                    setSelectType(4);
                    // 删选菜单
                    if (parentTypeLayout.getVisibility() == View.VISIBLE) {
                        // Anchors the popup under whichever tab row is currently visible, so it
                        // opens just below the tabs whether or not the header has scrolled away.
                        PopwindowUtils.showPopupWindow(conditionPop, parentTypeLayout, 0, 0);
                    } else {
                        PopwindowUtils.showPopupWindow(conditionPop, parentTypeLayout1, 0, 0);
                    }
                    break;

                case R.id.btn_detail:
                    // Sends an empty title when no category entity is known.
                    ForumTypeIntroduceActivity.launcher(mContext, String.valueOf(mBBsTypeId), categoryEntity != null ? categoryEntity.title : "");
                    break;
            }
        }
    }

    /**
     * Maps a tab to orderType and reloads from page 0. For example, tapping the red tab gives
     * selType 2, orderType 4 and then pullDown. selType 4 only turns the filter arrow up and keeps
     * the current list.
     */
    private void setSelectType(int selType) {
        switch (selType) {
            case 1:
                setVisibile(true, false, false, false);
                // The comment on the orderType field lists the three values used.
                orderType = 1;
                break;
            case 2:
                setVisibile(false, true, false, false);
                orderType = 4;
                break;
            case 3:
                setVisibile(false, false, true, false);
                orderType = 2;
                break;
            case 4:
                setScreenArrow(true);
                break;
        }
        // After the first successful load isFirstCome is false, so later tab switches show a
        // progress dialog while loading.
        if (selType != 4) {
            if(!isFirstCome)
            {
                showProgressDialog();
            }
            pullDown();
        }
    }

    /**
     * Keeps both tab rows in step: the chosen tab's label is selected and its indicator shown.
     * INVISIBLE, not GONE, keeps each indicator's space, so the tabs do not shift when selection
     * changes.
     */
    private void setVisibile(boolean isNewest, boolean isRed, boolean isEssence, boolean isScreen) {
        forumNewestTv.setSelected(isNewest);
        forumRedTv.setSelected(isRed);
        forumEssenceTv.setSelected(isEssence);

        if (isNewest) {
            newestIndicator.setVisibility(View.VISIBLE);
        } else {
            newestIndicator.setVisibility(View.INVISIBLE);
        }
        if (isRed) {
            redIndicator.setVisibility(View.VISIBLE);
        } else {
            redIndicator.setVisibility(View.INVISIBLE);
        }
        if (isEssence) {
            essenceIndicator.setVisibility(View.VISIBLE);
        } else {
            essenceIndicator.setVisibility(View.INVISIBLE);
        }

        // Same state applied to the pinned row's bound views.
        forum_newest_tv.setSelected(isNewest);
        forum_red_tv.setSelected(isRed);
        forum_essence_tv.setSelected(isEssence);

        if (isNewest) {
            view_1.setVisibility(View.VISIBLE);
        } else {
            view_1.setVisibility(View.INVISIBLE);
        }
        if (isRed) {
            view_2.setVisibility(View.VISIBLE);
        } else {
            view_2.setVisibility(View.INVISIBLE);
        }
        if (isEssence) {
            view_3.setVisibility(View.VISIBLE);
        } else {
            view_3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Response tags matched by dispatchNetResponse. The trailing comments name the post list and
     * the silencing reply.
     */
    private static final int bbsforumlist = 16386;//帖子列表接口
    private static final int adminforbid = 16388;//禁言
    private static final int admincfgthread = 16389;
    private static final int admindeletethread = 16390;

    /**
     * Reloads the list through bbsforumlist instead of getBbsData, always showing a progress
     * dialog. The filter popup calls it after resetting mPage to 0.
     */
    private void getFourmBBsList() {
        if (loginBean == null) {
            loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(mContext).readObject("APP_USER_KEY");
        }
        showProgressDialog();
        if (loginBean != null) {
            // A logged-in user's moderator_type is sent; without a stored user, 0 is sent instead.
            ForumRequestHelper.bbsforumlist(this, mPage, mBBsTypeId, orderType, loginBean.moderator_type, bbsType);
        } else {
            ForumRequestHelper.bbsforumlist(this, mPage, mBBsTypeId, orderType, 0, bbsType);
        }
    }

    /**
     * Fills the header from a category, and does nothing for null. Focus 0 shows the orange add
     * style, and any other value shows the grey followed style. The entity is stored as the
     * button's tag for gzClickListen.
     */
    private void setHeadData(AppForumCategoryEntity categoryEntity) {
        if (categoryEntity != null) {
            mImageLoader.displayImage(headImageView, categoryEntity.picture);
            tbTitleTv.setText(categoryEntity.title);
            // The title color comes from the app-wide category list matched by title, with the
            // fixed color as the fallback passed in. The fixed color is also used when no home
            // result exists.
            if (BaseApplication.getInstance().getHomeResult() != null) {
                tbTitleTv.setTextColor(Util.getCategoryColor(BaseApplication.getInstance().getHomeResult().getmForumCategory(), categoryEntity.title, mContext.getResources().getColor(R.color.color_text_993300)));
            } else {
                tbTitleTv.setTextColor(mContext.getResources().getColor(R.color.color_text_993300));
            }
            // Same two styles that the 16739 reply handler applies to this button.
            if (categoryEntity.focus == 0) {
                gzTv.setBackgroundResource(R.drawable.bg_ff9900_stroke);
                gzTv.setText(R.string.str_focus_add);
                gzTv.setTextColor(mContext.getResources().getColor(R.color.color_FF9900));
            } else {
                gzTv.setBackgroundResource(R.drawable.bg_999999_3_stroke);
                gzTv.setText(R.string.str_focus_had);
                gzTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
            }

            // gzClickListen reads this tag, so the button always acts on the category last drawn.
            gzTv.setTag(categoryEntity);
            // tzNumberTv shows focus_count and browseNumberTv shows bbs_count.
            tzNumberTv.setText(String.valueOf(categoryEntity.focus_count));
            browseNumberTv.setText(String.valueOf(categoryEntity.bbs_count));
        }
    }

    /**
     * Sends banned 1 to silence userId or 0 to lift it, in this category. It does nothing when no
     * user is stored.
     */
    private void adminForBid(String userId, int banned) {
        if (loginBean == null) {
            loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(mContext).readObject("APP_USER_KEY");
        }
        // The acting user's id comes from loginBean, not mLoginBean.
        if (loginBean != null) {
            ForumRequestHelper.adminforbid(this, loginBean.id, userId, mBBsTypeId, banned);
        }
    }

    /**
     * Reads the new banned count from a msg field that holds a second JSON document. For example,
     * {"msg":"{\"count\":3}"} shows the badge with 3, and a count of 0 hides it. It then flips
     * forbid_flag_owner on every post by the user at mUsePosition.
     */
    private void setShutUpInfo(String data) {
        try {
            JSONObject jb = new JSONObject(data);
            String msg = jb.getString("msg");
            // msg is itself a JSON string, so it is parsed a second time.
            JSONObject jbMsg = new JSONObject(msg);
            int count = jbMsg.getInt("count");
            if (count > 0) {
                bannedTv.setText("" + count);
                bannedLayout.setVisibility(View.VISIBLE);
            } else {
                bannedLayout.setVisibility(View.GONE);
            }

            // The flag is flipped instead of set, so it relies on the list state matching the
            // dialog's choice. For example, a 0 becomes 1 on all of that user's posts.
            for (ForumBBsListBean bean : forumBBsList) {
                if (bean.userid.equals(forumBBsList.get(mUsePosition).userid)) {
                    if (bean.forbid_flag_owner == 1) {
                        bean.forbid_flag_owner = 0;
                    } else {
                        bean.forbid_flag_owner = 1;
                    }
                }
            }

            // Runs only if parsing succeeded. On a JSONException the trace is printed and neither
            // the badge nor the list changes.
            mAutoRefreshLayout.refreshData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the four admin actions. Each one records mUsePosition, asks for confirmation in a
     * dialog, and only on confirm sends a request built from the post's current flag.
     */
    private void adminDoing() {
        postListAdapter.setPostAdminItemClickListener(new PostAdminItemClickListener() {
            @Override
            public void onSetTop(final int position, boolean forbid) {
                // isIntroduce 2 marks a top change for the reply handler.
                isIntroduce = 2;
                mUsePosition = position;
                // The dialog text is chosen from isTop: 0 asks to set and any other value asks to
                // clear.
                String dialogContent = forumBBsList.get(position).isTop == 0 ? "是否对该帖子进行加精?" : "是否取消该帖子的加精?";
                ODialog.showOptionalButtonDialog(ForumPostMainActivity.this, Gravity.NO_GRAVITY, true, true, "提示", dialogContent, "确定", "取消", -1, -1, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // The flag is re-read when the user confirms, then 1 is sent to set or 0
                        // to clear.
                        if (forumBBsList.get(position).isTop == 0) {
                            admincfgthread(forumBBsList.get(position).id, isIntroduce, 1);
                        } else {
                            admincfgthread(forumBBsList.get(position).id, isIntroduce, 0);
                        }
                    }
                }, null);
            }

            @Override
            public void onSetEssence(final int position, boolean recommend) {
                // isIntroduce 1 marks a recommend change for the reply handler.
                isIntroduce = 1;
                mUsePosition = position;
                String dialogContent = forumBBsList.get(position).recommend == 0 ? "是否推荐该帖子?" : "是否取消该对该贴的推荐?";
                ODialog.showOptionalButtonDialog(ForumPostMainActivity.this, Gravity.NO_GRAVITY, true, true, "提示", dialogContent, "确定", "取消", -1, -1, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        if (forumBBsList.get(position).recommend == 0) {
                            admincfgthread(forumBBsList.get(position).id, isIntroduce, 1);
                        } else {
                            admincfgthread(forumBBsList.get(position).id, isIntroduce, 0);
                        }

                    }
                }, null);
            }

            @Override
            public void onSetLock(final int position, boolean forbid_flag) {
                // Silencing does not touch isIntroduce; its reply is routed by tag alone.
                mUsePosition = position;
                // forbid_flag_owner 0 offers to silence the user, and any other value offers to
                // lift it.
                String dialogContent = forumBBsList.get(position).forbid_flag_owner == 0 ? "是否对该用户禁言" : "是否取消该用户禁言";
                ODialog.showOptionalButtonDialog(ForumPostMainActivity.this, Gravity.NO_GRAVITY, true, true, "提示", dialogContent, "确定", "取消", -1, -1, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // Sends banned 1 for an unsilenced author and 0 otherwise. setShutUpInfo
                        // flips the flag when the reply succeeds.
                        if (forumBBsList.get(position).forbid_flag_owner == 0) {
                            adminForBid(forumBBsList.get(position).userid, 1);
                        } else {
                            adminForBid(forumBBsList.get(position).userid, 0);
                        }
                    }
                }, null);
            }

            @Override
            public void onAdminDelete(final int position, boolean isThread) {
                // Only the position is stored, and the reply handler removes that index from the
                // list.
                mUsePosition = position;
                ODialog.showOptionalButtonDialog(ForumPostMainActivity.this, Gravity.NO_GRAVITY, true, true, "提示", "是否删除该帖子!", "确定", "取消", -1, -1, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        // The id is read when the user confirms, from the list as it is at that
                        // moment.
                        admindeletethread(forumBBsList.get(position).id);
                    }
                }, null);
            }
        });
    }

    /**
     * Sends a top or recommend change for post tid, with introduce 1 for recommend or 2 for top
     * and flag 1 to set or 0 to clear. It does nothing without a stored user.
     */
    private void admincfgthread(int tid, int introduce, int flag) {
        if (loginBean == null) {
            loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(mContext).readObject("APP_USER_KEY");
        }
        if (loginBean != null) {
            ForumRequestHelper.admincfgthread(this, loginBean.id, tid, introduce, flag);
        }
    }

    /**
     * Deletes post tid as the stored user, with a fixed last argument of 1. It does nothing
     * without a stored user.
     */
    private void admindeletethread(int tid) {
        if (loginBean == null) {
            loginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(mContext).readObject("APP_USER_KEY");
        }
        if (loginBean != null) {
            ForumRequestHelper.admindeletethread(this, loginBean.id, tid, 1);
        }
    }

    /**
     * Header copies of the tab containers, assigned in initHeader.
     */
    private RelativeLayout rlayoutNewest;
    private RelativeLayout rlayoutRed;
    private RelativeLayout rlayoutEssence;
    private RelativeLayout rlayoutScreen;

    /**
     * Asks for the current user's per-post flags on the loaded posts, passing the list itself. It
     * is skipped while mLoginBean is null.
     */
    private void getForumBBSListFlagMethod() {
        if (mLoginBean != null) {
            ForumRequestHelper.getForumBBSListFlagMethod(this, mLoginBean.id, "" + mBBsTypeId, forumBBsList);
        }
    }

    /**
     * Builds the full-screen filter popup once. Focusable and outside-touchable let a back press
     * or outside tap close it, and every dismissal turns the arrow back down.
     */
    private void initScreenWindow() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_forum_post_type_screen_popup, null);
        // Covers the whole window. Its own backdrop view closes it through PopOnClickListener.
        conditionPop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        conditionPop.setFocusable(true);
        conditionPop.setOutsideTouchable(true);
        conditionPop.update();
        // A non-null background is set together with the outside-touch flag so taps outside the
        // content reach the popup.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        conditionPop.setBackgroundDrawable(dw);
        conditionPop.setAnimationStyle(R.style.shop_condition_anim_style);

        LinearLayout layout = (LinearLayout) view
                .findViewById(R.id.layout_forum_popup);
        LinearLayout backview = (LinearLayout) view
                .findViewById(R.id.layout_forum_backview);

        ListView listView = (ListView) view
                .findViewById(R.id.layout_forum_conditionPop_listView);
        // Row 0 starts selected, matching the initial bbsType of 0.
        ForumPostTypeScreenAdapter adapter = new ForumPostTypeScreenAdapter(ForumScreenType.getLabels(), 0);
        listView.setAdapter(adapter);

        layout.startAnimation(AnimationsUtils.createSlideDownAnimation(500L));

        // The listener also keeps the popup, so it can close the popup after a row is picked.
        listView.setOnItemClickListener(new CondititonItemClickListener(
                adapter, conditionPop));
        backview.setOnClickListener(new PopOnClickListener(conditionPop));

        // Any dismissal, by row pick, backdrop tap or back press, resets the arrow.
        conditionPop
                .setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        setScreenArrow(false);
                    }
                });
    }

    /**
     * Shows the up arrow while the filter popup is open and the down arrow otherwise, on both tab
     * rows.
     */
    private void setScreenArrow(boolean isUp) {
        if (isUp) {
            Drawable d = getResources().getDrawable(R.drawable.ic_default_arrow_up);

// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            // setCompoundDrawables uses the bounds set just above, per the existing comment, and
            // the drawable goes in the right-hand slot.
            forum_screen_tv.setCompoundDrawables(null, null, d, null); //设置右图标

            forumScreenTv.setCompoundDrawables(null, null, d, null); //设置右图标

        } else {
            Drawable d = getResources().getDrawable(R.drawable.ic_default_arrow_down);

// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            forum_screen_tv.setCompoundDrawables(null, null, d, null); //设置右图标

            forumScreenTv.setCompoundDrawables(null, null, d, null); //设置右图标
        }


    }

    /**
     * Applies a filter row: marks it selected, sends its index as bbsType, and reloads from page
     * 0.
     */
    private class CondititonItemClickListener implements
            AdapterView.OnItemClickListener {

        private ForumPostTypeScreenAdapter adapter;
        private PopupWindow popup;

        public CondititonItemClickListener(
                ForumPostTypeScreenAdapter adapter,
                PopupWindow popup) {
            this.adapter = adapter;
            this.popup = popup;
        }

        /**
         * The popup adapter marks the tapped row as selected before the reload is sent.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            adapter.setSelectedIndex(position);

            // The row index itself becomes bbsType, so the order of ForumScreenType.getLabels()
            // decides the value sent.
            bbsType = position;
            // A new filter must restart paging, otherwise the first reply would be appended to the
            // old list.
            mPage = 0;
            getFourmBBsList();
            // The null check covers a listener built without a popup.
            if (popup != null) {
                popup.dismiss();
            }
        }
    }

    /**
     * Closes the filter popup when its backdrop is tapped.
     */
    private class PopOnClickListener implements View.OnClickListener {

        private PopupWindow popup;

        public PopOnClickListener(PopupWindow popup) {
            this.popup = popup;
        }

        @Override
        public void onClick(View v) {
            // The arrow is reset here and again by the dismiss listener, with the same result.
            setScreenArrow(false);
            popup.dismiss();
        }
    }

    /**
     * 选择发帖类型
     */
    private void selectPublishPostType() {
        forumMenuDialog = new BottomMenuDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.my_publish))
                .addMenuItem(ForumScreenType.fromValue(1).getLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bd = new Bundle();
                        // Each publish screen receives the current category under
                        // "forumSortEntity" as a Parcelable.
                        bd.putParcelable("forumSortEntity", categoryEntity);
                        IntentUtils.startActivityClearTopWithBundle(mContext, ForumPublishPostActivity.class, bd);
                        forumMenuDialog.dismiss();
                    }
                }).addMenuItem(ForumScreenType.fromValue(2).getLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bd = new Bundle();
                        bd.putParcelable("forumSortEntity", categoryEntity);
                        IntentUtils.startActivityClearTopWithBundle(mContext, ForumPublishVoteActivity.class, bd);
                        forumMenuDialog.dismiss();
                    }
                }).addMenuItem(ForumScreenType.fromValue(3).getLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bd = new Bundle();
                        bd.putParcelable("forumSortEntity", categoryEntity);
                        IntentUtils.startActivityClearTopWithBundle(mContext, ForumPublishHDActivity.class, bd);
                        forumMenuDialog.dismiss();
                    }
                }).create();
        forumMenuDialog.show();
    }


    /**
     * Handles every request reply, keyed by responseTag. In each branch "500" is the success path,
     * "-1" shows a network failure toast, and any other status shows the server message. Nothing
     * is drawn once the activity is destroyed.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Cleared on every reply, so a pending flag refresh set by a login event is dropped if any
        // other reply arrives first.
        forumFlag = false;
        // Replies can arrive after onDestroy, when the views are unbound and the adapter is null.
        if (!isDestroy) {
            cancelProgressDialog();
            switch (responseTag) {
                // Post list reply. The refresh spinner stops before the status is checked.
                case bbsforumlist:
                    mAutoRefreshLayout.finishRefresh();
                    // A "500" whose data is not a List counts as a failure and also stops
                    // load-more.
                    if (status.equals("500")) {
                        if (responseData != null && responseData instanceof List) {
                            loadSuccess();
                            isFirstCome = false;
                            List<ForumBBsListBean> list = (List<ForumBBsListBean>) responseData;
                            setBBsPostInfo(list);
                        } else {
                            // loadFailure gets the page, so its behavior can depend on whether
                            // this was the first load.
                            loadFailure(mPage);
                            mAutoRefreshLayout.setLoadNoMore();
                        }
                    } else if (status.equals("-1")) {
                        // Network failure: load-more is marked failed so it can be retried.
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                        loadFailure(mPage);
                        mAutoRefreshLayout.setLoadFailed();
                    } else {
                        // Other server statuses show the server message and the no-data state.
                        Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                        loadNoData(mPage);
                        mAutoRefreshLayout.setLoadFailed();
                    }
                    break;
                // Silence reply: the raw JSON is passed on because the count is nested in a string
                // field.
                case adminforbid:

                    if (status.equals("500")) {
                        // setShutUpInfo flips the author's flag across all of their posts.
                        setShutUpInfo(responseJson);
                    } else if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    } else {
                        Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                    }

                    break;
                // Top or recommend reply. Which flag to flip comes from isIntroduce, and which
                // post from mUsePosition.
                case admincfgthread:

                    if (status.equals("500")) {
                        // Recommend: 1 becomes 0 and any other value becomes 1.
                        if (isIntroduce == 1) {
                            if (forumBBsList.get(mUsePosition).recommend == 1) {
                                forumBBsList.get(mUsePosition).recommend = 0;
                            } else {
                                forumBBsList.get(mUsePosition).recommend = 1;
                            }
                            mAutoRefreshLayout.refreshData();
                        } else if (isIntroduce == 2) {
                            // Top: 1 becomes 0 and 0 becomes 1 while orderType is not 3. When
                            // orderType is 3, or isTop holds another value, the post is removed
                            // from the list instead.
                            if (forumBBsList.get(mUsePosition).isTop == 1 && orderType != 3) {
                                forumBBsList.get(mUsePosition).isTop = 0;
                            } else if (forumBBsList.get(mUsePosition).isTop == 0 && orderType != 3) {
                                forumBBsList.get(mUsePosition).isTop = 1;
                            } else {
                                // Removing shifts later positions down by one.
                                forumBBsList.remove(mUsePosition);
                            }
                            mAutoRefreshLayout.refreshData();
                        }
                    } else if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    } else {
                        Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                    }
                    break;
                // Delete reply: the post at mUsePosition is removed only after the server
                // confirms.
                case admindeletethread:
                    if (status.equals("500")) {
                        // Positions stored by other pending dialogs now point one row further
                        // along.
                        forumBBsList.remove(mUsePosition);
                        mAutoRefreshLayout.refreshData();
                    } else if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    } else {
                        Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                    }

                    break;


                // Per-user state reply: updates the header focus state and marks every post whose
                // id appears in zalist.ids as liked. It only ever sets good_flag to 1 and never
                // clears it.
                case 16739:
                    //论坛帖子点赞情况获取
                    if ("500".equals(status)) {
                        // A null result changes nothing.
                        ForumLoginZanListBean zalist = (ForumLoginZanListBean) responseData;
                        if (zalist != null) {
                            if (categoryEntity != null) {
                                // The category's focus is kept so setHeadData later redraws the
                                // same state.
                                categoryEntity.focus = zalist.focus;
                            }
                            if (zalist.focus == 0) {
                                gzTv.setBackgroundResource(R.drawable.bg_ff9900_stroke);
                                gzTv.setText(R.string.str_focus_add);
                                gzTv.setTextColor(mContext.getResources().getColor(R.color.color_FF9900));
                            } else {
                                gzTv.setBackgroundResource(R.drawable.bg_999999_3_stroke);
                                gzTv.setText(R.string.str_focus_had);
                                gzTv.setTextColor(mContext.getResources().getColor(R.color.color_999999));
                            }

                            // For every post, every returned id is compared. For example, 20 posts
                            // and 5 ids make 100 comparisons.
                            if (zalist.ids != null && zalist.ids.size() > 0) {
                                for (int i = 0; i < forumBBsList.size(); i++) {
                                    for (int j = 0; j < zalist.ids.size(); j++) {
                                        // Ids are compared as ints on both sides.
                                        if (forumBBsList.get(i).id == zalist.ids.get(j).id) {
                                            forumBBsList.get(i).good_flag = 1;
                                        }
                                    }
                                }
                                mAutoRefreshLayout.refreshData();
                            }
                        }
                    } else if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    } else {
                        Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                    }
                    break;
                // Like reply: the current good_flag of zanItem decides the direction, because the
                // request sent its opposite. For example, a count of 5 with flag 0 becomes 6 with
                // flag 1, and the user is put first in goodlist.
                case 16659:
                    //帖子点赞接口
                    if ("500".equals(status)) {
                        // The like is applied locally: the count goes up, the flag is set, and a
                        // toast is shown.
                        if (zanItem.good_flag == 0) {
                            zanItem.good_count += 1;
                            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower13());
                            zanItem.good_flag = 1;

                            // goodlist is created on first use so the current user can be
                            // prepended.
                            if (zanItem.goodlist == null) {
                                zanItem.goodlist = new ArrayList<>();
                            }
                            ForumRecentFansBean fansBean = new ForumRecentFansBean();
                            fansBean.id = mLoginBean.id;
                            fansBean.nickName = mLoginBean.nickname;
                            // Index 0 puts the newest liker first.
                            zanItem.goodlist.add(0, fansBean);
                        } else {
                            // The unlike path lowers the count with no floor, unlike focus_count
                            // in the focus reply.
                            zanItem.good_count -= 1;
                            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower11());
                            zanItem.good_flag = 0;
                            if (zanItem.goodlist != null) {
                                for (ForumRecentFansBean recentFansBean : zanItem.goodlist) {
                                    if (recentFansBean.id.equals(mLoginBean.id)) {
                                        // The break right after remove ends the for-each before
                                        // its iterator advances again, which would otherwise throw
                                        // ConcurrentModificationException. Only the first entry
                                        // with the user's id is removed.
                                        zanItem.goodlist.remove(recentFansBean);
                                        break;
                                    }
                                }
                            }
                        }
                        mAutoRefreshLayout.refreshData();
                    } else if ("504".equals(status)) {
                        // Status "504" marks the post as liked without changing its count.
                        zanItem.good_flag = 1;
                        mAutoRefreshLayout.refreshData();
                    } else if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    } else {
                        Util.showServerMessage(mActivity, ForumTipStringUtils.getForumTipLower14(), responseJson);
                    }
                    break;

                // Focus reply for the category in selEntity: the focus state flips, the count
                // moves by one, an event goes out so other screens update, and the header is
                // redrawn.
                case tOPIC_FOCUS:
                    //帖子类型关注/取消关注接口
                    cancelProgressDialog();
                    // The direction follows the state before the request: 0 becomes followed with
                    // count + 1, and any other value becomes unfollowed with count - 1.
                    if ("500".equals(status)) {
                        if (selEntity.focus == 0) {
                            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower16());
                            selEntity.focus = 1;
                            selEntity.focus_count += 1;
                        } else {
                            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower15());
                            selEntity.focus = 0;
                            selEntity.focus_count -= 1;
                        }
                        // The count never goes below 0; for example, 0 followed by an unfollow
                        // gives -1, which is clamped back to 0.
                        if (selEntity.focus_count < 0) {
                            selEntity.focus_count = 0;
                        }
                        // This activity is itself a subscriber, so onFoucsEvent also receives this
                        // event and copies the values into categoryEntity when the ids match.
                        EventBus.getDefault().post(new ForumTypeFocusEvent(selEntity.id, selEntity.focus, selEntity.focus_count));
                        setHeadData(selEntity);
                    } else if ("504".equalsIgnoreCase(status)) {
                        // Status "504" is treated as already followed: focus becomes 1 and the
                        // count is left as it is.
                        selEntity.focus = 1;
                        EventBus.getDefault().post(new ForumTypeFocusEvent(selEntity.id, selEntity.focus, selEntity.focus_count));
                        setHeadData(selEntity);
                    } else if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                    } else {
                        Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                    }
                    break;

                // Reply to the initial data request from pullDown and pullDownThread. isFirstCome
                // is cleared on any "500", even one whose data is not a ForumCousBean.
                case 16673:
                    //论坛初始化数据获取
                    mAutoRefreshLayout.finishRefresh();
                    // Categories, notice and the posts are unpacked in setInitData.
                    if (status.equals("500")) {
                        isFirstCome = false;
                        if (responseData != null && responseData instanceof ForumCousBean) {
                            loadSuccess();
                            ForumCousBean homeDataResult = (ForumCousBean) responseData;
                            setInitData(homeDataResult);
                        } else {
                            loadFailure(mPage);
                            mAutoRefreshLayout.setLoadFailed();
                        }
                    } else if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                        loadFailure(mPage);
                        mAutoRefreshLayout.setLoadFailed();
                    } else {
                        Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);
                        loadFailure(mPage);
                        mAutoRefreshLayout.setLoadFailed();
                    }
                    break;
            }
        }
    }

    /**
     * Applies the combined reply: it stores new categories app-wide, redraws the title and header
     * for this category, shows the notice once on the first page, and hands the posts to
     * setBBsPostInfo. A null result shows the failure state.
     */
    private void setInitData(ForumCousBean homeDataResult) {
        if (homeDataResult != null) {
            List<AppForumCategoryEntity> typeList = homeDataResult.getType();
            if (typeList != null && typeList.size() > 0) {
                // The app-wide category list is replaced only when a home result already exists.
                if (mAppcation.getHomeResult() != null) {
                    mAppcation.getHomeResult().setmForumCategory(typeList);
                }
                // Other subscribers are told through a plain string event that the category list
                // changed.
                EventBus.getDefault().post(Constant.ForumConstant.FORUM_CATEGORY_UPDATE);
                for (int i = 0; i < typeList.size(); i++) {
                    // Only the entry with this screen's id replaces categoryEntity. If none
                    // matches, the old entity and header stay.
                    if (mBBsTypeId == typeList.get(i).getId()) {
                        setTitle(typeList.get(i).getTitle());
                        categoryEntity = typeList.get(i);
                        setTitle(categoryEntity.getTitle());
                        setHeadData(typeList.get(i));
                        break;
                    }
                }
                // Categories have arrived, so later requests stop asking for them.
                typeFetch = 0;
            }

            // The notice is only considered on the first page, so load-more never shows it again.
            if (mPage == 0) {

                // A notice counts only when both its id and its content are non-empty.
                if (homeDataResult.getNotice() != null && !StringUtils.isNullOrEmpty(homeDataResult.getNotice().getId()) &&
                        !StringUtils.isNullOrEmpty(homeDataResult.getNotice().getContent())) {
                    //有公告
                    boolean isAlive = SkinSharePreferenceUtils.getInstance(mContext).getFlag("" + mBBsTypeId, "" + homeDataResult.getNotice().getId());

                    // The stored flag is keyed by category id and notice id. It is set when the
                    // notice is closed, so each notice is shown until closed once, and a new
                    // notice id shows again.
                    if (!isAlive) {
                        showNoticeWindow(mAutoRefreshLayout, homeDataResult.getNotice());
                    }
                }
            }
            // Called even when no categories were returned.
            setBBsPostInfo(homeDataResult.getBbslist());
        } else {
            loadFailure(mPage);
            mAutoRefreshLayout.setLoadFailed();
        }
    }

    /**
     * Merges a page of posts. Page 0 replaces the list and scrolls to the top. A page of 10 or
     * more advances mPage and re-enables load-more; fewer marks the end. For example, 10 posts on
     * page 0 set mPage to 1, while 7 posts stop paging.
     */
    private void setBBsPostInfo(List<ForumBBsListBean> list) {
        if (list != null) {
            // Only a first page decides the banned badge and clears old posts.
            if (mPage == 0) {
                if (list.size() > 0) {
                    // The badge reads forbid_count from the first post and appears only for
                    // admins. An empty first page leaves the badge as it was.
                    if (list.get(0).forbid_count > 0 && isAdmin) {
                        bannedTv.setText("" + list.get(0).forbid_count);
                        bannedLayout.setVisibility(View.VISIBLE);
                    } else {
                        bannedLayout.setVisibility(View.GONE);
                    }
                }
                // Cleared only when a non-null page arrives, so a failed refresh keeps the old
                // posts on screen.
                forumBBsList.clear();
                // Resets the scroll estimate together with the position, so the go-to-top button
                // and pinned row match the new list.
                scrollToTop();
            }
            // 10 is taken as the full page size. A short page means no more pages, and mPage stays
            // unchanged.
            if (list.size() >= 10) {
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            } else {
                mAutoRefreshLayout.setLoadNoMore();
            }
            if (list.size() > 0) {
                forumBBsList.addAll(list);
            }
            mAutoRefreshLayout.refreshData();
        } else {
            // A null list shows the no-data state for this page and stops load-more.
            loadNoData(mPage);
            mAutoRefreshLayout.setLoadNoMore();
        }
    }

    /**
     * Shows a category notice in a full-screen popup that outside taps cannot close. Only its
     * close button dismisses it, and that also records the notice as seen.
     */
    private void showNoticeWindow(View v, final ForumTypeNoticeEntity noticeEntity) {
        if (noticeEntity != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.popup_forum_post_notice_layout, null);
            final PopupWindow NoticePop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            NoticePop.setFocusable(true);
            // With outside touches off, the close button is the only way to record the notice as
            // seen.
            NoticePop.setOutsideTouchable(false);
            NoticePop.update();
            BitmapDrawable dw = new BitmapDrawable();
            NoticePop.setBackgroundDrawable(dw);
            NoticePop.setAnimationStyle(2131362218);
            View mAd = view.findViewById(R.id.layout_forum_notice_redio);

            LayoutParams ll = mAd.getLayoutParams();
            // The notice area is half the screen height; for example, a 1920 px screen gives 960
            // px. The layout params object is changed in place.
            ll.height = (int) (DensityUtils.getScreenHeight(this) / 2.0F);
            TextView noticeTv = (TextView) view.findViewById(R.id.tv_forum_notice_content);
            noticeTv.setText(noticeEntity.getContent());

            // Closing stores the pair of category id and notice id, which setInitData checks
            // before showing the notice again.
            view.findViewById(R.id.iv_forum_notice_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SkinSharePreferenceUtils.getInstance(mContext).putFlag("" + mBBsTypeId, "" + noticeEntity.getId());
                    NoticePop.dismiss();
                }
            });

            NoticePop.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            NoticePop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // Centered over the refresh layout's window.
            NoticePop.showAtLocation(v, Gravity.CENTER, 0, 0);

        }

    }

    /**
     * Restarts paging with the current sort and filter.
     */
    private void pullDown() {
        mPage = 0;
        pullDownThread();
    }

    //加载帖子数据
    private void pullDownThread() {
        // Requests one page of posts, plus categories when typeFetch is 1. The stored user's
        // moderator_type is sent as a string, or "0" when no user is stored.
        if (loginBean != null) {
            ForumRequestHelper.getBbsData(this, "" + mBBsTypeId, mPage, "", "", orderType, "" + loginBean.moderator_type, bbsType, "", typeFetch, 0);
        } else {
            ForumRequestHelper.getBbsData(this, "" + mBBsTypeId, mPage, "", "", orderType, "0", bbsType, "", typeFetch, 0);
        }
    }

    /**
     * Jumps to the first item and resets the scroll estimate. The pinned row is hidden because the
     * header is visible again.
     */
    private void scrollToTop() {
        mAutoRefreshLayout.scrollToPosition(0);
        // Without this reset the go-to-top button and pinned row would keep reacting to the old
        // offset.
        scrollHeight = 0;
        parentTypeLayout.setVisibility(View.GONE);
    }

    /**
     * On each return the upload indicator is recomputed for the stored user, and per-post flags
     * are fetched if a login change was seen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Read fresh from preferences, independent of both login fields.
        LoginBean bean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (bean != null) {
            initUploadTaskView(bean.id);
        }

        // forumFlag is set by onLoginEvent and cleared by any network reply.
        if (forumFlag) {
            getForumBBSListFlagMethod();
        }

    }

    /**
     * Switches on resultCode, not requestCode. Result 1010 carries the new banned count in the
     * "data" extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored.
        switch (resultCode) {
            case 1010:
                //禁言帖子信息
                int data1 = data.getIntExtra("data", 0);
                if (data1 > 0) {
                    bannedTv.setText("" + data1);
                    bannedLayout.setVisibility(View.VISIBLE);
                } else {
                    bannedLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Receives plain string events. Only the login-change string, compared ignoring case, reloads
     * mLoginBean and decides whether flags must be refreshed on resume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String msg) {
        // The string is compared ignoring case, and null or empty strings are ignored.
        if (!StringUtils.isNullOrEmpty(msg) && msg.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
            mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
            if (mLoginBean != null) {
                forumFlag = true;
            } else {
                forumFlag = false;
            }
        }
    }

    /**
     * Adjusts the comment count of one post after a reply was added or removed elsewhere.
     * getContent holds the post id as a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRepleyEvent(ForumReplyEvent event) {
        if (event != null) {
            if (forumBBsList != null && forumBBsList.size() > 0) {
                for (int i = 0; i < forumBBsList.size(); i++) {
                    // The post id is compared as a string with the event content, and the loop
                    // stops at the first match.
                    if (("" + forumBBsList.get(i).id).equals(event.getContent())) {
                        // Level 0 adds one comment, and any other level removes one.
                        if (event.getLevel() == 0) {
                            forumBBsList.get(i).comment_count += 1;
                        } else {
                            forumBBsList.get(i).comment_count -= 1;
                        }
                        mAutoRefreshLayout.refreshData();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Copies the view count from another screen. A count of 0 in the event keeps the current
     * value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSayEvent(ForumSayEvent event) {
        if (event != null) {
            if (forumBBsList != null && forumBBsList.size() > 0) {
                for (int i = 0; i < forumBBsList.size(); i++) {
                    if (("" + forumBBsList.get(i).id).equals(event.getPostId())) {
                        // For example, an event count of 0 keeps 57, while an event count of 60
                        // replaces it.
                        forumBBsList.get(i).click_count = event.getClickCount() == 0 ? forumBBsList.get(i).click_count : event.getClickCount();
                        mAutoRefreshLayout.refreshData();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Keeps the header in step with focus changes posted by this or any other screen for the same
     * category.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFoucsEvent(ForumTypeFocusEvent event) {
        if (categoryEntity != null && categoryEntity.id == event.typeId) {
            categoryEntity.focus = event.focus;
            categoryEntity.focus_count = event.focusCount;
            setHeadData(categoryEntity);
        }
    }

    /**
     * An event without a forum id removes the whole post. An event with one only lowers the post's
     * comment count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteEvent(ForumPostDeleteEvent event) {
        if (event != null) {
            // StringUtils.isNullOrEmpty treats a null id and an empty one alike.
            if (StringUtils.isNullOrEmpty(event.getForumId())) {
                deleteEventDispose(event, true);
            } else {
                deleteEventDispose(event, false);
            }
        }
    }

    /**
     * Finds the post by id as a string, applies the change, redraws and stops. Removing inside the
     * index loop is fine because the loop ends right after.
     */
    private void deleteEventDispose(ForumPostDeleteEvent event, boolean isAll) {
        if (forumBBsList != null && forumBBsList.size() > 0) {
            for (int i = 0; i < forumBBsList.size(); i++) {
                if (("" + forumBBsList.get(i).id).equals(event.getPostId())) {
                    if (isAll) {
                        // Whole-post delete.
                        forumBBsList.remove(i);
                    } else {
                        // Position 0 removes one comment; any other position p removes p + 1. For
                        // example, 10 comments with position 3 become 6.
                        forumBBsList.get(i).comment_count = event.getPosition() == 0 ? forumBBsList.get(i).comment_count - 1 : (forumBBsList.get(i).comment_count - event.getPosition() - 1);
                    }
                    mAutoRefreshLayout.refreshData();
                    break;
                }
            }
        }
    }

    /**
     * Response tag of the focus request, matched in dispatchNetResponse.
     */
    private static final int tOPIC_FOCUS = 16725;//关注/取消关注


    /**
     * Sends a follow (1) or unfollow (0) of category typeId for userId, with 0 as the second
     * argument. The reply is handled under tOPIC_FOCUS using selEntity.
     */
    private void focusTopic(String userId, String typeId, int focus) {

        ForumRequestHelper.bbsTopicFocus(this, userId, 0, typeId, focus);
    }

    /**
     * Tears down everything that outlives the activity: the local receiver, the EventBus
     * registration and the bound views. isDestroy makes late network replies skip UI work.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked first in dispatchNetResponse.
        isDestroy = true;
        // Pairs with the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(forumReceiver);
        postListAdapter = null;
        EventBus.getDefault().unregister(this);
        mUnbinder.unbind();
    }

    /**
     * Shows the upload indicator while the database holds any uploading BBS_POST task for the
     * user, and hides it otherwise. An empty or null user id leaves the indicator unchanged.
     */
    private void initUploadTaskView(String userId) {
        if (!StringUtils.isNullOrEmpty(userId)) {
            // A null result is handled the same as an empty list.
            List<TaskInfoEntity> taskItems = TaskInfoDB.getInstance(mContext).queryUpLoadingTaskWithTaskByType(userId, TaskType.BBS_POST.getCode());
            if (taskItems != null && !taskItems.isEmpty()) {
                showUploadView(true);
            } else {
                showUploadView(false);
            }
        }
    }
}
