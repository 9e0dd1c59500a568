package com.ralnevio.luzhaitongcheng.im;

import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.hyphenate.chat.EMClient;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.activity.GLocationMapActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatSearchActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatSettingActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;
import com.ralnevio.luzhaitongcheng.data.LoginBean;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.takeaway.Places;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowImage;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowLocation;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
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
        System.clearProperty("amap.pois");
        System.clearProperty("amap.location");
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

    /**
     * An emoji from the emoji panel, a photo from the "more" panel's camera and a place from its map go
     * out; the peer's chat shows them as a text row with the emoji drawn, an image row sized to the photo
     * and a location row with the place's name and address.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the default mode: it decodes the camera's file
    public void emojiPhotoAndPlaceReachPeerAsTheirRows() throws Exception {
        Places.inSeedCity();
        TestSupport.allowCameraAndStorage();
        TestSupport.login("13900000004", "test123");
        ChatUser peer = new ChatUser();
        peer.setUserid(Screens.user("1", "hxuname"));
        ChatActivity.launcher(RuntimeEnvironment.getApplication(), peer);
        ChatActivity chat = Screens.startedFromApp(ChatActivity.class);
        TestSupport.waitFor(() -> chat.findViewById(R.id.et_sendmessage) != null);

        TestSupport.click(chat.findViewById(R.id.iv_face));
        ViewPager pages = (ViewPager) ((ViewGroup) chat.findViewById(R.id.emojicon_menu)).getChildAt(0);
        TestSupport.waitFor(() -> pages.getChildCount() > 0);
        ((GridView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0)).performItemClick(null, 0, 0);
        TestSupport.click(chat.findViewById(R.id.but_del));

        TestSupport.click(chat.findViewById(R.id.but_more));
        GridView more = chat.findViewById(R.id.gv_extendmenu);
        shadowOf(chat).clearNextStartedActivities();
        Screens.clickRow(TestSupport.texts(more, "拍照").get(0));
        TestSupport.takePhoto(chat);

        Screens.clickRow(TestSupport.texts(more, "位置").get(0));
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        GLocationMapActivity map = Robolectric.buildActivity(GLocationMapActivity.class, asked.intent).setup().get();
        ListView places = map.findViewById(R.id.selcity_list);
        TestSupport.waitFor(() -> !TestSupport.texts(places, "鲜果坊").isEmpty());
        Screens.clickRow(TestSupport.texts(places, "鲜果坊").get(0));
        TestSupport.click(map.findViewById(R.id.mRightTv));
        shadowOf(chat).receiveResult(asked.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        TestSupport.waitFor(() -> EMClient.getInstance().chatManager().getConversation(peer.getUserid()).getAllMessages().size() == 3);

        Screens.imLogout();
        TestSupport.login("13900000001", "admin123");
        ChatUser sender = new ChatUser();
        sender.setUserid(Screens.user("4", "hxuname"));
        ChatActivity.launcher(RuntimeEnvironment.getApplication(), sender);
        ChatActivity other = Screens.startedFromApp(ChatActivity.class);
        TestSupport.waitFor(() -> other.findViewById(R.id.list) != null && ((ListView) other.findViewById(R.id.list)).getChildCount() == 3);
        ListView rows = other.findViewById(R.id.list);

        assertTrue(rows.getChildAt(0) instanceof EaseChatRowText);
        TextView emoji = rows.getChildAt(0).findViewById(R.id.tv_chatcontent);
        assertEquals("[微笑]", emoji.getText().toString());
        assertEquals(1, ((Spanned) emoji.getText()).getSpans(0, emoji.length(), ImageSpan.class).length);

        assertTrue(rows.getChildAt(1) instanceof EaseChatRowImage);
        ImageView photo = rows.getChildAt(1).findViewById(R.id.image);
        // the 64x48 photo: the thumbnail keeps its sides' ratio
        assertEquals(photo.getLayoutParams().width * 48 / 64, photo.getLayoutParams().height);
        TestSupport.waitFor(() -> photo.getDrawable() instanceof GlideBitmapDrawable);

        assertTrue(rows.getChildAt(2) instanceof EaseChatRowLocation);
        assertEquals("鲜果坊", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_location)).getText().toString());
        assertEquals("城东商业街12号", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_location_address)).getText().toString());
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
