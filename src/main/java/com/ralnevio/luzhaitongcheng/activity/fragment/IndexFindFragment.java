/*
 * A host for three child fragments (recommend, merchant, commodity) behind a three-button radio
 * group. Button titles and types come from the app's home result find-set list, and each button
 * keeps its entry as its tag. A requested type arrives through arguments (initData), refreshData
 * or a local broadcast. initChange checks the matching button, the group then calls
 * onCheckedChanged, and that method creates the child lazily through FragmentState. It hands the
 * child any pending category ids once and hides or shows children in a single child-manager
 * transaction. mCategoryId is one-shot and is cleared after each delivery.
 */
package com.ralnevio.luzhaitongcheng.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.home.AppFindSetEntity;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;

import java.util.List;

public class IndexFindFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    public static String ddUU;

    private LocalBroadcastManager mBroadcastManager;

    private RadioGroup mTitleRg;// 切换

    private RadioButton mRb1,mRb2,mRb3;

    private View topRbLine1, topRbLine2;

    private View mTopNavLine;

    private LinearLayout mTitleBarLayout;

    /**
     * -1 means no type was requested; initWidget then replaces it with the first entry's type.
     */
    private int mShowtype = -1;

    /**
     * Pending category ids for the next child that still has no arguments; reset to null once
     * consumed or after a refresh or broadcast.
     */
    private int[] mCategoryId = null;

    /**
     * The currently visible child. It is compared by identity to skip a switch to the child
     * already shown.
     */
    private BaseFragment mShowFragment;

    private BaseFragment mFindCommondityIndex;// 商品
    private BaseFragment mFindMerchantIndex;// 商家
    private BaseFragment mFindRecommendIndex;// 推荐

    private BroadcastReceiver mDataChangeBroadCast = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("csl.find.receive.broadcast".equals(intent.getAction())) {
                // The type travels as a string extra; a missing or non-numeric value makes
                // parseInt throw NumberFormatException.
                int showType = Integer.parseInt(intent.getStringExtra("intent.showtype"));
                mShowtype = showType;
                mCategoryId = intent.getIntArrayExtra("intent.parentId");
                // If the matching button is already checked, setChecked raises no change callback,
                // so no child switch or argument delivery happens here.
                initChange();
                // 广播接收到数据重置目录Id
                mCategoryId = null;
            }
        }
    };

    /**
     * change view
     */
    private void change() {
        // Unlike initChange, this assumes all three buttons carry tags. It calls onCheckedChanged
        // directly, so it still switches when the matching button was already checked.
        AppFindSetEntity fristEntity = (AppFindSetEntity) mRb1.getTag();
        AppFindSetEntity secondEntity = (AppFindSetEntity) mRb2.getTag();
        AppFindSetEntity thirdEntity = (AppFindSetEntity) mRb3.getTag();

        if (mShowtype == fristEntity.getType()) {
            onCheckedChanged(mTitleRg, mRb1.getId());
        }else if (mShowtype == secondEntity.getType()) {
            onCheckedChanged(mTitleRg, mRb2.getId());
        }else if (mShowtype == thirdEntity.getType()) {
            onCheckedChanged(mTitleRg, mRb3.getId());
        }
    }

    /**
     * Arguments are given only to a child that has none yet, that is on its first selection. The
     * bundle stays empty unless category ids are pending, and later requests never reach a child
     * whose arguments are already set.
     */
    private void fragSetArgument(BaseFragment mCurFragment) {
        if (mCurFragment.getArguments() == null) {
            Bundle bundle = new Bundle();
            if (mCategoryId != null) {
                bundle.putIntArray("intent.parentId", mCategoryId);//分类数组
                // Stored as an int here, while this fragment reads the same key from its own
                // arguments as a string.
                bundle.putInt("intent.showtype", mShowtype);//分类type
            }
            mCurFragment.setArguments(bundle);
            mCategoryId = null;
        }
    }

    /**
     * setchecke
     */
    private void initChange() {
        // Tags are null-checked because the find-set list may hold fewer than three entries.
        AppFindSetEntity fristEntity = (AppFindSetEntity) mRb1.getTag();
        AppFindSetEntity secondEntity = (AppFindSetEntity) mRb2.getTag();
        AppFindSetEntity thirdEntity = (AppFindSetEntity) mRb3.getTag();

        if (fristEntity != null && mShowtype == fristEntity.getType()) {
            mRb1.setChecked(true);
            return;
        }else if (secondEntity != null && mShowtype == secondEntity.getType()) {
            mRb2.setChecked(true);
            return;
        }else if (thirdEntity != null && mShowtype == thirdEntity.getType()) {
            mRb3.setChecked(true);
            return;
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {

    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_tab_find, container, false);
        mTitleBarLayout = (LinearLayout) view.findViewById(R.id.titleBarLayout);
        mTopNavLine = view.findViewById(R.id.topNavLine);
        ThemeColorUtils.applyDividerBackgroundColors(mTitleBarLayout, mTopNavLine);
        mRb1 = (RadioButton) view.findViewById(R.id.findrb1);
        mRb2 = (RadioButton) view.findViewById(R.id.findrb2);
        mRb3 = (RadioButton) view.findViewById(R.id.findrb3);

        topRbLine1 = view.findViewById(R.id.topRbline1);
        topRbLine2 = view.findViewById(R.id.topRbline2);
        mTitleRg = (RadioGroup) view.findViewById(R.id.FindRgTitle);
        ThemeColorUtils.applyRadioGroupTheme(mTitleRg, mRb1, mRb2, mRb3, topRbLine1, topRbLine2);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();


        // Runs before initWidget, so a requested type is in place before the default-type check
        // there.
        Bundle data = getArguments();
        if (data != null) {
            mCategoryId = data.getIntArray("intent.parentId");//分类数组
            String showType = data.getString("intent.showtype");//分类type
            if (!StringUtils.isNullOrEmpty(showType)) {
                mShowtype = Integer.parseInt(showType);
            }
        }

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // The listener is set before initChange below, so the initial check already loads a child.
        mTitleRg.setOnCheckedChangeListener(this);

        // Entries map to buttons by position; any entry past the third is ignored, and tags must
        // be set before initChange reads them.
        List<AppFindSetEntity> entities = mAppcation.getHomeResult().getFindset();
        if (entities != null) {
            for (int i = 0; i < entities.size(); i++) {
                AppFindSetEntity set = entities.get(i);
                switch (i) {
                    case 0:
                        //第一个item设置默认中转id
                        if(mShowtype<0){
                            mShowtype = set.getType();
                        }
                        mRb1.setTag(set);
                        mRb1.setText(set.getTitle());
                        break;
                    case 1:
                        mRb2.setTag(set);
                        mRb2.setText(set.getTitle());
                        break;
                    case 2:
                        mRb3.setTag(set);
                        mRb3.setText(set.getTitle());
                        break;
                }
            }
        }
        initChange();

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction trx = getChildFragmentManager().beginTransaction();
        // The tag's type chooses the child, not the button's position: 0 is recommend, 1 is
        // merchant and 2 is commodity. Any other type commits an empty transaction.
        AppFindSetEntity config = (AppFindSetEntity) ((RadioButton) group.findViewById(checkedId)).getTag();
        switch (config.getType()) {
            case 0:
                if (mFindRecommendIndex == null) {
                    // createFragment returns null for an unknown id or a failed instantiation.
                    mFindRecommendIndex = FragmentState.createFragment(FragmentState.findRecommendState.getStateId());
                }
                fragSetArgument(mFindRecommendIndex);
                // Reselecting the visible child only re-runs fragSetArgument above.
                if (mShowFragment != mFindRecommendIndex) {
                    // A child not yet added hides the visible one and is added. An added child
                    // instead hides both siblings, whichever of them exist.
                    if (!mFindRecommendIndex.isAdded()) {
                        if (mShowFragment != null) trx.hide(mShowFragment);
                        trx.add(R.id.fragmentLayout, mFindRecommendIndex);
                        trx.show(mFindRecommendIndex);
                    }else{
                        if(mFindMerchantIndex!=null){
                            trx.hide(mFindMerchantIndex);
                        }
                        if(mFindCommondityIndex!=null){
                            trx.hide(mFindCommondityIndex);
                        }
                    }
                    trx.show(mFindRecommendIndex);
                    mShowFragment = mFindRecommendIndex;
                }
                break;
            case 1:
                if (mFindMerchantIndex == null) {
                    mFindMerchantIndex = FragmentState.createFragment(FragmentState.findMerchantState.getStateId());
                }
                fragSetArgument(mFindMerchantIndex);
                if (mShowFragment != mFindMerchantIndex) {
                    if (!mFindMerchantIndex.isAdded()) {
                        if (mShowFragment != null) trx.hide(mShowFragment);
                        trx.add(R.id.fragmentLayout, mFindMerchantIndex);
                    }else{
                        if(mFindRecommendIndex!=null){
                            trx.hide(mFindRecommendIndex);
                        }
                        if(mFindCommondityIndex!=null){
                            trx.hide(mFindCommondityIndex);
                        }
                    }
                    trx.show(mFindMerchantIndex);
                    mShowFragment = mFindMerchantIndex;
                }
                break;
            case 2:
                if (mFindCommondityIndex == null) {
                    mFindCommondityIndex = FragmentState.createFragment(FragmentState.findCommodityState.getStateId());
                }
                fragSetArgument(mFindCommondityIndex);
                if (mShowFragment != mFindCommondityIndex) {
                    if (!mFindCommondityIndex.isAdded()) {
                        if (mShowFragment != null) trx.hide(mShowFragment);
                        trx.add(R.id.fragmentLayout, mFindCommondityIndex);
                    }else{
                        if(mFindRecommendIndex!=null){
                            trx.hide(mFindRecommendIndex);
                        }
                        if(mFindMerchantIndex!=null){
                            trx.hide(mFindMerchantIndex);
                        }
                    }
                    trx.show(mFindCommondityIndex);
                    mShowFragment = mFindCommondityIndex;
                }
                break;
        }
        // Lets the switch commit even after the host's state has been saved; such a change can be
        // lost if that state is restored.
        trx.commitAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void refreshData(Bundle data) {
        // Null data is ignored. initChange may switch through the group callback, and change then
        // calls onCheckedChanged directly. If the check already matched, only change performs the
        // switch; otherwise its call finds the child already shown and does nothing more.
        if (data != null) {
            mCategoryId = data.getIntArray("intent.parentId");//分类数组
            String showType = data.getString("intent.showtype");//分类type
            if (!StringUtils.isNullOrEmpty(showType)) {
                mShowtype = Integer.parseInt(showType);
            }
            initChange();
            change();
            // 当刷新数据后重置目录Id
            mCategoryId = null;
        }
    }

    @Override
    protected void registerBroadcast() {
        // The manager kept here is the one unRegisterBroadcast uses, so registration must come
        // first.
        mBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("csl.find.receive.broadcast");
        mBroadcastManager.registerReceiver(mDataChangeBroadCast, intentFilter);
    }


    @Override
    public void relaseResours() {
        super.relaseResours();
        // Only the visible child is told to release or reload; hidden children are left as they
        // are.
        if (mShowFragment != null) {
            mShowFragment.relaseResours();
        }
    }

    @Override
    public void reloadResours() {
        super.reloadResours();
        if (mShowFragment != null) {
            mShowFragment.reloadResours();
        }
    }

    @Override
    protected void unRegisterBroadcast() {
        // Relies on mBroadcastManager having been set by registerBroadcast.
        mBroadcastManager.unregisterReceiver(mDataChangeBroadCast);

    }


}
