/*
 * Runs a single screen with two panels: a login panel whose tabs page between the account-password
 * fragment and the phone-code fragment, and a registration panel that the title-bar buttons and
 * the back key switch to. The fragments report a login through callbacks set in onAttachFragment,
 * and a registration reply arrives in dispatchNetResponse. Both paths end in loginSuccess, which
 * saves the user, signs in to the chat server, broadcasts the change, sets the result, runs the
 * pending static callback and finishes. The pending callback is a single static field, so only one
 * caller waits at a time, and it is dropped when the screen finishes without a login. After a code
 * request succeeds, a sixty-second countdown keeps the code button unclickable.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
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
import com.ralnevio.luzhaitongcheng.activity.user.LoginAccountFragment;
import com.ralnevio.luzhaitongcheng.activity.user.LoginPhoneFragment;
import com.ralnevio.luzhaitongcheng.adapter.delivery.DeliveryTabAdapter;
import com.ralnevio.luzhaitongcheng.base.BaseActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.LoginCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.MessageSettingBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.service.RegistJPushTagService;
import com.ralnevio.luzhaitongcheng.utils.ConfigTypeUtils;
import com.ralnevio.luzhaitongcheng.utils.MathExtendUtil;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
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
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 登录(账号密码 / 手机验证码 两个标签页, 第三方登录在两个页面内)和注册面板
 *
 * navigateNeedLogin runs its callback at once for a logged-in user; otherwise the callback waits
 * here and runs after a successful login or registration. A started-for-result caller gets
 * RESULT_OK with the LoginBean under "logindata".
 */
public class LoginActivity extends BaseActivity {
    /**
     * Login panel; showLoginView and showRegisterView keep exactly one of it and mainView2
     * visible.
     */
    @BindView(R.id.main_view)
    View mainView;
    @BindView(R.id.login_title_bar_view)
    View mLoginTitleBarView;
    @BindView(R.id.login_left_iv)
    ImageView mLoginLeftIv;
    @BindView(R.id.login_title_tv)
    TextView mLoginTitleTv;
    @BindView(R.id.login_right_tv)
    TextView mLoginRightTv;
    @BindView(R.id.login_right_main)
    View mLoginRightMain;
    @BindView(R.id.title_bar_login_line_view)
    View titleBarLoginLineView;
    @BindView(R.id.head_show_bg)
    ImageView mHeadShowBg;
    @BindView(R.id.title_tab)
    TabLayout mTitleTab;
    @BindView(R.id.delivery_pager)
    ViewPager mDeliveryPager;
    /**
     * Registration panel, shown in place of mainView.
     */
    @BindView(R.id.main_view2)
    View mainView2;
    @BindView(R.id.register_title_bar_view)
    View mRegisterTitleBarView;
    @BindView(R.id.register_left_iv)
    ImageView mRegisterLeftIv;
    @BindView(R.id.register_title_tv)
    TextView mRegisterTitleTv;
    @BindView(R.id.register_right_tv)
    TextView mRegisterRightTv;
    @BindView(R.id.register_right_main)
    View mRegisterRightMain;
    @BindView(R.id.title_bar_register_line_view)
    View titleBarRegisterLineView;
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
    @BindView(R.id.register_head_show_bg)
    ImageView mRegisterHeadShowBg;
    @BindView(R.id.submit_yes_btn)
    Button mSubmitYesBtn;
    /**
     * Verification code row; initView hides it for some APP_ID values, and while it is hidden the
     * submit checks skip the code field.
     */
    @BindView(R.id.code_ly)
    RelativeLayout mCodeLy;
    /**
     * Chooser between the SMS and voice channels, hidden until the code button is pressed and
     * again after a code is sent.
     */
    @BindView(R.id.verification_code_ly)
    LinearLayout mVerificationCodeLy;
    @BindView(R.id.verification_code_mms)
    LinearLayout mVerificationCodeMMS;
    @BindView(R.id.verification_code_voice)
    LinearLayout mVerificationCodeVoice;
    @BindView(R.id.r_code_ly)
    RelativeLayout mRCodeLy;
    /**
     * Its trimmed text is sent as the last argument of the register request.
     */
    @BindView(R.id.regits_rcode)
    EditText mRegitsRcode;

