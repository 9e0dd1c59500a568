package com.ralnevio.luzhaitongcheng.ease;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.database.ChatPushConversationDB;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushConversation;
import com.ralnevio.luzhaitongcheng.utils.NotifyUtils;

import java.util.List;

/**
 * 环信IM: 初始化, 退出登录, 新消息通知, 未读数(聊天消息 + 推送通知)
 */
public class EaseHelper {

    private static EaseHelper instance;

    private Context appContext;

    private EaseHelper() {
    }

    public static synchronized EaseHelper getInstance() {
        if (instance == null) {
            instance = new EaseHelper();
        }
        return instance;
    }

    /**
     * 初始化IM(只在主进程调用一次)并注册新消息监听
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        EMClient.getInstance().init(appContext, new EMOptions());
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    /**
     * 是否已登录过IM(登录状态仍有效)
     */
    public boolean hasLoggedInBefore() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * 退出IM登录
     *
     * @param unbindDeviceToken 是否解绑推送
     * @param callBack          可为 null
     */
    public void logout2(boolean unbindDeviceToken, EMCallBack callBack) {
        EMClient.getInstance().logout(unbindDeviceToken, callBack);
    }

    /**
     * 聊天消息未读数
     */
    public int getUnreadMessageCount() {
        if (!hasLoggedInBefore()) {
            return 0;
        }
        return EMClient.getInstance().chatManager().getUnreadMessageCount();
    }

    /**
     * 推送通知未读数: 当前用户(未登录时为 "0")和所有人("0")的通知会话未读数之和
     */
    public int getUnreadNoticeCount() {
        LoginBean loginUser = BaseApplication.getInstance().getLoginUser();
        String userId = loginUser == null ? "0" : loginUser.id;
        List<ChatPushConversation> conversations = ChatPushConversationDB.getInstance(BaseApplication.getInstance())
                .findAllByUserId(userId);
        int count = 0;
        if (conversations != null) {
            for (ChatPushConversation conversation : conversations) {
                if (conversation.getUnreadcount() > 0) {
                    count += conversation.getUnreadcount();
                }
            }
        }
        return count;
    }

    /**
     * 全部未读数: 聊天消息 + 推送通知
     */
    public int getTotalUnreadCount() {
        return getUnreadMessageCount() + getUnreadNoticeCount();
    }

    /**
     * New messages tell the screens showing unread counts through the MSG_ACTION_EASE_MSG local
     * broadcast; while the app is in the background they also show the new-message notification.
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            sendUnreadChanged();
            if (messages != null && !messages.isEmpty() && !isAppInForeground()) {
                NotifyUtils.getInstance(appContext).showNotification(appContext, messages.get(messages.size() - 1));
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
            sendUnreadChanged();
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    private void sendUnreadChanged() {
        LocalBroadcastManager.getInstance(appContext)
                .sendBroadcast(new Intent("com.ralnevio.luzhaitongcheng.MSG_ACTION_EASE_MSG"));
    }

    private boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(appContext.getPackageName())) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
