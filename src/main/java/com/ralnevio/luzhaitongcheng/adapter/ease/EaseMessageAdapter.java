/*
 * Backs a chat ListView with the messages of one Hyphenate conversation, which the constructor
 * opens and creates if needed, and turns each message into an EaseChatRow view. The three refresh
 * methods post to the main looper. There, reload copies the conversation's messages into a fresh
 * list, marks them read and notifies the list, and the selection may then move. getItemViewType
 * and createChatRow must pick the same kind of row for a message, because a recycled convertView
 * of one view type is handed to any message of that type. Custom provider types are numbered after
 * the fourteen built-in ones.
 */
package com.ralnevio.luzhaitongcheng.adapter.ease;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.ralnevio.luzhaitongcheng.ease.EaseCommonUtils;
import com.ralnevio.luzhaitongcheng.ease.EaseMessageListItemStyle;
import com.ralnevio.luzhaitongcheng.widget.ease.EaseChatMessageList;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRow;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowBigExpression;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowFile;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowImage;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowLocation;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowText;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowVideo;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseChatRowVoice;
import com.ralnevio.luzhaitongcheng.widget.ease.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表: 会话里的全部消息, 每条消息按类型和方向建一种聊天行.
 * Text (big expressions apart), image, file, location, voice and video messages each have their own
 * rows. A custom row provider is asked first.
 */
public class EaseMessageAdapter extends BaseAdapter {

    /**
     * View type ids come in a received/sent pair per row kind, so received types are even and sent
     * types odd. ListView needs every id in 0..getViewTypeCount()-1.
     */
    private static final int TYPE_TXT_RECV = 0;
    private static final int TYPE_TXT_SENT = 1;
    private static final int TYPE_EXPRESSION_RECV = 2;
    private static final int TYPE_EXPRESSION_SENT = 3;
    private static final int TYPE_IMAGE_RECV = 4;
    private static final int TYPE_IMAGE_SENT = 5;
    private static final int TYPE_FILE_RECV = 6;
    private static final int TYPE_FILE_SENT = 7;
    private static final int TYPE_LOCATION_RECV = 8;
    private static final int TYPE_LOCATION_SENT = 9;
    private static final int TYPE_VOICE_RECV = 10;
    private static final int TYPE_VOICE_SENT = 11;
    private static final int TYPE_VIDEO_RECV = 12;
    private static final int TYPE_VIDEO_SENT = 13;
    /**
     * Number of built-in types; custom types are numbered from this value up.
     */
    private static final int TYPE_COUNT = 14;

    private Context context;
    private ListView listView;
    private EMConversation conversation;
    /**
     * Snapshot of the conversation, swapped by reload; it is empty until a refresh method has run,
     * so the list shows nothing before then.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    private EaseCustomChatRowProvider customRowProvider;
    private EaseChatMessageList.MessageListItemClickListener itemClickListener;
    private EaseMessageListItemStyle itemStyle;
    /**
     * Tied to the main looper, so reload and notifyDataSetChanged run on the UI thread whatever
     * thread calls a refresh method.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * @param chatType 1 单聊, 2 群聊, 3 聊天室
     */
    public EaseMessageAdapter(Context context, String username, int chatType, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.conversation = EMClient.getInstance().chatManager()
                .getConversation(username, EaseCommonUtils.toConversationType(chatType), true);
    }

