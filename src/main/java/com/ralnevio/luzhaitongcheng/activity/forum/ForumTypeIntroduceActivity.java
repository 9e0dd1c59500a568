/*
 * Shows the introduction page of one forum section and lets the user follow it or edit its notice.
 * The section id and name come in through the launch bundle; initWidget sends the section-info
 * request, and dispatchNetResponse routes each reply by its tag. The section-info reply fills the
 * header, counts, follow button and three horizontal lists of member avatars through setData and
 * setTypeInfo. mTypeInfoData is shared by every later step: the follow toggle, the notice edit and
 * the follow-state refresh all read and change it in place, then render it again. A login change
 * arrives as an EventBus string and sets forumFlag, and onResume then asks the server for the
 * current follow state.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.activity.item.home.MappingUtils;
import com.ralnevio.luzhaitongcheng.adapter.forum.ForumTypeIntroduceHListAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.bitmap.BitmapParam;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumLoginZanListBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumTypeInfoBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.eventbus.ForumTypeFocusEvent;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.HorizontalListView;
import com.ralnevio.luzhaitongcheng.view.LoadDataView;
import com.ralnevio.luzhaitongcheng.view.roundimage.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumTypeIntroduceActivity extends BaseTitleBarActivity {
    /**
     * Bundle keys that launcher writes and initWidget reads back.
     */
    private static final String COME_TYPE_ID="type_id";
    private static final String COME_TYPE_NAME="type_name";
    @BindView(R.id.horizontalListView_item_forumtype_introduce_hlistview_admin)
    HorizontalListView mAdminHListView;
    @BindView(R.id.horizontalListView_item_forumtypeintroduce_expert)
    HorizontalListView mFadebackAdminHListView;
    @BindView(R.id.horizontalListView_item_forumtypeintroduce_fadebackadmin)
    HorizontalListView mExpertHListView;
    @BindView(R.id.tv_forumTypeIntroduceActivity_edit)
    TextView mEditTv;
    @BindView(R.id.tv_forumTypeIntroduceActivity_isNotice)
    TextView mNoticeTv;
    @BindView(R.id.forumType_iv)
    RoundedImageView mRoundedImageView;
    @BindView(R.id.forumType_title)
    TextView mTitleTv;
    @BindView(R.id.forumType_content)
    TextView mDescTv;
    @BindView(R.id.forumType_btn_state)
    TextView mGuanzhuTv;
    @BindView(R.id.forumType_tzcount)
    TextView mtzNumberTv;
    @BindView(R.id.forumType_guanzhucount)
    TextView mFocusNumberTv;
    @BindView(R.id.loadDataView_forumTypeIntroduceActivity)
    LoadDataView mLoadDataView;
    /**
     * Last section info received. It stays null until a section-info reply arrives, and the
     * follow, notice and refresh handlers read its fields without checking for null.
     */
    private ForumTypeInfoBean mTypeInfoData;
    /**
     * Set to true by onLoginEvent when a user is found after a login change. Every network reply
     * clears it, so onResume asks for the follow state only once per change.
     */
    private boolean forumFlag;

    /**
     * These list objects are handed to the adapters in the init*ListView methods, so initData must
     * create them before initWidget runs. setData fills them afterwards.
     */
    private List<ForumTypeInfoBean.ForumTypeInfoEntity> mAdminList;
    private ForumTypeIntroduceHListAdapter mAdminAdapter;
    private ForumTypeIntroduceHListAdapter mExpertAdapter;
    private ForumTypeIntroduceHListAdapter mLeaderAdapter;
    private List<ForumTypeInfoBean.ForumTypeInfoEntity> mLeaderList;
    private List<ForumTypeInfoBean.ForumTypeInfoEntity> mExpertList;
    /**
     * Role labels, handed one per adapter in order to the admin, leader and expert lists.
     */
    private String[] userType = {"版主", "意见领袖", "牛B专家"};
    LoginBean mLoginBean;
    private String typeId;
    private String typeName;

    /**
     * Starts this page for one section through IntentUtils' clear-top helper, carrying the id and
     * the display name in the bundle.
     */
    public static void launcher(Context context, String typeId, String typeName) {
        Bundle mBundle = new Bundle();
        mBundle.putString(COME_TYPE_ID, typeId);
        mBundle.putString(COME_TYPE_NAME, typeName);
        IntentUtils.startActivityClearTopWithBundle(context, ForumTypeIntroduceActivity.class, mBundle);
    }

    @Override
    public void initData() {
        super.initData();
        mAdminList = new ArrayList<>();
        mLeaderList = new ArrayList<>();
        mExpertList = new ArrayList<>();
        // The user may be null when no one is logged in. setTypeInfo then hides the notice edit
        // link.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
    }

    @Override
    @OnClick({R.id.forumType_btn_state, R.id.tv_forumTypeIntroduceActivity_edit})
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            case R.id.forumType_btn_state:
                //关注
                LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                    @Override
                    public void onLogin(LoginBean mLoginBean) {
                        ForumTypeIntroduceActivity.this.mLoginBean = mLoginBean;
                        // The dialog opened here is closed in dispatchNetResponse when the reply
                        // arrives.
                        showProgressDialog();
                        focusTopic(ForumTypeIntroduceActivity.this.mLoginBean.id,
                                mTypeInfoData.id, mTypeInfoData.focus.equals("0") ? 1 : 0);
                    }
                });
                break;
            case R.id.tv_forumTypeIntroduceActivity_edit:
                mIntent = new Intent(this, ForumTypeNoticeActivity.class);
                String noticeText = mNoticeTv.getText().toString().trim();
                // When the bean holds no notice, an empty string is sent rather than the
                // placeholder that setTypeInfo shows in mNoticeTv.
                mIntent.putExtra("content",
                        mTypeInfoData.notice == null ? "" : noticeText);
                // onActivityResult switches on the result code, not on this request code.
                startActivityForResult(mIntent, 306);
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The id and the name are read first, because initTitleBar uses typeName and both requests
        // use typeId.
        typeId = getIntent().getStringExtra(COME_TYPE_ID);
        typeName = getIntent().getStringExtra(COME_TYPE_NAME);
        initTitleBar();
        initAdminListView();
        initFadebackAdminListView();
        initExpertListView();
        ForumRequestHelper.bbsTypeLnfo(this, typeId);
        mLoadDataView.showLoading();
        // Retrying from the failure view sends the same section-info request again.
        mLoadDataView.setmFarlureClickCallBack(new LoadDataView.FarlureClickCallBack() {
            @Override
            public void onFailureClick() {
                ForumRequestHelper.bbsTypeLnfo(ForumTypeIntroduceActivity.this, typeId);
            }
        });
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_type_introduce);
        ButterKnife.bind(this);
        // Registering here lets onLoginEvent receive login-change strings. onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    private void initTitleBar() {
        setTitle(typeName);
        setRightTxt(getString(R.string.mainmy_advice_hint));
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View mRightTextView) {
                // The advice link opens the section's url in a web view, so clicks are ignored
                // until section info has loaded.
                if (mTypeInfoData == null) {
                    return;
                }
                MappingUtils.openWebViewWithFlag(ForumTypeIntroduceActivity.this, mTypeInfoData.url, getString(R.string.mainmy_advice_hint), 0);
            }
        });
    }

    /**
     * 初始化版主列表
     */
    private void initAdminListView() {
        // Each cell is a quarter of DensityUtils.getScreenWidth wide and 4:3 tall, using integer
        // division: 1080 gives 270 by 360. The list height is set to the cell height so exactly
        // one row fits.
        int ivWidth = DensityUtils.getScreenWidth(this) / 4;
        int ivHeight = (ivWidth * 4) / 3;
        ViewGroup.LayoutParams params = mAdminHListView.getLayoutParams();
        params.height = ivHeight;
        BitmapParam param = new BitmapParam(ivWidth, ivHeight);
        mAdminAdapter = new ForumTypeIntroduceHListAdapter(this, mAdminList, param, userType[0]);
        mAdminHListView.setAdapter(mAdminAdapter);
        mAdminHListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // When a role has no members, setData puts a single null in its list. Tapping that
                // cell does nothing, and any other cell opens that user's home page by id.
                if (mAdminList.get(position) == null) {
                    return;
                }
                ForumMyHomePageActivity.launchActivity(mContext, mAdminList.get(position).id);
            }
        });
    }

    /**
     * 初始化意见领袖列表
     */
    private void initFadebackAdminListView() {
        // Cells use the same quarter-screen width and 4:3 height as the admin list.
        int ivWidth = DensityUtils.getScreenWidth(this) / 4;
        int ivHeight = (ivWidth * 4) / 3;
        ViewGroup.LayoutParams params = mFadebackAdminHListView.getLayoutParams();
        params.height = ivHeight;
        BitmapParam param = new BitmapParam(ivWidth, ivHeight);
        mLeaderAdapter = new ForumTypeIntroduceHListAdapter(this, mLeaderList, param, userType[1]);
        mFadebackAdminHListView.setAdapter(mLeaderAdapter);
        mFadebackAdminHListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mLeaderList.get(position) == null) {
                    return;
                }
                ForumMyHomePageActivity.launchActivity(mContext, mLeaderList.get(position).id);
            }
        });
    }

    /**
     * 初始化专家列表
     */
    private void initExpertListView() {
        // Cells use the same quarter-screen width and 4:3 height as the admin list.
        int ivWidth = DensityUtils.getScreenWidth(this) / 4;
        int ivHeight = (ivWidth * 4) / 3;
        ViewGroup.LayoutParams params = mExpertHListView.getLayoutParams();
        params.height = ivHeight;
        BitmapParam param = new BitmapParam(ivWidth, ivHeight);
        mExpertAdapter = new ForumTypeIntroduceHListAdapter(this, mExpertList, param, userType[2]);
        mExpertHListView.setAdapter(mExpertAdapter);
        mExpertHListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mExpertList.get(position) == null) {
                    return;
                }
                ForumMyHomePageActivity.launchActivity(mContext, mExpertList.get(position).id);
            }
        });
    }

    /**
     * A null argument stores null and changes nothing on screen. Otherwise the header is rendered,
     * then each role list gets the bean's members added. If a list is still empty, it gets one
     * null so its row shows a single placeholder cell. For example, a null moderator list leaves
     * mAdminList as [null].
     */
    public void setData(ForumTypeInfoBean infoData) {
        mTypeInfoData = infoData;
        if (mTypeInfoData != null) {
            mTypeInfoData = infoData;
            setTypeInfo(mTypeInfoData);
            List<ForumTypeInfoBean.ForumTypeInfoEntity> mAdminDataList = mTypeInfoData.moderator;
            if (mAdminDataList != null && !mAdminDataList.isEmpty()) {
                mAdminList.addAll(mAdminDataList);
            }
            if (mAdminList.size() < 1) {
                mAdminList.add(null);
            }
            mAdminAdapter.setData(mAdminList);

            List<ForumTypeInfoBean.ForumTypeInfoEntity> mLeaderDataList = mTypeInfoData.leader;
            if (mLeaderDataList != null && !mLeaderDataList.isEmpty()) {
                mLeaderList.addAll(mLeaderDataList);
            }
            if (mLeaderList.size() < 1) {
                mLeaderList.add(null);
            }
            mLeaderAdapter.setData(mLeaderList);

            List<ForumTypeInfoBean.ForumTypeInfoEntity> mExpertDataList = mTypeInfoData.specialist;
            if (mExpertDataList != null && !mExpertDataList.isEmpty()) {
                mExpertList.addAll(mExpertDataList);
            }
            if (mExpertList.size() < 1) {
                mExpertList.add(null);
            }
            mExpertAdapter.setData(mExpertList);

            mExpertAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders every header field from the bean. The title comes from typeName, not from the bean,
     * and its color comes from Util.getCategoryColor over the home category list, with dark gray
     * as the fallback.
     */
    private void setTypeInfo(ForumTypeInfoBean mInfoData) {
        // 显示版块logo
        BitmapManager.getInstance().displayImage(mRoundedImageView, mInfoData.pic);
        mTitleTv.setText(typeName);
        mTitleTv.setTextColor(Util.getCategoryColor(BaseApplication.getInstance().getHomeResult().getmForumCategory(), typeName
                , mContext.getResources().getColor(R.color.base_color_text_gray_dark_font)));
        // Empty or null description and notice fall back to fixed placeholder text.
        if (StringUtils.isNullOrEmpty(mInfoData.desc)) {
            mDescTv.setText("暂无模块描述");
        } else {
            mDescTv.setText(mInfoData.desc);
        }
        if (StringUtils.isNullOrEmpty(mInfoData.notice)) {
            mNoticeTv.setText("暂无板块公告");
        } else {
            mNoticeTv.setText(mInfoData.notice);
        }
        //判断是否关注 //未关注: 0已关注:1
        if ("0".equals(mInfoData.focus)) {
            mGuanzhuTv.setBackgroundResource(R.drawable.bg_btn_attention_login);//按钮显示关注
            mGuanzhuTv.setText(R.string.btn_focus);
            mGuanzhuTv.setTextColor(mContext.getResources().getColor(R.color.base_color_text_blue));
        } else {
            mGuanzhuTv.setBackgroundResource(R.drawable.bg_btn_attention_no);//按钮显示取消关注
            mGuanzhuTv.setText(R.string.btn_focus_c);
            mGuanzhuTv.setTextColor(mContext.getResources().getColor(R.color.base_color_text_gray));
        }

        // The follower and post counts are shown as plain numbers.
        mFocusNumberTv.setText(String.valueOf(mInfoData.focusNumber));
        mtzNumberTv.setText(String.valueOf(mInfoData.postNumber));

        // The edit link is shown only when the logged-in user's bbs_type_id matches this page's
        // typeId. If the user has a different non-zero bbs_type_id, no branch matches and the
        // link's visibility is left as it was.
        if (mLoginBean == null) {//未登录时
            mEditTv.setVisibility(View.GONE);//设置板块公告不可见
        } else if (mLoginBean.bbs_type_id == 0) {//登录用户没有管理的板块时
            mEditTv.setVisibility(View.GONE);//设置板块公告不可见
        } else if (typeId.equals(String.valueOf(mLoginBean.bbs_type_id))) {//登录用户管理的版块和当前进入板块一致
            mEditTv.setVisibility(View.VISIBLE);
        }
        // Posts the follow state on every render, including after a toggle, so other screens can
        // update. Integer.valueOf throws NumberFormatException if id or focus is not a number.
        EventBus.getDefault().post(new ForumTypeFocusEvent(Integer.valueOf(mInfoData.id), Integer.valueOf(mInfoData.focus),
                mInfoData.focusNumber));
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every reply hides the loading view and clears forumFlag before the tag is checked.
        mLoadDataView.hide();
        forumFlag = false;
        switch (responseTag) {
            case 16727:
                // Status "500" is the success path. The payload must be a ForumTypeInfoBean, or
                // the empty view is shown. "-1" shows a network toast plus the empty view. Any
                // other status shows the payload's text, or the no-data view when there is no
                // payload.
                if ("500".equals(status)) {
                    if (null != responseData && responseData instanceof ForumTypeInfoBean) {
                        setData((ForumTypeInfoBean) responseData);
                    } else {
                        mLoadDataView.showEmptyDefault();
                    }
                } else if (status.equals("-1")) {
                    //网络请求数据失败
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                    mLoadDataView.showEmptyDefault();
                } else {
                    if (null != responseData) {
                        mLoadDataView.showEmptyWithMessage(responseData.toString());
                    } else {
                        mLoadDataView.showNoDataDefault();
                    }
                }
                break;
            case 16725:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // On success, the local state flips and the count moves by one, and the count
                    // is never allowed below 0. For example, focus "0" with 5 followers becomes
                    // "1" with 6. Then the header is rendered again and the event is posted.
                    if (mTypeInfoData.focus.equals("0")) {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower16());
                        mTypeInfoData.focus = "1";
                        mTypeInfoData.focusNumber = mTypeInfoData.focusNumber + 1;
                    } else {
                        ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipLower15());
                        mTypeInfoData.focus = "0";
                        mTypeInfoData.focusNumber = mTypeInfoData.focusNumber - 1;
                    }
                    if (mTypeInfoData.focusNumber < 0) {
                        mTypeInfoData.focusNumber = 0;
                    }
                    setTypeInfo(mTypeInfoData);
                } else if ("504".equalsIgnoreCase(status)) {
                    mTypeInfoData.focus = "1";
                    mTypeInfoData.focusNumber = 0;
                    setTypeInfo(mTypeInfoData);
                } else if (status.equals("-1")) {
                    //网络请求数据失败
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 16728:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    // The new notice was already stored in mTypeInfoData by onActivityResult
                    // before the request was sent, so success only shows it.
                    mNoticeTv.setText(mTypeInfoData.notice);
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getPublishSuccessText());
                } else if (status.equals("-1")) {
                    //网络请求数据失败
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity, TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;
            case 16739://500-成功
                if ("500".equals(status)) {
                    // Only the follow state and button style are refreshed here. The follower
                    // count is not changed and no event is posted.
                    ForumLoginZanListBean mZanLoginBean = (ForumLoginZanListBean) responseData;
                    if (mZanLoginBean != null) {
                        mTypeInfoData.focus = mZanLoginBean.focus + "";
                        //判断是否关注 //未关注: 0已关注:1
                        if ("0".equals(mTypeInfoData.focus)) {
                            mGuanzhuTv.setBackgroundResource(R.drawable.bg_btn_attention_login);//按钮显示关注
                            mGuanzhuTv.setText(R.string.btn_focus);
                            mGuanzhuTv.setTextColor(mContext.getResources().getColor(R.color.base_color_text_blue));
                        } else {
                            mGuanzhuTv.setBackgroundResource(R.drawable.bg_btn_attention_no);//按钮显示取消关注
                            mGuanzhuTv.setText(R.string.btn_focus_c);
                            mGuanzhuTv.setTextColor(mContext.getResources().getColor(R.color.base_color_text_gray));
                        }
                    }

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit link that leads here is shown only to a logged-in manager of this section,
        // which is why mLoginBean and mTypeInfoData are used without null checks. The returned
        // text is stored locally first, and the reply handler then shows it.
        switch (resultCode) {
        case ForumTypeNoticeActivity.SIGN_FLAG:
            mTypeInfoData.notice = data.getExtras().getString("content");
            ForumRequestHelper.bbsNotice(ForumTypeIntroduceActivity.this, mLoginBean.id, typeId, mTypeInfoData.notice);
            break;
        }
    }

    //接受登录状态变化事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(String message) {
        // Any String posted on EventBus arrives here, and only the login-change message is acted
        // on. The user is read again from preferences, and the flag records whether someone is now
        // logged in.
        if (!com.ralnevio.luzhaitongcheng.core.utils.StringUtils.isNullOrEmpty(message)) {
            if (message.equalsIgnoreCase("csl.loginchangstate.broadcast")) {
                mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
                if (mLoginBean != null) {
                    forumFlag = true;
                } else {
                    forumFlag = false;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The refresh happens on the next resume, not in the event handler.
        if (forumFlag) {
            getForumBBSListFlagMethod();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getForumBBSListFlagMethod() {
        // Nothing is sent until both a user and section info are present.
        if (mLoginBean != null && mTypeInfoData != null) {
            ForumRequestHelper.getForumBBSListFlagMethod(this, mLoginBean.id, "" + typeId
                    , mTypeInfoData.id);
        }
    }

    /**
     * 关注接口
     */
    private void focusTopic(String uid,String tid, int focus) {
        // The 0 in the second argument is passed through unchanged on every call.
        ForumRequestHelper.bbsTopicFocus(this, uid, 0, tid, focus);
    }

    private void hideSofeWare() {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
