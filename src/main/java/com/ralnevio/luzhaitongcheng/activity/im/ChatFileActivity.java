/*
 * Shows the media exchanged with one chat peer in two swipeable tabs, videos first and pictures
 * second, both built for the peer id passed as the "userid" extra. setRootView inflates the
 * layout, binds the views through ButterKnife and reads that id. initWidget then loads the stored
 * login user and builds the tabs, which need uid to be set already. The ButterKnife binding is
 * released in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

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
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.im.ChatSet;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.StateDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatFileActivity extends BaseTitleBarActivity {


    private LoginBean mLoginBean;
    private Unbinder mUnbinder;


    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;


    private String uid;
    private ChatSet chatSet;

    private void initTab() {


        ThemeColorUtils.applyTabLayoutSecondaryTheme(tablayout);
        tablayout.setTabMode(TabLayout.MODE_FIXED);


        // The loop below expects one title per fragment, so the chat_file_tab array must match the
        // two fragments in length and order.
        final String[] tabNames = getResources().getStringArray(R.array.chat_file_tab);


        List<Fragment> fragments = new ArrayList<>();
        fragments.add(ChatVideoListFragment.getInstance(uid));
        fragments.add(ChatPictrueListFragment.getInstance(uid));

        DeliveryTabAdapter tabAdapter = new DeliveryTabAdapter(getSupportFragmentManager(), tabNames, fragments);
        viewPager.setAdapter(tabAdapter);
        // setupWithViewPager creates the tabs from the adapter, so it must run before getTabAt is
        // used below.
        tablayout.setupWithViewPager(viewPager);

        //初始化自定义文本颜色
        ColorStateList csl = StateDrawableUtils.createTextColorStateList(SkinUtils.getInstance().getStrongTextColor()
                , SkinUtils.getInstance().getAccentColor());
        // Each tab's default text is replaced by an inflated custom view whose text color is a
        // state list built from the skin's strong text and accent colors.
        for (int i = 0; i < tabNames.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.home_tab_layout, null);
            TextView tabText = (TextView) view.findViewById(R.id.mTitle);
            tabText.setText(tabNames[i]);
            tabText.setTextColor(csl);
            tablayout.getTabAt(i).setCustomView(view);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });

    }


    /**
     * Starts the screen for the given peer id, which setRootView reads back under the same
     * "userid" key. No NEW_TASK flag is added, so the context is expected to be an activity.
     */
    public static void launcher(Context context, String uid) {
        Intent intent = new Intent(context, ChatFileActivity.class);
        intent.putExtra("userid", uid);

        context.startActivity(intent);
    }

    private void setTitleBar() {

        setTitle("聊天视频与图片");


    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_chat_file);
        mUnbinder = ButterKnife.bind(this);
        uid = getIntent().getStringExtra("userid");
        setTitleBar();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        initTab();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields; a second unbind would throw from the binding.
        mUnbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
