/*
 * Shows a paged list of job postings that the user can narrow by area, by job type (full-time or
 * part-time) and by position category. Every filter choice resets the page to zero and sends one
 * list request. The response arrives in dispatchNetResponse and goes to setData, which also fills
 * the filter lists the first time they come back. Applying for a job needs a login and a finished
 * resume. The result marks the row as applied and is posted on EventBus so other subscribers can
 * do the same.
 */
package com.ralnevio.luzhaitongcheng.activity.recruit;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitAreaAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitJobTypeAdapter;
import com.ralnevio.luzhaitongcheng.adapter.recruit.RecruitMainAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.callback.MenuItemClickCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.Menu.OMenuItem;
import com.ralnevio.luzhaitongcheng.data.Menu.ShareObj;
import com.ralnevio.luzhaitongcheng.data.helper.RecruiRequestHelper;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitAreaBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitCollectApplyBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitForJobAllBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobApplyBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitJobLabelSubBean;
import com.ralnevio.luzhaitongcheng.data.recruit.RecruitTypeBean;
import com.ralnevio.luzhaitongcheng.eventbus.RecruitForJobEvent;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.MenuUtils;
import com.ralnevio.luzhaitongcheng.utils.PopwindowUtils;
import com.ralnevio.luzhaitongcheng.utils.RecruitUtils;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.MyPopupWindow;
import com.ralnevio.luzhaitongcheng.view.autorefresh.AutoRefreshLayout;
import com.ralnevio.luzhaitongcheng.view.popwindow.RecruitJobPositionWindow;
import com.ralnevio.luzhaitongcheng.view.popwindow.TopNavMenuWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：全部招聘
 *
 */

public class RecruitForJobAllActivity extends BaseActivity {
    @BindView(R.id.top_nav_center_title)
    TextView mCenterTitleTv;
    @BindView(R.id.top_nav_right_msgnum)
    Button mRightMsgNum;
    @BindView(R.id.top_nav_left_back_iv)
    ImageView mLeftBackIv;
    @BindView(R.id.top_nav_right_search_iv)
    ImageView mRightSearchIv;
    @BindView(R.id.top_nav_right_share_iv)
    ImageView mRightShareIv;
    @BindView(R.id.top_nav_layout)
    RelativeLayout publicTitleBarLayout;
    @BindView(R.id.top_nav_line)
    View topnavLineView;
    @BindView(R.id.recurite_for_job_area)
    TextView recruitAreaTv;
    @BindView(R.id.recurite_for_job_type)
    TextView recruitTypeTv;
    @BindView(R.id.recurite_for_job_number)
    TextView recruitJobTv;
    @BindView(R.id.recruit_screen_type_layout)
    LinearLayout recuritScreenTypeLayout;
    @BindView(R.id.recruit_autoallayout_view)
    AutoRefreshLayout recruitForJobAutoLayout;
    @BindView(R.id.recruit_load_data_view)
    LoadDataView recruitLoadDataView;
    @BindView(R.id.recruit_for_job_mean_up)
    ImageView recruitForJobMeanUp;
    @BindView(R.id.recruit_type_line)
    View typeLineView;


