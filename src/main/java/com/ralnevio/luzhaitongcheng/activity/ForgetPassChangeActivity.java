/*
 * Sets the new password in a forgotten-password flow. It takes the phone and code from the
 * starting intent, checks the two password fields, and sends phone, password and code through
 * UserRemoteRequestHelper.resetPassword. The reply arrives in dispatchNetResponse under tag 1286;
 * on status 500 it saves the password in the user preferences and shows a dialog whose callback
 * finishes the activity.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

public class ForgetPassChangeActivity extends BaseTitleBarActivity {
    @BindView(R.id.forget_process_iv)
    ImageView mForgetProcessIv;
    @BindView(R.id.head_iv)
    ImageView mHeadIv;
    private String mPhone;
    private String mCode;
    @BindView(R.id.put_pass_another_EditText)
    EditText putPassAgainWord;
    @BindView(R.id.put_pass_EditText)
    EditText putPassWord;
    private Dialog mShowSureDialog;
    public static final String CODE = "code";

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag,
                                       String responseJson, Object responseData) {
        cancelProgressDialog();
        switch (responseTag) {
            case 1286:
                if (status.equals("500")) {
                    showSureDialog();
                    // The password is read from the field again when the reply arrives, so what is
                    // stored is the field's trimmed content at that moment.
                    String password = putPassWord.getText().toString().trim();
                    mUserPreference.putValue("APP_USER_PASSWORD_KEY", password);
                } else if (status.equals("-1")) {
                    ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(this, TipStringUtils.getOperateFailedText(), responseData);
                }
                break;
        }

    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_forget_pass_change);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();
        mPhone = getIntent().getStringExtra("INTENT_USER_PHONE_KEY");
        // Either extra is null if the starting intent did not supply it; both are passed unchanged
        // to resetPassword.
        mCode = getIntent().getStringExtra(CODE);
    }

    @Override
    public void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }

    private void initTitleBar(){
        setTitle(getString(R.string.password_forgot));
        setRightTxt(getString(R.string.string_ok));
        setmOnRightClickListener(new OnTitleBarRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // Both inputs are trimmed, so leading and trailing spaces do not count toward the
                // 6-character minimum.
                String passWord = putPassWord.getText().toString().trim();
                String passConfirm = putPassAgainWord.getText().toString().trim();
                // Checks run in order and stop at the first failure: password under 6 characters,
                // then confirmation under 6, then mismatch. For example, abc123 and abc124 pass
                // both length checks but fail the equality check.
                if (passWord.isEmpty() || passWord.length() < 6) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower24());
                } else if (passConfirm.isEmpty() || passConfirm.length() < 6) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower23());
                } else if (!passWord.equals(passConfirm)) {
                    ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower22());
                } else {
                    resetCodeThread(passWord);
                }
            }
        });
    }

    private void initView() {
        int screenWidth = DensityUtils.getScreenWidth(mContext);
        // Heights keep fixed ratios to the screen width, multiplying before dividing so integer
        // division loses little: a 1080-pixel width gives 1080*327/720 = 490 for the header.
        int h = screenWidth*327/720;
        mHeadIv.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, h));

        // The same width gives 1080*81/640 = 136 for the process image, which also gets 20 pixels
        // above and 10 below.
        int h1 = screenWidth*81/640;
        LinearLayout.LayoutParams mLp = new LinearLayout.LayoutParams(screenWidth, h1);
        mLp.topMargin=20;
        mLp.bottomMargin=10;
        mForgetProcessIv.setLayoutParams(mLp);
    }

    private void resetCodeThread(String passWord) {
        UserRemoteRequestHelper.resetPassword(this, mPhone, passWord, mCode);
    }

    private void showSureDialog() {
        mShowSureDialog = DialogUtils.ComfirmDialog.showNoSendCancelDialog(mActivity, new DialogCallBack() {
            @Override
            public void onCallBack() {
                // The dialog is cancelled and its reference cleared before the activity finishes.
                mShowSureDialog.cancel();
                mShowSureDialog = null;
                mActivity.finish();
                System.gc();
            }
        });
    }
}
