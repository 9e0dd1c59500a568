/*
 * Checks the message tab end to end. First an IM text is sent to user 1 while user 1 is logged
 * out, and the backend count is raised. Then user 1 opens the tab and must see the chat, the
 * grouped notices with their sent times, the settings screen and the talker search. A notice saved
 * locally for another user checks that a notice group lists only the logged-in user's notices.
 * Screens supplies the IM login and the tab's launch, and TestSupport does the waiting, clicking
 * and screenshots.
 */
package com.ralnevio.luzhaitongcheng.im;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.MessageSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.im.IMPushChatActivity;
import com.ralnevio.luzhaitongcheng.activity.im.IMSearchTalkerActivity;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.data.database.ChatPushMessageDB;
import com.ralnevio.luzhaitongcheng.data.im.ChatPushMessage;
import com.ralnevio.luzhaitongcheng.enums.PushType;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** The message tab lists chats and grouped notices, and finds a talker by name. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageCentreTest extends WithBackend {

    @Test
    public void messageTabListsChatAndNoticesAndSearchFindsTalker() throws Exception {
        // user 4 (老张) writes to user 1 while user 1 is away; the sender's app counts it on the server
        Screens.imLogin(Screens.imName("4"), "4");
        // The text is sent while user 4 holds the IM session, so it waits on the server for user
        // 1.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage("明天看房", Screens.imName("1")));
        TestSupport.waitFor(() -> true);
        TestSupport.imLogout();
        // The test makes the offline-count call itself, with the recipient's IM name, as the
        // sender's side would report it.
        TestSupport.call("addmsgcount", "hxuname", Screens.imName("1"));

        // User 1 logs in to the app only after the IM side is prepared, so the tab loads with the
        // message already waiting.
        TestSupport.login("13900000001", "admin123");
        MainActivity main = Screens.openMessages();
        TestSupport.waitText(main, "老张");
        TestSupport.waitText(main, "明天看房");
        // each notice in the group of its kind; a notice keeps the time it was sent (three days ago)
        View notice = TestSupport.ancestor(TestSupport.waitText(main, "平台公告: 同城服务上线啦"), R.id.item_layout_adapter_notification_info);
        // The expected time is formatted by the same DateUtil call from now minus 72 × 3600 × 1000
        // = 259,200,000 ms, so the check holds whatever wording the formatter uses.
        assertEquals(DateUtil.formatRelativeDate(System.currentTimeMillis() - 72 * 3600 * 1000L),
                ((TextView) notice.findViewById(R.id.time_adapter_notification_info)).getText().toString());
        TestSupport.waitText(main, "同城生活");
        TestSupport.waitText(main, "游戏精选");
        TestSupport.screenshot(main, "im_message_centre");
        // one title bar names the screen: none inside the tabs' pages
        for (TextView title : TestSupport.texts(main.findViewById(R.id.chat_msg_main_view_pager), "消息")) {
            assertNotEquals("消息", title.getText().toString());
        }

        // a notice group opens its notices: its user's, not those another user of the phone got before
        ChatPushMessage his = new ChatPushMessage();
        // Saved straight into the local database under user 4, with the CITYLIFE type and an
        // hour-old timestamp, so it falls into the 同城生活 group unless the group filters by user.
        his.setUserid("4");
        his.setType(PushType.CITYLIFE.getValue());
        his.setPushid("9001");
        his.setTitle("老张的活动提醒");
        his.setTimestamp(System.currentTimeMillis() - 3600 * 1000L);
        ChatPushMessageDB.getInstance(RuntimeEnvironment.getApplication()).save(his);
        TestSupport.click(TestSupport.ancestor(TestSupport.waitText(main, "同城生活"), R.id.item_layout_adapter_notification_info));
        IMPushChatActivity notices = TestSupport.next(main, IMPushChatActivity.class);
        TestSupport.waitText(notices, "周末活动报名开始");
        // The seeded notice shows but user 4's does not.
        assertFalse(TestSupport.shows(notices, "老张的活动提醒"));
        TestSupport.screenshot(notices, "im_push_notices");

        // the tab's settings: each switch names the messages it stands for
        TestSupport.click(main.findViewById(R.id.iv_action));
        MessageSettingActivity settings = TestSupport.next(main, MessageSettingActivity.class);
        for (String label : new String[]{"互动通知", "招聘求职", "同城生活", "天气预报"}) {
            TestSupport.waitText(settings, label);
        }

        // The search is reached from the main screen, not from the settings screen just opened.
        main.findViewById(R.id.query_main_view).performClick();
        IMSearchTalkerActivity search = TestSupport.next(main, IMSearchTalkerActivity.class);
        SearchBoxView box = search.findViewById(R.id.search_input);
        box.editText.setText("老");
        // The search starts on the keyboard's search action, not on typing, so the one-character
        // prefix is sent through onEditorAction.
        box.editText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitText(search, "老张");
        TestSupport.screenshot(search, "im_search_talker");
        ListView results = search.findViewById(R.id.im_search_result_list);
        // The first visible row is clicked, which is already laid out because the wait for 老张
        // above has passed.
        results.performItemClick(results.getChildAt(0), 0, 0);
        ChatActivity chat = TestSupport.next(search, ChatActivity.class);
        assertEquals("老张", ((android.widget.TextView) chat.findViewById(R.id.title_text)).getText().toString());
    }
}
