package com.ralnevio.luzhaitongcheng.widget.ease.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * 自定义消息行的提供者：消息列表先问它要行，它给出null时用默认的行
 */
public interface EaseCustomChatRowProvider {
    /**
     * How many custom row types there are.
     */
    int getCustomChatRowTypeCount();

    /**
     * The custom row type of the message, from 1 up; 0 when it has none.
     */
    int getCustomChatRowType(EMMessage message);

    /**
     * The row for the message, or null for the default row.
     */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
