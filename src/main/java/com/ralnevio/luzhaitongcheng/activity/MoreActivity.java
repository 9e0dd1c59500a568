/*
 * Runs the settings screen: it shows the version and cache size, links to the message, reward,
 * blacklist, password, phone, feedback and service agreement screens, and offers cache clearing, a
 * version check and logout. setRootView inflates the layout and binds the views, initWidget loads
 * the saved LoginBean, and onResume refreshes the version text, the cache size and the visibility
 * of the login-only rows. onClick routes each tap, and most routes first pass isLogin, which opens
 * LoginActivity when no user is saved, then isNetwork. Network results come back through
 * dispatchNetResponse, where one tag carries an AppVersionEntity that decides between a toast and
 * an upgrade dialog. Logout goes through EaseHelper before local session state is cleared and
 * MainActivity is shown.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumBlackListActivity;
import com.ralnevio.luzhaitongcheng.activity.forum.ForumPlayTourSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.user.AccountSecurityActivity;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.EditDialogCallBack;
import com.ralnevio.luzhaitongcheng.callback.EditDoubleDialogCallBack;
import com.ralnevio.luzhaitongcheng.config.Constant;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.core.utils.SystemTool;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.SystemRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.data.home.AppVersionEntity;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.service.RegistJPushTagService;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.ImageCatchUtil;
import com.ralnevio.luzhaitongcheng.utils.IntentUtils;
import com.ralnevio.luzhaitongcheng.utils.ShareUtils;
import com.ralnevio.luzhaitongcheng.utils.ThemeColorUtils;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.WebSiteUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.MineTipStringUtils;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;
import com.ralnevio.luzhaitongcheng.view.dialog.ODialog;
import com.ralnevio.luzhaitongcheng.view.dialog.UpgradeVersionsDialog;
import com.hyphenate.EMCallBack;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 更多模块
 */

public class MoreActivity extends BaseTitleBarActivity {
    @BindView(R.id.app_version_number_tv)
    TextView versionNumberTv;
    @BindView(R.id.app_version_tv)
    TextView versionTv;
    @BindView(R.id.tv_cache_data_num)
    TextView cacheDataNumTv;
    @BindView(R.id.exit_app_tv)
    TextView exitAppTv;

    @BindView(R.id.login_ly)
    LinearLayout loginSettingLayout;
    @BindView(R.id.myMessageSetting)
    TextView myMessageSetting;
    @BindView(R.id.myDashangSetting)
    TextView myDashangSetting;
    @BindView(R.id.myBacklistSetting)
    TextView myBacklistSetting;
    @BindView(R.id.myPasswordSetting)
    TextView myPasswordSetting;
    @BindView(R.id.myCacheSetting)
    RelativeLayout myCacheSetting;
    @BindView(R.id.myPhoneSetting)
    TextView myPhoneSetting;
    @BindView(R.id.serveInfoTv)
    TextView serveInfoTv;
    @BindView(R.id.myIdeasSetting)
    TextView myIdeasSetting;
    /**
     * The saved user read in initWidget; null means nobody is logged in. It decides login gating,
     * whether the login-only rows show and whether logOut sends a request.
     */
    private LoginBean mLoginBean;
    /**
     * Set by ButterKnife.bind in setRootView and released in onDestroy.
     */
    private Unbinder mUnbinder;

