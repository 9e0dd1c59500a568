/*
 * Drives the registration screen: it reads phone number, verification code, password, confirmation
 * and rCode from the form, checks them locally, and sends code or registration requests through
 * UserRemoteRequestHelper. Replies come back in dispatchNetResponse, keyed by a response tag. On
 * the code tags a 60-second TimeCount locks the code button. On the registration tag the returned
 * LoginBean is saved to preferences and the application, a ChatUser is recorded, the EMClient chat
 * login is started, a login-state broadcast goes out and the screen finishes with RESULT_OK. Views
 * are bound in setRootView and unbound in onDestroy after the timer is cancelled.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.ui.OActivityStack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginAndRegisterAdEntity;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

public class RegisterActivity extends BaseTitleBarActivity {
    private Unbinder mUnbinder;
    /**
     * Set by the submit click and also by every code-request click; the registration reply later
     * saves it under APP_USER_NAME_KEY, so it holds whatever was last read from the number field.
     */
    private String mPhonenumber;
    private String mCode;
    /**
     * Read on submit and later saved under APP_USER_PASSWORD_KEY when the registration reply
     * arrives.
     */
    private String mPass;
    private String mAgain;
    private String mRCode;
    @BindView(R.id.register_input_number)
    EditText mRegisterInputNumber;
    @BindView(R.id.regits_input_yz)
    EditText mRegitsInputYz;
    @BindView(R.id.regits_input_pass)
    EditText mRegitsInputPass;
    @BindView(R.id.regits_input_again_pass)
    EditText mRegitsInputAgainPass;
    @BindView(R.id.verification_code_btn)
    Button mVerificationCodeBtn;
    @BindView(R.id.service_check_box)
    CheckBox mServiceCheckBox;
    @BindView(R.id.serve_info_tv)
    TextView mServeInfoTv;
    @BindView(R.id.head_show_bg)
    ImageView mHeadShowBg;
    @BindView(R.id.submit_yes_btn)
    Button mSubmitYesBtn;
    @BindView(R.id.code_ly)
    RelativeLayout mCodeLy;
    /**
     * Created in initView with 60000 ms in total and 1000 ms ticks; started only by a code reply,
     * and cancelled in onDestroy.
     */
    private TimeCount mTime;
    @BindView(R.id.verification_code_ly)
    LinearLayout mVerificationCodeLy;
    @BindView(R.id.verification_code_MMS)
    LinearLayout mVerificationCodeMMS;
    @BindView(R.id.verification_code_voice)
    LinearLayout mVerificationCodeVoice;
    @BindView(R.id.r_code_ly)
    RelativeLayout mRCodeLy;
    @BindView(R.id.regits_rcode)
    EditText mRegitsRcode;

    /**
     * The caller receives RESULT_OK with the registered LoginBean under the "logindata" extra;
     * leaving through the title-bar action finishes without setting a result, so the caller sees
     * RESULT_CANCELED.
     */
    public static void launcherForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns nothing: the reply arrives later through dispatchNetResponse.
     */
    private void getCodeThread(String mMobile) {
        UserRemoteRequestHelper.getValidateCode(this, mMobile, 1);
    }

    private void getVoiceCodeThread(String mMobile) {
        UserRemoteRequestHelper.getValidateCodeByVoice(this, mMobile, 1);
    }

    /**
     * rCode is sent even when its field is empty; all input checks happen in widgetClick before
     * this is called.
     */
    private void registInfoThread(String mMobile, String mPass, String mCode, String rCode) {
        UserRemoteRequestHelper.register(this, mMobile, mPass, mCode, rCode);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String responseCode, int responseTag, String responseJson, Object responseData) {
        cancelProgressDialog();
        switch (responseTag) {
            // Both tags get identical handling. With "500" the chooser with the MMS and voice rows
            // is hidden and the countdown starts, which locks the code button for 60 seconds; "-1"
            // shows a network-failure toast; any other code shows responseData through
            // Util.showMessage.
            case 1283:
            case 1287:
                if (responseCode.equals("500")) {
                    mVerificationCodeLy.setVisibility(View.GONE);
                    mTime.start();
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower17());
                } else if ("-1".equals(responseCode)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            case 1284:
                if (responseCode.equals("500")) {
                    // With "500", responseData is cast to LoginBean; its login time is stamped
                    // before saving so the stored copy carries it.
                    final LoginBean loginBean = (LoginBean) responseData;
                    loginBean.logintime = System.currentTimeMillis();
                    // Preferences get the bean plus the number and password from the last submit,
                    // and the application object gets the same bean.
                    mUserPreference.saveObject(loginBean, "APP_USER_KEY");
                    mUserPreference.putValue("APP_USER_NAME_KEY", mPhonenumber);
                    mUserPreference.putValue("APP_USER_PASSWORD_KEY", mPass);
                    mAppcation.setLoginUser(loginBean);
                    // The local chat-user record ties the chat id hxuname to the account id,
                    // nickname and head image.
                    ChatUser chatUser = new ChatUser();
                    chatUser.setUserid(loginBean.hxuname);
                    chatUser.setNickname(loginBean.nickname);
                    chatUser.setHead(loginBean.headimage);
                    chatUser.setUsername(loginBean.id);
                    ChatUserDB.getInstance(getApplicationContext()).saveOrUpdate(chatUser);
                    // The chat login is tried only when both chat credentials are non-empty; it
                    // completes through the callback, and nothing below waits for it.
                    if (!(StringUtils.isNullOrEmpty(loginBean.hxupass)) && !(StringUtils.isNullOrEmpty(loginBean.hxuname))) {
                        String hxuname = loginBean.hxuname;
                        String hxupass = loginBean.hxupass;
                        EMClient.getInstance().login(hxuname, hxupass, new EMCallBack() {//回调
                            @Override
                            public void onSuccess() {
                                EMClient.getInstance().groupManager().loadAllGroups();
                                EMClient.getInstance().chatManager().loadAllConversations();
                                OLog.logMessage("登录聊天服务器成功！");
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }

                            @Override
                            public void onError(int code, String message) {
                                OLog.logMessage("登录聊天服务器失败=" + message);

                                // If the chat account does not exist, createhxuser is asked to
                                // create it for this account id; every other error is only logged.
                                if (code == EMError.USER_NOT_FOUND) {
                                    UserRemoteRequestHelper.createhxuser(mContext, loginBean.id, new Handler());
                                }
                            }
                        });
                    }
                    // A positive money value shows a dialog and holds back the broadcast, result
                    // and finish until the user confirms it; otherwise the same three steps run at
                    // once after a toast. The dialog text is "赠送", then the value after
                    // trimTrailingZero, then the configured money name.
                    if (loginBean.money > 0) {
                        String moneyStr = MathExtendUtil.trimTrailingZero("" + loginBean.money);
                        moneyStr = "赠送" + moneyStr + ConfigTypeUtils.getMoneyName();
                        ODialog.showMessageDialog(mContext, "注册提示", "确定", moneyStr, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                // 发送广播更新状态
                                Intent loginIntent = new Intent();
                                // Receivers registered with LocalBroadcastManager for this action
                                // hear that the login state changed; the broadcast stays inside
                                // this app's process.
                                loginIntent.setAction("csl.loginchangstate.broadcast");
                                LocalBroadcastManager.getInstance(mContext).sendBroadcast(loginIntent);

                                Intent intent = new Intent();
                                intent.putExtra("logindata", loginBean);
                                // The result has to be set before finish for the caller to receive
                                // it.
                                setResult(Activity.RESULT_OK, intent);
                                RegisterActivity.this.finish();
                            }
                        });
                    } else {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipP());
                        Intent loginIntent = new Intent();
                        loginIntent.setAction("csl.loginchangstate.broadcast");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(loginIntent);

                        Intent intent = new Intent();
                        intent.putExtra("logindata", loginBean);
                        setResult(Activity.RESULT_OK, intent);
                        RegisterActivity.this.finish();
                    }
                } else if ("-1".equals(responseCode)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, MineTipStringUtils.getMineTipLower30(), responseData);
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
        initTheme();
    }

    private void initTitleBar() {
        setTitle(getString(R.string.title_activity_regist));
        setRightTxt("登录");
        // The right-hand 登录 action only closes this screen and returns to whatever launched it.
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View view) {
                RegisterActivity.this.finish();
            }
        });
    }

    private void initView() {
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        // The banner height keeps a 240:640 ratio to the screen width; for example, a 1080 px wide
        // screen gives 1080*240/640 = 405 px, and integer division drops any fraction.
        int height = (screenWidth * 240) / 640;
        mHeadShowBg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        // The banner image is replaced only when a logged-in user carries a register ad entity
        // with a non-empty picture.
        if (mAppcation.getLoginUser() != null) {
            LoginAndRegisterAdEntity entity = mAppcation.getLoginUser().getRegisterAdEntity();
            if (entity != null && !StringUtils.isNullOrEmpty(entity.getPic())) {
                BitmapManager.getInstance().displayImage(mHeadShowBg, entity.getPic());
            }
        }
        mTime = new TimeCount(60000, 1000);
        // For these APP_ID values the code row is hidden; widgetClick then skips both code checks,
        // so registration can send an empty code.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 338 || Constant.APP_ID == 157) {
            mCodeLy.setVisibility(View.GONE);
        } else {
            mCodeLy.setVisibility(View.VISIBLE);
        }
    }

    private void initTheme() {
        int padd = DensityUtils.dip2px(this, 10);
        ThemeColorUtils.applyThemeCardWithPadding(mSubmitYesBtn, 0, padd, 0, padd);
        ThemeColorUtils.applyCheckBoxStyle(mServiceCheckBox, mServeInfoTv);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁用边缘触摸
        getSwipeBackLayout().setEdgeTrackingEnabled(0);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity now on top of the stack is cast to BaseActivity and asked to show its
        // message window; any exception, such as from a cast failure or an empty stack, is
        // ignored.
        try {
            BaseActivity baseFragmentActivity = (BaseActivity) OActivityStack.create().topActivity();
            baseFragmentActivity.showIndexMessageWindow();
        } catch (Exception e) {
        }
        // The timer is cancelled before unbinding so that no further ticks run; TimeCount's null
        // checks on the button cover a callback that arrives after unbind has cleared it.
        if (mTime != null) {
            mTime.cancel();
        }
        // Unbind clears every bound view field and click listener, and it throws if it runs a
        // second time.
        mUnbinder.unbind();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_regist);
        // Binding must follow setContentView so the layout's views exist; the returned Unbinder is
        // released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @OnClick({R.id.submit_yes_btn, R.id.serve_info_tv,
            R.id.verification_code_btn, R.id.verification_code_MMS, R.id.verification_code_voice})
    @Override
    public void widgetClick(View v) {
        // Clicks from all five bound clickable views arrive here.
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.submit_yes_btn://提交
                // Every field is trimmed, and the checks run in order, so only the first failure
                // is shown. For example, a valid number, a hidden code row and the password
                // "abc12" stop at the length check because 5 < 6; a six-character password with a
                // different confirmation stops at the mismatch check.
                mPhonenumber = mRegisterInputNumber.getText().toString().trim();
                mCode = mRegitsInputYz.getText().toString().trim();
                mPass = mRegitsInputPass.getText().toString().trim();
                mAgain = mRegitsInputAgainPass.getText().toString().trim();
                mRCode = mRegitsRcode.getText().toString().trim();
                if (StringUtils.isBlank(mPhonenumber)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
                } else if (!PhoneUtils.isValidText(mPhonenumber)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower14());
                } else if (mCodeLy.getVisibility() == View.VISIBLE && StringUtils.isBlank(mCode)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower13());
                } else if (mCodeLy.getVisibility() == View.VISIBLE && mCode.length() < 6) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower26());
                } else if (mPass.length() < 6) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower24());
                } else if (StringUtils.isBlank(mAgain)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower23());
                } else if (!mPass.equals(mAgain)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower22());
                } else if (mServiceCheckBox.isChecked() == false) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipU());
                } else {
                    registInfoThread(mPhonenumber, mPass, mCode, mRCode);
                }

                break;
            case R.id.serve_info_tv: //服务条款
                // Opens the service agreement in WebViewActivity, passing the page URL, a title
                // string and sharing turned off.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("uri_key", WebSiteUtils.getServiceAgreementUrl());
                intent.putExtra("name", getString(R.string.reges_text_xy));
                intent.putExtra("shareflag", false);
                startActivity(intent);
                break;
            case R.id.verification_code_btn: //验证码
                // For these APP_ID values the button requests a code the same way the MMS row
                // does. For any other value it only reveals the chooser with the MMS and voice
                // rows, and a "500" code reply hides that chooser again.
                if (Constant.APP_ID == 337 || Constant.APP_ID == 343) {
                    mPhonenumber = mRegisterInputNumber.getText().toString().trim();
                    if (mPhonenumber.isEmpty()) {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
                    } else {
                        getCodeThread(mPhonenumber);
                    }
                } else {
                    mVerificationCodeLy.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.verification_code_MMS://短信通道获取验证码
                // Both channel rows read the number again and refuse an empty one; unlike submit,
                // they do not check its format.
                mPhonenumber = mRegisterInputNumber.getText().toString().trim();
                if (mPhonenumber.isEmpty()) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
                } else {
                    getCodeThread(mPhonenumber);
                }
                break;
            case R.id.verification_code_voice://语音通道获取验证码
                mPhonenumber = mRegisterInputNumber.getText().toString().trim();
                if (mPhonenumber.isEmpty()) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
                } else {
                    getVoiceCodeThread(mPhonenumber);
                }
                break;

        }
    }

    /**
     * Runs the countdown on the code button: each tick disables it and shows the seconds left, and
     * the finish re-enables it with the reget text.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            if (mVerificationCodeBtn != null) {
                mVerificationCodeBtn.setClickable(true);
                mVerificationCodeBtn.setText(getString(R.string.reget_identifying_code));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (mVerificationCodeBtn != null) {
                mVerificationCodeBtn.setClickable(false);
                // Integer division truncates, so for example 45500 ms left shows as 45.
                String timeStr = ResourceFormat.getStringWithArgs(mContext, R.string.reset_identifying_code, millisUntilFinished / 1000);
                mVerificationCodeBtn.setText(timeStr);
            }
        }
    }
}
