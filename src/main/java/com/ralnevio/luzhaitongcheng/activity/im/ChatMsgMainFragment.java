/*
 * Shows the message screen: a title bar with a settings button and, once a user is logged in, two
 * swipeable tabs holding NotificationInfoFragment and ConversationListFragment. initWidget always
 * sets up the title bar first, then picks a path: with a login user it builds the tabs at once;
 * without one, loadDataView shows a login prompt. Tapping that prompt opens the login flow, and
 * only when a LoginBean comes back does it build the same tabs. The view fields are bound in
 * inflaterView, and initWidget and initTab both read them.
 */
package com.ralnevio.luzhaitongcheng.activity.im;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.MessageSettingActivity;
import com.ralnevio.luzhaitongcheng.adapter.delivery.DeliveryTabAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.StateDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;

import java.util.ArrayList;
import java.util.List;

public class ChatMsgMainFragment extends BaseFragment {

    /**
     * Takes no arguments and puts nothing in a Bundle; the fragment reads its state from the login
     * user and its layout.
     */
    public static ChatMsgMainFragment getInstance() {
        return new ChatMsgMainFragment();
    }

    /**
     * These three fields are filled by ButterKnife.bind in inflaterView and stay null until that
     * call has run.
     */
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.loadDataView)
    LoadDataView loadDataView;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_msg_main, container, false);
        // Binding before returning the view means initWidget and initTab find tablayout, viewPager
        // and loadDataView already set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initWidget(View parent) {
        super.initWidget(parent);
        initTitlebar(parent);
        // Checks the login user only once, when the widget is created; a later login is picked up
        // only through the callback below.
        if (BaseApplication.getInstance().getLoginUser() != null) {
            initTab();

        } else {
            // This callback is set only on the logged-out path, so the tabs are built either here
            // or in the branch above, never from both for one initWidget call.
            loadDataView.setmNoDataClickCallBack(new LoadDataView.NoDataClickCallBack() {
                @Override
                public void onNoDataClick() {
                    LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                        @Override
                        public void onLogin(LoginBean loginBean) {
                            // Runs only after a successful login returns a LoginBean; the bean
                            // itself is not used, since initTab needs no user data.
                            initTab();
                        }
                    });
                }
            });
            // The first argument is the prompt text and the second is the button label that
            // triggers the callback above.
            loadDataView.showNoDataMessage("您还未登录，请先登录!", "立即登录");
        }
    }

    /**
     * Left empty: this screen sends no network requests of its own.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    private void initTab() {
        ThemeColorUtils.applyTabLayoutSecondaryTheme(tablayout);
        tablayout.setTabMode(TabLayout.MODE_FIXED);
        // Title order must match the fragment order below: index 0 labels the notifications page
        // and index 1 the conversation list.
        String[]  mTitles = getResources().getStringArray(R.array.message_title_tags);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(NotificationInfoFragment.getInstance());
        fragments.add(ConversationListFragment.getInstance(null));
        DeliveryTabAdapter mAdapter = new DeliveryTabAdapter(getChildFragmentManager(), mTitles, fragments);
        viewPager.setAdapter(mAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the custom tab views in the
        // loop below must be set after this call, or they would be replaced.
        tablayout.setupWithViewPager(viewPager);


        // A single colour list is shared by every tab title, built from the skin's strong text
        // colour and its accent colour.
        ColorStateList colorStateList = StateDrawableUtils.createTextColorStateList(SkinUtils.getInstance().getStrongTextColor(), SkinUtils.getInstance().getAccentColor());

        //设置Tab自定义View
        for (int i = 0; i < mTitles.length; i++) {
            View tabView = LayoutInflater.from(mContext).inflate(R.layout.layout_news_child_item_tab, null);
            TextView tabTitleText = (TextView) tabView.findViewById(R.id.tab_title_text);
            tabTitleText.setText(mTitles[i]);
            tabTitleText.setTextColor(colorStateList);
            tablayout.getTabAt(i).setCustomView(tabView);
        }
        // All three callbacks are empty, so page changes trigger nothing beyond the TabLayout sync
        // set up above.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Looks up the title bar views inside the fragment's own layout, sets the fixed title, and
     * shows the action icon, which opens MessageSettingActivity through startActivityClearTop.
     */
    private void initTitlebar(View parentView) {
        View titleBarView = parentView.findViewById(R.id.titlebarLayout);
        View statusView = parentView.findViewById(R.id.view_status);

        TextView titleTv = (TextView) parentView.findViewById(R.id.tv_title_name);
        titleTv.setText("消息");

        ImageView setView = (ImageView) parentView.findViewById(R.id.iv_action);
        setView.setImageDrawable(SkinUtils.getInstance().getTi17Icon());
        setView.setVisibility(View.VISIBLE);

        setView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivityClearTop(mContext, MessageSettingActivity.class);
            }
        });

        // Colours are applied last, after text and icon are set, so the theme covers the final
        // state of the bar and status views.
        ThemeColorUtils.applyAltBackgroundColors(titleBarView,statusView);
        ThemeColorUtils.applyTextThemeColor(titleTv);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
