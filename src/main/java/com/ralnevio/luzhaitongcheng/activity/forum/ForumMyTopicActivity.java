/*
 * Hosts two tabs in a ViewPager, one for created topics and one for followed topics. ButterKnife
 * binds the tab strip and pager in setRootView and releases them in onDestroy. initWidget pairs
 * each fragment with the title at the same index and links the TabLayout to the pager, so the tabs
 * follow the pages.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMasterTabsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class ForumMyTopicActivity extends BaseTitleBarActivity {

    @BindView(R.id.tab_layout)
    TabLayout topicTabLayout;
    @BindView(R.id.content)
    ViewPager contentPager;
    private Unbinder mUnbinder;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_my_topic);
        // Binding must come after setContentView so the ids can be found. The Unbinder is kept for
        // onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("我的话题");
        ThemeColorUtils.applyTabLayoutSecondaryTheme(topicTabLayout);
        List<Fragment> fragmentList = new ArrayList<>();
        ForumNewTopicFragment topicFragment = new ForumNewTopicFragment();
        ForumMyFocusFragment focusFragment = new ForumMyFocusFragment();
        fragmentList.add(topicFragment);
        fragmentList.add(focusFragment);
        String[] titles = new String[]{"创建的话题", "关注的话题"};
        ForumMasterTabsAdapter masterTabsAdapter = new ForumMasterTabsAdapter(getSupportFragmentManager(), fragmentList, titles);
        contentPager.setAdapter(masterTabsAdapter);
        topicTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Called after setAdapter so the tabs are created from the adapter's pages.
        topicTabLayout.setupWithViewPager(contentPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