    /**
     * Built locally by typeList with exactly two entries, full-time (type 1) and part-time (type
     * 2).
     */
    private List<RecruitTypeBean> typeRecruitList;
    private RecruitJobTypeAdapter mJobTypeAdapter;
    private RecruitAreaAdapter mAreadAdapter;
    /**
     * Stays -1 until a type is picked, and onJobClick treats -1 like full-time, so the full-time
     * category window opens by default.
     */
    private int typePosition = -1;
    /**
     * Index into areaList of the selected area; starts at 0, which matches setData labelling the
     * area filter with the first area.
     */
    private int areaPosition;
    private List<RecruitAreaBean> areaList;
    private List<RecruitJobLabelBean> mJobLabelList;
    /**
     * These three filters are sent as-is by loadData; areaId and jobType are null until the user
     * picks an area or type.
     */
    private String areaId;
    private String positionId;
    private String jobType;
    /**
     * Sent with every list request; it starts at 1 and setData sets it to 0 as soon as any filter
     * list arrives in a response.
     */
    private int configState = 1;
    /**
     * Running sum of vertical scroll deltas, compared with mMaxHeight to decide whether the
     * back-to-top button shows.
     */
    private int scrollHeight = 0;
    private int mMaxHeight = 0;
    /**
     * Selection from the full-time category window, handed back to that window when it reopens;
     * null means no selection.
     */
    private HashMap<Integer, RecruitJobLabelSubBean> forJobLabelMap;
    /**
     * Part-time categories turned into RecruitTypeBean rows whose type holds the category id, so
     * RecruitJobTypeAdapter can be reused.
     */
    private List<RecruitTypeBean> mPartTimeSubJobList;
    private RecruitJobTypeAdapter mPartTimeAdapter;
    private int mPartTimePosition;
    /**
     * Shared by the area, type and part-time pickers; only the latest window is held, and item
     * handlers dismiss it through this field.
     */
    private MyPopupWindow onTypeWindow;
    private String industryId;
    private int msgNumber = 0;

    /**
     * Backing list owned by mforJobAdapter; it is changed in place and then refreshData is called,
     * and is never replaced.
     */
    private List<RecruitJobBean> mRecuritList;
    private RecruitMainAdapter mforJobAdapter;
    private int mApplyPosition; // 申请职位所在的索引
    private String mShareUrl; // 分享链接
    private String mShareTxt;
    /**
     * Zero-based page for the next request; pullDown resets it and setData advances it after a
     * full page.
     */
    private int mPage;


