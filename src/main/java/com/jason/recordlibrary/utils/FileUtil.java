package com.jason.recordlibrary.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 录音文件的存放目录
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * The folder for recordings, made when missing: "record" in the app's external files folder,
     * or in its internal files folder when no external storage is mounted.
     */
    public static File getRecordDir(Context context) {
        File base = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getExternalFilesDir(null);
        }
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
