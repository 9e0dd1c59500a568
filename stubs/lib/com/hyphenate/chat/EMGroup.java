// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): a chat group (see EMGroupManager: none exist here).
package com.hyphenate.chat;

public class EMGroup {
    private EMGroup() {
    }
}
