/*
 * Tests for one-to-one chat over the IM service's EMClient. Most tests sign in as one user, open a
 * chat through Screens and send text, an emoji, a photo, a place or a file. Several tests then
 * call TestSupport.imLogout, sign in as the peer and check the rows, read state or unread count on
 * that side. The logout must come before the second login. Other tests cover the Enter key, a
 * recording whose file cannot be made, the settings' search and clear, the file record and the
 * refusal to chat with oneself.
 */
package com.ralnevio.luzhaitongcheng.im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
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
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.jason.recordlibrary.utils.FileUtil;
import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.GLocationMapActivity;
import com.ralnevio.luzhaitongcheng.activity.MainActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatFileActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatSearchActivity;
import com.ralnevio.luzhaitongcheng.activity.im.ChatSettingActivity;
import com.ralnevio.luzhaitongcheng.activity.im.EaseShowNormalFileActivity;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.takeaway.Places;
import com.ralnevio.luzhaitongcheng.view.SearchBoxView;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowFile;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowImage;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowLocation;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-to-one chat over the IM service. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatTest extends WithBackend {

    /** User A writes to B from the chat screen; B then finds it on the message tab, unread. */
    @Test
    public void textFromChatScreenReachesPeer() throws Exception {
        TestSupport.login("13900000004", "test123");
        ChatActivity chat = Screens.openChat("1");
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("你好,房子还租吗");
        // In this screen the but_del button sends the typed text.
        chat.findViewById(R.id.but_del).performClick();
        TestSupport.waitText(chat, "你好,房子还租吗");
        TestSupport.screenshot(chat, "im_chat_sent");

        // The IM session is ended before the second login, so the peer's session and conversations
        // are loaded, not the sender's.
        TestSupport.imLogout();
        TestSupport.login("13900000001", "admin123");
        MainActivity main = Screens.openMessages();
        // The parent of the sender's name is the conversation row whose preview and unread count
        // are read.
        View row = (View) TestSupport.waitText(main, "老张").getParent();
        TestSupport.screenshot(main, "im_message_tab");
        assertEquals("你好,房子还租吗", ((TextView) row.findViewById(R.id.content_adapter_notification_info)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.unread_count_adapter_conversation)).getText().toString());

        // B opens the conversation: the message shows and is read
        TestSupport.click(row);
        ChatActivity reply = TestSupport.next(main, ChatActivity.class);
        TestSupport.waitText(reply, "你好,房子还租吗");
        // On the peer's side the conversation is keyed by imName("4"), the sender, and opening it
        // brings the unread count from 1 to 0.
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(Screens.imName("4")).getUnreadMsgCount());
    }

    /** Enter on a keyboard sends the typed text once: its key up sends no second, empty message (to a peer of its own). */
    @Test
    public void enterKeySendsTextOnce() throws Exception {
        TestSupport.login("13900000004", "test123");
        ChatActivity chat = Screens.openChat("2");
        EditText input = chat.findViewById(R.id.et_sendmessage);
        input.setText("我到楼下了");
        // Both the key-down and the key-up of Enter are dispatched; only one message may result.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        TestSupport.waitText(chat, "我到楼下了");
        EMConversation sent = EMClient.getInstance().chatManager().getConversation(Screens.imName("2"));
        // The count is taken only after the last message has been sent successfully, so exactly
        // one message must exist.
        TestSupport.waitFor(() -> sent.getLastMessage().status() == EMMessage.Status.SUCCESS);
        assertEquals(1, sent.getAllMessages().size());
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
        ChatActivity chat = Screens.openChat("1");

        TestSupport.click(chat.findViewById(R.id.iv_face));
        // The emoji panel's first child is a pager of grids; the first item of the first grid is
        // the one the peer later sees as "[微笑]".
        ViewPager pages = (ViewPager) ((ViewGroup) chat.findViewById(R.id.emojicon_menu)).getChildAt(0);
        TestSupport.waitFor(() -> pages.getChildCount() > 0);
        ((GridView) ((ViewGroup) pages.getChildAt(0)).getChildAt(0)).performItemClick(null, 0, 0);
        TestSupport.click(chat.findViewById(R.id.but_del));

        TestSupport.click(chat.findViewById(R.id.but_more));
        GridView more = chat.findViewById(R.id.gv_extendmenu);
        // Earlier started activities are cleared, so the next one found is the one the camera
        // entry starts.
        shadowOf(chat).clearNextStartedActivities();
        TestSupport.clickText(more, "拍照");
        TestSupport.takePhoto(chat);

        TestSupport.clickText(more, "位置");
        // forResult runs the map screen: a tap on "鲜果坊" in its list, then the confirm button,
        // returns the place to the chat.
        TestSupport.forResult(chat, GLocationMapActivity.class, map -> {
            TestSupport.tap(TestSupport.waitText(map.findViewById(R.id.selcity_list), "鲜果坊"));
            TestSupport.click(map.findViewById(R.id.mRightTv));
        });
        // The emoji, the photo and the place make three messages; the sender's side is left only
        // after all three exist.
        TestSupport.waitFor(() -> EMClient.getInstance().chatManager().getConversation(Screens.imName("1")).getAllMessages().size() == 3);

        TestSupport.imLogout();
        TestSupport.login("13900000001", "admin123");
        ChatActivity other = Screens.openChat("4");
        // The list view may not exist yet when the chat opens, so it is checked for null before
        // its rows are counted.
        TestSupport.waitFor(() -> other.findViewById(R.id.list) != null && ((ListView) other.findViewById(R.id.list)).getChildCount() == 3);
        ListView rows = other.findViewById(R.id.list);

        assertTrue(rows.getChildAt(0) instanceof EaseChatRowText);
        TextView emoji = rows.getChildAt(0).findViewById(R.id.tv_chatcontent);
        assertEquals("[微笑]", emoji.getText().toString());
        // The emoji keeps its text "[微笑]" but is drawn by exactly one ImageSpan over it.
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

    /**
     * A file picked from the "more" panel's 文件 goes out; the peer's chat shows it by name, and a tap on it
     * fetches the file and opens it.
     */
    @Test
    public void fileFromMorePanelReachesPeer() throws Exception {
        TestSupport.allowCameraAndStorage();
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "租房合同.pdf");
        // The document's body is written in UTF-8 so the opened copy can be compared byte for byte
        // at the end.
        Files.write(doc.toPath(), "合同正文".getBytes(StandardCharsets.UTF_8));
        TestSupport.login("13900000004", "test123");
        ChatActivity chat = Screens.openChat("1");
        TestSupport.click(chat.findViewById(R.id.but_more));
        shadowOf(chat).clearNextStartedActivities();
        TestSupport.clickText(chat.findViewById(R.id.gv_extendmenu), "文件");
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        // The picker result returns the file as a file: Uri, as a picker would.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        TestSupport.waitFor(() -> EMClient.getInstance().chatManager().getConversation(Screens.imName("1")).getAllMessages().size() == 1);

        TestSupport.imLogout();
        TestSupport.login("13900000001", "admin123");
        // The controller is kept so the peer's chat can be paused at the end.
        ActivityController<ChatActivity> peer = Screens.chat("4");
        ChatActivity other = peer.get();
        View name = TestSupport.waitText(other, "租房合同.pdf");
        assertTrue(TestSupport.listRow(name) instanceof EaseChatRowFile);
        TestSupport.tap(name);
        EaseShowNormalFileActivity fetch = TestSupport.next(other, EaseShowNormalFileActivity.class);
        // Tapping the file row opens EaseShowNormalFileActivity, which fetches the file and starts
        // an ACTION_VIEW intent; the file it points to must hold the original text.
        Intent open = TestSupport.nextStarted(fetch);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("合同正文", new String(Files.readAllBytes(new File(open.getData().getPath()).toPath()), StandardCharsets.UTF_8));
        peer.pause();
    }

    /** Holding to speak where the recording's file cannot be made says the recording failed. */
    @Test
    public void holdToSpeakWithoutARecordFolderSaysRecordingFailed() throws Exception {
        TestSupport.allowCameraAndStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // a plain file where the recordings' folder belongs
        File folder = FileUtil.getRecordDir(RuntimeEnvironment.getApplication());
        // Both steps must succeed: the folder must be deleted before a plain file of the same name
        // can take its place.
        assertTrue(folder.delete() && folder.createNewFile());
        TestSupport.login("13900000004", "test123");
        ChatActivity chat = Screens.openChat("1");
        TestSupport.click(chat.findViewById(R.id.iv_voice));
        // Only an ACTION_DOWN is sent, which starts the recording and triggers the failure toast.
        chat.findViewById(R.id.speak_voice).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        TestSupport.waitToast(chat.getString(R.string.recoding_fail));
    }

    /** From the chat's settings: the record search finds a sent text, and clearing empties the conversation. */
    @Test
    public void settingsSearchRecordThenClearIt() throws Exception {
        TestSupport.login("13900000004", "test123");
        ChatActivity chat = Screens.openChat("1");
        // Two texts are sent so the search for "看房" can show it matches only the first one.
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
        // No view anywhere in the search screen may show "好的".
        assertTrue(TestSupport.texts(search.getWindow().getDecorView(), "好的").isEmpty());

        TestSupport.click(settings.findViewById(R.id.clear_record));
        // The clear button asks first; btn_o in the latest dialog confirms, after which the
        // conversation holds no messages.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_o));
        assertEquals(0, EMClient.getInstance().chatManager().getConversation(Screens.imName("1")).getAllMessages().size());
    }

    /** The file record of a chat whose conversation the IM service does not have says nothing was found. */
    @Test
    public void fileRecordWithoutConversationSaysNoneFound() throws Exception {
        TestSupport.login("13900000004", "test123");
        // A bare activity serves as the host to launch the file record from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ChatFileActivity.launcher(host, Screens.imName("2"));
        TestSupport.showNext(host, ChatFileActivity.class);
        TestSupport.waitToast("没有搜索到相关记录");
    }

    /** The chat launcher refuses a chat with the signed-in IM user itself. */
    @Test
    public void chatWithYourselfRefused() throws Exception {
        TestSupport.login("13900000004", "test123");
        // The IM user is signed in as imName("4"), the same id the ChatUser below carries.
        Screens.imLogin(Screens.imName("4"), "4");
        ChatUser me = new ChatUser();
        me.setUserid(Screens.imName("4"));
        ChatActivity.launcher(RuntimeEnvironment.getApplication(), me);
        assertEquals("不能与自己聊天", TestSupport.toast());
        // Besides the toast, the launcher must start no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
