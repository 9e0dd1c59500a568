/*
 * Registers this device's push tags from the logged-in user's message settings and stops itself
 * once registration succeeds. onStartCommand builds the tag set and calls
 * JPushInterface.setAliasAndTags. The shared tagAliasCallback either stops the service on code 0
 * or, on code 6002, queues a message that repeats the same call after 30 seconds.
 */
package com.ralnevio.luzhaitongcheng.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.core.utils.PreferenceUtils;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.MessageSettingBean;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 为极光注册Tag,失败时延时重试
 */
public class RegistJPushTagService extends Service {

    private PreferenceUtils prefs;

    /**
     * Message 1002 carries the tag set in obj, so the retry resends exactly the tags that were
     * reported back.
     */
    private Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 重新注册Tag
                case 1002:
                    // A null alias is passed, as in the first attempt.
                    JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, tagAliasCallback);
                    break;
            }
        }
    };
    private final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Codes other than 0 and 6002 schedule nothing, and the service stays running.
            switch (code) {
                case 0:
                    stopSelf();
                    break;
                case 6002:
                    retryHandler.sendMessageDelayed(retryHandler.obtainMessage(1002, tags),
                            30 * 1000);
                    break;
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = new PreferenceUtils(this, "APP_MESSAGE_SETTING_INFO");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Recreates the preferences helper if it is absent, since the settings read below depends
        // on it.
        if (null == prefs) prefs = new PreferenceUtils(this, "APP_MESSAGE_SETTING_INFO");
        LoginBean user = BaseApplication.getInstance().getLoginUser();
        MessageSettingBean settings = null != user ? prefs.getMessageSetting(user.id) : null;
        Set<String> tags = new LinkedHashSet<String>();
        // 根据用户的消息设置决定是否订阅
        if (null == settings || settings.wt == 1) {
            tags.add("chapp1");
        }
        if (null == settings || settings.li == 1) {
            tags.add("chapp2");
        }
        // chapp3 through chapp10 are always added, whatever the settings. A LinkedHashSet keeps
        // insertion order and drops duplicates.
        tags.add("chapp3");
        tags.add("chapp4");
        tags.add("chapp5");
        tags.add("chapp6");
        tags.add("chapp7");
        tags.add("chapp8");
        tags.add("chapp9");
        tags.add("chapp10");
        JPushInterface.setAliasAndTags(getApplicationContext(), null, tags, tagAliasCallback);
        return super.onStartCommand(intent, flags, startId);
    }
}
