// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): content of a message that sends a file.
package com.hyphenate.chat;

import com.hyphenate.util.PathUtil;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    public EMNormalFileMessageBody(File file) {
        super(file);
    }

    private EMNormalFileMessageBody(EMNormalFileMessageBody sent, String msgId) {
        super(sent, PathUtil.getInstance().getFilePath(), msgId);
    }

    /** Size of the file in bytes. */
    public long getFileSize() {
        return fileLength;
    }

    @Override
    EMMessageBody copyForRecipient(String msgId) {
        return new EMNormalFileMessageBody(this, msgId);
    }
}
