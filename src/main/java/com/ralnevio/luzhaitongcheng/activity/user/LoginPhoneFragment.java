/*
 * Phone-number login screen: the user enters a phone number and a verification code, or signs in
 * through QQ or Wechat. The fragment sends its requests through UserRemoteRequestHelper and
 * handles the answers in dispatchNetResponse. When a code request is answered with status '500',
 * LoginTimeCount starts; it keeps mVerBtn unclickable and shows the remaining seconds. A login
 * answer either goes to the PhoneLoginCallBack set by the host, opens BindPhoneActivity with the
 * third-party data held in mThridLoginData, or revokes the QQ and Wechat authorizations. Views are
 * bound in inflaterView and released in onDestroyView, which also stops the countdown.
 */
package com.ralnevio.luzhaitongcheng.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseFragment;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.ThridLoginData;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.ShareUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

public class LoginPhoneFragment extends BaseFragment {

    @BindView(R.id.login)
    Button mLoginBtn;
    @BindView(R.id.input_phone_number)
    EditText mLoginInputPhoneNumberEt;
    @BindView(R.id.input_ver)
    EditText mLoginVerEt;
    @BindView(R.id.phone_clear)
    ImageView mPhoneClear;
    @BindView(R.id.ver_clear)
    ImageView mVerClear;
    @BindView(R.id.ver_btn)
    Button mVerBtn;
    private Unbinder unbinder;

    /**
     * Only one countdown runs at a time: each new code response cancels the previous timer before
     * replacing it.
     */
    private LoginTimeCount mLoginTimeCount;
    /**
     * May stay null; every use checks it first, so login results are dropped when no host has set
     * one.
     */
    private PhoneLoginCallBack callBack;
    //第三方登录数据
    private ThridLoginData mThridLoginData;
    /**
     * Request code for BindPhoneActivity, matched in onActivityResult.
     */
    private final int REQ_BINDPHONE = 1001;

    /**
     * Takes no arguments; the host must still call setPhoneLoginCallBack to receive login results.
     */
    public static LoginPhoneFragment getInstance() {
        LoginPhoneFragment fragment = new LoginPhoneFragment();
        return fragment;
    }