    /**
     * 登录成功后要执行的操作; 只保留最近一次 navigateNeedLogin 传入的
     */
    private static LoginCallBack mLoginCallBack;

    /**
     * Returned by ButterKnife.bind in setRootView and released in onDestroy.
     */
    private Unbinder mUnbinder;
    /**
     * Created in initView, started when a code request succeeds, and cancelled in onDestroy.
     */
    private TimeCount mTime;
    /**
     * Set by loginSuccess; onDestroy reads it to decide whether to drop the pending callback.
     */
    private boolean isLoginSucceed;
    /**
     * Filled by the submit check or by requestCode, and read again when the registration reply
     * arrives, so the saved account name is the number that was submitted.
     */
    private String mPhonenumber;
    private String mCode;
    /**
     * Kept after submit so that loginSuccess can save the password that was just registered.
     */
    private String mPass;
    private String mAgain;
    private String mRCode;

    /**
     * 需要登录的操作: 已登录时直接执行, 否则打开登录页, 登录成功后执行
     */
    public static void navigateNeedLogin(Context context, LoginCallBack callBack) {
        // A user counts as logged in only when the bean is non-null and its id is non-empty.
        LoginBean loginBean = BaseApplication.getInstance().getLoginUser();
        if (loginBean != null && !StringUtils.isNullOrEmpty(loginBean.id)) {
            if (callBack != null) {
                callBack.onLogin(loginBean);
            }
        } else {
            // Replaces any callback that was stored earlier, so only the latest caller runs after
            // login.
            mLoginCallBack = callBack;
            launcher(context);
        }
    }

    /**
     * Opens the screen without touching mLoginCallBack, so a callback stored earlier still runs
     * after this login.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // A context that is not an activity can only start a screen in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 清除等待登录的操作(退出登录时调用)
     */
    public static void clearCallBack() {
        mLoginCallBack = null;
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, because ButterKnife looks the ids up in the content
        // view.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁用边缘触摸
        getSwipeBackLayout().setEdgeTrackingEnabled(0);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
        initTheme();
        initTab();
        // The screen opens on the login panel; the register panel stays gone until the title-bar
        // register button is pressed.
        showLoginView();
    }

    /**
     * The login fragments report to this screen; setting the callbacks here also covers fragments
     * the pager restores after the activity was recreated.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Callbacks are set each time a fragment attaches, so a fresh instance and a restored
        // instance both report to this activity.
        if (fragment instanceof LoginAccountFragment) {
            ((LoginAccountFragment) fragment).setAccountLoginCallBack(new LoginAccountFragment.AccountLoginCallBack() {
                @Override
                public void onLoginResult(LoginBean bean, String userName, String pwd) {
                    loginSuccess(bean, userName, pwd);
                }
            });
        } else if (fragment instanceof LoginPhoneFragment) {
            ((LoginPhoneFragment) fragment).setPhoneLoginCallBack(new LoginPhoneFragment.PhoneLoginCallBack() {
                @Override
                public void onLoginResult(LoginBean bean, String openID, String nickName) {
                    // Phone and third-party logins pass null as the name and password, so
                    // loginSuccess stores null under both credential keys; openID and nickName are
                    // not used here.
                    loginSuccess(bean, null, null);
                }
            });
        }
    }

    private void initTitleBar() {
        mLoginTitleTv.setText("登录");
        mLoginRightTv.setText("注册");
        mRegisterTitleTv.setText(getString(R.string.title_activity_regist));
        mRegisterRightTv.setText("登录");
    }

    private void initView() {
        // The header images keep a 640:240 ratio across the screen width.
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        // Multiplying before dividing keeps integer precision: a 1080 px wide screen gives 1080 *
        // 240 / 640 = 405 px, whereas 1080 / 640 would truncate to 1 first.
        int height = (screenWidth * 240) / 640;
        mHeadShowBg.getLayoutParams().height = height;
        mRegisterHeadShowBg.getLayoutParams().height = height;
        // 60 000 ms in total with a tick every 1 000 ms, so the button counts down from about 59.
        mTime = new TimeCount(60000, 1000);
        // For these APP_ID values the code row is hidden, and submit then accepts an empty code.
        if (Constant.APP_ID == 61 || Constant.APP_ID == 338 || Constant.APP_ID == 157) {
            mCodeLy.setVisibility(View.GONE);
        } else {
            mCodeLy.setVisibility(View.VISIBLE);
        }
        mVerificationCodeLy.setVisibility(View.GONE);
    }

    private void initTheme() {
        ThemeColorUtils.applyDividerBackgroundColors(mLoginTitleBarView, titleBarLoginLineView);
        ThemeColorUtils.applyDividerBackgroundColors(mRegisterTitleBarView, titleBarRegisterLineView);
        mLoginTitleTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mLoginRightTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mRegisterTitleTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mRegisterRightTv.setTextColor(SkinUtils.getInstance().getSubTextColor());
        mLoginLeftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        mRegisterLeftIv.setImageDrawable(SkinUtils.getInstance().getTi1ThemeIcon());
        ThemeColorUtils.applyTabLayoutSecondaryTheme(mTitleTab);

        // Converts 10 dp into pixels for the top and bottom padding of the submit button.
        int padd = DensityUtils.dip2px(this, 10f);
        ThemeColorUtils.applyThemeCardWithPadding(mSubmitYesBtn, 0, padd, 0, padd);
        ThemeColorUtils.applyCheckBoxStyle(mServiceCheckBox, mServeInfoTv);
    }

    /**
     * 账号密码登录和手机验证码登录两个标签页
     */
    private void initTab() {
        // The titles pair by position with the fragment list: account login first, phone login
        // second.
        String[] mTitles = getResources().getStringArray(R.array.login_title_tags);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(LoginAccountFragment.getInstance());
        fragments.add(LoginPhoneFragment.getInstance());
        DeliveryTabAdapter mAdapter = new DeliveryTabAdapter(getSupportFragmentManager(), mTitles, fragments);
        mDeliveryPager.setAdapter(mAdapter);
        // In fixed mode both tabs share the bar width and do not scroll.
        mTitleTab.setTabMode(TabLayout.MODE_FIXED);
        mTitleTab.setupWithViewPager(mDeliveryPager);
    }

