package com.ralnevio.luzhaitongcheng.im;

import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Steps the message and chat tests share. */
public final class Screens {

    private Screens() {
    }

    /** The IM name the backend gave the seed user with this id. */
    public static String imName(String userId) {
        return String.valueOf(TestSupport.row("user", "id", userId).get("hxuname"));
    }

    /** Logs the IM stand-in in as NAME with the IM password the backend gave the user with this id. */
    static void imLogin(String name, String userId) throws Exception {
        EMClient.getInstance().login(name, String.valueOf(TestSupport.row("user", "id", userId).get("hxupass")), null);
        TestSupport.waitFor(() -> EMClient.getInstance().isConnected());
    }

    /** The chat with the seed user with this id, as its launcher opens it, once its input bar shows. */
    public static ChatActivity openChat(String userId) throws Exception {
        return chat(userId).get();
    }

    /** The chat of openChat, with its controller (to leave it: it hears new messages while it shows). */
    static ActivityController<ChatActivity> chat(String userId) throws Exception {
        ChatUser peer = new ChatUser();
        peer.setUserid(imName(userId));
        ChatActivity.launcher(RuntimeEnvironment.getApplication(), peer);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class,
                TestSupport.started(RuntimeEnvironment.getApplication(), ChatActivity.class)).setup();
        TestSupport.waitFor(() -> chat.get().findViewById(R.id.et_sendmessage) != null);
        return chat;
    }

    /** The main screen on its message tab, as a notification click opens it (go_home 1011). */
    static MainActivity openMessages() throws Exception {
        Intent main = TestSupport.throughSplash().putExtra("go_home", 1011);
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
