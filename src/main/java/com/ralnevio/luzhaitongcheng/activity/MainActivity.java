/*
 * Hosts a bottom bar of five tabs and keeps one fragment per tab, created on first selection,
 * added under a tag and then hidden or shown, so only one is visible at a time; mShowFragment
 * tracks that one. The start intent and each new intent pick a tab through getTabIdFromIntent and
 * then run any ad or push jump through dispatchIntentMapping. A local broadcast receiver updates
 * the unread badge and the no-network banner, and restarts the offline message service when the
 * login state changes. On a first open with a guide image, the screen hands off to the guide and
 * finishes without building any tabs.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.fragment.FragmentState;
import com.ralnevio.luzhaitongcheng.activity.im.ChatMsgMainFragment;
import com.ralnevio.luzhaitongcheng.activity.im.IMPushChatActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.cache.MemoryCache;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatPushConversationDB;
import com.ralnevio.luzhaitongcheng.data.home.AppShortcutEntity;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushConversation;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.enums.PushType;
import com.ralnevio.luzhaitongcheng.service.OffMsgService;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.StateDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;

/**
 * @Description: 主界面, 底部五个标签(首页, 发现, 本地, 消息, 我的)切换对应的Fragment
 *
 * Intent extras: "go_home" 1010 首页, 1011 消息, 1012 我的; "admapping" 启动广告的跳转;
 * "INTENT_JPUSH_EXTRA_KEY"(推送mapping) 与 "INTENT_JPUSH_EXTRA_KEY_1"(msg_group) 推送跳转;
 * "type" 0 聊天通知, 1 无跳转的推送, 都进入消息页.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.bottombar_group)
    RadioGroup mBottombarGroup;
    @BindView(R.id.home_ly)
    View homeLy;
    @BindView(R.id.home)
    RadioButton mHome;
    @BindView(R.id.find_ly)
    View findLy;
    @BindView(R.id.find)
    RadioButton mFind;
    @BindView(R.id.bbs_ly)
    View bbsLy;
    @BindView(R.id.bbs)
    RadioButton mBBS;
    @BindView(R.id.mine_ly)
    View mineLy;
    @BindView(R.id.mine)
    RadioButton mMine;
    @BindView(R.id.chat_ly)
    View chatLy;
    /**
     * Unread badge on the message tab, hidden when the count is zero or less.
     */
    @BindView(R.id.chat_msg_count_tv)
    TextView chatMsgCountTv;
    @BindView(R.id.chat)
    RadioButton mChat;
    /**
     * No-network banner: tapping it opens wireless settings, and the cancel icon hides it for the
     * rest of the run.
     */
    @BindView(R.id.not_net_layout)
    RelativeLayout mNotNetLayout;
    @BindView(R.id.cancel)
    ImageView mCancel;

    private Unbinder mUnbinder;

    /**
     * Fragment tags; a fragment restored by the FragmentManager is found again under its tag.
     */
    private static final String TAG_CHAT = "index_chat";

    private BaseFragment mHomeFragment;// 首页
    private BaseFragment mFindFragment;// 发现
    private BaseFragment mForumFragment;// 本地
    private BaseFragment mChatFragment;// 消息
    private BaseFragment mMineFragment;// 我的
    /**
     * The fragment currently shown; selectTab compares against it, and refreshalldata never
     * removes it.
     */
    private BaseFragment mShowFragment;
    /**
     * Id of the bottom-bar button whose fragment is showing.
     */
    private int mCurrentTabId = -1;

    /**
     * Set in registerBroadcast and used again in unRegisterBroadcast to remove the receiver.
     */
    private LocalBroadcastManager mBroadcastManager;

    /**
     * 网络状态(csl.main.receiver.main_network)、环信未读消息、推送消息和登录状态的广播
     */
    private BroadcastReceiver mMainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("csl.main.receiver.main_network".equals(action)) {
                // "intent.network" is true when the request failed for lack of network.
                showNetworkStatus(intent.getBooleanExtra("intent.network", false));
            } else if ("csl.loginchangstate.broadcast".equals(action)) {
                // 登录后开始获取离线消息, 退出后服务自行停止
                startOffMsgService();
                loadBottomData();
            } else {
                // The chat message, IM list refresh and push actions only recount the badge.
                loadBottomData();
            }
        }
    };

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_main);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁用边缘触摸
        getSwipeBackLayout().setEdgeTrackingEnabled(0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // 首次打开先进入引导页, 引导页结束后再打开主界面
        if (isShowGuide()) {
            // Returns before any tab is built, so mCurrentTabId stays -1 and later intents are
            // ignored.
            toUserGuide();
            return;
        }
        mNotNetLayout.setVisibility(View.GONE);
        chatMsgCountTv.setVisibility(View.GONE);
        initBottomResours();
        // Must run before selectTab so that restored fragments are reused instead of being added a
        // second time.
        findTabFragments();
        startOffMsgService();

        Intent intent = getIntent();
        // Home is chosen when the intent names no tab.
        selectTab(getTabIdFromIntent(intent, R.id.home));
        dispatchIntentMapping(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent.
        setIntent(intent);
        if (mUnbinder == null || mCurrentTabId == -1) {
            return;
        }
        // The current tab is the default here, so an intent without tab extras leaves the tab
        // unchanged.
        selectTab(getTabIdFromIntent(intent, mCurrentTabId));
        dispatchIntentMapping(intent);
    }

    @Override
    public void registerBroadcast() {
        super.registerBroadcast();
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("csl.main.receiver.main_network");
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.MSG_ACTION_EASE_MSG");
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.MSG_ACTION_REFRESH_IMLIST");
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.MSG_ACTION_JPUSH");
        intentFilter.addAction("csl.loginchangstate.broadcast");
        mBroadcastManager.registerReceiver(mMainReceiver, intentFilter);
    }

    @Override
    public void unRegisterBroadcast() {
        super.unRegisterBroadcast();
        // Removes the same receiver that registerBroadcast added.
        mBroadcastManager.unregisterReceiver(mMainReceiver);
    }

    /**
     * 每次回到主界面时的未读消息数
     */
    @Override
    public void onMessageNumberLisener(int number) {
        super.onMessageNumberLisener(number);
        showMsgCount(number);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解绑定
        mUnbinder.unbind();
    }

    @Override
    @OnClick({R.id.home, R.id.find, R.id.bbs, R.id.mine, R.id.chat, R.id.not_net_layout, R.id.cancel})
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.home:
            case R.id.find:
            case R.id.bbs:
            case R.id.chat:
            case R.id.mine:
                // The clicked button's id is also the tab id that selectTab switches on.
                selectTab(v.getId());
                break;
            case R.id.not_net_layout://打开网络设置
                Intent settingIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(settingIntent);
                break;
            case R.id.cancel://关闭无网络提示, 本次运行不再显示
                // showNetworkStatus reads this flag and keeps the banner hidden while it is true.
                MemoryCache.put("CACHE_NO_NET_ISCANCEL", true);
                mNotNetLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 底部标签的图标和文字颜色(随皮肤变化, 首页数据刷新后重新调用)
     */
    public void initBottomResours() {
        // Does nothing while the buttons are not bound.
        if (mHome == null) {
            return;
        }
        SkinUtils skin = SkinUtils.getInstance();
        // Each tab takes an off and on pair from the skin; setBottomIcon keeps the layout icon
        // when either one is missing.
        setBottomIcon(mHome, skin.getBi1OffIcon(), skin.getBi1OnIcon());
        setBottomIcon(mFind, skin.getBi2OffIcon(), skin.getBi2OnIcon());
        setBottomIcon(mBBS, skin.getBi3OffIcon(), skin.getBi3OnIcon());
        setBottomIcon(mChat, skin.getBi4OffIcon(), skin.getBi4OnIcon());
        setBottomIcon(mMine, skin.getBi5OffIcon(), skin.getBi5OnIcon());

        // The grey text color is the normal state; the skin background color is the checked state.
        int normalColor = skin.getGreyTextColor();
        int selectColor = skin.getBackgroundColor();
        mHome.setTextColor(StateDrawableUtils.createTextColorStateList(normalColor, selectColor));
        mFind.setTextColor(StateDrawableUtils.createTextColorStateList(normalColor, selectColor));
        mBBS.setTextColor(StateDrawableUtils.createTextColorStateList(normalColor, selectColor));
        mChat.setTextColor(StateDrawableUtils.createTextColorStateList(normalColor, selectColor));
        mMine.setTextColor(StateDrawableUtils.createTextColorStateList(normalColor, selectColor));
    }

    /**
     * 首页数据刷新后, 其它已创建的标签页面丢弃, 再次切换过去时按新的数据重新创建
     */
    public void refreshalldata() {
        // Fragments removed here have their fields set to null, so selectTab builds new ones on
        // the next tap. For example, while home is shown with find and mine created, both are
        // removed. The home fragment is never removed here.
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (mFindFragment != null && mFindFragment != mShowFragment) {
            trx.remove(mFindFragment);
            mFindFragment = null;
        }
        if (mForumFragment != null && mForumFragment != mShowFragment) {
            trx.remove(mForumFragment);
            mForumFragment = null;
        }
        if (mChatFragment != null && mChatFragment != mShowFragment) {
            trx.remove(mChatFragment);
            mChatFragment = null;
        }
        if (mMineFragment != null && mMineFragment != mShowFragment) {
            trx.remove(mMineFragment);
            mMineFragment = null;
        }
        // Allowing state loss means a commit after state is saved does not throw; the change may
        // then be lost.
        trx.commitAllowingStateLoss();
    }

    /**
     * 底部消息标签的未读数: 聊天消息 + 推送通知
     */
    public void loadBottomData() {
        showMsgCount(EaseHelper.getInstance().getTotalUnreadCount());
    }

    private void showMsgCount(int count) {
        if (chatMsgCountTv == null) {
            return;
        }
        if (count > 0) {
            chatMsgCountTv.setText(Util.formatCount(count));
            chatMsgCountTv.setVisibility(View.VISIBLE);
        } else {
            chatMsgCountTv.setVisibility(View.GONE);
        }
    }

    /**
     * The layout's own drawable stays when the skin has no icon for this tab.
     */
    private void setBottomIcon(RadioButton button, Drawable offIcon, Drawable onIcon) {
        if (offIcon == null || onIcon == null) {
            return;
        }
        StateListDrawable drawable = StateDrawableUtils.createStateDrawable(offIcon, onIcon);
        // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
        // drawable's intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        button.setCompoundDrawables(null, drawable, null, null);
    }

    private boolean isShowGuide() {
        String version = mAppcation.getSystemInfo();
        // 没有引导图时不进入引导页
        int firstPage = getResources().getIdentifier("page_1", "drawable", getPackageName());
        // getIdentifier returns 0 when page_1 is missing. Otherwise the guide shows while the flag
        // for this system-info key is unset or true.
        return firstPage > 0 && mSplashPreference.getBoolean(version + "_first_open", true);
    }

    private void toUserGuide() {
        Intent intent = new Intent();
        // Forwards the push mapping, from and type extras so the guide can pass them on.
        intent.putExtra("INTENT_JPUSH_EXTRA_KEY", getIntent().getStringExtra("INTENT_JPUSH_EXTRA_KEY"));
        intent.putExtra("from", getIntent().getIntExtra("from", 0));
        intent.putExtra("type", getIntent().getIntExtra("type", -1));
        intent.setClass(mActivity, UserGuideActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 后台获取离线消息数, 未登录时服务自行停止
     */
    private void startOffMsgService() {
        Intent intent = new Intent(this, OffMsgService.class);
        startService(intent);
    }

    private void showNetworkStatus(boolean noNetwork) {
        Object isCancel = MemoryCache.get("CACHE_NO_NET_ISCANCEL");
        // The banner appears only when the network is missing and the user has not closed it; in
        // every other case, including when the network returns, it is hidden.
        if (noNetwork && !Boolean.TRUE.equals(isCancel)) {
            mNotNetLayout.setVisibility(View.VISIBLE);
        } else {
            mNotNetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * go_home: 1010 首页, 1011 消息, 1012 我的(mapping type 46); type 0/1 (通知点击) 消息.
     * Anything else keeps defaultTabId.
     */
    private int getTabIdFromIntent(Intent intent, int defaultTabId) {
        if (intent == null) {
            return defaultTabId;
        }
        // go_home takes priority over type. For example, go_home 1011 gives chat; go_home -1 with
        // type 1 gives chat; go_home -1 with type 2 keeps the default.
        int goHome = intent.getIntExtra("go_home", -1);
        switch (goHome) {
            case 1010:
                return R.id.home;
            case 1011:
                return R.id.chat;
            case 1012:
                return R.id.mine;
        }
        int type = intent.getIntExtra("type", -1);
        if (type == 0 || type == 1) {
            return R.id.chat;
        }
        return defaultTabId;
    }

    /**
     * 启动广告和推送通知带来的跳转. Each extra is removed once handled, so a recreated screen does
     * not open the target again.
     */
    private void dispatchIntentMapping(Intent intent) {
        if (intent == null) {
            return;
        }
        AppShortcutEntity.Mapping adMapping = (AppShortcutEntity.Mapping) intent.getSerializableExtra("admapping");
        // An ad mapping is handled first and returns, so push extras in the same intent are not
        // used.
        if (adMapping != null) {
            intent.removeExtra("admapping");
            MappingUtils.navigateByShortcutMapping(mContext, null, adMapping);
            return;
        }

        String mapping = intent.getStringExtra("INTENT_JPUSH_EXTRA_KEY");
        if (StringUtils.isNullOrEmpty(mapping)) {
            return;
        }
        intent.removeExtra("INTENT_JPUSH_EXTRA_KEY");
        // The message group decides whether the push opens its own push conversation instead of
        // the mapping target.
        int msgGroup = intent.getIntExtra("INTENT_JPUSH_EXTRA_KEY_1", -1);
        // 平台公告, 同城生活和游戏精选的推送进入推送会话
        if (msgGroup == PushType.PALM.getValue() || msgGroup == PushType.CITYLIFE.getValue() || msgGroup == PushType.GAME.getValue()) {
            LoginBean loginUser = mAppcation.getLoginUser();
            // A logged-out user looks up conversations under uid "0".
            String uid = "0";
            if (loginUser != null) uid = loginUser.id;
            ChatPushConversation pushConversation = ChatPushConversationDB.getInstance(mContext).findByType(uid, msgGroup);
            // When there is no stored conversation for this group, the code falls through to the
            // mapping jump.
            if (pushConversation != null) {
                IMPushChatActivity.laucnher(mContext, pushConversation);
                return;
            }
        }
        // The jump runs only when the JSON parses into a mapping.
        AppShortcutEntity.Mapping mappingBean = GsonUtil.fromJson3(mapping, AppShortcutEntity.Mapping.class);
        if (mappingBean != null) {
            // Copies the intent's from value onto the mapping, with 0 when it is absent.
            mappingBean.setFrom(intent.getIntExtra("from", 0));
            MappingUtils.navigateByShortcutMapping(mContext, null, mappingBean);
        }
    }

    /**
     * Picks up the tab fragments the FragmentManager restored after the activity was recreated.
     */
    private void findTabFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // The tags match the ones selectTab adds, so each restored fragment lands in its own
        // field.
        mHomeFragment = findTabFragment(fm, FragmentState.homeState.toString());
        mFindFragment = findTabFragment(fm, FragmentState.findState.toString());
        mForumFragment = findTabFragment(fm, FragmentState.forumState.toString());
        mChatFragment = findTabFragment(fm, TAG_CHAT);
        mMineFragment = findTabFragment(fm, FragmentState.mineState.toString());
        // Restored fragments come back shown; all are hidden until selectTab shows one.
        FragmentTransaction trx = fm.beginTransaction();
        BaseFragment[] fragments = {mHomeFragment, mFindFragment, mForumFragment, mChatFragment, mMineFragment};
        for (BaseFragment fragment : fragments) {
            if (fragment != null) {
                trx.hide(fragment);
            }
        }
        trx.commitAllowingStateLoss();
    }

    private BaseFragment findTabFragment(FragmentManager fm, String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        // A missing tag, or a fragment that is not a BaseFragment, yields null, and selectTab then
        // creates a new one.
        if (fragment instanceof BaseFragment) {
            return (BaseFragment) fragment;
        }
        return null;
    }

    /**
     * 切换底部标签: 隐藏当前页面(释放资源), 显示(或创建)选中的页面
     */
    private void selectTab(int tabId) {
        BaseFragment fragment;
        String tag;
        switch (tabId) {
            case R.id.find:
                if (mFindFragment == null) {
                    mFindFragment = FragmentState.createFragment(FragmentState.findState.getStateId());
                }
                fragment = mFindFragment;
                tag = FragmentState.findState.toString();
                break;
            case R.id.bbs:
                if (mForumFragment == null) {
                    mForumFragment = FragmentState.createFragment(FragmentState.forumState.getStateId());
                }
                fragment = mForumFragment;
                tag = FragmentState.forumState.toString();
                break;
            case R.id.chat:
                if (mChatFragment == null) {
                    mChatFragment = ChatMsgMainFragment.getInstance();
                }
                fragment = mChatFragment;
                tag = TAG_CHAT;
                break;
            case R.id.mine:
                if (mMineFragment == null) {
                    mMineFragment = FragmentState.createFragment(FragmentState.mineState.getStateId());
                }
                fragment = mMineFragment;
                tag = FragmentState.mineState.toString();
                break;
            // Any other id, including -1, falls back to home, and tabId is rewritten so
            // mCurrentTabId records home.
            default:
                tabId = R.id.home;
                if (mHomeFragment == null) {
                    mHomeFragment = FragmentState.createFragment(FragmentState.homeState.getStateId());
                }
                fragment = mHomeFragment;
                tag = FragmentState.homeState.toString();
                break;
        }
        mCurrentTabId = tabId;
        // The buttons sit in their own containers, so the RadioGroup cannot uncheck the others.
        mHome.setChecked(tabId == R.id.home);
        mFind.setChecked(tabId == R.id.find);
        mBBS.setChecked(tabId == R.id.bbs);
        mChat.setChecked(tabId == R.id.chat);
        mMine.setChecked(tabId == R.id.mine);

        // Selecting the tab already shown only updates the checked states.
        if (fragment == mShowFragment) {
            return;
        }
        FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
        if (mShowFragment != null) {
            trx.hide(mShowFragment);
            // The outgoing fragment is hidden and asked to release its resources.
            mShowFragment.relaseResours();
        }
        if (!fragment.isAdded()) {
            // A first-time fragment is added under its tag so findTabFragments can find it after
            // the activity is recreated.
            trx.add(R.id.main_content_layout, fragment, tag);
        } else {
            trx.show(fragment);
            // A fragment restored with the activity has no view until it is started.
            if (fragment.getView() != null) {
                fragment.reloadResours();
            }
        }
        trx.commitAllowingStateLoss();
        // Recorded right after the commit is queued, so later selections hide this fragment.
        mShowFragment = fragment;
    }
}
