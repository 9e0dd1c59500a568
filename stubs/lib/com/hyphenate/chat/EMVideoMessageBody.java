// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): content of a video message.
package com.hyphenate.chat;

import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.IOException;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final int length;
    private String thumbnailUrl;
    private final String localThumb;

    public EMVideoMessageBody(String videoFilePath, String thumbPath, int duration, long videoFileLength) {
        super(new File(videoFilePath));
        this.localThumb = thumbPath;
        this.length = duration;
        this.fileLength = videoFileLength;
    }

    /**
     * The recipient's copy fetches no video thumbnail when the message arrives, because this body
     * has no fetchOnReceive. In the SDK, video thumbnails are downloaded automatically by default.
     */
    private EMVideoMessageBody(EMVideoMessageBody sent, String msgId) {
        super(sent, PathUtil.getInstance().getVideoPath(), msgId);
        length = sent.length;
        thumbnailUrl = sent.thumbnailUrl;
        localThumb = null;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /** Size of the video file in bytes. */
    public long getVideoFileLength() {
        return fileLength;
    }

    @Override
    EMMessageBody copyForRecipient(String msgId) {
        return new EMVideoMessageBody(this, msgId);
    }

    @Override
    void upload(EMServer server) throws IOException {
        super.upload(server);
        File thumb = localThumb == null ? null : new File(localThumb);
        thumbnailUrl = thumb != null && thumb.exists() ? server.storeFile(thumb) : null;
    }
}