    public void setCustomChatRowProvider(EaseCustomChatRowProvider customRowProvider) {
        // Set this before the adapter is attached: ListView reads getViewTypeCount at that point,
        // and custom types added later would fall outside that count.
        this.customRowProvider = customRowProvider;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemStyle(EaseMessageListItemStyle itemStyle) {
        this.itemStyle = itemStyle;
    }

    /**
     * 发出的消息的气泡(右侧)
     */
    public Drawable getSentBubbleDrawable() {
        // Null when no item style has been set.
        return itemStyle == null ? null : itemStyle.getRightBubble();
    }

    /**
     * 收到的消息的气泡(左侧)
     */
    public Drawable getReceivedBubbleDrawable() {
        return itemStyle == null ? null : itemStyle.getLeftBubble();
    }

    /**
     * 重新读取会话消息并标为已读
     */
    public void refresh() {
        // The reload runs later on the main thread, not inside this call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        });
    }

    /**
     * 刷新并滚到最后一条
     */
    public void refreshSelectLast() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                reload();
                // Skipped for an empty conversation, where size() - 1 would be -1.
                if (messages.size() > 0) {
                    listView.setSelection(messages.size() - 1);
                }
            }
        });
    }

    /**
     * 刷新并滚到指定位置
     */
    public void refreshSeekTo(final int position) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                reload();
                // position counts in the freshly reloaded list.
                listView.setSelection(position);
            }
        });
    }

    private void reload() {
        // A new list, so getCount and getItem see a stable snapshot until the next reload.
        messages = new ArrayList<EMMessage>(conversation.getAllMessages());
        // Every reload marks the whole conversation read.
        conversation.markAllMessagesAsRead();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        // Out-of-range positions give null; getItemViewType and getView use the message without a
        // check, so they rely on positions below getCount.
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // With provider types 1..n the total is 14 + n; for example, n = 2 gives 16 types, with
        // ids 14 and 15 for the custom rows.
        if (customRowProvider != null && customRowProvider.getCustomChatRowTypeCount() > 0) {
            return TYPE_COUNT + customRowProvider.getCustomChatRowTypeCount();
        }
        return TYPE_COUNT;
    }

    /**
     * Custom types come after the built-in ones: a provider type t > 0 becomes TYPE_COUNT + t - 1.
     */
    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (customRowProvider != null) {
            // A result of 0 or less means the provider leaves the message to the built-in rows;
            // for example, t = 1 maps to id 14 and t = 2 to id 15.
            int customType = customRowProvider.getCustomChatRowType(message);
            if (customType > 0) {
                return TYPE_COUNT + customType - 1;
            }
        }
        // Direction picks the received or sent member of each pair.
        boolean received = message.direct() == EMMessage.Direct.RECEIVE;
        switch (message.getType()) {
            case TXT:
                // Only text messages whose em_is_big_expression attribute is true get the
                // expression type; a missing attribute counts as false.
                if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    return received ? TYPE_EXPRESSION_RECV : TYPE_EXPRESSION_SENT;
                }
                return received ? TYPE_TXT_RECV : TYPE_TXT_SENT;
            case IMAGE:
                return received ? TYPE_IMAGE_RECV : TYPE_IMAGE_SENT;
            case LOCATION:
                return received ? TYPE_LOCATION_RECV : TYPE_LOCATION_SENT;
            case VOICE:
                return received ? TYPE_VOICE_RECV : TYPE_VOICE_SENT;
            case VIDEO:
                return received ? TYPE_VIDEO_RECV : TYPE_VIDEO_SENT;
            // Every other message type, files included, uses the file row.
            default:
                return received ? TYPE_FILE_RECV : TYPE_FILE_SENT;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        // A row is built only when there is nothing to recycle; a recycled view comes from the
        // same view type, and setData rebinds it to this message.
        if (convertView == null) {
            convertView = createChatRow(message, position);
        }
        ((EaseChatRow) convertView).setData(message, position, itemClickListener, itemStyle);
        return convertView;
    }

    private EaseChatRow createChatRow(EMMessage message, int position) {
        // A provider that claims the message but returns no row falls through to the built-in row
        // for the message's type.
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) > 0) {
            EaseChatRow customRow = customRowProvider.getCustomChatRow(message, position, this);
            if (customRow != null) {
                return customRow;
            }
        }
        // Same branches in the same order as getItemViewType, so built-in rows match the type
        // chosen there.
        switch (message.getType()) {
            case TXT:
                if (message.getBooleanAttribute("em_is_big_expression", false)) {
                    return new EaseChatRowBigExpression(context, message, position, this);
                }
                return new EaseChatRowText(context, message, position, this);
            case IMAGE:
                return new EaseChatRowImage(context, message, position, this);
            case LOCATION:
                return new EaseChatRowLocation(context, message, position, this);
            case VOICE:
                return new EaseChatRowVoice(context, message, position, this);
            case VIDEO:
                return new EaseChatRowVideo(context, message, position, this);
            default:
                return new EaseChatRowFile(context, message, position, this);
        }
    }
}
