/*
 * Lets a logged-in user apply to moderate a forum board by entering a name, phone, board and
 * message, then submitting from the title bar's right button. Board categories come from the
 * application's cached home result when present. Otherwise they come from a request whose reply,
 * tag 16737, fills both the cache and the local list, after which setTypeDialog builds the picker.
 * A success reply under tag 16392 marks the stored login as pending review, broadcasts the change
 * and closes the screen. When the intent carries an earlier rejected application under FAILED_KEY,
 * the form is prefilled from it and the rejection reason is shown.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.Utils;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.forum.ForumApplyAdminBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppForumCategoryEntity;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.ForumAdminDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请成为管理员
 */
public class ForumApplyHostActivity extends BaseTitleBarActivity {
    @BindView(R.id.forum_apply_host_topbg_iv)
    ImageView topBgImageView;
    @BindView(R.id.forum_apply_host_name_et)
    EditText nameEdt;
    @BindView(R.id.forum_apply_host_phone_et)
    EditText tellphoneEdt;
    @BindView(R.id.forum_apply_host_sort_tv)
    TextView typeTv;


    @BindView(R.id.forum_apply_host_choose_type_tv)
    TextView chooseTypeTv;
    @BindView(R.id.forum_apply_host_message_et)
    EditText msgEdt;

    @BindView(R.id.forum_apply_host_fail_result_layout)
    LinearLayout failResultLayout;
    @BindView(R.id.forum_apply_host_fail_info_tv)
    TextView failInfoTv;

    /**
     * Compared against the message length to show a warning; the filter in initWidget caps input
     * at the same 300.
     */
    private int MAX_COUNT = 300;

    private LoginBean mLoginBean;
    private ForumAdminDialog mAdminDialog;
    /**
     * A list owned by this screen. Entries are copied in from the cache or the reply, so removing
     * the id-0 entry here leaves those sources untouched.
     */
    private List<AppForumCategoryEntity> mForumCategoryList;
    /**
     * Null until a board is picked in the dialog; submission refuses to proceed without it.
     */
    private AppForumCategoryEntity forumSort;// 选中的板块
    /**
     * The earlier failed application passed in under FAILED_KEY, or null on a first application.
     */
    private ForumApplyAdminBean bean;

    private void getForumType() {
        showProgressDialog();
        ForumRequestHelper.getBBSTypeFlagMethod(this);
    }

