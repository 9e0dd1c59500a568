// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): content of an image message. The IM service
// keeps the image as it was sent and gives it as its own thumbnail.
package com.hyphenate.chat;

import android.graphics.BitmapFactory;

import com.hyphenate.util.PathUtil;

import java.io.File;
import java.io.IOException;

public class EMImageMessageBody extends EMFileMessageBody {
    private String thumbnailUrl;
    private String thumbnailLocalPath = "";
    private EMDownloadStatus thumbnailDownloadStatus = EMDownloadStatus.SUCCESSED;
    private int width;
    private int height;

    public EMImageMessageBody(File imageFile) {
        super(imageFile);
    }

    private EMImageMessageBody(EMImageMessageBody sent, String msgId) {
        super(sent, PathUtil.getInstance().getImagePath(), msgId);
        thumbnailUrl = sent.thumbnailUrl;
        thumbnailLocalPath = new File(PathUtil.getInstance().getImagePath(), "th" + msgId + "_" + fileName).getAbsolutePath();
        thumbnailDownloadStatus = EMDownloadStatus.PENDING;
        width = sent.width;
        height = sent.height;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String thumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return thumbnailDownloadStatus;
    }

    /** Width in pixels, known once the image is sent; 0 before. */
    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    EMMessageBody copyForRecipient(String msgId) {
        return new EMImageMessageBody(this, msgId);
    }

    @Override
    void upload(EMServer server) throws IOException {
        super.upload(server);
        thumbnailUrl = remoteUrl;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localUrl, options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    /** Fetches the thumbnail to thumbnailLocalPath(). */
    void downloadThumbnail() throws IOException {
        thumbnailDownloadStatus = EMDownloadStatus.DOWNLOADING;
        try {
            EMServer.copy(new File(thumbnailUrl), new File(thumbnailLocalPath));
            thumbnailDownloadStatus = EMDownloadStatus.SUCCESSED;
        } catch (IOException e) {
            thumbnailDownloadStatus = EMDownloadStatus.FAILED;
            throw e;
        }
    }

    /** The thumbnail is downloaded as soon as the message arrives. */
    @Override
    void fetchOnReceive() {
        try {
            downloadThumbnail();
        } catch (IOException e) {
            // thumbnailDownloadStatus is FAILED; the chat row offers to download it again.
        }
    }
}
