/*
 * Shows a shop's detail screen as two swipeable tabs, built from the shop object in the launching
 * intent. setRootView inflates the layout and binds the tab layout and pager; initWidget then
 * gives the shop to a discussion fragment and a store fragment, links the pager to the tabs, sets
 * the title and first tab label, and styles the indicator. onDestroy releases the bindings.
 * getShareObj and showMoreItem build a top menu with share data from the same shop.
 */
package com.ralnevio.luzhaitongcheng.activity.takeaway;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.takeaway.TakeAwayMode2InfoAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.takeaway.TakeAwayOutShopBean;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.ReflectUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.List;

public class TakeAwayMode2InfoActivity extends BaseTitleBarActivity {

    /**
     * Returned by ButterKnife.bind in setRootView; onDestroy calls unbind on it.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.takeaway_type_tab_layout)
    TabLayout takeawayTypeTabLayout;
    @BindView(R.id.takeaway_content_vp)
    ViewPager takeawayContentVp;

    private TakeAwayDiscussMainFragment discussMainFragment;
    private TakeAwayStoreFragment storeFragment;
    private TakeAwayMode2InfoAdapter mode2InfoAdapter;

    /**
     * Copied onto the second menu entry in showMoreItem as its message count.
     */
    private int msgNumber;

    private TakeAwayOutShopBean outShopBean;
    @Override
    public void initWidget() {
        super.initWidget();
        // Null if the intent lacks the extra; then the fragments receive null, and the title and
        // tab text are left as they are below.
        outShopBean = (TakeAwayOutShopBean) getIntent().getSerializableExtra("KEY_SHOP_OBJ");
        List<Fragment> fragmentList = new ArrayList<>();
        discussMainFragment = new TakeAwayDiscussMainFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_SHOP_OBJ", outShopBean);
        discussMainFragment.setArguments(bundle);
        // Order matters: the discussion fragment becomes page 0, the tab that is relabelled with
        // the comment count below.
        fragmentList.add(discussMainFragment);

        storeFragment = new TakeAwayStoreFragment();
        Bundle storeBundle = new Bundle();
        // Same shop object, but under the key "item_key" rather than "KEY_SHOP_OBJ".
        storeBundle.putSerializable("item_key",outShopBean);
        storeFragment.setArguments(storeBundle);
        fragmentList.add(storeFragment);
        mode2InfoAdapter = new TakeAwayMode2InfoAdapter(getSupportFragmentManager(),fragmentList);
        takeawayContentVp.setAdapter(mode2InfoAdapter);

        // setupWithViewPager rebuilds the tabs from the adapter's pages, so getTabAt(0) is only
        // valid after this call.
        takeawayTypeTabLayout.setupWithViewPager(takeawayContentVp);
        if(outShopBean != null){
            if(!StringUtils.isNullOrEmpty(outShopBean.name)){
                setTitle(outShopBean.name);
            }
            if(outShopBean.commentCount>0) {
                // For example, commentCount 12 gives "评价(12)"; 0 or less gives the plain label.
                takeawayTypeTabLayout.getTabAt(0).setText("评价("+outShopBean.commentCount+")");
            }else{
                takeawayTypeTabLayout.getTabAt(0).setText("评价");
            }
        }
        ThemeColorUtils.applyTabLayoutSecondaryTheme(takeawayTypeTabLayout);

        takeawayTypeTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Deferred with post so it runs on a later pass of the message loop, after the setup above
        // has been applied.
        takeawayTypeTabLayout.post(new Runnable() {
            @Override
            public void run() {
                // indicator inset is a tenth of the screen width
                int tabsWidth = BaseApplication.getInstance().screenWidth/10;
                // Integer division: a 1080 px screen gives 108 px, and 1085 also gives 108. The
                // px2dip result is then passed twice to setIndicator.
                tabsWidth = DensityUtils.px2dip(mContext, tabsWidth);
                ReflectUtils.setIndicator(takeawayTypeTabLayout, tabsWidth, tabsWidth);
            }
        });

    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears both bound fields, so no later code may use them.
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        // setContentView must come before bind, because binding looks the views up in the inflated
        // content and throws if either one is missing.
        setContentView(R.layout.activity_takeaway_mode2_info);
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Returns null when there is no shop. Otherwise it fills the title, content, image, id and the
     * fixed type 403, and sets the share URL only when share_url is non-empty.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = null;

        if(outShopBean != null){
            shareObj = new ShareObj();
            String imgUrl = outShopBean.picture;
            shareObj.setTitle(outShopBean.name);
            shareObj.setContent(outShopBean.address);
            if(outShopBean!=null && !StringUtils.isNullOrEmpty(outShopBean.share_url)){
                shareObj.setShareUrl(outShopBean.share_url);
            }
            shareObj.setImgUrl(imgUrl);
            shareObj.setShareType(403);
            shareObj.setShareId(String.valueOf(outShopBean.id));
        }

        return shareObj;
    }

    /**
     * Builds entries from codes 1002 and 1003, gives the second one the message count, then
     * attaches share data and toggles a TopNavMenuWindow at clickView.
     */
    private void showMoreItem(View clickView){
        List<OMenuItem> menuItems = new ArrayList<OMenuItem>();
        menuItems.add(MenuUtils.createMenuItem(1002));
        OMenuItem msgMenuItem = MenuUtils.createMenuItem(1003);
        msgMenuItem.setMsgNumber(msgNumber);
        menuItems.add(msgMenuItem);

        TopNavMenuWindow menuWindow = new TopNavMenuWindow(this, menuItems, new MenuItemClickCallBack() {

            @Override
            public boolean onMenuItemClick(OMenuItem oMenuItem, int i) {
                return false;
            }
        });
        menuWindow.showShareOptions(getShareObj());
        menuWindow.toggle(clickView);
    }

}
