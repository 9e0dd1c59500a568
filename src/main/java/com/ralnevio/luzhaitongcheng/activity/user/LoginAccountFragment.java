/*
 * Account login fragment that signs in either with a typed user name and password or through QQ or
 * WeChat. Both paths send a request whose reply is handled under tag 1281 in dispatchNetResponse,
 * and a "500" reply hands the LoginBean to the registered AccountLoginCallBack. A "530" reply
 * opens BindPhoneActivity with the stored third-party data. That activity's result returns through
 * onActivityResult, which either forwards the LoginBean or revokes both authorizations. The host
 * must call setAccountLoginCallBack for any result to reach it.
 */
package com.ralnevio.luzhaitongcheng.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ForgetPassWrodActivity;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.ThridLoginData;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ShareUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

public class LoginAccountFragment extends BaseFragment {

    @BindView(R.id.login_input_phone_number_et)
    EditText mLoginInputPhoneNumberEt;
    @BindView(R.id.phone_clear)
    ImageView mPhoneClear;
    @BindView(R.id.login_input_pwd_et)
    EditText mLoginInputPwdEt;
    @BindView(R.id.pwd_clear)
    ImageView mPwdClear;
    @BindView(R.id.login_btn)
    Button mLoginBtn;
    @BindView(R.id.forget_pass_tv)
    TextView mForgetPassTv;
    /**
     * Set in inflaterView and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * Set by the QQ or WeChat success callback and handed to BindPhoneActivity when the server
     * replies "530".
     */
    private ThridLoginData mThridLoginData;
    /**
     * Request code that onActivityResult matches to pick up the phone-binding result.
     */
    private final int REQ_BINDPHONE = 1002;

    /**
     * 记录用户联网时输入的用户名与密码
     */
    private String mUserName;
    private String mPassword;

    /**
     * Blank input in either field stops here with a tip; otherwise the credentials are kept until
     * the reply so the callback can receive them.
     */
    private void commitLogin(String mUserName, String mPassword) {
        if (StringUtils.isBlankString(mUserName) || StringUtils.isBlankString(mPassword)) {
            ToastUtils.showShortToastText(mActivity, MineTipStringUtils.getMineTipLower3());
            return;
        }
        this.mUserName = mUserName;
        this.mPassword = mPassword;
        showProgressDialog();
        UserRemoteRequestHelper.login(this, mUserName, mPassword);
    }