    private void setTypeDialog() {
        //去掉 id 为 0 的板块
        for (int i = 0; i < mForumCategoryList.size(); i++) {
            if (mForumCategoryList.get(i).getId() == 0) {
                mForumCategoryList.remove(i);
                break;
            }
        }
        mAdminDialog = new ForumAdminDialog(this, mForumCategoryList);
        mAdminDialog.setListener(new ForumAdminDialog.ForumTypeListener() {
            @Override
            public void onTypeSelected(int sort) {
                // sort indexes mForumCategoryList after the removal above, so the dialog's
                // positions and this list must stay in step.
                forumSort = mForumCategoryList.get(sort);
                typeTv.setText(forumSort.title);
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object
            responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            case 16737:
                cancelProgressDialog();
                if ("500".equalsIgnoreCase(status)) {
                    // Only a non-empty list counts. An empty or non-list payload on success leaves
                    // the picker unbuilt and mAdminDialog null.
                    if (responseData != null && responseData instanceof List) {
                        List<AppForumCategoryEntity> categoryList = (List<AppForumCategoryEntity>) responseData;
                        if (categoryList != null && categoryList.size() > 0) {
                            // Caching the list lets a later visit build the picker without a
                            // request.
                            BaseApplication.getInstance().getHomeResult().setmForumCategory
                                    (categoryList);
                            mForumCategoryList.addAll(categoryList);
                            setTypeDialog();
                        }
                    }

                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getLoadDataFailedText(), responseData);
                }

                break;
            case 16392:
                cancelProgressDialog();
                if (status.equals("500")) {
                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils
                            .getForumTipLower23());
                    LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager
                            .getInstance(this);
                    // The local user record is set to pending review with the chosen board id. It
                    // is then saved under "APP_USER_KEY" in preferences and set on the
                    // application, so the rest of the app sees the pending state before the
                    // broadcast goes out.
                    mLoginBean.moderator_status = 0;//等待回复申请状态
                    mLoginBean.moderator_type = 0;//本地保存为待审核状态
                    mLoginBean.bbs_type_id = forumSort.getId();//保存bbs_type_id
                    mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                    mAppcation.setLoginUser(mLoginBean);
                    // The local broadcast "csl.apply.forumbbs.action" is how other screens learn
                    // of the application; receivers must register for that exact action.
                    Intent mIntent = new Intent("csl.apply.forumbbs.action");
                    mLocalBroadcastManager.sendBroadcast(mIntent);//广播通知
                    finish();
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitle(getString(R.string.forum_apply_host_title));
        setRightTxt(getString(R.string.top_bar_post_tip));
        // Banner height follows a 720:266 ratio by integer division: a 1080-pixel-wide screen
        // gives 1080*266/720 = 399 pixels.
        topBgImageView.getLayoutParams().height = (BaseApplication.screenWidth * 266 / 720);
        // The list has to exist before getForumType is called, because the reply handler appends
        // into it.
        mForumCategoryList = new ArrayList<>();
        HomeResultBean mBean = mAppcation.getHomeResult();
        if (mBean != null) {
            // A null home result and an empty category cache both fall back to a network request.
            if (mBean.getmForumCategory() == null || mBean.getmForumCategory().size()<=0) {
                getForumType();
            }else{
                mForumCategoryList.addAll(mBean.getmForumCategory());
                setTypeDialog();
            }
        }else{
            getForumType();
        }
        bean = (ForumApplyAdminBean) getIntent().getSerializableExtra(FAILED_KEY);
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (mLoginBean != null) {
            // The saved mobile number is prefilled only on a fresh application; for a failed
            // application, its own telephone is used below instead.
            if (!StringUtils.isNullOrEmpty(mLoginBean.mobile) && bean == null) {
                tellphoneEdt.setText(mLoginBean.mobile);
            }
        }
        if (bean != null) {
            failResultLayout.setVisibility(View.VISIBLE);
            failInfoTv.setText(bean.remark);
            nameEdt.setText(bean.realname);
            tellphoneEdt.setText(bean.telephone);
            msgEdt.setText(bean.message);
        }
        // 限制留言长度
        msgEdt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        msgEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns on each change that leaves the message at 300 characters or more; with the
                // cap at 300, that means once the limit is reached.
                if (s.length() >= MAX_COUNT) {
                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils
                            .getForumTipLower21());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 完成
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                String name = nameEdt.getText().toString().trim();
                String tellphone = tellphoneEdt.getText().toString().trim();
                String message = msgEdt.getText().toString().trim();

                // Checks run in form order and stop at the first failure, each with its own tip:
                // name, phone present, phone format, board chosen, then message.
                if (StringUtils.isBlankString(name)) {
                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils
                            .getForumTipLower24());
                    return;
                }
                if (StringUtils.isBlankString(tellphone)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipD());
                    return;
                }
                if (!Utils.isValidPhone(tellphone)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipE());
                    return;
                }
                if (forumSort == null) {
                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils
                            .getForumTipLower25());
                    return;
                }
                if (StringUtils.isBlankString(message)) {
                    ToastUtils.showShortToastText(mContext, ForumTipStringUtils
                            .getForumTipLower26());
                    return;
                }
                // The progress dialog shown here is dismissed in the 16392 branch whatever the
                // status.
                showProgressDialog(TipStringUtils.getSubmittingDataText());
                ForumRequestHelper.applyForumAdmin(ForumApplyHostActivity.this, String.valueOf
                        (forumSort.getId()), mLoginBean.id, name, tellphone, message);
            }
        });
    }

    /**
     * Intent extra key under which a rejected ForumApplyAdminBean is passed in.
     */
    public static final String FAILED_KEY = "faile_key";

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forum_apply_host);
        ButterKnife.bind(this);
    }

    @Override
    @OnClick({R.id.forum_apply_host_choose_type_tv})
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.chooseTypeTv://选择
                // mAdminDialog is built only by setTypeDialog, which needs categories; until they
                // load, showing is skipped.
                if (mAdminDialog != null) {
                    mAdminDialog.show();
                }
                break;
            default:
                break;
        }
    }
}
