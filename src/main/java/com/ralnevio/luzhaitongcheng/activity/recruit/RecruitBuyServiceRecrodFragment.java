/*
 * Shows one type of purchased-service records as a paged list that loads lazily the first time its
 * page becomes visible. The view is built in inflaterView, which reads the logged-in user before
 * initView wires the list. Loading starts from either initView or setUserVisibleHint, whichever
 * sees the view created and the page visible first. Requests go through RecruiRequestHelper, and
 * the record-list case of dispatchNetResponse feeds the results into setData, which pages by
 * tracking mPage.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitBuyServiceRecrodAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitRecordItemBean;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RecruitBuyServiceRecrodFragment extends BaseFragment
{
  /**
   * Set once the view exists, so a visibility change that arrives before inflaterView does not
   * touch null views.
   */
  private boolean isCreate;
  /**
   * Becomes true only after a successful load, which stops later visibility changes from
   * reloading.
   */
  private boolean isFirst;
  private RecruitBuyServiceRecrodAdapter mBuyServiceRecrodAdapter;
  private Context mContext;
  private LoginBean mLoginBean;
  /**
   * Zero-based page to request next, reset by pullDown and advanced by setData only after a full
   * page.
   */
  private int mPage;
  private List<RecruitRecordItemBean> mRecordItemList;
  /**
   * Record type read from the fragment arguments and sent as a string; it stays 0 when no
   * arguments are given.
   */
  private int mType;
  private LoadDataView recruitBuyServiceRecordLoadView;
  private AutoRefreshLayout recruitBuyServiceRecrodLayout;

  private void getWorkComBuyServiceListThread()
  {
    // Without a logged-in user no request is sent at all. This fragment is passed as the receiver
    // of the reply.
    if (this.mLoginBean != null)
      RecruiRequestHelper.getWorkComBuyServiceList(this, this.mLoginBean.id, this.mType + "", this.mPage);
  }

  private void initLoading()
  {
    this.recruitBuyServiceRecordLoadView.showLoading();
    pullDown();
  }

  private void initView(View view)
  {
    this.recruitBuyServiceRecordLoadView = ((LoadDataView)view.findViewById(2131693343));
    this.recruitBuyServiceRecrodLayout = ((AutoRefreshLayout)view.findViewById(2131693342));
    // Converts a 1dp gap between items to pixels, which is why mContext must be set before
    // initView runs.
    this.recruitBuyServiceRecrodLayout.setItemSpacing(DensityUtils.dip2px(this.mContext, 1.0F));
    this.mRecordItemList = new ArrayList();
    // The adapter shares mRecordItemList itself, so the clear and addAll in setData show up on the
    // next refreshData.
    this.mBuyServiceRecrodAdapter = new RecruitBuyServiceRecrodAdapter(this.mRecordItemList);
    this.recruitBuyServiceRecrodLayout.setAdapter(this.mBuyServiceRecrodAdapter);
    this.recruitBuyServiceRecrodLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen()
    {
      @Override
      public void onLoadMore()
      {
        RecruitBuyServiceRecrodFragment.this.getWorkComBuyServiceListThread();
      }

      @Override
      public void onRefresh()
      {
        RecruitBuyServiceRecrodFragment.this.pullDown();
      }
    });
    this.mBuyServiceRecrodAdapter.setItemClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clickedView)
      {
        // The tag holds the row's position, which indexes the same list the adapter shows.
        int position = ((Integer)clickedView.getTag()).intValue();
        Intent intent = new Intent(RecruitBuyServiceRecrodFragment.this.mContext, WebViewActivity.class);
        intent.putExtra("uri_key", WebSiteUtils.buildBuyRecordDetailUrl(RecruitBuyServiceRecrodFragment.this.mLoginBean.id, RecruitBuyServiceRecrodFragment.this.mRecordItemList.get(position).id + ""));
        intent.putExtra("name", "购买记录详情");
        intent.putExtra("shareflag", false);
        RecruitBuyServiceRecrodFragment.this.startActivity(intent);
      }
    });
    // This covers the case where the page was already visible before its view existed, so
    // setUserVisibleHint could not start loading then.
    if ((!this.isFirst) && (getUserVisibleHint()))
      initLoading();
  }

  private void pullDown()
  {
    // Page 0 tells setData to replace the list instead of appending to it.
    this.mPage = 0;
    getWorkComBuyServiceListThread();
  }

  private void setData(List<RecruitRecordItemBean> list)
  {
    if (this.mPage == 0)
      this.mRecordItemList.clear();
    if ((list != null) && (list.size() > 0))
      this.mRecordItemList.addAll(list);
    // Ten items or more counts as a full page. For example, a first load of 10 gives 10 rows and
    // mPage 1 with load-more enabled; a next reply of 4 gives 14 rows with load-more turned off
    // and mPage still 1.
    if ((list != null) && (list.size() >= 10))
    {
      this.mPage = (1 + this.mPage);
      this.recruitBuyServiceRecrodLayout.resetLoadStatus();
    }
    else
    {
      this.recruitBuyServiceRecrodLayout.setLoadNoMore();
    }
    // A null or empty first page leaves the list cleared, so the no-data view is shown.
    if (this.mRecordItemList.size() == 0)
      this.recruitBuyServiceRecordLoadView.showNoDataDefault();
    this.recruitBuyServiceRecrodLayout.refreshData();
  }

  @Override
  protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData)
  {
    switch (responseTag)
    {
    // buy-service record list
    case 593971:
      // The refresh spinner and the loading view are dismissed for every outcome before the status
      // is checked.
      this.recruitBuyServiceRecrodLayout.finishRefresh();
      this.recruitBuyServiceRecordLoadView.hide();
      if (status.equals("500"))
      {
        // responseData must be a list of RecruitRecordItemBean or null. Only this branch sets isFirst, so
        // after a failure the page retries when it becomes visible again.
        setData((List)responseData);
        this.isFirst = true;
        return;
      }
      // "-1" shows the load-failure message; any other status shows the default empty view.
      if (status.equals("-1"))
      {
        this.recruitBuyServiceRecordLoadView.showEmptyWithMessage(TipStringUtils.getLoadDataFailedText());
        return;
      }
      this.recruitBuyServiceRecordLoadView.showEmptyDefault();
      return;
    default:
      return;
    }
  }

  @Override
  protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    View view = inflater.inflate(2130903916, container, false);
    this.mContext = view.getContext();
    this.isCreate = true;
    // The user is read again on each view creation, so a login change is picked up when the view
    // is rebuilt.
    this.mLoginBean = ((LoginBean)this.mUserPreference.readObject("APP_USER_KEY"));
    initView(view);
    return view;
  }

  @Override
  public void onAttach(Context context)
  {
    super.onAttach(context);
    // This runs before the view is created, so mType is known by the first request.
    if (getArguments() != null)
      this.mType = getArguments().getInt("service_recrod_type");
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    super.setUserVisibleHint(isVisibleToUser);
    if ((isVisibleToUser) && (!this.isFirst) && (this.isCreate))
      initLoading();
  }
}
