/*
 * Wraps a ListView inside a SwipeRefreshLayout and binds it to one chat conversation from the
 * Hyphenate SDK, drawing rows through EaseMessageAdapter. The constructor only inflates the
 * layout. init must come after setShowUserNick, because the nickname flag is read once into the
 * item style there. The refresh methods forward to the adapter and do nothing before init has
 * created it. The click listener is kept in a field, so one set before init still reaches the
 * adapter init creates, and one set later is passed straight to the existing adapter.
 */
package com.ralnevio.luzhaitongcheng.widget.ease;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.adapter.ease.EaseMessageAdapter;
import com.ralnevio.luzhaitongcheng.ease.EaseCommonUtils;
import com.ralnevio.luzhaitongcheng.ease.EaseMessageListItemStyle;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 聊天消息列表：一个会话的消息（EaseMessageAdapter 显示），外面包一层下拉加载更早消息的刷新布局
 */
public class EaseChatMessageList extends RelativeLayout {

    protected ListView listView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected Context context;
    protected EMConversation conversation;
    protected int chatType;
    protected String toChatUsername;
    protected EaseMessageAdapter messageAdapter;
    protected EaseMessageListItemStyle itemStyle;
    /**
     * Read only in init; changing it after init does not restyle rows until init runs again.
     */
    private boolean showUserNick;
    /**
     * Kept so a listener set before init reaches the adapter created in init.
     */
    private MessageListItemClickListener itemClickListener;

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflates into this view itself, so the swipe layout and list become its children and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.chat_swipe_layout);
        listView = (ListView) findViewById(R.id.list);
    }

    /**
     * Shows the conversation with toChatUsername.
     *
     * @param chatType            1 one-to-one, 2 group, 3 chat room
     * @param customChatRowProvider rows of the app's own kinds, or null
     * @param msgId               a message to show first (scrolled to), or null for the latest
     */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider customChatRowProvider, String msgId) {
        this.chatType = chatType;
        this.toChatUsername = toChatUsername;
        // The final true asks the SDK to create the conversation when none exists yet, so a first
        // chat with someone still gets a conversation to show.
        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseCommonUtils.toConversationType(chatType), true);
        // The style is built once per init; avatars are always on and sender names follow
        // showUserNick.
        itemStyle = new EaseMessageListItemStyle.Builder()
                .setShowSenderName(showUserNick)
                .setShowAvatar(true)
                .build();
        messageAdapter = new EaseMessageAdapter(context, toChatUsername, chatType, listView);
        messageAdapter.setItemStyle(itemStyle);
        messageAdapter.setCustomChatRowProvider(customChatRowProvider);
        messageAdapter.setItemClickListener(itemClickListener);
        listView.setAdapter(messageAdapter);
        // Example: with messages [a, b, c] and msgId b, position is 1 and the list seeks there; a
        // null or unknown msgId gives -1 and the list jumps to the latest message instead.
        int position = positionOf(msgId);
        if (position >= 0) {
            refreshSeekTo(position);
        } else {
            refreshSelectLast();
        }
    }

    /** the index of the message in the conversation, or -1 */
    private int positionOf(String msgId) {
        if (msgId == null) {
            return -1;
        }
        // A linear search over the list getAllMessages returns; a message not in that list counts
        // as unknown.
        List<EMMessage> messages = conversation.getAllMessages();
        for (int i = 0; i < messages.size(); i++) {
            if (msgId.equals(messages.get(i).getMsgId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Shows the sender's nickname above received messages (set before init).
     */
    public void setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
    }

    public void refresh() {
        // The adapter is null until init, so these refresh calls do nothing before then.
        if (messageAdapter != null) {
            messageAdapter.refresh();
        }
    }

    /**
     * Refreshes and scrolls to the latest message.
     */
    public void refreshSelectLast() {
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast();
        }
    }

    /**
     * Refreshes and scrolls to the message at position.
     */
    public void refreshSeekTo(int position) {
        if (messageAdapter != null) {
            messageAdapter.refreshSeekTo(position);
        }
    }

    public ListView getListView() {
        return listView;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
        // Also hands the listener to the live adapter, so a change after init is not lost.
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    /**
     * Tap callbacks that the adapter's rows raise, set through setItemClickListener.
     */
    public interface MessageListItemClickListener {
        /**
         * @return true when the tap was handled; false lets the row handle it itself
         */
        boolean onBubbleClick(View v, EMMessage message);

        void onBubbleLongClick(View v, EMMessage message);

        void onResendClick(EMMessage message);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username);
    }
}
