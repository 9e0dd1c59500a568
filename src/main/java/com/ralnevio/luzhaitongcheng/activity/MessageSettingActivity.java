/*
 * Shows and edits the user's per-category push switches (weather, city life, interaction,
 * recruit). On start and on every resume, refreshData reads the cached MessageSettingBean for the
 * current user id and checks whether the system lets the app post notifications. When it doesn't,
 * every switch is forced off and disabled, and the status row opens the app's system settings
 * page. appSettingInfo asks the server for the settings, and dispatchNetResponse applies and
 * caches the reply. Toggle callbacks write 1 or 0 into settingBean and mark it changed; leaving by
 * back or by the title bar uploads it only when something changed.
 */
package com.ralnevio.luzhaitongcheng.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ch.ielse.view.SwitchView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.base.BaseTitleBarActivity;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.MessageSettingBean;
import com.ralnevio.luzhaitongcheng.data.helper.MineRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.service.RegistJPushTagService;
import com.ralnevio.luzhaitongcheng.utils.ToastUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.utils.tip.TipStringUtils;

/**
 *  消息设置
 */

public class MessageSettingActivity extends BaseTitleBarActivity implements View.OnClickListener, SwitchView.OnStateChangedListener {
    @BindView(R.id.interaction_toggle)
    SwitchView interactionTooglebtn;//互动
    @BindView(R.id.recruit_toggle)
    SwitchView recruitTooglebtn;//招聘
    @BindView(R.id.citylife_toggle)
    SwitchView citylifeTooglebtn;//生活
    @BindView(R.id.weather_toggle)
    SwitchView weatherTooglebtn;
    @BindView(R.id.total_toggle_status)
    TextView totalTogleStatu;//开关状态
    @BindView(R.id.total_toggle_main_view)
    View totalTogleStatuMainView;//设置button
    @BindView(R.id.message_setting_tip_tv)
    TextView messageSettingTipTv;

    /**
     * Preference store named "APP_MESSAGE_SETTING_INFO", keyed by user id ("0" when no one is
     * logged in). It is created in initWidget before anything reads it.
     */
    private PreferenceUtils mSettingUtils;
    /**
     * Settings taken from a "500" server reply. Toggle edits are written into it, and it is what
     * gets uploaded and cached. It stays null until such a reply, so edits made before then change
     * only the views.
     */
    private MessageSettingBean settingBean;
    /**
     * Whether the system allows this app's notifications, as found by the last refreshData. A
     * later server reply reuses it to decide whether the switches are editable.
     */
    private boolean isopen;
    /**
     * Set by any toggle callback; saveChange uploads only when it is true. Nothing in this class
     * sets it back to false.
     */
    private boolean isChange = false;
    private LoginBean mLoginBean;
    private Unbinder mUnbinder;

    /**
     * 获取app信息
     */
    private void appSettingInfo() {
        if (mLoginBean != null) {
            // Without a login no request is made, so settingBean stays null and toggles only
            // change the views.
            MineRemoteRequestHelper.AppMessageSetting(this, mLoginBean.id);
        }
    }

