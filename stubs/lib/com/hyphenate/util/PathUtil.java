// Stand-in for the Hyphenate IM SDK (com.hyphenate.util): folders where IM media files are kept on this device.
package com.hyphenate.util;

import android.os.Environment;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

    public File getVideoPath() {
        return dir("video");
    }

    public File getFilePath() {
        return dir("file");
    }

    private static File dir(String kind) {
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "hyphenate"), kind);
        dir.mkdirs();
        return dir;
    }
}
