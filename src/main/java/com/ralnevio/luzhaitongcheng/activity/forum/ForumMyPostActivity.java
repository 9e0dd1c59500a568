/*
 * Hosts two tabs in a ViewPager, the user's posts (ForumMySendPostFragment) and replies
 * (ForumMySportReplyFragment), and opens on the tab chosen by the post_way extra. setRootView sets
 * the layout and binds topicTabLayout and contentPager with ButterKnife, and initWidget relies on
 * those fields already being set. onDestroy unbinds them. The activity sends no requests itself,
 * so its network and retry callbacks are empty.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMasterTabsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.enums.ForumScreenType;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumMyPostActivity extends BaseTitleBarActivity {
    private Unbinder mUnbinder;
    //我的发帖
    public static final int POST_WAY_MINEPUBLISH = 1;
    //跳转到发帖那个页面
    public static final String POST_WAY = "post_way";

    @BindView(R.id.topic_tabs)
    TabLayout topicTabLayout;
    @BindView(R.id.content_pager)
    ViewPager contentPager;


    private ForumMySendPostFragment mySendPostFragment;
    private ForumMySportReplyFragment mySendReplayFragment;

    /**
     * Starts with CLEAR_TOP and NEW_TASK. post_way is put only when postWay is positive; otherwise
     * initWidget falls back to POST_WAY_MINEPUBLISH and shows the first tab.
     */
    public static void launcher(Context context, int postWay) {
        Intent intent = new Intent(context, ForumMyPostActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (postWay > 0) {
            intent.putExtra(POST_WAY, postWay);
        }
        context.startActivity(intent);
    }

    /**
     * NEW_TASK is added in both branches, so mode 1 differs from other modes only in that
     * CLEAR_TOP is left out.
     */
    public static void launcher(Context context, int postWay, int mode) {
        Intent intent = new Intent(context, ForumMyPostActivity.class);
        if (mode == 1) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (postWay > 0) {
            intent.putExtra(POST_WAY, postWay);
        }
        context.startActivity(intent);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(2131232458));
        mySendPostFragment = new ForumMySendPostFragment();
        mySendReplayFragment = new ForumMySportReplyFragment();
        Bundle bundle = new Bundle();
        // Only the reply fragment gets arguments: bbstype set to the value of
        // ForumScreenType.THEMEPOST.
        bundle.putInt("bbstype", ForumScreenType.THEMEPOST.getValue());
        mySendReplayFragment.setArguments(bundle);

        ThemeColorUtils.applyTabLayoutSecondaryTheme(topicTabLayout);
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(mySendPostFragment);
        fragmentList.add(mySendReplayFragment);
        String[] title = {"我的发帖", "我的回复"};

        ForumMasterTabsAdapter pagerAdapter = new ForumMasterTabsAdapter(getSupportFragmentManager(), fragmentList, title);
        contentPager.setAdapter(pagerAdapter);
        topicTabLayout.setTabMode(TabLayout.MODE_FIXED);
        topicTabLayout.setupWithViewPager(contentPager);

        // Any post_way other than 1 selects the reply tab. Launching with postWay 2 opens tab 1,
        // while postWay 0 leaves out the extra, so tab 0 opens.
        if (getIntent().getIntExtra(POST_WAY, POST_WAY_MINEPUBLISH) == POST_WAY_MINEPUBLISH) {
            contentPager.setCurrentItem(0);
        } else {
            contentPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are removed from the pager before unbind nulls contentPager; swapping these two
        // lines would dereference null.
        contentPager.removeAllViews();
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(2130903486);
        // Binding has to follow setContentView because ButterKnife finds the views in the layout
        // just set. The returned Unbinder is used in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }
}
