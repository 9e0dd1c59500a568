package com.ralnevio.luzhaitongcheng.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.Map;

/**
 * 类说明：通知栏消息(新消息提醒)
 */
public class NotifyUtils {
    private NotificationManager notificationManager;
    private static NotifyUtils instance;
    /**
     * A fixed id, so each new message replaces the one notification instead of adding another.
     */
    private static int notificationId = 1002;

    private NotifyUtils(Context context) {
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Keeps the NotificationManager from the first context only.
     */
    public static synchronized NotifyUtils  getInstance(Context  context){
        if(instance==null){
            instance = new NotifyUtils(context);
        }
        return instance;
    }

    /**
     * Sums unread counts over every chat conversation; a null map counts as 0.
     */
    private int getUnreadCount(){
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        int unReadCount =0;
        if(conversations!=null){
            for (String key:conversations.keySet()){
                unReadCount+=conversations.get(key).getUnreadMsgCount();
            }
        }
        return unReadCount;
    }

    /**
     * 创建notification,用于Android版本大于等于O的版本
     * @param context
     * @param unReadCountStr
     * @return
     */
    public Notification.Builder buildNotification(Context context, String unReadCountStr){
        // This constructor takes a channel id and exists only from Android O, so call this only
        // there. The id must match the one in createNotificationChannel.
        Notification.Builder  builder = new Notification.Builder(context,"notify_msg_1")
                .setSmallIcon(2130838376)// 设置通知小图标（仅状态栏显示）
                .setAutoCancel(true) //设置通知被点击一次是否被自动清除
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 2130838376))
                .setWhen(System.currentTimeMillis())// 设置通知创建时间
                .setContentTitle(context.getString(2131230981))// 设置通知标题（下拉通知栏显示）
                .setContentText(unReadCountStr+"条未读消息")// 设置通知内容（下拉通知栏显示）
                .setTicker("您有新的消息");
        return builder;
    }

    /**
     * 创建通知渠道，用于Android版本大于等于O的版本
     */
    public void createNotificationChannel(){
        // Must run before notify on Android O and later, or a notification on an unknown channel
        // is not shown. Creating an existing channel again with the same values does nothing.
        NotificationChannel notificationChannel = new NotificationChannel("notify_msg_1", "notify_msg_name_1", NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(notificationChannel);

    }

    public void showNotification(Context context, EMMessage emMessage){
        int unReadCount = getUnreadCount();
        String  unReadCountStr = Util.formatCount(unReadCount);
        // With nothing unread, the existing notification is removed rather than showing zero.
        if(unReadCount == 0){
            notificationManager.cancel(notificationId);
        }else {
            // Broadcast sent on tap, carrying the triggering message under "obj". A receiver must
            // listen for this action.
            Intent intent = new Intent("com.ralnevio.luzhaitongcheng.MSG_ACTION_CLICK");
            Bundle bundle = new Bundle();
            bundle.putParcelable("obj", emMessage);
            intent.putExtras(bundle);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 如果 Android 版本 >= Android O, 设置渠道
                createNotificationChannel();
                // 创建通知
                Notification builder = buildNotification(context, unReadCountStr).build();// 获取构建好的 Notification
                // The request code and action are the same every time, so FLAG_UPDATE_CURRENT
                // reuses the pending intent and swaps in the latest message.
                builder.contentIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);// 设置通知的点击事件(有效)
                notificationManager.notify(notificationId, builder);// 发送通知
            }else{
                // 创建通知
                Notification builder = buildCompatNotification(context, unReadCountStr).build();// 获取构建好的 Notification
                builder.contentIntent= PendingIntent.getBroadcast(context,1,intent,PendingIntent.FLAG_UPDATE_CURRENT);// 设置通知的点击事件(有效)
                notificationManager.notify(notificationId,builder);// 发送通知
            }

        }
    }

    /**
     * 创建兼容的notification,用于Android版本小于Android O的版本
     * @param context
     * @param unReadCountStr
     * @return
     */
    public NotificationCompat.Builder buildCompatNotification(Context context, String unReadCountStr){
        // Used below Android O, where channels do not exist.
        NotificationCompat.Builder  builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(2130838376)// 设置通知小图标（仅状态栏显示）
                .setAutoCancel(true) //设置通知被点击一次是否被自动清除
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), 2130838376))
                .setWhen(System.currentTimeMillis())// 设置通知创建时间
                .setContentTitle(context.getString(2131230981))// 设置通知标题（下拉通知栏显示）
                .setContentText(unReadCountStr+"条未读消息")// 设置通知内容（下拉通知栏显示）
                .setTicker("您有新的消息");
        return builder;
    }
}
