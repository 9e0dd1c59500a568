// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the logged-in user's chat with one peer.
// It keeps every message in time order (the "DB"); the messages loaded into memory are the ones
// getAllMessages() gives: the newest at login, older pages through loadMoreMsgFromDB.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat, ChatRoom
    }

    private final String conversationId;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private final Set<EMMessage> loaded = new HashSet<EMMessage>();

    EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    /** The messages loaded into memory, oldest first (a copy). */
    public synchronized List<EMMessage> getAllMessages() {
        List<EMMessage> list = new ArrayList<EMMessage>();
        for (EMMessage message : messages) {
            if (loaded.contains(message)) {
                list.add(message);
            }
        }
        return list;
    }

    /** The number of messages kept, loaded or not. */
    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /**
     * Loads up to pageSize messages older than the message startMsgId (the newest ones when
     * startMsgId is null or empty) and gives them oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        if (startMsgId != null && !startMsgId.isEmpty()) {
            end = indexOf(startMsgId);
            if (end < 0) {
                return new ArrayList<EMMessage>();
            }
        }
        List<EMMessage> page = new ArrayList<EMMessage>(messages.subList(Math.max(0, end - pageSize), end));
        loaded.addAll(page);
        return page;
    }

    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    public synchronized void markMessageAsRead(String messageId) {
        int index = indexOf(messageId);
        if (index >= 0) {
            messages.get(index).unread = false;
        }
    }

    /** Deletes every message of the conversation. */
    public synchronized void clearAllMessages() {
        messages.clear();
        loaded.clear();
    }

    /** Stores the message at the place its time gives it, without sending it. */
    public boolean insertMessage(EMMessage message) {
        add(message);
        return true;
    }

    public synchronized void removeMessage(String messageId) {
        int index = indexOf(messageId);
        if (index >= 0) {
            loaded.remove(messages.remove(index));
        }
    }

    /** Adds the message after every message not newer than it and loads it, unless it is kept already. */
    synchronized void add(EMMessage message) {
        if (messages.contains(message)) {
            return;
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).msgTime > message.msgTime) {
            index--;
        }
        messages.add(index, message);
        loaded.add(message);
    }

    synchronized boolean remove(EMMessage message) {
        loaded.remove(message);
        return messages.remove(message);
    }

    synchronized EMMessage find(String messageId) {
        int index = indexOf(messageId);
        return index < 0 ? null : messages.get(index);
    }

    /** Puts message in place of the kept message with the same id. */
    synchronized boolean replace(EMMessage message) {
        int index = indexOf(message.msgId);
        if (index < 0) {
            return false;
        }
        loaded.remove(messages.set(index, message));
        loaded.add(message);
        return true;
    }

    /** Keeps only the newest message in memory, as a fresh login finds it. */
    synchronized void unloadAllButLast() {
        loaded.clear();
        loadLast();
    }

    synchronized void loadLast() {
        if (!messages.isEmpty()) {
            loaded.add(messages.get(messages.size() - 1));
        }
    }

    private int indexOf(String messageId) {
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).msgId.equals(messageId)) {
                return i;
            }
        }
        return -1;
    }
}
