package com.ralnevio.luzhaitongcheng.im;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.im.IMPushChatActivity;
import com.ralnevio.luzhaitongcheng.activity.im.IMSearchTalkerActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

/** J44: the message tab lists chats and grouped notices, and finds a talker by name. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCentreTest {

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

    @Test
    public void messageTabListsChatAndNoticesAndSearchFindsTalker() throws Exception {
        // user 4 (老张) writes to user 1 while user 1 is away; the sender's app counts it on the server
        EMClient.getInstance().login(Screens.user("4", "hxuname"), Screens.user("4", "hxupass"), null);
        TestSupport.waitFor(() -> EMClient.getInstance().isConnected());
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("明天看房", Screens.user("1", "hxuname")));
        TestSupport.waitFor(() -> true);
        Screens.imLogout();
        Map<String, String> count = new HashMap<String, String>();
        count.put("operate", "addmsgcount");
        count.put("hxuname", Screens.user("1", "hxuname"));
        Backend.call(count);

        TestSupport.login("13900000001", "admin123");
        MainActivity main = Screens.openMessages();
        TestSupport.waitText(main, "老张");
        TestSupport.waitText(main, "明天看房");
        TestSupport.waitText(main, "系统通知");
        TestSupport.waitText(main, "平台公告: 同城服务上线啦");
        TestSupport.screenshot(main, "im_message_centre");

        // a notice group opens its notices
        TestSupport.click(Screens.ancestor(TestSupport.waitText(main, "系统通知"), R.id.item_layout_adapter_notification_info));
        IMPushChatActivity notices = TestSupport.next(main, IMPushChatActivity.class);
        TestSupport.waitText(notices, "平台公告: 同城服务上线啦");
        TestSupport.screenshot(notices, "im_push_notices");

        main.findViewById(R.id.query_main_view).performClick();
        IMSearchTalkerActivity search = TestSupport.next(main, IMSearchTalkerActivity.class);
        SearchBoxView box = search.findViewById(R.id.search_input);
        box.editText.setText("老");
        box.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitText(search, "老张");
        TestSupport.screenshot(search, "im_search_talker");
        ListView results = search.findViewById(R.id.im_search_result_list);
        results.performItemClick(results.getChildAt(0), 0, 0);
        ChatActivity chat = TestSupport.next(search, ChatActivity.class);
        assertEquals("老张", ((android.widget.TextView) chat.findViewById(R.id.title_text)).getText().toString());
    }
}
