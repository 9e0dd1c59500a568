// Stand-in for the Hyphenate IM SDK (com.hyphenate): listener of conversation changes.
package com.hyphenate;

public interface EMConversationListener {
    void onCoversationUpdate();

    void onConversationRead(String from, String to);
}
