/*
 * Shows one secret, chosen by the id in the launch Intent, with its view and reply counts, a
 * GardenCountTimer driven by its remaining time, and a paged list of discussions below it.
 * initWidget inflates the header into the AutoRefreshLayout, builds the adapter over
 * discussBeanList and requests page 0. Each load-more requests the current mPage through
 * GardenHelper.secretDetail. Replies arrive in dispatchNetResponse and go to setData, which fills
 * the header only for page 0 and appends discussions for every page. The single timer is replaced
 * on each page-0 reply and cancelled in onDestroy.
 */
package com.ralnevio.luzhaitongcheng.activity.secretgarden;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.secretgarden.GardenDiscussAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.helper.GardenHelper;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenSecretDetailsBean;
import com.ralnevio.luzhaitongcheng.data.secretgarden.GardenSecretDiscussBean;
import com.ralnevio.luzhaitongcheng.utils.GardenCountTimer;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的秘密详情
 */

public class GardenMySecretDetailsActivity extends BaseTitleBarActivity {

    /**
     * Intent extra key: launchSecretDetails writes the id under it, and initWidget reads it back.
     */
    private static final String DETAILS_ID="details_id";
    private TextView watchNumberTv,timeTv,secretTv ,discussNumTv,discussNoTv;
    private LinearLayout discussLayout;
    private int detailsId;
    private GardenDiscussAdapter mGardenDiscussAdapter;
    @BindView(R.id.auto_refresh_layout)
    AutoRefreshLayout mAutoRefreshLayout;

    private int mPage=0;
    private List<GardenSecretDiscussBean> discussBeanList;

    @BindView(R.id.my_secret_root_layout)
    LinearLayout mySecretRootLayout;
    private Unbinder mUnbinder;
    GardenCountTimer timer;

