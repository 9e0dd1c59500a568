/*
 * Shows forum topic search results in a list that grows as network responses arrive. inflaterView
 * inflates fragment_search_topic_result, binds mAutoRefreshLayout through ButterKnife and keeps
 * the Unbinder that onDestroyView releases. initWidget then builds ForumSearchTopicResultAdapter
 * over mTopicBaseBeenList. dispatchNetResponse passes successful results for request 16707 to
 * setData, which appends them to that list and asks the layout to refresh.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumSearchTopicResultAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarFragment;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTopicBaseBean;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ForumSearchTopicResultFragment extends BaseTitleBarFragment {

    /**
     * Set by ForumSearchTopicResultFragment_ViewBinding and set back to null by unbind, so it is
     * null once onDestroyView has run.
     */
    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;

    private ForumSearchTopicResultAdapter mResultAdapter;
    /**
     * Created with the fragment and handed to the adapter in initWidget; setData only appends to
     * this instance, so results from earlier responses stay in it.
     */
    private List<ForumTopicBaseBean> mTopicBaseBeenList = new ArrayList<>();

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Only request id 16707 is handled, and responses for any other id are ignored. "500" carries
     * the topic list, "-1" shows a short toast, and any other code shows the server message for
     * responseJson.
     */
    @Override
    protected void dispatchNetResponse(String status, int responseTag,  String responseJson, Object responseData) {
        switch (responseTag) {
            case 16707:
                if ("500".equals(status)) {
                    // A payload that is not a List is dropped without any message, leaving the
                    // current rows as they are.
                    if (responseData != null && responseData instanceof List) {
                        List<ForumTopicBaseBean> topicBaseBeanList = (List<ForumTopicBaseBean>) responseData;
                        // Results accumulate: a response with 3 topics followed by one with 2
                        // leaves 5 entries in mTopicBaseBeenList.
                        setData(topicBaseBeanList);
                        Log.e("list" ,topicBaseBeanList.toString());
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());

                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseJson);

                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // Needs mAutoRefreshLayout already bound by inflaterView; before that bind the field is
        // still null and this call would throw NullPointerException.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mAutoRefreshLayout.setItemSpacing(1);
        mResultAdapter = new ForumSearchTopicResultAdapter(mContext, mTopicBaseBeenList);
        mAutoRefreshLayout.setAdapter(mResultAdapter);
    }
    private void setData(List<ForumTopicBaseBean> topicBaseBeen) {
        // A null or empty list changes nothing and skips refreshData, so an empty result keeps the
        // rows already shown.
        if (null != topicBaseBeen && topicBaseBeen.size() > 0) {
            mTopicBaseBeenList.addAll(topicBaseBeen);
            mAutoRefreshLayout.refreshData();
        }
    }



    private Unbinder mUnbinder;

    @Override
    protected View inflaterView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = setContentView(layoutInflater, viewGroup, R.layout.fragment_search_topic_result);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound field; calling unbind a second time on the same Unbinder throws
        // IllegalStateException.
        mUnbinder.unbind();
    }

}
