/*
 * Hosts the "my trips" screen: a title bar whose right icon opens the publish-type dialog, and two
 * fixed, equal-width tabs over a ViewPager, the first with SharecarMyPublishtripFragment and the
 * second with SharecarMyAddtripFragment. The user id arrives in the launching Intent under
 * "userid", is read in initData and passed to both fragments' getInstance, so initData must run
 * before initWidget builds the tabs. Views are bound in setRootView and unbound in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.sharecar;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.delivery.DeliveryTabAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.StateDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.SharecarPubliushTypeDialog;

import java.util.ArrayList;
import java.util.List;

public class SharecarMyTripActivity extends BaseTitleBarActivity {

    @BindView(R.id.title_tab)
    TabLayout mTitleTab;
    @BindView(R.id.pager)
    ViewPager mPager;
    private String userId;
    private Unbinder unbinder;

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_sharecar_my_trip);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        // initTab needs this value, so it has to be set before initWidget runs.
        userId = getIntent().getStringExtra("userid");
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitlebar();
        initTab();
    }

    private void initTitlebar() {
        setTitle("我的行程");
        setRightIcon(SkinUtils.getInstance().getTi9Icon());
        setmOnRightClickListener(new BaseTitleBarActivity.OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Opens the same publish-type dialog that the trip list's empty state opens.
                new SharecarPubliushTypeDialog(mContext).show();
            }
        });
    }

    private void initTab() {
        ThemeColorUtils.applyTabLayoutSecondaryTheme(mTitleTab);
        mTitleTab.setTabMode(TabLayout.MODE_FIXED);//均分tab
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(SharecarMyPublishtripFragment.getInstance(userId));
        fragments.add(SharecarMyAddtripFragment.getInstance(userId));
        // titles and fragments are index-aligned: tab i shows titles[i] over fragments.get(i).
        String[] titles = new String[]{"我的发布", "我的收藏"};
        DeliveryTabAdapter adapter = new DeliveryTabAdapter(
                getSupportFragmentManager(), titles, fragments);
        mPager.setAdapter(adapter);
        mTitleTab.setupWithViewPager(mPager);
        ColorStateList csl = StateDrawableUtils.createTextColorStateList(
                SkinUtils.getInstance().getStrongTextColor(), SkinUtils.getInstance().getAccentColor());
        // getTabAt(i) returns null unless the pager has at least as many pages as there are
        // titles, so the two arrays must stay the same length.
        for (int i = 0; i < titles.length; i++) {
            // Each tab gets its own inflated text view, all sharing one color state list.
            View view = LayoutInflater.from(this).inflate(R.layout.item_tab_text, null);
            TextView tab = (TextView) view.findViewById(R.id.tv_tab);
            tab.setText(titles[i]);
            tab.setTextColor(csl);
            mTitleTab.getTabAt(i).setCustomView(view);
        }

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private void displayData() {

    }

    public static void launcher(Context context, String userId) {
        Intent intent = new Intent(context, SharecarMyTripActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from any Context, not only from an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("userid", userId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is set only in setRootView, so this relies on setRootView having run.
        unbinder.unbind();
    }
}
