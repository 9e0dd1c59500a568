/*
 * Shows an employer's received resumes as a paged, filterable list, and lets the user mark or
 * unmark each applicant as an alternate, delete, invite or call them. A filter change or
 * pull-to-refresh resets mPage to 0 and requests the list. dispatchNetResponse routes each
 * response by tag into setData or setMethodOp. Both change mResumeDataList, the same list the
 * adapter renders, and then call refreshData. Before a row action sends its request, it stores the
 * row index in mMethodPosition and the action in mMethodType, so the response handler knows which
 * row to update. State changes are also received from and posted to EventBus as
 * RecruitMethodEvent, and the registration made in setRootView is undone in onDestroy.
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
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitResumeDeliveryTimeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitResumeReceivedAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitResumeListBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitMethodEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.MyPopupWindow;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.dialog.BottomMenuDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收到的简历
 */
public class RecruitResumeReceivedActivity extends BaseTitleBarActivity {
    @BindView(R.id.resume_received_auto_layout)
    AutoRefreshLayout resumeReceivedAutoLayout;

    private Unbinder mUnbinder;
    /**
     * mPage is the next page index to request. mMethodType and mMethodPosition hold the pending
     * row action (1, 2 or 3) and its row index, which setMethodOp and the invite response read
     * back.
     */
    private int mPage, mMethodType, mMethodPosition;
    private LoginBean mLoginBean;
    private RecruitResumeDeliveryTimeAdapter mDeliveryAdapter;
    private BottomMenuDialog menuDialog;
    private Dialog mDialog;
    /**
     * The adapter created in initWidget holds this same list, so every add, remove or
     * deliveryState change made here shows after refreshData.
     */
    private List<RecruitResumeListBean> mResumeDataList;
    private MyPopupWindow mResumePopupWindow;

    @BindView(R.id.type_line_view)
    View typeLineView;
    @BindView(R.id.recruit_resume_state_tv)
    TextView recruitResumeStateTv;
    @BindView(R.id.recruit_sex_tv)
    TextView recruitSexTv;
    @BindView(R.id.recruit_delivery_time_tv)
    TextView recruitDeliveryTimeTv;

    private RecruitResumeReceivedAdapter mResumeReceivedAdapter;