    private void commitThridLogin(final ThridLoginData data, final String phone, final String code) {
        // Posting to the button's queue runs the dialog and the request on the UI thread, whatever
        // thread the sign-in callback fires on.
        mLoginBtn.post(new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
                UserRemoteRequestHelper.loginWithThrid(LoginAccountFragment.this, data, phone, code);
            }
        });
    }

    public static LoginAccountFragment getInstance() {
        return new LoginAccountFragment();
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The spinner is dismissed for every reply before the status is examined.
        cancelProgressDialog();
        switch (responseTag) {
            // login request
            case 1281:
                cancelProgressDialog();
                if ("500".equals(status)) {
                    LoginBean bean = (LoginBean) responseData;
                    if (callBack != null) {
                        callBack.onLoginResult(bean, mUserName, mPassword);
                    }
                } else if ("-1".equals(status)) {
                    ShareUtils.getInstance().removeAuthorization(Wechat.NAME);
                    ShareUtils.getInstance().removeAuthorization(QQ.NAME);
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else if ("530".equals(status)) {
                    BindPhoneActivity.launcherForResult(LoginAccountFragment.this, REQ_BINDPHONE, mThridLoginData);
                } else {
                    ShareUtils.getInstance().removeAuthorization(Wechat.NAME);
                    ShareUtils.getInstance().removeAuthorization(QQ.NAME);
                    Util.showMessage(mActivity, MineTipStringUtils.getMineTipLower29(), responseData);
                }
                // Cleared after every reply so the typed credentials are not held past one
                // request.
                mUserName = null;
                mPassword = null;
                break;
        }
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_account, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void initWidget(View parentView) {
        super.initWidget(parentView);
        // 10 dp in pixels, e.g. 30 px at density 3.0, passed as two of the login button's padding
        // values.
        int pandding10 = DensityUtils.dip2px(mContext, 10f);
        ThemeColorUtils.applyThemeCardWithPadding(mLoginBtn, 0, pandding10, 0, pandding10);
        // Both clear icons start hidden; the focus and text listeners below then control them.
        mPhoneClear.setVisibility(View.GONE);
        mPwdClear.setVisibility(View.GONE);
        mLoginInputPhoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On a focus change the icon shows only when the field is both focused and
                // non-empty.
                if (hasFocus && mLoginInputPhoneNumberEt.getText().length() > 0) {
                    mPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    mPhoneClear.setVisibility(View.GONE);
                }
            }
        });
        mLoginInputPhoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // On an edit the icon follows the text length alone, so typing or deleting updates
                // it at once.
                if (s.length() > 0) {
                    mPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    mPhoneClear.setVisibility(View.GONE);
                }
            }
        });

        mLoginInputPwdEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mLoginInputPwdEt.getText().length() > 0) {
                    mPwdClear.setVisibility(View.VISIBLE);
                } else {
                    mPwdClear.setVisibility(View.GONE);
                }
            }
        });
        mLoginInputPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    mPwdClear.setVisibility(View.VISIBLE);
                } else {
                    mPwdClear.setVisibility(View.GONE);
                }
            }
        });
        // Underlines the forgot-password link text.
        TextPaint textPaint = mForgetPassTv.getPaint();
        textPaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        textPaint.setAntiAlias(true);

        //屏蔽忘记密码接口
        if (Constant.APP_ID == 61 || Constant.APP_ID == 157) {
            // Only Constant.APP_ID values 61 and 157 hide the link; any other value shows it.
            mForgetPassTv.setVisibility(View.GONE);
        } else {
            mForgetPassTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_BINDPHONE:
                if (resultCode == Activity.RESULT_OK) {
                    // The bind screen returned its LoginBean under "login"; the user name and
                    // password are null because no typed credentials were used.
                    LoginBean bean = (LoginBean) data.getSerializableExtra("login");
                    if (callBack != null) {
                        callBack.onLoginResult(bean, null, null);
                    }
                } else {
                    // Any result other than OK, including back press on the bind screen, revokes
                    // both authorizations.
                    ShareUtils.getInstance().removeAuthorization(Wechat.NAME);
                    ShareUtils.getInstance().removeAuthorization(QQ.NAME);
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in inflaterView.
        unbinder.unbind();
    }

    /**
     * Receives each successful login; while it is null, results are not delivered anywhere.
     */
    private AccountLoginCallBack callBack;

    public void setAccountLoginCallBack(AccountLoginCallBack callBack) {
        this.callBack = callBack;
    }

    @OnClick({R.id.account_login, R.id.account_phone_clear, R.id.pwd_clear, R.id.forget_pass_tv, R.id.ll_qq_login, R.id.ll_wb_login})
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.account_login:
                // The trimmed values are validated inside commitLogin.
                commitLogin(mLoginInputPhoneNumberEt.getText().toString().trim(), mLoginInputPwdEt.getText().toString().trim());
                break;
            case R.id.account_phone_clear:
                mLoginInputPhoneNumberEt.setText(null);
                break;
            case R.id.pwd_clear:
                mLoginInputPwdEt.setText(null);
                break;
            case R.id.forget_pass_tv:
                IntentUtils.startActivityClearTop(mContext, ForgetPassWrodActivity.class);
                break;
            case R.id.ll_qq_login:
                // On success the data is kept for a possible "530" bind step, and a login is sent
                // with no phone or code; a failure does nothing.
                ShareUtils.getInstance().thirdPartyLogin(QQ.NAME, new ShareUtils.ThridLoginCallBack() {
                    @Override
                    public void onLoginSuccess(ThridLoginData data) {
                        mThridLoginData = data;
                        commitThridLogin(data, null, null);
                    }

                    @Override
                    public void onLoginFailure(String tips) {

                    }
                });
                break;
            case R.id.ll_wb_login:
                ShareUtils.getInstance().thirdPartyLogin(Wechat.NAME, new ShareUtils.ThridLoginCallBack() {
                    @Override
                    public void onLoginSuccess(ThridLoginData data) {
                        mThridLoginData = data;
                        commitThridLogin(data, null, null);
                    }

                    @Override
                    public void onLoginFailure(String tips) {

                    }
                });
                break;
        }
    }

    /**
     * Host callback; userName and pwd carry the typed credentials for account login and are null
     * after phone binding.
     */
    public interface AccountLoginCallBack {
        void onLoginResult(LoginBean bean, String userName, String pwd);
    }
}