    /**
     * Picks one of three flows. If a password is stored under APP_USER_PASSWORD_KEY, the user must
     * retype it; otherwise, if the account has a mobile number, the phone is verified; otherwise
     * the user is told to bind a phone first. Reading mLoginBean.mobile assumes a logged-in user,
     * which onClick ensures by calling isLogin first.
     */
    private void changepwd() {
        String userphone = mUserPreference.getStringValue("APP_USER_PASSWORD_KEY");
        if (!StringUtils.isNullOrEmpty(userphone)) {
            DialogUtils.ComfirmDialog.showPasswordVerifyDialog(this, new EditDialogCallBack() {
                @Override
                public void onConfirm(String password, Dialog dialog) {
                    // Reads the stored password again when the user confirms, instead of reusing
                    // the value read above.
                    String oldPassword = mUserPreference.getStringValue("APP_USER_PASSWORD_KEY");
                    // An empty entry, a mismatch or a missing user all show the same toast and
                    // leave the dialog open so the user can try again.
                    if (mLoginBean == null || StringUtils.isNullOrEmpty(password) || !password.equals(oldPassword)) {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipJ());
                    } else {
                        dialog.dismiss();
                        // Passes the verified old password on to the change screen.
                        ChangePasswordActivity.launcher(mContext, oldPassword);
                    }
                }
            });
        } else if (!StringUtils.isNullOrEmpty(mLoginBean.mobile)) {
            // The dialog returns a number and a second value; both must be non-empty before it
            // closes and ChangePasswordActivity opens with them.
            DialogUtils.ComfirmDialog.showPhoneVerifyDialog(this, mLoginBean.mobile, new EditDoubleDialogCallBack() {
                @Override
                public void onConfirm(String number, String pwd, Dialog dialog) {
                    if (StringUtils.isNullOrEmpty(number)) {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                        return;
                    } else if (StringUtils.isNullOrEmpty(pwd)) {
                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                    } else {
                        dialog.dismiss();
                        ChangePasswordActivity.launcher(mContext, number, pwd);
                    }
                }
            });
        } else {
            // Integer maths multiplies before dividing, so the width is four fifths of the screen,
            // e.g. 1080 * 4 / 5 = 864 px. The callback opens the phone-binding dialog, whose two
            // inputs go through the same non-empty checks as above.
            ODialog.showConfirmDialog(mContext, BaseApplication.screenWidth * 4 / 5, true, true,
                    "温馨提示", "你的账号未绑定手机号,请先绑定手机号再修改密码！", "知道了", "去绑定", -1, -1, null, new DialogCallBack() {
                        @Override
                        public void onCallBack() {
                            DialogUtils.ComfirmDialog.showBindPhoneDialog(MoreActivity.this, new EditDoubleDialogCallBack() {
                                @Override
                                public void onConfirm(String number, String pwd, Dialog dialog) {
                                    if (StringUtils.isNullOrEmpty(number)) {
                                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                                        return;
                                    } else if (StringUtils.isNullOrEmpty(pwd)) {
                                        ToastUtils.showShortToastText(mContext, MineTipStringUtils.getMineTipLower15());
                                    } else {
                                        dialog.dismiss();
                                        ChangePasswordActivity.launcher(mContext, number, pwd);
                                    }
                                }
                            });
                        }
                    });
        }
    }

    /**
     * Reading the size here also refreshes the cache text view; the size goes into the prompt only
     * when it is non-empty.
     */
    private void clickClearCache() {
        String filesize = initfilesize();
        String msg = !StringUtils.isNullOrEmpty(filesize) ? "确定清空本地的" + filesize + "缓存数据?(主要包括图片)" : "确定清空本地的缓存数据?(主要包括图片)";
        DialogUtils.ComfirmDialog.showMessageConfirmDialog(mContext, msg, new DialogCallBack() {
            @Override
            public void onCallBack() {
                showProgressDialog(TipStringUtils.getTipTextUpperF());
                // The handler belongs to the clicking thread, which is the main thread, and
                // clearing starts one second after the progress dialog appears, so the dialog
                // stays visible for at least that long.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ImageCatchUtil.getInstance(mContext).clearCache();
                        cancelProgressDialog();
                        // The delayed task can run after onDestroy has unbound the views, which
                        // sets cacheDataNumTv to null.
                        if (cacheDataNumTv != null) {
                            cacheDataNumTv.setText(null);
                        }
                        ToastUtils.showShortToastText(mContext, TipStringUtils.getTipTextUpperD());
                    }
                }, 1000);
            }
        });
    }

    /**
     * Logs out of the chat service first. Local state is cleared only on success; a failure just
     * closes the progress dialog and shows a toast.
     */
    private void exitApp() {
        showProgressDialog("正在退出登录...");
        EaseHelper.getInstance().logout2(true, new EMCallBack() {
            @Override
            public void onSuccess() {

                // Posted with runOnUiThread so dialogs and views are touched on the main thread,
                // whatever thread calls the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        ToastUtils.showShortToastText(mContext, "已成功退出");
                        MobclickAgent.onProfileSignOff();
                        // Clears the stored session, then the app's login user and take-away
                        // address, and revokes the WeChat and QQ share authorisations.
                        mUserPreference.clearUserSession();

                        mAppcation.setLoginUser(null);

                        mAppcation.setTakeAwayAddress(null);

                        ShareUtils.getInstance().removeAuthorization(Wechat.NAME);
                        ShareUtils.getInstance().removeAuthorization(QQ.NAME);

                        LoginActivity.clearCallBack();
                        // mLoginBean is never cleared in this method, so logOut still finds the
                        // user and the server logout request carries their id.
                        logOut();
                        Intent intent = new Intent();
                        // The login-change notice goes out both as a local broadcast and as an
                        // EventBus string event, so listeners of either kind receive it.
                        intent.setAction("csl.loginchangstate.broadcast");
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        EventBus.getDefault().post("csl.loginchangstate.broadcast");
                        // Restarts the JPush tag service, then returns to MainActivity with
                        // clear-top and finishes this screen.
                        startRegitserJpushTagService();
                        IntentUtils.startActivityClearTop(mContext, MainActivity.class);
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelProgressDialog();
                        ToastUtils.showShortToastText(mContext, "退出登录失败");
                    }
                });
            }
        });

    }

    /**
     * Reads the current image cache size, shows it in cacheDataNumTv and returns it; runs on every
     * resume and before the clear prompt.
     */
    private String initfilesize() {
        String filesize = ImageCatchUtil.getInstance(mContext).getCacheSize();
        cacheDataNumTv.setText(filesize);
        return filesize;
    }

    /**
     * Returns false and opens LoginActivity when no user is saved, so callers use it as a guard
     * that has a side effect.
     */
    private boolean isLogin() {
        if (mLoginBean == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the server logout only when a user is known; with no user, nothing is sent.
     */
    private void logOut() {
        if (mLoginBean != null) {
            UserRemoteRequestHelper.logOut(this, mLoginBean.id);
        }
    }

    private void setTitleBar() {
        setTitle(getResources().getString(R.string.mine_setting));
    }

    private void startRegitserJpushTagService() {
        Intent startIntent = new Intent(this, RegistJPushTagService.class);
        startService(startIntent);
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        cancelProgressDialog();
        switch (responseTag) {
            case 39169:
                // With status "500" the data is an AppVersionEntity. A null entity or a blank
                // download URL gives the "latest version" toast, otherwise the upgrade dialog
                // opens. Status "-1" gives a plain failure toast, and any other status goes to
                // Util.showMessage with the response data.
                if (status.equals("500")) {
                    AppVersionEntity appVersionEntity = (AppVersionEntity) responseData;
                    if (appVersionEntity == null || StringUtils.isBlankString(appVersionEntity.getDownloadurl())) {
                        ToastUtils.showShortToastText(mContext, "已是最新版本");
                    } else {
                        UpgradeVersionsDialog dialog = new UpgradeVersionsDialog(mContext, this, appVersionEntity);
                        dialog.show();
                    }
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getLoadDataFailedText());
                } else {
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                }
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        // The saved user is read only here; onResume relies on this value to hide or show the
        // login-only rows.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        ThemeColorUtils.applyCheckBoxStyle(null, serveInfoTv);
        // The reward row label depends on the app id: one id gets "赞助设置", every other id gets
        // "打赏设置".
        if (Constant.APP_ID == 346) {
            myDashangSetting.setText("赞助设置");
        } else {
            myDashangSetting.setText("打赏设置");
        }
    }

    @Override
    @OnClick({R.id.exit_app_tv, R.id.myMessageSetting, R.id.myDashangSetting, R.id.myBacklistSetting,
            R.id.myPasswordSetting, R.id.myPhoneSetting, R.id.myCacheSetting, R.id.myIdeasSetting,
            R.id.serveInfoTv, 2131690662})
    public void onClick(View v) {
        // Guards run left to right, so without a saved user the login screen opens and the network
        // is never checked. Password and phone settings need only a login, cache clearing needs
        // neither check, and the service agreement opens WebViewActivity with its URL, a title and
        // sharing turned off.
        switch (v.getId()) {
            case R.id.et_exit_app:
                exitApp();
                break;
            case R.id.my_message_setting://消息验证设置
                if (isLogin() && isNetwork()) {
                    IntentUtils.startActivityClearTop(mContext, MessageSettingActivity.class);
                }
                break;
            case R.id.my_dashang_setting://打赏设置
                if (isLogin() && isNetwork()) {
                    IntentUtils.startActivityClearTop(mContext, ForumPlayTourSettingActivity.class);
                }
                break;
            case R.id.my_backlist_setting://黑名单设置
                if (isLogin() && isNetwork()) {
                    IntentUtils.startActivityClearTop(mContext, ForumBlackListActivity.class);
                }
                break;
            case R.id.my_password_setting://密码设置
                if (isLogin()) {
                    changepwd();
                }
                break;
            case R.id.my_phone_setting://手机设置
                if (isLogin()) {
                    AccountSecurityActivity.launcher(this);
                }
                break;
            case R.id.my_cache_setting://清空缓存
                clickClearCache();
                break;
            case R.id.update_version_layout://检查更新
                if (isNetwork()) {
                    SystemRemoteRequestHelper.checkVersion(this, SystemTool.getAppVersionName(mContext));
                }
                break;
            case R.id.my_ideas_setting://意见反馈
                if (isLogin() && isNetwork()) {
                    IntentUtils.startActivityClearTop(mContext, FeedBackActivity.class);
                }
                break;
            case R.id.serve_info_tv://服务协议
                Intent serveIntent = new Intent();
                serveIntent.setClass(this, WebViewActivity.class);
                serveIntent.putExtra("uri_key", WebSiteUtils.getServiceAgreementUrl());
                serveIntent.putExtra("name", getString(R.string.setting_advice_serve));
                serveIntent.putExtra("shareflag", false);
                startActivity(serveIntent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the bindings made in setRootView; mUnbinder is assigned only there, so
        // setRootView must have run first.
        super.onDestroy();
        //解绑定
        mUnbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume, so the version label, the cache size and the login rows
        // reflect changes made while the user was on another screen.
        versionNumberTv.setText("(当前版本" + SystemTool.getAppVersionName(mContext) + ")");
        initfilesize();
        // A logged-out user sees neither the logout button nor the login settings block.
        if (mLoginBean == null) {//用户无登录
            exitAppTv.setVisibility(View.GONE);
            loginSettingLayout.setVisibility(View.GONE);
        } else {
            exitAppTv.setVisibility(View.VISIBLE);
            loginSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setRootView() {
        // The layout must be set before ButterKnife.bind, which looks up the @BindView ids in it;
        // the title is set after binding.
        setContentView(R.layout.activity_more);
        mUnbinder = ButterKnife.bind(this);
        setTitleBar();
    }
}
