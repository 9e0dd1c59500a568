package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.ForumSelectTypeCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.enums.ForumScreenType;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.view.CircleImageView;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;

import net.simonvt.menudrawer.MenuDrawer;
import net.simonvt.menudrawer.SlidingDrawer;

/**
 * @desc 论坛主Fragment(本地): the post feed under a top bar, with the user's forum menu as a left
 * drawer. The feed is ForumMainFragment for bbs template 2 and ForumSocailMainFragment otherwise;
 * the board it selects is kept for the publish button.
 */
public class IndexForumNewFragment extends BaseFragment implements ForumSelectTypeCallBack {
    private Context mContext;
    private Unbinder mUnbinder;
    private MenuDrawer mMenuDrawer;
    private ForumMainMenuFragment mMenuFragment;
    private BaseFragment mContentFragment;

    @BindView(R.id.id_forum_top_bar_layout) RelativeLayout mForumTopBarLayout;
    @BindView(R.id.id_forum_top_bar_line_view) View mForumTopBarLineView;
    @BindView(R.id.id_head_layout) FrameLayout mHeadLayout;
    @BindView(R.id.id_forum_head_iv) CircleImageView mForumHeadIv;
    @BindView(R.id.id_message_number_tv) TextView mMessageNumberTv;
    @BindView(R.id.id_forum_title_tv) TextView mForumTitleTv;
    @BindView(R.id.id_publish_post_iv) ImageView mPublishPostIv;

    private LoginBean mLoginBean;
    private BitmapManager mImageLoader = BitmapManager.getInstance();
    private AppForumCategoryEntity mCategoryEntity;
    private IntentFilter intentFilter;
    private BottomMenuDialog forumMenuDialog;

    @Override
    public void onSelectTypeListener(AppForumCategoryEntity categoryEntity) {
        mCategoryEntity = categoryEntity;
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = inflater.getContext();
        // The drawer is the root: the top bar and feed are its content, the forum menu its left
        // menu.
        mMenuDrawer = new SlidingDrawer(mContext);
        mMenuDrawer.setContentView(inflater.inflate(R.layout.layout_forum_index_new, null));
        mMenuDrawer.setMenuView(R.layout.layout_forum_index_new_menu);
        // The menu shows the signed-in user, so it opens only from the head button after login,
        // not by dragging.
        mMenuDrawer.setTouchMode(MenuDrawer.TOUCH_MODE_NONE);
        mUnbinder = ButterKnife.bind(this, mMenuDrawer);
        return mMenuDrawer;
    }

    @Override
    protected void initData() {
        super.initData();
        //注册广播
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.MSG_ACTION_JPUSH");
        intentFilter.addAction("com.ralnevio.luzhaitongcheng.MSG_ACTION_EASE_MSG");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(msgReceiver, intentFilter);
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        ThemeColorUtils.applyDividerBackgroundColors(mForumTopBarLayout, mForumTopBarLineView);
        ThemeColorUtils.applyTextThemeColor(mForumTitleTv);
        mPublishPostIv.setImageDrawable(SkinUtils.getInstance().getTi9Icon());

        mMenuFragment = new ForumMainMenuFragment();
        mMenuFragment.setMenuDrawer(mMenuDrawer);
        if (ConfigTypeUtils.getBbsTemplate2() == 2) {
            mContentFragment = ForumMainFragment.newInstance(null);
        } else {
            mContentFragment = ForumSocailMainFragment.newInstance(null);
        }
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.forum_menu_container, mMenuFragment);
        ft.add(R.id.id_index_content_ll, mContentFragment);
        ft.commitAllowingStateLoss();
    }

    @OnClick({R.id.id_head_layout, R.id.id_publish_post_iv})
    @Override
    protected void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.id_head_layout://我的菜单
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean _loginBean) {
                        mLoginBean = _loginBean;
                        mMenuDrawer.toggleMenu();
                    }
                });
                break;
            case R.id.id_publish_post_iv://发帖
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean _loginBean) {
                        mLoginBean = _loginBean;
                        HomeResultBean info = BaseApplication.getInstance().getHomeResult();
                        if (info == null || info.getmForumCategory() == null) {//论坛类型不存在，退出，等待刷新
                            return;
                        }
                        selectPublishPostType();
                    }
                });
                break;
        }
    }

    /**
     * The chosen kind of post opens its publish screen with the board the feed has selected.
     */
    private void selectPublishPostType() {
        forumMenuDialog = new BottomMenuDialog.Builder(mContext)
                .setTitle(getResources().getString(R.string.mine_alert))
                .addMenuItem(ForumScreenType.fromValue(1).getLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPublish(ForumPublishPostActivity.class);
                    }
                }).addMenuItem(ForumScreenType.fromValue(2).getLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPublish(ForumPublishVoteActivity.class);
                    }
                }).addMenuItem(ForumScreenType.fromValue(3).getLabel(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startPublish(ForumPublishHDActivity.class);
                    }
                })
                .create();
        forumMenuDialog.show();
    }

    private void startPublish(Class<?> cls) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("forumSortEntity", mCategoryEntity);
        IntentUtils.startActivityClearTopWithBundle(mContext, cls, bundle);
        forumMenuDialog.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        initNumberView();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean != null) {
            mImageLoader.displayImage(mForumHeadIv, mLoginBean.headimage);
        } else {
            mForumHeadIv.setImageResource(R.drawable.default_header);
            // A menu left open by a user who has since logged out is closed.
            mMenuDrawer.closeMenu(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mMenuDrawer.closeMenu(false);
            relaseResours();
        } else {
            reloadResours();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(msgReceiver);
        mUnbinder.unbind();
    }

    private void initNumberView() {
        if (EaseHelper.getInstance().getTotalUnreadCount() > 0) {
            mMessageNumberTv.setVisibility(View.VISIBLE);
            mMessageNumberTv.setText("");
        } else {
            mMessageNumberTv.setVisibility(View.GONE);
        }
    }

    private final BroadcastReceiver msgReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.ralnevio.luzhaitongcheng.MSG_ACTION_JPUSH".equals(action)
                    || "com.ralnevio.luzhaitongcheng.MSG_ACTION_EASE_MSG".equals(action)) {
                /**处理推送及环信消息*/
                if (mMessageNumberTv != null) {
                    initNumberView();
                }
            }
        }
    };

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
    }
}
