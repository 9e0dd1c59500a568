/*
 * Fills a ListView with chat messages found by a search, one row per EMMessage in the list given
 * to the constructor. getView reuses rows through a ViewHolder kept in the row's tag. It chooses
 * whose profile to show from the message direction and looks that profile up in ChatUserDB. When
 * no profile is found, it falls back to the raw user name and no avatar. The message text goes
 * through EaseSmileUtils into a Spannable, and the send time is shown as a relative date.
 */
package com.ralnevio.luzhaitongcheng.adapter.im;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.DateUtil;
import com.ralnevio.luzhaitongcheng.data.database.ChatUserDB;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;
import com.ralnevio.luzhaitongcheng.ease.EaseSmileUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

public class ChatSearchAdapter extends BaseAdapter {
    private Context context;
    private List<EMMessage> messages;

    public ChatSearchAdapter(Context context, List<EMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    public EMMessage getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown; getMessage has no such check and is
        // only reached for positions below this count.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when messages are added or removed ahead
        // of a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its four child views looked up only when no recycled row is
        // offered; later calls take the holder back from the recycled row's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_friend_list, parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.im_chat_search_result_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.im_chat_search_result_nickname);
            holder.content = (TextView) convertView.findViewById(R.id.im_chat_search_result_content);
            holder.time = (TextView) convertView.findViewById(R.id.im_chat_search_result_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EMMessage message = getMessage(position);
        ChatUser user;
        // Sent messages show the signed-in account's profile from EMClient; received ones show the
        // sender named by getUserName.
        if (message.direct() == EMMessage.Direct.SEND) {
            user = ChatUserDB.getInstance(context).findByUserId(EMClient.getInstance().getCurrentUser());
        } else {
            user = ChatUserDB.getInstance(context).findByUserId(message.getUserName());
        }

        if (user != null) {
            holder.nickname.setText(user.getNickname());
            BitmapManager.getInstance().displayImage(holder.avatar, user.getHead());
        } else {
            holder.nickname.setText(message.getUserName());
            // Clearing the image matters because a recycled row may still show the previous user's
            // avatar.
            holder.avatar.setImageDrawable(null);
        }

        // The cast expects every message in the list to carry a text body; any other body type
        // throws ClassCastException here.
        EMTextMessageBody textMessageBody = (EMTextMessageBody) message.getBody();
        Spannable span = EaseSmileUtils.toSpannable(context, textMessageBody.getMessage());
        holder.content.setText(span, TextView.BufferType.SPANNABLE);
        try {
            // A formatting failure is logged and the time cleared, so one bad timestamp blanks
            // only this row's time instead of breaking the list; setting null also removes text
            // left over from a recycled row.
            holder.time.setText(DateUtil.formatRelativeDate(message.getMsgTime()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.time.setText(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView content;
        TextView time;
    }
}
