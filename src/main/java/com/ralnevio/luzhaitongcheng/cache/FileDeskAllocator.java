/*
 * Resolves the app's directories on disk and creates any that are missing before returning them.
 * The files root and the cache root come from external storage when it is mounted, and otherwise
 * fall back to the app's internal directories. The download and voice directories sit under the
 * files root, and temp sits under the cache root. ensure() is the shared last step: it calls
 * mkdirs only when the directory does not exist yet, and it passes null straight through.
 */
package com.ralnevio.luzhaitongcheng.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 分配应用在磁盘上的各个目录。目录不存在时创建。
 */
public class FileDeskAllocator {

    /**
     * 公共图片目录下保存图片的文件夹名
     */
    private static final String IMAGE_DIR_NAME = "luzhaitongcheng";

    /**
     * 外部存储上的应用目录，相机等其他应用也能写入
     *
     * @param cache true取缓存目录，false取文件目录
     * @return 外部存储不可用时为null
     */
    public static File allocateDir(Context context, boolean cache) {
        // Only the exact mounted state passes this check, so a read-only or missing card also
        // returns null and the caller picks a fallback.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = cache ? context.getExternalCacheDir() : context.getExternalFilesDir(null);
        return ensure(dir);
    }

    /**
     * 缓存目录：优先外部存储，否则应用内部缓存目录
     */
    public static File getCacheDirectory(Context context) {
        File dir = allocateDir(context, true);
        return dir != null ? dir : ensure(context.getCacheDir());
    }

    /**
     * 下载文件(皮肤包、安装包等)的目录
     */
    public static File getDownloadDir(Context context) {
        return ensure(new File(getFilesRoot(context), "download"));
    }

    /**
     * 语音消息文件的目录
     */
    public static File getVoiceDir(Context context) {
        return ensure(new File(getFilesRoot(context), "voice"));
    }

    /**
     * 临时文件(压缩后待上传的图片、缩略图)的目录
     */
    public static File getTempDir(Context context) {
        // Temp follows getCacheDirectory, so it lives on external storage when that is mounted and
        // in the internal cache directory otherwise.
        return ensure(new File(getCacheDirectory(context), "temp"));
    }

    /**
     * 用户保存图片的目录，在公共图片目录下，相册可见
     */
    public static File getImageDir() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return ensure(new File(pictures, IMAGE_DIR_NAME));
    }

    private static File getFilesRoot(Context context) {
        File dir = allocateDir(context, false);
        // Unlike getCacheDirectory, the internal fallback here is returned as it is, without
        // passing through ensure.
        return dir != null ? dir : context.getFilesDir();
    }

    private static File ensure(File dir) {
        // mkdirs also creates missing parents, so Pictures/luzhaitongcheng is made in one step
        // even when Pictures is absent.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