    private void showLoginView() {
        mainView.setVisibility(View.VISIBLE);
        mainView2.setVisibility(View.GONE);
    }

    private void showRegisterView() {
        mainView.setVisibility(View.GONE);
        mainView2.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // 注册面板返回登录面板
        if (mainView2.getVisibility() == View.VISIBLE) {
            showLoginView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未登录就离开时丢弃等待的操作, 以免下次登录时执行
        if (isFinishing() && !isLoginSucceed) {
            mLoginCallBack = null;
        }
        // Cancelling stops further ticks from touching the button after the views are unbound.
        if (mTime != null) {
            mTime.cancel();
        }
        mUnbinder.unbind();
    }

    private void getCodeThread(String mMobile) {
        // The reply comes back through dispatchNetResponse under the SMS code tag.
        UserRemoteRequestHelper.getValidateCode(this, mMobile, 1);
    }

    private void getVoiceCodeThread(String mMobile) {
        UserRemoteRequestHelper.getValidateCodeByVoice(this, mMobile, 1);
    }

    private void registInfoThread(String mMobile, String mPass, String mCode, String rCode) {
        // Only registration shows a progress dialog; dispatchNetResponse cancels it for every
        // reply.
        showProgressDialog();
        UserRemoteRequestHelper.register(this, mMobile, mPass, mCode, rCode);
    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // Also runs for code replies, where no dialog was shown.
        cancelProgressDialog();
        switch (responseTag) {
            case 1283://短信验证码
            case 1287://语音验证码
                // "500" is the branch treated as success: the chooser hides and the countdown
                // starts; "-1" is shown as a network load failure.
                if ("500".equals(status)) {
                    mVerificationCodeLy.setVisibility(View.GONE);
                    mTime.start();
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower17());
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
            case 1284://注册
                if ("500".equals(status)) {
                    // On success the parsed response data is the new user's LoginBean.
                    final LoginBean loginBean = (LoginBean) responseData;
                    // When money is greater than zero, the amount is passed through
                    // trimTrailingZero and wrapped with 赠送 and the money name, and the login
                    // finishes only when the dialog's callback runs; otherwise a toast is shown
                    // and the login finishes at once.
                    if (loginBean.money > 0) {
                        String moneyStr = MathExtendUtil.trimTrailingZero("" + loginBean.money);
                        moneyStr = "赠送" + moneyStr + ConfigTypeUtils.getMoneyName();
                        ODialog.showMessageDialog(mContext, "注册提示", "确定", moneyStr, new DialogCallBack() {
                            @Override
                            public void onCallBack() {
                                // Uses the number and password that were captured at submit.
                                loginSuccess(loginBean, mPhonenumber, mPass);
                            }
                        });
                    } else {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipP());
                        loginSuccess(loginBean, mPhonenumber, mPass);
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getNetworkLoadFailedText());
                } else {
                    Util.showMessage(this, MineTipStringUtils.getMineTipLower30(), responseData);
                }
                break;
        }
    }

