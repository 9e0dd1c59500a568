// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the logged-in user's groups. Nothing in this
// stand-in creates or joins a group, so the user belongs to none.
package com.hyphenate.chat;

public class EMGroupManager {
    EMGroupManager() {
    }

    /** Loads the user's groups into memory: there are none to load. */
    public void loadAllGroups() {
    }

    /** The group with this id among the user's groups: there is none. */
    public EMGroup getGroup(String groupId) {
        return null;
    }
}
