// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): chat rooms. Nothing in this stand-in joins a
// chat room, so there is never one to leave.
package com.hyphenate.chat;

public class EMChatRoomManager {
    EMChatRoomManager() {
    }

    public void leaveChatRoom(String roomId) {
    }
}
