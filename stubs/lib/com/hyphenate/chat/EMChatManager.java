// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the logged-in user's conversations and
// messages. A sent message is stored in the sender's conversation; the IM service (EMServer) puts the
// recipient's copy into the recipient's conversation with the sender, unread, and hands it to the
// message listeners at once when the recipient is the user logged in, else at the recipient's next login.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** How long after sending a message may be recalled. */
    private static final long RECALL_TIME_LIMIT_MILLIS = 2 * 60 * 1000L;

    private final EMClient client;
    private final EMServer server;
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
        this.server = client.server;
    }

    /** The logged-in user's account, or null. Callers hold the server's lock. */
    private EMServer.Account me() {
        return server.account(client.getCurrentUser());
    }

    private EMServer.Account meOrThrow() throws HyphenateException {
        EMServer.Account account = me();
        if (account == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return account;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Sends the message: it joins the sender's conversation now, and is delivered later on the main
     * thread, where its status becomes SUCCESS or FAIL and its status callback hears the result.
     */
    public void sendMessage(final EMMessage message) {
        final String sender;
        synchronized (server) {
            sender = client.getCurrentUser();
            if (message.from == null) {
                message.from = sender;
            }
            message.status = EMMessage.Status.INPROGRESS;
            message.progress = 0;
            EMServer.Account account = me();
            if (account != null) {
                account.conversation(message.conversationId(), true).add(message);
            }
        }
        server.post(new Runnable() {
            @Override
            public void run() {
                deliver(message, sender);
            }
        });
    }

    private void deliver(EMMessage message, String sender) {
        int error = 0;
        String description = null;
        EMMessage copy = null;
        boolean recipientOnline = false;
        synchronized (server) {
            EMServer.Account recipient = server.account(message.to);
            if (sender == null || server.account(sender) == null || !sender.equals(message.from)) {
                error = EMError.USER_NOT_LOGIN;
                description = "not logged in as the sender";
            } else if (recipient == null) {
                error = EMError.USER_NOT_FOUND;
                description = "no user " + message.to;
            } else if (message.body instanceof EMFileMessageBody
                    && !new File(((EMFileMessageBody) message.body).localUrl).isFile()) {
                error = EMError.FILE_NOT_FOUND;
                description = "no file " + ((EMFileMessageBody) message.body).localUrl;
            } else {
                try {
                    message.body.upload(server);
                    message.progress = 100;
                } catch (IOException e) {
                    error = EMError.FILE_UPLOAD_FAILED;
                    description = e.getMessage();
                }
            }
            if (error == 0) {
                copy = message.copyForRecipient();
                copy.body.fetchOnReceive();
                recipient.conversation(copy.conversationId(), true).add(copy);
                recipientOnline = message.to.equals(client.getCurrentUser());
                if (recipientOnline) {
                    message.delivered = true;
                } else {
                    recipient.undelivered.add(copy);
                }
            }
            message.status = error == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        }
        EMCallBack callback = message.callback;
        if (callback != null) {
            if (error == 0) {
                if (message.body instanceof EMFileMessageBody) {
                    callback.onProgress(100, null);
                }
                callback.onSuccess();
            } else {
                callback.onError(error, description);
            }
        }
        if (recipientOnline) {
            List<EMMessage> received = Collections.singletonList(copy);
            for (EMMessageListener listener : messageListeners) {
                listener.onMessageReceived(received);
            }
        }
    }

    /** Hands the messages that reached username while logged out to the message listeners. */
    void handOverUndelivered(String username) {
        List<EMMessage> received;
        synchronized (server) {
            EMServer.Account account = server.account(username);
            if (account == null || account.undelivered.isEmpty() || !username.equals(client.getCurrentUser())) {
                return;
            }
            received = new ArrayList<EMMessage>(account.undelivered);
            account.undelivered.clear();
            for (EMMessage message : received) {
                message.peer.delivered = true;
            }
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(received);
        }
    }

    /** The logged-in user's conversations by id (a copy); empty when nobody is logged in. */
    public Map<String, EMConversation> getAllConversations() {
        synchronized (server) {
            EMServer.Account account = me();
            return account == null ? new Hashtable<String, EMConversation>()
                    : new Hashtable<String, EMConversation>(account.conversations);
        }
    }

    /** Loads the newest message of each conversation into memory. */
    public void loadAllConversations() {
        synchronized (server) {
            EMServer.Account account = me();
            if (account != null) {
                for (EMConversation conversation : account.conversations.values()) {
                    conversation.loadLast();
                }
            }
        }
    }

    public EMConversation getConversation(String id) {
        return getConversation(id, EMConversation.EMConversationType.Chat, false);
    }

    /** The conversation, made when createIfNotExists is set; null when nobody is logged in. */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        synchronized (server) {
            EMServer.Account account = me();
            return account == null || id == null ? null : account.conversation(id, createIfNotExists);
        }
    }

    /** Removes the conversation from the list; its messages are deleted too when deleteMessages is set. */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        synchronized (server) {
            EMServer.Account account = me();
            EMConversation conversation = account == null ? null : account.conversations.remove(username);
            if (conversation == null) {
                return false;
            }
            if (deleteMessages) {
                conversation.clearAllMessages();
            } else {
                account.hidden.put(username, conversation);
            }
            return true;
        }
    }

    /** Stores the message in its conversation without sending it. */
    public void saveMessage(EMMessage message) {
        synchronized (server) {
            EMServer.Account account = me();
            if (account != null) {
                account.conversation(message.conversationId(), true).add(message);
            }
        }
    }

    /** Stores the changed message in place of the kept one with its id. */
    public boolean updateMessage(EMMessage message) {
        synchronized (server) {
            EMServer.Account account = me();
            EMConversation conversation = account == null ? null : account.conversations.get(message.conversationId());
            return conversation != null && conversation.replace(message);
        }
    }

    public EMMessage getMessage(String messageId) {
        synchronized (server) {
            EMServer.Account account = me();
            return account == null || messageId == null ? null : account.findMessage(messageId);
        }
    }

    /** The number of unread messages over all the logged-in user's conversations. */
    public int getUnreadMessageCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    /**
     * Tells the sender that the received message msgId from username has been read: both copies
     * become acked, and the sender's listeners hear onMessageRead when the sender is logged in.
     */
    public void ackMessageRead(String username, String messageId) throws HyphenateException {
        EMMessage sent;
        synchronized (server) {
            EMServer.Account account = meOrThrow();
            EMConversation conversation = account.conversations.get(username);
            EMMessage received = conversation == null ? null : conversation.find(messageId);
            if (received == null || received.direct != EMMessage.Direct.RECEIVE) {
                throw new HyphenateException(EMError.MESSAGE_INVALID, "no received message " + messageId);
            }
            received.acked = true;
            sent = received.peer;
            if (sent == null) {
                return;
            }
            sent.acked = true;
            if (!sent.from.equals(client.getCurrentUser())) {
                return;
            }
        }
        final List<EMMessage> read = Collections.singletonList(sent);
        server.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageRead(read);
                }
            }
        });
    }

    /**
     * Withdraws a sent message from both conversations; the recipient's listeners hear
     * onMessageRecalled when the recipient is logged in.
     */
    public void recallMessage(EMMessage message) throws HyphenateException {
        EMMessage received;
        synchronized (server) {
            EMServer.Account account = meOrThrow();
            received = message.peer;
            if (message.direct != EMMessage.Direct.SEND || received == null || !client.getCurrentUser().equals(message.from)) {
                throw new HyphenateException(EMError.MESSAGE_INVALID, "not a message sent by this user");
            }
            if (System.currentTimeMillis() - message.msgTime > RECALL_TIME_LIMIT_MILLIS) {
                throw new HyphenateException(EMError.MESSAGE_RECALL_TIME_LIMIT, "too late to recall the message");
            }
            EMConversation own = account.conversation(message.conversationId(), false);
            if (own != null) {
                own.remove(message);
            }
            EMServer.Account recipient = server.account(message.to);
            EMConversation theirs = recipient.conversation(received.conversationId(), false);
            if (theirs != null) {
                theirs.remove(received);
            }
            recipient.undelivered.remove(received);
            if (!message.to.equals(client.getCurrentUser())) {
                return;
            }
        }
        final List<EMMessage> recalled = Collections.singletonList(received);
        server.post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageRecalled(recalled);
                }
            }
        });
    }

    /**
     * Roaming: fetches a page of the conversation's history from the IM service into the local store.
     * This client's store is the service's own, so every message is local already.
     */
    public void fetchHistoryMessages(String conversationId, EMConversation.EMConversationType type, int pageSize, String startMsgId)
            throws HyphenateException {
        synchronized (server) {
            meOrThrow();
        }
    }

    /** Downloads the file of a received message; its status callback hears the result on the main thread. */
    public void downloadAttachment(final EMMessage message) {
        server.post(new Runnable() {
            @Override
            public void run() {
                EMCallBack callback = message.callback;
                if (!(message.body instanceof EMFileMessageBody)) {
                    if (callback != null) {
                        callback.onError(EMError.MESSAGE_INVALID, "message has no file");
                    }
                    return;
                }
                try {
                    ((EMFileMessageBody) message.body).download();
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onError(EMError.FILE_DOWNLOAD_FAILED, e.getMessage());
                    }
                    return;
                }
                if (callback != null) {
                    callback.onProgress(100, null);
                    callback.onSuccess();
                }
            }
        });
    }

    /** Downloads the thumbnail of a received image message; its status callback hears the result. */
    public void downloadThumbnail(final EMMessage message) {
        server.post(new Runnable() {
            @Override
            public void run() {
                EMCallBack callback = message.callback;
                if (!(message.body instanceof EMImageMessageBody)) {
                    if (callback != null) {
                        callback.onError(EMError.MESSAGE_INVALID, "message has no thumbnail");
                    }
                    return;
                }
                try {
                    ((EMImageMessageBody) message.body).downloadThumbnail();
                } catch (IOException e) {
                    if (callback != null) {
                        callback.onError(EMError.FILE_DOWNLOAD_FAILED, e.getMessage());
                    }
                    return;
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }
}
