// Part of the stand-in for the Hyphenate IM SDK (com.hyphenate.chat), not a class of the SDK: the IM
// service held in memory within the process. It keeps the accounts, each account's conversations, the
// messages that reached an account while it was logged out, and the files messages send.
package com.hyphenate.chat;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class EMServer {
    static final class Account {
        final String password;
        final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
        /** Conversations deleted from the list while their messages were kept. */
        final Map<String, EMConversation> hidden = new HashMap<String, EMConversation>();
        /** Messages that arrived while the account was logged out, handed over at its next login. */
        final List<EMMessage> undelivered = new ArrayList<EMMessage>();

        Account(String password) {
            this.password = password;
        }

        /** The conversation with id, brought back from the hidden ones, or made when create is set. */
        EMConversation conversation(String id, boolean create) {
            EMConversation conversation = conversations.get(id);
            if (conversation == null) {
                conversation = hidden.remove(id);
                if (conversation == null && create) {
                    conversation = new EMConversation(id);
                }
                if (conversation != null) {
                    conversations.put(id, conversation);
                }
            }
            return conversation;
        }

        EMMessage findMessage(String msgId) {
            for (EMConversation conversation : conversations.values()) {
                EMMessage message = conversation.find(msgId);
                if (message != null) {
                    return message;
                }
            }
            return null;
        }
    }

    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private Handler mainHandler;

    synchronized boolean addAccount(String username, String password) {
        if (accounts.containsKey(username)) {
            return false;
        }
        accounts.put(username, new Account(password));
        return true;
    }

    /** The account, or null when there is none of that name. */
    synchronized Account account(String username) {
        return username == null ? null : accounts.get(username);
    }

    /** Copies file into the service's store and gives the stored copy's path (its remote url). */
    String storeFile(File file) throws IOException {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "hyphenate"), "server");
        File stored = new File(dir, UUID.randomUUID() + "_" + file.getName());
        copy(file, stored);
        return stored.getAbsolutePath();
    }

    static void copy(File from, File to) throws IOException {
        if (!from.isFile()) {
            throw new IOException("no file " + from);
        }
        to.getParentFile().mkdirs();
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Runs the work later on the main thread, the way the SDK's results arrive after the call returns. */
    synchronized void post(Runnable work) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(work);
    }
}
