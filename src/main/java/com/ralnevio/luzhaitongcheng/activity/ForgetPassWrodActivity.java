/*
 * Runs the first step of password recovery: the user enters a phone number, requests a code by SMS
 * or voice, and submits the code. Clicks check the number locally and call
 * UserRemoteRequestHelper. Replies come back through dispatchNetResponse, keyed by tag: a
 * successful send starts the 60-second resend countdown, and an accepted code opens
 * ForgetPassChangeActivity with the phone and code. The TimeCount timer and the ButterKnife
 * unbinder are kept as fields so onDestroy can stop the timer before the views are cleared.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.PhoneUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.SkinUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

/**
 * 忘记密码1 2 步合并
 */
public class ForgetPassWrodActivity extends BaseTitleBarActivity implements View.OnClickListener {
    @BindView(R.id.forgetpass_number_et)
    EditText mPhoneEt;
    @BindView(R.id.forgetpass_code_et)
    EditText mCodeEt;
    @BindView(R.id.forgetpass_code_tv)
    TextView mCodeTv;
    @BindView(R.id.forgetpass_head_iv)
    ImageView mHeadIv;
    @BindView(R.id.forget_process_iv)
    ImageView mForgetProcessIv;
    @BindView(R.id.verification_code_mms)
    LinearLayout mVerificationCodeMMS;
    @BindView(R.id.verification_code_voice)
    LinearLayout mVerificationCodeVoice;
    @BindView(R.id.gray_bg)
    LinearLayout mVerificationCodeLy;

    /**
     * Created in initView and started only after a successful send reply; onDestroy cancels it.
     */
    private TimeCount mTime;
    /**
     * Returned by ButterKnife.bind in setRootView and released in onDestroy.
     */
    Unbinder unbinder;

