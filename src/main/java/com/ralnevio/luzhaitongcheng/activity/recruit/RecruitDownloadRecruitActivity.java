/*
 * Shows the resumes the logged-in user has downloaded as a paged list, under a header that holds
 * the downloaded and remaining download counts. initWidget reads the login bean, builds the header
 * and adapter, wires the row and scroll listeners, and then requests page mPage through
 * RecruiRequestHelper. Results come back to dispatchNetResponse by tag, and setData fills
 * mDownloadRecruitList, the same list instance the adapter renders. EventBus events registered in
 * setRootView can add purchased downloads to the remaining count, or put a new resume first in the
 * list. initWidget uses views that setRootView binds, so setRootView has to run first.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitDowanloadAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitDownloadEntity;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitDownloadIndexBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpVipBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class RecruitDownloadRecruitActivity extends BaseTitleBarActivity {


    /**
     * Holds the binding made in setRootView; onDestroy releases it.
     */
    private Unbinder mUnbinder;
    @BindView(R.id.dowanload_auto_layout)
    AutoRefreshLayout dowanloadAutoLayout;
    @BindView(R.id.recruit_mean_up_iv)
    ImageView recruitMeanUpIv;
    /**
     * Running sum of the scroll deltas. It is compared against mMaxHeight, which is 1.5 screen
     * heights (a 1920 px screen gives 2880), to decide whether the back-to-top image shows.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;


    //上半部信息
    private TextView recruitLeftTv;
    private TextView recruitRightTv;

    //下载数量
    private int mDownNum;
    //剩余下载数量
    private int mUsedowm;
    /**
     * Index of the next page to request. Zero means the next response is treated as the first
     * page. pullDown resets it, and setData advances it only after a full page.
     */
    private int mPage;
    /**
     * The adapter holds this same list, so changing it and calling refreshData updates the rows.
     * Row positions read from view tags index into it.
     */
    private List<RecruitDownloadEntity> mDownloadRecruitList;
    private RecruitDowanloadAdapter dowanloadAdapter;
    private Dialog mDialog;
    private LoginBean mLoginBean;
    /**
     * Row index saved when an invitation is tapped. The 593968 response reads it to pick the
     * mobile number, so a second tap before that response overwrites it.
     */
    private int mMethodPosition;
    //页面加载
    private void initLoading() {
        loading();
        getRecruitWorkDownThread();
    }
    //获取下载简历列表
    private void getRecruitWorkDownThread() {
        // Without a login bean nothing is requested, so no list response will arrive.
        if (mLoginBean != null) {
            RecruiRequestHelper.recruitWorkDownList(this, mLoginBean.id,mPage);
        }
    }

    //下拉刷新
    private void pullDown() {
        // Resetting to 0 makes setData reload the header counts and clear the list before adding
        // rows.
        mPage = 0;
        getRecruitWorkDownThread();
    }
    //求职者联系方式 短信通知简历下载者
    private void recuritWorkComResumeInviteThread(String resumeId) {
        if (mLoginBean != null) {
            // The tag 593968 branch of dispatchNetResponse cancels this progress dialog.
            showProgressDialog();
            RecruiRequestHelper.recuritWorkComResumeInvite(this, mLoginBean.id, resumeId, null);
        }
    }
    //设置上半部信息
    private void initHeadView() {
        View headView = LayoutInflater.from(mContext).inflate(R.layout.header_recruit_enterprise_download_view, null);
        // The header height scales with screen width: 1080 px wide gives 330, 720 px gives 220.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, BaseApplication.screenWidth * 330 /1080);
        headView.setLayoutParams(params);
        dowanloadAutoLayout.setHeaderView(headView);
        TextView searchTv = (TextView) headView.findViewById(R.id.search_tv);
        searchTv.setText("搜索简历");
        recruitLeftTv = (TextView) headView.findViewById(R.id.recruit_left_tv);
        recruitRightTv = (TextView) headView.findViewById(R.id.recruit_right_tv);
        recruitLeftTv.setText("已下载简历数量: ");
        recruitRightTv.setText("剩余下载简历数量: ");
        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.startActivityClearTop(mContext, RecruitJobInfoDatabaseActivity.class);
            }
        });
    }

    //下载数量变更
    private void setDownNum(){
        // Moves one resume from remaining to downloaded. Remaining is clamped at 0: if it is 0, it
        // drops to -1 and is reset to 0 while the downloaded count still rises.
        mDownNum++;
        mUsedowm--;
        if(mUsedowm<=0){
            mUsedowm=0;
        }
        setDownNumInfo();
    }

    /**
     * Writes the current counters to the header, so initHeadView must have created the two
     * TextViews first.
     */
    private void setDownNumInfo(){
        recruitLeftTv.setText("已下载简历数量: "+mDownNum);
        recruitRightTv.setText("剩余下载简历数量: "+mUsedowm);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        initLoading();
    }



    /**
     * For page 0, the header and counters take the server values and the list is cleared; later
     * pages only append. A page of 10 or more rows advances mPage and re-enables loading. Fewer
     * rows, or a null list, marks no more data. For example, 10 rows on page 0 gives mPage 1, then
     * 7 rows on page 1 stops loading with mPage still 1. A null index changes nothing.
     */
    private void setData(RecruitDownloadIndexBean index) {
        if (index != null) {
            if (mPage == 0) {
                recruitLeftTv.setText("已下载简历数量: " + index.downNum);
                recruitRightTv.setText("剩余下载简历数量: " + index.usedown);
                mDownNum = index.downNum;
                mUsedowm = index.usedown;
                mDownloadRecruitList.clear();
            }
            List<RecruitDownloadEntity> downlist = index.downlist;
            if (downlist != null && downlist.size() > 0) {
                mDownloadRecruitList.addAll(downlist);
            }
            if (downlist!=null && downlist.size() >= 10) {
                mPage++;
                dowanloadAutoLayout.resetLoadStatus();
            } else {
                dowanloadAutoLayout.setLoadNoMore();
            }
            dowanloadAutoLayout.refreshData();
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object
            responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Both responses branch on status. Only "500" uses responseData as data, and "-1" shows a
        // generic tip toast.
        switch (responseTag) {
            case 593960://已下载简历列表
                // Refresh and loading state are ended for every status, before the status is
                // checked.
                dowanloadAutoLayout.finishRefresh();
                loadSuccess();
                if(status.equals("500")){
                    setData((RecruitDownloadIndexBean) responseData);
                }else if(status.equals("-1")){
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                }else{
                    // Any other status reports a failure for the current page.
                    loadFailure(mPage);
                }
                break;
            case 593968://向简历下载者发送信息
                cancelProgressDialog();
                if (status.equals("500")) {
                    try {
                        // responseData is parsed as JSON text. Its "message" field becomes the SMS
                        // body, sent to the row saved in mMethodPosition.
                        JSONObject object = new JSONObject(responseData.toString());
                        String str = object.optString("message");
                        Util.sendSms(mContext, mDownloadRecruitList.get(mMethodPosition).mobile, str);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if(status.equals("-1")){
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                }else{
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("下载的简历");
        // The login bean is read from preferences under "APP_USER_KEY". If it is null, every
        // request below is skipped.
        mLoginBean= (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        //设置上半部分view
        initHeadView();
        //设置item间隔
        dowanloadAutoLayout.setItemSpacing(DensityUtils.dip2px(mContext, 1.0F));
        //下拉刷新和上拉加载
        dowanloadAutoLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                pullDown();
            }

            @Override
            public void onLoadMore() {
                // Load-more reuses mPage, which setData has already advanced after a full page.
                getRecruitWorkDownThread();
            }
        });
        //设置适配器
        mDownloadRecruitList=new ArrayList<RecruitDownloadEntity>();
        dowanloadAdapter = new RecruitDowanloadAdapter(mDownloadRecruitList);
        dowanloadAutoLayout.setAdapter(dowanloadAdapter);
        dowanloadAdapter.setResumeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter stores each row's position as an Integer in the view tag, and these
                // listeners read it back.
                int position= (Integer) v.getTag();
                RecruitPersonHuntingInfoActivity.launchHuntingActivity(mContext,mDownloadRecruitList.get(position).id+"",null,false);
            }
        });
        dowanloadAdapter.setCallPhoneListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position= (Integer) v.getTag();
                mDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(
                        mContext,
                        mDownloadRecruitList.get(position).mobile, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                mDialog.dismiss();
                                // The mobile number is read again from the list with the position
                                // captured at tap time, once the dialog is confirmed.
                                requestPhonePerssion(mDownloadRecruitList.get(position).mobile);
                            }
                        });
            }
        });
        dowanloadAdapter.setInvitationListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row is saved before the request so the response handler knows whose number
                // to text.
                mMethodPosition= (Integer) v.getTag();
                recuritWorkComResumeInviteThread(mDownloadRecruitList.get(mMethodPosition).id+"");
            }
        });

        dowanloadAutoLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up gives a negative dy, which lowers the sum. The image shows only
                // while the sum is above mMaxHeight.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    recruitMeanUpIv.setVisibility(View.VISIBLE);
                } else {
                    recruitMeanUpIv.setVisibility(View.GONE);
                }
            }
        });

        //开始加载
        initLoading();
    }

    @OnClick(R.id.recruit_mean_up_iv)
    public void meanUpToTop() {
        dowanloadAutoLayout.scrollToPosition(0);
        // The sum is reset because the list jumped to the top. Without the reset, the image would
        // reappear on the next small scroll.
        scrollHeight = 0;
        recruitMeanUpIv.setVisibility(View.GONE);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_download_recruit);
        mUnbinder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. Both subscribers below run on the main
        // thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitBuyEvent(RecruitBuyEvent event) {
        if (event != null){
            if(event.status==1118225){
                if (event.payload != null) {
                    int downnum= (Integer) event.payload;
                    mUsedowm=mUsedowm+downnum;
                    setDownNumInfo();
                }
            }else if(event.status==1118229){
                if (event.payload != null) {
                    RecruitEtpVipBean buy= (RecruitEtpVipBean) event.payload;
                    mUsedowm=mUsedowm+buy.totaldown;
                    setDownNumInfo();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitMethodEvent(RecruitMethodEvent event) {
        if (event != null ){
            if(event.methodType==1052711){
                if (event.payload != null) {
                    RecruitDownloadEntity entity= (RecruitDownloadEntity) event.payload;
                    boolean isContains=false;
                    for(int i=0;i<mDownloadRecruitList.size();i++){
                        String id=mDownloadRecruitList.get(i).id+"";
                        if(id.equals(entity.id+"")){
                            isContains=true;
                            break;
                        }
                    }
                    if(!isContains){
                        mDownloadRecruitList.add(0,entity);
                        dowanloadAutoLayout.refreshData();
                        setDownNum();
                    }
                }
            }
        }
    }

}
