// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): the content of a message.
package com.hyphenate.chat;

import java.io.IOException;

public abstract class EMMessageBody {
    /** The body as the recipient's copy of message msgId holds it. */
    abstract EMMessageBody copyForRecipient(String msgId);

    /** Puts the files this body sends on the IM service; text bodies have none. */
    void upload(EMServer server) throws IOException {
    }

    /** What the recipient's device fetches by itself when the message arrives. */
    void fetchOnReceive() {
    }
}