    private void initTitleBar() {
        setTitle(getString(R.string.activity_forgetpassword_title));
        setRightTxt(getString(R.string.activity_next_step));
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                String phone = mPhoneEt.getText().toString().trim();
                String code = mCodeEt.getText().toString().trim();
                // Only emptiness is checked here; whether the code is correct is left to the
                // server.
                if (!phone.isEmpty() && !code.isEmpty()) {
                    vaildateCode(phone, code);
                } else {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower13());
                }
            }
        });
    }

    private void initView() {
        // Header and progress images keep their artwork's proportions by scaling to screen width
        // with integer division. On a 1080-pixel screen the header is 1080*291/640 = 491 pixels
        // tall and the progress bar is 1080*81/640 = 136.
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        int iconHeight = screenWidth * 291 / 640;
        mHeadIv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, iconHeight));
        int processHeight = screenWidth * 81 / 640;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, processHeight);
        // LayoutParams margins are in pixels, so these 20 and 10 are not scaled to screen density.
        layoutParams.topMargin = 20;
        layoutParams.bottomMargin = 10;
        mForgetProcessIv.setLayoutParams(layoutParams);
        // Sixty seconds in one-second ticks; TimeCount updates the button text on each tick.
        mTime = new TimeCount(60 * 1000, 1000);
    }

    private void inittheme() {
        // Tints the code button with the current skin's primary colour.
        mCodeTv.setBackgroundColor(SkinUtils.getInstance().getPrimaryColor());
    }

    /**
     * 请求发送短信
     */
    private void sendCode(String phone) {
        UserRemoteRequestHelper.getValidateCode(this, phone, 2);
    }

    /**
     * 请求语音验证码
     */
    private void sendCodeByVoice(String phone) {
        UserRemoteRequestHelper.getValidateCodeByVoice(this, phone, 2);
    }

    /**
     * 请求验证验证码
     */
    private void vaildateCode(String phone, String code) {
        // On a "500" reply under tag 1285, dispatchNetResponse moves on to
        // ForgetPassChangeActivity.
        UserRemoteRequestHelper.vaildateCode(this, phone, code);
    }


    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object
            responseData) {
        // Every reply, whatever its tag, dismisses the progress dialog first.
        cancelProgressDialog();

        switch (responseTag) {
            case 1283:
            // Both send tags share one handler. Status "500" is success, "-1" gets a fixed tip,
            // and any other status shows responseData through Util.showMessage.
            case 1287://发送验证码

                if (status.equals("500")) {
                    // The chooser is hidden and the countdown makes mCodeTv unclickable, so a new
                    // request has to wait until onFinish re-enables the button.
                    mVerificationCodeLy.setVisibility(View.GONE);
                    mTime.start();
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower17());
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }

                break;
            case 1285://校验验证码
                if (status.equals("500")) {
                    mVerificationCodeLy.setVisibility(View.GONE);
                    // Phone and code are re-read from the fields when the reply arrives. They are
                    // passed under the keys "INTENT_USER_PHONE_KEY" and "code", which the
                    // receiving screen has to read by the same names.
                    String phone = mPhoneEt.getText().toString().trim();
                    Intent intent = new Intent(mActivity, ForgetPassChangeActivity.class);
                    intent.putExtra("INTENT_USER_PHONE_KEY", phone);
                    intent.putExtra("code", mCodeEt.getText().toString().trim());
                    skipActivity(mActivity, intent);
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
        inittheme();
        initTitleBar();
        initView();

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forgetpassword);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before unbind because its callbacks write to mCodeTv, which
        // unbind sets to null.
        if (mTime != null) {
            mTime.cancel();
        }
        unbinder.unbind();
    }

    @Override
    @OnClick({R.id.forgetpass_code_tv, R.id.verification_code_mms, R.id.verification_code_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forgetpass_code_tv: // 获取验证码
                // For APP_ID 337 or 343, the code button sends an SMS straight away. Every other
                // app only reveals the gray_bg layout, and the SMS or voice button then makes the
                // request.
                if (Constant.APP_ID == 337 || Constant.APP_ID == 343) {
                    String phone = mPhoneEt.getText().toString().trim();
                    // These are the same two checks as in the SMS and voice branches. A blank
                    // number and a number PhoneUtils rejects each get their own tip, and nothing
                    // is sent.
                    if (StringUtils.isBlankString(phone)) {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
                    } else if (!PhoneUtils.isValidText(phone)) {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower14());
                    } else {
                        sendCode(phone);
                    }
                } else {
                    mVerificationCodeLy.setVisibility(View.VISIBLE);
                }

                break;

            case R.id.verification_code_mms://获取验证码
                String phone = mPhoneEt.getText().toString().trim();
                if (StringUtils.isBlankString(phone)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
                } else if (!PhoneUtils.isValidText(phone)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower14());
                } else {
                    sendCode(phone);
                }
                break;

            case R.id.verification_code_voice://语音验证码
                String voicePhone = mPhoneEt.getText().toString().trim();
                if (StringUtils.isBlankString(voicePhone)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower16());
                } else if (!PhoneUtils.isValidText(voicePhone)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower14());
                } else {
                    sendCodeByVoice(voicePhone);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    /**
     * Drives the resend countdown on mCodeTv; it is an inner class because it reads the activity's
     * mCodeTv and mContext.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
//         参数1：表示总的时间，一般传入60秒；参数2：表示时间间隔，一般是1秒
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
//          每次调用的方法
            if (mCodeTv != null) {
                // mCodeTv is null once unbind has run, so a late tick skips the view. Otherwise
                // the button stays unclickable and shows whole seconds left, truncated: 59,500 ms
                // remaining displays 59.
                mCodeTv.setClickable(false);
                String text = ResourceFormat.getStringWithArgs(mContext, R.string
                        .getVerificationcode_click_disable_tip_time_fomat, millisUntilFinished / 1000);
                mCodeTv.setText(text);
            }
        }

        @Override
        public void onFinish() {
//          结束后需要调用的方法
            if (mCodeTv != null) {
                // Restores clickability and the default label so a new code can be requested.
                mCodeTv.setClickable(true);
                mCodeTv.setText(getString(R.string.getverification_code_click_tip));
            }
        }
    }
}
