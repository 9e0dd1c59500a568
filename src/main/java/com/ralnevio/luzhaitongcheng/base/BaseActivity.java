/*
 * Common base for the app's activities. It sets up shared preferences, the activity stack,
 * swipe-to-close, a progress dialog, runtime permission requests and SOAP requests. Subclasses
 * supply setRootView and may override the empty hooks. Requests go through HttpHelper with a
 * main-looper handler that forwards each result to dispatchNetResponse. Permission callbacks are
 * kept per request code so that a return from the settings page can report the grant state, and
 * changeFragment keeps one current OFragment, showing and hiding fragments rather than replacing
 * them.
 */
package com.ralnevio.luzhaitongcheng.base;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.ui.OActivityStack;
import com.ralnevio.luzhaitongcheng.core.ui.OFragment;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.HomeResultBean;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.HttpHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.dialog.IndexMessageDialog;
import com.ralnevio.luzhaitongcheng.view.dialog.ProgressCustomDialog;
import com.ralnevio.luzhaitongcheng.view.swipeback.SwipeBackLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;
import java.util.Map;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Base activity, the twin of BaseFragment: preferences, permission flows, progress dialog and
 * SOAP requests whose responses arrive in dispatchNetResponse on the main thread.
 * <p>
 * onCreate runs setRootView, initData and initWidget in that order, then registerBroadcast;
 * onDestroy runs unRegisterBroadcast. Clicks bound to this listener go to widgetClick. Every page
 * can be closed by swiping from the left edge (see getSwipeBackLayout), and the unread message
 * count is reported to onMessageNumberLisener on each onResume.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Both point at this activity once onCreate has run and are null before that.
     */
    public Context mContext;
    protected Activity mActivity;
    protected BaseApplication mAppcation;

    /**
     * The four preference stores are filled in initSharePreference during onCreate, so field
     * initialisers in subclasses cannot use them.
     */
    protected PreferenceUtils mSysPreference;
    public PreferenceUtils mUserPreference;
    protected PreferenceUtils mPlateformPreference;
    protected PreferenceUtils mSplashPreference;

    protected ProgressCustomDialog mLoadingDialog;

    /**
     * Handler on the main looper for delayed work.
     */
    protected Handler mMainLoopHandler = new Handler(Looper.getMainLooper());

    /**
     * Created in onCreate and attached in onPostCreate; getSwipeBackLayout reads it, so the layout
     * is unavailable before onCreate.
     */
    private SwipeBackActivityHelper mSwipeBackHelper;

    /**
     * The fragment last shown by changeFragment, compared by reference.
     */
    private OFragment mCurrentFragment;

    /**
     * true once onDestroy has run. Responses arriving later are dropped.
     */
    private boolean isDestoryed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        mAppcation = BaseApplication.getInstance();
        // Preferences are loaded before setRootView and initData, so subclasses can read them
        // there.
        initSharePreference();
        // Registered in the app-wide activity stack until onDestroy removes it.
        OActivityStack.create().addActivity(this);
        mSwipeBackHelper = new SwipeBackActivityHelper(this);
        // Prepared before the content view is set; attachSwipeLayout runs in onPostCreate, after
        // onCreate and so setRootView have finished.
        mSwipeBackHelper.setupSwipeLayout();
        setRootView();
        initData();
        initWidget();
        registerBroadcast();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackHelper.attachSwipeLayout();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count is read on every resume, so a change made while another page was in front
        // shows on return.
        onMessageNumberLisener(EaseHelper.getInstance().getTotalUnreadCount());
    }

    @Override
    protected void onDestroy() {
        // Set before anything else is torn down, so a response handled after this point is dropped
        // by the callback handler.
        isDestoryed = true;
        unRegisterBroadcast();
        OActivityStack.create().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 设置布局，在这里调用setContentView
     */
    public abstract void setRootView();

    /**
     * 在initWidget之前准备数据
     */
    public void initData() {
    }

    /**
     * 初始化控件
     */
    public void initWidget() {
    }

    /**
     * 处理点击事件
     */
    public void widgetClick(View v) {
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }

    /**
     * 注册本页面需要的广播
     */
    public void registerBroadcast() {
    }

    /**
     * 注销registerBroadcast中注册的广播
     */
    public void unRegisterBroadcast() {
    }

    /**
     * 未读消息数(聊天和通知)，在onResume时通知
     */
    public void onMessageNumberLisener(int number) {
    }

    /**
     * 请求的结果
     *
     * @param status       服务器返回的info；请求失败时为失败码，网络故障为"-1"
     * @param responseTag  请求的编号
     * @param responseJson 服务器返回的原文
     * @param responseData 解析后的数据
     */
    protected void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData) {
    }

    public boolean isDestoryed() {
        return isDestoryed;
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackHelper.getSwipeBackLayout();
    }

    protected void initSharePreference() {
        // Each store is fetched with the application instance as context, not this activity.
        mSysPreference = mAppcation.getSysPreference(BaseApplication.getInstance());
        mUserPreference = mAppcation.getUserPreference(BaseApplication.getInstance());
        mPlateformPreference = mAppcation.getPlatformPreference(BaseApplication.getInstance());
        mSplashPreference = mAppcation.getSplashPreference(BaseApplication.getInstance());
    }

    public boolean enableNetwork() {
        // Checks silently, unlike isNetwork below, which also shows a prompt.
        return Util.isNetworkAvailable(mContext);
    }

    /**
     * 没有网络时给出提示并返回false
     */
    public boolean isNetwork() {
        return Util.checkNetworkAvailable(mContext);
    }

    /**
     * 内存紧张到需要释放图片等资源的级别
     */
    public boolean isLevelRelease(int level) {
        // TRIM_MEMORY_MODERATE is 60, so TRIM_MEMORY_BACKGROUND (40) gives false and
        // TRIM_MEMORY_COMPLETE (80) gives true.
        return level >= ComponentCallbacks2.TRIM_MEMORY_MODERATE;
    }

    /**
     * Defaults are SOAP to the fixed endpoint, move false and no parsing.
     */
    public void sendRemoteProto(int responseTag, Map<String, Object> params) {
        // Each shorter overload fills in defaults and ends in the seven-argument form, the only
        // one that calls HttpHelper.
        sendRemoteProto(responseTag, params, null);
    }

    public void sendRemoteProto(int responseTag, Map<String, Object> params, Class<? extends BaseBean> responseClass) {
        sendRemoteProto(responseTag, false, params, responseClass, false);
    }

    public void sendRemoteProto(int responseTag, boolean move, Map<String, Object> params) {
        sendRemoteProto(responseTag, move, params, null, false);
    }

    public void sendRemoteProto(int responseTag, boolean move, Map<String, Object> params, Class<? extends BaseBean> responseClass) {
        sendRemoteProto(responseTag, move, params, responseClass, false);
    }

    /**
     * @param isParse true时用responseClass的parser(Object)解析msg，否则用Gson
     */
    public void sendRemoteProto(int responseTag, boolean move, Map<String, Object> params, Class<? extends BaseBean> responseClass, boolean isParse) {
        // Fixes the SOAP mode and the service endpoint; a caller that needs another URL or mode
        // calls the seven-argument form directly.
        sendRemoteProto(HttpConfig.RequestMode.SOAP, responseTag, "https://api.example/apiserver_app.php?wsdl", move, params, responseClass, isParse);
    }

    public void sendRemoteProto(HttpConfig.RequestMode requestMode, int responseTag, String url, boolean move, Map<String, Object> params, Class<? extends BaseBean> cls, boolean isParse) {
        // Results come back as Messages on mActivityDataCallBackHandler, and the handler reads
        // responseTag back from NetStatus so that concurrent requests can be told apart.
        HttpHelper.send(null, mContext, url, requestMode, move, params, cls, isParse, responseTag, mActivityDataCallBackHandler);
    }

    /**
     * Passes the same arguments as sendRemoteProto(responseTag, params).
     */
    public void sendRemoteProtoByNoCache(int responseTag, Map<String, Object> params) {
        sendRemoteProto(responseTag, false, params, null, false);
    }

    /**
     * Messages 1 (success) and 2 (failure) are both handed to dispatchNetResponse.
     */
    private Handler mActivityDataCallBackHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            NetStatus netStatus = (NetStatus) msg.obj;
            // Success and failure take the same path, and the status string tells them apart.
            // Messages with any other what code are ignored.
            switch (msg.what) {
                case 1:
                case 2:
                    if (!isDestoryed) {
                        dispatchNetResponse(netStatus.info, netStatus.reponseTag, netStatus.json, netStatus.object);
                    }
                    break;
            }
        }
    };

    public void showProgressDialog() {
        // Passes null, which the next overload replaces with the default text.
        showProgressDialog(null);
    }

    public void showProgressDialog(String msg) {
        // A null or empty message falls back to the default progress text.
        if (StringUtils.isNullOrEmpty(msg)) {
            msg = getResources().getString(R.string.progress_message_default);
        }
        // DialogUtils creates and shows the dialog; only the returned reference is kept, for
        // cancelProgressDialog.
        mLoadingDialog = DialogUtils.CustomProgressDialog.showProgressDialog(mContext, msg, null);
    }

    public void cancelProgressDialog() {
        // Does nothing if no dialog was shown or it is no longer showing. After hiding, the
        // reference is dropped, so the next show starts fresh.
        if (mLoadingDialog != null && mLoadingDialog.isProgressShowing()) {
            mLoadingDialog.hide();
            mLoadingDialog = null;
        }
    }

    /**
     * 打开拨号页面并填好号码，不直接拨出
     */
    public void requestPhonePerssion(String phonenumber) {
        String phone = ResourceFormat.toTelUri(mContext, phonenumber);
        // ACTION_DIAL only fills in the dialer, so the user still presses call and no call
        // permission is requested.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 隐藏软键盘
     */
    public void softHideDimmiss() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 让输入框获得焦点并弹出软键盘
     */
    public void softShowDimmiss(EditText editText) {
        // Focus is requested first because showSoftInput acts on the view that has input focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void showActivity(Activity activity, Class<?> cls) {
        // Starts from the activity passed in, which need not be this one.
        activity.startActivity(new Intent(activity, cls));
    }

    public void showActivity(Activity activity, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(activity, cls);
        // The bundle's entries are copied into the intent.
        intent.putExtras(extras);
        activity.startActivity(intent);
    }

    /**
     * 打开新页面并关闭当前页面
     */
    public void skipActivity(Activity activity, Intent intent) {
        // The target is started before finish, so the new page launches while this one closes.
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * 在容器resView中显示targetFragment：第一次时加入，之前显示的fragment隐藏
     */
    public void changeFragment(int resView, OFragment targetFragment) {
        // Switching to the fragment already shown is a no-op, and no transaction is made.
        if (targetFragment == mCurrentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            // Added once and tagged with its class name; later switches only show and hide it, so
            // its views and state are kept.
            transaction.add(resView, targetFragment, targetFragment.getClass().getName());
        }
        // The previous fragment is hidden only if it is still attached; one removed elsewhere is
        // skipped.
        if (mCurrentFragment != null && mCurrentFragment.isAdded()) {
            transaction.hide(mCurrentFragment);
        }
        transaction.show(targetFragment);
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved.
        transaction.commitAllowingStateLoss();
        // Recorded so that the next call can hide it and a repeated switch to it is ignored.
        mCurrentFragment = targetFragment;
    }

    /**
     * 已登录且首单优惠未用的用户，按Util的规则提示一次首单优惠
     */
    public void showIndexMessageWindow() {
        HomeResultBean homeResult = mAppcation.getHomeResult();
        // The logged-in user is read from the user store under APP_USER_KEY. A missing user, home
        // result or about block, or an empty user id, ends the method here.
        LoginBean loginBean = (LoginBean) mUserPreference.readObject("APP_USER_KEY");
        if (homeResult == null || homeResult.getAbout() == null || loginBean == null
                || StringUtils.isNullOrEmpty(loginBean.id)) {
            return;
        }
        String orderFirst = homeResult.getAbout().getOrderFirst();
        // For example, orderFirst "5" with order_first_used 0 shows the dialog, while "0", an
        // empty value or order_first_used 1 does not; Util.shouldShowIndexMessage must also agree.
        if (!StringUtils.isNullOrEmpty(orderFirst) && Double.valueOf(orderFirst) > 0 && loginBean.order_first_used == 0
                && Util.shouldShowIndexMessage(mSplashPreference, loginBean)) {
            new IndexMessageDialog(mContext, orderFirst, 1).show();
            // Recorded through Util in the splash store right after the dialog is shown.
            Util.saveIndexMessageShown(mSplashPreference, loginBean);
        }
    }

    // 257 位置, 258 存储空间, 259 相机 (see PermissionUtils)
    private PermissCallBack mPermissLbsCallback;
    /**
     * Each field keeps the last callback for its request code so that onActivityResult can report
     * to it; a newer request of the same kind replaces it.
     */
    private PermissCallBack mPermissSdcardCallback;
    private PermissCallBack mPermissCameraCallback;

    //定位权限
    public void lbsPermiss(PermissCallBack permissCallBack) {
        // Stored before the request starts, so a later return from the settings page reports to
        // this same callback.
        this.mPermissLbsCallback = permissCallBack;
        requestPermiss(257, permissCallBack, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
    }

    //存储权限
    public void sdcardPermiss(PermissCallBack permissCallBack) {
        this.mPermissSdcardCallback = permissCallBack;
        requestPermiss(258, permissCallBack, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
    }

    //相机权限
    public void cameraPermiss(PermissCallBack permissCallBack) {
        this.mPermissCameraCallback = permissCallBack;
        requestPermiss(259, permissCallBack, CAMERA);
    }

    /**
     * The callback may be null; the request still runs and only the dialogs appear.
     */
    private void requestPermiss(final int requestCode, final PermissCallBack callBack, String... permissions) {
        // The request runs under requestCode. The rationale listener shows an explanation dialog
        // when AndPermission asks for one, and the PermissionListener receives the outcome.
        AndPermission.with(this).requestCode(requestCode)
                .permission(permissions).rationale(
                new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        OLog.logInfoWithTag("Permiss", "showRequestPermissionRationale");
                        PermissionUtils.showPermissionRationaleDialog(mContext, requestCode, rationale);
                    }
                }).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                OLog.logInfoWithTag("Permiss", "onSucceed");
                if (callBack != null) {
                    callBack.onPermissionGranted();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                OLog.logInfoWithTag("Permiss", "onFailed");
                // The denial is reported before the settings prompt, so the callback hears
                // onPermissionDenied even if the user then grants the permission in settings.
                if (callBack != null) {
                    callBack.onPermissionDenied();
                }
                if (AndPermission.hasAlwaysDeniedPermission(BaseActivity.this, deniedPermissions)) {//拒绝并勾选了不再提示
                    OLog.logInfoWithTag("Permiss", "hasAlwaysDenied");
                    // The same request code is passed on; onActivityResult below switches on these
                    // codes.
                    PermissionUtils.showPermissionSettingsDialog(mContext, requestCode);
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the settings page the permission is checked again and reported through
        // the callback of the same request code.
        switch (requestCode) {
            // A callback can therefore hear twice: first onPermissionDenied, then the rechecked
            // result here.
            case 257:
                reportPermiss(mPermissLbsCallback, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
                break;
            case 258:
                reportPermiss(mPermissSdcardCallback, WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
                break;
            case 259:
                reportPermiss(mPermissCameraCallback, CAMERA);
                break;
        }
    }

    private void reportPermiss(PermissCallBack callBack, String... permissions) {
        // There is nothing to report when no callback was recorded for this code, for example
        // after a request made with null.
        if (callBack == null) {
            return;
        }
        // The current grant state is checked again, not taken from the earlier result.
        if (AndPermission.hasPermission(mContext, permissions)) {
            callBack.onPermissionGranted();
        } else {
            callBack.onPermissionDenied();
        }
    }
}
