// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): content of a voice message.
package com.hyphenate.chat;

import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.IOException;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int length;

    public EMVoiceMessageBody(File voiceFile, int duration) {
        super(voiceFile);
        this.length = duration;
    }

    private EMVoiceMessageBody(EMVoiceMessageBody sent, String msgId) {
        super(sent, PathUtil.getInstance().getVoicePath(), msgId);
        this.length = sent.length;
    }

    /** Length of the recording in seconds. */
    public int getLength() {
        return length;
    }

    @Override
    EMMessageBody copyForRecipient(String msgId) {
        return new EMVoiceMessageBody(this, msgId);
    }

    /** A voice message is downloaded as soon as it arrives. */
    @Override
    void fetchOnReceive() {
        try {
            download();
        } catch (IOException e) {
            // downloadStatus is FAILED; the file can be downloaded again.
        }
    }
}
