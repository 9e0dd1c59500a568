/*
 * Drives a buyer's path from a shop's customer-service list into a chat, sends one text, and
 * checks that it arrived on both sides. On the backend, the offline-message row for the
 * recipient's IM name must reach a count of one. On the recipient's side, after the IM session
 * switches to the recipient, the conversation must hold the text, unread. offCount reads the
 * backend table that the sender's side updates.
 */
package com.ralnevio.luzhaitongcheng.im;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.KeFuActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** A shop's customer service list opens a chat with the shop's staff. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KeFuTest extends WithBackend {

    @Test
    public void shopServiceChatReachesShopOwner() throws Exception {
        TestSupport.login("13900000004", "test123");
        KeFuActivity.launcher(RuntimeEnvironment.getApplication(), "1");
        KeFuActivity kefu = TestSupport.next(RuntimeEnvironment.getApplication(), KeFuActivity.class);
        // The row is found through its shop-name text: the text view's grandparent is taken as the
        // list row that holds the chat icon, so this depends on that layout's nesting depth.
        View row = (View) TestSupport.waitText(kefu, "鲜果坊").getParent().getParent();
        TestSupport.screenshot(kefu, "im_kefu");
        row.findViewById(R.id.rctp_chat_iv).performClick();

        ChatActivity chat = TestSupport.next(kefu, ChatActivity.class);
        assertEquals("鲜果坊", ((TextView) chat.findViewById(R.id.title_text)).getText().toString());
        // The input field is polled for rather than assumed present as soon as the chat screen
        // starts.
        TestSupport.waitFor(() -> chat.findViewById(R.id.et_sendmessage) != null);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("请问几点送到");
        // Clicking but_del after typing is what sends the text; the wait below checks that the
        // send reached the backend's count.
        chat.findViewById(R.id.but_del).performClick();
        // Exactly one, not at least one: a count of two would mean the message was reported twice.
        TestSupport.waitFor(() -> offCount("3_681") == 1);

        // the shop owner's IM account holds the message in the conversation with the buyer
        TestSupport.imLogout();
        Screens.imLogin("3_681", "3");
        // The conversation is keyed by the sender's IM name, not the recipient's own.
        EMConversation c = EMClient.getInstance().chatManager().getConversation("4_681");
        assertEquals("请问几点送到", ((EMTextMessageBody) c.getLastMessage().getBody()).getMessage());
        // One unread message, since the recipient has not opened this chat.
        assertEquals(1, c.getUnreadMsgCount());
    }

    /** The offline-message count the server keeps for an IM name (what the sender's app reports). */
    static long offCount(String hxname) {
        // Linear scan of every offmsg row; the first row whose hxuname matches wins, and
        // String.valueOf lets the column compare as text whatever type it holds.
        for (Map<String, Object> r : Backend.rows("offmsg")) {
            if (hxname.equals(String.valueOf(r.get("hxuname")))) {
                return Long.parseLong(String.valueOf(r.get("cnt")));
            }
        }
        // No row for the name means nothing was counted, so zero is returned rather than an error.
        return 0;
    }
}
