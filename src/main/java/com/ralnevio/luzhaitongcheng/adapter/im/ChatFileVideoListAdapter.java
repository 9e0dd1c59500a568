/*
 * Lists chat video messages as rows showing a thumbnail, file name, file size, sender nickname and
 * relative send time. Rows reuse their views through a holder kept in the view's tag. Each bind
 * looks up the sender in ChatUserDB by the message's user name, reads the video body for name,
 * size and thumbnail, and loads the thumbnail through BitmapManager.
 */
package com.ralnevio.luzhaitongcheng.adapter.im;

import android.content.Context;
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
import com.ralnevio.luzhaitongcheng.utils.FileSizeUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;

import java.util.List;

//聊天文件列表的视频适配器
public class ChatFileVideoListAdapter extends BaseAdapter {
    private Context context;
    private List<EMMessage> messages;

    public ChatFileVideoListAdapter(Context context, List<EMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * No bounds or null check; the list view only asks for positions below getCount, which is 0
     * for a null list.
     */
    public EMMessage getMessage(int position) {
        return messages.get(position);
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_chat_file_list_video_item, parent, false);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumb);
            holder.fileName = (TextView) convertView.findViewById(R.id.filename);
            holder.fileSize = (TextView) convertView.findViewById(R.id.filesize);
            holder.nickname = (TextView) convertView.findViewById(R.id.nickname);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        EMMessage message = getMessage(position);
        // Looked up on every bind, so a database query runs each time a row scrolls into view.
        ChatUser chatUser = ChatUserDB.getInstance(context).findByUserId(message.getUserName());
        if (chatUser != null) {
            holder.nickname.setText(chatUser.getNickname());
        } else {
            // Cleared so a recycled row does not keep the previous sender's nickname.
            holder.nickname.setText(null);
        }

        // Requires every message in the list to have a video body; any other body type fails this
        // cast.
        EMVideoMessageBody fileBody = (EMVideoMessageBody) message.getBody();
        holder.fileName.setText(fileBody.getFileName());

        // If relative-date formatting throws, the error is printed and the time is cleared rather
        // than left over from a recycled row.
        try {
            holder.time.setText(DateUtil.formatRelativeDate(message.getMsgTime()));
        } catch (Exception e) {
            e.printStackTrace();
            holder.time.setText(null);
        }

        holder.fileSize.setText(FileSizeUtil.formatSize(fileBody.getVideoFileLength(), true));

        BitmapManager bitmapManager = BitmapManager.getInstance();
        bitmapManager.displayImage(holder.thumbnail, fileBody.getThumbnailUrl());
        return convertView;
    }

    /**
     * Static so holders keep no reference to the adapter; one is created per inflated row and
     * stored as its tag.
     */
    private static class ViewHolder {
        ImageView thumbnail;
        TextView fileName;
        TextView nickname;
        TextView fileSize;
        TextView time;
    }
}
