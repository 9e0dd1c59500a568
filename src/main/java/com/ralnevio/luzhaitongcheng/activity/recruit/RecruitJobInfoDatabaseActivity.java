/*
 * Shows a paged list of job-seeker resumes that can be filtered by age, sex, area and position,
 * and lets the user download a resume while download quota remains. ButterKnife binds the views in
 * setRootView; initWidget then wires the adapter, the refresh, scroll and click listeners, and
 * starts the first load. Every filter change reloads from page 0 through initLoading. Server
 * replies arrive in dispatchNetResponse by tag: list replies go to setData, which also fills the
 * filter option lists and the quota, and download replies finish through downResumeSucced.
 * mDownPosition carries the clicked row across dialogs, purchase events and the download reply,
 * and EventBus events adjust useDown.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitAreaAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitJobInfoDatabaseAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitResumeDeliveryTimeAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitAreaBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitEtpVipBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobInfoDatabaseBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelSubBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobResumeItemEntity;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitBuyEvent;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.amap.ToastUtil;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.MyPopupWindow;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.RecruitJobPositionWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecruitJobInfoDatabaseActivity extends BaseTitleBarActivity {

    @BindView(R.id.recruit_mean_up_iv)
    ImageView recruitMeanUpIv;
    @BindView(R.id.job_database_autolayout)
    AutoRefreshLayout jobDatabaseAutolayout;
    @BindView(R.id.recruit_job_age_tv)
    TextView recruitJobAgeTv;
    @BindView(R.id.recruit_job_sex_tv)
    TextView recruitJobSexTv;
    @BindView(R.id.recruit_job_area_tv)
    TextView recruitJobAreaTv;
    @BindView(R.id.recruit_job_position_tv)
    TextView recruitJobPositionTv;
    @BindView(R.id.recruit_job_database_loadView)
    LoadDataView recruitJobDatabaseLoadView;
    @BindView(R.id.recruit_job_database_layout)
    LinearLayout recruitJobDatabaseLayout;
    @BindView(R.id.type_view_line)
    View typeViewLine;

    /**
     * Rows backing databaseAdapter, which receives this same list, so clearing, appending or
     * removing here and then calling refreshData changes what is displayed.
     */
    private List<RecruitJobResumeItemEntity> mJobResumeList;
    private RecruitJobInfoDatabaseAdapter databaseAdapter;

    private LoginBean mLoginBean;
    /**
     * Area id sent with each list request; it is taken from the areaList entry at areaPosition and
     * stays null until a response has supplied areas.
     */
    private String mAreaId;
    private MyPopupWindow mResumePopupWindow;
    private RecruitResumeDeliveryTimeAdapter mDeliveryAdapter;
    private RecruitAreaAdapter mAreadAdapter;
    /**
     * Age option labels from the response's agelist, indexed by mAgePosition; null until the first
     * list response arrives.
     */
    private String mAgeArray[];
    private String sexArray[] = RecruitUtils.getSexOptions();
    /**
     * Selected option indexes; these are sent to the server as they are, and index 0 for sex or
     * age shows a placeholder label instead of an option text.
     */
    private int mSexPosition, mAgePosition, areaPosition;
    private List<RecruitAreaBean> areaList;
    private List<RecruitJobLabelBean> mJobLabelList;
    /**
     * Last selection from the position window, keyed by label id; it is passed back into the
     * window so the window reopens with the same choice.
     */
    private HashMap<Integer, RecruitJobLabelSubBean> forJobLabelMap;
    private String industryId;

    /**
     * Running sum of scroll dy, compared against mMaxHeight to decide whether the back-to-top
     * arrow shows.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;
    private Unbinder mUnbinder;

    /**
     * Page index sent with list requests; 0 means the reply replaces the list, and it only
     * advances after a reply with at least 10 rows.
     */
    private int mPage = 0;
    private String positionId;

    /**
     * Remaining resume downloads; 0 sends a download click to the purchase screen instead of the
     * confirm dialog.
     */
    private int useDown;
    /**
     * Sent with every list request; it starts at 1 and setData sets it to 0 once ages, areas and
     * position labels have all arrived.
     */
    private int configState = 1;
    private Dialog downDialog;
    /**
     * Row index whose download is in progress or pending a purchase, or -1 when there is none.
     */
    private int mDownPosition = -1;

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        // Only these two response tags are handled here; all others are handled only by the
        // superclass.
        switch (responseTag) {
            case 593959:
                // The loading view is hidden whatever the status, so a failed reply does not leave
                // the spinner showing.
                recruitJobDatabaseLoadView.hide();
                // "500" applies the data, "-1" shows the network failure toast, and any other
                // status hands the current page to loadFailure.
                if (status.equals("500")) {
                    jobDatabaseAutolayout.finishRefresh();
                    recruitJobDatabaseLayout.setVisibility(View.VISIBLE);
                    setData((RecruitJobInfoDatabaseBean) responseData);
                } else if (status.equals("-1")) {
                    ToastUtil.showToast(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    loadFailure(mPage);
                }
                break;
            case 593961:
                cancelProgressDialog();
                if (status.equals("500")) {
                    // Both dialog buttons call downResumeSucced, which removes the row and resets
                    // mDownPosition to -1, so the open button has to read the row's id first.
                    downDialog = DialogUtils.ComfirmDialog.showDownloadSuccessDialog(mContext, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            RecruitPersonHuntingInfoActivity.launchHuntingActivity(mContext, mJobResumeList.get(mDownPosition).id + "", null, false);
                            downResumeSucced();
                            downDialog.dismiss();
                        }
                    }, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            downResumeSucced();
                            downDialog.dismiss();
                        }
                    });
                } else if (status.equals("-1")) {
                    ToastUtil.showToast(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    // For "505" the row is still removed and the quota reduced, the same as after
                    // a success, and a message is shown as well.
                    if (status.equals("505")) {
                        downResumeSucced();
                        Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                    } else {
                        Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                    }
                }
                break;
        }
    }

    /**
     * 初始化控件
     */
    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("求职信息库");
        setRightIcon(SkinUtils.getInstance().getTi2Icon());
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Clearing the pending row stops a later purchase event from starting a download
                // for a row the user has left.
                mDownPosition = -1;
                IntentUtils.startActivityClearTop(mContext, RecruitSearchActivity.class);
            }
        });

        // Arrow threshold is 1.5 screens: on a screen 1920 px high, the arrow shows after 2880 px
        // of downward scroll.
        mMaxHeight = (int) (1.5 * DensityUtils.getScreenHeight(mContext));

        areaList = new ArrayList<>();
        mJobLabelList = new ArrayList<>();
        mJobResumeList = new ArrayList<>();
        // The stored user's id is sent with every list and download request, so this read must
        // succeed before any request is made.
        mLoginBean = (LoginBean) BaseApplication.getInstance().getUserPreference(mContext).readObject("APP_USER_KEY");
        databaseAdapter = new RecruitJobInfoDatabaseAdapter(mJobResumeList);
        jobDatabaseAutolayout.setItemSpacing(DensityUtils.dip2px(mContext, 1.0F));
        jobDatabaseAutolayout.setAdapter(databaseAdapter);
        databaseAdapter.setDownloadClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter tags each button with its row position.
                mDownPosition = (int) view.getTag();
                if (useDown == 0) {
                    // mDownPosition stays set here, so when a purchase event arrives later,
                    // onRecruitBuyEvent can start this row's download.
                    RecruitBuyNumServiceActivity.launchRecruitBuyNumServiceActivity(mContext, 3);
                } else {
                    DialogUtils.ComfirmDialog.showResumeDownloadDialog(mContext, useDown, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            downResumeThread(mJobResumeList.get(mDownPosition).id + "", mJobResumeList.get(mDownPosition).userid + "");
                        }
                    });
                }
            }
        });

        databaseAdapter.setRootClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening details clears any pending download row, as the right-icon click also
                // does.
                int position = (int) view.getTag();
                mDownPosition = -1;
                RecruitPersonHuntingInfoActivity.launchHuntingActivity(mContext, mJobResumeList.get(position).id + "", null, true);
            }
        });

        jobDatabaseAutolayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0; load-more requests whatever mPage setData
                // last left.
                pullDown();
            }

            @Override
            public void onLoadMore() {
                getRecruitWorkResumeListThread();
            }
        });
        jobDatabaseAutolayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with mMaxHeight 2880, scrolling down 3000 px shows the arrow, and
                // scrolling back up 200 px brings the sum to 2800 and hides it.
                scrollHeight = scrollHeight + dy;
                if (scrollHeight > mMaxHeight) {
                    recruitMeanUpIv.setVisibility(View.VISIBLE);
                } else {
                    recruitMeanUpIv.setVisibility(View.GONE);
                }
            }
        });
        recruitJobPositionTv.setText(getResources().getString(R.string.recruit_custom));
        initLoading();
    }

    /**
     * Shows the loading view and reloads from page 0; used at start, after every filter pick and
     * on failure retry.
     */
    private void initLoading() {
        recruitJobDatabaseLoadView.showLoading();
        pullDown();
    }

    private void pullDown() {
        mPage = 0;
        getRecruitWorkResumeListThread();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_job_info_database);
        // Binding must come after setContentView so the bound views exist; the EventBus
        // registration here is paired with the unregister in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @OnClick(R.id.recruit_mean_up_iv)
    public void meanUpToTop() {
        jobDatabaseAutolayout.scrollToPosition(0);
        scrollHeight = 0;
        recruitMeanUpIv.setVisibility(View.GONE);
    }

    @OnClick(R.id.recruit_job_age_tv)
    public void jobAgeClick() {
        // A new adapter and popup are built on every click, seeded with the current selection so
        // it shows highlighted.
        mDeliveryAdapter = new RecruitResumeDeliveryTimeAdapter(mContext, mAgePosition, mAgeArray);
        mResumePopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mAgePosition = i;
                setAgeStateTv();
                mResumePopupWindow.dismiss();
                initLoading();
            }
        }, mDeliveryAdapter, mAgePosition);
        PopwindowUtils.showPopupWindow(mResumePopupWindow, typeViewLine, 0, 0);
    }

    @OnClick(R.id.recruit_job_sex_tv)
    public void jobSexClick() {
        // The sex picker does nothing until a list response has set mAgeArray.
        if (mAgeArray == null) {
            return;
        }
        mDeliveryAdapter = new RecruitResumeDeliveryTimeAdapter(mContext, mSexPosition, sexArray);
        mResumePopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mSexPosition = i;
                setSexTv();
                mResumePopupWindow.dismiss();
                initLoading();
            }
        }, mDeliveryAdapter, mSexPosition);
        PopwindowUtils.showPopupWindow(mResumePopupWindow, typeViewLine, 0, 0);
    }

    @OnClick(R.id.recruit_job_area_tv)
    public void jobAreaClick() {
        // Areas come only from a list response, so the picker does nothing before one arrives.
        if (areaList.size() == 0) {
            return;
        }
        mAreadAdapter = new RecruitAreaAdapter(mContext, areaList, areaPosition);
        mResumePopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                areaPosition = i;
                recruitJobAreaTv.setText(areaList.get(areaPosition).areaName);
                // The new area id is stored before the reload, because
                // getRecruitWorkResumeListThread reads mAgeId and the other filter fields when it
                // sends the request.
                mAreaId = areaList.get(areaPosition).id + "";
                mAreadAdapter.setSelectedIndex(areaPosition);
                mResumePopupWindow.dismiss();
                initLoading();
            }
        }, mAreadAdapter, areaPosition);
        PopwindowUtils.showPopupWindow(mResumePopupWindow, typeViewLine, 0, 0);
    }

    @OnClick(R.id.recruit_job_position_tv)
    public void jobPositionClick() {
        // Labels come from a list response; until then the position window is not opened.
        if (mJobLabelList == null || mJobLabelList.size() == 0) {
            return;
        }
        RecruitJobPositionWindow positionWindow = new RecruitJobPositionWindow(mContext, mJobLabelList, forJobLabelMap, new RecruitJobPositionWindow.JobLabelInterface() {
            @Override
            public void onLabelSelected(HashMap<Integer, RecruitJobLabelSubBean> labelHashMap) {
                forJobLabelMap = labelHashMap;
                Iterator iter = forJobLabelMap.entrySet().iterator();
                int labelId;
                RecruitJobLabelSubBean subBean;
                // Each selected entry is matched against the top-level labels by id. For -1, both
                // ids become a single space and the placeholder is shown. If the sub id equals its
                // parentId, the whole category is picked and both ids get the category id. Any
                // other sub sets the parent as industry and the sub as position. A null sub gives
                // industry "0" and an empty position. Each break leaves only the inner loop, so
                // later map entries overwrite earlier ones.
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    labelId = (int) entry.getKey();
                    subBean = (RecruitJobLabelSubBean) entry.getValue();
                    for (int i = 0; i < mJobLabelList.size(); i++) {
                        if (labelId == mJobLabelList.get(i).id) {
                            if (labelId == -1) {
                                industryId = " ";
                                positionId = " ";
                                recruitJobPositionTv.setText(getResources().getString(R.string.recruit_custom));
                                break;
                            }
                            if (subBean != null) {
                                if (subBean.id == subBean.parentId) {
                                    industryId = subBean.id + "";
                                    positionId = subBean.id + "";
                                    recruitJobPositionTv.setText(mJobLabelList.get(i).positionName);
                                    break;
                                }
                                industryId = subBean.parentId + "";
                                positionId = subBean.id + "";
                                recruitJobPositionTv.setText(subBean.positionName);
                                break;
                            } else {
                                industryId = "0";
                                positionId = "";
                                recruitJobPositionTv.setText(getResources().getString(R.string.recruit_custom));
                                break;
                            }
                        }
                    }
                }
                // Reloads from page 0 even when the selection did not change.
                initLoading();
            }
        });
        PopwindowUtils.showPopupWindow(positionWindow, typeViewLine, 0, 0);
    }

    private void setData(RecruitJobInfoDatabaseBean databaseBean) {
        // A null bean changes nothing, and the loading view stays hidden because the caller has
        // already hidden it.
        if (databaseBean != null) {
            // The quota is taken only from first-page replies, so load-more pages do not overwrite
            // the count changed by downloads and events.
            if (mPage == 0) {
                mJobResumeList.clear();
                useDown = databaseBean.usedown;
                meanUpToTop();
            }

            List<RecruitJobResumeItemEntity> tempList = databaseBean.resumelist;
            // Example: 10 rows move mPage from 0 to 1 for the next load-more; 7 rows, or a null
            // list, mark the end and leave mPage unchanged.
            if (tempList == null || tempList.size() <10) {
                jobDatabaseAutolayout.setLoadNoMore();
            } else {
                mPage++;
                jobDatabaseAutolayout.resetLoadStatus();
            }
            if (tempList != null && tempList.size() > 0) {
                mJobResumeList.addAll(tempList);
            }
            setSexTv();

            if (databaseBean.agelist != null) {
                mAgeArray = databaseBean.agelist;
                setAgeStateTv();
            }
            if (databaseBean.workarealist != null && databaseBean.workarealist.size() > 0) {
                areaList.clear();
                areaList.addAll(databaseBean.workarealist);
                // areaPosition is kept across reloads, so the id and label are read again from the
                // new list at the same index.
                mAreaId = areaList.get(areaPosition).id + "";
                recruitJobAreaTv.setText(areaList.get(areaPosition).areaName);
            }
            if (databaseBean.positionlist != null && databaseBean.positionlist.size() > 0) {
                mJobLabelList.clear();
                mJobLabelList.addAll(databaseBean.positionlist);
                // The wrapped list replaces the field, so the position window sees labels with
                // their subs attached.
                mJobLabelList = RecruitUtils.wrapLabelsWithSubs(mJobLabelList);
            }
            // Nothing sets configState back to 1, so once all three option sets have arrived,
            // every later request sends 0.
            if (mAgeArray != null && areaList.size() > 0 && mJobLabelList.size() > 0) {
                configState = 0;
            }

            // mPage is still 0 here only if the first page came back short, so the empty view
            // shows only when that page had no rows.
            if (mPage == 0 && mJobResumeList.size() == 0) {
                recruitJobDatabaseLoadView.showNoDataDefault();
            }
            jobDatabaseAutolayout.refreshData();
        }
    }

    /**
     * 筛选项
     */
    private void getRecruitWorkResumeListThread() {
        // Sends every current filter value together with the page and the user id; the empty
        // string is passed as is.
        RecruiRequestHelper.recruitWorkResumeList(this, mAreaId, industryId, positionId, mAgePosition + "", mSexPosition, "", mPage, configState, mLoginBean.id);
    }

    private void setSexTv() {
        // Index 0 shows the placeholder string rather than sexArray[0].
        if (mSexPosition == 0) {
            recruitJobSexTv.setText(getResources().getString(R.string.recruit_sex));
        } else {
            recruitJobSexTv.setText(sexArray[mSexPosition]);
        }
    }

    private void setAgeStateTv() {
        // Index 0 shows the placeholder; any other index reads mAgeArray, which setData has filled
        // by the time the age picker can set one.
        if (mAgePosition == 0) {
            recruitJobAgeTv.setText(getResources().getString(R.string.recruit_age2));
        } else {
            recruitJobAgeTv.setText(mAgeArray[mAgePosition]);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The progress dialog shown here is cancelled when dispatchNetResponse receives the reply to
     * this download request.
     */
    private void downResumeThread(String resumeId, String mUserId) {
        showProgressDialog();
        RecruiRequestHelper.recruitWorkComDownResume(this, mLoginBean.id, resumeId, mUserId);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        initLoading();
    }

    /**
     * Needs mDownPosition to point at a valid row. The event is posted before the row is removed
     * because it carries a copy built from that row.
     */
    private void downResumeSucced() {
        useDown--;
        EventBus.getDefault().post(new RecruitMethodEvent(1052711, RecruitUtils.resumeToDownloadEntity(mJobResumeList.get(mDownPosition))));
        mJobResumeList.remove(mDownPosition);
        jobDatabaseAutolayout.refreshData();
        mDownPosition = -1;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitBuyEvent(RecruitBuyEvent buyEvent) {
        if (buyEvent != null) {
            if (buyEvent.status == 1118225) {
                if (buyEvent.payload != null) {
                    int downnum = (int) buyEvent.payload;
                    useDown = downnum + useDown;
                    if (mDownPosition != -1) {
                        downResumeThread(mJobResumeList.get(mDownPosition).id + "", mJobResumeList.get(mDownPosition).userid + "");
                    }
                }
            } else if (buyEvent.status == 1118229) {
                if (buyEvent.payload != null) {
                    RecruitEtpVipBean etpVipBean = (RecruitEtpVipBean) buyEvent.payload;
                    useDown = etpVipBean.totaldown + useDown;
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitMethodEvent(RecruitMethodEvent methodEvent) {
        // methodName carries a resume id. The quota is reduced and clamped at 0 even when no row
        // matches. Only the first row with that id is re-posted as a 1052711 event and removed.
        if (methodEvent != null && methodEvent.methodType == 1052696) {
            useDown--;
            useDown = (useDown <= 0) ? 0 : useDown;
            for (int i = 0; i < mJobResumeList.size(); i++) {
                if (methodEvent.methodName.equals(mJobResumeList.get(i).id + "")) {
                    EventBus.getDefault().post(new RecruitMethodEvent(1052711, RecruitUtils.resumeToDownloadEntity(mJobResumeList.get(i))));
                    mJobResumeList.remove(i);
                    jobDatabaseAutolayout.refreshData();
                    return;
                }
            }
        }
    }
}