    /**
     * 登录(或注册)成功: 保存用户, 登录环信, 通知登录状态改变, 执行等待的操作后关闭
     *
     * @param userName 账号登录时输入的账号, 其它方式为 null
     * @param password 账号登录时输入的密码, 其它方式为 null
     */
    private void loginSuccess(final LoginBean loginBean, String userName, String password) {
        // With a null bean nothing is saved, the screen stays open and the pending callback stays
        // in place.
        if (loginBean == null) {
            return;
        }
        // onDestroy checks this flag and leaves mLoginCallBack alone once a login has happened.
        isLoginSucceed = true;
        // The timestamp is set before saving so the stored copy carries it.
        loginBean.logintime = System.currentTimeMillis();
        mUserPreference.saveObject(loginBean, "APP_USER_KEY");
        // Once the application holds the user, later navigateNeedLogin calls run their callbacks
        // directly.
        mAppcation.setLoginUser(loginBean);
        mUserPreference.putValue("APP_USER_NAME_KEY", userName);
        mUserPreference.putValue("APP_USER_PASSWORD_KEY", password);
        MobclickAgent.onProfileSignIn(loginBean.id);

        // Keeps a local chat-user record that maps the chat account name to the app user id,
        // nickname and head image.
        ChatUser chatUser = new ChatUser();
        chatUser.setUserid(loginBean.hxuname);
        chatUser.setUsername(loginBean.id);
        chatUser.setNickname(loginBean.nickname);
        chatUser.setHead(loginBean.headimage);
        ChatUserDB.getInstance(getApplicationContext()).saveOrUpdate(chatUser);
        // The chat server login is attempted only when both the chat name and the chat password
        // are non-empty.
        if (!StringUtils.isNullOrEmpty(loginBean.hxupass) && !StringUtils.isNullOrEmpty(loginBean.hxuname)) {
            // The login is asynchronous; loginSuccess does not wait for it and goes on to finish
            // the screen.
            EMClient.getInstance().login(loginBean.hxuname, loginBean.hxupass, new EMCallBack() {//回调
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
                    //如果是用户不存在 才执行创建用户
                    if (code == EMError.USER_NOT_FOUND) {
                        // The screen has usually finished by this point, so the request uses the
                        // application instance and a handler on the main looper.
                        UserRemoteRequestHelper.createhxuser(BaseApplication.getInstance(), loginBean.id, new Handler(getMainLooper()));
                    }
                }
            });
        }
        startRegitserJpushTagService(loginBean);

        // 发送广播更新登录状态
        Intent loginIntent = new Intent();
        // Sent on two channels: a local broadcast, which MainActivity's receiver handles, and an
        // EventBus string event with the same text.
        loginIntent.setAction("csl.loginchangstate.broadcast");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(loginIntent);
        EventBus.getDefault().post("csl.loginchangstate.broadcast");

        // A caller that started this screen for a result receives the bean under "logindata".
        Intent intent = new Intent();
        intent.putExtra("logindata", loginBean);
        setResult(Activity.RESULT_OK, intent);

