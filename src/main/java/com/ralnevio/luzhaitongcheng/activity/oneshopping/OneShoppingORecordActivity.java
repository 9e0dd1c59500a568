/*
 * Hosts a tabbed pager of three record-list fragments for the user id passed in through launcher's
 * "userid" extra. setRootView inflates the layout and binds the pager and tab views. initWidget
 * then reads the user id, builds the fragment list and hands it to the pager adapter with the tab
 * titles. onDestroy releases the bindings. initWidget must read mUseId before addFragment runs,
 * because each fragment's arguments are filled from it at creation.
 */
package com.ralnevio.luzhaitongcheng.activity.oneshopping;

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
import com.ralnevio.luzhaitongcheng.activity.fragment.FragmentState;
import com.ralnevio.luzhaitongcheng.adapter.OneShoppingORecordTabsAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class OneShoppingORecordActivity extends BaseTitleBarActivity {

    @BindView(R.id.viewPager)
    ViewPager mPager;
    @BindView(R.id.alpha_title_tab)
    TabLayout mTitleTab;

    private List<Fragment> mFragmentList;
    private BaseFragment mORecordAllIndex, mORecordInIndex, mORecordEndIndex;
    private Unbinder mUnbinder;
    private String mUseId;

    /**
     * Creates the three fragments by state id in the order all, in, end, and appends them in that
     * order; that list order is what getTab passes to the adapter together with the tab title
     * array. One Bundle instance is given to all three fragments, so they share a single arguments
     * object holding the same "userid".
     */
    private void addFragment() {
        mORecordAllIndex = FragmentState.createFragment(FragmentState.qrecordAllState.getStateId());
        Bundle bundle = new Bundle();
        bundle.putString("userid", mUseId);
        mORecordAllIndex.setArguments(bundle);

        mORecordInIndex = FragmentState.createFragment(FragmentState.qrecordInState.getStateId());
        bundle.putString("userid", mUseId);
        mORecordInIndex.setArguments(bundle);

        mORecordEndIndex = FragmentState.createFragment(FragmentState.qrecordEndState.getStateId());
        bundle.putString("userid", mUseId);
        mORecordEndIndex.setArguments(bundle);

        mFragmentList.add(mORecordAllIndex);
        mFragmentList.add(mORecordInIndex);
        mFragmentList.add(mORecordEndIndex);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context, such as an application context, start
     * this screen. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance in the
     * task, so that instance comes back to the top.
     */
    public static void launcher(Context context,String userid) {
        Intent intent = new Intent(context, OneShoppingORecordActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userid",userid);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_one_shopping_record);
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.qshop_mypond));
        mUseId = getIntent().getStringExtra("userid");
        mFragmentList = new ArrayList<>();
        ThemeColorUtils.applyTabLayoutSecondaryTheme(mTitleTab);
        mTitleTab.setTabMode(TabLayout.MODE_FIXED);
        addFragment();
        getTab();
    }

    /**
     * Must run after addFragment, because the adapter receives the list as it stands at this
     * point. setupWithViewPager then builds the tabs from the pager's adapter.
     */
    public void getTab() {
        String[] items = getResources().getStringArray(R.array.oneshop_record_tabs);
        OneShoppingORecordTabsAdapter mAdapter = new OneShoppingORecordTabsAdapter(getSupportFragmentManager(),
                mFragmentList, items);
        this.mPager.setAdapter(mAdapter);
        mTitleTab.setupWithViewPager(this.mPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }
}
