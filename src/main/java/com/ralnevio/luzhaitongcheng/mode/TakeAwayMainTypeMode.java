/*
 * Turns a flat list of take-away menu entries into pages of ten, each shown by its own
 * TakeAwayTypeFragment inside a ViewPager whose height is computed from the screen width. The
 * constructor does all the work: it sizes the pager, builds the fragments, installs or refreshes
 * the pager adapter, then sets up a dot indicator that follows page changes. The page listener is
 * kept as a view tag, so building again over the same pager replaces the old listener instead of
 * stacking a second one.
 */
package com.ralnevio.luzhaitongcheng.mode;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.takeaway.TakeAwayTypeFragment;
import com.ralnevio.luzhaitongcheng.adapter.find.MerchantTypeVpAdapter;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayMainMenuBean;
import com.ralnevio.luzhaitongcheng.view.CarouselPageIndicatorView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TakeAwayMainTypeMode {
    private ViewPager viewPager;
    private List<TakeAwayMainMenuBean> menuList;

    private int currentPosition = 0;
    private CarouselPageIndicatorView pageIndicator;
    private Context context;

    public TakeAwayMainTypeMode(View parentView, FragmentManager fm, List<TakeAwayMainMenuBean> menuList) {
        context = parentView.getContext();
        this.menuList = menuList;
        initViewPager(parentView, fm);
    }

    private void initViewPager(View parentView, FragmentManager fm) {
        viewPager = (ViewPager) parentView.findViewById(R.id.view_pager);
        pageIndicator = (CarouselPageIndicatorView) parentView.findViewById(R.id.page_indicator);
        List<TakeAwayMainMenuBean> extraMenus = new ArrayList<>();
        if(extraMenus != null){
            menuList.addAll(extraMenus);
        }
        int screenWidth = DensityUtils.getScreenWidth(context);
        // w is a fifth of the screen width, quartered: 1080 px gives 54. tempW splits what is left
        // after four such gaps and 20dp of margin into five columns; if 20dp is 60 px, (1080 - 216
        // - 60) / 5 = 160, which becomes each item's size and is passed to the fragments.
        int w = (int) (screenWidth/5.0/4.0);
        int tempW = (int) ((screenWidth - w*4 - DensityUtils.dip2px(context, 20))/5.0 );
        // ten menu entries per page
        int pageCount = menuList.size()/10;
        // Rounds up, so 23 entries give 2 full pages plus a third for the remaining 3.
        if(menuList.size()%10>0){
            pageCount++;
        }
        int _row = 1;
        // The row count comes from the whole list, not from each page, so any list of more than
        // five entries sizes the pager for two rows.
        if(menuList.size()>5){
            _row = 2;
        }
        // Label height: 1080 px gives (int)(1080/5/3) = 72, and 72 * 0.42 truncates to 30.
        int _h = (int)((int)(screenWidth/5.0f/3.0f)*0.42f) ;
        int _mh =0;
        if(_row>1){
            _mh = DensityUtils.dip2px(context, 10);
        }
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // Each row takes one label plus 5dp and one item of tempW; 24dp is added once, and the
        // extra 10dp only when there are two rows.
        params.height = _row*(_h+ DensityUtils.dip2px(context, 5)) + _row*tempW + DensityUtils.dip2px(context,24)+
                _mh;
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            List<TakeAwayMainMenuBean> pageMenus = new ArrayList<>();
            // Clamps the slice end to the list size; with 23 entries the third page copies indices
            // 20 to 22.
            int end = (i+1)*10>menuList.size()?menuList.size():(i+1)*10;
            for(int j=10*i;j<end;j++){
                pageMenus.add(menuList.get(j));
            }
            Fragment fragment = new TakeAwayTypeFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("takeaway_type", (Serializable) pageMenus);
            bundle.putInt("type_height",tempW);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        // An adapter already on the pager is reused, so building again only swaps its fragment
        // list.
        if(viewPager.getAdapter() == null){
            MerchantTypeVpAdapter vpAdapter = new MerchantTypeVpAdapter(fm);
            vpAdapter.setFragmentData(fragmentList);
            viewPager.setAdapter(vpAdapter);
            vpAdapter.notifyDataSetChanged();
        }else{
            MerchantTypeVpAdapter vpAdapter = (MerchantTypeVpAdapter) viewPager.getAdapter();
            vpAdapter.setFragmentData(fragmentList);
            vpAdapter.notifyDataSetChanged();
        }

        initIndicator(fragmentList);
    }

    private void initIndicator(final List<Fragment> goodsList) {
        // The indicator is cleared and hidden first, and is shown again only when there are at
        // least two pages.
        pageIndicator.removeAllViews();
        pageIndicator.setVisibility(View.GONE);
        if (goodsList.size() > 1) {
            pageIndicator.setVisibility(View.VISIBLE);
            pageIndicator.showSmallIndicators(goodsList.size());
            currentPosition = 0;
            pageIndicator.setSelPosition(currentPosition);
        }

        // The previous listener is stored as a tag under the pager's id; removing it first leaves
        // one listener per pager.
        Object previousListener = viewPager.getTag(R.id.view_pager);
        if (previousListener instanceof ViewPager.OnPageChangeListener) {
            viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) previousListener);
        }
        ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                if (goodsList.size() > 0) {
                    // The modulo keeps the selected dot inside the page count.
                    currentPosition = position % (goodsList.size());
                    pageIndicator.setSelPosition(currentPosition);
                }
            }
        };
        viewPager.setTag(R.id.view_pager, pageListener);
        viewPager.addOnPageChangeListener(pageListener);
    }

    /**
     * Re-notifies the adapter already installed, and does nothing before one exists.
     */
    public void refreshPages() {
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }
}
