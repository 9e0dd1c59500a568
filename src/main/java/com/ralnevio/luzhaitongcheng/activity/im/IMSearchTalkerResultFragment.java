/*
 * Hosts the search results as three tabbed pages, conversations, followed users and fans, each
 * built for the same keyword. initWidget reads the keyword, creates the pages and then wires the
 * ViewPager and the TabLayout. The pages must exist before initTitleTab hands them to the adapter.
 * Tab titles come from a string array, and each tab gets a custom view whose text color follows
 * the tab's state.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.delivery.DeliveryTabAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.StateDrawableUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.ArrayList;
import java.util.List;

public class IMSearchTalkerResultFragment extends BaseFragment {

    @BindView(R.id.tabLayout)
    TabLayout titleTabLayout;
    @BindView(R.id.viewpager)
    ViewPager resultViewPager;
    private List<Fragment> mFragmentList;
    private String keyword;

    /**
     * Stores the keyword under the key that initWidget reads.
     */
    public static IMSearchTalkerResultFragment getInstance(String keyword){
        IMSearchTalkerResultFragment fragment = new IMSearchTalkerResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.activity_im_search_result, viewGroup, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        Bundle bundle = getArguments();
        if(bundle != null){
            // Without arguments, keyword stays null and is passed on to the pages as is.
            keyword = bundle.getString("keyword");
        }
        addFragment();
        initTitleTab();
    }

    private void addFragment() {
        mFragmentList = new ArrayList<>();
        // The page order here must match the order of the titles in delivery_base_tab.
        mFragmentList.add(IMSearchTalkerResultConversationFragment.getInstance(keyword));
        mFragmentList.add(ChatSearchMyFriendFocusFragment.getInstance(keyword));
        mFragmentList.add(ChatSearchMyFriendFansFragment.getInstance(keyword));
    }

    private void initTitleTab() {
        ThemeColorUtils.applyTabLayoutSecondaryTheme(titleTabLayout);
        titleTabLayout.setTabMode(TabLayout.MODE_FIXED);
        String[] titles = getResources().getStringArray(R.array.delivery_base_tab);

        // The child fragment manager is used because the pages are nested inside this fragment.
        DeliveryTabAdapter deliveryTabAdapter = new DeliveryTabAdapter(getChildFragmentManager(), titles, mFragmentList);

        resultViewPager.setAdapter(deliveryTabAdapter);
        // setupWithViewPager creates one tab per adapter page, and the loop below then decorates
        // those tabs.
        titleTabLayout.setupWithViewPager(resultViewPager);

        ColorStateList colorStateList = StateDrawableUtils.createTextColorStateList(
                SkinUtils.getInstance().getStrongTextColor(),
                SkinUtils.getInstance().getAccentColor());
        // The loop indexes tabs by title count, so the array must not have more entries than there
        // are pages.
        for(int i = 0; i < titles.length; i++){
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_delivery_tab_item,null);
            TextView textView = (TextView) view.findViewById(R.id.title_tab_item);
            textView.setText(titles[i]);
            textView.setTextColor(colorStateList);
            titleTabLayout.getTabAt(i).setCustomView(view);
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }
}
