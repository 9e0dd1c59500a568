// Stand-in for the Hyphenate IM SDK (com.hyphenate.chat): content of a message that carries a file.
// The sender's file is copied to the IM service's store on sending (its path there is the remote url);
// the recipient's copy names a local path that is filled when the file is downloaded.
package com.hyphenate.chat;

import java.io.File;
import java.io.IOException;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus {
        DOWNLOADING, SUCCESSED, FAILED, PENDING
    }

    String localUrl;
    String remoteUrl;
    String fileName;
    long fileLength;
    EMDownloadStatus downloadStatus;

    /** The body of a message to send: the file is local. */
    EMFileMessageBody(File file) {
        localUrl = file.getAbsolutePath();
        fileName = file.getName();
        fileLength = file.length();
        downloadStatus = EMDownloadStatus.SUCCESSED;
    }

    /** The recipient's copy of a sent body: the file waits on the IM service. */
    EMFileMessageBody(EMFileMessageBody sent, File localDir, String msgId) {
        remoteUrl = sent.remoteUrl;
        fileName = sent.fileName;
        fileLength = sent.fileLength;
        localUrl = new File(localDir, msgId + "_" + fileName).getAbsolutePath();
        downloadStatus = EMDownloadStatus.PENDING;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    void upload(EMServer server) throws IOException {
        File file = new File(localUrl);
        fileLength = file.length();
        remoteUrl = server.storeFile(file);
    }

    /** Fetches the file from the IM service to the local path. */
    void download() throws IOException {
        downloadStatus = EMDownloadStatus.DOWNLOADING;
        try {
            EMServer.copy(new File(remoteUrl), new File(localUrl));
            downloadStatus = EMDownloadStatus.SUCCESSED;
        } catch (IOException e) {
            downloadStatus = EMDownloadStatus.FAILED;
            throw e;
        }
    }
}
