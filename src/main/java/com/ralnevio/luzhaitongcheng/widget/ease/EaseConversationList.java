/*
 * Lists chat conversations, one row each with the other side's avatar, display name, last message
 * digest, time and unread count. init keeps the caller's list by reference and attaches a private
 * adapter that reads it on every bind, so callers change that list and then call refresh to
 * redraw. Each row looks up the conversation id in the local ChatUserDB for the head image and
 * nickname and falls back to the raw id. Rows are recycled through a ViewHolder stored in each
 * view's tag.
 */
package com.ralnevio.luzhaitongcheng.widget.ease;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.ease.EaseCommonUtils;
import com.ralnevio.luzhaitongcheng.utils.Util;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * 会话列表：每行显示对方头像、昵称、最后一条消息摘要、时间和未读数
 */
public class EaseConversationList extends ListView {
    /**
     * Shared with the caller, not copied; null until init, which getCount treats as an empty list.
     */
    private List<EMConversation> conversations;
    private ConversationAdapter adapter;

    public EaseConversationList(Context context) {
        super(context);
    }

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EaseConversationList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the list; the list is kept, so refreshing it in place and calling refresh() updates
     * the rows.
     */
    public void init(List<EMConversation> conversationList) {
        this.conversations = conversationList;
        adapter = new ConversationAdapter();
        setAdapter(adapter);
    }

    /**
     * Uses the same index the adapter binds, so a position from this list's adapter maps straight
     * to its conversation.
     */
    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class ConversationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A list that is still null before init counts as zero rows.
            return conversations == null ? 0 : conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids move when the list order changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Only a new row is inflated and has its child views looked up; a recycled row reuses
            // the holder kept in its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_chat_history, parent, false);
                holder = new ViewHolder();
                holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.message = (TextView) convertView.findViewById(R.id.message);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.unreadNumber = (TextView) convertView.findViewById(R.id.unread_msg_number);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            EMConversation conversation = conversations.get(position);
            String username = conversation.conversationId();
            // One database lookup runs for every row bound.
            ChatUser user = ChatUserDB.getInstance(getContext()).findByUserId(username);
            // Both the avatar and the name are set on every branch, because a recycled row still
            // holds the last conversation's values.
            if (user != null && !StringUtils.isNullOrEmpty(user.getHead())) {
                BitmapManager.getInstance().displayImage(holder.avatar, user.getHead());
            } else {
                holder.avatar.setImageResource(R.drawable.default_head);
            }
            // Name precedence is nickname, then stored username, then conversation id; a user with
            // an empty nickname and username "amy" shows "amy".
            if (user != null && !StringUtils.isNullOrEmpty(user.getNickname())) {
                holder.name.setText(user.getNickname());
            } else if (user != null && !StringUtils.isNullOrEmpty(user.getUsername())) {
                holder.name.setText(user.getUsername());
            } else {
                holder.name.setText(username);
            }
            int unread = conversation.getUnreadMsgCount();
            if (unread > 0) {
                holder.unreadNumber.setText(Util.formatCount(unread));
                holder.unreadNumber.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space reserved, so the row layout
                // stays the same for read and unread conversations.
                holder.unreadNumber.setVisibility(View.INVISIBLE);
            }
            EMMessage lastMessage = conversation.getLastMessage();
            if (lastMessage != null) {
                holder.message.setText(EaseCommonUtils.getMessageDigest(lastMessage, getContext()));
                holder.time.setText(DateUtil.formatRelativeDateTime(lastMessage.getMsgTime()));
            } else {
                // Clears both texts so a recycled row shows no stale digest or time for a
                // conversation without messages.
                holder.message.setText("");
                holder.time.setText("");
            }
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView name;
        TextView message;
        TextView time;
        TextView unreadNumber;
    }
}
