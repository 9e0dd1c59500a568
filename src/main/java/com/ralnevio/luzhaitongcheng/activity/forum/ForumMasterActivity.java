/*
 * Hosts the forum ranking pages for one topType, taken from the launch intent, as tabs over a
 * ViewPager. initWidget reads the type, sets the title and the rule button, and then builds
 * ForumMasterActiveFragment pages for periods 0 and 1. For type "e" it drops the first page and
 * hides the tabs. The title bar's rule button reads the rule address from the first page in the
 * list, which that page stores after a successful load.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumMasterTabsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.enums.ForumTopType;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 版块达人排行主页面
 */
public class ForumMasterActivity extends BaseTitleBarActivity {
    /**
     * Created in setTitleBar and filled in initView, so setTitleBar must run first.
     */
    private List<Fragment> mTabsFragmentList;
    private String topType;
    private String topTitle;
    private Unbinder unbinder;

    @BindView(R.id.tabs)
    TabLayout titleTabs;
    @BindView(R.id.viewPager)
    ViewPager viewpager;

    private void initView() {
        // Timetype "0" and "1" select the day and the month period inside each fragment.
        ForumMasterActiveFragment mFrag1 = ForumMasterActiveFragment.newInstance(topType, String.valueOf(0));
        ForumMasterActiveFragment mFrag2 = ForumMasterActiveFragment.newInstance(topType, String.valueOf(1));
        mTabsFragmentList.add(mFrag1);
        String[] titles = new String[]{"24H活跃度", "月活跃度"};
        mTabsFragmentList.add(mFrag2);
        // Type "e" keeps only the month page and hides the tab strip.
        if ("e".equals(topType)) {
            titleTabs.setVisibility(View.GONE);
            mTabsFragmentList.remove(0);
        } else {
            titleTabs.setVisibility(View.VISIBLE);
        }
        ForumMasterTabsAdapter tabsAdapter = new ForumMasterTabsAdapter(getSupportFragmentManager(),
                mTabsFragmentList, titles);
        viewpager.setAdapter(tabsAdapter);
        titleTabs.setupWithViewPager(viewpager);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    /**
     * 启动方法
     */
    public static void launcher(Context context, String topType) {
        Intent intent = new Intent(context, ForumMasterActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("topType", topType);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_master);
        unbinder = ButterKnife.bind(this);
    }

    /**
     * 设置标题栏
     */
    private void setTitleBar() {
        setTitle(topTitle);
        ThemeColorUtils.applyTabLayoutSecondaryTheme(titleTabs);
        mTabsFragmentList = new ArrayList<>();
        setRightTxt("达人规则");
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Uses whichever fragment is first in the list; until it has loaded, rule is null
                // and the tap does nothing.
                ForumMasterActiveFragment fragment = (ForumMasterActiveFragment) mTabsFragmentList.get(0);
                if (fragment.rule != null) {
                    String pRule = fragment.rule;
                    Bundle bunderRul = new Bundle();
                    bunderRul.putString("uri_key", pRule);
                    bunderRul.putString("name", "达人规则");
                    bunderRul.putBoolean("shareflag", false);
                    showActivity(ForumMasterActivity.this, WebViewActivity.class, bunderRul);
                }
            }
        });
    }


    /**
     * 初始化组件
     */
    @Override
    public void initWidget() {
        super.initWidget();
        // topType must be read before the title and the pages are built from it.
        topType = getIntent().getStringExtra("topType");
        topTitle = ForumTopType.getTopTypeText(mContext, topType);
        setTitleBar();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the views bound in setRootView.
        unbinder.unbind();
    }
}
