/*
 * Screen that completes a third-party sign-in by asking for a phone number and an SMS code. It
 * reads the sign-in data from the launching intent and requests a code through
 * UserRemoteRequestHelper. When that request returns "500", a 60-second countdown starts on the
 * code button. Submit sends the data, phone and code together. Replies arrive in
 * dispatchNetResponse keyed by tag: a "500" login reply goes back to the caller as the "login"
 * extra with RESULT_OK, and back press returns RESULT_CANCELED. Views are bound in setRootView
 * and, in onDestroy, released after the timer is cancelled.
 */
package com.ralnevio.luzhaitongcheng.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.WebViewActivity;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.ui.OActivityStack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.ThridLoginData;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.ShareUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

/**
 * 描述：绑定手机
 */
public class BindPhoneActivity extends BaseTitleBarActivity {

    @BindView(R.id.register_input_number)
    EditText mRegisterInputNumber;
    @BindView(R.id.regits_input_yz)
    EditText mRegitsInputYz;
    @BindView(R.id.verification_code_btn)
    Button mVerificationCodeBtn;
    @BindView(R.id.submit_yes_btn)
    Button mSubmitYesBtn;
    @BindView(R.id.service_check_box)
    CheckBox mServiceCheckBox;
    @BindView(R.id.serve_info_tv)
    TextView mServeInfoTv;

    /**
     * Sign-in data from the "data" extra, read in initWidget and passed unchanged to
     * loginWithThrid on submit.
     */
    private ThridLoginData mThridLoginData;

    /**
     * Last trimmed phone number read from the input; it is rewritten on every code or submit
     * click.
     */
    private String mPhonenumber;
    private String mCode;
    /**
     * Holds the bindings created in setRootView so onDestroy can release them.
     */
    private Unbinder mUnbinder;
    /**
     * Created in initView, started only after a successful code request, and cancelled in
     * onDestroy.
     */
    private TimeCount mTime = null;

    /**
     * The progress dialog is shown first; dispatchNetResponse dismisses it when the tag 1281 reply
     * arrives.
     */
    private void commitThridLogin(ThridLoginData data, String phone, String code) {
        showProgressDialog();
        UserRemoteRequestHelper.loginWithThrid(this, data, phone, code);
    }

    /**
     * The reply comes back under tag 1283, where a "500" status starts the countdown.
     */
    private void getCodeThread(String mPhonenumber) {
        UserRemoteRequestHelper.getValidateCode(this, mPhonenumber, 5);
    }

    private void initTheme() {
        // 10 dp converted to pixels for the screen density, e.g. 20 px at density 2.0, passed as
        // two of the submit button's four padding values.
        int pandding10 = DensityUtils.dip2px(this, 10f);
        ThemeColorUtils.applyThemeCardWithPadding(mSubmitYesBtn, 0, pandding10, 0, pandding10);
        ThemeColorUtils.applyCheckBoxStyle(mServiceCheckBox, mServeInfoTv);
    }

    private void initTitleBar() {
        setTitle("绑定手机号");
    }

    private void initView() {
        // 60000 ms in total with 1000 ms ticks, so the code button counts down for about 60
        // seconds before it can be pressed again.
        mTime = new TimeCount(60000, 1000);
    }

