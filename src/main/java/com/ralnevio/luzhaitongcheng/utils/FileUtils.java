/*
 * Small file helpers: an existence check that does not throw, and a path builder under the app's
 * cache directory.
 */
package com.ralnevio.luzhaitongcheng.utils;

import com.ralnevio.luzhaitongcheng.base.BaseApplication;
import com.ralnevio.luzhaitongcheng.cache.FileDeskAllocator;
import com.ralnevio.luzhaitongcheng.core.utils.OLog;

import java.io.File;

public class FileUtils {
    public static boolean isFileExists(String uri) {
        boolean isExist = false;
        // A blank or null path returns false without touching the file system. Any exception is
        // logged and also yields false.
        if (!StringUtils.isBlank(uri)) {
            try {
                File file = new File(uri);
                if (file.exists()) {
                    isExist = true;
                }
            } catch (Exception e) {
                OLog.logErrorWithTag("GardenBg", "GardenBg is no exists error!");
            }
        }
        return isExist;
    }

    public static String getCacheFilePath(String fileName) {
        // Only builds the path; the file itself is not created here.
        File cacheDirectory = FileDeskAllocator.getCacheDirectory(BaseApplication.getInstance());
        File downloadFile = new File(cacheDirectory, fileName);
        return downloadFile.getPath();
    }
}