        // The callback is taken and cleared before it runs, so it fires once and cannot fire again
        // on a later login.
        LoginCallBack callBack = mLoginCallBack;
        mLoginCallBack = null;
        if (callBack != null) {
            callBack.onLogin(loginBean);
        }
        finish();
    }

    /**
     * 启动极光推送并且绑定标签(天气和平台通知的开关随用户)
     */
    private void startRegitserJpushTagService(LoginBean loginBean) {
        PreferenceUtils preferenceUtils = new PreferenceUtils(mContext, "APP_MESSAGE_SETTING_INFO");
        // Uses the saved message settings or fresh defaults, then overwrites the weather and
        // platform notice flags with the user's values.
        MessageSettingBean mSettingBean = (MessageSettingBean) preferenceUtils.readObject("APP_MESSAGE_SETTING_KEY_1");
        if (mSettingBean == null) {
            mSettingBean = new MessageSettingBean();
        }
        mSettingBean.wt = (loginBean.weatherNotice);
        mSettingBean.li = (loginBean.platformNotice);
        // The settings are saved before the push tag service is started.
        preferenceUtils.saveObject(mSettingBean, "APP_MESSAGE_SETTING_KEY_1");

        Intent intent = new Intent(this, RegistJPushTagService.class);
        startService(intent);
    }

    @Override
    @OnClick({R.id.login_left_iv, R.id.login_right_main, R.id.register_left_iv, R.id.register_right_main,
            R.id.verification_code_btn, R.id.serve_info_tv, R.id.submit_yes_btn,
            R.id.verification_code_mms, R.id.verification_code_voice})
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.login_left_iv://返回
                finish();
                break;
            case R.id.login_right_main://注册
                showRegisterView();
                break;
            case R.id.register_left_iv:
            case R.id.register_right_main://返回登录
                showLoginView();
                break;
            case R.id.submit_yes_btn://提交注册
                // All fields are read and trimmed on each submit, so leading or trailing spaces
                // never count toward a length check.
                mPhonenumber = mRegisterInputNumber.getText().toString().trim();
                mCode = mRegitsInputYz.getText().toString().trim();
                mPass = mRegitsInputPass.getText().toString().trim();
                mAgain = mRegitsInputAgainPass.getText().toString().trim();
                mRCode = mRegitsRcode.getText().toString().trim();
                // The checks run in order and the first one that fails shows its toast and stops
                // the chain. For example, with a valid number, the code row hidden and the
                // password "12345", the password length toast appears.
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
                } else if (!mServiceCheckBox.isChecked()) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipU());
                } else {
                    registInfoThread(mPhonenumber, mPass, mCode, mRCode);
                }
                break;
            case R.id.serve_info_tv: //服务条款
                // Opens the service agreement page in WebViewActivity with its title and sharing
                // turned off.
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("uri_key", WebSiteUtils.getServiceAgreementUrl());
                intent.putExtra("name", getString(R.string.reges_text_xy));
                intent.putExtra("shareflag", false);
                startActivity(intent);
                break;
            case R.id.verification_code_btn: //验证码
                // For these APP_ID values an SMS code is requested at once, without showing the
                // channel chooser.
                if (Constant.APP_ID == 337 || Constant.APP_ID == 343) {
                    requestCode(false);
                } else {
                    // 选择短信或语音通道
                    mVerificationCodeLy.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.verification_code_mms://短信通道获取验证码
                requestCode(false);
                break;
            case R.id.verification_code_voice://语音通道获取验证码
                requestCode(true);
                break;
        }
    }

    /**
     * Asks for a code, by SMS or by voice, for the number typed in the register panel; without a
     * number it only says one is needed.
     */
    private void requestCode(boolean byVoice) {
        // Only emptiness is checked before the request; the trimmed number is also kept in
        // mPhonenumber.
        mPhonenumber = mRegisterInputNumber.getText().toString().trim();
        if (mPhonenumber.isEmpty()) {
            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
        } else if (byVoice) {
            getVoiceCodeThread(mPhonenumber);
        } else {
            getCodeThread(mPhonenumber);
        }
    }

    /**
     * 验证码按钮倒计时
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // After unbind the bound button field can be null, so each callback checks it first.
            if (mVerificationCodeBtn != null) {
                // When the countdown ends the button becomes clickable again and shows the re-get
                // text.
                mVerificationCodeBtn.setClickable(true);
                mVerificationCodeBtn.setText(getString(R.string.reget_identifying_code));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            if (mVerificationCodeBtn != null) {
                mVerificationCodeBtn.setClickable(false);
                // Integer division rounds down, so 59 999 ms left shows as 59.
                String timeStr = ResourceFormat.getStringWithArgs(mContext, R.string.reset_identifying_code, millisUntilFinished / 1000);
                mVerificationCodeBtn.setText(timeStr);
            }
        }
    }
}