    /**
     * Starting through the fragment sends the result to that fragment's onActivityResult under
     * requestCode; the data travels as the "data" extra that initWidget reads back.
     */
    public static void launcherForResult(Fragment context, int requestCode, ThridLoginData data) {
        Intent intent = new Intent(context.getActivity(), BindPhoneActivity.class);
        intent.putExtra("data", data);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void LoadingFarlureClickCallBack() {
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Dismissed up front so that every reply, whatever its tag or status, ends the spinner.
        cancelProgressDialog();
        switch (responseTag) {
            // third-party login with bound phone
            case 1281:
                cancelProgressDialog();
                // On success the LoginBean goes back to the caller under "login" and this screen
                // closes.
                if ("500".equals(status)) {
                    LoginBean bean = (LoginBean) responseData;
                    Intent intent = new Intent();
                    intent.putExtra("login", bean);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else if ("-1".equals(status)) {
                    ShareUtils.getInstance().removeAuthorization(Wechat.NAME);
                    ShareUtils.getInstance().removeAuthorization(QQ.NAME);
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    ShareUtils.getInstance().removeAuthorization(Wechat.NAME);
                    ShareUtils.getInstance().removeAuthorization(QQ.NAME);
                    Util.showMessage(mActivity, MineTipStringUtils.getMineTipLower29(), responseData);
                }
                break;
            // verification code request
            case 1283:
                // The countdown starts only on success, so a failed request leaves the button
                // usable at once.
                if (status.equals("500")) {
                    mTime.start();
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower17());
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Must run before any submit, because commitThridLogin passes this value unchanged; a
        // missing extra leaves it null.
        mThridLoginData = (ThridLoginData) getIntent().getSerializableExtra("data");
        initTitleBar();
        initView();
        initTheme();

    }

    @Override
    public void onBackPressed() {
        // The explicit cancel result lets the calling fragment revoke its third-party
        // authorization.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks whichever activity is now on top of the app's stack to show its index message
        // window; exceptions, such as a top activity that is not a BaseActivity, are ignored.
        try {
            ((BaseActivity) OActivityStack.create().topActivity()).showIndexMessageWindow();
        } catch (Exception e) {
        }
        // Cancelled before unbinding so that no later tick reaches the button.
        if (mTime != null) {
            mTime.cancel();
        }
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_bind_phone);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        mUnbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.submit_yes_btn, R.id.verification_code_btn, R.id.serve_info_tv})
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.serve_info_tv:
                Intent intent = new Intent(this, WebViewActivity.class);
                // Opens the service agreement in WebViewActivity with sharing turned off.
                intent.putExtra("uri_key", WebSiteUtils.getServiceAgreementUrl());
                intent.putExtra("name", getString(R.string.protocol_title));
                intent.putExtra("shareflag", false);
                startActivity(intent);
                break;
            case R.id.verification_code_btn:
                // Only emptiness is checked here; the number's format is checked on submit.
                mPhonenumber = mRegisterInputNumber.getText().toString().trim();
                if (mPhonenumber.isEmpty()) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
                    return;
                }
                getCodeThread(mPhonenumber);
                break;
            case R.id.submit_yes_btn:
                mPhonenumber = mRegisterInputNumber.getText().toString().trim();
                mCode = mRegitsInputYz.getText().toString().trim();
                // Checks run in this order and stop at the first failure: blank phone, invalid
                // phone, blank code, code shorter than 6 characters (e.g. "12345" fails and
                // "123456" passes), agreement box unchecked.
                if (StringUtils.isBlankString(mPhonenumber)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
                    return;
                }
                if (!PhoneUtils.isValidText(mPhonenumber)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower14());
                    return;
                }
                if (StringUtils.isBlankString(mCode)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower13());
                    return;
                }
                if (mCode.length() < 6) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower26());
                    return;
                }
                if (!mServiceCheckBox.isChecked()) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipU());
                    return;
                }
                commitThridLogin(mThridLoginData, mPhonenumber, mCode);
                break;
        }
    }

    /**
     * Drives the code button: each tick disables it and shows the seconds left, and the finish
     * re-enables it with its normal label.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The null check covers a callback that arrives after unbind has cleared the field.
            if (mVerificationCodeBtn != null) {
                mVerificationCodeBtn.setClickable(true);
                mVerificationCodeBtn.setText(getString(R.string.get_verify_code));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (mVerificationCodeBtn != null) {
                mVerificationCodeBtn.setClickable(false);
                // Whole seconds left come from integer division, e.g. 42500 ms gives 42.
                String finishText = ResourceFormat.getStringWithArgs(mContext, R.string.verification_code_finish, millisUntilFinished / 1000);
                mVerificationCodeBtn.setText(finishText);
            }
        }
    }
}