    @Override
    public void setRootView() {
        setContentView(R.layout.act_garden_my_secret_details);
        mUnbinder = ButterKnife.bind(this);
    }
    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getResources().getString(R.string.secret_garden));

        // A missing extra yields id 0, which is still sent to the server as "0".
        detailsId=getIntent().getIntExtra(DETAILS_ID,0);
        addHeadView();
        discussBeanList =new ArrayList<GardenSecretDiscussBean>();
        mGardenDiscussAdapter=new GardenDiscussAdapter(mContext, discussBeanList);
        mAutoRefreshLayout.setItemSpacing(0);
        mAutoRefreshLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        // Only pulling from the end is enabled, so new pages arrive through onLoadMore.
        mAutoRefreshLayout.setRefreshMode(AutoRefreshLayout.RefreshMode.PULL_FROM_END);
        mAutoRefreshLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                loadUpData();
            }
        });
        mAutoRefreshLayout.setAdapter(mGardenDiscussAdapter);

        loadData();
    }

    private void addHeadView(){
        // The header is inflated without a parent and handed to the layout. Its TextViews are kept
        // in fields because setData fills them later.
        View topView= LayoutInflater.from(mContext).inflate(R.layout.include_my_secret_details_top,null);
        watchNumberTv= (TextView) topView.findViewById(R.id.watch_number_tv);
        timeTv= (TextView) topView.findViewById(R.id.time_tv);
        secretTv= (TextView) topView.findViewById(R.id.secret_tv);
        discussNumTv= (TextView) topView.findViewById(R.id.discuss_num_tv);
        discussNoTv= (TextView) topView.findViewById(R.id.discuss_no_tv);
        discussLayout= (LinearLayout) topView.findViewById(R.id.discuss_layout);
        mAutoRefreshLayout.setHeaderView(topView);
    }

    private void loadData(){
        loading();
        loadUpData();
    }

    private void loadUpData(){
        // The id is sent as a string, and mPage as the page to fetch; mPage changes only in
        // setData.
        GardenHelper.secretDetail(this,detailsId+"",mPage);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag){
            // Tag 4613 is the only one handled. The loading view and the refresh are finished
            // before the status decides what comes next.
            case 4613:
                loadSuccess();
                mAutoRefreshLayout.finishRefresh();
                if("500".equalsIgnoreCase(status)){
                    // A "500" reply whose data is null or is not a GardenSecretDetailsBean is
                    // treated like an empty result.
                    if(responseData!=null && responseData instanceof GardenSecretDetailsBean){
                        setData((GardenSecretDetailsBean)responseData);
                    }else{
                        loadNoData(mPage);
                        mAutoRefreshLayout.setLoadNoMore();
                    }

                }else if("-1".equalsIgnoreCase(status)){
                    loadFailure(mPage);
                    mAutoRefreshLayout.setLoadFailed();
                }else{
                    loadNoData(mPage);
                    mAutoRefreshLayout.setLoadNoMore();
                }
                break;
        }
    }

    private void setData(GardenSecretDetailsBean secretBean){
        if(secretBean!=null){
            // The header (counts, text, timer and discussion section) is written only from the
            // first page; later pages only append discussions.
            if(mPage==0){
                watchNumberTv.setText(secretBean.viewCount+"");
                discussNumTv.setText(String.format(getString(R.string.discussion),secretBean.replyCount+""));
                secretTv.setText(secretBean.msg);

                // lefttime is a numeric string, and null or empty gives 0. It is read as seconds
                // and turned into milliseconds, so "90" starts a 90000 ms timer that ticks every
                // 10 ms.
                long lefttime = !StringUtils.isNullOrEmpty(secretBean.lefttime)?Long.parseLong(secretBean.lefttime):0;
                int secretId= secretBean.id;
                timeTv.setTag(secretId);
                // Any earlier timer is cancelled before a new one is created for timeTv.
                if(timer!=null){
                    timer.cancel();
                }
                timer=new GardenCountTimer(lefttime*1000,10,secretId);
                timer.start();
                timer.setTextView(timeTv);

                // The discussion section of the header is shown only if the first page brought at
                // least one discussion.
                if(secretBean.discussList!=null && secretBean.discussList.size()>0) {
                    discussLayout.setVisibility(View.VISIBLE);
                }else{
                    discussLayout.setVisibility(View.GONE);
                }
            }
            if(secretBean.discussList!=null && secretBean.discussList.size()>0) {
                // Discussions from every page are appended to the list the adapter was built with,
                // and then the adapter is told to redraw.
                discussBeanList.addAll(secretBean.discussList);
                mGardenDiscussAdapter.notifyDataSetChanged();
            }

            if(mPage==0) {
                // With no discussions on the first page, the empty hint is pushed down by a third
                // of the stored screen height; for example, 1920 gives a top padding of 640.
                if (discussBeanList.size() > 0) {
                    discussNoTv.setVisibility(View.GONE);
                } else {
                    discussNoTv.setPadding(0,mAppcation.screenHeight/3, 0, 0);
                    discussNoTv.setVisibility(View.VISIBLE);
                }
            }

            // Another page is assumed only when more than 10 discussions came back. Eleven
            // discussions move mPage from 0 to 1 and reopen load-more, while 10 or fewer mark the
            // end.
            if(secretBean.discussList!=null && secretBean.discussList.size()>10){
                mPage++;
                mAutoRefreshLayout.resetLoadStatus();
            }else {
                mAutoRefreshLayout.setLoadNoMore();
            }
        }
    }

    /**
     * Starts this screen with clear-top and carries the secret id in a Bundle under DETAILS_ID.
     */
    public static void launchSecretDetails(Context context,int id){
        Bundle bundle=new Bundle();
        bundle.putInt(DETAILS_ID,id);
        IntentUtils.startActivityClearTopWithBundle(context,GardenMySecretDetailsActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a page-0 reply, hence the null check.
        if(timer!=null){
            timer.cancel();
        }
        mUnbinder.unbind();
    }

}
