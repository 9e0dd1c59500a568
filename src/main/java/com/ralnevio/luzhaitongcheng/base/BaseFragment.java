/*
 * Abstract base fragment that gives subclasses network requests, a loading dialog, phone dialing
 * and a camera permission flow. Requests go through HttpHelper.send with this fragment's Handler,
 * which passes each reply to the subclass's dispatchNetResponse unless the fragment has been
 * destroyed. The camera flow stores a PermissCallBack and reports grant or denial either from the
 * AndPermission callback or, after a return from the settings screen, from onActivityResult with
 * code 259. onCreate fetches the application and its four preference helpers before the superclass
 * runs.
 */
package com.ralnevio.luzhaitongcheng.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.callback.PermissCallBack;
import com.ralnevio.luzhaitongcheng.core.http.HttpConfig;
import com.ralnevio.luzhaitongcheng.core.ui.OFragment;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.BaseBean;
import com.ralnevio.luzhaitongcheng.data.helper.HttpHelper;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.PermissionUtils;
import com.ralnevio.luzhaitongcheng.utils.ResourceFormat;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.ralnevio.luzhaitongcheng.view.dialog.ProgressCustomDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;
import java.util.Map;

import static android.Manifest.permission.CAMERA;

public abstract class BaseFragment extends OFragment {
    protected ProgressCustomDialog mLoadingDialog;

    /**
     * Set in onDestroy and checked by the response handler, so replies that arrive later are
     * dropped instead of reaching a torn-down subclass.
     */
    private boolean isDestoryed;

    public boolean enableNetwork() {
        return Util.isNetworkAvailable(mContext);
    }

    public boolean isNetwork() {
        return Util.checkNetworkAvailable(mContext);
    }

