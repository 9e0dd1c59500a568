/*
 * Gives subclasses empty hooks tied to the Fragment lifecycle, so a page overrides only what it
 * needs. mContext and mActivity are set in onAttach, before the other hooks run. initData and
 * initWidget run again each time the view is recreated, not once per fragment, while
 * registerBroadcast and unRegisterBroadcast run once per instance. Subclasses can pass this as a
 * view's click listener to route clicks to widgetClick.
 */
package com.ralnevio.luzhaitongcheng.core.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类。onCreateView依次调用inflaterView、initData、initWidget；
 * onCreate时registerBroadcast，onDestroy时unRegisterBroadcast。点击事件交给widgetClick。
 */
public abstract class OFragment extends Fragment implements View.OnClickListener {

    /**
     * 宿主Activity，onAttach后可用
     */
    protected Context mContext;

    /**
     * Set in onAttach; it may be null if getActivity returned null at that point.
     */
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        // Falls back to the attach context when getActivity returns null.
        mContext = mActivity != null ? mActivity : context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerBroadcast();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With the default inflaterView the view is null, so the fragment shows no UI and
        // initWidget receives null.
        View view = inflaterView(inflater, container, savedInstanceState);
        initData();
        initWidget(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy mirrors registering after super.onCreate.
        unRegisterBroadcast();
        super.onDestroy();
    }

    /**
     * 创建并返回本页面的view
     */
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * 在initWidget之前准备数据
     */
    protected void initData() {
    }

    /**
     * 初始化控件
     *
     * @param parentView inflaterView返回的view
     */
    protected void initWidget(View parentView) {
    }

    /**
     * 处理点击事件
     */
    protected void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 注册本页面需要的广播
     */
    protected void registerBroadcast() {
    }

    /**
     * 注销registerBroadcast中注册的广播
     */
    protected void unRegisterBroadcast() {
    }

    /**
     * 由宿主通知页面刷新数据
     */
    public void refreshData(Bundle data) {
    }

    /**
     * 页面不可见时释放图片等资源
     */
    public void relaseResours() {
    }

    /**
     * 页面重新可见时恢复relaseResours释放的资源
     */
    public void reloadResours() {
    }
}
