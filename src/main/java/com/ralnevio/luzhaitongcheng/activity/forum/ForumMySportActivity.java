/*
 * Hosts three tabs of the user's activity posts, for posts sent, taken part in and replied to, in
 * a ViewPager tied to a TabLayout. The launchers can put a POST_WAY extra that picks the starting
 * tab in initWidget. setRootView binds the views through ButterKnife, initWidget builds the tabs
 * on them, and onDestroy releases the binding.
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

/**
 * 我的活动
 */

public class ForumMySportActivity extends BaseTitleBarActivity {

    /**
     * 我的发帖（默认值）
     */
    public static final int POST_WAY_MINEPUBLISH = 0x1;
    /**
     * 我的回复
     */
    public static final int POST_WAY_MINEREPLY = 0x2;
    /**
     * Extra key; when it is absent initWidget falls back to POST_WAY_MINEPUBLISH.
     */
    public static final String POST_WAY = "post_way";
    private ForumMySportSendFragment sportSendFragment;

    private ForumMySportTakePatyFragment sportTakePatyFragment;

    private ForumMySportReplyFragment sportReplyFragment;

    @BindView(R.id.activity_content_pager)
    ViewPager contentPager;

    @BindView(R.id.activity_topic_tab_layout)
    TabLayout topicTabLayout;

    private Unbinder mUnbinder;


    /**
     * Adds NEW_TASK so a non-activity context can start it; a postWay of 0 or below leaves the
     * extra out, which opens the first tab.
     */
    public static void launcher(Context mContext, int postWay) {
        Intent mIntent = new Intent(mContext, ForumMySportActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (postWay > 0) {
            mIntent.putExtra(POST_WAY, postWay);
        }
        mContext.startActivity(mIntent);
    }

    /**
     * ishuati 为 1 时不清除栈顶
     */
    public static void launcher(Context c, int postWay, int ishuati) {
        Intent mIntent = new Intent(c, ForumMySportActivity.class);
        // With ishuati 1 the flags are NEW_TASK only; any other value gives CLEAR_TOP plus
        // NEW_TASK, the same as the two-argument launcher.
        if (ishuati == 1) {
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (postWay > 0) {
            mIntent.putExtra(POST_WAY, postWay);
        }
        c.startActivity(mIntent);
    }


    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_my_sport_layout);
        // contentPager and topicTabLayout stay null until this bind has run.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        setTitle("我的活动");

        sportSendFragment = new ForumMySportSendFragment();
        sportTakePatyFragment = new ForumMySportTakePatyFragment();
        sportReplyFragment = new ForumMySportReplyFragment();
        // Only the reply tab gets the bbstype argument, set to the SPORTPOST value.
        Bundle b = new Bundle();
        b.putInt("bbstype", ForumScreenType.SPORTPOST.getValue());
        sportReplyFragment.setArguments(b);


        ThemeColorUtils.applyTabLayoutSecondaryTheme(topicTabLayout);
        List<Fragment> fragmentList = new ArrayList<>();

        fragmentList.add(sportSendFragment);
        fragmentList.add(sportTakePatyFragment);
        fragmentList.add(sportReplyFragment);


        // Titles must keep the same order as fragmentList.
        String[] mTabTitles = new String[]{"我的发帖", "我的参与", "我的回复"};

        ForumMasterTabsAdapter mMasterTabsAdapter = new ForumMasterTabsAdapter(getSupportFragmentManager(), fragmentList, mTabTitles);
        contentPager.setAdapter(mMasterTabsAdapter);
        topicTabLayout.setTabMode(TabLayout.MODE_FIXED);
        topicTabLayout.setupWithViewPager(contentPager);

        // 1 selects tab 0, 2 selects tab 2, and any other value, e.g. 3, selects tab 1.
        int postWay = getIntent().getIntExtra(POST_WAY, POST_WAY_MINEPUBLISH);
        if (postWay == POST_WAY_MINEPUBLISH) {
            contentPager.setCurrentItem(0);
        } else if (postWay == POST_WAY_MINEREPLY) {
            contentPager.setCurrentItem(2);

        } else {
            contentPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contentPager.removeAllViews();
        // Nulls the bound views; unbinding a second time throws.
        mUnbinder.unbind();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }
}
