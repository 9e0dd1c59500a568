/*
 * Shows which login methods the signed-in user has tied to the account, and lets the user bind or
 * unbind QQ and WeChat and bind or change a phone number. The cached LoginBean is read from
 * mUserPreference under "APP_USER_KEY". In union_flag, the value-2 bit marks QQ and the value-1
 * bit marks WeChat. A button tap stores the account kind in thridType and starts a server request
 * through UserRemoteRequestHelper. Its reply arrives in dispatchNetResponse, which updates the
 * flags through bindSuccess or unbindSuccess, saves the bean back and redraws the screen with
 * displayData.
 */
package com.ralnevio.luzhaitongcheng.activity.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.ChangePhoneNumberActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.EditDoubleDialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.ThridLoginData;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ShareUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.amap.ToastUtil;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;

public class AccountSecurityActivity extends BaseTitleBarActivity {


    @BindView(R.id.qq_bind_btn)
    Button mQQBindBtn;

    @BindView(R.id.wechat_bind_btn)
    Button mWechatBindBtn;

    @BindView(R.id.phone_bind_btn)
    Button mPhoneBindBtn;

    @BindView(R.id.phone_bind_number_tv)
    TextView mPhoneBindNumberTv;

    /**
     * Values of thridType; 0 means no third-party account is involved, as after a tap on the phone
     * button.
     */
    private static final int TYPE_QQ = 1;
    private static final int TYPE_WX = 2;

    /**
     * Set on each button tap and read when the server reply arrives, so it must still name the
     * account the pending request was for; a tap on another button in between changes which flag
     * bit the reply updates.
     */
    private int thridType = 0;


    private Unbinder mUnbinder;
    /**
     * Local copy of the user; every flag or phone change is written back to mUserPreference and
     * mAppcation so other screens see it.
     */
    private LoginBean mLoginBean;

    /**
     * Starts the screen from any Context; FLAG_ACTIVITY_NEW_TASK allows a non-Activity context,
     * and CLEAR_TOP removes any activities above an existing instance of this screen.
     */
    public static void launcher(Context context) {
        Intent intent = new Intent(context, AccountSecurityActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_account_security);
        mUnbinder = ButterKnife.bind(this);
        setTitleBar();

    }