    protected abstract void dispatchNetResponse(String status, int responseTag, String responseJson, Object responseData);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 259://相机权限
                // Code 259 is the same code used by cameraPermiss and its dialogs, so returning
                // from them rechecks the real permission state and reports it to the stored
                // callback.
                if (AndPermission.hasPermission(mContext, CAMERA)) {
                    if (mPermissCameraCallback != null) {
                        mPermissCameraCallback.onPermissionGranted();
                    }
                    OLog.logInfoWithTag("Permiss", "onActivityResult, permissSuccess");
                } else {
                    if (mPermissCameraCallback != null) {
                        mPermissCameraCallback.onPermissionDenied();
                    }
                    OLog.logInfoWithTag("Permiss", "onActivityResult, permissError");
                }
                break;
        }
    }

    /**
     * 跳转到拨号页面
     *
     * @param phonenumber
     */
    private void callPhone(String phonenumber) {
        String phone = ResourceFormat.toTelUri(mContext, phonenumber);
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is requested here.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Dials straight away, with no permission check.
     */
    public void requestPhonePerssion(String phonenumber) {
        callPhone(phonenumber);
    }

    private PermissCallBack mPermissCameraCallback;

    //相机权限
    public void cameraPermiss(PermissCallBack permissCallBack) {
        // Stored so that both the AndPermission callback and a later onActivityResult can report
        // to the same caller. A second call replaces the earlier callback.
        this.mPermissCameraCallback = permissCallBack;
        AndPermission.with(this).requestCode(259)
                .permission(CAMERA).rationale(
                new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        OLog.logInfoWithTag("Permiss", "showRequestPermissionRationale");
                        PermissionUtils.showPermissionRationaleDialog(mContext, 259, rationale);
                    }
                }).callback(new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, List<String> grantPermissions) {
                OLog.logInfoWithTag("Permiss", "onSucceed");
                if (mPermissCameraCallback != null) {
                    mPermissCameraCallback.onPermissionGranted();
                }
            }

            @Override
            public void onFailed(int requestCode, List<String> deniedPermissions) {
                OLog.logInfoWithTag("Permiss", "onFailed");
                if (mPermissCameraCallback != null) {
                    mPermissCameraCallback.onPermissionDenied();
                }
                // A denial is reported first. The settings dialog opens only if the user also
                // chose never to be asked again. Its result comes back through onActivityResult
                // with code 259.
                if (AndPermission.hasAlwaysDeniedPermission(BaseFragment.this, deniedPermissions)) {//在onRequestPermissionsResult内判断是否拒绝并勾选了不再提示
                    OLog.logInfoWithTag("Permiss", "hasAlwaysDenied");
                    PermissionUtils.showPermissionSettingsDialog(mContext, 259);
                }
            }
        }).start();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the application and the preference helpers are
        // already set when the superclass's onCreate runs.
        mAppcation = BaseApplication.getInstance();
        initSharePreference();
        super.onCreate(savedInstanceState);
        isDestoryed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestoryed = true;
    }

    public void sendRemoteProto(int responseTag, Map<String, Object> params) {
        // The short overloads all end in the SOAP overload with move and newThread set to false.
        // This one also passes a null response class.
        sendRemoteProto(responseTag, params, null);
    }

    public void sendRemoteProto(int responseTag, Map<String, Object> params, Class<? extends BaseBean> responseClass) {
        sendRemoteProto(responseTag, false, params, responseClass, false);
    }

    /**
     * 此方法中，请求方式已经固定为SOAP
     */
    public void sendRemoteProto(int responseTag, boolean move, Map<String, Object> params, Class<? extends BaseBean> responseClass) {
        sendRemoteProto(HttpConfig.RequestMode.SOAP, responseTag, "https://api.example/apiserver_app.php?wsdl", move, params, responseClass, false);
    }

    /**
     * 此方法中，请求方式已经固定为SOAP
     */
    public void sendRemoteProto(int responseTag, boolean move, Map<String, Object> params, Class<? extends BaseBean> responseClass, boolean newThread) {
        sendRemoteProto(HttpConfig.RequestMode.SOAP, responseTag, "https://api.example/apiserver_app.php?wsdl", move, params, responseClass, newThread);
    }

    /**
     * @param responseTag 请求的编号，多一个请求多一个编号
     * @param move
     * @param params      请求所需的参数，是key-value的键值对hashmap类型
     * @param cls         返回数据所需要被填充的实体类
     * @param newThread
     */
    public void sendRemoteProto(HttpConfig.RequestMode requestMode, int responseTag, String url, boolean move, Map<String, Object> params, Class<? extends BaseBean> cls, boolean newThread) {
        // mActivity must be a BaseActivity, or this cast throws. Replies come back through
        // mFragmentDataCallBackHandler, tagged with responseTag, so a subclass can tell its
        // requests apart.
        HttpHelper.send(null, ((BaseActivity) mActivity).mContext, url, requestMode, move, params, cls, newThread, responseTag, mFragmentDataCallBackHandler);
    }

    public void sendRemoteProtoByNoCache(int responseTag, Map<String, Object> params) {
        // Ends in the same call as sendRemoteProto(responseTag, params): SOAP, move false, a null
        // class and newThread false.
        sendRemoteProto(responseTag, false, params, null, false);
    }

    /**
     * Created in a field initializer with no looper argument, so messages run on the thread that
     * constructed the fragment.
     */
    private Handler mFragmentDataCallBackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message codes 1 and 2 are handled the same way, and any other code is ignored.
            // msg.obj must be a NetStatus, or the cast fails.
            NetStatus netStatus = (NetStatus) msg.obj;
            switch (msg.what) {
                case 1:
                    if (!isDestoryed) {
                        dispatchNetResponse(netStatus.info, netStatus.reponseTag, netStatus.json, netStatus.object);
                    }
                    break;
                case 2:
                    if (!isDestoryed) {
                        dispatchNetResponse(netStatus.info, netStatus.reponseTag, netStatus.json, netStatus.object);
                    }
                    break;
            }
        }
    };

    protected void initSharePreference() {
        mSysPreference = mAppcation.getSysPreference(BaseApplication.getInstance());
        mUserPreference = mAppcation.getUserPreference(BaseApplication.getInstance());
        mPlateformPreference = mAppcation.getPlatformPreference(BaseApplication.getInstance());
        mSplashPreference = mAppcation.getSplashPreference(BaseApplication.getInstance());
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String msg) {
        if (StringUtils.isNullOrEmpty(msg)) {
            // A null or empty message falls back to the default progress string.
            msg = getResources().getString(R.string.progress_message_default);
        }
        mLoadingDialog = DialogUtils.CustomProgressDialog.showProgressDialog(mContext, msg, null);
    }

    public void cancelProgressDialog() {
        // The dialog is hidden and the reference cleared only while it is showing. If it is not
        // showing, the reference is kept.
        if (mLoadingDialog != null && mLoadingDialog.isProgressShowing()) {
            mLoadingDialog.hide();
            mLoadingDialog = null;
        }
    }

    protected BaseApplication mAppcation;

    protected PreferenceUtils mSysPreference;
    public PreferenceUtils mUserPreference;
    protected PreferenceUtils mPlateformPreference;
    protected PreferenceUtils mSplashPreference;
}
