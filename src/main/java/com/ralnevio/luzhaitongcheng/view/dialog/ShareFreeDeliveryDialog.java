/*
 * Builds a pager for one product from the prodId and isMain arguments, with an express page at
 * index 0 and a to-store page at index 1. The tag passed to show() picks the layout: "1" keeps
 * only the to-store page, "2" keeps only the express page, and any other tag shows both behind a
 * tab strip. The instance registers with the default EventBus as soon as it is constructed and
 * unregisters in onDestroyView. onStart then sizes the window to full width and half the screen
 * height, anchored at the bottom.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.sharefree.ShareFreeExpressFragment;
import com.ralnevio.luzhaitongcheng.activity.sharefree.ShareFreeToStoreFragment;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.eventbus.ShareFreeDeliveryEvent;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.view.CustomViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bottom sheet letting the user pick how a product is delivered: an express tab and a to-store
 * tab. A constructor takes arguments, hence the lint suppression; it keeps them in the fragment's
 * arguments, so a dialog the system recreates reads them again. The dialog closes itself when a
 * ShareFreeDeliveryEvent is posted.
 */
@SuppressLint("ValidFragment")
public class ShareFreeDeliveryDialog extends DialogFragment implements View.OnClickListener {

    private Context mContext;
    private String mProdId;
    private boolean mIsMain;
    private TabLayout mTabLayout;
    private View mLine;
    private TextView titleTv;
    private ImageView colseIv;
    private CustomViewPager mViewPager;
    private List<Fragment> mFragmentList;

    /**
     * No-argument constructor, the one the system calls on recreation; the two-argument
     * constructor chains here, so every instance is styled, cancelable and registered with
     * EventBus before use.
     */
    public ShareFreeDeliveryDialog() {
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogTheme3);
        mContext = getContext();
        EventBus.getDefault().register(this);
        setCancelable(true);
    }

    public ShareFreeDeliveryDialog(String prodId, boolean isMain) {
        this();
        Bundle bundle = new Bundle();
        bundle.putString("prodId", prodId);
        bundle.putBoolean("isMain", isMain);
        setArguments(bundle);
    }

    /**
     * Runs on the main thread, where dismiss must be called; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(ShareFreeDeliveryEvent event) {
        this.dismiss();
    }

    /**
     * Only the close icon is given this listener, so any click reaching here dismisses.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();
        // Requires the arguments set by the two-argument constructor; getArguments() is null for
        // an instance made with the no-argument constructor alone, and these reads would then
        // throw.
        mProdId = getArguments().getString("prodId");
        mIsMain = getArguments().getBoolean("isMain");
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_sharefree_delivery_listview, null);
        titleTv = (TextView) rootView.findViewById(R.id.tv_tttle);
        colseIv = (ImageView) rootView.findViewById(R.id.iv_close);
        mTabLayout = (TabLayout) rootView.findViewById(R.id.rcsd_tablayout);
        mViewPager = (CustomViewPager) rootView.findViewById(R.id.rcsd_viewpager);
        mLine = rootView.findViewById(R.id.view_lline);

        colseIv.setOnClickListener(this);

        ThemeColorUtils.applyTabLayoutSecondaryTheme(mTabLayout);

        String[] tabTitleArray = mContext.getResources().getStringArray(R.array.sharefree_delivery_tabtitle);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(ShareFreeExpressFragment.getInstance(mProdId, mIsMain));
        mFragmentList.add(ShareFreeToStoreFragment.getInstance(mProdId, mIsMain));
        // The adapter keeps a reference to this same list, not a copy, so the removals below also
        // shrink its page count.
        final ShareFreeDeliveryTabAdapter tabAdapter = new ShareFreeDeliveryTabAdapter(getChildFragmentManager(), tabTitleArray, mFragmentList);
        String tag = getTag();
        // With tag "1" the express page at index 0 is dropped, leaving the to-store page alone;
        // the tab strip hides and the divider line shows in its place.
        if ("1".equals(tag)) {
            mTabLayout.setVisibility(View.GONE);
            mLine.setVisibility(View.VISIBLE);
            mFragmentList.remove(0);
            titleTv.setText(getString(R.string.sharefree_delivery_amigo));
        } else if ("2".equals(tag)) {
            titleTv.setText(getString(R.string.sharefree_delivery_dianao));
            mTabLayout.setVisibility(View.GONE);
            mLine.setVisibility(View.VISIBLE);
            mFragmentList.remove(1);
        } else {
            mLine.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
            titleTv.setText(getString(R.string.sharefree_delivery_choice));
        }
        // Attached only after the list is trimmed, so the pager sees the final page count from the
        // start.
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.setScanScroll(false);
        // An offscreen limit equal to the page count, together with the empty destroyItem, keeps
        // every page alive for the dialog's lifetime.
        mViewPager.setOffscreenPageLimit(mFragmentList.size());

        return rootView;
    }

    public class ShareFreeDeliveryTabAdapter extends FragmentPagerAdapter implements Serializable {

        /**
         * Titles are read by position, so with one page removed the surviving page takes title 0;
         * the tab strip that would show it is hidden in that case.
         */
        private String[] tabTitleArray;
        private List<Fragment> mFragmentList;

        public ShareFreeDeliveryTabAdapter(FragmentManager fm, String[] tabTitleArray, List<Fragment> mFragmentList) {
            super(fm);
            this.tabTitleArray = tabTitleArray;
            this.mFragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList == null ? 0 : mFragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitleArray[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are never destroyed when scrolled away.
        }
    }

    /**
     * Pairs with the registration in the constructor; events stop reaching the dialog once its
     * view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is used without a dialog window, and then no
        // sizing is done.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // Height comes from BaseApplication's stored screenHeight, not from dm; a stored 1920
            // gives a sheet 960 pixels tall.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, BaseApplication.getInstance().screenHeight / 2);
            Window win = dialog.getWindow();
            win.setWindowAnimations(R.style.dialog_animation);
            // Zero decor padding lets the content reach both screen edges.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            win.setAttributes(lp);
            win.setGravity(Gravity.BOTTOM);
        }
    }
}
