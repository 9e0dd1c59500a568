package com.ralnevio.luzhaitongcheng.im;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** J45: one-to-one chat over the IM service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void tearDown() {
        Screens.imLogout();
        Backend.stop();
    }

    static String hxname(String userId) {
        for (Map<String, Object> u : Backend.rows("user")) {
            if (userId.equals(String.valueOf(u.get("id")))) {
                return String.valueOf(u.get("hxuname"));
            }
        }
        throw new AssertionError("no user " + userId);
    }

    /** User A writes to B from the chat screen; B then finds it on the message tab, unread. */
    @Test
    public void textFromChatScreenReachesPeer() throws Exception {
        TestSupport.login("13900000004", "test123");
        ChatUser peer = new ChatUser();
        peer.setUserid(hxname("1"));
        peer.setNickname("城市小编");
        ChatActivity.launcher(RuntimeEnvironment.getApplication(), peer);
        ChatActivity chat = Screens.next(null, ChatActivity.class);
        TestSupport.waitFor(() -> chat.findViewById(R.id.et_sendmessage) != null);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好,房子还租吗");
        chat.findViewById(R.id.but_del).performClick();
        Screens.waitText(chat, "你好,房子还租吗");
        TestSupport.screenshot(chat, "im_chat_sent");

        Screens.imLogout();
        TestSupport.login("13900000001", "admin123");
        MainActivity main = Screens.openMessages();
        View row = (View) Screens.waitText(main, "老张").getParent();
        TestSupport.screenshot(main, "im_message_tab");
        assertEquals("你好,房子还租吗", ((TextView) row.findViewById(R.id.content_adapter_notification_info)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_count_adapter_conversation)).getText().toString());
    }
}
