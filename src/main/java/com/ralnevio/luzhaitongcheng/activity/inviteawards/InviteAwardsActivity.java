/*
 * Hosts the invite-reward screen: a collapsing header image, a title bar that fades in as the
 * header scrolls away, and a two-tab pager with RecommendFragment and InviteFriendFragment.
 * launcher starts it with an optional orderId, and a non-empty orderId selects the second tab,
 * both on first creation and in onNewIntent. setRootView must bind the views before initWidget
 * uses them. initWidget reads the extra, sizes the header, computes the fade distance mHeight and
 * builds the tabs, and the app bar's offset listener feeds setToolbarAlpha. myInvite sends a
 * request only when a logged-in user was read, and dispatchNetResponse keeps the matching result
 * in mAwardsBean.
 */
package com.ralnevio.luzhaitongcheng.activity.inviteawards;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMasterTabsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.InviteAwardsBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请有奖
 */

public class InviteAwardsActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout typeTabLayout;
    @BindView(R.id.content_pager)
    ViewPager contentPager;
    @BindView(R.id.main_content)
    CoordinatorLayout mMainContent;
    @BindView(R.id.collapsing_toolbar_title_layout_bg)
    View mTitleBarBg;
    @BindView(R.id.title_bar_iv_left)
    ImageView mIvLeft;
    @BindView(R.id.imgtv)
    ImageView mImgTv;
    @BindView(R.id.topic_detail_titlebar)
    RelativeLayout mTopicDetailTitlebar;
    @BindView(R.id.topic_detail_main)
    FrameLayout mTopicDetailMain;
    @BindView(R.id.appbarlayout)
    AppBarLayout mAppbarlayout;
    @BindView(R.id.title_bar_tv_title)
    TextView mTitleTv;

    /**
     * Read from mUserPreference in initWidget; while it is null, myInvite sends nothing.
     */
    private LoginBean mLoginBean;
    private Unbinder mUnbinder;

    /**
     * Scroll distance in pixels over which the title bar fades from transparent to opaque: header
     * image height minus dip2px(50).
     */
    private int mHeight;
    private List<Fragment> mFragmentList;
    private RecommendFragment mRecommendFragment;
    private InviteFriendFragment mInviteFriendFragment;
    /**
     * Public and only assigned in dispatchNetResponse, so it stays null until a matching response
     * arrives.
     */
    public InviteAwardsBean mAwardsBean;
    private String mOrderId;

    /**
     * Fragment order sets the tab index, so RecommendFragment is tab 0 and InviteFriendFragment is
     * tab 1; onNewIntent and initFragment rely on index 1 when switching tabs.
     */
    private void addFragment() {
        mFragmentList = new ArrayList<>();
        mRecommendFragment = new RecommendFragment();
        mFragmentList.add(mRecommendFragment);

        mInviteFriendFragment = new InviteFriendFragment();
        mFragmentList.add(mInviteFriendFragment);
    }

    private void initFragment() {
        addFragment();

        // titles[i] is indexed once per tab created by setupWithViewPager, so the array needs at
        // least one entry per fragment.
        String[] titles = getResources().getStringArray(R.array.tab_invite_names);
        ForumMasterTabsAdapter pagerAdapter = new ForumMasterTabsAdapter(getSupportFragmentManager(), mFragmentList, titles);
        contentPager.setAdapter(pagerAdapter);
        typeTabLayout.setupWithViewPager(contentPager);
        for (int i = 0; i < typeTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = typeTabLayout.getTabAt(i);
            if (tab != null) {
                // Each tab gets an inflated custom view so the title uses item_tabs_title_layout
                // instead of the default tab text.
                View item = LayoutInflater.from(mContext).inflate(R.layout.item_tabs_title_layout, null);
                TextView txt = (TextView) item.findViewById(R.id.tv_content);
                txt.setText(titles[i]);
                tab.setCustomView(item);
            }
        }
        if (!StringUtils.isNullOrEmpty(mOrderId)) {
            contentPager.setCurrentItem(1);
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows the call from a non-Activity context; orderId may be null,
     * which leaves the first tab selected.
     */
    public static void launcher(Context context, String orderId) {
        Intent intent = new Intent(context, InviteAwardsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_invite_awards_layout);
        // The Unbinder is kept so onDestroy can clear the bound view fields.
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * dy is the absolute app bar offset; for example with mHeight 421, dy 126 gives alpha 0.299
     * (white text, black back icon) and dy 127 gives 0.302 (theme colours); alpha above 0.95 snaps
     * to fully opaque.
     */
    private void setToolbarAlpha(int dy) {
        if (mTitleBarBg != null) {
            if (dy <= mHeight) {//从0开始往上滑
                float alpha = (float) dy / (float) mHeight;
                mTitleBarBg.setAlpha(alpha > 0.95F ? 1 : alpha);
                if (alpha >= 0.3F) {
                    mIvLeft.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
                    mTitleTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
                } else {
                    mIvLeft.setImageResource(R.drawable.bar_black_back_icon);
                    mTitleTv.setTextColor(Color.WHITE);
                }
            } else if (dy > mHeight) {
                mTitleBarBg.setAlpha(1);
                mTitleTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
                mIvLeft.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
            }
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 20504:
                // mAwardsBean is replaced only for tag 20504 with status "500"; any other response
                // leaves the previous value.
                if (status.equals("500")) {
                    mAwardsBean = (InviteAwardsBean) responseData;
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();


        // The extra must be read before initFragment, which uses mOrderId to choose the starting
        // tab.
        mOrderId = getIntent().getStringExtra("orderId");

        mTitleTv.setText(getResources().getString(R.string.mine_invite_award));
        mTitleTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mTitleBarBg.setBackgroundColor(SkinUtils.getInstance().getHeaderColor());

        mAppbarlayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                setToolbarAlpha(Math.abs(verticalOffset));

            }
        });


        // header image keeps a 720:381 aspect ratio
        int imageHeight = (int) (DensityUtils.getScreenWidth(mContext) * 381 / 720.0);
        mImgTv.getLayoutParams().height = imageHeight;
        mImgTv.getLayoutParams().width = DensityUtils.getScreenWidth(mContext);
        // If dip2px returns 150, mHeight is 571 - 150 = 421, the offset at which the bar becomes
        // opaque.
        mHeight = imageHeight - DensityUtils.dip2px(this, 50.0F);
        initFragment();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mIvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }


    /**
     * Uses the user id read in initWidget, so calls made before initWidget, or with no stored
     * user, do nothing.
     */
    public void myInvite() {
        if (mLoginBean != null) {
            MineRemoteRequestHelper.myInvite(this, mLoginBean.id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the one that first
        // created the activity.
        setIntent(intent);
        mOrderId = getIntent().getStringExtra("orderId");
        // An empty orderId does not switch back to tab 0; the current tab is kept.
        if (!StringUtils.isNullOrEmpty(mOrderId)) {
            contentPager.setCurrentItem(1);
        }

    }
}
