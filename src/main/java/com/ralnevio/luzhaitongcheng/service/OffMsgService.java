/*
 * Runs in the background while a user is logged in, polling once a minute. When the screen is on
 * and the chat client is disconnected, each poll requests the offline message count, and a
 * positive count triggers a chat login for the stored user. When the screen is off or the client
 * is connected, the poll instead does a once-a-day check late at night and may log the chat client
 * out. A screen on/off receiver registered in onCreate updates the shared screenOff flag that
 * picks between these two branches.
 */
package com.ralnevio.luzhaitongcheng.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.helper.NetStatus;
import com.ralnevio.luzhaitongcheng.data.helper.UserRemoteRequestHelper;
import com.ralnevio.luzhaitongcheng.ease.EaseHelper;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * 后台获取离线消息数的服务
 */
public class OffMsgService extends Service {

    /**
     * Delay between polls: 60 000 ms.
     */
    private final long pollInterval = 60 * 1000l;
    /**
     * Written by ScreenStatusReceiver and reset to false on each start; read by checkOffMessages
     * to pick its branch.
     */
    private boolean screenOff;

    /**
     * Created without a looper while the service is constructed, so it uses the main thread's
     * looper. Runnables posted here, such as the poll loop and the error callback, run directly
     * and never reach handleMessage.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message that reaches this handler is expected to carry a NetStatus in obj;
            // only response tag 5379 is acted on.
            switch (((NetStatus) msg.obj).reponseTag) {
                // 离线消息数请求
                case 5379:
                    // The body is parsed only when info equals "500". The "msg" field is itself a
                    // JSON string and is parsed a second time to read "cnt".
                    if ("500".equals(((NetStatus) msg.obj).info)) {
                        try {
                            JSONObject obj = new JSONObject(((NetStatus) msg.obj).json);
                            String msgStr = obj.optString("msg");
                            JSONObject msgJson = new JSONObject(msgStr);
                            // A missing "cnt" counts as 0, which skips the login.
                            int count = msgJson.optInt("cnt", 0);
                            final LoginBean loginUser = BaseApplication.getInstance().getLoginUser();
                            // Login is tried only when there is something to fetch, the client is
                            // offline, and a user is still logged in.
                            if (!EMClient.getInstance().isConnected() && count > 0 && loginUser != null) {
                                // On success, groups and conversations are loaded from local
                                // storage so they are available to the rest of the app.
                                EMClient.getInstance().login(loginUser.hxuname, loginUser.hxupass, new EMCallBack() {
                                    @Override
                                    public void onSuccess() {
                                        // ** manually load all local groups and conversation
                                        EMClient.getInstance().groupManager().loadAllGroups();
                                        EMClient.getInstance().chatManager().loadAllConversations();
                                    }

                                    @Override
                                    public void onProgress(int progress, String status) {
                                    }

                                    @Override
                                    public void onError(final int code, final String message) {
                                        // The callback may arrive off the main thread, so the
                                        // account-creation request is posted back to the handler's
                                        // thread.
                                        messageHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (code == EMError.USER_NOT_FOUND) {
                                                    UserRemoteRequestHelper.createhxuser(OffMsgService.this, loginUser.id, new Handler());
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                            OLog.logMessage(msgStr);
                        } catch (Exception e) {
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Reschedules itself after each check, forming a loop with one run per interval. When the
     * login user is gone, the loop stops by stopping the service.
     */
    private Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            // 检查聊天账号，获取离线消息数
            final LoginBean loginUser = BaseApplication.getInstance().getLoginUser();
            if (null != loginUser) {
                checkOffMessages(loginUser.hxuname);
                messageHandler.postDelayed(this, pollInterval);
            } else {
                stopSelf();
            }
        }
    };

    public OffMsgService() {
    }

    /**
     * Removing first ensures repeated starts do not create parallel poll loops; the first check
     * runs at once.
     */
    private void startPolling() {
        messageHandler.removeCallbacks(pollRunnable);
        messageHandler.post(pollRunnable);
    }

    /**
     * 检查环信离线消息
     */
    private void checkOffMessages(String hxuname) {
        // When the screen is off or the client is already connected, no count request is sent.
        // Instead, a possible nightly disconnect is done here.
        if (screenOff || EMClient.getInstance().isConnected()) {
            OLog.logMessage("验证时间");
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            month += 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minu = calendar.get(Calendar.MINUTE);
            PreferenceUtils preferenceUtils = new PreferenceUtils(BaseApplication.getInstance().getApplicationContext());
            String lastTime = preferenceUtils.getStopHx();

            // Builds a yyyyMMdd key. Calendar.MONTH is zero-based, so March reads 2, becomes 3,
            // and is padded to "03"; day 5 becomes "05".
            String time = year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
            // Gives at most one disconnect attempt per calendar day, compared against the stored
            // key.
            if (StringUtils.isNullOrEmpty(lastTime) || !time.equals(lastTime)) {
                // Matches only from 23:31 to 23:59. At 23:30, minu is 30, which is not greater
                // than 30.
                if (hour >= 23 && minu > 30) {
                    //判断是否有活跃的tag，有就不断开
                    boolean hasTag = BaseApplication.getInstance().hasActiveTags();
                    if (!hasTag) {
                        OLog.logMessage("断开了");
                        EaseHelper.getInstance().logout2(false, null);
                    }
                    // The date is stored even when active tags kept the connection open, so that
                    // day is not rechecked.
                    preferenceUtils.setStopHx(time);
                }
            }
        } else {
            // The result comes back asynchronously to messageHandler with response tag 5379.
            UserRemoteRequestHelper.getOffMsgCount(hxuname, messageHandler);
        }
    }

    /**
     * Registered dynamically in onCreate, because screen on/off broadcasts are delivered only to
     * runtime-registered receivers.
     */
    private class ScreenStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                screenOff = true;
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                screenOff = false;
            }
        }
    }

    ScreenStatusReceiver screenReceiver;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        screenReceiver = new ScreenStatusReceiver();
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenReceiver, screenStateFilter);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        // Clears the pending poll and any queued responses, so the loop ends with the service.
        messageHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Assumes the screen is on at each start, because the receiver only learns of later
        // changes.
        screenOff = false;
        final LoginBean loginUser = BaseApplication.getInstance().getLoginUser();
        if (null != loginUser && !StringUtils.isNullOrEmpty(loginUser.hxuname)) {
            startPolling();
        } else {
            stopSelf();
        }
        // START_STICKY makes the system recreate the service after it is killed; onStartCommand
        // then rechecks the login user.
        return START_STICKY;
    }
}
