/*
 * Shows ChatUser search results in a ListView, each row with avatar, nickname and an optional sex
 * icon. getView reuses rows through a ViewHolder stored in the row's tag and colours the first
 * match of the current keyword inside the nickname. The keyword is held in a field and applied as
 * rows are drawn, so a new keyword reaches visible rows only once the list redraws them.
 */
package com.ralnevio.luzhaitongcheng.adapter.im;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.core.manager.BitmapManager;
import com.ralnevio.luzhaitongcheng.core.utils.StringUtils;
import com.ralnevio.luzhaitongcheng.data.im.ChatUser;

import java.util.List;

public class ChatSearchTalkerConversationAdapter extends BaseAdapter {
    private Context context;
    private List<ChatUser> users;
    private String keyword;

    public ChatSearchTalkerConversationAdapter(Context context, List<ChatUser> users) {
        this.context = context;
        this.users = users;
    }

    /**
     * Null or empty content gives null; otherwise only the first case-sensitive occurrence of
     * keyword is coloured main_gray. For example, nickname "Anna" with keyword "nn" gives start 1
     * and end 3.
     */
    private SpannableString highlight(String content, String keyword) {
        SpannableString spanString = null;
        if (!StringUtils.isNullOrEmpty(content)) {
            spanString = new SpannableString(content);
            // set child string highlight by keyword
            if (!StringUtils.isNullOrEmpty(keyword)) {
                int start = content.indexOf(keyword);
                if (start >= 0) {
                    int end = start + keyword.length();
                    ForegroundColorSpan highSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.main_gray));
                    spanString.setSpan(highSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spanString;
    }

    public ChatUser getUser(int position) {
        return users.get(position);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty; getUser itself does not guard against null and relies
        // on positions staying below this count.
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so they are not stable once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Views are looked up only for a newly inflated row; a recycled row hands back its
            // holder through the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_search_talker_conversation, parent, false);
            holder.avatar = (ImageView) convertView.findViewById(R.id.im_chat_search_result_avatar);
            holder.nickname = (TextView) convertView.findViewById(R.id.im_chat_search_result_nickname);
            holder.sexIcon = (ImageView) convertView.findViewById(R.id.im_talker_sex_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ChatUser user = getUser(position);
        BitmapManager.getInstance().displayImage(holder.avatar, user.getHead());
        holder.nickname.setText(highlight(user.getNickname(), keyword));

        // Hiding the icon first clears whatever a recycled row showed, so it stays hidden unless
        // sex is 1 or 2.
        holder.sexIcon.setVisibility(View.GONE);
        // Sex 1 shows pic_male and 2 shows pic_female; any other value leaves the icon hidden.
        if (user.getSex() == 1) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.sexIcon.setImageResource(R.drawable.pic_male);
        } else if (user.getSex() == 2) {
            holder.sexIcon.setVisibility(View.VISIBLE);
            holder.sexIcon.setImageResource(R.drawable.pic_female);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView avatar;
        TextView nickname;
        ImageView sexIcon;
    }
}
