// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the IM client of this process. Accounts and
// messages live in an IM service held in memory (EMServer); one user at a time is logged in. Results of
// login, logout and sending arrive later on the main thread, as the SDK's arrive off the calling thread.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient instance = new EMClient();

    final EMServer server = new EMServer();
    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /** Starts the client in this process. The IM service is in memory, so there is nothing to set up. */
    public void init(Context context, EMOptions options) {
    }

    /** Registers an account on the IM service. */
    public void createAccount(String username, String pwd) throws HyphenateException {
        if (username == null || username.isEmpty()) {
            throw new HyphenateException(EMError.INVALID_USER_NAME, "username is empty");
        }
        if (pwd == null || pwd.isEmpty()) {
            throw new HyphenateException(EMError.INVALID_PASSWORD, "password is empty");
        }
        if (!server.addAccount(username, pwd)) {
            throw new HyphenateException(EMError.USER_ALREADY_EXIST, "user already exists");
        }
    }

    /**
     * Logs the account in. On success the connection listeners hear onConnected and the message
     * listeners receive what reached the account while it was logged out.
     */
    public void login(final String username, final String password, final EMCallBack callback) {
        server.post(new Runnable() {
            @Override
            public void run() {
                int error;
                String description;
                synchronized (server) {
                    EMServer.Account account = server.account(username);
                    if (username == null || username.isEmpty()) {
                        error = EMError.INVALID_USER_NAME;
                        description = "username is empty";
                    } else if (password == null || password.isEmpty()) {
                        error = EMError.INVALID_PASSWORD;
                        description = "password is empty";
                    } else if (currentUser != null) {
                        error = EMError.USER_ALREADY_LOGIN;
                        description = "a user is logged in already";
                    } else if (account == null) {
                        error = EMError.USER_NOT_FOUND;
                        description = "user not found";
                    } else if (!account.password.equals(password)) {
                        error = EMError.USER_AUTHENTICATION_FAILED;
                        description = "invalid password";
                    } else {
                        error = 0;
                        description = null;
                        currentUser = username;
                        for (EMConversation conversation : account.conversations.values()) {
                            conversation.unloadAllButLast();
                        }
                    }
                }
                if (error != 0) {
                    if (callback != null) {
                        callback.onError(error, description);
                    }
                    return;
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
                chatManager.handOverUndelivered(username);
            }
        });
    }

    /** Logs the current user out; the callback, when given, hears onSuccess. */
    public void logout(boolean unbindToken, final EMCallBack callback) {
        currentUser = null;
        if (callback != null) {
            server.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** The logged-in user's name, or null when nobody is logged in. */
    public String getCurrentUser() {
        return currentUser;
    }

    /** Whether a user is logged in and so connected to the IM service. */
    public boolean isConnected() {
        return currentUser != null;
    }

    /** Whether a login of this process is still in force. */
    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