    /**
     * Binds the views before initWidget uses them and registers for RecruitForJobEvent; onDestroy
     * undoes the registration.
     */
    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forjob_all_view);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the title bar, list, listeners and empty filter lists, then shows the loader and
     * requests page 0 (mPage's default).
     */
    @Override
    public void initWidget() {
        super.initWidget();

        mCenterTitleTv.setText("全部职位");
        mLeftBackIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mRightSearchIv.setImageDrawable(SkinUtils.getInstance().getTi2Icon());
        mRightShareIv.setImageDrawable(SkinUtils.getInstance().getTi6Icon());
        ThemeColorUtils.applyDividerBackgroundColors(publicTitleBarLayout, topnavLineView);

        ThemeColorUtils.applyTextThemeColor(mCenterTitleTv);
        // Back-to-top threshold of 1.5 screens, e.g. a 1920 px tall screen gives 2880 px of
        // accumulated scroll.
        mMaxHeight = (int) ((DensityUtils.getScreenHeight(mContext) * 1.5));

        recruitForJobAutoLayout.setItemSpacing(DensityUtils.dip2px(mContext, 1.0F));

        mRecuritList = new ArrayList<>();
        mforJobAdapter = new RecruitMainAdapter(mContext, mRecuritList);
        recruitForJobAutoLayout.setAdapter(mforJobAdapter);
        mforJobAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores the row position in the view tag, and it indexes mRecuritList
                // directly.
                int pos = (int) view.getTag();
                RecruitForJobDetailsActivity.launchForJobDetails(mContext, mRecuritList.get(pos).jobid);
            }
        });

        //刷新加载监听处理
        recruitForJobAutoLayout.setOnRefreshListen(new AutoRefreshLayout.RefreshListen() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 0, while load-more reuses the mPage that
                // setData advanced.
                pullDown();
            }

            @Override
            public void onLoadMore() {
                loadData();
            }
        });

        recruitForJobAutoLayout.setOnScrollListener(new AutoRefreshLayout.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is signed, so scrolling back up lowers the sum and hides the button again
                // once it falls below the threshold.
                scrollHeight = scrollHeight + dy;
                if (scrollHeight > mMaxHeight) {
                    recruitForJobMeanUp.setVisibility(View.VISIBLE);
                } else {
                    recruitForJobMeanUp.setVisibility(View.GONE);
                }
            }
        });
        //申请职位
        mforJobAdapter.setApplyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index is kept in a field because the apply response in dispatchNetResponse
                // uses it to find the row to mark.
                mApplyPosition = (int) view.getTag();
                perfecJobInformation(mRecuritList.get(mApplyPosition).jobid);
            }
        });

        // Type names are fixed here and not taken from the server, unlike areas and categories.
        typeRecruitList = typeList();

        areaList = new ArrayList<>();
        mJobLabelList = new ArrayList<>();
        mPartTimeSubJobList = new ArrayList<>();

        recruitTypeTv.setText("职位类型");

        // The filter bar stays hidden until setData receives a non-null response.
        recuritScreenTypeLayout.setVisibility(View.GONE);

        recruitLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                // Retry after a failure keeps the current mPage, so a failed load-more is retried
                // for the same page.
                recruitLoadDataView.showLoading();
                loadData();
            }
        });

        recruitLoadDataView.showLoading();
        loadData();
    }

    //回到顶部
    @OnClick(R.id.recruit_for_job_mean_up)
    public void meanUpToTop() {
        // scrollHeight is reset along with the jump because the sum is relative; left as is, the
        // button would reappear at once.
        recruitForJobAutoLayout.scrollToPosition(0);
        scrollHeight = 0;
        recruitForJobMeanUp.setVisibility(View.GONE);
    }

    /**
     * 区域类型
     */
    @OnClick(R.id.recurite_for_job_area)
    public void onAreaClick() {
        // Nothing to show until setData has filled areaList from a response.
        if (areaList.size() == 0) {
            return;
        }

        // A new adapter is made on each open with the current selection, so the highlighted row
        // matches areaPosition.
        mAreadAdapter = new RecruitAreaAdapter(mContext, areaList, areaPosition);

        onTypeWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The chosen area's id is sent as a string, and the list restarts from page 0
                // through pullDown.
                areaPosition = position;
                areaId = areaList.get(areaPosition).id + "";
                recruitAreaTv.setText(areaList.get(areaPosition).areaName);
                mAreadAdapter.setSelectedIndex(areaPosition);
                onTypeWindow.dismiss();

                //接口请求
                recruitLoadDataView.showLoading();
                pullDown();
            }
        }, mAreadAdapter, areaPosition);
        PopwindowUtils.showPopupWindow(onTypeWindow, typeLineView, 0, 0);
    }

    /**
     * 工作类型
     */

    @OnClick(R.id.recurite_for_job_type)
    public void onTypeClick() {
        // The list comes from typeList, so in practice this only guards a null or empty list.
        if (typeRecruitList == null || typeRecruitList.size() == 0) {
            return;
        }
        // typePosition may still be -1 here, in which case the adapter gets -1 as its selection.
        mJobTypeAdapter = new RecruitJobTypeAdapter(mContext, typeRecruitList, typePosition);

        onTypeWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // jobType becomes "1" or "2" from the chosen entry's type.
                typePosition = position;
                jobType = typeRecruitList.get(typePosition).type + "";
                recruitTypeTv.setText(typeRecruitList.get(typePosition).name);
                mJobTypeAdapter.setSelectedPosition(typePosition);
                onTypeWindow.dismiss();
                // Called before pullDown so the category filters are already reset when loadData
                // reads them.
                notifyCheckJobTypeUpdateData();
                //接口请求
                recruitLoadDataView.showLoading();
                pullDown();
            }
        }, mJobTypeAdapter, typePosition);
        PopwindowUtils.showPopupWindow(onTypeWindow, typeLineView, 0, 0);
    }

    @OnClick(R.id.recurite_for_job_number)
    public void onJobClick() {
        // 全部职位
        if (typePosition == -1) {
            // With no type chosen (typePosition -1) or full-time (type 1) the full-time category
            // window opens; part-time (type 2) opens the flat part-time list.
            allTimeJobTypeWindow();
        } else {
            if (typeRecruitList.get(typePosition).type == 2) {
                partTimeJobTypeWindow();
            } else {
                allTimeJobTypeWindow();
            }
        }
    }


    @OnClick(R.id.top_nav_left_back_iv)
    public void onLeftBackClick() {
        finish();
    }


    @OnClick(R.id.top_nav_right_search_iv)
    public void onSearchClick() {
        // Opens the search screen through IntentUtils with its clear-top start.
        IntentUtils.startActivityClearTop(mContext, RecruitJobSearchActivity.class);
    }

    @OnClick(R.id.top_nav_right_share_iv)
    public void onShareClick() {
        // The menu is anchored under the title bar's divider line.
        showMenuDialog(topnavLineView);
    }

    @Override
    public void onMessageNumberLisener(int MessageNumber) {
        // The count is stored even when the title bar is hidden, so getMenuItems still has it for
        // the menu badge.
        super.onMessageNumberLisener(MessageNumber);
        msgNumber = MessageNumber;
        if (publicTitleBarLayout.getVisibility() == View.GONE) {
            return;
        }
        if (MessageNumber > 0) {
            mRightMsgNum.setVisibility(View.VISIBLE);
        } else {
            mRightMsgNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the EventBus subscription made in setRootView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onForJobEvent(RecruitForJobEvent event) {
        if (event == null) {
            return;
        }
        // Only events with this status that carry a RecruitJobApplyBean are acted on; others are
        // ignored.
        if (event.status == 1052931) {
            if (event.payload instanceof RecruitJobApplyBean) {
                RecruitJobApplyBean bean = (RecruitJobApplyBean) event.payload;
                for (int i = 0; i < mRecuritList.size(); i++) {
                    // Only the first matching job that is not yet applied is changed. This
                    // screen's own post after applying also reaches here, but that row is already
                    // 1, so nothing is refreshed twice.
                    if (bean.jobid.equals(mRecuritList.get(i).jobid) && mRecuritList.get(i).applyfor != 1) {
                        mRecuritList.get(i).applyfor = 1;
                        recruitForJobAutoLayout.refreshData();
                        break;
                    }
                }
            }
        }

    }


    /**
     * Runs after the type changes and resets the category picker for the new type. Part-time goes
     * back to its first entry; full-time drops the saved window selection and shows the first
     * label. Both ids then become a single space.
     */
    private void notifyCheckJobTypeUpdateData() {
        if (typeRecruitList.get(typePosition).type == 2) {
            mPartTimePosition = 0;
            if (mPartTimeSubJobList.size() > 0) {
                recruitJobTv.setText(mPartTimeSubJobList.get(mPartTimePosition).name);
            }
        } else {
            // Setting the map to null makes the next full-time window open with no saved
            // selection.
            forJobLabelMap = null;
            if (mJobLabelList.size() > 0) {
                recruitJobTv.setText(mJobLabelList.get(0).positionName);
            }
        }
        //切换条件
        industryId = " ";
        positionId = " ";
    }

    //兼职职位筛选
    private void partTimeJobTypeWindow() {
        // mPartTimeSubJobList is only filled when a response holds part-time categories.
        if (mPartTimeSubJobList == null || mPartTimeSubJobList.size() == 0) {
            return;
        }
        // mPartTimePosition is 0 after any type change, so the first entry, which is "全部类别" (all
        // categories), is highlighted then.
        mPartTimeAdapter = new RecruitJobTypeAdapter(mContext, mPartTimeSubJobList, mPartTimePosition);
        onTypeWindow = new MyPopupWindow(mContext, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                mPartTimePosition = position;
                recruitJobTv.setText(mPartTimeSubJobList.get(mPartTimePosition).name);
                mPartTimeAdapter.setSelectedPosition(mPartTimePosition);
                onTypeWindow.dismiss();
                recruitLoadDataView.showLoading();
                // The part-time choice goes into industryId as the category id; picking the first
                // entry sends "-1", the id setData gave it.
                industryId = mPartTimeSubJobList.get(mPartTimePosition).type + "";
                positionId = " ";
                pullDown();
            }
        }, mPartTimeAdapter, mPartTimePosition);
        PopwindowUtils.showPopupWindow(onTypeWindow, typeLineView, 0, 0);


    }

    //全职职位筛选
    private void allTimeJobTypeWindow() {
        // mJobLabelList holds at least the entry setData adds once categories arrive; before that
        // this returns.
        if (mJobLabelList == null || mJobLabelList.size() == 0) {
            return;
        }
        // The current selection map is passed in so the window can show it again, and the chosen
        // map comes back through onLabelSelected.
        RecruitJobPositionWindow window = new RecruitJobPositionWindow(mContext, mJobLabelList, forJobLabelMap, new RecruitJobPositionWindow.JobLabelInterface() {
            @Override
            public void onLabelSelected(HashMap<Integer, RecruitJobLabelSubBean> forJobMap) {
                // Each entry's key is looked up among the top-level labels, and the matching label
                // sets the ids and the button text.
                forJobLabelMap = forJobMap;
                for (Map.Entry entry : forJobLabelMap.entrySet()) {
                    int labelID = (int) entry.getKey();
                    RecruitJobLabelSubBean labelSub = (RecruitJobLabelSubBean) entry.getValue();
                    for (int i = 0; i < mJobLabelList.size(); i++) {
                        if (labelID == mJobLabelList.get(i).id) {
                            // Key -1 is the entry setData puts at the head of the list, and it
                            // sets both ids back to a single space.
                            if (labelID == -1) {
                                //全部类别
                                industryId = " ";
                                positionId = " ";
                                recruitJobTv.setText(mJobLabelList.get(i).positionName);
                            } else {
                                // A sub-label whose id equals its parentId counts as the whole
                                // category, so both ids get it and the parent's name is shown.
                                // Otherwise, e.g. id 12 with parentId 3, industryId is "3",
                                // positionId is "12" and the sub-label's name is shown.
                                if (labelSub.id == labelSub.parentId) {
                                    industryId = labelSub.id + "";
                                    positionId = labelSub.id + "";
                                    recruitJobTv.setText(mJobLabelList.get(i).positionName);
                                } else {
                                    industryId = labelSub.parentId + "";
                                    positionId = labelSub.id + "";
                                    recruitJobTv.setText(labelSub.positionName);
                                }
                            }
                            break;
                        }
                    }
                }
                // Refreshes from page 0 after the ids are set, even if no entry matched.
                recruitLoadDataView.showLoading();
                pullDown();
            }
        }, true);
        PopwindowUtils.showPopupWindow(window, typeLineView, 0, 0);

    }


    /**
     * Shows a progress dialog that the apply branch of dispatchNetResponse closes; with a null
     * login nothing is sent.
     */
    private void recruitWorkForApplyThread(LoginBean loginBean, String jobId) {
        if (loginBean != null) {
            showProgressDialog();
            RecruiRequestHelper.recruitWorkForApply(this, loginBean.id, jobId, 1);
        }
    }

    /**
     * 申请职位要求完善简历
     */

    private void perfecJobInformation(final String jobId) {
        // The callback gets the logged-in user, after a login screen if needed. A resumeFlag of 1
        // sends the application. Any other value offers a dialog that opens the resume screen.
        LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
            @Override
            public void onLogin(LoginBean loginBean) {
                if (loginBean.resumeFlag == 1) {
                    recruitWorkForApplyThread(loginBean, jobId);
                } else {
                    DialogUtils.ComfirmDialog.showCompleteJobInfoDialog(mContext, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            IntentUtils.startActivityClearTop(mContext, RecruitPerfectJobInfoActivity.class);
                        }
                    }).show();
                }
            }
        });
    }

    private void showMenuDialog(View view) {
        // Menu type 1017 copies the share link and reports the click as handled; other types
        // return false.
        TopNavMenuWindow window = new TopNavMenuWindow(this, getMenuItems(), new MenuItemClickCallBack() {
            @Override
            public boolean onMenuItemClick(OMenuItem menuItem, int menuTag) {
                switch (menuItem.getType()) {
                    case 1017:
                        // The copy is skipped when no link has come back yet; the toast still only
                        // shows after a copy.
                        if (!StringUtils.isNullOrEmpty(mShareUrl)) {
                            ClipboardManager mClipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            mClipboardManager.setText(mShareUrl);
                            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower12());
                        }
                        return true;
                    default:
                        return false;

                }
            }
        });
        // Share content is built from whatever the latest page-0 response supplied.
        window.showShareOptions(getShareObj());
        window.toggle(view);
    }


    private List<OMenuItem> getMenuItems() {
        List<OMenuItem> items = new ArrayList<>();
        // Items are added in this order; the share item is added without a null check, unlike the
        // two before it.
        OMenuItem messageItem = MenuUtils.createMenuItem(1002);
        OMenuItem msgMsgItem = MenuUtils.createMenuItem(1003);
        msgMsgItem.setMsgNumber(msgNumber);
        if (messageItem != null) {
            items.add(messageItem);
        }
        if (msgMsgItem != null) {
            items.add(msgMsgItem);
        }
        OMenuItem shareItem = MenuUtils.createMenuItem(1017);
        items.add(shareItem);
        return items;
    }


    /**
     * Content and link are only set when non-empty, so before the first response only the title
     * and share type are filled.
     */
    private ShareObj getShareObj() {
        ShareObj shareObj = new ShareObj();
        shareObj.setTitle("招聘");
        if (!StringUtils.isNullOrEmpty(mShareTxt)) {
            shareObj.setContent(mShareTxt);
        }

        if (!StringUtils.isNullOrEmpty(mShareUrl)) {
            shareObj.setShareUrl(mShareUrl);
        }
        // Share type stays 24 for this screen whatever the response holds.
        shareObj.setShareType(24);
        return shareObj;
    }

    //职位类型列表
    private List<RecruitTypeBean> typeList() {
        // The type values 1 and 2 are what onJobClick and notifyCheckJobTypeUpdateData check.
        List<RecruitTypeBean> list = new ArrayList<>();
        RecruitTypeBean iDomain = new RecruitTypeBean();
        iDomain.name = "全职";
        iDomain.type = 1;
        list.add(iDomain);
        RecruitTypeBean iDomai = new RecruitTypeBean();
        iDomai.name = "兼职";
        iDomai.type = 2;
        list.add(iDomai);

        return list;
    }

    private void pullDown() {
        // Page 0 makes setData clear the list, take the share text and scroll back to the top.
        mPage = 0;
        loadData();
    }

    private void loadData() {
        // The user id comes from the stored login object; with no login an empty id is sent.
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        String id = "";
        if (loginBean != null) {
            id = loginBean.id;
        }
        // The fifth argument is always null here; the reply comes back to dispatchNetResponse with
        // the list tag.
        RecruiRequestHelper.getRecruitWorkAllList(this, areaId, industryId, positionId, jobType, null, mPage, configState, id);
    }

    private void setData(RecruitForJobAllBean data) {
        // A null body leaves the list as it is and only turns off load-more.
        if (data != null) {
            recuritScreenTypeLayout.setVisibility(View.VISIBLE);
            // Each filter list is replaced only when the response has a non-empty one, so later
            // pages without filters keep the lists already shown.
            if (data.getWorkarealist() != null && data.getWorkarealist().size() > 0) {
                areaList.clear();
                areaList.addAll(data.getWorkarealist());
                recruitAreaTv.setText(areaList.get(0).areaName);
                // Once any filter list has arrived, later requests send 0 instead of 1.
                configState = 0;
            }
            if (data.getPositionlist() != null && data.getPositionlist().size() > 0) {
                mJobLabelList.clear();
                // The "all categories" head entry uses id -1, which the full-time window handler
                // treats as clearing both ids.
                RecruitJobLabelBean bean = new RecruitJobLabelBean();
                bean.positionName = "全部类别";
                bean.id = -1;
                mJobLabelList.addAll(data.getPositionlist());
                // wrapLabelsWithSubs returns a new list that replaces mJobLabelList, and the head
                // entry is added to the result afterwards.
                mJobLabelList = RecruitUtils.wrapLabelsWithSubs(mJobLabelList);
                mJobLabelList.add(0, bean);
                recruitJobTv.setText(mJobLabelList.get(0).positionName);
                configState = 0;
            }
            List<RecruitJobLabelSubBean> parentSubLabelList = new ArrayList<>();
            // The part-time list is rebuilt only when the response has part-time categories;
            // parentSubLabelList is a scratch list used only for that.
            if (data.getPositionlistPart() != null && data.getPositionlistPart().size() > 0) {
                RecruitJobLabelSubBean labelSubBean = new RecruitJobLabelSubBean();
                labelSubBean.positionName = "全部类别";
                labelSubBean.id = -1;
                mPartTimeSubJobList.clear();
                parentSubLabelList.addAll(data.getPositionlistPart());
                parentSubLabelList.add(0, labelSubBean);
                // The part-time rows keep each category's name and put its id into type, with -1
                // for the head entry.
                for (int i = 0; i < parentSubLabelList.size(); i++) {
                    RecruitTypeBean bean = new RecruitTypeBean();
                    bean.name = parentSubLabelList.get(i).positionName;
                    bean.type = parentSubLabelList.get(i).id;
                    mPartTimeSubJobList.add(bean);
                }
                configState = 0;
            }
            // mPage is still the page that was just requested here, since it is only advanced
            // further down.
            if (mPage == 0) {
                mShareUrl = data.shareUrl;
                mShareTxt = data.shareTxt;
                mRecuritList.clear();
                // Also resets scrollHeight and hides the back-to-top button.
                meanUpToTop();
            }

            List<RecruitJobBean> jobBeans = data.getJob();
            if (jobBeans != null && jobBeans.size() > 0) {
                mRecuritList.addAll(jobBeans);
            }
            // 设置加载更多是否可用
            if (jobBeans != null && jobBeans.size() >= 10) {
                // A full page of 10 or more jobs moves to the next page and re-enables load-more,
                // e.g. 10 jobs on page 0 makes the next load ask for page 1; 7 jobs turns
                // load-more off.
                mPage++;
                recruitForJobAutoLayout.resetLoadStatus();
            } else {
                recruitForJobAutoLayout.setLoadNoMore();
            }
            recruitForJobAutoLayout.refreshData();
            // 暂无数据更新
            if (mRecuritList.size() == 0) {
                // The no-data view is only shown when the whole list is empty, not when a later
                // page comes back empty.
                recruitLoadDataView.showNoDataDefault();
            }

        } else {
            // A null body ends paging but keeps the rows already loaded.
            recruitForJobAutoLayout.setLoadNoMore();
        }
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class handles the response before the tag-specific work below.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // List response: the refresh spinner is stopped whatever the outcome.
            case 593923:
                //全部招聘
                recruitForJobAutoLayout.finishRefresh();
                // status carries the result code here: "500" passes the body to setData, and
                // every other value shows the empty state and marks loading as failed.
                if (status.equals("-1")) {
                    // The same empty-state and failed-load handling is used for "-1" and for any
                    // other non-"500" status.
                    recruitLoadDataView.showEmptyDefault();
                    recruitForJobAutoLayout.setLoadFailed();
                } else if (status.equals("500")) {
                    recruitLoadDataView.hide();
                    // The body is cast without a check and may be null, which setData handles.
                    RecruitForJobAllBean allBean = (RecruitForJobAllBean) responseData;
                    setData(allBean);
                } else {
                    recruitLoadDataView.showEmptyDefault();
                    recruitForJobAutoLayout.setLoadFailed();
                }
                break;
            // Apply response, sent by recruitWorkForApplyThread; it closes the progress dialog
            // opened there.
            case 593927:
                cancelProgressDialog();
                if (status.equals("500")) {
                    RecruitCollectApplyBean applyBean = (RecruitCollectApplyBean) responseData;
                    if (applyBean != null) {
                        //更改申请职位状态
                        mRecuritList.get(mApplyPosition).applyfor = 1;
                        // The row at mApplyPosition is marked applied, and the event posted next
                        // carries that row as an apply bean.
                        recruitForJobAutoLayout.refreshData();
                        EventBus.getDefault().post(new RecruitForJobEvent(1052931, RecruitUtils.jobToApplyBean(mRecuritList.get(mApplyPosition))));
                        ToastUtils.showShortToastText(mContext, applyBean.message);
                    }
                } else if (status.equals("-1")) {
                    // A "-1" status shows a tip toast; any other failure shows the failure text
                    // through Util.showMessage with the response data.
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }

    }


}
