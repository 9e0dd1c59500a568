// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): a text message's content.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    EMMessageBody copyForRecipient(String msgId) {
        return new EMTextMessageBody(message);
    }
}