    @BindView(R.id.recruit_resume_load_view)
    LoadDataView recruitResumeLoadView;
    @BindView(R.id.recruit_resume_top_layout)
    LinearLayout recruitResumeTopLayout;
    @BindView(R.id.recruit_mean_up)
    ImageView recruitMeanUp;
    /**
     * These three arrays back the filter popups; the chosen index, not the text, is what
     * recruitWorkCompanyResume receives.
     */
    private String[] timeArray = {"全部", "今天", "三天内", "一周内"};
    private String[] sexArray = RecruitUtils.getSexOptions();
    private String[] deliveryArray = {"全部", "未读简历", "已读简历", "备选简历"};
    /**
     * scrollHeight sums the dy of every scroll event since the last return to top, and mMaxHeight
     * is the threshold at which the back-to-top button appears.
     */
    private int mTimePosition = 0, mSexPosition = 0, mStatePosition = 0, scrollHeight = 0, mMaxHeight = 0;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_recruit_received_resume);
        mUnbinder = ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy; onRecruitMethodEvent only receives events
        // while the activity is registered.
        EventBus.getDefault().register(this);
    }

    private void initLoadView() {
        // Shows the loading state over the list and then fetches page 0; used at start, after a
        // filter change and from the failure retry.
        recruitResumeLoadView.showLoading();
        pullDown();
    }

    private void pullDown() {
        // Resetting to 0 makes setData clear the old rows when the response arrives.
        mPage = 0;
        recruitWorkCompanyResumeThread();
    }

    /**
     * 企业收到的简历操作接口,doType操作类型:1:备选 2:删除 3:取消备选
     */
    private void recruitWorkComResumeOperateThread(String recruiId, int doType) {
        // With no stored login, no request is sent and no progress dialog is shown.
        if (mLoginBean != null) {
            showProgressDialog();
            RecruiRequestHelper.recruitWorkComResumeOperate(this, mLoginBean.id, recruiId, doType);
        }
    }

    /**
     * 企业收到的简历列表
     */
    private void recruitWorkCompanyResumeThread() {
        if (mLoginBean != null) {
            // Sends the current page and the three filter indexes; the result comes back through
            // dispatchNetResponse.
            RecruiRequestHelper.recruitWorkCompanyResume(this, mLoginBean.id, mPage, mSexPosition, mTimePosition, mStatePosition);
        }
    }

    /**
     * 发送面试邀请
     */
    private void recuritWorkComResumeInviteThread(String resumeId, String jobId) {
        if (mLoginBean != null) {
            showProgressDialog();
            RecruiRequestHelper.recuritWorkComResumeInvite(this, mLoginBean.id, resumeId, jobId);
        }
    }

    private void setData(List<RecruitResumeListBean> beans) {
        // Page 0 means a fresh load, so the old rows are dropped and the list scrolls back to the
        // top.
        if (mPage == 0) {
            mResumeDataList.clear();
            meanUpToTop();
        }

        if (beans != null && beans.size() > 0)
            mResumeDataList.addAll(beans);

        // Ten or more rows counts as a full page, so more may follow. For example, page 0
        // returning 10 rows sets mPage to 1 and re-enables load-more, while 7 rows keeps mPage at
        // 0 and marks no more.
        if (beans != null && beans.size() >= 10) {
            mPage++;
            resumeReceivedAutoLayout.resetLoadStatus();
        } else {
            resumeReceivedAutoLayout.setLoadNoMore();
        }

        // mPage is still 0 here only if the first page came back short, so an empty list at this
        // point means there are no results at all.
        if (mPage == 0 && mResumeDataList.size() == 0) recruitResumeLoadView.showNoDataDefault();

        resumeReceivedAutoLayout.refreshData();
    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 593956://企业收到简历
                // Stops the refresh indicator before the status is checked, so it stops for
                // success and failure alike.
                resumeReceivedAutoLayout.finishRefresh();
                // Only status "500" reveals the filter bar and passes rows to setData. "-1" shows
                // the network-failure text, and anything else shows the default empty view.
                if (status.equals("500")) {
                    recruitResumeLoadView.hide();
                    recruitResumeTopLayout.setVisibility(View.VISIBLE);
                    // Unchecked cast: for this tag, responseData is expected to be the parsed
                    // list.
                    List<RecruitResumeListBean> resumeBeans = (List<RecruitResumeListBean>) responseData;
                    setData(resumeBeans);
                } else if (status.equals("-1")) {
                    recruitResumeLoadView.showEmptyWithMessage(TipStringUtils.getNetworkLoadFailedText());
                } else {
                    recruitResumeLoadView.showEmptyDefault();
                }
                break;
            case 593957://企业简历操作
                // Closes the progress dialog opened in recruitWorkComResumeOperateThread, whatever
                // the outcome.
                cancelProgressDialog();
                if (status.equals("500")) {
                    setMethodOp();
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            case 593968://简历面试邀请
                cancelProgressDialog();
                if (status.equals("500")) {
                    try {
                        // Reads the success payload as JSON and sends its "message" text as an SMS
                        // to the mobile number of the row at mMethodPosition; a parse error is
                        // only logged.
                        JSONObject jsonObject = new JSONObject(responseData.toString());
                        String message1 = jsonObject.optString("message");
                        Util.sendSms(mContext, mResumeDataList.get(mMethodPosition).mobile, message1);
                    } catch (JSONException e) {
                        OLog.logErrorWithTag("TAG", "Recruit get phone is error!----------------");
                    }
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    /**
     * 操作状态 1:备选 2:删除 3:取消备选
     */
    private void setMethodOp() {
        // The action decides the row's result: 3 sets deliveryState to 1, 1 sets it to 2, and 2
        // removes the row. When action 1 or 2 changes a row that was in state 0, an event with
        // type 1052709 is posted first.
        if (mMethodType == 3) {
            mResumeDataList.get(mMethodPosition).deliveryState = 1;
            resumeReceivedAutoLayout.refreshData();
            ToastUtils.showShortToastText(mContext, "已取消备选");
        } else if (mMethodType == 1) {
            if (mResumeDataList.get(mMethodPosition).deliveryState == 0)
                EventBus.getDefault().post(new RecruitMethodEvent(null, 1052709));
            mResumeDataList.get(mMethodPosition).deliveryState = 2;
            resumeReceivedAutoLayout.refreshData();
            ToastUtils.showShortToastText(mContext, "加入备选成功");
        } else if (mMethodType == 2) {
            if (mResumeDataList.get(mMethodPosition).deliveryState == 0)
                EventBus.getDefault().post(new RecruitMethodEvent(null, 1052709));
            mResumeDataList.remove(mMethodPosition);
            resumeReceivedAutoLayout.refreshData();
            ToastUtils.showShortToastText(mContext, "删除成功");
        }
    }


    @Override
    public void initWidget() {
        super.initWidget();
        setTitle("收到简历");
        // For example, a screen 1920 pixels high gives 2880, so the back-to-top button shows once
        // the list has scrolled past 2880 pixels.
        mMaxHeight = (int) (DensityUtils.getScreenHeight(mContext) * 1.5);
        // Can be null when nothing is stored; the request methods then do nothing.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        setResumeReadStateTv();
        setSexTv();
        setDeliveryTimeTv();
        // The list must exist before the adapter is built, because the adapter is given this same
        // instance.
        mResumeDataList = new ArrayList<>();
        mResumeReceivedAdapter = new RecruitResumeReceivedAdapter(mContext, mResumeDataList);
        resumeReceivedAutoLayout.setAdapter(mResumeReceivedAdapter);

        mResumeReceivedAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relies on the adapter setting each clickable view's tag to its row index as an
                // Integer.
                int position = (int) view.getTag();
                RecruitPersonHuntingInfoActivity.launchHuntingActivity(mContext,
                        mResumeDataList.get(position).resumeId, mResumeDataList.get(position).id + "", false);
            }
        });

        mResumeReceivedAdapter.setRejectClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMethodPosition = (int) view.getTag();
                String state = "";
                // The menu label is chosen from the state now, and the click handler reads the
                // state again, so the request matches the row's state at the time of the tap.
                if (mResumeDataList.get(mMethodPosition).deliveryState == 2) {
                    state = "取消备选";
                } else {
                    state = "加入备选";
                }
                menuDialog = new BottomMenuDialog.Builder(mContext)
                        .addMenuItem(state, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mResumeDataList.get(mMethodPosition).deliveryState == 2)
                                    mMethodType = 3;
                                else
                                    mMethodType = 1;
                                recruitWorkComResumeOperateThread(mResumeDataList.get(mMethodPosition).id + "", mMethodType);
                                menuDialog.dismiss();
                            }
                        })
                        .addMenuItem("删除简历", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Set before the confirm dialog opens; the delete request is sent
                                // only from the dialog's callback.
                                mMethodType = 2;
                                mDialog = DialogUtils.ComfirmDialog.showDeleteConfirmDialog(mContext, new DialogCallBack() {
                                    @Override
                                    public void onCallBack() {
                                        recruitWorkComResumeOperateThread(mResumeDataList.get(mMethodPosition).id + "", mMethodType);
                                    }
                                });
                                menuDialog.dismiss();
                            }
                        })
                        .create();
                menuDialog.show();
            }
        });

        mResumeReceivedAdapter.setAcceptClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored so that the invite response can find this row's mobile number.
                mMethodPosition = (int) view.getTag();
                recuritWorkComResumeInviteThread(mResumeDataList.get(mMethodPosition).resumeId,
                        mResumeDataList.get(mMethodPosition).jobid + "");
            }
        });

        mResumeReceivedAdapter.setContactClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured as final, so the callback uses the tapped row and does
                // not depend on mMethodPosition.
                final int position = (int) view.getTag();
                mDialog = DialogUtils.ComfirmDialog.showPlainMessageDialog(mContext, mResumeDataList.get(position).mobile, new DialogCallBack() {
                    @Override
                    public void onCallBack() {
                        mDialog.dismiss();
                        requestPhonePerssion(mResumeDataList.get(position).mobile);
                    }
                });
            }
        });

        resumeReceivedAutoLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onLoadMore() {
                // Uses the mPage that setData already advanced, so it asks for the next page.
                recruitWorkCompanyResumeThread();
            }

            @Override
            public void onRefresh() {
                pullDown();
            }
        });

        resumeReceivedAutoLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Upward scrolls give a negative dy, so the button hides again once the sum drops
                // to mMaxHeight or below.
                scrollHeight += dy;
                if (scrollHeight > mMaxHeight) {
                    recruitMeanUp.setVisibility(View.VISIBLE);
                } else {
                    recruitMeanUp.setVisibility(View.GONE);
                }
            }
        });
        // Runs last, so every listener is in place before the first response can arrive.
        initLoadView();
    }

    /**
     * 回到顶部
     */
    @OnClick(R.id.recruit_mean_up)
    public void meanUpToTop() {
        // Also called from setData on page 0; resetting scrollHeight keeps the button's visibility
        // in step with the new position.
        resumeReceivedAutoLayout.scrollToPosition(0);
        scrollHeight = 0;
        recruitMeanUp.setVisibility(View.GONE);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecruitMethodEvent(RecruitMethodEvent event) {
        if (event == null) return;
        // Finds the first row whose resumeId equals the event's methodName and whose state is not
        // already 1. It sets that row to 1, posts a 1052709 event, refreshes and stops; rows
        // already at 1 are skipped.
        if (event.methodType == 1052708) {
            for (int i = 0; i < mResumeDataList.size(); i++) {
                if (event.methodName.equals(mResumeDataList.get(i).resumeId)) {
                    if (mResumeDataList.get(i).deliveryState != 1) {
                        mResumeDataList.get(i).deliveryState = 1;
                        EventBus.getDefault().post(new RecruitMethodEvent(null, 1052709));
                        resumeReceivedAutoLayout.refreshData();
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields, and unregistering stops further event delivery.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
        initLoadView();
    }


    @OnClick(R.id.recruit_resume_state_tv)
    public void resumeStateClick() {
        // Each filter popup builds a fresh adapter and window with the current index preselected;
        // the window is kept in a field so the item handler can dismiss it.
        mDeliveryAdapter = new RecruitResumeDeliveryTimeAdapter(mContext, mStatePosition, deliveryArray);
        mResumePopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mStatePosition = position;
                setResumeReadStateTv();
                mResumePopupWindow.dismiss();
                // A new filter value reloads the list from page 0.
                initLoadView();
            }
        }, mDeliveryAdapter, mStatePosition);
        PopwindowUtils.showPopupWindow(mResumePopupWindow, typeLineView, 0, 0);
    }

    /**
     * 设置简历已读状态
     */
    private void setResumeReadStateTv() {
        // Index 0 shows a string resource as the label, while other indexes show the array entry;
        // setSexTv and setDeliveryTimeTv follow the same pattern.
        if (mStatePosition == 0) {
            recruitResumeStateTv.setText(getResources().getString(R.string.recruit_active_company));
        } else {
            recruitResumeStateTv.setText(deliveryArray[mStatePosition]);
        }
    }

    @OnClick(R.id.recruit_sex_tv)
    public void sexClick() {
        mDeliveryAdapter = new RecruitResumeDeliveryTimeAdapter(mContext, mSexPosition, sexArray);
        mResumePopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSexPosition = position;
                setSexTv();
                mResumePopupWindow.dismiss();
                initLoadView();
            }
        }, mDeliveryAdapter, mSexPosition);
        PopwindowUtils.showPopupWindow(mResumePopupWindow, typeLineView, 0, 0);
    }


    private void setSexTv() {
        if (mSexPosition == 0) {
            recruitSexTv.setText(getResources().getString(R.string.recruit_active_person));
        } else {
            recruitSexTv.setText(sexArray[mSexPosition]);
        }
    }


    @OnClick(R.id.recruit_delivery_time_tv)
    public void deliveryTimeClick() {
        mDeliveryAdapter = new RecruitResumeDeliveryTimeAdapter(mContext, mTimePosition, timeArray);
        mResumePopupWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTimePosition = position;
                setDeliveryTimeTv();
                mResumePopupWindow.dismiss();
                initLoadView();
            }
        }, mDeliveryAdapter, mTimePosition);
        PopwindowUtils.showPopupWindow(mResumePopupWindow, typeLineView, 0, 0);
    }

    private void setDeliveryTimeTv() {
        if (mTimePosition == 0) {
            recruitDeliveryTimeTv.setText(getResources().getString(R.string.recruit_delivery_all_time));
        } else {
            recruitDeliveryTimeTv.setText(timeArray[mTimePosition]);
        }
    }
}
