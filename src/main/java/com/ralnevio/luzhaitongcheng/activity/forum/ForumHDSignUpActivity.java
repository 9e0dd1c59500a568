/*
 * Collects a name, phone number and head count for an event sign-up, checks them locally, makes
 * sure a LoginBean is available, and sends the sign-up request. The server's reply comes back
 * through dispatchNetResponse. The caller opens this screen with launcherForResult, passing the
 * event id and an upper limit that initData reads back. On a "500" status the screen returns the
 * submitted count to the caller under RESULT_SCOUNT with RESULT_OK, then closes.
 */
package com.ralnevio.luzhaitongcheng.activity.forum;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.LoginActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.ForumRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.ForumTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

/**
 * 活动论坛 提交报名
 *
 */
public class ForumHDSignUpActivity extends BaseTitleBarActivity {

    private Unbinder mUnbinder;

    /**
     * The value of this key is "KEY_COUNT", not "KEY_ITEM", so callers must pass the constant
     * rather than a literal.
     */
    public static final String KEY_ITEM = "KEY_COUNT";// 报名上限人数 为 0 则没有上限
    public static final String KEY_ID = "KEY_ID";
    /**
     * Name of the extra under which the result Intent carries signupCount back to the caller.
     */
    public static final String RESULT_SCOUNT = "RESULT_SCOUNT";
    private LoginBean mLoginBean;
    private String forumId;// 社区信息id
    /**
     * Assigned only in the login callback, right before the request, so it holds the count that
     * was actually sent.
     */
    private int signupCount;// 报名人数
    private int limitCount;// 报名上限人数

    @BindView(R.id.iv_head_view)
    ImageView mheadImg;

    @BindView(R.id.forum_h_signup_name)
    EditText mNameET;

    @BindView(R.id.forum_h_signup_phone)
    EditText mPhoneET;

    @BindView(R.id.forum_h_signup_count)
    EditText mCountET;

    @BindView(R.id.forum_h_submit)
    Button mCommitBtn;

    /**
     * 跳转至 本activity
     *
     * @param activity
     */
    public static void launcherForResult(Activity activity, String forumId,
                                         int count, int requestCode) {
        // count becomes limitCount in initData. requestCode is only returned to the caller's
        // onActivityResult.
        Intent intent = new Intent(activity, ForumHDSignUpActivity.class);
        intent.putExtra(KEY_ITEM, count);
        intent.putExtra(KEY_ID, forumId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        cancelProgressDialog();
        switch (responseTag) {
            // "500" is the success status here. "-1" shows a generic tip, and any other status
            // shows the server's message taken from responseJson.
            case 16660:// 活动报名
                cancelProgressDialog();
                if (status.equals("500")) {
                    ToastUtils.showShortToastText(mContext,
                            ForumTipStringUtils.getForumTipLower19());
                    Intent intent = new Intent();
                    intent.putExtra(RESULT_SCOUNT, signupCount);
                    // The caller receives RESULT_OK and the count only on success; other outcomes
                    // leave the screen open so the user can submit again.
                    setResult(Activity.RESULT_OK, intent);// 返回 activity 的数据
                    finish();
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mContext,
                            TipStringUtils.getTipTextC());
                } else {
                    Util.showServerMessage(mActivity,
                            TipStringUtils.getOperateFailedText(), responseJson);
                }
                break;

            default:
                break;
        }
    }

    private void initTitleBar() {
        setTitle("我要报名");
    }

    /**
     * 初始化 view and data
     */
    private void initView() {
        // 设置图片view 高度
        int height = 261 * BaseApplication.screenWidth / 720;
        // The height keeps a 720:261 ratio to the screen width. For example, a 1080 px wide screen
        // gives 261 * 1080 / 720 = 391 px, because integer division drops the .5.
        mheadImg.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height));
        // Prefills the phone field from the logged-in user when there is one; the user can still
        // edit it.
        if (mAppcation.getLoginUser() != null)
            mPhoneET.setText(mAppcation.getLoginUser().mobile);
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to 0 when the extra is missing, which submitHdForum treats as no upper limit.
        limitCount = getIntent().getIntExtra(KEY_ITEM, 0);
        forumId = getIntent().getStringExtra(KEY_ID);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // initView uses the views that setRootView binds.
        initView();
        initTitleBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife bindings and the submit listener; the binding clears its target,
        // so a second call would throw.
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.forum_hd_signup);
        // Binding must follow setContentView, because the Finder looks the ids up in the layout
        // that was just inflated.
        mUnbinder = ButterKnife.bind(this);
    }

    @OnClick(R.id.forum_h_submit)
    public void submitHdForum() {
        final String name = mNameET.getText().toString().trim();
        final String phone = mPhoneET.getText().toString().trim();
        final String count = mCountET.getText().toString().trim();
        // Checks run in order and stop at the first failure, each with its own toast: blank name,
        // blank or invalid phone, blank or below-1 count, then a count above limitCount when a
        // limit is set. For example, limitCount 5 with count 7 fails the fourth check, while
        // limitCount 0 skips that check.
        if (StringUtils.isBlankString(name)) {
            ToastUtils.showShortToastText(this, TipStringUtils.getTipTextUpperG());
        } else if (StringUtils.isBlankString(phone) || !PhoneUtils.isValidText(phone)) {
            ToastUtils.showShortToastText(this, TipStringUtils.getTipTextUpperI());
        } else if (StringUtils.isBlankString(count) || Integer.parseInt(count) < 1) {
            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipD());
        } else if (limitCount > 0 && Integer.parseInt(count) > limitCount) {
            ToastUtils.showShortToastText(mContext, ForumTipStringUtils.getForumTipWithInt1(limitCount));
        } else {
            // login
            LoginActivity.navigateNeedLogin(mContext, new LoginCallBack() {
                @Override
                public void onLogin(LoginBean loginBean) {
                    mLoginBean = loginBean;
                    signupCount = Integer.parseInt(count);
                    // The progress dialog is dismissed again in dispatchNetResponse when the reply
                    // arrives.
                    showProgressDialog();
                    ForumRequestHelper.bbsForumHDSignUp(ForumHDSignUpActivity.this, forumId, name,
                            mLoginBean.id, phone, signupCount);
                }
            });
        }

    }
}
