/*
 * Hosts three coupon list fragments as tabs in a pager, copying three intent extras into the first
 * fragment's arguments under the same keys. Fragments are created before the adapter, the adapter
 * is linked to the tabs, and the custom tab views are set after that linking, since each step
 * reads what the previous one produced. All pages are kept alive offscreen, so every fragment is
 * created up front and relies on visibility hints to decide when to load.
 */
package com.ralnevio.luzhaitongcheng.activity.coupon;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.delivery.DeliveryTabAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.StateDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */
public class MineCouponActivity extends BaseTitleBarActivity {

    private TabLayout mTabLayout;
    private CustomViewPager mViewPager;
    private List<View> mTabViews;
    private List<Fragment> mFragmentList;

    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (mTabViews == null) {
                return;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    //添加fragment
    private void addFragment() {
        CouponNoUseFragment coupon1Fragment = new CouponNoUseFragment();
        Bundle bundle = new Bundle();
        // Missing extras pass through as false or null.
        bundle.putBoolean("used_coupon", getIntent().getBooleanExtra("used_coupon", false));
        bundle.putString("goodsAmount", getIntent().getStringExtra("goodsAmount"));
        bundle.putString("shop_id_coupons", getIntent().getStringExtra("shop_id_coupons"));
        coupon1Fragment.setArguments(bundle);
        mFragmentList.add(coupon1Fragment);
        mFragmentList.add(new CouponUsedFragment());
        mFragmentList.add(new CouponExpiredFragment());
    }

    //获取tab
    private void getTab() {
        String[] tabTitles = getResources().getStringArray(R.array.coupon_type);
        DeliveryTabAdapter vpAdapter = new DeliveryTabAdapter(getSupportFragmentManager(), tabTitles, mFragmentList);
        mViewPager.setAdapter(vpAdapter);
        // Tabs are created by this call, so the loop below can only fetch them afterwards; each
        // index must have a tab or getTabAt returns null.
        mTabLayout.setupWithViewPager(mViewPager);
        // One color list, built from the skin's strong text and accent colors, is shared by every
        // tab title.
        ColorStateList textColor = StateDrawableUtils.createTextColorStateList(SkinUtils.getInstance().getStrongTextColor(),
                SkinUtils.getInstance().getAccentColor());
        for (int i = 0; i < tabTitles.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.tab_item_delivery_tab, null);
            TextView tab_title = (TextView) view.findViewById(R.id.tab_title);
            tab_title.setText(tabTitles[i]);
            tab_title.setTextColor(textColor);
            mTabLayout.getTabAt(i).setCustomView(view);
            mTabViews.add(view);
        }
        mViewPager.addOnPageChangeListener(listener);
    }

    /**
     * 初始化
     */
    private void initView() {
        mTabLayout = (TabLayout) findViewById(R.id.mine_coupon_tablayout);
        mViewPager = (CustomViewPager) findViewById(R.id.mine_coupon_viewpager);
        mTabViews = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        //固定Tab模式
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        ThemeColorUtils.applyTabLayoutSecondaryTheme(mTabLayout);
        addFragment();
        getTab();
        mViewPager.setScanScroll(false);
        //设置viewpager缓存页数(默认为1)
        mViewPager.setOffscreenPageLimit(mFragmentList.size());
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.mine_my_coupon));
        initView();
    }

    @Override
    protected void onDestroy() {
        // The listener is detached and the list cleared before the base teardown, dropping the
        // activity's references to the fragments.
        mViewPager.removeOnPageChangeListener(listener);
        mFragmentList.clear();
        super.onDestroy();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_coupon);
    }
}