    private void changeSwitch(int id, boolean isOpen) {
        // Marked before the null check, so a toggle with no loaded bean still counts as a change;
        // setAppSetting then returns without uploading.
        isChange = true;
        if (settingBean != null) {
            // Maps the switch's view id to its bean field, storing 1 for on and 0 for off. An
            // unmatched id leaves the bean as it is.
            switch (id) {
                case R.id.citylife_toggle:
                    settingBean.li = isOpen ? 1 : 0;
                    break;
                case R.id.interaction_toggle:
                    settingBean.ac = isOpen ? 1 : 0;
                    break;
                case R.id.weather_toggle:
                    settingBean.wt = isOpen ? 1 : 0;
                    break;
                case R.id.recruit_toggle:
                    settingBean.re = isOpen ? 1 : 0;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens the system page for this app so the user can turn notifications back on;
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it. API 9 and up use the
     * APPLICATION_DETAILS_SETTINGS action with a package: URI. API 8 and below target the settings
     * app's InstalledAppDetails screen by class name, with the package passed as an extra.
     */
    public static void getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        context.startActivity(localIntent);
    }

    private void refreshData() {
        // Falls back to "0" when not logged in, the same key dispatchNetResponse uses when there
        // is no login user.
        String userId = mLoginBean == null ? "0" : mLoginBean.id;

        // If this returns null, setMessageFlag shows every switch as on.
        MessageSettingBean messageSettingBean = mSettingUtils.getMessageSetting(userId);

        // When system notifications are blocked, the category switches are shown off and locked
        // whatever the stored values say, and tapping the status row leads to the app's settings
        // page.
        if (!NotificationManagerCompat.from(mContext).areNotificationsEnabled()) {
            isopen = false;
            totalTogleStatu.setText("已关闭(点击设置)");
            messageSettingTipTv.setText("你已在系统中关闭了【" + getString(R.string.app_name) + "】APP通知，无法收到提醒");
            totalTogleStatu.setTextColor(getResources().getColor(R.color.default_black2_color));
            totalTogleStatuMainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAppDetailSettingIntent(mContext);
                }
            });
            setMessageFlag(messageSettingBean, false);
        } else {
            isopen = true;
            totalTogleStatu.setText("已开启");
            messageSettingTipTv.setText("你已在系统中打开了【" + getString(R.string.app_name) + "】APP的通知");
            totalTogleStatu.setTextColor(getResources().getColor(R.color.default_red_color));
            // Clears the listener set by an earlier blocked pass, so the row stops opening
            // settings once notifications are enabled.
            totalTogleStatuMainView.setOnClickListener(null);
            setMessageFlag(messageSettingBean, true);
        }
    }

    private void saveChange() {
        // Uploads only if a toggle changed; finish runs either way, right after the upload call.
        if (isChange) {
            setAppSetting();
        }
        finish();
    }

    /**
     * 设置是否接收消息
     */
    private void setAppSetting() {
        // Without a login or loaded settings, local edits are dropped on exit.
        if (mLoginBean == null || settingBean == null) {
            return;
        }
        MineRemoteRequestHelper.AppMessageSettingUpdate(this, mLoginBean.id, settingBean);
    }

    /**
     * Local state comes first, so cached values are shown before the server request is made.
     */
    private void setData() {
        refreshData();
        appSettingInfo();
    }

    /**
     * With enable true, the switch shows flag == 1 as on, becomes tappable and reports changes to
     * this activity. With enable false, it is shown off and disabled, and no listener is set here.
     */
    private void setDefaultToogleBtnState(int flag, SwitchView toogle,
                                          boolean enable) {
        if (enable) {
            if (flag == 1) {
                toogle.setOpened(true);
            } else {
                toogle.setOpened(false);
            }
            toogle.setEnabled(true);
            toogle.setOnStateChangedListener(this);
        } else {
            toogle.setOpened(false);
            toogle.setEnabled(false);
        }

    }

    /**
     * A category counts as on when the bean is null or its value is exactly 1; any other value
     * shows it off. For example, wt = 1, li = 0, ac = 2, re = 1 gives weather on, city life off,
     * interaction off and recruit on. isOnlineChange decides whether the switches can be edited.
     */
    private void setMessageFlag(MessageSettingBean messageSettingBean,
                                boolean isOnlineChange) {
        if (messageSettingBean != null && messageSettingBean.wt != 1) {// 开关
            setDefaultToogleBtnState(0, weatherTooglebtn, isOnlineChange);
        } else {
            setDefaultToogleBtnState(1, weatherTooglebtn, isOnlineChange);
        }
        if (messageSettingBean != null && messageSettingBean.li != 1) {
            setDefaultToogleBtnState(0, citylifeTooglebtn, isOnlineChange);
        } else {
            setDefaultToogleBtnState(1, citylifeTooglebtn, isOnlineChange);
        }
        if (messageSettingBean != null && messageSettingBean.ac != 1) {
            setDefaultToogleBtnState(0, interactionTooglebtn, isOnlineChange);
        } else {
            setDefaultToogleBtnState(1, interactionTooglebtn, isOnlineChange);
        }
        if (messageSettingBean != null && messageSettingBean.re != 1) {
            setDefaultToogleBtnState(0, recruitTooglebtn, isOnlineChange);
        } else {
            setDefaultToogleBtnState(1, recruitTooglebtn, isOnlineChange);
        }
    }

    private void setTitleBar() {
        setTitle(getResources().getString(R.string.message_setting));
        setmOnLeftClickListener(new OnTitleBarLeftClickListener() {
            @Override
            public void onLeftClick() {
                saveChange();
            }
        });
    }

    @Override
    public void LoadingFarlureClickCallBack() {

    }

    @Override
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
        super.dispatchNetResponse(status, responseTag, responseJson, responseData);
        switch (responseTag) {
            // On "500", responseData becomes the new settingBean and the switches are redrawn with
            // the last known system state. The bean is cached under the login user's id (or "0")
            // and RegistJPushTagService is started. "-1" shows a short toast; any other status
            // shows a load-failed message.
            case 20512: {
                if ("500".equals(status)) {
                    settingBean = (MessageSettingBean) responseData;
                    setMessageFlag(settingBean, isopen);
                    // This id comes from mAppcation, while refreshData builds its key from
                    // mLoginBean.
                    String userId = mAppcation.getLoginUser() == null ? "0" : mAppcation.getLoginUser().id;
                    mSettingUtils.setMessageSetting(userId, settingBean);
                    startService(new Intent(this, RegistJPushTagService.class));
                } else if ("-1".equals(status)) {
                    ToastUtils.showShortToastText(mActivity, TipStringUtils.getTipTextC());
                } else {
                    Util.showMessage(mActivity, TipStringUtils.getLoadDataFailedText(), responseData);
                }
            }
            break;
            // On "500", the locally edited settingBean is cached and the tag service is started
            // again; other statuses do nothing here.
            case 20513: {
                if ("500".equals(status)) {
                    String userId = mAppcation.getLoginUser() == null ? "0" : mAppcation.getLoginUser().id;
                    mSettingUtils.setMessageSetting(userId, settingBean);
                    startService(new Intent(this, RegistJPushTagService.class));
                } else if ("-1".equals(status)) {
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();
        setTitleBar();
        // mLoginBean and mSettingUtils must be set before setData, because refreshData reads from
        // mSettingUtils and appSettingInfo needs mLoginBean.
        mLoginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        mSettingUtils = new PreferenceUtils(mContext, "APP_MESSAGE_SETTING_INFO");
        setData();
    }

    @Override
    public void onBackPressed() {
        // Back goes through saveChange, which finishes the activity itself instead of calling the
        // default handler.
        saveChange();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mUnbinder.unbind();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks the system notification state again each time the screen returns, for example
        // after the settings page opened from the status row.
        refreshData();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_mine_setting);
        // Binding must follow setContentView so the ids can be found; the Unbinder is released in
        // onDestroy.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void toggleToOff(SwitchView toggleButton) {
        int optionId = toggleButton.getId();// 设置按钮id
        // Records the change in settingBean, then sets the switch to the new state explicitly.
        changeSwitch(optionId, false);
        toggleButton.setOpened(false);
    }

    @Override
    public void toggleToOn(SwitchView toggleButton) {
        int optionId = toggleButton.getId();// 设置按钮id
        changeSwitch(optionId, true);
        toggleButton.setOpened(true);
    }
}
