/*
 * Runs the Wi-Fi access check behind a progress dialog and shows its outcome. onCreate sizes the
 * content box and starts the check. If Wi-Fi is off, message 1004 is posted after 1.5 s; it closes
 * this dialog and opens a confirmation dialog that offers system settings. If Wi-Fi is on, a
 * worker thread loads a fixed URL and looks for the portal marker in the result. When the marker
 * is found and apid is in the id list, the worker asks the device at apip for access. The worker
 * reports outcomes 1001 to 1003 through the handler, which updates the icon and text and then
 * closes the dialog 3 s later. The isCancel flag, set by setCancelled, stops the worker from
 * posting after an HTTP call returns.
 */
package com.ralnevio.luzhaitongcheng.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.callback.DialogCallBack;
import com.ralnevio.luzhaitongcheng.core.utils.DensityUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.entity.WifiResultEntity;
import com.ralnevio.luzhaitongcheng.utils.DialogUtils;
import com.ralnevio.luzhaitongcheng.utils.GsonUtil;
import com.ralnevio.luzhaitongcheng.utils.HttpRequestUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConnWifiDialog extends Dialog {

    private Context context;
    private List<String> ids;
    private TextView txtStatus;
    private Dialog dialog;
    private LinearLayout ll_content;
    private ImageView iv_icon;
    private boolean isCancel;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the dialog. The worker thread posts its codes here so that views are only touched on
     * that thread: 1001 means no portal was found, 1002 means access was verified, 1003 covers
     * every failure and 1004 means Wi-Fi is off.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:             //无需设置网络
                    iv_icon.clearAnimation();
                    iv_icon.setImageResource(R.drawable.ico_bg_connwifi_success);
                    txtStatus.setText("您的网络无需设置");
                    dismissDelayed();
                    break;
                case 1002:             //网络设置成功,您可以上网啦!
                    iv_icon.clearAnimation();
                    iv_icon.setImageResource(R.drawable.ico_bg_connwifi_success);
                    txtStatus.setText("网络设置成功,您可以上网了!");
                    dismissDelayed();
                    break;
                case 1003:             //网络设置失败,请联系商家服务人员
                    iv_icon.clearAnimation();
                    iv_icon.setImageResource(R.drawable.ico_bg_connwifi_fail);
                    txtStatus.setText("网络设置失败,请联系商家服务人员");
                    dismissDelayed();
                    break;
                case 1004:             //WiFi未开启，提示打开设置
                    // Closes this dialog before the settings prompt so that only one dialog is on
                    // screen.
                    dismiss();
                    showSettingsDialog();
                    break;
            }
        }
    };

    /**
     * Any settings dialog still showing is replaced by a new one. Both callbacks dismiss the
     * dialog through the field. The confirm callback first launches the system settings screen.
     */
    private void showSettingsDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = DialogUtils.ComfirmDialog.showGroupConfirmDialog(context, new DialogCallBack() {
            @Override
            public void onCallBack() {
                context.startActivity(new Intent(Settings.ACTION_SETTINGS));
                dialog.dismiss();
            }
        }, new DialogCallBack() {
            @Override
            public void onCallBack() {
                dialog.dismiss();
            }
        });

    }

    /**
     * The isShowing check skips the dismiss when the user has already closed the dialog within the
     * 3 s.
     */
    private void dismissDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    ConnWifiDialog.this.dismiss();
                }
            }
        }, 3 * 1000);
    }

    /**
     * Compares without regard to case, so apid "AB12" matches an id "ab12". A null or empty apid,
     * or a null list, gives false, which leads to code 1003.
     */
    private boolean contains(String apid) {
        if (StringUtils.isNullOrEmpty(apid) || ids == null) {
            return false;
        }
        for (String id : ids) {
            if (apid.equalsIgnoreCase(id)) {
                return true;
            }
        }
        return false;
    }

    public ConnWifiDialog(Context context, List<String> ids) {
        super(context, R.style.VersionDialogTheme);
        this.context = context;
        this.ids = ids;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_dialog_conn_wifi_view);

        txtStatus = (TextView) findViewById(R.id.txt_status_conn_wifi);
        ll_content = (LinearLayout) findViewById(R.id.ll_content_conn_wifi);
        iv_icon = (ImageView) findViewById(R.id.iv_icon_conn_wifi);

        // For a screen 1080 px wide, the box is 864 px wide and 691 px high (864 * 4 / 5 = 691.2,
        // truncated).
        int width = (int) ((float) DensityUtils.getScreenWidth(context) * 4 / 5);
        ll_content.getLayoutParams().width = width;
        ll_content.getLayoutParams().height = (int) ((float) width * 4 / 5);

        startNetworkSetup();
    }

    private void startNetworkSetup() {
        txtStatus.setText("网络设置中，请稍后...");
        if (!isWifiOn()) {
            // The 1.5 s delay leaves the progress text visible briefly before the dialog switches
            // to the settings prompt.
            handler.sendEmptyMessageDelayed(1004, 1000 + 500);
        } else {
            String url = "http://www.baidu.com";
            checkWifiPortal(url);
        }

    }

    private void checkWifiPortal(final String url) {
        // HTTP runs on a new thread, and results reach the UI only through handler messages.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String result = HttpRequestUtils.resolveUrl(url);

                    // A dialog cancelled while the request was in flight posts nothing.
                    if (isCancel) {
                        return;
                    }

                    if (StringUtils.isNullOrEmpty(result)) {
                        handler.sendEmptyMessage(1003);
                        return;
                    }

                    String s = "wweb_8/wifi.php?";
                    // For a result containing "...wweb_8/wifi.php?apip=X&apid=Y", the text after
                    // the marker is "apip=X&apid=Y", which yields the keys apip and apid. If the
                    // marker is absent, or sits at index 0, the check reports 1001.
                    int i = result.indexOf(s);
                    if (i > 0) {
                        result = result.substring(i + s.length());
                        String[] spl = result.split("&");

                        Map<String, String> params = new HashMap<String, String>();
                        for (int j = 0; j < spl.length; j++) {
                            // A pair with no '=' makes k_v[1] throw. The exception is caught below
                            // and reported as 1003.
                            String[] k_v = spl[j].split("=");
                            params.put(k_v[0], k_v[1]);
                        }

                        String apip = params.get("apip");
                        String apid = params.get("apid");
                        if (contains(apid)) {
                            // usetime is 24 * 60 = 1440.
                            String urlVerify = "http://" + apip + "/network?usetime=" + (24 * 60);
                            verifyResult(urlVerify);
                        } else {
                            handler.sendEmptyMessage(1003);
                        }
                    } else {
                        handler.sendEmptyMessage(1001);
                    }
                } catch (Exception e) {
                    // Any exception in parsing or in either request reports failure.
                    handler.sendEmptyMessage(1003);
                }
            }
        }.start();
    }

    /**
     * Runs on the worker thread that checkWifiPortal starts. Success requires a parsed entity with
     * status 1 and data equal to "chanceapp". A null parse result, or any other values, gives
     * 1003.
     */
    private void verifyResult(String url) {
        String result = HttpRequestUtils.fetchString(url);

        if (isCancel) {
            return;
        }

        WifiResultEntity entity = GsonUtil.fromJson3(result, WifiResultEntity.class);
        if (entity != null && entity.getStatus() == 1 && "chanceapp".equals(entity.getData())) {
            handler.sendEmptyMessage(1002);
        } else {
            handler.sendEmptyMessage(1003);
        }
    }

    private boolean isWifiOn() {
        // Tests only whether the Wi-Fi radio is enabled, not whether it is connected.
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            //说明WiFi已开启
            return true;
        }
        return false;
    }

    /**
     * The flag is read by the worker after each HTTP call. It does not stop the delayed 1004
     * message or a message that has already been posted.
     */
    public void setCancelled(boolean cancelled) {
        isCancel = cancelled;

    }
}