    /**
     * titlebar设置
     */
    private void setTitleBar() {
        setTitle("账号与安全");
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    public void initWidget() {
        super.initWidget();
        // Reads the cached user; displayData dereferences it, so it has to be present here.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        displayData();
    }

    /**
     * Redraws all three rows from mLoginBean alone, with no network call; it runs again after each
     * change so the buttons match the stored flags.
     */
    private void displayData() {
        //手机号码
        if (!StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
            mPhoneBindNumberTv.setText(mLoginBean.mobile);
            mPhoneBindBtn.setText("已绑定");
            // A bound phone gets a blank background; a tap on it changes the number.
            mPhoneBindBtn.setBackgroundDrawable(new BitmapDrawable());
            mPhoneBindBtn.setTextColor(getResources().getColor(R.color.base_color_text_black));
        } else {
            // Unbound phone: orange style, and the button is enabled so a tap opens the bind
            // dialog.
            ThemeColorUtils.applyOrangeButtonStyle(mPhoneBindBtn);
            mPhoneBindBtn.setText("绑定");
            mPhoneBindBtn.setEnabled(true);
        }

        //qq与微信绑定逻辑
        int qqBind = mLoginBean.union_flag & 2;
        // Each mask tests a single bit: union_flag 3 gives qqBind 2 and wxBind 1, so both are
        // bound, while 2 gives QQ only.
        int wxBind = mLoginBean.union_flag & 1;

        // Only the label differs between the two states; both get the orange style.
        if (qqBind > 0) {//qq已绑定
            mQQBindBtn.setText("解绑");
            ThemeColorUtils.applyOrangeButtonStyle(mQQBindBtn);
        } else {
            mQQBindBtn.setText("绑定");
            ThemeColorUtils.applyOrangeButtonStyle(mQQBindBtn);
        }

        if (wxBind > 0) {//微信已绑定
            mWechatBindBtn.setText("解绑");
            ThemeColorUtils.applyOrangeButtonStyle(mWechatBindBtn);
        } else {
            mWechatBindBtn.setText("绑定");
            ThemeColorUtils.applyOrangeButtonStyle(mWechatBindBtn);
        }

    }

    @OnClick({R.id.qq_bind_btn, R.id.wechat_bind_btn, R.id.phone_bind_btn})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.qq_bind_btn://qq绑定

                thridType = TYPE_QQ;
                int qqBind = mLoginBean.union_flag & 2;

                if (qqBind > 0) {//qq已绑定
                    // The dialog width is four fifths of the screen, multiplied before dividing so
                    // integer division loses little: 1080 px gives 864.
                    ODialog.showConfirmDialog(mContext, ((BaseApplication.screenWidth * 4) / 5), true, true,
                            "确认解绑", "你的QQ解绑后，将无法使用QQ登录，是否继续", "继续", "取消", -1, -1, new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    showProgressDialog();
                                    // The progress dialog shown here is closed in
                                    // dispatchNetResponse when the reply arrives.
                                    UserRemoteRequestHelper.unBingThridAccount(AccountSecurityActivity.this, mLoginBean.id, "qq");
                                }
                            }, null);
                } else {//qq 未绑定
                    showProgressDialog();
                    // Unbound QQ: the SDK login first gets the QQ identity, and the bind request
                    // carrying its ouid, outype and ounionid is sent only on success.
                    ShareUtils.getInstance().thirdPartyLogin(QQ.NAME, new ShareUtils.ThridLoginCallBack() {
                        @Override
                        public void onLoginSuccess(ThridLoginData thridData) {
                            UserRemoteRequestHelper.bingThridAccount(AccountSecurityActivity.this, mLoginBean.id, thridData.getOuid(), thridData.getOutype(), thridData.getOunionid());
                        }

                        @Override
                        public void onLoginFailure(String failReason) {
                            // View.post runs the cancel and the toast on the UI thread, whatever
                            // thread the callback comes on; on failure no request is sent, so
                            // nothing else closes the progress dialog.
                            mQQBindBtn.post(new Runnable() {
                                @Override
                                public void run() {
                                    cancelProgressDialog();
                                    ToastUtil.showToast(mContext, "绑定失败");
                                }
                            });
                        }
                    });
                }

                break;
            case R.id.wechat_bind_btn://微信绑定
                thridType = TYPE_WX;
                int wxBind = mLoginBean.union_flag & 1;

                if (wxBind > 0) {//微信已绑定
                    ODialog.showConfirmDialog(mContext, ((BaseApplication.screenWidth * 4) / 5), true, true,
                            "确认解绑", "你的微信解绑后，将无法使用微信登录，是否继续", "继续", "取消", -1, -1, new DialogCallBack() {
                                @Override
                                public void onCallBack() {
                                    showProgressDialog();
                                    // Same flow as QQ, but the server is told "weixin" instead of
                                    // "qq".
                                    UserRemoteRequestHelper.unBingThridAccount(AccountSecurityActivity.this, mLoginBean.id, "weixin");
                                }
                            }, null);
                } else {//微信未绑定
                    showProgressDialog();
                    ShareUtils.getInstance().thirdPartyLogin(Wechat.NAME, new ShareUtils.ThridLoginCallBack() {
                        @Override
                        public void onLoginSuccess(ThridLoginData thridData) {
                            UserRemoteRequestHelper.bingThridAccount(AccountSecurityActivity.this, mLoginBean.id, thridData.getOuid(), thridData.getOutype(), thridData.getOunionid());
                        }

                        @Override
                        public void onLoginFailure(String failReason) {
                            mQQBindBtn.post(new Runnable() {
                                @Override
                                public void run() {
                                    cancelProgressDialog();
                                    ToastUtil.showToast(mContext, "绑定失败");
                                }
                            });
                        }
                    });

                }

                break;
            case R.id.phone_bind_btn://手机绑定
                // With a number already bound, the tap opens ChangePhoneNumberActivity and skips
                // the bind dialog.
                if (!StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
                    ChangePhoneNumberActivity.launcher(this);
                    break;
                }
                // A phone bind is not a third-party kind, so a reply handled after this tap
                // changes no flag bit.
                thridType = 0;
                DialogUtils.ComfirmDialog.showBindPhoneDialog(this, new EditDoubleDialogCallBack() {
                    @Override
                    public void onConfirm(String phone, String vertyfyCode, Dialog dialog) {
                        // An empty phone or code keeps the dialog open and shows the same tip for
                        // either field.
                        if (StringUtils.isNullOrEmpty(phone)) {
                            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                            return;
                        }

                        if (StringUtils.isNullOrEmpty(vertyfyCode)) {
                            ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                            return;
                        }
                        dialog.dismiss();
                        // The dialog has bound the number on the server (bindmobile) before it
                        // calls back; this keeps the local copy in step.
                        mLoginBean.mobile = phone;
                        mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
                        mAppcation.setLoginUser(mLoginBean);
                        // The redraw shows the new number and the bound state at once.
                        displayData();
                    }
                });
                break;

        }


    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        // The base class handles the reply first; the progress dialog is then closed for every
        // tag, including tags not handled below.
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        switch (responseTag) {
            // On success the account kind in thridType is marked bound. On "-1" a tip is shown,
            // and on any other status the server text or a fallback is shown. In both failure
            // cases unbindSuccess runs, which drops the SDK authorization and clears that kind's
            // bit.
            case 1297:
                // Only status "500" counts as a successful bind here.
                if (status.equals("500")) {

                    ToastUtils.showShortToastText(mContext, "绑定成功");
                    bindSuccess();

                } else {
                    if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                        unbindSuccess();
                        return;
                    }
                    // responseData is shown through its toString when present.
                    String error = responseData != null ? responseData.toString() : "绑定失败";
                    unbindSuccess();
                    DialogUtils.ComfirmDialog.showWarningNoticeDialog(mContext, error, null);
                }
                break;
            // On success the bit is cleared through unbindSuccess; on any failure the flags are
            // left as they were.
            case 1298:
                if (status.equals("500")) {

                    ToastUtils.showShortToastText(mContext, "已解绑");
                    unbindSuccess();

                } else {
                    if ("-1".equals(status)) {
                        ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                        // Returns early after the tip; nothing follows the switch, so this has the
                        // same effect as break.
                        return;
                    }
                    String error = responseData != null ? responseData.toString() : "解绑失败";
                    DialogUtils.ComfirmDialog.showWarningNoticeDialog(mContext, error, null);
                }

                break;
        }

    }

    /**
     * 绑定成功
     */
    private void bindSuccess() {
        // Sets the bit of the account just bound and keeps the other: a WeChat bind turns
        // union_flag 2 into 3 and 0 into 1, and a QQ bind likewise gives 3 or 2. With thridType 0
        // no flag changes and only the redraw runs.
        if (thridType == TYPE_WX) {  //微信
            if ((mLoginBean.union_flag & 2) > 0) {
                mLoginBean.union_flag = 3;
            } else {
                mLoginBean.union_flag = 1;
            }

            mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
            mAppcation.setLoginUser(mLoginBean);

        } else if (thridType == TYPE_QQ) {

            if ((mLoginBean.union_flag & 1) > 0) {
                mLoginBean.union_flag = 3;
            } else {
                mLoginBean.union_flag = 2;
            }

            mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
            mAppcation.setLoginUser(mLoginBean);
        }

        displayData();

    }

    /**
     * 解绑成功
     */
    private void unbindSuccess() {

        // Clears the bit of the account just unbound and keeps the other: WeChat from 3 gives 2
        // and from 1 gives 0, and QQ from 3 gives 1. removeAuthorization also drops the SDK's
        // stored login for that platform.
        if (thridType == TYPE_WX) {//微信
            ShareUtils.getInstance().removeAuthorization(Wechat.NAME);
            if ((mLoginBean.union_flag & 2) > 0) {
                mLoginBean.union_flag = 2;
            } else {
                mLoginBean.union_flag = 0;
            }

            mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
            mAppcation.setLoginUser(mLoginBean);
        } else if (thridType == TYPE_QQ) {
            ShareUtils.getInstance().removeAuthorization(QQ.NAME);
            if ((mLoginBean.union_flag & 1) > 0) {
                mLoginBean.union_flag = 1;
            } else {
                mLoginBean.union_flag = 0;
            }

            mUserPreference.saveObject(mLoginBean, "APP_USER_KEY");
            mAppcation.setLoginUser(mLoginBean);

        }

        displayData();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the button bindings and their click listeners; the binding throws if it is
        // unbound twice.
        mUnbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from changing the number
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        displayData();
    }
}