    /**
     * @param phone   手机号
     */
    private void commitLogin(String phone,String ver) {
        // A blank phone or code shows a toast and sends nothing. Otherwise the progress dialog
        // opens, and dispatchNetResponse closes it when the answer arrives.
        if(StringUtils.isBlankString(phone)||StringUtils.isBlankString(ver)){
            ToastUtils.showShortToastText(mActivity, MineTipStringUtils.getMineTipLower3());
            return;
        }
        showProgressDialog();
        UserRemoteRequestHelper.loginWithVerCode(this,phone,ver);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_login_phone, viewGroup, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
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
        // 10 dp is converted to pixels and used as the top and bottom padding of the themed login
        // button.
        int height = DensityUtils.dip2px(mContext, 10.0F);
        ThemeColorUtils.applyThemeCardWithPadding(mLoginBtn, 0, height, 0, height);

        // The clear icons start hidden and are then driven by the focus and text listeners below.
        mPhoneClear.setVisibility(View.GONE);
        mVerClear.setVisibility(View.GONE);
        mLoginInputPhoneNumberEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus the icon shows only for non-empty text; losing focus always
                // hides it.
                if (b && mLoginInputPhoneNumberEt.getText().length() > 0) {
                    mPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    mPhoneClear.setVisibility(View.GONE);
                }
            }
        });
        mLoginInputPhoneNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the focus listener, this shows the icon for any non-empty text regardless
                // of focus, so emptying the field through phone_clear hides it again.
                if (editable.length() > 0) {
                    mPhoneClear.setVisibility(View.VISIBLE);
                } else {
                    mPhoneClear.setVisibility(View.GONE);
                }
            }
        });
        mLoginVerEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b && mLoginVerEt.getText().length() > 0) {
                    mVerClear.setVisibility(View.VISIBLE);
                } else {
                    mVerClear.setVisibility(View.GONE);
                }
            }
        });
        mLoginVerEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    mVerClear.setVisibility(View.VISIBLE);
                } else {
                    mVerClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * One click handler serves all six bound ids; inputs are trimmed first, so '  138 ' is sent as
     * '138'.
     */
    @Override
    @OnClick({R.id.login, R.id.phone_clear, R.id.ver_clear, R.id.ver_btn, R.id.ll_qq_login, R.id.ll_wb_login})
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.login://登录
                commitLogin(mLoginInputPhoneNumberEt.getText().toString().trim(),mLoginVerEt.getText().toString().trim());
                break;
            case R.id.phone_clear:
                mLoginInputPhoneNumberEt.setText(null);
                break;
            case R.id.ver_clear:
                mLoginVerEt.setText(null);
                break;
            case R.id.ver_btn:// 验证码
                // getVerCode rejects only an empty trimmed phone before it requests a code.
                String phone = mLoginInputPhoneNumberEt.getText().toString().trim();
                getVerCode(phone);
                break;
            case R.id.ll_qq_login:// qq登录
                // Both third-party branches store the returned data in mThridLoginData before
                // logging in without a phone or code, because a later redirect to
                // BindPhoneActivity passes that field.
                ShareUtils.getInstance().thirdPartyLogin(QQ.NAME, new ShareUtils.ThridLoginCallBack() {
                    @Override
                    public void onLoginSuccess(ThridLoginData loginData) {
                        mThridLoginData = loginData;
                        commitThridLogin(loginData,null,null);
                    }

                    // Failure is ignored: no toast is shown and no authorization is removed.
                    @Override
                    public void onLoginFailure(String msg) {
                    }
                });
                break;
            case R.id.ll_wb_login:// 微信登录
                ShareUtils.getInstance().thirdPartyLogin(Wechat.NAME, new ShareUtils.ThridLoginCallBack() {
                    @Override
                    public void onLoginSuccess(ThridLoginData loginData) {
                        mThridLoginData = loginData;
                        commitThridLogin(loginData,null,null);
                    }

                    @Override
                    public void onLoginFailure(String msg) {

                    }
                });
                break;
        }
    }

    private void getVerCode(String phone) {
        // An empty phone shows a toast; anything else goes straight to the code request.
        if (StringUtils.isNullOrEmpty(phone)) {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
        } else {
            getCodeThread(phone);
        }
    }

    private void commitThridLogin(final ThridLoginData loginData,final String phone,final String validate) {
        // Posting through mVerBtn runs the dialog and the request on the UI thread via the view's
        // message queue, whichever thread delivered the third-party success.
        mVerBtn.post(new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
                UserRemoteRequestHelper.loginWithThrid(LoginPhoneFragment.this, loginData,phone,validate);
            }
        });
    }

    private void getCodeThread(String phone) {

        // The countdown is not started here; it begins only when a code response handled in
        // dispatchNetResponse carries status '500'.
        UserRemoteRequestHelper.getValidateCode(this, phone, 4);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Every response closes the progress dialog first, including code responses, whose request
        // never opened it.
        cancelProgressDialog();
        switch (responseTag) {
            //登录
            case 1281:
                // Login outcome by status: '500' passes the LoginBean to the callback; '-1' shows
                // a toast and revokes both authorizations; '530' opens BindPhoneActivity with the
                // saved third-party data; any other status revokes both and shows the response
                // message.
                if ("500".equals(status)) {
                    LoginBean bean = (LoginBean) responseData;
                    if(callBack!=null) callBack.onLoginResult(bean,null,null);
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                    ShareUtils.getInstance().removeAuthorization(Wechat.NAME);
                    ShareUtils.getInstance().removeAuthorization(QQ.NAME);
                }else if("530".equals(status)) {
                    //如果是第三方登录后，未绑定手机号的情况，跳转到绑定手机页面
                    BindPhoneActivity.launcherForResult(LoginPhoneFragment.this, REQ_BINDPHONE, mThridLoginData);
                }  else {
                    ShareUtils.getInstance().removeAuthorization(Wechat.NAME);
                    ShareUtils.getInstance().removeAuthorization(QQ.NAME);
                    Util.showMessage(mActivity, MineTipStringUtils.getMineTipLower29(), responseData);
                }
                break;
            // 获取验证码
            case 1283:
                // On '500' a toast is shown and the countdown restarts; other statuses leave the
                // button as it was.
                if (status.equals("500")) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower17());
                    if (mLoginTimeCount != null) {
                        mLoginTimeCount.cancel();
                    }
                    // 60 000 ms in total with a tick every 1 000 ms, so the button counts down for
                    // about 60 seconds.
                    mLoginTimeCount = new LoginTimeCount(60000, 1000);
                    mLoginTimeCount.start();
                }  else if ("-1".equals(status)) {
                   ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                }else {
                    Util.showMessage(mContext, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }
    }

    /**
     * An inner class, so its callbacks can reach mVerBtn and mContext. Both callbacks check
     * mVerBtn because unbind nulls it.
     */
    private class LoginTimeCount extends CountDownTimer {
        public LoginTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (mVerBtn != null) {
                mVerBtn.setClickable(true);
                mVerBtn.setText(getString(R.string.get_ver_tip));
            }
        }

        @Override
        public void onTick(long l) {
            if (mVerBtn != null) {
                mVerBtn.setClickable(false);
                // l is the remaining time in milliseconds; integer division gives whole seconds,
                // so 45 300 ms shows as 45.
                String ver = ResourceFormat.getStringWithArgs(mContext, R.string.ver_tip, l / 1000);
                mVerBtn.setText(ver);
            }
        }
    }

    /**
     * Must be set before a login can finish; results that arrive earlier are lost.
     */
    public void setPhoneLoginCallBack(PhoneLoginCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the bind-phone request is handled here. On RESULT_OK the LoginBean is read from the
        // 'login' extra and passed to the callback; any other result revokes both authorizations.
        if(requestCode == REQ_BINDPHONE) {
            if(resultCode ==mActivity.RESULT_OK) {
                LoginBean bean = (LoginBean) data.getSerializableExtra("login");
                if(callBack!=null) callBack.onLoginResult(bean,null,null);
            }else {
                ShareUtils.getInstance().removeAuthorization(Wechat.NAME);
                ShareUtils.getInstance().removeAuthorization(QQ.NAME);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer is cancelled before unbinding so it does not keep ticking after the view is
        // gone.
        if (mLoginTimeCount != null) {
            mLoginTimeCount.cancel();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Implemented by the host; this fragment always passes null for openID and nickName.
     */
    public interface PhoneLoginCallBack {
        void onLoginResult(LoginBean bean,String openID,String nickName);
    }
}
