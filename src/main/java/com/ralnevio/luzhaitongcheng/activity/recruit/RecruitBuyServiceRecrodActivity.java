/*
 * Shows a titled record page with two tabs, each a RecruitBuyServiceRecrodFragment held in a
 * ViewPager. addFragment builds both fragments, passing types 0 and 1 under
 * RECRUIT_SERVICE_RECROD_TYPE. initWidget hands that list to RecruitBuyServiceTabAdapter and ties
 * the TabLayout to the pager. Views are bound in setRootView and unbound in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitBuyServiceTabAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 招聘-招聘服务记录
 */

public class RecruitBuyServiceRecrodActivity extends BaseTitleBarActivity {
    /*选择的招聘类别标识*/
    public static final String RECRUIT_SERVICE_RECROD_TYPE = "service_recrod_type";
    @BindView(R.id.recruit_buy_service_tb)
    TabLayout recruitBuyServiceTb;
    @BindView(R.id.recruit_buy_service_vp)
    ViewPager recruitBuyServiceVp;
    private Unbinder mUnbinder;
    private RecruitBuyServiceTabAdapter mBuyServiceAdapter;
    private List<Fragment> mBuyServiceRecordList;

    /**
     * Left empty because this page sends no request of its own that could be retried.
     */
    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("服务购买记录");
        mBuyServiceRecordList = new ArrayList<>();
        // The tab theme is set on the TabLayout before setupWithViewPager creates its tabs.
        ThemeColorUtils.applyTabLayoutSecondaryTheme(recruitBuyServiceTb);
        addFragment();
        mBuyServiceAdapter = new RecruitBuyServiceTabAdapter(getSupportFragmentManager(),
                mBuyServiceRecordList);
        recruitBuyServiceVp.setAdapter(mBuyServiceAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        recruitBuyServiceVp.setOffscreenPageLimit(2);
        // Builds the tabs from the adapter's pages, so the adapter must already be set on the
        // pager.
        recruitBuyServiceTb.setupWithViewPager(recruitBuyServiceVp);
    }

    private void addFragment() {
        RecruitBuyServiceRecrodFragment buyRecrodFragment = new RecruitBuyServiceRecrodFragment();
        Bundle mBuyRecrodBundle = new Bundle();
        // The first fragment gets type 0 and the second type 1, so the tab order follows the order
        // in which they are added to the list.
        mBuyRecrodBundle.putInt(RecruitBuyServiceRecrodActivity.RECRUIT_SERVICE_RECROD_TYPE, 0);
        buyRecrodFragment.setArguments(mBuyRecrodBundle);
        RecruitBuyServiceRecrodFragment buyRecrodUseFragment = new RecruitBuyServiceRecrodFragment();
        Bundle mBuyRecrodUseBundle = new Bundle();
        mBuyRecrodUseBundle.putInt(RecruitBuyServiceRecrodActivity.RECRUIT_SERVICE_RECROD_TYPE, 1);
        buyRecrodUseFragment.setArguments(mBuyRecrodUseBundle);
        mBuyServiceRecordList.add(buyRecrodFragment);
        mBuyServiceRecordList.add(buyRecrodUseFragment);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_buy_serrecrod);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound TabLayout and ViewPager fields after the base class has torn down.
        mUnbinder.unbind();
    }
}
