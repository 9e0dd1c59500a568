package com.ralnevio.luzhaitongcheng.im;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatSearchActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatSettingActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J45: one-to-one chat over the IM service. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest {

    @Before
    public void setUp() {
        TestSupport.startBackend();
        // the IM stand-in outlives a test: no login of an earlier test stays
        Screens.imLogout();
    }

    @After
    public void tearDown() {
        Screens.imLogout();
        Backend.stop();
    }

    /** User A writes to B from the chat screen; B then finds it on the message tab, unread. */
    @Test
    public void textFromChatScreenReachesPeer() throws Exception {
        TestSupport.login("13900000004", "test123");
        ChatUser peer = new ChatUser();
        peer.setUserid(Screens.user("1", "hxuname"));
        peer.setNickname("城市小编");
        ChatActivity.launcher(RuntimeEnvironment.getApplication(), peer);
        ChatActivity chat = Screens.startedFromApp(ChatActivity.class);
        TestSupport.waitFor(() -> chat.findViewById(R.id.et_sendmessage) != null);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好,房子还租吗");
        chat.findViewById(R.id.but_del).performClick();
        TestSupport.waitText(chat, "你好,房子还租吗");
        TestSupport.screenshot(chat, "im_chat_sent");

        Screens.imLogout();
        TestSupport.login("13900000001", "admin123");
        MainActivity main = Screens.openMessages();
        View row = (View) TestSupport.waitText(main, "老张").getParent();
        TestSupport.screenshot(main, "im_message_tab");
        assertEquals("你好,房子还租吗", ((TextView) row.findViewById(R.id.content_adapter_notification_info)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_count_adapter_conversation)).getText().toString());

        // B opens the conversation: the message shows and is read
        TestSupport.click(row);
        ChatActivity reply = TestSupport.next(main, ChatActivity.class);
        TestSupport.waitText(reply, "你好,房子还租吗");
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(Screens.user("4", "hxuname")).getUnreadMsgCount());
    }

    /** From the chat's settings: the record search finds a sent text, and clearing empties the conversation. */
    @Test
    public void settingsSearchRecordThenClearIt() throws Exception {
        TestSupport.login("13900000004", "test123");
        ChatUser peer = new ChatUser();
        peer.setUserid(Screens.user("1", "hxuname"));
        ChatActivity.launcher(RuntimeEnvironment.getApplication(), peer);
        ChatActivity chat = Screens.startedFromApp(ChatActivity.class);
        TestSupport.waitFor(() -> chat.findViewById(R.id.et_sendmessage) != null);
        for (String text : new String[]{"明早九点看房", "好的"}) {
            ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
            TestSupport.click(chat.findViewById(R.id.but_del));
            TestSupport.waitText(chat, text);
        }

        TestSupport.click(chat.findViewById(R.id.title_right_main_view));
        ChatSettingActivity settings = TestSupport.next(chat, ChatSettingActivity.class);
        TestSupport.click(settings.findViewById(R.id.chat_search));
        ChatSearchActivity search = TestSupport.next(settings, ChatSearchActivity.class);
        SearchBoxView box = search.findViewById(R.id.search_et);
        box.editText.setText("看房");
        box.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitText(search, "明早九点看房");
        assertTrue(TestSupport.texts(search.getWindow().getDecorView(), "好的").isEmpty());

        TestSupport.click(settings.findViewById(R.id.clear_record));
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_o));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(peer.getUserid()).getAllMessages().size());
    }

    /** The chat launcher refuses a chat with the signed-in IM user itself. */
    @Test
    public void chatWithYourselfRefused() throws Exception {
        TestSupport.login("13900000004", "test123");
        EMClient.getInstance().login(Screens.user("4", "hxuname"), Screens.user("4", "hxupass"), null);
        TestSupport.waitFor(() -> EMClient.getInstance().isConnected());
        ChatUser me = new ChatUser();
        me.setUserid(Screens.user("4", "hxuname"));
        ChatActivity.launcher(RuntimeEnvironment.getApplication(), me);
        assertEquals("不能与自己聊天", TestSupport.toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
